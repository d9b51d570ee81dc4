package com.map.j2ee.mail;

import java.util.ArrayList;
import java.util.Properties;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/*
 * MailMessageVO
 * 
 * Description: arma el set de datos a enviar por mail
 */
public class MailMessageVO {

    /**
     * The address being used as sender
     * @see MailMessageVO#getFrom
     */
    private InternetAddress from;
    /**
     * The addresses that will serve as recipient for the To: field
     * @see MailMessageVO#getTo 
     @link com.map.j2ee.mail.MailMessageVO#setTo
     */
    private InternetAddress to[];
	/**
     * The addresses that will serve as recipient for the Cc: field
     * @see MailMessageVO#getCc
     @link com.map.j2ee.mail.MailMessageVO#setCc
     */
    private InternetAddress cc[];
    /**
     * The addresses that will serve as recipient for the Bcc: field
     * @see MailMessageVO#getBcc
     @link com.map.j2ee.mail.MailMessageVO#setBcc
     */
    private InternetAddress bcc[];
    /**
     * The Subject of the message
     * @see MailMessageVO#getSubject
     */
    private String subject;            
    /**
     * The text that is to be sent as a Message with mime 'text/html'
     * @see MailMessageVO#getHtmlContents
     */
    private String htmlContents;
    /**
     * The file whose contents are to be concatenated as a single string to the content of the email
     * @see MailMessageVO#getHtmlFileContents
     */
    private String htmlFileContents;
    /**
     * The type of contents sent in the message.
     * @see MailMessageVO#getContentType
     */
    private String contentType = "text/html";
	/**
     * The ArrayList containing the images that will be inlined with the message
     * @see MailMessageVO#getImages
     */
    private ArrayList images;
    /**
     * The ArrayList containing the attachments that will be included as attachments within the message
     * @see MailMessageVO#getAttachments
     */
    private ArrayList attachments; 

	/**
     * Parser for the recipients   
     *
     * @param aStr addresses list in the format valid for javax.mail.internet.InternetAddress
     * @return an array of InternetAddresses that use de 'aStr' data
     * @exception AddressException is thrown for an invalid address
     */
	private InternetAddress[] getAddressFromString(String aStr) throws AddressException {
		return InternetAddress.parse (aStr);
	}

	/**
     * Parser for the recipients   
     *
     * @param anArr list of addresses in the format valid for javax.mail.internet.InternetAddress
     * @return an array of InternetAddresses that use de 'anArr' data
	 * @exception AddressException is thrown for an invalid address
     */
    private InternetAddress[] getAddressFromArray(ArrayList anArr) throws AddressException {
		// Uses the list's toString form "[a, b]", without the enclosing brackets, as the address text to parse.
		String aStr = anArr.toString();
		return InternetAddress.parse (aStr.substring(1, aStr.length() - 1));
    }
	
	/**
     * Sets message data from the properties message sent as parameter
     * @param aMessProp props message sent by parameter on the send mail call    
     */
	public void setMailMessage (Properties aMessProp) throws AddressException {
		// Keys must be MailConstants objects, not plain strings, so values put with string keys
		// are ignored.
		if (aMessProp.get(MailConstants.FROM_KEY)!=null) 
			setFrom (aMessProp.get(MailConstants.FROM_KEY));
		 if (aMessProp.get(MailConstants.TO_KEY)!=null)
            setTo (aMessProp.get(MailConstants.TO_KEY));
		if (aMessProp.get(MailConstants.SUBJECT_KEY)!=null)
	        setSubject ((String)aMessProp.get(MailConstants.SUBJECT_KEY));
		if (aMessProp.get(MailConstants.HTMLCONTENTS_KEY)!=null)
			setHtmlContents ((String)aMessProp.get(MailConstants.HTMLCONTENTS_KEY));
		if (aMessProp.get(MailConstants.HTMLFILECONTENTS_KEY)!=null)
			setHtmlFileContents ((String)aMessProp.get(MailConstants.HTMLFILECONTENTS_KEY));
		if (aMessProp.get(MailConstants.CC_KEY)!=null)
            setCc (aMessProp.get(MailConstants.CC_KEY));
		if (aMessProp.get(MailConstants.BCC_KEY)!=null)
            setBcc (aMessProp.get(MailConstants.BCC_KEY));
		if (aMessProp.get(MailConstants.IMAGES_KEY)!=null)
            setImages ((ArrayList)aMessProp.get(MailConstants.IMAGES_KEY));
		if (aMessProp.get(MailConstants.ATTACHMENTS_KEY)!=null)
            setAttachments ((ArrayList)aMessProp.get(MailConstants.ATTACHMENTS_KEY));
	}
    
    /**
     * @return Descripción del objeto InternetAddress
     */
    public InternetAddress getFrom() {
        return from;
    }

	/**
     * @param anObj Indica el campo de donde provienen los datos acerca de la dirección
     */
    public void setFrom(Object anObj) throws AddressException {
    	// Only InternetAddress or String is accepted; other types, including a list, throw
    	// AddressException.
    	if (anObj instanceof InternetAddress)      
        	from = (InternetAddress)anObj;
    	else if (anObj instanceof String)
    		from = new InternetAddress ((String)anObj);
        else throw new AddressException ("El objeto no forma parte de los tipos esperados (String)");
    }

    /**
     * @return Subject
     */
    public String getSubject() {
        return subject;
    }

    /**
     * @param subject subject provided as parameter
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * @return Texto del mail
     */
    public String getHtmlContents() {
        return htmlContents;
    }

    /**
     * @param htmlContents texto HTML para enviar por mail
     */
    public void setHtmlContents(String htmlContents) {
        this.htmlContents = htmlContents;
    }

    /**
     * @return Lista de imágenes en un array atributo
     */
    public ArrayList getImages() {
        return images;
    }

    /**
     * @param images lista de imágenes
     */
    public void setImages(ArrayList images) {
        this.images = images;
    }

    /**
     * @return Retorna la lista de 'attachments'
     */
    public ArrayList getAttachments() {
        return attachments;
    }

    /**
     * @param attachments lista de objeto con los attachments
     */
    public void setAttachments(ArrayList attachments) {
        this.attachments = attachments;
    }

	       /**
     * @return InternetAddress[] to of this MailMessageVO instance
     */
    public InternetAddress[] getTo() {
        return to;
    }

    /**
     * @param to specifies the value the 'to' attribute will take
     */
    public void setTo(InternetAddress to[]) {
        this.to = to;
    }

	/**
     * @param aObj a String or an ArrayList of addresses
     */
    public void setTo(Object aObj) throws AddressException {
    	// A String may hold several comma-separated addresses; InternetAddress.parse reads them
    	// all.
    	if (aObj instanceof String)
    		to = getAddressFromString((String)aObj);
    	else if (aObj instanceof ArrayList)
			to = getAddressFromArray((ArrayList)aObj);
        else throw new AddressException ("El objeto no forma parte de los tipos esperados (ArrayList , String)");
    }



    public InternetAddress[] getCc() {
        return cc;
    }

    public void setCc(InternetAddress cc[]) {
        this.cc = cc;
    }

    /**
     * Same accepted types and errors as setTo.
     */
    public void setCc(Object aObj) throws AddressException {
    	if (aObj instanceof String)
    		cc = getAddressFromString((String)aObj);
    	else if (aObj instanceof ArrayList)
			cc = getAddressFromArray((ArrayList)aObj);
        else throw new AddressException ("El objeto no forma parte de los tipos esperados (ArrayList , String)");
    }


    public InternetAddress[] getBcc() {
        return bcc;
    }

    public void setBcc(InternetAddress bcc[]) {
        this.bcc = bcc;
    }

    /**
     * Same accepted types and errors as setTo.
     */
    public void setBcc(Object aObj) throws AddressException {
    	if (aObj instanceof String)
    		bcc = getAddressFromString((String)aObj);
    	else if (aObj instanceof ArrayList)
    		bcc = getAddressFromArray((ArrayList)aObj);
        else throw new AddressException ("El objeto no forma parte de los tipos esperados (ArrayList , String)");
    }

    public String getHtmlFileContents() {
        return htmlFileContents;
    }

    public void setHtmlFileContents(String htmlFileContents) {
        this.htmlFileContents = htmlFileContents;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * The value decides both the body MIME type and whether an HTML file is appended; it defaults
     * to text/html.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}

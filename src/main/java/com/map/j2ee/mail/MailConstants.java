package com.map.j2ee.mail;

/**
 * Constants for the mail module.
 */
public class MailConstants {
    /**
     * Keys are compared by object identity, not by name, because equals is not overridden; a
     * caller must use these constants, and a new MailConstants("To") will not match TO_KEY.
     */
    private final String sName;
    
    /**
     * Properties Hashtable key, for the mail sending configuration
     */
    public static final MailConstants NOTESCONF_KEY = new MailConstants("MailConf");
    
    
    /**
     * Properties Hashtable key, for the from address
     * @see com.map.j2ee.mail.MailMessageVO
     */
    public static final MailConstants FROM_KEY = new MailConstants("From");
    
    /**
     * Properties Hashtable key, for the recipient list
     * @see com.map.j2ee.mail.MailMessageVO
     */
    public static final MailConstants TO_KEY = new MailConstants("To");
 
    /**
     * Properties Hashtable key, for the subject of the message
     * @see com.map.j2ee.mail.MailMessageVO
     */
     public static final MailConstants SUBJECT_KEY = new MailConstants("Subject");
     
    /**
     * Properties Hashtable key, for the Carbon Copy recipient list
     * @see com.map.j2ee.mail.MailMessageVO
     */
     public static final MailConstants CC_KEY = new MailConstants("Cc");
     
    /**
     * Properties Hashtable key, for the Blind Carbon Copy recipient list
     * @see com.map.j2ee.mail.MailMessageVO
     */
    public static final MailConstants BCC_KEY = new MailConstants("Bcc");
 
    /**
     * Properties Hashtable key, for attaching images to the message contents
     * @see com.map.j2ee.mail.MailMessageVO
     */
    public static final MailConstants IMAGES_KEY = new MailConstants("Image");
     
    /**
     * Properties Hashtable key, for sending attachments (regardless of their type)
     * @see com.map.j2ee.mail.MailMessageVO
     */
    public static final MailConstants ATTACHMENTS_KEY = new MailConstants("Attachment");
     
    /**
     * Properties Hashtable key, for the actual HTML that constitutes the body of the message. Could include images
     * but not include them as attachments
     * @see com.map.j2ee.mail.MailMessageVO
     */
    public static final MailConstants HTMLCONTENTS_KEY = new MailConstants("HtmlContents");
     
    /**
     * Properties Hashtable key, for a file that will be concatenated to the HTML of the body of the message
     * @see com.map.j2ee.mail.MailMessageVO
     */
    public static final MailConstants HTMLFILECONTENTS_KEY = new MailConstants("HtmlFileContents");
 
    /**
     * Image Reference Prefix. This constant establishes the prefix to the Content-ID attribute used to
     * mark an image as inlined, therefore giving it the option of embedding it in the HTML text
     * 
     */
    public static final MailConstants IMAGE_REF_PREFIX = new MailConstants( "image" );
          
    
    /** 
    * Constructor
    * @param aName Name of the key
    */
    public MailConstants(String aName) {
        sName = aName;
    }
    
    /**
     * Returns the key name, which is also what IMAGE_REF_PREFIX contributes to a Content-ID.
     */
    public String toString() {
        return sName;
    }
}

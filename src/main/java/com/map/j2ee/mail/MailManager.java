package com.map.j2ee.mail;

import com.map.j2ee.base.config.Configuration;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import org.apache.log4j.Logger;
import org.apache.struts.upload.FormFile;

/**
 * Sends e-mail messages through JavaMail. By default it uses the first mail configuration
 * loaded by Configuration; a different MailConfigurationVO may be given per call.
 */
public class MailManager 
{
    /** Mail Configuration*/
    private MailConfigurationVO configurationVO = new MailConfigurationVO();
	private static final String MAIL_TRANS_PROTOCOL="smtp";
    
	private static MailManager mailManagerIns;
    
    private static Logger logger = Logger.getLogger(MailManager.class);
    
   
    /** 
     * Empty Constructor
     */
    public MailManager() {   
    }

    public MailManager(MailConfigurationVO config){
         configurationVO = config;
    }
        
    
    /**
     * Returns the shared instance of this class, loading its configuration on first use.
     * @return MailManager shared instance   
     */
    public static MailManager getInstance() throws MailException {
        
        // Lazy creation is not synchronized, so two threads arriving together may each build and
        // load an instance.
        if (mailManagerIns == null)
        {
            mailManagerIns = new MailManager();
            // If loading fails the field stays set with a default configuration, so a later call
            // returns that instance without retrying.
            mailManagerIns.loadConfiguration();
            return mailManagerIns;  
        }
        else
        {
            return mailManagerIns;    
        }
    }
	    
    /**
     * Load MailConfiguration
     */    
    private void loadConfiguration()throws MailException{
        // Only the first loaded mail configuration is used; an empty list is an error.
        if (!Configuration.getMail().isEmpty())
        {
		configurationVO = (MailConfigurationVO) Configuration.getMail().get(0);
        }
        else
        {
            throw new MailException("errors.mail.configurationUnavailable");
        }		
    }
        
     /**
	* Sends mail given the message properties
     * @param aMessProps Properties of the mail message to send
     */    
	public void sendEmail(Properties aMessProps) throws MailException
	{
        sendEmail( aMessProps , configurationVO);        
    }
	    
	public void sendEmail(Properties aMessProps ,MailConfigurationVO aMailVO ) throws MailException
	{
        try{
            MailMessageVO tmpMMess = new MailMessageVO();
            tmpMMess.setMailMessage(aMessProps);
            sendEmail(tmpMMess,aMailVO);
            
        }catch(AddressException e)
        {
              logger.error("AddressException :" ,e);        
            throw new MailException("errors.mail.address");        
        }
    }
        
    /**
     * Sends mail given the mail message
     * @param message Mail message to send
     */    
    public void sendEmail(MailMessageVO message) throws MailException
    {
        sendEmail(message,configurationVO)  ;      
    }
    
	public void sendEmail(MailMessageVO message ,MailConfigurationVO config ) throws MailException
	{
        try
        {
            
            Session session = getSession(config);
            
            Message msg = new MimeMessage(session);
            
            populateMessage(msg, message);
            // Recipients are set before the subject; a missing To address stops here before any
            // body is built.
            msg.setSubject(message.getSubject());

            String messageContent = message.getHtmlContents();
            // By default, the content's type is seted... If there is a file it will be displayed too
			if (message.getContentType().equals("text/html") && (message.getHtmlFileContents() != null)) {
                // Added to the body
                if (!messageContent.equals("")) {
                    messageContent += "<BR> <HR> ";            
                }
				DataSource ds = new FileDataSource(message.getHtmlFileContents());
                messageContent += extractString( ds.getInputStream() );
            }

            // If there is attachments or images the message part will be a multipart
            if ( (message.getAttachments() != null && !message.getAttachments().isEmpty()) || 
                  (message.getImages() != null && !message.getImages().isEmpty()) ) {
                
                BodyPart messageBodyPart = new MimeBodyPart();
                // Fill the message
                messageBodyPart.setContent(messageContent, message.getContentType());
                
                // Create a Multipart
                Multipart multipart = new MimeMultipart();

                // The inline images part will be a multipart inside the message part
                if (message.getImages()!=null) {
                    // Inline images go into a multipart/related together with the body so their
                    // Content-IDs can be referenced from the HTML.
                    Multipart submultipart = new MimeMultipart("related");
                    // Parts are also multiparts
                    submultipart.addBodyPart(messageBodyPart);
                    
                    // Creates the Images
                    addAttachments(submultipart , message.getImages() , true);
                    // Change the message part
                    messageBodyPart=new MimeBodyPart();
                    // The related multipart replaces the plain body as the first part of the outer
                    // multipart.
                    messageBodyPart.setContent(submultipart);
                }
                
                // Add message part
                multipart.addBodyPart(messageBodyPart);
                
                // Add attachments
                if (message.getAttachments()!= null) {
                    // Attachments follow the body part in the outer mixed multipart.
                    addAttachments(multipart , message.getAttachments() , false);
                }
                // Put parts in message
                msg.setContent(multipart);
            
            } else {
                // Message without attachments
                msg.setContent(messageContent, message.getContentType());
            }
    
            // Uses the transport of the session set on the message.
            Transport.send( msg );

        }catch(AddressException e)
        {
            logger.error("AddressException :" ,e);        
            throw new MailException("errors.mail.address");        
        }catch(MessagingException e)
        {
            logger.error("MessagingException :" ,e);            
            throw new MailException("errors.mail.composing");        
        }catch(IOException e)         
        {
            logger.error("IOException :" ,e);                    
            throw new MailException("errors.mail.files");
        }
	}
    private void OldsendEmail(MailMessageVO message ,MailConfigurationVO config )
			throws MailException
	{
        try
        {
            
            Session session = getSession(config);
            
            Message msg = new MimeMessage(session);
            
            populateMessage(msg, message);
            
            MimeMultipart multipart = new MimeMultipart();
            MimeMultipart multipart2 = new MimeMultipart();
            MimeMultipart multipart3 = new MimeMultipart();
            
            String htmlText = message.getHtmlContents();
            String imageRefs = "";
            
            BodyPart messageBodyPart = new MimeBodyPart();
            
            if (message.getContentType().equals("text/html")) {
                // By default, the content's type is seted... If there is a file it will be displayed too
                if (message.getHtmlFileContents() != null) {
                    // Added to the body
                    htmlText += "<BR> <HR> ";
                    DataSource ds = new FileDataSource(message.getHtmlFileContents());
                    htmlText += extractString( ds.getInputStream() );
                }
            }
            
            // Fill the message
            messageBodyPart.setContent(htmlText, "text/html");
            messageBodyPart.setDisposition(Part.INLINE);
            multipart2.addBodyPart(messageBodyPart);

			if (message.getImages()!=null) {
				// Creates the Images
				addAttachments(multipart2 , message.getImages() , true );
			}
            // Add multipart to message part           
            messageBodyPart=new MimeBodyPart();
            messageBodyPart.setContent(multipart2);            
            messageBodyPart.setDisposition(Part.INLINE );
            multipart.addBodyPart( messageBodyPart );


            if (message.getAttachments()!= null) {
                addAttachments(multipart , message.getAttachments() , false );
            }
            msg.setContent(multipart);
            msg.setSubject(message.getSubject());
            msg.setHeader("X-Mailer", "JavaMailer");
            msg.setSentDate(new Date());

            Transport transport = session.getTransport();

            Transport.send(msg);
        }catch( AddressException e)
        {
            logger.error("AddressException :" ,e);        
            throw new MailException("errors.mail.address");        
        }catch( MessagingException e)
        {
            logger.error("MessagingException :" ,e);            
            throw new MailException("errors.mail.composing");        
        }catch( IOException e)         
        {
            logger.error("IOException :" ,e);                    
            throw new MailException("errors.mail.files");
        }
    }

    /**
     * 
     * @param toFill multipart to fill
     * @param attachments objects to add to the multipart (FormFile, File or byte array; others are skipped)
     * @param isInline if true, the objects are "included" with a Content-ID of "image#", else they are "attached";
     * 			byte arrays are named "file#.bin"
     */
    private void addAttachments( Multipart toFill , List attachments , boolean isInline ) 
    	throws MessagingException, IOException
	{
        // Indices come from the whole list, so skipped entries leave gaps: a byte array at index 3
        // becomes "file3.bin" and an image at index 3 gets "image3".
        for( int i = 0; i < attachments.size(); i++ ) {
            BodyPart part = new MimeBodyPart();
            DataSource source = null;
            if ( attachments.get(i) instanceof FormFile ) {
                FormFile fileContainer = (FormFile)attachments.get(i);
                // The form upload is read fully into memory when the data source is built.
                source = new ByteArrayDataSource( fileContainer.getInputStream(), fileContainer.getContentType());
                ((ByteArrayDataSource)source).setName(fileContainer.getFileName());
            } else if ( attachments.get(i) instanceof File ) {
            	source = new FileDataSource( (File)attachments.get(i) );
            } else if ( attachments.get(i) instanceof byte[] ) {
                byte[] fileContent = (byte[])attachments.get(i);
                source = new ByteArrayDataSource( fileContent, "application/octet-stream");
                ((ByteArrayDataSource)source).setName("file"+i+".bin");
            } else {
                // Unsupported types are dropped silently; no part is added.
                continue;
            }
	    		part.setDataHandler(new DataHandler(source));
	    		part.setFileName(source.getName());
            // Only inline parts get a Content-ID, built from IMAGE_REF_PREFIX and the index.
            if (isInline) part.setHeader("Content-ID", new StringBuffer().append(MailConstants.IMAGE_REF_PREFIX).append(i).toString());
            part.setDisposition(isInline?MimeBodyPart.INLINE : MimeBodyPart.ATTACHMENT);
	    		toFill.addBodyPart(part);
	    }
    }
    
    /**
     * 
     * @return a Session object representing the configured resources
     */
    private Session getSession(MailConfigurationVO aMailConf ){
        MailConfigurationVO mailVO ;

        // A null configuration falls back to the instance configuration.
        if(aMailConf == null)
            mailVO = configurationVO;
        else
            mailVO = aMailConf;
        
        // These are the JVM-wide system properties, so the host and credentials set here are
        // visible to the whole process.
        Properties props = System.getProperties();
        props.put("mail.host", mailVO.getServer());
        // A blank or null protocol defaults to smtp.
        if((mailVO.getProtocol() == null)||(mailVO.getProtocol().trim().equals("")))
            props.put("mail.transport.protocol",MailManager.MAIL_TRANS_PROTOCOL );
        else
            props.put("mail.transport.protocol",mailVO.getProtocol() );
        // The configured port of that protocol (0: its default port).
        if (mailVO.getPort() > 0)
            props.put("mail." + props.get("mail.transport.protocol") + ".port", String.valueOf(mailVO.getPort()));
        
        // Authentication is turned on only when a user name is given; the credentials are then
        // supplied to the session through an Authenticator.
        if ( (mailVO.getUserName()!=null)&&(!mailVO.getUserName().equals("")) ) {
            props.put("mail.smtp.auth", "true");
            props.put("mail.user", mailVO.getUserName());
			props.put("mail.password", mailVO.getPassword());
            final String authUser = mailVO.getUserName();
            final String authPassword = mailVO.getPassword();
            return Session.getInstance( props, new Authenticator() {
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(authUser, authPassword);
                }
            });
        }
        // getDefaultInstance caches the first session created, so later calls with other settings
        // can get the session built from the first settings.
        return Session.getDefaultInstance( props, null);
	}

    /**
     * 
     * @param aMsg mensaje que se deja para enviar
     * @param aMailMessVO mensaje que se espera
     */
    private void populateMessage( Message aMsg, MailMessageVO aMailMessVO) throws MailException {
        
        try{
            if (aMailMessVO.getFrom() != null) {
                aMsg.setFrom(aMailMessVO.getFrom());                
            } else {
                // With no sender given, the from address comes from session properties.
                aMsg.setFrom();
            }    

            if (aMailMessVO.getTo() != null) {
                aMsg.setRecipients(Message.RecipientType.TO,aMailMessVO.getTo());                
            } else {
                // To is mandatory; Cc and Bcc are optional.
                throw new MailException("errors.mail.toRecipientIsMandatory");
            }

            if (aMailMessVO.getCc() != null) {
                aMsg.setRecipients(Message.RecipientType.CC,aMailMessVO.getCc());                
            } 

            if (aMailMessVO.getBcc() != null) {
                aMsg.setRecipients(Message.RecipientType.BCC,aMailMessVO.getBcc());                
            } 
        }catch(MessagingException e)
        {
            logger.error("MessagingException :" ,e);           
            // Messaging failures are wrapped with the cause kept, unlike the other handlers in
            // this class.
            throw new MailException(e,"errors.mail.unableToSetMessageRecipients");        
            
        }


    }
    
    /**
     * 
     * @param aInputS instance of the InputStream to the resource file to convert to String
     */
    private String extractString(InputStream aInputS) 
    	throws IOException
    {
		int pos = 0;
		byte[] buf = new byte[1024]; 
		String str="";
		BufferedInputStream in = new BufferedInputStream(aInputS,1024);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		//Note: This does not close the streams at the end if an error occurs
		while ((pos = in.read(buf, 0, 1024)) != -1){
			// The bytes are gathered first and decoded together once the stream ends.
			out.write(buf, 0, pos);
		}
		str = out.toString("UTF-8");
		// The stream is closed only on success.
		in.close();
		return str;
    }

    public MailConfigurationVO getConfigurationVO() {
        return configurationVO;
  }

    public void setConfigurationVO(MailConfigurationVO configuration) {
        configurationVO = configuration;
    }
}

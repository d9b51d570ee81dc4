/*
 * Builds the framework Configuration from an XML resource with Commons Digester: rules are
 * registered per element path, then one parse walks the document. Each section element creates a
 * value object, and its child elements set properties from their text. On the closing tag, the
 * object is handed to its parent through the named add method, ending at the root Configuration
 * that parse returns. Because Configuration's constructor replaces its static collections, each
 * parse drops whatever was loaded before, and callers read the data through Configuration's static
 * getters. Read errors and XML errors become ConfigException.
 */
package com.map.j2ee.base.config;

import java.io.IOException;

import org.apache.commons.digester.Digester;
import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Driver clase de Digester.
 *
 */
public class DigesterDriver {

	
  private static Logger logger = Logger.getLogger(DigesterDriver.class);

  /**
   * This method is going to parse the file and build the Configuration
   * 
   * @return The configuration object with all the entries
   * 
   */
  public Configuration parseFile(String aFile) throws ConfigException {

    Configuration configuration;

    InputSource source = null;
    Digester digester;

    try {
      digester = new Digester();
      // No DTD validation is done. Elements that match no rule are simply ignored.
      digester.setValidating(false);

      //---------- configuration --------//
      digester.addObjectCreate("configuration", com.map.j2ee.base.config.Configuration.class);

      //---------- Mail --------//
      digester.addObjectCreate("configuration/mail", com.map.j2ee.mail.MailConfigurationVO.class);
      // addObjectCreate pushes a new instance when its element opens and pops it when the element
      // closes. addBeanPropertySetter copies an element's body text into the named property of the
      // object on top of the stack. addSetNext passes the top object to the named method of the
      // object just beneath it.
      digester.addBeanPropertySetter("configuration/mail/descripcion", "descripcion");
      digester.addBeanPropertySetter("configuration/mail/server", "server");
      digester.addBeanPropertySetter("configuration/mail/port", "port");
      // This fires at the closing mail tag and passes the finished MailConfigurationVO to
      // Configuration.addMail. Several mail elements give several entries.
      digester.addSetNext("configuration/mail", "addMail");

      //---------- ETL ------------//
      digester.addObjectCreate("configuration/ETL", com.map.j2ee.etl.ETLConfigurationVO.class);
      digester.addBeanPropertySetter("configuration/ETL/descripcion", "descripcion");
      digester.addBeanPropertySetter("configuration/ETL/receptionDir", "receptionDir");
      digester.addBeanPropertySetter("configuration/ETL/repositoryDir", "repositoryDir");

      digester.addBeanPropertySetter("configuration/ETL/extractDir", "extractDir");
      digester.addSetNext("configuration/ETL", "addETL");

      //---------- JMS ------------//
      digester.addObjectCreate("configuration/JMS", com.map.j2ee.jms.JMSConfigurationVO.class);
      digester.addBeanPropertySetter("configuration/JMS/descripcion", "descripcion");
      digester.addBeanPropertySetter("configuration/JMS/localConnectionFactoryQueueName",
          "localConnectionFactoryQueueName");
      digester.addBeanPropertySetter("configuration/JMS/localMainQueueName", "localMainQueueName");
      digester.addBeanPropertySetter("configuration/JMS/mainJMSMessageType", "mainJMSMessageType");
      digester.addBeanPropertySetter("configuration/JMS/localJNDIEnv", "localJNDIEnv");
      digester.addBeanPropertySetter("configuration/JMS/waitTime", "waitTime");
      digester.addBeanPropertySetter("configuration/JMS/receiverThreadN", "receiverThreadN");
      digester.addBeanPropertySetter("configuration/JMS/senderThreadN", "senderThreadN");

      // Handlers nest inside JMS. Each HandlerVO is added to its enclosing JMSConfigurationVO
      // before that JMS object itself reaches Configuration.addJMS.
      digester.addObjectCreate("configuration/JMS/handler", com.map.j2ee.jms.HandlerVO.class);
      digester.addBeanPropertySetter("configuration/JMS/handler/handlerKey", "handlerKey");
      digester.addBeanPropertySetter("configuration/JMS/handler/handlerClass", "handlerClass");
      digester.addSetNext("configuration/JMS/handler", "addHandler");

      digester.addSetNext("configuration/JMS", "addJMS");

      //---------- notes --------//
      digester.addObjectCreate("configuration/notes", com.map.j2ee.notes.NotesConfigurationVO.class);
      digester.addBeanPropertySetter("configuration/notes/descripcion", "descripcion");
      digester.addBeanPropertySetter("configuration/notes/server", "server");
      digester.addBeanPropertySetter("configuration/notes/port", "port");
      digester.addBeanPropertySetter("configuration/notes/path", "path");
      digester.addBeanPropertySetter("configuration/notes/database", "database");
      digester.addBeanPropertySetter("configuration/notes/username", "username");
      digester.addBeanPropertySetter("configuration/notes/password", "password");
      digester.addSetNext("configuration/notes", "addNotes");

      //---------- parser function --------//
      digester.addObjectCreate("configuration/parserConf", com.map.j2ee.parser.ParserConfigurationVO.class);
      
      digester.addObjectCreate("configuration/parserConf/parser", com.map.j2ee.parser.ParserVO.class);
      // With no property name given, the property is named after the element, here parserKey and
      // then parserClass.
      digester.addBeanPropertySetter("configuration/parserConf/parser/parserKey");
      digester.addBeanPropertySetter("configuration/parserConf/parser/parserClass");
      digester.addSetNext("configuration/parserConf/parser", "addParser");
      
      // The same method name is used at two depths. A ParserVO goes to its ParserConfigurationVO's
      // addParser, while this rule passes the whole ParserConfigurationVO to
      // Configuration.addParser.
      digester.addSetNext("configuration/parserConf", "addParser");

      //---------- DAO function --------//
      //------ Contexto ------//
      digester.addObjectCreate("configuration/DAOConf", com.map.j2ee.dao.jdbc.DAOConfigurationVO.class);

      digester.addObjectCreate("configuration/DAOConf/database",
          com.map.j2ee.dao.jdbc.DatabaseVO.class);
      digester.addBeanPropertySetter("configuration/DAOConf/database/name");
      digester.addBeanPropertySetter("configuration/DAOConf/database/type");
      digester.addBeanPropertySetter("configuration/DAOConf/database/defaultDatabase");
      digester.addBeanPropertySetter("configuration/DAOConf/database/jndiName");
      digester.addBeanPropertySetter("configuration/DAOConf/database/driverClass");
      digester.addBeanPropertySetter("configuration/DAOConf/database/url");
      digester.addBeanPropertySetter("configuration/DAOConf/database/username");
      digester.addBeanPropertySetter("configuration/DAOConf/database/password");
      // Each database element becomes a DatabaseVO inside the enclosing DAOConfigurationVO.
      // Configuration.getDAOConfigurationVO(0) then returns the object for the first DAOConf
      // element.
      digester.addSetNext("configuration/DAOConf/database", "addDatabase");

      digester.addSetNext("configuration/DAOConf", "addDAOConf");

      //---------- LDAPDAO function --------//
      //------ Context ------//
      digester.addObjectCreate("configuration/LDAPDAOConf",
          com.map.j2ee.dao.ldap.LDAPDAOConfigurationVO.class);
      digester.addObjectCreate("configuration/LDAPDAOConf/context",
          com.map.j2ee.dao.ldap.LdapContextVO.class);
      digester.addBeanPropertySetter("configuration/LDAPDAOConf/context/name");
      digester.addBeanPropertySetter("configuration/LDAPDAOConf/context/initialContextFactory");
      digester.addBeanPropertySetter("configuration/LDAPDAOConf/context/defaultContext");
      digester.addBeanPropertySetter("configuration/LDAPDAOConf/context/url");
      digester.addBeanPropertySetter("configuration/LDAPDAOConf/context/username");
      digester.addBeanPropertySetter("configuration/LDAPDAOConf/context/password");
      digester.addBeanPropertySetter("configuration/LDAPDAOConf/context/authenticationType");
      
      //----- baseDN ------------//
      digester.addObjectCreate("configuration/LDAPDAOConf/context/baseDN",
          com.map.j2ee.dao.ldap.LdapBaseDnVO.class);
      digester.addBeanPropertySetter("configuration/LDAPDAOConf/context/baseDN/objectclass");
      digester.addBeanPropertySetter("configuration/LDAPDAOConf/context/baseDN/basedn");
      // baseDN sits two levels down. Each LdapBaseDnVO goes to its LdapContextVO, and each context
      // goes to the LDAPDAOConfigurationVO when it closes.
      digester.addSetNext("configuration/LDAPDAOConf/context/baseDN", "addObjectBaseDN");
      
      digester.addSetNext("configuration/LDAPDAOConf/context", "addContext");
      digester.addSetNext("configuration/LDAPDAOConf", "addLDAPDAOConf");

      // aFile is resolved through the class loader as a class-path resource name, not as a
      // file-system path.
      source = new InputSource(this.getClass().getClassLoader().getResourceAsStream(aFile));
      // The result is the root object created for the configuration element, the last one left on
      // the Digester stack.
      configuration = (Configuration) digester.parse(source);

    } catch (IOException e) {
      logger.info("IOException en el parseo del fichero de configuraci\u00f3n : ", e);
      // The file name becomes the message argument, so the error names the resource that failed.
      throw new ConfigException(e, "errors.config.fileNotFound", aFile);
    } catch (SAXException e) {
      logger.info("SAXException en el parseo del fichero de configuraci\u00f3n : ", e);
      throw new ConfigException(e, "errors.config.XMLParserFailed", aFile);
    }

    return configuration;
  }

}

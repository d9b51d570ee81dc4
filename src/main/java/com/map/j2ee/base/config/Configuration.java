package com.map.j2ee.base.config;

import com.map.j2ee.dao.jdbc.DAOConfigurationVO;
import com.map.j2ee.dao.ldap.LDAPDAOConfigurationVO;
import com.map.j2ee.etl.ETLConfigurationVO;
import com.map.j2ee.jms.JMSConfigurationVO;
import com.map.j2ee.mail.MailConfigurationVO;
import com.map.j2ee.notes.NotesConfigurationVO;
import com.map.j2ee.parser.ParserConfigurationVO;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class works as a Facade for all configurations inside the application
 *
 */
public class Configuration {
  /**
   * Configuration for Mail
   */
  private static Vector mail;
  /**
   * Configuration for ETL
   */
  private static Vector ETL;
  
  /**
   * Configuration for JMS 
   */
  private static Vector JMS;
  
  /**
   * Configuration for notes
   */
  private static Vector notes = null;
  
  /**
   * Configuration for parser
   */
  private static Vector parser;
  
  /**
   * Database configuration
   */
  private static Vector DAOConf;
  
  /**
   * LDAP configuration
   */
  private static Vector LDAPDAOConf;
  
  /**
   * Environment
   */
  private static Hashtable ConfigurationVarHash;
  
  /**
   * Creating an instance replaces every static collection, discarding any configuration loaded
   * before; Digester calls this when it meets the root element.
   */
  public Configuration() {
	  mail = new Vector();
	  ETL = new Vector();
	  JMS = new Vector();
	  notes = new Vector();
	  parser = new Vector();
	  DAOConf = new Vector();
	  LDAPDAOConf = new Vector();
	  ConfigurationVarHash = new Hashtable();
  }
  
  /**
   * Adds the mail
   * @param aConfiguration MailConfigurationVO to be added to the MailConf Vector
   */
  public void addMail(MailConfigurationVO aConfiguration) {
      mail.addElement(aConfiguration);
  }

  /**
   * Adds the ETL
   * @param aConfiguration ETLConfigurationVO to be added to the ETLConf Vector
   */
  public void addETL(ETLConfigurationVO aConfiguration) {
    ETL.addElement(aConfiguration);
  }

//---------------------------------------------------------------------------

  /**
   * 
   * Adds the JMS
   * @param aConfiguration JMSConfigurationVO to be added to the JMSConf Vector
   */
  public void addJMS(JMSConfigurationVO aConfiguration) {
    JMS.addElement(aConfiguration);
  }
  
//---------------------------------------------------------------------------

  /**
   * 
   * Method addnotes.
   * 
   * @param aNotesConfiguration NotesConfigurationVO
   */
  public void addNotes(NotesConfigurationVO aNotesConfiguration) {
    notes.addElement(aNotesConfiguration);
  }
  
//---------------------------------------------------------------------------
  
  /**
   * 
   * @param aConfiguration
   */
  public void addParser(ParserConfigurationVO aConfiguration) {
    parser.addElement(aConfiguration);
  }

//---------------------------------------------------------------------------

  /**
   * 
   * Adds the DAOConfiguration
   * @param aConfiguration DAOConfigurationVO to be added to the DAOConf Vector
   */
  public void addDAOConf(DAOConfigurationVO aConfiguration) {
    DAOConf.addElement(aConfiguration);
  }

//---------------------------------------------------------------------------

  /**
   * 
   * Method addLDAPDAOConf.
   * 
   * @param aLDAPDAOConfiguration LDAPDAOConfigurationVO
   */
  public void addLDAPDAOConf(LDAPDAOConfigurationVO aLDAPDAOConfiguration) {
    LDAPDAOConf.addElement(aLDAPDAOConfiguration);
  }

//---------------------------------------------------------------------------

  public String toString() {

    String newline = System.getProperty("line.separator");

    StringBuffer buf = new StringBuffer();

    //for mail
    buf.append("--- Mail ---").append(newline);
    for (int i = 0; i < mail.size(); i++) {
      buf.append(mail.elementAt(i)).append(newline);
    }
    
    //for ETL
    buf.append("--- ETL ---").append(newline);
    for (int i = 0; i < ETL.size(); i++) {
      buf.append(ETL.elementAt(i)).append(newline);
    }
    
    //for JMS
    buf.append("--- JMS ---").append(newline);
    for (int i = 0; i < JMS.size(); i++) {
      buf.append(JMS.elementAt(i)).append(newline);
    }
    
    //for notes
    buf.append("--- Notes---").append(newline);
    for (int i = 0; i < notes.size(); i++) {
      buf.append(notes.elementAt(i)).append(newline);
    }
    
    // for parser
    buf.append("--- Parser ---").append(newline);
    for (int i = 0; i < parser.size(); i++) {
      buf.append(parser.elementAt(i)).append(newline);
    }
    // for DAO
    buf.append("--- DAO ---").append(newline);
    for (int i = 0; i < DAOConf.size(); i++) {
      buf.append(DAOConf.elementAt(i)).append(newline);
    }
    return (buf.toString());

  }

//---------------------------------------------------------------------------

  /**
   * 
   * @return mail
   */
  public static Vector getMail() {
    return (Configuration.mail);
  }

  /**
   * 
   * @return ETL
   */
  public static Vector getETL() {
    return (Configuration.ETL);
  }

  /**
   * 
   * @return JMS
   */
  public static Vector getJMS() {
    return (Configuration.JMS);
  }

  /**
   * 
   * @return notes
   */
  public static Vector getNotes() {
    return (Configuration.notes);
  }
  
    /**
   * 
   * @return parser
   */
  public static Vector getParser() {
    return (Configuration.parser);
  }

//--------------------------------------------------------------------------------------------

  /**
   * @return Returns the DAOConf.
   */
  public static Vector getDAOConf() {
    return DAOConf;
  }

//--------------------------------------------------------------------------------------------

  /**
   * Method getLDAPDAOConf.
   * @return Vector
   */
  public static Vector getLDAPDAOConf() {
    return LDAPDAOConf;
  }


  /**
   * @param anIndex
   * @return DAOConfigurationVO
   */
  public static DAOConfigurationVO getDAOConfigurationVO(int anIndex) {

    DAOConfigurationVO retObj = null;
    Vector daoConfVector = getDAOConf();

    if ((daoConfVector.size() > anIndex) && (daoConfVector.elementAt(anIndex) != null)) {
        retObj = (DAOConfigurationVO) daoConfVector.elementAt(anIndex);
    }

    return retObj;
  }
//--------------------------------------------------------------------------------------------

  /**
   * @param anIndex
   * @return LDAPDAOConfigurationVO
   */
  public static LDAPDAOConfigurationVO getLDAPDAOConfigurationVO(int anIndex) {

    LDAPDAOConfigurationVO retObj = null;
    Vector daoConfVector = getLDAPDAOConf();

    if ((daoConfVector.size() > anIndex) && (daoConfVector.elementAt(anIndex) != null)) {
      retObj = (LDAPDAOConfigurationVO) daoConfVector.elementAt(anIndex);
    }

    return retObj;
  }

//--------------------------------------------------------------------------------------------

  /**
   * @return Returns the ConfigurationVarHash.
   */
  public static Hashtable getConfigurationVarHash() {
    return ConfigurationVarHash;
  }
  /**
   * @param aConfigurationVarHash The ConfigurationVarHash to set.
   */
  public static void setConfigurationVarHash(Hashtable aConfigurationVarHash) {
    ConfigurationVarHash = aConfigurationVarHash;
  }


}

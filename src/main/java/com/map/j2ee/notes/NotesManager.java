/*
 * Opens Domino sessions, databases, views, documents and searches with connection data read from
 * the first Notes entry in Configuration. One lazily built instance holds that configuration. Each
 * lookup takes either an existing Session or, in its overload, a NotesConfigurationVO that is used
 * to open a new admin session first. getDatabase is the shared step: getView, getDocument and
 * search each open the database through it before querying. Library failures are logged and then
 * either wrapped in NotesException or, for views and documents, turned into a null result.
 */
package com.map.j2ee.notes;

import com.map.j2ee.base.config.Configuration;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.DocumentCollection;
import lotus.domino.NotesFactory;
import lotus.domino.Session;
import lotus.domino.View;

import org.apache.log4j.Logger;

public class NotesManager {
  /**
   * Set once by loadConfiguration; getAdminSession() reads the server, port and credentials from
   * it, and getDatabase reads the path prefix from it.
   */
  private NotesConfigurationVO configurationVO;
  private static NotesManager notesM;
  static Logger logger;
  static Class cachedClass;

  private NotesManager() {
    super();
  }

  /**
   * Builds the instance on the first call. If loading the configuration fails, the reference is
   * cleared before rethrowing, so a later call retries instead of getting an instance with no
   * configuration.
   */
  public static NotesManager getInstance() throws NotesException {
    if (notesM == null) {
      notesM = new NotesManager();
      try {
        loadConfiguration();
      } catch (NotesException e) {
        notesM = null;
        throw e;
      }
    }
    return notesM;
  }

  private static void loadConfiguration() throws NotesException {
    // Only the first configured entry is used; an empty list means no instance can be built.
    if (! Configuration.getNotes().isEmpty()) {
      notesM.configurationVO = (NotesConfigurationVO)Configuration.getNotes().get(0);
    } else {
      throw new NotesException("errors.notes.configurationUnavailable");
    }
  }

  public Session getAdminSession() throws NotesException {
    try {
      // The address is the server and the port joined by a colon: server web1 with port 8080 gives
      // web1:8080.
      return NotesFactory.createSession(this.configurationVO.getServer() + ":" + this.configurationVO.getPort(), this.configurationVO.getUsername(), this.configurationVO.getPassword());
    }
    catch (lotus.domino.NotesException e) {
      logger.error(this.configurationVO.getServer() + ":" + this.configurationVO.getPort() + ", Username:" + this.configurationVO.getUsername());
      logger.error("Error :" + e.text + "Id :" + e.id, e);
      throw new NotesException("errors.notes.session.unableToCreate", this.configurationVO.getServer() + ":" + this.configurationVO.getPort() + ", Username:" + this.configurationVO.getUsername());
    }
  }

  /**
   * Works like the no-argument form but takes every connection value from aNotesConf instead of
   * the cached configuration.
   */
  public Session getAdminSession(NotesConfigurationVO aNotesConf) throws NotesException {
    try {
      if (logger.isDebugEnabled()) {
        logger.debug(aNotesConf.getServer() + ":" + aNotesConf.getPort() + aNotesConf.getUsername());
      }
      return NotesFactory.createSession(aNotesConf.getServer() + ":" + aNotesConf.getPort(), aNotesConf.getUsername(), aNotesConf.getPassword());
    }
    catch (lotus.domino.NotesException e) {
      logger.error(aNotesConf.getServer() + ":" + aNotesConf.getPort() + ", Username:" + aNotesConf.getUsername());
      logger.error("Error :" + e.text + "Id :" + e.id, e);
      throw new NotesException("errors.notes.session.UnableToCreate", aNotesConf.getServer() + ":" + aNotesConf.getPort() + ", Username:" + aNotesConf.getUsername());
    }
  }

  /**
   * Reuses the given session when there is one, otherwise opens an admin session from the cached
   * configuration. The configured path prefix is joined directly to aDBName, so a prefix of mail/
   * with a.nsf gives mail/a.nsf, and the prefix has to carry its own separator.
   */
  public Database getDatabase(Session aNotesSes, String aDBName) throws NotesException {
    Session ses = null;
    try {
      if (aNotesSes != null) ses = aNotesSes;
      else {
        if (logger.isDebugEnabled()) logger.debug("No existe una session previa , se creara una");
        ses = this.getAdminSession();
      }
      return ses.getDatabase("", this.configurationVO.getPath() + aDBName);
    }
    catch (lotus.domino.NotesException e) {
      logger.error("Error durante <getDatabase> : ",e);
      throw new NotesException(e, "errors.notes.db.unableToGetDatabase", aDBName);
    }

  }

  /**
   * Returns null when the view lookup fails. Failures while opening the database still propagate
   * as NotesException, so callers must handle both outcomes.
   */
  public View getView(Session aNotesSes, String aDBName, String aParameter) throws NotesException {
    Object[] args = {aDBName, aParameter};
    Database db = this.getDatabase(aNotesSes, aDBName);
    try {
      if (db != null) {
        return db.getView(aParameter);
      }
      return null;
    }
    catch (lotus.domino.NotesException e) {
      logger.error("Error durante <getView> : ",e);
      return null;
    }

  }

  /**
   * Resolves the session itself before calling getDatabase, then looks the document up by its
   * universal id. A lookup error is logged and yields null, while database errors propagate.
   */
  public Document getDocument(Session aNotesSes, String aDBName, String aDocId) throws NotesException {
    Object[] args = {aDBName, aDocId};
    Session ses = null;
    Database db = null;
    Document doc = null;
    if(aNotesSes!=null)
      ses = aNotesSes;
    else {
      if(logger.isDebugEnabled())
        logger.debug("No existe una session previa, se creará una");
      ses = this.getAdminSession();
    }
    db = this.getDatabase(ses, aDBName);
    try {
      doc = db.getDocumentByUNID(aDocId);
      return doc;
    }
    catch (lotus.domino.NotesException e) {
      logger.error("Error durante <getDocument> : ",e);
      return null;
    }
  }

  /**
   * Unlike getView and getDocument, a failing query is wrapped and thrown, with the database name
   * and the query as message arguments.
   */
  public DocumentCollection search(Session aNotesSes, String aDBName, String aQuery) throws NotesException {
    Object [] args = { aDBName,aQuery};
    Session ses = null;
    DocumentCollection dc = null ;
    if(aNotesSes!=null)
      ses = aNotesSes;
    else
      ses = this.getAdminSession();
    Database db = this.getDatabase(ses, aDBName);
    try {
      dc = db.search(aQuery);
      return dc;
    }
    catch (lotus.domino.NotesException e) {
      logger.error("Error durante <search> : ",e);
      throw new NotesException(e,"errors.notes.document.failedToSearch", args);
    }
  }

  /**
   * Opens a fresh admin session from aNotesConf and delegates. As in the three overloads below,
   * the path prefix still comes from the cached configuration, because getDatabase reads it from
   * configurationVO.
   */
  public DocumentCollection search(String aDBName, String aQuery, NotesConfigurationVO aNotesConf) throws NotesException {

    Session notesSession = this.getAdminSession(aNotesConf);
    return search(notesSession, aDBName, aQuery);
  }

  public Document getDocument ( String aDBName, String aDocId, NotesConfigurationVO aNotesConf) throws NotesException {
      Session notesSession = this.getAdminSession(aNotesConf);
      return this.getDocument(notesSession,aDBName,aDocId);
  }

  public View getView(String aDBName, String aParameter, NotesConfigurationVO aNotesConf) throws NotesException {
    Session notesSession = this.getAdminSession(aNotesConf);
    return getView(notesSession,aDBName, aParameter);
 }

  public Database getDatabase(String aDBName, NotesConfigurationVO aNotesConf) throws NotesException {
    Database tmpDB = null;
    Session notesSession = this.getAdminSession(aNotesConf);
    return getDatabase(notesSession,aDBName);
  }

  static {
    // Runs once when the class loads. cachedClass is still null here, so the class is looked up by
    // name and its log4j Logger is stored for the methods that log through it.
    Class cls = (cachedClass != null) ? cachedClass : null;
    if (cls == null) {
      try {
        cls = Class.forName("com.map.j2ee.notes.NotesManager");
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
      cachedClass = cls;
    }
    logger = Logger.getLogger(cls);
  }

  /**
   * NotesRedirectAction reads this cached configuration to build its login URL.
   */
  public NotesConfigurationVO getConfigurationVO() {
    return this.configurationVO;
  }


}

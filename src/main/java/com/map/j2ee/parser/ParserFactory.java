/*
 * Creates Parser objects by key from the first parser entry in Configuration. One lazily built,
 * synchronized instance holds that configuration. getParserInstance finds the entry for a key,
 * instantiates the named class through its no-argument constructor and initialises it with the
 * entry, so each call returns a new parser.
 */
package com.map.j2ee.parser;

import com.map.j2ee.base.config.Configuration;

import org.apache.log4j.Logger;

public class ParserFactory {
  private ParserConfigurationVO configurationVO;
  private static ParserFactory parserF;
  static Logger logger;
  static Class cachedClass;

  private ParserFactory() {
    super();
  }

  /**
   * The finally block clears the half-built instance on any failure, checked or runtime. The
   * exception still propagates and the next call retries. Because the method is synchronized, two
   * threads cannot build the instance at once.
   */
  public static synchronized ParserFactory getInstance() throws ParserException {
    if (parserF == null) {
      parserF = new ParserFactory();
      boolean loaded = false;
      try {
        loadConfiguration();
        loaded = true;
      } finally {
        if (!loaded) {
          parserF = null;
        }
      }
    }
    return parserF;
  }

  private static void loadConfiguration() throws ParserException {
    // This placeholder is either replaced below or left only on an instance that getInstance then
    // discards.
    parserF.configurationVO = new ParserConfigurationVO();
    if (! Configuration.getParser().isEmpty()) {
      parserF.configurationVO = (ParserConfigurationVO)Configuration.getParser().get(0);
    } else {
      throw new ParserException("errors.parser.configurationUnavailable");
    }
  }

  /**
   * An unknown key fails before any class loading. Each reflection failure is logged and mapped to
   * its own message key, which carries the class name.
   */
  public Parser getParserInstance (String aParserKey) throws ParserException {
    ParserVO parserVO = this.configurationVO.getParser(aParserKey);
    if (parserVO == null) {
      throw new ParserException ("errors.parser.parserKeyNotFound", aParserKey);
    }

    Parser aParser = null;
    String className = parserVO.getParserClass();

    try {
   		aParser = (Parser)Class.forName(className).newInstance();
   		// init runs after construction, and any ParserException it throws passes through
   		// unchanged.
   		aParser.init(parserVO);
    } catch (ClassNotFoundException e) {
      logger.error("El parser indicado no se encuentra en el classpath :", e);
      throw new ParserException ("errors.parser.parserClassNotFound", className);
    } catch (IllegalAccessException e) {
      logger.error("El parser indicado no tiene contructor público :", e);
      throw new ParserException ("errors.parser.parserClassIllegalAccess", className);
    } catch (InstantiationException e) {
      logger.error("El parser indicado no es una clase instanciable:", e);
      throw new ParserException ("errors.parser.parserClassInstantiationException", className);
    } catch (ClassCastException e) {
      logger.error("El parser indicado no implementa el interfaz com.map.j2ee.parser.Parser :", e);
      throw new ParserException ("errors.parser.parserClassCastException", className);
    }
    return aParser;
  }

  static {
    // Sets up the logger once, the same way NotesManager does.
    Class cls = (cachedClass != null) ? cachedClass : null;
    if (cls == null) {
      try {
        cls = Class.forName("com.map.j2ee.parser.ParserFactory");
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
      cachedClass = cls;
    }
    logger = Logger.getLogger(cls);
  }
}

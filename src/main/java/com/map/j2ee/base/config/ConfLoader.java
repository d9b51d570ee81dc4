/*
 * Loads framework configuration by passing the map's "filename" entry to DigesterDriver. Parsing
 * fills Configuration's static collections, so the returned object is not kept, and
 * ConfigException is logged rather than thrown.
 */
package com.map.j2ee.base.config;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Clase encargada de la carga de la configuracion
 */
public class ConfLoader {
  private static Logger logger = Logger.getLogger(ConfLoader.class);

  public ConfLoader() {

  }

  public void destroy() {

  }

  public void build(Map pProperties) {
    try {

      DigesterDriver tmpDig = new DigesterDriver();

      tmpDig.parseFile((String) pProperties.get("filename"));

    } catch (ConfigException e) {
      logger.info("ConfigException durante el parseo del fichero de configuraci\u00f3n (ConfLoader)", e);
    }
  }
}

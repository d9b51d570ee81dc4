package com.map.j2ee.util;

import org.apache.log4j.Logger;

/**
 * Contabiliza la memoria usada por un objeto, y da información de la memoria
 * disponible en un momento determinado.
 * 
 */
public class MemoryUtil {

  /** logger. */
  static Logger logger = Logger.getLogger(MemoryUtil.class);

  /** Memoria inicial en uso. */
  protected long initialUsedMemory;

  /** Espacio libre inicial. */
  protected long initialFreeMemory;

  /** Objeto del que se hace el seguimiento para memoria. */
  protected Object factoryObject;

  /**
   * Construye un <code>MemoryUtil</code> que permite obtener el uso
   * de memoria de un <code>factoryObject</code>.
   * 
   * @param factory Factoría de objetos cuyo uso de memoria se contabiliza.
   */
  public MemoryUtil(Object factory) {
    // factoryObject is used only for its class name in the log, and must be non-null when debug
    // logging is on.
    factoryObject = factory;
  }

  /**
   * Momento inicial para contabilizar memoria usada por un objeto.
   */
  public void beginMemoryUsage() {
    // Runtime free and total memory are whole-JVM figures, so other threads and garbage collection
    // affect them, not just factoryObject.
    initialFreeMemory = Runtime.getRuntime().freeMemory();
    long totalMemory = Runtime.getRuntime().totalMemory();
    // Used memory is total minus free; with total 64 MB and free 24 MB it is 40 MB.
    initialUsedMemory = totalMemory - initialFreeMemory;
    if (logger.isDebugEnabled()) {
      logger.debug("Memoria inicial usada="
          + initialUsedMemory + "["
          + factoryObject.getClass().getName() + "]");
      logger.debug("Memoria inicial disponible="
          + initialFreeMemory + "["
          + factoryObject.getClass().getName() + "]");
    }
  }

  /**
   * Momento final para contabilizar memoria usada por un objeto.
   */
  public void endMemoryUsage() {
    long finalFreeMemory = Runtime.getRuntime().freeMemory();
    // This result is discarded.
    Runtime.getRuntime().totalMemory();
    // The final figure is the drop in free memory since beginMemoryUsage. If a collection runs in
    // between, free memory can rise and this value comes out negative.
    long finalUsedMemory = initialFreeMemory - finalFreeMemory;
    if (logger.isDebugEnabled()) {
      logger.debug("Memoria final usada="
          + finalUsedMemory + "["
          + factoryObject.getClass().getName() + "]");
      logger.debug("Memoria final disponible="
          + finalFreeMemory + "["
          + factoryObject.getClass().getName() + "]");
    }
  }
}

package com.map.j2ee.base.config.exception;

import com.map.j2ee.exceptions.FrameworkException;

/**
 * Excepcion propia para el manejo de variables de configuracion.
 */
public class ConfigurationVarException extends FrameworkException {
  /**
   * Constructor.
   * @param aRootException t Throwable original
   */
  public ConfigurationVarException(Throwable aRootException) {
    // Every constructor passes its arguments straight to FrameworkException.
    super (aRootException);
  }

  /**
   * Constructor.
   * @param aRootException t Throwable original
   * @param aMessageKey con el mensaje de la exception
   */
  public ConfigurationVarException(Throwable aRootException, String aMessageKey) {
    // The message key is resolved elsewhere and is not literal text.
    super (aRootException, aMessageKey);
  }

  /**
   * Constructor que recibe una llave
   * @param aMessageKey con el mensaje de la exception
   */
  public ConfigurationVarException(String aMessageKey) {
    super (aMessageKey);
  }

  /**
   * @param aMessageKey keymessage
   * @param anArg obj arg
   */
  public ConfigurationVarException(String aMessageKey, Object anArg) {
    // A single argument fills the message key's placeholder.
    super (aMessageKey, anArg);
  }

  /**
   * @param aMessageKey keymessage
   * @param args object[] args
   */
  public ConfigurationVarException(String aMessageKey, Object[] args) {
    // The array elements fill the message key's placeholders in order.
    super (aMessageKey, args);
  }

  /**
   * @param aRootException padre
   * @param aMessageKey keymessage
   * @param aMessageArgs object[] args
   */
  public ConfigurationVarException(Throwable aRootException, String aMessageKey, Object[] aMessageArgs) {
    super (aRootException, aMessageKey, aMessageArgs);
  }

  /**
   * @param aRootException padre
   * @param aMessageKey keymessage
   * @param aMessageArg object arg
   */
  public ConfigurationVarException(Throwable aRootException, String aMessageKey, Object aMessageArg) {
    super (aRootException, aMessageKey, aMessageArg);
  }

}

package com.map.j2ee.services;

import com.map.j2ee.exceptions.FrameworkException;

/**
 * <b>Composite</b> Framework Exception Class
 * 
 *  
 * 
 */
public class ServicesException extends FrameworkException {

  /**
   * Wraps the cause with no message key.
   */
  public ServicesException(Throwable e) {
    super(e);
  }

  /**
   * Constructor. This constructor will create this FrameworkException instance
   * which wraps the given Throwable.
   * 
   * @param e
   *          Throwable
   * @param aMessageKey
   *          String
   */
  public ServicesException(Throwable e, String aMessageKey) {
    super(e, aMessageKey);
  }

  /**
   * Constructor. This constructor will create this FrameworkException using the
   * given arguments. The wrapped Throwable in this case is empty.
   * 
   * @param aMessageKey
   *          String
   */
  public ServicesException(String aMessageKey) {
    super(aMessageKey);

  }

  /**
   * Constructor. This constructor will create this FrameworkException using the
   * given arguments. The wrapped Throwable in this case is empty.
   * 
   * @param aMessageKey
   *          String
   * @param anArg
   *          Object
   */
  public ServicesException(String aMessageKey, Object anArg) {
    super(aMessageKey, anArg);

  }

  /**
   * Constructor. This constructor will create this FrameworkException using the
   * given arguments. The wrapped Throwable in this case is empty.
   * 
   * @param aMessageKey
   *          String
   * @param args
   *          Object[]
   */
  public ServicesException(String aMessageKey, Object[] args) {
    super(aMessageKey, args);

  }

  /**
   * Used by ServicesConfigBuilder.genException when there is an underlying cause.
   */
  public ServicesException(Throwable e, String aMessageKey, Object[] aMessageArgs) {
    super(e, aMessageKey, aMessageArgs);
  }

  public ServicesException(Throwable e, String aMessageKey, Object aMessageArg) {
    super(e, aMessageKey, aMessageArg);
  }

}

/*
 * Reports parser failures to callers of ParserFactory as a message key with optional arguments and
 * an optional root cause, all handed unchanged to FrameworkException.
 */
package com.map.j2ee.parser;

import com.map.j2ee.exceptions.FrameworkException;

public class ParserException extends FrameworkException {

  public ParserException ( Throwable e ) {
    super( e );
  }

  public ParserException ( Throwable e, String aMessageKey ) {
    super ( e, aMessageKey );
  }

  public ParserException ( String aMessageKey ) {
    super( aMessageKey );
  }

  /**
   * ParserFactory uses this form, with the parser key or the class name as the single argument.
   */
  public ParserException ( String aMessageKey, Object anArg ) {
    super( aMessageKey, anArg );
  }

  public ParserException ( String aMessageKey, Object[] args ) {
    super( aMessageKey, args );
  }

  public ParserException ( Throwable e, String aMessageKey, Object[] aMessageArgs ) {
    super( e, aMessageKey, aMessageArgs );
  }

  public ParserException ( Throwable e, String aMessageKey, Object aMessageArg ) {
    super( e, aMessageKey, aMessageArg );
  }
}

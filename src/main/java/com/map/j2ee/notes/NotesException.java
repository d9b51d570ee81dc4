/*
 * Signals Notes failures to callers of NotesManager as a message key with optional message
 * arguments and an optional root cause, and every constructor passes its arguments unchanged to
 * FrameworkException.
 */
package com.map.j2ee.notes;

import com.map.j2ee.exceptions.FrameworkException;

public class NotesException extends FrameworkException {

  public NotesException (Throwable aRootException) {
    super( aRootException );
  }

  public NotesException ( Throwable aRootException, String aMessageKey ) {
    super( aRootException, aMessageKey );
  }

  public NotesException ( String aMessageKey ) {
    super( aMessageKey );
  }

  public NotesException ( String aMessageKey, Object anArg ) {
    super( aMessageKey, anArg );
  }

  public NotesException ( String aMessageKey, Object[] args ) {
    super( aMessageKey, args );
  }

  /**
   * search uses this form, with the database name and the query as the message arguments.
   */
  public NotesException ( Throwable aRootException, String aMessageKey, Object[] aMessageArgs ) {
    super( aRootException, aMessageKey, aMessageArgs );
  }

  /**
   * getDatabase uses this form, with the database name as the single argument next to the library
   * exception.
   */
  public NotesException ( Throwable aRootException, String aMessageKey, Object aMessageArg ) {
    super( aRootException, aMessageKey, aMessageArg );
  }
}

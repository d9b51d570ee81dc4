/*
 * Checked ETL error type used by ETLBO, ETLConfigurationManager and ETLLoadJob.verify. Every
 * constructor only forwards to FrameworkException, combining an optional root cause with a message
 * key such as errors.etl.loadProcessFailed and an optional single or array of message arguments.
 */
package com.map.j2ee.etl;

import com.map.j2ee.exceptions.FrameworkException;

public class ETLException extends FrameworkException {

   public ETLException(Throwable aRootException) {
      super(aRootException);
   }

   public ETLException(Throwable aRootException, String aMessageKey) {
      super(aRootException, aMessageKey);
   }

   public ETLException(String aMessageKey) {
      super(aMessageKey);
   }

   public ETLException(String aMessageKey, Object anArg) {
      super(aMessageKey, anArg);
   }

   public ETLException(String aMessageKey, Object[] args) {
      super(aMessageKey, args);
   }

   public ETLException(Throwable aRootException, String aMessageKey, Object[] aMessageArgs) {
      super(aRootException, aMessageKey, aMessageArgs);
   }

   public ETLException(Throwable aRootException, String aMessageKey, Object aMessageArg) {
      super(aRootException, aMessageKey, aMessageArg);
   }

}

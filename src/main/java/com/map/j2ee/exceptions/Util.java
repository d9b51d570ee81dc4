/*
 * Builds a readable message for a throwable by walking the root-cause chain of BaseException
 * wrappers, logging any other throwable at debug level through a class-wide log4j logger.
 */
package com.map.j2ee.exceptions;

import org.apache.log4j.Logger;

/**
 * General Util for the process message
 */
public class Util {
   // Logger instance
   private static Logger logger;

   static {
         logger = Logger.getLogger(Util.class);

   }

   public static String getProcessedMessage(Throwable aThrowable) {
           BaseException baseException = null;
           String processedMess = "";

           if(aThrowable instanceof BaseException) {
               // Cast to BaseException
               baseException = (BaseException)aThrowable;

               // Recursion appends each nested cause after a colon and newline, ending at the
               // first cause that is not a BaseException.
               if(baseException.getRootCause() != null) {
                   processedMess = baseException.getMessage() + ": \n" + getProcessedMessage(baseException.getRootCause());
               } else {
                   processedMess = baseException.getMessage();
               }
           } else {
               processedMess = aThrowable.getMessage();

               if(logger.isDebugEnabled()) {
                   // Log the exception
                   logger.debug(aThrowable);
               }
           }

           return processedMess;
       }
}

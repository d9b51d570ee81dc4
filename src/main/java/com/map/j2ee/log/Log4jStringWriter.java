package com.map.j2ee.log;

import java.io.StringWriter;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
* This class encapsulates the definition of a writer that sends the output to a Logger, based 
* on the StringWriter implementation
*/

public class Log4jStringWriter extends StringWriter {

    private Category cat;
    private Priority pri;

    /**
    * Creates a Log4jStringWriter passing a Logger for the actual output and a priority for the output information 
    * @param aCategory The category linked to the logger that is used for the output 
    * @param aPriority The priority for each logging event 
    */
    public Log4jStringWriter(Category aCategory, Priority aPriority) {
       super();
       cat=aCategory;
       pri=aPriority;
    }

    /**
    * Creates a Log4jStringWriter passing a Logger for the actual output and a priority for the output information 
    * @param aCategory The category linked to the logger that is used for the output 
    * @param aPriority The priority for each logging event
    * @param anInitialSize The initial size of the StringBuffer  
    */

    public Log4jStringWriter(Category aCategory, Priority aPriority, int anInitialSize) {
        super(anInitialSize);
        cat=aCategory;
        pri=aPriority;
    }

    /**
    * Logs the buffered text with the configured priority and empties the buffer
    */
    public void flush () {
        super.flush();
        // The whole buffered text goes out as one logging event at the fixed priority, then the
        // buffer is emptied so the next flush does not repeat it.
        cat.log(pri,super.toString());
        // Without this reset every flush would log all text written since creation.
        super.getBuffer().setLength(0);
    }   
}

/*
 * Reports failures of the XML-configured transformation layer; each constructor passes its cause,
 * message key and arguments unchanged to TransformationSystemException. TransformerXML throws it
 * with the key errors.transformation.transformNotForFunc and an Object[] holding the rule name and
 * the method signature.
 */
package com.map.j2ee.transformation.xml.exceptions;

import com.map.j2ee.transformation.exceptions.TransformationSystemException;

public class XMLTransformationException extends TransformationSystemException {
    
    public XMLTransformationException(Throwable e) {
        super(e);
    }

    public XMLTransformationException(Throwable e, String aMessageKey) {
        super(e, aMessageKey);
    }

    public XMLTransformationException(String aMessageKey) {
        super(aMessageKey);
    }

    public XMLTransformationException(String aMessageKey, Object anArg) {
        super(aMessageKey, anArg);
    }

    /**
     * Form used when a message key takes several arguments.
     */
    public XMLTransformationException(String aMessageKey, Object[] anArrayArgs) {
        super(aMessageKey, anArrayArgs);
    }

    public XMLTransformationException(Throwable e, String aMessageKey, Object[] anArrayArgs) {
        super(e, aMessageKey, anArrayArgs);
    }

    public XMLTransformationException(Throwable e, String aMessageKey, Object aMessageArg) {
        super(e, aMessageKey, aMessageArg);
    }


}

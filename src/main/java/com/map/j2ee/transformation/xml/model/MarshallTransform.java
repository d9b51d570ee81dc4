/*
 * Turns a whole input object into marshalled output by handing it, together with a mapping name,
 * to XMLMarshaller. The mapping name comes from this rule or, when it has no information by
 * isHaveInfo, from the chain of referenced rules. A marshalling failure is logged with a Spanish
 * message and yields null instead of an exception.
 */
package com.map.j2ee.transformation.xml.model;

import com.map.j2ee.xml.marshalling.MarshallingException;
import com.map.j2ee.xml.marshalling.XMLMarshaller;

import java.util.Locale;

/**
 * Regla XML para la transformación mediante orden de bajo nivel.
 * Regla de transformación completa.
 */
public class MarshallTransform extends ObjectTransform {
    private String mapping;

    protected boolean isValidRule() {
        return true;
    }

    public Object transform(Object pInObject) {
        Object result = null;

        try {
            // The mapping is resolved through the reference chain.
            result = new XMLMarshaller().transform(getMappingForWork(), pInObject);
        } catch(MarshallingException e) {
            getLogger().error("Error al transformar en la regla <<"
                + (isHaveInfo(getName())
                    ? getName()
                    : "de classe " + getClass().getName())
                + ">>. Error: " + e.getLocalizedMessage(new Locale("ES", "es")));
        }

        return result;
    }

    public MarshallTransform(String pName, String pRef, String pMapping) {
        super(pName, pRef);
        setMapping(pMapping);
    }

    public MarshallTransform(String pMapping) {
        super();
        setMapping(pMapping);
    }

    public MarshallTransform() {
    }

    public String getMapping() {
        return mapping;
    }

    public final void setMapping(String string) {
        mapping = string;
    }

    private MarshallTransform getRefTrans() {
        return (MarshallTransform)getRefTransform();
    }

    /**
     * Walks the reference chain. A rule without a mapping, and not referencing itself, asks its
     * referenced rule. That rule must also be a MarshallTransform, or the cast in getRefTrans
     * throws ClassCastException.
     */
    private String getMappingForWork () {
        return !isHaveInfo(getMapping()) && !isRefTransformSelf()
            ? getRefTrans().getMappingForWork()
            : getMapping();
    }
}

/*
 * Copies a value unchanged: transformValue returns its argument as given, null included, and the
 * rule always counts as valid, leaving attribute access to the superclass constructors' attribute
 * names.
 */
package com.map.j2ee.transformation.xml.model;

/**
 * Regla XML para manejar los posibles metodos get y set.
 * Regla compleja.
 */
public class GetSet extends SingleValueSingleElementTransform {

    public Object transformValue(Object pObject) {
        return pObject;
    }

    protected boolean isValidRule() {
        return true;
    }

    public GetSet() {
    }

    public GetSet(String pName, String pRef, String pInputAttribute, String pOutputAttribute) {
        super(pName, pRef, pInputAttribute, pOutputAttribute);
    }

    public GetSet(String pInputAttribute, String pOutputAttribute) {
        super(pInputAttribute, pOutputAttribute);
    }
}

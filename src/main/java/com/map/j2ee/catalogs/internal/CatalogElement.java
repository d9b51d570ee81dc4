/*
 * Holds one catalog entry: a code, its description and an optional lookup value, all changeable
 * through setters.
 */
package com.map.j2ee.catalogs.internal;

public class CatalogElement {
    private String mValor;
    private String mDescription;
    private String mLookupValue;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public CatalogElement() {

    }

    /**
     * The lookup value stays null with this constructor.
     */
    public CatalogElement(String code, String description) {
        mValor = code;
        mDescription = description;

    }

    public String getValor() {
        return mValor;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setValor(String code) {
        mValor = code;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getLookupValue() {
        return mLookupValue;
    }

    public void setLookupValue(String lookupValue) {
        mLookupValue = lookupValue;
    }
}

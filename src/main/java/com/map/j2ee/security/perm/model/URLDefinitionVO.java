package com.map.j2ee.security.perm.model;

import com.map.j2ee.security.SecurityVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * URL Value Object que coincide con las URL protegidas.
 */
public class URLDefinitionVO extends SecurityVO implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Nombre de la url a proteger */
    private String name;

    /** Descripción de la url */
    private String description;

    private Boolean administrable;

    /** Array que contiene los parámetros por tipo de acceso */
    private ArrayList URLParamsArray;

    public URLDefinitionVO()
    {
        super();
    }

    public URLDefinitionVO(String aURLName)
    {
        this.name = aURLName;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Devuelve una colección con todos los parametros de direccionamiento para un
     * tipo de acción determinado.
     * 
     * @param anAccessType
     *            Tipo de acceso
     * @return Colección con los parámetros.
     */
    public Collection getURLParamsFor(final String anAccessType)
    {
        // Returns the parameters of the first URLParamsVO whose access type equals anAccessType
        // exactly, with case counting. Any later entries with the same type are never reached. If
        // none match, an immutable empty list comes back.
        Iterator i = this.URLParamsArray.iterator();
        URLParamsVO tmpURLParams;
        while (i.hasNext())
        {
            tmpURLParams = (URLParamsVO) i.next();
            if (tmpURLParams.getAccessType().equals(anAccessType))
                return tmpURLParams.getParameterCollection();
            else
                continue;
        }// while
        return Collections.EMPTY_LIST;
    }// getURLParamsFor

    public Collection getURLParamsArray()
    {
        return URLParamsArray;
    }

    public void setURLParamsArray(Collection uRLParamsArray)
    {
        // The collection is copied, so later changes to the caller's collection are not seen. A
        // null argument throws.
        URLParamsArray = new ArrayList(uRLParamsArray);
    }

    /**
     * Devuelve el flag de administrable. Un <code>Boolean</code> que puede
     * ser undefined (<code>null</code>).
     * 
     * @return Flag administrable.
     */
    public Boolean getAdministrable()
    {
        return administrable;
    }

    /**
     * Para indicar si esta URL administrable o no. Para llegar al estado
     * undefined llamar con <code>null</code>.
     * 
     * @param administrable
     *            Flag indicando si es administrable.
     */
    public void setAdministrable(Boolean administrable)
    {
        // null is a valid value and means undefined, which is separate from Boolean.FALSE.
        this.administrable = administrable;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

}

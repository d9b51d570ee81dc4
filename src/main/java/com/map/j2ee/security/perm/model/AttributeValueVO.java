/*
 * Holds one principal's values for one attribute, stored as a single separator-delimited string
 * that getValueArray splits into a list. The attribute is kept as an AttributeVO object;
 * setAttributeId creates that object when none is set, so an id alone can be stored, and
 * getAttributeId returns null until an attribute exists.
 */
package com.map.j2ee.security.perm.model;

import com.map.j2ee.security.SecurityConstants;
import com.map.j2ee.security.SecurityVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class AttributeValueVO extends SecurityVO implements Serializable 
{
	private static final long serialVersionUID = 1L;
	private Long id;
	
	private String principalId;

	private String values;
    private AttributeVO attribute;


	public AttributeValueVO()
	{
	}


	public String getValues()
	{
		return values;
	}


	public void setValues(String values)
	{
		this.values = values;
	}
	
	/**
	 * Splits values on each character of SecurityConstants.SEPARATOR_TOKEN, and StringTokenizer
	 * drops empty tokens, so with a separator of ";" the string "a;;b" gives [a, b]. A null values
	 * yields a new empty list, never null.
	 */
	public ArrayList getValueArray(){
		
		ArrayList tmpValArray = new ArrayList();
		StringTokenizer StrTok = null;
		if(values != null){
			StrTok = new StringTokenizer(values, SecurityConstants.SEPARATOR_TOKEN.toString());			
			while (StrTok.hasMoreTokens()) {
			tmpValArray.add(StrTok.nextToken());
			}
			return tmpValArray;
		}else{
			return tmpValArray;
		}		
	}


	public String getPrincipalId()
	{
		return principalId;
	}


	public void setPrincipalId(String principalId)
	{
		this.principalId = principalId;
	}


	public Long getAttributeId()
	{
		if (attribute != null) return attribute.getId();
		else return null;
	}


	/**
	 * An existing attribute has its id overwritten in place, so any other object holding the same
	 * AttributeVO reference sees the new id.
	 */
	public void setAttributeId(Long attributeId)
	{
		if (attribute != null) attribute.setId(attributeId);
		else
		{
			attribute = new AttributeVO();
			attribute.setId(attributeId);
		}
	}

    public AttributeVO getAttribute()
    {
        return attribute;
    }

    public void setAttribute(AttributeVO attribute)
    {
        this.attribute = attribute;
    }

	public Long getId()
	{
		return id;
	}


	public void setId(Long id)
	{
		this.id = id;
	}		
    
}

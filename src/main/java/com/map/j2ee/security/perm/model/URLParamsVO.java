/*
 * Holds the parameters of one access type for a protected URL, stored as one separator-delimited
 * string that getParameterCollection splits into a list. URLDefinitionVO.getURLParamsFor picks an
 * instance by an exact equals match on accessType and returns that split list.
 */
package com.map.j2ee.security.perm.model;

import com.map.j2ee.security.SecurityConstants;
import com.map.j2ee.security.SecurityVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

/**
 * URL Parameters Value Object correspondiente a la tabla de parametros
 * correspondientes a las URL identificadas como elementos protegidos.
 */
public class URLParamsVO extends SecurityVO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private Long id;
	private URLDefinitionVO url;
	private String parameters;
	private String accessType;


	public URLParamsVO()
	{
		super();
	}


	public String getParameters()
	{
		return parameters;
	}


	public void setParameters(String parameters)
	{
		this.parameters = parameters;
	}


	/**
	 * Splits on each character of SecurityConstants.SEPARATOR_TOKEN and drops empty tokens, so
	 * with a separator of "," the string "a,,b" gives [a, b]. A new list is built on every call,
	 * and a null parameters gives an empty list.
	 */
	public Collection getParameterCollection()
	{
		ArrayList parameterArray = new ArrayList();
		StringTokenizer StrTok = null;
        if(this.parameters != null)
        {
        		StrTok = new StringTokenizer(parameters, SecurityConstants.SEPARATOR_TOKEN.toString());

    			if(StrTok != null)
    			{
    				while (StrTok.hasMoreTokens())
    				{
    					parameterArray.add(StrTok.nextToken());
    				}
    				return parameterArray;
    			}else
    			{
    				parameterArray.add(parameters);
    			}
        }

        //return parameterArray query sin parametros
		return parameterArray;
	}

	public String getAccessType()
	{
		return accessType;
	}

	public void setAccessType(String accessType)
	{
		this.accessType = accessType;
	}


    public URLDefinitionVO getUrl()
    {
        return url;
    }


    public void setUrl(URLDefinitionVO urlResource)
    {
        this.url = urlResource;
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

package com.map.j2ee.security.perm.model;

import com.map.j2ee.security.SecurityVO;

import java.io.Serializable;

public class PermissionVO extends SecurityVO implements Serializable
{
    private static final long serialVersionUID = 1L;
    private Long id;
    private String principalId;
    private String action;
    private int permissionType;
    /** URL como id de una tabla o un puro String. */
    private String url;
    private URLDefinitionVO urlDefinition;
    
    public PermissionVO(){
        super();
        // The no-argument constructor sets permission type 1.
        permissionType = 1;
    }
    
    /**
     * Constructor con todos los datos.
     * @param aPermissionId Tipo de permiso. 
     * @param aName URL
     * @param anAction Acción
     */
    public PermissionVO(int aPermissionId, String aName, String anAction)
    {
        super();
        permissionType = aPermissionId;
        // The name is wrapped in a new URLDefinitionVO, so getName and getUrl return it.
        urlDefinition = new URLDefinitionVO(aName);
        action = anAction;
    }
    
    public PermissionVO(int aPermissionId, URLDefinitionVO anUrl, String anAction)
    {
        super();
        permissionType = aPermissionId;
        urlDefinition = anUrl;
        action = anAction;
    }
    
    public int getPermissionType(){return permissionType;}
    
    public String getName()
    {
        // checkUrl runs first so that a value passed to setUrl is in effect before the name is
        // read.
        checkUrl();
        return urlDefinition == null ? null : urlDefinition.getName();
    }
    
    public String getAction(){return action;}
    
    public void setAction(String action)
    {
        this.action = action;
    }

    public String getUrl()
    {
        checkUrl();
        return this.urlDefinition == null ? null : this.urlDefinition.getName();
    }

    public void setUrl(String url)
    {
        // The url field only holds a pending value. checkUrl turns it straight into urlDefinition
        // and clears it, so url is always null once this method returns.
        this.url = url;
        checkUrl();
    }

	/**
	 * @return Returns the principalId.
	 */
	public String getPrincipalId() {
		return principalId;
	}
	
	/**
	 * @param principalId The principalId to set.
	 */
	public void setPrincipalId(String principalId) {
		this.principalId = principalId;
	} // end setPrincipalId
	
    /**
     * Crea un string con el contenido del permiso.
     * @return String.
     */
    public String toString() {
        String temp = "";
        temp += " idPrincipal :" + this.principalId ;
        temp += " action :" + this.action ;
        temp += " permissionTyp :" + this.permissionType ;
        // This goes through getUrl, so it may also apply a pending url.
        temp += " url :" + this.getUrl() ;
        return temp;
    }

    public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

    public URLDefinitionVO getUrlDefinition()
    {
        return urlDefinition;
    }

    public void setUrlDefinition(URLDefinitionVO urlDefinition)
    {
        this.urlDefinition = urlDefinition;
    }
    
    /**
     * Puede ser el caso, del constructor vacio plus setter
     */
    private void checkUrl()
    {
        if(url != null)
        {
            // If the current definition already has this name, it is kept along with its other
            // data. Otherwise it is replaced by a new definition that holds only the name.
            if(urlDefinition == null || !urlDefinition.getName().equals(url))
                urlDefinition = new URLDefinitionVO(url);
            url = null;
        }
    }
}

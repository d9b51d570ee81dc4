/*
 * Backs a group-editing form. It carries the group's id, name, description and permission type,
 * the list of URL definitions on offer, and five parallel checkbox arrays. A caller sets urls
 * first and then passes the group's permissions to InformarCheckboxes. That method sizes every
 * array to urls and marks each position the group may reach and each action it holds there. On a
 * later submit, reset nulls the arrays so that only the boxes the request sends are filled back
 * in.
 */
package com.map.j2ee.security.perm.action;

import com.map.j2ee.security.perm.model.PermissionVO;
import com.map.j2ee.security.perm.model.URLDefinitionVO;
import com.map.j2ee.struts.base.BaseActionForm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionMapping;

public class GrupoForm extends BaseActionForm implements Serializable {
    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(GrupoForm.class);

    protected String id            = "";
    protected String name          = "";
    protected String description   = "";
    protected String tipoPermiso   = "";

    /**
     * Parallel arrays keyed by position in urls: a ticked entry holds its own index as text and an
     * unticked one is null. Until reset or InformarCheckboxes runs, each holds one empty string.
     */
    protected String[] checkBoxRead      = new String[]{""};
    protected String[] checkBoxCreate    = new String[]{""};
    protected String[] checkBoxUpdate    = new String[]{""};
    protected String[] checkBoxDelete    = new String[]{""};
    protected String[] checkBoxURL       = new String[]{""};
    
    /**
     * Holds URLDefinitionVO items, since InformarCheckboxes casts each element; their order fixes
     * the index each checkbox value refers to.
     */
    protected ArrayList urls = new ArrayList();

    public GrupoForm() {
        super();
    } 
    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }  
    
    public String[] getCheckBoxRead() {
        return checkBoxRead;
    }

    public void setCheckBoxRead(String[] checkBoxRead) {
        this.checkBoxRead = checkBoxRead;
    }

    public String[] getCheckBoxCreate() {
        return checkBoxCreate;
    }

    public void setCheckBoxCreate(String[] checkBoxCreate) {
        this.checkBoxCreate = checkBoxCreate;
    }

    public String[] getCheckBoxUpdate() {
        return checkBoxUpdate;
    }

    public void setCheckBoxUpdate(String[] checkBoxUpdate) {
        this.checkBoxUpdate = checkBoxUpdate;
    }

    public String[] getCheckBoxDelete() {
        return checkBoxDelete;
    }

    public void setCheckBoxDelete(String[] checkBoxDelete) {
        this.checkBoxDelete = checkBoxDelete;
    }
    
    public String[] getCheckBoxURL() {
        return checkBoxURL;
    }

    public void setCheckBoxURL(String[] checkBoxURL) {
        this.checkBoxURL = checkBoxURL;
    }

    /**
     * Precondition: urls is set and permisos maps a URL name to its PermissionVO; a null permisos,
     * or a URL with a null name, throws NullPointerException in containsKey. Each action is found
     * by substring search in getAction(), so one string can grant several. Example: with three
     * URLs and only the second in permisos with action "read,update", checkBoxURL, checkBoxRead
     * and checkBoxUpdate become [null, "1", null], while checkBoxCreate and checkBoxDelete stay
     * all null.
     */
    public void InformarCheckboxes(Hashtable permisos) {
        // Fresh arrays replace any earlier marks, so positions not granted below stay null.
        checkBoxRead   = new String[urls.size()];
        checkBoxCreate = new String[urls.size()];
        checkBoxUpdate = new String[urls.size()];
        checkBoxDelete = new String[urls.size()];
        checkBoxURL    = new String[urls.size()];
        
        if (logger.isDebugEnabled()) logger.debug( new StringBuffer("InformarCheckboxes -> Hay: ").append(urls.size()).append(" URLs").toString());
        
        for(int i = 0; i < urls.size(); i++) {
            URLDefinitionVO urlDefinitionVO = (URLDefinitionVO) urls.get(i);
            String urlActual  = urlDefinitionVO.getName();
            if (logger.isDebugEnabled()) logger.debug( new StringBuffer("InformarCheckboxes -> Procesando la url: ").append(urlActual).toString());
            
            if (permisos.containsKey(urlActual)) {              
                if (logger.isDebugEnabled()) logger.debug( new StringBuffer("InformarCheckboxes -> El grupo SI tiene acceso a la URL: ").append(urlActual).toString());
                PermissionVO permissionVO = (PermissionVO) permisos.get(urlActual);

                // Access to the URL alone ticks its row, whatever actions are found next.
                checkBoxURL[i] = new StringBuffer().append(i).toString();

                if (permissionVO.getAction().indexOf("read") != -1) {
                    if (logger.isDebugEnabled()) logger.debug("InformarCheckboxes -> La URL tiene el permiso READ");
                    checkBoxRead[i] = new StringBuffer().append(i).toString();                    
                } 
                if (permissionVO.getAction().indexOf("create") != -1) {
                    if (logger.isDebugEnabled()) logger.debug("InformarCheckboxes -> La URL tiene el permiso CREATE");
                    checkBoxCreate[i] = new StringBuffer().append(i).toString();                    
                }
                if (permissionVO.getAction().indexOf("update") != -1) {
                    if (logger.isDebugEnabled()) logger.debug("InformarCheckboxes -> La URL tiene el permiso UPDATE");
                    checkBoxUpdate[i] = new StringBuffer().append(i).toString();                    
                }
                if (permissionVO.getAction().indexOf("delete") != -1) {
                    if (logger.isDebugEnabled()) logger.debug("InformarCheckboxes -> La URL tiene el permiso DELETE");
                    checkBoxDelete[i] = new StringBuffer().append(i).toString();                    
                }
            } else if (logger.isDebugEnabled()) logger.debug(new StringBuffer("InformarCheckboxes -> El grupo NO tiene acceso a la URL: ").append(urlActual).toString()); 
        }
    }

    public ArrayList getUrls() {
        return urls;
    }

    public void setUrls(ArrayList urls) {
        this.urls = urls;
    }    

    /**
     * Nulls the five arrays after the superclass reset, because a browser sends nothing for an
     * unticked checkbox; without this, a box cleared by the user would keep its old value. urls is
     * left as it is.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        super.reset(mapping, request);
        checkBoxRead   = null;
        checkBoxCreate = null;
        checkBoxUpdate = null;
        checkBoxDelete = null;
        checkBoxURL    = null;
    }

    public String getTipoPermiso() {
        return tipoPermiso;
    }

    public void setTipoPermiso(String tipoPermiso) {
        this.tipoPermiso = tipoPermiso;
    }
}

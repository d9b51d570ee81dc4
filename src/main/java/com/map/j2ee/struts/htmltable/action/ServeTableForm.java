/*
 * Carries the table form fields between a Struts request and the table action: the requested
 * action, the table id, the selected item ids and the pressed button. After reset, action defaults
 * to Submit and idList is an empty array, so a request that sends no action parameter is handled
 * as a submit.
 */
package com.map.j2ee.struts.htmltable.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public final class ServeTableForm extends ActionForm {
    private String action;
    private String tableDesc; // identifies the id for a table
    private String idList[]; // identifies a selected list of items
    private String button;
    

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
       return action;
    }

    public void setTableDesc(String tableDesc) {
        this.tableDesc = tableDesc;
    }

    public String getTableDesc() {
        return tableDesc;
    }

    public void setIdList(String[] idList) {
        this.idList = idList;
    }

    public String[] getIdList() {
        return idList;
    }

    public void setButton(String button) {
        this.button = button;
    }
    public String getButton() {
        return button;
    }
    
    /**
     * Initialize and reset the action form's default values
     *
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Struts calls reset before copying request parameters into the form, so Submit survives
        // only when the request carries no action parameter of its own.
        action = "Submit";
        idList = new String[0];
    }

    // The following validate() does nothing.
    public ActionErrors validate(ActionMapping mapping,
                                 HttpServletRequest request) {
        // An empty ActionErrors means validation never blocks a request.
        return new ActionErrors();
    }
}

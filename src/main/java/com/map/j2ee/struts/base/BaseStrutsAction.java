package com.map.j2ee.struts.base;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Base de las acciones de Struts 1 del framework: execute delega en executeAction.
 * (BaseAction es la base de las acciones de Struts 2.)
 */
public abstract class BaseStrutsAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Exceptions from executeAction reach Struts unchanged; subclasses implement executeAction
		// rather than execute.
		return executeAction(mapping, form, request, response);
	}

	public abstract ActionForward executeAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception;
}

package com.map.j2ee.struts.htmltable.action;

import com.map.j2ee.struts.htmltable.HTMLTable;
import com.map.j2ee.util.paging.AbstractQueryPaging;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action that serves paging and sorting requests for a table named by the "tableDesc"
 * request parameter, dispatching to the HTMLTable handling or to the AbstractQueryPaging handling
 * depending on what is stored under that name.
 */
public final class ServeTableAction extends Action {
    private static Logger logger = Logger.getLogger(ServeTableAction.class);
    
	/**
	 * This action is responsible for paginating through the pages, or sorting the
	 * table, or submitting its properties.
	 *
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward execute(ActionMapping mapping,
	 ActionForm form,
	 HttpServletRequest request,
	 HttpServletResponse response)
	 throws IOException, ServletException {
		ServeTableForm serveTableForm = (ServeTableForm)form;
		HttpSession session = request.getSession();
		String tableDesc = request.getParameter("tableDesc");

		//first check in the request using tableDesc as key.
		//in case we can show only one table in a page OR
		//we have not implemented session synchronization, then our best bet is to store our
		//tables as a session attributes. Duplicating behaviour of the page.
		//you should be prepared for session attribute conflict/race / (one attribute can hold one table or
		//another table).
		Object tableHTML = request.getAttribute(tableDesc);
		// The request attribute wins over the session one, so a table put into the request for
		// this call shadows any copy kept in the session.
		if (tableHTML == null) {
		    tableHTML = session.getAttribute(tableDesc); 
		}
		if (tableHTML == null) {
		    // may be that's an AbstractQueryPaging where pagingTableId = tableDesc.
		    AbstractQueryPaging currentQuery = ((AbstractQueryPaging)session.getAttribute("currentQuery"));
		    // The query is only used when its paging table id matches tableDesc exactly; a stored
		    // query for another table falls through to the forward lookup.
		    if ((currentQuery != null) && (currentQuery.getPagingTableId().equals(tableDesc) )){
		        // call a new table implementation method
		        return newImplementation(serveTableForm, request, mapping);
		    }
	        // it might be that we are forwarding (for example from a non-ajax request to the main ajax source on the page).
	        if (mapping.findForward(tableDesc) != null) {
	            // A forward named after tableDesc is used when no table is stored under that name.
	            return new ActionForward(mapping.findForward(tableDesc).getPath());
	        }
		}
		// HTMLTable objects go to the HTMLTable handling and collections go to the query handling;
		// anything else, including null, ends at "errorMapping".
		if (tableHTML instanceof HTMLTable) {
		    // call old html table implementation method
		    return oldImplementation(serveTableForm, request, mapping);
		}
        else if (tableHTML instanceof Collection) {
            // call a new table implementation method
            return newImplementation(serveTableForm, request, mapping);
        }
		// now we do not proceed and return with errors
		return new ActionForward(mapping.findForward("errorMapping").getPath());
	}

    /**
     * implementation for the new paging table framework.
     * @param serveTableForm - action form
     * @param request - request
     * @param mapping - mapping
     * @return the forward configured for the query, with the submitted properties appended
     */
    private ActionForward newImplementation(ServeTableForm serveTableForm, HttpServletRequest request, ActionMapping mapping){
        // Declared outside the try so the final path can be returned after the catch.
        String tmpMapping = "";
        HttpSession session = request.getSession();
        Collection queryResult = new ArrayList();
        String tableDesc = request.getParameter("tableDesc");
        // Any exception inside, such as a missing query, a non-numeric "from" or an unknown
        // forward name, is logged and turned into the "errorMapping" forward.
        try {
            // take from the session 
            AbstractQueryPaging query = (AbstractQueryPaging)session.getAttribute("currentQuery");
            // set the current locale
            query.setLocale((Locale)request.getSession().getAttribute("org.apache.struts.action.LOCALE"));
            
            // The request parameter takes priority over the form's action, which reset() sets to
            // "Submit"; an empty string means none of the action branches below run.
            String action = request.getParameter("action");
            if (action == null) {
                action = serveTableForm.getAction();
            }
            if (action == null) {
                action = "";
            }

            String forwardAction = null;
            // the request has come with a "submit" button pressed
            if ("Submit".equals(action)){
                if (logger.isDebugEnabled()) {
                	logger.debug("ServeTableAction - Submit");
                }
                // so we need to forward - 
                String propertyName = null;
                StringBuffer buttonName = null;
                forwardAction = "action=" + action;
                for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
                    String checkName = (String) names.nextElement();
                    if (checkName.startsWith("property(")) {
                        // Strips the "property(" prefix and the last character, so
                        // "property(color)" yields "color".
                        propertyName = checkName.substring("property(".length(), checkName.length() -1);
                        String propertyValue = request.getParameter(checkName);
                        // Values are URL encoded before being appended.
                        forwardAction = forwardAction + "&" + propertyName + "=" + URLEncoder.encode(propertyValue, "UTF-8");
                    }
                    else if (checkName.startsWith("submitButton")) {
                        if (checkName.equals("submitButton")) {
                            serveTableForm.setButton(request.getParameter("submitButton"));
                        }
                        else {
                            // Removes the 12-character "submitButton" prefix and then the last two
                            // characters, so "submitButtonSave.x" yields "Save".
                            buttonName = new StringBuffer(checkName.substring(12));
                            buttonName = new StringBuffer(buttonName.substring(0, buttonName.length() -2));
                            serveTableForm.setButton(buttonName.toString());
                        }
                    }
                }
            }

            // With an unrecognised action, including Submit, queryResult stays an empty list and
            // that empty list is what gets published under tableDesc.
            if (!"ChangeRowsPage".equals(action)) {
                if("Navigate".equals(action)){
                    int from = Integer.parseInt(request.getParameter("from"));
                	// the page that starts at that row, as GoToPage reads it, so that its number
                	// follows the offset (a query without pages has only the first)
                	queryResult = query.getRecordsAtPageNumber(query.getPageSize() > 0 ? from / query.getPageSize() + 1 : 1);
                }
                else if("GoToPage".equals(action)){
                    // The "from" parameter is read as a page number here, not a row offset as in
                    // Navigate.
                    int pageNumber = Integer.parseInt(request.getParameter("from"));
                    queryResult = query.getRecordsAtPageNumber(pageNumber);
                }
                else if("Next".equals(action)){
                	queryResult = query.nextPage();
                }
                else if("Previous".equals(action)){
                	queryResult = query.previousPage();
                }
                else if ("Sort".equals(action)) {
                    query.setSortedByColumn(request.getParameter("column"));
                    // Any value other than "true", ignoring case, sorts descending, including a
                    // missing parameter.
                    query.setAscending(Boolean.valueOf(request.getParameter("isAscending")));
                    query.sort();
                	queryResult = query.getList();
                }
            }

            if("ChangeRowsPage".equals(action)){
                query.setPageSize(new Integer(request.getParameter("rowsPage")));
                queryResult = query.getList();
            }

            // Publishes the page under tableDesc so the target page finds it in the request before
            // the session.
            request.setAttribute(tableDesc, queryResult);
            // A query with no forward of its own uses the forward named after tableDesc, and keeps
            // it for later requests.
            if (query.getForward() == null || query.getForward().equals("")) {
                query.setForward(tableDesc);
            }
            // allow tables (if not happy with ajax tokens in the url) to configure their own jsp to be included via forward
            tmpMapping = mapping.findForward(query.getForward()).getPath();

            if (forwardAction != null) {
                          
                // Adds the submit parameters with "&" when the configured path already has a query
                // string, otherwise starts one with "?".
                if (tmpMapping.indexOf("?") != -1) {
                    tmpMapping += "&" + forwardAction;
                    
                }
                else {
                    tmpMapping += "?" + forwardAction;
                }
            }
            
        }
        catch (Exception e) {
	    	
            logger.error("Error", e);
            return new ActionForward(mapping.findForward("errorMapping").getPath());
        }
        return new ActionForward(tmpMapping);

    }
	/**
	 * Implementation for the HTMLTable framework.
	 * @param serveTableForm
	 * @param request
	 * @param mapping
	 * @return
	 */
	private ActionForward oldImplementation(ServeTableForm serveTableForm, HttpServletRequest request, ActionMapping mapping){
		// HTMLTable handling: the table is changed in place and saved back into the session under
		// tableDesc.
		HttpSession session = request.getSession();
        String tableDesc = request.getParameter("tableDesc");
        //first check in the request using tableDesc as key.
        //in case we can show only one table in a page OR
        //we have not implemented session synchronization, then our best bet is to store our
        //tables as a session attributes. Duplicating behaviour of the page.
        //you should be prepared for session attribute conflict/race / (one attribute can hold one table or
        //another table).
        HTMLTable table = (HTMLTable)request.getAttribute(tableDesc);
        if (table == null) {
            table = (HTMLTable)session.getAttribute(tableDesc);
        }
        // With no table in request or session the user goes to "defaultMapping" rather than
        // "errorMapping".
        if (table == null) {
            return new ActionForward(mapping.findForward("defaultMapping").getPath());
        }

        String action = request.getParameter("action");
        if (action == null) {
            action = serveTableForm.getAction();
        }
        if (action == null) {
            action = "";
        }

        String forwardAction = null;
        try {

            // the request has come with a "submit" button pressed
            if ("Submit".equals(action)){
            	if (logger.isDebugEnabled()) {
            		logger.debug("ServeTableAction - Submit");
            	}
                // so we need to forward - 
                String propertyName = null;
                StringBuffer buttonName = null;
                forwardAction = "action=" + action;
                for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
                    String checkName = (String) names.nextElement();
                    if (checkName.startsWith("property(")) {
                        propertyName = checkName.substring("property(".length(), checkName.length() -1);
                        String propertyValue = request.getParameter(checkName);
                        // Unlike the query handling, submitted properties are set on the table as
                        // well as the action being put on the forward path.
                        table.setProperty(propertyName, propertyValue);
                    }
                    else if (checkName.startsWith("submitButton")) {
                        if (checkName.equals("submitButton")) {
                            serveTableForm.setButton(request.getParameter("submitButton"));
                        }
                        else {
                            // Same decoding as above: drops the 12-character "submitButton" prefix
                            // and the last two characters.
                            buttonName = new StringBuffer(checkName.substring(12));
                            buttonName = new StringBuffer(buttonName.substring(0, buttonName.length() -2));
                            serveTableForm.setButton(buttonName.toString());
                        }
                    }
                }
            }
            else if ((table != null) && !("ChangeRowsPage".equals(action))) {
                // On any other action, the last rows-per-page value is copied to the "before last"
                // slot, so both slots end up equal until the next change.
                Integer lastRowsPageValue = (Integer) (request.getSession().getAttribute("com.map.j2ee.struts.htmltable.taglib.lastRowsPageValue"));
                if (lastRowsPageValue != null) {
                    request.getSession().setAttribute("com.map.j2ee.struts.htmltable.taglib.beforeLastRowsPageValue", lastRowsPageValue);
                }
            }


            if("Navigate".equals(action)){
                table.setFrom(new Integer(request.getParameter("from")));
            }
            else if ("Sort".equals(action)) {
                table.setSortColumn(request.getParameter("column"));
                boolean isAscending = Boolean.valueOf(request.getParameter("isAscending")).booleanValue();
                table.setIsAscending(isAscending);
                Locale locale = (Locale)(request.getSession().getAttribute(Globals.LOCALE_KEY));
                table.sort(locale);                
            }
            if("ChangeRowsPage".equals(action)){
                // A non-numeric or missing "rowsPage" throws and leads to "errorMapping".
                table.setLength(new Integer(request.getParameter("rowsPage")));
                Integer lastRowsPageValue = (Integer) (request.getSession().getAttribute("com.map.j2ee.struts.htmltable.taglib.lastRowsPageValue"));
                Integer rowsPageValue = new Integer(table.getLength());
                // On the first change there is no previous value, so both session slots receive
                // the new size.
                if (lastRowsPageValue == null) {
                    lastRowsPageValue = rowsPageValue;
                }
                request.getSession().setAttribute("com.map.j2ee.struts.htmltable.taglib.beforeLastRowsPageValue", lastRowsPageValue);
                request.getSession().setAttribute("com.map.j2ee.struts.htmltable.taglib.lastRowsPageValue", rowsPageValue);

            }
            // save the table in the session
            session.setAttribute(tableDesc, table);
        }
        catch (Exception e) {
            logger.error("Error", e);
            return new ActionForward(mapping.findForward("errorMapping").getPath());
        }
        // The forward comes from the table's own mapping name; an unknown name throws here,
        // outside the try.
        String tmpMapping = mapping.findForward(table.getMapping()).getPath();
        if (forwardAction != null) {
        	
            if (tmpMapping.indexOf("?") != -1) {
                tmpMapping += "&" + forwardAction;
                
            }
            else {
                tmpMapping += "?" + forwardAction;
            }
        }
        return new ActionForward(tmpMapping);
	}
}

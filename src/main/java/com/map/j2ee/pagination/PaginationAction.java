/*
 * Base Struts2 action that reads displaytag table state from the HTTP request: the current page,
 * the sort order and the sorted column. Struts2 passes the request and response in through the
 * ServletRequestAware and ServletResponseAware callbacks, which store them in shared protected
 * fields. Each reader asks displaytag's ParamEncoder for the parameter name built from the table
 * id and a one-letter key, then reads that parameter. The readers must run only after the request
 * has been injected, since they use the stored field.
 */
package com.map.j2ee.pagination;

import com.opensymphony.xwork2.ActionSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.interceptor.ServletResponseAware;
import org.displaytag.util.ParamEncoder;

/**
 * Abstracción del componente org.displaytag.tags.TableTag; debe aplicarse en las
 * acciones cuyas vistas contengan una etiqueta de paginación.
 * <br>
 * A partir del identificador de la tabla recupera la página actual, el orden
 * y la columna que el usuario eligió.
 */

public abstract class PaginationAction extends ActionSupport 
											implements ServletRequestAware, ServletResponseAware {

	private static final long serialVersionUID = 1L;

	protected HttpServletRequest request;
	
	protected HttpServletResponse response;
	
	protected int getPage(String tableId){
		// Defaults to the first page when the parameter is absent or empty; a non-numeric value
		// makes Integer.parseInt throw NumberFormatException.
		int pageNum = 1;
		String param = new ParamEncoder(tableId).encodeParameterName("p");
		
		if(param != null){
			String page = request.getParameter(param);
			
			if(page != null && !page.equals("")){
				pageNum = Integer.parseInt(page);
			}			
		}
		
		return pageNum;
	}
	
	protected String getOrder(String tableId){
		// Returns null when the request has no such parameter, so callers choose their own default
		// order.
		String  order= null;
		String param = new ParamEncoder(tableId).encodeParameterName("o");
		
		if(param != null){
			order = request.getParameter(param);					
		}
		
		return  order;
	}
	
	protected String getColumnSort(String tableId){
		// Returns null when no column has been chosen, for example on the table's first display.
		String  sort = null;
		String param = new ParamEncoder(tableId).encodeParameterName("s");
		
		if(param != null){
			sort = request.getParameter(param);					
		}
		
		return  sort;
	}

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    public HttpServletResponse getResponse() {
        return response;
    }

    public void setResponse(HttpServletResponse response) {
        this.response = response;
    }
    
    
    /**
     * The Struts2 callback delegates to setRequest, so only one method writes the field.
     */
    public void setServletRequest(HttpServletRequest request) {
		setRequest(request);		
	}
    
	public void setServletResponse(HttpServletResponse response) {
		setResponse(response);		
	}
	
}

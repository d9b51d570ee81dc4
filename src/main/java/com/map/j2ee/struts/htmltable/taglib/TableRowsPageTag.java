package com.map.j2ee.struts.htmltable.taglib;

import com.map.j2ee.struts.htmltable.Depictable;
import com.map.j2ee.struts.htmltable.HTMLTable;
import com.map.j2ee.util.RequestUtils;
import com.map.j2ee.util.paging.AbstractQueryPaging;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.taglib.TagUtils;

/**
 * Representa una etiqueta Select con los posibles valores de rows/page para un displaytag.
 */
public class TableRowsPageTag extends TagSupport implements Depictable {
	private String name = null;
	private String key = null;
    
    // Referencias a la BD de mensajes
    private String localeKey = "org.apache.struts.action.LOCALE";
    private String bundle = "org.apache.struts.action.MESSAGE";
    
    private String info;
    private String rowsPageList;
    private HttpServletResponse response;
    private String baseURL;
    
    /**
     * Clases CSS a aplicar.
     */
    private String styleClass;

	/**
	 * Pone el valor de name.
	 * @param n
	 */
	public void setName(String n) {
		this.name = n;
	}

	/**
	 * Obtiene el valor de name.
	 * @return String
	 */
	public String getName() {
		return this.name;
	}

    /**
     * La clave del mensaje a obtener del bundle.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * La clave del mensaje a obtener del bundle.
     */
    public String getKey() {
        return key;
    }

	/**
	 * The message resources for this package, referenced of session level .
	 */
	public String getLocale() {
		return localeKey;
	}

	/**
	 * Sets the message resources for this package.
	 *
	 * @param localeKey The new message resources
	 */
	public void setLocale(String localeKey) {
		this.localeKey = localeKey;
	}

	/**
	 * The message resources for this package.
	 */
	public String getBundle() {
		return bundle;
	}

	/**
	 * Sets the message resources for this package.
	 *
	 * @param bundle The new message resources
	 */
	public void setBundle(String bundle) {
		this.bundle = bundle;
	}

    public void setStyleClass(String aStyleClass) {
        styleClass = aStyleClass;
    }

    public String getStyleClass() {
        return styleClass;
    }

    public String getRowsPageList() {
        return rowsPageList;
    }

    public void setRowsPageList(String aRowsPageList) {
        rowsPageList = aRowsPageList;
    }

    /**
     * Writes the rows-per-page selector built by init.
     */
    public int doStartTag() throws JspException {
        StringBuffer sb = new StringBuffer();
        init();

        sb.append(info);

        TagUtils.getInstance().write(super.pageContext, sb.toString());
        return SKIP_BODY;
    }

    /**
     * Works out the selected page size and builds the localized message holding the select
     * element.
     */
    private void init() throws JspException {
		response = (HttpServletResponse) super.pageContext.getResponse();
		baseURL= ((HttpServletRequest) super.pageContext.getRequest()).getContextPath();
		Object obj = RequestUtils.lookup(super.pageContext, name, null);
		int longitud = 0;
		
		if (obj instanceof HTMLTable) {
			HTMLTable htmlTable = (HTMLTable) obj;
			
			longitud = htmlTable.getLength();
			
			// El valor elegido se recuerda en sesión para las siguientes peticiones
			String rowsPageSelect = pageContext.getRequest().getParameter("rowsPage");
            // A non-numeric rowsPage parameter makes new Integer throw NumberFormatException.
            Integer rowsPageInteger = (rowsPageSelect != null) ? new Integer(rowsPageSelect) : null;
            // A positive requested size is stored in the session; otherwise the last stored size,
            // if any, overrides the table's length.
            if (rowsPageInteger != null && rowsPageInteger.intValue() > 0) {
                ((HttpServletRequest) pageContext.getRequest()).getSession().setAttribute("com.map.j2ee.struts.htmltable.taglib.lastRowsPageValue", rowsPageInteger);
                longitud = rowsPageInteger.intValue();
            } else {
            	Integer longitudInteger = (Integer) ((HttpServletRequest) pageContext.getRequest()).getSession().getAttribute("com.map.j2ee.struts.htmltable.taglib.lastRowsPageValue");
                if (longitudInteger != null)
                    longitud = longitudInteger.intValue();
            }
			
		}
		else if (obj instanceof Collection) {
			// Si es una colección puede que sea una consulta.
			// En tal caso tendrá que haber una query en sesion
			Object obj2 = RequestUtils.lookup(super.pageContext, "currentQuery", "session");
			if (obj2 == null)
				throw new JspException("No se han encontrado los datos de paginación de la consulta.");
			if (!(obj2 instanceof AbstractQueryPaging))
				throw new JspException("No se han encontrado los datos de paginación de la consulta.");
			// For query results the size comes only from the paging object, neither the request
			// nor the session.
			longitud = ((AbstractQueryPaging)obj2).getPageSize();
		}
		else {
			throw new JspException(new StringBuffer("Bean Type ").append(obj.getClass()).append(" not Supported").toString());
		}

        // Default message key; the stored key is kept for later uses of this instance until
        // changed.
        if (key == null)
            key = "htmltable.general.rowsPage";

        // The select markup is passed as argument {0} of the message.
        String args[] = { getInfoSelect(longitud) };
        info = TagUtils.getInstance().message(super.pageContext, bundle, localeKey, key, args);

        if (styleClass != null) {
        	info = new StringBuffer("<td class=").append(styleClass).append(">").append(info).append("</td>").toString();
        } else {
        	info = new StringBuffer("<td>").append(info).append("</td>").toString();
        }
	}

	private String getHref() {
        StringBuffer sb = new StringBuffer();
        // The rowsPage value is the literal '+ valRows + ', so inside the onChange single-quoted
        // string it joins the chosen option value into the URL at run time.
        sb.append(baseURL).append("/ServeTable.do?").append("action=ChangeRowsPage").append("&rowsPage='+ valRows + '").append("&tableDesc=").append(name);

        // Propagamos tambien los valores de openerForm y openerInput
        String openerForm = "";
        if (pageContext.getRequest().getParameter("openerForm") != null)
            openerForm = pageContext.getRequest().getParameter("openerForm");

        String openerInput = "";
        if (pageContext.getRequest().getParameter("openerInput") != null)
            openerInput = pageContext.getRequest().getParameter("openerInput");

        try {
            openerForm = URLEncoder.encode(openerForm, "UTF-8");
            openerInput = URLEncoder.encode(openerInput, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 siempre está soportado
        }

        sb.append("&openerForm=").append(openerForm);
        sb.append("&openerInput=").append(openerInput);

		return response.encodeURL(sb.toString());
	}

	/**
	 * Example: rowsPageList "10,20,50" with size 20 gives three options with 20 marked SELECTED;
	 * matching is by exact string, so " 20" would not match, and a null list makes StringTokenizer
	 * throw.
	 */
	private String getInfoSelect(int aLongitud) {
		StringBuffer sb = new StringBuffer("");
        String longitud = new StringBuffer().append(aLongitud).toString();

		String onChangeStr = " onChange=\"var valRows=this.options[this.selectedIndex].value;";
		onChangeStr += "document.location='"+getHref()+"'\"";

		sb.append("<SELECT NAME='rowsPage' ").append(onChangeStr).append(">");
		sb.append("\n");

		StringTokenizer stk = new StringTokenizer(rowsPageList, ",");
		while (stk.hasMoreTokens()) {
			String val = stk.nextToken();
			if ( val.equals(longitud) )
				sb.append("<OPTION VALUE='").append(val).append("'").append(" SELECTED>").append(val).append("</OPTION>");
			else
				sb.append("<OPTION VALUE='").append(val).append("'").append(">").append(val).append("</OPTION>");
		}

		sb.append("</SELECT>");
		return sb.toString();
	}

	/**
	 * Recomputes info on each call, so the session-stored page size is reread each time.
	 */
	public String drawStart() throws JspException {
		init();
		return info;
	}

	public String drawEnd() throws JspException {
		return "";
	}

	public void release() {
		super.release();
		name = null;
		info = null;
	}
}

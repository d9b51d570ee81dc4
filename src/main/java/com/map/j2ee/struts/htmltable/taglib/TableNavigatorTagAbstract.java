package com.map.j2ee.struts.htmltable.taglib;

import com.map.j2ee.struts.htmltable.Depictable;
import com.map.j2ee.struts.htmltable.HTMLTable;
import com.map.j2ee.util.RequestUtils;
import com.map.j2ee.util.paging.AbstractQueryPaging;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.taglib.TagUtils;

/**
 * Representa una barra de navegación para un displaytag
 */
public abstract class TableNavigatorTagAbstract extends TagSupport implements Depictable {
	private String name = null;
	private HttpServletResponse response;
	protected String baseURL = "";
    private int from;
	private int volume;
	private int length;

    // Referencias a la BD de mensajes
    protected String localeKey = "";
    protected String bundle = "";
    /**
     * Clases CSS a aplicar.
     */
    private String styleClass;

    /**
     * Defaults are the Struts locale and message-resources keys used by message lookups.
     */
    public TableNavigatorTagAbstract() {
      name = null;
      localeKey = "org.apache.struts.action.LOCALE";
      bundle = "org.apache.struts.action.MESSAGE";
    }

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

	//-------------------------------------------------------------------
	// Properties
	//-------------------------------------------------------------------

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

    /**
     * The styleClass value is written without quotes inside the td tag.
     */
    public int doStartTag() throws JspException {
        StringBuffer sb = new StringBuffer();
        sb.append(new StringBuffer("<td class=").append(styleClass).append(">").toString());
        sb.append(drawStart());
        sb.append("</td>");

        TagUtils.getInstance().write(super.pageContext, sb.toString());
        return SKIP_BODY;
    }

    protected abstract StringBuffer drawBar(int from, int volume, int length);
    
    /**
     * init must run first so from, volume and length hold the current table's values.
     */
    public String drawStart() throws JspException {
		init();
		return drawBar(from, volume, length).toString();
	}

	public String drawEnd() throws JspException {
		return "";
	}

	/**
	 * Reads paging state from an HTMLTable bean or, for a Collection, from the "currentQuery"
	 * session attribute; a null bean makes obj.getClass() throw NullPointerException.
	 */
	protected void init() throws JspException {
		response = (HttpServletResponse) super.pageContext.getResponse();
		baseURL= ((HttpServletRequest) super.pageContext.getRequest()).getContextPath();
		Object obj = RequestUtils.lookup(super.pageContext, name, null);
		if (obj instanceof HTMLTable) {
			from = ((HTMLTable) obj).getFrom();
			volume = ((HTMLTable) obj).getVolume();
			length = ((HTMLTable) obj).getLength();
		}
		else if (obj instanceof Collection) {
			// Si es una colección puede que sea una consulta.
			// En tal caso tendrá que haber una query en sesion
			Object obj2 = RequestUtils.lookup(super.pageContext, "currentQuery", "session");
			if (obj2 == null)
				throw new JspException("No se han encontrado los datos de paginación de la consulta.");
			if (!(obj2 instanceof AbstractQueryPaging))
				throw new JspException("No se han encontrado los datos de paginación de la consulta.");

			from = ((AbstractQueryPaging)obj2).getOffset();
			volume = ((AbstractQueryPaging)obj2).getRegNum();
			length = ((AbstractQueryPaging)obj2).getPageSize();
		}
		else {
			throw new JspException(new StringBuffer("Bean Type ").append(obj.getClass()).append(" not Supported").toString());
		}
	}

	/**
	 * Builds a ServeTable.do navigation URL carrying the table name and the caller's openerForm
	 * and openerInput parameters, URL-encoded and passed through encodeURL for session tracking.
	 */
	protected String getHref(int from) {
		StringBuffer sb = new StringBuffer();
		sb.append(baseURL).append("/ServeTable.do?").append("action=Navigate").append("&from=").append(from).append("&tableDesc=").append(name);

		// Propagamos tambien los valores de openerForm y openerInput
		String openerForm = "";
		if (pageContext.getRequest().getParameter("openerForm") != null)
			openerForm = pageContext.getRequest().getParameter("openerForm");

		String openerInput = "";
		if (pageContext.getRequest().getParameter("openerInput") != null)
			openerInput = pageContext.getRequest().getParameter("openerInput");

		// The exception cannot occur because UTF-8 is a required charset on every Java platform.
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
	 * Resets state so a pooled tag instance starts clean on its next use.
	 */
	public void release() {
		super.release();
		name = null;
		baseURL = null;
		response = null;
		from = 0;
		volume = 0;
		length = 0;
	}
}

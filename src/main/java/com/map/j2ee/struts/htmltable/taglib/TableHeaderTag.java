/*
 * Renders one column header of an HTML table as a JSP tag: the header text is wrapped in a sort
 * link when the column is sortable, and the column the table is currently sorted by gets an up or
 * down arrow image that links to the reverse order. doStartTag writes drawStart output for
 * sortable columns, the body is then included, and doEndTag writes drawEnd output. drawStart calls
 * init, which reads the current sort column and direction from the named bean and builds both sort
 * URLs, so drawEnd and drawArrow rely on state set by an earlier drawStart on the same instance.
 */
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

import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;

public class TableHeaderTag extends TagSupport implements Depictable
{
	private static Logger logger = Logger.getLogger(TableHeaderTag.class);

	private String name;
	private String field;
	private String value;
	/**
	 * Either "right" or "left"; drawStart calls drawArrow only for "left" and drawEnd only for
	 * "right", so any other value shows no arrow.
	 */
	private String arrowAlign = "right";
	/**
	 * Count of &nbsp; entities between the text and the arrow, parsed in drawArrow; a value that
	 * cannot be parsed is logged and 1 is used.
	 */
	private String textArrowSpace = "1";
	private boolean isSortable;

	/**
	 * Filled by init from the table bean; the header whose field equals sortField is the active
	 * sort column.
	 */
	private String sortField;
	private boolean isAscending;

	private String imagesPath;
	private String baseURL;
	/**
	 * columnURL sorts by this column and keeps the current direction, while imageURL asks for the
	 * opposite direction.
	 */
	private String columnURL;
	private String imageURL;
	private HttpServletResponse response;
	private String localeKey = Globals.LOCALE_KEY;
	private String bundle = Globals.MESSAGES_KEY;

	public String getLocale()
	{
		return localeKey;
	}

	public void setLocale(String locale)
	{
		this.localeKey = locale;
	}

	public String getBundle()
	{
		return bundle;
	}

	public void setBundle(String bundle)
	{
		this.bundle = bundle;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setField(String field)
	{
		this.field = field;
	}

	public String getField()
	{
		return field;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}

	public void setArrowAlign(String arrowAlign)
	{
		this.arrowAlign = arrowAlign;
	}

	public String getArrowAlign()
	{
		return arrowAlign;
	}

	public void setTextArrowSpace(String textArrowSpace)
	{
		this.textArrowSpace = textArrowSpace;
	}

	public String getTextArrowSpace()
	{
		return textArrowSpace;
	}

	public int doStartTag() throws JspException
	{
		StringBuffer tableHeader = new StringBuffer();

		// Non-sortable headers write nothing at the start, but their body is still included.
		if (isSortable)
		{
			tableHeader.append(drawStart());
		}
		TagUtils.getInstance().write(pageContext, tableHeader.toString());
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException
	{
		StringBuffer tableHeader = new StringBuffer();

		// drawEnd runs for every header, so the value text is written even when the column is not
		// sortable.
		tableHeader.append(drawEnd());

		TagUtils.getInstance().write(pageContext, tableHeader.toString());
		return EVAL_PAGE;
	}

	/**
	 * Sets imagesPath, reads the sort state and composes both sort URLs; it must run before
	 * drawArrow or drawEnd read them.
	 */
	protected void init() throws JspException
	{
		HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
		imagesPath = "images";

		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		baseURL = request.getContextPath();
		// If the images-path message lookup throws, the error is logged and imagesPath stays the
		// relative "images".
		try
		{
			imagesPath =
				baseURL + "/" + TagUtils.getInstance().message(pageContext, bundle, localeKey, "htmltable.images.path");
		}
		catch (JspException e)
		{
			logger.error("Error", e);
		}
		table:
		{
			// The type of the named bean decides where the sort state comes from: an HTMLTable
			// holds it directly, a Collection needs the AbstractQueryPaging stored under
			// "currentQuery" in session scope, and any other type throws.
			Object table = RequestUtils.lookup(pageContext, name, null);

			if (table instanceof HTMLTable)
			{
				HTMLTable htmlTable = (HTMLTable) table;
				sortField = htmlTable.getSortColumn();
				isAscending = htmlTable.getIsAscending();
			}
			else if (table instanceof Collection)
			{
				Object currentQuery = RequestUtils.lookup(pageContext,"currentQuery","session");
				if (table == null)
					throw new JspException("No se han encontrado los datos de paginación de la consulta.");
				else if (!(currentQuery instanceof AbstractQueryPaging))
					throw new JspException("No se han encontrado los datos de paginación de la consulta.");
				sortField = ((AbstractQueryPaging)currentQuery).getSortedByColumn();
				isAscending = ((AbstractQueryPaging)currentQuery).isAscending();
			} 
			
			else
				throw new JspException("Bean Type " + table.getClass() + " not Supported");
		}	
		// With context /app, field "name", ascending true and name "users", this gives
		// /app/ServeTable.do?action=Sort&column=name&isAscending=true&tableDesc=users.
		columnURL = baseURL + "/ServeTable.do?action=Sort" + "&column=" + field + "&isAscending=" + isAscending + "&tableDesc=" + name;

		imageURL = baseURL + "/ServeTable.do?action=Sort" + "&column=" + field + "&isAscending=";

		// The arrow link requests the reverse direction, so clicking it toggles the sort order.
		if (isAscending)
		{
			imageURL += "false";
		}
		else
		{
			imageURL += "true";
		}

		imageURL += "&tableDesc=" + name;

		// The openerForm and openerInput request parameters are URL-encoded, or left empty when
		// absent, so both links always carry these two parameters.
		String openerForm = pageContext.getRequest().getParameter("openerForm") == null ? "" : encodeParam(pageContext.getRequest().getParameter("openerForm"));
		String openerInput = pageContext.getRequest().getParameter("openerInput") == null ? "" : encodeParam(pageContext.getRequest().getParameter("openerInput"));
		columnURL += "&openerForm=" + openerForm;
		columnURL += "&openerInput=" + openerInput;
		imageURL += "&openerForm=" + openerForm;
		imageURL += "&openerInput=" + openerInput;

		// encodeURL is applied only after every parameter has been appended, so any session
		// encoding covers the full URL.
		columnURL = response.encodeURL(columnURL);
		imageURL = response.encodeURL(imageURL);

	}

	// Request values are URL-encoded before being written into the generated links.
	private static String encodeParam(String param)
	{
		try
		{
			return URLEncoder.encode(param, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return "";
		}
	}

	/**
	 * Returns the opening markup: the arrow first when arrowAlign is "left", then an opening
	 * anchor only for columns other than the active one, which gets no text link.
	 */
	public String drawStart() throws JspException
	{
		StringBuffer tableHeader = new StringBuffer();

		if (isSortable)
		{
			init();
			if (arrowAlign.equals("left"))
			{
				tableHeader.append(drawArrow());
			}

			if (!field.equals(sortField))
			{
				tableHeader.append("<a href=\"" + columnURL + "\">");
			}
		}
		return tableHeader.toString();
	}

	/**
	 * Completes what drawStart opened: the value text, then "</a>" for columns other than the
	 * active one, or the right-side arrow for the active one.
	 */
	public String drawEnd() throws JspException
	{
		StringBuffer tableHeader = new StringBuffer();
		if (value != null)
			tableHeader.append(value);

		if (isSortable)
		{
			if (!field.equals(sortField))
			{
				tableHeader.append("</a>");
			}
			else
			{

				if (arrowAlign.equals("right"))
					tableHeader.append(drawArrow());
			}

		}

		return tableHeader.toString();
	}

	private String drawArrow()
	{
		StringBuffer arrow = new StringBuffer();
		// Only the active sort column gets an arrow; any other column returns an empty string.
		if (field.equals(sortField))
		{
			int space = 1;
			try
			{
				space = Integer.parseInt(textArrowSpace);
			}
			catch (Exception e)
			{
				logger.error("Error:", e);
			}

			// Spacing goes on the side facing the text; with textArrowSpace "2" and right
			// alignment the output starts with &nbsp;&nbsp; before the anchor.
			if (arrowAlign.equals("right"))
			{
				for (int i = 0; i < space; i++)
				{
					arrow.append("&nbsp;");
				}
			}

			arrow.append("<a href=\"" + imageURL + "\">");

			String arrowImg = "<img border=\"0\" src=" + imagesPath + "/";
			// The image shows the current direction, up.gif for ascending, while its link targets
			// the reverse.
			if (isAscending)
				arrowImg += "up.gif";
			else
				arrowImg += "down.gif";
			arrow.append(arrowImg);
			arrow.append("></a>");
			if (arrowAlign.equals("left"))
			{
				for (int i = 0; i < space; i++)
				{
					arrow.append("&nbsp;");
				}
			}
			arrow.append("\n");
		}
		return arrow.toString();
	}

	/**
	 * Clears attributes and derived state when the handler is released; arrowAlign and
	 * textArrowSpace are set to null, and localeKey, bundle and imagesPath keep their values.
	 */
	public void release()
	{
		super.release();
		name = null;
		field = null;
		value = null;

		arrowAlign = null;
		textArrowSpace = null;
		sortField = null;

		columnURL = null;
		imageURL = null;
		baseURL = null;
		response = null;
		isAscending = false;
		isSortable = false;
	}

	public boolean isSortable()
	{
		return isSortable;
	}
	public void setSortable(boolean isSortable)
	{
		this.isSortable = isSortable;
	}

}

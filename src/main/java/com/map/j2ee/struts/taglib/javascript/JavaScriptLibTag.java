/*
 * Writes the page's general-purpose JavaScript into the output: four script elements for files
 * under /js, then whatever JavaScriptConvertTag and JavaScriptCalendarTag produce. Everything
 * happens in doStartTag. Each helper creates a nested tag, hands it this tag's pageContext so that
 * it writes to the same output, and runs its start and end calls. The script source URLs come from
 * a Struts RewriteTag, which writes the rewritten path between the quote characters printed around
 * it. Any body of this tag is skipped.
 */
package com.map.j2ee.struts.taglib.javascript;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.taglib.html.RewriteTag;

/**
 * <p>Incorpora las librerias JavaScript de uso general.</p>
 * 
 * Ademas de los ficheros de /js se incluyen:
 * <ul>
 * <li>JavaScriptConvertTag</li>
 * <li>JavaScriptCalendarTag</li>
 * </ul>
 */
public class JavaScriptLibTag extends TagSupport
{
	
	/**
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	public int doStartTag() 
		throws JspException
	{
		try
		{
			// The call order fixes the order of the script output in the page: the /js files
			// first, then the conversion code, then the calendar code.
			outputScriptSources();
			outputScriptConvert();
			outputScriptCalendar();
			
		}
		catch (IOException ioe)
		{
			// Only this fixed message reaches the JSP layer; the IOException's message and cause
			// are not attached.
			JspException e =new JspException("Error incorporando codigo javascript");
			throw e;
			
		}
		return SKIP_BODY;		

	}

	
	/**
	 * Incorpora el uso de los ficheros javascript de uso general
	 * @throws IOException
	 */
	private void outputScriptSources() 
		throws IOException, JspException
	{		
		// One RewriteTag instance serves all four files; setPage replaces the path before each
		// start/end pair.
		RewriteTag rewriteTag = 
				new RewriteTag();
		
		// The nested tag writes its URL through the page context, so the context must be set
		// before doStartTag.
		rewriteTag.setPageContext(pageContext);
		rewriteTag.setPage("/js/utils.js");
		
		pageContext.getOut().println("");
		// print, not println, so the URL written by the rewrite tag lands inside the open
		// attribute quote, e.g. <SCRIPT SRC="/ctx/js/utils.js">.
		pageContext.getOut().print("<SCRIPT SRC=\"");
		// The start/end pair writes the context-relative URL for the page set above.
		rewriteTag.doStartTag();
		rewriteTag.doEndTag();
		pageContext.getOut().println("\">");
		pageContext.getOut().println("</SCRIPT>");
		
		rewriteTag.setPageContext(pageContext);
		rewriteTag.setPage("/js/layout.js");
		
		pageContext.getOut().println("");
		pageContext.getOut().print("<SCRIPT SRC=\"");
		rewriteTag.doStartTag();
		rewriteTag.doEndTag();
		pageContext.getOut().println("\">");
		pageContext.getOut().println("</SCRIPT>");
		
		
		rewriteTag.setPageContext(pageContext);
		rewriteTag.setPage("/js/overlib.js");
		
		pageContext.getOut().println("");
		pageContext.getOut().print("<SCRIPT SRC=\"");
		rewriteTag.doStartTag();
		rewriteTag.doEndTag();
		pageContext.getOut().println("\">");
		pageContext.getOut().println("</SCRIPT>");
		
		rewriteTag.setPageContext(pageContext);
		rewriteTag.setPage("/js/nczXMLDOMWrapper.js");
		
		pageContext.getOut().println("");
		pageContext.getOut().print("<SCRIPT SRC=\"");
		rewriteTag.doStartTag();
		rewriteTag.doEndTag();
		pageContext.getOut().println("\">");
		pageContext.getOut().println("</SCRIPT>");
		
	}

	
	/**
	 * Incorpora el codigo javascript del calendario mediante JavaScriptCalendarTag.
	 * @throws IOException
	 */
	private void outputScriptCalendar() 
		throws IOException, JspException
	{		
		com.map.j2ee.struts.taglib.javascript.JavaScriptCalendarTag calendarTag=
			new com.map.j2ee.struts.taglib.javascript.JavaScriptCalendarTag();
		
		// The calendar tag gets the same page context, so its output follows the conversion code
		// in the same stream.
		calendarTag.setPageContext(pageContext);
		calendarTag.doStartTag();
		calendarTag.doEndTag();		
		
	}




	/**
	 * Incorpora el codigo javascript de conversion mediante JavaScriptConvertTag.
	 * @throws IOException
	 */
	private void outputScriptConvert() 
		throws IOException, JspException
	{		
		JavaScriptConvertTag convertTag=
			new JavaScriptConvertTag();
		
		// The conversion tag writes its code directly into this page's output before the calendar
		// code.
		convertTag.setPageContext(pageContext);
		convertTag.doStartTag();
		convertTag.doEndTag();
		
	}

	
}

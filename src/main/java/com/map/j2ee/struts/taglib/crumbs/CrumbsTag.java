/*
 * Renders a breadcrumb row from the Tiles definition stored in the request attribute DEFINITION,
 * whose crumbs attribute holds key|link|target strings. doStartLayoutTag builds the whole row in
 * one buffer, wraps the crumbs in the inherited panel, title and before-body markup, and writes it
 * out before the tag body is evaluated.
 */
package com.map.j2ee.struts.taglib.crumbs;

import fr.improve.struts.taglib.layout.crumb.Crumb;
import fr.improve.struts.taglib.layout.crumb.CrumbImpl;
import fr.improve.struts.taglib.layout.util.LayoutUtils;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;
import org.apache.struts.tiles.ComponentDefinition;

public class CrumbsTag extends fr.improve.struts.taglib.layout.crumb.CrumbsTag{

	
	public CrumbsTag() {
		super();
	}

	public int doStartLayoutTag() throws JspException {
		// A missing definition aborts rendering with a JspException instead of printing an empty
		// row.
		ComponentDefinition definition = (ComponentDefinition)pageContext.getRequest().getAttribute("DEFINITION"); 
		if ( definition == null ) 
			throw new JspException("Error - no se ha encontrado la definición para la petición.");

		StringBuffer htmlBuffer = new StringBuffer();
		doStartPanel(htmlBuffer);
		doPrintTitle(htmlBuffer);
		doBeforeBody(htmlBuffer);
		
		htmlBuffer.append("<tr>");
		htmlBuffer.append("<td>");
		       
		// A crumbs attribute that is absent or not a List yields an empty cell.
		Object value = definition.getAttribute("crumbs");
		if (value instanceof List){
			List crumbsList = (List)value;
			if (crumbsList != null){
				for (Iterator iter = crumbsList.iterator(); iter.hasNext();) {
					// Each entry has the form key|link|target
					String crumb = (String) iter.next();
					// Example: home|/index.do|_top gives key home, link /index.do and target _top,
					// while home alone leaves link and target null; an entry that is not a String
					// fails the cast.
					StringTokenizer st = new StringTokenizer(crumb,"|");
					
					String key = crumb;
					String link = null;
					String target = null;
					if (st.hasMoreTokens())
						key = st.nextToken();
					if (st.hasMoreTokens())
						link = st.nextToken();
					if (st.hasMoreTokens())
						target = st.nextToken();
					
					CrumbImpl crumb_bean = new CrumbImpl();
					crumb_bean.setTarget(target);
					crumb_bean.setLink(link);
					crumb_bean.setKey(key);
					print(htmlBuffer, crumb_bean);
				}
			}
		}
		htmlBuffer.append("</td>");
		htmlBuffer.append("</tr>");
		
		TagUtils.getInstance().write(pageContext, htmlBuffer.toString());
		
		return EVAL_BODY_INCLUDE;
	}
	
	public void print(StringBuffer buffer, Crumb crumb) throws JspException {
		if ( needSeparator() ) {
			buffer.append("&nbsp;");
			buffer.append("<SPAN CLASS=\"CRUMBS\">");
			buffer.append(getSeparator());
			buffer.append("&nbsp;");
			buffer.append("</SPAN>");
		}
		
		String styleClass = getStyleClass();
		if (styleClass != null) {
			// The level number is appended to the style class, so class crumb at level 2 becomes
			// crumb2.
			styleClass = styleClass + getLevel();
		}
		
		buffer.append("<a");
		if ( crumb.getLink() != null ) {
			buffer.append(" href=\"");
			// Links are prefixed with the context path, so /index.do in context /app becomes
			// /app/index.do; without a link the anchor gets no href and the target is ignored.
			buffer.append(((HttpServletRequest)pageContext.getRequest()).getContextPath());
			buffer.append(crumb.getLink());
			buffer.append("\"");
			if ( crumb.getTarget() != null ) {
				buffer.append(" target=\"");
				buffer.append(crumb.getTarget());
				buffer.append("\"");
			}
		}
		if ( styleClass != null) {
			buffer.append(" class=\"");
			buffer.append(styleClass);
			buffer.append("\"");
		}
		buffer.append(">");
		buffer.append(LayoutUtils.getLabel(this.pageContext, crumb.getKey(), null));
		buffer.append("</a>");
	}
}

/*
 * Renders a tab strip and then the selected tab's content, using the Struts-Tiles component
 * context for the parameter name and the list of MenuItem tabs. The selected index comes from the
 * request parameter with that name. Each tab links back to the current request URI with that
 * parameter set to the tab's position, followed by all current request parameters. CSS classes and
 * optional corner images come from the layout skin. The HTML is written in chunks through
 * TagUtils.write, so that the output of nested ImgTag and Tiles InsertTag calls lands in the right
 * place.
 */
package com.map.j2ee.struts.taglib.layout;

import fr.improve.struts.taglib.layout.skin.Skin;
import fr.improve.struts.taglib.layout.util.LayoutUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.ImgTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.tiles.beans.MenuItem;

/** 
 * <p> Tag para desplegar pesta&#241;as.
 */
public class TabsTag extends TagSupport
{   
    private static Logger logger = Logger.getLogger(TabsTag.class);
		
	/**
	 * Dibuja las pestañas seg&#250;n la configuración de Struts-Tiles.
	 */
	public int doStartTag() throws JspException {
	
		// Objetos para extraer la informacion de Struts/tiles
        ComponentContext compContext = (ComponentContext)
								       pageContext
                                       .getAttribute("org.apache.struts.taglib.tiles.CompContext",
                                                      PageContext.REQUEST_SCOPE);
		// Without the Tiles component context there is no tab list or parameter name to work with.
		if (compContext==null) {
			throw new JspException("Error - no se ha encontrado context tiles.");
		}
		
		// Extraer datos de la tabla
		String parameterName = 
			(String)compContext.getAttribute("parameterName");
			
		String selectedIndexStr = 
			(String)compContext.getAttribute("selectedIndexStr");

		List tabList =
			(List)compContext.getAttribute("tabList");
		
		// Configuración del skin
		Skin skin = LayoutUtils.getSkin(pageContext.getSession());

		String tabEnabledClass = 
			skin.getProperty("tabs.enabledClass");					
		String tabDisabledClass = 
			skin.getProperty("tabs.disabledClass");					
		String tabOuterClass = 
			skin.getProperty("tabs.outerClass");					
			
		// Boolean from a string is true only for "true", ignoring case, so a missing property
		// turns images off.
		boolean useImages = 
			(new Boolean(skin.getProperty("tabs.useImages"))).booleanValue();
	
		String topLeftEnabledImage = null;
		String topLeftDisabledImage = null;
		String topRightEnabledImage = null; 
		String topRightDisabledImage = null;

		// Datos de configuración para las imagenes
		if (useImages) {
			// Outside this branch the image paths stay null, and the null checks in the loop then
			// skip the corner image cells.
			topLeftEnabledImage = 
				skin.getProperty("tabs.topLeftEnabledImage");	
			topLeftDisabledImage = 
				skin.getProperty("tabs.topLeftDisabledImage");	 
			topRightEnabledImage = 
				skin.getProperty("tabs.topRightEnabledImage"); 
			topRightDisabledImage = 
				skin.getProperty("tabs.topRightDisabledImage");	
		}
		
		String href;
		
		
		// Contrucción del html de las pestañas
		StringBuffer buffer = new StringBuffer("");
			
			
	    int index = 0;
		int selectedIndex =	0;
		// If the parameter is absent, parseInt receives null and throws NumberFormatException,
		// which is logged, and the first tab is selected.
		try{
		    selectedIndex =	Integer.parseInt(
							pageContext.
                            getRequest().getParameter(parameterName));
		}catch(NumberFormatException e){
		    logger.error("Error:",e);
		}
		
		// An out-of-range index falls back to the first tab, e.g. 5 with three tabs gives 0. An
		// empty tabList would make the get below fail.
		if(selectedIndex < 0 || selectedIndex >= tabList.size()) selectedIndex = 0;
		
		// The loop assigns the same link again when it reaches the selected tab.
		String selectedBody = ((MenuItem)tabList.get(selectedIndex)).getLink();

		buffer.append("<table border=\"0\"  cellspacing=\"0\" cellpadding=\"0\" width=\"100%\">");
		buffer.append ("\n");
		buffer.append("<tr>");
		buffer.append ("\n");
		buffer.append("<td colspan=\"3\">");
		buffer.append("<table border=\"0\"  cellspacing=\"0\" cellpadding=\"3\">");
		buffer.append("<tr>");

		// Desplegar cabeceras de tablas
		for (Iterator iterator = tabList.iterator();
			iterator.hasNext(); )
		{
			MenuItem tab = 
                (MenuItem) iterator.next();
			 
			// Generar la URL para esta pestaña. Coger el URI de la peticion.
			       
			String requestURI =(String)pageContext.getRequest().getAttribute("requestURI");
			// Sin accion ejecutada (p.ej. al volver al input por errores de validacion) se usa el URI
			// pedido, no el de la pagina a la que se hizo forward
			if (requestURI==null) {
				// After a forward, the container stores the originally requested URI under this
				// attribute.
				requestURI =(String)pageContext.getRequest().getAttribute("javax.servlet.forward.request_uri");
			}
			if (requestURI==null) {			
				// Last fallback: the URI of the current request itself.
				requestURI =((HttpServletRequest)pageContext.getRequest()).getRequestURI();
			}
			// For requestURI /app/page.do, parameterName "tab" and the third tab, this gives
			// /app/page.do?tab=2.
			href=
				requestURI
					+"?"
					+parameterName
					+"="
					+index;

			// Añadir el resto de los parametros			
			for (Enumeration en = pageContext.getRequest().getParameterNames();en.hasMoreElements();) {				
				String paramName = (String)en.nextElement();
				String[] values = pageContext.getRequest().getParameterValues(paramName);
				for(int iCnt=0; iCnt< values.length; iCnt++){					
					try {
						// Every current parameter and each of its repeated values is appended,
						// with name and value URL-encoded as UTF-8.
						href = (href+"&"+URLEncoder.encode(paramName, "UTF-8")+"="+URLEncoder.encode(values[iCnt], "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						// Only the exception message is kept.
						throw new JspException(e.getMessage());
					}
				}
			};
			
			
			// Determinar que lo pestaña esta seleccionada
			String tabClass = tabDisabledClass;
			String topLeftImage = topLeftDisabledImage;
			String topRightImage = topRightDisabledImage;;
			
			    			
		    // index is the tab's zero-based position in tabList, matching the value put in its
		    // href.
		    if (index == selectedIndex) {
		            tabClass = tabEnabledClass;
		            selectedBody = tab.getLink();
		            topLeftImage = topLeftEnabledImage;
		            topRightImage = topRightEnabledImage;
            }
            // The increment comes after the comparison and the href, so the first tab is 0.
            index++;

			// Dibujar cabecera de tabla
			buffer.append ("\n");
			buffer.append("<td class=\""+ tabClass +"\">");
			buffer.append("<table><tr>");
			// The buffer is flushed before any ImgTag runs, because ImgTag writes straight to the
			// page output and would otherwise appear ahead of the buffered HTML.
			TagUtils.getInstance().write(this.pageContext, buffer.toString());			
			buffer = new StringBuffer("");
			
			// Bordes superiores (si hay imagenes)
			if(topLeftImage != null){				
				buffer.append("<td class=\""+ tabClass +"\">&nbsp;");
				TagUtils.getInstance().write(this.pageContext, buffer.toString());			
				// ImgTag writes an img element whose source is the context-relative skin image
				// path.
				ImgTag imgTag = new ImgTag();
				imgTag.setPageContext(pageContext);
				imgTag.setPage(topLeftImage);			
				imgTag.doStartTag();
				imgTag.doEndTag();
				buffer =  new StringBuffer("");
				buffer.append("</td>");
			}	

            		
            // armar la etiqueta
            String keyText = tab.getValue();
            // The MenuItem value serves as the key for the displayed label.
            String valueText = LayoutUtils.getLabel(pageContext, keyText, null);
	
			buffer.append("<td class=\""+ tabClass +"\">&nbsp;");
			// La URL lleva parametros de la peticion: se escapa para el atributo HTML
			buffer.append ("<a href=\""+ TagUtils.getInstance().filter(href) +"\">"+valueText+"</a>");
			buffer.append("&nbsp;</td>");
			buffer.append ("\n");
			buffer.append ("<td>&nbsp;</td>");
			TagUtils.getInstance().write(this.pageContext, buffer.toString());			
			buffer = new StringBuffer("");

			// Bordes superiores (si hay imagenes)
			if(topRightImage != null){				
				buffer.append("<td class=\""+ tabClass +"\">&nbsp;");
				TagUtils.getInstance().write(this.pageContext, buffer.toString());			
				ImgTag imgTag = new ImgTag();
				imgTag.setPageContext(pageContext);
				imgTag.setPage(topRightImage);			
				imgTag.doStartTag();
				imgTag.doEndTag();
				buffer =  new StringBuffer("");
				buffer.append("</td>");
			}	

			// The per-tab cell closes after a narrow spacer cell, and the next tab starts a new
			// cell in the same row.
			buffer.append("<td width=\"2\">&nbsp;</td>");
						
			// Fin de tabla
			buffer.append ("</tr></table>");
			buffer.append ("</td>");
			
		} // Fin del bucle de creacion de tabs

		// Fin de la tabla de pestañas
		buffer.append("</tr></table>");
		buffer.append ("\n");
		buffer.append ("</td>");
		buffer.append ("\n");
		buffer.append ("</tr>");
		buffer.append ("\n");

		
		// Primer borde.
		buffer.append ("<tr>");
		buffer.append ("\n");
		buffer.append ("<td height=\"1\" class=\""+ tabOuterClass +"\" colspan=\"3\" >&nbsp;</td>");
		buffer.append ("\n");
		buffer.append ("</tr>");
		buffer.append ("\n");
		
		
		// Desplegar el cuerpo
		buffer.append ("<tr>"); 		
		buffer.append ("\n");
		
		buffer.append ("<td width=\"1\" class=\""+ tabOuterClass +"\">&nbsp;</td>");
		buffer.append ("\n");
		buffer.append ("<td>");
		// The selected tab's MenuItem link is used as the Tiles definition or page name to insert,
		// with flush enabled.
		InsertTag insertTag = new InsertTag();
		insertTag.setPageContext(this.pageContext);
		insertTag.setName(selectedBody);
		insertTag.setFlush(true);
		// The opening cell HTML is written before the insert runs, so the inserted content appears
		// inside this td.
		TagUtils.getInstance().write(this.pageContext, buffer.toString());			
		buffer = new StringBuffer("");
		insertTag.doStartTag();
		insertTag.doEndTag();	
		
		buffer.append ("</td>");
		buffer.append ("<td width=\"1\" class=\""+ tabOuterClass +"\">&nbsp;</td>");
		buffer.append ("\n");
		buffer.append ("</tr>");
		buffer.append ("\n");
		


		// Ultimo borde.
		buffer.append ("<tr>");
		buffer.append ("\n");
		buffer.append ("<td height=\"1\" class=\""+ tabOuterClass +"\" colspan=\"3\" >&nbsp;</td>");
		buffer.append ("\n");
		buffer.append ("</tr>");
		buffer.append ("\n");

		// Cerrar tabla grande
		buffer.append( "</table>");

		TagUtils.getInstance().write(this.pageContext, buffer.toString());
		// Any body of this tag is included after the tab table.
		return EVAL_BODY_INCLUDE;


	}

	/**
	 * Continúa evaluando el resto de la página.
	 */
	public int doEndTag() throws JspException
    {
		// Processing continues with the rest of the page after the tag.
		return EVAL_PAGE;
    }



}

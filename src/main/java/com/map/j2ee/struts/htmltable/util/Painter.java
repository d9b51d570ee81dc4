package com.map.j2ee.struts.htmltable.util;

import com.map.j2ee.struts.htmltable.Area;
import com.map.j2ee.struts.htmltable.Parameter;
import com.map.j2ee.struts.htmltable.Region;
import com.map.j2ee.struts.htmltable.TagDescription;

import java.util.Iterator;
import java.util.Stack;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.beanutils.BeanUtils;

/**
 * <p>Pinta las partes de una tabla HTML que describe su definición (véase class Table): las
 * áreas (véase class Area) y los decoradores, creando las etiquetas que describe cada
 * TagDescription.</p>
 */
public class Painter {

	// Atributo de página con las etiquetas de los decoradores abiertos por drawTagsStart
	private static final String DECORATORS_KEY = "com.map.j2ee.struts.htmltable.util.Painter.decorators";

	private PageContext pageContext;
	private String name; // Nombre del bean con los datos de la tabla

	/**
	 * @param pageContext El contexto de la página
	 * @param name Nombre del bean con los datos de la tabla, que reciben las etiquetas
	 * "htmltableAware"
	 */
	public Painter(PageContext pageContext, String name) {
		this.pageContext = pageContext;
		this.name = name;
	}

	/**
	 * Pinta un área: una tabla con una fila por región, en el orden de sus nombres; cada etiqueta
	 * de la región pinta sus propias celdas.
	 */
	public String drawArea(Area area) throws JspException {
		// The class attribute is written only when the area has a styleClass.
		StringBuffer sb = new StringBuffer("\n<table width=\"100%\"");
		if (area.getStyleClass() != null) {
			sb.append(" class=\"").append(area.getStyleClass()).append("\"");
		}
		sb.append(">\n");
		// The TreeMap sorts regions by name as text, so a region "10" comes before "2".
		Iterator regions = new TreeMap(area.getRegions()).values().iterator();
		while (regions.hasNext()) {
			Region region = (Region) regions.next();
			// The region's align overrides the area's. If neither is set, the row gets no align
			// attribute.
			String align = region.getAlign() != null ? region.getAlign() : area.getAlign();
			sb.append("<tr");
			if (align != null) {
				sb.append(" align=\"").append(align).append("\"");
			}
			if (region.getStyleClass() != null) {
				sb.append(" class=\"").append(region.getStyleClass()).append("\"");
			}
			sb.append(">\n");
			for (int i = 0; i < region.getTagsDescription().size(); i++) {
				TagDescription td = (TagDescription) region.getTagsDescription().get(i);
				// Area tags get no parent tag.
				Tag tag = initializeTag(td, null);
				// Only the exact text "true" passes the table bean name. "TRUE" or "yes" do not.
				if ("true".equals(td.getHtmltableAware())) {
					setProperty(tag, "name", name);
				}
				tag.setPageContext(pageContext);
				// Each area tag is started and ended here, in its own buffer.
				sb.append(run(tag, pageContext, true, true));
			}
			sb.append("</tr>\n");
		}
		sb.append("</table>\n");
		return sb.toString();
	}

	/**
	 * Abre los decoradores de la tabla, en orden, y devuelve lo que pintan; drawTagsEnd los cierra.
	 */
	public static String drawTagsStart(Vector decorators, PageContext pageContext) throws JspException {
		StringBuffer sb = new StringBuffer();
		Vector tags = new Vector();
		for (int i = 0; i < decorators.size(); i++) {
			Tag tag = initializeTag((TagDescription) decorators.get(i), null);
			tag.setPageContext(pageContext);
			// Only the start runs now. The end runs in drawTagsEnd, so the decorators wrap
			// whatever the page writes in between.
			sb.append(run(tag, pageContext, true, false));
			tags.add(tag);
		}
		// A stack per page, so nested tables each close their own decorators: the last opened set
		// is the first closed.
		Stack open = (Stack) pageContext.getAttribute(DECORATORS_KEY);
		if (open == null) {
			open = new Stack();
			pageContext.setAttribute(DECORATORS_KEY, open);
		}
		open.push(tags);
		return sb.toString();
	}

	/**
	 * Cierra, en orden inverso, los decoradores que abrió el último drawTagsStart.
	 */
	public static String drawTagsEnd(Vector decorators, PageContext pageContext) throws JspException {
		StringBuffer sb = new StringBuffer();
		Stack open = (Stack) pageContext.getAttribute(DECORATORS_KEY);
		// With no open set, nothing is written and "" is returned.
		if (open != null && !open.isEmpty()) {
			Vector tags = (Vector) open.pop();
			for (int i = tags.size() - 1; i >= 0; i--) {
				Tag tag = (Tag) tags.get(i);
				sb.append(run(tag, pageContext, false, true));
				// Each tag is released right after its end has run.
				tag.release();
			}
		}
		return sb.toString();
	}

	/**
	 * Crea la etiqueta que describe <code>td</code> (su tipo es el nombre de la clase) y le
	 * asigna el estilo y los parámetros de la descripción.
	 */
	public static Tag initializeTag(TagDescription td, Tag parent) throws JspException {
		Tag tag;
		try {
			// type must name a class with a public no-argument constructor that implements Tag.
			// Any failure, including a class that is not a Tag, becomes a JspException.
			tag = (Tag) Class.forName(td.getType()).newInstance();
		} catch (Exception e) {
			throw new JspException("No se puede crear la etiqueta " + td.getType(), e);
		}
		tag.setParent(parent);
		// styleClass is set before the parameters, so a parameter named styleClass overrides it.
		if (td.getStyleClass() != null) {
			setProperty(tag, "styleClass", td.getStyleClass());
		}
		if (td.getParameters() != null) {
			for (int i = 0; i < td.getParameters().size(); i++) {
				Parameter parameter = (Parameter) td.getParameters().get(i);
				setProperty(tag, parameter.getName(), parameter.getValue());
			}
		}
		return tag;
	}

	private static void setProperty(Tag tag, String property, String value) throws JspException {
		try {
			BeanUtils.setProperty(tag, property, value);
		} catch (Exception e) {
			throw new JspException("No se puede asignar " + property + " a la etiqueta " + tag.getClass().getName(), e);
		}
	}

	// Ejecuta el comienzo y/o el final de la etiqueta y devuelve lo que escribe
	private static String run(Tag tag, PageContext pageContext, boolean start, boolean end) throws JspException {
		// pushBody redirects the page's out, so the tag output is captured rather than written in
		// place. popBody in finally restores the writer even if the tag throws.
		BodyContent out = pageContext.pushBody();
		try {
			if (start) {
				tag.doStartTag();
			}
			if (end) {
				tag.doEndTag();
			}
		} finally {
			pageContext.popBody();
		}
		// The return codes of doStartTag and doEndTag are ignored, and no body is ever evaluated.
		return out.getString();
	}
}

/*
 * JSP tag that builds a breadcrumb list from the Tiles "crumbs" list attribute and hands it, with
 * the style attribute, to a Crumb component. Struts calls getBean to create the component and then
 * populateParams. populateParams walks the Tiles attribute-context stack kept on the wrapped
 * request, turns each "name|link" string into a CrumbObj and stores the list on the component.
 */
package com.map.j2ee.struts2.tag.jstl;

import com.opensymphony.xwork2.util.ValueStack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.ServletRequestWrapper;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ui.ComponentTag;
import org.apache.tiles.Attribute;
import org.apache.tiles.BasicAttributeContext;
import org.apache.tiles.ListAttribute;

public class CrumbTag extends ComponentTag {

	private String style = null;

	private static final long serialVersionUID = 1L;

	@Override
	public Component getBean(ValueStack stack, HttpServletRequest req,
			HttpServletResponse res) {
		return new Crumb(stack, req, res);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void populateParams() {
		super.populateParams();

		Crumb crumbmodel = (Crumb) component;

		crumbmodel.setStyleClass(getStyle());

		List<CrumbObj> paramListCrumbs = new ArrayList<CrumbObj>();

		// The page request must be a ServletRequestWrapper, or this cast fails; the Tiles stack is
		// read from the request it wraps.
		ServletRequestWrapper resquestWrapper = (ServletRequestWrapper) pageContext
				.getRequest();
		Object obj = null;
		List list = null;

		obj = resquestWrapper.getRequest().getAttribute(
				"org.apache.tiles.AttributeContext.STACK");

		// Si el objeto contiene una lista
		if (obj instanceof List) {
			list = (List) obj;
			Iterator iterator = list.iterator();

			Object listItem;
			ListAttribute crumbsAttribute = null;

			// Encontramos el crumbs en la pila de atributos
			while (iterator.hasNext()) {
				listItem = iterator.next();
				if (listItem == null
						|| !(listItem instanceof BasicAttributeContext))
					continue;
				// Only the first BasicAttributeContext whose "crumbs" value is a ListAttribute is
				// used; null entries and other types are skipped.
				Object objCrumbs = ((BasicAttributeContext) listItem)
						.getAttribute("crumbs");
				if (objCrumbs instanceof ListAttribute) {
					crumbsAttribute = (ListAttribute) objCrumbs;
					break;
				}
			}

			// Evaluamos los tokens que vienen en el string "nombre de la
			// ruta|ruta del
			// enlace" y formamos la lista con cada par (nombre,ruta)
			if (crumbsAttribute != null
					&& crumbsAttribute.getValue() instanceof List) {
				List listAtt = (List) crumbsAttribute.getValue();

				Iterator iteratorAtt = listAtt.iterator();

				while (iteratorAtt.hasNext()) {
					listItem = iteratorAtt.next();
					Attribute att = (Attribute) listItem;
					// Each entry's value must be a String, or this cast fails.
					String text = (String) att.getValue();
					// "Home|/index.action" gives name "Home" and url "/index.action"; "Home" alone
					// gives url null; a third token is ignored; empty tokens are skipped, so "|/x"
					// gives name "/x".
					StringTokenizer strTokenizer = new StringTokenizer(text, "|");
					String key = text;
					String link = null;
					if (strTokenizer.hasMoreTokens()) {
						key = strTokenizer.nextToken();
					}
					if (strTokenizer.hasMoreTokens()) {
						link = strTokenizer.nextToken();
					}

					CrumbObj lc_crumb = new CrumbObj();
					lc_crumb.setNombre(key);
					lc_crumb.setUrl(link);

					paramListCrumbs.add(lc_crumb);
				}
			}
		}

		crumbmodel.setParamListCrumbs(paramListCrumbs);
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

}

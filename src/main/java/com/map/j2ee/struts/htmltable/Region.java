package com.map.j2ee.struts.htmltable;

import java.io.Serializable;
import java.util.Vector;

/**
 * <p>Descripción de una región de una tabla HTML</p>
 * <p>Representación en Java de la entidad "region". Permite para una tabla HTML definir
 * donde y como se dibuja. Cada región dibuja tantas etiquetas &lt;TR&gt;&lt;/TR&gt; como
 * para cada Block.</p>
 * @see TagDescription
 * @see Block
 *
 */
public class Region implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String align;
	private String styleClass;
	/**
	 * Cell descriptors that this region draws, in order.
	 */
	private Vector tagsDescription;

	public String toString () {
		StringBuffer sb = new StringBuffer ();
		sb.append (super.toString()+"[");
		sb.append ("align="+align);
		sb.append ("; styleClass="+styleClass);
		// Throws NullPointerException if tagsDescription was never set.
		for (int i=0; i<tagsDescription.size(); i++) {
			sb.append ("("+(TagDescription)tagsDescription.get(i)+")");
		}
		sb.append ("]");
		return (sb.toString());
	}

	/**
	 * @return Devuelve el atributo align.
	 */
	public String getAlign() {
		return align;
	}
	/**
	 * @param align El atributo align a establecer.
	 */
	public void setAlign(String align) {
		this.align = align;
	}
	/**
	 * @return Devuelve el atributo styleClass.
	 */
	public String getStyleClass() {
		return styleClass;
	}
	/**
	 * @param styleClass El atributo styleClass a establecer.
	 */
	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}
	/**
	 * @return Devuelve el atributo tagsDescription.
	 */
	public Vector getTagsDescription() {
		return tagsDescription;
	}
	/**
	 * @param tagsDescription El atributo tagsDescription a establecer.
	 */
	public void setTagsDescription(Vector tagsDescription) {
		this.tagsDescription = tagsDescription;
	}
}

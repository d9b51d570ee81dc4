package com.map.j2ee.struts.htmltable;

import java.io.Serializable;
import java.util.Vector;

/**
 * <p>Descripción asociada a un TR del HTML:genera el contenido de un TR de una tabla HTML</p>
 * <p>Representación en Java de la entidad "block". Cada uno de estos elementos genera
 * en la tabla HTML (para cada objeto "Region"),una etiqueta &lt;TR&gt;&lt;/TR&gt;, el
 * identificador "id" lo copia en el atributo "id" de la etiqueta &lt;TR&gt;, y el vector
 * de "TagDescription" contiene los descriptores de cada "td" que compone esa etiqueta
 * &lt;TR&gt; de la tabla HTML (véase class TagDesription)</p>
 * @see TagDescription
 */
public class Block implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Descriptors of the td cells, in the order they make up the row.
	 */
	private Vector tagsDescription;
	
	public String toString () {
		StringBuffer sb = new StringBuffer ();
		sb.append (super.toString()+"[");
		sb.append ("id="+id);
		// Throws NullPointerException if tagsDescription was never set.
		for (int i=0; i<getTagsDescription().size(); i++) {
			sb.append ("("+(TagDescription)getTagsDescription().get(i)+")");
		}
		sb.append ("]");
		return (sb.toString());
	}
	
	/**
	 * @param tagsDescription El atributo tagsDescription a establecer.
	 */
	public void setTagsDescription(Vector tagsDescription) {
		this.tagsDescription = tagsDescription;
	}
	/**
	 * @return Devuelve el atributo tagsDescription.
	 */
	public Vector getTagsDescription() {
		return tagsDescription;
	}
	/**
	 * @param id El atributo id a establecer.
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return Devuelve el atributo id.
	 */
	public String getId() {
		return id;
	}
}

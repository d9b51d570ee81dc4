package com.map.j2ee.struts.htmltable;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>Descripción de una  tabla HTML</p>
 * <p>Representación en Java de la entidad "table". Permite definir cómo se pinta
 * la tabla HTML y su contenido, a través de los métodos de esta clase setColumns(Vector)
 * y setAreas(Hashtable) se especifica las columnas HTML (véase class Column) y las
 * áreas (véase class Area) de la tabla.</p>
 */

public class Table implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String id;			     //Id de la tabla
	private String width;
	private String border;	         // Ancho en píxeles del borde de la tabla
	private String cellspacing;	 	 // Separación (espacio) entre celdas dentro de la tabla
	private String cellpadding;	 	 // Separación en píxeles entre el contenido de las celdas y la línea que las rodea
	private String styleClass;	 	 // CSS style asociado a la <TABLE>
	private String rowStyleHeader;	 // Nombre del estilo CSS utilizado para las filas <TR><TH> descriptor de la tabla
	private String rowStyleEven;	 // Nombre del estilo CSS utilizado para las filas <TR><TD> pares
	private String rowStyleOdd;   	 // Nombre del estilo CSS utilizado para las filas <TR><TD> impares
	private String rowStyleNoItemsText; // Nombre del estilo CSS utilizado para la fila que indica que la tabla no contiene elementos
	private String arrowAlign = "right"; // Alineamiento (izquierda o derecha) de la flecha de ordenación de la
	                                 // columna (wHtml=false). Valor por defecto: right
	private int textArrowSpace = 1;  // Espacio en caracteres entre el encabezado y la flecha de ordenación
	                                 // de la columna (wHtml=false). Valor por defecto: 1
	private String useTH = "false";  // Uso de THEAD y TH de HTML (wHtml=false). Valor por defecto: false
	private String noItemsText;	     // Texto a mostrar cuando la tabla no tiene elementos
	private String noItemsTextKey;	 // Clave dentro del boundle de mensajes que contiene el texto a mostrar cuando esta no tiene elementos
	private Vector columns = new Vector(); // Columnas de la tabla (solo wHtml=false)
	private Vector decorators = new Vector(); // Decoradores de la tabla
	private Hashtable areas;         // Áreas de la tabla (solo wHtml=true)
	private int rowsPerPage; //Número máximo de filas por página

	private int maxSize;   //Valor maximo de la tabla. Por defecto -1
	
	public Table () {
		// rowsPerPage 0 and maxSize -1 are the defaults for a table with no values set.
		rowsPerPage = 0;
		maxSize = -1;
	}

	public Table (Table table) {
		// Goes through the final setter so a subclass cannot change how width is copied.
		setWidth(table.getWidth());
		this.border = table.border;
		this.cellspacing = table.cellspacing;
		this.cellpadding = table.cellpadding;
		this.styleClass = table.styleClass;
		this.rowStyleHeader = table.rowStyleHeader;
		this.rowStyleEven = table.rowStyleEven;
		this.rowStyleOdd = table.rowStyleOdd;
		this.rowStyleNoItemsText = table.rowStyleNoItemsText;
		this.arrowAlign = table.arrowAlign;
		this.textArrowSpace = table.textArrowSpace;
		this.useTH = table.useTH;
		this.noItemsText = table.noItemsText;
		this.noItemsTextKey = table.noItemsTextKey;
		// Columns, decorators, areas and id are not copied: columns and decorators start as new
		// empty vectors, and areas and id stay null.
		this.rowsPerPage = table.rowsPerPage;
		this.maxSize = table.maxSize;
	}
	
	public String toString () {
		StringBuffer sb = new StringBuffer ();
		sb.append (super.toString()+"[");
		sb.append ("id="+id);
		sb.append ("; width="+getWidth());
		sb.append ("; border="+border);
		sb.append ("; cellspacing="+cellspacing);
		sb.append ("; cellpadding="+cellpadding);
		sb.append ("; styleClass="+styleClass);
		sb.append ("; rowStyleHeader="+rowStyleHeader);
		sb.append ("; rowStyleEven="+rowStyleEven);
		sb.append ("; rowStyleOdd="+rowStyleOdd);
		sb.append ("; rowStyleNoItemsText="+rowStyleNoItemsText);
		sb.append ("; arrowAlign="+arrowAlign);
		sb.append ("; textArrowSpace="+textArrowSpace);
		sb.append ("; useTH="+useTH);
		sb.append ("; noItemsText="+noItemsText);
		sb.append ("; noItemsTextKey="+noItemsTextKey);
		for (int i=0; i<decorators.size(); i++) {
			// Each decorator must be a TagDescription, or the cast throws ClassCastException.
			sb.append ("\n("+(TagDescription)decorators.get(i)+")");
		}
		// When areas was never set, as on a copy made with the copy constructor, no area is
		// listed.
		Enumeration e = (areas != null) ? areas.elements() : new Hashtable().elements();
		while (e.hasMoreElements()) sb.append ("\n("+(Area)e.nextElement()+")");
		for (int i=0; i<columns.size(); i++) {
			// Each entry must be a Column, or the cast throws ClassCastException.
			sb.append ("\n("+(Column)columns.get(i)+")");
		}
		sb.append ("]");
		return (sb.toString());
	}

	public int getMaxSize() {
		return maxSize;
	}	
	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}
	
	/**
	 * @param width El atributo Width.
	 */
	public final void setWidth(String width) {
		this.width = width;
	}

	/**
	 * @return Devuelve el atributo Width.
	 */
	public final String getWidth() {
		return width;
	}
	/**
	 * @param useTH El atributo useTH a establecer.
	 */
	public void setUseTH(String useTH) {
		this.useTH = useTH;
	}
	/**
	 * @return Devuelve el atributo useTH.
	 */
	public String getUseTH() {
		return useTH;
	}
	/**
	 * @param textArrowSpace El atributo textArrowSpace a establecer.
	 */
	public void setTextArrowSpace(int textArrowSpace) {
		this.textArrowSpace = textArrowSpace;
	}
	/**
	 * @return Devuelve el atributo textArrowSpace.
	 */
	public int getTextArrowSpace() {
		return textArrowSpace;
	}
	/**
	 * @param styleClass El atributo styleClass a establecer.
	 */
	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}
	/**
	 * @return Devuelve el atributo styleClass.
	 */
	public String getStyleClass() {
		return styleClass;
	}
	/**
	 * @param rowStyleOdd El atributo rowStyleOdd a establecer.
	 */
	public void setRowStyleOdd(String rowStyleOdd) {
		this.rowStyleOdd = rowStyleOdd;
	}
	/**
	 * @return Devuelve el atributo rowStyleOdd.
	 */
	public String getRowStyleOdd() {
		return rowStyleOdd;
	}
	/**
	 * @param rowStyleNoItemsText El atributo rowStyleNoItemsText a establecer.
	 */
	public void setRowStyleNoItemsText(String rowStyleNoItemsText) {
		this.rowStyleNoItemsText = rowStyleNoItemsText;
	}
	/**
	 * @return Devuelve el atributo rowStyleNoItemsText.
	 */
	public String getRowStyleNoItemsText() {
		return rowStyleNoItemsText;
	}
	/**
	 * @param rowStyleHeader El atributo rowStyleHeader a establecer.
	 */
	public void setRowStyleHeader(String rowStyleHeader) {
		this.rowStyleHeader = rowStyleHeader;
	}
	/**
	 * @return Devuelve el atributo rowStyleHeader.
	 */
	public String getRowStyleHeader() {
		return rowStyleHeader;
	}
	/**
	 * @param rowStyleEven El atributo rowStyleEven a establecer.
	 */
	public void setRowStyleEven(String rowStyleEven) {
		this.rowStyleEven = rowStyleEven;
	}
	/**
	 * @return Devuelve el atributo rowStyleEven.
	 */
	public String getRowStyleEven() {
		return rowStyleEven;
	}
	/**
	 * @return El atributo areas.
	 */
	public Hashtable getAreas() {
		return areas;
	}
	/**
	 * @param areas El atributo areas a establecer.
	 */
	public void setAreas(Hashtable areas) {
		this.areas = areas;
	}

	/**
	 * @return El atributo arrowAlign.
	 */
	public String getArrowAlign() {
		return arrowAlign;
	}
	/**
	 * @param arrowAlign El atributo arrowAlign a establecer.
	 */
	public void setArrowAlign(String arrowAlign) {
		this.arrowAlign = arrowAlign;
	}
	/**
	 * @return El atributo border.
	 */
	public String getBorder() {
		return border;
	}
	/**
	 * @param border El atributo border a establecer.
	 */
	public void setBorder(String border) {
		this.border = border;
	}
	/**
	 * @return El atributo cellpadding.
	 */
	public String getCellpadding() {
		return cellpadding;
	}
	/**
	 * @param cellpadding El atributo cellpadding a establecer.
	 */
	public void setCellpadding(String cellpadding) {
		this.cellpadding = cellpadding;
	}
	/**
	 * @return El atributo cellspacing.
	 */
	public String getCellspacing() {
		return cellspacing;
	}
	/**
	 * @param cellspacing El atributo cellspacing a establecer.
	 */
	public void setCellspacing(String cellspacing) {
		this.cellspacing = cellspacing;
	}
	/**
	 * @return El atributo columns.
	 */
	public Vector getColumns() {
		return columns;
	}
	/**
	 * @param columns El atributo columns a establecer.
	 */
	public void setColumns(Vector columns) {
		this.columns = columns;
	}
	/**
	 * @return El atributo decorators.
	 */
	public Vector getDecorators() {
		return decorators;
	}
	/**
	 * @param decorators El atributo decorators a establecer.
	 */
	public void setDecorators(Vector decorators) {
		this.decorators = decorators;
	}
	/**
	 * @return El atributo id.
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id El atributo id a establecer.
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return El atributo noItemsText.
	 */
	public String getNoItemsText() {
		return noItemsText;
	}
	/**
	 * @param noItemsText El atributo noItemsText a establecer.
	 */
	public void setNoItemsText(String noItemsText) {
		this.noItemsText = noItemsText;
	}
	/**
	 * @return El atributo noItemsTextKey.
	 */
	public String getNoItemsTextKey() {
		return noItemsTextKey;
	}
	/**
	 * @param noItemsTextKey El atributo noItemsTextKey a establecer.
	 */
	public void setNoItemsTextKey(String noItemsTextKey) {
		this.noItemsTextKey = noItemsTextKey;
	}
	/**
	 * @return El atributo rowsPerPage.
	 */
	public int getRowsPerPage() {
		return rowsPerPage;
	}
	/**
	 * @param rowsPerPage El atributo rowsPerPage a establecer.
	 */
	public void setRowsPerPage(int rowsPerPage) {
		this.rowsPerPage = rowsPerPage;
	}
}

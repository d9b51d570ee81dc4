package com.map.j2ee.struts.taglib.layout;

/***
 * <p>Despliega un campo en una línea sin imprimir separador.
 */
public class LineTag extends fr.improve.struts.taglib.layout.field.LineTag
{    
	
	
    /**
     * Left empty on purpose, so no separator is written between the label and the field.
     */
    public void doPrintSeparator(final StringBuffer sb) {
        // does nothing
    }
	
	
}

package com.map.j2ee.struts.taglib.layout;

import fr.improve.struts.taglib.layout.formatter.DispatchFormatter;

/** 
 * <p> Formateador de la aplicacion, basado en DispatchFormatter.
 */
public class LayoutFormatter 
	extends DispatchFormatter
	
{

}

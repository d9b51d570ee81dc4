package com.map.j2ee.struts.taglib.layout;

import fr.improve.struts.taglib.layout.field.AbstractLayoutFieldTag;
import fr.improve.struts.taglib.layout.util.BasicField;
import fr.improve.struts.taglib.layout.util.FieldInterface;

import javax.servlet.jsp.JspException;

/** 
 * <p> Campo que delega el inicio del despliegue en el propio tag si este lo implementa.
 *
 */
public class FrameworkField
extends BasicField
{

	/**
	 * Si el tag implementa FieldInterface, delega en el; si no, usa el comportamiento por defecto.
	 * @see fr.improve.struts.taglib.layout.util.BasicField#doStartField(StringBuffer, AbstractLayoutFieldTag, String, Object)
	 */
	public void doStartField(final StringBuffer in_buffer, final AbstractLayoutFieldTag in_tag, final String in_label, final Object in_value) throws JspException {

		// The tag decides how the field starts only when it implements FieldInterface. The tag is
		// also passed as an argument, so it can read its own state.
		if (in_tag instanceof FieldInterface) {
			((FieldInterface)in_tag).doStartField(in_buffer,in_tag,in_label,in_value);
			
		} else {
			// Tags without FieldInterface keep the inherited BasicField output unchanged.
			super.doStartField(in_buffer, in_tag, in_label, in_value);
		
		}

	}

}

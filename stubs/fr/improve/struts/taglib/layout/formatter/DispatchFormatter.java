/*
 * Stand-in for Struts-Layout's DispatchFormatter (fr.improve.struts.taglib.layout.formatter), which
 * no registry serves: formats a value by calling the public method of this formatter named after
 * the format, taking the value and the page context (e.g. format(value, "date", pc) calls
 * date(value, pc)); a subclass adds formats by adding methods.
 */
package fr.improve.struts.taglib.layout.formatter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

public class DispatchFormatter {

    public String format(Object value, String format, PageContext pageContext) throws JspException {
        if (format == null) {
            return value == null ? null : value.toString();
        }
        try {
            Method method = getClass().getMethod(format, new Class[] {Object.class, PageContext.class});
            Object result = method.invoke(this, new Object[] {value, pageContext});
            return result == null ? null : result.toString();
        } catch (NoSuchMethodException e) {
            throw new JspException("Formato desconocido: " + format);
        } catch (IllegalAccessException e) {
            throw new JspException("Formato " + format + ": " + e, e);
        } catch (InvocationTargetException e) {
            throw new JspException("Formato " + format + ": " + e.getTargetException(), e.getTargetException());
        }
    }
}

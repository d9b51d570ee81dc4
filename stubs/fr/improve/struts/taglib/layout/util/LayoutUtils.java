/*
 * Stand-in for Struts-Layout's LayoutUtils (fr.improve.struts.taglib.layout.util), which no
 * registry serves: the session skin, labels from the Struts message bundles, the user's locale,
 * copying a layout tag's properties onto the Struts tag that writes the element, bean lookups and
 * URLs.
 */
package fr.improve.struts.taglib.layout.util;

import fr.improve.struts.taglib.layout.skin.Skin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.Constants;
import org.apache.struts.util.MessageResources;

public class LayoutUtils {

    /** Bundle of the labels: null is the module's default bundle. */
    protected static String bundle = null;

    private static final String SKIN_KEY = LayoutUtils.class.getName() + ".SKIN";

    /** The skin of the session; the default skin is put there on first use. */
    public static Skin getSkin(HttpSession session) {
        Skin skin = (Skin) session.getAttribute(SKIN_KEY);
        if (skin == null) {
            skin = new Skin(Skin.getDefaultName());
            session.setAttribute(SKIN_KEY, skin);
        }
        return skin;
    }

    public static void setSkin(HttpSession session, String skin) {
        session.setAttribute(SKIN_KEY, new Skin(skin));
    }

    public static String getLabel(PageContext pageContext, String key, Object[] args) throws JspException {
        return getLabel(pageContext, bundle, key, args, false);
    }

    public static String getLabel(PageContext pageContext, String bundle, String key, Object[] args, boolean returnNull) throws JspException {
        return getLabel((HttpServletRequest) pageContext.getRequest(), pageContext.getServletContext(), bundle, key, args, returnNull);
    }

    /**
     * The message of key in the bundle (the request's module bundle first, then the application's),
     * in the locale of the session or else of the request. A key the bundle lacks gives null when
     * returnNull is set, else the key itself; no key gives null.
     */
    public static String getLabel(HttpServletRequest request, ServletContext context, String bundle, String key, Object[] args, boolean returnNull) throws JspException {
        if (key == null) {
            return null;
        }
        String bundleKey = bundle == null ? Globals.MESSAGES_KEY : bundle;
        MessageResources resources = (MessageResources) request.getAttribute(bundleKey);
        if (resources == null) {
            resources = (MessageResources) context.getAttribute(bundleKey);
        }
        if (resources == null) {
            throw new JspException("No se encuentra el bundle " + bundleKey);
        }
        Locale locale = null;
        HttpSession session = request.getSession(false);
        if (session != null) {
            locale = (Locale) session.getAttribute(Globals.LOCALE_KEY);
        }
        if (locale == null) {
            locale = request.getLocale();
        }
        String message = args == null ? resources.getMessage(locale, key) : resources.getMessage(locale, key, args);
        if (message == null && !returnNull) {
            return key;
        }
        return message;
    }

    public static Locale getLocale(PageContext pageContext) {
        return TagUtils.getInstance().getUserLocale(pageContext, null);
    }

    /**
     * Sets on dest every property that src can read under the same name with a fitting type and
     * whose value is not null.
     */
    public static void copyProperties(Object dest, Object src) throws JspException {
        Method[] setters = dest.getClass().getMethods();
        for (int i = 0; i < setters.length; i++) {
            Method setter = setters[i];
            if (!setter.getName().startsWith("set") || setter.getName().length() < 4 || setter.getParameterTypes().length != 1) {
                continue;
            }
            Method getter = findGetter(src.getClass(), setter.getName().substring(3));
            if (getter == null || !wrap(setter.getParameterTypes()[0]).isAssignableFrom(wrap(getter.getReturnType()))) {
                continue;
            }
            try {
                getter.setAccessible(true);
                Object value = getter.invoke(src, new Object[0]);
                if (value != null) {
                    setter.setAccessible(true);
                    setter.invoke(dest, new Object[] {value});
                }
            } catch (IllegalAccessException e) {
                throw new JspException("No se puede copiar " + setter.getName().substring(3) + ": " + e, e);
            } catch (InvocationTargetException e) {
                throw new JspException("No se puede copiar " + setter.getName().substring(3) + ": " + e.getTargetException(), e.getTargetException());
            }
        }
    }

    private static Method findGetter(Class type, String property) {
        String[] names = {"get" + property, "is" + property};
        for (int i = 0; i < names.length; i++) {
            try {
                Method getter = type.getMethod(names[i], new Class[0]);
                if (getter.getReturnType() != Void.TYPE) {
                    return getter;
                }
            } catch (NoSuchMethodException e) {
                // se prueba el siguiente nombre
            }
        }
        return null;
    }

    private static Class wrap(Class type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == Boolean.TYPE) {
            return Boolean.class;
        }
        if (type == Integer.TYPE) {
            return Integer.class;
        }
        if (type == Long.TYPE) {
            return Long.class;
        }
        if (type == Short.TYPE) {
            return Short.class;
        }
        if (type == Character.TYPE) {
            return Character.class;
        }
        if (type == Byte.TYPE) {
            return Byte.class;
        }
        return type == Float.TYPE ? Float.class : Double.class;
    }

    public static Object getProperty(Object bean, String name) throws JspException {
        try {
            return PropertyUtils.getProperty(bean, name);
        } catch (Exception e) {
            throw new JspException("No se puede leer la propiedad " + name + ": " + e, e);
        }
    }

    /** The property of the bean called name in any scope (the form's bean when name is null). */
    public static Object getBeanFromPageContext(PageContext pageContext, String name, String property) throws JspException {
        return TagUtils.getInstance().lookup(pageContext, name == null ? Constants.BEAN_KEY : name, property, null);
    }

    /** The URL of a forward, an href, a context-relative page or an action, with its parameters. */
    public static String computeURL(PageContext pageContext, String forward, String href, String page, Map params, String anchor, boolean redirect, String action) throws JspException {
        try {
            return TagUtils.getInstance().computeURL(pageContext, forward, href, page, action, null, params, anchor, redirect);
        } catch (MalformedURLException e) {
            throw new JspException(e.getMessage(), e);
        }
    }
}

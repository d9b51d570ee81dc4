/*
 * Extends BeanUtils so that getConvertedValue uses a LocaleConverter built for the locale stored
 * under the Struts locale key in the request's session.
 */
package com.map.j2ee.util.beanutils;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class LocaleBeanUtils extends BeanUtils {

    protected String localeKey = "org.apache.struts.action.LOCALE";
    protected Locale locale = null;

    public LocaleBeanUtils(HttpServletRequest aRequest) {
        super();
        locale = (Locale)aRequest.getSession().getAttribute(localeKey);
    }

    protected Object getConvertedValue(Class aClass, Object aValue) {
        LocaleConverter converter = new LocaleConverter(locale);
        return converter.convert(aClass,aValue);
    }
}

package com.map.j2ee.util.beanutils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * Copia de propiedades entre beans; cada valor pasa por getConvertedValue antes de
 * asignarse, de modo que las subclases deciden la conversion (ver LocaleBeanUtils).
 */
public class BeanUtils {

    /**
     * There is no state to set up.
     */
    public BeanUtils() {
        super();
    }

    /**
     * Copia cada propiedad legible de orig en la propiedad escribible del mismo nombre de dest;
     * un valor nulo no se copia y dest conserva el suyo (los VO no admiten colecciones nulas).
     */
    public void copyProperties(Object dest, Object orig)
        throws IllegalAccessException, InvocationTargetException {
        PropertyDescriptor[] descriptors = PropertyUtils.getPropertyDescriptors(orig);
        for (int i = 0; i < descriptors.length; i++) {
            String name = descriptors[i].getName();
            // "class" comes from getClass() and is never copied.
            if (!"class".equals(name) && PropertyUtils.isReadable(orig, name)
                    && PropertyUtils.isWriteable(dest, name)) {
                try {
                    // Only simple properties are read here. A getter missing at call time is
                    // caught below and the property is skipped.
                    Object value = PropertyUtils.getSimpleProperty(orig, name);
                    if (value != null) {
                        copyProperty(dest, name, value);
                    }
                } catch (NoSuchMethodException e) {
                    // propiedad no accesible: no se copia
                }
            }
        }
    }

    /**
     * Asigna value a la propiedad name (puede ser anidada) de bean, convertido al tipo de la
     * propiedad; una propiedad que no existe se ignora.
     */
    public void copyProperty(Object bean, String name, Object value)
        throws IllegalAccessException, InvocationTargetException {
        try {
            // A null type means the property does not exist on bean, so nothing is set.
            Class type = PropertyUtils.getPropertyType(bean, name);
            if (type != null) {
                PropertyUtils.setProperty(bean, name, getConvertedValue(type, value));
            }
        } catch (NoSuchMethodException e) {
            // propiedad sin metodo set: no se copia
        }
    }

    /**
     * Convierte el valor al tipo de la propiedad destino.
     */
    protected Object getConvertedValue(Class aClass, Object aValue) {
        // No conversion happens when the value already has the target type. Otherwise ConvertUtils
        // uses its registered converters, so "12" to Integer gives 12. Subclasses override this
        // method to change that.
        if (aValue == null || aClass.isInstance(aValue)) {
            return aValue;
        }
        return ConvertUtils.convert(aValue, aClass);
    }
}

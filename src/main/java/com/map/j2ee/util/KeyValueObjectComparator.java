package com.map.j2ee.util;

import java.util.Comparator;

/**
 * Comparador para ser usado como regla de ordenaci&oacute;n de listas
 * de objetos KeyValueObject.
 */
public class KeyValueObjectComparator implements Comparator {
    /** flag para diferenciar si comparo por descripcion o codigo */
    private boolean byCode = false;  
    
    /** 
     * Constructor de la clase comparadora.
     * 
     * @param byCode indica si comparo por descripcion (false) o codigo(true)
     */
    public KeyValueObjectComparator (boolean byCode) {
        super();
        this.byCode = byCode;
    }
    
    /**
     * Implementación del método <code>compare</code> para la ordenación
     * de listas de objetos KeyValueObject.
     * 
     * @param o1 primer objeto para comparar
     * @param o2 segundo objeto para comparar
     * @return int resultado de la comparación
     */
    public int compare(Object o1, Object o2) {
        String stringKey1;
        String stringKey2;
        // Both arguments must be KeyValueObject; any other type throws ClassCastException.
        KeyValueObject keyValue1 = (KeyValueObject) o1;
        KeyValueObject keyValue2 = (KeyValueObject) o2;
        if (byCode) {
            stringKey1 = keyValue1.getCodigo();
            stringKey2 = keyValue2.getCodigo();
        } else {
            stringKey1 = keyValue1.getDescripcion();
            stringKey2 = keyValue2.getDescripcion();
        }
        // A null key sorts before every non-null key; two null keys compare as equal.
        if (stringKey1 == null && stringKey2 == null) {
            return 0;
        }
        if (stringKey1 != null && stringKey2 == null) {
            return 1;
        }
        if (stringKey1 == null && stringKey2 != null) {
            return -1;
        }
        // se pasan a mayusculas antes de comparar
        return stringKey1.toUpperCase().compareTo(stringKey2.toUpperCase());
    }
}

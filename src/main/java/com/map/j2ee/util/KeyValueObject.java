/*
 * Holds a code and its description as a serializable pair of strings, set through the two-argument
 * constructor or the setters.
 */
package com.map.j2ee.util;

import java.io.Serializable;

public class KeyValueObject implements Serializable {
	private static final long serialVersionUID = 1L;
    private String codigo;
    private String descripcion;

    public KeyValueObject() {
    }

    public KeyValueObject(String aCodigo, String aDescripcion) {
        this.setCodigo(aCodigo);
        this.setDescripcion(aDescripcion);
    }

    public String getCodigo() {
        return this.codigo;
    }

    /**
     * Being final, it cannot be overridden, so the constructor's call never runs subclass code.
     */
    public final void setCodigo(String aCodigo) {
        this.codigo = aCodigo;
    }

    public String getDescripcion() {
        return this.descripcion;
    }

    public final void setDescripcion(String aDescripcion) {
        this.descripcion = aDescripcion;
    }
}

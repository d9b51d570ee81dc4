package com.map.j2ee.struts2.ejemplo;

import com.map.j2ee.struts.base.BaseAction;

import org.apache.log4j.Logger;

/**
 * Ejemplo de Struts 2 (struts.xml, /ejemplo.action): un formulario con el NIF, validado por
 * NifValidator (EjemploAction-validation.xml), y la provincia y el municipio elegidos en listas de
 * catalogo enlazadas (etiqueta selectcatalog), con las migas de la definicion Tiles fwk2.ejemplo.
 */
public class EjemploAction extends BaseAction {

	private static final long serialVersionUID = 1L;
	private static Logger log = Logger.getLogger(EjemploAction.class);

	/**
	 * Struts 2 fills these from request parameters of the same name, so the form field names must
	 * match the properties.
	 */
	private String nif;
	private String provincia;
	private String municipio;

	/**
	 * Solo se ejecuta con un NIF valido: lo confirma con un mensaje.
	 */
	public String executeAction() throws Exception {
		log.info("NIF " + nif + ", provincia " + provincia + ", municipio " + municipio);
		// The NIF fills the first placeholder of the ejemplo.struts2.nifValido message.
		addActionMessage(getText("ejemplo.struts2.nifValido", new String[] {nif}));
		return SUCCESS;
	}

	public String getNif() {
		return nif;
	}

	public void setNif(String nif) {
		this.nif = nif;
	}

	public String getProvincia() {
		return provincia;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public String getMunicipio() {
		return municipio;
	}

	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}
}

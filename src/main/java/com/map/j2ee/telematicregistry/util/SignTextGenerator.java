/*
 * Builds the HTML text to sign: callers set the procedure and add key/value pairs, then getSignTXT
 * renders a bold title, a fixed heading and one "key : value" line per field in insertion order.
 */
package com.map.j2ee.telematicregistry.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Utilidad para generar el texto a firmar
 *
 */
public class SignTextGenerator {

	private String procedure;
	private ArrayList fields = new ArrayList();

	public void setProcedure( String pProc) {
		procedure = pProc;
	}

	public void addField( KeyValue pCouple) {
		fields.add(pCouple);
	}

	public String getSignTXT() {

		StringBuffer signTXT = new StringBuffer();

		signTXT.append("<b>");
		// A procedure never set is appended as the text null.
		signTXT.append(procedure);
		signTXT.append("</b><br>");
		signTXT.append("Datos de la solicitud");
		signTXT.append("<br>");

		for (Iterator iter = fields.iterator(); iter.hasNext();) {
			KeyValue cv = (KeyValue) iter.next();
			signTXT.append(cv.getKey());
			signTXT.append(" : ");
			signTXT.append(cv.getValue());
			signTXT.append("<br>");
		}

		return signTXT.toString();
	}



}

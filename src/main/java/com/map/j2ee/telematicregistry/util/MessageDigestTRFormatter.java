package com.map.j2ee.telematicregistry.util;

/**
 * Clase para el formateo del message digest (hash, resumen) en telematicregistry
 */
public class MessageDigestTRFormatter {

	/** Separador para el message digest según su longitud */
	private static final String SEPARATOR = ".";

	/** Rango para el separador */
	private static final int RANGE = 4;

	/**
	 * Inserts a dot after every fourth character except at the end: "ABCDEFGH" becomes
	 * "ABCD.EFGH". Strings of four or fewer characters are unchanged.
	 */
	public static String formatMessageDigest (String pMessageDigest) {

		StringBuffer sb = new StringBuffer();
		int size = pMessageDigest.length();
		for (int i=0; i<size; i++) {
			sb.append(pMessageDigest.charAt(i));
			if (i != 0 && i < size - 1 && (i+1) % RANGE == 0) {
				sb.append(SEPARATOR);
			}
		}

		return sb.toString();
	}

}

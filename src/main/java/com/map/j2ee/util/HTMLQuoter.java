package com.map.j2ee.util;

/**
 * Prepara un texto para escribirlo dentro de una cadena JavaScript entre comillas simples de una
 * p&aacute;gina: escapa la barra invertida, la comilla simple y los saltos de l&iacute;nea.
 */
public class HTMLQuoter {

	/**
	 * Devuelve el texto escapado; null devuelve null. Por ejemplo "l'alba" da "l\'alba".
	 */
	public static String toQuoted(String text) {
		if (text == null)
			return null;
		// The capacity is only a starting size. The buffer grows when escapes make the text
		// longer.
		StringBuffer quoted = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Each character is handled once, so an added backslash is never escaped again: "a\b"
			// gives "a\\b".
			switch (c) {
			case '\\':
				quoted.append("\\\\");
				break;
			case '\'':
				quoted.append("\\'");
				break;
			case '\n':
				quoted.append("\\n");
				break;
			case '\r':
				quoted.append("\\r");
				break;
			default:
				quoted.append(c);
			}
		}
		return quoted.toString();
	}
}

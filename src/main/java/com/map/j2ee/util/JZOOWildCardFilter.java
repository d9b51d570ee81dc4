package com.map.j2ee.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Filtro de nombres de fichero con comodines: "*" equivale a cualquier secuencia de caracteres
 * (por ejemplo "*.pdf").
 */
public class JZOOWildCardFilter implements FilenameFilter {

	private Pattern patron;

	public JZOOWildCardFilter(String comodines) {
		StringBuffer regex = new StringBuffer();
		// Limit -1 keeps empty parts at the ends: "*.pdf" gives "" and ".pdf", so a trailing "*"
		// still adds ".*".
		String[] partes = comodines.split("\\*", -1);
		for (int i = 0; i < partes.length; i++) {
			if (i > 0) {
				regex.append(".*");
			}
			// Quoting makes '.' and '?' match literally.
			regex.append(Pattern.quote(partes[i]));
		}
		patron = Pattern.compile(regex.toString());
	}

	public boolean accept(File dir, String name) {
		// The whole name must match, and the match is case-sensitive: "*.pdf" rejects "A.PDF".
		return patron.matcher(name).matches();
	}
}

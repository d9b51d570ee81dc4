/*
 * Returns labels unchanged, ignoring arguments and the expressions flag.
 */
package com.map.j2ee.catalogs.interfaces;

public class DefaultLangAdapter  implements MultiLanguageAdapter {
	
	public String getLabel(String label, Object[] args, boolean expresions) {
		return label;
	}
}

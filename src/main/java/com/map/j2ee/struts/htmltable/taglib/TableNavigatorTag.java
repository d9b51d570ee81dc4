package com.map.j2ee.struts.htmltable.taglib;

/**
 * Representa una barra de navegación para un displaytag
 */
public class TableNavigatorTag extends TableNavigatorTagAbstract {
	/**
	 * Draw bar.
	 * @param from
	 * @param volume
	 * @param length
	 * @return StringBuffer
	 */
	protected StringBuffer drawBar(int from, int volume, int length ) {
		// Plain-text bar; First and Previous are inactive on row 0, Next and Last only when rows
		// remain after the current page.
		StringBuffer sb = new StringBuffer();
		if (from == 0)
			sb.append("First | Previous | ");
		else {
			sb.append(new StringBuffer("<a href=\"").append(getHref(0)).append("\">").toString())
				.append("First</a> | ");
			sb.append(new StringBuffer("<a href=\"").append(getHref(from - length)).append("\">").toString())
				.append("Previous</a> | ");
		}

		if (volume > from + length) {
			sb.append(new StringBuffer("<a href=\"").append(getHref(from + length)).append("\">").toString())
				.append("Next</a> | ");
			// The last page starts at the page holding the final row, also when volume is an exact
			// multiple of length.
			sb.append(new StringBuffer("<a href=\"").append(getHref(((volume - 1)/length) * length)).append("\">").toString())
				.append("Last</a>");
		}
		else {
			sb.append("Next | Last");
		}
		return sb;
	}
}

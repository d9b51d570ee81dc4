/*
 * Renders a page bar that lists every page, shows the current page in bold and links each other
 * page through getHref.
 */
package com.map.j2ee.struts.htmltable.taglib;

public class TableNavigator2Tag extends TableNavigatorTagAbstract
{
	protected StringBuffer drawBar(int offset, int regNum, int pageSize)
	{
		StringBuffer navigator = new StringBuffer();
		int actpage;


		for (int p = 0; p < regNum; p = p + pageSize)
		{
			// Page numbers start at 1: with page size 10, offset 20 is page 3.
			actpage = (p / pageSize) + 1;

			if (offset == p)
			{
				navigator.append("<b>" + actpage + "</b>");

			}
			else
			{

				navigator.append("<a href=\"" + getHref(p) + "\">" + actpage + "</a>");
			}
			navigator.append(" \n");
		}
		return navigator;

	}
}

/*
 * Renders a windowed navigation bar for a paged table: first and previous-block image links, a
 * block of up to pagesPerNavBar page numbers (10 by default) around the current offset, and
 * next-block and last image links. Disabled images replace links where a move is not possible.
 * Links come from the inherited getHref, and baseURL, bundle and localeKey are inherited fields.
 */
package com.map.j2ee.struts.htmltable.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;
import org.apache.struts.taglib.TagUtils;

public class TableNavigator3Tag extends TableNavigatorTagAbstract
{
	private static Logger logger = Logger.getLogger(TableNavigator3Tag.class);

	private String pagesPerNavBar = null;

	public void setPagesPerNavBar(String pagesPerNavBar)
	{
		this.pagesPerNavBar = pagesPerNavBar;
	}
	
	public String getPagesPerNavBar()
	{
		return pagesPerNavBar;
	}

	protected StringBuffer drawBar(int offset, int regNum, int pageSize)
	{
		StringBuffer navigator = new StringBuffer();

		int pagesPerBar = 10;

		if (pagesPerNavBar != null)
		{
			// A non-numeric pagesPerNavBar makes Integer.parseInt throw NumberFormatException.
			pagesPerBar = Integer.parseInt(pagesPerNavBar);
		}
		String imagesPath = "images";

		try
		{
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			baseURL = request.getContextPath();

			imagesPath =
				baseURL + "/" + TagUtils.getInstance().message(pageContext, bundle, localeKey, "htmltable.images.path");
		
		}
		catch (JspException e)
		{
			logger.error("Error", e);
		}

		int actpage;
		// First record of the block of pages that contains the current offset
		int startPage = (offset / (pagesPerBar * (pageSize - 0))) * (pagesPerBar * pageSize);
		// With page size 10, 10 pages per bar and offset 130, startPage is 100, previous is 0 and
		// next is 200.
		int previous = startPage - (pagesPerBar * pageSize);
		int next = startPage + (pagesPerBar * pageSize);

		// next becomes -1 when it lies beyond the start of the last full page: 150 records give a
		// limit of 150, so a next of 200 becomes -1.
		if (next > ((regNum / pageSize) * pageSize))
		{
			next = -1;
		}
		int endPage = startPage + (pagesPerBar * pageSize);

		if (endPage > regNum)
			endPage = regNum;

		// last is the offset of the final page; when the count divides evenly it steps back one
		// page, so 150 records give 140 and 155 give 150.
		int last = (regNum / pageSize) * pageSize;

		if (last == regNum)
			last = regNum - pageSize;

		// On the first page, first and previous are both shown disabled; otherwise first is
		// linked, and previous is linked only when an earlier block exists.
		if (offset == 0)
		{
			navigator.append("<img border=\"0\" src=\"" + imagesPath + "/first_dis.gif\">\n");
			navigator.append("<img border=\"0\" src=\"" + imagesPath + "/left_dis.gif\">\n");
		}
		else
		{

			navigator.append("<a href=\"" + getHref(0) + "\">");
			navigator.append("<img border=\"0\" src=\"" + imagesPath + "/first.gif\">");
			navigator.append("</a>");

			if (previous >= 0)
			{
				navigator.append("<a href=\"" + getHref(previous) + "\">");
				navigator.append("<img border=\"0\" src=\"" + imagesPath + "/left.gif\">");
				navigator.append("</a>");

			}
			else
			{
				navigator.append("<img border=\"0\" src=\"" + imagesPath + "/left_dis.gif\">\n");
			}

		}
		navigator.append("&nbsp;");

		for (int p = startPage; p < endPage; p = p + pageSize)
		{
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

		navigator.append("&nbsp;");

		// Forward links appear only when records remain after the current page; next is linked
		// only when a further block starts before regNum, while last is linked whenever this
		// branch runs.
		if (regNum > (offset + pageSize))
		{
			if (next >= 0 && next < regNum)
			{
				navigator.append("<a href=\"" + getHref(next) + "\">");
				navigator.append("<img border=\"0\" src=\"" + imagesPath + "/right.gif\">");
				navigator.append("</a>");

			}
			else
			{

				navigator.append("<img border=\"0\" src=\"" + imagesPath + "/right_dis.gif\">\n");
			}

			navigator.append("<a href=\"" + getHref(last) + "\">");
			navigator.append("<img border=\"0\" src=\"" + imagesPath + "/last.gif\">");
			navigator.append("</a>");

		}
		else
		{
			navigator.append("<img border=\"0\" src=\"" + imagesPath + "/right_dis.gif\">\n");
			navigator.append("<img border=\"0\" src=\"" + imagesPath + "/last_dis.gif\">\n");
		}
		return navigator;
	}

	/**
	 * Clearing pagesPerNavBar makes a reused handler fall back to 10 pages per bar.
	 */
	public void release()
	{
		super.release();
		pagesPerNavBar = null;
	}

}

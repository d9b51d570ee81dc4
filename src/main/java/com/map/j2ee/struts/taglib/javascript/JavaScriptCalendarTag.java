/*
 * Writes into the page one script block of calendar and date functions that share page-level
 * globals: the date format from the message bundle, the target field, the shown year and month and
 * the allowed year range. show_calendar must run first, since it creates the floating div and sets
 * the field; draw_calendar, calendar_move and calendar_pick then work on that state. convert_date
 * needs only parse_date and format_date, so it works without the calendar.
 */
package com.map.j2ee.struts.taglib.javascript;

import com.map.j2ee.struts.taglib.util.LayoutUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>Incorpora el calendario de los campos de fecha (DateFieldTag).</p>
 *
 * <ul>
 * <li>show_calendar(nombre, campo, evento, primerAnio, ultimoAnio): muestra junto al raton un mes
 * en el que al pulsar un dia se escribe la fecha en el campo.</li>
 * <li>convert_date(campo): completa la fecha tecleada ("1/2/24" o "01022024") con el formato de
 * fecha del bundle (org.apache.struts.taglib.bean.format.date).</li>
 * </ul>
 */
public class JavaScriptCalendarTag extends TagSupport
{
	public static final String FORMAT_KEY = "org.apache.struts.taglib.bean.format.date";

	public int doStartTag() throws JspException
	{
		String format = LayoutUtils.getLabel(pageContext, FORMAT_KEY, null);
		StringBuffer js = new StringBuffer();
		js.append("\n<script type=\"text/javascript\">\n");
		js.append("var calendarFormat = '").append(format).append("', calendarField, calendarYear, calendarMonth, calendarFirstYear, calendarLastYear;\n");
		js.append("function calendar_pad(n) { return n < 10 ? '0' + n : '' + n; }\n");
		js.append("function format_date(d) {\n");
		// Replaces only the first occurrence of each token; for dd/MM/yyyy and 5 February 2024 the
		// result is 05/02/2024.
		js.append("  return calendarFormat.replace('dd', calendar_pad(d.getDate())).replace('MM', calendar_pad(d.getMonth() + 1)).replace('yyyy', d.getFullYear());\n");
		js.append("}\n");
		// Los campos dia, mes y anio en el orden en que aparecen en el formato
		js.append("function parse_date(text) {\n");
		// Sorts the three tokens by their position in the format, so yyyy-MM-dd gives yyyy, MM, dd
		// and the typed numbers are read in that order.
		js.append("  var order = ['dd', 'MM', 'yyyy'].sort(function(a, b) { return calendarFormat.indexOf(a) - calendarFormat.indexOf(b); });\n");
		js.append("  var parts = String(text).match(/\\d+/g);\n");
		// A single run of eight digits is cut by the token lengths: 01022024 with dd/MM/yyyy gives
		// 01, 02, 2024.
		js.append("  if (parts && parts.length == 1 && parts[0].length == 8) {\n");
		js.append("    var digits = parts[0], lengths = {dd: 2, MM: 2, yyyy: 4}, pos = 0; parts = [];\n");
		js.append("    for (var i = 0; i < 3; i++) { parts.push(digits.substr(pos, lengths[order[i]])); pos += lengths[order[i]]; }\n");
		js.append("  }\n");
		js.append("  if (!parts || parts.length < 3) return null;\n");
		js.append("  var v = {};\n");
		js.append("  for (var j = 0; j < 3; j++) v[order[j]] = parseInt(parts[j], 10);\n");
		// Two-digit years are taken as 2000s, so 1/2/24 becomes 1 February 2024.
		js.append("  if (v.yyyy < 100) v.yyyy += 2000;\n");
		js.append("  var d = new Date(v.yyyy, v.MM - 1, v.dd);\n");
		// Date rolls overflowing values over, so 31/02 becomes early March; the day and month
		// checks then reject it with null.
		js.append("  return d.getDate() == v.dd && d.getMonth() == v.MM - 1 ? d : null;\n");
		js.append("}\n");
		js.append("function convert_date(field) {\n");
		js.append("  var d = parse_date(field.value);\n");
		js.append("  if (d) field.value = format_date(d);\n");
		js.append("}\n");
		js.append("function draw_calendar(year, month) {\n");
		js.append("  calendarYear = year; calendarMonth = month;\n");
		js.append("  var html = '<table><tr><th><a href=\"javascript:calendar_move(-1)\">&lt;</a></th><th colspan=\"5\">' + calendar_pad(month + 1) + '/' + year\n");
		js.append("    + '</th><th><a href=\"javascript:calendar_move(1)\">&gt;</a></th></tr><tr>';\n");
		// offset makes Monday the first column, so a month starting on Sunday gets 6 empty cells;
		// day 0 of the next month gives the last day, 29 for February 2024.
		js.append("  var offset = (new Date(year, month, 1).getDay() + 6) % 7, days = new Date(year, month + 1, 0).getDate();\n");
		js.append("  for (var i = 0; i < offset; i++) html += '<td></td>';\n");
		js.append("  for (var d = 1; d <= days; d++) {\n");
		// A new row starts whenever the cell index, empty cells included, is a multiple of 7.
		js.append("    if (d > 1 && (offset + d - 1) % 7 == 0) html += '</tr><tr>';\n");
		js.append("    html += '<td><a href=\"javascript:calendar_pick(' + d + ')\">' + d + '</a></td>';\n");
		js.append("  }\n");
		js.append("  document.getElementById('calendarDiv').innerHTML = html + '</tr></table>';\n");
		js.append("}\n");
		js.append("function calendar_move(delta) {\n");
		js.append("  var d = new Date(calendarYear, calendarMonth + delta, 1);\n");
		// Date wraps month -1 to December of the previous year; moves outside the year range are
		// ignored, but only when that bound was given.
		js.append("  if ((calendarFirstYear && d.getFullYear() < calendarFirstYear) || (calendarLastYear && d.getFullYear() > calendarLastYear)) return;\n");
		js.append("  draw_calendar(d.getFullYear(), d.getMonth());\n");
		js.append("}\n");
		js.append("function calendar_pick(day) {\n");
		js.append("  calendarField.value = format_date(new Date(calendarYear, calendarMonth, day));\n");
		js.append("  document.getElementById('calendarDiv').style.display = 'none';\n");
		// The field's own onblur handler, if any, runs as though the user had typed the date and
		// left the field.
		js.append("  if (calendarField.onblur) calendarField.onblur();\n");
		js.append("}\n");
		js.append("function show_calendar(fieldName, field, event, firstYear, lastYear) {\n");
		js.append("  var div = document.getElementById('calendarDiv');\n");
		js.append("  if (!div) {\n");
		js.append("    div = document.createElement('div'); div.id = 'calendarDiv'; div.className = 'calendar';\n");
		js.append("    div.style.position = 'absolute'; document.body.appendChild(div);\n");
		js.append("  }\n");
		js.append("  calendarField = field; calendarFirstYear = firstYear; calendarLastYear = lastYear;\n");
		// An empty or unparseable field opens the current month.
		js.append("  var d = parse_date(field.value) || new Date();\n");
		js.append("  draw_calendar(d.getFullYear(), d.getMonth());\n");
		js.append("  var e = event || window.event;\n");
		js.append("  div.style.left = (e.pageX || e.clientX) + 'px'; div.style.top = (e.pageY || e.clientY) + 'px';\n");
		js.append("  div.style.display = 'block';\n");
		js.append("}\n");
		js.append("</script>\n");
		try
		{
			pageContext.getOut().print(js.toString());
		}
		catch (IOException ioe)
		{
			throw new JspException("Error incorporando codigo javascript del calendario", ioe);
		}
		return SKIP_BODY;
	}
}

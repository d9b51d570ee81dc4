/*
 * Stand-in for Struts-Layout's DateFieldTag (fr.improve.struts.taglib.layout.field), which no
 * registry serves: a text field holding a date, with the client code of the calendar.
 */
package fr.improve.struts.taglib.layout.field;

import java.util.Calendar;
import java.util.Locale;

public class DateFieldTag extends TextFieldTag {

    /**
     * Adds the script that gives the calendar its starting date and language.
     */
    protected void includeClientCode(StringBuffer buffer, Calendar date, Locale locale) {
        buffer.append("<script type=\"text/javascript\">var calendarDefaultDate = new Date(");
        buffer.append(date.get(Calendar.YEAR)).append(",").append(date.get(Calendar.MONTH)).append(",");
        buffer.append(date.get(Calendar.DAY_OF_MONTH)).append("); var calendarLanguage = '");
        buffer.append(locale.getLanguage()).append("';</script>");
    }
}

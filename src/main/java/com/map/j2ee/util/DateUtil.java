package com.map.j2ee.util;

import com.map.j2ee.i18n.GenericResourceBundle;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class contains basic method for Date and Timestamp manipulation,
 * for example: Date to String conversor.</p>
 *
 */

public class DateUtil {

	private static Log logger = LogFactory.getLog(DateUtil.class);

	/**
	 * Defalt date format, case no present into config file
	 */
	private static final String FORMAT_DATE_DEFAULT = "dd/MM/yyyy";
	private static final String FORMAT_TIME_DEFAULT = "dd/MM/yyyy HH:mm:ss";
	/**
	 * Default SQL date format, case no present into config file
	 */
	private static final String FORMAT_DATE_SQL_DEFAULT = "dd/MM/yyyy";
	/**
	 * Default SQL (TO_DATE) time format, matching FORMAT_TIME_DEFAULT, case no present into config file
	 */
	private static final String FORMAT_TIME_SQL_DEFAULT = "dd/mm/yyyy hh24:mi:ss";

	/**
	 * Correct format for date time and sqldate (into bundle)
	 */
	private static final String I18N_KEY_FORMAT_DATE =
		"org.apache.struts.taglib.bean.format.date";
	private static final String I18N_KEY_FORMAT_TIME =
		"org.apache.struts.taglib.bean.format.time";
	private static final String I18N_KEY_FORMAT_SQLDATE =
		"org.apache.struts.taglib.bean.format.sql.date";
	private static final String I18N_KEY_FORMAT_SQLTIME =
		"org.apache.struts.taglib.bean.format.sql.time";

	/**
	 * Locate the locale dependent date format for the specified Locale
	 */
	public static String lookupDateFormat() {
		return lookupDateFormat(null);
	}

	/**
	 * A null locale asks the bundle without a locale; any null answer falls back to dd/MM/yyyy.
	 */
	public static String lookupDateFormat(Locale aLocale) {
		GenericResourceBundle resourceBundle =
			GenericResourceBundle.getInstance();

		String format = null;
		if (aLocale != null) {
			format =
				resourceBundle.getMessage(I18N_KEY_FORMAT_DATE, aLocale);
		} else {
			format = resourceBundle.getMessage(I18N_KEY_FORMAT_DATE);
		}

		if (format == null) {
			format = FORMAT_DATE_DEFAULT;
		}
		return format;

	}

	/**
	 * Locate the locale dependent time format for the specified Locale
	 */
	public static String lookupTimeFormat(Locale aLocale) {

		GenericResourceBundle resourceBundle =
			GenericResourceBundle.getInstance();

		String format = null;
		if (aLocale != null) {
			format =
				resourceBundle.getMessage(I18N_KEY_FORMAT_TIME, aLocale);
		} else {
			format = resourceBundle.getMessage(I18N_KEY_FORMAT_TIME);
		}

		if (format == null) {
			format = FORMAT_TIME_DEFAULT;
		}
		return format;
	}

	/**
	 * Locate the locale dependent date format for the specified Locale
	 */
	public static String lookupDateSQLFormat(Locale aLocale) {

		GenericResourceBundle resourceBundle =
			GenericResourceBundle.getInstance();

		String format = null;
		if (aLocale != null) {
			format =
				resourceBundle.getMessage(I18N_KEY_FORMAT_SQLDATE, aLocale);
		} else {
			format = resourceBundle.getMessage(I18N_KEY_FORMAT_SQLDATE);
		}

		if (format == null) {
			format = FORMAT_DATE_SQL_DEFAULT;

		}
		return format;

	}

	/**
	 * Locate the locale dependent time format for the specified Locale
	 */
	public static String lookupTimeSQLFormat(Locale aLocale) {

		GenericResourceBundle resourceBundle =
			GenericResourceBundle.getInstance();

		String format = null;
		if (aLocale != null) {
			format =
				resourceBundle.getMessage(I18N_KEY_FORMAT_SQLTIME, aLocale);
		} else {
			format = resourceBundle.getMessage(I18N_KEY_FORMAT_SQLTIME);
		}

		if (format == null) {
			// Falls back to the SQL time default when the bundle has no SQL time key.
			format = FORMAT_TIME_SQL_DEFAULT;

		}
		return format;

	}

	/**
	 * Identifica si el formato es de tipo año-mes-dia (yyyy?MM?dd) con
	 * alguno de los separadores admitidos.
	 *
	 * @param aFormato String
	 * @return boolean
	 */
	public static boolean isWeightedYearPattern(String aFormato) {
		// Only exact matches count, so "yyyy/MM/dd" is true but "yyyy-M-d" or "YYYY-MM-dd" is
		// false.
		String[] separadores = { "/", "-", ".", "_" };
		for (int iCnt = 0; iCnt < separadores.length; iCnt++) {
			if (aFormato.equals("yyyy" +
				separadores[iCnt] +
				"MM" +
				separadores[iCnt] +
				"dd")) {
				return true;
			}

		}
		return false;
	}

	/**
	 * parse a java.util.Date in to a String, using as pattern in aFormat.
	 *
	 * @param aCal Date
	 * @param aFormat String
	 * @return String
	 */
	public static String date2String(Date aCal,
		String aFormat) {
		if (aCal == null) {
			return null;
		}
		// A new SimpleDateFormat per call, because that class is not thread-safe and these methods
		// are static.
		SimpleDateFormat sdf = new SimpleDateFormat(aFormat);
		return sdf.format(aCal);
	}

	/**
	 * parse a java.util.Date in to a String, using the locale dependent format.
	 *
	 * @param aCal Date
	 * @return String
	 */
	public static String date2String(Date aCal,
		Locale aLocale) {
		String tmpFormat =
			DateUtil.lookupDateFormat(aLocale);
		return DateUtil.date2String(aCal, tmpFormat);
	}

	/**
	 * parse a java.util.Date in to a String, using the locale dependent format.
	 *
	 * @param aCal Date
	 * @return String
	 */
	public static String time2String(Date aCal,
		Locale aLocale) {
		String tmpFormat =
			DateUtil.lookupTimeFormat(aLocale);
		return DateUtil.date2String(aCal, tmpFormat);
	}
	/**
	 * parse a String in to a java.util.Date.
	 *
	 * @param data String
	 * @param aFormat String
	 * @return Date
	 * @throws Exception
	 */
	public static Date string2Date(String data,
		String aFormat) throws Exception {
		// Both null and the empty string return null instead of throwing ParseException.
		if (data == null) {
			return null;
		} else if ( data.equals("") ) {
			return null;
		}
		// Parsing is lenient here, so "32/01/2020" rolls over to 1 February 2020 instead of
		// failing.
		SimpleDateFormat sdf = new SimpleDateFormat(aFormat);
		return sdf.parse(data);
	}

	/**
	 * parse a String in to a java.util.Date, using the locale dependent format.
	 *
	 * @param data String
	 * @return Date
	 * @throws Exception
	 */
	public static Date string2Date(String data,
		Locale aLocale) throws Exception {
		String tmpFormat =
			DateUtil.lookupDateFormat(aLocale);
		return DateUtil.string2Date(data, tmpFormat);
	}

	/**
	 * parse a String in to a java.util.Date, using as pattern aFormat.
	 *
	 * @param data String
	 * @param aFormat String
	 * @return Date
	 * @throws Exception
	 */
	public static Date string2Calendar(String data,
		String aFormat) throws Exception {
		if (data == null) {
			return null;
		} else if ( data.equals("") ) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(aFormat);
		return sdf.parse(data);
	}

	/**
	 * parse a String in to a java.util.Date, using the locale dependent format.
	 *
	 * @param data String
	 * @return Date
	 * @throws Exception
	 */
	public static Date string2Calendar(String data,
		Locale aLocale) throws Exception {
		// Uses the time format, unlike string2Date which uses the date format for the same locale.
		String tmpFormat =
			DateUtil.lookupTimeFormat(aLocale);
		return DateUtil.string2Calendar(data, tmpFormat);
	}

	/**
	 * This method take an argument of type <code>java.util.Date</code> and
	 * return an object of type <code>java.sql.Timestamp</code>, that represent
	 * the aDate. This <code>java.sql.Timestamp</code> can be insert in the
	 * database.
	 * @param aDate a <code>java.util.Date</code> object
	 * @return a <code>java.sql.Timestamp</code> object
	 */
	public static Timestamp date2Timestamp(Date aDate) {
		// Throws NullPointerException on a null date.
		return new Timestamp(aDate.getTime());
	}

	/**
	 * This method take an argument of type <code>java.Calendar</code> and
	 * return an object of type <code>java.sql.Timestamp</code>.
	 * @param aCal a <code>java.Calendar</code> object
	 * @return <code>java.sql.Timestamp</code> object
	 */

	public static Timestamp calendar2Timestamp(Calendar aCal) {
		return new Timestamp(aCal.getTime().getTime());
	}

	/**
	 * This method take an argument of type <code>java.util.Date</code> and
	 * return an object of type <code>java.util.Calendar</code> using the default
	 * timezone and locale.
	 * @param aDate a <code>java.util.Date</code> object
	 * @return <code>java.util.Calendar</code> object
	 */

	public static Calendar date2Calendar(Date aDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(aDate);
		return cal;
	}

	/**
	 * Comprueba si el texto es una fecha valida segun el formato del locale
	 */
	public static boolean isDate(String aData, Locale aLocale) {
		String tmpFormat =
			DateUtil.lookupDateFormat(aLocale);
		return DateUtil.isDate(aData, tmpFormat);
	}

	/**
	 *
	 * @param aDate String
	 * @param aFormat String
	 * @return boolean
	 */
	public static boolean isDate(String aDate,
		String aFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(aFormat);
		try {
			// Strict parsing rejects "31/02/2020". A trailing extra text after a valid date still
			// parses, since parse(String) stops at the end of the match.
			sdf.setLenient(false);
			sdf.parse(aDate);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * Comprueba si el texto es una fecha y hora valida segun el formato del locale
	 */
	public static boolean isTime(String aData, Locale aLocale) {
		String tmpFormat =
			DateUtil.lookupTimeFormat(aLocale);
		return DateUtil.isTime(aData, tmpFormat);
	}

	/**
	 *
	 * @param aDate String
	 * @param aFormat String
	 * @return boolean
	 */
	public static boolean isTime(String aDate,
		String aFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(aFormat);
		try {
			sdf.setLenient(false);
			sdf.parse(aDate);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * Devuelve la fecha actual (dd-mm-aaaa 00:00)
	 */
	public static Date getFechaActual() {
		Calendar fechaActual = Calendar.getInstance();

		// Nos interesa solo la fecha y no la hora.
		int year = fechaActual.get(Calendar.YEAR);
		int month = fechaActual.get(Calendar.MONTH);
		int date = fechaActual.get(Calendar.DAY_OF_MONTH);
		// clear() zeroes hour, minute, second and millisecond so the result is midnight of today
		// in the default time zone.
		fechaActual.clear();
		fechaActual.set(year, month, date);

		return fechaActual.getTime();
	}

	/**
	 * Pasada una fecha devuelve la fecha del Calendar con hora a 0
	 */
	public static Calendar getFecha(Calendar aCalendar) {
		// The result uses the default time zone of a new Calendar, not the time zone of aCalendar.
		Calendar fecha = Calendar.getInstance();

		// Nos interesa solo la fecha y no la hora.
		int year = aCalendar.get(Calendar.YEAR);
		int month = aCalendar.get(Calendar.MONTH);
		int date = aCalendar.get(Calendar.DAY_OF_MONTH);
		fecha.clear();
		fecha.set(year, month, date);

		return fecha;
	}

	/**
	 * Dado un string con formato dd/MM/yyyy obtiene un tipo Date correcto
	 */
	public static Date getDate(String sDate) {

		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		Date fecha = null;
		try {
			fecha = formatter.parse(sDate);
		} catch (ParseException e) {
			// The error is only logged when debug is enabled, and a parse failure returns null.
			if (logger.isDebugEnabled()) {
				logger.error("Formato incorrecto de fecha: " + sDate);
			}
			fecha = null;
		}
		return fecha;
	}

	/**
	 * Devuelve el último dia del mes
	 */
	public static Date dUltimoDiaMes(Date dFecha) {
		Calendar calFecha = Calendar.getInstance();
		calFecha.clear();
		calFecha.setTime(dFecha);
		// Month + 1 past December rolls into January of the next year; stepping back one day from
		// the first of that month gives e.g. 31/12 for any December date.
		calFecha.set(calFecha.get(Calendar.YEAR), calFecha.get(Calendar.MONTH) +
			1, 1);
		calFecha.add(Calendar.DATE, -1);
		return new Date(calFecha.getTime().getTime());
	}
}

/*
 * Converts strings to and from numbers, dates, calendars and booleans, using format patterns
 * chosen for one locale. convert handles each case: a null value gives the default value, a String
 * target goes through convert2String, a String source goes through convertString2Object, and
 * anything else is returned unchanged. A pattern comes from formatStr first, then from the bundle
 * entry named by formatKey, and otherwise from a per-type key in the ApplicationResources bundle
 * loaded for the locale. A null locale falls back to the JVM default.
 */
package com.map.j2ee.util.beanutils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;
import org.apache.struts.util.MessageResources;

public class LocaleConverter implements Converter {

    public final static String SQL_TIMESTAMP_FORMAT_KEY = "org.apache.struts.taglib.bean.format.sql.timestamp";
    public final static String SQL_DATE_FORMAT_KEY = "org.apache.struts.taglib.bean.format.sql.date";
    public final static String SQL_TIME_FORMAT_KEY = "org.apache.struts.taglib.bean.format.sql.time";
    public final static String DATE_FORMAT_KEY = "org.apache.struts.taglib.bean.format.date";
    public final static String INT_FORMAT_KEY = "org.apache.struts.taglib.bean.format.int";
    public final static String FLOAT_FORMAT_KEY = "org.apache.struts.taglib.bean.format.float";
    public final static String TIME_FORMAT_KEY = "org.apache.struts.taglib.bean.format.time";

    private static MessageResources messages = MessageResources.getMessageResources("org.apache.struts.taglib.bean.LocalStrings");
    /**
     * An explicit pattern that wins over formatKey and over the per-type default keys, in both
     * directions of conversion.
     */
    private String formatStr = null;

    public String getFormatStr() {
      return formatStr;
    }
    public void setFormatStr(String formatStr) {
        this.formatStr = formatStr;
    }
    /**
     * A bundle key that is looked up only when formatStr is null.
     */
    private String formatKey = null;

    private static String localeKey = "org.apache.struts.action.LOCALE";
    /**
     * Both fields are set only at declaration and in the constructor, so convert returns null for
     * a null value and never throws there.
     */
    private Object defaultValue = null;
    private boolean useDefault = true;

    private Locale locale = null;
    /**
     * Captured once when the class loads, so later changes to the JVM default don't reach this
     * converter.
     */
    private final static Locale defaultLocale = Locale.getDefault();
    private static String bundle = "ApplicationResources";

    private ResourceBundle resourceBundle = null;

    public LocaleConverter(Locale aLocale) {
        super();
        defaultValue = null;
        useDefault = true;
        if (aLocale == null)
          locale = defaultLocale;
        else
          locale = aLocale;
        // getBundle throws MissingResourceException when no ApplicationResources bundle can be
        // found for the locale or its fallbacks.
        resourceBundle = ResourceBundle.getBundle(bundle,locale);
    }

    public LocaleConverter(HttpServletRequest aRequest) {
        // getSession() creates a session when the request has none, and in that case the attribute
        // is null, so the default locale is used.
        this((Locale)aRequest.getSession().getAttribute(localeKey));
    }

    /**
     * ResourceBundle.getString throws MissingResourceException for an absent key rather than
     * returning null.
     */
    protected String retrieveFormatString(String formatKey){
       return resourceBundle.getString(formatKey);
    }

    public Object convertString2Object(Class aType, String aValue) {

        String value = aValue;
        String formatString = formatStr;

        // String targets skip all parsing, so blank text stays blank instead of becoming null.
        boolean isString = aType.getName().equals("java.lang.String");
        if (isString){
           return aValue;
        }
        if (formatString == null && formatKey != null) {
          formatString = retrieveFormatString(formatKey);
        }
        //Boolean
        boolean isBoolean = aType.getName().equals("java.lang.Boolean");
        //Inteiros
        boolean isInt = aType.getName().equals("java.lang.Integer") ||
                        aType.getName().equals("java.lang.Byte") ||
                        aType.getName().equals("java.lang.Short") ||
                        aType.getName().equals("java.lang.Long") ||
                        aType.getName().equals("int") ||
                        aType.getName().equals("byte") ||
                        aType.getName().equals("short") ||
                        aType.getName().equals("long") ||
                        aType.getName().equals("java.math.BigInteger");

        //Reais
        boolean isFloat = aType.getName().equals("java.lang.Float") ||
                          aType.getName().equals("java.lang.Double") ||
                          aType.getName().equals("float") ||
                          aType.getName().equals("double") ||
                          aType.getName().equals("java.math.BigDecimal");

        boolean isNumber = isInt || isFloat;
        //Data
        boolean isDate = aType.getName().equals("java.sql.Timestamp") ||
                         aType.getName().equals("java.sql.Date") ||
                         aType.getName().equals("java.util.Date") ||
                         aType.getName().equals("java.sql.Time") ||
                         aType.getName().equals("java.util.Calendar") ||
                         aType.getName().equals("java.util.GregorianCalendar");

        // Converter os dados tipo Boolean
        if (isBoolean) {
          // The Boolean(String) constructor gives true only for "true" in any case; "yes", "1" and
          // blank all give false.
          return new Boolean(aValue);
        }
        // Converter os dados do tipo Inteiros/Reais
        else if (isNumber) {
          // Blank text converts to null, or to zero for a primitive target type, which can't
          // hold null.
          if(value.trim().equals("")) {
            if (!aType.isPrimitive()) {
              return null;
            }
            value = "0";
          }
          // Integer-like targets use the int pattern and decimal targets the float pattern from
          // the bundle.
          if (formatString == null) {
            if (isInt){
              formatString = retrieveFormatString(INT_FORMAT_KEY);
            } else if (isFloat) {
              formatString = retrieveFormatString(FLOAT_FORMAT_KEY);
            }
          }


          formatString = formatString.trim();
          DecimalFormat decimalFormat;

          if (formatString != null) {
            // The locale's symbols decide the separators, so with a pattern such as "#,##0.00" and
            // a locale whose decimal mark is a comma, "1.234,56" parses to 1234.56.
            decimalFormat = new DecimalFormat(formatString, new DecimalFormatSymbols(locale));
          }
          else {
            decimalFormat = new DecimalFormat();
          }
          // Parsing with a ParsePosition stops at the first character it can't use, so "12abc"
          // yields 12, and it returns null only when nothing at all is parsed.
          ParsePosition parsePosition = new ParsePosition(0);
          Number number = decimalFormat.parse(value, parsePosition);

          if (number == null) {
            // Text that cannot be parsed at all converts to null, as for dates.
            return null;
          }
          // Narrowing drops any fraction, so a parsed 3.7 becomes 3.
          if (aType.getName().equals("java.lang.Integer") || aType.getName().equals("int")){
            return new Integer(number.intValue());
          }
          if (aType.getName().equals("java.lang.Long") || aType.getName().equals("long")){
            return new Long(number.longValue());
          }
          // Out-of-range values wrap rather than fail: a parsed 300 becomes byte 44.
          if (aType.getName().equals("java.lang.Byte") || aType.getName().equals("byte")){
            return new Byte(number.byteValue());
          }
          if (aType.getName().equals("java.lang.Short") || aType.getName().equals("short")){
            return new Short(number.shortValue());
          }
          if (aType.getName().equals("java.lang.Double") || aType.getName().equals("double")){
            return new Double(number.doubleValue());
          }
          if (aType.getName().equals("java.lang.Float") || aType.getName().equals("float")){
            return new Float(number.floatValue());
          }

          if (aType.getName().equals("java.math.BigDecimal")) {
            if (number instanceof BigDecimal){
              return number;
            }
            // Going through toString keeps the decimal digits as printed, so a parsed Double 0.1
            // becomes exactly 0.1 rather than its binary expansion.
            return new BigDecimal(number.toString());
          }
          if (aType.getName().equals("java.math.BigInteger")) {
            if (number instanceof BigInteger){
              return number;
            }
            // longValue drops any fraction before the BigInteger is built.
            return BigInteger.valueOf(number.longValue());
          }
          return number;
        }
        // Converter os dados do tipo Data/Tempo
        else if (isDate) {

          if (value.trim().equals("")) {
            return null;
          }

          Date date = null;

          // Try to parse the value as milliseconds, otherwise pick the default format
          try{
            // With no pattern given, all-digit text is read as epoch milliseconds, so "0" becomes
            // 1970-01-01 00:00 UTC. A NumberFormatException instead picks the default pattern for
            // the target type.
            if (formatString == null){
              long miliseconds = Long.parseLong(value,10);
              date = new Date(miliseconds);
            }
          } catch(NumberFormatException nfExc){
            if (aType.getName().equals("java.sql.Timestamp"))
                formatString = retrieveFormatString(SQL_TIMESTAMP_FORMAT_KEY);
            if (aType.getName().equals("java.sql.Date"))
                formatString = retrieveFormatString(SQL_DATE_FORMAT_KEY);
            if (aType.getName().equals("java.sql.Time"))
                formatString = retrieveFormatString(SQL_TIME_FORMAT_KEY);
            if (aType.getName().equals("java.util.Date"))
                formatString = retrieveFormatString(DATE_FORMAT_KEY);
            if (aType.getName().equals("java.util.Calendar"))
                formatString = retrieveFormatString(TIME_FORMAT_KEY);
            if (aType.getName().equals("java.util.GregorianCalendar"))
                formatString = retrieveFormatString(TIME_FORMAT_KEY);
          }
          /////////////////////////////////////////////////////////////////////
          if (formatString != null) {
            formatString = formatString.trim();
            SimpleDateFormat formatter = new SimpleDateFormat(formatString);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year.
            formatter.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            // This parse returns null on failure instead of throwing, and it ignores text left
            // over after a match.
            date = formatter.parse(value,pos);
            // For calendar targets a failed parse is retried with " 00:00" appended, so that text
            // without a time part can still match a pattern ending in hours and minutes.
            if (date == null && (aType.getName().equals("java.util.Calendar") || aType.getName().equals("java.util.GregorianCalendar")) ) {
              pos = new ParsePosition(0);
              date = formatter.parse(value+" 00:00",pos);
            }
          }
          if (date == null) {
            return null;
          }

          if (aType.getName().equals("java.sql.Timestamp")) {
            return new java.sql.Timestamp(date.getTime());
          }

          if (aType.getName().equals("java.sql.Date")) {
            return new java.sql.Date(date.getTime());
          }
          if (aType.getName().equals("java.sql.Time")) {
            return new java.sql.Time(date.getTime());
          }
          if (aType.getName().equals("java.util.GregorianCalendar") || aType.getName().equals("java.util.Calendar") ) {
            // Calendar.getInstance uses the JVM default time zone and locale, not this converter's
            // locale.
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal;
          }
          return date;
        }

        // Target types outside the boolean, number and date groups, for example Character, convert
        // to null.
        return null;

    }

    /**
     * Uses the same order of precedence for patterns as parsing; values without a pattern fall
     * through to toString.
     */
    public String convert2String(Object value){
        if (value == null) {
            return null;
        }

        Format format = null;

        boolean formatStrFromResources = false;
        String formatString = formatStr;
        Object newValue = value;
        if (value instanceof String) {
            return (String) value;
        }

        if (formatString == null && formatKey != null) {
            formatString = retrieveFormatString(formatKey);
            if (formatString!=null) {
              formatStrFromResources = true;
            }
        }

        if (value instanceof Number) {

            // Identify the default format string (from Locale if needed)
            if (formatString == null) {
                // The value's class chooses the int or the float pattern, the same split that
                // parsing makes by target type.
                if (value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long || value instanceof BigInteger) {
                    formatString = retrieveFormatString(INT_FORMAT_KEY);
                }
                else if (value instanceof Float || value instanceof Double || value instanceof BigDecimal){
                    formatString = retrieveFormatString(FLOAT_FORMAT_KEY);
                }
                if (formatString != null){
                    formatStrFromResources = true;
                }
            }

            if (formatString != null) {
                try {
                    // The number instance is created for this converter's locale; the cast
                    // assumes a DecimalFormat is returned.
                    format = NumberFormat.getNumberInstance(locale);
                    ((DecimalFormat) format).applyPattern(formatString);
                }
                catch (IllegalArgumentException _e) {
                    // An invalid pattern is reported as the beanutils ConversionException.
                    throw new ConversionException(_e);
                }
            }
        }


        if (value instanceof Date || value instanceof Calendar) {

            if (formatString == null) {
                // Timestamp, java.sql.Date and Time are all subclasses of java.util.Date, so they
                // must be tested before Date; testing Date first would give all of them
                // DATE_FORMAT_KEY.
                if (value instanceof Timestamp) {
                  formatString = retrieveFormatString(SQL_TIMESTAMP_FORMAT_KEY);
                }
                else if (value instanceof java.sql.Date ){
                  formatString = retrieveFormatString(SQL_DATE_FORMAT_KEY);
                }
                else if (value instanceof Time ){
                  formatString = retrieveFormatString(SQL_TIME_FORMAT_KEY);
                }
                else if (value instanceof Date ){
                  formatString = retrieveFormatString(DATE_FORMAT_KEY);
                }
                else if (value instanceof Calendar ){
                  formatString = retrieveFormatString(TIME_FORMAT_KEY);
                  newValue = ((Calendar)value).getTime();;
                }

                if ( formatString!=null ){
                    formatStrFromResources = true;
                }
            }


            if (formatString != null){
              // With this constructor, month and day names follow the JVM default locale, not the
              // converter's locale.
              SimpleDateFormat formatDF = new SimpleDateFormat(formatString);
              formatDF.setLenient(false);
              format = formatDF;
              // a date format cannot format a Calendar directly
              if (value instanceof Calendar) {
                // A Calendar is swapped for its Date here as well, so a pattern given through
                // formatStr or formatKey also works for Calendar values.
                newValue = ((Calendar)value).getTime();
              }
            }

        }

        if (format != null) {
            return format.format(newValue);
        }

        // Used when no pattern applies, for example a Boolean becomes "true".
        return value.toString();
    }

    /**
     * Entry point of the beanutils Converter: the target type is checked before the source type,
     * so a String is returned unchanged when String is the target.
     */
    public Object convert(Class type, Object value) {
        if (value == null) {
            if (useDefault) {
                return defaultValue;
            }
            throw new ConversionException("No value specified");
        }

        if (type.getName().equals("java.lang.String")){
           return convert2String(value);
        }
        if (value instanceof String){
           return convertString2Object(type,(String)value);
        }

        // Non-string values are not adapted to the type, so an Integer requested as Long comes
        // back as the same Integer.
        return value;
    }

  public String getFormatKey() {
    return formatKey;
  }
  /**
   * A key set here has no effect while formatStr is non-null.
   */
  public void setFormatKey(String string) {
    formatKey = string;
  }
}

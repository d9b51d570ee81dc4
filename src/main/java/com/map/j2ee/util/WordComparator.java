/*
 * Sorts beans by the value of one property, read from each object through commons-beanutils
 * PropertyUtils. compare reads the value from both objects and places nulls before non-null
 * values. Two strings are compared without regard to case, as dates or times when DateUtil reads
 * both that way for the locale, and otherwise as text. Other values are compared as Comparables
 * when both have the same class, or as Calendar, Timestamp or Date values when the classes differ.
 * A value that can't be read or compared gives 0, and descending order negates the result.
 */
package com.map.j2ee.util;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * WordComparator is a generic comparator that performs comparison of objects
 * attributes. When the attribute values are of different classes, only date
 * and calendar values are compared.
 */
public class WordComparator implements Comparator {

    /**
     * Property path given to getNestedProperty, so a dotted path such as "address.city" reaches
     * into nested beans.
     */
    private String sortAttribute;
    private boolean isAscending;
    /**
     * Stays null when the two-argument constructor is used, and is passed to DateUtil as it is.
     */
    private Locale locale;
    /**
     * Keeps a comparator from being built without a sort attribute; the annotation silences the
     * warning that it is never called.
     */
    @SuppressWarnings("unused")
    private WordComparator() {
    }

    /**
     * Constructor
     *
     * @param aSortAttribute
     *            The attribute to be sorted
     *
     * @param isAscending
     *            The ascending or descending order
     */
    public WordComparator(final String aSortAttribute,
            final boolean isAscending) {
        this.sortAttribute = aSortAttribute;
        this.isAscending = isAscending;
    }

    /**
     * Adds the locale that DateUtil uses to recognise and parse date and time strings.
     */
    public WordComparator(final String aSortAttribute,
            final boolean isAscending, final Locale aLocale) {
        this.sortAttribute = aSortAttribute;
        this.isAscending = isAscending;
        this.locale = aLocale;
    }

    /**
     * Tries a date comparison first, then a time comparison, and falls back to text order only
     * when the two strings don't share one of those forms. Parse exceptions propagate, and compare
     * turns them into 0.
     */
    private int compareStr(final String aFirst, final String aSecond)
            throws Exception {
        if ((DateUtil.isDate(aFirst, locale))
                && (DateUtil.isDate(aSecond, locale))) {
            Date data1, data2;

            data1 = DateUtil.string2Date(aFirst, locale);
            data2 = DateUtil.string2Date(aSecond, locale);

            return data1.compareTo(data2);
        }
        if ((DateUtil.isTime(aFirst, locale))
                && (DateUtil.isTime(aSecond, locale))) {
            Date data1, data2;

            data1 = DateUtil.string2Calendar(aFirst, locale);
            data2 = DateUtil.string2Calendar(aSecond, locale);
            return data1.compareTo(data2);
        }
        return aFirst.compareTo(aSecond);
    }

    /**
     * True only for two Comparables of exactly the same class: Integer against Long gives false,
     * so that pair ends with a result of 0.
     */
    private boolean isComparable(final Object first, final Object second) {
        if ((first instanceof Comparable) && (second instanceof Comparable)) {
            if (!first.getClass().getName().equals(second.getClass().getName())) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Perform comparison of objects attributes.
     *
     *
     * @param aFirst
     *            the first object to be compared
     * @param aSecond
     *            the second object to be compared
     *
     *            return 0 if objects do not have comparable attribute, or
     *            returns the value of the comparison
     * @see java.lang.Comparable#compareTo
     */
    public int compare(final Object aFirst, final Object aSecond) {
        Object firstValue, secondValue;
        try {
            firstValue = PropertyUtils.getNestedProperty(aFirst, sortAttribute);
            secondValue = PropertyUtils
                    .getNestedProperty(aSecond, sortAttribute);
        } catch (Exception exc) {
            // A missing or unreadable property counts as equal, so such objects keep no defined
            // order.
            return 0;
        }
        // trata os valores nulos
        int valRetorn = 0;
        // In ascending order a null value sorts before any non-null one.
        if ((firstValue == null) && (secondValue != null)) {
            valRetorn = -1;
        }
        if ((firstValue != null) && (secondValue == null)) {
            valRetorn = 1;
        }
        if ((firstValue == null) && (secondValue == null)) {
            valRetorn = 0;
        }
        // caso os valores não sejam null
        if ((firstValue != null) && (secondValue != null)) {

            if ((firstValue instanceof String) && (secondValue instanceof String)) {
                try {
                    // Upper-casing makes the comparison case-insensitive, so "abc" sorts before
                    // "ABD".
                    valRetorn = compareStr(((String) firstValue).toUpperCase(),
                            ((String) secondValue).toUpperCase());
                } catch (Exception exc) {
                    return 0; // formato da data inválido
                }
            } else if (isComparable(firstValue, secondValue)) {
                try {
                    valRetorn = ((Comparable) firstValue)
                            .compareTo((Comparable) secondValue);
                } catch (Exception ex) {
                    return 0;
                }
            } else if ((firstValue instanceof Calendar)
                    && (secondValue instanceof Calendar)) {
                valRetorn = ((Calendar) firstValue).getTime().compareTo(
                        ((Calendar) secondValue).getTime());
            } else if ((firstValue instanceof Timestamp)
                    && (secondValue instanceof Timestamp)) {
                valRetorn = ((Timestamp) firstValue)
                        .compareTo((Timestamp) secondValue);
            } else if ((firstValue instanceof Date)
                    && (secondValue instanceof Date)) {
                if (firstValue instanceof Timestamp) {
                    // When the first value is a Timestamp, the second Date is wrapped as a
                    // Timestamp so that Timestamp.compareTo is used.
                    valRetorn = ((Timestamp) firstValue)
                            .compareTo(new Timestamp(((Date) secondValue)
                                    .getTime()));
                } else {
                    valRetorn = ((Date) firstValue).compareTo((Date) secondValue);
                }
            }
        }

        // Negation also flips the null order, putting nulls last when descending.
        if (!isAscending) {
            valRetorn = -valRetorn;
        }
        return valRetorn;
    }

}

package com.map.j2ee.util;

/**
 * Constants of the project.<p>
 */
public class Constants {
    /** Boolean values system, to this instance has to be return for implementation DAO <i>(getValue)</i> */
    public static final Object[] BOOLEAN_DAO_LIST_TRUE = {new Integer(1),"S","Y"};
    /**
     * Only isTrueValue reads these lists, and it uses only the TRUE list.
     */
    public static final Object[] BOOLEAN_DAO_LIST_FALSE = {new Integer(0),"N"};

    /**
     * method to get the value boolean true for one object, is <i>true</i> if that is equals to one element into the list.<p>
     * @param anArgument <i>(Object)</i> - object to compare for a code in <i>BOOLEAN_DAO_LIST_TRUE</i>
     * @return true if the object is a true <i>(value to be true)</i>
     */
    public static boolean isTrueValue(Object anArgument) {
        // Matching uses equals(). The Integer 1 matches only an Integer, not a Long or a String
        // "1", and the strings are case sensitive. A null argument throws NullPointerException.
        for (int iCnt = 0; iCnt < BOOLEAN_DAO_LIST_TRUE.length; iCnt++)
            if (anArgument.equals(BOOLEAN_DAO_LIST_TRUE[iCnt]))
                return true;

        return false;
    }
    
    public static final String OPTION_ALL_TOKEN = "%$@";
}

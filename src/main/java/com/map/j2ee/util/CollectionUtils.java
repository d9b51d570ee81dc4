package com.map.j2ee.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Class Utility to operation about collections.<p>
 */
@SuppressWarnings("unchecked")
public class CollectionUtils extends org.apache.commons.collections.CollectionUtils {

    public CollectionUtils() {
        super();
    }

    /**
     * sort the elements into the collection, if the collection has one type of object.<p>
     * <i>Note:</i> The object has to implements comparable.<p>
     * @param col2SortIN - collection to sort
     * @return collection on order
     */
    public Collection sort(Collection col2SortIN) {
        Sort sort = new Sort();
        return sort.sort(col2SortIN);
    }

    /**
     * Return a collection in where do not have dulpicated elements.
     * The duplicates elements has only the unique register.<p>
     * This method must be working using primitive java objects,
     *
     * @param col2HandlerIN - collection of objects to be removed the duplicates elements <p>
     * @return Collection - new collection in where not get the duplicated elements.
     */
    public Collection removeDuplicateElements(Collection col2HandlerIN) {
        // Always returns a new ArrayList, never the argument, so callers may modify the result. An
        // empty input gives an empty list.
        List list2Return = new ArrayList();
        if (col2HandlerIN.size() > 0) {
            Object[] array = col2HandlerIN.toArray();
            List list2Remove = new ArrayList();
            // Pairwise scan: each element that is still kept is compared with every later one. The
            // first occurrence survives and any later equal element is marked, so order is
            // preserved. Cost is quadratic in size.
            for (int vc1 = 0; vc1 < array.length - 1; vc1++) {
                // Null here means the slot is already marked for removal, so that element is never
                // used as a reference. A null element also comes back as null, so nulls are never
                // compared and are always kept.
                Object objA = getObjectMethodRemoveDuplicateElementsForCounter(array, vc1, list2Remove);
                if (objA != null) {
                    for (int vc2 = vc1 + 1; vc2 < array.length; vc2++) {
                        Object objB = getObjectMethodRemoveDuplicateElementsForCounter(array, vc2, list2Remove);
                        // Equality is compareTo() == 0, not equals(). Every non-null element must
                        // implement Comparable and be comparable with the others, or a
                        // ClassCastException is thrown.
                        if (objB != null && ((Comparable)objA).compareTo(objB) == 0) {
                            // Positions are stored as decimal strings, so the later lookups must
                            // also use String.valueOf(index).
                            String obj = String.valueOf(vc2);
                            if (!list2Remove.contains(obj))
                                list2Remove.add(obj);
                        }
                    }
                }
            }
            if (list2Remove.size() > 0) {
                // Walks the original collection in its iteration order. The indexes only line up
                // with toArray() when both use the same order.
                Iterator iter = col2HandlerIN.iterator();
                int iPos = 0;
                while (iter.hasNext()) {
                    Object obj = iter.next();
                    if (!list2Remove.contains(String.valueOf(iPos)))
                        list2Return.add(obj);
                    iPos++;
                }

                return list2Return;
            } else {
                list2Return.addAll(col2HandlerIN);
                return list2Return;
            }
        } else { //there are not elements to handler
            return list2Return;
        }
    }

    /**
     * method to handler the getting the object for particular counter is not the duplicates and is not in the list to removed
     * @param array of object to create collection
     * @param vc - counter
     * @param list2Remove - list of counter to removed duplicate before to set in true the this object to return to analice.
     * @return object into the list
     */
    private Object getObjectMethodRemoveDuplicateElementsForCounter(Object[] array, int vc, List list2Remove) {
        Object obj2Return = null;
        // Guards the index against the array bounds. Positions already marked in list2Remove give
        // null.
        if (array.length > vc)
            if (obj2Return == null && !list2Remove.contains(String.valueOf(vc)))
                obj2Return = array[vc];

        return obj2Return;
    }
}

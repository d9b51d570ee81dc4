package com.map.j2ee.util;

import java.util.Vector;

public class QuickSort{

	// Driver method
	public static void sort (Vector a) {
		sort (a, 0, a.size() - 1);
	}

	// Quicksort algorithm for sorting a subvector in ascending order
	// This Method is biased toward sorting just the subvector from
	//   Index p through Index r
	// Parameter a is a Vector
	// Parameter p is the starting Index
	// parameter r is the ending Index
	//
	public static void sort (Vector a, int p, int r) {
		if (r > p) {
      	int q = partition(a, p, r);
			sort (a, p, q - 1);
			sort (a, q + 1, r);
			}
	}

	// Comparison to integers only desired
	// You may change to any object with compareTo method.
	//
	protected static int compare (Integer p, Integer q) {
		return p.compareTo (q);
	}

	protected static int partition
		(Vector a,
		int p,
		int r) {
		Integer element = (Integer)a.elementAt (r);
		int i = p-1, j = r;
		for ( ; ; ) {
   		// The i != r and j != p guards stop the scans at the ends of the range. Every element must
   		// be an Integer or the cast throws; compareTo is assumed to return exactly 1 or -1.
   		while( compare (element, (Integer)a.elementAt (++i)) == 1
             && i != r) { }
			while (compare (element, (Integer)a.elementAt (--j)) == -1
             && j != p) {}
			if (i >= j)
				break;
			else
				swap(a,i,j);
		}
		// Puts the pivot into its final slot i, so everything left of i is not greater than it and
		// everything right is not smaller.
		swap (a, i, r);
		return i;
	}

	protected static void swap (Vector a, int i, int j) {
		Object temp = a.elementAt (i);
		a.setElementAt (a.elementAt (j), i);
		a.setElementAt (temp, j);
	}
	
}

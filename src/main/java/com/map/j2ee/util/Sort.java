package com.map.j2ee.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Clase que permite realizar ordenaciones.
 */
public class Sort {

  /**
   * Realiza una ordenación de una colección
   *
   * @param col2SortIN  Colección a ordenar
   * @return lista ordenada
   */
  public Collection sort(Collection col2SortIN) {
    List list2Return = null;

    // A null collection fails here with a NullPointerException. Elements must be mutually
    // Comparable, otherwise a ClassCastException is thrown. Up to 100 elements use the simple pass
    // and more use quicksort. Both work on a toArray copy, so the input keeps its order.
    if (col2SortIN.size() == 0) {
      list2Return = new ArrayList();
    }
    else if (col2SortIN.size() <= 100) {
      list2Return = sortBurbuja(col2SortIN);
    }
    else {
      list2Return = sortQuickSort(col2SortIN);
    }

    return list2Return;
  }

  /**
   * Realiza una ordenación de una colección por el procedimiento de la burbuja.
   * Este algoritmo de ordenación tiene un buen comportamiento en accesos a memoria pero su
   * rendimiento es pobre comparado con otros algoritmos de ordenación.
   *
   * @param col2Sort   Colección a ordenar
   * @return lista ordenada
   */
  private List sortBurbuja(Collection col2Sort) {
    Object[] array = col2Sort.toArray();
    List list2Return=new ArrayList();
    Object objA=null, objB=null;

    // Each outer pass leaves the smallest remaining element at ivc1. Example: [3,1,2] becomes
    // [1,3,2] and then [1,2,3], adding 1 and then 2. The last element is added after the loop.
    for (int ivc1 = 0; ivc1 < (array.length - 1); ivc1++) {

      for (int ivc2 = ivc1 + 1; ivc2 < array.length; ivc2++) {
        objA = array[ivc1];
        objB = array[ivc2];
        if (((Comparable)objA).compareTo(objB) > 0) {
          array[ivc1] = objB;
          array[ivc2] = objA;
        }
      }
      list2Return.add(array[ivc1]);
    }

    // Needs at least one element. sort handles the empty case before calling this.
    list2Return.add(array[array.length-1]);

    return list2Return;
  }

  /**
   * Implementación del método quicksort. Esquemáticamente, el funcionamiento de quicksort es el siguiente:
   * El problema consta de ordenar un vector de <code>n</code> elementos usando el principio de "divide y vencerás",
   * una llamada a la función partition divide el vector en dos trozos de forma que cada elemento del
   * primer vector es menor o igual que cada elemento del segundo vector. Entonces cada trozo se procede a ordenarlo por medio
   * de el mismo procedimiento.
   *
   * @param col2SortIN   Colección a ordenar
   * @return lista ordenada
   */
  private List sortQuickSort(Collection col2SortIN) {
    List list2Return = new ArrayList();
    Object[] listObj = col2SortIN.toArray();

    sortQuickSort(listObj, 0, col2SortIN.size() - 1);

    for (int ivc = 0; ivc < listObj.length; ivc++) {
      list2Return.add(listObj[ivc]);
    }

    return list2Return;
  }

  private void sortQuickSort(Object[] array, int start, int end) {
    // Ranges of zero or one element are already sorted.
    if (end > start) {

      // partition the array
      int p = partition(array, start, end);

      // Recursively sort everything in each partition
      sortQuickSort(array, start, p-1);
      sortQuickSort(array, p+1, end);
    }
  }

  private int compare(Object a, Object b) {
    return ((Comparable)a).compareTo(b);
  }

  private int partition(Object[] array, int start, int end) {
    // The last element is the pivot, and both scans stop on values equal to it. Example: [5,2,8,4]
    // with pivot 4 swaps 5 and 2, ends as [2,4,8,5] and returns 1.
    Object partitionElement = array[end];
    int left = start - 1;
    int right = end;

    while (true) {
      /** Escanea hacia la derecha hasta que alcanza su valor
          o llega al final **/
      while(compare(partitionElement, array[++left]) > 0 && left != end);

      /** escanea hacia la izquierda hasta que alcanza su valor
          o llega al principio **/
      while(compare(partitionElement, array[--right]) < 0 && right != start);

      /** Si los dos indices se cruzan entonces hemos completado el "Loop"
          sino swap(izquierda,derecha) y continuamos escaneando **/
      if(left >= right) {
        break;
      }
      else {
        swap(array,left,right);
      }
    }

    /** Swap el valor de left con el valor al final del array (Elemento separador) **/
    swap(array,left,end);

    /** Return el valor para left (indice del elemento separador) **/
    return left;
  }

  private void swap(Object[] array, int i, int j) {
    Object temp = array[i];
    array[i] = array[j];
    array[j] = temp;
  }

}

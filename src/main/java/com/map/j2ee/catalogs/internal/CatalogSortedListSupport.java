/*
 * Keeps element codes in insertion order beside the parent's map; fillCodes first triggers the
 * parent's one-time load, then returns that list.
 */
package com.map.j2ee.catalogs.internal;

import java.util.ArrayList;

public abstract class CatalogSortedListSupport extends CatalogHashMapSupport{
    private  ArrayList list = new ArrayList();

    public void addElement(CatalogElement el){
        super.addElement(el);
        list.add(el.getValor());
    }
    
    public ArrayList fillCodes(){
      getElements();
      return list;
    }    
  	public void clear(){
  		super.clear();
  		list.clear();
    }  
}

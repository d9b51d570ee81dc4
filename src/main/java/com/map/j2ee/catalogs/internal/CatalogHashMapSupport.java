package com.map.j2ee.catalogs.internal;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentHashMap;

import com.map.j2ee.catalogs.interfaces.CatalogSimpleSupport;

import java.util.ArrayList;
import java.util.Map;

public abstract class CatalogHashMapSupport implements CatalogSimpleSupport {
    private boolean wasLoaded=false;
    ConcurrentHashMap els = new ConcurrentHashMap();

    /**
     * Loads once, on the first read after creation or clear(). The reload is skipped if elements
     * were already added before that read, and the flag is set either way.
     */
    protected Map getElements(){
      if(!wasLoaded){
        if(els.size()==0) {
            reload();
            wasLoaded=true;
        }
        wasLoaded=true;
      }
      return els;
    }
    /**
     * Elements are keyed by getValor(), so a duplicate value replaces the earlier element.
     */
    public void addElement(CatalogElement el){
      if(checkLookup(el.getLookupValue()))  {
        els.put(el.getValor(), el);
      }
    }
    public ArrayList fillCodes(){
      ArrayList list = new ArrayList();
      list.addAll(getElements().keySet());
      return list;
    }
    /**
     * Returns an empty string, never null, when the key is missing.
     */
    public String getDescription(String key){
      Object el = getElements().get( key);
      if(el!=null){
        return ((CatalogElement) els.get(key)).getDescription();
      }else{
        return "";
      }
    }

    public boolean checkLookup(String lookup) {
      return true;
    }
    /**
     * Empties the elements; the next read loads them again.
     */
  	public void clear(){
  		els.clear();
  		wasLoaded=false;
    }
}

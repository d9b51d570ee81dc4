package com.map.j2ee.catalogs.internal;

import EDU.oswego.cs.dl.util.concurrent.CopyOnWriteArrayList;
import EDU.oswego.cs.dl.util.concurrent.Mutex;

import com.map.j2ee.catalogs.interfaces.Catalog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * <code>CatalogBase</code> es la clase base de los catálogos del framework.<br>
 * <br>
 * Mantiene la lista de códigos del catálogo y la carga o invalida
 * bajo un mutex; las subclases proveen los códigos y sus descripciones.
 *  
 */

public abstract class CatalogBase implements Catalog {

	private static Logger logger=org.apache.log4j.Logger.getLogger(CatalogBase.class);
	private Mutex mutex = new Mutex(); 

	protected CopyOnWriteArrayList mapCodes= new CopyOnWriteArrayList();
	private int situation=0;
	private boolean invalidatedState=false;
	private boolean initPending = true;
	private Date mLastLoadingTime;
	
	public CatalogBase()
	{
     mLastLoadingTime = new Date();
	}
	
	/**
	 * Delegates to the subclass lookup; the result is whatever getObject returns for that code.
	 */
	public CatalogBase getCatalogObject(Object aCode)
	{
	  return getObject(aCode);	
	}
	
	/**
	 * Builds a fresh map on each call, so callers may change it without touching the cached codes.
	 * Codes that are null or have no description are left out.
	 */
	public Map getMap (){
		HashMap temp = new HashMap();
		if (checkMapCodes()) {
			for(Iterator it=mapCodes.iterator(); it.hasNext();)
			{
				//Se obtiene el código de la tabla
				Object key=it.next();
				if(key!=null){
					//Se verifica si cuenta con descripcion
					String tmpStr=getDescription(key);
					if(tmpStr!=null){
						//Se agrega al Map
						temp.put(key,tmpStr);
					}
				}
			}
			return temp;
		}else{
			return temp;
		}
	}
	
	/**
	 * The mutex only guards the null check. Loading happens after release, because load() takes
	 * the same mutex and the Mutex here is not reentrant. Returns false only if the codes are
	 * still null after a load attempt.
	 */
	private  boolean checkMapCodes(){
		try {
			mutex.acquire();
			if(mapCodes!=null){
				return true;
			}
		} catch (InterruptedException e) {
			logger.error("Error",e);
		} finally {
			mutex.release();
		}
		//Si no hay códigos se cargan fuera del mutex
		if(mapCodes==null){
			load();
		}
		if(mapCodes!=null){
			return true;
		}else
			return false;
	}

	/**
	 * Casts every code to String, so a subclass that fills non-String codes gets a
	 * ClassCastException here. Codes without a description are skipped.
	 */
	public List  getList(){
		ArrayList temp = new ArrayList();
		if (checkMapCodes()) {
			for(Iterator it=mapCodes.iterator(); it.hasNext();)
			{
				//Se obtiene el código de la tabla
				Object key=it.next();
				if(key!=null){
					//Se verifica si cuenta con descripcion
					String tmpStr=getDescription(key);
					if(tmpStr!=null){
						//Se agrega a la lista
						temp.add(new CatalogElement((String)key, tmpStr));
					}
				}
			}
			return temp;
		}else{
			return temp;
		}
	}

  /**
   * A null selection means no filter. Unlike getList, null codes and null descriptions are not
   * skipped here, so an element may carry a null description.
   */
  public List  getRestrictedList(ArrayList selectedValues){
    ArrayList temp = new ArrayList();
    if (checkMapCodes()) {
      for(Iterator it=mapCodes.iterator(); it.hasNext();)
      {
      	//Se obtiene el código de la tabla
      	Object key=it.next();
      	if(selectedValues!=null){
      		if(selectedValues.contains(key))  {
      			//Se obtiene la descripcion
      			String tmpStr=getDescription(key);
      			
          			//Se agrega a la lista
          			temp.add(new CatalogElement((String)key, tmpStr));
      		}
      	}else {
          //Se obtiene la descripcion
          String tmpStr=getDescription(key);
          
              //Se agrega a la lista
              temp.add(new CatalogElement((String)key, tmpStr));
      	}
      }
      return temp;
    }else{
      return temp;
    }
  }


	/**
	 * Clears the existing list in place instead of replacing it, so anyone holding a reference to
	 * mapCodes sees the new contents. The loading time is updated before the subclass refills the
	 * list.
	 */
	public void invalidate(){
		try {
			mutex.acquire();
			if(mapCodes!=null){
				mapCodes.clear();
			}
			mLastLoadingTime.setTime(System.currentTimeMillis());
			invalidateCatalog();
			fillCatalogCodeMap(mapCodes);
		} catch (InterruptedException e) {
	       logger.error("thread was unexpectedly interrupted", e);
		}finally{
			mutex.release();
		}
	}
   
	
	/**
	 * Always installs a new list, unlike invalidate, which reuses the existing one. On
	 * interruption the list stays empty but not null.
	 */
	public void load(){
		try {
			mutex.acquire();
			mapCodes=new CopyOnWriteArrayList();
			invalidateCatalog();
			fillCatalogCodeMap(mapCodes);
		} catch (InterruptedException e) {
	       logger.error("thread was unexpectedly interrupted", e);
		}finally{
			mutex.release();
		}
	}
   
  public abstract void invalidateCatalog();	
  public abstract void fillCatalogCodeMap(List mapCodes);
  public abstract CatalogBase getObject(Object aCode);
  public abstract String getDescription(Object aCode);

  
  /**
   * Returns the internal Date itself, which invalidate() mutates in place, so callers see later
   * changes to it.
   */
  public Date getLastLoadingTime()
  {
  	return mLastLoadingTime;
  }

  /**
   * A null list and an empty list both count as empty. This check does not trigger a load.
   */
  public boolean isEmpty() {
    if(mapCodes==null ){
      return true;
    }else if(mapCodes.size()==0){
      return true;
    }else
      return false;  
  }

}

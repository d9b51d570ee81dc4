package com.map.j2ee.transformation.xml;

import com.map.j2ee.transformation.xml.exceptions.XMLTransformationException;
import com.map.j2ee.transformation.xml.model.Transform;
import com.map.j2ee.transformation.xml.model.TransformRefName;
import com.map.j2ee.transformation.xml.model.Transforms;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Cache de transformaciones de objetos inicializadas a partir de ficheros XML 
 *
 */
public class TransformCache implements TransformsDirectory {
	/**
	 * One log4j logger is shared by every use of the cache, so it is static.
	 */
	private static Logger logger = Logger.getLogger(TransformCache.class);
	
	/**
	 * Created eagerly when the class loads; the private constructor leaves getInstance() as the
	 * only way to reach the cache.
	 */
	private static TransformCache cInstance = new TransformCache();
	
	/**
	 * A Hashtable, so a single get or put is synchronized even when fetchObject or getTransforms
	 * is called without holding the cache's lock.
	 */
	private Map cTransformsMap = null;
	
	/**
	 * Keys are file names that were requested but not yet loaded; the values are always null, and
	 * only the key set is used.
	 */
	private Map cLostTransformsMap = null;
	
	/**
	 * Set to true once a requested rule is missing from a file that is loaded; reset when the
	 * manager starts loading a file.
	 */
	private boolean isAreNonDefRules = false; 

	
	public static TransformCache getInstance() {
		return cInstance;
	}
	
	private TransformCache() {
		cTransformsMap = new Hashtable();
		cLostTransformsMap = new HashMap();
	}
	
	/* (non-Javadoc)
	 * 
	 * Añde unas transformaciones al conjunto administrado por la cache
	 * 
	 * @see com.map.j2ee.transformation.xml.TransformsDirectory#addObject(com.map.j2ee.transformation.xml.model.Transforms)
	 */
	public synchronized void addObject(Transforms pTransforms) {
		// A bank with no name is ignored, since it could never be looked up by file name.
		if (pTransforms != null && pTransforms.getName() != null) {
			pTransforms.setRootDirectory(this);
			cTransformsMap.put(pTransforms.getName(), pTransforms);
			
			// When this file was still pending, the root directory is set again on every bank
			// held, and then the file is removed from the pending set.
			if (cLostTransformsMap.containsKey(pTransforms.getName())){
				Iterator itrans = cTransformsMap.values().iterator();
				while(itrans.hasNext()){
					((Transforms) itrans.next()).setRootDirectory(this);
				}				
				cLostTransformsMap.remove(pTransforms.getName());
			}
		}
	}

	/* (non-Javadoc)
	 * 
	 * Obtiene un banco de transformaciones a partir del nombre del fichero que los contiene
	 * 
	 * @see com.map.j2ee.transformation.xml.TransformsDirectory#fetchObject(java.lang.String)
	 */
	public Transforms fetchObject(String pFileName) {
		Transforms retObj= null;
		
		if (pFileName != null) {
			retObj = (Transforms) cTransformsMap.get(pFileName);
		}
		
		return retObj;
	}
	
	/**
	 * Borra los contenidos de la cache.
	 * 
	 */
	public void clearCache(){
		// Only the loaded banks are cleared; pending file names and the missing-rule flag are
		// kept.
		synchronized(this){
			cTransformsMap.clear();
		}
	}

	public Transforms getTransforms(String pFile) 
			throws XMLTransformationException {
		Transforms retObj= null;
		
		if (pFile != null) {
			retObj = (Transforms) cTransformsMap.get(pFile);
		}
		
		return retObj;
	}

	/* (non-Javadoc)
	 * 
	 * Obtiene la regla solicitada si no hay problemas encontrando el fichero que la contiene.
	 * 
	 * @see com.map.j2ee.transformation.xml.TransformsDirectory#getTransform(com.map.j2ee.transformation.xml.model.TransformRefName)
	 */
	public Transform getTransform(TransformRefName pTransformName)
			throws XMLTransformationException {
		Transform rule= null;
		Transforms rules= null;
		
		
		// A name that is not compound always returns null and marks nothing as pending.
		if (pTransformName.isCompoundName()){
			rules= getTransforms(pTransformName.getFile());
			if (rules != null){
				rule= rules.getTransform(pTransformName.getTransform());
				
				// A missing rule inside a loaded file is logged and flagged, but it is not added
				// to the pending set.
				if (rule == null){
					logger.error(new StringBuffer( "No se encuentra la regla <<" ).append(
							pTransformName.toString()).append(
							">> " ).toString());
					isAreNonDefRules= true;
				}
				return rule;
			}else{
				// The lookup is repeated under the lock, so a file loaded by addObject between the
				// two checks is found and not marked as pending.
				synchronized(this){
					rules= getTransforms(pTransformName.getFile());
					if (rules != null){
						rule= rules.getTransform(pTransformName.getTransform());
						
						if (rule == null){
							logger.error(new StringBuffer( "No se encuentra la regla <<" ).append(
									pTransformName.toString()).append(
									">> " ).toString());
							isAreNonDefRules= true;
						}
						return rule;
					}else{
						synchronized(this){
							// The file is recorded as pending so a loader can find it through
							// getPendingLostTransform; a repeated request leaves a single entry.
							cLostTransformsMap.put(pTransformName.getFile(), null);
						}
						return null;					
					}
				}
			}
		}
		
		return null;
	}

	/* (non-Javadoc)
	 * 
	 * Indica si se han apurado todas las solicitudes para encontrar reglas. Es decir, si se han averiguado sin problemas todas las reglas que se pidieron. 
	 * 
	 * @return true si es que ya no hay reglas pendientes por tratar
	 * 
	 * @see com.map.j2ee.transformation.xml.TransformsDirectory#isValid()
	 */
	public boolean isValid() {
		// True only when every requested file has since been added; a missing rule in a loaded
		// file does not affect this result.
		if (cLostTransformsMap.size() == 0){
			return true;
		}else{
			return false;
		}
	}

	/* (non-Javadoc)
	 * 
	 * Indica algún fichero sin procesar
	 * 
	 * @return el nombre del siguiente fichero a procesar
	 * 
	 * @see com.map.j2ee.transformation.xml.TransformsDirectory#getPendingLostTransform()
	 */
	public String getPendingLostTransform() {
		// Throws NoSuchElementException when nothing is pending, so isValid() must be false before
		// calling this.
		return (String) cLostTransformsMap.keySet().iterator().next();
	}

	public boolean isAreNonDefTransforms(){
		return isAreNonDefRules;
	}

	public synchronized void resetAreNonDefTransforms(){
		isAreNonDefRules = false;
	}
}

package com.map.j2ee.transformation.xml.model;

import com.map.j2ee.transformation.xml.TransformsDirectory;
import com.map.j2ee.transformation.xml.exceptions.XMLTransformationException;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Clase encargada de almacenar el conjunto de reglas de trabajo. 
 */
public class Transforms {
	/**
	 *  Nombre de Transforms
	 */
	private String cName;
	/**
	 * Contenedor root de las Transforms
	 */
	private TransformsDirectory cRootDirectory;
	/**
	 * Listado de las Transforms contenidas.
	 */
	private Map cTransforms=new Hashtable();
	/**
	 * Obtiene el nombre de Transforms
	 * @return name Nombre de las Transforms
	 */
	public String getName() {
		return cName;
	}
	/**
	 * Define el nombre de las Transforms
	 */
	public void setName(String pName) {
		cName = pName;
	}
	/**
	 * Obtiene la transformacion definida en el nombre pName
	 * @param pName del alias al cual hacemos referencia.
	 * @return  Transformacion referenciada
	 */
	public Transform getTransform(String pName) {
		return getTransform(new TransformRefName(pName));
	}
	/**
	 * Obtiene la transformacion definida en el nombre pName
	 * @param pName nombre  al cual hacemos referencia.
	 * @return  Transformacion referenciada
	 */
	public Transform getTransform(TransformRefName pName) {
		// A simple name is looked up in this group; a compound name goes to the directory, and
		// without a directory, or on an error, the result is null.
		if (!pName.isCompoundName())
			return (Transform) cTransforms.get(pName.getTransform());
		else
			try {
				return (getRootDirectory()!=null) ? getRootDirectory().getTransform(pName) : null;
			}
			catch (XMLTransformationException excp) {
				return null;
			}
	}
	/**
	 * Obtiene las transformaciones que formas las reglas que definen las transformaciones.
	 * @return Copia de las transformaciones que formas las reglas que definen las transformaciones
	 */
	public Map getTransforms() {
		// This returns a copy. Hashtable rejects null keys and values, so a map passed to
		// setTransforms must contain neither.
		return new Hashtable(cTransforms);
	}
	/**
     * Reubica las reglas con el contexto actual
     */
    private void reubicarReglas() {
		// Assigning the context again to every rule also resolves their references again against
		// this group.
		Iterator transforms=cTransforms.values().iterator();
		while (transforms.hasNext()) {
			((Transform) transforms.next()).setRootTransforms(this);
		}
    }
	/**
	 * Define la lista de transformaciones
	 * @param pTransforms Transformaciones
	 */
	public void setTransforms(Map pTransforms) {
		cTransforms = new Hashtable(pTransforms);
		reubicarReglas();
	}
	/**
	 * Añade una transformacion al conjunto de definidas  
	 * @param pTransform transformacion a añadir.
	 */
	public void addTransform(Transform pTransform) {
		// Rules without a name are ignored. A duplicate name replaces the previous rule.
		if ((pTransform.getName()!=null) && !"".equals(pTransform.getName())) {
			pTransform.setRootTransforms(this);
			cTransforms.put(pTransform.getName(), pTransform);
		}
	}
	/**
	 * Define validez de childs
	 * @return True / False
	 */
	private boolean isAreValidChilds() {
		boolean isAllValid=true,isValid=true;
        
		// Every rule is checked, with no early stop, so each invalid rule logs its own error; an
		// empty group is valid.
		Iterator transforms=getTransforms().values().iterator();
        while (transforms.hasNext()) { 
        	isValid =((Transform) transforms.next()).isValid();
        	isAllValid= isAllValid && isValid;
        }
        
        return isAllValid;	
	}
	/**
	 * Define validez de regla
	 * @return True / False
	 */
	public boolean isValid(){
		return isAreValidChilds();
	}
    /**
	 * Devuelve el directorio root de las Transforms.
	 * @return Directorio root.
	 */
	public TransformsDirectory getRootDirectory() {
		return cRootDirectory;
	}
	/**
	 * Establece el directorio root y reubica las reglas.
	 * @param directory Directorio root.
	 */
	public  void  setRootDirectory(TransformsDirectory directory) {
		this.cRootDirectory = directory;
		
		// Rules are relocated so that references to other files are resolved with the new
		// directory.
		reubicarReglas();
	}
}

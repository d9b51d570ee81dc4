package com.map.j2ee.transformation.xml.model;

/**
 * Abstracción de la transformación de una parte de un elemento compuesto</br>
 * 
 */
public abstract class CompoundElementPartTransform extends Transform {

    public abstract void transform(Object pInObject, String pInAccessor, 
            									Object pOutObject, String pOutAccessor);
    
    public void transform(Object pInObject, 
            							Object pOutObject) {
        // Null accessors mean both objects are treated as simple elements.
        transform(pInObject, null, pOutObject, null);
    }
    
    /**
     * Indica si se ha indicado un accesor de propiedad
     *  
     * @param pAccessor accesor complejo de propiedad (OGNL)
     * @return true si el accesor no es null ni vacío
     */
    protected boolean isThereIsAccessor(String pAccessor){
    	// Both null and "" count as no accessor.
    	if (pAccessor != null && !"".equals(pAccessor)){
    		return true;
    	}else{
    		return false;
    	}
    }
    
    protected CompoundElementPartTransform(String pName, String pRef){
        super(pName, pRef);
    }
    
    protected CompoundElementPartTransform(){}
}

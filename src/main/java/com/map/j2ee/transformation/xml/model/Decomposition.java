package com.map.j2ee.transformation.xml.model;

import java.util.ListIterator;

/**
 * Un objeto de esta clase transforma UN valor de entrada para agregarlo a varios valores del
 * objeto de salida.
 */
public class Decomposition extends MultiValueSingleElementTransform {

    /**
     * Crea una nueva transformación de descomposición.
     *
     */
    public Decomposition() {
    }
    
    /**
     * Crea una nueva transformación de descomposición.
     * 
     * @param pName el nombre.
     * @param pRef la referencia.
     * @param pAttribute el nombre del  atributo (puede ser nulo).
     */
    public Decomposition(String pName, String pRef, String pAttribute) {
        super(pName, pRef, pAttribute);
    }
    
    /**
     * Crea una nueva transformación de descomposición.
     * 
     * @param pAttribute el nombre del atributo a transformar.
     */
    public Decomposition(String pAttribute) {
        super(pAttribute);
    }
   
    /**
     * Establece los valores de la transformacion a realizar.
     * 
     * @param pInValue Entrada.
     * @param pOutObject Salida.
     * @param pOutAccessor Accesor.
     */
    public void setTransformValues(String pInValue, Object pOutObject, String pOutAccessor){
        // With no output object there is nothing to set, so the call returns without running any
        // transform.
        if(pOutObject == null){
            return;
        }
        
        SingleValueSingleElementTransform iSVSET = null; 
        // Every configured single-value transform gets the same input and writes its own part into
        // the output object, in the order they were added.
        ListIterator iListIterator = this.getSingleValueSingleElementTransformsForWork().listIterator(); 
        
        while(iListIterator.hasNext()){
            iSVSET = (SingleValueSingleElementTransform) iListIterator.next();
            iSVSET.setTransformValue(pInValue, pOutAccessor, pOutObject);
        }
    }

    /**
     * Transforma los objetos según el tipo de transformación concreta.
     *
     * @param pInObject: El objeto de entrada.
     * @param pInAccessor: El acceso para obtener el valor de entrada.
     * @param pOutObject: El objeto de salida.
     * @param pOutAccessor: El acceso para obtener el valor de salida.
     */
    public void transform(Object pInObject, String pInAccessor, Object pOutObject, String pOutAccessor){
        // A null input or output makes the call a no-op rather than an error.
        if(pInObject == null || pOutObject == null) {
            return;
        }
        
        // The attribute value is converted with toString before it is split; a null attribute
        // value leaves nothing to transform.
        Object iAttributeValue = getAttributeValue(pInAccessor, pInObject);
        if(iAttributeValue == null) {
            return;
        }
        String iInValue = iAttributeValue.toString();
        
        setTransformValues(iInValue, pOutObject, pOutAccessor);
    }

}

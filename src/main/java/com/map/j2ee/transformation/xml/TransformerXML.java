/*
 * Resolves a rule from a dotted name and runs it on the caller's objects, choosing which transform
 * method to call from the rule's runtime type. Each public method first splits the name through
 * TransformName. It then asks the TransformManager for the rule bank named by the file part and
 * takes the named rule from that bank. Each overload accepts only certain rule types; for any
 * other it throws XMLTransformationException with the key
 * errors.transformation.transformNotForFunc, the rule name and the method signature. Instances
 * from the package-private constructor carry the manager used for every lookup.
 */
package com.map.j2ee.transformation.xml;

import com.map.j2ee.transformation.Transformer;
import com.map.j2ee.transformation.exceptions.TransformationBaseException;
import com.map.j2ee.transformation.exceptions.TransformationSystemException;
import com.map.j2ee.transformation.xml.exceptions.XMLTransformationException;
import com.map.j2ee.transformation.xml.model.CompoundElementTransform;
import com.map.j2ee.transformation.xml.model.CompoundElementsTransform;
import com.map.j2ee.transformation.xml.model.ObjectTransform;
import com.map.j2ee.transformation.xml.model.SingleElementTransform;
import com.map.j2ee.transformation.xml.model.SingleValueSingleElementTransform;
import com.map.j2ee.transformation.xml.model.Transform;
import com.map.j2ee.transformation.xml.model.Transforms;

/**
 * Transformador con configuración XML.
 * 
 */
public class TransformerXML implements Transformer {

    /**
     * Source of rule banks; only the package-private constructor sets it, and the protected
     * no-argument constructor leaves it null.
     */
    private TransformManager cTransformManager=null;

    /**
     * Nombre compuesto de una regla
     */
    private class TransformName {
        /**
         * Nombre del ficheros donde se encuentra la regla 
         */
        private String cFile=null;

        /**
         * Nombre propio de la regla 
         */
        private String cTransform=null;

        /**
         * Constructor
         * 
         * @param pNameComplete el nombre completo de la regla incluyendo el nombre del fichero
         */
        public TransformName(String pNameComplete){
            // Splits at the last period, so only the final segment is the rule name: "a.b.c" gives
            // file "a.b" and rule "c". With no period, lastIndexOf returns -1 and substring(0, -1)
            // throws StringIndexOutOfBoundsException, so callers must pass a name of the form
            // file.rule.
            int indexPeriod= pNameComplete.lastIndexOf(".");
            cFile= pNameComplete.substring(0, indexPeriod);
            cTransform= pNameComplete.substring(indexPeriod+1);
        }

        /**
         * @return el nombre del fichero donde se encuentra la regla
         */
        public String getFile() {
            return cFile;
        }

        /**
         * @return el nombre propio de la regla
         */
        public String getTransform() {
            return cTransform;
        }

        /**
         * Establece el fichero donde se encuentra la regla
         * 
         * @param pFile
         */
        public void setFile(String pFile) {
            cFile = pFile;
        }

        /**
         * Establece el nombre propio de la regla
         * 
         * @param pTransform
         */
        public void setTransform(String pTransform) {
            cTransform = pTransform;
        }

    }

    /**
     * Shared lookup for every public overload: it finds the bank for the file part through the
     * manager, then the rule for the final segment, before any type dispatch happens.
     */
    private Transform getTransform(String pNameTransform) 
    throws TransformationSystemException{
        TransformName name= new TransformName(pNameTransform); 
        Transform transform=null;
        Transforms transforms= null;

        transforms= cTransformManager.getTransforms(name.getFile());
        transform= transforms.getTransform(name.getTransform());

        return transform;
    }

    /* (non-Javadoc)
     * 
     * Transforma objetos usando una regla
     * 
     * @see com.map.j2ee.transformation.Transformer#transform(java.lang.String, java.lang.Object[], java.lang.Object[])
     */
    public void transform(String pNameTransform, Object[] pInputObjects,
            Object[] pOutputObjects) throws TransformationBaseException {
        Transform transform= getTransform(pNameTransform); 

        // A null rule fails every instanceof check and reaches the exception below. Array rules
        // take both arrays whole. The single-element branch uses index 0 only, so each array needs
        // an element there and any later elements are ignored.
        if (transform instanceof CompoundElementsTransform){
            ((CompoundElementsTransform) transform)
            .transform(pInputObjects, pOutputObjects);
        }else{
            if (transform instanceof CompoundElementTransform){
                // When the rule builds its own output, the new object replaces pOutputObjects[0]
                // through the single-object overload, which looks the rule up again by the same
                // name. Otherwise the existing pOutputObjects[0] is filled in place.
                if (((CompoundElementTransform) transform).isAreOutputElement()) {
                    pOutputObjects[0]= transform(pNameTransform, pInputObjects[0]); 
                }else {
                    transform(pNameTransform, pInputObjects[0], pOutputObjects[0]);
                }
            }else{
                throw new XMLTransformationException (
                        "errors.transformation.transformNotForFunc",
                        new Object[] {pNameTransform, 
                                       "transform(String, Object[], Object[])"});
            }
        }
    }

    /* (non-Javadoc)
     * 
     * Transforma unos objetos origeny devuelve unos destino a partir de una regla
     * 
     * @see com.map.j2ee.transformation.Transformer#transform(java.lang.String, java.lang.Object[])
     */
    public Object[] transform(String pNameTransform, Object[] pInputObjects)
    throws TransformationBaseException {
        Object[] outObjects= null;
        Transform transform= getTransform(pNameTransform); 

        // Only array rules can return a new array here; single-element rules are rejected even
        // though the void array overload accepts them.
        if (transform instanceof CompoundElementsTransform){
            outObjects= ((CompoundElementsTransform) transform).transform(pInputObjects);
        }else{
            throw new XMLTransformationException (
                    "errors.transformation.transformNotForFunc",
                    new Object[] {pNameTransform, 
                                   "Object[] transform(String, Object[])"});
        }

        return outObjects;
    }

    /* (non-Javadoc)
     * 
     * Transforma objetos usando una regla
     * 
     * @see com.map.j2ee.transformation.Transformer#transform(java.lang.String, java.lang.Object, java.lang.Object)
     */
    public void transform(String pNameTransform, Object pInputObject,
            Object pOutputObject) throws TransformationBaseException {
        Transform transform= getTransform(pNameTransform); 

        // Compound single-element rules are checked before SingleElementTransform; both branches
        // write into the supplied pOutputObject and return nothing.
        if (transform instanceof CompoundElementTransform){
            ((CompoundElementTransform) transform).transform(pInputObject, pOutputObject);
        }else{
            if (transform instanceof SingleElementTransform){
                ((SingleElementTransform) transform).transform(pInputObject, pOutputObject);
            }else{
                throw new XMLTransformationException (
                        "errors.transformation.transformNotForFunc",
                        new Object[] {pNameTransform, 
                                       "transform(String, Object, Object)"});
            }
        }

    }

    /* (non-Javadoc)
     * 
     * Transforma un objeto en otro a parti de una regla
     * 
     * @see com.map.j2ee.transformation.Transformer#transform(java.lang.String, java.lang.Object)
     */
    public Object transform(String pNameTransform, Object pInputObject)
    throws TransformationBaseException {
        Object outObject= null;
        Transform transform= getTransform(pNameTransform); 

        // Both accepted rule types create the output object themselves and hand it back as the
        // result.
        if (transform instanceof CompoundElementTransform){
            outObject= ((CompoundElementTransform) transform).transform(pInputObject);
        }else{
            if (transform instanceof ObjectTransform){
                outObject= ((ObjectTransform) transform).transform(pInputObject);
            }else{
                throw new XMLTransformationException (
                        "errors.transformation.transformNotForFunc",
                        new Object[] {pNameTransform, 
                                       "Object transform(String, Object)"});
            }
        }

        return outObject;
    }

    /* (non-Javadoc)
     * 
     * Transforma un valor en otro a parti de una regla
     * 
     * @see com.map.j2ee.transformation.Transformer#transformValue(java.lang.String, java.lang.Object)
     */
    public Object transformValue(String pNameTransform, Object pInputValue)
    throws TransformationBaseException {
        Object outValue= null;
        Transform transform= getTransform(pNameTransform); 

        // Only value rules apply: pInputValue goes straight to transformValue, with no source
        // object or accessor involved.
        if (transform instanceof SingleValueSingleElementTransform){
            outValue= ((SingleValueSingleElementTransform) transform).transformValue(pInputValue);
        }else{
            throw new XMLTransformationException (
                    "errors.transformation.transformNotForFunc",
                    new Object[] {pNameTransform, 
                                   "Object transformValue(String, Object)"});
        }

        return outValue;
    }

    TransformerXML(TransformManager pManager){
       cTransformManager= pManager; 
    }
    
    /**
     * Assigns nothing, so cTransformManager stays null for instances made through this
     * constructor.
     */
    protected TransformerXML(){
        
    }
}

package com.map.j2ee.transformation.xml.model;

import java.util.ListIterator;

/**
 * Transformación que convierte un elemento multivalorado en otro mediante una composición de transformaciones.
 * <ul>
 *  <li>El elemento origen debe tener valor para cada una de las transformaciones de la composición</li> 
 *  <li>El atributo del elemento destino es obtenido por accesores</li> 
 * </ul>
 * 
 */
public class Composition extends MultiValueSingleElementTransform {

    public Composition(){
    }

    public Composition(String pName, String pRef, String pAttribute){
        super(pName, pRef, pAttribute);
    }

    public Composition(String pAttribute){
        super(pAttribute);
    }


    /* (non-Javadoc)
     * 
     * Transforma el valor de la compsición de transformaciones con del elemento origen.
     * 
     * @param pInObject el objeto origen. Si es null se devuelve una cadena vacía.
     * @param pInAccessor el la definición del atributo (gramáticas SDF2 o OGNL) o null si es simple
     * 
     * @return el valor transformado
     */
    public String getTransformValue(Object pInObject, String pInAccessor) {
        StringBuffer result= new StringBuffer();

        // A null source gives "", not null, so the target attribute is still written with an empty
        // string.
        if (pInObject != null) {
            result= new StringBuffer();
            SingleValueSingleElementTransform transform= null;

            // Se ejecuta cada una de las transformaciones 
            ListIterator transforms= getSingleValueSingleElementTransformsForWork().listIterator(); 
            while (transforms.hasNext()) {
                transform = (SingleValueSingleElementTransform) transforms.next();
                // Values are appended in the order the rules were added, with no separator. Any
                // spacing must come from the rules themselves, such as the "$1 " ReFormats in the
                // tests.
                result.append(transform.getTransformValue(pInAccessor, pInObject));
            }
        }

        return result.toString();
    }

    /**
     * 
     * Transforma los atributos origen y los lleva hasta los elementos destino.
     * Si el atributo destino no es String ni StringBuffer no se asigna nada.
     * 
     * @see com.map.j2ee.transformation.xml.model.CompoundElementPartTransform#transform(java.lang.Object, java.lang.String, java.lang.Object, java.lang.String)
     * @param pInObject el objeto origen. Si es null no se hace nada.
     * @param pInAccessor el la definición del accesor (gramáticas SDF2 o OGNL) o null si el elemento origen es simple
     * @param pOutObject el objeto destino. Si es null no se hace nada.
     * @param pOutAccessor el la definición del accesor (gramáticas SDF2 o OGNL) o null si el elemento destino es simple
     */
    public void transform(Object pInObject, String pInAccessor, 
            Object pOutObject, String pOutAccessor) {

        if (pInObject == null || pOutObject == null){
            return ;
        } 

        // The output type is read before the value is computed, and it decides which kind of value
        // is assigned.
        Class typeProperty= getAttributeType(pOutAccessor, pOutObject);
        
        // Ejecuta la transformación
        String result = getTransformValue(pInObject, pInAccessor);

        // A null type (for example, a simple target) gets a String. Targets of any type other than
        // String or StringBuffer are left unchanged.
        if (typeProperty == null || 
        		typeProperty.equals(String.class)){
            setAttributeValue(pOutAccessor, result, pOutObject);
        }else if (typeProperty.equals(StringBuffer.class)){
            setAttributeValue(pOutAccessor, new StringBuffer(result), pOutObject);
        }
    }
}

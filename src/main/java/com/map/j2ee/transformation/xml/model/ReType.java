/*
 * Converts a single value to the Java type named by the type property, using a LocaleConverter
 * built for the default locale and the format pattern. setType resolves the class name with
 * Class.forName and setTypeClass derives the name from a class, so the two properties stay paired.
 * transformValue reads the target class and the format from the transform returned by
 * getRefTransform(), cast to ReType. It picks one of four paths by whether the input is a String
 * and whether the target is String, and returns null for a null input.
 */
package com.map.j2ee.transformation.xml.model;

import com.map.j2ee.util.beanutils.LocaleConverter;

import java.util.Locale;

/** Clase para el formateo de los valores del bean destino.
 * 
 *  Ejemplo: 
 *  
 *  type = java.lang.Integer
 *  format = 
 * 
 *  type = java.lang.Double
 *  format = ###,###,###,###.##
 *
 *  type = java.util.Date
 *  format = yyyy/MM/dd HH:mm
 *
 *  type = java.util.Date
 *  format = yy-MM-dd
 * **/
public class ReType extends SingleValueSingleElementTransform {

    //============================================ PROPIEDAD type
    
    private   String                         cType      ;
    /**
     * Class resolved from cType; null when that name cannot be loaded.
     */
    private   java.lang.Class                cTypeClass ;

    public String getType() {
        return cType;
    }
    
    public Class getTypeClass() {
		return cTypeClass;
	}
    
    /**
     * Loads the class by its fully qualified name, such as "java.lang.Double"; an unknown name
     * leaves cTypeClass null instead of throwing, and isValidRule checks only the name, not the
     * class.
     */
    public final void setType( String pType ) {
        cType = pType;
        try {
            cTypeClass = Class.forName( pType );
        }catch( java.lang.ClassNotFoundException excp ){
            cTypeClass = null;
        }
    }
    
    /**
     * Takes the name from the class, so getType and getTypeClass agree.
     */
    public final void setTypeClass( Class pType ) {
        cTypeClass = pType;
        cType = pType.getName();
    }

    //============================================ PROPIEDAD format
    
    private   String                         cFormat      ;

    public String getFormat() {
        return cFormat;
    }
    
    public final void setFormat( String pFormat ) {
        cFormat = pFormat;
    }

    //============================================ 
    
    protected Object convertStringToObject( String pInValue, Class classToConvert ){
        // Convertir el valor al valor del bean destino
        LocaleConverter converter = new LocaleConverter( Locale.getDefault() );
        
        // The format comes from the referenced transform, not from this one, and a new converter
        // is built on each call.
        converter.setFormatStr( getRefTrans().getFormat() );
        
        return converter.convertString2Object( classToConvert, pInValue );
    }
    
    protected String convertObjectToString( Object pInValue ){
        // Convertir el valor al valor del bean destino
        LocaleConverter converter = new LocaleConverter( Locale.getDefault() );
        
        converter.setFormatStr( getRefTrans().getFormat() );
        
        return converter.convert2String( pInValue );
    }
    
    public Object transformValue( Object pInValue ){

        Object          finalObject = null;
        
        if( pInValue != null ){

            // The target class is the referenced transform's, as set by its setType or
            // setTypeClass.
            Class classToConvert = getRefTrans().getTypeClass();
            
            // The four branches cover every pairing of String input or not with String target or
            // not. An Integer input with type java.lang.Double is neither, so it falls to the last
            // branch: formatted to a String, then parsed as a Double with the same format.
            if( (pInValue instanceof String)&&(!classToConvert.equals( String.class )) ){

                finalObject = convertStringToObject( (String) pInValue, classToConvert );
                
            }else if( (!(pInValue instanceof String))&&(classToConvert.equals( String.class )) ){
        
                finalObject = convertObjectToString( pInValue );
                
            }else if( (pInValue instanceof String)&&(classToConvert.equals( String.class )) ){
    
                // String to String makes a new copy without applying the format.
                finalObject = new String( (String)pInValue );
                
            }else{
                // Se pasa el objeto a String y de ahí al tipo destino.
                String          stringObject = convertObjectToString( pInValue );
                
                finalObject = convertStringToObject( stringObject, classToConvert );
            }
            
        }
        return finalObject;
    }
    
    //============================================ 

	public ReType() {
		super();
	}

	public ReType( String pName,
            	   String pRef,
                   String pInputAttribute,
                   String pOutputAttribute,
                   String pType,
                   String pFormat ) {
        super( pName, pRef, pInputAttribute, pOutputAttribute );
        setType( pType );
        setFormat( pFormat );
    }
    
    public ReType( String pInputAttribute,
                   String pOutputAttribute,
                   String pType,
                   String pFormat ) {
        super( pInputAttribute, pOutputAttribute );
        setType( pType );
        setFormat( pFormat );
    }
    
    public ReType( String pType,
                   String pFormat ) {
        super();
        setType( pType );
        setFormat( pFormat );
    }

    public ReType( Class pType,
                   String pFormat ) {
        super();
        setTypeClass( pType );
        setFormat( pFormat );
    }

	private ReType getRefTrans() {
		return ( ReType )getRefTransform();
	}
    	
	/**
	 * With a ref the rule is valid at once; without one only the type name is required and the
	 * format may be empty, as for java.lang.Integer in the class example.
	 */
	protected boolean isValidRule(){
		if( ! Transform.isHaveInfo( getRef() ) ){
	        if( Transform.isHaveInfo( getType() )){
	        	return true;
	        }
		}else{
			return true;
		}
        
        Transform.getLogger().error(
              new StringBuffer( "No se han definido las propiedades obligatorias para la regla <<" )
             .append( com.map.j2ee.transformation.xml.model.Transform.isHaveInfo( getName() )?getName():new StringBuffer("de classe ").append( getClass().getName() ).toString())
             .append( ">>: " )
             .append( "type[" )
             .append( getType() )
             .append( "]" ).toString() );
        return false;
    }        

}

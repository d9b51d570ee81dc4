/*
 * Rewrites a single value with a Perl5 substitution built from a find pattern and a replacement,
 * applied to every match, on top of the single-value transform base class. The patterns used at
 * run time come from the transform returned by getRefTransform(), cast to ReFormat, while the
 * line-mode flag comes from this object; setMultiLine keeps that flag in step with the multiLine
 * property. transformValue returns null when the input or either pattern is missing and keeps the
 * input text when the pattern is malformed. isValidRule decides whether a rule has what it needs.
 */
package com.map.j2ee.transformation.xml.model;

import org.apache.oro.text.perl.MalformedPerl5PatternException;
import org.apache.oro.text.perl.Perl5Util;

/** Clase para el reformateo de los valores mediante la sustitución de strings.
 *  Ejemplo: 
 *          "Hola ([\\w]*) ¿Qué tal " -> "$1"
 *          input:  Hola Ana ¿Qué tal 
 *          oputput: Ana
 *  
 *  Ejemplo: 
 *          "^([\\s]*)(\\S+([\\s]*[\\S]*)*?)([\\s]*)$" -> "$2"
 *          input:  "   EL TEXTO DESPLAZADO     "
 *          oputput: "EL TEXTO DESPLAZADO"
 *
 *  Ejemplo: 
 *          "^([\\d]{1,8})([A-Z])$" -> "$1-$2"
 *          input:  11111111H
 *          oputput: 11111111-H
 *  
 *  Ejemplo: 
 *          "([\\d]*)([\\d]{2})" -> "$1,$2"
 *          input:  149225
 *          oputput: 1492,25
 *  
 *  Ejemplo: 
 *          "^([\\d]{2})([\\d]{2})([\\d]{4})$" -> "$3$2$1"
 *          input:  21061968
 *          oputput: 19680621
 *  
 * **/
public class ReFormat extends SingleValueSingleElementTransform {

    //============================================ PROPIEDAD patternFind
    
    private String  cPatternFind;

    public String getPatternFind() {
        return cPatternFind;
    }

    /**
     * Final, so the constructors that call it always run this body and never a subclass override;
     * the value is stored as given, and validity is judged later by isValidRule.
     */
    public final void setPatternFind( String pPatternFind ) {
        this.cPatternFind = pPatternFind;
    }
    
    //============================================ PROPIEDAD patternReplace

    private String  cPatternReplace;
    
    public String getPatternReplace() {
        return cPatternReplace;
    }

    public final void setPatternReplace( String pPatternReplace ) {
        this.cPatternReplace = pPatternReplace;
    }
    
    //============================================ PROPIEDAD multiLine
    private boolean cMultiLine = false ;

    /** Indica si la sustitución se hace en modo multilínea (flag "m")
     *  o de línea única (flag "s").
     * @return true si es multilínea
     */    
    public boolean isMultiLine() {
        return cMultiLine;
    }
    
    /**
     * Sets the flag appended after g in the substitution: true gives "m", false gives "s".
     * cMultiLine and cFlagTipoLinia are written together only here, so they stay in step.
     */
    public void setMultiLine( boolean b ) {
        cMultiLine = b;
        if (cMultiLine) {
            cFlagTipoLinia = "m";
        } else {
            cFlagTipoLinia = "s";
        }
    }

    /**
     * Starts as "s" to match cMultiLine starting false; transformValue reads it from this object,
     * not from the referenced transform.
     */
    private   String    cFlagTipoLinia = "s";
    
    //============================================ 
    
    public Object transformValue( Object pInValue ){
        
        // Stays null, and is returned as null, when the guard below fails, so a null input gives
        // null rather than the input back.
        Object          finalString = null;
        StringBuffer    padding   = null;
        
        // Both patterns are read from the referenced transform and must be non-null and non-empty;
        // otherwise no substitution is attempted.
        if( (pInValue != null) &&
                (getRefTrans().getPatternFind() != null) && 
                (getRefTrans().getPatternReplace() != null) && 
                (!"".equals( getRefTrans().getPatternFind()) ) && 
                (!"".equals( getRefTrans().getPatternReplace()) ) ){
            
            // A StringBuffer input yields a StringBuffer result, unlike the other branch, which
            // ends with a String; on a malformed pattern the very same input buffer is returned.
            if( pInValue instanceof StringBuffer ){

                Perl5Util           util        = new Perl5Util();
                StringBuffer        inValue     = ( StringBuffer )pInValue;
                
                finalString = new StringBuffer();
                try {
                    // The expression has the form s#find#replace#g plus the flag, so '#' separates
                    // its parts and g replaces every match. For find ^([\d]{2})([\d]{2})([\d]{4})$
                    // and replace $3$2$1 it reads s#^([\d]{2})([\d]{2})([\d]{4})$#$3$2$1#gs, and
                    // "21061968" becomes "19680621". Where nothing matches, the input text is
                    // copied into the buffer unchanged.
                    util.substitute( ( StringBuffer )finalString, 
                            new StringBuffer( "s#" )
                            .append( getRefTrans().getPatternFind() )
                            .append( "#" )
                            .append( getRefTrans().getPatternReplace() )
                            .append( "#g" )
                            .append( cFlagTipoLinia )
                            .toString(),                                 inValue.toString() );

                }catch( MalformedPerl5PatternException excp ){
                    // Todo se mantiene como estaba
                    finalString = inValue;
                }
                
            }else{

                Perl5Util           util        = new Perl5Util();
                String          inValue     = null;
                
                if( pInValue instanceof String ){
                    inValue = ( String )pInValue;
                }else{
                    // Any other type is matched against its toString() text, so the result is a
                    // String even for an Integer input.
                    inValue = pInValue.toString();
                }
                
                finalString = new StringBuffer();
                try {
                    util.substitute( ( StringBuffer )finalString, 
                            new StringBuffer( "s#" )
                            .append( getRefTrans().getPatternFind() )
                            .append( "#" )
                            .append( getRefTrans().getPatternReplace() )
                            .append( "#g" )
                            .append( cFlagTipoLinia )
                            .toString(),                                 inValue );

                }catch( MalformedPerl5PatternException excp ){
                    // Todo se mantiene como estaba
                    finalString = inValue;
                }
                // Turns the buffer into a String; when the catch has already put the original
                // String here, toString returns that same String.
                finalString = finalString.toString();
                
        	}
            
        }
        
        return finalString;
    }
    
    //============================================ 

	public ReFormat() {
		super();
	}

    public ReFormat( String pName,
            		 String pRef,
                     String pInputAttribute,
                     String pOutputAttribute,
                     String pPatternFind,
                     String pPatternReplace  ) {
        super( pName, pRef, pInputAttribute, pOutputAttribute );
        setPatternFind( pPatternFind );
        setPatternReplace( pPatternReplace );
    }
    
    public ReFormat( String pInputAttribute,
                     String pOutputAttribute,
                     String pPatternFind,
                     String pPatternReplace ) {
        super( pInputAttribute, pOutputAttribute );
        setPatternFind( pPatternFind );
        setPatternReplace( pPatternReplace );
    }
    
    public ReFormat( String pPatternFind,
                     String pPatternReplace ) {
        super();
        setPatternFind( pPatternFind );
        setPatternReplace( pPatternReplace );
    }

	/**
	 * Casts whatever getRefTransform() returns to ReFormat; transformValue reads both patterns
	 * through it, so that object must be a ReFormat with its patterns set.
	 */
	private ReFormat getRefTrans() {
		return ( ReFormat )getRefTransform();
	}
    	
	/**
	 * A rule with a ref counts as valid at once, leaving the patterns to the referenced transform;
	 * a rule without one needs both patterns to carry information as judged by
	 * Transform.isHaveInfo. Only the failing case reaches the log call and returns false.
	 */
	protected boolean isValidRule(){
		if( ! Transform.isHaveInfo( getRef() ) ){
	        if( Transform.isHaveInfo( getPatternFind() ) &&
	        	Transform.isHaveInfo( getPatternReplace() )){
	        	return true;
	        }
		}else{
			return true;
		}
        
        // The message names the rule, or its class when it has no name, and lists the current
        // patterns and multiLine value.
        Transform.getLogger().error(
              new StringBuffer( "No se han definido las propiedades obligatorias para la regla <<" )
             .append( com.map.j2ee.transformation.xml.model.Transform.isHaveInfo( getName() )?getName():new StringBuffer("de classe ").append( getClass().getName() ).toString())
             .append( ">>: " )
             .append( "patternFind[" )
             .append( getPatternFind() )
             .append( "], " )
        	 .append( "patternReplace[" )
        	 .append( getPatternReplace() )
        	 .append( "], " )
        	 .append( "multiLine[" )
        	 .append( isMultiLine() )
        	 .append( "]" ).toString() );
        return false;
    }        

}

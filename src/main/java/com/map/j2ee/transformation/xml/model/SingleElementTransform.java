/*
 * Reads, writes and types bean properties through commons-beanutils PropertyUtils, addressing each
 * one by an expression that getAttributeAcces builds from an optional accessor and a property
 * name. getValue and setValue resolve that expression first, and getValueType reads through
 * getValue when an accessor is present. Failures are logged and become a null result or a skipped
 * write, never an exception.
 */
package com.map.j2ee.transformation.xml.model;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 *  Implementacion de las utilidades comunes a las distintas transformaciones de elemento simple....
 *
 */

public abstract class SingleElementTransform extends CompoundElementPartTransform {
  
  private static Logger logger = Logger.getLogger( SingleElementTransform.class );
  
  //Constructor de clase...
  protected SingleElementTransform( String pName, String pRef ) {
    super( pName, pRef );
  }
  
  protected SingleElementTransform() {
    super();
  }
  
  /**
   * With an accessor the type is the runtime class of the current value, so a null or unreadable
   * value gives null; without one it is the property's declared type.
   */
  protected Class getValueType( String pAccessor, String pName, Object pObjectValue ) { 
    Class type = null;
    try {
      if( isThereIsAccessor( pAccessor ) ) {
        try {
          Object value = getValue( pAccessor, pName, pObjectValue );
          if( value != null ) {
            type =  value.getClass();
          }
        } catch( Exception excp ) {
          type =  null;
        }
      } else {
        type = PropertyUtils.getPropertyType( pObjectValue, pName );
      }
    } catch( Exception e ) {
      logger.error( "Error:", e );
    } 
    return type;
  }
  
  /**
   * The first ? in the accessor is replaced by the name: accessor "mapa(?).x" with name "a" gives
   * "mapa(a).x". With no ?, accessor "mapa" gives "mapa(a)". With no accessor, the name is used
   * alone.
   */
  protected String getAttributeAcces( String pAccessor, String pName ) {
    String attributeAcces = null;
    int indexOfQ = -1;
    if( isThereIsAccessor( pAccessor ) ) {
      indexOfQ = pAccessor.indexOf( "?" );
      if( indexOfQ != -1 ) {
        attributeAcces = new StringBuffer().append( pAccessor.substring( 0, indexOfQ ) ).append( pName ).append( pAccessor.substring( indexOfQ + 1 ) ).toString();
      } else {
        attributeAcces = new StringBuffer().append( pAccessor ).append( "(" ).append( pName ).append( ")" ).toString();
      }
    } else {
      attributeAcces = pName;
    }
    return attributeAcces;
  }
  
  protected Object getValue( String pAccessor, String pName, Object pObjectValue ) {
    Object value = null;
    try {
      value = PropertyUtils.getProperty( pObjectValue, getAttributeAcces( pAccessor, pName ) );
    } catch( Exception e ) {
      logger.error( "Error:", e );
    } 
    return value;
  } 
  
  protected void setValue( String pAccessor, String pName, Object pValue, Object pObjectValue ) {
    String attributeAccess = null;
    try {
      attributeAccess = getAttributeAcces( pAccessor, pName );
      PropertyUtils.setProperty( pObjectValue, attributeAccess, pValue );
    } catch( Exception e ) {
      logger.error( "Error:", e );
    } 
  }
  
}

package com.map.j2ee.transformation.xml.model;

//************************************************************************************************************************************************************************
//************************************************************************************ SetConstant ***********************************************************************
//************************************************************************************************************************************************************************

/**
 * Define una transformacion que le asigna representaciones literales de valores al Objeto
 * en el que se almacena la informacion.
 * Para ello es necesario especificar un String con el valor, a que propiedad se le asignara ese valor
 * y el formato del posible retipado.
 */
public class SetConstant extends SingleElementTransform {

  // Valor a asignar...
  private String cValue = null;
  // Formato del posible retipado ( en caso de que sea dato origen  )...
  private String cFormat = null;
  // Propiedad a coger del valor recibido en caso de ser objeto...
  private String cAttribute = null;

//********************************************************************************
// Metodos de clases...
//********************************************************************************

  // Constructor basico y por defecto...
  public SetConstant() {
  }

  // Constructor con parametros...
  public SetConstant( 
      String pName, String pRef, String pValue, String pAttribute, String pFormat ) {
    super( pName, pRef );
    setValue( pValue );
    setFormat( pFormat );
    setAttribute( pAttribute );
  }

  // Constructor con parametros, variante...
  public SetConstant( String pValue, String pAttribute, String pFormat ) {
    setValue( pValue );
    setFormat( pFormat );
    setAttribute( pAttribute );
  }

  // Metodo que ejecuta en si la transformacion...
  public void transform( Object pInObject, String pInAccessor, Object pOutObject, String pOutAccessor ) {
    //Conjunto de instruccines a ejecutar en cado de disponer de todos los objetos para hacer la transformacion...
    if( pOutObject != null ) {
      // Obtengo la clase de salida buscada...
      Class claseSalida = getValueType( pOutAccessor, getAttributeForWork(), pOutObject );
      // Obtengo el vallor a asignar...
      Object valorAsignacio = getValueForWork();
      // Preguto si hay que hacer cualquier tipo de procesamiento...
      if( claseSalida != null ) {
        valorAsignacio = new ReType( claseSalida, getFormatForWork() ).transformValue( valorAsignacio );
      }
      setValue( pOutAccessor, getAttributeForWork(), valorAsignacio, pOutObject );
    }
  }

  // Metodo que valida el uso de los parametros disponibles en la regla...
  //incluye la validacion de los padres..
  protected boolean isValidRule() {
    // Definimos y hacemos el test de las distintas variables...
    boolean bRef = Transform.isHaveInfo( getRef() );
    //Si no es referencia...
    if( !bRef ) {
      //Miro el resto de requerimientos...
      boolean bValue = Transform.isHaveInfo( getValue() );
      boolean bAttribute = Transform.isHaveInfo( getAttribute() );
      if( !bValue && !bAttribute ) {
        StringBuffer sMensage = new StringBuffer();
        sMensage.append( "No se han definido las propiedades obligatorias para la regla <<" ).append( 
            Transform.isHaveInfo( getName() ) ? getName() : "de classe " + getClass().getName() );
        sMensage.append( ">>: ");
        sMensage.append( "value [" ).append( getValue() ).append( "], attribute [" ).append( getAttribute() ).append( "]" );
        Transform.getLogger().error( sMensage.toString() );
        return false;
      } else {
        return true;
      }
    } else {
      // En caso de ser una referencia siempre me dira que la regla es valida...
      return true;
    }
  }

//********************************************************************************
// Accesores y modificadores basicos y vectores...
//********************************************************************************

  // Propiedad a asignar el valor...
  public String getAttribute() {
    return cAttribute;
  }

  //Property de trabajo que resuelve los problemas de herencia..
  private String getAttributeForWork() {
    String s = null;
    if( !Transform.isHaveInfo( getAttribute() ) && !isRefTransformSelf() ) {
      s = getRefTrans().getAttributeForWork();
    } else {
      s = getAttribute();
    }
    return s;
  }

  // Valor a asignar...
  public String getValue() {
    return cValue;
  }

  //Property de trabajo que resuelve los problemas de herencia..
  public String getValueForWork() {
    String s = null;
    if( !Transform.isHaveInfo( getValue() ) && !isRefTransformSelf() ) {
      s = getRefTrans().getValueForWork();
    } else {
      s = getValue();
    }
    return s;
  }

  // Modificadores...
  public final void setAttribute( String attribute ) {
    cAttribute = attribute;
  }

  public final void setValue( String value ) {
    cValue = value;
  }

  //Transformacion referenciada...
  private SetConstant getRefTrans() {
    return ( SetConstant )getRefTransform();
  }

  // Formato del posible retipado ( en caso de que sea dato origen  )...
  public String getFormat() {
    return cFormat;
  }
  
  //Property de trabajo que resuelve los problemas de herencia..
  public String getFormatForWork() {
    String s = null;
    if( !Transform.isHaveInfo( getFormat() ) && !isRefTransformSelf() ) {
      s = getRefTrans().getFormatForWork();
    } else {
      s = getFormat();
    }
    return s;
  }

  // Modificadores...
  public final void setFormat( String format ) {
    cFormat = format;
  }

}

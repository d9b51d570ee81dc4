package com.map.j2ee.transformation.xml.model;

import com.map.test.vo.EntidadVO;

import java.math.BigDecimal;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

//************************************************************************************************************************************************************************
//********************************************************************************* TestClass ****************************************************************************
//************************************************************************************************************************************************************************

public class SetConstantTest extends TestCase {

  public void testGlobal() {
    // prepara el conversor de fecha...
    ReType data = new ReType( "java.util.Date", "ddMMyyyy" );
    
    //Prepara un objeto basico...
    EntidadVO entidad = new EntidadVO();
    
    //Definicion de Sets a trabajar con los tipos posibles..
    SetConstant Set1 = new SetConstant( "EMPRESA EJEMPLO, S.L.", "denominacion", null );
    SetConstant Set2 = new SetConstant( "21061968", "fechaConstitucion", "ddMMyyyy" );
    // "34,56" with format "#.##" gives BigDecimal 34.56. This depends on a locale that uses a
    // comma as the decimal separator.
    SetConstant Set3 = new SetConstant( "34,56", "patrimonio", "#.##" );
    SetConstant Set4 = new SetConstant( "5", "numeroEdificios", "#" );
    
    // Se resuelven mediante un pseudo delegate los conjuntos de reglas asociados a los datos...
    Set1.transform( null, entidad );
    Set2.transform( null, entidad );
    Set3.transform( null, entidad );
    Set4.transform( null, entidad );
    
    // Verifica que todo va bien...
    Assert.assertEquals( new String( "EMPRESA EJEMPLO, S.L." ), entidad.getDenominacion() );
    Assert.assertEquals( data.transformValue( "21061968" ), entidad.getFechaConstitucion() );
    Assert.assertEquals( new BigDecimal( "34.56" ), entidad.getPatrimonio() );
    Assert.assertEquals( new Integer( "5" ), entidad.getNumeroEdificios() );
    
    //Prueba de errores si pasan datos nulos al metodo de transformacion...
    try {
      // A null target must be ignored without throwing.
      Set1.transform( null, null );
      Set3.transform( null, entidad );
    } catch( Exception excp ) {      
      Assert.fail( "Ha ocurrido una exception en casos de error que no deverian generarlas: " + excp.toString() );
    }
  }
    
  public static Test suite() {
    return new TestSuite( SetConstantTest.class );
  }
  
}

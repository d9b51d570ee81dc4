package com.map.j2ee.transformation.xml.model;

import com.map.j2ee.transformation.xml.exceptions.XMLTransformationException;
import com.map.test.vo.EntidadVO;
import com.map.test.vo.PersonaVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Tests for Sequence: transforms added with addTransform run in the order they were added, and
 * each one gets the output of the one before it.
 */
public class SequenceTest extends TestCase {
  
  protected void setUp() throws Exception {
    super.setUp();
  }
  
  protected void tearDown() throws Exception {
    super.tearDown();
  }

  public void testGlobal() {
    //Conjunto de transformaciones de partida
    ReType reEntero = new ReType( "java.lang.Integer", "#" );
    ReType reBigDecimal = new ReType( "java.math.BigDecimal", null );
    ReType reDecimal = new ReType( "java.lang.String", "#.##" );
    ReType reFecha = new ReType( "java.lang.String", "ddMMyy" );

    Padding rellenarCeros = new Padding( "0", Padding.LEFT, new Integer( 10 ) );
    Padding rellenar9 = new Padding( "9", Padding.RIGHT, new Integer( 20 ) );
    Padding rellenarEspacios = new Padding( " ", Padding.RIGHT, new Integer( 10 ) );

    Substract substraer1a10 = new Substract( new Integer( 1 ), new Integer( 10 ) );
    Substract subsCinco = new Substract( new Integer( 5 ), new Integer( 10 ) );
    Substract subsAPartirDeSeis = new Substract( null, new Integer( 6 ) );

    //Reformateo para poner la coma delante de los dos ultimos digitos...
    ReFormat reformatear = new ReFormat( "([\\d]*)([\\d]{2})", "$1,$2" );

    //Reformateo para erradicar los espacios delante y detras...
    ReFormat eliminarBlancos = new ReFormat( "^([\\s]*)([\\S]+([\\s]*[\\S]*)*?)([\\s]*)$", "$2" );

    //Reformateo para el numero de PlanBasico ( literal )...
    ReFormat reformatearNumeroPlan = new ReFormat( "^([\\d]{4})-([\\d]{4})-([\\d]{2})-([\\d]{10})$", "$1$2$3$4" );

    //Tests de sequence basicos...
    //Test de retipado en parejas y posterior transformacion...
    Sequence secuencia1 = new Sequence();
    try {
      secuencia1.addTransform( reEntero );
      secuencia1.addTransform( reBigDecimal );
    } catch( XMLTransformationException excp ) {
      Assert.fail( "Se ha lanzado una exception quan no deberia: " + excp.toString() );
    }
    // A Short goes first through Integer and then BigDecimal. Only the class of the result is
    // checked, which shows that the last ReType in the chain sets the output type.
    Assert.assertEquals( "java.math.BigDecimal", secuencia1.transformValue( new Short( "123" ) ).getClass().getName() );

    //Primer test: retornar null sobre una secuencia vacia??
    Sequence secuencia2 = new Sequence();
    // An empty sequence given null must give back null without throwing.
    Assert.assertNull( secuencia2.transformValue( null ) );

    //...y le omplimos de transformaciones..
    Sequence secuencia3 = new Sequence();
    Substract subs5a15 = new Substract( new Integer( 5 ), new Integer( 15 ) );
    try {
      secuencia3.addTransform( rellenarCeros );
      secuencia3.addTransform( rellenar9 );
      secuencia3.addTransform( subs5a15 );
    } catch( XMLTransformationException excp ) {
      Assert.fail( "Se ha lanzado una exception quan no deberia: " + excp.toString() );
    }

    //Verifiquem que ha fet el que volem..
    Assert.assertFalse( "00000001239999999999".equals( secuencia3.transformValue( "123" ) ) );
    // "123" padded with zeros on the left to 10 gives "0000000123". Padding that with 9s on the
    // right to 20 gives "00000001239999999999". Taking characters 5 to 15 of that gives
    // "00012399999", so the Substract positions appear to start at 1 and include both ends.
    Assert.assertTrue( "00012399999".equals( secuencia3.transformValue( "123" ) ) );

    //...y anyadimos unes retipacions una darrere l'altra...
    Sequence secuencia4 = new Sequence();
    try {
      secuencia4.addTransform( reBigDecimal );
      secuencia4.addTransform( reDecimal );
    } catch( XMLTransformationException excp ) {
      Assert.fail( "Se ha lanzado una exception quan no deberia: " + excp.toString() );
    }
    //Fem el test de retipacions una darrere l'altra...
    Assert.assertEquals( "34,56", secuencia4.transformValue( new Double( "34.56" ) ) );

    //secuencia dins una sequencia que retipa la data,
    //es substreu l'any
    //substitueix mes - any per any - mes
    //i substitueix el mes per una string amb zero a la dreta o a l'esquerra segons el que toqui
    Sequence secuencia5 = new Sequence();
    // secuencia6 is added as a single step inside secuencia5, which shows a Sequence can itself be
    // used as a transform.
    Sequence secuencia6 = new Sequence();

    ReType pasarFechaLiteral_a_Date = new ReType( "java.util.Date", "yyyyMMdd" );
    ReType pasarFechaDate_a_Literal2 = new ReType( "java.lang.String", "ddMMyy" );

    // On a ddMMyy string such as "210503", positions 3 to 6 give "0503", which is month then year.
    Substract partirPorLaMitad = new Substract( new Integer( 3 ), new Integer( 6 ) );
    // Swaps the two pairs of digits: "0503" becomes "03/05", that is year/month.
    ReFormat ponerBarraYYSMM = new ReFormat( "([\\d]{2})([\\d]{2})", "$2/$1" );
    Padding rellenarCeros2 = new Padding( "0", Padding.LEFT, new Integer( 2 ) );
    try {
      //secuencia 6 para las transformaciones especificas
      secuencia6.addTransform( partirPorLaMitad );
      secuencia6.addTransform( ponerBarraYYSMM );

      //secuencia 5 para las transformaciones generales y encapsulacion de las especificas
      secuencia5.addTransform( pasarFechaLiteral_a_Date );
      secuencia5.addTransform( pasarFechaDate_a_Literal2 );
      secuencia5.addTransform( secuencia6 );
    } catch( XMLTransformationException excp ) {
      Assert.fail( "Se ha lanzado una exception quan no deberia: " + excp.toString() );
    }

    //Y ahora icamos y probamos con todas las posibilidades.
    int iMes = 0;
    String sMes = "";
    // Runs through months 1 to 12 several times. Each pass turns "2003MM21" into "03/MM".
    for( int i = 0; i < 100; ++i ) {
      iMes = i % 12 + 1;
      // Pads the month to two digits so it matches both the yyyyMMdd input and the expected
      // output.
      sMes = ( String )rellenarCeros2.transformValue( Integer.toString( iMes ) );
      Assert.assertEquals( "03/" + sMes, secuencia5.transformValue( "2003" + sMes + "21" ) );
    }
  }

  public void testGlobalConAtributos() {
    // Keeps only the first run of word characters and spaces that is surrounded by other
    // characters. The leading '&' signs and the '@###' part are dropped.
    ReFormat limpiar = new ReFormat( "([^ \\w]*)([ \\w]*)([^ \\w]*)", "$2" );
    // Collapses runs of whitespace that the cleaning step leaves behind into a single space.
    ReFormat compact = new ReFormat( "\\s+", " ");
    //La secuencia anterior que se limpia de caracteres extraños..
    Sequence seqDatosComplementarios = new Sequence( "datosComplementarios", "datosComplementarios" );
    try {
      seqDatosComplementarios.addTransform( limpiar );
      seqDatosComplementarios.addTransform( compact );
    } catch( XMLTransformationException excp ) {
      Assert.fail( "Se ha lanzado una exception quan no deberia: " + excp.toString() );
    }
    
    ReType pasarFechaLiteral_a_Date = new ReType( "java.util.Date", "yyyyMMdd" );
    ReType pasarFechaDate_a_Literal2 = new ReType( "java.lang.String", "ddMMyy" );
    
    Substract partirPorLaMitad = new Substract( new Integer( 3 ), new Integer( 6 ) );
    ReFormat ponerBarraYYSMM = new ReFormat( "([\\d]{2})([\\d]{2})", "$2/$1" );
    
    Sequence seqUltimaDeclaracion = new Sequence( "fechaUltimaDeclaracion", "fechaUltimaDeclaracion" );

    // Contenido de la secuencia seqUltimaDeclaracion
    Sequence seqAuxiliar = new Sequence();
    try {
      //seqAuxiliar para las transformaciones especificas
      seqAuxiliar.addTransform( partirPorLaMitad );
      seqAuxiliar.addTransform( ponerBarraYYSMM );
      
      //seqUltimaDeclaracion para las transformaciones generales y encapsulacion de las especificas
      seqUltimaDeclaracion.addTransform( pasarFechaLiteral_a_Date );
      seqUltimaDeclaracion.addTransform( pasarFechaDate_a_Literal2 );
      seqUltimaDeclaracion.addTransform( seqAuxiliar );
    } catch( XMLTransformationException excp ) {
      Assert.fail( "Se ha lanzado una exception quan no deberia: " + excp.toString() );
    }
    //Definimos la regla de patrimonio de la persona...
    Sequence seqPatrimonio = new Sequence( "patrimonio", "patrimonio" );
    
    //Procesos de patrimonio
    ReType transPaso1 = new ReType( "java.lang.String", "#.###" );
    // Joins the integer digits and the two digits after the comma. This only matches when there
    // are at least two digits after the comma.
    ReFormat transPaso2 = new ReFormat("([\\d]+),([\\d]{2})", "$1$2" );
    ReType transPaso3 = new ReType( "java.math.BigDecimal", null );
    try {
      seqPatrimonio.addTransform( transPaso1 );
      seqPatrimonio.addTransform( transPaso2 );
      seqPatrimonio.addTransform( transPaso3 );
    } catch( XMLTransformationException excp ) {
      Assert.fail( "Se ha lanzado una exception quan no deberia: " + excp.toString() );
    }

    PersonaVO personaOrigen = new PersonaVO();
    PersonaVO personaDestino = new PersonaVO();
    
    personaOrigen.setDatosComplementarios( "&&&&&&&SEGUNDA      PUERTA A LA @###DERECHA---" );
    personaOrigen.setFechaUltimaDeclaracion( "20031212" );
    personaOrigen.setPatrimonio( new BigDecimal( "56.345" ) );
    
    seqDatosComplementarios.transform( personaOrigen, personaDestino );
    seqUltimaDeclaracion.transform( personaOrigen, personaDestino );
    seqPatrimonio.transform( personaOrigen, personaDestino );
    
    Assert.assertEquals( "SEGUNDA PUERTA A LA DERECHA", personaDestino.getDatosComplementarios() );
    Assert.assertEquals( "03/12", personaDestino.getFechaUltimaDeclaracion() );
    Assert.assertEquals( new BigDecimal( "56345" ), personaDestino.getPatrimonio() );
    
    //pruebo el caso de introducir un nulo en cada una de las transformaciones..
    try {
      seqDatosComplementarios.transform( null, personaDestino );
      seqUltimaDeclaracion.transform( personaOrigen, null );
      seqPatrimonio.transform( null, null );
    } catch( Exception excp ) {
      Assert.fail( "Se ha lanzado una excepcion debido a objetos nulos ?" );
    }
    
  }
  
  /**
   * Realiza unas transformaciones mas complejas que incluyen attributos de composiciones y 
   * decomposiciones en el getValue y setValue y mira si se asignan correctamente.
   */
  public void testSequenceConComposition() {
    //Objetos a utilizar...
    ReType creaFecha = new ReType( "java.util.Date", "yyyyMMdd" );
    
    // Contenido de la secuencia seqFechaPagoFechaRecibo
    Sequence seqFechaPagoFechaRecibo = new Sequence( null, "fechaRecibo" );
    
    Composition compFechaPago = new Composition();
    try {
      //Las 3 transformaciones de partida...
      compFechaPago.addTransform( new GetSet( "fechaPago.dia", null ) );
      compFechaPago.addTransform( new GetSet( "fechaPago.mes", null ) );
      compFechaPago.addTransform( new GetSet( "fechaPago.ano", null ) );
      
      seqFechaPagoFechaRecibo.addTransform( compFechaPago );
      seqFechaPagoFechaRecibo.addTransform( new ReType( "java.util.Date", "ddMMyyyy" ) );
    } catch( XMLTransformationException excp ) {
      Assert.fail( "Se ha lanzado una exception quan no deberia: " + excp.toString() );
    }

    PersonaVO personaOrigen =new PersonaVO();
    EntidadVO personaDestino = new EntidadVO();
    PersonaVO.Fecha fecha = personaOrigen.new Fecha();
    fecha.setAno( "2004" );
    fecha.setMes( "02" );
    fecha.setDia( "14" );
    ( ( PersonaVO )personaOrigen ).setFechaPago( fecha );

    seqFechaPagoFechaRecibo.transform( personaOrigen, personaDestino );

    Assert.assertEquals( ( Date )creaFecha.transformValue( "20040214"), personaDestino.getFechaRecibo() );   
  }
  
  /**
   * Realiza unas transformaciones mas complejas que incluyen attributos de composiciones y 
   * decomposiciones en el getValue y setValue y mira si se asignan correctamente.
   */
  public void testSequenceConDecomposition() {
    //Objetos a utilizar...
    ReType creaFecha = new ReType( "java.util.Date", "ddMMyyyy" );
    
    // Contenido de la secuencia seqFechaReciboFechaPago
    Sequence seqFechaReciboFechaPago = new Sequence( "fechaRecibo", null );
    
    Decomposition decompFechaRecibo = new Decomposition();
    try {
      //Las 3 transformaciones de partida...
      decompFechaRecibo.addTransform( new Substract( null, "fechaPago.ano", new Integer( 1 ), new Integer( 4 ) ) );
      decompFechaRecibo.addTransform( new Substract( null, "fechaPago.mes", new Integer( 5 ), new Integer( 6 ) ) );
      decompFechaRecibo.addTransform( new Substract( null, "fechaPago.dia", new Integer( 7 ), new Integer( 8 ) ) );
      
      seqFechaReciboFechaPago.addTransform( new ReType( "java.lang.String", "yyyyMMdd" ) );
      seqFechaReciboFechaPago.addTransform( decompFechaRecibo );
    } catch( XMLTransformationException excp ) {
      Assert.fail( "Se ha lanzado una exception quan no deberia: " + excp.toString() );
    }

    EntidadVO personaOrigen = new EntidadVO();
    PersonaVO personaDestino = new PersonaVO();
    // The nested Fecha must already exist, because the writes to fechaPago.* only set its fields
    // and do not create it.
    PersonaVO.Fecha fecha = personaDestino.new Fecha(); 
    ( ( PersonaVO )personaDestino ).setFechaPago( fecha );
    
    personaOrigen.setFechaRecibo( ( Date )creaFecha.transformValue( "31122004") );

    seqFechaReciboFechaPago.transform( personaOrigen, personaDestino );
    
    Assert.assertEquals( "2004", ( ( PersonaVO )personaDestino ).getFechaPago().getAno() );   
    Assert.assertEquals( "12", ( ( PersonaVO )personaDestino ).getFechaPago().getMes() );   
    Assert.assertEquals( "31", ( ( PersonaVO )personaDestino ).getFechaPago().getDia() );   
  }  

  /**
   * Comprueba que la secuencia lanza una XMLTransformationException al anyadirle una
   * Composition despues de otras reglas.
   */
  public void testSequenceConCompositionDespuesDeOtrasReglas()  {
    // Contenido de la secuencia seqFechaPagoFechaRecibo
    Sequence seqFechaPagoFechaRecibo = new Sequence( null, "fechaRecibo" );
    
    Composition compFechaPago = new Composition();
    try {
      //prepara la composicion correctamente
      //Las 3 transformaciones de partida...
      compFechaPago.addTransform( new GetSet( "fechaPago.dia", null ) );
      compFechaPago.addTransform( new GetSet( "fechaPago.mes", null ) );
      compFechaPago.addTransform( new GetSet( "fechaPago.ano", null ) );
      seqFechaPagoFechaRecibo.addTransform( new ReType( "java.util.Date", "ddMMyyyy" ) );
    } catch( XMLTransformationException excp ) {    
      Assert.fail( "Se ha lanzado una exception cuando no deberia: " + excp.toString() );
    }
    try {
      //intenta asignar la que no sea compatible, debe lanzar la excepcion solicitada...
      seqFechaPagoFechaRecibo.addTransform( compFechaPago );
      Assert.fail( "No se ha lanzado una exception cuando deberia haberse lanzado una de incoherencia!" );
    } catch( XMLTransformationException excp ) {
      System.out.println( excp.getLocalizedMessage( new Locale( "ES", "es" ) ) );
    }    
  }
 
  /**
   * Comprueba que la secuencia lanza una XMLTransformationException al anyadirle otra regla
   * despues de una Decomposition.
   */
  public void testSequenceConDecompositionAntesDeOtrasReglas()  {
    // Contenido de la secuencia seqFechaReciboFechaPago
    Sequence seqFechaReciboFechaPago = new Sequence( "fechaRecibo", null );
    
    Decomposition decompFechaRecibo = new Decomposition();
    
    //Las 3 transformaciones de partida...
    decompFechaRecibo.addTransform( new Substract( null, "fechaPago.ano", new Integer( 1 ), new Integer( 4 ) ) );
    decompFechaRecibo.addTransform( new Substract( null, "fechaPago.mes", new Integer( 5 ), new Integer( 6 ) ) );
    decompFechaRecibo.addTransform( new Substract( null, "fechaPago.dia", new Integer( 7 ), new Integer( 8 ) ) );
    //primero se le asigna la descomposicion, que debe ser correcta y debe funcionar...
    seqFechaReciboFechaPago.addTransform( decompFechaRecibo );
    try {
      //..luego se intentara poner otra cosa despues de la descomposicion, lo cual dara un error...
      seqFechaReciboFechaPago.addTransform( new ReType( "java.lang.String", "yyyyMMdd" ) );
      Assert.fail( "No se ha lanzado una exception cuando deberia haberse lanzado una de incoherencia!" );
    } catch( XMLTransformationException excp ) {
      System.out.println( excp.getLocalizedMessage( new Locale( "ES", "es" ) ) );
    }    
  }
  
  
  public static Test suite() {
    return new TestSuite( SequenceTest.class );
  }

}

/*
 * Checks PlainIterativeTransform in both directions between a bean with numbered properties (ccc01
 * to ccc05, saldo01 to saldo05) and a list of five Cuenta objects. Before each test, setUp builds
 * a fresh Cliente whose list holds five Cuenta, each with its own CCC, and an empty ClientePlain.
 * Each test places the iterative transform, with GetSet rules for the per-item fields, inside a
 * CompoundElementTransform next to GetSet rules for the client's own fields. It runs transform
 * once, then spot-checks items one, three and five.
 */
package com.map.j2ee.transformation.xml.model;

import com.map.test.plainiterativetransform.vo.CCC;
import com.map.test.plainiterativetransform.vo.Cliente;
import com.map.test.plainiterativetransform.vo.ClientePlain;
import com.map.test.plainiterativetransform.vo.Cuenta;
import com.map.test.plainiterativetransform.vo.WrapCliente;

import java.util.List;
import java.util.Vector;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class PlainIterativeTransformTest extends TestCase {

    /**
     * The target of the transform in testPlainToIterative and its source in testIterativeToPlain;
     * setUp replaces it before each test.
     */
    private Cliente			cliente					= null;
    private List			cuentas					= null;

    private ClientePlain	clientePlain			= null;

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();

        cliente         = new Cliente();
        cuentas         = new Vector();
        
        clientePlain    = new ClientePlain();

        
        Cuenta   cuenta = null;
        // Five entries match pMaxItems in both tests, and each gets its own CCC, which the nested
        // path ccc.ccc goes through for that item.
        for(int i=0;i<5;i++){
            cuenta = new Cuenta();
            cuenta.setCcc( new CCC() );
            cuentas.add( cuenta );
        }
        
        cliente.setCuentas( cuentas );
        
	}

	/* (non-Javadoc)
	 * @see junit.framework.TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testPlainToIterative(){
        
        int     pMaxItems                   = 5;
        
        // Resolved against the target passed to transform, clienteWrap, so the path goes through
        // its cliente property to the list built in setUp.
        String  pIterativeAttribute         = "cliente.cuentas";
        
        int     pPlainRef                   = 0;
        int     pPlainDigits                = 2;
        
        // pType is 1 for this plain-to-list direction and 0 in testIterativeToPlain.
        int     pType                       = 1;
        
        // With pPlainInitialIndex 1, pIterativeInitialIndex 0 and pPlainDigits 2, the assertions
        // below expect ccc01 at list index 0, ccc03 at index 2 and ccc05 at index 4.
        int     pPlainInitialIndex          = 1;
        int     pIterativeInitialIndex      = 0;
        
        PlainIterativeTransform transform   = 
                new PlainIterativeTransform( pMaxItems, 
                                             pIterativeAttribute, 
                                             pPlainRef,
                                             pPlainDigits,
                                             pType,
                                             pPlainInitialIndex,
                                             pIterativeInitialIndex );
        
        // The per-item rules name the item fields without a number; the assertions expect the
        // numbered plain properties ccc01 and the others, and saldo01 and the others, to reach
        // them, with ccc.ccc writing into each item's CCC.
        transform.addTransform( new GetSet( "ccc", "ccc.ccc") );
        transform.addTransform( new GetSet( "saldo", "saldo") );
        
        CompoundElementTransform    elementTransform = new CompoundElementTransform();

        // These rules read clientePlain and write through clienteWrap, so each target path starts
        // with cliente.
        elementTransform.addTransform( new GetSet( "nif", "cliente.nif") );
        elementTransform.addTransform( new GetSet( "nombre", "cliente.nombre") );
        elementTransform.addTransform( new GetSet( "apellido1", "cliente.apellido1") );
        elementTransform.addTransform( new GetSet( "apellido2", "cliente.apellido2") );
        
        elementTransform.addTransform( transform );
        
        clientePlain.setNif( "11111111H" );
        clientePlain.setNombre( "Ana" );
        clientePlain.setApellido1( "Ortega" );
        clientePlain.setApellido2( "Lopez" );
        
        clientePlain.setCcc01( "01420001180001000001" );
        clientePlain.setCcc02( "01420001180001000002" );
        clientePlain.setCcc03( "01420001180001000003" );
        clientePlain.setCcc04( "01420001180001000004" );
        clientePlain.setCcc05( "01420001180001000005" );
        
        clientePlain.setSaldo01( 100d );
        clientePlain.setSaldo02( 200d );
        clientePlain.setSaldo03( 300d );
        clientePlain.setSaldo04( 400d );
        clientePlain.setSaldo05( 500d );

        // The wrapper holds the same Cliente object as the field, so assertions on cliente see
        // what was written through clienteWrap.
        WrapCliente        clienteWrap = new WrapCliente();
        clienteWrap.setCliente( cliente );
        
        // Any exception becomes a test failure that carries its text.
        try {
            elementTransform.transform( clientePlain, clienteWrap );
        }catch( java.lang.Exception excp ){
            Assert.fail( new StringBuffer( "Se ha producido una exception: ").append( excp.toString()).toString() );
        }

        Cuenta      cuenta = null;
        
        Assert.assertEquals( "11111111H", cliente.getNif() );
        Assert.assertEquals( "Ortega", cliente.getApellido1() );
        
        cuenta  = ( Cuenta )cliente.getCuentas().get( 0 );
        
        Assert.assertNotNull( cuenta );
        Assert.assertEquals( "01420001180001000001", cuenta.getCcc().getCcc() );
        // Exact == on doubles holds here because 100d and "100.00" parse to the same value.
        Assert.assertTrue( Double.parseDouble( "100.00" ) == cuenta.getSaldo() );
        
        cuenta  = ( Cuenta )cliente.getCuentas().get( 2 );
        
        Assert.assertNotNull( cuenta );
        Assert.assertEquals( "01420001180001000003", cuenta.getCcc().getCcc() );
        Assert.assertTrue( Double.parseDouble( "300.00" ) == cuenta.getSaldo() );
        
        cuenta  = ( Cuenta )cliente.getCuentas().get( 4 );
        
        Assert.assertNotNull( cuenta );
        Assert.assertEquals( "01420001180001000005", cuenta.getCcc().getCcc() );
        Assert.assertTrue( Double.parseDouble( "500.00" ) == cuenta.getSaldo() );
        
	}
    
    public void testIterativeToPlain(){
        
        int     pMaxItems                   = 5;
        
        // Here the source is cliente itself, so the path is just cuentas and no wrapper is needed.
        String  pIterativeAttribute         = "cuentas";
        
        int     pPlainRef                   = 0;
        int     pPlainDigits                = 2;
        
        int     pType                       = 0;
        
        int     pPlainInitialIndex          = 1;
        int     pIterativeInitialIndex      = 0;
        
        PlainIterativeTransform transform   = 
                new PlainIterativeTransform( pMaxItems, 
                                             pIterativeAttribute, 
                                             pPlainRef,
                                             pPlainDigits,
                                             pType,
                                             pPlainInitialIndex,
                                             pIterativeInitialIndex );
        
        // The rules are reversed: each item's nested ccc.ccc and its saldo are read, and the
        // assertions expect them in ccc01 and saldo01, and so on.
        transform.addTransform( new GetSet( "ccc.ccc", "ccc") );
        transform.addTransform( new GetSet( "saldo", "saldo") );
        
        CompoundElementTransform    elementTransform = new CompoundElementTransform();

        // In this direction the client fields copy between properties with the same name.
        elementTransform.addTransform( new GetSet( "nif", "nif") );
        elementTransform.addTransform( new GetSet( "nombre", "nombre") );
        elementTransform.addTransform( new GetSet( "apellido1", "apellido1") );
        elementTransform.addTransform( new GetSet( "apellido2", "apellido2") );
        
        elementTransform.addTransform( transform );
        
        cliente.setNif( "11111111H" );
        cliente.setNombre( "Ana" );
        cliente.setApellido1( "Ortega" );
        cliente.setApellido2( "Lopez" );

        ( ( Cuenta )cliente.getCuentas().get( 0 ) ).setCcc( new CCC("01420001180001000001") );
        ( ( Cuenta )cliente.getCuentas().get( 1 ) ).setCcc( new CCC("01420001180001000002") );
        ( ( Cuenta )cliente.getCuentas().get( 2 ) ).setCcc( new CCC("01420001180001000003") );
        ( ( Cuenta )cliente.getCuentas().get( 3 ) ).setCcc( new CCC("01420001180001000004") );
        ( ( Cuenta )cliente.getCuentas().get( 4 ) ).setCcc( new CCC("01420001180001000005") );
        
        ( ( Cuenta )cliente.getCuentas().get( 0 ) ).setSaldo( 100d );
        ( ( Cuenta )cliente.getCuentas().get( 1 ) ).setSaldo( 200d );
        ( ( Cuenta )cliente.getCuentas().get( 2 ) ).setSaldo( 300d );
        ( ( Cuenta )cliente.getCuentas().get( 3 ) ).setSaldo( 400d );
        ( ( Cuenta )cliente.getCuentas().get( 4 ) ).setSaldo( 500d );

        try {
            // Reads cliente and writes into the empty clientePlain built in setUp.
            elementTransform.transform( cliente, clientePlain );
        }catch( java.lang.Exception excp ){
            Assert.fail( new StringBuffer( "Se ha producido una exception: ").append( excp.toString()).toString() );
        }

        Assert.assertEquals( "11111111H", clientePlain.getNif() );
        Assert.assertEquals( "Ortega", clientePlain.getApellido1() );
        
        Assert.assertNotNull( clientePlain.getCcc01() );
        Assert.assertEquals( "01420001180001000001", clientePlain.getCcc01() );
        Assert.assertTrue( Double.parseDouble( "100.00" ) == clientePlain.getSaldo01() );

        Assert.assertNotNull( clientePlain.getCcc03() );
        Assert.assertEquals( "01420001180001000003", clientePlain.getCcc03() );
        Assert.assertTrue( Double.parseDouble( "300.00" ) == clientePlain.getSaldo03() );

        Assert.assertNotNull( clientePlain.getCcc05() );
        Assert.assertEquals( "01420001180001000005", clientePlain.getCcc05() );
        Assert.assertTrue( Double.parseDouble( "500.00" ) == clientePlain.getSaldo05() );
        
    }

    /**
     * Lets a package-wide suite include this class, built by reflection over its test methods.
     */
    public static Test suite(){
        return new TestSuite( PlainIterativeTransformTest.class);
    }

}

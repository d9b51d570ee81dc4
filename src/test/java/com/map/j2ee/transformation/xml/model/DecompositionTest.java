package com.map.j2ee.transformation.xml.model;

import com.map.j2ee.transformation.xml.exceptions.XMLTransformationException;
import com.map.test.vo.EntidadVO;
import com.map.test.vo.PersonaVO;

import java.math.BigInteger;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Clase de TEST para las funciones de la clase Decomposition.
 *
 * @see Decomposition
 */
public class DecompositionTest extends TestCase {
	/**
	 * Inicialización de los elementos necesarios para las pruebas.
	 *
	 * @throws Exception Si algo sale mal.
	 */
	protected void setUp() throws Exception {
		super.setUp();
	}

	/**
	 * Finalización de los elementos necesarios para las pruebas.
	 *
	 * @throws Exception Si algo sale mal.
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/**
	 * Prueba con objetos en lugar de instrucciones XML.
	 */
	public void testGlobalConAtributos() {
		// Dos tipos de tranformaciones predefinidas:
		// Converteix un BigInteger en una String.
		Sequence retypeBigIntegerToString = new Sequence();

		// Part des de la 1º a la 4ª posició.
		Sequence seqCCCCobroEntidad = new Sequence(null, "CCCCobroEntidad");
		// Part des de la 5ª a la 8ª posició.
		Sequence seqCCCCobroOficina = new Sequence(null, "CCCCobroOficina");
		// Part des de la 9ª a la 10ª posició.
		Sequence seqCCCCobroDC = new Sequence(null, "CCCCobroDC");
		// Part des de la 11ª a la 20ª posició.
		Sequence seqCCCCobroCuenta = new Sequence(null, "CCCCobroCuenta");

		try {
			// Primer es fa un Retype per convertir el BigInteger en una String.
			// Es fa un "#" perquè els nods esclaus siguin el propi BigInteger.
			retypeBigIntegerToString.addTransform(new ReType("java.lang.String", "#"));

			// Per assegurar-se que s'obtenen 20 digits, que és la longitud de
			// la CCC.
			// S'afegeixen, posant zeros per la part esquerra, fins a assolir 20
			// dígits.
			retypeBigIntegerToString.addTransform(new Padding("0", Padding.LEFT, new Integer(20)));

			// S'afegeixen els Retypes a les subtransformacions que se'l han de
			// fer servir.
			seqCCCCobroEntidad.addTransform(retypeBigIntegerToString);
			// The same padded retype sequence instance is shared by all four parts, so each part
			// starts from the full 20-digit string before cutting its own range.
			seqCCCCobroOficina.addTransform(retypeBigIntegerToString);
			seqCCCCobroDC.addTransform(retypeBigIntegerToString);
			seqCCCCobroCuenta.addTransform(retypeBigIntegerToString);

			// Es posicionen les subtransformacions.
			seqCCCCobroEntidad.addTransform(new Substract(new Integer(1), new Integer(4)));
			// Positions are 1-based and inclusive: the office is digits 5 to 8, so
			// "01420001180001000001" gives "0001".
			seqCCCCobroOficina.addTransform(new Substract(new Integer(5), new Integer(8)));
			seqCCCCobroDC.addTransform(new Substract(new Integer(9), new Integer(10)));
			// The account runs from digit 11 to 20, the last ten of the padded value, for example
			// "0001000001".
			seqCCCCobroCuenta.addTransform(new Substract(new Integer(11), new Integer(20)));
		} catch (XMLTransformationException excp) {
			TestCase.fail("Se ha lanzado una exception quan no deberia: " + excp.toString());
		}

		Decomposition decompCCCCobro = new Decomposition("CCCCobro");

		// Es fixen les subtransformacions.
		decompCCCCobro.addTransform(seqCCCCobroEntidad);
		decompCCCCobro.addTransform(seqCCCCobroOficina);
		decompCCCCobro.addTransform(seqCCCCobroDC);
		decompCCCCobro.addTransform(seqCCCCobroCuenta);

		Decomposition decompDireccion = new Decomposition("direccion");

		// Es fixen les subtransformacions.
		decompDireccion.addTransform(new Substract(null, "tipoVia", null, new Integer(2)));
		// Position 3 is skipped; it holds the space after the street type, so "CL LAS FUENTES..."
		// gives the street from position 4 to 18.
		decompDireccion.addTransform(new Substract(null, "via", new Integer(4), new Integer(18)));
		decompDireccion.addTransform(new Substract(null, "numeroVia", new Integer(19), new Integer(22)));
		// A null end means the cut runs to the end of the value, leaving "2-4".
		decompDireccion.addTransform(new Substract(null, "datosComplementarios", new Integer(23), null));

		// Factoria de testeos:
		// Persona origen de testeo con valores.
		PersonaVO personaOrigen = new PersonaVO();
		// Entidad destino de testeo.
		EntidadVO personaDestino = new EntidadVO();
		// Entidad origen de testeo con valores.
		EntidadVO personaOrigen2 = new EntidadVO();
		// Persona destino de testeo.
		PersonaVO personaDestino2 = new PersonaVO();

		personaOrigen.setCCCCobro(new BigInteger("01420001180001000001"));
		// This value has only 18 digits; left padding to 20 gives "00100001180001045671", so the
		// entity becomes "0010".
		personaDestino2.setCCCCobro(new BigInteger("100001180001045671"));
		personaOrigen2.setDireccion("CL LAS FUENTES    34  2-4");

		// Execució de la transformació:
		decompCCCCobro.transform(personaOrigen, personaDestino);
		// The same decomposition works in the other direction, from a PersonaVO to an EntidadVO.
		decompCCCCobro.transform(personaDestino2, personaOrigen2);
		decompDireccion.transform(personaOrigen2, personaDestino2);

		// Serveis posteriors a la transformació:
		// Comprovació:
		assertEquals("0142", personaDestino.getCCCCobroEntidad());
		assertEquals("0001", personaDestino.getCCCCobroOficina());
		assertEquals("18", personaDestino.getCCCCobroDC());
		assertEquals("0001000001", personaDestino.getCCCCobroCuenta());

		assertEquals("0010", personaOrigen2.getCCCCobroEntidad());
		assertEquals("0001", personaOrigen2.getCCCCobroOficina());
		assertEquals("18", personaOrigen2.getCCCCobroDC());
		assertEquals("0001045671", personaOrigen2.getCCCCobroCuenta());

		assertEquals("CL", personaDestino2.getTipoVia());
		// Trailing spaces are kept, because the cut is by fixed positions and the text is not
		// trimmed.
		assertEquals("LAS FUENTES    ", personaDestino2.getVia());
		assertEquals("34  ", personaDestino2.getNumeroVia());
		assertEquals("2-4", personaDestino2.getDatosComplementarios());
	}

	public static Test suite() {
		return new TestSuite(DecompositionTest.class);
	}
}

/*
 * JUnit 3 tests for Substract. testGlobal calls transformValue directly to check 1-based inclusive
 * bounds, default bounds, StringBuffer results, out-of-range exceptions and null input.
 * testGlobalConAtributos cuts fixed-position slices out of two properties of an EntidadVO and
 * writes them into properties of a PersonaVO through transform. The exceptions the first test
 * expects are caught and logged at error level.
 */
package com.map.j2ee.transformation.xml.model;

import com.map.test.vo.EntidadVO;
import com.map.test.vo.PersonaVO;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.apache.log4j.Logger;

public class SubstractTest extends TestCase {

	private static Logger logger = Logger.getLogger(SubstractTest.class);
	
	public void testGlobal() {

		Substract subs1_10 = new Substract(new Integer(1), new Integer(10));
		Substract subs5_10 = new Substract(new Integer(5), new Integer(10));
		Substract subs_6 = new Substract(null, new Integer(6));
		Substract subs7_ = new Substract(new Integer(7), null);
		// Built only to run setBeginIndex with zero, which is stored as null; the object is never
		// used.
		new Substract(new Integer(0), null);

		Assert.assertEquals("1234567890", subs1_10.transformValue("1234567890"));
		Assert.assertEquals("567890", subs5_10.transformValue("1234567890"));
		// Bounds (7, null) on ten characters give substring(6, 10), which is "7890".
		Assert.assertEquals("7890", subs7_.transformValue("1234567890"));
		Assert.assertEquals("123456", subs_6.transformValue("1234567890"));

		// Begin 7 on six characters gives substring(6, 6), an empty string rather than an
		// exception.
		Assert.assertEquals("", subs7_.transformValue("123456"));

		// A StringBuffer input comes back as a StringBuffer, so its text is compared through
		// toString.
		Assert.assertEquals("GHIJ", ((StringBuffer) subs7_
				.transformValue(new StringBuffer("ABCDEFGHIJ"))).toString());
		Assert.assertEquals("ABCDEF", ((StringBuffer) subs_6
				.transformValue(new StringBuffer("ABCDEFGHIJ"))).toString());

		try {

			// End 10 past length 4 makes substring(0, 10) throw.
			subs1_10.transformValue("1234");
			Assert.fail("No se ha lanzado la excepci\u00f3n IndexOutOfBoundsException");

		} catch (IndexOutOfBoundsException e) {

			logger.error("Error", e);

		}

		try {

			// End 6 past length 3 makes substring(0, 6) throw.
			subs_6.transformValue("123");
			Assert.fail("No se ha lanzado la excepci\u00f3n IndexOutOfBoundsException");

		} catch (IndexOutOfBoundsException e) {

			logger.error("Error", e);
			
		}

		try {

			// Begin 7 with the default end 4 gives substring(6, 4), which throws because the start
			// is after the end.
			subs7_.transformValue("1234");
			Assert.fail("No se ha lanzado la excepci\u00f3n IndexOutOfBoundsException");

		} catch (IndexOutOfBoundsException e) {

			logger.error("Error", e);

		}

		Assert.assertNull(subs_6.transformValue(null));
		Assert.assertNull(subs1_10.transformValue(null));
		Assert.assertNull(subs5_10.transformValue(null));

	}

	public void testGlobalConAtributos() {

		EntidadVO personaOrigen = new EntidadVO();
		PersonaVO personaDestino = new PersonaVO();

		personaOrigen.setDenominacion("NOMBRE APELLIDO1 APELLIDO2");
		personaOrigen.setDireccion("CL LAS FUENTES    34  2-4");

		// The denomination has fixed positions: name 1-6, first surname 8-16 and second surname
		// from 18 to the end. The single spaces at positions 7 and 17 are left out.
		Substract subsNombre = new Substract("denominacion", "nombre", null,
				new Integer(6));

		Substract subsApellido1 = new Substract("denominacion", "apellido1",
				new Integer(8), new Integer(16));

		Substract subsApellido2 = new Substract("denominacion", "apellido2",
				new Integer(18), null);

		// The address has fixed positions: street type 1-2, street name 4-18 with its trailing
		// spaces kept, number 19-22, and the rest from 23.
		Substract subsTipoVia = new Substract("direccion", "tipoVia", null,
				new Integer(2));

		Substract subsVia = new Substract("direccion", "via", new Integer(4),
				new Integer(18));

		Substract subsNumeroVia = new Substract("direccion", "numeroVia",
				new Integer(19), new Integer(22));

		Substract subsDatosComplementarios = new Substract("direccion",
				"datosComplementarios", new Integer(23), null);

		// Each call reads its input attribute from the source object and writes the slice to its
		// output attribute on the target.
		subsNombre.transform(personaOrigen, personaDestino);
		subsApellido1.transform(personaOrigen, personaDestino);
		subsApellido2.transform(personaOrigen, personaDestino);
		subsTipoVia.transform(personaOrigen, personaDestino);
		subsVia.transform(personaOrigen, personaDestino);
		subsNumeroVia.transform(personaOrigen, personaDestino);
		subsDatosComplementarios.transform(personaOrigen, personaDestino);

		Assert.assertEquals("NOMBRE", personaDestino.getNombre());
		Assert.assertEquals("APELLIDO1", personaDestino.getApellido1());
		Assert.assertEquals("APELLIDO2", personaDestino.getApellido2());
		Assert.assertEquals("CL", personaDestino.getTipoVia());
		Assert.assertEquals("LAS FUENTES    ", personaDestino.getVia());
		Assert.assertEquals("34  ", personaDestino.getNumeroVia());
		Assert.assertEquals("2-4", personaDestino.getDatosComplementarios());

		// Calls with a null source, a null target or both are only required not to throw.
		subsApellido1.transform(null, personaDestino);
		subsApellido2.transform(personaOrigen, null);
		subsTipoVia.transform(null, null);

	}

    public static Test suite() { return(new TestSuite(SubstractTest.class)); }
	
}

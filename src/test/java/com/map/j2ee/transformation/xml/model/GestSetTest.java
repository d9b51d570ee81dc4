package com.map.j2ee.transformation.xml.model;

import com.map.test.vo.EntidadVO;
import com.map.test.vo.PersonaVO;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Clase de TEST para las funciones de la clase GetSet.
 *
 * @see GetSet
 */
public class GestSetTest extends TestCase {
	/**
	 * Se prueba el funcionamiento del método transformValue.
	 */
	public void testGlobal() {

		GetSet getSet = new GetSet();
		// Varios valores de testeo.
		Integer entero = new Integer("345");
		String cadena = new String("CADENA");
		Double real = new Double("345.5566");
		BigDecimal realGrande = new BigDecimal("56.89");
		BigInteger enteroGrande = new BigInteger("123456789012345678901233");

		// Comprovación del valor resultado.
		assertEquals(new Integer("345"), getSet.transformValue(entero));
		// transformValue returns its argument unchanged, so each result must be equal to the
		// input.
		assertEquals(new String("CADENA"), getSet.transformValue(cadena));
		assertEquals(new Double("345.5566"), getSet.transformValue(real));
		assertEquals(new BigDecimal("56.89"), getSet.transformValue(realGrande));
		assertEquals(
			new BigInteger("123456789012345678901233"),
			getSet.transformValue(enteroGrande));
		// El resultado de la transformación del null es null.
		assertNull(getSet.transformValue(null));
	}

	/**
	 * Se prueba con objetos en lugar de instrucciones XML.
	 */
	public void testGlobalConAtributos() {

		// Tipo de tranformación prdefinida.
		// Convierte una String a una Date.
		ReType data = new ReType("java.util.Date", "ddMMyyyy");

		// Factoria de testeos:
		// Persona origen de testeo con valores.
		PersonaVO persona = new PersonaVO();

		persona.setNombre("EMPRESA EJEMPLO, S.L.");
		persona.setApellido1("");
		persona.setApellido2("");
		// The date comes from a ddMMyyyy retype, so the later assertion builds the expected value
		// in the same way.
		persona.setFechaNacimiento((Date)data.transformValue("21061968"));
		persona.setPatrimonio(new BigDecimal("34.56"));
		persona.setAcciones(new Double("2000"));
		persona.setNumeroViviendas( new Integer("5"));

		// Entidad destino de testeo.
		EntidadVO entidad = new EntidadVO();

		// Tip de transformació.
		GetSet getSet1 = new GetSet("nombre", "denominacion");
		GetSet getSet2 = new GetSet("fechaNacimiento", "fechaConstitucion");
		GetSet getSet3 = new GetSet("patrimonio", "patrimonio");
		GetSet getSet4 = new GetSet("numeroViviendas", "numeroEdificios");

		// Execució de la transformació.
		getSet1.transform(persona, entidad);
		getSet2.transform(persona, entidad);
		getSet3.transform(persona, entidad);
		getSet4.transform(persona,entidad);

		// Comprovació dels resultats.
		assertEquals(
			new String("EMPRESA EJEMPLO, S.L."),
			entidad.getDenominacion());

		assertEquals(
			data.transformValue("21061968"),
			entidad.getFechaConstitucion());

		assertEquals(
			new BigDecimal("34.56"),
			entidad.getPatrimonio());

		assertEquals(
			new Integer ("5"),
			entidad.getNumeroEdificios());

		// Control d'execpcions.
		// Objeto destino null.
		getSet1.transform(persona, null);

		// Objeto destino origen null.
		getSet1.transform(null, null);

		// Comprovació de l'atribut d'entrada del bean origen null.
		getSet3.transform(null, entidad);
	}

	public static Test suite() {
		return new TestSuite(GestSetTest.class);
	}
}

package com.map.j2ee.dao.jdbc;

import static org.junit.Assert.assertEquals;

import com.map.j2ee.base.config.Configuration;
import com.map.j2ee.base.config.DigesterDriver;
import com.map.test.plainiterativetransform.vo.Cuenta;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.util.Vector;

import org.junit.Test;

/**
 * Consulta sobre la base de datos de la configuracion (DAOConf), H2 en memoria, con el resultado
 * mapeado a value objects por un fichero XML.
 */
public class JDBCDAOTest {

	@Test
	public void consultaMapeadaAValueObjects() throws Exception {
		DatabaseVO database = new DatabaseVO();
		database.setName("PRUEBAS_JDBCDAO");
		database.setDriverClass("org.h2.Driver");
		// DB_CLOSE_DELAY=-1 keeps the in-memory database for the life of the JVM, not just while a
		// connection is open.
		database.setUrl("jdbc:h2:mem:jdbcdao;DB_CLOSE_DELAY=-1");
		database.setUsername("sa");
		database.setPassword("");
		// se anade a la configuracion cargada, sin sustituirla; si aun no hay, la del framework
		// (JDBCConnectionFactory se queda con la primera que ve, tambien para el resto de pruebas)
		if (Configuration.getDAOConf() == null) {
			// Loaded only when no configuration has been loaded yet.
			new DigesterDriver().parseFile("Configuration.xml");
		}
		if (Configuration.getDAOConf().isEmpty()) {
			// An empty configuration gets one entry, so index 0 below always exists.
			Configuration.getDAOConf().add(new DAOConfigurationVO());
		}
		((DAOConfigurationVO) Configuration.getDAOConf().get(0)).addDatabase(database);

		JDBCDAO dao = new JDBCDAO();
		dao.open("PRUEBAS_JDBCDAO");
		try {
			dao.executeUpdate(dao.createStatement(), "CREATE TABLE CUENTAS (CCC VARCHAR(20), SALDO DECIMAL(12,2))");
			PreparedStatement insert = dao.getConnection().prepareStatement("INSERT INTO CUENTAS VALUES (?, ?)");
			// Inserted out of order so the ascending sort can be seen in the result.
			String[] cccs = {"01420001180001000002", "01420001180001000001"};
			for (int i = 0; i < cccs.length; i++) {
				insert.setString(1, cccs[i]);
				// i = 0 gives 100.50 and i = 1 gives 200.50, so the account ending in 001 holds
				// 200.50.
				insert.setBigDecimal(2, new BigDecimal((i + 1) + "00.50"));
				insert.executeUpdate();
			}
			insert.close();

			// true gives the ascending order the assertions expect: ...001 first, then ...002.
			dao.setOrderByCriteria("CCC", true);
			Vector cuentas = dao.executeQuery("CuentasMapping.xml", "SELECT CCC, SALDO FROM CUENTAS");

			assertEquals(2, cuentas.size());
			Cuenta cuenta = (Cuenta) cuentas.get(0);
			assertEquals("01420001180001000001", cuenta.getCcc().getCcc());
			// 200.50 is exactly representable as a double, so a zero delta holds.
			assertEquals(200.5d, cuenta.getSaldo(), 0d);
			assertEquals("01420001180001000002", ((Cuenta) cuentas.get(1)).getCcc().getCcc());
		} finally {
			// Closed in finally even when the table creation or the query fails.
			dao.close();
		}
	}
}

package com.map.j2ee.dao.jdbc;

import com.map.j2ee.base.config.Configuration;
import com.map.j2ee.dao.DAOException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * clase encargada de crear conexiones con la base de datos.
 */

public class JDBCConnectionFactory {

	private static Logger logger = Logger.getLogger(com.map.j2ee.dao.jdbc.JDBCConnectionFactory.class);

	private static JDBCConnectionFactory theJDBCDAOFactory = null;

   protected static DAOConfigurationVO DAOConf;
	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	static{
        theJDBCDAOFactory = null;
		// The instance is built when the class loads. A failure here is only logged, so the field
		// stays null and the next getInstance() call tries to load the configuration again.
		try{
			JDBCConnectionFactory.getInstance();
		}catch(Exception e){
			logger.error("Error:",e);
		}
	} // static JDBCConnectionFactory

	/**
	 * <p>Constructor privado.
	 */
	private JDBCConnectionFactory(){
	}

	protected void finalize() {
	}

    public static JDBCConnectionFactory getInstance() throws DAOException {
        if(theJDBCDAOFactory == null){
            JDBCConnectionFactory factory = new JDBCConnectionFactory();
			factory.loadConfiguration();
			// The field is assigned only after loadConfiguration() succeeds. A failed load leaves
			// it null, so later calls retry instead of returning a factory with no configuration.
			theJDBCDAOFactory = factory;
		}

		return theJDBCDAOFactory;
	}

    /**
     * A partir de la conf cargada en la ej2ee libraries vamos a sacar la
     * conf. que vamos a usar para recuperar las diferentes info
     * 
     * @throws DAOException
     */
	private void loadConfiguration() throws DAOException {

        logger.debug("ConfigurationDAOFactory loadConfiguration() ************");
		// Only the first element of the configuration list is used. An empty list throws with the
		// configurationUnavailable key. DAOConf is static, so every instance shares this value.
		if (!Configuration.getDAOConf().isEmpty()){
			this.DAOConf = (DAOConfigurationVO) Configuration.getDAOConf().get(0);
            if (logger.isDebugEnabled()){
            	logger.debug(this.DAOConf.toString());
            }			
			return;
		}else{
            if (logger.isDebugEnabled()){
			logger.debug("loadConfiguration FAILED!");
            }
			throw new DAOException("errors.j2ee.db.configurationUnavailable");
		}
	}
    /**
     * <p>Busca el datasource con nombre aJndiName del servidor de JNDI.
     *
     * @param aJndiName String que contiene el datasource a buscar en el servidor de JNDI.
     *
     * @return DataSource con el datasource buscado
     * @exception DAOException si se produce algún error al conectarse con el JNDI.
     */
    private static DataSource getDataSource(String aJndiName)
        throws DAOException {
        try{
            // A new InitialContext is created for each lookup. A NamingException is rethrown with
            // the JNDI name as the message argument.
            InitialContext ic = new InitialContext();
            return (DataSource) ic.lookup(aJndiName);
            
        }catch(NamingException ne){
            throw new DAOException(
                ne,
                "errors.j2ee.db.connection.datasourceNotFound",
                aJndiName);
        }
    }
    /**
     * <p>Crea una conexi&oacute;n obteniendo el datasource del servidor de JNDI.
     *
     * @param aJndiName String que contiene el datasource a buscar en el servidor de JNDI.
     *
     * @return Connection que deberemos usar para hacer las consultas.
     * @exception DAOException si se produce algún error al conectarse con el driver de la base de datos.
     */
    public static Connection createJNDIConnection(String aJndiName)
        throws DAOException {
		//obtenemos la referencia a la base de datos en el servidor JNDI
        DataSource datasource = getDataSource(aJndiName);

        // A SQLException is reported with the JNDI name. Any other failure gets the generic key
        // with no argument.
        try{
			//obtenemos la conexion a la base de datos
            return datasource.getConnection();
        }catch(java.sql.SQLException sqlExc){
            throw new DAOException(
                sqlExc,
                "errors.j2ee.db.connection.JNDISQLCreateConnection",
                aJndiName);
		}catch(Exception e){
            throw new DAOException(
                e,
                "errors.j2ee.db.connection.JNDICreateConnection");
		}//try-catch
    }


	/**
    * <p>Crea una conexi&oacute;n con los par&aacute;metros de conexi&oacute;n que recibe como argumentos.
	*
	* @param driverClass String con la clase que tiene que usar.
	* @param url String con el path de la base de datos.
	* @param user String con el usuario con el que hara el <i>login</i>.
	* @param passwd String con la clave del usuario del <i>login</i>.
	*
    * @return Connection que deberemos usar para hacer las consultas.
    * @exception DAOException si se produce algún error al conectarse con el driver de la base de datos.
    */
    private Connection createDriverConnection(String driverClass, String url, String user, String passwd)
        throws DAOException {
        // These are the message arguments for the SQL error key: driver class, URL and user. The
        // password is not included.
        Object[] o = {driverClass, url, user};
        Connection con = null;
        // Class.forName loads the driver class, so its static initialisation runs before
        // DriverManager is asked for a connection.
        try{
            // Cargamos el driver
            Class.forName(driverClass);

            //obtenemos la conexion a la base de datos
            con = DriverManager.getConnection(url, user, passwd);
			
            return con;
        }catch(java.lang.ClassNotFoundException cnfe){
            // Se lanza si el driver no se encuentra
            throw new DAOException(
                cnfe,
                "errors.j2ee.db.connection.driverClassNotFound",
                driverClass);
		}catch(java.sql.SQLException e){
            // SQL and unexpected errors are logged here before being wrapped. A missing driver
            // class is only wrapped.
            logger.error("frw: ",e);

            throw new DAOException(
                e,
                "errors.j2ee.db.connection.driverSQLCreateConnection",
                o);
		}catch(Exception e){
            logger.error("frw: ",e);

            throw new DAOException(
                e,
                "errors.j2ee.db.connection.driverCreateConnection");
		}//try-catch
    }
	/**
    * <p>Crea una conexión con los parametros de conexión configurados
	* de la base de datos por defecto.
    * 
	* @return Connection que deberemos usar para hacer las consultas.
    * @exception DAOException si se produce algún error al obtener la
	* configuración dada por xml y/o conectarse con el driver/JNDI.
    */
    private Connection createConnection() throws DAOException{
		Connection con = null;
        // This is the database flagged as default, or the last one enumerated if none is flagged.
        // It is null only when no databases are configured.
        DatabaseVO config = this.DAOConf.getDatabase();

        if(config == null){
			throw new DAOException("errors.j2ee.db.connection.configurationUnavailable");
        }

		// Create connection ...
		// Si se ha especificado en el fichero de configuración el JNDI ...
		if(config.getJndiName() != null && !config.getJndiName().trim().equals("")){
			// A non-blank JNDI name takes precedence over any driver settings. A whitespace-only
			// name counts as unset.
			if (logger.isDebugEnabled()){
				logger.debug("Creando una conexión JNDI");
			}

			con = this.createJNDIConnection(config.getJndiName());

		// De lo contrario
		}else{

			// Driver settings are used only when there is no JNDI name. A blank driver class as
			// well gives a configError reported with "default".
			if(config.getDriverClass() != null && !config.getDriverClass().trim().equals("")){
				if (logger.isDebugEnabled()){
					logger.debug("Creando una conexión con DRIVER");
				}

				   con = this.createDriverConnection(config.getDriverClass(),
											config.getUrl(),
											config.getUsername(),
											config.getPassword());

			}else{
				//Si no se puede hacer por las dos vias lanza excepción de configuración
				//no disponible
				throw new DAOException("errors.j2ee.db.connection.configError","default");
			}//if-else-if
		}//if-else
         return con;
	}
	/**
    * <p>Crea una conexi&oacute;n con los par&aacute;metros de conexi&oacute;n de
    * la base de datos con el nombre configurado pasado como argumento.
	*
	* @param aDatabaseName Nombre de la base de datos a generar para la cual se esta
	* definido la configuracion en un xml.
	*
    * @return Connection que deberemos usar para hacer las consultas.
    * @exception DAOException si se produce algún error al crear la conexion - no
    *    se encuentra el driver, no funcionara el JNDI - o al obtener la configuracion
    *    del xml.
    */
    private Connection createConnection(String aDatabaseName) throws DAOException{

		Connection con = null;
        // An unknown name yields null and the configurationUnavailable error. A null name makes
        // Hashtable.get throw a NullPointerException.
        DatabaseVO config = this.DAOConf.getDatabase(aDatabaseName);

        if(config == null){
			throw new DAOException("errors.j2ee.db.connection.configurationUnavailable");
        }

		// Create connection ...
		// Si se ha especificado en el fichero de configuración el JNDI ...
		if(config.getJndiName() != null && !config.getJndiName().trim().equals("")){
			if (logger.isDebugEnabled()){
				logger.debug("Creando una conexión JNDI");
			}

			con = this.createJNDIConnection(config.getJndiName());

		// De lo contrario
		}else{

			if(config.getDriverClass() != null && !config.getDriverClass().trim().equals("")){
				if (logger.isDebugEnabled()){
					logger.debug("Creando una conexión con DRIVER");
				}

				con = this.createDriverConnection(config.getDriverClass(),
											config.getUrl(),
											config.getUsername(),
											config.getPassword());

			}else{
				throw new DAOException("errors.j2ee.db.connection.configError",aDatabaseName);
			}//if-else-if
		}//if-else
         return con;
	}
	/**
	 * Crea una conexion con la configuracion de la base de datos por defecto.
	 */
	public Connection getCon() throws DAOException{
		// Each call opens a new connection, and the caller is responsible for closing it.
		return this.createConnection();
	}
	public Connection getCon(String aDatabaseName) throws DAOException{
		return this.createConnection(aDatabaseName);
	}

}

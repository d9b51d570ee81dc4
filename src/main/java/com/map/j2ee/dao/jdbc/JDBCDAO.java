package com.map.j2ee.dao.jdbc;

import com.map.j2ee.dao.BaseDAO;
import com.map.j2ee.dao.DAO;
import com.map.j2ee.dao.DAOException;
import com.map.j2ee.dao.xmlreflection.ParserException;
import com.map.j2ee.dao.xmlreflection.ResultSetParser;
import com.map.j2ee.util.DateUtil;
import com.map.j2ee.util.StringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * JDBC DAO that holds one connection and builds SQL fragments by string concatenation. It also
 * carries query-building state: the WHERE flag, plus ordering and row limits from BaseDAO.
 */
public class JDBCDAO extends BaseDAO implements DAO {

	private static Logger logger = Logger.getLogger(JDBCDAO.class);
	private static final String sSENTENCE_WHERE = " WHERE ";
	private static final String sSENTENCE_AND = " AND ";
	private static final String sSENTENCE_OR = " OR ";	
	
	/**
	 * Set when checkEndInWhere returns WHERE. Only initNewQuery() resets it.
	 */
	private boolean bExistSentenceWhereInQuery = false;//Indica si ya ha sido incluida la sentencia where al llamar a conditionAND/conditionOR
	
    // Separador de los valores de una cadena que se convierte en una clausula IN.
    public static final String TOKEN = ";;";
	/**
	 * Boolean criteria are written as the quoted literals 'S' and 'N'.
	 */
	public static final String TRUE = "S";
	public static final String FALSE = "N";

	private Connection connection;
	/**
	 * Stops close() from closing the same connection twice. Only open() sets it back to false;
	 * setConnection() leaves it unchanged.
	 */
	private boolean connectionIsClosed = false;
	/**
	 * Changed only through setSeqNextVal(). selectSeqNextVal() does not store its result here.
	 */
	private int lastSequenceNumber;
	/**
	 * Null when the no-arg constructor is used. It is passed to the DateUtil format lookups.
	 */
	private Locale locale;


	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------
	

	/**
	 * Constructor publico de la clase.
	 */
	public JDBCDAO(Locale aLocale){
		super();
		this.locale=aLocale;
	}
	
	public JDBCDAO(){
		super();
	}
	
	public void initNewQuery(){
		// Call this before building each new query, so that the next conditionAND or conditionOR
		// can emit WHERE again.
		bExistSentenceWhereInQuery = false;		
	}

	// Methods
	/**
	  * Permite establecer una conexion al DAO, esto es necesario
	  * cuando queremos hacer una transaccion entre varias DAOs.
	  *
	  * @param aConnection Conexion utilizada por la DAO.
	  */

	public void setConnection(Connection aConnection) {
		if (logger.isDebugEnabled()){
			logger.debug(new StringBuffer("[Conexion ").append(this.getClass().getName()).append("]: ").append("setConnection -> Conexión transferida").toString());
		}
		// A shared connection is closed by this DAO's close() and rollback() just like one it
		// opened itself.
		this.connection = aConnection;
	}

	/**
	  * Obtiene la conexion utilizada por el DAO.
	  * util cuando queremos compartir una conexion entre DAOs para
	  * realizar una transaccion
	  *
	  * @return Connection con la conexion.
	  */

	public Connection getConnection(){
		return this.connection;
	}

	/**
	  * Crea un <code>Statement</code>, para utilizarlo en las
	  * llamadas al a base de datos.
	  *
	  * @return		Statement.
      * @exception      DAOException Indica que ha ocurrido un error al crear el Statement.
	  */

	public Statement createStatement() throws DAOException{
		try{
			// Needs a connection from open() or setConnection() first.
			return connection.createStatement();
		}catch(SQLException sqlExc){
			throw new DAOException("errors.j2ee.db.createStatement", 
				sqlExc.getMessage());
		}//try-catch
	}

	/**
	  * Realiza una consulta sobre la base de datos y devuelte un
	  * <code>Vector<code> con los datos.
	  * Los datos se mapean con el contenido del fichero XML.
	  *
	  * @param     aMappingFile      Nombre del fichero XML de mapeo.
	  * @param     aQuery            Sentencia SQL, para realizar la consulta.
	  *
	  * @return		Vector con DataVO.
      * @exception      DAOException Indica que ha ocurrido un error al ejecutar la sentencia.
	  */

	public Vector executeQuery(String aMappingFile, String aQuery) throws DAOException{
		// The configured ORDER BY is appended to the very end of aQuery.
		String query = putOrderByInSentence(aQuery);

		try{
			ResultSetParser rsp =
				new ResultSetParser(aMappingFile, this.getConnection());

			// queryLimits comes from BaseDAO: index 0 is the number of rows to skip, index 1 the
			// row limit, with -1 meaning none.
			return rsp.executeQuery(query, queryLimits[0], queryLimits[1]);
		}catch (ParserException pExc){
			throw new  DAOException(pExc, "errors.j2ee.db.executeQuery", 
				pExc.getMessage());
		}
	}


	/**
	  * Realiza una consulta sobre la base de datos y devuelte un
	  * <code>ResultSet</code> con los datos.
	  *
	  * @param     st      Statement ya creado para poder realizar el query.
	  * @param     aQuery  Sentecia SQL para poder realizar el query.
	  *
	  * @return		Resultset con los datos.
      * @exception      DAOException Indica que ha ocurrido un error al ejecutar la sentencia.
	  */

	public ResultSet executeQuery(Statement st,  String aQuery) throws DAOException{
		try{
			// realiza una pequeña optimizacion, dado que el ResultSet permite
			// obtener todos las entradas posibles, no seria necesario obtener todo el conjunto
			// de datos, sino solo la parte que va a mostrarse. Aunque nos fuese
			// imposible posicionarnos, al menos obtendriamos las N entradas
			// que se mostrarán
			if(queryLimits[1] != -1){
				// Fetches one row more than the limit. For example, a limit of 20 sets maxRows to
				// 21.
				st.setMaxRows(queryLimits[1] + 1);
			}

			//se necesita un query temporal, dado
			// que este metodo es publico, y el anterior query original,
			// contienela sentencia order by ...

			String query = putOrderByInSentence(aQuery);

			long tmpInicio= 0;

			if (logger.isDebugEnabled()){
				logger.debug(new StringBuffer("[Conexion ").append(this.getClass().getName()).append("]: ").append("executeQuery -> ").append(query).toString());
				tmpInicio= System.currentTimeMillis();
			}

			ResultSet rs = st.executeQuery(query);

			if (logger.isDebugEnabled()){
				long tmpFinal= System.currentTimeMillis();
				logger.debug(new StringBuffer("... Tiempo ejecucion query (ms)-> ").append(tmpFinal-tmpInicio).toString());
			}

			// Nos posicionamos en la fila que es en realidad la que deberia de mostrarse
			if(queryLimits[0] > 0){
				tmpInicio= System.currentTimeMillis();

				// Advances past queryLimits[0] rows. For example, with 40 the caller's first
				// next() reads row 41. If there are fewer rows, the loop stops early and the
				// ResultSet is exhausted.
				for(int vi=0; vi<queryLimits[0] && rs.next(); vi++);

				long tmpFinal= System.currentTimeMillis();
				logger.debug(new StringBuffer("... Tiempo Posicionamiento (ms)-> ").append(tmpFinal-tmpInicio).toString());
			}

			// The caller must close the returned ResultSet and the Statement.
			return rs;
		}catch(SQLException sqlExc){
			throw new DAOException(sqlExc, "errors.j2ee.db.executeQuery");
		}
	}

	/**
	  * Ejecuta un <code>Statement</code>, para insertar o ejecutar
	  * una sentencia que no devuelve datos.
	  *
	  * @param     anStatement 		Statemente con la que queremos ejecutar laSQL.
	  * @param     aQuery            	Sentencia SQL que queremos ejecutar.
	  *
	  * @return		int con el numero de filas procesadas.
      * @exception      DAOException     Indica que ha ocurrido un error al ejecutar la sentencia.
	  */

	public int executeUpdate(Statement anStatement, String aQuery) throws DAOException{
		try {
			long tmpInicio=0;
			if (logger.isDebugEnabled()){
				logger.debug(new StringBuffer("[Conexion ").append(this.getClass().getName()).append("]: ").append("executeUpdate -> ").append(aQuery).toString());
				tmpInicio= System.currentTimeMillis();
			}

			int tmpRetorn= anStatement.executeUpdate(aQuery);

			if (logger.isDebugEnabled()){
				long tmpFinal= System.currentTimeMillis();
				logger.debug(new StringBuffer(" ... Tiempo ejecucion update (ms)-> ").append(tmpFinal-tmpInicio).toString());
			}

			return tmpRetorn;
		} catch (SQLException sqlExc) {
			throw new DAOException(sqlExc, "errors.j2ee.db.executeUpdate", 
				sqlExc.getMessage());
		}
	}
 	/**
	  * Realiza un commit a la base de datos.
	  *
      * @exception      DAOException     Indica que ha ocurrido un error al realizar la operacion de commit.
	  * 
	  */

	public void commit() throws DAOException{
		try{
			connection.commit();

			if (logger.isDebugEnabled()){
				logger.debug(new StringBuffer("[Conexion ").append(this.getClass().getName()).append("]: ").append("commit ").toString());
			}
		}catch (SQLException sqlExc){
			throw new DAOException(sqlExc, "errors.j2ee.db.commit", sqlExc.getMessage());
		}
	}

	/**
	  * Realiza un rollback a la base de datos y descarta la conexion.
	  *
      * @exception      Exception     Indica que ha ocurrido un error al ejecutar la sentencia.
	  */

	public void rollback() throws Exception{
		try{
			connection.rollback();

			if (logger.isDebugEnabled()){
				logger.debug(new StringBuffer("[Conexion ").append(this.getClass().getName()).append("]: ").append("Rollback").toString());
			}

			// After a rollback the connection is closed and the field is cleared, so open() or
			// setConnection() is needed before further use.
			this.close(this.connection);
			this.connection = null;
		}catch (SQLException sqlExc){
			throw new DAOException(sqlExc, "errors.j2ee.db.rollback");
		}
	}


	/**
	  * Cierra un <code>ResultSet</code> previamente utilizado.
	  *
	  * @param     aResult  ResultSet a cerrar
      * @exception      DAOException     Indica que ha ocurrido un error al cerrar el resultset.
	  */

	public void closeResultSet(ResultSet aResult) throws DAOException{
		try{
			// A null ResultSet is accepted and only logged.
			if (aResult != null){
				aResult.close();

				if (logger.isDebugEnabled()){
					logger.debug(new StringBuffer("[Conexion ").append(this.getClass().getName()).append("]: ").append("closeResultSet -> Close del resultset").toString());
				}
			}else if (logger.isDebugEnabled()){
				logger.debug(new StringBuffer("[Conexion ").append(this.getClass().getName()).append("]: ").append("closeResultSet -> Resultset null").toString());
			}
		}catch (SQLException se){
			throw new DAOException(se, "errors.j2ee.db.closeResultSet");
		}
	}


	/**
	  * Cierra un <code>Statement</code> previamente utilizado.
	  *
      * @param     anStatement     Statement a cerrar
      * @exception      DAOException     Indica que ha ocurrido un error al cerrar el statement.
	  */

	public void closeStatement(Statement anStatement) throws DAOException{
		try{
			// A null Statement is accepted and only logged.
			if(anStatement != null){
				anStatement.close();

				if (logger.isDebugEnabled()){
					logger.debug(new StringBuffer("[Conexion ").append(this.getClass().getName()).append("]: ").append("closeStatement -> Close del statement").toString());
				}
			}else if (logger.isDebugEnabled()){
				logger.debug(new StringBuffer("[Conexion ").append(this.getClass().getName()).append("]: ").append("closeStatement -> Statement null").toString());
			}
		}catch(SQLException se){
			throw new DAOException(se, "errors.j2ee.db.closeStatement");
		}
	}

	/**
	  * Abre una conexion utilizando la configuración por defecto
	  * de la base de datos.
	  *
      * @exception      DAOException     Indica que ha ocurrido un error al intentar crear la conexion.
	  */

	public void open() throws DAOException{
		// Each call gets a new connection from the factory. Any connection already in the field is
		// overwritten, not closed.
		JDBCConnectionFactory frm = JDBCConnectionFactory.getInstance();
		this.connection = frm.getCon();
		this.connectionIsClosed = false;
	}

	/**
	  * Abre una conexion utilizando la configuración de la base de datos cuyo
	  * nombre de su configuracion xml sea el pasado como argumento.
	  *
	  * @param 	aName 	Nombre de la base de datos en la configuracion.
      * @exception      DAOException     Indica que ha ocurrido un error al intentar
      * 					crear la conexion.
	  */

	public void open(String aName) throws DAOException{
		JDBCConnectionFactory frm = JDBCConnectionFactory.getInstance();
		this.connection = frm.getCon(aName);
		this.connectionIsClosed = false;
	}

	/**
	  * Cierra la conexion a la base de datos
      * @exception      DAOException     Indica que ha ocurrido un error al cerrar la conexion.
	  *
	  */

	public void close() throws DAOException{
		this.close(this.connection);
	}

    /**
	  * Cierra la conexion a la base de datos
      * @exception      DAOException     indica que ha ocurrido un error al cerrar la conexion.
	  *
	  */

	public void close(Connection aConnection) throws DAOException{
		try{
			//avisa si intentamos cerrar una conexion no valida.
			if (logger.isDebugEnabled() && (aConnection==null || this.connectionIsClosed)){
				logger.debug(new StringBuffer("[Conexion ").append(this.getClass().getName()).append("]: ").append("closeConnection -> Intentando cerrar conexión ya cerrada").toString());
			}

			if (aConnection != null && !this.connectionIsClosed){
				aConnection.close();
				//marcamos la conexion como cerrada.
				this.connectionIsClosed = true;
				// This clears only the parameter. The connection field keeps its reference.
				aConnection = null;

				if (logger.isDebugEnabled()){
					logger.debug(new StringBuffer("[Conexion ").append(this.getClass().getName()).append("]: ").append("closeConnection -> Conexion cerrada").toString());
				}
			}
		}catch(SQLException se){
			throw new DAOException(se, "errors.j2ee.db.connection.close");
		}
	}

	/**
	  * Realiza un select nextval de una secuencia, dado su nombre.
	  *
	  * @param 	aNombreSecuencia 	Nombre de la secuencia para pasarle el select nextval.
      * @exception      DAOException     Indica si ha ocurrido un error al seleccionar la secuencia.
	  */

	public int selectSeqNextVal(String aNombreSecuencia) throws DAOException{

		// Oracle-style sequence query. The sequence name is inserted into the SQL text as given.
		String queryStr = new StringBuffer("SELECT ").append(aNombreSecuencia).append(".NEXTVAL as numseq FROM dual").toString();

		Statement stmt = null;
		ResultSet result = null;
		int retorn;

		try {
			stmt = this.createStatement();
			// This goes through executeQuery(Statement, String), so the configured ORDER BY and
			// row limits also apply to this query.
			result= this.executeQuery(stmt,queryStr);

			if(!result.next()){
				throw new DAOException("errors.j2ee.db.notSequenceFound", aNombreSecuencia);
			}

			retorn = result.getInt("numseq");
			this.closeResultSet(result);
			this.closeStatement(stmt);

		}catch (Exception se){
			// Both close helpers accept null, so cleanup works when the failure happened before
			// creation. The notSequenceFound error is also caught here and rewrapped under the
			// selectSeqNextVal key.
			this.closeResultSet(result);
			this.closeStatement(stmt);
			throw new DAOException(se, "errors.j2ee.db.selectSeqNextVal", aNombreSecuencia);
		}

		return retorn;
	}

 	/**
	  * Establece el valor de la secuencia de la pantalla
	  *
	  * @param aLastSequenceNumber 	numero de la secuencia
	  */

	public void setSeqNextVal(int aLastSequenceNumber){
		this.lastSequenceNumber = aLastSequenceNumber;
	}

	/**
	  * Obtiene el valor de la secuencia de la pantalla
	  *
	  * @return int con el numero de la secuencia
	  */

	public int getSeqNextVal(){
		return this.lastSequenceNumber;
	}

	/**
     * <p>Agrega a aquery un AND con aField y aValue.
     * Si el valor de aValue es nulo, simplemente no se agrega nada y se
	 * devuelve el aQuery original. Cabe la posibilidad que el aValue sea
	 * un Vector con varios datos, de tal forma que en la agregacion
	 * se inserte un IN en la Query.
     *
     * @param aQuery String con la consulta sobre la que se desea agregar el criterio.
     * @param aField String con el nombre del campo sobre el que realizar la consulta.
     * @param aValue Object con el valor del campo para la nueva consulta. varía el tipo de datos
	 * 				 así como si es una coleccion o no
     *
     * @return String con la consulta a la base de datos, incluyendo el criterio.
     */
	public String addAndCondition(String aQuery, String aField, Object aValue){
		String tmpRetorn = aQuery;
		// Nothing is appended when isCriteria(aValue) is false. For example, ("SELECT * FROM T
		// WHERE 1=1", "ID", 5) gives "SELECT * FROM T WHERE 1=1 AND ID=5".
		if (this.isCriteria(aValue)){
			// " AND " is appended directly, so aQuery must already contain a WHERE clause.
			tmpRetorn += " AND " + aField + createCondition(aValue);
		}
	    return tmpRetorn;
	}

	/**
     * <p>Agrega a aquery un OR con aField y aValue.
     * Si el valor de aValue es nulo, simplemente no se agrega nada y se
	 * devuelve el aQuery original. Cabe la posibilidad que el aValue sea
	 * un Vector con varios datos, de tal forma que en la agregacion
	 * se inserte un IN en la Query.
     *
     * @param aQuery String con la consulta sobre la que se desea agregar el criterio.
     * @param aField String con el nombre del campo sobre el que realizar la consulta.
     * @param aValue Object con el valor del campo para la nueva consulta. varía el tipo de datos
	 * 				 así como si es una coleccion o no
     *
     * @return String con la consulta a la base de datos, incluyendo el criterio.
     */
	public String addOrCondition(String aQuery, String aField, Object aValue){
		String tmpRetorn = aQuery;
		if (this.isCriteria(aValue)){
			// " OR " is appended directly, so aQuery must already contain a WHERE clause.
			tmpRetorn += " OR " + aField + createCondition(aValue);
		}
		return tmpRetorn;
	}

	/**
	 * Crea la parte derecha de la expresion para poder introducirla al final
	 * de la clausala WHERE. Este metodo mira el tipo del objeto y llama al
	 * metodo que se crea adecuado. Si el tipo es un vector, construye la clausala IN
	 * @param anObject este objeto se evalua en el metodo que lo trata.
	 * @return String con la parte derecha de la clausala WHERE
	 */
	public String createCondition(Object anObject){
		String str="";

		// A null value gives " IS NULL" with no "=" sign.
		if (anObject==null){
			//este caso no debe darse
			return " IS NULL";
		}//if

		// Vector is checked first. Its elements are cast to String when the IN list is built.
		if (anObject instanceof Vector){
			str=" IN (" + createRightPartCondition((Vector)anObject) + ") ";
		}else{
			if (anObject instanceof String){
				String valor=(String)anObject;
				// A String containing TOKEN is treated as a list and rendered as an IN clause
				// instead of "=".
				if (valor.indexOf(";;")!=-1){
					str=" IN (" + createRightPartCondition(valor) + ") ";
				}else{
					str= "=" + createRightPartCondition(valor);
				}//if
			}//if
			// These are separate ifs, not else-ifs. A type that matches none of them leaves str
			// empty, so only the field name reaches the query.
			if (anObject instanceof Integer){
				str= "=" + createRightPartCondition((Integer)anObject);
			}//if
			if (anObject instanceof Long){
				str= "=" + createRightPartCondition((Long)anObject);
			}//if
			if (anObject instanceof Float){
				str= "=" + createRightPartCondition((Float)anObject);
			}//if
			if (anObject instanceof Double){
				str= "=" + createRightPartCondition((Double)anObject);
			}//if
			// Any java.util.Date subclass also matches here. It is rendered without the time part.
			if (anObject instanceof Date){
				str= "=" + createRightPartCondition((Date)anObject);
			}//if
			if (anObject instanceof Boolean){
				str= "=" + createRightPartCondition((Boolean)anObject);
			}//if
		}//if
		return str;
	}//createCondition

	/**
	 * Devuelve el conector AND, o WHERE si la query aun no contiene
	 * la sentencia WHERE.
	 * @param sQuery la sentencia
	 * @return el conector a añadir
	 */
	public String conditionAND(String sQuery) {
		return checkEndInWhere(sQuery, sSENTENCE_AND);
	}

	/**
	 * Devuelve el conector AND, o WHERE si la query aun no contiene
	 * la sentencia WHERE.
	 * @param sbQuery Buffer con la sentencia
	 * @return el conector a añadir
	 */
	public String conditionAND(StringBuffer sbQuery) {
		return checkEndInWhere(sbQuery.toString(), sSENTENCE_AND);
	}	
	
	/**
	 * Devuelve el conector OR, o WHERE si la query aun no contiene
	 * la sentencia WHERE.
	 * @param sQuery la sentencia
	 * @return el conector a añadir
	 */
	public String conditionOR(String sQuery) {
	    return checkEndInWhere(sQuery, sSENTENCE_OR);
	}

	/**
	 * Devuelve el conector OR, o WHERE si la query aun no contiene
	 * la sentencia WHERE.
	 * @param sbQuery Buffer con la sentencia
	 * @return el conector a añadir
	 */
	public String conditionOR(StringBuffer sbQuery) {
	    return checkEndInWhere(sbQuery.toString(), sSENTENCE_OR);
	}
	/**
	 * Comprueba si la query ya contiene la sentencia WHERE.
	 * @param sQuery la query a comprobar
	 * @param sSentence la sentencia que envie el método conditionXXX
	 * @return WHERE la primera vez que la query no la contiene (marcandolo con
	 * una bandera); en otro caso la sentencia AND/OR recibida
	 */
	private String checkEndInWhere(String sQuery, String sSentence) {		
		int nEnd = 0;

		if (!bExistSentenceWhereInQuery){
			// Searches the whole query, case-insensitively, for WHERE. A WHERE inside a subquery
			// also counts, and then AND or OR is returned. For example, "SELECT * FROM T" gives "
			// WHERE ", while "SELECT * FROM T WHERE A=1" gives " AND ".
			nEnd = sQuery.trim().toUpperCase().lastIndexOf(sSENTENCE_WHERE.trim());			
			
			if (nEnd == -1){//no existe where
				sSentence = sSENTENCE_WHERE;
				// The flag makes later calls return AND or OR even if the caller has not yet
				// appended this WHERE to the query it passes in.
				bExistSentenceWhereInQuery  = true;
			}
		}

		return sSentence;
	}	
   
	/**
	 * Crea la parte derecha de la clausala IN para poder introducirla al final
	 * de la clausala WHERE. Este metodo se usa cuando el tipo pasado es un objeto
	 * tipo Vector
	 * @param aCollection Collection de donde iremos sacando los valores a insertar en la IN.
	 * Cada valor se trata como String y se pasa al metodo que le corresponde para que
	 * lo transforme en una clausula SQL
	 * @return String con la parte derecha de la clausala IN
	 */
	protected String createRightPartCondition(Collection aCollection){
		String s="";
		String c="";

		if (aCollection!=null){
			Iterator iterator=aCollection.iterator();

			while (iterator.hasNext()){
				// Every element must be a String; any other type throws ClassCastException.
				c=(String)iterator.next();
				s+=createRightPartCondition(c)+",";
			}//while
			// Removes the trailing comma: "'A','B'," becomes "'A','B'". An empty collection
			// returns "", giving " IN () ".
			if (aCollection.size()>0)
				s=s.substring(0,s.length()-1);
			return s;
		}else
			s="NULL";

		// A null collection renders as NULL.
		return s;
	}//createRightPartCondition


    /**
     * <p>Permite obtener el valor correcto del campo en una sentencia de selección
	 * variando según el tipo de dato.
	 * Devuelve NULL si c es nulo, duplica los apostrofes antes de encerrar el valor
	 * entre apostrofes, y si contiene TOKEN lo trata como una cadena tokenizada.
     *
     * @param c String con el valor del dato dentro de la tabla.
     *
     * @return String con el valor del dato colocado ya entre apóstrofes si corresponde.
	 */
    protected String createRightPartCondition(String c) {
		if (c==null)
			return "NULL";

		if (c.indexOf(TOKEN)==-1){
            if (this.isCriteria(c)) {
                // Apostrophes are doubled before quoting. For example, O'Brien becomes 'O''Brien'.
                c = StringUtil.replace(c, "\'", "\'\'");
                return "\'"+c+"\'";
            } else {
                // A value that isCriteria rejects renders as NULL, so the condition reads "=NULL".
                return "NULL";
            }
		}else{
			// The tokens go through the Collection overload, which sends each one back through
			// this method, so every element is quoted on its own.
			return createRightPartCondition(StringUtil.parse(c,TOKEN));
		}
	}

    /**
     * <p>Permite obtener el valor correcto del campo en una sentencia de selección.
     *
     * @param c Integer con el valor del dato dentro de la tabla.
     *
     * @return String con el valor del dato.
     */
    protected String createRightPartCondition(Integer c) {
		if (c==null)
			return "NULL";

		// Integer.toString gives plain digits.
		return c.toString();
	}

    /**
     * <p>Permite obtener el valor correcto del campo en una sentencia de selección.
     *
     * @param c Long con el valor del dato dentro de la tabla.
     *
     * @return String con el valor del dato.
     */
    protected String createRightPartCondition(Long c) {
		if (c==null)
			return "NULL";

		return c.toString();
	}

    /**
     * <p>Permite obtener el valor correcto del campo en una sentencia de selección.
     *
     * @param c Float con el valor del dato dentro de la tabla.
     *
     * @return String con el valor del dato.
     */
    protected String createRightPartCondition(Float c) {
		if (c==null)
			return "NULL";

		// Float.toString can use exponent form. For example, 1.0E10.
		return c.toString();
	}

    /**
     * <p>Permite obtener el valor correcto del campo en una sentencia de selección.
     *
     * @param c Double con el valor del dato dentro de la tabla.
     *
     * @return String con el valor del dato.
     */
    protected String createRightPartCondition(Double c) {
		if (c==null)
			return "NULL";

		// Double.toString can use exponent form. For example, 1.0E10.
		return c.toString();
	}

	/**
	  * <p>Permite obtener el valor correcto del campo en una sentencia de selección.
	  *
	  * @param b Boolean con el valor del dato dentro de la tabla
	  *
	  * @return String con el valor del dato.
	  */
	protected String createRightPartCondition(Boolean b){
		if(b == null)
			return "NULL";
		// true gives 'S'; false gives 'N'.
		if(b.booleanValue())
			return "\'"+ TRUE +"\'";
		return "\'"+ FALSE +"\'";
	}

       /**
        * <p>Permite obtener el valor correcto del campo en una sentencia de selección.
		  * dependiendo del locale que tenga el dato
        *
        * @param aValue Date con el valor del dato dentro de la tabla.
        *
        * @return String con el valor del dato.
        */
       protected String createRightPartCondition(Date aValue){
			// Dates without a time part use the locale's date formats.
			return createRightPartCondition(aValue,false);
       }

       	/**
		  * <p>Permite obtener el valor correcto del campo en una sentencia de selección.
		  * dependiendo del locale que tenga el dato
		  */

	   protected String createRightPartCondition(Date c, boolean isWithHours){
		   String s = null;

		   if(c == null){
			   // s is typed as String so the String overload is chosen, which returns NULL.
			   return createRightPartCondition(s);
		   }

		   String formatSql;
		   String formatJava;

		   if (isWithHours){
			   	// this.locale is null when the no-arg constructor was used.
			   	formatSql= DateUtil.lookupTimeSQLFormat(this.locale);
			   	formatJava= DateUtil.lookupTimeFormat(this.locale);
		   }else{
			   	formatSql= DateUtil.lookupDateSQLFormat(this.locale);
			   	formatJava= DateUtil.lookupDateFormat(this.locale);
		   }//if-else

		   // Gives TO_DATE('formatted date','sql format'). The formatted date passes through the
		   // String overload, so it is quoted with apostrophes doubled.
		   return new StringBuffer("TO_DATE(")
			   	.append(this.createRightPartCondition(DateUtil.date2String(c, formatJava)))
			   	.append(",'").append(formatSql).append("')").toString();
	   }


	/**
	  * Añade a la consulta la clausula ORDER BY con los campos de
	  * ordenacion configurados.
	  * @param aQuery cadena a la que añadir el order by
	  * @return la cadena query con el order by
	  */
	private String putOrderByInSentence(String aQuery){
		// Works on a new buffer, so aQuery itself is not changed.
		return this.putOrderByInSentence(new StringBuffer(aQuery));
	}

	/**
	  * Añade a la consulta la clausula ORDER BY con los campos de
	  * ordenacion configurados.
	  * @param query cadena a la que añadir el order by
	  * @return la cadena query con el order by
	  */
	public String putOrderByInSentence(StringBuffer query){
		//vemos que hay definido los campos del order by ...
		if ((this.orderBy != null) && (this.orderBy.length>0) && (this.orderBy[0] != null)){
			//anadimos la palabra clave para el ORDER BY
			query.append(" ORDER BY ");
			// No ORDER BY is added unless orderBy[0] is non-null. Later null entries are skipped.
			int vc;

			for(vc=0; vc<this.orderBy.length; vc++){
				if(this.orderBy[vc] != null){
					// For example, orderBy {"NAME","ID"} with ascendingOrder {true,false} gives "
					// ORDER BY NAME ASC,ID DESC".
					if (vc > 0){
						query.append(",");
					}//end if
					query.append(this.orderBy[vc]);

					// ascendingOrder needs at least as many entries as orderBy, or an
					// ArrayIndexOutOfBoundsException is thrown.
					if (this.ascendingOrder[vc]){
						query.append(" ASC");
					}else{
						query.append(" DESC");
					}//end if

				}//end if
			}//end for
		}//end if
		return query.toString();
	}

}

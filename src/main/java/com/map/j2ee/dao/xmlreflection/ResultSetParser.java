/*
 * Turns the rows of a JDBC ResultSet into beans of a class named in an XML mapping file that is
 * read when the parser is built. The nested SAX handler fills mappingTable (column name to bean
 * property path) and valueClassName from the VALUES and COLUMNS elements, and the constructor then
 * loads that class. getCollection reads the column names from the result set metadata, creates one
 * bean per row, builds any null objects along dotted property paths, and copies each mapped column
 * value into its bean. executeQuery runs SQL on the stored connection, can skip and cap rows, and
 * passes the result to getCollection; a connection must come from the two-argument constructor or
 * setConnection before it is called.
 */
package com.map.j2ee.dao.xmlreflection;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class that parses a ResultSet and transform the result into a collection of value classes.
 * The transformation mapping is defined in a XML file, it is specified each table column
 * and the value class attribute that concerning it.
 * By this way this class allows to define 'on the fly' the database persistence layer without
 * touching a line of code, the unique one thing we have to do is create the XML file
 * containing the mapping.
 *
*/

public class ResultSetParser {
    private static Logger logger = Logger.getLogger(ResultSetParser.class);

    static private List listName = null;

    static {
        listName = new ArrayList();
        listName.add("VALUES");
        listName.add("COLUMNS");
    }

    /**
     * Mapping table
     */
    Hashtable mappingTable = new Hashtable();

    /**
     * Value Class Name
     */
    String valueClassName;

    /**
     * Value Class
     */
    Class valueClass;

    /**
     * Input XML File
     */
    File xmlLoadFile;

    /**
     *   Connection con BBDD
     */
    Connection connection = null;

    /**
     * Creates a parser that extracts table column names and attribute names for mapping
     *
     * @param propertyFileName the XML mapping file name containing the column definitions.
     */
    public ResultSetParser(String propertyFileName) throws ParserException {
        // Reads the mapping as a classpath stream and leaves connection null, so setConnection
        // must be called before executeQuery.
        loadMappingFile(propertyFileName);
    }

    /**
     * Creates a parser that extracts table column names and attribute names for mapping
     *
     * @param propertyFileName the XML mapping file name containing the column definitions.
     * @param aConnection      the database connection used to run queries.
     */
    public ResultSetParser(String propertyFileName, Connection aConnection) throws ParserException {
        // Resolves the mapping to a file on disk and keeps aConnection for executeQuery.
        loadMappingFile(propertyFileName, aConnection);
    }

    /**
     * Loads names of columns and a list of attributes of value class.
     *
     * @param aPropertyFileName String
     */

    private void loadMappingFile(String aPropertyFileName) throws ParserException {
        Collection colRetrun = null;
        try {
            // The mapping is looked up through this class's class loader, so aPropertyFileName is
            // a classpath resource path, not a file system path.
            java.io.InputStream inputStream = getClass().getClassLoader()
                .getResourceAsStream(aPropertyFileName);

            // The handler writes valueClassName and mappingTable straight into this object while
            // parsing, so both are set before Class.forName runs below.
            XMLReader parser = new org.apache.xerces.parsers.SAXParser();
            parser.setContentHandler(new PropertyParser(this));
            parser.parse(new InputSource(inputStream));

            // The resource is resolved a second time only to record its file location, because
            // executeQuery refuses to run when xmlLoadFile no longer exists.
            java.net.URL url = getClass().getClassLoader().getResource(aPropertyFileName);
            xmlLoadFile = new File(decodePath(url));
            valueClass = Class.forName(valueClassName);
        } catch (ClassNotFoundException eClassNotFound) {
            logger.error("No se ha encontrado la clase ", eClassNotFound);
            throw new ParserException("error.xmlreflection.unableloadvalueclass", valueClassName);
        } catch (java.io.FileNotFoundException eFileNotFound) {
            throw new ParserException(eFileNotFound, "errors.j2ee.db.xmlreflection.mappingFileNotFound",
                                      aPropertyFileName);
        } catch (org.xml.sax.SAXException eSAX) {
            throw new ParserException(eSAX, "errors.j2ee.db.xmlreflection.unableParseXmlFile",
                                      aPropertyFileName);
        } catch (java.io.IOException eIO) {
            throw new ParserException(eIO, "errors.j2ee.db.xmlreflection.unableParseXmlFile",
                                      aPropertyFileName);
        }
    }

    /**
     * URL paths are percent-encoded, but URLDecoder also turns a literal '+' into a space, so '+'
     * is escaped first. For example, "/a+b%20c.xml" becomes "/a%2Bb%20c.xml" and then decodes to
     * "/a+b c.xml".
     */
    private static String decodePath(java.net.URL url) throws java.io.UnsupportedEncodingException {
        return java.net.URLDecoder.decode(url.getPath().replace("+", "%2B"), "UTF-8");
    }

    /**
     * Fails early when the resource is missing or does not resolve to an existing file, then
     * parses it with the JAXP parser in PropertyParser.parsePropertyFile.
     */
    private void loadMappingFile(String fileName, Connection aConnection) throws
        ParserException {
        File ficheroXMLProperties = null;
        java.net.URL url = getClass().getClassLoader().getResource(fileName);

        if (url == null) {
            throw new ParserException("errors.j2ee.db.xmlparser.mappingFileNotFound", fileName);
        } else {
            url.getFile();
            try {
                String pathFichero = decodePath(url);
                ficheroXMLProperties = new java.io.File(pathFichero);
            } catch (java.io.UnsupportedEncodingException eEncoding) {
                throw new ParserException(eEncoding, "errors.j2ee.db.xmlparser.mappingFileNotFound", fileName);
            }
        }
        connection = aConnection;
        if (ficheroXMLProperties.exists() != true) {
            throw new ParserException("error.xmlreflection.notloadedfile", fileName);
        }
        xmlLoadFile = ficheroXMLProperties;
        try {
            PropertyParser pp = new PropertyParser(this);
            pp.parsePropertyFile(ficheroXMLProperties);
            valueClass = Class.forName(valueClassName);
        } catch (ClassNotFoundException eClassNotFound) {
            logger.error("No se ha encontrado la clase ", eClassNotFound);
            throw new ParserException("error.xmlreflection.unableloadvalueclass", valueClassName);
        } catch (ParserException eParserExc) {
            logger.error("Error al parsear el fichero XML reflection : ", eParserExc);
            throw new ParserException("error.xmlreflection.unableparsexmlfile", fileName);
        }
    }

    /**
     * Initializes a bean property to a new instance
     * if the bean property passed as parameter value is null.
     *
     * @param anObject - bean
     * @param anAttrib - property name
     * @return bean -  Object
     * @throws ParserException - the root exception is thrown in order to return what
     *                           really happened
     */
    private Object initializeProperty(Object anObject, String anAttrib) throws
        ParserException {
        // Returns the current value of anAttrib if it is not null. Otherwise it builds a new
        // instance of the declared field type with its no-argument constructor, sets it on
        // anObject and returns it, so the caller can go one level deeper.
        try {
            Object anObjectValue = PropertyUtils.getSimpleProperty(anObject, anAttrib);
            if (anObjectValue == null) {
                Field fieldValueClass = null;
                Class classValueClass = anObject.getClass();
                try {
                    // getDeclaredField searches only the bean's own class, so a null property
                    // whose field is declared in a superclass ends in a ParserException.
                    fieldValueClass = classValueClass.getDeclaredField(anAttrib);
                } catch (SecurityException se) {
                    throw new ParserException("error.xmlreflection.notinstantiatevalueclass",
                                              se.getMessage());
                } catch (NoSuchFieldException nsfe) {
                    throw new ParserException("error.xmlreflection.notinstantiatevalueclass",
                                              nsfe.getMessage());
                }
                Class classField = fieldValueClass.getType();
                try {
                    // When the field type cannot be instantiated, for example an interface or a
                    // class with no no-argument constructor, the InstantiationException is only
                    // logged and anObject itself is returned.
                    Object objetoFinal = classField.newInstance();
                    com.map.j2ee.util.beanutils.BeanUtils beanUtil = new com.map.j2ee.util.beanutils.
                        BeanUtils();
                    beanUtil.copyProperty(anObject, anAttrib, objetoFinal);
                    anObject = objetoFinal;
                } catch (InstantiationException e) {
                    logger.error("Error:", e);
                }
            } else {
                anObject = anObjectValue;
            }
            return anObject;
        } catch (IllegalAccessException iae) {
            throw new ParserException("error.xmlreflection.notinstantiatevalueclass", iae.getMessage());
        } catch (InvocationTargetException ite) {
            throw new ParserException("error.xmlreflection.notinstantiatevalueclass", ite.getMessage());
        } catch (NoSuchMethodException nsme) {
            throw new ParserException("error.xmlreflection.notinstantiatevalueclass", nsme.getMessage());
        }
    }

    /**
     * Initializes all null properties in the tree of an attribute of a bean instance with a new instance
     * of its class.
     *
     * @param anObject  - bean
     * @param anAttrib - property name
     */
    private void initializeNestedProperties(Object anObject, String anAttrib) throws
        ParserException {
        // Walks a dotted path one segment at a time and creates each missing object on the way.
        // For "address.city.name", it first makes sure bean.address exists, then address.city, and
        // finally city.name, each time working on the object returned by the previous step.
        Object anObjectTrabajo = anObject;
        int primerPunto = anAttrib.indexOf(".");
        if (primerPunto == -1) {
            // The last segment also goes through initializeProperty, so a null leaf may get a
            // fresh instance just before copyProperty overwrites it with the column value.
            initializeProperty(anObject, anAttrib);
        } else {
            String atributo = anAttrib.substring(0, primerPunto);
            anObjectTrabajo = initializeProperty(anObjectTrabajo, atributo);
            initializeNestedProperties(anObjectTrabajo, anAttrib.substring(primerPunto + 1));
        }
    }

    /**
     * Index 0 is left empty so that indexes match JDBC's 1-based column numbers.
     */
    String[] columnNames;
    /**
     * These are instance fields that each getCollection call rewrites, so concurrent calls on one
     * parser share them.
     */
    Vector databaseRows = new Vector();
    Object databaseRow;

    /**
     * Transforms the ResultSet to Collection
     *
     * @param rs the result set to transform
     * @return Vector of value class instances
     */
    public Vector getCollection(ResultSet rs) throws ParserException {
        databaseRows = new Vector();
        try {
            ResultSetMetaData rsmd;
            rsmd = rs.getMetaData();
            int columnCount = rsmd.getColumnCount();
            // A result set with 3 columns gives an array of length 4, with names in slots 1 to 3.
            columnNames = new String[columnCount + 1];
            for (int i = 1; i <= columnCount; i++) {
                columnNames[i] = rsmd.getColumnName(i);
                if (logger.isDebugEnabled()) {
                    logger.debug("Nombre columna : " + rsmd.getColumnName(i));
                    logger.debug("Tipo columna: " + rsmd.getColumnType(i));
                    logger.debug("Nombre tipo columna: " + rsmd.getColumnTypeName(i));
                    logger.debug("******************************************************************");
                }
            }
            // next() moves forward from wherever the cursor is. After executeQuery has called
            // absolute(n), the first row read here is row n+1, so rows 1 to n are skipped.
            while (rs.next()) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Parseando el result set");
                }
                Object vClassInstance = null;
                try {
                    // The value class needs an accessible no-argument constructor; otherwise each
                    // row fails with a ParserException that names the class.
                    vClassInstance = valueClass.newInstance();
                } catch (IllegalAccessException iE) {
                    throw new ParserException("error.xmlreflection.notinstantiatevalueclass",
                                              valueClass.getName());
                } catch (InstantiationException inE) {
                    throw new ParserException("error.xmlreflection.notinstantiatevalueclass",
                                              valueClass.getName());
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("Instancia obtenida del valueClass");
                }
                for (int i = 1; i < columnNames.length; i++) {
                    // The lookup uses the exact column name from the metadata as the key, so the
                    // names in the XML must match the driver's spelling and case. Columns with no
                    // mapping are ignored.
                    String attName = (String) mappingTable.get(columnNames[i].toString());
                    if (attName != null) {
                        // Reading by name means that if two columns share a label, JDBC returns
                        // the value of the first one for both.
                        Object value = rs.getObject(columnNames[i]);
                        try {
                            // Intermediate objects are created first so that the parent of the
                            // last path segment is not null when copyProperty sets the value.
                            initializeNestedProperties(vClassInstance, attName);
                            com.map.j2ee.util.beanutils.BeanUtils beanUtil = new com.map.j2ee.util.beanutils.
                                BeanUtils();
                            beanUtil.copyProperty(vClassInstance, attName, value);
                        } catch (IllegalAccessException e) {
                            Object[] variables = {
                                attName, valueClass.getName()};
                            throw new ParserException("error.xmlreflection.cantinvokemethod",
                                                      variables);
                        } catch (java.lang.reflect.InvocationTargetException e) {
                            Object[] variables = {
                                attName, valueClass.getName()};
                            throw new ParserException("error.xmlreflection.cantinvokemethod",
                                                      variables);
                        }
                    }
                }
                // databaseRows is reset at the start of each call, so it holds only the rows of
                // this result set.
                databaseRows.addElement(vClassInstance);
            }
        } catch (java.sql.SQLException sqlExc) {
            // Errors from reading the metadata or the rows are wrapped in a ParserException that
            // keeps the SQLException as its cause.
            throw new ParserException(sqlExc, "errors.db.xmlparser.sqlExc");
        }
        return databaseRows;
    }

    /**
     * queryLimitsMin is the number of leading rows to skip, and queryLimitsMax is the zero-based
     * index of the last row to return, where -1 means no cap. For example, min=10 and max=19 gives
     * setMaxRows(20) and absolute(10), which returns rows 11 to 20, that is ten beans.
     */
    public Vector executeQuery(String query, int queryLimitsMin, int queryLimitsMax) throws ParserException {
        Statement querySmt = null;
        ResultSet rs = null;
        Vector rows = null;
        try {
            // xmlLoadFile is set by both loaders. The query is refused if the mapping file has
            // since been removed from disk.
            if (xmlLoadFile.exists() != true) {
                throw new ParserException("error.xmlreflection.unableaccesspropertiesfile");
            } else {
                // The start time is only taken when debug logging is on, and it is only read under
                // the same condition.
                long tmpInici = 0;
                if (logger.isDebugEnabled()) {
                    logger.debug("[Conexiones " + getClass().getName() + "]: executeQuery -> " +
                                 query);
                    tmpInici = System.currentTimeMillis();
                }
                // A scrollable statement is requested only when rows must be skipped, because
                // absolute() is not allowed on a forward-only result set.
                querySmt = queryLimitsMin > 0
                    ? connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)
                    : connection.createStatement();
                // The driver stops after max+1 rows; with max=0 only a single row is fetched.
                if (queryLimitsMax != -1) {
                    querySmt.setMaxRows(queryLimitsMax + 1);
                }
                rs = querySmt.executeQuery(query);
                if (logger.isDebugEnabled()) {
                    long tmpFinal = System.currentTimeMillis();
                    logger.debug(" ... Tiempo ejecucion query (ms)-> " + (tmpFinal - tmpInici));
                }
                if (queryLimitsMin > 0) {
                    rs.absolute(queryLimitsMin);
                }
                rows = this.getCollection(rs);
            }
        } catch (java.sql.SQLException sqlExc) {
            throw new ParserException(sqlExc, "errors.db.xmlparser.sqlExc");
        } finally {
            try {
                if (querySmt != null) {
                    querySmt.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } catch (java.sql.SQLException sqlExc) {
                throw new ParserException(sqlExc, "errors.db.xmlparser.sqlExc");
            }
        }
        return rows;
    }

    /**
     * Runs the query with no skip and no row cap.
     */
    public Vector executeQuery(String query) throws ParserException {
        return this.executeQuery(query, 0, -1);
    }

    /**
     * A SAX handler that writes the mapping directly into the ResultSetParser given to its
     * constructor. Both loaders use it, the first as the content handler of a Xerces reader and
     * the second through parsePropertyFile.
     */
    private static class PropertyParser
        extends DefaultHandler {

        // Constants defining the VALUES node
        private static final String sTAG_VALUES = "VALUES";
        private static final String sTAG_VALUES_ATTRIBUTE_CLASS = "class";

        // Constants defining the COLUMNS node
        private static final String sTAG_COLUMNS = "COLUMNS";
        private static final String sTAG_COLUMNS_ATTRIBUTE_NAME = "name";
        private static final String sTAG_COLUMNS_ATTRIBUTE_ATTRIBUTENAME = "attributeName";

        /**
         * The parser whose valueClassName and mappingTable this handler fills.
         */
        final ResultSetParser resultSetParser;

        /**
         * Constructor for the PropertyParser object
         */
        PropertyParser(ResultSetParser r) {
            super();
            resultSetParser = r;
        }

        // ContentHandler methods

        /**
         * Start of an element.
         */
        public void startElement(String namespaceURI, String localName,
                                 String qName, Attributes attr) throws SAXException {

            // Element names are compared without regard to case. A later VALUES element replaces
            // the class name, and a repeated COLUMNS name keeps the last attributeName. A COLUMNS
            // element that lacks either attribute makes Hashtable.put throw a
            // NullPointerException.
            if (qName.equalsIgnoreCase(sTAG_VALUES)) {
                resultSetParser.valueClassName = attr.getValue(sTAG_VALUES_ATTRIBUTE_CLASS);
            } else if (qName.equalsIgnoreCase(sTAG_COLUMNS)) {
                String columnName = attr.getValue(sTAG_COLUMNS_ATTRIBUTE_NAME);
                String attributeName = attr.getValue(sTAG_COLUMNS_ATTRIBUTE_ATTRIBUTENAME);
                resultSetParser.mappingTable.put(columnName, attributeName);

            }

        }

        /**
         * End of an element.
         */
        public void endElement(String namespaceURI, String localName,
                               String qName) throws SAXException {
            // do nothing
        }

        /**
         * Open notification of the element.
         */
        public void startElement(String strElement, Attributes attrList) {

            if (strElement.equalsIgnoreCase(sTAG_VALUES)) {

                resultSetParser.valueClassName = attrList.getValue(sTAG_VALUES_ATTRIBUTE_CLASS);


            } else
            if (strElement.equalsIgnoreCase(sTAG_COLUMNS)) {

                String columnName = attrList.getValue(sTAG_COLUMNS_ATTRIBUTE_NAME);
                String attributeName = attrList.getValue(sTAG_COLUMNS_ATTRIBUTE_ATTRIBUTENAME);
                resultSetParser.mappingTable.put(columnName, attributeName);

            }

        }

        /**
         * close notification of the element.
         */
        public void endElement(String strElement) {
            // Do nothing
        }

        /**
         *
         * Parses the configuration xml file
         */
        public void parsePropertyFile(File file) throws ParserException {
            // The default JAXP factory is not namespace-aware, so qName holds the element name as
            // written in the file, which is what startElement compares. Each I/O, SAX or
            // configuration error is wrapped in a ParserException with a message key.
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                javax.xml.parsers.SAXParser saxParser = factory.newSAXParser();
                saxParser.parse(file, this);
            } catch (IOException ioE) {
                throw new ParserException(ioE, "errors.j2ee.db.xmlreflection.ioException");
            } catch (SAXException saxE) {
                throw new ParserException(saxE, "errors.j2ee.db.xmlreflection.parse");
            } catch (javax.xml.parsers.ParserConfigurationException pcE) {
                throw new ParserException(pcE, "errors.j2ee.db.xmlreflection.parse");
            }
        }

    }

    /**
     * Logs, at debug level only, whether a fixed file path exists; it touches no parser state.
     */
    public static void main(String args[]){
        File f = new File("C:\\bea\\weblogic61\\config\\mydomain\\applications\\erecaptacio\\WEB-INF\\classes\\pp.txt");
        boolean exists = f.exists();
        if (logger.isDebugEnabled()) {
            logger.debug("EXISTE = " + exists);
        }
    }

    /**
     * Provides the connection that executeQuery uses; it replaces any connection given at
     * construction and is needed after the one-argument constructor.
     */
    public void setConnection(Connection connection) {
        this.connection = connection;
    }
}

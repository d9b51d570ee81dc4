package com.map.j2ee.util;

import com.map.j2ee.exceptions.ServiceLocatorException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Esta es la implementación del Patrón de Core J2EE <b>"Service Locator"</b>, y será esta clase la utilizada
 * para acceder a cualquier servicio de nuestra aplicación.<br><br>
 * 
 *  Esta clase es una clase singleton , con propósito de proporcionar un punto centralizado para obtener
 *  los servicios. También guarda en Cache (Mapa) identificaciones de objetos indexados por
 *  el servicio que representan.<br><br>
 * En J2EE, no es trivial buscar los servicios, debido al hecho de que son usados componentes distribuidos.
 * Para localizar interfaces ( Home o Local) de un EJB, hay que atravesar la jerarquía a trabés de
 * JNDI. Más aún, este proceso puede ser ineficiente por la creciente complejidad.<p>
 *
 * El patrón Service Locator encapsula el acceso a esta complejidad, y resuelve problemas relacionados con LookupExceptions
 * y con referenciar a diferentes objetos de diferente manera. Patrón Service Locator también hace posible interceptar o modificar
 * el Lookup con algún objeto como un binding que oculte la complejidad de recuperar un objeto para posteriormente
 * usarlo como base para tratarlo, por ejemplo con un objeto de tipo Handle.<br>
 */
public class ServiceLocator {

  /**
   * Shared by every lookup method and keyed only by JNDI name. A name fetched as two kinds, say as
   * a DataSource after a home, returns the first cached object, and the cast fails. Entries are
   * never removed.
   */
  private Map cache = null;
  /**
   * Set by the first successful getInstance call. Both getInstance overloads return this same
   * object.
   */
  private static ServiceLocator myServiceLocator = null;
  private InitialContext context = null;

  /** Constants **/
  /** Indicates that the desired interface is a EJB Local Home */
  final public static int LOCAL = 0;
  /** Indicates that the desired interface is a EJB Remote Home */
  final public static int REMOTE = 1;

  /**  Declaración para el logging **/
  static Logger logger = Logger.getLogger(ServiceLocator.class);

  /**
   * Constructor por defecto privado. Construye un objeto ServiceLocator.
   * Obtiene el contexto inicial por defecto y crea la cache de objetos recuperados.
   * @throws ServiceLocatorException  Cuando ocurre un error al recuperar el contexto inicial
   */
  private ServiceLocator() throws ServiceLocatorException {
      try {
    	  if (this.context == null){
    		  this.context = new InitialContext();
    	  }
    	  // The wrapper synchronizes single calls only. Each lookup's containsKey and put are
    	  // still separate calls, so two threads may both query JNDI for a new name, and the later
    	  // put stays.
    	  this.cache = Collections.synchronizedMap(new HashMap());
    
      }catch (NamingException ne) {
        logger.error("ServiceLocator() Error al crear el contexto inicial", ne);
        throw new ServiceLocatorException(ne.getMessage(),ne);
      
      }   
  }


  /**
   * Constructor parametrizado que obtiene el contexto a partir de las propiedades de entorno indicadas
   */
  private ServiceLocator(Hashtable prop) throws ServiceLocatorException {
	  try {
		  if (this.context == null){
			  this.context = new InitialContext(prop);
		  }
		  this.cache = Collections.synchronizedMap(new HashMap()); 
	
	  }catch (NamingException ne) {
	      logger.error("ServiceLocator(Hashtable prop) Error al crear el contexto inicial", ne);
	      throw new ServiceLocatorException(ne.getMessage(),ne);
	  }   
  }


  /**
   * Obtiene una instancia de ServiceLocator para el tiempo de vida del Proceso.
   * Patrón <i>Singleton</i>.
   * <p>
   * @param prop Hashtable que contiene los parámetros de la invocación si no se hace desde la plataforma J2EE
   * @return Instancia del proceso de la clase <code>ServiceLocator</code>
   * @throws ServiceLocatorException
   */
  public static ServiceLocator getInstance(Hashtable prop) throws ServiceLocatorException {
    // prop is used only when no instance exists yet. Later calls ignore it and return the instance
    // built with the first environment or the default one. If the constructor throws, nothing is
    // stored and the next call tries again.
    if (myServiceLocator == null) {
      myServiceLocator = new ServiceLocator(prop);
    }

    return myServiceLocator;
  }


  /**
   * Obtiene una instancia de ServiceLocator para el tiempo de vida del Proceso.
   * Patrón <i>Singleton</i>.<br>
   * Se carga el estado del ServiceLocator con los parámetros de la invocación si se hace desde la
   * plataforma J2EE.
   * <p>
   * @return Instancia del proceso de la clase <code>ServiceLocator</code>
   * @throws ServiceLocatorException
   */
  public static ServiceLocator getInstance() throws ServiceLocatorException {
    if (myServiceLocator == null) {
      myServiceLocator = new ServiceLocator();
    }

    return myServiceLocator;
  }


  /**
   * Obtiene un servicio pasándole el identificador del objeto del servicio.
   * El objetivo es independizar la forma de acceder al servicio independientemente del tipo de objeto
   * que se trate. De este modo, al usar el servicio la programación es independiente de ser un objeto
   * http o https, EJB, de base de datos u otro servicio.<br>
   * Se realizará la deserialización del objeto.
   *
   * @param id Identificador del objeto que se quiere recuperar.
   * @return Objeto del servicio
   * @throws ServiceLocatorException
   */
  public static EJBObject getService(String id) throws ServiceLocatorException {
      // A null id yields null rather than an exception.
      if (id == null) return null;
      EJBObject session;
      try
      {
        // ISO-8859-1 maps each byte value 0-255 to exactly one char and back, so the bytes written
        // by getId survive the trip through a String. UTF-8 would replace invalid sequences and
        // break deserialization.
        byte [] bytes=new String(id).getBytes("ISO-8859-1");
        InputStream io = new ByteArrayInputStream(bytes);
        ObjectInputStream os = new ObjectInputStream(io);
        // The id must come from getId. Any other serialized object fails this cast with a
        // ClassCastException that is not wrapped.
        Handle handle=(Handle) os.readObject();
        // getEJBObject throws RemoteException, a subclass of IOException, so it lands in the
        // IOException branch below.
        session= handle.getEJBObject();
      }
      catch (IOException ioe) {
          logger.error("ServiceLocator.getService() Error al obtener el servicio", ioe);
          throw new ServiceLocatorException(ioe.getMessage(),ioe);
      } 
      catch (ClassNotFoundException cnfe) {
          logger.error("ServiceLocator.getService() Error al obtener la clase", cnfe);
          throw new ServiceLocatorException(cnfe.getMessage(),cnfe);
      }
      return session;
  }


  /**
   * Proporciona un identificador de un objeto mediante su serialización garantizando
   * de ese modo por ejemplo que durante una sesión web se mantendrán los estados de los EJB's de sesion.
   *
   * @param session Objeto del que se desea obtener su identificador.
   * @return identificador del objeto
   * @throws ServiceLocatorException
   */
  public static String getId(EJBObject session) throws ServiceLocatorException {
      String sessionId = null;
      try {

    	  // A null session fails here with a NullPointerException, not a ServiceLocatorException.
    	  Handle h = session.getHandle();
          ByteArrayOutputStream fo = new ByteArrayOutputStream();
          ObjectOutputStream so = new ObjectOutputStream(fo);
          so.writeObject(h);
          so.flush();
          so.close();
          // Bytes are taken only after flush and close, because ObjectOutputStream buffers block
          // data and an earlier read could return a truncated stream.
          sessionId = new String(fo.toByteArray(), "ISO-8859-1");
          
      }catch (RemoteException re) {
    	  // This branch must stay before the IOException one. RemoteException is its subclass, and
    	  // the reverse order does not compile.
    	  logger.error("ServiceLocator.getId() Error al obtener la cadena serializada", re);
    	  throw new ServiceLocatorException(re.getMessage(),re);
      
      }catch (IOException ioe) {
    	  logger.error("ServiceLocator.getId() Error al obtener la cadena serializada", ioe);
    	  throw new ServiceLocatorException(ioe.getMessage(),ioe);
      }
      
      return sessionId;
  }


  /**
   * Obtiene el objeto interfaz Home de un EJB. Tanto si la interfaz Home es Local como
   * Remote, la interfaz que devuelve es Home, siendo el cliente el que interpreta su significado
   * según el tipo de acceso solicitado mediante los parámetros de esta llamada.<br>
   * <p>
   * Esta comprobación se realiza mediante el Parámetro 'tipo':<br>
   * - REMOTE: Indica que la interfaz está conectada de Forma Remote.<br>
   * - LOCAL:  Indica que la interfaz está conectada de Forma Local.<br>
   *
   * @param ejbName  Nombre del EJB
   * @param home Clase del tipo de Interfaz remota 
   * @param type Que identifica si es una interfaz local o remote
   * @return Objeto javax.ejb.EJBHome
   * @throws ServiceLocatorException
   */
  public Object getHome(String ejbName, Class home, int type) throws ServiceLocatorException {
	  // Only LOCAL (0) and REMOTE (1) are accepted. Any other value reaches the default branch and
	  // throws.
	  switch (type) {
	  case LOCAL :{
		  
		  EJBLocalHome ejbLocalHome = null;
		  
		  try {
        
			  // The cache key is ejbName alone, not the type or the home class. A name cached by
			  // one branch and then requested through the other fails the cast.
			  if (this.cache.containsKey(ejbName)) {
				  ejbLocalHome = (EJBLocalHome)this.cache.get(ejbName);
			  }else {
				  // Local homes live in the same JVM and are cast directly, without narrowing.
				  ejbLocalHome = (EJBLocalHome)this.context.lookup(ejbName);
				  this.cache.put(ejbName, ejbLocalHome);
       					  
			  }
		
		  }catch (NamingException ex) {
			  logger.error("ServiceLocator.getHome() Error al obtener la interfaz home", ex);
			  throw new ServiceLocatorException(ex.getMessage(),ex);
		  }
	
		  return ejbLocalHome;
	  } 
	  case REMOTE :{
		  
              EJBHome ejbHome = null;
              try {
            	  
            	  if (this.cache.containsKey(ejbName)) {
            		  ejbHome = (EJBHome)this.cache.get(ejbName);
            		  
            	  }else {
		          Object objref = this.context.lookup(ejbName);
		          // narrow is needed for remote references obtained over RMI-IIOP, where a plain
		          // cast on the stub may fail. It throws an unwrapped ClassCastException if the
		          // object is not of type home. The home class is consulted only on this first,
		          // uncached lookup.
		          Object obj = PortableRemoteObject.narrow(objref,home);
		          ejbHome = (EJBHome)obj;
		          this.cache.put(ejbName,ejbHome);
		  
		          }
              }catch (NamingException ex) {
            	  logger.error("ServiceLocator.getHome() Error al obtener la interfaz home", ex);
            	  throw new ServiceLocatorException(ex.getMessage(),ex);
              }
              return ejbHome;
	  }
	  default :
        logger.error("ServiceLocator.getHome() Error al obtener la interfaz home");
        throw new ServiceLocatorException("errors.ejbs.accesstype");
	  }
   }


  /**
   * Obtiene un Objeto data source
   *
   * @param dataSourceName debe contener el nombre del DSN del objeto de acceso
   *
   * @return objeto DataSource con el dataSourceName
   * @throws ServiceLocatorException
   */
  public DataSource getDataSource(String dataSourceName) throws ServiceLocatorException {
    DataSource dataSource = null;
    try {
        if (this.cache.containsKey(dataSourceName)) {
        	dataSource = (DataSource)this.cache.get(dataSourceName);
        
        }else {
        	// A bound object that is not a DataSource throws ClassCastException here. Unlike in
        	// getHome, the generic catch below wraps it.
        	dataSource = (DataSource)this.context.lookup(dataSourceName);
        	this.cache.put(dataSourceName, dataSource);
        }
    
        return dataSource;
    
    }catch (NamingException ne) {
    	logger.error("ServiceLocator.getDataSource() Error al obtener el datasource", ne);
    	throw new ServiceLocatorException(ne.getMessage(),ne);
    	
    }catch (Exception e){
    	logger.error("ServiceLocator.getDataSource() Error al obtener el datasource", e);
    	throw new ServiceLocatorException(e.getMessage(),e);
    }
  } 


  /**
   * Obtiene una descripción del ServiceLocator
   * @return información sobre el ServiceLocator.
   */
  public String getServiceLocatorInfo() {
      return "ServiceLocator description";
  }
   
   
   /**
	 * Busca una <code>ConnectionFactory</code> con el nombre del JNDI especificado. Al acceder a la primera vez
	 * se guardará la factoría en la cache para acelerar futuros accesos.
	 * 
	 * @param connectionFactoryName nombre JNDI de la factoría
	 * @return <code>ConnectionFactory</code>
	 * @throws ServiceLocatorException
	 */
	public ConnectionFactory getJMSConnectionFactory(String connectionFactoryName) throws ServiceLocatorException {
				
		ConnectionFactory factoria = null;
		  
		try{
		
			/*Se mira en el cache por si ya se tiene la factoria.*/
			if(this.cache.containsKey(connectionFactoryName)){
				
				factoria = (ConnectionFactory)this.cache.get(connectionFactoryName);				
				
			}else{
				/*En caso contrario se recupera del contexto.*/
				factoria = (ConnectionFactory)this.context.lookup(connectionFactoryName);
				
				/*y se guarda en cache para el siguiente uso.*/
				this.cache.put(connectionFactoryName,factoria);				

			}			
		
		}catch (NamingException ne) {
			// These JMS lookups wrap the error without logging it, unlike getHome and
			// getDataSource.
			throw new ServiceLocatorException(ne);

		}catch (Exception e) {
			throw new ServiceLocatorException(e);
		}

		
		return factoria;
								
	}
	
	/**
	 * Busca una <code>Destination</code> con el nombre del JNDI especificado. Al acceder a la primera vez
	 * se guardará el destino en la cache para acelerar futuros accesos.
	 * 
	 * @param destinationName nombre JNDI del destino
	 * @return <code>Destination</code>
	 * @throws ServiceLocatorException
	 */
	public Destination getJMSDestination(String destinationName) throws ServiceLocatorException {
				
		Destination destination = null;
		  
		try{
		
			/*Se mira en el cache por si ya se tiene el destino.*/
			if(this.cache.containsKey(destinationName)){
				
				destination = (Destination)this.cache.get(destinationName);
				
			}else{
				/*En caso contrario se recupera del contexto.*/
				destination = (Destination)this.context.lookup(destinationName);
				
				/*y se guarda en cache para el siguiente uso.*/
				this.cache.put(destinationName,destination);				

			}			
		
		}catch (NamingException ne) {
			throw new ServiceLocatorException(ne);

		}catch (Exception e) {
			throw new ServiceLocatorException(e);
		}

		
		return destination;
								
	}
	
	public int hashCode(){
		// Mixes the identity hash with the context hash. equals is not overridden, so equality
		// stays by identity. context is never null once construction has succeeded.
		return super.hashCode() + context.hashCode();
	}
   	
}

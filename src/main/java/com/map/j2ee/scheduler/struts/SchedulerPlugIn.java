package com.map.j2ee.scheduler.struts;

import com.map.j2ee.scheduler.SchedulerException;
import com.map.j2ee.scheduler.SchedulerManager;

import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletException;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;
import org.quartz.SchedulerFactory;
import org.quartz.impl.StdSchedulerFactory;

/** 
 * Plugin para Struts que arranca el sistema de Scheduling (basado
 * en <b>QuartZ</b>).<br>
 * <br>
 * El funcionamiento del <b>Plugin</b> es sencillo: En el método
 * <b>init</b> se cargan las definiciones del sistema de Scheduling
 * y la definición de las tareas programadas. A continuación se
 * inicia el <b>Scheduler</b>. Seg&uacute;n lo programado con anterioridad,
 * se realizar&aacute;n las tareas indicadas.
 */
public class SchedulerPlugIn implements PlugIn
{
	/**
	* Fichero de configuración por defecto del sistema de
	* Scheduling.
	*/
	public static final String QUARTZ_DEFAULT_FILENAME = "quartz.properties";
	
    /**
     * Traza de log4j.
     */
    static Logger logger = 
    					Logger.getLogger(SchedulerPlugIn.class);
	
	/**
	* Nombre del fichero para la configuración del Scheduler.
	*/
	private String cSchedulerConfigFileName = "";

	/**
	* Lista de nombres de los ficheros con el formato <b>SchedulerXML</b>
	* que describe las tareas programadas.
	*/
	private String cSchedulesConfigFilesName = "";

	/**
	* Scheduler arrancado en init, que se para en destroy.
	*/
	private org.quartz.Scheduler scheduler;
    
	/**
	* Devuelve la lista de nombres de ficheros con el formato
	* SchedulerXML.
	* @return La lista de nombres de ficheros con el formato
	* SchedulerXML.
	*/
	public String getSchedulesConfigFilesName()
	{
		return cSchedulesConfigFilesName;
	}
	
	/**
	* Define la lista de nombres de ficheros con el formato
	* SchedulerXML.
	* @param filename La lista de nombres de ficheros con el
	* formato SchedulerXML.
	*/
	public void setSchedulesConfigFilesName(String filename)
	{
		this.cSchedulesConfigFilesName = filename;
	}
	
	/**
	* Devuelve el nombre del fichero para la configuración del
	* Scheduler.
	* @return El nombre del fichero para la configuración del
	* Scheduler.
	*/
	public String getSchedulerConfigFileName()
	{
		return cSchedulerConfigFileName;
	}

	/**
	* Define el nombre del fichero para la configuración del
	* Scheduler.
	* @param filename El nombre del fichero para la configuración
	* del Scheduler.
	*/
	public void setSchedulerConfigFileName(String filename)
	{
		this.cSchedulerConfigFileName = filename;
	}
	
	/**
	 * Genera la inicialización del sistema de Scheduling.<br><br>
	 * A partir de las propiedades de configuraci&oacute;n del <b>PlugIn</b>.
	 * <br>
	 * Las uniede con el fichero de parámetros de <b>QuarTz</b> y procede
	 * a arrancar el <b>Scheduler</b>.
	 * @param aServlet Servlet que carga los componentes del <b>PlugIn</b>.
	 * @param config Configuración del <b>PlugIn</b>.
	 */
	public void init(ActionServlet aServlet, ModuleConfig config)
	throws ServletException
	{
		try
		{
			Properties      quartzProperties = new Properties();
			
			try
			{
				// With the default empty file name, or a missing resource, getResourceAsStream
				// returns null and load throws NullPointerException. That is not caught here and
				// escapes init unwrapped.
				quartzProperties.load(this.getClass().getClassLoader().getResourceAsStream(this.getSchedulerConfigFileName()));
			}
			catch( IOException e )
			{		                
				this.genException("init", 
		                     e,
		                     "errors.scheduler.loadingConfig",
		                     new Object[]{this.getSchedulerConfigFileName()});
			}
			
            SchedulerFactory schedFact = null;
            
            try 
            {
                // schedFact stays null only if genException is skipped, and genException always
                // throws, so the manager never receives a null factory from this path.
                schedFact = new StdSchedulerFactory(quartzProperties);
            } 
            catch (org.quartz.SchedulerException e) 
            {
                this.genException("init", 
		                     e,
		                     "errors.scheduling.scheduler.creatingFactory",
		                     new Object[]{});
            }
			
			SchedulerManager manager = SchedulerManager.getInstance();
			
			manager.setSchedulerFactory(schedFact);
			
			// Vamos a crear las tareas programadas
			
			StringTokenizer filenames = new StringTokenizer(this.getSchedulesConfigFilesName(), ",", false);
			
			while (filenames.hasMoreTokens())
			{
				String filename = filenames.nextToken().trim();
				// A blank entry between two commas is still passed as an empty name.
				manager.createSchedule(filename);
			}
			
			try
			{
				// Started only after every file is scheduled. A failure on any file skips the
				// start.
				this.scheduler = manager.getScheduler();
				this.scheduler.start();
			} 
			catch (org.quartz.SchedulerException e)
			{
			    this.genException("init", 
		                     e,
		                     "errors.scheduling.scheduler.starting",
		                     new Object[]{});
			}
		}
		catch( SchedulerException excp )
		{
		    // Every SchedulerException raised in init, including those from genException, reaches
		    // Struts wrapped as a ServletException.
		    throw new ServletException(excp);
		}
	} // public void init(ActionServlet aServlet, ModuleConfig config)
	    
	/**
	 * The scheduler is shut down here when the plug-in is destroyed.
	 */
	public void destroy()
	{
		try
		{
			if (this.scheduler != null)
				this.scheduler.shutdown();
		}
		catch (org.quartz.SchedulerException e)
		{
			this.genErrorLog("destroy", new Object[]{e});
		}
		this.scheduler = null;
	}
	
	/**
    * Genera un mensaje formateado y lo envía a la traza de log
    * de tipo error.
    * @param method es el nombre del metodo que informa el mensaje.
    * @param datos es un array de objetos que debe ir informado
    *              para poder formatear la primera línea del mensaje.
    */
	private void genErrorLog( 
							String 		method,
							Object[] 	datos)
	{
		// Same format as in SchedulerConfigLoader: a header line naming the method and class, then
		// one line per element of datos. A null element throws NullPointerException.
		StringBuffer 	log;
		Exception 		excp;
		
		log = new StringBuffer();
		
		log.append("Error en el metodo <<").append(method)
		   .append(new StringBuffer(">> de <<")
		   .append(this.getClass().getName()).append(">>: ").toString());
		
		for ( int index=0; index< datos.length; index++ )
		{
			
			if ( datos[index] instanceof Exception )
			{
				excp = (Exception)datos[index];
				log.append(excp.getLocalizedMessage()).append("\n");
			}
			else
				log.append(datos[index].toString()).append("\n");
		}
		
		logger.error(log);
	}
    
	/**
    * Genera una excepci&oacute;n formateada, escribe un mensaje en la
    * traza de log de tipo error y lanza la excepci&oacute;n.
    * @param method es el nombre del metodo que informa el mensaje.
    * @param e       es la excepcion que debe ser mostrada.
    * @param key     Llave para el mensaje
    * @param objects Argumentos para el mensaje de la excepcion
    */
    private void genException(
    				 			String	 method,
    				 			Exception e,
    				 			String	 key,
    				 			Object[] objects)
    throws SchedulerException
    {
    	// Always throws after logging, so code after a genException call in init is reached only
    	// if no exception occurs.
    	SchedulerException excp = null;
    	
    	if( e == null )
    		excp = new SchedulerException(key, objects);
    	else
    		excp = new SchedulerException(e, key, objects);
    	
    	this.genErrorLog(method, new Object[] {excp});
    	throw excp;
    }
} // public class SchedulerPlugIn implements PlugIn

package com.map.j2ee.scheduler;

import com.map.j2ee.exceptions.FrameworkException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.quartz.SchedulerFactory;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Metodo para arranque del sistema de Scheduling fuera del
 * contenedor.
 */
public class SchedulerConfigLoader
{
	/**
	* Fichero de configuraci&oacute;n por defecto del sistema de
	* Scheduling.
	*/
	public static final String QUARTZ_DEFAULT_FILENAME = "quartz.properties";
	
	/**
	* Fichero de configuraci&oacute;n por defecto del sistema de
	* logging.
	*/
	public static final String LOG4J_DEFAULT_FILENAME = "log4j.properties";
	
    /**
     * Traza de log4j.
     */
    static Logger logger = 
    					Logger.getLogger(SchedulerConfigLoader.class);
    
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
		// The message is one header line naming the method and this class, then one line per
		// element of datos; an Exception contributes its localized message, anything else its
		// toString(). A null element or a null datos array throws NullPointerException.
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
    	// Always throws: a SchedulerException is built, logged through genErrorLog and then
    	// thrown, so callers never continue past a call to this method.
    	SchedulerException excp = null;
    	
    	if( e == null )
    		excp = new SchedulerException(key, objects);
    	else
    		excp = new SchedulerException(e, key, objects);
    	
    	this.genErrorLog(method, new Object[] {excp});
    	throw excp;
    }
    
	/**
	* Inicializa el sistema de Scheduling.
	* @param pProperties Lista de propiedades para arrancar el
	* <b>Scheduler</b> de <b>Quartz</b> (<b>quartz.properties</b>). En
	* este caso tambi&eacute;n se puede incluir el nombre del fichero
	* con los elementos de configuraci&oacute;n individuales.
	*/
	public void build(Map pProperties)
	throws FrameworkException
	{
		String	log4jFileName = LOG4J_DEFAULT_FILENAME;
		
		// Log4j is configured from log4j.properties on the classpath before anything else logs, so
		// the messages below use that configuration.
		PropertyConfigurator.configure(getClass().getClassLoader().getResource(log4jFileName));
		Properties      				quartzProperties = new Properties();
        InputStream     				file;
        // pProperties must not be null. schedulerConfigFileName must be a String and
        // schedulesConfigFilesName a List of Strings, or the casts throw ClassCastException.
        String	  	    			 	schedulerConfigFileName = (String)pProperties.get("schedulerConfigFileName");
        List							 	 filenames = (List)pProperties.get("schedulesConfigFilesName");
        
        if( logger.isInfoEnabled() )
        	logger.info("Configurando el sistema de scheduling Quartz");
        
        // Cargamos las propiedades de definición del Scheduler de Quartz        
        if( schedulerConfigFileName != null && !"".equals(schedulerConfigFileName.trim()) )
        {
            try
            {
                file = getClass().getClassLoader().getResourceAsStream(schedulerConfigFileName);
                // getResourceAsStream returns null for a missing resource. genException throws at
                // this point, so load never receives null.
                if( file == null )
                	genException("build", 
			                    null,
			                    "errors.scheduler.loadingConfig",
			                    new Object[]{schedulerConfigFileName});
                    
                quartzProperties.load(file);
            }
            catch( IOException e )
            {		                
              	genException("build", 
		                     e,
		                     "errors.scheduler.loadingConfig",
		                     new Object[]{schedulerConfigFileName});
            }
        } // if( schedulerConfigFileName != null && !"".equals(schedulerConfigFileName.trim()) )
        
        // If schedulerConfigFileName is null or blank, quartzProperties stays empty and
        // StdSchedulerFactory is built from an empty Properties.
        SchedulerFactory schedFact = null;
        
        try
        {
        	schedFact = new StdSchedulerFactory(quartzProperties);
        }
        catch( org.quartz.SchedulerException e )
        {
          	genException("build", 
	                     e,
	                     "errors.scheduling.scheduler.creatingFactory",
	                     new Object[]{});
        }
        
        // The factory is stored on the shared singleton, so any earlier factory set by this loader
        // or the plug-in is replaced.
        SchedulerManager manager = SchedulerManager.getInstance();
        
        manager.setSchedulerFactory(schedFact);
        
        // Vamos a crear las tareas programadas
        if( filenames != null )
        {
        	
        	if( logger.isInfoEnabled() )
        		logger.info("Programando tareas en el sistema de scheduling Quartz");
        	
        	// Files are scheduled in list order. Each name is trimmed, but a null element throws
        	// NullPointerException. The first file that fails stops the loop with a
        	// SchedulerException, so the scheduler is never started.
        	for (Iterator iter = filenames.iterator(); iter.hasNext();)
        	{
        		String filename = (String)iter.next();
        		
        		if( logger.isInfoEnabled() )
                	logger.info(new StringBuffer("Programando tareas del fichero <<")
                							.append(filename).append(">>").toString());
                	
        		manager.createSchedule(filename.trim());
        		
			}
        } // if( filenames != null )
        
        try
        {
        	// Starting comes after all jobs are registered, so no trigger fires while the schedule
        	// is still being built.
        	manager.getScheduler().start();
        }
        catch( org.quartz.SchedulerException e )
        {
          	genException("build", 
	                     e,
	                     "errors.scheduling.scheduler.starting",
	                     new Object[]{});
        }
	} // public void build(Map pProperties)
    
} // public class SchedulerConfigLoader

package com.map.j2ee.scheduler;

import org.apache.log4j.Logger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;

/**
 * Clase gestora del sistema de Scheduling.
 * <br>
 * Implementa un <b>Singleton</b>.
 */
public class SchedulerManager
{
    /**
     * Traza de log4j.
     */
    static Logger logger =
    				Logger.getLogger(SchedulerManager.class);
    
	/**
	* Clase que se encarga de crear y almacenar las configuraciones
	* en QuartZ.
	*/
    private static SchedulerManager schedulerManager = null;
	
	/**
	* F&aacute;brica de <b>Schedulers</b> de <b>QuartZ</b>.
	*/
	private SchedulerFactory schedulerFactory = null;
	
    /**
     * Constructor privado.
     */
    private SchedulerManager()
    {
    }

    /**
     * Devuelve una instancia de la clase que implementa la
     * utilidad.
     */
    public static SchedulerManager getInstance()
    {
        // Lazy creation without synchronization: two threads calling this at the same time can
        // each build a separate instance.
        if ( schedulerManager == null )
            schedulerManager = new SchedulerManager();
        
        return schedulerManager;
    }

    /**
     * Devuelve el <b>Scheduler</b> del sistema de Scheduling.
     * @return <b>Scheduler</b> del sistema de Scheduling.
     */
    public Scheduler getScheduler()
    throws com.map.j2ee.scheduler.SchedulerException
    {
    	try
    	{
    		// schedulerFactory must have been set through setSchedulerFactory first, or this
    		// throws NullPointerException.
    		return schedulerFactory.getScheduler();
    	}
        catch( org.quartz.SchedulerException e )
        {
            // Traza de log.
            logger.error("Error", e);
            
            // The Quartz cause is logged here but not chained into the thrown exception, which
            // carries only the message key.
            throw new com.map.j2ee.scheduler.SchedulerException("errors.scheduler.unableToGetScheduler");
        }
    }
    
	/**
	 * Programa la ejecución del <b>Job</b> con la frecuencia
	 * descrita en el <b>Trigger</b>.
	 * <br><br>
	 * El <b>Job</b> ser&aacute; el encargado de implementar la
	 * funcionalidad a realizar y el <b>Trigger</b> de definir cuando
	 * se realizar&aacute;.
	 * @param 	aJobDetail 	Implementación de la tarea que debe hacer
	 *						la aplicación.
	 * @param 	aTrigger 	Frecuencia de ejecución de la tarea.
	 * @exception SchedulerException Si se produce algún error en el
	 *            acceso al sistema de scheduling.
	 */
	public void scheduleJob(JobDetail 	aJobDetail,
						 	Trigger		aTrigger)
	throws com.map.j2ee.scheduler.SchedulerException
	{
		try
		{
			schedulerFactory.getScheduler().scheduleJob(aJobDetail, aTrigger);
		}
        catch( org.quartz.SchedulerException e )
        {
            // Traza de log.
            logger.error("Quartz SchedulerException : ", e);
            
            // The job name becomes the message argument. aJobDetail must not be null, or building
            // the error throws NullPointerException.
            throw new com.map.j2ee.scheduler.SchedulerException(e, 
            													"errors.scheduler.unableToSchedule",
            													aJobDetail.getName());
        }
	}

	/**
	 * Devuelve la fábrica de <b>Schedulers</b>.
	 * @return Devuelve la fábrica de <b>Schedulers</b>.
	 */
	public SchedulerFactory getSchedulerFactory()
	{
		return schedulerFactory;
	}
	
	/**
	 * Inicializa la fábrica de <b>Schedulers</b>.
	 * @param  schedulerFactory es la fábrica de <b>Schedulers</b>.
	 */
	public void setSchedulerFactory(SchedulerFactory schedulerFactory)
	{
		this.schedulerFactory = schedulerFactory;
	}

	/**
	 * Crea las tareas programadas a partir de un fichero de
	 * programación, sobre el <b>Scheduler</b> del sistema.
	 * @param pFileName Nombre del fichero de programación.
	 * @exception SchedulerException Se produce en el caso de que
	 * algún fichero de programación tenga alg&uacute;n error.
	 */
	public void createSchedule(String pFileName) 
	throws com.map.j2ee.scheduler.SchedulerException
	{
        // The scheduler is fetched from the current factory, so setSchedulerFactory must have been
        // called beforehand.
        ScheduleBuilder.getInstance().createSchedule(pFileName, this.getScheduler());
	}
	
} // public class SchedulerManager

package com.map.j2ee.scheduler;

import java.io.IOException;
import java.util.Properties;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.apache.log4j.Logger;
import org.quartz.SchedulerFactory;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Realiza las pruebas de la clase <b>SchedulerManager</b>.
 */
public class SchedulerManagerTest extends TestCase
{

    /**
     * Traza de log4j.
     */
    private static Logger logger = Logger.getLogger(SchedulerManager.class);

    /**
     * Constructor por defecto.
     */
    public SchedulerManagerTest()
    {
        super();
    }

    /**
     * @param arg0 nombre del test.
     */
    public SchedulerManagerTest(String arg0)
    {
        super(arg0);
    }

    /**
     * Crea las tareas programadas del fichero <b>ScheduleConfig</b>,
     * arranca el <b>Scheduler</b> y mantiene viva la JVM un tiempo
     * para que se ejecuten.
     */
    public void testTareaSencila()
    {
    	Properties					quartzProperties = new Properties();
    	
    	try
    	{
    		// quartz.properties must be on the test classpath. A missing resource gives a null
    		// stream, which load rejects with NullPointerException, not the IOException caught
    		// below.
    		quartzProperties.load(getClass().getClassLoader().getResourceAsStream("quartz.properties"));
    	}
    	catch (IOException e)
    	{
    		logger.error("Error:",e);
    	}
    	
    	SchedulerFactory schedFact = null;
    	
    	try
    	{
    		schedFact = new StdSchedulerFactory(quartzProperties);
    	} 
    	catch (org.quartz.SchedulerException e1)
    	{
    		logger.error("Error:",e1);
    	}
    	
    	// Failures in createSchedule or start are logged and also fail the test.
    	Assert.assertNotNull(schedFact);
    	
    	SchedulerManager manager = SchedulerManager.getInstance();
    	
    	manager.setSchedulerFactory(schedFact);
    	
    	try
    	{
    		// ScheduleConfig is resolved by ScheduleBuilder, with the scheduler from the factory
    		// set just above.
    		manager.createSchedule("ScheduleConfig");
    	}
    	catch (SchedulerException e2)
    	{
    		logger.error("Error:",e2);
    		Assert.fail("createSchedule: " + e2.getMessage());
    	}
	
    	try 
    	{
			manager.getScheduler().start();
		} 
    	catch (SchedulerException e4) 
    	{
			logger.error("Error:",e4);
			Assert.fail("start: " + e4.getMessage());
    	}
		catch (org.quartz.SchedulerException e3)
		{
			logger.error("Error:",e3);
			Assert.fail("start: " + e3.getMessage());
		}
    	
		try
		{
			// The 300000 ms (five-minute) sleep keeps the JVM alive so the scheduled jobs get time
			// to fire; the test therefore always lasts at least that long.
			Thread.sleep(300000L);
		}
		catch (Exception e)
    	{
			logger.error("Error:",e);
    	}
	}
    
} // public class SchedulerManagerTest extends TestCase

/*
 * Struts plug-in that starts a Quartz scheduler configured from a properties file on the
 * classpath. It schedules one CacheJob, which is given the urlCacheServlet value, on a cron
 * expression that defaults to noon every Sunday. Any existing job with the same name and group is
 * deleted first, so restarting replaces it. destroy shuts the scheduler down.
 */
package com.map.j2ee.struts.base;

import com.map.j2ee.scheduler.CacheJob;
import com.map.j2ee.scheduler.SchedulerException;

import java.io.IOException;
import java.text.ParseException;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.impl.StdSchedulerFactory;

public class SchedulerPlugIn implements PlugIn {

	static Logger logger = Logger.getLogger(SchedulerPlugIn.class);

	public static final String QUARTZ_DEFAULT_FILENAME = "quartz.properties";
	private String filename = QUARTZ_DEFAULT_FILENAME;
	private String urlCacheServlet;
	/**
	 * Quartz cron fields: second 0, minute 0, hour 12, any day of month, every month, Sunday.
	 */
	private String cronExpressionCache = "0 0 12 ? * SUN";
	private Scheduler scheduler;
	
	
	/**
	 * Clearing the field makes a second destroy do nothing.
	 */
	public void destroy() {
		if (this.scheduler != null) {
			try {
				this.scheduler.shutdown();
			} catch (org.quartz.SchedulerException e) {
				logger.error("Error", e);
			}
			this.scheduler = null;
		}
	}

	private void initSchedulerCache(HttpServlet aServlet,ModuleConfig aModuleConfig) throws IOException, SchedulerException
	{
		try
		{
			Properties quartzProperties = new Properties();
			// getResourceAsStream returns null for a missing file, so load fails, and init reports
			// the failure as a ServletException.
			quartzProperties.load(this.getClass().getClassLoader().getResourceAsStream(getFilename()));
			
			SchedulerFactory schedFact = new StdSchedulerFactory(quartzProperties);
			
			Scheduler sched= schedFact.getScheduler();
			this.scheduler = sched;
			sched.start();
			
			JobDetail jobDetail = new JobDetail("cacheJob","DEFAULT",CacheJob.class);
			jobDetail.getJobDataMap().put(CacheJob.CACHE_MANAGER_SERVLET_URLS, this.urlCacheServlet);
			
			
			// Only the trigger's name and group are set here; the schedule comes from the cron
			// expression below.
			CronTrigger trigger= new CronTrigger("Llamada a trigger de Caches","Eliminación de cachés");
			try {
				// An invalid cron expression is only logged, and scheduling goes on with this
				// trigger.
				trigger.setCronExpression(cronExpressionCache);
			} catch (ParseException e) {
				logger.error("Error",e);
			}
			try {
				// Removes any cacheJob already held by the job store, so scheduleJob does not fail
				// because the job already exists.
				sched.deleteJob("cacheJob", "DEFAULT");
			} catch (Exception e) {
				logger.error("Excepción al borrar la tarea:",e);
			}
			
			sched.scheduleJob(jobDetail, trigger);
		}
		catch (org.quartz.SchedulerException e)
		{
			logger.error("Error en la inicialiazación dels servicio Scheduler :",e);
			// Quartz errors are wrapped in the framework SchedulerException, which init wraps
			// again as a ServletException.
			throw new SchedulerException(e);
		}
	}
	
	public String getFilename() {
		return (this.filename);
	}


	public void setFilename(String filename) {
		this.filename = filename;
	}
	

	public void init(ActionServlet servlet, ModuleConfig config) throws ServletException {
		try
		{
			initSchedulerCache(servlet,config);
		}
		catch (Exception e) {
				throw new ServletException(e.getMessage(), e);
		}
	}
	public String getUrlCacheServlet() {
		return this.urlCacheServlet;
	}
	public void setUrlCacheServlet(String value) {
		this.urlCacheServlet = value;
	}

	public String getCronExpressionCache() {
		return this.cronExpressionCache;
	}

	public void setCronExpressionCache(String value) {
		this.cronExpressionCache = value;
	}
	
}

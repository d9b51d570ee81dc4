/*
 * Quartz job that triggers the ETL load step. verify first loads the ETL configuration and lists
 * the matching files waiting in the reception directory, only logging them. A Properties object
 * with action LOAD is then sent once to the ETLMessage destination via JMSManager. A configuration
 * or JMS failure is logged and rethrown as a JobExecutionException.
 */
package com.map.j2ee.etl;

import com.map.j2ee.jms.JMSManager;

import java.io.File;
import java.io.FileFilter;

import org.apache.commons.io.filefilter.AndFileFilter;
import org.apache.commons.io.filefilter.DirectoryFileFilter;
import org.apache.commons.io.filefilter.NotFileFilter;
import org.apache.commons.io.filefilter.OrFileFilter;
import org.apache.commons.io.filefilter.PrefixFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ETLLoadJob implements Job {
   private static Logger logger = Logger.getLogger(ETLLoadJob.class);

   public void execute (JobExecutionContext arg0) throws JobExecutionException {
      try {
         // verify runs first, so an ETLException from a missing configuration stops the job before
         // any message is sent.
         this.verify();
         JobDataMap data = arg0.getJobDetail().getJobDataMap();
         if(logger.isDebugEnabled()){
            logger.debug((String) data.get("property1"));
         }

         java.util.Properties prop0 = new java.util.Properties();
         prop0.put(ETLConstants.ACTION_KEY.toString(), ETLConstants.LOAD_KEY.toString());
         prop0.put("key2","value2");
         prop0.put("key3","value3");

         JMSManager jmsManager = JMSManager.getInstance();
         for (int i = 0 ; i < 1 ; i++)   {            
            jmsManager.sendObjectMessage("ETLMessage",prop0);
         }
      } catch (com.map.j2ee.jms.JMSException e) {
         logger.error("Error:", e);
         // false asks Quartz not to refire the job immediately.
         throw new JobExecutionException(e.getMessage(), e, false);  
      } catch (com.map.j2ee.etl.ETLException e) {
         logger.error("Error:", e);
         throw new JobExecutionException(e.getMessage(), e, false);  
      } 
   }

   /**
    * Comprueba los directorios y obtiene los ficheros
    * @throws ETLException
    */
   private void verify() throws ETLException {
      if (logger.isInfoEnabled()) {
         logger.info("Verifying ETL files ...");
      }
      ETLConfigurationManager tmpETLMan = ETLConfigurationManager.getInstance();
      ETLConfigurationVO tmpConfVO = tmpETLMan.getConfigurationVO();  
      File dir = new File(tmpConfVO.getReceptionDir());
      // Accepts plain files whose name starts with o and ends with .html or .log. For example,
      // out1.log and o.html match, but report.log and Out.log do not, since the prefix check is
      // case-sensitive. A directory named old.log is excluded by the NotFileFilter.
      File[] files = dir.listFiles((FileFilter)
            new AndFileFilter(
                  new AndFileFilter(  
                        new PrefixFileFilter("o"),
                        new OrFileFilter(new SuffixFileFilter(".html"),new SuffixFileFilter(".log"))),
                  new NotFileFilter(DirectoryFileFilter.INSTANCE))
            );
      if (logger.isInfoEnabled()) {
         // The count and each name are logged only at info level; the file list is not returned or
         // used further.
         logger.info(new StringBuffer("Encontradas ").append(files.length).append(" Ficheros : ").toString());
         for (int i = 0 ; i < files.length ; i++) {
            logger.info(files[i].getName());
         }
      }
   }
}

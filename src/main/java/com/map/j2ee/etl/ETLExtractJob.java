/*
 * Quartz job that triggers the ETL extract step by sending a message instead of touching the
 * database. It first obtains the ETL configuration, so a missing configuration aborts the job
 * before anything is sent. It then sends a Properties object whose action entry is EXTRACT to the
 * ETLMessage destination via JMSManager.
 */
package com.map.j2ee.etl;

import com.map.j2ee.jms.JMSManager;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ETLExtractJob implements Job {
   private static Logger logger = Logger.getLogger(ETLExtractJob.class);

   public void execute (JobExecutionContext arg0) throws JobExecutionException {
      try {
         this.verify();
         JobDataMap data = arg0.getJobDetail().getJobDataMap();
         if(logger.isDebugEnabled()){
            // The property1 value must be a String or this cast fails.
            logger.debug((String) data.get("property1"));
         }
         ETLConfigurationManager ETLMan = ETLConfigurationManager.getInstance();
         ETLMan.getConfigurationVO();  

         java.util.Properties prop0 = new java.util.Properties();
         prop0.put(ETLConstants.ACTION_KEY.toString(), ETLConstants.EXTRACT_KEY.toString());
         prop0.put("key2","value2");
         prop0.put("key3","value3");

         JMSManager jmsManager = JMSManager.getInstance();
         for (int i = 0 ; i < 1 ; i++)   {            
            jmsManager.sendObjectMessage("ETLMessage",prop0);
         }
      } catch (com.map.j2ee.jms.JMSException e) {
         logger.error("Error:", e);
         // The false argument tells Quartz not to refire the job immediately; JMS and ETL failures
         // are both reported this way.
         throw new JobExecutionException(e.getMessage(), e, false);  
      } catch (com.map.j2ee.etl.ETLException e) {
         logger.error("Error:", e);
         throw new JobExecutionException(e.getMessage(), e, false);  
      } 
   }

   private void verify() {
   }
}

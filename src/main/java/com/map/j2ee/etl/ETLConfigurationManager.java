/*
 * Holds one ETLConfigurationVO per process, taken from the framework Configuration's first ETL
 * entry the first time getInstance succeeds. Callers such as the Quartz jobs fetch the instance
 * and then read the VO. A missing configuration surfaces as an ETLException with key
 * errors.etl.configurationUnavailable.
 */
package com.map.j2ee.etl;

import com.map.j2ee.base.config.Configuration;
import com.map.j2ee.xml.VOLoader;

import org.apache.log4j.Logger;

public class ETLConfigurationManager {
   private static Logger logger = Logger.getLogger(ETLConfigurationManager.class);
   
   private static ETLConfigurationManager theETLConfigurationManager;

   private ETLConfigurationVO configurationVO; 
   
   private ETLConfigurationManager() {
   }
   
   /**
    * Lazy singleton without synchronization; if loadConfiguration throws, the instance is dropped
    * and the next call loads it again.
    */
   public static ETLConfigurationManager getInstance() throws ETLException {
      if (theETLConfigurationManager == null) {
         // The instance must be assigned before loadConfiguration runs, because that method writes
         // the VO straight into theETLConfigurationManager; the reverse order would dereference
         // null.
         theETLConfigurationManager = new ETLConfigurationManager();
         try {
            loadConfiguration();
         } catch (ETLException e) {
            theETLConfigurationManager = null;
            throw e;
         }
      }
      return theETLConfigurationManager;
   }

   /**
    * Carga la configuración de la Framework para ETL
    *  . Directorios.
    * @throws ETLException
    */
   private static void loadConfiguration() throws ETLException {
      // Only element 0 is used; any further ETL entries in the list are ignored.
      if (!Configuration.getETL().isEmpty()) {
         theETLConfigurationManager.configurationVO = (ETLConfigurationVO) Configuration.getETL().get(0);  
      } else {
         throw new ETLException("errors.etl.configurationUnavailable");
      }
   }
   
   public ETLConfigurationVO getConfigurationVO() {
      return configurationVO;
   }

   /**
    * Para cargar manualmente la configuración (sin framework)
    */
   private static void loadVO() {
      // Alternative path that fills a new VO from the XML file named by ETLCONF_FILE through
      // VOLoader; any exception is only logged.
      theETLConfigurationManager.configurationVO = new ETLConfigurationVO();
      VOLoader loader = new VOLoader();
      loader.setVOObject(theETLConfigurationManager.configurationVO);
      try {
         loader.loadXMLFile(ETLConstants.ETLCONF_FILE.toString());         
         loader.execute();
      } catch (Exception e) {
         logger.error("Error:",e);
      }
   }
}

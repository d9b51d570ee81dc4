package com.map.j2ee.etl;

/**
 * Typed constants whose value is exposed only through toString, used as file names, pool names and
 * message keys.
 */
public class ETLConstants {
   public static final ETLConstants ETLCONF_FILE = new ETLConstants("ETL.xml");
   
   public static final ETLConstants ETL_DB = new ETLConstants("ETLDB");

   public static final ETLConstants LOAD_KEY = new ETLConstants("LOAD");

   public static final ETLConstants EXTRACT_KEY = new ETLConstants("EXTRACT");

   /**
    * Their strings (toString) are the Properties keys and values of the ETL message.
    */
   public static final ETLConstants ACTION_KEY = new ETLConstants("action");

   private final String sName;

   public ETLConstants (String sNom) {
      this.sName = sNom;
   }

   public String toString () {
      return sName;
   }
}

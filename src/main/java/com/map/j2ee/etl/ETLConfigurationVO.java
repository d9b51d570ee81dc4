/*
 * Plain bean for one ETL configuration: a description plus the reception, repository and extract
 * directory paths. ETLLoadJob reads the reception directory to scan for incoming files.
 */
package com.map.j2ee.etl;

public class ETLConfigurationVO {
   private String descripcion;     
   private String receptionDir;
   private String repositoryDir;
   private String extractDir;

   public String getDescripcion() {
      return descripcion;
   }
   public void setDescripcion(String descripcion) {
      this.descripcion = descripcion;
   }
   public String getReceptionDir() {
      return receptionDir;
   }
   public void setReceptionDir(String recepcionDir) {
      this.receptionDir = recepcionDir;
   }
   public String getRepositoryDir() {
      return repositoryDir;
   }
   public void setRepositoryDir(String repositoryDir) {
      this.repositoryDir = repositoryDir;
   }
   public String getExtractDir() {
      return extractDir;
   }
   public void setExtractDir(String extractDir) {
      this.extractDir = extractDir;
   }
   
   /**
    * @return Cadena que identifica una configuración
    */
   public String toString() {
      // Only the description is shown. With none set, the result is ETL: Descripción='null'
      // followed by a space.
      return new StringBuffer("ETL: Descripción='" ).append(this.descripcion).append("' ").toString();
   }
}

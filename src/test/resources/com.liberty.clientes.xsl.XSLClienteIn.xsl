<?xml version="1.0" encoding="UTF-8"?>
<!-- Cliente plano de entrada al formato del mapping com.liberty.clientes.mappings.MapCliente -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="/cliente">
    <cliente>
      <direccion>
        <via><xsl:value-of select="calle"/></via>
        <codigo-postal><xsl:value-of select="codigoPostal"/></codigo-postal>
        <poblacion><xsl:value-of select="poblacion"/></poblacion>
        <provincia><xsl:value-of select="provincia"/></provincia>
      </direccion>
      <nombre nombre="{nombre}" apellido1="{apellido1}" apellido2="{apellido2}"/>
      <fecha-nacimiento><xsl:value-of select="fechaNacimiento"/></fecha-nacimiento>
      <identificador tipo="01" valor="{nif}"/>
    </cliente>
  </xsl:template>
</xsl:stylesheet>

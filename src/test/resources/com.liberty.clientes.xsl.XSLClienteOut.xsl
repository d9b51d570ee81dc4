<?xml version="1.0" encoding="UTF-8"?>
<!-- Cliente del mapping com.liberty.clientes.mappings.MapCliente al formato plano de respuesta -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="/cliente">
    <cliente>
      <nombre><xsl:value-of select="nombre/@nombre"/></nombre>
      <apellido1><xsl:value-of select="nombre/@apellido1"/></apellido1>
      <apellido2><xsl:value-of select="nombre/@apellido2"/></apellido2>
      <nif><xsl:value-of select="identificador/@valor"/></nif>
      <calle><xsl:value-of select="direccion/via"/></calle>
      <codigoPostal><xsl:value-of select="direccion/codigo-postal"/></codigoPostal>
      <poblacion><xsl:value-of select="direccion/poblacion"/></poblacion>
      <provincia><xsl:value-of select="direccion/provincia"/></provincia>
      <fechaNacimiento><xsl:value-of select="fecha-nacimiento"/></fechaNacimiento>
    </cliente>
  </xsl:template>
</xsl:stylesheet>

<?xml version="1.0" encoding="UTF-8"?>
<!-- Del cliente plano de entrada deja solo los datos del alta (mapping com.companyia.clientes.mappings.Clientes) -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="/cliente">
    <cliente>
      <xsl:copy-of select="nombre|apellido1|apellido2|nif"/>
    </cliente>
  </xsl:template>
</xsl:stylesheet>

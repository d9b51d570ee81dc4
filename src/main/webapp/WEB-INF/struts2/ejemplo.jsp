<%@ taglib uri="http://tiles.apache.org/tags-tiles" prefix="tiles" %>
<%-- Resultado de ejemplo.action y ejemploForm.action --%>
<tiles:insertDefinition name="fwk2.ejemplo"/>

<%@ taglib uri="http://tiles.apache.org/tags-tiles" prefix="tiles" %>
<%-- Resultado de ejemploPaginacion.action --%>
<tiles:insertDefinition name="fwk2.ejemploPaginacion"/>

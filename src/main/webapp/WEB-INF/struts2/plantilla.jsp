<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://tiles.apache.org/tags-tiles" prefix="tiles" %>
<%@ taglib uri="/fwk-struts2" prefix="fwk2" %>
<%-- Plantilla de Tiles 2 de las paginas de Struts 2: migas, titulo y cuerpo de la definicion --%>
<html>
<head><title><tiles:getAsString name="titulo"/></title></head>
<body>
<fwk2:crumb style="crumb"/>
<h1><tiles:getAsString name="titulo"/></h1>
<tiles:insertAttribute name="cuerpo"/>
</body>
</html>

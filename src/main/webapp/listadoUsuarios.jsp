<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fwk-htmltable" prefix="tabla" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- Usuarios en la tabla HTML "usuarios" (WEB-INF/htmltable-defs.xml): /listadoUsuarios.do deja la
     pagina actual en la peticion bajo "usuarios"; ServeTable.do la pagina y la ordena. --%>
<html>
<head><title><bean:message key="htmltable.usuarios.titulo"/></title></head>
<body>
<h1><bean:message key="htmltable.usuarios.titulo"/></h1>
<p class="filtro">
<tabla:filter name="filtroUsuario" page="/listadoUsuarios.do" attribute="username">
  <tabla:filterItem value=""><bean:message key="htmltable.usuarios.todos"/></tabla:filterItem> |
  <tabla:filterItem value="admin">admin</tabla:filterItem> |
  <tabla:filterItem value="usuario">usuario</tabla:filterItem>
</tabla:filter>
</p>
<tabla:table id="usuarios" name="usuarios">
  <logic:iterate id="usuario" name="usuarios">
    <bean:define id="username" name="usuario" property="username"/>
    <bean:define id="nombre" name="usuario" property="nombre"/>
    <tabla:define id="apellidos"><bean:write name="usuario" property="apellidos"/></tabla:define>
    <tabla:tr><tabla:td/><tabla:td/><tabla:td/></tabla:tr>
  </logic:iterate>
  <tr><td colspan="3"><tabla:block id="buscarUsuario"/></td></tr>
</tabla:table>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<bean:define id="accion" name="org.apache.struts.action.mapping.instance" property="path" type="java.lang.String"/>
<html:html>
<head><title>Usuarios</title></head>
<body>
<h1>Usuarios</h1>
<html:errors/>
<html:form action="<%= accion %>">
  <input type="hidden" name="reqCode" value="search"/>
  <p>Contexto: <select name="tipoUsuario"><logic:iterate id="contexto" name="contextUsuarios"><option value="<bean:write name="contexto" property="codigo"/>"><bean:write name="contexto" property="descripcion"/></option></logic:iterate></select>
<input type="hidden" name="contextSearched" value="0"/></p>
  <p>Nombre: <html:text property="nombre"/> Apellidos: <html:text property="apellidos"/></p>
  <html:submit value="Buscar"/>
</html:form>
<p><html:link page="<%= accion + \".do?reqCode=create&contextSearched=0\" %>">Nuevo usuario</html:link></p>
<logic:present name="currentQuery" scope="session">
<p class="paginacion">P&aacute;gina ${sessionScope.currentQuery.currentPageNumber} de ${sessionScope.currentQuery.totalPages}: ${sessionScope.currentQuery.regNum} elementos</p>
<table>
<logic:iterate id="usuario" name="currentQuery" scope="session" property="list">
  <tr class="fila">
    <td class="username"><bean:write name="usuario" property="username"/></td>
    <td><bean:write name="usuario" property="nombre"/> <bean:write name="usuario" property="apellidos"/></td>
    <td class="eliminado"><bean:write name="usuario" property="eliminado"/></td>
    <td><html:link page="<%= accion + \".do?reqCode=edit\" %>" paramId="id" paramName="usuario" paramProperty="username">Editar</html:link></td>
    <td><html:link page="<%= accion + \".do?reqCode=delete\" %>" paramId="id" paramName="usuario" paramProperty="username">Borrar</html:link></td>
  </tr>
</logic:iterate>
</table>
</logic:present>
</body>
</html:html>

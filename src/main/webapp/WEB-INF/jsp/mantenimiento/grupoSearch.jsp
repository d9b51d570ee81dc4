<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<bean:define id="accion" name="org.apache.struts.action.mapping.instance" property="path" type="java.lang.String"/>
<html:html>
<head><title>Grupos</title></head>
<body>
<h1>Grupos</h1>
<html:errors/>
<html:form action="<%= accion %>">
  <input type="hidden" name="reqCode" value="search"/>
  <p>Nombre: <html:text property="name"/> Descripci&oacute;n: <html:text property="description"/></p>
  <html:submit value="Buscar"/>
</html:form>
<p><html:link page="<%= accion + \".do?reqCode=create\" %>">Nuevo grupo</html:link></p>
<logic:present name="currentQuery" scope="session">
<p class="paginacion">P&aacute;gina ${sessionScope.currentQuery.currentPageNumber} de ${sessionScope.currentQuery.totalPages}: ${sessionScope.currentQuery.regNum} elementos</p>
<table>
<logic:iterate id="grupo" name="currentQuery" scope="session" property="list">
  <tr class="fila">
    <td class="name"><bean:write name="grupo" property="name"/></td>
    <td><bean:write name="grupo" property="description"/></td>
    <td class="permiso"><bean:write name="grupo" property="tipoPermiso"/></td>
    <td><html:link page="<%= accion + \".do?reqCode=edit\" %>" paramId="id" paramName="grupo" paramProperty="id">Editar</html:link></td>
    <td><html:link page="<%= accion + \".do?reqCode=delete\" %>" paramId="id" paramName="grupo" paramProperty="id">Borrar</html:link></td>
  </tr>
</logic:iterate>
</table>
</logic:present>
</body>
</html:html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<bean:define id="accion" name="org.apache.struts.action.mapping.instance" property="path" type="java.lang.String"/>
<html:html>
<head><title>Atributos</title></head>
<body>
<h1>Atributos</h1>
<html:errors/>
<html:form action="<%= accion %>">
  <input type="hidden" name="reqCode" value="search"/>
  <p>Nombre: <html:text property="bean.name"/></p>
  <html:submit value="Buscar"/>
</html:form>
<p><html:link page="<%= accion + \".do?reqCode=create\" %>">Nuevo atributo</html:link></p>
<logic:present name="currentQuery" scope="session">
<p class="paginacion">P&aacute;gina ${sessionScope.currentQuery.currentPageNumber} de ${sessionScope.currentQuery.totalPages}: ${sessionScope.currentQuery.regNum} elementos</p>
<table>
<logic:iterate id="atributo" name="currentQuery" scope="session" property="list">
  <tr class="fila">
    <td class="name"><bean:write name="atributo" property="name"/></td>
    <td><bean:write name="atributo" property="description"/></td>
    <td><html:link page="<%= accion + \".do?reqCode=edit\" %>" paramId="bean.id" paramName="atributo" paramProperty="id">Editar</html:link></td>
    <td><html:link page="<%= accion + \".do?reqCode=delete\" %>" paramId="bean.id" paramName="atributo" paramProperty="id">Borrar</html:link></td>
  </tr>
</logic:iterate>
</table>
</logic:present>
</body>
</html:html>

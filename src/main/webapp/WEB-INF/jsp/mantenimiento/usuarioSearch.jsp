<%@ page contentType="text/html; charset=ISO-8859-1" %>
<%@ taglib uri="/fwk-page" prefix="pag" %>
<%@ taglib uri="/fwk-form" prefix="frm" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<bean:define id="accion" name="org.apache.struts.action.mapping.instance" property="path" type="java.lang.String"/>
<pag:html key="mantenimiento.usuarios.titulo">
<pag:alertErrors/>
<frm:form action="<%= accion %>" reqCode="search" key="mantenimiento.usuarios.titulo" styleClass="FORM" width="80%" align="center">
  <frm:select key="field.usuario.contexto" property="tipoUsuario" mode="E,E,E" styleClass="CAMPO" keyStyleClass="LABEL">
    <frm:options collection="contextUsuarios" property="codigo" labelProperty="descripcion"/>
  </frm:select>
  <frm:text key="field.usuario.nombre" property="nombre" mode="E,E,E" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <frm:text key="field.usuario.apellidos" property="apellidos" mode="E,E,E" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <tr><td colspan="2"><input type="hidden" name="contextSearched" value="0"/><frm:submit key="mantenimiento.buscar"/></td></tr>
  <frm:link page="<%= accion + \".do?reqCode=create&contextSearched=0\" %>"><bean:message key="mantenimiento.usuarios.nuevo"/></frm:link>
</frm:form>
<logic:present name="currentQuery" scope="session">
<p class="paginacion">P&aacute;gina ${sessionScope.currentQuery.currentPageNumber} de ${sessionScope.currentQuery.totalPages}: ${sessionScope.currentQuery.regNum} elementos</p>
<table>
<logic:iterate id="usuario" name="currentQuery" scope="session" property="list">
  <tr class="fila">
    <td class="username"><frm:write name="usuario" property="username"/></td>
    <td><frm:write name="usuario" property="nombre"/> <frm:write name="usuario" property="apellidos"/></td>
    <td class="eliminado"><frm:write name="usuario" property="eliminado"/></td>
    <td><frm:link page="<%= accion + \".do?reqCode=edit\" %>" paramId="id" paramName="usuario" paramProperty="username"><bean:message key="mantenimiento.editar"/></frm:link></td>
    <td><frm:link page="<%= accion + \".do?reqCode=delete\" %>" paramId="id" paramName="usuario" paramProperty="username"><bean:message key="mantenimiento.borrar"/></frm:link></td>
  </tr>
</logic:iterate>
</table>
</logic:present>
</pag:html>

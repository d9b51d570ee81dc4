<%@ page contentType="text/html; charset=ISO-8859-1" %>
<%@ taglib uri="/fwk-page" prefix="pag" %>
<%@ taglib uri="/fwk-form" prefix="frm" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<bean:define id="accion" name="org.apache.struts.action.mapping.instance" property="path" type="java.lang.String"/>
<pag:html key="mantenimiento.atributos.titulo">
<pag:alertErrors/>
<frm:form action="<%= accion %>" reqCode="search" key="mantenimiento.atributos.titulo" styleClass="FORM" width="80%" align="center">
  <frm:text key="field.atributo.nombre" property="bean.name" mode="E,E,E" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <tr><td colspan="2"><frm:submit key="mantenimiento.buscar"/></td></tr>
  <frm:link page="<%= accion + \".do?reqCode=create\" %>"><bean:message key="mantenimiento.atributos.nuevo"/></frm:link>
</frm:form>
<logic:present name="currentQuery" scope="session">
<p class="paginacion">P&aacute;gina ${sessionScope.currentQuery.currentPageNumber} de ${sessionScope.currentQuery.totalPages}: ${sessionScope.currentQuery.regNum} elementos</p>
<table>
<logic:iterate id="atributo" name="currentQuery" scope="session" property="list">
  <tr class="fila">
    <td class="name"><frm:write name="atributo" property="name"/></td>
    <td><frm:write name="atributo" property="description"/></td>
    <td><frm:link page="<%= accion + \".do?reqCode=edit\" %>" paramId="bean.id" paramName="atributo" paramProperty="id"><bean:message key="mantenimiento.editar"/></frm:link></td>
    <td><frm:link page="<%= accion + \".do?reqCode=delete\" %>" paramId="bean.id" paramName="atributo" paramProperty="id"><bean:message key="mantenimiento.borrar"/></frm:link></td>
  </tr>
</logic:iterate>
</table>
</logic:present>
</pag:html>

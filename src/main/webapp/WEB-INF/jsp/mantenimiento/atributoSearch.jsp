<%@ page contentType="text/html; charset=ISO-8859-1" %>
<%@ taglib uri="/fwk-page" prefix="pag" %>
<%@ taglib uri="/fwk-form" prefix="frm" %>
<%@ taglib uri="/fwk-htmltable" prefix="tabla" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- La accion deja la consulta paginada en la sesion ("currentQuery") y su pagina actual en la
     peticion bajo el id de su tabla (htmltable-defs.xml); ServeTable.do la pagina y la ordena y
     vuelve aqui por el forward de ese id (reqCode=navigate). Solo se muestra la consulta de esta
     pantalla. --%>
<bean:define id="accion" name="org.apache.struts.action.mapping.instance" property="path" type="java.lang.String"/>
<pag:html key="mantenimiento.atributos.titulo">
<pag:alertErrors/>
<frm:form action="<%= accion %>" reqCode="search" key="mantenimiento.atributos.titulo" styleClass="FORM" width="80%" align="center">
  <frm:text key="field.atributo.nombre" property="bean.name" mode="E,E,E" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <tr><td colspan="2"><frm:submit key="mantenimiento.buscar"/></td></tr>
  <frm:link page="<%= accion + \".do?reqCode=create\" %>"><bean:message key="mantenimiento.atributos.nuevo"/></frm:link>
</frm:form>
<logic:present name="currentQuery" scope="session">
<bean:define id="tabla" name="currentQuery" property="pagingTableId" scope="session" type="java.lang.String"/>
<logic:present name="<%= tabla %>" scope="request">
<p class="paginacion">P&aacute;gina ${sessionScope.currentQuery.currentPageNumber} de ${sessionScope.currentQuery.totalPages}: ${sessionScope.currentQuery.regNum} elementos</p>
<tabla:table id="<%= tabla %>" name="<%= tabla %>">
  <logic:iterate id="atributo" name="<%= tabla %>">
    <tabla:tr>
      <tabla:td><frm:write name="atributo" property="name"/></tabla:td>
      <tabla:td><frm:write name="atributo" property="description"/></tabla:td>
      <tabla:td>
        <frm:link page="<%= accion + \".do?reqCode=edit\" %>" paramId="bean.id" paramName="atributo" paramProperty="id"><bean:message key="mantenimiento.editar"/></frm:link>
        <frm:link page="<%= accion + \".do?reqCode=delete\" %>" paramId="bean.id" paramName="atributo" paramProperty="id"><bean:message key="mantenimiento.borrar"/></frm:link>
      </tabla:td>
    </tabla:tr>
  </logic:iterate>
</tabla:table>
</logic:present>
</logic:present>
</pag:html>

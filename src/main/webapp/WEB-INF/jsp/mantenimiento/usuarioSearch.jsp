<%@ page contentType="text/html; charset=ISO-8859-1" %>
<%@ taglib uri="/fwk-page" prefix="pag" %>
<%@ taglib uri="/fwk-form" prefix="frm" %>
<%@ taglib uri="/fwk-htmltable" prefix="tabla" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- Busqueda de usuarios: la accion deja la consulta paginada en la sesion ("currentQuery") y la
     pagina actual en la peticion bajo el id de la tabla de la consulta (usuariosMant o
     ldapUsuariosMant, htmltable-defs.xml); ServeTable.do la pagina y la ordena y vuelve aqui por
     el forward de ese id (reqCode=navigate). La base de datos busca por el usuario; el directorio
     tambien por nombre y apellidos. --%>
<bean:define id="accion" name="org.apache.struts.action.mapping.instance" property="path" type="java.lang.String"/>
<pag:html key="mantenimiento.usuarios.titulo">
<pag:alertErrors/>
<frm:form action="<%= accion %>" reqCode="search" key="mantenimiento.usuarios.titulo" styleClass="FORM" width="80%" align="center">
  <frm:select key="field.usuario.contexto" property="tipoUsuario" mode="E,E,E" styleClass="CAMPO" keyStyleClass="LABEL">
    <frm:options collection="contextUsuarios" property="codigo" labelProperty="descripcion"/>
  </frm:select>
  <frm:text key="field.usuario.username" property="username" mode="E,E,E" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <frm:text key="field.usuario.nombre" property="nombre" mode="E,E,E" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <frm:text key="field.usuario.apellidos" property="apellidos" mode="E,E,E" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <tr><td colspan="2"><input type="hidden" name="contextSearched" value="0"/><frm:submit key="mantenimiento.buscar"/></td></tr>
  <frm:link page="<%= accion + \".do?reqCode=create&contextSearched=0\" %>"><bean:message key="mantenimiento.usuarios.nuevo"/></frm:link>
</frm:form>
<logic:present name="currentQuery" scope="session">
<bean:define id="tabla" name="currentQuery" property="pagingTableId" scope="session" type="java.lang.String"/>
<logic:present name="<%= tabla %>" scope="request">
<p class="paginacion">P&aacute;gina ${sessionScope.currentQuery.currentPageNumber} de ${sessionScope.currentQuery.totalPages}: ${sessionScope.currentQuery.regNum} elementos</p>
<tabla:table id="<%= tabla %>" name="<%= tabla %>">
  <logic:iterate id="usuario" name="<%= tabla %>">
    <tabla:tr>
      <tabla:td><frm:write name="usuario" property="username"/></tabla:td>
      <tabla:td><frm:write name="usuario" property="nombre"/> <frm:write name="usuario" property="apellidos"/></tabla:td>
      <tabla:td><frm:write name="usuario" property="eliminado"/></tabla:td>
      <tabla:td>
        <frm:link page="<%= accion + \".do?reqCode=edit\" %>" paramId="id" paramName="usuario" paramProperty="username"><bean:message key="mantenimiento.editar"/></frm:link>
        <frm:link page="<%= accion + \".do?reqCode=delete\" %>" paramId="id" paramName="usuario" paramProperty="username"><bean:message key="mantenimiento.borrar"/></frm:link>
      </tabla:td>
    </tabla:tr>
  </logic:iterate>
</tabla:table>
</logic:present>
</logic:present>
</pag:html>

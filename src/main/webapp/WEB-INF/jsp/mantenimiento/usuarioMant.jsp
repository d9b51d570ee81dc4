<%@ page contentType="text/html; charset=ISO-8859-1" %>
<%@ taglib uri="/fwk-page" prefix="pag" %>
<%@ taglib uri="/fwk-form" prefix="frm" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- Alta (sin id: saveNew) y edicion (save) de un usuario con sus grupos y dominios --%>
<bean:define id="accion" name="org.apache.struts.action.mapping.instance" property="path" type="java.lang.String"/>
<pag:html key="mantenimiento.usuario.titulo">
<pag:alertErrors/>
<frm:form action="<%= accion %>" reqCode="${empty usuarioForm.id ? 'saveNew' : 'save'}" key="mantenimiento.usuario.titulo" styleClass="FORM" width="80%" align="center">
  <frm:text property="id" mode="H,H,H"/>
  <frm:text property="uid" mode="H,H,H"/>
  <frm:select key="field.usuario.contexto" property="tipoUsuario" styleClass="CAMPO" keyStyleClass="LABEL">
    <frm:options collection="contextUsuarios" property="codigo" labelProperty="descripcion"/>
  </frm:select>
  <frm:text key="field.usuario.username" property="username" styleClass="CAMPO" keyStyleClass="LABEL" isRequired="true"/>
  <frm:text key="field.usuario.nombre" property="nombre" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <frm:text key="field.usuario.apellidos" property="apellidos" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <frm:text key="field.usuario.descripcion" property="description" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <frm:text key="field.usuario.email" property="email" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <frm:text key="field.usuario.organismo" property="organismo" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <frm:text key="field.usuario.unidadOrganizacional" property="unidadOrganizacional" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <frm:password key="field.usuario.nuevaPassword" property="newPassword" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <frm:checkbox key="field.usuario.eliminado" property="eliminado" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <tr><th class="LABEL"><bean:message key="field.usuario.grupos"/></th><td>
  <logic:iterate id="grupo" name="usuarioForm" property="grupos" indexId="i">
    <html:multibox property="checkBoxGrupos"><%= i %></html:multibox><frm:write name="grupo" property="name"/>
  </logic:iterate></td></tr>
  <tr><th class="LABEL"><bean:message key="field.usuario.dominios"/></th><td>
  <logic:iterate id="dominio" name="usuarioForm" property="dominios" indexId="i">
    <html:multibox property="checkBoxDominios"><%= i %></html:multibox><frm:write name="dominio" property="name"/>
  </logic:iterate></td></tr>
  <tr><td colspan="2"><input type="hidden" name="contextSearched" value="0"/><frm:submit key="mantenimiento.guardar"/></td></tr>
</frm:form>
</pag:html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<bean:define id="accion" name="org.apache.struts.action.mapping.instance" property="path" type="java.lang.String"/>
<html:html>
<head><title>Usuario</title></head>
<body>
<h1>Usuario</h1>
<html:errors/>
<html:form action="<%= accion %>">
  <logic:empty name="usuarioForm" property="id"><input type="hidden" name="reqCode" value="saveNew"/></logic:empty>
  <logic:notEmpty name="usuarioForm" property="id"><input type="hidden" name="reqCode" value="save"/></logic:notEmpty>
  <html:hidden property="id"/>
  <html:hidden property="uid"/>
  <p>Contexto: <select name="tipoUsuario"><logic:iterate id="contexto" name="contextUsuarios"><option value="<bean:write name="contexto" property="codigo"/>"><bean:write name="contexto" property="descripcion"/></option></logic:iterate></select>
<input type="hidden" name="contextSearched" value="0"/></p>
  <p>Usuario: <html:text property="username"/></p>
  <p>Nombre: <html:text property="nombre"/> Apellidos: <html:text property="apellidos"/></p>
  <p>Descripci&oacute;n: <html:text property="description"/> Correo: <html:text property="email"/></p>
  <p>Organismo: <html:text property="organismo"/> Unidad organizativa: <html:text property="unidadOrganizacional"/></p>
  <p>Nueva contrase&ntilde;a: <html:password property="newPassword" redisplay="false"/></p>
  <p>Dado de baja: <html:checkbox property="eliminado"/></p>
  <p>Grupos:
  <logic:iterate id="grupo" name="usuarioForm" property="grupos" indexId="i">
    <html:multibox property="checkBoxGrupos"><%= i %></html:multibox><bean:write name="grupo" property="name"/>
  </logic:iterate></p>
  <p>Dominios:
  <logic:iterate id="dominio" name="usuarioForm" property="dominios" indexId="i">
    <html:multibox property="checkBoxDominios"><%= i %></html:multibox><bean:write name="dominio" property="name"/>
  </logic:iterate></p>
  <html:submit value="Guardar"/>
</html:form>
</body>
</html:html>

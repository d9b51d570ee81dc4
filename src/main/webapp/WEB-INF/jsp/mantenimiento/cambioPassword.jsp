<%@ page contentType="text/html; charset=ISO-8859-1" %>
<%@ taglib uri="/fwk-page" prefix="pag" %>
<%@ taglib uri="/fwk-form" prefix="frm" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%-- El usuario conectado cambia su contrasena (reqCode changePassword); los campos se editan siempre --%>
<bean:define id="accion" name="org.apache.struts.action.mapping.instance" property="path" type="java.lang.String"/>
<pag:html key="mantenimiento.cambioPassword.titulo">
<pag:alertErrors/>
<frm:form action="<%= accion %>" reqCode="changePassword" key="mantenimiento.cambioPassword.titulo" styleClass="FORM" width="60%" align="center">
  <frm:text key="field.usuario.username" property="username" mode="E,E,E" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <frm:password key="field.password" property="password" mode="E,E,E" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <frm:password key="field.usuario.nuevaPassword" property="newpassword" mode="E,E,E" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <frm:password key="field.password.repetir" property="newpassword2" mode="E,E,E" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <tr><td colspan="2"><frm:submit key="mantenimiento.cambiar"/></td></tr>
</frm:form>
</pag:html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fwk-page" prefix="pag" %>
<%@ taglib uri="/fwk-form" prefix="frm" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%-- Página de entrada: el formulario de LogonAction (/logon.do) --%>
<pag:html key="logon.titulo">
<h1>MAP J2EE framework</h1>
<html:errors/>
<frm:form action="/logon" key="logon.formulario" styleClass="FORM" width="40%" align="center">
  <frm:text key="field.usuario.username" property="username" mode="E,E,E" styleClass="CAMPO" keyStyleClass="LABEL" isRequired="true"/>
  <frm:password key="field.password" property="password" mode="E,E,E" styleClass="CAMPO" keyStyleClass="LABEL" isRequired="true"/>
  <tr><td colspan="2"><html:hidden property="language"/><frm:submit key="logon.entrar"/></td></tr>
</frm:form>
</pag:html>

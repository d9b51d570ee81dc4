<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<bean:define id="accion" name="org.apache.struts.action.mapping.instance" property="path" type="java.lang.String"/>
<html:html>
<head><title>Cambio de contrase&ntilde;a</title></head>
<body>
<h1>Cambio de contrase&ntilde;a</h1>
<html:errors/>
<html:form action="<%= accion %>">
  <input type="hidden" name="reqCode" value="changePassword"/>
  <p>Usuario: <html:text property="username"/></p>
  <p>Contrase&ntilde;a actual: <html:password property="password" redisplay="false"/></p>
  <p>Nueva contrase&ntilde;a: <html:password property="newpassword" redisplay="false"/></p>
  <p>Repita la nueva contrase&ntilde;a: <html:password property="newpassword2" redisplay="false"/></p>
  <html:submit value="Cambiar"/>
</html:form>
</body>
</html:html>

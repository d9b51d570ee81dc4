<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html:html>
<head><title>MAP J2EE framework</title></head>
<body>
<h1>MAP J2EE framework</h1>
<html:errors/>
<html:form action="/logon">
  <p>Usuario: <html:text property="username"/></p>
  <p>Contrase&ntilde;a: <html:password property="password" redisplay="false"/></p>
  <html:hidden property="language"/>
  <html:submit value="Entrar"/>
</html:form>
</body>
</html:html>

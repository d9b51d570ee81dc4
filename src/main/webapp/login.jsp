<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>MAP J2EE framework</title></head>
<body>
<h1>MAP J2EE framework</h1>
<%-- Spring Security's logon form (the *.action pages); the last refusal, if any --%>
<p class="error">${param.login_error != null ? sessionScope.SPRING_SECURITY_LAST_EXCEPTION.message : ''}</p>
<form method="post" action="j_spring_security_check">
  <p>Usuario: <input type="text" name="j_username"/></p>
  <p>Contrase&ntilde;a: <input type="password" name="j_password"/></p>
  <input type="hidden" name="j_locale" value="es_ES"/>
  <input type="submit" value="Entrar"/>
</form>
</body>
</html>

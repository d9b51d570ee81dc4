<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Error de negocio</title></head>
<body>
<h1>Error de negocio</h1>
<p class="errorMessage">${requestScope.errorMessage}</p>
</body>
</html>

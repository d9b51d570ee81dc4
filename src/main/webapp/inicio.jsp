<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Inicio</title></head>
<body>
<h1>Inicio</h1>
<p class="usuario">${sessionScope.userObjectSession.username}</p>
</body>
</html>

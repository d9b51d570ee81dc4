<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Acceso restringido</title></head>
<body>
<h1>Acceso restringido</h1>
</body>
</html>

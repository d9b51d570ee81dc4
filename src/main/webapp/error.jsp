<%@ page contentType="text/html; charset=UTF-8" isErrorPage="false" %>
<html>
<head><title>Error</title></head>
<body>
<h1>Error</h1>
<p class="errorMessage">${requestScope.errorMessage}</p>
<p class="error">${requestScope.error.localizedMessage}</p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html:html>
<head><title>MAP J2EE framework</title></head>
<body>
<h1>MAP J2EE framework</h1>
<p><html:link action="/index">Home</html:link></p>
</body>
</html:html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html:html>
<head><title>Correo</title></head>
<body>
<h1>Correo</h1>
<logic:present name="enviado" scope="request">
  <p class="enviado">Correo enviado a <bean:write name="enviado" scope="request"/></p>
</logic:present>
<html:form action="/enviarCorreo" method="post" enctype="multipart/form-data">
  <p>De: <html:text property="de"/></p>
  <p>Para: <html:text property="para"/></p>
  <p>Asunto: <html:text property="asunto"/></p>
  <p>Texto HTML (la imagen es cid:image0): <html:textarea property="html"/></p>
  <p>Imagen: <html:file property="imagen"/></p>
  <p>Adjunto: <html:file property="adjunto"/></p>
  <html:submit value="Enviar"/>
</html:form>
</body>
</html:html>

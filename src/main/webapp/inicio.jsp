<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fwk-page" prefix="pag" %>
<%@ taglib uri="http://struts-menu.sf.net/tag" prefix="menu" %>
<%-- El menu muestra las entradas que los permisos de URL del usuario permiten (FWKPermissionsAdapter) --%>
<% request.setAttribute("permisosMenu", new com.map.strutsmenu.FWKPermissionsAdapter(session)); %>
<html>
<head><title>Inicio</title></head>
<body>
<h1>Inicio</h1>
<p class="usuario">${sessionScope.userObjectSession.username}</p>
<menu:useMenuDisplayer name="TablaMenu" permissions="permisosMenu">
  <pag:displayMenu name="MenuPrincipal"/>
</menu:useMenuDisplayer>
</body>
</html>

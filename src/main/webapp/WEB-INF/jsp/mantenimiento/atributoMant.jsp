<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<bean:define id="accion" name="org.apache.struts.action.mapping.instance" property="path" type="java.lang.String"/>
<html:html>
<head><title>Atributo</title></head>
<body>
<h1>Atributo</h1>
<html:errors/>
<html:form action="<%= accion %>">
  <logic:empty name="atributoForm" property="bean.id"><input type="hidden" name="reqCode" value="saveNew"/></logic:empty>
  <logic:notEmpty name="atributoForm" property="bean.id"><input type="hidden" name="reqCode" value="save"/><html:hidden property="bean.id"/></logic:notEmpty>
  <p>Nombre: <html:text property="bean.name"/> Descripci&oacute;n: <html:text property="bean.description"/></p>
  <html:submit value="Guardar"/>
</html:form>
</body>
</html:html>

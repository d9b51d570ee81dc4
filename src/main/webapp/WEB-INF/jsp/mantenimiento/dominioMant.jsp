<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<bean:define id="accion" name="org.apache.struts.action.mapping.instance" property="path" type="java.lang.String"/>
<html:html>
<head><title>Dominio</title></head>
<body>
<h1>Dominio</h1>
<html:errors/>
<html:form action="<%= accion %>">
  <logic:empty name="dominioForm" property="id"><input type="hidden" name="reqCode" value="saveNew"/></logic:empty>
  <logic:notEmpty name="dominioForm" property="id"><input type="hidden" name="reqCode" value="save"/></logic:notEmpty>
  <html:hidden property="id"/>
  <p>Nombre: <html:text property="name"/> Descripci&oacute;n: <html:text property="description"/></p>
  <p>&Aacute;mbito: <html:text property="ambito"/></p>
  <% int valor = 0; %>
  <logic:iterate id="atributo" name="dominioForm" property="atributos" indexId="i">
    <p class="atributo"><html:multibox property="checkBoxAtributos"><%= i %></html:multibox><bean:write name="atributo" property="name"/>:
    <logic:iterate id="posible" name="atributo" property="posibleValues">
      <html:multibox property="checkBoxValores"><%= valor++ %></html:multibox><bean:write name="posible" property="name"/>
    </logic:iterate></p>
  </logic:iterate>
  <html:submit value="Guardar"/>
</html:form>
</body>
</html:html>

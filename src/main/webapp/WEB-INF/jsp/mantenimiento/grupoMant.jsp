<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<bean:define id="accion" name="org.apache.struts.action.mapping.instance" property="path" type="java.lang.String"/>
<html:html>
<head><title>Grupo</title></head>
<body>
<h1>Grupo</h1>
<html:errors/>
<html:form action="<%= accion %>">
  <logic:empty name="grupoForm" property="id"><input type="hidden" name="reqCode" value="saveNew"/></logic:empty>
  <logic:notEmpty name="grupoForm" property="id"><input type="hidden" name="reqCode" value="save"/></logic:notEmpty>
  <html:hidden property="id"/>
  <p>Nombre: <html:text property="name"/> Descripci&oacute;n: <html:text property="description"/></p>
  <p>Permiso: <html:text property="tipoPermiso"/></p>
  <table>
  <logic:iterate id="url" name="grupoForm" property="urls" indexId="i">
    <tr class="url">
      <td><html:multibox property="checkBoxURL"><%= i %></html:multibox><bean:write name="url" property="name"/></td>
      <td><html:multibox property="checkBoxRead"><%= i %></html:multibox>read</td>
      <td><html:multibox property="checkBoxCreate"><%= i %></html:multibox>create</td>
      <td><html:multibox property="checkBoxUpdate"><%= i %></html:multibox>update</td>
      <td><html:multibox property="checkBoxDelete"><%= i %></html:multibox>delete</td>
    </tr>
  </logic:iterate>
  </table>
  <html:submit value="Guardar"/>
</html:form>
</body>
</html:html>

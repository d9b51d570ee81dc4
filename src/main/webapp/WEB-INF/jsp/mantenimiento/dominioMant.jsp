<%@ page contentType="text/html; charset=ISO-8859-1" %>
<%@ taglib uri="/fwk-page" prefix="pag" %>
<%@ taglib uri="/fwk-form" prefix="frm" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- Alta (sin id: saveNew) y edicion (save) de un dominio con los valores de sus atributos --%>
<bean:define id="accion" name="org.apache.struts.action.mapping.instance" property="path" type="java.lang.String"/>
<pag:html key="mantenimiento.dominio.titulo">
<pag:alertErrors/>
<frm:form action="<%= accion %>" reqCode="${empty dominioForm.id ? 'saveNew' : 'save'}" key="mantenimiento.dominio.titulo" styleClass="FORM" width="80%" align="center">
  <frm:text property="id" mode="H,H,H"/>
  <frm:text key="field.dominio.nombreDominio" property="name" styleClass="CAMPO" keyStyleClass="LABEL" isRequired="true"/>
  <frm:text key="field.dominio.descripcion" property="description" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <frm:text key="field.dominio.ambito" property="ambito" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <% int valor = 0; %>
  <logic:iterate id="atributo" name="dominioForm" property="atributos" indexId="i">
    <tr class="atributo"><td colspan="2"><html:multibox property="checkBoxAtributos"><%= i %></html:multibox><frm:write name="atributo" property="name"/>:
    <logic:iterate id="posible" name="atributo" property="posibleValues">
      <html:multibox property="checkBoxValores"><%= valor++ %></html:multibox><frm:write name="posible" property="name"/>
    </logic:iterate></td></tr>
  </logic:iterate>
  <tr><td colspan="2"><frm:submit key="mantenimiento.guardar"/></td></tr>
</frm:form>
</pag:html>

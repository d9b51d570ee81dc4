<%@ page contentType="text/html; charset=ISO-8859-1" %>
<%@ taglib uri="/fwk-page" prefix="pag" %>
<%@ taglib uri="/fwk-form" prefix="frm" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- Alta (sin id: saveNew) y edicion (save) de un grupo con sus permisos sobre cada URL --%>
<bean:define id="accion" name="org.apache.struts.action.mapping.instance" property="path" type="java.lang.String"/>
<pag:html key="mantenimiento.grupo.titulo">
<pag:alertErrors/>
<frm:form action="<%= accion %>" reqCode="${empty grupoForm.id ? 'saveNew' : 'save'}" key="mantenimiento.grupo.titulo" styleClass="FORM" width="80%" align="center">
  <frm:text property="id" mode="H,H,H"/>
  <frm:text key="field.grupo.nombreGrupo" property="name" styleClass="CAMPO" keyStyleClass="LABEL" isRequired="true"/>
  <frm:text key="field.grupo.descripcion" property="description" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <frm:text key="field.grupo.tipoPermiso" property="tipoPermiso" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <tr><td colspan="2"><table>
  <logic:iterate id="url" name="grupoForm" property="urls" indexId="i">
    <tr class="url">
      <td><html:multibox property="checkBoxURL"><%= i %></html:multibox><frm:write name="url" property="name"/></td>
      <td><html:multibox property="checkBoxRead"><%= i %></html:multibox>read</td>
      <td><html:multibox property="checkBoxCreate"><%= i %></html:multibox>create</td>
      <td><html:multibox property="checkBoxUpdate"><%= i %></html:multibox>update</td>
      <td><html:multibox property="checkBoxDelete"><%= i %></html:multibox>delete</td>
    </tr>
  </logic:iterate>
  </table></td></tr>
  <tr><td colspan="2"><frm:submit key="mantenimiento.guardar"/></td></tr>
</frm:form>
</pag:html>

<%@ page contentType="text/html; charset=ISO-8859-1" %>
<%@ taglib uri="/fwk-page" prefix="pag" %>
<%@ taglib uri="/fwk-form" prefix="frm" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%-- Alta (sin id: saveNew) y edicion (save) de un atributo --%>
<bean:define id="accion" name="org.apache.struts.action.mapping.instance" property="path" type="java.lang.String"/>
<pag:html key="mantenimiento.atributo.titulo">
<pag:alertErrors/>
<frm:form action="<%= accion %>" reqCode="${empty atributoForm.map.bean.id ? 'saveNew' : 'save'}" key="mantenimiento.atributo.titulo" styleClass="FORM" width="80%" align="center">
  <frm:text property="bean.id" mode="H,H,H"/>
  <frm:text key="field.atributo.nombre" property="bean.name" styleClass="CAMPO" keyStyleClass="LABEL" isRequired="true"/>
  <frm:text key="field.atributo.descripcion" property="bean.description" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <tr><td colspan="2"><frm:submit key="mantenimiento.guardar"/></td></tr>
</frm:form>
</pag:html>

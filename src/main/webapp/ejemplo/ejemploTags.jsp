<%@ page contentType="text/html; charset=ISO-8859-1" %>
<%@ taglib uri="/fwk-page" prefix="pag" %>
<%@ taglib uri="/fwk-form" prefix="frm" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%-- Ejemplo de las etiquetas de pagina y formulario: /ejemploTags.do, definicion Tiles fwk.ejemploTags.
     Los campos se editan con reqCode create o edit y se consultan con cualquier otro. --%>
<pag:html key="ejemplo.titulo">
<pag:crumbs styleClass="crumb" width="80%" align="center"/>
<pag:alertErrors/>
<pag:tabs/>
<pag:roleMode role="Administradores"><p class="admin"><bean:message key="ejemplo.administracion"/></p></pag:roleMode>
<pag:reqCode value="edit" shown="true"><p><bean:message key="ejemplo.editando"/></p></pag:reqCode>
<bean:define id="colores" name="ejemploTagsForm" property="colores" type="java.lang.String[]"/>
<frm:form action="/ejemploTags" styleClass="FORM" key="ejemplo.formulario" validator="true" width="80%" align="center">
  <frm:text key="ejemplo.nombre" property="nombre" styleClass="CAMPO" keyStyleClass="LABEL" isRequired="true" convertTo="uppercase,trim" size="30"/>
  <frm:double key="ejemplo.importe" property="importe" styleClass="CAMPO" keyStyleClass="LABEL" mode="E,E,H"/>
  <frm:password key="ejemplo.clave" property="clave" keyStyleClass="LABEL" styleClass="CAMPO" mode="E,E,N"/>
  <frm:checkbox key="ejemplo.activo" property="activo" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <frm:radios key="ejemplo.sexo" property="sexo" cols="2" styleClass="CAMPO" keyStyleClass="LABEL">
    <frm:option value="M" key="ejemplo.sexo.M"/>
    <frm:option value="H" key="ejemplo.sexo.H"/>
  </frm:radios>
  <frm:file key="ejemplo.fichero" property="fichero" fileName="fichero" styleClass="LABEL"/>
  <frm:date key="ejemplo.fecha" property="fecha" styleClass="CAMPO" keyStyleClass="LABEL"/>
  <pag:line>
    <frm:select key="ejemplo.color" property="color" styleId="color" styleClass="CAMPO" keyStyleClass="LABEL" optionSelectOne="true" optionAll="true">
      <frm:option value="Rojo" key="ejemplo.color.R"/>
      <frm:options collection="colores"/>
    </frm:select>
    <pag:row>
      <frm:hours24 propertyHours="hora" propertyMinutes="minuto" styleClass="CAMPO"/>
    </pag:row>
  </pag:line>
  <frm:select key="ejemplo.pais" property="pais" styleId="pais" styleClass="CAMPO" keyStyleClass="LABEL" sourceCatalog="paises"/>
  <frm:dateHours24 key="ejemplo.cita" property="cita" styleClass="LABEL"/>
  <tr><th><bean:message key="ejemplo.importe"/></th><td><frm:write name="ejemploTagsForm" property="importe"/></td></tr>
  <pag:mode value="create,edit">
    <tr><td colspan="2">
      <frm:submit key="ejemplo.guardar" reqCode="save"/>
      <frm:image pageKey="images.boton" reqCode="save" keyText="ejemplo.guardar"/>
      <frm:img pageKey="images.boton" altKey="ejemplo.guardar"/>
    </td></tr>
  </pag:mode>
  <frm:link page="/ejemploTags.do?reqCode=inspect" checkFormChange="true"><bean:message key="ejemplo.consultar"/></frm:link>
  <frm:imageLink page="/ejemploTags.do?reqCode=edit" pageKey="images.boton" keyText="ejemplo.editar"/>
  <frm:imgLink page="/ejemploTags.do?reqCode=create" pageKey="images.boton" keyText="ejemplo.crear" alignText="right"/>
</frm:form>
</pag:html>

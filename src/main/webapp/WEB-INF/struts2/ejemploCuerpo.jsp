<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/struts-tags" prefix="s" %>
<%@ taglib uri="/fwk-struts2" prefix="fwk2" %>
<%-- Formulario de EjemploAction: el NIF (NifValidator) y las listas de catalogo enlazadas
     provincia -> municipio (la de municipios se rellena con catalogos.action) --%>
<s:actionmessage/>
<s:form action="ejemplo" id="ejemplo">
  <s:textfield name="nif" label="NIF"/>
  <fwk2:selectcatalog id="provincia" name="provincia" label="Provincia" catalogname="provincias"
      headerKey="" headerValue="--" dependentDropdownList="listaMunicipios,municipios"/>
  <fwk2:selectcatalog id="listaMunicipios" name="municipio" label="Municipio" value="%{municipio}"/>
  <s:submit value="Enviar"/>
</s:form>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://displaytag.sf.net" prefix="display" %>
<%-- Tabla de EjemploPaginacionAction: solo la pagina pedida (partialList), ordenada en el servidor
     (sort="external") por la columna de sortName --%>
<display:table name="lista" uid="usuariosGrupos" requestURI="ejemploPaginacion.action" partialList="true"
    size="total" pagesize="${tamanoPagina}" sort="external" defaultsort="1">
  <display:column property="idUsuario" title="Usuario" sortable="true" sortName="idUsuario"/>
  <display:column property="idGrupo" title="Grupo" sortable="true" sortName="idGrupo"/>
</display:table>

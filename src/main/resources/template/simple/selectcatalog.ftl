<#-- Lista de catalogo (SelectCatalog): la lista de select.ftl. Una lista padre rellena su dependiente
     (idDependentDropdownList, catalogo catDependentDropdownList) al cambiar; una dependiente con valor
     se rellena al cargar la pagina con el valor de su padre (idParentCatalog), por catalogos.action. -->
<#include "/${parameters.templateDir}/simple/select.ftl" />
<#if parameters.idDependentDropdownList?? || tag.idParentCatalog??>
<script type="text/javascript" src="${base}/js/catalogosStruts2.js"></script>
<script type="text/javascript">
<#if parameters.idDependentDropdownList??>
document.getElementById('${parameters.id?js_string}').onchange = function () {
  fwkCargarCatalogo('${base?js_string}', '${parameters.idDependentDropdownList?js_string}', '${parameters.catDependentDropdownList?js_string}', this.value, null);
};
</#if>
<#if tag.idParentCatalog??>
fwkCargarCatalogo('${base?js_string}', '${parameters.id?js_string}', '${tag.catalogname?js_string}',
  document.getElementById('${tag.idParentCatalog?js_string}').value, '${(parameters.nameValue!"")?js_string}');
</#if>
</script>
</#if>

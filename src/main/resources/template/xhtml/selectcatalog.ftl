<#-- Lista de catalogo en el tema xhtml: la del tema simple en una fila del formulario -->
<#include "/${parameters.templateDir}/${parameters.theme}/controlheader.ftl" />
<#include "/${parameters.templateDir}/simple/selectcatalog.ftl" />
<#include "/${parameters.templateDir}/xhtml/controlfooter.ftl" />

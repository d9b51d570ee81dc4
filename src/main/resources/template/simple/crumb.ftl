<#-- Migas de pan de CrumbTag (Crumb): cada nombre, con su enlace (relativo al contexto) si lo tiene -->
<div<#if tag.styleClass??> class="${tag.styleClass?html}"</#if>><#rt/>
<#list tag.paramListCrumbs as miga>
<#if miga_index gt 0> &gt; </#if><#rt/>
<#if miga.url??><a href="${base}${miga.url?html}">${miga.nombre?html}</a><#else>${miga.nombre?html}</#if><#rt/>
</#list>
</div>

<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<p><bean:message key="ejemplo.pestana.ayuda.texto"/></p>

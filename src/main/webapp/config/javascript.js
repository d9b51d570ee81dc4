/* Funciones del skin que llaman los campos y botones de las etiquetas de formulario. */

/* Se apunta cualquier cambio en un campo de la pagina (checkFormChangeFunction). */
var formChanged = false;
if (document.addEventListener) {
  document.addEventListener('change', function () { formChanged = true; }, true);
}

/* Campo obligatorio (isRequired): se marca mientras este vacio. */
function checkValue(field, property, type, required) {
  var empty = !field.value || field.value.replace(/^\s+|\s+$/g, '') == '';
  field.style.backgroundColor = required && empty ? '#ffe0e0' : '';
  return !(required && empty);
}

/* Antes de dejar un formulario cambiado se pide confirmacion con el mensaje dado. */
function checkFormChangeFunction(message) {
  return !formChanged || confirm(message);
}

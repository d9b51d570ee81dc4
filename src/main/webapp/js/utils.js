/* Funciones de uso general de las paginas del framework. */

/* Foco en el primer campo editable del primer formulario (onload de BodyTag). */
function placeFocus() {
  if (!document.forms.length) return;
  var elements = document.forms[0].elements;
  for (var i = 0; i < elements.length; i++) {
    var e = elements[i];
    if ((e.type == 'text' || e.type == 'password' || e.type == 'textarea' || e.tagName == 'SELECT') && !e.disabled && !e.readOnly) {
      try { e.focus(); } catch (ex) { }
      return;
    }
  }
}

function trim(value) {
  return String(value).replace(/^\s+|\s+$/g, '');
}

/* Al completar length caracteres pasa al siguiente campo del formulario (convertTo autoTab). */
function autoTab(field, length, event) {
  var key = event ? event.keyCode : 0;
  if (key == 9 || key == 16 || field.value.length < length) return true;
  var elements = field.form.elements;
  for (var i = 0; i < elements.length - 1; i++) {
    if (elements[i] == field) {
      elements[i + 1].focus();
      break;
    }
  }
  return true;
}

/* Envia el formulario a una ventana emergente que devuelve un valor al campo property. */
function openPopupWindow(form, property, url, width, height, event) {
  var name = 'popup_' + property, target = form.target;
  window.open(url || '', name, 'width=' + width + ',height=' + height + ',scrollbars=yes,resizable=yes');
  if (form.openerForm) form.openerForm.value = form.name;
  if (form.openerInput) form.openerInput.value = property;
  form.target = name;
  setTimeout(function () {
    form.target = target;
    if (form.openerForm) form.openerForm.value = '';
    if (form.openerInput) form.openerInput.value = '';
  }, 0);
  return true;
}

/* En la ventana emergente: pone el valor en el campo de la ventana que la abrio y se cierra. */
function closePopupWindow(openerForm, openerInput, value) {
  if (window.opener && !window.opener.closed) {
    var form = window.opener.document.forms[openerForm];
    if (form && form.elements[openerInput]) form.elements[openerInput].value = value;
  }
  window.close();
  return false;
}

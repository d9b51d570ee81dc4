/* Combos dependientes (dwr/DependentCombosHelper): rellenan una lista con los valores de un
   catalogo filtrados por el valor de otra, a traves del objeto DWR catalogLoader. */

function fillCombo(selectId, values, selected) {
  DWRUtil.removeAllOptions(selectId);
  DWRUtil.addOptions(selectId, values, 'codigo', 'descripcion');
  if (selected != null) DWRUtil.setValue(selectId, selected);
}

/* onchange de la lista padre: lookupValue es su valor. */
function loadCombo(selectId, catalog, lookupValue) {
  catalogLoader.getCatalogFilteredValues(catalog, lookupValue, function (values) {
    fillCombo(selectId, values, null);
  });
}

/* Al cargar la pagina: la lista dependiente con los valores del de la padre y su valor guardado. */
function loadCombosInit(parentId, dependentId, catalog, value) {
  var parent = document.getElementById(parentId);
  if (!parent) return;
  catalogLoader.getCatalogFilteredValues(catalog, parent.value, function (values) {
    fillCombo(dependentId, values, value);
  });
}

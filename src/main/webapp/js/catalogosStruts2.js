/* Listas de catalogo enlazadas de Struts 2 (etiqueta selectcatalog): rellenan la lista idLista con
   los valores del catalogo filtrados por valorPadre, que devuelve en JSON catalogos.action. */
function fwkCargarCatalogo(base, idLista, catalogo, valorPadre, seleccionado) {
  var peticion = new XMLHttpRequest();
  peticion.open('GET', base + '/catalogos.action?catalogName=' + encodeURIComponent(catalogo)
      + '&lookUpValue=' + encodeURIComponent(valorPadre), true);
  peticion.onreadystatechange = function () {
    if (peticion.readyState != 4 || peticion.status != 200) return;
    var valores = JSON.parse(peticion.responseText) || [];
    var lista = document.getElementById(idLista);
    lista.options.length = 0;
    for (var i = 0; i < valores.length; i++) {
      lista.options[i] = new Option(valores[i].descripcion, valores[i].codigo, false, valores[i].codigo == seleccionado);
    }
  };
  peticion.send(null);
}

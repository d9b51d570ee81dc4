/* Carga del menu de la pagina: BodyTag llama a loadMenuInit() al cargar si la sesion guarda un menu. */
function loadMenuInit() {
  var menu = document.getElementById('menu');
  if (menu) {
    menu.style.visibility = 'visible';
  }
}

/* Ayudas emergentes: overlib(texto, opciones...) las muestra junto al raton y nd() las oculta. */
var TIMEOUT = 1, CSSCLASS = 2, FGCLASS = 3, BGCLASS = 4, TEXTFONTCLASS = 5, CAPTIONFONTCLASS = 6,
    CLOSEFONTCLASS = 7, CAPICON = 8, CAPTION = 9;
var olMouseX = 0, olMouseY = 0, olTimer = null;
if (document.addEventListener) {
  document.addEventListener('mousemove', function (e) { olMouseX = e.pageX; olMouseY = e.pageY; }, false);
}

function overlib(text) {
  var caption = '', icon = '', styleClass = 'tooltipfg', timeout = 0;
  for (var i = 1; i < arguments.length; i++) {
    switch (arguments[i]) {
      case CSSCLASS: break;
      case TIMEOUT: timeout = arguments[++i]; break;
      case FGCLASS: styleClass = arguments[++i]; break;
      case CAPICON: icon = arguments[++i]; break;
      case CAPTION: caption = arguments[++i]; break;
      default: i++;
    }
  }
  var div = document.getElementById('overDiv');
  if (!div) {
    div = document.createElement('div');
    div.id = 'overDiv';
    div.style.position = 'absolute';
    document.body.appendChild(div);
  }
  div.className = styleClass;
  div.innerHTML = (caption ? '<div class="tooltipcaptionfont">' + (icon ? '<img src="' + icon + '"> ' : '') + caption + '</div>' : '')
    + '<div class="tooltiptextfont">' + text + '</div>';
  div.style.left = (olMouseX + 12) + 'px';
  div.style.top = (olMouseY + 12) + 'px';
  div.style.display = 'block';
  clearTimeout(olTimer);
  if (timeout) olTimer = setTimeout(nd, timeout);
  return true;
}

function nd() {
  var div = document.getElementById('overDiv');
  if (div) div.style.display = 'none';
  return true;
}

/* Botones imagen con texto (ImageTag pageHoverKey): otra imagen mientras el raton esta encima. */
function ImageTextMouseHoverHandler(src, hoverSrc, span) {
  var images = span.getElementsByTagName('input');
  var image = images.length ? images[0] : span.getElementsByTagName('img')[0];
  span.onmouseover = function () { image.src = hoverSrc; };
  span.onmouseout = function () { image.src = src; };
}

/* Documento XML a partir de su texto, con acceso a sus nodos por nombre. */
function nczXMLDOMWrapper(text) {
  this.document = new DOMParser().parseFromString(text, 'text/xml');
}

nczXMLDOMWrapper.prototype.getNodes = function (tagName) {
  return this.document.getElementsByTagName(tagName);
};

nczXMLDOMWrapper.prototype.getText = function (tagName) {
  var nodes = this.getNodes(tagName);
  return nodes.length ? nodes[0].textContent : null;
};

package com.map.j2ee.util;

import java.util.Collection;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Clase de utilidades de cadeneas de caracteres
 */
public class StringUtil {
  
  /**
   * Parsea un cadena con el token especificado y deja el resultado en una colección.
   * 
   * @param aCadena es la cadena a parsear
   * @param aToken es el token con el que parsear la cadena
   * @return una colección con los elementos a los que se dio el token
   */
  public static Collection parse(String aCadena, String aToken) {
    // Never returns null. A null text or a null token gives an empty Vector.
    Vector vParse = new Vector();
    
    if (aCadena != null && aToken != null) {
      // aToken is a set of delimiter chars, and empty tokens are dropped. "a,,b;c" with ",;" gives
      // [a, b, c].
      StringTokenizer st = new StringTokenizer(aCadena,aToken);
      
      while (st.hasMoreTokens()) {
        vParse.add(st.nextToken());
      }
      return vParse;
    }
    else {
      return vParse;
    }
  }
  
  /**
   * Reemplaza un patrón en una cadena por otro.
   * <p>
   * @param aSrc es la cadena donde se quiere reemplazar un patrón por otro
   * @param aPatternSrc es el patrón a reemplazar
   * @param aPatternDst es el patrón que pone en vez del patrón orígen
   * @return una cadena reemplazado el patrón origen por el destino
   */
  public static String replace(String aSrc, String aPatternSrc, String aPatternDst) {
    String tmpRet   = "";
    int    intIndex = 0;
    
    if (aSrc == null) {
      return null;
    }
    
    intIndex=aSrc.indexOf(aPatternSrc);
    
    // The empty-pattern check prevents endless recursion, since indexOf("") is 0. Example:
    // ("a.b.c", ".", "/") gives "a/b/c". Inserted text is never scanned again.
    if (intIndex == -1 || aPatternSrc.length() == 0) {
      return aSrc;
    }
    
    return tmpRet+ aSrc.substring(0, intIndex) + aPatternDst+
      replace(aSrc.substring(intIndex +aPatternSrc.length(),
                             aSrc.length()),aPatternSrc,
                             aPatternDst);
  }
  
  /**
   * Pone en mayúscula la primera letra de la palabra
   */
  public static String capitalize(String aCadena) {
    // Null or empty input throws.
    char tmpMayuscula=Character.toUpperCase(aCadena.charAt(0));
    return new String(new Character(tmpMayuscula).toString()+aCadena.substring(1));
  }
  
  /**
   * Obtiene el valor correspondiente al name que se le pasa como parámetro de una URL del tipo: x=a&y=b&z=ccc&...
   * @param url Es la cadena donde está el string completo
   * @param name es el nombre del parámetro que se quiere obtener
   * @return el valor del parametro
   */
  public static String getUrlParameter(String url, String name){
	  String value = "";
	  
	  StringTokenizer st = null;
	  
	  /*1º Se divide en parámetros.*/
	  st = new StringTokenizer(url, "?");
	  
	  /*De debe de resultar en 2 tokens*/
	  if (st.countTokens() == 2){
		  /*El primero de ellos es la dirección.*/
		  st.nextToken();
		  
		  /*El siguiente son el conjunto de pares clave valor.*/
		  st = new StringTokenizer(st.nextToken(), "&");
		  
		  StringTokenizer stParm;
		  
		  while (st.hasMoreTokens()){
			  /*Se descompone en el par de la clave y valor.*/
			  stParm = new StringTokenizer(st.nextToken(), "=");
			  
			  // The value ends at the next '=' and is not URL-decoded. "p?x=a&y=b" with "y" gives
			  // "b". A missing name, "x=", or a URL that does not split into exactly two parts on
			  // '?' gives "".
			  if (stParm.nextToken().equals(name)){
				  value = stParm.hasMoreTokens() ? stParm.nextToken() : "";
				  break;
			  }
		  }
	  }
	  
	  return value;
  }
}

/*
 * Static text helpers that replace every occurrence of a substring, convert any object to
 * upper-case or trimmed text while tolerating null, and escape a string for a JavaScript literal
 * or for HTML. The methods share no state and never call one another, so each can be used on its
 * own and in any order. Results are built one match or one character at a time, and each method
 * has its own rule for null input.
 */
package com.map.j2ee.util;

/**
 * Utilidades para formateo de texto.
 */
public class FormatText {

    /**
     * @param source   	cadena original
     * @param s    		cadena a reemplazar
     * @param r    		cadena por la que se reemplaza
     * @return         String con sustituciones
     */
    public static String subst(String source, String s, String r) {
      // Holds the result, which is built up as each match is found: the text before the match is
      // added, followed by the replacement.
      String str = "";
      int i = source.indexOf(s);
      int from = 0;
      int sLen = s.length();

      // The next search starts just after the previous match, so matches never overlap. For
      // example, subst("aaa", "aa", "b") finds "aa" at index 0, adds "b" and sets from to 2; the
      // search from index 2 finds nothing, so the result is "ba".
      while ( (i = source.indexOf(s, from)) >= 0) {
        str += source.substring(from, i) + r;
        from = i + sLen;
      }
      // Adds the text after the last match; when s never occurs, this is the whole of source.
      str += source.substring(from);
      return str;
    }
    
   /**
    * @param obj objeto a traducir
    * @return String cadena resultado.
    */
   public static String upperText(Object obj){
       // A null argument returns null here, whereas trimString returns an empty string, so callers
       // must handle a null result from this method.
       if (obj == null){
           return null;
       }else{
           // toString is applied first, so any object works; toUpperCase without an argument uses
           // the JVM's default locale, so some letters can convert differently on different
           // machines.
           return obj.toString().toUpperCase();
       }
   }

   /**
    * @param obj objeto a traducir
    * @return String cadena resultado.
    */
   public static String trimString(Object obj){
       // Null becomes "" so the result can be concatenated or compared without a null check; for
       // example, trimString("  ab ") gives "ab".
       if (obj == null){
           return "";
       }else{
           return obj.toString().trim();
       }
   }

   /**
    * Retorna el texto convertido para incluirlo dentro de un script de Javascript,
    * escapando las comillas simples ('), comillas dobles ("), las barras invertidas
    * y los cambios de línea
    * 
    * @param text Cadena de texto de entrada
    * @return Cadena de texto resultante
    */
   public static String toJavaScript(String text) {
        // Each input character is appended once, in order, either as it is or with an escape, so
        // the output is at least as long as the input.
        StringBuffer buffer = new StringBuffer();
        // Null input skips the loop and reaches the else branch, which returns null rather than an
        // empty string.
        if (text != null) {
           int len = text.length();
           char c;
           for (int i = 0; i < len; i++) {
              c =  text.charAt(i);
              switch(c) {
                case '"':
                case '\'':
                case '\\':
                    // A backslash is placed before the quote or backslash itself, so the input
                    // it's becomes it\'s and a single backslash becomes two. This keeps the text
                    // valid inside either single-quoted or double-quoted script strings.
                    buffer.append("\\" + c);
                    break;
                // Line ends are escaped; other control characters pass through unchanged.
                case '\n':
                    buffer.append("\\n");
                    break;
                case '\r':
                    buffer.append("\\r");
                    break;
                default:
                    buffer.append(c);
                    break;
              }
           }
        } else {
           return text;
        }
        // Only reached for non-null input; an empty input string gives an empty result.
        return buffer.toString();
    }

   /**
    * Retorna el texto convertido a sus códigos HTML correspondientes.
    * 
    * @param text Cadena de texto de entrada
    * @return Cadena de texto resultante
    */
   public static String toHTML(String text) {
     // Starts empty and is returned unchanged for null input, unlike toJavaScript, which returns
     // null in that case.
     String rStr = "";
     if (text != null) {
        int len = text.length();
        char c;
        // Each character is handled exactly once and the result grows by one entity or one
        // character per pass. For example, "<a & b>" becomes "&lt;a&#32;&amp;&#32;b&gt;".
        for (int i = 0; i < len; i++) {
           c =  text.charAt(i);
           // Each character is replaced independently, so '&' in the input always becomes "&amp;"
           // and existing entities such as "&lt;" are escaped a second time.
           switch(c) {
             case '|':
               rStr += "&brvbar;";
               break;
             case '<':
               rStr += "&lt;";
               break;
             case '>':
               rStr += "&gt;";
               break;
             // Backslash and apostrophe use numeric references because they have no named entity
             // in the set used here.
             case '\\':
               rStr += "&#92;";
               break;
             case '&':
               rStr += "&amp;";
               break;
             case '"':
               rStr += "&quot;";
               break;
             case '\'':
               rStr += "&#39;";
               break;
             // Spaces become numeric references, so "a b" turns into "a&#32;b".
             case ' ':
               rStr += "&#32;";
               break;
             // From here on, the cases map Latin-1 letters and symbols to their named HTML
             // entities. Any character that has no case, including some in this range such as '°'
             // or 'å', reaches the default branch and is copied unchanged.
             case '¡':  // 161
               rStr += "&iexcl;";
               break;
             case '¢':
               rStr += "&cent;";
               break;
             case '£':
               rStr += "&pound;";
               break;
             case '¤':
               rStr += "&curren;";
               break;
             case '¥':
               rStr += "&yen;";
               break;
             case '§':
               rStr += "&sect;";
               break;
             case '©':  // 169
               rStr += "&copy;";
               break;
             case 'ª':  // 170
               rStr += "&ordf;";
               break;
             case '«':  // 171
               rStr += "&laquo;";
               break;
             case '¬':  // 172
               rStr += "&not;";
               break;
             case '®':  // 174
               rStr += "&reg;";
               break;
             case '¯':  // 175
               rStr += "&macr;";
               break;
             case '±':  // 177
               rStr += "&plusmn;";
               break;
             case '²':  // 178
               rStr += "&sup2;";
               break;
             case '³':
               rStr += "&sup3;";
               break;
             // The acute accent is written as a numeric reference, while its neighbours use named
             // entities.
             case '´':  // 180
               rStr += "&#180;";
               break;
             case 'µ':  // 181
               rStr += "&micro;";
               break;
             case '¶':
               rStr += "&para;";
               break;
             case '·':
               rStr += "&middot;";
               break;
             case '¸':  // 184
               rStr += "&cedil;";
               break;
             case '¹':
               rStr += "&sup1;";
               break;
             case 'º':  // 186
               rStr += "&ordm;";
               break;
             case '»':
               rStr += "&raquo;";
               break;
             case '¼':
               rStr += "&frac14;";
               break;
             case '½':
               rStr += "&frac12;";
               break;
             case '¾':
               rStr += "&frac34;";
               break;
             case '¿':
               rStr += "&iquest;";
               break;
             // Upper-case accented letters come next, each with a named entity whose case matches
             // the letter, so 'Á' gives "&Aacute;" and 'á' gives "&aacute;".
             case 'À':
               rStr += "&Agrave;";
               break;
             case 'Á':
               rStr += "&Aacute;";
               break;
             case 'Ã':  // 195
               rStr += "&Atilde;";
               break;
             case 'Ä':
               rStr += "&Auml;";
               break;
             case 'Å':
               rStr += "&Aring;";
               break;
             case 'Æ':
               rStr += "&AElig;";
               break;
             case 'Ç':
               rStr += "&Ccedil;";
               break;
             case 'È':
               rStr += "&Egrave;";
               break;
             case 'É':  // 201
               rStr += "&Eacute;";
               break;
             case 'Ê':
               rStr += "&Ecirc;";
               break;
             case 'Ë':
               rStr += "&Euml;";
               break;
             case 'Ì':
               rStr += "&Igrave;";
               break;
             case 'Í':
               rStr += "&Iacute;";
               break;
             case 'Î':
               rStr += "&Icirc;";
               break;
             case 'Ï':
               rStr += "&Iuml;";
               break;
             case 'Ð':
               rStr += "&ETH;";
               break;
             case 'Ñ':
               rStr += "&Ntilde;";
               break;
             case 'Ò':
               rStr += "&Ograve;";
               break;
             case 'Ó':
               rStr += "&Oacute;";
               break;
             case 'Ô':
               rStr += "&Ocirc;";
               break;
             case 'Õ':  // 213
               rStr += "&Otilde;";
               break;
             case 'Ö':
               rStr += "&Ouml;";
               break;
             case '×':  // 215
               rStr += "&times;";
               break;
             case 'Ø':
               rStr += "&Oslash;";
               break;
             case 'Ù':
               rStr += "&Ugrave;";
               break;
             case 'Ú':
               rStr += "&Uacute;";
               break;
             case 'Û':
               rStr += "&Ucirc;";
               break;
             case 'Ü':
               rStr += "&Uuml;";
               break;
             case 'Ý':
               rStr += "&Yacute;";
               break;
             case 'Þ':
               rStr += "&THORN;";
               break;
             case 'ß':
               rStr += "&szlig;";
               break;
             // Lower-case accented letters follow and mirror the upper-case block above. The
             // output for a letter such as 'ñ' is "&ntilde;".
             case 'à':
               rStr += "&agrave;";
               break;
             case 'á':
               rStr += "&aacute;";
               break;
             case 'â':
               rStr += "&acirc;";
               break;
             case 'ã':
               rStr += "&atilde;";
               break;
             case 'ä':
               rStr += "&auml;";
               break;
             case 'æ':  // 230
               rStr += "&aelig;";
               break;
             case 'ç':
               rStr += "&ccedil;";
               break;
             case 'è':
               rStr += "&egrave;";
               break;
             case 'é':
               rStr += "&eacute;";
               break;
             case 'ê':
               rStr += "&ecirc;";
               break;
             case 'ë':
               rStr += "&euml;";
               break;
             case 'ì':  // 236
               rStr += "&igrave;";
               break;
             case 'í':
               rStr += "&iacute;";
               break;
             case 'î':
               rStr += "&icirc;";
               break;
             case 'ï':
               rStr += "&iuml;";
               break;
             case 'ð':
               rStr += "&eth;";
               break;
             case 'ñ':
               rStr += "&ntilde;";
               break;
             case 'ò':
               rStr += "&ograve;";
               break;
             case 'ó':
               rStr += "&oacute;";
               break;
             case 'ô':
               rStr += "&ocirc;";
               break;
             case 'õ':
               rStr += "&otilde;";
               break;
             case 'ö':  // 246
               rStr += "&ouml;";
               break;
             case '÷':
               rStr += "&divide;";
               break;
             case 'ø':
               rStr += "&oslash;";
               break;
             case 'ù':
               rStr += "&ugrave;";
               break;
             case 'ú':
               rStr += "&uacute;";
               break;
             case 'û':  // 251
               rStr += "&ucirc;";
               break;
             case 'ü':
               rStr += "&uuml;";
               break;
             case 'ý':
               rStr += "&yacute;";
               break;
             case 'þ':
               rStr += "&thorn;";
               break;
             case 'ÿ':
               rStr += "&yuml;";
               break;
             // Characters outside the cases above are copied as they are, which includes ASCII
             // letters, digits, tabs, line breaks and all other non-ASCII characters.
             default:
                 rStr += c;
                 break;
           }
        }
     } else {
       // Only reached for null input; the empty accumulator is returned, so this method never
       // returns null.
       return rStr;
     }
     // Non-null input ends here; an empty input string gives an empty result.
     return rStr;
  }
}

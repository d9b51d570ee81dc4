package com.map.j2ee.transformation.xml.model;

/**
 * Rellena el valor con un caracter delimitado hasta alcanzar un tamaño final.
 * Se definen dos metodos de alineacion:
 * Metodo 1 - Izquierda: rellena la cadena inicial por la izquierda con el caracter indicado.
 * Metodo 2 - Derecha: rellena la cadena inicial por la derecha con el caracter indicado.
 * Si la cadena ya alcanza o supera el tamaño final se devuelve sin cambios.
 */
public class Padding extends SingleValueSingleElementTransform
{
   // --------------------------------------------------- Instance Variables
   private char cCharacter = BLANC;
   /**
    * Starts as LEFT; the setters never store any other value than LEFT or RIGHT, so transformValue
    * only has to test for LEFT.
    */
   private Short cByWhere = LEFT;
   /**
    * Stays null only when the no-argument constructor is used and setFinalSize is never called;
    * the other constructors turn null into 0.
    */
   private Integer cFinalSize;
   
   // --------------------------------------------------------- Static Variables
   /** Caracter BLANC */
   private static final char BLANC = ' '; 
   /** Considerar las caracteres del str por la izquierda */
   public static final Short LEFT = new Short("0");
   /** Considerar las caracteres del str por la Derecha */
   public static final Short RIGHT = new Short("1");
   
   /** Considerar las caracteres del str por la izquierda */
   public static final String sLEFT = new String("left");
   /** Considerar las caracteres del str por la Derecha */
   public static final String sRIGHT = new String("right");
   
   // --------------------------------------------------------- Properties
   /**
    * @return caracter por el que rellenar
    */
   public String getCharacter ()
   {
      return new Character(this.cCharacter).toString();
   }
   /**
    * Setea el caracter a rellenar
    */
   public final void setCharacter (String pCharacter)
   {
      // Only the first character is kept, so "ab" pads with 'a'; null or "" falls back to a blank.
      this.cCharacter = ((pCharacter != null) && !("".equals(pCharacter)))?pCharacter.charAt(0):BLANC;
   } 
   
   /**
    * @return tipo por donde rellenar
    */   
   public Short getByWhereShort()
   {
      return this.cByWhere;
   }

   /**
    * @return tipo por donde rellenar
    */   
   public String getByWhere()
   {
      // Any value other than LEFT or RIGHT reads back as "left", matching the default used by the
      // setters.
      return (LEFT.equals(this.cByWhere))?(sLEFT):((RIGHT.equals(this.cByWhere))?(sRIGHT):sLEFT);
   }
   /**
    * Setea por donde rellenar; si no es LEFT ni RIGHT se toma LEFT
    */
   public final void setByWhereShort(Short pByWhere)
   {
      this.cByWhere = ((((pByWhere == null) ||
                         (!LEFT.equals(pByWhere) && !RIGHT.equals(pByWhere)))))?LEFT:pByWhere;
   }
   /**
    * Setea por donde rellenar a partir de su nombre; si no es "left" ni "right" se toma LEFT
    */
   public void setByWhere(String pByWhere)
   {
      // Matching is exact and case-sensitive, so "LEFT" or " right" fall back to LEFT.
      this.cByWhere = (((pByWhere == null) ||
            (!sLEFT.equals(pByWhere) && !sRIGHT.equals(pByWhere))))?LEFT:((sLEFT.equals(pByWhere))?LEFT:RIGHT);
   } 
   /**
    * @return tamaño final
    */   
   public Integer getFinalSize()
   {
      return this.cFinalSize;
   }   
   
   /**
    * Setea el tamaño final al que se llenar  la cadena
    */
   public final void setFinalSize(Integer pFinalSize)
   {
      // A null size becomes 0, which makes every input come back unpadded.
      this.cFinalSize = (pFinalSize == null)?new Integer(0):pFinalSize; 
   }   
      
   // --------------------------------------------------------- Metodos de Transform
   /**
    * Devuelve el relleno necesario para que una cadena de la longitud dada
    * alcance el tamaño final; vacio si ya lo alcanza.
    */
   private StringBuffer getPadding(int pLongitudActual)
   {
      StringBuffer paddingFinal = new StringBuffer();
      // Settings are read from the referenced rule, not from this instance, so a rule defined by
      // reference pads with the target's character and size.
      if ((getRefTrans().getFinalSize().intValue() - pLongitudActual) > 0)
      {
         char caracter = getRefTrans().getCharacter().charAt(0);
         // Length is finalSize minus current length, e.g. size 10 and "123" gives 7 pad
         // characters.
         char[] padding = new char[getRefTrans().getFinalSize().intValue() - pLongitudActual];
         for (int i = 0; i < padding.length; i++)
         {
            padding[i] = caracter;
         }
         paddingFinal.append(padding);
         return paddingFinal;
      }
      else
      {
         return paddingFinal;
      }
   }
   
   /**
    * Aplica la transformacion de si misma a un objeto 
    * @param pInValue Objeto a transformar, string o stringbuffer
    * @return objeto salida, cadena rellenada con <<caracter>> R (hasta el final) o L (desde el inicio)
    * forma: objeto segun el tipo entrada          
    */
   public Object transformValue(Object pInValue)
   {
      Object finalString = null;
      StringBuffer padding = null;
      if (pInValue != null)
      {
         if (pInValue instanceof StringBuffer)
         {
            StringBuffer inValue = (StringBuffer)pInValue;
            padding = getPadding(inValue.length());
            // LEFT means the padding goes before the value ("123" becomes "0000000123"); RIGHT
            // appends it after.
            if (getRefTrans().getByWhereShort().equals(LEFT))
            {
               padding.append(inValue);
            }
            else
            {
               // The cast to Object makes insert use the buffer's string form, so the input
               // StringBuffer itself is never changed.
               padding.insert(0, (Object)inValue);
            }
            // A StringBuffer input returns a new StringBuffer, while any other input returns a
            // String.
            finalString = padding;
         }
         else
         {
            String inValue = null;
            if (pInValue instanceof String)
            {
               inValue = (String)pInValue;
            }
            else
            {
               // Non-string values are padded using their toString() form, e.g. a number 5 with
               // size 3 and '0' gives "005".
               inValue = pInValue.toString();
            }
            padding = getPadding(inValue.length());
            if (getRefTrans().getByWhereShort().equals(LEFT))
            {
               padding.append(inValue);
            }
            else
            {
               padding.insert(0, inValue);
            }
            finalString = padding.toString();
         }
      }
      // A null input returns null, never padding alone.
      return finalString;         
   }    
   
   /**
    * Constructor por defecto
    */
   public Padding()
   {
      super();
   }
   
   /**
    * Constructor por nombre de regla
    * @param pCharacter
    * @param pByWhere
    * @param pFinalSize
    */
   public Padding(String pName, String pRef, String pInputAttribute, String pOutputAttribute, String pCharacter, Short pByWhere, Integer pFinalSize)
   {
      super(pName, pRef, pInputAttribute, pOutputAttribute);
      setCharacter(pCharacter);
      setByWhereShort(pByWhere);
      setFinalSize(pFinalSize);      
   }
   
   /**
    * Devuelve la referencia de la transformacion real.
    * @return Devuelve la referencia de la transformacion real.
    */         
   private Padding getRefTrans()
   {
      return (Padding)getRefTransform();
   }         
   
   /**
    * Constructor por nombre de atributo entrada-salida
    * @param pCharacter
    * @param pByWhere
    * @param pFinalSize
    */
   public Padding(String pInputAttribute, String pOutputAttribute, String pCharacter, Short pByWhere, Integer pFinalSize)
   {
      super(pInputAttribute, pOutputAttribute);
      setCharacter(pCharacter);
      setByWhereShort(pByWhere);
      setFinalSize(pFinalSize);
   }    
   
   /**
    * Constructor simple
    * @param pCharacter
    * @param pByWhere
    * @param pFinalSize
    */
   public Padding(String pCharacter, Short pByWhere, Integer pFinalSize)
   {
      setCharacter(pCharacter);
      setByWhereShort(pByWhere);
      setFinalSize(pFinalSize);
   }   
   
   /**
    * A rule that only refers to another one needs no own size; otherwise finalSize must not be
    * null. This check only fails when the no-argument constructor left finalSize null.
    */
   protected boolean isValidRule()
   {      
      if (!Transform.isHaveInfo(getRef()))
      {
          if (getFinalSize() != null)
          {
             return true;
          }
         Transform.getLogger().error(new StringBuffer("No se han definido las propiedades obligatorias para la regla <<").
               append(((Transform.isHaveInfo(getName()))?getName():new StringBuffer("de classe ").append(getClass().getName()).toString())).
               append(">>: ").
               append("finalSize[").append(getFinalSize()).append("]").toString());
         return false;
      }
      return true;
   }   
}

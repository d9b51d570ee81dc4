package com.map.j2ee.transformation.xml.model;

import com.map.j2ee.xml.xsl.XSLTException;
import com.map.j2ee.xml.xsl.XSLTransformer;

import java.io.Reader;
import java.io.StringReader;

/**
 * Clase que representa una regla de transformación en base a una hoja de 
 * estilos XSL.
 * <br><b>Clausula FROM:</b> Un {@link java.io.Reader} que contiene un documento
 * XML o un {@link String} que tambien contiene un documento XML
 * <br><b>Clausula TO:</b> Un {@link java.io.Reader} que contiene un documento
 * XML. La interprtación de ese documento XML la tiene que hacer la clase
 * siguiente a la que accede al XML.
 * <br><b>Parametros:</b>
 * <br>- Nombre completo de la <code>HOJA DE ESTILO XSL</code>. <strong>IMPORTANTE:</strong>
 * La <code>hoja de estilo XSL</code> tiene que estar presente en el 
 * <code>CLASSPATH</code> correspondiente.
 * <br><b>Ejemplos:</b>
 * <pre>
 * StringBuffer ejemplo = new StringBuffer();
 * ejemplo.append("&#60;?xml version="1.0"?&#62;&#160;");
 * ejemplo.append("&#60;hello&#62;world&#60;/hello&#62;");
 * XSLTransform regla = new XSLTransform("XSLSencillo");
 * regla.transform(new StringReader(ejemplo.toString()));
 *</pre>
 * @see Transform
 * @see ObjectTransform
 * @see XSLTransformer
 */
public class XSLTransform extends ObjectTransform {

    /**
     * Es el nombre completo de la hoja de estilo, es obligatorio que la 
     * hoja de estilo se encuentre en el <code>CLASSPATH</code>.
     */
    private String sheet;
    
    /**
     * Constructor de instancias pasando el nombre de la regla, un puntero 
     * a la regla anterior que es la que la que llama y el nombre de la hoja
     * de estilo que es el trabajo principal o más correcto decir la 
     * razón del ser de la regla.
     * @param tName Es el nombre de la regla por el que se identificara.
     * @param tRef Es la regla que realiza la llamada<code>un puntero/link</code>
     * a la regla anterior 
     * @param pSheet Es el nombre de la hoja de estilo XSL.
     */
    public XSLTransform(final String tName, final String tRef,
            final String pSheet) {
        // The rule name and the reference to the calling rule are stored by the parent class
        // before the sheet is set.
        super(tName, tRef);
        // setSheet is final, so no subclass override can run here while the object is still being
        // built.
        setSheet(pSheet);
    }

    /**
     * Constructor de instancias a partir del nombre de la hoja de estilo.
     * Al no pasar el nombre de la regla se podra utilizar para trabajar 
     * con composiciones de reglas aunque el nombre de las reglas no se 
     * vincule con el nombre de la hoja de estilo.
     * @param pSheet Es el nombre de la hoja de estilo xsl.
     */
    public XSLTransform(final String pSheet) {
        // No rule name is given, so error messages fall back to the class name.
        super();
        setSheet(pSheet);
    }

    /**
     * Constructor que establece los valores por defecto, 
     */
    public XSLTransform() {
        // The sheet stays null, so getSheetForWork looks it up in the referenced rule unless this
        // rule refers to itself.
        super();
    }

    /**
     * Implementación del método de transformación.
     * @param pInObject Es el objeto de entrada que se transformara en otro
     * objeto, {@link java.io.Reader}.
     * @return Es el objeto de salida, {@link java.io.Reader} 
     * @see Transform#transform(java.lang.Object)
     */
    public Object transform(final Object pInObject) {
        Object result = null;

        // Null input returns null without creating a transformer.
        if (pInObject != null) {
            try {
                // The Reader is passed as it is, and the transformer reads from it directly.
                if (pInObject instanceof Reader) {
                    // The sheet name is resolved at each call, not at construction, so a sheet set
                    // on the referenced rule later is still picked up.
                    result = new XSLTransformer().transform(getSheetForWork(),
                            (Reader) pInObject);
                } else if (pInObject instanceof String) {
                    result = new XSLTransformer().transform(getSheetForWork(),
                            new StringReader((String) pInObject));
                } else {
                    // Any other object is transformed through the text of its toString().
                    result = new XSLTransformer().transform(getSheetForWork(),
                            new StringReader(pInObject.toString()));
                }
            } catch (XSLTException xslte) {
                // Transformation errors are logged and not rethrown. The result stays null, so
                // callers get null both for null input and for a failed transformation.
                Transform.getLogger().error(
                        "Error al transformar en la regla <<"
                                + (Transform.isHaveInfo(getName()) ? getName()
                                        : "de classe " + getClass().getName())
                                + ">>. Error: " + xslte.toString());
            }
        }

        return result;
    }

    /**
     * Mira si la regla es valida para ser ejecutada.
     * Siempre se considera valida.
     * @see Transform#isValidRule()
     * @return Retorna true
     */
    protected boolean isValidRule() {
        // This rule is always valid; a missing sheet only shows up when transform runs.
        return true;
    }

    public String getSheet() {
        return sheet;
    }

    /**
     * Se le da un nombre a la hoja de estilos con la que se realizara 
     * transformación.
     * @param tSheet 
     * Es el nombre completo de la hoja de estilos.
     */
    public final void setSheet(final String tSheet) {
        sheet = tSheet;
    }
    
    private XSLTransform getRefTrans(){
        // The cast throws ClassCastException if the referenced rule is not an XSLTransform.
        return (XSLTransform)getRefTransform();
    }
    
    /**
     * Obtenemos el nombre de la hoja de mapeo que se utilizara para transformar 
     * el objeto de entrada.
     *<br /><br /><b><i>
     * Es importante pensar que hasta que no es llamado el metodo 
     * {@link #transform(Object)} no debe contener datos ya que es el momento en el 
     * que la clase tiene que disponer de datos suficientes para trabajar. 
     * Por lo tanto no es recomendable llamar a esta metodo antes de que 
     * la transformación se inicialice.
     * </i></b>
     *<br /><b>Importante:</b>
     * En caso que la regla pueda trabajar sin el nombre de la hoja de mapeo 
     * volvera a mirar si puede obtener el dato desde la regla anterior y asi 
     * sucesivamente.
     * <br>Con esto conseguimos realizar rules que proporcionen una herencia de 
     * atributos para realizar una flexibilidad de desarrollo, en nuestro caso 
     * evitar qu`se tenga que introducir más atributos del preciso.
     * <br></br><b><i>Ej.Usando composiciones nosotros introducimos la hoja de 
     * mapping en la regla que utilizara para mapear el objeto de entrada 
     * pero ...como obtenemos su valor en las reglas siguientes creadas 
     * para el mismo trabajo?
     * <br>Para no tener que estar indicando la hoja en cada regla solo 
     * tendremos que poner la hoja una vez y poder utilizar el nombre de 
     * la hoja que figura en la primera regla.</i></b>
     * @return <code>String</code> Nombre completo de la hoja de estilos 
     * que se desea utilizar.
     */
    private String getSheetForWork(){
        // When isHaveInfo finds no sheet on this rule, the lookup moves up the reference chain. It
        // stops at the first rule that has a sheet, or at a rule that refers to itself, which
        // returns its own sheet even if that is empty.
        return (!Transform.isHaveInfo(getSheet()) && !isRefTransformSelf() 
                ? getRefTrans().getSheetForWork()
                : getSheet());
    }    
}

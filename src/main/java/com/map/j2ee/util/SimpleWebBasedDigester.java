package com.map.j2ee.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import org.apache.commons.digester.Digester;
import org.apache.log4j.Logger;
import org.xml.sax.InputSource;

/**
 * Permite la carga de un fichero xml de forma que su
 * contenido pasa a ser una collección de elementos.
 */
public abstract class SimpleWebBasedDigester extends Digester {

  private static Logger logger = Logger.getLogger(SimpleWebBasedDigester.class);
  private String key;
  private Collection collection;

  /**
   * Define un objeto decriptor que contiene el directorio a donde se debe enlazar para
   * hacer la llamada add del Digester.
   */
  public class ObjectDescriptor {

    private Class clazz;
    private String elementPath;

    /**
     * Obtiene la clase que se va a crear
     * @return clase de los elementos creados por el <code>Digester</code>
     */
    public Class getClazz() {
      return clazz;
    }

    /**
     * Especifica la clase que se va a crear
     * @param clazz the class to be set
     */
    public void setClazz(Class clazz) {
      this.clazz = clazz;
    }
    /**
     * Obtiene el elemento path del decriptor
     * @return elementPath donde engancha el <code>Digester</code> el <code>add</code>
     */
    public String getElementPath() {
      return elementPath;
    }

    /**
     * Especifica en donde enganchará el <code>add</code> el <code>Digester</code>
     * @param elementPath the elementPath to be set
     */
    public void setElementPath(String elementPath) {
      this.elementPath = elementPath;
    }
  }

  /**
   * Obtiene la colección resultado final una vez parseado el xml.
   *
   * @return the collection
   */
  public Collection getCollection() {
    return this.collection;
  }

  /**
   * Crea un nuevo objecto <code>SimpleWebBasedDigester<code>.
   *
   * <p>Este constructor sólamente se puede llamar desde una clase que herede,
   * para inicializar su implementación.
   */
  protected SimpleWebBasedDigester() {
    // Validation is off, so the input is not checked against a DTD or schema.
    setValidating(false);
    // This digester becomes the root of the object stack, so the addSetNext rule in digest calls
    // this.add for every element built.
    push(this);
    // The list is created here. Every constructor reaches this point through this(), before any
    // parsing adds to it.
    collection = new ArrayList();
  }

  /**
   *
   * Crea un nuevo objecto <code>SimpleWebBasedDigester<code>.
   * @param aWhere contiene la dirección del fichero xml a parsear
   */
  public SimpleWebBasedDigester(String aWhere) {
   this();
   // Parsing runs inside the constructor, so a subclass's initializeItem and otherItemDefinitions
   // run before the subclass's own field initializers. For a missing resource, getResourceAsStream
   // returns null. The parse error is then only logged and the collection stays empty.
   digest(new InputSource(this.getClass().getClassLoader().getResourceAsStream(aWhere)));
  }

  /**
   * Crea un nuevo objecto <code>SimpleWebBasedDigester<code>.
   *
   * @param aContext es el contexto web de la aplicación donde va a quedar guardado
   *  el resultado.
   * @param aWhere contiene la dirección del fichero xml a parsear
   * @param aKey ótorga la clave del objeto en el contexto web
   */
  public SimpleWebBasedDigester(ServletContext aContext, String aWhere,String aKey) {
    this(aWhere);
    key = aKey;
    if(aKey != null) {
      // Stored after parsing, so the attribute already holds every element. It is the same live
      // list, so later add calls show up in it.
      aContext.setAttribute(aKey,getCollection());
    }
  }

  /**
   * Crea un nuevo objecto <code>SimpleWebBasedDigester<code>.
   *
   * @param aSession es la sesión web donde se va a almacenar
   * @param aWhere contiene la dirección del fichero xml a parsear
   * @param aKey ótorga la clave del objeto en el contexto web
   */
  public SimpleWebBasedDigester(HttpSession aSession, String aWhere,String aKey) {
    this(aWhere);
    key = aKey;
    if(aKey != null) {
      aSession.setAttribute(aKey,getCollection());
    }

  }

  /**
   * Procesa el contenido de un fichero xml
   * @param path Ruta del fichero a procesar
   */
  
  public void digest(String path){
	 try{
		 File input = new File(path);
		  
		 BufferedInputStream finp = new BufferedInputStream(new FileInputStream(input)); 
         digest(new InputSource(finp));
	  
	 }catch(Exception e){
		 // Errors are logged, not thrown. The caller sees only a collection without the file's
		 // elements.
		 logger.error("Error",e);
	 }
  }
  
  /**
   * Este método debe llamarse después de lo constructores
   * @param input Le indica que se está trabajando con ficheros
   */
  public final void digest(InputSource input) {
    try {
    	
      // Define a record of patterns
      ObjectDescriptor descr = new ObjectDescriptor();
      // initializeItem must set both the element path and the class before the rules are
      // registered. Every call to this method adds these rules again.
      this.initializeItem(descr);
      this.addObjectCreate(descr.getElementPath(),descr.getClazz());
      this.addSetProperties(descr.getElementPath());
      this.otherItemDefinitions();
      // Registered last, so add receives the object after its attributes and nested elements have
      // been processed.
      this.addSetNext(descr.getElementPath(),"add");
      // Process the input XML
      this.parse(input);
      
    } catch(Exception e) {
    	logger.error("Error",e);
    }
  }

 /**
   * Añade un elemento al a colecci[on
   *
   * @param o the object added
   */
  public void add(Object o) {
    collection.add(o);
    
  }

  /**
   * Permite definir si se desea hacer un procesamiento por cada una de las llamadas al <code>add()</code>.
   * Por defecto vale <code>false</code> si el usuario lo sobreescribe <code>otherItemDefinitions</code> deberá
   * añadirse el captura de sus eventos.
   *
   * @return can Pide definir un procesamiento mientras se va leyendo la información
   */
  public boolean processItem(Digester digester) {
		return false;
}

  /**
   * Inicializa el descriptor de los elementos a crear.
   */
  public abstract void initializeItem(ObjectDescriptor descriptor);

  /**
   * Habilita la posibilidad de hacer otras sentencias del Digester.
   * Método vacío para ser sobrecargado
   */
  public void otherItemDefinitions() {
  }

}

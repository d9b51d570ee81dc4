package com.map.j2ee.util;

import com.map.j2ee.exceptions.FrameworkException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

/**
 * Static helpers that call public getters, setters and other methods by name through reflection.
 */
public class UtilReflection {
	
/**
 * Asigna unos valores a los atributos de un objeto mediante llamadas
 * introspectivas al objeto
 * <p>
 *
 * @param anObjeto  es el objeto sobre el cual se quiere hacer el set
 * @param anAtributo  Es un nombre de atributo del objeto que queremos obtener
 * @param aValor es el valor que se pone en el atributo 
 */
public static void doSet(Object anObjeto, String anAtributo, Object aValor) throws Exception {

  /*Se crean los valores de los parámetros necesarios para hacer la invocación.*/
  Class[] tipoParametros = {aValor.getClass()};
  Method metodo = null;
  Object[] argumentos= {aValor} ;
  Class c=anObjeto.getClass();

  /*se capitaliza el atributo*/
  String tmpAtributoUpper=StringUtil.capitalize(anAtributo);

  /*Se crea el nombre del método a llamar con la cadena "set" + atributo.*/
  String tmpNombreMetodo = "set" + tmpAtributoUpper;

  /*Se hace la llamada para obtener el método. si no puede avisa que no existe.*/
  try {
    // The parameter type is the exact runtime class of aValor. A setter declared with a supertype,
    // an interface or a primitive, such as setEdad(int) for an Integer, is not found. A null
    // aValor fails earlier with a NullPointerException.
    metodo = c.getMethod(tmpNombreMetodo,tipoParametros);
  }
  catch (NoSuchMethodException nsmExc){
    throw new Exception("No existe el m\u00e9todo set " +tmpNombreMetodo );
  }

  /*Se invoca el método en el objeto. Si no se puede avisa. Como puede ser un error en la invocación al
  método o que el método no es público.*/
  try{
    metodo.invoke(anObjeto,argumentos);
  }
  catch (InvocationTargetException itExc){
    throw new Exception("Excepci\u00f3n en la invocacion del m\u00e9todo " +tmpNombreMetodo +" sobre el objeto");
  }
  catch (IllegalAccessException iaExc){
    throw new Exception("Acceso al m\u00e9todo " + tmpNombreMetodo + " ilegal, no es public");
  }
}
/**
* Obtiene un objeto donde el anAtributo es una navegacion de objetos por ejemplo anATibuto.getBo().getBe()...
* <p>
*
* @param anObjeto  Es el objeto que se quiere obtener sus atributos
* @param anAtributo Es un nombre de atributo del objeto que queremos obtener
* @return  el objeto del atributo del objeto que la persiste.
*/
public static Object doGet(Object anObjeto, String anAtributo) throws Exception {
  // Each dot-separated part is one getter: "cliente.direccion" calls getCliente().getDireccion().
  // An empty path returns anObjeto itself. A null along the path fails at the next step with a
  // NullPointerException.
  Object tmpObjeto = anObjeto;
  String tmpAtributo = anAtributo;
  StringTokenizer strtok = new StringTokenizer(anAtributo,".");

  while (strtok.hasMoreTokens()) {
    tmpObjeto = doGetInternal(tmpObjeto, strtok.nextToken());
  }
  return tmpObjeto;
}

private static Object doGetInternal(Object anObjeto, String anAtributo) throws Exception {


  Class[] tipoParametros = new Class[0];
  Method metodo = null;
  Object[] argumentos = new Object[0];
  String args = null;

  /*Un atributo de la forma nombre(a,b) indica un getter con argumentos de tipo String.*/
  if(anAtributo.matches(".+\\(.+\\)")) {
    // "nombre(a,b)" calls getNombre(String,String) with "a" and "b". Arguments are not trimmed and
    // cannot contain '.' or ',', since both are split first. Empty "()" does not match, so "x()"
    // looks for a method literally named "getX()".
    args = anAtributo.substring(anAtributo.indexOf('(') + 1,anAtributo.indexOf(')'));
    anAtributo = anAtributo.split("\\(.+\\)")[0];
  }

  if(args != null) {
    argumentos = args.split(",");
    tipoParametros = new Class[argumentos.length];
    for(int i=0;i<tipoParametros.length;i++) {
      tipoParametros[i] = String.class;
    }

  }


  Class c = anObjeto.getClass();

  /*se capitaliza el atributo*/
  String tmpAtributoUpper=StringUtil.capitalize(anAtributo);

  /*Se crea el nombre del método a llamar con la cadena "get" + atributo.*/
  String tmpNombreMetodo = "get" + tmpAtributoUpper;

  /*Se hace la llamada para obtener el método. si no puede avisa que no existe.*/
  try {
    metodo = c.getMethod(tmpNombreMetodo,tipoParametros);
  }
  catch (NoSuchMethodException nsmExc){
    throw new Exception("El metodo "+tmpNombreMetodo+" no existe");
  }

  /*Se invoca el método en el objeto. Si no se puede avisa. Como puede ser un error en la invocación al
  método o que el método no es público.*/
  try{
    return metodo.invoke(anObjeto, argumentos);
  }
  catch (InvocationTargetException itExc){
    throw new Exception("Error al invocar el m\u00e9todo "+ tmpNombreMetodo);
  }
  catch (IllegalAccessException iaExc){
    throw new Exception("Acceso al m\u00e9todo "+tmpNombreMetodo +" ilegal, no es public");
  }
}
/**
 * Ejecuta un método de un objeto
 * <p>
 *
 * @param anObjeto  es el objeto sobre el cual se quiere hacer el set
 * @param aMetodo  Es e nombre del método que se quiere ejecutar
 * @param anAtributo  es con respecto al método  como lo pondremos al lado del nombre del método
 * @param aValor es el valor que se pone en el atributo
 */
public static Object doMethod(Object anObjeto, String aMetodo, String anAtributo, Object aValor)
  throws Exception {

  Class[] tipoParametros = {aValor.getClass()};
  Method metodo = null;
  Object[] argumentos = {aValor};
  String tmpNombreMetodo = aMetodo;

  /*Se saca el nombre de la clase del objeto*/
  Class c = anObjeto.getClass();

  /*se hace las modificaciones al metodo*/
  if (anAtributo!=null){
    String tmpAtributoUpper=StringUtil.capitalize(anAtributo);
    // Example: ("add", "item", v) calls addItem with v. With a null anAtributo, aMetodo is used
    // unchanged. The same exact-type rule as in doSet applies.
    tmpNombreMetodo = aMetodo + tmpAtributoUpper;
  }

  /*Se hace la llamada para obtener el método. si no puede avisa que no existe.*/
  try {
    metodo = c.getMethod(tmpNombreMetodo,tipoParametros);
  }
  catch (NoSuchMethodException nsmExc) {
    throw new Exception("No existe el m\u00e9todo " + tmpNombreMetodo);
  }

  /*Se invoca el método en el objeto. Si no se puede avisa. Como puede ser un error en la invocación al
  método o que el método no es público.*/


  try {
    return metodo.invoke(anObjeto, argumentos);
  }
  catch (InvocationTargetException itExc) {
    throw new Exception("Excepci\u00f3n en la invocacion del m\u00e9todo " + tmpNombreMetodo + " sobre el objeto");
  }
  catch (IllegalAccessException iaExc) {
    throw new Exception("Acceso al m\u00e9todo " + tmpNombreMetodo + " ilegal, no es public");
  }

}


/**
 * Se pasa el nombre de la clase y se crea el objeto
 * <p>
 *
 * @param aNombreClase
 * @return el objeto creado
 */
public static Object createObject(String aNombreClase) throws Exception {
  Object tmpObjeto = null;
  try {
    // Needs an accessible no-argument constructor. The class is resolved through this class's
    // loader.
    tmpObjeto = Class.forName(aNombreClase).newInstance();
  }
  catch (InstantiationException iExc) {
    throw new Exception("Error al instanciar el objeto de la clase:" + aNombreClase);
  }
  catch (IllegalAccessException iaExc) {
    throw new Exception("Acceso ilegal al crear objeto de la clase:" + aNombreClase);
  }
  catch (ClassNotFoundException cnfExc) {
    throw new Exception("La clase pasada " + aNombreClase + " no ha sido encontrada");
  }

  return tmpObjeto;
}

/**
 * Nos dice s existe o nno un método.
 * <p>
 *
 * @param aClase  es la clase de la cual queremos comprobar si existe el metodo
 * @param aNombreMetodo es el nombre del método a comprobar
 * @param aTipoParametros  es el tipo de los parametros que llama al método
 * @return resultado boolean con el resultado
 */
public static boolean existeMetodo(Class aClase, String aNombreMetodo, Class[] aTipoParametros){
  /*Se inicializa a false.*/
  boolean resultado=false;

  /*se hace la llamada para obtener el método. si se puede obtener el método el valor pasa a ser true.*/
  try {
    // Finds only public methods, declared or inherited.
    aClase.getMethod(aNombreMetodo,aTipoParametros);
    resultado=true;
  }
  catch (NoSuchMethodException nsmExc){
  resultado=false;
  }
  /*se retorna el resultado*/
  return resultado;
}

/**
* Nos devuelve si existe el método Get
* <p>
*
* @param aClase  es la clase de la cual queremos comprobar si existe el metodo
* @param anAtributo es atributo del método
* @return resultado boolean con el resultado
*/
public static boolean existeMetodoGet(Class aClase, String anAtributo){

  /*se inicializan los parametros para el método*/
  Class[] tmpTipoParametros = new Class[0];
  String tmpAtributoUpper=StringUtil.capitalize(anAtributo);
  String tmpNombreMetodo = "get" + tmpAtributoUpper;

  /*se llama al método genérico.*/
  return(existeMetodo(aClase,tmpNombreMetodo,tmpTipoParametros));
}

/**
* Nos devuelve si existe el método Set.
* <p>
*
* @param aClase  es la clase de la cual queremos comprobar si existe el metodo
* @param anAtributo es atributo del método
* @param aTpParametros es el tipo de parámetros que pide el metodo set
* @return resultado boolean con el resultado
*/
public static boolean existeMetodoSet(Class aClase, String anAtributo, Class[] aTpParametros){

  /*se inicializan los parámetros del método.*/
  String tmpAtributoUpper=StringUtil.capitalize(anAtributo);
  String tmpNombreMetodo = "set" + tmpAtributoUpper;
  /*se hace la llamda al método genérico*/
  return (existeMetodo(aClase,tmpNombreMetodo,aTpParametros));
}

public static Class getVOClass(ClassLoader loader, String name) throws FrameworkException {
  try {
    // Resolving through the given loader finds names visible to that loader rather than to this
    // class's loader.
    return loader.loadClass(name);
  } catch (ClassNotFoundException e) {
    throw new FrameworkException("",e);
  }
}

public static Class getVOClass(Object o,String name) throws FrameworkException {
  // Uses the loader of o's class. For JDK core classes that loader is null, and loadClass fails
  // with a NullPointerException.
  return getVOClass(o.getClass().getClassLoader(),name);
}
}

package com.map.j2ee.exceptions;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.LocaleProvider;
import com.opensymphony.xwork2.TextProvider;
import com.opensymphony.xwork2.TextProviderFactory;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Se encarga de la gestión de mensajes de error para
 * cuando una acción de Strut2 lanza una Excepción
 * Procesa una excepción y le devuelve detallado para que lo muestre la capa web
 *
 *
 */
public class ActionErrorMessageUtility implements LocaleProvider{
  /**
   * Shared by all instances for tracing how each exception is unwrapped.
   */
  static Logger logger = Logger.getLogger(ActionErrorMessageUtility.class);

  /**
   * Obtiene un Collection con la lista de errores resultado del procesamiento de la excepcion
   * recibida por parametro
   * @param e
   * @return
   */
  public Collection getActionErrors(Throwable e) {
    // Returns the message texts for an exception: the top exception's chain first, then each
    // child's chain in collection order.
    logger.info("<<<<<<Excepcion recibida>>>>>>>:" + e);
    Collection errors = new ArrayList();
    if (e instanceof BaseException) {
      logger.debug("ES UNA BaseException!");
      BaseException baseException = (BaseException)e;
      Collection <String> errores = new ArrayList<String>();
      processBaseException((BaseException)e, errores);
      errors.addAll(errores);
            //Procesa todas las excepcion hijas
      Collection exceptionCollection =   baseException.getExceptions();
      if(exceptionCollection != null && !exceptionCollection.isEmpty()) { //Si hay excepciones hijas las procesa
        Iterator iter = exceptionCollection.iterator();
        while(iter.hasNext()) {
          // Every child must be a BaseException; any other type fails this cast.
          BaseException subException = (BaseException)iter.next();
          Collection <String> errores1 = new ArrayList<String>();
          processBaseException(subException, errores1);
          errors.addAll(errores1);
        }
      }
      return errors;
    } else {//No es una BaseException
      logger.debug("NO ES UNA BaseException!");
      Throwable tmpException;
      // A reflective call wraps the real failure, so its target is processed instead of the
      // wrapper.
      if (e instanceof InvocationTargetException) {
        //Obtenemos la target exception
        InvocationTargetException eIn = (InvocationTargetException) e;
        logger.error("Error", eIn);
        tmpException = ((InvocationTargetException) e).getTargetException();
      } else {
        //Creamos una BaseException con la exception recibida como su causa raiz
        String[] args = new String[1];
        args[0] = e +"";
        // Any other throwable is wrapped with a null key, so only its string form and the
        // wrapper's argument reach the user.
        tmpException = new BaseException(e, null, args);
      }
      // The recursion ends because the next call receives a BaseException, unless an
      // InvocationTargetException has a null target.
      return getActionErrors(tmpException);
    }
  }
 /**
 * Procesa una BaseException extrayendo los mensajes de error a mostrar al usuario
 * @param ex
 * @param errores
 */
protected void processBaseException(BaseException ex, Collection<String> errores) {
    // Recoge los mensajes de excepción desde el properties
    TextProvider textProvider = new TextProviderFactory().createInstance(this.getClass(), this);
    String errorCode = ex.getMessageKey();
    // Text is added only when a message key exists; a null or empty key skips straight to the root
    // cause.
    if (errorCode != null && !errorCode.equals("")) {
      Object[] args = ex.getMessageArgs();
     // With no arguments the key is resolved without formatting, so a BaseException's default
     // one-element array still goes through the formatted path.
     if (args != null && args.length > 0) {
        errores.add(textProvider.getText(errorCode,java.util.Arrays.asList(args)));
      } else {
        errores.add(textProvider.getText(errorCode));
      }
    }
    if (ex.getRootCause() != null) {
      //Mostramos el mensaje de la BaseException
      if(ex.getRootCause() instanceof BaseException) {
        logger.debug("Causa raiz es BaseException : " + ex.getRootCause());
        // Root causes are followed recursively, adding one text per level that has a key, plus the
        // string form of the first non-BaseException cause.
        processBaseException((BaseException)ex.getRootCause(), errores);
      } else {
        logger.debug("Causa raiz no es BaseException : " + ex.getRootCause());
        if(ex.getRootCause()!= null) errores.add(ex.getRootCause() + "");
      }
    }else {
      if (logger.isDebugEnabled()) logger.debug("La excepci\u00c3\u00b3n : " + ex + "--> No tiene excepcionn raiz");
    }
  }

/**
 * Proporciona locale implementando la interfaz LocaleProvider
 * @return
 */
@Override
public Locale getLocale() {
  // Uses the current Struts action context locale, so this only works inside an action request.
  return ActionContext.getContext().getLocale();
}
}

/*
 * Evaluates JavaScript with Rhino. Each call enters a new Context, builds a fresh standard scope,
 * copies every context entry into it as a top-level variable, runs the text, and converts the
 * result to the requested class. Nothing is cached between calls.
 */
package com.map.j2ee.util.scripting;

import com.map.j2ee.exceptions.BusinessException;

import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * Ejecuta expresiones en el lenguaje Javascript de Netscape.
 *
 */
public class JavaScriptEvaluator implements Evaluator {
   private final Log log;
   
  
   public JavaScriptEvaluator() {
      log = LogFactory.getLog(JavaScriptEvaluator.class);
   }
   
   /* (non-Javadoc)
    * @see com.map.j2ee.util.scripting.Evaluator#evaluateCondition(java.lang.String, java.util.Map)
    */
   public boolean evaluateCondition(String txt, Map context)throws BusinessException{
      // Null or blank text is never evaluated and counts as true.
      boolean toReturn = true;
      if (txt!=null && txt.trim().length()!=0){
         Object expressionResult = evaluateExpression(txt, context, Boolean.class);
         try{
           toReturn = ((Boolean)expressionResult).booleanValue();
         }catch(Exception ex){
            throw new BusinessException("map.vue.procesos.evaluator.noboolean",ex);
         }
      }
      return toReturn;
   }
   
   /*
    * (non-Javadoc)
    * @see com.map.j2ee.util.scripting.Evaluator#evaluateExpression(java.lang.String, java.util.Map, java.lang.Class)
    */
   public Object evaluateExpression(String expression, Map context, Class resultClass)throws BusinessException{
      Object evaluatedExpression = null;
      // Each enter is matched by the Context.exit in the finally block below, so the thread is
      // released even when evaluation fails.
      Context cx = Context.enter();
      Scriptable scope = cx.initStandardObjects(null);
      try{
          prepareContext(scope, context);

          log.debug("Evaluando expresión javascript: '"+ expression +"'");
          evaluatedExpression = cx.evaluateString(scope, expression, "", 1, null);
          // Converts the JavaScript value to resultClass; for Boolean.class a number 3 becomes
          // true and 0 becomes false.
          evaluatedExpression = Context.toType(evaluatedExpression, resultClass);
          log.debug("Evaluada a: "+ evaluatedExpression);
      } catch (Exception ex){
         // Only the cause's message is kept, not the exception itself.
         throw new BusinessException("map.vue.procesos.evaluator.cantevaluate",ex.getMessage());
      } finally {
          Context.exit();
      }
      return evaluatedExpression;
   }

   /**
    * Sirve para poner en el scope (contexto) de javacript todos los objetos del Map.
    * @param scope
    * @param context
    */
   private void prepareContext(Scriptable scope, Map context) {
      // A non-String key fails the cast here, inside the caller's try, so it surfaces as a
      // cantevaluate error.
      for (Iterator it = context.entrySet().iterator(); it.hasNext();) {
         Map.Entry entry = (Map.Entry)it.next();
         scope.put((String)entry.getKey(), scope, entry.getValue());
      }
   }

}

/*
 * Tests a regular expression against the string form of the whole context map and returns the
 * answer as a Boolean. resultClass is not used.
 */
package com.map.j2ee.util.scripting;

import com.map.j2ee.exceptions.BusinessException;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Evalúa expresiones regulares contra el contexto.
 *
 */
public class RegexEvaluator implements Evaluator {
   private final Log log;
  
   public RegexEvaluator() {
      log = LogFactory.getLog(RegexEvaluator.class);
   }
   
   /* (non-Javadoc)
    * @see com.map.j2ee.util.scripting.Evaluator#evaluateCondition(java.lang.String, java.util.Map)
    */
   public boolean evaluateCondition(String txt, Map context)throws BusinessException{
      // Null or blank text skips evaluation and counts as true.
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
      try{
          log.debug("Evaluando expresión regex: '"+ expression +"'");
          // String.matches must cover the entire text. A HashMap holding a=1 prints as {a=1}, so
          // ".*a=1.*" matches and "a=1" does not. A bad pattern or a null context is reported as
          // cantevaluate.
          evaluatedExpression = new Boolean(context.toString().matches(expression));
          log.debug("Evaluada a: "+ evaluatedExpression);
      } catch (Exception ex){
         throw new BusinessException("map.vue.procesos.evaluator.cantevaluate",ex);
      }
      return evaluatedExpression;
   }

}

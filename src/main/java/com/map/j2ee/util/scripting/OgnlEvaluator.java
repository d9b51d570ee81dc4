package com.map.j2ee.util.scripting;

import com.map.j2ee.exceptions.BusinessException;
import com.map.j2ee.util.ognl.OgnlExpression;

import java.util.Map;

import ognl.OgnlContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Ejecuta expresiones en el lenguaje Ognl.
 *
 */
public class OgnlEvaluator implements Evaluator {
   private final Log log;
   
   /**
    * Applied to every evaluation when present; null or empty means nothing is added.
    */
   private Map ognlContextVars;


   public OgnlEvaluator() {
      log = LogFactory.getLog(OgnlEvaluator.class);
   }
   
   /* (non-Javadoc)
    * @see com.map.j2ee.util.scripting.Evaluator#evaluateCondition(java.lang.String, java.util.Map)
    */
   public boolean evaluateCondition(String txt, Map context)throws BusinessException{
      // A null or blank condition counts as true.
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
      Object resultado = null;
      try{
          OgnlExpression evaluador = new OgnlExpression(expression);
          // Each call gets a new OgnlContext. The configured variables are copied into it, so one
          // evaluation does not change another.
          OgnlContext ctx = new OgnlContext();
       
          // Sirve para hacer un set de los valores que son cargados al ognlcontext en la factoria
          if(getOgnlContextVars()!=null && !getOgnlContextVars().isEmpty()){
             ctx.setValues(getOgnlContextVars());
          }
          
          // The call receives the per-call context, the caller's map and the target type.
          resultado = evaluador.getValue(ctx, context, resultClass);
          return resultado;
      } catch (Exception ex){
         // Only the message is kept; the original exception is not passed on as the cause.
         throw new BusinessException("map.vue.procesos.evaluator.cantevaluate",ex.getMessage());
      }
   }

   /**
    * Retorna los valores a ser seteados en el ctx.
    * @return java.util.Map
    */
   public Map getOgnlContextVars() {
      return ognlContextVars;
   }

   /**
    * Define los valores a setear en el contexto a traves de la FACTORY
    * 
    * @param ognlContextVars
    */
   public void setOgnlContextVars(Map ognlContextVars) {
      this.ognlContextVars = ognlContextVars;
   }

}

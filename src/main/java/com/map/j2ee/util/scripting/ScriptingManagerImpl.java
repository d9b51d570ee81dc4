package com.map.j2ee.util.scripting;

import com.map.j2ee.exceptions.BusinessException;

import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Maneja la selección del evaluador de expresiones.
 *
 */
public class ScriptingManagerImpl implements ScriptingManager {

   private Log log;
   private Map evaluators;
   
   public ScriptingManagerImpl() {
      log = LogFactory.getLog(ScriptingManagerImpl.class);
      // The default Hashtable rejects a null id with a NullPointerException, which is not wrapped
      // in a BusinessException.
      evaluators = new Hashtable();
   }
   
   /**
    * Busca el evaluador pertinente según un código dado.
    * @param evaluatorId
    * @return com.map.j2ee.util.scripting.Evaluator
    * @throws BusinessException
    */
   public Evaluator getEvaluator(String evaluatorId) throws BusinessException{
      Evaluator toReturn = null;
      // An unknown id throws notfound rather than returning null.
      if (evaluators.containsKey(evaluatorId)){
         toReturn = (Evaluator) evaluators.get(evaluatorId);
      } else {
         throw new BusinessException("map.vue.procesos.evaluator.notfound");
      }
      return toReturn;
   }

   /**
    * @return Returns the evaluators.
    */
   public Map getEvaluators() {
      return evaluators;
   }
   /**
    * @param evaluators The evaluators to set.
    */
   public void setEvaluators(Map evaluators) {
      // This replaces the whole registry. Its values must be Evaluators, or the cast in
      // getEvaluator fails.
      this.evaluators = evaluators;
   }
}

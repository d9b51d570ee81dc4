package com.map.j2ee.util.scripting;

import com.map.j2ee.exceptions.BusinessException;

/**
 * Maneja la selección del evaluador de expresiones.
 *
 */
public interface ScriptingManager {
   
   /**
    * Busca el evaluador pertinente según un código dado.
    * @param evaluatorId
    * @return com.map.j2ee.util.scripting.Evaluator
    * @throws BusinessException
    */
   public Evaluator getEvaluator(String evaluatorId) throws BusinessException;
   
}

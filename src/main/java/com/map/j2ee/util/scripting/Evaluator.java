package com.map.j2ee.util.scripting;

import com.map.j2ee.exceptions.BusinessException;

import java.util.Map;

/**
 * Esta es la interfaz, y en sí es la clase abstracta para cualquier evaluador
 * de expresiones.
 *
 */
public interface Evaluator {
   /**
    * Atiende una expresión condicional que devuelve true or false.
    * @param txt          String
    * @param context      java.util.Map
    * @return             boolean
    * @throws BusinessException
    */
   public boolean evaluateCondition(String txt, Map context) throws BusinessException;
   
   /**
    * Atiende una expresión cualquiera.
    * @param expression   String
    * @param context      java.util.Map
    * @param resultClass  Clase que agarra el resultado
    * @return             La expresión evaluada convertida al tipo de resultClass
    * @throws BusinessException  -> si no se puede evaluar.
    */
   public Object evaluateExpression(String expression, Map context, Class resultClass) throws BusinessException;

}

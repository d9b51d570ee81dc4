package com.map.j2ee.util.scripting;

import com.map.j2ee.exceptions.BusinessException;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;
import groovy.lang.Script;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Ejecuta expresiones en el lenguaje Groovy.
 *
 */
public class GroovyEvaluator implements Evaluator {
   private final Log log;
   
   /**
    * The key is the expression's hashCode only, not its text.
    */
   private Map scripts; //map de Integer (hashCode del string) y Script compilados
  
   public GroovyEvaluator() {
      log = LogFactory.getLog(GroovyEvaluator.class);
      this.scripts = new HashMap();
   }
   
   /* Atiende una expresión condicional
    * @see com.map.j2ee.util.scripting.Evaluator#evaluateCondition(java.lang.String, java.util.Map)
    */
   public boolean evaluateCondition(String txt, Map context)throws BusinessException{
      // A null or blank condition counts as true.
      boolean toReturn = true;
      if (txt!=null && txt.trim().length()!=0){
         Object expressionResult = evaluateExpression(txt, context, Boolean.class);
         try{
           // A null or non-Boolean result fails the cast and is reported as noboolean.
           toReturn = ((Boolean)expressionResult).booleanValue();
         }catch(Exception ex){
            throw new BusinessException("map.vue.procesos.evaluator.noboolean",ex);
         }
      }
      return toReturn;
   }
   
   /*
    * Atiende una expresión cualquiera.
    * @see com.map.j2ee.util.scripting.Evaluator#evaluateExpression(java.lang.String, java.util.Map, java.lang.Class)
    */
   public Object evaluateExpression(String expression, Map context, Class resultClass)throws BusinessException{
      Object evaluatedExpression = null;
      try{
          log.debug("Evaluando expresión groovy: '"+ expression +"'");
          // A new binding is built from the context on every call. The cached script is then
          // rebound to it, because the Script instance is shared between calls.
          Binding binding = new Binding(context);
          Script script = getScript(expression, binding);
          script.setBinding(binding);
          evaluatedExpression = script.run();
          log.debug("Evaluada a: "+ evaluatedExpression);
      } catch (Exception ex){
         throw new BusinessException("map.vue.procesos.evaluator.cantevaluate",ex);
      }
      return evaluatedExpression;
   }

   /**
    * Devuelve el script compilado de la expresión, compilándolo a través de un
    * fichero temporal y guardándolo en la caché si aún no existe.
    */
   private Script getScript(String expression, Binding binding) throws BusinessException {
      Integer hash = new Integer(expression.hashCode());
      Script script = (Script)getScripts().get(hash);
      if (script==null) {
         File scriptFile = null;
         try {
            // Scripts are compiled from a temporary file, which is deleted in the finally block
            // whether or not parsing succeeds.
            scriptFile = File.createTempFile("CLS", ".groovy");
            outToFile(expression, scriptFile.getAbsolutePath(), false);
            GroovyShell shell = new GroovyShell(binding);
            script = shell.parse(scriptFile);
            // Only scripts that parse are cached, so a bad expression is reparsed on each call.
            getScripts().put(hash, script);
         } catch (Exception e) {
            throw new BusinessException(e);
         } finally {
            scriptFile.delete();
         }
      }
      return script;
   }
   
   public static void outToFile(Object obj, String absolutePath, boolean append) throws BusinessException {
      BufferedWriter fileOut = null;
       try {
           // With append false, any earlier file content is replaced.
           fileOut = new BufferedWriter(new FileWriter(absolutePath, append));
           fileOut.write(obj.toString());
       } catch (IOException e) {
           throw new BusinessException(e);
       } finally {
           if (fileOut!=null) {
              // A failure to close is ignored once the write has been attempted.
              try { fileOut.close(); } catch (IOException e) {}
           }
       }
   }

   /**
    * @return Returns the scripts.
    * map de Integer (hashCode del string) y Script compilados
    */
   public Map getScripts() {
      return scripts;
   }
   /**
    * @param scripts The scripts to set.
    * map de Integer (hashCode del string) y Script compilados
    */
   public void setScripts(Map scripts) {
      // This replaces the whole cache. The new map must accept Integer keys and Script values.
      this.scripts = scripts;
   }
}

/*
 * Starts the embedded webapp once, takes the fwkScriptingManager bean from its Spring context and
 * evaluates scripts against one shared context in which importe is 1200. The first test checks the
 * values and conditions computed by the groovy, javascript, ognl and regex evaluators. The second
 * checks that a malformed script and an unknown evaluator name both end in BusinessException, each
 * with its own message key.
 */
package com.map.j2ee.util.scripting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.map.j2ee.exceptions.BusinessException;
import com.map.j2ee.struts.base.SpringPlugin;
import com.map.j2ee.webapp.WebAppServer;

/** The webapp's scripting manager (fwkScriptingManager) and its evaluators. */
public class ScriptingManagerTest {

    private static ScriptingManager manager;
    /**
     * Raw map filled once in startWebapp and only read by the tests.
     */
    private static final Map CONTEXT = new HashMap();

    @BeforeClass
    public static void startWebapp() throws Exception {
        // Called only to start the webapp, so the bean is looked up after the server is up.
        WebAppServer.url();
        manager = (ScriptingManager) SpringPlugin.getBeanByName("fwkScriptingManager");
        CONTEXT.put("importe", new Integer(1200));
    }

    @Test
    public void eachEvaluatorComputesFromTheContext() throws Exception {
        assertEquals(new Integer(1260), manager.getEvaluator("groovy").evaluateExpression("importe + 60", CONTEXT, Integer.class));
        // The javascript evaluator is asked for a Double: 1200 * 2 gives 2400.0.
        assertEquals(new Double(2400), manager.getEvaluator("javascript").evaluateExpression("importe * 2", CONTEXT, Double.class));
        assertEquals(new Integer(1199), manager.getEvaluator("ognl").evaluateExpression("importe - 1", CONTEXT, Integer.class));
        // The pattern has the shape of the context map's text form, {importe=1200}.
        assertTrue(manager.getEvaluator("regex").evaluateCondition("\\{importe=\\d+\\}", CONTEXT));
        // 1200 is not greater than 5000, so the condition is false.
        assertFalse(manager.getEvaluator("groovy").evaluateCondition("importe > 5000", CONTEXT));
    }

    @Test
    public void badScriptsAndUnknownEvaluatorsGiveTheFrameworkError() throws Exception {
        String[] evaluators = {"groovy", "javascript", "ognl"};
        for (int i = 0; i < evaluators.length; i++) {
            try {
                // The same malformed text is given to each language, and each is expected to wrap
                // the failure in the same message key.
                manager.getEvaluator(evaluators[i]).evaluateExpression("importe +* )", CONTEXT, Object.class);
                fail(evaluators[i]);
            } catch (BusinessException expected) {
                assertEquals("map.vue.procesos.evaluator.cantevaluate", expected.getMessageKey());
            }
        }
        try {
            // Here the failure comes from getEvaluator itself, before any script runs.
            manager.getEvaluator("python");
            fail();
        } catch (BusinessException expected) {
            assertEquals("map.vue.procesos.evaluator.notfound", expected.getMessageKey());
        }
    }
}

/*
 * Requests throw.do, whose ThrowingAction throws the exception named by "type" with the message
 * key and argument given. Each test checks the page the exception handling ends on: the configured
 * forward, the nearest configured superclass, the input page, a retried recoverable exception, or
 * the generic error page.
 */
package com.map.j2ee.exceptions.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.map.j2ee.webapp.WebAppServer;

/**
 * Exceptions thrown by an action, handled by BaseRequestProcessor and ExceptionHandler with the
 * webapp's exception-config.xml and the messages of ApplicationResources.
 */
public class ExceptionHandlerTest {

    /**
     * Appends the query to throw.do, where type, key, arg and input become request parameters of
     * the action.
     */
    private static WebAppServer.Response throwing(String query) throws Exception {
        return WebAppServer.get("throw.do?" + query);
    }

    @Test
    public void configuredExceptionEndsOnItsForwardWithTheBundleMessage() throws Exception {
        WebAppServer.Response page = throwing("type=com.map.j2ee.exceptions.BusinessException"
                + "&key=errors.config.fileNotFound&arg=datos.xml");
        // The forward renders a normal page, so the status is 200 even though an exception was
        // thrown.
        assertEquals(200, page.status);
        assertTrue(page.body, page.body.contains("<h1>Error de negocio</h1>"));
        assertTrue(page.body, page.body.contains("No se encuentra el fichero de configuraci\u00f3n datos.xml."));
    }

    @Test
    public void nearestConfiguredSuperclassDecides() throws Exception {
        // DomainException -> BusinessException's definition
        WebAppServer.Response business = throwing("type=com.map.j2ee.security.perm.exception.DomainException"
                + "&key=errors.mail.address");
        assertTrue(business.body, business.body.contains("<h1>Error de negocio</h1>"));
        assertTrue(business.body, business.body.contains("Direcci\u00f3n de correo no v\u00e1lida."));
        // JNDIException -> FrameworkException's definition: the "error" forward
        WebAppServer.Response framework = throwing("type=com.map.j2ee.exceptions.JNDIException"
                + "&key=errors.j2ee.db.connection.datasourceNotFound&arg=jdbc/X");
        assertTrue(framework.body, framework.body.contains("<h1>Error</h1>"));
        assertTrue(framework.body, framework.body.contains("No se encuentra el DataSource jdbc/X."));
    }

    @Test
    public void rechargeInputGoesBackToTheInputPageWithTheMessage() throws Exception {
        WebAppServer.Response page = throwing("type=com.map.j2ee.exceptions.BusinessException"
                + "&key=errors.required&arg=Nombre&input=true");
        assertTrue(page.body, page.body.contains("<h1>Input</h1>"));
        assertTrue(page.body, page.body.contains("Nombre es obligatorio."));
    }

    @Test
    public void recoverableExceptionIsRetriedAttemptsNumberTimesThenRedirected() throws Exception {
        // calls is static and grows across tests, so it is reset before counting.
        ThrowingAction.calls = 0;
        WebAppServer.Response page = throwing("type=com.map.j2ee.exceptions.ResourceAccessException"
                + "&key=errors.jms.resources");
        // the first call and the two attempts of exception-config.xml
        assertEquals(3, ThrowingAction.calls);
        assertTrue(page.body, page.body.contains("Error en los recursos JMS."));
    }

    @Test
    public void unconfiguredExceptionGoesToErrorWithTheGenericMessage() throws Exception {
        // This type is not a BaseException, so the action builds it with the single String "fallo"
        // and no message key.
        WebAppServer.Response page = throwing("type=java.lang.IllegalStateException");
        assertTrue(page.body, page.body.contains("<h1>Error</h1>"));
        assertTrue(page.body, page.body.contains("Se ha producido un error inesperado en la aplicaci\u00f3n."));
    }
}

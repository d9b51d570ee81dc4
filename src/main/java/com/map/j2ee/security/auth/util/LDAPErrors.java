package com.map.j2ee.security.auth.util;

import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.security.auth.login.FrameworkLoginException;
import com.map.j2ee.security.perm.exception.AuthenticationException;

import java.util.StringTokenizer;

import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class LDAPErrors {

    static Logger logger = Logger.getLogger(LDAPErrors.class);

    /**
     * En base a la excepcion originada por el error recibido desde el servidor
     * LDAP determina el tipo de excepcion de login a lanzar.
     * Para un listado completo de los códigos y errores de LDAP, ver LDAP v3 
     * Error Codes.
     * Para un error de Usuario/Contraseña incorrectos el código a buscar es 49,
     * que es la causa habitual de un error de autenticación.
     * El código de error viene en el 4to token del mensaje de error:
     * F000008F: LdapErr: DSID-0C090400, comment: ..., data a8, v1b13 
     * @param ex excepción original
     * @return FrameworkLoginException
     */
    public static FrameworkLoginException parseError(NamingException ex) {
        // The message is split on single spaces; with the format "F000008F: LdapErr:
        // DSID-0C090400, comment: ..." the token at index 3 is the one tried as the numeric code.
        StringTokenizer sTok = new StringTokenizer(ex.getLocalizedMessage(), " ");
        int i = 0;
        String code = "";
        //Busco el codigo de error
        while (sTok.hasMoreTokens()) {
            code = sTok.nextToken();
            // Only the fourth token is examined; a message with fewer than four tokens leaves code
            // empty, which routes to the "not found" branch below.
            if (i == 3) {
                try {
                    Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    //si no te puede parsear es porque no se encontró el error
                    logger.error("No se encontró el código de error!", e);
                    // An empty code is the marker for "not found" and routes to the -1 branch.
                    code = "";
                }
                break;
            }
            code = "";
            i++;
        }
        BaseException baseE;
        if (!code.equals("")) {
            //Genero la BaseException con la clave correspondiente
            int nCode = Integer.parseInt(code);
            baseE = getBaseException(nCode, ex);
            if (logger.isDebugEnabled()) {
                logger.debug("Codigo de error = " + code);
                logger.debug("Error Key = " + baseE.getMessageKey());
            }
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("Codigo de error no encontrado");
            }
            // -1 matches no case, so the result carries the "undefined" key.
            baseE = getBaseException(-1, ex);
        }
        //genero un FrameworkLoginException basado en la BaseException obtenida
        return new FrameworkLoginException(baseE);
    }

    /**
     * Maps an LDAP result code to a message key; any code not listed, including negatives, yields
     * "errors.security.ldap.undefined".
     */
    public static String getErrorKey(int errorCode) {
        String res;
        switch (errorCode) {
        case 3:
            res = "errors.security.ldap.timeLimitExceeded";
            break;
        case 49:
            res = "errors.security.ldap.invalidCredentials";
            break;
        case 51:
            res = "errors.security.ldap.busy";
            break;
        case 52:
            res = "errors.security.ldap.unavailable";
            break;
        case 80:
            res = "errors.security.ldap.other";
            break;
        default:
            res = "errors.security.ldap.undefined";
        }
        return res;

    }

    /**
     * Uses the same code-to-key mapping as getErrorKey, so a new code has to be added to both
     * switches to stay consistent.
     */
    public static BaseException getBaseException(int errorCode, NamingException aRootE) {
        BaseException be;
        String res;
        switch (errorCode) {
        case 3:
            res = "errors.security.ldap.timeLimitExceeded";
            be = new AuthenticationException(aRootE, res);
            break;
        case 49:
            res = "errors.security.ldap.invalidCredentials";
            // For code 49 the root NamingException is not attached, unlike every other case.
            be = new AuthenticationException(res);
            break;
        case 51:
            res = "errors.security.ldap.busy";
            be = new AuthenticationException(aRootE, res);
            break;
        case 52:
            res = "errors.security.ldap.unavailable";
            be = new AuthenticationException(aRootE, res);
            break;
        case 80:
            res = "errors.security.ldap.other";
            be = new AuthenticationException(aRootE, res);
            break;
        default:
            res = "errors.security.ldap.undefined";
            be = new AuthenticationException(aRootE, res);
        }
        return be;

    }
}

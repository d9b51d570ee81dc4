package com.map.j2ee.security.auth.util;

import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.security.auth.login.FrameworkLoginException;
import com.map.j2ee.security.perm.exception.AuthenticationException;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.apache.log4j.Logger;

/**
 * Utilidades de seguridad: autenticación JAAS, cifrado de contraseñas e identificadores de
 * principales.
 */
public class AuthUtil {

	private static Logger logger = Logger.getLogger(AuthUtil.class);

	/**
	 * Último identificador de principal entregado.
	 */
	private static long lastPrincipalId = System.currentTimeMillis();

	/**
	 * Autentica al usuario con la configuración JAAS indicada.
	 * @param jaasName nombre de la configuración JAAS (la aplicación)
	 * @param user usuario
	 * @param pwd contraseña
	 * @return el Subject autenticado, con sus principales y credenciales
	 * @throws BaseException con el mensaje del módulo que rechazó al usuario
	 */
	public static Subject authenticate(String jaasName, final String user, final String pwd) throws BaseException {
		try {
			LoginContext loginContext = new LoginContext(jaasName, new CallbackHandler() {
				public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
					// The name and password are handed to every module that asks; any other
					// callback type is refused.
					for (int i = 0; i < callbacks.length; i++) {
						if (callbacks[i] instanceof NameCallback) {
							((NameCallback) callbacks[i]).setName(user);
						} else if (callbacks[i] instanceof PasswordCallback) {
							((PasswordCallback) callbacks[i]).setPassword(pwd == null ? null : pwd.toCharArray());
						} else {
							throw new UnsupportedCallbackException(callbacks[i]);
						}
					}
				}
			});
			loginContext.login();
			return loginContext.getSubject();
		} catch (FrameworkLoginException e) {
			// A BaseException root cause is rethrown as is so that the module's own message
			// reaches the caller. Any other cause becomes a password mismatch.
			if (e.getRootException() instanceof BaseException) {
				throw (BaseException) e.getRootException();
			}
			throw new AuthenticationException(e.getRootException(), "errors.password.mismatch", user);
		} catch (LoginException e) {
			logger.debug("Autenticación rechazada: " + user, e);
			throw new AuthenticationException(e, "errors.password.mismatch", user);
		}
	}

	/**
	 * @return el resumen MD5 de la contraseña, en hexadecimal
	 */
	public static String cryptMD5Password(char[] password) throws NoSuchAlgorithmException {
		return crypt("MD5", password);
	}

	/**
	 * @return el resumen SHA de la contraseña, en hexadecimal
	 */
	public static String cryptSHAPassword(char[] password) throws NoSuchAlgorithmException {
		return crypt("SHA", password);
	}

	private static String crypt(String algorithm, char[] password) throws NoSuchAlgorithmException {
		// The chars become bytes in the platform default charset, so the same password gives the
		// same digest only on platforms with the same charset.
		byte[] digest = MessageDigest.getInstance(algorithm).digest(new String(password).getBytes());
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			// OR with 0x100 always gives three hex digits, and substring(1) keeps the last two
			// with their leading zero: 0x0a gives "10a", then "0a". The output has two characters
			// per digest byte.
			hex.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
		}
		return hex.toString();
	}

	/**
	 * @return un identificador de principal (grupo, dominio o usuario) que no se ha entregado antes
	 */
	public static synchronized long getNextPrincipalId() throws BaseException {
		// Strictly increasing even when the clock stands still or goes back. With last 1000 and
		// clock 1000 the result is 1001; with clock 5000 it is 5000. synchronized keeps two
		// threads from getting the same value.
		lastPrincipalId = Math.max(lastPrincipalId + 1, System.currentTimeMillis());
		return lastPrincipalId;
	}
}

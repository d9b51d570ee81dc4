/*
 * Password credential that a login module places in a Subject's private credentials. It holds the
 * password as a char array and converts to and from String on request. Refresh does nothing, it
 * always reports itself current and not destroyed, and destroy throws instead of clearing.
 */
package com.map.j2ee.security.auth;

import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;
import javax.security.auth.RefreshFailedException;
import javax.security.auth.Refreshable;

public class BaseCredential implements Refreshable, Destroyable {

    private char[] password;

    public BaseCredential() {
        super();
    }

    /**
     * A null argument throws NullPointerException from toCharArray.
     */
    public BaseCredential(String aPassword) {
        this.password = aPassword.toCharArray();
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show through getPassword.
     */
    public BaseCredential(char[] aPassword) {
        this.password = aPassword;
    }

    public void destroy() throws DestroyFailedException {
        throw new DestroyFailedException("Destroy method not implemented");
    }

    public boolean isCurrent() {
        return true;
    }

    public boolean isDestroyed() {
        return false;
    }

    public void refresh() throws RefreshFailedException {
        // do nothing
    }

    public String getPasswordString() {
        return String.valueOf(this.password);
    }

    public void setPasswordString(String aPasswordStr) {
        this.password = aPasswordStr.toCharArray();
    }

    public char[] getPassword() {
        return this.password;
    }

    /**
     * Stores the given array by reference, as the char[] constructor does.
     */
    public void setPassword(char[] aPassword) {
        this.password = aPassword;
    }
}

/*
 * Stand-in for Tagish's JAAS TypedPrincipal (com.tagish.auth), which no registry serves: a
 * principal with a name and a numeric type (the framework uses 1 for users and 3 for groups).
 * Only the members the framework calls.
 */
package com.tagish.auth;

import java.io.Serializable;
import java.security.Principal;

public class TypedPrincipal implements Principal, Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final int type;

    public TypedPrincipal(String name, int type) {
        if (name == null) {
            throw new NullPointerException("name");
        }
        this.name = name;
        this.type = type;
    }

    public TypedPrincipal(String name) {
        this(name, 1);
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean equals(Object o) {
        if (!(o instanceof TypedPrincipal)) {
            return false;
        }
        TypedPrincipal other = (TypedPrincipal) o;
        return type == other.type && name.equals(other.name);
    }

    public int hashCode() {
        return name.hashCode() * 31 + type;
    }

    public String toString() {
        return name;
    }
}

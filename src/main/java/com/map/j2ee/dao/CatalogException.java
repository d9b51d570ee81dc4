/*
 * Exception for failures in catalog data access. It extends FrameworkException directly rather
 * than DAOException, so handlers that catch only DAOException do not see it. Each of its seven
 * constructors forwards a root cause, a message key and message arguments, in whatever combination
 * it takes, to the same-shaped FrameworkException constructor.
 */
package com.map.j2ee.dao;

import com.map.j2ee.exceptions.FrameworkException;

/**
 * Excepcion especializada para el acceso a datos de los Catalogos de la parte
 * frontal de la aplicacion.
 */
public class CatalogException extends FrameworkException
{
    public CatalogException(final Throwable aRootException)
    {
        super(aRootException);
    }

    public CatalogException(final Throwable aRootException, final String aMessageKey)
    {
        super(aRootException, aMessageKey);
    }

    public CatalogException(final String aMessageKey)
    {
        super(aMessageKey);
    }

    public CatalogException(final String aMessageKey, final Object anArg)
    {
        super(aMessageKey, anArg);
    }

    /**
     * The array form carries several message arguments, while the single Object form above carries
     * exactly one.
     */
    public CatalogException(final String aMessageKey, final Object[] args)
    {
        super(aMessageKey, args);
    }

    public CatalogException(final Throwable aRootException, final String aMessageKey,
            final Object[] aMessageArgs)
    {
        super(aRootException, aMessageKey, aMessageArgs);
    }

    public CatalogException(final Throwable aRootException, final String aMessageKey,
            final Object aMessageArg)
    {
        super(aRootException, aMessageKey, aMessageArg);
    }
}

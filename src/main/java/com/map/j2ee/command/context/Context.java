package com.map.j2ee.command.context;

/**
 * Abstracts attribute storage so commands do not depend on the underlying container.
 */
public interface Context {
    // Only need setter and getter, we don't care if the context is
    // in the HttpRequest, or in a Digester object or in anything else
    public void setAttribute(String aName, Object anObject) ;
    public Object getAttribute(String aName) ;

    public String getInitParameter(String aName) ;
    
    /**
     * Binds the implementation to its backing object; called once right after construction.
     */
    public void initialize(Object context);
}

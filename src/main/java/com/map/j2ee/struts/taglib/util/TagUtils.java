/*
 * Walks up the JSP tag parent chain from a given tag to find the enclosing form tag. It matches on
 * the class-name suffix rather than on type, and throws a FrameworkException when the chain ends
 * without one.
 */
package com.map.j2ee.struts.taglib.util;

import com.map.j2ee.exceptions.FrameworkException;

import fr.improve.struts.taglib.layout.FormTag;

import javax.servlet.jsp.tagext.Tag;

public class TagUtils extends org.apache.struts.taglib.tiles.util.TagUtils {

	/**
	 * Returns the nearest enclosing tag whose class name ends with FormTag.
	 */
    public static FormTag getContainingFormTag(final Tag theTag) throws FrameworkException {

        // The search starts at the parent, so a form tag passed in is never returned itself; for a
        // field inside a table inside a form, the table is checked first, then the form.
        Tag parent = theTag.getParent();
        
        if (parent == null)
        	throw new FrameworkException(theTag.getClass().getName() + " must be used within <form></form>");

        do {
        	if (parent.getClass().getName().endsWith("FormTag"))
        		break;

        	parent = parent.getParent();

           	if (parent == null) throw new FrameworkException(theTag.getClass().getName() + " must be used within <form></form>");
        } while (true);

        if (!parent.getClass().getName().endsWith("FormTag")) throw new FrameworkException(theTag.getClass().getName() + " must be used within <form></form>");
        
        return (FormTag) parent;
    }

    
}

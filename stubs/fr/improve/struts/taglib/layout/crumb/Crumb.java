/*
 * Stand-in for Struts-Layout's Crumb (fr.improve.struts.taglib.layout.crumb), which no registry
 * serves: one step of a breadcrumb trail.
 */
package fr.improve.struts.taglib.layout.crumb;

public interface Crumb {

    /** Context-relative link of the step, or null. */
    String getLink();

    /** Target window of the link, or null. */
    String getTarget();

    /** Message key of the step's label. */
    String getKey();
}

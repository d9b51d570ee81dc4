/*
 * Stand-in for Struts-Layout's ModeTag (fr.improve.struts.taglib.layout), which no registry serves:
 * a plain tag whose subclasses decide from the form display mode whether the body shows.
 */
package fr.improve.struts.taglib.layout;

import javax.servlet.jsp.tagext.TagSupport;

public class ModeTag extends TagSupport {
}

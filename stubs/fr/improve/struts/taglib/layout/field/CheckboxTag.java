/*
 * Stand-in for Struts-Layout's CheckboxTag (fr.improve.struts.taglib.layout.field), which no
 * registry serves: a checkbox written by Struts' html checkbox tag.
 */
package fr.improve.struts.taglib.layout.field;

public class CheckboxTag extends AbstractFieldTag {

    public CheckboxTag() {
        fieldTag = new org.apache.struts.taglib.html.CheckboxTag();
    }
}

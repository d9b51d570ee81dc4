/*
 * Stand-in for Struts-Layout's SubmitTag (fr.improve.struts.taglib.layout), which no registry
 * serves: a submit button written by Struts' html submit tag.
 */
package fr.improve.struts.taglib.layout;

public class SubmitTag extends ActionTag {

    public SubmitTag() {
        tag = new org.apache.struts.taglib.html.SubmitTag();
    }
}

/*
 * Stand-in for Struts-Layout's TextFieldTag (fr.improve.struts.taglib.layout.field), which no
 * registry serves: a text input written by Struts' html text tag.
 */
package fr.improve.struts.taglib.layout.field;

import org.apache.struts.taglib.html.TextTag;

public class TextFieldTag extends AbstractFieldTag {

    public TextFieldTag() {
        fieldTag = new TextTag();
    }
}

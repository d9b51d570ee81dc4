/*
 * Renders a 24-hour time picker as an hour select, a colon cell and a minute select, building each
 * one by driving a SelectTag and its OptionTags directly from Java rather than from JSP markup.
 * Both selects share the style class and the mode, and each has its own property, preset value and
 * onchange handler. doStartTag emits everything, then lets the tag body render after the minute
 * select.
 */
package com.map.j2ee.struts.taglib.html;

import com.map.j2ee.struts.taglib.dwr.SelectTag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.taglib.TagUtils;

public class Hours24FieldTag extends TagSupport {
    private String styleClass;
    private String keyHours;
    private String keyMinutos;
    private String propertyHours;
    private String propertyMinutes;
    private String valueHours;
    private String valueMinutes;
    private String mode;
    private String onchangeHours;
    private String onchangeMinutes;
    
    private void createSeparator() throws JspException
    {
        
        // The style class is inserted unquoted into the td's class attribute, so it must be a
        // single token.
        TagUtils.getInstance().write(pageContext, new StringBuffer("<td class=").append(styleClass).append(">:&nbsp;</td>").toString());
    }

    /**
     * Produces one select whose options run from anInicio inclusive to aFin exclusive; for
     * example, 0 to 24 gives 00 through 23.
     */
    private void createSelectCount(String aProperty, String aValue,String onchange, int anInicio, int aFin) throws JspException {
        SelectTag selectTag = new SelectTag();
        selectTag.setStyleClass(styleClass);
        selectTag.setPageContext(pageContext);
        selectTag.setProperty(aProperty);
        selectTag.setMode(mode);
        selectTag.setOnchange(onchange);
        // The select's parent is this tag's own parent, so lookups of enclosing tags from the
        // select skip this tag.
        selectTag.setParent(getParent());
        // The value is set only when one is given; otherwise the selection is left to the select
        // tag.
        if (aValue !=null)
            selectTag.setValue(aValue);

        // Options must be emitted between the select's start and end calls.
        selectTag.doStartTag();
        for (int iCnt=anInicio;iCnt<aFin;iCnt++){
            OptionTag optionTag = new OptionTag();
            optionTag.setPageContext(pageContext);
            // Values below ten get a leading zero, so 7 becomes 07 while 15 stays 15.
            if (iCnt < 10)
                optionTag.setValue(new StringBuffer("0").append(iCnt).toString());
            else
                optionTag.setValue(new StringBuffer(String.valueOf(iCnt)).toString());            
            // Links each option to the select as its parent tag, since they are not nested in page
            // markup.
            optionTag.setParent(selectTag);
            optionTag.doStartTag();
            optionTag.doEndTag();
        }
        selectTag.doEndTag();
    }

    private void createSelectHours() throws JspException
    {
        // Hours run from 0 to 23.
        createSelectCount(propertyHours, valueHours,onchangeHours, 0,24);
    }

    private void createSelectMinutes() throws JspException
    {
        // Minutes run from 0 to 59.
        createSelectCount(propertyMinutes, valueMinutes, onchangeMinutes,0, 60); 
    }

    /**
     * @see javax.servlet.jsp.tagext.Tag#doStartTag()
     */
    @Override
    public int doStartTag() throws JspException {
        createSelectHours();
        createSeparator();
        createSelectMinutes();
        // Body content is included after the minute select.
        return TagSupport.EVAL_BODY_INCLUDE;
    }

    /**
     * @see javax.servlet.jsp.tagext.Tag#doEndTag()
     */
    @Override
    public int doEndTag() throws JspException {
        return TagSupport.EVAL_PAGE;
    }

    public String getKeyHours() {
        return keyHours;
    }

    public String getKeyMinutos() {
        return keyMinutos;
    }

    public void setKeyHours(String string) {
        keyHours = string;
    }

    public void setKeyMinutos(String string) {
        keyMinutos = string;
    }

    public String getPropertyHours() {
        return propertyHours;
    }

    public String getPropertyMinutes() {
        return propertyMinutes;
    }

    public void setPropertyHours(String string) {
        propertyHours = string;
    }

    public void setPropertyMinutes(String string) {
        propertyMinutes = string;
    }

    /**
     * Gets the mode of operation for the tag
     * @return    Mode value
     */
    public String getMode() {
        return this.mode;
    }

    /**
     * Sets the mode of operation for the tag
     *
     * @param mode    Mode value
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Gets the tag style class
     * @return    Tag style class
     */
    public String getStyleClass() {
        return this.styleClass;
    }

    /**
     * Sets the tag style class
     *
     * @param styleClass    Tag style class
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    public String getValueHours() {
        return valueHours;
    }

    public String getValueMinutes() {
        return valueMinutes;
    }

    public void setValueHours(String string) {
        valueHours = string;
    }

    public void setValueMinutes(String string) {
        valueMinutes = string;
    }

    /**
     * Gets the tag onchangeHours
     * @return    Tag onchangeHours
     */
    public String getOnchangeHours() {
        return this.onchangeHours;
    }

    /**
     * Sets the tag onchangeHours
     *
     * @param onchange    Tag onchangeHours
     */
    public void setOnchangeHours(String onchange) {
        this.onchangeHours = onchange;
    }

    /**
     * Gets the tag onchangeMinutes
     * @return    Tag onchangeMinutes
     */
    public String getOnchangeMinutes() {
        return this.onchangeMinutes;
    }

    /**
     * Sets the tag onchangeMinutes
     *
     * @param onchange    Tag onchangeMinutes
     */
    public void setOnchangeMinutes(String onchange) {
        this.onchangeMinutes = onchange;
    }


}

package com.map.j2ee.struts.htmltable.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.taglib.TagUtils;

/**
 * One link in a FilterTag: the item matching the filter's current value is shown in bold, the
 * others as links that set that value.
 */
public class FilterItemTag extends TagSupport{
    // link value, that means the value for the property of filterForm
    // with this value user will be redirect after clicking the link
    private String value;
    private String currentValue; 

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

   
    /**
     * Render the opening <B> for the current value, or an opening <A>
     * linking to the filter page with this value otherwise.
     */
    public int doStartTag() throws JspException {

        // Is this in a FilterTag?
        FilterTag filterTag = (FilterTag) pageContext.getAttribute("FilterTagAttribute");
        // The enclosing FilterTag puts itself into the page context in doStartTag, and removes
        // itself in doEndTag.
        if (filterTag == null) {
           throw new JspException("FilterItemTag should be included inside FilterTag");
        }

        StringBuffer results = new StringBuffer();
        
        HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
        HttpServletResponse res = (HttpServletResponse) pageContext.getResponse();
        String contextPath = req.getContextPath();
        
        currentValue = filterTag.getCurrentValue();
        // A null current value is treated as empty, so an item whose value is "" is then shown as
        // current.
        if (currentValue == null) {
            currentValue = "";
        }
        

        // Generate the hyperlink start element
        String page = filterTag.getPage();
        if (currentValue.equals(value)) {
            results.append("<b>");
        } else {
            StringBuffer contents = new StringBuffer(contextPath);
            contents.append(page);
            // Adds the filter parameter with "?" or "&" depending on whether the page already has
            // a query string; the value is not URL encoded.
            if (page.indexOf("?") == -1) {
                contents.append("?");
            } else {
                contents.append("&");
            }
             contents.append(filterTag.getAttribute() + "=" + this.value );
            results.append("<a href=\"");
            // encodeURL lets the servlet container add the session id when cookies are not in use.
            results.append(res.encodeURL(contents.toString()));
            results.append("\">");
        }

        // Print the start element to our output writer
        TagUtils.getInstance().write(pageContext, results.toString());
        // Continue processing this page
        return (EVAL_BODY_INCLUDE);

    }


    /**
     * Render the closing </B> or </A> matching the start element.
     */
    public int doEndTag() throws JspException {

        StringBuffer results = new StringBuffer();

        // if this is the current one, close the bold element, otherwise the link
        if (currentValue == null) {
            // doStartTag always sets currentValue, so this only matters if the end tag runs
            // without it.
            currentValue = "";
        }
        // Must match the choice made in doStartTag so the closing element pairs with the opening
        // one.
        if (currentValue.equals(value)) {
           results.append("</b>");
        } else {
            results.append("</a>");
        }        

        // Print the end element to our output writer
        TagUtils.getInstance().write(pageContext, results.toString());
        return (EVAL_PAGE);

    }



    // release allocated resources
    public void release() {
        super.release();
        value = null;

    }
}

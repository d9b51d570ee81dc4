package com.map.j2ee.struts.htmltable.taglib;

import com.map.j2ee.util.RequestUtils;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.struts.taglib.TagUtils;

/**
 * Filter tag, containing filter item links.
 * 
 */
public class FilterTag extends BodyTagSupport {

    // the page to get request to, when clicked on some link
    private String page = null;
    // name of the bean where the formfilter stored
    private String name = null;
    // name of the formfilter property to be compared with this.value to include either
    // <b></b> or <a></a>
    private String property = null;
    // name of the relevant property in filter
    private String attribute = null;
    // boby content is written here
    private String saveBody = null;

    public FilterTag() {
        super();
    }

    // -------------------------------------------------------------- Properties

    public void setName(String name) {
        this.name = name;
    }
    public void setPage(String page) {
        this.page = page;
    }

    public void setProperty(String property) {
        this.property = property;

    }
    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getName() {
        return name;
    }
    public String getPage() {
        return page;   
    }

    public String getProperty() {
        return property;    
    }

    public String getAttribute() {
        return attribute;
    }

   /**
    * Process the start tag.
    * 
    * @exception JspException if a JSP exception has occurred
    */
    public int doStartTag() throws JspException {
        // store the value in the context, so that other tags can access it.
        pageContext.setAttribute("FilterTagAttribute", this);
        // The body is buffered so the item links are written only when the tag ends, after
        // trimming.
        return (EVAL_BODY_BUFFERED);
    }

    
    /**
     * Store any "body content" of this tag in our text field,
     * where it can be utilized when rendering the start or end tags.
     *
     * @exception JspException if a JSP exception has occurred
     */
    public int doAfterBody() throws JspException {
        if (bodyContent != null) {
            String body = bodyContent.getString();
            if (body == null) {
                body = "";
            }
            // Trimming removes the whitespace around the nested item tags.
            this.saveBody = body.trim();

        }
        return (SKIP_BODY);
    }


    
    /**
     * Render the saved body content.
     * 
     * @exception JspException if a JSP exception has occurred
     */
    public int doEndTag() throws JspException {

        // remove the attribute from the context
        this.pageContext.removeAttribute("FilterTagAttribute");
        StringBuffer results = new StringBuffer();
        if (saveBody != null) {
            results.append(saveBody);
        }

        // Render this element to our writer
        TagUtils.getInstance().write(pageContext, results.toString());

        // Evaluate the remainder of the page
        return (EVAL_PAGE);
    }


    /**
     * Looks up the bean named by "name" and expects it to be a String; the property attribute is
     * not used in this lookup.
     */
    public String getCurrentValue() throws JspException {
        // look up the current value stored under the bean name
        Object result = RequestUtils.lookup(this.pageContext, name, null);
        return (String) result;
    }

    public void release() {
        super.release();
        name = null;
        property = null;

        saveBody = null;
        page = null;
        attribute = null;
    }
}

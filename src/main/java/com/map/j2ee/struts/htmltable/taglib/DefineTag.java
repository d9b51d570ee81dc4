package com.map.j2ee.struts.htmltable.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Captures its trimmed body text and publishes it as a page-scope attribute named by id.
 */
public class DefineTag extends BodyTagSupport {
    private String text;
    private String id = null;

    public String getId(){
        return id;
    }

    public void setId (String id) {
        this.id = id;
    }
    
   /**
    * Process the start tag.
    * 
    * @exception JspException if a JSP exception has occurred
    */
   public int doStartTag() throws JspException {
           return EVAL_BODY_BUFFERED;
   }

    
    /**
     * Store any "body content" of this tag in our text field,
     * where it can be utilized when rendering the start or end tags.
     *
     * @exception JspException if a JSP exception has occurred
     */
    public int doAfterBody() throws JspException {
        BodyContent bc = getBodyContent();
        if (bc != null) {
            String body = bc.getString().trim();
            // Clearing the buffered body keeps the captured text from being written to the page as
            // well.
            bc.clearBody();
            if (body.length() > 0) {
               text = body;
            } else {
                // A body of only whitespace counts as empty.
                text = null;
            }
        }
        return (SKIP_BODY);
    }
    
    
    /**
     * Store the defined text (or a non-breaking space) as a page attribute under the id.
     * 
     * @exception JspException if a JSP exception has occurred
     */
    public int doEndTag() throws JspException {
        if (text == null){
            // An empty body is stored as a non-breaking space so the attribute never holds null or
            // an empty cell.
            text = "&nbsp;";
        }
        pageContext.setAttribute(id, text);
        return EVAL_PAGE;

    }
    
    // Release all allocated resources
    public void release() {
        super.release();
        id = null;
        text = null;
    }    

}

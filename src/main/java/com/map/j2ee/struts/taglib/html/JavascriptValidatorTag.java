package com.map.j2ee.struts.taglib.html;

/**
 * Tag for client-side Validator
 * 
 * 
 */
public class JavascriptValidatorTag extends org.apache.struts.taglib.html.JavascriptValidatorTag {

    private String localJavascriptValidator="";

   	/**
	 * Constructor for JavascriptValidatorTag
	 */
	public JavascriptValidatorTag() {
		super();
	}

	 /**
	  * @see org.apache.struts.taglib.html.JavascriptValidatorTag#getJavascriptBegin(java.lang.String)
	  * Joins the local validator expression to the given validation
	  * condition with "&&", or uses it alone when the condition is empty.
	  */
	protected String getJavascriptBegin(String formName) {
	    
	    // With an empty form name, the local validator expression is passed alone in place of the
	    // form name.
	    if (formName==null || formName.length()==0) {
	    	return super.getJavascriptBegin(this.localJavascriptValidator);
	    }
	    // Both null and "" count as no local validator, so the form name is passed on unchanged.
	    if (this.getLocalJavascriptValidator()==null || this.getLocalJavascriptValidator().equals("")) {
	    	return super.getJavascriptBegin(formName);
	    }
	    // Example: form "f" with local validator "check()" gives "f&&check()".
	    return super.getJavascriptBegin(formName+"&&"+this.localJavascriptValidator);
	}
	
	

    public String getLocalJavascriptValidator() {
        return localJavascriptValidator;
    }

    /**
     * @param string
     * 
     * String is JavaScript code in form of function that tests some condition.
     * This code is configured to string with attribute localJavascriptValidator
     * @jsp.attribute description="JavaScript code in form of function that tests some condition."
     *  required="false"
     *  rtexprvalue="true"
     */
    public void setLocalJavascriptValidator(String string) {
        localJavascriptValidator = string;
    }

    /* (non-Javadoc)
     * @see org.apache.struts.taglib.html.JavascriptValidatorTag#release()
     */
    public void release() {
        super.release();
        // Reset to "" rather than null, so a reused tag instance starts with no local validator.
        localJavascriptValidator="";
    }

}

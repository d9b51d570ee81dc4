/*
 * Extends the layout library's form tag so the rendered form handles print requests, optional
 * client-side validation and a set of hidden bookkeeping fields. getOnsubmit builds the form's
 * submit handler; when validation is on, that handler calls a validateForm function that
 * doEndLayoutTag writes later, which in turn calls the validator's generated validate function for
 * the form. doEndLayoutTag also echoes the openerForm, openerInput and validate request parameters
 * as hidden inputs, then runs the Struts validator tag after the superclass's end handling.
 * setAction falls back to the current request's action name when it is given an empty string.
 */
package com.map.j2ee.struts.taglib.html;

import fr.improve.struts.taglib.layout.skin.Skin;
import fr.improve.struts.taglib.layout.util.LayoutUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.RewriteTag;

public class FormTag extends fr.improve.struts.taglib.layout.FormTag {

	static Logger logger = Logger.getLogger(FormTag.class);
    
	/**
	 * Written verbatim as the value of the checkFormChange hidden input at the end of the form.
	 */
	private String  checkFormChange="true";
    /**
     * Set only through setValidator; when true, submission is gated on validateForm and the
     * validator script is generated.
     */
    private boolean validate=false;
    /**
     * When true, the validator's static script is linked from a file instead of being emitted
     * inline.
     */
    private boolean staticValidation=false;
    /**
     * When set, replaces the bean name as the form name used both for the validate call and for
     * the validator tag.
     */
    private String attribute=null;

    @Override
    public String getTarget()
    {
        // Exposes the inherited target; ImageTag tests it for null to decide whether a framed page
        // submits into another frame.
        return target;
    }

    /**
     * Rewrites a handler that has several return statements so that each one runs and the handler
     * returns their conjunction. Text containing return at most once comes back unchanged.
     * Example: a();return b();return c() splits on semicolons into a(), return b() and return c(),
     * giving a();var valReturn0= b();var valReturn1= c();return true && valReturn0 && valReturn1.
     */
    private String getReturnOnSubmit( String aSubmit)
    {
         int firstIndexReturn=aSubmit.indexOf("return");
         int lastIndexReturn=aSubmit.lastIndexOf("return");
         if (firstIndexReturn==lastIndexReturn)
             return aSubmit;

         StringBuffer buffer = new StringBuffer();
         ArrayList arrayOnSubmit = new ArrayList();
         StringTokenizer st=new StringTokenizer(aSubmit,";");
         if (st.countTokens()==0)
             return aSubmit;

         while (st.hasMoreTokens())
             arrayOnSubmit.add(st.nextToken());
         Iterator iterator= arrayOnSubmit.iterator();
         int iCnt=0;
         while (iterator.hasNext())
         {
             String element = (String) iterator.next();
             int indexReturn = element.indexOf("return");
             if (indexReturn==-1)
                buffer.append(element);
             else
             {
                 String pre=element.substring(0,indexReturn);
                 String post=element.substring(indexReturn+"return".length(), element.length());
                 // Only the first return in a segment is replaced, and the counter numbers the
                 // variables in order of appearance.
                 String newReturn=pre + "var valReturn" + iCnt + "=" + post;
                 buffer.append(newReturn);
                 iCnt++;
             }
             buffer.append(";");
         }
         if (iCnt>0)
         {
             buffer.append("return true");
             for (int jCnt=0;jCnt<iCnt;jCnt++)
             {
                 buffer.append(" && ");
                 buffer.append("valReturn" + jCnt);
             }
         }
         return buffer.toString();
     }

    @Override
    public String getOnsubmit()
    {
        // Builds the handler in two parts: a print prefix, followed by either the validation-gated
        // original handler or the original handler alone.
        StringBuffer buffer = new StringBuffer("");

        Skin skin    = LayoutUtils.getSkin(pageContext.getSession());
        String printWindowFeatures   = skin.getProperty("print.windowFeatures");

        // When the form's reqCode field holds print, the form is submitted into a new window named
        // printWindow, opened with the skin's print.windowFeatures string.
        buffer.append("if ((this.reqCode) && (this.reqCode.value=='print')) { ");
	    buffer.append("\t\twindow.open('', 'printWindow', '" + printWindowFeatures + "');");
	    buffer.append("\t\tthis.target='printWindow';");
	    buffer.append(" }");

        if (validate)
        {
            // The original handler runs only if validateForm, which doEndLayoutTag writes, returns
            // true; otherwise submission is cancelled.
            buffer.append("if(validateForm(this)) {").append(super.getOnsubmit()).append(";} else {return false;}");
        }
        else
        {
            if (super.getOnsubmit()!=null)
                buffer.append(super.getOnsubmit());
        }
        return buffer.toString();
    }

    @Override
    public int doEndLayoutTag() throws JspException
    {
    	// Writes the validateForm wrapper and the hidden inputs before the superclass's end
    	// handling, and writes the validator script after it.
    	StringBuffer buffer = new StringBuffer();
        buffer.append("<SCRIPT LANGUAGE='JAVASCRIPT'>");
    	buffer.append("function validateForm(form){");
        // Example: the bean name userForm gives a wrapper calling validateUserForm(form); a
        // non-null attribute replaces the bean name both here and for the validator tag.
        String formName=this.getBeanName();
        if (attribute!=null)
            formName=attribute;
        buffer.append("\treturn validate" + StringUtils.capitalise(formName) + "(form);");
        buffer.append("}");
    	buffer.append("</SCRIPT>");

        buffer.append("<input type='hidden' name='checkFormChange' value='");
        buffer.append(checkFormChange);
        buffer.append("'>");

        TagUtils.getInstance().write(pageContext, buffer.toString());

        // Request parameters are HTML-escaped before being written into the page
        buffer=new StringBuffer("<input type='hidden' name='openerForm' value='");
        // An absent parameter becomes an empty value, so each hidden input is written in every
        // case.
        String value = pageContext.getRequest().getParameter("openerForm");
        if (value == null)
            value="";
        buffer.append(TagUtils.getInstance().filter(value) + "'>");

        TagUtils.getInstance().write(pageContext, buffer.toString());

        buffer=new StringBuffer("<input type='hidden' name='openerInput' value='");
        value = pageContext.getRequest().getParameter("openerInput");

        if (value == null)
            value="";
        buffer.append(TagUtils.getInstance().filter(value) + "'>");

        TagUtils.getInstance().write(pageContext, buffer.toString());

        // ImageTag's onclick overwrites this field before submit; the request value only seeds it.
        buffer=new StringBuffer("<input type='hidden' name='validate' value='");
        value = pageContext.getRequest().getParameter("validate");
        if (value == null)
            value="";
        buffer.append(TagUtils.getInstance().filter(value) + "'>");

        TagUtils.getInstance().write(pageContext, buffer.toString());

        // The superclass result is kept and returned after the validator output has been written.
        int tmpRet = super.doEndLayoutTag();

        if (validate){
            JavascriptValidatorTag validatorTag = new JavascriptValidatorTag();
            validatorTag.setPageContext(pageContext);
            validatorTag.setFormName(formName);
            validatorTag.setDynamicJavascript("true");
            // Dynamic script is generated in every case; the static script is inlined only when
            // staticValidation is off, and is linked below otherwise.
            validatorTag.setStaticJavascript(String.valueOf(!staticValidation));
           try {
                validatorTag.doStartTag();
                validatorTag.doEndTag();
           }
            catch (Exception ex) {
                logger.error("ERROR Generando el Codigo Javascript de Validacion: " + ex.getMessage(),ex);
                throw new JspException(ex);
            }

            if (staticValidation){
                RewriteTag rewriteTag = new RewriteTag();
                rewriteTag.setPageContext(pageContext);
                // The rewrite tag prints the context-relative URL between the SRC quotes.
                rewriteTag.setPage("/js/validator/staticValidation.js");
                try {
                    pageContext.getOut().print("<SCRIPT SRC=\"");
                    rewriteTag.doStartTag();
                    rewriteTag.doEndTag();
                    pageContext.getOut().println("\">");
                    pageContext.getOut().println("</SCRIPT>");
                }
                catch (IOException ex1) {
                    logger.error("Error",ex1);
                }
            }
        }
        return tmpRet;
    }


   public String getCheckFormChange() {
       return checkFormChange;
   }

   public void setCheckFormChange(String string) {
       checkFormChange=string;
   }

    public void setValidator(String validator) {
        // Boolean parsing yields true only for true in any letter case; any other value, null
        // included, turns validation off.
        this.validate=(new Boolean(validator)).booleanValue();
    }

   public String getBeanName() {
       // Reads the bean name from the inherited formTag delegate.
       return formTag.getBeanName();
   }

   public void setAttribute(String pAttribute) {
       attribute = pAttribute;
   }

   public String getAttribute() {
       return attribute;
   }

   private String getStrutsURIFromRequest() {
      // la request esta en el pageContext
      String s = (String) pageContext.getRequest().getAttribute("requestURI");
      // Takes the text between the last slash and the last dot of the requestURI request
      // attribute; for example, /app/user/edit.do gives edit.
      return s.substring(s.lastIndexOf("/") + 1, s.lastIndexOf("."));
   }
   
   @Override
   public void setAction(String action) {
      // si no hay action indicado se utiliza el actual
      if (action.equals("")) {
         String strutsURI = getStrutsURIFromRequest();
         if (logger.isDebugEnabled())
            logger.debug("action was empy, replacing with current Struts URI: " + strutsURI);
         action = strutsURI;
      }
      super.setAction(action);
   }


    /**
     * Gets if static validation is used
     * @return True if static validation is used, false otherwise
     */
    public boolean getStaticValidation() {
        return staticValidation;
    }

    /**
     * Sets if static validation should be used
     *
     * @param pStaticValidation    True if static validation should be used, false otherwise
     */
    public void setStaticValidation(boolean pStaticValidation) {
        staticValidation = pStaticValidation;
    }

}

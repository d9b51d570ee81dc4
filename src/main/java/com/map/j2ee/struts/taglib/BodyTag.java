/*
 * Writes a page's opening and closing body elements and, when a wait-panel style is configured,
 * wraps the body in a WaitProcessTag's start and end output. setPageContext reads
 * Struts-Layout.properties from the web application, doStartTag builds the body element with the
 * handler from getOnload, and doEndTag closes it. The process style check is repeated in start and
 * end so the wait panel's show and hide scripts come out as a pair.
 */
package com.map.j2ee.struts.taglib;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.apache.struts.taglib.TagUtils;

/**
 * Tag that writes the page body, optionally with a wait-process panel
 *
 */
public class BodyTag extends TagSupport {
   /**
    * Parsed by setFocusOnFirst; when true, getOnload appends placeFocus().
    */
   private boolean isFocusOnFirst = true;
   private String onload = null;
   private String processClassStyle;
   private boolean loaded = false;
   private String processUsingText = "true";

   public void setOnload(String aValue) {
      onload = aValue;
   }

   public void setPageContext(PageContext p) {
      super.setPageContext(p);


      // The flag keeps a reused instance from reading the file on each setPageContext; a fresh
      // instance always reads it.
      if (!loaded) {

         Properties properties = new Properties();

         try {
            properties.load(pageContext.getServletContext()
                  .getResourceAsStream("/WEB-INF/classes/Struts-Layout.properties"));

            // A missing key leaves processClassStyle null, which turns the wait panel off in both
            // doStartTag and doEndTag.
            processClassStyle = properties.getProperty("processClassStyle");
            // processUsingText is read from its own key and keeps its current value when the key
            // is absent.
            processUsingText = properties.getProperty("processUsingText", processUsingText);
         }
         catch (IOException ex) {
            // On a read failure the earlier values stay and loaded is still set below, so this
            // instance does not retry the file.
            Logger.getLogger(BodyTag.class).error(ex, ex);
         }

         loaded = true;
      }

   }

   /**
    * Appends to the stored value rather than rebuilding it: a null attribute with focus on and a
    * savedMenu session attribute gives placeFocus();loadMenuInit(), and the result is never null.
    */
   public String getOnload() {
      if (onload == null)
         onload = "";
      if (isFocusOnFirst)
         onload += "placeFocus()";

      if (pageContext.getSession().getAttribute("savedMenu") != null)
         onload += ";loadMenuInit()";
      return onload;
   }

   public void setFocusOnFirst(String aValue) {
      // new Boolean(String) is true only for "true" in any letter case; null or any other text
      // turns focus off.
      isFocusOnFirst = new Boolean(aValue).booleanValue();
   }

   public int doStartTag() throws JspException {
      StringBuffer result = new StringBuffer("<body");
      result.append(" LEFTMARGIN=0 TOPMARGIN=0 MARGINWIDTH=0 MARGINHEIGHT=0 ");
      String onload = getOnload();
      if (onload != null) {
         result.append(" onload=\"");
         result.append(onload);
         result.append("\"");
      }
      this.onload = ""; // Para que no se repita el onload en llamadas a BodyTag
      result.append(">");
      TagUtils.getInstance().write(this.pageContext, result.toString());

      if (processClassStyle != null && !processClassStyle.trim().equals("")) {
         WaitProcessTag wait = new WaitProcessTag();
         wait.setPageContext(this.pageContext);
         wait.setClassStyle(processClassStyle.trim());
         // A null processUsingText, set through its setter, makes trim throw here.
         wait.setUsingText(processUsingText.trim());
         wait.doStartTag();
      }

      // Written on every start, after any wait panel, as a hidden absolute layer with z-index
      // 1000.
      result = new StringBuffer(
            "<div id=\"\" style=\"position:absolute; visibility:hidden; z-index:1000;\">");
      result.append("</div>");
      TagUtils.getInstance().write(this.pageContext, result.toString());

      return EVAL_BODY_INCLUDE;
   }

   public int doEndTag() throws JspException {

      if (processClassStyle != null && !processClassStyle.trim().equals("")) {
         WaitProcessTag wait = new WaitProcessTag();
         wait.setPageContext(this.pageContext);
         wait.doEndTag();
      }

      StringBuffer result = new StringBuffer("</body>");
      TagUtils.getInstance().write(this.pageContext, result.toString());
      return EVAL_PAGE;
   }

   /**
    * Leaves every field untouched, so a reused instance keeps its loaded settings and focus flag.
    */
   public void release() {

   }

   /**
    * @return Returns the processClassStyle.
    */
   public String getProcessClassStyle() {
      return processClassStyle;
   }

   /**
    * @param processClassStyle The processClassStyle to set.
    */
   public void setProcessClassStyle(String processClassStyle) {
      this.processClassStyle = processClassStyle;
   }

   /**
    * @param string
    */
   public void setProcessUsingText(String string) {
      processUsingText = string;
   }

}

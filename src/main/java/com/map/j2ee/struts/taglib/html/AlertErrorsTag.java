package com.map.j2ee.struts.taglib.html;

import java.util.Iterator;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.MessageResources;

/**
 * Custom tag that renders a JavaScript "alert" message with all error messages
 * contained in the <code>ActionMessages</code> (or <code>ActionErrors</code>) stored in request scope
 * under the configured attribute name.
 */
public class AlertErrorsTag extends TagSupport {
  private static Logger logger=Logger.getLogger(AlertErrorsTag.class);

  /**
   * The name of the bundle to use for looking up messages by passing the
   * message's key.  Can be used as a constant or passed in as a runtime evaluation by the user.
   */
  protected String bundle = Globals.MESSAGES_KEY;

  /**
   * Default Locale.
   */
  protected static Locale defaultLocale = Locale.getDefault();

  /**
   * The name of the session attribute under which our Locale is stored.
   * Can be used as a constant or passed in as a runtime evaluation by the user.
   */
  protected String locale = Globals.LOCALE_KEY;

  /**
   * The message resources for this package.
   */
  protected static MessageResources messages =
      MessageResources.getMessageResources(
      "org.apache.struts.taglib.html.LocalStrings");

  /**
   * The name of the request attribute key under which the error
   * message(s) are searched for.
   */
  protected String name = Globals.ERROR_KEY;

  /**
   * Render the alert script with the error messages.
   *
   * @exception JspException if a JSP exception has occurred
   */
  public int doStartTag() throws JspException {
    // Starts empty, so a missing request attribute or a failed lookup falls through to the empty
    // case and writes no script.
    ActionMessages errors = new ActionMessages();

    // Were any error messages specified?
    try {
      // The value may be a single message key, an array of keys or ready ActionMessages (the
      // framework's, or Struts' ActionErrors); each case is normalised into one ActionMessages.
      Object value = pageContext.getAttribute(name,
          PageContext.REQUEST_SCOPE);
      if (value != null) {
        if (value instanceof String) {
          errors.add(ActionErrors.GLOBAL_MESSAGE,
              new ActionMessage((String) value));
        }
        else if (value instanceof String[]) {
          String keys[] = (String[]) value;
          for (int i = 0; i < keys.length; i++)
            errors.add(ActionErrors.GLOBAL_MESSAGE,
                new ActionMessage(keys[i]));
        }
        else if (value instanceof ActionMessages) {
          errors = (ActionMessages) value;
        }
        else {
          // Any other attribute type is recorded on the page context before being thrown, so a
          // later error page can read it.
          JspException jspe =
              new JspException(messages.getMessage("errorsTag.errors",
              value.getClass().getName()));
          TagUtils.getInstance().saveException(pageContext, jspe);
          throw jspe;
        }
      }
    }
    catch (Throwable t) {
      // The exception thrown just above is caught here too, so an unsupported attribute type is
      // only logged and the tag renders nothing.
      logger.error("Error:",t);
    }


    // Render an appropriate representation of the specified errors
    if (errors.isEmpty()) {
      return (EVAL_BODY_INCLUDE);
    }
    else {
    	
      StringBuffer results = new StringBuffer();
      
      // Builds alert("msg1"+"\n"+"msg2"+"\n"+""), so two messages show on two lines of a single
      // dialog.
      results.append("<script>alert(");
      
      String message = null;
      Iterator reports = null;

      reports = errors.get();
      while (reports.hasNext()) {
        ActionMessage report = (ActionMessage) reports.next();
        message =
            TagUtils.getInstance().message(pageContext, bundle, locale,
            report.getKey(), report.getValues());
        // A key with no text in the bundle is skipped rather than shown as null.
        if (message != null) {
          results.append(new StringBuffer("\"").append(escapeJavaScript(message)).append("\"").toString());
          // The trailing +"\n"+ always needs a right operand, which the closing empty string
          // literal supplies.
          results.append("+\"\\n\"+");
        }
      }
      
      // Also closes the alert call when no message resolved, giving alert("").
      results.append("\"\")</script>");      
                  
      TagUtils.getInstance().write(pageContext, results.toString());
    }
    return (EVAL_BODY_INCLUDE);
  }

  /**
   * Escape a message so it can be placed inside a double-quoted JavaScript string.
   */
  private static String escapeJavaScript(String text) {
    // Each message is placed between double quotes in a script block, so quotes, backslashes and
    // line breaks must be escaped to keep the literal intact.
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '\\': escaped.append("\\\\"); break;
        case '"': escaped.append("\\\""); break;
        case '\n': escaped.append("\\n"); break;
        case '\r': escaped.append("\\r"); break;
        // Writing '<' as \x3C stops a message containing "</script>" from ending the script
        // element early.
        case '<': escaped.append("\\x3C"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Return the message resources bundle name.
   */
  public String getBundle() {
    return bundle;
  }

  /**
   * Return the session attribute key for our locale.
   */
  public String getLocale() {
    return locale;
  }

  /**
   * Return the request scope attribute name.
   */
  public String getName() {
    return name;
  }

  /**
   * Release all allocated resources.
   */
  public void release() {
    // Defaults are restored because containers may reuse tag instances between pages.
    super.release();
    bundle = Globals.MESSAGES_KEY;
    locale = Globals.LOCALE_KEY;
    name = Globals.ERROR_KEY;
  }

  /**
   * Set the message resources bundle name.
   *
   * @param bundle The new bundle name
   */
  public void setBundle(String bundle) {
    this.bundle = bundle;
  }

  /**
   * Set the name of the session attribute key for our locale.
   *
   * @param locale The new locale key
   */
  public void setLocale(String locale) {
    this.locale = locale;
  }

  /**
   * Set the request scope attribute name.
   *
   * @param name The new scope attribute name
   */
  public void setName(String name) {
    this.name = name;
  }


}

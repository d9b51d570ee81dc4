/*
 * Renders the opening of a layout link whose href Struts computes from forward, href or page and
 * the request parameters. After sending a StartLayoutEvent, doStartLayoutTag writes either a named
 * anchor or an <a href> with target, styles, event handlers and a composed onclick. That onclick
 * may hold a form-change confirmation from the session skin. In popup mode it also holds a
 * closePopupWindow call whose request-derived arguments go through escapeJsArgument.
 */
package com.map.j2ee.struts.taglib.html;

import fr.improve.struts.taglib.layout.event.StartLayoutEvent;
import fr.improve.struts.taglib.layout.skin.Skin;
import fr.improve.struts.taglib.layout.util.LayoutUtils;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.util.RequestUtils;

public class LinkTag extends fr.improve.struts.taglib.layout.LinkTag {
  /**
   * Key of the computed link parameter whose value is passed as the third closePopupWindow
   * argument.
   */
  private String popupField;
  /**
   * Parsed with Boolean, so only a case-insensitive true turns the check on; null or any other
   * text leaves it off.
   */
  private String checkFormChange = "false";
  
  public int doStartLayoutTag() throws JspException{
    
    String onclick = "";
    
    StringBuffer lc_buffer = new StringBuffer();
    beginLinkLayout(lc_buffer);
    new StartLayoutEvent(this, lc_buffer.toString()).send();

    if (linkName != null) {
      StringBuffer results =  new StringBuffer("<a name=\"");
      results.append(linkName);
      results.append("\">");
      TagUtils.getInstance().write(pageContext, results.toString());

      // A named anchor stops here without href, target, styles or onclick.
      return (EVAL_BODY_BUFFERED);
    }

    Map params = TagUtils.getInstance().computeParameters(pageContext,paramId,paramName,paramProperty,paramScope,name,property,scope,transaction);
    // An indexed link needs an enclosing iterate tag, and its current index is added under
    // indexId, e.g. index 3 gives indexId=3. A missing ancestor is saved on the page and thrown.
    if (indexId != null) {
        IterateTag iterateTag = (IterateTag) TagSupport.findAncestorWithClass(this, IterateTag.class);
        if (iterateTag == null) {
          JspException e = new JspException(messages.getMessage("indexed.noEnclosingIterate"));
          TagUtils.getInstance().saveException(pageContext, e);
          throw e;
        }
        if (params == null)  params = new HashMap();
        params.put(indexId, Integer.toString(iterateTag.getIndex()));
      }
    
    String url = null;
    try{
      url = RequestUtils.computeURL(pageContext,forward,href,page,null,params,anchor,false);
      boolean check = (new Boolean(checkFormChange)).booleanValue();
      if (check){
        Skin skin = LayoutUtils.getSkin(pageContext.getSession());
        // If the skin does not follow links after form changes, onclick becomes ;javascript:if
        // (!checkFormChangeFunction('<layout.dataLost label>')) return false, cancelling the click
        // when that function returns false.
        if (!skin.getFollowLinkIfFormChanged()){
         
          onclick = new StringBuffer(onclick).append(";javascript:if (!checkFormChangeFunction(\'").toString();
          onclick = new StringBuffer(onclick).append(LayoutUtils.getLabel(pageContext,"layout.dataLost",null)).toString();
          onclick = new StringBuffer(onclick).append("\')) return false").toString();

          
        }
      }
    } catch (MalformedURLException e){
      TagUtils.getInstance().saveException(pageContext, e);
      throw new JspException(e.getMessage());
    }
    
    StringBuffer results = new StringBuffer("<a href=\"");
    String openerForm = pageContext.getRequest().getParameter("openerForm");
    String openerInput = pageContext.getRequest().getParameter("openerInput"); 
    // A non-blank openerForm request parameter selects popup mode, where the href is # instead of
    // the computed URL.
    boolean windowPopup = openerForm != null && !openerForm.trim().equals(""); 
    if (windowPopup) {
      results.append("#");
    }else{
      results.append(url);
    }
    results.append("\"");
    if (target != null) {
      results.append(" target=\"");
      results.append(target);
      results.append("\"");
    }
    results.append(prepareStyles());
    results.append(prepareEventHandlers());
    
    // popup compatibility ( closePopupWindow case)
    if (windowPopup) {  
      String popupJS = "closePopupWindow(";
      popupJS = new StringBuffer(popupJS).append("\'").append(escapeJsArgument(openerForm)).append("\',").toString(); 
      popupJS = new StringBuffer(popupJS).append("\'").append(escapeJsArgument(openerInput)).append("\',").toString();
      // The third argument is the computed parameter under popupField. With no parameters or no
      // match it is null, and StringBuffer.append writes that as the text null.
      String popupFieldValue = params != null ? (String)params.get(popupField) : null;
      popupJS = new StringBuffer(popupJS).append("\'").append(escapeJsArgument(popupFieldValue)).append("\'").toString();
      popupJS = new StringBuffer(popupJS).append(");").toString();
      // Example: f1, in and 7 give closePopupWindow('f1','in','7'); which is joined after any
      // form-change text by a semicolon.
      if (!onclick.trim().equals("")) {
        onclick = new StringBuffer(onclick).append(";").append(popupJS).toString();
      }
      else
        onclick = popupJS;
    }

    
    if (!onclick.trim().equals(""))
      results.append(new StringBuffer(" onclick=\"").append(onclick).append("\"").toString());
    
    results.append(">");
    TagUtils.getInstance().write(pageContext, results.toString());

    text= null;
    
    return (EVAL_BODY_BUFFERED);
  }

  // Escapes a request value so it stays inside its quoted JavaScript argument and the onclick attribute.
  private static String escapeJsArgument(String value) {
    if (value == null) {
      return null;
    }
    StringBuffer escaped = new StringBuffer();
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '-') {
        escaped.append(c);
      } else {
        String hex = Integer.toHexString(c);
        escaped.append("\\u");
        for (int j = hex.length(); j < 4; j++) {
          escaped.append('0');
        }
        escaped.append(hex);
      }
    }
    return escaped.toString();
  }

  public String getPopupField() {
    return this.popupField;
  }

  /**
   * @param string
   * @jsp.attribute description="Name of field in popup window field, which value is saved against getParamName after window close"
   *  required="false"
   *  rtexprvalue="true"
   *  
   */
  public void setPopupField(String string) {
    this.popupField = string;
  }

  public String  getCheckFormChange(){
    return checkFormChange;
  }

  public void setCheckFormChange(String value){
    checkFormChange = value;

  }

}

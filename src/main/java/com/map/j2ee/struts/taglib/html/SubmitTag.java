/*
 * Submit button for the layout library whose onclick is completed at the end of the tag.
 * doStartLayoutTag turns key into the button value before the parent renders. doEndLayoutTag
 * appends the validate flag, then doCheckFormChange reads that onclick back. It adds a frame
 * target when the enclosing form has none, plus an optional form-change check, and stores the
 * result on the inner button tag.
 */
package com.map.j2ee.struts.taglib.html;

import com.map.j2ee.exceptions.FrameworkException;
import com.map.j2ee.struts.taglib.util.LayoutUtils;
import com.map.j2ee.struts.taglib.util.TagUtils;

import fr.improve.struts.taglib.layout.skin.Skin;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.BaseHandlerTag;

/**
 * Submit button whose onclick sets the validate flag, the target frame
 * and the optional form-change check.
 *
 */
public class SubmitTag extends fr.improve.struts.taglib.layout.SubmitTag {

  private boolean validate = true;
  private boolean checkFormChange = false;

  private String key = null;

 public boolean getValidate(){
   return validate;
 }

 public void setValidate(boolean b){
   validate = b;
 }
  /**
  * Completes the onclick handler and ends the tag processing by calling the super class.
  */
  public int doEndLayoutTag() throws javax.servlet.jsp.JspException
  {
    // Example: onclick doX() becomes doX();this.form.validate.value='true'. doCheckFormChange must
    // run after this, so its text is appended behind it.
    if (validate) {
      String tempOnClick = getOnclick();
      if (tempOnClick == null) tempOnClick = "";
      this.tag.setOnclick(new StringBuffer(tempOnClick).append(";this.form.validate.value=\'true\'").toString());
    }
    doCheckFormChange(this.tag);
    return super.doEndLayoutTag();
  }

  public String getKey(){
    return key;
  }

  public void setKey(String string){
        key = string;
    }
  /**
  * Sets the button label from the key and starts the tag processing by calling the super class.
  */
  public int doStartLayoutTag() throws javax.servlet.jsp.JspException
  {

    if(key != null){
      this.value = LayoutUtils.getLabel(pageContext, key, null, false, true);
    }

    return super.doStartLayoutTag();
  }

  private void doCheckFormChange(BaseHandlerTag baseTag) throws JspException{

    String onclick = baseTag.getOnclick();


    fr.improve.struts.taglib.layout.FormTag formTag;
    try{
      // A missing enclosing layout form surfaces as a JspException carrying the FrameworkException
      // message.
      formTag = TagUtils.getContainingFormTag (this);
    }catch (FrameworkException e) {
      throw new JspException(e.getLocalizedMessage());
    }

    // With no form target the skin property locationFrame is used, e.g. main adds ; if
    // (window.parent.frames.length>0) this.form.target='main'; so the target is set only when
    // window.parent has frames.
    if (formTag.getTarget()==null){
      Skin skin = LayoutUtils.getSkin(pageContext.getSession());
      String locationFrame= skin.getProperty("locationFrame");
      onclick=new StringBuffer(String.valueOf(onclick)).
              append("; if (window.parent.frames.length>0) this.form.target=\'").
              append(locationFrame).
              append("\';").toString();
    }

    if(checkFormChange){
      Skin skin = LayoutUtils.getSkin(pageContext.getSession());
      // When the skin does not follow links after form changes, the handler ends with return
      // checkFormChangeFunction('<layout.dataLost label>'), whose result decides whether the
      // submit proceeds.
      if (!skin.getFollowLinkIfFormChanged()){

        onclick = new StringBuffer(String.valueOf(onclick)).append(";javascript:return checkFormChangeFunction(\'").toString();
        onclick = new StringBuffer(onclick).append(LayoutUtils.getLabel(pageContext, "layout.dataLost",null)).toString();
        onclick = new StringBuffer(onclick).append("\')").toString();

      }
    }

    baseTag.setOnclick(onclick);
  }

    /**
     * Resets key and validate but leaves checkFormChange as set.
     */
    public void release() {
        super.release();
        key=null;
        this.validate=true;
    }

    public boolean isCheckFormChange(){
      return this.checkFormChange;
    }

    public void setCheckFormChange(boolean newCheckFormChange){
      this.checkFormChange = newCheckFormChange;
    }



}

/*
 * Renders an image submit button through a wrapped Struts image tag, building its onclick from the
 * button's request code, validation flag, frame target, form-change check and delete confirmation.
 * doStartLayoutTag decides whether to display the button, assigns a page-unique id, copies this
 * tag's properties onto the wrapped tag and starts it. doEndLayoutTag finishes the wrapped tag and
 * places an optional text label to its right or left. When pageHoverKey is set, the button is
 * wrapped in a span, and the end step passes that span and both image paths to an
 * ImageTextMouseHoverHandler script object. A display flag cleared at start suppresses all output
 * at end.
 */
package com.map.j2ee.struts.taglib.html;

import com.map.j2ee.exceptions.FrameworkException;

import fr.improve.struts.taglib.layout.ActionTag;
import fr.improve.struts.taglib.layout.skin.Skin;
import fr.improve.struts.taglib.layout.util.LayoutUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;

public class ImageTag extends ActionTag {

    
    private static Logger logger = Logger.getLogger(ImageTag.class);
	
    public static final String LEFT_ALIGN="left";
    public static final String RIGHT_ALIGN="right";

	private String src;
	private String srcKey;
	private String property="";
	private String pageKey;
    private String pageHoverKey;
	private String page;
	private String locale=Globals.LOCALE_KEY;
    private String bundle = Globals.MESSAGES_KEY;
	private String border;
	private String altKey;
	private String alt;
    private String keyText=null;
    /**
     * Right unless set otherwise; setAlignText maps null back to right.
     */
    private String alignText=RIGHT_ALIGN;
    private String styleText;
    /**
     * Parsed as a boolean at start, and only a true value enables the form-change check.
     */
    private String checkFormChange="false";
    /**
     * Null until it is set or derived by initValidate from the request code.
     */
    private String validate=null;   
	/**
	 * Page-unique id for the hover span, assigned in doStartLayoutTag.
	 */
	private long startTime;

	public ImageTag() {
        tag = new org.apache.struts.taglib.html.ImageTag();
    }
    
    /**
     * Returns an empty string when there is no page context, so image paths stay relative.
     */
    public String getContextPath() {
        String s = "";
        if (pageContext != null)
            s = ((HttpServletRequest) pageContext.getRequest()).getContextPath();
        return s;
    }

	/**
	 * @see fr.improve.struts.taglib.layout.LayoutTag#doEndLayoutTag()
	 */
	public int doEndLayoutTag() throws JspException {
		// A button hidden at start writes nothing here, not even the closing span.
		if (! display)
			return EVAL_PAGE;
        // Vuelve a imprimir el label.
        StringBuffer output = new StringBuffer();
        if (keyText != null)
        {
            String value = LayoutUtils.getLabel(pageContext, bundle, keyText, null,false);
            if (getPageHoverKey() != null) {
                // With a hover image, the label is an anchor with the fixed class textImageGray
                // whenever styleText is set; otherwise it is a span that uses styleText as its
                // class.
                output.append("&nbsp<a");
                if (styleText != null)
                    output.append(" class=\'textImageGray\'");
                output.append(">");
                output.append(value);
                output.append("</a>");
            }
            else {
                output.append("&nbsp<span");
                if (styleText != null)
                    output.append(new StringBuffer(" class='").append(styleText).append("'").toString());
                output.append(">");
                output.append(value);
                output.append("</span>");
            }
        }

        int ret;
        // Right alignment writes the label after the image, and any other alignText writes it
        // before.
        if (keyText == null)
        {
            ret = tag.doEndTag();
        }
        else if (alignText.equals(RIGHT_ALIGN))
        {
            ret = tag.doEndTag();
            TagUtils.getInstance().write(pageContext, output.toString());
        }
        else
        {
            TagUtils.getInstance().write(pageContext, output.toString());
            ret = tag.doEndTag();
        }
        // A non-breaking space follows every displayed button.
        TagUtils.getInstance().write(pageContext, "&nbsp;");


        if (getPageHoverKey() != null) {
            output = new StringBuffer();
            output.append("</SPAN>");
            output.append("<SCRIPT>");
            output.append("new ImageTextMouseHoverHandler('");
            // Each image path is the context path followed by the resolved pageKey or pageHoverKey
            // message, and the element is the span opened at start with the same id.
            output.append(new StringBuffer(String.valueOf(getContextPath())).append(LayoutUtils.getLabel(pageContext, bundle, getPageKey(), null,false)).toString());
            output.append("','");
            output.append(new StringBuffer(String.valueOf(getContextPath())).append(LayoutUtils.getLabel(pageContext, bundle, getPageHoverKey(), null,false)).toString());
            output.append("',");
            output.append("document.getElementById(\"");
            output.append(startTime);
            output.append("\"));");
            output.append("</SCRIPT>");
            TagUtils.getInstance().write(pageContext, output.toString());
        }
        return ret;
	}

   /**
    * Leaves an explicit validate untouched. Otherwise, the create and delete request codes turn
    * validation off, any other request code turns it on, and no request code leaves it null, which
    * the onclick then writes as null.
    */
   private void initValidate() throws JspException
        {
            if (validate==null)
            {
                if (reqCode != null)
                {
                    if (reqCode.trim().equals("create")||reqCode.trim().equals("delete"))
                        validate="false";

                     else
                        validate="true";
                }
            }
        }


    /* (non-Javadoc)
     * @see fr.improve.struts.taglib.layout.LayoutTag#doStartLayoutTag()
     */
    public int doStartLayoutTag() throws JspException {
        
        initValidate();
        String reqCodeParam=pageContext.getRequest().getParameter( "reqCode" ) ;

        // While the page is rendered for print, every button except the print button is hidden.
        if (reqCodeParam!=null)
        {
            if ((reqCodeParam.equals("print")) && (this.reqCode!=null) && (!this.reqCode.equals("print")))
            {
                display=false;
            }
        }

        // The first button on a page takes the current time as its id, and each later one takes
        // the previous id plus one, e.g. 5000 then 5001, which keeps the span ids distinct.
        Long time = (Long) pageContext.getAttribute("startTime");
        if (time == null)
            startTime = System.currentTimeMillis();
        else
            startTime = time.longValue()+1;

        pageContext.setAttribute("startTime", new Long(startTime));

        logger.debug(new StringBuffer("ImageTag.startTime: ").append(startTime).toString());

        if (!display)
            return SKIP_BODY;
        
        if (getPageHoverKey() != null) {
            StringBuffer output = new StringBuffer();
            output.append("<SPAN id='");
            output.append(startTime);
            output.append("'>");
            TagUtils.getInstance().write(pageContext, output.toString());
        }
        // The built onclick is set on the wrapped tag after this copy, so it replaces any copied
        // value.
        LayoutUtils.copyProperties(tag, this);

        String onclick="";
        
        fr.improve.struts.taglib.layout.FormTag formTag = null;
        try {
            formTag = com.map.j2ee.struts.taglib.util.TagUtils.getContainingFormTag(this);
        }
        catch (FrameworkException e) {
            throw new JspException(e.getLocalizedMessage());
        }
        
        // The page author's onclick is kept and appended after the request code and the validate
        // assignment.
        String previousOnclick = getOnclick();

        if (reqCode != null) {
            onclick = new StringBuffer(String.valueOf(onclick)).append(this.getRequestCode()).toString();
        }

        // Sets the form's hidden validate input, written by the form tag, so the server sees this
        // button's validation choice.
        onclick = new StringBuffer(String.valueOf(onclick)).append(";if (this.form.validate) this.form.validate.value='").append(validate).append("'").toString();

        if (previousOnclick != null)
            onclick = new StringBuffer(String.valueOf(onclick)).append(";").append(previousOnclick).toString();

        boolean check= (new Boolean(this.checkFormChange)).booleanValue();
        
        // Without a form target, a page inside frames submits into the skin's locationFrame.
        if (formTag.getTarget() == null) {

            Skin skin = LayoutUtils.getSkin(pageContext.getSession());
            String locationFrame = skin.getProperty("locationFrame");

            onclick = new StringBuffer(String.valueOf(onclick)).append("; if (window.parent.frames.length>0) this.form.target='").append(locationFrame).append("';").toString();

        }
        // When the skin does not follow links on changed forms, the handler returns the result of
        // checkFormChangeFunction, passing the layout.dataLost message.
        if (check && !  LayoutUtils.getSkin(pageContext.getSession()).getFollowLinkIfFormChanged())
        {
            onclick = new StringBuffer(String.valueOf(onclick)).append(";javascript:return checkFormChangeFunction('").toString();
            onclick = new StringBuffer(String.valueOf(onclick)).append(LayoutUtils.getLabel(pageContext,"layout.dataLost",null)).toString(); 
            onclick = new StringBuffer(String.valueOf(onclick)).append("')").toString();
        }

        // Delete buttons return the user's answer to the messages.deleteConfirmation prompt.
        if ((reqCode!=null) && (reqCode.trim().equals("delete"))){
           String confirmationMessage = LayoutUtils.getLabel(pageContext, bundle, "messages.deleteConfirmation", null,false);
           onclick = new StringBuffer(String.valueOf(onclick)).append(";javascript:return confirm('").toString();
           onclick = new StringBuffer(String.valueOf(onclick)).append(confirmationMessage).toString();
           onclick = new StringBuffer(String.valueOf(onclick)).append("')").toString();
        }

        if ((this.reqCode!=null) && (this.reqCode.equals("print")) && (reqCodeParam!=null)&& (reqCodeParam.equals("delete")))
            onclick = new StringBuffer(String.valueOf(onclick)).append("javascript:window.print();").toString();

        tag.setOnclick(onclick);        
        // The wrapped tag's start result is returned as this tag's result.
        return tag.doStartTag();
    }

	public String getAlt() {
		return alt;
	}

	public String getAltKey() {
		return altKey;
	}

	public String getBorder() {
		return border;
	}

	public String getBundle() {
		return bundle;
	}

	public String getLocale() {
		return locale;
	}

	public String getPage() {
		return page;
	}

	public String getPageKey() {
		return pageKey;
	}

	public String getProperty() {
		return property;
	}

	public String getSrc() {
		return src;
	}

	public String getSrcKey() {
		return srcKey;
	}

	public void release()
	{
		// keyText, alignText, styleText, checkFormChange, validate and border are not reset here,
		// so a reused instance keeps them until they are set again.
		super.release();
		src=					null;
		srcKey=				null;
		property=			"";
		pageKey=				null;
        pageHoverKey=				null;
		page=					null;
		locale=				Globals.LOCALE_KEY;
		bundle=				Globals.MESSAGES_KEY;
		altKey=				null;
		alt=					null;
		tag.release();
	}

	public void setAlt(String newAlt) {
		alt = newAlt;
	}

	public void setAltKey(String newAltKey) {
		altKey = newAltKey;
	}

	public void setBorder(String newBorder) {
		border = newBorder;
	}

	public void setBundle(String newBundle) {
		bundle = newBundle;
	}

	public void setLocale(String newLocale) {
		locale = newLocale;
	}

	public void setPage(String newPage) {
		page = newPage;
	}

	public void setPageKey(String newPageKey) {
		pageKey = newPageKey;
	}

	public void setProperty(String newProperty) {
		property = newProperty;
	}

	public void setSrc(String newSrc) {
		src = newSrc;
	}

	public void setSrcKey(String newSrcKey) {
		srcKey = newSrcKey;
	}

    public String getKeyText() {
        return keyText;
    }

    public void setKeyText(String string) {
        keyText = string;
    }

    public String getAlignText() {
        return alignText;
    }

    public void setAlignText(String string) {
        // Null restores the right-alignment default.
        if (string==null)
            alignText=RIGHT_ALIGN;
        else
            alignText = string;
    }

    public String getStyleText() {
        return styleText;
    }

    public void setStyleText(String string) {
        styleText = string;
    }

    public String getCheckFormChange() {
        return checkFormChange;
    }

    public void setCheckFormChange(String string) {
        checkFormChange=string;
    }

    public String getValidate() {
        return validate;
    }

    public void setValidate(String string) {
        validate=string;
    }

    /**
     * @return Returns the pageHoverKey.
     */
    public String getPageHoverKey() {
        return pageHoverKey;
    }
    /**
     * @param string The pageHoverKey to set.
     */
    public void setPageHoverKey(String string) {
        pageHoverKey = string;
    }

}

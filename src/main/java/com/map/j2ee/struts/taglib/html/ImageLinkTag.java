/*
 * Extends the layout library's link tag so the link wraps an image, chosen by srcKey or pageKey
 * through a reused ImgTag, and an optional text label from the message bundle. doStartLayoutTag
 * runs the superclass start, then opens and closes the image and writes the label before or after
 * it. doEndLayoutTag only delegates to the superclass.
 */
package com.map.j2ee.struts.taglib.html;

import fr.improve.struts.taglib.layout.util.LayoutUtils;

import javax.servlet.jsp.JspException;

import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;

public class ImageLinkTag extends fr.improve.struts.taglib.layout.LinkTag {
    public static final String LEFT_ALIGN="left";
    public static final String RIGHT_ALIGN="right";
    /**
     * A single ImgTag is reused; it is released before each use so that earlier attributes do not
     * carry over.
     */
    private ImgTag tag;

    private String srcKey;
    private String pageKey;
      private String keyText;
      private String styleText;
      private String alignText;
      /**
       * Message resources key used to resolve keyText.
       */
      private String bundle = Globals.MESSAGES_KEY;

	public ImageLinkTag() {
        tag = new ImgTag();
    }

        public int doEndLayoutTag() throws JspException
        {
            return super.doEndLayoutTag();
        }

        public int doStartLayoutTag() throws JspException
        {
            // Links open in the top-level window unless a target was given.
            if (target == null)
            {
                target = "_top";
            }
        int ret = super.doStartLayoutTag(); 
            // This check runs after the superclass start has already executed.
            if ((srcKey != null) && (pageKey != null))
                throw new JspException("Only one of srcKey or pageKey must be defined");
            if (srcKey != null)
            {
    			tag.release();
                tag.setPageContext(pageContext);
                tag.setSrcKey(srcKey);
    			// A border of 0 keeps the image from showing a link border.
    			tag.setBorder("0");

    			tag.doStartTag();
            }
            if (pageKey != null)
            {
    			tag.release();
                tag.setPageContext(pageContext);
                tag.setPageKey(pageKey);
    			tag.setBorder("0");
    			tag.doStartTag();
            }
            
            StringBuffer output = new StringBuffer();
    
    				// The label is the keyText message in a span, with styleText as its class when
    				// set, padded by spaces on both sides.
    				if (keyText != null)
    				{
    					String value = LayoutUtils.getLabel(pageContext, bundle, keyText, null,false);
    					output.append("&nbsp<span");
    
    					if (styleText != null)
    						output.append(new StringBuffer(" class=").append(styleText).toString());
    
    					output.append(">");
    
    					output.append(value);
    					output.append("</span>&nbsp");
                    }

    					// Without a label, only the image is closed. Right alignment puts the
    					// label after the image, and any other alignText value, null included,
    					// puts it before.
    					if (keyText == null)
    					{
    			            if (srcKey != null)
    			              ret = tag.doEndTag();
    						if (pageKey != null)
    			              ret = tag.doEndTag();
    					}
    					else if (RIGHT_ALIGN.equals(alignText))
    					{
                            if (srcKey != null)
                              ret = tag.doEndTag();
    						if (pageKey != null)
                              ret = tag.doEndTag();
    						TagUtils.getInstance().write(pageContext, output.toString());
    					}
    					else
    					{
    						TagUtils.getInstance().write(pageContext, output.toString());
                            if (srcKey != null)
                              ret = tag.doEndTag();
    						if (pageKey != null)
                              ret = tag.doEndTag();
    					}
    	// Returns the image tag's end result when an image was rendered, and the superclass start
    	// result otherwise.
    	return ret;
        }

        public void release() {
            super.release();
            // Releases the inner image tag along with this one.
            tag.release();
        }


    public String getSrcKey() {
        return srcKey;
    }

    public void setSrcKey(String string) {
        srcKey = string;
    }

    public String getKeyText() {
        return keyText;
    }

    public void setKeyText(String string) {
        keyText = string;
    }

    public String getStyleText() {
        return styleText;
    }

    public void setStyleText(String string) {
        styleText = string;
    }

    public String getAlignText() {
        return alignText;
    }

    public void setAlignText(String string) {
        alignText = string;
    }

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String string) {
        pageKey = string;
    }

}

/*
 * Renders a named block of tags by looking up a Map stored as a servlet context attribute, taking
 * the Block registered under this tag's id, and running each of its tag descriptions against the
 * current page. Painter.initializeTag builds each nested tag from its TagDescription, and the tag
 * is then bound to this page context and driven through doStartTag and doEndTag, so it writes its
 * own output. Any failure is logged and swallowed, so a missing block map or an unknown id leaves
 * the rest of the page rendering.
 */
package com.map.j2ee.struts.htmltable.taglib;

import com.map.j2ee.struts.htmltable.Block;
import com.map.j2ee.struts.htmltable.TagDescription;
import com.map.j2ee.struts.htmltable.util.Painter;

import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;

public class BlockTag extends TagSupport{
    private static Logger logger = Logger.getLogger(BlockTag.class);
    // id of the block (usually specified by this value)
    private String id = null;
    // String to get the Locale information from
    private String localeKey = Globals.LOCALE_KEY;
    // name of the message bundle
    private String bundle = Globals.MESSAGES_KEY;
    /**
     * Block found under id during the last doStartTag; cleared again in release.
     */
    private Block block = null;
    // ============================================================= Properties

    /**
     * Return the locale identifier.
     */
    public String  getLocale() {
        return (this.localeKey);
    }


     /**
     * Set the locale identifier.
     */
    public void setLocale(String localeKey) {

        this.localeKey =  localeKey;

    }

    public String getBundle() {

         return bundle;

    }


    public void setBundle(String bundle) {

         this.bundle = bundle;

    }
    
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public BlockTag(){
        super();
    }

    /**
     * Render all the tags in the block
     */
    public int doStartTag() throws JspException{
        final HttpServletResponse res = (HttpServletResponse) pageContext.getResponse();
        StringBuffer results = new StringBuffer();
        HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();

        try {
            // get the information about blocks
            Object blocksObject = pageContext.getServletContext().getAttribute("com.map.j2ee.struts.htmltable.BLOCKS");
            // The block map must already be an application attribute before any page uses this
            // tag; otherwise this exception is caught below and only logged.
            if (blocksObject == null) {
                throw new JspException("Information about blcoks is not found");
            }
            Map blocks = (Map)blocksObject;

            block = (Block)blocks.get(id);
            // An id with no matching entry is handled the same way: logged, and the page goes on.
            if (block == null) {
                throw new JspException("Block with id \"" + id + "\" is not found");
            }

            // block exists, we should render all tags in it
            Vector tags = block.getTagsDescription();
            for (int i = 0; i < tags.size(); i++) {
                TagDescription td = (TagDescription)(tags.get(i));
                // The nested tag gets this tag's page context before it runs, so it writes to the
                // same output; its doStartTag and doEndTag return codes are ignored.
                Tag mt = Painter.initializeTag(td,null);
                mt.setPageContext(pageContext);
                mt.doStartTag();
                mt.doEndTag();

            }
        }
        catch (Exception e) { 
        	
            logger.error("Error", e); 
        }


        TagUtils.getInstance().write(pageContext, results.toString());
        // SKIP_BODY drops any JSP body written inside this tag, so only the block's own tags
        // render.
        return SKIP_BODY;
    }

    public void release() {
        // Clearing id and block keeps a reused handler from carrying over the previous block;
        // localeKey and bundle keep their last values.
        super.release();
        id = null;
        block = null;
    }

}

/*
 * Overrides the layout library's html tag so that nested uses render once: the request attribute
 * HtmlTagLevel counts the nesting depth, and only the outermost start and end write markup. The
 * outermost doStartLayoutTag writes the head, sets the content type and optional no-cache headers,
 * runs the base, skin and JavaScript library tags, and opens the body through a new BodyTag.
 * doEndLayoutTag closes it through doEndHtml with another BodyTag. Starts and ends must pair up so
 * the counter is back at zero for the outermost end.
 */
package com.map.j2ee.struts.taglib;

import com.map.j2ee.struts.base.ReqCode;
import com.map.j2ee.struts.taglib.javascript.JavaScriptLibTag;

import fr.improve.struts.taglib.layout.SkinTag;
import fr.improve.struts.taglib.layout.util.LayoutUtils;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;
import org.apache.struts.taglib.TagUtils;

/**
 * Overridden tag
 *
 * @see fr.improve.struts.taglib.layout.HtmlTag
 */
public class HtmlTag extends fr.improve.struts.taglib.layout.HtmlTag {
   private static Logger logger = Logger.getLogger(HtmlTag.class);
   /**
    * Empty means the request's ReqCode decides expiry; any other text overrides it in mustExpire.
    */
   private String expires = "";

   public HtmlTag() {
      super();
   }

   /**
    * Hook left empty; it runs just before the buffered title panel is written, so a subclass can
    * append to out.
    */
   public void doBeforeBody(StringBuffer in_output) {
   }

   /**
    * Closes the body through a fresh BodyTag, which writes straight to the page rather than into
    * out.
    */
   protected void doEndHtml(StringBuffer out) {
      BodyTag body = new BodyTag();

      try {
         body.setPageContext(this.pageContext);
         body.doEndTag();
      }
      catch (JspException e) {
         logger.error("Error:", e);
      }
   }

   public int doEndLayoutTag() throws JspException {
      Integer nivel = (Integer) this.pageContext.getRequest().getAttribute("HtmlTagLevel");

      // Trace for one nested tag: outer start stores 0, inner start stores 1; inner end sees 1 and
      // stores 0, outer end sees 0 and writes the closing markup.
      if (nivel.intValue() != 0) {
         nivel = new Integer(nivel.intValue() - 1);
         this.pageContext.getRequest().setAttribute("HtmlTagLevel", nivel);

         return EVAL_PAGE;
      } else {
         StringBuffer out = new StringBuffer();

         doEndHtml(out);

         TagUtils.getInstance().write(this.pageContext, out.toString());

         this.htmlTag.doEndTag();
      }

      return EVAL_PAGE;
   }

   private HttpServletResponse getResponse() {
      return (HttpServletResponse) this.pageContext.getResponse();
   }

   protected void doPrintHead(StringBuffer out) throws JspException {
      HttpServletResponse response = (HttpServletResponse) this.pageContext.getResponse();

      // The title comes from the tag's key through getLabel and is written only when a key is set.
      if (key != null)
         out.append("\t<title>").append(getLabel()).append("</title>\n");

      out.append("\t<link rel=\"stylesheet\" href=\'").append(
          getSkin().getConfigDirectory(this.pageContext.getRequest())).append("/").append(
          LayoutUtils.getSkin(this.pageContext.getSession()).getCssFileName()).append(
          "\' type=\"text/css\">\n");
      out.append("\t<script language=\"Javascript\" src=\"").append(
          getSkin().getConfigDirectory(this.pageContext.getRequest())).append("/javascript.js").append(
          "\"></script>");

      out.append("<script>var imgsrc=\"").append(
          getSkin().getImageDirectory(this.pageContext.getRequest()));

      // Adds a trailing slash only when it is missing, e.g. /img gives imgsrc /img/ while /img/
      // stays as it is; scriptsrc below follows the same rule.
      if (!getSkin().getImageDirectory(this.pageContext.getRequest()).endsWith("/")) {
         out.append("/");
      }

      out.append("\"; var scriptsrc=\"").append(
          getSkin().getConfigDirectory(this.pageContext.getRequest()));

      if (!getSkin().getConfigDirectory(this.pageContext.getRequest()).endsWith("/")) {
         out.append("/");
      }

        out.append("\"; var langue=\"").append(LayoutUtils.getLocale(this.pageContext).getLanguage())
          .append("\";</script>");

      out.append("<SCRIPT LANGUAGE=\"JavaScript1.2\" SRC=\"").append(
          getSkin().getConfigDirectory(this.pageContext.getRequest())).append("/HM_Loader.js\" TYPE='text/javascript'></SCRIPT>");
   }

   private boolean mustExpire() {
      if (!expires.equals("")) {
         // Boolean.valueOf is true only for "true" in any case, so expires="yes" turns the
         // no-cache headers off.
         return Boolean.valueOf(expires).booleanValue();
      } else {
         return ReqCode.get(this.pageContext.getRequest()).isMustExpire();
      }

   }

   public int doStartLayoutTag() throws JspException {
      Integer nivel = (Integer) this.pageContext.getRequest().getAttribute("HtmlTagLevel");

      // The first tag in a request finds no attribute and becomes level 0, the outermost; deeper
      // tags skip all output and just include their body.
      if (nivel == null) {
         nivel = new Integer(0);
      } else {
         nivel = new Integer(nivel.intValue() + 1);
      }

      this.pageContext.getRequest().setAttribute("HtmlTagLevel", nivel);

      if (nivel.intValue() > 0) {
         return EVAL_BODY_INCLUDE;
      }

      LayoutUtils.copyProperties(this.htmlTag, this);
      this.htmlTag.doStartTag();

      StringBuffer out = new StringBuffer();

      out.append("\n<head>\n");

         getResponse().setContentType("text/html; charset=iso-8859-1");

         out.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">");

      /*
       * Cabeceras no-cache si la página debe expirar
       */
      if (mustExpire()) {
         // Set before the head buffer is written, together with matching meta tags for clients
         // that read only the markup.
         getResponse().setHeader("pragma", "no-cache");
         getResponse().setHeader("cache-Control", "no-cache");
         getResponse().setDateHeader("expires", 0);
         out.append("<meta http-equiv=\'pragma\' content=\'no-cache\'>");
         out.append("<meta http-equiv=\'cache-control\' content=\'no-cache\'>");
         out.append("<meta http-equiv=\'expires\' content=\'0\'>");
      }

      doPrintHead(out);

      TagUtils.getInstance().write(this.pageContext, out.toString());

      LayoutUtils.copyProperties(this.baseTag, this);

      this.baseTag.doStartTag();
      this.baseTag.doEndTag();

      // The head buffer is already written, so it is cleared and the rest of the markup is
      // collected afresh.
      out.setLength(0);

      SkinTag skinTag = new SkinTag();
      skinTag.setPageContext(this.pageContext);
      skinTag.doStartTag();
      skinTag.doEndTag();
      
      JavaScriptLibTag jsLibTag = new JavaScriptLibTag();
      jsLibTag.setPageContext(this.pageContext);
      jsLibTag.doStartTag();
      jsLibTag.doEndTag();      
      

      out.append("\n</head>\n");

      BodyTag body = new BodyTag();

      body.setPageContext(this.pageContext);
      body.doStartTag();

      // Default params
      this.setAlign("center");
      // These defaults replace any align and width given on the tag, and take effect for the panel
      // calls that follow.
      this.setWidth("80%");

      // The title panel is drawn only when both a style class and a title key are set.
      if ((styleClass != null) && (key != null)) {
         doStartPanel(out);
         doEndPanel(out);
         doPrintTitle(out);
      }

      doBeforeBody(out);

      TagUtils.getInstance().write(this.pageContext, out.toString());

      // Records in the request that the head and body opening have been written.
      this.pageContext.getRequest().setAttribute("HtmlTagFlushed", new Boolean(true));

      return EVAL_BODY_INCLUDE;

   }

   public String getExpires() {
      return expires;
   }

   public void setExpires(String string) {
      expires = string;
   }

}

/*
 * Renders a hidden wait panel plus the script that shows it while the page loads and hides it
 * again at the end. doStartTag writes the panel, either a centered label with a clock image or an
 * empty styled div, then a script that defines ap_getObj and ap_showWaitMessage, shows waitDiv at
 * once and sets the window title to the wait message. doEndTag writes a script that hides waitDiv
 * and sets the title from the tiles attribute title. The end script calls a function defined by
 * the start script, so doStartTag's output must come earlier in the page.
 */
package com.map.j2ee.struts.taglib;

import com.map.j2ee.util.HTMLQuoter;

import fr.improve.struts.taglib.layout.skin.Skin;
import fr.improve.struts.taglib.layout.util.LayoutUtils;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.ImgTag;
import org.apache.struts.taglib.tiles.GetAttributeTag;

/**
 * Tag para visualizar un mensaje de espera al ejecutar
 * una acción de formulario
 *
 */
public class WaitProcessTag extends TagSupport {
    private static Logger logger = Logger.getLogger(WaitProcessTag.class);
    private String classStyle;
    /**
     * Picks the panel type; doStartPanel overwrites it from the skin on each start.
     */
    private boolean usingText = true;

    private int doStartPanel() throws JspException {
        StringBuffer out = new StringBuffer("");
        Skin skin = LayoutUtils.getSkin(pageContext.getSession());
        // Both settings are reloaded from the session skin on every start, so the skin's
        // processClassStyle and processUsingText properties pick the panel's style and type.
        classStyle = skin.getProperty("processClassStyle");
        // A missing skin property makes new Boolean(null) false, which selects the styled div
        // without text.
        usingText = new Boolean(skin.getProperty("processUsingText")).booleanValue();
        // Imprimir mensaje
        if (usingText) {
            out.append(
                "<!-- ***************************** VENTANA DE ESPERA ************************ -->");
            out.append("<div ID=\"waitDiv\"");
            // The div starts hidden and is shown only by the script written further down.
            out.append(" style=\"position:absolute;left:380;top:280;visibility:hidden\">");
            out.append("\n");
            out.append("<center>");
            out.append("\n");
            out.append("<table>");
            out.append("\n");
            out.append("<tr><td ");
            if (classStyle != null)
                out.append("class=" + classStyle);
            out.append(">");
            out.append(LayoutUtils.getLabel(pageContext, "waitprocess.message", null));
            out.append("</td>");

            out.append("</tr>");
            out.append("</table>");
            out.append("\n");
            TagUtils.getInstance().write(this.pageContext, out.toString());

            // Imprimir clock
            ImgTag img = new ImgTag();
            img.setPageContext(this.pageContext);
            img.setPageKey("images.template.await");
            img.doStartTag();
            img.doEndTag();
            out = new StringBuffer("");
            out.append("\n");
            out.append("</div>");
            TagUtils.getInstance().write(this.pageContext, out.toString());
        } else {
            out.append(
                "<!-- ***************************** VENTANA DE ESPERA ************************ -->");
            out.append("<div ID=\"waitDiv\"");
            if (classStyle != null)
                out.append(" class=\"" + classStyle + "\"");

            // Covers a fixed 640 by 480 area at the top left; its look comes from the class.
            out.append(
                " style=\"position:absolute;top:0;left:0;width:640px; height:480px; z-index:1; visibility:hidden\">");
            out.append("\n");
            out.append("</div>");
            TagUtils.getInstance().write(this.pageContext, out.toString());

        }

        // contruir JS para mostar/ocultar el mensaje de espera
        out = new StringBuffer("");
        out.append("<script>");
        String labelCargando =
            LayoutUtils.getLabel(pageContext, "waitprocess.message", null);
        // The label goes into a single-quoted JavaScript string, so it passes through
        // HTMLQuoter.toQuoted first.
        labelCargando = HTMLQuoter.toQuoted(labelCargando);
        out.append("document.title='" + labelCargando + "';");
        out.append("\n");
        out.append("<!--");
        out.append("\n");
        out.append(
            "var DHTML = (document.getElementById || document.all || document.layers);");
        out.append("\n");
        out.append("function ap_getObj(name) {");
        out.append("\n");
        // Feature checks return the element's style for getElementById and document.all browsers,
        // or the layer object itself for document.layers.
        out.append("	if (document.getElementById) {");
        out.append("\n");
        out.append(" 	return document.getElementById(name).style;");
        out.append("\n");
        out.append("      } else if (document.all) {");
        out.append("\n");
        out.append("        return document.all[name].style;");
        out.append("\n");
        out.append("      } else if (document.layers) {");
        out.append("\n");
        out.append("        return document.layers[name];");
        out.append("\n");
        out.append("      }");
        out.append("\n");
        out.append("    }");
        out.append("\n");
        out.append("    function ap_showWaitMessage(div,flag)  {");
        out.append("\n");
        // Browsers with none of the three features leave the panel hidden.
        out.append("      if (!DHTML)");
        out.append("\n");
        out.append("        return;");
        out.append("\n");
        out.append("var x = ap_getObj(div);");
        out.append("\n");
        out.append("      x.visibility = (flag) ? 'visible':'hidden'");
        out.append("\n");
        out.append("      if(! document.getElementById)");
        out.append("\n");
        out.append("        if(document.layers)");
        out.append("\n");
        out.append("          x.left=0;");
        out.append("\n");
        out.append("//      return true;");
        out.append("\n");
        out.append("    }");
        out.append("\n");
        // Called inline, so the panel shows as soon as the browser parses this script and stays
        // until doEndTag's script runs.
        out.append("    ap_showWaitMessage('waitDiv', 1);");
        out.append("\n");
        out.append("  //-->");
        out.append("\n");
        out.append("</SCRIPT>");
        out.append("\n");
        TagUtils.getInstance().write(this.pageContext, out.toString());

        return EVAL_BODY_INCLUDE;
    }

    private int doEndPanel() throws JspException {
        StringBuffer out = new StringBuffer("");

        out.append("<script language=\"javascript\" type=\"text/javascript\">");
        out.append("\n");
        out.append("<!--");
        out.append("\n");
        // Relies on ap_showWaitMessage from doStartTag's script, which must already be on the same
        // page.
        out.append("  ap_showWaitMessage('waitDiv', 0);");
        out.append("\n");

        out.append("//-->");
        out.append("\n");

        TagUtils.getInstance().write(this.pageContext, out.toString());
        out = new StringBuffer();

        // The title literal is split over three writes so the tiles attribute output lands between
        // the quotes, e.g. a title of Home yields document.title='Home';
        out.append("document.title='");
        TagUtils.getInstance().write(this.pageContext, out.toString());
        out = new StringBuffer();
        try {
            GetAttributeTag gat = new GetAttributeTag();
            gat.setPageContext(pageContext);
            gat.setName("title");
            gat.doStartTag();
            gat.doEndTag();
        } catch (JspException e) {
            logger.error("Error:", e);
        }
        // The string is closed whether or not the tiles attribute was found.
        out.append("';");

        out.append("</script>");
        out.append("\n");
        TagUtils.getInstance().write(this.pageContext, out.toString());
        return EVAL_PAGE;
    }

    public WaitProcessTag() {
        super();
    }

    public int doStartTag() throws JspException {
        return doStartPanel();
    }

    public int doEndTag() throws JspException {
        return doEndPanel();
    }

    /**
     * @return Returns the classStyle.
     */
    public String getClassStyle() {
        return classStyle;
    }

    /**
     * @param classStyle The classStyle to set.
     */
    public void setClassStyle(String classStyle) {
        this.classStyle = classStyle;
    }
    public void setUsingText(String usingText) {
        // Only "true", in any letter case, selects the text panel; null or other text selects the
        // plain div.
        this.usingText = new Boolean(usingText).booleanValue();
    }
}

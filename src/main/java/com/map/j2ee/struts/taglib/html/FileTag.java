/*
 * Extends the layout file field so that the current file can be shown before the upload input.
 * doBeforeValue builds an optional anchor whose href comes from the bean property named by
 * filePath; its text is the filtered bean property named by fileName or else the fileKey label. In
 * display mode 1 this text replaces the input, in mode 2 it is written above the input, and in
 * other modes nothing is written. A Struts file input is then set as fieldTag.
 */
package com.map.j2ee.struts.taglib.html;

import fr.improve.struts.taglib.layout.util.LayoutUtils;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;

public class FileTag extends fr.improve.struts.taglib.layout.field.FileTag {

	protected boolean doBeforeValue() throws JspException
		 {
             StringBuffer buffer = new StringBuffer();
            
             if(filePath != null) {
                 buffer.append("<a href=\"");

                 // A null bean value gives an empty URL.
                 Object lc_url = LayoutUtils.getBeanFromPageContext(pageContext, name, filePath);
       
                 buffer.append( LayoutUtils.computeURL(pageContext, null, 
                                                       ((lc_url==null)?"":lc_url.toString()), 
                                                       null, null, null, false, null));                 
                   
                 buffer.append("\" class=\"");
                 buffer.append(styleClass);
                 buffer.append("\">");                
             }
             
             if(fileName != null) {
                 Object lc_fileName = LayoutUtils.getBeanFromPageContext(pageContext, name, fileName);
                 // String.valueOf turns a null bean value into "null", and filter escapes HTML
                 // characters in the text.
                 buffer.append(TagUtils.getInstance().filter(String.valueOf(lc_fileName)));                
             } else if(fileKey != null) {
                 buffer.append(LayoutUtils.getLabel(pageContext, this.fileKey, null));
             }
             
             if(filePath != null) {
                 buffer.append("</a>");                  
             }
             
             // Clears value so that no value is passed to the file input.
             this.value=null;
             
			 switch (getFieldDisplayMode()) {
			 	case 1 :
				 	TagUtils.getInstance().write( pageContext, buffer.toString());
				 	
				 	// Returning false tells the caller not to render the input, so only the link
				 	// or label appears.
				 	return false;
			 	case 2 :
                    if(filePath != null) {
                        buffer.append("<br>");    
                    }                    
                    
				 	TagUtils.getInstance().write( pageContext, buffer.toString());
                    break;
			 }
			
			 fieldTag = new org.apache.struts.taglib.html.FileTag();
			 return true;
		 }
}

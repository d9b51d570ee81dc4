/*
 * Renders one data cell per tag occurrence. It takes the next column from the shared column list
 * using a string counter page attribute that TableTrTag resets to "0" at row start, then advances
 * that counter. It prints the page attribute named by the column id, converted to a string and
 * HTML-filtered. The cell's class comes from the parity of the enclosing IterateTag index.
 */
package com.map.j2ee.struts.htmltable.taglib;

import com.map.j2ee.struts.htmltable.Column;

import java.util.Vector;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.log4j.Logger;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.logic.IterateTag;

/**
 * Renders a table cell holding the value of the next column of the
 * current row.
 *
 */
public class TableTdTag extends TagSupport {
	
	// Logger class statement
	private static Logger logger = Logger.getLogger(TableTdTag.class);
  

	public TableTdTag() {
		super();
	}

	
	/**
	 * The row number is index plus 1, so index 0 counts as row 1 and gets the odd style, and index
	 * 1 gets the even style; with no IterateTag ancestor no class is added.
	 */
	private void putStyleClass(StringBuffer resultBuffer){
        IterateTag iteratetag=null;
	    String styleEven=(String)pageContext.getAttribute("com.map.j2ee.struts.htmltable.Table.rowStyleEven");
	    String styleOdd=(String)pageContext.getAttribute("com.map.j2ee.struts.htmltable.Table.rowStyleOdd");
        Tag tag=findAncestorWithClass(this,IterateTag.class);
        if (tag!=null){
            iteratetag=(IterateTag)tag;
        }
        if (iteratetag!=null){
            int iteratenum=iteratetag.getIndex()+1;
        	if (iteratenum%2==0){
        		if (styleEven!=null){
        		    resultBuffer.append(" class=\""+styleEven+"\"");
        		}
        	}else if (styleOdd!=null){
    		    resultBuffer.append(" class=\""+styleOdd+"\"");
        	}
        }
        
        

	}
	
	 /////////////////////////////////////// begin of class methods
	/**
	 * Render the beginning of a table cell
	 */
	public int doStartTag() throws JspException {
		HttpServletResponse response=(HttpServletResponse)pageContext.getResponse();
	    StringBuffer resultBuffer=new StringBuffer();
		resultBuffer.append("\n<td");
		putStyleClass(resultBuffer);
		resultBuffer.append(">\n");
		try{
			// The counter is kept as a string, e.g. "2" selects the third column and stores "3"
			// for the next cell tag; a missing counter makes parseInt throw, which is logged and
			// leaves the cell empty.
			int index=Integer.parseInt( (String)pageContext.getAttribute("com.map.j2ee.struts.htmltable.TableTrTag.index"));
			Vector vectColumns=(Vector)pageContext.getAttribute("com.map.j2ee.struts.htmltable.Table.columns");
			Column column=(Column)vectColumns.get(index);
			pageContext.setAttribute("com.map.j2ee.struts.htmltable.TableTrTag.index",(new Integer(index+1)).toString());
			String strName=column.getId();
			// pageContext.getAttribute with one argument searches page scope only, under the
			// column id.
			Object objValue=pageContext.getAttribute(strName);
			// The value is converted to a String with ConvertUtils, and filter escapes HTML
			// special characters before it is written.
			String strValue=ConvertUtils.convert(objValue);
			if (strValue!=null){
			    resultBuffer.append(TagUtils.getInstance().filter(strValue));
			}
		}catch (Exception e){
			logger.error("Error:",e);
		}
  	    TagUtils.getInstance().write(pageContext,resultBuffer.toString());
 		return EVAL_BODY_INCLUDE;
	}

	
	/**
	 * Render the end of a table cell
	 */
	public int doEndTag() throws JspException {
		TagUtils.getInstance().write(pageContext,"\n</td>\n");          
	    return EVAL_PAGE;
	}
	
	public void release() {
		super.release();
	}
}

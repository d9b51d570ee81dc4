/*
 * Renders one table row nested inside a Struts IterateTag. doStartTag writes the tr element with a
 * class chosen by row parity, resets the cell counter used by TableTdTag and buffers the body. A
 * non-blank body, which includes output from nested cell tags, becomes the row content. Otherwise
 * doEndTag generates one cell per column from page attributes named by the column ids. The iterate
 * tag and a copied list of its source are kept in fields between the calls.
 */
package com.map.j2ee.struts.htmltable.taglib;

import com.map.j2ee.struts.htmltable.Column;
import com.map.j2ee.util.RequestUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.Converter;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.logic.IterateTag;

/**
 * Renders a table row. Tag is nested within an 
 * &lt;iterate&gt; tag.
 *
 */
public class TableTrTag extends BodyTagSupport {
	
	/**
	 * Found in doStartTag and reused by doEndTag, which calls getIndex on it without a null check.
	 */
	private IterateTag iteratetag;
	private Collection collection;
	/**
	 * Holds the trimmed body; it is reset to null at each doStartTag so one row's text is never
	 * reused for the next row.
	 */
	private String text;

	public TableTrTag() {
		super();
	}

	/**
	 * Normalizes arrays, collections, iterators, map entry sets and enumerations into a new
	 * ArrayList; an object of any other type leaves iterator null.
	 */
	private Collection getCollection(Object objIterator) {
		Iterator iterator=null;
        if (objIterator.getClass().isArray()) {
            // *array: wrap as a list
            try {
                // The cast to Object[] fails for primitive arrays such as int[], which are then
                // boxed element by element through Array.get.
                iterator=Arrays.asList((Object[]) objIterator).iterator();
            } catch (ClassCastException e) {
                // wrap primitive array with a list
                int length = Array.getLength(objIterator);
                ArrayList results = new ArrayList(length);
                for (int i = 0; i < length; i++)
                    results.add(Array.get(objIterator, i));
                iterator=results.iterator();
            }

        } else if (objIterator instanceof Collection) {
            // *collection: return iterator
            iterator=((Collection) objIterator).iterator();
        } else if (objIterator instanceof Iterator) {
            // *iterator: return it
            iterator=(Iterator) objIterator;
        } else if (objIterator instanceof Map) {
            // *map: return the set of entries
            iterator=((Map) objIterator).entrySet().iterator();
        } else if (objIterator instanceof Enumeration) {
            // *enumeration: wrap as a list, which supports iterator...
            iterator=Collections.list((Enumeration) objIterator).iterator();
        }
 		// copy the elements into a list
		ArrayList results = new ArrayList();
		while (iterator.hasNext()) {
			results.add(iterator.next());
		}
		return results;
	}
	 /////////////////////////////////////// begin of class methods
	/**
	 * Render the beginning of a table row
	 */
	public int doStartTag() throws JspException {
		HttpServletResponse response=(HttpServletResponse)pageContext.getResponse();
	    StringBuffer resultBuffer=new StringBuffer();
	    resultBuffer.append("<tr");
	    text=null;
	    String styleEven=(String)pageContext.getAttribute("com.map.j2ee.struts.htmltable.Table.rowStyleEven");
	    String styleOdd=(String)pageContext.getAttribute("com.map.j2ee.struts.htmltable.Table.rowStyleOdd");
		// Resets the cell counter to "0" so the first nested TableTdTag reads column 0.
		pageContext.setAttribute("com.map.j2ee.struts.htmltable.TableTrTag.index","0");
	
	    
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
            // Prefers the collection set directly on the iterate tag, otherwise resolves its name,
            // property and scope.
            Object objIterator=iteratetag.getCollection();
        	if (objIterator==null){
        	    objIterator=RequestUtils.lookup(pageContext,iteratetag.getName(),iteratetag.getProperty(),iteratetag.getScope());
        	}
        	// An Iterator source is not copied, because draining it into a list would consume its
        	// elements.
        	if (!(objIterator instanceof Iterator)){
        	    collection=getCollection(objIterator);
        	}
        }
        

		resultBuffer.append(">\n");
		TagUtils.getInstance().write(pageContext,resultBuffer.toString());
  	    // Buffering captures the body in bodyContent instead of writing it, so doEndTag can choose
  	    // between that body and generated cells.
  	    return EVAL_BODY_BUFFERED;
	}
	
	public int doAfterBody() throws JspException {    
	    if (bodyContent!=null){
	        // A whitespace-only body is ignored, e.g. a body of only newlines leaves text null and
	        // the cells are generated.
	        String strText=bodyContent.getString().trim();
	   
	        if (strText.length()>0){
	        	text=strText;
	        }
	    }            
	    // SKIP_BODY means the body is evaluated once per row.
	    return SKIP_BODY;
	}	

	/**
	 * Uses the same parity rule as doStartTag so each generated cell matches its row's style.
	 */
	private void putStyleClass(StringBuffer resultBuffer){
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
	
	/**
	 * Render the end of a table row
	 */
	public int doEndTag() throws JspException {
	    StringBuffer resultBuffer=new StringBuffer();
	    if (this.text==null){
	    	Vector vectColumns=(Vector)pageContext.getAttribute("com.map.j2ee.struts.htmltable.Table.columns");
	    	if (vectColumns!=null){
	    		for (int i=0;i<vectColumns.size();i++){
	    			resultBuffer.append("<td");
	    			putStyleClass(resultBuffer);  
	    			resultBuffer.append(">\n"); 
	    			Column column=(Column)vectColumns.get(i);
	    			String strId=column.getId();
	    			
	    	        int iteratenum=iteratetag.getIndex();
	    	        // A column without an id gives an empty cell.
	    	        if (strId!=null){
	    	        	Object objValue=pageContext.getAttribute(strId);
	    	        	String strValue=null;
	    	        	// A null value prints a non-breaking space; otherwise the registered
	    	        	// String converter is used and its result is HTML-filtered.
	    	        	if (objValue==null){
	    	        	    strValue="&nbsp;";
	    	        	}else{
	    	        		Converter converter=ConvertUtils.lookup(String.class);
	    	        		if (converter!=null){
    	        		        strValue=TagUtils.getInstance().filter((String)converter.convert(String.class,objValue));
	    	        		}
	    	        	}
	    	        	if (strValue!=null){
	    	        		resultBuffer.append(strValue);  
	    	        	}
	    	        }
	    	        resultBuffer.append("\n</td>\n"); 
	    		}//for
	       	}
		}else{
		    // The body text is written unfiltered, because it already holds the markup of the
		    // nested cell tags.
		    resultBuffer.append(this.text);	
		}
	    resultBuffer.append("\n</tr>\n");          
		TagUtils.getInstance().write(pageContext,resultBuffer.toString());
	    return EVAL_PAGE;
	}
	
	public void release() {
		super.release();
	}
}

/*
 * Renders the start and end of a table described by a definition kept in application scope, with
 * its rows supplied by nested row and cell tags. doStartTag looks up the bean named by name as
 * either an HTMLTable or a Collection and takes the Table definition keyed by id from the
 * servlet-context map. It publishes row styles, columns and rows per page as page attributes for
 * the nested tags, then writes decorator start tags, an optional top area, the opening table
 * element, the header row and, for empty data, a no-items row. doEndTag reuses the table field set
 * by doStartTag to close the table and draw the bottom area and the decorator end tags. Failures
 * in doStartTag are logged, and whatever output was built up to that point is still written.
 */
package com.map.j2ee.struts.htmltable.taglib;

import com.map.j2ee.struts.htmltable.Area;
import com.map.j2ee.struts.htmltable.Column;
import com.map.j2ee.struts.htmltable.HTMLTable;
import com.map.j2ee.struts.htmltable.Table;
import com.map.j2ee.struts.htmltable.util.Painter;
import com.map.j2ee.util.RequestUtils;

import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.apache.struts.taglib.TagUtils;

/**
 * Renders the start of a configured table with its header row, and the
 * end of the table.
 *
 */
public class TableTag extends TagSupport {

	// Logger class statement
	private static Logger logger = Logger.getLogger(TableTag.class);

	// Attributes section
	private String id=null;
	/**
	 * Bean name looked up through RequestUtils.lookup; when null no bean is read, and header cells
	 * fall back to plain text because both data sources stay unset.
	 */
	private String name=null;
	/**
	 * Key handed to TagUtils.message together with bundle for every message lookup; the locale
	 * property reads and writes this key.
	 */
	private String localeKey="org.apache.struts.action.LOCALE";
	private String bundle="org.apache.struts.action.MESSAGE";
	
	

    //	Parameters section
	
	private HTMLTable htmltable=null;
	/**
	 * Exactly one of htmltable and queryPage is the data source, chosen by flagUseHtmlTable in
	 * doStartTag.
	 */
	private Collection queryPage=null;
	private boolean flagUseHtmlTable=false;
	/**
	 * Set by doStartTag and read by doEndTag; it stays null if doStartTag failed before the
	 * lookup, and then doEndTag writes only the closing table element.
	 */
	private Table table;
	
	public TableTag() {
		super();
	}
   
	public String getLocale() {
		return localeKey;
	}

	public void setLocale(String locale) {
		this.localeKey = locale;
	}	

	public String getBundle() {
		return this.bundle;
	}

	public void setBundle(String bundle) {
		this.bundle = bundle;
	}

	public void setId(String value) {
		this.id = value;
	}
	
	public String getId() {
		return this.id;
	}
	
	/**
	 * property sets the name of the bean holding a {@link com.map.j2ee.struts.htmltable.HTMLTable} or a Collection
	 */
	public void setName(String value) {
		this.name = value;
	}
	
	public String getName() {
		return this.name;
	}
	
	 /////////////////////////////////////// begin of class methods
	/**
	 * Render the beginning of a table
	 */
	public int doStartTag() throws JspException {
		HttpServletResponse response=(HttpServletResponse)pageContext.getResponse();
	    StringBuffer resultBuffer=new StringBuffer();
		HttpServletRequest request=(HttpServletRequest)pageContext.getRequest();
		String imagesPath="images";
		try{
			imagesPath=TagUtils.getInstance().message(pageContext,this.bundle,this.localeKey,"htmltable.images.path");
		}catch(JspException e){
			logger.error("Error",e);
		}
		
		// Every exception thrown below, including the JspExceptions raised here, is caught and
		// logged at the end, so partial output is still written and the body is still evaluated.
		try{
			Object objBean=null;
			if (this.name!=null){
				objBean=RequestUtils.lookup(pageContext,this.name,null);
				if (objBean!=null){    
					if (objBean instanceof HTMLTable){         
						htmltable = (HTMLTable)objBean;
						flagUseHtmlTable=true;
					}else{
						if (objBean instanceof Collection){    
							queryPage = (Collection)objBean;
							flagUseHtmlTable=false;
						}else{
							throw new JspException("Bean type "+objBean.getClass()+" is not Supported at TableTag.");
						}
					}
				}else{
					throw new JspException("Bean under name \""+this.name+"\" is not found");
				}
			}
	
			///////////// table definitions
			Object tablesObject=pageContext.getServletContext().getAttribute("com.map.j2ee.struts.htmltable.TABLES");
			// The definitions map must already be stored in application scope under this key, with
			// Table values keyed by the tag id.
			if (tablesObject==null){
				throw new JspException("Information about tables is not found");
			}
			Map tables=(Map)tablesObject;
			table=(Table)tables.get(this.id);
			
			if (table==null){
				throw new JspException("Table with id \""+this.id+"\" is not found");
			}
			
			// These page attributes are how TableTrTag and TableTdTag find styles and columns, so
			// they must be set before the body is evaluated.
			pageContext.setAttribute("com.map.j2ee.struts.htmltable.Table.rowStyleEven", table.getRowStyleEven());
			pageContext.setAttribute("com.map.j2ee.struts.htmltable.Table.rowStyleOdd", table.getRowStyleOdd());
			pageContext.setAttribute("com.map.j2ee.struts.htmltable.Table.columns", table.getColumns());
			pageContext.setAttribute("com.map.j2ee.struts.htmltable.Table.rowsPerPage", new Integer(table.getRowsPerPage()));
			if (flagUseHtmlTable){
			    // A length of zero or less is treated as unset and defaults to the page size, e.g.
			    // length 0 with rowsPerPage 20 becomes 20.
			    if (htmltable.getLength()<=0){
			        htmltable.setLength(table.getRowsPerPage());
			    }
			}
			
			
			
			// Decorator opening markup comes first and is matched by drawTagsEnd in doEndTag.
			resultBuffer.append(Painter.drawTagsStart(table.getDecorators(),pageContext));
			
			
			Area area=(Area)table.getAreas().get("top");
			if (area!=null){
				Painter painter=new Painter(pageContext,this.name);
				resultBuffer.append(painter.drawArea(area));
			}
			

			////// main
			resultBuffer.append("\n<table");
			if (table.getWidth()!=null){
			    resultBuffer.append(" width=\""+table.getWidth()+"\"");
			}
			if (table.getBorder()!=null){
				resultBuffer.append(" border=\""+table.getBorder()+"\"");
			}
			if (table.getCellspacing()!=null){
			    resultBuffer.append(" cellspacing=\""+table.getCellspacing()+"\"");
			}
			
        	if (table.getCellpadding()!=null){
        		resultBuffer.append(" cellpadding=\""+table.getCellpadding()+"\"");
        	}        	
        	
			if (table.getStyleClass()!=null){
				resultBuffer.append(" class=\""+table.getStyleClass()+"\"");
			}
			resultBuffer.append(">\n");
 			////// Header Row
			resultBuffer.append("<tr");
 	    	if (table.getRowStyleHeader()!=null){
			    resultBuffer.append(" class=\""+table.getRowStyleHeader()+"\"");
			}
 	    	resultBuffer.append(">\n");
			String strTag=null;
			// Only the exact string "true" selects th header cells; any other value gives td.
			if (table.getUseTH().equals("true")){
			    strTag="th";
			}else{
			    strTag="td";
			}
            for (int i=0;i<table.getColumns().size();i++){
        		Column column=(Column)table.getColumns().get(i);
				String strName=null; 
        		// A message key takes precedence over the literal column name and is resolved
        		// against bundle and localeKey.
        		if (column.getNameKey()!=null){
            		strName=TagUtils.getInstance().message(pageContext,this.bundle,this.localeKey,column.getNameKey());
        	    }else{
        		    strName=column.getName();
        		}
        		// A missing name becomes a non-breaking space, so the header cell is never empty.
        		if (strName==null){
        		    strName="&nbsp;";	
        		}
        		String strWidth=null;
           		if (column.getWidthKey()!=null){
            		strWidth=TagUtils.getInstance().message(pageContext,this.bundle,this.localeKey,column.getWidthKey());
        	    }else{
        	    	strWidth=column.getWidth();
        		}
           		resultBuffer.append("  <"+strTag);
           		if (strWidth!=null){
           			resultBuffer.append(" width=\""+strWidth+"\"");
           		}
           		// A column's own class overrides the header row class on the cell.
           		if (column.getStyleClass()!=null){
           		    resultBuffer.append(" class=\""+column.getStyleClass()+"\"");
           		}else if(table.getRowStyleHeader()!=null){
           			resultBuffer.append(" class=\""+table.getRowStyleHeader()+"\"");
           		}

       	    	resultBuffer.append(">\n");
            	// With no data source, or a column without an id, the header is plain text;
            	// otherwise a TableHeaderTag is configured by hand and its drawStart and drawEnd
            	// are called directly, outside the JSP tag lifecycle.
            	if (flagUseHtmlTable==true && htmltable==null || flagUseHtmlTable==false && queryPage==null){
           			resultBuffer.append(strName);
           		}else if (column.getId()==null){
        			resultBuffer.append(strName);
        		}else{
        			TableHeaderTag headerTag=new TableHeaderTag();
        			headerTag.setPageContext(pageContext);
        			headerTag.setName(this.name);
        			headerTag.setField(column.getId());
        			headerTag.setSortable(column.isSortable());
        			headerTag.setValue(strName);
        			headerTag.setArrowAlign(table.getArrowAlign());
        			headerTag.setTextArrowSpace((new Integer(table.getTextArrowSpace())).toString());
        			resultBuffer.append(headerTag.drawStart());
        			resultBuffer.append(headerTag.drawEnd());
        		}
          		resultBuffer.append("\n  </"+strTag+">\n");
        	}//for 
    	 	resultBuffer.append("\n</tr>\n");
			// The no-items row appears only when a data source exists and is empty: an HTMLTable
			// with volume 0, or an empty Collection.
			if ((flagUseHtmlTable==true && htmltable!=null && htmltable.getVolume()==0) || (flagUseHtmlTable==false && queryPage!=null &&queryPage.isEmpty())){
				// Print No Data Found
				String strNoItemsFound=null; 
           		if (table.getNoItemsTextKey()!=null){
           			strNoItemsFound=TagUtils.getInstance().message(pageContext,this.bundle,this.localeKey,table.getNoItemsTextKey());
        	    }else{
        	    	strNoItemsFound=table.getNoItemsText();
        	    }	
        		// When neither a key nor a text is configured, no row is written.
        		if (strNoItemsFound!=null){
        			resultBuffer.append("<tr");
        			if (table.getRowStyleNoItemsText()!=null){
        			    resultBuffer.append(" class=\""+table.getRowStyleNoItemsText()+"\"");
        	    	}else if ( table.getRowStyleEven()!=null){
        	    		resultBuffer.append(" class=\""+table.getRowStyleOdd()+"\"");
        	    	}
        	    	resultBuffer.append(">\n");	
        			resultBuffer.append("<td");
         	    	resultBuffer.append(" class=\""+table.getRowStyleNoItemsText()+"\"");
        			// The span equals the column count, e.g. 4 columns give colspan="4", so the
        			// message covers the whole row.
        			resultBuffer.append(" colspan=\""+table.getColumns().size()+"\">\n");
       	 	    	resultBuffer.append(strNoItemsFound);
        			resultBuffer.append("\n</td>\n</tr>\n");
        		}
        	}
    	}catch (Exception e){
    		logger.error("Error",e);
    	}
    	TagUtils.getInstance().write(pageContext,resultBuffer.toString());
 		// The body is included so that the nested row tags render inside the open table.
 		return EVAL_BODY_INCLUDE;
	}
 
	/**
	 * Render the end of a table
	 */
	public int doEndTag() throws JspException {
	    StringBuffer resultBuffer=new StringBuffer();
	    resultBuffer.append("</table>");
        // Guarded because table is null when doStartTag failed before the definition was found.
        if (table!=null && table.getAreas()!=null){
			Area area=(Area)table.getAreas().get("bottom");
			if (area!=null){
				Painter painter=new Painter(pageContext,this.name);
				resultBuffer.append(painter.drawArea(area));
			}
    	    resultBuffer.append(Painter.drawTagsEnd(table.getDecorators(),pageContext));
        }
    	TagUtils.getInstance().write(pageContext,resultBuffer.toString());
	    return EVAL_PAGE;
	}
	
	/**
	 * Clears the per-use state so a pooled instance does not carry over the previous table or
	 * data.
	 */
	public void release() {
		super.release();
		this.id=null;
		this.name=null;
		this.htmltable=null;
		this.queryPage=null;
		this.flagUseHtmlTable=false;
		this.table=null;
	}
	
}

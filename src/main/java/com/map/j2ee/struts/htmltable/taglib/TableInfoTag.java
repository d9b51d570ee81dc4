/*
 * Writes a table cell holding a localized paging message for the table bean named by name. The
 * message arguments are the first and last record numbers shown and the total. init reads these
 * figures from an HTMLTable, or for a Collection from the AbstractQueryPaging stored in session
 * under "currentQuery", formats the message and stores the HTML in info. doStartTag and drawStart
 * both call init and emit info, and the tag body is skipped.
 */
package com.map.j2ee.struts.htmltable.taglib;

import com.map.j2ee.struts.htmltable.Depictable;
import com.map.j2ee.struts.htmltable.HTMLTable;
import com.map.j2ee.util.RequestUtils;
import com.map.j2ee.util.paging.AbstractQueryPaging;

import java.util.Collection;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;

public class TableInfoTag extends TagSupport implements Depictable
{

    private String name = null;
    /**
     * Message key for the normal info text; when unset it is assigned "htmltable.general.info" on
     * render, and that value stays in the field afterwards.
     */
    private String key = null;
    private String localeKey = Globals.LOCALE_KEY;
    private String bundle = Globals.MESSAGES_KEY;
    private String info;
    /**
     * Inserted without quotes into the class attribute of the generated td.
     */
    private String styleClass;

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getKey()
    {
        return key;
    }

    public String getLocale()
    {
        return localeKey;
    }

    public void setLocale(String locale)
    {
        this.localeKey = locale;
    }

    public String getBundle()
    {
        return bundle;
    }

    public void setBundle(String bundle)
    {
        this.bundle = bundle;
    }

    public void setStyleClass(String s)
    {

        this.styleClass = s;

    }

    public String getStyleClass()
    {

        return styleClass;

    }

    public int doStartTag() throws JspException
    {

        StringBuffer tableInfo = new StringBuffer();

        init();
        tableInfo.append(info);
        TagUtils.getInstance().write(pageContext, tableInfo.toString());
        return SKIP_BODY;
    }

    private void init() throws JspException
    {
    	Object table1 = RequestUtils.lookup(pageContext,name,null);
    	if (table1 instanceof HTMLTable){
    		    		
    		HTMLTable table = (HTMLTable) table1;     
            int regNum = table.getVolume();
            int offset = table.getFrom();
            int pageSize = table.getLength();
            int realSize = table.getRealSize();
            int maxSize = table.getMaxSize();
            // offsetEnd is the last record shown, clamped to the total: offset 20, page size 10
            // and 25 records give 21 to 25.
            int offsetEnd = offset + pageSize;
            
            if (offsetEnd > regNum)
                offsetEnd = regNum;

            // A maxSize of -1 turns the limit off; past the limit the infoMaxSize message takes
            // four arguments, and if it is missing a JspException is thrown.
            if (maxSize != - 1 && realSize > maxSize)
            {
                // For an empty table with offset 0 the first number stays at offset, so the
                // message reads 0 to 0.
                String msgArgs[] = 
                {
                    String.valueOf(regNum != 0 ? offset + 1 : offset), 
                    String.valueOf(offsetEnd), 
                    String.valueOf(maxSize), 
                    String.valueOf(realSize)
                };
                // The max-size message key is held locally, so the key attribute keeps its value
                // for later renders on the same instance.
                String maxSizeKey = "htmltable.general.infoMaxSize";
                info = TagUtils.getInstance().message(pageContext, bundle, localeKey, maxSizeKey, msgArgs);
                if (info == null)
                    throw new JspException("No se ha encontrado la clave '" + maxSizeKey + "' del fichero de recursos");
                info = "<td class=" + styleClass + ">" + info + "</td>";
            }
            else
            {
                if (key == null)
                    key = "htmltable.general.info";
                String msgArgs[] = 
                {
                    String.valueOf(regNum != 0 ? offset + 1 : offset), 
                    String.valueOf(offsetEnd), 
                    String.valueOf(regNum)
                };
                info = TagUtils.getInstance().message(pageContext, bundle, localeKey, key, msgArgs);
                info = "<td class=" + styleClass + ">" + info + "</td>";
            }
            // Only the HTMLTable branch appends an opening "<td>" after the info cell.
            info += "<td>";
    		
    	}	else if (table1 instanceof Collection){
    		       
            // In this branch the first number is always offset+1; with no records and offset 0 the
            // arguments are 1, 0 and 0.
            Object currentQuery = RequestUtils.lookup(pageContext,"currentQuery","session");
    		if (table1 == null)
				throw new JspException("No se han encontrado los datos de paginación de la consulta.");
			else if (!(currentQuery instanceof AbstractQueryPaging))
				throw new JspException("No se han encontrado los datos de paginación de la consulta.");
			AbstractQueryPaging paginatedQueryBuilder = (AbstractQueryPaging) currentQuery;
    		int regNum = paginatedQueryBuilder.getRegNum();
    		int offset = paginatedQueryBuilder.getOffset();
    		int pageSize = paginatedQueryBuilder.getPageSize();
    		
            int offsetEnd = offset + pageSize;
            
            if (offsetEnd > regNum) offsetEnd = regNum;
            if (key == null) key = "htmltable.general.info";
            String msgArgs[] = 
                {
                    String.valueOf(offset + 1), 
                    String.valueOf(offsetEnd), 
                    String.valueOf(regNum)
                };
                info = TagUtils.getInstance().message(pageContext, bundle, localeKey, key, msgArgs);
                info = "<td class=" + styleClass + ">" + info + "</td>";
    		
    	}   
    	else throw new JspException("Bean type " + table1.getClass() + " not supported.");   
    }

	/**
	 * Recomputes info on every call; drawEnd adds nothing because drawStart returns the whole
	 * cell.
	 */
	public String drawStart() throws JspException
	{
		init();
		
		return info;
	}

	public String drawEnd() throws JspException
	{
		return "";
	}

    /**
     * Only name and info are cleared; key, styleClass, locale and bundle keep their values on a
     * reused handler.
     */
    public void release()
    {
        super.release();
        name = null;
        info = null;
    }
}

/*
 * Renders an HTML navigation bar of arrow images around a block of numbered page links for a paged
 * table, as the drawBar step of the abstract navigator tag. drawBar takes the current row offset,
 * the total row count and the page size, derives the block of pages holding the current page, then
 * writes the first, previous-block and previous-page controls, the numbered links, and the
 * next-page, next-block and last controls. Every link comes from getHref, and a disabled image
 * replaces any control that has no target.
 */
package com.map.j2ee.struts.htmltable.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;
import org.apache.struts.taglib.TagUtils;

/**
 * Barra de navegación con imágenes y un bloque de páginas numeradas.
 */
public class TableNavigator4Tag extends TableNavigatorTagAbstract {
    private static Logger logger = Logger.getLogger(TableNavigator4Tag.class);
    
    /**
     * Number of page links per block, kept as text from the tag attribute; null means 10.
     */
    private String pagesPerNavBar = null;
    
    public void setPagesPerNavBar(String aPagesPerNavBar) {
        pagesPerNavBar = aPagesPerNavBar;
    }

    public String getPagesPerNavBar() {
        return pagesPerNavBar;
    }
    
    protected StringBuffer drawBar(int from, int volume, int length) {
        StringBuffer sb = new StringBuffer();
        
        int nRegPaginado = 10;
        // A value that is not an integer throws NumberFormatException here.
        if (pagesPerNavBar != null)
            nRegPaginado = Integer.parseInt(pagesPerNavBar);
        
        // Falls back to the relative "images" path when the message lookup throws.
        String imgPath = "images";
        try {
            HttpServletRequest request = (HttpServletRequest) super.pageContext.getRequest();
            // Resolves the image folder as the context path plus the bundle message
            // "htmltable.images.path".
            baseURL= request.getContextPath();
            imgPath = new StringBuffer(String.valueOf(baseURL)).append("/").
                                          append(TagUtils.getInstance().message(super.pageContext, bundle, localeKey, "htmltable.images.path")).
                                          toString();
        }
        catch (JspException je) {
            logger.error("Error", je);
        }
        
        
        // Inicio del bloque de páginas numeradas que contiene la página actual
        int ppageStart = ( from / (nRegPaginado * (length - 0))) * (nRegPaginado * length);
        // With length 10, 10 pages per block and from 230, the block starts at 200, the previous
        // block at 100 and the next block at 300.
        int prevPageFrom = ppageStart - (nRegPaginado * length);
        int nextPageFrom = ppageStart + (nRegPaginado * length);
        
        // -1 marks that no next block exists. With volume 250, (250/10)*10 is 250, so a next block
        // at 300 is dropped.
        if (nextPageFrom > ((volume/length) * length))
            nextPageFrom = -1;
        
        // The block ends at the row limit, so the numbered links stop at the last row.
        int pageEnd = ppageStart + nRegPaginado * length;
        if (pageEnd > volume) pageEnd = volume;
        
        // This is the offset of the last page's first row. When volume is an exact multiple, the
        // formula would point past the data, so one page is stepped back. For example, volume 250
        // gives 240.
        int ultimaPagina = (volume/length)*length;
        if (ultimaPagina == volume ) ultimaPagina = volume - length;
        
        
        // On the first page, the first and previous-block controls are drawn disabled.
        if (from == 0) {
            sb.append(new StringBuffer("<img border=\"0\" src=\"").append(imgPath).append("/first_dis.gif\">\n").toString());
            sb.append(new StringBuffer("<img border=\"0\" src=\"").append(imgPath).append("/left_dis.gif\">\n").toString());
        }
        else {
            sb.append(new StringBuffer("<a href=\"").append(getHref(0)).append("\">").toString());
            sb.append(new StringBuffer("<img border=\"0\" src=\"").append(imgPath).append("/first.gif\">").toString());
            sb.append("</a>");
            
            if (prevPageFrom >= 0) {
                sb.append(new StringBuffer("<a href=\"").append(getHref(prevPageFrom)).append("\">").toString());
                sb.append(new StringBuffer("<img border=\"0\" src=\"").append(imgPath).append("/left.gif\">").toString());
                sb.append("</a>");
            }
            else
                sb.append(new StringBuffer("<img border=\"0\" src=\"").append(imgPath).append("/left_dis.gif\">\n").toString());
        }
        
        if (from > 0) {
            sb.append(new StringBuffer("<a href=\"").append(getHref(from - length)).append("\">").toString());
            sb.append(new StringBuffer("<img border=\"0\" src=\"").append(imgPath).append("/leftone.gif\">").toString());
            sb.append("</a>");
        }
        else
            sb.append(new StringBuffer("<img border=\"0\" src=\"").append(imgPath).append("/leftone_dis.gif\">\n").toString());
        
        sb.append("&nbsp;");
        
        int from2;
        // The page number is the offset divided by length, plus one. Only an offset equal to from
        // is shown in bold rather than as a link.
        for(from2 = ppageStart; from2 < pageEnd; from2 += length) {
            int pag = from2 / length + 1;
            if (from == from2) {
                sb.append(new StringBuffer("<b>").append(pag).append("</b>").toString());
            }
            else {
                sb.append(new StringBuffer("<a href=\"").append(getHref(from2)).append("\">")
                                                                .append(pag)
                                                        .append("</a>").toString());
            }
            sb.append(" \n");
        }
        
        sb.append("&nbsp;");
        // The next-page control is active only while at least one full page of rows lies beyond
        // from.
        if (from < volume - length) {
            sb.append(new StringBuffer("<a href=\"").append(getHref(from + length)).append("\">").toString());
            sb.append(new StringBuffer("<img border=\"0\" src=\"").append(imgPath).append("/rightone.gif\">").toString());
            sb.append("</a>");
        }
        else
            sb.append(new StringBuffer("<img border=\"0\" src=\"").append(imgPath).append("/rightone_dis.gif\">\n").toString());
        
        if (volume > from + length) {
            
            // The next-block arrow needs both a real block start and at least one row at that
            // offset.
            if ((nextPageFrom >= 0) && (nextPageFrom < volume)) {
                sb.append(new StringBuffer("<a href=\"").append(getHref(nextPageFrom)).append("\">").toString());
                sb.append(new StringBuffer("<img border=\"0\" src=\"").append(imgPath).append("/right.gif\">").toString());
                sb.append("</a>");
            }
            else
                sb.append(new StringBuffer("<img border=\"0\" src=\"").append(imgPath).append("/right_dis.gif\">\n").toString());
            
            sb.append(new StringBuffer("<a href=\"").append(getHref(ultimaPagina)).append("\">").toString());
            sb.append(new StringBuffer("<img border=\"0\" src=\"").append(imgPath).append("/last.gif\">").toString());
            sb.append("</a>");
        }
        else {
            sb.append(new StringBuffer("<img border=\"0\" src=\"").append(imgPath).append("/right_dis.gif\">\n").toString());
            sb.append(new StringBuffer("<img border=\"0\" src=\"").append(imgPath).append("/last_dis.gif\">\n").toString());
        }
        
        return sb;
    }
    
    public void release() {
        super.release();
        // Clears the attribute so a reused tag instance falls back to the default of 10.
        pagesPerNavBar = null;
    }
}

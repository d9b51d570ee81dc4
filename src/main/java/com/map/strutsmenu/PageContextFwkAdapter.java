/*
 * Lets a displayer hand its page context to a permissions adapter.
 */
package com.map.strutsmenu;

import javax.servlet.jsp.PageContext;

public interface PageContextFwkAdapter {
  public PageContext getPageContext();
  public void setPageContext(PageContext pageContext);
}

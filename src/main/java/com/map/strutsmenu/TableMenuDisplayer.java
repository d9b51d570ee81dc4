/*
 * Renders a menu tree as nested markup built from message-resource templates. init writes the
 * opening template and end writes the closing one, so calls run init, then display for each
 * top-level menu, then end. display first gives the page context to the permissions adapter when
 * it accepts one, then builds the whole subtree as a string through the recursive display1 and
 * writes it at once.
 */
package com.map.strutsmenu;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import net.sf.navigator.displayer.MenuDisplayerMapping;
import net.sf.navigator.displayer.MessageResourcesMenuDisplayer;
import net.sf.navigator.menu.MenuComponent;

import org.apache.commons.lang.StringUtils;

public class TableMenuDisplayer extends MessageResourcesMenuDisplayer{


  private PageContext pageContext = null;

  /**
   * Initialise l'affichage dans l'objet Writer
   *
   * @param pageContext
   * @param mapping
   */
  public void init(PageContext pageContext, MenuDisplayerMapping mapping) {
    super.init(pageContext, mapping);
    this.pageContext = pageContext;

   try {
		// A failure writing the opening template is ignored, so rendering goes on.
		this.out.println(this.displayStrings.getMessage("t.TABLE.Begin"));
	}
	catch (Exception e){
	}
  }

    /**
   * Affichage d'un menu ou sous menu
   *
   * @param menu Le menu à afficher
   *
   * @throws JspException
   * @throws IOException
   */
  public void display(MenuComponent menu) throws JspException, IOException {
    // This must come before any isAllowed call, because FWKPermissionsAdapter reads the request
    // from the page context.
    if (getPermissionsAdapter() instanceof PageContextFwkAdapter)
        ((PageContextFwkAdapter)getPermissionsAdapter()).setPageContext(pageContext);
    if(super.isAllowed(menu)){
        String menus = display1(menu, 0);
        out.print(menus);
    }
  }

  /**
   * Returns the markup for a menu and its permitted descendants; level is 0 for the top menu and
   * rises by one per nesting.
   */
  protected String display1(MenuComponent menu, int level) throws JspException,IOException {

    String title = super.getMessage(menu.getTitle());
    // The id is the translated title with whitespace removed, so "My Menu" gives "MyMenu".
    String domId = StringUtils.deleteWhitespace(getMessage(menu.getTitle()));

    MenuComponent[] components = menu.getMenuComponents();

    StringBuffer itemBuffer = new StringBuffer();
    StringBuffer menusBuffer = new StringBuffer();

    // An entry with an empty title gets no list item, but its children are still rendered.
    if (!title.equals("") && isAllowed(menu)) {
      itemBuffer.append(
        displayStrings.getMessage(
          "t.LI.Begin", String.valueOf(level), domId));
      // Entries with children use the t.A.Menu template and leaves use t.A.Item, with the same six
      // arguments.
      if (components.length > 0) {
        itemBuffer.append(
          displayStrings.getMessage(
            "t.A.Menu",
            new Object[] {
              String.valueOf(level), domId,
              menu.getUrl(), super.getMenuToolTip(menu), getExtra(menu), getMessage(menu.getTitle())}));
      } else {
        itemBuffer.append(
          displayStrings.getMessage("t.A.Item",
            new Object[] {
              String.valueOf(level), domId,
              menu.getUrl(), super.getMenuToolTip(menu),getExtra(menu), getMessage(menu.getTitle())}));
      }
      itemBuffer.append(
        displayStrings.getMessage("t.LI.End"));
    }


    if (components.length > 0) {
        for (int i = 0; i < components.length; i++) {
            if (isAllowed(components[i])) {
              menusBuffer.append(display1(components[i], level + 1));
            }
        }
    }

    // Permitted children are wrapped in a list after the parent's item. If a parent has children
    // but none render, the parent is dropped entirely, so an empty submenu never shows.
    if (components.length > 0 && menusBuffer.length()>0) {
        itemBuffer.append(displayStrings.getMessage("t.UL.Begin", String.valueOf(level), domId));
        itemBuffer.append(menusBuffer);
        itemBuffer.append(displayStrings.getMessage("t.UL.End"));
        return itemBuffer.toString();
    }  else if (components.length > 0 && menusBuffer.length()==0) {
        return "";
    }

    // A leaf returns only its own item, which is empty when its title is empty or it is not
    // allowed.
    return itemBuffer.toString();

  }



  /**
   * Termine l'écriture dans l'objet Writer
   *
   * @param context
   */
  public void end(PageContext context) {
	  try {
		  // A failure writing the closing template is ignored.
		  this.out.print(this.displayStrings.getMessage("t.TABLE.End"));
	  } catch (Exception e) {}
  }

    /**
   * Get additional stuff ( like target )
   *
   * @param menu
   * @return additional stuff concatenated
   */
  public String getExtra(MenuComponent menu) {
      StringBuffer extra = new StringBuffer();

      // Look for target parameter on menu
      if (menu.getTarget() != null) {
          String targetString = menu.getTarget();
          extra.append(new StringBuffer(" target=\"").append(targetString).append("\"").toString());
      }

      // Look for onclick parameter on menu
      if (menu.getOnclick() != null) {
          String onclick = menu.getOnclick();
          extra.append(new StringBuffer(" onclick=\"").append(onclick).append("\"").toString());
      }

      // A target of "_blank" yields ` target="_blank"`, followed by any onclick attribute; with
      // neither, the result is empty.
      return (extra.length() > 0 ? extra.toString() : "");
  }



}

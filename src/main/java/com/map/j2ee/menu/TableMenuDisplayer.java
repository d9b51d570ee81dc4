package com.map.j2ee.menu;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import net.sf.navigator.displayer.MenuDisplayerMapping;
import net.sf.navigator.displayer.MessageResourcesMenuDisplayer;
import net.sf.navigator.menu.MenuComponent;

import org.apache.commons.lang.StringUtils;

/**
 * Displayer de menu que pinta los elementos con identificadores DOM
 * derivados del titulo de cada menu.
 */
public class TableMenuDisplayer extends MessageResourcesMenuDisplayer {

    /**
     * PageContext
     */
    private PageContext pageContext = null;

    /**
     * Constructor
     */
    public TableMenuDisplayer() {

	}

    /**
     * Inicializa el displayer y escribe el comienzo de la tabla del menu
     */
    public void init (
            PageContext pageContext,
            MenuDisplayerMapping mapping ) {
        // The parent's init must run first, since out and displayStrings used below are prepared
        // there.
        super.init(pageContext, mapping);
        this.pageContext = pageContext;

        try {
        	out.println(displayStrings.getMessage("t.TABLE.Begin"));
        }
        catch (Exception e) {
			// A failure writing the table header is only printed, so rendering goes on without the
			// opening markup.
			e.printStackTrace();
		}
    }

    public void display(MenuComponent menu)
        throws JspException, IOException {

        // Debemos de comprobar de manera independiente si el menu puede ser mostrado
        // al usuario de la aplicacion. Si el usuario no tiene derechos de acceso a un
        // menu, no procede mostrar dicho menu
        if (isAllowed(menu)) {
        	// Top-level menus render at level 0; each nesting adds one.
        	String menus = display1(menu, 0);
	        out.print(menus);
        }
    }

	protected String display1 (MenuComponent menu,
            int level) throws JspException, IOException {

        String title = super.getMessage(menu.getTitle());
        // The DOM id is the resolved title with all whitespace removed, e.g. "Mis Datos" becomes
        // "MisDatos"; two titles differing only in spaces get the same id.
        String domId = StringUtils.deleteWhitespace(getMessage(menu.getTitle()));

        MenuComponent[] components = menu.getMenuComponents();

        StringBuffer itemBuffer = new StringBuffer();
		StringBuffer menusBuffer = new StringBuffer();

		// Se comprueba que el menu tenga un titulo. Si el menu no tiene titulo, implicitamente
		// estamos indicando que no pinte nada
        if (!title.equals("") && isAllowed(menu)) {

        	itemBuffer.append(displayStrings.getMessage("t.LI.Begin", String.valueOf(level), domId));

			// A menu with children uses the t.A.Menu template, a leaf uses t.A.Item; both get the
			// same six arguments.
			if (components.length > 0) {
				itemBuffer.append(displayStrings.getMessage("t.A.Menu",
						new Object[] {String.valueOf(level), domId, menu.getUrl(), super.getMenuToolTip(menu),
						getExtra(menu), this.getMessage(menu.getTitle())}));
			} else {
				itemBuffer.append(displayStrings.getMessage("t.A.Item",
						new Object[] {String.valueOf(level), domId, menu.getUrl(), super.getMenuToolTip(menu),
						getExtra(menu), this.getMessage(menu.getTitle())}));
			}

        	itemBuffer.append(displayStrings.getMessage("t.LI.End"));
        }

        // Estudiamos los submenus del menu
        if (components.length > 0) {

	        for (int i = 0; i < components.length; i++) {

	        	// Solo si el menu esta autorizado, se muestra
	        	if (this.isAllowed(components[i]))
	        		menusBuffer.append(display1(components[i], level + 1));
	        }

        }

        // Si tenemos submenus, procedemos a pintarlos. En caso contrario le mostramos los menus que resultan autorizados.
        if (components.length > 0 && menusBuffer.length() > 0) {
			// The child list is wrapped only when at least one child produced output.
			itemBuffer.append(displayStrings.getMessage("t.UL.Begin", String.valueOf(level), domId));
			itemBuffer.append(menusBuffer);
			itemBuffer.append(displayStrings.getMessage("t.UL.End"));

			// A parent whose children all render empty returns "" below, hiding even its own
			// entry.
			return itemBuffer.toString();

		}
		else if (components.length > 0  && menusBuffer.length() == 0) {
			// Si el menu no tiene submenus autorizados, devolverey "" y así nunca se mostrará.
			return "";
		}

        return itemBuffer.toString();
    }

    public void end(PageContext context) {
        // The assert only runs with assertions enabled; context is otherwise unused.
        assert(context != null);
        try {
        	out.print(displayStrings.getMessage("t.TABLE.End"));
        }
        catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Builds the target and onclick attributes with a leading space, or "" when neither is set;
     * values are inserted without escaping.
     */
    public String getExtra(MenuComponent menu) {
        StringBuffer extra = new StringBuffer();

        if (menu.getTarget() != null) {
            extra.append(" target=\"" + menu.getTarget() + "\"");
        }
        if (menu.getOnclick() != null) {
            extra.append(" onclick=\"" + menu.getOnclick() + "\"");
        }
        return (extra.length() > 0) ? extra.toString() : "";
    }
}

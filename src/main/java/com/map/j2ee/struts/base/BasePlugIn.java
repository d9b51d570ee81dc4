/*
 * Struts plug-in: init calls initConverters, whose body is empty, and destroy does nothing, so
 * loading it holds no state and changes nothing.
 */
package com.map.j2ee.struts.base;

import javax.servlet.ServletException;

import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

public class BasePlugIn implements PlugIn {

    private void initConverters() {
    }

    /*
     * (non-Javadoc)
     * @see org.apache.struts.action.PlugIn#destroy()
     */
    public void destroy() {
    }

    /*
     * (non-Javadoc)
     * @see org.apache.struts.action.PlugIn#init(org.apache.struts.action.ActionServlet,
     * org.apache.struts.config.ModuleConfig)
     */
    public void init(ActionServlet servlet, ModuleConfig config)throws ServletException {
        initConverters();

    }

}

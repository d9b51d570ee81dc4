package com.map.j2ee.command;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Filtro definido para políticas de seguridad usadas sobre comandos.<br>
 * <br>
 * Solo deja pasar las peticiones cuya dirección remota aparece en el
 * parámetro de inicio "IPPermited"; a las demás responde con un 403.
 *
 */

public class CommandSecurityFilter implements Filter {
    private static Logger logger=org.apache.log4j.Logger.getLogger(CommandSecurityFilter.class);

    //The filter configuration object we are associated with.  If
    //this value is null, this filter instance is not currently
    //configured.
    private FilterConfig filterConfig = null;
    
    /**
     * The name of the init parameter that holds the list of allowed addresses.
     */
    private static String configName = "IPPermited";

    public CommandSecurityFilter() {
    }

    public void destroy() {
    }

    protected FilterConfig getFilterConfig() {

      return (this.filterConfig);

    }


    public void doFilter(ServletRequest req, ServletResponse resp,
                         FilterChain filterChain) throws IOException,
                                                         ServletException {
        if (logger.isDebugEnabled())
            logger.debug(req.getRemoteAddr());
        // Throws a NullPointerException if the init parameter is not set. The remote address is
        // trimmed before it is compared.
        if (isPermitted(getFilterConfig().getInitParameter(configName), req.getRemoteAddr().trim())){
            filterChain.doFilter(req, resp); 
        }else{
            HttpServletResponse response = (HttpServletResponse)resp;
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
        }
    }

    public void init(FilterConfig filterConfig) throws ServletException {
        this.filterConfig = filterConfig;
    }

    /**
     * Entries may be separated by any character other than word characters, dots, colons, percent
     * signs, hyphens and brackets (an IPv6 address as the container may give it, [::1]), so commas
     * or spaces both work. The match is exact and ignores case; there is no range or prefix
     * matching.
     */
    private static boolean isPermitted(String permitted, String address) {
        String[] entries = permitted.split("[^\\w.:%\\-\\[\\]]+");
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].length() > 0 && entries[i].equalsIgnoreCase(address)) {
                return true;
            }
        }
        return false;
    }
}

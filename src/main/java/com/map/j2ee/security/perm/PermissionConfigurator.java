package com.map.j2ee.security.perm;

import com.map.j2ee.security.SecurityConstants;
import com.map.j2ee.security.perm.model.PermissionVO;
import com.map.j2ee.security.perm.util.PermUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.ServletContext;

import org.apache.commons.digester.Digester;
import org.apache.log4j.Logger;
import org.xml.sax.InputSource;

/**
 * Obtiene una lista de permisos fwk con todos sus getters y setters desde una
 * archivo de configuracion, que utilizara para compararlo contra la request
 * actual.
 */
public class PermissionConfigurator {
    /**
     * Log4j
     */
    private static Logger   logger = Logger.getLogger(PermissionConfigurator.class);
    /**
     * Parametro usado en caso que se utilice un orginazacion taxonimica que
     * use tag's para los permisos.
     */
    private String          mLookupTag;
    /**
     * Parametro usado en caso que se utilice un orginazacion taxonimica que
     * use valor's para los permisos.
     */
    private String          mLookupValue;
    /**
     * File del archivo que contiene los permisos.
     */
    private String          mPath;
    /**
     * Simbolo utilizado para determinar que una accion sera todas.
     */
    private String          optionAllSeparator;
    /**
     * Lista de permisos que se obtiene del archivo de configuracion.
     */
    private ArrayList       permissions = new ArrayList();
    /**
     * Nombre del path del archivo que almacena los permisos fw.
     */
    public static final String  DEFAULT_PERMISSIONS_CONFIGURATION_LOCATION  = "config/FrameworkURLs.xml";

    /**
     * Constructor de la clase.
     *
     * @param aPath Archivo que contiene los permisos.
     */
    public PermissionConfigurator(String aPath) {
        mPath = aPath;
    }

    /**
     * Constructor de la clase; carga los permisos de la ubicacion por defecto.
     *
     * @param context Contexto de la aplicacion web.
     */
    public PermissionConfigurator(ServletContext context) {
        // Reads the default file from the classpath; if the resource is absent the stream is null
        // and the parse error is only logged, leaving the list empty.
        digest(new InputSource(this.getClass()
                      .getClassLoader()
                      .getResourceAsStream(DEFAULT_PERMISSIONS_CONFIGURATION_LOCATION)));
        try {
            PermissionManager mgr = PermUtil.getPermissionManager();
            // Pushes the parsed list into the loader behind PermissionManager so framework URLs
            // are taken as public and granted.
            mgr.setFrameworkPermissions(this.getPermissions()); //Guardo los permisos, para la ultima carga
            if (mgr.getLoader() instanceof SessionPermissionLoader) {
                // Only the session loader also shares the list through the servlet context, where
                // getPermissions(ServletContext) finds it again.
                context.setAttribute(SecurityConstants.PERMISSION_COLLECTION_ATT_FWK.toString(),
                    this.getPermissions());
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so the object stays usable with whatever was
            // parsed.
            logger.fatal("Error de Configuración al inicializar la clase PermissionManager: " + e.toString(), e);
        }
    }

    /**
     * Obtengo los permisos fwk guardados en el application scope.
     *
     * @return Colleccion de permisos o null.
     */
    public static Collection getPermissions(ServletContext context) {
        ArrayList result;
        if ((result =
                (ArrayList) context.getAttribute(SecurityConstants.PERMISSION_COLLECTION_ATT_FWK.toString()))
                == null) {
            // When absent from the context, a new configurator parses the file again and registers
            // it; a non-session loader never stores the attribute, so every call reparses.
            result = (new PermissionConfigurator(context)).getPermissions();
        }
        return result;
    }

    public void digest() {
        digest(mPath);
    }

    /**
     * obtiene los permisos desde un archivo de configuracion.
     *
     * @param path Ubicacion del archivo de configuracion.
     */
    public void digest(String path) {
        try {
            // Relative paths resolve against the process working directory, not the web
            // application.
            File input = new File(path);
            BufferedInputStream finp = new BufferedInputStream(new FileInputStream(input));
            digest(new InputSource(finp));
        } catch (Exception e) {
            // Any I/O or parse error is only logged.
            logger.error("Error", e);
        }
    }

    /**
     * Permite parsear el archivo de configuración de seguridad, que contiene la
     * definición de permisos.
     *
     * @param input
     */
    public final void digest(InputSource input) {
        try {
            Digester d = new Digester();
            d.setValidating(false);
            // No se resuelven entidades externas del XML
            d.setFeature("http://xml.org/sax/features/external-general-entities", false);
            d.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // This instance sits at the stack bottom, so each PERMISO's "add" call lands in
            // this.permissions.
            d.push(this);
            d.addObjectCreate("PERMISOS-FWK/PERMISO", PermissionVO.class);
            // Each XML attribute of PERMISO is copied to the PermissionVO property of the same
            // name.
            d.addSetProperties("PERMISOS-FWK/PERMISO");
            d.addSetNext("PERMISOS-FWK/PERMISO", "add");
            d.parse(input);
        } catch (Exception e) {
            logger.error("Error", e);
        }
    }

    /**
     * Metodo utilizado para agregar un permiso leido del archivo de configuracion.
     *
     * @param vo Permiso a agregar a la lista.
     */
    public void add(PermissionVO vo) {
        // No duplicate check; calling digest twice appends the entries again.
        permissions.add(vo);
    }

    /**
     * Devuelve la lista de los permisos leidos de la configuracion.
     */
    public ArrayList getPermissions() {
        // Returns the live list, not a copy.
        return permissions;
    }

}

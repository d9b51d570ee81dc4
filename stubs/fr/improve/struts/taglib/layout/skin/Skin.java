/*
 * Stand-in for Struts-Layout's Skin (fr.improve.struts.taglib.layout.skin), which no registry
 * serves: the look of the layout tags, read from Struts-Layout.properties at the root of the class
 * path (WEB-INF/classes): directories of the skin files and images, style classes, the field layout
 * class and other settings the tags read by name.
 */
package fr.improve.struts.taglib.layout.skin;

import fr.improve.struts.taglib.layout.util.BasicField;
import fr.improve.struts.taglib.layout.util.FieldInterface;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class Skin {

    public static final String PROPERTIES_FILE = "Struts-Layout.properties";

    private static Logger logger = Logger.getLogger(Skin.class);
    private static Properties properties;

    private final String name;
    private FieldInterface fieldInterface;

    public Skin(String name) {
        this.name = name;
    }

    /** The settings of Struts-Layout.properties, read once. */
    static synchronized Properties getProperties() {
        if (properties == null) {
            Properties loaded = new Properties();
            InputStream in = Skin.class.getClassLoader().getResourceAsStream(PROPERTIES_FILE);
            if (in == null) {
                logger.error("No se encuentra " + PROPERTIES_FILE + " en el classpath");
            } else {
                try {
                    loaded.load(in);
                    in.close();
                } catch (IOException e) {
                    logger.error("Error leyendo " + PROPERTIES_FILE, e);
                }
            }
            properties = loaded;
        }
        return properties;
    }

    /** Name of the skin given by the "skin" setting, "default" without one. */
    public static String getDefaultName() {
        return getProperties().getProperty("skin", "default");
    }

    public String getName() {
        return name;
    }

    public String getProperty(String key) {
        return getProperties().getProperty(key);
    }

    /** Whether links are followed without asking when the form changed (layout.followLinkIfFormChanged). */
    public boolean getFollowLinkIfFormChanged() {
        return Boolean.valueOf(getProperty("layout.followLinkIfFormChanged")).booleanValue();
    }

    /** Context path plus directory.config: where the skin's style sheet and scripts are. */
    public String getConfigDirectory(ServletRequest request) {
        return ((HttpServletRequest) request).getContextPath() + getProperties().getProperty("directory.config", "/config");
    }

    /** Context path plus directory.images. */
    public String getImageDirectory(ServletRequest request) {
        return ((HttpServletRequest) request).getContextPath() + getProperties().getProperty("directory.images", "/images");
    }

    /** The style sheet of the skin: its name plus ".css". */
    public String getCssFileName() {
        return name + ".css";
    }

    /** The layout of the label and field cells: the class named by layout.field.class, BasicField without one. */
    public synchronized FieldInterface getFieldInterface() {
        if (fieldInterface == null) {
            String className = getProperty("layout.field.class");
            if (className == null) {
                fieldInterface = new BasicField();
            } else {
                try {
                    fieldInterface = (FieldInterface) Class.forName(className.trim()).newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("layout.field.class " + className + ": " + e);
                }
            }
        }
        return fieldInterface;
    }
}

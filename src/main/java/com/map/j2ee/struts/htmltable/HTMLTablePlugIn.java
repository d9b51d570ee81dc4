package com.map.j2ee.struts.htmltable;

import com.map.j2ee.struts.base.Constants;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * <p>Plug-in de Struts que carga las definiciones de las tablas HTML y de los bloques (fichero
 * <code>definitionsConfig</code> del webapp) y las deja en el contexto del servlet, donde las
 * leen las etiquetas: las tablas (véase class Table) bajo Constants.TABLES_KEY y los bloques
 * (véase class Block) bajo Constants.BLOCKS_KEY, por su id.</p>
 * <p>Formato: &lt;htmltable-definitions&gt; con elementos &lt;table&gt; (atributos: las
 * propiedades de Table) que contienen &lt;column&gt;, &lt;decorator&gt; y &lt;area name&gt;
 * (top, bottom) con &lt;region name&gt;; y elementos &lt;block id&gt;. Las regiones y los
 * bloques contienen &lt;tag type htmltableAware styleClass&gt;, y éstas y los decoradores,
 * &lt;parameter name value&gt;.</p>
 */
public class HTMLTablePlugIn implements PlugIn {

	private static Logger logger = Logger.getLogger(HTMLTablePlugIn.class);

	/**
	 * Default path inside the webapp. It can be changed with setDefinitionsConfig and is read
	 * through the servlet context, not the file system.
	 */
	private String definitionsConfig = "/WEB-INF/htmltable-defs.xml";

	public void init(ActionServlet servlet, ModuleConfig config) throws ServletException {
		ServletContext context = servlet.getServletContext();
		Hashtable tables = new Hashtable();
		Hashtable blocks = new Hashtable();
		InputStream is = context.getResourceAsStream(definitionsConfig);
		try {
			// A missing file ends up as a ServletException, so the module fails to start instead
			// of running with no tables.
			if (is == null) {
				throw new FileNotFoundException(definitionsConfig);
			}
			// Only the direct children of the root are looked at. Text and comment nodes fail
			// isElement and are skipped.
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (isElement(n, "table")) {
					Element el = (Element) n;
					// Attributes are copied first, so getId() already holds the id when the table
					// is stored under it below.
					Table table = (Table) populate(new Table(), el);
					Hashtable areas = new Hashtable();
					for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling()) {
						if (isElement(c, "column")) {
							table.getColumns().add(populate(new Column(), (Element) c));
						} else if (isElement(c, "decorator")) {
							table.getDecorators().add(tagDescription((Element) c));
						} else if (isElement(c, "area")) {
							// Areas are keyed by their name attribute, and a repeated name
							// replaces the earlier area.
							areas.put(((Element) c).getAttribute("name"), area((Element) c));
						}
					}
					table.setAreas(areas);
					// A later table or block with the same id replaces the earlier one.
					tables.put(table.getId(), table);
				} else if (isElement(n, "block")) {
					Block block = (Block) populate(new Block(), (Element) n);
					block.setTagsDescription(tagDescriptions((Element) n));
					blocks.put(block.getId(), block);
				}
			}
		} catch (Exception e) {
			logger.error("Error al cargar las definiciones de tablas HTML " + definitionsConfig, e);
			// Any parse or conversion error stops initialisation. Neither map is published,
			// because the setAttribute calls below are never reached.
			throw new ServletException(e);
		} finally {
			try {
				if (is != null) is.close();
			} catch (Exception e) {
				logger.error("Error", e);
			}
		}
		// Both maps are published only after the whole file has been read without error.
		context.setAttribute(Constants.TABLES_KEY, tables);
		context.setAttribute(Constants.BLOCKS_KEY, blocks);
	}

	/**
	 * Nothing to release. The context attributes stay until the context ends.
	 */
	public void destroy() {
	}

	private Area area(Element el) throws Exception {
		// The area's own attributes are copied first, then each <region> child, keyed by its name,
		// with its <tag> list.
		Area area = (Area) populate(new Area(), el);
		Hashtable regions = new Hashtable();
		for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (isElement(c, "region")) {
				Region region = (Region) populate(new Region(), (Element) c);
				region.setTagsDescription(tagDescriptions((Element) c));
				regions.put(((Element) c).getAttribute("name"), region);
			}
		}
		area.setRegions(regions);
		return area;
	}

	// Las etiquetas <tag> de una región o de un bloque
	private Vector tagDescriptions(Element el) throws Exception {
		Vector tags = new Vector();
		for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (isElement(c, "tag")) {
				tags.add(tagDescription((Element) c));
			}
		}
		return tags;
	}

	private TagDescription tagDescription(Element el) throws Exception {
		TagDescription td = (TagDescription) populate(new TagDescription(), el);
		Vector parameters = new Vector();
		for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (isElement(c, "parameter")) {
				parameters.add(populate(new Parameter(), (Element) c));
			}
		}
		td.setParameters(parameters);
		return td;
	}

	// Asigna cada atributo del elemento a la propiedad del mismo nombre (las demás se ignoran)
	private Object populate(Object bean, Element el) throws Exception {
		NamedNodeMap attributes = el.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			BeanUtils.setProperty(bean, attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		return bean;
	}

	private boolean isElement(Node node, String name) {
		return node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(name);
	}

	public String getDefinitionsConfig() {
		return definitionsConfig;
	}

	public void setDefinitionsConfig(String definitionsConfig) {
		this.definitionsConfig = definitionsConfig;
	}
}

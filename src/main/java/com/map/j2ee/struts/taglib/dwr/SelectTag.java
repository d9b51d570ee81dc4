package com.map.j2ee.struts.taglib.dwr;

import com.map.j2ee.base.config.service.CatalogManager;
import com.map.j2ee.catalogs.DependentComboUser;
import com.map.j2ee.exceptions.BaseException;
import com.map.j2ee.security.perm.manager.UserManager;
import com.map.j2ee.security.perm.model.UserVO;
import com.map.j2ee.struts.base.SpringPlugin;
import com.map.j2ee.struts.taglib.layout.FrameworkField;
import com.map.j2ee.struts.taglib.util.LayoutUtils;
import com.map.j2ee.util.KeyValueObject;
import com.map.j2ee.util.KeyValueObjectComparator;

import fr.improve.struts.taglib.layout.field.AbstractFieldTag;
import fr.improve.struts.taglib.layout.field.AbstractLayoutFieldTag;
import fr.improve.struts.taglib.layout.field.LineTag;
import fr.improve.struts.taglib.layout.util.FieldInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.taglib.TagUtils;

/**
 * <P>
 * Extension al SelectTag de fr.improve.tagext para manejar combos que incluyen un valor adicional "Todos". Dicho valor debe estar presente al utilizar estas tags sobre doField ya que su valor sera un String separado
 * por: %$@. Ademas agrega el agregado de listas de valores obtenidas de forma dinamica desde alguna fuente a aquellas que manejaba el tag de la clase base.
 * </P>
 * <P>
 * Presenta los modos editable y read-only; para obtener los valores desde un catalogo solo requiere que se le defina una sourceCatalog.
 * </P>
 */
public class SelectTag extends fr.improve.struts.taglib.layout.field.SelectTag implements DependentComboUser,
        FieldInterface, Comparable {

    private HashMap dependentCombosMap = new HashMap();
    private String dependentDropdownList = "";
    private DependentCombosHelper dependentHelper;

    private boolean isOptionAll = false;
    private boolean isOptionSelectEmpty = true;
    private boolean isOptionSelectNone = false;
    private boolean isOptionSelectOne = false;

    private String optionAll = "false";
    private Collection optionAllCollection = new ArrayList();
    private String optionSelectEmpty = "true";
    private String optionSelectNone = "false";
    private String optionSelectOne = "false";

    /** Indica si se debe ordenar por codigo o por descripcion. */
    private boolean sortByCode = false;
    /** Indica si el valor seleccionado fue encontrado en la lista. */
    private boolean selectedWasFound;
    /**
     * Para detectar si se esta ejecutando en modo correcto -> si no detectara un setter para el source catalog, estaria ejecutando en modo incorrecto
     */
    private boolean usingEditMode = false;
    /** Catalogo desde el cual se obtendran los posibles valores a mostrar. */
    private String sourceCatalog;

    // Mantengo una referencia a un objeto FrameworkField para poder implementar
    // la interfaz FieldInterface
    private FrameworkField delegateField = new FrameworkField();
    private String colspan = "";
    private String keyStyleClass = "";
    public final static String LEFT_KEY_POSITION = "left";
    public final static String TOP_KEY_POSITION = "top";
    private String keyPos = LEFT_KEY_POSITION;
    // Se obtienen al leer un catalogo: al crear el tag el plug-in de Spring puede no haberse iniciado
    private CatalogManager manager;
    private UserManager usermanager;
    /** Clase LineTag cargada la primera vez que se necesita. */
    static Class lineTagClass;

    /**
     * Obtiene el javascript para leer el valor seleccionado.
     */
    public String getJavascriptForValue() {

        return "this.options[this.options.selectedIndex].value";

    }

    /**
     * @return Returns the contextPath.
     */
    public final String getContextPath() {
        if (pageContext != null)
            return ((HttpServletRequest) pageContext.getRequest()).getContextPath();
        else
            return "";

    }

    public AbstractFieldTag getTag() {
        return this;
    }

    /**
     * Default constructor. Create a new DependentCombosHelper.
     */
    public SelectTag() {
        dependentHelper = new DependentCombosHelper(this);
    }

    protected void addAllChoice(StringBuffer sb) throws JspException {
        // The "all" value joins every collected code with "%$@", e.g. codes A, B, C give
        // "A%$@B%$@C"; with no collected options the value is the empty string.
        if (isOptionAll) {
            String descriptionAll = LayoutUtils.getLabel(pageContext, "field.select.optionAll", null, false, true);
            StringBuffer optionAllString = new StringBuffer();
            Iterator iterator = optionAllCollection.iterator();
            if (iterator.hasNext()) {
                KeyValueObject keyValue = (KeyValueObject) iterator.next();
                optionAllString.append(keyValue.getCodigo());
            }
            // The separator goes before each code after the first, so the joined value never
            // starts or ends with "%$@".
            while (iterator.hasNext()) {
                optionAllString.append("%$@");
                KeyValueObject keyValue = (KeyValueObject) iterator.next();
                optionAllString.append(keyValue.getCodigo());
            }
            addOneChoice(sb, optionAllString.toString(), descriptionAll);
        }

    }

    protected void addAllChoices() throws JspException {
        switch (getFieldDisplayMode()) {

        // Mode 2 is the editable mode, the one where addChoice stores options instead of writing
        // them; only this mode writes the option list.
        case 2: {

            // agrega las opciones obtenidas desde un catalogo
            StringBuffer buffer = new StringBuffer();

            // The list starts with every option collected by addChoice during the body, so catalog
            // values are merged with them and the whole set is sorted together.
            ArrayList list = new ArrayList(optionAllCollection);

            if (sourceCatalog != null) {
                try {

                    resolveSourceAsList(list);
                } catch (BaseException e) {
                    throw new JspException(e);
                }
            }

            // The "all" value keeps the collected order: body options first, then catalog values.
            ArrayList allChoices = new ArrayList(list);

            // The sort runs before any option is written, so the order of body options is lost and
            // follows code or description as sortByCode says.
            Collections.sort(list, new KeyValueObjectComparator(sortByCode));
            Iterator iterator = list.iterator();

            // Both checks test the same collected options, since the list was seeded from
            // optionAllCollection; the empty choice appears only when neither the body nor the
            // catalog gave any value.
            if (list.isEmpty() && optionAllCollection.isEmpty())
                addSelectEmptyChoice(buffer);
            else {
                addSelectOneChoice(buffer);
                // The size here counts the collected options twice, so one body option with no
                // catalog values gives 1 + 1 = 2 and still adds the "all" choice.
                if (list.size() + optionAllCollection.size() > 1) {
                    optionAllCollection.clear();
                    optionAllCollection.addAll(allChoices);
                    addAllChoice(buffer);
                }
            }
            // The "none" choice is written after the header choices and before the real values,
            // with an empty value and an empty label.
            addSelectNoneChoice(buffer);
            while (iterator.hasNext()) {
                KeyValueObject keyValue = (KeyValueObject) iterator.next();
                addOneChoice(buffer, keyValue.getCodigo(), keyValue.getDescripcion());
            }
            // The options are written straight to the page once all of them are known; this is why
            // addAllChoices runs from doAfterValue and not while the body is read.
            TagUtils.getInstance().write(pageContext, buffer.toString());
        }

            break;

        default:
            // Nada que hacer
        }
    }

    /**
     * Agrega a la lista los valores del catalogo fuente.
     */
    private void resolveSourceAsList(ArrayList list) throws BaseException {

        // obtengo el locale del usuario activo
        Locale locale = (Locale) pageContext.getSession().getAttribute(org.apache.struts.Globals.LOCALE_KEY);
        // The session locale set by Struts wins; the browser locale from the request is used only
        // when the session has none.
        if (locale == null)
            locale = pageContext.getRequest().getLocale();

        Collection values = null;
        manager = SpringPlugin.getCatalogManager();
        usermanager = SpringPlugin.getUserManager();

        try {
            UserVO usuario = usermanager.getActiveUser(pageContext.getSession());
            values = manager.getCatalogValues(sourceCatalog, locale, usuario);
        } catch (BaseException ex) {
            values = manager.getCatalogAnonimousValues(sourceCatalog, null, locale);
        }

        // A null result adds nothing, so the list keeps only the collected options.
        if (values != null)
            list.addAll(values);

    }

    /**
     * Override para permitir agregar otros elementos object y otro para los valores del caso edicion. En modo de presentacion, si el valor coincide con el valor otro (struts.layout.other) se muestra otherValue o,
     * si no esta definido, la property otherProperty del bean; en caso contrario se muestra la descripcion. En modo editable la opcion se guarda para agregarla luego.
     * 
     * @throws JspException
     */
    public void addChoice(StringBuffer sb, String value, String label) throws JspException {

        switch (getFieldDisplayMode()) {

        // Mode 1 is read-only: only the matched option is written, as text in a span, and nothing
        // is stored.
        case 1: {
            if (isMatched(value)) {
                if ("struts.layout.other".equals(value)) {
                    sb.append("<span class=\"");
                    sb.append(styleClass);
                    sb.append("\">");

                    if (otherValue != null)
                        sb.append(TagUtils.getInstance().filter(otherValue));
                    else
                        sb.append(TagUtils.getInstance().filter(
                                String.valueOf(LayoutUtils.getBeanFromPageContext(pageContext, name, otherProperty))));

                    sb.append("</span>");
                } else {
                    // Si no es otro, tomo la descripcion.
                    sb.append("<span class=\"");
                    sb.append(styleClass);
                    sb.append("\">");
                    sb.append(TagUtils.getInstance().filter(label));
                    sb.append("</span>");
                }
                // Marks that a match was shown for this field.
                isMatched = true;
            }
        }

            break;

        // In editable mode nothing is written yet; the option is kept until doAfterValue so it can
        // be sorted with the catalog values.
        case 2:

            // guarda la opcion para luego ser agregada cuando sea invocado el
            // doAfterValue
            KeyValueObject keyValue = new KeyValueObject(value, label);
            optionAllCollection.add(keyValue);
            break;

        default:
            // Nada que hacer
        }

    }

    protected void addOneChoice(StringBuffer sb, String value, String label) throws JspException {
        sb.append("<option value=\"");
        sb.append(TagUtils.getInstance().filter(value));
        sb.append("\"");
        // Any option whose value matches is marked selected, so the header choices with an empty
        // value are selected when the field value is empty.
        if (isMatched(value)) {
            // Records the match so doEndEditMode can tell whether the current value appeared among
            // the options.
            selectedWasFound = true;
            sb.append(" selected");
        }
        sb.append(">");
        sb.append(TagUtils.getInstance().filter(label));
        sb.append("</option>\r\n");
    }

    protected void registrarPropiedad() {

        if (getStyleId() != null) {

            // The registry is shared by every combo on the page and maps each styleId to its
            // property; combos without a styleId are not registered.
            if (this.pageContext.getAttribute("combosRegistry") == null)
                this.pageContext.setAttribute("combosRegistry", new HashMap());
            Map registro = (Map) this.pageContext.getAttribute("combosRegistry");
            registro.put(getStyleId(), getTag().getProperty());
        }
    }

    protected void addSelectEmptyChoice(StringBuffer sb) throws JspException {
        if (isOptionSelectEmpty) {
            String descriptionSelectEmpty = LayoutUtils.getLabel(pageContext, "field.select.optionSelectEmpty", null,
                    false, true);
            addOneChoice(sb, "", descriptionSelectEmpty);
        }
    }

    protected void addSelectNoneChoice(StringBuffer sb) throws JspException {
        if (isOptionSelectNone)
            addOneChoice(sb, "", "");
    }

    protected void addSelectOneChoice(StringBuffer sb) throws JspException {
        if (isOptionSelectOne) {
            String descriptionSelectOne = LayoutUtils.getLabel(pageContext, "field.select.optionSelectOne", null,
                    false, true);
            addOneChoice(sb, "", descriptionSelectOne);
        }
    }

    /** Open the beginning of the line */
    protected void beginLine(StringBuffer buffer) {
        // get the standard tags
        Class lineClass = lineTagClass;
        // The LineTag class is loaded once and kept in a static field for later calls.
        if (lineClass == null) {
            try {
                lineClass = Class.forName("fr.improve.struts.taglib.layout.field.LineTag");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            lineTagClass = lineClass;
        }

        // Locate our parent LineTag instance, if it exists
        Tag parentTag = TagSupport.findAncestorWithClass(this, lineClass);
        // A row is opened only when the field is not nested in a LineTag and the buffer does not
        // already end with an open row.
        if (!(parentTag != null && parentTag instanceof LineTag)) {
            if (!buffer.toString().endsWith("<tr>")) {
                buffer.append("<tr>");
            }
        }
    }

    protected void doAfterValue() throws JspException {
        addAllChoices();
        super.doAfterValue();
    }

    protected int doEndEditMode() throws JspException {
        int result = super.doEndEditMode();

        // The script is written only for a field with a value and a styleId, and only when the
        // value was not among the options or dependent combos are set.
        boolean checkGenerateDefault = ((this.getValue() != null) && ((selectedWasFound == false) || ((this
                .getDependentDropdownList() != null) && (!this.getDependentDropdownList().equals(""))))
                && this.getStyleId() != null);

        if (checkGenerateDefault) {
            JspWriter out = pageContext.getOut();

            try {
                out.write("<SCRIPT language='javascript'>");

                // Genera el JS que carga los valores de los combos dependientes
                if (checkGenerateDefault) {
                    // The dependent catalog script is generated with an empty argument and true;
                    // its output is ended with a semicolon inside the script block.
                    String defaultJs = dependentHelper.generateDependentCatalogJS("", true);
                    out.write(defaultJs + ";");
                }

                out.write("</SCRIPT>");

            } catch (IOException e) {
                // The IOException cause is not kept in the JspException.
                throw new JspException("Select Tag.doEndEditMode failed.");
            }
        }
        return result;
    }

    public String getDependentDropdownList() {
        return dependentHelper.getDependentDropdownList();
    }

    public boolean getIsOptionSelectEmpty() {
        return isOptionSelectEmpty;
    }

    public String getOptionAll() {
        return optionAll;
    }

    public String getOptionSelectEmpty() {
        return optionSelectEmpty;
    }

    public String getOptionSelectNone() {
        return optionSelectNone;
    }

    public String getOptionSelectOne() {
        return optionSelectOne;
    }

    public void release() {
        super.release();
        // reset clears the collected options and flags, so a pooled tag instance does not carry
        // options into its next use.
        this.reset();
    }

    protected void reset() {
        super.reset();
        optionSelectOne = "false";
        isOptionSelectOne = false;

        optionSelectNone = "false";
        isOptionSelectNone = false;

        optionSelectEmpty = "true";
        isOptionSelectEmpty = true;

        usingEditMode = false;

        // Without this, options collected for one field would appear again in the next field
        // served by the same instance.
        optionAllCollection.clear();

        selectedWasFound = false;

        this.colspan = "";

        dependentHelper.reset();

    }

    public void setDependentDropdownList(String dropdownList) {
        dependentHelper.setDependentDropdownList(dropdownList);
    }

    // FIXME:es un mal nombre: si esto es la opcion vacia no deberia aparecer
    // una selecionada si fuera por default
    public void setIsOptionSelectEmpty(boolean isOptionSelectEmpty) {
        this.isOptionSelectEmpty = isOptionSelectEmpty;
    }

    public void setMatch(String aMatch) {
        // A single match value replaces the whole match array.
        match = new String[] { aMatch };
    }

    public void setOptionAll(String optionAll) {
        this.optionAll = optionAll;
        // Boolean parsing turns only "true" (any case) into true; null or any other text gives
        // false.
        this.isOptionAll = new Boolean(optionAll).booleanValue();
    }

    public void setOptionSelectEmpty(String optionSelectEmpty) {
        this.optionSelectEmpty = optionSelectEmpty;
        isOptionSelectEmpty = new Boolean(optionSelectEmpty).booleanValue();
    }

    public void setOptionSelectNone(String optionSelectNone) {
        this.optionSelectNone = optionSelectNone;
        isOptionSelectNone = new Boolean(optionSelectNone).booleanValue();
    }

    public void setOptionSelectOne(String optionSelectOne) {
        this.optionSelectOne = optionSelectOne;
        isOptionSelectOne = new Boolean(optionSelectOne).booleanValue();
    }

    public boolean getSortByCode() {
        return sortByCode;
    }

    public void setSortByCode(boolean b) {
        sortByCode = b;
    }

    public String getSourceCatalog() {
        return sourceCatalog;
    }

    public void setSourceCatalog(String sourceCatalog) {
        this.sourceCatalog = sourceCatalog;
    }

    public void doEndErrors(StringBuffer in_buffer, AbstractLayoutFieldTag in_tag, List in_errors) throws JspException {
        
        delegateField.doEndErrors(in_buffer, in_tag, in_errors);
        
    }

    public void doEndField(StringBuffer in_buffer, AbstractLayoutFieldTag in_tag, Object in_value) throws JspException {

        delegateField.doEndField(in_buffer, in_tag, in_value);

    }

    public void doStartErrors(StringBuffer in_buffer, AbstractLayoutFieldTag in_tag, List in_errors) {
        delegateField.doStartErrors(in_buffer, in_tag, in_errors);

    }

    public void doStartField(StringBuffer in_buffer, AbstractLayoutFieldTag in_tag, String in_label, Object in_value)
            throws JspException {
        // Cleared at the start of each field so a match from an earlier use does not suppress the
        // default script.
        this.selectedWasFound = false;
        StringBuffer buffer = in_buffer;

        registrarPropiedad();

        // Si hay combos dependientes se importa, una sola vez por pagina,
        // el JS de DWR que refresca sus valores
        if (getDependentDropdownList() != null && !getDependentDropdownList().equals("")
                && !isDWRJavascriptCodeImported())
            doImportDWRJavascriptCode(buffer);

        if (key != null) {

            // Si la etiqueta va a la izquierda ocupa su propia columna; si no,
            // se pone encima del campo separada por un salto de linea.

            buffer.append("<td valign=\"top\">");
            buffer.append("<span class=");
            if ((getKeyStyleClass() != null) && (!keyStyleClass.equals("")))
                buffer.append(keyStyleClass);
            else
                buffer.append(styleClass);
            buffer.append(">");

            if (key != null) {
                // Spaces in the label become non-breaking spaces so the label stays on one line.
                StringBuffer lc_label = new StringBuffer(getLabel());
                for (int i = 0; i < lc_label.length(); i++) {
                    if (lc_label.charAt(i) == ' ') {
                        lc_label.replace(i, i + 1, "&nbsp;");
                    }
                }
                buffer.append(lc_label.toString());
            }
            buffer.append("</span>");
            
            if (LEFT_KEY_POSITION.equals(keyPos))
                buffer.append("</td>");
            else
                buffer.append("<br>");

        }

        // Abre la celda del campo si la etiqueta va a la izquierda o no hay etiqueta
        if (LEFT_KEY_POSITION.equals(keyPos) || (key == null)) {
            buffer.append("<td valign=\"top\" ");
            if (getColspan() != null && !"".equals(getColspan())) {
                // A colspan that is not a number throws NumberFormatException; values of 1 or less
                // add no attribute.
                int columns = Integer.parseInt(getColspan());
                if (columns > 1)
                    in_buffer.append(" colspan='" + columns + "' ");
            }
            buffer.append(">");
        }

    }

    public boolean isDWRJavascriptCodeImported() {

        if (pageContext.getAttribute("JAVASCRIPT.CODE.IMPORTED") != null)
            return true;
        else
            return false;
    }

    public void doImportDWRJavascriptCode(StringBuffer buffer) {
        buffer.append("\n<script type=\"text/javascript\" src=\"" + getContextPath() + "/dwr/engine.js\"></script>\n");
        buffer.append("<script type=\"text/javascript\" src=\"" + getContextPath() + "/dwr/util.js\"></script>\n");
        buffer.append("<script type=\"text/javascript\" src=\"" + getContextPath()
                + "/dwr/interface/catalogLoader.js\"></script>\n");
        buffer.append("<script>\n");
        // The context path is exposed as a page script variable before the combo script is loaded,
        // since that script is loaded after it.
        buffer.append("  var dirContexto='" + getContextPath() + "'; \n");
        buffer.append("</script>\n");
        buffer.append("<script type=\"text/javascript\" src=\"" + getContextPath()
                + "/js/dinamicComboDwr.js\"></script>\n");

        pageContext.setAttribute("JAVASCRIPT.CODE.IMPORTED", "TRUE");

    }

    public boolean equals(Object other) {
        // Equal when either the base tag or the delegate field reports equality.
        if (!super.equals(other) && !delegateField.equals(other))
            return false;
        else
            return true;
    }

    public int compareTo(Object other) {
        // Order follows hash codes; the subtraction can overflow for distant hash codes and then
        // reverses the sign.
        int iRes = this.hashCode() - other.hashCode();
        if (iRes < 0)
            return -1;
        else if (iRes == 0)
            return 0;
        else
            return 1;
    }

    public int getColumnNumber() {
        return delegateField.getColumnNumber();
    }

    public int hashCode() {
        // The hash comes only from the delegate field.
        return delegateField.hashCode();
    }

    public String toString() {
        return delegateField.toString();
    }

    public String getColspan() {
        return colspan;
    }

    /**
     * @return Returns the onchange.
     */
    public String getOnchange() {
        return onchange;
    }

    /**
     * @param value
     *            The colspan to set.
     */
    public void setColspan(String value) {
        colspan = value;
    }

    /**
     * Obtiene el valor.
     * 
     * @return El valor.
     */
    public String getValue() {
        try {
            // The field value is taken as a String array and only its first entry is returned; a
            // JspException yields an empty string, not null.
            if (this.getFieldValue() != null)
                return ((String[]) this.getFieldValue())[0];
            else
                return null;
        } catch (JspException e) {
            return "";
        }
    }

    public String getKeyStyleClass() {
        return keyStyleClass;
    }

    public void setKeyStyleClass(String value) {
        keyStyleClass = value;
    }

    public String getKeyPos() {
        return keyPos;
    }

    public void setKeyPos(String value) {
        keyPos = value;
    }

}

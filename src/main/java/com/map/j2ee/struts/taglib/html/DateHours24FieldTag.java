/*
 * Renders a date with hours and minutes as a date field, an hours/minutes field and a hidden
 * field, all inside one layout line and row. The bean value is split into a date part and an
 * "hours:minutes" part to prefill the visible controls. Each visible control gets the same script,
 * which rebuilds the hidden field as "date hours:minutes", so only the hidden field carries
 * property itself. The child tags are created by hand, given the page context and parent, and each
 * is opened and closed in turn between the row and line start and end calls.
 */
package com.map.j2ee.struts.taglib.html;

import com.map.j2ee.struts.taglib.RowTag;
import com.map.j2ee.struts.taglib.layout.LineTag;

import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.HiddenTag;

/**
 * Es una combinacion de DateFieldTag, Hours24FieldTag y HiddenTag. Sirve para poder guardar las fechas con hora y minutos.
 * El hidden guarda el valor con el formato: fecha horas:minutos
 */
public class DateHours24FieldTag extends TagSupport {
	private String styleClass;

	private String property;

	private String key;

	private String isRequired;

	private String mode;

	/**
	 * Default bean is the form bean that Struts stores under its BEAN attribute.
	 */
	private String name = "org.apache.struts.taglib.html.BEAN";

	/*
	 * Devuelve el javascript necesario para pasar el valor de la fecha al hidden.
	 */
	private String getJavaScriptChangeDate() throws JspException {
		// For property "start" the script is this.form.start.value=this.form.startDate.value + ' '
		// + this.form.startHours.value + ':' + this.form.startMinutes.value.
		String dateValue=new StringBuffer("this.form.").append(property).append(".value").toString();
		String dateComponentValue=new StringBuffer("this.form.").append(property).append("Date").append(".value").toString();
		String hoursComponentValue=new StringBuffer("this.form.").append(property).append("Hours").append(".value").toString();
		String minutesComponentValue=new StringBuffer("this.form.").append(property).append("Minutes").append(".value").toString();
		String javascriptChangeDate=new StringBuffer(dateValue).append("=").append(dateComponentValue).append(" + ' ' + ").append(hoursComponentValue).append(" + ':' + ").append(minutesComponentValue).toString();
		return javascriptChangeDate;

	}

	public int doStartTag() throws JspException {

		String javascriptChangeDate=getJavaScriptChangeDate();

		// Agrego una linea
		LineTag lineTag = new LineTag();
		lineTag.setPageContext(pageContext);
		lineTag.doStartTag();

		// Agrego una fila
		RowTag rowTag = new RowTag();
		rowTag.setPageContext(pageContext);
		rowTag.doStartTag();

		// TRAIGO EL VALOR DEL BEAN PARA PONERLO EN HORAS-MINUTOS
		String value = (String) TagUtils.getInstance().lookup(this.pageContext, this.name, property, null);
		// Seteo por defecto.
		String fecha = "";
		String horas = "00";
		String minutos = "00";

		// "X 10:30" splits into date "X" and time "10:30"; a value without exactly two
		// space-separated parts is treated whole as the time, leaving the date empty.
		if ((value != null) && !value.trim().equals("")) {
			value = value.trim();
			// Separo fecha y hora
			StringTokenizer strToken = new StringTokenizer(value, " ");
			String horasMinutos;
			if (strToken.countTokens() == 2) {
				fecha = strToken.nextToken();
				horasMinutos = strToken.nextToken();
			} else {
				horasMinutos = value.trim();
			}
			// Separo horas y minutos
			strToken = new StringTokenizer(horasMinutos, ":");
			// Hours and minutes are taken only when the time has exactly two colon parts;
			// otherwise both stay "00".
			if (strToken.countTokens() == 2) {
				horas = strToken.nextToken();
				minutos = strToken.nextToken();
			}
		}

		// Creo el campo del dateField
		DateFieldTag dateFieldTag = new DateFieldTag();
		dateFieldTag.setPageContext(this.pageContext);
		dateFieldTag.setParent(lineTag);
		dateFieldTag.setProperty(new StringBuffer(String.valueOf(property)).append("Date").toString());
		// DateFieldTag.getOnblur puts convert_date(this); ahead of this script, so the date is
		// converted before it is copied into the hidden field.
		dateFieldTag.setOnblur(javascriptChangeDate);
		dateFieldTag.setValue(fecha);
		dateFieldTag.setKey(key);
		dateFieldTag.setStyleClass(styleClass);
		dateFieldTag.setIsRequired(isRequired);
		dateFieldTag.setMode(mode);
		dateFieldTag.doStartTag();
		dateFieldTag.doEndTag();

		// Creo el campo del Hours24Field
		Hours24FieldTag hoursTag = new Hours24FieldTag();
		hoursTag.setParent(lineTag);
		hoursTag.setPageContext(this.pageContext);
		hoursTag.setStyleClass(styleClass);
		hoursTag.setMode(mode);

		hoursTag.setValueHours(horas);
		hoursTag.setValueMinutes(minutos);
		hoursTag.setPropertyHours(new StringBuffer(String.valueOf(property)).append("Hours").toString());
		hoursTag.setPropertyMinutes(new StringBuffer(String.valueOf(property)).append("Minutes").toString());
		hoursTag.setOnchangeHours(javascriptChangeDate);
		hoursTag.setOnchangeMinutes(javascriptChangeDate);

		hoursTag.doStartTag();
		hoursTag.doEndTag();

		// Creo el hidden.
		HiddenTag hiddenTag = new HiddenTag();
		hiddenTag.setPageContext(this.pageContext);
		// The hidden field uses the real property and bean name, so its value is the stored "date
		// hours:minutes" text and it is what the form submits.
		hiddenTag.setName(name);
		hiddenTag.setProperty(property);
		hiddenTag.doStartTag();
		hiddenTag.doEndTag();

		// Cierro la fila y la linea
		rowTag.doEndTag();
		lineTag.doEndTag();

		return (EVAL_BODY_INCLUDE);

	}

	public int doEndTag() throws JspException {

		return (EVAL_PAGE);
	}

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getIsRequired() {
		return isRequired;
	}

	public void setIsRequired(String isRequired) {
		this.isRequired = isRequired;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

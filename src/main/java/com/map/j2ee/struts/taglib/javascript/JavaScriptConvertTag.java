package com.map.j2ee.struts.taglib.javascript;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>Incorpora las funciones javascript de conversion de los campos de texto.</p>
 *
 * convert2Double(valor, separadorDecimal, maxDecimales): quita los separadores de miles y redondea
 * a maxDecimales, con el separador decimal dado ("1.234,567", ',', 2 da "1234,57"). Es la funcion
 * que TextFieldTag pone en el onchange de los campos con convertTo="double".
 */
public class JavaScriptConvertTag extends TagSupport
{
	public int doStartTag() throws JspException
	{
		StringBuffer js = new StringBuffer();
		js.append("\n<script type=\"text/javascript\">\n");
		js.append("function convert2Double(value, decimalSeparator, fractionDigits) {\n");
		js.append("  var text = String(value).replace(/^\\s+|\\s+$/g, '');\n");
		js.append("  if (text == '') return text;\n");
		// The other separator is removed as the thousands separator: with ',' every '.' goes, and
		// with any other separator every ',' goes.
		js.append("  text = text.split(decimalSeparator == ',' ? '.' : ',').join('');\n");
		// Only the first decimal separator is replaced. parseFloat stops at the first character it
		// cannot read.
		js.append("  var number = parseFloat(text.replace(decimalSeparator, '.'));\n");
		// Unreadable text returns the original value, untrimmed.
		js.append("  if (isNaN(number)) return value;\n");
		js.append("  var fixed = number.toFixed(fractionDigits);\n");
		// Trailing zeros are dropped only after a point: 2.50 gives "2.5" and 3.00 gives "3",
		// while "100" keeps its zeros.
		js.append("  if (fixed.indexOf('.') >= 0) fixed = fixed.replace(/0+$/, '').replace(/\\.$/, '');\n");
		js.append("  return fixed.replace('.', decimalSeparator);\n");
		js.append("}\n");
		js.append("</script>\n");
		try
		{
			pageContext.getOut().print(js.toString());
		}
		catch (IOException ioe)
		{
			throw new JspException("Error incorporando codigo javascript de conversion", ioe);
		}
		return SKIP_BODY;
	}
}

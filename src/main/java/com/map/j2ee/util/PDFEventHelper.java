package com.map.j2ee.util;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import org.apache.log4j.Logger;

/**
 * Añade al pie de cada página del documento PDF la numeración
 * "Pàgina X de Y", donde el total de páginas se escribe al cerrar el documento.
 */
public class PDFEventHelper extends PdfPageEventHelper {

  /**
   * Logger.
   */
  static Logger logger = Logger.getLogger(PDFEventHelper.class);

  /**
   * Base font used in all the file.
   */
  private BaseFont bf = null;

  /**
   * Direct content of the writer.
   */
  private PdfContentByte cb = null;

  /**
   * Template for page numbers.
   * This is fixed in onOpenDocument, and can be used in onEndPage
   */
  private PdfTemplate template = null;


  /**
   * {@inheritDoc}
   * <p>
   * Fixes the Template to be used in PDF.
   * @param writer writer
   * @param document document
   * @see PdfPageEventHelper#onOpenDocument(PdfWriter, Document)
   */
  public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
        cb = writer.getDirectContent();
        // The 25x8 template reserves room for the total page count, which is unknown until the
        // document closes.
        template = cb.createTemplate(25, 8);
      } catch(Exception ex) {
        logger.error("PDFEventHelper::", ex);
      }
  }

  /**
   * {@inheritDoc}
   * <p>
   * Actually writes the template in the page.
   * @param writer writer
   * @param doc document
   * @see PdfPageEventHelper#onCloseDocument(PdfWriter, Document)
   */
  public void onCloseDocument(PdfWriter writer, Document doc) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      // By the time the document closes the writer has moved on to a page that is never emitted,
      // so the last real page is the page number minus 1.
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
  }

  /**
   * {@inheritDoc}
   * <p>
   * Writes the page using template and font asociated.
   * @param writer writer
   * @param doc document
   * @see PdfPageEventHelper#onEndPage(PdfWriter, Document)
   */
  public void onEndPage(PdfWriter writer, Document doc) {
    int pageN = writer.getPageNumber();
    // Prefix text "Pàgina X de "; the total Y comes from the shared template, filled in at close.
    String text = "P\u00e0gina " + pageN + " de ";
    float len = bf.getWidthPoint(text, 8);
    cb.beginText();
    cb.setFontAndSize(bf, 8);
    // The x position is half the page width, not its centre, so with left 36 and right 559 the
    // text starts at 261.5.
    cb.setTextMatrix((doc.right(0) - doc.left(0)) / 2, 10);
    cb.showText(text);
    cb.endText();
    // The template sits directly after the prefix, offset by the prefix width measured at size 8,
    // so the count follows the text on every page.
    cb.addTemplate(template, (doc.right(0) - doc.left(0)) / 2 + len , 10);
  }
}

/*
 * Writes a two-page listing through PDFWriter into a temporary file, then reads the raw PDF bytes
 * back and looks for the title, the header and data cells, the closing text, both logo images and
 * the page footers. The static Document.compress is switched off only while writing and restored
 * in a finally block. This leaves the content streams as plain text, so operators such as
 * "(Barcelona)Tj" can be found with String.contains.
 */
package com.map.j2ee.util;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;

import com.lowagie.text.Document;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;

/** PDFWriter writes a listing with the webapp's logos (images/) and PDFEventHelper's page numbers. */
public class PDFWriterTest {

    @Test
    public void writesTheRowsWithTitleLogosAndPageNumbers() throws Exception {
        File pdf = File.createTempFile("listado", ".pdf");
        pdf.deleteOnExit();
        // The flag is static and shared by every Document in the JVM, so its old value is kept for
        // the finally block.
        boolean compress = Document.compress;
        // uncompressed content streams, to read the text back
        Document.compress = false;
        try {
            PDFWriter writer = new PDFWriter(true);
            writer.setTitol("Listado de provincias");
            writer.setPath(pdf.getPath());
            writer.setImagePath("src/main/webapp/images/");
            writer.start();
            PdfPTable table = writer.createTable(2, new int[] {1, 4});
            table.addCell(writer.createGreyCell(new Phrase("Código"), true, true));
            table.addCell(writer.createGreyCell(new Phrase("Nombre"), true, true));
            table.addCell(writer.createCell(new Phrase("08")));
            table.addCell(writer.createCell(new Phrase("Barcelona")));
            writer.addTable(table);
            // The footer assertions below expect a page 2, so the text written after next() ends
            // up on a second page.
            writer.next();
            writer.writeText("Fin del listado", false);
            writer.end();
        } finally {
            Document.compress = compress;
        }
        // The file is read with a single read into a buffer of its full length; the cast assumes
        // the PDF is under 2 GB.
        byte[] bytes = new byte[(int) pdf.length()];
        FileInputStream in = new FileInputStream(pdf);
        in.read(bytes);
        in.close();
        // Cp1252 turns each byte into one character, so the accented "Código" is matched as the
        // writer encoded it.
        String text = new String(bytes, "Cp1252");
        assertTrue(text.startsWith("%PDF"));
        assertTrue(text.contains("(Listado de provincias)Tj"));
        assertTrue(text.contains("(Código)Tj") && text.contains("(Barcelona)Tj") && text.contains("(Fin del listado)Tj"));
        // the two logos: logo_SEAT.jpg (80x40) and xx_logo_new.jpg (60x30)
        assertTrue(text.contains("/Width 80") && text.contains("/Width 60"));
        // Each page carries "Pàgina N de " as its own text run, and the total "2" appears as a
        // separate run, so the three are checked apart.
        assertTrue(text.contains("(Pàgina 1 de )Tj") && text.contains("(Pàgina 2 de )Tj") && text.contains("(2)Tj"));
    }
}

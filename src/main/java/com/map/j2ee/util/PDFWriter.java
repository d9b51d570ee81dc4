/*
 * Writes a PDF report on A4, portrait or rotated to landscape, to the file named by getPath().
 * Every page carries a header template with the getTitol() text and the first image, and a footer
 * template with the second image. Callers set the path, image path and title, then call start(),
 * add tables and text, call next() for each new page and end() to close. The table factories size
 * tables to the width between the margins and choose column weights from the column count.
 */
package com.map.j2ee.util;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

import org.apache.log4j.Logger;

public class PDFWriter {
	
	private static Logger logger = Logger.getLogger(PDFWriter.class);
	
	private String titol;
	private String path;
	private String imagePath;
	
	private final String imageName1 = "logo_SEAT.jpg";
	private final String imageName2 = "xx_logo_new.jpg";
	private final String imageName3 = "xx_logo_new.jpg";
	
	private Font fontNormal;
	private Font fontBold;
	
	/**
	 * Margins in points. The top margin passed to the Document is 5*mTop, so 50.
	 */
	private float mLeft = 25f;
	private float mRight = 25f;
	private float mBottom = 10f;
	private float mTop = 10f;
	/**
	 * Bottom margin, computed in start() so the footer images fit below the body text.
	 */
	private float maxim = 0f;
	private boolean isPortrait = false;
	private Color color = Color.black;
	private BaseFont bf;
	private Document document;
	private PdfWriter writer;
	private PdfTemplate templateTop;
	private PdfTemplate templateBottom;
	private PdfContentByte cb;
	
	private Image image1;
	private Image image2;
	private Image image3;
	
	private boolean footer;
	
	public PDFWriter(boolean isPortrait) {
		this.isPortrait = isPortrait;
	}

	/**
	 * getPath(), getImagePath() and getTitol() must be set before this runs, because the images,
	 * the output file and the header all read them here.
	 */
	public void start() throws Exception {
		image1 = createImage(imageName1);
		image2 = createImage(imageName2);
		image3 = createImage(imageName3);
		// Three bottom gaps plus the tallest image. For example, images 40, 30 and 30 high give
		// 3*10 + 40 = 70 points.
		maxim = 3*mBottom + Math.max(image1.height(),Math.max(image2.height(),image3.height()));
		if (isPortrait) {
			document = new Document(PageSize.A4, mLeft, mRight, 5*mTop, maxim);
		} else {
			document = new Document(PageSize.A4.rotate(), mLeft, mRight, 5*mTop, maxim);
		}
		try {
			// A font failure surfaces as a generic Exception, and the document has no writer yet.
			bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,false);
			fontNormal = FontFactory.getFont(BaseFont.HELVETICA, 8, Font.NORMAL);
			fontNormal.setColor(color);
			fontBold = FontFactory.getFont(BaseFont.HELVETICA, 8, Font.BOLD);
			fontBold.setColor(color);
		} catch(Exception e) {
			throw new Exception("No pudo crearse el PdfWriter");
		}
		try {
			// The stream is buffered, so its content reaches the file only when end() closes the
			// document.
			writer = PdfWriter.getInstance(document, new BufferedOutputStream(new FileOutputStream(this.getPath())));
			writer.setViewerPreferences(4096);
			
			PDFEventHelper event = new PDFEventHelper();
			writer.setPageEvent(event);
			
			// The document must be open before anything is drawn through cb, which writeHeader()
			// relies on.
			document.open();
			
			cb = writer.getDirectContent();
			cb.setFontAndSize(bf, 8);
		} catch(Exception e) {
			throw new Exception("Problema creando el PdfWriter: "+e.getMessage());
		}
		// Draws the header and footer on the first page only. next() places them again on each
		// later page.
		writeHeader();
	}

	public void writeHeader() throws Exception {
		// Both templates are as wide as document.right(0). The top one is 50 high and the bottom
		// one is maxim high, matching the margins set in start().
		templateTop = cb.createTemplate(document.right(0), 5*mTop);
		templateBottom = cb.createTemplate(document.right(0), maxim);
		// Width of the text in 12 pt Helvetica, used to centre it and to size its template.
		float ancho3 = bf.getWidthPoint(this.getTitol(), 12);
		PdfTemplate templateTitol = cb.createTemplate(ancho3, 2*mTop);
		PdfTemplate templateImage1 = cb.createTemplate(image1.width(), image1.height());
		PdfTemplate templateImage2 = cb.createTemplate(image2.width(), image2.height());
		PdfTemplate templateImage3 = cb.createTemplate(image3.width(), image3.height());
		
		// Centres image2 in the content width. On portrait A4, 595 - 25 - 25 = 545, so a 100-wide
		// image gives 222.5.
		float posX = (document.right(0)-document.left(0))/2-image2.width()/2;
		
		// The text is centred and image1 is pushed flush right inside the header template.
		templateTop.addTemplate(templateTitol, (document.right(0)-document.left(0)) / 2 - ancho3/2, 0);
		templateTop.addTemplate(templateImage1,
						   document.right(0)-document.left(0)-image1.width(),
						   0);
		
		// Lifts the footer image 2.5*mBottom, so 25 points, above the template's bottom edge.
		templateBottom.addTemplate(templateImage2, posX, mBottom*2 + mBottom/2);
		
		if (logger.isDebugEnabled()) {
			logger.debug("document top "+document.top(20));
		}
		// top(20) puts the header 20 points below the top margin line.
		cb.addTemplate(templateTop, document.left(0), document.top(20));
		cb.addTemplate(templateBottom, document.left(0), 0);
		
		// Templates are written out when the document closes, so content drawn into them after
		// they were placed still shows on every page that uses them.
		templateTitol.beginText();
		templateTitol.setFontAndSize(bf, 12);
		// The text baseline sits 3 points above the bottom of its 20-high template.
		templateTitol.setTextMatrix(0, 3);
		templateTitol.showText(this.getTitol());
		templateTitol.endText();
	
		// A matrix of (width, 0, 0, height) draws each image at its own size from the template's
		// origin.
		templateImage1.addImage(image1, image1.width(), 0, 0, image1.height(), 0, 0);
		templateImage2.addImage(image2, image2.width(), 0, 0, image2.height(), 0, 0);
		
	}

	public void next() throws Exception{
		document.newPage();
		// Unlike writeHeader(), this uses top(0), so on later pages the header sits at the top
		// margin line itself.
		cb.addTemplate(templateTop, document.left(0), document.top(0));
		cb.addTemplate(templateBottom, document.left(0), 0);
	}

	public PdfPCell createCell(Phrase frase) {
		return this.createCell(frase, true, false);
	}

	/**
	 * The padding is 0.95 points on all sides, and content is centred vertically.
	 */
	public PdfPCell createCell(Phrase frase, boolean alignLeft, boolean withBorder) {
		PdfPCell cell = new PdfPCell(frase);
		if (withBorder) {
			cell.setBorder( Rectangle.BOX );
		} else {
			cell.setBorder( Rectangle.NO_BORDER );
		}
		if (alignLeft) {
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		} else {
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		}
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setPadding((float)0.95);
		return cell;
	}
	
	public PdfPCell createGreyCell(Phrase phrase, boolean alignLeft, boolean withBorder) {
		PdfPCell cell = this.createCell(phrase, alignLeft, withBorder);
		// A gray level of 0.95 is close to white, which gives a light shading.
		cell.setGrayFill((float)0.95);
		return cell;
	}

	public PdfPTable createTable(int numColumnes) throws Exception {
		return this.createTable(numColumnes, null);
	}

	/**
	 * Column widths are relative weights, and setWidths rejects an array whose length differs from
	 * numColumnes. With a null array the columns share the width equally. The 100 percent width
	 * applies when the table is added through the document.
	 */
	public PdfPTable createTable(int numColumnes, int[] amplades) throws Exception {
		PdfPTable table = new PdfPTable(numColumnes);
		table.setTotalWidth(document.right(0)-document.left(0));
		if (amplades!=null) table.setWidths(amplades);
		table.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.setWidthPercentage(100);
		return table;
	}
	
	public PdfPTable createTable(int numColumnes, int[] amplades, float percentatge) throws Exception {
		PdfPTable table = new PdfPTable(numColumnes);
		table.setTotalWidth(document.right(0)-document.left(0));
		if (amplades!=null) table.setWidths(amplades);
		table.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.setWidthPercentage(percentatge);
		return table;
	}

	/**
	 * In each known layout the first column takes the weight left over from 100. With 29 columns
	 * that is 16 + 28*3, and with 32 columns it is 7 + 31*3. Any other count gives equal columns.
	 */
	public PdfPTable createTableDies(int numColumnes) throws Exception {
		PdfPTable table = null;
		switch (numColumnes) {
	      case 29:
	    	int[] amplades1 = { 16, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
		    			3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 }; 
	        table = this.createTable(numColumnes, amplades1);
	        break;
		       
	      case 30:
	    	int[] amplades2 = { 13, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
				    	3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };
	        table = this.createTable(numColumnes, amplades2);
	        break;

	      case 31:
	    	int[] amplades3 = { 10, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
					 	3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };
	        table = this.createTable(numColumnes, amplades3);
	        break;

	      case 32:
	    	int[] amplades4 = { 7, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
				     	3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };
	        table = this.createTable(numColumnes, amplades4);
	        break;

	      default:
	        table = this.createTable(numColumnes);
	        break;
		}		
		return table;
	}

	/**
	 * 13 columns give 16 + 12*7 = 100. Any count other than 13 takes the 14-weight array, for
	 * example 12 + 4 + 12*7 = 100.
	 */
	public PdfPTable createTableMesos(int numColumnes) throws Exception {
		PdfPTable table = null;
		int[] amplades = {};
		if (numColumnes == 13) {
			int[] amplades1 = { 16, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
			amplades = amplades1;
		} else { // 14 columnes
			int[] amplades2 = { 12, 4, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
			amplades = amplades2;
		}
        table = this.createTable(numColumnes, amplades);
		return table;
	}

	/**
	 * 11 columns give 30 + 10*7 = 100. Any count other than 11 takes the 12-weight array, 26 + 4 +
	 * 10*7 = 100.
	 */
	public PdfPTable createTableAnys(int numColumnes) throws Exception {
		PdfPTable table = null;
		int[] amplades = {};
		if (numColumnes == 11) {
			int[] amplades1 = { 30, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
			amplades = amplades1;
		} else { // 12 columnes
			int[] amplades2 = { 26, 4, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
			amplades = amplades2;
		}
        table = this.createTable(numColumnes, amplades);
		return table;
	}

	/**
	 * 6 columns give 40 + 5*12, and 7 columns give 36 + 4 + 5*12. Other counts give equal widths.
	 */
	public PdfPTable createTableZona(int numColumnes) throws Exception {
		PdfPTable table = null;
		if (numColumnes == 6) {
			int[] amplades1 = { 40, 12, 12, 12, 12, 12 };
		    table = this.createTable(numColumnes, amplades1);
		} else if (numColumnes == 7) { // 7 columnes
			int[] amplades2 = { 36, 4, 12, 12, 12, 12, 12 };
		    table = this.createTable(numColumnes, amplades2);
		} else {
		    table = this.createTable(numColumnes);
		}
		return table;
	}

	public PdfPTable createTableDistricte(int numColumnes) throws Exception {
	    return this.createTable(numColumnes);
	}

	/**
	 * The match is exact and case-sensitive. An unknown value returns null, and a null frequencia
	 * throws NullPointerException.
	 */
	public PdfPTable createConsultaTable(String frequencia, int numCol) throws Exception {
		if (frequencia.equals("dies")) {
			return this.createTableDies(numCol);
		} else if (frequencia.equals("mesos")) {
			return this.createTableMesos(numCol);
		} else if (frequencia.equals("zona")) {
			return this.createTableZona(numCol);
		} else if (frequencia.equals("districte")) {
			return this.createTableDistricte(numCol);
		} else if (frequencia.equals("anys")) {
			return this.createTableAnys(numCol);
		}
		return null;
	}
	
	public void addTable(PdfPTable table) throws Exception{
		document.add(table);
	}
	
	/**
	 * Reports whether the table fits in the space left on the current page, keeping a 25-point
	 * margin.
	 */
	public boolean checkSize(PdfPTable table){
		return writer.fitsPage(table,25f);
	}
	
	/**
	 * Only names ending in .jpg, in any case, are loaded. A name with no dot makes substring(-1)
	 * throw. The name is appended straight to getImagePath(), so that path needs its trailing
	 * separator.
	 */
	public Image createImage(String NomImage) throws Exception{
		Image img = null;
		String extensio = NomImage.substring(NomImage.lastIndexOf("."));
		if (extensio.equalsIgnoreCase(".jpg")){
			img = Image.getInstance(this.getImagePath()+NomImage);
		} else throw new Exception();
		return img;
	}
	
	public void writeVoid() throws Exception {
		// Adds a newline phrase to give a blank line between blocks.
		document.add(new Phrase("\n", fontNormal));
	}
	
	public void writeText(String text) throws Exception {
		writeText(text, true);
	}

	public void writeText(String text, boolean normal) throws Exception {
		if (normal)
			document.add(new Phrase(text, fontNormal));
		else
			document.add(new Phrase(text, fontBold));
	}

	/**
	 * Closing writes the templates out and flushes the file. Nothing can be added afterwards.
	 */
	public void end(){
		document.close();
	}

	// Getters i Setters
	
	public void setTitol(String titol) {
		this.titol = titol;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getTitol(){
		return titol;
	}

	public String getPath(){
		return path;
	}

	public String getImagePath() {
		return imagePath;
	}
	
	/**
	 * @return Returns the footer.
	 */
	public boolean getFooter() {
		return footer;
	}
	/**
	 * @param footer The footer to set.
	 */
	public void setFooter(boolean footer) {
		this.footer = footer;
	}
}

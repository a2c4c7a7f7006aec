/*
 * Keeps a palette of sixty static java.awt.Color fields in six groups, a to f, of ten each, plus a
 * border colour, two status colours and a separate C_desk_ set. Init_Color restores the defaults,
 * then reads the BOJA_OKVIRA and BOJE settings through Fun.GetCheck to choose Color_Border and to
 * decide whether Init_Color0 turns the palette white. Init_Color1 and Init_Color2 load other
 * palettes. donesi_boju maps a field name to its current value, and test draws every palette entry
 * as a labelled cell in a PDF. Because the fields are static and reassigned, readers always see
 * the last loader's values.
 */
package hr.obradex.util;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.FileOutputStream;

/**
 * All state lives in static fields, so a palette loaded by one caller is what every later caller
 * reads, and no instance is ever needed.
 */
public class FunColor {
	/**
	 * Group a. As in every group, the field initializers hold the same values that Init_Color and
	 * Init_Color2 assign, so these values apply before any loader runs. In the test sheet each
	 * group fills exactly one ten-cell row.
	 */
	public static Color Color_a_1=new Color(255,255,204);
	public static Color Color_a_2=new Color(255,255,179);
	public static Color Color_a_3=new Color(255,255,153);
	public static Color Color_a_4=new Color(255,255,130);
	public static Color Color_a_5=new Color(255,218,144);
	public static Color Color_a_6=new Color(242,216,152);
	public static Color Color_a_7=new Color(255,213,110);
	public static Color Color_a_8=new Color(255,207,90);
	public static Color Color_a_9=new Color(255,200,66);
	public static Color Color_a_10=new Color(255,194,45);

	/**
	 * Group b. Entries 6 to 10 here, as in every group, are the values that Init_Color1 moves into
	 * entries 1 to 5.
	 */
	public static Color Color_b_1=new Color(255,231,185);
	public static Color Color_b_2=new Color(255,207,158);
	public static Color Color_b_3=new Color(255,169,110);
	public static Color Color_b_4=new Color(255,120,46);
	public static Color Color_b_5=new Color(255,80,0);
	public static Color Color_b_6=new Color(244,227,184);
	public static Color Color_b_7=new Color(208,191,151);
	public static Color Color_b_8=new Color(193,174,129);
	public static Color Color_b_9=new Color(182,165,126);
	public static Color Color_b_10=new Color(166,150,112);

	/**
	 * Group c. Color_c_9 and Color_c_10 are much darker than the rest of the group, e.g. (14,43,2)
	 * against (217,238,218) for Color_c_1, so text on them reads differently in the test sheet.
	 */
	public static Color Color_c_1=new Color(217,238,218);
	public static Color Color_c_2=new Color(179,222,182);
	public static Color Color_c_3=new Color(141,205,145);
	public static Color Color_c_4=new Color(102,189,109);
	public static Color Color_c_5=new Color(65,173,73);
	public static Color Color_c_6=new Color(216,238,233);
	public static Color Color_c_7=new Color(175,216,203);
	public static Color Color_c_8=new Color(123,169,124);
	public static Color Color_c_9=new Color(8,92,43);
	public static Color Color_c_10=new Color(14,43,2);

	/**
	 * Group d. It is the fourth row of the test sheet, and donesi_boju reaches its entries by the
	 * names "Color_d_1" to "Color_d_10".
	 */
	public static Color Color_d_1=new Color(209,242,244);
	public static Color Color_d_2=new Color(191,237,238);
	public static Color Color_d_3=new Color(153,229,227);
	public static Color Color_d_4=new Color(146,216,215);
	public static Color Color_d_5=new Color(140,208,206);
	public static Color Color_d_6=new Color(159,239,246);
	public static Color Color_d_7=new Color(136,212,218);
	public static Color Color_d_8=new Color(116,205,212);
	public static Color Color_d_9=new Color(78,202,212);
	public static Color Color_d_10=new Color(53,213,226);

	/**
	 * Group e. Init_Color1 copies the default Color_e_6 to Color_e_10 into Color_e_1 to Color_e_5
	 * and gives the other five entries one shared value.
	 */
	public static Color Color_e_1=new Color(255,220,243);
	public static Color Color_e_2=new Color(252,226,255);
	public static Color Color_e_3=new Color(246,200,255);
	public static Color Color_e_4=new Color(254,180,255);
	public static Color Color_e_5=new Color(255,180,233);
	public static Color Color_e_6=new Color(180,121,255);
	public static Color Color_e_7=new Color(164,100,246);
	public static Color Color_e_8=new Color(147,88,223);
	public static Color Color_e_9=new Color(121,60,199);
	public static Color Color_e_10=new Color(108,45,190);

	/**
	 * Group f is also the source of border colours: Init_Color uses Color_f_1 to Color_f_10 for
	 * BOJA_OKVIRA values 1 to 10, always with the default values, because it picks the border
	 * before any blanking.
	 */
	public static Color Color_f_1=new Color(238,238,238);
	public static Color Color_f_2=new Color(230,227,227);
	public static Color Color_f_3=new Color(219,217,217);
	public static Color Color_f_4=new Color(207,204,204);
	public static Color Color_f_5=new Color(185,184,184);
	public static Color Color_f_6=new Color(141,130,130);
	public static Color Color_f_7=new Color(221,221,221);
	public static Color Color_f_8=new Color(204,204,204);
	public static Color Color_f_9=new Color(187,187,187);
	public static Color Color_f_10=new Color(170,170,170);
	
	/**
	 * Black until Init_Color picks a value from BOJA_OKVIRA. Init_Color0, Init_Color1 and
	 * Init_Color2 never touch it.
	 */
	public static Color Color_Border=new Color(0,0,0);
	
	/**
	 * Until Init_Color runs, Color_red and Color_green hold the same values as Color_a_1 and
	 * Color_a_2. Only Init_Color gives them (248,69,21) and (82,255,143).
	 */
	public static Color Color_red=new Color(255,255,204);  
	public static Color Color_green=new Color(255,255,179);
	/**
	 * Resets the palette for w_poduzece in a fixed order: all sixty entries and Color_Border go
	 * back to defaults, the status colours are set, then the border setting is read, then the
	 * palette setting. A failed read is printed and treated as setting 0, which gives a black
	 * border and, through Init_Color0, an all-white palette.
	 */
	public static void Init_Color(int w_poduzece) {
		// default colors
		Color_a_1=new Color(255,255,204);
		Color_a_2=new Color(255,255,179);
		Color_a_3=new Color(255,255,153);
		Color_a_4=new Color(255,255,130);
		Color_a_5=new Color(255,218,144);
		Color_a_6=new Color(242,216,152);
		Color_a_7=new Color(255,213,110);
		Color_a_8=new Color(255,207,90);
		Color_a_9=new Color(255,200,66);
		Color_a_10=new Color(255,194,45);

		Color_b_1=new Color(255,231,185);
		Color_b_2=new Color(255,207,158);
		Color_b_3=new Color(255,169,110);
		Color_b_4=new Color(255,120,46);
		Color_b_5=new Color(255,80,0);
		Color_b_6=new Color(244,227,184);
		Color_b_7=new Color(208,191,151);
		Color_b_8=new Color(193,174,129);
		Color_b_9=new Color(182,165,126);
		Color_b_10=new Color(166,150,112);

		Color_c_1=new Color(217,238,218);
		Color_c_2=new Color(179,222,182);
		Color_c_3=new Color(141,205,145);
		Color_c_4=new Color(102,189,109);
		Color_c_5=new Color(65,173,73);
		Color_c_6=new Color(216,238,233);
		Color_c_7=new Color(175,216,203);
		Color_c_8=new Color(123,169,124);
		Color_c_9=new Color(8,92,43);
		Color_c_10=new Color(14,43,2);
		
		Color_d_1=new Color(209,242,244);
		Color_d_2=new Color(191,237,238);
		Color_d_3=new Color(153,229,227);
		Color_d_4=new Color(146,216,215);
		Color_d_5=new Color(140,208,206);
		Color_d_6=new Color(159,239,246);
		Color_d_7=new Color(136,212,218);
		Color_d_8=new Color(116,205,212);
		Color_d_9=new Color(78,202,212);
		Color_d_10=new Color(53,213,226);

		Color_e_1=new Color(255,220,243);
		Color_e_2=new Color(252,226,255);
		Color_e_3=new Color(246,200,255);
		Color_e_4=new Color(254,180,255);
		Color_e_5=new Color(255,180,233);
		Color_e_6=new Color(180,121,255);
		Color_e_7=new Color(164,100,246);
		Color_e_8=new Color(147,88,223);
		Color_e_9=new Color(121,60,199);
		Color_e_10=new Color(108,45,190);

		Color_f_1=new Color(238,238,238);
		Color_f_2=new Color(230,227,227);
		Color_f_3=new Color(219,217,217);
		Color_f_4=new Color(207,204,204);
		Color_f_5=new Color(185,184,184);
		Color_f_6=new Color(141,130,130);
		Color_f_7=new Color(221,221,221);
		Color_f_8=new Color(204,204,204);
		Color_f_9=new Color(187,187,187);
		Color_f_10=new Color(170,170,170);
		
		// Reset to black here as well. A border setting outside 0 to 11 matches no case below, so
		// it ends up black rather than keeping the border from an earlier call.
		Color_Border=new Color(0,0,0);
		
		// These colours are assigned here and nowhere else in this file, so they keep these values
		// after any later loader call.
		Color_red=new Color(248,69,21);  
		Color_green=new Color(82,255,143);
		
		// Stays 0 when the lookup or the parse fails.
		int border_configuration=0;
		try {
			// The leading "0" leaves numeric results intact, e.g. "7" becomes "07" and parses to
			// 7. A negative result such as "-1" becomes "0-1", which throws NumberFormatException
			// and is caught below.
			border_configuration=Integer.parseInt("0"+Fun.GetCheck(IniXml.getConnection(), w_poduzece+"", "ALL", "BOJA_OKVIRA"));
		}catch(Exception ep) {
			// Any exception from the lookup or the parse is only printed, and border_configuration
			// keeps 0.
			ep.printStackTrace();
		}
		
		// 0 gives black, 1 to 10 give the matching Color_f_n, and 11 gives white. Any other value
		// matches no case and leaves the black set above. For example, a setting of 4 makes
		// Color_Border the default (207,204,204).
		switch(border_configuration) {
		case 0:
			Color_Border=new Color(0,0,0);
			break;
		case 1:
			// Color_Border now refers to the same Color object as Color_f_1. The loaders assign
			// new objects instead of changing existing ones, so a later Init_Color0 or Init_Color1
			// leaves the chosen border as it is.
			Color_Border=Color_f_1;
			break;
		case 2:
			Color_Border=Color_f_2;
			break;
		case 3:
			Color_Border=Color_f_3;
			break;
		case 4:
			Color_Border=Color_f_4;
			break;
		case 5:
			Color_Border=Color_f_5;
			break;
		case 6:
			Color_Border=Color_f_6;
			break;
		case 7:
			Color_Border=Color_f_7;
			break;
		case 8:
			Color_Border=Color_f_8;
			break;
		case 9:
			Color_Border=Color_f_9;
			break;
		case 10:
			Color_Border=Color_f_10;
			break;
		case 11:
			// White is the only border choice besides the black of case 0 that does not come from
			// group f.
			Color_Border=new Color(255,255,255);
			break;
		}
		
		// Parsed the same way as the border setting: the default is 0, and a failure is printed
		// and leaves 0.
		int color_configuration=0;
		try {
			// Only a result that parses as a whole number other than 0 keeps the default palette.
			// Non-numeric and negative results end as 0, as described for the border setting.
			color_configuration=Integer.parseInt("0"+Fun.GetCheck(IniXml.getConnection(), w_poduzece+"", "ALL", "BOJE"));
		}catch(Exception ep) {
			ep.printStackTrace();
		}
		// Only 0 has an effect here: it whitens all sixty entries. Any other value, such as 1 or
		// 2, keeps the defaults and calls neither Init_Color1 nor Init_Color2. A failed read
		// therefore also ends with a white palette.
		if (color_configuration==0) Init_Color0();
	}
	/**
	 * Writes the sheet to Colortest.pdf, a relative path that FileOutputStream resolves against
	 * the working directory.
	 */
	public static void test() {
		test("Colortest.pdf");
	}
	/**
	 * Draws the palette, as it stands at the moment of the call, into the PDF named fname, then
	 * passes the path to Fun.run. Every exception is caught and printed at the end, so the caller
	 * cannot tell from the return whether the file was written.
	 */
	public static void test(String fname) {
		try {
			try {
				// Settings are loaded on each call. A failure here is printed and the method goes
				// on to the fontpath lookup anyway.
				IniXml.IniXml();
			}catch(Exception ep) {
				ep.printStackTrace();
			}

			// Passed unchanged to BaseFont.createFont, so it must name a font file that iText can
			// load. If it cannot, the exception skips the rest of the method.
			String fontpath=IniXml.opcije.get("fontpath", "nema");
			
			String sNameOfPdf=fname;
			// A4 turned to landscape, 842 by 595 points, with left and right margins of 26 points
			// and top and bottom margins of 25 points.
			com.lowagie.text.Document document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			// The writer has to be attached before document.open(). The output file is created
			// here, before the font is loaded.
			PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// CP1250 sets the single-byte encoding used for the label text. EMBEDDED puts the font
			// itself into the PDF, so a viewer does not need it installed.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			
			// Bold, 10 points, shared by all sixty labels.
			Font w_font= new Font(wtimes,(float)10,Font.BOLD);
			
			document.addAuthor("Example Company");
			document.addCreator("Colortest");		
			document.addSubject(Fun.Convert("Colortest"));
			
			// document.add below only works on an open document. The table itself can be built
			// either before or after this call.
			document.open();	
			
			// Starts with an empty ten-column table. Its layout settings are in
			// getTableZaglavlje1.
			Table zagtable1=getTableZaglavlje1();
			// The offset replaces the usual gap before a table, and -8 moves the table 8 points
			// higher than an offset of 0 would.
			zagtable1.setOffset(-8);
			// One variable is reused for all sixty cells. Each addCell keeps the Cell it was
			// given, so reassigning the variable does not change cells already added.
			Cell cellz=null;
			
			// Every cell below follows this pattern: the field name in bold, centred horizontally,
			// with all four borders and the field's current colour as background. The explicit
			// setBorder overrides the table's default cell border of 0. No border colour is set on
			// the cell, so Color_Border does not affect this sheet.
			cellz = new Cell(new Phrase(Fun.Convert("Color_a_1"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_a_1);
			// Cells fill the ten columns from left to right, so Color_a_1 to Color_a_10 form the
			// first row.
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_a_2"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_a_2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_a_3"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_a_3);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_a_4"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_a_4);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_a_5"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_a_5);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_a_6"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_a_6);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_a_7"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_a_7);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_a_8"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_a_8);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_a_9"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_a_9);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_a_10"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_a_10);
			zagtable1.addCell(cellz);
			
			// The second row holds the ten b entries.
			cellz = new Cell(new Phrase(Fun.Convert("Color_b_1"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_b_1);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_b_2"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_b_2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_b_3"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_b_3);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_b_4"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_b_4);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_b_5"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_b_5);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_b_6"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_b_6);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_b_7"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_b_7);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_b_8"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_b_8);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_b_9"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_b_9);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_b_10"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_b_10);
			zagtable1.addCell(cellz);
			
			// The third row holds group c.
			cellz = new Cell(new Phrase(Fun.Convert("Color_c_1"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_c_1);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_c_2"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_c_2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_c_3"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_c_3);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_c_4"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_c_4);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_c_5"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_c_5);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_c_6"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_c_6);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_c_7"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_c_7);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_c_8"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_c_8);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_c_9"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_c_9);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_c_10"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_c_10);
			zagtable1.addCell(cellz);
			
			// The fourth row holds group d.
			cellz = new Cell(new Phrase(Fun.Convert("Color_d_1"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_d_1);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_d_2"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_d_2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_d_3"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_d_3);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_d_4"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_d_4);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_d_5"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_d_5);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_d_6"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_d_6);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_d_7"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_d_7);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_d_8"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_d_8);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_d_9"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_d_9);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_d_10"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_d_10);
			zagtable1.addCell(cellz);
			
			// The fifth row holds group e.
			cellz = new Cell(new Phrase(Fun.Convert("Color_e_1"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_e_1);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_e_2"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_e_2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_e_3"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_e_3);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_e_4"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_e_4);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_e_5"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_e_5);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_e_6"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_e_6);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_e_7"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_e_7);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_e_8"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_e_8);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_e_9"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_e_9);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_e_10"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_e_10);
			zagtable1.addCell(cellz);
			
			// The sixth and last row holds group f. Sixty cells exactly fill six rows of ten, so
			// auto-fill never adds empty cells to this sheet.
			cellz = new Cell(new Phrase(Fun.Convert("Color_f_1"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_f_1);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_f_2"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_f_2);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_f_3"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_f_3);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_f_4"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_f_4);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_f_5"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_f_5);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_f_6"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_f_6);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_f_7"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_f_7);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_f_8"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_f_8);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_f_9"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_f_9);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Color_f_10"), w_font));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setVerticalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.TOP | Rectangle.BOTTOM);
			cellz.setBackgroundColor(Color_f_10);
			zagtable1.addCell(cellz);
			
			// Nothing is placed on the page until this call, and by then the table holds all sixty
			// cells.
			document.add(zagtable1);
	
			
			// Closing completes the PDF and writes it to the file. The path is passed on only
			// after this, so the receiver gets a finished file.
			document.close();
			System.out.println("Fajront- startam acrobat");
			// Fun.run gets a one-element array that holds only the output path.
			String [] ppp = new String[1];  
			ppp[0]=sNameOfPdf;	   
			  
			Fun.run(ppp);			
		} catch (java.lang.Exception e) {e.printStackTrace();}			
		
	}			

	/**
	 * Returns an empty table with ten columns of equal relative width 12, so each column is one
	 * tenth. At 100 percent of the landscape text width, 842 minus 26 and 26 leaves 790 points, or
	 * 79 points per column. The widths array must have exactly ten entries, or setWidths throws
	 * BadElementException. With no table border and no default cell border, only borders set on a
	 * cell itself are drawn.
	 */
	private static Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(10);				
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths={12,12,12,12,12,12,12,12,12,12};	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);		
		// Pads an incomplete last row with empty cells when the cell count is not a multiple of
		// ten.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		
		return datatable;

	}
	/**
	 * Sets all sixty palette entries to white, each as a new object. Color_Border, Color_red,
	 * Color_green and the C_desk_ fields keep their values. Init_Color calls this method when BOJE
	 * reads as 0.
	 */
	public static void Init_Color0() {
		try {
			Color_a_1=new Color(255,255,255);
			Color_a_2=new Color(255,255,255);
			Color_a_3=new Color(255,255,255);
			Color_a_4=new Color(255,255,255);
			Color_a_5=new Color(255,255,255);
			Color_a_6=new Color(255,255,255);
			Color_a_7=new Color(255,255,255);
			Color_a_8=new Color(255,255,255);
			Color_a_9=new Color(255,255,255);
			Color_a_10=new Color(255,255,255);

			Color_b_1=new Color(255,255,255);
			Color_b_2=new Color(255,255,255);
			Color_b_3=new Color(255,255,255);
			Color_b_4=new Color(255,255,255);
			Color_b_5=new Color(255,255,255);
			Color_b_6=new Color(255,255,255);
			Color_b_7=new Color(255,255,255);
			Color_b_8=new Color(255,255,255);
			Color_b_9=new Color(255,255,255);
			Color_b_10=new Color(255,255,255);

			Color_c_1=new Color(255,255,255);
			Color_c_2=new Color(255,255,255);
			Color_c_3=new Color(255,255,255);
			Color_c_4=new Color(255,255,255);
			Color_c_5=new Color(255,255,255);
			Color_c_6=new Color(255,255,255);
			Color_c_7=new Color(255,255,255);
			Color_c_8=new Color(255,255,255);
			Color_c_9=new Color(255,255,255);
			Color_c_10=new Color(255,255,255);

			Color_d_1=new Color(255,255,255);
			Color_d_2=new Color(255,255,255);
			Color_d_3=new Color(255,255,255);
			Color_d_4=new Color(255,255,255);
			Color_d_5=new Color(255,255,255);
			Color_d_6=new Color(255,255,255);
			Color_d_7=new Color(255,255,255);
			Color_d_8=new Color(255,255,255);
			Color_d_9=new Color(255,255,255);
			Color_d_10=new Color(255,255,255);

			Color_e_1=new Color(255,255,255);
			Color_e_2=new Color(255,255,255);
			Color_e_3=new Color(255,255,255);
			Color_e_4=new Color(255,255,255);
			Color_e_5=new Color(255,255,255);
			Color_e_6=new Color(255,255,255);
			Color_e_7=new Color(255,255,255);
			Color_e_8=new Color(255,255,255);
			Color_e_9=new Color(255,255,255);
			Color_e_10=new Color(255,255,255);

			Color_f_1=new Color(255,255,255);
			Color_f_2=new Color(255,255,255);
			Color_f_3=new Color(255,255,255);
			Color_f_4=new Color(255,255,255);
			Color_f_5=new Color(255,255,255);
			Color_f_6=new Color(255,255,255);
			Color_f_7=new Color(255,255,255);
			Color_f_8=new Color(255,255,255);
			Color_f_9=new Color(255,255,255);
			Color_f_10=new Color(255,255,255);
		}catch(Exception ep) {
			ep.printStackTrace();
		}
	}
	/**
	 * Builds a palette from the second halves of the defaults. In each group, entries 1 to 5 get
	 * the values that Init_Color2 gives entries 6 to 10, e.g. Color_a_1 becomes (242,216,152), the
	 * default Color_a_6. Border, status and C_desk_ colours are left alone, and in this file only
	 * main calls this method.
	 */
	public static void Init_Color1() {
		try {
			Color_a_1=new Color(242,216,152);
			Color_a_2=new Color(255,213,110);
			Color_a_3=new Color(255,207,90);
			Color_a_4=new Color(255,200,66);
			Color_a_5=new Color(255,194,45);
			// From here to entry 10, and likewise in every group, all five entries get the same
			// value (145,190,240), so those cells look identical in the test sheet.
			Color_a_6=new Color(145,190,240);
			Color_a_7=new Color(145,190,240);
			Color_a_8=new Color(145,190,240);
			Color_a_9=new Color(145,190,240);
			Color_a_10=new Color(145,190,240);

			Color_b_1=new Color(244,227,184);
			Color_b_2=new Color(208,191,151);
			Color_b_3=new Color(193,174,129);
			Color_b_4=new Color(182,165,126);
			Color_b_5=new Color(166,150,112);
			Color_b_6=new Color(145,190,240);
			Color_b_7=new Color(145,190,240);
			Color_b_8=new Color(145,190,240);
			Color_b_9=new Color(145,190,240);
			Color_b_10=new Color(145,190,240);

			Color_c_1=new Color(216,238,233);
			Color_c_2=new Color(175,216,203);
			Color_c_3=new Color(123,169,124);
			Color_c_4=new Color(8,92,43);
			Color_c_5=new Color(14,43,2);
			Color_c_6=new Color(145,190,240);
			Color_c_7=new Color(145,190,240);
			Color_c_8=new Color(145,190,240);
			Color_c_9=new Color(145,190,240);
			Color_c_10=new Color(145,190,240);
			
			Color_d_1=new Color(159,239,246);
			Color_d_2=new Color(136,212,218);
			Color_d_3=new Color(116,205,212);
			Color_d_4=new Color(78,202,212);
			Color_d_5=new Color(53,213,226);
			Color_d_6=new Color(145,190,240);
			Color_d_7=new Color(145,190,240);
			Color_d_8=new Color(145,190,240);
			Color_d_9=new Color(145,190,240);
			Color_d_10=new Color(145,190,240);

			Color_e_1=new Color(180,121,255);
			Color_e_2=new Color(164,100,246);
			Color_e_3=new Color(147,88,223);
			Color_e_4=new Color(121,60,199);
			Color_e_5=new Color(108,45,190);
			Color_e_6=new Color(145,190,240);
			Color_e_7=new Color(145,190,240);
			Color_e_8=new Color(145,190,240);
			Color_e_9=new Color(145,190,240);
			Color_e_10=new Color(145,190,240);

			Color_f_1=new Color(141,130,130);
			Color_f_2=new Color(221,221,221);
			Color_f_3=new Color(204,204,204);
			Color_f_4=new Color(187,187,187);
			Color_f_5=new Color(170,170,170);
			Color_f_6=new Color(145,190,240);
			Color_f_7=new Color(145,190,240);
			Color_f_8=new Color(145,190,240);
			Color_f_9=new Color(145,190,240);
			Color_f_10=new Color(145,190,240);
		}catch(Exception ep) {
			ep.printStackTrace();
		}
	}
	/**
	 * Assigns the same sixty values as the field initializers and the first part of Init_Color,
	 * which undoes Init_Color0 or Init_Color1. Unlike Init_Color, it reads no settings and leaves
	 * Color_Border, Color_red and Color_green unchanged.
	 */
	public static void Init_Color2() {
		try {
			
			Color_a_1=new Color(255,255,204);
			Color_a_2=new Color(255,255,179);
			Color_a_3=new Color(255,255,153);
			Color_a_4=new Color(255,255,130);
			Color_a_5=new Color(255,218,144);
			Color_a_6=new Color(242,216,152);
			Color_a_7=new Color(255,213,110);
			Color_a_8=new Color(255,207,90);
			Color_a_9=new Color(255,200,66);
			Color_a_10=new Color(255,194,45);

			Color_b_1=new Color(255,231,185);
			Color_b_2=new Color(255,207,158);
			Color_b_3=new Color(255,169,110);
			Color_b_4=new Color(255,120,46);
			Color_b_5=new Color(255,80,0);
			Color_b_6=new Color(244,227,184);
			Color_b_7=new Color(208,191,151);
			Color_b_8=new Color(193,174,129);
			Color_b_9=new Color(182,165,126);
			Color_b_10=new Color(166,150,112);

			Color_c_1=new Color(217,238,218);
			Color_c_2=new Color(179,222,182);
			Color_c_3=new Color(141,205,145);
			Color_c_4=new Color(102,189,109);
			Color_c_5=new Color(65,173,73);
			Color_c_6=new Color(216,238,233);
			Color_c_7=new Color(175,216,203);
			Color_c_8=new Color(123,169,124);
			Color_c_9=new Color(8,92,43);
			Color_c_10=new Color(14,43,2);
			
			Color_d_1=new Color(209,242,244);
			Color_d_2=new Color(191,237,238);
			Color_d_3=new Color(153,229,227);
			Color_d_4=new Color(146,216,215);
			Color_d_5=new Color(140,208,206);
			Color_d_6=new Color(159,239,246);
			Color_d_7=new Color(136,212,218);
			Color_d_8=new Color(116,205,212);
			Color_d_9=new Color(78,202,212);
			Color_d_10=new Color(53,213,226);

			Color_e_1=new Color(255,220,243);
			Color_e_2=new Color(252,226,255);
			Color_e_3=new Color(246,200,255);
			Color_e_4=new Color(254,180,255);
			Color_e_5=new Color(255,180,233);
			Color_e_6=new Color(180,121,255);
			Color_e_7=new Color(164,100,246);
			Color_e_8=new Color(147,88,223);
			Color_e_9=new Color(121,60,199);
			Color_e_10=new Color(108,45,190);

			Color_f_1=new Color(238,238,238);
			Color_f_2=new Color(230,227,227);
			Color_f_3=new Color(219,217,217);
			Color_f_4=new Color(207,204,204);
			Color_f_5=new Color(185,184,184);
			Color_f_6=new Color(141,130,130);
			Color_f_7=new Color(221,221,221);
			Color_f_8=new Color(204,204,204);
			Color_f_9=new Color(187,187,187);
			Color_f_10=new Color(170,170,170);
			
		}catch(Exception ep) {
			ep.printStackTrace();
		}
	}
	// looks up a palette color by its field name, white when unknown
	public static Color donesi_boju(String boja) {
		// Matching is exact and case-sensitive after outer whitespace is trimmed: " Color_a_1 "
		// finds Color_a_1, but "color_a_1" gets white. A null argument throws NullPointerException
		// at trim. A match returns the field's current object, so the result depends on the last
		// loader. Color_Border and the C_desk_ fields have no case and come back white.
		switch(boja.trim()) {
		case "Color_a_1": return Color_a_1;
		case "Color_a_2": return Color_a_2;
		case "Color_a_3": return Color_a_3;
		case "Color_a_4": return Color_a_4;
		case "Color_a_5": return Color_a_5;
		case "Color_a_6": return Color_a_6;
		case "Color_a_7": return Color_a_7;
		case "Color_a_8": return Color_a_8;
		case "Color_a_9": return Color_a_9;
		case "Color_a_10": return Color_a_10;

		case "Color_b_1": return Color_b_1;
		case "Color_b_2": return Color_b_2;
		case "Color_b_3": return Color_b_3;
		case "Color_b_4": return Color_b_4;
		case "Color_b_5": return Color_b_5;
		case "Color_b_6": return Color_b_6;
		case "Color_b_7": return Color_b_7;
		case "Color_b_8": return Color_b_8;
		case "Color_b_9": return Color_b_9;
		case "Color_b_10": return Color_b_10;

		case "Color_c_1": return Color_c_1;
		case "Color_c_2": return Color_c_2;
		case "Color_c_3": return Color_c_3;
		case "Color_c_4": return Color_c_4;
		case "Color_c_5": return Color_c_5;
		case "Color_c_6": return Color_c_6;
		case "Color_c_7": return Color_c_7;
		case "Color_c_8": return Color_c_8;
		case "Color_c_9": return Color_c_9;
		case "Color_c_10": return Color_c_10;

		case "Color_d_1": return Color_d_1;
		case "Color_d_2": return Color_d_2;
		case "Color_d_3": return Color_d_3;
		case "Color_d_4": return Color_d_4;
		case "Color_d_5": return Color_d_5;
		case "Color_d_6": return Color_d_6;
		case "Color_d_7": return Color_d_7;
		case "Color_d_8": return Color_d_8;
		case "Color_d_9": return Color_d_9;
		case "Color_d_10": return Color_d_10;

		case "Color_e_1": return Color_e_1;
		case "Color_e_2": return Color_e_2;
		case "Color_e_3": return Color_e_3;
		case "Color_e_4": return Color_e_4;
		case "Color_e_5": return Color_e_5;
		case "Color_e_6": return Color_e_6;
		case "Color_e_7": return Color_e_7;
		case "Color_e_8": return Color_e_8;
		case "Color_e_9": return Color_e_9;
		case "Color_e_10": return Color_e_10;

		case "Color_f_1": return Color_f_1;
		case "Color_f_2": return Color_f_2;
		case "Color_f_3": return Color_f_3;
		case "Color_f_4": return Color_f_4;
		case "Color_f_5": return Color_f_5;
		case "Color_f_6": return Color_f_6;
		case "Color_f_7": return Color_f_7;
		case "Color_f_8": return Color_f_8;
		case "Color_f_9": return Color_f_9;
		case "Color_f_10": return Color_f_10;

		// The status colours can be looked up by name too. Their values depend on whether
		// Init_Color has run.
		case "Color_red": return Color_red;
		case "Color_green": return Color_green;
		default:
			// Each miss creates a new white Color. It equals other whites under equals but is
			// never the same object as any field.
			return new Color(255,255,255);
		}
	}
	/**
	 * A second set with the same layout and starting values as the palette. None of the Init_Color
	 * loaders change it, and only Init_Desktop_Color reassigns it.
	 */
	public static Color C_desk_a_1=new Color(255,255,204);
	public static Color C_desk_a_2=new Color(255,255,179);
	public static Color C_desk_a_3=new Color(255,255,153);
	public static Color C_desk_a_4=new Color(255,255,130);
	public static Color C_desk_a_5=new Color(255,218,144);
	public static Color C_desk_a_6=new Color(242,216,152);
	public static Color C_desk_a_7=new Color(255,213,110);
	public static Color C_desk_a_8=new Color(255,207,90);
	public static Color C_desk_a_9=new Color(255,200,66);
	public static Color C_desk_a_10=new Color(255,194,45);

	public static Color C_desk_b_1=new Color(255,231,185);
	public static Color C_desk_b_2=new Color(255,207,158);
	public static Color C_desk_b_3=new Color(255,169,110);
	public static Color C_desk_b_4=new Color(255,120,46);
	public static Color C_desk_b_5=new Color(255,80,0);
	public static Color C_desk_b_6=new Color(244,227,184);
	public static Color C_desk_b_7=new Color(208,191,151);
	public static Color C_desk_b_8=new Color(193,174,129);
	public static Color C_desk_b_9=new Color(182,165,126);
	public static Color C_desk_b_10=new Color(166,150,112);

	public static Color C_desk_c_1=new Color(217,238,218);
	public static Color C_desk_c_2=new Color(179,222,182);
	public static Color C_desk_c_3=new Color(141,205,145);
	public static Color C_desk_c_4=new Color(102,189,109);
	public static Color C_desk_c_5=new Color(65,173,73);
	public static Color C_desk_c_6=new Color(216,238,233);
	public static Color C_desk_c_7=new Color(175,216,203);
	public static Color C_desk_c_8=new Color(123,169,124);
	public static Color C_desk_c_9=new Color(8,92,43);
	public static Color C_desk_c_10=new Color(14,43,2);
	
	public static Color C_desk_d_1=new Color(209,242,244);
	public static Color C_desk_d_2=new Color(191,237,238);
	public static Color C_desk_d_3=new Color(153,229,227);
	public static Color C_desk_d_4=new Color(146,216,215);
	public static Color C_desk_d_5=new Color(140,208,206);
	public static Color C_desk_d_6=new Color(159,239,246);
	public static Color C_desk_d_7=new Color(136,212,218);
	public static Color C_desk_d_8=new Color(116,205,212);
	public static Color C_desk_d_9=new Color(78,202,212);
	public static Color C_desk_d_10=new Color(53,213,226);

	public static Color C_desk_e_1=new Color(255,220,243);
	public static Color C_desk_e_2=new Color(252,226,255);
	public static Color C_desk_e_3=new Color(246,200,255);
	public static Color C_desk_e_4=new Color(254,180,255);
	public static Color C_desk_e_5=new Color(255,180,233);
	public static Color C_desk_e_6=new Color(180,121,255);
	public static Color C_desk_e_7=new Color(164,100,246);
	public static Color C_desk_e_8=new Color(147,88,223);
	public static Color C_desk_e_9=new Color(121,60,199);
	public static Color C_desk_e_10=new Color(108,45,190);

	public static Color C_desk_f_1=new Color(238,238,238);
	public static Color C_desk_f_2=new Color(230,227,227);
	public static Color C_desk_f_3=new Color(219,217,217);
	public static Color C_desk_f_4=new Color(207,204,204);
	public static Color C_desk_f_5=new Color(185,184,184);
	public static Color C_desk_f_6=new Color(141,130,130);
	public static Color C_desk_f_7=new Color(221,221,221);
	public static Color C_desk_f_8=new Color(204,204,204);
	public static Color C_desk_f_9=new Color(187,187,187);
	public static Color C_desk_f_10=new Color(170,170,170);
	/**
	 * Replaces only entries 1 to 3 of each group, eighteen fields in all. Entries 4 to 10 keep
	 * their initial values, which match the palette defaults. The Color_ palette, Color_Border and
	 * the status colours are left unchanged.
	 */
	public static void Init_Desktop_Color(int w_poduzece) {
		C_desk_a_1=new Color(229,115,115);
		C_desk_a_2=new Color(240,98,146);
		C_desk_a_3=new Color(186,104,200);
		
		C_desk_b_1=new Color(149,117,205);
		C_desk_b_2=new Color(121,134,203);
		C_desk_b_3=new Color(100,181,246);

		C_desk_c_1=new Color(79,195,247);
		C_desk_c_2=new Color(77,208,225);
		C_desk_c_3=new Color(77,182,172);
		
		C_desk_d_1=new Color(129,199,132);
		C_desk_d_2=new Color(174,213,129);
		C_desk_d_3=new Color(205,220,57);

		C_desk_e_1=new Color(255,235,59);
		C_desk_e_2=new Color(255,213,79);
		C_desk_e_3=new Color(255,183,77);

		C_desk_f_1=new Color(255,138,101);
		C_desk_f_2=new Color(161,136,127);
		C_desk_f_3=new Color(144,164,174);
	}
	
	/**
	 * Writes four sample sheets in turn: Colortest.pdf after Init_Color(20), then ColorTest0,
	 * ColorTest1 and ColorTest2, each after its loader. Each test call reads the static fields at
	 * that moment, so the order of loader and test calls decides each file's content. If
	 * Init_Color reads BOJE as 0, the first file is all white, the same as ColorTest0.
	 */
	public static void main(String[] args) {
		
		try {
			// 20 is passed as w_poduzece for both settings lookups.
			Init_Color(20);
			test();
			Init_Color0();
			test("ColorTest0.pdf");	
			// In ColorTest1.pdf, entries 6 to 10 of every row share one colour.
			Init_Color1();
			test("ColorTest1.pdf");	
			Init_Color2();
			test("ColorTest2.pdf");	
		}catch(Exception e) {
			// test catches its own exceptions, so this handler only sees exceptions the loaders
			// throw outside their own try blocks.
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

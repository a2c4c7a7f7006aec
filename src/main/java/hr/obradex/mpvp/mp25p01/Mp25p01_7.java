/*
 * Produces a PDF receipt listing for one receipt chosen by command-line arguments, then passes the
 * file path to Fun.run. main stores the arguments, loads settings and a connection through IniXml,
 * picks a temp file name, opens the shared static document with a footer page event and calls
 * Report0. Report0 reads option rows, queries the receipt's item lines, lets PageHead write the
 * header and column titles, and flows one small table per item through four page columns. PageHead
 * relies on citaj_partnera, citaj_trgovinu, citaj_vrprom and get_oper to fill shared w_ name
 * fields before it prints them. Each helper fetches the connection again from IniXml.
 */
package hr.obradex.mpvp.mp25p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.MultiColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Instance state is shared by all methods: main fills the w_ parameter fields, read_chk fills the
 * w_dali_ flags, and the lookup helpers fill the w_ name fields that PageHead prints, so they must
 * run in that order.
 */
public class Mp25p01_7 {
	/**
	 * Static, so document and writer are shared by every instance; main assigns both before
	 * Report0 and PageHead add content to document.
	 */
	static Document document = null;
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String resourcePath = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the spacing before the title
	 * table.
	 */
	public float  F_logoOfset;
	public Connection con;
	/**
	 * Prefix for both the fallback PDF name and the temp file created in pdfDirectory.
	 */
	public String naziv_liste = "Primka_";
	/**
	 * w_poduzece through w_bropri_param are filled from args[0] to args[7] in main and bound as
	 * query parameters in Report0, PageHead and the lookups.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * Receipt number from args[7]; it is the fifth parameter of the item query and the fourth of
	 * the header query, and it is bound untrimmed.
	 */
	public String w_bropri_param = "";
	/**
	 * w_nazpart1 to w_nazprom are written by the lookup helpers, each cut to at most 35 characters
	 * or set to a placeholder text when no row is found.
	 */
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazprom = "";
	public String w_primku_unesao = "";
	public String w_primku_kontrolirao = "";
	public String w_primka_ctrl  = "";
	public Double w_kolicina = new Double(0.00);
	public Double w_fakcije = new Double(0.00);
	public Double w_rabat = new Double(0.00);
	public Double w_jrabat = new Double(0.00);
	public Double w_zav_tro = new Double(0.00);
	public Double w_marza = new Double(0.00);
	public Double w_mpcijebez = new Double(0.00);
	public Double w_porez = new Double(0.00);
	public Double w_mpcije = new Double(0.00);
	public Double w_rabvrije = new Double(0.00);
	public Double w_fakvrije = new Double(0.00);
	public Double w_marvrije = new Double(0.00);
	public Double w_mpvrijebez = new Double(0.00);
	public Double w_porvrije = new Double(0.00);
	public Double w_porstop = new Double(0.00);
	public Double w_mpvrije = new Double(0.00);
	public Double w_zavtro1 = new Double(0.00);
	public Double w_zavtro2 = new Double(0.00);
	public Double w_zavtro3 = new Double(0.00);
	public double k_kolicina = 0;
	public double k_fakcije = 0;
	public double k_rabat = 0;
	public double k_jrabat = 0;
	public double k_zav_tro = 0;
	public double k_marza = 0;
	public double k_mpcijebez = 0;
	public double k_porez = 0;
	public double k_mpcije = 0;
	public double k_rabvrije = 0;
	public double k_fakvrije = 0;
	public double k_marvrije = 0;
	public double k_mpvrijebez = 0;
	public double k_porvrije = 0;
	public double k_porstop = 0;
	public double k_mpvrije = 0;
	public double k_vpet = 0;
	public double k_pet = 0;
	public double k_kolpet = 0;
	public double k_zavtro = 0;
	public double k_zavtro1 = 0;
	public double k_zavtro2 = 0;
	public double k_zavtro3 = 0;
	public double k1_kolicina = 0;
	public double k1_rabvrije = 0;
	public double k1_fakvrije = 0;
	public double k1_marvrije = 0;
	public double k1_mpvrijebez = 0;
	public double k1_porvrije = 0;
	public double k1_mpvrije = 0;
	public double k1_zavtro = 0;
	public double k1_vpet = 0;
	public double k1_kolpet = 0;
	public double k2_kolicina = 0;
	public double k2_rabvrije = 0;
	public double k2_fakvrije = 0;
	public double k2_marvrije = 0;
	public double k2_mpvrijebez = 0;
	public double k2_porvrije = 0;
	public double k2_mpvrije = 0;
	public double k2_zavtro = 0;
	public double k2_vpet = 0;
	public double k2_kolpet = 0;
	public String k_ozrab = "";
	public String k_oztros1 = "";
	public String k_oztros2 = "";
	public String k_oztros3 = "";
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	/**
	 * The w_dali_ flags keep these defaults unless read_chk finds the matching option row;
	 * w_dali_0 decides whether zero-quantity lines are listed.
	 */
	public int w_dali_barcode = 0;
	public int w_dali_char = 0;
	public int w_dali_0 = 0;
	public String w_sifart_char  = "";
	public int w_dali_0_siva = 0;
	public int w_dali_zag_nasve = 1;
	public int w_dali_sum_kol = 0;
	public int w_dali_euro = 0;
	/**
	 * Raw text of column 7 of the header row, kept as PageHead reads it.
	 */
	public String ddd_datpri = "";
	/**
	 * Set in Report0 to a lighter shade of gray.
	 */
	public Color crvena_boja;

	/**
	 * An instance method rather than a static entry point, so callers create the object first.
	 * args[0] to args[7] are required: fewer than eight elements throws
	 * ArrayIndexOutOfBoundsException outside any try.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_bropri_param = args[7];
	    try {
	    	// args[10] is optional; a missing element or non-numeric text is caught and leaves the
	    	// flag at 0, for example with only nine arguments.
	    	w_dali_euro = Integer.parseInt(args[10].trim());
	    } catch(Exception ep) {
	    	w_dali_euro = 0;
	    }
		try {
		// A failing IniXml initialisation is only printed; execution continues and getConnection
		// is still called.
		IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		con = IniXml.getConnection();

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
		resourcePath = IniXml.opcije.get("resourcePath", "resources/");
		fontpath = IniXml.opcije.get("fontpath", "nema");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "nema");
		// Fallback name, used only if createTempFile fails. For pdfDirectory "out/" and args[7] "
		// 15 " it becomes "out/Primka_-15.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + "-"
				+ args[7].trim()+ ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile creates a new uniquely named file in pdfDirectory, so repeated runs
			// for the same receipt do not overwrite each other; its canonical path replaces the
			// fallback name.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "novo");
		logoX = IniXml.opcije.get("logoX", "novo");
		logoY = IniXml.opcije.get("logoY", "novo");
		logoposX = IniXml.opcije.get("logoposX", "novo");
		logoposY = IniXml.opcije.get("logoposY", "novo");
		logoOfset = IniXml.opcije.get("logoOfset", "novo");
		// This parse is outside any try, so a non-numeric logoOfset setting throws
		// NumberFormatException and main stops before the PDF is created.
		F_logoOfset = (float) Float.parseFloat(logoOfset);
		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			// The page event must be registered before document.open so its onOpenDocument runs
			// and creates the footer font and template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			document.addAuthor("Sample Company d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Prijemni list - specijalna verzija - ez1"));
			// Opening the created document to change it
			document.open();
			// pozovi report funkciju
			Report0(args);
			// Closing the document
			document.close();

			// Fun.run receives the path only after document.close, so the file it gets is
			// complete.
			String[] ppp = { sNameOfPdf };

			Fun.run(ppp);

		} catch (Exception e) {
			// Any failure while building or closing the document is printed and not rethrown.
			e.printStackTrace();
		}

	}

	// ispis stavki primke u cetiri stupca
	private void Report0(String args[]) {
		// Report0 loads the option flags, builds and runs the item query, writes the header
		// through PageHead, then lays out every item row and adds the four-column block to the
		// document in one step at the end.
		try {
			con = IniXml.getConnection();
			// svjetlija siva boja
			crvena_boja = (Color.GRAY).brighter();
			// Must run before the filter below is built, because it sets w_dali_0.
			read_chk();
			// Font file from the fontpath setting with IDENTITY_H encoding, so accented item names
			// render; the last argument false means the font is not embedded.
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.IDENTITY_H, false);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			String w_filter = "";
			// With the flag at 0, whether by default or from the option row, zero-quantity lines
			// are excluded; any other value lists them too.
			if (w_dali_0 == 0) {
				w_filter = " and t1.kolicina <> 0 ";
			}
			con = IniXml.getConnection();
			// upit za citanje stavki
			String sql = "select t1.poduzece   , "
					+ "       t1.siftrg     , " + "       t1.godpri     , "
					+ "       t1.datpri     , " + "       t1.bropri     , "
					+ "       t1.brstapri   , " + "       t1.sifart     , "
					+ "       t1.sifpart    , " + "       t1.kolicina   , "
					+ "       t1.formula    , " + "       t1.fakcije    , "
					+ "       t1.fakrab     , " + "       t1.ozrab      , "
					+ "       t1.zavtro1    , " + "       t1.oztros1    , "
					+ "       t1.zavtro2    , " + "       t1.oztros2    , "
					+ "       t1.zavtro3    , " + "       t1.oztros3    , "
					+ "       t1.mpmarza    , " + "       t1.ozmpmar    , "
					+ "       t1.sifpor     , " + "       t1.jporez     , "
					+ "       t1.vporez     , " + "       t1.mpcije     , "
					+ "       t1.sifoper    , " + "       t2.nazart     , "
					+ "       t2.jmjere     , " + "       t2.sifartc    , "
					+ "       t1.unesen_art , " + "       t1.jfakvrije  , "
					+ "       t1.jnabvrije  , " + "       t1.jrabat     , "
					+ "       t1.jtros1     , " + "       t1.jtros2     , "
					+ "       t1.jtros3     , " + "       t1.jmpmarza   , "
					+ "       t1.stopapor   , " + "       t1.jmpvrije   , "
					+ "       t1.pet        , " + "       t1.vpet       , "
					+ "       t3.sifpart  as sifparta, "
					+ "       t3.sifpart1 as sifpartb, "
					+ "       t3.sifpart2 as sifpartc, "
					+ " t3.novikat  as novikatb, "
					+ "        t3.novikat1  as novikatc "
					+ "  from tprista_mp t1 , "
					+ "tartikli t2 left join tartikli_dodacii t3 on "
					+ "t2.sifart = t3.sifart and t2.poduzece = t3.poduzece "
					+ "where t1.poduzece    = ?"
					+ " and   t2.poduzece    = ?"
					+ " and   t1.siftrg      = ?"
					+ " and   t1.godpri      = ?"
					+ " and   t1.bropri      = ?" + w_filter
					+ " and   t1.sifart      = t2.sifart "
					+ " order by  poduzece,siftrg,godpri,datpri,bropri,sifartc,brstapri ";

			Fun.MyDebug(sql);
			// Company is bound twice because both t1 and t2 are restricted to it; then come shop,
			// year and receipt number. The left join to tartikli_dodacii supplies up to three
			// supplier codes with alternate article codes, and rows come sorted by sifartc, then
			// brstapri.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_poduzece.trim());
			stmt.setString(3, w_trgovina.trim());
			stmt.setString(4, w_godina);
			stmt.setString(5, w_bropri_param);
			ResultSet rs = stmt.executeQuery();

			// PageHead adds its tables directly to the document, so it must run before the column
			// block is added at the end.
			PageHead(args);
			// Four simple columns with absolute left and right x positions; each item table is
			// flowed into the current column and moves on when that column is full.
			MultiColumnText mct = new MultiColumnText();
			mct.addSimpleColumn(  15, 150);
			mct.addSimpleColumn( 155, 300);
			mct.addSimpleColumn( 315, 450);
			mct.addSimpleColumn( 455, 600);
			PdfPCell cell = null;
			mct.resetCurrentColumn();

			// True until four column groups have been counted; it selects a smaller row threshold
			// while the header shares the first page.
			boolean first_page = true;

			// Row threshold per column group: 12 on the first page, 16 afterwards.
			int preskok = 0;
			// Starts at -1 so the first item's increment makes it 0.
			int w_brojac = -1;
			int w_stupac = 0;
			while (rs.next()) {
				// Each item gets its own fresh two-column table, so padding and item rows stay
				// together in one element.
				PdfPTable red = getTable();
				w_brojac++;
				if (first_page) {
					preskok = 12;
				}
				else
				{
					preskok = 16;
				}
				// The value read here is not kept; the code cell below reads sifartc again.
				Fun.myGetString(rs,"sifartc").trim();
				// When the counter reaches the threshold, blank padding rows are put at the top of
				// this item's table, the counter restarts at 0 and the group count rises. On the
				// first page the 13th item arrives with w_brojac 12 and triggers it; after a reset
				// each group holds preskok items, the triggering one counted as 0.
				if (w_brojac >= preskok) {
					// prazni redovi na kraju stupca
					cell = new PdfPCell(new Phrase(" " + w_brojac + " -> "
							+  mct.getCurrentColumn(), cour8));
					cell = new PdfPCell(new Phrase(" ", cour8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setBorderWidth(0.2f);
					cell.setColspan(1);
					cell.setBorder(0);
					red.addCell(cell);
					cell = new PdfPCell(new Phrase(" " + w_brojac + " -> "
							+  mct.getCurrentColumn(), cour8));
					cell = new PdfPCell(new Phrase(" ", cour8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setBorderWidth(0.2f);
					cell.setColspan(1);
					cell.setBorder(0);
					red.addCell(cell);
					cell = new PdfPCell(new Phrase(" " + w_brojac + " -> "
							+  mct.getCurrentColumn(), cour8));
					cell = new PdfPCell(new Phrase(" ", cour8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setBorderWidth(0.2f);
					cell.setColspan(1);
					cell.setBorder(0);
					red.addCell(cell);
					cell = new PdfPCell(new Phrase(" " + w_brojac + " -> "
							+  mct.getCurrentColumn(), cour8));
					cell = new PdfPCell(new Phrase(" ", cour8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setBorderWidth(0.2f);
					cell.setColspan(1);
					cell.setBorder(0);
					red.addCell(cell);
					// On the first page padding gets more rows: when w_brojac differs from 16 two
					// more blank cells add one row. When it equals 16, four cells add two rows,
					// and the last padding cell is added twice.
					if ( first_page ) {
						if ( w_brojac != 16 ) {
							cell = new PdfPCell(new Phrase(" " + w_brojac + " -> "
									+  mct.getCurrentColumn(), cour8));
							cell = new PdfPCell(new Phrase(" ", cour8));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setBorderWidth(0.2f);
							cell.setColspan(1);
							cell.setBorder(0);
							red.addCell(cell);
							cell = new PdfPCell(new Phrase(" " + w_brojac + " -> "
									+  mct.getCurrentColumn(), cour8));
							cell = new PdfPCell(new Phrase(" ", cour8));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setBorderWidth(0.2f);
							cell.setColspan(1);
							cell.setBorder(0);
							red.addCell(cell);
						} else {
							cell.setBorder(0);
							red.addCell(cell);
							cell = new PdfPCell(new Phrase(" " + w_brojac + " -> "
									+  mct.getCurrentColumn(), cour8));
							cell = new PdfPCell(new Phrase(" ", cour8));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setBorderWidth(0.2f);
							cell.setColspan(1);
							cell.setBorder(0);
							red.addCell(cell);
							cell = new PdfPCell(new Phrase(" " + w_brojac + " -> "
									+  mct.getCurrentColumn(), cour8));
							cell = new PdfPCell(new Phrase(" ", cour8));
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							cell.setBorderWidth(0.2f);
							cell.setColspan(1);
							cell.setBorder(0);
							red.addCell(cell);
							red.addCell(cell);
							
						}
					}
					// novi stupac
					w_brojac = 0;
					w_stupac ++;
					// Example: with groups of 12, items 13, 25, 37 and 49 trigger resets, and at
					// the fourth reset first_page turns false, so from item 50 on the threshold is
					// 16. w_stupac keeps counting past 4 but only this test reads it.
					if ( w_stupac == 4) {
						// nakon cetvrtog stupca prva stranica je gotova
						first_page = false;
					}
				}
				// puni normalni red
				// sifra
				cell = new PdfPCell(new Phrase(" " + w_brojac + " -> "
						+  mct.getCurrentColumn(), cour8));
				cell = new PdfPCell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorderWidth(0);
				cell.setColspan(2);
				red.addCell(cell);
				// Second row: article code on the left, quantity on the right.
				cell = new PdfPCell(new Phrase(
						Fun.myGetString(rs, "sifartc").trim(), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorderWidth(0);
				red.addCell(cell);
				// The double goes through its decimal text into BigDecimal, and stripping trailing
				// zeros with plain output prints 12.50 as "12.5", 3.0 as "3" and 100.0 as "100"
				// rather than "1E+2".
				cell = new PdfPCell(new Phrase(new BigDecimal(String.valueOf(Fun.myGetDouble(rs,"kolicina")))
						.stripTrailingZeros().toPlainString(), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorderWidth(0);
				red.addCell(cell);
				// naziv
				int wrezati_nazart = 25;
				String wnazart = Fun.myGetString(rs, "nazart").trim();
				if (wnazart.length() > wrezati_nazart) {
					wnazart = wnazart.substring(0, wrezati_nazart);
				}

				cell = new PdfPCell(new Phrase(wnazart.toString(), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorderWidth(0.0f);
				cell.setColspan(2);
				red.addCell(cell);
				// druga sifra
				int dobavljac = Fun.myGetInt(rs, "sifpart");

				int sifparta = Fun.myGetInt(rs, "sifparta");
				int sifpartb = Fun.myGetInt(rs, "sifpartb");
				int sifpartc = Fun.myGetInt(rs, "sifpartc");
				// For the first supplier slot the code comes from the receipt line's unesen_art,
				// not from tartikli_dodacii.
				String drugasifra_a = Fun.myGetString(rs, "unesen_art").trim();
				String drugasifra_b = Fun.myGetString(rs, "novikatb").trim();
				String drugasifra_c = Fun.myGetString(rs, "novikatc").trim();

				int wrezati_na = 14;
				String wdrugasif = "";

				if (dobavljac == sifparta) {
					wdrugasif = drugasifra_a;
				}
				if (dobavljac == sifpartb) {
					wdrugasif = drugasifra_b;
				}
				if (dobavljac == sifpartc) {
					wdrugasif = drugasifra_c;
				}
				// Alternate code is cut to 14 characters before the label is prepended.
				if (wdrugasif.length() > wrezati_na) {
					wdrugasif = wdrugasif.substring(0, wrezati_na);
				}
				// An empty result still adds a one-space cell, so every item keeps the same
				// four-row shape.
				if (wdrugasif.trim().compareTo("") == 0) {
					cell = new PdfPCell(new Phrase(" ", cour8));
				} else {
					cell = new PdfPCell(new Phrase("Druga šif.art. "
							+ wdrugasif, cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorderWidth(0.2f);
				cell.setColspan(2);
				// Border value 2 is the bottom edge in iText, drawing a 0.2-point line under each
				// item as a separator.
				cell.setBorder(2);
				red.addCell(cell);

				// Tables are only queued here; layout across columns and pages happens when the
				// whole block is added to the document.
				mct.addElement(red);
				
			}
			// With no matching rows an empty column block is added and only the header appears.
			document.add(mct);
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty two-column table with relative widths 60:40, aligned left. Report0 adds
	 * cells whose colspans always complete full rows of two.
	 */
	private PdfPTable getTable() throws BadElementException, DocumentException {
		PdfPTable red = new PdfPTable(2);
		float[] widths = new float[] { 60, 40 };
		red.setTotalWidth(250);
		red.setWidths(widths);
		red.setHorizontalAlignment(Element.ALIGN_LEFT);

		PdfPCell cell = new PdfPCell(new Phrase(""));
		cell.setColspan(1);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		return red;
	}

	/**
	 * Single full-width borderless column for the title line. The offset replaces the default
	 * spacing before the table and comes from the logoOfset setting.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Seven columns with relative widths 10,5,30,1,10,5,24, which PageHead uses as label, code,
	 * name, narrow gap, label, code, name. The second border-width call, 0, is the one that
	 * applies. Auto-fill lets rows with fewer cells complete themselves.
	 */
	private Table getTableNaslov7() throws BadElementException, DocumentException {
		Table datatable = new Table(7);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float headerwidths[] = { 10,5,30,1,10,5,24 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Six columns with relative widths 10,30,15,20,5,10, used for the invoice, delivery note and
	 * comment rows as label, value, label, number, "OD", date.
	 */
	private Table getTableNaslov6() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float headerwidths[] = { 10,30,15,20,5,10 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * One empty cell with a bottom border (value 2) and no table border, giving a horizontal rule
	 * across the page.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float headerwidths[] = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(2);
		datatable.setDefaultCellBorder(2);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Two equal columns; PageHead adds three titles, so "Naziv artikla" wraps to a second row and
	 * auto-fill completes it, matching the code and quantity row and then the name row of each
	 * item table.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(2);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float headerwidths[] = { 10,10 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Writes the header from the receipt's tprigla_mp row, then a rule, the column titles and
	 * another rule. Those last three are outside the inner try, so they are added even when the
	 * header query or its parsing fails.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// The IDENTITY_H font created here replaces the one from the line above and is the
			// font actually used.
			wtimes = BaseFont.createFont(fontpath, BaseFont.IDENTITY_H, true);

			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Table tablenaslov = getTableNaslov();
			try {
				con = IniXml.getConnection();
				String sql = "select * "
						+ "       from tprigla_mp "
						+ "    where poduzece    = ?"
						+ " and   siftrg      = ?"
						+ " and   godpri      = ?"
						+ " and   bropri      = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_trgovina.trim());
				stmt_read.setString(3, w_godina);
				stmt_read.setString(4, w_bropri_param);
				ResultSet rs = stmt_read.executeQuery();
				String ddd;
				String dday;
				String dmonth;
				String dyear;
				Cell cellnaslov;
				// Only the first matching header row is used; without one, the else branch writes
				// a title telling that the receipt is missing.
				if (rs.next()) {
					w_primku_unesao = Fun.myGetString(rs, "kor_ime").trim();
					w_primka_ctrl = Fun.myGetString(rs, "ctrl_oper").trim();
					// Header columns are read by position from select *, so a change to the
					// table's column order shifts every printed field. The date text is expected
					// in year-month-day layout: characters 0 to 3 give the year, 5 to 6 the month,
					// and the rest from 8 the day, printed as DD.MM.YYYY. A shorter value throws
					// here and skips the rest of the header.
					ddd_datpri = rs.getString(7);
					ddd = rs.getString(7);
					dday = ddd.substring(8);
					dmonth = ddd.substring(5, 7);
					dyear = ddd.substring(0, 4);
					cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
					// args[7] is printed untrimmed here, while the file name uses the trimmed
					// value.
					cellnaslov = new Cell(new Phrase(Fun.Convert("Prijemni list broj : ")
							+ args[7] + " / " + rs.getString(6).trim()
							+ "    od  " + dday + "." + dmonth + "." + dyear
							+ ".", cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);
					// puni zaglavlje
					Table tablenaslov7 = getTableNaslov7();
					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);
					// dobavljac
					citaj_partnera(rs.getString(8).trim());
					citaj_trgovinu(); 
					citaj_vrprom(rs.getString(10).trim());
					// Full seven-cell row: supplier label, code and name, a gap cell, then shop
					// label, code and name.
					tablenaslov7 = getTableNaslov7();
					cellnaslov = new Cell(new Phrase(Fun.Convert("DOBAVLJA^"), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(rs.getString(8).trim(), cour8));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					// trgovina
					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA:"), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(w_trgovina.trim(), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(w_naztrg.trim(), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					document.add(tablenaslov7);
					// drugi red naziva partnera
					tablenaslov7 = getTableNaslov7();
					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					// vrprom
					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(Fun.Convert("VR.PROM:"), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(rs.getString(10).trim(), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(w_nazprom.trim(), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					// A negative offset pulls each following header table up to keep the lines
					// tight; the partner address rows below use three cells and rely on auto-fill
					// for the rest.
					tablenaslov7.setOffset((float) -11);
					document.add(tablenaslov7);
					// UL partner

					tablenaslov7 = getTableNaslov7();
					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					tablenaslov7.setOffset((float) -10);
					document.add(tablenaslov7);

					// mjesto partnera

					tablenaslov7 = getTableNaslov7();
					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(w_opcina.trim() + " " + w_nazmje, cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);

					tablenaslov7.setOffset((float) -10);
					document.add(tablenaslov7);

					Table tablenaslov6 = getTableNaslov6();
					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov6.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov6.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(Fun.Convert("RA^UN "), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov6.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(rs.getString("brrac")
							.trim(), cour10));
					tablenaslov6.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(Fun.Convert(" OD "), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov6.addCell(cellnaslov);
					// Each optional date (columns 14, 12 and 16) is parsed inside its own try; a
					// null or short value prints blank placeholders as "  .  .    ." instead of
					// stopping the header.
					try {
						ddd = rs.getString(14);
						dday = ddd.substring(8);
						dmonth = ddd.substring(5, 7);
						dyear = ddd.substring(0, 4);
					} catch (Exception ep) {
						dday = "  ";
						dmonth = "  ";
						dyear = "    ";
					}

					cellnaslov = new Cell(new Phrase(dday + "." + dmonth + "."
							+ dyear + ".", cour10));
					tablenaslov6.addCell(cellnaslov);
					tablenaslov6.setOffset((float) -10);
					document.add(tablenaslov6);

					tablenaslov6 = getTableNaslov6();
					cellnaslov = new Cell(new Phrase("Dop.sa:", cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov6.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(rs.getString(17).trim(),
							cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov6.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(Fun.Convert("DOSTAVNICA"), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov6.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(rs.getString("brdost")
							.trim(), cour10));
					tablenaslov6.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(Fun.Convert(" OD "), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov6.addCell(cellnaslov);

					try {
						ddd = rs.getString(12);
						dday = ddd.substring(8);
						dmonth = ddd.substring(5, 7);
						dyear = ddd.substring(0, 4);
					} catch (Exception ep) {
						dday = "  ";
						dmonth = "  ";
						dyear = "    ";
					}
					cellnaslov = new Cell(new Phrase(dday + "." + dmonth + "."
							+ dyear + ".", cour10));
					tablenaslov6.addCell(cellnaslov);
					tablenaslov6.setOffset((float) -10);
					document.add(tablenaslov6);

					tablenaslov6 = getTableNaslov6();
					cellnaslov = new Cell(new Phrase("Komentar", cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov6.addCell(cellnaslov);
					String w_kontrolirao = "";
					// When a controlling operator code is present, their name from get_oper is put
					// on its own line in front of the comment from column 9.
					if ( w_primka_ctrl.trim().compareTo("") != 0 ) {
						w_kontrolirao = "Primku kontrolirao ; " + get_oper(w_primka_ctrl.trim()) + " \n";
					}
					cellnaslov = new Cell(new Phrase(w_kontrolirao + rs.getString(9).trim(),
							cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov6.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(Fun.Convert("Trans.Doc."), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov6.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(rs.getString("transdoc")
							.trim(), cour10));
					tablenaslov6.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(Fun.Convert(" OD "), cour10));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov6.addCell(cellnaslov);

					try {
						ddd = rs.getString(16);
						dday = ddd.substring(8);
						dmonth = ddd.substring(5, 7);
						dyear = ddd.substring(0, 4);
					} catch (Exception ep) {
						dday = "  ";
						dmonth = "  ";
						dyear = "    ";
					}

					cellnaslov = new Cell(new Phrase(dday + "." + dmonth + "."
							+ dyear + ".", cour10));
					tablenaslov6.addCell(cellnaslov);
					tablenaslov6.setOffset((float) -10); 
					document.add(tablenaslov6);
				} else {
					// Message printed in place of the missing header data.
					cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
					cellnaslov = new Cell(new Phrase(Fun.Convert("Prijemni list broj :")
							+ args[7] + "misteriozno je nestao ???",
							cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);

				}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// uvuci crtu 
			Table crta = getTableCrta(); 
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-10);
			document.add(crta);
			Table zagtable1 = getTableZaglavlje1();
			cellz = new Cell(new Phrase(Fun.Convert("Šifra"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla"), cour8));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			zagtable1.setOffset((float) 0);
			document.add(zagtable1);
			// uvuci crtu 
			crta = getTableCrta(); 
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(0);
			document.add(crta); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Footer writer: onOpenDocument creates a Helvetica font and a 50 by 50 template, onEndPage
	 * writes the signature text and "Strana N / ", and onCloseDocument writes the total page count
	 * into the template, which every page shows.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * Failures while creating the font or template are caught and nothing is done with them.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);

			} catch (DocumentException e) {

			} catch (IOException e) {

			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			// donja linija
			 cb.beginText();
			 // Fixed signature text in 4-point type at the bottom left, at x 24, y 14.
			 String potpis = "Sample Company Information Systems";
			 cb.setFontAndSize(bf, 4);
			 cb.showTextAligned(PdfContentByte.ALIGN_LEFT, potpis, 24, 14, 0);

			 // The current page number is right-aligned ending at x 485; the template placed at x
			 // 534 later shows the total.
			 int pageN = writer.getPageNumber();
			 String text = "Strana   " + pageN + "  /  ";
			 cb.setFontAndSize(bf, 8);
			 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 485, 18, 0);
			 cb.endText();
			 cb.addTemplate(template, 534, 18);
		}

		/**
		 * At close the writer's page number is one past the last page, so subtracting 1 gives the
		 * total. Because one template is placed on every page, writing it once updates all
		 * footers.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	// cita podatke o dobavljacu
	private boolean citaj_partnera(String sifpart) {
		// Reads the supplier's row, then its place, into shared fields and always returns true.
		// Names are cut with substring(0, 35); a shorter value throws, and the catch stores the
		// full value, so a 20-character name is kept whole. With no partner row, the placeholder
		// texts are used and w_opcina is "0".
		try {
			con = IniXml.getConnection();
			String sql = "select * from tpartner "
					+ " where sifpart = ?"
					+ "   and poduzece= ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart);
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
	        if (rs.next()) {
	        	try {
	        	w_nazpart1 = rs.getString("nazpart1").substring(0, 35);
		        } catch (Exception sqle) {
		        	w_nazpart1 = rs.getString("nazpart1");
		        }
	        	try {
		        w_nazpart2 = rs.getString("nazpart2").substring(0, 35);
		        } catch (Exception sqle) {
		        	w_nazpart2 = rs.getString("nazpart2");
		        }
	        	try {
			     w_ulpart = rs.getString("ulpart").substring(0, 35);
			     } catch (Exception sqle) {
			    	 w_ulpart = rs.getString("ulpart");
			     }
	        	w_opcina = rs.getString("sifmje");	         
	        } else {
	        	// nema partnera
	        	w_nazpart1 = "Partner ne postoji !";
	        	w_nazpart2 = "Partner ne postoji !";
	        	w_ulpart   = "Partner ne postoji !";
	        	w_opcina   = "0";
	        }
	        rs.close();
	        stmt_read.close();
	        // cita mjesto
	        con = IniXml.getConnection();
			sql = "select * "
					+ "         from tmjesto "
					+ "    where sifmje  = ?"
					+ " order by 1";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_opcina);
			rs = stmt_read.executeQuery();
	        if (rs.next()) {
	        	try {
	        	w_nazmje = rs.getString(2).substring(0, 35);
		        } catch (Exception sqle) {
		        	w_nazmje = rs.getString(2);
		        }
	        } else {
	        	// nema mjesta
	        	w_nazmje = "Mjesto ne postoji !";
	        }
	        rs.close();
	        stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}
	// cita podatke o trgovini
	private boolean citaj_trgovinu() {
		// Shop name comes from the partner linked to the shop through sifpart in the same company;
		// only the first row is used and column 4 is cut to 35 characters. Always returns true,
		// even when the query fails.
		try {
			con = IniXml.getConnection();
			String sql = "select t1.poduzece, "
					+ "            t1.siftrg  , "
					+ "            t1.sifpart , "
					+ "            t2.nazpart1 "
					+ "   from ttrgovin t1 ,tpartner t2 "
					+ "where t1.poduzece = ?"
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?" 
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
	        if (rs.next()) {
	        	try {
	        	w_naztrg = rs.getString(4).substring(0, 35);
		        } catch (Exception sqle) {
		        	w_naztrg = rs.getString(4);
		        }
	        } else {
	        	// nema trgovine
	        	w_naztrg = "Trgovina misteriozno nestala!";
	        }
	        rs.close();
	        stmt_read.close();
		}  catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}
	// cita podatke o vrsti prometa
	private boolean citaj_vrprom(String sifprom) {
		// Reads the traffic-type description from column 3 for the given code and company, cut to
		// 35 characters, with a placeholder when absent. Always returns true.
		try {
			con = IniXml.getConnection();
			String sql = "select * from tvrprom "
					+ "where      poduzece = ? " 
					+ "and  sifprom  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, sifprom);
			ResultSet rs = stmt_read.executeQuery();
	        if (rs.next()) {
	        	try {
	        	w_nazprom = rs.getString(3).substring(0, 35);
		        } catch (Exception sqle) {
		        	w_nazprom = rs.getString(3);
		        }
	        } else {
	        	// nema vrste prometa
	        	w_nazprom = "Vrsta prometa ne postoji!";
	        }
	        rs.close();
	        stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}
	private boolean read_chk() {

		// Option flags are taken by row position in redni order for a fixed program key, not by
		// any name. The first three rows give the barcode, character-code and zero-quantity flags.
		try {
			con = IniXml.getConnection();
			String sql = "select status from tchk where  poduzece     = ?"
					+ " and program  = 'Mp25p01_4'  order by redni";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// dali je popunjena kontrola barcode artikala
				w_dali_barcode = Fun.myGetInt(rs, "status");
			}
			if (rs.next()) {
				// dali je popunjena kontrola char 1-6 artikala
				w_dali_char = Fun.myGetInt(rs, "status");
			}
			if (rs.next()) {
				// dali je popunjena kontrola "kol <> 0"
				w_dali_0 = Fun.myGetInt(rs, "status");
			}
			// preskok dvije postavke
			rs.next();
			rs.next();
			if (rs.next()) {
				// dali treba zaglavlje odmah na prvu stranu
				w_dali_zag_nasve = Fun.myGetInt(rs, "status");
			}
			// boja sive pozadine redova s ukupnom kolicinom 0
			if (rs.next()) {
				w_dali_0_siva = Fun.myGetInt(rs, "status");
			}
			if (rs.next()) {
				w_dali_sum_kol = Fun.myGetInt(rs, "status");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}
	/**
	 * Looks up the operator's display name by login in the current company; returns " ??????  "
	 * when no row matches and " " when the query throws.
	 */
	private String get_oper(String w_kor_ime) {
		String result = " ";
		try {
			con = IniXml.getConnection();
			String sql = "select ime from tauthor "
					+ "where poduzece = ?"
					+ " and kor_ime = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_kor_ime);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				result = Fun.myGetString(rs, "ime");
			} else {
				result = " ??????  ";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}
}

/*
 * Builds one PDF of form letters, one per partner row of a JTable. The constructor runs the whole
 * job in a fixed order: it loads settings from the ini file and opens a JDBC connection, then
 * reads the logo, flag and header settings from the database. Next it opens an A4 document in a
 * temporary file and calls Report0. Report0 copies each row into the w_* fields, and PageHead
 * reads them to draw the logo or header and the address block. Report0 then lays the pages of the
 * template PDF beneath that content. Finally the file is closed and handed to Fun.run.
 */
package hr.obradex.mpvp.mp48p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JTable;

/**
 * Cirkularno pismo: za svaki red tablice ispisuje adresu partnera i dodaje
 * stranice PDF predloska.
 */
public class Mp48p02_5 {

	/**
	 * Shared by the constructor, Report0 and PageHead; created and opened in the constructor
	 * before Report0 runs, so the other methods must not be called on their own.
	 */
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoFile = "";
	String logo_pdv = "resources/PDVN.jpg";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	String fontpath = "";
	String potpisfontpath = "";

	/**
	 * Parsed from logoOfset only after citaj_logo, so a database value wins over the ini value and
	 * serves as the base vertical offset for header tables and the address block.
	 */
	float F_logoOfset;

	/**
	 * Opened once in the constructor, used by every query and Fun.GetCheck call, and closed only
	 * after the document is finished.
	 */
	Connection con;

	String naziv_liste = "Cirkularno_pismo_";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	String w_bropri_param = "";
	int w_pomak_top = 0;
	int w_pomak_left = 0;
	String w_opcina = "";
	String w_pdv = "";
	String w_naztrg = "";
	String w_porupr = "";
	String w_nackla = "";

	JTable jt;

	int wbrojac = 0;
	int ppppp = 0;
	int i = 0;
	double pom_calc = 0;
	
	File pdffile3;
	File pdffile1;
	
	String ddd;
	String dday;
	String dmonth;
	String dyear;
	String novi_datum;

	String ddd1;
	String dday1;
	String dmonth1;
	String dyear1;
	String novi_datum1;
	
	int w_redbr;

	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	int Pdv_broj_na2 = 0;

	int dali_ziro = 1;
	int dali_kolicina_0 = 0;
	int dali_komentar = 0;
	int dali_rabat = 0;
	int dali_pm = 0;
	int dali_sifartc = 0;
	int dali_sifskla = 0;
	int dali_komentar_sivi = 0;
	int dali_nacotp = 0;

	int w_desni_prozor = 0;
	
	String w_glava = "";
	int w_daliglava = 0;
	int pomak_strane = 0;
	int pomak_jpg = 0;

	/**
	 * Row values copied by Report0 from the current JTable row and read by PageHead, so they must
	 * be set before each PageHead call.
	 */
	String w_sifpart = "";
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	String w_sifmje = "";
	String w_nazmje = "";
	
	/**
	 * Path of the template whose pages follow each address; the constructor always replaces this
	 * default with args[9].
	 */
	String sNameOfPdf_prava = "resources/cirkular.pdf";

	/**
	 * args must hold at least ten elements: indexes 0 to 6 go to the w_* fields, 7 to the fallback
	 * file name and 9 to the template path.
	 */
	public Mp48p02_5(String[] args, JTable jt) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		

		sNameOfPdf_prava = args[9].trim();

		// opcije koje se cupaju iz ini datoteke
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// This name is used only if createTempFile below fails; otherwise the canonical path of
		// the temp file replaces it.
		sNameOfPdf = pdfDirectory + naziv_liste + "-" + args[7].trim() + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// The temp file is created inside pdfDirectory with the prefix naziv_liste, so
			// repeated runs never overwrite an earlier letter file.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// These ini values are defaults only; citaj_logo, called next, overwrites all six when
		// tlogo has a row for the company and unit.
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		citaj_logo();
		
		// If neither tlogo nor the ini supplies a number, logoOfset is "N/A" and the
		// NumberFormatException leaves the constructor before any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);

		read_chk();

		try {
			String sql = "select *    from tracgla " + " where poduzece = ?"
					+ " and   oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching tracgla row is used; with no row w_daliglava stays 0, and
			// PageHead then draws the logo image instead of the text header.
			if (rs.next()) {

				w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
				w_glava = rs.getString("glava");

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Any failure, whether a missing check, a null value or non-numeric text, leaves the
		// footer shift at 0.
		try {
			pomak_strane = Integer.parseInt(
					Fun.GetCheck(con, w_poduzece, "Vp03p01", "POMAK").trim());
		} catch (Exception sqle) {
			pomak_strane = 0;
		}

		try {
			pomak_jpg = Integer.parseInt(
					Fun.GetCheck(con, w_poduzece, "Vp03p01", "POMAK_JPG")
							.trim());
		} catch (Exception sqle) {
			pomak_jpg = 0;
		}

		try {

			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// The page event helper must be registered before document.open() so its
			// onOpenDocument creates the font and content byte that onEndPage relies on.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Example-App java ver. 1.04");
			document.addSubject(Fun.Convert("Cirkularno pismo"));
			document.open();

			Report0(args, sNameOfPdf, jt);

			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			// Runs only if the whole document was built and closed without an exception, since any
			// error jumps to the outer catch.
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Iterates rows by index from 0 and produces one letter per row: PageHead writes the address
	 * onto the current page, then every template page is imported under it. The loop has no
	 * explicit row count; it ends when getValueAt throws past the last row, when a cell is null,
	 * or on any other exception.
	 */
	private void Report0(String[] args, String sNameOfPdf, JTable jt) {

		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			int petlja = 0;
			int brojac = 0;

			// petlja zavrsava kad nestane redova tablice (iznimka) ili na sifri partnera 0
			while (petlja == 0) {

				try {

					w_sifpart = jt.getValueAt(brojac, 0).toString().trim();
					w_nazpart1 = jt.getValueAt(brojac, 1).toString().trim();
					w_nazpart2 = jt.getValueAt(brojac, 2).toString().trim();
					w_ulpart = jt.getValueAt(brojac, 3).toString().trim();
					w_sifmje = jt.getValueAt(brojac, 4).toString().trim();
					w_nazmje = jt.getValueAt(brojac, 5).toString().trim();

					// A partner code of 0 ends the run at once, so rows after it are skipped; a
					// non-numeric code throws and also ends the loop.
					if (Integer.parseInt(w_sifpart) == 0) {
						return;
					}

					PageHead(args);

					// Read existing PDF
					PdfReader reader = new PdfReader(sNameOfPdf_prava);
					int n = reader.getNumberOfPages();
					int i = 0;
					int p = 0;
					// Content under is used so the imported template lies beneath the address and
					// signatures already added through the document on the first page.
					PdfContentByte cb = writer.getDirectContentUnder();
					// Add pages of existing PDF
					while (i < n) {
						i++;
						p++;
						document.setPageSize(reader.getPageSizeWithRotation(i));
						PdfImportedPage page = writer.getImportedPage(reader, i);

						int rotation = reader.getPageRotation(i);
						// For rotated pages the matrix (0,-1,1,0,0,h) turns the page a quarter
						// turn and shifts it up by the rotated height h, so it fills the page
						// upright.
						if (rotation == 90 || rotation == 270) {
							cb.addTemplate(page, 0, -1f,
									1f,
									0,
									0,
									reader.getPageSizeWithRotation(i).height());
						} else {
							cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
						}

						BaseFont bf = BaseFont.createFont("Helvetica",
								"Cp1252", false);
						cb.beginText();
						cb.setFontAndSize(bf, 8);
						// p restarts at 1 for each row, so every letter is numbered on its own;
						// for a three-page template each letter shows 1 / 3, 2 / 3, 3 / 3 at x=20,
						// y=20.
						cb.showTextAligned(PdfContentByte.ALIGN_CENTER,
								"Strana " + p + " / " + n, 20, 20, 0);
						cb.endText();

						document.newPage();
					}

					document.newPage();

				} catch (Exception sqle) {
					petlja = 1;
				}

				brojac = brojac + 1;

			} // kraj while

		} catch (Exception e) {

			e.printStackTrace();
		}

	} // Report0

	/**
	 * Single-column, borderless, full-width table whose offset comes from F_logoOfset; callers may
	 * change the offset after creation.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset((float) F_logoOfset);
		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Two columns with relative widths 5 and 45 over half the page width, so the empty first cell
	 * indents the text by one tenth of the table; the border width ends at 0.
	 */
	private Table getTableNaslov7() throws BadElementException,
			DocumentException {
		Table datatable = new Table(2);
		datatable.setPadding(2.0f);
		datatable.setSpacing(0);
		float headerwidths[] = { 5,45 }; // percent
		datatable.setWidths(headerwidths);
		datatable.setWidth(50); // percent
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void PageHead(String[] args) {

		try {

			// Step 4 Add content
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour14b = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			
			// Parsing stops at the first bad value, so earlier values stay set and the rest keep
			// the defaults; with logoX valid and logoY "N/A", a comes from config while b, x and y
			// stay 100, 50... wait no, b stays 50, x 400, y 790.
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (w_daliglava == 0) {
				Image jpeg = Image.getInstance(logoFile);
				// scaleToFit keeps the aspect ratio within an a by b box, and addImage puts its
				// lower-left corner at (x, y) in points.
				jpeg.scaleToFit(a, b);
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
						x, y);
			} else {
				// ispis glave
				Table glava = getTableNaslov();
				Cell cellz = new Cell(new Phrase(w_glava, cour14b));
				glava.addCell(cellz);
				glava.setOffset(-5);
				document.add(glava);
				// kraj ispisa glave
			}
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

			try {

				// The net result is alignment 2 (right) when w_desni_prozor is 1 and 0 (left)
				// otherwise, matching the Element alignment constants.
				int w_prozor = 2;

				if (w_desni_prozor == 1)
					w_prozor = 0;

				w_prozor = 0;

				if (w_desni_prozor == 1)
					w_prozor = 2;

				Table tablenaslov7 = getTableNaslov7();
				cellnaslov = new Cell(new Phrase("", cour10));
				tablenaslov7.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov7.addCell(cellnaslov);

				tablenaslov7.setAlignment(w_prozor);
				// The first address line is pushed down by the logo offset plus pomak_jpg plus 80;
				// for example, an offset of 20 with pomak_jpg 0 gives 100 points.
				tablenaslov7
						.setOffset((float) (F_logoOfset + pomak_jpg + 80));

				document.add(tablenaslov7);

				// Each optional line is added only when its text is non-empty; its -10 offset
				// pulls it close under the previous line.
				if (w_nazpart2.trim().compareTo("") != 0) {
					tablenaslov7 = getTableNaslov7();
					tablenaslov7.setOffset(-10);
					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					tablenaslov7.setAlignment(w_prozor);
					document.add(tablenaslov7);
				}

				if (w_ulpart.compareTo("") != 0) {
					tablenaslov7 = getTableNaslov7();
					tablenaslov7.setOffset(-10);
					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);
					cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					tablenaslov7.setAlignment(w_prozor);
					document.add(tablenaslov7);
				}

				if (w_sifmje.compareTo("") != 0) {
					tablenaslov7 = getTableNaslov7();
					tablenaslov7.setOffset(-10);
					cellnaslov = new Cell(new Phrase("", cour12));
					tablenaslov7.addCell(cellnaslov);
					// Writes w_sifmje followed by a space and w_nazmje on a single line.
					cellnaslov = new Cell(new Phrase(w_sifmje + " " + w_nazmje,
							cour12));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					tablenaslov7.setAlignment(w_prozor);
					document.add(tablenaslov7);
				}


				Table naslov = getTableNaslov();
				naslov.setOffset((float) 20.0);

			int dopis_smece = 0;
			
			try	{
				// Only the value 1 adds the signature and stamp images; a missing or non-numeric
				// check leaves dopis_smece at 0.
				dopis_smece = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"Mp48p02_5","PISMO").trim());
			}
			catch (Exception e) {}

			Image jpeg = null;

				// potpisi i pecat
				if (dopis_smece == 1) {
				jpeg = Image.getInstance("resources/potpis_osoba1.jpg");
				jpeg.scaleAbsoluteWidth(115);
				jpeg.scaleAbsoluteHeight(40);
				// Images given an absolute position are placed at fixed page coordinates measured
				// from the lower-left corner, whatever flow content precedes them.
				jpeg.setAbsolutePosition(90, 180);
				document.add(jpeg);

				jpeg = Image.getInstance("resources/potpis_osoba2.jpg");
				jpeg.scaleAbsoluteWidth(100);
				jpeg.scaleAbsoluteHeight(30);
				jpeg.setAbsolutePosition(400, 157);
				document.add(jpeg);

				jpeg = Image.getInstance("resources/potpis_pecat.jpg");
				jpeg.scaleAbsoluteWidth(115);
				jpeg.scaleAbsoluteHeight(40);
				jpeg.setAbsolutePosition(390, 105);
				document.add(jpeg);

			}


			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	} // PageHead

	/**
	 * Only the first tlogo row for the company and unit is used; with no row, or on a query error,
	 * the ini logo values set in the constructor remain. The file name is resolved under
	 * resources/. A null column throws on trim, and the fields read before it keep their new
	 * values.
	 */
	private boolean citaj_logo() {

		// procitaj podatke o lozu
		try {
			String sql = "select *    from tlogo " + " where poduzece = ?"
					+ " and   oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				logoFile = "resources/" + rs.getString("filelong").trim();
				logoX = rs.getString("logoxl").trim();
				logoY = rs.getString("logoyl").trim();
				logoposX = rs.getString("logoposxl").trim();
				logoposY = rs.getString("logoposyl").trim();
				logoOfset = rs.getString("logoofsetl").trim();
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	} // citaj_logo

	/**
	 * Assigns the fifth column of successive tchk rows to flags by position, in the order of the
	 * first three columns: row 1 to tip_racuna_1, row 13 to w_desni_prozor, row 16 to dali_nacotp.
	 * Missing rows leave the defaults, including dali_ziro = 1. A non-numeric value stops the
	 * reading, and later flags keep their defaults.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk where "
					+ " poduzece     = ?"
					+ " and program  = 'Vp03p01_6' "
					+ " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				tip_racuna_1 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_2 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_3 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_4 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_5 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_ziro = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_kolicina_0 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_komentar = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_rabat = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_pm = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_sifartc = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_desni_prozor = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_sifskla = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_komentar_sivi = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				dali_nacotp = Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	} // read_chk

	/**
	 * Page events for the letter document: a small centered footer text on every page, plus a
	 * template filled in at close.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		// This is the contentbyte object of the writer
		PdfContentByte cb;

		// we will put the final number of pages in a template
		PdfTemplate template;

		// this is the BaseFont we are going to use for the footer
		BaseFont bf = null;

		// we override the onOpenDocument method
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (java.io.IOException ioe) {
			}
		}

		// we override the onEndPage method
		public void onEndPage(PdfWriter writer, Document document) {

			cb.beginText();

			String potpis = "Example Software Systems";

			cb.setFontAndSize(bf, 4);
			// Drawn at 4 points near the lower-left corner; pomak_strane from the POMAK check
			// raises it, for example 14 + 6 = 20 points.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14
					+ pomak_strane, 0);
			cb.endText();
		}

		// we override the onCloseDocument method
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page counter is already one past the last finished page, so
			// one is subtracted.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();

		}

	}

	/**
	 * Copies all pages of file1 and then file2 into dest and stamps a running page number. The
	 * first loop pass uses file1 and the second swaps in file2. m is the combined total, so for 3
	 * and 2 pages the labels run from 1 / 5 to 5 / 5. The page size starts from file1's first page
	 * and is reset per imported page.
	 */
	public void concat(String dest, String file1, String file2) {
		try {
			int f = 1;
			PdfReader reader = new PdfReader(file1);
			int m = reader.getNumberOfPages();
			reader = new PdfReader(file2);
			m = m + reader.getNumberOfPages();
			reader = new PdfReader(file1);
			int n = reader.getNumberOfPages();

			// step 1: creation of a document-object
			Document document = new Document(reader.getPageSizeWithRotation(1));
			// step 2: we create a writer that listens to the document
			PdfWriter writer = PdfWriter.getInstance(document,
					new FileOutputStream(dest));
			// step 3: we open the document
			document.open();
			PdfContentByte cb = writer.getDirectContent();

			PdfImportedPage page;
			int rotation;

			int p = 0;
			// step 4: we add content
			while (f < 3) {
				int i = 0;
				while (i < n) {
					i++;
					p++;
					document.setPageSize(reader.getPageSizeWithRotation(i));
					page = writer.getImportedPage(reader, i);

					rotation = reader.getPageRotation(i);
					if (rotation == 90 || rotation == 270) {
						cb.addTemplate(page, 0, -1f, 1f, 0, 0, reader
								.getPageSizeWithRotation(i).height());
					} else {
						cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
					}

					BaseFont bf = BaseFont.createFont("Helvetica", "Cp1252",
							false);
					cb.beginText();
					cb.setFontAndSize(bf, 8);
					cb.showTextAligned(PdfContentByte.ALIGN_CENTER,
							"Strana  " + p + " / " + m, 20, 20, 0);
					cb.endText();

					document.newPage();
				}

				f = f + 1;
				// Reloads the reader only before the second pass; after it f is 3 and the loop
				// ends.
				if (f < 3) {

					reader = new PdfReader(file2);
					n = reader.getNumberOfPages();
				}
			}

			// step 5: we close the document
			document.close();
		} catch (Exception e) {
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Takes the table as a second argument, so it is not a JVM entry point; it is called from
	 * other code, and the constructor does all the work.
	 */
	public static void main(String[] args, JTable jt) {
		try {
			//pokreni program pdf
			Mp48p02_5 tf = new Mp48p02_5(args, jt);

			try {
				tf.wait(100);
			} catch (Exception excc) {

			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	} // main

}

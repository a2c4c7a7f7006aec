/*
 * Builds a PDF pro-forma invoice (predračun) for one document number or a range of them. The
 * constructor reads settings through IniXml, opens a JDBC connection, creates a temporary PDF in
 * the configured directory, renders through Report0, closes the connection and hands the file path
 * to Fun.run. Report0 loops over the numbers and resets the shared total fields before each
 * Report1 call. Report1 queries the item rows and writes items, a VAT summary, the total in words
 * and the total in a second currency; PageHead draws the letterhead, customer block, title, dates
 * and column headings at the start of every page. Nearly all state lives in fields that every
 * method reads and writes, so call order matters, and MyPageEvents adds a "page N / total" footer
 * only when a single document is printed.
 */
package hr.obradex.ok.ok25p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JTextArea;

/**
 * 
 * Ispis predračuna u PDF datoteku.
 * 
 */

public class Ok25p04_31 {

	/**
	 * Created in the constructor and used by every rendering method; the writer must exist before
	 * PageHead draws on its direct content.
	 */
	Document document = null;
	PdfWriter writer;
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
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Filled by read_chk from the fifth column of the first five tchk rows for this program, in
	 * redni order.
	 */
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	int Pdv_broj_na2 = 0; // 1 OIB/PB odmah ispod naziva, 0 OIB/PB ispod adrese
	/**
	 * 1 makes PageHead print the issuer's account row; read_chk overwrites it from the seventh
	 * tchk row when that row exists.
	 */
	int dali_ziro = 1;
	/**
	 * Parsed from logoOfset in the constructor; getTableNaslov uses it as the default offset of
	 * every table it builds.
	 */
	public float F_logoOfset;
	/**
	 * Opened once in the constructor and shared by every query; it is closed only after the whole
	 * document is closed.
	 */
	public java.sql.Connection con;
	public String naziv_cjenika = "predracunOK_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_sifskla = "";
	public String w_brojizd = "";
	public String w_brojizddo = "";
	public String w_tipizda = "";
	public int w_tipiz = 0;
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_zirorac = "";
	public String w_pdv = "";
	public int w_tipira = 0;
	public String w_oib = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazskla = "";
	public String w_nazobracpp = "";
	public String w_nazprom = "";
	/**
	 * 0 labels the final amount as payable ("Ukupno za platiti"); any other value labels it as
	 * paid in advance.
	 */
	public int w_avans = 0;
	public Double w_kolicina = new Double(0.0);
	public Double w_vpcije = new Double(0.0);
	public Double w_vpvrije = new Double(0.0);
	public Double w_rabvrije = new Double(0.0);
	public Double w_porez = new Double(0.0);
	public Double w_porvrije = new Double(0.0);
	public Double w_zanaplatu = new Double(0.0);
	public Double w_pet = new Double(0.0);
	public Double w_zavtro1 = new Double(0.0);
	public Double w_zavtro2 = new Double(0.0);
	public Double w_zavtro3 = new Double(0.0);
	/**
	 * Values of the current item row only; each row overwrites them and they are zeroed again
	 * after the item loop.
	 */
	public double k_kolicina = 0;
	public double k_vpcije = 0;
	public double k_vpvrije = 0;
	public double k_rabvrije = 0;
	public double k_porez = 0;
	public double k_porvrije = 0;
	public double k_zanaplatu = 0;
	public double k_pet = 0;
	/**
	 * Running totals for one document; Report0 zeroes them before every Report1 call, so a
	 * document's sums never include the previous document.
	 */
	public double k1_kolicina = 0;
	public double k1_vpcije = 0;
	public double k1_vpvrije = 0;
	public double k1_rabvrije = 0;
	public double k1_porez = 0;
	public double k1_porvrije = 0;
	public double k1_porvrije0 = 0;
	public double k1_porvrije10 = 0;
	public double k1_porvrije22 = 0;
	public double k1_zanaplatu = 0;
	/**
	 * Tax bases per rate bucket; the osnovica22 bucket also takes 23% and 25% rows, as does
	 * porvrije22.
	 */
	public double k1_osnovica0 = 0;
	public double k1_osnovica10 = 0;
	public double k1_osnovica22 = 0;
	public double k1_pet = 0; // naknada za ambalažu
	public double k_zavtro = 0;
	public double k_zavtro1 = 0;
	public double k_zavtro2 = 0;
	public double k_zavtro3 = 0;
	public String w_glava = "";
	public int w_daliglava = 0;
	public String w_prije = "";
	public String w_poslije = "";
	public String w_zag = "";
	public int w_daliprije = 0;
	public int w_daliposlije = 0;
	public int w_dalizag = 0;
	public String k_ozrab = "";
	public String k_oztros1 = "";
	public String k_oztros2 = "";
	public String k_oztros3 = "";
	/**
	 * Comes from the tcheck POMAK setting; it is passed as the extra margin to every fitsPage
	 * check and lifts the footer lines by the same amount.
	 */
	public int pomak_strane = 0;
	public String w_naziv_dokumenta = "RAČUN";
	/**
	 * PageHead rebuilds it as the partner code, a hyphen and the document number, e.g. partner 123
	 * and document 45 give "123-45".
	 */
	public String w_pozivnabroj = "partner-račN";
	/**
	 * Row count of tporez for the company, set by getPorezi; it sizes the porezi array and bounds
	 * the accumulation loop in Report1.
	 */
	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * A field rather than a local, so the loops in Report0 and Report1 share the same counter.
	 */
	public int i = 0;
	public double pom_calc = 0;
	/**
	 * Parsed from the year argument; 2023 or later selects euro wording and makes the extra
	 * currency line show kuna instead of euro.
	 */
	int i_godina;
	String valuta;
	String valutak;

	/**
	 * 
	 * Constructor...
	 * 
	 * @param args poduzeće, nivo, skladište, trgovina, godina, status,
	 *             operater, šifra skladišta, broj od, tip izdatnice, broj do
	 * 
	 */

	public Ok25p04_31(String[] args) {
		// preuzmi global parameters

		w_poduzece = args[0];
		// Positions 0 to 10 of args follow the order listed in the constructor Javadoc; fewer than
		// 11 arguments make the constructor throw.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifskla = args[7];
		// broj izdatnice od
		w_brojizd = args[8];
		// vrsta izdatnice
		w_tipizda = args[9];
		// broj izdatnice do
		w_brojizddo = args[10];

		// A non-numeric year throws NumberFormatException out of the constructor, which main
		// catches and reports.
		i_godina = Integer.parseInt(w_godina);
		if (i_godina >= 2023) {
			valuta = "eurima";
			valutak = "EUR";
		} else {
			valuta = "kunama";
			valutak = "kn";
		}

		// A failure to load the settings is only printed; the code still goes on to read
		// IniXml.opcije, where "N/A" is the fallback for every key.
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

		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class registers it with DriverManager; if this or the connection
			// fails, con stays null and each later query fails inside its own catch block.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// This fallback name, built from the directory, prefix, trimmed args[7] and ".pdf", is
		// kept only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile picks a unique name with the prefix in pdfDirectory, so repeated runs
			// do not overwrite each other; its canonical path replaces the fallback.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Logo settings come from IniXml first; citaj_logo then replaces them with the company's
		// tlogo row when one exists, which must happen before logoOfset is parsed.
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		citaj_logo();
		// Outside any try block, so a logoOfset that is still "N/A" or not a number throws out of
		// the constructor before any PDF is written.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// podnožje sa brojem stranica samo kod ispisa jednog dokumenta
			int brojOd = Integer.parseInt(w_brojizd);
			int brojDo = Integer.parseInt(w_brojizddo);
			// The footer prints a total page count for the whole file, so it is attached only when
			// the range is one document; it must be set before open so onOpenDocument creates its
			// template.
			if (brojOd == brojDo) {
				MyPageEvents events = new MyPageEvents();
				writer.setPageEvent(events);
			}
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Ok java ver. 1.04");
			document.addSubject(Fun.Convert("Predračun"));
			// The document must be open before Report0 adds content.
			document.open();
			Report0(args);
			// Closing fires onCloseDocument, which writes the page total, and flushes the file
			// before Fun.run receives its path.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * 
	 * Ispis svih dokumenata od broja do broja.
	 * 
	 * @param args parametri poziva
	 * 
	 */

	private void Report0(String[] args) {

		try {
			// The tax list is read once for the whole range; its three amount columns are zeroed
			// again for each document.
			Object[][] porezi = getPorezi();
			int brojOd = Integer.parseInt(w_brojizd);
			int brojDo = Integer.parseInt(w_brojizddo);
			int j = 0;
			// The range is inclusive: numbers 5 to 7 print documents 5, 6 and 7 in that order.
			for (j = brojOd; j < brojDo + 1; j++) {
				w_brojizd = "" + j;
				// args[8] is updated too, because PageHead takes the number it prints in the title
				// from args[8].
				args[8] = "" + j;

				i = 0;
				while (i < porezi.length) {
					porezi[i][2] = new Double(0);
					porezi[i][3] = new Double(0);
					porezi[i][4] = new Double(0);
					i++;
				}
				k_kolicina = 0;
				k_vpcije = 0;
				k_vpvrije = 0;
				k_rabvrije = 0;
				k_porez = 0;
				k_porvrije = 0;
				k_zanaplatu = 0;
				k1_kolicina = 0;
				k1_vpcije = 0;
				k1_vpvrije = 0;
				k1_rabvrije = 0;
				k1_porez = 0;
				k1_porvrije = 0;
				k1_porvrije0 = 0;
				k1_porvrije10 = 0;
				k1_porvrije22 = 0;
				k1_zanaplatu = 0;
				k1_pet = 0;
				k1_osnovica0 = 0;
				k1_osnovica10 = 0;
				k1_osnovica22 = 0;
				Report1(args);
				// Each document ends with a page break, so the next one starts on a fresh page.
				document.newPage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * Ispis jednog dokumenta.
	 * 
	 * @param args parametri poziva
	 * 
	 */

	private void Report1(String[] args) {

		try {
			// pomak_strane...
			try {
				// Read again for each document; an empty or non-numeric setting makes parseInt
				// throw and the margin falls back to 0.
				pomak_strane = Integer.parseInt(GetCheck(w_poduzece, "Vp03p01", "POMAK").trim());
			} catch (Exception sqle) {
				pomak_strane = 0;
			}
			// Must run before PageHead, which reads Pdv_broj_na2 and dali_ziro that read_chk sets.
			read_chk();
			try {
				// Only the first traccfg row is used; the texts are assigned before the flags, so
				// a null or non-numeric flag keeps the new texts but leaves that flag and the ones
				// after it unchanged.
				String sql = "select *                from traccfg           where poduzece = ?";
				java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				java.sql.ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					w_prije = rs.getString(("prije".trim()));
					w_poslije = rs.getString(("poslije".trim()));
					w_zag = rs.getString(("zag".trim()));
					w_daliprije = Integer.parseInt(rs.getString("daliprije".trim()));
					w_daliposlije = Integer.parseInt(rs.getString("daliposlije".trim()));
					w_dalizag = Integer.parseInt(rs.getString("dalizag".trim()));
				}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// daliglava & glava...
			try {
				// Both parameters are bound to the company code; when a row exists with a nonzero
				// daliglava, PageHead prints the glava text instead of the logo image.
				String sql = "select *    from tracgla  where poduzece = ?" // tracgla.poduzece
						+ " and   oj       = ?"; // tracgla.oj
				java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece.trim());
				stmt_read.setString(2, w_poduzece.trim());
				java.sql.ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					w_daliglava = Integer.parseInt(rs.getString(("daliglava".trim())));
					w_glava = rs.getString(("glava"));
				}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Loads the configured font with the Cp1250 encoding and embeds it, so the Croatian
			// letters in the texts can be drawn.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour14b = new Font(wtimes, 14, Font.BOLD);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Object[][] porezi = getPorezi();
			String w_filter = " ";
			if (w_tipizda.compareTo("5") == 0)
				w_filter = " and   t1.brodok    = ?";
			else
				w_filter = " and   t1.brodok     = ?";
			// Joins document items in tpredp with article data in tjelo for the same company and
			// year, skips zero-quantity rows and orders by item number; parameter 5 is the
			// document number.
			String sql = "select         t1.poduzece   ,        t1.godina     ,        t1.brodok     ,        t1.datdok     ,        t1.veza       ,        t1.sifpart    ,        t1.sifkis     ,        t1.redbr      ,        t1.sifart     ,        t1.kolicina   ,        t1.cijena     ,        t1.prenos     ,        t1.dokument   ,        t1.tip        ,        t1.izjava     ,        t1.dvo        , "
					+ "       t1.virman     ,        t1.red1       ,        t1.red2       ,        t1.red3       ,        t1.red4       ,        t1.datupl     ,        t1.got        ,        t1.zir        ,        t1.nar        ,        t1.komentar   ,        t2.nazjel as nazart ,        t2.sifpor     ,        t2.jm as jmjere "
					+ "       from tpredp t1 , tjelo t2 "
					+ " where t1.poduzece    = ?" + " and   t2.poduzece    = ?"
					+ " and   t1.kolicina <> 0  " + " and   t1.godina      = ?" + " and   t2.godina      = ?"
					+ " and   t2.sifjel      = t1.sifart  " + w_filter
					+ " order by  poduzece,godina,brodok,redbr ";
			// Two identical queries: rs drives the item loop, while rs1 is the cursor PageHead
			// advances to read header data, so header reads never move the item loop.
			java.sql.PreparedStatement stmt = con.prepareStatement(sql);
			java.sql.PreparedStatement stmt1 = con.prepareStatement(sql);
			for (java.sql.PreparedStatement ps : new java.sql.PreparedStatement[] { stmt, stmt1 }) {
				ps.setString(1, w_poduzece.trim());
				ps.setString(2, w_poduzece.trim());
				ps.setString(3, w_godina);
				ps.setString(4, w_godina);
				ps.setString(5, w_brojizd.trim());
			}
			java.sql.ResultSet rs = stmt.executeQuery();
			java.sql.ResultSet rs1 = stmt1.executeQuery();
			// PageHead calls rs1.next(), which puts rs1 on the first row; the getDate on rs1 below
			// depends on that. With no rows, that read throws and the outer catch ends the
			// document after the header.
			PageHead(args, rs1);
			// Quantities get three decimals and amounts two, both with grouping separators.
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			Table datatable = getTable();
			Cell cell = new Cell(new Phrase(" ", cour10));
			int w_broj_stavke = 0;// broj stavki na izdatnici
			// Two tax thresholds compared with the document date; GregorianCalendar months count
			// from 0, and the leading-zero literals are octal, equal to 7 and 2 here.
			GregorianCalendar gc = new GregorianCalendar(2009, 07, 01);// mjesec je 0-11
			Date date_harac = new Date();
			date_harac.setTime(gc.getTimeInMillis());
			gc = new GregorianCalendar(2012, 02, 01);// mjesec je 0-11
			Date date_red_harac = new Date();
			date_red_harac.setTime(gc.getTimeInMillis());
			Date datizd = rs1.getDate("datdok");
			while (rs.next()) {
				// increment stavki !
				w_broj_stavke++;
				// Each item is its own one-row table, so fitsPage can be checked row by row and
				// the page header repeated before the row that no longer fits.
				datatable = getTable();
				try {
					cell = new Cell(new Phrase("" + w_broj_stavke, cour12));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase(" ", cour12));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// A null column makes trim throw, and each catch puts placeholder text in the cell
				// so the row keeps all seven columns.
				try {
					cell = new Cell(new Phrase(rs.getString("sifart").trim(), cour12));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema artiklaaaa!!", cour12));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				try {
					cell = new Cell(new Phrase(rs.getString("nazart").trim(), cour12));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour12));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				try {
					cell = new Cell(new Phrase(rs.getString("jmjere").trim(), cour12));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour12));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				try {
					w_kolicina = new Double(rs.getDouble("kolicina"));
					k_kolicina = rs.getDouble("kolicina");
					cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour12));
				} catch (Exception sqle) {
					w_kolicina = new Double(0);
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				try {
					w_vpcije = new Double(rs.getDouble("cijena"));
					k_vpcije = rs.getDouble("cijena");
					cell = new Cell(new Phrase(f_iznos.format(w_vpcije), cour12));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("??????", cour12));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				double pom = 0;
				// Line value is quantity times price rounded to two decimals, e.g. 2.5 × 4.00 =
				// 10.00.
				pom = k_kolicina * k_vpcije;
				k_vpvrije = Fun.round(pom, 2);
				w_vpvrije = new Double(Fun.round(pom, 2));
				try {
					cell = new Cell(new Phrase(f_iznos.format(w_vpvrije), cour12));
				} catch (Exception sqle) {
					w_kolicina = new Double(0);
					cell = new Cell(new Phrase(" ", cour12));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				// The discount is always zero here, so the taxable base equals the line value.
				w_rabvrije = new Double(0);
				k_rabvrije = 0;
				// If the result set has no such column or it cannot be read, the catch sets both
				// the rate and the tax amount to zero.
				try {
					w_porez = new Double(rs.getDouble("stopapos"));
					k_porez = rs.getDouble("stopapos");
				} catch (Exception sqle) {
					w_porez = new Double(0);
					k_porez = 0;
				}
				try {
					w_porvrije = new Double(rs.getDouble("vporez1"));
					k_porvrije = rs.getDouble("vporez1");
				} catch (Exception sqle) {
					w_porvrije = new Double(0);
					k_porvrije = 0;
				}
				// Amount due per row is value minus discount plus tax rounded per row, at the rate
				// picked from the document date: 10.00 gives 12.50 at 25%, 12.30 at 23% and 12.20
				// at 22%.
				if (datizd.compareTo(date_harac) >= 0)
					if (datizd.compareTo(date_red_harac) >= 0)// od 1.3.2012.
						k_zanaplatu = k_vpvrije - k_rabvrije + Fun.round(k_vpvrije * 0.25, 2);
					else// od 1.8.2009.
						k_zanaplatu = k_vpvrije - k_rabvrije + Fun.round(k_vpvrije * 0.23, 2);
				else
					// 22%
					k_zanaplatu = k_vpvrije - k_rabvrije + Fun.round(k_vpvrije * 0.22, 2);
				w_zanaplatu = new Double(k_zanaplatu);
				// The row is checked against the space left, with pomak_strane as extra margin; if
				// it does not fit, a new page starts and PageHead repeats the header.
				if (!writer.fitsPage(datatable, pomak_strane)) {
					document.newPage();
					PageHead(args, rs1);
				}
				// The negative offset pulls each one-row table up against the previous one, so the
				// rows stack with no gap.
				datatable.setOffset(-10f);
				document.add(datatable);
				// totali !
				k1_kolicina += k_kolicina;
				k1_vpcije += k_vpcije;
				k1_vpvrije += k_vpvrije;
				k1_rabvrije += k_rabvrije;
				k1_porez += k_porez;
				k1_porvrije += k_porvrije;
				k1_zanaplatu += k_zanaplatu;
				// Reset on every row, so after the loop it is zero; the packaging line further
				// down is written only when it is nonzero.
				k1_pet = 0;
				// k_porez is replaced by the date-based rate number before the bucket choice
				// below, so the bucket follows that rate rather than the stopapos value read
				// above.
				if (datizd.compareTo(date_harac) >= 0)
					if (datizd.compareTo(date_red_harac) >= 0)
						k_porez = 25;
					else
						k_porez = 23;
				else
					// 22%
					k_porez = 22;

				if (k_porez == 0) {
					k1_osnovica0 += (k_vpvrije - k_rabvrije);
					k1_porvrije0 = 0;
				} else if (k_porez == 10) {
					k1_osnovica10 += (k_vpvrije - k_rabvrije);
					k1_porvrije10 += k_porvrije;
				} else {// 22%, 23% ili 25%
					// Tax is recomputed and rounded per row, so the summary tax equals the sum of
					// row taxes: rows of 10.00 and 3.33 at 25% give 2.50 + 0.83 = 3.33.
					k1_osnovica22 += (k_vpvrije - k_rabvrije);
					if (datizd.compareTo(date_harac) >= 0)
						if (datizd.compareTo(date_red_harac) >= 0)// od 1.3.2012.
							k1_porvrije22 += Fun.round(k_vpvrije * 0.25, 2);
						else// od 1.8.2009.
							k1_porvrije22 += Fun.round(k_vpvrije * 0.23, 2);
					else
						// 22%
						k1_porvrije22 += Fun.round(k_vpvrije * 0.22, 2);
				}
				// Only porezi entries whose tax code equals ppppp accumulate the line value, the
				// rate and their sum.
				ppppp = 0;
				i = 0;
				while (i < wbrojac) {
					if (((Integer) porezi[i][0]).intValue() == ppppp) {
						pom_calc = ((Double) porezi[i][2]).doubleValue() + k_vpvrije;
						porezi[i][2] = new Double(pom_calc);
						pom_calc = ((Double) porezi[i][3]).doubleValue() + k_porez;
						porezi[i][3] = new Double(pom_calc);
						pom_calc = ((Double) porezi[i][4]).doubleValue() + (k_vpvrije + k_porez);
						porezi[i][4] = new Double(pom_calc);
					}
					i++;
				}
			}
			k_kolicina = 0;
			k_vpcije = 0;
			k_vpvrije = 0;
			k_rabvrije = 0;
			k_porez = 0;
			k_porvrije = 0;
			k_zanaplatu = 0;

			// A one-cell table whose bottom border draws a horizontal rule across the full width.
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add(crta);
			datatable = getTable();
			// "UKUPNO" spans the first four columns and two empty cells follow, so the value total
			// falls under the "Vrijednost" heading.
			cell = new Cell(new Phrase("UKUPNO:", cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije), cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			datatable.setOffset(-10);
			document.add(datatable);
			// The VAT summary has columns for rate, base, tax and total plus a wide empty fifth
			// column; after the header row, only buckets with a nonzero base get a row.
			datatable = getTablePorezi();
			////////////////
			// stopa
			////////////////
			cell = new Cell(new Phrase("PDV", cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			////////////////
			// osnovica
			////////////////
			cell = new Cell(new Phrase("Osnovica", cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			////////////////
			// porez
			////////////////
			cell = new Cell(new Phrase("Porez", cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			////////////////
			// ukupno
			////////////////
			cell = new Cell(new Phrase("Ukupno", cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			////////////////
			// 0%
			////////////////
			if (k1_osnovica0 != 0) {
				cell = new Cell(new Phrase("0%", cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_iznos.format(k1_osnovica0), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_iznos.format(k1_porvrije0), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_iznos.format(k1_osnovica0), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			////////////////
			// 10%
			////////////////
			if (k1_osnovica10 != 0) {
				// This row uses the 8-point font while the other summary rows use 12 points.
				cell = new Cell(new Phrase("10%", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_iznos.format(k1_osnovica10), cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_iznos.format(k1_porvrije10), cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_iznos.format(k1_osnovica10 + k1_porvrije10), cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			////////////////
			// 22% / 23% / 25%
			////////////////
			if (k1_osnovica22 != 0) {
				// The label comes from the same date test as the sums, so the printed rate matches
				// the rate used for the tax.
				if (datizd.compareTo(date_harac) >= 0)
					if (datizd.compareTo(date_red_harac) >= 0)// od 1.3.2012.
						cell = new Cell(new Phrase("25%", cour12));
					else// od 1.8.2009.
						cell = new Cell(new Phrase("23%", cour12));
				else
					// 22%
					cell = new Cell(new Phrase("22%", cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_iznos.format(k1_osnovica22), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_iznos.format(k1_porvrije22), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_iznos.format(k1_osnovica22 + k1_porvrije22), cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Rectangle.BOTTOM);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour12));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			// The whole summary is checked and added as one block, so it is not split across
			// pages.
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);
			// naknada za ambalažu
			if (k1_pet != 0) {
				datatable = getTableZaglavlje1();
				cell = new Cell(new Phrase("Naknada za ambalažu          " + f_iznos.format(k1_pet), cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setColspan(11);
				datatable.addCell(cell);
				if (!writer.fitsPage(datatable, pomak_strane)) {
					document.newPage();
					PageHead(args, rs1);
				}
				datatable.setOffset(-12);
				document.add(datatable);
			}
			datatable = getTableZaglavlje1();
			datatable.setOffset(-10);
			// Iznosi receives the document total and date and supplies the currency name shown in
			// the label and the amount in words used below.
			Iznosi x_euro = new Iznosi(k1_zanaplatu + k1_pet, datizd);
			if (w_avans == 0)
				cell = new Cell(new Phrase(
						"Ukupno za platiti (" + x_euro.naziv_valute_original + ") :     "
								+ f_iznos.format(k1_zanaplatu + k1_pet),
						cour14b));
			else
				cell = new Cell(new Phrase(
						"Avansno plaćeno (" + x_euro.naziv_valute_original + ") :  " + f_iznos.format(k1_zanaplatu + k1_pet),
						cour14b));
			cell.setColspan(7);
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);
			datatable = getTableZaglavlje1();
			datatable.setOffset(0);
			cell = new Cell(new Phrase("Slovima : " + x_euro.slovima, cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(7);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);
			// ukupno u drugoj valuti (kune od 2023., inače euri)
			datatable = getTableZaglavlje1();
			datatable.setOffset(0);
			double u_kunama = 0;
			// The rate 7.5345 converts between currencies: from 2023 the euro total is multiplied
			// to show kuna (100.00 gives 753.45 kn); before that the kuna total is divided to show
			// euro (753.45 gives 100.00 EUR).
			u_kunama = Fun.round((k1_zanaplatu + k1_pet) * 7.5345, 2);
			if (i_godina >= 2023)
				cell = new Cell(new Phrase("Ukupno u kunama :  " + f_iznos.format(u_kunama) + " kn ", cour10));
			else
				cell = new Cell(new Phrase("Ukupno u eurima :  "
						+ f_iznos.format(Fun.round((k1_zanaplatu + k1_pet) / 7.5345, 2)) + " EUR ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(7);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(datatable);
			// The configured closing text follows the totals only when its flag is 1.
			if (w_daliposlije == 1) {
				Table prije = getTableNaslov();
				cell = new Cell(new Phrase(w_poslije, cour10));
				prije.addCell(cell);
				prije.setOffset(-5);
				document.add(prije);
			}
			datatable = getTable1_1();
			// IZDAO i PREUZEO samo za tip 4
			if (w_tipizda.compareTo("4") == 0) {
				cell = new Cell(new Phrase("Izdao", cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(" ", cour8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("Preuzeo", cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
			}
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			// A positive offset leaves space above the signature row.
			datatable.setOffset(30);
			document.add(datatable);
			rs.close();
			stmt.close();
			// iban ?
			String w_iban = "";
			// IBAN comes from tcheck; when no row exists or the query fails, the value stays empty
			// and nothing is drawn.
			try {
				w_iban = GetCheck(w_poduzece, "Ok25p04_31", "IBAN");
			} catch (Exception e) {
				w_iban = "";
			}

			if (!"".equals(w_iban)) {

				// Drawing on the direct content bypasses the flow and page breaking;
				// writeSelectedRows puts the table's top-left corner at x 250, y 735 points from
				// the bottom-left of the current page.
				PdfContentByte cb = writer.getDirectContent();
				PdfPTable ptable = new PdfPTable(1);

				final float[] headerwidths = { 100 }; // percentage
				ptable.setWidths(headerwidths);
				ptable.setTotalWidth(300);
				PdfPCell pcell = null;

				pcell = new PdfPCell(new Phrase("IBAN: " + w_iban, cour12));
				pcell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);

				ptable.writeSelectedRows(0, -1, 250, 735, cb);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * Table Porezi...
	 * 
	 * @return value
	 * 
	 */

	private Table getTablePorezi() throws BadElementException, DocumentException {

		// Five columns for the VAT summary: four of 11% and a 56% empty filler, with padding 3 and
		// no borders.
		Table datatable = new Table(5);

		datatable.setPadding(3);
		datatable.setSpacing(0);
		final float[] headerwidths = { 11, 11, 11, 11, 56 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * 
	 * Item row table...
	 * 
	 * @return value
	 * 
	 */

	private Table getTable() throws BadElementException, DocumentException {

		// Seven-column item table with the same widths as getTableZaglavlje1, so item cells line
		// up under the column headings.
		Table datatable = new Table(7);

		datatable.setPadding(2);
		datatable.setSpacing(0);
		final float[] headerwidths = { 7, 7, 25, 7, 10, 10, 10 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * 
	 * Signature row table...
	 * 
	 * @return value
	 * 
	 */

	private Table getTable1_1() throws BadElementException, DocumentException {

		// Seven columns with a wide first column and a 20% last column, so the two signature
		// labels sit at the page edges; padding 7 adds height.
		Table datatable = new Table(7);

		datatable.setPadding(7);
		datatable.setSpacing(0);

		final float[] headerwidths = { 46, 10, 10, 10, 10, 10, 20 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * 
	 * Table Naslov...
	 * 
	 * @return value
	 * 
	 */

	private Table getTableNaslov() throws BadElementException, DocumentException {

		// Full-width single column used for title lines, custom head and foot texts and comments;
		// callers usually override the logo offset it sets.
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		final float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * 
	 * Table Naslov7...
	 * 
	 * @return value
	 * 
	 */

	private Table getTableNaslov7() throws BadElementException, DocumentException {

		// A narrow empty first column indents the customer's name and address into the 40% second
		// column.
		Table datatable = new Table(3);

		datatable.setPadding(2);
		datatable.setSpacing(0);
		final float[] headerwidths = { 5, 40, 55 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * 
	 * Table Crta...
	 * 
	 * @return value
	 * 
	 */

	private Table getTableCrta() throws BadElementException, DocumentException {

		// Single cell with a bottom border, used to draw the horizontal rules.
		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		final float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * 
	 * Zaglavlje 1...
	 * 
	 * @return value
	 * 
	 */

	private Table getTableZaglavlje1() throws BadElementException, DocumentException {

		// Same seven widths as getTable; PageHead uses it for the headings and Report1 for the
		// total lines.
		Table datatable = new Table(7);

		datatable.setPadding(2);
		datatable.setSpacing(0);
		final float[] headerwidths = { 7, 7, 25, 7, 10, 10, 10 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * 
	 * Table datumi...
	 * 
	 * @return value
	 * 
	 */

	private Table getTableDatumi() throws BadElementException, DocumentException {

		// An empty 60% column pushes the label and value of each date row to the right side of the
		// page.
		Table datatable = new Table(3);

		datatable.setPadding(5);
		datatable.setSpacing(0);
		final float[] headerwidths = { 60, 15, 25 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * 
	 * PageHead: logo ili glava, podaci partnera, naslov, datumi i zaglavlje
	 * stavki.
	 * 
	 * @param args parametri poziva
	 * @param rs1  stavke dokumenta
	 * 
	 */

	private void PageHead(String args[], java.sql.ResultSet rs1) {

		try {
			// The fonts are built again on every call, since PageHead runs at the start of each
			// page.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);
			Font cour14b = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);
			PdfContentByte cb = writer.getDirectContent();
			SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
			// Default logo size and position in points, used when the settings cannot be parsed.
			float logoWidth = 100.0f;
			float logoHeight = 50.0f;
			float posX = 400;
			float posY = 790;
			// PageHead ispis logo
			try {
				// Parsed in order; the first value that fails stops the rest, so it and every
				// later value keep their defaults while earlier ones keep the parsed values.
				logoWidth = Float.parseFloat(logoX);
				logoHeight = Float.parseFloat(logoY);
				posX = Float.parseFloat(logoposX);
				posY = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (w_daliglava == 0) {
				// scaleToFit keeps the aspect ratio within the given box, and addImage places it
				// at the absolute position through the transform matrix, outside the text flow.
				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(logoWidth, logoHeight);
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX, posY);
			} else {
				// ispiši w_glava umjesto loga
				Table glava = getTableNaslov();
				Cell cellz = new Cell(new Phrase(w_glava, cour14b));
				glava.addCell(cellz);
				glava.setOffset(15);
				document.add(glava);
			}
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));

			try {
				// Each call moves rs1 one row further, so a header on a later page reads the next
				// item row of the same document.
				if (rs1.next()) {
					// The first lookup uses the company code to load the issuer's data; its
					// account is copied before the second lookup overwrites the shared partner
					// fields with the customer's.
					citaj_partnera(w_poduzece);
					String w_ziro_racun_izdavatelja = w_zirorac;
					// poziv na broj: partner-racun
					w_pozivnabroj = "" + rs1.getString("sifpart").trim() + "-" + rs1.getString("brodok").trim();
					// naziv kupca
					citaj_partnera(rs1.getString("sifpart").trim());
					String ddd;
					String dday;
					String dmonth;
					String dyear;
					// Expects datdok as text in yyyy-MM-dd form: characters 0-4 are the year, 5-7
					// the month and everything from index 8 the day.
					ddd = rs1.getString("datdok");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5, 7);
					dyear = ddd.substring(0, 4);
					Date datizd = rs1.getDate("datdok");
					ddd = rs1.getString("datdok");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5, 7);

					dyear = ddd.substring(0, 4);
					// rok plaćanja = datum dokumenta + dvo dana
					Calendar calendar = Calendar.getInstance();
					// Calendar months count from 0, hence the minus 1; adding dvo days rolls into
					// later months, so day 25 plus 10 days lands early in the next month. A
					// non-numeric dvo throws and skips the rest of this block.
					calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
					calendar.add(Calendar.DATE, Integer.parseInt(rs1.getString("dvo")));
					String datum_dvo = f_datum.format(calendar.getTime());
					Table table_datumi = getTableDatumi();
					Cell cell = null;
					Table tablenaslov7 = getTableNaslov7();
					// The large positive offset leaves room below the logo or custom header before
					// the customer's name.
					tablenaslov7.setOffset(70);
					cellnaslov = new Cell(new Phrase("", cour10));
					tablenaslov7.addCell(cellnaslov);
					// predugačak naziv partnera prelomi u dva retka
					w_nazpart1 = sredi_duge_nazpart(w_nazpart1);
					cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					tablenaslov7.addCell(cellnaslov);
					document.add(tablenaslov7);
					// With 1 the tax number goes right under the name; with 0 the block at the end
					// prints it under the address, 22 points lower.
					if (Pdv_broj_na2 == 1) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						// OIB is preferred; the older PB number is printed only when OIB is empty.
						if (w_oib.trim().compareTo("") != 0)
							cellnaslov = new Cell(new Phrase("OIB: " + w_oib.trim(), cour12));
						else
							cellnaslov = new Cell(new Phrase("PB: " + w_pdv.trim(), cour12));

						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						document.add(tablenaslov7);
					}
					if (w_nazpart2 != null && w_nazpart2.compareTo("") != 0) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						document.add(tablenaslov7);
					}
					if (w_ulpart.compareTo("") != 0) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						document.add(tablenaslov7);
					}
					if (w_opcina.compareTo("") != 0) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(-10);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						// The postal code from tpartner is followed by the place name that
						// citaj_partnera looked up in tmjesto.
						cellnaslov = new Cell(new Phrase(w_opcina.trim() + " " + w_nazmje, cour12));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						document.add(tablenaslov7);
					}
					if (Pdv_broj_na2 == 0) {
						tablenaslov7 = getTableNaslov7();
						tablenaslov7.setOffset(22);
						cellnaslov = new Cell(new Phrase("", cour12));
						tablenaslov7.addCell(cellnaslov);
						if (w_oib.trim().compareTo("") != 0)
							cellnaslov = new Cell(new Phrase("OIB: " + w_oib.trim(), cour12));
						else
							cellnaslov = new Cell(new Phrase("PB: " + w_pdv.trim(), cour12));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
						tablenaslov7.addCell(cellnaslov);
						document.add(tablenaslov7);
					}
					Table naslov = getTableNaslov();
					naslov.setOffset(20);
					// The printed number comes from args[8], which Report0 sets for each document
					// in the range.
					String wbrodok = args[8].trim();
					// vrsta IZDATNICE
					w_naziv_dokumenta = Koja_izdatnica(w_tipizda);
					cellnaslov = new Cell(
							new Phrase(w_naziv_dokumenta + wbrodok + " / " + dyear, cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					naslov.addCell(cellnaslov);
					document.add(naslov);
					cell = new Cell(new Phrase("", cour10));
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase("Datum", cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase(Fun.FormatDate(datizd, "dd.MM.yyyy"), cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table_datumi.addCell(cell);
					document.add(table_datumi);
					table_datumi = getTableDatumi();
					table_datumi.setOffset(-10);
					cell = new Cell(new Phrase("", cour10));
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase("Rok plaćanja", cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase(datum_dvo, cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table_datumi.addCell(cell);
					document.add(table_datumi);
					table_datumi = getTableDatumi();
					table_datumi.setOffset(-10);
					cell = new Cell(new Phrase("", cour10));
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase("Poziv na broj", cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table_datumi.addCell(cell);
					cell = new Cell(new Phrase(w_pozivnabroj, cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					table_datumi.addCell(cell);
					document.add(table_datumi);
					// žiro račun izdavatelja
					if (dali_ziro == 1) {
						table_datumi = getTableDatumi();
						table_datumi.setOffset(-10);
						cell = new Cell(new Phrase("", cour10));
						table_datumi.addCell(cell);
						cell = new Cell(new Phrase("Žiro račun", cour12));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						table_datumi.addCell(cell);
						cell = new Cell(new Phrase(w_ziro_racun_izdavatelja, cour12));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						table_datumi.addCell(cell);
						document.add(table_datumi);
					}
					// komentar
					String w_komentar = Fun.myGetString(rs1, "komentar").trim();
					// An empty comment adds no row, so the heading block keeps its compact layout.
					if (w_komentar.compareTo("") != 0) {
						Table tablekomentar = getTableNaslov();
						tablekomentar.setOffset(0);
						cellnaslov = new Cell(new Phrase(w_komentar, cour12));
						cellnaslov.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
						tablekomentar.addCell(cellnaslov);
						document.add(tablekomentar);
					}
				} else {
					// Reached when rs1 has no row left: only a centred notice with args[7] is
					// written instead of the customer block.
					cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
					cellnaslov = new Cell(
							new Phrase(Fun.Convert("Izdatnica broj :") + args[7] + "misteriozno je nestala ???",
									cour_naslov_b));
					cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
					tablenaslov.addCell(cellnaslov);
					document.add(tablenaslov);
				}

				// OIB izdavatelja na zadanoj poziciji
				PdfPTable ptable = null;
				PdfPCell pcell = null;
				ptable = getTableP();
				ptable.setTotalWidth(100);
				// The issuer's OIB is read from tcheck under program "Ok25p03_31" and drawn only
				// when all four settings are non-empty; the font size and coordinates must parse
				// as numbers.
				String soib = GetCheck(w_poduzece, "Ok25p03_31", "OIB");
				String sfont = GetCheck(w_poduzece, "Ok25p03_31", "FONTSIZE");
				String sx = GetCheck(w_poduzece, "Ok25p03_31", "POSX");
				String sy = GetCheck(w_poduzece, "Ok25p03_31", "POSY");
				if (soib.compareTo("") != 0 && sfont.compareTo("") != 0 && sx.compareTo("") != 0
						&& sy.compareTo("") != 0) {
					Font oibfont = new Font(wtimes, Float.parseFloat(sfont), Font.NORMAL);
					pcell = new PdfPCell(new Phrase(soib, oibfont));
					pcell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					pcell.setBorder(Rectangle.NO_BORDER);
					ptable.addCell(pcell);
					ptable.writeSelectedRows(0, -1, Float.parseFloat(sx), Float.parseFloat(sy), cb);
				}
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The configured opening text goes between the document data and the column headings
			// only when its flag is 1.
			if (w_daliprije == 1) {
				Table prije = getTableNaslov();
				Cell cellz = new Cell(new Phrase(w_prije, cour12b));
				prije.addCell(cellz);
				prije.setOffset(-5);
				document.add(prije);
			}
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(0);
			document.add(crta);
			// The headings use the seven item columns; the negative offset pulls them up under the
			// first rule.
			Table zagtable1 = getTableZaglavlje1();
			zagtable1.setOffset(-8);
			cellz = new Cell(new Phrase(Fun.Convert("RB"), cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla"), cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Vrijednost"), cour12));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add(crta);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Page event handler for a "page N / total" footer: onOpenDocument makes an empty template,
	 * onEndPage writes the page text and places the template after it, and onCloseDocument fills
	 * the template with the final count, so every page shows the total.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Helvetica in CP1252 without embedding; if creation fails the exceptions are
				// swallowed and bf and the template stay null.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		@Override
		public void onEndPage(PdfWriter writer, Document document) {
			// Horizontal centre between the page margins, used for the centred footer lines.
			float sredina = (document.left() + document.right()) / 2;
			cb.beginText();
			if (w_dalizag == 1) {
				try {
					// podnožje w_zag u najviše tri retka
					JTextArea w_komentar = new JTextArea(2, 50);
					w_komentar.setText(w_zag);
					String w_red01 = "";
					String w_red02 = "";
					String w_red03 = "";
					try {
						w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0),
								w_komentar.getLineEndOffset(0));
					} catch (Exception sqle) {
					}
					try {
						w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1),
								w_komentar.getLineEndOffset(1));
					} catch (Exception sqle) {
					}
					try {
						w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2),
								w_komentar.getLineEndOffset(2));
					} catch (Exception sqle) {
					}
					cb.setFontAndSize(bf, 8);
					// Three centred lines of up to three text rows at heights 54, 44 and 34
					// points, stacked downward from the top line.
					cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red01, sredina, 54, 0);
					cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red02, sredina, 44, 0);
					cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red03, sredina, 34, 0);
				} catch (Exception sqle) {
					System.out.println(sqle.getMessage());
					cb.setFontAndSize(bf, 8);
					cb.showTextAligned(PdfContentByte.ALIGN_CENTER, " greskaaaa", sredina, 34, 0);
				}
			}
			String potpis = "Example Soft Information Systems";
			// A 4-point credit line, raised by pomak_strane like the page number.
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, sredina, 14 + pomak_strane, 0);
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			// Right-aligned so the text ends at x 534, where the template with the total is
			// placed, which puts the total directly after "/".
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18 + pomak_strane, 0);
			cb.endText();
			// ukupan broj stranica upisuje se u template na kraju dokumenta
			cb.addTemplate(template, 534, 18 + pomak_strane);

		}

		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// When the document closes, the writer's page counter is one past the last page, so
			// subtracting one gives the total written into every page's template.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * 
	 * Reading partner data...
	 * 
	 * @param sifpart šifra partnera
	 * 
	 */

	private boolean citaj_partnera(String sifpart) {

		// Loads one partner of the current company into the shared w_ fields and then looks up the
		// place name; both the issuer and the customer go through it, and the last call wins.
		try {
			String sql = "select * " + "from tpartner " + " where sifpart = ?" + "   and poduzece= ?";
			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart.trim());
			stmt_read.setString(2, w_poduzece.trim());
			java.sql.ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					w_nazpart1 = rs.getString("nazpart1").trim();
				} catch (Exception sqle) {
					w_nazpart1 = rs.getString("nazpart1");
				}
				try {
					// The cut to 35 characters throws for shorter values, and the catch then keeps
					// the whole value; a null value also ends in the catch and stays null.
					w_nazpart2 = (rs.getString("nazpart2")).substring(0, 35);
				} catch (Exception sqle) {
					w_nazpart2 = rs.getString("nazpart2");
				}
				try {
					w_ulpart = (rs.getString("ulpart")).substring(0, 35);
				} catch (Exception sqle) {
					w_ulpart = rs.getString("ulpart");
				}
				w_opcina = rs.getString("sifmje");
				// A missing VAT number becomes an empty string, so the later trim and compare do
				// not meet null.
				w_pdv = rs.getString("pdvbroj") == null ? "" : rs.getString("pdvbroj").trim();
				// A null OIB, tipira or zirorac throws, skipping the remaining assignments and the
				// place lookup, so those fields keep the previous partner's values.
				w_oib = rs.getString("OIB").trim();
				w_tipira = Integer.parseInt(rs.getString("tipira"));
				w_zirorac = rs.getString("zirorac").trim();
			} else {
				// An unknown partner gets placeholder texts and place code "0" for the place
				// lookup below.
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				w_opcina = "0";
			}
			rs.close();
			stmt_read.close();
			// ---- Getting MJESTO...
			sql = "select * " + "         from tmjesto " + "    where sifmje  = ?" + " order by 1";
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
				w_nazmje = "Mjesto ne postoji !";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}// citaj_partnera

	/**
	 * 
	 * Reading porezes...
	 * 
	 */

	private Object[][] getPorezi() {
		// Until the count query succeeds, the array is sized by the previous wbrojac (0 on the
		// first call) and is returned as is if a query fails.
		Object[][] results = new Object[wbrojac][5];
		try {
			String sql = "select sifpor, " + "      nazpor   from tporez "
					+ "            where poduzece = ?" + " order by sifpor  ";
			String sql_count = "select count(*) from tporez where poduzece = ?";
			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			java.sql.ResultSet rs = stmt_read.executeQuery();
			java.sql.PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece.trim());
			java.sql.ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			// The count sets wbrojac, which fixes the array size and bounds the loops that read
			// the tax list.
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			results = new Object[wbrojac][5];
			int i = 0;
			double zero = 0.00;
			while (i < wbrojac) {
				if (rs.next()) {
					// Column 1 is the tax code parsed as an Integer, column 2 the name cut to 30
					// characters, and the three amounts start at zero.
					results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
					try {
						results[i][1] = (rs.getString(2)).substring(0, 30);
					} catch (Exception sqle) {
						results[i][1] = rs.getString(2);
					}
					results[i][2] = new Double(zero);
					results[i][3] = new Double(zero);
					results[i][4] = new Double(zero);
				} else {
					// If fewer rows arrive than the count reported, filling stops and the
					// remaining entries stay null.
					break;
				}
				i++;
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;

	}

	/**
	 * 
	 * Naslov dokumenta prema tipu izdatnice.
	 * 
	 * @return value
	 * 
	 */

	private String Koja_izdatnica(String w_tipizda) {
		// Codes "1" and "2" both give the pro-forma title; any other code shows "Nepoznati tip
		// izdatnice -" followed by the trimmed code.
		if (w_tipizda.compareTo("1") == 0)
			return new String("Predračun br. ");
		else if (w_tipizda.compareTo("2") == 0)
			return new String("Predračun br. ");
		else
			return new String("Nepoznati tip izdatnice -" + w_tipizda.trim());
	}

	/**
	 * 
	 * Čita vrijednost postavke iz tablice tcheck.
	 * 
	 * @param pod  poduzeće
	 * @param prog program
	 * @param id   oznaka postavke
	 * @return vrijednost ili prazan string
	 * 
	 */

	private String GetCheck(String pod, String prog, String id) {

		// Returns the sifra column of the first matching tcheck row, or an empty string when no
		// row matches or the query fails.
		String val = "";
		try {
			String sql = " select * from tcheck " + " where poduzece = ?"
					+ "   and program  = ?" + "   and id  = ?";
			java.sql.PreparedStatement stmt_read1 = con.prepareStatement(sql);
			stmt_read1.setString(1, pod.trim());
			stmt_read1.setString(2, prog.trim());
			stmt_read1.setString(3, id.trim());
			java.sql.ResultSet rs1 = stmt_read1.executeQuery();
			if (rs1.next()) {
				val = rs1.getString("sifra");
			}
			rs1.close();
			stmt_read1.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return val;
	}

	/**
	 * 
	 * Read Chk... (postavke programa Ok25p04_31 iz tablice tchk, redom)
	 * 
	 */

	private boolean read_chk() {

		try {
			// Settings are positional: the rows are read in redni order and each one's fifth
			// column fills the next field, so inserting a row shifts every later setting.
			String sql = "select * " + "from tchk " + "where  poduzece     = ?" + " and program  = 'Ok25p04_31' "
					+ " order by poduzece, program, redni ";
			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			java.sql.ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				tip_racuna_1 = Integer.parseInt(rs.getString(5));
			}
			// A missing row leaves its field at its current value; a non-numeric value throws and
			// skips that field and every one after it.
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
			// položaj OIB-a partnera
			if (rs.next()) {
				Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
			}
			// ispis žiro računa
			if (rs.next()) {
				dali_ziro = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}// read_chk

	/**
	 * 
	 * Read logo...
	 * 
	 */

	private boolean citaj_logo() {

		// Looks up the company's logo row, using the company code for both company and oj; without
		// a row the IniXml values stay in effect.
		try {
			String sql = "select *    from tlogo  where poduzece = ?" // tlogo.poduzece
					+ " and   oj       = ?"; // tlogo.oj
			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			java.sql.ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// The file name is taken relative to the "resources/" directory.
				logoFile = "resources/" + rs.getString(("filelong".trim())).trim();
				logoX = rs.getString(("logoxl".trim())).trim();
				logoY = rs.getString(("logoyl".trim())).trim();
				logoposX = rs.getString(("logoposxl".trim())).trim();
				logoposY = rs.getString(("logoposyl".trim())).trim();
				logoOfset = rs.getString(("logoofsetl".trim())).trim();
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
	 * 
	 * Go down to next line...
	 * 
	 * @param nazpart naziv partnera
	 * 
	 */

	private String sredi_duge_nazpart(String nazpart) {
		// Breaks a trimmed name longer than 30 characters at the first space at or after index 25;
		// a 40-character name with that space at index 28 becomes 28 characters, a newline, then
		// the last 11.
		try {
			int blenk;
			nazpart = nazpart.trim();
			if (nazpart.length() > 30) {
				// prelomi na prvom razmaku od 25. znaka
				blenk = nazpart.indexOf(" ", 25);
				// With no such space, indexOf gives -1, substring throws, and the catch returns
				// the trimmed name unbroken.
				nazpart = nazpart.substring(0, blenk) + "\n" + nazpart.substring(blenk + 1);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return nazpart;
	}

	/**
	 * 
	 * Table definition...
	 * 
	 * @return value
	 * 
	 */

	private PdfPTable getTableP() throws BadElementException, DocumentException {

		// Single full-width PdfPTable; the caller sets its total width before drawing it at an
		// absolute position.
		PdfPTable datatable = new PdfPTable(1);

		final float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		return datatable;
	}

	/**
	 * 
	 * main
	 * 
	 * @param args Cl parameters
	 * 
	 */

	public static void main(String[] args) {
		// The constructor does all the work, from reading settings to handing over the finished
		// PDF, so main only creates the object.
		try {
			Ok25p04_31 m = new Ok25p04_31(args);
			try {
				m.wait(100);
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

/*
 * Produces a landscape A4 PDF control list that pairs each record of table tufa with its partner
 * data and any matching row of table tira, then prints column totals and a recap per transaction
 * code. main reads directories, database settings and logo placement from the ini options, parses
 * thirteen positional arguments and creates a temporary PDF file. It then opens the iText Document
 * and calls Report0, which opens the JDBC connection and writes the title, the column header and
 * one two-line block per result row. Report0 finishes with the totals and the recap; main then
 * closes the document and the connection and hands the file path to run. The current row, running
 * totals and recap arrays live in instance fields that are never reset, so one instance serves one
 * report. PageHead, citaj_oj and procitaj_uplate rely on document, writer and con being set by
 * main and Report0 before they run.
 */
package hr.obradex.li.li05p01;

import static hr.obradex.util.Fun.Convert;
import static hr.obradex.util.Fun.FormatDate;
import static hr.obradex.util.Fun.GetChk;
import static hr.obradex.util.Fun.myGetDate;
import static hr.obradex.util.Fun.myGetDouble;
import static hr.obradex.util.Fun.myGetInt;
import static hr.obradex.util.Fun.myGetString;
import static hr.obradex.util.Fun.run;
import static hr.obradex.util.IniXml.IniXml;
import static hr.obradex.util.IniXml.opcije;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Transakcija_Combo;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Li05p37_1 {
	/**
	 * main creates document and writer, and Report0 and PageHead use them; both must exist and the
	 * document must be open before any table is added.
	 */
	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory + list name + ".pdf" and is replaced by the canonical path of a temp
	 * file when one can be created; main writes the PDF here and hands this path to run.
	 */
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String helpDirectory = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	public String w_nazivoj = "";
	/**
	 * Parsed from the logoOfset option in main; getTableNaslov applies it as the vertical offset
	 * of every title table.
	 */
	public float F_logoOfset = 0;
	/**
	 * Opened in Report0 and shared by citaj_oj, GetChk and procitaj_uplate; main closes it after
	 * the document is closed.
	 */
	public Connection con;
	/**
	 * Printed as the document title source and used as the temp file prefix, so the output file
	 * name starts with this text.
	 */
	public String naziv_liste = "Kontrolna lista URA-IRA";
	// definicije polja
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_nazpart = "";
	String w_datfak = "";
	String w_datupl = "";
	String w_opis = "";
	String w_jmbg = "";
	String w_oib = "";
	String w_opis_i = "";
	/**
	 * Parsed in main from args 11 and 12 with dateFormat; they bound t1.datfak inclusively through
	 * a BETWEEN clause.
	 */
	Date wd_datumod;
	Date wd_datumdo;

	// varijable za podatke
	int w_brufa = 0;
	int w_sifpart = 0;
	int w_ira = 0;
	int w_veza = 0;
	int w_vrprom = 0;
	int w_broobr = 0;
	int w_siftran = 0;

	int w_brofak = 0;
	int w_sifpart_i = 0;

	double w_osnovica22 = 0.00;
	double w_osnovica10 = 0.00;
	double w_osnovica0 = 0.00;
	double w_neoporez = 0.00;
	double w_iznospl = 0.00;
	double w_pdvodbi = 0.00;
	double w_neodbi = 0.00;
	double w_pdv10 = 0.00;
	double w_nepdv10 = 0.00;
	double w_osnovica23 = 0.00;
	double w_pdv23 = 0.00;
	double w_nepdv23 = 0.00;
	double w_osnovica25 = 0.00;
	double w_pdv25 = 0.00;
	double w_nepdv25 = 0.00;
	double w_osnov5 = 0.00;
	double w_pdv5 = 0.00;
	double w_nepdv5 = 0.00;

	double w_osnov5_i = 0.00;
	double w_pdv5_i = 0.00;

	double w_osnovica10_i = 0.00;
	double w_pdv10_i = 0.00;

	double w_osnovica25_i = 0.00;
	double w_pdv25_i = 0.00;

	double w_iznos_i = 0.00;
	int w_siftran_i = 0;
	int w_broobr_i = 0;

	// ukupno
	double t_osnovica22 = 0.00;
	double t_osnovica10 = 0.00;
	double t_osnovica0 = 0.00;
	double t_iznospl = 0.00;
	double t_pdvodbi = 0.00;
	double t_neodbi = 0.00;
	double t_pdv10 = 0.00;
	double t_neoporez = 0.00;
	double t_nepdv10 = 0.00;
	double t_osnovica23 = 0.00;
	double t_osnov23_da = 0.00;
	double t_osnov23_ne = 0.00;
	double t_pdv23 = 0.00;
	double t_nepdv23 = 0.00;
	double t_osnovica25 = 0.00;
	double t_osnov25_da = 0.00;
	double t_osnov25_ne = 0.00;
	double t_pdv25 = 0.00;
	double t_nepdv25 = 0.00;
	double t_osnov5 = 0.00;
	double t_pdv5 = 0.00;
	double t_nepdv5 = 0.00;
	double t_osnov5_da = 0.00;
	double t_osnov5_ne = 0.00;

	// ukupno IRA
	double ti_iznos = 0.00;
	double ti_osnov5 = 0.00;
	double ti_pdv5 = 0.00;
	double ti_osnovica10 = 0.00;
	double ti_pdv10 = 0.00;
	double ti_osnovica25 = 0.00;
	double ti_pdv25 = 0.00;

	// indeks 0 je ukupno, ostali indeksi su sifre transakcija
	private double[] P_osnovica5 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] P_porez5 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] P_osnovica10 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] P_porez10 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] P_osnovica25 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] P_porez25 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };

	/**
	 * Filled with tira amounts but indexed by the tufa row's code; the join requires both codes to
	 * be equal, so they agree whenever a tira row matched.
	 */
	private double[] Pi_osnovica5 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] Pi_porez5 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] Pi_osnovica10 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] Pi_porez10 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] Pi_osnovica25 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };
	private double[] Pi_porez25 = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };

	/**
	 * Inclusive redbru range passed to BETWEEN and echoed in the third title line.
	 */
	int wod = 0;
	int wdo = 0;
	String w_pdvbroj = "";
	/**
	 * stdateFormat formats the payment date, while dateFormat parses the date arguments and can be
	 * overridden by the dateFormat option.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	// sortiranje
	String w_sort = "";
	String w_tran = "";
	String w_order_by = "";
	String w_order_by1 = "";

	@SuppressWarnings("deprecation")
	public void main(String args[]) throws BMException {
		// Preuzmi direktorije iz ini.xml
		try {
			IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = opcije.get("helpDirectory", "N/A");
		databaseDirectory = opcije.get("databaseDirectory", "N/A");
		pdfDirectory = opcije.get("pdfDirectory", "N/A");
		acrobatpath = opcije.get("acrobatpath", "N/A");
		dbDriver = opcije.get("dbDriver", "N/A");
		dbUrl = opcije.get("dbUrl", "N/A");
		dbUser = opcije.get("dbUser", "N/A");
		dbPassword = opcije.get("dbPassword", "N/A");
		// Keeps the dd/MM/yyyy default when the option is absent.
		dateFormat = opcije.get("dateFormat", dateFormat);
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		// preuzmi parametre
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// Non-numeric range arguments throw NumberFormatException, which leaves main before any
		// file is made.
		wod = Integer.parseInt(args[7]);
		wdo = Integer.parseInt(args[8]);
		w_sort = args[9];
		w_tran = args[10];
		// Worked trace: w_tran "1" with w_sort "1" gives "order by t1.siftran, datfak_jap,
		// t1.redbru"; both set to "0" gives "order by t1.redbru".
		if (w_tran.compareTo("1") == 0) {
			w_order_by1 = "  t1.siftran,    ";
		} else {
			w_order_by1 = "   ";
		}
		if (w_sort.compareTo("1") == 0) {
			w_order_by = "  datfak_jap  ,           t1.redbru    ";
		} else {
			w_order_by = "  t1.redbru     ";
		}
		w_datumod = args[11];
		w_datumdo = args[12];
		// Both dates use the same configured pattern, so the caller must format them to match
		// dateFormat.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
			wd_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			ep.printStackTrace();
			throw new BMException(Convert("Unesi po~etni datum"));
		}
		try {
			wd_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {
			throw new BMException(Convert("Unesi krajnji datum"));
		}
		// Equal dates pass; only a start strictly after the end is rejected.
		if (wd_datumod.after(wd_datumdo)) {
			throw new BMException(Convert("Po~etni datum mora biti manji od zavr{nog"));
		}

		// createTempFile puts generated characters between the prefix and ".pdf", so successive
		// runs get distinct files; on failure the earlier sNameOfPdf stays in use.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoFile = opcije.get("logoFile", "N/A");
		logoX = opcije.get("logoX", "N/A");
		logoY = opcije.get("logoY", "N/A");
		logoposX = opcije.get("logoposX", "N/A");
		logoposY = opcije.get("logoposY", "N/A");
		logoposXr = opcije.get("logoposXr", "N/A");
		logoposYr = opcije.get("logoposYr", "N/A");
		logoOfset = opcije.get("logoOfset", "N/A");
		fontpath = opcije.get("fontpath", "N/A");
		// This option must hold a number, because the "N/A" default makes parseFloat throw
		// NumberFormatException out of main.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// Landscape A4 with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			// after writer and before Open()
			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Knjiga UR-a sa PDV-omza godinu");
			document.open();
			// A failure inside Report0 arrives here as RuntimeException and reaches the generic
			// catch, so close and run are skipped.
			Report0(args);
			document.close();
			// The connection is closed only after the document is closed, because Report0 no
			// longer needs it at this point.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// run receives a one-element array holding the finished file's path.
			String[] ppp = { sNameOfPdf };
			run(ppp);
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			try { if (con != null) con.close(); } catch (Exception e1) { }
		}
	}

	/**
	 * Writes the whole body: title, column header, one two-line block per URA row, URA/IRA totals,
	 * and the recap by transaction code. Every exception is printed and rethrown unchecked, so
	 * main does not close and open a partial PDF.
	 */
	private void Report0(String args[]) {
		try {
			String strsql = "";
			w_nazivoj = "";
			// A driver or connection failure is only printed, which leaves con unset; citaj_oj
			// then fails and its BMException becomes the RuntimeException below.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Must come after the connection step because citaj_oj queries through con.
			w_nazivoj = citaj_oj(w_poduzece, w_trgovina);
			// The org-unit name appears in the third title line only when GetChk returns 1; any
			// other result leaves that part blank.
			int idenaziv = GetChk(con, w_poduzece, "Li05pListe", 1);
			String nazivoj = "";
			if (idenaziv == 1) {
				nazivoj = w_nazivoj;
			}

			// parametri
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour06 = new Font(wtimes, 6, Font.NORMAL);
			Font cour07 = new Font(wtimes, 7, Font.NORMAL);
			Font cour7 = new Font(wtimes, 7, Font.NORMAL);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
			Font cour12 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			PdfContentByte cb = writer.getDirectContent();
			// These are the fallback size and position. All four parses share one try, so a
			// failure keeps the values already parsed: if logoX parses but logoY is "N/A", a comes
			// from the options while b, x and y stay 50, 400 and 790.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The image is drawn at absolute coordinates on the direct content, so it takes no
			// space in the document flow.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			// header
			Table tablenaslov = getTableNaslov();
			// The title has three one-column tables; the second and third replace the configured
			// offset with -8 to sit closer to the line above.
			Cell cellnaslov = new Cell(new Phrase("URA / IRA ", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("ZA GODINU " + w_godina));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(nazivoj + "\n" + "Od broja " + wod + " do broja " + wdo, cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);
			// tufa is left-joined to tpartner by company and partner code, and to tira by company,
			// year, number, invoice date and transaction code. Only codes above 1 are kept, and
			// the number and date ranges are inclusive. A tufa row that matches several tira rows
			// yields one result row per match, and each adds its tufa amounts to the totals again.
			// datfak is read twice: the dd-MM-yyyy form for display and the yyyy-MM-dd form for
			// sorting, whose string order matches date order.
			strsql = "select t1.redbru   , " + "       t1.opis     , " + "       t1.veza     , "
					+ "       to_char(t1.datfak,'dd-MM-yyyy') as datfak   , "
					+ "       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap,"
					+ "      t1.sifpart  as partneru , " + "       t2.nazpart1 , " + "       t2.pdvbroj  , "
					+ "       t2.oib      , " + "       t2.tipira  , " + "       t1.osnov    , "
					+ "       t1.osnov0   , " + "       t1.osnov10  , " + "       t1.iznospl  , "
					+ "       t1.pdvodbi  , " + "       t1.pdv10    , " + "       t1.neodbi   , "
					+ "       t1.vrprom   , " + "       t1.neoporez , " + "       t1.nepdv10  , "
					+ "       t1.osnov23  , " + "       t1.pdv23    , " + "       t1.nepdv23  , "
					+ "       t1.broobr as obradau   , " +

					"       t1.osnov25  , " + "       t1.pdv25    , " + "       t1.nepdv25  , " +

					"       t1.osnov5  , " + "       t1.pdv5    , " + "       t1.nepdv5  , " +

					"       t1.siftran as transu , " + "       t3.brofak , " + "       t3.opisfak , "
					+ "       t3.sifpart as partneri, " + "       t3.iznos as iznosi, "
					+ "       t3.t5osnov , " + "       t3.t5porez , " + "       t3.t10osnov , "
					+ "       t3.t10porez , " + "       t3.t25osnov , " + "       t3.t25porez , "
					+ "       t3.siftran as transi , " + "       t3.broobr as obradai   " + " from tufa t1 "
					+ "                         left join tpartner t2 on "
					+ "                                                                  t1.poduzece  = t2.poduzece and "
					+ "                                      t1.sifpart   = t2.sifpart "
					+ "                       left join tira t3 on "
					+ "                                   t1.poduzece = t3.poduzece and "
					+ "                                   t1.godina   = t3.godina   and "
					+ "                                   t1.redbru   = t3.redbru   and "
					+ "                                   t1.datfak   = t3.datfak   and "
					+ "                                   t1.siftran  = t3.siftran  " + " where t1.poduzece  = ?"
					+ " and " + "       t1.godina    = ? and "
					+ "       t1.oj        = ? and " + "       t1.redbru    between ? and ?"
					+ " and " + "       t1.datfak    between ? and ? " + " and  "
					+ "       t1.siftran > 1 " + " order by " + w_order_by1 + w_order_by;

			// The bind order must follow the placeholders: company, year, oj, number range, then
			// the two dates converted to java.sql.Date.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			stmt.setInt(4, wod);
			stmt.setInt(5, wdo);
			stmt.setDate(6, new java.sql.Date(wd_datumod.getTime()));
			stmt.setDate(7, new java.sql.Date(wd_datumdo.getTime()));
			ResultSet rs = stmt.executeQuery();
			// Groups thousands and keeps two decimals, using the default locale's separators;
			// 1234567.5 prints as 1,234,567.50 under an English locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			// zaglavlje
			PageHead();
			Cell cell = null;
			Table datatable = null;
			while (rs.next()) {
				w_brufa = myGetInt(rs, "redbru");
				w_opis = myGetString(rs, "opis");
				w_datfak = myGetString(rs, "datfak");
				w_datupl = "";
				w_sifpart = myGetInt(rs, "partneru");
				w_nazpart = myGetString(rs, "nazpart1");
				w_jmbg = myGetString(rs, "pdvbroj");
				w_oib = myGetString(rs, "oib");
				w_osnovica22 = myGetDouble(rs, "osnov");
				w_osnovica10 = myGetDouble(rs, "osnov10");
				w_osnovica0 = myGetDouble(rs, "osnov0");
				w_osnovica23 = myGetDouble(rs, "osnov23");
				w_pdv23 = myGetDouble(rs, "pdv23");
				w_nepdv23 = myGetDouble(rs, "nepdv23");
				w_osnovica25 = myGetDouble(rs, "osnov25");
				w_pdv25 = myGetDouble(rs, "pdv25");
				w_nepdv25 = myGetDouble(rs, "nepdv25");
				w_osnov5 = myGetDouble(rs, "osnov5");
				w_pdv5 = myGetDouble(rs, "pdv5");
				w_nepdv5 = myGetDouble(rs, "nepdv5");
				w_iznospl = myGetDouble(rs, "iznospl");
				w_pdvodbi = myGetDouble(rs, "pdvodbi");
				w_pdv10 = myGetDouble(rs, "pdv10");
				w_neodbi = myGetDouble(rs, "neodbi");
				w_ira = myGetInt(rs, "tipira");
				w_veza = myGetInt(rs, "veza");
				w_vrprom = myGetInt(rs, "vrprom");
				// Values above 4 collapse to 1: 7 becomes 1 while 3 stays 3.
				if (w_vrprom > 4)
					w_vrprom = 1;
				w_neoporez = myGetDouble(rs, "neoporez");
				w_nepdv10 = myGetDouble(rs, "nepdv10");
				// ako neoporezivi dio nije upisan, racuna se kao ostatak iznosa racuna
				if (w_neoporez == 0) {
					// Worked example: iznospl 1300, osnov25 1000 and pdv25 250, with every other
					// amount zero, leave 50 non-taxable; with iznospl 1250 the remainder is 0. The
					// threshold clears floating residues such as 0.004.
					w_neoporez = w_iznospl - w_pdvodbi - w_pdv10 - w_neodbi - w_osnovica22 - w_osnovica0 - w_osnovica10
							- w_nepdv10 -
							w_osnovica23 - w_nepdv23 - w_pdv23 - w_osnovica25 - w_nepdv25 - w_pdv25 - w_osnov5
							- w_nepdv5 - w_pdv5;
					if (Math.abs(w_neoporez) < 0.01) {
						w_neoporez = 0.00;
					}
				}
				w_broobr = myGetInt(rs, "obradau");
				w_broobr_i = myGetInt(rs, "obradai");
				w_siftran = myGetInt(rs, "transu");

				w_brofak = myGetInt(rs, "brofak");
				w_opis_i = myGetString(rs, "opisfak");
				w_sifpart_i = myGetInt(rs, "partneri");
				w_osnov5_i = myGetDouble(rs, "t5osnov");
				w_pdv5_i = myGetDouble(rs, "t5porez");
				w_osnovica10_i = myGetDouble(rs, "t10osnov");
				w_pdv10_i = myGetDouble(rs, "t10porez");
				w_osnovica25_i = myGetDouble(rs, "t25osnov");
				w_pdv25_i = myGetDouble(rs, "t25porez");
				w_iznos_i = myGetDouble(rs, "iznosi");
				w_siftran_i = myGetInt(rs, "transi");
				// procitaj uplate
				procitaj_uplate();
				// ukupno
				t_iznospl += w_iznospl;
				t_osnovica0 += w_osnovica0;
				t_osnov5 += w_osnov5;
				t_osnovica10 += w_osnovica10;
				t_osnovica25 += w_osnovica25 + w_osnovica23 + w_osnovica22;
				t_pdv5 += w_pdv5;
				t_pdv10 += w_pdv10;
				t_pdv25 += w_pdv25 + w_pdv23 + w_pdvodbi;
				t_nepdv5 += w_nepdv5;
				t_nepdv10 += w_nepdv10;
				t_nepdv25 += w_nepdv25 + w_nepdv23 + w_neodbi;
				t_neoporez += w_neoporez;
				ti_iznos += w_iznos_i;
				ti_osnov5 += w_osnov5_i;
				ti_pdv5 += w_pdv5_i;
				ti_osnovica10 += w_osnovica10_i;
				ti_pdv10 += w_pdv10_i;
				ti_osnovica25 += w_osnovica25_i;
				ti_pdv25 += w_pdv25_i;
				// ukupno po kolonama
				P_osnovica5[0] += w_osnov5;
				P_porez5[0] += w_pdv5;
				P_osnovica10[0] += w_osnovica10;
				P_porez10[0] += w_pdv10;
				P_osnovica25[0] += w_osnovica25 + w_osnovica23 + w_osnovica22;
				P_porez25[0] += w_pdv25 + w_pdv23 + w_pdvodbi;
				// siftran
				P_osnovica5[w_siftran] += w_osnov5;
				P_porez5[w_siftran] += w_pdv5;
				P_osnovica10[w_siftran] += w_osnovica10;
				P_porez10[w_siftran] += w_pdv10;
				P_osnovica25[w_siftran] += w_osnovica25 + w_osnovica23 + w_osnovica22;
				P_porez25[w_siftran] += w_pdv25 + w_pdv23 + w_pdvodbi;
				// izlazni r-i
				Pi_osnovica5[0] += w_osnov5_i;
				Pi_porez5[0] += w_pdv5_i;
				Pi_osnovica10[0] += w_osnovica10_i;
				Pi_porez10[0] += w_pdv10_i;
				Pi_osnovica25[0] += w_osnovica25_i;
				Pi_porez25[0] += w_pdv25_i;
				// siftran izlazni r-i
				Pi_osnovica5[w_siftran] += w_osnov5_i;
				Pi_porez5[w_siftran] += w_pdv5_i;
				Pi_osnovica10[w_siftran] += w_osnovica10_i;
				Pi_porez10[w_siftran] += w_pdv10_i;
				Pi_osnovica25[w_siftran] += w_osnovica25_i;
				Pi_porez25[w_siftran] += w_pdv25_i;

				// print datatable
				datatable = getTable();
				datatable.setOffset(-5);
				cell = new Cell(new Phrase("" + w_brufa, cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				// Only the URA line draws a top border, so each two-line block reads as a single
				// boxed entry.
				cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_opis.trim(), cour07));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_datfak, cour07));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_sifpart + " " + w_nazpart.trim(), cour07));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_oib.trim(), cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_osnov5), cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_osnovica10), cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_osnovica25 + w_osnovica23 + w_osnovica22), cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_iznospl), cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				// ukupni pdv
				cell = new Cell(new Phrase(
						fiznos.format(w_pdvodbi + w_neodbi + w_pdv10 + w_nepdv10 + w_pdv23 + w_nepdv23 + w_pdv25
								+ w_nepdv25 + w_pdv5 + w_nepdv5),
						cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_pdv5), cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_nepdv5), cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_pdv10), cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_nepdv10), cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				// The deductible 25% column merges pdv25, pdvodbi and pdv23; the next cell holds
				// the matching non-deductible sum.
				cell = new Cell(new Phrase(fiznos.format(w_pdv25 + w_pdvodbi + w_pdv23), cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_neodbi + w_nepdv23 + w_nepdv25), cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("" + w_siftran, cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("" + w_broobr, cour07));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);

				// IRA bez broja fakture crvenom bojom
				if (w_brofak == 0)
					cour7.setColor(Color.red);
				cell = new Cell(new Phrase("" + w_brofak, cour7));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.LEFT | Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_opis_i.trim(), cour7));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				// Three empty cells keep the IRA line aligned under the date, partner and OIB
				// columns.
				cell = new Cell(new Phrase("", cour7));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour7));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour7));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_osnov5_i), cour7));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_osnovica10_i), cour7));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_osnovica25_i), cour7));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_iznos_i), cour7));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				// The IRA total tax is the sum of its three rate amounts; tira carries no
				// non-deductible split, so those columns stay blank.
				cell = new Cell(new Phrase(fiznos.format(w_pdv5_i + w_pdv10_i + w_pdv25_i), cour7));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_pdv5_i), cour7));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour7));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_pdv10_i), cour7));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour7));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_pdv25_i), cour7));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour7));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("" + w_siftran_i, cour7));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("" + w_broobr_i, cour7));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);

				// Checking before adding guarantees that a header precedes every block placed at
				// the top of a new page.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead();
				}

				document.add(datatable);
				// cour7 is shared by all rows, so it must return to black after each add; without
				// the reset, every IRA line after the first red one would also be red.
				cour7.setColor(Color.black);
			} // endo while

			// ukupno za URA i IRA
			datatable = getTable();
			datatable.setOffset(-2);
			cell = new Cell(new Phrase("UKUPNO za URU :", cour07));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.TOP);
			cell.setColspan(5);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnov5), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica10), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_osnovica25), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_iznospl), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.TOP);
			datatable.addCell(cell);
			// ukupno
			cell = new Cell(new Phrase(
					fiznos.format(t_pdv5 + t_pdv10 + t_pdv25 + t_nepdv5 + t_nepdv10 + t_nepdv25),
					cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_pdv5), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_nepdv5), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_pdv10), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_nepdv10), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_pdv25), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.TOP);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_nepdv25), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.TOP);
			datatable.addCell(cell);

			// The two-column blank fills the TRN and OBP positions so the row reaches 18 columns.
			cell = new Cell(new Phrase(" ", cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.TOP);
			cell.setColspan(2);
			datatable.addCell(cell);
			// end print

			// ukupno poreza za IRU
			cell = new Cell(new Phrase("UKUPNO za IRU:", cour07));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cell.setColspan(5);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ti_osnov5), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ti_osnovica10), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ti_osnovica25), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ti_iznos), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
			datatable.addCell(cell);
			// ukupni pdv IRA
			cell = new Cell(new Phrase(fiznos.format(ti_pdv5 + ti_pdv10 + ti_pdv25), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ti_pdv5), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" ", cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ti_pdv10), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" ", cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(ti_pdv25), cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(" ", cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour07));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.BOTTOM);
			cell.setColspan(2);
			datatable.addCell(cell);
			// The totals move to a new page with a fresh header when they do not fit.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			// rekapitulacija poreza

			datatable = getTableR();
			datatable.setOffset(10);
			cell = new Cell(new Phrase("REKAPITULACIJA POREZA PO ZAKONU O PDV-u (NN 73/2013)", cour12));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT | Cell.TOP);
			cell.setColspan(11);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("Šifra/ naziv transakcije", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT | Cell.TOP);
			cell.setColspan(3);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica 5%", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV  5%", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica 10/13%", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV 10/13%", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica 25%\ni ostalo", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV 25%\ni ostalo", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukup.Osn", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukup.PDV", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT);
			datatable.addCell(cell);

			// rb
			for (int i = 1; i <= 7; i++) {
				cell = new Cell(new Phrase("" + i + " " + Transakcija_Combo.naziv[i - 1], cour08));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Cell.LEFT | Cell.TOP);
				cell.setColspan(2);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(" za URA", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(P_osnovica5[i]), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(P_porez5[i]), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(P_osnovica10[i]), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(P_porez10[i]), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(P_osnovica25[i]), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(P_porez25[i]), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				// The total base adds the three base arrays, and the total tax adds the three
				// P_porez arrays, which hold only deductible tax.
				cell = new Cell(new Phrase(
						fiznos.format(P_osnovica25[i] + P_osnovica10[i] + P_osnovica5[i]),
						cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(P_porez25[i] + P_porez10[i] + P_porez5[i]), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT | Cell.TOP);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("za IRA ", cour08));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.LEFT | Cell.RIGHT);
				cell.setColspan(3);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(Pi_osnovica5[i]), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(Pi_porez5[i]), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(Pi_osnovica10[i]), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(Pi_porez10[i]), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(Pi_osnovica25[i]), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(Pi_porez25[i]), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(
						fiznos.format(Pi_osnovica25[i] + Pi_osnovica10[i] + Pi_osnovica5[i]),
						cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(Pi_porez25[i] + Pi_porez10[i] + Pi_porez5[i]), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Cell.RIGHT);
				datatable.addCell(cell);
			} // for RB
			// ukupno
			cell = new Cell(new Phrase("UKUPNO za URU", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.TOP);
			cell.setColspan(3);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(P_osnovica5[0]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(P_porez5[0]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(P_osnovica10[0]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(P_porez10[0]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(P_osnovica25[0]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(P_porez25[0]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(
					fiznos.format(P_osnovica25[0] + P_osnovica10[0] + P_osnovica5[0]),
					cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(P_porez25[0] + P_porez10[0] + P_porez5[0]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.RIGHT | Cell.TOP);
			datatable.addCell(cell);
			// ukupno
			cell = new Cell(new Phrase("UKUPNO za IRU", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT);
			cell.setColspan(3);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(Pi_osnovica5[0]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(Pi_porez5[0]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(Pi_osnovica10[0]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(Pi_porez10[0]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(Pi_osnovica25[0]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(Pi_porez25[0]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(
					fiznos.format(Pi_osnovica25[0] + Pi_osnovica10[0] + Pi_osnovica5[0]),
					cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(Pi_porez25[0] + Pi_porez10[0] + Pi_porez5[0]), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP | Cell.BOTTOM | Cell.RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			// finalize
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds the 18-column layout shared by the header and the data rows, so every row must supply
	 * cells spanning exactly 18 columns; the last two narrow columns hold the codes.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(18);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 4, 11, 7, 20, 8, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 2, 2 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Builds the 11-column recap layout: a wide label column followed by pairs of base and tax
	 * columns and the two totals.
	 */
	private Table getTableR() throws BadElementException, DocumentException {
		Table datatable = new Table(11);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 20, 10, 8, 10, 8, 10, 8, 10, 8, 12, 12 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Builds a single full-width title table whose offset comes from F_logoOfset; callers may
	 * override that offset after creation.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the two-row column header matching getTable's 18 columns. It is called at the start
	 * of the list and after every page break, and it loads the fonts on each call. A failure is
	 * only printed, so that page gets no header.
	 */
	private void PageHead() {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont warial = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour07 = new Font(wtimesb, 7, Font.NORMAL);
			Font cour08 = new Font(wtimesb, 8, Font.NORMAL);
			Font cour08b = new Font(wtimesb, 8, Font.BOLD);
			Font cour10b = new Font(wtimesb, 10, Font.BOLD);
			Font cour04 = new Font(warial, 4, Font.NORMAL);
			Font cour08a = new Font(warial, 8, Font.BOLD);
			Font cour08bt = new Font(wtimes, 8, Font.NORMAL);
			// mala tabela
			Table zagtable1 = getTable();
			// Offset 14 leaves space between the preceding content and the header.
			zagtable1.setOffset(14);
			zagtable1.setDefaultCellBorder(2);
			Cell cellz = null;
			cellz = new Cell(new Phrase(" ", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM | Cell.LEFT | Cell.RIGHT | Cell.TOP);
			cellz.setColspan(5);
			zagtable1.addCell(cellz);
			// The first header row groups the columns: five blank, three under the base heading,
			// two blank over the amount and total tax, then two for each rate and two for the
			// codes.
			cellz = new Cell(new Phrase("POREZNA OSNOVICA", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("5%", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("10/13%", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("25%", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(" ", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);
			// The second header row's labels follow the order in which Report0 adds cells to each
			// block.
			cellz = new Cell(new Phrase("URA\nIRA", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.LEFT | Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Opis", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Datum fakt.", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Šifra \nNaziv partnera", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("OIB", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("5%", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("10/13%", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("25%", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Ukupni izn. Rn", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Uku.Por.", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Može se\n odbiti", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Ne mže se\n odbiti", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Može se\n odbiti", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Ne mže se\n odbiti", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Može se\n odbiti", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Ne mže se\n odbiti", cour08bt));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);

			// These head the transaction code and the processing number, the last two cells of
			// each line.
			cellz = new Cell(new Phrase("TRN ", cour07));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("OBP", cour07));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Cell.RIGHT | Cell.TOP);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the org-unit name for the company and oj at level 10, reading only the first row. It
	 * returns a converted message when no row is found and the exception text when reading the
	 * name fails. Any query failure becomes BMException, and con must already be open.
	 */
	public String citaj_oj(String poduzece, String oj) throws BMException {
		String nazoj = "";
		try {
			String sql = "select nazorgj " + " from torgjed " + " where poduzece = ?" + " and   nivoorg  = 10"
					+ " and   siforgj  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					nazoj = myGetString(rs, "nazorgj");
				} catch (Exception sqle) {
					nazoj = sqle.getMessage();
				}
			} else {
				nazoj = Convert("Nije na{ao Oj");
			}
			rs.close();
			stmt_read.close();
			return nazoj;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * Sets w_datupl to the latest payment date for the current company, year, oj and w_veza,
	 * formatted with stdateFormat. Query errors are printed or ignored, and the field keeps
	 * whatever it held before the call.
	 */
	protected void procitaj_uplate() {
		PreparedStatement st = null;
		ResultSet rs = null;
		Date datupl = null;
		try {
			// max() returns exactly one row even when no payment matches, so rs.next() succeeds
			// and the empty case shows up in the date value.
			String sqlstr = "select max(datupl)       " + "       from tufup            where poduzece  = ?"
					+ " and " + "       godina    = ? and " + "       oj        = ?"
					+ " and " + "       veza      = ?";
			st = con.prepareStatement(sqlstr);
			st.setString(1, w_poduzece);
			st.setString(2, w_godina);
			st.setString(3, w_trgovina);
			st.setInt(4, w_veza);
			try {
				rs = st.executeQuery();
				if (rs.next()) {
					datupl = myGetDate(rs, 1);
					try {
						// When the date cannot be formatted, for example when no payment exists,
						// w_datupl becomes an empty string.
						w_datupl = FormatDate(datupl, stdateFormat);
					} catch (Exception e) {
						w_datupl = "";
					}
				}
			} catch (SQLException ex) {
				System.out.println(ex.getErrorCode());
				System.out.println(ex.getMessage());
				System.out.println(ex.getSQLState());
			}
		} catch (Exception e) {
		} finally {
			// The result set and statement are closed in separate tries, so a missing result set
			// does not stop the statement from being closed.
			try {
				rs.close();
			} catch (Exception e) {
			}
			try {
				st.close();
			} catch (Exception e) {
			}
		}
	}
}

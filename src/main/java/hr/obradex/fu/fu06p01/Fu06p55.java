package hr.obradex.fu.fu06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Fu06p55 {

	Document document = null;
	PdfWriter writer;
	String databaseDirectory = "";
	String sNameOfPdf = ""; // kompletna putanja i ime filea
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	String dateFormat = "";
	String logoFile = "", logoX = "", logoY = "", logoposX = "", logoposY = "", logoposXr = "", logoposYr = "",
			logoOfset = "";
	String fontpath = "", fontpathb = "", FUfakturirao = "";
	float F_logoOfset = 0;
	Connection con;
	String naziv_liste = "Racun_";

	// parametri
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_sqlwhere = "";

	int wsifart = 0;
	String wnazart = "";
	String wjm = "";
	double wporez = 0;
	int wredbr = 0;
	int wbrodok = 0;
	String wbrodokfis = "";
	int w_od_racuna = 0;
	int w_do_racuna = 0;
	int wsifpart = 0, wsifmje = 0;
	int w_tip_za_potpis = 0;
	String wdvo = "", wnazpart1 = "", wnazpart2 = "", wulpart = "", wnazmje = "", wpdvbroj = "", woib = "";
	String wdatum = "", wdatum_usl = "";
	Date wdatumh = null;
	Date old_datumh = null;
	String wkomentar = "";
	String wprevoznice = "";
	String wradninal = "";
	String wnarudzba = "";
	String wobjekt = "";
	String wtippart = "";
	String w_datumi = "";
	String w_od_datuma = "", w_do_datuma = "";

	double wkolicina = 0;
	double wcijena = 0;
	double wporez2 = 0;
	double wiznos = 0;
	double wukupno = 0;
	double wosnpor0 = 0, wosnpor13 = 0, wosnpor22 = 0, wporez0 = 0, wporez13 = 0, wporez22 = 0;

	String old_objekt = "";
	String old_tippart = "";
	int old_brodok = 0;
	int old_sifpart = 0;

	String stdateFormat = "dd.MM.yyyy";
	DecimalFormat fm2 = new DecimalFormat("###0.00");
	DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");
	DecimalFormat fcijena = new DecimalFormat("#,###,##0.00");

	// ispis logotipa i podnozja kad se racun ispisuje na obicni papir
	boolean na_obicni_papir = false;

	public Fu06p55(String[] args) {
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// setirati argumente
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tip_za_potpis = Integer.parseInt(args[9]);
		try {
			// args[10] is optional. When it is missing, the index exception is caught and
			// invoice-number mode is used.
			w_datumi = args[10];
		} catch (Exception e1) {
			w_datumi = "";
		}
		// In date mode, args 7 and 8 are date strings bound directly as SQL parameters. Otherwise
		// they must parse as integer invoice numbers. args[9] is always parsed as an int, so fewer
		// than ten arguments throws before the PDF is created.
		if (w_datumi.compareTo("datumi") == 0) {
			w_od_datuma = args[7];
			w_do_datuma = args[8];

		} else {
			w_od_racuna = Integer.parseInt(args[7]);
			w_do_racuna = Integer.parseInt(args[8]);
		}
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		if (Fun.GetChk(con, w_poduzece, "Fu06p55", 1) == 1) {
			na_obicni_papir = true;
		} else {
			na_obicni_papir = false;
		}

		// temp file
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// A unique temp file in pdfDirectory lets concurrent runs avoid writing to the same
			// PDF. If creation fails, the fixed name built at 147 is used.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpathk", "N/A");
		fontpathb = IniXml.opcije.get("fontpathkb", "N/A");
		FUfakturirao = IniXml.opcije.get("FUfakturirao", "N/A");
		// If logoOfset is missing, its "N/A" default makes parseFloat throw NumberFormatException.
		// That exception is not caught inside the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// Margins are in points: left 60, right 48, top 25, bottom 25 on A4.
			document = new Document(PageSize.A4, 60, 48, 25, 25); // L, R, T,
																	// B
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();

			writer.setPageEvent(events);

			document.addAuthor("Northwind d.o.o.");
			document.addCreator("Fu06p55.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
			document.open();

			Report0();
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };

			Fun.run(ppp);

		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ************************************
	// * Odabir (select) izvjestaja0 *
	// ************************************

	private void Report0() throws BMException {
		try {

			// spajanje na bazu
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// urediti uvjet za sql
			String w_uvijet = "";
			String w_sort = "";
			if (w_datumi.compareTo("datumi") == 0) { // ideu datumi
				// In date mode, only rows with POSLPROSTOR = 1 are selected. Invoice-number mode
				// has no such filter.
				w_uvijet = " AND POSLPROSTOR = 1      AND T1.DATUM   BETWEEN ? and ?";
				w_sort = "  ORDER BY T1.DATUM, T1.BRODOK, T1.REDBR ";
			} else { // ide po brojevima racuna
				w_uvijet = "    AND T1.BRODOK   BETWEEN ? and ?";
				w_sort = "  ORDER BY T1.BRODOK, T1.REDBR ";
			}
			// SQL sa spajanjem na tablice TPARTNER i TMJESTO
			String sqlstr = " SELECT t2.sifpart ," + "         t2.nazpart1," + "         t2.nazpart2,"
					+ "         t2.ulpart  ," + "         t2.pdvbroj ," + "         t2.oib     ,"
					+ "         t2.sifmje  ," + "         t2.url     ," + "         t3.nazmje  ," + "         t1.redbr   ,"
					+ "         t1.datum   ," + "         t1.datusl  ," + "         t1.brodok  ," + "         t1.komentar,"
					+ "         t1.prevoznice  ," + "         t1.radni_nalozi," + "         t1.narudzbe," + "         t1.dvo     ,"
					+ "         t1.redbr   ," + "         t1.porez2  ," + "         t1.nazart  ," + "         t1.jm      ,"
					+ "         t1.kolicina," + "         t1.cijena  ," + "         t1.tippart ," + "         t1.time_stamp,"
					+ "         t1.fisbrodok ," + "         t1.poslprostor,       "
					+ "        t1.naplatniuredjaj   " + "    FROM TRACUN   t1,"
					+ "         TPARTNER t2," + "         TMJESTO  t3   "
					+ "   WHERE T1.PODUZECE = ?   " + " AND T1.OJ       = ?"
					+ "   " + " AND T1.GODINA   = ?   " + w_uvijet + "   "
					+ " AND T1.PODUZECE = T2.PODUZECE " + " AND T1.SIFPART  = T2.SIFPART  "
					+ " AND T2.SIFMJE   = T3.SIFMJE   " + " AND T1.KOLICINA <> 0          " + w_sort + "   ";
			// kreiranje preparedstattementa (1004 = scrollable, 1007 = read only)
			PreparedStatement stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_trgovina);
			stmt.setString(3, w_godina);
			if (w_datumi.compareTo("datumi") == 0) {
				stmt.setString(4, w_od_datuma);
				stmt.setString(5, w_do_datuma);
			} else {
				stmt.setInt(4, w_od_racuna);
				stmt.setInt(5, w_do_racuna);
			}
			ResultSet rs = stmt.executeQuery();

			// The statement is scrollable (TYPE_SCROLL_INSENSITIVE), so the first row can be used
			// as an emptiness probe. The cursor is then rewound with beforeFirst. When no row
			// matches, a BMException is thrown before anything is written to the document.
			if (rs.next()) { // dokumenti postoje
				;
			} else {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			}
			rs.beforeFirst();

			// inicijalizacija starih vrijednosti (za prepoznavanje promjene
			// dokumenta)
			old_brodok = 0;
			old_objekt = "";
			old_tippart = "";
			old_sifpart = 0;
			// dohvatiti podatke iz rs-a
			while (rs.next()) {
				wsifpart = Fun.myGetInt(rs, "sifpart");
				wnazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				wnazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				wulpart = Fun.myGetString(rs, "ulpart").trim();
				wsifmje = Fun.myGetInt(rs, "sifmje");
				if (wsifmje == 9999) {
					wnazmje = Fun.myGetString(rs, "url");
				} else {
					wnazmje = Fun.myGetString(rs, "nazmje");
				}
				wpdvbroj = Fun.myGetString(rs, "pdvbroj");
				woib = Fun.myGetString(rs, "oib");
				wredbr = Fun.myGetInt(rs, "redbr");
				// The printed issue date is the formatted date followed by the time from
				// time_stamp.
				wdatum = Fun.FormatDate(Fun.myGetDate(rs, "datum")) + ", " + rs.getTime("time_stamp");
				wdatum_usl = Fun.FormatDate(Fun.myGetDate(rs, "datusl"));
				wdatumh = Fun.myGetDate(rs, "datum");
				wbrodok = Fun.myGetInt(rs, "brodok");
				// The fiscal invoice number has the form fisbrodok/poslprostor/naplatniuredjaj,
				// e.g. "57/1/2".
				wbrodokfis = Fun.myGetInt(rs, "fisbrodok") + "/" + Fun.myGetInt(rs, "poslprostor") + "/"
						+ Fun.myGetInt(rs, "naplatniuredjaj");
				// The payment due date is the document date plus dvo days.
				wdvo = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs, "datum"), Fun.myGetInt(rs, "dvo")));
				wkomentar = Fun.myGetString(rs, "komentar").trim();
				wprevoznice = Fun.myGetString(rs, "prevoznice").trim();
				wradninal = Fun.myGetString(rs, "radni_nalozi").trim();
				wnarudzba = Fun.myGetString(rs, "narudzbe").trim();
				wkomentar = Fun.myGetString(rs, "komentar").trim();
				wnazart = Fun.myGetString(rs, "nazart");
				wjm = Fun.myGetString(rs, "jm");
				wkolicina = Fun.myGetDouble(rs, "kolicina");
				wcijena = Fun.myGetDouble(rs, "cijena");
				wporez2 = Fun.myGetDouble(rs, "porez2");
				wtippart = Fun.myGetString(rs, "tippart");

				// Rows arrive sorted by BRODOK first in both modes, so all items of one invoice
				// are contiguous. A change of BRODOK marks the start of a new invoice. Zero is the
				// sentinel for "no invoice yet".
				if (wbrodok != old_brodok) { // promjena dokumenta

					// ispis podataka na stari dokument
					if (old_brodok != 0) {
						Rep();
						document.newPage();
					}
					Glava();
					// The old_* fields are updated only after Rep has used them. They feed the
					// payment reference printed in Rep.
					old_brodok = wbrodok;
					old_datumh = wdatumh;
					old_tippart = wtippart;
					old_objekt = wobjekt;
					old_sifpart = wsifpart;
				}

				// Stavke sets wiznos and adds it to wukupno, so the tax-base bucketing below must
				// come after this call.
				Stavke();
				// Any rate other than 0 or 13 falls into the third bucket. Its label and rate are
				// chosen in Rep from the document date.
				if (wporez2 == 0) {
					wosnpor0 = wosnpor0 + wiznos;
				} else if (wporez2 == 13) {
					wosnpor13 = wosnpor13 + wiznos;
				} else {
					wosnpor22 = wosnpor22 + wiznos;
				}
			}
			// This closes the last invoice, which the loop never reaches because no further BRODOK
			// change follows it. At least one row is guaranteed by the check above.
			Rep();
			// oslobadjanje memorije
			rs.close();
			stmt.close();

		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			try { con.close(); document.close(); } catch (Exception e1) { }
			throw new BMException(e.toString());
		}
	}

	// ======================================
	// = Zaglavlje računa =
	// ======================================
	private Table getTablePrimatelj() throws BadElementException, DocumentException {
		// This is a two-column 57/43 layout. The recipient text goes in the right column, with an
		// empty left cell in front of it.
		Table datatable = new Table(2);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = { 57, 43 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTable() throws BadElementException, DocumentException {
		// These are the six item columns: Rbr, name, JM, quantity, price, amount. Widths are
		// percentages summing to 101.
		Table datatable = new Table(6);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = { 5, 48, 11, 11, 13, 13 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTable1() throws BadElementException, DocumentException {
		// This is the four-column tax row layout: label, base, "PDV", tax.
		Table datatable = new Table(4);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = { 25, 15, 50, 12 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTable2() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = { 33, 33, 33 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTable23() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = { 33, 33, 33 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void Glava() {
		try {
			// base fonts
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
			// fontovi
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times12 = new Font(wtimes, 12, Font.NORMAL);
			Font times16 = new Font(wtimesb, 12, Font.NORMAL);

			// initialize pdf document
			PdfContentByte cb = writer.getDirectContent();

			// add logo
			float a = (float) 162;
			float b = (float) 100;
			float x = (float) 52;
			float y = (float) 753;
			URL url = this.getClass().getResource("/hr/obradex/fu/fu06p01/logoUM.jpg");
			Image jpeg = Image.getInstance(url);
			jpeg.scaleToFit(a, b);
			// The logo is drawn only for plain-paper output. Preprinted paper is assumed to
			// already carry it.
			if (na_obicni_papir)
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			Table table = getTable();
			Cell cell = null;

			/* podaci o kupcu */
			table = getTablePrimatelj();
			// The large positive offset pushes the customer block down below the logo area.
			table.setOffset(105);
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase(wnazpart1.trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			if (wnazpart2.trim().compareTo("") != 0) {
				table = getTablePrimatelj();
				table.setOffset(-10);
				cell = new Cell(new Phrase("", times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table.addCell(cell);
				cell = new Cell(new Phrase(wnazpart2.trim(), times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table.addCell(cell);
				document.add(table);
			}

			table = getTablePrimatelj();
			table.setOffset(-10);
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase(wulpart.trim(), times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			// The row appears only if OIB or PB is present. OIB takes precedence when both exist.
			if ((wpdvbroj.trim().compareTo("") != 0) || (woib.trim().compareTo("") != 0)) {
				table = getTablePrimatelj();
				table.setOffset(-10);
				if (woib.trim().compareTo("") != 0) {
					cell = new Cell(new Phrase("OIB kupca: " + woib.trim(), times12));
				} else {
					cell = new Cell(new Phrase("PB: " + wpdvbroj.trim(), times12));
				}
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table.addCell(cell);
				document.add(table);
			}

			table = getTablePrimatelj();
			table.setOffset(-10);
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			// Place code 9999 prints the name without the numeric place code. All others get "name
			// code".
			if (wsifmje == 9999) {
				cell = new Cell(new Phrase(wnazmje.trim(), times12));
			} else {
				cell = new Cell(new Phrase((wnazmje.trim() + " " + wsifmje).trim(), times12));
			}
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times16));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			document.add(table);

			/* */
			PdfPTable ptable = getTableZiro();
			ptable.setTotalWidth(300);
			PdfPCell pcell = null;

			pcell = new PdfPCell(new Phrase("R-1", times16));
			pcell.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
			pcell.setBorder(0);
			ptable.addCell(pcell);

			// writeSelectedRows draws at absolute page coordinates (origin bottom-left, y up on
			// A4's 842-point height). These rows do not advance the flowing document content.
			ptable.writeSelectedRows(0, -1, 56, 752, cb); // x, y

			table = getTable();
			table.setOffset(-5);
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			table.addCell(cell);
			document.add(table);

			ptable = getTableZiro();
			ptable.setTotalWidth(300);
			pcell = new PdfPCell(new Phrase("Poreč, " + wdatum, times10));
			pcell.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
			pcell.setBorder(0);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 56, 732, cb); // x, y

			ptable = getTableZiro();
			ptable.setTotalWidth(300);
			pcell = new PdfPCell(new Phrase("Datum obavljene usluge: " + wdatum_usl, times10));
			pcell.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
			pcell.setBorder(0);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 56, 722, cb); // x, y

			// red računa
			table = getTable();
			table.setOffset(-20);
			cell = new Cell(new Phrase("RAČUN br: " + wbrodokfis, times12));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			// rok plačanja
			table = getTable();
			table.setOffset(-22);
			cell = new Cell(new Phrase("Rok plaćanja: " + wdvo, times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			// komentar
			{
				table = getTable();
				table.setOffset(0);
				// Empty comment, work-order and order fields add nothing to the page, so no blank
				// row is produced.
				if (wkomentar.compareTo("") != 0) { // nije prazno
					cell = new Cell(new Phrase(wkomentar, times10));
					cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
					cell.setColspan(6);
					table.addCell(cell);
					document.add(table);
				}
			}
			// radni nalozi
			{
				table = getTable();
				table.setOffset(0);
				if (wradninal.compareTo("") != 0) { // nije prazno
					cell = new Cell(new Phrase("Radni nalozi: " + wradninal, times10));
					cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
					cell.setColspan(6);
					table.addCell(cell);
					document.add(table);
				}
			}
			// narudzbe
			{
				table = getTable();
				table.setOffset(0);
				if (wnarudzba.compareTo("") != 0) { // nije prazno
					cell = new Cell(new Phrase(wnarudzba, times10));
					cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
					cell.setColspan(6);
					table.addCell(cell);
					document.add(table);
				}
			}
			// red naziva stupaca
			table = getTable();
			table.setOffset(5);
			cell = new Cell(new Phrase("Rbr", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new Cell(new Phrase("Naziv robe - usluge", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new Cell(new Phrase("JM", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new Cell(new Phrase("Količina", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new Cell(new Phrase("Cijena", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			cell = new Cell(new Phrase("Iznos", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			table.addCell(cell);
			document.add(table);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ======================================
	// = ispis stavaka racuna =
	// ======================================
	private void Stavke() {
		try {
			// base fonts
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);

			// fontovi
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times5 = new Font(wtimes, 5, Font.NORMAL);
			Table table = getTable();
			// Only item number 1 keeps the default table offset. Later items are pulled up by 6 so
			// that item rows sit tightly under each other.
			if (wredbr != 1) {
				table.setOffset(-6);
			}
			Cell cell = null;
			/* stupci stavke */
			cell = new Cell(new Phrase(Integer.toString(wredbr), times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			// The regex is greedy. It removes everything from the first "METARA" up to the last
			// "KUBNIH" in the name.
			wnazart = wnazart.replaceAll("METARA.+KUBNIH", "");
			// The name is lowercased and then only its first letter is capitalized. The check at
			// 692 therefore matches "Zatezne kamate" regardless of the case stored in the
			// database.
			wnazart = wnazart.toLowerCase();

			if (wnazart.length() > 0) {
				// The length guard avoids substring failing on an empty article name.
				wnazart = wnazart.substring(0, 1).toUpperCase() + wnazart.substring(1);
			}
			cell = new Cell(new Phrase(wnazart, times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			wjm = wjm.replaceAll("tur", "tura");
			wjm = wjm.replaceAll("TUR", "TURA");
			wjm = wjm.toLowerCase();
			// za M3 ispisujem eksponent
			if (wjm.trim().toUpperCase().compareTo("M3") == 0) {
				Phrase ph = new Phrase("m", times10);
				Chunk ch = new Chunk("3", times5);
				ch.setTextRise(5f);
				ph.add(ch);
				cell = new Cell(ph);
			} else {
				cell = new Cell(new Phrase(wjm, times10));
			}
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			// For this item, quantity and price are left blank (two empty cells), but the line
			// amount is still computed and printed.
			if (!wnazart.trim().equals("Zatezne kamate")) {
				cell = new Cell(new Phrase(fiznos.format(wkolicina), times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
				cell = new Cell(new Phrase(fcijena.format(wcijena), times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
			} else {
				cell = new Cell("");
				table.addCell(cell);
				table.addCell(cell);
			}

			// Each line amount is rounded to two decimals before it is summed. The printed total
			// therefore equals the sum of the printed line amounts, not the sum of unrounded
			// products.
			wiznos = Fun.round((wkolicina * wcijena), 2);
			wukupno = wukupno + wiznos;
			cell = new Cell(new Phrase(fiznos.format(wiznos), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			document.add(table);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ======================================
	// = Ispis zaključenog računa =
	// ======================================
	private void Rep() {
		try {
			// base fonts
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);

			// fontovi
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times16 = new Font(wtimesb, 12, Font.NORMAL);
			Font timesz = new Font(wtimesb, 10, Font.NORMAL);
			Font timesc = new Font(wtimesb, 10, Font.NORMAL);

			// ukupni iznos
			Table table = getTable();
			table.setOffset(-2);
			Cell cell = null;
			cell = new Cell(new Phrase("UKUPNO", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setBorder(Rectangle.TOP);
			table.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(wukupno), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			table.addCell(cell);
			document.add(table);

			// osnovica za 0
			table = getTable1();
			table.setOffset(-8);
			cell = new Cell(new Phrase("Porezna osnovica 0%", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(wosnpor0), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			// porez na 0
			cell = new Cell(new Phrase("PDV", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			// The 0% row always prints a zero tax amount.
			cell = new Cell(new Phrase(fiznos.format((long) 0), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			document.add(table);

			// osnovica za 13
			table = getTable1();
			table.setOffset(-8);
			cell = new Cell(new Phrase("Porezna osnovica 13%", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(wosnpor13), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			// porez na 13
			cell = new Cell(new Phrase("PDV", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			wporez13 = wosnpor13 * 0.13;
			cell = new Cell(new Phrase(fiznos.format(wporez13), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			document.add(table);

			/* stopa od 22%, 23% ili 25% ovisno o datumu racuna */
			// osnovica za 22
			table = getTable1();
			table.setOffset(-8);

			// GregorianCalendar months are zero-based, so 7 is the eighth month. Likewise, 2 below
			// is the third month.
			GregorianCalendar gc = new GregorianCalendar(2009, 7, 1);
			Date date_harac = new Date();
			date_harac.setTime(gc.getTimeInMillis());

			gc = new GregorianCalendar(2012, 2, 1);
			Date date_red_harac = new Date();
			date_red_harac.setTime(gc.getTimeInMillis());

			// The standard-rate label and the rate applied at 817 use the same two date
			// thresholds. Both branches must be changed together, or the label will disagree with
			// the amount. For example, a base of 200.00 gives 50.00 at 25%, 46.00 at 23% and 44.00
			// at 22%.
			if (old_datumh.compareTo(date_harac) >= 0) {
				if (old_datumh.compareTo(date_red_harac) >= 0) { // od 1.3.2012
					cell = new Cell(new Phrase("Porezna osnovica 25%", times10));
				} else {
					cell = new Cell(new Phrase("Porezna osnovica 23%", times10));
				}
			} else {
				cell = new Cell(new Phrase("Porezna osnovica 22%", times10));
			}

			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(wosnpor22), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			// porez na 22
			cell = new Cell(new Phrase("PDV", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			if (old_datumh.compareTo(date_harac) >= 0) {
				if (old_datumh.compareTo(date_red_harac) >= 0) { // od 1.3.2012
					wporez22 = wosnpor22 * 0.25;
				} else {
					wporez22 = wosnpor22 * 0.23;
				}
			} else {
				wporez22 = wosnpor22 * 0.22;
			}
			cell = new Cell(new Phrase(fiznos.format(wporez22), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			document.add(table);

			// ukupno za naplatu

			table = getTable();
			table.setOffset(0);
			cell = new Cell(new Phrase("UKUPNO ZA NAPLATU", times16));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(Rectangle.TOP);
			table.addCell(cell);
			// The amount due is the net total plus both computed taxes. For example, a base of
			// 100.00 at 25% plus 0.00 at 13% gives 125.00. The taxes are added as computed and are
			// not rounded first.
			double w_za_naplatu = wukupno + wporez22 + wporez13;
			cell = new Cell(new Phrase(fiznos.format(w_za_naplatu), times16));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.TOP);
			cell.setColspan(2);
			table.addCell(cell);
			document.add(table);

			// slovima za cijeli iznos
			table = getTable();
			table.setOffset(0);
			cell = new Cell(new Phrase("Slovima: " + Fun.Slovima(w_za_naplatu), times10));

			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			// način plaćanja
			table = getTable();
			table.setOffset(-10);
			cell = new Cell(new Phrase("Način plaćanja: (T) Transakcijski račun", times10));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			/* za trgovinu 200 ispisujem napomenu ispod načina plaćanja */
			if (w_trgovina.trim().compareTo("200") == 0) {

				table = getTable();
				table.setOffset(-10);
				cell = new Cell(new Phrase("" + "Stavke označene sa * oslobođene su PDV-a na temeljem članka 33. stavak 3 Zakona o PDV-u",
						times10));
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setColspan(6);
				table.addCell(cell);
				document.add(table);

				table = getTable();
				table.setOffset(-10);
				cell = new Cell(new Phrase("(NN 73/13).", times10));
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setColspan(6);
				table.addCell(cell);
				document.add(table);
			}

			// poziv na broj
			table = getTable();
			table.setOffset(-10);
			Phrase p1 = new Phrase("U prostoru poziv na broj upišite  ", times10);
			Chunk c1 = null;
			// The reference is sifpart-brodok when there is no partner type. Otherwise it is
			// tippart-sifpart-brodok, e.g. "K-125-3400".
			if (old_tippart.trim().compareTo("") == 0) { // nema tippart
																// statusa, ide
																// sa sifpart
				c1 = new Chunk(old_sifpart + "-" + old_brodok, times10);
			} else {
				c1 = new Chunk(old_tippart + "-" + old_sifpart + "-" + old_brodok, times10);
			}
			p1.add(c1);
			cell = new Cell(p1);
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			// komentar za pravnu regulativu
			table = getTable();
			table.setOffset(-5);
			cell = new Cell(new Phrase("U slučaju ne ispunjenja dospjele novčane obveze vjerovnik kao izdavatelj računa može zatražiti određivanje ovrhe na temelju računa kao vjerodostojne isprave. čl.31 st.3 OZ (NN 93/14).",
					times10));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setLeading(12f);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-5);
			cell = new Cell(new Phrase("Eventualne prigovore na račun ili uslugu  možete podnijeti pisanim putem e-mailom na: prigovori@primjer.example, telefaxom na broj 01/555-0100 ili poštom na adresu Primjer d.o.o., Primjerna ulica 1, 10000 Zagreb. (čl.10 Zakona o zaštiti potrošača, NN 41/14).",
					times10));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setLeading(12f);
			table.addCell(cell);
			document.add(table);

			// uslugu fakturirao
			table = getTable2();
			table.setOffset(10);
			cell = new Cell(new Phrase("Fakturirala:", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);

			// ime fakturista
			table = getTable2();
			table.setOffset(-8);
			// The signature type 5 selects a different biller name and, at 1004, the matching
			// signature image.
			if (w_tip_za_potpis == 5) {
				cell = new Cell(new Phrase("Marija Horvat", times10));
				cell = new Cell(new Phrase("Ivana Kovač", times10));

			} else {
				cell = new Cell(new Phrase("Petra Babić", times10));
			}
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);

			table = getTable2();
			table.setOffset(12);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("Direktor:", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);

			// ime direktora
			table = getTable2();
			table.setOffset(-8);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("Ivan Novak, dipl.ing.", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);
			// pomak za potpis direktora
			table = getTable2();
			// The negative offset pulls the following content up, so the signature images overlay
			// the name rows above.
			table.setOffset(-65);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			document.add(table);

			// *********************** dno ********************
			PdfContentByte cb = writer.getDirectContent();

			// samo potpisi
			PdfPTable ptable = getTablePotpisi();
			ptable.setTotalWidth(300);
			PdfPCell pcell = null;

			Image jpeg = null;
			if (w_tip_za_potpis == 5) {
				jpeg = Image.getInstance("resources/potpis_ivana.jpg");
			} else {
				jpeg = Image.getInstance("resources/potpis_petra.jpg");
			}

			jpeg.scaleToFit(80, 55);

			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
			pcell.setBorder(0);
			pcell.setIndent(-10);
			ptable.addCell(pcell);

			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleAbsoluteHeight(1);
			jpeg.scaleAbsoluteWidth(1);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
			pcell.setBorder(0);
			ptable.addCell(pcell);

			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleAbsoluteHeight(1);
			jpeg.scaleAbsoluteWidth(1);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
			pcell.setBorder(0);
			ptable.addCell(pcell);

			document.add(ptable);

			// potpis direktora
			ptable = getTablePotpisi();
			ptable.setTotalWidth(300);

			table = getTable2();
			table.setOffset(-25);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);

			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleToFit(1, 1);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
			pcell.setBorder(0);

			ptable.addCell(pcell);

			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleToFit(1, 1);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
			pcell.setBorder(0);
			ptable.addCell(pcell);

			jpeg = Image.getInstance("resources/potpis_novak.jpg");
			jpeg.scaleAbsoluteWidth(115);
			jpeg.scaleAbsoluteHeight(35);
			pcell = new PdfPCell(jpeg);

			pcell.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
			pcell.setBorder(0);
			pcell.setIndent(40);
			ptable.addCell(pcell);

			document.add(ptable);

			table = getTable2();
			table.setOffset(-16);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);

			// pecat
			ptable = getTablePotpisi();
			ptable.setTotalWidth(300);

			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleToFit(1, 1);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
			pcell.setBorder(0);
			ptable.addCell(pcell);

			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleToFit(1, 1);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
			pcell.setBorder(0);
			ptable.addCell(pcell);

			jpeg = Image.getInstance("resources/potpis_pecat.jpg");
			jpeg.scaleAbsoluteWidth(115);
			jpeg.scaleAbsoluteHeight(40);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
			pcell.setBorder(0);
			pcell.setIndent(40);

			ptable.addCell(pcell);

			document.add(ptable);

			table = getTable23();
			table.setOffset(-65);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("_____________________", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);

			jpeg = Image.getInstance("resources/potpisi_dno.jpg");
			jpeg.scaleToFit(500, 75);

			// As with the logo, the bottom image is drawn only for plain-paper output.
			if (na_obicni_papir)
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 48.7f, 25f);
			/* ziro racun */
			PdfPTable pttable = getTableZiro();
			pttable.setTotalWidth(300);
			pcell = null;

			String ziro_racun = "IBAN: HR0000000000000000000";
			pcell = new PdfPCell(new Phrase(ziro_racun, timesz));
			pcell.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
			pcell.setBorder(0);
			pttable.addCell(pcell);

			pttable = getTableZiro();
			pttable.setTotalWidth(200);
			pcell = null;

			pcell = new PdfPCell(new Phrase("", timesc));
			pcell.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
			pcell.setBorder(0);
			pttable.addCell(pcell);
			pttable.writeSelectedRows(0, -1, 50, 33, cb); // x, y

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// oslobadjanje varijabli od ukupno

			wporez22 = 0;
			wosnpor22 = 0;
			wporez13 = 0;
			wosnpor13 = 0;
			wosnpor0 = 0;
			wukupno = 0;
		}
	}

	private PdfPTable getTableZiro() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(1);
		float headerwidths[] = { 100 }; // percentage

		datatable.setWidths(headerwidths);
		return datatable;
	}

	private PdfPTable getTablePotpisi() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(3);
		float headerwidths[] = { 33, 33, 33 }; // percentage
		datatable.setWidths(headerwidths);

		return datatable;
	}

	/**
	 * Page events put a tiny size-4 text, centered at x 24, y 4, at the bottom of every page.
	 */
	public static class MyPageEventsA4racuni extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// The footer font is created once on open and reused for every page end.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {

			cb.beginText();
			String potpis = "Northwind Software";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 4, 0);

			cb.endText();

		}

		public void onCloseDocument(PdfWriter writer, Document document) {

		}
	}

	public static void main(String[] args) {
		try {

			Fu06p55 myprg = new Fu06p55(args);

			try {
				myprg.wait(100);
			} catch (Exception e) {
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

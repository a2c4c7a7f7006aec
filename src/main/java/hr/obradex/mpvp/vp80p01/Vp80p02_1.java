/*
 * Builds a landscape PDF that lists, for each output-invoice posting scheme, every invoice row and
 * the amount each scheme line yields for it. main loads the options, picks a unique temporary
 * file, opens the document and runs Report0, which does all querying and layout. For every result
 * row, Report0 first copies the invoice amounts into the Ir_ fields with citaj_iznose. It then
 * gets the line's amount from racunaj_formulu, which also adds it to ws_dug or ws_pot. When the
 * scheme code changes, ukupno prints and zeroes those running totals, so it must run before the
 * new scheme's first row is added.
 */
package hr.obradex.mpvp.vp80p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import org.nfunk.jep.JEP;

/**
 * Listanje shema po IR-ama: for each posting scheme of the range (tshema_gk, ozkni 2) the output
 * invoices of the IR book (tira) in the period that use it, with the amount of every account of the
 * scheme by its formula over the invoice's bases and taxes (the variables of Vp80p01_5's test),
 * debit or credit by the row's oznaka, and the scheme's totals.
 */
public class Vp80p02_1 {

	  Document   document = null;
	  PdfWriter  writer;

	  public String databaseDirectory="";
	  public String sNameOfPdf	    ="";
	  public String acrobatpath     ="";
	  public String pdfDirectory	="";
	  public String  dbDriver			="";
	  public String  dbUrl				="";
	  public String  dbUser				="";
	  public String  dbPassword		="";
	  public String  logoOfset			="";
	  public String  fontpath			="";
	  public float   F_logoOfset      = 0;
	  public  Connection con;

	  public String naziv_liste="Sheme po IR-ama ";

	  /**
	   * These hold the amounts of the current result row only. citaj_iznose overwrites them on
	   * every row, and racunaj_formulu reads them as formula variables.
	   */
	  double Ir_ukupno         = 0;
	  double Ir_Osnovica_25    = 0;
	  double Ir_Osnovica_22_23 = 0;
	  double Ir_Osnovica_10    = 0;
	  double Ir_Osnovica_0     = 0;
	  double Ir_Pdv_25         = 0;
	  double Ir_Pdv_23         = 0;
	  double Ir_Pdv_22         = 0;
	  double Ir_Pdv_10         = 0;
	  double Ir_neporizvoz     = 0;
	  double Ir_neporostalo    = 0;
	  double Ir_neoporez       = 0;

	  String w_poduzece	 = "0";
	  String w_godina	 = "0";
	  /**
	   * Running debit and credit of the scheme being printed. racunaj_formulu adds to them, and
	   * ukupno prints them and resets them to zero.
	   */
	  double ws_dug 		= 0;
	  double ws_pot 		= 0;

	  int wshemaod = 0;
	  int wshemado = 0;
	  java.sql.Date wdatumod;
	  java.sql.Date wdatumdo;

	  /**
	   * Only the first PageHead call places the title at F_logoOfset; later pages use a fixed
	   * offset.
	   */
	  boolean prvi_prolaz  = true;

	  public void main(String argv[]){
		try {
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

		// The fallback name is used only if createTempFile below fails.
		sNameOfPdf	=  pdfDirectory + naziv_liste +".pdf";
		try {
			File pdffile1 = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory));
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath  = IniXml.opcije.get("fontpath", "N/A");
		// This parse is outside any try, so a non-numeric logoOfset ends main before the PDF
		// exists.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			document = new Document(PageSize.A4.rotate(), 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Vp.java ver. 1.00");
			document.addSubject("Listanje shema po IR-ama");
			document.open();
			// Report0 catches its own exceptions, so the document is still closed and passed to
			// Fun.run after a failed query.
			Report0(argv);
			document.close();
			try {
				con.close();
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String ppp[] = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	  }

  /**
   * argv[7] and argv[8] are the scheme range, and argv[9] and argv[10] the invoice dates in
   * dd?MM?yyyy form. argv[11] "1" gives each scheme its own page, argv[12] chooses the year filter
   * and argv[13] the sort.
   */
  private void Report0(String argv[]){
	try {
		w_poduzece  = argv[0];
		w_godina    = argv[4];
		wshemaod    = Integer.parseInt(argv[7].trim());
		wshemado    = Integer.parseInt(argv[8].trim());
		wdatumod    = datum(argv[9]);
		wdatumdo    = datum(argv[10]);

		// godina prijave ili sve do nje
		String w_filter = argv[12].compareTo("1")==0 ? " and t1.godina = ?" : " and t1.godina <= ?";
		// With "1" the invoices in a scheme are sorted by invoice date and then IR number,
		// otherwise by IR number only. redbr keeps the lines of one scheme in their order within
		// each invoice.
		String w_order_by = argv[13].compareTo("1")==0 ? " order by t1.sifras, t1.datfak, t1.redbri, t3.redbr" : " order by t1.sifras, t1.redbri, t3.redbr";

		try {
			Class.forName(dbDriver).newInstance();
			con	= DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour10  = new Font(wtimes, 10, Font.NORMAL);
		Font cour10b = new Font(wtimes, 10, Font.BOLD);

		// The inner join pairs each invoice with every line of its scheme in the same company and
		// year, so an invoice with a three-line scheme gives three result rows. The left join
		// keeps invoices without a partner record.
		String strsql = "select t1.redbri, t1.sifpart, t2.nazpart1, to_char(t1.datfak,'dd-MM-yyyy') as datfak,"
			+ " t1.sifras, t1.iznos, t1.t25osnov, t1.cl15osnov, t1.t23osnov, t1.t10osnov, t1.nulaosn,"
			+ " t1.t25porez, t1.t23porez, t1.cl15porez, t1.t10porez, t1.neizvoz, t1.neostalo, t1.netuzem, t1.neoporez,"
			+ " t3.konto, t3.oznaka, t3.formula, t3.nazivs"
			+ " from tira t1"
			+ " left join tpartner t2 on t1.poduzece = t2.poduzece and t1.sifpart = t2.sifpart"
			+ " join tshema_gk t3 on t1.poduzece = t3.poduzece and t1.godina = t3.godina and t1.sifras = t3.sifras"
			+ " where t1.poduzece = ? and t1.autogk = 0"
			+ " and t1.datfak between ? and ?"
			+ " and t3.ozkni = 2"
			+ " and t1.sifras between ? and ?"
			+ w_filter + w_order_by;
		Fun.MyDebug(strsql);
		PreparedStatement stmt = con.prepareStatement(strsql);
		// The year is bound last because the chosen year filter is appended after the other
		// conditions.
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setDate(2, wdatumod);
		stmt.setDate(3, wdatumdo);
		stmt.setInt(4, wshemaod);
		stmt.setInt(5, wshemado);
		stmt.setInt(6, Integer.parseInt(w_godina.trim()));
		ResultSet rs = stmt.executeQuery();

		DecimalFormat  fiznos   = new DecimalFormat("###,###,##0.00");
		PageHead(argv);
		// The sentinel -1 makes the first row open a scheme heading without printing totals before
		// it.
		int w_sifras = -1;
		while(rs.next()) {
			if (Fun.myGetInt(rs, "sifras") != w_sifras) {
				// The previous scheme's totals are printed before the next heading, so they
				// reflect only that scheme's rows.
				if (w_sifras != -1) {
					ukupno(argv, "Ukupno shema " + w_sifras, cour10);
					// A "1" in argv[11] starts each following scheme on a fresh page with its own
					// head.
					if (argv[11].compareTo("1")==0) {
						document.newPage();
						PageHead(argv);
					}
				}
				w_sifras = Fun.myGetInt(rs, "sifras");
				Table shema = getTable();
				shema.setOffset(5f);
				// The heading spans all seven columns of the row table.
				Cell cell = cell("Shema " + w_sifras + " " + Fun.myGetString(rs, "nazivs").trim(), cour10b, Element.ALIGN_LEFT);
				cell.setColspan(7);
				shema.addCell(cell);
				document.add(shema);
			}
			// The amounts must be loaded before the formula is evaluated, since racunaj_formulu
			// reads them from these fields.
			citaj_iznose(rs);
			double w_iznos = racunaj_formulu(rs);
			int w_oznaka = Fun.myGetInt(rs, "oznaka");

			Table datatable = getTable();
			datatable.setOffset(0f);
			datatable.addCell(cell(Fun.myGetInt(rs, "redbri")+"", cour10, Element.ALIGN_RIGHT));
			datatable.addCell(cell(Fun.myGetInt(rs, "sifpart")+" " + Fun.myGetString(rs, "nazpart1").trim(), cour10, Element.ALIGN_LEFT));
			datatable.addCell(cell(Fun.myGetString(rs, "datfak"), cour10, Element.ALIGN_CENTER));
			// oznaka 1 puts the amount under debit and any other value under credit, the same
			// split racunaj_formulu uses for the totals. An oznaka of 2 with 125.00 shows "0" and
			// "125.00".
			datatable.addCell(cell(w_oznaka == 1 ? fiznos.format(w_iznos) : "0", cour10, Element.ALIGN_RIGHT));
			datatable.addCell(cell(w_oznaka == 1 ? "0" : fiznos.format(w_iznos), cour10, Element.ALIGN_RIGHT));
			datatable.addCell(cell(Fun.myGetString(rs, "konto"), cour10, Element.ALIGN_LEFT));
			datatable.addCell(cell(w_sifras+"", cour10, Element.ALIGN_RIGHT));
			// The second argument asks whether the table fits with 5 extra points to spare. If
			// not, a new page with a head is started first.
			if( !writer.fitsPage(datatable,5)) {
				document.newPage();
				PageHead(argv);
			}
			document.add(datatable);
		}
		// The last scheme's totals come after the loop; with no rows nothing is printed.
		if (w_sifras != -1) ukupno(argv, "Ukupno shema " + w_sifras, cour10);

		rs.close();
		stmt.close();
	} catch (Exception e) {
		e.printStackTrace();
	}
  }

  /** The debit and credit totals of a scheme; they start again at zero. */
  private void ukupno(String argv[], String opis, Font cour10) throws DocumentException {
	// The pattern groups thousands, so 1234567.5 prints as 1,234,567.50 in a locale that uses
	// these separators.
	DecimalFormat  fiznos   = new DecimalFormat("###,###,##0.00");
	Table datatable = getTable();
	datatable.setOffset(0f);
	Cell cell = cell(opis, cour10, Element.ALIGN_RIGHT);
	cell.setColspan(3);
	// Border 1 is the top edge, drawing a rule above the totals.
	cell.setBorder(1);
	datatable.addCell(cell);
	cell = cell(fiznos.format(ws_dug), cour10, Element.ALIGN_RIGHT);
	cell.setBorder(1);
	datatable.addCell(cell);
	cell = cell(fiznos.format(ws_pot), cour10, Element.ALIGN_RIGHT);
	cell.setBorder(1);
	datatable.addCell(cell);
	cell = cell("", cour10, Element.ALIGN_RIGHT);
	cell.setColspan(2);
	cell.setBorder(1);
	datatable.addCell(cell);
	if( !writer.fitsPage(datatable)) {
		document.newPage();
		PageHead(argv);
	}
	document.add(datatable);
	// The totals are zeroed only after they are printed, so the next scheme starts from zero.
	ws_dug = 0;
	ws_pot = 0;
  }

  /** The amounts of the invoice row, under the names the formulas use (as Vp80p01_5 reads them). */
  private void citaj_iznose(ResultSet rs) {
	Ir_ukupno         = Fun.myGetDouble(rs, "iznos");
	Ir_Osnovica_25    = Fun.myGetDouble(rs, "t25osnov");
	// Two columns are added into one variable; for example, 100 and 50 give Ir_Osnovica_22_23 =
	// 150.
	Ir_Osnovica_22_23 = Fun.myGetDouble(rs, "cl15osnov") + Fun.myGetDouble(rs, "t23osnov");
	Ir_Osnovica_10    = Fun.myGetDouble(rs, "t10osnov");
	Ir_Osnovica_0     = Fun.myGetDouble(rs, "nulaosn");
	Ir_Pdv_25         = Fun.myGetDouble(rs, "t25porez");
	Ir_Pdv_23         = Fun.myGetDouble(rs, "t23porez");
	Ir_Pdv_22         = Fun.myGetDouble(rs, "cl15porez");
	Ir_Pdv_10         = Fun.myGetDouble(rs, "t10porez");
	Ir_neporizvoz     = Fun.myGetDouble(rs, "neizvoz");
	// neostalo and netuzem are likewise added together into one variable.
	Ir_neporostalo    = Fun.myGetDouble(rs, "neostalo") + Fun.myGetDouble(rs, "netuzem");
	Ir_neoporez       = Fun.myGetDouble(rs, "neoporez");
  }

  /**
   * Takes the day from positions 0–1, the month from 3–4 and the year from 6 onward. Short text
   * throws StringIndexOutOfBoundsException, and non-numeric parts make Date.valueOf throw.
   */
  static java.sql.Date datum(String ddd) {
	ddd = ddd.trim();
	return java.sql.Date.valueOf(ddd.substring(6) + "-" + ddd.substring(3,5) + "-" + ddd.substring(0,2));
  }

  private static Cell cell(String text, Font font, int align) throws BadElementException {
	Cell cell = new Cell(new Phrase(text, font));
	cell.setHorizontalAlignment(align);
	return cell;
  }

  private Table getTable() throws BadElementException, DocumentException {
	Table datatable = new Table(7);
	datatable.setPadding(0);
	datatable.setSpacing(2.5f);
	// These widths add up to 100, so each one is the column's share of the full width in percent.
	float[] headerwidths = {6, 42, 10, 15 ,15, 8, 4};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
  }

  private Table getTableNaslov() throws BadElementException, DocumentException{
	Table datatable = new Table(1);
	datatable.setPadding(1);
	datatable.setSpacing(0f);
	datatable.setOffset(F_logoOfset);
	float[] headerwidths = {100};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
	return datatable;
  }

  private void naslov(String text, Font font, float offset) throws DocumentException {
	Table tablenaslov = getTableNaslov();
	tablenaslov.addCell(cell(text, font, Element.ALIGN_CENTER));
	// Setting the offset after getTableNaslov replaces the F_logoOfset that getTableNaslov
	// applied.
	tablenaslov.setOffset(offset);
	document.add(tablenaslov);
  }

  private void PageHead(String argv[]) {
	try {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
		Font cour10b  = new Font(wtimes, 10, Font.BOLD);
		Font cour12  = new Font(wtimes, 12, Font.NORMAL);

		// Later pages use -50 to pull the title up.
		naslov("Sheme po izlaznim fakturama", cour_naslov_b, prvi_prolaz ? F_logoOfset : -50);
		prvi_prolaz = false;
		naslov("Od sheme "+ argv[7]+" do "+argv[8], cour12, -8);
		naslov("Od datuma fakture "+ argv[9]+" do "+argv[10], cour12, -8);
		naslov(argv[12].compareTo("1")==0 ? "Podaci iz godine prijave " : "Podaci iz svih godina ", cour12, -8);

		Table zagtable1 = getTable();
		zagtable1.setOffset(5);
		String[] naslovi = { "Br. IR-a", "Šifra- naziv partnera", "Datum fakture", "Iznos dugovni", "Iznos potrazni", "Konto", "Šema" };
		int[] poravnanje = { Element.ALIGN_CENTER, Element.ALIGN_CENTER, Element.ALIGN_CENTER, Element.ALIGN_RIGHT,
				Element.ALIGN_RIGHT, Element.ALIGN_LEFT, Element.ALIGN_RIGHT };
		for (int k = 0; k < naslovi.length; k++) {
			Cell cellz = cell(naslovi[k], cour10b, poravnanje[k]);
			// Border 2 is the bottom edge, drawing a rule under the column headers.
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
		}
		document.add(zagtable1);
	} catch (Exception e) {
		e.printStackTrace();
	}
  }

 /**
  * Evaluates the row's formula from tshema_gk against the invoice's amounts with a fresh parser,
  * and adds the result to debit (oznaka 1) or credit. An empty formula or an error gives 0.
  */
 private double racunaj_formulu(ResultSet rs_formule) {
	double result = 0;
	try {
		// A new parser for every row keeps assignments and variables from one formula out of the
		// next.
		JEP parser = new JEP();
		parser.addStandardFunctions();
		parser.addStandardConstants();
		parser.addVariable("Ir_ukupno",         Ir_ukupno);
		parser.addVariable("Ir_Osnovica_25",    Ir_Osnovica_25);
		parser.addVariable("Ir_Osnovica_22_23", Ir_Osnovica_22_23);
		parser.addVariable("Ir_Osnovica_10",    Ir_Osnovica_10);
		parser.addVariable("Ir_Osnovica_0",     Ir_Osnovica_0);
		parser.addVariable("Ir_Pdv_25",         Ir_Pdv_25);
		parser.addVariable("Ir_Pdv_23",         Ir_Pdv_23);
		parser.addVariable("Ir_Pdv_22",         Ir_Pdv_22);
		parser.addVariable("Ir_Pdv_10",         Ir_Pdv_10);
		parser.addVariable("Ir_neporizvoz",     Ir_neporizvoz);
		parser.addVariable("Ir_neporostalo",    Ir_neporostalo);
		parser.addVariable("Ir_neoporez",       Ir_neoporez);
		// Assignments and names not declared above are allowed, so parsing does not reject them.
		parser.setAllowAssignment(true);
		parser.setAllowUndeclared(true);

		String formula = Fun.myGetString(rs_formule, "formula");
		if (formula.trim().length() > 0) {
			parser.parseExpression(formula);
			// A syntax error becomes a BMException, which the catch below prints. The method then
			// returns 0 and the totals are left unchanged.
			if(parser.hasError()) {
				throw new BMException(Fun.Convert("Gre{ka u sintaksi formule\n" +
					"formula       = " + formula + "\n" +
					"opis gre{ke = " + parser.getErrorInfo()));
			}
			// The value is converted through its text form, so a result that is not a plain number
			// throws NumberFormatException and is caught like any other error.
			result = Double.parseDouble(parser.getValueAsObject().toString());
			if (rs_formule.getInt("oznaka") == 1)
				ws_dug += result;
			else
				ws_pot += result;
		}
	} catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		System.out.println(Fun.Convert("Greška kod izračuna formula!!!"));
	}
	return result;
 }
}

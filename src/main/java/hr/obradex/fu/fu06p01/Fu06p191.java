/*
 * Builds a batch of service invoices as one PDF. The constructor reads settings from IniXml and
 * eleven command-line arguments, opens an A4 iText document on a temp file, and calls Report0.
 * Report0 opens the JDBC connection and queries invoice lines joined with partner, place and
 * night-count tables. It walks the rows in document and line order: on each change of document
 * number it closes the previous invoice with Rep and a new page, then starts the next one with
 * Glava, and every row goes through Stavke. These methods share instance fields: the current row's
 * values, the old_* values of the invoice being closed, and per-invoice totals that Stavke and
 * Report0 build up and Rep prints and clears.
 */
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

/**
 * All report state lives in instance fields shared by the rendering methods, and the constructor
 * runs the whole report.
 */
public class Fu06p191 {

	/**
	 * Created and opened in the constructor before Report0 runs. Glava, Stavke and Rep all add to
	 * this same document, so they only work between open() and close().
	 */
	Document document = null;
	/**
	 * Bound to document and the output file. Its direct content is used for the absolutely
	 * positioned logo, heading lines and bottom image.
	 */
	PdfWriter writer;

	/**
	 * sNameOfPdf starts as pdfDirectory plus the list name and is replaced by a unique temp-file
	 * path when that file can be created.
	 */
	String 	databaseDirectory = "",   
			sNameOfPdf = "",
			acrobatpath = "",
			pdfDirectory = "";

	String  dbDriver = "",
			dbUrl = "",
			dbUser = "",
			dbPassword = "",
			dateFormat = "";

	String  logoFile = "",
			logoX = "",
			logoY = "",
			logoposX = "",
			logoposY = "",
			logoposXr = "",
			logoposYr = "",
			logoOfset = "",
			fontpath = "",
			fontpathb = "",
			FUfakturirao = "";
	
	
	
	/**
	 * Parsed from the logoOfset setting in the constructor.
	 */
	float 	F_logoOfset = 0;

	/**
	 * Opened in Report0 and closed by the constructor once the document is closed.
	 */
	Connection	con;
	
	// PARAMETRI
	String 	naziv_liste = "Racun_";
	/**
	 * Raw command-line values. w_poduzece, w_trgovina and w_godina are parsed to integers for the
	 * query, and w_trgovina is bound to the OJ column.
	 */
	String 	w_poduzece = "0", 
			w_nivo = "0", 
			w_skladiste = "0", 
			w_trgovina = "0", 
			w_godina = "0", 
			w_status = "0", 
			w_operater = "0", 
			w_sqlwhere = "";

	/**
	 * Per-row integers read in Report0, plus the selection limits: w_od_racuna to w_do_racuna is
	 * the document-number range, and w_broobr/w_broobrdo is the optional broobr filter.
	 */
	int  	wsifart = 0, 
			wredbr = 0, 
			wbrodok = 0,
			w_od_racuna = 0,
			w_do_racuna = 0,
			wsifpart = 0,
			wkupac = 0,
			wsifmje = 0,
			w_broobr = 0,
			w_broobrdo = 0;
	
	/**
	 * Text values of the current row, overwritten on every row. Glava prints those of the first
	 * row of each invoice.
	 */
	String  wnazart = "", 
			wjm = "", 
			wdvo = "",
			wnazpart1 = "", 
			wnazpart2 = "", 
			wulpart = "",
			wnazmje = "", 
			wpdvbroj = "",
			woib = "",
			wdatum = "",
			wdatum_usl = "",
			wkomentar = "",
			wobjekt = "",
			wtippart = "",
			wbrodokfis = "";
	
	/**
	 * Date of the current row, copied to old_datumh when a new invoice starts.
	 */
	Date   wdatumh = null;
	/**
	 * Date of the invoice being finished. Rep picks the third tax bucket's rate and label from it.
	 */
	Date   old_datumh = null;
	
	double 	wkolicina = 0 ,
			wcijena = 0,
			wporez2 = 0,
			wiznos = 0,
			wukupno = 0,
			wosnpor0 = 0,
			wosnpor13 = 0,
			wosnpor22 = 0,
			wporez0 = 0,
			wporez13 = 0,
			wporez22 = 0,
			wbroj_nocenja = 0,
			wbroj_nocenja_ac_app = 0,
			ws750 = 0,
			ws1100 = 0,
			wsn120 = 0,
			wsn240 = 0,
			wsn750 = 0,
			wsn1100 = 0;
	
	String old_objekt = "", 
			old_tippart = "";

	/**
	 * Values of the invoice currently open, captured at its first row. Rep uses them after Report0
	 * has already loaded the next invoice's row into the w* fields.
	 */
	int old_brodok = 0,
		old_sifpart = 0,
		old_litara = 0,
		old_litaran = 0,
		mjeobr1 = 0,
		mjeobr2 = 0,
		old_mjeobr1 = 0,
		old_mjeobr2 = 0,
		wuku_vol_kante = 0,
		wuku_vol_kanten = 0;
	
	/**
	 * Set in the constructor from the company check. The logo and the bottom image are drawn only
	 * when it is true.
	 */
	boolean na_obicni_papir = false;
	
	
	String stdateFormat = "dd.MM.yyyy";
	
	/**
	 * fiznos and fcijena group thousands and keep two decimals, e.g. 1234567.891 gives
	 * 1,234,567.89 with separators from the default locale. fkomada prints whole numbers.
	 */
	DecimalFormat	fm2 = new DecimalFormat("###0.00"), 
					fiznos = new DecimalFormat("#,###,##0.00"), 
					fcijena = new DecimalFormat("#,###,##0.00"), 
					fkomada = new DecimalFormat("####0"); 

	//-------------------------------------------------------------------------------------
	//----------------    konstruktor objekta
	//-------------------------------------------------------------------------------------
	public Fu06p191(String[] args) {
		
		//-------------------------------------------
		//----- opcije iz XML-a
		//----- opcije su u IniXml.opcije
		//-------------------------------------------
		try {
			// Loads settings into IniXml.opcije. A failure is only printed, and construction goes
			// on to the lookups below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Exactly eleven positional arguments are read. Fewer throws
		// ArrayIndexOutOfBoundsException, and arguments 7 to 10 must be integers or parseInt
		// throws, in both cases before any PDF is opened.
		w_poduzece       = args[0];
		w_nivo           = args[1];
		w_skladiste      = args[2];
		w_trgovina       = args[3];
		w_godina         = args[4];
		w_status         = args[5];
		w_operater       = args[6];
		w_od_racuna      = Integer.parseInt(args[7]);
		w_do_racuna      = Integer.parseInt(args[8]);
		w_broobr      	 = Integer.parseInt(args[9]);
		w_broobrdo       = Integer.parseInt(args[10]);
		
		// Fallback name, kept if the temp file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3   = new File(pdfDirectory);
		File pdffile1  = new File(naziv_liste);
		try {
			// createTempFile adds a unique part between the prefix and .pdf inside pdfDirectory,
			// so repeated runs write separate files.
			pdffile1  = File.createTempFile(naziv_liste, ".pdf", pdffile3);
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
		
		// The font paths come from the keys fontpathk and fontpathkb.
		fontpath = IniXml.opcije.get("fontpathk", "N/A");
		fontpathb = IniXml.opcije.get("fontpathkb", "N/A");

		FUfakturirao = IniXml.opcije.get("FUfakturirao", "N/A");
		
		// logoOfset has no numeric default. A missing key yields N/A and parseFloat throws
		// NumberFormatException, ending construction before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		
		try {

			//-------------------------------------------
			//----- ispis na obican papir, PROVJERA i PRIPREMA
			//----- postavke poduzeca -> check
			//-------------------------------------------

			if (Fun.GetChk(con, w_poduzece, "Fu06p191", 1)==1) { 
				na_obicni_papir = true;
			} else {
				na_obicni_papir = false;
			}
			
			
			// A4 page with margins of 60 left, 48 right, 25 top and 25 bottom points.
			document = new Document(PageSize.A4, 60, 48, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			
			MyPageEventsA4racuni events = new MyPageEventsA4racuni();
			// Registered before open() so that onOpenDocument runs and prepares the footer font.
			writer.setPageEvent(events);

			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Fu06p01.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");

			// Must be open before Report0 adds content. It is closed afterwards so the file is
			// complete before its path is passed to Fun.run.
			document.open();

			Report0();

			document.close();
			
			try { 
				// con is opened inside Report0, so it can only be closed after the report has run.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}    

			//-------------------------------------------
			//----- Show pdf
			//-------------------------------------------

			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
			
		} catch(BMException ep) {
			// A BMException, such as the no-data message from Report0, is shown in a dialog. Other
			// exceptions are only printed.
			Fun.ErrDialog(null, ep.getMessage()); 
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	// Podaci
	@SuppressWarnings("static-access")
	private void Report0() throws BMException {
		
		try {

			//--------------------------------------------
			// Connect to database
			//--------------------------------------------
			try {
				String  databaseDriverName = dbDriver;
				// Instantiating the driver class registers it with DriverManager. A connection
				// failure is only printed, and prepareStatement below then throws, which the outer
				// catch wraps in a BMException.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}    

			String where_broobr = "";
			// Builds the optional broobr filter. For example, 5 and 0 give "t1.broobr = 5", 5 and
			// 8 give "between 5 and 8", and w_broobr 0 adds no condition.
			if (w_broobr != 0) {
				if (w_broobrdo == 0) {
					where_broobr = " AND t1.broobr = " + w_broobr;
				} else {
					where_broobr = " AND t1.broobr between " + w_broobr + " and " + w_broobrdo;
				}
			}
			
			// t2 is the partner on the invoice line, t5 is the partner that t2.vlapart points to
			// (its name, address, OIB and place head the invoice), t3 gives t5's place name, and
			// t4 gives the night counts.
			String sqlstr =   " SELECT t5.sifpart ,       " + 
		                      " 		t2.sifpart as kupac, " +
		                      " 		t2.vlapart , " +
		                      " 		t5.nazpart1, " +
		                      " 		t5.nazpart2, " +
		                      " 		t5.ulpart  , " +
		                      " 		t5.pdvbroj , " +
		                      " 		t5.oib     , " +
		                      " 		t5.sifmje  , " +
		                      " 		t5.url     , " +
		                      " 		t4.broj_nocenja, " +
		                      " 		t4.broj_nocenja_ac_app, " +
		                      " 		t3.nazmje  , " +
		                      " 		t1.redbr   , " +
		                      " 		t1.datum   , " +
		                      " 		t1.datusl  , " +
		                      " 		t1.brodok  , " +
		                      " 		t1.komentar, " +
		                      " 		t1.dvo     , " +
		                      " 		t1.redbr   , " +
		                      " 		t1.porez2  , " +
		                      " 		t1.nazart  , " +
		                      " 		t1.jm      , " +
		                      " 		t1.kolicina, " +
		                      " 		t1.cijena  , " +
		                      " 		t1.tippart , " +
		                      "         t2.nazpart1 as kupac1, " +
		                      "         t2.nazpart2 as kupac2, " +
		                      "         t1.uku_vol_kante," +
		                      "         t1.mjeobr1 ," +
		                      "         t1.mjeobr2 ," +
		                      "         t1.time_stamp," +
		                      "         t1.fisbrodok ," +
		                      "         t1.poslprostor," +
		                      "        t1.naplatniuredjaj " +
		                      "   FROM TRACUN    t1,   " +   
		                      "        TPARTNER  t2,   " +   
		                      "        TMJESTO   t3,   " +   
		                      "        TNOCENJA  t4,   " +   
		                      "        TPARTNER  t5"     
		                      ;

			sqlstr = sqlstr + " WHERE T1.PODUZECE = ?";
			sqlstr = sqlstr + "    AND T1.OJ       = ?";
			sqlstr = sqlstr + "    AND T1.GODINA   = ?";
			// The document range and broobr filter are concatenated from int fields. Company, OJ
			// and year are bound as parameters.
			sqlstr = sqlstr + "    AND T1.BRODOK   BETWEEN " + w_od_racuna + " and " + w_do_racuna + where_broobr; 
			// t4 is matched on company, OJ, broobr, partner and the year of its date. Ordering by
			// BRODOK then REDBR keeps each invoice's lines together, which the group break in the
			// loop depends on.
			sqlstr = sqlstr + "    AND T1.PODUZECE = T2.PODUZECE " + 
			                  "    AND T1.SIFPART  = T2.SIFPART  " + 
			                  "    AND T5.SIFMJE   = T3.SIFMJE   " +
			                  "    AND T1.PODUZECE = T4.PODUZECE " + 
			                  "    AND T1.OJ       = T4.OJ       " + 
			                  "    AND T1.BROOBR   = T4.BROOBR   " + 
			                  "    AND T1.GODINA   = extract(year from t4.DATUM) " + 
			                  "    AND T2.SIFPART  = T4.SIFPART  " +
			                  "    AND T2.PODUZECE = T5.PODUZECE " +
			                  "    AND T2.VLAPART  = T5.SIFPART  " + 
			                  "  ORDER BY T1.BRODOK, T1.REDBR "; 
					
			// Scroll-insensitive so the probe read below can rewind with beforeFirst.
			PreparedStatement stmt = con.prepareStatement(sqlstr,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY); 
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			ResultSet rs = stmt.executeQuery();

			// Probe for at least one row. An empty result ends the report with a BMException,
			// which also guarantees that the Rep after the loop has an open invoice and a non-null
			// old_datumh.
			if (rs.next() == false) {
				throw new BMException(Fun.Convert("Nema podataka za listanje."));
			} else {
				rs.beforeFirst();
			}

			// With old_brodok at 0, the first row starts an invoice without closing one. This
			// relies on brodok never being 0.
			old_brodok = 0;
			old_objekt = "";
			old_tippart = "";
			old_sifpart = 0;
			old_litara = 0;
			old_litaran = 0;
			mjeobr1 = 0;
			mjeobr2 = 0;
			old_mjeobr1 = 0;
			old_mjeobr2 = 0;

			while (rs.next()) {

				wsifpart = Fun.myGetInt(rs, "sifpart");
				wkupac = Fun.myGetInt(rs, "kupac");
				wnazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				wnazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				
				String pnazpart1 = Fun.myGetString(rs, "kupac1").trim();
				String pnazpart2 = Fun.myGetString(rs, "kupac2").trim();
				// wobjekt names the t2 partner, while wnazpart1/2 come from the t5 partner.
				wobjekt = pnazpart1 + " " + pnazpart2;
				
				wnazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				wulpart = Fun.myGetString(rs, "ulpart").trim(); 
				wsifmje = Fun.myGetInt(rs, "sifmje");
				// When sifmje is 9999, the url column is printed in place of the place name, and
				// Glava then leaves out the code.
				if (wsifmje == 9999) {
					wnazmje = Fun.myGetString(rs, "url");
				} else {
					wnazmje = Fun.myGetString(rs, "nazmje");
				}
				wpdvbroj = Fun.myGetString(rs, "pdvbroj"); 
				woib     = Fun.myGetString(rs, "oib"); 
					
				wredbr = Fun.myGetInt(rs, "redbr");
				// Joins the formatted date with the time_stamp column, shown by java.sql.Time as
				// hh:mm:ss after a comma.
				wdatum = Fun.FormatDate(Fun.myGetDate(rs, "datum")) + ", "+ rs.getTime("time_stamp");
				wdatum_usl = Fun.FormatDate(Fun.myGetDate(rs, "datusl"));
				wdatumh = Fun.myGetDate(rs, "datum");
				
				wbrodok = Fun.myGetInt(rs, "brodok");
				
				// Fiscal number built from three columns, e.g. 15, 1 and 2 give 15/1/2.
				wbrodokfis = Fun.myGetInt(rs, "fisbrodok")+"/"+Fun.myGetInt(rs, "poslprostor")+"/"+Fun.myGetInt(rs, "naplatniuredjaj");
				
				// Due date is the document date plus dvo days, so dvo 15 prints the date fifteen
				// days after datum.
				wdvo = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs, "datum"),
						 Fun.myGetInt(rs, "dvo")));
				wkomentar = Fun.myGetString(rs, "komentar").trim(); 
				wnazart = Fun.myGetString(rs, "nazart");
				wjm = Fun.myGetString(rs, "jm");
				wkolicina = Fun.myGetDouble(rs, "kolicina");
				wcijena = Fun.myGetDouble(rs, "cijena");
				wporez2 = Fun.myGetDouble(rs, "porez2");
				wtippart = Fun.myGetString(rs, "tippart");

				wbroj_nocenja = Fun.myGetDouble(rs, "broj_nocenja");
				wbroj_nocenja_ac_app = Fun.myGetDouble(rs, "broj_nocenja_ac_app");
				
				wuku_vol_kante       = Fun.myGetInt(rs, "uku_vol_kante");
				mjeobr1 = Fun.myGetInt(rs, "mjeobr1");
				mjeobr2 = Fun.myGetInt(rs, "mjeobr2");

				// A new document number closes the previous invoice and opens the next. The very
				// first row only opens one, because old_brodok is still 0.
				if (wbrodok != old_brodok) {
					if (old_brodok != 0) {
		     					// Rep runs before the old_* fields are overwritten, so it still
		     					// prints the closed invoice's reference number and uses its date
		     					// for the tax rate.
		     					Rep();
						document.newPage();
					}
					// Glava runs after all w* fields hold the new invoice's first row. The old_*
					// copies below then remember this invoice until the next break.
					Glava();
					old_brodok = wbrodok;
					old_datumh = wdatumh;
					old_tippart = wtippart;
					old_objekt = wobjekt;
					old_sifpart = wsifpart;
					old_litara = wuku_vol_kante;
					old_litaran = wuku_vol_kanten;
					old_mjeobr1 = mjeobr1;
					old_mjeobr2 = mjeobr2;
				}

				// Stavke computes wiznos, so it must run before the bucket update below. After a
				// break, this row's amount lands in the fresh totals that Rep just cleared.
				Stavke();
				
				// Rate 0 goes to the first bucket and 13 to the second. Any other rate, e.g. 25,
				// goes to the third, which Rep taxes by date.
				if (wporez2 == 0) {
					wosnpor0 = wosnpor0 + wiznos;
				} else if (wporez2 == 13) { 
					wosnpor13 = wosnpor13 + wiznos;
				} else { 
					wosnpor22 = wosnpor22 + wiznos;
				}
				
			}

     		// Closes the last invoice, which no later document number would trigger.
     		Rep();			
			
			//-------------------------------------------
			//----- CLEAN UP
			//-------------------------------------------
			rs.close();
			stmt.close();

		} catch (BMException ep) {
			// Passes the message on unchanged so the constructor can show it.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			// Closes the connection and document quietly before wrapping the error, so the
			// constructor only sees a BMException.
			try { con.close(); document.close(); } catch (Exception e1) { }
			throw new BMException(e.toString());
		}

	}

	

	/**
	 * Six-column layout for line items, totals and full-width text. The relative widths
	 * 5.5:50:10:12:12:14 match Stavke's cell order: number, name, unit, quantity, price, amount.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(6);
		// Offset is the gap above the table. The negative default pulls each one-row table up
		// close to the previous one.
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		
		float headerwidths[] = {5.5f, 50, 10, 12, 12, 14}; 
	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows with fewer cells than columns are padded, which the one- and two-cell rows added
		// elsewhere rely on.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1); 

		return datatable;

	}

	/**
	 * Four columns for the tax rows in Rep: label, base, the PDV caption and the tax amount.
	 */
	private Table getTable1() throws BadElementException, DocumentException {

		Table datatable = new Table(4);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		
		float headerwidths[] = {25, 15, 50, 12}; 
	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1); 

		return datatable;

	}

	/**
	 * Three equal columns for the signer captions and spacer rows in Rep.
	 */
	private Table getTable2() throws BadElementException, DocumentException {

		Table datatable = new Table(3);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		
		float headerwidths[] = {33, 33, 33}; 
	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1); 

		return datatable;

	}
	
	/**
	 * Two columns, 57:43. Glava leaves the first empty, so the recipient text sits in the
	 * right-hand part of the page.
	 */
	private Table getTablePrimatelj() throws BadElementException, DocumentException {

		Table datatable = new Table(2);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		
		float headerwidths[] = {57, 43}; 
	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1); 

		return datatable;

	}
	
	/**
	 * Starts an invoice from the current row. It draws the logo on plain paper, then writes the
	 * recipient block, the absolutely placed R-1 mark and date lines, the invoice number, payment
	 * terms, description, night counts and the line-item header.
	 */
	private void Glava() {
		
		try {

     		// Fonts are rebuilt on each call from the configured files. Cp1250 covers Croatian
     		// letters, and true embeds the font.
     		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
     		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		Font times10 = new Font(wtimes, 10, Font.NORMAL);
     		Font times12 = new Font(wtimes, 12, Font.NORMAL);
     		Font times16 = new Font(wtimesb, 12, Font.NORMAL);
     		
     		PdfContentByte cb = writer.getDirectContent();
     		
		//-------------------------------------------
		//----- logo - URM
		//-------------------------------------------
		float a = 162;
		float b = 100;
		float x = 52;
		float y = 753;

		// Loaded from the classpath, unlike the images in Rep, which use relative file paths.
		URL url = this.getClass().getResource("/hr/obradex/fu/fu06p01/logoUM.jpg");
		
		Image jpeg = Image.getInstance(url);
		
		// Keeps the aspect ratio within a 162 by 100 point box.
		jpeg.scaleToFit(a, b);

		
		if (na_obicni_papir) {
			// Drawn at absolute page coordinates (52, 753), measured from the bottom-left corner
			// and outside the flow of document.add.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
		}

     		Table table = getTable();
			Cell cell = null;
			
			// Rep also clears it. Clearing it here makes the printed total count only this
			// invoice's lines.
			wukupno = 0; // po kupcu
			
			//-------------------------------------------
			//----- podaci o primatelju
			//-------------------------------------------
     		
     		table = getTablePrimatelj();
     		// A large positive offset leaves room above the recipient block. The following rows
     		// use -10 to stack the lines closely.
     		table.setOffset(105);
     		cell = new Cell(new Phrase("", times12));
     		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 			table.addCell(cell);
     		cell = new Cell(new Phrase(wnazpart1.trim(), times12));
     		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 			table.addCell(cell);
 			document.add(table);

 			// The second name line is printed only when it is not blank.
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

 			
 			if (wpdvbroj.trim().compareTo("") != 0 || woib.trim().compareTo("") != 0 ) {
 			
 				table = getTablePrimatelj();
 				table.setOffset(-10);
 				cell = new Cell(new Phrase("", times12));
 				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 				table.addCell(cell);
	 			// When both are present, the OIB is printed instead of the PB number.
	 			if (woib.trim().compareTo("") != 0) {
	 				cell = new Cell(new Phrase("OIB: " + woib.trim(), times12));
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
     		// Otherwise name and code are joined and trimmed, e.g. name X and code 123 give "X
     		// 123", and an empty name gives just "123".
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

     		// A PdfPTable needs a total width before writeSelectedRows can place it at absolute
     		// (56, 752).
     		PdfPTable ptable = getTableZiro();
     		ptable.setTotalWidth(300);
     		
 			PdfPCell pcell = null;
 			pcell = new PdfPCell(new Phrase("R-1", times16));
 			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
 			pcell.setBorder(PdfPCell.NO_BORDER);
 			ptable.addCell(pcell);
 			
 			ptable.writeSelectedRows(0, -1, 56, 752, cb);
			
 			
 			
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
 			pcell = null;
 			// The date line and service-date line are written at y 732 and 722, ten points apart,
 			// independent of the flowing tables.
 			pcell = new PdfPCell(new Phrase("Poreč, " + wdatum, times10));
 			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
 			pcell.setBorder(PdfPCell.NO_BORDER);
 			ptable.addCell(pcell);
 			
 			ptable.writeSelectedRows(0, -1, 56, 732, cb);
			
 			ptable = getTableZiro();
     		ptable.setTotalWidth(300);
 			pcell = null;
 			pcell = new PdfPCell(new Phrase("Datum obavljene usluge: " + wdatum_usl, times10));
 			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
 			pcell.setBorder(PdfPCell.NO_BORDER);
 			ptable.addCell(pcell);
 			
 			ptable.writeSelectedRows(0, -1, 56, 722, cb);
 			

     		table = getTable();
     		table.setOffset(-20);
     		cell = new Cell(new Phrase("RAČUN br: " + wbrodokfis, times12));
     		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
     		cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

     		table = getTable();
     		table.setOffset(-22);
     		cell = new Cell(new Phrase("Rok plaćanja: " + wdvo, times10));
     		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     		cell.setColspan(6);
			table.addCell(cell);
			document.add(table);
			
			table = getTable();
			table.setOffset(0);
			// When the t5 partner differs from the t2 partner, the description also names the t2
			// partner.
			if (wsifpart != wkupac) {
				cell = new Cell(new Phrase("Usluga gospodarenja otpadom za razdoblje " + wkomentar+ " za " + wobjekt, times10));
			} else {
				cell = new Cell(new Phrase("Usluga gospodarenja otpadom za razdoblje " + wkomentar, times10));
			}
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);
			
			// podaci o noćenjima
			table = getTable();
			table.setOffset(0);
			String wtextspremnici = "";
			
		
			// fkomada prints whole numbers, so a count of 1234.6 shows as 1235.
			wtextspremnici = 	"U navedenom razdoblju dostavljeni su nam slijedeći podaci o noćenjima : \n" +
							     "Hoteli - " +
						         fkomada.format(wbroj_nocenja) +
						         " Apartmani i autokampovi - " +
						         fkomada.format(wbroj_nocenja_ac_app);
							 
					
			cell = new Cell(new Phrase(wtextspremnici, times10));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);
					
			
			//-------------------------------------------
			//----- header, t1
			//-------------------------------------------
			table = getTable();
			table.setOffset(5);
			cell = new Cell(new Phrase("Rbr", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			// Border 2 is Rectangle.BOTTOM, which underlines the header. Rep's total rows use 1,
			// the top border.
			cell.setBorder(2);
			table.addCell(cell);
			cell = new Cell(new Phrase("Naziv robe - usluge", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(2);
			table.addCell(cell);
			cell = new Cell(new Phrase("JM", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(2);
			table.addCell(cell);
			cell = new Cell(new Phrase("Količina", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			table.addCell(cell);
			cell = new Cell(new Phrase("Cijena", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			table.addCell(cell);
			cell = new Cell(new Phrase("Iznos", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			table.addCell(cell);
			document.add(table);
			
		} catch (Exception e) {
			// A failure is only printed, and Report0 goes on to add this invoice's item lines.
			e.printStackTrace();
		}
	}
	//-------------------------------------------------------------------------------------
	//----------------    getTable23
	//-------------------------------------------------------------------------------------
	private Table getTable23() throws BadElementException, DocumentException {

		// Same three equal columns as getTable2. Rep uses it for the signature-line row.
		Table datatable = new Table(3);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		
		float headerwidths[] = {33, 33, 33}; 
	
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1); 

		return datatable;

	}

	
	//-------------------------------------------------------------------------------------
	//----------------    getTablePotpisi
	//-------------------------------------------------------------------------------------
	private PdfPTable getTablePotpisi() throws BadElementException, DocumentException {

		// Three-column table that holds the signature images and their placeholders.
		PdfPTable datatable = new PdfPTable(3);
		
		float headerwidths[] = {33, 33, 33}; 
	
		datatable.setWidths(headerwidths);
		
		return datatable;

	}

	private PdfPTable getTableZiro() throws BadElementException, DocumentException {

		// Single-column table used for text placed at absolute coordinates.
		PdfPTable datatable = new PdfPTable(1);
		
		float headerwidths[] = {100}; 
	
		datatable.setWidths(headerwidths);
		
		return datatable;

	}
	
	//-------------------------------------------------------------------------------------
	//----------------    Stavke
	//-------------------------------------------------------------------------------------
	private void Stavke() {
		
		try {

     		// times5 is the small size used for the raised exponent in m3.
     		BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", true);
     		Font times10 = new Font(wtimesb, 10, Font.NORMAL);
     		Font times5 = new Font(wtimesb, 5, Font.NORMAL);

     		Table table = getTable();
     		if (wredbr != 1) {
     			table.setOffset(-6);
     		}
			Cell cell = null;

			// Zero-rate lines are marked with an asterisk, which the footnote in Rep explains.
			// Other lines get two spaces so the numbers stay aligned.
			if (wporez2 == 0) {
				cell = new Cell(new Phrase("* " + wredbr, times10));
			} else {
				cell = new Cell(new Phrase("  " + wredbr, times10));
			}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			cell = new Cell(new Phrase(wnazart, times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			// A unit of M3, in any case after trimming, is shown as m with a 5-point 3 raised 5
			// points.
			if (wjm.trim().toUpperCase().compareTo("M3") == 0) {
				Phrase ph = new Phrase("m", times10);
				Chunk ch = new Chunk("3", times5);
				ch.setTextRise(5);
				ph.add(ch);
				cell = new Cell(ph);
			} else {
				cell = new Cell(new Phrase(wjm, times10));
			}
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(wkolicina), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			cell = new Cell(new Phrase(fcijena.format(wcijena), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			// Quantity times price, rounded with Fun.round to 2 places, e.g. 2 × 15.50 = 31.00.
			// Report0 reads wiznos after this returns to fill the tax bucket.
			wiznos = (Fun.round(wkolicina * wcijena, 2));
			wukupno = wukupno + wiznos;  // ukupno
			cell = new Cell(new Phrase(fiznos.format(wiznos), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			document.add(table);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//-------------------------------------------------------------------------------------
	//----------------    Rep
	//-------------------------------------------------------------------------------------
	private void Rep() {
		
		try {

	 		// timesz and timesc are 10-point fonts from the second font file, used for the text
	 		// written at the bottom.
	 		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	 		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times10 = new Font(wtimes, 10, Font.NORMAL);
			Font times16 = new Font(wtimesb, 12, Font.NORMAL);
			Font timesz = new Font(wtimesb, 10, Font.NORMAL);
			Font timesc = new Font(wtimesb, 10, Font.NORMAL);
			
			//-------------------------------------------
			//----- ukupno
			//-------------------------------------------
     		Table table = getTable();
     		table.setOffset(-2);
     		Cell cell = null;
			cell = new Cell(new Phrase("UKUPNO", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setBorder(1);
			table.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(wukupno), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(1);
			table.addCell(cell);
			document.add(table);

			//-------------------------------------------
			//----- porez0
			//-------------------------------------------
			table = getTable1();
			table.setOffset(-8);
			cell = new Cell(new Phrase("Porezna osnovica 0%", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(wosnpor0), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			cell = new Cell(new Phrase("PDV", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			// The 0% row always shows zero tax.
			cell = new Cell(new Phrase(fiznos.format(0), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			document.add(table);
			
			//-------------------------------------------
			//----- porez13
			//-------------------------------------------
			table = getTable1();
			table.setOffset(-8);
			cell = new Cell(new Phrase("Porezna osnovica 13%", times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(wosnpor13), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			cell = new Cell(new Phrase("PDV", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			// Not rounded before printing. fiznos shows two decimals, e.g. 100.05 × 0.13 = 13.0065
			// prints as 13.01.
			wporez13 = wosnpor13 * 0.13d;
			cell = new Cell(new Phrase(fiznos.format(wporez13), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			document.add(table);

			//-------------------------------------------
			//----- porez22
			//-------------------------------------------
			table = getTable1();
			table.setOffset(-8);
		    /*
             * Prije 01.08.2009. PDV = 22%.
             * Od 01.08.2009. PDV = 23%.
             * Od 01.03.2012. PDV = 25%.
		     */
	 		GregorianCalendar gc = new GregorianCalendar(2009,07,01);
			Date date_harac = new Date();
			date_harac.setTime(gc.getTimeInMillis());
		
	 		gc = new GregorianCalendar(2012,02,01);
			Date date_red_harac = new Date();
			date_red_harac.setTime(gc.getTimeInMillis());
		
			// The rate for the third bucket follows old_datumh: before the first date it is 22, from
			// that date 23, and from the second date 25. The label and the computation must use
			// the same branches.
			if (old_datumh.compareTo(date_harac) >= 0) {
							
				if (old_datumh.compareTo(date_red_harac) >= 0) {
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
			cell = new Cell(new Phrase("PDV", times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			// For example, a base of 80.00 on a date at or after the later limit gives 20.00.
			if (old_datumh.compareTo(date_harac) >= 0) {
				if (old_datumh.compareTo(date_red_harac) >= 0) {
					wporez22 = wosnpor22 * 0.25d;
				} else {
					wporez22 = wosnpor22 * 0.23d;
				}
			} else {
				wporez22 = wosnpor22 * 0.22d;
			}

			cell = new Cell(new Phrase(fiznos.format(wporez22), times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			document.add(table);

			//-------------------------------------------
			//----- ukupno sve
			//-------------------------------------------
			table = getTable();
			table.setOffset(0);
			cell = new Cell(new Phrase("UKUPNO ZA NAPLATU", times16));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorder(1);
			table.addCell(cell);
			// Line total plus the 13% and third-bucket tax. For example, wukupno 100.00 with 80.00
			// in the third bucket at 25% and 20.00 at 0% gives 120.00.
			double w_za_naplatu = wukupno + wporez22 + wporez13;
			cell = new Cell(new Phrase(fiznos.format(w_za_naplatu), times16));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(1);
			cell.setColspan(2);
			table.addCell(cell);
			document.add(table);
			
			table = getTable();
			table.setOffset(0);
			// Fun.Slovima gets the same unrounded value that is printed above.
			cell = new Cell(new Phrase("Slovima: " + Fun.Slovima(w_za_naplatu), times10));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);
			
			table = getTable();
			table.setOffset(-10);
			cell = new Cell(new Phrase("Način plaćanja: (T) Transakcijski račun", times10));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-10);
			cell = new Cell(new Phrase("Stavke označene sa * oslobođene su PDV-a na temeljem članka 33. stavak 3 Zakona o PDV-u", times10));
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

			table = getTable();
			table.setOffset(-10);
			
			Phrase p1 = new Phrase("U prostoru poziv na broj upišite  ", times10);
			Chunk c1 = null;
			// Reference built from the closed invoice's old_sifpart and old_brodok, e.g. 345 and
			// 1021 give 11-345-1021. The w* fields already hold the next invoice at this point.
			c1 = new Chunk("11" + "-" + old_sifpart + "-" + old_brodok, times10);
			p1.add(c1);
			cell = new Cell(p1);
			
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			//-------------------------------------------
			//----- fakturirao
			//-------------------------------------------
			table = getTable2();
			// Signer captions sit in the first and third columns. Empty cells keep the columns
			// aligned.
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
			table = getTable2();
			table.setOffset(-8);
			cell = new Cell(new Phrase("Ana Horvat", times10));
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
			table = getTable2();
			table.setOffset(-8);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			cell = new Cell(new Phrase("Ivan Kovač, dipl.ing.", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			
			document.add(table);

			table = getTable2();
			// An empty spacer whose large negative offset moves the following signature rows
			// upward.
			table.setOffset(-65);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);
			
     		PdfContentByte cb = writer.getDirectContent();
			
			//-------------------------------------------
			//----- ZIRO RACUN I POTPIS
			//-------------------------------------------
			PdfPTable ptable = getTablePotpisi();
			ptable.setTotalWidth(300);
			
			
			PdfPCell pcell = null;
			Image jpeg = null;
			
			
			// The image paths are relative file paths. If an image is missing, an exception is
			// thrown, which the catch only prints, and the rest of Rep is skipped.
			jpeg = Image.getInstance("resources/potpis_ana.jpg");
			jpeg.scaleToFit(80, 55);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(PdfPCell.NO_BORDER);
			pcell.setIndent(-10);
			ptable.addCell(pcell);
			

			// 1-point placeholder images fill the empty columns so each signature lands in its own
			// column.
			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleAbsoluteHeight(1);
			jpeg.scaleAbsoluteWidth(1);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
			pcell.setBorder(PdfPCell.NO_BORDER);
			ptable.addCell(pcell);
			
			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleAbsoluteHeight(1);
			jpeg.scaleAbsoluteWidth(1);
			
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(PdfPCell.NO_BORDER);
			ptable.addCell(pcell);
			
			// Added to the document flow, so its position follows the tables above.
			document.add(ptable);

			ptable = getTablePotpisi();
			ptable.setTotalWidth(300);

			table = getTable2();
			// A negative-offset spacer that pulls the next signature row up.
			table.setOffset(-25);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);
			
			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleToFit(1, 1);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(PdfPCell.NO_BORDER);
			ptable.addCell(pcell);
			
			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleToFit(1, 1);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
			pcell.setBorder(PdfPCell.NO_BORDER);
			ptable.addCell(pcell);
			

			jpeg = Image.getInstance("resources/potpis_kovac.jpg");
			jpeg.scaleAbsoluteWidth(115);
			jpeg.scaleAbsoluteHeight(35);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(PdfPCell.NO_BORDER);
			// The indent moves the image further right within its column.
			pcell.setIndent(40);
			ptable.addCell(pcell);

			
			document.add(ptable);

			table = getTable2();
			table.setOffset(-16);
			cell = new Cell(new Phrase("", times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			document.add(table);

			
			ptable = getTablePotpisi();
			ptable.setTotalWidth(300);
			
			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleToFit(1, 1);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(PdfPCell.NO_BORDER);
			ptable.addCell(pcell);
			
			jpeg = Image.getInstance("resources/empty.jpg");
			jpeg.scaleToFit(1, 1);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
			pcell.setBorder(PdfPCell.NO_BORDER);
			ptable.addCell(pcell);
			

			jpeg = Image.getInstance("resources/potpis_pecat.jpg");
			jpeg.scaleAbsoluteWidth(115);
			jpeg.scaleAbsoluteHeight(40);
			pcell = new PdfPCell(jpeg);
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(PdfPCell.NO_BORDER);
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
			// The bottom image is drawn at absolute (48.7, 25) only on plain paper.
			if (na_obicni_papir) {
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 48.7f, 25);
			}
			
			ptable = getTableZiro();
			ptable.setTotalWidth(300);
			pcell = null;
			String ziro_racun = "IBAN: HR0000000000000000000";  
			pcell = new PdfPCell(new Phrase(ziro_racun, timesz));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(PdfPCell.NO_BORDER);
			ptable.addCell(pcell);
			
			ptable = getTableZiro();
     		ptable.setTotalWidth(200);
 			pcell = null;
 			pcell = new PdfPCell(new Phrase("", timesc));
 			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
 			pcell.setBorder(PdfPCell.NO_BORDER);
 			ptable.addCell(pcell);
			
			// Writes the table at absolute (50, 33) near the bottom edge.
			ptable.writeSelectedRows(0, -1, 50, 33, cb);
			
			
     		// Cleared last because Report0 adds the next invoice's first line to these totals
     		// right after Rep returns. Without clearing, amounts would carry over into that
     		// invoice.
     		wporez22 = 0; // po kupcu
     		wosnpor22 = 0; // po kupcu
     		wporez13 = 0; // po kupcu
     		wosnpor13 = 0; // po kupcu
     		wosnpor0 = 0; // po kupcu
     		wukupno = 0; // po kupcu
     		
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Page-event hook registered on the writer. Only the two overrides below add behavior.
	 */
	public static class MyPageEventsA4racuni extends PdfPageEventHelper {
		
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;
		
		/**
		 * Runs when the document opens, before any page ends, so cb and bf are ready for
		 * onEndPage. Creation errors are ignored.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
				try {
					bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
					cb = writer.getDirectContent();
					template = cb.createTemplate(50, 50);
				} catch (DocumentException de) {
				} catch (IOException ioe) {
				}
		}

		/**
		 * Stamps a 4-point line of text centred at (24, 4), near the bottom-left corner of every
		 * page.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
		   cb.beginText();
		   String potpis = "Example Software";
		   cb.setFontAndSize(bf, 4);
		   cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 4, 0);
		   cb.endText();
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
		}

	}	

	//-------------------------------------------------------------------------------------
	//----------------     main
	//-------------------------------------------------------------------------------------
	public static void main(String[] args){
		try {
			// The constructor performs the whole run. Errors that escape it are printed here.
			Fu06p191 myprg = new Fu06p191(args);
			try {
				myprg.wait(100);
			} catch(Exception e){
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}		
}

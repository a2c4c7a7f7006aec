/*
 * Builds one PDF of service invoices for an inclusive range of invoice numbers, with an extra
 * reminder page and payment slip after any invoice whose partner still owes money. The constructor
 * reads configuration and positional arguments, opens the document and hands control to Report0.
 * Report0 walks the ordered query rows and calls the drawing methods in a fixed cycle: Glava opens
 * each invoice, Stavke draws each item row, Rep prints totals and reads the debts, and Virman
 * decides on the reminder. Nearly all state is shared through instance fields: w-prefixed fields
 * hold the current row, and old-prefixed fields hold the invoice being closed.
 */
package hr.obradex.fu.fu06p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BarcodePDF417;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;



public class Fu06p089 {

	/**
	 * The writer's direct content receives every absolutely positioned piece, such as the header
	 * lines, slip fields, cut marks and barcodes. Those pieces stay outside the normal page flow,
	 * while document receives the flowing tables and images.
	 */
	Document 					document	= null;
	PdfWriter 					writer;

	String						databaseDirectory = "";
	String						sNameOfPdf 		= "";
	String						acrobatpath 	= "";
	String						pdfDirectory 	= "";
	String 						dbDriver 		= "";
	String 						dbUrl 			= "";
	String 						dbUser 			= "";
	String 						dbPassword 		= "";
	String 						dateFormat 		= "";
	String 						logoFile 		= "";
	String 						logoX 			= "";
	String 						logoY 			= "";
	String 						logoposX 		= "";
	String 						logoposY 		= "";
	String 						logoposXr 		= "";
	String 						logoposYr 		= "";
	String 						logoOfset 		= "";
	String 						fontpath		= "";
	String 						fontpathb		= "";
	String 						FUfakturirao	= "";
	static	String 				fontpathbs		= "";
	float 						F_logoOfset 	= 0;	
	Connection 					con;
	/**
	 * Prefix of the temporary PDF file created in the constructor; the same prefix also builds the
	 * fallback name used when creating the temporary file fails.
	 */
	String						naziv_liste		= "Racun_";
	String						w_poduzece 		= "0";
	String 						w_nivo 			= "0";
	String 						w_skladiste 	= "0";
	String 						w_trgovina 		= "0";
	String 						w_godina 		= "0";
	String						w_status 		= "0";
	String 						w_operater 		= "0";
	String						w_sqlwhere		= "";
	int							wsifart			= 0;
	String						wnazart			= "";
	String						wjm				= "";
	double						wporez			= 0.0;
	
	int							wredbr			= 0;
	int							wbrodok			= 0;
	String						wbrodokfis		= "";
	int							w_od_racuna		= 0;
	int							w_do_racuna		= 0;
	int							wsifpart		= 0;
	int							wsifmje			= 0;
	int							w_broobr		= 0;
	String						wdvo			= "";

	String						wnazpart1		= "";
	String						wnazpart2		= "";
	String						wulpart			= "";
	String						wnazmje			= "";
	String						wpdvbroj		= "";
	String						woib			= "";
	String						wdatum			= "";
	String						wdatum_usl		= "";
	String						wdatobausl_od	= "";
	String						wdatobausl_do	= "";
	/**
	 * wdatumh is the date of the row just read, and old_datumh is the date of the invoice being
	 * closed. Rep compares old_datumh, not wdatumh, against the VAT cut-over date, because at a
	 * break the current row already belongs to the next invoice.
	 */
	Date						wdatumh			= null;
	Date						old_datumh			= null;
	String						wkomentar		= "";
	String						wobjekt			= "";
	String						wtippart		= "";
	String						wdat			= "";
	String						wprilog			= "";
	
	double						wkolicina		= 0;
	double						wcijena			= 0;
	double						wporez2			= 0;
	double						wmjeseci		= 0;
	double						wiznos			= 0;
	double						wukupno			= 0;
	/**
	 * Per-invoice tax bases. Report0 adds each item's quantity × price × months to wosnpor0 when
	 * porez2 is zero and to wosnpor22 otherwise. Rep prints them and then zeroes them, and Glava
	 * zeroes them again when the next invoice opens.
	 */
	double						wosnpor0		= 0;
	double						wosnpor22		= 0;
	double						wporez0			= 0;
	double						wporez22		= 0;
	/**
	 * Set by Rep from citaj_duguje and citaj_tuzeno for the partner of the invoice being closed.
	 * They stay valid until the next Rep, so Virman, pisi_opomenu and VirmanOpomena all read the
	 * same pair.
	 */
	double						wduguje			= 0.0;
	double						wtuzeno			= 0.0;
	
	/**
	 * Snapshot of the invoice being closed, taken in Report0 right after Glava runs. Rep,
	 * VirmanOpomena and the barcode builders read these fields because by the time an invoice is
	 * closed the w-prefixed fields may already describe the first row of the next invoice.
	 */
	String						old_objekt		= "";
	String						old_tippart		= "";
	int							old_brodok		= 0;
	int							old_sifpart		= 0;
	String						old_prilog		= "";
	/**
	 * Rep sets this to the closing invoice's gross total. Virman and both barcode methods reset a
	 * negative value to zero before using it.
	 */
	double						w_za_naplatu	= 0;
	String						w_datdug		= "";
	double						w_opiznos		= 0;
	int							w_oprata		= 0;
	/**
	 * crtice, opcine_da and iracuna_da arrive as raw argument strings. "R" in crtice puts the cut
	 * marks on the right edge, and any other value puts them on the left; "1" in the other two
	 * widens the query filters in Report0.
	 */
	String 						crtice			= "";
	String 						opcine_da		= ""; 
	String 						iracuna_da		= "";
	String						stdateFormat	= "dd.MM.yyyy";
	DecimalFormat				fm2 			= new DecimalFormat("###0.00");
	DecimalFormat				fiznos 			= new DecimalFormat("#,###,##0.00");
	/**
	 * Formats totals with a currency word appended. The constructor replaces it with a euro
	 * variant for 2023 and later, so it must be used only after the constructor has read the year.
	 */
	DecimalFormat				fiznoskn 		= new DecimalFormat("#,###,##0.00 kn");
	DecimalFormat				fcijena 		= new DecimalFormat("#,###,##0.000000");
	DecimalFormat				fkolicina 		= new DecimalFormat("#,###,##0.00");
	DecimalFormat				fporez 			= new DecimalFormat("#0");
	DecimalFormat				fporosn 		= new DecimalFormat("#,###,##0.0000");
	boolean						ima_kamate		= false;
	/**
	 * Only VirmanOpomena reads this flag; while it is true, the reminder slip also gets a barcode.
	 */
	boolean						flag3D			= true;
	/**
	 * Both are set in the constructor from Fun.GetChk settings 1 and 2 of "Fu06p088".
	 * na_obicni_papir decides whether the logo image is drawn, and sa_daskom chooses between the
	 * short and the full sender block in the page header.
	 */
	boolean						na_obicni_papir	= false;
	boolean						sa_daskom		= false;
	String						win		= "";
	int		i_godina;
	String	valuta;
	
	
	
	
/**
 * Does the whole run. It reads configuration, takes arguments 0 to 15 as required positional
 * values and argument 16 as optional, creates the PDF, lets Report0 fill it, then closes the
 * document and the connection in that order. Only after both are closed is the file path passed to
 * Fun.run.
 */
public Fu06p089(String[] args) {
	
	try {
		// A failure to load the configuration is only printed. The reads below still run, so every
		// setting then falls back to its given default.
		IniXml.IniXml();
	}
	catch(Exception ep) {
		ep.printStackTrace();
	}	
		

  // Dodjela globalnih varijabli iz ini filea
  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
  dbDriver = IniXml.opcije.get("dbDriver","N/A");
  dbUrl = IniXml.opcije.get("dbUrl","N/A");
  dbUser = IniXml.opcije.get("dbUser","N/A");
  dbPassword = IniXml.opcije.get("dbPassword","N/A");
  dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
  
  // Fewer than 16 arguments makes one of these index reads throw outside any try block, so the
  // exception leaves the constructor and main prints it; no PDF is created in that case.
  w_poduzece 		= args[0];
	w_nivo 			= args[1];
	w_skladiste 	= args[2];
	w_trgovina 		= args[3];
  w_godina 			= args[4];
	w_status 			= args[5];
	w_operater		= args[6];
	// parseInt and parseDouble throw NumberFormatException for non-numeric text. The same happens
	// in i_godina below, since w_godina must be a plain year such as "2024".
	w_od_racuna		= Integer.parseInt(args[7]);
	w_do_racuna		= Integer.parseInt(args[8]);
	w_broobr			= Integer.parseInt(args[9]);
	w_datdug			= args[10];
	w_opiznos			= Double.parseDouble(args[11]);
	w_oprata			= Integer.parseInt(args[12]);
	crtice				= args[13];
	opcine_da			= args[14];
	iracuna_da		= args[15];
	i_godina			= Integer.parseInt(w_godina);
	// The year decides the currency word used in reminder texts and totals: 2023 and later use
	// euro, earlier years use kuna.
	if(i_godina >= 2023) {
		valuta="eura";
		fiznoskn = new DecimalFormat("#,###,##0.00 eura");
	} else {
		valuta="kuna";
	}
	win = "";
	// Argument 16 is optional. When it is missing, the index exception is swallowed and win stays
	// empty, which Report0 reads as "filter by w_broobr only".
	try {
		win					= args[16];
	} catch(Exception e) {
		;
	}
	// Fallback name used only if the temporary file below cannot be created.
	sNameOfPdf 			= pdfDirectory + naziv_liste + ".pdf";
	
  // PDF se pise u novi privremeni file u direktoriju za pdf
  File pdffile3 = new File(pdfDirectory);
  File pdffile1 = new File(naziv_liste); 
  try {
	// createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs in the
	// same directory never reuse a file name. The canonical path of that file then becomes the
	// output name.
	pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
	sNameOfPdf = pdffile1.getCanonicalPath();
  }
  catch(Exception sqle) {
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
  }
  
	
	// Parametri loga i fontova iz inicijalne konfig datoteke
	logoFile = IniXml.opcije.get("logoFile","N/A");
	logoX = IniXml.opcije.get("logoX","N/A");
	logoY = IniXml.opcije.get("logoY","N/A");
	logoposX = IniXml.opcije.get("logoposX","N/A");
	logoposY = IniXml.opcije.get("logoposY","N/A");
	logoposXr = IniXml.opcije.get("logoposXr","N/A");
	logoposYr = IniXml.opcije.get("logoposYr","N/A");
	logoOfset = IniXml.opcije.get("logoOfset","N/A");
	fontpath = IniXml.opcije.get("fontpathk","N/A");
	fontpathb = IniXml.opcije.get("fontpathkb","N/A");
	fontpathbs = fontpathb;
	FUfakturirao = IniXml.opcije.get("FUfakturirao","N/A");
	// logoOfset must hold a number. With the "N/A" default, parseFloat throws here, before the
	// document is created, and the exception leaves the constructor.
	F_logoOfset = Float.parseFloat(logoOfset);

	try {
		
		if(Fun.GetChk(con, w_poduzece, "Fu06p088", 1)==1) {
			na_obicni_papir = true;
		} else {
			na_obicni_papir = false;			
		}
		if(Fun.GetChk(con, w_poduzece, "Fu06p088", 2)==1) {
			sa_daskom = true;
		} else {
			sa_daskom = false;			
		}
		// A4 page with 26-point left and right margins and 25-point top and bottom margins. The
		// absolute coordinates used elsewhere in this class are measured from the page's
		// lower-left corner, not from these margins.
		document = new Document(PageSize.A4, 26, 26, 25, 25);
		writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		// The page event is attached before open() so that its onOpenDocument handler runs when
		// the document opens.
		MyPageEventsA4racuni events = new MyPageEventsA4racuni();
		writer.setPageEvent(events);	
		document.addAuthor("Primjer Softver d.o.o.");
		document.addCreator("Fu06p089.java ver. 1.00");
		document.addSubject("Fakturiranje Usluga Fu");
		document.open();
		// Report0 throws BMException when the query returns no rows, and also wraps any other
		// failure in one. Both reach the Fun.ErrDialog catch below, which skips the close calls
		// and the Fun.run hand-off.
		Report0();
		
		try		{
			document.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}	
		try {
			con.close();
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		String[] ppp = {sNameOfPdf};
		Fun.run(ppp);
			
	}
	catch(BMException ep) {
		Fun.ErrDialog(null, ep.getMessage());
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}
	
/**
 * Connects to the database, builds the invoice query from the argument filters and performs a
 * control break on the invoice number. For every row it calls Stavke; at every change of invoice
 * number it first closes the previous invoice with Rep and Virman, then opens the new one with
 * Glava. BMException passes through unchanged. Any other exception closes the connection and the
 * document and is re-thrown as a BMException carrying its text.
 */
private void Report0() throws BMException {
	try {
    try {
    	// A failure to load the driver or connect is only printed and leaves con null. The first
    	// use of con below then throws, and the generic catch at the end turns that into a
    	// BMException.
    	String databaseDriverName = dbDriver;
    	Class.forName(databaseDriverName).newInstance();
		con 					= DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch(Exception sqle) {
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    }
		// With win empty, invoices are limited to processing number w_broobr, or left unfiltered
		// when it is 0. With win present, the fixed set 23 and 36 is used instead, whatever
		// w_broobr holds.
		String where_broobr = "";
		if(win.compareTo("") == 0) {
			 if(w_broobr != 0) {
				 where_broobr = " AND t1.broobr = " + w_broobr;
			 }
		 } else {
			 where_broobr = " AND t1.broobr in (23,36)";
		 }
		 
		// The configured list is placed inside IN (...) exactly as stored, so it must already be a
		// comma-separated list of values. An empty setting drops the filter. opcine_da "1" keeps
		// only listed municipalities, and any other value excludes them.
		String where_opcine = "";	
		String opcine = Fun.GetCheck(con, w_poduzece, "Fu06p88", "OpcineDA", "");
		if(opcine.trim().compareTo("") == 0) {
			where_opcine = "";
		} else if(opcine_da.compareTo("1")==0) {
			where_opcine = " AND t4.sifopc in (" + opcine + ")";
		} else {
			where_opcine = " AND t4.sifopc not in (" + opcine + ")";
		}
		String where_iracun = "";
		// "1" keeps every object. Any other value keeps only objects whose IRACUN column is 0.
		if(iracuna_da.compareTo("1")==0) {
			where_iracun = " ";
		} else {
			where_iracun = " AND T4.IRACUN   = 0  ";
		}

		// BETWEEN includes both limits, so arguments 5 and 7 select invoices 5, 6 and 7. ORDER BY
		// BRODOK, REDBR keeps every invoice's rows together and in item order, which the break
		// test in the loop depends on. Only objects with all seven pop flags at 0 are read.
		String sqlstr =	" SELECT " +
				" t2.sifpart ," +
				" t2.nazpart1," +
				" t2.nazpart2," +
				" t2.ulpart  ," +
				" t2.pdvbroj ," +
				" t2.oib     ," +
				" t2.sifmje  ," +
				" t2.url     ," +
				" t3.nazmje  ," +
				" t1.redbr   ," +
				" t1.datum   ," +
				" t1.datusl  ," +
				" t1.brodok  ," +
				" t1.komentar," +
				" t1.dvo     ," +
				" t1.redbr   ," +
				" t1.mjeseci ," +
				" t1.porez2  ," +
				" t1.nazart  ," +
				" t1.jm      ," +
				" t1.kolicina," +
				" t1.cijena  ," +
				" t1.tippart ," + 
				" t1.prilog  ," + 
				" t4.naziv   ," +
				" t4.ulica   ," +
				" t4.mjesto  ," +
				" t1.time_stamp," +
				" t1.fisbrodok ," +
				" t1.poslprostor," +
				" t1.datobausl_od," + 
				" t1.datobausl_do," + 
				" t1.naplatniuredjaj " + 
				"FROM TRACUN t1," +
				" TPARTNER t2," +
				" TMJESTO t3," +
				" TOBJEKT t4 " +
				" WHERE T1.PODUZECE = ?" +
				" AND T1.OJ       = ?" +
				" AND T1.GODINA   = ?" + 
				" AND T1.BRODOK   BETWEEN " + w_od_racuna + " and " + w_do_racuna +
				" AND t4.pop1 = 0 AND t4.pop2 = 0 AND t4.pop3 = 0 AND t4.pop4 = 0 AND t4.pop5 = 0 AND t4.pop6 = 0 AND t4.pop7 = 0 " +
				where_broobr +
				where_opcine +
				where_iracun +
				" AND T1.PODUZECE = T2.PODUZECE " +
				" AND T1.SIFPART  = T2.SIFPART  " +
				" AND T2.SIFMJE   = T3.SIFMJE   " +
				" AND T1.PODUZECE = T4.PODUZECE " +
				" AND T1.OJ       = T4.OJ       " +
				" AND T1.SIFPART  = T4.SIFPART  " +
				" AND T1.BROJOBJ  = T4.BROJOBJ  " +
				"  ORDER BY T1.BRODOK, T1.REDBR ";
				
		// Marks every debt row for the date as unused before anything is read. citaj_duguje and
		// citaj_tuzeno then mark rows as used when they read them, so within one run each
		// partner's debt is counted only once, at that partner's first invoice. A rerun sees the
		// full amounts again.
		PreparedStatement stmt_upd = con.prepareStatement("UPDATE TDUGUJE SET POTROSENO = 0  WHERE DUG_NA_DAN = ?");
		stmt_upd.setString(1, w_datdug);
		stmt_upd.executeUpdate();
		stmt_upd.close();
		// A scrollable result set is needed for beforeFirst below and for the one-row step back at
		// each break.
		PreparedStatement stmt_read = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, w_trgovina);
		stmt_read.setString(3, w_godina);
		ResultSet rs = stmt_read.executeQuery(); 
		// The first next() only tests for emptiness. beforeFirst rewinds the cursor so the loop
		// still starts with row one.
		if(!rs.next()) {
			throw new BMException(Fun.Convert("Nema podataka za listanje."));
		}
	  rs.beforeFirst();

    // old_brodok 0 means no invoice is open yet, so the first row opens an invoice without closing
    // one.
    old_brodok = 0;
    old_objekt = "";
    old_tippart = "";
    old_sifpart = 0;
    old_prilog = "";
    while (rs.next()) {

			wsifpart = Fun.myGetInt(rs, "sifpart");
			wnazpart1 = Fun.myGetString(rs, "nazpart1");
			wnazpart2 = Fun.myGetString(rs, "nazpart2");
			wulpart = Fun.myGetString(rs, "ulpart");
			wsifmje = Fun.myGetInt(rs, "sifmje");
			// Code 9999 marks a place without a postal code. Its name then comes from the
			// partner's url column, and later methods print it without a code.
			if(wsifmje == 9999) {
				wnazmje = Fun.myGetString(rs, "url");	
			} else {
				wnazmje = Fun.myGetString(rs, "nazmje");
			}
			wpdvbroj = Fun.myGetString(rs, "pdvbroj");
			woib = Fun.myGetString(rs, "oib");
			wredbr = Fun.myGetInt(rs, "redbr");
			wdatum = Fun.FormatDate(Fun.myGetDate(rs, "time_stamp")) + ", " + rs.getTime("time_stamp");
			wdatum_usl = Fun.FormatDate(Fun.myGetDate(rs, "datusl"));
			wdatobausl_od = Fun.FormatDate(Fun.myGetDate(rs, "datobausl_od"));
			wdatobausl_do = Fun.FormatDate(Fun.myGetDate(rs, "datobausl_do"));
			wdatumh = Fun.myGetDate(rs, "datum");
			wbrodok = Fun.myGetInt(rs, "brodok");
			// Joins the three fiscal parts with slashes; fisbrodok 15, poslprostor 1 and
			// naplatniuredjaj 2 give "15/1/2", the number printed in the invoice title.
			wbrodokfis = "" + Fun.myGetInt(rs, "fisbrodok") + "/" + Fun.myGetInt(rs, "poslprostor") + "/" + Fun.myGetInt(rs, "naplatniuredjaj");
			// Due date text: the row's datum combined with its dvo count through Fun.myAddDays,
			// then formatted with Fun.FormatDate.
			wdvo = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs,"datum"), Fun.myGetInt(rs,"dvo")));
			wkomentar = Fun.myGetString(rs, "komentar").trim();
			wjm = Fun.myGetString(rs, "jm");
			wnazart = Fun.myGetString(rs, "nazart");
			wkolicina = Fun.myGetDouble(rs, "kolicina");
			wcijena = Fun.myGetDouble(rs, "cijena");
			wporez2 = Fun.myGetDouble(rs, "porez2");
			wmjeseci = Fun.myGetDouble(rs, "mjeseci");
			wtippart = Fun.myGetString(rs, "tippart");
			wobjekt = Fun.myGetString(rs, "naziv").trim() + ", " + Fun.myGetString(rs, "ulica").trim() + ", " + Fun.myGetString(rs, "mjesto").trim() + ".";

		wprilog = Fun.myGetString(rs, "prilog");
		     
		// A new invoice number starts a break. At this point the partner fields have already been
		// overwritten from the new row, while the totals and old-prefixed fields still describe
		// the previous invoice.
		if(wbrodok != old_brodok) {
			if(old_brodok != 0) {
				// Rep only needs the totals and old-prefixed fields, so it can run before the
				// partner fields are restored. Virman and the reminder it may draw need the
				// previous partner's name and address, which is why the step back follows Rep.
				Rep();
				// Podaci partnera iz ranijih redaka za virman prethodnog racuna
				boolean prvi = rs.isFirst(); // the row of the break, before the cursor moves back
				if(!prvi) {
					rs.previous();
					wsifpart = Fun.myGetInt(rs, "sifpart");
					wnazpart1 = Fun.myGetString(rs, "nazpart1");
					wnazpart2 = Fun.myGetString(rs, "nazpart2");
					wulpart = Fun.myGetString(rs, "ulpart");
					wsifmje = Fun.myGetInt(rs, "sifmje");
					wkolicina = Fun.myGetDouble(rs, "kolicina");
					if(wsifmje == 9999) {
						wnazmje = Fun.myGetString(rs, "url");	
					} else {
						wnazmje = Fun.myGetString(rs, "nazmje");
					}
					wobjekt = Fun.myGetString(rs, "naziv").trim() + ", " + Fun.myGetString(rs, "ulica").trim() + ", " + Fun.myGetString(rs, "mjesto").trim() + ".";
				}
				Virman();
				// The cursor is moved forward the same one row so the loop resumes on the row it
				// had reached, and the partner fields are reloaded from that row. Removing either
				// move shifts the loop's position.
				if(!prvi) {
					rs.next();
					wsifpart = Fun.myGetInt(rs, "sifpart");
					wnazpart1 = Fun.myGetString(rs, "nazpart1");
					wnazpart2 = Fun.myGetString(rs, "nazpart2");
					wulpart = Fun.myGetString(rs, "ulpart");
					wsifmje = Fun.myGetInt(rs, "sifmje");
					wkolicina = Fun.myGetDouble(rs, "kolicina");
					if(wsifmje == 9999) {
						wnazmje = Fun.myGetString(rs, "url");	
					} else {
						wnazmje = Fun.myGetString(rs, "nazmje");
					}
					wobjekt = Fun.myGetString(rs, "naziv").trim() + ", " + Fun.myGetString(rs, "ulica").trim() + ", " + Fun.myGetString(rs, "mjesto").trim() + ".";
				}
				// Each invoice starts on its own page. Any reminder page has already been added
				// inside Virman before this break.
				document.newPage();
			}
			// Glava draws the new invoice's header from the current row. The old-prefixed snapshot
			// is taken right after it, so the next Rep and Virman describe this invoice.
			Glava();
			old_brodok = wbrodok;
			old_datumh = wdatumh;
			old_tippart = wtippart;
			old_objekt = wobjekt;
			old_sifpart = wsifpart;
			old_prilog = wprilog;
		}
		// Stavke draws the row and adds its gross amount to wukupno; the net base is added here.
		// Quantity 2, price 3.5 and 3 months add 21 to wosnpor0 when porez2 is 0, and to wosnpor22
		// otherwise.
		Stavke();
		if(wporez2 == 0) {
			wosnpor0 += wkolicina * wcijena * wmjeseci;	
		} else {
			wosnpor22 += wkolicina * wcijena * wmjeseci;
		}
	    }
    // Closes the last invoice after the loop. The fields still hold its last row, so no cursor
    // repositioning is needed.
    Rep();
    Virman();
	rs.close();
	stmt_read.close();
	}
	catch(BMException ep) {
		throw new BMException(ep.getMessage());
	}
	catch (Exception e) {
		e.printStackTrace();
		try { con.close(); document.close(); } catch (Exception e1) { }
		throw new BMException(e.toString());
	}
}


	/**
	 * Nine relative widths for the item grid, matching the nine header cells Glava adds and the
	 * nine cells Stavke adds per row.
	 */
	private PdfPTable getTable0() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(9);
		float[] headerwidths = {4, 29, 8, 10, 7, 13, 7, 8, 10};		
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}
	
	/**
	 * Two columns at 58 and 42 percent. The address blocks put an empty cell on the left and the
	 * value on the right, which pushes the text into the right-hand part of the page.
	 */
	private PdfPTable getTableL() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(2);
		float[] headerwidths = {58, 42};
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	/**
	 * Six-column layout for the legend line in Rep. Its only cell spans four columns.
	 */
	private PdfPTable getTableLegC() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(6);
		float[] headerwidths = {15,8,8,8,50,10};
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}
	private PdfPTable getTableLegCx() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(6);
		float[] headerwidths = {15,8,8,8,30,30};
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	/**
	 * Single column with no width percentage. Callers set an absolute total width and draw it with
	 * writeSelectedRows at fixed coordinates, outside the flowing layout. getTablePlatitelj and
	 * getTableCrtice below are used the same way.
	 */
	private PdfPTable getTableZiro() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		return datatable;
	}
	private PdfPTable getTableX() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(3);
		float[] headerwidths = {51,	10,	35};
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}
	private PdfPTable getTable5() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(5);
		float[] headerwidths = {25,	8, 35, 7, 25};
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}
	private PdfPTable getTablePlatitelj() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		return datatable;
	}
	private PdfPTable getTableCrtice() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		return datatable;
	}
	
	private PdfPTable getTablePoziv() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(4);
		datatable.setSpacingBefore(0.0f);
		float[] headerwidths = {13.5f, 11, 46, 29};
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}

	/**
	 * Four columns for the totals row Rep builds: the 0% base, the taxed base, the label and the
	 * amount.
	 */
	private PdfPTable getTable11() throws BadElementException, DocumentException {
		PdfPTable datatable = new PdfPTable(4);
		float[] headerwidths = {33, 33, 23, 10};
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);
		return datatable;
	}
	
	
	
	
	/**
	 * Starts an invoice page. It zeroes the per-invoice totals, draws the optional logo and the
	 * partner address block, writes the sender lines at fixed positions, and then adds the title,
	 * due date, description and item header. Any failure is only printed, so the page may be left
	 * partly drawn.
	 */
	private void Glava() {
	try {

	 	  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	 	  Font times9 = new Font(wtimes, 8.5f, Font.NORMAL);
	 	  Font times10 = new Font(wtimes, 10.0f, Font.NORMAL);
	 	  Font times12 = new Font(wtimes, 12.0f, Font.NORMAL);
	 	  Font times16 = new Font(wtimes, 16.0f, Font.NORMAL);
				
		float imgWidth = 162;
		float imgHeight = 100;
	 			 	  
		float x = (float) 52;
		float y = (float) 753;
		URL url = getClass().getResource("/hr/obradex/fu/fu06p01/logoUM.gif");
	    Image jpeg = Image.getInstance(url);
	    jpeg.scaleToFit(imgWidth, imgHeight);
	    jpeg.setAbsolutePosition(x, y);
	    // The logo is only drawn on plain paper; otherwise the page is left blank in that area.
	    if(na_obicni_papir) {
	    	document.add(jpeg);
	    }
		// Totals start at zero for every invoice, whether or not Rep reached its own reset for the
		// previous one.
		wukupno 			= 0.0;
		wosnpor22 		= 0.0;
		wosnpor0 			= 0.0;
		PdfPTable table = null;
		ima_kamate = false;

		PdfPCell cell = null;
		table = getTableL();  // Platitelj
		cell = new PdfPCell(new Phrase("", times12));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("", times12));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setPaddingTop(5.0f);
		table.addCell(cell);
		document.add(table);
		// The 100-point gap before this second table sets the vertical position of the partner
		// address on the page.
		table = getTableL();  // Platitelj
		table.setSpacingBefore(100.0f);
		cell = new PdfPCell(new Phrase("", times12));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(wsifpart + "", times12));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setPaddingTop(5.0f);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("", times12));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(wnazpart1.trim(), times12));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		if(wnazpart2.trim().compareTo("") != 0) {
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(wnazpart2.trim(), times12));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
		}
		cell = new PdfPCell(new Phrase("", times12));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase(wulpart.trim(), times12));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("", times12));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		// For a place with a postal code, the name is upper-cased and the code appended, so
		// "Split" with 21000 prints "SPLIT 21000". Code 9999 prints the stored text unchanged.
		if(wsifmje == 9999) {
			cell = new PdfPCell(new Phrase(wnazmje.trim(), times12));
		} else {
			cell = new PdfPCell(new Phrase((wnazmje.trim().toUpperCase() + " " + wsifmje).trim(), times12));
		}
		cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		if(wnazpart2.trim().compareTo("") == 0) {
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
		}
		document.add(table);
		
		PdfContentByte cb2 = writer.getDirectContent();
		PdfPTable ptable2 = getTableZiro();
		ptable2.setTotalWidth(300);
		PdfPCell pcell2 = null;
		// These lines are written at absolute heights from 760 down to 708, so they stay in place
		// however much flowing content the page already holds. The sa_daskom variant draws only
		// the title and the date line.
		if(sa_daskom) {
			pcell2 = new PdfPCell(new Phrase("R-1", times16));
			pcell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			pcell2.setBorder(Rectangle.NO_BORDER);
			ptable2.addCell(pcell2);
			ptable2.writeSelectedRows(0, -1, 56, 752, cb2);
			ptable2 = getTableZiro();
			ptable2.setTotalWidth(300);
			pcell2 = new PdfPCell(new Phrase("Primjerovo, " + wdatum, times10));
			pcell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			pcell2.setBorder(Rectangle.NO_BORDER);
			ptable2.addCell(pcell2);
			ptable2.writeSelectedRows(0, -1, 56, 732, cb2);
		} else {
			pcell2 = new PdfPCell(new Phrase("d.o.o. za komunalne poslove", times10));
			pcell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			pcell2.setBorder(Rectangle.NO_BORDER);
			ptable2.addCell(pcell2);
			ptable2.writeSelectedRows(0, -1, 56, 760, cb2);
			ptable2 = getTableZiro();
			ptable2.setTotalWidth(300);
			pcell2 = new PdfPCell(new Phrase("Primjerovo, Primjerna 1", times10));
			pcell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			pcell2.setBorder(Rectangle.NO_BORDER);
			ptable2.addCell(pcell2);
			ptable2.writeSelectedRows(0, -1, 56, 750, cb2);
			ptable2 = getTableZiro();
			ptable2.setTotalWidth(300);
			pcell2 = new PdfPCell(new Phrase("OIB: 00000000000", times10));
			pcell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			pcell2.setBorder(Rectangle.NO_BORDER);
			ptable2.addCell(pcell2);
			ptable2.writeSelectedRows(0, -1, 56, 740, cb2);
			ptable2 = getTableZiro();
			ptable2.setTotalWidth(300);
			pcell2 = new PdfPCell(new Phrase("R-1", times16));
			pcell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			pcell2.setBorder(Rectangle.NO_BORDER);
			ptable2.addCell(pcell2);
			ptable2.writeSelectedRows(0, -1, 56, 725, cb2);
			ptable2 = getTableZiro();
			ptable2.setTotalWidth(300);
			pcell2 = new PdfPCell(new Phrase("Primjerovo, " + wdatum, times10));
			pcell2.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			pcell2.setBorder(Rectangle.NO_BORDER);
			ptable2.addCell(pcell2);
			ptable2.writeSelectedRows(0, -1, 56, 708, cb2);
		}

		table = getTable();
		table.setSpacingBefore(50.0f);
		table.setSpacingAfter(-13.0f);
		// The six-column table lets one cell span the full width. The negative spacing after it
		// pulls the due-date line up beside the title.
		cell = new PdfPCell(new Phrase("RAČUN br: " + wbrodokfis, times12));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setColspan(6);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		document.add(table);

		table = getTable();
		cell = new PdfPCell(new Phrase("", times10));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		cell.setColspan(3);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("Rok plaćanja  : " + wdvo, times10));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		cell.setColspan(3);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		document.add(table);

		table = getTable();
		table.setSpacingBefore(10.0f);
		// wkomentar is the period text, and wobjekt is built in Report0 as "name, street, place.".
		cell = new PdfPCell(new Phrase("Postupanje sa otpadom u razdoblju " + wkomentar + " za " + wobjekt + "                   ", times10));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
		cell.setColspan(6);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		document.add(table);
		
		// Column header for the item grid. It must keep exactly nine cells to match getTable0 and
		// the rows Stavke adds.
		table = getTable0();
		cell = new PdfPCell(new Phrase("Rbr", times9));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("Naziv robe - usluge", times9));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("Br. osoba", times9));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("Cijena", times9));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("Mjeseci", times9));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("Izn. bez poreza", times9));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("Por.st.", times9));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("Porez", times9));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);
		cell = new PdfPCell(new Phrase("Iznos", times9));
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		cell.setBorder(Rectangle.BOTTOM);
		table.addCell(cell);
		document.add(table);
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}	

	/**
	 * Adds a reminder page for the partner whose invoice was just closed. It draws the same
	 * address block with the partner code prefixed by "-", fills a stored text template with the
	 * debt figures, adds a signature image, cut marks and the payment slip, and draws the sender
	 * header last unless sa_daskom is set.
	 */
	private void pisi_opomenu() {
		try {
			document.newPage();
			BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times12 = new Font(wtimesb, 12.0f, Font.NORMAL);
			Font times18 = new Font(wtimesb, 24.0f, Font.NORMAL);

			float imgWidth = 162;
			float imgHeight = 100;

			float x = (float) 52;
			float y = (float) 753;
			URL url = getClass().getResource("/hr/obradex/fu/fu06p01/logoUM.jpg");
		    Image jpeg = Image.getInstance(url);
		    jpeg.scaleToFit(imgWidth, imgHeight);
		    jpeg.setAbsolutePosition(x, y);
		    if(na_obicni_papir) {
		    	document.add(jpeg);
		    }
			wukupno 			= 0.0;
			wosnpor22 		= 0.0;
			wosnpor0 			= 0.0;
			PdfPTable table = null;

			PdfContentByte cb = writer.getDirectContent();
			PdfPTable ptable = getTableZiro();
			ptable.setTotalWidth(300);

			PdfPCell pcell = null;
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times10 = new Font(wtimes, 10.0f, Font.NORMAL);
			table = getTableL();					// Platitelj i adresa
			PdfPCell cell = new PdfPCell(new Phrase("\n\n\n\n\n\n\n\n\n", times12));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(5.0f);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("-" + wsifpart, times12));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setPaddingTop(5.0f);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);        
			cell = new PdfPCell(new Phrase(wnazpart1.trim(), times12));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			if(wnazpart2.trim().compareTo("") != 0) {
				cell = new PdfPCell(new Phrase("", times12));
				cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
				cell = new PdfPCell(new Phrase(wnazpart2.trim(), times12));
				cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
			}
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase(wulpart.trim(), times12));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			cell = new PdfPCell(new Phrase("", times12));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			if(wsifmje == 9999) {
				cell = new PdfPCell(new Phrase(wnazmje.trim(), times12));
			} else {
				cell = new PdfPCell(new Phrase((wnazmje.trim().toUpperCase() + " " + wsifmje).trim(), times12));
			}
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			if(wnazpart2.trim().compareTo("") == 0) {
				cell = new PdfPCell(new Phrase("", times12));
				cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
				cell.setBorder(Rectangle.NO_BORDER);
				table.addCell(cell);
			}
			document.add(table);

			table = getTable();
			table.setSpacingBefore(10.0f);
			cell = new PdfPCell(new Phrase("Opomena", times18));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setSpacingBefore(30.0f);
			// Template 3 of "Fu06p088" holds the placeholders [OVRHA], [DATUM] and [DETALJNO]. If
			// no row exists, the template is empty and the page shows no body text.
			String w_kraj = GetTText(w_poduzece, w_godina, w_trgovina, "Fu06p088", 3);
			String dugovanje = "";
			// Worked cases. With wduguje 120.5 and wtuzeno 0, the detail becomes "120.50" and
			// [OVRHA] is removed. With 50 and 80, it becomes "50.00 <currency word>, te dugovanje
			// po utuženim računima u iznosu od 80.00" and [OVRHA] gets the extra text. With 0 and
			// 80, the block below replaces the detail with "80.00" and rewrites the template
			// phrase.
			if(wduguje != 0) {
				dugovanje = fiznos.format(wduguje);
			}
			if(wtuzeno != 0) {
				dugovanje = dugovanje + " " + valuta + ", te dugovanje po utuženim računima u iznosu od " + fiznos.format(wtuzeno);
				w_kraj = w_kraj.replace("[OVRHA]", " te troškovi ovršnog postupka");
			} else {
				w_kraj = w_kraj.replace("[OVRHA]", "");
			}
			if(wduguje == 0 && wtuzeno != 0) {
				w_kraj = w_kraj.replace("u iznosu od", "po utuženim računima u iznosu od ");
				dugovanje = fiznos.format(wtuzeno);
			}
			// wdat is the debt date that Rep builds in day.month.year form.
			w_kraj = w_kraj.replace("[DATUM]", wdat);
			w_kraj = w_kraj.replace("[DETALJNO]", dugovanje);
			cell = new PdfPCell(new Phrase(w_kraj, times12));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
			document.add(table);
			// A relative file path, so the image is only found when the program runs from the
			// directory holding resources. If loading fails, the catch ends the page before the
			// marks and the slip are drawn.
			jpeg = Image.getInstance("resources/potpis_rozi.jpg");
			jpeg.scaleAbsoluteWidth(87);
			jpeg.scaleAbsoluteHeight(30);
			jpeg.setAbsolutePosition(370, 325);
			document.add(jpeg);
			// Cut marks and the slip are drawn on this same reminder page, after its text.
			pisi_crtice(false);
			VirmanOpomena();
			
			if(!sa_daskom) {
				pcell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove", times10));
				pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 760, cb);
				ptable = getTableZiro();
				ptable.setTotalWidth(300);
				pcell = new PdfPCell(new Phrase("Primjerovo, Primjerna 1", times10));
				pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 750, cb);
				ptable = getTableZiro();
				ptable.setTotalWidth(300);
				pcell = new PdfPCell(new Phrase("OIB: 00000000000", times10));
				pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 740, cb);
				ptable = getTableZiro();
				ptable.setTotalWidth(300);
				// A configured reminder date takes priority. Otherwise the first ten characters of
				// wdatum, which is the formatted invoice date before the time part, are used.
				String wdatum_opomene = Fun.GetCheck(con, w_poduzece, "Fu06p88", "Datum opomene", "");
				if(wdatum_opomene.compareTo("") == 0) {
					pcell = new PdfPCell(new Phrase("Primjerovo, " + wdatum.substring(0, 10), times10));
				} else {
					pcell = new PdfPCell(new Phrase("Primjerovo, " + wdatum_opomene, times10));
				}
				pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 56, 708, cb);
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}	
	/**
	 * Returns the text of the first ttext row for the given company, year, unit, program and
	 * number. The program name is compared in upper case with surrounding spaces trimmed on both
	 * sides. No row gives "", and an SQL error becomes a BMException.
	 */
	private String GetTText(String poduzece, String godina, String oj, String prog, int redni) throws BMException {
		String	tekst = "";
		try {
			String  sql   =    
					  "select         "
					+ "tekst  "
					+ "from ttext  "	                  
					+ "where        poduzece = ?"    
					+ "   and godina   = ?"    
					+ "   and oj       = ?"    
					+ "   and trim(' ' from upper(program)) = ?"    
					+ "   and redni    = ?";   
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, godina);
			stmt_read.setString(3, oj);
			stmt_read.setString(4, prog.toUpperCase().trim());
			stmt_read.setInt(5, redni);
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()) {
				tekst = Fun.myGetString(rs,"tekst");
			}
			rs.close();
			stmt_read.close();
		}	
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		return tekst;
	}

	/**
	 * Runs after Rep for each closed invoice. It clamps a negative invoice total to zero and adds
	 * the reminder page when the partner has ordinary or sued debt. Its other local values are not
	 * drawn.
	 */
	private void Virman() {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times12 = new Font(wtimesb, 10.0f, Font.NORMAL);
			Font timesl = new Font(wtimesb, 9.0f, Font.NORMAL);

			float imgWidth = 90;
			float imgHeight = 42;

			float x = (float) 25;
			float y = (float) 125;
		    Image jpeg = Image.getInstance("resources/logoU1.jpg");
		    jpeg.scaleToFit(imgWidth, imgHeight);
		    jpeg.setAbsolutePosition(x, y);
		    
			if(w_za_naplatu < 0) {
				w_za_naplatu = 0.0;
			}

			wukupno = 0.0;

			PdfPTable table = null;
			table = getTableX();

			PdfPTable ptable = null;
			PdfPCell pcell = null;

			table = getTable5();
			table.setSpacingBefore(-1.0f);
			PdfPCell cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);

			// Iznos za naplatu zajedno s dugovanjem
			double x_za_naplatu = (w_za_naplatu + wduguje);
			double pomocni_iznos = 0;
			if (x_za_naplatu == 0) {
	    		pcell = new PdfPCell(new Phrase("***", times12));
	    		pomocni_iznos = 0;
	    	}
			else
	    	if (x_za_naplatu < 0) {
	    		pcell = new PdfPCell(new Phrase("***", times12));
	    		x_za_naplatu = 0.0;
	    		pomocni_iznos = 0;
	    	}
	    	else
	 		if(x_za_naplatu < 1) {
	 			pcell = new PdfPCell(new Phrase("***", times12));
		    	x_za_naplatu = 0.0;
		    	pomocni_iznos = 0;
	 		}
	 		else
		    if (x_za_naplatu < w_za_naplatu) {
			    pcell = new PdfPCell(new Phrase(fiznos.format(x_za_naplatu), times12));
		    	pomocni_iznos = x_za_naplatu; 
			}
		    else {
	    		pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu), times12));
			    pomocni_iznos = w_za_naplatu; 
		    }
			cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);

			// Either a positive ordinary debt or a positive sued amount is enough. An overpayment
			// with a negative wduguje alone adds no reminder.
			if(wduguje > 0 || wtuzeno > 0) {
				pisi_opomenu();
			}

		}		
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sums the partner's unused debt rows for the date in the three listed accounts, then marks
	 * those rows as used so later invoices of the same partner in this run read nothing. A sum
	 * with magnitude below 1 counts as zero: 0.75 gives 0, while 1.40 and -3.00 are kept.
	 */
	private double citaj_duguje(int wsifpart) {
		double result = 0.0;
		try {
			String sqlstr = "SELECT SUM(IZNOS)"   +
					"   FROM TDUGUJE    " +
					" WHERE DUG_NA_DAN = ?" +
					"   AND SIFPART    =  ?" +
					"   AND KONTO IN (120000,120010,120210) " +
					"   AND POTROSENO  = 0";
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setString(1, w_datdug);
			st.setInt(2, wsifpart);
			ResultSet rs = st.executeQuery();
			if(rs.next()) {
				result = Fun.myGetDouble(rs, 1);
				// Oznacavam stavke kao potrosene
				PreparedStatement st_upd = con.prepareStatement("UPDATE TDUGUJE SET POTROSENO = 1  WHERE DUG_NA_DAN = ?" +
				  "   AND KONTO IN (120000,120010,120210) " + "   AND SIFPART    =  ?");
				st_upd.setString(1, w_datdug);
				st_upd.setInt(2, wsifpart);
				st_upd.executeUpdate();
				st_upd.close();
			}
			if(Math.abs(result) < 1.0) {
				result = 0.0;
			}
			rs.close();
			st.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		if(Math.abs(result) <= 0.02) {
			result = 0.0;
		}
		return result;
	}

	/**
	 * Same read-and-mark cycle as citaj_duguje, but over every account outside the three listed
	 * ones, and with no threshold on small amounts.
	 */
	private double citaj_tuzeno(int wsifpart) {
		double result = 0.0;
		try {
			String sqlstr = "SELECT SUM(IZNOS)"   +
					"   FROM TDUGUJE    " +
					" WHERE DUG_NA_DAN = ?" +
					"   AND SIFPART    =  ?" +
					"   AND KONTO NOT IN (120000,120010,120210) " +
					"   AND POTROSENO  = 0";
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setString(1, w_datdug);
			st.setInt(2, wsifpart);
			ResultSet rs = st.executeQuery();
			if(rs.next()) {
				result = Fun.myGetDouble(rs, 1);
				// Oznacavam stavke kao potrosene
				PreparedStatement st_upd = con.prepareStatement("UPDATE TDUGUJE SET POTROSENO = 1  WHERE DUG_NA_DAN = ?" +
				  "   AND KONTO NOT IN (120000,120010,120210) " +"   AND SIFPART    =  ?");
				st_upd.setString(1, w_datdug);
				st_upd.setInt(2, wsifpart);
				st_upd.executeUpdate();
				st_upd.close();
			}
			rs.close();
			st.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Draws two "___" marks near the top edge, at heights 816 and 805: at x 540 when crtice is
	 * "R", otherwise at x 26. The same cell object is added to both single-column tables.
	 */
	private void pisi_crtice(boolean wdug) {
		try {
			// Delimiteri
			PdfContentByte cb = writer.getDirectContent();
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times2 = new Font(wtimesb, 20.0f, Font.NORMAL);
			PdfPTable ptable = getTableCrtice();
			ptable.setTotalWidth(40);

			PdfPCell pcell = null;
			pcell = new PdfPCell(new Phrase("___", times2));
			pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			if(crtice.compareTo("R")==0) {
				ptable.writeSelectedRows(0, -1, 540, 816, cb);
			} else {
				ptable.writeSelectedRows(0, -1, 26, 816, cb);
			}
			ptable = getTableCrtice();
			ptable.setTotalWidth(40);
			ptable.addCell(pcell);
			if(crtice.compareTo("R")==0) {
				ptable.writeSelectedRows(0, -1, 540, 805, cb);
			} else {
				ptable.writeSelectedRows(0, -1, 26, 805, cb);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the payment slip on the reminder page at fixed coordinates. It writes the debt amount
	 * twice, the recipient, an account chosen by partner type, the partner code as reference, two
	 * fixed code lines, the purpose text, a long and a short payer address, an optional barcode
	 * and the cut marks. Any exception ends the drawing at that point.
	 */
	private void VirmanOpomena() {
		try {
			BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times10 = new Font(wtimesb, 10.0f, Font.NORMAL);
			Font times12 = new Font(wtimesb, 10.0f, Font.NORMAL);
			Font times13 = new Font(wtimesb, 10.0f, Font.NORMAL);
			Font timesl = new Font(wtimesb, 9.0f, Font.NORMAL);
			Font times2 = new Font(wtimesb, 8.5f, Font.NORMAL);
			Font times3 = new Font(wtimesb, 7.5f, Font.NORMAL);

			PdfContentByte cb = writer.getDirectContent();

			float imgWidth = 90;
			float imgHeight = 42;

			float x = (float) 25;
			float y = (float) 125;
		    Image jpeg = Image.getInstance("resources/logoU1.jpg");
		    jpeg.scaleToFit(imgWidth, imgHeight);
		    jpeg.setAbsolutePosition(x, y);

			wukupno = 0.0;

			PdfPTable table = null;
			table = getTableX();

			PdfPTable ptable = null;
			PdfPCell pcell = null;

			table = getTable5();
			table.setSpacingBefore(-1.0f);
			PdfPCell cell = new PdfPCell(new Phrase("", timesl));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);

			// Iznos dugovanja
			pcell = new PdfPCell(new Phrase(fiznos.format(wduguje), times12));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 268, 257, cb);
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 430, 257, cb);

			// Primatelj
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell = new PdfPCell(new Phrase("KOMUNALNO PRIMJER\nPrimjerovo, Primjerna 1", times10));
			pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 7, 163, cb);

			// Racun primatelja ovisi o tipu partnera
			if((Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300) ||
				(Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800)) {
				pcell = new PdfPCell(new Phrase("HR0000000000000000001", times13));
			} else {
				pcell = new PdfPCell(new Phrase("HR0000000000000000002", times13));
			}
			// When the invoice total plus the debt is below 1, the account is replaced by a blank;
			// with a total of 0.50 and no ordinary debt, for example, the field stays empty.
			if(w_za_naplatu + wduguje < 1) {
				pcell = new PdfPCell(new Phrase(" ", times12));
			}
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(170);
			pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 250, 198, cb);
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 432, 198, cb);

			// Poziv na broj
			pcell = new PdfPCell(new Phrase(old_sifpart + "", times12));
			if(w_za_naplatu + wduguje < 1) {
				pcell = new PdfPCell(new Phrase(" ", times12));
			}
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 270, 174, cb);
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(150);
			pcell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 430, 174, cb);

			pcell = new PdfPCell(new Phrase("HR00", times10));
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(50);
			pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 150, 176, cb);

			pcell = new PdfPCell(new Phrase("OTHR", times10));
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(50);
			pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 147, 149, cb);

			table = getTablePoziv();
			table.setSpacingBefore(-24.0f);
			pcell = new PdfPCell(new Phrase("Dugovanje na dan " + wdat, timesl));
			pcell.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(170);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 250, 159, cb);

			// Platitelj
			String platitelj_dugi = wnazpart1.trim();
			String platitelj_kratki = wnazpart1.trim() + ", " + wulpart.trim() + ", " + wnazmje.trim();
			if(wnazpart2.trim().compareTo("") != 0) {
				platitelj_dugi = platitelj_dugi + "\n" + wnazpart2.trim();
			}
			platitelj_dugi = platitelj_dugi + "\n" + wulpart.trim();
			if(wsifmje == 9999) {
				platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim();
			} else {
				platitelj_dugi = platitelj_dugi + "\n" + wnazmje.trim() + " " + wsifmje;
			}
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(126);
			pcell = null;
			pcell = new PdfPCell(new Phrase(platitelj_dugi, times2));
			pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 17, 250, cb);

			ptable = getTablePlatitelj();
			ptable.setTotalWidth(146);
			ptable.getDefaultCell().setLeading(3.0f, 3.0f);
			pcell = new PdfPCell(new Phrase(platitelj_kratki, times2));
			pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 438, 30, cb);

			ptable = getTablePlatitelj();
			ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			ptable.getDefaultCell().setBorderWidth(0);
			ptable.setTotalWidth(150);
			ptable.getDefaultCell().setLeading(3.0f, 3.0f);
			pcell = new PdfPCell(new Phrase("Dugovanje na dan " + wdat, times3));
			pcell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 445, 150, cb);

			ptable = getTablePlatitelj();
			ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			ptable.getDefaultCell().setBorderWidth(0);
			ptable.setTotalWidth(100);
			ptable.getDefaultCell().setLeading(3.0f, 3.0f);
			// The barcode encodes wduguje only, with the same purpose text as printed above.
			if(flag3D) {
				pisi_3D_barcode_opomena(wduguje, "Dugovanje na dan " + wdat);
			}
			pisi_crtice(false);
		}		
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
  /**
   * Adds one item row to the invoice table from the current row's fields and adds the row's
   * rounded gross amount to wukupno. Report0 adds the net base to the tax totals itself after this
   * call.
   */
  private void Stavke() 
	{
		try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      Font times10 = new Font(wtimes, 9.0f, Font.NORMAL);
      PdfPTable 	table 			= getTable0();
  		PdfPCell 		cell 				= null;
			// An item with line number 5 sets ima_kamate, which only removes the 20-point gap
			// before the legend that Rep prints.
			if(wredbr == 5) {
				ima_kamate = true;
			}
  		// Tax-free items get a "* " prefix, which the footnote printed by Rep explains.
  		if(wporez2 == 0) {
    	  cell = new PdfPCell(new Phrase("* " + wredbr, times10));
  		}
  		else {
  	    	  cell = new PdfPCell(new Phrase("  " + wredbr, times10));
  		}
			cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
    	  cell.setBorder(Rectangle.NO_BORDER);
  	   	table.addCell(cell);
  	   	cell = new PdfPCell(new Phrase(wnazart, times10));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
    	  cell.setBorder(Rectangle.NO_BORDER);
  	   	table.addCell(cell);
         
	  	cell = new PdfPCell(new Phrase(fkolicina.format(wkolicina), times10));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.NO_BORDER);
  	   	table.addCell(cell);
  	   	
  	    cell = new PdfPCell(new Phrase(fcijena.format(wcijena), times10));
  	    cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.NO_BORDER);
  	    table.addCell(cell);
  	   	
  	    // Months use the integer-only pattern, so 3.0 prints as "3".
  	    cell = new PdfPCell(new Phrase(fporez.format(wmjeseci), times10));
  	    cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
    	cell.setBorder(Rectangle.NO_BORDER);
  	    table.addCell(cell);

  	    cell = new PdfPCell(new Phrase(fporosn.format(wkolicina * wcijena * wmjeseci), times10));
  	    cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.NO_BORDER);
  	    table.addCell(cell);

  	    cell = new PdfPCell(new Phrase(fporez.format(wporez2) + "%", times10));
  	    cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.NO_BORDER);
  	    table.addCell(cell);

  	    cell = new PdfPCell(new Phrase(fporosn.format(wkolicina * wcijena * wmjeseci * (wporez2/100)), times10));
  	    cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.NO_BORDER);
  	    table.addCell(cell);

  	    // Gross amount rounded to cents: quantity 2, price 3.5, 3 months and 25% tax give 21 ×
  	    // 1.25 = 26.25, which is printed and added to wukupno.
  	    wiznos = Fun.round(wkolicina * wcijena * wmjeseci * (1 + (wporez2/100)), 2);
  	    wukupno += wiznos;
  	    cell = new PdfPCell(new Phrase(fiznos.format(wiznos), times10));
  	    cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
    	cell.setBorder(Rectangle.NO_BORDER);
  	    table.addCell(cell);
	
  	    document.add(table);
				
		}		
		catch (Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Closes an invoice. It first reads both debt amounts for old_sifpart, then prints the tax
	 * bases and total. With no ordinary debt it adds the amount in words; with a debt it adds the
	 * debt or overpayment and the grand total. It then prints the footnotes and the legend, copies
	 * the total into w_za_naplatu and finally zeroes the totals.
	 */
	private void Rep() 
	{
		try {

       // These reads mark the partner's debt rows as used, so a later invoice of the same partner
       // in this run gets 0 for both.
       wtuzeno 		= citaj_tuzeno(old_sifpart);
       wduguje 		= citaj_duguje(old_sifpart);        

      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times9 = new Font(wtimes, 9.0f, Font.NORMAL);
      Font times10 = new Font(wtimes, 11.0f, Font.NORMAL);
      Font times10b = new Font(wtimesb, 11.0f, Font.NORMAL);
      Font times6 = null;

      PdfPTable 	table 			= getTable();
  		PdfPCell 		cell 				= null;

    
        // Expects w_datdug as year-month-day with single-character separators: "2024-03-15"
        // becomes "15.03.2024". A shorter value throws here, before anything is printed for the
        // invoice.
        wdat = w_datdug.substring(8) + "." + w_datdug.substring(5, 7) + "." + w_datdug.substring(0, 4);
        // Magnitudes below 0.01 take the no-debt layout. Since citaj_duguje already turns anything
        // below 1 into zero, in practice this branch covers a zero debt.
        if(Math.abs(wduguje) < 0.01) {
  	        times10 = new Font(wtimes, 11.0f, Font.NORMAL);
  	        times9 = new Font(wtimes, 9.0f, Font.NORMAL);

  	        table = getTable11();
  	        cell = new PdfPCell(new Phrase("Porezna osnov. 0% " + fiznos.format(wosnpor0) + " PDV " + fiznos.format(0), times9));
  	        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
  	        cell.setBorder(Rectangle.TOP);
  	        table.addCell(cell);
	        // Od 1.3.2012. stopa PDV-a je 25%, prije 23%
	        GregorianCalendar gc = new GregorianCalendar(2012, 2, 1); 
	        Date date_red_harac;
	        date_red_harac = new Date();
	        date_red_harac.setTime(gc.getTimeInMillis());
	        // GregorianCalendar months start at 0, so month 2 here is March. The comparison uses
	        // the closing invoice's own date, not the run date.
	        if(old_datumh.compareTo(date_red_harac) >= 0) {
		        cell = new PdfPCell(new Phrase("Porezna osnov. 25% " + fiznos.format(wosnpor22) + " PDV " + fiznos.format(wosnpor22 * 0.25), times9));
	        } else {
		        cell = new PdfPCell(new Phrase("Porezna osnov. 23% " + fiznos.format(wosnpor22) + " PDV " + fiznos.format(wosnpor22 * 0.23), times9));
	        }

  	        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
  	        cell.setBorder(Rectangle.TOP);
  	        table.addCell(cell);

  	        cell = new PdfPCell(new Phrase("UKUPNO ZA NAPLATU", times10b));
  	        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
  	        cell.setBorder(Rectangle.TOP);
  	        cell.setLeading(10, 0);
  	        table.addCell(cell);
  	        // The no-debt layout shows the total with the currency word; the debt layout below
  	        // uses the plain number format.
  	        cell = new PdfPCell(new Phrase(fiznoskn.format(wukupno), times10b));
  	        cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
  	        cell.setBorder(Rectangle.TOP);
  	        cell.setLeading(10, 0);
  	        table.addCell(cell);
  	    	
  	        if(old_datumh.compareTo(date_red_harac) >= 0) {
    	      wporez22 = wosnpor22 * 0.25;
    	      } else {
    	      wporez22 = wosnpor22 * 0.23;
    	      }
			    w_za_naplatu = wukupno;
			    document.add(table);

  	        table = getTable();
  		    if(Math.abs(wduguje) < 0.01) {
  	           // Amount in words for the invoice total, as produced by Fun.Slovima.
  	           cell = new PdfPCell(new Phrase("Slovima : " + Fun.Slovima(w_za_naplatu), times9));
  		    }
  	        cell.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
  	        cell.setColspan(6);
  	        cell.setBorder(Rectangle.NO_BORDER);
  	        table.addCell(cell);			    
  	        document.add(table);
        }
        else {	// Postoji dugovanje
  	        times10 = new Font(wtimes, 11.0f, Font.NORMAL);
  	        times9 = new Font(wtimes, 9.0f, Font.NORMAL);

  	        table = getTable11();
  	        cell = new PdfPCell(new Phrase("Porezna osnov. 0% " + fiznos.format(wosnpor0) + " PDV " + fiznos.format(0), times9));
  	        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
  	        cell.setBorder(Rectangle.TOP);
  	        table.addCell(cell);
  	        GregorianCalendar gc = new GregorianCalendar(2012, 2, 1); 
  	        Date date_red_harac;
  	        date_red_harac = new Date();
  	        date_red_harac.setTime(gc.getTimeInMillis());
  	        if(old_datumh.compareTo(date_red_harac) >= 0) {
  		        cell = new PdfPCell(new Phrase("Porezna osnov. 25% " + fiznos.format(wosnpor22) + " PDV " + fiznos.format(wosnpor22 * 0.25), times9));
  	        } else {
  		        cell = new PdfPCell(new Phrase("Porezna osnov. 23% " + fiznos.format(wosnpor22) + " PDV " + fiznos.format(wosnpor22 * 0.23), times9));
  	        }

  	        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
  	        cell.setBorder(Rectangle.TOP);
  	        table.addCell(cell);

  	        cell = new PdfPCell(new Phrase("UKUPNO ZA NAPLATU", times10b));
  	        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
  	        cell.setBorder(Rectangle.TOP);
  	        cell.setLeading(10, 0);
  	        table.addCell(cell);
  	        cell = new PdfPCell(new Phrase(fiznos.format(wukupno), times10b));
  	        cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
  	        cell.setBorder(Rectangle.TOP);
  	        cell.setLeading(10, 0);
  	        table.addCell(cell);
  	  if(old_datumh.compareTo(date_red_harac) >= 0) {
  	      wporez22 = wosnpor22 * 0.25;
  	      } else {
  	      wporez22 = wosnpor22 * 0.23;
  	  }
	     w_za_naplatu = wukupno;
	     document.add(table);

  	     table = getTable();
  	        wdat = w_datdug.substring(8) + "." + w_datdug.substring(5, 7) + "." + w_datdug.substring(0, 4);
  			   table = getTable();
               // A negative debt is an overpayment. It is printed under a different label as a
               // positive number: wduguje -20 shows "20.00".
               if(wduguje < 0){
  	        	   cell = new PdfPCell(new Phrase("Više uplaćeno do dana " + wdat, times10));
               } else {
  	        	   cell = new PdfPCell(new Phrase("Dugovanje do dana " + wdat, times10));
               }
  	           	     cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
  	  	   	         cell.setColspan(5);
  	  		         cell.setBorder(Rectangle.NO_BORDER);
  	  		         table.addCell(cell);
    	        	   // The grand total combines the invoice and the debt: 50.00 with a debt of
    	        	   // 30.00 gives 80.00, and 50.00 with an overpayment of 20.00 gives 30.00.
    	        	   double x_za_naplatu = wukupno + wduguje;
	  				if(wduguje < 0){
    	        	   cell = new PdfPCell(new Phrase(fiznos.format(wduguje * -1), times10));
    	           } else {
    	        	   cell = new PdfPCell(new Phrase(fiznos.format(wduguje), times10));
    	           }
   	  	           cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	  		         cell.setBorder(Rectangle.NO_BORDER);
  	  		         table.addCell(cell);
  		    		     document.add(table);
  		    		     table = getTable();
	  			         table.setSpacingBefore(0.0f);
	  			         
	  				       cell = new PdfPCell(new Phrase("SVEUKUPNO ZA UPLATU", times10b));
	  		             cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	  		             cell.setColspan(5);
	  		           cell.setBorder(Rectangle.TOP);
	  		           table.addCell(cell);

	  		        cell = new PdfPCell(new Phrase(fiznoskn.format(x_za_naplatu), times10b));
	                 cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
	  		             cell.setBorder(Rectangle.TOP);
	  		        table.addCell(cell);
	  		        document.add(table);
  	    }
  		
  		table = getTable();
  		// Explains the "* " marker that Stavke puts on tax-free items.
  		cell = new PdfPCell(new Phrase("Stavke označene sa * oslobođene su PDV-a na temeljem članka 33. stavak 3 Zakona o PDV-u", times9));
    		cell.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
      cell.setColspan(6);
    	cell.setBorder(Rectangle.NO_BORDER);
  	  cell.setPaddingTop(-2.0f);
    	table.addCell(cell);
 
    	cell = new PdfPCell(new Phrase("Način plaćanja" + ": (T) Transakcijski račun", times9));
    		cell.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
      cell.setColspan(6);
    	cell.setBorder(Rectangle.NO_BORDER);
  	  cell.setPaddingTop(-2.0f);
    	table.addCell(cell);
 
   		document.add(table);
   		table = getTable();
  	  table.setSpacingBefore(20.0f);
    	cell = new PdfPCell(new Phrase("", times9));
    	cell.setHorizontalAlignment(PdfPCell.ALIGN_JUSTIFIED);
    	cell.setColspan(6);
    	cell.setBorder(Rectangle.NO_BORDER);
  	  cell.setPaddingTop(-2.0f);
    	table.addCell(cell);
 			     
 			document.add(table);
 			Font times5 = new Font(wtimes, 7.0f, Font.NORMAL);
 			// old_prilog is split on ";" and its first token is consumed. If it holds no token,
 			// nextToken throws and the catch ends Rep before the totals reset. Glava zeroes those
 			// totals for the next invoice, but w_za_naplatu has already been set above.
 			StringTokenizer tk = new StringTokenizer(old_prilog, ";");
 			float offsc = 0;
			table = getTableLegC();
			if(ima_kamate == false) {
			table.setSpacingBefore(20.0f);		// Kad nema kamata
			} else {
			table.setSpacingBefore(0.0f);			// Kad ima kamata
			}
			cell = new PdfPCell(new Phrase("Parametri obrade za ovaj račun: ", times5));
			tk.nextToken();
 			cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell.setColspan(4);
		    cell.setBorder(Rectangle.NO_BORDER);
		    table.addCell(cell);
		    document.add(table);

		  	PdfContentByte cb2 = writer.getDirectContent();
		    PdfPTable ptable2 = getTableZiro();
	        ptable2.setTotalWidth(300);
	        PdfPCell pcell2 = null;
	        // Clears the totals once they are printed and copied into w_za_naplatu, so the next
	        // invoice starts from zero.
	        wporez22 = 0.0;
	        wosnpor22 = 0.0;
	        wosnpor0 = 0.0;
	        wukupno = 0.0;

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	
	 /**
	  * Page event attached before the document opens. At open it prepares a Helvetica base font,
	  * the writer's direct content and a 50 by 50 template. Font errors are swallowed, leaving
	  * those fields unset, and closing the document does nothing.
	  */
	 public static class MyPageEventsA4racuni extends PdfPageEventHelper 
	 {
	        PdfContentByte cb;
	        PdfTemplate template;
	        BaseFont bf = null;

		    public void onOpenDocument(PdfWriter writer, Document document) {
		        try {
		            bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
		            cb = writer.getDirectContent();
		            template = cb.createTemplate(50, 50);
		        }
		        catch (DocumentException de) {
		        }
		        catch (IOException ioe) {
		        }
		    }

		    public void onCloseDocument(PdfWriter writer, Document document) {
		    }
		}
	 
	 
/**
 * The whole run happens inside the constructor, so main only creates the object and prints any
 * exception that escapes.
 */
public static void main(String[] args) {
  	Fu06p089 myprg = null;
	  	try {
			myprg = new Fu06p089(args);
		    try {myprg.wait(100);}
		    catch (Exception e) {};
	  	}
		catch (Exception e){
		  	e.printStackTrace();
		  	System.out.println("Error in main");
		}
}

/* table 6 stupaca */
private PdfPTable getTable() throws BadElementException, DocumentException {
	// Six-column table with relative widths, used for full-width lines by giving cells a colspan
	// of 6, or 5 plus 1 for label-amount pairs.
	PdfPTable datatable = new PdfPTable(6);
	float headerwidths[] = { 4f, 50f, 12f, 12f, 12f, 12f };
	datatable.setWidths(headerwidths);
	datatable.setWidthPercentage(100);
	return datatable;
}

/**
 * Builds the barcode payload for the invoice total: header, currency code, padded amount, payer
 * name and two address lines, fixed recipient lines, an account chosen by partner type, a
 * reference made of partner code and invoice number, and a shortened purpose. The payload is
 * reduced to one byte per character and the image is placed at (10, 45).
 */
private void pisi_3D_barcode(double za_naplatu) {
	try {
		if(w_za_naplatu < 0) {
			w_za_naplatu = 0;
			return;
		}

		String lf = "\n";
		String zaglavlje = "HRVHUB30" + lf;
		// The currency code follows the same 2023 threshold the constructor uses for the currency
		// word.
		String valuta = (i_godina >= 2023 ? "EUR" : "HRK") + lf;
		// The amount is written as a 15-digit string of cents without separators, so 1234.5
		// becomes 000000000123450.
		String iznos = zero_pad(Fun.round(za_naplatu, 2), 15) + lf;
		// Fields are cut to fixed maximum lengths: 30 characters for the name, 27 for each address
		// line and 35 for the purpose.
		String naziv_uplatitelja = wnazpart1.trim() + " " + wnazpart2.trim();
		if(naziv_uplatitelja.length() > 30) {
			naziv_uplatitelja = naziv_uplatitelja.substring(0, 30);
		}
		naziv_uplatitelja = naziv_uplatitelja + lf;
		String adresa_uplatitelja = wulpart.trim();
		String adresa_uplatitelja1 = "";
		// The postal-code line is only written when a street exists and the place has a real code,
		// for example "21000 Split". Otherwise it stays empty but still ends with a line break.
		if(adresa_uplatitelja.compareTo("") != 0) {
			if(wsifmje != 9999) {    // Postanski broj i mjesto u drugom retku adrese
				adresa_uplatitelja1 = wsifmje + " " + wnazmje;
			}
		}
		if(adresa_uplatitelja.length() > 27) {
			adresa_uplatitelja = adresa_uplatitelja.substring(0, 27);
		}
		if(adresa_uplatitelja1.length() > 27) {
			adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27);
		}
		adresa_uplatitelja = adresa_uplatitelja + lf;
		adresa_uplatitelja1 = adresa_uplatitelja1 + lf;
		String naziv_primatelja = "KOMUNALNO PRIMJER" + lf;
		String adresa_primatelja = "Primjerna 1" + lf;
		String adresa_primatelja1 = "00000 Primjerovo" + lf;
		String racun_odobrenja = "";
		// Racun primatelja ovisi o tipu partnera
		if((Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300) ||
			(Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800))  {
			racun_odobrenja = "HR0000000000000000001";
		} else {
			racun_odobrenja = "HR0000000000000000002";
		}
		racun_odobrenja = racun_odobrenja + lf;
		String model_odobrenja = "HR00" + lf;
		// Partner 1234 and invoice 56 give the reference "1234-56".
		String pnb_odobrenja  = old_sifpart + "-" + old_brodok + lf;
		String stat_ob = "OTHR" + lf;
		String opis_placanja = "Postupanje sa otpadom za " + wkomentar.trim() + " - " + wobjekt.trim();
		// Shortening the leading phrase leaves more of the 35-character limit for the period and
		// object text.
		opis_placanja = opis_placanja.replaceAll("Postupanje sa otpadom za", "Post. sa otp.");
		if(opis_placanja.length() > 35) {
			opis_placanja = opis_placanja.substring(0, 35);
		}
		opis_placanja = opis_placanja + lf;
		BarcodePDF417 pdf417 = new BarcodePDF417();
		String text = zaglavlje + valuta + iznos + naziv_uplatitelja + adresa_uplatitelja + adresa_uplatitelja1 
		+ naziv_primatelja + adresa_primatelja + adresa_primatelja1
		+ racun_odobrenja + model_odobrenja + pnb_odobrenja + stat_ob + opis_placanja;
		// Both conversions replace the listed accented letters with plain ones before each
		// character is cast to one byte. A character above 255 would lose its high bits in that
		// cast.
		text = Fun.Convert(text);
		text = Convert(text);
		byte [] b = new byte[text.length()];
		for (int k = 0; k < text.length(); k++) {
			b[k] = (byte) text.charAt(k);
		}
		pdf417.setText(b);
		Image img = pdf417.getImage();
		// Keeps 105% of the width and stretches the height by 70 times the module height given by
		// the barcode.
		img.scalePercent(105, 70 * pdf417.getYHeight());
		img.setAbsolutePosition(10.0f, 45.0f);
		document.add(img);
			
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * The amount is written in cents as digits only, without separators. Strings of 15 or more
 * characters are returned unpadded.
 */
private String zero_pad(double iznos, int duzina) {
	String result = "";
	// The decimal comma and the decimal point are both removed, so the result is digits only
	// whichever separator the locale gives. 0 formats as "0.00", becomes "000" and is padded to
	// fifteen zeros.
	result = fm2.format(iznos).trim().replace(",","").replace(".","");
	while(result.length() < duzina) {
	  result = "0" + result;
	}
	return result;
}


/**
 * Same payload as pisi_3D_barcode, except that the purpose comes from svrha and the amount passed
 * in is the debt. The early return still tests w_za_naplatu, the invoice total, not za_naplatu.
 */
private void pisi_3D_barcode_opomena(double za_naplatu, String svrha) {
	try {
		if(w_za_naplatu < 0) {
			w_za_naplatu = 0;
			return;
		}

		String lf = "\n";
		String zaglavlje = "HRVHUB30" + lf;
		String valuta = (i_godina >= 2023 ? "EUR" : "HRK") + lf;
		String iznos = zero_pad(Fun.round(za_naplatu, 2), 15) + lf;
		String naziv_uplatitelja = wnazpart1.trim() + " " + wnazpart2.trim();
		if(naziv_uplatitelja.length() > 30) {
			naziv_uplatitelja = naziv_uplatitelja.substring(0, 30);
		}
		naziv_uplatitelja = naziv_uplatitelja + lf;
		String adresa_uplatitelja = wulpart.trim();
		String adresa_uplatitelja1 = "";
		if(adresa_uplatitelja.compareTo("") != 0) {
			if(wsifmje != 9999) {    // Postanski broj i mjesto u drugom retku adrese
				adresa_uplatitelja1 = wsifmje + " " + wnazmje;
			}
		}
		if(adresa_uplatitelja.length() > 27) {
			adresa_uplatitelja = adresa_uplatitelja.substring(0, 27);
		}
		if(adresa_uplatitelja1.length() > 27) {
			adresa_uplatitelja1 = adresa_uplatitelja1.substring(0, 27);
		}
		adresa_uplatitelja = adresa_uplatitelja + lf;
		adresa_uplatitelja1 = adresa_uplatitelja1 + lf;
		String naziv_primatelja = "KOMUNALNO PRIMJER" + lf;
		String adresa_primatelja = "Primjerna 1" + lf;
		String adresa_primatelja1 = "00000 Primjerovo" + lf;
		String racun_odobrenja = "";
		// Racun primatelja ovisi o tipu partnera
		if((Integer.parseInt(old_tippart) > 200 && Integer.parseInt(old_tippart) < 300) ||
			(Integer.parseInt(old_tippart) >= 700 && Integer.parseInt(old_tippart) < 800))  {
			racun_odobrenja = "HR0000000000000000001";
		} else {
			racun_odobrenja = "HR0000000000000000002";
		}
		racun_odobrenja = racun_odobrenja + lf;
		String model_odobrenja = "HR00" + lf;
		String pnb_odobrenja  = old_sifpart + "-" + old_brodok + lf;
		String stat_ob = "OTHR" + lf;
		
		String opis_placanja = "Postupanje sa otpadom za " + wkomentar.trim() + " - " + wobjekt.trim();
		opis_placanja = opis_placanja.replaceAll("Postupanje sa otpadom za", "Post. sa otp.");
		// The caller's text replaces the computed description, and the 35-character limit then
		// applies to svrha.
		opis_placanja = svrha;
		if(opis_placanja.length() > 35) {
			opis_placanja = opis_placanja.substring(0, 35);
		}
		opis_placanja = opis_placanja + lf;
		BarcodePDF417 pdf417 = new BarcodePDF417();
		String text = zaglavlje + valuta + iznos + naziv_uplatitelja + adresa_uplatitelja + adresa_uplatitelja1 
		+ naziv_primatelja + adresa_primatelja + adresa_primatelja1
		+ racun_odobrenja + model_odobrenja + pnb_odobrenja + stat_ob + opis_placanja;
		text = Fun.Convert(text);
		text = Convert(text);
		byte [] b = new byte[text.length()];
		for (int k = 0; k < text.length(); k++) {
			b[k] = (byte) text.charAt(k);
		}
		pdf417.setText(b);
		Image img = pdf417.getImage();
		// Printed narrower than the invoice barcode, at 70% width, and placed at (40, 45).
		img.scalePercent(70, 70 * pdf417.getYHeight());
		img.setAbsolutePosition(40.0f, 45.0f);
		document.add(img);
			
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Zamjenjuje hrvatska slova s kvacicama osnovnim latinicnim slovima.
 * @param wstr ulazni String
 * @return String bez hrvatskih dijakritickih znakova, ili "" ako dode do greske
 */
public static String Convert(String wstr) {
	try {
		// Searches for the listed characters in a fixed order. At the first one found, it converts
		// the text before and after it recursively and joins them around the replacement letter,
		// so every occurrence is replaced and all other characters are unchanged. A string with
		// none of them, the empty string included, is returned as it is.
		int pos = wstr.indexOf((char) 269);
		String c = "c";
		if(pos != -1) {
			return(Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
		} 
		pos = wstr.indexOf((char) 268);
		c = "C";
		if(pos != -1) {
			return(Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
		} 
		pos = wstr.indexOf((char) 353);
		c = "s";
		if(pos != -1) {
			return(Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
		} 
		pos = wstr.indexOf((char) 352);
		c = "S";
		if(pos != -1) {
			return(Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
		} 
		pos = wstr.indexOf((char) 263);
		c = "c";
		if(pos != -1) {
			return(Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
		} 
		pos = wstr.indexOf((char) 262);
		c = "C";
		if(pos != -1) {
			return(Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
		} 
		pos = wstr.indexOf((char) 382);
		c = "z";
		if(pos != -1) {
			return(Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
		} 
		pos = wstr.indexOf((char) 381);
		c = "Z";
		if(pos != -1) {
			return(Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
		} 
		pos = wstr.indexOf((char) 273);
		c = "d";
		if(pos != -1) {
			return(Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
		} 
		pos = wstr.indexOf((char) 272);
		c = "D";
		if(pos != -1) {
			return(Convert(wstr.substring(0, pos)) + c + Convert(wstr.substring(pos + 1)));
		} 
		return wstr;
	}
    catch(Exception e) {
  	    // Any exception, such as a null argument, gives an empty string instead of an error.
  	    return "";
	}
  }
}

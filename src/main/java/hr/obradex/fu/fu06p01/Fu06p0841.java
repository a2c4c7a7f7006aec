/*
 * Builds a PDF of service invoices for a range of document numbers. Each invoice gets a payment
 * slip and, when the partner's recorded debt is high enough, a reminder page with its own slip.
 * The constructor reads settings from IniXml and fourteen positional arguments, creates a uniquely
 * named PDF, runs Report0 and then hands the file path to Fun.run. Report0 walks the joined
 * invoice rows, ordered by document and line number, as a control break: Glava prints each invoice
 * header, Stavke prints each line, and Rep then Virman close the previous invoice. All of these
 * methods share state through instance fields, chiefly the w* fields of the current row and the
 * old_* copies of the invoice being closed, so their call order matters.
 */
package hr.obradex.fu.fu06p01;

import com.itextpdf.text.BadElementException;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class Fu06p0841 {
	/**
	 * The constructor creates document and writer, and every printing method uses them; elements
	 * placed at absolute page coordinates go to writer.getDirectContent().
	 */
	Document     document       = null;
	PdfWriter    writer;
	String databaseDirectory ="";
	String sNameOfPdf = "";
	String acrobatpath = "";

	String pdfDirectory ="";
	String dbDriver ="";
	String dbUrl ="";
	String dbUser ="";
	String dbPassword ="";
	String dateFormat ="";
	String logoFile ="";
	String logoX ="";
	String logoY ="";
	String logoposX ="";
	String logoposY ="";
	String logoposXr ="";
	String logoposYr ="";
	String logoOfset ="";
	String fontpath ="";
	String fontpathb ="";
	String FUfakturirao ="";
	/**
	 * Static copy of fontpathb, set in the constructor.
	 */
	static String fontpathbs="";
	
	/**
	 * Parsed from logoOfset in the constructor; any value that is not a number, including the
	 * "N/A" default, makes Float.parseFloat throw out of the constructor.
	 */
	float F_logoOfset=0;
	
	Connection   con;
	
	/**
	 * Prefix for the temporary PDF file name; the constructor also uses it for the fallback file
	 * name.
	 */
	String naziv_liste = "Racun_";
	String w_poduzece  = "0";
	String w_nivo      = "0";
	String w_skladiste = "0";
	String w_trgovina  = "0";
	String w_godina    = "0";
	String w_status    = "0";
	String w_operater  = "0";
	String w_sqlwhere  = "";
	int    wsifart     = 0;
	String wnazart     = "";
	String wjm         = "";
	double wporez      = 0;
	int     wredbr      = 0;
	int     wbrodok     = 0;
	/**
	 * Inclusive range of document numbers, bound to the BETWEEN clause of the main query.
	 */
	int     w_od_racuna = 0;
	int     w_do_racuna = 0;
	int     wsifpart    = 0;
	int     wsifmje     = 0;
	/**
	 * When not 0, Report0 adds a filter on broobr to the query and binds this value as its sixth
	 * parameter.
	 */
	int     w_broobr    = 0;
	String  wdvo        = "";
	String  wnazpart1   = "";
	String  wnazpart2   = "";
	String  wulpart     = "";
	String  wnazmje     = "";
	String  wpdvbroj    = "";
	String  woib        = "";
	String  wdatum      = "";
	Date    wdatumh     = null;
	Date    old_datumh  = null;
	String  wkomentar   = "";
	String  wobjekt     = "";
	String  wtippart    = "";
	String  wdat        = "";
	/**
	 * Semicolon-separated values from the prilog column; Rep splits the copy held in old_prilog
	 * into the legend rows.
	 */
	String  wprilog     = "";
	
	
	double  wkolicina   = 0;
	double  wcijena     = 0;
	double  wporez2     = 0;
	/**
	 * Number of months; each line base is quantity times price times months.
	 */
	double  wmjeseci    = 0;
	double  wiznos      = 0;
	/**
	 * Sum of the rounded line amounts of the current invoice; Glava resets it, Stavke adds to it,
	 * Rep reads it and then clears it.
	 */
	double  wukupno     = 0;
	/**
	 * Tax bases of the current invoice: wosnpor0 collects lines whose porez2 is zero and wosnpor22
	 * all other lines; Report0 adds to them after each Stavke call.
	 */
	double  wosnpor0    = 0;
	double  wosnpor22   = 0;
	double  wporez0     = 0;
	double  wporez22    = 0;
	/**
	 * Debt of the partner of the invoice being closed, set by Rep through citaj_duguje; a negative
	 * value means overpaid. Virman and the reminder pages read it.
	 */
	double  wduguje     = 0;
	
	/**
	 * The old_* fields hold the values of the invoice currently open on the page, copied in
	 * Report0 right after Glava. Rep, Virman and VirmanOpomena read them after the cursor has
	 * already moved to the next invoice.
	 */
	String  old_objekt  = "";
	String  old_tippart = "";
	int     old_brodok  = 0;
	int     old_sifpart = 0;
	String  old_prilog  = "";
	
	/**
	 * Invoice total set by Rep and read by Virman to choose the printed amount.
	 */
	double w_za_naplatu=0;
	/**
	 * Debt cut-off date from the arguments. It is the DUG_NA_DAN key in TDUGUJE, and Rep reformats
	 * it into wdat.
	 */
	String w_datdug="";
	/**
	 * Virman uses w_opiznos as the minimum debt and w_oprata as the divisor when deciding whether
	 * to print a reminder.
	 */
	double w_opiznos=0;
	int w_oprata=0;
	/**
	 * Chooses where pisi_crtice draws its marks: "R" puts them on the right side, any other value
	 * near the top left.
	 */
	String crtice = "";
	
	String stdateFormat   = "dd.MM.yyyy";

	
	
	DecimalFormat fm2      = new DecimalFormat("###0.00");
	DecimalFormat fiznos   = new DecimalFormat("#,###,##0.00");
	/**
	 * Amount format with a currency suffix; the constructor swaps it for a euro suffix from the
	 * threshold year on.
	 */
	DecimalFormat fiznoskn = new DecimalFormat("#,###,##0.00 kn");
	DecimalFormat fcijena  = new DecimalFormat("#,###,##0.000000");
	DecimalFormat fkolicina= new DecimalFormat("#,###,##0.00");
	DecimalFormat fporez   = new DecimalFormat("#0");
	DecimalFormat fporosn  = new DecimalFormat("#,###,##0.0000");
	

	/**
	 * Set by Stavke when line number 5 is printed and cleared by Glava for each invoice; when set,
	 * Rep moves the legend table up.
	 */
	boolean ima_kamate=false;
	boolean flag3D = true;
	/**
	 * Year argument as an int; the constructor and pisi_opomenu use it to pick the currency
	 * wording.
	 */
	int i_godina;


	
	/**
	 * Does the whole job: reads settings, parses the arguments, writes the PDF and passes it on.
	 * Errors inside the report are shown in a dialog or printed rather than thrown.
	 */
	public Fu06p0841(String[] args)
	{
		
		//*****  inicijalizacija parametara iz xml-a ********************************
		try {
			// Loads the settings read by the IniXml.opcije lookups below; a failure is only
			// printed, and the lookups still run.
			IniXml.IniXml();
		} catch(Exception ep){
			ep.printStackTrace();
		}
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		// dohvat argumenata
		
		w_poduzece     = args[0];
		w_nivo         = args[1];
		w_skladiste    = args[2];
		w_trgovina     = args[3];
		w_godina       = args[4];
		w_status       = args[5];
		w_operater     = args[6];
		w_od_racuna    = Integer.parseInt(args[7]);
		w_do_racuna    = Integer.parseInt(args[8]);
		w_broobr       = Integer.parseInt(args[9]);
		w_datdug       = args[10] ;
		w_opiznos      = Double.parseDouble(args[11]);
		w_oprata       = Integer.parseInt(args[12]);
		crtice         = args[13];
		
		i_godina       = Integer.parseInt(w_godina);
		// Currency-suffixed amounts read "eura" for years at or above the threshold and keep the
		// default suffix otherwise; pisi_opomenu makes the same year test.
		if (i_godina >= 2023) fiznoskn = new DecimalFormat("#,###,##0.00 eura");

		
		// Fallback name, used only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
		File pdfDirFile   = new File(pdfDirectory);
		File tempPdfFile  = new File(naziv_liste);

		try
		{
			//   jedinstveno ime za PDF
			tempPdfFile    = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf      = tempPdfFile.getCanonicalPath();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		logoFile =  IniXml.opcije.get("logoFile", "N/A");
		logoX    =  IniXml.opcije.get("logoX", "N/A");
		logoY    =  IniXml.opcije.get("logoY", "N/A");
		logoposX =  IniXml.opcije.get("logoposX", "N/A");
		logoposY =  IniXml.opcije.get("logoposY", "N/A");
		logoposXr=  IniXml.opcije.get("logoposXr", "N/A");
		logoposYr=  IniXml.opcije.get("logoposYr", "N/A");
		logoOfset=  IniXml.opcije.get("logoOfset", "N/A");
		fontpath =  IniXml.opcije.get("fontpath", "N/A");
		fontpathb=  IniXml.opcije.get("fontpathb", "N/A");
		fontpathbs = fontpathb;
		FUfakturirao =  IniXml.opcije.get("FUfakturirao", "N/A");

		F_logoOfset=Float.parseFloat(logoOfset);
		
		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins;
			// the absolute coordinates in Virman, Rep and pisi_crtice assume this page size.
			document  = new Document(PageSize.A4, 26, 26, 25, 25);
			writer    = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The helper is registered before open because its onOpenDocument prepares the font
			// and content byte that onEndPage uses.
			MyPageEventsA4racuni events=new MyPageEventsA4racuni();
			writer.setPageEvent(events);

			// Metatags added

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Fu08p011.java ver. 1.00");
			document.addSubject("Fakturiranje Usluga Fu");
		
			// open document

			document.open();
			// Report0 throws BMException when there is no data or anything fails. It is caught
			// below and shown in a dialog, and in that case close and Fun.run are skipped.
			Report0();
			
			document.close();
			try {
				// Report0 opened this connection; it is closed only after the document is
				// finished.
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
			String[] ppp = new String[1];
	        ppp[0] = sNameOfPdf;

			// Passes the final PDF path to Fun.run as a one-element array.
			Fun.run(ppp);

		} catch (BMException ep) {
			Fun.ErrDialog( null, ep.getMessage() );
		} catch(Exception e) {
			e.printStackTrace();
		}

	}
	

	/**
	 * Opens the database connection, resets the debt flags, runs the invoice query and prints
	 * every invoice with a control break on document number. Every failure ends as a BMException.
	 */
	private void Report0() throws BMException {
		try {
			
  // Open the data source
			try
			{
				String databaseDriverName = dbDriver;
				// A failed connection is only printed. con stays null, the first prepareStatement
				// then fails, and the outer catch turns that into a BMException.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection( dbUrl , dbUser, dbPassword);
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String where_broobr="";
			// The filter and its bind at parameter 6 are added under the same condition, so the
			// number of placeholders matches in both cases.
			if (w_broobr != 0) {
				where_broobr = " AND t1.broobr = ?";
			}
 // Open the data table

		String sqlstr = " SELECT t2.sifpart ,"
						  +"         t2.nazpart1,"
						  +"         t2.nazpart2,"
						  +"         t2.ulpart  ,"
						  +"         t2.pdvbroj ,"
						  +"         t2.oib     ,"	
						  +"         t2.sifmje  ,"
						  +"         t2.url     ,"
						  +"         t3.nazmje  ,"						  
						  +"         t1.redbr   ,"
						  +"         t1.datum   ,"
						  +"         t1.brodok  ,"
						  +"         t1.komentar,"
						  +"         t1.dvo     ,"
						  +"         t1.redbr   ,"	 							 
						  +"         t1.mjeseci ,"							 
						  +"         t1.porez2  ,"
						  +"         t1.nazart  ,"							 
						  +"         t1.jm      ,"							 
						  +"         t1.kolicina,"
						  +"         t1.cijena  ,"
						  +"         t1.tippart ,"
						  +"         t1.prilog  ,"
						  +"         t4.naziv   ,"
						  +"         t4.ulica   ,"
						  +"         t4.mjesto       "
						  
						  +"FROM TRACUN   t1, "
						  +"     TPARTNER t2, "
						  +"     TMJESTO  t3, "
						  +"     TOBJEKT  t4  "
						  
					+      "  WHERE T1.PODUZECE = ?"
					+      "    AND T1.OJ       = ?"
					+      "    AND T1.GODINA   = ?"
					+      "    AND T1.BRODOK   BETWEEN ? and ?" + where_broobr
					   
					+      "    AND T1.PODUZECE = T2.PODUZECE "
					+      "    AND T1.SIFPART  = T2.SIFPART  "
					+      "    AND T2.SIFMJE   = T3.SIFMJE   "

					+      "    AND T1.PODUZECE = T4.PODUZECE "						
					+      "    AND T1.OJ       = T4.OJ       "
					+      "    AND T1.SIFPART  = T4.SIFPART  "					
					+      "    AND T1.BROJOBJ  = T4.BROJOBJ  "
					
					+		 "  ORDER BY T1.BRODOK, T1.REDBR "					

					;

		   // The join links each invoice line to its partner, the partner's place and the billed
		   // object. ORDER BY BRODOK, REDBR keeps all lines of one invoice together, which the
		   // control break depends on. The scroll-insensitive type allows beforeFirst and
		   // previous.
		   PreparedStatement stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE,
				   ResultSet.CONCUR_READ_ONLY);

           // Clears POTROSENO on every TDUGUJE row with this cut-off date, so citaj_duguje can
           // take each partner's debt once in this run even if an earlier run marked it.
           PreparedStatement upd = con.prepareStatement(     "UPDATE TDUGUJE SET POTROSENO = 0 " 
           						+  " WHERE DUG_NA_DAN = ?"
           		);
           upd.setString(1, w_datdug);
           upd.executeUpdate();
           upd.close();

           stmt.setString(1, w_poduzece);
           // The trgovina argument is bound to the OJ column.
           stmt.setString(2, w_trgovina);
           stmt.setString(3, w_godina);
           stmt.setInt(4, w_od_racuna);
           stmt.setInt(5, w_do_racuna);
           if (w_broobr != 0) {
               stmt.setInt(6, w_broobr);
           }
           
		    ResultSet rs = stmt.executeQuery();

		    // An empty result stops the run with a BMException; otherwise the cursor is rewound so
		    // the loop starts at the first row.
		    if (!rs.next()) {
		    	throw new BMException( Fun.Convert("Nema podataka za listanje.") );
		    }
		
		    rs.beforeFirst();
		    
		    // old_brodok 0 means no invoice has been started yet, so the first row opens a header
		    // without closing anything.
		    old_brodok = 0;
		    old_objekt = "";
		    old_tippart = "";
		    old_sifpart = 0;
		    old_prilog="";
		    
		    
			while (rs.next() ) { 
				wsifpart  = Fun.myGetInt(rs, "sifpart");
				wnazpart1 = Fun.myGetString(rs, "nazpart1");
				wnazpart2 = Fun.myGetString(rs, "nazpart2");
				wulpart   = Fun.myGetString(rs, "ulpart");
				wsifmje   = Fun.myGetInt(rs, "sifmje");
				
				// For place code 9999 the partner's url column is used as the place text instead
				// of nazmje; Glava, Virman and the reminder pages make the same switch.
				if  (wsifmje == 9999 ){
					wnazmje   = Fun.myGetString(rs, "url");
				} else {
					wnazmje   = Fun.myGetString(rs, "nazmje");
				}
				
				wpdvbroj  = Fun.myGetString(rs, "pdvbroj");
				woib      = Fun.myGetString(rs, "oib");
				wredbr    = Fun.myGetInt(rs, "redbr");
				wdatum    = Fun.FormatDate(Fun.myGetDate(rs, "datum"));
				wdatumh   = Fun.myGetDate(rs, "datum");
				
				wbrodok   = Fun.myGetInt(rs, "brodok");
				// The due date is the invoice date plus dvo days, formatted by Fun.FormatDate.
				wdvo      = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs, "datum"), Fun.myGetInt(rs, "dvo")));
				wkomentar = Fun.myGetString(rs, "komentar").trim();
				
				
				wjm       = Fun.myGetString(rs, "jm");
				wnazart   = Fun.myGetString(rs, "nazart");
				
				wkolicina = Fun.myGetDouble(rs, "kolicina");
				wcijena   = Fun.myGetDouble(rs, "cijena");
				wporez2   = Fun.myGetDouble(rs, "porez2");
				wmjeseci  = Fun.myGetDouble(rs, "mjeseci");
				wtippart  = Fun.myGetString(rs, "tippart");

				// Object text is name, street and place, separated by commas and ending with a
				// period.
				wobjekt   = Fun.myGetString(rs, "naziv").trim()  + ", " + Fun.myGetString(rs, "ulica").trim() + ", " + Fun.myGetString(rs, "mjesto").trim() + "." ;
				wprilog  = Fun.myGetString(rs,  "prilog");
				
				// Control break: a new document number first closes the previous invoice (totals,
				// slip, new page) and then prints the header of the new one.
				if (wbrodok != old_brodok) {
					if (old_brodok != 0) {
						// Rep must run before Virman, because it fetches wduguje and sets
						// w_za_naplatu, which Virman reads.
						Rep();
						//-------------------------------																		
						// dohvati posljednju stavku  s rep podacima
						
						boolean pomaknut = !rs.isFirst();
						if ( pomaknut ) {
							// The cursor sits on the first row of the new invoice. It steps back
							// one row to reload the partner and object fields before Virman is
							// called, because Virman prints from the current fields and not from
							// the old_ copies. This needs the scroll-insensitive cursor opened at
							// 332.
							rs.previous();		 
							
							wsifpart  = Fun.myGetInt(rs, "sifpart");
							wnazpart1 = Fun.myGetString(rs, "nazpart1");
							wnazpart2 = Fun.myGetString(rs, "nazpart2");
							wulpart   = Fun.myGetString(rs, "ulpart");
							wsifmje   = Fun.myGetInt(rs, "sifmje");
							wkolicina = Fun.myGetDouble(rs, "kolicina");
							
							if  (wsifmje == 9999 ){
								wnazmje   = Fun.myGetString(rs, "url");
							} else {
								wnazmje   = Fun.myGetString(rs, "nazmje");
							}
					
							wobjekt   = Fun.myGetString(rs, "naziv").trim()  + ", " + Fun.myGetString(rs, "ulica").trim() + ", " + Fun.myGetString(rs, "mjesto").trim() + "." ;
						}
						
						Virman();
						// dohvatim opet u normalnom redoslijedu
						
						if ( pomaknut ) {
							// Stepping forward one row returns the cursor to the row read at the
							// top of the loop. The fields are reloaded so the header and items of
							// the new invoice use that row's partner.
							rs.next();		 
							
							wsifpart  = Fun.myGetInt(rs, "sifpart");
							wnazpart1 = Fun.myGetString(rs, "nazpart1");
							wnazpart2 = Fun.myGetString(rs, "nazpart2");
							wulpart   = Fun.myGetString(rs, "ulpart");
							wsifmje   = Fun.myGetInt(rs, "sifmje");
							wkolicina = Fun.myGetDouble(rs, "kolicina");
							
							if  (wsifmje == 9999 ){
								wnazmje  = Fun.myGetString(rs, "url");
							} else {
								wnazmje   = Fun.myGetString(rs, "nazmje");
							}

							wobjekt   = Fun.myGetString(rs, "naziv").trim()  + ", " + Fun.myGetString(rs, "ulica").trim() + ", " + Fun.myGetString(rs, "mjesto").trim() + "." ;
						}
						
						//------------------------------------------------------------												

						document.newPage();
					}
					
					// Glava resets the totals, so the copy into old_* and the first Stavke call
					// must come after it.
					Glava();
					old_brodok  = wbrodok;
					old_datumh  = wdatumh;
					old_tippart = wtippart;
					old_objekt  = wobjekt; 
					old_sifpart = wsifpart;
					old_prilog  = wprilog;
				}
				// Every row prints as an item line, including the row that opened the invoice.
				Stavke();
				
				// Feeds the tax summary in Rep. For example, 3 × 10.00 × 2 months = 60.00 goes to
				// wosnpor22 when porez2 is 25 and to wosnpor0 when porez2 is 0.
				if (wporez2 == 0) {
					wosnpor0  += wkolicina * wcijena * wmjeseci;
				} else {
					wosnpor22 += wkolicina * wcijena * wmjeseci;
				}
				
			}
			// The last invoice has no following row to trigger the break, so it is closed here.
			Rep();
			Virman();

			rs.close();
			stmt.close();

		} catch (BMException ep) {
				// Keeps the message of the no-data case. Other exceptions quietly close the
				// connection and the document and become a BMException carrying the exception
				// text.
				throw new BMException( ep.getMessage() );
		} catch(Exception e) {
			e.printStackTrace();
			try { con.close(); document.close(); } catch (Exception e1) { }
			throw new BMException(e.toString());
		}
		
	}


	// getTable   (9 kolona)

	private Table getTable0() throws BadElementException, DocumentException {
		// Nine columns matching the header in Glava and each line in Stavke: number, name,
		// quantity, price, months, base, rate, tax and amount.
		Table datatable = new Table(9);		
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// definiramo sirinu kolona

		float   headerwidths[] = {4, 29, 8, 10, 7, 13, 7, 8, 10}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableL() throws BadElementException, DocumentException {
		// Six columns with a narrow first one; Glava leaves that column empty to indent the
		// partner block.
		Table datatable = new Table(6);		
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// definiramo sirinu kolona

		float   headerwidths[] = {4, 50, 12, 12, 12, 12}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}


	private Table getTableLegC() throws BadElementException, DocumentException {
		// Legend layout for Rep: category, three value columns, a wide note column and a spare
		// last column.
		Table datatable = new Table(6);		
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// definiramo sirinu kolona

		float   headerwidths[] = {15, 8, 8, 8, 50, 10}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableLegCx() throws BadElementException, DocumentException {
		// Same as getTableLegC but with the last two columns evened out, which narrows the note
		// cell in the tourist-bed row.
		Table datatable = new Table(6);		
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// definiramo sirinu kolona

		float   headerwidths[] = {15, 8, 8, 8, 30, 30}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableX() throws BadElementException, DocumentException {
		// Three columns with no offset or spacing; VirmanOpomena uses it for the crossmark row.
		Table datatable = new Table(3);		
		datatable.setOffset(0);
		datatable.setPadding(0);
		datatable.setSpacing(0);
		// definiramo sirinu kolona

		float   headerwidths[] = {51, 10, 35}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	
	private Table getTable5() throws BadElementException,DocumentException
	{
		// Five columns; in VirmanOpomena the third and fifth columns carry the two copies of each
		// slip value.
		Table datatable = new Table(5);		
		datatable.setOffset(0);
		datatable.setPadding(0);
		datatable.setSpacing(0);
		
		// definiramo sirinu kolona

		float   headerwidths[] = {25, 8, 35, 7, 25}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}


	
	private PdfPTable getTablePlatitelj() throws BadElementException,
	DocumentException
	{
		// Single-column PdfPTable. Callers set a total width and draw it with writeSelectedRows at
		// absolute page coordinates, outside the flowing layout.
		PdfPTable datatable = new PdfPTable(1);		
		
		// definiramo sirinu kolona

		float   headerwidths[] = {100}; 
		datatable.setWidths(headerwidths);
				
		return datatable;
	}


	private PdfPTable getTableCrtice() throws BadElementException, DocumentException
	{
		// Same one-column shape as getTablePlatitelj, used by pisi_crtice.
		PdfPTable datatable = new PdfPTable(1);		
				
		float   headerwidths[] = {100}; 
		datatable.setWidths(headerwidths);
				
		return datatable;
	}
	
	
	
	private Table getTablePoziv() throws BadElementException,DocumentException
	{
		// Four columns for VirmanOpomena's "00" and description rows.
		Table datatable = new Table(4);		
		datatable.setOffset(0);
		datatable.setPadding(0);
		datatable.setSpacing(0);
		// definiramo sirinu kolona
		float   headerwidths[] = {13.5f, 11, 46, 29};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTable11() throws BadElementException,DocumentException
	{
		// Four columns for Rep's total line: the tax summary spans the first two columns, and the
		// label and the amount take the others.
		Table datatable = new Table(4);		
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(0);
		
		// definiramo sirinu kolona

		float   headerwidths[] = {33, 33, 23, 10}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}


	private Table getTable2() throws BadElementException,DocumentException
	{
		// Three equal columns; Rep builds one near the end with an offset that depends on the
		// partner type.
		Table datatable = new Table(3);		
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// definiramo sirinu kolona

		float   headerwidths[] = {33, 33, 33}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); 
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	


	/**
	 * Starts an invoice page with logo, fixed letterhead, partner address, invoice label, date,
	 * due date, number, description and the item column header. It reads the current row's fields
	 * and resets the per-invoice totals.
	 */
	private void Glava() {
		try {
			// Embedded Cp1250 font loaded from fontpathb on each call; all text in this method
			// uses this face at different sizes.
			BaseFont   wtimesb  = BaseFont.createFont(fontpathb, "Cp1250" , true);

			Font times10  = new Font(wtimesb, 10, Font.NORMAL);
			Font times12  = new Font(wtimesb, 12, Font.NORMAL);
			Font times12p = new Font(wtimesb, 10, Font.NORMAL);			
			Font times16  = new Font(wtimesb, 16, Font.NORMAL);
			Font times18  = new Font(wtimesb, 24, Font.NORMAL);

			Font timesl  = new Font(wtimesb, 8.15f, Font.NORMAL);

			Cell    cell;

			PdfContentByte cb = writer.getDirectContent();
			float imgMaxWidth = 165;
			float imgMaxHeight = 55;
			float imgX = 410;
			float imgY = 770;


			// The logo is drawn at absolute coordinates, scaled to fit 165 by 55 points with its
			// aspect ratio kept, so it does not shift the text flow.
			Image      jpeg   = Image.getInstance("resources/logoU1.jpg");
			jpeg.scaleToFit(imgMaxWidth, imgMaxHeight);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), imgX, imgY);

			// Totals for the new invoice start at zero; Stavke and Report0 build them up from
			// here.
			wukupno   = 0;
			wosnpor22 = 0;
			wosnpor0  = 0;
			
			// ispis podataka o poduzecu

			Table table = null;
			// Letterhead rows use an 82/18 split with an empty left cell, which puts the text in
			// the right column. The positive first offset and the -9.5 offsets after it pack the
			// lines tightly.
			table = getTablelogo();
			table.setOffset(40f);

					
			cell = new Cell(new Phrase("",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("d.o.o. za komunalne poslove",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);
			
			float offsl = -9.5f; 
			
						
			table = getTablelogo();
			table.setOffset(offsl);

					
			cell = new Cell(new Phrase("",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("MB: 0000000",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTablelogo();
			table.setOffset(offsl);

					
			cell = new Cell(new Phrase("",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("OIB: 00000000000",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);


			table = getTablelogo();
			table.setOffset(offsl);

					
			cell = new Cell(new Phrase("",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("00000 PRIMJEROVO, Ulica 1",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			
			table = getTablelogo();
			table.setOffset(offsl);

					
			cell = new Cell(new Phrase("",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("tel.: 000 / 000-000",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);
			
			table = getTablelogo();
			table.setOffset(offsl);

					
			cell = new Cell(new Phrase("",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("fax.: 000 / 000-001",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTablelogo();
			table.setOffset(offsl);

					
			cell = new Cell(new Phrase("",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("e-mail: info@komunalac.example",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTablelogo();
			table.setOffset(offsl);

					
			cell = new Cell(new Phrase("",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("www.komunalac.example",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);
			
			ima_kamate=false;				

			//ispis partnera------------------
			
			table = getTableL();
			table.setOffset(-5f);

			cell = new Cell(new Phrase("",times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase(new StringBuilder().append(wsifpart).toString(),times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			table.addCell(cell);
			document.add(table);
			
			
			table = getTableL();
			table.setOffset(-10f);

			cell = new Cell(new Phrase("",times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase(wnazpart1.trim(),times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			table.addCell(cell);
			document.add(table);

			// The second name line is printed only when it is not blank.
			if (wnazpart2.trim().compareTo("")!=0) {
				table = getTableL();
				table.setOffset(-10f);

				cell = new Cell(new Phrase("",times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table.addCell(cell);
				cell = new Cell(new Phrase(wnazpart2.trim(),times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(5);
				table.addCell(cell);
				document.add(table);
			}
						
			table = getTableL();
			table.setOffset(-10f);

			cell = new Cell(new Phrase("",times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase(wulpart.trim(),times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			table.addCell(cell);
			document.add(table);

			table = getTableL();
			table.setOffset(-10f);

			cell = new Cell(new Phrase("",times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			
			// For place code 9999 the text is printed as is; otherwise the place name is
			// upper-cased and followed by the code.
			if  (wsifmje == 9999 ){
				cell = new Cell(new Phrase(wnazmje.trim(),times12));
			} else {
				cell = new Cell(new Phrase((wnazmje.trim().toUpperCase() + " " + wsifmje).trim(),times12));
			}
			
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			table.addCell(cell);
			document.add(table);	

			
			// With no second name line an empty row takes its place, so the blocks below sit at
			// the same height in both cases.
			if (wnazpart2.trim().compareTo("") == 0) {
				
				table = getTableL();
				table.setOffset(-10f);
				
				cell = new Cell(new Phrase("",times12));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(6);
				table.addCell(cell);
				document.add(table);
			}

			//ispis oznake R-1------------------
			
			
			table = getTable();
			// The large negative offset pulls the label up beside the partner block rather than
			// below it.
			table.setOffset(-55f);

			cell = new Cell(new Phrase("",times16));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			table.addCell(cell);
			cell = new Cell(new Phrase("R-1",times16));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			table.addCell(cell);
			document.add(table);
			
			//ispis mjesto---datum
			
			table = getTable();
			table.setOffset(-5f);
			
			cell = new Cell(new Phrase("",times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			table.addCell(cell);
			cell = new Cell(new Phrase("Primjerovo, " + wdatum,times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			table.addCell(cell);
			document.add(table);

			//ispis valuta
			table = getTable();
			table.setOffset(-5f);					
			cell = new Cell(new Phrase("",times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			table.addCell(cell);
			cell = new Cell(new Phrase("Rok plaćanja  : " + wdvo,times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			table.addCell(cell);
			document.add(table);
			
			//ispis broja dokumenta------------------
			table = getTable();
			table.setOffset(10f);					
			cell = new Cell(new Phrase("R A Č U N    br:  " + wbrodok,times18));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);
			
			//opis stavke

			table = getTable();
			table.setOffset(0f);					
			// The description joins the period text from komentar with the object text.
			cell = new Cell(new Phrase("Postupanje sa otpadom u razdoblju " + wkomentar + " za " + wobjekt + "                   ",times12p));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			cell.setLeading(12f);
			table.addCell(cell);
			document.add(table);
			
			//glava racuna-------------------------
			table = getTable0();
			table.setOffset(-11f);
			
			// Header cells use border code 2, which is Rectangle.BOTTOM, so a rule is drawn under
			// the column titles.
			cell = new Cell(new Phrase("Rbr",times10));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			table.addCell(cell);								

			cell = new Cell(new Phrase("Naziv robe - usluge",times10));	
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(2);
			table.addCell(cell);								

			cell = new Cell(new Phrase("Br. osoba",times10));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			table.addCell(cell);								
									
			cell = new Cell(new Phrase("Cijena",times10));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			table.addCell(cell);								

			cell = new Cell(new Phrase("Mjeseci",times10));	
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setBorder(2);
			table.addCell(cell);								

			cell = new Cell(new Phrase("Izn. bez poreza",times10));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			table.addCell(cell);								

			cell = new Cell(new Phrase("P.st.%",times10));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			table.addCell(cell);								

			cell = new Cell(new Phrase("Porez",times10));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			table.addCell(cell);								

			cell = new Cell(new Phrase("Iznos",times10));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			table.addCell(cell);	
			document.add(table);

			
		} catch(Exception e) {
			// Errors are printed and swallowed, so a failed header leaves a partial page and the
			// report carries on.
			e.printStackTrace();
		}
		
	}

	
	/**
	 * Prints a reminder on a new page for the partner of the invoice just closed: letterhead,
	 * partner block, title and a text with the debt amount and cut-off date, followed by its marks
	 * and slip. Only Virman calls it, and only when the reminder test holds.
	 */
	private void pisi_opomenu(){
		try {
			
			// The new page comes first, so the absolute logo and the slip below land on the
			// reminder page and not on the invoice page.
			document.newPage();
			
			BaseFont   wtimesb  = BaseFont.createFont(fontpathb, "Cp1250" , true);
			Font times12  = new Font(wtimesb, 12, Font.NORMAL);
			Font times16  = new Font(wtimesb, 16, Font.NORMAL);
			Font times18  = new Font(wtimesb, 24, Font.NORMAL);

			Font timesl  = new Font(wtimesb, 8.15f, Font.NORMAL);
			
			PdfContentByte cb = writer.getDirectContent();
			float imgMaxWidth = 165;
			float imgMaxHeight = 55;
			float imgX = 410;
			float imgY = 770;
						
			Image      jpeg   = Image.getInstance("resources/logoU1.jpg");
			jpeg.scaleToFit(imgMaxWidth, imgMaxHeight);

			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), imgX, imgY);
						
			wukupno  = 0;
			Cell    cell;							
			// ispis podataka o poduzecu

			Table table = null;
			table = getTablelogo();
			table.setOffset(40f);

					
			cell = new Cell(new Phrase("",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("d.o.o. za komunalne poslove",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);
			
			float offsl = -9.5f;
			
						
			table = getTablelogo();
			table.setOffset(offsl);

					
			cell = new Cell(new Phrase("",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("MB: 0000000",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTablelogo();
			table.setOffset(offsl);

					
			cell = new Cell(new Phrase("",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("OIB: 00000000000",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);


			table = getTablelogo();
			table.setOffset(offsl);

					
			cell = new Cell(new Phrase("",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("00000 PRIMJEROVO, Ulica 1",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			
			table = getTablelogo();
			table.setOffset(offsl);

					
			cell = new Cell(new Phrase("",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("tel.: 000 / 000-000",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);
			
			table = getTablelogo();
			table.setOffset(offsl);

					
			cell = new Cell(new Phrase("",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("fax.: 000 / 000-001",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTablelogo();
			table.setOffset(offsl);

					
			cell = new Cell(new Phrase("",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("e-mail: info@komunalac.example",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);

			table = getTablelogo();
			table.setOffset(offsl);

					
			cell = new Cell(new Phrase("",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			cell = new Cell(new Phrase("www.komunalac.example",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			document.add(table);
			
						
			table = getTable();
			table.setOffset(20f);

			// The partner code is printed with a leading dash.
			cell = new Cell(new Phrase("-" + wsifpart,times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-10f);

			cell = new Cell(new Phrase(wnazpart1.trim(),times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-10f);

			cell = new Cell(new Phrase(wulpart.trim(),times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-10f);
			
			if  (wsifmje == 9999 ){
				cell = new Cell(new Phrase((wnazmje.trim()).trim(),times12));
			} else {
				cell = new Cell(new Phrase((wnazmje.trim() + " " + wsifmje).trim(),times12));
			}
			
			
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			table.addCell(cell);
			document.add(table);	

			table = getTable();
			// Empty cells keep the vertical spacing of the invoice layout in the place where Glava
			// prints its label.
			table.setOffset(-55f);

			cell = new Cell(new Phrase("",times16));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			table.addCell(cell);
			cell = new Cell(new Phrase("",times16));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			table.addCell(cell);
			document.add(table);
			
			//ispis mjesto---datum
			
			table = getTable();
			table.setOffset(-5f);
			
			cell = new Cell(new Phrase("",times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			table.addCell(cell);
			cell = new Cell(new Phrase("Primjerovo, " + wdatum,times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(2);
			table.addCell(cell);
			document.add(table);

			//ispis valuta
			table = getTable();
			table.setOffset(-5f);					
			cell = new Cell(new Phrase("",times12));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			table.addCell(cell);
			cell = new Cell(new Phrase("",times12));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);
			table.addCell(cell);
			document.add(table);
			
			//ispis naslova------------------
			table = getTable();
			table.setOffset(10f);					
			cell = new Cell(new Phrase("Opomena",times18));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			
			//opis stavke

			table = getTable();
			table.setOffset(30f);
			// Uses the same year threshold as the constructor to choose euro or kuna wording; the
			// debt itself is formatted with fiznos, which has no suffix.
			if  (i_godina >= 2023) {
					cell = new Cell(new Phrase ("Uvidom u poslovne knjige utvrdili smo da do " + wdat + " niste podmirili dugovanje u iznosu od " + fiznos.format(wduguje) + " eura." +
					"                "
					+ "\n\nMolimo vas da u roku od 8 dana podmirite dospjele obaveze.", times12)); 
			} else {
					cell = new Cell(new Phrase ("Uvidom u poslovne knjige utvrdili smo da do " + wdat + " niste podmirili dugovanje u iznosu od " + fiznos.format(wduguje) + " kuna." +
					"                "
					+ "\n\nMolimo vas da u roku od 8 dana podmirite dospjele obaveze.", times12)); 
			}
			
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);
			
			// Draws two marks on the reminder page; VirmanOpomena then draws the reminder's slip.
			pisi_crtice(false);
			VirmanOpomena();

			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	
	
	
	/**
	 * Draws the payment slip for the invoice just closed, mostly as PdfPTables written at absolute
	 * coordinates on the current page, then decides on a reminder and on the prepaid note. It
	 * reads w_za_naplatu and wduguje set by Rep, old_tippart, old_sifpart and old_brodok, and the
	 * partner fields that Report0 restored to the closed invoice's row.
	 */
	private void Virman(){
		try {
			
			BaseFont   wtimesb  = BaseFont.createFont(fontpathb, "Cp1250" , true);
			Font times10  = new Font(wtimesb, 10, Font.NORMAL);
			Font times12  = new Font(wtimesb, 14, Font.NORMAL);
			Font timesl   = new Font(wtimesb, 9, Font.NORMAL);
			Font times2  = new Font(wtimesb, 8.5f, Font.NORMAL);
			Font times3  = new Font(wtimesb, 7.5f, Font.NORMAL);
			Font times4  = new Font(wtimesb, 7f, Font.NORMAL);
			
			PdfContentByte cb = writer.getDirectContent();
			float imgMaxWidth = 120;
			float imgMaxHeight = 55;
			float imgX = 25;
			float imgY = 246;
						
			Image      jpeg   = Image.getInstance("resources/logoU1.jpg");
			jpeg.scaleToFit(imgMaxWidth, imgMaxHeight);

			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), imgX, imgY);

			// A negative total is shown as zero on the slip.
			if (w_za_naplatu < 0) {
				w_za_naplatu=0;
			}
			
			wukupno  = 0;
			Cell    cell;							

			Table table = null;
			table = getTableX();
			
			PdfPTable ptable = null;
			PdfPCell pcell = null;
			
			ptable = getTablePlatitelj();
			ptable.setTotalWidth(10);
			pcell = new PdfPCell(new Phrase("X",timesl));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			// Crossmark at a fixed place on the slip.
			ptable.writeSelectedRows(0, -1, 365, 280, cb);
			
			
			table = getTable5();
			table.setOffset(-1);
					
			cell = new Cell(new Phrase("",timesl));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);

			// The amount due on the slip combines the invoice total and the debt.
			double x_za_naplatu = w_za_naplatu + wduguje;
			
			
			// Each branch sets the amount text, and some set x_za_naplatu to 0, which later adds
			// the prepaid note. With a total of 75.00: debt -30.00 gives 45.00, which is below 75,
			// so 45.00 prints with the note. Debt -80.00 gives -5.00 and prints stars. Debt 0
			// gives 75.00, printed from w_za_naplatu with no note.
			if  (x_za_naplatu == 0) {
				pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu),times12));	
			} else if (x_za_naplatu < 0) {
				pcell = new PdfPCell(new Phrase("***",times12));
				x_za_naplatu=0;
			} else if (x_za_naplatu < 1) {
				pcell = new PdfPCell(new Phrase("***",times12));
				x_za_naplatu=0;
			} else if (x_za_naplatu < w_za_naplatu) {
				pcell = new PdfPCell(new Phrase(fiznos.format(x_za_naplatu),times12));
				x_za_naplatu=0;
			} else {
				pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu),times12));
			}
			
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			ptable = getTablePlatitelj();		
			
			ptable.setTotalWidth(150);			
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			// The same amount cell is drawn a second time at the same height, once for each copy
			// of the slip.
			ptable.writeSelectedRows(0, -1, 245, 260, cb);


			ptable = getTablePlatitelj();		
			
			ptable.setTotalWidth(150);			
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 425, 260, cb);
			
			
			ptable = getTablePlatitelj();		
			ptable.setTotalWidth(150);			
			pcell = new PdfPCell(new Phrase("KOMUNALAC PRIMJEROVO\nPrimjerovo, Ulica 1",times10));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 27, 183, cb);
			

			// racun primatelja ovisi o tipu partnera
			if ( (Integer.parseInt(old_tippart) >200  && Integer.parseInt(old_tippart) < 300) || (Integer.parseInt(old_tippart) >= 700 &&    Integer.parseInt(old_tippart) < 800)) {
				pcell = new PdfPCell(new Phrase("0000000-0000000001",times12));
			} else {
				pcell = new PdfPCell(new Phrase("0000000-0000000002",times12));				
			}
		
			// When the sum due is below 1, the account and the reference print as blanks.
			if ( (w_za_naplatu + wduguje) <1) {
				pcell = new PdfPCell(new Phrase(" ",times12));
			}
			
			
			ptable = getTablePlatitelj();		
			
			ptable.setTotalWidth(150);			
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 245, 189, cb);

			ptable = getTablePlatitelj();		
			
			ptable.setTotalWidth(150);			
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 425, 189, cb);			
			

			// The reference is partner code, a dash and the document number, for example 1234-56.
			pcell = new PdfPCell(new Phrase(old_sifpart + "-" + old_brodok,times12));
			
			if ( (w_za_naplatu + wduguje) <1) {
				pcell = new PdfPCell(new Phrase(" ",times12));
			}
			
			ptable = getTablePlatitelj();		
			ptable.setTotalWidth(150);			
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 245, 164, cb);
			
			ptable = getTablePlatitelj();		
			ptable.setTotalWidth(150);			
			pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 425, 164, cb);
			// The "00" text goes into its own small box at (85, 142).
			pcell = new PdfPCell(new Phrase("00",times12));
			
			
			
			ptable = getTablePlatitelj();		
			ptable.setTotalWidth(50);			
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 85, 142, cb);
		
			
			table = getTablePoziv();
			table.setOffset(-24);
		
			
			pcell = new PdfPCell(new Phrase("Postupanje sa otpadom za " + wkomentar.trim() + " - " + wobjekt.trim() ,timesl));
			pcell.setHorizontalAlignment (Element.ALIGN_JUSTIFIED);
			ptable = getTablePlatitelj();		
			ptable.setTotalWidth(260);			
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 150, 145, cb);


			// The long payer text puts name, optional second name, street and place on separate
			// lines; the short form joins name, street and place with commas for the narrow
			// right-hand copy.
			String    platitelj_dugi = wnazpart1.trim();
	    	String    platitelj_kratki = wnazpart1.trim() + ", " + wulpart.trim() + ", " + wnazmje.trim();
	        
			if (wnazpart2.trim().compareTo("") != 0) {
				platitelj_dugi= platitelj_dugi + "\n" + wnazpart2.trim();
			}
			
			platitelj_dugi= platitelj_dugi + "\n" + wulpart.trim();

			if  (wsifmje == 9999 ){
				platitelj_dugi=platitelj_dugi + "\n" + wnazmje.trim();
			} else {
				platitelj_dugi=platitelj_dugi + "\n" + wnazmje.trim() + " " + wsifmje;
			}
			
			
			
			
			ptable = getTablePlatitelj();		
			ptable.setTotalWidth(126);			
			
			pcell = null;

			pcell = new PdfPCell(new Phrase(platitelj_dugi,times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 27, 235, cb);
		

			ptable = getTablePlatitelj();		
			ptable.setTotalWidth(146);			
			ptable.getDefaultCell().setLeading(3f, 3f);
			

			pcell = new PdfPCell(new Phrase(platitelj_kratki,times2));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);		
			ptable.writeSelectedRows(0, -1, 438, 235, cb);			

			
			ptable = getTablePlatitelj();
			ptable.getDefaultCell().setBorder(0);
			ptable.getDefaultCell().setBorderWidth(0);			
			ptable.setTotalWidth(150);
			ptable.getDefaultCell().setLeading(3f, 3f);

			pcell = new PdfPCell(new Phrase("Postupanje sa otpadom u razdoblju " + wkomentar.trim() + " za " + wobjekt.trim(),times3));
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 435, 48, cb);
			
			
			// The logo already scaled above is rescaled to fit 64 by 24 points (80/1.25 by
			// 30/1.25) for the small right-hand copy.
			jpeg.scaleToFit(80/1.25f, 30/1.25f);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 430, 267);

			ptable = getTablePlatitelj();		
			ptable.getDefaultCell().setBorder(0);
			ptable.getDefaultCell().setBorderWidth(0);			
			ptable.setTotalWidth(100);

			ptable.getDefaultCell().setLeading(3f, 3f);
			pcell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove\n00000 Primjerovo, Ulica 1",times4));
			
			pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);		
			ptable.writeSelectedRows(0, -1, 493, 288, cb);
			
			
			// Reminder test: the debt must reach w_opiznos, and the debt divided by w_oprata must
			// be at least the invoice total. With w_opiznos 100, w_oprata 3, debt 300 and total
			// 75, both 300 ≥ 100 and 100 ≥ 75 hold, so one mark is drawn and the reminder page
			// follows; otherwise two marks are drawn. A w_oprata of 0 makes the double division
			// infinite for a positive debt.
			if (wduguje >= w_opiznos && (wduguje / w_oprata) >= w_za_naplatu) {
				pisi_crtice(true);
				pisi_opomenu();
			} else {
				pisi_crtice(false);
			}
			
			// x_za_naplatu is 0 when the sum due was exactly zero or one of the branches above
			// cleared it; the note then appears in both slip copies.
			if (x_za_naplatu == 0) {

				PdfPTable ptablex = getTablePlatitelj();		
				ptablex.setTotalWidth(250);
				
				PdfPCell  pcellx = null;
				pcellx = new PdfPCell(new Phrase("Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.",times12));
				pcellx.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				pcellx.setBorder(Rectangle.NO_BORDER);
				ptablex.addCell(pcellx);		
				ptablex.writeSelectedRows(0, -1, 127, 98, cb);
				
				ptablex = getTablePlatitelj();		
				ptablex.setTotalWidth(115);
				pcellx = new PdfPCell(new Phrase("Račun djelomično ili u cijelosti podmiren iz ranije više uplaćenog iznosa.",times10));
				pcellx.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				pcellx.setBorder(Rectangle.NO_BORDER);
				ptablex.addCell(pcellx);		
				ptablex.writeSelectedRows(0, -1, 450, 98, cb);
			
				
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
}
	
	// ispis stavki
	//-------------------------------------------------
	private void Stavke(){
		try {
			BaseFont   wtimesb  = BaseFont.createFont(fontpathb, "Cp1250" , true);
			Font times10  = new Font(wtimesb, 10, Font.NORMAL);
			Table table = getTable0();
			
			// Every line after the first is pulled up 8 points so the lines sit close together
			// under the header.
			if (wredbr != 1) {
				table.setOffset(-8f);
			}
			
			Cell    cell = null;	
			
			// A line numbered 5 sets ima_kamate, which moves Rep's legend table.
			if (wredbr == 5) {
				ima_kamate=true;
			}
			
			//prvi redak
			
										
			if (wporez2 == 0) {
				cell = new Cell(new Phrase("* " + wredbr,times10));			
			} else {
				cell = new Cell(new Phrase("  " + wredbr,times10));						
			}

			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);								
					
			cell = new Cell(new Phrase(wnazart,times10));	
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);								
		
			cell = new Cell(new Phrase(fkolicina.format(wkolicina),times10));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);								

			cell = new Cell(new Phrase(fcijena.format(wcijena),times10));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);								

			// Months use fporez, a whole-number pattern, so 3.0 shows as 3.
			cell = new Cell(new Phrase(fporez.format(wmjeseci),times10));	
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);								
			
			cell = new Cell(new Phrase(fporosn.format(wkolicina * wcijena * wmjeseci),times10));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);	

			// Taxed lines show the fixed text 23/23/25 rather than the value of porez2.
			if (wporez2 == 0) {
				cell = new Cell(new Phrase("0",times10));
			} else {
				cell = new Cell(new Phrase("23/23/25",times10));
			}
		
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);	
			
			// The tax column is the base times porez2 percent: 3 × 10.00 × 2 × 0.25 = 15.0000.
			cell = new Cell(new Phrase(fporosn.format(wkolicina * wcijena * wmjeseci * (wporez2/100)),times10));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);	
																				
			// The line amount is rounded to two decimals before it is summed, so the invoice total
			// is the sum of the printed line amounts: 60.00 × 1.25 = 75.00.
			wiznos = Fun.round(wkolicina * wcijena * wmjeseci * (1 + wporez2/100), 2);
			wukupno += wiznos;
				
			cell = new Cell(new Phrase(fiznos.format(wiznos),times10));	
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);	
							
			document.add(table);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}
//-------------------------------------------------

	private void Rep() {
		// Closes an invoice. It fetches the partner's debt and prints the tax summary and total,
		// plus the debt and the grand total when there is debt. It then prints the exemption
		// footnote, the legend built from old_prilog, an optional complaints line and the
		// signature block, and clears the totals. It must run before Virman, which reads wduguje
		// and w_za_naplatu.
		try{
			
			// Uses old_sifpart because the current row may already belong to the next invoice.
			wduguje = citaj_duguje(old_sifpart);
			// citaj dugovanje za ovaj racun
			
			BaseFont   wtimesb  = BaseFont.createFont(fontpathb, "Cp1250" , true);
			Font times9  = new Font(wtimesb, 9, Font.NORMAL);
			Font times9p  = new Font(wtimesb, 10, Font.NORMAL);
			Font times10  = new Font(wtimesb, 12, Font.NORMAL);

			
			Font times6 = null;
			
			
			Table table = getTable();
			table.setOffset(-2f);
			Cell cell   = null;
			
			// A debt below 0.01 in absolute value counts as none; citaj_duguje has already zeroed
			// anything within 0.02.
			if (  (Math.abs(wduguje)  < 0.01 )) {	
			
				times10  = new Font(wtimesb, 11, Font.BOLD);
				times9  = new Font(wtimesb, 9, Font.NORMAL);
				
				table = getTable11();
				table.setOffset(-3f);
				// Fixed cutoff date: invoices dated on or after it set wporez22 to 25% of the
				// taxed base, and earlier ones to 23%.
				java.util.GregorianCalendar gc = new java.util.GregorianCalendar(2012, 2, 1);
				java.util.Date date_red_harac = new java.util.Date();
				date_red_harac.setTime(gc.getTimeInMillis());
				

				// The taxed base is split two thirds at 23% and one third at 25%. A base of 300.00
				// shows 23%/200.00/46.00 and 25%/100.00/25.00, and the zero-rate base always shows
				// a tax of 0.
				cell = new Cell(new Phrase("Stopa/osnovica/PDV:   0%/"  + fiznos.format(wosnpor0)      + "/"  + "0" 
						                   + ";  23%/" + fiznos.format(wosnpor22 * 2/3)  + "/"  + fiznos.format(wosnpor22 * 0.23 * 2/3)
						                   + ";  25%/" + fiznos.format(wosnpor22 * 1/3)  + "/"  + fiznos.format(wosnpor22 * 0.25 * 1/3), times9p));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				cell.setColspan(2);
				table.addCell(cell);
				cell = new Cell(new Phrase("UKUPNO ZA NAPLATU",times10));		
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);

				// In this no-debt branch the total is the final amount, and it is printed with the
				// currency-suffixed format.
				cell = new Cell(new Phrase(fiznoskn.format(wukupno),times10));									
			
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);

				document.add(table);

				
				if (old_datumh.compareTo(date_red_harac) >= 0) {
					wporez22 = wosnpor22 * 0.25;	
				} else {
					wporez22 = wosnpor22 * 0.23;					
				}

				
				w_za_naplatu = wukupno;
				
				table = getTable();
				table.setOffset(-6f);
				
				if  (Math.abs(wduguje) < 0.01) {
					// Amount in words, from Fun.Slovima.
					cell = new Cell(new Phrase("Slovima : " + Fun.Slovima(w_za_naplatu) ,times9));
				}
				
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setColspan(6);
				table.addCell(cell);
				document.add(table);
				
			} else {


				times10  = new Font(wtimesb, 11, Font.BOLD);
				times9  = new Font(wtimesb, 9, Font.NORMAL);
				
				table = getTable11();
				table.setOffset(-3f);
				java.util.GregorianCalendar gc = new java.util.GregorianCalendar(2012, 2, 1);
				java.util.Date date_red_harac = new java.util.Date();
				date_red_harac.setTime(gc.getTimeInMillis());
				
				cell = new Cell(new Phrase("Stopa/osnovica/PDV:   0%/"  + fiznos.format(wosnpor0)      + "/"  + "0" 
						                   + ";  23%/" + fiznos.format(wosnpor22 * 2/3)  + "/"  + fiznos.format(wosnpor22 * 0.23 * 2/3)
						                   + ";  25%/" + fiznos.format(wosnpor22 * 1/3)  + "/"  + fiznos.format(wosnpor22 * 0.25 * 1/3), times9p));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				cell.setColspan(2);

				table.addCell(cell);
				
				cell = new Cell(new Phrase("UKUPNO ZA NAPLATU",times10));	
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setBorder(Rectangle.TOP);
				table.addCell(cell);

				
				cell = new Cell(new Phrase(fiznos.format(wukupno),times10));									
			
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setBorder(Rectangle.TOP);				
				table.addCell(cell);

				document.add(table);

				
				if (old_datumh.compareTo(date_red_harac) >= 0) {
					wporez22 = wosnpor22 * 0.25;	
				} else {
					wporez22 = wosnpor22 * 0.23;					
				}

				
				w_za_naplatu = wukupno;
				
				table = getTable();
				table.setOffset(-4f);
				
				// Reorders the cut-off date from yyyy-MM-dd to dd.MM.yyyy by substring positions,
				// so w_datdug must have at least eight characters with the year first. The
				// reminder pages also read wdat.
				wdat = w_datdug.substring(8) + "." + w_datdug.substring(5,7) + "." + w_datdug.substring(0,4);
				
				
				table = getTable();
				table.setOffset(-7f);
				// A negative debt is an overpayment: the label changes and the amount is shown as
				// a positive number. With a total of 75.00 and a debt of -30.00, 30.00 prints as
				// overpaid and 45.00 as the grand total.
				if (wduguje < 0) {
				cell = new Cell(new Phrase("Više uplaćeno do dana " + wdat ,times10));
				} else {
				cell = new Cell(new Phrase("Dugovanje do dana " + wdat ,times10));					
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(5);
				table.addCell(cell);
				
				double x_za_naplatu = wukupno + wduguje;

				if (wduguje < 0 ) {
					
					cell = new Cell(new Phrase(fiznos.format(wduguje * -1),times10));
					
				} else {
					cell = new Cell(new Phrase(fiznos.format(wduguje),times10));										
				}
				
			
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
				
				document.add(table);
				
				table = getTable();
				table.setOffset(0f);
				
				cell = new Cell(new Phrase("SVEUKUPNO ZA UPLATU",times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(5);
				cell.setBorder(Rectangle.TOP);				
				table.addCell(cell);
				
				cell = new Cell(new Phrase(fiznoskn.format(x_za_naplatu),times10));									
			
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);				
				cell.setBorder(Rectangle.TOP);				
				table.addCell(cell);				
				document.add(table);
			}
			table = getTable();
			table.setOffset(-10f);
			
			cell = new Cell(new Phrase("Stavke označene sa * oslobođene su PDV-a na temelju čl. 39. i 40. Zakona o PDV-u.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			cell.setColspan(6);
			table.addCell(cell);
			document.add(table);

			table = getTable();
			table.setOffset(-10f);
			String no_potpis = "";

			cell = new Cell(new Phrase(Fun.Convert(no_potpis),times9));									
			
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(6);
			table.addCell(cell);										
			document.add(table);
		
			
			Font times5  = new Font(wtimesb, 8, Font.NORMAL);
			
			
			// old_prilog holds 17 semicolon-separated values, read in fixed order: invoice number;
			// three values each for Redovni stanari, Umirovljenici and Studenti; beds plus two
			// more values; three for Vikendaši; and one overall total. With fewer tokens nextToken
			// throws, and the catch skips the rest of Rep, including the signatures and the total
			// reset.
			StringTokenizer tk = new StringTokenizer(old_prilog, ";");
	        
			float offsc = -12f; 
			
			table = getTableLegC();
			if (!ima_kamate) {
				table.setOffset(0f);
			} else {
				table.setOffset(-11f);
			}

			if (ima_kamate) { 			
				cell = new Cell(new Phrase("Parametri obrade za račun br: " + tk.nextToken() + " - " + old_tippart,times5));
			} else {
				cell = new Cell(new Phrase("Parametri obrade za račun br: " + tk.nextToken() + " - " + old_tippart,times5));				
			}
			
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(5);
			table.addCell(cell);	
			document.add(table);

			table = getTableLegC();
			table.setOffset(offsc);

			cell = new Cell(new Phrase("Kategorija",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);			
			table.addCell(cell);

			cell = new Cell(new Phrase("Broj os.",times5));									
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);										

													
			cell = new Cell(new Phrase("Koef.",times5));									
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);

			cell = new Cell(new Phrase("Ukupno",times5));									
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);												
			table.addCell(cell);										
			
			cell = new Cell(new Phrase("Napomena",times5));									
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);															

			document.add(table);

			//1
			table = getTableLegC();
			table.setOffset(offsc);
			
			cell = new Cell(new Phrase("Redovni stanari",times5));									
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);															
			
			for (int i=1; i<=3; i++) {
				cell = new Cell(new Phrase(tk.nextToken(),times5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell);										
			}
													
			document.add(table);
			
			
			//2
			table = getTableLegC();
			table.setOffset(offsc);
			
			
			cell = new Cell(new Phrase("Umirovljenici",times5));									
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);															
			
			for (int i=1; i<=3; i++) {
				cell = new Cell(new Phrase(tk.nextToken(),times5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell);										
			}
			
			cell = new Cell(new Phrase("Umirovljenici - 20% popusta",times5));									
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);															

			document.add(table);
			//3
			
			table = getTableLegC();
			table.setOffset(offsc);
			
			cell = new Cell(new Phrase("Studenti",times5));				
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);												
			table.addCell(cell);															
			
			
			for (int i=1; i<=3; i++) {
				cell = new Cell(new Phrase(tk.nextToken(),times5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell);										
			}
													

			cell = new Cell(new Phrase("Studenti - 50% popusta",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);										
		
			document.add(table);
			
			//4
			
			table = getTableLegCx();
			table.setOffset(offsc);
			
			
			cell = new Cell(new Phrase("Turističkih ležajeva",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);												
			table.addCell(cell);										
			// The bed count is parsed, so a non-numeric token prints as 0 instead of failing.
			String lezaj = tk.nextToken();
			int brojkreveta = 0;
			try { 
				brojkreveta=Integer.parseInt(lezaj);
			} catch (Exception e) {
				brojkreveta=0;
			}
			
			cell = new Cell(new Phrase(new StringBuilder().append(brojkreveta).toString(),times5)); 
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);												
			table.addCell(cell);										
			
			cell = new Cell(new Phrase(tk.nextToken(),times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);												
			table.addCell(cell);										
			
			cell = new Cell(new Phrase(tk.nextToken(),times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);												
			table.addCell(cell);										
			
			cell = new Cell(new Phrase("Obračunava se 45 dana godišnje",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);															
			document.add(table);
	
			//5
			
			table = getTableLegC();
			table.setOffset(offsc);
			
			cell = new Cell(new Phrase("Vikendaši",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);							
			table.addCell(cell);										

			for (int i=1; i<=3; i++) {
				cell = new Cell(new Phrase(tk.nextToken(),times5));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell);										
			}

				
			cell = new Cell(new Phrase("Obračunavaju se 2 osobe od 4. do 9. mjeseca",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);															
			document.add(table);

			table = getTableLegC();
			table.setOffset(offsc);
			//6
			cell = new Cell(new Phrase("Ukupno obračunskih osoba",times5));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(3);
			table.addCell(cell);															
			String wtok = tk.nextToken();
			cell = new Cell(new Phrase(wtok,times5));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);															
			document.add(table);
					
			
			String tel_za_reklamacije = "Za sve reklamacije obratiti se na tel. 000-000";

			// Partner types 511 to 518 and 600 get a complaints phone line above the signatures.
			if (old_tippart.compareTo("511") == 0 ||
			    old_tippart.compareTo("512") == 0 ||		
			    old_tippart.compareTo("513") == 0 ||		
			    old_tippart.compareTo("514") == 0 ||		
			    old_tippart.compareTo("515") == 0 ||		
			    old_tippart.compareTo("516") == 0 ||		
			    old_tippart.compareTo("517") == 0 ||		
			    old_tippart.compareTo("518") == 0 ||		
			    old_tippart.compareTo("600") == 0			
			) {
				table = getTable();
				table.setOffset(3f);						
				cell = new Cell(new Phrase(Fun.Convert(tel_za_reklamacije),times9));									

				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(6);
				table.addCell(cell);										
				document.add(table);
		
				table = getTable2();
				table.setOffset(4f);
	
			} else {
				
				table = getTable2();
				table.setOffset(17f);
			
			}
																	
			PdfPTable ptable = null;
			PdfPCell pcell = null;
			
			
			PdfContentByte cb = writer.getDirectContent();
			
			times6  = new Font(wtimesb, 8, Font.BOLD);

			ptable = getTablePlatitelj();		
			ptable.setTotalWidth(100);			
			// Signer labels are drawn at fixed coordinates on the direct content of the current
			// page.
			pcell = new PdfPCell(new Phrase("Fakturirala:\nAna Primjer",times6));
			pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);
			ptable.writeSelectedRows(0, -1, 390, 390, cb);

			ptable = getTablePlatitelj();		
			ptable.setTotalWidth(100);			
			pcell = new PdfPCell(new Phrase("Direktor:\nIvo Primjer,dipl.ing.",times6));
			pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
			pcell.setBorder(Rectangle.NO_BORDER);
			ptable.addCell(pcell);		
			ptable.writeSelectedRows(0, -1, 475, 390, cb);

			
											
			// Signature and stamp images go on the under-content layer, so they lie beneath the
			// text drawn on the direct content.
			cb = writer.getDirectContentUnder();
			Image jpeg = Image.getInstance("resources/potpis_fakturist.jpg");
			jpeg.scaleToFit(75, 37.5f);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 410, 335);

			jpeg = Image.getInstance("resources/potpis_direktor.jpg");
			jpeg.scaleToFit(75, 37.5f);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 495, 335);

			cb = writer.getDirectContentUnder();
			jpeg = Image.getInstance("resources/potpis_pecat.jpg");
			jpeg.scaleToFit(80, 56);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 440, 305);
										

			// Clears the per-invoice sums; Glava clears them again when the next invoice starts.
			wporez22  = 0;
			wosnpor22 = 0;
			wosnpor0  = 0;
			wukupno   = 0;
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	
	  
	
	/**
	 * Page-event helper registered by the constructor. It prepares a Helvetica font and a content
	 * byte when the document opens and writes a tiny footer text at the end of each page.
	 */
	public static class MyPageEventsA4racuni extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont   bf = null;

		public void onOpenDocument(PdfWriter writer, com.lowagie.text.Document document) {
			try {
				// Exceptions here are swallowed, and bf and cb then stay null when onEndPage runs.
				bf  = BaseFont.createFont("Helvetica", BaseFont.WINANSI, false);
				
				cb  = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, com.lowagie.text.Document document) {
			cb.beginText();
			String potpis  = "Primjer Soft Information Systems" ;
					potpis = " ";
			cb.setFontAndSize(bf, 4);
			// The text drawn is centred at (24, 14) in 4-point type.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			cb.endText();
			
		}

		public void onCloseDocument(PdfWriter writer, com.lowagie.text.Document document) {
		}
	}

	/**
	 * Entry point. The constructor does all the work, so main only catches and prints what escapes
	 * it, such as a missing or malformed argument.
	 */
	public static void main(String[] args) {
		try {
			
			Fu06p0841 myprg = new Fu06p0841(args);
			try {
				myprg.wait(100);
			} catch (Exception e) { };

		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
    
	private Table getTablelogo() throws BadElementException, DocumentException {
		// Two columns split 82/18; the letterhead rows leave the left cell empty so their text
		// sits in the narrow right column.
		Table datatable = new Table(2);		
		datatable.setOffset(0f);
		datatable.setPadding(0);
		datatable.setSpacing(0);
		// definiramo sirinu kolona

		float   headerwidths[] = {82, 18}; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// six-column layout for the header and footer rows, as Fu06p084 has it
	private Table getTable() throws BadElementException, DocumentException {
		// Used for most full-width rows; cells with colspan 6 fill the whole line.
		Table datatable = new Table(6);
		datatable.setOffset(-6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 4, 50, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	 /**
	  * Returns the unconsumed debt of one partner at w_datdug and marks that partner's rows as
	  * consumed. A later invoice for the same partner in the same run therefore finds no rows with
	  * POTROSENO 0. Errors are printed, and the result stays 0.
	  */
	 private double citaj_duguje(int wsifpart ) {
		 

	        double result = 0;

	        try {
	        	//---------------------------- citaj dugovanje zadnje ----
	        	

	    	    String sqlstr = " SELECT SUM(IZNOS)"
	                            + "   FROM TDUGUJE  "
	                            + "   WHERE DUG_NA_DAN = ?"  
	                            + "   AND SIFPART    = ?"
	                            + "   AND POTROSENO  = 0"  ;
			              						    	    
	        	
	            PreparedStatement st = con.prepareStatement(sqlstr);
	            st.setString(1, w_datdug);
	            // The parameter shadows the wsifpart field; Rep passes old_sifpart.
	            st.setInt(2, wsifpart);
	            ResultSet        rs = st.executeQuery();

	          
	            // Takes the SUM and then sets POTROSENO to 1 on every row for this date and
	            // partner, whatever its previous value.
	            if (rs.next()) {
	                 
	                  result = Fun.myGetDouble(rs, 1);
	                  PreparedStatement upd = con.prepareStatement(    "UPDATE TDUGUJE SET POTROSENO = 1 " 
	                	  		        +  " WHERE DUG_NA_DAN = ?"
	                	  		        +   "   AND SIFPART    = ?")  ;
	                  upd.setString(1, w_datdug);
	                  upd.setInt(2, wsifpart);
	                  upd.executeUpdate();
	                  upd.close();
	            }
	            

	            rs.close();
	            st.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	        } 
	        
	        // Sums within ±0.02 are treated as zero; for example, 0.015 becomes 0.
	        if (Math.abs(result) <= 0.02 ) {
	        	result = 0;
	        }
	        
	        return result;
	 }
	 
	 /**
	  * Draws one or two 20-point underscore marks at fixed coordinates: true draws only the upper
	  * mark, and false adds a second one 11 points lower. crtice "R" selects the right-hand
	  * position and any other value the top-left one.
	  */
	 private void pisi_crtice(boolean wdug) {
		 
		 try {
			 PdfContentByte cb = writer.getDirectContent();
			 BaseFont wtimesb   = BaseFont.createFont(fontpathb, "Cp1250" , true);
			 Font     times2    = new Font(wtimesb, 20, Font.NORMAL);
			 
			 PdfPTable ptable = null;
			 PdfPCell pcell = null;
				
			 
			 ptable = getTableCrtice();		
			 ptable.setTotalWidth(40);			
			 pcell = null;
			 pcell = new PdfPCell(new Phrase("___" ,times2));
			 pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
			 pcell.setBorder(Rectangle.NO_BORDER);
			 ptable.addCell(pcell);		
			 if (crtice.compareTo("R") == 0) {
				 ptable.writeSelectedRows(0, -1, 540, 602, cb);
			 } else {
				 ptable.writeSelectedRows(0, -1, 26, 816, cb);				 
			 }
			 
			 if (!wdug) {
			 
				 ptable = getTableCrtice();		
				 ptable.setTotalWidth(40);			
				 // The same cell object is added to a second table for the lower mark.
				 ptable.addCell(pcell);		
			
				 if (crtice.compareTo("R") == 0) {
					 ptable.writeSelectedRows(0, -1, 540, 591, cb);
				 } else {
					 ptable.writeSelectedRows(0, -1, 26, 805, cb);
				 }
			 }
		 } catch(Exception e) {
				e.printStackTrace();
			}
	 }

	 /**
	  * Draws the reminder's payment slip on the reminder page. Unlike Virman, it lays out the
	  * amount, account, reference and description through flowing tables added with document.add,
	  * and uses absolute positions only for the logo and the payer blocks. The amount is wduguje,
	  * the account is always the first one, and the reference is old_sifpart alone.
	  */
	 private void VirmanOpomena(){
			try {
				
				BaseFont   wtimesb  = BaseFont.createFont(fontpathb, "Cp1250" , true);
				Font times10  = new Font(wtimesb, 10, Font.NORMAL);
				Font times12  = new Font(wtimesb, 14, Font.NORMAL);
				Font timesl   = new Font(wtimesb, 9, Font.NORMAL);
				Font times2   = new Font(wtimesb, 8.5f, Font.NORMAL);
				Font times3   = new Font(wtimesb, 7.5f, Font.NORMAL);
				Font times4   = new Font(wtimesb, 7f, Font.NORMAL);
				
				PdfContentByte cb = writer.getDirectContent();
				float imgMaxWidth = 120;
				float imgMaxHeight = 55;
				float imgX = 25;
				float imgY = 236;
							
				Image      jpeg   = Image.getInstance("resources/logoU1.jpg");
				jpeg.scaleToFit(imgMaxWidth, imgMaxHeight);

				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), imgX, imgY);

				wukupno  = 0;
				Cell    cell;							

				Table table = null;
				table = getTableX();
				
				// A large positive offset places the crossmark row well below the reminder text.
				table.setOffset(150f);
				
				cell = new Cell(new Phrase("",timesl));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				table.addCell(cell);										
				
				cell = new Cell(new Phrase("X",timesl));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table.addCell(cell);										
				
				document.add(table);
				
				table = getTable5();
				table.setOffset(-1);
						
				cell = new Cell(new Phrase("",timesl));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				table.addCell(cell);

				// The debt is printed in both slip copies.
				cell = new Cell(new Phrase(fiznos.format(wduguje),times12));
				
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);

								
				cell = new Cell(new Phrase("",timesl));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table.addCell(cell);
				
				cell = new Cell(new Phrase(fiznos.format(wduguje),times12));
				
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);

				
				
				document.add(table);

				table = getTable5();
				table.setOffset(53);

				cell = new Cell(new Phrase("KOMUNALAC PRIMJEROVO\nPrimjerovo, Ulica 1",times10));									
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				table.addCell(cell);		
				document.add(table);												
				
				table = getTable5();
				table.setOffset(-43f);

				cell = new Cell(new Phrase("",timesl));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				table.addCell(cell);
				cell = new Cell(new Phrase("0000000-0000000001",times12));					
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
				cell = new Cell(new Phrase("",timesl));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table.addCell(cell);
				cell = new Cell(new Phrase("0000000-0000000001",times12));					
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);

				
				document.add(table);	
				

				table = getTable5();
				table.setOffset(-3);

				cell = new Cell(new Phrase("",timesl));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				table.addCell(cell);					
				cell = new Cell(new Phrase(new StringBuilder().append(old_sifpart).toString(),times12));					
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
				cell = new Cell(new Phrase("",timesl));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table.addCell(cell);					
				cell = new Cell(new Phrase(new StringBuilder().append(old_sifpart).toString(),times12));					
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
				document.add(table);	
				
				table = getTablePoziv();
				table.setOffset(-4);

				cell = new Cell(new Phrase("00",times12));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);										
				document.add(table);	
				
				table = getTablePoziv();
				table.setOffset(-24);

				cell = new Cell(new Phrase("",timesl));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				table.addCell(cell);										
				cell = new Cell(new Phrase("Dugovanje na dan " + wdat,timesl));
				cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				cell.setLeading(10);
				table.addCell(cell);		
				document.add(table);												

				// Builds the long and short payer texts the same way Virman does.
				String    platitelj_dugi = wnazpart1.trim();
				String    platitelj_kratki = wnazpart1.trim() + ", " + wulpart.trim() + ", " + wnazmje.trim();
			        
				if (wnazpart2.trim().compareTo("") != 0) {
					platitelj_dugi= platitelj_dugi + "\n" + wnazpart2.trim();
				}
				
				platitelj_dugi= platitelj_dugi + "\n" + wulpart.trim();

				if  (wsifmje == 9999 ){
					platitelj_dugi=platitelj_dugi + "\n" + wnazmje.trim();
				} else {
					platitelj_dugi=platitelj_dugi + "\n" + wnazmje.trim() + " " + wsifmje;
				}
				
				PdfPTable ptable = getTablePlatitelj();		
				ptable.setTotalWidth(126);			
				
				PdfPCell pcell = null;

				pcell = new PdfPCell(new Phrase(platitelj_dugi,times2));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 27, 228, cb);

				ptable = getTablePlatitelj();		
				ptable.setTotalWidth(146);			
				ptable.getDefaultCell().setLeading(3f, 3f);
				

				pcell = new PdfPCell(new Phrase(platitelj_kratki,times2));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);		
				ptable.writeSelectedRows(0, -1, 438, 230, cb);			

				
				ptable = getTablePlatitelj();
				ptable.getDefaultCell().setBorder(0);
				ptable.getDefaultCell().setBorderWidth(0);			
				ptable.setTotalWidth(150);
				ptable.getDefaultCell().setLeading(3f, 3f);

				pcell = new PdfPCell(new Phrase("Dugovanje na dan " + wdat,times3));
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);
				ptable.writeSelectedRows(0, -1, 435, 40, cb);
				
				
				// Small logo for the right-hand copy, scaled to fit 64 by 24 points.
				jpeg.scaleToFit(80/1.25f, 30/1.25f);
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), 435, 257);

				ptable = getTablePlatitelj();		
				ptable.getDefaultCell().setBorder(0);
				ptable.getDefaultCell().setBorderWidth(0);			
				ptable.setTotalWidth(100);

				ptable.getDefaultCell().setLeading(3f, 3f);
				pcell = new PdfPCell(new Phrase("d.o.o. za komunalne poslove\n00000 Primjerovo, Ulica 1",times4));
				
				pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pcell.setBorder(Rectangle.NO_BORDER);
				ptable.addCell(pcell);		
				ptable.writeSelectedRows(0, -1, 498, 278, cb);
				
				
			} catch(Exception e) {
				e.printStackTrace();
			}
			
	}
	 
}

/*
 * Builds a landscape A4 PDF journal of margin invoices read from the database, grouped by store
 * code, with a subtotal per store and a grand total over all stores, and then passes the finished
 * file's path to Fun.run. main reads the positional arguments and the IniXml options into fields,
 * creates a temporary output file, opens the shared iText document with footer page events and
 * calls Report0. Report0 opens the connection stored in con, runs one grouped query and walks its
 * rows, calling PageHead and PageHead1 to repeat headings whenever a store changes or a row no
 * longer fits on the page. citaj_skladiste reuses con to look up each store's name, so it only
 * works after Report0 has connected, and main closes con once the document is closed.
 */
package hr.obradex.mpvp.mp54p01;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Mp54p01_7 {

	/**
	 * Shared by every report method and set only in main, so Report0, PageHead and PageHead1 must
	 * run after main has opened the document and the writer.
	 */
	static Document document = null;
	static PdfWriter writer;
	//variable for iniXml.opcije
	public String databaseDirectory ="";
	public String sNameOfPdf        ="";
	public String acrobatpath       ="";
	public String pdfDirectory      ="";
	public String dbDriver   ="";
	public String dbUrl      ="";
	public String dbUser     ="";
	public String dbPassword ="";
	public String logoFile        ="";
	public String logoX    ="";
	public String logoY         ="";
	public String logoposX     ="";
	public String logoposY       ="";
	public String logoposXr  ="";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset = 0;
	
	/**
	 * Opened inside Report0, reused by citaj_skladiste for each store heading, and closed by main
	 * after the document is closed; it stays null if the driver or connection step fails.
	 */
	public Connection con;
	/**
	 * Used as the prefix of the temporary PDF file name; the random part and the .pdf suffix are
	 * added by File.createTempFile.
	 */
	public String naziv_liste      = "Dnevnik_faktura_sa_marzom_" ; 
	public String w_poduzece       = "0";
	public String w_nivo           = "0";
	public String w_skladiste      = "0";
	public String w_trgovina       = "0";
	public String w_godina         = "0";
	public String w_status         = "0";
	public String w_operater       = "0";
	//wiarijable (selekcija)
	public int    w_artod          = 0  ;
	public int    w_artdo          = 0  ;
	public int    w_porezod        = 0  ;
	public int    w_porezdo        = 0  ;
	public int    w_rogrod         = 0  ;
	public int    w_rogrdo         = 0  ;
	public String w_orderby        = ""  ;
	
	//globalne varijable
	public int    w_sifart         = 0  ;
	public String w_nazart         = ""  ;
	public String w_jmjere         = ""  ;
	public int    w_sifrogr        = 0  ;
	public String w_ambalaza       = ""  ;
	public int    w_sifpor         = 0  ;
	public String w_nazskla        = "";
	public String w_naztrg         = "";
	public String w_nazprom        = "";
	public int   wbrojac          = 0  ;
	public int   ppppp            = 0  ;
	public int i              = 0  ;
	public double pom_calc        = 0;
	
	public void main(String[] args) {

		
		// args must hold at least 21 entries, because Report0 and PageHead read indexes up to 20;
		// indexes 0 to 6 are the general selection copied here.
		w_poduzece       = args[0];
		w_nivo           = args[1];
		w_skladiste      = args[2];
		w_trgovina       = args[3];
		w_godina         = args[4];
		w_status         = args[5];
		w_operater       = args[6];

		try {
			// A failure to load the options is only printed, so every lookup below then falls back
			// to its default of "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");	
		pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver           = IniXml.opcije.get("dbDriver","N/A");
		dbUrl              = IniXml.opcije.get("dbUrl","N/A");
		dbUser             = IniXml.opcije.get("dbUser","N/A");
		dbPassword         = IniXml.opcije.get("dbPassword","N/A");
        fontpath           = IniXml.opcije.get("fontpath","N/A");
        potpisfontpath     = IniXml.opcije.get("potpisfontpath","N/A");

		// This fixed path is kept only if creating the temporary file below fails; otherwise the
		// temporary file's canonical path replaces it.
		sNameOfPdf      = pdfDirectory + naziv_liste + ".pdf";
		
		File pdffile3   = new File(pdfDirectory);
		File pdffile1   = new File(naziv_liste);
		
		try {
			// A unique name, so repeated runs in the same directory do not overwrite an earlier
			// report.
			pdffile1     = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf   = pdffile1.getCanonicalPath(); 
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		logoFile   = IniXml.opcije.get("logoFile","N/A");
		logoX      = IniXml.opcije.get("logoX","N/A");
		logoY      = IniXml.opcije.get("logoY","N/A");
		logoposX   = IniXml.opcije.get("logoposX","N/A");
		logoposY   = IniXml.opcije.get("logoposY","N/A");
		logoposXr  = IniXml.opcije.get("logoposXr","N/A");
		logoposYr  = IniXml.opcije.get("logoposYr","N/A");
		logoOfset  = IniXml.opcije.get("logoOfset","N/A");
		// This runs outside any try block, so logoOfset must be a number; the "N/A" default makes
		// parseFloat throw and main ends before any document is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		
try{   
	    // Landscape A4, with margins of 26 points left and right and 25 points top and bottom; the
	    // footer positions in MyPageEvents assume this page size.
	    document = new Document(PageSize.A4.rotate(),26, 26, 25, 25);
	    writer = PdfWriter.getInstance(document, new FileOutputStream( sNameOfPdf ) );
	    // The events must be registered before document.open so that onOpenDocument can create the
	    // font and the page-count template.
	    MyPageEvents events = new MyPageEvents();
	    writer.setPageEvent(events);
	    document.addAuthor("Acme Software d.o.o.");
	    document.addCreator("Mp/Vp.java ver. 1.04");
	    document.addSubject("Dnevnik faktura sa marzom mp");
        //open the document for writing
	    document.open();

	    // Report0 catches its own exceptions, so the document is still closed and the file handed
	    // on even when the query fails partway.
	    Report0 ( args );

	    // Closing the document fires onCloseDocument, which writes the total page count into the
	    // footer template before the file is finished.
	    document.close(); 
	   try {
	        con.close();
	    } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    }
	    String[] ppp = new String[1];
	    ppp[0] = sNameOfPdf;
	    // Runs only after the document and connection are closed, so the file passed on is
	    // complete.
	    Fun.run(ppp);  
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }	

    /**
     * Parses the date, store, partner, traffic, amount and other ranges from args, connects, runs
     * one grouped invoice query and writes one 13-cell table per invoice row, a "Ukupno trgovina"
     * row whenever the store code changes, and finally the last store's subtotal together with the
     * "Ukupno sve trgovine" grand total. The t_ variables hold the current store's sums and the s_
     * variables the running grand sums.
     */
    private void Report0(String[] args) {
	try { 
	    w_poduzece       = args[ 0];
	    w_nivo           = args[ 1];
	    w_skladiste      = args[ 2];
	    w_trgovina       = args[ 3];
	    w_godina         = args[ 4];
	    w_status         = args[ 5];
	    w_operater       = args[ 6];
	    String wdatumod  = args[ 7];
	    String wdatumdo  = args[ 8];
	    String wsifsklaod= args[ 9];
	    String wsifsklado= args[10];
	    String wsifpromod= args[13];
	    String wsifpromdo= args[14];
	    String w_zod   = args[17];
	    String w_zdo   = args[18];
	    String w_sifplacod = args[19];
	    String w_sifplacdo = args[20];
	    String w_where = "";
	    // A positive partner code in args[12] adds a single-partner filter and a fifteenth bind
	    // parameter; zero or a negative value leaves all partners included.
	    if ( Integer.parseInt(args[12]) > 0  )
	        w_where = " and t2.sifpart = ? ";
		int w_vlasnik = 0;
	    if ( w_vlasnik == 1 && Integer.parseInt(args[12]) > 0  )
	        w_where = " and t2.vlapart = ? ";
	    
	    // A blank or unparsable amount leaves the bound value at 0, so both empty bounds give the
	    // range 0 to 0 for the column they filter.
	    double wiznosod = 0 ;
	    double wiznosdo = 0 ;
	    try {
	        wiznosod = MyDouble.parseDouble(args[15]);
	    } catch (Exception e) {};	
	    try {
	        wiznosdo = MyDouble.parseDouble(args[16]);
	    } catch (Exception e) {};	
	    
	    // Dates arrive as dd.MM.yyyy: characters 0 and 1 give the day, 3 and 4 the month, and
	    // everything from index 6 the year; the month is reduced by one because GregorianCalendar
	    // counts months from zero.
	    String ddd          = wdatumod;
	    String dday  = ddd.substring(0,2);
	    String dmonth= ddd.substring(3,5);
	    String dyear = ddd.substring(6);
	    GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
	    Date w_datumod = new Date();
	    w_datumod.setTime(gc.getTimeInMillis());

	    ddd          = wdatumdo;
	    dday  = ddd.substring(0,2);
	    dmonth= ddd.substring(3,5);
	    dyear = ddd.substring(6);
	    gc = new GregorianCalendar(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
	    Date w_datumdo = new Date();
	    w_datumdo.setTime(gc.getTimeInMillis());


	    // A failure here is only printed, leaving con null, so the prepareStatement call below
	    // throws and the outer catch ends the report.
	    try {
	        String databaseDriverName = dbDriver;
	        Class.forName (databaseDriverName).newInstance ();
	        con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
	    } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	    }        

	    // The font file from the options is embedded with the Cp1250 encoding so that the Croatian
	    // letters in headings and partner names print.
	    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

	    Font   cour10     = new Font(wtimes,10, Font.NORMAL);		

	    

	    // One row per invoice, grouped by store, date, payment term, invoice number and partner.
	    // Line values whose stopapos is 0 are summed into osnovica0 and all others into
	    // osnovica22. Rows are ordered by store and then invoice number, which the store-change
	    // logic below depends on.
	    String strsql = 
                    "select t1.sifskla  , "+
                    "       t2.datfak as datizl   , "+
                    "       t2.rokdvo   , "+
                    "       t2.brojfak as brojizd  , "+
                    "       t1.sifpart  , "+
                    "       t3.nazpart1 , "+
                    "       sum(t1.vrabat) as vrabat  , "+
                    "       sum( round(t1.kolizl * t1.vpcije,2) ) as vrijednost,"+
                    "       sum(case t1.stopapos when 0 then t1.kolizl * t1.vpcije - t1.vrabat -t1.vporez1  " +
                    "                else 0 end) as osnovica0  , "+
                    "       sum(case t1.stopapos when 0 then 0               "+
                    "                else round(t1.kolizl * t1.vpcije,2) - t1.vrabat - t1.vporez1 end) as osnovica22 ,"+
                    "       sum(t1.vporez1) as porez,"+
                    "     sum(t1.vpmarz)  as marza "+
                    "  from " + "tizdsta_mp t1, " + "tizdgla_mp t2, tpartner t3 " +
                    "where " + "t1.poduzece  = ? and "+
                    "       t1.sifskla   between ? and ? and "+
                    "       t2.datfak    between ? and ?  and "+
                    "       t1.poduzece  = t2.poduzece and "+
                    "       t1.sifskla   = t2.sifskla  and "+
                    "       t1.godizd    = t2.godizd   and "+
                    "       t1.godizd    = ?   and "+
                    "       t1.brojizd   = t2.brojizd  and "+
                    "       t1.poduzece  = t3.poduzece and "+
                    "       t2.brojfak > 0  and "+
                    "       t2.broobr   between ? and ? and "+
                    "       t2.sifprom   between ? and ? and "+
                    "       t2.obracpp   between ? and ? and "+
                    "       t1.kolizl    between ? and ? and "+
                    "       t1.sifpart   = t3.sifpart      " +
                    w_where +
                    " group by t1.sifskla  , "+
                    "          datfak   , "+
                    "          t2.rokdvo   , "+
                    "          brojfak  , "+
                    "          t1.sifpart  , "+
                    "          t3.nazpart1   "+
                    "          order by  t1.sifskla  ,brojfak        ";

	    Fun.MyDebug(strsql);
			
	        // Parameters 1 to 14 are bound in the order their placeholders appear: company, store
	        // range, invoice date range, year, then args 17/18 for t2.broobr, args 13/14 for
	        // t2.sifprom, args 19/20 for t2.obracpp and the parsed amounts for t1.kolizl.
	        PreparedStatement stmt = con.prepareStatement(strsql);
	        stmt.setString(1, w_poduzece);
	        stmt.setString(2, wsifsklaod);
	        stmt.setString(3, wsifsklado);
	        stmt.setDate(4, new java.sql.Date(w_datumod.getTime()));
    	    stmt.setDate(5, new java.sql.Date(w_datumdo.getTime()));
	        stmt.setString(6, w_godina);
	        stmt.setString(7, w_zod);
	        stmt.setString(8, w_zdo);
	        stmt.setString(9, wsifpromod);
	        stmt.setString(10, wsifpromdo);
	        stmt.setString(11, w_sifplacod);
	        stmt.setString(12, w_sifplacdo);
	        stmt.setDouble(13, wiznosod);
	        stmt.setDouble(14, wiznosdo);
	        // Index 15 exists only when w_where added its placeholder; binding it otherwise would
	        // exceed the statement's parameter count.
	        if ( w_where.length() > 0 )
	            stmt.setString(15, args[12]);

	        ResultSet rs = stmt.executeQuery();

	        int    w_sifskla   = 0;
	        int    w_sifskla_old  = 0;
	        String    w_datizl    ="";   
	        int    w_brojizd   = 0;
	        int    w_datdvo   = 0;
	        int    w_sifpart   = 0; 
	        double w_vrijednost= 0;
	        double w_rabat     = 0;
	        double w_osnovica0  = 0;
	        double w_osnovica22  = 0;
	        double w_porez  = 0;
	        double w_zanaplatu  = 0;
	        double w_marza  = 0;
	        double w_nabavna  = 0;

	        // Running sums for the store currently being printed; they are added into the s_
	        // totals and reset to zero at each store change.
	        double t_vrijednost= 0;
	        double t_rabat     = 0;
	        double t_osnovica0  = 0;
	        double t_osnovica22  = 0;
	        double t_porez  = 0;
	        double t_zanaplatu  = 0;
	        double t_marza  = 0;
	        double t_nabavna  = 0;

	        double s_vrijednost= 0;
	        double s_rabat     = 0;
	        double s_osnovica0  = 0;
	        double s_osnovica22  = 0;
	        double s_porez  = 0;
	        double s_zanaplatu  = 0;
	        double s_marza  = 0;
	        double s_nabavna  = 0;

			String w_nazpart1  = "";
			
	        DecimalFormat fiznos    = new DecimalFormat("###,###,##0.00");
			
			
			
			// The title and the filter ranges are printed once before the first row, so an empty
			// result still yields a page with headings and zero totals.
			PageHead ( args ) ;

			Cell   cell   =null;
			Table  datatable = null;
		
                    // Makes the first store get only its heading; each later change must first
                    // print the previous store's subtotal.
                    boolean prvi_prolaz = true;
                    while(rs.next()) {

                        w_sifskla  = rs.getInt("sifskla");
                        // Works because the query is ordered by store, so each store's rows arrive
                        // together and a change of code means the previous store is finished.
                        if ( w_sifskla != w_sifskla_old ) {
                            if ( prvi_prolaz ) {
                                prvi_prolaz = false;
			   	        PageHead1( w_sifskla ) ;
                            } else {
			        	// The subtotal table uses the same 13 relative column widths as the
			        	// invoice rows, so its amounts line up under theirs.
			        	datatable = getTable();
					datatable.setOffset(0);
					cell = new Cell(new Phrase("Ukupno trgovina ",cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					// The label spans the five text columns (number, date, term, partner, name),
					// leaving exactly eight cells for the amounts in a 13-column table.
					cell.setColspan(5);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(t_nabavna),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(t_marza),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);


					cell = new Cell(new Phrase(fiznos.format(t_vrijednost),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(t_rabat),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(t_osnovica0),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(t_osnovica22),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(t_porez),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(t_zanaplatu),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

        				// The store totals must reach the grand totals before they are reset
        				// below, or that store would be missing from "Ukupno sve trgovine".
        				s_rabat += t_rabat ;
        				s_vrijednost += t_vrijednost ;
        				s_osnovica0 += t_osnovica0 ;
        				s_osnovica22 += t_osnovica22 ;
        				s_porez += t_porez ;
        				s_zanaplatu += t_zanaplatu ;
        				s_marza += t_marza ;
        				s_nabavna += t_nabavna ;
				        
	        			t_rabat =0;
	        			t_vrijednost =0;
	        			t_osnovica0 =0;
	        			t_osnovica22 =0;
	        			t_porez =0;
	        			t_zanaplatu =0;
	        			t_marza =0;
	        			t_nabavna =0;
	    
	        			// If the subtotal does not fit, it moves to a new page headed with the
	        			// previous store, because the totals still belong to w_sifskla_old.
	        			if (!writer.fitsPage(datatable)) {
                                        document.newPage();
			   	            PageHead(  args  ) ;
			   	            PageHead1( w_sifskla_old ) ;
                                    }

	        			document.add(datatable);

					// Each new store always starts on a fresh page with the general heading and
					// its own store heading.
					document.newPage();
			   	        PageHead(  args  ) ;
			   	        PageHead1( w_sifskla ) ;
                            }
                            w_sifskla_old  = w_sifskla;
                        }
	        		w_datizl      = rs.getString("datizl");
        			w_brojizd  = rs.getInt("brojizd");
        			w_sifpart    = rs.getInt("sifpart");
        			w_rabat    = rs.getDouble("vrabat");
        			w_datdvo    = rs.getInt("rokdvo");
        			w_vrijednost= rs.getDouble("vrijednost");
        			w_osnovica0= rs.getDouble("osnovica0");
        			w_osnovica22= rs.getDouble("osnovica22");
        			w_porez= rs.getDouble("porez");
        			// Amount to collect is the value minus the discount, rounded by Fun.round
        			// first to three and then to two decimals.
        			double ppp=Fun.round(w_vrijednost-w_rabat,3);
        			w_zanaplatu= Fun.round(ppp,2);
        			w_marza= rs.getDouble("marza");
        			// Computed before the tax is taken out of w_vrijednost below; for example
        			// value 125, tax 25 and margin 20 give a purchase value of 125 - 25 - 20 = 80.
        			w_nabavna= w_vrijednost-w_porez-w_marza;

					w_nazpart1 =  Fun.myGetString(rs ,"nazpart1");
					// Shortens the partner name to its first 11 characters so it fits its column;
					// shorter names make substring throw, and the catch keeps them whole.
					try {
					    w_nazpart1 =  w_nazpart1.substring(0,11);
				    } catch (Exception e) {};
					
					// With the same numbers the value column then shows 125 - 25 = 100, and the
					// subtotal adds this reduced figure.
					w_vrijednost=w_vrijednost - w_porez; // izbacili smo porez iz bruto vrijednosti

					t_rabat += w_rabat ;
					t_vrijednost += w_vrijednost ;
					t_osnovica0 += w_osnovica0 ;
					t_osnovica22 += w_osnovica22 ;
					t_porez += w_porez ;
					t_zanaplatu += w_zanaplatu ;
					t_marza += w_marza ;
					t_nabavna += w_nabavna ;
	        		
					datatable = getTable();
					datatable.setOffset(0);

					cell = new Cell(new Phrase(w_brojizd + "",cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);
												
					// The database returns the invoice date as yyyy-MM-dd; the day from index 8,
					// the month from 5 to 7 and the year from 0 to 4 are rebuilt as dd.MM.yyyy.
					ddd          = w_datizl ;
					dday  = ddd.substring(8);
					dmonth= ddd.substring(5,7);
					dyear = ddd.substring(0,4);

					cell = new Cell(new Phrase(dday+"."+dmonth+"."+dyear,cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);

					int dd = Integer.parseInt(w_datizl.substring(8));
					int mm = Integer.parseInt(w_datizl.substring(5,7));
					int gg = Integer.parseInt(w_datizl.substring(0,4));
					Calendar dvo = new GregorianCalendar(gg,mm-1,dd);
					// The payment due date is the invoice date plus rokdvo days; Calendar.add
					// rolls across month and year ends, so 30 days after the 15th of a 31-day
					// month lands on the 14th of the next.
					dvo.add(Calendar.DATE, w_datdvo);

		    		String wdvo = FormatDate(dvo.getTime(),"dd.MM.yyyy");

					cell = new Cell(new Phrase(wdvo,cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_sifpart + "",cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(Fun.myGetString( rs ,"nazpart1"),cour10));
					
					cell = new Cell(new Phrase(w_nazpart1,cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_nabavna),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(w_marza),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_vrijednost),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(w_rabat),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(w_osnovica0),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(w_osnovica22),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(w_porez),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(w_zanaplatu),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// A row that no longer fits starts a new page and repeats both headings for
					// the current store before it is added.
					if (!writer.fitsPage(datatable)) {
						document.newPage();
			   	        PageHead(  args  ) ;
			   	        PageHead1( w_sifskla ) ;
                    	}

	        		document.add(datatable);

			}	
			
				// After the last row this table carries both the final store's subtotal and the
				// grand total, so the two rows always stay together on one page.
				datatable = getTable();
					datatable.setOffset(0);
					cell = new Cell(new Phrase("Ukupno trgovina ",cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setColspan(5);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(t_nabavna),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(t_marza),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);


					cell = new Cell(new Phrase(fiznos.format(t_vrijednost),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(t_rabat),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(t_osnovica0),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(t_osnovica22),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(t_porez),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(t_zanaplatu),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

        			// The last store's totals are added here, since no further store change occurs
        			// to add them inside the loop.
        			s_rabat += t_rabat ;
        			s_vrijednost += t_vrijednost ;
        			s_osnovica0 += t_osnovica0 ;
        			s_osnovica22 += t_osnovica22 ;
        			s_porez += t_porez ;
        			s_zanaplatu += t_zanaplatu ;
        			s_marza += t_marza ;
        			s_nabavna += t_nabavna ;
				        
       					// A second 13-cell row in the same table: the label spans five columns and
       					// the eight grand sums follow.
       					cell = new Cell(new Phrase("Ukupno sve trgovine ",cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setColspan(5);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(fiznos.format(s_nabavna),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(s_marza),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					

					cell = new Cell(new Phrase(fiznos.format(s_vrijednost),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(s_rabat),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(s_osnovica0),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(s_osnovica22),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(s_porez),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(fiznos.format(s_zanaplatu),cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

	        			if (!writer.fitsPage(datatable)) {
                                    document.newPage();
				        PageHead(  args  ) ;
				        PageHead1( w_sifskla ) ;
                                }

	        			document.add(datatable);
				       
	        			if (!writer.fitsPage(datatable)) {
                                    document.newPage();
				        PageHead(  args  ) ;
				        PageHead1( w_sifskla ) ;
                                }
	        
	        	// Statement and result set are closed only on the success path; on an exception
	        	// the outer catch just prints the trace.
	        	rs.close();    	
	        	stmt.close();
	            
	 } catch (Exception e) {
	    e.printStackTrace();
	 }
    }	
    /**
     * A new SimpleDateFormat is built per call, so no formatter state is shared between rows.
     */
    private String FormatDate(Date date, String pattern) {
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		return fmt.format(date);
	}
    
    /**
     * Every invoice row, subtotal and column heading goes through this factory, which keeps their
     * cell counts and widths identical.
     */
    private Table getTable()
    throws BadElementException, DocumentException {

        Table datatable = new Table(13);
        datatable.setPadding(0);
        datatable.setSpacing(6);
	// Thirteen relative widths summing to 128; the partner name column gets 14 of them, and
	// setWidth(105) makes the table span 105 percent of the usable width.
	float[] headerwidths = {7,9,9,7,14,10,10,10,10,12,10,10,10};
        datatable.setWidths(headerwidths);
        datatable.setWidth(105); 
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
	return datatable;
    }

    /**
     * A borderless one-column table used for title and heading lines, each of which is added to
     * the document separately.
     */
    private Table getTableNaslov()
    throws BadElementException, DocumentException {

        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
	float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
	return datatable;
    }

 /**
  * Prints the report title and one line for each filter range, echoing the raw args strings, so
  * the printed ranges show exactly what was passed in.
  */
 private void PageHead(String[] args) {
	try {


	    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	    Font   cour10     = new Font(wtimes,10, Font.NORMAL);		
	    Font   cour_naslov_b     = new Font(wtimes,20, Font.BOLD);		

		Table tablenaslov = this.getTableNaslov();
		
		Cell cellnaslov = new Cell(new Phrase("Dnevnik računa MP sa maržom",cour_naslov_b));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
				
		document.add(tablenaslov);

        	
		
		tablenaslov = this.getTableNaslov();
		cellnaslov = new Cell(new Phrase("Od " + args[7] + " do " + args[8] ,cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		
		// Negative offsets pull each heading line up toward the one before, so the block stays
		// compact.
		tablenaslov.setOffset(-8);
		document.add(tablenaslov);
		
        
		tablenaslov = this.getTableNaslov();
		
		cellnaslov = new Cell(new Phrase("Od trgovine " + args[9] + " do trgovine " + args[10],cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
				
		tablenaslov.setOffset(-10);
		document.add(tablenaslov);

		
		tablenaslov = this.getTableNaslov();
		
		// The partner line shows args 11 and 12, while the query filters only by args[12] and only
		// when it is positive.
		cellnaslov = new Cell(new Phrase("Od partnera " + args[11] + " do partnera " + args[12],cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
				
		tablenaslov.setOffset(-10);
		document.add(tablenaslov);
 
 		tablenaslov = this.getTableNaslov();
		
		cellnaslov = new Cell(new Phrase("Od vrste prometa " + args[13] + " do " + args[14],cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
				
		tablenaslov.setOffset(-10);
		document.add(tablenaslov);
 
 		tablenaslov = this.getTableNaslov();
		
		cellnaslov = new Cell(new Phrase("Od vrste plaćanja " + args[19] + " do " + args[20],cour10));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
				
		tablenaslov.setOffset(-10);
		document.add(tablenaslov);
 
		
 
     }catch(Exception e) {
     		e.printStackTrace();
     }
}

	/**
	 * Prints the store line with its looked-up name and the 13 bold column headings, whose order
	 * and alignment match the cells added for each invoice row.
	 */
	private void PageHead1( int wsifskla ) {
		try {
			
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

			Font   cour10     = new Font(wtimes,10, Font.NORMAL);		
			Font   cour10b     = new Font(wtimes,10, Font.BOLD);		

        	 	Table  tablenaslov = this.getTableNaslov();
			Cell   cellnaslov =null;
			
			// Each call runs a database query, so every page that repeats the store heading
			// triggers another lookup.
			String wnazskla = this.citaj_skladiste( wsifskla );
			
			cellnaslov = new Cell(new Phrase("Trgovina: " + wsifskla + " - " + wnazskla		,cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			
        	 	// Built with getTable so the headings sit above the matching data columns.
        	 	Table  zagtable1 = this.getTable();
        	 	zagtable1.setOffset(-5);
			Cell cellz = null;
	
				cellz = new Cell(new Phrase("Br. rač.",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Datum",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("DVO",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("Partner",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Naziv",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("Nabvna vrij.",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("Marža",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("Vrijednost",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Rabat",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Osnovica 0%",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("Osnovica 25%",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Porez",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("Za naplatu",cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);


			document.add(zagtable1);

        }catch(Exception e) {
           e.printStackTrace();
        }
    }
    
 
   /**
    * Draws the footer on every page and keeps one 50 by 50 template whose content, the total page
    * count, is filled only when the document closes.
    */
   private class MyPageEvents extends PdfPageEventHelper {
	    PdfContentByte cb;

	    PdfTemplate template;
	    BaseFont bf = null;
	    
	    /**
	     * The built-in Helvetica font is used here without embedding, separately from the
	     * configured report font.
	     */
	    public void onOpenDocument(PdfWriter writer, Document document) {
	    	try {
	    		bf = BaseFont.createFont("Helvetica", "Cp1252", false);
	    		cb = writer.getDirectContent();
	    		template = cb.createTemplate(50, 50);

	    	} catch (DocumentException de) {
	    	} catch (IOException ioe) {
	    	}
	    }

	    /**
	     * A small 4-point label is drawn centred at x 24, and "Strana N / " is right-aligned to
	     * end at x 794 at height 18, where the template is placed so the total appears right after
	     * the slash.
	     */
	    public void onEndPage(PdfWriter writer, Document document) {
	        cb.beginText();

            String potpis = "Acme Software" ;
            cb.setFontAndSize(bf, 4);
	        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis , 24 , 14, 0);


	        int pageN = writer.getPageNumber();
	        String text =  "Strana   " + pageN +  "  /  ";

	        cb.setFontAndSize(bf, 8);
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794 , 18, 0);
	        cb.endText();
	        // The same template is placed on every page, so all pages show the total written once
	        // in onCloseDocument.
	        cb.addTemplate(template, 794, 18);
	    }

	    // the total page count is written into the shared footer template once all pages are known
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
			// By the time the document closes, the writer's page counter already stands one past
			// the last page, hence the subtraction.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
	        template.endText();
	    }

	}


   /**
    * Reads the name of the partner whose code equals the store code within the current company; if
    * no row is found or the query fails, the exception is printed and the empty string is
    * returned.
    */
   private String citaj_skladiste( int wsifskla ) {
	   String wnazskla = "";
	   try {
	       String sql =
		   "select t1.nazpart1   from tpartner t1 where t1.poduzece = ?   and t1.sifpart  = ?";
	       PreparedStatement stmt_read = con.prepareStatement(sql);
	       stmt_read.setString(1, w_poduzece.trim());
	       stmt_read.setInt(2, wsifskla);
	       ResultSet rs = stmt_read.executeQuery();
	       // Only the first matching row is read; an empty result leaves the cursor past the end,
	       // and the read that follows fails into the catch.
	       rs.next();
	       wnazskla  =  Fun.myGetString(rs ,"nazpart1");
	       rs.close();
	       stmt_read.close();
	   } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	   }
	   return wnazskla  ;
   }
    
                        
}

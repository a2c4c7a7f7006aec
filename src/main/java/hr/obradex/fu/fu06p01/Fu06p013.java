/*
 * Builds one PDF of invoices for a range of invoice numbers, reading its settings through IniXml
 * and its selection from ten command-line arguments, then passes the finished file path to
 * Fun.run. Report0 queries one header row per invoice, joined with its partner and place, and
 * skips partners whose print mode marks them as not printed unless printing is forced. For each
 * remaining invoice it fills the instance fields and then calls Glava, the two item queries with
 * Stavke per row, Rep and Virman in that order. Those methods share the invoice state only through
 * fields, so they depend on that call order. Each invoice ends with a page break.
 */
package hr.obradex.fu.fu06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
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
import java.text.DecimalFormat;

/**
 * All work runs inside the constructor; an instance is not meant to be reused once the document is
 * closed.
 */
public class Fu06p013 {
   /**
    * The document is opened in the constructor before Report0 runs and closed after it. The
    * writer's direct content is also used by Virman to draw at fixed page coordinates.
    */
   Document document=null;
   PdfWriter  writer;

   /**
    * Settings read from the IniXml options in the constructor; any missing key gets the default
    * text N/A.
    */
   String databaseDirectory = ""; 
   String sNameOfPdf     = ""; 
   String acrobatpath    = ""; 
   String pdfDirectory   = ""; 
   String dbDriver       = ""; 
   String dbUrl          = ""; 
   String dbUser         = ""; 
   String dbPassword     = "";
   String dateFormat     = "";
   String logoFile = ""; 
   String logoX    = ""; 
   String logoY    = ""; 
   String logoposX    = ""; 
   String logoposY    = ""; 
   String logoposXr    = ""; 
   String logoposYr    = ""; 
   String logoOfset    = "";
   String fontpath     = "";
   String fontpathb     = "";
	/**
	 * Parsed from logoOfset outside any try block, so a missing or non-numeric value makes the
	 * constructor throw NumberFormatException, which main then catches.
	 */
	float  F_logoOfset  = (float)0.0;

   
   /**
    * naziv_liste is the prefix of the temporary PDF file created in pdfDirectory.
    */
   Connection con; String naziv_liste     = "Racun_"; 
   /**
    * Filled from args[0] to args[6] in that order; the company, unit and year values are bound to
    * every query.
    */
   String w_poduzece             ="0";      
   String w_nivo                 ="0";
   String w_skladiste            ="0";      
   String w_trgovina             ="0";      
   String w_godina               ="0";      
   String w_status       = "0";      
   String w_operater             = "0";      
   
   /**
    * Working values for the invoice being printed, overwritten for each header row and read by
    * Glava, Stavke, Rep and Virman.
    */
   int    wsifart        =0;         
   String wnazart        ="";        
   String wjm            ="";        
   double wporez         =0;         
   /**
    * Taken from the header row, where REDBR is always 1, then post-incremented by Stavke as the
    * printed line number. It keeps counting across both item queries, so items from the second
    * query follow on from the first.
    */
   int    wredbr         =0;         
   int    wbrodok        =0;      
   /**
    * The inclusive range of invoice numbers, concatenated straight into the header query.
    */
   int    w_od_racuna    =0;      
   int    w_do_racuna    =0;      
   int    wsifpart       =0;         
   int    wsifmje        =0;         
   /**
    * Stays 0 in the shown code, so the extra broobr filter is never added to the header query.
    */
   int    w_broobr       =0;         
   String wdvo           ="";
   String wnazpart1      ="";
   String wnazpart2      ="";
   String wulpart        ="";
   String wnazmje        ="";
   String wpdvbroj        ="";
   String woib           ="";
   String wdatum         ="";
   String wkomentar      ="";
   String wobjekt = "";
   String wtippart      ="";
   /**
    * From args[9]; any non-zero value prints invoices even for partners that na_virman flags.
    */
   int    wforced                = 0;

   double wkolicina      =0.0;         
   double wcijena        =0.0;         
   double wporez2        =0.0;         
   /**
    * wiznos holds one line amount, and wukupno is their running sum for the current invoice.
    * wukupno is reset in Glava, Rep and Virman.
    */
   double wiznos         =0.0;      
   double wukupno        =0.0;
   double wosnpor0       =0.0;      
   double wosnpor22      =0.0;      
	double wporez0        = 0.0;
	/**
	 * Only ever set to 0 in the shown code, so the amount to pay equals wukupno.
	 */
	double wporez22       = 0.0;
	/**
	 * Shared result set: first used for the operator-name query, then reused for the main loop
	 * over invoice headers.
	 */
	ResultSet rs= null;           
	String stdateFormat = "dd.MM.yyyy";              
   /**
    * Separators come from the default locale. With English symbols, 1234.5 prints as 1,234.50.
    */
   DecimalFormat fiznos=new DecimalFormat("#,###,##0.00");   

	BaseFont wtimesb = null;
	/**
	 * The constructor fills these fields, and Stavke uses this 10-point font. Glava, Rep and
	 * Virman create their own local fonts under the same names.
	 */
	Font    times10  = null;
	String  w_nazoper   = "";
	/**
	 * Set in Rep and read by Virman, so Rep must run first for each invoice.
	 */
	double  w_za_naplatu = 0.0;
	/**
	 * Prepared once in Report0 before the loop and kept as fields so that na_virman and
	 * citaj_ako_je_poludnevni can rebind their per-partner or per-invoice parameters.
	 */
	PreparedStatement stmt3 = null;
	PreparedStatement stmt4 = null;

public Fu06p013 (String[] args){
	// A failure to load the settings is only printed, so every later lookup then falls back to its
	// default.
	try   {IniXml.IniXml();}
   catch(Exception ep ) {ep.printStackTrace(); }

   databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
   pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
   acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
   dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
   dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
   dbUser            = IniXml.opcije.get("dbUser", "N/A");
   dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
   dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

   // Needs at least ten arguments, and args[7] to args[9] must parse as integers; otherwise the
   // exception leaves the constructor and main catches it.
   w_poduzece         = args[ 0 ] ;
   w_nivo             = args[ 1 ] ;
   w_skladiste        = args[ 2 ] ;
   w_trgovina         = args[ 3 ] ;
   w_godina           = args[ 4 ] ;
   w_status           = args[ 5 ] ;
   w_operater         = args[ 6 ] ;
   w_od_racuna        = Integer.parseInt(args[ 7 ]) ;
   w_do_racuna        = Integer.parseInt(args[ 8 ]) ;
   wforced            = Integer.parseInt(args[ 9 ]) ;
      
   // Used as the fallback path if the temporary file cannot be created. createTempFile picks a
   // unique name with the given prefix and a .pdf suffix inside pdfDirectory, so repeated runs do
   // not overwrite each other.
   sNameOfPdf  = pdfDirectory  + naziv_liste + ".pdf";
   File pdffile3  = new File(pdfDirectory);
   File pdffile1  = new File(naziv_liste);
   try {pdffile1  = File.createTempFile(naziv_liste,".pdf", pdffile3); sNameOfPdf = pdffile1.getCanonicalPath(); } 
   catch(Exception sqle ) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}

   logoFile = IniXml.opcije.get("logoFile", "N/A");
   logoX    = IniXml.opcije.get("logoX", "N/A");
   logoY    = IniXml.opcije.get("logoY", "N/A");
   logoposX    = IniXml.opcije.get("logoposX", "N/A");
   logoposY    = IniXml.opcije.get("logoposY", "N/A");
   logoposXr    = IniXml.opcije.get("logoposXr", "N/A");
   logoposYr    = IniXml.opcije.get("logoposYr", "N/A");
   logoOfset    = IniXml.opcije.get("logoOfset", "N/A");
   fontpath     = IniXml.opcije.get("fontpath", "N/A");
   fontpathb     = IniXml.opcije.get("fontpathb", "N/A");
 	F_logoOfset        = Float.parseFloat   (logoOfset ) ;
   try {
      // The Cp1250 encoding covers the Croatian letters used in the fixed texts, and the true flag
      // embeds the font in the PDF.
      wtimesb = BaseFont.createFont   (fontpathb,     "Cp1250",true);
  		times10  = new Font(wtimesb,10,Font.NORMAL);
  		// A4 page with margins of 26 points left and right and 25 points top and bottom.
  		document = new Document(PageSize.A4,26, 26, 25, 25);
   	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));          
   	// The page event is registered before open so that onOpenDocument runs and sets up the content
   	// byte and template that onEndPage needs.
   	MyPageEventsA4racuni events = new MyPageEventsA4racuni();
   	writer.setPageEvent(events);
   	document.addAuthor    ( "Example Soft d.o.o." );
		document.addCreator   ( "Fu06p012.java ver. 1.00"  );
		document.addSubject   ( "Fakturiranje FD"  );
   	document.open();
   	// Report0 adds every invoice page; close then writes out the file, and only after that is the
   	// path passed to Fun.run.
   	Report0(); 
   	document.close() ;
   	try {con.close(); } catch(Exception sqle ) {sqle.printStackTrace();    System.out.println(sqle.getMessage());}
   	String[] ppp=new String[1]; ppp[0]=sNameOfPdf; Fun.run(ppp);
   }   
   
   
   catch(BMException ep )   { Fun.ErrDialog(null,ep.getMessage()); }
   catch (Exception e)      { e.printStackTrace();   }
}

/**
 * Runs the whole report: it connects, looks up the operator's name, prepares all statements and
 * loops over the invoice headers. Any non-BMException is turned into a BMException after the
 * connection and document are closed.
 */
private void Report0() throws BMException {
   try{
      String      sql0 = "";
      String      sql  = "";
      String      sql1 = "";
      String      sqlstr = "";
      String      sql2 = "";
      String      sql3 = "";
      String      where_broobr  = "";
		// The driver class is loaded by reflection. If it fails, con stays null and the next
		// prepareStatement fails, which ends in the outer catch.
		try { String databaseDriverName = dbDriver; Class.forName(databaseDriverName).newInstance(); con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);  }
		catch(Exception sqle ){sqle.printStackTrace();	System.out.println(sqle.getMessage());}
      // Looks up the trimmed name of the operator given in args[6]. Rep prints it as the signer.
      sql0 =" SELECT trim(ime) "
      +        "         FROM tauthor "
      +       "          WHERE PODUZECE      = ? "
      +         "    AND trim(kor_ime) = ?"; 
      PreparedStatement st = con.prepareStatement(sql0);
      st.setString(1, w_poduzece);
      st.setString(2, w_operater.trim());
      rs = st.executeQuery();
      rs.next();
      w_nazoper = Fun.myGetString(rs,1);
      rs.close();
      
   // --- Stavke racuna 1. dio
       sql =
       " SELECT t1.redbr   , "
   +   "        t1.datum   , "
   +   "        t1.brodok  , "
   +   "        t1.komentar, "
   +   "        t1.dvo     , "
   +   "        t1.redbr   , "
   +   "        t1.porez2  , "
   +   "        t1.nazart  , "
   +   "        t1.jm      , "
   +   "        t1.kolicina, "
   +   "        t1.cijena  , "
   +   "        t1.tippart as smjestaj  "
      +        "   FROM TRACUN   t1 "
      +       "   WHERE T1.PODUZECE = ? "
      +         "    AND T1.OJ       = ? "
      +         "    AND T1.GODINA   = ? "
      +         "    AND (T1.CIJENA * T1.KOLICINA) <> 0 "
      +         "    AND T1.BRODOK   = ? "
      +         "    AND TRIM(T1.TIPPART) = '1' ";
      // --- Stavke racuna 2. dio
       sql1 =
       " SELECT t1.redbr   , "
   +   "        t1.datum   , "
   +   "        t1.brodok  , "
   +   "        t1.komentar, "
   +   "        t1.dvo     , "
   +   "        t1.redbr   , "
   +   "        t1.porez2  , "
   +   "        t1.nazart  , "
   +   "        t1.jm      , "
   +   "        t1.kolicina, "
   +   "        t1.cijena  , "
   +   "        t1.tippart as smjestaj  "
      +        "   FROM TRACUN   t1 "
      +       "   WHERE T1.PODUZECE = ? "
      +         "    AND T1.OJ       = ? "
      +         "    AND T1.GODINA   = ? "
      +         "    AND (T1.CIJENA * T1.KOLICINA) <> 0 "
      +         "    AND T1.BRODOK   = ? "
      +         "    AND TRIM(T1.TIPPART) = '2'   "  
      +         "  ORDER BY T1.BRODOK, T1.REDBR ";

      // Reads the partner's print mode from two tables. UNION drops duplicate values, and ORDER BY
      // 1 DESC puts the largest mode first, which is the only row na_virman reads.
      sql2 =
         "SELECT nacin_stampe   "+
            "  FROM TSTDEVENT      "+
            "  WHERE PODUZECE    = ? "
      +         "    AND SIFPART     = ? "+            
            "UNION                 "+
            "SELECT nacin_stampe   "+
            "  FROM TSPEEVENT      "+
            "  WHERE PODUZECE    = ? "
      +         "    AND SIFPART     = ? "
      +         " ORDER BY 1 DESC";
     
		      // Counts the current invoice's type-1 items whose article name contains the half-day
		      // stay text; citaj_ako_je_poludnevni uses the count.
		      sql3 =
		         " SELECT count(*) "
		   +        "    FROM TRACUN   t1 "
		      +       "   WHERE T1.PODUZECE = ? "
		      +         "    AND T1.OJ       = ? "
		      +         "    AND T1.GODINA   = ? "
		      +         "    AND (T1.CIJENA * T1.KOLICINA) <> 0 "
		      +         "    AND T1.BRODOK   = ? "
		      +         "    AND TRIM(T1.TIPPART) = '1'   "
	      	+         "    AND NAZART LIKE '%POLUDNEVNI BORAVAK%'";

		// stmt1 returns type-1 items in no set order, while stmt2 returns type-2 items ordered by
		// invoice and line number. Both skip lines where price times quantity is zero. Their
		// fourth parameter, the invoice number, is bound inside the loop.
		PreparedStatement stmt1 = con.prepareStatement(sql);
		PreparedStatement stmt2 = con.prepareStatement(sql1);
		stmt3 = con.prepareStatement(sql2);
		stmt4 = con.prepareStatement(sql3);
		stmt1.setString(1, w_poduzece);
		stmt1.setString(2, w_trgovina);
		stmt1.setString(3, w_godina);
		stmt2.setString(1, w_poduzece);
		stmt2.setString(2, w_trgovina);
		stmt2.setString(3, w_godina);
		// Only the company slots are bound here; slots 2 and 4 take the partner code and are set
		// in na_virman on each call.
		stmt3.setString(1, w_poduzece);
		stmt3.setString(3, w_poduzece);
		stmt4.setString(1, w_poduzece);
		stmt4.setString(2, w_trgovina);
		stmt4.setString(3, w_godina);
      ResultSet rs1 = null;

		where_broobr = "";
      // Adds a filter on t1.broobr only when w_broobr is non-zero.
      if(w_broobr != 0 ) where_broobr = " AND t1.broobr = "+w_broobr;
      
      // Returns one row per invoice because of REDBR = 1. The inner joins to partner and place
      // drop any invoice whose partner or place is missing. Note that tippart here is the
      // partner's column, while the line's own type comes back as smjestaj.
      sqlstr =
      " SELECT t2.sifpart , "
   +   "        t2.nazpart1, "
   +   "        t2.nazpart2, "
   +   "        t2.ulpart  , "
   +   "        t2.pdvbroj , "
   +   "        t2.oib     , "
   +   "        t2.sifmje  , "
   +   "        t2.url     , "
   +   "        t2.tippart , "
   +   "        t3.nazmje  , "
   +   "        t1.redbr   , "
   +   "        t1.datum   , "
   +   "        t1.brodok  , "
   +   "        t1.komentar, "
   +   "        t1.dvo     , "
   +   "        t1.redbr   , "
   +   "        t1.porez2  , "
   +   "        t1.nazart  , "
   +   "        t1.jm      , "
   +   "        t1.kolicina, "
   +   "        t1.cijena  , "
   +   "        t1.tippart as smjestaj  "
      +        "   FROM TRACUN   t1, "
      +         "        TPARTNER t2, "
      +         "        TMJESTO  t3 "
      +       "   WHERE T1.PODUZECE = ? "
      +         "    AND T1.OJ       = ? "
      +         "    AND T1.GODINA   = ? "
      +         "    AND T1.BRODOK   BETWEEN "+w_od_racuna+" and "+w_do_racuna+where_broobr   
      +         "    AND T1.REDBR    = 1 "  
      +         "    AND T1.PODUZECE = T2.PODUZECE "
      +         "    AND T1.SIFPART  = T2.SIFPART  "
      +         "    AND T2.SIFMJE   = T3.SIFMJE   "
      +         "  ORDER BY T1.BRODOK ";		

     // A scrollable result is requested so that the probe with next() can be undone by
     // beforeFirst() without running the query again.
     PreparedStatement stmt = con.prepareStatement(sqlstr,   
 				                                       ResultSet.TYPE_SCROLL_INSENSITIVE,
 				                                       ResultSet.CONCUR_READ_ONLY);
 		stmt.setString(1, w_poduzece);
 		stmt.setString(2, w_trgovina);
 		stmt.setString(3, w_godina);
 		rs = stmt.executeQuery();
      // An empty range raises the no-data BMException, which reaches the constructor's dialog.
      if(!rs.next()) throw new BMException(Fun.Convert("Nema podataka za listanje.")); 
      rs.beforeFirst();
   while(rs.next()) { 
    	wsifpart             = Fun.myGetInt (rs,"sifpart");   
    	// For example, a partner with no print-mode record is skipped when wforced is 0 and
    	// printed when wforced is 1.
    	if( na_virman(wsifpart) && wforced == 0) continue;
    	
    	wnazpart1            = Fun.myGetString(rs,"nazpart1");
    	wnazpart2            = Fun.myGetString(rs,"nazpart2");
    	wulpart              = Fun.myGetString(rs,"ulpart");
    	wsifmje              = Fun.myGetInt   (rs,"sifmje");     

    	// For place code 9999, the partner's url column is printed as the place text, and Glava
    	// and Virman then leave out the code.
    	if(wsifmje==9999)	wnazmje   = Fun.myGetString(rs,"url");  
    	else             	wnazmje   = Fun.myGetString(rs,"nazmje");     

    	wpdvbroj             = Fun.myGetString(rs,"pdvbroj");
      woib                 = Fun.myGetString(rs,"oib");
    	wredbr               = Fun.myGetInt   (rs,"redbr");   
      wdatum               = Fun.FormatDate (Fun.myGetDate(rs,"datum"));
    	wbrodok              = Fun.myGetInt   (rs,"brodok");
    	// The due date is the invoice date plus dvo days; for example, 1 March plus 15 gives 16
    	// March.
    	wdvo                 = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate (rs,"datum"),Fun.myGetInt(rs,"dvo"))); 
  	 	wkomentar            = Fun.myGetString(rs,"komentar").trim();
  	 	// Needs wbrodok to be set first, because the helper reads the field rather than a
  	 	// parameter.
  	 	wkomentar = citaj_ako_je_poludnevni(wkomentar);
    	wtippart             = Fun.myGetString(rs,"tippart").trim();
    	// Glava must run after all header fields are filled. It also clears wukupno before the
    	// items add to it.
    	Glava();
    	
      // Type-1 items are printed before type-2 items, and each row adds its amount to wukupno
      // through Stavke.
      stmt1.setInt(4, wbrodok);
      rs1 = stmt1.executeQuery();
  		while(rs1.next()) {
   		wnazart           = Fun.myGetString(rs1,"nazart");          
   		wjm               = Fun.myGetString(rs1,"jm");                   
   		wkolicina         = Fun.myGetDouble(rs1,"kolicina");    
   		wcijena           = Fun.myGetDouble(rs1,"cijena");      
    		wporez2           = Fun.myGetDouble(rs1,"porez2");      
    		Stavke();
   		}
 		rs1.close();

 		stmt2.setInt(4, wbrodok);
      rs1 = stmt2.executeQuery();
  		while(rs1.next()) {
   		wnazart           = Fun.myGetString(rs1,"nazart");          
   		wjm               = Fun.myGetString(rs1,"jm");                   
   		wkolicina         = Fun.myGetDouble(rs1,"kolicina");    
   		wcijena           = Fun.myGetDouble(rs1,"cijena");      
    		wporez2           = Fun.myGetDouble(rs1,"porez2");      
    		Stavke();
   		}
 		rs1.close();

   	// Rep computes w_za_naplatu before Virman prints it on the payment slip.
   	Rep();
   	Virman();
		// Virman draws at absolute positions on the current page, so the page break must come
		// after it, giving each invoice a page of its own.
		document.newPage();
     	} 
   rs.close(); 
   stmt.close();	   
   }
  
 catch(BMException ep ){throw new BMException(ep.getMessage());}
 catch (Exception e)   {e.printStackTrace(); try { con.close(); document.close(); } catch (Exception e1) { } throw new BMException(e.toString());}
}

//-------------------------------------------------------
// tablica s dva stupca
//-------------------------------------------------------
private Table getTable0() throws BadElementException, DocumentException {  
   // Two borderless columns in a 60:40 ratio across the full width; Glava uses it for the sender
   // lines.
   Table datatable = new Table(2); 
   datatable.setPadding(0);
   datatable.setSpacing(0);
   float[] headerwidths = {60,40}; 
   datatable.setWidths(headerwidths);
   datatable.setWidth(100);
   datatable.setAutoFillEmptyCells(true);
   datatable.setBorderWidth(0);
   datatable.setDefaultCellBorder( 0 );
   datatable.setDefaultRowspan(1);
   return datatable;
}

//-------------------------------------------------------
// tablica sa sest stupaca
//-------------------------------------------------------
private Table getTable() throws BadElementException, DocumentException {
   // The six widths are relative: they sum to 105, so the first column takes about 4.8% and the
   // name column about 57%. The offset of -6 shrinks the gap above the table so that consecutive
   // one-row tables sit close together.
   Table datatable = new Table(6); 
   datatable.setOffset(-6);
   datatable.setPadding(0);
   datatable.setSpacing(2);
   float[] headerwidths = {5,60,7,9,12,12}; 
   datatable.setWidths(headerwidths);
   datatable.setWidth(100);
   datatable.setAutoFillEmptyCells(true);
   datatable.setBorderWidth(0);
   datatable.setDefaultCellBorder( 0 );
   datatable.setDefaultRowspan(1);
   return datatable;
}

//-------------------------------------------------------
// tablica s tri stupca
//-------------------------------------------------------
private Table getTable2() throws BadElementException, DocumentException {
   // Three equal columns, used for the signature line in Rep.
   Table datatable = new Table(3); 
   datatable.setOffset(-6);
   datatable.setPadding(0);
   datatable.setSpacing(2);
   float[] headerwidths = {33,33,33}; 
   datatable.setWidths(headerwidths);
   datatable.setWidth(100);
   datatable.setAutoFillEmptyCells(true);
   datatable.setBorderWidth(0);
   datatable.setDefaultCellBorder( 0 );
   datatable.setDefaultRowspan(1);
   return datatable;
}

	/**
	 * Writes the page header for one invoice as a stack of one-row tables: the sender block, the
	 * customer block, the place and date, the title, the due date, the optional comment and the
	 * item column headings.
	 */
	private void Glava() {
	  	try {
   		// Fonts are rebuilt from fontpathb on each call. times18 is actually 24 points and times19
   		// is 13-point bold.
   		BaseFont wtimesb = BaseFont.createFont   (fontpathb,     "Cp1250",true);
   		Font     times10  = new Font(wtimesb,10, Font.NORMAL);  
   		Font     times12  = new Font(wtimesb,12, Font.NORMAL);  
   		Font     times16  = new Font(wtimesb,16, Font.NORMAL);  
   		
   		Font     times18  = new Font(wtimesb,24, Font.NORMAL);
   		Font     times19  = new Font(wtimesb,13, Font.BOLD);
  		wukupno = 0;
   	  	Table  table  = getTable();
   	  	table  = getTable0();
         
   	  	table.setOffset(-20);
   		Cell cell = new Cell(new Phrase("Ustanova Primjer Primjerovo",times19));
   		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	   table.addCell(cell);
   	   cell = new Cell(new Phrase("",times19));
   		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	   table.addCell(cell);
   		document.add(table);

   	   // A -8 offset keeps the sender lines tightly spaced.
   	   float offs = -8;
   	   table = getTable0();
   	  	table.setOffset(offs);
   		cell = new Cell(new Phrase("Ulica Primjera 1, 00000 Primjerovo, Hrvatska",times10));
   		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	   table.addCell(cell);
   	   cell = new Cell(new Phrase("",times10));
   		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	   table.addCell(cell);
   		document.add(table);
   	   
   	   table = getTable0();
   	  	table.setOffset(offs);
   		cell = new Cell(new Phrase("OIB: 00000000000 Tel. 000/000-000 Fax. 000/000-000",times10));
   		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	   table.addCell(cell);
   	   cell = new Cell(new Phrase("",times10));
   		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	   table.addCell(cell);
   		document.add(table);
   	   
   	   table = getTable0();
   	  	table.setOffset(offs);
   		cell = new Cell(new Phrase("email: info@ustanova-primjer.example",times10));
   		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	   table.addCell(cell);
   	   cell = new Cell(new Phrase("",times10));
   		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	   table.addCell(cell);
   		document.add(table);
   	   
   	   table = getTable0();
   	  	table.setOffset(offs);
   		cell = new Cell(new Phrase("IBAN: HR0000000000000000000",times19));
   		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	   table.addCell(cell);
   	   cell = new Cell(new Phrase("",times10));
   		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	   table.addCell(cell);
   		document.add(table);
         
// SIFRA KORISNIKA   
   	  	table = getTable();
  			// The empty cell spans the first three columns, which are 5+60+7 = 72 of 105 units.
  			// The customer block therefore starts about 69% of the way across the page.
  			table.setOffset(20);

            cell = new Cell(new Phrase("",times12));
         	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setColspan(3);
         table.addCell(cell);

   		cell = new Cell(new Phrase(""+wsifpart,times12));
   		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   		cell.setColspan(3);
   	   table.addCell(cell);
   	   
   		document.add(table);

	//------------------------------------------------------- KORISNIK - NAZIV1  ---------------------
  			table = getTable();
  			table.setOffset(-10);

   	  		cell = new Cell(new Phrase("",times12));
      		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	 		cell.setColspan(3);
   	 	table.addCell(cell);

   	 	   cell = new Cell(new Phrase(wnazpart1.trim(),times12));
    			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   			cell.setColspan(3);
         table.addCell(cell);
         
   			document.add(table);
   			
	//------------------------------------------------------- KORISNIK - NAZIV2  ---------------------
      if(wnazpart2.trim().compareTo("") != 0 ) {
      	table = getTable();
      	table.setOffset(-10);
   	 	
      	cell = new Cell(new Phrase("",times12));
      	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      	cell.setColspan(3);
      	table.addCell(cell);

      	cell = new Cell(new Phrase(wnazpart2.trim(),times12));
      	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      	cell.setColspan(3);
   	 	table.addCell(cell);
      	
      	document.add(table);
      }
	//------------------------------------------------------- KORISNIK - PDVBROJ  ---------------------
      if(wpdvbroj.trim().compareTo("") != 0 || woib.trim().compareTo("") != 0 ) {
      	table = getTable();
      	table.setOffset(-10);
   	 	
      	cell = new Cell(new Phrase("",times12));
      	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	 	cell.setColspan(3);
   	 	table.addCell(cell);

   	 	if(woib.trim().compareTo("") != 0 )	cell = new Cell(new Phrase("OIB:"+woib,times12));
      	else			     						cell = new Cell(new Phrase("PB:"+wpdvbroj,times12));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	 	cell.setColspan(3);
   	 	table.addCell(cell);
   	 	
   			document.add(table);
      }
	//------------------------------------------------------- KORISNIK - ULICA  ---------------------
  			table = getTable();
  			table.setOffset(-10);
  	 	
  	 	cell = new Cell(new Phrase("",times12));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	 	cell.setColspan(3);
   	 	table.addCell(cell);

   	 	cell = new Cell(new Phrase(wulpart.trim(),times12));
    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   		cell.setColspan(3);
   	 	table.addCell(cell);
   	 	
  			document.add(table);
  			
	//------------------------------------------------------- KORISNIK - MJESTO    ---------------------
  			table = getTable();
  			table.setOffset(-10);
   	 	
   	 	cell = new Cell(new Phrase("",times12));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	 	cell.setColspan(3);
   	 	table.addCell(cell);

   	 	// The place code is appended to the place name except for code 9999; for example, a name
   	 	// Zagreb with code 10000 prints as Zagreb 10000.
   	 	if(wsifmje == 9999 ) 
   	 		cell = new Cell(new Phrase(wnazmje.trim(),times12));
   	 	else     			 
   	 		cell = new Cell(new Phrase((wnazmje.trim()+" "+wsifmje).trim(),times12));

   	 	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   		cell.setColspan(3);
   	 	table.addCell(cell);
   	 	
  			document.add(table);
  			

  			
	//------------------------------------------------------- MJESTO I DATUM, R-1    ---------------------
  			table = getTable();
  			table.setOffset(-10);
   	 	
   	 	// Three cells of two columns each: place and date on the left, an empty middle and the R-1
   	 	// mark aligned right.
   	 	cell = new Cell(new Phrase("Primjerovo, "+wdatum,times12));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setColspan(2);
      	table.addCell(cell);

   	 	cell = new Cell(new Phrase("",times12));
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	 	cell.setColspan(2);
   	 	table.addCell(cell);

   	 	cell = new Cell(new Phrase("R-1",times16));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   	 	cell.setColspan(2);
   	 	table.addCell(cell);
   	 	
  			document.add(table);
  			
//------------------------------------------------------- naslov    ---------------------
  			table = getTable();
  			table.setOffset(5);
   	 	
   	 	cell = new Cell(new Phrase("R A Č U N    br:  "+wbrodok,times18));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
         cell.setColspan(6);
      table.addCell(cell);

      document.add(table);


//------------------------------------------------------- Rok placanja     ---------------------
  			table = getTable();
  			table.setOffset(7);
   	 	
   	 	cell = new Cell(new Phrase("Rok plaćanja  : "+wdvo,times12));              		
           	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      	cell.setColspan(6);
  		table.addCell(cell);

  		document.add(table);
  	 	
	//------------------------------------------------------- KOMENTAR    ---------------------
   	   if(wkomentar.trim().compareTo("") != 0  ) {
   	   	table = getTable();
   	  		table.setOffset(0);
   	  		cell = new Cell(new Phrase(wkomentar,times12));
            	cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
         	cell.setColspan(6);
         table.addCell(cell);
         document.add(table);
      	}

//------------------------------------------------------- Zaglavlje stavki     ---------------------
  			table = getTable();
  			table.setOffset(4);

   	 	cell = new Cell(new Phrase("Rbr",times10));              		 
      		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      	// Border value 2 is Rectangle.BOTTOM, which draws a rule under each column heading.
      	cell.setBorder(2);
   	 	table.addCell(cell);

   	 	cell = new Cell(new Phrase("Naziv robe - usluge",times10));
 		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       	cell.setBorder(2);
    	 	table.addCell(cell);
   	 	
   	 	cell = new Cell(new Phrase("JM",times10));
      	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	cell.setBorder(2);
   	 	table.addCell(cell);

   	 	cell = new Cell(new Phrase("Količina",times10));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      	cell.setBorder(2);
    	 	table.addCell(cell);

    	 	cell = new Cell(new Phrase("Cijena",times10));
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	cell.setBorder(2);
    	 	table.addCell(cell);
    	 	
   	 	cell = new Cell(new Phrase("Iznos",times10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	cell.setBorder(2);
   	 	table.addCell(cell);
   	 	
  			document.add(table);
	  		
   	}
   catch(Exception e) {e.printStackTrace();}     	
}

/**
 * Adds one six-column row for the current item from the fields Report0 has just filled, and adds
 * its amount to the invoice total.
 */
private void Stavke() {
   try {
    
  	Table  table  = getTable();
   if(wredbr != 1 ) table.setOffset(-6);
   Cell   cell  = null;

   	 	// The post-increment prints the current line number and then advances it for the next
   	 	// item.
   	 	cell = new Cell(new Phrase("  "+wredbr++,times10));
   	 	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
   		table.addCell(cell);
   	 	cell = new Cell(new Phrase(wnazart,times10));
   	 	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   		table.addCell(cell);
   	 	cell = new Cell(new Phrase(wjm,times10));
   	 	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
   		table.addCell(cell);

   		cell = new Cell(new Phrase(fiznos.format(wkolicina),times10));
   		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   	   table.addCell(cell);
   	   
   		cell = new Cell(new Phrase(fiznos.format(wcijena),times10));
   		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   	   table.addCell(cell);
   	   
   	   // Each line is rounded to two decimals before it is summed, so the total equals the sum of
   	   // the printed amounts; for example, 2.5 × 10.00 adds 25.00.
   	   wiznos = Fun.round(wkolicina * wcijena,2);
   	   wukupno += wiznos;
   		cell = new Cell(new Phrase(fiznos.format(wiznos),times10));
   		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   	   table.addCell(cell);
   	   
      document.add(table);
	    }
	   catch(Exception e) {e.printStackTrace();}     	
	}

/**
 * Writes the invoice footer: the total, the amount in words, fixed legal notes, the payment
 * reference and the signatures. It then clears the per-invoice accumulators.
 */
private void Rep() {
   try {

	   BaseFont wtimesb = BaseFont.createFont   (fontpathb,     "Cp1250",true);
	   // Local fonts that shadow the field: times9 is 10 points and times10 is 12 points.
	   Font     times9   = new Font(wtimesb, 10, Font.NORMAL);  
	   Font     times10   = new Font(wtimesb, 12, Font.NORMAL);  
	   Font     times16   = new Font(wtimesb, 16, Font.NORMAL);  

   Table  table  = getTable();
   table.setOffset(-2);
   Cell   cell  = null;

 	 	cell = new Cell(new Phrase("UKUPNO",times10));
 	 	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
 	 	cell.setColspan(5);
 	 	// Border value 1 is Rectangle.TOP, which draws a rule above the total row.
 	 	cell.setBorder(1);
   	table.addCell(cell);

   		cell = new Cell(new Phrase(fiznos.format(wukupno),times10));
   		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   		cell.setBorder(1);
   	  table.addCell(cell);
   	  
     document.add(table);

     
//------------------------------------------------------ U TEKSTU  ---------------------
   		w_za_naplatu = wukupno+wporez22;
   		table  = getTable();
   		table.setOffset(0);                 
     	   cell  = new Cell(new Phrase("Slovima : " + Fun.Slovima(w_za_naplatu),times9));
   	   cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
         cell.setColspan(6);
         table.addCell(cell);
     document.add(table);
     
     table  = getTable();
     table.setOffset(-5);                 
     cell  = new Cell(new Phrase("Oslobođeno obračuna PDV-a na temelju čl. 11. st. 1. točka 6. Zakona o PDV-u.",times9));
  	  cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
        cell.setColspan(6);
    table.addCell(cell);
  document.add(table);
      
   table  = getTable();
   table.setOffset(-5);                 
   cell  = new Cell(new Phrase("Za nepravovremeno plaćanje računa zaračunavamo zakonske zatezne kamate.",times9));
	  cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
      cell.setColspan(6);
  table.addCell(cell);
document.add(table);      
     
   table  = getTable();
   table.setOffset(0);                 
   // Mixes two sizes in one phrase. The reference chunk, the partner code and invoice number
   // joined by a dash, is 16 points; partner 123 with invoice 45 gives 123-45.
   Phrase p1 = new Phrase("U prostoru poziv na broj upišite  ",times10);
   Chunk c1 = new Chunk(wsifpart+"-"+wbrodok,times16);
   p1.add(c1);
   cell  = new Cell(p1);
	cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
    cell.setColspan(6);
   table.addCell(cell);

   document.add(table);
   // Three equal cells: the operator's name, an empty middle and a fixed signer on the right.
   table  = getTable2();
   table.setOffset(5);
   cell  = new Cell(new Phrase("Izradila: "+ w_nazoper,times10));   
   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
   table.addCell(cell);
   cell  = new Cell(new Phrase(" ",times10));   
   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
   table.addCell(cell);
   cell  = new Cell(new Phrase("Ravnateljica: Ime Prezime",times10));   
   cell.setHorizontalAlignment(Element.ALIGN_CENTER);
   table.addCell(cell);
   document.add(table);	   
  			
   	// Cleared after printing so that the next invoice's sums start from zero.
   	wporez22 = 0;
   	wosnpor22 = 0;
   	wosnpor0 = 0;
   	wukupno = 0;
	    }

	   catch(Exception e) {e.printStackTrace();}     	
	}
	
	/**
	 * Page-event handler: onOpenDocument prepares a Helvetica font, the direct content and a 50×50
	 * template, and onEndPage uses them to write small footer text on every page. If font creation
	 * fails, the exceptions are ignored and cb stays null.
	 */
	public static class MyPageEventsA4racuni extends PdfPageEventHelper {
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        try {
	            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
	            cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
	        }
	        catch(DocumentException de) {
	        }
	        catch(IOException ioe) {
	        }
	    }
	    public void onEndPage(PdfWriter writer, Document document) {
	        cb.beginText();
	        String potpis = "Example Soft Information Systems";
	        // The text actually printed is a single space, since potpis is reassigned before use.
	        potpis = " ";
	        cb.setFontAndSize(bf, 4);
	        // Coordinates are in points from the lower-left corner of the page.
	        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
	        String text = "";
	        cb.setFontAndSize(bf, 8);
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 18, 0);
	        cb.endText();
	        // The template is placed at the same point as the right-aligned page text.
	        cb.addTemplate(template, 570, 18);
	        
	         
	    }
	    public void onCloseDocument(PdfWriter writer, Document document) {
	    }
	    public MyPageEventsA4racuni() {
		    }
	}

/**
 * Draws the payment-slip fields at fixed absolute positions on the current page, using one-cell
 * PdfPTables written through the direct content. All y values are 278 or below, and A4 is 842
 * points tall, so the slip fills roughly the bottom third of the page.
 */
private void Virman() {
   try {

		BaseFont wtimesb = BaseFont.createFont   (fontpathb,     "Cp1250",true);
		Font     times      = new Font(wtimesb, 14, Font.NORMAL);  
	   Font     times2      = new Font(wtimesb,  8.5f, Font.NORMAL); 
	   Font     times22      = new Font(wtimesb,  10, Font.NORMAL); 
	   Font     times4      = new Font(wtimesb,  7, Font.NORMAL);

	   PdfContentByte cb = writer.getDirectContent();

	   // Resets the total again; the amount printed here comes from w_za_naplatu instead.
	   wukupno = 0;
   PdfPTable ptable = getTableP();
   // writeSelectedRows lays a table out at its total width, so each table gets one before it is
   // written.
   ptable.setTotalWidth(20);
   PdfPCell pcell = null;

   pcell = new PdfPCell(new Phrase("X",times2));   
   pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
   pcell.setBorder(0);
   ptable.addCell(pcell);
   // Writes all rows with the table's top-left corner at x 363, y 278.
   ptable.writeSelectedRows(0,-1,363,278,cb);
   
   ptable = getTableP();
   ptable.setTotalWidth(150);
   // The same amount is written twice, at x 250 and x 420, because the slip carries it in two
   // places.
   pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu),times));   
   pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   pcell.setBorder(0);
   ptable.addCell(pcell);
   ptable.writeSelectedRows(0,-1,250,256,cb);
   
   ptable = getTableP();
   ptable.setTotalWidth(150);
   pcell = new PdfPCell(new Phrase(fiznos.format(w_za_naplatu),times));   
   pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   pcell.setBorder(0);
   ptable.addCell(pcell);
   ptable.writeSelectedRows(0,-1,420,256,cb);
   
   ptable = getTableP();
   ptable.setTotalWidth(200);
   pcell = new PdfPCell(
      new Phrase("USTANOVA PRIMJER\nPRIMJEROVO\nUlica Primjera 1 Primjerovo",times2));
   pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
   pcell.setBorder(0);
   ptable.addCell(pcell);
   // The same sender table is written again at a second height; writeSelectedRows leaves the table
   // unchanged, so it can be reused.
   ptable.writeSelectedRows(0,-1,21,180,cb);
   
   ptable.writeSelectedRows(0,-1,21,278,cb);
   
   ptable = getTableP();
   ptable.setTotalWidth(150);
   pcell = new PdfPCell(new Phrase("0000000-0000000000",times));   
   pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   pcell.setBorder(0);
   ptable.addCell(pcell);
   ptable.writeSelectedRows(0,-1,250,185,cb);
   
   ptable = getTableP();
   ptable.setTotalWidth(150);
   pcell = new PdfPCell(new Phrase("0000000-0000000000",times));   
   pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   pcell.setBorder(0);
   ptable.addCell(pcell);
   ptable.writeSelectedRows(0,-1,420,185,cb);
   
   ptable = getTableP();
   ptable.setTotalWidth(150);
   // The payment reference uses the same partner-invoice format as the one printed by Rep.
   pcell = new PdfPCell(new Phrase(""+wsifpart+"-"+wbrodok,   times));   
   pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   pcell.setBorder(0);
   ptable.addCell(pcell);
   ptable.writeSelectedRows(0,-1,250,162,cb);
   
   ptable = getTableP();
   ptable.setTotalWidth(150);
   pcell = new PdfPCell(new Phrase(""+wsifpart+"-"+wbrodok,   times));   
   pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   pcell.setBorder(0);
   ptable.addCell(pcell);
   ptable.writeSelectedRows(0,-1,420,162,cb);
   
   ptable = getTableP();
   ptable.setTotalWidth(50);
   int opis_pl = 0;
   // A non-numeric or empty partner type falls back to 0. Type 9 prints 01, and every other value
   // prints 16.
   try{opis_pl = Integer.parseInt(wtippart);} catch(Exception e) {}
   if(opis_pl == 9) {
   	pcell = new PdfPCell(new Phrase("01",times));   
   } else {
   	pcell = new PdfPCell(new Phrase("16",times));   
   }
   pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   pcell.setBorder(0);
   ptable.addCell(pcell);
   ptable.writeSelectedRows(0,-1,50,139,cb);
   
   ptable = getTableP(); // opis
   ptable.setTotalWidth(175);
   pcell = new PdfPCell(new Phrase(wkomentar.trim(),times22));   
   pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   pcell.setBorder(0);
   ptable.addCell(pcell);
   ptable.writeSelectedRows(0,-1,150,135,cb);
   
   // The long payer text stacks the name, optional second name, street and place on separate
   // lines. The short form joins name, street and place with commas; for example A, B and C give
   // "A, B, C".
   String platitelj_dugi = wnazpart1.trim();
   String platitelj_kratki = wnazpart1.trim()+", "+wulpart.trim()+", "+wnazmje.trim();
   
   if(wnazpart2.trim().compareTo("") != 0 ) {
   	platitelj_dugi += "\n"+wnazpart2.trim();
   }

   platitelj_dugi += "\n"+wulpart.trim();
   // As in Glava, code 9999 prints the place without appending its code.
   if(wsifmje == 9999 ) 	platitelj_dugi += "\n"+wnazmje.trim();
	else     			 			platitelj_dugi += "\n"+wnazmje.trim()+" "+wsifmje;
   
   
   //	---	koriSNIK       
   ptable = getTableP();
    ptable.setTotalWidth(126);
    pcell = null; 
    pcell = new PdfPCell(new Phrase(platitelj_dugi,times2));   
    pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
    pcell.setBorder(0);
    ptable.addCell(pcell);
    ptable.writeSelectedRows(0,-1,21,228,cb);
    
   
   //	---	koriSNIK - kratki        
    ptable = getTableP();
    ptable.setTotalWidth(146);
    ptable.getDefaultCell().setLeading(3f, 3f);
    pcell = new PdfPCell(
  		new Phrase(platitelj_kratki,times2));   
    pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
    pcell.setBorder(0);
    ptable.addCell(pcell);
    ptable.writeSelectedRows(0,-1,438,235,cb);

//	---	opis       
    ptable = getTableP();
    ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
    ptable.getDefaultCell().setBorderWidth(0);
    ptable.setTotalWidth(150);
    ptable.getDefaultCell().setLeading(3f, 3f);
    pcell = new PdfPCell(new Phrase(wkomentar.trim(),times2));   
    pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
    pcell.setBorder(0);
    ptable.addCell(pcell);
    // The comment is repeated near the page bottom in the small 8.5-point font.
    ptable.writeSelectedRows(0,-1,438,35,cb);

//  ---	poduzece       
    ptable = getTablePlatitelj();
    ptable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
    ptable.getDefaultCell().setBorderWidth(0);
    ptable.setTotalWidth(150);
    ptable.getDefaultCell().setLeading(3f, 3f);
    pcell = new PdfPCell(new Phrase("USTANOVA PRIMJER\nPRIMJEROVO, Ulica Primjera 1, Primjerovo",times4));   
    pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
    pcell.setBorder(0);
    ptable.addCell(pcell);
    ptable.writeSelectedRows(0,-1,438,278,cb);
	    }
	   catch(Exception e) {e.printStackTrace();}     		
	}		
	   
//	-------------------------------------------------------
//	PDF tablica
//	-------------------------------------------------------
private PdfPTable getTableP() throws BadElementException, DocumentException {
	// A single column with a relative width of 100, so the cell takes the whole total width the
	// caller sets.
	PdfPTable datatable = new PdfPTable(1); 
	float[] headerwidths = {100}; 
	datatable.setWidths(headerwidths);
	return datatable;
	} 	   
	   
/**
 * The constructor does all the work. The wait call is wrapped in a catch that ignores every
 * exception.
 */
public static void main(String[] args) {
   Fu06p013 myprg = null;
   try {
      myprg = new Fu06p013(args);
      try {myprg.wait(100);} catch(Exception e){}      
      }
   catch(Exception e){
      e.printStackTrace();
      System.out.println("Error in main");  }
}

/**
 * Builds the same single-column layout as getTableP; Virman uses it for the company block.
 */
private PdfPTable getTablePlatitelj() throws BadElementException, DocumentException {
	PdfPTable datatable = new PdfPTable(1); 
   float[] headerwidths = {100}; 
	datatable.setWidths(headerwidths);
	
	return datatable;
	} 	   
	
 // true ako partner nema zapisa o nacinu stampe ili je nacin stampe 0
 private boolean na_virman(int wsifpart) {
 	// Binds the partner to both halves of the UNION. Since the largest mode comes first, a partner
 	// with modes 0 and 2 reads 2 and is printed. If the query fails, the result stays false, so
 	// the invoice is printed.
 	boolean result = false;
 	try {
 		stmt3.setInt(2, wsifpart);
 		stmt3.setInt(4, wsifpart);
 		ResultSet rs = stmt3.executeQuery();
 		if(rs.next()) result =Fun.myGetInt(rs,1) == 0 ;
 		else result = true;
 		rs.close();
 	}
 	catch(Exception e) { e.printStackTrace(); }
 	return result;
 }
 
 // ako racun sadrzi stavku poludnevnog boravka, u komentaru se smjestaj zamjenjuje boravkom
 private String citaj_ako_je_poludnevni(String wkomentar) {
 	// Defaults to the comment as given, so a query failure leaves it unchanged.
 	String result = wkomentar;
 	try {
 		// Binds the invoice from the wbrodok field; company, unit and year were bound once in
 		// Report0.
 		stmt4.setInt(4, wbrodok);
 		ResultSet rs = stmt4.executeQuery();
 		rs.next();
 		if(Fun.myGetInt(rs,1) > 0) 
 			result = result.replaceFirst("USLUGA SMJEŠTAJA", "POLUDNEVNI BORAVAK");
 		rs.close();
 	}
 	catch(Exception e) { e.printStackTrace(); }
 	return result;
 }
}

/*
 * Builds one PDF holding the invoices for a range of invoice numbers. The constructor reads
 * settings from IniXml and ten command-line arguments, opens an A4 document on a temporary file,
 * and calls Report0. It then closes the document and connection and hands the file path to
 * Fun.run. Report0 reads invoice lines joined with partner and place data and runs a control
 * break: each new invoice number triggers Rep for the previous invoice, a new page and Glava for
 * the new one, and every row passes through Stavke. These methods share state only through
 * instance fields: the current row's values, the running totals and tax bases, and the old_*
 * snapshot that Rep reads. A nested page-event class draws a small footer on each page.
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Ispis računa 
 */
// ==========================================================
public class Fu06p05 
{
	// Declartions ========================================
		 // dokument
         Document       document = null;
         
         /**
          * Bound to document in the constructor; Rep uses its direct content to place tables at
          * fixed page coordinates outside the normal flow.
          */
         PdfWriter      writer;
         
 		 /**
 		  * Settings read in the constructor; sNameOfPdf ends up as the canonical path of the
 		  * temporary output file, or pdfDirectory plus the prefix if that file can't be created.
 		  */
 		 String         databaseDirectory = "";
 		 String         sNameOfPdf        = "";
 		 String         acrobatpath       = "";
 		 String         pdfDirectory      = "";
 		
 		 /**
 		  * JDBC settings that Report0 uses to open con; dateFormat is given dd/MM/yyyy as its
 		  * fallback argument.
 		  */
 		 String         dbDriver          = "";
 		 String         dbUrl             = "";
 		 String         dbUser            = "";
 		 String         dbPassword        = "";
 		 String         dateFormat        = "";
 		 
 		 /**
 		  * Image, font and offset settings kept as raw strings; Glava parses logoX and logoY into
 		  * a fit box, and Rep loads FUfakturirao as an image.
 		  */
 		 String         logoFile      = "";
 		 String         logoX       = "";
 		 String         logoY       = "";
 		 String         logoposX     = "";
 		 String         logoposY      = "";

 		 String         logoposXr    = "";
 		 String         logoposYr     = "";
 		 String         logoOfset = "";
 		 String         fontpath      = "";
 		 String         fontpathb     = "";
 		 String         FUfakturirao     = "";
 		 
 		 /**
 		  * Parsed from logoOfset in the constructor; a non-numeric setting ends construction with
 		  * a NumberFormatException that reaches main's catch.
 		  */
 		 float          F_logoOfset = 0;
 		 
 		 Connection     con;
          /**
           * Prefix for the temporary PDF name; File.createTempFile requires a prefix of at least
           * three characters.
           */
          String         naziv_liste = "Racun_";

     // ostalo
          String         w_poduzece       = "0";
          /**
           * Copied from the command-line arguments; Report0 binds w_poduzece, w_trgovina and
           * w_godina into the query, and Rep also tests w_trgovina.
           */
          String         w_nivo           = "0";
          String         w_skladiste      = "0";
          String         w_trgovina       = "0";
          String         w_godina         = "0";
          String         w_status         = "0";
          String         w_operater       = "0";
          String         w_sqlwhere       = "";
          
          int            wsifart          = 0;
          
          String         wnazart          = "";
          String         wjm              = "";
          double         wporez           = 0;
          
          /**
           * wredbr is the line number within an invoice, wbrodok the invoice number whose change
           * causes a page break, and wbrodokfis the three-part fiscal number printed in the title.
           */
          int            wredbr           = 0;
          int            wbrodok          = 0;
          String         wbrodokfis       = "";
          
          /**
           * Inclusive bounds bound to the BETWEEN clause, so both end numbers are printed when
           * present.
           */
          int            w_od_racuna      = 0;
          int            w_do_racuna      = 0;
          
          int            wsifpart         = 0;
          int            wsifmje          = 0;
          /**
           * The value 5 selects one signer name and signature image in Rep; any other value
           * selects the other pair.
           */
          int            w_tip_za_potpis  = 0;
          
          /**
           * Header texts of the current row, already formatted for printing by Report0 before
           * Glava reads them.
           */
          String         wdvo             = "";
          String         wnazpart1        = "";
          String         wnazpart2        = "";
          String         wulpart          = "";
          String         wnazmje          = "";
          String         wpdvbroj         = "";
          String         woib             = "";
          String         wdatum           = "";
          String         wdatum_usl       = "";
          
          /**
           * Raw issue date of the current row, copied into old_datumh when an invoice starts so
           * Rep can compare it with the tax cut-offs.
           */
          Date           wdatumh          = null; 
		  String         wkomentar        = "";
		  String         wobjekt          = "";
		  String         wtippart         = "";
		  
		  /**
		   * Current line values; Stavke sets wiznos, and wukupno is the net sum of wiznos for the
		   * invoice being printed.
		   */
		  double         wkolicina        = 0;
		  double         wcijena          = 0;
		  double         wporez2          = 0;
		  double         wiznos           = 0;
          double         wukupno          = 0;
	      
          /**
           * Net bases per rate for the current invoice: Report0 adds each line amount to one of
           * them, and Rep prints and then clears them.
           */
          double         wosnpor0         = 0;
	      double         wosnpor13        = 0;
	      double         wosnpor22        = 0;
	      
	      /**
	       * Tax amounts that Rep computes from the matching bases and clears after printing.
	       */
	      double         wporez0          = 0;
	      double         wporez13         = 0;
	      double         wporez22         = 0;
	      
	      /**
	       * Header values of the invoice being printed, saved when it starts. Rep runs after the
	       * next invoice's first row has already overwritten the w* fields, so it must read these
	       * copies instead.
	       */
	      String         old_objekt       = "";
	      String         old_tippart      = "";
	      int            old_brodok       = 0;
	      int            old_sifpart      = 0;
	      Date           old_datumh       = null;
	      
	      String         stdateFormat = "dd.MM.yyyy";
	      
	      /**
	       * fiznos prints two decimals with grouping, e.g. 1234.5 as 1,234.50 (separators follow
	       * the default locale); fcijena keeps four decimals for unit prices, e.g. 12.3456.
	       */
	      DecimalFormat fm2 = new DecimalFormat ("###0.00");	
	      DecimalFormat fiznos   = new DecimalFormat ("#,###,##0.00");	
	      DecimalFormat fcijena  = new DecimalFormat ("#,###,##0.0000");	
	      
	      
	// Metode ==============================================
	// constructor
	public Fu06p05(String[] args) 
	{ 
		 // citanje parametara inicijalizacije -ini.xml
	        try
	        {
	          // A failure to load the ini settings is only printed, and construction continues
	          // with whatever the lookups below return.
	          IniXml.IniXml();
	        }
	        catch (Exception ep)
	        {
	          ep.printStackTrace();
	        }

	      // The second argument of each lookup is the value used when the key is absent, so these
	      // fields are never left null by the lookups.
	      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	      
	      dbDriver          = IniXml.opcije.get("dbDriver","N/A");
	      dbUrl             = IniXml.opcije.get("dbUrl","N/A");
	      dbUser            = IniXml.opcije.get("dbUser","N/A");
	      dbPassword        = IniXml.opcije.get("dbPassword","N/A");
	      dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	      
	      // At least ten arguments are needed; fewer throw ArrayIndexOutOfBoundsException, and
	      // non-numeric values at positions 7 to 9 throw NumberFormatException, before any file is
	      // created.
	      w_poduzece     = args[0];
          w_nivo         = args[1];
          w_skladiste    = args[2];
          w_trgovina     = args[3];
          w_godina       = args[4]; 
          w_status       = args[5];
          w_operater     = args[6];
          w_od_racuna    = Integer.parseInt(args[7]);
          w_do_racuna    = Integer.parseInt(args[8]);
          w_tip_za_potpis = Integer.parseInt(args[9]);
	      
	      // Fallback path, kept only when creating the temporary file below fails.
	      sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		  
		  File pdffile3 = new File(pdfDirectory);
	      File pdffile1 = new File(naziv_liste);
		
		  try 
		  {
		      // createTempFile creates a new, uniquely named empty file with the prefix and a .pdf
		      // suffix inside pdfDirectory, so repeated runs do not overwrite earlier PDFs.
		      pdffile1          = File.createTempFile(naziv_liste,".pdf",pdffile3);
		  	  sNameOfPdf        = pdffile1.getCanonicalPath();
		  }
		  catch (Exception sqle) 
	      {
		   sqle.printStackTrace();
           System.out.println(sqle.getMessage());
	      }
	      
	      logoFile       = IniXml.opcije.get("logoFile","N/A");
	      logoX        = IniXml.opcije.get("logoX","N/A");
	      logoY        = IniXml.opcije.get("logoY","N/A");
	      logoposX      = IniXml.opcije.get("logoposX","N/A");
	      logoposY       = IniXml.opcije.get("logoposY","N/A");
	      
	      logoposXr     = IniXml.opcije.get("logoposXr","N/A");
	      logoposYr      = IniXml.opcije.get("logoposYr","N/A");
	      logoOfset = IniXml.opcije.get("logoOfset","N/A");
	      fontpath       = IniXml.opcije.get("fontpath","N/A");
	      fontpathb      = IniXml.opcije.get("fontpathb","N/A");
	      FUfakturirao         = IniXml.opcije.get("FUfakturirao","N/A");
	      
	      // Parsing happens before the document is created, so a bad offset setting produces no
	      // output file content.
	      F_logoOfset = Float.parseFloat(logoOfset);

	      try 
	      { 
	       // kreiramo i otvaram dokument
	            
	       document = new Document(PageSize.A4,26,26,25,25);
	             
	        // kreiramo writer koji je vezan za document i za fajl na disku
	       writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	       // The page events must be registered before document.open so that onOpenDocument runs
	       // and fills the font and content byte that onEndPage uses.
	       MyPageEventsA4racuni events = new MyPageEventsA4racuni();
		   writer.setPageEvent(events);
	
	       // dodajemo metapodatke o dokumentu
	       document.addAuthor("Primjer d.o.o.");
	       document.addCreator("Fu06p05.java ver. 1.00");
	       document.addSubject("Fakturiranje Usluga Fu");
	       
	       // otvaramo document
	       document.open();
	            
	       // Writes every invoice. A BMException from it skips the closing steps and Fun.run and
	       // goes to the dialog branch below.
	       Report0();
	              		 
	       // zatvaranje document-a
	       document.close();
	             	 
	       // A close failure is only printed, so Fun.run still runs on the already closed
	       // document.
	       try
	       {
	      	 con.close();
	       }
	       catch (Exception sqle) 
	       {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	       }	 
	       // Fun.run receives a one-element array with the PDF path, and only after document.close
	       // has finished the file.
	       String ppp[] = { sNameOfPdf };
	       Fun.run(ppp);
	    
	      } 
	      catch (BMException ep)
	      {
	    	// BMException messages, such as the no-data message from Report0, go to Fun.ErrDialog;
	    	// every other exception is only printed.
	    	Fun.ErrDialog(null,ep.getMessage());  
	      }   
	      catch (Exception ep) 
	      {
	            ep.printStackTrace();
	      } 

	}
  	// Report0 =============================================
	private void Report0() throws BMException 
	{
	// Each exception raised inside is rethrown as a BMException, so callers see a single exception
	// type.
	try{	
		// konektiramo na bazu i dohvatimo neophodne stvari 
	  try 
	  {
	    // Loading the driver class by name lets older JDBC drivers register with DriverManager. A
	    // connection failure is only printed and leaves con unset, so prepareStatement below fails
	    // and lands in the general catch.
	    String databaseDriverName = dbDriver;
	    Class jdbcDriverClass = Class.forName(databaseDriverName);
	    jdbcDriverClass.newInstance() ;
	            
	    String databaseUrlPath =  dbUrl;
	     
	    String user = dbUser;
	    String password = dbPassword;
	
	    con = DriverManager.getConnection(databaseUrlPath, user, password);
	
	  }
	  catch (Exception sqle) 
	  {
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	  }	
	
	  // operativni dio
	  
	  String sqlstr = " SELECT t2.sifpart ,"+
		              "         t2.nazpart1,"+
		                 "         t2.nazpart2,"+
		                 "         t2.ulpart  ,"+
		                 "         t2.pdvbroj ,"+
		                 "         t2.oib     ,"+
		                 "         t2.sifmje  ,"+
		                 "         t2.url     ,"+
		                 "         t3.nazmje  ,"+
		                 "         t1.redbr   ,"+
		                 "         t1.datum   ,"+
		                 "         t1.datusl  ,"+
		                 "         t1.brodok  ,"+
		                 "         t1.komentar,"+
		                 "         t1.dvo     ,"+
		                 "         t1.redbr   ,"+
		                 "         t1.porez2  ,"+
		                 "         t1.nazart  ,"+
		                 "         t1.jm      ,"+
		                 "         t1.kolicina,"+
		                 "         t1.cijena  ,"+
		                 "         t1.tippart ,"+
		                 "         t1.time_stamp,"+
		                 "         t1.fisbrodok ,"+
		                 "         t1.poslprostor,"+
		                 "        t1.naplatniuredjaj"+
		                 "    FROM TRACUN   t1,"+
		                 "         TPARTNER t2,"+
		                 "         TMJESTO  t3"+
		                 "    WHERE T1.PODUZECE = ? "+
		                 "    AND T1.OJ       = ? "+ 
		                 "    AND T1.GODINA   = ? "+
		                 "    AND T1.BRODOK   BETWEEN ? and ? "+
		                 
		                 "    AND T1.PODUZECE = T2.PODUZECE "+
		                 "    AND T1.SIFPART  = T2.SIFPART  "+
		                 "    AND T2.SIFMJE   = T3.SIFMJE   "+
		                 "  ORDER BY T1.BRODOK, T1.REDBR ";

	  	  // The result set must be scrollable because the first row is read to test for data and
	  	  // the cursor is then moved back with beforeFirst.
	  	  PreparedStatement stmt = con.prepareStatement(sqlstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
	  	  // Bind order follows the placeholders: PODUZECE, OJ from w_trgovina, GODINA, then the
	  	  // lower and upper invoice numbers.
	  	  stmt.setString(1, w_poduzece);
	  	  stmt.setString(2, w_trgovina);
	  	  stmt.setString(3, w_godina);
	  	  stmt.setInt(4, w_od_racuna);
	  	  stmt.setInt(5, w_do_racuna);
	  	  ResultSet rs = stmt.executeQuery();
	          
		  // With no matching rows, nothing is printed and the converted message reaches the
		  // constructor's dialog branch.
		  if (!rs.next())
		  {
		     throw new BMException(Fun.Convert("Nema podataka za listanje."));
		  }
		  else
		  {
		     // An old_brodok of 0 marks that no invoice is open yet, so the first row starts one
		     // without calling Rep.
		     rs.beforeFirst();
		     old_brodok  = 0;
		     old_objekt  ="";
		     old_tippart ="";
		     old_sifpart = 0;
		     
		     // Rows arrive sorted by BRODOK then REDBR, so all lines of an invoice are
		     // consecutive. Per row, Stavke prints the line and sets wiznos, which is then added
		     // to a base: rate 0 and rate 13 each have their own base, and any other rate goes to
		     // the general base.
		     while (rs.next())
		     {
		      // podaci iz partnera vezani za fakturu
		      wsifpart   = Fun.myGetInt(rs,"sifpart");
		      
		      wnazpart1  = Fun.myGetString(rs,"nazpart1").trim();
		      wnazpart2  = Fun.myGetString(rs,"nazpart2").trim();
		      wulpart    = Fun.myGetString(rs,"ulpart").trim();
		      wsifmje    = Fun.myGetInt(rs,"sifmje");
		      
		      // For place code 9999 the place text comes from the partner's url column instead of
		      // the place table, and Glava prints it without a code.
		      if ( wsifmje == 9999 ) wnazmje = Fun.myGetString(rs,"url");
		      else wnazmje   = Fun.myGetString(rs,"nazmje");
		      
		      wpdvbroj   = Fun.myGetString(rs,"pdvbroj");
		      
		      woib       = Fun.myGetString(rs,"oib");
		      
		      wredbr     = Fun.myGetInt(rs,"redbr");
		      
		      // Issue date and time are joined into one string only for display; wdatumh keeps the
		      // raw date, copied for Rep to compare when it picks the general tax rate.
		      wdatum     = Fun.FormatDate(Fun.myGetDate(rs,"datum"))+", "+rs.getTime("time_stamp");
		      // The service date is printed on its own line in the header, separate from the issue
		      // date and time.
		      wdatum_usl     = Fun.FormatDate(Fun.myGetDate(rs,"datusl"));
		      wdatumh    = Fun.myGetDate(rs,"datum");
		      wbrodok    = Fun.myGetInt (rs,"brodok");
		      // For example, fisbrodok 15, poslprostor 1 and naplatniuredjaj 2 give "15/1/2".
		      wbrodokfis    = Fun.myGetInt (rs,"fisbrodok")+"/"+Fun.myGetInt (rs,"poslprostor")+"/"+Fun.myGetInt (rs,"naplatniuredjaj");
		      
		      // The due date is the issue date moved forward by dvo days, e.g. 30 days later when
		      // dvo is 30, and then formatted.
		      wdvo       = Fun.FormatDate(Fun.myAddDays(Fun.myGetDate(rs,"datum"),Fun.myGetInt(rs,"dvo")));
		      
		      wkomentar  = Fun.myGetString (rs,"komentar").trim();
		      
		      wnazart   = Fun.myGetString (rs,"nazart");
		      wjm       = Fun.myGetString (rs,"jm");
		      wkolicina = Fun.myGetDouble(rs,"kolicina");
		      wcijena   = Fun.myGetDouble(rs,"cijena");
		      wporez2    = Fun.myGetDouble(rs,"porez2");
		      wtippart  = Fun.myGetString (rs,"tippart");
		      
		      // lista racuna
		      if ( wbrodok != old_brodok )
		      {
			     // zavrsi staru glavu
		      if(old_brodok != 0)
		       {
				       // Prints the totals of the previous invoice before the page break; this is
				       // skipped for the very first row.
				       Rep();
				       // zavrsi stranicu
				         document.newPage();  
		       }
		       // ispisi novu
		       Glava();
		       
		       // zapamti stare vrijednosti
		       old_brodok  = wbrodok;
		     
		       // The snapshot is taken after Glava has printed the header, so the reference number
		       // and tax cut-off that Rep uses later belong to the same invoice.
		       old_tippart = wtippart;
		       old_objekt  = wobjekt;
		       old_sifpart = wsifpart;
		       old_datumh  = wdatumh;
		       
		      }
		      
		      // ispis stavki
		      Stavke();
		      
		      // saberi porezne osnovice
		      if (wporez2 == 0 ) wosnpor0  += wiznos;
		      else if (wporez2 == 13 ) wosnpor13 += wiznos;
		      else wosnpor22 += wiznos;

		     }
		  }
		  
		  
		        // ispisi rekapitulaciju zadnjeg racuna
		        Rep();
		        				
				// zatvori kursor
			     rs.close();
				// zavrsi statement
				   stmt.close();

	} catch (BMException ep){
		// A BMException is passed on with its message so the constructor can show it; any other
		// exception is printed and passed on the same way.
		throw new BMException(ep.getMessage());
    } catch (Exception ep) 
	{
		// After printing, the connection and document are closed quietly and the exception text is
		// rethrown as a BMException.
		ep.printStackTrace();
		try { con.close(); document.close(); } catch (Exception e1) { }
		throw new BMException(ep.toString());
	}
}
	  
	// getTable ===========================================
	private Table getTable() throws BadElementException, DocumentException 
	{
	      // ova metoda konfigurira tabelu sa 6 stupaca
	      Table datatable = new Table(6);
	      // Each builder returns a new borderless table at full width. A negative offset pulls it
	      // up toward the element above, and callers override the offset for each block.
	      datatable.setOffset(-6);
	      
	      datatable.setPadding(0);
	      datatable.setSpacing(2);
	      // These are relative widths: the description column gets 50 of 102 units, about half the
	      // row, and the line-number column about 4 percent.
	      float [] headerwidths = {4,50,12,12,12,12};
	      datatable.setWidths(headerwidths);
	      datatable.setWidth(100);
	      // Rows added with fewer cells than columns are completed with empty cells.
	      datatable.setAutoFillEmptyCells(true);
	      datatable.setBorderWidth(0);
	      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	      datatable.setDefaultRowspan(1);
	      
	      // vracamo tabelu
	      return datatable;
	 }
	// getTable1 ===========================================
		private Table getTable1() throws BadElementException, DocumentException 
		{
		      // ova metoda konfigurira tabelu sa 4 stupca
		      Table datatable = new Table(4);
		      // Four columns for the tax rows, in order: label, base, the PDV caption and the tax
		      // amount.
		      datatable.setOffset(-6);
		      
		      datatable.setPadding(0);
		      datatable.setSpacing(2);
		      float [] headerwidths = {25,15,50,12};
		      datatable.setWidths(headerwidths);
		      datatable.setWidth(100);
		      datatable.setAutoFillEmptyCells(true);
		      datatable.setBorderWidth(0);
		      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		      datatable.setDefaultRowspan(1);
		      
		      // vracamo tabelu
		      return datatable;
		 }			
		// getTable2 ===========================================
		private Table getTable2() throws BadElementException, DocumentException 
		{
		      // ova metoda konfigurira tabelu sa 3 stupca
		      Table datatable = new Table(3);
		      // Three equal columns, used for the signature captions and names.
		      datatable.setOffset(-6);
		      
		      datatable.setPadding(0);
		      datatable.setSpacing(2);
		      float [] headerwidths = {33,33,33};
		      datatable.setWidths(headerwidths);
		      datatable.setWidth(100);
		      datatable.setAutoFillEmptyCells(true);
		      datatable.setBorderWidth(0);
		      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		      datatable.setDefaultRowspan(1);
		      
		      // vracamo tabelu
		      return datatable;
		 }
	// Glava ==============================================
	private void Glava()
	{
		    
		try
		{
		      // The font is embedded in the Cp1250 encoding, so Central European letters in names
		      // and labels print; it is loaded again on each call.
		      BaseFont wtimesb   = BaseFont.createFont(fontpathb,"Cp1250",true);
		      
		      Font   times10  = new Font(wtimesb,10,Font.NORMAL);
		      Font   times12  = new Font(wtimesb,12,Font.NORMAL);
		      Font   times16  = new Font(wtimesb,16,Font.NORMAL);
		      Font   times18  = new Font(wtimesb,24,Font.NORMAL);
		        
		      // The logo fit box defaults to 100 by 50 points, which is kept when logoX or logoY
		      // is not a number.
		      float a = 100;
		      float b = 50;
		      
		      try {
		    	a = Float.parseFloat(logoX);
		        b = Float.parseFloat(logoY);
		      } catch (Exception e) {
		    	  e.printStackTrace();
		      }
		      
		      // If the logo can't be loaded, the exception ends this method early and the rest of
		      // the header is skipped; the error is only printed.
		      Image jpeg = Image.getInstance(logoFile);
		      jpeg.scaleToFit(a,b);
		   
		      // Starting an invoice resets the running total that Stavke adds to.
		      wukupno=0;
		      Table table = getTable();
		      Cell cell = null;

		      table = getTable();
			  // The positive offset leaves space above the first header line at the top of the
			  // page.
			  table.setOffset(100);

			  cell = new Cell(new Phrase(wsifpart+"",times12));
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		      cell.setColspan(6);
		      table.addCell(cell);
		      
		      document.add(table);
		      
		      table = getTable();
			  table.setOffset(-10);

			  cell = new Cell(new Phrase(wnazpart1,times12));
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		      cell.setColspan(6);
		      table.addCell(cell);
		      
		      document.add(table);
		      
		      // The second name line is added only when not blank, so the address block is one row
		      // shorter otherwise.
		      if ( wnazpart2.trim().compareTo("") != 0 )
		      {
			      table = getTable();
				  table.setOffset(-10);

				  cell = new Cell(new Phrase(wnazpart2,times12));
			      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			      cell.setColspan(6);
			      table.addCell(cell);
			      
			      document.add(table);
		      }
		      
		      table = getTable();
			  table.setOffset(-10);

			  cell = new Cell(new Phrase(wulpart,times12));
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		      cell.setColspan(6);
		      table.addCell(cell);
		      
		      document.add(table);
		      
		      // There are four cases: tax number and OIB, tax number only, OIB only, or neither.
		      // The last case still adds an empty row, so the block keeps the height of a single
		      // id line.
		      if ( wpdvbroj.trim().compareTo("") != 0 )
		      {
			      if ( woib.trim().compareTo("") != 0)
			      {
				      table = getTable();
					  table.setOffset(-10);

					  cell = new Cell(new Phrase("PB:"+wpdvbroj.trim()+" OIB: "+woib.trim(),times12));
				      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				      cell.setColspan(6);
				      table.addCell(cell);
				      
				      document.add(table);
			      }
			      else
			      {
				      table = getTable();
					  table.setOffset(-10);

					  cell = new Cell(new Phrase("PB:"+wpdvbroj,times12));
				      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				      cell.setColspan(6);
				      table.addCell(cell);
				      
				      document.add(table);
			      }
		      }
		      else
		      {
		    	  if ( woib.trim().compareTo("") != 0)
			      {
				      table = getTable();
					  table.setOffset(-10);

					  cell = new Cell(new Phrase(" OIB: "+woib.trim(),times12));
				      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				      cell.setColspan(6);
				      table.addCell(cell);
				      
				      document.add(table);
			      }
			      else
			      {
				      table = getTable();
					  table.setOffset(-10);

					  cell = new Cell(new Phrase("",times12));
				      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				      cell.setColspan(6);
				      table.addCell(cell);
				      
				      document.add(table);
			      }
           }
		      
		      table = getTable();
			  table.setOffset(-10);

			  // Place code 9999 prints the url text alone; otherwise the name is followed by the
			  // code, e.g. a code of 123 gives the name plus " 123".
			  if(wsifmje == 9999 ) cell = new Cell(new Phrase(wnazmje.trim(),times12));
			  else cell = new Cell(new Phrase((wnazmje+" "+wsifmje).trim(),times12));
			  
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		      cell.setColspan(4);
		      table.addCell(cell);

		      cell = new Cell(new Phrase("R-1",times16));
		      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		      cell.setColspan(2);
		      table.addCell(cell);

		      document.add(table);

		      table = getTable();
			  table.setOffset(-10);

		      cell = new Cell(new Phrase("",times12));
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		      cell.setColspan(3);
		      table.addCell(cell);

		      // wdatum already joins the formatted issue date and the time of day.
		      cell = new Cell(new Phrase("Pore\u010d, "+wdatum,times12));
		      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		      cell.setColspan(3);
		      table.addCell(cell);

		      document.add(table);

		      table = getTable();
			  table.setOffset(-10);

		      cell = new Cell(new Phrase("",times12));
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		      cell.setColspan(2);
		      table.addCell(cell);

		      cell = new Cell(new Phrase("Datum obavljene usluge: "+wdatum_usl,times12));
		      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		      cell.setColspan(4);
		      table.addCell(cell);

		      document.add(table);
		      
		      table = getTable();
			  // Positive offsets here and below open gaps around the invoice title.
			  table.setOffset(20);

		      // The title carries the three-part fiscal number built in Report0.
		      cell = new Cell(new Phrase("RAČUN   br:  "+wbrodokfis,times18));
		      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		      cell.setColspan(6);
		      table.addCell(cell);

		      document.add(table);
		      
		      table = getTable();
			  table.setOffset(15);

		      cell = new Cell(new Phrase("Rok plaćanja  : "+wdvo,times12));
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		      cell.setColspan(4);
		      table.addCell(cell);

		      // Shows the internal invoice number next to the fiscal number in the title.
		      cell = new Cell(new Phrase("Veza : "+wbrodok,times12));
		      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		      cell.setColspan(2);
		      table.addCell(cell);

		      document.add(table);

		      table = getTable();
			  table.setOffset(0);

			  // The comment block appears only for non-empty text; Report0 has already trimmed it.
			  if ( wkomentar.compareTo("") != 0 ) 
			  {
			      cell = new Cell(new Phrase(wkomentar,times12));
			      cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			      cell.setColspan(6);
			      table.addCell(cell);
			      
			      document.add(table);
			  }

			  // table sa liste
			  
			  table = getTable();
			  // This is the heading row of the line table, whose six columns match the cells
			  // Stavke adds.
			  table.setOffset(5);

			    cell = new Cell(new Phrase("Rbr",times10));
			    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    // Border 2 is Rectangle.BOTTOM, which draws a rule under each heading; Rep uses 1,
			    // Rectangle.TOP, above its total rows.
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
		  }catch(Exception ep){ep.printStackTrace();};
		}   
	// Stavke ========================================
	private void Stavke()
	{
		
		try{
		      // Each line builds its own font and six-column table, so each item is a separate
		      // table added under the previous one.
		      BaseFont   wtimesb  = BaseFont.createFont(fontpathb,"Cp1250",true);
		      Font   times10      = new Font(wtimesb,10,Font.NORMAL);

		      Table table = getTable();
			if(wredbr != 1) table.setOffset(-6);
		  	      
	      Cell cell = null;

//****************************************//
// stavke
//****************************************//
	// redni broj
	        cell = new Cell(new Phrase(""+wredbr,times10));
	        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        table.addCell(cell);
	        
	// naziv
	        cell = new Cell(new Phrase(wnazart,times10));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    table.addCell(cell);
	        
    // jm
			cell = new Cell(new Phrase(wjm,times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			
// kolicina i cijena (za zatezne kamate prazno)
			
			if(!wnazart.trim().equals("Zatezne kamate")){ 

				// Rows whose trimmed name equals the fixed interest text leave quantity and price
				// empty, yet their amount below is still quantity times price.
				cell = new Cell(new Phrase(fiznos.format(wkolicina),times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
	
				cell = new Cell(new Phrase(fcijena.format(wcijena),times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
			}else{
				
				// One empty Cell is added twice to fill the two skipped columns, so the row still
				// spans six columns.
				cell = new Cell("");
				table.addCell(cell);
				table.addCell(cell);
			}
					
// iznos stavke
		    
			wiznos = Fun.round(wkolicina * wcijena, 2);
			// wiznos comes from Fun.round of quantity times price with 2 as its second argument,
			// e.g. 3 times 12.3456 gives 37.0368 before that call. The same wiznos feeds the
			// invoice total and, back in Report0, the tax base.
			wukupno += wiznos;
			
			cell = new Cell(new Phrase(fiznos.format(wiznos),times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
		    
		    document.add(table);
		    
		}catch(Exception ep){ep.printStackTrace();};
	 }
	// Rep ================================================
	private void Rep()
	{
		try 
		{
			// Fit box for the FUfakturirao image; a load failure is only printed, and the jpeg
			// variable is reassigned before the signature cells use it.
			float a = 40;
			float b = 70;
		      
			Image jpeg = null;
			try {
				jpeg = Image.getInstance(FUfakturirao);
			    jpeg.scaleToFit(a,b);
			} catch (Exception e) {
				e.printStackTrace();
			}
			      
			 // Sizes come from the numbers, not the variable names: times10 is 12 points, times18
			 // is 22 and timesz is 18.
			 BaseFont   wtimesb  = BaseFont.createFont(fontpathb,"Cp1250",true);
			 Font   times10      = new Font(wtimesb,12,Font.NORMAL);
			 Font   times16      = new Font(wtimesb,16,Font.NORMAL);
				      Font   times18      = new Font(wtimesb,22,Font.NORMAL);
				      Font   timesz       = new Font(wtimesb,18,Font.NORMAL);
				      Font   timesc       = new Font(wtimesb,14,Font.NORMAL);

				      Table table = getTable();
					table.setOffset(-2);

				      Cell cell = null;

			// za naplatu			      		      
			      
			      cell = new Cell(new Phrase("UKUPNO",times10));
			      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			      cell.setColspan(5);
			      // Border 1 is Rectangle.TOP, a rule above the total row; wukupno is the net sum
			      // without tax.
			      cell.setBorder(1);
			      
			      table.addCell(cell);
			      
			      cell = new Cell(new Phrase(fiznos.format(wukupno),times10));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			      cell.setBorder(1);
			      
			      table.addCell(cell);
			      
			      document.add(table);
			      
			 // tabela osnovica 0% sa PDV
			      
			      table = getTable1();
					table.setOffset(2);

				      cell = new Cell(new Phrase("Porezna osnovica 0%",times10));

			      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			      
			      table.addCell(cell);
			      
			      cell = new Cell(new Phrase(fiznos.format(wosnpor0),times10));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			      
			      table.addCell(cell);

			      cell = new Cell(new Phrase("PDV",times10));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			      
			      table.addCell(cell);
			      
			      // The zero-rate tax is printed as the constant 0.00.
			      cell = new Cell(new Phrase(fiznos.format(0L),times10));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			      
			      table.addCell(cell);

			      document.add(table);
			 // tabela osnovica 13% sa PDV
			      
			      table = getTable1();
					table.setOffset(-8);

				      cell = new Cell(new Phrase("Porezna osnovica 13%",times10));

			      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			      
			      table.addCell(cell);
			      
			      cell = new Cell(new Phrase(fiznos.format(wosnpor13),times10));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			      
			      table.addCell(cell);

			      cell = new Cell(new Phrase("PDV",times10));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			      
			      table.addCell(cell);

			      // For example, a base of 100.00 gives 13.00. The product is not rounded here;
			      // only the formatter rounds what is shown.
			      wporez13 = wosnpor13*0.13;
			      
			      cell = new Cell(new Phrase(fiznos.format(wporez13),times10));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			      
			      table.addCell(cell);

			      document.add(table);
			 // tabela osnovica opce stope sa PDV (stopa ovisi o datumu racuna)
		      
			      table = getTable1();
					table.setOffset(-8);

				      // Two fixed cut-off instants select the general rate: an invoice date before
				      // the first gives 22%, from the first on gives 23%, and from the second on
				      // gives 25%.
				      GregorianCalendar gc = new GregorianCalendar(2009,7,1);
				      
				      Date date_harac = new Date();
				      date_harac.setTime(gc.getTimeInMillis());

				      gc = new GregorianCalendar(2012,2,1);

				      Date date_red_harac = new Date();
				      date_red_harac.setTime(gc.getTimeInMillis());

				      // old_datumh is set when each invoice starts, so it is present whenever Rep
				      // runs. The label here and the rate at the later block repeat the same
				      // comparisons and must change together.
				      if (old_datumh.compareTo(date_harac) >= 0) {
				    	  if (old_datumh.compareTo(date_red_harac) >= 0) {
						    	cell = new Cell(new Phrase("Porezna osnovica 25%",times10));
				    	  } else {
						    	cell = new Cell(new Phrase("Porezna osnovica 23%",times10));
				    	  }
				      } else {
				    	  cell = new Cell(new Phrase("Porezna osnovica 22%",times10));
				      }
				      
			      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			      
			      table.addCell(cell);
			      
			      cell = new Cell(new Phrase(fiznos.format(wosnpor22),times10));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			      
			      table.addCell(cell);

			      cell = new Cell(new Phrase("PDV",times10));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			      
			      table.addCell(cell);

			      // For example, a general base of 200.00 dated from the second cut-off on gives
			      // 50.00.
			      if (old_datumh.compareTo(date_harac) >= 0) {
			    	  if (old_datumh.compareTo(date_red_harac) >= 0) {
					      wporez22 = wosnpor22*0.25;
			    	  } else {
					      wporez22 = wosnpor22*0.23;
			    	  }
			      } else {
				      wporez22 = wosnpor22*0.22;
			      }
			      
			      cell = new Cell(new Phrase(fiznos.format(wporez22),times10));
			      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			      
			      table.addCell(cell);

			      document.add(table);
			      
			      table = getTable();
					  table.setOffset(0);

				      cell = new Cell(new Phrase("UKUPNO ZA NAPLATU",times10));
				      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				      cell.setColspan(6);
				      cell.setBorder(1);
				      
				      table.addCell(cell);

				      document.add(table);

				      // For example, a net total of 300.00, made of 100.00 at 0%, 100.00 at 13%
				      // and 100.00 at 25%, gives 300 + 13 + 25 = 338.00.
				      double w_za_naplatu = wukupno + wporez22 + wporez13;
				      
				      table = getTable();
					  // The large negative offset lifts the amount up beside the label row above
					  // it.
					  table.setOffset(-37);
				      
					  cell = new Cell(new Phrase(fiznos.format(w_za_naplatu),times18));
				      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				      cell.setColspan(6);
				      
				      table.addCell(cell);

				      document.add(table);
				      
				      // slovima, nacin placanja
				      
				      table = getTable();
					  table.setOffset(0);

					  // Joins the text from Fun.Slovima for the payable amount with a fixed
					  // payment-method line.
					  cell = new Cell(new Phrase("Slovima : "+Fun.Slovima(w_za_naplatu)+"\nNačin plaćanja: (T) Transakcijski račun",times10));
				      cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				      cell.setColspan(6);
				      
				      table.addCell(cell);

				      document.add(table);
					
					// Only for w_trgovina "200" is the fixed tax-exemption sentence added.
					if(w_trgovina.trim().compareTo("200")==0) {
  				      table = getTable();
	  				  table.setOffset(0);

	  				  cell = new Cell(new Phrase("Oslobođeno PDV-a na temelju čl. 39. i 40. Zakona o PDV-u.",times10));
	  				  cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	  				  cell.setColspan(6);
				      table.addCell(cell);
				      document.add(table);
					}


					table = getTable();
				    table.setOffset(5);

				    Phrase p1 = new Phrase("U prostoru poziv na broj upišite  ",times10); 
				    Chunk c1 = null;
				    // For example, with old_sifpart 123 and old_brodok 45, a blank type gives
				    // "123-45" and type "A" gives "A-123-45".
				    if(old_tippart.trim().compareTo("")==0){
		    	      c1 = new Chunk(old_sifpart+"-"+old_brodok,times16);
				    }else {
		    	      c1 = new Chunk(old_tippart+"-"+old_sifpart+"-"+old_brodok,times16);
				    }
			        p1.add(c1);
			        
			        
				    
				    cell = new Cell(p1);
				    
				      cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
				      cell.setColspan(6);
				      table.addCell(cell);
				    
				      document.add(table);
				      
				      // The caption table has the left caption, a blank middle cell and the right
				      // caption, followed by a row of names in the same columns.
				      table = getTable2();
						  table.setOffset(40);
				      
				      cell = new Cell(new Phrase("Fakturirala - Operater:",times10));
				      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				      
				      table.addCell(cell);
				      
				      cell = new Cell(new Phrase(" ",times10));
				      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				      
				      table.addCell(cell);
				      
				      
				      cell = new Cell(new Phrase("Direktor:",times10));
				      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				      
				      table.addCell(cell);
				      
				      // The name printed in the left column depends on w_tip_za_potpis being 5,
				      // matching the signature image chosen further down.
				      if(w_tip_za_potpis == 5){
					      cell = new Cell(new Phrase("Ana Primjer",times10));
					      cell = new Cell(new Phrase("Petra Uzorak",times10));
				      }else{
					      cell = new Cell(new Phrase("Lea Testna",times10));
				      }
				      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				      
				      table.addCell(cell);

				      cell = new Cell(new Phrase(" ",times10));
				      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				      
				      table.addCell(cell);
				      
				      cell = new Cell(new Phrase("Ivo Ogledni, dipl.ing.",times10));
				      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				      
				      table.addCell(cell);

				      document.add(table);
				      table = getTable2();
				      table.setOffset(-20);
				      
				      cell = new Cell(new Phrase("",times10));
				      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				      table.addCell(cell);

				      document.add(table);

				      // The direct content lets the tables below be drawn at absolute page
				      // coordinates.
				      PdfContentByte cb  = writer.getDirectContent();
					  
				      // potpisi i pecat
				      PdfPTable ptable   = getTablePotpisi();
					  // This table is added through document.add, so it follows the caption tables
					  // in the normal flow.
					  ptable.setTotalWidth(300);
					  PdfPCell pcell     = null;
					  
					  // Images load from resources/ paths relative to the working directory; a
					  // missing file throws and ends Rep before the resets at the end.
					  if(w_tip_za_potpis == 5) jpeg = Image.getInstance("resources/potpis_petra.jpg");
					  else  jpeg = Image.getInstance("resources/potpis_lea.jpg");
				      jpeg.scaleToFit(80,55);
				      
				      pcell = new PdfPCell(jpeg);
				      pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
				      pcell.setBorder(0);
				      ptable.addCell(pcell);


				      jpeg = Image.getInstance("resources/potpis_pecat.jpg");
				      jpeg.scaleToFit(125,85);

				      pcell = new PdfPCell(jpeg);
				      pcell.setHorizontalAlignment(Element.ALIGN_CENTER);
				      pcell.setBorder(0);
				      ptable.addCell(pcell);

				      jpeg = Image.getInstance("resources/potpis_ogledni.jpg");
				      // Sets a fixed 120 by 70 size without keeping the aspect ratio, unlike the
				      // scaleToFit calls above.
				      jpeg.scaleAbsoluteHeight(70);
				      jpeg.scaleAbsoluteWidth(120);
				      pcell = new PdfPCell(jpeg);
					  pcell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					  pcell.setBorder(0);
				      ptable.addCell(pcell);
					 
					 document.add(ptable);

				      ptable   = getTableZiro();
					  ptable.setTotalWidth(300);
					  pcell     = null;
				      
					  String ziro_racun  = "IBAN: HR0000000000000000000";

					  pcell = new PdfPCell(new Phrase(ziro_racun,timesz));
					  pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
					  pcell.setBorder(0);
		      		  ptable.addCell(pcell);
		      		  
		      		  // writeSelectedRows(0, -1, ...) draws all rows with the table's top-left
		      		  // corner at x 312, y 670 points from the page's bottom-left. This puts the
		      		  // account line in the upper right of the A4 page, independent of the flow.
		      		  ptable.writeSelectedRows(0,-1, 312, 670, cb);
		      		
		      		  ptable   = getTableZiro();
					  ptable.setTotalWidth(200);
					  pcell     = null;
				      
					  pcell = new PdfPCell(new Phrase("",timesc));
					  pcell.setHorizontalAlignment(Element.ALIGN_LEFT);
					  pcell.setBorder(0);
		      		  ptable.addCell(pcell);
		      		  
		      		  // Draws a 200-point empty row near the bottom-left corner at x 50, y 33.
		      		  ptable.writeSelectedRows(0,-1, 50, 33, cb);

	      		  
			// Clearing the bases and totals keeps one invoice's sums out of the next. These resets
			// are reached only if nothing above threw; wukupno is also cleared by Glava.
			wporez22 = 0;
			wosnpor22 = 0;
			wporez13 = 0;
			wosnpor13 = 0;
			wosnpor0= 0 ;
			wukupno = 0;
		      
		}
		catch (Exception ep) 
		{
			ep.printStackTrace();
		}
	}
	// getTableZiro ===========================================
	private PdfPTable getTableZiro() throws BadElementException, DocumentException {
	      // ova metoda konfigurira tabelu sa jednim stupcem
	      PdfPTable datatable = new PdfPTable(1);
	      
	      // A single column with its full width.
	      float [] headerwidths = {100};
	      datatable.setWidths(headerwidths);
	     // vracamo tabelu
	      return datatable;
	}
	// getTablePotpisi ===========================================
	private PdfPTable getTablePotpisi() throws BadElementException, DocumentException {
	      // ova metoda konfigurira tabelu za potpise
	      PdfPTable datatable = new PdfPTable(3);
	      // Three equal columns holding the two signatures and the stamp image between them.
	      float [] headerwidths = {33,33,33};
	      datatable.setWidths(headerwidths);
	     // vracamo tabelu
	      return datatable;
	}
	
	//////////////////////////////////////////
	// MyPageEventsA4 ============================
	//////////////////////////////////////////
	// koristi se u PageEvent header i footerima
	public static class MyPageEventsA4racuni extends PdfPageEventHelper {
		/**
		 * These fields are filled in onOpenDocument, and onEndPage relies on them being set.
		 */
		PdfContentByte cb;
        PdfTemplate template;
        
        BaseFont bf = null;
        
        public void onOpenDocument(PdfWriter writer, Document document) 
        {
                try 
                {
					// Uses a non-embedded Helvetica font in WinAnsi encoding; any exception is
					// ignored, leaving the fields unset.
					bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
                    cb = writer.getDirectContent();
                    template = cb.createTemplate(50, 50);
                    
                } catch (DocumentException de) {
                } catch (IOException ioe) {
                }
        }

        public void onEndPage(PdfWriter writer, Document document) 
        {
                // At each page end, a size-4 caption is centred at x 24, y 4, and a fixed page
                // label is right-aligned to end at x 570.
                cb.beginText();
				
                String potpis    = "Primjer Information Systems";
		                
                // donji lijevi kut
                cb.setFontAndSize(bf, 4);
                cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 4, 0);

	                // donji desni kut
                String text = "Strana   1  /  1";
                cb.setFontAndSize(bf, 8);
                cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 570, 4, 0);

                cb.endText();
                
                // Places the 50 by 50 template created at open at x 570, y 18 on the page.
                cb.addTemplate(template, 570, 18);
        }
		
        public void onCloseDocument(PdfWriter writer, Document document) 
        {
        	
        }	
	}
	
	// MAIN PROGRAM HERE /////////////////////////////////////////////

	   public static void main(String[] args) 
	   {
          try 
          {
              // All report work runs inside the constructor, so the PDF is finished when it
              // returns.
              Fu06p05 myprg = new Fu06p05(args); 
           
              try
              {
            	  // Any exception from this wait is ignored.
            	  myprg.wait(100);
              }
              catch (Exception ex)
              {
              }

          }
          catch (Exception e)
          {
            e.printStackTrace();
            System.out.println("Error in main");
            
          }
         
       } // main

} // class ///////////////////////////////////////////////////////////////////

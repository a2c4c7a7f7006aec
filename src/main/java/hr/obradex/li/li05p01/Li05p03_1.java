/*
 * Builds a landscape A4 PDF recap of input tax (pretporez) for one company, organisational unit
 * and year, and records the run in the database. main loads settings, opens a JDBC connection with
 * auto-commit off, may replace the logo settings from the tlogo table, opens the PDF and hands the
 * argument array to Report0. Report0 numbers a new run, lists the tufa invoices whose run number
 * is still 0 and whose invoice date is up to the end date, and stamps each printed invoice with
 * the new run number. While it does so it adds amounts to per-rate totals in the t_ fields and
 * per-kind totals in the R_ arrays. Those totals feed the summary tables and, when a company check
 * returns 1, AzurirajPdvObrazac, which writes a tax-form row to tpdvsta. Every method shares the
 * one connection and this field state.
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Totals in the t_ fields and R_ arrays start at zero only when the object is built and are only
 * ever added to, so each report needs a fresh instance.
 */
public class Li05p03_1 {
/**
 * The document and writer are created in main before Report0 runs; Report0 and PageHead add to
 * them and assume they are already open.
 */
Document document=null;
 PdfWriter writer;
 
 
 public String w_prghelp = "Li05p03_1";  // naziv programa - bez ekstenzije
 
  
 /**
  * Path settings read in main from IniXml; a missing key gives the default passed to the lookup,
  * "N/A" here.
  */
 public String databaseDirectory="";
 public String sNameOfPdf="";
 public String acrobatpath="";
 public String pdfDirectory="";

 /**
  * JDBC settings, used once in main to open the connection.
  */
 public String dbDriver="";
 public String dbUrl="";
 public String dbUser="";
 public String dbPassword="";
 
 /**
  * logoX and logoY are the width and height of the box the logo is scaled to fit; logoposXr and
  * logoposYr are where Report0 draws it, while logoposX and logoposY are only read by the check in
  * citaj_logo.
  */
 public String logoFile="";
 public String logoX="";
 public String logoY="";
 public String logoposX="";
 public String logoposY="";
 public String logoposXr="";
 public String logoposYr="";
 
 /**
  * Text form of the title offset; main parses it into F_logoOfset, which getTableNaslov uses as
  * the offset of every title table.
  */
 public String logoOfset="";
 private String fontpath="";
 
 /**
  * stdateFormat formats the last payment date shown on type-2 invoices; dateFormat comes from the
  * settings and becomes the to_date pattern for the end date in the invoice query.
  */
 String stdateFormat="dd.MM.yyyy";
 String dateFormat="dd/MM/yyyy";

 public float F_logoOfset=0;
 
 public Connection con;
 
 /**
  * Prefix for the temporary PDF file name that main creates.
  */
 public String naziv_liste = "Obracun_poreza_";
 
 /**
  * Request values kept as strings; each one is turned into an int with Fun.Str2Int whenever it is
  * bound to a query.
  */
 public String w_poduzece="0";
 public String w_nivo="0";
 public String w_skladiste="0";
 public String w_trgovina="0";
 public String w_godina="0";
 public String w_status="0";
 public String w_operater="0";

 /**
  * Values of the invoice row being processed; the loop in Report0 overwrites them on every row,
  * and procitaj_uplate sets w_datupl as a side effect.
  */
 private String w_nazpart="";
 private String w_datfak="";
 private String w_datupl="";
 private String w_opis=""; 
 String w_oib="";
 private int    w_brufa=0;
 private int    w_sifpart=0;
 private int    w_ira=0;
 private int    w_veza=0; 
 private int    w_vrprom=0;
 private int    w_rjeseno=0;
 private double w_osnovica22=0;
 private double w_osnovica0=0;
 private double w_osnovica10=0;
 private double w_neoporez=0;
 private double w_iznospl=0;
 private double w_pdvodbi=0;
 private double w_pdv10=0;
 private double w_neodbi=0;
 private double w_nepdv10=0;
 private double w_osnovica23=0;
 private double w_pdv23=0; 
 private double w_nepdv23=0;
 private double w_osnovica25=0;
 private double w_pdv25=0; 
 private double w_nepdv25=0;
 public  String w_nazivoj="";
 double w_osnovica5=0;
 double w_pdv5=0; 
 double w_nepdv5=0;
 
 /**
  * Running totals over the printed invoices, one per amount column; they feed the Ukupno row and,
  * divided by the tax rate, the bases-from-tax table.
  */
 private double t_osnovica22=0;
 private double t_osnovica0=0;
 private double t_osnovica10=0;

 private double t_iznospl=0;
 private double t_pdvodbi=0;
 private double t_pdv10=0;
 private double t_neodbi=0;
 private double t_neoporez=0;
 private double t_nepdv10=0;
 
 /**
  * Bases worked back from tax totals after the loop: _da from deductible tax, _ne from
  * non-deductible tax.
  */
 double t_osnov22_da=0;
 double t_osnov22_ne=0;
 double t_osnov10_da=0;
 double t_osnov10_ne=0;
 
 private double t_osnovica23=0;
 double t_osnov23_da=0;
 double t_osnov23_ne=0;
 private double t_pdv23=0;
 private double t_nepdv23=0;
 
 private double t_osnovica25=0;
 double t_osnov25_da=0;
 double t_osnov25_ne=0;
 private double t_pdv25=0;
 private double t_nepdv25=0; 
 
 double t_osnovica5=0;
 double t_pdv5=0;
 double t_nepdv5=0; 
 double t_osnov5_da=0;
 double t_osnov5_ne=0;
 
 /**
  * Per-kind totals for each rate: slot 0 sums all printed invoices and slots 1 to 4 sum the
  * invoices of that vrprom kind, so slots 1 to 4 always add up to slot 0.
  */
 private double [] R_osnovica={0,0,0,0,0};
 private double [] R_porez={0,0,0,0,0};
 
 private double [] R_osnovica10={0,0,0,0,0};
 private double [] R_porez10={0,0,0,0,0};
 
 private double [] R_osnovica23={0,0,0,0,0};
 private double [] R_porez23={0,0,0,0,0};
 
 private double [] R_osnovica25={0,0,0,0,0};
 private double [] R_porez25={0,0,0,0,0};
 
 private double [] R_osnovica5={0,0,0,0,0};
 private double [] R_porez5={0,0,0,0,0};
 /**
  * Whether the current invoice is printed, counted and stamped with the run number.
  */
 private boolean ispisi_red=true;
 /**
  * Created in Report0 and used only to send ROLLBACK WORK after an SQL error.
  */
 Statement stmt = null;
 /**
  * From and to dates taken from arguments 7 and 8; wdatumdo is bound as text against dateFormat
  * and also sliced by position in procitaj_uplate.
  */
 private String wdatumod="";
 private String wdatumdo="";

 // Glavni program
 public void main(String args[]) {
      // Reads arguments 0 to 6 here; Report0 later reads 7 and 8 as well, so the caller must pass
      // at least nine values.
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina = args[4];
      w_status = args[5];
      w_operater = args[6];		
      try
		{
			// A failure loading the settings is only printed, so the run goes on to the lookups
			// below.
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}    
      // Each lookup passes its default as the second argument; for most keys that default is
      // "N/A".
      databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath=IniXml.opcije.get("acrobatpath", "N/A"); 

      dbDriver=IniXml.opcije.get("dbDriver", "N/A");
      dbUrl=IniXml.opcije.get("dbUrl", "N/A");
      dbUser=IniXml.opcije.get("dbUser", "N/A");
      dbPassword=IniXml.opcije.get("dbPassword", "N/A");
      dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      
      // Fallback path, kept only if the temporary file below cannot be created.
      sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
      //		Kreiramo jedinstveno ime pdf file-a
      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_liste);
      try {
        	// createTempFile makes a new empty file with a unique name inside pdfDirectory, so
        	// repeated runs never write over an earlier report; the canonical path of that file
        	// becomes the output path.
        	pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
         sNameOfPdf = pdffile1.getCanonicalPath();
      }
      catch  (Exception sqle) 
  	   {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());

      }   
      
      // povezujemo se na bazu podataka       
   try
   {
      //Connect to database		   
      String databaseDriverName = dbDriver;
      // Loads the JDBC driver class named in the settings before asking DriverManager for a
      // connection.
      Class.forName(databaseDriverName).newInstance();	    
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      
      // With auto-commit off, the run header, the invoice stamps and the tax-form row stay pending
      // until Report0 commits, and an error in Report0 can roll them back together.
      con.setAutoCommit(false);
   }
   catch  (Exception sqle)
   {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
   }  

   // Settings values are read first so they stand when tlogo has no row for this company and unit;
   // citaj_logo then overwrites them when a row exists.
   logoFile=IniXml.opcije.get("logoFile", "N/A");
   logoX=IniXml.opcije.get("logoX", "N/A");
   logoY=IniXml.opcije.get("logoY", "N/A");
   logoposX=IniXml.opcije.get("logoposX", "N/A");
   logoposY=IniXml.opcije.get("logoposY", "N/A");
   logoposXr=IniXml.opcije.get("logoposXr", "N/A");
   logoposYr=IniXml.opcije.get("logoposYr", "N/A");
   
   logoOfset=IniXml.opcije.get("logoOfset", "N/A");
   // fontpath names the font file every table font is built from.
   fontpath=IniXml.opcije.get("fontpath", "N/A");
   // F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
   // may replace it with the database value.
   try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
   
      try{
      	 // Needs the open connection, so it runs after the connect block; it throws only when the
      	 // tlogo row has all four sizes and positions equal to "0", and the catch below then skips
      	 // the whole report.
      	 citaj_logo();
      	 // Parsed again because citaj_logo may have replaced logoOfset with the database value.
      	 try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
      	 // otvaramo pdf file
         document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
         
         // The writer binds the document to the temporary file; it must exist before open so every
         // page is written to it.
         writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
         // The page-event handler is attached before open so it is in place for the first page.
         Fun.MyPageEventsA4rotate  events = new Fun.MyPageEventsA4rotate();
         writer.setPageEvent( events );
         
         // Metadata strings stored in the PDF's document information.
         document.addAuthor("Primjer Soft d.o.o.");
         document.addCreator("Li.java ver. 1.00");
         document.addSubject("Probni obracun poreza");
         
         // The document must be open before Report0 adds any table or draws the logo.
         document.open();
        
         // Report0 gets the same argument array; any failure there surfaces as a RuntimeException
         // caught below, which skips closing the document and opening the PDF.
         Report0(args);
         
         // Closing flushes the PDF to disk, so it must come before Fun.run is given the file path.
         document.close();
         try
		{
			// By now Report0's finally block has already turned auto-commit back on.
			con.close();
		}
		catch  (Exception sqle)
		{
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
         }
  // Otvori pdf file
  String[] ppp={sNameOfPdf};
   // Fun.run is given a one-element array holding the PDF path.
   Fun.run(ppp);				
      }
      catch(Exception e)
      {
      	e.printStackTrace();
      }
   }

 /**
  * Produces the report body: titles and logo, a new run number with its header row, one two-row
  * table per invoice with a page-break check, then the totals, the per-kind recap and the
  * bases-from-tax table, a commit, and optionally the tax-form row. It reads and writes the shared
  * fields, so the loop must finish before the summaries and AzurirajPdvObrazac read the totals.
  */
 private void Report0(String[] nula) {
     	try {
	        	// Index 7 is the from date and index 8 the to date; a shorter array throws here
	        	// and the generic catch rolls back.
	        	w_poduzece = nula[0];
	        	w_nivo = nula[1];
	        	w_skladiste = nula[2];
	        	w_trgovina = nula[3];
	        	w_godina = nula[4];
	        	w_status = nula[5];
	        	w_operater = nula[6];
	        	wdatumod = nula[7];
	        	wdatumdo = nula[8];
	        	
	        	ResultSet rs = null;
	        	
	        	PreparedStatement stmtins = null;
	        	PreparedStatement stmtupd = null;
	        	String strsql = "";
	
	
	           w_nazivoj="";
	           // The unit name is always read, but it reaches the title only when Fun.GetChk
	           // returns 1 for "Li05pListe"; otherwise nazivoj stays empty and the second title
	           // line begins with a line break before "Od".
	           w_nazivoj=citaj_oj(w_poduzece, w_trgovina);
	           
	           int idenaziv=0;
	           idenaziv=Fun.GetChk( con, w_poduzece,"Li05pListe", 1);
	           String nazivoj="";
	           if (idenaziv==1) nazivoj=w_nazivoj;
	    	   // Every font shares one base font loaded from fontpath with the Cp1250 encoding and
	    	   // embedding turned on, so Croatian letters such as č and š print.
	    	   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			   Font cour08   = new Font(wtimes, 8, Font.NORMAL);		
			   Font cour10   = new Font(wtimes, 10, Font.NORMAL);
			   Font cour08b  = new Font(wtimes, 8, Font.BOLD);
			   Font cour10b  = new Font(wtimes, 10, Font.BOLD);
			   Font cour12b  = new Font(wtimes, 12, Font.BOLD);
			   Font cour_naslov_b = new Font(wtimes, 20,Font.BOLD);
			   PdfContentByte cb = writer.getDirectContent();
			   // Built-in size box and position, kept when parsing fails; parsing stops at the
			   // first bad value, so if logoX and logoY parse but logoposXr is "N/A", the size
			   // comes from the settings and the position stays at 400, 790.
			   float a=100;
			   float b=50;
			   float x=400;
			   float y=790;
			   try {
			   		a= Float.parseFloat(logoX);
			   		b= Float.parseFloat(logoY);
			   		x= Float.parseFloat(logoposXr);
			   		y= Float.parseFloat(logoposYr);
			   }catch (Exception e) {	
				 	e.printStackTrace();
			   }
			   // scaleToFit keeps the aspect ratio: a 400 by 100 image in a 100 by 50 box scales
			   // by 0.25 to 100 by 25. addImage then draws it with its lower-left corner at x, y
			   // in absolute page coordinates, outside the text flow, once on the first page.
			   Image jpeg = Image.getInstance(logoFile);	
			   jpeg.scaleToFit(a, b);							   
			   cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
			   // The first title table takes F_logoOfset as its offset from getTableNaslov, which
			   // leaves room below the logo.
			   Table tablenaslov=getTableNaslov();
			   Cell cellnaslov = new Cell(new Phrase("Rekapitulacija obra\u010duna pretporeza", cour_naslov_b));
	   		   cellnaslov.setHorizontalAlignment(1);
  	    	   tablenaslov.addCell(cellnaslov);	   		  	  				
			   document.add(tablenaslov);
	 			
			   tablenaslov=getTableNaslov();
			   // Slashes in the date arguments are shown as dots, so dd/MM/yyyy prints as
			   // dd.MM.yyyy.
			   cellnaslov = new Cell(new Phrase(nazivoj + "\nOd " + nula[7].replace('/', '.')+" do "+nula[8].replace('/', '.'), cour10));
	   		   cellnaslov.setHorizontalAlignment(1);
  	    	   tablenaslov.addCell(cellnaslov);	   		  	  				
			   // A negative offset overrides the logo offset and pulls this line up under the main
			   // title.
			   tablenaslov.setOffset(-8);
			   document.add(tablenaslov);
			   
	        	stmt=con.createStatement();
	           
           
			   // Header row for the new run, with oznaka fixed at 1 and the current date as
			   // sysdat; it stays uncommitted until the commit after the last table.
			   stmtins=con.prepareStatement("insert into tobrada_li (poduzece, oj, godina, broobr, datumod, datumdo, oznaka, sysdat) values ( ?, ?, ?, ?,?,?,1,?)");

			   // Stamps one invoice with the run number; parameters 2 to 4 are bound once below
			   // because a prepared statement keeps bound values between executions, so each row
			   // only sets 1 and 5.
			   stmtupd=con.prepareStatement ("update tufa set broobr = ?   "+
		        							 " where poduzece  = ? "+
		        							 " and       godina    = ? "+
		        							 " and       oj        = ? "+
		        							 " and       redbru    = ? ");
			   stmtupd.setInt(2, Fun.Str2Int(w_poduzece));
			   stmtupd.setInt(3, Fun.Str2Int(w_godina));
			   stmtupd.setInt(4, Fun.Str2Int(w_trgovina));
			   // Rows are ordered by broobr descending, so the first row holds the highest run
			   // number for this company, year and unit.
			   strsql="select datumdo     , "+
	        			  "       broobr          "+
	        			  " from tobrada_li "+
	        			  "    where poduzece  = ? "+
	        			  "      and       godina    = ? "+
	        			  "      and       oj        = ? "+ 
	        			  " order by broobr desc ";
			   int broj_obrade=0;
			   PreparedStatement stmtsel = con.prepareStatement(strsql);
			   stmtsel.setInt(1, Fun.Str2Int(w_poduzece));
			   stmtsel.setInt(2, Fun.Str2Int(w_godina));
			   stmtsel.setInt(3, Fun.Str2Int(w_trgovina));
			   rs = stmtsel.executeQuery();
			   // Next run number is one past the highest: highest 12 gives 13, and no rows at all
			   // gives 1.
			   if (rs.next()) {
					 broj_obrade=Fun.myGetInt(rs,"broobr")+1;
					  
			   }else{
					 broj_obrade=1;
			   }

			   stmtins.setInt(1, Fun.Str2Int(w_poduzece));
			   stmtins.setInt(2, Fun.Str2Int(w_trgovina));
			   stmtins.setInt(3, Fun.Str2Int(w_godina));
			   stmtins.setInt(4,broj_obrade);
			   stmtins.setDate(5,Fun.myTo_Date(wdatumod));
			   stmtins.setDate(6,Fun.myTo_Date(wdatumdo));
	           stmtins.setDate(7,Fun.mySysDate());
	           stmtins.executeUpdate();
	           
	           // The left join keeps invoices with no matching partner, whose partner columns then
	           // come back null. Only an upper date bound is applied, so older invoices that were
	           // never stamped are picked up as well. Ordering by the yyyy-MM-dd text sorts by
	           // date, then by redbru within a day.
	           strsql =	"select t1.redbru   , "+
	       		"       t1.opis     , "+
	       		"       t1.veza     , "+
	       		"       to_char(t1.datfak,'dd.MM.yyyy') as datfak, "+
	       		"       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap, "+
	       		"       t1.sifpart  , "+
	       		"       t2.nazpart1 , "+
	       		"       t2.pdvbroj  , "+
	       		"       t2.oib      , "+
	       		"       t2.tipira   , "+
	       		"       t1.osnov    , " +
	       		"       t1.osnov0   , " +
	    		"       t1.osnov10  , " +
	       		"       t1.iznospl  , " +
	       		"       t1.pdvodbi  , " +
	       		"       t1.pdv10    , " +
	       		"       t1.neodbi   , " +
	       		"       t1.vrprom   , " +
	       		"       t1.neoporez , " +
	       		"       t1.nepdv10  , " +
	       		"       t1.rjeseno  , " +
	    		"       t1.osnov23  , " +
	       		"       t1.pdv23    , " +
	       		"       t1.nepdv23  , " +
	       		"       t1.osnov25  , " +
	       		"       t1.pdv25    , " +
	       		"       t1.nepdv25  , " +
	       		"       t1.osnov5  , " +
	       		"       t1.pdv5    , " +
	       		"       t1.nepdv5    "+
	       "   from tufa t1 left join tpartner t2 on                "+ 
	                                                                 
	       "                                                       t1.poduzece  = t2.poduzece and  "+                  
	       "                                                       t1.sifpart   = t2.sifpart  "+  
	       "     where t1.poduzece  = ? "+
	       "      and  t1.godina    = ? "+
	       "      and  t1.oj        = ? "+
	       "      and  t1.datfak    <=  to_date(?,'"+dateFormat+"') "+" and  t1.broobr    = 0  ";
	       strsql=strsql+" order by  datfak_jap   , ";	           
	       strsql=strsql+"           t1.redbru     ";
	           
	        
           // Closing the first statement also closes its result set before the statement variable
           // is reused for the invoice query.
           stmtsel.close();
           stmtsel = con.prepareStatement(strsql);
           stmtsel.setInt(1, Fun.Str2Int(w_poduzece));
           stmtsel.setInt(2, Fun.Str2Int(w_godina));
           stmtsel.setInt(3, Fun.Str2Int(w_trgovina));
           // The end date is bound as text, so it has to match the dateFormat pattern spliced into
           // the to_date call.
           stmtsel.setString(4, wdatumdo);
           rs = stmtsel.executeQuery();	
           
           
  	       		
           // Two decimals with grouping, using the default locale's separators; in an English
           // locale 1234567.5 prints as 1,234,567.50.
           DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
               
    	   // The column header goes out once before the first invoice and again after each page
    	   // break below.
    	   PageHead();
    	   
    	   Cell  cell = null;
    	   
           Table datatable =null;
           
           
           while (rs.next()) {
           		w_brufa=Fun.myGetInt(rs,"redbru" );
	           	w_opis=Fun.myGetString(rs,"opis");
	           	w_datfak=Fun.myGetString(rs, "datfak");
	           	// Cleared per row so only type-2 rows read through procitaj_uplate show a payment
	           	// date.
	           	w_datupl="";
	         	w_sifpart=Fun.myGetInt(rs, "sifpart");
    	       	w_nazpart=Fun.myGetString(rs, "nazpart1");
    	       	w_oib=Fun.myGetString(rs, "oib");
    	       	w_osnovica22=Fun.myGetDouble(rs, "osnov");
    	       	w_osnovica0=Fun.myGetDouble(rs, "osnov0");
    	       	w_osnovica10=Fun.myGetDouble(rs, "osnov10");
    	       	w_iznospl=Fun.myGetDouble(rs, "iznospl");
    	       	w_pdvodbi=Fun.myGetDouble(rs,"pdvodbi");
    	       	w_pdv10=Fun.myGetDouble(rs,"pdv10");
    	       	w_neodbi=Fun.myGetDouble(rs,"neodbi");
    	       	w_ira=Fun.myGetInt(rs,"tipira");
    	       	w_veza=Fun.myGetInt(rs,"veza");
    	       	w_vrprom=Fun.myGetInt(rs,"vrprom");
    	       	// Any kind code above 4 or below 1 is counted as kind 1. This keeps the index inside
    	       	// the five-slot R_ arrays, where slot 0 holds the grand total and slots 1 to 4 hold
    	       	// each kind.
    	       	if (w_vrprom>4 || w_vrprom<1) w_vrprom=1;
    	       	w_rjeseno=Fun.myGetInt(rs, "rjeseno");
    	       	w_neoporez=Fun.myGetDouble(rs, "neoporez");
 			    w_nepdv10=Fun.myGetDouble(rs, "nepdv10");
 			   
 			   w_osnovica23=Fun.myGetDouble(rs,"osnov23");
               w_pdv23=Fun.myGetDouble(rs,"pdv23");
               w_nepdv23=Fun.myGetDouble(rs,"nepdv23");
               
               w_osnovica25=Fun.myGetDouble(rs,"osnov25");
               w_pdv25=Fun.myGetDouble(rs,"pdv25");
               w_nepdv25=Fun.myGetDouble(rs,"nepdv25");
               
               w_osnovica5=Fun.myGetDouble(rs,"osnov5");
               w_pdv5=Fun.myGetDouble(rs,"pdv5");
               w_nepdv5=Fun.myGetDouble(rs,"nepdv5");
    	       	     
 			   // Rows with tipira 2 are printed only when rjeseno is 8 and procitaj_uplate accepts
 			   // the last payment date; any other tipira is always printed. A skipped row keeps
 			   // broobr 0 and is picked up again by a later run.
 			   ispisi_red=true;
 			   if (w_ira==2) {  // veza  na uplate - dobavi datum zadnje uplate
 			   		if (w_rjeseno==8) {
 			   			ispisi_red=procitaj_uplate();
 			   		}else{
 			   			ispisi_red=false;
 			   		}
 			   }
 			   if (ispisi_red) {  // saldo(0) ili zadnji datum uplate do datumdo
	    	       	// When neoporez is stored as 0, it is derived as the invoice total minus every
	    	       	// base and tax field: iznospl 1300 with osnov25 1000 and pdv25 250 gives 50,
	    	       	// while iznospl 1250 gives 0.
	    	       	if ( w_neoporez == 0.00 ) {                                   						  
	 			         w_neoporez=w_iznospl - w_pdvodbi - w_pdv10 - w_neodbi - w_osnovica22 - w_osnovica0
							- w_osnovica10 - w_nepdv10 - w_osnovica23- w_nepdv23 - w_pdv23- w_osnovica25- w_nepdv25- w_pdv25- w_osnovica5- w_nepdv5- w_pdv5;
	 	                 // Rounding leftovers under a cent are cleared, so a remainder of 0.004
	 	                 // becomes 0 rather than printing as 0.00 with a sign or adding noise to
	 	                 // the total.
	 	                 if (Math.abs( w_neoporez) < 0.01 ) { 
	 	                     w_neoporez=0;
	 	                 }										
	 	            }
	    	       	
	    	       // Totals grow only for printed rows, which keeps the summary in step with the
	    	       // listed invoices and the stamped ones.
	    	       t_osnovica22 += w_osnovica22;
	    	       t_osnovica0 += w_osnovica0;
	    	       t_osnovica10 += w_osnovica10;
	    	       t_iznospl += w_iznospl;
	    	       t_pdvodbi += w_pdvodbi;
	    	       t_pdv10 += w_pdv10;
	    	       t_neodbi += w_neodbi; 
	    	       t_nepdv10 += w_nepdv10;
	    	       t_neoporez += w_neoporez;

	    	       t_osnovica23 += w_osnovica23;
	    	       t_pdv23 += w_pdv23; 
	    	       t_nepdv23+=w_nepdv23;
	    	       t_osnovica25 += w_osnovica25;
	    	       t_pdv25 += w_pdv25; 
	    	       t_nepdv25+=w_nepdv25;
	    	       t_osnovica5 += w_osnovica5;
	    	       t_pdv5 += w_pdv5; 
	    	       t_nepdv5+=w_nepdv5;
	 			   // Each amount goes into slot 0 and into its kind's slot, so vrprom 3 with osnov
	 			   // 200 and pdvodbi 44 adds 200 and 44 to slots 0 and 3 of R_osnovica and
	 			   // R_porez.
	 			   R_osnovica[0]+=w_osnovica22;
	 			   R_porez[0]+=w_pdvodbi;
	 			   R_osnovica[w_vrprom]+=w_osnovica22;
	 			   R_porez[w_vrprom]+=w_pdvodbi;
	 			   
	 			   R_osnovica23[0]+=w_osnovica23;
	 			   R_porez23[0]+=w_pdv23;
	 			   R_osnovica25[0]+=w_osnovica25;
	 			   R_porez25[0]+=w_pdv25;
	 			   R_osnovica5[0]+=w_osnovica5;
	 			   R_porez5[0]+=w_pdv5;
	 			   
	    	       R_osnovica10[0]+=w_osnovica10;
	 			   R_porez10[0]+=w_pdv10;
	 			   R_osnovica10[w_vrprom]+=w_osnovica10;
	 			   R_porez10[w_vrprom]+=w_pdv10;
	 			   R_osnovica23[w_vrprom]+=w_osnovica23;
	 			   R_porez23[w_vrprom]+=w_pdv23;
	 			   R_osnovica25[w_vrprom]+=w_osnovica25;
	 			   R_porez25[w_vrprom]+=w_pdv25;
	 			   R_osnovica5[w_vrprom]+=w_osnovica5;
	 			   R_porez5[w_vrprom]+=w_pdv5;
	 			   // Each invoice gets its own two-row table so the page-break check below moves a
	 			   // whole invoice to the next page.
	 			   datatable=getTable();
	    	       datatable.setOffset(-5);
	    	       // First row: 16 cells matching PageHead's first header row; the cells with
	    	       // rowspan 2 fill columns 0, 1, 3, 4 and 5 in both rows. Alignment 2 is right, 1
	    	       // centre and 0 left; border 2 draws a bottom line.
	    	       cell = new Cell(new Phrase(""+w_brufa, cour08));
	    	       cell.setHorizontalAlignment(2);
	    	       cell.setBorder(2);
			       cell.setRowspan(2);
			       datatable.addCell(cell);    	       		 		    	       		  
			      
	    	       cell = new Cell(new Phrase(w_opis.trim(), cour08));
	    	       cell.setHorizontalAlignment(0);
			       cell.setRowspan(2);
			       cell.setBorder(2);				      
			       datatable.addCell(cell);
	    	       			    	       	  
			       // Column 2 has no rowspan because its second row holds the payment date.
			       cell = new Cell(new Phrase(w_datfak, cour08)); 
			       cell.setHorizontalAlignment(1);
			       datatable.addCell(cell);
	   	       
			       cell = new Cell(new Phrase(""+w_sifpart, cour08));
			       cell.setHorizontalAlignment(1);
			       cell.setRowspan(2);
			       cell.setBorder(2);				      
			       datatable.addCell(cell);
		  	       
			       cell = new Cell(new Phrase(w_nazpart.trim(), cour08));
			       cell.setHorizontalAlignment(0);
			       cell.setRowspan(2);
			       cell.setBorder(2);				      
			       datatable.addCell(cell);
	    	       	 
			       cell = new Cell(new Phrase(w_oib.trim(), cour08));
			       cell.setHorizontalAlignment(2);
			       cell.setRowspan(2);
			       cell.setBorder(2);				      
			       datatable.addCell(cell);
			       	       	
	    	       
			       cell = new Cell(new Phrase(fiznos.format(w_neoporez), cour08)); 
			       cell.setHorizontalAlignment(2);
			       datatable.addCell(cell);
			       
			       
			       // The 10/13% and 5% bases share one column, as the header label Osn.10/13%+5%
			       // states.
			       cell = new Cell(new Phrase(fiznos.format(w_osnovica10+w_osnovica5), cour08));
			       cell.setHorizontalAlignment(2);
			       datatable.addCell(cell);
			       
			       cell = new Cell(new Phrase(fiznos.format(w_osnovica23), cour08));
			       cell.setHorizontalAlignment(2);
			       datatable.addCell(cell);
			       
				   cell = new Cell(new Phrase(fiznos.format(w_iznospl), cour08)); 
				   cell.setHorizontalAlignment(2);
				   datatable.addCell(cell);

				   // Uku.Por. adds all ten tax fields, deductible and non-deductible across every
				   // rate.
				   cell = new Cell(new Phrase(fiznos.format(w_pdvodbi+w_neodbi+w_pdv10+w_nepdv10+w_pdv23+w_nepdv23+w_pdv25+w_nepdv25+w_pdv5+w_nepdv5), cour08));// pdv
				   cell.setHorizontalAlignment(2);
				   datatable.addCell(cell);
				   
	    	       cell = new Cell(new Phrase(fiznos.format(w_nepdv10+w_nepdv5), cour08 ));
				   cell.setHorizontalAlignment(2);
				   datatable.addCell(cell);

				   cell = new Cell(new Phrase(fiznos.format(w_neodbi), cour08 ));
				   cell.setHorizontalAlignment(2);
				   datatable.addCell(cell);
				   	
	    	       
	    	       cell = new Cell(new Phrase(fiznos.format(w_nepdv23), cour08 )); 
	    	       cell.setHorizontalAlignment(2);
	    	       datatable.addCell(cell);
	    	       cell = new Cell(new Phrase(fiznos.format(w_nepdv25), cour08 )); 
	    	       cell.setHorizontalAlignment(2);
	    	       datatable.addCell(cell);
	    	       
	    	       // The invoice type ends the first row under Tip R.
	    	       cell = new Cell(new Phrase(""+w_ira, cour08));
	    	       cell.setHorizontalAlignment(2);
	    	       datatable.addCell(cell);
	    	       	    	       	
	    	       // Second row: the rowspan cells already fill five columns, so these 11 cells
	    	       // fill columns 2 and 6 to 15 under PageHead's second header row.
	    	       cell = new Cell(new Phrase(w_datupl, cour08));
	    	       cell.setHorizontalAlignment(1);
			       cell.setBorder(2);
			       datatable.addCell(cell);
	    	       		 
	    	       cell = new Cell(new Phrase(fiznos.format(w_osnovica0), cour08 ));
	    	       cell.setHorizontalAlignment(2);
			       cell.setBorder(2);
			       
			       datatable.addCell(cell);
			       cell = new Cell(new Phrase(fiznos.format(w_osnovica22), cour08 ));
			       cell.setHorizontalAlignment(2);
			       cell.setBorder(2);
			      
				   datatable.addCell(cell);
				   cell = new Cell(new Phrase(fiznos.format(w_osnovica25), cour08 ));
    	       	   cell.setHorizontalAlignment(2);
    	       	   cell.setBorder(2);
    	       	   
    	       	   datatable.addCell(cell);
    	       	   
    	       	   // Blank cells for columns 9 and 10 keep the later tax cells under their
    	       	   // headers.
    	       	   cell = new Cell(new Phrase("", cour08 ));
		       	   cell.setHorizontalAlignment(2);
		       	   cell.setBorder(2);
		       	   
		       	   datatable.addCell(cell);
		       	   cell = new Cell(new Phrase("", cour08 ));
		       	   cell.setHorizontalAlignment(2);
		       	   cell.setBorder(2);
		       	   
		       	   datatable.addCell(cell);
				
		       	   // Deductible 10/13% and 5% tax share a column, matching Odb.se10/13%+5%.
		       	   cell = new Cell(new Phrase(fiznos.format(w_pdv10+w_pdv5), cour08 )); 
			       cell.setHorizontalAlignment(2);
			       cell.setBorder(2);
			       
			       datatable.addCell(cell);

			       cell = new Cell(new Phrase(fiznos.format(w_pdvodbi), cour08 )); 
				   cell.setHorizontalAlignment(2);
				   cell.setBorder(2);
				   
				   datatable.addCell(cell);
				   
				   cell = new Cell(new Phrase(fiznos.format(w_pdv23), cour08 )); 
	    	       cell.setHorizontalAlignment(2);
	    	       cell.setBorder(2);
	    	       
	    	       datatable.addCell(cell);
	    	         
	    	       cell = new Cell(new Phrase(fiznos.format(w_pdv25), cour08 )); 
				   cell.setHorizontalAlignment(2);
				   cell.setBorder(2);
				   
				   datatable.addCell(cell);
				   
				   cell = new Cell(new Phrase("", cour08 ));
				   cell.setHorizontalAlignment(2);
				   cell.setBorder(2);
				   
				   datatable.addCell(cell);   

					// If the invoice would not fit, a new page starts and the header is repeated
					// before it.
					if (!writer.fitsPage(datatable)) {
					    document.newPage();
					    PageHead();
					  
					}
	           	    document.add(datatable);
			       
				   // update broja obrade
				   stmtupd.setInt(1,broj_obrade);
				   // Stamping the invoice with the run number drops it from the broobr = 0 filter
				   // of later runs once the work is committed.
				   stmtupd.setInt(5,w_brufa);
				   stmtupd.executeUpdate();		       	          
 			   }
              
           }
           // Bases are worked back from tax by dividing by the rate: t_pdv25 of 250 gives 1000 and
           // t_pdv5 of 5 gives 100.
           t_osnov22_da=t_pdvodbi/0.22;
           t_osnov22_ne=t_neodbi/0.22;
           t_osnov10_da=t_pdv10/0.1;
           t_osnov10_ne=t_nepdv10/0.1;        
           t_osnov23_da=t_pdv23/0.23;
           t_osnov23_ne=t_nepdv23/0.23;
           t_osnov25_da=t_pdv25/0.25;
           t_osnov25_ne=t_nepdv25/0.25;
           t_osnov5_da=t_pdv5/0.05;
           t_osnov5_ne=t_nepdv5/0.05;
           
           // Totals table with the same 16 columns as the invoice rows; default border 1 draws a
           // top line.
           datatable=getTable();
    	   datatable.setOffset(5);
    	   datatable.setDefaultCellBorder(1);		
    	   // Spanning six columns covers the invoice and partner columns, so the amounts start
    	   // under Neoporezivo.
    	   cell = new Cell(new Phrase("Ukupno :", cour08b));
   	       cell.setHorizontalAlignment(0);
   	       cell.setColspan(6);
   	       datatable.addCell(cell);
   	       
   	       cell = new Cell(new Phrase(fiznos.format(t_neoporez), cour08b ));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       
	       cell = new Cell(new Phrase(fiznos.format(t_osnovica10+t_osnovica5), cour08b ));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       
	       cell = new Cell(new Phrase(fiznos.format(t_osnovica23), cour08b ));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);

	       cell = new Cell(new Phrase(fiznos.format(t_iznospl), cour08b ));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       
	       
	       cell = new Cell(new Phrase(fiznos.format(t_pdvodbi+t_neodbi+t_pdv10+t_nepdv10+t_pdv23+t_nepdv23+t_pdv25+t_nepdv25+t_pdv5+t_nepdv5), cour08b ));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       
	       cell = new Cell(new Phrase(fiznos.format(t_nepdv10+t_nepdv5), cour08b ));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       	      
	       cell = new Cell(new Phrase(fiznos.format(t_neodbi), cour08b ));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       
	       cell = new Cell(new Phrase(fiznos.format(t_nepdv23), cour08b ));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       cell = new Cell(new Phrase(fiznos.format(t_nepdv25), cour08b ));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       
	       
	       
	       cell = new Cell(new Phrase("", cour08b ));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       
	       
   	       // Second totals row: six blank columns, then bases under Osnov.0%, 22% and 25%, a
   	       // two-column blank, then deductible tax under the Odb.se columns.
   	       cell = new Cell(new Phrase("", cour08b ));
   	       cell.setHorizontalAlignment(2);
   	       cell.setBorder(2);
   	       cell.setColspan(6);
   	       datatable.addCell(cell);
   	      
       	       cell = new Cell(new Phrase(fiznos.format(t_osnovica0), cour08b ));
   	       cell.setHorizontalAlignment(2);
   	       cell.setBorder(2);
   	       
   	       datatable.addCell(cell);
   	       
   	       cell = new Cell(new Phrase(fiznos.format(t_osnovica22), cour08b ));
   	       cell.setHorizontalAlignment(2);
   	       cell.setBorder(2);
   	      
		   datatable.addCell(cell);
   	       
   	       cell = new Cell(new Phrase(fiznos.format(t_osnovica25), cour08b ));
   	       cell.setHorizontalAlignment(2);
   	       cell.setBorder(2);
   	       
   	       datatable.addCell(cell);
   	       
   	       cell = new Cell(new Phrase("", cour08b ));    
		   cell.setHorizontalAlignment(2);
		   cell.setBorder(2);
		   cell.setColspan(2);
		  
		   datatable.addCell(cell);

		   cell = new Cell(new Phrase(fiznos.format(t_pdv10+t_pdv5), cour08b ));
    	   cell.setHorizontalAlignment(2);
    	   cell.setBorder(2);
    	   
    	   datatable.addCell(cell);
    	   
    	   cell = new Cell(new Phrase(fiznos.format(t_pdvodbi), cour08b ));
    	   cell.setHorizontalAlignment(2);
    	   cell.setBorder(2);
    	   
    	   datatable.addCell(cell);
    	   cell = new Cell(new Phrase(fiznos.format(t_pdv23), cour08b ));
    	   cell.setHorizontalAlignment(2);
    	   cell.setBorder(2);
    	  
		   datatable.addCell(cell);
		   cell = new Cell(new Phrase(fiznos.format(t_pdv25), cour08b ));
    	   cell.setHorizontalAlignment(2);
    	   cell.setBorder(2);
    	  
		   datatable.addCell(cell);
   	       
   	       cell = new Cell(new Phrase("", cour08b ));    
		   cell.setHorizontalAlignment(2);
		   cell.setBorder(2);
		  
		   datatable.addCell(cell);

			// The totals table moves to a new page with a fresh header when it would not fit.
			if (!writer.fitsPage(datatable)) {
			    document.newPage();
			    PageHead();
			  
			}
           document.add(datatable);
           
           
           
           // Recap by kind: a title, a label row, one row for each kind 1 to 4 and a total row
           // from slot 0.
           datatable=getTableR();
    	   datatable.setOffset(0);
    	   cell = new Cell(new Phrase("Rekapitulacija pretporeza po vrstama:", cour10));
	   	   cell.setHorizontalAlignment(1);
	   	   cell.setColspan(13);
	   	   datatable.addCell(cell);
	   	  
	   	   // A blank cell sits over the label column so the 12 headings line up with the values.
	   	   cell = new Cell(new Phrase("", cour10 ));
	       cell.setHorizontalAlignment(2);
	      
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase("Osnovica 5%", cour10));
    	   cell.setHorizontalAlignment(2);
    	  
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase("PDV  5%", cour10));
    	   cell.setHorizontalAlignment(2);
    	 
		   datatable.addCell(cell);
	   	
		   cell = new Cell(new Phrase("Osnovica 10/13%", cour10));
    	   cell.setHorizontalAlignment(2);
    	 
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase("PDV 10/13%", cour10));
    	   cell.setHorizontalAlignment(2);
    	  
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase("Osnovica 5+10", cour10));
    	   cell.setHorizontalAlignment(2);
    	
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase("PDV 5+10/13%", cour10));
    	   cell.setHorizontalAlignment(2);
    	  
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase("Osnov.(22+23)%", cour10));
    	   cell.setHorizontalAlignment(2);
    	 
		   datatable.addCell(cell);
		   cell = new Cell(new Phrase("PDV(22+23)%", cour10));
    	   cell.setHorizontalAlignment(2);
    	  
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase("Osnovica 25%", cour10));
    	   cell.setHorizontalAlignment(2);
    	 
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase("PDV 25%", cour10));
    	   cell.setHorizontalAlignment(2);
    	  
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase("Ukup.Osn", cour10));
    	   cell.setHorizontalAlignment(2);
    	  
		   datatable.addCell(cell);
		       
	       cell = new Cell(new Phrase("Ukup.PDV", cour10));
    	   cell.setHorizontalAlignment(2);
    	  
		   datatable.addCell(cell);
    	   
		   // Each kind row reads: label, 5% base and tax, 10/13% base and tax, their sum, 22% plus
		   // 23% base and tax, 25% base and tax, then base and tax summed over all five rates.
		   cell = new Cell(new Phrase("Pretporez u primljenim ra\u010dunima", cour10));
	   	   cell.setHorizontalAlignment(0);
	   	   datatable.addCell(cell);
	   	   
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1]), cour10));
	       	cell.setHorizontalAlignment(2);
	       	
		    datatable.addCell(cell);
		
		    cell = new Cell(new Phrase(fiznos.format(R_porez5[1]), cour10));
	       	cell.setHorizontalAlignment(2);
	       	
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica10[1]), cour10));
	       	cell.setHorizontalAlignment(2);
	      
		    datatable.addCell(cell);
		
		    cell = new Cell(new Phrase(fiznos.format(R_porez10[1]), cour10));
	       	cell.setHorizontalAlignment(2);
	      
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1]+R_osnovica10[1]), cour10));
	       	cell.setHorizontalAlignment(2);
	      
		    datatable.addCell(cell);
		
		    cell = new Cell(new Phrase(fiznos.format(R_porez5[1]+R_porez10[1]), cour10));
	       	cell.setHorizontalAlignment(2);
	      
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica[1]+R_osnovica23[1]), cour10));
	       	cell.setHorizontalAlignment(2);
	        
	       	datatable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(R_porez[1]+R_porez23[1]), cour10));
	       	cell.setHorizontalAlignment(2);
	      
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]), cour10));
	       	cell.setHorizontalAlignment(2);
	       	
		    datatable.addCell(cell);
		
		    cell = new Cell(new Phrase(fiznos.format(R_porez25[1]), cour10));
	       	cell.setHorizontalAlignment(2);
	       	
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]+R_osnovica10[1]+R_osnovica[1]+R_osnovica23[1]+R_osnovica5[1]), cour10));
	       	cell.setHorizontalAlignment(2);
	       	
		    datatable.addCell(cell);
		
		    cell = new Cell(new Phrase(fiznos.format(R_porez25[1]+R_porez10[1]+R_porez[1]+R_porez23[1]+R_porez5[1]), cour10));
	       	cell.setHorizontalAlignment(2);
	       	
		    datatable.addCell(cell); // kraj reda   
		    
		    
		    
		    // Kind 2, import tax paid, from slot 2.
		    cell = new Cell(new Phrase("Pla\u0107eni porez pri uvozu", cour10));
	   	   	cell.setHorizontalAlignment(0);
	   	    datatable.addCell(cell);
	   	   
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2]), cour10));
	       	cell.setHorizontalAlignment(2);
	       	
		    datatable.addCell(cell);
		
		    cell = new Cell(new Phrase(fiznos.format(R_porez5[2]), cour10));
	       	cell.setHorizontalAlignment(2);
	       	
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica10[2]), cour10));
	       	cell.setHorizontalAlignment(2);
	      
		    datatable.addCell(cell);
		
		    cell = new Cell(new Phrase(fiznos.format(R_porez10[2]), cour10));
	       	cell.setHorizontalAlignment(2);
	      
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2]+R_osnovica10[2]), cour10));
	       	cell.setHorizontalAlignment(2);
	      
		    datatable.addCell(cell);
		
		    cell = new Cell(new Phrase(fiznos.format(R_porez5[2]+R_porez10[2]), cour10));
	       	cell.setHorizontalAlignment(2);
	      
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica[2]+R_osnovica23[2]), cour10));
	       	cell.setHorizontalAlignment(2);
	       	
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(R_porez[2]+R_porez23[2]), cour10));
	       	cell.setHorizontalAlignment(2);
	      
		    datatable.addCell(cell);
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]), cour10));
	       	cell.setHorizontalAlignment(2);
	       	
		    datatable.addCell(cell);
		
		    cell = new Cell(new Phrase(fiznos.format(R_porez25[2]), cour10));
	       	cell.setHorizontalAlignment(2);
	       	
		    datatable.addCell(cell);
		    
		    cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]+R_osnovica10[2]+R_osnovica[2]+R_osnovica23[2]+R_osnovica5[2]), cour10));
	       	cell.setHorizontalAlignment(2);
	       	
		    datatable.addCell(cell);
		
		    cell = new Cell(new Phrase(fiznos.format(R_porez25[2]+R_porez10[2]+R_porez[2]+R_porez23[2]+R_porez5[2]), cour10));
	       	cell.setHorizontalAlignment(2);
	       	
		    datatable.addCell(cell); // kraj reda  
		    

	// red za pretporez na usluge ino poduzetnika	    
	    cell = new Cell(new Phrase("Pla\u0107eni pretporez na usluge ino poduzetnika", cour10));
   	   	// Kind 3, foreign-supplier services, from slot 3.
   	   	cell.setHorizontalAlignment(0);
   	    datatable.addCell(cell);
   	   
	    cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3]), cour10));
       	cell.setHorizontalAlignment(2);
       	
	    datatable.addCell(cell);
	
	    cell = new Cell(new Phrase(fiznos.format(R_porez5[3]), cour10));
       	cell.setHorizontalAlignment(2);
       	
	    datatable.addCell(cell);
	    
	    cell = new Cell(new Phrase(fiznos.format(R_osnovica10[3]), cour10));
       	cell.setHorizontalAlignment(2);
      
	    datatable.addCell(cell);
	
	    cell = new Cell(new Phrase(fiznos.format(R_porez10[3]), cour10));
       	cell.setHorizontalAlignment(2);
      
	    datatable.addCell(cell);
	    cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3]+R_osnovica10[3]), cour10));
       	cell.setHorizontalAlignment(2);
      
	    datatable.addCell(cell);
	
	    cell = new Cell(new Phrase(fiznos.format(R_porez5[3]+R_porez10[3]), cour10));
       	cell.setHorizontalAlignment(2);
      
	    datatable.addCell(cell);
	    cell = new Cell(new Phrase(fiznos.format(R_osnovica[3]+R_osnovica23[3]), cour10));
       	cell.setHorizontalAlignment(2);
        
       	datatable.addCell(cell);
	    cell = new Cell(new Phrase(fiznos.format(R_porez[3]+R_porez23[3]), cour10));
       	cell.setHorizontalAlignment(2);
      
	    datatable.addCell(cell);
	    cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]), cour10));
       	cell.setHorizontalAlignment(2);
       	
	    datatable.addCell(cell);
	
	    cell = new Cell(new Phrase(fiznos.format(R_porez25[3]), cour10));
       	cell.setHorizontalAlignment(2);
       	
	    datatable.addCell(cell);
	    
	    cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]+R_osnovica10[3]+R_osnovica[3]+R_osnovica23[3]+R_osnovica5[3]), cour10));
       	cell.setHorizontalAlignment(2);
       	
	    datatable.addCell(cell);
	
	    cell = new Cell(new Phrase(fiznos.format(R_porez25[3]+R_porez10[3]+R_porez[3]+R_porez23[3]+R_porez5[3]), cour10));
       	cell.setHorizontalAlignment(2);
       	
	    datatable.addCell(cell); // kraj reda  
	   // red ispravaka pretporeza prema čl. 20/5
	    
	    cell = new Cell(new Phrase("Ispravci pretporeza prema \u010dl. 20/5", cour10));
   	   	// Kind 4, corrections, from slot 4.
   	   	cell.setHorizontalAlignment(0);
   	    datatable.addCell(cell);
   	   
	    cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4]), cour10));
       	cell.setHorizontalAlignment(2);
       	
	    datatable.addCell(cell);
	
	    cell = new Cell(new Phrase(fiznos.format(R_porez5[4]), cour10));
       	cell.setHorizontalAlignment(2);
       	
	    datatable.addCell(cell);
	    
	    cell = new Cell(new Phrase(fiznos.format(R_osnovica10[4]), cour10));
       	cell.setHorizontalAlignment(2);
      
	    datatable.addCell(cell);
	
	    cell = new Cell(new Phrase(fiznos.format(R_porez10[4]), cour10));
       	cell.setHorizontalAlignment(2);
      
	    datatable.addCell(cell);
	    cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4]+R_osnovica10[4]), cour10));
       	cell.setHorizontalAlignment(2);
      
	    datatable.addCell(cell);
	
	    cell = new Cell(new Phrase(fiznos.format(R_porez5[4]+R_porez10[4]), cour10));
       	cell.setHorizontalAlignment(2);
      
	    datatable.addCell(cell);
	    cell = new Cell(new Phrase(fiznos.format(R_osnovica[4]+R_osnovica23[4]), cour10));
       	cell.setHorizontalAlignment(2);
        
       	datatable.addCell(cell);
	    cell = new Cell(new Phrase(fiznos.format(R_porez[4]+R_porez23[4]), cour10));
       	cell.setHorizontalAlignment(2);
      
	    datatable.addCell(cell);
	    cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]), cour10));
       	cell.setHorizontalAlignment(2);
       	
	    datatable.addCell(cell);
	
	    cell = new Cell(new Phrase(fiznos.format(R_porez25[4]), cour10));
       	cell.setHorizontalAlignment(2);
       	
	    datatable.addCell(cell);
	    
	    cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]+R_osnovica10[4]+R_osnovica[4]+R_osnovica23[4]+R_osnovica5[4]), cour10));
       	cell.setHorizontalAlignment(2);
       	
	    datatable.addCell(cell);
	
	    cell = new Cell(new Phrase(fiznos.format(R_porez25[4]+R_porez10[4]+R_porez[4]+R_porez23[4]+R_porez5[4]), cour10));
       	cell.setHorizontalAlignment(2);
       	
	    datatable.addCell(cell); // kraj reda  
	   
	   // red ukupno
	   cell = new Cell(new Phrase("Ukupno", cour10b));
  	   // The total row reads slot 0, which equals the sum of the four kind rows above.
  	   cell.setHorizontalAlignment(0);
  	   datatable.addCell(cell);
  	   
	   cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0]), cour10));
      	cell.setHorizontalAlignment(2);
      	
	   datatable.addCell(cell);
	
	   cell = new Cell(new Phrase(fiznos.format(R_porez5[0]), cour10));
      	cell.setHorizontalAlignment(2);
      	
	   datatable.addCell(cell);
	   
	   cell = new Cell(new Phrase(fiznos.format(R_osnovica10[0]), cour10));
      	cell.setHorizontalAlignment(2);
     
	   datatable.addCell(cell);
	
	   cell = new Cell(new Phrase(fiznos.format(R_porez10[0]), cour10));
      	cell.setHorizontalAlignment(2);
     
	   datatable.addCell(cell);
	   cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0]+R_osnovica10[0]), cour10));
      	cell.setHorizontalAlignment(2);
     
	   datatable.addCell(cell);
	
	   cell = new Cell(new Phrase(fiznos.format(R_porez5[0]+R_porez10[0]), cour10));
      	cell.setHorizontalAlignment(2);
     
	   datatable.addCell(cell);
	   cell = new Cell(new Phrase(fiznos.format(R_osnovica[0]+R_osnovica23[0]), cour10));
      	cell.setHorizontalAlignment(2);
       
      	datatable.addCell(cell);
	   cell = new Cell(new Phrase(fiznos.format(R_porez[0]+R_porez23[0]), cour10));
      	cell.setHorizontalAlignment(2);
     
	   datatable.addCell(cell);
	   cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]), cour10));
      	cell.setHorizontalAlignment(2);
      	
	   datatable.addCell(cell);
	
	   cell = new Cell(new Phrase(fiznos.format(R_porez25[0]), cour10));
      	cell.setHorizontalAlignment(2);
      	
	   datatable.addCell(cell);
	   
	   cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]+R_osnovica10[0]+R_osnovica[0]+R_osnovica23[0]+R_osnovica5[0]), cour10));
      	cell.setHorizontalAlignment(2);
      	
	   datatable.addCell(cell);
	
	   cell = new Cell(new Phrase(fiznos.format(R_porez25[0]+R_porez10[0]+R_porez[0]+R_porez23[0]+R_porez5[0]), cour10));
      	cell.setHorizontalAlignment(2);
      	
	   datatable.addCell(cell); // kraj reda 

			// The recap table also gets a fresh page and header when it would not fit.
			if (!writer.fitsPage(datatable)) {
			    document.newPage();
			    PageHead();
			  
			}
           document.add(datatable);
           
           // Bases-from-tax table: three columns each for 5%, 10/13%, 22 plus 23%, and 25%, giving
           // base from deductible tax, base from non-deductible tax and their sum.
           datatable=getTableR1();
    	   datatable.setOffset(20);
    	   cell = new Cell(new Phrase("Osnovice izra\u010dunate iz poreza ", cour12b));
   	       cell.setHorizontalAlignment(1);
   	       cell.setColspan(12);
   	       datatable.addCell(cell);   	  
   	       
   	       datatable.setOffset(20);
	    	      
  
    	   cell = new Cell(new Phrase("Osn 5% DA", cour10 ));
    	   cell.setHorizontalAlignment(2);
    	   cell.setBorder(1);
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase("Osn 5% NE", cour10));
    	   cell.setHorizontalAlignment(2);
    	   cell.setBorder(1);
		   datatable.addCell(cell);
    	   
		   cell = new Cell(new Phrase(" Ukupno 5% ", cour10));
    	   cell.setHorizontalAlignment(2);
    	   cell.setBorder(1);
		   datatable.addCell(cell);
		   
    	   cell = new Cell(new Phrase("Osn 10/13% DA ", cour10));
    	   cell.setHorizontalAlignment(2);
    	   cell.setBorder(1);
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase("Osn 10/13% NE", cour10));
    	   cell.setHorizontalAlignment(2);
    	   cell.setBorder(1);
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase(" Ukupno 10/13% ", cour10));
    	   cell.setHorizontalAlignment(2);
    	   cell.setBorder(1);
		   datatable.addCell(cell);
		   
    	   cell = new Cell(new Phrase("Osn (22+23)% DA", cour10));
    	   cell.setHorizontalAlignment(2);
    	   cell.setBorder(1);
		   datatable.addCell(cell);
		   cell = new Cell(new Phrase("Osn (22+23)% NE", cour10));
    	   cell.setHorizontalAlignment(2);
    	   cell.setBorder(1);
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase(" Ukupno (22+23)% ", cour10));
    	   cell.setHorizontalAlignment(2);
    	   cell.setBorder(1);
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase("Osn 25% DA", cour10));
    	   cell.setHorizontalAlignment(2);
    	   cell.setBorder(1);
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase("Osn 25% NE", cour10));
    	   cell.setHorizontalAlignment(2);
    	   cell.setBorder(1);
		   datatable.addCell(cell);
		   
		   cell = new Cell(new Phrase(" Ukup.Osn 25% ", cour10));
    	   cell.setHorizontalAlignment(2);
    	   cell.setBorder(1);
		   datatable.addCell(cell);
			
	 //  vrijednosti reda osnovica izračunatih iz poreza    
	       cell = new Cell(new Phrase(fiznos.format(t_osnov5_da), cour10));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       
	       cell = new Cell(new Phrase(fiznos.format(t_osnov5_ne), cour10));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       
	       cell = new Cell(new Phrase(fiznos.format(t_osnov5_da+t_osnov5_ne), cour10));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       
	       cell = new Cell(new Phrase(fiznos.format(t_osnov10_da), cour10));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       
	       cell = new Cell(new Phrase(fiznos.format(t_osnov10_ne), cour10));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       
	       cell = new Cell(new Phrase(fiznos.format(t_osnov10_da+t_osnov10_ne), cour10));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);

	       // The 22% and 23% bases are added together in every column of this group.
	       cell = new Cell(new Phrase(fiznos.format(t_osnov22_da+t_osnov23_da), cour10));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       
	       cell = new Cell(new Phrase(fiznos.format(t_osnov22_ne+t_osnov23_ne), cour10));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       cell = new Cell(new Phrase(fiznos.format(t_osnov22_da+t_osnov22_ne+t_osnov23_da+t_osnov23_ne), cour10));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       
	       cell = new Cell(new Phrase(fiznos.format(t_osnov25_da), cour10));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       
	       cell = new Cell(new Phrase(fiznos.format(t_osnov25_ne), cour10));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
	       
	       cell = new Cell(new Phrase(fiznos.format(t_osnov25_da+t_osnov25_ne), cour10));
	       cell.setHorizontalAlignment(2);
	       datatable.addCell(cell);
    
 
				if (!writer.fitsPage(datatable)) {
				    document.newPage();
				    PageHead();
				  
				}
				document.add(datatable);


           // The run header and invoice stamps become permanent here; the tax-form row written
           // afterwards is committed when the finally block turns auto-commit back on, since
           // changing the auto-commit mode mid-transaction commits it.
           con.commit();
           rs.close();
           stmtsel.close();
           stmt.close();
		   // The tax-form row is written only when Fun.GetChk returns 1 for "Li05p03", and it
		   // needs the run number and the R_ totals built above.
		   if (Fun.GetChk(con,w_poduzece,"Li05p03", 1)==1)  {   // insert| update obrazac
   				this.AzurirajPdvObrazac(w_poduzece, w_trgovina, broj_obrade, wdatumod, wdatumdo);
    	   }
           
        }
        catch (SQLException ex) {
      	  // The error code, message and SQL state are printed before the rollback.
      	  System.out.println(ex.getErrorCode());
       	  System.out.println(ex.getMessage());
          System.out.println(ex.getSQLState());
          try{
              // After an SQL error, the uncommitted run header and invoice marks are rolled back.
              // The error is then passed on, so main does not show the PDF.
              stmt.executeUpdate("ROLLBACK WORK");
           
          }
          catch (SQLException e2)
          {  }
          try { con.close(); } catch (Exception e2) { }
          throw new RuntimeException(ex);
         
		} 
        catch(Exception e){
		        		// Other failures, such as a short argument array or an unreadable logo
		        		// file, roll back through the connection, then close it and rethrow.
		        		e.printStackTrace();
		        		try {
		        			con.rollback();
		        		}
		        		catch (SQLException e2)
		        		{  }
		        		try { con.close(); } catch (Exception e2) { }
		        		throw new RuntimeException(e);
        }
        finally {
        	
                try {
                    // Runs on every path; after a catch has already closed the connection, the
                    // SQLException from this call is ignored.
                    con.setAutoCommit(true);
                }
                catch (SQLException e1)
                {
                }
        }
  	 
}		 

private Table getTable() throws BadElementException, DocumentException {
	// Creates a new 16-column table with no border, used for the header, each invoice and the
	// totals.
	Table datatable = new Table(16);
	   // 16 kolona: podaci o računu i partneru, zatim iznosi u dva reda
	   datatable.setPadding(0);   
	   datatable.setSpacing(2);     
	   // Relative widths adding up to 120, so the partner-name column gets 17/120, about 14% of
	   // the page width.
	   float[]    headerwidths ={4,11,7,5,17,9,7,7,7,7,7,7,7,7,7,4};
	   datatable.setWidths(headerwidths);
	   datatable.setWidth(100); // percentage
	   // Empty positions are filled automatically, so a row with fewer cells still lays out on the
	   // grid.
	   datatable.setAutoFillEmptyCells(true);
	   datatable.setBorderWidth(0);
	   datatable.setDefaultCellBorder(0);
	   datatable.setDefaultRowspan(1);
	
	   return datatable;
   }
 
 private Table getTableR() throws BadElementException, DocumentException {
	// 13 columns: a wide label column, five base and tax pairs, and the two grand-total columns.
	Table datatable = new Table(13);
	 
	datatable.setPadding(0);   
	datatable.setSpacing(1);     
	// Widths add up to 134, so the label column gets 20/134, about 15%.
	float[]    headerwidths ={20,10,8,10,8,10,8,10,8,10,8,12,12};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); // percentage
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(0);
	datatable.setDefaultRowspan(1);
	
	return datatable;
 }
 
 private Table getTableR1() throws BadElementException, DocumentException {
		// 12 columns in four groups of three, widths adding up to 112.
		Table datatable = new Table(12);
		 
		datatable.setPadding(0);   
		datatable.setSpacing(1);     
		float[]    headerwidths ={10,8,10,10,8,10,10,8,10,10,8,10};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		
		return datatable;
	 }
 
 private Table getTableNaslov() throws BadElementException, DocumentException {
	// One full-width column for a title line; its offset comes from F_logoOfset, and callers may
	// override it after creation.
	Table datatable = new Table(1);
	   	  
	datatable.setPadding(1);   
	datatable.setSpacing(0);
	datatable.setOffset(F_logoOfset);

	float[]    headerwidths ={100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
	
    return datatable;
 }
 
 /**
  * Adds the two-row column header at the current position, building the font again on each call;
  * any failure is only printed, so the page carries on without a header. The cell order must stay
  * in step with the invoice and totals rows in Report0.
  */
 private void PageHead() {
	 try{
		   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		   Font cour08b = new Font(wtimes, 8, Font.NORMAL);
		   Table zagtable1 =getTable();
		   // Offset 14 leaves a gap above the header; first-row cells set border 1 for a top line,
		   // second-row cells border 2 for a bottom line.
		   zagtable1.setOffset(14);
		   zagtable1.setDefaultCellBorder(2);	   	    
	   	   Cell cellz=null;
		   cellz = new Cell(new Phrase("Ulazni", cour08b));
		   cellz.setHorizontalAlignment(1);
		   cellz.setBorder(1);
		   zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("Opis", cour08b));
	       cellz.setHorizontalAlignment(1);
	       cellz.setBorder(1);
	       zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("Datum fakt.", cour08b));
		   cellz.setHorizontalAlignment(1);
		   cellz.setBorder(1);
		   zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("\u0160ifra", cour08b));
		   cellz.setHorizontalAlignment(1);
		   cellz.setBorder(1);
		   zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("Naziv partnera", cour08b));
		   cellz.setHorizontalAlignment(1);
		   cellz.setBorder(1);
		   zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("OIB", cour08b));
		   cellz.setHorizontalAlignment(1);
		   cellz.setBorder(1);
		   zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("Neoporezivo", cour08b));
		   cellz.setHorizontalAlignment(2);
		   cellz.setBorder(1);
		   zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("Osn.10/13%+5%", cour08b));
		   cellz.setHorizontalAlignment(2);
		   cellz.setBorder(1);
		   zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("Osn.23%", cour08b));
		   cellz.setHorizontalAlignment(2);
		   cellz.setBorder(1);
		   zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("Ra\u010dun", cour08b));
	       cellz.setHorizontalAlignment(2);
	       cellz.setBorder(1);
	       zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("Uku.Por.", cour08b));
	       cellz.setHorizontalAlignment(2);
	       cellz.setBorder(1);
	       zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("NeOdb.10/13%+5%", cour08b));
	       cellz.setHorizontalAlignment(2);
	       cellz.setBorder(1);
	       zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("NeOdb.22%", cour08b));
	       cellz.setHorizontalAlignment(2);
	       cellz.setBorder(1);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("NeOdb.23%", cour08b));
	       cellz.setHorizontalAlignment(2);
	       cellz.setBorder(1);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("NeOdb.25%", cour08b));
	       cellz.setHorizontalAlignment(2);
	       cellz.setBorder(1);
	       zagtable1.addCell(cellz);
		       
		   cellz = new Cell(new Phrase("Tip R.", cour08b));
	       cellz.setHorizontalAlignment(2);
	       cellz.setBorder(1);
	       zagtable1.addCell(cellz);
		   
		   // The second row has no rowspan cells, so it needs all 16 cells; blanks stand under
		   // columns that show a value only in the first row.
		   cellz = new Cell(new Phrase("", cour08b));
	       cellz.setHorizontalAlignment(1);
	       cellz.setBorder(2);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("", cour08b));
	       cellz.setHorizontalAlignment(1);
	       cellz.setBorder(2);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("Datum upl.", cour08b));
	       cellz.setHorizontalAlignment(1);
	       cellz.setBorder(2);
	       zagtable1.addCell(cellz);
	       
	       cellz = new Cell(new Phrase("", cour08b));
	       cellz.setHorizontalAlignment(1);
	       cellz.setBorder(2);
	       zagtable1.addCell(cellz);
	    
	       cellz = new Cell(new Phrase("", cour08b));
	       cellz.setHorizontalAlignment(1);
	       cellz.setBorder(2);
	       zagtable1.addCell(cellz);
		   
	       cellz = new Cell(new Phrase("", cour08b));
	       cellz.setHorizontalAlignment(1);
	       cellz.setBorder(2);
	       zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("Osnov.0%", cour08b));
		   cellz.setHorizontalAlignment(1);
		   cellz.setBorder(2);
		   zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("Osnov.22%", cour08b));
		   cellz.setHorizontalAlignment(2);
		   cellz.setBorder(2);
		   zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("Osnov.25%", cour08b));
		   cellz.setHorizontalAlignment(2);
		   cellz.setBorder(2);
		   zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("", cour08b));
		   cellz.setHorizontalAlignment(2);
		   cellz.setBorder(2);
		   zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase("", cour08b));
		   cellz.setHorizontalAlignment(2);
		   cellz.setBorder(2);
		   zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("Odb.se10/13%+5%", cour08b));
		   cellz.setHorizontalAlignment(2);
		   cellz.setBorder(2);
		   zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("Odb.se22%", cour08b));
		   cellz.setHorizontalAlignment(2);
		   cellz.setBorder(2);
		   zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("Odb.se23%", cour08b));
		   cellz.setHorizontalAlignment(2);
		   cellz.setBorder(2);
		   zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("Odb.se25%", cour08b));
		   cellz.setHorizontalAlignment(2);
		   cellz.setBorder(2);
		   zagtable1.addCell(cellz);
		   
		   cellz = new Cell(new Phrase("", cour08b));
		   cellz.setHorizontalAlignment(2);
		   cellz.setBorder(2);
		   zagtable1.addCell(cellz);
		
		   document.add(zagtable1);
  	  
	    }
	  catch (Exception e) {
	  	 	e.printStackTrace();
	    }
	  

 }
 
 /**
  * Decides whether a type-2 invoice is printed, from the payments linked to it through w_veza. It
  * also sets w_datupl for display. It returns false when the query returns no row or the latest
  * payment falls after the end date, and keeps true otherwise, including after an SQL error that
  * is only printed.
  */
 protected boolean procitaj_uplate() {
		PreparedStatement st = null;
		ResultSet rs = null;
		boolean result=true;
		Date datupl=null; 
	 
		try 
		{
	       // Only column 1, the latest payment date, is read; the sum is selected but not used.
	       String sqlstr="select max(datupl)   ,        sum(placeno)      from tufup             where poduzece  = ? and "+
	       				     "       godina    = ? and "+
	                         "       oj        = ? and "+
	                         "       veza      = ?";
		   st = con.prepareStatement(sqlstr); 
		   st.setInt(1, Fun.Str2Int(w_poduzece));
		   st.setInt(2, Fun.Str2Int(w_godina));
		   st.setInt(3, Fun.Str2Int(w_trgovina));
		   st.setInt(4, w_veza);
	       try 
	       {
		   		rs = st.executeQuery(); 
		    	if (rs.next()){
			   		datupl=Fun.myGetDate(rs,1);
		    	 	String wdata1="";
		    	    try {
			    	 	// The same date is formatted twice: for display and as yyyyMMdd for the
			    	 	// text comparison below.
			    	 	w_datupl=Fun.FormatDate(datupl,stdateFormat);
			    	 	wdata1= Fun.FormatDate(datupl, "yyyyMMdd");
					}catch (Exception e) {
						w_datupl="";
						// Eight spaces sort before any digit string, so when formatting fails the
						// comparison below keeps the invoice printable.
						wdata1="        ";
					}
				 	
				 	// Rebuilds the end date as yyyyMMdd by position, assuming a two-digit day at 0
				 	// to 1, month at 3 to 4 and year from 6, as in dd/MM/yyyy or dd.MM.yyyy.
				 	String wdata2=wdatumdo.substring(6)+wdatumdo.substring(3,5)+wdatumdo.substring(0,2);
				 	// Only a payment strictly after the end date excludes the invoice; one made on
				 	// the end date is still printed.
				 	if (wdata1.compareTo(wdata2)>0) {
				 		//  uplaćeno nakon datuma do
				 		result=false;
				 		 	
				 	}  	
		    	}else{
					result=false;
				}
		    	
	        }	     
        	catch (SQLException ex) {
		    	System.out.println(ex.getErrorCode());
		    	System.out.println(ex.getMessage());
		        System.out.println(ex.getSQLState());
		    }
        }    
        catch (Exception e) { }
        finally
        {
		    // Either handle may still be null when an earlier step failed; the empty catches cover
		    // that.
		    try { rs.close(); } catch (Exception e) { } 
            try { st.close(); } catch (Exception e) { } 
        }
        return result;
}
 /**
  * Writes one tpdvsta row from the R_ totals, so it must run after Report0's invoice loop. An
  * existing row with the same company, unit, dates and run number is updated under its own redbr;
  * otherwise a new redbr is drawn from the tbroj counter and a row is inserted. Any failure is
  * rethrown as BMException with the original message.
  */
 public void AzurirajPdvObrazac(String poduzece, String oj, int broobr, String d_od, String d_do) throws
 												BMException{
	 
		try { 
		  	int redbr=0;
		  	String sql = "select * from tpdvsta "+
		                 "  where poduzece  =  ?" +
		                 "   and oj        =  ?" +
		                 "   and datumod   = ?" +
		                 "   and datumdo   = ?" +
		                 "   and broobrli  =  ?";
		  	PreparedStatement stmt_read = con.prepareStatement(sql);
		  	stmt_read.setInt(1, Fun.Str2Int(poduzece));
		  	stmt_read.setInt(2, Fun.Str2Int(oj));
		  	stmt_read.setDate(3, Fun.myTo_Date(d_od));
		  	stmt_read.setDate(4, Fun.myTo_Date(d_do));
		  	stmt_read.setInt(5, broobr);
		  	ResultSet rs;rs = stmt_read.executeQuery();
		   
		  	PreparedStatement stmt = null;
		  	// Comment text holding the current date and time, finished below with "update." or
		  	// "insert.".
		  	String komentar = "Dana " + Fun.FormatDate(new Date(), "dd.MM.yyyy")+ " u " + 
		                      Fun.FormatDate(new Date() , "HH:mm:ss") + " napravljen ";
		
		  	if (rs.next()){
		      	// The existing row's redbr is reused as part of the update's WHERE key.
		      	redbr = Fun.myGetInt(rs, "redbr");  
		
		      	komentar = komentar + "update.";	
		    	// The update lists its 45 SET values and 5 key values in the same order as the
		    	// insert's columns, so one set of bindings below serves both statements.
		    	stmt = con.prepareStatement("update tpdvsta set "+
		    	  	"  komentar = ?, " + 
		        	"  p0       = ?, " +
		    	  	"  p1       = ?, " +
		    	  	"  p11      = ?, " +
		    	  	"  p12      = ?, " +
		    	  	"  p121     = ?, " +
		    	  	"  p122     = ?, " +
		    	  	"  p13      = ?, " +
		    	  	"  p21      = ?, " +
		    	  	"  p22      = ?, " +
		    	  	"  p211     = ?, " +
		    	  	"  p212     = ?, " +
		    	  	"  p221     = ?, " +
		    	  	"  p222     = ?, " +
		    	  	"  p231     = ?, " +
		    	  	"  p232     = ?, " +
		    	  	"  p241     = ?, " +
		    	  	"  p242     = ?, " +
		    	  	"  p251     = ?, " +
		    	  	"  p252     = ?, " +
		    	  	"  p31      = ?, " +
		    	  	"  p32      = ?, " +
		    	  	"  p311     = ?, " +
		    	  	"  p312     = ?, " +
		    	  	"  p321     = ?, " +
		    	  	"  p322     = ?, " +
		    	  	"  p331     = ?, " +
		    	  	"  p332     = ?, " +
		    	  	"  p342     = ?, " +
		    	  	"  p4       = ?, " +
		    	  	"  p5       = ?, " +
		    	  	"  p6       = ?, " +
		    	  	"  p123     = ?, " +
		    	  	"  p351     = ?, " +
		    	  	"  p352     = ?, " +
		    	  	"  p341     = ?, " +
		    	  	"  p362     = ?, " +
		    	  	"  broobrli = ?, " +
		    	  	"  p221_23  = ?, " +
		    	  	"  p222_23  = ?, " +
		    	  	"  p321_23  = ?, " +
		    	  	"  p322_23  = ?, " +
		    	  	"  p351_23  = ?, " +
		    	  	"  p352_23  = ?, " +
		        	"  p124     = ?  " +
		    	  	"  where        poduzece = ? " +
		    	  	"   and datumod  = ? " +
		    	  	"   and datumdo  = ? " +
		    	  	"   and redbr    = ? " +
		    	  	"   and oj       = ? ");
		    	  
		  	}else {
		  		// Takes the current counter value as this row's number and stores the next one:
		  		// counter 57 gives redbr 57 and leaves 58.
		  		redbr = this.citaj_broj_pdva();
		    	update_broj_pdva(redbr + 1);
		    	
		    	komentar = komentar + "insert.";
		    	
		    	// Fifty placeholders: 45 form fields followed by the five key columns.
		    	stmt = con.prepareStatement("insert into tpdvsta (  komentar, "+ 
		        	"  p0, "+
		        	"  p1,       p11,      p12,      p121, "+
		        	"  p122,     p13 ,     p21 ,     p22 , "+
		        	"  p211,     p212,     p221,     p222, "+
		        	"  p231,     p232,     p241,     p242, "+
		        	"  p251,     p252,     p31 ,     p32 , "+
		        	"  p311,     p312,     p321,     p322, "+
		        	"  p331,     p332,     p342,     p4      , "+
		        	"  p5,       p6      , p123    , p351    , "+
		        	"  p352    , p341     ,p362     ,broobrli , "+
		        	"  p221_23 ,  p222_23 ,  p321_23  ,  p322_23  ,  p351_23  ,  p352_23  ,  p124,      "+
		        	"  poduzece ,   datumod ,   datumdo ,   redbr ,      oj      ) values "+
		        	"  ( " +
		    		"    ?,?,?,?,?,?,"+
		    		"    ?,?,?,?,?,?,?,?,"+  // 8
		        	"    ?,?,?,?,?,?,?,?,"+  // 8
		        	"    ?,?,?,?,?,?,?,?,"+  // 8
		    		"    ?,?,?,?,?,?,?,?,"+  // 8
		    		"    ?,?,?,?,?,?,?,?,?,?,?,?" +
		        	")");
		  	}
		
		    // Slot 1 is the comment and slots 2 to 20, p0 to p252, are always written as 0.
		    Fun.safeSetString(stmt, 1, komentar, 250);		  stmt.setDouble(2,       0);
		   	stmt.setDouble(3,       0);		        stmt.setDouble(4,       0);
		   	stmt.setDouble(5,       0);		        stmt.setDouble(6,       0);
		   	stmt.setDouble(7,       0);		        stmt.setDouble(8,       0);
		   	stmt.setDouble(9,       0);				stmt.setDouble(10,      0);
		   	stmt.setDouble(11,      0);				stmt.setDouble(12,      0);
			stmt.setDouble(13,      0);				stmt.setDouble(14,      0);
		   	stmt.setDouble(15,      0);				stmt.setDouble(16,      0);
			stmt.setDouble(17,      0);				stmt.setDouble(18,      0);
		   	stmt.setDouble(19,      0);				stmt.setDouble(20,      0);
		   	// p31 adds the bases of kinds 1 to 3 over all five rates, leaving out the kind-4
		   	// corrections, while p32 adds the tax of kinds 1 to 4.
		   	stmt.setDouble(21,      R_osnovica[1]+R_osnovica[2]+R_osnovica[3]+R_osnovica5[1]+R_osnovica5[2]+R_osnovica5[3]+R_osnovica10[1]+R_osnovica10[2]+R_osnovica10[3]+R_osnovica23[1]+R_osnovica23[2]+R_osnovica23[3]+R_osnovica25[1]+R_osnovica25[2]+R_osnovica25[3]);
		   	stmt.setDouble(22,      R_porez[1]+R_porez5[1]+R_porez10[1]+R_porez23[1]+R_porez25[1]+
		   							R_porez[2]+R_porez5[2]+R_porez10[2]+R_porez23[2]+R_porez25[2]+
		   							R_porez[3]+R_porez5[3]+R_porez10[3]+R_porez23[3]+R_porez25[3]+
		   							R_porez[4]+R_porez5[4]+R_porez10[4]+R_porez23[4]+R_porez25[4]);
		   	// p311 and p312 hold kind-1 5% plus 10/13% base and tax; p321 and p322 hold kind-1 22%
		   	// plus 23%.
		   	stmt.setDouble(23,      R_osnovica5[1]+R_osnovica10[1]);				stmt.setDouble(24,      R_porez5[1]+R_porez10[1]);
		   	stmt.setDouble(25,      R_osnovica[1]+R_osnovica23[1]);				stmt.setDouble(26,      R_porez[1]+R_porez23[1]);
		   	// p331 and p332 hold kind-2 base and tax over all rates.
		   	stmt.setDouble(27,      R_osnovica[2]+R_osnovica5[2]+R_osnovica10[2]+R_osnovica23[2]+R_osnovica25[2]);				stmt.setDouble(28,      R_porez[2]+R_porez5[2]+R_porez10[2]+R_porez23[2]+R_porez25[2]);
		   	// p342 is kind-3 5% plus 10/13% tax; p4 is the negated tax of kinds 1 to 4, so a total
		   	// tax of 250 is written as -250.
		   	stmt.setDouble(29,      R_porez5[3]+R_porez10[3]);				        stmt.setDouble(30,      -(R_porez[1]+R_porez5[1]+R_porez10[1]+R_porez23[1]+R_porez25[1]+
					   	   								R_porez[2]+R_porez5[2]+R_porez10[2]+R_porez23[2]+R_porez25[2]+
					   	   								R_porez[3]+R_porez5[3]+R_porez10[3]+R_porez23[3]+R_porez25[3]+
					   	   								R_porez[4]+R_porez5[4]+R_porez10[4]+R_porez23[4]+R_porez25[4]));
			// p5 is 0 and p6 repeats the negated total written to p4.
			stmt.setDouble(31,      0);				                stmt.setDouble(32,      -(R_porez[1]+R_porez5[1]+R_porez10[1]+R_porez23[1]+R_porez25[1]+R_porez[2]+R_porez5[2]+R_porez10[2]+R_porez23[2]+R_porez25[2]+R_porez[3]+R_porez5[3]+R_porez10[3]+R_porez23[3]+R_porez25[3]+R_porez[4]+R_porez5[4]+R_porez10[4]+R_porez23[4]+R_porez25[4]));
			// p123 is 0; p351 and p352 hold kind-3 22% plus 23% base and tax.
			stmt.setDouble(33,      0);				                stmt.setDouble(34,      R_osnovica[3]+R_osnovica23[3]);				        
			stmt.setDouble(35,      R_porez[3]+R_porez23[3]);				 		
			// p341 is kind-3 5% plus 10/13% base; p362 is the kind-4 tax over all rates.
			stmt.setDouble(36,      R_osnovica5[3]+R_osnovica10[3]);				
			stmt.setDouble(37,      R_porez[4]+R_porez5[4]+R_porez10[4]+R_porez23[4]+R_porez25[4]);  		
			// The run number goes into broobrli, the same value the lookup above matched on.
			stmt.setInt(38,         broobr);							
			// p221_23 and p222_23 are 0; p321_23, p322_23, p351_23 and p352_23 receive the 25%
			// base and tax of kinds 1 and 3.
			stmt.setDouble(39,      0);				stmt.setDouble(40,      0);
			stmt.setDouble(41,      R_osnovica25[1]);				stmt.setDouble(42,      R_porez25[1]);
			stmt.setDouble(43,      R_osnovica25[3]);				stmt.setDouble(44,      R_porez25[3]);
			stmt.setDouble(45,      0); // p124
	        // Slots 46 to 50 are the key: the WHERE clause of the update or the last five columns
	        // of the insert.
	        stmt.setInt(46,         Fun.Str2Int(w_poduzece));			stmt.setDate(47,       Fun.myTo_Date(d_od));
	        stmt.setDate(48,        Fun.myTo_Date(d_do));				stmt.setInt(49,        redbr);
	        stmt.setInt(50,          Fun.Str2Int(oj));
	        stmt.executeUpdate();
	    	stmt.close();
		} catch  (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    throw new BMException(sqle.getMessage());
		}
	}

	private int citaj_broj_pdva() throws BMException {
	    // Reads the current counter for document code 400 in the request's company and year.
	    int redbr=0;
	
	    try { 
	     	String sql = "select broj " +
	       		       	 "   from tbroj        "+
	       		       	 "  where poduzece  = ? "+
	       		       	 "   and godina    = ? "+
	       		       	 "   and sifdok    = 400 ";
	     	                             	
	     	PreparedStatement stmt_read = con.prepareStatement(sql);
	     	stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
	     	stmt_read.setInt(2, Fun.Str2Int(w_godina));
	     	ResultSet rs =  stmt_read.executeQuery();
		     if (!rs.next()){
		     	rs.close();
		     	stmt_read.close(); 
		     	// With no counter row there is no number to give the new form, so the run stops;
		     	// the catch below rethrows the message as a new BMException.
		     	throw new BMException("Fale brojevi dokumenta 400 !!!! - fatal error !");             
		     } 
		     redbr = rs.getInt("broj");
		     rs.close();
		     stmt_read.close();
		     
		 }catch  (Exception sqle) {
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());
		     throw new BMException(sqle.getMessage());
		 }
		 return redbr;
	}
	
	/**
	 * Stores a new counter value for document code 400 in this company and year; the number of
	 * rows changed is not checked.
	 */
	private void update_broj_pdva(int novi) throws BMException{
	 
	  try {
	 	 PreparedStatement stmt = con.prepareStatement("update tbroj "+
	             			"        set broj = ? "+ 
	             			"     where poduzece  = ? "+
	             			"   and godina    = ? "+
	             			"   and sifdok    =  400 ");
	 	 		
	 	 stmt.setInt(1,novi);
	 	 stmt.setInt(2, Fun.Str2Int(w_poduzece));
	 	 stmt.setInt(3, Fun.Str2Int(w_godina));
		 stmt.executeUpdate();
		 
		}catch  (Exception sqle) {
		 	 sqle.printStackTrace();
		 	 System.out.println(sqle.getMessage());
		 	 throw new BMException(sqle.getMessage());
		}
	}
	/**
	 * Čita naziv oj-a
	 * 
	 * @param poduzece
	 * @param oj
	 * @exception  BMException
	 * @return String nazoj
	 */       		         	
	
	public String citaj_oj(String poduzece, String oj) throws BMException {
	    // Reads the unit's name at organisation level 10; a read error on the column puts the
	    // exception message in place of the name.
	    String nazoj="";
	    
	    try{
	    	String sql = "select nazorgj  from torgjed  where poduzece = ? " +
	           			 " and   nivoorg  = 10 "+
	           			 " and   siforgj  = ?";
	        
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setInt(1, Fun.Str2Int(poduzece));
	        stmt_read.setInt(2, Fun.Str2Int(oj));
	        ResultSet rs =  stmt_read.executeQuery();
	       
	        if (rs.next()){
	        	try {
	        		nazoj=Fun.myGetString(rs, "nazorgj");	
	            }catch (Exception sqle) 
	        	{
	                nazoj=sqle.getMessage();
	            }
	        }else{
	        	// When the unit is missing, a fixed text passed through Fun.Convert is returned
	        	// instead of throwing, and it can appear in the title.
	        	nazoj = Fun.Convert("Nije na{ao Oj");
	        }
	        rs.close();
	        stmt_read.close( );
	        
	     }catch  (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        throw new BMException(sqle.getMessage());
	    }
	    return nazoj;
	}
	  
	/**
	 * Replaces the logo settings with the tlogo row for this company and unit when one exists. All
	 * four size and position values equal to "0" raise BMException, which is rethrown with the
	 * same message. Any other exception is only printed, and fields set before it keep their
	 * database values.
	 */
	private   boolean citaj_logo() throws BMException{
		 
		 try{
		    String sql = "select *    from tlogo  where poduzece = ? "+
		   								" and   oj       = ?";
		 	PreparedStatement stmt_read = con.prepareStatement(sql);
		 	stmt_read.setInt(1, Fun.Str2Int(w_poduzece.trim()));
		 	stmt_read.setInt(2, Fun.Str2Int(w_trgovina.trim()));
		    ResultSet rs =  stmt_read.executeQuery();
		    if (rs.next()) {
		 		// The database stores a short file name; the logo is loaded from the relative
		 		// resources folder.
		 		logoFile="resources/"+rs.getString("fileshort").trim();
		 		logoX=rs.getString("logoxs").trim();
				logoY=rs.getString("logoys").trim();
				logoposX=rs.getString("logoposxs").trim();
				logoposY=rs.getString("logoposys").trim();
			
				logoOfset=rs.getString("logoofsets").trim();
			
				// Only the exact text "0" counts after trimming, so a value such as "0.0" passes
				// the check.
				if (logoX.compareTo("0")==0 && logoY.compareTo("0")==0 && 
						logoposX.compareTo("0")==0 && logoposY.compareTo("0")==0){
			 		throw new BMException("Treba unijeti poziciju za mali logo");
		        }
		 		
		 	}
			rs.close();
			stmt_read.close( );
		      
		}catch (BMException e) {
		      	throw new BMException("Treba unijeti poziciju za mali logo");
    	}catch  (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    
     	}
		// The only normal exit returns true, and main does not read the result.
		return true;
	}
	
}

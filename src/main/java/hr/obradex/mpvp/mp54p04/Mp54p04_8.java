/*
 * Builds a landscape A4 PDF journal of wholesale invoice lines per article, with purchase value,
 * margin, wholesale amount, tax, discount and margin percentage for each line, followed by a
 * totals row. main reads settings through IniXml and opens the document and writer, then hands
 * control to Report0. Report0 opens the JDBC connection, runs one filtered join query and adds a
 * one-row table for each result row. When a row does not fit, PageHead and PageHead1 repeat the
 * headings on a new page. The static document and writer are shared by every method, and
 * MyPageEvents stamps a "page n / total" footer whose total is filled in when the document closes.
 */
package hr.obradex.mpvp.mp54p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.mpvp.mp54p03.FunMp54;
import hr.obradex.mpvp.mp54p03.Kalk_54;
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
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Holds the run's settings, database connection and filter values in public fields. main is an
 * instance method, not static, so a caller must create an instance first and pass it an argument
 * array of at least 21 elements, whose indexes Report0 and PageHead read directly.
 */
public class Mp54p04_8 
{

  
  /**
   * Static, so every instance of this class writes into the same document and writer. PageHead,
   * PageHead1 and Report0 all add their tables to it.
   */
  static Document 		document=null;
  static PdfWriter 	writer;
  public  String		databaseDirectory="";
  public  String		sNameOfPdf="";
  public  String		acrobatpath="";
  public  String		pdfDirectory="";

  public  String		dbDriver="";
  public  String		dbUrl="";
  public  String		dbUser="";
  public  String		dbPassword="";
  public  String		logoFile="", logoX="", logoY="", logoposX="", logoposY="";
  public  String		logoposXr="", logoposYr="", logoOfset="";
  public  String		fontpath="";  
  public  String		potpisfontpath="";  
  
  /**
   * Parsed from the logoOfset setting in main; no other method here reads it.
   */
  public  float			F_logoOfset=0;			 
  public 	Connection con;

	/**
	 * Used as the prefix of the temporary PDF file name and as part of the fallback name when that
	 * file cannot be created.
	 */
	public 	String naziv_liste="Dnevnik_faktura_sa_marzom_";
  
  
	public String     w_poduzece = "0";
	public String     w_nivo = "0";
	public String     w_skladiste = "0";
	public String     w_trgovina = "0";
	public String     w_godina = "0";
	public String     w_status = "0";
	public String     w_operater = "0";
	public int        w_artod = 0;
	public int        w_artdo = 0;
	public int        w_porezod = 0;
	public int        w_porezdo = 0;
	public int        w_rogrod = 0;
	public int        w_rogrdo = 0;
	public String     w_orderby = "";
	public int        w_sifart = 0;
	public String     w_nazart = "";
	public String     w_jmjere = "";
	public int        w_sifrogr = 0;
	public String     w_ambalaza = "";
	public int        w_sifpor = 0;
	public int        w_artikal = 0 ;
	
	public String    w_nazskla = "";
	public String    w_naztrg = "";
	public String    w_nazprom = "";
	
	public int wbrojac=0;
	public int ppppp=0;
	public int i=0;
	public double pom_calc=0;
	public double w_suma = 0;
	
	// ako je w_kljuc001_char_sifra = 1 onda je char_sifra aktivna
	public int w_kljuc001_char_sifra = 0;
	// 1 kada je skladiste isto kao trgovina, inace 0
	int w_vpmp=0;
	

  /**
   * Runs the whole report in a fixed order: load settings, choose the output file, set w_vpmp,
   * open the document, fill it in Report0, close it, close the connection and pass the file path
   * to Fun.run. args[0] to args[6] are copied before anything else, so an array shorter than 7
   * throws here, outside every catch.
   */
  public void  main(String args[]) 
  {  
			w_poduzece   = args[0];
			w_nivo       = args [1];
			w_skladiste  = args [2];
			w_trgovina   = args [3];
			w_godina     = args [4];
			w_status     = args [5];
			w_operater   = args [6];


		// A failed settings load is only printed; the lookups below then run against whatever
		// IniXml.opcije holds and fall back to "N/A".
		try {            IniXml.IniXml();        } 	catch(Exception ep)		{  ep.printStackTrace(); }

		databaseDirectory = (String)IniXml.opcije.get        	("databaseDirectory",	"N/A");
		pdfDirectory      = (String)IniXml.opcije.get          	("pdfDirectory",			"N/A");
		acrobatpath       = (String)IniXml.opcije.get          	("acrobatpath",				"N/A");
		
		dbDriver          = (String)IniXml.opcije.get            ("dbDriver",		"N/A");
		dbUrl          		= (String)IniXml.opcije.get            ("dbUrl",			"N/A");
		dbUser      			= (String)IniXml.opcije.get            ("dbUser",		"N/A");
		dbPassword        = (String)IniXml.opcije.get            ("dbPassword",	"N/A");

		fontpath          = (String)IniXml.opcije.get            ("fontpath",		"N/A");		
		potpisfontpath          = (String)IniXml.opcije.get            ("potpisfontpath",		"N/A");		
		
		// Fallback name, kept only if the temporary file below cannot be created; for example,
		// pdfDirectory "out/" gives "out/Dnevnik_faktura_sa_marzom_.pdf".
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
		File pdffile3 = new File(pdfDirectory);		
		File pdffile1=new File(naziv_liste);		
		try  
		{
		 // createTempFile adds a generated unique part between prefix and suffix, so repeated runs
		 // do not overwrite each other's output. The canonical path then replaces the fallback
		 // name.
		 pdffile1=File.createTempFile(naziv_liste,".pdf",pdffile3);
   	 sNameOfPdf=pdffile1.getCanonicalPath();
		} 
	    catch (Exception sqle) 
	    {
	  			sqle.printStackTrace();
	  			System.out.println(sqle.getMessage());
	    }


		logoFile          = (String)IniXml.opcije.get            ("logoFile", "N/A");
		logoX             = (String)IniXml.opcije.get            ("logoX", "N/A");
		logoY             = (String)IniXml.opcije.get            ("logoY", "N/A");
		logoposX          = (String)IniXml.opcije.get            ("logoposX", "N/A");
		logoposY          = (String)IniXml.opcije.get            ("logoposY", "N/A");
		logoposXr         = (String)IniXml.opcije.get            ("logoposXr", "N/A");
		logoposYr         = (String)IniXml.opcije.get            ("logoposYr", "N/A");
		logoOfset         = (String)IniXml.opcije.get            ("logoOfset", "N/A");
		// Only the offset is converted to a number; the other logo settings stay as read strings.
		F_logoOfset=Float.parseFloat(logoOfset);

		

		w_vpmp = 0;
	    try 
	      {
	    	// Any failure in this lookup or in the integer parse leaves w_vpmp at 0. Either way,
	    	// the comparison below sets the final value.
	    	w_vpmp = Integer.parseInt(Fun.GetCheck( con, w_poduzece, "Mp41p01_1", "VPMP."+w_skladiste).trim());
	      } 
	      catch (Exception ep) 
	      {
	    	  w_vpmp = 0;
	      }
	      // Both codes are trimmed before comparing, so " 12" and "12" count as equal and give 1;
	      // any difference gives 0. This flag later picks the margin lookup in Report0 and the
	      // heading texts.
	      if ( w_skladiste.trim().compareTo( w_trgovina.trim()) != 0 )
	    	  w_vpmp = 0;
	      else 
	    	  w_vpmp = 1;
	      

		try 
		{
			// PageSize.A4.rotate() gives landscape, 842 points wide. The footer coordinates in
			// MyPageEvents are placed against this width. The four numbers are the left, right,
			// top and bottom margins in points.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25 ); 
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	        // The page-event handler must be registered before document.open(), because its
	        // onOpenDocument prepares the footer font and template.
	        MyPageEvents events = new MyPageEvents();
	        writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp54p04_8");
			document.addSubject("Dnevnik faktura sa marzom Vp");
			document.open();

			// All content is added inside Report0. Its own catch prints any failure, so the
			// document is still closed and handed on even after an error.
			Report0 (args);
			
			// Closing writes the PDF to disk and triggers onCloseDocument, which fills in the
			// total page count. This must happen before Fun.run receives the file.
			document.close();
			try 
		    {
		  			con.close();
		    } 
		    catch (Exception sqle) 
		    {
		  			sqle.printStackTrace();
		  			System.out.println(sqle.getMessage());
		    }
			// The path is wrapped in a one-element array because Fun.run takes a String array.
			String[] ppp={sNameOfPdf};
			hr.obradex.util.Fun.run(ppp);
		} 
		catch (Exception e) 
		{
		 e.printStackTrace();
		}
	 }
    
 
	 /**
	  * Produces the report body. It parses filters from args, opens con, builds and binds the
	  * query, and adds one table row for each result row, keeping running totals. It ends with a
	  * totals row. Any exception, including a short args array or a malformed date, is printed and
	  * stops the body at that point.
	  */
	 private void Report0( String[] args)
	 {
	     ///// POCETAK   
	    	try 
	    	{
	  	    	// The same values main already copied are assigned again, so Report0 does not
	  	    	// depend on main having set them.
	  	    	w_poduzece   = args[0];
	  	    	w_nivo       = args [1];
	  	    	w_skladiste  = args [2];
	  	    	w_trgovina   = args [3];
	  	    	w_godina     = args [4];
	  	    	w_status     = args [5];
	  	    	w_operater   = args [6];

		     // oznake
		     String wdatumod = args[ 7];
		     // The dates are parsed further below. They are read by position as dd?mm?yyyy, with
		     // any single separator character at index 2 and 5.
		     String wdatumdo = args[ 8];
		     
		     // These two values bound t1.sifskla through query parameters 2 and 3. The same values
		     // are shown in the heading as the warehouse or store range.
		     String wsifsklaod = args[ 9];
		     String wsifsklado = args[10];

		     // These two values bound t2.sifprom through query parameters 7 and 8.
		     String wsifpromod = args[13];
		     String wsifpromdo = args[14];

		     String w_where = "";
		     // A positive partner code in args[12] narrows rows to that partner. Zero or a
		     // negative number leaves all partners in. A non-numeric value throws and ends Report0
		     // before any row is written.
		     if  (Integer.parseInt(args[12]) > 0 )
		     {
		     	w_where= " and t2.sifpart = "+args[12]+" ";
		     }
		     int w_vlasnik = 0;
		     
		     if ( w_vlasnik == 1 )
		     {
		    	 if  (Integer.parseInt(args[12]) > 0 )
		    	 {
		    		 w_where= " and t2.vlapart = "+args[12]+" ";
		    	 }
		     } 

		     // An empty or blank args[17] means no operator filter. Otherwise a placeholder is
		     // appended, and it becomes parameter 13, because it is the only placeholder added
		     // after the twelve fixed ones.
		     boolean w_po_operateru = args[17].trim().compareTo("") != 0;
		     if( w_po_operateru )
		     {
			   	  w_where = w_where + " and TRIM(t2.KOR_IME)  = ?";
		     }

		     try
		     {
		    	 // The article filter is added only when args[18] parses to a non-zero integer. A
		    	 // blank or non-numeric value lands in the empty catch and is ignored.
		    	 if( Integer.parseInt(args[18].trim()) != 0 )
		    	 {
			   	  w_where = w_where + " and t1.sifart  = "+args[18].trim();
		    	 }
		     } 
		     catch(Exception e){}
		     
		     // These two values bound t2.brojfak through parameters 11 and 12. They are compared
		     // as strings.
		     String w_racunod = args[19];
		     String w_racundo = args[20];
		     
		     
		     double wiznosod = 0.00d;
		     double wiznosdo = 0.00d;
		     
		     // Both values start at 0, and a parse failure keeps 0. They are bound as the range
		     // for t1.kolizl through parameters 9 and 10, so left at 0 they admit only a quantity
		     // of 0, which the kolizl <> 0 condition then excludes.
		     try { wiznosod= MyDouble.parseDouble(args[15]);} catch(Exception e){}
		     try { wiznosdo= MyDouble.parseDouble(args[16]);} catch(Exception e){}
		     

					 String ddd = wdatumod;
					 String dday	=ddd.substring(0,2);
					 String dmonth	=ddd.substring(3,5);
					 String dyear	=ddd.substring(6);
					 // GregorianCalendar months are zero-based, hence the minus one: a month text
					 // of "09" becomes 8. Time of day is left at midnight, so the date range
					 // covers whole days through the inclusive BETWEEN.
					 GregorianCalendar gc = new GregorianCalendar (Integer.parseInt(dyear) ,Integer.parseInt(dmonth)-1 ,Integer.parseInt (dday) );
					 Date w_datumod = new Date();
					 w_datumod.setTime(gc.getTimeInMillis());
					 
					 ddd =wdatumdo;
					 dday =ddd.substring(0,2);
					 dmonth=ddd.substring(3,5);
					 dyear=ddd.substring(6);
					 gc = new GregorianCalendar (Integer.parseInt(dyear) ,Integer.parseInt(dmonth)-1 ,Integer.parseInt (dday) );
					 Date w_datumdo = new Date();
					 w_datumdo.setTime(gc.getTimeInMillis());

	           //spajanje data source-a 
	           try 
	           {
	      	   // load database driver
	   	     String databaseDriverName = dbDriver;
	           // The driver class named in the settings is loaded and then a connection is
	           // requested. A failure is only printed, which leaves con unset for the query below.
	           Class.forName(databaseDriverName).newInstance();

	           // get connection to database
	           con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
	           } 
	           catch(Exception sqle) 
	           {
	  			sqle.printStackTrace();
	  			System.out.println(sqle.getMessage());
	           }
	           
	           try
	           {
	        	   // A missing setting or a non-numeric value turns the flag off, so the numeric
	        	   // article code is shown.
	        	   w_kljuc001_char_sifra = Integer.parseInt( Fun.GetCheck( con, w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim() );
	           }
	           catch ( Exception ep )
	           {
	     	       w_kljuc001_char_sifra = 0;
	           }
	           
	           // The third argument embeds the font in the PDF. Cp1250 lets the Croatian letters
	           // in data and headings be encoded.
	           BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

	           Font cour10 	  = new Font(wtimes, 10, Font.NORMAL); 
	  
	           /// CETVRTI DIO - citanje podataka

	           String strsql = "select t1.sifskla  , "+
	                           "       t2.datfak as datizl   , "+
	                           "       t2.brojfak as brojizd  , "+
	                           "       t2.tipizda  , "+	                           	                           
	                           "       t1.sifpart  , "+
	                           "       t3.nazpart1 , "+
	                           "\t\tt1.sifart   , "+
	                           "       t4.sifartc  , "+
	                           "\t\tt1.kolizl   , "+
	                           "       t1.vpcije   , "+	                         	                           	                           
	                           "       t1.vpmarz   , "+	                         	                           	                           
	                           "       t1.vporez1  , "+
	                           "       t1.vporez2  , "+
	                           "       t1.vporez3  , "+
	                           "       t1.stopapos , "+
	                           "       t1.vrabat   , "+                           
	                           "\t\tt4.nazart       "+
	                           "from tizdsta_vp t1, tizdgla_vp t2, tpartner t3, tartikli t4 where "+
	                           "" +
	                           "t1.poduzece  = ? and "+
	                           "       t1.sifskla   between ? and ? and "+	                           
	                           ""+
	                           "       t2.datfak    between ? and ?  and "+
	                           ""+	                           	                           	                           	                           	                           		                           	                           
	                           "       t1.poduzece  = t2.poduzece and "+
	                           "       t1.sifskla   = t2.sifskla  and "+
	                           "       t1.godizd    = t2.godizd   and "+	                           	                           
	                           "       t1.godizd    = ?   and "+
	                           "       t1.brojizd   = t2.brojizd  and "+
	                           "       t1.poduzece  = t3.poduzece and "+
	                           "       t1.sifpart   = t3.sifpart  and "+
	                           "       t1.poduzece  = t4.poduzece and "+
	                           "       t1.sifart    = t4.sifart   and "+
	                           "       t1.kolizl <> 0  and "+	
	                           "       t2.sifprom   between ? and ? and "+	                           
	                           "       t1.kolizl    between ? and ? and "+
	                           "       t2.brojfak   between ? and ?  "+w_where;

	           // The bind order must follow the placeholders in strsql exactly: company, warehouse
	           // range, date range, year, sifprom range, kolizl range, brojfak range, then the
	           // optional operator as 13.
	           PreparedStatement stmt = con.prepareStatement(strsql);
	           stmt.setString( 1, w_poduzece.trim() );
	           stmt.setString( 2, wsifsklaod.trim() );
	           stmt.setString( 3, wsifsklado.trim() );
	           stmt.setDate( 4, new java.sql.Date(w_datumod.getTime()) );
	           stmt.setDate( 5, new java.sql.Date(w_datumdo.getTime()) );
	           stmt.setString( 6, w_godina.trim() );
	           stmt.setString( 7, wsifpromod.trim() );
	           stmt.setString( 8, wsifpromdo.trim() );
	           stmt.setDouble( 9, wiznosod );
	           stmt.setDouble( 10, wiznosdo );
	           stmt.setString( 11, w_racunod.trim() );
	           stmt.setString( 12, w_racundo.trim() );
	           if( w_po_operateru )
	           {
	        	   stmt.setString( 13, args[17].trim() );
	           }
	           
	           // Logs the prepared statement through Fun.MyDebug before it runs.
	           Fun.MyDebug( stmt.toString() );
	           ResultSet rs = stmt.executeQuery();
	           int w_sifskla = 0;
	           String w_datizl = "";
	           double w_kolicina = 0;
	           double w_nabcije = 0;
	           double w_nabvri = 0;
	           double w_marza = 0;
	           double w_vpcije = 0;
	           double w_vpiznos = 0;
	           
	           double pom_porez = 0;
	           double w_porez = 0;
	           double w_porstop = 0;
	           double w_mpcije = 0;
	           double w_mpiznos = 0;
	           double w_postmarz = 0;
	           double w_vrabat = 0;
	           

	           // Running totals, summed across all rows. Only some of them appear in the totals
	           // row.
	           double t_nabvri = 0;
	           double t_marza = 0;
	           double t_vpiznos = 0;
	           double tom_porez = 0;
	           double t_porez = 0;
	           double t_porstop = 0;
	           double t_mpcije = 0;
	           double t_mpiznos = 0;
	           double t_mpmarz = 0;
	           double t_vrabat = 0;
	           

	           double t_kolicina = 0;
	           double w_pstp=0;	           
	           int  w_sifart_num = 0;
	           String w_sifart = "";
	           String w_nazart = "";
	            
		       DecimalFormat      fiznos   = new DecimalFormat ("###,###,##0.00" );

		       // The report title block goes out before the loop, so it appears even when the
		       // query returns no rows.
		       PageHead( args );
	           /* peti dio - report */
		       
	           Cell cell = null;
	           Table datatable=null;
	           // With no rows, the store header and column titles are never printed, and the
	           // totals row follows the title block directly.
	           boolean prvi_prolaz = true;
	           int w_ofset  = 0;
	           while(rs.next()) 
	           {
	        	   // Each row starts from zero so that a value from the previous row cannot leak
	        	   // into this row's computation.
	        	   w_nabcije =  0;
	        	   w_nabvri =  0;
	        	   w_marza =  0;
	        	   w_vpiznos =  0;
	        	   pom_porez =  0;
	        	   w_porez =  0;
	        	   w_porstop =  0;
	        	   w_mpcije =  0;
	        	   w_mpiznos =  0;
	        	   w_postmarz =  0;
	        	   w_vrabat =  0;

	        	   
	        	   w_sifskla = rs.getInt("sifskla");
Fun.MyDebug("----->"+rs.getString("sifartc"));
	        	   // Only the first row prints the store header here. After that, the header is
	        	   // repeated only on page breaks, using the sifskla of the row that caused the
	        	   // break.
	        	   if ( prvi_prolaz )
	        	   {
	        		   prvi_prolaz = false;
		        	   PageHead1( w_sifskla ) ;	   
	        	   }

	        	   
					 w_sifart_num =  Fun.myGetInt( rs, "sifart" );
					 w_datizl =  rs.getString("datizl");
						 
					 Kalk_54 kalk = new Kalk_54();
					 
					 // Chooses which lookup fills kalk. With differing warehouse and store codes,
					 // tipizda 1 or 2 reads the wholesale margin from the warehouse and any other
					 // tipizda reads the retail margin from the store. With equal codes, the
					 // wholesale lookup always uses the store code. The row's issue date is passed
					 // as datizl.
					 if ( w_vpmp == 0)
					 {
						 if ( rs.getInt("tipizda") == 1 || rs.getInt("tipizda") == 2 )
						 {
							 FunMp54.citaj_marzu_vp( w_poduzece, w_sifart_num + "", w_datizl     , w_skladiste, w_godina, kalk );
						 }
						 else
						 {
							 FunMp54.citaj_marzu_mp( w_poduzece, w_sifart_num + "", w_datizl     , w_trgovina, w_godina, kalk );
						 }
					 }
					 else
					 {
						 FunMp54.citaj_marzu_vp( w_poduzece, w_sifart_num + "", w_datizl     , w_trgovina, w_godina, kalk );
					 }
					 
					 w_kolicina = Fun.myGetDouble( rs, "kolizl" );
					 w_vpcije   = Fun.myGetDouble( rs, "vpcije" );
					 
				 
					 
		        	   // Each cost part is rounded to 2 decimals before summing. For example,
		        	   // 10.004 + 1.2 + 0.3 + 0 gives 10.00 + 1.20 + 0.30 = 11.50 per unit.
		        	   w_nabcije =  Fun.round(kalk.k_nabcije,2) + Fun.round(kalk.k_tros1,2) + Fun.round(kalk.k_tros2,2) +  Fun.round(kalk.k_tros3,2);
		        	   // Unit cost times quantity, rounded again. With 11.50 and a quantity of 3,
		        	   // the result is 34.50.
		        	   w_nabvri =   Fun.round((w_nabcije * w_kolicina), 2);
		        	   
		        	   w_porez =  Fun.myGetDouble( rs, "vporez1" );
		        	   w_porstop =  Fun.myGetDouble( rs, "stopapos" );
		        	   w_pstp   = ((100 * w_porstop) /(100 + w_porstop ));
		        	   
		        	   // The retail unit price comes from the margin lookup, not from the invoice
		        	   // row.
		        	   w_mpcije   =  kalk.k_mpcije;
		        	   
		        	   w_vrabat =  Fun.myGetDouble( rs, "vrabat" );
		        	   

		        		       	   
		        	   // The discount is subtracted after rounding, as an amount rather than a
		        	   // percentage. With vpcije 15.00, a quantity of 3 and a discount of 2.00,
		        	   // the result is 45.00 - 2.00 = 43.00.
		        	   w_vpiznos  = Fun.round((w_vpcije * w_kolicina), 2) - w_vrabat;

		        	   // The retail amount is the net wholesale amount plus the row's vporez1 tax
		        	   // amount. With 43.00 and a tax of 10.75, the result is 53.75.
		        	   w_mpiznos = w_vpiznos + w_porez;
		        	  

		        	   try
		        	   {
		        		   // Margin is the net wholesale amount minus purchase value. Continuing
		        		   // the example, 43.00 - 34.50 = 8.50.
		        		   w_marza =  Fun.round((w_vpiznos - w_nabvri) , 2);
		        	   } 
		        	   catch (Exception ep)
		        	   {
		        		   w_marza = 0;
		        	   }

		        	   try
		        	   {
		        		   // Markup is relative to purchase value: (43.00 / 34.50 - 1) * 100 gives
		        		   // 24.64 after rounding.
		        		   w_postmarz = Fun.round(((w_vpiznos / w_nabvri) - 1) * 100, 2);	        		   
		        	   }
		        	   catch (Exception ep)
		        	   {
		        		   w_postmarz = 0;
		        	   }

		        	   
		        	   // Totals add the values already rounded per row, so the totals row equals
		        	   // the sum of the printed row values.
		        	   t_nabvri+=w_nabvri;
		        	   t_marza+=w_marza;
		        	   t_vpiznos+=w_vpiznos;	      
		        	   t_porez +=w_porez;
		        	   t_porstop +=w_porstop;
		        	   t_mpcije +=w_mpcije;
		        	   t_mpiznos +=w_mpiznos;
		        	   t_mpmarz  +=w_postmarz;
		        	   
		        	   t_kolicina +=w_kolicina;
		        	   
		        	   t_vrabat +=w_vrabat;

	        	    // With the CHAR_SIFRA setting on, the character article code is printed.
	        	    // Otherwise the numeric one is printed.
	        	    if ( w_kljuc001_char_sifra == 1 ) 
	        	    	w_sifart = Fun.myGetString( rs, "sifartc" );
	        	    else
	        	    	w_sifart = Fun.myGetString( rs, "sifart" );

	        	    w_nazart = Fun.myGetString( rs, "nazart" ).trim();
	        	    
	        	    // Names are cut to their first 30 characters so that a long name fits the wide
	        	    // second column.
	        	    int  duzina = 30;
	        	    if ( w_nazart.length() > duzina )
	        	    {
	        	    	w_nazart = w_nazart.substring(0, duzina );
	        	    	
	        	    }
	        	    
	  		        // Each result row becomes its own one-row table. This lets fitsPage test a
	  		        // single row before it is added.
	  		        datatable=getTable();
	  		        
	  		        // w_ofset never changes from 0, so row tables sit directly under the previous
	  		        // table.
	  		        datatable.setOffset(w_ofset);
	   		        
	   		        // The thirteen cells must match the order of the column titles in PageHead1,
	   		        // from code and name through discount, retail amount and margin percentage.
	   		        cell = new Cell( new Phrase( w_sifart, cour10));
			        cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
			        datatable.addCell(cell);
   
	           		cell = new Cell( new Phrase( w_nazart, cour10));
	           		cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
	           		datatable.addCell(cell);
				

				   cell = new Cell( new Phrase( fiznos.format(w_kolicina), cour10));
				   cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell( new Phrase( fiznos.format(w_nabcije), cour10));
				   cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell( new Phrase( fiznos.format(w_nabvri) , cour10));
				   cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell( new Phrase( fiznos.format(w_marza), cour10));
				   cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell( new Phrase( fiznos.format(w_vpcije), cour10));
				   cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   
  		        	   

				   cell = new Cell( new Phrase( fiznos.format(w_vpiznos)   , cour10));
				   cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);
										   
				   cell = new Cell( new Phrase( fiznos.format(w_porez), cour10));
				   cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell( new Phrase( fiznos.format(w_mpcije), cour10));
				   cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell( new Phrase( fiznos.format(w_vrabat), cour10));
				   cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   
				   
				   cell = new Cell( new Phrase( fiznos.format(w_mpiznos), cour10));
				   cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);

				   cell = new Cell( new Phrase( fiznos.format(w_postmarz), cour10));
				   cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
				   datatable.addCell(cell);
				   
				   // If the row does not fit, a new page is started and both heading blocks are
				   // repeated before the row is added, so every page begins with titles and column
				   // names.
				   if ( ! writer.fitsPage(datatable )) 
				   {
					   document.newPage();
					   PageHead(args);
					   PageHead1(w_sifskla);
				   }
				   document.add( datatable );
	  		   	   				   
	           }
	           // The result set and statement are closed here. The connection stays open for
	           // citaj_skladiste calls on later page breaks and is closed in main.
	           rs.close();
	           stmt.close();
	           

	           
	        // The totals row reuses the 13-column layout so its values line up under the data
	        // columns.
	        datatable=getTable();
 		    datatable.setOffset(w_ofset);
	        
	        // The label spans the code and name columns, so 12 cells fill the 13 columns. The
	        // unit-price and percentage columns are left blank because a sum of them would carry
	        // no meaning.
	        cell = new Cell( new Phrase( "UKUPNO:", cour10));
	        cell.setColspan( 2 );
	        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);
	   
	        cell = new Cell( new Phrase( fiznos.format(t_kolicina), cour10));
	        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);	   
	   
	        cell = new Cell( new Phrase( "", cour10));
	        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);	   
	        
	        cell = new Cell( new Phrase( fiznos.format(t_nabvri), cour10));
	        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);	   
	        
	        cell = new Cell( new Phrase( fiznos.format(t_marza), cour10));
	        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);	   
	        
	        cell = new Cell( new Phrase( "", cour10));
	        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);	   
	        
	        cell = new Cell( new Phrase(fiznos.format(t_vpiznos), cour10));
	        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);	   
	        
	        cell = new Cell( new Phrase(fiznos.format(t_porez), cour10));
	        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);	   

	        cell = new Cell( new Phrase( "", cour10));
	        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);	   
	        
	        cell = new Cell( new Phrase(fiznos.format(t_vrabat), cour10));
	        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);	   
	        
	        cell = new Cell( new Phrase(fiznos.format(t_mpiznos), cour10));
	        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);
	        
	        cell = new Cell( new Phrase( "", cour10));
	        cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
	        datatable.addCell(cell);	   


	        
			   // Same page-break rule as for data rows. If the query returned no rows, w_sifskla
			   // is still 0 here, and 0 is passed to the store header.
			   if ( ! writer.fitsPage(datatable )) 
			   {
				   document.newPage();
				   PageHead(args);
				   PageHead1(w_sifskla);
			   }
 
			   document.add( datatable );

	           
	           
	    	} 
	    	catch (Exception e) 
	    	{
	   			e.printStackTrace();
	    	}
	 }

	 
		/**
		 * Builds an empty 13-column table used for the column titles, every data row and the
		 * totals row, so all of them share one layout.
		 */
		private Table getTable() throws BadElementException, DocumentException
		{
			Table datatable = new Table( 13 );
	        datatable.setPadding (0);
	        datatable.setSpacing (6);
	        

	        // These are relative weights that sum to 124, not true percentages. The name column
	        // gets 24/124, about 19 percent, and each numeric column about 6.5 percent.
	        float[] headerwidths = {12,24,8,8,8,8,8,8,8,8,8,8 ,8}; // percentage
	        datatable.setWidths(headerwidths);

	   		// 105 is a percentage of the available width, so the table extends slightly past the
	   		// text area.
	   		datatable.setWidth( 105 );
	   		datatable.setAutoFillEmptyCells(true);
	   		datatable.setBorderWidth( 0 );
	   		datatable.setDefaultCellBorder( Table.NO_BORDER );
	   		datatable.setDefaultRowspan( 1 );
			return datatable;
		}

	 
		/**
		 * Builds a one-column, borderless, full-width table that holds a single centred or
		 * left-aligned heading line.
		 */
		private Table getTableNaslov() throws BadElementException, DocumentException
		{
			Table datatable = new Table( 1 );
	        datatable.setPadding (1);
	        datatable.setSpacing (0);

	        float[] headerwidths = {100}; // percentage
	        datatable.setWidths(headerwidths);

	   		datatable.setWidth( 100 );
	   		datatable.setAutoFillEmptyCells(true);
	   		datatable.setBorderWidth( 0 );
	   		datatable.setDefaultCellBorder( Table.NO_BORDER );
	   		datatable.setDefaultRowspan( 1 );
			return datatable;
		}

		/**
		 * Adds the report title and four lines of filter values to the current page. It reads args
		 * by index: 7 and 8 are dates, 19 and 20 invoice numbers, 9 and 10 the warehouse or store
		 * range, 17 the operator, 11 and 12 partners, 13 and 14 kinds of transaction. main calls
		 * it once before the rows, and it is called again on every page break.
		 */
		private void PageHead( String[] args)
		{
	     ///// POCETAK   
	    	try 
	    	{
	  	           
	           // The font is created again on every call, including each page break.
	           BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

	           Font cour10 	  = new Font(wtimes, 10, Font.NORMAL); 
	           Font cour_naslov_b	= new Font(wtimes, 20, Font.BOLD);


		       Cell       cellnaslov    = null;
	  		   Table tablenaslov = null;
			   
	           tablenaslov=getTableNaslov();
	           if (w_vpmp == 0 )
	        	   cellnaslov= new Cell( new Phrase( "Dnevnik računa VP po artiklima", cour_naslov_b));
	           else
	        	   cellnaslov= new Cell( new Phrase( "Dnevnik računa vP  po artiklima", cour_naslov_b));
	           cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
	           tablenaslov.addCell(cellnaslov);
	           document.add(tablenaslov);
 
	           tablenaslov=getTableNaslov();
	           cellnaslov= new Cell( new Phrase( "Od "+args[7]+" do "+args[8]+", od računa "+args[19]+" dod "+args[20], cour10));
	           cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
	           tablenaslov.addCell(cellnaslov);
	           // Negative offsets pull each heading line up toward the previous one, so the block
	           // stays compact.
	           tablenaslov.setOffset( -8 );
	           document.add(tablenaslov);

	           
	           String s_oper = "";
		       // The operator note is appended to the range line only when an operator filter was
		       // given.
		       if( args[17].trim().compareTo("") != 0 )
		       {
		    	   s_oper = "     Za operatera : "+args[17].trim();
		       }
					           
	           
	           tablenaslov=getTableNaslov();
	           // The range label follows w_vpmp, so the same args[9] and args[10] are called
	           // stores when the codes matched and warehouses otherwise.
	           if (w_vpmp == 1 )	           
	        	   cellnaslov= new Cell( new Phrase( "Od trgovine "+args[9]+" do trgovine "+args[10]+s_oper, cour10));
	           else
	        	   cellnaslov= new Cell( new Phrase( "Od skladišta "+args[9]+" do skladišta "+args[10]+s_oper, cour10));
	           cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
	           tablenaslov.addCell(cellnaslov);
	           tablenaslov.setOffset( -10 );
	           document.add(tablenaslov);

	           
	           tablenaslov=getTableNaslov();
	           cellnaslov= new Cell( new Phrase( "Od partnera "+args[11]+" do partnera "+args[12], cour10));
	           cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
	           tablenaslov.addCell(cellnaslov);
	           tablenaslov.setOffset( -10 );
	           document.add(tablenaslov);

	           tablenaslov=getTableNaslov();
	           cellnaslov= new Cell( new Phrase( "Od vrste prometa "+args[13]+" do "+args[14], cour10));
	           cellnaslov.setHorizontalAlignment (Cell.ALIGN_CENTER);
	           tablenaslov.addCell(cellnaslov);
	           tablenaslov.setOffset( -10 );
	           document.add(tablenaslov);

	           
	    	} 
	    	catch (Exception e) 
	    	{
	   			e.printStackTrace();
	    	}
	 }

		/**
		 * Prints the line naming the store or warehouse for the given code, followed by the bold
		 * column-title row. It is called for the first data row and after every page break.
		 */
		private void PageHead1( int wsifskla)
		{
	     ///// POCETAK   
	    	try 
	    	{
	  	    	
	           BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

	           Font cour10 	  = new Font(wtimes, 10, Font.NORMAL); 
	           Font cour10b   = new Font(wtimes, 10, Font.BOLD); 



	           Table tablenaslov=null;                           
	           Cell       cellnaslov    = null;
	        		   
	           
	           tablenaslov=getTableNaslov();
	           // The name is read from the partner table on each call, so every repeat of this
	           // header runs one more query on con.
	           String wnazskla = citaj_skladiste(wsifskla);
	           if (w_vpmp== 0 )
	        	   cellnaslov= new Cell( new Phrase( "Trgovina: "+wsifskla+" - "+wnazskla, cour10));
	           else
	        	   cellnaslov= new Cell( new Phrase( "Skladište: "+wsifskla+" - "+wnazskla, cour10));
	           cellnaslov.setHorizontalAlignment (Cell.ALIGN_LEFT);
	           tablenaslov.addCell(cellnaslov);
	           tablenaslov.setOffset( -10 );
	           document.add(tablenaslov);
	           
	           // The title row uses the same 13-column layout as the data rows, so titles sit
	           // above their values.
	           Table zagtable1=getTable();
	           zagtable1.setOffset( -5 );
	           Cell cellz = null;
	            		   		           

		       cellz = new Cell( new Phrase("Šifra.", cour10b));
		       cellz.setHorizontalAlignment (Cell.ALIGN_CENTER);
		       zagtable1.addCell(cellz);
	           cellz = new Cell( new Phrase("Naziv artikla", cour10b));
	           cellz.setHorizontalAlignment (Cell.ALIGN_LEFT);
	           zagtable1.addCell(cellz);
	           
	           
			   cellz = new Cell( new Phrase("Količina", cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   zagtable1.addCell(cellz);
			   
			   cellz = new Cell( new Phrase("Nab.cij.", cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   zagtable1.addCell(cellz);
			   
			   cellz = new Cell( new Phrase("Nab.iznos", cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   zagtable1.addCell(cellz);
			   
			   cellz = new Cell( new Phrase("Marža", cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   zagtable1.addCell(cellz);
			   
			   cellz = new Cell( new Phrase("VP cij.", cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   zagtable1.addCell(cellz);

			   cellz = new Cell( new Phrase("VP iznos", cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   zagtable1.addCell(cellz);
			   
			   cellz = new Cell( new Phrase("Porez", cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   zagtable1.addCell(cellz);
			   
			   
			   
			   cellz = new Cell( new Phrase("MP cij.", cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   zagtable1.addCell(cellz);
			   
			   cellz = new Cell( new Phrase("Rabat", cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   zagtable1.addCell(cellz);
		       
		       
			   cellz = new Cell( new Phrase("MP iznos", cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   zagtable1.addCell(cellz);
			   
			   cellz = new Cell( new Phrase("% Marže", cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   zagtable1.addCell(cellz);

			   
			   
			   document.add(zagtable1);
		       
	           
	    	} 
	    	catch (Exception e) 
	    	{
	   			e.printStackTrace();
	    	}
	 }


		/**
		 * Page-event handler registered in main. It writes the footer on every page and the total
		 * page count once at the end.
		 */
		private class MyPageEvents extends PdfPageEventHelper {

	        PdfContentByte cb;
	        PdfTemplate template;
	        BaseFont bf = null;

	        public void onOpenDocument(PdfWriter writer, Document document) {
	            try {
	           	     // The fixed Helvetica font is used for the footer, independent of fontpath.
	           	     // Failures here are swallowed, leaving bf, cb and template unset.
	           	     bf = BaseFont.createFont("Helvetica", "Cp1252", false);
	                 cb = writer.getDirectContent();
	                 // A 50 by 50 point template reserves room for the total page count, which is
	                 // not known until the document closes.
	                 template = cb.createTemplate(50, 50);

	            } catch (DocumentException e) {
	            } catch (IOException e) {
	            }
	        }


	        /**
	         * Draws a 4-point signature near the bottom-left corner and a right-aligned "Strana n
	         * /  " ending 48 points from the right edge of the 842-point landscape page.
	         */
	        public void onEndPage(PdfWriter writer, Document document) {
	            cb.beginText();
	            
	            String potpis = "Primjer Soft";
	            cb.setFontAndSize(bf, 4);
	            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24,14, 0);
	            
	            // At end-of-page, getPageNumber returns the page just finished. For the third page
	            // it gives 3, so the text reads "Strana   3  /  ".
	            int pageN = writer.getPageNumber();
	            String text = "Strana   " + pageN + "  /  ";
	            
	            cb.setFontAndSize(bf, 8);
	            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794,18, 0);
	           
	            cb.endText();
	            // ukupan broj stranica se upisuje u predlozak na kraju dokumenta
	            cb.addTemplate(template, 794, 18);
	        }

	        /**
	         * Fills the template shared by every page footer, so all pages show the same total
	         * right after their "/".
	         */
	        public void onCloseDocument(PdfWriter writer, Document document) {
	            template.beginText();
	            template.setFontAndSize(bf, 8);
	            // When the document closes, the writer's page number has already advanced past the
	            // last page, so 1 is subtracted. With ten pages written it reports 11, and 10 is
	            // shown.
	            template.showText(String.valueOf(writer.getPageNumber()-1));
	            template.endText();
	        }

	    } /// MyPageEvents

		/**
		 * Looks up the name shown for the store or warehouse code by reading nazpart1 from the
		 * partner table, using the same company code and the given number as partner code. Any
		 * exception is printed, and the empty string is returned in its place.
		 */
		private String  citaj_skladiste(int wsifskla)
		{
			String wnazskla="";
	    	try
	    	{
	           String sql="select t1.nazpart1   "+ 
	                      "from tpartner t1 "+
	                      "where t1.poduzece = ?   and "+ 
	                      "t1.sifpart  = ?";

		            PreparedStatement  stmt_read = con.prepareStatement( sql );
		            stmt_read.setString( 1, w_poduzece.trim() );
		            stmt_read.setInt( 2, wsifskla );
		            ResultSet rs = stmt_read.executeQuery();
			        // The query is expected to return at most one row, so only the first row is
			        // read.
			        rs.next();
			        wnazskla =  Fun.myGetString( rs, "nazpart1" );
			        rs.close();
			        stmt_read.close();
		   } 
	       catch (Exception sqle) 
	  	   {
			  	    sqle.printStackTrace();
			  		System.out.println(sqle.getMessage());
			}
			return wnazskla;
		}


}

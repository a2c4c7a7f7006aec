/*
 * Builds a landscape A4 PDF that lists incoming invoices posted to one six-digit account, with a
 * debit or credit amount per row and a closing total. main loads settings through IniXml, creates
 * a uniquely named PDF in the configured folder, opens the document and calls Report0, then closes
 * the connection and passes the file path to Fun.run. Report0 runs two queries that share the bind
 * order in postaviParametre: ordinary schemes, whose amount comes from a JEP formula over the
 * invoice's tax fields (racunaj_formulu), then scheme 9999, whose amounts are read directly. Each
 * row is its own table, so PageHead can be repeated whenever a row no longer fits. The Li_* fields
 * must be loaded before racunaj_formulu reads them, and ws_dug and ws_pot collect the totals
 * across both passes.
 */
package hr.obradex.li.li08p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.nfunk.jep.JEP;

/**
 * main here is an instance method, so the JVM cannot start it directly; a caller must construct
 * the object and call main, which then drives the whole report.
 */
public class Li08p03_1 {
	
	  /**
	   * Created in main and used by Report0, PageHead and pisi_zaglavlje_sf; the document must be
	   * open before any of them adds content.
	   */
	  Document   document = null;
	  PdfWriter  writer;
	  
	  /**
	   * Filled from IniXml in main, with "N/A" as the fallback for every missing key; the PDF path
	   * is rebuilt from pdfDirectory and naziv_liste.
	   */
	  public String databaseDirectory="";
	  public String sNameOfPdf	    ="";
	  public String acrobatpath     ="";
	  public String pdfDirectory	="";
	  public String  dbDriver			="";
	  public String  dbUrl				="";
	  public String  dbUser				="";
	  public String  dbPassword		="";
	  public String  logoFile			="";
	  public String  logoX				="";
	  public String  logoY				="";
	  public String  logoposX			="";
	  public String  logoposY			="";
	  public String  logoposXr			="";
	  public String  logoposYr			="";
	  public String  logoOfset			="";
	  public String  fontpath			="";
	  /**
	   * Parsed from logoOfset in main and used as the vertical offset of every title table from
	   * getTableNaslov, which pushes the title below the logo.
	   */
	  public float   F_logoOfset      = 0;
	  /**
	   * Opened in Report0 and closed in main after document.close(); it stays null if the driver
	   * or connection fails.
	   */
	  public  Connection con;
	  
	  
	  /**
	   * Prefix of the temporary PDF file name; createTempFile needs at least three characters
	   * here, and this text is longer.
	   */
	  public String naziv_liste="Suma konta po shemama ";

	  /**
	   * Amounts of the current invoice row, overwritten on every row of the first query and
	   * exposed to JEP under the same names; Li_Osnovica_22 and Li_Pdv_22 each hold the sum of two
	   * columns.
	   */
	  double Li_ukupno         = 0; 
	  double Li_Osnovica_22	   = 0;
	  double Li_Osnovica_10    = 0;
	  double Li_Osnovica_0     = 0;
	  double Li_Pdv_22		   = 0;
	  double Li_Pdv_10		   = 0;
	  double Li_Pdv_NE         = 0;
	  double Li_nepdv10        = 0;
	  double Li_Pdv_NE10       = 0;
	  double Li_neoporez   	   = 0;
	  
	  double Li_Osnovica_25   = 0;
	  double Li_Pdv_25		  = 0;
	  double Li_Pdv_NE25      = 0; 
	  
	  double Li_Osnovica_5   = 0;
	  double Li_Pdv_5		  = 0;
	  double Li_Pdv_NE5      = 0;
	  
	  
	  int w_konto8           = 0;
	  String w_konto         = "";
	  
      /**
       * Replaced with a new empty map on every racunaj_formulu call.
       */
      HashMap sume;

	  /**
	   * Report parameters copied from argv in Report0 as strings; w_poduzece and w_godina must
	   * hold numbers because postaviParametre turns them into BigDecimal.
	   */
	  String w_poduzece	 = "0";
	  String w_nivo		 = "0";
	  String w_skladiste = "0";
	  String w_trgovina	 = "0";
	  String w_godina	 = "0";
	  String w_status	 = "0";
	  String w_operater	 = ""; 
          /**
           * Running debit and credit totals over both queries; racunaj_formulu adds to them in the
           * first pass and Report0 adds directly in the second, and the total row prints them.
           */
          double ws_dug 		= 0;
          double ws_pot 		= 0;
          double ws_saldo 		= 0;

          int s_veza		= 0;
          int s_oznaka 		= 0;
          double s_dug 		= 0;
          double s_pot 		= 0;
          double s_saldo 	= 0;
  
    /**
     * wkontood is the six-character account key bound into both queries; the other values are the
     * date range, the year mode and the sort mode taken from argv.
     */
    String wkontood = "";
    String wkontodo = "";
    String wdatumod = "";
    String wdatumdo = "";
    String wskok = ""; 
    String w_tekuca_godina = "";
    String w_sort = "";
	String w_filter = "";
	String w_order_by = "";

	  /**
	   * PageHead reads prvi_prolaz so that only the first page's title keeps the F_logoOfset
	   * spacing; every later header uses -50 instead.
	   */
	  boolean prvi_prolaz  = true;	  
	  boolean wprvi_prolaz  = true;
        public void main(String argv[]){
		

		// citam ini file
                try
                  {
                  // A failure here is only printed, and the option reads below still run.
                  IniXml.IniXml();	
                  }
                 catch(Exception ep)
                   {
                   	ep.printStackTrace();
                   }         		
		databaseDirectory	  = IniXml.opcije.get("databaseDirectory"    , "N/A");
		pdfDirectory          = IniXml.opcije.get("pdfDirectory"         , "N/A");
		acrobatpath           = IniXml.opcije.get("acrobatpath"          , "N/A");
		dbDriver			  = IniXml.opcije.get("dbDriver"			, "N/A");
		dbUrl				  = IniXml.opcije.get("dbUrl"				, "N/A");

		dbUser				  = IniXml.opcije.get("dbUser"				, "N/A");
		dbPassword			  = IniXml.opcije.get("dbPassword"		, "N/A");
		
		// Fallback name, used only if createTempFile below fails.
		sNameOfPdf	=  pdfDirectory + naziv_liste +".pdf";
                File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try
                   {
	            // createTempFile inserts generated characters between prefix and ".pdf", so each
	            // run writes a new file in pdfDirectory instead of overwriting the last one.
	            pdffile1 = File.createTempFile( naziv_liste, ".pdf",pdffile3);
	            sNameOfPdf=pdffile1.getCanonicalPath();
                   }
		 catch(Exception sqle) 
                  {
 		   sqle.printStackTrace();
        	   System.out.println(sqle.getMessage());  
                  }

		logoFile			  = IniXml.opcije.get("logoFile"        , "N/A");
		logoX				  = IniXml.opcije.get("logoX"			, "N/A");
		logoY				  = IniXml.opcije.get("logoY"			, "N/A");
        logoposX			  = IniXml.opcije.get("logoposX"        , "N/A");
		logoposY			  = IniXml.opcije.get("logoposY"        , "N/A");
        logoposXr			  = IniXml.opcije.get("logoposXr"       , "N/A");
		logoposYr			  = IniXml.opcije.get("logoposYr"       , "N/A");
		logoOfset			  = IniXml.opcije.get("logoOfset"       , "N/A");
		fontpath			  = IniXml.opcije.get("fontpath"        , "N/A");
		// This parse sits outside any try, so a non-numeric or missing logoOfset (the "N/A"
		// default) throws NumberFormatException out of main before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

       try {
                                                  
		   // Landscape A4 (the rotated page) with 26-point side margins and 25-point top and
		   // bottom margins.
		   document = new  Document(PageSize.A4.rotate(),  26f,     //   wLeft
		                                                   26f,     //   wRight
				                                           25f,     //   wTop
				                                           25f);    //   wBottom
           writer = PdfWriter.getInstance(document, 
                                          new FileOutputStream(sNameOfPdf));
           // The page-event handler is attached before open() so that it covers the first page
           // too.
           Fun.MyPageEventsA4rotate  events  = new Fun.MyPageEventsA4rotate();
						  writer.setPageEvent(events);
						  
	           document.addAuthor("Primjer Soft d.o.o.");
	           document.addCreator("Li.java ver. 1.00");
	           document.addSubject("Listanje sume konta po shemama");
		   // The document must be open before Report0 adds content and closed after it so that
		   // iText writes the file out.
		   document.open();	   
		   Report0(argv);
		   document.close();
     	   try
	          {
                   // If Report0 never connected, con is null and the resulting
                   // NullPointerException is caught and printed here, so Fun.run still receives
                   // the path.
                   con.close();
	          }
	       catch(Exception sqle) 
       	      {
 	          sqle.printStackTrace();
        	  System.out.println(sqle.getMessage());  
	      	 }		   
		   // Fun.run receives a one-element array holding the full path of the generated PDF.
		   String ppp[] = new String[1];
		          ppp[0]        = sNameOfPdf;
		   Fun.run(ppp);
	      }
	      catch (Exception e) 
               {
	        e.printStackTrace();
              }

	}    
 

  private void Report0(String argv[]){

	try {
		// Parametri za izvještaj
		w_poduzece  = argv[0];
		// Reads fourteen positional arguments (indexes 0 to 13); a shorter argv throws inside the
		// outer try, which prints the error and adds no report content.
		w_nivo      = argv[1];
		w_skladiste = argv[2];
		w_trgovina  = argv[3];
		w_godina    = argv[4];
		w_status    = argv[5];
		w_operater  = argv[6];
		// The account is padded with zeros and cut to six characters: "4000" becomes "400000",
		// "12345678" becomes "123456", and a blank value becomes "000000".
		wkontood    = (argv[7].trim()+"000000").substring(0,6);
		// argv[8] is shown only in the page header; both queries filter on the six-digit wkontood
		// alone.
		wkontodo    = argv[8];
	    wdatumod    = argv[9]; 
	    wdatumdo    = argv[10];
	    wskok       = argv[11];
	    w_tekuca_godina = argv[12];
	    w_sort     = argv[13];

	    // The year filter below is "godina = ?" when argv[12] is "1" and "godina <= ?" otherwise,
	    // so it always adds the fifth placeholder. The sort clause goes into a local of the same
	    // name, so the field w_order_by keeps its empty value.
	    w_filter = "";
		w_order_by = "";
		
		// Složim uvjet za tekuću godinu
		if (w_tekuca_godina.compareTo("1")==0)
		   w_filter = " and t1.godina = ?";
		   else 
		   w_filter = " and t1.godina <= ?";
		
		 // Složim uvjet za sort
		String w_order_by = "";
		// Po kontu i datumu
		if (w_sort.compareTo("1")==0)	
			w_order_by = " order by t3.konto, t1.datfak   " +
						 ",           t1.redbru     ";
		// samo po kontu
		else
		   w_order_by = " order by t3.konto, t1.redbru     ";

					// A connection failure is only printed; con then stays null, and
					// prepareStatement further down throws into the outer catch, ending the
					// report.
					try    
					    {   	           	 
					     String databaseDriverName = dbDriver;
					     // Loading and instantiating the driver class registers it with
					     // DriverManager before getConnection is called.
					     Class.forName(databaseDriverName).newInstance();
					     con	= DriverManager.getConnection(dbUrl,dbUser,dbPassword);
					    }
					catch(Exception sqle) 
					    {
		  			     sqle.printStackTrace();
		        		 System.out.println(sqle.getMessage());  
					    }	

		String	strsql 			= "";

       
		// The logo is drawn on the direct content layer at absolute coordinates, independent of
		// the table flow.
		PdfContentByte cb = writer.getDirectContent();

		  // Defaults used when parsing fails; the parses run in order, so if logoposXr is bad, the
		  // width and height keep their parsed values while x and y keep 400 and 790.
		  float imageWidth = 100;
		  float imageHeight = 50;
		  float x = 400;
		  float y = 790;
		  try
		   {
			 imageWidth  = Float.parseFloat(logoX);
			 imageHeight = Float.parseFloat(logoY);	  
			 x           = Float.parseFloat(logoposXr);
			 y           = Float.parseFloat(logoposYr);		  
		   }
		   catch(Exception e)
		    {
		      e.printStackTrace();
			}

		  // A missing or unreadable logo file throws here and skips the whole listing, because the
		  // outer catch ends Report0.
		  Image jpeg = Image.getInstance(logoFile);
	   
		  // scaleToFit keeps the aspect ratio: a 400x100 image in a 100x50 box becomes 100x25,
		  // since the smaller factor, 0.25, wins.
		  jpeg.scaleToFit(imageWidth, imageHeight);
		   // The transform matrix scales the image to its scaled size and puts its lower-left
		   // corner at (x, y).
		   cb.addImage(jpeg,jpeg.scaledWidth() , 0, 0, jpeg.scaledHeight() , x , y); 
		
		   // The font from fontpath is embedded with the Cp1250 encoding, so the Central European
		   // letters in the headings and data print correctly.
		   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		   Font cour10  = new Font(wtimes, 10, Font.NORMAL);
		   		   
		   // Invoices not created by automatic posting (autogk 0), with invoice dates in the given
		   // range and a scheme other than 9999, joined to the partner and to that year's scheme
		   // rows. Although t3 is a left join, the WHERE conditions on t3 drop invoices without a
		   // matching scheme row whose ozkni is 1 and whose first six account digits equal
		   // wkontood. There are five placeholders in total, the last one coming from w_filter.
		   strsql = "select t1.redbru   ,        "+
				 "t1.opis     ,        "+
				 "t1.sifpart  ,        "+
				 "t2.nazpart1 ,        "+
				 "to_char(t1.datfak,'dd-MM-yyyy') as datfak,       "+
				 "t1.sifras ,        "+
				 "t1.iznospl,        "+
				 "t1.osnov,        "+
				 "t1.osnov23,        "+
				 "t1.osnov10,        "+
				 "t1.osnov0,        "+
				 "t1.pdvodbi,        "+
				 "t1.pdv23,        "+
				 "t1.pdv10,        "+
				 "t1.neodbi,        "+
				 "t1.nepdv23,        "+
				 "t1.neoporez,        "+
				 "t1.nepdv10,        "+
				 "t3.konto ,        "+
				 "t3.oznaka ,        "+
				 "t3.formula,        "+
				 "t1.osnov25,        "+
				 "t1.pdv25,        "+
				 "t1.nepdv25,        "+
				 "t1.osnov5,        "+
				 "t1.pdv5,        "+
				 "t1.nepdv5 "+
				 "from tufa t1      "+
				 "left join tpartner t2 on                                          "+
				 "t1.poduzece  = t2.poduzece and                                      "+
				 "t1.sifpart   = t2.sifpart           "+
				 "left join tshema_gk t3 on                                          "+
				 "t1.poduzece  = t3.poduzece and                                      "+
				 "t1.godina  = t3.godina and                                       "+
				 "t1.sifras   = t3. sifras       "+
				 "where t1.poduzece  = ? and "+
				 "       t1.autogk   = 0  and "+
				 "       t1.datfak    between to_date(?,'dd-MM-yyyy')  and "+
				 "                            to_date(?,'dd-MM-yyyy')  and "+
				 "       t1.sifras <> 9999 and "+
				 "       t3.ozkni = 1 and  "+
				 "       substring(t3.konto from 1 for 6) = ?" +
				 w_filter + " "+
				 w_order_by;
                  
		   
		   PreparedStatement stmt = con.prepareStatement(strsql);
		   // Binds the five parameters in placeholder order; the same method serves the second
		   // query, whose placeholders are in the same order.
		   postaviParametre(stmt);
                   ResultSet rs = stmt.executeQuery();

		  int w_brufa        = 0;
		  String w_opis      = "";
		  int    w_sifpart   = 0;
		  String w_nazpart   = "";
		  String w_datfak    = "";
		  String w_konto     = "";
		  
		  int    w_sifras    = 0; 
		  int w_oznaka  = 0;
		  double      w_iznos    = 0;
		  double      t_iznos    = 0;

		
          Cell cell = null;
	  // Two decimals with thousands grouping, for example 1234567.5 prints as "1,234,567.50" under
	  // an English default locale; the separators follow the JVM's default locale.
	  DecimalFormat  fiznos   = new DecimalFormat("###,###,##0.00");
	  
		  // za svaku ulaznu fakturu
		PageHead(argv);  
		  // One PDF table is built and added for each result row.
		  while(rs.next()) 
                      {
                       w_brufa      = Fun.myGetInt(rs, "redbru"); 
                       w_opis       = Fun.myGetString(rs, "opis"); 
                       w_sifpart    = Fun.myGetInt(rs, "sifpart"); 
                       w_nazpart    = Fun.myGetString(rs, "nazpart1"); 
                       w_datfak     = Fun.myGetString(rs, "datfak"); 
                       w_sifras     = Fun.myGetInt(rs, "sifras");
		      
                       // All Li_* fields must be set before racunaj_formulu, because the formula
                       // reads them as JEP variables.
                       Li_ukupno      = Fun.myGetDouble(rs, "iznospl");
		      
                       Li_Osnovica_22 = Fun.myGetDouble(rs, "osnov") + Fun.myGetDouble(rs, "osnov23");
                       Li_Osnovica_10 = Fun.myGetDouble(rs, "osnov10");
                       Li_Osnovica_0  = Fun.myGetDouble(rs, "osnov0");
		 
                       Li_Pdv_22      = Fun.myGetDouble(rs, "pdvodbi") + Fun.myGetDouble(rs, "pdv23");
                       Li_Pdv_10      = Fun.myGetDouble(rs, "pdv10");
                       Li_Pdv_NE      = Fun.myGetDouble(rs, "neodbi") + Fun.myGetDouble(rs, "nepdv23");
                       Li_neoporez    = Fun.myGetDouble(rs, "neoporez");
                       Li_nepdv10     = Fun.myGetDouble(rs, "nepdv10");
                       // Same value under a second name, so formulas can use either variable.
                       Li_Pdv_NE10    = Li_nepdv10;
		      
                       Li_Osnovica_25 = Fun.myGetDouble(rs, "osnov25");
                       Li_Pdv_25      = Fun.myGetDouble(rs, "pdv25");
                       Li_Pdv_NE25    = Fun.myGetDouble(rs, "nepdv25");
		      
                       Li_Osnovica_5  = Fun.myGetDouble(rs, "osnov5");
                       Li_Pdv_5       = Fun.myGetDouble(rs, "pdv5");
                       Li_Pdv_NE5     = Fun.myGetDouble(rs, "nepdv5");
		      
                       w_konto        = Fun.myGetString(rs, "konto");
                       w_oznaka       = Fun.myGetInt(rs, "oznaka");
		      
		      
                       // Besides returning the amount, racunaj_formulu adds it to ws_dug or
                       // ws_pot, which is why this loop does not add to the totals itself.
                       double pom   = racunaj_formulu(rs);	 	      
                       w_iznos = pom;
                       t_iznos += w_iznos;
	
				   // A fresh seven-column table per row lets fitsPage test this single row and
				   // move only it to a new page.
				   Table datatable = getTable();  
					// A zero offset keeps consecutive row tables directly under one another.
					datatable.setOffset(0f);	   	 
					//br ufa
				    cell = new Cell(new Phrase(w_brufa+"", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                           		datatable.addCell(cell);	 		   
					 //sifpart + nazpart
                                cell = new Cell(new Phrase(w_sifpart+" " + w_nazpart.trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                           		datatable.addCell(cell);					 
					//datum fakture
                                cell = new Cell(new Phrase(w_datfak, cour10));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                            datatable.addCell(cell);

					// iznos				 
					if (w_oznaka == 1) {
                                                // A scheme row with oznaka 1 puts the amount in the
                                                // debit column and "0" in the credit column; any
                                                // other value does the reverse.
                                                cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                        datatable.addCell(cell);
                                                cell = new Cell(new Phrase("0", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                           	datatable.addCell(cell);
					}
					else {
                                                cell = new Cell(new Phrase("0", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                           	datatable.addCell(cell);
                                                cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                           	datatable.addCell(cell);
					}

					// konto
                         		cell = new Cell(new Phrase(w_konto+"", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		                        datatable.addCell(cell);
	 
					 //  Shema
                         		cell = new Cell(new Phrase(w_sifras+"", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                           		datatable.addCell(cell);				  		   		   
	 		   
			    	   // The row needs 5 extra points of space; otherwise a new page starts and
			    	   // the header is repeated before the row is added.
			    	   if( !writer.fitsPage(datatable,5))
	                         	{
                                     document.newPage();
				     PageHead(argv);
                                     }
			           document.add(datatable);
		  }

		rs.close();

		// Ispis uf-a sa shemom 9999
		strsql = "select       t1.redbru   ,        "+
				 "t1.opis     ,        "+
				 "t1.sifpart  ,        "+
				 "t2.nazpart1 ,        "+
				 "to_char(t1.datfak,'dd-MM-yyyy') as datfak,       "+
				 "t1.sifras ,        "+
				 "t1.iznospl,        "+
				 "t3.konto ,        "+
				 "t3.oznaka ,        "+
				 "t3.iznos  "+
				 "from tufa t1      "+
				 "left join tpartner t2 on                                          "+
				 "t1.poduzece  = t2.poduzece and                                      "+
				 "t1.sifpart   = t2.sifpart           "+
				 "left join tshema_9999 t3 on                                          "+
				 "t1.poduzece  = t3.poduzece and                                      "+
				 "t1.godina  = t3.godina and                                       "+
				 "t1.redbru   = t3.redbru   "+
				 "where t1.poduzece  = ? and "+
				 "       t1.autogk   = 0  and "+
				 "       t1.datfak    between to_date(?,'dd-MM-yyyy')  and "+
				 "                            to_date(?,'dd-MM-yyyy')  and "+
				 "       t1.sifras = 9999  and "+
				 "       t3.ozkni = 1 and  "+
				 "       substring(t3.konto from 1 for 6) = ?" +
				 w_filter + " "+
				 w_order_by;
             // The first statement is closed before the variable is reused for the second query.
             stmt.close();
             stmt = con.prepareStatement(strsql);
             postaviParametre(stmt);
             rs = stmt.executeQuery();
		
		while(rs.next()) 
		  {
			   w_brufa      = Fun.myGetInt(rs, "redbru"); 
			   w_sifpart    = Fun.myGetInt(rs, "sifpart"); 
			   w_nazpart    = Fun.myGetString(rs, "nazpart1"); 
			   w_datfak     = Fun.myGetString(rs, "datfak"); 
			   // Set to 9999 here because the query selects only invoices with that scheme.
			   w_sifras     = 9999;
			   w_iznos      = Fun.myGetDouble(rs, "iznos");
			   w_konto      = Fun.myGetString(rs, "konto");
			   w_oznaka    = Fun.myGetInt(rs, "oznaka");
			   
			   // No formula runs in this pass, so the amount is added to the totals here, using
			   // the same oznaka rule as the first pass.
			   if (w_oznaka == 1)
			       ws_dug+=w_iznos;
			   else
			       ws_pot+=w_iznos; 
	
			 Table datatable = getTable();  
			        datatable.setOffset(0f);	   	 
				//br ufa
                                cell = new Cell(new Phrase(w_brufa+"", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                           	datatable.addCell(cell);	 		   
				 //sifpart + nazpart
                                cell = new Cell(new Phrase(w_sifpart+" " + w_nazpart.trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                           	datatable.addCell(cell);					 
				//datum fakture
                                cell = new Cell(new Phrase(w_datfak, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                           	datatable.addCell(cell);
				// iznos				 
				if (w_oznaka == 1) {
                                        cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
                                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                   	datatable.addCell(cell);
                                        cell = new Cell(new Phrase("0", cour10));
                                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                   	datatable.addCell(cell);
				}
				else {
                                        cell = new Cell(new Phrase("0", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                     	datatable.addCell(cell);
                                        cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                     	datatable.addCell(cell);
				}
				// konto
                                cell = new Cell(new Phrase(w_konto+"", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		                datatable.addCell(cell);
				 //  Shema

                                cell = new Cell(new Phrase(w_sifras+"", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                           	datatable.addCell(cell);				  		   		   
	 		   
			    if( !writer.fitsPage(datatable,5))
	                        {
					document.newPage();
					PageHead(argv);
                                }
			     document.add(datatable);
	          
		}
		
		// Ispis totala
		 Table datatable = getTable();
		        // Total row: the label spans 3 columns, then debit and credit, then a blank cell
		        // spanning 2, which fills all seven columns.
		        datatable.setOffset(0f);
                        cell = new Cell(new Phrase("Ukupno ", cour10));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setColspan(3);
                        // Border value 1 is a top border, which draws a rule above the totals.
                        cell.setBorder(1);
                        datatable.addCell(cell);
                        // ispis iznosa duga i iznosa potraz.
                        cell = new Cell(new Phrase(fiznos.format(ws_dug)   , cour10));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(1);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase(fiznos.format(ws_pot)   , cour10));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorder(1);
                        datatable.addCell(cell);
                        cell = new Cell(new Phrase(""    , cour10));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setColspan(2);
                        cell.setBorder(1);
                        datatable.addCell(cell);
                        // Unlike the data rows, the total row is checked without the extra 5-point
                        // margin.
                        if( !writer.fitsPage(datatable))
	                   {
	                     document.newPage();
                 		 PageHead(argv);	      					
                           }
                        document.add(datatable);

		
		// The second result set and its statement are closed only when the listing runs without an
		// exception.
		rs.close();
		stmt.close();
   	     }
	        catch (Exception e) 
                  {
	           e.printStackTrace();
                  }
}  	
  



/**
 * Binds company, date from, date to, six-digit account and year, matching the placeholder order of
 * both queries. The dates are passed as text and parsed by to_date in the 'dd-MM-yyyy' pattern, so
 * argv[9] and argv[10] must follow that pattern. A non-numeric company or year throws
 * NumberFormatException here.
 */
private void postaviParametre(PreparedStatement ps) throws SQLException {
    ps.setBigDecimal(1, new BigDecimal(w_poduzece.trim()));
    ps.setString(2, wdatumod);
    ps.setString(3, wdatumdo);
    ps.setString(4, wkontood.trim());
    ps.setBigDecimal(5, new BigDecimal(w_godina.trim()));
}

/**
 * Seven columns (invoice number, partner, date, debit, credit, account, scheme) whose relative
 * widths add up to 100; header, data and total rows all use this layout, so their columns line up.
 */
private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(7);
    datatable.setPadding(0);
    datatable.setSpacing(2.5f);

        
    float[] headerwidths = {6, 42, 10, 15 ,15, 8, 4};
    datatable.setWidths(headerwidths);
    
    datatable.setWidth(100); // percentage
    // Auto-fill pads a row that has fewer cells than columns, as in pisi_zaglavlje_sf, where one
    // cell spans five of the seven columns.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
}




// za boldovanje naslova
private Table getTableNaslov() throws BadElementException, DocumentException{
    // A one-column, full-width title table whose offset starts at F_logoOfset; PageHead overrides
    // the offset for the lines below the main title.
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0f);
    datatable.setOffset(F_logoOfset);

    float[] headerwidths = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
}


 /**
  * Writes the page header: the title, the account range and date range taken raw from argv, the
  * year scope and the underlined column headings. It is called before the first row and after
  * every forced page break, and any exception is only printed, so the page simply lacks a header.
  */
 private void PageHead(String argv[])
   {
	try   
          {
		  	   
	   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	   Font cour_naslov_b      = new Font(wtimes, 20, Font.BOLD);
	   Font cour10b  = new Font(wtimes, 10, Font.BOLD);
	   Font cour12  = new Font(wtimes, 12, Font.NORMAL);
	   		   

	   Table tablenaslov = getTableNaslov();
	   
	   // The first header keeps the logo offset; later pages have no logo and use -50 to move the
	   // title up.
	   if (prvi_prolaz)
               prvi_prolaz = false;
	       else 
	       tablenaslov.setOffset(-50);
	
	
	   Cell cellnaslov;

	   //naslov
                 cellnaslov = new Cell(new Phrase("Ulazne faktura po kontima", cour_naslov_b));
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);
		
	   document.add(tablenaslov);
		 
	  //  Za koja konta
                 tablenaslov = getTableNaslov();		 
		 // The raw argv[7] is shown here, not the padded wkontood used in the query.
		 cellnaslov = new Cell(new Phrase("Od konta "+ argv[7]+" do "+argv[8], cour12));
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);
                 // Smanjim vertikalnu razliku
		 tablenaslov.setOffset(-8);
		
	   document.add(tablenaslov);

 	  //  Za koje datume
                 tablenaslov = getTableNaslov();		 
		 cellnaslov = new Cell(new Phrase("Od datuma fakture "+ argv[9]+" do "+argv[10], cour12));
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);
                 // Smanjim vertikalnu razliku
		 tablenaslov.setOffset(-8);
		
	   document.add(tablenaslov);

 	  //  Za koje godine
                 tablenaslov = getTableNaslov();
		 // Uses the same "1" test as the year filter in Report0, so the heading matches the filter
		 // that was actually applied.
		 String w_tekuca_godina = argv[12];
		 if (w_tekuca_godina.compareTo("1")==0)		 
		 	cellnaslov = new Cell(new Phrase("Podaci iz godine prijave ", cour12));	
		    else
	     	cellnaslov = new Cell(new Phrase("Podaci iz svih godina ", cour12));
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		 tablenaslov.addCell(cellnaslov);
                 // Smanjim vertikalnu razliku
		 tablenaslov.setOffset(-8);
		
	   document.add(tablenaslov);
		  
	   // ostatak zaglavlja
		 
	   Table zagtable1 = getTable();
               // A small positive offset leaves space between the title block and the column
               // headings.
               zagtable1.setOffset(5);
               Cell cellz = null;

                cellz = new Cell(new Phrase("Br. UF-a", cour10b));
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                // Border value 2 is a bottom border, which underlines every column heading.
                cellz.setBorder(2);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Šifra- naziv partnera", cour10b));
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setBorder(2);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Datum fakture", cour10b));
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setBorder(2);
                
                
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Iznos dugovni", cour10b));
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellz.setBorder(2);
                
                
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Iznos potrazni", cour10b));
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellz.setBorder(2);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Konto", cour10b));
                cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                cellz.setBorder(2);
                zagtable1.addCell(cellz);
                cellz = new Cell(new Phrase("Šema", cour10b));
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                cellz.setBorder(2);
                
                zagtable1.addCell(cellz);
	    
	    document.add(zagtable1);

         } catch (Exception e) {
	    e.printStackTrace();
           } 
}          
 
 
 /**
  * Evaluates the current row's "formula" text with a new JEP parser that knows every Li_* field as
  * a variable. For example, "Li_Osnovica_25 + Li_Pdv_25" with 100 and 25 gives 125.0, which is
  * returned and added to ws_dug when the row's oznaka is 1, or to ws_pot otherwise. A blank
  * formula returns 0 and leaves the totals unchanged. Any exception is printed and 0 is returned.
  */
 private double racunaj_formulu(ResultSet rs_formule)
{
	double result = 0;
	try{


	sume = new HashMap();	            
	String formula     = "";

		 Object res      = null;

		 JEP parser = new JEP();
		 parser.addStandardFunctions();
		 parser.addStandardConstants();
		 parser.addVariable("Li_ukupno"        , Li_ukupno);
		 parser.addVariable("Li_Osnovica_22"   , Li_Osnovica_22);
		 parser.addVariable("Li_Osnovica_10"   , Li_Osnovica_10);
		 parser.addVariable("Li_Osnovica_0"    , Li_Osnovica_0);
		 parser.addVariable("Li_Pdv_22"        , Li_Pdv_22);
		 parser.addVariable("Li_Pdv_10"        , Li_Pdv_10);
		 parser.addVariable("Li_Pdv_NE"        , Li_Pdv_NE);
		 parser.addVariable("Li_neoporez"      , Li_neoporez);
		 parser.addVariable("Li_nepdv10"       , Li_nepdv10);
		 parser.addVariable("Li_Pdv_NE10"      , Li_Pdv_NE10);
		 
		 parser.addVariable("Li_Osnovica_25"   , Li_Osnovica_25);
		 parser.addVariable("Li_Pdv_25"        , Li_Pdv_25);
		 parser.addVariable("Li_Pdv_NE25"      , Li_Pdv_NE25); 
		 
		 parser.addVariable("Li_Osnovica_5"    , Li_Osnovica_5);
		 parser.addVariable("Li_Pdv_5"         , Li_Pdv_5);
		 parser.addVariable("Li_Pdv_NE5"       , Li_Pdv_NE5);
		 
		 // Assignments and names not declared above are accepted when the formula is parsed, so
		 // formulas may define their own helper variables.
		 parser.setAllowAssignment(true);
		 parser.setAllowUndeclared(true);


			formula     = Fun.myGetString(rs_formule, "formula");
			
			// Racunam formulu
			if (formula.trim().length() > 0) {
				parser.parseExpression(formula);
				// A syntax error is turned into a BMException with the formula and JEP's error
				// text, which the catch below prints.
				if(parser.hasError()) {
                   throw new BMException(Fun.Convert("Gre{ka u sintaksi formule\n" +
                       "formula       = " + formula + "\n" +
                       "opis gre{ke = " + parser.getErrorInfo()));
                  }
                res = parser.getValueAsObject();
				// The value is converted through its string form, so the formula must produce
				// something Double.parseDouble accepts.
				result = Double.parseDouble(res.toString());	            	            

				// oznaka is read again from the result set to decide which total receives the
				// value, which matches the column choice made in Report0.
				if (rs_formule.getInt("oznaka") == 1)
					   ws_dug += Double.parseDouble(res.toString());
				else
				  ws_pot += Double.parseDouble(res.toString());
			
			}
	   
	      }
	catch(Exception sqle) 
		 {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  System.out.println(Fun.Convert("Greška kod izra?una formula!!!)) "));
		  }	
		 
	return result;
      }

 /**
  * Adds one bold row to the document holding w_sifra1 followed by two spaces, in a cell spanning
  * five of the seven columns; auto-fill pads the remaining two. Any exception is printed.
  */
 private void pisi_zaglavlje_sf(int w_sifra1) {
	try   
      {  	   
	 	// Definiram fontove
	 	   
	 BaseFont wtimesb       = BaseFont.createFont(fontpath, "Cp1250", true);
       	 Font times10b  = new Font(wtimesb, 10, Font.BOLD);

       	 Table zagtable1 = getTable();
       	 Cell cellz = null;       
      	
         boolean   wzaglavlje_sf = true;
      	 boolean wprviprolaz     = true;

	// Ukoliko nije prva stranica radim
	if (wprviprolaz)
                wprviprolaz = false;
                else
	{
	 // Smanjim vertikalnu razliku
	   zagtable1.setOffset(-15);

	 //Prazan red je za razdvajanje novog partnera     
	  cellz = new Cell(new Phrase("", times10b));
	  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	  cellz.setColspan(5);
	  zagtable1.addCell(cellz);			 
     }


     //Sifra
     cellz = new Cell(new Phrase(w_sifra1+"  ", times10b));
     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
     cellz.setColspan(5);
     zagtable1.addCell(cellz);
		
	    document.add(zagtable1);
            } 
	
	 catch (Exception e) 
                {
                	e.printStackTrace();
        	}  
}                      
}

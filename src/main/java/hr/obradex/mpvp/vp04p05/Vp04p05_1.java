/*
 * Builds a PDF report titled "Rekapitulacija radnih naloga" for one company, year and warehouse,
 * then passes the file path to Fun.run. The constructor does all the work in a fixed order. It
 * stores the positional arguments, loads settings through IniXml, opens a JDBC connection and
 * picks a temporary PDF name. It then lets a tlogo row override the logo settings and opens the
 * iText document before calling Report1. Report1 walks the joined order rows, calling pisi_glavu
 * at each new order and PageHead whenever a table will not fit; instance fields carry per-row
 * values and running totals between these methods. MyPageEvents stamps a footer with "page N /
 * total" on every page.
 */
package hr.obradex.mpvp.vp04p05;

import com.lowagie.text.BadElementException;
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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Vp04p05_1 {
	
	/**
	 * Shared by every method: both are created in the constructor and must exist before Report1,
	 * PageHead or pisi_glavu run.
	 */
	Document document = null;
	PdfWriter writer ;
	
	/**
	 * Settings read from IniXml in the constructor; a missing key yields the default "N/A".
	 */
	public String   databaseDirectory 	= "";
	public String   sNameOfPdf 			= "";
	public String   acrobatpath 		= "";
	public String 	pdfDirectory		= "";
	public String 	dbDriver  			= "";
	public String 	dbUrl     			= "";
	public String 	dbUser    			= "";
	public String 	dbPassword			= "";
	/**
	 * Logo settings are kept as strings and parsed to floats later: logoOfset in the constructor,
	 * the others in PageHead.
	 */
	public String 	logoFile			= "";
	public String 	logoX				= "";
	public String 	logoY				= "";
	public String 	logoposX			= "";
	public String 	logoposY			= "";
	public String 	logoOfset			= "";
	public String   fontpath 			= "";
	public String   potpisfontpath 		= "";
	
	int tip_racuna_1 =  0;
	int tip_racuna_2 =  0;
	int tip_racuna_3 =  0;
	int tip_racuna_4 =  0;
	int tip_racuna_5 =  0;
	int Pdv_broj_na2 =  0;
	int dali_ziro    =  1;
	int dali_kolicina_0 = 0 ;
	int dali_komentar   = 0 ;
	int dali_rabat      = 0  ;

	/**  mojekonstante */
	public float 	F_logoOfset;
	
	/**  globalne varijable koje se odnose na database */
	public Connection con;
	public String naziv_cjenika = "Rek_Rad_nal_";
	
	/** Total global varijable */
    public String w_poduzece   = "0" ; 
    public String w_nivo       = "0" ;
	public String w_skladiste  = "0" ;
	public String w_trgovina   = "0";
	public String w_godina     = "0";
	public String w_status     = "0";
	public String w_operater   = ""; 
	public String w_sifskla    = ""; 
	public String w_brojizd    = ""; 
	public String w_brojizddo  = ""; 
	public String w_tipizda    = "";
	public int    w_tipiz       = 0;
	public String w_nazpart1   = "";
	public String w_nazpart2   = "";
	public String w_ulpart     = "";
	public String w_opcina     = "";
	public String w_zirorac    = ""; 
	public String w_pdv        = ""; 	
	public int    w_tipira      = 0;
	public String w_nazmje     = ""; 
	public String w_naztrg     = "";
	public String w_nazskla    = "";
	public String w_nazobracpp = "";
	public String w_nazprom    = "";
	public int    w_avans      = 0;
	
	/**
	 * The w_ values are boxed copies of the current row's numbers, handed to DecimalFormat for
	 * display.
	 */
	public Double w_kolicina       = new Double(0.0); 
	public Double w_vpcije         = new Double(0.0); 
	public Double w_vpvrije        = new Double(0.0); 
	public Double w_rabvrije       = new Double(0.0); 
	public Double w_porez          = new Double(0.0); 
	public Double w_porvrije       = new Double(0.0); 
	public Double w_zanaplatu      = new Double(0.0);
	public Double w_pet            = new Double(0.0);
	public Double w_zavtro1        = new Double(0.0);
	public Double w_zavtro2        = new Double(0.0);
	public Double w_zavtro3        = new Double(0.0);


	/**
	 * The k_ values hold the current row's numbers for arithmetic; Report1 resets them to zero at
	 * the end of every loop pass.
	 */
	public double k_kolicina       = 0.0; 
	public double k_vpcije         = 0.0; 
	public double k_vpvrije        = 0.0; 
	public double k_rabvrije       = 0.0; 
	public double k_porez          = 0.0; 
	public double k_porvrije       = 0.0; 
	public double k_zanaplatu      = 0.0;
	public double k_pet            = 0.0;
	
	/**
	 * The k1_ values are running totals over every counted row and are never reset, so one
	 * instance produces exactly one report.
	 */
	public double k1_kolicina       = 0.0; 
	public double k1_vpcije         = 0.0; 
	public double k1_vpvrije        = 0.0; 
	public double k1_rabvrije       = 0.0; 
	public double k1_porez          = 0.0; 
	public double k1_porvrije       = 0.0; 
	public double k1_porvrije0      = 0.0; 
	public double k1_porvrije10     = 0.0; 
	public double k1_porvrije22     = 0.0; 
	public double k1_zanaplatu      = 0.0;
	public double k1_osnovica0      = 0.0;
	public double k1_osnovica10     = 0.0;
	public double k1_osnovica22     = 0.0;
	public double k1_pet            = 0.0;

	public double k_zavtro         = 0.0;
	public double k_zavtro1        = 0.0;
	public double k_zavtro2        = 0.0;
	public double k_zavtro3        = 0.0;
	
	public String w_glava     = "";
	public int    w_daliglava = 0;
	/**
	 * Appended verbatim after the fixed conditions of the query, so it must begin with its own
	 * conjunction, for example " and brojizd = 5".
	 */
	public String w_where     = "";  // dodatni where
	
	public String k_ozrab     = "";
	public String k_oztros1   = "";
	public String k_oztros2   = "";
	public String k_oztros3   = "";

	/**
	 * Extra vertical margin passed to every fitsPage call and added to the footer's y position; it
	 * stays 0 here.
	 */
	public  int   pomak_strane  			= 0;
	public  String w_naziv_dokumenta 		= ""		; 
	public  int   wbrojac 					= 0;
	public  int   ppppp 					= 0;
	public  int   i 						= 0; 
	public  double pom_calc 				= 0;


	/**
	 * Expects args[0]..args[7] as company, level, warehouse, shop, year, status, operator and
	 * extra where clause; args[7] also goes into the file name, and pisi_glavu reads args[8].
	 * Fewer than eight elements throws ArrayIndexOutOfBoundsException on the spot.
	 */
	public Vp04p05_1(String args[]  ) {

		w_poduzece   = args[0] ;
		w_nivo       = args[1] ;
		w_skladiste  = args[2] ;
		w_trgovina   = args[3] ;
		w_godina     = args[4] ;
		w_status     = args[5] ;
		w_operater   = args[6] ;
		w_where      = args[7] ;		
		/** cita XML inicijalizacijski fajl */
		try {
		   // A failure here is only printed, so the lookups below still run.
		   IniXml.IniXml();
		}catch (Exception ep) {
		       ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver     	  = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl         	  = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		fontpath          = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A");
		
		/** otvori databazu */	
		try {
		   String databaseDriverName = dbDriver;
		   System.out.println(databaseDriverName);
		   // Loads the JDBC driver class by the configured name so DriverManager can find it.
		   Class.forName(databaseDriverName).newInstance();
		   // On failure con stays null and the error is only printed.
		   con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}catch(Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		}		
		
		// Provisional name; it remains the output path only if createTempFile below fails.
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
		File pdffile3 = new File(pdfDirectory);
	    File pdffile1 = new File(naziv_cjenika);
	    try {
			// createTempFile puts a unique part between prefix and suffix and creates the file, so
			// repeated runs in pdfDirectory never overwrite each other.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
        }catch(Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		}
		
		logoFile     = IniXml.opcije.get("logoFile", "N/A");
		logoX        = IniXml.opcije.get("logoX", "N/A");
		logoY        = IniXml.opcije.get("logoY", "N/A");
		logoposX     = IniXml.opcije.get("logoposX", "N/A");
		logoposY     = IniXml.opcije.get("logoposY", "N/A");
		logoOfset    = IniXml.opcije.get("logoOfset", "N/A");
		// Runs after the connection is open and before logoOfset is parsed, so a matching tlogo
		// row wins over the ini values.
		citaj_logo();
	
		F_logoOfset  = Float.parseFloat(logoOfset);
		
		try {
		   // A4 with 26-point left/right and 25-point top/bottom margins.
		   document = new Document(PageSize.A4,26,26,25,25);
		   writer = PdfWriter.getInstance(document, new FileOutputStream(  sNameOfPdf  ));
		   MyPageEvents events = new MyPageEvents();
		   // Registered before document.open() so onOpenDocument fires and prepares the footer
		   // font and template.
		   writer.setPageEvent(events);
		   
		   document.addAuthor("Acme Soft d.o.o.");
		   document.addCreator("Mp/Vp.java ver. 1.04  Vp04p05_1");
		   document.addSubject(Fun.Convert("Izdatnica/Račun"));
		   
		   // Report1 can add content only after open().
		   document.open();
	       Report1(args);
	       // close() fires onCloseDocument, which writes the total page count, and finishes the
	       // file; this must come before Fun.run receives the path.
	       document.close(); 
	       try {
			   con.close();
		   }catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
          }
          System.out.println("Fajront- startam acrobat");
          String[] ppp = new String[1];
          ppp[ 0 ] = sNameOfPdf ;
          // Fun.run gets a one-element array holding the final PDF path.
          Fun.run(ppp);
		
	    } catch (Exception e) {
		  e.printStackTrace();
	    }
		

	} 
  /**
   * Writes every order row to the open document. It draws a heading block when the order number
   * changes, one 11-cell row per item, and a single totals row at the end. Any exception ends the
   * listing early, but the constructor still closes the document.
   */
  private void Report1(String[] args) {
    
	try {
		   
	   
	   // Font from fontpath with the Cp1250 encoding and embedding turned on; bold 8 for data
	   // cells, normal 10 for placeholders.
	   BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
	   Font cour8        = new Font(wtimes, 8, Font.BOLD);   
	   Font cour10       = new Font(wtimes, 10, Font.NORMAL);	
		   
       // The query joins tnalgla_vp headers (t1) to tnalsta_vp items (t2) by brojizd and
       // warehouse, and items to tartikli (t3) by sifart, all within w_poduzece, w_godina and
       // w_skladiste. Ordering by brojizd then brstaiz keeps each order's items together, which
       // the change test in the loop relies on. w_nula and w_filter add single spaces only.
       String w_filter=" ";
       String w_nula  =" ";
   	   
	   /** define  SQL select  */
	   String sql = "select t1.poduzece   "
        +",        t1.brojizd    "
        +",        t1.godizd     "
        +",        t1.datizd \t   "
        +",        t1.sifpart    "
        +",        t1.vlapart    "
        +",        t1.sifprom    "
        +",        t1.datfak \t   "
        +",        t1.brojfak    "
        +",        t1.sifskla    "
        +",        t1.statusdo   "
        +",        t1.obracpp    "
        +",        t1.tippart    "
        +",        t1.siftipk    "
        +",        t1.rabgla \t   "
        +",        t1.tipizda    "
        +",        t1.punidat    "
        +",        t1.sysdat \t   "
        +",        t1.datobr \t   "
        +",        t1.kamion \t   "
        +",        t1.autom \t   "
        +",        t1.rokdvo \t   "
        +",        t1.nacotp \t   "
        +",        t1.izdat \t   "
        +",        t1.komentar   "
        +",        t1.sifval \t   "
        +",        t1.siftrg \t   "
        +",        t1.bropri \t   "
        +",        t1.broobr \t   "
        +",        t2.brstaiz    "
        +",        t2.sifart \t   "
        +",        t2.kolizl \t   "
        +",        t2.vpmarz \t   "
        +",        t2.vpcije \t   "
        +",        t2.vtroizvo   "
        +",        t2.vporez1    "
        +",        t2.vporez2    "
        +",        t2.vporez3    "
        +",        t2.stopapos   "
        +",        t2.stopafix   "
        +",        t2.sifpor \t   "
        +",        t2.vrabat \t   "
        +",        t2.rabsta     "
        +",        t2.nazart     "
        +",        t2.jm \t       "
        +",        t2.broobr \t   "
        +",        t2.tip \t   "
        +",        t3.ambalaza   "
        +",        t2.pet           "

    	+"from tnalgla_vp t1 , tnalsta_vp t2, tartikli t3 "
    	+" where t1.poduzece    = "+w_poduzece.trim()
    	+" and   t2.poduzece    = "+w_poduzece.trim()
    	+" and   t3.poduzece    = "+w_poduzece.trim()
    	+" and   t1.godizd      = "+w_godina
    	+" and   t2.godizd      = "+w_godina
    	+" and   t1.brojizd     = t2.brojizd "   
    	+" and   t1.sifskla     = "+w_skladiste.trim()  
    	+" and   t2.sifskla     = t1.sifskla " 
    	+" and   t2.sifart      = t3.sifart  " 
    	+w_nula
    	+w_filter
    	+w_where  // dodatni where koji dolazi iz main parametra
    	+" order by  poduzece,godizd,sifskla,brojizd,brstaiz ";

	  System.out.println(sql);
	   
	  /** create statement */
      Statement  stmt  = con.createStatement();
      // A second statement runs the same query; its result set rs1 is handed only to PageHead.
      Statement  stmt1 = con.createStatement();
      
      ResultSet rs     = stmt.executeQuery(sql);
      ResultSet rs1    = stmt1.executeQuery(sql);
      
      // The first page header is drawn before any row is read.
      PageHead(args,rs1);
      // Quantities get three decimals; amounts, rates and discounts get two.
      DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
      DecimalFormat f_porez    = new DecimalFormat("#0.00");
      DecimalFormat f_iznos    = new DecimalFormat("######,##0.00");
      DecimalFormat f_rabat    = new DecimalFormat("####0.00");
      DecimalFormat f_rabatposto    = new DecimalFormat("##0.00");


      Table datatable  = getTable();

      /** Kreiraj novi workTable i postavi ćelije */
      Cell cell = new Cell(new Phrase(" ", cour10));
      // w_radni_nalog remembers the last order number seen, starting at 0 before the first row.
      int w_broj_stavke=0;
      int w_radni_nalog=0;
      boolean prvi_prolaz = true;
      while (rs.next())  {
    	  w_broj_stavke = rs.getInt("brstaiz");
    	  // novi radni nalog: crta, prazan red i glava naloga
    	  if (w_broj_stavke==1  || w_radni_nalog!=Integer.parseInt(rs.getString("brojizd").trim()) ) {
    		  Table crta   = getTableCrta();
    		  Cell cellz = new Cell(new Phrase("",  cour8));   
    		  crta.addCell(cellz);
    		  crta.setOffset(-15);
    		  // fitsPage tells whether the table still fits on the current page; if not, a new
    		  // page starts with its own header, so column titles head every page.
    		  if (!writer.fitsPage(crta,pomak_strane) ) {
    		     document.newPage();  
    	         PageHead(args,rs1);
    		  }
    		  document.add(crta);
    		  
    		  
    	      Table prazan_red   = getTableNaslov();
    	      cellz = new Cell(new Phrase("",  cour8));
    	      prazan_red.addCell(cellz);
    	      if (!writer.fitsPage(prazan_red,pomak_strane) ) {
        		     document.newPage();  
        	         PageHead(args,rs1);
        		  }
    	      document.add(prazan_red);
    	      w_radni_nalog=Integer.parseInt(rs.getString("brojizd").trim());
    	      // pisi_glavu receives rs, the current row, so the heading shows this order's number,
    	      // date and partner.
    	      pisi_glavu( args , rs,prvi_prolaz); 
    	  }
    	  
    	  // A fresh table per item lets each row be checked with fitsPage and placed on its own.
    	  datatable       = getTable();
    	  // Each cell is built inside try so a null column (trim on null throws) gives a
    	  // placeholder cell instead of ending the report.
    	  try {
              cell = new Cell(new Phrase(w_broj_stavke+"", cour8));
          } catch (Exception sqle) { 
              cell = new Cell(new Phrase(" ", cour8));
          }
   		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
   		  datatable.addCell(cell);

    	  try {
              cell = new Cell(new Phrase(rs.getString("sifart").trim()  , cour8));
          } catch (Exception sqle) { 
              cell = new Cell(new Phrase("Nema artiklaaaa!!" , cour8));
          }
   		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
   		  datatable.addCell(cell);
   		  
   	       try {
    	         cell = new Cell(new Phrase(rs.getString("nazart").trim() , cour8));
            } catch (Exception sqle) { 
                 cell = new Cell(new Phrase("Nema jm !!" , cour8));
            }
   	         cell.setHorizontalAlignment(Element.ALIGN_LEFT );
   	         datatable.addCell(cell);
   	         
   	         try {
	             cell = new Cell(new Phrase(rs.getString("jm").trim() , cour8));
	         } catch (Exception sqle) { 
	             cell = new Cell(new Phrase("Nema jm !!" , cour8));
	         }
	          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	          datatable.addCell(cell);

   	      try {
              // w_kolicina feeds the display and k_kolicina the arithmetic below.
              w_kolicina       = new Double(rs.getDouble("kolizl"));
              k_kolicina       = rs.getDouble("kolizl");
              cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour8));
          } catch (Exception sqle) { 
    	      w_kolicina       = new Double(0);
              cell = new Cell(new Phrase(" ", cour8));
          }
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
          datatable.addCell(cell);
          
          try {
              w_vpcije      = new Double( rs.getDouble("vpcije") );
              k_vpcije      = rs.getDouble("vpcije") ;
              cell = new Cell(new Phrase(f_iznos.format(w_vpcije), cour8));
          } catch (Exception sqle) { 
    	      // On failure k_vpcije keeps the 0 from the previous reset, so this row's value
    	      // becomes 0.
    	      cell = new Cell(new Phrase("??????" , cour10));
          }
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
          datatable.addCell(cell);
          
          double pom= 0.0 ;
          // The row value is quantity times price, rounded by Fun.round to 2 places; for example
          // 2.5 × 4.00 gives 10.00.
          pom = k_kolicina * k_vpcije ;
          k_vpvrije  = Fun.round(pom,2);
          w_vpvrije  = new Double(Fun.round(pom,2));
          try {
              cell = new Cell(new Phrase(f_iznos.format(w_vpvrije), cour8));
	      }catch(Exception sqle) { 
	    	  w_kolicina = new Double(0);
	          cell = new Cell(new Phrase(" ", cour8));
	      }
 	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
	      datatable.addCell(cell);

          
          try {
        	  Double w_rabposto   = new Double(rs.getDouble("rabsta"));
              w_rabvrije          = new Double(rs.getDouble("vrabat"));
              k_rabvrije          = rs.getDouble("vrabat") ;
              // Shows the percentage from rabsta next to the amount from vrabat, for example
              // "5.00% 0.50".
              cell = new Cell(new Phrase(f_rabatposto.format(w_rabposto)+"% "+f_rabat.format(w_rabvrije)  , cour8));
          } catch (Exception sqle) { 
        	  w_rabvrije = new Double(0);
        	  k_rabvrije = 0.0 ;
              cell = new Cell(new Phrase(" ", cour8));
          }
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
          datatable.addCell(cell);
          
          try {
              w_porez      = new Double(rs.getDouble("stopapos"));
              k_porez      = rs.getDouble("stopapos") ;
              cell = new Cell(new Phrase(f_porez.format(w_porez), cour8));
          } catch (Exception sqle) { 
        	  w_porez = new Double(0);
        	  k_porez = 0.0 ;
              cell = new Cell(new Phrase(" ", cour8));
          }
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
          datatable.addCell(cell);
          
          try {
              w_porvrije       = new Double(rs.getDouble("vporez1"));
              k_porvrije       = rs.getDouble("vporez1");
              cell = new Cell(new Phrase(f_iznos.format(w_porvrije), cour8));
          } catch (Exception sqle) { 
        	  w_porvrije  = new Double(0);
        	  k_porvrije  = 0.0 ;
              cell = new Cell(new Phrase(" ", cour10));
          }
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
          datatable.addCell(cell);
          
          // Payable equals value minus discount plus tax, without further rounding; for example
          // 10.00 − 0.50 + 2.38 = 11.88.
          k_zanaplatu    =  k_vpvrije - k_rabvrije + k_porvrije ; 
          w_zanaplatu    = new Double(k_zanaplatu);
          
          cell = new Cell(new Phrase(f_iznos.format(k_zanaplatu), cour8));
	      cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
	      datatable.addCell(cell);

	      if (!writer.fitsPage(datatable,pomak_strane)) {
         	// new page
         	document.newPage();
     	    PageHead(args,rs1);
          }
         // A negative offset pulls the row up against the previous table so item rows sit tightly.
         datatable.setOffset(-5);
         document.add(datatable);
         

         // Only items whose tartikli.ambalaza, trimmed, is "R", "r" or "U" count toward the
         // totals; other items are printed but not summed.
         if ((Fun.myGetString(rs, "ambalaza").trim()).compareTo("R")==0  ||
        	 (Fun.myGetString(rs, "ambalaza").trim()).compareTo("r")==0  ||
        	 (Fun.myGetString(rs, "ambalaza").trim()).compareTo("U")==0    ) {
        	 k1_kolicina +=  k_kolicina ;
        	 k1_vpcije   +=  k_vpcije   ;
        	 k1_vpvrije  +=  k_vpvrije  ;
        	 k1_rabvrije +=  k_rabvrije ;
        	 k1_porez    +=  k_porez    ;
        	 k1_porvrije +=  k_porvrije ;
        	 k1_zanaplatu +=  k_zanaplatu ;
        	 // k1_pet adds the row's pet value multiplied by its quantity.
        	 k1_pet          +=  (rs.getDouble("pet"))*k_kolicina ;

        	 // Buckets go by exact rate: 0 adds to osnovica0 and keeps k1_porvrije0 at 0, 10 adds
        	 // to the 10 bucket, and any other rate, for example 25, adds to the 22 bucket. Base
        	 // is value minus discount.
        	 if (k_porez==0.00) { 
        		 k1_osnovica0  += k_vpvrije-k_rabvrije ; 
        		 k1_porvrije0   = 0.0 ;
        	 } else if (k_porez==10.00){
        	     k1_osnovica10 += k_vpvrije-k_rabvrije ;
        	     k1_porvrije10 += k_porvrije ;
        	 } else {
        		 k1_osnovica22 += k_vpvrije-k_rabvrije ;
        		 k1_porvrije22 += k_porvrije ; 
        	 }
        	 
        	 // After the first counted row, pisi_glavu uses a larger gap (offset -25) above later
        	 // order headings.
        	 prvi_prolaz = false;
         }

        
         // Reset so that a failed read in the next row does not reuse this row's numbers.
         k_kolicina  =  0.0 ;
    	 k_vpcije    =  0.0 ;
    	 k_vpvrije   =  0.0 ;
    	 k_rabvrije  =  0.0 ;
    	 k_porez     =  0.0 ;     	 
    	 k_porvrije  =  0.0 ;
    	 k_zanaplatu =  0.0 ;
    	 
      }
      // zavrsna crta nakon zadnjeg artikla
      Table crta   = getTableCrta();
	  Cell cellz = new Cell(new Phrase("",  cour8));   
	  crta.addCell(cellz);
	  crta.setOffset(-15);
	  document.add(crta);
	  
      // The totals table's first width, 46, equals the first four item columns (7+7+25+7), and its
      // seven 10-unit columns match the rest; "UKUPNO:" spans two cells.
      datatable  = getTable1();
 	  cell = new Cell(new Phrase("UKUPNO:", cour8));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
      cell.setColspan(2);
      datatable.addCell(cell);
      
      // The quantity total uses the two-decimal amount format, unlike the three-decimal rows.
      cell = new Cell(new Phrase(f_iznos.format(k1_kolicina), cour8));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije), cour8));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(k1_rabvrije), cour8));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
      datatable.addCell(cell);

      // The rate cell stays blank because summing rates has no meaning.
      cell = new Cell(new Phrase(" ", cour8));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(k1_porvrije), cour8));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
      datatable.addCell(cell);

      cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu), cour8));
	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT );
      datatable.addCell(cell);

 	  if (!writer.fitsPage(datatable,pomak_strane) ) {
  		     document.newPage();  
  	         PageHead(args,rs1);
  		  }
		// Offset -10 leaves a small gap under the closing rule.
		datatable.setOffset(-10);
		document.add(datatable); 
       
 		 rs.close();
		 stmt.close();
		 
		 
	}catch(Exception e) {
	     e.printStackTrace();
	}
 }
  
  /**
   * Item-row layout: 11 columns with relative widths summing to 116, scaled to 100% of the page
   * width, and no borders. Auto-fill pads a row that has fewer cells.
   */
  private Table getTable() throws BadElementException,DocumentException {
	  
	      Table datatable = new Table(11);
	      datatable.setPadding(2.0f);
		  datatable.setSpacing(0.0f);
		 
		  float[] headerwidths = {(float)7,(float)7,(float)25,(float)7,(float)10,(float)10,(float)10,(float)10,(float)10,(float)10,(float)10};
		  datatable.setWidths(headerwidths);
		  datatable.setWidth(100);
		  datatable.setAutoFillEmptyCells(true);
		  datatable.setBorderWidth(0);
		  datatable.setDefaultCellBorder(0);
		  datatable.setDefaultRowspan(1);
		  return datatable;
	  
  }
  
  /**
   * Totals-row layout, 8 columns; see the width note in Report1.
   */
  private Table getTable1() throws BadElementException,DocumentException {
	  
      Table datatable = new Table(8);
      datatable.setPadding(2.0f);
	  datatable.setSpacing(0.0f);
	 
	  float[] headerwidths = {(float)46,(float)10,(float)10,(float)10,(float)10,(float)10,(float)10,(float)10};
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(100);
	  datatable.setAutoFillEmptyCells(true);
	  datatable.setBorderWidth(0);
	  datatable.setDefaultCellBorder(0);
	  datatable.setDefaultRowspan(1);
	  return datatable;
  }
  /**
   * One borderless column at full width; used for titles, blank spacer rows and order headings.
   */
  private Table getTableNaslov() throws BadElementException,DocumentException{
	 
      Table datatable = new Table(1);
      datatable.setPadding(1.0f);
	  datatable.setSpacing(0.0f);
	  float[] headerwidths = {(float)100};
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(100);
	  datatable.setAutoFillEmptyCells(true);
	  datatable.setBorderWidth((float)0);
	  datatable.setDefaultCellBorder(0);
	  datatable.setDefaultRowspan(1);
	  return datatable;
	  
  }

  /**
   * Rule layout: value 2 is Rectangle.BOTTOM, so a single empty cell with that default border
   * draws a horizontal line across the page.
   */
  private Table getTableCrta() throws BadElementException,DocumentException{
		 
      Table datatable = new Table(1);
      datatable.setPadding(1.0f);
	  datatable.setSpacing(0.0f);
	  float[] headerwidths = {(float)100};
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(100);
	  datatable.setAutoFillEmptyCells(true);
	  datatable.setBorder(2);
	  datatable.setDefaultCellBorder(2);
	  datatable.setBorderWidth(0);
	  datatable.setDefaultRowspan(1);
	  
	  
	  return datatable;
	  
  }

  /**
   * Uses the same widths as getTable so header titles sit above their data columns.
   */
  private Table getTableZaglavlje1() throws BadElementException,DocumentException{
	  
      Table datatable = new Table(11);
      datatable.setPadding(2.0f);
	  datatable.setSpacing(0.0f);
	 
	  float[] headerwidths = {(float)7,(float)7,(float)25,(float)7,(float)10,(float)10,(float)10,(float)10,(float)10,(float)10,(float)10};
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(100);
	  datatable.setAutoFillEmptyCells(true);
	  datatable.setBorderWidth(0);
	  datatable.setDefaultCellBorder(0);
	  datatable.setDefaultRowspan(1);
	  return datatable;
  }

  /**
   * Draws the page header: a logo or a text heading, the report title, a rule, the 11 column
   * titles matching Report1's cell order, and another rule. Called for the first page and after
   * every newPage. Exceptions are only printed, so a page may get a partial header.
   */
  private void PageHead(String[] args,ResultSet rs1){
  
  try {


       Fun.MyDebug("page-head---");

	   BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);

	   Font cour8        = new Font(wtimes, 8, Font.NORMAL);
	   Font cour14b        = new Font(wtimes, 14, Font.BOLD);
	   Font cour_naslov_b       = new Font(wtimes, 22, Font.BOLD);
	   
	   PdfContentByte cb = writer.getDirectContent();

	   // Fallback box and position used when the logo strings do not parse; parsing stops at the
	   // first failure, so only the values before it are taken.
	   float a =100;  
       float b =50 ;
       float x =400;
       float y =790;
       
       try {
           a =  Float.parseFloat(logoX) ;
           b =  Float.parseFloat(logoY) ;
           x =  Float.parseFloat(logoposX) ;
           y =  Float.parseFloat(logoposY) ;
       
        }catch(Exception e) {
      	  e.printStackTrace();
        }
       
	   // w_daliglava 0 draws the logo image at a fixed spot; any other value adds w_glava as a
	   // 14-point bold text line in the flow.
	   if (w_daliglava==0 ) {
	      /** Logo   ako ne koristi glavu       */
          Image jpeg = Image.getInstance(logoFile);
          // scaleToFit keeps the image's aspect ratio inside an a × b box.
          jpeg.scaleToFit(a,b);
          // The matrix (width, 0, 0, height) places the scaled image with its lower-left corner at
          // x, y in page coordinates measured from the bottom-left.
          cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(), x  , y);
       } else {
    	  /** Glava   ako koristi glavu */
    	   Table glava   = getTableNaslov();
    	   Cell cellz = new Cell(new Phrase(w_glava,  cour14b));
    	   glava.addCell(cellz);
    	   glava.setOffset(-5);
    	   document.add(glava);
       }
	   
	   /** Naslov      */       	   
	   Cell cellnaslov    = new Cell(new Phrase(" ",  cour_naslov_b));
	   Table naslov       = getTableNaslov();
	   cellnaslov    = new Cell(new Phrase( " Rekapitulacija radnih naloga ",  cour_naslov_b));
	   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	   naslov.addCell(cellnaslov);

	   Fun.MyDebug("---- ofsetttt======="+F_logoOfset);
	   // The configured offset sets the title's distance from the preceding content, such as the
	   // heading text.
	   naslov.setOffset(      + F_logoOfset  );
	   document.add(naslov);
	   
	   /** H crta       */
	   Table crta   = getTableCrta();
	   Cell cellz = new Cell(new Phrase("",  cour8));   
	   crta.addCell(cellz);
	   document.add(crta);
	  
	   	    	  
 	  /** napravi tablicu za zaglavlje #1 */
	  Table zagtable1   = getTableZaglavlje1();
 	  // Negative offset pulls the column titles close to the rule above.
 	  zagtable1.setOffset(-8);
	  
 	  /**  nazivi kolona u zaglavlju tablice #1 */
 	  cellz = new Cell(new Phrase( Fun.Convert("RB"),  cour8));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT );	   
	  zagtable1.addCell(cellz);
	   
	  cellz = new Cell(new Phrase( Fun.Convert("[ifra"),  cour8));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT );
	  zagtable1.addCell(cellz);
	   
	  cellz = new Cell(new Phrase( Fun.Convert("Naziv robe - usluge"),  cour8));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT );
	  zagtable1.addCell(cellz);
	   
	  cellz    = new Cell(new Phrase( Fun.Convert("JM"),  cour8));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT );
	  zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase( Fun.Convert("Količina"),  cour8));
	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT );
	  zagtable1.addCell(cellz);
	   
      cellz = new Cell(new Phrase( Fun.Convert("Cijena"),  cour8));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT );
	  zagtable1.addCell(cellz);
	   
      cellz = new Cell(new Phrase( Fun.Convert("Iznos"),  cour8));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT );
	  zagtable1.addCell(cellz);
	   
      cellz = new Cell(new Phrase( Fun.Convert("Rabat"),  cour8));
   	  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT );
      zagtable1.addCell(cellz);
	   
      cellz = new Cell(new Phrase( Fun.Convert("Stopa"),  cour8));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT );
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase( Fun.Convert("P D V"),  cour8));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT );
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase( Fun.Convert("Za napl."),  cour8));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT );
      zagtable1.addCell(cellz);

      document.add(zagtable1);
	   
      crta   = getTableCrta();
      cellz = new Cell(new Phrase("",  cour8));   
      crta.addCell(cellz);
      // The -15 offset tucks the rule under the titles; Report1 uses the same rule with the same
      // offset between orders.
      crta.setOffset(-15);
      document.add(crta);
 	  
 }
 catch(Exception e)
 {
     e.printStackTrace();
 }
}
  /**
   * Footer handler. It prints a small label and "Strana N /" on every page, and an empty template
   * placed right after that text receives the total page count when the document closes.
   */
  private class MyPageEvents extends PdfPageEventHelper {
      PdfContentByte cb;
      PdfTemplate template;
      BaseFont bf = null; 
      /**
       * Exceptions are swallowed, so a failure leaves bf and template null and the footer calls
       * below would then fail.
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
      public void onEndPage(PdfWriter writer, Document document) {
          cb.beginText();
          String potpis = "Acme Soft";
          cb.setFontAndSize(bf, 4);
          // A 4-point label centred at x 24, just above the bottom edge.
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14 +pomak_strane , 0);
          int pageN = writer.getPageNumber();
          String text =  "Strana   " + pageN+"  /  ";
          cb.setFontAndSize(bf, 8);
          // Page text ends at x 534 (right-aligned), so the template added at the same point
          // follows it directly.
          cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18 +pomak_strane , 0);
          cb.endText();
          // ukupan broj strana upisuje se u template kod zatvaranja dokumenta
          cb.addTemplate(template, 534,18 +pomak_strane);
      }
      public void onCloseDocument(PdfWriter writer, Document document) {
          template.beginText();
          template.setFontAndSize(bf, 8);
          // When this event runs, the writer's page counter already stands one past the last
          // written page, hence the minus one; for example a 3-page report shows 3.
          template.showText(String.valueOf(writer.getPageNumber() - 1));
          template.endText();
      }
  }
	
   
  /**
   * Fills the partner fields w_nazpart1, w_nazpart2, w_ulpart, w_opcina, w_pdv, w_tipira and
   * w_zirorac from tpartner, then w_nazmje from tmjesto via sifmje. It always returns true; errors
   * are only printed.
   */
  private boolean citaj_partnera(String sifpart )  {
	  
		 try {
			       String sql="select * from tpartner "+
			                  " where sifpart = "+sifpart   	                  
			                  +"   and poduzece= "+w_poduzece;    
			       
			      
			       Statement stmt_read = con.createStatement();
			       ResultSet rs = stmt_read.executeQuery(sql);
			       if (rs.next()) {

			    	  
			    	  	 try {
					    	    // Cuts to 35 characters; a shorter value makes substring throw,
					    	    // and the catch keeps it whole, so 50 characters become 35 while
					    	    // 20 stay 20.
					    	    w_nazpart1  = rs.getString("nazpart1").substring(0,35);
					    	 } catch (Exception sqle) {    
			     	            w_nazpart1  = rs.getString("nazpart1");
				    	 }
			    	  
			    	  	 try {
					    	    w_nazpart2  = rs.getString("nazpart2").substring(0,35);
				    	 } catch (Exception sqle) {
				    	        w_nazpart2  = rs.getString("nazpart2");
				    	 }
			    	  
			    	  
			    	  	 try {
					    	    w_ulpart    = rs.getString("ulpart").substring(0,35);
				    	 } catch (Exception sqle) {
				    	        w_ulpart    = rs.getString("ulpart");
				    	 }
			    	  
			    	  	 w_opcina    = rs.getString("sifmje");
			    	  	 w_pdv       = rs.getString("pdvbroj").trim();
			    	  	 // A non-numeric tipira throws to the outer catch, skipping zirorac and
			    	  	 // the place lookup.
			    	  	 w_tipira    = Integer.parseInt(rs.getString("tipira"));
			    	  	 w_zirorac   = rs.getString("zirorac").trim();
			    	  
			       } else {
			    	   // With no partner row, w_pdv, w_tipira and w_zirorac keep the previous
			    	   // partner's values; w_opcina "0" drives the place lookup below.
			    	   w_nazpart1  = "Partner ne postoji !";
			    	   w_nazpart2  = "Partner ne postoji !";
				       w_ulpart    = "Partner ne postoji !";
					   w_opcina    = "0";
			       }
			       rs.close();
			       stmt_read.close();

			       // citanje jos i mjesta
			       sql="select *          from tmjesto     where sifmje  = "+w_opcina+" order by 1";
			       // The place name is read by position (column 2) and truncated with the same
			       // 35-character rule.
			       stmt_read = con.createStatement();
			       rs = stmt_read.executeQuery(sql);
			       if (rs.next()) {

			    	  	 try {
					    	    w_nazmje  = rs.getString(2).substring(0,35);
				    	 } catch (Exception sqle) {
				    	        w_nazmje  = rs.getString(2);
				    	 }

			       } else {
			    	   w_nazmje  = "Mjesto ne postoji !";
			       }

			       rs.close();
			       stmt_read.close();
		 }catch(Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		}
		return true;
		
	}
	  
   /**
    * Overrides the logo settings with the first tlogo row for this company and warehouse (oj);
    * with no row, the ini values stand. The query has no order by, so with several rows which one
    * comes first is not defined.
    */
   private boolean citaj_logo()  {
	  
		 try {
			       String sql="select *    from tlogo "+
			    		      " where poduzece = "+w_poduzece.trim()
			    		      +" and   oj       = "+w_skladiste.trim();   
			  
			       Fun.MyDebug( "-----"+sql);
			       Statement stmt_read = con.createStatement();
			       ResultSet rs = stmt_read.executeQuery(sql);
			       while(rs.next()) {
			    	  
			    	   // The file name from fileshort is resolved under the relative "resources/"
			    	   // directory.
			    	   logoFile    = "resources/"+rs.getString("fileshort").trim();
			    	   logoX       = rs.getString("logoxs").trim();
	      	 	 	   logoY       = rs.getString("logoys").trim();
	      	 	 	   logoposX    = rs.getString("logoposxs").trim();
	      	 	 	   logoposY    = rs.getString("logoposys").trim();
	      	 	 	   logoOfset   = rs.getString("logoofsets").trim();
	      	 	 	   Fun.MyDebug("-logox----"+logoX);
	      	 	 	   Fun.MyDebug("-logoy----"+logoY);
	      	 	 	   Fun.MyDebug("-logoposx----"+logoposX);
	      	 	 	   Fun.MyDebug("-logoposy----"+logoposY);
	      	 	 	   break;
			       }

			       rs.close();
			       stmt_read.close();
		 }catch(Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		}
		return true;
		
	}
	  
  /**
   * Writes the heading for one order from the current row. It prints the order number, the date as
   * dd.MM.yyyy, the partner code and the partner names. When komentar is not blank, a boxed
   * comment row follows. Errors are printed and end the heading early.
   */
  private void pisi_glavu( String[] args, ResultSet rs1,boolean prvi_prolaz ) {
	   	try {
	 		   
		       BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
		 	   Font cour8        = new Font(wtimes, 8, Font.NORMAL);                        
		 	   Font cour10       = new Font(wtimes, 10, Font.NORMAL);                        
	
		 	   Cell cellnaslov    = new Cell(new Phrase( " ",  cour8));
		 	   String w_tekst     = "Radni nalog :  "+rs1.getInt("brojizd");
		 	   Date datizd       = rs1.getDate("datizd");
		 	   w_tekst += "  Od dana  "+ Fun.FormatDate(datizd, "dd.MM.yyyy");
		 	   // Must run before the names are used below, since it fills w_nazpart1 and
		 	   // w_nazpart2.
		 	   citaj_partnera( rs1.getString("vlapart").trim() );  
		 	   w_tekst += "  za  "+rs1.getString("vlapart").trim() + " - "+ w_nazpart1.trim()+" "+w_nazpart2.trim();

		 	   Table naslov       = getTableNaslov();
	
		 	   cellnaslov    = new Cell(new Phrase( w_tekst,  cour10));
		 	   cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT );
		 	   naslov.addCell(cellnaslov);
		 	   
		 	   // pom_ofs mirrors the table offset so fitsPage measures the same gap that will be
		 	   // drawn: -5 before the first counted item, -25 afterwards.
		 	   float pom_ofs=-5 ; 
		 	   if (prvi_prolaz) {
		 	       naslov.setOffset(-5);
		 	   } else {
		 		   naslov.setOffset(-25);
		 		   pom_ofs=-25;
		 	   }
		 	  
 			  if (!writer.fitsPage(naslov, pom_ofs)) {
			         // new  page
				     document.newPage();
			         PageHead(args,rs1);	         
			  }
	    	  document.add(naslov);
	    	  
	    	  // A null komentar throws here and ends the method, but the heading line has already
	    	  // been added.
	    	  if (rs1.getString("komentar").trim().compareTo("")!=0) {
	    	      Table zagtable1   = getTableZaglavlje1();
		 	      zagtable1.setOffset(-3);
		 	      
		 	      /**  red s komentarom naloga */
		 	      Cell cellz = new Cell(new Phrase( " ",  cour10));
			 	  cellz = new Cell(new Phrase( Fun.Convert(""),  cour8));
				  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT );
			 	  zagtable1.addCell(cellz);
		 	       
			 	  cellz = new Cell(new Phrase( Fun.Convert(""),  cour8));
				  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT );
			 	  zagtable1.addCell(cellz);
	
			 	  cellz = new Cell(new Phrase( rs1.getString("komentar").trim()  ,  cour8));
				  cellz.setHorizontalAlignment(Element.ALIGN_LEFT );
				  // Two empty cells plus this cell spanning 9 fill all 11 columns, so the comment
				  // starts under the Naziv column.
				  cellz.setColspan(9);
				  cellz.setBorderWidth(0.1f);
				  cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			 	  // args[8] equal to "1" shades the comment gray; args[8] must exist whenever an
			 	  // order has a comment.
			 	  if (args[8].trim().compareTo("1")==0) { 
			  		 cellz.setBackgroundColor(Color.lightGray); 
		  	  	  }
			 	 zagtable1.addCell(cellz);
	
		 		  if (!writer.fitsPage(zagtable1) ) {
					     // new  page
						 document.newPage();  
				         PageHead(args,rs1);
				  }

			 	  document.add(zagtable1);
            }
	 	   }
		   catch(Exception e) {
	     	    e.printStackTrace();
	       }
	   
  }
  
  /**
   * All work happens inside the constructor; main only creates the instance.
   */
  public static void main(String[] args)   {
	    try {
		     Vp04p05_1 m = new  Vp04p05_1(args);
             try {m.wait(100);} catch (Exception e) {;};
	    } catch (Exception e ) { e.printStackTrace();System.out.println("Error in main");} 
	    ;	  
  }



}

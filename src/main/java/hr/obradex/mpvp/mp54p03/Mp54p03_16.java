/*
 * Builds a landscape A4 PDF inventory report for one shop and year, listing each article with a
 * non-zero inventoried quantity together with its retail amount, purchase amount, margin and tax,
 * followed by a totals row. main reads positional arguments and IniXml options, picks a temp file
 * name, opens the iText document with a page-event helper, and calls Report0. Report0 opens the
 * JDBC connection, queries the stock rows and computes each row from the figures that FunMp54
 * leaves in Kalk_54's static fields. The static document and writer are shared by Report0,
 * PageHead and PageHead1, so the document must be open before any of them runs. The totals are
 * also stored in Mp27p07_100_1.mp27p07_2_inventura.
 */
package hr.obradex.mpvp.mp54p03;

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

import hr.obradex.mpvp.mp27p07.Mp27p07_100_1;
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

public class Mp54p03_16 {
   /**
    * Static, so Report0, PageHead, PageHead1 and the fitsPage checks all work on the one document
    * and writer that main creates and opens.
    */
   static Document document = null;
   static PdfWriter writer;
   public String databaseDirectory = "";
   public String sNameOfPdf = "";
   public String acrobatpath = "";
   public String pdfDirectory = "";
   public String dbDriver = "";
   public String dbUrl = "";
   public String dbUser = "";
   public String dbPassword = "";
   public String logoFile        = "";
   public String logoX           = "";
   public String logoY           = "";
   public String logoposX        = "";
   public String logoposY        = "";
   public String logoposXr       = "";
   public String logoposYr       = "";
   public String logoOfset       = "";


   public String fontpath     = "";
   public String potpisfontpath = "";
   public float F_logoOfset = (float) 0.0;
   public Connection con;

   /**
    * Prefix of the PDF name; File.createTempFile inserts generated characters between it and the
    * .pdf suffix, so each run writes a new file.
    */
   public String naziv_liste = "Inventura_sa_marzom_";
   /**
    * Filled from args[0] to args[6] in main and again in Report0; w_trgovina must parse as an int,
    * since it is also the partner code looked up for the heading.
    */
   public String     w_poduzece       = "0";
   public String     w_nivo           = "0";
   public String     w_skladiste      = "0";
   public String     w_trgovina       = "0";
   public String     w_godina         = "0";
   public String     w_status         = "0";
   public String     w_operater       = "0";
   public int        w_artod          = 0;
   public int        w_artdo          = 0;
   public int        w_porezod        = 0;
   public int        w_porezdo        = 0;
   public int        w_rogrod         = 0;
   public int        w_rogrdo         = 0;
   public String     w_orderby     = "";
   public int        w_sifart         = 0;
   public String     w_nazart         = "";
   public String     w_jmjere         = "";
   public int        w_sifrogr        = 0;
   public String     w_ambalaza       = "";
   public int        w_sifpor         = 0;
   public int        w_artikal        = 0;
   public String     w_nazskla        = "";
   public String     w_naztrg         = "";
   public String     w_nazprom        = "";
   public int        wbrojac          = 0;
   public int        ppppp            = 0;
   public int        i                =  0;
   public double     pom_calc         = 0.0;
   public double     w_suma           = 0.0;
   /**
    * 1 selects the character article code (sifartc) for both ordering and display; any other
    * value, or a failed lookup, uses the numeric sifart.
    */
   public int        w_kljuc001_char_sifra     = 0;
   /**
    * 0 means retail mode: the MP margin reader, the retail title and the "Trgovina" label; any
    * other value switches all three to the VP variants.
    */
   int               w_vpmp = 0;

   /**
    * Instance method despite its name; it expects at least eight arguments, because args[7]
    * decides at the end whether the PDF path is handed to Fun.run.
    */
   public void main(String[] args) {
      w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];
      try {
         IniXml.IniXml();
      } catch (Exception ep) { ep.printStackTrace(); }
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");      
      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver          = IniXml.opcije.get("dbDriver","N/A");
      dbUrl             = IniXml.opcije.get("dbUrl","N/A");
      dbUser            = IniXml.opcije.get("dbUser","N/A");
      dbPassword        = IniXml.opcije.get("dbPassword","N/A");
      fontpath          = IniXml.opcije.get("fontpath","N/A");
      potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A");

      // Fallback name, kept only if createTempFile below throws.
      sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";
      File pdffile3  = new File(pdfDirectory);
      File pdffile1 = new File(naziv_liste);
      try {
         pdffile1   = File.createTempFile(naziv_liste, ".pdf",pdffile3);
         sNameOfPdf = pdffile1.getCanonicalPath();

      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }      
      
      logoFile      = IniXml.opcije.get("logoFile","N/A");
      logoX         = IniXml.opcije.get("logoX","N/A");
      logoY         = IniXml.opcije.get("logoY","N/A");
      logoposX      = IniXml.opcije.get("logoposX","N/A");
      logoposY      = IniXml.opcije.get("logoposY","N/A");
      logoposXr     = IniXml.opcije.get("logoposXr","N/A");
      logoposYr     = IniXml.opcije.get("logoposYr","N/A");
      logoOfset     = IniXml.opcije.get("logoOfset","N/A");
      F_logoOfset   = Float.parseFloat(logoOfset);

      w_vpmp = 0;
   // Any failure, including a missing or non-numeric check value, leaves retail mode (0).
   try     { w_vpmp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1","VPMP."+w_skladiste).trim()); }
   catch (Exception ep) { w_vpmp = 0;}

      try {
          // Landscape A4 with 26-point side and 25-point top and bottom margins; the footer
          // coordinates in MyPageEvents assume this page width of about 842 points.
          document = new Document(PageSize.A4.rotate(),26,26,25,25);
          writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
          // The helper must be registered before open so that its onOpenDocument creates the
          // footer font and template.
          MyPageEvents events = new MyPageEvents();
          writer.setPageEvent(events);
          document.addAuthor("Example Soft d.o.o.");
          document.addCreator("Mp54p03_16");
          document.addSubject("Inventura sa marzom mp");
          document.open();
          Report0(args);

          // Closing fires onCloseDocument, which writes the total page count into the footer
          // template.
          document.close();
          try {
              con.close();
          } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }
          String ppp[] =  { sNameOfPdf };
          // An empty eighth argument passes the finished file to Fun.run; any other value only
          // leaves the file on disk.
          if ( args[7].compareTo("") == 0 )  
              Fun.run(ppp);
      } catch (Exception e) {
          e.printStackTrace();
      }
   }
   
   /**
    * Connects to the database, streams the stock rows, computes per-article amounts and adds one
    * table per row, breaking pages as needed. It then adds the totals row and stores the totals in
    * Mp27p07_100_1. Any exception is printed and ends the body early, leaving whatever was already
    * added in the document.
    */
   private void Report0(String[] args) {
	   try {
         w_poduzece        = args[0];      
         w_nivo            = args[1];      
         w_skladiste       = args[2];      
         w_trgovina        = args[3];      
         w_godina          = args[4];      
         w_status          = args[5];      
         w_operater        = args[6];
         String   w_where  = "";
        int    w_vlasnik  = 0;
        double wiznosod   = 0.0;
        double wiznosdo   = 0.0;
        // A missing or unparsable args[15] or args[16] leaves the value at 0.0.
        try { wiznosod   = MyDouble.parseDouble( args[15]); } catch(Exception e ) {};
        try { wiznosdo   = MyDouble.parseDouble( args[16]); } catch(Exception e ) {};         

         try {
            String databaseDriverName = dbDriver;
            // Loads the configured driver class before asking DriverManager for a connection; if
            // this fails, con stays null and the prepareStatement below throws into the outer
            // catch.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
         } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
         }
        String order_by = "";
        
        // The ordering follows the same switch as the displayed code column, so rows print in the
        // order of the code shown.
        try     {       w_kljuc001_char_sifra     = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001","CHAR_SIFRA").trim()); 
                        order_by = " order by t4.sifartc ";
                }
        catch (Exception ep) {  w_kljuc001_char_sifra     = 0;
                                order_by = " order by t4.sifart ";
                }

        BaseFont  wtimes                = BaseFont.createFont(fontpath,"Cp1250", BaseFont.EMBEDDED );
        Font      cour10                = new Font (wtimes, 10F, Font.NORMAL);
        String strsql  = "";
        // Joins stock rows to articles on article code and company; only rows with a non-zero
        // inventory quantity for the given company, shop and year are listed.
        strsql  = "select t1.sifart   "      +
                      ",        t4.sifartc  "      +              
                      ",        t4.nazart   "      +                            
                      ",        t1.datinv   "      +
                      ",        t1.kolinv   " +
                      ", \t\tt1.vriinv"+ 
                      "       from tzalihe_mp t1, tartikli t4 ";

         strsql += "   where t1.poduzece  = ? " ;
         strsql += "   and t1.siftrg    = ? " ;
         strsql += "   and t1.godzal    = ? " ;
         strsql += "   and t1.kolinv    <> 0            " ;
      
         strsql += "   and t1.sifart    = t4.sifart     " ;
         strsql += "   and t1.poduzece = t4.poduzece  " ;
         strsql += order_by;
         PreparedStatement stmt = con.prepareStatement (strsql);
         stmt.setString(1, w_poduzece);
         stmt.setString(2, w_trgovina);
         stmt.setString(3, w_godina);
         System.out.println(strsql);
         ResultSet rs = stmt.executeQuery();
         // A non-numeric shop code throws here, ending the report in the outer catch before any
         // row is written.
         int w_sifskla = Integer.parseInt(w_trgovina);
      
   double  w_kolicina = 0.0;
   double  t_kolicina = 0.0;
    double w_vpcije     = 0.0;
   String w_sifart    = "";
   String w_nazart    = "";
   DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

   // The title goes on the first page before the loop, but the shop line and column headers wait
   // for the first row, so an empty result gets only the title and a totals row of zeros.
   PageHead(args);   
   
   Cell cell = null;
   Table  datatable  = null;
	boolean prvi_prolaz = true;
	int w_ofset = 0;
	 w_suma        = 0.0;
	double w_nabcije     = 0.0;
	double w_nabvri     = 0.0;
	double w_marza     = 0.0;
	double w_vpiznos     = 0.0;
	double pom_porez     = 0.0;
	double w_porez     = 0.0;
	double w_porstop     = 0.0;
	double w_mpcije     = 0.0;
	double w_mpiznos     = 0.0;
	double w_postmarz     = 0.0;
	double w_vrabat     = 0.0;
	String w_datinv = "";
	double t_nabvri     = 0.0;
	double t_marza     = 0.0;
	double t_vpiznos     = 0.0;
	double tom_porez     = 0.0;
	double t_porez     = 0.0;
	double t_porstop     = 0.0;
	double t_mpcije     = 0.0;
	double t_mpiznos     = 0.0;
	double t_mpmarz     = 0.0;
	double t_vrabat     = 0.0;
	int w_sifart_num = 0;
	int i = 0;	
   
      while(rs.next()) {
		  if (prvi_prolaz)	{ prvi_prolaz = false;
							  PageHead1(w_sifskla); }
     	  
     	  w_sifart_num = Fun.myGetInt(rs, "sifart");
     	  w_datinv = rs.getString("datinv");
     	  
     	  // A fresh Kalk_54 is passed in, but the values used below are read from Kalk_54's static
     	  // fields, so they reflect whatever the reader call just left there.
     	  Kalk_54 kalk = new Kalk_54();

     	  // Retail mode reads the margin data through the MP reader, any other mode through the VP
     	  // reader, with the same arguments.
     	  if ( w_vpmp == 0 )     	  {

     	  
			FunMp54.citaj_marzu_mp(w_poduzece, 	""+w_sifart_num, 
											w_datinv, 
											w_trgovina, 
											w_godina, 
											kalk);
     	  } else {
     			  FunMp54.citaj_marzu_vp(w_poduzece, 	""+w_sifart_num, 
										  w_datinv, 
										  w_trgovina, 
										  w_godina, 
										  kalk);     		  
     	  }
     	  w_kolicina   =  Fun.myGetDouble(rs, "kolinv" );
 	 w_vpcije      = Kalk_54.k_mpcije ;
	// Unit purchase price is the purchase price plus three cost components, each rounded to two
	// decimals before summing; e.g. 8.004 + 0.50 + 0 + 0 gives 8.00 + 0.50 = 8.50.
	w_nabcije     = Fun.round(Kalk_54.k_nabcije,               2)
					+ Fun.round(Kalk_54.k_tros1,               2)
					+ Fun.round(Kalk_54.k_tros2,               2)
					+ Fun.round(Kalk_54.k_tros3,               2);
 	 w_nabvri      =  Fun.round(w_nabcije* w_kolicina  ,2);
  	// Per-unit tax times quantity gives the row's tax amount; the rate k_porez is kept separately
  	// for the tax share below.
  	w_porez       = Fun.round(Kalk_54.k_pom_porez * w_kolicina,   2);
  	w_porstop     = Fun.round(Kalk_54.k_porez,               2);
  	// tax share contained in the retail price, in percent
  	double  w_pstp   = 100 * w_porstop / (100 + w_porstop);
 	 w_mpcije      = Kalk_54.k_mpcije;
	// Rebate is fixed at zero, so w_mpcbezrab equals the retail price and every rebate figure
	// printed is 0.00.
	w_vrabat  = 0.0;
 	 double w_mpcbezrab  = 0.0;
 	// Guards the per-unit rebate division; the query already excludes zero quantities.
 	if ( w_kolicina != 0.0) {


 		w_mpcbezrab   = w_mpcije  - ((w_vrabat  / w_kolicina ));

    }
 	if ( w_vpmp == 0 )
 		if ( w_vpmp == 0 )     	  {
 		// With a rate of 25, w_pstp is 20, so a retail price of 125.00 loses 25.00 and w_vpcije
 		// becomes 100.00; this net price is computed only in retail mode and is not printed.
 		w_vpcije      = w_mpcije - Fun.round(w_mpcije  * w_pstp / 100,2);
 		w_vpcije      = Fun.round( w_vpcije,    2);
 		}
  	 w_mpiznos     =  Fun.round(w_mpcije   * w_kolicina  - w_vrabat  , 2);

 	 w_vpiznos     =  Fun.round(w_mpcbezrab   * w_kolicina  - w_porez   , 2);

 	// Margin is retail amount minus purchase amount minus tax: price 12.50, quantity 4, unit
 	// purchase 8.00 and unit tax 2.50 give 50.00 - 32.00 - 10.00 = 8.00.
 	try{w_marza    =  Fun.round(w_mpiznos   - w_nabvri   - w_porez,  2);}catch(Exception ep) {w_marza=0;};

     	 w_postmarz    =  0.0;
     	 // Running totals; the UKUPNO row and Mp27p07_100_1 use t_kolicina, t_mpiznos, t_nabvri,
     	 // t_marza and t_porez.
     	 t_nabvri += w_nabvri;
     	 t_marza += w_marza;
     	 t_vpiznos += w_vpiznos;
     	 t_porez += w_porez;
     	 t_porstop += w_porstop;
     	 t_mpcije += w_mpcije;
     	 t_mpiznos += w_mpiznos;
     	 t_mpmarz += w_marza;
     	 t_kolicina  += w_kolicina;
     	t_vrabat+=w_vrabat;
    	if ( w_kljuc001_char_sifra == 1 )
    		w_sifart       = Fun.myGetString(rs,"sifartc");
    	else
    		w_sifart       = Fun.myGetString(rs,"sifart");
    	w_nazart       = Fun.myGetString(rs,"nazart").trim();
    	// Names longer than 30 characters are cut to 30 so they stay within the name column.
    	int duzina = 30;
    	if ( w_nazart.length() > duzina  )
    		w_nazart = w_nazart.substring(0,duzina);

    	// Each article is its own one-row table, so the fitsPage check below can move a single row
    	// to a new page.
    	datatable = getTable();
    	datatable.setOffset(w_ofset);
	  
		// Cell order must match the nine headers in PageHead1: code, name, quantity, retail,
		// purchase, margin, rebate, achieved, tax; the achieved column repeats the margin.
		cell = new Cell(new Phrase(w_sifart , cour10));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(w_nazart, cour10));
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		datatable.addCell(cell);
		
		
		cell = new Cell(new Phrase(fiznos.format(w_kolicina ) , cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(fiznos.format(w_mpiznos ), cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(fiznos.format(w_nabvri ), cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(fiznos.format(w_marza) , cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(fiznos.format(w_vrabat ), cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(fiznos.format(w_marza) , cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		cell = new Cell(new Phrase(fiznos.format(w_porez), cour10));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		// When the row would overflow, a new page is started and both heading blocks are repeated
		// before the row is added.
		if (!writer.fitsPage(datatable)) {
			document.newPage();
		    PageHead(args);
		    PageHead1(w_sifskla);
			}
		
		
		document.add(datatable);
		
     }
     rs.close();
     stmt.close();

  datatable = getTable();
  datatable.setOffset(w_ofset);
  
  

// The label spans the code and name columns, so the seven totals line up under the same columns as
// the rows.
cell = new Cell(new Phrase("UKUPNO:", cour10 ));
cell.setColspan(2);
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
datatable.addCell(cell);

cell = new Cell(new Phrase(fiznos.format(t_kolicina) , cour10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
datatable.addCell(cell);

cell = new Cell(new Phrase(fiznos.format(t_mpiznos ) , cour10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
datatable.addCell(cell);

cell = new Cell(new Phrase(fiznos.format(t_nabvri ) , cour10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
datatable.addCell(cell);

cell = new Cell(new Phrase(fiznos.format(t_marza) , cour10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
datatable.addCell(cell);

cell = new Cell(new Phrase(fiznos.format(w_vrabat) , cour10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
datatable.addCell(cell);

cell = new Cell(new Phrase(fiznos.format(t_marza) , cour10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
datatable.addCell(cell);

cell = new Cell(new Phrase(fiznos.format(t_porez) , cour10));
cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
datatable.addCell(cell);


     	// The totals are stored in the shared static array in column order, with index 3 (rebate)
     	// set to 0 and index 4 repeating the margin.
     	Mp27p07_100_1.mp27p07_2_inventura[0] = t_mpiznos;
     	Mp27p07_100_1.mp27p07_2_inventura[1] = t_nabvri;
     	Mp27p07_100_1.mp27p07_2_inventura[2] = t_marza;
     	Mp27p07_100_1.mp27p07_2_inventura[3] = (double) 0.0 ;
     	Mp27p07_100_1.mp27p07_2_inventura[4] = t_marza;
     	Mp27p07_100_1.mp27p07_2_inventura[5] = t_porez;

// The totals row gets the same page-break check, so it may land alone on a new page with the
// headings repeated.
if (!writer.fitsPage(datatable)) {
	document.newPage();
	PageHead(args);
	PageHead1(w_sifskla);
	}

document.add(datatable);

   } catch (Exception e) {
     e.printStackTrace();
  }
}
   

   /**
    * Nine-column table spanning the full text width; the relative widths sum to 100, giving the
    * name three times the width of a numeric column. Borders are off and spacing 6 separates the
    * cells. Used for the column headers, each data row and the totals row.
    */
   private Table getTable() throws BadElementException, DocumentException {
      Table datatable = new Table(9);
      datatable.setPadding(0F);     
      datatable.setSpacing(6F);  
	  float[] headerwidths = { 12, 24, 8, 8, 8, 8, 8, 8, 8}; // relative column widths
	  datatable.setWidths(headerwidths);
      datatable.setWidth(100F);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0F);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);

      return datatable;

   }	

   
   /**
    * Single full-width borderless column used for the title and the shop line.
    */
   private Table getTableNaslov() throws BadElementException, DocumentException {
	      Table datatable = new Table(1);
	      datatable.setPadding(1F);     
	      datatable.setSpacing(0F);  
		  float[] headerwidths = {100 }; // percentages
		  datatable.setWidths(headerwidths);
	      datatable.setWidth(100F);
	      datatable.setAutoFillEmptyCells(true);
	      datatable.setBorderWidth(0F);
	      datatable.setDefaultCellBorder(0);
	      datatable.setDefaultRowspan(1);
	   return datatable;

	   }   
   
   /**
    * Adds the large bold title, whose text depends on w_vpmp. The font is rebuilt from fontpath on
    * each call, using Cp1250 so the accented letters in the labels render. Failures are printed
    * and the title is skipped.
    */
   private void PageHead(String[] args) {
	      try {
		      
		      BaseFont  wtimes                = BaseFont.createFont(fontpath,"Cp1250", BaseFont.EMBEDDED );
		      Font      cour10                = new Font (wtimes, 10F, Font.NORMAL);
		      Font      cour_naslov_b               = new Font(wtimes,20F,  Font.BOLD);

		      
		  	Cell cellnaslov = null;
		  	Table tablenaslov = null;
		  	
		  	tablenaslov = getTableNaslov();
		  	if ( w_vpmp == 0 )     	  
		    	cellnaslov = new Cell(new Phrase("Inventura MP po artiklima", cour_naslov_b ));
		    else
		    	cellnaslov = new Cell(new Phrase("Inventura MP (iz VP) po artiklima", cour_naslov_b ));
		  	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		  	tablenaslov.addCell(cellnaslov);
		  	document.add(tablenaslov);

	   } catch (Exception e) {
	         e.printStackTrace();
	   }
	}	   
   
   /**
    * Adds the shop line (warehouse in VP mode) with the partner name from citaj_skladiste, then
    * the column header row. The negative offsets pull both tables closer to what precedes them.
    * Only the first three headers are bold.
    */
   private void PageHead1(int wsifskla) {
	      try {
	    	  
		      BaseFont  wtimes                = BaseFont.createFont(fontpath,"Cp1250", BaseFont.EMBEDDED );
		      Font      cour10                = new Font (wtimes, 10F, Font.NORMAL);
		      Font      cour10b               = new Font(wtimes,10F,  Font.BOLD);
		      Table tablenaslov = getTableNaslov();
		      Cell cellnaslov = null;		      	  
		      String wnazskla  = citaj_skladiste(wsifskla);
		      if ( w_vpmp == 0 )
		    	  cellnaslov = new Cell(new Phrase("Trgovina: " +wsifskla + " - " +  wnazskla, cour10));
		      else
		    	  cellnaslov = new Cell(new Phrase("Skladište: " +wsifskla + " - " +  wnazskla, cour10));
		  	  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		  	  tablenaslov.addCell(cellnaslov);
		  	  tablenaslov.setOffset(-10);
		  	  document.add(tablenaslov);
		  	  
		  	  Table zagtable1 = getTable();
		  	  zagtable1.setOffset(-5);
		  	  Cell cellz = null; 
		  	  
				cellz = new Cell(new Phrase("Šifra." , cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable1.addCell(cellz);
		
				cellz = new Cell(new Phrase("Naziv artikla", cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				zagtable1.addCell(cellz);
		
				cellz = new Cell(new Phrase("Količina", cour10b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
		
				cellz = new Cell(new Phrase("MPC iznos", cour10));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("NAB. iznos", cour10));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("Marža", cour10));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("Rabat", cour10));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("Ostvareno", cour10));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("Porez", cour10));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				

				
				document.add(zagtable1); 

		} catch (Exception e) {
		         e.printStackTrace();
		   }
		}    
   
   
   
   
  /**
   * Draws each page's footer: a tiny signature near the bottom left and "Strana N / T", where T is
   * filled in only at close through a shared template.
   */
  private class MyPageEvents extends PdfPageEventHelper {
      PdfContentByte cb;
      PdfTemplate template;
      BaseFont bf = null;
         public void onOpenDocument(PdfWriter writer, Document document) {
             try {
                 bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                 cb = writer.getDirectContent();
                 // The template is a placeholder placed on every page; drawing into it at close
                 // updates every page at once.
                 template = cb.createTemplate(50, 50);
             } catch (DocumentException de) {
             } catch (IOException ioe) {
             }
         }
         public void onEndPage(PdfWriter writer, Document document) {
             cb.beginText();
             String potpis = "Example Soft Information Systems";
             cb.setFontAndSize(bf, 4);
             // 4-point text centered at x 24, y 14, near the bottom-left corner.
             cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis , 24, 14,0);
             	int pageN = writer.getPageNumber();
             String text = "Strana   " + pageN + "  /  ";
             cb.setFontAndSize(bf, 8);
             // Right-aligned so the text ends at x 794, where the template holding the total page
             // count is placed just after the slash.
             cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
             cb.endText(); 
             cb.addTemplate(template, 794, 18);       
         }
         public void onCloseDocument(PdfWriter writer, Document document) {
             template.beginText();
             template.setFontAndSize(bf, 8);
             // At close the writer's page number is one past the last page, so after three pages
             // it reports 4 and 3 is written.
             template.showText(String.valueOf(writer.getPageNumber() - 1));
             template.endText();            
         }         
     } 
  
  
  /**
   * Looks up the partner name for the shop or warehouse code within the current company; on any
   * exception the error is printed and an empty string is returned, so the heading still prints
   * with no name.
   */
  private  String citaj_skladiste(int wsifskla) {
	    String wnazskla = "";
      Statement stmt_read = null;
      String sql;
      try  {
             sql  = "select t1.nazpart1  " +
                      " from tpartner t1 where t1.poduzece = ? ";
             sql += "   and t1.sifpart  = ? " ;

             PreparedStatement pstmt_read = con.prepareStatement(sql);
             stmt_read = pstmt_read;
             // The company code is trimmed here, while the main query binds it untrimmed.
             pstmt_read.setString(1, w_poduzece.trim());
             pstmt_read.setInt(2, wsifskla);
             ResultSet rs = pstmt_read.executeQuery();
            rs.next();
            wnazskla  = Fun.myGetString(rs,"nazpart1");
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
         }   
        return wnazskla;
   }     


   
   
} // osnovna klasa

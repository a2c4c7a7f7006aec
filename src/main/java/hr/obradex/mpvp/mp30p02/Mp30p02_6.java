/*
 * Builds a PDF inventory sheet for one store that lists stock from tzalihe_mp with article data
 * and prices, leaving blank underlined columns for the counted quantity and value to be filled in
 * by hand. main reads the arguments and INI settings, creates a uniquely named PDF in
 * pdfDirectory, opens the static document and writer, and then calls Report0. Report0 opens the
 * shared connection con, runs the stock query and writes one single-row table per article,
 * breaking pages itself with PageHead; it can also insert each printed row into tinv_mp through
 * insert_inv. After the document closes, main closes con and passes the PDF path to Fun.run.
 * MyPageEvents stamps "Strana n / total" on every page, filling in the total only when the
 * document closes.
 */
package hr.obradex.mpvp.mp30p02;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

//#######################################################################################//
//#   Prazna inventurna lista sa zalihama - PDF izvjestaj
//#######################################################################################//

public class Mp30p02_6 
  { 
    /**
     * Static, so every instance shares one document and writer; main assigns both before Report0
     * runs, and Report0 and PageHead add their tables to them.
     */
    static com.lowagie.text.Document document = null;
    static PdfWriter                 writer;
    /**
     * Configuration strings from here down are filled from IniXml.opcije in main before anything
     * else reads them.
     */
    public  String          databaseDirectory = "";
    public  String          sNameOfPdf  = "";
    public  String          acrobatpath = "";
    public  String          pdfDirectory = "";
    public  String          dbDriver     = "";
    public  String          dbUrl        = "";
    public  String          dbUser       = "";
    public  String          dbPassword   = "";
    public  String          logoFile     = "";
    public  String          logoX        = "";
    public  String          logoY        = ""; 
    public  String          logoposX     = "";
    public  String          logoposY     = "";  
    public  String          logoOfset    = ""; 
    public  String          fontpath     = "";
    public  String          potpisfontpath = "";

    /**
     * Parsed from logoOfset in main and used by getTableNaslov as the starting offset of every
     * title table.
     */
    public  float           F_logoOfset;

    /**
     * Opened in Report0 and then shared by the stock query, citaj_trgovinu, insert_inv and
     * getPorezi; main closes it after the document is closed.
     */
    public Connection con = null;

    /**
     * Used as the prefix of the temporary PDF name and in the fallback name built in main.
     */
    public String naziv_cjenika   = "Invt_list_prazna_";

    /**
     * Company, store and year stay strings and are parsed to int each time they are bound to a
     * statement.
     */
    public String  w_poduzece      = "0";
    public String  w_nivo          = "0";
    public String  w_skladiste     = "0";
    public String  w_trgovina      = "0";
    public String  w_godina        = "0";
    public String  w_status        = "0";
    public String  w_operater      = "0";
    /**
     * Article code range and goods group range; they are concatenated straight into the stock
     * query's between clauses.
     */
    public int     w_artod         = 0;
    public int     w_artdo         = 0;
    public int     w_robod         = 0;
    public int     w_robdo         = 0;
    /**
     * A value above zero adds the partner subquery to the stock query and three more bound
     * parameters.
     */
    public int     w_sifpart       = 0;
    public int     w_random        = 0;
    public int     w_broj_stavaka  = 0;
    /**
     * Only the value 1 adds the kolzal <> 0 condition, which drops articles with zero stock.
     */
    public int     w_bez_0         = 0;
    /**
     * The page number of the first printed page; Report0 copies it into w_strana, and insert_inv
     * stores it with each row.
     */
    public int     w_pocetna_strana= 1;
    /**
     * 1 orders by article code, 2 orders by goods group first; Report0 turns this into the order
     * by clause.
     */
    public int     w_sort          = 1;
    /**
     * When 1, every printed row is also written to tinv_mp; it is read from the optional args[18].
     */
    public int     w_insert_inv    = 0;

    /**
     * When 1, the article's character code and a dash are printed in front of the article name.
     */
    public int     w_charsif       = 0;
    public int     w_stranas       = 0;
    /**
     * w_strana counts the pages that are stored with inserted rows; w_redbr is the row number
     * inside the current page.
     */
    public int     w_strana        = 0;
    public int     w_redbr         = 0;

    /**
     * Values of the row being printed; Report0 overwrites them for each result row.
     */
    public int     w_sifart        = 0;
    public int     w_sifpor        = 0;
    public double  w_kolinv        = 0;
    public double  w_kolzal        = 0;
    public double  w_cijena        = 0;
    public double  w_vriinv        = 0;
    public String  w_nazart        = "";
    public String  w_sifartc       = "";
    public String  w_jmjere        = "";
    public String  w_nazmje        = "";
    public String  w_naztrg        = "";
    public String  w_naziv_kase    = "";
    
    public Double  w_porez         = new Double(0);
    public double  k_porez         = 0;


    public String  w_barcode       = "";
    public int     w_sifart_old    = 0;
    public double  w_sumas         = 0;
    public double  wt_sumas        = 0; 

    public double  k1_mpvrijebez   = 0; 
    public double  k1_porvrije     = 0; 
    public double  k1_mpvrije      = 0; 

    public double  k2_mpvrijebez   = 0; 
    public double  k2_porvrije     = 0; 
    public double  k2_mpvrije      = 0; 

    public  double  w_pstp = 0;

    /**
     * Row count of tporez for the company, set inside getPorezi and used to size its result array.
     */
    public int     wbrojac         = 0;
    public int     ppppp           = 0;
    public int     i               = 0; 
    public double  pom_calc        = 0;


    public  double      tporstop_stopa1; 
    public  String      tporstop_oznaka1; 
    public  double      tporstop_stopa2; 
    public  String      tporstop_oznaka2;   
    public  double      tporstop_stopa3; 
    public  String      tporstop_oznaka3; 
    public  double      tporstop_stopa4; 
    public  String      tporstop_oznaka4;
 
  

//#######################################################################################//
//#                       Main program                          
//#######################################################################################//
    public void main(String[] args) { 

	// Requires at least 18 arguments: 0 to 6 are kept as strings, 7 to 11 and 13 to 17 must parse
	// as ints, and args[12] is the inventory date as DD.MM.YYYY. A parse failure stops the run
	// before any PDF is created.
	this.w_poduzece	  =   args[0];

	this.w_nivo	  =   args[1];	

	this.w_skladiste  =   args[2];
	this.w_trgovina	  =   args[3];
	this.w_godina	  =   args[4];
	this.w_status	  =   args[5];	
	this.w_operater	  =   args[6];	

	this.w_artod         = Integer.parseInt(args[7]);
	this.w_artdo         = Integer.parseInt(args[8]);

	this.w_robod         = Integer.parseInt(args[9]);
	this.w_robdo         = Integer.parseInt(args[10]);
        this.w_sifpart       = Integer.parseInt(args[11]);
  
//        args[12]         datum inventure (DD.MM.YYYY)
        this.w_charsif       = Integer.parseInt(args[13]);  // 1 = ispred naziva ispisuje znakovnu sifru artikla
        this.w_random        = Integer.parseInt(args[14]);
        this.w_broj_stavaka  = Integer.parseInt(args[15]);
        this.w_pocetna_strana= Integer.parseInt(args[16]);  
	this.w_sort          = Integer.parseInt(args[17]); 

//#######################################################################################//
//#   Citaj INI parametre  
//#######################################################################################//
        try  {
              // Loads the settings that the gets below read; a failure is only printed, and the
              // reads still run.
              IniXml.IniXml();  
             }                                            
	catch(Exception ep)
             {
              
              ep.printStackTrace();
             }
	this.databaseDirectory = IniXml.opcije.get( "databaseDirectory",  "N/A" );
	this.pdfDirectory      = IniXml.opcije.get( "pdfDirectory",       "N/A" );
        this.acrobatpath       = IniXml.opcije.get( "acrobatpath",        "N/A" );
	this.dbDriver          = IniXml.opcije.get( "dbDriver",           "N/A" ); 
	this.dbUrl             = IniXml.opcije.get( "dbUrl",              "N/A" );
	this.dbUser            = IniXml.opcije.get( "dbUser",             "N/A" );
	this.dbPassword        = IniXml.opcije.get( "dbPassword",         "N/A" );  
        // Fallback name, for example pdfDirectory + "Invt_list_prazna_-100.pdf" when args[7] is
        // 100. pdfDirectory is joined without a separator, so it must end with one.
        this.sNameOfPdf        = this.pdfDirectory.concat( this.naziv_cjenika ).concat( "-" ).concat( args[7].trim() ).concat(".pdf");

	File pdffile3 = new File(this.pdfDirectory);
	File pdffile1 = new File(this.naziv_cjenika); 
	
	try {
	    // createTempFile adds a generated middle part to the prefix and creates the empty file in
	    // pdfDirectory, so repeated runs never overwrite an earlier list. The FileOutputStream
	    // below then writes into that file.
	    pdffile1 = File.createTempFile(this.naziv_cjenika, ".pdf", pdffile3);
	    this.sNameOfPdf        = pdffile1.getCanonicalPath(); }
	catch(Exception sqle) 
	    {
	     sqle.printStackTrace(); System.out.println(sqle.getMessage());
	    }  
  
       this.logoFile          = IniXml.opcije.get( "logoFile",           "N/A" );
       this.logoX             = IniXml.opcije.get( "logoX",              "N/A" );
       this.logoY             = IniXml.opcije.get( "logoY",              "N/A" );
       this.logoposX          = IniXml.opcije.get( "logoposX",           "N/A" );
       this.logoposY          = IniXml.opcije.get( "logoposY",           "N/A" );
       this.logoOfset         = IniXml.opcije.get( "logoOfset",          "N/A" );
       this.fontpath          = IniXml.opcije.get( "fontpath",           "N/A" );
       this.potpisfontpath    = IniXml.opcije.get( "potpisfontpath",     "N/A" );
       // Parses the offset here, outside any try, so a non-numeric logoOfset stops main with an
       // exception.
       this.F_logoOfset       = Float.parseFloat(this.logoOfset);


  try {
      // A4 page with 26 pt left and right margins and 25 pt top and bottom margins.
      this.document = new com.lowagie.text.Document
      (PageSize.A4, 26, 26, 25 ,25 ); 
      this.writer = PdfWriter.getInstance
      (this.document, new FileOutputStream(this.sNameOfPdf));  
      // The event is registered before open() so that onOpenDocument runs and prepares the footer
      // font and template.
      MyPageEvents events = new MyPageEvents();
      writer.setPageEvent(events);

      this.document.addAuthor("Sample Soft d.o.o.");
      this.document.addCreator("Mp/Vp.java ver. 1.04");
      this.document.addSubject(Fun.Convert("Inv. lista prazna"));

      // The document must be open before Report0 and PageHead add tables.
      this.document.open();

      // Report0 rethrows any failure as a RuntimeException; the outer catch then closes con, and
      // close() and Fun.run are skipped.
      this.Report0(args);         // Main Report
      this.document.close();

     
     try {   
           // If Report0 never got a connection, con is null and the resulting exception is only
           // printed.
           con.close();
         } catch (Exception sqle)  
           {
            sqle.printStackTrace(); System.out.println(sqle.getMessage());
           } 

            // Fun.run gets a one-element array that holds the canonical path of the finished PDF.
            String[] ppp = { "" };           
            ppp[0] =  this.sNameOfPdf ; 
            Fun.run(ppp);

                               }
          catch(Exception e)      { if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); } e.printStackTrace(); }

    }


//#######################################################################################//
//#                          Report0
//#######################################################################################//
    private void Report0(String[] args) 
     {try       {       
           // Reads the same arguments again that main already stored, and adds the two optional
           // ones that only Report0 uses.
           this.w_poduzece      = args[0];
           this.w_nivo          = args[1];
           this.w_skladiste     = args[2];
           this.w_trgovina      = args[3];
           this.w_godina        = args[4];
           this.w_status        = args[5];
           this.w_operater      = args[6];
           this.w_artod         = Integer.parseInt(args[7]);
           this.w_artdo         = Integer.parseInt(args[8]);
           this.w_robod         = Integer.parseInt(args[9]);
           this.w_robdo         = Integer.parseInt(args[10]);
           this.w_sifpart       = Integer.parseInt(args[11]);
           this.w_charsif       = Integer.parseInt(args[13]);
           this.w_random        = Integer.parseInt(args[14]);
           this.w_broj_stavaka  = Integer.parseInt(args[15]);
           this.w_pocetna_strana= Integer.parseInt(args[16]);  
           this.w_sort          = Integer.parseInt(args[17]); 

           
           try {
           // args[18] is optional: a missing index or a non-number leaves w_insert_inv at 0, so
           // nothing is inserted.
           this.w_insert_inv    = Integer.parseInt(args[18]);
           } catch (Exception sqle) {
           this.w_insert_inv    = 0;  
           }

           try {
           // args[19] is optional in the same way; only 1 enables the zero-stock filter.
           this.w_bez_0         = Integer.parseInt(args[19]);
           } catch (Exception sqle) {
           this.w_bez_0         = 0;  
           }



 
           try
            {
             String databaseDriverName =  this.dbDriver;
             // Loads the driver class by name and connects. A failure is only printed, leaving con
             // null, so prepareStatement below throws and the outer catch ends the report.
             Class.forName( databaseDriverName).newInstance();
             this.con = DriverManager.getConnection( this.dbUrl,
                                                     this.dbUser, 
                                                     this.dbPassword );
            } catch (Exception sqle) 
              {
               sqle.printStackTrace(); System.out.println(sqle.getMessage());
              } 


           // The font file is loaded with Cp1250 encoding and embedded (the true flag). cour10b is
           // built at 12 pt bold even though its name says 10.
           BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true); 
           Font cour8 = new Font( wtimes, 8, 0 );
           Font cour10 = new Font( wtimes, 10, 0 );
           Font cour10b = new Font( wtimes, 12, 1 );

 

           String filter_partner = "";      
           if (this.w_sifpart > 0)
           filter_partner = " and   t1.sifart in ( select distinct(t9.sifart) from  tprista_mp t9 where t9.poduzece = ? " +
		      " and   t9.godpri   = ? " +
		      " and   t9.siftrg   = ? " + 
                      " and   t9.sifpart  = " + this.w_sifpart +
		      " and   t9.kolicina  <> 0 "  +
                      " )     ";

          String filter_bez_0 = "";     
          if (this.w_bez_0 == 1)
          filter_bez_0        = " and t1.kolzal <> 0 "; 

          // Positions refer to the select list: column 1 is sifart and column 4 is sifrogr. Any
          // w_sort other than 2 keeps article order.
          String sortirati = " order by 1,4 ";  
          if (this.w_sort == 2)
              sortirati = " order by 4,1 ";  
           
           // Both joins are left joins, but the between on t2.sifrogr is false for NULL, so stock
           // rows without a tartikli match are dropped. A missing tcijene row leaves datpri and
           // cijena1 NULL.
           String sql =  
	    "select " +

            "                           t1.sifart           ,  "  + 
            "        t1.kolzal           ,  "  + 
            "        t2.sifpor           ,  "  + 
            "        t2.sifrogr          ,  "  + 
            "        t2.nazart           ,  "  + 
            "        t2.sifartc          ,  "  + 
            "        t2.jmjere           ,  "  +
            "        t3.datpri           ,  "  + 
            "        t3.cijena1             "  + 

            "from tzalihe_mp t1   "  +
            "left join tartikli t2 on   "  +
            "     t1.poduzece = t2.poduzece "  +
            "and   t1.sifart   = t2.sifart   "  +
            "left join tcijene t3 on   "  +
            "     t1.poduzece = t3.poduzece "  +
            "and   t1.siftrg   = t3.siftrg   "  +
            "and   t1.sifart   = t3.sifart   "  +

	    "where t1.poduzece = ? " + 
            " and   t1.siftrg   = ? " +
            " and   t1.godzal   = ? " +
            " and   t1.sifart  between " + this.w_artod + " and " + this.w_artdo +
            " and   t2.sifrogr  between " + this.w_robod + " and " + this.w_robdo + 
            filter_partner + 
            filter_bez_0 + 
            "  " + sortirati ;

              
            PreparedStatement stmt = con.prepareStatement(sql);
            // p walks the placeholders in text order: the three t1 conditions first, then the
            // optional partner subquery.
            int p = 1;
            stmt.setInt(p++, Integer.parseInt(this.w_poduzece.trim()));
            stmt.setInt(p++, Integer.parseInt(this.w_trgovina.trim()));
            stmt.setInt(p++, Integer.parseInt(this.w_godina.trim()));
            if (this.w_sifpart > 0)
              {
               stmt.setInt(p++, Integer.parseInt(this.w_poduzece.trim()));
               stmt.setInt(p++, Integer.parseInt(this.w_godina.trim()));
               stmt.setInt(p++, Integer.parseInt(this.w_trgovina.trim()));
              }
            ResultSet rs   = stmt.executeQuery();
            // Writes the title, store line and column header of the first page before any row.
            PageHead(args);

           // Prices get grouping and two decimals, so 1234.5 becomes 1,234.50 with the default
           // locale's separators; quantities get no grouping.
           DecimalFormat f_cijena   = new DecimalFormat("###,##0.00");
           DecimalFormat f_kolicina = new DecimalFormat("####0.00");

           w_strana   = w_pocetna_strana;
           w_stranas  = 1; 
           w_redbr    = 0;

           // An empty table exists here only so that the first fitsPage call has something to
           // measure.
           Table datatable = getTable();
           int w_inv_greske = 0;

           while ( rs.next() )  
                  {

                  // Counts before the page check, so a row that moves to a new page is then reset
                  // to number 1.
                  w_redbr = w_redbr + 1;
  
                  // These helpers turn SQL NULL into 0, so an article without a price row prints
                  // 0.00.
                  w_sifart  = myGetInt(rs,"sifart");
                  w_sifpor  = myGetInt(rs,"sifpor");
                  w_cijena  = myGetDouble(rs,"cijena1");

                  // datpri (YYYY-MM-DD) -> DD-MM-YYYY
                  String d_dat = ""; 
                // Reorders a YYYY-MM-DD string into DD-MM-YYYY. substring(8) keeps everything
                // after the day, and a NULL or short value leaves d_dat empty.
                try {
                    String ddd  = Fun.myGetString(rs,"datpri");
                    String dday =   ddd.substring(8);
                    String dmonth = ddd.substring(5,7);
                    String dyear =  ddd.substring(0,4);
                    String novi_datum = dday + "-" + dmonth + "-" + dyear;
                    d_dat = novi_datum;
                } catch (Exception sqle) {  }

                // The price, its date and the report year go to Iznosi_old.Iznosi_old. The
                // returned amount replaces w_cijena and is both printed and inserted.
                double x_euro  = Iznosi_old.Iznosi_old(w_cijena,Fun.myTo_Date(d_dat),Integer.parseInt(this.w_godina));
                w_cijena = x_euro;
                
                  w_nazart  = myGetString(rs,"nazart");
                  w_sifartc = myGetString(rs,"sifartc");
                  w_jmjere  = myGetString(rs,"jmjere");
                  w_kolzal = myGetDouble(rs,"kolzal");

                // datatable still holds the previous single row, so this checks whether one more
                // row of similar height plus 50 pt would fit. If not, the page is closed with its
                // total line and a new page is started.
                if (!writer.fitsPage(datatable, 50))
                   {

                   // Only two cells are added to the three-column table; setAutoFillEmptyCells
                   // fills the third.
                   Table zagtable2 = getTableZaglavlje2();
                   Cell cellz2 = new Cell(new Phrase(" ",cour10b)); 
                   cellz2 = new Cell(new Phrase(
                    Fun.Convert("UKUPNO STRANICA "),cour10));
                   cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                   zagtable2.addCell(cellz2);

                   cellz2 = new Cell(new Phrase("_______________",cour10));
                   cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                   zagtable2.addCell(cellz2);

                   zagtable2.setOffset(0);
                   document.add(zagtable2);

                   // Starting the new page fires onEndPage for the finished one; PageHead then
                   // repeats the title and column header.
                   document.newPage();
                   PageHead(args);
                   this.w_strana = this.w_strana + 1;
                   // The row that triggered the break becomes row 1 of the new page. For example,
                   // if row 38 does not fit, it is printed as row 1.
                   this.w_redbr  = 1; 
                   }


                   // Each article goes into its own fresh nine-column table, which is what lets
                   // fitsPage measure a single row.
                   datatable = getTable();
                   datatable.setOffset(0f); 

           Cell cell = null; 
                   cell = new Cell(new Phrase("" + w_redbr,cour10));
                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                   datatable.addCell(cell);

                   cell = new Cell(new Phrase("" + w_sifart,cour10));
                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                   datatable.addCell(cell);

                   // With w_charsif 1, code "A12" and name "Milk" print as "A12-Milk".
                   if (w_charsif == 1)
                    cell = new Cell(new Phrase((w_sifartc + "-" + Fun.Convert(w_nazart.trim())),cour10));
                   else
                    cell = new Cell(new Phrase((Fun.Convert(w_nazart.trim())),cour10));

                   cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                   datatable.addCell(cell);

                   cell = new Cell(new Phrase("" + w_sifpor,cour10));
                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                   datatable.addCell(cell);

                   cell = new Cell(new Phrase(w_jmjere,cour10));
                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                   datatable.addCell(cell);

                   // The cells follow the header order: Rb., Šifra, name, Por., JM, blank counted
                   // quantity, price, blank value, and stock.
                   cell = new Cell(new Phrase("____________",cour10));
                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                   datatable.addCell(cell);

                   cell = new Cell(new Phrase(f_cijena.format(w_cijena) ,cour10));
                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                   datatable.addCell(cell);

                   cell = new Cell(new Phrase("____________",cour10));
                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                   datatable.addCell(cell);

                   cell = new Cell(new Phrase(f_kolicina.format(w_kolzal) ,cour10));
                   cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                   datatable.addCell(cell);

                   document.add(datatable);

                   // Short-circuit: insert_inv runs only when w_insert_inv is 1. Each row that
                   // fails to insert is counted, and args[12] is passed as the inventory date.
                   if (w_insert_inv == 1 && !insert_inv(w_sifart, w_kolzal, w_cijena, w_sifpor, w_redbr, w_strana,args[12].trim()))
                   w_inv_greske = w_inv_greske + 1;

                }

                // One dialog after the loop reports how many rows failed, instead of one dialog
                // per row.
                if (w_inv_greske > 0)
                   Fun.ErrDialog(null, Fun.Convert("Upis u inventuru nije uspio za stavaka: " + w_inv_greske));
 

                   // Closes the last page of rows with the same total line used at each page
                   // break.
                   Table zagtable2 = getTableZaglavlje2();
                   Cell cellz2 = new Cell(new Phrase(" ",cour10b)); 
                   cellz2 = new Cell(new Phrase(
                    Fun.Convert("UKUPNO STRANICA "),cour10));
                   cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                   zagtable2.addCell(cellz2);

                   cellz2 = new Cell(new Phrase("____________",cour10));
                   cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                   zagtable2.addCell(cellz2);

                   cellz2 = new Cell(new Phrase("",cour10));
                   cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                   zagtable2.addCell(cellz2);


                   zagtable2.setOffset(0);
                   document.add(zagtable2);


                   // The grand total always starts on a new page that has its own page header.
                   document.newPage();
                   PageHead(args);


                   zagtable2 = getTableZaglavlje2();
                   zagtable2.setOffset(-10f);

                   cellz2 = new Cell(new Phrase(
                    Fun.Convert("UKUPNO INVENTURA "),cour10));
                   cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                   zagtable2.addCell(cellz2);

                   cellz2 = new Cell(new Phrase("____________",cour10));
                   cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                   zagtable2.addCell(cellz2);

                   cellz2 = new Cell(new Phrase("",cour10));
                   cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                   zagtable2.addCell(cellz2);


                   // Replaces the -10 offset set above. If the total still does not fit, another
                   // page with a header is added first.
                   zagtable2.setOffset(20f);
                   if (!writer.fitsPage(zagtable2))
                     {document.newPage(); PageHead(args);}
                   document.add(zagtable2);


                   // A one-cell empty table whose bordered cell draws the closing line under the
                   // grand total.
                   Table crta = getTableCrta();
                   Cell cellz = new Cell(new Phrase("",cour8)); 
                   crta.addCell(cellz);

                   crta.setOffset(-15f);
                   document.add(crta);


            // The result set and statement are closed only when every row was processed without an
            // exception.
            rs.close();
            stmt.close();       


              }
           catch(Exception e)      { e.printStackTrace(); throw new RuntimeException(e); }

      }  
    
 
//#######################################################################################//
//#                       insert_inv record                          
//#######################################################################################//
    private boolean insert_inv
    ( int p_sifart ,double w_kolicina,double w_cijena,  int w_sifpor, int w_redbr, int w_strana, String w_datumod) 
       { 
        try  
          {
           // Expects DD.MM.YYYY: characters 0 to 1 are the day, 3 to 4 the month and 6 onward the
           // year. The separators are skipped, and Date.valueOf needs the rebuilt YYYY-MM-DD form,
           // otherwise it throws.
           String ddd  = w_datumod;
           String dday =   ddd.substring(0,2);
           String dmonth = ddd.substring(3,5);
           String dyear =  ddd.substring(6);
           // A new statement is prepared for every inserted row and closed after the update.
           PreparedStatement stmt = 
           con.prepareStatement(
		   "insert into tinv_mp (" +
		   "        poduzece , \t" +
		   "  siftrg   , \t" +
		   "  godina   , \t" +
		   "  sifart   , \t" +
		   "  sifpor   , \t" +
		   "  strana   , \t" +
		   "  redbr    , \t" +
		   "  datinv   , \t" +
		   "  cijena   , \t" +
		   "  kolinv   , \t" +
		   "  vriinv   " +
		   ") " +
		   " values ( ?,?,?,?,?,?,?,?,?,?,?)");


           // These are parsed without trim, unlike in Report0, so the stored arguments must not
           // have surrounding spaces or the insert returns false.
           stmt.setInt(1,Integer.parseInt(this.w_poduzece));
           stmt.setInt(2,Integer.parseInt(this.w_trgovina));
           stmt.setInt(3,Integer.parseInt(this.w_godina));
           stmt.setInt(4,p_sifart);
           stmt.setInt(5,w_sifpor);
           stmt.setInt(6,w_strana);
           stmt.setInt(7,w_redbr);
           stmt.setDate(8,Date.valueOf(dyear + "-"  + dmonth + "-" + dday));
           stmt.setDouble(9,w_cijena);
           stmt.setDouble(10,w_kolicina);
           // The value is price times stock quantity, rounded to two places by Fun.round; for
           // example 12.5 × 3 gives 37.5.
           stmt.setDouble(11,Fun.round(w_cijena*w_kolicina,2));

           stmt.executeUpdate();
           stmt.close();
          } catch (Exception sqle)  
              {
                sqle.printStackTrace(); System.out.println(sqle.getMessage());
                // Any failure in parsing, the date or the SQL ends here; the caller only counts
                // the false results.
                return false;
              }
          return true;
      } 
 


//#######################################################################################//
//#                           getTable
//#######################################################################################//
    private Table getTable() throws BadElementException, DocumentException 
     { 
           // Nine columns with relative widths that add up to 108, so the name column gets 31/108
           // of the full width. The widths match getTableZaglavlje1, which keeps the rows aligned
           // under the header.
           Table datatable = new Table(9);
           datatable.setPadding(0);
           datatable.setSpacing(3);
           float[] headerwidths = { 5, 9, 31, 6, 8, 14, 12 ,14 ,9};   
           datatable.setWidths(headerwidths);
           datatable.setWidth(100);
           // Missing cells are filled automatically, so a row table never stays short of nine
           // cells.
           datatable.setAutoFillEmptyCells(true);
       
           // Rows have no borders; only the header and total tables draw lines.
           datatable.setBorderWidth(0); 
           datatable.setDefaultCellBorder(0);
           datatable.setDefaultRowspan(1);
 
    return  datatable;
     }
//#######################################################################################//
//#                           getTableNaslov                             
//#######################################################################################//
    private Table getTableNaslov() throws BadElementException, DocumentException 
     { 
           // A single full-width column for title lines. Its offset starts at F_logoOfset, but
           // PageHead sets its own offset after adding the cell.
           Table datatable = new Table(1);
           datatable.setPadding(1);
           datatable.setSpacing(0);
           datatable.setOffset(this.F_logoOfset);
           float[] headerwidths = {100}; 
           datatable.setWidths(headerwidths);
           datatable.setWidth(100);
           datatable.setAutoFillEmptyCells(true);
       
           datatable.setBorderWidth(0); 
           datatable.setDefaultCellBorder(0);
           datatable.setDefaultRowspan(1);
 
    return  datatable;
     }
//#######################################################################################//
//#                           getTableZaglavlje1                         
//#######################################################################################//
    private Table getTableZaglavlje1() throws BadElementException, DocumentException 
     { 
           // Same column layout as getTable, but with a border, so the header lines up with the
           // borderless rows below it.
           Table datatable = new Table(9);
           datatable.setPadding(0);
           datatable.setSpacing(3);
           float[] headerwidths = { 5, 9, 31, 6, 8, 14, 12 ,14 ,9};      
           datatable.setWidths(headerwidths);
           datatable.setWidth(100);
           datatable.setAutoFillEmptyCells(true);
       
           datatable.setBorderWidth(0.1f); 
           datatable.setBorder(3);
           datatable.setDefaultCellBorder(3);
 
    return  datatable;
     }
//#######################################################################################//
//#                           getTableZaglavlje2                         
//#######################################################################################//
    private Table getTableZaglavlje2() throws BadElementException, DocumentException 
     { 
           // Three columns in the proportion 81:18:9: the total label, the underline to write on,
           // and an empty cell.
           Table datatable = new Table(3);
           datatable.setPadding(0);
           datatable.setSpacing(6);
           float[] headerwidths = { 81, 18, 9};       
           datatable.setWidths(headerwidths);
           datatable.setWidth(100);
           datatable.setAutoFillEmptyCells(true);
       
           datatable.setBorderWidth(0.1f); 
           datatable.setBorder(1);
           datatable.setDefaultCellBorder(1);
 
     
    return  datatable;
     }
//#######################################################################################//
//#                           getTableCrta                             
//#######################################################################################//
    private Table getTableCrta() throws BadElementException, DocumentException 
     { 
           // A single column whose bordered empty cell is drawn as a separating line.
           Table datatable = new Table(1);
           datatable.setPadding(1);
           datatable.setSpacing(0);
           float[] headerwidths = { 100 };         
           datatable.setWidths(headerwidths);
           datatable.setWidth(100);
           datatable.setAutoFillEmptyCells(true);
       
           datatable.setBorder(2);
           datatable.setDefaultCellBorder(2);
           datatable.setBorderWidth(0);
           datatable.setDefaultRowspan(1);
 
    return  datatable;
     }
 

//#######################################################################################//
//#               PageHead - podaci na vrhu stranice                          
//#######################################################################################//
    private void PageHead(String[] args)
    {try { 

           // The font is loaded again on every call, once per page header.
           BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true); 
           Font cour10 = new Font( wtimes, 10, 0 );
           Font cour10b = new Font( wtimes, 10, 1 ); 
       Font cour_naslov_b = new Font( wtimes, 20, 1 );

       // Sets w_naztrg from the database before the store line is printed.
       citaj_trgovinu();

       // args[12] is sliced as DD.MM.YYYY and put back together with a trailing dot in the title.
       // A shorter string throws, and the catch at the end then leaves the page without a header.
       String ddd  = args[12].trim(); 
       String dday =   ddd.substring(0,2);
       String dmonth = ddd.substring(3,5);
       String dyear =  ddd.substring(6);


         Table tablenaslov = getTableNaslov();
           Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Inventurne liste prazne sa zalihama na dan " + dday + "." + dmonth + "." + dyear + ".") ,cour_naslov_b));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
 
           tablenaslov.addCell(cellnaslov);


           // A negative offset pulls the title up toward the top margin.
           tablenaslov.setOffset(-20F);
           document.add(tablenaslov);


 
           tablenaslov = getTableNaslov();
           cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()),cour10));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(-10F);
           document.add(tablenaslov);


           citaj_trgovinu();
           tablenaslov = getTableNaslov();
           // Prints the raw store code argument followed by the name that citaj_trgovinu read.
           cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim() + "  " + this.w_naztrg),cour10));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
           tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(-10F);
           document.add(tablenaslov);


           // The headings must stay in the same order as the cells Report0 adds for each row.
           Table zagtable1 = getTableZaglavlje1(); 
           Cell cellz = new Cell(new Phrase(" ",cour10b)); 
           cellz = new Cell(new Phrase(Fun.Convert("Rb."),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra"),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("Naziv \nartikala"),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("Por."),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("JM"),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nkoli\u010dina"),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("Maloprod.\ncijena"),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nvrijednost"),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("Zaliha"),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);
 


           // Leaves a 10 pt gap between the title block and the column header.
           zagtable1.setOffset(10f);
           document.add(zagtable1);


          }
           catch(Exception e)      { e.printStackTrace(); }
    }

 




//#######################################################################################//
//#                           MyPageEvents                            
//#######################################################################################//
private class MyPageEvents extends PdfPageEventHelper 
{ 
 /**
  * cb is the writer's direct content used for footer text; template is the space where the total
  * page count is written at close.
  */
 PdfContentByte cb;
 PdfTemplate template;
 BaseFont bf = null;


public void onOpenDocument(PdfWriter writer, Document document) 
    { 
        try
        {
             // Helvetica with Cp1252 is not embedded. Exceptions are swallowed, which would leave
             // bf, cb and template null for the later callbacks.
             bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
             cb = writer.getDirectContent();
             // One 50 × 50 template is shared by all pages, so every footer shows the same total
             // once it is filled in.
             template = cb.createTemplate(50, 50);
        }
        catch (DocumentException de) 
        {}
        catch (IOException ioe) 
         {} } 


/**
 * Called once per finished page; the small fixed line goes near the bottom left at x 24, y 14 in 4
 * pt.
 */
public void onEndPage(PdfWriter writer, Document document) 
    { 
   cb.beginText(); 

    String potpis    = "Sample Soft Information Systems"; 
    cb.setFontAndSize(bf, 4); 
    cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis, 24,14, 0); 

    int pageN = writer.getPageNumber(); 
    String text = "Strana   "+ pageN +"  /  "; 

    cb.setFontAndSize(bf, 8); 
    // Right-aligned so that "Strana n  /  " ends at x 534. The template is placed at that same
    // point, so the total appears just after the slash.
    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,text, 534,18, 0); 
    cb.endText(); 
    cb.addTemplate(template, 534 , 18); }




public void onCloseDocument(PdfWriter writer, Document document) 
    { 
        template.beginText();
        template.setFontAndSize(bf, 8); 
        // When the document closes, the writer's page number is already one past the last page.
        // With 5 pages it reports 6, so 5 is written.
        template.showText(String.valueOf(writer.getPageNumber() - 1));
        template.endText(); } 
    }

 

 


//#######################################################################################//
//#                  citaj_trgovinu                          
//#######################################################################################//
    private boolean citaj_trgovinu() 
    { try       {      
	        // Joins the store with its partner on company and partner code; the company is bound
	        // twice and the store once. Only the first row is used.
	        String sql =                  				 	
	        "select t1.poduzece,        "                                     +    
	        "        t1.siftrg  ,        "                                     +    
	        "        t1.sifpart ,        "                                     +    	
	        "        t2.nazpart1    "                                          +  
		" from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? " 
                + " and   t2.poduzece = ? " 
                + " and   t1.siftrg   = ? "
		+ " and   t1.poduzece = t2.poduzece "
		+ " and   t1.sifpart = t2.sifpart "
		+ " order by 1,2";

		PreparedStatement  stmt_read    = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(this.w_poduzece.trim()));
		stmt_read.setInt(3, Integer.parseInt(this.w_trgovina.trim()));
		ResultSet  rs           = stmt_read.executeQuery();
		// With no matching store the fixed text "Trgovina misteriozno nestala!" becomes the name
		// printed in the header.
		if (rs.next())
                    { 
				try {
		             // Keeps the first 35 characters. A shorter name makes substring throw, and
		             // the catch then keeps the full name.
		             this.w_naztrg        = rs.getString(4).substring(0,35);
		            } catch (Exception sqle)
		            {
                   	     this.w_naztrg        = rs.getString(4);
		            }
		} else 
		 { this.w_naztrg        = "Trgovina misteriozno nestala!";}		     

	      	rs.close(); stmt_read.close();	
	       }
              catch(Exception sqle)      
              { 
	       sqle.printStackTrace(); System.out.println(sqle.getMessage());
	      }
       // Always returns true; SQL errors are only printed, and w_naztrg keeps its previous value.
       return true;
     }  

    /**
     * Returns 0 for SQL NULL and also when the read throws, for example for an unknown column
     * name.
     */
    protected int myGetInt(ResultSet oRs, String val){
	int rs = 0;
	try{
	    rs = oRs.getInt(val);
	    if (oRs.wasNull())
		rs = 0;
	}catch(Exception e){}
	return rs;
    }

    /**
     * Returns 0.0 for SQL NULL or a failed read, so missing prices and quantities print as zero.
     */
    protected double myGetDouble(ResultSet oRs, String val){
	double rs = (double)0;
	try{
	    rs = oRs.getDouble(val);
	    if (oRs.wasNull())
		rs = (double)0;
	}catch(Exception e){}
	return rs;
    }

    /**
     * Gives "" for SQL NULL but null when the read throws, so callers that trim the result need
     * the column to exist.
     */
    protected String myGetString(ResultSet oRs, String val){
	String rs = null;
	try{
	    rs = oRs.getString(val);
	    if (oRs.wasNull())
		rs = "";
	}catch(Exception e){}
	return rs;
    }

    protected String myGetString(ResultSet oRs, int val){
	String rs = null;
	try{
	    rs = oRs.getString(val);
	    if (oRs.wasNull())
		rs = "";
	}catch(Exception e){}
	return rs;
    }

    /**
     * Same as myGetString by index, but SQL NULL becomes "0" so the value can be parsed as a
     * number.
     */
    protected String myGetStringD(ResultSet oRs, int val){
	String rs = null;
	try{
	    rs = oRs.getString(val);
	    if (oRs.wasNull())
		rs = "0";
	}catch(Exception e){}
	return rs;
    } 
//#######################################################################################//
//#              getPorezi                   
//#######################################################################################//
   public Object[][] getPorezi()
  	{
            // Sized with the previous wbrojac value; the array is replaced once the fresh count is
            // known.
            Object[][] results = new Object[wbrojac][5];
            Statement  stmt_read  = null;
	    ResultSet  rs         = null;

            try
	    {

             String sql = "select sifpor, nazpor   from tporez  where  poduzece = ? " +
	                  " order by sifpor  ";

             // The count query sizes the array, and the ordered query fills it. The loop stops at
             // whichever runs out first, the count or the rows.
             String sql_count = "select count(*) from tporez where  poduzece = ? ";    

		            

	      PreparedStatement ps_read = con.prepareStatement(sql);
	      ps_read.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
	      stmt_read    = ps_read;
              rs           = ps_read.executeQuery();



            PreparedStatement  stmt_count         = con.prepareStatement(sql_count);
	    stmt_count.setInt(1, Integer.parseInt(this.w_poduzece.trim()));
	    ResultSet  rs1         = stmt_count.executeQuery();
	    rs1.next();
	    this.wbrojac = rs1.getInt(1); 
                    rs1.close();  
	      stmt_count.close(); 
            results = new Object[wbrojac][5];
            int i = 0;
            double a = (double)0; 
              while ( i < wbrojac && rs.next())
 		             {           
                               

		             // Each row holds the sifpor code as an Integer, the name cut to 30 characters
		             // (or the whole name if it is shorter), and three Double zeros in columns 2
		             // to 4.
		             results[i][0] =  new Integer( Integer.parseInt( rs.getString(1))) ; 
		             try
		              {results[i][1] =  rs.getString(2).substring(0, 30) ; } catch (Exception sqle)  
                              {results[i][1] =  rs.getString(2) ; }
     		             results[i][2] =  new Double(a) ; 
		             results[i][3] =  new Double(a) ; 
		             results[i][4] =  new Double(a) ; 
                           i++;
		           }

		    rs.close();  
	            stmt_read.close(); 
	      	    return results;
	    }
	    catch(Exception sqle)  {
	      sqle.printStackTrace(); System.out.println(sqle.getMessage());
	     }

            // Reached only after an exception. The array may be the first, stale-sized one or a
            // partly filled new one.
            return results;

    }

 




}//End Class Mp30p02_6

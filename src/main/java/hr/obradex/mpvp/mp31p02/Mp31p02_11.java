/*
 * Builds a PDF summary of price-change records for one shop and sends the finished file's path to
 * Fun.run. main reads twelve command-line arguments and the settings loaded by IniXml, opens the
 * PDF, registers a footer handler and then calls Report0. Report0 opens the JDBC connection, runs
 * one grouped query and writes one row per price-change number and date, then a totals row.
 * PageHead prints the title and column header at the start and after every page break, and calls
 * citaj_trgovinu for the shop name. The methods share state through instance fields and the static
 * document and writer, so the connection is opened inside Report0 and closed by main only after
 * the document is closed.
 */
package hr.obradex.mpvp.mp31p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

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

/**
 * Holds one report run's inputs, settings and running totals in public fields. The totals start at
 * zero and are only ever added to, so they cover a single run of an instance.
 */
public class Mp31p02_11{

   /**
    * Static, so PageHead, Report0 and the page-event handler all write to the same document and
    * writer that main creates.
    */
   static Document document              = null;       
   static PdfWriter                     writer;
   public String databaseDirectory  = "";
   public String sNameOfPdf         = "";
   public String acrobatpath        = "";
   public String pdfDirectory       = "";
   public String dbDriver           = "";
   public String dbUrl              = "";
   public String dbUser             = "";
   public String dbPassword         = "";
   public String logoFile        = "" ;                 
   public String logoX           = "";                
   public String logoY           = "";             
   public String logoposX        = "";               
   public String logoposY        = "";                 
   public String logoOfset       = "";                
   public String fontpath        = "";       
   public String potpisfontpath  = ""; 
   /**
    * Parsed from the logoOfset setting in main and used by getTableNaslov as the vertical offset
    * of each title table.
    */
   public float      F_logoOfset;                   
                 
    
    public  Connection con;
    
    /**
     * Prefix for the temporary PDF file name and part of the fallback name built in main.
     */
    public String naziv_cjenika   =  "Rek_Zap_po_artiklu_" ;
    public String w_poduzece      = "0";
    public String w_nivo          = "0";
    public String w_skladiste     = "0";
    public String w_trgovina      = "0";
    public String w_godina        = "0";
    public String w_status        = "0";
    public String w_operater      = "0";
    /**
     * Set in Report0 from args[7], the same argument that main parses into w_sifart1.
     */
    public int    w_brpromc       = 0 ;
    public int    w_novastr       = 0 ;
    public int    w_stranas       = 0 ;
    public int    w_redbr         = 0 ;
    public int    w_sifpors       = 0 ;
    public int    w_sifart        = 0 ;
    public int    w_sifpor        = 0 ;
    public int    w_bropri1       = 0 ;
    public int    w_bropri2       = 0 ;
    public int    w_sifprom       = 0 ;
    public double w_vstopapor     = 0 ;          
    public double w_kolinv        = 0 ;
    public double w_stcije        = 0 ;
    public double w_stvrije       = 0 ;        
    public double w_novcije       = 0 ;        
    public double w_novvrije      = 0 ;      
    public double w_razlika       = 0;
    public double w_razlikap      = 0;
    public double w_vporez        = 0;
    public double w_stopap        = 0;
    public String w_nazart        = "";
    public String w_nazprom       = "";
    public String w_jmjere        = "";
    public java.util.Date  w_datum        = null;
    public String w_nazmje        = "";
    public String w_naztrg        = "";
    public String w_naziv_kase    = "";
    public  java.lang.Double w_porez         = new Double(0);
    public  double k_porez                   = 0;
    public  String w_barcode                 = "";
    public  int w_sifart_old                 = 0;
    /**
     * w_sumas/w_suman and wt_sumas/wt_suman receive the same additions per row; only the wt_ sums
     * and wt_kolicina are printed in the totals row.
     */
    public  double w_sumas                   = 0;
    public  double w_suman                   = 0;
    public  double wt_sumas                  = 0;
    public  double wt_suman                  = 0;
    public  double wt_kolicina               = 0;
    public  double k1_mpvrijebez             = 0;
    public  double k1_porvrije               = 0;
    public  double k1_mpvrije                = 0;
    public  double k2_mpvrijebez             = 0;
    public  double k2_porvrije               = 0;
    public  double k2_mpvrije                = 0;
    // ostalo
    public  double w_pstp = 0;

// brojaci  
    public int wbrojac = 0;
    public int ppppp   = 0;
    public int i       = 0;
    
    public double pom_calc = 0; // pomocna varijabla
    public double tporstop_stopa1   ;
    public String tporstop_oznaka1  ;
    public double tporstop_stopa2   ;
    public String tporstop_oznaka2  ;
    public double tporstop_stopa3   ;
    public String tporstop_oznaka3  ;
    public double tporstop_stopa4   ;
    public String tporstop_oznaka4  ;

    /**
     * Filters from args[7] to args[11]: article code (0 means all articles), date range as text,
     * and an inclusive range of change codes.
     */
    public   int w_sifart1   = 0 ;
    public     String w_datumod          = "" ;
    public     String w_datumdo          = "" ;
    public   int w_sifpromod = 0 ;
    public   int w_sifpromdo = 0 ;



    /**
     * Being non-static, this is called on an instance and is not a JVM entry point. It expects at
     * least twelve arguments. args[7], args[10] and args[11] must be integers or parseInt throws
     * before any setting is read.
     */
    public void main(String[] args) {

       w_poduzece             =  args[0];
       w_nivo                 =  args[1];
       w_skladiste            =  args[2];
       w_trgovina             =  args[3];
       w_godina               =  args[4];
       w_status               =  args[5];
       w_operater             =  args[6];
       w_sifart1              =  Integer.parseInt(args[7]);
       w_datumod              =  args[8];
       w_datumdo              =  args[9];
       w_sifpromod            =  Integer.parseInt(args[10]);
       w_sifpromdo            =  Integer.parseInt(args[11]);

        // Loads the settings read below. A failure is only printed, and each lookup then still
        // supplies "N/A" as its default.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
		}


 databaseDirectory =IniXml.opcije.get("databaseDirectory", "N/A");
 pdfDirectory      =IniXml.opcije.get("pdfDirectory", "N/A");
 acrobatpath       =IniXml.opcije.get("acrobatpath", "N/A");
 dbDriver          =IniXml.opcije.get("dbDriver", "N/A");
 dbUrl             =IniXml.opcije.get("dbUrl", "N/A");
 dbUser            =IniXml.opcije.get("dbUser", "N/A");
 dbPassword        =IniXml.opcije.get("dbPassword", "N/A");
 fontpath          =IniXml.opcije.get("fontpath", "N/A");
 potpisfontpath    =IniXml.opcije.get("potpisfontpath", "N/A");
 // Fallback name, e.g. pdfDirectory "/out/" and args[7] "125" give
 // "/out/Rek_Zap_po_artiklu_-125.pdf". It is used only if the temporary file below cannot be
 // created.
 sNameOfPdf        = pdfDirectory + naziv_cjenika + "-"+ args[7].trim()+ ".pdf";

		       File pdffile3  = new File(pdfDirectory);
		       File pdffile1  = new File(naziv_cjenika);
			   try {
   			     // createTempFile makes a new empty file with a unique name that starts with the
   			     // prefix and ends in ".pdf" inside pdfDirectory. Its canonical path then replaces
   			     // the fallback name.
   			     pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
                 sNameOfPdf = pdffile1.getCanonicalPath();
		       } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
               }


 logoFile       =IniXml.opcije.get("logoFile", "N/A");
 logoX          =IniXml.opcije.get("logoX", "N/A");
 logoY          =IniXml.opcije.get("logoY", "N/A");
 logoposX       =IniXml.opcije.get("logoposX", "N/A");
 logoposY       =IniXml.opcije.get("logoposY", "N/A");
 logoOfset      =IniXml.opcije.get("logoOfset", "N/A");

 // This parse sits outside any try block. A missing logoOfset setting yields "N/A", so parseFloat
 // throws and main stops before the PDF is created.
 F_logoOfset    = Float.parseFloat(logoOfset);

        try {
             //Set the size of the document.
             document = new Document(PageSize.A4,26,26,25,25); 

             // The writer and its page-event handler are attached before document.open(), so
             // onOpenDocument runs and sets up the footer font and template before the first page
             // ends.
             writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
             MyPageEvents events = new MyPageEvents();
             writer.setPageEvent(events);

             //Setup some meta-data 
             document.addAuthor("Acme Softworks d.o.o.");
             document.addCreator("Mp/Vp.java ver. 1.04");
             document.addSubject(Fun.Convert("Zapisnik o promjeni cijena"));

             //Open the document. 
             document.open();

             /* Start Add Content to the Document */   
             Report0(args);

             /* Finish Adding Content to the Document */      

             //Close the Document. 

             document.close();

        // Runs after the document is closed, because Report0 and PageHead use con until then. If
        // the connection was never opened, con is null and the exception is only printed.
        try {
                        con.close();
                 } catch (Exception sqle) {
                                 sqle.printStackTrace();
                                 System.out.println(sqle.getMessage());
                 }

           // Fun.run receives the final PDF path, either the temporary file or the fallback name,
           // as a one-element array.
           String [] ppp = new String[1];
					 ppp[0] = sNameOfPdf;

		     Fun.run(ppp);  

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does the report body: it connects, builds the filters, runs the grouped query, writes one
     * table per result row with page-break handling, and then writes the totals and a closing
     * line. Any exception is printed and ends the report where it stands.
     */
    private void Report0(String[] args) {

        try {
                   boolean boProlaz = true;


                   w_poduzece    = args[0];
                   w_nivo        = args[1];
                   w_skladiste   = args[2];
                   w_trgovina    = args[3];
                   w_godina      = args[4];
                   w_status      = args[5];
                   w_operater    = args[6];
                   w_brpromc     = Integer.parseInt(args[7]);


            try {
                  String databaseDriverName = dbDriver;
    
                  // The driver class named in the settings is loaded before the connection is
                  // requested. On failure con stays null, and the first prepareStatement throws
                  // into the outer catch.
                  Class.forName(databaseDriverName).newInstance();
                  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
             } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
             }



    // Loads the font file from fontpath with the Cp1250 encoding and embeds it in the PDF.
    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);

    // Body rows use 6 point, the totals row uses 8-point bold, and the 4-point font keeps blank
    // spacer lines short.
    Font cour8   = new Font(wtimes,  6, Font.NORMAL);
    Font cour8b  = new Font(wtimes,  8, Font.BOLD);
    Font cour4u  = new Font(wtimes,  4, Font.BOLD);


  

    Paragraph newLine        = new Paragraph("\n", cour4u);


    newLine        = new Paragraph("\n", cour4u);


                // budi filter po datumu ili sifri       
          String ddd    = args[8].trim();
          // args[8] and args[9] must be in dd.mm.yyyy form: characters 0–1 give the day, 3–4 the
          // month, and 6 onward the year. Shorter text throws StringIndexOutOfBoundsException, and
          // a bad value makes Date.valueOf throw IllegalArgumentException.
          String dday   = ddd.substring(0, 2) ;
          String dmonth = ddd.substring(3, 5) ;
          String dyear  = ddd.substring(6) ;

          String ddd_1    = args[9].trim();
          String dday_1   = ddd_1.substring(0, 2) ;
          String dmonth_1 = ddd_1.substring(3, 5) ;
          String dyear_1  = ddd_1.substring(6) ;


                          // Date.toString gives yyyy-mm-dd, which is quoted into the SQL text.
                          // BETWEEN includes both end dates.
                          String w_filter  = " and   datum  between '"  + java.sql.Date.valueOf( dyear+"-"+dmonth+"-"+dday ) + "'" +
                                             " and '" + java.sql.Date.valueOf( dyear_1+"-"+dmonth_1+"-"+dday_1 )           + "' " ;

                          // A non-zero w_sifart1 limits the query to one article; 0 drops the
                          // condition so all articles count.
                          String w_filter_sifart = " and t1.sifart   = " + w_sifart1 ;
                          if (w_sifart1 == 0) {
                              w_filter_sifart = "" ;
                          }

            // Sums old and new values per change number and date. The join to tartikli keeps only
            // rows whose article exists for the same company. The change-code range is inclusive
            // on both ends. Rows come out ordered by date, then by change number.
            String sql =     "select          t1.brpromc          ," +
                             "         t1.datum            ," +
                             "         sum(t1.stvrije) as stvrije   ," +
                             "         sum(t1.novvrije) as novvrije  " +
                             "   from  tpromc t1, tartikli t2 " +
                             "   where       t1.poduzece = ?" + 
                             " and t1.siftrg   = ?" +
                             " and t1.godina   = ?" + w_filter_sifart +
                             " and t1.sifprom between " + w_sifpromod + " and " + w_sifpromdo +
                             " and t1.poduzece = t2.poduzece" +
                             " and t1.sifart   = t2.sifart" + w_filter +
                             " group by   t1.brpromc ,t1.datum " +
                             " order by  t1.datum,t1.brpromc ";


            Fun.MyDebug("-----------sssss------------" + sql);

            PreparedStatement stmt = con.prepareStatement(sql);
            // Bind order matches the three placeholders: company, shop, year. Only company and
            // shop are trimmed.
            stmt.setString(1, w_poduzece.trim());
            stmt.setString(2, w_trgovina.trim());
            stmt.setString(3, w_godina);
            ResultSet rs       = stmt.executeQuery();


         Cell cell;
       

      // The header goes on the first page before any row, whether or not the query returns rows.
      PageHead(args);

       // "###,##0.00" always shows two decimals with grouping, e.g. 1234.5 gives 1,234.50. The
       // separator characters come from the default locale.
       DecimalFormat f_cijena    = new DecimalFormat("###,##0.00");


          while (rs.next()) {
              
               if (boProlaz) {
                                           boProlaz = false ;
                  }



          String ddd2    = myGetString( rs, "datum").trim();
          String dyear2  = ddd2.substring(0, 4) ;
          String dmonth2 = ddd2.substring(5, 7) ;
          String dday2   = ddd2.substring(8) ;
          String datum  = dday2 + "." + dmonth2+ "." + dyear2 ;

         
          // The change number fills the first column. SQL NULL in any of these three columns reads
          // as 0 through the helper methods.
          w_redbr          =  myGetInt(rs, "brpromc");
          w_stvrije        =  myGetDouble(rs, "stvrije"); // stara vrijednost prirjemnice
          w_novvrije       =  myGetDouble(rs, "novvrije"); // nova vrijednost

           // Each row is its own 12-column table, so the fit check below can move one row to a new
           // page. The negative offset pulls the row up toward the one before it.
           Table datatable = getTable();
              datatable.setOffset(-13);


	   // Column order: change number first, then seven empty cells, the old value in column 9, an
	   // empty column 10, the new value in column 11 and the difference in column 12. Alignment 0
	   // is left, 1 is centre and 2 is right.
	   cell = new Cell(new Phrase(w_redbr + ""         ,cour8));
	   cell.setHorizontalAlignment(2);
	   datatable.addCell(cell);

	   cell = new Cell(new Phrase("" ,cour8));
	   cell.setHorizontalAlignment(2);
	   datatable.addCell(cell);

	   cell = new Cell(new Phrase(""       ,cour8));
	   cell.setHorizontalAlignment(0);
	   datatable.addCell(cell);

	   cell = new Cell(new Phrase(""                       ,cour8));
	   cell.setHorizontalAlignment(2);
	   datatable.addCell(cell);

	   cell = new Cell(new Phrase( "" ,cour8));
	   cell.setHorizontalAlignment(2);
	   datatable.addCell(cell);

	   cell = new Cell(new Phrase( "" ,cour8));
	   cell.setHorizontalAlignment(2);
	   datatable.addCell(cell);


	   cell = new Cell(new Phrase( ""         ,cour8));
	   cell.setHorizontalAlignment(2);
	   datatable.addCell(cell);

	   cell = new Cell(new Phrase( ""              ,cour8));
	   cell.setHorizontalAlignment(2);
	   datatable.addCell(cell);



	   cell = new Cell(new Phrase( f_cijena.format(w_stvrije)     ,cour8));
	   cell.setHorizontalAlignment(2);
	   datatable.addCell(cell);

	   cell = new Cell(new Phrase( ""    ,cour8));
	   cell.setHorizontalAlignment(2);
	   datatable.addCell(cell);

           cell = new Cell(new Phrase( f_cijena.format(w_novvrije)    ,cour8));
	   cell.setHorizontalAlignment(2);
	   datatable.addCell(cell);

	   // New minus old, e.g. old 100.00 and new 112.50 give 12.50. A price drop gives a negative
	   // difference.
	   w_razlika = w_novvrije - w_stvrije  ;

	   cell = new Cell(new Phrase( f_cijena.format(w_razlika),cour8));
	   cell.setHorizontalAlignment(2);
           datatable.addCell(cell);

	  // If the row does not fit in the space left on the page, a new page is started and the title
	  // and header are repeated before the row is added.
	  if (!writer.fitsPage(datatable))
          {
              document.newPage();
              PageHead(args);
          }

	  document.add(datatable);

	  // Running sums for the totals row. wt_kolicina adds w_kolinv once per row.
	  w_sumas     = w_sumas + w_stvrije ; // stara vrijednost
	  wt_sumas    = wt_sumas + w_stvrije ; // stara vrijednost
	  w_suman     = w_suman + w_novvrije ;
          wt_suman    = wt_suman + w_novvrije ;
          wt_kolicina = wt_kolicina  + w_kolinv ;


        }

	   // Six cells fill the six columns: label, quantity total, blank, old total, new total and
	   // difference. The widths 31,30,2,16,16,9 are relative to each other.
	   Table zagtable2 = getTableZaglavlje2();
              zagtable2.setOffset(-10);
	      Cell cellz2 = new Cell(new Phrase( Fun.Convert("U K U P N O  ")   ,cour8b));
	      cellz2.setHorizontalAlignment(1);
	      zagtable2.addCell(cellz2);

	      cellz2 = new Cell(new Phrase( f_cijena.format(wt_kolicina)     ,cour8b));
	      cellz2.setHorizontalAlignment(2);
	      zagtable2.addCell(cellz2);

	      cellz2 = new Cell(new Phrase( ""                              ,cour8b));
	      cellz2.setHorizontalAlignment(2);
	      zagtable2.addCell(cellz2);

	      cellz2 = new Cell(new Phrase( f_cijena.format(wt_sumas)   ,cour8b));
	      cellz2.setHorizontalAlignment(2);
	      zagtable2.addCell(cellz2);

              cellz2 = new Cell(new Phrase( f_cijena.format(wt_suman)    ,cour8b));
	      cellz2.setHorizontalAlignment(2);
	      zagtable2.addCell(cellz2);

              // Difference of the totals, e.g. old 1000.00 and new 1100.00 print 100.00.
              cellz2 = new Cell(new Phrase( f_cijena.format(wt_suman - wt_sumas),cour8b));
	      cellz2.setHorizontalAlignment(2);
	      zagtable2.addCell(cellz2);
	 
	      zagtable2.setOffset(-10);

         // The same fit check as for data rows, so when the totals row is moved it gets a fresh
         // page header above it.
         if (!writer.fitsPage(zagtable2))
         {
              document.newPage();
              PageHead(args);
         }
	 document.add(zagtable2);

	   document.add(newLine);

           // A one-cell table whose only border side is the bottom, used as a separator under the
           // totals.
           Table crta = getTableCrta();
           Cell cellz = new Cell(new Phrase( ""   ,cour8));
	   crta.addCell(cellz);
           crta.setOffset(-15);
	   document.add(crta);

	 document.add(newLine);
	 document.add(newLine);

         // Reached only when every step above succeeded. After an exception, control goes straight
         // to the catch.
         rs.close();
         stmt.close();



        } catch (Exception e) {
            e.printStackTrace();
        }
    }


// Apisi tabele
    private Table getTable() throws BadElementException ,DocumentException{
  
        // The twelve relative widths add up to 100, so each one is that column's share of the full
        // page width.
        Table datatable = new Table(12);
        datatable.setPadding(0);
        datatable.setSpacing(6);
        float[] headerwidths = {5,8,19,6,6,6,8,7,10,7,9,9};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        // Empty data cells are filled in automatically, and no borders are drawn for data rows.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
// Tabela sa lab i naslovima
    private Table getTableNaslov() throws BadElementException ,DocumentException{

        // One full-width column for title lines. The offset from settings sets the space above it.
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Column header layout: twelve columns with 0.1-point top and bottom rules on the table and on
     * its cells.
     */
    private Table getTableZaglavlje1() throws BadElementException ,DocumentException{

        Table datatable = new Table(12);
        datatable.setPadding(0);
        datatable.setSpacing(6);
        float[] headerwidths = {6,7,19,6,6,6,8,7,10,7,9,9}; 
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth((float)0.1);
        datatable.setBorder(Table.BOTTOM | Table.TOP );
        datatable.setDefaultCellBorder(Table.BOTTOM | Table.TOP );
        return datatable;
    }

    /**
     * Totals layout with only a top rule, which separates the totals from the data rows above.
     */
    private Table getTableZaglavlje2() throws BadElementException ,DocumentException{

          Table datatable = new Table(6);
          datatable.setPadding(0);
          datatable.setSpacing(6);
          float[] headerwidths = {31,30,2,16,16,9}; 
          datatable.setWidths(headerwidths);
          datatable.setWidth(100); // percentage
          datatable.setAutoFillEmptyCells(true);
          datatable.setBorderWidth((float)0.1);
          datatable.setBorder(Table.TOP );
          datatable.setDefaultCellBorder(Table.TOP );
          return datatable;
    }

    private Table getTableCrta() throws BadElementException ,DocumentException{

        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Table.BOTTOM );
        datatable.setDefaultCellBorder(Table.BOTTOM );
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    /**
     * Writes the page title with the article code from args[7], the shop line, spacing and the
     * column header table. citaj_trgovinu queries the database again each time this runs. An
     * exception is printed and leaves whatever part of the header was already added.
     */
    private void PageHead(String  [] args) {

    	try{

                   // fontovi
                  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true);

                  Font cour4u   = new Font(wtimes,  4, Font.BOLD );
                  Font cour10   = new Font(wtimes, 10, Font.NORMAL);
                  Font cour10b  = new Font(wtimes, 10, Font.BOLD  );

                  // naslov 
		  Font cour_naslov_b  = new Font(wtimes, 20, Font.BOLD  );

                  Paragraph newLine        = new Paragraph("\n", cour4u);


                  newLine        = new Paragraph("\n", cour4u);

         // Tabela u kojoj treba biti naslov        
	 Table tablenaslov = getTableNaslov();
         // args[7] is printed as given, so an article code of 0 appears in the title as "0".
         Cell cellnaslov = new Cell(new Phrase( Fun.Convert("Rekapitulacija zapisnika o promjeni cijena za artikal " + args[7]) , cour_naslov_b));
 	 cellnaslov.setHorizontalAlignment(1);
         tablenaslov.addCell(cellnaslov);
 	 document.add(tablenaslov);

         //  podaci o trgovini
         citaj_trgovinu();
         tablenaslov = getTableNaslov();
          // The shop code comes from args[3], and the name is whatever citaj_trgovinu last stored
          // in w_naztrg.
          cellnaslov = new Cell(new Phrase( Fun.Convert("TRGOVINA: " + args[3].trim()+ "  " + w_naztrg) , cour10));
 	  cellnaslov.setHorizontalAlignment(0);
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(-10);
 	  document.add(tablenaslov);


         document.add(newLine);
         document.add(newLine);

         Table zagtable1 = getTableZaglavlje1();

         Cell cellz = new Cell(new Phrase( " " ,cour10b));
         cellz =  new Cell(new Phrase( Fun.Convert("Zap") ,cour10));
	 cellz.setHorizontalAlignment(0);
         zagtable1.addCell(cellz);

         cellz =  new Cell(new Phrase( Fun.Convert("Šifra\nart.") ,cour10b));
	 cellz.setHorizontalAlignment(2);
         zagtable1.addCell(cellz);


         cellz =  new Cell(new Phrase( Fun.Convert("Naziv \nartikala") ,cour10b));
	 cellz.setHorizontalAlignment(0);
         zagtable1.addCell(cellz);

         // The colspans add up to twelve: seven single cells plus three cells spanning two columns
         // each. This fills exactly one row of the twelve-column header table.
         cellz =  new Cell(new Phrase( Fun.Convert("Prijemni list \nstari   novi") ,cour10b));
	 cellz.setHorizontalAlignment(2);
         cellz.setColspan(2);
         zagtable1.addCell(cellz);

         cellz =  new Cell(new Phrase( Fun.Convert("JM") ,cour10b));
	 cellz.setHorizontalAlignment(2);
         zagtable1.addCell(cellz);


         cellz =  new Cell(new Phrase( Fun.Convert("Kol") ,cour10b));
	 cellz.setHorizontalAlignment(2);
         zagtable1.addCell(cellz);

         cellz =  new Cell(new Phrase( Fun.Convert("Stara\ncijena   vrijednost") ,cour10b));
	 cellz.setHorizontalAlignment(1);
         cellz.setColspan(2);
         zagtable1.addCell(cellz);

         cellz =  new Cell(new Phrase( Fun.Convert("Nova\ncijena   vrijednost") ,cour10b));
	 cellz.setHorizontalAlignment(1);
         cellz.setColspan(2);
         zagtable1.addCell(cellz);

         cellz =  new Cell(new Phrase( Fun.Convert("Razlika\nvrijed.") ,cour10b));
	 cellz.setHorizontalAlignment(2);
         zagtable1.addCell(cellz);



         zagtable1.setOffset(-10);
 	 document.add(zagtable1);
         document.add(newLine);
	 document.add(newLine);


	} catch (Exception e) {
            e.printStackTrace();
        }
    }

 // dopisi na dnu
    private class MyPageEvents extends PdfPageEventHelper {

        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        /**
         * Sets up the footer font, the direct content layer and a 50×50 template. Both caught
         * exceptions are ignored, which leaves bf, cb or template null.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            }
            catch (DocumentException e) {
            } catch (IOException e) {
            }
        }

        /**
         * Text is drawn on the direct content layer. The 4-point signature is centred at x 24, y
         * 14. The page label is right-aligned so it ends at x 534, y 18, where the template with
         * the total is placed.
         */
        public void onEndPage(PdfWriter writer, Document document) {

 	           String text;
                   String potpis= "Acme Softworks";

                   cb.beginText();
                   cb.setFontAndSize(bf, 4);
                   cb.showTextAligned(Element.ALIGN_CENTER, potpis , 24, 14, 0);

                   // strana
                   int pageN = writer.getPageNumber();
                   text = "Strana   " + pageN +   "  /  ";
                   cb.setFontAndSize(bf, 8);
                   cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);
                   cb.endText();
 	  		        
                   cb.addTemplate(template, 534, 18);

        }

        /**
         * Because the same template object appears on every page, writing the count once updates
         * all footers. When this event fires the page number has already moved past the last page,
         * so one is subtracted; e.g. after 3 pages getPageNumber returns 4 and "3" is shown.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber()-1));
            template.endText();
        }

    }

        /**
         * Looks up the shop's partner name for the current company and shop code and stores it in
         * w_naztrg. If no row matches, a fixed message is stored instead. Errors are printed, and
         * the method always returns true.
         */
        private boolean citaj_trgovinu() {

              try {

                String sql  = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?" +
                         " and   t1.siftrg   = ?" +
                         " and   t1.poduzece = t2.poduzece " +
                         " and   t1.sifpart = t2.sifpart " +
                         " order by 1,2";


                    PreparedStatement stmt_read = con.prepareStatement(sql);
                    stmt_read.setString(1, w_poduzece.trim());
                    stmt_read.setString(2, w_trgovina.trim());
                    ResultSet rs   = stmt_read.executeQuery();

                   if (rs.next()) {


                                   try {
                                     // Names longer than 35 characters are cut to 35. A shorter
                                     // name makes substring throw, and the catch stores the full
                                     // name, e.g. a 20-character name is kept whole.
                                     w_naztrg = (rs.getString(4)).substring(0,35);
                                   } catch (Exception sqle) {
                                            w_naztrg = (rs.getString(4));

                                   }


                              } else {
				     w_naztrg = "Trgovina misteriozno nestala!";
                              }



                   rs.close();
                   stmt_read.close();

                   } catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                   }

         	return true ;
        }




     /**
      * Returns 0 both for SQL NULL and when reading the column throws, such as when the column
      * name is unknown.
      */
     protected int myGetInt(ResultSet oRs, String val){
          int rs = 0;
          try {
               rs = oRs.getInt(val);

               if( oRs.wasNull() )
                    rs = 0;
          }
           catch (Exception e){
           }
          return( rs );
     }

     /**
      * Same rule as myGetInt: SQL NULL or a read error both give 0.
      */
     protected double myGetDouble(ResultSet oRs, String val){
          double rs = 0;
          try {
               rs = oRs.getDouble(val);

               if( oRs.wasNull() )
                    rs = 0;
          }
           catch (Exception e){
           }
          return( rs );
     }


     /**
      * SQL NULL gives an empty string, but a read error returns null, so callers that trim the
      * result would throw on it.
      */
     protected String myGetString(ResultSet oRs, String val){
          String rs = null;

          try {
               rs =  oRs.getString(val);

               if( oRs.wasNull() )
                    rs = "";
          }
           catch (Exception e){
           }
          return( rs );
     }

     /**
      * Same as the name-based version, with the column given by its 1-based position.
      */
     protected String myGetString(ResultSet oRs,  int val){
          String rs = null;

          try {
               rs =  oRs.getString(val);

               if( oRs.wasNull() )
                    rs = "";
          }
           catch (Exception e){
           }
          return( rs );
     }

     /**
      * Like myGetString by position, except that SQL NULL gives "0" instead of an empty string.
      */
     protected String myGetStringD (ResultSet oRs, int val)  {
     		String rs = null;	
     		
     		try {     	    		
     			  rs =  oRs.getString( val );
     			
     			if( oRs.wasNull() )
     			  rs = "0";
     		} catch( Exception e ) {}
     		
     		
     	return( rs );	
     }

}

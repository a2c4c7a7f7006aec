/*
 * Builds a PDF report that lists, for each transaction type in a requested range, receipt lines
 * whose MP-side value differs from the matching VP receipt line, and hands the finished file to
 * Fun.run. main reads the command-line arguments and configuration, opens the PDF and a JDBC
 * connection, and runs Report0 inside one transaction. Report0 walks the transaction types and
 * calls stampaj_vp for each. stampaj_vp queries the differences and writes one seven-column table
 * per row, calling PageHead to start each page with titles and column headings. All methods share
 * the static document and writer and the instance fields filled from the arguments, so main must
 * set them before anything else runs.
 */
package hr.obradex.mpvp.mp27p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * One instance per report run; its public fields hold arguments, configuration and running values,
 * and each call to main overwrites them.
 */
public class Mp27p03_1 {

    /**
     * Static, so the document and writer are shared by every instance; main assigns both before
     * any report method or page event uses them.
     */
    static Document document = null;
    static PdfWriter writer;
    
    /**
     * Configuration values filled in main from IniXml.opcije, with N/A passed as each lookup's
     * default.
     */
    public String databaseDirectory = "";
    public String sNameOfPdf        = "";
    public String acrobatpath       = "";
    public String pdfDirectory      = "";
    public String dbDriver          = "";
    public String dbUrl             = "";
    public String dbUser            = "";
    public String dbPassword        = "";
    public String logoFile          = "";
    public String logoX             = "";
    public String logoY             = "";
    public String logoposX          = "";
    public String logoposY          = "";
    public String logoOfset         = "";
    public String fontpath          = "";
    public String potpisfontpath    = "";
    /**
     * Parsed from logoOfset; used as the starting offset of every title table built by
     * getTableNaslov.
     */
    public float  F_logoOfset;
    
    /**
     * Opened by main; Report0, citaj_trgovinu and stampaj_vp all query through it while
     * auto-commit is off.
     */
    public Connection con;
    
    /**
     * Prefix for the temporary PDF file that main creates in pdfDirectory.
     */
    public String naziv_cjenika = "Kontrola_PriVPMP_";
    
    /**
     * Filled from args[0] to args[7] by main and again by Report0; the query methods bind these
     * values as parameters.
     */
    public String w_poduzece   = "0";
    public String w_nivo       = "0";
    public String w_skladiste  = "0";
    public String w_trgovina   = "0";
    public String w_godina     = "0";
    public String w_status     = "0";
    public String w_operater   = "";
    public String w_bropri_param = "";
    public int    w_update     = 0;
    
    public String w_nazpart1 = "";
    public String w_nazpart2 = "";
    public String w_ulpart   = "";
    public String w_opcina   = "";
    public String w_nazmje   = "";
    /**
     * Store name loaded by citaj_trgovinu and printed in every page heading.
     */
    public String w_naztrg   = "";
    /**
     * Name of the current transaction type, set by Report0 before stampaj_vp runs and printed by
     * PageHead.
     */
    public String w_nazprom  = "";
    
    public Double  w_kolicina     = new Double(0.);
    public Double  w_fakcije      = new Double(0.);
    public Double  w_rabat        = new Double(0.);
    public Double  w_jrabat       = new Double(0.);
    public Double  w_zav_tro      = new Double(0.);
    public Double  w_marza        = new Double(0.);
    public Double  w_mpcijebez    = new Double(0.); 
    public Double  w_porez        = new Double(0.);
    public Double  w_mpcije       = new Double(0.);
    
    public Double  w_rabvrije     = new Double(0.);
    public Double  w_fakvrije     = new Double(0.);
    public Double  w_marvrije     = new Double(0.);
    public Double  w_mpvrijebez   = new Double(0.); 
    public Double  w_porvrije     = new Double(0.);
    public Double  w_porstop      = new Double(0.);
    public Double  w_mpvrije      = new Double(0.);
    
    public Double  w_vpet         = new Double(0.);
    public Double  w_vpetkol      = new Double(0.);
    
    public double  d_mpcije       = 0.;
    public double  d_mpvrije      = 0.;
    public double  k2d_mpvrije    = 0.;
    
    public Double  wuk_marza      =  new Double(0.);
    public Double  w_zavtro       =  new Double(0.);
    public Double  w_zavtro1      =  new Double(0.);
    public Double  w_zavtro2      =  new Double(0.);
    public Double  w_zavtro3      =  new Double(0.);

    public double  k_kolicina     = 0.;
    public double  k_fakcije      = 0.;
    public double  k_rabat        = 0.;
    public double  k_jrabat       = 0.;
    public double  k_zav_tro      = 0.;
    public double  k_marza        = 0.;
    public double  k_mpcijebez    = 0.; 
    public double  k_porez        = 0.;
    public double  k_mpcije       = 0.;
    
    public double  k_rabvrije     = 0.;
    public double  k_fakvrije     = 0.;
    public double  k_marvrije     = 0.;
    public double  k_mpvrijebez   = 0.; 
    public double  k_porvrije     = 0.;
    public double  k_porstop      = 0.;
    public double  k_mpvrije      = 0.;
    public double  k_vpet         = 0.;
    public double  k_vpetkol      = 0.;
    
    public double  k_zavtro       = 0.;
    public double  k_zavtro1      = 0.;
    public double  k_zavtro2      = 0.;
    public double  k_zavtro3      = 0.;
    
    /**
     * Report0 zeroes these, together with several k_ values, after each transaction type has been
     * printed.
     */
    public double k2_rabvrije     = 0.;
    public double k2_fakvrije     = 0.;
    public double k2_marvrije     = 0.;
    public double k2_mpvrijebez   = 0.; 
    public double k2_porvrije     = 0.;
    public double k2_mpvrije      = 0.;
    public double k2_zavtro       = 0.;
    public double k2_vpet         = 0.;
    public double k2_vpetkol      = 0.;
    
    public double k3_rabvrije     = 0.;
    public double k3_fakvrije     = 0.;
    public double k3_marvrije     = 0.;
    public double k3_mpvrijebez   = 0.; 
    public double k3_porvrije     = 0.;
    public double k3_mpvrije      = 0.;
    public double k3_zavtro       = 0.;
    public double k3_vpet         = 0.;
    public double k3_vpetkol      = 0.;
    
    public String  k_ozrab    = "";
    public String  k_oztros1  = "";
    public String  k_oztros2  = "";
    public String  k_oztros3  = "";
    
    /**
     * Number of porezi rows Report0 clears after each transaction type; it must not exceed the row
     * count of porezi.
     */
    public int wbrojac  = 0;
    public int ppppp = 0;
    public int i     = 0;
    public double pom_calc  = 0.;
     
    /**
     * One row of five cells; Report0 resets cells 2 to 4 of the rows below wbrojac and passes both
     * arrays to stampaj_vp.
     */
    public Object[][] porezi = new Object[1][5];
    public Object[][] porezi1 = new Object[1][5];
    
    ResultSet rs_update;
    
    
    /**
     * Instance method, not the JVM entry point: a caller creates an object and passes at least
     * seventeen arguments. Indices 0 to 7 go to w_poduzece through w_bropri_param, and args[7]
     * with args[8] also bound the sifpart range; 9 and 10 bound transaction types, 11 and 12 are
     * the dates, 13 and 14 bound receipt numbers, and 16 must be an integer.
     */
    public void main(String[] args) {

        w_poduzece   = args[0] ;
        w_nivo       = args[1] ;
        w_skladiste  = args[2] ;
        w_trgovina   = args[3] ;
        w_godina     = args[4] ;
        w_status     = args[5] ;
        w_operater   = args[6] ;
        w_bropri_param = args[7];

        // A non-integer in args[16] throws NumberFormatException here, before any file or
        // connection exists.
        w_update = Integer.parseInt(args[16]);
        
        try{
       	 // Loads the configuration that IniXml.opcije reads below; a failure is only printed and
       	 // execution continues.
       	 IniXml.IniXml();
          }
        catch(Exception ep) {
        	ep.printStackTrace();
        }
       
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver"         , "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl"            , "N/A");
        dbUser            = IniXml.opcije.get("dbUser"           , "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword"       , "N/A");
        fontpath          = IniXml.opcije.get("fontpath"         , "N/A");
        potpisfontpath    = IniXml.opcije.get("potpisfontpath"   , "N/A");
        
               
        // Fallback name: pdfDirectory out/ and args[7] " 12 " give out/Kontrola_PriVPMP_-12.pdf.
        // It survives only if the temporary file below cannot be created.
        sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
        
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        
         try {            
            // createTempFile puts a unique part between the prefix and .pdf inside pdfDirectory,
            // so repeated runs never overwrite each other; this canonical path is what Fun.run
            // receives later.
            pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);  
            sNameOfPdf = pdffile1.getCanonicalPath();
         } 
         catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
        
        logoFile    = IniXml.opcije.get("logoFile",  "N/A");
	logoX       = IniXml.opcije.get("logoX",     "N/A");
	logoY       = IniXml.opcije.get("logoY",     "N/A");
	logoposX    = IniXml.opcije.get("logoposX",  "N/A");
	logoposY    = IniXml.opcije.get("logoposY",  "N/A");
	logoOfset   = IniXml.opcije.get("logoOfset", "N/A");
	
	// Float.parseFloat sits outside any try block, so a logoOfset that is not a number, such as
	// the N/A default, throws out of main before the document is created.
	F_logoOfset = Float.parseFloat( logoOfset);
		
        try { 
             // step 1: creation of a document-object
            document = new Document(PageSize.A4, 26, 26, 25, 25);

            // step 2: we create a writer that listens to the document
            // and directs a PDF-stream to a file
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
           
            // Registering the events before document.open lets onOpenDocument prepare the footer
            // font and the page-total template.
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);

            // step 3: we add some meta information to the document
            document.addAuthor      ("Sample Vendor Ltd.");
            document.addCreator     ("Mp/Vp.java ver. 1.04");
            document.addSubject     (Fun.Convert("Kontrola primki VP MP"));

            // we open the document for writing
            document.open();
           
            // -*-*-*-*-*-*- making connection..........:
            try {
                  // If the driver or the connection fails, con stays null; the following calls
                  // then throw, are caught, and the PDF is closed but not opened.
                  Class.forName(dbDriver).newInstance();
          
                  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            } catch(Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
            }
                                           
            // Set only after the commit succeeds; it decides whether the PDF is passed on or an
            // error dialog is shown.
            boolean reportOk = false;
            try {
                  // Report0 runs with auto-commit off, so all its queries share one transaction
                  // that is committed or rolled back as a unit.
                  con.setAutoCommit(false);

                  // A false result is turned into an exception so it takes the same rollback path
                  // as a thrown error.
                  if (!Report0(args))  throw new Exception  (" Greska kod ažuriranja  !!");
                      
                  con.commit();
                  reportOk = true;
                    
            } catch(Exception sqle) {
              try {
                  // Errors inside the rollback path, including those from a null con, are
                  // swallowed so the document can still be closed below.
                  con.rollback();
                  con.setAutoCommit(true);
                  System.out.println("rollback");
                  System.out.println(sqle.getMessage());
              } catch(Exception ee){
              }
            } // end of catch log transakcije
                   
            try {
                // Auto-commit is restored on both the success and the failure path before the
                // connection is closed.
                con.setAutoCommit(true);
            } catch(Exception sqle) {
            }
                        
            // step 5: we close the document
            document.close();
            
            try{
               con.close();
            }
            catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            } // end of catch u main-u

            // The finished PDF path is passed to Fun.run after the file has been closed, only
            // when the report was completed.
            if (reportOk) {
              String ppp[] = {sNameOfPdf};
              Fun.run(ppp);
            } else {
              // Reached when the connection, Report0 or the commit failed; the PDF file has
              // already been closed by then.
              Fun.ErrDialog(null, "Gre\u0161ka kod izrade izvje\u0161taja !");
            }
        }
        catch(Exception e) {
          // Exceptions from creating the writer, opening or closing the document land here; the
          // connection may then stay open and no dialog appears.
          e.printStackTrace();
        } // end of main
  }
 
    /**
     * Returns true when every transaction type between args[9] and args[10] for company args[0]
     * was printed, including when no type matches. Returns false as soon as stampaj_vp fails or
     * any SQL error occurs, and main then rolls back and shows the error dialog.
     */
    private boolean Report0(String[] args) {
     
         try {
       
              // Refreshes the w_ fields from args so the query methods read the same values that
              // main set.
              w_poduzece   = args[0] ;
              w_nivo       = args[1] ;
              w_skladiste  = args[2] ;
              w_trgovina   = args[3] ;
              w_godina     = args[4] ;
              w_status     = args[5] ;
              w_operater   = args[6] ;
              w_bropri_param = args[7];
                
              // Column 2 is the type code passed to stampaj_vp and column 3 its name; both range
              // bounds are bound as text.
              String sql_vrprom  ="Select * from tvrprom       where  poduzece = ?"+
                                  " and sifprom between ? and ?"+
                                  " order by poduzece,sifprom";
              
              PreparedStatement stmt_vrprom = con.prepareStatement(sql_vrprom) ;  
              stmt_vrprom.setString(1, args[0]);
              stmt_vrprom.setString(2, args[9]);
              stmt_vrprom.setString(3, args[10]);
              ResultSet rs2         = stmt_vrprom.executeQuery();
      
              while (rs2.next()){
                     
                     try{                     
                        // Names longer than 35 characters are cut to 35; a shorter name makes
                        // substring throw, and the catch keeps it whole, so a 20-character name
                        // prints unchanged.
                        w_nazprom   = rs2.getString(3).substring(0,35);
                     }catch (Exception sqle) {
                        w_nazprom   = rs2.getString(3);
                     }
                     
                     // Each type gets its own section; a false return stops the walk and makes the
                     // whole report fail.
                     if (!stampaj_vp(args,rs2.getString(2).trim(),porezi,porezi1)) return false; 
                     
                         // Totals are zeroed after each type so the next type starts from zero.
                         k2_rabvrije       = 0. ;
                         k2_fakvrije       = 0. ;
                         k2_marvrije       = 0. ;
                         k2_mpvrijebez	   = 0. ;
                         k2_porvrije       = 0. ; 
                         k2_mpvrije        = 0. ;
                         k2_zavtro         = 0. ; 
                         k2_vpet           = 0.;
                         k2_vpetkol        = 0.;
                         
                         k_rabat           = 0. ;
                         k_fakcije         = 0. ;
                         k_marvrije	   = 0. ;
                         k_mpvrijebez	   = 0. ;
                         k_porvrije	   = 0. ;
                         k_mpvrije	   = 0. ;
                         k_zavtro          = 0. ;
                         k_vpet            = 0.;
                         k_vpetkol         = 0.;
                 
                         // Clears cells 2 to 4 of porezi rows 0 to wbrojac-1; with wbrojac at 0
                         // nothing is cleared.
                         for (i=0;i<wbrojac;i++){
                             porezi[i][2]         = new Double (0.);
                             porezi[i][3]         = new Double (0.);
                             porezi[i][4]         = new Double (0.);
                         }               

                   }
             rs2.close(); 
             stmt_vrprom.close();
        
             return true;
            
           }catch (Exception e){
              System.out.println("Errror exeption report 0");
              e.printStackTrace();
              return false;
           }
      
    }
  
 /**
  * Seven equal columns (15 each, so each takes one seventh of the full width), 7-point padding and
  * no borders. Used for the heading row in PageHead and for every data row in stampaj_vp, so
  * headings and values line up.
  */
 private  com.lowagie.text.Table getTable() throws BadElementException, DocumentException {
     
           com.lowagie.text.Table datatable = new com.lowagie.text.Table(7);
           datatable.setPadding(7);
           datatable.setSpacing(0);
           
           float[] headerwidths = {15,15,15,15,15,15,15};
           datatable.setWidths(headerwidths);
           datatable.setWidth(100);
           // Auto-fill pads a row that lacks cells with empty ones, so a partial row still spans
           // seven columns.
           datatable.setAutoFillEmptyCells(true);
           datatable.setBorderWidth(0);
           
           
           datatable.setDefaultCellBorder( com.lowagie.text.Table.NO_BORDER);
           datatable.setDefaultRowspan(1);
           
           return datatable;
           
          }
 
 /**
  * One full-width borderless column for a single heading line; its offset starts at the configured
  * logo offset, which PageHead keeps only for the first title and replaces with -10 for the lines
  * after it.
  */
 private  com.lowagie.text.Table getTableNaslov() throws BadElementException, DocumentException {
     
           com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
           datatable.setPadding(1);
           datatable.setSpacing(0);
           datatable.setOffset(F_logoOfset);
           
           float[] headerwidths = {100};
           datatable.setWidths(headerwidths);
           datatable.setWidth(100);
           datatable.setAutoFillEmptyCells(true);
           datatable.setBorderWidth(0);
           
           
           datatable.setDefaultCellBorder( com.lowagie.text.Table.NO_BORDER);
           datatable.setDefaultRowspan(1);
           
           return datatable;
           
          }
 
 /**
  * Single-column full-width table with bottom borders on the table and its default cell; PageHead
  * and stampaj_vp add one empty cell to it to draw a horizontal separator.
  */
 private  com.lowagie.text.Table getTableCrta() throws BadElementException, DocumentException {
     
           com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
           datatable.setPadding(1);
           datatable.setSpacing(0);
           
           float[] headerwidths = {100};
           datatable.setWidths(headerwidths);
           datatable.setWidth(100);
           datatable.setAutoFillEmptyCells(true);
           datatable.setBorder(com.lowagie.text.Table.BOTTOM);
           datatable.setDefaultCellBorder( com.lowagie.text.Table.BOTTOM);
           datatable.setBorderWidth(0);
                      
           datatable.setDefaultRowspan(1);
           
           return datatable;
           
        }
 
 /**
  * Writes the heading for one transaction type: title, receipt range args[13] to args[14], partner
  * range args[7] to args[8], date range, store and type names, then the seven column headings
  * between two separator lines. Any exception, such as from a short date string, is only printed,
  * so the page keeps whatever was already added.
  */
 private void PageHead(String[] args, String sifprom) {

   try {     
	 // The font file at fontpath is loaded with Cp1250 encoding and embedded, and it is created
	 // again on every call, including each page break.
	 BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
         Font cour8                 = new Font(wtimes, 8,  Font.NORMAL);
         Font cour4u                = new Font(wtimes, 4,  Font.BOLD);
         Font cour10                = new Font(wtimes, 10, Font.NORMAL);
         Font cour_naslov_b         = new Font(wtimes, 20, Font.BOLD);
          
          // 4-point blank lines give small vertical gaps further down.
          Paragraph newLine = new Paragraph("\n",cour4u);
           newLine = new Paragraph("\n",cour4u); 
          
         // [PAGE HEAD]
         com.lowagie.text.Table tablenaslov = getTableNaslov();
         Cell cellnaslov = new Cell(new Phrase(Fun.Convert("RAZLIKE PRIMKI VP MP "),cour_naslov_b));
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);                                                                          
         tablenaslov.addCell(cellnaslov);
         document.add(tablenaslov);
         
         tablenaslov = getTableNaslov();
         cellnaslov = new Cell(new Phrase(Fun.Convert("Od primke "+args[13].trim()+" do  "+args[14].trim()),cour10));
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);
         tablenaslov.setOffset(-10);  
         document.add(tablenaslov);
         
         tablenaslov = getTableNaslov();
         cellnaslov = new Cell(new Phrase(Fun.Convert("Od partnera "+args[7].trim()+" do  "+args[8].trim()),cour10));
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);
         tablenaslov.setOffset(-10);  
         document.add(tablenaslov);  
         
         // Dates are read by position: characters 0 and 1 are the day, 3 and 4 the month and 6
         // onward the year, so the separators at 2 and 5 can be any character and the heading
         // always prints dots.
         String ddd = args[11].trim();      
         String dday   = ddd.substring(0,2);
	 String dmonth = ddd.substring(3,5);           
	 String dyear  = ddd.substring(6);
         
         String ddd_1 = args[12].trim();      
         String dday_1   = ddd_1.substring(0,2);
	 String dmonth_1 = ddd_1.substring(3,5);           
	 String dyear_1  = ddd_1.substring(6);
         
         tablenaslov = getTableNaslov();
         cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10));
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);
         tablenaslov.setOffset(-10);  
         document.add(tablenaslov);  
         
         // Runs on every heading, so each new page shows the store name freshly read from the
         // database.
         citaj_trgovinu();
         
         
         // w_naztrg is null when the store row holds no name, so that case prints an empty name.
         tablenaslov = getTableNaslov();
         cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+
                                        args[3].trim()+"  "+(w_naztrg == null ? "" : w_naztrg.trim())),cour10));
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
         tablenaslov.addCell(cellnaslov);
         tablenaslov.setOffset(-10);  
         document.add(tablenaslov);  
         
         tablenaslov = getTableNaslov();
         cellnaslov = new Cell(new Phrase(Fun.Convert("VRSTA PROMETA: "+
                                        sifprom.trim()+"  "+w_nazprom.trim()),cour10));
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
         tablenaslov.addCell(cellnaslov);
         tablenaslov.setOffset(-10); 
         document.add(tablenaslov);
         
         
         document.add(newLine);
       
         document.add(newLine);
         
         // Separator above the column headings; the -20 offset pulls it up close to the lines
         // before.
         com.lowagie.text.Table crta = getTableCrta();
         Cell cellz = new Cell(new Phrase ("", cour8));                               
         crta.addCell(cellz);
         crta.setOffset(-20);
         document.add(crta);
    
         // Seven headings in the same order as the seven data cells written by stampaj_vp.
         com.lowagie.text.Table zagtable1 = getTable();
         
         cellz = new Cell(new Phrase(" ",cour8));
         cellz = new Cell(new Phrase(Fun.Convert("Broj Pri."),cour8));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         zagtable1.addCell(cellz);
                
         cellz = new Cell(new Phrase(Fun.Convert("Stavka"),cour8));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         zagtable1.addCell(cellz);
      
         cellz = new Cell(new Phrase(Fun.Convert("Artikal"),cour8));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         zagtable1.addCell(cellz);
         
         cellz = new Cell(new Phrase(Fun.Convert("Primka VP"),cour8));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         zagtable1.addCell(cellz);
        
         cellz = new Cell(new Phrase(Fun.Convert("Suma MP"),cour8));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         zagtable1.addCell(cellz);
         
         cellz = new Cell(new Phrase(Fun.Convert("Suma VP"),cour8));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         zagtable1.addCell(cellz);
         
         cellz = new Cell(new Phrase(Fun.Convert("Razlika"),cour8));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         zagtable1.addCell(cellz);
                            
         zagtable1.setOffset(-15);
                   
         document.add(zagtable1);
         
         crta = getTableCrta();
         cellz = new Cell(new Phrase ("", cour8));                               
         crta.addCell(cellz);
         crta.setOffset(-20);
         document.add(crta);
         

  }catch (Exception e) {
     e.printStackTrace();
  }
}
 
 /**
  * Draws the footer on every page: a small fixed text at the left and "Strana N /" at the right,
  * followed by a shared template that only receives the total page count when the document closes.
  */
 private class MyPageEvents extends PdfPageEventHelper {
         PdfContentByte cb;

       // we will put the final number of pages in a template
       PdfTemplate template;

        // we create a font for going to write the page text
       BaseFont bf = null;

        // we override the onOpenDocument method
       public void onOpenDocument(PdfWriter writer, Document document) {
                try {
                      // Helvetica with Cp1252 is one of the standard fonts, so nothing is embedded
                      // for the footer.
                      bf = BaseFont.createFont(BaseFont.HELVETICA,  "Cp1252", false);
                      cb = writer.getDirectContent();
                      // One 50 by 50 template is placed on every page; whatever is drawn into it
                      // at close appears on all of them.
                      template = cb.createTemplate(50, 50);
                } catch (DocumentException de) {
                } catch (IOException ioe) {
                }
               
       }

        // we override the onEndPage method
      public void onEndPage(PdfWriter writer, Document document) {
           cb.beginText();

           String potpis = "Sample Vendor Information Systems";
           cb.setFontAndSize(bf, 4);
           // x 24 is the centre of the text, so the short footer sits near the left edge, 14
           // points above the bottom.
           cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,  24, 14, 0);
           
           int pageN = writer.getPageNumber();
           String text = "Strana " + "  " +pageN + "  /  ";
           cb.setFontAndSize(bf, 8);
           // Right-aligned so the text ends at x 534, exactly where the template is placed below,
           // and the total follows the slash.
           cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);

           cb.endText();
           cb.addTemplate(template, 534, 18);
            }
        
       // we override the onCloseDocument method
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close the writer's page number is already one past the last page, hence the -1:
            // after three pages it reports 4 and every footer shows 3.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
       }
      }
 
 /**
  * Loads the name of store w_trgovina of company w_poduzece, taken from its partner row, into
  * w_naztrg. It always returns true; an SQL error is only printed and leaves the previous w_naztrg
  * in place.
  */
 private boolean citaj_trgovinu() {
           
           try {
                String sql = "select t1.poduzece,"+
                             "        t1.siftrg  ,"+
                             "        t1.sifpart ,"+
                             "        t2.nazpart1    "+
                             "from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"+
                             " and   t2.poduzece = ?"+
                             " and   t1.siftrg   = ?"+
                             " and   t1.sifpart = t2.sifpart "+
                             " order by 1,2";

                             // The company is bound twice because both tables are filtered by it;
                             // only the first matching row is read.
                             PreparedStatement stmt_read = con.prepareStatement(sql);
                             stmt_read.setString(1, w_poduzece.trim());
                             stmt_read.setString(2, w_poduzece.trim());
                             stmt_read.setString(3, w_trgovina.trim());

                             ResultSet rs = stmt_read.executeQuery();
               
                   // -*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*--*-
                   // --  Trgovina Nepstojeca !!
                   if (rs.next()) {
                       try {
                            // Same 35-character cut as the type name; shorter or null names fall
                            // into the catch and are kept as returned.
                            w_naztrg     = rs.getString(4).substring(0,35);
                           } catch (Exception sqle) {
                               w_naztrg     = rs.getString(4);
                              }
                         } else {
                           // A missing store prints a fixed placeholder instead of failing the
                           // report.
                           w_naztrg  = "Trgovina misteriozno nestala!";
                         }
                         // -*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*--*-

                   rs.close();
                   stmt_read.close();
           
           } catch(Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
           }
                return true;
        }
 
 /**
  * Prints the rows of transaction type sifprom whose MP and VP receipt lines differ, starting a
  * new page with PageHead before the first row and whenever a row no longer fits. Returns true
  * when no row matches, without adding a page, and false on any exception, including a bad date or
  * a null text column.
  */
 private boolean stampaj_vp(     String[] args,String sifprom, Object[][] porezi, Object[][] porezi1) {
       
       try {

          BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true);
          Font cour8                 = new Font(wtimes, 8,  Font.NORMAL);
          
          //  Konverzija datuma                
          String ddd = args[11].trim();      
          // The dates are rebuilt as yyyy-mm-dd for java.sql.Date.valueOf, which throws
          // IllegalArgumentException on an invalid result and so makes this method return false.
          String dday   = ddd.substring(0,2);
          String dmonth = ddd.substring(3,5);           
          String dyear  = ddd.substring(6);
          
          String ddd_1 = args[12].trim();      
          String dday_1   = ddd_1.substring(0,2);
          String dmonth_1 = ddd_1.substring(3,5);           
          String dyear_1  = ddd_1.substring(6);
          
          // Joins MP receipt lines t1 with their headers t2 and with VP receipt lines t3 whose
          // number, formatted by to_char and trimmed, equals the header's brdost, for the same
          // line number brstapri. Each group per receipt, line, article and brdost gets mpvrije
          // and vpvrije as sums of (jmpvrije - vporez) times kolicina, and razlika as the two sums
          // added. The dates are written into the text as quoted literals; every other filter is
          // bound below.
          String sql = "select " +
                       "            t1.bropri      ,"+
                       "  t1.brstapri    ,"+
                       "  t1.sifart      ,"+
                       "  t2.brdost      ,"+
                       "  sum( (t1.jmpvrije - t1.vporez)*t1.kolicina )"+
                       " as mpvrije  ,"+
                       " sum((t3.jmpvrije - t3.vporez)*t3.kolicina)"+
                       " as vpvrije , "+
                       "sum((t1.jmpvrije - t1.vporez)*t1.kolicina )"+
                       "+ sum((t3.jmpvrije - t3.vporez )*t3.kolicina)"+
                       " as razlika "+
                       "  from tprista_mp t1 ,"+
                       "tprigla_mp t2 ,"+
                       "tprista_vp t3  where t1.poduzece    = ?"+
                       " and   t1.siftrg      = ?"+
                       " and   t1.godpri      = ?"+
                       " and   t1.poduzece    = t2.poduzece "+
                       " and   t1.siftrg      = t2.siftrg "+
                       " and   t1.godpri      = t2.godpri "+
                       " and   t1.bropri      = t2.bropri "+
                       " and   t1.formula     < 9 "+
                       " and   t2.sifpart between ? and ?"+
                       " and   t2.sifprom = ?"+
                       " and   t1.bropri  between ? and ?"+
                       " and   t1.datpri  between "+ "'"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
                       " and "+"'"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"' "+
                       " and t3.poduzece    = t1.poduzece    " +
                       " and t3.sifskla      = ?"+
                       " and t3.godpri      = t1.godpri    "+
                       " and trim(to_char(t3.bropri,'999999')) = trim(t2.brdost) "+       
                       " and t3.brstapri    = t1.brstapri "+
                       " group by  1,2,3,4"+
                       " having sum(t1.jmpvrije - t1.vporez )-sum(t3.jmpvrije - t3.vporez) <> 0 "+
                       " order by  1,2,3,4";
                       
         
         Fun.MyDebug (sql);
         
         // HAVING compares unit values without kolicina: t1 with jmpvrije 10 and vporez 2 against
         // t3 with 9 and 2 gives 8 versus 7, so that group is kept.
         PreparedStatement stmt = con.prepareStatement(sql);  
         // Bind order follows the placeholders: company, store, year, partner range args[7] to
         // args[8], type, receipt range args[13] to args[14], then warehouse for t3.
         stmt.setString(1, w_poduzece.trim());
         stmt.setString(2, w_trgovina.trim());
         stmt.setString(3, w_godina);
         stmt.setString(4, args[7].trim());
         stmt.setString(5, args[8].trim());
         stmt.setString(6, sifprom.trim());
         stmt.setString(7, args[13].trim());
         stmt.setString(8, args[14].trim());
         stmt.setString(9, w_skladiste);
         ResultSet rs=stmt.executeQuery();
         
            // Records whether the heading was printed; it only moves from 0 to 1.
            int sql_code = 0;
	  
         // Amounts print with grouping and two decimals, so 1234567.891 becomes 1,234,567.89 with
         // English symbols.
         DecimalFormat f_iznos = new DecimalFormat   ("###,###,##0.00");
         while (rs.next()) {
          // sastavi i ispisi jedan redak trazenog izvjestaja

           if(sql_code == 0) {
                             // Each type with at least one row starts on a fresh page, even when
                             // the previous type left room.
                             document.newPage();
              
                             PageHead(args, sifprom);

              sql_code++;
           }                         
              // Each row is its own seven-column table so fitsPage can test it alone.
              Table datatable = getTable();
              
                 // trim on a null text column throws, which ends this method with false.
                 Cell cell = new Cell(new Phrase(rs.getString("bropri").trim() 
                                              ,cour8));
               
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);                   

                 cell = new Cell(new Phrase(rs.getString("brstapri").trim() 
                                            ,cour8));
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);           
                 
                 cell = new Cell(new Phrase(rs.getString("sifart").trim() 
                                            ,cour8));
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 
                 cell = new Cell(new Phrase(rs.getString("brdost").trim() 
                                            ,cour8));
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 
                 cell = new Cell(new Phrase(f_iznos.format(rs.getDouble("mpvrije")),cour8));
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 
                 cell = new Cell(new Phrase(f_iznos.format(rs.getDouble("vpvrije")),cour8));
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);
                          
                 cell = new Cell(new Phrase(f_iznos.format(rs.getDouble("razlika")),cour8));
                 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 
                 // If the row would not fit, a new page with a full heading is started first, so
                 // every page begins with the column headings.
                 if(!writer.fitsPage(datatable)) {  // ako page NE PRISTA
                        document.newPage();
                        PageHead(args, sifprom);
                 }  // --- End of komparativni test -------------------
                 // The -19 offset pulls each row table up against the previous one, so separate
                 // tables read as one list.
                 datatable.setOffset(-19);
                 document.add(datatable);
         }//temeljni while
         
       // A type with no differences adds nothing to the PDF, not even its heading.
       if(sql_code == 0) { rs.close();
                           stmt.close();
                           return true;
        }
       
       // Closing separator under the last row of this type.
       com.lowagie.text.Table crta = getTableCrta();
       Cell cellz = new Cell(new Phrase ("", cour8));                               
       crta.addCell(cellz);
       crta.setOffset(-20);
       document.add(crta);
       
       
       rs.close();
       stmt.close();
       return true;
           
       } catch(Exception sqle) {
              // Any failure returns false, which Report0 passes up so main rolls back and shows
              // the error dialog.
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
             }
       
  }
    
} // end of report

/*
 * Builds an A4 PDF report of issued quantity, value and discount per partner, taken from the
 * retail issue tables, grouped by store, and hands the finished file to Fun.run. main reads the
 * call arguments and the IniXml settings, creates a temporary PDF file, opens the document and
 * calls Report0, which connects over JDBC, runs one grouped query and walks its rows in store
 * order. red_liste prints each row; when the store code changes, red_ukupno first prints the
 * previous store's totals. PageHead and stampaj_skladiste are reprinted whenever a table does not
 * fit the current page. The static document and writer, the connection and the w_ fields are
 * shared state that these helpers read and update, and MyPageEvents writes each page footer with
 * "page N of total".
 */
package hr.obradex.mpvp.mp41p07;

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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Mp41p07_20
{
    /**
     * Static, so the page-break checks in red_liste and red_ukupno and the inner MyPageEvents all
     * write into the same open document created in main.
     */
    static Document document = null;
    /**
     * Set once in main and queried by fitsPage before each table is added, so it must exist before
     * Report0 runs.
     */
    static PdfWriter writer;
    // ********************* za ini file podaci
    public  String databaseDirectory = "";
    /**
     * Full path of the generated PDF; main sets it to a fixed name and then replaces it with the
     * temporary file's canonical path when that file can be created.
     */
    public  String sNameOfPdf = "";
    public  String acrobatpath = "";
    public  String pdfDirectory = "";
    public  String dbDriver = "";
    public  String dbUrl = "";
    public  String dbUser = "";
    public  String dbPassword = "";
    public  String logoFile = "";
    public  String logoX = "";
    public  String logoY = "";
    public  String logoposX = "";
    public  String logoposY = "";
    public  String logoOfset = "";
    public  String fontpath = "";
    public  String potpisfontpath = "";
    /**
     * Parsed from the logoOfset setting and used as the vertical offset of every title table built
     * by getTableNaslov.
     */
    public  float F_logoOfset;
    /**
     * Opened in Report0 and shared by every lookup method; main closes it after the document is
     * closed.
     */
    public Connection con = null;
    // *********************
    public String naziv_cjenika = "Kumulativ za kupca_";
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    /**
     * Inclusive store range from args[8] and args[9], pasted directly into the SQL of the main
     * query and of citaj_cijenu.
     */
    public int w_sifsklaod = 0;
    public int w_sifsklado = 0;
    /**
     * Partner code from args[7]; 0 means all partners, a nonzero value narrows the query and
     * switches the page title to that partner.
     */
    public int w_sifpart = 0;
    public String w_ddd = "";
    public String w_dday = "";
    public String w_dmonth = "";
    public String w_dyear = "";
    public String w_nazmje = "";
    public String w_nazpart = "";
    public String w_naziv_kase = "";
    public String w_sifartod = "";
    public String w_sifartdo = "";
    public String w_sifrogrod = "";
    public String w_sifrogrdo = "";
    public String w_sifpromod = "";
    public String w_sifpromdo = "";

    public int w_sifart = 0;
    public int w_sifskla = 0;
    /**
     * Store code of the group being printed; Report0 compares it with each row's store to detect a
     * group change, and the store header and totals label both print it.
     */
    public int w_sifsklas = 0;
    public String w_nazart = "";
    public String w_nazskla = "";
    public double w_kolizl = 0.0;
    public double w_vrijednost = 0.0;
    public double w_vrabat = 0.0;
    public double w_procije = 0.0;

    /**
     * Per-store sums of quantity, value and discount; Report0 resets them after printing a store's
     * totals and adds each row after printing it.
     */
    public double w_sumak = 0.0;
    public double w_sumav = 0.0;
    public double w_sumar = 0.0;

    /**
     * Running totals over all stores, accumulated alongside the per-store sums but never reset.
     */
    public double wt_sumav = 0.0;
    public double wt_sumar = 0.0;
    public double wt_sumak = 0.0;

    public double w_pstp = 0.0;

    public int wbrojac = 0;
    public int ppppp = 0;
    public int i = 0;
    public double pom_calc = 0.0;

/**
 * Expects at least ten arguments here and at least twenty in Report0; args[7] to args[9] must be
 * integers, and a non-numeric value throws NumberFormatException out of main before any file is
 * written.
 */
public void main(String[] args) 
{
        // ** pozivni parametri u aperaciji
        w_poduzece = args[0]; 
        w_nivo = args[1]; 
        w_skladiste = args[2]; 
        w_trgovina = args[3]; 
        w_godina = args[4]; 
        w_status = args[5]; 
        w_operater = args[6]; 
        w_sifpart = Integer.parseInt(args[7]); 
        w_sifsklaod = Integer.parseInt(args[8]); 
        w_sifsklado = Integer.parseInt(args[9]); 

        // IniXml.IniXml loads the settings that the opcije.get calls below read; if loading fails
        // the trace is printed and each setting falls back to its "N/A" default.
        try {
             IniXml.IniXml(); 
        } catch ( Exception ep ) {
                ep.printStackTrace(); 
        }
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A"); 
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A"); 

        dbDriver = IniXml.opcije.get("dbDriver","N/A"); 
        dbUrl = IniXml.opcije.get("dbUrl","N/A"); 
        dbUser = IniXml.opcije.get("dbUser","N/A"); 
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
        
        fontpath = IniXml.opcije.get("fontpath","N/A"); 
        potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");

        // Fallback name built from the directory, the prefix and the partner code; it is used only
        // when the temporary file below cannot be created.
        sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
        File pdffile3 = new File(pdfDirectory); 
        File pdffile1 = new File(naziv_cjenika); 
        // createTempFile inserts a generated part between prefix and ".pdf" in pdfDirectory, so
        // repeated runs do not overwrite an earlier report; a missing or invalid directory raises
        // an IOException and the fallback name stays.
        try {
             pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3); 
             sNameOfPdf = pdffile1.getCanonicalPath(); 
        } catch ( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }       
        //  podaci za logo
        logoFile = IniXml.opcije.get("logoFile","N/A");
        logoX = IniXml.opcije.get("logoX","N/A");
        logoY = IniXml.opcije.get("logoY","N/A");
        logoposX = IniXml.opcije.get("logoposX","N/A");
        logoposY = IniXml.opcije.get("logoposY","N/A");
        logoOfset = IniXml.opcije.get("logoOfset","N/A");

        // Not inside any try block, so a missing logoOfset setting (default "N/A") or a
        // non-numeric value throws NumberFormatException and ends main before the document is
        // created.
        F_logoOfset = Float.parseFloat(logoOfset);
    
        // Margins are left 26, right 26, top 25 and bottom 25 points; the writer must be attached
        // and the page events set before open, otherwise onOpenDocument would not run and the
        // footer template would be missing.
        try {
            // Step 1: Creating a Document
            document = new Document(PageSize.A4, 26, 26, 25, 25);

            // Step 2: Getting a PdfWriter instance
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // The event handler draws the footer of every page and writes the total page count
            // into the shared template at close.
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);          
            // Step 3: Adding meta-data (optional)
            document.addAuthor("Acme Soft d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("Kumulativi kupaca MP zbirni"));

            // Step 4: Opening the document
            document.open();       
            
            // Step 5: Writing the content
            this.Report0(args);

            // Step 6: Closing the Document
            document.close();              
            // Closing the connection has its own try block so a failure here, including a
            // connection that was never opened, does not stop the PDF from being opened below.
            try {
                    con.close();
            } catch ( Exception sqle ) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // Fun.run receives the PDF path as its only argument; it runs only after
            // document.close has flushed the file.
            String[] ppp = new String[] {sNameOfPdf};
            Fun.run(ppp);

        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads all twenty arguments again, queries grouped sums per store and partner, and prints
     * header, rows, per-store totals and a closing rule line. Any exception, including a missing
     * argument or a failed connection, is printed and ends the report early; main still closes the
     * document and calls Fun.run.
     */
    private void Report0(String[] args)
        {
          boolean boProlaz = true;
          PreparedStatement stmt = null;
          ResultSet rs = null;
          String sql ="";
          try{
                // Marks the first row so the store name and header print only once before the loop
                // and afterwards only from the page-break paths.
                boProlaz = true; 
        // ** pozivni parametri u aperaciji
                w_poduzece = args[0];
                w_nivo = args[1];
                w_skladiste = args[2];
                w_trgovina = args[3];
                w_godina = args[4];
                w_status = args[5];
                w_operater = args[6];
                w_sifpart = Integer.parseInt(args[7]);
                w_sifsklaod = Integer.parseInt(args[8]);
                w_sifsklado = Integer.parseInt(args[9]);
        // ** datum od 
                String ddd = args[10].trim();
                // Dates arrive as dd.mm.yyyy: characters 0-1 give the day, 3-4 the month and
                // everything from index 6 the year, which are later reassembled as yyyy-mm-dd for
                // Date.valueOf; a shorter string throws StringIndexOutOfBoundsException.
                String dday = ddd.substring(0,2); 
                String dmonth = ddd.substring(3,5);
                String dyear = ddd.substring(6);
        // ** datum do
                String ddd_1 = args[11].trim();
                // The end date follows the same fixed positions as the start date, and both bounds
                // are inclusive in the BETWEEN clause.
                String dday_1 = ddd_1.substring(0,2); 
                String dmonth_1 = ddd_1.substring(3,5);
                String dyear_1 = ddd_1.substring(6);
                
        // ** podrucje artikala i rabat od do
                w_sifartod = args[12].trim();
                // Article code and group ranges are passed as strings and bound to parameters 3 to
                // 6, so they compare in the column's own type.
                w_sifartdo = args[13].trim();               
                w_sifrogrod = args[14].trim();
                w_sifrogrdo = args[15].trim();
        //** da li je vlasnik ili trgovina        
                int w_vlasnik = Integer.parseInt(args[16].trim());
                // A single space leaves the query unfiltered; with a nonzero partner the filter is
                // on t3.sifpart, or on t3.vlapart when args[16] is 1, and the same fragment is
                // reused in citaj_cijenu, whose query also names the header table t3.
                String w_partner = " ";
                if (w_sifpart != 0)  {
                    w_partner = " and  t3.sifpart  = "+w_sifpart;
                    if (w_vlasnik == 1) w_partner = " and  t3.vlapart  = "+w_sifpart;
                }
        // ** prom djelomicni
                w_sifpromod = args[18];
                // Promotion range from args[18] and args[19]; these are the last arguments read,
                // so the call needs at least twenty.
                w_sifpromdo = args[19];

        // Load the jdbc driver

                try{
                        // Loads the configured JDBC driver class by name before DriverManager
                        // resolves the URL; on failure con stays null and the first
                        // prepareStatement below throws, ending the report with only the page
                        // header missing too.
                        String databaseDriverName = dbDriver;        
                        Class.forName( databaseDriverName ).newInstance();
                        con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );                    
                }catch ( Exception sqle ) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                // The font is embedded with the Cp1250 encoding so that characters outside ASCII
                // in names render; fontpath must point to a font file, or an exception ends the
                // report.
                BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
                Font cour8 = new Font(wtimes, 8, Font.NORMAL);
                 // Joins issue lines (t1) to issue headers (t3) on firm, year, store and document
                 // number, to articles (t2) for the article and group ranges, and to partners (t4)
                 // for the name; columns 4 to 6 are the summed quantity, quantity times vpcije,
                 // and discount per store and partner, sorted by store so that equal stores are
                 // adjacent.
                 sql =  "select "+                   
                                " t1.sifskla "+
                               ",  t1.sifpart "+
                               ",  t4.nazpart1"+
                               ",  sum(kolizl) "+
                               ",  sum(kolizl * vpcije)"+
                               " , sum(vrabat) " +   
                       " from tizdsta_mp t1 "+
                       ", tartikli t2, tizdgla_mp t3, tpartner t4 "+
                       "where       "+
                            "t1.poduzece = t3.poduzece " + 
                            "  and t1.godizd   = t3.godizd   "+
                            "  and t1.sifskla  = t3.sifskla  "+
                            "   and t1.brojizd  = t3.brojizd  "+
                            "   and t1.poduzece = ?"+
                            " and  t1.godizd   = ?"+
                                 w_partner+
                            " and  t1.sifskla  between  "+w_sifsklaod+" and "+w_sifsklado+
                            " and  t1.datizl  between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
                            " and '"+java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
                                    " and  t2.poduzece = t1.poduzece "+
                                    " and  t2.sifart   = t1.sifart "+
                                    " and  t2.sifart   between  ? and ?"+
                                    " and  t2.sifrogr  between  ? and ? "+
                                    " and  t3.sifprom  between  ? and ?"+ 
                                    " and  t4.poduzece = t1.poduzece "+
                                    " and  t4.sifpart  = t1.sifpart  "+
                                     " group by  t1.sifskla,t1.sifpart, t4.nazpart1 "+
                                     " order by  t1.sifskla,t1.sifpart"; 
                Fun.MyDebug( sql );
                // Placeholders are numbered in order of appearance: 1 firm, 2 year, 3-4 article
                // range, 5-6 article group range, 7-8 promotion range; the partner, store and date
                // conditions are already in the text.
                stmt = con.prepareStatement(sql);
                stmt.setString(1, w_poduzece.trim());
                stmt.setString(2, w_godina.trim());
                stmt.setString(3, w_sifartod);
                stmt.setString(4, w_sifartdo);
                stmt.setString(5, w_sifrogrod);
                stmt.setString(6, w_sifrogrdo);
                stmt.setString(7, w_sifpromod.trim());
                stmt.setString(8, w_sifpromdo.trim());
                // The page header is printed before the loop, so a query with no rows still
                // produces a titled page followed by one totals block.
                rs = stmt.executeQuery();
                // ** zaglavlje
                this.PageHead(args);
                // Each row is one partner within one store; the row's partner code and name go
                // into w_sifart and w_nazart, which red_liste prints in the first two columns.
                while(rs.next()) {
                    // On the first row the current store is set from the row before the comparison
                    // below, so no totals are printed for an empty preceding store.
                    if (boProlaz == true) {
                        boProlaz = false; 
                        w_sifsklas = Fun.myGetInt(rs,"sifskla");
                        citaj_skladiste();
                        stampaj_skladiste();
                    }
        
                    w_sifskla = Fun.myGetInt(rs,"sifskla");
                    w_sifart = Fun.myGetInt(rs,"sifpart");
                    w_nazart = Fun.myGetString(rs,"nazpart1");
                    // Columns 4 to 6 are read by position because the summed expressions have no
                    // aliases.
                    w_kolizl = Fun.myGetDouble(rs,4);
                    w_vrijednost =Fun.myGetDouble(rs,5);
                    w_vrabat =Fun.myGetDouble(rs,6);
                    // Looks up the latest price from the wholesale tables for the same store and
                    // date range, passing the row's partner code as the article code.
                    w_procije =  citaj_cijenu(w_sifart, w_partner, dyear+"-"+dmonth+"-"+dday,dyear_1+"-"+dmonth_1+"-"+dday_1);
                                 
                    // When the store changes, totals for the previous store print first, and only
                    // then are the sums reset, so the current row counts toward the new store; for
                    // example values 100 and 50 in store 1 followed by 30 in store 2 print a
                    // store-1 total of 150 and start store 2 at 30.
                    if (w_sifsklas != w_sifskla) {
                        red_ukupno(args);
                        w_sifsklas = w_sifskla;  
                        w_sumav = 0.0;
                        w_sumar = 0.0;
                        w_sumak = 0.0;
                    }        
                    
                    // The row is printed before its values are added, so the sums printed at the
                    // next break include every row of the finished group.
                    red_liste(args);
                    w_sumav = w_sumav + w_vrijednost;
                    w_sumar = w_sumar + w_vrabat;
                    wt_sumav = wt_sumav + w_vrijednost;
                    wt_sumar = wt_sumar + w_vrabat;                    
                    wt_sumak = wt_sumak + w_kolizl;
                    w_sumak = w_sumak + w_kolizl;                    
                } // ** while

                // Prints the totals of the last store, which no store change inside the loop
                // triggers; with no rows it prints zeros for store code 0.
                red_ukupno(args);
                
                // A one-cell table whose only visible border is the bottom one, used as a closing
                // horizontal rule; the offset of -15 pulls it up toward the last totals block.
                Table crta = this.getTableCrta();
                Cell cellz = new Cell(new Phrase("",cour8));
                crta.addCell(cellz);
                
                crta.setOffset (-15.0f);
                document.add(crta);                
                rs.close();
                stmt.close(); 
            } 
            catch (Exception e) {
                e.printStackTrace();
            }
        
    }
    
    
    
 
/**
 * One full-width column with only a bottom border, so adding a single empty cell draws a
 * horizontal line across the page.
 */
private Table getTableCrta() throws BadElementException, DocumentException
  {
    Table datatable = new Table(1);

    datatable.setPadding(1.0f);
    datatable.setSpacing(0.0f);
    float[] headerwidths = {
       100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(Table.BOTTOM);
    datatable.setDefaultCellBorder(Table.BOTTOM);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

    /**
     * Five borderless columns in relative widths 10:35:15:20:20, matching the header row from
     * getTableZaglavlje1 so that data rows line up under the column titles.
     */
    private Table getTable() throws BadElementException, DocumentException
      {
        Table datatable = new Table(5);
        datatable.setPadding(0.0f);
        datatable.setSpacing(6.0f);
        float[] headerwidths = {
           10, 35, 15,20,20};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.0f);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
      }


/**
 * Single centered column with no borders; the configured offset positions the title block below
 * the page top.
 */
private Table getTableNaslov() throws BadElementException, DocumentException
    {
        Table datatable = new Table(1);

        datatable.setPadding(1.0f);
        datatable.setSpacing(0.0f);
        // Callers overwrite this offset with -10 for every title line after the first, so only the
        // first title uses the configured value.
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {
           100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.0f);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
     }

    /**
     * Same five relative widths as getTable, but with thin top and bottom borders, which frame the
     * column-title row printed by PageHead.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException
    {
    Table datatable = new Table(5);

    datatable.setPadding(0.0f);
    datatable.setSpacing(4.0f);
    float[] headerwidths = {
       10, 35 ,15,20,20};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorder(Table.TOP | Table.BOTTOM);
    datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  /**
   * Prints one partner row from the w_ fields. When the row table would not fit, a new page is
   * started and the page header and store header are reprinted before the row is added.
   */
  private void red_liste(String[] args)
    {
         try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            
            // Values use two decimals and quantities three, with grouping; the grouping and
            // decimal symbols come from the default locale, so 1234.5 prints as 1,234.50 under an
            // English locale.
            DecimalFormat f_cijena =  new DecimalFormat ("###,##0.00");
            DecimalFormat f_cijena3 =  new DecimalFormat ("###,##0.000");
            
            Table datatable = getTable();
            // A negative offset pulls each row up against the previous element, keeping rows close
            // together.
            datatable.setOffset (-13.0f);
            // ** -------------------- svi podaci u jednom redu
            Cell cell = null;
            // ------------------- sifart
                cell = new Cell(new Phrase(w_sifart+"" ,cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);
                // ------------------- nazart
                cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()),cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);
           // ----------------  kolizl
                cell = new Cell(new Phrase(f_cijena3.format(this.w_kolizl),cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
           // ----------------  vrijednost
                cell = new Cell(new Phrase(f_cijena.format(this.w_vrijednost) ,cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
           // ----------------  rabat
                cell = new Cell(new Phrase(f_cijena.format(this.w_vrabat) ,cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
				
	
				
			// fitsPage measures the table against the space left on the current page, and the
			// check must come before add so that the new page starts with the header instead of a
			// split row.
			if (( writer.fitsPage( datatable ) == false)) {
	           document.newPage();
	           this.PageHead(args);
	           stampaj_skladiste();
	         }				
				
                document.add(datatable);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the totals block for the store in w_sifsklas using w_sumak, w_sumav and w_sumar, so
     * it must run before those sums are reset. It refreshes w_nazskla first, draws a rule line,
     * then a row with the label over two columns and the three sums.
     */
    private void red_ukupno(String[] args)
    {
        // The name lookup uses w_trgovina from args[3] as the key, so it returns the same name
        // whatever store code w_sifsklas holds.
        citaj_skladiste();
         try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour8 = new Font(wtimes, 8, Font.NORMAL);
            Font cour4u = new Font(wtimes, 4, Font.BOLD);
            Font cour10b = new Font(wtimes, 12, Font.BOLD);
            Paragraph newLine = new Paragraph("\n", cour4u);
            newLine = new Paragraph("\n", cour4u);
            
            DecimalFormat f_cijena =  new DecimalFormat ("###,##0.00");
                        
            //crta
            Table crta = getTableCrta();
            Cell cellz = new Cell(new Phrase("",cour8));
            crta.addCell(cellz);
            
            // The rule sits 20 points higher than its normal position; if it does not fit, the
            // page header and store header are reprinted first.
            crta.setOffset (-20.0f);
		  	if (( writer.fitsPage( crta ) == false)) {
		           document.newPage();
		           this.PageHead(args);
		           stampaj_skladiste();
		         }	            
            
            document.add(crta);
            

            
            //newlin
            document.add(newLine);
            // The newline paragraphs use a 4-point font, so each adds only a small gap.
            document.add(newLine);
            Table zagtable1 = this.getTableZaglavlje1();
            Cell cellz2 = new Cell(new Phrase(" ",cour10b));
            // The table from getTableZaglavlje1 is replaced by a borderless getTable, so the
            // totals row has no frame but keeps the same column widths as the data rows.
            zagtable1 = this.getTable();
            zagtable1.setOffset (-30.0f);            
            document.add(newLine);
           // ----------------  total by store
                cellz2 = new  Cell(new Phrase(Fun.Convert("Ukupno za trgovinu "+w_sifsklas+" "+w_nazskla.trim()),cour10b));            
                cellz2.setHorizontalAlignment (Cell.ALIGN_LEFT);
                // The label spans the code and name columns, so the three sums land under
                // quantity, value and discount.
                cellz2.setColspan(2);                
                zagtable1.addCell(cellz2);                
                // The quantity total uses the two-decimal format, while individual rows show three
                // decimals.
                cellz2 = new Cell(new Phrase(f_cijena.format(this.w_sumak) ,cour10b));
                cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                zagtable1.addCell(cellz2);                
                cellz2 = new Cell(new Phrase(f_cijena.format(this.w_sumav) ,cour10b));
                cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                zagtable1.addCell(cellz2);                
                cellz2 = new Cell(new Phrase(f_cijena.format(this.w_sumar) ,cour10b));
                cellz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                zagtable1.addCell(cellz2);

                		  	// On a page break only the page header is reprinted, not the store
                		  	// header, and the offset is reduced to -15 so the totals row sits
                		  	// closer to the column titles.
                		  	if (( writer.fitsPage( zagtable1 ) == false)) {
                               document.newPage();
                               this.PageHead(args);
                               zagtable1.setOffset (-15.0f);
                             }	
                
                document.add(zagtable1);
                document.add(newLine);
            
        } catch(Exception e) {
            e.printStackTrace();
        }
    }  
    
/**
 * Prints the store heading for w_sifsklas and w_nazskla, which callers must have set, followed by
 * spacing. It is called on the first row and again after every page break caused by a row or rule
 * line.
 */
private void stampaj_skladiste()
    {
         try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour4u = new Font(wtimes, 4, Font.BOLD);
            Font cour10b = new Font(wtimes, 12, Font.BOLD);
            Paragraph newLine = new Paragraph("\n", cour4u);
            newLine = new Paragraph("\n", cour4u);
            Table zagtable1 = this.getTableZaglavlje1();
            Cell cellz2 = new Cell(new Phrase(" ",cour10b));
            // The offset of -85 pulls the store heading up into the space left below the column
            // titles; the heading spans the first three columns.
            zagtable1 = this.getTable();
            zagtable1.setOffset (-85.0f);            
            document.add(newLine);
           // ----------------  name of store
                cellz2 = new  Cell(new Phrase(Fun.Convert("Trgovina  "+w_sifsklas+" - "+w_nazskla.trim()),cour10b));
                cellz2.setHorizontalAlignment (Cell.ALIGN_LEFT);
                cellz2.setColspan(3);
                zagtable1.addCell(cellz2);
                document.add(zagtable1);
                // An empty table with a positive offset of 5 adds space below the heading before
                // the first row.
                zagtable1 = this.getTable();
                zagtable1.setOffset (5.0f);
                document.add(zagtable1);
                document.add(newLine);
                document.add(newLine);
        } catch(Exception e) {
            e.printStackTrace();
        }
    } 

/**
 * Prints the page title, the filter ranges and the column-title row from the raw arguments, so
 * args[7] to args[13] must be present and args[10] and args[11] must follow the dd.mm.yyyy layout.
 * It runs once before the rows and again on each page break.
 */
private void PageHead(String[] args)
    {
         try {
             
             BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour4u = new Font(wtimes, 4, Font.BOLD);
            Font cour10 = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b = new Font(wtimes, 10, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
            Paragraph newLine = new Paragraph("\n", cour4u);
            newLine = new Paragraph("\n", cour4u);
        // ********************* zaglavlje ******************
            // **************    naslov
            citaj_partnera();
            // The title is "zbirni" when args[7] is 0; otherwise it shows the partner code and the
            // name that citaj_partnera just stored in w_nazpart.
            Table tablenaslov = this.getTableNaslov();
            Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Kumulativi za kupca - zbirni"),cour_naslov_b));
            if (Integer.parseInt(args[7].trim()) != 0)  
              cellnaslov = new Cell(new Phrase(Fun.Convert("Kumulativ za kupca   "+args[7].trim() + " - "+w_nazpart.trim()),cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
              document.add(tablenaslov);

            tablenaslov = this.getTableNaslov();            
            
            // Store range line taken directly from args[8] and args[9], offset upward by 10 points
            // to sit under the title.
            cellnaslov = new Cell(new Phrase(Fun.Convert("Od trgovine "+args[8].trim()+" do  "+ args[9].trim()),cour10));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset (-10.0f);
            document.add(tablenaslov);
            
            // ********** datum od do
                String ddd = args[10].trim();
                // Splits both dates again at fixed positions and prints them back as
                // day.month.year with a trailing dot.
                String dday = ddd.substring(0,2); 
                String dmonth = ddd.substring(3,5);
                String dyear = ddd.substring(6);
        // ** datum do
                String ddd_1 = args[11].trim();
                String dday_1 = ddd_1.substring(0,2); 
                String dmonth_1 = ddd_1.substring(3,5);
                String dyear_1 = ddd_1.substring(6);
            tablenaslov = this.getTableNaslov();            
            cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+
                                "."+dyear+"."+" do  "+ dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset (-10.0f);
            document.add(tablenaslov);
            // * od artikla do artikla
             tablenaslov = this.getTableNaslov();            
            cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla  "+args[12].trim()+" do  "+ args[13].trim()),cour10));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset (-10.0f);
            document.add(tablenaslov);            
            // An empty title table with offset -10 followed by two small newlines only adds
            // spacing before the column-title row.
            tablenaslov = this.getTableNaslov();
            tablenaslov.setOffset (-10.0f);
            document.add(tablenaslov);
            document.add(newLine);
            document.add(newLine);
        // The column titles use the bordered five-column layout, so their widths match the data
        // rows and totals built with getTable.
        Table zagtable1 = this.getTableZaglavlje1();
        Cell cellz = new Cell(new Phrase(" ",cour10b));
           // ------------------ artikl -----------------------
           cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra\n artikla"),cour10b));
           cellz.setHorizontalAlignment (Cell.ALIGN_LEFT);
           zagtable1.addCell(cellz);
           // ----------------- naziv artikla --------------------
           cellz = new Cell(new Phrase(Fun.Convert("Naziv"),cour10b));
           cellz.setHorizontalAlignment (Cell.ALIGN_CENTER);           
           zagtable1.addCell(cellz);                      
           // ----------------  kolizl
           cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina"),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);
           // ----------------  vrijednost
           cellz = new Cell(new Phrase(Fun.Convert("Vrijednnost"),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);
           // ----------------  rabat
           cellz = new Cell(new Phrase(Fun.Convert("Rabat"),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);           
           // The -10 offset pulls the title row up toward the filter lines above it.
           zagtable1.setOffset (-10.0f);           
           document.add(zagtable1);
           document.add(newLine);
           document.add(newLine);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }    

/**
 * Page event handler that draws a small signature and "Strana N / " at the foot of each page,
 * followed by a shared template that receives the total page count only when the document closes.
 */
private class MyPageEvents extends PdfPageEventHelper {

	/**
	 * The writer's direct content, the layer above the page content, so footers draw independently
	 * of the table layout.
	 */
	PdfContentByte cb;
	/**
	 * One 50 by 50 point template is placed on every page; since it is filled only at close, every
	 * page shows the same final count.
	 */
	PdfTemplate template;

	BaseFont bf = null;
    
	/**
	 * Runs once when the document opens; the built-in Helvetica font needs no font file. If setup
	 * fails the exception is swallowed and cb, bf and template stay null for the methods below.
	 */
	public void onOpenDocument(PdfWriter writer, Document document) {
		try {
			bf = BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false);
			cb = writer.getDirectContent();
			template = cb.createTemplate(50, 50);
		} catch (DocumentException de) {
		    // greska se ignorira
		} catch (IOException ioe) {
		    // greska se ignorira
		}  
	}

	public void onEndPage(PdfWriter writer, Document document) {

		cb.beginText();
		// The fixed signature is drawn in 4-point type, centered at x 24, y 14 in the bottom-left
		// corner.
		String potpis = "Acme Soft Solutions";
		cb.setFontAndSize(bf, 4);
		cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);
		
		// The page label is right-aligned so that it ends at x 534, y 18, exactly where the
		// template with the total is placed below.
		int pageN = writer.getPageNumber();
		String text = "Strana   " + pageN + "  /  ";
		cb.setFontAndSize(bf, 8);
		cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);
		cb.endText();
		// ukupan broj stranica upisuje se u predlozak na kraju dokumenta
		cb.addTemplate(template, 534, 18);
	}

	/**
	 * At close the writer has already advanced past the last page, so one is subtracted: for a
	 * three-page report getPageNumber returns 4 and the template shows 3.
	 */
	public void onCloseDocument(PdfWriter writer, Document document) {
		template.beginText();
		template.setFontAndSize(bf, 8);
		template.showText(String.valueOf(writer.getPageNumber() - 1));
		template.endText();	
	}
}

/**
 * Returns the vpcije of the newest matching line in the wholesale issue tables for one article
 * code within the same firm, year, partner filter, store range and dates; returns 0.0 when nothing
 * matches or the query fails. datumod and datumdo must be yyyy-mm-dd, or Date.valueOf throws and
 * the failure is caught here.
 */
private double citaj_cijenu(int sifart,String w_partner,String datumod,String datumdo)
  {
    PreparedStatement stmt_read;
    ResultSet rs;
    String sql;
    double result = 0.0;
    try {
        
    // Sorted by datizl descending, so the first row read is the latest in the range; only that row
    // is used.
    sql = " select  "+
                        "t1.datizl "+                         
                        ", t1.vpcije " +   
                        "  from tizdsta_vp t1,  tizdgla_vp t3 "+
                        "where       "+
                            "t1.poduzece = t3.poduzece " + 
                            "  and t1.godizd   = t3.godizd   "+
                            "  and t1.sifskla  = t3.sifskla  "+
                            "   and t1.brojizd  = t3.brojizd  "+
                            "   and t1.poduzece = ?"+
                            " and  t1.godizd   = ?"+
                                 w_partner+
                            " and  t1.sifskla  between  "+w_sifsklaod+" and "+w_sifsklado+
                            " and  t1.datizl  between '"+java.sql.Date.valueOf(datumod)+"'"+
                            " and '"+java.sql.Date.valueOf(datumdo)+"'"+
                            " and  t1.sifart  = "+sifart+
                            " order by  t1.datizl desc" ;
        // Only firm and year are bound; the partner, store, date and article conditions are
        // already in the text.
        stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_godina.trim());
        rs = stmt_read.executeQuery();
        if (rs.next()) {                        
           result = Fun.myGetDouble(rs, "vpcije");
        }
        rs.close();
        stmt_read.close();
    } 
    catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());   
    }
    return result; 
   }
   
/**
 * Sets w_nazpart to the name of partner w_sifpart in the current firm, or to a fallback text when
 * no row exists or the name cannot be read. Errors are printed and leave w_nazpart unchanged.
 */
private void citaj_partnera()
    {
        PreparedStatement stmt_read;
        ResultSet rs;
        String sql;
        try {
                sql = "select poduzece, "+        
                      "       nazpart1   "+               
                      " from tpartner "+
                      " where poduzece = ?"+
                      " and   sifpart =  "+w_sifpart+
                      " order by sifpart" ;

                stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, w_poduzece.trim());
                rs = stmt_read.executeQuery();
                // Only the first row is read; the query is on a single partner code, and sorting
                // by that code does not change the order.
                if(rs.next())
                {
                    try  {
                        w_nazpart = rs.getString("nazpart1");
                    }
                    catch (Exception sqle) {w_nazpart = "Nema partnera";}
                }
                else {
                    // With partner code 0 this branch usually applies, but PageHead shows
                    // w_nazpart only for a nonzero code.
                    w_nazpart = "Nije našao partnera";
                }
                rs.close();
                stmt_read.close();
             } 
            catch (Exception sqle ) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
    }
 
   /**
    * Sets w_nazskla to the partner name whose code equals w_trgovina (args[3]), or to a fallback
    * text. The result is always true, even when the query fails.
    */
   private boolean citaj_skladiste()  
    {   
        PreparedStatement stmt_read = null;
        ResultSet rs = null;
        String sql;
        boolean result = true;
        try {
                sql = "select nazpart1 "+
                      " from tpartner "+
                      " where poduzece = ?"+
                      " and   sifpart =  ?";
                
                stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, w_poduzece.trim());
                // Binds the args[3] value as a string for the partner-code parameter, so the value
                // is the same on every call.
                stmt_read.setString(2, w_trgovina.trim());
                rs = stmt_read.executeQuery();
                if(rs.next())
                {
                    try  {
                        w_nazskla = rs.getString("nazpart1").trim() ;
                    }
                    catch (Exception sqle) {w_nazskla = "Nema trgovine";}
                }
                else {
                    w_nazskla = "Nije našao trgovinu";
                }
                rs.close();
                stmt_read.close();
             } 
            catch (Exception sqle ) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // Errors are only printed; w_nazskla keeps its previous value and callers print it as
            // is.
            return result;    
        
    }
}

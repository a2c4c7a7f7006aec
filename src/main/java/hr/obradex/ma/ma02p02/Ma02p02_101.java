/*
 * Prints a PDF listing, one section per document number (brojizd), with item rows giving article,
 * unit, quantity, price and amount, and hands the finished file to Fun.run. The constructor reads
 * settings from IniXml and ten command-line arguments, opens an A4 document on a temporary file,
 * and calls Report0. Report0 queries the item rows and walks them in document-number order.
 * Report0, PageHead and RepIzdatnice share the instance fields: the header fields and old_brojizd
 * describe the document being printed, and w_ukupno accumulates its total. PageHead prints the
 * header and column headings, each item row is added as its own table, and RepIzdatnice closes
 * each document with its total and signature lines.
 */
package hr.obradex.ma.ma02p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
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
import java.text.DecimalFormat;
import java.util.Date;

/**
 * The whole report is produced inside the constructor, so creating an instance runs the query,
 * writes the PDF and hands it on; main does nothing else with the object.
 */
public class Ma02p02_101 {
    
    /**
     * Shared by all three print methods, which add to it between open and close in the
     * constructor; writer.fitsPage decides page breaks before each item row or footer is added.
     */
    Document document = null;
    PdfWriter writer;

    String databaseDirectory = "";
    String sNameOfPdf        = "";
    String acrobatpath       = "";
    String pdfDirectory      = "";
    
    /**
     * JDBC settings from IniXml; a missing key leaves "undef", which then fails in Class.forName
     * or getConnection and ends the report through a BMException.
     */
    String dbDriver           = "";
    String dbUrl              = "";
    String dbUser             = "";
    String dbPassword         = "";
    String dateFormat         = "";
    
    String logoFile  = "";
    String logoX     = "";
    String logoY     = "";
    String logoposX  = "";
    String logoposY  = "";
    String logoposXr = "";
    String logoposYr = "";
    String logoOfset = "";
    /**
     * Font files loaded with BaseFont.createFont in Cp1250 encoding with embedding; fontpath
     * serves the normal font and fontpathb the bold fonts.
     */
    String fontpath  = "";
    String fontpathb  = "";

    float  F_logoOfset = (float)0.0;
    
    
    /**
     * Opened in Report0 and also needed by PageHead for Fun.GetCheck, so PageHead only runs after
     * Report0 has connected; closed in the constructor.
     */
    Connection          con;
    
    /**
     * Prefix of the temporary PDF file name created in the constructor.
     */
    String naziv_liste       = "IzdatnicaMA_";
   
    /**
     * Filled from args[0] to args[9]; w_poduzece, w_godina and w_skladiste are bound into the
     * query, and either w_kolekcija or the from/to pair selects the documents.
     */
    String w_poduzece   = "0",
           w_nivo       = "0",
           w_skladiste  = "0",
           w_trgovina   = "0",
           w_godina     = "0",
           w_status     = "0",
           w_operater   = "0",
           w_odbrojizd  = "",
           w_dobrojizd  = "",
           w_kolekcija  = "";

    /**
     * Day.month.year pattern with two-digit day and month, used for the header date in PageHead.
     */
    String  stdateFormat = "dd.MM.yyyy";
    
    /**
     * Number of the document whose header, rows and total are currently being printed; each row's
     * brojizd is compared with it to detect a change of document.
     */
    int     old_brojizd  = 0;
    /**
     * Document number of the row just read in the loop.
     */
    int     w_brojizd    = 0;
    int     w_brojnal    = 0;
    
       
        
    /**
     * Fields from w_redbr to w_komsta hold the current item row; w_datizd and the fields after it
     * hold the current document's header and are refreshed only when the document number changes.
     */
    int     w_redbr       = 0;
    String  w_sifart      = "";
    double  w_kolicina    = 0d;  
    double  w_cijena      = 0d;
    double  w_iznos       = 0d;
    String  w_sifradj     = "";
    String  w_komsta      = "";
    Date    w_datizd      = null;
    String  w_komentar    = "";
    String  w_nazart      = "";
    String  w_jm          = "";
    String  w_nazskla     = "";
    String  w_nazpart1    = "";
    String  w_nazpart2    = "";
    String  w_ulpart      = "";
    int     w_sifmje      = 0;
    String  w_nazmje      = "";

    
    /**
     * Running total of the current document's rounded amounts; reset at each change of document
     * and printed by RepIzdatnice.
     */
    double  w_ukupno      = 0d;
    
    
    /**
     * Precondition: args holds at least ten entries in the order listed on main; fewer throw
     * ArrayIndexOutOfBoundsException out of the constructor, which main reports.
     */
    public Ma02p02_101(String[] args) {
        
        // A failed load is only printed, and construction continues with whatever IniXml.opcije
        // then holds.
        try { IniXml.IniXml(); } 
            catch (Exception ep) { ep.printStackTrace(); }
        
        databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","undef");
        acrobatpath       = IniXml.opcije.get("acrobatpath","undef");
        
        dbDriver          = IniXml.opcije.get("dbDriver","undef");
        dbUrl             = IniXml.opcije.get("dbUrl","undef");
        dbUser            = IniXml.opcije.get("dbUser","undef");
        dbPassword        = IniXml.opcije.get("dbPassword","undef");
        dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        
        
        w_poduzece  = args[0];
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];
        w_odbrojizd = args[7];
        w_dobrojizd = args[8];
        w_kolekcija = args[9];
        
        // Name kept only if the temporary file below cannot be created.
        sNameOfPdf = pdfDirectory + naziv_liste+".pdf";
        
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        
        try {
        
           // createTempFile adds a unique part between prefix and suffix inside pdfDirectory, so
           // repeated runs write separate files; the canonical path is what gets written and later
           // passed to Fun.run.
           pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
           sNameOfPdf = pdffile1.getCanonicalPath();
               
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        logoFile  = IniXml.opcije.get("logoFile","undef");
        logoX     = IniXml.opcije.get("logoX","undef");
        logoY     = IniXml.opcije.get("logoY","undef");
        logoposX  = IniXml.opcije.get("logoposX","undef");
        logoposY  = IniXml.opcije.get("logoposY","undef");
        logoposXr = IniXml.opcije.get("logoposXr","undef");
        logoposYr = IniXml.opcije.get("logoposYr","undef");
        logoOfset = IniXml.opcije.get("logoOfset","undef");
        fontpath  = IniXml.opcije.get("fontpath","undef");
        fontpathb  = IniXml.opcije.get("fontpathb","undef");

        // Parsed outside any try, so a value that is not a number (the default "undef" is not)
        // throws NumberFormatException out of the constructor, where main catches it.
        F_logoOfset = Float.parseFloat(logoOfset);
        
        try {
            // A4 page with left and right margins of 26 points and top and bottom margins of 25.
            document = new Document(PageSize.A4,26f, 26f, 25f, 25f);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // Page events are attached only when the from and to strings are identical, which
            // means a single document number is requested.
            if ( w_odbrojizd.compareTo(w_dobrojizd) == 0) {  
              Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4(); 
               writer.setPageEvent(events);
            }
            
            
            document.addAuthor("Primjer Soft d.o.o.");    
            document.addCreator("MA java ver. 1.00");           
            document.addSubject("Izdatnica");    
            
            // Must be open before Report0 adds content, and closed after it so the file is
            // complete before Fun.run receives its path.
            document.open();
            
            Report0();
            
            document.close();
            
            try {
                // con is set in Report0; a failed connection has already ended the report there.
                con.close();
               } catch (Exception sqle) {
                         sqle.printStackTrace();
                         System.out.println(sqle.getMessage());
            
            }  
            // Fun.run receives a one-element array holding the PDF path.
            String[] ppp = new String[1];
            
            ppp[0] = sNameOfPdf;
            
            Fun.run(ppp);
         
           } catch (BMException ep) {
                      // A BMException from Report0 (no rows, connection failure or any wrapped
                      // error) ends here: the connection is closed if it was opened, and the
                      // message is shown instead of running Fun.run.
                      if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
                      Fun.ErrDialog(null,ep.getMessage());
           } catch (Exception e) {
                      e.printStackTrace();
           }
    } // constructor 
    

    
    /**
     * Runs the query and prints each document's header, item rows and footer in a single pass over
     * the ordered rows, turning every failure into a BMException for the constructor.
     */
    private void Report0() throws BMException {
    
        try {
        
            String strsql = "";
            // Item rows (t1) drive the query; left joins attach the document header, the article,
            // the warehouse, the partner named on the header and that partner's place, so an item
            // without a match still appears with null joined columns.
            strsql="select        t1.brojizd," + 
                    "       t1.redbr," + 
                    "       t1.sifart," +
                    "       t1.kolicina," + 
                    "       t1.cijena," +
                    "       t1.sifradj," + 
                    "       t1.komentar as komsta," + 
                    "       t2.datizd," +
                    "       t2.komentar," + 
                    "       t2.brojnal," +
                    "       t3.nazart," +
                    "       t3.jm," +
                    "       t4.nazskla," +
                    "       t5.nazpart1," +                    
                    "       t5.nazpart2," +                     
                    "       t5.ulpart," +                    
                    "       t5.sifmje," +                    
                    "       t6.nazmje" + 
        
                    "    from m_tizdsta t1 left join m_tizdgla t2 on " + 
                    "                       t2.poduzece  = t1.poduzece and " +
                    "                  t2.godizd    = t1.godizd   and " +
                    "                  t2.sifskla   = t1.sifskla  and " + 
                    "                  t2.brojizd    = t1.brojizd " +               
                    "               left join m_tartikli t3 on " +
                    "                  t3.poduzece  = t1.poduzece and " + 
                    "                  t3.sifart    = t1.sifart " +               
                    "               left join m_tskladis t4 on " +
                    "                  t4.poduzece  = t1.poduzece and " + 
                    "                  t4.sifskla   = t1.sifskla " +
        
                    "               left join m_tpartner t5 on " +
                    "                  t5.poduzece  = t1.poduzece and " + 
                    "                  t5.sifpart   = t2.sifpart " +        
        
                    "               left join tmjesto t6 on " +
                    "                  t6.sifmje    = t5.sifmje  where t1.poduzece =  ?" +
        
                    "   and t1.godizd   =  ?" +
                    "   and t1.sifskla  =  ?" ;
                  
            
        // For example, w_kolekcija "12, 15,20" splits into three entries; an empty string gives no
        // entries and selects the between form instead.
        String[] kolekcija = w_kolekcija.length() > 0 ? w_kolekcija.split(",") : new String[0];
        if (w_kolekcija.length() > 0) {
            // Builds one placeholder per entry, "?,?,?" for three, so the numbers are bound as
            // parameters rather than pasted into the SQL.
            StringBuilder oznake = new StringBuilder();
            for (int i = 0; i < kolekcija.length; i++) {
                if (i > 0) oznake.append(",");
                oznake.append("?");
            }
            strsql = strsql + "   and t1.brojizd in (" + oznake + " ) ";
                  } else {
            strsql = strsql + "   and t1.brojizd between ? and ?";
        }
     
         // The order is required: the loop starts a new document whenever brojizd changes, so
         // unsorted rows would split one document into several.
         strsql = strsql + " order by t1.brojizd, t1.redbr";
                  
                  try {
                            String databaseDriverName = dbDriver;
                            // Loads the driver class named in the configuration before
                            // DriverManager is asked for a connection; any failure becomes a
                            // BMException before anything is added to the PDF.
                            Class.forName(databaseDriverName).newInstance();
                      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                  
                      } catch (Exception sqle) {
                                sqle.printStackTrace();
                                System.out.println(sqle.getMessage());
                                throw new BMException(sqle.getMessage());
                  }
                  // Scroll-insensitive so rs.beforeFirst() can rewind after the first row has been
                  // read ahead.
                  PreparedStatement stmt = con.prepareStatement(strsql,
                                                  ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                            ResultSet.CONCUR_READ_ONLY);
                  // Binding order must follow the placeholders: company, year, warehouse, then
                  // each collection entry trimmed, or the from and to numbers. All are bound as
                  // strings.
                  int pIdx = 1;
                  stmt.setString(pIdx++, w_poduzece);
                  stmt.setString(pIdx++, w_godina);
                  stmt.setString(pIdx++, w_skladiste);
                  if (w_kolekcija.length() > 0) {
                      for (int i = 0; i < kolekcija.length; i++) {
                          stmt.setString(pIdx++, kolekcija[i].trim());
                      }
                  } else {
                      stmt.setString(pIdx++, w_odbrojizd);
                      stmt.setString(pIdx++, w_dobrojizd);
                  }
                  ResultSet rs = stmt.executeQuery();
                          
                        // No rows raises the no-data message; otherwise the first row's header
                        // fields are loaded so the first PageHead describes the first document.
                        if(!rs.next()) {
                                throw new BMException(Fun.Convert("Nema podataka za listanje."));
                        } else {
                            old_brojizd    = Fun.myGetInt(rs, "brojizd");
                            w_brojnal      = Fun.myGetInt(rs, "brojnal");
                            w_datizd       = Fun.myGetDate(rs,"datizd");
                            w_komentar     = Fun.myGetString(rs,"komentar").trim();
                            w_nazskla      = Fun.myGetString(rs,"nazskla").trim();
                            w_nazpart1     = Fun.myGetString(rs,"nazpart1").trim();
                            w_nazpart2     = Fun.myGetString(rs,"nazpart2").trim();
                            w_ulpart       = Fun.myGetString(rs,"ulpart").trim();
                            w_sifmje       = Fun.myGetInt(rs ,"sifmje");
                            w_nazmje       = Fun.myGetString(rs,"nazmje").trim();
                                    
                        } // else
                        // Rewinds so the loop reads the first row again as an item; its brojizd
                        // equals old_brojizd, so no footer is printed before it.
                        rs.beforeFirst();
                       
            // Font is embedded and uses Cp1250 encoding, the encoding the Croatian text in the
            // labels needs.
            BaseFont   wtimes     = BaseFont.createFont(fontpath,"Cp1250",true);
            Font       times8     = new Font(wtimes, 8, Font.NORMAL);
            // Two decimals with grouping; the symbols follow the default locale, e.g. 1234.5
            // prints as 1,234.50 under an English locale.
            DecimalFormat fbroj   = new DecimalFormat("###,###,##0.00");
            Cell cell = null;
            Table datatable       = null;
                        
            // Header for the first document, built from the fields loaded above.
            PageHead();
            
            w_ukupno = 0d;
            
            while (rs.next()) {
                
                w_brojizd = Fun.myGetInt(rs, "brojizd");
                // Control break: RepIzdatnice runs while the fields still hold the previous
                // document, so its total, and any header it repeats, belong to that document. Only
                // then are the new header fields loaded and the total reset.
                if (w_brojizd != old_brojizd) {
                    RepIzdatnice();  // ispis REP-a izdatnice
                    old_brojizd = w_brojizd;
                    w_ukupno = 0d;
                    w_brojnal = Fun.myGetInt(rs, "brojnal");
                    w_datizd = Fun.myGetDate(rs, "datizd");
                    w_komentar = Fun.myGetString(rs, "komentar").trim();
                    w_nazskla = Fun.myGetString(rs, "nazskla").trim();
                    w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
                    w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
                    w_ulpart = Fun.myGetString(rs, "ulpart").trim();
                    w_sifmje = Fun.myGetInt(rs, "sifmje");
                    w_nazmje = Fun.myGetString(rs, "nazmje").trim();
                
                    // RepIzdatnice ended with a new page, so each document's header starts on a
                    // fresh page.
                    PageHead();
                } // if ponovo pročitaj glavu               
                w_redbr         = Fun.myGetInt(rs,"redbr");
                w_sifart        = Fun.myGetString(rs,"sifart").trim();
                w_nazart        = Fun.myGetString(rs,"nazart").trim();
                w_jm            = Fun.myGetString(rs, "jm").trim();
                w_kolicina      = Fun.myGetDouble(rs, "kolicina");
                w_cijena        = Fun.myGetDouble(rs, "cijena");
                w_sifradj       = Fun.myGetString(rs, "sifradj").trim();
                w_komsta        = Fun.myGetString(rs, "komsta").trim();
                // Line amount rounded to two decimals by Fun.round, e.g. 3 × 1.25 = 3.75; the
                // total adds these rounded amounts, so it matches the sum of the printed amount
                // cells.
                w_iznos         = Fun.round(w_kolicina * w_cijena,2);
                w_ukupno        = w_ukupno + w_iznos;
                      
                //  Tabela stavki                     
                datatable = getTable();
                    
                // Each item becomes its own one-row table with the shared nine-column layout, so
                // fitsPage can test just this row; cells are added in the order of the headings
                // printed by PageHead.
                cell = new Cell(new Phrase(w_redbr+"",times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                    
                cell = new Cell(new Phrase(" "+w_sifart,times8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);
                    
                cell = new Cell(new Phrase(" "+w_nazart,times8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);
                    
                cell = new Cell(new Phrase(w_jm,times8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase(fbroj.format(w_kolicina),times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase(fbroj.format(w_cijena),times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);
                    
                cell = new Cell(new Phrase(fbroj.format(w_iznos),times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                datatable.addCell(cell);                    

                cell = new Cell(new Phrase(" " + w_sifradj,times8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);                    

                cell = new Cell(new Phrase(w_komsta,times8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                datatable.addCell(cell);                    
                    
                // If the row would not fit with a 5-point margin, it moves to a new page that
                // first gets the document header and column headings again.
                if (!writer.fitsPage(datatable,5f)) {
                           document.newPage();
                           PageHead(); 
                }
                document.add(datatable);                               
            } // while 
            // Footer for the last document, which the control break inside the loop never reaches.
            RepIzdatnice();    // ispis REP-a izdatnice
            rs.close();
            stmt.close();
          
            
            
            
        }  // try
           catch (BMException ep) {
                // Rethrown so the "no data" message or a failed connection reaches the constructor's
                // dialog and no PDF is opened.
                throw new BMException(ep.getMessage());
        } catch (Exception e) {
                e.printStackTrace();
                throw new BMException(e.getMessage());
          }         
     
      } // Report0    
    
    /**
     * Prints the footer for the document held in the fields (the total of w_ukupno and the two
     * signature labels), then starts a new page; any failure is rethrown as BMException.
     */
    private void RepIzdatnice() throws BMException {
        
        try {
        
            DecimalFormat fbroj  = new DecimalFormat("###,###,##0.00");	
            BaseFont   wtimesb   = BaseFont.createFont(fontpathb,"Cp1250",true);
            Font       times8b   = new Font(wtimesb, 8, Font.BOLD);
            Font       times9b   = new Font(wtimesb, 9, Font.BOLD);
            Cell cell = null;
            Table datatable = getTable();
            datatable.setOffset((float)-4.0);
 
            // The label spans columns 1 to 6 so the total lands in column 7 under the Iznos
            // heading; 6 + 1 + 2 columns fill the nine.
            cell = new Cell(new Phrase("U K U P N O :",times9b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setColspan(6);
            cell.setBorder(Cell.TOP);
            cell.setLeading(12);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(fbroj.format(w_ukupno),times9b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(Cell.TOP);
            cell.setLeading(12);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase("",times9b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setColspan(2);
            cell.setBorder(Cell.TOP);
            cell.setLeading(12);
            datatable.addCell(cell);
            
            // Four empty full-width rows leave space above the signature line.
            cell = new Cell(new Phrase("",times9b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(9);        
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase("",times9b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(9);        
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase("",times9b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(9);        
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase("",times9b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(9);        
            datatable.addCell(cell);
            
                            
            // Signature row: 2 empty columns, IZDAO over column 3, 4 empty, then PRIMIO over
            // columns 8 and 9, which makes nine; the top border on the labelled cells draws the
            // line to sign on.
            cell = new Cell(new Phrase("",times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setLeading(12);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase("IZDAO",times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBorder(Cell.TOP);
            cell.setLeading(12);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("",times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(4);
            cell.setLeading(12);
            datatable.addCell(cell);
                            
            cell = new Cell(new Phrase("PRIMIO",times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setColspan(2);
            cell.setBorder(Cell.TOP);
            cell.setLeading(12);
            datatable.addCell(cell);
            
            // Checked without the extra margin used for item rows; if the footer does not fit, it
            // goes to a new page that is first given the same document's header.
            if (!writer.fitsPage(datatable)){
                document.newPage();
                PageHead();
            }
            document.add(datatable);
            // Page break so the next document's header starts on a fresh page.
            document.newPage();
            
        } // try
            catch (Exception e) {
                throw new BMException(e.getMessage());
        }
      }
    
    
    
    /**
     * Every table in the report is built here, so header blocks, headings, item rows and footers
     * share the same nine columns and line up vertically.
     */
    private Table getTable() throws BadElementException, DocumentException {
        
        Table       datatable;
        float[]     headerwidths; 

        
        datatable=new Table(9);
        datatable.setOffset((float)-4.0);
        datatable.setPadding(0);
        datatable.setSpacing((float)1.0);
        // Relative widths summing to 112 spread over the full width, e.g. the article name column
        // gets 33/112, just under 30 percent.
        headerwidths= new float[] { 4, 12, 33, 5, 9, 9, 12, 10, 18};	
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        // Rows with fewer than nine cells are padded with empty cells.
        datatable.setAutoFillEmptyCells(true);      
        datatable.setBorderWidth(0);
        // No borders by default; only cells that set a border themselves draw lines.
        datatable.setDefaultCellBorder(Table.NO_BORDER); 
        datatable.setDefaultRowspan(1);
        return datatable;
    
    }
    
    /**
     * Prints the document header, the title with number and warehouse, optional work-order and
     * comment lines, and the column headings, all from the shared fields. Errors are printed and
     * swallowed, so a failed header does not stop the report.
     */
    private void PageHead() {
        
        try {
            
            BaseFont   wtimes         = BaseFont.createFont(fontpath,"Cp1250",true); 
            BaseFont   wtimesb        = BaseFont.createFont(fontpathb,"Cp1250",true);
            Font        times9        = new Font(wtimes, 9, Font.NORMAL);
            Font        times8b       = new Font(wtimesb, 8, Font.BOLD);
            Font        times9b       = new Font(wtimesb, 9, Font.BOLD);
            Font        times12b      = new Font(wtimesb, 12, Font.BOLD);
            Table       tablenaslov   = null;
            float       hdlead = (float)9.0;
    
            Cell cell = null;
            tablenaslov=getTable();

            // The company text is looked up through con with Fun.GetCheck, so the connection must
            // already be open; the block is 4 + 5 columns wide and two rows high.
            cell = new Cell(new Phrase(Fun.GetCheck(con,w_poduzece,"Materijalno","Company"),times9b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(4);
            cell.setRowspan(2);
            cell.setLeading(10);
            tablenaslov.addCell(cell);            

            // Date of the current document, formatted with stdateFormat.
            cell = new Cell(new Phrase("Datum, "+Fun.FormatDate(w_datizd,stdateFormat),times9));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setColspan(5);
            cell.setRowspan(2);
            cell.setLeading(10);
            tablenaslov.addCell(cell);                        

            // Empty full-width row that spaces the company line from the partner lines.
            cell = new Cell(new Phrase("",times9));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(9);
            cell.setRowspan(2);
            tablenaslov.addCell(cell);                        

            cell = new Cell(new Phrase("Kupac",times9));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setLeading(10);
            tablenaslov.addCell(cell);                        

            // Both partner name lines, trimmed and joined by a space.
            cell = new Cell(new Phrase(w_nazpart1.trim()+" "+w_nazpart2.trim(),times9));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(7);
            cell.setLeading(10);
            tablenaslov.addCell(cell);                        

            
            cell = new Cell(new Phrase("",times9));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setLeading(10);
            tablenaslov.addCell(cell);                        

            cell = new Cell(new Phrase(w_ulpart,times9));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(7);
            cell.setLeading(10);
            tablenaslov.addCell(cell);                        

            cell = new Cell(new Phrase("",times9));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(2);
            cell.setLeading(10);
            tablenaslov.addCell(cell);                        

            // Place code followed by the place name.
            cell = new Cell(new Phrase(w_sifmje+" "+w_nazmje,times9));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(7);
            cell.setLeading(10);
            tablenaslov.addCell(cell);                        

            document.add(tablenaslov); 
            
           // razmak izmedu
            tablenaslov = getTable();            

            cell = new Cell(new Phrase("",times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(9);
            tablenaslov.addCell(cell);                        

            document.add(tablenaslov); 
            
            
            
            // kraj razmak      
            tablenaslov = getTable();            

            // Uses old_brojizd, which Report0 sets to the document being printed before every
            // call.
            Cell cellnaslov = new Cell(new Phrase("I Z D A T N I C A   br: "+old_brojizd,times12b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellnaslov.setColspan(9);
            cellnaslov.setLeading(14);
            tablenaslov.addCell(cellnaslov); 
            
            
            
            
            cellnaslov = new Cell(new Phrase("Šifra skladišta",times9b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellnaslov.setColspan(2);
            cellnaslov.setLeading(10);
            tablenaslov.addCell(cellnaslov); 

            // The warehouse code comes from args[2]; every row shares it because the query filters
            // on it.
            cellnaslov = new Cell(new Phrase(w_skladiste+" "+w_nazskla,times9b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellnaslov.setColspan(7);
            cellnaslov.setLeading(10);
            tablenaslov.addCell(cellnaslov); 
            
            // Work-order line only when the header carries a non-zero number.
            if(w_brojnal != 0) {

                cellnaslov = new Cell(new Phrase("Radni nalog",times9b));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellnaslov.setColspan(2);
                cellnaslov.setLeading(10);
                tablenaslov.addCell(cellnaslov);     
            
                cellnaslov = new Cell(new Phrase(w_brojnal+"",times9b));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellnaslov.setColspan(7);
                cellnaslov.setLeading(10);
                tablenaslov.addCell(cellnaslov);     

            } // if radni nalog
                
            // Comment block only for a non-empty header comment, already trimmed when it was read.
            if (w_komentar.length() > 0) {
                
                cellnaslov = new Cell(new Phrase("Komentar  ",times9b));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cellnaslov.setColspan(2);
                cellnaslov.setRowspan(2);
                cellnaslov.setLeading(10);
                tablenaslov.addCell(cellnaslov);    
                
                cellnaslov = new Cell(new Phrase(w_komentar,times9b));
                cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cellnaslov.setColspan(7);
                cellnaslov.setRowspan(2);
                cellnaslov.setLeading(10);
                tablenaslov.addCell(cellnaslov);    

                
            }

            
            
            
                
            document.add(tablenaslov); 
                        
            Table  zagtable1        = getTable();
            // A positive offset leaves space above the headings, unlike the -4 that getTable sets.
            zagtable1.setOffset((float)2.0);
            Cell cellz = null;
            
            // Nine headings in the same order as the item cells in Report0; top and bottom borders
            // frame the heading line.
            cellz = new Cell(new Phrase("RB",times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Cell.TOP + Cell.BOTTOM);
            cellz.setLeading(hdlead);
            
            zagtable1.addCell(cellz);                        

            cellz = new Cell(new Phrase(" Šifra artikla",times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setBorder(Cell.TOP + Cell.BOTTOM);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);                        
            
            cellz = new Cell(new Phrase(" Naziv artikla",times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setBorder(Cell.TOP + Cell.BOTTOM);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);                        

            
            cellz = new Cell(new Phrase("JM",times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setBorder(Cell.TOP + Cell.BOTTOM);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);                        
            
            cellz = new Cell(new Phrase("Količina",times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Cell.TOP + Cell.BOTTOM);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);                        

            cellz = new Cell(new Phrase("Cijena",times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Cell.TOP + Cell.BOTTOM);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);                        

            cellz = new Cell(new Phrase("Iznos",times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorder(Cell.TOP + Cell.BOTTOM);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);                        
            
            // Heading of the column filled with sifradj; its text comes from Fun.trans, given the
            // company, "MA" and " Rad.jed.".
            cellz = new Cell(new Phrase(Fun.trans(w_poduzece,"MA"," Rad.jed."),times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setBorder(Cell.TOP + Cell.BOTTOM);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);                    
            
            cellz = new Cell(new Phrase("Komentar",times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setBorder(Cell.TOP + Cell.BOTTOM);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);    

            
            document.add(zagtable1);                            
            
        } // try
          catch (Exception e) {
              e.printStackTrace();
        }

      }   // PageHead

    
    /**
     * 
     * @param args - parametri komandne linije
     * 0 Poduzece
     * 1 nivo
     * 2 Sifskla
     * 3 Trgovina
     * 4 godina
     * 5 status
     * 6 Operater
     * 7 Od brojizd
     * 8 Do brojizd
     * 9 kolekcija
     */
    public static void main(String[] args) {
        
        try {
            
                // All work runs in the constructor; any exception it throws, such as too few
                // arguments, is shown through Fun.ErrDialog.
                Ma02p02_101 m = new Ma02p02_101(args);
                try { m.wait(1); } catch (Exception e) { }
          
            
            } catch (Exception e) {
                  e.printStackTrace();
                  Fun.ErrDialog(null, e.getLocalizedMessage());
            } // end catch 
          
    } // main
    
  }

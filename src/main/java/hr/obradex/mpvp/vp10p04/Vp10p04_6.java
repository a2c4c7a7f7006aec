/*
 * Builds a PDF of blank wholesale inventory count sheets for one warehouse. It lists each stocked
 * article in a code range with its current stock and converted price, and leaves the counted
 * quantity and counted value columns as lines to fill in by hand. main reads the positional
 * arguments and configuration through IniXml, creates the output file and document, and calls
 * Report0. Report0 opens the database connection, runs the stock query and writes one single-row
 * table per article. PageHead prints the title, article range, warehouse name from citaj_trgovinu
 * and column header on each new page, and the nested page-event class stamps "page N / total" in
 * every footer. The static document and writer, the connection con and the w_ fields are state
 * shared by these methods in that order.
 */
package hr.obradex.mpvp.vp10p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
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
import hr.obradex.util.Iznosi_old;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/*=============================================================================
  Prazne inventurne liste VP sa zalihama
  ============================================================================*/
public class Vp10p04_6
{
    /**
     * Static, so every instance shares one document and writer; main creates both, and Report0 and
     * PageHead add all their content through them.
     */
    static Document document = null;
    static PdfWriter writer;

    public String databaseDirectory = "";
    public String sNameOfPdf        = "";
    public String acrobatpath       = "";
    public String pdfDirectory      = "";
    public String dbDriver          = "";
    public String dbUrl             = "";
    public String dbUser            = "";
    public String dbPassword        = "";

    public String logoFile    = "";
    public String logoX       = "";
    public String logoY       = "";
    public String logoposX    = "";
    public String logoposY    = "";
    public String logoOfset   = "";
    public String fontpath    = "";  
    public String potpisfontpath    = "";  
    
    /**
     * Parsed in main from logoOfset; getTableNaslov uses it as the starting offset of each title
     * table it builds.
     */
    public float F_logoOfset;
    public Connection con;

    /**
     * Used as the prefix of the temporary output file and of the first candidate file name in
     * main.
     */
    public String  naziv_cjenika  = "Invt_list_prazna_";
    //-------------------------------------------------
    //parametri poziva pdf programa
    //-------------------------------------------------
    public String w_poduzece        = "0";    //parametri.value[0];
    public String w_nivo            = "0";    //parametri.value[1];
    public String w_skladiste       = "0";    //parametri.value[2];
    public String w_trgovina        = "0";    //parametri.value[3];
    public String w_godina          = "0";    //parametri.value[4];
    public String w_status          = "0";    //parametri.value[5];
    public String w_operater        = "0";    //parametri.value[6];
    /**
     * Inclusive article code range bound to the BETWEEN in Report0's query and printed in the page
     * heading.
     */
    public int    w_artod           = 0;    //parametri.value[7];
    public int    w_artdo           = 0;    //parametri.value[8];
    public int    w_strod           = 0;    //parametri.value[9];
    public int    w_strdo           = 0;    //parametri.value[10];
    public int    w_novastr         = 0;    //parametri.value[11];
    //-------------------------------------------------
    //pomocna polja
    //-------------------------------------------------
    public int    w_strana          = 0;    // brojac stranica
    public int    w_stranas         = 0;    // ukupan broj stranica
    /**
     * Row number printed in the first column; it counts up per article and is set back to 1 when
     * Report0 starts a new page, so numbering restarts on each page.
     */
    public int    w_redbr           = 0;    // redni broj na stranici
    public int    w_sifart          = 0;
    public int    w_sifpor          = 0;
    public double w_kolinv          = 0;
    public double w_kolzal          = 0;
    public double w_cijena          = 0;
    public double w_vriinv          = 0;
    public String w_nazart          = "";
    public String w_jmjere          = "";
    public String w_nazmje          = "";    /*naziv jedinice  mjere   */
    public String w_naztrg          = "";
    public String w_naziv_kase      = "";    /*naziv kase       */
    public Double w_porez           = new Double(0);
    public double k_porez           = 0;
    public String w_barcode         = "";

    public int    w_sifart_old        = 0;

    public double w_sumas = 0;
    public double wt_sumas = 0;
    public double k1_mpvrijebez = 0;
    public double k1_porvrije = 0;
    public double k1_mpvrije = 0;
    public double k2_mpvrijebez = 0;
    public double k2_porvrije = 0;
    public double k2_mpvrije = 0;
    
    public double w_pstp = 0;
    public int wbrojac = 0;
    public int ppppp = 0;
    
    public int i = 0;
    public double pom_calc = 0;    //pomocno polje    
    //--- poreske stope
    public double tporstop_stopa1;
    public String tporstop_oznaka1;
    public double tporstop_stopa2;
    public String tporstop_oznaka2;
    public double tporstop_stopa3;
    public String tporstop_oznaka3;
    public double tporstop_stopa4;
    public String tporstop_oznaka4;

    /**
     * Instance method, not the static entry point: a caller creates the object and passes the
     * argument array. args[0] to args[11] are read here and again in Report0, and PageHead also
     * reads args[12] as a dd.mm.yyyy date, so at least thirteen elements are needed. Elements 7 to
     * 11 must parse as integers or parseInt throws before any configuration is read.
     */
    public void main(String[] args)
    {

      w_poduzece       = args[0];
      w_nivo           = args[1];
      w_skladiste      = args[2];
      w_trgovina       = args[3];
      w_godina         = args[4];
      w_status         = args[5];
      w_operater       = args[6];
      w_artod          = Integer.parseInt(args[7]);
      w_artdo          = Integer.parseInt(args[8]);
      w_strod          = Integer.parseInt(args[9]);
      w_strdo          = Integer.parseInt(args[10]);
      w_novastr        = Integer.parseInt(args[11]);

      //------------------------------------------------------------------------
      // citanje inicijalizacione datoteke                                
      //------------------------------------------------------------------------
      try
      {
        // A failure to load the configuration is only printed, and execution continues to the
        // lookups below.
        IniXml.IniXml();
      }
      catch (Exception ep){   ep.printStackTrace(); 
      }        
      // Each key is looked up with "N/A" as the second argument; the three db values are later
      // passed to DriverManager in Report0.
      databaseDirectory        = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory             = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath              = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver                 = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl                    = IniXml.opcije.get("dbUrl", "N/A");
      dbUser                   = IniXml.opcije.get("dbUser", "N/A");
      dbPassword               = IniXml.opcije.get("dbPassword", "N/A");
      // First candidate name: directory, prefix, a dash and the starting article code, e.g.
      // pdfDirectory + "Invt_list_prazna_-100.pdf" for args[7] "100". pdfDirectory is joined
      // without a separator, so it needs a trailing one; this name is kept only if the temporary
      // file below can't be created.
      sNameOfPdf               = pdfDirectory + naziv_cjenika+"-"+(args[7]).trim()+".pdf";

      File pdffile3            = new File(pdfDirectory);
      File pdffile1            = new File(naziv_cjenika);
      try
      {
        // createTempFile makes a new, uniquely named file between the prefix and ".pdf" inside
        // pdfDirectory, so repeated runs do not overwrite each other; its canonical path replaces
        // the first candidate.
        pdffile1               = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
        sNameOfPdf=pdffile1.getCanonicalPath();    
      } catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());  }


      logoFile                 = IniXml.opcije.get("logoFile", "N/A");
      logoX                    = IniXml.opcije.get("logoX", "N/A");
      logoY                    = IniXml.opcije.get("logoY", "N/A");
      logoposX                 = IniXml.opcije.get("logoposX", "N/A");
      logoposY                 = IniXml.opcije.get("logoposY", "N/A");
      logoOfset                = IniXml.opcije.get("logoOfset", "N/A");
      fontpath                 = IniXml.opcije.get("fontpath", "N/A");
      potpisfontpath           = IniXml.opcije.get("potpisfontpath", "N/A");
      
      // logoOfset must hold a number: parseFloat throws on "N/A" or any other text, and this line
      // is outside a try, so main then ends before the PDF is created.
      F_logoOfset    = (float)Float.parseFloat(logoOfset); 
      try
      { 
        // A4 page with left and right margins of 26 points and top and bottom margins of 25; the
        // writer streams into the chosen file.
        document = new Document (PageSize.A4,26,26,25,25);
        writer = PdfWriter.getInstance (document, new FileOutputStream (sNameOfPdf));
        // The page events are registered before open() so that onOpenDocument runs and creates the
        // font and template that onEndPage needs.
        MyPageEvents events = new MyPageEvents ();
        writer.setPageEvent (events);
        
        document.addAuthor("Northwind Soft d.o.o.");
        document.addCreator("Mp/Vp.java ver. 1.04");
        document.addSubject(Fun.Convert("Inv. lista prazna"));
        
        // Order matters: the document must be open before Report0 adds tables, and close()
        // triggers onCloseDocument, which writes the page total into the footer template.
        document.open();
        Report0(args);
        document.close();
        // con is opened inside Report0, so it is closed only after the whole report is written; if
        // it never opened, the resulting exception is caught and printed here.
        try {  con.close();  } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }        
        String ppp[] = {sNameOfPdf};
        // The finished file's path is handed to Fun.run as a one-element array.
        Fun.run(ppp);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    } 


//=============================================================================
    private void Report0(String[] args)
    {
      // Writes the whole body: re-reads the arguments, opens the connection, queries stock rows
      // and adds one table per article, breaking the page when the next row would not fit. It ends
      // with a page footer line and a grand-total page. Any exception from fonts, query or iText
      // is printed and stops the report at that point; main still closes the document.
      try
      {
      // Parsed again from the same array main received, so these values match the ones main set.
      w_poduzece       = args[0];
      w_nivo           = args[1];
      w_skladiste      = args[2];
      w_trgovina       = args[3];
      w_godina         = args[4];
      w_status         = args[5];
      w_operater       = args[6];
      w_artod          = Integer.parseInt(args[7]);
      w_artdo          = Integer.parseInt(args[8]);
      w_strod          = Integer.parseInt(args[9]);
      w_strdo          = Integer.parseInt(args[10]);
      w_novastr        = Integer.parseInt(args[11]);

      try {      
        String databaseDriverName        = dbDriver;
            System.out.println(databaseDriverName);
        // The driver class named in configuration is loaded and instantiated so it registers with
        // DriverManager; if this fails, con stays unset and prepareStatement below throws into the
        // outer catch.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());   }

      // Cp1250 encoding with embedding, so Central European letters print with the font file at
      // fontpath; cour10b is a 12-point bold font despite its name.
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour8  = new Font(wtimes, 8f, Font.NORMAL);
      Font cour10 = new Font(wtimes, 10f, Font.NORMAL);
      Font cour10b = new Font(wtimes, 12f, Font.BOLD);
      // Stock rows for one company, warehouse and year within the article range, ordered by
      // article code. Both joins are left joins, so a stock row without an article or price row
      // still appears with null columns, which the myGet helpers turn into 0 or "". A stock row
      // matching several tcijene rows appears once per match.
      String sql = 
                             "select                                                           "+
                             "        t1.sifart           ,                                    "+
                             "        t1.kolzal           ,                                    "+
                             "        t2.sifpor           ,                                    "+
                             "        t2.sifrogr          ,                                    "+
                             "        t2.nazart           ,                                    "+
                             "        t2.jmjere           ,                                    "+
                             "        t3.cijena1          ,                                    "+
                             "        t3.datpri                                                "+
                             "  from tzalihe_mp t1                                             "+
                             "  left join tartikli t2 on                                       "+
                             "       t1.poduzece = t2.poduzece and                             "+
                             "       t1.sifart   = t2.sifart                                   "+
                             "  left join tcijene t3 on                                        "+
                             "       t1.poduzece = t3.poduzece and                             "+
                             "       t1.siftrg   = t3.siftrg   and                             "+
                             "       t1.sifart   = t3.sifart                                   "+
                             "  where t1.poduzece = ?                                          "+
                             "  and   t1.siftrg   = ?                                          "+
                             "  and   t1.godzal   = ?                                          "+
                             "  and   t1.sifart  between ? and ?                               "+
                             "  order by  t1.sifart                                            ";
                             System.out.println(sql);

//======================================
        PreparedStatement stmt = con.prepareStatement(sql);
        stmt.setString(1, w_poduzece.trim());
        // The warehouse argument is bound to siftrg of the stock table; company, warehouse and
        // year are bound as trimmed strings, the range as integers.
        stmt.setString(2, w_skladiste.trim());
        stmt.setString(3, w_godina.trim());
        stmt.setInt(4, w_artod);
        stmt.setInt(5, w_artdo);
          ResultSet rs = stmt.executeQuery();

        // The first page heading is written before any row; later headings come from the
        // page-break branch.
        PageHead(args);
          // f_cijena groups thousands, e.g. 1234.5 prints as 1,234.50 in an English locale;
          // f_kolicina has no grouping, so the same value prints as 1234.50.
          DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
          DecimalFormat f_kolicina = new DecimalFormat("####0.00");
          w_strana          = 1;    // brojac stranica
          w_stranas         = 1;    // ukupan broj stranica
          w_redbr           = 0;    // redni broj na stranici

          Table datatable = getTable();
          while (rs.next()) {
            // Incremented before the page check, so the first row of the report is 1, and the
            // page-break branch overwrites it with 1 for the first row of each new page.
            w_redbr++;
            w_sifart          = myGetInt(rs,"sifart");
            w_sifpor          = myGetInt(rs,"sifpor");
            // datum cijene iz formata yyyy-mm-dd u dd-mm-yyyy
            String d_dat = "";
            // datpri is read as yyyy-mm-dd: characters 0-3 give the year, 5-6 the month and 8
            // onward the day, rebuilt as dd-mm-yyyy. Any exception here, such as a value shorter
            // than eight characters, leaves d_dat empty.
            try {
              String ddd = Fun.myGetString(rs,"datpri");
              String dday   = ddd.substring(8);
              String dmonth = ddd.substring(5,7);
              String dyear  = ddd.substring(0,4);
              String novi_datum = dday+"-"+dmonth+"-"+dyear;
              d_dat = novi_datum;
            } catch(Exception ee) { }

            // The stored cijena1 is passed to Iznosi_old.Iznosi_old with the rebuilt price date
            // and the report year, and its result is the price printed in the VP column; w_godina
            // must parse as an integer or the report stops in the outer catch.
            double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));

            w_cijena          = x_euro;
            w_nazart          = myGetString(rs,"nazart");
            w_jmjere          = myGetString(rs,"jmjere");
            w_kolzal          = myGetDouble(rs,"kolzal");
                   

            // datatable still holds the previous row's one-row table and stands in for the size of
            // the next row. If it would not fit with 50 points to spare, the page is closed with a
            // page-total line whose amount is a blank, a new page gets the heading, and the row
            // counter restarts at 1.
            if (!writer.fitsPage(datatable, 50f))
            {
              Table zagtable2 = getTableZaglavlje2();
              Cell cellz2 = null;
                cellz2 = new Cell(new Phrase(" ", cour10b));
                cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "), cour10));
                  // The footer table has three columns but only two cells are added here;
                  // setAutoFillEmptyCells in getTableZaglavlje2 completes the row.
                  cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable2.addCell(cellz2);
                cellz2 = new Cell(new Phrase("_______________", cour10));
                  cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable2.addCell(cellz2);
              zagtable2.setOffset(0);
              document.add(zagtable2);
              document.newPage();
              PageHead(args);          
              w_strana++;
              w_redbr = 1;
            }

            // Each article gets its own fresh table so it can be added and measured on its own;
            // offset 0 adds no extra space above it, so rows sit directly under each other.
            datatable = getTable();
            datatable.setOffset(0);
            Cell cell = null;

                // Nine cells in the column order of getTable and the PageHead header; the two
                // underscore cells are the blank counted quantity and counted value fields.
                cell = new Cell(new Phrase("" + w_redbr, cour10));     // redni broj
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                cell = new Cell(new Phrase("" + w_sifart, cour10));    // sifra artikla 
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour10));   // naziv artikla 
                  cell.setHorizontalAlignment(Element.ALIGN_LEFT);  datatable.addCell(cell);
                cell = new Cell(new Phrase("" + w_sifpor, cour10));     // sifra poreza 
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                cell = new Cell(new Phrase(w_jmjere, cour10));     // jm_artikla 
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                cell = new Cell(new Phrase("____________", cour10));       // inventurna kolicina 
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                cell = new Cell(new Phrase(f_cijena.format(w_cijena), cour10));       // VP cijena
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                cell = new Cell(new Phrase("____________", cour10));         // inventurna vrijednost zalihe
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                cell = new Cell(new Phrase(f_kolicina.format(w_kolzal), cour10));    // kolicina zalihe  
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT); datatable.addCell(cell);
                    document.add(datatable);
          }//while

//======================================
        Table zagtable2 = getTableZaglavlje2();
        Cell cellz2 = null;
          cellz2 = new Cell(new Phrase(" ", cour10b));
          cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "), cour10));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable2.addCell(cellz2);
          cellz2 = new Cell(new Phrase("____________", cour10));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable2.addCell(cellz2);
          cellz2 = new Cell(new Phrase("", cour10));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable2.addCell(cellz2);
        zagtable2.setOffset(0);
        document.add(zagtable2);
        // The grand total always gets its own page with a full heading; with no rows at all, the
        // report is one heading page plus this one.
        document.newPage();
        PageHead(args);          
//======================================
        zagtable2 = getTableZaglavlje2();
        // The offset of -10 set first is replaced by 20 before the table is added, so only 20
        // points of space above it take effect.
        zagtable2.setOffset(-10f);
          cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO INVENTURA "), cour10));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable2.addCell(cellz2);
          cellz2 = new Cell(new Phrase("____________",cour10));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable2.addCell(cellz2);
          cellz2 = new Cell(new Phrase("", cour10));
            cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable2.addCell(cellz2);
        zagtable2.setOffset(20f);
        // If the total line does not fit, another page with a heading is started; this fitsPage
        // call uses no extra margin.
        if (!writer.fitsPage(zagtable2))
          { document.newPage(); PageHead(args); }
        document.add(zagtable2);
//======================================
          Table crta = getTableCrta();
          Cell cellz = new Cell(new Phrase("",cour8));
          crta.addCell(cellz);
          crta.setOffset(-15);
          document.add(crta);
//======================================


          rs.close();
          stmt.close();

      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }



    //=============================================================================
    // getTable()
    //=============================================================================
    private Table getTable() throws BadElementException, DocumentException
    {
      // Row table for one article: nine columns with relative widths totalling 108, which iText
      // scales to the full width, so the name column's 31 becomes about 28.7 percent. It has no
      // borders, and autofill pads a short row with empty cells.
      Table datatable                 = new Table(9);
      datatable.setPadding(0);
      datatable.setSpacing(3);
      float[] headerwidths            = {5, 9, 31, 6, 8, 14, 12, 14, 9};  // percent 
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);      //debljina ruba
      datatable.setDefaultCellBorder(0); // vrsta rubova
      datatable.setDefaultRowspan(1);
      return datatable;
    }
    private Table getTableNaslov() throws BadElementException, DocumentException
    {
      // One full-width borderless column for title lines; its offset starts at F_logoOfset, and
      // callers may replace it before adding.
      Table datatable                 = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      datatable.setOffset(F_logoOfset);  
      float[] headerwidths            = {100}; // percent 
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);      //debljina ruba
      datatable.setDefaultCellBorder(0); // vrsta rubova
      datatable.setDefaultRowspan(1);
      return datatable;
    }
    //=============================================================================
    private Table getTableZaglavlje1() throws BadElementException, DocumentException
    {
      // Column header table with the same nine widths as getTable, so labels sit over the matching
      // data columns; unlike the rows it draws thin top and bottom rules.
      Table datatable                 = new Table(9);
      datatable.setPadding(0);
      datatable.setSpacing(3);
      float[] headerwidths            = {5, 9, 31, 6, 8, 14, 12, 14, 9};  // percent 
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(.1f);      //debljina ruba
      datatable.setBorder(Rectangle.TOP+Rectangle.BOTTOM);

      datatable.setDefaultCellBorder(Rectangle.TOP+Rectangle.BOTTOM); // vrsta rubova
      return datatable;
    }

    private Table getTableZaglavlje2() throws BadElementException, DocumentException
    {
      // Three-column total line: widths 81, 18 and 9 scale to 75, about 16.7 and about 8.3
      // percent. A thin top rule separates it from the rows above, and autofill supplies any
      // missing cell.
      Table datatable                 = new Table(3);
      datatable.setPadding(0);
      datatable.setSpacing(6);
      float[] headerwidths            = {81, 18, 9};  // percent 
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(.1f);      //debljina ruba
      datatable.setBorder(Rectangle.TOP);   // vrsta rubova
      datatable.setDefaultCellBorder(Rectangle.TOP);
      return datatable;
    }

    //=============================================================================
    private Table getTableCrta() throws BadElementException, DocumentException
    {
      // Single-column table whose only border is its bottom edge, with zero border width; Report0
      // uses it as the closing rule.
      Table datatable                 = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      float[] headerwidths            = {100}; // percent 
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorder(Rectangle.BOTTOM);
      datatable.setDefaultCellBorder(Rectangle.BOTTOM); // vrsta rubova
      datatable.setBorderWidth(.0f);      //debljina ruba
      datatable.setDefaultRowspan(1);
      return datatable;
    }
    //=============================================================================

    private void PageHead(String[] args)
    {
      // Writes the page heading at the document's current position: a 20-point bold title with the
      // date from args[12], the article range from args[7] and args[8], the warehouse code and
      // name, and the nine-column header. The date is cut by position as dd.mm.yyyy (0-1 day, 3-4
      // month, 6 onward year); a shorter string throws, the rest of the heading is skipped, and
      // the error is only printed. con must already be open because citaj_trgovinu queries the
      // warehouse name.
      try
      {
        BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
        Font cour10         = new Font(wtimes, 10, Font.NORMAL);
        Font cour10b        = new Font(wtimes, 10, Font.BOLD);
        Font cour_naslov_b  = new Font(wtimes, 20, Font.BOLD);

        citaj_trgovinu();        
        // datum iz parametra u formatu dd.mm.yyyy
        String ddd = (args[12]).trim();
        String dday   = ddd.substring(0,2);
        String dmonth = ddd.substring(3,5);
        String dyear  = ddd.substring(6);
            Table tablenaslov      = getTableNaslov();
                Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Inventurne liste prazne VP sa zalihama na dan "+dday+"."+dmonth+"."+dyear+"."),cour_naslov_b));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-20f);
            document.add(tablenaslov);

        tablenaslov      = getTableNaslov();
          cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+(args[7]).trim()+" do  "+(args[8]).trim()),cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10f);
          document.add(tablenaslov);
          citaj_trgovinu();
        tablenaslov = getTableNaslov();
          // w_naztrg holds at most 35 characters of the warehouse name, as set by citaj_trgovinu.
          cellnaslov = new Cell(new Phrase(Fun.Convert( "SKLADIŠTE: "+w_skladiste+"  "+w_naztrg), cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(-10f);
          document.add(tablenaslov);

          Table zagtable1 = getTableZaglavlje1();
          Cell cellz  = new Cell(new Phrase(" ", cour10b));
            cellz = new Cell(new Phrase(Fun.Convert("Rb."), cour10b));
              cellz.setHorizontalAlignment(Element.ALIGN_LEFT); zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));
              cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("Naziv \nartikala"), cour10b));
              cellz.setHorizontalAlignment(Element.ALIGN_LEFT); zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("Por."), cour10b));
              cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert( "JM"), cour10b));
              cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert( "Inventurna\nkoličina"), cour10b));
              cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("Vp\ncijena"), cour10b));
              cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nvrijednost"), cour10b));
              cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("Zaliha"), cour10b));
              cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
            
            // Positive offset leaves 10 points of space between the warehouse line and the header
            // row.
            zagtable1.setOffset(10f);
          document.add(zagtable1);
      }
      catch(Exception e){   e.printStackTrace(); }
    }
    
//========================================
    private class MyPageEvents extends PdfPageEventHelper
    {
      /**
       * cb is the writer's direct content layer and template a 50 by 50 point placeholder that
       * receives the page total only when the document closes; bf, cb and template are all created
       * in onOpenDocument.
       */
      PdfContentByte cb;
      PdfTemplate template;
      BaseFont bf = null;

      public void onOpenDocument (PdfWriter writer, Document document)
      {
        try
        {
          // Helvetica is a built-in font, so no font file is needed; an exception here is ignored.
          bf = BaseFont.createFont (BaseFont.HELVETICA, BaseFont.WINANSI, false);
          cb = writer.getDirectContent ();
          template = cb.createTemplate (50, 50);
        }
	catch (DocumentException de) {}
	catch (IOException ioe) {}
      }
      public void onEndPage (PdfWriter writer, Document document)
      {
        // Runs at the end of each page: prints a 4-point signature at (24, 14) near the
        // bottom-left corner and "Strana N  /  " right-aligned to end at x 534, y 18. The shared
        // template is then placed at that same point so the total appears right after the slash;
        // on an A4 page, 595 points wide, that is about 61 points from the right edge.
        cb.beginText ();
        String potpis = "Northwind Soft";

        cb.setFontAndSize (bf, 4);
        cb.showTextAligned (Element.ALIGN_CENTER, potpis, 24,14, 0);

        int pageN = writer.getPageNumber ();
        String text = "Strana   " + pageN + "  /  ";

        cb.setFontAndSize (bf, 8);
        cb.showTextAligned (Element.ALIGN_RIGHT, text,534, 18, 0);
        cb.endText ();
        cb.addTemplate (template, 534, 18);
      }
      public void onCloseDocument (PdfWriter writer, Document document)
      {
        // Called once by close(); getPageNumber then returns one past the last page, hence the
        // minus one, so a three-page report writes 3. Every footer references this one template,
        // so each page shows the same total.
        template.beginText ();
        template.setFontAndSize (bf, 8);
        template.showText (String.valueOf (writer.getPageNumber ()-1));// total pages
        template.endText ();
      }
    } 
//===========================================================

    private boolean citaj_trgovinu()
    {
      // Looks up the warehouse name for the current company and warehouse code into w_naztrg.
      // substring(0,35) throws for names shorter than 35 characters, and the catch then keeps the
      // whole name, so the result is the name cut to at most 35 characters. With no matching row a
      // fixed message is stored; a SQL error is printed and leaves w_naztrg unchanged. It returns
      // true in every case.
      try
      {

        String sql = "select "+
                     "        t1.sifskla  , "+
                     "        t1.nazskla    "+
                     "  from tskladis t1  "+
                     "  where t1.poduzece = ? "+
                     "  and   t1.sifskla  = ? "+
                     "  order by 1,2"; 
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_skladiste.trim());
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) { try { w_naztrg = (rs.getString("nazskla").substring(0,35)); } catch (Exception sqle) { w_naztrg = (rs.getString("nazskla")); }  }
        else { w_naztrg = "Skladiste misteriozno nestalo!"; }
        rs.close();
        stmt_read.close();
      }
      catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());   }
      return true;
    }
//===========================================================

  protected int myGetInt(ResultSet oRs,String val) {
      // Reads an int column by name and returns 0 both for SQL NULL and for any exception such as
      // an unknown column, so a missing value looks like a real zero.
      int rs = 0;
      try {
        rs = oRs.getInt(val) ;

        if(oRs.wasNull()){rs=0;}
      }catch(Exception e){}
      return rs;
  }

  //===========================================================
  protected double myGetDouble(ResultSet oRs,String val) {
      // Same rule as myGetInt for doubles: NULL or any read error gives 0.
      double rs = 0D;
      try {
        rs = oRs.getDouble(val);
        if(oRs.wasNull()){rs=0D;}
      }catch(Exception e){}
      return rs;
  }
  //===========================================================

    protected String myGetString(ResultSet oRs,String val) {
        // Returns "" for SQL NULL but null when reading throws, so callers that trim the result,
        // as Report0 does with nazart, need the column to exist.
        String rs = null;
        try {
            rs = oRs.getString(val) ;
            if(oRs.wasNull()){rs=""; }
        }catch(Exception e){}
        return rs;
    }
  //===========================================================
  
    protected String myGetString(ResultSet oRs, int val) {
        // Positional variant with the same NULL and error handling as the name-based one.
        String rs = null;
        try {
            rs = oRs.getString(val) ;
            if(oRs.wasNull()){rs=""; }
        }catch(Exception e){}
        return rs;
    }
    
    protected String myGetStringD(ResultSet oRs, int val) {
        // Like the positional myGetString but puts "0" instead of "" for SQL NULL; an exception
        // still gives null.
        String rs = null;
        try {
          rs = oRs.getString(val) ;
          if(oRs.wasNull()){rs="0"; }
        }catch(Exception e){}
        return rs;
    }
  //===========================================================

    public Object[][] getPorezi() {
      // Collect cell values in a 2-dimensional array.

      Object[][] results = new Object[wbrojac][5];

        // Builds one row per tax code of the company: an Integer code, the name cut to at most 30
        // characters, and three Double zeros. A separate count query sets the array length and
        // caps the loop, so if the listing returns fewer rows the trailing rows stay null. A code
        // that is not numeric makes parseInt throw, and the catch returns the array filled so far.
        try
        {
        String sql = 
        "select sifpor, nazpor   "+        
        "  from tporez  "+        
        "  where  poduzece = ? "+
        "  order by sifpor  ";
        String sql_count =             
        "select count(*) from tporez where  poduzece = ?";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        ResultSet rs = stmt_read.executeQuery();
        
        PreparedStatement stmt_count = con.prepareStatement(sql_count);
        stmt_count.setString(1, w_poduzece.trim());
        ResultSet rs1 = stmt_count.executeQuery();
        rs1.next(); wbrojac = rs1.getInt(1); 
        rs1.close();
        stmt_count.close();

        results = new Object[wbrojac][5];
        int i = 0;
        double a = 0;
        // Both conditions guard the loop: i keeps the index inside the array, and rs.next() stops
        // it when the listing ends first.
        while(i < wbrojac && rs.next()) {
             //--------------------
              results[i][0] = new Integer(Integer.parseInt(rs.getString(1))); //sifra
             //--------------------
              try { results[i][1] = (rs.getString(2).substring(0,30)); } catch (Exception sqle) { results[i][1] = (rs.getString(2)); }  
              results[i][2] = new Double(a);
              results[i][3] = new Double(a);
              results[i][4] = new Double(a);
          i++;
        }
      rs.close();
      stmt_read.close();
      return results;
      }
    catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
    return results;

    }

}

/*
 * Builds a PDF report of articles with their summed issued quantity and value over a date range,
 * read from a database using filters passed as positional arguments, then passes the finished file
 * to Fun.run. main reads the arguments and IniXml options, creates a uniquely named PDF in
 * pdfDirectory, and opens the iText Document with a page-event helper attached. It then calls
 * report, which connects, runs the query, writes the heading through PageHead and adds one
 * four-column Table per result row, followed by a totals row. The static document and writer are
 * shared by report, PageHead and MyPageEvents, so main must open the document before report runs
 * and close it before Fun.run.
 */
package hr.obradex.mpvp.vp70p02;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Vp70p02_1
{
    /**
     * Static and set only in main; report and PageHead add every table through these, and report
     * also uses writer for its page-fit test.
     */
    static Document document=null;
    static PdfWriter writer;

    public String databaseDirectory = "";
    public String sNameOfPdf   = "";
    public String acrobatpath  = "";
    public String pdfDirectory = "";
    public String dbDriver     = "";
    public String dbUrl        = "";
    public String dbUser       = "";
    public String dbPassword   = "";

    public String logoFile      = "";
    public String logoX         = "";
    public String logoY         = "";
    public String logoposX      = "";
    public String logoposY      = "";
    public String logoOfset     = "";

    public String fontpath      = "";
    public String potpisfontpath = "";
    /**
     * Parsed from the logoOfset option in main and used as the default offset in getTableNaslov,
     * although each PageHead caller then sets -10 instead.
     */
    public float  F_logoOfset;

    /**
     * Opened in report and closed in main after document.close; stays null if the driver or
     * connection step fails.
     */
    public Connection con;  

    /**
     * Used as the prefix of the temporary PDF file name; createTempFile needs a prefix of at least
     * three characters, which this meets.
     */
    public String naziv_cjenika = "Top_artikli_VP01_";
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";

    public String w_trgovina    = "0";
    public String w_godina      = "0";
    public String w_status      = "0";
    public String w_operater    = "0";
    public String w_pluod        = "0";
    public String w_pludo       = "0";
    public int    w_porezod      = 0;
    public int    w_porezdo      = 0;
    public int    w_rogrod       = 0;
    public int    w_rogrdo       = 0;
    public String w_orderby     = "";
    public String w_plu         = "";
    public int    w_sifrogr      = 0;
    public int    w_sifpor       = 0;
    public String w_ddd         = "";
    public String w_dday        = "";
    public String w_dmonth      = "";
    public String w_dyear       = "";
    public int    w_trgod        = 0;
    public int    w_trgdo        = 0;
    public int    w_brojst       = 0;
    public int    w_brojstdo     = 0;
    public String w_uvjet        = "";


    public String w_nazmje     = "";
    public String w_naztrg      = "";
    public String w_nazart      = "";
    public String w_naziv_kase  = "";

    public String w_barcode = "";
    public String w_plu_old = "";
    public double w_pstp = 0;
    public int wbrojac = 0;

    public int ppppp = 0;
    public int i = 0;
    public double pom_calc = 0.0;

    /**
     * Defaults kept only when sort ends up outside 0, 1, 2 and 5; the description is printed as a
     * heading line by PageHead.
     */
    String w_order = " order by vrijednost desc";                        
    String w_order_opis = " sort po vrijednosti ";                        
    int sort             = 0;

    /**
     * An instance method despite its name, so a caller must construct the object first. args needs
     * at least 27 entries: 13 and 14 are dates as dd.mm.yyyy, 15 and 16 the sifskla range, 17 and
     * 18 the row-number range, 19 a comma list for ambalaza, 20 the sort code, and 21 to 26 three
     * pairs of group bounds.
     */
    public void main(String[] args)
    {

        w_poduzece  = args[ 0];
        w_nivo      = args[ 1];
        w_skladiste = args[ 2];

        w_trgovina  = args[ 3];
        w_godina    = args[ 4];
        w_status    = args[ 5];
        w_operater  = args[ 6];
        w_pluod     = args[ 7];
        w_pludo     = args[ 8];

        // A non-numeric value here throws before any option is read and ends main with an uncaught
        // NumberFormatException.
        w_porezod   = Integer.parseInt(args[ 9]);
        w_porezdo   = Integer.parseInt(args[10]);
        w_rogrod    = Integer.parseInt(args[11]);
        w_rogrdo    = Integer.parseInt(args[12]);

        // args 13 to 16 and 20 onward are read by report and PageHead, not here.
        w_brojst    = Integer.parseInt(args[17]);
        w_brojstdo  = Integer.parseInt(args[18]);

        w_uvjet     = args[19];

        try {
            // A failure here is only printed, and the option reads below still run.
            IniXml.IniXml();
            }
        catch (Exception ep){ep.printStackTrace();}

        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");

        pdfDirectory       = IniXml.opcije.get("pdfDirectory"  , "N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl"   , "N/A");
        dbUser             = IniXml.opcije.get("dbUser"  , "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword", "N/A");

        fontpath      = IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

        // First name candidate; it is kept only if createTempFile below fails. For example,
        // pdfDirectory "out/" and args[7] "100" give "out/Top_artikli_VP01_-100.pdf".
        sNameOfPdf  = pdfDirectory + naziv_cjenika + "-" +  args[7].trim()  + ".pdf";

        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);

        try{
            // createTempFile puts a generated part between the prefix and ".pdf", so repeated runs
            // do not overwrite earlier reports; the canonical path replaces the name built above.
            pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
            }
        catch (Exception sqle)
            {
             sqle.printStackTrace();     
             System.out.println(sqle.getMessage());
        }
        //***************podaci za logo
        logoFile           = IniXml.opcije.get("logoFile"  , "N/A");
        logoX              = IniXml.opcije.get("logoX"  , "N/A");
        logoY              = IniXml.opcije.get("logoY"  , "N/A");
        logoposX           = IniXml.opcije.get("logoposX"  , "N/A");
        logoposY           = IniXml.opcije.get("logoposY"  , "N/A");
        logoOfset          = IniXml.opcije.get("logoOfset"  , "N/A");
        // Outside any try, so a non-numeric logoOfset option throws NumberFormatException here,
        // before the PDF is created, and main ends.
        F_logoOfset        = Float.parseFloat(logoOfset);

        try {

             // A4 page with 26-point left and right margins and 25-point top and bottom margins.
             document = new Document(PageSize.A4, 26, 26, 25, 25);    // Pocetak

             writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

             // Registered before document.open so onOpenDocument runs and creates the font and
             // template that onEndPage and onCloseDocument rely on.
             MyPageEvents events = new MyPageEvents();
             writer.setPageEvent(events);

             document.addAuthor("Acme Soft Ltd.");
             document.addCreator("Mp/Vp.java ver. 1.04");
             document.addSubject(Fun.Convert("Top lista najprodavanijih artikala VP"));
 
             document.open();

             /********** Pozivanje procedure ispisa **********************************/
             report(args);

             // Closing fires onCloseDocument, which writes the total page count into the footer
             // template; this must finish before the file is handed to Fun.run.
             document.close();
             // If the connection was never opened, con is null and the resulting exception is only
             // printed.
             try{con.close();}
                catch (Exception sqle)
               {
                  sqle.printStackTrace();     
                  System.out.println(sqle.getMessage());
               }
             String[] ppp = {sNameOfPdf};
             // Fun.run receives the PDF path as its only argument.
             Fun.run(ppp);
           }
        catch (Exception e) {
             e.printStackTrace();
        }
    }

    
    /**
     * Re-reads the same arguments as main, works out the sort order, connects, queries and writes
     * the rows. Any exception inside the large try is printed and stops the remaining rows and the
     * totals, while main still closes the document.
     */
    private  void report(String[] args)
    {
       try{
          boolean boProlaz = true;
          w_poduzece  = args[ 0];
          w_nivo      = args[ 1];
          w_skladiste = args[ 2];
          w_trgovina  = args[ 3];
          w_godina    = args[ 4];
          w_status    = args[ 5];
          w_operater  = args[ 6];
          w_pluod     = args[ 7];                  //PLU OD
          w_pludo     = args[ 8];                  //PLU DO
          w_porezod   = Integer.parseInt(args[ 9]);
          w_porezdo   = Integer.parseInt(args[10]);
          w_rogrod    = Integer.parseInt(args[11]);
          w_rogrdo    = Integer.parseInt(args[12]);

          String ddd   = args[13].trim();                      //DATUM OD
          // Dates must be dd.mm.yyyy: characters 0–1 give the day, 3–4 the month and 6 onward the
          // year. A shorter string throws StringIndexOutOfBoundsException, which the outer catch
          // prints, so no rows are written.
          String dday  = ddd.substring(0,2);
          String dmonth= ddd.substring(3,5);
          String dyear = ddd.substring(6);

          String ddd_1   = args[14].trim();                      //DATUM DO
          String dday_1  = ddd_1.substring(0,2);
          String dmonth_1= ddd_1.substring(3,5);
          String dyear_1 = ddd_1.substring(6);

          w_trgod    = Integer.parseInt(args[15]);    // Skladiste od
          w_trgdo    = Integer.parseInt(args[16]);    // Skladiste do

          w_uvjet     = args[19];                      // uvjet 

          try
          {
            // A missing or non-numeric args[20] is ignored and sort keeps its current value, which
            // is 0 on first use, giving the sifart ordering.
            sort = Integer.parseInt(args[20].trim());
          }
          catch (Exception e) {}

          if (sort == 0) 
          {
             w_order = " order by sifart asc"; 
             w_order_opis = " Sort po šifri artikla"; 
          }
          if (sort == 1) 
          {
             w_order = " order by kolicina desc" ; 
             w_order_opis = " Sort po količini"; 
          }
          if (sort == 2) 
          {
             w_order = " order by vrijednost desc" ; 
             w_order_opis = " Sort po vrijednosti"; 
          }
          if (sort == 5) 
          { 
             w_order = " order by nazart asc"  ;
             w_order_opis = " Sort po nazivu artikla"; 
           }

          try
           {    
             String databaseDriverName = dbDriver;
             // Loads the JDBC driver class by name from the dbDriver option. On failure con stays
             // unset, and prepareStatement below throws into the outer catch.
             Class.forName(databaseDriverName).newInstance(); 
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
           }
          catch (Exception sqle)
           {
             sqle.printStackTrace();     
             System.out.println(sqle.getMessage());
           }
   
          /***************************fontovi************************/
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true ); 
          Font times8   =  new Font(wtimes , 8 , Font.NORMAL);
          Font times10b =  new Font(wtimes , 4 , Font.BOLD);
          Font cour10   =  new Font(wtimes , 10 , Font.NORMAL);
          Font cour10b  =  new Font(wtimes , 12 , Font.BOLD);

           List<Object> uvjetParams = new ArrayList<Object>();
           // Each comma-separated token is bound as a parameter. A token in single quotes becomes
           // a String with the quotes stripped, and any other token becomes a BigDecimal, with one
           // placeholder per token. For example, "'A1', 5" gives ["A1", 5] and " and  t2.ambalaza
           // in( ?,? ) ". An unquoted non-numeric or empty token throws NumberFormatException and
           // aborts the report.
           if (w_uvjet.trim().compareTo("") != 0)
           {
                 String placeholders = "";
                 String[] tokens = w_uvjet.split(",");
                 for (int k = 0; k < tokens.length; k++)
                 {
                     String t = tokens[k].trim();
                     if (t.length() >= 2 && t.startsWith("'") && t.endsWith("'"))
                         uvjetParams.add(t.substring(1, t.length() - 1));
                     else
                         uvjetParams.add(new BigDecimal(t));
                     placeholders += (k == 0 ? "?" : ",?");
                 }

                 // w_uvjet is replaced by the SQL clause itself; when the input is blank it stays
                 // blank and no ambalaza filter is added.
                 w_uvjet = " and  t2.ambalaza in( " + placeholders +" ) " ;

           }

            // Sums per article: kolicina is the sum of kolizl, and vrijednost is kolizl*vpcije
            // minus vrabat, with coalesce turning each row's null result into 0. Placeholders run
            // in this order: poduzece, the sifart bounds, the ambalaza list, then sifrogr1,
            // sifrogr2 and sifrogr3 bounds; the binding below must follow the same order.
            // Date.valueOf renders the dates as yyyy-mm-dd and throws IllegalArgumentException for
            // a malformed date.
            String sql = 
            "select "   
                     + " "  
                     + " t1.sifart ,  "
                     + " sum(coalesce(t1.kolizl,0) ) as kolicina, "
                     + " sum(coalesce((t1.kolizl*t1.vpcije) - t1.vrabat ,0) ) as vrijednost, "                     
                     + " t2.nazart  "
                     + "  from tizdsta_vp t1, tartikli t2 "
                     + " where t1.poduzece = ?"
                     + " and  t1.poduzece = t2.poduzece "
                     + " and  t1.sifart = t2.sifart "
                     + " and  t1.sifskla  between " + w_trgod + " and " + w_trgdo
                     + " and  t1.sifart  between  ? and ?"
                     + w_uvjet 
                     + " and  t2.sifpor  between " + w_porezod   + " and " + w_porezdo
                     + " and  t2.sifrogr between " + w_rogrod + " and " + w_rogrdo
                     + " and  t2.sifrogr1 between ? and ?"
                     + " and  t2.sifrogr2 between ? and ?"
                     + " and  t2.sifrogr3 between ? and ?"
                     + " and  t1.datizl  between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday)  + "'" 
                     + " and '"  + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1)  + "'"
                     + " group by t1.sifart,t2.nazart "
                     + w_order;                  
                
                                         
             Fun.MyDebug (sql); 
             
             PreparedStatement stmt = con.prepareStatement(sql); 
             int p = 1;
             // w_poduzece must be numeric, because it is bound as a BigDecimal.
             stmt.setBigDecimal(p++, new BigDecimal(w_poduzece.trim()));
             stmt.setString(p++, w_pluod);
             stmt.setString(p++, w_pludo);
             for (int k = 0; k < uvjetParams.size(); k++) { stmt.setObject(p++, uvjetParams.get(k)); }
             // args 21–26 fill the three between pairs in order: 21–22 for sifrogr1, 23–24 for
             // sifrogr2 and 25–26 for sifrogr3.
             for (int k = 21; k <= 26; k++) { stmt.setBigDecimal(p++, new BigDecimal(args[k].trim())); }
             ResultSet  rs = stmt.executeQuery(); 
             // Writes the title lines and column header before the first row; it is called again
             // after every page break so each page starts with a header.
             PageHead(args);

             DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
             // Three decimals with grouping, using the default locale's separators; used for both
             // quantity and value.
             DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
        
             // Gives only the first row a 5-point gap below the header; it is set to 0 after each
             // row.
             float w_ofset = 5;
             double w_suma = 0;
             double w_sumak = 0;
           
              
             // preskoci retke prije pocetnog rednog broja
             int i = 0;
             // Skips w_brojst-1 rows so printing starts at the 1-based row w_brojst; values of 0
             // or 1 skip nothing. The count in i includes the skipped rows.
             for (i=0; i<w_brojst-1; i++){rs.next();}
             while (rs.next()){
                // Because i counts from the first row of the result, the last printed row is row
                // w_brojstdo. For example, w_brojst 3 and w_brojstdo 5 skip two rows (i=2), print
                // rows 3–5 while i moves from 2 to 5, then stop. A w_brojstdo of 0 means no upper
                // limit.
                if (w_brojstdo != 0 && w_brojstdo == i){break;}
                    // Each row is its own one-row table, so fitsPage can check it before it is
                    // added.
                    Table datatable = getTable(); 
                    datatable.setOffset(w_ofset);
                
                    Cell cell=null; 
       
                    //ovo je PLU
                    cell = new Cell(new Phrase( Fun.myGetString(rs,"sifart")   ,  cour10 )); 
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);  
                    datatable.addCell(cell);       

                    //ovo je naziv
                    cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs,"nazart")).trim() ,  cour10 )); 
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);  
                    datatable.addCell(cell); 
            
                    //ovo je kolicina
                    cell = new Cell(new Phrase(  f_cijena3.format(Fun.myGetDouble(rs,"kolicina"))  , cour10)); 
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    datatable.addCell(cell); 

                    //ovo je vrijednost
                    cell = new Cell(new Phrase( f_cijena3.format(Fun.myGetDouble(rs,"vrijednost")), cour10)); 
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
                    datatable.addCell(cell); 
                    // Totals are accumulated as each row is built, so rows moved to a new page
                    // still count once.
                    w_suma = w_suma + Fun.myGetDouble(rs,"vrijednost");
                    w_sumak = w_sumak + Fun.myGetDouble(rs,"kolicina");

                    // If the row does not fit in the space left, a new page is started, which
                    // fires onEndPage for the finished page. The header is repeated, and the row
                    // gets the same 5-point gap as the first row.
                    if (! writer.fitsPage(datatable)) 
                    { 
                        document.newPage();
                        PageHead(args);   
                        datatable.setOffset(5); 
                    }

                    document.add(datatable);         
                    w_ofset=0f;
                    i++;
             }
             
            //ovo je ukupno
            
            Table datatable = getTable(); 

            // w_ofset is still 5 if no row was printed, otherwise 0; the 0.1-point top border
            // draws the line above the totals.
            datatable.setOffset(w_ofset); 
            datatable.setBorderWidth(0.1f); 
            datatable.setBorder(Rectangle.TOP); 
                
            Cell cell=null; 
       
            //ovo je plo
            cell = new Cell(new Phrase( "" ,  cour10 )); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);  
            datatable.addCell(cell);       

            //ovo je ukupno
            cell = new Cell(new Phrase("U K U P N O ", cour10 )); 
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);  
            // Keeps the four cells mapped to the four columns, so the totals line up under
            // quantity and value.
            cell.setColspan(1);
            datatable.addCell(cell); 
            
            //ovo je kolicina ukupno
            cell = new Cell(new Phrase(  f_cijena3.format(w_sumak)  , cour10)); 
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
            datatable.addCell(cell); 

            //ovo je iznos ukupno
            cell = new Cell(new Phrase(  f_cijena3.format(w_suma)  , cour10)); 
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);  
            datatable.addCell(cell); 

            document.add(datatable);         

            // Reached only on the normal path; the connection itself is closed in main.
            rs.close(); 
            stmt.close(); 

            }
         catch (Exception e){
             e.printStackTrace();
        }

      }
    /**
     * Single full-width column whose bottom border draws a horizontal rule.
     */
    private Table getTableCrta() throws BadElementException, DocumentException
    { 
        Table datatable = new Table(1); 
        datatable.setPadding(1); 
        datatable.setSpacing(0); 
        float headerwidths[] = { 100f }; 
        datatable.setWidths(headerwidths); 
        datatable.setWidth(100); 
        datatable.setAutoFillEmptyCells(true); 
        
        datatable.setBorder(Rectangle.BOTTOM); 

        datatable.setDefaultCellBorder(Rectangle.BOTTOM);
        datatable.setBorderWidth(0.0f); 
        datatable.setDefaultRowspan(1);
      
        return datatable;
   }
    
    

    /**
     * Four columns with relative widths 15/35/25/25 over the full page width, with no borders and
     * 6-point spacing. These match getTableZaglavlje1 so data cells line up under the header.
     */
    private Table getTable() throws BadElementException, DocumentException
    { 
        Table datatable = new Table(4); 
        
        datatable.setPadding(0); 
        datatable.setSpacing(6); 
        float headerwidths[] = { 15f, 35f, 25f, 25f }; 

        datatable.setWidths(headerwidths); 
        datatable.setWidth(100); 
        datatable.setAutoFillEmptyCells(true); 
        
        datatable.setBorderWidth(0f); 
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 
        datatable.setDefaultRowspan(1);
      
        return datatable;
   }

    /**
     * One centred full-width column with no border, used for each title line. Its default offset
     * comes from F_logoOfset.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException
    { 
        Table datatable = new Table(1); 
        
        datatable.setPadding(1); 
        datatable.setSpacing(0); 
        datatable.setOffset(F_logoOfset); 
        float headerwidths[] = { 100f }; 
        datatable.setWidths(headerwidths); 
        datatable.setWidth(100); 
        datatable.setAutoFillEmptyCells(true); 
        datatable.setBorderWidth(0f);         
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 
        datatable.setDefaultRowspan(1);
        return datatable;
   }

    /**
     * Same column widths as getTable, with 0.1-point top and bottom borders framing the column
     * captions.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException
    { 
        Table datatable = new Table(4); 
        
        datatable.setPadding(0); 
        datatable.setSpacing(6); 
        float headerwidths[] = { 15f, 35f, 25f, 25f }; 
        datatable.setWidths(headerwidths); 
        datatable.setWidth(100); 
        datatable.setAutoFillEmptyCells(true); 
        
        datatable.setBorderWidth(0.1f); 

        datatable.setBorder(Rectangle.TOP| Rectangle.BOTTOM); 

        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setDefaultRowspan(1);
        return datatable; 
        
    }
        
    /**
     * Writes the title, the filter ranges from args 7–16, the sort description and the column
     * captions. It reads w_order_opis, so report must have set sort first. Any failure is printed
     * and the rest of that heading is skipped, while the rows continue.
     */
    private void PageHead(String[] args) 
     {
         
        try{
          
          /********************************Naslovna linija*****************************/

          /***************************fontovi************************/
          BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true );  
          Font times10b =  new Font(wtimes , 4 , Font.BOLD);
          Font cour10   =  new Font(wtimes , 10 , Font.NORMAL);
          Font cour10b  =  new Font(wtimes , 10 , Font.BOLD);
          Font cour_naslov_b  =  new Font(wtimes , 20 , Font.BOLD);

          Table tablenaslov = getTableNaslov();  
          Cell  cellnaslov = new Cell(new Phrase(Fun.Convert( "Prodaja artikala "), cour_naslov_b ));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
          tablenaslov.addCell(cellnaslov); 
          // A negative offset pulls each title line up toward the previous one.
          tablenaslov.setOffset(-10);
          document.add(tablenaslov);

          tablenaslov = getTableNaslov();  
          cellnaslov = new Cell(new Phrase(Fun.Convert( "Od skladišta "+ args[15].trim() +" do "+  args[16].trim()), cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
          tablenaslov.addCell(cellnaslov); 
          tablenaslov.setOffset(-10);
          document.add(tablenaslov);

           // Re-parses the same sifskla bounds that report already put into the query.
           w_trgod =  Integer.parseInt(args[15]); // Trgovina od
           w_trgdo =  Integer.parseInt(args[16]); // trgovina do

          tablenaslov = getTableNaslov();  
          cellnaslov = new Cell(new Phrase(Fun.Convert( "Od artikla "+ args[7].trim()+" do  "+args[8].trim()), cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
          tablenaslov.addCell(cellnaslov); 
          tablenaslov.setOffset(-10);
          document.add(tablenaslov);

          tablenaslov = getTableNaslov();  
          cellnaslov = new Cell(new Phrase(Fun.Convert( "Od poreza "+ args[9].trim()+" do  "+args[10].trim()), cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
          tablenaslov.addCell(cellnaslov); 
          tablenaslov.setOffset(-10);
          document.add(tablenaslov);

          tablenaslov = getTableNaslov();  
          cellnaslov = new Cell(new Phrase(Fun.Convert( "Od robne grupe "+ args[11].trim() +" do  "+args[12].trim()), cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
          tablenaslov.addCell(cellnaslov); 
          tablenaslov.setOffset(-10);
          document.add(tablenaslov);

          String ddd2   = args[13].trim();
          String dday2  = ddd2.substring(0,2);
          String dmonth2= ddd2.substring(3,5);
          String dyear2 = ddd2.substring(6);
          String ddd_12   = args[14].trim();
          String dday_12  = ddd_12.substring(0,2);
          String dmonth_12= ddd_12.substring(3,5);
          String dyear_12 = ddd_12.substring(6);

          tablenaslov = getTableNaslov();  
          // Prints both dates back as dd.mm.yyyy. from the same character positions report uses.
          cellnaslov = new Cell(new Phrase(Fun.Convert( "Od datuma  " + dday2 + "." + dmonth2 + "." + dyear2 + "." +" do  " + dday_12 + "." + dmonth_12 + "." + dyear_12 +"."), cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
          tablenaslov.addCell(cellnaslov); 
          tablenaslov.setOffset(-10);
          document.add(tablenaslov);

          tablenaslov = getTableNaslov();  
          cellnaslov = new Cell(new Phrase(Fun.Convert(  w_order_opis ), cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
          tablenaslov.addCell(cellnaslov); 
          tablenaslov.setOffset(-10);
          document.add(tablenaslov);

          Table zagtable1 = getTableZaglavlje1();
          // This placeholder cell is replaced before it is added.
          Cell cellz = new Cell(new Phrase( " " , cour10b));

          cellz = new Cell(new Phrase(Fun.Convert( "Šifra\n artikla"), cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_LEFT); 
          zagtable1.addCell(cellz); 

          cellz = new Cell(new Phrase(Fun.Convert( "Naziv"), cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase(Fun.Convert( "Količina"), cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
          zagtable1.addCell(cellz);

          cellz = new Cell(new Phrase(Fun.Convert( "Iznos"), cour10b));
          cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
          zagtable1.addCell(cellz);

          zagtable1.setOffset(0);
          document.add(zagtable1);
        }
        catch (Exception e){
                e.printStackTrace();
            }
      }


 
    /**
     * Draws a footer on every page: a small fixed signature on the left and "Strana N / " on the
     * right. The total page count goes into one shared template that is filled only when the
     * document closes.
     */
    private class MyPageEvents extends PdfPageEventHelper 
    {
 
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null; 

        public void onOpenDocument(PdfWriter writer, Document document) 
        { 
            try {
                // Built-in Helvetica, not embedded. If creation fails, the exception is swallowed
                // and the fields stay null.
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                // A 50×50-point template placed on every page; because it is filled later, each
                // page shows the final total.
                template = cb.createTemplate(50, 50);
            }
           catch(DocumentException de) {
           }
             catch(IOException ioe) {
          }
        }

        public void onEndPage(PdfWriter writer, Document document) 
        {
            String text ="";

            cb.beginText();
            
            String potpis = "Acme Soft Systems"; 
            cb.setFontAndSize(bf, 4); 
            // Fixed signature text at 4 points, centred on x 24 and y 14.
            cb.showTextAligned(Element.ALIGN_CENTER , potpis, 24, 14.0f, 0);
 
            int pageN = writer.getPageNumber(); 
 
            text = "Strana   " + pageN + "  /  "; 
            cb.setFontAndSize(bf, 8); 
            // Right-aligned so the text ends at x 534; the template placed at the same point makes
            // the total appear just after the slash.
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18.0f, 0); 

            cb.endText(); 
            // ukupan broj stranica upisuje se u predlozak na zatvaranju dokumenta
            cb.addTemplate(template, 534, 18); 
                       
        } 

        public void onCloseDocument(PdfWriter writer, Document document) 
        {
     
            template.beginText(); 
            template.setFontAndSize(bf, 8);
            // When the document closes, the writer has already moved past the last page, so
            // subtracting 1 gives the total. For a three-page document the writer reports 4 and
            // the template shows "3".
            template.showText(String.valueOf(writer.getPageNumber() - 1)); 
            template.endText(); 

       } 
    }

    /**
     * Reads nazskla for w_poduzece and w_skladiste into w_naztrg. It always returns true, even
     * when the query fails, in which case the error is only printed.
     */
    private  boolean citaj_trgovinu()
    {
       try{
          String sql = 
            "select t1.nazskla  " 
                + " from tskladis t1  "  
                + " where t1.poduzece = " + w_poduzece.trim()
                + " and   t1.sifskla  = " + w_skladiste.trim();
      
          Statement stmt_read = con.createStatement(); 
          ResultSet  rs = stmt_read.executeQuery (sql);

          if (rs.next())
          {
              try{
               // Keeps the first 35 characters. A shorter name throws
               // StringIndexOutOfBoundsException, and the catch then stores the full name.
               w_naztrg  = rs.getString("nazskla").substring(0,35);
               }
              catch (Exception sqle) {
                                      w_naztrg  = rs.getString("nazskla");
                                     }
          }
          else
          { w_naztrg= "Skladiste misteriozno nestalo!";
          }
          rs.close(); 
          stmt_read.close();               /* close the statement  */
          }
       catch (Exception sqle){      
          sqle.printStackTrace();     
          System.out.println(sqle.getMessage());
          }
          return true;
       }
}

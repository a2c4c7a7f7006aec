/*
 * Builds a per-worker payroll recap PDF for one company over a range of payroll run numbers, and
 * can also write a semicolon-separated export file. main reads settings through IniXml, creates a
 * uniquely named PDF in the configured directory, opens a JDBC connection, loads logo placement
 * from tlogo, runs Report0 and, unless an export file was requested, passes the PDF path to
 * Fun.run. Report0 runs one grouped query over workers and their hours, and for each row runs
 * further per-worker queries whose helpers read the shared fields w_sifrad, wbrobradod and
 * wbrobraddo and write w_minuli and w_stimul. Group subtotals kept in the s_ fields are printed by
 * ispis_kraja_oj, and PageHead repeats the title and column header after each page break. Most
 * methods catch and print their own exceptions, so a failing step leaves defaults in place and the
 * run carries on.
 */
package hr.obradex.od.od20p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Od20p17_1
{
  /**
   * Created in main and written by every drawing method, so Report0 and its helpers may only run
   * between document.open() and document.close().
   */
  Document document = null;
  PdfWriter writer;
  
  String databaseDirectory    = "";
  String sNameOfPdf           = "";
  String acrobatpath          = "";
  String pdfDirectory         = "";

  String dbDriver   = "";
  String dbUrl      = "";
  String dbUser     = "";
  String dbPassword = "";
  
  String logoFile = "";
  String logoX    = "";
  String logoY    = "";

  String logoposX = "";
  String logoposY = "";

  String logoposXr = "";
  String logoposYr = "";

  String logoOfset = "";
  
  String fontpath  = "";    
  
  /**
   * Parsed from logoOfset in main and used by getTableNaslov as the vertical offset of the title
   * tables. If logoOfset is still the "N/A" default, parsing throws and main's outer catch skips
   * the whole report.
   */
  public  float F_logoOfset = 0;

  public Connection con;

  /**
   * Used both as the prefix of the temporary PDF file name and as the base name of the fallback
   * path.
   */
  public  String naziv_liste  = "Rek. pla\u0107e po radnicima II";  
  /**
   * These selection values are copied from args by main and again by Report0. Of them, only
   * w_poduzece, w_trgovina and w_sort are read afterwards.
   */
  public  String w_poduzece   = "0";
  public  String w_nivo       = "0";
  public  String w_skladiste  = "0";
  public  String w_trgovina   = "0";
  public  String w_godina     = "0";  
  public  String w_status     = "0";
  public  String w_operater   = "0";
  public  String w_sort       = "0";
  
  /**
   * Counts the rows printed in the current group and is reset to 0 when the group changes.
   */
  public  int brojac_rad = 0; 
  
  /**
   * Month and year of the payroll run, filled by Procitaj_Period and shown in the page title. They
   * stay 0 if no matching tparmobr row exists.
   */
  int w_godobr = 0;
  int w_mjeobr = 0;
  
  /**
   * Inclusive bounds of the brobrad range. They are bound as strings in every query, so the
   * comparison follows the column type in the database.
   */
  private String wbrobradod ="0";
  private String wbrobraddo ="0";

  /**
   * The s_ fields accumulate subtotals for the current group, and the t_ fields receive those
   * subtotals when the group changes. All of them are updated only in Report0.
   */
  private double s_netizn   = 0;
  private double t_netizn   = 0;
  private double s_brutizn  = 0;
  private double t_brutizn  = 0;
  private double s_koef     = 0;
  private double s_neto1    = 0;
  private double t_neto1    = 0;
  private double s_naknada  = 0;
  private double s_obustave = 0;
  private double t_naknada  = 0;
  private double t_obustave = 0;
  private double s_iznosdopn  = 0;
         /**
          * Hours of types 998 and 999 for the current worker, written by stim_minuli and read by
          * Report0 for the same row.
          */
         double w_minuli       = 0;
         double w_stimul       = 0;
          
  /**
   * Code of the worker being processed. Report0 sets it before calling izracun_netobez and
   * stim_minuli, which read it.
   */
  int w_sifrad = 0;
  
  String w_outFile = "";
  /**
   * Set in Report0 when args[10] is not empty. It selects writing the export file and suppresses
   * opening the PDF at the end of main.
   */
  boolean boutfile = false;
  DataOutputStream outstream;
  String CRLF = System.getProperty("line.separator");
  
  /**
   * Instance entry point. Report0 reads args up to index 10 and PageHead reads index 12, so args
   * must hold at least 13 entries, or those calls fail inside their own catch blocks.
   */
  public void main(String[] args)
   {
     w_poduzece  = args[0];
     w_nivo      = args[1];
     w_skladiste = args[2];
     w_trgovina  = args[3];
     w_godina    = args[4];
     w_status    = args[5];
     w_operater  = args[6];

     try {
       // If loading the settings fails, the error is only printed, and every get below falls back
       // to "N/A".
       IniXml.IniXml();
     }
     catch(Exception ep) {
       ep.printStackTrace();
     }
     
     databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");
     pdfDirectory         = IniXml.opcije.get("pdfDirectory",     "N/A"); 
     acrobatpath          = IniXml.opcije.get("acrobatpath",      "N/A");
     
     dbDriver   = IniXml.opcije.get("dbDriver",    "N/A");
     dbUrl      = IniXml.opcije.get("dbUrl",       "N/A");
     dbUser     = IniXml.opcije.get("dbUser",      "N/A");
     dbPassword = IniXml.opcije.get("dbPassword",  "N/A");
     
     // Odredjujem pun path i naziv izlazne datoteke
     sNameOfPdf  = pdfDirectory + naziv_liste + ".pdf";
     // The name is built by plain concatenation, so pdfDirectory must end with a path separator.
     // This path stays in use only if createTempFile fails.
     File pdffile3 = new File(pdfDirectory);
     File pdffile1 = new File(naziv_liste);
    
  
    try {
        // createTempFile inserts a generated part between the prefix and ".pdf", so repeated runs
        // in the same directory do not overwrite each other. It also creates the empty file that
        // PdfWriter then writes into.
        pdffile1  = File.createTempFile(naziv_liste,".pdf",pdffile3);
        sNameOfPdf = pdffile1.getCanonicalPath();
    } 
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());

    }
         
    // Spajam se dp databaze      
    try {
        String databaseDriverName = dbDriver;                                
        // Loads the driver class named in the settings before DriverManager is asked for a
        // connection. If this fails, con stays null and every later query throws inside its own
        // catch block.
        Class.forName(databaseDriverName).newInstance(); 
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch(Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }
     
    logoFile = IniXml.opcije.get("logoFile","N/A");
    logoX    = IniXml.opcije.get("logoX",   "N/A");
    logoY    = IniXml.opcije.get("logoY",   "N/A");
    logoposX = IniXml.opcije.get("logoposX","N/A");
    logoposY = IniXml.opcije.get("logoposY","N/A");

    logoposXr = IniXml.opcije.get("logoposXr","N/A");
    logoposYr = IniXml.opcije.get("logoposYr","N/A");
    logoOfset = IniXml.opcije.get("logoOfset","N/A");
    
    fontpath = IniXml.opcije.get("fontpath","N/A");
    
    try
    {
      // Must run after the connection is opened and after the settings are read, because the tlogo
      // row overrides the logo values taken from the settings. Its BMException ends the run
      // through the outer catch before any PDF content is written.
      citaj_logo();
      
      F_logoOfset = Float.parseFloat(logoOfset);


      // A4 page with 26-point left and right margins and 25-point top and bottom margins.
      document = new Document(PageSize.A4, 26, 26, 25,  25);
      
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
     
      // The page event handler is attached before open() so that it also applies to the first
      // page.
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();	
      writer.setPageEvent(events);
        
      document.addAuthor("Example Software d.o.o.");
      document.addCreator("Od.java ver. 1.00");
      document.addSubject("Rek. pla\u0107e po radnicima");
      document.open();
    
      // Report0 receives the same args again, because it reads more indexes than main copies.
      Report0(args);


      document.close();
            
      try {
           // The connection is closed only after the document is complete, since Report0 and its
           // helpers query through it while writing.
           con.close();
      }
      catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }      
     
    // The PDF is opened through Fun.run only when no export file was requested. boutfile is set
    // inside Report0, so this check must stay after that call.
    if(!boutfile)
    {
         String[] ppp = new String[1];
         ppp[0] = sNameOfPdf;

         Fun.run(ppp);
    }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Reads every query parameter from args, writes the logo, header and one table per worker, and
   * prints a subtotal row for each group. The optional export file is written row by row
   * alongside.
   */
  private void Report0(String[] args)
  {
      try {
        w_poduzece  = args[ 0];
        w_nivo      = args[ 1];
        w_skladiste = args[ 2];
        w_trgovina  = args[ 3];
        w_godina    = args[ 4];  
        w_status    = args[ 5];
        w_operater  = args[ 6];
        w_sort      = args[ 7];  
        wbrobradod    = args[ 8];
        wbrobraddo    = args[ 9];

        String w_order_by        = "";
        // A sort value of "1" orders rows by worker code, and any other value orders them by
        // surname.
        if(w_sort.compareTo("1") == 0)
          w_order_by  = "order by t2.sifrad ";
        else
          w_order_by  = " order by t1.prezime";
        
         w_outFile = args[10];
        // An empty args[10] means no export file is written.
        if(w_outFile.compareTo("") != 0)
               boutfile = true;

        String strsql = "";

        // The font at fontpath is loaded with the Cp1250 encoding and embedded, so that Croatian
        // letters render in the PDF.
        BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
          
        Font cour07        = new Font(wtimes, 7, Font.NORMAL );
        Font cour06        = new Font(wtimes, 6, Font.NORMAL );


        PdfContentByte cb = writer.getDirectContent();
        
        // Default logo box and position, used if parsing fails. Parsing stops at the first
        // failure, so if logoposX is "N/A", a and b keep their parsed values while x stays 400 and
        // y stays 790.
        float a = 100;
        float b = 50;
        float x = 400;
        float y = 790;
        
        try {
            a = Float.parseFloat(logoX);
            b = Float.parseFloat(logoY);
            x = Float.parseFloat(logoposX);
            y = Float.parseFloat(logoposY);
        }
        catch (Exception e) {
            e.printStackTrace();
        }


        Image jpeg = Image.getInstance(logoFile);
        // scaleToFit keeps the aspect ratio. For example, a 200 by 50 image in a 100 by 50 box
        // becomes 100 by 25. addImage then places it with its lower left corner at (x, y), on the
        // current page only.
        jpeg.scaleToFit(a,b);            
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

        // The query yields one row per worker code, name and brbod, with hours, net and gross
        // summed over the run range. The condition on t2.brobrad in the where clause keeps only
        // workers who have tradsat rows in that range.
        strsql  =   "select t2.sifrad "       
           + "        ,t1.prezime    "      
           + "        ,t1.ime "
           + "        ,t3.brbod"
           + "        ,sum(t2.brsat) as brsat "
           + "        ,sum(t2.netizn) as netizn "
           + "        ,sum(t2.brutizn) as brutizn "
           + "    from tradniko t1 "
           + " left join tradsat t2 on "
           + "                                                               t1.poduzece  = t2.poduzece and "
           + "                                      t1.sifrad   = t2.sifrad " 
           + "                      left join tradmje     t3 on "
           + "                                               t1.poduzece  = t3.poduzece and "
           + "                                      t1.sifram    = t3.sifram "
           + " where t1.poduzece  = ? "
           + "     and t2.brobrad  between ? "
           + "     and ? "
           + " group by t2.sifrad,t1.prezime,t1.ime,t3.brbod "
           + w_order_by;


        
          PreparedStatement stmt1 = con.prepareStatement(strsql);
          stmt1.setString(1, w_poduzece);
          stmt1.setString(2, wbrobradod);
          stmt1.setString(3, wbrobraddo);

          ResultSet rs  = stmt1.executeQuery();
          ResultSet rs1 = null;
          ResultSet rs2 = null;


          String w_prezime="";                        
          String w_ime    ="";   
          double w_brsat   = 0;
          double w_netizn  = 0;
          double w_brutizn = 0; 
          int    w_vlasnik = 0;                         
          double w_porez      = 0;                         
          double w_sporeizno      = 0;
          double w_prirez     = 0; 
          double w_obustave   = 0;
          double w_neto1      = 0;
          double w_naknada    = 0;
          double w_brbod      = 0;
          double w_iznosdopn  = 0;        

          
          // Amounts are shown with two decimals and grouping, using the default locale's
          // separators. For example, 1234567.5 prints as 1,234,567.50 in an English locale.
          DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
          
	        Table datatable = null;

          // The group key starts at 0, and prvi_prolaz marks that no group heading has been
          // printed yet.
          int old_vlasnik  = 0;
          boolean prvi_prolaz = true;
          Cell cell = null;
          
          String rec = "";
          if(boutfile)
          {
            outstream = new DataOutputStream(new FileOutputStream(w_outFile));
            // The export header has five columns, matching the five values appended to each data
            // row. Each value is written as ="..." so spreadsheets keep it as text, and the line
            // is encoded as Windows-1250.
            rec = "\"Šifra\";\"Prezime i ime\";\"Bruto\";\"Naknada\";\"Doprinosi na\"" + CRLF;
            outstream.write(rec.getBytes("Windows-1250")); 
          }
          // The run period must be read before PageHead, because the title prints w_mjeobr and
          // w_godobr.
          Procitaj_Period();
          
          PageHead(args);
          
          while (rs.next())
          {
            w_sifrad   = Fun.myGetInt(rs, "sifrad");
            w_prezime  = Fun.myGetString(rs, "prezime");
            w_ime      = Fun.myGetString(rs, "ime");
            w_brsat    = Fun.myGetDouble(rs, "brsat");
            w_netizn   = Fun.myGetDouble(rs, "netizn");
            w_brutizn  = Fun.myGetDouble(rs, "brutizn");
            w_vlasnik  = Fun.myGetInt(rs, "vlasnik");
            w_brbod    = Fun.myGetDouble(rs, "brbod");
            
            // For the first key seen, only the group heading is printed. On later changes, the
            // previous group's subtotal row is printed first, then a new page with the page
            // heading is started, and the subtotals are moved into the t_ fields and zeroed. The
            // subtotal must be printed before the zeroing.
            if(w_vlasnik != old_vlasnik)
            {
              if(prvi_prolaz)
              {
                prvi_prolaz = false;
                
                ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
                old_vlasnik = w_vlasnik;
              }
              else
              {
                 ispis_kraja_oj(args);
                 
                document.newPage();
              
                PageHead(args);
                
                brojac_rad = 0; 
                
                t_brutizn  += s_brutizn;
                t_netizn   += s_netizn;
                t_neto1    += s_neto1;
                t_naknada  += s_naknada;
                t_obustave += s_obustave;
                
                s_brutizn  = 0;
                s_netizn   = 0;
                s_neto1    = 0;
                s_naknada  = 0;
                s_obustave = 0;
                s_iznosdopn = 0;
                s_koef     = 0;
              }
            }          

                         
            // Sums iznosdop rows with izna = 2 for this worker and run range. An aggregate without
            // group by returns exactly one row, so w_iznosdopn is overwritten for every worker.
            strsql  =  "select  sum (iznosdop) as siznosdop "
             + " from tobrplac "
             + " where poduzece = ? "
             + " and izna = 2 "
             + " and brobrad between ? and ? "
             + " and sifrad = ? ";

            PreparedStatement stmt2 = con.prepareStatement(strsql);
            stmt2.setString(1, w_poduzece);
            stmt2.setString(2, wbrobradod);
            stmt2.setString(3, wbrobraddo);
            stmt2.setInt(4, w_sifrad);
            rs2  = stmt2.executeQuery();
            while (rs2.next())
            {
               w_iznosdopn  = Fun.myGetDouble(rs2, "siznosdop");
            }
            rs2.close();
            stmt2.close();
                    
            // citanje neta
            strsql  =  "select  sum(poreizno) as poreizno " 
                       + ",  sum(pririzno) as pririzno "
                       + ",   sum(naknada) as naknada "
                       + ",  sum(sporeizno) as sporeizno "
                       + ",  sum(obustave) as obustave "
                       + " from tneto " 
                       + " where poduzece = ? "
                       + " and brobrad between ? and ? "
                       + " and sifrad = ? ";


            PreparedStatement stmt3 = con.prepareStatement(strsql);
            stmt3.setString(1, w_poduzece);
            stmt3.setString(2, wbrobradod);
            stmt3.setString(3, wbrobraddo);
            stmt3.setInt(4, w_sifrad);
            rs1  = stmt3.executeQuery();
    
                // Both helpers read w_sifrad, so they must be called after it is set from the
                // current row. stim_minuli refreshes w_minuli and w_stimul for the cells below.
                double w_neto_bez  = izracun_netobez();
                stim_minuli();
            
      
        
            // This is also a single-row aggregate, so the five deduction values are replaced for
            // every worker.
            while (rs1.next())
            {
               w_porez      = Fun.myGetDouble(rs1, "poreizno");
               w_prirez     = Fun.myGetDouble(rs1, "pririzno");
               w_sporeizno  = Fun.myGetDouble(rs1, "sporeizno");
               w_naknada    = Fun.myGetDouble(rs1, "naknada");
               w_obustave   = Fun.myGetDouble(rs1, "obustave");
            }
            rs1.close();
            stmt3.close();
          
            // Gross is reduced by the gross paid for hours whose type has vrstsat 2. For example,
            // 5000 with 800 of such hours becomes 4200, which is both printed and added to the
            // subtotal.
            w_brutizn = w_brutizn - w_neto_bez;
            
            // Net minus income tax, surtax and sporeizno. For example, 3000 - 300 - 45 - 0 = 2655.
            w_neto1  =  w_netizn -  w_porez  - w_prirez  - w_sporeizno;


            brojac_rad++;
            
            // Subtotals are accumulated from the adjusted values, so the subtotal row matches the
            // sum of the printed rows.
            s_brutizn  += w_brutizn;
            s_netizn   += w_netizn;
            s_neto1    += w_neto1;
            s_naknada  += w_naknada;
            s_obustave += w_obustave;
            s_iznosdopn += w_iznosdopn;
            s_koef     += w_brbod;
            
             
            String red = "";
            // Each worker row gets its own 14-column table, so fitsPage can decide for every row
            // whether a page break and a new header are needed.
            datatable = getTable();
            datatable.setOffset(0);
            cell = new Cell(new Phrase("" + w_sifrad, cour06 ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);
            red = red + "=\""+w_sifrad+"\"";
            red = red + ";";

            cell = new Cell(new Phrase (w_prezime.trim() + " " +  w_ime.trim(),  cour06 ));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);
            red = red + "=\""+w_prezime+" "+w_ime+"\"";
            red = red + ";";

            
            cell = new Cell(new Phrase (fiznos.format(w_brbod), cour06 ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);

            // Hours column shows total hours minus the type 998 and 999 hours, which get their own
            // columns. For example, 180 total with 8 and 12 shows 160.0, printed unformatted.
            cell = new Cell(new Phrase ("" + (w_brsat - w_minuli - w_stimul),  cour06 ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (fiznos.format(w_minuli), cour06 ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (fiznos.format(w_stimul), cour06 ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (fiznos.format(w_brutizn),cour07 ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);
            red = red + "=\""+w_brutizn+"\"";
            red = red + ";";

            cell = new Cell(new Phrase (fiznos.format(w_netizn), cour07 ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (fiznos.format(w_neto1), cour07 ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (fiznos.format(w_naknada), cour07 ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);
            red = red + "=\""+w_naknada+"\"";
            red = red + ";";

            // Ukupno is neto1 plus naknada. The next two cells show obustave and the amount left
            // to pay, which is Ukupno minus obustave.
            cell = new Cell(new Phrase (fiznos.format(w_neto1+w_naknada), cour07 ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (fiznos.format(w_obustave), cour07 ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);

            cell = new Cell(new Phrase (fiznos.format(w_neto1+w_naknada-w_obustave), cour07 ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);


            // Bruto1 adds naknada and employer contributions to the adjusted gross. For example,
            // 4200 + 100 + 700 = 5000.
            cell = new Cell(new Phrase (fiznos.format(w_brutizn + w_naknada + w_iznosdopn), cour07 ));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.BOTTOM);
            datatable.addCell(cell);
            red = red + "=\""+w_iznosdopn+"\"";
             red = red + ";";
            
            red = red + CRLF;
            // The export line is written before the PDF row is added, so both outputs list workers
            // in the same order.
            if(boutfile)
            outstream.write(red.getBytes("Windows-1250")); 
            
              // If the row does not fit, a new page is started and the page heading is repeated,
              // so that every page begins with the column header.
              if (writer.fitsPage(datatable, 15))
                {}
              else
              {
                document.newPage();
                
                PageHead(args);
              }
            
             document.add(datatable);
            

           }
            // Prints the subtotal of the last group after the loop. This also happens when the
            // query returned no rows, in which case every value is zero.
            ispis_kraja_oj(args);
            rs.close();
            stmt1.close();
             
            // The export stream is closed only on this path. If an exception reaches the catch
            // below, it is left open.
            if(boutfile)
               outstream.close();
            
        } 
        catch(Exception e)
        {
            e.printStackTrace();
        }
  }

  
  private Table getTable() throws BadElementException, DocumentException {
  		// Fourteen relative widths summing to 100, one for each worker column. The table spans 105
  		// percent of the usable page width.
  		float [] headerwidths = new float[] { 4.0f, 15.0f, 5.0f, 4.0f, 4.0f, 4.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f};
	        Table datatable = new Table(14);
  		datatable.setPadding(0);
  		datatable.setSpacing(2.5f);
  		datatable.setWidths(headerwidths);
  		datatable.setWidth(105f);      
  		datatable.setAutoFillEmptyCells(true);
  		datatable.setBorderWidth(0);
  		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
                datatable.setDefaultRowspan(1);
  		return (datatable);
   }

  private Table getTable1() throws BadElementException, DocumentException {
  		// Same total of 100 as getTable, with a narrower name column and a wider third column for
  		// the subtotal row's spans. The subtotal cells span 2, 1, 4 and then seven single columns,
  		// which adds up to 14.
  		float [] headerwidths = new float[] { 4.0f, 12.0f, 8.0f, 4.0f, 4.0f, 4.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f};
	        Table datatable = new Table(14);
  		datatable.setPadding(0);
  		datatable.setSpacing(2.5f);
  		datatable.setWidths(headerwidths);
  		datatable.setWidth(105f);      
  		datatable.setAutoFillEmptyCells(true);
  		datatable.setBorderWidth(0);
  		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
                datatable.setDefaultRowspan(1);
  		return (datatable);
   }



  /**
   * Single full-width column, used for the title lines. Its offset F_logoOfset sets the gap above
   * the title, leaving room for the logo.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
  		float [] headerwidths = new float[] { 100.0f};
	        Table datatable = new Table(1);
  		datatable.setPadding(1.0f);
  		datatable.setSpacing(0.0f);
                datatable.setOffset(F_logoOfset);
  		datatable.setWidths(headerwidths);
  		datatable.setWidth(100.0f);      
  		datatable.setAutoFillEmptyCells(true);
  		datatable.setBorderWidth(0);
  		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
                datatable.setDefaultRowspan(1);
  		return (datatable);
   }
  
  
  /**
   * Writes the title table, a spacer table and the 14-label column header at the current position.
   * It is called at the start and after every page break.
   */
  private void PageHead(String[] args) {
  
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
            Font    cour08b = new Font(wtimes, 8, Font.BOLD);
            Font    cour10  = new Font(wtimes, 10, Font.NORMAL);

            Font    cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

            // This local shadows the field w_sort and is read from args[12] rather than args[7]. A
            // shorter args array throws here, and the whole heading is skipped by the catch below.
            String   w_sort      = args[12];  
            
            
        Table tablenaslov = getTableNaslov();

        Cell cellnaslov = new Cell(new Phrase("Rekapitulacija pla\u0107e po radnicima", cour_naslov_b ));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);

        // The period prints as month, "/ " and year, taken from Procitaj_Period. It shows "0/ 0"
        // if no tparmobr row was found.
        cellnaslov = new Cell(new Phrase("Pla\u0107a za " + w_mjeobr + "/ " + w_godobr, cour_naslov_b ));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        
        document.add(tablenaslov);
        
        if(w_sort.compareTo("1") == 0)
            cellnaslov = new Cell(new Phrase("Po šifri radnika ", cour10 ));
        else
            cellnaslov = new Cell(new Phrase("Po prezimenu radnika ", cour10 ));
          
       cellnaslov = new Cell(new Phrase("", cour10 ));          
      
      
         tablenaslov = getTableNaslov();
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        
        // The negative offset pulls the spacer table 8 points up toward the title.
        tablenaslov.setOffset(-8);
        
         document.add(tablenaslov);
        
         Table  zagtable1 = getTable();
         
         zagtable1.setOffset(5);
         
         Cell cellz = null;
                 
         // These labels must stay in the same order and number as the 14 cells Report0 adds per
         // worker, or the columns would no longer line up.
         cellz = new Cell(new Phrase("Šifra", cour08b )); 
         cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
         cellz.setBorder(Rectangle.BOTTOM);   
         zagtable1.addCell(cellz);
         cellz = new Cell(new Phrase("Prezime i ime ", cour08b ));     
         cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
         cellz.setBorder(Rectangle.BOTTOM);   
         zagtable1.addCell(cellz);
         
         cellz = new Cell(new Phrase("Koef.", cour08b ));     
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);   
         zagtable1.addCell(cellz);
         
         
         cellz = new Cell(new Phrase("Broj sati", cour08b ));  
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);   
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase("Minuli r.", cour08b ));  
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);   
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase("Stimul.", cour08b ));  
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);   
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase("Bruto iznos", cour08b ));  
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);   
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase("Neto iznos", cour08b ));  
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);   
         zagtable1.addCell(cellz);
         
         cellz = new Cell(new Phrase("Neto pl - porezi", cour08b ));  
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);   
         zagtable1.addCell(cellz);

 
         cellz = new Cell(new Phrase("Naknada", cour08b ));  
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);   
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase("Ukupno", cour08b ));  
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);   
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase("Obustave", cour08b ));  
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);   
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase("Ostaje za isp.", cour08b ));  
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);   
         zagtable1.addCell(cellz);

         cellz = new Cell(new Phrase("Bruto1  ", cour08b ));  
         cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);   
         zagtable1.addCell(cellz);

         document.add(zagtable1);
        }
        catch(Exception e)
        {
           e.printStackTrace();
        }
  }
  
  
  /**
   * Prints one heading row naming the org unit and its tparmobr-independent name from
   * citaj_vlasnika. The single cell spans 6 of the 14 columns, and automatic filling pads the rest
   * of the row.
   */
  private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] args)
  {
    try {
            BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

            Font    cour10  = new Font(wtimes, 10, Font.NORMAL);
//okvir         
      Table  zagtable1 = getTable();
         
         zagtable1.setOffset(5);
         
         Cell cellz = null;
                 
         cellz = new Cell(new Phrase("Za organizacionu jedinicu : " + w_vlasnik + " " + citaj_vlasnika(w_vlasnik),  cour10  )); 
         cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
         cellz.setColspan(6);
         zagtable1.addCell(cellz);
         
         // As with worker rows, a heading that does not fit starts a new page with the page
         // heading above it.
         if (writer.fitsPage(zagtable1, 15))
            {}
          else
          {  
            document.newPage();
            
            PageHead(args);
          }   

         document.add(zagtable1);
            
    }
    catch(Exception e)
    {
        e.printStackTrace();
    }
  }
  
  
    /**
     * Prints the current group's s_ subtotals in one row built on getTable1. The totals are
     * derived the same way as the per-worker cells: Ukupno, the amount left to pay and Bruto1.
     */
    private void ispis_kraja_oj(String[] args)
   {
      try {
          BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
          
          DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
          
          Font  cour08      = new Font(wtimes, 8, Font.NORMAL );  
          
   //okvir
             Table  zagtable2 = getTable1();    
             
             zagtable2.setOffset(0);
             
             Cell celz2 = null;
      
         // The label spans the code and name columns. The gross subtotal spans four columns,
         // ending under the Bruto iznos header.
         celz2 = new Cell(new Phrase("Ukupno : ",  cour08 ));  
         celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
         celz2.setColspan(2);
         zagtable2.addCell(celz2);         
         
         celz2 = new Cell(new Phrase( fiznos.format(s_koef) , cour08 ));
         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
         celz2.setColspan(1);
         zagtable2.addCell(celz2);         
         
         celz2 = new Cell(new Phrase( fiznos.format(s_brutizn) , cour08 ));
         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
         celz2.setColspan(4);
         zagtable2.addCell(celz2);         

         celz2 = new Cell(new Phrase( fiznos.format(s_netizn) , cour08 ));
         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable2.addCell(celz2);         

         celz2 = new Cell(new Phrase( fiznos.format(s_neto1) , cour08 ));
         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable2.addCell(celz2);         

         celz2 = new Cell(new Phrase( fiznos.format(s_naknada) , cour08 ));
         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable2.addCell(celz2);         

         celz2 = new Cell(new Phrase( fiznos.format(s_neto1 + s_naknada) , cour08 ));
         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable2.addCell(celz2);         

         celz2 = new Cell(new Phrase( fiznos.format(s_obustave) , cour08 ));
         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable2.addCell(celz2);         

         celz2 = new Cell(new Phrase( fiznos.format(s_neto1 + s_naknada - s_obustave), cour08));
         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable2.addCell(celz2);

         celz2 = new Cell(new Phrase( fiznos.format(s_brutizn + s_naknada + s_iznosdopn), cour08));
         celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
         zagtable2.addCell(celz2);
         

        if (writer.fitsPage(zagtable2, 15))
         {
         }
         else
         {
          document.newPage();

          PageHead(args);
         }
   
         document.add(zagtable2);
    
         }
         catch(Exception e)
         {
           e.printStackTrace();
         }   
     
   }    

  /**
   * Reads month and year only for the first run number wbrobradod, not for the whole range. If no
   * row matches, the fields keep their previous values.
   */
  private void Procitaj_Period()
   {
       
    try {
            String sql  =  "";
            sql = " select  mjeobr "
                + ",          godobr "
                + " from  tparmobr "
                + " where poduzece = ? "
                + "  and brobrad = ? ";
                
    PreparedStatement stmt_read   = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece);
    stmt_read.setString(2, wbrobradod);

    ResultSet rs = stmt_read.executeQuery();
    if(rs.next())
    {
        w_mjeobr  = Fun.myGetInt(rs, "mjeobr");
        w_godobr  = Fun.myGetInt(rs, "godobr");
   }
    rs.close();
    stmt_read.close();
}
catch(Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
}    
    
  }  
  
  /**
   * Returns the summed gross of this worker's tradsat rows in the run range whose hour type has
   * vrstsat 2. When the query fails, the result stays 0.
   */
  private double izracun_netobez()
{
    double rezultat = 0;
       
    try {
            String sql  =  "";
            sql =      "select  sum(t1.brutizn) as iznos   "
            + " from tradsat t1 "
            + " left join tvrsat  t2 on "
            + "              t1.poduzece  = t2.poduzece and "
            + "              t1.sifvrsat  = t2.sifvrsat "
            + " where t1.poduzece = ? "
            + " and t1.brobrad between ? and ? "
            + " and t1.sifrad = ? "
            + " and t2.vrstsat= 2";

    PreparedStatement stmt   = con.prepareStatement(sql);
    stmt.setString(1, w_poduzece);
    stmt.setString(2, wbrobradod);
    stmt.setString(3, wbrobraddo);
    stmt.setInt(4, w_sifrad);

    ResultSet rs = stmt.executeQuery();
    if(rs.next())
    {
        rezultat  = Fun.myGetDouble(rs, "iznos");
    }
    rs.close();
    stmt.close();
}
catch(Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
}    
    return rezultat;
} 
  
  /**
   * Sums the type 998 and type 999 hours separately in one query for the current worker.
   */
  private void stim_minuli()
{
    // Both fields are reset first, so a failed query cannot leave the previous worker's values in
    // place.
    w_minuli = 0;
    w_stimul = 0;
            
    try {
            String sql  =  "";
            sql =     "select   "                
            + "        sum(case when sifvrsat = 998 then brsat else 0.00 end) as minuli, "
            + "        sum(case when sifvrsat = 999 then brsat else 0.00 end) as stimul "
            + " from tradsat  "
            + " where poduzece  = ? "
            + "      and brobrad  between ? "
            + "      and ? "
            + "      and sifvrsat between  998 and 999"
            + "      and sifrad = ? ";
            

    PreparedStatement stmt   = con.prepareStatement(sql);
    stmt.setString(1, w_poduzece);
    stmt.setString(2, wbrobradod);
    stmt.setString(3, wbrobraddo);
    stmt.setInt(4, w_sifrad);

    ResultSet rs = stmt.executeQuery();
    if(rs.next())
    {
        w_minuli      = Fun.myGetDouble(rs, "minuli");
        w_stimul      = Fun.myGetDouble(rs, "stimul");
    }
    rs.close();
    stmt.close();
}
catch(Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
}    
} 
 
   /**
    * Looks up the name of org unit w_vlasnik at level 40 of the company. It returns an empty
    * string if there is no row or the query fails.
    */
   private String citaj_vlasnika(int w_vlasnik)
{       
    String w_nazorgj = "";
    try {
            String sql  =  "";
            sql = "select nazorgj "
            + " from torgjed "
            + " where poduzece = ? "
            + " and   nivoorg = 40 "
            + " and   siforgj = ? ";
                
    PreparedStatement stmt_read   = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setInt(2, w_vlasnik);

    ResultSet rs = stmt_read.executeQuery();
    if(rs.next())
    {
        w_nazorgj  = Fun.myGetString(rs, 1);
        
    }
    rs.close();
    stmt_read.close();
}
catch(Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
}
return w_nazorgj;
}
  
  
  
   /**
    * Replaces the logo settings with the tlogo row for the company and w_trgovina. The file name
    * gets the "resources/" prefix.
    */
   private boolean citaj_logo() throws BMException
  { 
   // citanje logoa
    try {

            String sql  =  "";
            sql = "select *   "
            + " from tlogo "
            + " where poduzece = ? "
            + " and   oj       = ? ";
     
    PreparedStatement stmt_read   = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setString(2, w_trgovina.trim());

    ResultSet rs = stmt_read.executeQuery();
    if(rs.next())
    {
       logoFile = "resources/" + rs.getString("fileshort").trim();
       logoX    =               rs.getString("logoxs").trim();
       logoY    =               rs.getString("logoys").trim();
       logoposX =               rs.getString("logoposxs").trim();
       logoposY =               rs.getString("logoposys").trim();
       logoOfset =               rs.getString("logoofsets").trim();
       
       // A row whose size and position values are all "0" stops the report. This BMException is
       // rethrown by the first catch, while any other error is only printed and the settings
       // values are kept.
       if(logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0 && logoposX.compareTo("0") == 0 && logoposY.compareTo("0") == 0)
               throw new BMException("Treba unijeti poziciju za mali logo");
    }
    rs.close();
    stmt_read.close();
}
catch(BMException e) {
   throw new BMException("Treba unijeti poziciju za mali logo");
                        
}
catch(Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
}    
    
    // Returns true whenever no BMException is thrown, including when the query fails or finds no
    // row.
    return true;
  }
}

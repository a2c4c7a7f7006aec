/*
 * Builds a landscape PDF recapitulation of issue notes for a range of warehouses, dates and
 * transaction types, grouped by warehouse with a total row per warehouse and a grand total at the
 * end. main reads options through IniXml, opens a JDBC connection, creates a temporary PDF file
 * and then calls Report0, which runs one grouped query and adds each result row to the document as
 * its own one-row table. PageHead prints the title block from the argument array and PageHead1
 * prints the warehouse line and column header; both are called again whenever a row does not fit
 * on the current page. The static document and writer are shared by every method and by the
 * page-event class, which stamps a footer on each page and writes the total page count when the
 * document closes.
 */
package hr.obradex.mpvp.vp01p06;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JFormattedTextField;

/**
 * Instance fields are filled by main and then read by Report0, PageHead1 and citaj_skladiste, so
 * main must run on an instance before any of the other methods.
 */
public class Vp01p06_6 {
  
  /**
   * Static, so the inner page-event class and every report method write to the same document; main
   * assigns both before Report0 runs.
   */
  static Document document = null;
  static PdfWriter writer;

  // init.ini FILE /////////////////////////////////////////////////////
  public String databaseDirectory = "";
  /**
   * Path of the PDF being written. main first sets it to pdfDirectory plus naziv_liste plus .pdf,
   * and replaces it with the canonical path of a uniquely named temp file when that file can be
   * created.
   */
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String logoFile = "";
  public String logoX = "";
  public String logoY = "";
  public String logoposX = "";                  
  public String logoposY = "";
  public String logoposXr = ""; // za rotate logo ispis
  public String logoposYr = "";
  public String logoOfset = "";
  public String fontpath = "";
  public String potpisfontpath = "";

  /**
   * Parsed from logoOfset in main.
   */
  public float  F_logoOfset = 00f;
  public Connection con;

  /**
   * Used as the prefix of the temp PDF file name.
   */
  public String naziv_liste = "Dnevnik_izdatnica_";
  public String w_poduzece = "0";
  public String w_nivo     = "0";
  public String w_skladiste= "0";
  public String w_trgovina = "0";
  public String w_godina   = "0";
  public String w_status   = "0";
  public String w_operater = "0";
  public int   w_artod    = 0;
  public int   w_artdo    = 0;
  public int   w_porezod  = 0;
  public int   w_porezdo  = 0;
  public int   w_rogrod   = 0;
  public int   w_rogrdo   = 0;
  public String w_orderby  = "";
  public int w_sifart  = 0;
  public String w_nazart   ="";
  public String w_jmjere   ="";
  public int w_sifrogr  = 0;
  public String w_ambalaza ="";
  public int w_sifpor   = 0;
  public String w_nazskla  ="";
  public String w_naztrg   ="";
  public String w_nazprom  = "";
  public int wbrojac  = 0;
  public int ppppp  = 0;
  public int i  = 0;
  public double pom_calc = 0.00;
  /**
   * Set in main from Fun.GetChk; when it is 1 the partner column shows the issue comment, cut to 8
   * characters, instead of the partner name.
   */
  public int dali_komentar = 0;

  /**
   * Instance method, not static. Indexes 0 to 6 are copied here without checks, so fewer than
   * seven arguments throw before any work is done; Report0 and PageHead then read indexes 7 to 16
   * from the same array.
   */
  public void main ( String[] args) {

    w_poduzece   = args[0];
    w_nivo       = args[1];
    w_skladiste  = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6];

    ///////////////////////// read init xml ////////////////////////////////////////
    try
    {
        // Loads the options; a failure is only printed, and every lookup below then falls back to
        // its default value.
        IniXml.IniXml();
    }
    catch (Exception ep)
    {
        ep.printStackTrace();
    }
    databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");                
    pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");    
    acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");    
    dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl               = IniXml.opcije.get("dbUrl", "N/A");               
    dbUser              = IniXml.opcije.get("dbUser", "N/A");               
    dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
    fontpath            = IniXml.opcije.get("fontpath", "N/A");              
    potpisfontpath      = IniXml.opcije.get("potpisfontpath", "N/A");

    try
    {
       String databaseDriverName = dbDriver;
       // The driver class name comes from the options. If loading or connecting fails, the
       // exception is printed and con stays null.
       Class.forName( databaseDriverName ).newInstance();  

       con= DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch(Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println( sqle.getMessage());
    };

    // Only the value 1 changes the output, switching the partner column from the name to the
    // comment.
    dali_komentar = Fun.GetChk (con,w_poduzece ,"Vp01p06_10",1);

    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
    File pdffile3= new File (pdfDirectory);
    File pdffile1= new File (naziv_liste);
    try 
    { 
      // createTempFile adds a unique part between the prefix and .pdf inside pdfDirectory, so
      // separate runs do not overwrite each other's files.
      pdffile1 = File.createTempFile (naziv_liste,".pdf",pdffile3 );
      sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch(Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println( sqle.getMessage());
    }
    
    
    logoFile    = IniXml.opcije.get("logoFile", "N/A");               
    logoX       = IniXml.opcije.get("logoX", "N/A");    
    logoY       = IniXml.opcije.get("logoY", "N/A");    
    logoposX    = IniXml.opcije.get("logoposX", "N/A");    
    logoposY    = IniXml.opcije.get("logoposY", "N/A");  
    logoposXr    = IniXml.opcije.get("logoposXr", "N/A");    
    logoposYr    = IniXml.opcije.get("logoposYr", "N/A");  
    logoOfset   = IniXml.opcije.get("logoOfset", "N/A");    
    // Precondition: logoOfset must be present and numeric. Its default N/A makes parseFloat throw
    // NumberFormatException, which main does not catch.
    F_logoOfset= Float.parseFloat (logoOfset);
    
    ////////////////////////////////////////////////////////////////////////////////
    
    try {
      // A4 rotated is landscape, 842 by 595 points, with 26-point side margins and 25-point top
      // and bottom margins. The x position 794 used in MyPageEvents assumes this width.
      document = new Document(PageSize.A4.rotate(),26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      MyPageEvents events = new MyPageEvents();
      // The event must be registered before open so that onOpenDocument runs and sets up the font
      // and template that onEndPage uses.
      writer.setPageEvent(events);
      document.addAuthor("Acme Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject("Dnevnik faktura");
      document.open();
      // The order matters: close runs onCloseDocument, which writes the final page count into
      // every footer, and only then is the connection closed.
      Report0(args);
      document.close();
      try {
          con.close();
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        };          
      String ppp[] = new String[1];
      ppp[0]= sNameOfPdf;
      // The finished file's path is handed to Fun.run as a one-element array.
      Fun.run(ppp);
      
    } catch (Exception e) {
        e.printStackTrace(); 
    }
    
  }

  /**
   * Runs the query and writes the body: detail rows per issue note, a total row each time the
   * warehouse changes, and the last warehouse total plus the grand total after the loop. Any
   * exception, including a non-numeric argument, is printed and ends the body early.
   */
  private void Report0(String[] args) {
    try {      

      w_poduzece   = args[0];
      w_nivo       = args[1];
      w_skladiste  = args[2];
      w_trgovina   = args[3];
      w_godina     = args[4];
      w_status     = args[5];
      w_operater   = args[6];
      String wdatumod = args[7];    
      String wdatumdo = args[8];     
      String wsifsklaod = args[9];    
      String wsifsklado = args[10];    
      String wsifpromod = args[13];    
      String wsifpromdo = args[14];    

      String w_where = "";
      // args[12] is the partner number; only a value above 0 adds a filter. With args[15] equal to
      // 1 the same number filters vlapart instead of sifpart. Both variants have one placeholder,
      // so parameter 9 binds either one.
      int w_partner = Integer.parseInt(args[12]);
      if (w_partner > 0 )   
      {
          w_where = " and t2.sifpart = ? ";
      }
      int w_vlasnik = Integer.parseInt(args[15].trim());
      if (w_vlasnik == 1 && w_partner > 0)
      {
          w_where = " and t2.vlapart = ? ";
      }
      // When args[16] is 1, only headers with brojfak 0 are selected, and rows whose value is
      // exactly 0 are skipped in the loop.
      int w_ostaje  = Integer.parseInt(args[16].trim());  

      //----- pretvaranje datuma ---------------------
      String ddd = wdatumod;
      // The date arguments must have the dd.MM.yyyy shape: characters 0-1 are the day, 3-4 the
      // month and 6 onward the year. A month field of 03 becomes GregorianCalendar month index 2.
      String dday = ddd.substring(0, 2);
      String dmonth = ddd.substring(3, 5);
      String dyear = ddd.substring(6);
      GregorianCalendar gc = new GregorianCalendar(Integer.parseInt( dyear ), Integer.parseInt( dmonth )-1,Integer.parseInt( dday ));
      Date w_datumod = new Date();
      w_datumod.setTime(gc.getTimeInMillis());

      ddd = wdatumdo;
      dday = ddd.substring(0, 2);
      dmonth = ddd.substring(3, 5);
      dyear = ddd.substring(6);
      gc = new GregorianCalendar(Integer.parseInt( dyear ), Integer.parseInt( dmonth )-1,Integer.parseInt( dday ));
      Date w_datumdo = new Date();
      w_datumdo.setTime(gc.getTimeInMillis());

      String filter_ostaje = "";
      if (w_ostaje == 1) {
          // This fragment sits inside the WHERE chain before the last join condition, so it must
          // end with "and".
          filter_ostaje =" t2.brojfak = 0  and  ";
      }
        
      // The font file from fontpath is embedded with the CP1250 encoding, so Central European
      // letters such as š in the labels print correctly.
      BaseFont wtimes=BaseFont.createFont(fontpath, BaseFont.CP1250,true);
      Font cour10 = new Font(wtimes,10, 0);

     //------------- SQL for report 

      String strsql = 
        "select t1.sifskla  ,"+
        "        t2.datizd as datizl,"+
        "        t2.rokdvo   ,"+
        "        t2.komentar   ,"+
        "        t2.brojizd as brojizd  ,"+
        "        t1.sifpart  ,"+
        "        t3.nazpart1 ,"+
        "        sum(t1.vrabat) as vrabat ,"+
        "        sum(round(t1.kolizl * t1.vpcije,2) ) as vrijednost,"+
        "        sum(case t1.stopapos when 0 then round(t1.kolizl * t1.vpcije,2) - t1.vrabat"+
        "                else 0 end) as osnovica0  ,"+
        "        sum(case t1.stopapos when 0 then 0 "+
        "                else round(t1.kolizl * t1.vpcije,2) - t1.vrabat end) as osnovica22 ,"+
        "        sum(t1.vporez1) as porez ,"+
        "        sum(round( t1.pet * t1.kolizl,2) )  as vpet "+
        "  from tizdsta_vp t1, tizdgla_vp t2, tpartner t3"+
        " where t1.poduzece  = ? and "+ //----- param.
        "       t1.sifskla   between ? and ? and "+ //----- param.
        "       t2.datizd    between ? and ?  and "+ //----- param.
        "       t1.poduzece  = t2.poduzece and "+
        "       t1.sifskla   = t2.sifskla  and "+
        "       t1.godizd    = t2.godizd   and "+
        "       t1.godizd    = ?   and "+ //----- param.
        "       t1.brojizd   = t2.brojizd  and "+

        "       t1.poduzece  = t3.poduzece and "+
        "       t2.sifprom   between ? and ? and "+
        filter_ostaje+

        "       t1.sifpart   = t3.sifpart      "+
             w_where+
        " group by t1.sifskla  , "+
        "          t2.datizd   , "+
        "          t2.rokdvo   , "+
        "          t2.brojizd  , "+
        "          t1.sifpart  , "+
        "          t3.nazpart1 ,"+
        "          t2.komentar "+

        " order by  t1.sifskla  ,t2.brojizd         " ;

        // Lines are grouped per warehouse, date, due-day count, issue number, partner and comment,
        // so each result row is one issue note. Value is kolizl times vpcije rounded to 2 decimals
        // per line. The two base columns split value minus rebate by whether stopapos is 0. Rows
        // are ordered by warehouse and then issue number, and the warehouse-break logic below
        // depends on that order.
        PreparedStatement stmt=  con.prepareStatement(strsql);

        // Bind order follows the placeholders: company, warehouse from/to, date from/to, year,
        // transaction type from/to. Each argument is trimmed before parseInt.
        stmt.setInt (1, Integer.parseInt(w_poduzece.trim()) );
        stmt.setInt (2, Integer.parseInt(wsifsklaod.trim()) );
        stmt.setInt (3, Integer.parseInt(wsifsklado.trim()) );
        stmt.setDate (4, new java.sql.Date(w_datumod.getTime()) );
        stmt.setDate (5, new java.sql.Date(w_datumdo.getTime()) );          
        stmt.setInt (6, Integer.parseInt(w_godina.trim()) );
        stmt.setInt (7, Integer.parseInt(wsifpromod.trim()) );
        stmt.setInt (8, Integer.parseInt(wsifpromdo.trim()) );
        // Parameter 9 exists only when w_where added its placeholder, which is the same partner >
        // 0 condition.
        if (w_partner > 0)
        {
            stmt.setInt (9, w_partner );
        }

        Fun.MyDebug("---->"+stmt.toString());           
        ResultSet rs=  stmt.executeQuery();


      // setirani podaci u report

      int w_sifskla  = 0;
      // Starts at 0, so the first row always enters the break branch, where prvi_prolaz makes it
      // print only the warehouse header.
      int w_sifskla_old  = 0;
      String w_datizl  = "";
      int w_brojizd  = 0;
      int w_datdvo  = 0;
      int w_sifpart  = 0;
      double w_vrijednost  = 0;
      double w_rabat  = 0;
      double w_osnovica0  = 0;
      double w_osnovica22  = 0;
      double w_porez  = 0;
      double w_zanaplatu  = 0;

      // The t_ sums are per-warehouse totals and are reset at each warehouse break. The s_ sums
      // below collect the grand total across warehouses.
      double t_vrijednost  = 0;
      double t_rabat  = 0;
      double t_osnovica0  = 0;
      double t_osnovica22  = 0;
      double t_porez  = 0;
      double t_zanaplatu  = 0;

      double s_vrijednost  = 0;
      double s_rabat  = 0;
      double s_osnovica0  = 0;
      double s_osnovica22  = 0;
      double s_porez  = 0;
      double s_zanaplatu  = 0;

      double w_vpet = 0;
      double t_vpet = 0;
      double s_vpet = 0;
      

      // Groups thousands and keeps two decimals; for example, 1234567.5 gives 1,234,567.50 with
      // English symbols. The separators actually used follow the default locale.
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      // The title block is printed once up front; the first warehouse header is printed inside the
      // loop.
      PageHead(args);
      
      Cell cell= null;
      Table datatable = null;  
      boolean      prvi_prolaz = true;

      while(rs.next())
      {
        w_sifskla = rs.getInt("sifskla");
        // A change of warehouse code closes the previous warehouse group, except on the very first
        // row.
        if (w_sifskla != w_sifskla_old)
        {
          if (prvi_prolaz)
          {
            prvi_prolaz = false;
            PageHead1(w_sifskla);
          }
          else
          {
            // The label spans 4 columns and the six amounts fill the remaining 6 of the 10 columns
            // that getTable defines.
            datatable = getTable();
         
            // ukupno po skladistima
            datatable.setOffset(0);

            cell = new Cell(new Phrase("Ukupno skladište ", cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(4);   
            datatable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(t_vrijednost), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(t_rabat), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(t_osnovica0), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(t_osnovica22), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(t_porez), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(t_zanaplatu), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // zbrajanje ukupno
            
            s_rabat  = s_rabat + t_rabat;
            // The finished warehouse totals are rolled into the grand totals before the t_ sums
            // are reset for the next warehouse.
            s_vrijednost  = s_vrijednost + t_vrijednost;
            s_osnovica0  = s_osnovica0  + t_osnovica0;
            s_osnovica22  = s_osnovica22  + t_osnovica22;
            s_porez  = s_porez  + t_porez;
            s_zanaplatu  = s_zanaplatu  + t_zanaplatu;
            s_vpet = s_vpet + t_vpet;
            // po saldu cisti akumulirane vrijednosti
            t_rabat  = 0;
            t_vrijednost  = 0;
            t_osnovica0  = 0;
            t_osnovica22  = 0;
            t_porez  = 0;
            t_zanaplatu  = 0;
            t_vpet = 0;
            //cep stranice 
            if (!writer.fitsPage(datatable))
            {
              // If the total row does not fit, it goes on a fresh page under the old warehouse's
              // header, because it belongs to that warehouse.
              document.newPage();
              PageHead(args);
              PageHead1(w_sifskla_old); 
            }            
            document.add(datatable);
            // A new page is always started afterwards, so each warehouse begins on its own page
            // with the title and its own header.
            document.newPage();
            PageHead(args);
            PageHead1(w_sifskla); 

          }  
          w_sifskla_old = w_sifskla;
        }

        // ispis detail linije
        
        w_datizl = Fun.FormatDate(Fun.myGetDate(rs,"datizl"));
        // The date was already formatted above, and the due date below is derived from that text.
        w_brojizd = rs.getInt("brojizd");
        w_sifpart = rs.getInt("sifpart");
        w_rabat= rs.getDouble("vrabat");
        w_datdvo = rs.getInt("rokdvo");
        w_vrijednost = rs.getDouble("vrijednost");
        w_osnovica0 = rs.getDouble("osnovica0");
        w_osnovica22 = rs.getDouble("osnovica22");
        w_porez = rs.getDouble("porez");
        w_vpet= rs.getDouble("vpet");


        // Amount to pay = value + tax - rebate + vpet, rounded first to 3 and then to 2 decimals;
        // for example, 100.00 + 25.00 - 10.00 + 0.50 gives 115.50.
        double ppp = Fun.round(w_vrijednost + w_porez - w_rabat + w_vpet, 3);
        w_zanaplatu= Fun.round(ppp,2);

        // The skip happens after the warehouse-break logic, so a warehouse whose rows are all
        // skipped still gets its header. Skipped rows add nothing to the totals.
        if (w_ostaje == 1 && w_vrijednost == 0)
        {
            continue;  // ako je ostaje == 1 i vrijednost = 0 -> onda ne ispisuje
        }
            
        // zbrajanje za totale po skladistu

        t_rabat  = t_rabat + w_rabat;
        t_vrijednost  = t_vrijednost + w_vrijednost;
        t_osnovica0  = t_osnovica0 + w_osnovica0;
        t_osnovica22  = t_osnovica22  + w_osnovica22;
        t_porez  = t_porez  + w_porez ;
        t_zanaplatu  = t_zanaplatu  + w_zanaplatu;
        t_vpet = t_vpet + w_vpet;

        // nova tabela za svaku detail liniju
        
        datatable = getTable();

        // With a zero offset there is no gap before each one-row table, so consecutive rows read
        // as one continuous table.
        datatable.setOffset(0);

        cell = new Cell(new Phrase(w_brojizd+"", cour10));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(w_datizl, cour10));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);
        
        //--- odredjivanje datuma dospeca -------------------------------

        int dd = Integer.parseInt(w_datizl.substring(0, 2));
        int mm = Integer.parseInt(w_datizl.substring(3, 5));
        int gg = Integer.parseInt(w_datizl.substring(6));
        // The issue date is rebuilt from its dd.MM.yyyy text and rokdvo days are added. The
        // calendar rolls over months and years; for example, day 28 of a 30-day month plus 5 days
        // gives day 3 of the next month.
        Calendar dvo = new GregorianCalendar(gg, mm - 1, dd);
        dvo.add(Calendar.DAY_OF_MONTH, w_datdvo);
        String wdvo = FormatDate(dvo.getTime(), "dd.MM.yyyy");

        cell = new Cell(new Phrase(wdvo, cour10));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);


        // The partner name is trimmed and cut to 30 characters so it fits the widest column.
        String nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
        if (nazpart1.length() > 30) nazpart1 = nazpart1.substring(0, 30);
        if ( dali_komentar == 1) {
             // komentar skracen na najvise 8 znakova
             String komentar = " ";
             try {
                 // substring(0, 8) throws when the trimmed comment is shorter than 8 characters;
                 // the fallback then uses the whole trimmed comment.
                 komentar = Fun.myGetString(rs,"komentar").trim().substring(0, 8);
             } catch (Exception sqle) {
                 komentar = Fun.myGetString(rs,"komentar").trim().substring(0);
             };
            cell = new Cell(new Phrase(w_sifpart + " - " + komentar, cour10));
        }
        else
        {
            cell = new Cell(new Phrase(w_sifpart + " - " + nazpart1, cour10));
        }
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(w_vrijednost), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(w_rabat), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(w_osnovica0), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(w_osnovica22), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(w_porez), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);       

        cell = new Cell(new Phrase(fiznos.format(w_zanaplatu), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);     

                //cep stranice 
            if (!writer.fitsPage(datatable))
            {
              // Each detail row is checked on its own. If it does not fit, a new page gets the
              // title and the current warehouse header before the row is added.
              document.newPage();
              PageHead(args);
              PageHead1(w_sifskla); 
            }            
        document.add(datatable);
      }  
      //********************************************  za save posljednji total ************************************************************************
     
      datatable = getTable();
         
            // ukupno po skladistima
      datatable.setOffset(0);

      // The last warehouse's total is built after the loop, because no further break occurs to
      // print it. If the query returned no rows, this row and the grand total show zeros and no
      // warehouse header was printed.
      cell = new Cell(new Phrase("Ukupno skladište ", cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(4);   
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(t_vrijednost), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(t_rabat), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(t_osnovica0), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(t_osnovica22), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(t_porez), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(t_zanaplatu), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      // zbrajanje ukupno
            
      s_rabat  = s_rabat + t_rabat;
      // The grand total rows go into the same table as the last warehouse total, so the two rows
      // stay together on one page.
      s_vrijednost  = s_vrijednost + t_vrijednost;
      s_osnovica0  = s_osnovica0  + t_osnovica0;
      s_osnovica22  = s_osnovica22  + t_osnovica22;
      s_porez  = s_porez  + t_porez;
      s_zanaplatu  = s_zanaplatu  + t_zanaplatu;
      s_vpet = s_vpet + t_vpet;

      
      // ispis footera za kraj izvjestaja

      cell = new Cell(new Phrase("Ukupno sva skladišta ", cour10));
      // The grand total label also spans 4 columns, keeping the amounts aligned with the detail
      // columns.
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(4);   
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(s_vrijednost), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(s_rabat), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(s_osnovica0), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(s_osnovica22), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(s_porez), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);       

      cell = new Cell(new Phrase(fiznos.format(s_zanaplatu), cour10));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);     

      // provjera kraja stranice pa newpage + pageHead;
      if (!writer.fitsPage(datatable))
      {
        // If the combined total table does not fit, a new page with headers is started before the
        // table is added.
        document.newPage();
        PageHead(args);
        PageHead1(w_sifskla); 
      }            
      document.add(datatable);

      if (!writer.fitsPage(datatable))
      {
        document.newPage();
        PageHead(args);
        PageHead1(w_sifskla); 
      }            
      // Statement and result set are closed only on the success path.
      rs.close();
      stmt.close();
    } 
    catch (Exception e) 
    {
       e.printStackTrace();
    }   
  }  
   /**
    * A new SimpleDateFormat is built on each call with the given pattern; here it always gets
    * dd.MM.yyyy for the due date.
    */
   private String FormatDate (Date date, String pattern) {
	    SimpleDateFormat fmt = new SimpleDateFormat (pattern); 
	    return fmt.format(date);
   }   
  /**
   * The ten column widths are relative and sum to 114, so the partner column takes 25/114, about
   * 22%, of the full page width. The header row, detail rows and total rows all use this layout,
   * so their columns line up. Auto-fill pads a short row with empty cells.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(10);
    datatable.setPadding(0);
    datatable.setSpacing(2);
    float[] headerwidths = {7, 8, 8, 25, 11, 11, 11, 11, 11, 11 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); 
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable; 
   }

  /**
   * Single full-width column used for every heading line.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    float[] headerwidths = {100 };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); 
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable; 
   }



   /**
    * Prints the title block: today's date, the report title and the ranges taken from args 7 to
    * 14. Offsets of 0, -5, -8 and -10 pull each heading table up toward the previous one.
    */
   private void PageHead(String[] args)
   {
      try 
      {
        BaseFont wtimes=BaseFont.createFont(fontpath, BaseFont.CP1250,true);
        Font cour10 = new Font(wtimes,10, 0);
        Font cour_naslov_b = new Font(wtimes,20, 1);

	// The formatter field is used only to turn today's date into dd.MM.yyyy text.
	JFormattedTextField w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
	w_datum.setValue(new Date());

        Table  tablenaslov = null;
        Cell cellnaslov = null;

        {
          tablenaslov = getTableNaslov();   
          cellnaslov = new Cell(new Phrase(Fun.Convert("Datum " + w_datum.getText().trim()),cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(0);
          document.add(tablenaslov);  
        }
        {
          tablenaslov = getTableNaslov();
          cellnaslov = new Cell(new Phrase("Rekapitulacija izdatnica",cour_naslov_b));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(-5);
          document.add(tablenaslov);  
        }
        {
          tablenaslov = getTableNaslov();
          cellnaslov = new Cell(new Phrase("Od "+args[7]+" do "+args[8],cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(-8);
          document.add(tablenaslov);  

        }

        {
          tablenaslov = getTableNaslov();
          cellnaslov = new Cell(new Phrase("Od skladišta "+args[9]+" do skladišta "+args[10],cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(-10);
          document.add(tablenaslov);  
        }

        {
          tablenaslov = getTableNaslov();
          // Both partner arguments are shown here, but only args[12] is used as a filter in
          // Report0.
          cellnaslov = new Cell(new Phrase("Od partnera "+args[11]+" do partnera "+args[12],cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(-10);
          document.add(tablenaslov);  
        }
        {  
          tablenaslov = getTableNaslov();
          cellnaslov = new Cell(new Phrase("Od vrste prometa "+args[13]+" do "+args[14],cour10));
          cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
          tablenaslov.addCell(cellnaslov);
          tablenaslov.setOffset(-10);  
          document.add(tablenaslov);  
        }
       }
       catch (Exception e) 
       {
          e.printStackTrace(); 
       }
   }


 /**
  * Prints the warehouse line and the column header row. It is called for the first warehouse,
  * after each warehouse break and after each page break inside a warehouse, so the name query runs
  * each time.
  */
 private void PageHead1(int wsifskla)
 {
    try 
    {
        BaseFont wtimes=BaseFont.createFont(fontpath, BaseFont.CP1250,true);
        Font cour10 = new Font(wtimes,10, 0);
        Font cour10b = new Font(wtimes,10, 1);

        Table  tablenaslov = null;
        Cell cellnaslov = null;
        // Returns an empty name when the lookup fails.
        String wnazskla = citaj_skladiste(wsifskla);
        tablenaslov = getTableNaslov();

        cellnaslov = new Cell(new Phrase("Skladište: "+ wsifskla + " - " +wnazskla,cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);  


        // podaci tabele za listu

        Table  zagtable1 = null;
        Cell cellz = null;

        zagtable1 = getTable();
        zagtable1.setOffset(-5);
        
        // zaglavlje tabele

        cellz = new Cell(new Phrase("Br.izd.", cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase("Datum", cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase("DVO", cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase("Partner", cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase("Vrijednost", cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase("Rabat", cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase("Osnovica 0%", cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase("Osnovica 25%", cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase("Porez", cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase("Za naplatu", cour10b));
        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

        document.add(zagtable1);  
    }
    catch (Exception e) 
    {
       e.printStackTrace();
    }
 }
  /**
   * Adds a footer to each page. The total page count is unknown until the end, so a shared
   * template is drawn on every page and filled in once when the document closes.
   */
  private class MyPageEvents extends PdfPageEventHelper {
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;
    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        // Built-in Helvetica with CP1252, not embedded. If creation throws, the exception is
        // ignored and the fields stay null.
        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
        cb = writer.getDirectContent();
        // The 50 by 50 template is a placeholder that later holds the total page count.
        template = cb.createTemplate(50, 50);
      } catch (DocumentException e) {
      } catch (IOException e) {
      }
    }
    /**
     * Draws a 4-point signature near the lower left, and the page-number text right-aligned so
     * that it ends at x 794. The template is placed at that same point, so the total appears right
     * after "Strana N / ".
     */
    public void onEndPage(PdfWriter writer, Document document) {
      cb.beginText();
      String potpis = "Acme Soft";
      cb.setFontAndSize(bf, 4);
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14,
              0);

      int pageN = writer.getPageNumber();
      String text = "Strana   " + pageN + "  /  " ;
      cb.setFontAndSize(bf, 8);
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
      cb.endText();

      // ukupan broj stranica upisuje se u predlozak na zatvaranju dokumenta
      cb.addTemplate(template, 794, 18);
    }

    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      // At close the writer's page counter stands one past the last finished page; for example, a
      // 3-page report shows 4 here and writes 3.
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }
  }
  
   /**
    * Looks up the warehouse name for the current company and the given code.
    */
   private String  citaj_skladiste (int wsifskla) {
     String wnazskla = "";
     try {
        String sql =  "select t1.nazskla   from tskladis t1 where t1.poduzece = ?"
                    +"   and t1.sifskla  = ?" ;
        PreparedStatement stmt_read  =   con.prepareStatement(sql);
        stmt_read.setInt (1, Integer.parseInt(w_poduzece.trim()) );
        stmt_read.setInt (2, wsifskla );
        ResultSet rs        =   stmt_read.executeQuery ();
        // Only the first matching row is read. On any exception the empty string set above is
        // returned.
        rs.next();
        wnazskla = Fun.myGetString (rs,1);
        
        rs.close();
        stmt_read.close();
      } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println( sqle.getMessage());
      }
      return wnazskla;
   }


}

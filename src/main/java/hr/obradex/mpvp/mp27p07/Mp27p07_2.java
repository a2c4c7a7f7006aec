/*
 * Builds the PDF titled Rekapitulacija stanja zaliha for one shop (siftrg) and one date range,
 * then hands the finished file to Fun.run. main reads settings through IniXml, opens an A4
 * document with a page-numbering footer and calls Report0. Report0 opens the JDBC connection and
 * prints sections in a fixed order: the Početno stanje row, one row per sifprom from tvrprom, the
 * period total, the Izlaz block, the wholesale recapitulation and stock per sifpor. The print
 * methods pass results through instance fields. The k_ fields hold one result row, the k2_ fields
 * sum one printed line, the k3_ fields sum those lines, and the stanjetrg_ fields carry a running
 * balance from the opening row through inflow and outflow. The Document and PdfWriter are static
 * and shared by every method and by MyPageEvents.
 */
package hr.obradex.mpvp.mp27p07;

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

import hr.obradex.mpvp.mp54p03.Mp54p03_9;
import hr.obradex.mpvp.mp54p04.Mp54p04_11;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A caller must build an instance and call its main(args), because that main is an instance method
 * and not the JVM entry point. All report state lives in instance fields that the print methods
 * overwrite, so one instance serves one report run.
 */
public class Mp27p07_2 {

    /**
     * Static, so every instance and the inner MyPageEvents work on one Document. main creates it
     * and closes it, and every print method adds its tables between those two calls.
     */
    static Document document = null;

    /**
     * Static writer bound to the document in main. The print methods ask it whether a table fits
     * on the current page, and the page events read the page number from it.
     */
    static PdfWriter writer;

    /**
     * Settings filled from IniXml in main. Each lookup falls back to the literal "N/A" when its
     * key is missing.
     */
    public String databaseDirectory="";
    /**
     * Starts as pdfDirectory + naziv_liste + "-" + args[7] + ".pdf" and is then replaced by the
     * canonical path of a temp file. Whichever value stands is the file that gets written and
     * passed to Fun.run.
     */
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    public String logoFile="";
    public String logoX="";
    public String logoY="";
    public String logoposX="";
    public String logoposY="";
    public String logoOfset="";
    public String fontpath="";
    public String potpisfontpath="";
    /**
     * Parsed from logoOfset in main. Every table built by getTableNaslov or getTableNaslov7 starts
     * with this offset, and many callers then replace it with setOffset.
     */
    public float F_logoOfset;

    /**
     * Opened in Report0 and closed in main only after the document is closed. Every query method
     * uses it, so they can only run inside Report0.
     */
    public Connection con;

    /**
     * Flags read in Report0 with Fun.GetChk. A value of 1 switches the margin column expression
     * used by the three row-printing methods. w_zapisnik_u_marzu is tested after w_rabat1_u_marzu,
     * so when both are 1 its expression wins.
     */
    public int w_rabat1_u_marzu = 0;
    public int w_zapisnik_u_marzu = 0;
    /**
     * Used as the prefix of the temp PDF file and of the fallback file name.
     */
    public String naziv_liste = "Rekapitulacija_stanja_zaliha_";

    /**
     * Copied from args[0] to args[7] in main and again in Report0. w_poduzece, w_trgovina and
     * w_godina are pasted into SQL text as bare values, so they must hold plain numbers.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_bropri_param = "";

    /**
     * Partner and place fields, overwritten by citaj_partnera for each result row. Each name is
     * cut to 35 characters when longer.
     */
    public String w_nazpart1 = "";
    public String w_nazpart2 = "";
    public String w_ulpart = "";
    public String w_opcina = "";
    public String w_nazmje = "";
    /**
     * Name of the shop's partner, set by citaj_trgovinu and printed in the page header after
     * "Trgovina:".
     */
    public String w_naztrg = "";
    /**
     * Set per tvrprom row in Report0 and cut to 35 characters. PageHead0 prints whatever it holds
     * at the time of the call.
     */
    public String w_nazprom = "";

    /**
     * Boxed copies of the current row's values, assigned next to the matching k_ doubles in every
     * print loop. The printed cells are built from the k2_ sums, not from these objects.
     */
    public Double w_kolicina = new Double(0.0);
    public Double w_fakcije = new Double(0.0);
    public Double w_rabat = new Double(0.0);
    public Double w_jrabat = new Double(0.0);
    public Double w_zav_tro = new Double(0.0);
    public Double w_marza = new Double(0.0);
    public Double w_mpcijebez = new Double(0.0);
    public Double w_porez = new Double(0.0);
    public Double w_mpcije = new Double(0.0);

    public Double w_rabvrije = new Double(0.0);
    public Double w_fakvrije = new Double(0.0);
    public Double w_marvrije = new Double(0.0);
    public Double w_mpvrijebez = new Double(0.0);
    public Double w_porvrije = new Double(0.0);
    public Double w_porstop = new Double(0.0);
    public Double w_mpvrije = new Double(0.0);
    public Double w_vpet = new Double(0.0);
    public Double w_vpetkol = new Double(0.0);

    public Double w_zavtro = new Double(0.0);
    public Double w_zavtro1 = new Double(0.0);
    public Double w_zavtro2 = new Double(0.0);
    public Double w_zavtro3 = new Double(0.0);

//  artikl (mp)
    public double k_kolicina = 0;
    /**
     * Values of the current result row in a print loop. Each row overwrites them, or sets them to
     * zero when a column read throws, before they are added to the k2_ sums.
     */
    public double k_fakcije = 0;
    public double k_rabat = 0;
    public double k_jrabat = 0;
    public double k_zav_tro = 0;
    public double k_marza = 0;
    public double k_mpcijebez = 0;
    public double k_porez = 0;
    public double k_mpcije = 0;

    public double k_rabvrije = 0;
    public double k_fakvrije = 0;
    public double k_marvrije = 0;
    public double k_mpvrijebez = 0;
    public double k_porvrije = 0;
    public double k_porstop = 0;
    public double k_mpvrije = 0;
    public double k_vpet = 0;
    public double k_vpetkol = 0;

    public double k_zavtro = 0;
    public double k_zavtro1 = 0;
    public double k_zavtro2 = 0;
    public double k_zavtro3 = 0;

//  artikl (vp)
    public double k2_rabvrije = 0;
    /**
     * Sums over all rows of one printed line. stampaj_vrstu_prometa_donos clears them itself at
     * its end. Report0 clears them after each stampaj_vrstu_prometa call.
     */
    public double k2_fakvrije = 0;
    public double k2_marvrije = 0;
    public double k2_mpvrijebez = 0;
    public double k2_porvrije = 0;
    public double k2_mpvrije = 0;
    public double k2_zavtro = 0;
    public double k2_vpet = 0;
    public double k2_vpetkol = 0;

//  partner (vp)
    public double k3_rabvrije = 0;
    /**
     * Totals over all sifprom lines, built in Report0 by adding the k2_ sums after each line is
     * printed.
     */
    public double k3_fakvrije = 0;
    public double k3_marvrije = 0;
    public double k3_mpvrijebez = 0;
    public double k3_porvrije = 0;
    public double k3_mpvrije = 0;
    public double k3_zavtro = 0;
    public double k3_vpet = 0;
    public double k3_vpetkol = 0;

    /**
     * Running shop balance. The donos row assigns it, the period total adds to it, and
     * stampaj_izlaz subtracts outflow and prints it. Example: an opening MPC iznos of 1000, an
     * inflow of 500 and an Izlaz of 300 with mp27p07_2_iznosi[3] = 40 give 1000 + 500 - (300 +
     * 50.00) = 1150.00.
     */
    public double stanjetrg_mpciznos = 0;
    public double stanjetrg_nabiznos = 0;
    public double stanjetrg_marza    = 0;
    public double stanjetrg_rabat    = 0;
    public double stanjetrg_ostvareno = 0;
    public double stanjetrg_porez = 0;
    
    public String k_ozrab = "";
    public String k_oztros1 = "";
    public String k_oztros2 = "";
    public String k_oztros3 = "";

    /**
     * Row count of tporez for the company, set as a side effect of getPorezi. It bounds every loop
     * over the porezi arrays, so getPorezi must run before citaj_poreze or the reset loop in
     * Report0.
     */
    public int wbrojac = 0;
    public int ppppp = 0;
    /**
     * Shared loop index. citaj_poreze and the reset loop in Report0 both set it to 0 before they
     * use it.
     */
    public int i = 0;
    /**
     * Holds the running sum that citaj_poreze boxes back into a porezi slot.
     */
    public double pom_calc = 0;

    /**
     * Report0 works on local arrays of the same names returned by getPorezi. These fields keep
     * their initial 1x5 shape.
     */
    public Object[][] porezi = new Object[1][5]; // sifpor,nazpor,mp rabat,porez,mpvrijebez
    public Object[][] porezi1= new Object[1][5]; // sifpor,nazpor,mp rabat,porez,mpvrijebez

    /**
     * Collects one text line for every result row whose control difference exceeds 1. main writes
     * it to a separate PDF through FunPDF when it is not blank. w_greska_t is the running sum of
     * those differences.
     */
    public String w_greska = "";
    public double w_greska_t = 0;

    /**
     * Either a single space or " and t2.sifprom in ( ... ) ", appended to WHERE clauses whose
     * second table carries the alias t2.
     */
    String sifre_vrste_prometa_in = "";

    /**
     * Assigned only inside stampaj_vrstu_prometa. stampaj_izlaz, stampaj_izlaz_iz_vp and
     * stampaj_zalihe_po_tarifnim_grupama format with this field, so they depend on at least one
     * earlier stampaj_vrstu_prometa call. The donos and period-total methods use their own local
     * format.
     */
    DecimalFormat f_cijena;
    
    /**
     * Indexes 0 to 4 are read by stampaj_izlaz, and index 0 by stampaj_izlaz_iz_vp, right after
     * the Mp54p03_9 call. This class only reads the array and never assigns its elements.
     */
    public static double [] mp27p07_2_iznosi   = { 0,0,0,0,0,0};  // MP iznos, nabavni iznos , vp marza, mp marz, porez u MP
    public static double [] mp27p07_2_inventura = new double[] { 0,0,0,0,0,0};

    /**
     * Read by stampaj_izlaz_iz_vp after the Mp54p04_11 call. Each element supplies a name and five
     * amounts for one table row. Because the list is static, it is shared by every instance.
     */
    public static ArrayList<Mp27p07_1> mp27p07_1_iznosi_vp = new ArrayList<Mp27p07_1>();
    
    /**
     * Expects at least 16 entries: indexes 0 to 8 and 11 to 15 are read here or by the print
     * methods. Indexes 11 and 12 are dates as dd/MM/yyyy, 7 and 8 bound sifpart, 13 and 14 bound
     * bropri, and 15 is appended to ORDER BY clauses.
     */
    public void main(String args[]) 
    {

      w_poduzece=args[0];
      w_nivo=args[1];
      w_skladiste=args[2];
      w_trgovina=args[3];
      w_godina=args[4];
      w_status=args[5];
      w_operater=args[6];
      w_bropri_param=args[7];

//    ------------- citaj ini --------------------
      try
      {
        // Loads the settings that the opcije lookups below read. A failure is only printed, and
        // the lookups still run.
        IniXml.IniXml(); 
      } catch(Exception ep){ep.printStackTrace();}
      
      databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver=IniXml.opcije.get("dbDriver", "N/A");
      dbUrl=IniXml.opcije.get("dbUrl", "N/A");
      dbUser=IniXml.opcije.get("dbUser", "N/A");
      dbPassword=IniXml.opcije.get("dbPassword", "N/A");
      fontpath=IniXml.opcije.get("fontpath", "N/A");                      
      potpisfontpath=IniXml.opcije.get("potpisfontpath", "N/A");                      
      
      // Fallback name, used only if the temp file below cannot be created.
      sNameOfPdf=pdfDirectory+naziv_liste+"-"+args[7].trim()+".pdf";
      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_liste);
      try 
      {
        // createTempFile creates a new empty file in pdfDirectory, named naziv_liste plus a
        // generated part plus ".pdf", so repeated runs do not overwrite each other. Its canonical
        // path then replaces the fallback name.
        pdffile1= File.createTempFile (naziv_liste, ".pdf", pdffile3);
        sNameOfPdf=pdffile1.getCanonicalPath();
      }
      catch (Exception sqle) 
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      
      logoFile=IniXml.opcije.get("logoFile", "N/A");
      logoX=IniXml.opcije.get("logoX", "N/A");
      logoY=IniXml.opcije.get("logoY", "N/A");
      logoposX=IniXml.opcije.get("logoposX", "N/A");                       
      logoposY=IniXml.opcije.get("logoposY", "N/A");                       
      logoOfset=IniXml.opcije.get("logoOfset", "N/A");                       
      // Runs outside any try. If logoOfset is missing, parsing "N/A" throws NumberFormatException
      // and main ends before any PDF is created.
      F_logoOfset=Float.parseFloat(logoOfset);
//    -----------------------------------------------------------

      try 
      { // prolazi cijeli program

        // A4 with 26 pt left and right margins and 25 pt top and bottom margins.
        document = new Document(PageSize.A4,  26,  26, 25, 25);

        writer =  PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
        MyPageEvents events = new MyPageEvents();
        // The page event must be registered before open(), so that onOpenDocument runs and creates
        // the footer font and the page-count template.
        writer.setPageEvent(events);
        document.addAuthor("Example Software d.o.o.");
        document.addCreator("Mp27p02_2");
        document.addSubject(Fun.Convert("Rekapitulacija stanja zaliha"));
        // Author, creator and subject are set before open() because iText writes document metadata
        // only when the document is opened.
        document.open();

      GregorianCalendar gc = new GregorianCalendar();
      // Times Report0 in milliseconds and prints the difference, for example 1500 for a
      // one-and-a-half-second run.
      long poc=gc.getTimeInMillis();
        Report0(args);
      gc = new GregorianCalendar(); 
      long kraj=gc.getTimeInMillis();
      System.out.println("Trajanje = "+(kraj-poc)); 

      // Closing fires onCloseDocument, which writes the total page count, and finishes the file.
      // It therefore has to come before the file is handed to Fun.run.
      document.close();
      
      try 
      {
        con.close();
      }
      catch (Exception sqle) 
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      String[] ppp = { sNameOfPdf };    
      // Fun.run receives a one-element array holding the path of the finished PDF.
      Fun.run(ppp);
    
      // Only when some row failed the control check in one of the row-printing methods.
      if(w_greska.trim().compareTo("") != 0)
      {
        FunPDF.string_to_pdf(w_greska);
      }

      } catch (Exception e)
     {
        e.printStackTrace();
     }
    } // end - main

    /**
     * Prints the report body in a fixed order on one connection. It reads the flags, prints the
     * header, prints the Početno stanje row, prints one row per selected sifprom, then the period
     * total, the Izlaz block, the wholesale recapitulation and stock per sifpor. Any exception
     * skips the remaining sections, and main then closes the document with whatever was already
     * added.
     */
    private void Report0(String [] args)
    {
      try
      {
        w_poduzece=args[0];
        w_nivo=args[1];
        w_skladiste=args[2];
        w_trgovina=args[3];
        w_godina=args[4];
        w_status=args[5];
        w_operater=args[6];
        w_bropri_param=args[7];

        try
        {
          String databaseDriverName = dbDriver;
          // Loads the driver class named by dbDriver before DriverManager opens the connection. A
          // failure is only printed and leaves con null.
          Class.forName(databaseDriverName).newInstance();
          con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch (Exception sqle) 
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

        w_rabat1_u_marzu = Fun.GetChk(con, w_poduzece,"Mp25p01",20);
        w_zapisnik_u_marzu = Fun.GetChk(con, w_poduzece,"Mp25p01",21); // Prioritetnija teza od rabat1 u marzu    
        
        // The check value "0" selects all sifprom codes. Any other value is pasted as a
        // comma-separated list, so "1,3" yields " and t2.sifprom in ( 1,3 ) ".
        String vrprom_in  = Fun.GetCheck(con, w_poduzece,"Mp27p07","VRPROM_IN").trim();
        if( vrprom_in.compareTo("0") == 0 ) {
          sifre_vrste_prometa_in = " ";
        } else {
          sifre_vrste_prometa_in = " and t2.sifprom in ( "+vrprom_in+" ) ";
        }
        
        // These locals shadow the fields of the same names. Each getPorezi call also sets wbrojac
        // to the current tporez row count for the company.
        Object[][] porezi = getPorezi();
        Object[][] porezi1= getPorezi();
        
        // Aliases tvrprom as t2 so that sifre_vrste_prometa_in, written for tprigla_mp t2, filters
        // this list in the same way.
        String sql_vrprom=   " select sifprom, nazprom"
                                   +"     from tvrprom t2 "   
                                   +"   where poduzece = "+args[0]
                                   +   sifre_vrste_prometa_in    
                                   +"  order by poduzece, sifprom";
        
        Statement stmt_vrprom = con.createStatement();
        ResultSet rs2 = stmt_vrprom.executeQuery(sql_vrprom);                    
        
        // Starts a fresh page and prints the title, date range, shop and the seven-column heading
        // that every amount row below lines up with.
        document.newPage();
        PageHead(args,"0");
        
        // uvod
        stampaj_vrstu_prometa_donos(args,0,porezi,porezi1,w_nazprom);
        
        while (rs2.next()) 
        {
          // Cut to 35 characters, which is the value PageHead0 prints and the label this row
          // passes on.
          w_nazprom=Fun.myGetString(rs2,"nazprom");
          if(w_nazprom.length() > 35) {
            w_nazprom=w_nazprom.substring( 0, 35 );
          }
          // Each sifprom gets one printed row. stampaj_vrstu_prometa only adds into the k2_ sums,
          // so the clearing below is what keeps each row separate.
          int rec_sifprom=Fun.myGetInt(rs2,"sifprom");
          stampaj_vrstu_prometa(args,rec_sifprom,porezi,porezi1,w_nazprom);
          // partner-ovi stampeni - sabiraj svakog partnera po vrsti prometa
          k3_rabvrije   += k2_rabvrije;
          // The current line's k2_ sums are folded into k3_ before the clear below; folding after
          // the clear would add zeros.
          k3_fakvrije   += k2_fakvrije;
          k3_marvrije   += k2_marvrije;
          k3_mpvrijebez += k2_mpvrijebez;
          k3_porvrije   += k2_porvrije;
          k3_mpvrije    += k2_mpvrije;
          k3_zavtro     += k2_zavtro;
          k3_vpet       += k2_vpet;
          k3_vpetkol    += k2_vpetkol;
        // - clear
          k2_rabvrije   = 0;
          // Clears the k2_ sums and the current-row k_ fields so that the next sifprom starts from
          // zero.
          k2_fakvrije   = 0;
          k2_marvrije   = 0;
          k2_mpvrijebez = 0;
          k2_porvrije   = 0;
          k2_mpvrije    = 0;
          k2_zavtro     = 0;
          k2_vpet       = 0;
          k2_vpetkol    = 0;
          k_rabat=0;
          k_fakcije=0;
          k_marvrije=0;
          k_mpvrijebez=0;
          k_porvrije=0;
          k_mpvrije=0;
          k_zavtro=0;
          k_vpet=0;
          k_vpetkol=0;
          // Resets slots 2 to 4 of porezi only. porezi1 is never reset here, so it keeps summing
          // across every sifprom line.
          i=0;
          while (i < wbrojac) 
          {
            porezi[i][2]  = new Double( 0.0 );
            porezi[i][3]  = new Double( 0.0 );
            porezi[i][4]  = new Double( 0.0 );
            i++;
          }
        }

        // The steps after this loop must stay in order. The period total adds to the stanjetrg_
        // balance that the donos row assigned, and stampaj_izlaz then subtracts from it and prints
        // it.
        rs2.close();
        stmt_vrprom.close();

        // ukupno
        stampaj_vrstu_prometa_ukupno_za_period(args,0,porezi,porezi1,w_nazprom);

        
        // gotovina (MP)        
        stampaj_izlaz(args);
        
        // rekapitulacija izlaza - ispis vp prometa (VP)
        stampaj_izlaz_iz_vp(args);

        // Analiza zaliha po PDV porezima(gotevina po tarifnoj grupi)
        stampaj_zalihe_po_tarifnim_grupama(args);
        
      } catch (Exception e) {
        // Printed only. Sections not yet printed are skipped, and main still closes the document.
        e.printStackTrace(); 
      }
    }

    /**
     * Six columns with relative widths 12, 12, 12, 12, 12 and 36 (sum 96). The last column gets
     * 37.5% of the full page width and each other column 12.5%.
     */
    private Table getTable() throws BadElementException, DocumentException
    {
      Table datatable = new Table( 6 );
      datatable.setPadding(7);
      datatable.setSpacing(0);
      float[] headerwidths = {12,12,12,12,12,36};        
      datatable.setWidths(headerwidths);        
      datatable.setWidth(100);      
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }
    
    /**
     * Eight equal columns, each 12.5% of the page width.
     */
    private Table getTable1() throws BadElementException, DocumentException
    {
      Table datatable = new Table( 8 );
      datatable.setPadding(7);
      datatable.setSpacing(0);
      float[] headerwidths = {12,12,12,12,12,12,12,12};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);      
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }
                                                             
    /**
     * One full-width column with no borders. It starts at F_logoOfset, which callers often replace
     * with setOffset.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException
    {
      Table datatable = new Table( 1 );
      datatable.setPadding(1);
      datatable.setSpacing(0);
      datatable.setOffset(F_logoOfset);
      float[] headerwidths = {100};        
      datatable.setWidths(headerwidths);        
      datatable.setWidth(100);      
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }
                                                             
    /**
     * Seven columns with widths 20 + 6 × 10 = 80, so the label column gets 25% and each amount
     * column 12.5%. That matches the seven cells of the heading built in PageHead.
     */
    private Table getTableNaslov7(int border) throws BadElementException, DocumentException
    {
      Table datatable = new Table( 7 );
      datatable.setPadding(1);
      datatable.setSpacing(0);
      datatable.setOffset(F_logoOfset);
      float[] headerwidths = {20,10,10,10,10,10,10};        
      datatable.setWidths(headerwidths);        
      datatable.setWidth(100);      
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      switch(border)
      {
        case 1: 
              datatable.setDefaultCellBorder(2);
              break;
        case 2: 
              datatable.setDefaultCellBorder(1);
              break;
        case 3: 
              datatable.setDefaultCellBorder(3);
              break;
        default:
              datatable.setDefaultCellBorder(0);
              break;
      }
      datatable.setDefaultRowspan(1);
      return datatable;
    }

    /**
     * One full-width column whose cells have a bottom border, giving a horizontal rule.
     */
    private Table getTableCrta() throws BadElementException, DocumentException
    {
      Table datatable = new Table( 1 );
      datatable.setPadding(1);
      datatable.setSpacing(0);
      float[] headerwidths = {100};        
      datatable.setWidths(headerwidths);        
      datatable.setWidth(100);      
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorder(2);
      datatable.setDefaultCellBorder(2);
      datatable.setBorderWidth(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

    /**
     * Same rule as getTableCrta, but 80% of the page width.
     */
    private Table getTableCrta1() throws BadElementException, DocumentException
    {
      Table datatable = new Table( 1 );
      datatable.setPadding(1);
      datatable.setSpacing(0);
      float[] headerwidths = {80};        
      datatable.setWidths(headerwidths);        
      datatable.setWidth(80);      
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorder(2);
      datatable.setDefaultCellBorder(2);
      datatable.setBorderWidth(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

    /**
     * Same column layout as getTable: six columns, the last one 37.5% wide.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException        
    {
      Table datatable = new Table(6);        
      datatable.setPadding(7);
      datatable.setSpacing(0);
      float[] headerwidths = {12,12,12,12,12,36};
      datatable.setWidths(headerwidths);        
      datatable.setWidth(100);              
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

    private Table getTableZaglavlje2() throws BadElementException, DocumentException
    {
      Table datatable = new Table(8);
      datatable.setPadding(7);
      datatable.setSpacing(0);
      float[] headerwidths = {12,12,12,12,12,12,12,12};
      datatable.setWidths(headerwidths);        
      datatable.setWidth(100);              
      datatable.setAutoFillEmptyCells(true);              
      datatable.setBorderWidth(0.1f);        
      // This second call replaces the 0.1 set just above, so the table border width ends up 0.
      datatable.setBorderWidth(0);                
      datatable.setDefaultCellBorder(0); 
      datatable.setDefaultRowspan(1);
      return datatable;
    }                                  

    /**
     * Five columns with relative widths 10, 31, 13, 13 and 13 (sum 80), on a table 80% of the page
     * wide.
     */
    private Table getTablePorZag() throws BadElementException, DocumentException
    {
      Table datatable = new Table(5);        
      datatable.setPadding(5);
      datatable.setSpacing(0);
      float[] headerwidths = {10,31,13,13,13};        
      datatable.setWidths(headerwidths);
      datatable.setWidth(80);                
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

    /**
     * Same layout as getTablePorZag, so the rows of one line up under the headings of the other.
     */
    private Table getTablePorRed() throws BadElementException, DocumentException
    {
      Table datatable = new Table(5);
      datatable.setPadding(5);
      datatable.setSpacing(0);
      float[] headerwidths = {10,31,13,13,13};
      datatable.setWidths(headerwidths);
      datatable.setWidth(80);                
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(0);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

    /**
     * Adds a blank single-column line, then a line holding the current w_nazprom, both pulled 10
     * pt upward. It calls citaj_trgovinu, so w_naztrg is refreshed as a side effect.
     */
    private void PageHead0(String[] args,int sifprom)
    {
      try
      {
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        Font times              = new Font(wtimes, 8,  Font.NORMAL);
        Font times4u            = new Font(wtimes, 4,  Font.BOLD);
        Font timesr           = new Font(wtimes, 10,  Font.NORMAL);

        Font times_b_12s      = new Font(wtimes, 20, Font.BOLD);

        Paragraph newLine = new Paragraph("\n", times4u);

        newLine=new Paragraph("\n", times4u);
        // Characters 0–1 are the day, 3–4 the month and 6 onward the year. A shorter argument
        // throws StringIndexOutOfBoundsException, which the catch below prints, and nothing more
        // is added.
        String ddd = args[11].trim(); // dd/MM/yyyy
        String dday = ddd.substring(0,2);
        String dmonth = ddd.substring(3,5);
        String dyear = ddd.substring(6);
        String ddd1 = args[12].trim(); // dd/MM/yyyy
        String dday1 = ddd1.substring(0,2);
        String dmonth1 = ddd1.substring(3,5);
        String dyear1 = ddd1.substring(6);

                citaj_trgovinu();
                Table tablenaslov = getTableNaslov();
                    Cell cellnaslov = new Cell(
                            new Phrase(Fun.Convert(" "), timesr));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                    tablenaslov.addCell(cellnaslov);
                // A negative offset pulls this table 10 pt closer to whatever was added before it.
                tablenaslov.setOffset(-10);                    
                document.add(tablenaslov);          
          
                tablenaslov = getTableNaslov();
                cellnaslov = new Cell(
                        new Phrase(Fun.Convert(w_nazprom.trim()), timesr));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);                    
                document.add(tablenaslov);          
      }
      catch (Exception e) 
      {
        e.printStackTrace();          
      }
    }                                                        

    /**
     * Prints the report header: the centred 20 pt bold title, the date range from args[11] and
     * args[12], the shop code with its name, and the seven-column heading row with a bottom line.
     */
    private void PageHead(String[] args,String sifprom)
    {
      try
      {
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        Font times8              = new Font(wtimes, 8,  Font.NORMAL);
        Font times4u            = new Font(wtimes, 4,  Font.BOLD);
        Font timesr           = new Font(wtimes, 12,  Font.NORMAL);

        Font times_b_12s      = new Font(wtimes, 20, Font.BOLD);
                           
                Table tablenaslov = getTableNaslov();
                    Cell cellnaslov = new Cell(
                            new Phrase(Fun.Convert("Rekapitulacija stanja zaliha"), times_b_12s));
                    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tablenaslov.addCell(cellnaslov);
                document.add(tablenaslov);          
          
                String dodatak_naslovu = " ";
                // dodatak_naslovu is a single space, so trim() leaves it empty and the subtitle
                // table is not added.
                if(dodatak_naslovu.trim().compareTo("") != 0)
                {
                        tablenaslov = getTableNaslov();
                        cellnaslov = new Cell(
                                new Phrase(dodatak_naslovu, times8));
                        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                        tablenaslov.addCell(cellnaslov);
                        tablenaslov.setOffset(-10);                    
                        document.add(tablenaslov);          
                }                 

        // The dd/MM/yyyy arguments are split by position. Any other layout either throws or yields
        // wrong parts.
        String ddd = args[11].trim(); // dd/MM/yyyy
        String dday = ddd.substring(0,2);
        String dmonth = ddd.substring(3,5);
        String dyear = ddd.substring(6);
        String ddd1 = args[12].trim(); // dd/MM/yyyy
        String dday1 = ddd1.substring(0,2);
        String dmonth1 = ddd1.substring(3,5);
        String dyear1 = ddd1.substring(6);
        
                tablenaslov = getTableNaslov();
                // Reorders the parts into day.month.year., so an argument written DD/MM/YYYY
                // prints as DD.MM.YYYY.
                cellnaslov = new Cell(
                        new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+
                                               " do  "+dday1+"."+dmonth1+"."+dyear1+"."
                                  ), timesr));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(0);
                document.add(tablenaslov);          

        // Refreshes w_naztrg from the database right before it is printed.
        citaj_trgovinu(); 
        tablenaslov = getTableNaslov();
        cellnaslov = new Cell(
                        new Phrase(Fun.Convert("Trgovina: "+args[3].trim()+"  "
                                               +w_naztrg), timesr));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(0);
        document.add(tablenaslov);                  

        // The seven heading cells here must match the seven cells each amount row adds to
        // getTableNaslov7. Adding or removing a column means changing both places.
        tablenaslov = getTableNaslov7(1);
        cellnaslov = new Cell(
                new Phrase("", timesr));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
        tablenaslov.addCell(cellnaslov);

        cellnaslov = new Cell(
                new Phrase("MPC iznos", timesr));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tablenaslov.addCell(cellnaslov);

        cellnaslov = new Cell(
                new Phrase("NAB. iznos", timesr));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tablenaslov.addCell(cellnaslov);

        cellnaslov = new Cell(
                new Phrase("Marža", timesr));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tablenaslov.addCell(cellnaslov);

        cellnaslov = new Cell(
                new Phrase("Rabat", timesr));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tablenaslov.addCell(cellnaslov);

        cellnaslov = new Cell(
                new Phrase("Ostvareno", timesr));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tablenaslov.addCell(cellnaslov);

        cellnaslov = new Cell(
                new Phrase("Porez", timesr));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tablenaslov.addCell(cellnaslov);

        // Pulls the heading 10 pt up towards the shop line.
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);          
        
      }
      catch (Exception e) 
      {
        e.printStackTrace();          
      }
    }                                                        


    /**
     * Inner, non-static class, so it exists only with an outer instance (main creates one). Each
     * page gets "Strana n / " at its foot. A shared template placed right after that text receives
     * the total page count only when the document closes, so every page shows the final total.
     */
    public class MyPageEvents extends PdfPageEventHelper 
    {
      PdfContentByte cb;
      PdfTemplate template;
      BaseFont bf=null;
      
      public void onOpenDocument(PdfWriter writer, Document document) 
      {
        try 
        {
          // Helvetica in WinAnsi, not embedded. If creation throws, the exception is swallowed and
          // bf, cb and template stay null.
          bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
          cb = writer.getDirectContent();
          // A 50 × 50 pt placeholder. It is drawn on every page now and filled with text only in
          // onCloseDocument.
          template = cb.createTemplate(50, 50);
        }
        catch (DocumentException de) {
        }
        catch (IOException ioe) {
        }
      }

      
      public void onEndPage(PdfWriter writer, Document document) 
      {
          // Writes a 4 pt centred signature at (24, 14) and the 8 pt right-aligned "Strana n / "
          // ending at (534, 18).
          cb.beginText();                    
          String potpis="Example Information Systems";
          cb.setFontAndSize(bf, 4);
          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 
                  24, 14, 0);        
        // potpis                
        int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN + "  /  ";
        cb.setFontAndSize(bf, 8);
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 
                            534, 18, 0);        
        cb.endText();
        // The template is placed exactly where the right-aligned text ends, so the total appears
        // just after the slash.
        cb.addTemplate(template, 534, 18);        
      }
      
      public void onCloseDocument(PdfWriter writer, Document document) 
      {
        template.beginText();
        template.setFontAndSize(bf, 8);
        // At close the writer's page number is already one past the last page written. After three
        // pages it reports 4, and 3 is written into the template.
        template.showText(String.valueOf(writer.getPageNumber() - 1));
        template.endText();
      }
      
    }
    
    
    /**
     * Loads one partner by sifpart, then its place via sifmje, into the w_ partner fields. The
     * result is always true, even when a query throws.
     */
    private boolean citaj_partnera(String sifpart)
    {
      // -------------------- citaj partnera --------------------     
      try 
      {
        // sifpart and w_poduzece are pasted into the SQL text. The caller passes t2.sifpart of the
        // current row as a string.
        String sql = "select * "+
                          "from tpartner "+
                        " where sifpart = "+sifpart+
                        "   and poduzece= "+w_poduzece;
        Statement stmt_read = con.createStatement();
        ResultSet rs = 
          stmt_read.executeQuery(sql);
        if (rs.next()) 
        {
          // substring(0, 35) throws when the name is shorter than 35 characters or null, and the
          // catch then keeps the value as read. A 50-character name becomes its first 35
          // characters, and a 20-character name stays whole.
          try{w_nazpart1=rs.getString("nazpart1").substring( 0, 35 );}
          catch(Exception ccc){w_nazpart1=rs.getString("nazpart1");}

          try{w_nazpart2=rs.getString("nazpart2").substring( 0, 35 );}
          catch(Exception ccc){w_nazpart2=rs.getString("nazpart2");}

          try{w_ulpart=rs.getString("ulpart").substring( 0, 35 );}
          catch(Exception ccc){w_ulpart=rs.getString("ulpart");}

          // Becomes the key for the tmjesto query below. When the partner is missing, "0" is used
          // and the placeholder text fills the name fields.
          w_opcina=rs.getString("sifmje");
        }
        else
        {
          w_nazpart1="Partner ne postoji !";
          w_nazpart2="Partner ne postoji !";
          w_ulpart="Partner ne postoji !";
          w_opcina="0";
        }
        rs.close();
        stmt_read.close();

      //-------------------citaj mjesto-----------------------                             
        sql="select *          "+
            "from tmjesto     "+
            "where sifmje  = "+w_opcina+" "+                  
            " order by 1";
        stmt_read = con.createStatement();
        rs = stmt_read.executeQuery(sql);
        if (rs.next()) 
        {
          // Reads the second column of tmjesto by position, so the order of that table's columns
          // matters here.
          try{w_nazmje=rs.getString(2).substring( 0, 35 );}
          catch(Exception sqle){w_nazmje=rs.getString(2);}
        }
        else
        {
          w_nazmje="Mjesto ne postoji !";
        }
        rs.close();
        stmt_read.close();

        } catch (Exception sqle) 
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

      // The caller does not use the return value.
      return true;
    }

    //*****************************************************************************
    // citaj_trgovinu
    //*****************************************************************************
      private boolean citaj_trgovinu()
      {

        // -------------------- citaj trgovinu --------------------

        try 
        {
          // Joins ttrgovin to tpartner on sifpart for the current company and shop, to fetch the
          // partner name (nazpart1) of the shop.
          String sql="select t1.poduzece, "+
                            "t1.siftrg  , "+
                            "t1.sifpart , "+
                            "t2.nazpart1  "+
             " from ttrgovin t1 ,"+
                     "tpartner t2 "+

                     "where t1.poduzece = "+w_poduzece.trim()+" "+
                       "and t2.poduzece = "+w_poduzece.trim()+" "+
                       "and t1.siftrg   = "+w_trgovina.trim()+" "+
                       "and t1.sifpart = t2.sifpart "+
                       "order by 1,2";        
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);

          if (rs.next()) 
          {            
            // Column 4 is t2.nazpart1. It is cut to 35 characters when longer.
            try{w_naztrg=rs.getString(4).substring( 0, 35 );}
            catch(Exception sqle){w_naztrg=rs.getString(4);}
          }
          else
          {
            // Text printed as the shop name when no ttrgovin row matches.
            w_naztrg="Trgovina misteriozno nestala!";
          }

          rs.close();
          stmt_read.close();
        } catch (Exception sqle) 
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        // Always true, even when the query throws.
        return true;
      }      

    //*****************************************************************************
    // getPorezi
    //*****************************************************************************
    private Object[][] getPorezi()
    {
      // Returned unchanged, one row of nulls, if the count query or anything before the loop
      // throws.
      Object[][] results = new Object[1][5]; // sifpor,nazpor,mp rabat,vporez,mpvrijebez

      try 
      {
        String sql = "select sifpor,"+
                            "      nazpor "+
                            " from tporez "+                        
                            "where poduzece = "+w_poduzece.trim()+" "+
                            "order by sifpor";
        // The count query sizes the result array before the rows are read.
        String sql_count = "select count(*) "+
                            "from tporez "+
                           "where poduzece = "+w_poduzece.trim(); 
        
        Statement stmt_read = con.createStatement();
        ResultSet rs =
          stmt_read.executeQuery(sql);

        Statement stmt_count = con.createStatement();
        ResultSet rs1 =
          stmt_count.executeQuery(sql_count);                
        rs1.next();
        // Stored in the field, not a local, because citaj_poreze and Report0 loop up to this
        // count.
        wbrojac = rs1.getInt(1);
        
        rs1.close();
        stmt_count.close();
        
        results = new Object[wbrojac][5];        
        int i=0;                
        double a = 0.0;
        // Fills one array row per tporez row: an Integer sifpor, a name cut to 30 characters and
        // three Double zeros for the sums.
        while ( i < wbrojac) 
        {          
          if (rs.next()) 
          {
            // sifpor is read as a string and parsed to int. A non-numeric value throws into the
            // outer catch, and the array is returned with the rows filled so far.
            results[i][0]= new Integer(Integer.parseInt(rs.getString(1)));

            try{
              results[i][1]=rs.getString(2).substring(0,30);
            } catch (Exception sqle) {
              results[i][1]=rs.getString(2);
            }
            
            // Slots 2 to 4 start at zero because citaj_poreze adds into them.
            results[i][2]=new Double(a);
            results[i][3]=new Double(a);
            results[i][4]=new Double(a);
            
            i++;
          } 
          else 
          {
            // If the row query returns fewer rows than counted, the loop ends here and the
            // remaining array rows stay null.
            i = wbrojac;                        
          } 
            
        }
        rs.close();
        stmt_read.close();
        
        return results;
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }

      return results;      
    }    
    
    /**
     * Sums, per sifpor, the base and tax amounts of the selected documents and adds them into
     * matching rows of both arrays. Tax codes that are not in the arrays are ignored.
     */
    public void citaj_poreze(Object[][] porezi, Object[][] porezi1, String[] args, int sifprom)
    {
      try 
      {
        // ---------------------------------- poreze ------------------------------                

        String ddd = args[11].trim(); // dd/MM/yyyy
        String dday = ddd.substring(0,2);
        String dmonth = ddd.substring(3,5);
        String dyear = ddd.substring(6);
        String ddd1 = args[12].trim(); // dd/MM/yyyy
        String dday1 = ddd1.substring(0,2);
        String dmonth1 = ddd1.substring(3,5);
        String dyear1 = ddd1.substring(6);

        // Column 2 per sifpor is the sum of jmpvrije × kolicina − vpet, or jmpvrije alone when
        // formula = 8. Column 3 is vporez × kolicina, or vporez alone for formula 8. The filters
        // are the same ones stampaj_vrstu_prometa uses, including the sifpart, bropri and date
        // ranges.
        String sql="select t1.sifpor            , "+
                   "       sum(case when (t1.formula=8) then "+
                   "                                          t1.jmpvrije "+
                   "                                    else ((t1.jmpvrije * t1.kolicina) - t1.vpet) "+
                   "                                    end),  "+
                   "       sum(case when (t1.formula=8) then t1.vporez "+
                   "                                    else (t1.vporez * t1.kolicina) "+
                   "                                    end)  "+
                   "  from tprista_mp t1 "+
                   ", tprigla_mp t2  "+
                   " where t1.poduzece    = "+w_poduzece.trim()+" "+
                   "   and t1.siftrg      = "+w_trgovina.trim()+" "+
                   "   and t1.godpri      = "+w_godina+" "+
                   "   and t1.poduzece    = t2.poduzece "+
                   "   and t1.siftrg      = t2.siftrg "+
                   "   and t1.godpri      = t2.godpri "+
                   "   and t1.bropri      = t2.bropri "+
                   "   and t1.formula     < 9 "+
                   "   and t2.sifpart between " + args[7].trim()+" and "+args[8].trim()+" "+
                   "   and t2.sifprom = "+ sifprom+" "+  
                   "   and t1.bropri  between " + args[13].trim()+" and "+args[14].trim()+" "+
                   "   and t1.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+" and "+
                                                "'"+Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"'"+
                   " group by  t1.sifpor";        
        
        Statement stmt_porezi = con.createStatement();
        ResultSet rs1 =
          stmt_porezi.executeQuery(sql);
        while (rs1.next()) 
        {
          // The sifpor of this group, parsed to int so it can be compared with the Integer in slot
          // 0.
          ppppp=Integer.parseInt(rs1.getString(1));            
          i = 0;
          while (i < wbrojac) 
          {
            // Linear scan over wbrojac rows. Every row whose code matches gets the amounts.
            if (((Integer)porezi[i][0]).intValue() == (ppppp)) 
            {            
              //for vp
              pom_calc=((Double) porezi[i][2]).doubleValue() + (rs1.getDouble(2) - rs1.getDouble(3)); //rabat
              // Example: column 2 = 1250 and column 3 = 250 add 1000 to slot 2, 250 to slot 3 and
              // 1250 to slot 4. porezi1 below receives exactly the same amounts.
              porezi[i][2]=new Double(pom_calc);
              pom_calc=((Double) porezi[i][3]).doubleValue() + rs1.getDouble(3); //porez
              porezi[i][3]=new Double(pom_calc);
              pom_calc=((Double) porezi[i][4]).doubleValue() + rs1.getDouble(2); //mpvrijebez
              porezi[i][4]=new Double(pom_calc);
              //for mp
              pom_calc=((Double) porezi1[i][2]).doubleValue() + (rs1.getDouble(2) - rs1.getDouble(3)); //rabat
              porezi1[i][2]=new Double(pom_calc);
              pom_calc=((Double) porezi1[i][3]).doubleValue() + rs1.getDouble(3); //porez
              porezi1[i][3]=new Double(pom_calc);
              pom_calc=((Double) porezi1[i][4]).doubleValue() + rs1.getDouble(2); //mpvrijebez
              porezi1[i][4]=new Double(pom_calc);              
            }
            i++;             
          }
        }
        rs1.close();
        stmt_porezi.close();                                  
                     } catch (Exception sqle) 
         {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
    }
    
    /**
     * Prints one row for a single sifprom. It sums all matching documents into the k2_ fields,
     * checks each document, updates the tax arrays and adds one seven-cell row. The k2_ sums are
     * not cleared here; Report0 clears them after each call.
     */
    private void stampaj_vrstu_prometa(String[] args,int sifprom, Object[][] porezi,  Object[][] porezi1,String nazprom)
    {
      try 
      {
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        Font times10=new Font(wtimes,12,Font.NORMAL);
        
        String ddd = args[11].trim(); // dd/MM/yyyy
        String dday = ddd.substring(0,2);
        String dmonth = ddd.substring(3,5);
        String dyear = ddd.substring(6);
        String ddd1 = args[12].trim(); // dd/MM/yyyy
        String dday1 = ddd1.substring(0,2);
        String dmonth1 = ddd1.substring(3,5);
        String dyear1 = ddd1.substring(6);

         // The margin column must stay a single select expression ending in a comma, because the
         // row is read by position and margin must stay column 16.
         String s_marza = "       sum(t1.jmpmarza  * t1.kolicina) , " ;   // marza (standard)                  
        // With this flag, formula 1 rows add rabat to margin. Example: jmpmarza 2, jrabat 1 and
        // kolicina 10 give 30 instead of 20.
        if(w_rabat1_u_marzu == 1) {
                   s_marza = "  sum(case when (t1.formula=1) then "+
                   "                                          (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+                              
                   "                              else (t1.jmpmarza  * t1.kolicina) end),  " ; // marza (rab1 u marzi)
        }
        
        // Also adds rabat for formula 1, and for formula 8 uses jmpvrije − vporez, without
        // multiplying by kolicina. Being tested last, it overrides the rabat1 choice.
        if (w_zapisnik_u_marzu == 1 ) {
                   s_marza = "  sum(case when (t1.formula=1) then "+
                   "                                          (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+                                                                                       
                   "                              else (case when (t1.formula=8) then ( t1.jmpvrije-t1.vporez ) "+
                   "                                         else (t1.jmpmarza  * t1.kolicina) "+
                   "                                    end) "+
                   " end ), ";
        }
                     
                     // Column positions used below: 4 datpri, 5 bropri, 7 datdost, 8 sifpart, 10
                     // fakturna, 12 rabat, 13–15 troškovi, 16 margin, 17 jmpvrije sum, 18 vporez
                     // sum, 19 vpet, 20 kolicina.
                     String 
          sql="select t1.poduzece                ,       "+
              "       t1.siftrg                  ,       "+
              "       t1.godpri                  ,       "+
              "       t1.datpri                  ,       "+
              "       t1.bropri                  ,       "+
              "       t2.brdost                       ,  "+
              "       t2.datdost                      ,  "+
              "       t2.sifpart                      ,  "+
              "       t2.sifprom                      ,  "+
              "       sum(t1.jfakvrije * t1.kolicina) ,  "+ //        fakturna vrijednost
              "       sum(t1.jnabvrije * t1.kolicina) ,  "+ //        nabavna  vrijednost    
              "       sum(t1.jrabat    * t1.kolicina) ,  "+ //         rabat
              "       sum(t1.jtros1    * t1.kolicina) ,  "+ //       tro1
              "       sum(t1.jtros2    * t1.kolicina) ,  "+ //       tro2
              "       sum(t1.jtros3    * t1.kolicina) ,  "+ //       tro3
              
              s_marza  +                 //       marza
              
              "       sum(case when (t1.formula=8) then  t1.jmpvrije "+
              "                                    else (t1.jmpvrije * t1.kolicina) end),  "+
              "       sum(case when (t1.formula=8) then t1.vporez "+
              "                                    else (t1.vporez * t1.kolicina) end),  "+
              "       sum(t1.vpet )                   , "+ //   vpet
              "       sum(t1.kolicina )               , "+  //   vpetkol    
              "       t2.datrac                       , "+
              "       t2.brrac                          "+
              
              "  from tprista_mp t1, "+
              "       tprigla_mp t2  "+
              " where t1.poduzece    = "+w_poduzece.trim()+""+
              "   and t1.siftrg      = "+w_trgovina.trim()+""+
              "   and t1.godpri      = "+w_godina+""+
              "   and t1.poduzece    = t2.poduzece "+
              "   and t1.siftrg      = t2.siftrg "+
              "   and t1.godpri      = t2.godpri "+
              "   and t1.bropri      = t2.bropri "+
              "   and t1.formula     < 9 "+
              "   and t2.sifpart between " + args[7].trim()+" and "+args[8].trim()+" "+
              "   and t2.sifprom = "+ sifprom+" "+sifre_vrste_prometa_in+  
              "   and t1.bropri  between " + args[13].trim()+" and "+args[14].trim()+" "+
              "   and t1.datpri  between '"+ Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+" and "+
                                       "'"+Date.valueOf(dyear1+"-"+dmonth1+"-"+dday1)+"'";
                 // Groups by document header fields, so each result row is one document.
                 sql += 
                   " group by  t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri,t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac  ";
                  // args[15] is appended right after "t1.godpri", so it must be blank or start
                  // with a comma, for example ", t1.bropri".
                  sql += " order by  t1.poduzece,t1.siftrg,t1.godpri"+
                          args[15].trim();
        
          Statement stmt = con.createStatement();
          ResultSet rs = stmt.executeQuery(sql);                                  
          // Assigned here and nowhere else. The Izlaz and later sections format with it, with
          // grouping and two decimals in the default locale: 1234.5 becomes 1,234.50 in an English
          // locale.
          f_cijena = new DecimalFormat("###,##0.00");            
            
          while (rs.next()) 
          {
            try{ 
              // Column 7 is split as yyyy-MM-dd. A null date throws, and the parts fall back to
              // blanks. The datpri split just below then replaces these parts.
              ddd = rs.getString(7).trim(); // yyyy-MM-dd
              dday = ddd.substring(8);
              dmonth = ddd.substring(5,7);
              dyear = ddd.substring(0,4);
            }
            catch(Exception sqle)
            {       
              dday="  ";
              dmonth="  ";
              dyear="    ";
            }
            ddd = rs.getString(4).trim(); // yyyy-MM-dd
            dday = ddd.substring(8);
            dmonth = ddd.substring(5,7);
            dyear = ddd.substring(0,4);

            // Refreshes the w_ partner fields for the document's partner. The printed row itself
            // uses only amounts.
            citaj_partnera(rs.getString(8));
            try{
              w_fakcije    = new Double( rs.getDouble(10)); k_fakcije  = rs.getDouble(10);   // fakturna vrijednost
              w_jrabat     = new Double( rs.getDouble(12)); k_rabat    = rs.getDouble(12);   // rabat koji je "bio"
              k_rabvrije   = k_rabat; // rabat isti (za partnera)
              k_zavtro1     = rs.getDouble(13); // tros1
              k_zavtro2     = rs.getDouble(14); // tros2
              k_zavtro3     = rs.getDouble(15); // tros3

              w_zavtro1    = new Double( rs.getDouble(13) ); 
              w_zavtro2    = new Double( rs.getDouble(14) );
              w_zavtro3    = new Double( rs.getDouble(15) );
              
              // Sum of the three cost columns. For example, 5 + 10 + 5 gives 20.
              k_zavtro     = k_zavtro1 + k_zavtro2 + k_zavtro3;  w_zavtro = new Double( k_zavtro );
            
              k_vpet  = rs.getDouble(19); // vpet
              k_vpetkol = rs.getDouble(20); // vpetkol
              
              w_vpet    = new Double( k_vpet );
              w_vpetkol = new Double( k_vpetkol );
            
              k_marvrije=rs.getDouble(16); w_marvrije=new Double(rs.getDouble(16)); // marza
              k_mpvrije= rs.getDouble(17); w_mpvrije=new Double(rs.getDouble(17)); // mpvrije
              k_porvrije=rs.getDouble(18); w_porvrije=new Double(rs.getDouble(18)); // porvrije

              // Example: jmpvrije sum 1250, vpet 0 and vporez 250 give 1000.
              k_mpvrijebez = k_mpvrije - k_vpet - k_porvrije;
              w_mpvrijebez = new Double(k_mpvrijebez);                            
              
            } 
            catch(Exception sqle)
            { 
              // Any failing column read zeros all of this row's values, so the row still adds to
              // the k2_ sums, but it adds nothing.
              w_fakcije    = new Double(0.0); k_fakcije  = 0.0;
              w_jrabat     = new Double(0.0); k_rabat    = 0.0;
              k_rabvrije   = 0.0;
              
              k_zavtro1     = 0.0;
              k_zavtro2     = 0.0;
              k_zavtro3     = 0.0;
              
              w_zavtro1    = new Double(0.0); 
              w_zavtro2    = new Double(0.0); 
              w_zavtro3    = new Double(0.0); 

              k_zavtro      = 0.0;
              w_zavtro      = new Double(0.0);
              k_marvrije    = 0.0;
              w_marvrije    = new Double(0.0);
              
              k_vpet = 0.0;
              k_vpetkol = 0.0;
              w_vpet = new Double(0.0);
              w_vpetkol = new Double(0.0);
              
              k_mpvrije    = 0.0;
              w_mpvrije    = new Double(0.0);
              k_porvrije    = 0.0;
              w_porvrije    = new Double(0.0);              
            }            
            //for partnera (vp)
            k2_rabvrije   += k_rabat;
            // Each document adds its values into the k2_ sums for the line printed after the loop.
            k2_fakvrije   += k_fakcije;
            k2_marvrije   += k_marvrije;
            k2_mpvrijebez += k_mpvrijebez;
            k2_porvrije   += k_porvrije;
            k2_mpvrije    += k_mpvrije;
          
            k2_zavtro     += k_zavtro;
            k2_vpet       += k_vpet;
            k2_vpetkol    += k_vpetkol;
          
            // Checks fakturna − rabat + costs + margin against mpvrijebez. Example: 1000 − 100 +
            // 20 + 80 = 1000 against 1000 gives 0, and against 998 gives 2. A difference above 1
            // in either direction is recorded.
            double pom_kontrola = (k_fakcije-k_rabat+k_zavtro+k_marvrije)-k_mpvrijebez;
            if( Math.abs(pom_kontrola) > 1 ) {
              w_greska_t += pom_kontrola;
              // Records bropri, siftrg, this difference and the running total on one line of
              // w_greska.
              w_greska += "-------------->"+rs.getString(5)+"/"+rs.getString(2)+"-------/"+pom_kontrola+" / "+w_greska_t +"\n";
            }
         } // while rs
     
           // Runs after the row loop with the same sifprom and argument filters, so both tax
           // arrays gain this line's amounts.
           citaj_poreze(porezi,porezi1,args,sifprom);
    
          // The seven cells follow the heading in order: the name, then MPC iznos = fakturna, NAB.
          // iznos = fakturna − rabat, Marža, Rabat, Ostvareno (again the margin) and Porez.
          Table datatable = getTableNaslov7(0);
               Cell cell  = new Cell(new Phrase(nazprom.trim(), times10));
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               datatable.addCell(cell);

               cell  = new Cell(new Phrase(f_cijena.format(k2_fakvrije),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell  = new Cell(new Phrase(f_cijena.format(k2_fakvrije-k2_rabvrije),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(k2_marvrije),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               // The Rabat column of this row is always printed as 0.00.
               cell = new Cell(new Phrase(f_cijena.format(0),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(k2_marvrije),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(k2_porvrije),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

          // Moves to a new page first when the whole row would not fit, so a table is never split
          // across pages.
          if (!writer.fitsPage(datatable)) document.newPage();
          datatable.setOffset(-10);                    
          document.add(datatable);                   


                                             
       rs.close();
       stmt.close();                      

     } catch (Exception sqle) 
       {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }
    }

    /**
     * Prints the Početno stanje row. It covers 1 January of the args[11] year up to the day before
     * args[11], limited only by company, shop, godpri and sifre_vrste_prometa_in. It sets the
     * stanjetrg_ balance and clears the k2_ sums at its end.
     */
    private void stampaj_vrstu_prometa_donos(String[] args,int sifprom, Object[][] porezi,  Object[][] porezi1, String nazprom)
    {
      try 
      {
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        Font times10=new Font(wtimes,12,Font.NORMAL);
        
        String datum_od_donos = "";
        String datum_do_donos = "";

        String ddd = args[11].trim(); 
        // The year is taken from characters 6 onward of the dd/MM/yyyy start date.
        String dyear = ddd.substring(6);

        // donos: od 1. sijecnja do dana prije pocetnog datuma
        GregorianCalendar dod = new GregorianCalendar();
        // Only the formatted yyyy-MM-dd is used, so today's time of day does not matter. Example:
        // a start date in year YYYY gives YYYY-01-01.
        dod.set(Calendar.DAY_OF_MONTH, 1);
        dod.set(Calendar.MONTH, 0);
        dod.set(Calendar.YEAR, Integer.parseInt( dyear ) );
        System.out.println(format(dod));
        datum_od_donos = format(dod);
//    ---------------------------------------------------------------------------------
        java.util.Date pom = Fun.Str2Date(args[11].trim(),"dd/MM/yyyy"); 
        GregorianCalendar ddo = new GregorianCalendar();
        // The end is the day before the start date. A start on 1 January gives 31 December of the
        // previous year, the range is empty, and the row prints zeros.
        ddo.setTime(Fun.myAddDays(pom,-1));    
        System.out.println(format(ddo));
        datum_do_donos = format(ddo);
        
//      --------------------
         String s_marza = "       sum(t1.jmpmarza  * t1.kolicina) , " ;   // marza (standard)         
        if(w_rabat1_u_marzu == 1) {
                   s_marza = "  sum(case when (t1.formula=1) then "+
                   "                                          (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+                              
                   "                              else (t1.jmpmarza  * t1.kolicina) end),  " ; // marza (rab1 u marzi)
        }
        
        if (w_zapisnik_u_marzu == 1 ) {
                   s_marza = "  sum(case when (t1.formula=1) then "+
                   "                                          (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+                                                                                       
                   "                              else (case when (t1.formula=8) then ( t1.jmpvrije-t1.vporez ) "+
                   "                                         else (t1.jmpmarza  * t1.kolicina) "+
                   "                                    end) "+
                   " end ), ";
        }
                     
        // Unlike stampaj_vrstu_prometa, this query has no sifpart, sifprom or bropri filter, so
        // every document in the range counts.
        String 
          sql="select t1.poduzece                ,       "+
              "       t1.siftrg                  ,       "+
              "       t1.godpri                  ,       "+
              "       t1.datpri                  ,       "+
              "       t1.bropri                  ,       "+
              "       t2.brdost                       ,  "+
              "       t2.datdost                      ,  "+
              "       t2.sifpart                      ,  "+
              "       t2.sifprom                      ,  "+
              "       sum(t1.jfakvrije * t1.kolicina) ,  "+ //        fakturna vrijednost
              "       sum(t1.jnabvrije * t1.kolicina) ,  "+ //        nabavna  vrijednost    
              "       sum(t1.jrabat    * t1.kolicina) ,  "+ //         rabat
              "       sum(t1.jtros1    * t1.kolicina) ,  "+ //       tro1
              "       sum(t1.jtros2    * t1.kolicina) ,  "+ //       tro2
              "       sum(t1.jtros3    * t1.kolicina) ,  "+ //       tro3
              
              s_marza  +   //       marza
              
              "       sum(case when (t1.formula=8) then  t1.jmpvrije "+
              "                                    else (t1.jmpvrije * t1.kolicina) end),  "+
              "       sum(case when (t1.formula=8) then t1.vporez "+
              "                                    else (t1.vporez * t1.kolicina) end),  "+
              "       sum(t1.vpet )                   , "+ //   vpet
              "       sum(t1.kolicina )               , "+  //   vpetkol    
              "       t2.datrac                       , "+
              "       t2.brrac                          "+
              
              "  from tprista_mp t1, "+
              "       tprigla_mp t2  "+
              " where t1.poduzece    = "+w_poduzece.trim()+""+
              "   and t1.siftrg      = "+w_trgovina.trim()+""+
              "   and t1.godpri      = "+w_godina+""+
              "   and t1.poduzece    = t2.poduzece "+
              "   and t1.siftrg      = t2.siftrg "+
              "   and t1.godpri      = t2.godpri "+
              "   and t1.bropri      = t2.bropri "+
              "   and t1.formula     < 9 "+
              sifre_vrste_prometa_in+                    
              "   and t1.datpri  between '"+ Date.valueOf(datum_od_donos)+"'"+" and "+
              "'"+Date.valueOf(datum_do_donos)+"'";
              sql += 
                " group by  t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri,t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac  ";
          sql +=" order by  t1.poduzece,t1.siftrg,t1.godpri"+
                               args[15].trim();

        Statement stmt = con.createStatement();
        ResultSet rs = stmt.executeQuery(sql);                                  
        // A local format, so this row prints even before the f_cijena field has been assigned.
        DecimalFormat f_cijena = new DecimalFormat("###,##0.00");                               
        while (rs.next())
        {
            try{
              w_fakcije    = new Double( rs.getDouble(10)); k_fakcije  = rs.getDouble(10);           // fakturna vrijednost
              w_jrabat     = new Double( rs.getDouble(12)); k_rabat    = rs.getDouble(12);           // rabat koji je "bio"
              k_rabvrije   = k_rabat; // rabat isti (za partnera)
              k_zavtro1     = rs.getDouble(13);                       // tros1
              k_zavtro2     = rs.getDouble(14);                       // tros2
              k_zavtro3     = rs.getDouble(15);                       // tros3

              w_zavtro1    = new Double( rs.getDouble(13) ); 
              w_zavtro2    = new Double( rs.getDouble(14) );
              w_zavtro3    = new Double( rs.getDouble(15) );
              
              k_zavtro     = k_zavtro1 + k_zavtro2 + k_zavtro3;  w_zavtro = new Double( k_zavtro );
            
              k_vpet  = rs.getDouble(19); // vpet
              k_vpetkol = rs.getDouble(20); // vpetkol
              
              w_vpet    = new Double( k_vpet );
              w_vpetkol = new Double( k_vpetkol );
            
              k_marvrije=rs.getDouble(16); w_marvrije=new Double(rs.getDouble(16)); // marza
              k_mpvrije= rs.getDouble(17); w_mpvrije=new Double(rs.getDouble(17)); // mpvrije
              k_porvrije=rs.getDouble(18); w_porvrije=new Double(rs.getDouble(18)); // porvrije

              k_mpvrijebez = k_mpvrije - k_vpet - k_porvrije;
              w_mpvrijebez = new Double(k_mpvrijebez);                            
              
            } 
            catch(Exception sqle)
            { 
              w_fakcije    = new Double(0.0); k_fakcije  = 0.0;
              w_jrabat     = new Double(0.0); k_rabat    = 0.0;
              k_rabvrije   = 0.0;
              
              k_zavtro1     = 0.0;
              k_zavtro2     = 0.0;
              k_zavtro3     = 0.0;
              
              w_zavtro1    = new Double(0.0); 
              w_zavtro2    = new Double(0.0); 
              w_zavtro3    = new Double(0.0); 

              k_zavtro      = 0.0;
              w_zavtro      = new Double(0.0);
              k_marvrije    = 0.0;
              w_marvrije    = new Double(0.0);
              
              k_vpet = 0.0;
              k_vpetkol = 0.0;
              w_vpet = new Double(0.0);
              w_vpetkol = new Double(0.0);
              
              k_mpvrije    = 0.0;
              w_mpvrije    = new Double(0.0);
              k_porvrije    = 0.0;
              w_porvrije    = new Double(0.0);              
            }            
            //for partnera (vp)
            k2_rabvrije   += k_rabat;
            k2_fakvrije   += k_fakcije;
            k2_marvrije   += k_marvrije;
            k2_mpvrijebez += k_mpvrijebez;
            k2_porvrije   += k_porvrije;
            k2_mpvrije    += k_mpvrije;
          
            k2_zavtro     += k_zavtro;
            k2_vpet       += k_vpet;
            k2_vpetkol    += k_vpetkol;
          
            double pom_kontrola = (k_fakcije-k_rabat+k_zavtro+k_marvrije)-k_mpvrijebez;
            if( Math.abs(pom_kontrola) > 1 ) {
              w_greska_t += pom_kontrola;
              w_greska += "-------------->"+rs.getString(5)+"/"+rs.getString(2)+"-------/"+pom_kontrola+" / "+w_greska_t +"\n";
            }
        } // while statement                                           

           // Called with sifprom 0 from Report0, so the tax sums cover only documents whose
           // t2.sifprom is 0.
           citaj_poreze(porezi,porezi1,args,sifprom);
    
          Table datatable = getTableNaslov7(0);
               Cell cell  = new Cell(new Phrase("Početno stanje", times10));
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               datatable.addCell(cell);           
               
               // Assigns rather than adds, which makes this row the starting point of the shop
               // balance. The rabat part starts at zero.
               stanjetrg_mpciznos = k2_fakvrije;
               stanjetrg_nabiznos = k2_fakvrije-k2_rabvrije;
               stanjetrg_marza    = k2_marvrije;
               stanjetrg_rabat    = 0.0;
               stanjetrg_ostvareno = k2_marvrije;
               stanjetrg_porez = k2_porvrije;

               cell  = new Cell(new Phrase(f_cijena.format(k2_fakvrije),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell  = new Cell(new Phrase(f_cijena.format(k2_fakvrije-k2_rabvrije),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(k2_marvrije),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(0),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(k2_marvrije),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(k2_porvrije),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               // An eighth cell goes past the seven columns, so it begins a new row in the table.
               cell = new Cell(new Phrase("",times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               
          if (!writer.fitsPage(datatable)) document.newPage();
          datatable.setOffset(-10);                    
          document.add(datatable);                   


                                             
       rs.close();
       stmt.close();                      

// -------------------------------------
 
       k2_rabvrije   =0;
       // Cleared here so that the first stampaj_vrstu_prometa call starts its sums from zero.
       k2_fakvrije   =0;
       k2_marvrije   =0;
       k2_mpvrijebez =0;
       k2_porvrije   =0;
       k2_mpvrije    =0;
       k2_zavtro     =0;
       k2_vpet       =0;
       k2_vpetkol    =0;
      
     } catch (Exception sqle) 
       {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }
    }

    // ===================================================================================
    
    private void stampaj_vrstu_prometa_ukupno_za_period(String[] args,int sifprom, Object[][] porezi,  Object[][] porezi1,String nazprom)
    {
      // Prints the Ukupan ulaz row for args[11] through args[12], inclusive. It uses the same
      // filters as the donos query, so it is not narrowed by partner or bropri, and it adds its
      // sums into the stanjetrg_ balance.
      try 
      {
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        Font times10=new Font(wtimes,12,Font.NORMAL);
        
        String datum_od = "";
        String datum_do = "";

        // Both bounds come from the arguments as given, converted to yyyy-MM-dd for Date.valueOf.
        java.util.Date pom = Fun.Str2Date(args[11].trim(),"dd/MM/yyyy"); 
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime(pom);
        System.out.println(format(dod));
        datum_od = format(dod);
//    ---------------------------------------------------------------------------------
        pom = Fun.Str2Date(args[12].trim(),"dd/MM/yyyy"); 
        GregorianCalendar ddo = new GregorianCalendar();
        ddo.setTime(pom);
        System.out.println(format(ddo));
        datum_do = format(ddo);
        
//      --------------------
         String s_marza = "       sum(t1.jmpmarza  * t1.kolicina) , " ;   // marza (standard)                  
        if(w_rabat1_u_marzu == 1) {
                   s_marza = "  sum(case when (t1.formula=1) then "+
                   "                                          (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+                              
                   "                              else (t1.jmpmarza  * t1.kolicina) end),  " ; // marza (rab1 u marzi)
        }
        
        if (w_zapisnik_u_marzu == 1 ) {
                   s_marza = "  sum(case when (t1.formula=1) then "+
                   "                                          (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+                                                                                       
                   "                              else (case when (t1.formula=8) then ( t1.jmpvrije-t1.vporez ) "+
                   "                                         else (t1.jmpmarza  * t1.kolicina) "+
                   "                                    end) "+
                   " end ), ";
        }
                     
        // Column layout and positions are the same as in stampaj_vrstu_prometa. Only the date
        // range and the missing partner, sifprom and bropri filters differ.
        String 
          sql="select t1.poduzece                ,       "+
              "       t1.siftrg                  ,       "+
              "       t1.godpri                  ,       "+
              "       t1.datpri                  ,       "+
              "       t1.bropri                  ,       "+
              "       t2.brdost                       ,  "+
              "       t2.datdost                      ,  "+
              "       t2.sifpart                      ,  "+
              "       t2.sifprom                      ,  "+
              "       sum(t1.jfakvrije * t1.kolicina) ,  "+ //        fakturna vrijednost
              "       sum(t1.jnabvrije * t1.kolicina) ,  "+ //        nabavna  vrijednost    
              "       sum(t1.jrabat    * t1.kolicina) ,  "+ //         rabat
              "       sum(t1.jtros1    * t1.kolicina) ,  "+ //       tro1
              "       sum(t1.jtros2    * t1.kolicina) ,  "+ //       tro2
              "       sum(t1.jtros3    * t1.kolicina) ,  "+ //       tro3
              
              s_marza  +                 //       marza
              
              "       sum(case when (t1.formula=8) then  t1.jmpvrije "+
              "                                    else (t1.jmpvrije * t1.kolicina) end),  "+
              "       sum(case when (t1.formula=8) then t1.vporez "+
              "                                    else (t1.vporez * t1.kolicina) end),  "+
              "       sum(t1.vpet )                   , "+ //   vpet
              "       sum(t1.kolicina )               , "+  //   vpetkol    
              "       t2.datrac                       , "+
              "       t2.brrac                          "+
              
              "  from tprista_mp t1, "+
              "       tprigla_mp t2  "+
              " where t1.poduzece    = "+w_poduzece.trim()+""+
              "   and t1.siftrg      = "+w_trgovina.trim()+""+
              "   and t1.godpri      = "+w_godina+""+
              "   and t1.poduzece    = t2.poduzece "+
              "   and t1.siftrg      = t2.siftrg "+
              "   and t1.godpri      = t2.godpri "+
              "   and t1.bropri      = t2.bropri "+
              "   and t1.formula     < 9 "+
              sifre_vrste_prometa_in+  
              "   and t1.datpri  between '"+ Date.valueOf(datum_od)+"'"+" and "+
              "'"+Date.valueOf(datum_do)+"'";
            sql +=
              " group by  t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri,t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac  ";
          sql +=" order by  t1.poduzece,t1.siftrg,t1.godpri"+
                               args[15].trim();
        
         Statement stmt = con.createStatement();
         ResultSet rs = stmt.executeQuery(sql);                   
         DecimalFormat f_cijena = new DecimalFormat("###,##0.00");                                                    
         while (rs.next())
         {
            try{
              w_fakcije    = new Double( rs.getDouble(10)); k_fakcije  = rs.getDouble(10);   // fakturna vrijednost
              w_jrabat     = new Double( rs.getDouble(12)); k_rabat    = rs.getDouble(12);   // rabat koji je "bio"
              k_rabvrije   = k_rabat; // rabat isti (za partnera)
              k_zavtro1     = rs.getDouble(13); // tros1
              k_zavtro2     = rs.getDouble(14); // tros2
              k_zavtro3     = rs.getDouble(15); // tros3

              w_zavtro1    = new Double( rs.getDouble(13) ); 
              w_zavtro2    = new Double( rs.getDouble(14) );
              w_zavtro3    = new Double( rs.getDouble(15) );
              
              k_zavtro     = k_zavtro1 + k_zavtro2 + k_zavtro3;  w_zavtro = new Double( k_zavtro );

            
              k_vpet  = rs.getDouble(19); // vpet
              k_vpetkol = rs.getDouble(20); // vpetkol
              
              w_vpet    = new Double( k_vpet );
              w_vpetkol = new Double( k_vpetkol );
            
              k_marvrije=rs.getDouble(16); w_marvrije=new Double(rs.getDouble(16)); // marza
              k_mpvrije= rs.getDouble(17); w_mpvrije=new Double(rs.getDouble(17)); // mpvrije
              k_porvrije=rs.getDouble(18); w_porvrije=new Double(rs.getDouble(18)); // porvrije

              k_mpvrijebez = k_mpvrije - k_vpet - k_porvrije;
              w_mpvrijebez = new Double(k_mpvrijebez);                            
              
            } 
            catch(Exception sqle)
            { 
              w_fakcije    = new Double(0.0); k_fakcije  = 0.0;
              w_jrabat     = new Double(0.0); k_rabat    = 0.0;
              k_rabvrije   = 0.0;
              
              k_zavtro1     = 0.0;
              k_zavtro2     = 0.0;
              k_zavtro3     = 0.0;
              
                  w_zavtro1    = new Double(0.0); 
                  w_zavtro2    = new Double(0.0); 
                  w_zavtro3    = new Double(0.0); 

              k_zavtro      = 0.0;
              w_zavtro      = new Double(0.0);
              k_marvrije    = 0.0;
              w_marvrije    = new Double(0.0);
              
              k_vpet = 0.0;
              k_vpetkol = 0.0;
              w_vpet = new Double(0.0);
              w_vpetkol = new Double(0.0);
              
              k_mpvrije    = 0.0;
              w_mpvrije    = new Double(0.0);
              k_porvrije    = 0.0;
              w_porvrije    = new Double(0.0);              
            }            
            //for partnera (vp)
            k2_rabvrije   += k_rabat;
            k2_fakvrije   += k_fakcije;
            k2_marvrije   += k_marvrije;
            k2_mpvrijebez += k_mpvrijebez;
            k2_porvrije   += k_porvrije;
            k2_mpvrije    += k_mpvrije;
          
            k2_zavtro     += k_zavtro;
            k2_vpet       += k_vpet;
            k2_vpetkol    += k_vpetkol;
          
            double pom_kontrola = (k_fakcije-k_rabat+k_zavtro+k_marvrije)-k_mpvrijebez;
            if( Math.abs(pom_kontrola) > 1 ) {
              w_greska_t += pom_kontrola;
              w_greska += "-------------->"+rs.getString(5)+"/"+rs.getString(2)+"-------/"+pom_kontrola+" / "+w_greska_t +"\n";
            }
                                               
           } // while statement                                           
           // Passes sifprom 0 from Report0, like the donos row.
           citaj_poreze(porezi,porezi1,args,sifprom);
    
          // Border style 2 draws a line over this total row.
          Table datatable = getTableNaslov7(2);
               Cell cell  = new Cell(new Phrase("Ukupan ulaz", times10));
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               datatable.addCell(cell);           
               // Adds this period's inflow to the balance. Example: a donos of 1000 plus an inflow
               // of 500 gives 1500.
               stanjetrg_mpciznos += k2_fakvrije;
               stanjetrg_nabiznos += k2_fakvrije-k2_rabvrije;
               stanjetrg_marza    += k2_marvrije;
               stanjetrg_rabat    += 0.0;
               stanjetrg_ostvareno += k2_marvrije;
               stanjetrg_porez += k2_porvrije;

               cell  = new Cell(new Phrase(f_cijena.format(k2_fakvrije),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell  = new Cell(new Phrase(f_cijena.format(k2_fakvrije-k2_rabvrije),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(k2_marvrije),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(0),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);


               cell = new Cell(new Phrase(f_cijena.format(k2_marvrije),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(k2_porvrije),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

          if (!writer.fitsPage(datatable)) document.newPage();
          // A positive offset leaves a 10 pt gap above the total.
          datatable.setOffset(10);                    
          document.add(datatable);                   

         rs.close();
         stmt.close();                      

        } catch (Exception sqle) 
         {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
      } // stampaj_vrstu_prometa_ukupno_za_period    
    
   /**
    * Prints the Izlaz block in one seven-column table: the Izlaz row and the Gotovina popust row.
    * It then prints an Ukupno izlaz row, subtracts outflow from the stanjetrg_ balance, and prints
    * the Stanje trgovine row. Its amounts are the mp27p07_2_iznosi values as they stand after
    * Mp54p03_9.main returns.
    */
   private void       stampaj_izlaz(String[] args)
   {
        
    try 
    {
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        Font times10=new Font(wtimes,12,Font.NORMAL);
        Font times10b=new Font(wtimes,12,Font.BOLD);  
        
        String datum_od = "";
        String datum_do = "";

        // The date parts computed here only feed the console output. par passes args[11] and
        // args[12] unchanged.
        java.util.Date pom = Fun.Str2Date(args[11].trim(),"dd/MM/yyyy"); 
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime(pom);
        System.out.println(format(dod));
        datum_od = format(dod);
//    ---------------------------------------------------------------------------------
        pom = Fun.Str2Date(args[12].trim(),"dd/MM/yyyy"); 
        GregorianCalendar ddo = new GregorianCalendar();
        dod.setTime(pom);    
        System.out.println(format(ddo));
        datum_do = format(ddo);
        

                   // Twenty-eight slots. Indexes 0 to 21 are set below, and the rest stay empty
                   // strings.
                   String [] par = {"", "","","","","","","","","","","","","","","","","","","",
                                        "","","","","","","","" };
                          par[0] = w_poduzece;
                          par[1] = w_nivo;
                          par[2] = w_skladiste;
                          par[3] = w_trgovina;
                          par[4] = w_godina;
                          par[5] = w_status;
                          par[6] = "Mp54p01_1";
                          try
                          {
                                // Replaces the "Mp54p01_1" put into par[6] just above, so the
                                // callee receives w_operater there.
                                par[6] = w_operater;
                               par[7] = args[11].trim();
                               par[8] = args[12].trim();
                               // Slots 9 and 10 both carry the current shop, so the range covers
                               // exactly one shop.
                               par[9] = w_trgovina;
                               par[10] = w_trgovina;                                    
                               par[11] = "0";
                               par[12] = "999999";
                               par[13] = "0";
                               par[14] = "9999";
                               par[15] = "-99999999";
                               par[16] = "99999999";
                               par[17] = "";
                               par[18] = "";
                               par[19] = "1";
                               par[20] = "999999";
                               par[21] = "1";
                                                          
                               System.out.println("Pozivam Mp54p03_9 - proces u toku");                
                               // The outflow amounts printed below are read from the static
                               // mp27p07_2_iznosi only after this call returns.
                               Mp54p03_9 myprg = new Mp54p03_9();
                               myprg.main( par );                
                               System.out.println("Pozivam Mp54p03_9 - proces završen");
 
          Table datatable = getTableNaslov7(0);
               Cell cell  = new Cell(new Phrase("Izlaz", times10));            
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               datatable.addCell(cell);           

               cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[0]),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               
               cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[1]),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               
               // The Ostvareno column repeats mp27p07_2_iznosi[2], the same value printed under
               // Marža.
               cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               
               cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[4]),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
         // gotovina i popust
               cell  = new Cell(new Phrase("Gotovina popust", times10));                         
               // Second row of the same table. Its seven cells are the label, [3] × 1.25, blank,
               // [3], blank, blank and [3] × 0.25.
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               datatable.addCell(cell);

               // Rounded to two decimals by Fun.round. Example: [3] = 40 gives 50.00 here and
               // 10.00 in the Porez cell below, and the two differ by [3] itself.
               cell = new Cell(new Phrase(f_cijena.format(Fun.round(mp27p07_2_iznosi[3] * 1.25,2)),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase("",times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase("",times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase("",times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(Fun.round( mp27p07_2_iznosi[3] * 0.25,2)),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               
          if (!writer.fitsPage(datatable)) document.newPage();
          datatable.setOffset(10);                    
          document.add(datatable);                   

          datatable = getTableNaslov7(2); // UKUPNO IZLAZ
               cell  = new Cell(new Phrase("Ukupno izlaz", times10));            
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               datatable.addCell(cell);
               
               // Subtracts outflow from the balance. With [0] = 300, [1] = 240, [3] = 40 and [4] =
               // 60, the MPC iznos drops by 350.00, the NAB. iznos by 240, the margin by 40 and
               // the Porez by 70.00.
               stanjetrg_mpciznos -= mp27p07_2_iznosi[0] + Fun.round( mp27p07_2_iznosi[3] * 1.25,2);
               stanjetrg_nabiznos -= mp27p07_2_iznosi[1];
               stanjetrg_marza    -= mp27p07_2_iznosi[3];
               stanjetrg_rabat    -= 0.0;
               stanjetrg_porez    -= mp27p07_2_iznosi[4] + Fun.round( mp27p07_2_iznosi[3] * 0.25,2);

               cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[0] + Fun.round(mp27p07_2_iznosi[3] * 1.25,2)),times10)); // Gotovina i popust
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               
               cell = new Cell(new Phrase("",times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               // The Marža column of the total is [2] + [3].
               cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2] +  mp27p07_2_iznosi[3]  ),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               // Only the empty cell built on the next line is added, so the Rabat and Ostvareno
               // columns of this row stay blank.
               cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]  ),times10));
               cell = new Cell(new Phrase("",times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]  ),times10));
               cell = new Cell(new Phrase("",times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[4]+ Fun.round( mp27p07_2_iznosi[3] * 0.25,2) ),times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               
          if (!writer.fitsPage(datatable)) document.newPage();
          datatable.setOffset(10);                    
          document.add(datatable);                   

          // Border style 3 draws lines above and below the balance row.
          datatable = getTableNaslov7(3); // stanje trgovine
               cell  = new Cell(new Phrase("Stanje trgovine", times10b));                     
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               datatable.addCell(cell);

               // The final balance: donos plus the period inflow, minus this outflow.
               cell = new Cell(new Phrase(f_cijena.format( stanjetrg_mpciznos )                                     ,times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               
               cell = new Cell(new Phrase(f_cijena.format( stanjetrg_nabiznos )                                     ,times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format( stanjetrg_marza )                                        ,times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               // As in the total row, only the empty cells are added, so the balance row leaves
               // Rabat and Ostvareno blank.
               cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[3]  ),times10));
               cell = new Cell(new Phrase("",times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);


               cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_iznosi[2]  ),times10));
               cell = new Cell(new Phrase("",times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_cijena.format( stanjetrg_porez )                                      ,times10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               
          if (!writer.fitsPage(datatable)) document.newPage();
          datatable.setOffset(10);                    
          document.add(datatable);                   

                       } catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                       }
    } catch (Exception sqle) 
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      } 
   } // stampaj_izlaz


   /**
    * Calls Mp54p04_11 for the current warehouse and period. It then prints one row per entry of
    * the static mp27p07_1_iznosi_vp list, their total, and a summary combining mp27p07_2_iznosi[0]
    * with the wholesale totals. It needs stampaj_izlaz to have run first, both for that value and
    * for the f_cijena field.
    */
   private void       stampaj_izlaz_iz_vp(String[] args)
   {
    try 
    {
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        Font times10=new Font(wtimes,12,Font.NORMAL);
        Font times10b=new Font(wtimes,12,Font.BOLD);  
        
        String datum_od = "";
        String datum_do = "";

        java.util.Date pom = Fun.Str2Date(args[11].trim(),"dd/MM/yyyy"); 
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime(pom);
        System.out.println(format(dod));
        datum_od = format(dod);
//    ---------------------------------------------------------------------------------
        pom = Fun.Str2Date(args[12].trim(),"dd/MM/yyyy"); 
        GregorianCalendar ddo = new GregorianCalendar();
        dod.setTime(pom);    
        System.out.println(format(ddo));
        datum_do = format(ddo);
        

                   String [] par = {"", "","","","","","","","","","","","","","","","","","","",
                                        "","","","","","","","" };
                          par[0] = w_poduzece;
                          par[1] = w_nivo;
                          par[2] = w_skladiste;
                          par[3] = w_trgovina;
                          par[4] = w_godina;
                          par[5] = w_status;
                          par[6] = "Mp54p01_1";
                          try
                          {
                                par[6] = w_operater;
                               par[7] = args[11].trim();
                               par[8] = args[12].trim();
                               // Slots 9 and 10 carry w_skladiste here instead of the shop code
                               // used by stampaj_izlaz, and slot 12 is "0".
                               par[9] = w_skladiste;
                               par[10] = w_skladiste;                                    
                               par[11] = "0";
                               par[12] = "0";
                               par[13] = "0";
                               par[14] = "9999";
                               par[15] = "-99999999";
                               par[16] = "99999999";
                               par[17] = "";
                               par[18] = "";
                               par[19] = "1";
                               par[20] = "999999";
                               par[21] = "1";
                                                          
                               System.out.println("Pozivam Mp54p03_11 - proces u toku");                
                               // The list read below is the static one, taken as it stands after
                               // this call returns.
                               Mp54p04_11 myprg = new Mp54p04_11();
                               myprg.main( par );                
                               System.out.println("Pozivam Mp54p03_11 - proces završen");
 
          Table datatable = getTableNaslov7(0);
               // One cell spanning all seven columns serves as the section title.
               Cell cell  = new Cell(new Phrase("Rekapitulacija izlaza poduzećima (po veleprodajnoj cijeni)", times10));            
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               cell.setColspan( 7 );
               datatable.addCell(cell);           

          if (!writer.fitsPage(datatable)) document.newPage();
          datatable.setOffset(10);                    
          document.add(datatable);                   


          String wmp27_naziv_vrprom = "UKUPNO";
          double wmp27_mpiznos     = 0;
          double wmp27_nabiznos    = 0;   
          double wmp27_marza       = 0;   
          double wmp27_rabat       = 0;   
          double wmp27_porez       = 0;   

          String tmp27_naziv_vrprom = "UKUPNO";
          double tmp27_mpiznos     = 0;
          double tmp27_nabiznos    = 0;   
          double tmp27_marza       = 0;   
          double tmp27_rabat       = 0;   
          double tmp27_porez       = 0;   

          datatable = getTableNaslov7(0);

          // Each entry adds a seven-cell row: name, mpiznos, nabiznos, marža, rabat, marža − rabat
          // and porez. It also adds into the tmp27_ totals.
          for ( int i = 0; i < mp27p07_1_iznosi_vp.size(); i++) {
              System.out.println("Ispisujem i = "+i);
              
              cell  = new Cell(new Phrase( mp27p07_1_iznosi_vp.get(i).mp27_naziv_vrprom.trim() , times10));            
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);           
              
              wmp27_mpiznos     = mp27p07_1_iznosi_vp.get(i).mp27_mpiznos;
              wmp27_nabiznos    = mp27p07_1_iznosi_vp.get(i).mp27_nabiznos;
              wmp27_marza       = mp27p07_1_iznosi_vp.get(i).mp27_marza;
              wmp27_rabat       = mp27p07_1_iznosi_vp.get(i).mp27_rabat;
              wmp27_porez       = mp27p07_1_iznosi_vp.get(i).mp27_porez;
  
              // UKUPNO iznosi
              tmp27_mpiznos   += wmp27_mpiznos;
              // Running totals for the Ukupno row. Example: entries with mpiznos 100 and 200 and
              // rabat 10 and 20 total 300 and 30.
              tmp27_nabiznos  += wmp27_nabiznos   ;
              tmp27_marza     += wmp27_marza      ;
              tmp27_rabat     += wmp27_rabat      ;
              tmp27_porez     += wmp27_porez      ;

             cell = new Cell(new Phrase(f_cijena.format( wmp27_mpiznos ),times10));                
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(f_cijena.format( wmp27_nabiznos ),times10));                
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);
             
             cell = new Cell(new Phrase(f_cijena.format( wmp27_marza ),times10));                
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(f_cijena.format( wmp27_rabat ),times10));                
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);
             
             // Ostvareno is margin minus rabat. For example, margin 50 and rabat 10 give 40.00.
             cell = new Cell(new Phrase( f_cijena.format( wmp27_marza - wmp27_rabat ),times10));                
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);
             
             cell = new Cell(new Phrase(f_cijena.format( wmp27_porez ),times10));                
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);
             
         }
          if (!writer.fitsPage(datatable)) document.newPage();
          // A negative offset pulls the detail rows 5 pt up towards the section title.
          datatable.setOffset(-5);                    
          document.add(datatable); 
          
//---------------------ispis ukupnih iznosa  
          datatable = getTableNaslov7(2);
          // The total row uses border style 2, so a line separates it from the detail rows.
          cell  = new Cell(new Phrase( "Ukupno " , times10));            
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);           
             cell = new Cell(new Phrase(f_cijena.format( tmp27_mpiznos ),times10));                
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(f_cijena.format( tmp27_nabiznos ),times10));                
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);
             
             cell = new Cell(new Phrase(f_cijena.format( tmp27_marza ),times10));                
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);

             cell = new Cell(new Phrase(f_cijena.format( tmp27_rabat ),times10));                
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);
             
             cell = new Cell(new Phrase( f_cijena.format( tmp27_marza - tmp27_rabat ),times10));                
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);
             
             cell = new Cell(new Phrase(f_cijena.format( tmp27_porez ),times10));                
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             datatable.addCell(cell);
             
          if (!writer.fitsPage(datatable)) document.newPage();
          datatable.setOffset(10);                    
          document.add(datatable); 
          
          
//---------------------ispis MP promet (gotovinski racuni)    

         datatable = getTableNaslov7(0);
         // Each summary row is a three-column label, one amount cell and a three-column blank,
         // filling the seven columns.
         cell  = new Cell(new Phrase( "MP promet (gotovina+čekovi+kartice) " , times10));            
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setColspan( 3 );
             
         datatable.addCell(cell);           

         cell = new Cell(new Phrase( f_cijena.format( mp27p07_2_iznosi[0] ),times10));                
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

             cell = new Cell(new Phrase("",times10));                
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setColspan( 3 );
             datatable.addCell(cell);

// ---------------------------------        
         cell  = new Cell(new Phrase( "VP  promet (virmani)-rabat " , times10));            
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setColspan( 3 );
             
         datatable.addCell(cell);
         
          // Wholesale amount less rabat. With the totals above, 300 − 30 = 270.00.
          cell = new Cell(new Phrase( f_cijena.format( tmp27_mpiznos-tmp27_rabat ),times10));                
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);

             cell = new Cell(new Phrase("",times10));                
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setColspan( 3 );
             datatable.addCell(cell);

// --------------------------------- 
         cell  = new Cell(new Phrase( "PDV u VP prometu" , times10));            
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setColspan( 3 );
         datatable.addCell(cell);
         
         cell = new Cell(new Phrase(f_cijena.format( tmp27_porez ),times10));                
         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
         datatable.addCell(cell);

             cell = new Cell(new Phrase("",times10));                
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setColspan( 3 );
             datatable.addCell(cell);
             
          if (!writer.fitsPage(datatable)) document.newPage();
          datatable.setOffset(10);                    
          document.add(datatable); 
          

          // ---------------------------------        
         datatable = getTableNaslov7(2);
         cell  = new Cell(new Phrase( "UKUPNO MP + VP + PDV na VP" , times10));            
         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
         cell.setColspan( 3 );
             
         datatable.addCell(cell);
         
          // Example: mp27p07_2_iznosi[0] = 1000 plus 300 − 30 plus a porez of 67.50 gives 1337.50.
          cell = new Cell(new Phrase( f_cijena.format( mp27p07_2_iznosi[0] + tmp27_mpiznos - tmp27_rabat + tmp27_porez ),times10));                
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);

             cell = new Cell(new Phrase("",times10));                
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setColspan( 3 );
             datatable.addCell(cell);
             
          if (!writer.fitsPage(datatable)) document.newPage();
          datatable.setOffset(10);                    
          document.add(datatable); 
                  
        } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
        }
                                     
    }  catch (Exception sqle) 
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      
   } // stampaj_izlaz_iz_vp


    /**
     * Prints stock per sifpor for the current shop. It sums vrizal from tzalihe_mp joined through
     * tartikli to tporez, one row per tax code. Its date parsing only feeds the console output,
     * and the query has no date filter.
     */
    private void       stampaj_zalihe_po_tarifnim_grupama(String[] args)
    {
     try 
     {
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        Font times10=new Font(wtimes,12,Font.NORMAL);
        Font times10b=new Font(wtimes,12,Font.BOLD);  
        
        String datum_od = "";
        String datum_do = "";

        java.util.Date pom = Fun.Str2Date(args[11].trim(),"dd/MM/yyyy"); 
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime(pom);
        System.out.println(format(dod));
        datum_od = format(dod);
//    ---------------------------------------------------------------------------------
        pom = Fun.Str2Date(args[12].trim(),"dd/MM/yyyy"); 
        GregorianCalendar ddo = new GregorianCalendar();
        dod.setTime(pom);    
        System.out.println(format(ddo));
        datum_do = format(ddo);
        
        Table datatable = getTableNaslov7(1);
        Cell cell  = new Cell(new Phrase("Zaliha po šiframa poreza", times10));            
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setColspan( 7 );
        datatable.addCell(cell);
                    
        if (!writer.fitsPage(datatable)) document.newPage();
        datatable.setOffset(10);                    
        document.add(datatable);                           

        // The shop code is pasted into the text, and the company is bound as the single parameter.
        String sql = "select t2.sifpor, t2.nazpor, sum(vrizal) as suma "
          +" from tzalihe_mp t1,tporez t2,tartikli t3 "    
          +" where t1.siftrg   = "+w_trgovina
          +"   and t1.poduzece = ? "
          +"   and t1.poduzece = t2.poduzece "
          +"   and t2.sifpor   = t3.sifpor    "
          +"   and t1.poduzece = t3.poduzece "
          +"   and t1.sifart   = t3.sifart    "
          +" group by t2.sifpor, t2.nazpor ";
        PreparedStatement stmt = con.prepareStatement(sql);
        // The parameter is bound as a string, the trimmed company code.
        stmt.setString(1, w_poduzece.trim());
        ResultSet rs = stmt.executeQuery();                  
        
        datatable = getTableNaslov7(0);    
        while( rs.next() ) {
           // Shows the code and name, for example "1 - " followed by nazpor, with the summed
           // vrizal in the next column.
           cell  = new Cell(new Phrase(Fun.myGetString(rs,"sifpor")+" - "+
                                       Fun.myGetString(rs,"nazpor"), times10));            
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           datatable.addCell(cell);
               
           cell = new Cell(new Phrase(f_cijena.format( Fun.myGetDouble(rs,"suma") ),times10));                                    
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase("",times10));     
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           // A blank cell spanning five columns completes the seven-column row.
           cell.setColspan( 5 );
           datatable.addCell(cell);                                      

        
        } // while    
        if (!writer.fitsPage(datatable)) document.newPage();
        datatable.setOffset(0); 
        // Offset 0 places the rows directly under the section title.
        document.add(datatable); 
                                        
     } catch (Exception sqle) 
     {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
     }
    }                   
    
    /**
     * Formats the calendar's moment as yyyy-MM-dd, the layout Date.valueOf expects in the queries.
     * setCalendar makes the formatter use this calendar's system.
     */
    public static String format( GregorianCalendar calendar )
    {
      SimpleDateFormat fmt = new SimpleDateFormat( "yyyy-MM-dd" );
      fmt.setCalendar( calendar );
      String dateFormatted = fmt.format( calendar.getTime() );
      return dateFormatted;
    }


}

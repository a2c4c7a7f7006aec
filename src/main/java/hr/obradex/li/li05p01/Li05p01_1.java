/*
 * Builds a landscape A4 PDF of a trial tax calculation ("Probni obračun poreza") from incoming
 * invoices up to a cutoff date, using iText tables and JDBC. main reads settings through IniXml,
 * opens the shared connection and a temporary PDF file, then calls citaj_logo and Report0, and
 * finally passes the file path to Fun.run. Report0 walks the invoice result set one row at a time,
 * copying each row into the w_ fields, adding it to the t_ grand totals and to the per-type R_
 * arrays, and printing it as a two-row table; it then prints a totals row, a recap by type and
 * bases derived back from tax amounts. procitaj_uplate filters one kind of invoice by its latest
 * payment date, and PageHead reprints the column header after every page break. All state lives in
 * instance fields and nothing resets the accumulators, so one instance produces one report, and
 * con must be open before any query method runs.
 */
package hr.obradex.li.li05p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Ispis probno obračun poreza
 *
 */

public class Li05p01_1
{
    /*** deklariraj varijable za objekte ***/
    Document document  = null;
    /**
     * Bound to document in main; Report0 uses it for direct drawing of the logo and for the
     * fitsPage checks that decide page breaks.
     */
    PdfWriter writer;
    /**
     * Settings values, filled in main from IniXml.opcije; each falls back to the text "N/A" when
     * the key is absent, which later fails any numeric parse.
     */
    public String databaseDirectory = "";
    public String sNameOfPdf     = "";
    public String acrobatpath    = "";
    public String pdfDirectory   = "";
    public String dbDriver       = "";
    public String dbUrl          = "";
    public String dbUser         = "";
    public String dbPassword     = "";
    /**
     * Logo settings; citaj_logo may overwrite logoFile, logoX, logoY, logoposX, logoposY and
     * logoOfset from the database, but Report0 places the image with logoposXr and logoposYr,
     * which only come from the settings.
     */
    public String logoFile       = "";
    public String logoX          = "";
    public String logoY          = "";
    public String logoposX       = "";
    public String logoposY       = "";
    public String logoposXr      = "";
    public String logoposYr      = "";
    public String logoOfset      = "";
    /**
     * Font file given to BaseFont.createFont with the Cp1250 encoding in both Report0 and
     * PageHead, so it must contain the Croatian letters used in the labels.
     */
    private String fontpath = "";
    /**
     * Display pattern for the payment date that procitaj_uplate writes into w_datupl.
     */
    String stdateFormat = "dd.MM.yyyy";
    String dateFormat   = "dd/MM/yyyy";
    /**
     * Space left above each title table, applied through getTableNaslov; it stays 0 if neither
     * parse succeeds.
     */
    public float F_logoOfset = 0;
        
    /**
     * Single JDBC connection shared by every query in the class; it is opened in main and closed
     * there after the document is closed, or in Report0 when the report fails.
     */
    public Connection con;

    /**
     * Prefix of the temporary PDF name; createTempFile puts a generated number between it and
     * ".pdf".
     */
    public String naziv_liste = "Probni_obracun_poreza_";
    /**
     * Report parameters from args[0] to args[6]; w_poduzece, w_godina and w_trgovina are bound
     * into every query, and w_trgovina is matched against the oj column of the tables.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    
    /**
     * Fields of the current invoice row, overwritten for each result-set row in Report0; w_veza is
     * the key procitaj_uplate uses to find payments for that invoice.
     */
    private String w_nazpart = "";
    private String w_datfak = "";
    private String w_datupl = "";
    private String w_opis   = "";
    String w_oib = "";
    /**
     * Name of the organisational unit from citaj_oj; it reaches the subtitle only when the
     * Li05pListe check returns 1.
     */
    public String w_nazivoj = "";
    private int w_brufa   = 0;
    private int w_sifpart = 0;
    private int w_ira     = 0;
    private int w_veza    = 0;
    private int w_vrprom  = 0;
    private int w_rjeseno = 0;
    /**
     * Amounts of the current row by rate: osnovicaNN is a base, pdvodbi and pdvNN are deductible
     * tax, neodbi and nepdvNN are non-deductible tax, with neodbi and pdvodbi being the 22% pair,
     * as the column headers show.
     */
    private double w_osnovica22= 0;
    private double w_osnovica0= 0;
    private double w_osnovica10= 0;
    private double w_neoporez= 0;
    private double w_iznospl = 0;
    private double w_pdvodbi = 0;
    private double w_pdv10   = 0;
    private double w_neodbi  = 0;
    private double w_nepdv10 = 0;
    private double w_osnovica23= 0;
    private double w_pdv23   = 0;
    private double w_nepdv23 = 0;
    double w_osnovica25= 0;
    double w_pdv25     = 0;
    double w_nepdv25   = 0;
    double w_osnovica5= 0;
    double w_pdv5     = 0;
    double w_nepdv5   = 0;

    /**
     * Grand totals summed over printed rows only; the _da and _ne fields are not summed but set
     * after the loop as a tax total divided by its rate.
     */
    private double t_osnovica22= 0;
    private double t_osnovica0= 0;
    private double t_osnovica10= 0;
    private double t_iznospl = 0;
    private double t_pdvodbi = 0;
    private double t_pdv10   = 0;
    private double t_neodbi  = 0;
    private double t_neoporez= 0;
    private double t_nepdv10 = 0;
    double t_osnov22_da= 0;
    double t_osnov22_ne= 0;
    double t_osnov10_da= 0;
    double t_osnov10_ne= 0;
    private double t_osnovica23= 0;
    double t_osnov23_da= 0;
    double t_osnov23_ne= 0;
    private double t_pdv23   = 0;
    private double t_nepdv23 = 0;
    private double t_osnovica25= 0;
    double t_osnov25_da= 0;
    double t_osnov25_ne= 0;
    private double t_pdv25   = 0;
    private double t_nepdv25 = 0;
    double t_osnovica5= 0;
    double t_pdv5     = 0;
    double t_nepdv5   = 0;
    double t_osnov5_da= 0;
    double t_osnov5_ne= 0;
    

    /**
     * Five slots each: slot 0 collects every printed row and slot vrprom collects that type, so
     * slot 0 always equals the sum of slots 1 to 4.
     */
    private double[] R_osnovica  = {0,0,0,0,0};
    private double[] R_porez     = {0,0,0,0,0};
    private double[] R_osnovica10= {0,0,0,0,0};
    private double[] R_porez10   = {0,0,0,0,0};
    private double[] R_osnovica23= {0,0,0,0,0};
    private double[] R_porez23   = {0,0,0,0,0};
    private double[] R_osnovica25= {0,0,0,0,0};
    private double[] R_porez25   = {0,0,0,0,0};
    private double[] R_osnovica5 = {0,0,0,0,0};
    private double[] R_porez5    = {0,0,0,0,0};
    /**
     * Set back to true for each row and cleared only by the tipira 2 filter.
     */
    private boolean  ispisi_red  = true;
    /**
     * Cutoff date from args[8] in dd/MM/yyyy form; the query parses it with to_date and
     * procitaj_uplate cuts it by character positions, so it must have exactly two-digit day and
     * month and a four-digit year.
     */
    private String wdatumdo = "";

    /**
     * Instance method, not a static entry point; args needs at least nine entries: 0 to 6 are the
     * parameters, 7 is the start date shown in the subtitle and 8 the cutoff date. Failures while
     * loading settings, creating the temp file or connecting are only printed, and execution goes
     * on with whatever values were set.
     */
    public void main(String args[]) 
    {
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina= args[4];
        w_status= args[5];
        w_operater = args[6];
        
        try 
        {
            // Loads the settings into IniXml.opcije; a failure here is only printed, so the reads
            // below still run.
            IniXml.IniXml();
        }
        catch(Exception ep){ep.printStackTrace();};

        // citaj parametre
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
        dbUser            = IniXml.opcije.get("dbUser", "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        
        // Fallback name, used only if createTempFile below fails; a successful call replaces it
        // with the canonical path of a unique file in pdfDirectory, so repeated runs do not
        // overwrite each other's output.
        sNameOfPdf        = pdfDirectory+naziv_liste+".pdf";
        
        File pdffile3  = new File(pdfDirectory);
        File pdffile1  = new File(naziv_liste);
        try
        {
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }        
        
        
        try
        {   // ucitaj  drver ako je aplikacija
            String driver = dbDriver;
            // Creating an instance of the driver class registers it with DriverManager; if this or
            // the connection fails, con stays null and the later queries throw.
            Class.forName(driver).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }
       catch(Exception sqle)
       {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }

       // parametri za logo
       logoFile       = IniXml.opcije.get("logoFile"     , "N/A");
       logoX          = IniXml.opcije.get("logoX"        , "N/A");
       logoY          = IniXml.opcije.get("logoY"        , "N/A");
       logoposX       = IniXml.opcije.get("logoposX"     , "N/A");
       logoposY       = IniXml.opcije.get("logoposY"     , "N/A");
       logoposXr      = IniXml.opcije.get("logoposXr"    , "N/A");
       logoposYr      = IniXml.opcije.get("logoposYr"    , "N/A");
       logoOfset      = IniXml.opcije.get("logoOfset"    , "N/A");
       fontpath       = IniXml.opcije.get("fontpath"     , "N/A");
       // F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
       // may replace it with the database value.
       try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
       
       try 
       {            
           //----------------------------------
           // naruci novi pdf dokument
           citaj_logo(); // ucitaj parametre logotipa
           try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
           // Landscape A4 with 26-point left and right margins and 25-point top and bottom
           // margins.
           document    = new Document(PageSize.A4.rotate(),26,26,25,25);

           writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
           // The page-event helper is attached before document.open so it receives the events of
           // every page.
           Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
           writer.setPageEvent(events);
           
           // --- dodaj neke parametre
           document.addAuthor("Example Software d.o.o.");
           document.addCreator("Li.java ver. 1.00");
           document.addSubject("Probni obracun poreza");
           
           // The document must be open before Report0 adds anything and closed afterwards to
           // finish the file; because Report0 rethrows failures as RuntimeException, a failed
           // report skips the close, the connection close and Fun.run.
           document.open();
           Report0(args);
           document.close();
           try {con.close();}catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
           // The finished PDF path is the only argument handed to Fun.run.
           String[] ppp = {sNameOfPdf};
           Fun.run(ppp);
       } 
       catch (Exception e) {e.printStackTrace();}
     
    } // main

       
        
//=========================================
    private void Report0(String args[])
        //==========================================
    {  
       try 
       {   // parametri 
           // The parameters are copied again from args, so Report0 relies on the same layout as
           // main and also reads args[7] and args[8].
           w_poduzece = args[0];
           w_nivo = args[1];
           w_skladiste = args[2];
           w_trgovina = args[3];
           w_godina= args[4];
           w_status= args[5];
           w_operater = args[6];

           wdatumdo  = args[8];
           String strsql ="";
           w_nazivoj = "";
           // Throws BMException on a database error, which the catch at the end of this method
           // turns into a RuntimeException.
           w_nazivoj = citaj_oj(w_poduzece, w_trgovina);
           
           int idenaziv       = Fun.GetChk(con, w_poduzece, "Li05pListe", 1);
           String nazivoj     = "";
           // nazivoj stays empty unless the check returns 1, so the subtitle then starts with a
           // line break before the date range.
           if(idenaziv == 1)nazivoj = w_nazivoj;
             
           // Embedded font with the Cp1250 encoding so labels like "Plaćeni" and "Šifra" print
           // correctly.
           BaseFont wtimes    = BaseFont.createFont(fontpath, "Cp1250", true);
           Font cour08     = new Font(wtimes,   8, Font.NORMAL);
           Font cour10     = new Font(wtimes,  10, Font.NORMAL);
           Font cour08b    = new Font(wtimes,   8, Font.BOLD);
           Font cour10b    = new Font(wtimes,  10, Font.BOLD);
           Font cour12b    = new Font(wtimes,  12, Font.BOLD);
           Font cour_naslov_b = new Font(wtimes,  20, Font.BOLD);

           //---- Naslov ----
           PdfContentByte cb    = writer.getDirectContent();
           //-----------
           // logo
           //-----------
           float a  = 100;
           float b  = 50;
           float x  = 400;
           float y  = 790;
          
           try{a  = (float)(Float.parseFloat(logoX));
               b  = (float)(Float.parseFloat(logoY));
               x  = (float)(Float.parseFloat(logoposXr));
               y  = (float)(Float.parseFloat(logoposYr));
           }catch(Exception e){e.printStackTrace();}
           // Image.getInstance throws when logoFile cannot be read, and that aborts the whole
           // report through the catch below.
           Image jpeg = Image.getInstance(logoFile);
           jpeg.scaleToFit(a, b);
           // The matrix (width, 0, 0, height, x, y) draws the image at its scaled size with its
           // lower-left corner at (x, y), outside the document flow.
           cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
           //------------
           // naslov
           Table  tablenaslov = getTableNaslov();
           Cell cellnaslov;
           cellnaslov = new Cell(new Phrase("Probni obračun poreza",cour_naslov_b));
           cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);
           document.add(tablenaslov);

           tablenaslov = getTableNaslov();
           // The date arguments are shown with slashes replaced by dots, so dd/MM/yyyy becomes
           // dd.MM.yyyy.
           cellnaslov = new Cell(new Phrase(nazivoj+"\nOd "+args[7].replace('/', '.')+" do "+args[8].replace('/', '.'),cour10));
           cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);
           // A negative offset replaces F_logoOfset for the subtitle and pulls it up close to the
           // title.
           tablenaslov.setOffset(-8f);
           document.add(tablenaslov);
           
           //---------------------------------
           strsql =  "select t1.redbru   ,        t1.opis     ,        t1.veza     ,        to_char(t1.datfak,'dd.MM.yyyy') as datfak    ,       " +
                           "to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap,       t1.sifpart  ,        t2.nazpart1 ,        t2.pdvbroj  ,        t2.oib      ,        "+
                           "t2.tipira   ,        t1.osnov    ,        t1.osnov0   ,        t1.osnov10  ,        t1.iznospl  ,        t1.pdvodbi  ,        t1.pdv10    ,        t1.neodbi   ,        "+
                           "t1.vrprom   ,        t1.neoporez ,        t1.nepdv10  ,        t1.rjeseno  ,        t1.osnov23  ,        t1.pdv23    ,        t1.nepdv23  ,         "+
                           "t1.osnov25  ,        t1.pdv25    ,        t1.nepdv25  ,        t1.osnov5  ,        t1.pdv5    ,        t1.nepdv5  " +
                           "    from tufa t1 left join tpartner t2 on "+
                           "                                                                 t1.poduzece  = t2.poduzece and "+
                           "                                     t1.sifpart   = t2.sifpart "+
                           "      where t1.poduzece  = ? and "+
                           "       t1.godina    = ? and "+
                           "       t1.oj        = ? and "+
                           "       t1.datfak    <= to_date(?,'dd/MM/yyyy')  and "+
                           "       t1.broobr    = 0 "+
                         " order by  datfak_jap  ,"+
                           "           t1.redbru    ";

           // The four values are bound as strings in the order of the placeholders; the fourth is
           // the cutoff, parsed in the database with dd/MM/yyyy.
           PreparedStatement stmt = con.prepareStatement(strsql);
           stmt.setString(1, w_poduzece);
           stmt.setString(2, w_godina);
           stmt.setString(3, w_trgovina);
           stmt.setString(4, wdatumdo);
           ResultSet rs = stmt.executeQuery();
           // Groups thousands and always shows two decimals, rounding a value like 1234567.891 to
           // 1,234,567.89, with separators taken from the default locale.
           DecimalFormat fiznos             = new DecimalFormat("###,###,##0.00");

           // napravi zaglavlje tablice
           PageHead();
           Cell cell   = null;
           Table datatable = null;
           while (rs.next())
           {
              w_brufa    = Fun.myGetInt(rs,"redbru");
              w_opis     = Fun.myGetString(rs,"opis");
              w_datfak   = Fun.myGetString(rs,"datfak");
              // Cleared for every row so a payment date found for an earlier invoice is not shown
              // on the next one.
              w_datupl   = "";
              w_sifpart  = Fun.myGetInt(rs,"sifpart");
              w_nazpart  = Fun.myGetString(rs, "nazpart1");
              w_oib      = Fun.myGetString(rs, "oib");
              w_osnovica22 = Fun.myGetDouble(rs, "osnov");
              w_osnovica0  = Fun.myGetDouble(rs, "osnov0");
              w_osnovica10 = Fun.myGetDouble(rs, "osnov10");
              w_iznospl  = Fun.myGetDouble(rs, "iznospl");
              w_pdvodbi  = Fun.myGetDouble(rs, "pdvodbi");
              w_pdv10  = Fun.myGetDouble(rs, "pdv10");
              w_neodbi   = Fun.myGetDouble(rs, "neodbi");
              w_ira      = Fun.myGetInt(rs, "tipira");
              w_veza     = Fun.myGetInt(rs, "veza");
              w_vrprom   = Fun.myGetInt(rs, "vrprom");
              // Values of vrprom of 0 or above 4 are folded into type 1. This keeps the index within the
              // five-slot R_ arrays, where slot 0 is the grand total and slots 1 to 4 are the
              // recap rows.
              if(w_vrprom > 4 || w_vrprom == 0) w_vrprom = 1;
              w_rjeseno  = Fun.myGetInt(rs, "rjeseno");
 
              w_neoporez = Fun.myGetDouble(rs, "neoporez");
              w_nepdv10  = Fun.myGetDouble(rs, "nepdv10");
              
              w_osnovica23 = Fun.myGetDouble(rs, "osnov23");
              w_pdv23      = Fun.myGetDouble(rs, "pdv23");
              w_nepdv23    = Fun.myGetDouble(rs, "nepdv23");
              w_osnovica25 = Fun.myGetDouble(rs, "osnov25");
              w_pdv25      = Fun.myGetDouble(rs, "pdv25");
              w_nepdv25    = Fun.myGetDouble(rs, "nepdv25");
              w_osnovica5  = Fun.myGetDouble(rs, "osnov5");
              w_pdv5       = Fun.myGetDouble(rs, "pdv5");
              w_nepdv5     = Fun.myGetDouble(rs, "nepdv5");
              // Rows of tipira 2 are printed only when rjeseno is 8 and procitaj_uplate accepts
              // the payment date; rows of any other tipira are always printed and added to the
              // totals.
              ispisi_red   = true;
              //---------------------
              // procitaj ako ima podataka o uplati
              //---------------------
              if(w_ira==2)
              {
                 // za tip 2 citaj uplate samo ako je rjeseno = 8, inace ne ispisuj red
                 if(w_rjeseno==8)
                 {
                    ispisi_red = procitaj_uplate();
                 }
                 else ispisi_red = false;
              }
              if(ispisi_red)
              {
                 //-----------------------------------------------------
                 // ako je neoporezivo = 0 onda ga izračunaj
                 //-----------------------------------------------------

                 if(w_neoporez== 0)
                 {
                       w_neoporez = w_iznospl - w_pdvodbi - w_neodbi - w_osnovica22 - w_osnovica0 - w_osnovica10 - w_nepdv10 - w_pdv10
                                    - w_osnovica23 - w_nepdv23 - w_pdv23
                                    - w_osnovica25 - w_nepdv25 - w_pdv25
                                    - w_osnovica5 - w_nepdv5 - w_pdv5;
                       if(Math.abs(w_neoporez) < 0.01)w_neoporez = 0;                                                                                                                                                    
                 }
                 //-----------------------------------------------------
                 t_osnovica22 += w_osnovica22;
                 t_osnovica0  += w_osnovica0;
                 t_osnovica10 += w_osnovica10;
                 t_iznospl    += w_iznospl ;
                 t_pdvodbi    += w_pdvodbi ;
                 t_pdv10      += w_pdv10 ;
                 t_neodbi     += w_neodbi;
                 t_nepdv10    += w_nepdv10;
                 t_neoporez   += w_neoporez;
                 
                 t_osnovica23 += w_osnovica23;
                 t_pdv23      += w_pdv23 ;
                 t_nepdv23    += w_nepdv23 ;
                 t_osnovica25 += w_osnovica25;
                 t_pdv25      += w_pdv25 ;
                 t_nepdv25    += w_nepdv25 ;
                 
                 t_osnovica5 += w_osnovica5;
                 t_pdv5      += w_pdv5 ;
                 t_nepdv5    += w_nepdv5 ;
                 
                 
                 //-----------------------
                 // rekapitulacija pretporeza
                 //-----------------------
                 R_osnovica[0]   += w_osnovica22; 
                 R_porez[0]      += w_pdvodbi;   
                 R_osnovica10[0] += w_osnovica10;
                 R_porez10[0]    += w_pdv10;     
                 R_osnovica23[0] += w_osnovica23;
                 R_porez23[0]    += w_pdv23;     
                 R_osnovica25[0] += w_osnovica25;
                 R_porez25[0]    += w_pdv25;     
                 R_osnovica5[0]  += w_osnovica5;
                 R_porez5[0]     += w_pdv5;  
                 R_osnovica[w_vrprom]     += w_osnovica22;
                 R_porez[w_vrprom]        += w_pdvodbi;  
                 R_osnovica10[w_vrprom]   += w_osnovica10;
                 R_porez10[w_vrprom]      += w_pdv10;    
                 R_osnovica23[w_vrprom]   += w_osnovica23;
                 R_porez23[w_vrprom]      += w_pdv23;    
                 R_osnovica25[w_vrprom]   += w_osnovica25;
                 R_porez25[w_vrprom]      += w_pdv25;   
                 R_osnovica5[w_vrprom]    += w_osnovica5;
                 R_porez5[w_vrprom]       += w_pdv5;
                 // sada ispis
                 datatable = getTable();
                 datatable.setOffset(0f);
                 // Cells with rowspan 2 get only a bottom border, so the line is drawn under the
                 // second row.
                 cell = new Cell(new Phrase(""+w_brufa,cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 cell.setRowspan(2);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(w_opis.trim(),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 cell.setRowspan(2);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(w_datfak,cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(""+w_sifpart,cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                 cell.setRowspan(2);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(w_nazpart.trim(),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 cell.setRowspan(2);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(w_oib.trim(),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setRowspan(2);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(w_neoporez),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(w_osnovica10+w_osnovica5),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(w_osnovica23),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(w_iznospl),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 // Uku.Por. is the sum of every deductible and non-deductible tax amount of all
                 // five rates.
                 cell = new Cell(new Phrase(fiznos.format(w_pdvodbi+w_neodbi + w_pdv10+w_nepdv10 + 
                                                          w_pdv23+w_nepdv23 + w_pdv25+w_nepdv25+
                                                          w_pdv5+w_nepdv5),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 // Under the NeOdb.10/13% + 5% header the 10% and 5% non-deductible amounts are
                 // shown together, just as the 10% and 5% bases are joined in the first row.
                 cell = new Cell(new Phrase(fiznos.format(w_nepdv10 + w_nepdv5),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(w_neodbi),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(w_nepdv23),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(w_nepdv25),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(""+w_ira,cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 //-----------------------------------
                 // drugi red
                 //-----------------------------------
                 cell = new Cell(new Phrase(w_datupl,cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(w_osnovica0),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(w_osnovica22),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(w_osnovica25),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase("",cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase("",cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(w_pdv10 + w_pdv5),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(w_pdvodbi),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(w_pdv23),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(w_pdv25),cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 
                 cell = new Cell(new Phrase("",cour08));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 
                 // Checked before adding so an invoice's two rows never split across pages; on a
                 // break the header is printed again on the new page before the row.
                 if(!writer.fitsPage(datatable))
                 {
                    document.newPage();
                    PageHead();
                 }
                 document.add(datatable);
              }
           }//while (rs.next())
           //------------------------
           // dodaj red sa sumama
           //---------------------------
           t_osnov22_da = t_pdvodbi/0.22;
           t_osnov22_ne = t_neodbi/0.22;
           t_osnov10_da = t_pdv10/0.1;
           t_osnov10_ne = t_nepdv10/0.1;
           t_osnov23_da = t_pdv23/0.23;
           t_osnov23_ne = t_nepdv23/0.23;
           t_osnov25_da = t_pdv25/0.25;
           t_osnov25_ne = t_nepdv25/0.25;
           t_osnov5_da  = t_pdv5/0.05;
           t_osnov5_ne  = t_nepdv5/0.05;

           //-------------
           datatable = getTable();
           datatable.setOffset(5f);
           // Cells added from here on get a top border by default, which draws a rule above the
           // totals; the second-row cells override it with a bottom border.
           datatable.setDefaultCellBorder(Rectangle.TOP);
           cell = new Cell(new Phrase("Ukupno :",cour08b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           cell.setColspan(6);
           datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_neoporez),cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_osnovica10+t_osnovica5),cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_osnovica23),cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_iznospl),cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_pdvodbi+t_neodbi + t_pdv10+t_nepdv10 + 
                                                          t_pdv23+t_nepdv23 + t_pdv25+t_nepdv25+
                                                          t_pdv5+t_nepdv5),cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_nepdv10 + t_nepdv5),cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_neodbi),cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_nepdv23),cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_nepdv25),cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase("",cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 datatable.addCell(cell);

           // An empty cell spanning six columns fills the second row under the label, and the
           // empty pair further on spans the two columns left blank in the detail layout.
           cell = new Cell(new Phrase("",cour08b));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setBorder(Rectangle.BOTTOM);
           cell.setColspan(6);
           datatable.addCell(cell);

                 cell = new Cell(new Phrase(fiznos.format(t_osnovica0),cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_osnovica22),cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_osnovica25),cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase("",cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 cell.setColspan(2);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_pdv10 + t_pdv5),cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_pdvodbi),cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_pdv23),cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 cell = new Cell(new Phrase(fiznos.format(t_pdv25),cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
                 
                 cell = new Cell(new Phrase("",cour08b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setBorder(Rectangle.BOTTOM);
                 datatable.addCell(cell);
           
           // Same page-break rule as for detail rows, so the totals row is never split and gets a
           // header on a new page.
           if(!writer.fitsPage(datatable))
           {
              document.newPage();
              PageHead();
           }
           document.add(datatable);

           //-----------------------
           // tablica rekapitulacija
           //-----------------------
           
           //------ header ---------------
           datatable = getTableR();
           datatable.setOffset(10f);
           cell = new Cell(new Phrase("Rekapitulacija pretporeza po vrstama:",cour12b));
           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           // The heading spans all 13 columns, taking one whole row.
           cell.setColspan(13);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase("",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase("Osnovica 5%",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase("PDV  5%",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase("Osnovica 10/13%",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase("PDV 10/13%",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase("Osnovica 5+10",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase("PDV 5+10/13%",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase("Osnov.(22+23)%",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase("PDV(22+23)%",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("Osnovica 25%",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase("PDV 25%",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase("Ukup.Osn",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase("Ukup.PDV",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           //------ tip 1
           cell = new Cell(new Phrase("Pretporez u primljenim računima",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez5[1]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica10[1]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez10[1]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1]+R_osnovica10[1]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez5[1]+R_porez10[1]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           // The 22% and 23% amounts are combined into one pair in this table, and the total
           // columns add all five rates.
           cell = new Cell(new Phrase(fiznos.format(R_osnovica[1]+R_osnovica23[1]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez[1]+R_porez23[1]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez25[1]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1]+R_osnovica10[1]+R_osnovica[1]+R_osnovica23[1]+R_osnovica5[1]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez25[1]+R_porez10[1]+R_porez[1]+R_porez23[1]+R_porez5[1]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           
           //------ tip 2
           cell = new Cell(new Phrase("Plaćeni porez pri uvozu",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez5[2]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica10[2]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez10[2]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2]+R_osnovica10[2]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez5[2]+R_porez10[2]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica[2]+R_osnovica23[2]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez[2]+R_porez23[2]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez25[2]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2]+R_osnovica10[2]+R_osnovica[2]+R_osnovica23[2]+R_osnovica5[2]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez25[2]+R_porez10[2]+R_porez[2]+R_porez23[2]+R_porez5[2]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           //------- tip 3
           cell = new Cell(new Phrase("Plaćeni pretporez na usluge ino poduzetnika",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez5[3]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica10[3]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez10[3]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3]+R_osnovica10[3]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez5[3]+R_porez10[3]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica[3]+R_osnovica23[3]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez[3]+R_porez23[3]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez25[3]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3]+R_osnovica10[3]+R_osnovica[3]+R_osnovica23[3]+R_osnovica5[3]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez25[3]+R_porez10[3]+R_porez[3]+R_porez23[3]+R_porez5[3]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           //------- tip 4
           cell = new Cell(new Phrase("Ispravci pretporeza prema čl. 20/5",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez5[4]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica10[4]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez10[4]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4]+R_osnovica10[4]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez5[4]+R_porez10[4]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica[4]+R_osnovica23[4]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez[4]+R_porez23[4]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez25[4]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4]+R_osnovica10[4]+R_osnovica[4]+R_osnovica23[4]+R_osnovica5[4]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez25[4]+R_porez10[4]+R_porez[4]+R_porez23[4]+R_porez5[4]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           //----------- ukupno -----------------
           cell = new Cell(new Phrase("Ukupno",cour10b));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez5[0]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica10[0]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez10[0]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0]+R_osnovica10[0]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez5[0]+R_porez10[0]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica[0]+R_osnovica23[0]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez[0]+R_porez23[0]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez25[0]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0]+R_osnovica10[0]+R_osnovica[0]+R_osnovica23[0]+R_osnovica5[0]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(R_porez25[0]+R_porez10[0]+R_porez[0]+R_porez23[0]+R_porez5[0]),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);

           // The recap is one table, so it moves whole to a new page when it does not fit.
           if(!writer.fitsPage(datatable))
           {
              document.newPage();
              PageHead();
           }
           document.add(datatable);
           //-----------------------------------
           // rekapitulacija osnovica
           //-----------------------------------
           datatable = getTableR1();
           datatable.setOffset(20f);
           cell = new Cell(new Phrase("Osnovice izračunate iz poreza ",cour12b));
           cell.setHorizontalAlignment(Element.ALIGN_CENTER);
           cell.setColspan(12);
           datatable.addCell(cell);
           datatable.setOffset(20f);
           
           cell = new Cell(new Phrase("Osn 5% DA",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP);
           datatable.addCell(cell);
           cell = new Cell(new Phrase("Osn 5% NE",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(" Ukupno 5% ",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase("Osn 10/13% DA ",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP);
           datatable.addCell(cell);
           cell = new Cell(new Phrase("Osn 10/13% NE",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(" Ukupno 10/13% ",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase("Osn (22+23)% DA",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP);
           datatable.addCell(cell);
           cell = new Cell(new Phrase("Osn (22+23)% NE",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(" Ukupno (22+23)% ",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("Osn 25% DA",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP);
           datatable.addCell(cell);
           cell = new Cell(new Phrase("Osn 25% NE",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(" Ukup.Osn 25% ",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP);
           datatable.addCell(cell);

           // These values come from the divisions after the loop, not from the stored bases, so
           // they can differ from the base columns when a stored tax is not exactly rate times
           // base.
           cell = new Cell(new Phrase(fiznos.format(t_osnov5_da),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(t_osnov5_ne),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(t_osnov5_da+t_osnov5_ne),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           cell = new Cell(new Phrase(fiznos.format(t_osnov10_da),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(t_osnov10_ne),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(t_osnov10_da+t_osnov10_ne),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           
           // The 22% and 23% derivations are added together to match the combined column of the
           // recap above.
           cell = new Cell(new Phrase(fiznos.format(t_osnov22_da+t_osnov23_da),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(t_osnov22_ne+t_osnov23_ne),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(t_osnov22_da+t_osnov23_da+t_osnov22_ne+t_osnov23_ne),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(fiznos.format(t_osnov25_da),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(t_osnov25_ne),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);
           cell = new Cell(new Phrase(fiznos.format(t_osnov25_da+t_osnov25_ne),cour10));
           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
           datatable.addCell(cell);

           
           // Like the other tables, this one is moved whole to a new page with a fresh header when
           // it does not fit.
           if(!writer.fitsPage(datatable))
           {
              document.newPage();
              PageHead();
           }
           document.add(datatable);
           
           
           // Closed only when the report succeeds; on failure the catch closes the connection and
           // rethrows as RuntimeException, which main catches and prints.
           rs.close();
           stmt.close();
       } 
       catch (Exception e) {e.printStackTrace(); try {con.close();} catch (Exception e2) {} throw new RuntimeException(e);}

    }
//=============================================================
// tableheader - definicija zaglavlja tabele
//=============================================================
    private Table getTable() throws BadElementException,DocumentException
    {
        // tablica sa 16 stupaca
        Table datatable = new Table(16);
        // Shared layout for PageHead, each detail table and the totals table, so separately added
        // tables line up column by column. setWidths scales the widths by their sum, 120, so each
        // 7 gets about 5.8% of the page width.
        datatable.setPadding(0f);
        datatable.setSpacing(2f);
        float[] headerwidths = {4,11,7,5,17,9,7,7,7,7,7,7,7,7,7,4}; // percentages
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        // Cells missing from an incomplete row are filled with empty cells, keeping the grid
        // whole.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.0f);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    /**
     * Recap layout for 13 columns; the widths add up to 134 and are scaled to the full width,
     * giving the label column about 15%.
     */
    private Table getTableR() throws BadElementException,DocumentException
    {
        // tablica sa 13 stupaca
        Table datatable = new Table(13);
        datatable.setPadding(0f);
        datatable.setSpacing(1f);
        float[] headerwidths = {20,10,8,10,8,10,8,10,8,10,8,12,12}; // percentages
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.0f);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    /**
     * Layout for the derived-base table with 12 columns whose widths add up to 112.
     */
    private Table getTableR1() throws BadElementException,DocumentException
    {
        // tablica sa 12 stupaca
        Table datatable = new Table(12);
        datatable.setPadding(0f);
        datatable.setSpacing(1f);
        float[] headerwidths = {10,8,10,10,8,10,10,8,10,10,8,10}; // percentages
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.0f);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    
    /**
     * Single full-width column for the title and subtitle; its offset comes from F_logoOfset, so
     * it must be called after that value is parsed in main.
     */
    private Table getTableNaslov() throws BadElementException,DocumentException
    {
        // tablica s jednim stupcem
        Table datatable = new Table(1);
        datatable.setPadding(1f);
        datatable.setSpacing(0f);
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100}; // percentages
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.0f);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    
    //=======================================
    // zaglavlje tabele
    //=======================================
    private void PageHead()
    {
       // Builds the two-row header on the 16-column layout of the detail rows; any error is only
       // printed, so the report then goes on without a header on that page.
       try 
       {    
           // The font is built again on each call because the fonts made in Report0 are local to
           // that method.
           BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
           // font
           Font cour08b      = new Font(wtimes,   8, Font.NORMAL);
           //------------
           // header
           Table zagtable1 = getTable();
           // A 14-point space separates the header from whatever is above it, such as the subtitle
           // or the edge of a new page.
           zagtable1.setOffset(14f);
           Cell cellz = null;
           cellz = new Cell(new Phrase("Ulazni",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.TOP);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Opis",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.TOP);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Datum fakt.",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.TOP);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Šifra",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.TOP);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Naziv partnera",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.TOP);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("OIB",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.TOP);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Neoporezivo",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.TOP);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Osn.10/13% + 5%",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.TOP);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Osn.23%",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.TOP);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Račun",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.TOP);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Uku.Por.",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.TOP);
           zagtable1.addCell(cellz);
           
           cellz = new Cell(new Phrase("NeOdb.10/13% + 5%",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.TOP);
           zagtable1.addCell(cellz);
           
           cellz = new Cell(new Phrase("NeOdb.22%",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.TOP);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("NeOdb.23%",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.TOP);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("NeOdb.25%",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.TOP);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Tip R.",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.TOP);
           zagtable1.addCell(cellz);
           
           // drugi red
           cellz = new Cell(new Phrase("",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Datum upl.",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           
           cellz = new Cell(new Phrase("Osnov.0%",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Osnov.22%",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Osnov.25%",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           
           cellz = new Cell(new Phrase("",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           
           cellz = new Cell(new Phrase("",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           
           cellz = new Cell(new Phrase("Odb.se 10/13% + 5%",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Odb.se22%",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Odb.se23%",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("Odb.se25%",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           cellz = new Cell(new Phrase("",cour08b));
           cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
           cellz.setBorder(Rectangle.BOTTOM);
           zagtable1.addCell(cellz);
           
           document.add(zagtable1);
       
       } 
       catch (Exception e) {e.printStackTrace();}
    }
    
    //=========================================================================
    //  procitaj_uplate - nadi datum zadnje uplate; vraca false ako je uplata nakon datuma do
    //=========================================================================
    protected boolean procitaj_uplate()
    {
        PreparedStatement st = null;
        ResultSet    rs      = null;
        boolean      result  = true;
        java.util.Date datupl= null;
        try
        {    
             // An aggregate without GROUP BY returns a single row even when there are no payments,
             // so the else branch below sets false only if the query returns nothing; the sum
             // column is not read.
             String sqlstr  = "select max(datupl)   ,        sum(placeno)      from tufup             where poduzece  = ? and "+
                              "       godina    = ? and "+
                              "       oj        = ? and "+
                              "       veza      = ?";
             st = con.prepareStatement(sqlstr);
             st.setString(1, w_poduzece);
             st.setString(2, w_godina);
             st.setString(3, w_trgovina);
             st.setInt(4, w_veza);
             try 
             {    rs = st.executeQuery();
                  if (rs.next())
                  {
                    datupl                 = Fun.myGetDate(rs, 1);
                    String wdata1 = "";
                    try
                    {
                       w_datupl = Fun.FormatDate(datupl,stdateFormat);
                       wdata1   = Fun.FormatDate(datupl,"yyyyMMdd");
                    }       
                    catch(Exception e)
                    {
                       // On a formatting failure wdata1 is eight spaces, which sort before any
                       // digit, so the comparison below keeps result true.
                       w_datupl = "";
                       wdata1   = "        ";
                    }
                    // datum do (dd/MM/yyyy) u obliku yyyyMMdd
                    String wdata2 = wdatumdo.substring(6)+wdatumdo.substring(3,5)+wdatumdo.substring(0,2);
                    // Only a payment strictly after the cutoff drops the row; a payment on the
                    // cutoff day keeps it.
                    if(wdata1.compareTo(wdata2)>0)
                    {
                       result = false;
                    }
                  }
                  else result   = false;
             }
             catch (SQLException ex) 
             {
                 // A query error is only printed and result stays true.
                 System.out.println(ex.getErrorCode());
                 System.out.println(ex.getMessage());
                 System.out.println(ex.getSQLState());
             }
        } 
        catch (Exception e) {} 
        finally 
        {
            // Each close has its own try, so a null rs or st after an early failure does not stop
            // the other close.
            try {rs.close();} catch (Exception ignore) {}
            try {st.close();} catch (Exception ignore) {}
        }
        return result;
    }
    /**
     * Procitaj naziv organizacijske jedinice
     * 
     * @param poduzece
     * @param oj
     * @return naziv organizacijske jedinice
     * @throws BMException
     */
    public String citaj_oj(String poduzece, String oj) throws BMException 
    {
        String nazoj = "";
        try
        {
            String sql    = "select nazorgj  from torgjed  where poduzece = ? and   nivoorg  = 10"+
                             " and   siforgj  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, poduzece);
            stmt_read.setString(2, oj);
            ResultSet rs   = stmt_read.executeQuery();
            if(rs.next())
            { 
               try
               {
                   nazoj = Fun.myGetString(rs,"nazorgj");
               }
               catch(Exception sqle)
               {
                   nazoj = sqle.getMessage();    
               }                    
            }
            else nazoj = Fun.Convert("Nije na{ao Oj");
            rs.close();
            stmt_read.close();
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage()); 
        }
        return nazoj;
    }
    /**
     * Citaj parametre za mali logotip
     * 
     * @return true
     * @throws BMException
     */
    private boolean citaj_logo() throws BMException
    {
       try
       {
           String sql    = "select *    from tlogo  where poduzece = ? and   oj       = ?";
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_poduzece.trim());
           stmt_read.setString(2, w_trgovina.trim());
           ResultSet rs   = stmt_read.executeQuery();
           if(rs.next())
           {      
              // The stored short file name is read relative to a resources folder of the working
              // directory.
              logoFile       = "resources/"+rs.getString("fileshort").trim();
              logoX          = rs.getString("logoxs").trim();
              logoY          = rs.getString("logoys").trim();
              logoposX       = rs.getString("logoposxs").trim();
              logoposY       = rs.getString("logoposys").trim();
              logoOfset      = rs.getString("logoofsets").trim();
              // The check compares exact strings, so only the text "0" counts; a value like "0.0"
              // passes.
              if(logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0 &&
                 logoposX.compareTo("0") == 0 && logoposY.compareTo("0") == 0)
              {
                    throw new BMException("Treba unijeti poziciju za mali logo");
              }
           }
           rs.close();
           stmt_read.close();
       }
       catch(BMException e){throw new BMException("Treba unijeti poziciju za mali logo");}
       catch (Exception sqle)
       {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
       return true;
    }

}

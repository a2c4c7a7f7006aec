/*
 * Builds a PDF from the rows of tizdgla_vp, tizdsta_vp and tartikli for one document number or an
 * inclusive range of numbers, and hands the file path to Fun.run. The constructor loads settings
 * through IniXml, opens the JDBC connection, picks a temporary PDF file and opens an A4 iText
 * document. Report0 then calls Report1 once per number. Report1 reads print flags, runs the item
 * query and draws each item row, calling PageHead for the heading block and again whenever a row
 * does not fit the page. Readers such as citaj_partnera, read_chk and citaj_vrprom write shared
 * instance fields that PageHead, Report1 and the MyPageEvents footer read later, so the order of
 * calls decides which values get printed.
 */
package hr.obradex.mpvp.vp03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextArea;

/**
 * Single-use report object: all the work runs inside the constructor, and the instance fields
 * carry state between the reader methods, the row loop and the page footer.
 */
public class Vp03p01_31N {
    /**
     * Created in the constructor with A4 size and fixed margins; every table is added through it
     * between open and close.
     */
    Document document = null;     
    /**
     * Serves the page-fit checks in Report1, the direct content used for the logo and the footer,
     * and the page numbers.
     */
    PdfWriter writer;      
    /**
     * Read from IniXml in the constructor; no shown method reads it afterwards.
     */
    public  String databaseDirectory = "";
    /**
     * First built from pdfDirectory and args[7], then replaced by the canonical path of the
     * temporary file whenever that file can be created.
     */
    public  String sNameOfPdf = "";
    public  String acrobatpath = ""; 
    public  String pdfDirectory = "";  
    /**
     * Fully qualified JDBC driver class, loaded by reflection before the connection is opened.
     */
    public  String dbDriver = "";
    public  String dbUrl  = "";
    public  String dbUser = "";
    public  String dbPassword = "";      
    /**
     * Starts from the IniXml value; citaj_logo replaces it with "resources/" plus the tlogo
     * filelong column when a row exists.
     */
    public  String logoFile   = "";
    /**
     * Maximum logo width and height passed to scaleToFit in PageHead; PageHead falls back to 100
     * and 50 when these do not parse as floats.
     */
    public  String logoX      = "";
    public  String logoY      = "";
    /**
     * Absolute x and y of the logo's lower-left corner on the page; PageHead uses 400 and 790 when
     * parsing fails.
     */
    public  String logoposX   = "";
    public  String logoposY   = "";
    /**
     * Parsed into F_logoOfset in the constructor, outside any try, so a non-numeric value (for
     * example the "N/A" default with no tlogo row) throws out of the constructor to main.
     */
    public  String logoOfset  = "";
    /**
     * Font file used with Cp1250 encoding for all body text and for the footer comment lines.
     */
    public  String fontpath   = "";
    public  String potpisfontpath = "";
    /**
     * tip_racuna_1 to tip_racuna_5 take the fifth column of the first five tchk rows in read_chk;
     * a missing row leaves the default 0.
     */
    int  tip_racuna_1             = 0;
    int  tip_racuna_2             = 0;
    int  tip_racuna_3             = 0;
    int  tip_racuna_4             = 0;
    int  tip_racuna_5             = 0;
    /**
     * Sixth tchk row: 1 prints the tax-number line straight after the partner names, 0 prints it
     * after the street and place lines.
     */
    int  Pdv_broj_na2   = 0;
    /**
     * Seventh tchk row; starts at 1 and keeps that value unless the row exists.
     */
    int  dali_ziro      = 1;
    /**
     * Eighth tchk row: 1 removes the kolizl <> 0 condition from the item query, so zero-quantity
     * rows are printed too.
     */
    int  dali_kolicina_0= 0;
    /**
     * Ninth tchk row: 1 prints the header komentar column under the title when it is not blank.
     */
    int  dali_komentar  = 0;
    /**
     * Tenth tchk row: 0 selects the query that folds the discount into the unit price and returns
     * vrabat and rabsta as 0.
     */
    int  dali_rabat     = 0;
    /**
     * Eleventh tchk row: 1 prints the business-unit block when sifpart and vlapart differ.
     */
    int  dali_pm        = 0;
    /**
     * Twelfth tchk row: 1 shows sifartc left-aligned in the code column, otherwise sifart
     * right-aligned.
     */
    int  dali_sifartc   = 0;
    /**
     * Fourteenth tchk row: 1 makes the footer print the warehouse name held in w_nazskla.
     */
    int  dali_sifskla   = 0;
    /**
     * Fifteenth tchk row: 1 gives the komentar cell a thin border and a light grey background.
     */
    int  dali_komentar_sivi = 0;
    /**
     * Sixteenth tchk row: 1 prints the nacotp line when that column is not blank.
     */
    int  dali_nacotp    = 0;       
    /**
     * Seventeenth tchk row; set by read_chk but not read by any shown method.
     */
    int  dali_skrati_izdat = 0;
    /**
     * Eighteenth tchk row: 1 prints the combined PDV and OIB string, 0 prints only "PB: " followed
     * by the tax number.
     */
    int  dali_oib_adresa   = 0;
    /**
     * Fun.GetChk id 20, or forced to 1 by print type 4; when 1 the sixth column of each row shows
     * a price chosen by tvrprom_vpcije.
     */
    int  dali_nar_cijena   = 0;
    /**
     * Fun.GetChk id 21: when 1 and a matching contract has a non-zero s_narudzba, the title shows
     * underscores instead of the document number.
     */
    int  dali_nar_bb       = 0;
    /**
     * s_narudzba column of the first tugovori row found for the vlapart partner; no row leaves the
     * previous value.
     */
    int  tugovor_s_narudzba= 0;
    /**
     * Vertical offset applied to the title tables; PageHead adds pomak_jpg to it for the table
     * placed right after the logo.
     */
    public float F_logoOfset;      
    /**
     * Single JDBC connection shared by every query; if opening it fails it stays null and each
     * later query fails inside its own catch.
     */
    public Connection con;          
    
    /**
     * Prefix of the temporary PDF file name and of the fallback name.
     */
    public String naziv_cjenika    = "Izd_Rac_";

    /**
     * Fields w_poduzece to w_brojizddo are copied from args[0] to args[10]; all are strings and
     * are trimmed when bound as query parameters.
     */
    public String w_poduzece = "0";
    public String w_nivo     = "0";
    public String w_skladiste= "0";
    public String w_trgovina = "0";
    public String w_godina   = "0";
    public String w_status   = "0";
    public String w_operater = "";
    public String w_sifskla  = "";
    /**
     * Current document number; Report0 overwrites it with each number of the range, and
     * postaviStavke binds it as the last query parameter.
     */
    public String w_brojizd  = "";
    public String w_brojizddo= "";
    /**
     * "5" makes the item query filter on brojfak; "2" or "4" make the title show brojizd instead
     * of brojfak.
     */
    public String w_tipizda  = "";
    /**
     * Optional args[11]; 4 switches on the price column in Report1.
     */
    public int    w_tip_stampe= 0;        
    public int    w_tipiz     = 0;        

    /**
     * Copy of the sifpart partner's data taken in PageHead before citaj_partnera is called again
     * for vlapart; printed only in the business-unit block. w1_oib is never filled.
     */
    public String w1_nazpart1 = "";
    public String w1_nazpart2 = "";
    public String w1_ulpart   = "";
    public String w1_opcina   = "";
    public String w1_zirorac  = "";
    public String w1_pdv      = "";
    public String w1_oib      = "";
    public int    w1_tipira   = 0;
    
//  tablica partneri
    public String w_nazpart1 = "";
    /**
     * The w_ partner fields hold whichever partner citaj_partnera read last; each call overwrites
     * them.
     */
    public String w_nazpart2 = "";
    public String w_ulpart   = "";
    public String w_opcina   = "";
    public String w_zirorac  = "";
    public String w_pdv      = "";
    public String w_oib      = "";
    public int    w_tipira   = 0;
    
    /**
     * Place name from the second column of tmjesto, cut to 35 characters, printed after the place
     * code.
     */
    public String w_nazmje   = "";         
    public String w_naztrg   = ""; 
    /**
     * Warehouse name from tskladis, read by the page footer when dali_sifskla is 1.
     */
    public String w_nazskla  = "";        
    public String w_nazobracpp = "";        
    public String w_nazprom  = "";        
    /**
     * avans column of the tvrprom row, set in citaj_vrprom; 0 when reading the row fails.
     */
    public int    w_avans    = 0;        
    /**
     * Boxed per-row values; Report1 fills them next to the primitive k_ values for each item row.
     */
    public Double w_kolicina  = new Double(0);
    public Double w_vpcije    = new Double(0);
    public Double w_vpvrije   = new Double(0);
    public Double w_rabvrije  = new Double(0);
    public Double w_porez     = new Double(0);
    public Double w_porvrije  = new Double(0);
    public Double w_zanaplatu = new Double(0);        
    public Double w_pet       = new Double(0);        
    public Double w_zavtro1   = new Double(0);        
    public Double w_zavtro2   = new Double(0);        
    public Double w_zavtro3   = new Double(0);          
    
    /**
     * Per-row working values; Report1 sets them while printing a row and resets them to 0 after
     * it, so a failed read on the next row falls back to 0.
     */
    public double k_kolicina  = 0;      // njihovi kumulativi----------------------------------        
    public double k_vpcije    = 0;
    public double k_vpvrije   = 0;
    public double k_rabvrije  = 0;
    public double k_porez     = 0;
    public double k_porvrije  = 0;
    public double k_zanaplatu = 0; 
    public double k_pet       = 0; 
    /**
     * Per-document totals: Report0 resets them before each number, and Report1 adds a row into
     * them only when its ambalaza column is R, r or U.
     */
    public double k1_kolicina = 0;      // moji kumulativi-------------------------------
    public double k1_vpcije   = 0;
    public double k1_vpvrije  = 0;
    public double k1_rabvrije = 0;
    public double k1_porez    = 0;
    public double k1_porvrije  = 0;                
    /**
     * Net amounts and tax per rate: the 0, 10 and 22 buckets take exactly those stopapos values,
     * the 23 buckets take every other rate.
     */
    public double k1_porvrije0  = 0;                
    public double k1_porvrije10  = 0;                
    public double k1_porvrije22  = 0;                
    public double k1_porvrije23  = 0;                
    public double k1_zanaplatu = 0;        
    public double k1_osnovica0 = 0;                
    public double k1_osnovica10 = 0;                
    public double k1_osnovica22 = 0;                
    public double k1_osnovica23 = 0;                
    public double k1_pet       = 0; 
    /**
     * Price shown in the sixth row column; starts as vpcije and is adjusted by dali_nar_cijena and
     * tvrprom_vpcije.
     */
    public double k_mpc        = 0; 
    public double k_zavtro     = 0; 
    public double k_zavtro1    = 0; 
    public double k_zavtro2    = 0; 
    public double k_zavtro3    = 0; 
    /**
     * Text heading from tracgla, printed instead of the logo image when w_daliglava is not 0.
     */
    public String w_glava   = "";
    public int    w_daliglava        = 0;
    /**
     * w_prije, w_poslije and w_zag come from the first citaj_traccfg row; only w_zag is printed,
     * as up to three footer lines when w_dalizag is 1.
     */
    public String w_prije   = "";
    public String w_poslije = "";
    public String w_zag     = "";

    public int    w_daliprije        = 0;
    public int    w_daliposlije      = 0;
    public int    w_dalizag          = 0;
    public String k_ozrab   = "";
    public String k_oztros1 = "";
    public String k_oztros2 = "";
    public String k_oztros3 = "";
    
    /**
     * tcheck POMAK value; it is both the bottom margin passed to fitsPage and the upward shift of
     * the footer texts, and defaults to 0 when missing or non-numeric.
     */
    public int    pomak_strane = 0;  // servoniram donji redak
    /**
     * tcheck POMAK_JPG value added to F_logoOfset for the table that follows the logo; defaults to
     * 0.
     */
    public int    pomak_jpg    = 0;  // servoniram gornji redak logoa    
    /**
     * Replaced in PageHead by the result of Koja_izdatnica before the title is built.
     */
    public String w_naziv_dokumenta = "RAČUN";
    /**
     * Set in PageHead to vlapart and brojfak joined by a dash, for example "120-57".
     */
    public String w_pozivnabroj= "partner-račN";
    /**
     * Number of tporez rows; getPorezi sets it and uses it to size the tax array, and Report1 uses
     * it to bound the tax-code search.
     */
    public int    wbrojac   =     0;    // broj poreza
    /**
     * Holds the sifpor of the current row while Report1 looks for its entry in the tax array.
     */
    public int    ppppp     =     0;    // privremene vrijednooosti
    /**
     * Shared loop counter: both the reset loop in Report0 and the tax-code search in Report1 use
     * this field rather than a local variable.
     */
    public int    i         =     0;    // counter za for loop

    /**
     * Scratch value for adding into the Double entries of the tax array.
     */
    public double pom_calc     =     0;
    /**
     * Thirteenth tchk row: 0 puts the date table right and the recipient block left, 1 swaps them.
     */
    public int    w_desni_prozor= 0;  //  0 = lijevo 2=desno
    /********************* DEKLARACIJE I DEFINICIJE*********************/
    public String tractxt_potpis = "        Robu naručio                                                                                                            ";;
    public String w_ziro_gla        = "";
    /**
     * vpcije column of the tvrprom row: 0 shows price plus tax, 1 the plain price, 2 the price
     * less the rabsta percentage; it is read before the rows because PageHead calls citaj_vrprom
     * first.
     */
    public int    tvrprom_vpcije    = 0;
    //  VP    03    p01    NASTUPNI
    public Vp03p01_31N(String args[]) {  //  Konstruktor...     
        /***************************  1. POCETAK *********************************/            
        w_poduzece  = args[0];
        // Indexes 0 to 10 are required and are read outside any try, so a shorter array throws out
        // of the constructor to main.
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];
        w_sifskla   = args[7];
        w_brojizd   = args[8];
        w_tipizda   = args[9];
        w_brojizddo = args[10];
////// *****************************************   
        /***************************  1. KRAJ *********************************/
        /***************************  2. POCETAK =  Citaj globals  *********************************/    
        /**** UCITAVA  globals.xml *****/
        try {
            // Loads the settings; a failure is only printed and the opcije lookups below still
            // run.
            IniXml.IniXml();
        } catch(Exception ep) {
            ep.printStackTrace();
        }
        // Each lookup passes "N/A" as its default value.
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");
        fontpath          = IniXml.opcije.get("fontpath","N/A");
        potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A");

        try {
            // The DbDriver      
            String databaseDriverName = dbDriver;     // driver je iz generiranog xml
            // Loads and instantiates the driver class named in the settings before DriverManager
            // is asked for a connection.
            Class.forName( databaseDriverName ).newInstance();  
            // The database and its credentials. Path is in iz generiranog xml
            con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );            
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }    
        // Fallback name, for example pdfDirectory "out/" and args[7] "12" give
        // "out/Izd_Rac_-12.pdf"; it is kept only when creating the temporary file fails.
        sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        try {
            // Creates a new file named from the prefix, a generated middle part and ".pdf" inside
            // pdfDirectory, so runs do not overwrite each other's output.
            pdffile1      = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }    
        
        //////////  citaj logo ////////
        logoFile   = IniXml.opcije.get("logoFile","N/A");
        logoX      = IniXml.opcije.get("logoX","N/A");
        logoY      = IniXml.opcije.get("logoY","N/A");
        logoposX   = IniXml.opcije.get("logoposX","N/A");
        logoposY   = IniXml.opcije.get("logoposY","N/A");
        logoOfset  = IniXml.opcije.get("logoOfset","N/A");
        // Runs after the IniXml logo values are read and needs the open connection, so a matching
        // tlogo row overrides all six logo settings.
        citaj_logo();
        F_logoOfset= Float.parseFloat(logoOfset);
        //////////////////////////////////
       
        try { 
            // step 1: creation of a document - object            
            document = new Document( PageSize.A4, 26, 26, 25, 25 );
            // step 2: creation of a writer
            writer = PdfWriter.getInstance( document, new FileOutputStream( sNameOfPdf ) );
            // Both numbers are parsed only to decide whether to register the footer events; a
            // non-numeric value throws and ends the run through the outer catch.
            int a = Integer.parseInt(w_brojizd);
            int b = Integer.parseInt(w_brojizddo);
            // Footer, page numbering and the total-pages template are added only when a single
            // document is printed.
            if (a == b) {
                MyPageEvents events = new MyPageEvents();
                writer.setPageEvent(events);
            }            
            // step 3: we add some meta - information to the document
            document.addAuthor     ( "Sample Soft d.o.o." );
            document.addCreator    ( "Mp/Vp.java ver. 1.04  Vp03p01_31N " );
            document.addSubject    ( Fun.Convert("Izdatnica/RaČun - Vp03p01_31N"));                
            //step 4: This opens the document.
            document.open();      
            // Every page is produced here, between open and close; close then fires
            // onCloseDocument, which writes the total page count.
            Report0(args);
            //step 5: This close the document.
            document.close();      
            /***************************  3. KRAJ Ispisa tablice  *********************************/
            /******************************   4. POCETAK ZATVARANJE  ****************************************/
            try {
                // The connection is closed only after the document is complete, because the
                // readers called during Report0 all use it.
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
            }
            /***************************  4. KRAJ    ZATVARANJE  *********************************/
            /***************************  5. POCETAK Pokretanje AcrobatReadera *********************************/
             String[] ppp = new String[1];            
             ppp[0]     = sNameOfPdf ;
             // The finished file's path is handed to Fun.run as a one-element array.
             Fun.run(ppp);
             /***************************  5. KRAJ     Pokretanje AcrobatReadera *********************************/
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }   
    /*================================DOLAZIŠTE ZA JEDNOG PARTNERA ================================*/
    private void Report0(String args[]) {
        // Any exception in the range loop is printed and ends the loop; the constructor still
        // closes the document.
        try {
            //------Get Porezi-------------------
            Object[][] porezi = this.getPorezi();

            /* ZA VECE IZDATNICA JEDNOG PARTNERA, IDE PETLJA PO BROJIMA IZDATNIC-----*/
            int i1 = Integer.parseInt(w_brojizd);
            // The range is inclusive: "5" and "7" print numbers 5, 6 and 7; an upper bound below
            // the lower one prints nothing.
            int i2 = Integer.parseInt(w_brojizddo);
            int j=0;
            /*--------------------------So Po Brojevima----------------------------------*/
            for (j = i1;j < i2+1;j++) {
                // Both the field and args[8] are overwritten so postaviStavke and PageHead see the
                // current number.
                w_brojizd = new String("" + j);
                args[8] = new String("" + j);            
                /************************************************************************************/            
                //  ispocetka svaka varijabla, dok je u cjelosti tako i sa porezima            
                for (i=0;i < porezi.length;i++) {
                    // Clears the value, rate and sum columns of each tax entry so totals do not
                    // carry over from the previous document.
                    porezi[i][2] = new Double(0);
                    porezi[i][3] = new Double(0);
                    porezi[i][4] = new Double(0);
                }
                // Resets the row values and the per-document totals before the next document
                // starts.
                k_kolicina = 0;      // njihovi kumulativi----------------------------------        
                k_vpcije   = 0;
                k_vpvrije  = 0;
                k_rabvrije = 0;
                k_porez    = 0;
                k_porvrije = 0;
                k_zanaplatu= 0;
                k_mpc      = 0;
                k1_kolicina = 0;      // moji kumulativi-------------------------------
                k1_vpcije   = 0;
                k1_vpvrije  = 0;
                k1_rabvrije = 0;
                k1_porez    = 0;
                k1_porvrije  = 0;                
                k1_porvrije0  = 0;                
                k1_porvrije10  = 0;                
                k1_porvrije22  = 0;                
                k1_porvrije23  = 0;                
                k1_zanaplatu = 0;        
                k1_pet     = 0;
                k1_osnovica0  = 0;                
                k1_osnovica10  = 0;                
                k1_osnovica22  = 0;                
                k1_osnovica23  = 0;                
                // Each document is followed by newPage, so the next number starts on a fresh page.
                Report1(args);
                document.newPage();
            }  // kraj petlje po brojevima            
            /************************************************************************************/                
        } catch( Exception e ) {
            e.printStackTrace();
        }    
    }   
    /*================================ REPORT =================================*/
    private void Report1(String args[]) {
        // Builds one document: reads flags, runs the item query, draws the heading through
        // PageHead, prints each row with page breaks and adds the signature block.
        try {
            ///////////////////////////////////
            try {
                // GetCheck returns an empty string when no tcheck row exists; parseInt then throws
                // and the catch sets 0.
                pomak_strane = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01","POMAK").trim());
            } catch (Exception sqle) {
                pomak_strane = 0;
            }
            ///////////////////////////////////
            try {
                pomak_jpg = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01_31N","POMAK_JPG").trim());
            } catch (Exception sqle) {
                pomak_jpg = 0;
            }
            ///////////////////////////////////
            try {
                // Read on every document, so a change in the check table between documents of one
                // range takes effect.
                dali_nar_cijena = Fun.GetChk(con, w_poduzece, "Vp03p01_6", 20);
            } catch (Exception sqle) {
                dali_nar_cijena = 0;
            }
            ///////////////////////////////////
            try {
                dali_nar_bb = Fun.GetChk(con, w_poduzece, "Vp03p01_6", 21);
            } catch (Exception sqle) {
                dali_nar_bb = 0;
            }
            ///////////////////////////////////
            try {
                // A missing args[11] throws ArrayIndexOutOfBoundsException and leaves print type
                // 0.
                w_tip_stampe = Integer.parseInt( args[11] );            
            } catch (Exception sqle) {
                w_tip_stampe = 0;
            }
            // Print type 4 switches on the price column regardless of the check value read above.
            if (w_tip_stampe == 4) {    // cijena ponude
                dali_nar_cijena = 1;  
            }
            ///////////////////////////////////
            this.read_chk();         // cita tchk
            ///////////////////////////////////
            // ovdje dali_nar_bb => 1 onda nema broja izdatnice
            // ovdje je _NARUDžBA ... _IZ_IZDATNICE_
            ///////////////////////////////////////////////////
            ResultSet rs = null;                           
            try {                
                // Only the first row is used; when no row exists the prije, poslije and zag fields
                // keep their previous values.
                rs = FunRacun.citaj_traccfg(con,  Integer.parseInt(w_poduzece), Integer.parseInt(w_skladiste));
                if (rs.next()) {
                    w_prije            = rs.getString("prije".trim());
                    w_poslije          = rs.getString("poslije".trim());
                    w_zag              = rs.getString("zag".trim());
                    
                    // A non-integer daliprije, daliposlije or dalizag text throws into the catch
                    // below and leaves the remaining flags unchanged.
                    w_daliprije   = Integer.parseInt(rs.getString("daliprije".trim()));
                    w_daliposlije = Integer.parseInt(rs.getString("daliposlije".trim()));            
                    w_dalizag     = Integer.parseInt(rs.getString("dalizag".trim()));
                }
                rs.close();  
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
            }    
            /** odabir tracgla (papir, linija ...) **/
            try {
                // Reads the tracgla row for the company and organisational unit; daliglava decides
                // in PageHead between the logo image and the text heading.
                String sql   = "select *    from tracgla  where poduzece = ? and   oj       = ?";
                PreparedStatement stmt_read  = con.prepareStatement(sql);
                stmt_read.setString(1, w_poduzece.trim());
                stmt_read.setString(2, w_skladiste.trim());
                rs = stmt_read.executeQuery();
                if (rs.next()) {
                    w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
                    w_glava     =                  rs.getString("glava");
                }
                rs.close();  
                stmt_read.close(); 
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
            }
            /*****************************************************/
            // fontovi
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            // Fonts from the configured file; cour10b is 12-point bold and is used for the
            // signature text.
            Font cour8        = new Font(wtimes,  8, Font.BOLD); 
            Font cour10       = new Font(wtimes, 10, Font.NORMAL); 
            Font cour12       = new Font(wtimes, 12, Font.NORMAL);             
            Font cour10b      = new Font(wtimes, 12, Font.BOLD);
            /*****************************************************/
            Cell cell;     // nova celija
            try {
                // getPorezi re-reads tporez and returns a fresh zeroed array sized by the current
                // row count.
                Object[][] porezi = this.getPorezi();    //------Get Porezi-------------------
                
                String w_filter=" ";
                // With type "5" the last placeholder filters on brojfak, otherwise on brojizd; in
                // both cases postaviStavke binds w_brojizd.
                if ( w_tipizda.compareTo("5") == 0) {  // racuni po brojfak
                    w_filter=" and   t1.brojfak    = ?";
                } else {                    // izdatnice
                    w_filter=" and   t1.brojizd     = ?";
                }            
                // By default, rows with kolizl 0 are excluded. dali_kolicina_0 = 1 lets those rows
                // through; the no-discount select then keeps their price undivided.
                String w_nula=" and   t2.kolizl <> 0  ";
                if (dali_kolicina_0 == 1) {
                    w_nula="";
                }
                //  koristi tizdgla_vp i tizdsta_vp
                //
                //  Vp03p01   
                //
                // ulazni dokument      IZD
                // Izlazni dokument     RAC 
                
                //ovaj dio skida vponetost na rekordu jer kod rabata ide svojim tokom
                String sql_bez_rabata="";           
                // Example for the price expression: vpcije 10, kolizl 3 and vrabat 3 give
                // round((30 - 3) / 3, 2) = 9.00; when kolizl is 0 the price is kept as is, which
                // also avoids dividing by zero.
                sql_bez_rabata=     "select " +
                                    "t1.poduzece   ," +            // 0  
                                    "t1.brojizd    ," +            // 1  
                                    "t1.godizd     ," +            // 2  
                                    "t1.datizd 	   ," +            // 3  
                                    "t1.sifpart    ," +            // 4  
                                    "t1.vlapart    ," +            // 5  
                                    "t1.sifprom    ," +            // 6  
                                    "t1.datfak 	   ," +            // 7  
                                    "t1.brojfak    ," +            // 8  
                                    "t1.sifskla    ," +            // 9  
                                    "t1.statusdo   ," +            // 10 
                                    "t1.obracpp    ," +            // 11 
                                    "t1.tippart    ," +            // 12 
                                    "t1.siftipk    ," +            // 13 
                                    "t1.rabgla 	   ," +            // 14 
                                    "t1.tipizda    ," +            // 15 
                                    "t1.punidat    ," +            // 16 
                                    "t1.sysdat 	   ," +            // 17 
                                    "t1.datobr 	   ," +            // 18 
                                    "t1.kamion 	   ," +            // 19 
                                    "t1.autom 	   ," +            // 20 
                                    "t1.rokdvo 	   ," +            // 21 
                                    "t1.nacotp 	   ," +            // 22 
                                    "t1.izdat 	   ," +            // 23 
                                    "t1.komentar   ," +            // 24 
                                    "t1.sifval 	   ," +            // 25 
                                    "t1.siftrg 	   ," +            // 26 
                                    "t1.bropri 	   ," +            // 27 
                                    "t1.broobr 	   ," +            // 28 
                                    "t1.zirorac 	   ," +            // 29 
                                    "t2.brstaiz    ," +            // 30 
                                    "t2.sifart 	   ," +            // 31 
                                    "t2.kolizl 	   ," +            // 32 
                                    "t2.vpmarz 	   ," +            // 33 
                                    "case when t2.kolizl = 0 then t2.vpcije else round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) end as vpcije ," +           // 34
                                    "t2.vtroizvo   ," +            // 35 
                                    "t2.vporez1    ," +            // 36 
                                    "t2.vporez2    ," +            // 37 
                                    "t2.vporez3    ," +            // 38 
                                    "t2.stopapos   ," +            // 39 
                                    "t2.stopafix   ," +            // 40 
                                    "t2.sifpor 	   ," +            // 41
//  rabat skida , rabsta ostaje  ------------------------------------------------------                                  
                                    "0 as vrabat 	   ," +            // 42 
                                    "0 as rabsta     ," +            // 43 
                                    "t2.nazart     ," +            // 44 
                                    "t2.jm 	       ," +            // 45 
                                    "t2.broobr 	   ," +            // 46 
                                    "t2.tip 	   ," +            // 47 
                                    "t3.ambalaza   ," +            // 48 
                                    "t3.sifartc   ," +            // 49 
                                    "t2.pet          " +            // 50
                                    "from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3 " + 
                                    "where t1.poduzece    = ?" +
                                    " and   t2.poduzece    = ?" +
                                    " and   t3.poduzece    = ?" +
                                    " and   t1.sifskla     = ?" +
                                    " and   t2.sifskla     = ?" +
                                    w_nula +

                                    " and   t1.godizd      = ?" +
                                    " and   t2.godizd      = ?" +
                                    " and   t1.brojizd     = t2.brojizd " + 
                                    " and   t2.sifart      = t3.sifart  " +
                                     w_filter +
                                    " order by  poduzece,godizd,brojizd,brstaiz ";
/******************************************************************************/        
// ovdje sam ukljucio i rabat
        String sql="";           
        // Same columns, joins and ordering as the query above, but vpcije, vrabat and rabsta come
        // straight from tizdsta_vp, so the discount is subtracted in Report1 from the row value.
        sql=  "select " +
                    "t1.poduzece   ," +            // 0  
                    "t1.brojizd    ," +            // 1  
                    "t1.godizd     ," +            // 2  
                    "t1.datizd 	   ," +            // 3  
                    "t1.sifpart    ," +            // 4  
                    "t1.vlapart    ," +            // 5  
                    "t1.sifprom    ," +            // 6  
                    "t1.datfak 	   ," +            // 7  
                    "t1.brojfak    ," +            // 8  
                    "t1.sifskla    ," +            // 9  
                    "t1.statusdo   ," +            // 10 
                    "t1.obracpp    ," +            // 11 
                    "t1.tippart    ," +            // 12 
                    "t1.siftipk    ," +            // 13 
                    "t1.rabgla 	   ," +            // 14 
                    "t1.tipizda    ," +            // 15 
                    "t1.punidat    ," +            // 16 
                    "t1.sysdat 	   ," +            // 17 
                    "t1.datobr 	   ," +            // 18 
                    "t1.kamion 	   ," +            // 19 
                    "t1.autom 	   ," +            // 20 
                    "t1.rokdvo 	   ," +            // 21 
                    "t1.nacotp 	   ," +            // 22 
                    "t1.izdat 	   ," +            // 23 
                    "t1.komentar   ," +            // 24 
                    "t1.sifval 	   ," +            // 25 
                    "t1.siftrg 	   ," +            // 26 
                    "t1.bropri 	   ," +            // 27 
                    "t1.broobr 	   ," +            // 28 
                    "t1.zirorac 	   ," +            // 29 
                    "t2.brstaiz    ," +            // 30 
                    "t2.sifart 	   ," +            // 31 
                    "t2.kolizl 	   ," +            // 32 
                    "t2.vpmarz 	   ," +            // 33 
                    "t2.vpcije 	   ," +            // 34
                    "t2.vtroizvo   ," +            // 35 
                    "t2.vporez1    ," +            // 36 
                    "t2.vporez2    ," +            // 37 
                    "t2.vporez3    ," +            // 38 
                    "t2.stopapos   ," +            // 39 
                    "t2.stopafix   ," +            // 40 
                    "t2.sifpor 	   ," +            // 41
                    "t2.vrabat 	   ," +            // 42 
                    "t2.rabsta     ," +            // 43 
                    "t2.nazart     ," +            // 44 
                    "t2.jm 	       ," +            // 45 
                    "t2.broobr 	   ," +            // 46 
                    "t2.tip 	   ," +            // 47 
                    "t3.ambalaza   ," +            // 48 
                    "t3.sifartc    ," +            // 49 
                    "t2.pet          " +            // 50
                    "from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3 " + 
                    "where t1.poduzece    = ?" +
                    " and   t2.poduzece    = ?" +
                    " and   t3.poduzece    = ?" +
                    " and   t1.sifskla     = ?" +
                    " and   t2.sifskla     = ?" +
                    w_nula +
                    " and   t1.godizd      = ?" +
                    " and   t2.godizd      = ?" +
                    " and   t1.brojizd     = t2.brojizd " + 
                    " and   t2.sifart      = t3.sifart  " +
                     w_filter +
                    " order by  poduzece,godizd,brojizd,brstaiz ";
/******************************************************************************/        
                                
                if (dali_rabat==0) {
                        // With dali_rabat 0 the folded-price query is used and vrabat is 0 for
                        // every row.
                        sql=sql_bez_rabata;
                }
                // The forward-only statement drives the row loop.
                PreparedStatement stmt  = con.prepareStatement(sql);
                // The scrollable statement gives PageHead its own cursor: each PageHead call
                // advances it, and previous lets it stay on the last row once rows run out.
                PreparedStatement stmt1 = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                // Both statements must get the same parameters so that they return the same rows.
                postaviStavke(stmt);
                postaviStavke(stmt1);
                ResultSet rs_t1 = stmt.executeQuery();
                rs       = stmt1.executeQuery();
                
                // Draws the heading of the first page; this consumes the first row of rs,
                // independent of rs_t1.
                PageHead(args,rs);
                /*****************************************************/            
                /*                  PETLJA PETLJA   -  PETLJA                                       */
                /*****************************************************/            
                /* definiram formate */
                DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
                // Quantities print with grouping and three decimals, for example 1234.5 as
                // 1,234.500 under the default locale's separators.
                Table datatable = this.getTable();
                cell = new Cell(new Phrase(" ",    cour10)); 
                    int w_broj_stavke = 0;
                    /********************* PETLJA  P E T L J A  **************************************/                
                    double pom =0;   // privremena varijabla za manipulaciju ispisa MPC 
                    while( rs_t1.next() ) { 
                               
                        // Running row number shown in the first column, restarting at 1 for each
                        // document.
                        w_broj_stavke++;
                        // Each row gets its own six-column table with the same widths as the
                        // header, so rows line up and each row is fit-checked on its own.
                        datatable = this.getTableZaglavlje1();
                        try {
                            cell = new Cell(new Phrase(""+w_broj_stavke,    cour12)); 
                        } catch (Exception sqle) {
                            cell = new Cell(new Phrase(" ",    cour12)); 
                        }
                        cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
                        datatable.addCell(cell);
                        /***********************************************************/
                        try {
                            // sifartc is printed left-aligned, sifart right-aligned; a null code
                            // throws on trim and the cell shows a fixed text instead.
                            if ( dali_sifartc == 1) {  // sifra artikla se zove artc                     
                                cell = new Cell(new Phrase(rs_t1.getString("sifartc").trim(), cour12)); 
                                cell.setHorizontalAlignment( Element.ALIGN_LEFT );
                            } else {                   // sifra artikla se zove art :)
                                cell = new Cell(new Phrase(rs_t1.getString("sifart").trim(), cour12)); 
                                cell.setHorizontalAlignment( Element.ALIGN_RIGHT );                    
                            }
                        } catch (Exception sqle) {
                            cell = new Cell(new Phrase("Nema artiklaaaa!!",    cour12)); 
                        }
                        datatable.addCell(cell);
                        /***********************************************************/
                        try {
                            cell = new Cell(new Phrase(rs_t1.getString("nazart").trim(),    cour12)); 
                        } catch (Exception sqle) {
                            cell = new Cell(new Phrase("Nema jm !!",    cour12)); 
                        }
                        cell.setHorizontalAlignment( Element.ALIGN_LEFT );
                        datatable.addCell(cell);
                        /***********************************************************/
                        try {
                            cell = new Cell(new Phrase(rs_t1.getString("jm").trim(),    cour12)); 
                        } catch (Exception sqle) {
                            cell = new Cell(new Phrase("Nema jm !!",    cour12)); 
                        } 
                        cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
                        datatable.addCell(cell);
                        /***********************************************************/
                        try {
                            // A failed read sets the displayed quantity to 0 but leaves k_kolicina
                            // as reset to 0 after the previous row.
                            w_kolicina  = new Double(rs_t1.getDouble("kolizl"));
                            k_kolicina = rs_t1.getDouble("kolizl");
                            cell = new Cell ( new Phrase( f_kolicina.format(w_kolicina),    cour12 ) );   
                        } catch (Exception sqle) {                
                            w_kolicina  = new Double(0);
                            cell = new Cell(new Phrase(" ",    cour12)); 
                        } 
                        cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
                        datatable.addCell(cell);
                        /***********************************************************/
                        try {
                            // k_mpc starts from the unit price and is adjusted below only when the
                            // price column is on.
                            w_vpcije  = new Double(rs_t1.getDouble("vpcije"));
                            k_vpcije = rs_t1.getDouble("vpcije");
                            k_mpc    = k_vpcije;
                        } catch (Exception sqle) {                                            
                        } 
                        // Row value is quantity times price rounded to two decimals, for example 3
                        // × 9.333 = 27.999, which rounds to 28.00.
                        pom = k_kolicina * k_vpcije ;             
                        k_vpvrije = Fun.round(pom,2);
                        w_vpvrije  = new Double( Fun.round(pom,2)); 
                        try {
                            // Discount amount; always 0 under the folded-price query, so only the
                            // full query subtracts it from the row total.
                            w_rabvrije  = new Double(rs_t1.getDouble("vrabat"));
                            k_rabvrije = rs_t1.getDouble("vrabat");
                        } catch (Exception sqle){            
                            w_rabvrije  = new Double(0);
                            k_rabvrije = 0;
                        }
                        
                        try {
                            // stopapos is the tax rate in percent; it picks the rate bucket and is
                            // added into the tax array.
                            w_porez  = new Double(rs_t1.getDouble("stopapos"));
                            k_porez = rs_t1.getDouble("stopapos");
                        } catch (Exception sqle){            
                            w_porez  = new Double(0);
                            k_porez = 0;
                        }
                        
                        try {
                            // vporez1 is the row's tax amount, added to the amount to pay and to
                            // the per-rate tax totals.
                            w_porvrije  = new Double(rs_t1.getDouble("vporez1"));
                            k_porvrije =rs_t1.getDouble("vporez1");
                        } catch (Exception sqle){            
                            w_porvrije  = new Double(0);
                            k_porvrije =0;
                        }                           
                        
                        DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
                        /******/
                        if (dali_nar_cijena == 1) {
                            // Case 0 adds the tax to the price: vpcije 100 and stopapos 25 give
                            // 125.00; case 1 keeps 100; case 2 with rabsta 10 gives 90.00.
                            k_mpc = k_mpc + Fun.round(k_vpcije * k_porez / 100,2);   // dohvatio sam vrijednost poreza u postotnom kumulativu
                            if (tvrprom_vpcije == 1) {  // uzmi tvrdu        vpc+pdv
                                k_mpc = k_vpcije;
                            }
                            if (tvrprom_vpcije == 2) {  // uzmi posebnu vpc -rabat+pdv
                                // Under the folded-price query rabsta is 0, so this case shows the
                                // already-discounted price unchanged.
                                k_mpc = k_vpcije -  Fun.round( k_vpcije * rs_t1.getDouble("rabsta") / 100,2);   
                            }

                            cell= new Cell ( new Phrase( f_iznos.format( k_mpc  ),       cour12)); 
                        } else {
                            // With the price column off the cell still exists, so every row keeps
                            // six cells.
                            cell= new Cell ( new Phrase( Fun.Convert(" "),       cour12)); 
                        }

                        cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
                        datatable.addCell(cell);
                        /***********************************************************/
                        
                        k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
                        // Amount to pay is row value minus discount plus tax, for example 300 - 30
                        // + 67.50 = 337.50.
                        w_zanaplatu = new Double(k_zanaplatu);            
                                // When the row would cross the page bottom less pomak_strane, a
                                // new page is started and PageHead redraws the heading before the
                                // row is added.
                                if( !writer.fitsPage( datatable, pomak_strane )) {         
                            document.newPage();  
                            PageHead(args,rs);
                        }
                        // Negative offset pulls each row up against the previous one.
                        datatable.setOffset(-10F);
                        document.add(datatable);
                        /* CALCULATIONS CALCULATIONS */            
                        if ((Fun.myGetString(rs_t1, "ambalaza").trim().compareTo("R") ==0) || (Fun.myGetString(rs_t1, "ambalaza").trim().compareTo("r") ==0) ||(Fun.myGetString(rs_t1, "ambalaza").trim().compareTo("U") ==0)) {
                            /* ---------------------------- karticama------------------------------- */
                            k1_kolicina += k_kolicina;
                            // Rows are added to the totals only when ambalaza is R, r or U; other
                            // rows are printed but not counted.
                            k1_vpcije   += k_vpcije;
                            k1_vpvrije  += k_vpvrije;
                            k1_rabvrije += k_rabvrije;
                            k1_porez    += k_porez;
                            k1_porvrije += k_porvrije;               
                            k1_zanaplatu+= k_zanaplatu ; 
                            // The pet column is weighted by quantity, for example pet 0.5 and
                            // quantity 4 add 2.
                            k1_pet      += rs_t1.getDouble("pet") * k_kolicina;
                            /* ----------------------djel po poreznim stopama --------------------- */
                            if (k_porez == 0) {
                                // Net amount per rate is row value minus discount; the zero-rate
                                // tax stays 0.
                                k1_osnovica0 += (k_vpvrije - k_rabvrije);
                                k1_porvrije0 = 0;  // uvijek je nula   
                            } else if (k_porez == 10) {                
                                k1_osnovica10 += (k_vpvrije - k_rabvrije); 
                                k1_porvrije10  += k_porvrije;
                            } else if (k_porez == 22) {    
                                k1_osnovica22 += (k_vpvrije - k_rabvrije); 
                                k1_porvrije22 += k_porvrije;
                            } else {
                                //  sve ostale stope
                                k1_osnovica23 += (k_vpvrije - k_rabvrije); 
                                // Any rate other than 0, 10 or 22 falls into this bucket, for
                                // example stopapos 25.
                                k1_porvrije23 += k_porvrije;
                            }                
                            // The tax code is read by name from the sifpor column (marked 41) of
                            // the select list.
                            ppppp = rs_t1.getInt("sifpor");
                            // Linear search over the tax array for the entry whose code equals the
                            // row's sifpor; a code with no entry adds nothing.
                            i=0;        // pocisti varijabljru lokalnog loopa
                            while (i < wbrojac) {
                                if ( ((Integer)porezi[i][0]).intValue() == ppppp )  {
                                    // The value column grows by the row value.
                                    pom_calc = ((Double)porezi[i][2]).doubleValue() + k_vpvrije;
                                    porezi[i][2] = new Double(pom_calc);
                                
                                    // The rate column grows by the row's rate, so two rows at 25
                                    // leave 50 there.
                                    pom_calc = ((Double)porezi[i][3]).doubleValue() + k_porez;
                                    porezi[i][3] = new Double(pom_calc);
                                
                                    // The third column grows by row value plus rate, for example
                                    // 300 + 25 = 325.
                                    pom_calc = ((Double)porezi[i][4]).doubleValue() + (k_vpvrije + k_porez);
                                    porezi[i][4] = new Double(pom_calc);
                                }
                                i++;
                            }
                        /* -----------------KRAJ -------------------- karticama------------------------------- */
                        }
                        // Clears the row values so a read failure on the next row cannot reuse
                        // this row's numbers.
                        k_kolicina  = 0;      // njihovi kumulativi----------------------------------        
                        k_vpcije    = 0;
                        k_vpvrije   = 0;
                        k_rabvrije  = 0;
                        k_porez     = 0;
                        k_porvrije  = 0;
                        k_zanaplatu = 0;                
                        
                    }  
                    /*********************KRAJ PETLJE  P E T L J A  PETLJA **************************************/                
                    Table crta = this.getTableCrta();
                    // Closing line under the rows: an empty cell in a table whose cells have a
                    // bottom border.
                    Cell cellz = new Cell(new Phrase("",  cour8));
                     crta.addCell(cellz);
                     crta.setOffset(-15F);
                    document.add(crta);
                    /* ----------------------- SUMIRANJE ----------------------- */
                    datatable = this.getTable1_1();  
                    /* ----------------------- Suma potpis----------------------- */
                    this.citaj_potpis();            
                    // tractxt_potpis has just been refreshed from tkomentar by citaj_potpis, or
                    // keeps its default text.
                    cell = new Cell ( new Phrase( tractxt_potpis,    cour10b)); 
                    cell.setHorizontalAlignment( Element.ALIGN_LEFT );
                    datatable.addCell(cell);                   
                    // The remaining cells of the seven-column row are filled automatically because
                    // the table auto-fills empty cells.
                    cell.setColspan( 6 );            
                    /*----------------------------------------------------------------------------------*/
                    if( !writer.fitsPage( datatable, pomak_strane )) {         
                        // The signature block gets the same fit check as a row, with a new page
                        // and heading when it does not fit.
                        document.newPage();  
                        PageHead(args,rs);
                    }
                    // Positive offset leaves space between the closing line and the signature
                    // block.
                    datatable.setOffset(30F);            
                    document.add(datatable);
                    /*----------------------------------------------------------------------------------*/
                    rs_t1.close();
                    stmt.close();
            } catch (Exception sqle) {
                // Any failure in the query or row loop is printed and ends this document early;
                // Report0 still moves on to the next number.
                sqle.printStackTrace();
            }            
        } catch( Exception e ) {
            e.printStackTrace();
        }    
    }
    /**
     * Binds the eight placeholders in query order: company three times, warehouse twice, year
     * twice, then the document number; w_nula adds no placeholder, so the count is eight in both
     * queries.
     */
    private void postaviStavke(PreparedStatement ps) throws SQLException {
        ps.setString(1, w_poduzece.trim());
        ps.setString(2, w_poduzece.trim());
        ps.setString(3, w_poduzece.trim());
        ps.setString(4, w_sifskla.trim());
        ps.setString(5, w_sifskla.trim());
        ps.setString(6, w_godina.trim());
        ps.setString(7, w_godina.trim());
        ps.setString(8, w_brojizd.trim());
    }
    /**
     * Eleven-column table; no shown caller adds cells to it before Report1 replaces it with a
     * per-row table.
     */
    private Table getTable() throws BadElementException, DocumentException { // 11 kolona
        Table datatable = new Table(11);
        datatable.setPadding(2);
        datatable.setSpacing(0);
//                                       RB    SIF   NAZ    JM  KOL    MPC   VP/MJ  VP    RAB   PDV  MPC+PDV
        float[] headerwidths = { 7, 15, 25,7,10,10,10,10,10,10,10};
        // Relative widths that add up to 124, spread over the full page width.
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);  // default rowspan
        return datatable;
    }
/**NOV ZA SUMACIIJE-*******************************************************************************************/        
    private Table getTable1_1() throws BadElementException, DocumentException { // 7 kolona
        // Seven-column layout for the closing block; widths 46, five times 10 and 20 add up to
        // 116.
        Table datatable = new Table(7);
        datatable.setPadding(7);
        datatable.setSpacing(0);
//                                       VP/MJ VP  RAB MPC PDV POV.ZNAKE U KN...
        float[] headerwidths = {46,10,10,10,10,10,20}; 
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);  // default rowspan
        return datatable;
    }
/*-*****************************************************************************************************/        
//    naslov
    private Table getTableNaslov() throws BadElementException, DocumentException { // 1 kolona
        // Single full-width column; its offset starts at F_logoOfset and callers override it with
        // setOffset when they need another gap.
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);  // default rowspan
        return datatable;
    }
    /**
     * Two columns at half the page width: a narrow empty first cell indents the text in the second
     * cell.
     */
    private Table getTableNaslov7() throws BadElementException, DocumentException { // 2 kolone
        Table datatable = new Table(2);
        datatable.setPadding(2);
        datatable.setSpacing(0);
        float[] headerwidths = {5,45};
        datatable.setWidths(headerwidths);
        datatable.setWidth(50);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1F);
        // Called after the 0.1 value, so a table border width of 0 is what stays set.
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);  // default rowspan
        return datatable;
    }
    /**
     * Three columns in the ratio 10:5:20, used once with empty cells to push content down after
     * the logo.
     */
    private Table getTableNaslov2() throws BadElementException, DocumentException { // 3 kolone
        Table datatable = new Table(3);
        datatable.setPadding(2);
        datatable.setSpacing(0);
        float[] headerwidths = {10,5,20};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1F);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);  // default rowspan
        return datatable;
    }
//    crta (1 kolona)
    private Table getTableCrta() throws BadElementException, DocumentException {
        // The bottom border on the table and on the default cell draws a horizontal line across
        // the page when an empty cell is added.
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Table.BOTTOM);
        datatable.setDefaultCellBorder(Table.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);  // default rowspan
        return datatable;
    }
//    zaglavlje (6 kolona)
    private Table getTableZaglavlje1() throws BadElementException, DocumentException {
        // Six columns in the ratio 10:20:40:10:12:12, shared by the column header and by every
        // item row.
        Table datatable = new Table(6);
        datatable.setPadding(2);
        datatable.setSpacing(3);
//                                       RB    SIF   NAZ    JM  KOL    MPC   
        float[] headerwidths = { 10, 20, 40,10,12,12};    
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);  // default rowspan
        return datatable;
    }
        /**
         * Two columns at 40 percent width for the label and the date; alignment is set by the
         * caller.
         */
        private Table getTableDatumi() throws BadElementException, DocumentException { // 2 kolone
        Table datatable = new Table(2);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float[] headerwidths = {15,25};
        datatable.setWidths(headerwidths);
        datatable.setWidth(40);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);  // default rowspan
        return datatable;
    }

    /**
     * Draws the heading of the current page: logo or text heading, then one row of rs1 drives the
     * partner block, date, title, shipping line, comment and column header; on an empty result a
     * fixed message is shown instead.
     */
    private void PageHead(String args[],ResultSet rs1) {  
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour8        = new Font(wtimes,  8, Font.NORMAL);               
            Font cour10        = new Font(wtimes,  10, Font.NORMAL);               
            Font cour12       = new Font(wtimes, 12, Font.NORMAL);
            Font cour14b      = new Font(wtimes, 14, Font.BOLD);
            Font cour_naslov_b= new Font(wtimes, 22, Font.BOLD);
            /*   definiram contentbyte  */
            PdfContentByte cb = writer.getDirectContent();
            // Date pattern for the heading; the date printed below goes through Fun.FormatDate
            // instead.
            SimpleDateFormat sdf = new SimpleDateFormat( "dd.MM.yyyy" );
            // Defaults for logo size and position, kept when the configured strings do not parse.
            float a=100;
            float b=50;
            float x=400;
            float y=790;

            try{a=Float.parseFloat(logoX);b=Float.parseFloat(logoY);    
                x=Float.parseFloat(logoposX);y=Float.parseFloat(logoposY);  
            } catch(Exception e){e.printStackTrace();}
            /************ NASLOVNI DIO ***********/
            if (w_daliglava == 0) {            
                // The image is loaded on every PageHead call, so every page of the document gets
                // the logo.
                Image jpeg = Image.getInstance(logoFile);
                jpeg.scaleToFit(a, b);
                // The matrix scales the image to its fitted size and places its lower-left corner
                // at x and y in page coordinates.
                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight() , x, y);
            } else {
                // Text heading used when tracgla sets daliglava to a non-zero value.
                Table glava = getTableNaslov();  // glava iz prefileda  w_glava
                // ovdje baci w_glava 
                Cell cellz = new Cell(new Phrase(w_glava,cour14b));
                glava.addCell(cellz);
                glava.setOffset(-5F);     
                document.add(glava);
            }    
            
            /*----------------------------------------------------*/
            Table tablenaslov = getTableNaslov();
            // This table and cell are used only in the branch for an empty result.
            Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));
            /*----------------------------------------------------*/
            /*----------------------------------------------------*/
            try { 
                // Every call consumes one row of rs1, or stays on the last row once none remain. Only
                // an empty result reaches the missing-document title in the else branch.
                if (rs1.next() || rs1.previous()) {
                    // Reads the company itself into the w_ partner fields; the later calls
                    // overwrite those fields before this method prints any of them.
                    this.citaj_partnera(w_poduzece);
                /*------------------PODUZECE----------------POCETAK------------------------*/ 
                
                /*----------------------------------------------------*/
                Table tablenaslov2 = getTableNaslov2();
                tablenaslov2.setOffset(25F);
                cellnaslov = new Cell(new Phrase("",cour_naslov_b));
                cellnaslov.setColspan(2);
                tablenaslov2.addCell(cellnaslov);
                cellnaslov = new Cell(new Phrase("",cour_naslov_b));
                cellnaslov.setHorizontalAlignment( Element.ALIGN_RIGHT );
                tablenaslov2.addCell(cellnaslov);
                // Replaces the 25-point offset set above; for example F_logoOfset 40 and pomak_jpg
                // 5 give 45.
                tablenaslov2.setOffset ( F_logoOfset + pomak_jpg  );
                document.add(tablenaslov2);                            
                /*----------------------------------------------------*/
                w_pozivnabroj = rs1.getString("vlapart").trim() + "-" + rs1.getString("brojfak").trim();                
                /*------------------PODUZecE----------------KRAJ------------------------*/

                /*------------------PARTNER----------------POCETAK------------------------*/ 
                this.citaj_partnera(rs1.getString("sifpart").trim());
                // Keeps the sifpart partner in the w1_ fields because the next citaj_partnera call
                // replaces the w_ fields with the vlapart partner.
                w1_nazpart1 = w_nazpart1;
                w1_nazpart2 = w_nazpart2;
                w1_ulpart   = w_ulpart;
                w1_opcina   = w_opcina;
                w1_zirorac  = w_zirorac;
                w1_pdv      = w_pdv;
                w1_tipira   = w_tipira;

                // From here the w_ fields hold the vlapart partner, which is printed as the
                // recipient.
                this.citaj_partnera(rs1.getString("vlapart").trim());
                this.citaj_trgovinu();
                // Sets tugovor_s_narudzba, which decides whether the title shows the number or a
                // blank line.
                this.citaj_ugovor_stampa(rs1.getInt("vlapart"));
                // Sets tvrprom_vpcije, which the header label below and the row loop in Report1
                // both read.
                this.citaj_vrprom(rs1.getString("sifprom").trim());   

                // Sets w_nazskla for the footer.
                this.citaj_skladiste(rs1.getString("sifskla").trim());
                this.citaj_obracpp(rs1.getString("obracpp").trim());
                // Built from the vlapart partner's tax number and OIB, for example "PDV Br.123 /
                // OIB: 456".
                String s_oib="PDV Br."+ w_pdv.trim()+" / OIB: "+w_oib.trim();    
                /*-----------------------------------------------------*/
                /************ TEKSTUALNA POLJA **********************/
                /*Kod izdatnice*/
                String ddd  = rs1.getString("datizd");
                // Splits the datizd text by position: characters 0 to 3 give the year, 5 and 6 the
                // month, 8 onward the day; dyear is used in the title.
                String dday=ddd.substring(8);
                String dmonth=ddd.substring(5,7);
                String dyear=ddd.substring(0,4);
                Date datizd = rs1.getDate("datizd");                                    
                ddd  = rs1.getString("datizd");
                dday=ddd.substring(8);
                dmonth=ddd.substring(5,7);
                dyear=ddd.substring(0,4);
                Calendar calendar = Calendar.getInstance();
                // Calendar months start at 0, so the parsed month is lowered by one before rokdvo
                // days are added.
                calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));  // mjesec je od 0
                calendar.add(Calendar.DATE, Integer.parseInt(rs1.getString("rokdvo")));
                //  ispiši datum
                int w_prozor=2;                     // lijeva = 0,  2=desna strana
                // Alignment values are 0 for left and 2 for right, so the date table goes right
                // unless w_desni_prozor is 1.
                if (w_desni_prozor == 1) {w_prozor = 0;}
                Table table_datumi = this.getTableDatumi();
                Cell cell = null;                
                cell = new Cell( new Phrase("Datum",    cour12 ));
                cell.setHorizontalAlignment( Element.ALIGN_LEFT );
                table_datumi.addCell(cell);      
                cell = new Cell( new Phrase(Fun.FormatDate(datizd,"dd.MM.yyyy" ),    cour12 ));
                cell.setHorizontalAlignment( Element.ALIGN_LEFT );
                table_datumi.addCell(cell);                                            
                table_datumi.setAlignment(w_prozor);
                document.add(table_datumi);                                
                /*-----------------------------------------------------*/
                table_datumi = this.getTableDatumi();             
                // A fresh date table prepared with a negative offset; it is not added to the
                // document.
                table_datumi.setOffset(-10F);                
                /*-----------------------------------------------------*/
                // PRIMATELJ-----------------------------------------------
                w_prozor=0;                     // lijeva = 0,  2=desna strana
                // The recipient block uses the opposite side from the date table.
                if (w_desni_prozor == 1) {
                    w_prozor = 2;
                }
                
                Table tablenaslov7 = getTableNaslov7();
                // The large negative offset lifts the recipient block up level with the date
                // table.
                tablenaslov7.setOffset(-75F);             
                /* -------------------- naslov7  PRIMATELJ-----------------------------*/                
                cellnaslov = new Cell(new Phrase("",    cour10 )); tablenaslov7.addCell(cellnaslov);
                // First name line of the recipient, at most 35 characters after citaj_partnera.
                cellnaslov = new Cell(new Phrase(w_nazpart1.trim(),    cour12 )); 
                cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
                tablenaslov7.addCell(cellnaslov);
                tablenaslov7.setAlignment(w_prozor);
                 document.add(tablenaslov7);            
                // A second name line is printed only when nazpart2 is not blank.
                if (w_nazpart2.trim().compareTo("") != 0) {
                    tablenaslov7 = getTableNaslov7();tablenaslov7.setOffset(-10F);
                    cellnaslov = new Cell(new Phrase("",    cour12 )); tablenaslov7.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase(w_nazpart2.trim(),    cour12 )); 
                    cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
                    tablenaslov7.addCell(cellnaslov);
                    tablenaslov7.setAlignment(w_prozor);
                     document.add(tablenaslov7);            
                }
            /* -------------------- naslov7  PRIMATELJ-----------------------------*/                
            if (Pdv_broj_na2 == 1) {
                // Tax-number line placed before the address when Pdv_broj_na2 is 1.
                tablenaslov7 = getTableNaslov7();tablenaslov7.setOffset(-10F);
                cellnaslov = new Cell(new Phrase("",    cour12 )); tablenaslov7.addCell(cellnaslov);
                if(dali_oib_adresa == 1) {
                        cellnaslov = new Cell(new Phrase(s_oib.trim(),    cour12 ));
                } else {
                        cellnaslov = new Cell(new Phrase("PB: "+w_pdv.trim(),    cour12 )); 
                }
                cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
                tablenaslov7.addCell(cellnaslov);
                tablenaslov7.setAlignment(w_prozor);
                 document.add(tablenaslov7);              
            }            
            // Street line only when ulpart is not empty.
            if (this.w_ulpart.compareTo("") != 0) {  // ako je definirana ulica
                tablenaslov7 = getTableNaslov7();tablenaslov7.setOffset(-10F);
                cellnaslov = new Cell(new Phrase("",    cour12 )); tablenaslov7.addCell(cellnaslov);
                cellnaslov = new Cell(new Phrase(w_ulpart.trim(),    cour12 )); 
                cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
                tablenaslov7.addCell(cellnaslov);
                tablenaslov7.setAlignment(w_prozor);
                 document.add(tablenaslov7);            
            }            
            // Place line joins the place code and the tmjesto name, for example "10000 Zagreb".
            if (this.w_opcina.compareTo("") != 0) {  // ako je definirana sifmje
                tablenaslov7 = getTableNaslov7();tablenaslov7.setOffset(-10F);
                cellnaslov = new Cell(new Phrase("",    cour12 )); tablenaslov7.addCell(cellnaslov);
                cellnaslov = new Cell(new Phrase(this.w_opcina.trim() + " "+w_nazmje,    cour12 )); 
                cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
                tablenaslov7.addCell(cellnaslov);
                tablenaslov7.setAlignment(w_prozor);
                 document.add(tablenaslov7);            
            }            
            // Tax-number line placed after the address when Pdv_broj_na2 is 0, so exactly one of
            // the two positions prints it.
            if (Pdv_broj_na2 == 0) {
                tablenaslov7 = getTableNaslov7();tablenaslov7.setOffset(-10F);
                cellnaslov = new Cell(new Phrase("",    cour12 )); tablenaslov7.addCell(cellnaslov);
                if (dali_oib_adresa == 1) {
                        cellnaslov = new Cell(new Phrase(s_oib.trim(),    cour12 ));
                } else {
                        cellnaslov = new Cell(new Phrase("PB: "+w_pdv.trim(),    cour12 )); 
                }
                cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
                tablenaslov7.addCell(cellnaslov);
                tablenaslov7.setAlignment(w_prozor);
                 document.add(tablenaslov7);            
            }                        
            // The business-unit block is possible only when the delivery partner sifpart differs
            // from the vlapart partner.
            if  (rs1.getInt("sifpart") != rs1.getInt("vlapart")) {   // razlicit partner primatelj i korisnik
                /*----------------------------------------------------------------*/
                /*----------------------------------------------------------------*/
                if  (dali_pm == 1) {   // ispisi Poslovnu Jedinicu
                    // An empty row first, as a gap above the business-unit label.
                    tablenaslov7 = getTableNaslov7();
                    tablenaslov7.setOffset(-10F);
                    
                    /*---------- rupa ----------*/
                    cellnaslov = new Cell(new Phrase("",    cour12 )); 
                    tablenaslov7.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase("",    cour12 )); 
                    cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
                    tablenaslov7.addCell(cellnaslov);
                    tablenaslov7.setAlignment(w_prozor);
                    document.add(tablenaslov7);                    
                    /*----------rupa ----------*/
                    /* -------------------- naslov7_11111 ---------------------------------*/
                
                    tablenaslov7 = getTableNaslov7();tablenaslov7.setOffset(-10F);
                    cellnaslov = new Cell(new Phrase("",    cour12 )); tablenaslov7.addCell(cellnaslov);
                    cellnaslov = new Cell(new Phrase("Poslovna jedinica :",    cour12 )); 
                    cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
                    tablenaslov7.addCell(cellnaslov);
                    tablenaslov7.setAlignment(w_prozor);
                     document.add(tablenaslov7);                    
                    /* -------------------- naslov7_22222   ---------------------------------*/
                    tablenaslov7 = getTableNaslov7();tablenaslov7.setOffset(-10F);
                    cellnaslov = new Cell(new Phrase("",    cour12 )); tablenaslov7.addCell(cellnaslov);
                    // Names of the sifpart partner saved earlier in the w1_ fields.
                    cellnaslov = new Cell(new Phrase(w1_nazpart1.trim(),    cour12 )); 
                    cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
                    tablenaslov7.addCell(cellnaslov);
                    tablenaslov7.setAlignment(w_prozor);
                     document.add(tablenaslov7);            
                    if (w1_nazpart2.trim().compareTo("") != 0) {
                        tablenaslov7 = getTableNaslov7();tablenaslov7.setOffset(-10F);
                        cellnaslov = new Cell(new Phrase("",    cour12 )); tablenaslov7.addCell(cellnaslov);
                        cellnaslov = new Cell(new Phrase(w1_nazpart2.trim(),    cour12 )); 
                        cellnaslov.setHorizontalAlignment( Element.ALIGN_LEFT );
                        tablenaslov7.addCell(cellnaslov);
                        tablenaslov7.setAlignment(w_prozor);
                         document.add(tablenaslov7);            
                    }
                }
                /*----------------------------------------------------------------*/
                /*----------------------------------------------------------------*/
            }            

            /* -------------------------------------------------------------------*/
            /* -------------------- naslov8  IZDATNICA------------------------------*/
            /* -------------------------------------------------------------------*/
                Table naslov = getTableNaslov();naslov.setOffset(20F);
                // Title number defaults to brojfak.
                String p_broj="0";
                p_broj  = rs1.getString("brojfak").trim();

                // The argument is not used; the title comes from the NAZIVDOC check value or the
                // default text.
                w_naziv_dokumenta = this.Koja_izdatnica(w_tipizda);
                // Types "2" and "4" show the brojizd number instead of brojfak.
                if (w_tipizda.compareTo("2") == 0) {
                    p_broj  = rs1.getString("brojizd").trim();
                }
                if (w_tipizda.compareTo("4") == 0) {
                    p_broj  = rs1.getString("brojizd").trim();
                }
                
                if (dali_nar_bb == 1) {
                    /* ................. ovdje zelim ugovor, ili narudzbu ....... */
                    if (tugovor_s_narudzba != 0) {  // veze sa ugovorom
                         // With a linked contract the number is replaced by a blank line, for
                         // example "Narudžba : __________ / " followed by the year.
                         cellnaslov = new Cell(new Phrase( w_naziv_dokumenta + " : __________" + " / "+dyear,cour_naslov_b)); 
                    } else {
                         cellnaslov = new Cell(new Phrase( w_naziv_dokumenta + " : "+p_broj+ " / "+dyear,cour_naslov_b)); 
                    }
                    /* .................KRAJ  ovdje zelim ugovor, ili narudzbu ....... */
                } else {
                     // Title of the form name, number and year, for example "Narudžba : 57 / "
                     // followed by the four year digits.
                     cellnaslov = new Cell(new Phrase( w_naziv_dokumenta + " : "+p_broj+" / "+dyear,cour_naslov_b)); 
                }
                
                
                cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER );
                naslov.addCell(cellnaslov);        
                document.add(naslov);
                /* -------------------------------------------------------------------*/
                /* -------------------- naslov10  NACIN OTPREME-----------------------------*/
                String w_nacotp = rs1.getString("nacotp").trim();
                // Shipping line only when enabled and the trimmed nacotp is not empty.
                if ( (dali_nacotp == 1) && (w_nacotp.compareTo("") != 0) ) {
                    Table tablekomentar = getTableNaslov();tablekomentar.setOffset(10f);
                    cellnaslov = new Cell(new Phrase("Način otpreme : "+w_nacotp,    cour12 )); 
                    cellnaslov.setHorizontalAlignment( Element.ALIGN_JUSTIFIED );
                    tablekomentar.addCell(cellnaslov);
                    document.add(tablekomentar);            
                }            
                /* -------------------------------------------------------------------*/
                /* -------------------- naslov9  KOMENTAR-----------------------------*/
                /* -------------------------------------------------------------------*/
                String w_komentar = rs1.getString("komentar").trim();
                // Comment shown only when enabled and not blank; it is justified across the full
                // width.
                if ( (dali_komentar == 1) && (w_komentar.compareTo("") != 0) ) {
                    Table tablekomentar = getTableNaslov();tablekomentar.setOffset(10f);
                    cellnaslov = new Cell(new Phrase(w_komentar,    cour12 )); 
                    cellnaslov.setHorizontalAlignment( Element.ALIGN_JUSTIFIED );
                    tablekomentar.addCell(cellnaslov);
                    // The border and grey background are set on the same cell object that was just
                    // added to the table.
                    if ( dali_komentar_sivi == 1) {  // ispisuj komentar sa sivom pozadinom
                        cellnaslov.setBorderWidth(0.1F);
                        cellnaslov.setBorder(Table.BOTTOM | Table.TOP | Table.LEFT | Table.RIGHT);
                        cellnaslov.setBackgroundColor(Color.lightGray);
                    }
                    document.add(tablekomentar);
                }            
            } else {  // nema racuna
                cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));    
                // Shown when the scrollable result has no rows at all; the text carries args[7].
                cellnaslov = new Cell(new Phrase(Fun.Convert("Izdatnica broj :")+args[7]+"misteriozno je nestala ???",cour_naslov_b)); 
                cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER );
                tablenaslov.addCell(cellnaslov);
                document.add(tablenaslov);            
            }   
            } catch (Exception sqle) {
                // Any exception in the partner and title part is printed, and the line and column
                // header below are still drawn.
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
            }   
            
            /****************************** druga crta ***************************************************************/
            Table crta = this.getTableCrta();
            // Line above the column header, added at offset 0.
            Cell cellz = new Cell(new Phrase("",  cour8));
            crta.addCell(cellz);
            crta.setOffset(0F);
            document.add(crta);
            /****************************** zaglavlje stavki ***********************************************************************/
            Table zagtable1 = getTableZaglavlje1();
            // Column header uses the same six-column layout as the item rows.
            zagtable1.setOffset(-8F);
            cellz = new Cell(new Phrase(Fun.Convert("RB"), cour12 ));
            cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour12 ));
            cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour12 ));
            cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("JM"), cour12 ));
            cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
            zagtable1.addCell(cellz);
            cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
            zagtable1.addCell(cellz);
            
            // The price-column label follows the same tvrprom_vpcije cases as the values computed
            // in Report1.
            if (dali_nar_cijena == 1) {
                if (tvrprom_vpcije == 0) { 
                    cellz = new Cell(new Phrase(Fun.Convert("MPC"), cour12 ));
                }    
                if (tvrprom_vpcije == 1) { 
                    cellz = new Cell(new Phrase(Fun.Convert("VPC"), cour12 ));
                }                
                if (tvrprom_vpcije == 2) { 
                    cellz = new Cell(new Phrase(Fun.Convert("VPC-RAB"), cour12 ));
                }                
            } else {
                cellz = new Cell(new Phrase(Fun.Convert(" "), cour12 ));                
            }
            cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
            zagtable1.addCell(cellz);
            document.add(zagtable1);
            // Second line under the header; the item rows start below it.
            crta = this.getTableCrta();
            cellz = new Cell(new Phrase("",  cour8));
            crta.addCell(cellz);
            crta.setOffset(-15F);
            document.add(crta);
        } catch( Exception e ) {
            e.printStackTrace();
        }                      
    }
    /**
     * Page events registered only for single-document runs: onOpenDocument prepares a font and a
     * 50 by 50 template, onEndPage writes the footer comment, warehouse name, fixed label and
     * "Strana n /" and places the template, and onCloseDocument writes the total page count into
     * that template so every page shows it.
     */
    private class MyPageEvents extends PdfPageEventHelper {  // podnozje stranice
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;
        /**
         * Runs once when the document opens; a font or template error is ignored and leaves the
         * fields null.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {                
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }
        /**
         * Runs at the end of every page, including pages ended by newPage in Report0 and Report1.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            // Every text call below sits between beginText and endText on the page's direct
            // content.
            cb.beginText();
            /* ---------------------------  komentar u podnozju ---------------------------- */
            if (w_dalizag == 1) { // == 1 u tchk
                try{
                    // The text area is used only to split w_zag into lines by offset; the 2 by 50
                    // size does not limit the lines.
                    JTextArea w_komentar = new JTextArea(2,50);
                    w_komentar.setText (w_zag);  
                    String w_red01 = "";
                    String w_red02 = "";
                    String w_red03 = "";
                    // Each line's trailing break, CRLF or bare LF, is stripped. If a line is missing,
                    // the exception is ignored and the line stays empty.
                    try {w_red01 = w_komentar.getText().substring( w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");}catch(Exception e){}
                    // The second and third lines follow the same rule; a w_zag with one line
                    // leaves both empty.
                    try {w_red02 = w_komentar.getText().substring( w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");}catch(Exception e){}
                    try {w_red03 = w_komentar.getText().substring( w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");}catch(Exception e){}

                    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
                    // A rule at y 64, then up to three comment lines at 54, 44 and 34, centred
                    // between the page margins.
                    cb.setFontAndSize(wtimes, 8);
                    cb.showTextAligned(Element.ALIGN_CENTER,"_________________________________________________________________________________________________________________________________________",    (document.left() + document.right()) / 2,64, 0);
                    cb.showTextAligned(Element.ALIGN_CENTER,w_red01,    (document.left() + document.right()) / 2,54, 0);
                    cb.showTextAligned(Element.ALIGN_CENTER,w_red02,    (document.left() + document.right()) / 2,44, 0);
                    cb.showTextAligned(Element.ALIGN_CENTER,w_red03,    (document.left() + document.right()) / 2,34, 0);
                }catch(Exception sqle){
                    // On any error the message is printed and a marker text is drawn at the left
                    // edge in the font from onOpenDocument.
                    System.out.println( sqle.getMessage() );
                    cb.setFontAndSize(bf, 8);    
                    cb.showTextAligned(Element.ALIGN_CENTER," greskaaaa",    24,34, 0);
                   }
            }
            /* ---------------------------  sifra skladista---------------------------- */
            if (dali_sifskla == 1) {
                String text1 = w_nazskla;
                cb.setFontAndSize(bf, 8);
                // y is raised by pomak_strane, for example 18 + 10 gives 28.
                cb.showTextAligned(Element.ALIGN_CENTER,text1,    24,18 + pomak_strane, 0);
            }
            
            /* ---------------------------  kraj   sifra skladista---------------------------- */
            /** objekt za potpis ***************/
            String potpis = "Sample Soft IT";
            // Fixed 4-point label placed just below the warehouse name.
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(Element.ALIGN_CENTER,potpis,    24,14+pomak_strane, 0);
            /** objekt za strane ***************/
            int pageN = writer.getPageNumber();
            // The page number text is right-aligned to end at x 534, where the template with the
            // total is drawn, so the two read as one line.
            String text = "Strana"+"   " + pageN + "  /  ";   
            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(Element.ALIGN_RIGHT,text,534,18+ pomak_strane, 0);
            cb.endText();
            // ukupan broj strana upisuje se u template na zatvaranju dokumenta
            cb.addTemplate(template, 534, 18+pomak_strane);
        }

        /**
         * Runs once during document close, after the last page has ended.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close the writer's page number is one past the last page, so subtracting 1 gives
            // the total: three pages leave 4, and 3 is printed.
            template.showText(String.valueOf(writer.getPageNumber()-1));
            template.endText();
        }        
    }    
    
    /************** citaj TPARTNER era   ****/    
    private boolean citaj_partnera(String sifpart) {        
        // Reads one tpartner row by partner code and company into the w_ fields, then looks up the
        // place name in tmjesto; it returns true on every path.
        try {
            String sql   = "select * from tpartner  where sifpart = ?   and poduzece= ?";
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, sifpart);
            stmt_read.setString(2, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                try{
                    // substring throws when the name is shorter than 35 characters, so the catch
                    // stores the whole name; a null stays null.
                    w_nazpart1   = rs.getString("nazpart1").substring(0,35);
                } catch (Exception sqle) {
                    w_nazpart1   = rs.getString("nazpart1");
                }
                try{
                    w_nazpart2   = rs.getString("nazpart2").substring(0,35);
                } catch (Exception sqle) {
                    w_nazpart2   = rs.getString("nazpart2");
                }
                try{
                    w_ulpart     = rs.getString("ulpart").substring(0,35);
                } catch (Exception sqle) {
                    w_ulpart     = rs.getString("ulpart");
                }
                w_opcina     = rs.getString("sifmje");
                // A null pdvbroj, oib or tipira throws into the outer catch, which skips the
                // remaining fields and the place lookup.
                w_pdv        = rs.getString("pdvbroj").trim();
                w_oib        = rs.getString("oib").trim();
                w_tipira     = Integer.parseInt(rs.getString("tipira"));
                w_zirorac = rs.getString("zirorac").trim();
            } else {
                // With no partner row the name and street fields get a fixed message, the place
                // code becomes "0" and OIB is emptied; tax number and account keep the values from
                // the previous call.
                w_nazpart1     = "Partner ne postoji !";
                w_nazpart2     = "Partner ne postoji !";
                w_ulpart       = "Partner ne postoji !";
                w_opcina       = "0";
                w_oib          = "";
            }
            rs.close();
            stmt_read.close();             
            sql   = "select *          from tmjesto     where sifmje  = ? order by 1";
            stmt_read  = con.prepareStatement(sql);
            // A null place code is bound as null instead of calling trim on it.
            stmt_read.setString(1, w_opcina == null ? null : w_opcina.trim());
            rs = stmt_read.executeQuery();
            if (rs.next()) {
                try {
                    // Same 35-character cut as for the partner names, based on the second column
                    // of tmjesto.
                    w_nazmje        = rs.getString(2).substring(0,35);
                } catch (Exception sqle) {
                    w_nazmje        = rs.getString(2);
                }
            } else {
                // With no place row a fixed message is printed after the place code.
                w_nazmje = "Mjesto ne postoji !";
            }
            rs.close();
            stmt_read.close();              
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }    
        return true;
    } 
    /**********************citaj_trgovinu****************************/
    private boolean citaj_trgovinu() {
        // Joins ttrgovin with tpartner to get the name of the partner linked to w_trgovina; the
        // result goes to w_naztrg and the method always returns true.
        try {
            String sql   = "select t1.poduzece,"+
            "             t1.siftrg  ,"+
            "             t1.sifpart ,"+
            "             t2.nazpart1 "+    
            "   from ttrgovin t1 ,tpartner t2 "+
            "where t1.poduzece = ?"+
            " and   t2.poduzece = ?"+
            " and   t1.siftrg   = ?"+
            " and   t1.sifpart = t2.sifpart "+
            " order by 1,2";
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                try{
                    // Fourth column is nazpart1, cut to 35 characters or taken whole when shorter.
                    w_naztrg   = rs.getString(4).substring(0,35);
                } catch (Exception sqle) {
                    w_naztrg   = rs.getString(4);
                }                
            } else {
                w_naztrg     = "Trgovina misteriozno nestala!";                                                        
            }
            rs.close();
            stmt_read.close();   
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }    
        return true;
    }
/**********************citaj_vrprom****************************/
    private boolean citaj_vrprom(String sifprom) {
        // Reads the tvrprom row for the company and sifprom; it sets the name, the price-display
        // case and the avans flag.
        try {
            String sql   = "select * from tvrprom where      poduzece = ?"+
            " and  sifprom  = ?";
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, sifprom);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                try{
                    // Math.min keeps substring in range, so names shorter than 35 characters are
                    // taken whole.
                    w_nazprom   =          rs.getString(3).substring(0,Math.min(35,rs.getString(3).length()));
                    // An exception here or on avans sets avans to 0 and leaves tvrprom_vpcije
                    // unchanged from the previous call.
                    tvrprom_vpcije = Fun.myGetInt(rs,  "vpcije");
                    w_avans     = rs.getInt("avans");                                        
                } catch (Exception sqle) {
                    w_nazprom      =          rs.getString(3);
                    w_avans        = 0;
                }                
            } else {
                // With no row tvrprom_vpcije keeps its previous value, which is 0 on the first
                // document.
                w_nazprom     = "Vrsta prometa ne postoji!";                                                        
            }
            rs.close();
            stmt_read.close();   
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }    
        return true;
    }
    /**********************getPorezi****************************/
    private Object[][] getPorezi() {
        // Sized by the previous count; this array is returned only when an exception is thrown
        // before the count is read.
        Object[][] results = new Object[wbrojac][5];
        try {
            String sql   = "select sifpor,       nazpor   from tporez             where poduzece = ? order by sifpor  ";

            // The count query runs separately so the array can be sized before the rows are read.
            String sql_count = "select count(*) from tporez where poduzece = ?";
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
            
            // ok sada uzmi istovremeno koliko je i poreza ....
            PreparedStatement stmt_count  = con.prepareStatement(sql_count);
            stmt_count.setString(1, w_poduzece.trim());
            ResultSet rs1 =  stmt_count.executeQuery();
            rs1.next();
            // Example: three tporez rows give a 3 by 5 array whose entries hold code, name and
            // three zeroed Doubles.
            wbrojac = rs1.getInt(1); // count rekorda za poreze i dimenzija me je
            rs1.close();
            stmt_count.close();
            /////////////////////////////////////////
            results = new Object[wbrojac][5];
            //------ preko dimenzije rupiram vektor-----------------------
            int i=0;               
            double a = 0D;
            // Stops at the counted size or at the end of the rows, whichever comes first.
            while(i<wbrojac && rs.next()){
                // The code must parse as an integer; Report1 compares it with the row's sifpor.
                results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));    // ovdje idu pod-brojevi
                try{    
                    // Names are cut to 30 characters, or taken whole when shorter.
                    results[i][1]   = rs.getString(2).substring(0,30);               // ovo je naziv
                }catch(Exception sqle){
                    results[i][1]   = rs.getString(2);                
                }
                // Columns 2, 3 and 4 start at 0 and are accumulated in Report1.
                results[i][2] = new Double(a);
                results[i][3] = new Double(a);
                results[i][4] = new Double(a);
                i++;
            }
            rs.close();
            stmt_read.close(); 
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }            
        return results;              
    }
    /**********************Koja_izdatnica****************************/
    private String Koja_izdatnica(String w_tipizda) {
        // Default title, kept when NAZIVDOC is missing, empty or null.
        String s_tipizda_1="Narudžba";
        try {
            // GetCheck returns an empty string when no row exists; a null sifra throws on trim and
            // the catch keeps the default.
            String naziv = GetCheck(w_poduzece,"Vp03p01_31N","NAZIVDOC").trim();
            if (naziv.length() > 0) {
                s_tipizda_1 = naziv;
            }
        }catch (Exception sqle) {
            s_tipizda_1="Narudžba";
        } 
        return new String (s_tipizda_1);
    }

    /**********************read skladiste ime****************************/
    private boolean citaj_skladiste(String w_sifskla) {
        // Stores the warehouse name for the footer; it returns false only when no tskladis row
        // exists.
        try {
            String sql   = "select sifskla,"+
            "         nazskla   "+
            "from tskladis  "+
            "where poduzece = ?"+
            " and   sifskla   = ?"+
            " order by 1,2";
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_sifskla.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                w_nazskla = rs.getString("nazskla").trim();
                rs.close();
                stmt_read.close();    
                return true;
            } else {
                // Fallback text printed in the footer when the warehouse code has no row.
                w_nazskla = " Skaldiste nestalooooo ";
                return false;
            }            
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }    
        return true;
    }
/**********************read obracpp****************************/
    private boolean citaj_obracpp(String w_obracpp) {
        // Stores the tobracpp name in w_nazobracpp, or a fixed message when no row exists; it
        // returns true on every path.
        try {
            String sql   = "select sifobrac,"+
            "         nazobrac   "+
            "from tobracpp  "+
            "where poduzece = ?"+
            "   and sifobrac = ?"+
            " order by 1,2";
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_obracpp.trim());
            ResultSet rs1 = stmt_read.executeQuery();
            if (rs1.next()) {
                w_nazobracpp = rs1.getString("nazobrac");
            } else {
                w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! "; 
            }
            rs1.close();
            stmt_read.close();                
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }    
        return true;
    }
    /**
     * Returns the sifra column of the first tcheck row matching company, program and id, an empty
     * string when none exists or the query fails, or null when the column is null.
     */
    private String GetCheck(String pod, String prog, String id) {
        String val = "";
        try {
                String sql = " select * from tcheck  where poduzece = ?"
                            + "   and program  = ?"
                            + "   and id  = ?";
                PreparedStatement stmt_read1 = con.prepareStatement(sql);
                stmt_read1.setString(1, pod.trim());
                stmt_read1.setString(2, prog.trim());
                stmt_read1.setString(3, id.trim());
                ResultSet rs1 = stmt_read1.executeQuery();
                if (rs1.next()) {
                    val = rs1.getString("sifra");
                }
                rs1.close();
                stmt_read1.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
            }             
        return val;
    }    
/*-------------------------------------------------------------------------------------*/

  private boolean read_chk() {
        // Assigns flags by row position: the fifth column of the first tchk row for program
        // Vp03p01_6 goes to tip_racuna_1, the second row's to tip_racuna_2, and so on up to the
        // eighteenth row, ordered by the first three columns.
        try {
            String sql = "select * from tchk where  poduzece     = ?"+
            " and program  = 'Vp03p01_6' "+
                    " order by 1,2,3 ";
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
            // Fewer rows leave the later flags at their current values; for example ten rows set
            // everything through dali_rabat and keep dali_pm onward unchanged.
            if (rs.next()) {
                // A non-numeric value throws into the catch, so every flag after that row keeps
                // its current value.
                tip_racuna_1     = Integer.parseInt(rs.getString(5));  //  tchk i01
            } 
            if (rs.next()) {
                tip_racuna_2 = Integer.parseInt(rs.getString(5));  //  tchk i02
            } 
            if (rs.next()) {
                tip_racuna_3 = Integer.parseInt(rs.getString(5));  // tchk i03
            } 
            if (rs.next()) {
                tip_racuna_4   = Integer.parseInt(rs.getString(5));    // tchk i04
            } 
            if (rs.next()) {
                tip_racuna_5  = Integer.parseInt(rs.getString(5));    // tchk i05
            } 
            if (rs.next()) {
                Pdv_broj_na2   = Integer.parseInt(rs.getString(5)); //  tchk i06
            } 
            if (rs.next()) {
                dali_ziro   = Integer.parseInt(rs.getString(5)); //  tchk i07
            } 
            if (rs.next()) {
                dali_kolicina_0 = Integer.parseInt(rs.getString(5)); //   tchk i08
            } 
            if (rs.next()) {
                dali_komentar   = Integer.parseInt(rs.getString(5)); //  tchk i09
            } 
            if (rs.next()) {
                dali_rabat   = Integer.parseInt(rs.getString(5)); //  tchk i10
            } 
            if (rs.next()) {
                dali_pm      = Integer.parseInt(rs.getString(5)); //  tchk i11
            } 
            if (rs.next()) {
                dali_sifartc = Integer.parseInt(rs.getString(5)); //  tchk i12
            }  
            if (rs.next()) {
                w_desni_prozor = Integer.parseInt(rs.getString(5)); //  tchk i13
            } 
            if (rs.next()) {
                dali_sifskla = Integer.parseInt(rs.getString(5)); //  tchk i14
            } 
            if (rs.next()) {
                dali_komentar_sivi = Integer.parseInt(rs.getString(5)); //  tchk i15
            } 
            if (rs.next()) {
                dali_nacotp = Integer.parseInt(rs.getString(5)); //  tchk i16
            } 
            if (rs.next()) {
                dali_skrati_izdat = Integer.parseInt(rs.getString(5)); //  tchk i17
            } 
            if (rs.next()) {
                dali_oib_adresa = Integer.parseInt(rs.getString(5)); //  tchk i18
            } 
            rs.close();
            stmt_read.close(); 
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }          
        return true;          
    }
    /**********************citaj_potpis****************************/
    private boolean citaj_potpis() {
        // Reads the first signature row for the company from tkomentar and replaces tractxt_potpis
        // with its vrijednost column; without a row the current text stays.
        try {
            String sql   = "select  poduzece,"+
            "   program ,"+
            "   redni   ,"+
            "   opis    ,"+
            "   brredova,"+
            "   vrijednost "+
            "   from tkomentar where      "+
            "poduzece = ?"+
            " and program  = 'Vp03p01_32S.potpis'"+
            " and redni    =  1";
            // The query text is passed to Fun.MyDebug before it runs.
            Fun.MyDebug("-----"+sql);
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {   
                tractxt_potpis = Fun.myGetString(rs,"vrijednost");    
            } 
            rs.close();
            stmt_read.close();                 
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }            
        return true;
    }    
    /**********************citaj_logo****************************/
    private boolean citaj_logo() {
        // Reads logo settings from tlogo for the company and organisational unit; a row overrides
        // all six values taken from IniXml.
        try {
            String sql   =  "select *    from tlogo  "+
            "where poduzece = ?"+
            " and   oj       = ?";
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_skladiste.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // The stored file name is resolved under the resources directory.
                logoFile   = "resources/" + rs.getString("filelong").trim();
                logoX      = rs.getString("logoxl").trim();
                logoY      = rs.getString("logoyl").trim();
                logoposX   = rs.getString("logoposxl").trim();
                logoposY   = rs.getString("logoposyl").trim();
                // Stored as text; the constructor parses it into F_logoOfset right after this
                // method returns.
                logoOfset  = rs.getString("logoofsetl").trim();
            }
            rs.close();
            stmt_read.close();    
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }    
        return true;
    }    
    /**********************citaj_ugovor stampa****************************/
    private boolean citaj_ugovor_stampa(int vlapart) {
        // Looks up contracts for the partner and warehouse; the third column, datvaz, is sorted
        // descending, so the first row is the one with the latest datvaz.
        try {
            String sql   =  "select     poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar     ,  s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal  " +
            "      from tugovori  "+
            "where poduzece = ?   and sifpart  = ?   and sifskla  = ? order by 1,2,3 desc";
            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setInt(2, vlapart);
            stmt_read.setString(3, w_sifskla.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // Only s_narudzba is used; with no row the previous value stays, which is 0 on the
                // first document.
                tugovor_s_narudzba = Fun.myGetInt(rs,"s_narudzba");
            }
            rs.close();
            stmt_read.close();  
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            // Returns false only when the query fails; no shown caller reads the result.
            return false;
        }    
    }
    
    /*==========================================================================*/
    public static void main(String args[]) {
        try {
                 // The constructor does all the work, so the PDF is finished and handed on before
                 // this line returns.
                 Vp03p01_31N m = new Vp03p01_31N(args);
                 try {
                     // Any exception from wait is ignored by the empty catch, and main then ends.
                     m.wait(100);
                 } catch (Exception e) {
                 }
        }catch(Exception e) {
            // Reached by exceptions thrown outside the constructor's own try blocks, such as
            // missing arguments or an unparsable logo offset.
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}

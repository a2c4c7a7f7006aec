/*
 * Produces the daily Z closing report for one store and one date as a PDF, optionally copied line
 * by line into w_lista for a POS printer, and books that day in the database. The constructor
 * drives everything. It reads args and the XML config, opens the PDF and calls Report0. Report0
 * calls PageHead, which assigns or reuses the Z number and, in one transaction, writes tizdgla_mp,
 * tpluret and trgok before printing the day's totals; Report0 then prints the tax table.
 * Afterwards the constructor may run the Mp25p05_1 write-off for that Z, hands w_lista to
 * Table_to_pos, opens the PDF and calls Mp41p04. Nearly all state is held in instance fields that
 * these methods share.
 */
package hr.obradex.mpvp.mp41p01;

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

import hr.obradex.fi.FisTrg001;
import hr.obradex.mpvp.mp25p05.Mp25p05_1;
import hr.obradex.mpvp.mp41p04.Mp41p04;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.Table_to_pos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JFormattedTextField;

/**
 * Program ispisuje
 * - "Z obracun dnevni" u PDF (i po potrebi na POS pisac)
 * - dodjela broja Z, upis u tpluret i u knjigu popisa radi se u 1 TRANSAKCIJI
 * - po potrebi se na kraju poziva razduzenje MP (Mp25p05_1)
 */
public class Mp41p01_21 {


    /**
     * The constructor creates the document and its writer before Report0 runs, and PageHead,
     * Report0 and the page events all write through these two fields, so none of them may run
     * before the constructor has opened the document.
     */
    Document document = null;
    PdfWriter writer ;

    public String databaseDirectory = "";
    /**
     * Starts as pdfDirectory plus the prefix and the Z date from args[7], but the constructor
     * replaces it with the canonical path of a temp file, and that path is the one written to and
     * later opened.
     */
    public String sNameOfPdf        = "";
    public String   acrobatpath  = "";
    public String pdfDirectory  = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * These logo fields first take the XML config values and are then overwritten by citaj_logo
     * when tlogo has a row; PageHead parses them as floats and falls back to its own defaults when
     * parsing fails.
     */
    public String logoFile = "";
    public String logoX    = "";
    public String logoY    = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";
    public String fontpath = "";
    public String potpisfontpath = "";
    /**
     * Parsed from logoOfset in the constructor and used as the default top offset of every title
     * table, and added to pomak_strane_20 for the spacer below the logo.
     */
    public float  F_logoOfset ;
    /**
     * The connection is reassigned several times: in the constructor, again in Report0, and by
     * Zbroji_slogove and broj_slogova_za_Z from IniXml.getConnection, so each query runs on
     * whichever connection was assigned last.
     */
    public Connection  con;
    /**
     * Prefix for the temp PDF name; File.createTempFile needs a prefix of at least three
     * characters, which this value has.
     */
    public String naziv_cjenika= "Z-obracun_";

    // *** parametri programa

    public String w_poduzece = "0";
    public String w_nivo     = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina   = "0";
    public String w_status   = "0";
    public String w_operater = "";
    public String w_sifskla  = "";
    public String w_brojizd  = "";
    public String w_tipizda  = "";
    public int    w_tipiz    = 0;
    public String w_nazpart1 = "";
    public String w_nazpart2 = "";
    public String w_ulpart   = "";
    public String w_opcina   = "";
    public String w_zirorac  = "";
    public String w_pdv      = "";
    public int    w_tipira   = 0;
    public String w_nazmje   = "";
    public String w_naztrg   = "";
    public String w_nazskla  = "";
    public String w_nazobracpp  = "";
    public String w_nazprom  = "";

    // ****************
    public Double w_kolicina  = new Double(0.00);
    public Double w_vpcije    = new Double(0.00);
    public Double w_vpvrije   = new Double(0.00);
    public Double w_rabvrije  = new Double(0.00);
    public Double w_porez     = new Double(0.00);
    public Double w_porvrije  = new Double(0.00);
    public Double w_zanaplatu = new Double(0.00);
    public Double w_zavtro1 = new Double(0.00);
    public Double w_zavtro2 = new Double(0.00);
    public Double w_zavtro3 = new Double(0.00);
    // ****************

    // *** pomocne varijable

    public double k_kolicina  = 0.00;
    public double k_vpcije    = 0.00;
    public double k_vpvrije   = 0.00;
    public double k_rabvrije  = 0.00;
    public double k_porez     = 0.00;
    public double k_porvrije  = 0.00;
    public double k_zanaplatu = 0.00;


    public double k1_kolicina  = 0.00;
    public double k1_vpcije    = 0.00;
    public double k1_vpvrije   = 0.00;
    public double k1_rabvrije  = 0.00;
    public double k1_porez     = 0.00;
    public double k1_porvrije  = 0.00;
    public double k1_zanaplatu = 0.00;
    public double k1_osnovica0 = 0.00;
    public double k1_osnovica22 = 0.00;


    public double k_zavtro  = 0.00;
    public double k_zavtro1 = 0.00;
    public double k_zavtro2 = 0.00;
    public double k_zavtro3 = 0.00;


    // ***************

    public String w_glava   = "";
    public int    w_daliglava = 0;
    public String w_prije   = "";
    public String w_poslije = "";
    public String w_zag     = "";
    public int    w_daliprije = 0;
    public int    w_daliposlije = 0;
    public int    w_dalizag     = 0;

    public String k_ozrab     = "";
    public String k_oztros1   = "";
    public String k_oztros2   = "";
    public String k_oztros3   = "";

    /**
     * Vertical shift in points for the footer signature and the page number drawn in onEndPage,
     * read in Report0 from tcheck (program Mp41p01, id POMAK), and 0 when it is missing or not
     * numeric.
     */
    public int pomak_strane    = 0;
    /**
     * Extra top offset added to the empty spacer title that PageHead places below the logo, read
     * from tcheck under Mp41p01_20/OFSET, and 0 when absent.
     */
    public int pomak_strane_20 = 0;

    
    
    public String w_naziv_dokumenta = "X Obračun";
    public String w_pozivnabroj  = "partner-račN";
    /**
     * Number of tax codes, set by getPorezi from a count query; it bounds the porezi array and the
     * loops in citaj_poreze and Report0.
     */
    public int    wbrojac = 0;
    /**
     * Shared scratch fields: citaj_poreze and the tax loop in Report0 both use the field i as
     * their loop index, so neither may call the other from inside its loop.
     */
    public int    ppppp = 0;
    public int    i     = 0;
    public double pom_calc = 0.00;

    /**
     * Filled by PageHead from the day's items: the lowest and highest document number, the net
     * total, the discount, and the deposit total w_pet, which Report0 prints later as the Povratna
     * naknada line.
     */
    public  int    w_min = 0;
    public  int    w_max = 0;
    public  double w_ukupno = 0.00;
    public  double w_popust = 0.00;
    public  double w_pet    = 0.00;
    /**
     * The Z number of this run, set by ctrl_broj when the day already has one or by citaj_broj
     * from the counter; the tpluret rows, the trgok rows, tizdgla_mp.broobr and the Mp25p05_1
     * write-off filter all use it.
     */
    public  int  insert_brojz = 0;
    /**
     * Number of the trgok entry (redbr), taken from tizdgla_mp.bropri or drawn from the tbroj
     * counter with sifdok 550 by citaj_broj_tk.
     */
    public  int  insert_broj_tk = 0;  ;

    /**
     * Switches read in Report0 through Fun.GetChk with positions 10, 11 and 21: book one combined
     * entry, book one entry per payment type, and run the Mp25p05_1 write-off afterwards.
     */
    public int w_dali_kp_ukupno = 0 ;
    public int w_dali_kp_vrplac = 0 ;
    public int w_dali_razduzit_vp = 0;
    /**
     * Transaction type code read from tcheck IZDATNICE_MP; documents of this type are kept out of
     * the join that finds the first and last document number of the day, and it is 0 when the
     * setting is missing.
     */
    public int w_izdatnica_vrprom = 0;
    /**
     * Cash register code written to trgok.dobavljac, looked up from tkase where master is 9 and
     * falling back to 9 when no such register exists.
     */
    public int broj_blagajne = 0;
    /**
     * Copy of args[7], the Z date in a day, separator, month, separator, year layout that every
     * substring(0,2), (3,5) and (6) split relies on.
     */
    String datum_z_a = "";
    
    /**
     * When true, every printed line is also stored in w_lista, and the constructor appends an eof
     * marker and passes the list to Table_to_pos.
     */
    boolean  pos_printer   = false;
    /**
     * POS print buffer with room for 200 lines including the final eof; each write is followed by
     * incrementing w_lista_index, and the 201st write throws ArrayIndexOutOfBoundsException, which
     * the enclosing try catches and which ends that part of the report.
     */
    String[] w_lista = new String[200];
    int w_lista_index = 0; 


    /**
     * Runs the whole job from inside the constructor. args must hold at least ten entries:
     * company, level, warehouse, store, year, status, operator, Z date, a document number that is
     * later overwritten with Z-AUTOM, and a type, with an optional eleventh flag for the POS
     * printer.
     */
    public Mp41p01_21(String[] args)
    {


        // ** pokupi parametre iz primljenog stringa

        w_poduzece    = args[0];
        w_nivo        = args[1];
        w_skladiste   = args[2];
        w_trgovina    = args[3];
        w_godina      = args[4];
        w_status      = args[5];
        w_operater    = args[6];
        w_sifskla     = args[7];

        w_brojizd     = args[8];
        w_tipizda     = args[9];
        // datum_z_a and w_sifskla both come from args[7], so the write-off later uses the same
        // date string that the report uses.
        datum_z_a     = args[7];
        

        // *** citaj iz XML file parametre

        try {
            // A failure to load the XML config is only printed; the lookups below then supply N/A
            // where a key has no value, and the numeric parses of those values fall back or throw
            // as described further on.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");
        fontpath          = IniXml.opcije.get("fontpath","N/A");
        potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A");
        sNameOfPdf        = pdfDirectory+naziv_cjenika+"-"+ args[7].trim()+".pdf";  // ** za Z se stavlja datum obracuna
        

        // *** otvori vezu sa bazom

        try {
            String databaseDriverName = dbDriver ;
            // Loads the JDBC driver class by name so that DriverManager can open the URL; on
            // failure con stays null and every later query throws inside its own try.
            Class.forName(databaseDriverName).newInstance();
            con = java.sql.DriverManager.getConnection(dbUrl, dbUser,dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // ************

        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_cjenika);
        try {
            // createTempFile adds a unique part between prefix and suffix, so repeated runs for
            // the same date do not overwrite each other's PDF; if it fails, sNameOfPdf keeps the
            // name built from the date.
            pdffile1 = File.createTempFile( naziv_cjenika , ".pdf" , pdffile3 );
            sNameOfPdf = pdffile1.getCanonicalPath();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // *** citaj logo....
    
        logoFile    = IniXml.opcije.get("logoFile", "N/A");
        logoX       = IniXml.opcije.get("logoX", "N/A");
        logoY       = IniXml.opcije.get("logoY", "N/A");
        logoposX    = IniXml.opcije.get("logoposX", "N/A");
        logoposY    = IniXml.opcije.get("logoposY", "N/A");
        logoOfset   = IniXml.opcije.get("logoOfset", "N/A");

        
        // Has to run after the XML defaults are read so that tlogo values win, and after the
        // connection is opened because it queries the database.
        citaj_logo();
        // This parse sits outside any try, so a non-numeric offset such as the N/A default throws
        // out of the constructor; main catches it, and nothing is printed or booked.
        F_logoOfset = Float.parseFloat(logoOfset);
          
        
        // **** citaj POMAK  za  Mp41p01_20 / OFSET

        try {
            // GetCheck returns an empty string when no tcheck row exists, and parseInt of that
            // throws, which sets the offset to 0.
            pomak_strane_20  = Integer.parseInt(GetCheck(w_poduzece,"Mp41p01_20","OFSET").trim());
        }
        catch ( Exception sqle)
        {
            pomak_strane_20 = 0;
        }
        
        // *** ispis i na POS pisac
  
        try {
            // Only the value 1 in args[10] turns on POS output; any other value, a non-number or a
            // missing eleventh argument (ArrayIndexOutOfBounds) leaves it off, and every branch
            // resets w_lista_index to 0.
            if  (Integer.parseInt(args[10].trim())  ==1 )
            {
                pos_printer  = true;
                w_lista_index = 0;
            }
            else
            {
                 pos_printer  = false;
                 w_lista_index = 0;
            }
            
        }
        catch (Exception sqle)
        {   
            pos_printer  = false;
            w_lista_index = 0;
          
        }    
        
        
        try {   // ** OPEN MAIN TRY 

            // ** parametri iz check tablice

            // ** izdatnice vrste prometa MP

            try {
                // Read through Fun.GetCheck with the constructor's connection before Report0 opens
                // its own; a missing or non-numeric setting gives 0.
                w_izdatnica_vrprom = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","IZDATNICE_MP").trim());
            } catch (Exception ep) {
                w_izdatnica_vrprom = 0;
            }


            //   page format
            document = new Document(PageSize.A4, 26, 26, 25, 25); 
     
     
            // The page event handler has to be registered before document.open so that
            // onOpenDocument creates the font and page-count template that onEndPage and
            // onCloseDocument then use.
            writer = PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf));
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);
          
            // *** PDF svojstva
         
            document.addAuthor("Primjer Soft");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("X obračun"));

            // *** posalji na ispis ---------------------------------------------------------------------------------
            
            document.open();
            // Report0 prints the page and does all the database booking; it also sets
            // w_dali_razduzit_vp and insert_brojz, which the write-off block below reads, so its
            // call must come before that block.
            Report0(args);
            
            // --------------------------------------------------------------------------------------------------------
            document.close();

              // ** razduzenje MP

            
            if ( w_dali_razduzit_vp == 1 )
            {
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Mp25p01_1";
                par[6] = w_operater;
                // The date range is set wide (2000 to 3000) and the number ranges open, while
                // slots 17 and 18 both hold the Z number, so the write-off selection is narrowed
                // by Z and by the date filter set below.
                par[7] = "2000-01-01";
                par[8] = "3000-01-01";
                par[9] = w_skladiste;
                par[10] = w_skladiste;
                par[11] = "0";
                par[12] = "999999";
                par[13] = "0";
                par[14] = "9999";
                par[15] = "0";
                par[16] = "999999";
                par[17] = insert_brojz + "";
                par[18] = insert_brojz + "";

                // The form's fields are set directly after construction; an exception in the date
                // handling below is swallowed, leaving datum_filter and w_datpri as the form
                // initialised them.
                Mp25p05_1 prihvat = new Mp25p05_1(par);

                try {
                    String dateFormat = "dd/MM/yyyy" ;
                    JFormattedTextField w_dat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                    w_dat.setValue(new Date());
                    
                    
                    // ** filter za razduzenje
                    
                    
                    String ddd = datum_z_a ;
                    // Turns the Z date from day, month, year order into the yyyy-MM-dd form that
                    // java.sql.Date.valueOf requires; a date that is too short or has non-digits
                    // throws and skips the rest of this try.
                    String dday = ddd.substring(0,2);
                    String dmonth = ddd.substring(3,5);
                    String dyear = ddd.substring(6);
                    String novi_datum = dyear+"-"+dmonth+"-"+dday;
                    
                    // Both ends of the between filter are the same Z date, so only documents
                    // issued on that day are selected.
                    prihvat.datum_filter = "and t2.datizd between '" + java.sql.Date.valueOf(novi_datum) + "' and '" ;

                    ddd = datum_z_a ;
                    dday = ddd.substring(0,2);
                    dmonth = ddd.substring(3,5);
                    dyear = ddd.substring(6);
                    novi_datum = dyear+"-"+dmonth+"-"+dday;
                    
                    prihvat.datum_filter = prihvat.datum_filter+  java.sql.Date.valueOf(novi_datum) + "'  ";
                    



                    // The receipt date starts as today and then takes the Z date's day and month
                    // and the working year w_godina, so it falls on the Z day even when the Z date
                    // string carries another year.
                    GregorianCalendar dod = new GregorianCalendar();
                    dod.setTime((java.util.Date)w_dat.getValue());

                    // *** datum primke je dan Z obracuna

                    dod.set(Calendar.DATE, Integer.parseInt(dday));
                    dod.set(Calendar.MONTH, Integer.parseInt(dmonth)-1);
                    dod.set(Calendar.YEAR,  Integer.parseInt(w_godina));

                    java.util.Date odset = new java.util.Date();
                    odset.setTime(dod.getTimeInMillis());

                    prihvat.w_datpri.setValue((java.util.Date)odset);

                } catch (Exception e1) {
                }
             
                 prihvat.sql_where = " and t2.broobr between  " + insert_brojz +  " and " + insert_brojz + " "  ;
                 prihvat.w_komentar.setValue(" Razduženje od Z = "+insert_brojz + " do  Z= "+insert_brojz );
              
                 // The final filter selects the documents whose broobr equals this run's Z number,
                 // and the comment text shown on the form names that Z.
                 prihvat.sql_where = " and t2.broobr = " + insert_brojz + " "  ;
                 prihvat.w_komentar.setValue(" Razduženje od Z = "+insert_brojz + " " );
              
                 prihvat.tvrprom_dalicije = 1;



                // broj_slogova_za_Z replaces con with IniXml.getConnection and returns 0 on any
                // error as well as when there are no documents, so in both cases the write-off is
                // skipped with only a debug message.
                if ( broj_slogova_za_Z(insert_brojz)  > 0 ) 
                {
                    // The Z records are read only after kontroliraj_z_obracune passes; otherwise
                    // the error log kept by Mp25p05_1 is shown in a yes/no dialog together with
                    // the parameter array.
                    if ( prihvat.kontroliraj_z_obracune() )
                    {
                          prihvat.procitaj_z_obracune();
                    } 
                    else 
                    {
                        FunDialog.DaNe_Poruka_Dialog(null, Mp25p05_1.w_error_log, con, par);
                    }
                } 
                else 
                {
                      Fun.MyDebug("NEma -Z-a " + insert_brojz +" 0 - slogova");
                }
    
                prihvat.setVisible(false);
                prihvat.dispose();
            }
            
            // **** zatvori vezu sa bazom
            try {
                // Closes whatever connection con holds at this point, which after Report0 is the
                // one last assigned by Zbroji_slogove or broj_slogova_za_Z when those succeeded;
                // connections assigned earlier are not closed here.
                con.close();
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
             }
          
            if  ( pos_printer)
            {
             
                // The eof line marks the end of the list for Table_to_pos and takes one slot of
                // the 200-line buffer.
                w_lista[w_lista_index] = "eof";
                w_lista_index++;
                Table_to_pos.main(args,w_lista);
            }

            // *** otvori PDF
            String[] ppp = { sNameOfPdf };
            // Opens the finished PDF through Fun.run; document.close above has already triggered
            // onCloseDocument, so the page totals are written before the file is opened.
            Fun.run(ppp);

            // **** posalji na Mp41p04
            
            try
            {   
                // Changes the caller's args array in place: slot 8 becomes Z-AUTOM before the same
                // array is passed on, so any code holding args afterwards sees that value.
                args[8]="Z-AUTOM" ;  // ** govorimo kakav zapis treba
                // Runs after the connection above was closed and whether or not POS printing
                // happened; an exception from it is printed and does not affect the PDF or the
                // bookings already committed.
                Mp41p04.main(args);
            } 
            catch (Exception e)
            {
                e.printStackTrace();		    
                System.out.println("Error in main");
            }




        } // ** CATCH MAIN TRY
        catch (Exception e) {
            e.printStackTrace();
        }


    }
    
    /**
     * Builds the page body: it reads the settings and the header, calls PageHead to book the Z and
     * print its summary, then prints per tax code the base, the tax and the total, a grand total,
     * the deposit line and a warning when receipts are not fiscalised.
     */
    private void Report0(String[] args ) {

        // this part uses the lowagie.Doc.* package

        try {   // ** OPEN MAIN TRY 
          
          
            // ** otvori vezu sa bazom

            try {
                String databaseDriverName = dbDriver ;
                Class.forName(databaseDriverName).newInstance();
                // Replaces con with a new connection, so all queries and the booking transaction
                // in PageHead run on this one until Zbroji_slogove reassigns con near the end of
                // this method.
                con = java.sql.DriverManager.getConnection(dbUrl, dbUser,dbPassword);
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            
            // ***** citaj POMAK za ovaj program

            try {
                pomak_strane = Integer.parseInt(GetCheck(w_poduzece,"Mp41p01","POMAK").trim());
            }
            catch ( Exception sqle)
            {
                pomak_strane = 0;
            }

            // These three flags have to be read here, before PageHead, because PageHead books the
            // trgok entries according to the first two and the constructor checks the third after
            // Report0 returns.
            w_dali_kp_ukupno = Fun.GetChk(con, w_poduzece,"Mp41p01",10);
            w_dali_kp_vrplac = Fun.GetChk(con, w_poduzece,"Mp41p01",11);
            w_dali_razduzit_vp = Fun.GetChk(con, w_poduzece,"Mp41p01",21);

            // ** zaglavlje

            try {
                // Reads the store's header settings; daliglava 0 means PageHead draws the logo
                // image, any other value prints the glava text instead.
                String sql =
                "select *    "
                + "from tracgla  where "
                + "poduzece = " + toInt(w_poduzece)
                + " and   oj       = " + toInt(w_trgovina);

                Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);

                if ( rs.next() ) {
                    // A null or non-numeric daliglava throws, the exception is caught, and
                    // w_daliglava stays 0, so the logo path is used.
                    w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
                    w_glava     =  rs.getString("glava");
                }
                rs.close();
                stmt_read.close();
            }

            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // ****************

            com.lowagie.text.pdf.BaseFont wtimes = com.lowagie.text.pdf.BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour8    = new Font(wtimes,  8, Font.BOLD);
            Font cour10   = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b  = new Font(wtimes, 12, Font.BOLD);
            // getPorezi sets wbrojac and returns one row per tax code with zero amounts;
            // citaj_poreze later adds the day's sums into the same array.
            Object[][] porezi = getPorezi();


            // PageHead must come first: it fixes insert_brojz, books the day and sets w_pet, which
            // the deposit line below prints.
            PageHead(args);  // ***** zaglavlje stampe
            // ******************************************************************************************************
           
            NumberFormat f_cijena = new DecimalFormat("###,##0.00");
            

            // ***********************************************************************************************************
            // *** Naslov;
            // -----------------------------------------------------------------------------------------------------------

            
            Table datatable    = getTable();
            Cell cell          = new Cell( new Phrase(" ", cour10) );

      
            // ***************************************************************************************
            // *** Cita porezne stope i iznose sa njih
            // ***************************************************************************************

            
            citaj_poreze(porezi,args);

            
            // The tax rows are filled by the citaj_poreze call above; k2_mpvrije sums the Ukupno
            // column of the printed tax rows to give the grand total line.
            double k2_mpvrije = 0.00 ;
            NumberFormat f_iznos = new DecimalFormat("######,##0.00");
            // The negative offset pulls each tax row up against the previous table so that the
            // rows read as one list; it is reset to the same value after each row.
            int pomak = -10;
    
            // ************** poreza ******************************************************************************
            datatable    = getTablePorZag();
            cell          = new Cell( new Phrase("Porez", cour10b) );
            cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            cell         = new Cell( new Phrase("Naziv poreza", cour10b) );
            cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
            datatable.addCell(cell);
            cell          = new Cell( new Phrase("Osnovica", cour10b) );
            cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            cell          = new Cell( new Phrase("Porez", cour10b) );
            cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            cell          = new Cell( new Phrase("Ukupno", cour10b) );
            cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // When the table does not fit, a new page is started and PageHead runs again, which
            // repeats the booking transaction and appends its summary lines to w_lista again; on a
            // repeat, ctrl_broj finds the Z already stored on the day's documents, so no new
            // number is drawn.
            if (!writer.fitsPage(datatable))
            {
                document.newPage();
                PageHead(args);
            }
            datatable.setOffset(10);
            datatable.setAlignment(Table.ALIGN_RIGHT);
            document.add(datatable);
            
            // The POS copy of the tax header is plain text: a name line followed by three
            // 12-character amount columns separated by spaces, inside a 40-character rule.
            w_lista[w_lista_index]       = "    ";
            w_lista_index++;
            w_lista[w_lista_index]       = "Naziv poreza";
            w_lista_index++;
            w_lista[w_lista_index]       = "     Osnovica        Porez        Ukupno";
            w_lista_index++;
            w_lista[w_lista_index]       = "----------------------------------------";
            w_lista_index++;
            // An empty one-cell table with only a bottom border draws a rule at 80 percent width,
            // right-aligned to match the tax tables, and its negative offset places it under the
            // header.
            Table crta = getTableCrta1();
            cell = new Cell ( new Phrase( "", cour8) );
            crta.addCell(cell);
            crta.setOffset(-17);
            crta.setAlignment(Table.ALIGN_RIGHT);
            document.add(crta);
    
            // Tax codes with zero base, zero tax and zero total are skipped, so codes not used
            // that day do not print and do not add to the grand total.
            for (i = 0; i < wbrojac; i++)
            {
                if ( ((Double) porezi[i][2]).doubleValue() != 0.00 ||   // **** osnovica
                     ((Double) porezi[i][3]).doubleValue() != 0.00 ||   // **** porez
                     ((Double) porezi[i][4]).doubleValue() != 0.00      // **** ukupno
                )  
                {
                    datatable    = getTablePorRed();
                    
                    cell          = new Cell( new Phrase(porezi[i][0].toString(), cour10b) );
                    cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
    
                    cell         = new Cell( new Phrase(porezi[i][1].toString(), cour10b) );
                    cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
                    datatable.addCell(cell);
    
                    pom_calc = ((Double) porezi[i][2]).doubleValue();
                    cell = new Cell ( new Phrase(f_cijena.format(pom_calc),cour10) );
                    cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
                    datatable.addCell(cell);
    
                    pom_calc = ((Double) porezi[i][3]).doubleValue();
                    cell = new Cell ( new Phrase(f_cijena.format(pom_calc),cour10) );
                    cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    pom_calc = ((Double) porezi[i][4]).doubleValue();
                    // Only the total column adds to the grand total; it excludes the deposit
                    // share, because citaj_poreze subtracts kolizl*pet from each code's total.
                    k2_mpvrije = k2_mpvrije + pom_calc  ;
                    cell = new Cell ( new Phrase(f_cijena.format(pom_calc),cour10) );
                    cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    w_lista[w_lista_index]       =  porezi[i][1].toString() ;
                    w_lista_index++;
                    // Each POS tax entry takes two lines: the tax name alone, then base, tax and
                    // total each passed to Fun.FillString with width 12.
                    w_lista[w_lista_index]       = " "+ Fun.FillString(f_iznos.format(((Double) porezi[i][2]).doubleValue() ),12) + " " +
                                                        Fun.FillString(f_iznos.format(((Double) porezi[i][3]).doubleValue() ),12) + "  "+
                                                        Fun.FillString(f_iznos.format(pom_calc),12) + ""
                                                        ;

                    w_lista_index++;

                    if (!writer.fitsPage(datatable))
                    {
                        document.newPage();
                        PageHead(args);
                    }
                    datatable.setOffset(pomak);
                    datatable.setAlignment(Table.ALIGN_RIGHT);
                    document.add(datatable);
                    pomak = -10;
                } // **** if 
                
            }


            // ***************************************************************************************
            // *** crta vrprom
            // ***************************************************************************************

            crta = getTableCrta1();
            cell = new Cell ( new Phrase( "", cour8) );
            crta.addCell(cell);
            crta.setOffset(-15);
            crta.setAlignment(Table.ALIGN_RIGHT);
            document.add(crta);


            // Grand total row: the first, third and fourth cells are empty, so the amount lines up
            // under the Ukupno column of the tax rows.
            w_lista[w_lista_index]  = "----------------------------------------";
            w_lista_index++;
            datatable               = getTablePorRed();
            cell                    = new Cell( new Phrase( "", cour10b ) );
            cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell         = new Cell( new Phrase( "U K U P N O :", cour10b) );
            cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
            datatable.addCell(cell);

            cell = new Cell ( new Phrase( "",                  cour10) );
            cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell ( new Phrase( "",          cour10) );
            cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            cell = new Cell ( new Phrase(f_cijena.format(k2_mpvrije), cour10b) );
            cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            if (!writer.fitsPage(datatable)) {
                document.newPage();
                PageHead(args);
            }
            
             // POS total line: a label padded to 28 characters followed by the amount passed to
             // Fun.FillString with width 12.
             w_lista[w_lista_index] =      "U K U P N O                 " +
                                Fun.FillString(f_iznos.format(k2_mpvrije) ,12);
             w_lista_index++;
             datatable.setOffset(pomak);
             datatable.setAlignment(Table.ALIGN_RIGHT);
             document.add(datatable);

           // *** povratna naknada ----------------------------------------------------------------------------
                         
             datatable    = getTablePorRed();

             // The deposit row spans three columns with its label so that w_pet, computed in
             // PageHead as sum(kolizl*pet), lines up in the total column.
             cell         = new Cell( new Phrase( "", cour10b ) );
             cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
             datatable.addCell(cell);

             cell         = new Cell( new Phrase( "Povratna naknada", cour10b) );
             cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
             cell.setColspan(3);
             datatable.addCell(cell);

             cell         = new Cell( new Phrase( f_cijena.format(w_pet), cour10b) );
             cell.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
             datatable.addCell(cell);


             w_lista[w_lista_index] = "Povratna naknada            " +
            		                      Fun.FillString(f_iznos.format(w_pet)   ,12)
                                      ;
             w_lista_index++;
             
             
             
            if (!writer.fitsPage(datatable))
            {
                document.newPage();
                PageHead(args);
            }
            datatable.setOffset(pomak);
            datatable.setAlignment(Table.ALIGN_RIGHT);
            document.add(datatable);

            // *** poruka ako ima nefiskaliziranih

          int nefiskalizirano = Zbroji_slogove();

          // Zbroji_slogove counts documents of the store and year whose jir is blank and whose
          // payment code is not one marked T in tvrplac.oznfis, across the whole year and not just
          // the Z date; a non-zero count adds a warning between two rules on the PDF and in the
          // POS list.
          if ( nefiskalizirano != 0 )
          {
              // *** crta

              crta = getTableCrta();
              Cell cellz = new Cell ( new Phrase("", cour8) );
              crta.addCell(cellz);
              crta.setOffset(-10);
              document.add(crta);


              Table tablenaslov6 = getTableNaslov6();
              Cell cellnaslov = new Cell ( new Phrase("NEFISKALIZIRANO JE "+nefiskalizirano+" RAČUNA !! ", cour10b) );
              cellnaslov.setColspan(4);
              cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
              tablenaslov6.addCell(cellnaslov);
              tablenaslov6.setOffset(-10);
              document.add(tablenaslov6);

              w_lista[w_lista_index] = "----------------------------------------";
              w_lista_index++;
              w_lista[w_lista_index] = "NEFISKALIZIRANO JE "+nefiskalizirano+" RAČUNA !! " ;
              w_lista_index++;
              w_lista[w_lista_index] = "----------------------------------------";
              w_lista_index++;

              crta = getTableCrta();
              cellz = new Cell ( new Phrase("", cour8) );
              crta.addCell(cellz);
              crta.setOffset(-10);
              document.add(crta);

          }


        } // ** CATCH MAIN TRY
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Adds the day's sums per tax code into porezi, where column 2 is the base, 3 the tax and 4
     * the total. Example: items of one tax code summing to 122.00 net of discount and deposit with
     * vporez1 22.00 add 100.00 to the base, 22.00 to the tax and 122.00 to the total.
     */
    public void citaj_poreze(Object[][] porezi, String[] args)
    {

        /*
         * Puni polja sa iznosima poreza i osnovice
         */

        try {
            // ** citaj poreze *********************************************************************

            String ddd = args[7] ;
            
            // The substring positions assume a two-digit day, a two-digit month and a year from
            // position 6; an impossible date makes java.sql.Date.valueOf throw, which is caught,
            // and the porezi amounts stay at zero.
            String dday = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5);
            String dyear = ddd.substring(6);
            
            // Joining tporez and tartikli drops items whose tax code or article has no row there,
            // and the deposit share kolizl*pet is subtracted from each item's value before
            // summing.
            String sql =
            "select t1.sifpor            , "
            + "      sum((t1.kolizl*t1.vpcije)-t1.vrabat- (t1.kolizl*t1.pet) ), "
            + "      sum(t1.vporez1)    "
            + "from tizdsta_mp t1 , tporez t2, tartikli t3 where "
            + "t1.poduzece    = " + toInt(w_poduzece)
            + " and   t1.sifskla     = " + toInt(w_trgovina)
            + " and   t1.godizd      = " + toInt(w_godina)
            + " and   t1.datizl    = '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)   + "'"
            + " and   t1.poduzece    = t3.poduzece "
            + " and   t1.sifart      = t3.sifart   "
            + " and   t2.poduzece    = t1.poduzece "
            + " and   t2.sifpor      = t1.sifpor   "
            + " group by  t1.sifpor"
            ;

              Statement stmt_porezi = con.createStatement();
            ResultSet rs1 = stmt_porezi.executeQuery(sql);

            while (rs1.next()) {

                ppppp = Integer.parseInt(rs1.getString(1));
                // Tax codes that the query returns but that getPorezi did not list are ignored; a
                // duplicate code in porezi would receive the same sums twice.
                for (i = 0; i < wbrojac; i++)
                {
                    if (((Integer) porezi[i][0]).intValue() == ppppp)
                    {
                        pom_calc =  (Double) porezi[i][2];
                        // The query's first sum is the gross amount including tax, so the base is
                        // that sum minus the summed vporez1.
                        pom_calc +=  (rs1.getDouble(2) - rs1.getDouble(3))  ;
                        porezi[i][2] = new Double(pom_calc);

                        pom_calc =  (Double) porezi[i][3];
                        pom_calc +=  rs1.getDouble(3)  ;
                        porezi[i][3] = new Double(pom_calc);

                        pom_calc =  (Double) porezi[i][4];
                        pom_calc +=  rs1.getDouble(2)  ;
                        porezi[i][4] = new Double(pom_calc);

                    }
                }
            } // while rs1
            rs1.close();
            stmt_porezi.close();

        } // *** kraj try

        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

    }


    /**
     * Eleven-column layout whose widths are relative proportions of the full page width; cells
     * default to no border and one row each.
     */
    private Table getTable() throws BadElementException, DocumentException 
    {


        Table datatable = new Table(11);
        datatable.setPadding(7);
        datatable.setSpacing(0);

        float[] headerwidths
            = {5, 9, 25, 8, 10,10,10,14,8,10,10};
        datatable.setWidths(headerwidths);

        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);

        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Single full-width column used for the header text and for titles; the default offset
     * F_logoOfset is replaced by setOffset in most callers.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException 
    {
        // Table(int columns)
        Table datatable = new Table(1);
    
        datatable.setPadding(1);  
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
    
        float[] headerwidths
            = {100};
        datatable.setWidths(headerwidths);
    
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
    
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Four-column summary row layout: an empty lead cell, a label, an amount and an empty trailing
     * cell, in proportions 15, 50, 20 and 15.
     */
    private Table getTableNaslov6() throws BadElementException, DocumentException 
    {
        // Table(int columns)
        Table datatable = new Table(4);
    
        datatable.setPadding(5);  
        datatable.setSpacing(0);
    
        float[] headerwidths
            = {15,50,20,15};
        datatable.setWidths(headerwidths);
    
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
    
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * One-cell table whose default cell border is the bottom edge; added with an empty phrase, it
     * prints as a full-width horizontal rule.
     */
    private Table getTableCrta() throws BadElementException, DocumentException 
    {
        // Table(int columns)
        Table datatable = new Table(1);
      
        datatable.setPadding(1);
        datatable.setSpacing(0);

        float[] headerwidths
            = {100};
        datatable.setWidths(headerwidths);

        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Table.BOTTOM);
        datatable.setDefaultCellBorder(Table.BOTTOM);
        datatable.setBorderWidth(0);

        datatable.setDefaultRowspan(1);
        return datatable;
    }


    /**
     * Same rule as getTableCrta but 80 percent wide, matching the width of the tax tables it
     * separates when right-aligned.
     */
    private Table getTableCrta1() throws BadElementException, DocumentException 
    {
        // Table(int columns)
        Table datatable = new Table(1);
      
        datatable.setPadding(1);
        datatable.setSpacing(0);

        float[] headerwidths
            = {80};
        datatable.setWidths(headerwidths);

        datatable.setWidth(80); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Table.BOTTOM);
        datatable.setDefaultCellBorder(Table.BOTTOM);
        datatable.setBorderWidth(0);

        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Tax table header layout with five columns (code, name, base, tax, total); it has the same
     * widths as getTablePorRed so that header and rows line up.
     */
    private Table getTablePorZag() throws BadElementException, DocumentException 
    {
         // **** POREZI
       Table datatable = new Table(5);
        datatable.setPadding(5);  // cell spacing with diagonal
        datatable.setSpacing(0);

        float[] headerwidths
            = {10,31,13,13,13};
        datatable.setWidths(headerwidths);

        datatable.setWidth(80); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);

        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Layout for each tax row and the total rows; the 80 percent width and the column proportions
     * must stay equal to getTablePorZag or the columns shift.
     */
    private Table getTablePorRed() throws BadElementException, DocumentException 
    {
         // **** POREZI
       Table datatable = new Table(5);
        datatable.setPadding(5);  // cell spacing with diagonal
        datatable.setSpacing(0);

        float[] headerwidths
            = {10,31,13,13,13};
        datatable.setWidths(headerwidths);

        datatable.setWidth(80); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);

        datatable.setDefaultRowspan(1);
        return datatable;
    }

    // *****************************************************************************
    // **** zaglavlje stampe, dodjela broja Z i zbirni podaci dana
    // *****************************************************************************

    private void PageHead(String[] args)
    {
        // Prints the page header and books the day. It draws the logo or header text, runs the
        // Z-number transaction, then prints the date, the store, the Z number, the first and last
        // document, the document count, the day's total and discount, totals per packaging mark
        // and per payment type, copying each line into w_lista.
        try {

            com.lowagie.text.pdf.BaseFont wtimes = com.lowagie.text.pdf.BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour8         = new Font(wtimes,  8, Font.NORMAL);
            Font cour12        = new Font(wtimes, 12, Font.NORMAL);
            Font cour14b       = new Font(wtimes, 14, Font.BOLD);
            Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

            PdfContentByte cb = writer.getDirectContent();
            NumberFormat f_min   = new DecimalFormat("#####0");
            NumberFormat f_iznos = new DecimalFormat("######,##0.00");

            // ** dimenzije i pozicija loga

            float a = 100;
            float b = 50;
            float x = 400;
            float y = 790;
            try {
                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY);
                x = Float.parseFloat(logoposX);
                y = Float.parseFloat(logoposY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // ** logo ili tekstualna glava

            try {
                if ( w_daliglava == 0 )
                {
                    Image jpeg = Image.getInstance(logoFile);
                    jpeg.scaleToFit(a, b);
                    // The image is placed at an absolute position in direct content, measured in
                    // points from the lower-left corner of the page, so it does not take space in
                    // the flow; the spacer title below reserves that space.
                    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
                }
                else
                {
                    Table glava = getTableNaslov();
                    Cell cellz = new Cell ( new Phrase(w_glava, cour14b) );
                    glava.addCell(cellz);
                    glava.setOffset(-5);
                    document.add(glava);
                }
            } catch (Exception e) {
                // If the logo image cannot be loaded or drawn, the header text is printed instead,
                // so a missing logo file does not stop the report.
                Table glava = getTableNaslov();
                Cell cellz = new Cell ( new Phrase(w_glava, cour14b) );
                glava.addCell(cellz);
                glava.setOffset(-5);
                document.add(glava);
                Fun.MyDebug("nema glave-------------------------------------------------------" + logoFile);
            }

            Table tablenaslov = getTableNaslov();
            Cell cellnaslov = new Cell ( new Phrase(" ", cour_naslov_b) );
            cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            // An empty title row whose offset reserves room under the absolutely placed logo;
            // pomak_strane_20 lets the space be tuned per company through tcheck.
            tablenaslov.setOffset(F_logoOfset + pomak_strane_20);
            document.add(tablenaslov);

            try {
                // Sets w_naztrg for the store title line; it always returns true, and on failure
                // the name keeps its previous value.
                citaj_trgovinu();

                // ** dodjela broja Z i knjizenja - jedna transakcija

                try {
                    // Auto-commit is switched off so that the counter update, the marking of the
                    // day's documents, the tpluret rebuild and the trgok entries are committed
                    // together or rolled back together.
                    con.setAutoCommit(false);
                    // ctrl_broj returns true only when none of the day's documents has a Z number
                    // yet, and only then is the counter read and advanced; otherwise insert_brojz
                    // already holds the existing Z and the steps below rewrite its data.
                    if ( ctrl_broj(args) )
                    {
                        if (!citaj_broj() )
                        {
                            throw new Exception(" Greska citaj_broj z-a !!");
                        }
                        if (!update_broj() )
                        {
                            throw new Exception(" Greska update_broj   !!");
                        }
                    }
                    // update_tizdgla must come before the tpluret steps, because
                    // dodaj_stavku_tpluret selects the items through tizdgla_mp.broobr equal to
                    // the Z number set here.
                    if (!update_tizdgla(args) )
                    {
                        throw new Exception(" Greska update_tizdgla !!");
                    }
                    // Deleting the Z's tpluret rows before inserting them again lets the report be
                    // rerun for the same day without creating duplicate rows.
                    if (!delete_tpluret() )
                    {
                        throw new Exception(" Greska delete_tizdgla !!");
                    }
                    if (!dodaj_stavku_tpluret() )
                    {
                        throw new Exception(" Greska update_tizdgla !!");
                    }
                    // The two trgok booking modes are independent switches; if both are 1, both
                    // run inside the same transaction.
                    if ( w_dali_kp_ukupno == 1 && !dodaj_kp_ukupno(args) )
                    {
                        throw new Exception(" Greska kod knjiženja u knjigu popisa !!");
                    }
                    if ( w_dali_kp_vrplac == 1 && !dodaj_kp_vrplac(args) )
                    {
                        throw new Exception(" Greska kod knjiženja u knjigu popisa !!");
                    }
                    con.commit();
                }
                catch (Exception sqle)
                {
                    // On any failed step the error text is added to the PDF as a large title, the
                    // transaction is rolled back, auto-commit is restored and an error dialog is
                    // shown; the rest of the header is still printed.
                    try {
                        tablenaslov = getTableNaslov();
                        cellnaslov = new Cell ( new Phrase(sqle.getLocalizedMessage(), cour_naslov_b) );
                        cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
                        tablenaslov.addCell(cellnaslov);
                        tablenaslov.setOffset(20);
                        document.add(tablenaslov);
                        con.rollback();
                        con.setAutoCommit(true);
                        System.out.println("rollback");
                        Fun.ErrDialog(null, sqle.getLocalizedMessage());
                    } catch (Exception e) {
                    }
                }

                try {
                    // Auto-commit is turned back on after both success and failure, so the
                    // read-only queries below run outside the booking transaction.
                    con.setAutoCommit(true);
                } catch (Exception e) {
                }

                String ddd = args[7] ;
                String dday = ddd.substring(0,2);
                String dmonth = ddd.substring(3,5);
                String dyear = ddd.substring(6);

                tablenaslov = getTableNaslov();
                cellnaslov = new Cell ( new Phrase(" Z obračun od dana :    " + dday + "." + dmonth + "." + dyear + ".", cour_naslov_b) );
                cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(20);
                document.add(tablenaslov);
                w_lista[w_lista_index] = " Z obračun od dana :    " + dday + "." + dmonth + "." + dyear + ".";
                w_lista_index++;

                tablenaslov = getTableNaslov();
                cellnaslov = new Cell ( new Phrase("Trgovina  " + w_trgovina + "   " + w_naztrg.trim(), cour_naslov_b) );
                cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_CENTER);
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10);
                document.add(tablenaslov);
                w_lista[w_lista_index] = "Trgovina  " + w_trgovina + "   " + w_naztrg.trim();
                w_lista_index++;
                w_lista[w_lista_index] = " ";
                w_lista_index++;

                // ** raspon racuna i ukupni iznosi dana

                try {
                    // The document header is joined with a condition that excludes the configured
                    // transaction type, so items of that type still count in the sums but, with a
                    // null brojfak, do not affect the first and last document number.
                    String sql =
                    "select max(t2.brojfak) as max,        "
                    + "min(t2.brojfak) as min,        "
                    + "sum((t1.kolizl*t1.vpcije)-t1.vrabat)as ukupno ,       "
                    + "sum(t1.vrabat) as popust ,       "
                    + "sum(t1.kolizl*t1.pet) as pet "
                    + "from tizdsta_mp t1    "
                    + "left join tizdgla_mp t2 on      "
                    + "t2.poduzece  = t1.poduzece   "
                    + "and t2.sifskla   = t1.sifskla    "
                    + "and t2.godizd    = t1.godizd     "
                    + "and t2.brojizd   = t1.brojizd     "
                    + "and t2.sifprom   <> " + w_izdatnica_vrprom
                    + " where  t1.poduzece  = " + toInt(w_poduzece)
                    + " and    t1.sifskla   = " + toInt(w_trgovina)
                    + " and    t1.godizd    = " + toInt(w_godina)
                    + " and    t1.datizl    = '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'"
                    ;

                    Fun.MyDebug(" z Max filter=" + sql);

                    Statement stmt_read = con.createStatement();
                    ResultSet rs = stmt_read.executeQuery(sql);
                    if (rs.next())
                    {
                        try {
                            // If a column cannot be read, all five values reset to zero together,
                            // so the count and amounts printed below never mix new and stale
                            // values.
                            w_min    = Fun.myGetInt(rs,"min");
                            w_max    = Fun.myGetInt(rs,"max");
                            w_ukupno = Fun.myGetDouble(rs,"ukupno");
                            w_popust = Fun.myGetDouble(rs,"popust");
                            w_pet    = Fun.myGetDouble(rs,"pet");
                        } catch (Exception sqle) {
                            w_min    = 0;
                            w_max    = 0;
                            w_ukupno = 0.00;
                            w_popust = 0.00;
                            w_pet    = 0.00;
                        }
                    }
                    else
                    {
                        w_min    = 0;
                        w_max    = 0;
                        w_ukupno = 0.00;
                        w_popust = 0.00;
                        w_pet    = 0.00;
                    }
                    rs.close();
                    stmt_read.close();
                }
                catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

                Table crta = getTableCrta();
                Cell cellz = new Cell ( new Phrase("", cour8) );
                crta.addCell(cellz);
                crta.setOffset(20);
                document.add(crta);

                // ** broj Z

                Table tablenaslov6 = getTableNaslov6();
                cellnaslov = new Cell ( new Phrase("", cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov = new Cell ( new Phrase("Z obračun broj", cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
                w_lista[w_lista_index] = "----------------------------------------";
                w_lista_index++;
                // The POS line pairs a label padded to 34 characters with the Z number passed to
                // Fun.FillString with width 6, framed by 40-character rules.
                w_lista[w_lista_index] = "Z obračun broj                    " + Fun.FillString(f_min.format(insert_brojz),6);
                w_lista_index++;
                w_lista[w_lista_index] = "----------------------------------------";
                w_lista_index++;
                cellnaslov = new Cell ( new Phrase(f_min.format(insert_brojz), cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
                cellnaslov = new Cell ( new Phrase("", cour12) );
                tablenaslov6.addCell(cellnaslov);
                tablenaslov6.setOffset(-10);
                document.add(tablenaslov6);

                crta = getTableCrta();
                cellz = new Cell ( new Phrase("", cour8) );
                crta.addCell(cellz);
                crta.setOffset(-10);
                document.add(crta);

                // ** pocetni racun

                tablenaslov6 = getTableNaslov6();
                cellnaslov = new Cell ( new Phrase("", cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov = new Cell ( new Phrase("Početni račun ", cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
                cellnaslov = new Cell ( new Phrase(f_min.format(w_min), cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
                cellnaslov = new Cell ( new Phrase("", cour12) );
                tablenaslov6.addCell(cellnaslov);
                tablenaslov6.setOffset(-10);
                document.add(tablenaslov6);
                w_lista[w_lista_index] = "Početni račun                     " + Fun.FillString(f_min.format(w_min),6);
                w_lista_index++;

                // ** zavrsni racun

                tablenaslov6 = getTableNaslov6();
                cellnaslov = new Cell ( new Phrase("", cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov = new Cell ( new Phrase("Završni račun ", cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
                cellnaslov = new Cell ( new Phrase(f_min.format(w_max), cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
                cellnaslov = new Cell ( new Phrase("", cour12) );
                tablenaslov6.addCell(cellnaslov);
                tablenaslov6.setOffset(-10);
                document.add(tablenaslov6);
                w_lista[w_lista_index] = "Završni račun                     " + Fun.FillString(f_min.format(w_max),6);
                w_lista_index++;

                tablenaslov6 = getTableNaslov6();
                cellnaslov = new Cell ( new Phrase("", cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov = new Cell ( new Phrase("", cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov = new Cell ( new Phrase("_______________", cour12) );
                cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
                tablenaslov6.addCell(cellnaslov);
                cellnaslov = new Cell ( new Phrase("", cour12) );
                tablenaslov6.addCell(cellnaslov);
                tablenaslov6.setOffset(-20);
                document.add(tablenaslov6);
                w_lista[w_lista_index] = "                              ----------";
                w_lista_index++;

                // ** ukupno izdano racuna

                tablenaslov6 = getTableNaslov6();
                cellnaslov = new Cell ( new Phrase("", cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov = new Cell ( new Phrase("Ukupno izdano računa ", cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
                // The count is derived from the document number range. Example: first 101 and last
                // 148 give 148 − 101 + 1 = 48; with no documents both are 0 and it prints 1.
                cellnaslov = new Cell ( new Phrase(f_min.format(w_max - w_min + 1), cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
                cellnaslov = new Cell ( new Phrase("", cour12) );
                tablenaslov6.addCell(cellnaslov);
                tablenaslov6.setOffset(-10);
                document.add(tablenaslov6);
                w_lista[w_lista_index] = "Ukupno izdano računa              " + Fun.FillString(f_min.format(w_max - w_min + 1),6);
                w_lista_index++;
                w_lista[w_lista_index] = "----------------------------------------";
                w_lista_index++;

                crta = getTableCrta();
                cellz = new Cell ( new Phrase("", cour8) );
                crta.addCell(cellz);
                crta.setOffset(-10);
                document.add(crta);

                // ** ima li stavki s kolicinom <= 0

                int dali_ima_nula = 0;
                try {
                    String sql =
                    "select count(*)  "
                    + "from tizdsta_mp where  "
                    + "poduzece  = " + toInt(w_poduzece)
                    + " and    sifskla   = " + toInt(w_trgovina)
                    + " and    godizd    = " + toInt(w_godina)
                    + " and    datizl    = '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'"
                    + " and    kolizl    <=  0"
                    ;

                    Statement stmt_read = con.createStatement();
                    ResultSet rs = stmt_read.executeQuery(sql);
                    if (rs.next())
                    {
                        dali_ima_nula = Fun.myGetInt(rs,1);
                    }
                    rs.close();
                    stmt_read.close();
                }
                catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

                // ** dnevni zakljucak

                tablenaslov6 = getTableNaslov6();
                cellnaslov = new Cell ( new Phrase("", cour12) );
                tablenaslov6.addCell(cellnaslov);
                if ( dali_ima_nula > 0 )
                {
                    cellnaslov = new Cell ( new Phrase("Dnevni zaključak blagajne * ", cour12) );
                }
                else
                {
                    cellnaslov = new Cell ( new Phrase("Dnevni zaključak blagajne  ", cour12) );
                }
                tablenaslov6.addCell(cellnaslov);
                cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
                // The daily total is sum(kolizl*vpcije − vrabat) and includes the deposit share,
                // unlike the tax table total printed later by Report0.
                cellnaslov = new Cell ( new Phrase(f_iznos.format(w_ukupno), cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
                cellnaslov = new Cell ( new Phrase("", cour12) );
                tablenaslov6.addCell(cellnaslov);
                tablenaslov6.setOffset(-10);
                document.add(tablenaslov6);

                crta = getTableCrta();
                cellz = new Cell ( new Phrase("", cour8) );
                crta.addCell(cellz);
                crta.setOffset(-10);
                document.add(crta);
                w_lista[w_lista_index] = "Dnevni zaključak blagajne    " + Fun.FillString(f_iznos.format(w_ukupno),11);
                w_lista_index++;
                w_lista[w_lista_index] = "----------------------------------------";
                w_lista_index++;

                // ** popust

                tablenaslov6 = getTableNaslov6();
                cellnaslov = new Cell ( new Phrase("", cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov = new Cell ( new Phrase("Popust  ", cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
                cellnaslov = new Cell ( new Phrase(f_iznos.format(w_popust), cour12) );
                tablenaslov6.addCell(cellnaslov);
                cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
                cellnaslov = new Cell ( new Phrase("", cour12) );
                tablenaslov6.addCell(cellnaslov);
                tablenaslov6.setOffset(-10);
                document.add(tablenaslov6);
                w_lista[w_lista_index] = "Popust                       " + Fun.FillString(f_iznos.format(w_popust),11);
                w_lista_index++;
                w_lista[w_lista_index] = "----------------------------------------";
                w_lista_index++;

                crta = getTableCrta();
                cellz = new Cell ( new Phrase("", cour8) );
                crta.addCell(cellz);
                crta.setOffset(-10);
                document.add(crta);

                // ** iznosi po oznaci ambalaze artikla

                try {
                    // Totals per article packaging mark from tartikli, one summary row each,
                    // rounded to two decimals in the PDF.
                    ddd = args[7] ;
                    dday = ddd.substring(0,2);
                    dmonth = ddd.substring(3,5);
                    dyear = ddd.substring(6);

                    String sql =
                    "select t3.ambalaza            , "
                    + "      sum((t1.kolizl*t1.vpcije)-t1.vrabat), "
                    + "      sum(t1.vporez1)    "
                    + "from tizdsta_mp t1 , tartikli t3 where "
                    + "t1.poduzece    = " + toInt(w_poduzece)
                    + " and   t1.sifskla     = " + toInt(w_trgovina)
                    + " and   t1.godizd      = " + toInt(w_godina)
                    + " and   t1.datizl    = '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'"
                    + " and   t1.poduzece    = t3.poduzece "
                    + " and   t1.sifart      = t3.sifart   "
                    + " group by  t3.ambalaza"
                    ;

                    Statement stmt_porezi = con.createStatement();
                    ResultSet rs1 = stmt_porezi.executeQuery(sql);
                    while (rs1.next())
                    {
                        tablenaslov6 = getTableNaslov6();
                        cellnaslov = new Cell ( new Phrase("", cour12) );
                        tablenaslov6.addCell(cellnaslov);
                        cellnaslov = new Cell ( new Phrase(rs1.getString(1), cour12) );
                        tablenaslov6.addCell(cellnaslov);
                        cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
                        cellnaslov = new Cell ( new Phrase(f_iznos.format(Fun.round(rs1.getDouble(2),2)), cour12) );
                        tablenaslov6.addCell(cellnaslov);
                        cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
                        cellnaslov = new Cell ( new Phrase("", cour12) );
                        tablenaslov6.addCell(cellnaslov);
                        tablenaslov6.setOffset(-10);
                        document.add(tablenaslov6);
                        // Appending 30 spaces and cutting to 29 characters pads short names and
                        // truncates long ones, so every amount starts in the same POS column.
                        w_lista[w_lista_index] = (rs1.getString(1) + "                              ").substring(0,29) +
                                                 Fun.FillString(f_iznos.format(rs1.getDouble(2)),11);
                        w_lista_index++;
                    }
                    rs1.close();
                    stmt_porezi.close();
                }
                catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

                crta = getTableCrta();
                cellz = new Cell ( new Phrase("", cour8) );
                crta.addCell(cellz);
                crta.setOffset(-10);
                document.add(crta);
                w_lista[w_lista_index] = "----------------------------------------";
                w_lista_index++;

                // ** iznosi po vrstama placanja

                try {
                    ddd = args[7] ;
                    dday = ddd.substring(0,2);
                    dmonth = ddd.substring(3,5);
                    dyear = ddd.substring(6);

                    // -99 is kept when a setting is missing, so no payment code matches it and the
                    // mixed-payment handling stays off.
                    int w_mjesovito_kartica = -99;
                    int w_mjesovito_pl      = -99;
                    int w_mjesovito_got     = -99;

                    try {
                        w_mjesovito_kartica = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","MJESOVITO_KARTIC").trim());
                    } catch (Exception e) {
                    }
                    try {
                        w_mjesovito_got = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","MJESOVITO_GOT").trim());
                    } catch (Exception e) {
                    }
                    try {
                        w_mjesovito_pl = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","MJESOVITO_PL").trim());
                    } catch (Exception e) {
                    }

                    double w_mje_gotovina = 0.00;
                    double w_mje_kartice  = 0.00;

                    // ** mjesovito placanje se raspodjeljuje na gotovinu i kartice

                    if ( w_mjesovito_pl > 0 )
                    {
                        String sql1 =
                        "select t3.nazplac            , "
                        + "      sum((t1.kolizl*t1.vpcije)-t1.vrabat) as ukupno, "
                        + "      sum(t1.vporez1)  ,  "
                        + "      t2.kartica as mj_kartica   "
                        + "from tizdsta_mp t1 , tizdgla_mp t2    "
                        + "left join tvrplac t3 on t2.poduzece  = t3.poduzece  "
                        + "and   t2.obracpp     = t3.sifplac  where "
                        + "t1.poduzece    = " + toInt(w_poduzece)
                        + " and   t1.sifskla     = " + toInt(w_trgovina)
                        + " and   t1.godizd      = " + toInt(w_godina)
                        + " and   t1.datizl    = '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'"
                        + " and   t1.poduzece    = t2.poduzece "
                        + " and   t1.sifskla     = t2.sifskla  "
                        + " and   t1.godizd      = t2.godizd  "
                        + " and   t1.brojizd     = t2.brojizd"
                        + " and   t2.obracpp     = ?"
                        + " group by  t3.nazplac, t2.brojizd, t2.kartica"
                        ;

                        PreparedStatement stmt_porezi1 = con.prepareStatement(sql1);
                        stmt_porezi1.setInt(1, w_mjesovito_pl);
                        ResultSet rs12 = stmt_porezi1.executeQuery();
                        // one row per mixed-payment document, so its card amount counts once
                        while (rs12.next())
                        {
                            w_mje_kartice  += Fun.myGetDouble(rs12,"mj_kartica");
                            w_mje_gotovina += Fun.myGetDouble(rs12,"ukupno");
                        }
                        // Example: two mixed documents of 100.00 and 50.00 with card parts 60.00
                        // and 20.00 give cards 80.00 and cash 150.00 − 80.00 = 70.00.
                        w_mje_gotovina = Fun.round(w_mje_gotovina - w_mje_kartice,2);
                        rs12.close();
                        stmt_porezi1.close();
                    }

                    String sql =
                    "select t3.nazplac            , "
                    + "      sum((t1.kolizl*t1.vpcije)-t1.vrabat) as ukupno, "
                    + "      sum(t1.vporez1) ,    "
                    + "      t3.sifplac  "
                    + "from tizdsta_mp t1 , tizdgla_mp t2    "
                    + "left join tvrplac t3 on t2.poduzece  = t3.poduzece  "
                    + "and   t2.obracpp     = t3.sifplac  where "
                    + "t1.poduzece    = " + toInt(w_poduzece)
                    + " and   t1.sifskla     = " + toInt(w_trgovina)
                    + " and   t1.godizd      = " + toInt(w_godina)
                    + " and   t1.datizl    = '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "'"
                    + " and   t1.poduzece    = t2.poduzece "
                    + " and   t1.sifskla     = t2.sifskla  "
                    + " and   t1.godizd      = t2.godizd  "
                    + " and   t1.brojizd     = t2.brojizd"
                    + " group by  t3.nazplac, t3.sifplac  order by sifplac asc "
                    ;

                    Statement stmt_porezi = con.createStatement();
                    ResultSet rs1 = stmt_porezi.executeQuery(sql);
                    boolean b_got     = false;
                    boolean b_kartica = false;
                    while (rs1.next())
                    {
                        // The mixed-payment row itself is not printed; its amount appears instead
                        // added to the cash and card rows below.
                        if ( Fun.myGetInt(rs1,"sifplac") == w_mjesovito_pl )
                        {
                            continue;
                        }
                        tablenaslov6 = getTableNaslov6();
                        cellnaslov = new Cell ( new Phrase("", cour12) );
                        tablenaslov6.addCell(cellnaslov);
                        // A payment code without a tvrplac row comes back from the left join with
                        // no name, and question marks are printed in place of the name.
                        if ( Fun.myGetString(rs1,"nazplac").trim().length() > 0 )
                        {
                            cellnaslov = new Cell ( new Phrase(Fun.myGetString(rs1,"nazplac"), cour12) );
                        }
                        else
                        {
                            cellnaslov = new Cell ( new Phrase("?????????", cour12) );
                        }
                        tablenaslov6.addCell(cellnaslov);
                        cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
                        cellnaslov = new Cell ( new Phrase(f_iznos.format(Fun.myGetDouble(rs1,"ukupno")), cour12) );
                        w_lista[w_lista_index] = (Fun.myGetString(rs1,"nazplac") + "                              ").substring(0,29) +
                                                 Fun.FillString(f_iznos.format(Fun.myGetDouble(rs1,"ukupno")),11);

                        // When this row is the configured cash or card code, its printed amount
                        // and POS line are replaced with the amount plus the matching share of
                        // mixed payments.
                        if ( Fun.myGetInt(rs1,"sifplac") == w_mjesovito_got )
                        {
                            cellnaslov = new Cell ( new Phrase(f_iznos.format(Fun.myGetDouble(rs1,"ukupno") + w_mje_gotovina), cour12) );
                            w_lista[w_lista_index] = (Fun.myGetString(rs1,"nazplac") + "                              ").substring(0,29) +
                                                     Fun.FillString(f_iznos.format(Fun.myGetDouble(rs1,"ukupno") + w_mje_gotovina),11);
                            b_got = true;
                        }
                        if ( Fun.myGetInt(rs1,"sifplac") == w_mjesovito_kartica )
                        {
                            cellnaslov = new Cell ( new Phrase(f_iznos.format(Fun.myGetDouble(rs1,"ukupno") + w_mje_kartice), cour12) );
                            w_lista[w_lista_index] = (Fun.myGetString(rs1,"nazplac") + "                              ").substring(0,29) +
                                                     Fun.FillString(f_iznos.format(Fun.myGetDouble(rs1,"ukupno") + w_mje_kartice),11);
                            b_kartica = true;
                        }
                        tablenaslov6.addCell(cellnaslov);
                        cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
                        cellnaslov = new Cell ( new Phrase("", cour12) );
                        tablenaslov6.addCell(cellnaslov);
                        tablenaslov6.setOffset(-10);
                        document.add(tablenaslov6);
                        w_lista_index++;
                    }
                    rs1.close();
                    stmt_porezi.close();

                    // ** gotovina iz mjesovitog placanja kad nema vlastitog reda

                    if ( !b_got && w_mje_gotovina != 0.00 )
                    {
                        tablenaslov6 = getTableNaslov6();
                        cellnaslov = new Cell ( new Phrase("", cour12) );
                        tablenaslov6.addCell(cellnaslov);
                        cellnaslov = new Cell ( new Phrase("GOTOVINA ", cour12) );
                        tablenaslov6.addCell(cellnaslov);
                        cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
                        cellnaslov = new Cell ( new Phrase(f_iznos.format(w_mje_gotovina), cour12) );
                        tablenaslov6.addCell(cellnaslov);
                        cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
                        cellnaslov = new Cell ( new Phrase("", cour12) );
                        tablenaslov6.addCell(cellnaslov);
                        tablenaslov6.setOffset(-10);
                        document.add(tablenaslov6);
                        w_lista[w_lista_index] = "GOTOVINA                              ".substring(0,29) +
                                                 Fun.FillString(f_iznos.format(w_mje_gotovina),11);
                        w_lista_index++;
                        b_got = true;
                    }

                    // ** kartice iz mjesovitog placanja kad nema vlastitog reda

                    if ( !b_kartica && w_mje_kartice != 0.00 )
                    {
                        tablenaslov6 = getTableNaslov6();
                        cellnaslov = new Cell ( new Phrase("", cour12) );
                        tablenaslov6.addCell(cellnaslov);
                        cellnaslov = new Cell ( new Phrase("KARTICA  ", cour12) );
                        tablenaslov6.addCell(cellnaslov);
                        cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_LEFT);
                        cellnaslov = new Cell ( new Phrase(f_iznos.format(w_mje_kartice), cour12) );
                        w_lista[w_lista_index] = "KARTICA                              ".substring(0,29) +
                                                 Fun.FillString(f_iznos.format(w_mje_kartice),11);
                        w_lista_index++;
                        tablenaslov6.addCell(cellnaslov);
                        cellnaslov.setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
                        cellnaslov = new Cell ( new Phrase("", cour12) );
                        tablenaslov6.addCell(cellnaslov);
                        tablenaslov6.setOffset(-10);
                        document.add(tablenaslov6);
                        b_kartica = true;
                    }
                }
                catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

                crta = getTableCrta();
                cellz = new Cell ( new Phrase("", cour8) );
                crta.addCell(cellz);
                crta.setOffset(-10);
                document.add(crta);
                w_lista[w_lista_index] = "----------------------------------------";
                w_lista_index++;
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page event handler that stamps each page with the optional header text, a small signature
     * and a "page n / total" footer, where the total is written into a shared template once the
     * document closes.
     */
    private class MyPageEvents extends PdfPageEventHelper 
    {
      
        /**
         * cb and template are created in onOpenDocument; if font creation fails there, both stay
         * null and onEndPage throws on its first use of cb.
         */
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf  = null;
        
        public void onOpenDocument(PdfWriter writer, Document document) 
        {
            try
            {
                // Helvetica is one of the standard PDF fonts and is not embedded; these footer
                // strings use it with CP1252 encoding.
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
                
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } 
            catch (DocumentException de) 
            {
            } 
            catch (IOException ioe) 
            {
            }
        }
      
        /**
         * Runs at the end of each page: the texts are drawn with their y positions shifted by
         * pomak_strane, and the template that later shows the page total is placed right after the
         * page label.
         */
        public void onEndPage(PdfWriter writer, Document document) 
      
        {
     
        
            cb.beginText();



            // ** ZAG TEKST **
            
            if ( w_dalizag == 1 )
            {
                cb.setFontAndSize(bf, 8);
                // The header text prints only when w_dalizag is 1, at the bottom-left in size 8
                // type.
                cb.showTextAligned(Element.ALIGN_CENTER, w_zag, 24 , 34, 0);   // *** VAROVAT MEDJUPROS !!!

            }

            // ** potpis ****************
           
            String potpis = "Primjer Soft Sustavi";
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24 , 14+pomak_strane, 0);   // *** VAROVAT MEDJUPROS !!!




            // ** BROJ STRANICE **

            int pageN = writer.getPageNumber();
            // The label ends with a slash and is right-aligned to x 534, so the template added at
            // that x shows the total just after it.
            String text = "Strana   "+pageN+"  /  ";
            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(Element.ALIGN_RIGHT, text, 534 , 18+pomak_strane, 0);
            cb.endText();

            // **** ukupan broj stranica se upisuje u template na zatvaranju

            cb.addTemplate(template, 534, 18+pomak_strane);

        }
      
        /**
         * At close the writer's page number is one past the last page, hence the minus one.
         * Example: a three-page report reads 4 here and writes 3 into the template shown on all
         * three pages.
         */
        public void onCloseDocument(PdfWriter writer, Document document) 
        {
          template.beginText();
          template.setFontAndSize(bf, 8);
          template.showText(String.valueOf(writer.getPageNumber()-1));
          template.endText();
        }
          
      } 
    
    
    /**
     * Reads the current Z counter, the tbroj row with sifdok 520 for this company, year and store,
     * into insert_brojz; it returns false when the row is missing, which makes PageHead roll back.
     */
    private boolean citaj_broj()
    {
        try
        {
         
            String sql =
                "select broj "+
                "         from tbroj        " +
                "        where poduzece  = " + toInt(w_poduzece) +
                "   and godina    = " + toInt(w_godina)    +
                "   and oj        = " + toInt(w_trgovina)  +
                "   and sifdok    =  520 "
                ;
           
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                    
                    insert_brojz   = Integer.parseInt(rs.getString(1));
                    rs.close();
                    stmt_read.close();
                    return true;
            }
            
            rs.close();
            stmt_read.close();
            return false;
      
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Advances the Z counter to insert_brojz + 1. Example: a counter of 15 makes this Z number 15
     * and leaves 16 for the next new Z; it runs inside the same transaction as the rest of the
     * booking.
     */
    private boolean update_broj() 
    {

       try
       {

            PreparedStatement stmt = null;


            stmt = con.prepareStatement(
                    "update tbroj         "+
                    "set broj = ?      "+
                    "where poduzece  = " + toInt(w_poduzece) +
                    "   and godina    = " + toInt(w_godina)    +
                    "   and oj        = " + toInt(w_trgovina)  +
                    "   and sifdok    =  520 "
            );
         
           stmt.setInt(1,(insert_brojz+1));
           stmt.executeUpdate();

           return true;
         
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }
    
    /**
     * Returns true when the day has no Z number yet, meaning a new one must be drawn; otherwise it
     * leaves the existing Z in insert_brojz and returns false. A query error also returns false,
     * with insert_brojz unchanged.
     */
    private boolean ctrl_broj(String[] args )
    {
        
        try
        {
            // ** provjera da li vec postoji -Z- pridruzen

            String ddd = args[7] ;
            
            String dday = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5);
            String dyear = ddd.substring(6);
            
            String sql =
            "select max(broobr)  "
            + "from tizdgla_mp where  "
            + " poduzece  = " + toInt(w_poduzece)
            + " and    sifskla   = " + toInt(w_trgovina)
            + " and    godizd    = " + toInt(w_godina)
            + " and    datizd    = '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)   + "'"
            ;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                 try 
                 {
                    // JDBC getInt returns 0 for SQL NULL, so max(broobr) over documents without a
                    // Z, or over no documents at all, yields 0 and a new number is drawn.
                    insert_brojz = (int)rs.getInt(1);
                 } 
                 catch (Exception sqle) 
                 {
                    insert_brojz = 0;
                 }
            } 
            else 
            {
                insert_brojz = 0;
            }
            rs.close();
            stmt_read.close();

        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
        if ( insert_brojz == 0 )
        {
            return true;
        } 
        else 
        {
            return false;
        }
    }

    /**
     * Sets statusdo 1 and broobr to the current Z on every document of the Z date for this store
     * and year, including ones already marked, so a rerun keeps them all on the same Z.
     */
    private boolean update_tizdgla(String[] args)
    {
        try 
        {
            
            // ** statusdo = 1 i broj Z za sve racune dana

            String ddd = args[7] ;
            String dday = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5);
            String dyear = ddd.substring(6);
            
            PreparedStatement stmt = null;
            stmt = con.prepareStatement(
                    "update tizdgla_mp     " +
                    "set statusdo = 1,         " +
                    "broobr   =      " + insert_brojz  + 
                    " where  poduzece  = " + toInt(w_poduzece) +
                    " and    sifskla   = " + toInt(w_trgovina) +
                    " and    godizd    = " + toInt(w_godina)    +
                    " and    datizd    = '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)   + "'"
                    );

            stmt.executeUpdate();
            return true;

        }
        catch ( Exception sqle)
        {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }
    
    // *****************************************************************************
    // *****************************************************************************
    // ***** T_P_L_U _R_E_T
    // *****************************************************************************
    // *****************************************************************************

    private boolean delete_tpluret()
    {
      // Removes the Z's rows from tpluret for this company, store and year so that
      // dodaj_stavku_tpluret can insert them again; a failure returns false and rolls back the
      // whole booking.
      try
      {
        

        // ** delete tpluret za ovaj Z

        PreparedStatement stmt = con.prepareStatement("delete from tpluret    where "  +
                   " poduzece  = " + toInt(w_poduzece) +
                   " and    siftrg    = " + toInt(w_trgovina) +
                   " and    godina    = " + toInt(w_godina)    +
                   " and    z         = " + insert_brojz 
                 );

        stmt.executeUpdate();
        stmt.close();

      }  // **** try

      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }


      return true;
    }

    /**
     * Copies each item of the documents with this Z number into tpluret, one row per item, in the
     * order company, store, year, document and item line.
     */
    private boolean dodaj_stavku_tpluret()
    {
      try
      {
          int pom_napl_ur = 0;

          String sql =
            "select    t1.poduzece  ,  "
          + "          t1.brojizd   ,  "
          + "          t1.godizd    ,  "
          + "          t1.brstaiz   ,  "
          + "          t1.sifart    ,  "
          + "          t1.datizl    ,  "
          + "          t1.sifpart   ,  "
          + "          t1.sifprom   ,  "
          + "          t1.sifskla   ,  "
          + "          t1.kolizl    ,  "
          + "          t1.vpmarz    ,  "
          + "          t1.vpcije    ,  "
          + "          t1.vtroizvo  ,  "
          + "          t1.vporez1   ,  "
          + "          t1.vporez2   ,  "
          + "          t1.vporez3   ,  "
          + "          t1.stopapos  ,  "
          + "          t1.stopafix  ,  "
          + "          t1.sifpor    ,  "
          + "          t1.vrabat    ,  "
          + "          t1.rabsta    ,  "
          + "          t1.nazart    ,  "
          + "          t1.jm        ,  "
          + "          t1.broobr    ,  "
          + "          t2.obracpp   ,  "
          + "          t1.tip          "
          + "          from tizdsta_mp t1, tizdgla_mp t2   where  "
          + "          t1.poduzece  = " + toInt(w_poduzece)
          + " and     t1.sifskla   = " + toInt(w_trgovina)
          + " and     t1.godizd    = " + toInt(w_godina)
		  
          + " and     t2.poduzece  = " + toInt(w_poduzece)
          + " and     t2.sifskla   = " + toInt(w_trgovina)
          + " and     t2.godizd    = " + toInt(w_godina)
          + " and     t2.broobr    = " + insert_brojz  
		  
          + " and     t1.brojizd   = t2.brojizd "
          + " order by t1.poduzece,t1.sifskla,t1.godizd,t1.brojizd,t1.brstaiz"
		  ;

           Statement stmt_read = con.createStatement();
           ResultSet rs = stmt_read.executeQuery(sql);
           
           // **** pronadi nap mj. blagajne
             
           pom_napl_ur = citaj_kasu(w_poduzece, w_trgovina );
            
           // Each insert depends on the column order of tpluret because it lists no column names;
           // a failed insert returns false and rolls back the booking.
           while (rs.next()) 
           {
                   PreparedStatement stmt = null;
                   stmt = con.prepareStatement("insert into tpluret values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
                   stmt.setInt(1,Integer.parseInt(w_poduzece));
                   stmt.setInt(2,Integer.parseInt(w_trgovina));
                   stmt.setInt(3,Integer.parseInt(w_godina));
                   stmt.setString(4,rs.getString("sifart"));
                   // The article code goes in both as a string and as a long, so an article code
                   // that is not numeric makes getLong throw and fails the booking.
                   stmt.setLong(5,rs.getLong("sifart"));
                   stmt.setDouble(6,rs.getDouble("kolizl"));
                   // Item value is quantity times price minus discount. Example: 2 × 10.00 − 1.50
                   // = 18.50.
                   stmt.setDouble(7,(rs.getDouble("kolizl")*rs.getDouble("vpcije")-rs.getDouble("vrabat")));
                   stmt.setDate(8,rs.getDate("datizl"));
                   stmt.setInt(9,insert_brojz);
                   stmt.setInt(10,1);
                   stmt.setInt(11,pom_napl_ur);
                   stmt.setInt(12,rs.getInt("obracpp"));
                   stmt.setInt(13,rs.getInt("brojizd"  ));
                   stmt.setDate(14,rs.getDate("datizl"));
                   stmt.setInt(15,0);
                   stmt.setInt(16,0);
                   stmt.executeUpdate();
                   stmt.close();
           } // ** while .. za stavke

           return true;
      }  // **** try


      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }

    }

    /**
     * Returns the code of the single tkase register marked master 9 for the store: 0 when there is
     * none, -1 when there is more than one, and 0 when the query fails. The result goes into every
     * tpluret row of the Z.
     */
    private int citaj_kasu(String poduzece , String siftrg )
    {
        int result = 0;
        try
        {
           String sql =
           "select sifkasa  "
            +"from tkase where  "
            + " poduzece     = " + toInt(poduzece)
            + " and siftrg  =  " + toInt(siftrg)
            + " and master  =  9"
            + " order by 1"
           ;

          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          if (rs.next())
          {
               result = Fun.myGetInt(rs,"sifkasa");
          }
          else
          {
               result = 0;
               Fun.MyDebug("----error---nema kase s oznakom master = 9");
          }

          if (rs.next())
          {
               result = -1;
               Fun.MyDebug("----error--- više kasa ima oznaku master = 9");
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
     * Fills w_naztrg for the store title from the linked partner's first name line, keeping at
     * most the first 35 characters.
     */
    private boolean citaj_trgovinu()
    {
        /*
         * Puni polja sa podaocima o trgovini
         */

        try 
        {
            // ** citaj naziv trgovine

            String sql =
            "select t1.poduzece,             "+
            "       t1.siftrg  ,             "+
            "       t1.sifpart ,             "+
            "       t2.nazpart1              "+
            "  from ttrgovin t1 ,tpartner t2 where   "+
            "              t1.poduzece = " + toInt(w_poduzece) +
            "   and   t2.poduzece = " + toInt(w_poduzece) +
            "   and   t1.siftrg   = " + toInt(w_trgovina) +
            "   and   t1.sifpart = t2.sifpart             "+
            " order by 1,2 ";


            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                 try {
                      // substring(0,35) throws for names shorter than 35 characters, and the catch
                      // then uses the full name, so short names print whole.
                      w_naztrg = (rs.getString(4)).substring(0,35);
                 } catch( Exception sqlee)
                 {
                     w_naztrg = (rs.getString(4));
                 }

            } else {
                w_naztrg = "Trgovina misteriozno nestala!";
            }
            rs.close();

            stmt_read.close();

        }

        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }


        return true;

    }

    /**
     * Returns one row per tax code of the company: code as Integer, name cut to 30 characters, and
     * three zero Double amounts for citaj_poreze to add to. On a query error it returns the array
     * built so far, which may have zero rows.
     */
    private Object[][] getPorezi() 
    {
        Object[][] results = new Object[wbrojac][5];
        try {
            // Read all taxes of the company

            String sql = "select sifpor,       "+
                         "       nazpor   "+
                         "from tporez             "+
                         "where poduzece = " + toInt(w_poduzece) +
                         " order by sifpor  " ;


            String sql_count = "select count(*) from tporez where poduzece = " + toInt(w_poduzece) ;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            // ** count

            Statement stmt_count = con.createStatement();
            ResultSet rs1 = stmt_count.executeQuery(sql_count);

            rs1.next();
            // wbrojac is taken from a separate count query before the rows are read, and the while
            // condition stops at that count even if the result set returns more rows.
            wbrojac = rs1.getInt(1);
            rs1.close();
            stmt_count.close();

            results = new Object[wbrojac][5];

            int i = 0;
            double a = 0.00;

            while (i < wbrojac && rs.next()) 
            {
                results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
                try 
                {
                    results[i][1] = (rs.getString(2)).substring(0,30);
                } 
                catch( Exception sqlee)
                {
                    results[i][1] = (rs.getString(2));
                }

                results[i][2] = new Double(a);
                results[i][3] = new Double(a);
                results[i][4] = new Double(a);
                i++;
            } // while
            rs.close();

            stmt_read.close();
            return results;
           
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

       return results ;

    }


    // **********************************************************************
    // **** cita chk
    // **********************************************************************

    private static int toInt(String value)
    {
        // Trims and parses; a null or non-numeric value throws, and the enclosing try of each
        // caller catches it. Example: " 12 " gives 12.
        return Integer.parseInt(value.trim());
    }

    /**
     * Looks up the sifra column of tcheck for a company, program and id with bound parameters. It
     * returns an empty string when no row exists or the query fails, so callers that parseInt the
     * result fall back to their defaults.
     */
    private String GetCheck(String pod, String prog, String id )
    {
        String val = "";

        try
        {
            String sql =
                                  " select * from tcheck  where" +
                                  " poduzece = ?"      +
                                  "   and program  = ?" +
                                  "   and id  = ?"
                                  ;
            PreparedStatement stmt_read1 = con.prepareStatement(sql);
            stmt_read1.setInt(1, toInt(pod));
            stmt_read1.setString(2, prog.trim());
            stmt_read1.setString(3, id.trim());
            ResultSet rs1 = stmt_read1.executeQuery();

            if (rs1.next() )
            {
                val = rs1.getString("sifra");
            }
            rs1.close();
            stmt_read1.close();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return val;
    }

   /**
    * Overwrites the logo file, size, position and offset with the tlogo row for the company and
    * store, with the file name prefixed by resources/; with no row the XML values stay. It always
    * returns true.
    */
   private boolean citaj_logo()
   {
       

       try 
      {
            // ** citaj podatke o logu

            String sql =
            "select *    "+
            "from tlogo  where "+
            "poduzece = " + toInt(w_poduzece) +
            " and   oj       = " + toInt(w_trgovina) ;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {

                logoFile =  "resources/"+rs.getString("fileshort").trim();
                logoX = rs.getString("logoxs").trim();
                logoY = rs.getString("logoys").trim();
                logoposX = rs.getString("logoposxs").trim();
                logoposY = rs.getString("logoposys").trim();
                logoOfset = rs.getString("logoofsets").trim();
            }
            rs.close();
            stmt_read.close();

        }

        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }


        return true;

   }

   
 // ************************************************************************
 //**** dodaj racun u izdatnice za tk
 // ************************************************************************

 private boolean dodaj_kp_ukupno(String[] args)
 {
    // *** dodaje cijelu Z u jedan racun !!

    int mjenjanje = 0;
    // Books the day's returnable-packaging total (ambalaza R) as one trgok entry of type zo 2 for
    // the whole Z, reusing the entry number already stored on the documents when possible, and
    // finally writes that number into bropri on every document of the Z.
    int tizdgla_z = 0 ;
     
    try {

        // The highest bropri among the Z's documents comes first; a non-zero value means an entry
        // number was already given on an earlier run and is reused, and mjenjanje 1 then selects
        // an update rather than an insert.
        String sql =
            "select    t2.bropri , "+
            "          t2.broobr  "+
            "          from tizdgla_mp t2   where  "+
            "          t2.poduzece  = " + toInt(w_poduzece) +
            " and     t2.sifskla   = " + toInt(w_trgovina) +
            " and     t2.godizd    = " + toInt(w_godina)   +
            " and     t2.broobr    = " + insert_brojz +
            " order by t2.bropri desc "
            ;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {

                insert_broj_tk = Fun.myGetInt(rs,"bropri");  // ** već dodijeljen
                tizdgla_z      = Fun.myGetInt(rs,"broobr"); // *** u tizdgla z je
                mjenjanje = 1;
                // When the documents carry no entry number, a new one is taken from the tbroj
                // counter with sifdok 550 and an insert is chosen.
                if ( insert_broj_tk  == 0)  // ** nije dodjeljen
                {
                    if (!citaj_broj_tk() )
                    {
                        Fun.MyDebug(" Greska čitaj broj tk ");
                        return false;
                    }
                    if (!update_broj_tk() )
                    {
                        Fun.MyDebug(" Update broj tk ");
                        return false;
                    }
                    mjenjanje = 0;
                }
            }
            rs.close();
            stmt_read.close();

       } catch( Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }


    // ** provjera postojeceg TK
    
     try 
     {
    
           String sql =
            "select *    "
            + "from trgok  t1 where "
            + "t1.poduzece    = " + toInt(w_poduzece)
            + " and   t1.godina      = " + toInt(w_godina)
            + " and   t1.siftrg   = " + toInt(w_trgovina)
            + " and   t1.redbr    = " + insert_broj_tk +  " and zo = 2 "
           ;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            if (rs.next()) {

                int  kontrola_z = Fun.myGetInt(rs,"kasaz");
                
                // tizdgla_z equals the current Z because the first query filters on it; if the
                // existing trgok entry records another Z in kasaz, a fresh entry number is drawn
                // and a new row inserted instead of overwriting that one.
                if ( tizdgla_z != kontrola_z && mjenjanje == 1)
                {
                    // *** TK pripada drugom Z pa traži novi
                        mjenjanje = 0;    
                        if (!citaj_broj_tk() ) 
                        {
                            Fun.MyDebug(" Greska čitaj broj tk ");
                            return false;
                        }
                        if (!update_broj_tk() ) 
                        {
                            Fun.MyDebug(" Update broj tk ");
                            return false;
                        }
                        mjenjanje = 0;    
                }
                
            } // rs.next
            rs.close();
            stmt_read.close();
            
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

     
      try {
            String ddd = args[7] ;
            
            String dday = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5);
            String dyear = ddd.substring(6);
            
            // ** citaj ukupnu povratnu *********************************************************************

            String sql =
            "select t3.ambalaza            , "
            + "      sum((t1.kolizl*t1.vpcije)-t1.vrabat) as iznos,       "
            + "      sum(t1.vporez1) as porez   "
            + "from tizdsta_mp t1 , tartikli t3 where "
            + "t1.poduzece    = " + toInt(w_poduzece)
            + " and   t1.sifskla     = " + toInt(w_trgovina)
            + " and   t1.godizd      = " + toInt(w_godina)
            + " and   t1.datizl    = '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)   + "'"
            + " and   t1.poduzece    = t3.poduzece "
            + " and   t1.sifart      = t3.sifart   "
            + " and   t3.ambalaza    = 'R' "
            + " group by  t3.ambalaza"
            ;

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            // With no returnable-packaging items that day, no trgok row is written, but the bropri
            // update further down still runs.
            if (rs.next()) 
            {
                if ( mjenjanje == 0 )
                {
                    PreparedStatement stmt = null;

                    stmt = con.prepareStatement("insert into trgok ("+
                        "  poduzece ,"+
                        "  godina   ,"+
                        "  siftrg   ,"+
                        "  redbr    ,"+
                        "  datknjiz ,"+
                        "  dobavljac,"+
                        "  bropri   ,"+
                        "  brdost   ,"+
                        "  mpvribez ,"+
                        "  vpor     ,"+
                        "  mpvrije  ,"+
                        "  zobrac   ,"+
                        "  zo       ,"+
                        "  status   ,"+
                        "  brupl    ,"+
                        "  ira      ,"+
                        "  kasaz      "+
                        ") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ,?)");
                    stmt.setInt(1,Integer.parseInt(w_poduzece));
                    stmt.setInt(2,Integer.parseInt(w_godina));
                    stmt.setInt(3,Integer.parseInt(w_trgovina));
                    stmt.setInt(4,insert_broj_tk);
     
                    // *** datum knjizenja je datum Z obracuna
                    try {
                            String ddd1 = args[7] ;
                            String dday1 = ddd1.substring(0,2);
                            String dmonth1 = ddd1.substring(3,5);
                            String dyear1 = ddd1.substring(6);
                            String novi_datum = dyear1+"-"+dmonth1+"-"+dday1;
                                                
                            stmt.setDate(5, java.sql.Date.valueOf(novi_datum));

                    } catch (Exception sqlf) {
                        System.out.println(sqlf);
      
                    }
                      // ** blagajna treba biti ona gdje je obracun

                    broj_blagajne = 9;

                    // The cash register code comes from the tkase row marked master 9; when there
                    // is none, the exception thrown inside is caught and 9 is used.
                    try {
                        String sqlb =
                        "select sifkasa  "
                        +"from tkase  where  "
                        + "poduzece = " + toInt(w_poduzece)
                        + " and   siftrg   = " + toInt(w_trgovina)
                        + " and   master   = 9"
                        ;

                        Statement stmt_readb = con.createStatement();
                        ResultSet rsb = stmt_readb.executeQuery(sqlb);

                        if (rsb.next())
                        {
                            broj_blagajne = Fun.myGetInt(rsb,"sifkasa");
                        }
                        else
                        {
                            throw new Exception("Nije prijavljeno naplatno mjesto za trgovinu " + w_trgovina + "\nPogledaj kase (master==9)");
                        }
                        rsb.close();
                        stmt_readb.close();
                    } catch( Exception sqle)
                    {
                        broj_blagajne = 9;
                    }

                    // The bropri column takes the payment code from the tcheck setting SIFPLAC,
                    // and 1 when the setting is missing or not numeric.
                    int pom_sifplac = 1;
                    try
                    {
                       pom_sifplac = Integer.parseInt(GetCheck(w_poduzece,"Mp41p01_1","SIFPLAC").trim());
                    } catch( Exception sqle)
                    {   
                        pom_sifplac = 1;
                    }  

                    stmt.setInt(6, broj_blagajne);
                    stmt.setInt(7, pom_sifplac);
                    // The entry's description names the register and the Z. Example: register 3
                    // and Z 15 give "Blagajna 3 Z-15".
                    stmt.setString(8, "Blagajna " + broj_blagajne+ " Z-" + insert_brojz);


                    stmt.setDouble(9,0.00);
                    stmt.setDouble(10,0.00);
                    stmt.setDouble(11,0.00);
                    // The new row stores the rounded returnable total in zobrac with zero amounts
                    // in the three value columns, and the Z number in both brupl and kasaz, which
                    // the kasaz check above reads on the next run.
                    stmt.setDouble(12,Fun.round(Fun.myGetDouble(rs,"iznos"),2));
                    stmt.setInt(13,2);
                    stmt.setInt(14,0);
                    stmt.setInt(15,insert_brojz);
                    stmt.setInt(16,0);
                    stmt.setInt(17,insert_brojz);
                    stmt.executeUpdate();
                    stmt.close();
                    
                }
                else
                {
                    PreparedStatement stmt = null;
                    stmt = con.prepareStatement(
                        " update trgok set  "+
                        "  zobrac  = ?   "+
                        "where        poduzece = " + toInt(w_poduzece) +
                        " and godina   = " + toInt(w_godina) +
                        " and siftrg   = " + toInt(w_trgovina) +
                        " and redbr    = " + insert_broj_tk

                    );
                    
                    // The update path stores the returnable total in zobrac without rounding,
                    // while the insert path rounds it to two decimals.
                    stmt.setDouble(1,Fun.myGetDouble(rs,"iznos"));
                    stmt.executeUpdate();
                    stmt.close();
                }
            }

            // ** update-aj tizdgla
            
            PreparedStatement stmt = null;
            // Links every document of the Z to the trgok entry through bropri, so the next run
            // finds and reuses this entry number.
            stmt = con.prepareStatement(
                    "update tizdgla_mp     "+
                    "set bropri   = ?       "+
                    "where          poduzece  = " + toInt(w_poduzece) +
                    " and     sifskla   = " + toInt(w_trgovina) +
                    " and     godizd    = " + toInt(w_godina)   +
                    " and     broobr    = " + insert_brojz 
                    );

           stmt.setInt(1, insert_broj_tk );
           stmt.executeUpdate();
            

        }

        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
 }

 /**
  * Reads the entry counter, the tbroj row with sifdok 550, with FOR UPDATE, so the row stays
  * locked inside the booking transaction until it commits or rolls back.
  */
 private boolean  citaj_broj_tk()
 {
        try
        {
            String sql =
                "select broj "+
                "         from tbroj        " +
                "        where poduzece  = " + toInt(w_poduzece) +
                "   and godina    = " + toInt(w_godina)    +
                "   and oj        = " + toInt(w_trgovina)  +
                "   and sifdok    =  550 " +
                "for update "
                ;
            Fun.MyDebug(sql);
           
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) 
            {
                    insert_broj_tk   = Fun.myGetInt(rs,"broj");
                    rs.close();
                    stmt_read.close();
                    return true;
                
            }
            
            rs.close();
            stmt_read.close();
            return false;
      
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
 }

 /**
  * Advances the entry counter to insert_broj_tk + 1 after citaj_broj_tk has read it; both calls
  * must stay within the same transaction so that two runs cannot take the same number.
  */
 private boolean update_broj_tk() 
 {
       try
       {
           PreparedStatement stmt = null;
           stmt = con.prepareStatement(
                    "update tbroj         "+
                    "set broj = ?      "+
                    "where poduzece  = " + toInt(w_poduzece) +
                    "   and godina    = " + toInt(w_godina)    +
                    "   and oj        = " + toInt(w_trgovina)  +
                    "   and sifdok    =  550 "
            );

           stmt.setInt(1,(insert_broj_tk+1));
           stmt.executeUpdate();
           return true;
         
      } 
      
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }
    }


  // ************************************************************************
 //**** dodaj racun u izdatnice za tk
 // ************************************************************************

 private boolean dodaj_kp_vrplac(String[] args )
 {

    // ** radi se poseban racun za svaku vrstu placanja

    int mjenjanje = 0;
    // Writes one trgok entry per payment type with that type's returnable-packaging total for the
    // day, reusing an entry number already stored on the Z's documents of that type, otherwise
    // drawing a new one.
    insert_broj_tk = 0;

     try
      {
            String ddd = args[7] ;
            
            String dday = ddd.substring(0,2);
            String dmonth = ddd.substring(3,5);
            String dyear = ddd.substring(6);
           
          PreparedStatement stmtd = null;
          // First zeroes zobrac on every zo 2 entry dated on the Z date for the store, so that a
          // payment type with no returnable items on a rerun does not keep its old amount.
          stmtd = con.prepareStatement(
                    " update trgok set  "+
                    "  zobrac  = 0   "+
                    "where        poduzece = " + toInt(w_poduzece) +
                    " and godina   = " + toInt(w_godina) +
                    " and siftrg   = " + toInt(w_trgovina) +
                    " and zo       =  2 " +
                     " and datknjiz =  '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) +"'"
                    );
         
          stmtd.executeUpdate();
          stmtd.close();

          //**************

          String sql =
            "select t2.obracpp           , "
            + "      sum((t1.kolizl*t1.vpcije)-t1.vrabat) as iznos,       "
            + "      sum(t1.vporez1) as porez    "
            + "from tizdsta_mp t1 , tizdgla_mp t2 , tartikli t3 where "
            + "t1.poduzece    = " + toInt(w_poduzece)
            + " and   t1.sifskla     = " + toInt(w_trgovina)
            + " and   t1.godizd      = " + toInt(w_godina)
            + " and   t1.datizl    = '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)   + "'"
            + " and   t1.poduzece    = t2.poduzece "
            + " and   t1.sifskla     = t2.sifskla  "
            + " and   t1.godizd      = t2.godizd  "
            + " and   t1.brojizd     = t2.brojizd"
            + " and   t1.poduzece    = t3.poduzece "
            + " and   t1.sifart      = t3.sifart   "
            + " and   t3.ambalaza    = 'R' "
            + " group by  t2.obracpp"
            ;

            Fun.MyDebug("citam vrste plaćanja !!" + sql);

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            while (rs.next()) 
            {
                insert_broj_tk = 0;
                mjenjanje = 0;
                Fun.MyDebug("vrplac =" + Fun.myGetInt(rs, "obracpp") + " / "  + Fun.myGetDouble(rs, "iznos")) ;
                // Returns the entry number already stored on the Z's documents with this payment
                // code, 0 when there is none, and -1 on a query error, which ends the booking with
                // false.
                insert_broj_tk = procitaj_broj_tk(Fun.myGetInt(rs, "obracpp"));
               
                if ( insert_broj_tk < 0 )
                {
                    Fun.MyDebug("vrplac =" + Fun.myGetInt(rs, "obracpp") + " / "  + Fun.myGetDouble(rs, "iznos")) ;
                    Fun.MyDebug("Fatal error kod čitanja broja TK !!");
                    return false;
                }


                broj_blagajne = 9;
                try {
                    String sqlb =
                    "select sifkasa  "
                    +"from tkase  where  "
                    + "poduzece = " + toInt(w_poduzece)
                    + " and   siftrg   = " + toInt(w_trgovina)
                    + " and   master   = 9"
                    ;

                    Statement stmt_readb = con.createStatement();
                    ResultSet rsb = stmt_readb.executeQuery(sqlb);

                    if (rsb.next())
                    {
                        broj_blagajne = Fun.myGetInt(rsb,"sifkasa");
                    }
                    else
                    {
                        throw new Exception("Nije prijavljeno naplatno mjesto za trgovinu " + w_trgovina + "\nPogledaj kase (master==9)");
                    }
                    rsb.close();
                    stmt_readb.close();
                } catch( Exception sqle)
                {
                    broj_blagajne = 9;
                }
                
                mjenjanje = 1;
                 
                // A 0 result means no entry exists yet, so a new number is drawn and an insert
                // chosen; otherwise the existing entry's zobrac is updated.
                if ( insert_broj_tk == 0 )
                {
                    mjenjanje = 0;
                    if (!citaj_broj_tk() ) 
                    {
                        Fun.MyDebug(" Greska čitaj broj tk ");
                        return false;
                    }
                    if (!update_broj_tk() )
                    {
                         Fun.MyDebug(" Update broj tk ");
                         return false;
                    }
                }

                // *** broj tk vec postoji - samo ga dopuni !!
                
                
                if ( mjenjanje == 0 )
                {
                    PreparedStatement stmt = null;

                    stmt = con.prepareStatement("insert into trgok ("+
                        "  poduzece ,"+
                        "  godina   ,"+
                        "  siftrg   ,"+
                        "  redbr    ,"+
                        "  datknjiz ,"+
                        "  dobavljac,"+
                        "  bropri   ,"+
                        "  brdost   ,"+
                        "  mpvribez ,"+
                        "  vpor     ,"+
                        "  mpvrije  ,"+
                        "  zobrac   ,"+
                        "  zo       ,"+
                        "  status   ,"+
                        "  brupl    ,"+
                        "  ira      ,"+
                        " kasaz     "+
                        ") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
                    stmt.setInt(1,Integer.parseInt(w_poduzece));
                    stmt.setInt(2,Integer.parseInt(w_godina));
                    stmt.setInt(3,Integer.parseInt(w_trgovina));
                    stmt.setInt(4,insert_broj_tk);

                    // *** datum knjizenja je datum Z obracuna

                    try {
                            String ddd1 = args[7] ;
                            String dday1 = ddd1.substring(0,2);
                            String dmonth1 = ddd1.substring(3,5);
                            String dyear1 = ddd1.substring(6);
                            String novi_datum = dyear1+"-"+dmonth1+"-"+dday1;
                            stmt.setDate(5, java.sql.Date.valueOf(novi_datum));

                    } catch (Exception sqlf) {
                        System.out.println(sqlf);

                    }

                    stmt.setInt(6,broj_blagajne);
                    stmt.setInt(7,Fun.myGetInt(rs, "obracpp")); 

                    // *** pronadi naziv placanja
                    String nazplac = donesi_nazplac(Fun.myGetInt(rs, "obracpp")).trim();


                    // Description of a payment name padded to 15 characters, the register and the
                    // Z, cut to 29 characters. Example: "Gotovina" padded, plus " Blagajna 3
                    // Z-15", fits within 29 characters.
                    String pom = nazplac + " Blagajna " + broj_blagajne+ " Z-" + insert_brojz + "                              ";
                    pom = pom.substring(0,29);

                    stmt.setString(8, pom);
                    stmt.setDouble(9,0.00);
                    stmt.setDouble(10,0.00);
                    stmt.setDouble(11,0.00);
                    stmt.setDouble(12,Fun.myGetDouble(rs,"iznos"));
                    stmt.setInt(13,2);
                    stmt.setInt(14,0);
                    stmt.setInt(15,insert_brojz);
                    stmt.setInt(16,0);
                    stmt.setInt(17,insert_brojz);
                    Fun.MyDebug(stmt.toString());
                    stmt.executeUpdate();
                    stmt.close();

                }  // ** 1-i put
                else
                {
                    PreparedStatement stmt = null;
                    stmt = con.prepareStatement(
                        " update trgok set  "+
                        "  zobrac  = ?   "+
                        "where        poduzece = " + toInt(w_poduzece) +
                        " and godina   = " + toInt(w_godina) +
                        " and siftrg   = " + toInt(w_trgovina) +
                        " and redbr    = " + insert_broj_tk

                    );

                    stmt.setDouble(1,Fun.myGetDouble(rs,"iznos"));
                    stmt.executeUpdate();
                    stmt.close();
                }

                PreparedStatement stmt = null;
                // Links only the Z's documents with this payment code to the entry, so each
                // payment type keeps its own bropri.
                stmt = con.prepareStatement(
                        "update tizdgla_mp     "+
                        "set bropri   = ?       "+
                        "where          poduzece  = " + toInt(w_poduzece) +
                        " and     sifskla   = " + toInt(w_trgovina) +
                        " and     godizd    = " + toInt(w_godina)   +
                        " and     broobr    = " + insert_brojz +
                        " and     obracpp   = "  + Fun.myGetInt(rs, "obracpp")
                );

                stmt.setInt(1, insert_broj_tk );
                stmt.executeUpdate();
                
            } // while

            
        }
        catch (Exception sqle) { 
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
     return true;

      

 }

 // ** cita postojeci broj tk * kad već postoji neki tk za taj obracpp 

 private int procitaj_broj_tk(int sifplac)
 {
    // Returns bropri for the Z and payment code: the value from the first grouped row, 0 when no
    // document matches, and -1 when the query fails.
    int broj_tk = 0;

    try
    {


           String sql =
           "select    max(t2.bropri) as bropri "+
           "     from tizdgla_mp t2   where  "+
            "          t2.poduzece  = " + toInt(w_poduzece) +
            " and     t2.sifskla   = " + toInt(w_trgovina) +
            " and     t2.godizd    = " + toInt(w_godina)   +
            " and     t2.broobr    = " + insert_brojz +
            " and     t2.obracpp   = " +  sifplac +
              " group by t2.bropri "
            ;

           Statement stmt_read = con.createStatement();
           ResultSet rs = stmt_read.executeQuery(sql);
           if (rs.next()) 
           {
               broj_tk =  Fun.myGetInt(rs,"bropri");

           }

           rs.close();

           stmt_read.close();
           return broj_tk;

      } 
      catch (Exception sqle) 
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
      return -1;
    }




 // ***********************************************************************************
 // **** fiskaliziraj racune koji nisu fiskalizirani
 // ***********************************************************************************

 private boolean fiskaliziraj_nefiskalizirane()
 {

     try
     {


           // Selects every document of the store and year whose jir is blank, in number order, and
           // passes each to FisTrg001.do_fiskalizacija_prep; the first exception stops the loop
           // and returns false.
           String sql =
           "select    t2.brojizd   "+
              "from tizdgla_mp t2   where  "+
            "          t2.poduzece  = " + toInt(w_poduzece) +
            " and     t2.sifskla   = " + toInt(w_trgovina) +
            " and     t2.godizd    = " + toInt(w_godina)   +
            " and     trim(t2.jir)   = '' "+
              " order by brojizd asc "
            ;



           Statement stmt_read = con.createStatement();
           ResultSet rs = stmt_read.executeQuery(sql);
           while (rs.next())
           {
               Fun.MyDebug("--------Fiskaliziram----" + Fun.myGetInt(rs,"brojizd"));
               FisTrg001.do_fiskalizacija_prep(Integer.parseInt(w_poduzece), Integer.parseInt(w_godina) , w_operater,
                                               Integer.parseInt(w_trgovina), Fun.myGetInt(rs,"brojizd"), 0, true);
           }

           rs.close();

           stmt_read.close();
           return true;

      } 
      catch (Exception sqle) 
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }

 }
 
 
    
 /**
  * Returns the payment name padded and cut to exactly 15 characters. A missing code gives the code
  * followed by " ne postoji", and a query error gives the code followed by "- error ".
  */
 private String donesi_nazplac(int sifplac)
 {

      String nazplac = "";
      try
      {

            // ** naziv placanja

            String sql =
            "select sifplac,         "+
           "       nazplac   "+
           "from tvrplac  where "+
           "poduzece = " + toInt(w_poduzece) +
           "   and sifplac = " + sifplac +
           " order by 1,2"
           ;

           Statement stmt_read = con.createStatement();
           ResultSet rs = stmt_read.executeQuery(sql);
             System.out.println(sql);
           if (rs.next()) 
           {
               nazplac = Fun.myGetString(rs,"nazplac");
               // Padding with 20 spaces before cutting to 15 means a short or empty name never
               // makes substring throw.
               nazplac = (nazplac +"                    ").substring(0,15);
           } 
           else 
           {
              nazplac = sifplac + " ne postoji";
           }

           rs.close();
           stmt_read.close();
           return nazplac;


       } 
       catch (Exception sqle) 
       {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return sifplac  + "- error ";
       }
 }
 
 
  /**
   * Counts not-yet-fiscalised documents for the warning in Report0; it returns 0 on any error, so
   * a failed query prints no warning.
   */
  private int Zbroji_slogove()
  {

       int res = 0;

       try
       {

             // Replaces con with a connection from IniXml, and the constructor's later close and
             // write-off queries use this one.
             con = IniXml.getConnection();
           

            // The subquery leaves out documents paid with payment codes whose oznfis is T, so
            // those are not counted as missing fiscalisation.
            String sql =
           "select    count(*) as ukupno   "
           +"   from tizdgla_mp t2   where "
           +" t2.poduzece  = " + toInt(w_poduzece)
           +" and t2.sifskla   = " + toInt(w_trgovina)
           +" and t2.godizd    = " + toInt(w_godina)

           +" and trim(t2.jir)   = ''  "
           
           + " and     t2.obracpp not in ( select sifplac from tvrplac t6 where trim(oznfis)='T' and poduzece =  "+ toInt(w_poduzece) +") "
           
           ;

           System.out.println(sql);

           Statement stmt = con.createStatement();
           ResultSet rs = stmt.executeQuery(sql);

           if (rs.next()) {
            res  = Fun.myGetInt(rs,"ukupno");
           }

           Fun.MyDebug("Ukupno za fiskalizaciju-"+ res);
           return res;
       }

       catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }

       return 0;

 }
 
    
    /**
     * Counts the documents that carry the given Z number; any error is swallowed and gives 0,
     * which makes the constructor skip the write-off.
     */
    private int broj_slogova_za_Z( int broj_z)
    {
        int result = 0;

        con = IniXml.getConnection();

        try
        {
            String sql =
            "select count(*) as ukupno "
            +"  from tizdgla_mp t2  where       "  
            +"       t2.poduzece  = " + toInt(w_poduzece)
            +" and "
            +"       t2.sifskla   =  " + toInt(w_trgovina)
            +" and "
            +"       t2.godizd    = " + toInt(w_godina) + "   and "
            +"       t2.broobr    = " + broj_z 
            ;

            Fun.MyDebug(sql);

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next())
            {
               result  = Fun.myGetInt(rs,"ukupno");
            }

            rs.close();
            stmt_read.close();
        } 
        catch( Exception sqle)
        {
        }

        
        return result;
    
   }
    
    
    
    
 // *********************************************************************************

    public static void main(String[] args) 
    {

        try 
        {
            // All work, including booking, printing and follow-up calls, happens inside the
            // constructor, so main only constructs the object; any exception the constructor
            // throws is printed here.
            Mp41p01_21 m =new Mp41p01_21(args);
                    
            try {
                m.wait(100);
            } catch (Exception e1) {

            }

        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }



} // ** CLASS KRAJ

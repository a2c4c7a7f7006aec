/*
 * Imports one received e-invoice as a purchase-ledger entry, doing all the work from the
 * constructor with no visible window. The constructor reads the caller's arguments and the
 * settings from IniXml, opens the database connection, then calls citaj_racun. That method runs
 * three steps in order: citaj_xml fills the w_* fields and rate buckets from the parsed invoice,
 * provjeri_fiskalni rejects an invoice number already stored in tufa, and ins_ufa inserts the tufa
 * row in one transaction. Only after a successful insert does update_status_dokumenta mark the
 * archived document with the new entry number.
 */
package hr.obradex.li.li02p05;

import hr.obradex.dok.do01p01.Do01p01_5;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.eracun.ERacun;
import hr.obradex.util.eracun.IERacun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Extends the project frame class but is only ever built and hidden by main; actionPerformed and
 * the window listener do nothing.
 */
public class Li02p05_1  extends MyJFrame implements ActionListener
{


    public String       w_prghelp   = "Li02p05_1";      //Program za help
    public String       databaseDirectory = "";

    /**
     * Path of the local copy of the document when it is fetched over FTP. Because the field is
     * static, its value is shared by every instance in the JVM. An empty value tells citaj_xml to
     * parse the caller's path directly.
     */
    public static String sNameOfPdf = "";
    /**
     * Directory where the FTP copy is created as a temp file; read from the settings, with "N/A"
     * when the key is absent.
     */
    public static String pdfDirectory = "";

    public String       dbDriver   = "";                   //Driver naziv
    public String       dbUrl      = "";                   //Server ip
    public String       dbUser     = "";                   //Db user
    public String       dbPassword = "";                   //Db password

    /**
     * Shared by every query and update in the class. ins_ufa switches it to manual commit for the
     * insert and turns auto-commit back on afterwards.
     */
    public  Connection  con;
    public  Li02p05_1    frame;

    public  String       p_poduzece     = "0";      //Primljeno iz glavnog programa
    public  String       p_nivo         = "0";      //Primljeno iz glavnog programa
    public  String       p_skladiste    = "0";      //Primljeno iz glavnog programa
    public  String       p_trgovina     = "0";      //Primljeno iz glavnog programa
    public  String       p_godina       = "0";      //Primljeno iz glavnog programa
    public  String       p_status       = "0";      //Primljeno iz glavnog programa
    public  String       p_operater     = "";       //Primljeno iz glavnog programa
    public  String       p_eracun       = "";       //Primljeno iz glavnog programa
    public  String       p_sifpart      = "";       //Primljeno iz glavnog programa
    public  int          p_racun        = 0;        //Primljeno iz glavnog programa

    String w_nazoj     = "";      // Naziv objekta
    String w_brrac 	   = "";      // broj računa
    String w_datknj    = "";      // datum knjiženja
    String w_datfak    = "";      // datum fakture
    String w_opis      = "";      // opis
    int    w_sifpart   = 0;       // šifra partnera
    String w_nazpart   = "";      // naziv partnera
    String w_iban      = "";      // iban
    String w_datdvo    = "";      // datum dvo
    /**
     * Total of every bucket summed at the end of citaj_xml; ins_ufa stores it as iznospl.
     */
    double w_iznospl   = 0D;      // Iznos splaćen
    int    w_dev       = 0;       // Devizna 0 ne 1 da
    double w_iznosd    = 0D;      // Iznos deviza
    int    w_vrsta     = 1;       // Vrsta: 1 = tip računa 380; 2 = tip računa 381
    String w_pozivo1 	= "";      // Model poziva na broj
    String w_pozivo2 	= "";      // Poziv na broj
    String w_narudzba  = "";      // broj narudzbe
    String w_datnar    = "";      // datum narudžbe
    String w_oper      = "";      // operater
    double w_pdvodbi   = 0D;      // pdv iznos koji se odbija
    double w_neodbi    = 0D;      // pdv iznos koji se nemoze odbiti
    int    w_vrprom    = 1;       // Engine default za sad
    double w_osnov     = 0D;
    double w_osnov0    = 0D;
    double w_osnov10   = 0D;
    double w_pdv10     = 0D;
    double w_nepdv10   = 0D;
    double w_neoporez  = 0D;
    double w_osnov5    = 0D;
    double w_pdv5      = 0D;
    double w_nepdv5    = 0D;
    double w_stopap    = 0D;
    String w_sifnam    = "OTHR";  // Code for more information (INR, PUR, RET, OTHR)
    /**
     * ins_ufa inserts the tufup row only when this is above 1 and w_dali_up is 1.
     */
    int    w_siftran   = 1;       // Tip dokumenta
    int    w_siftranostali = 0;   // šifra transakcije

    /**
     * Writes dates as yyyy-MM-dd, the form java.sql.Date.valueOf needs when ins_ufa binds
     * w_datfak, w_datdvo and the posting date.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Per-rate buckets for 22, 23 and 25 percent, filled inside the default branch of the tax
     * loop. Unlike the w_* buckets, citaj_xml does not zero them; they start from zero once per
     * instance.
     */
    double osnov22 			= 0D;
    double pdv22 			= 0D;
    double nepdv22 			= 0D;
    double osnov23 			= 0D;
    double pdv23 			= 0D;
    double nepdv23 			= 0D;
    double osnov25 			= 0D;
    double pdv25 			= 0D;
    double nepdv25 			= 0D;

    int     w_dali_up       = 0;  // Da li se poslije generiranja operativnog dokumenta generira i dug prema partneru
    int     insert_redbr    = 0;


    /**
     * Read from the tbroj counter by citaj_broj. It is stored as both redbru and veza in tufa,
     * used as veza in tufup, and written to tdocarh.ura.
     */
    int          insert_ura      = 0;  //Broj URE

    /**
     * Positions 0–6 of args are required. Position 8 is the partner code and position 9 is the
     * path or name of the e-invoice document.
     */
    public Li02p05_1(String[] args)
    {
        frame = this;

        //Parametri iz glavnog programa
        p_poduzece     = args[0];      //Primljeno iz glavnog programa
        p_nivo         = args[1];      //Primljeno iz glavnog programa
        p_skladiste    = args[2];      //Primljeno iz glavnog programa
        p_trgovina     = args[3];      //Primljeno iz glavnog programa
        p_godina       = args[4];      //Primljeno iz glavnog programa
        p_status       = args[5];      //Primljeno iz glavnog programa
        p_operater     = args[6];      //Primljeno iz glavnog programa

        // With fewer than ten arguments the index exception is caught here and both values fall
        // back to empty strings.
        try
        {
            p_sifpart   = args[8];      //Primljeno iz glavnog programa
            p_eracun    = args[9];      //Primljeno iz glavnog programa

        }
        catch (Exception   ep)
        {
            p_sifpart   = ""; //Primljeno iz glavnog programa
            p_eracun    = "";      //Primljeno iz glavnog programa

        }

        w_sifpart  = Integer.parseInt(p_sifpart);


        try
        {
            // Loads the settings. A failure is only printed, so the get calls below then return
            // their "N/A" or "nema" defaults.
            IniXml.IniXml();
        }
        catch (Exception ep)
        {
            ep.printStackTrace();
        }

        pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");

        databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");

        dbDriver   = IniXml.opcije.get("dbDriver", "nema");     // Ucitava Driver naziv
        dbUrl      = IniXml.opcije.get("dbUrl", "nema");        // Ucitava Server ip
        dbUser     = IniXml.opcije.get("dbUser", "nema");       // Ucitava Db user
        dbPassword = IniXml.opcije.get("dbPassword", "nema");   // Ucitava Db password

        // The connection comes from IniXml. The db* fields read above are not passed to it here.
        con   = IniXml.getConnection();

        //Window Close
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e){}
        });

        // Da li se poslije generiranja operativnog dokumenta generira i dug prema partneru
        w_dali_up = Fun.GetChk(con, p_poduzece, "Li02p03", 1);


        // The whole import runs inside the constructor, so by the time main gets the object the
        // work is already finished.
        citaj_racun(args);        // Citati račun

    } //konstruktor

    public void actionPerformed(ActionEvent e){
    }

    /**
     * Runs the import pipeline. Because the && short-circuits, a duplicate invoice number skips
     * both the insert and the status update. ins_ufa must return true before tdocarh is touched,
     * so the document is marked only with a number that was actually written.
     */
    private boolean  citaj_racun(String[] args)
    {

        //Dohvati broj za ulazni račun
        try{

            //1. Dohvati i pročitaj račun (citaj_xml)
            citaj_xml(args, p_eracun);
            //2. Provjeri u bazi da fiskalni broj iz računa ne postoji, a to bi značilo da je račun oboradjen
            //3. Insert ufa
            if (provjeri_fiskalni( w_brrac) && ins_ufa())
            {
                //4. Update statusa
                update_status_dokumenta(p_eracun.trim(), 100, insert_ura);
            }


        } catch(Exception sqle) {
            // Catches the RuntimeException from citaj_xml and any BMException from the duplicate
            // check; in either case nothing is stored.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The result is the same whether or not the invoice was stored, so callers cannot use it
        // to detect failure.
        return true;
    }

    /**
     * Fills the w_* fields and the rate buckets from the e-invoice named by data. Any exception is
     * printed and thrown on as a RuntimeException, so citaj_racun stores nothing.
     */
    public void citaj_xml(String[] args, String data)
    {
        // The ER_SERVIS check value: 1 takes the reference number from the payment model string, 2
        // takes it from the PNB field. The company code comes from a system property here rather
        // than from p_poduzece.
        int             servis	= 0;
        String 			vrsta   = "";


        try{

            //Dohvati ER_SERVIS iz Check-a. Znaci da li se koristi SPL ili PNB servis, da mo se uzme poziv na broj
            servis = Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_SERVIS"));

            //Ucitaj iz FTP servera
            Do01p01_5 m = new Do01p01_5();
            // Do01p01_5.main must run with the caller's arguments before dali_ftp and copy are
            // used on the same object.
            m.main(args, null, null);

            //Ako je dokument na FTP-u, spremi ga u lokalnu datoteku
            if ( m.dali_ftp(data))
            {
                //Vrijednost dohvacena iz ini.xml
                File pdffile3 = new File(pdfDirectory);

                try
                {
                    // Creates a unique "dok*.pdf" file inside pdfDirectory as the copy target. If
                    // this or the copy fails, the error is only printed and sNameOfPdf may stay
                    // empty.
                    File pdffile1 = File.createTempFile("dok", ".pdf", pdffile3);
                    sNameOfPdf      = pdffile1.getCanonicalPath();
                    m.copy(data, sNameOfPdf);
                }
                catch (Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

            }

            // When no local copy was made, the caller's own path is parsed directly.
            if (sNameOfPdf.trim().compareTo("")==0)
            {
                sNameOfPdf  = data;
            }

            //Dohvati PDV iz invoice
            ERacun eracun = new ERacun();
            // Every getter below reads from this parsed document. A parse failure jumps to the
            // outer catch.
            eracun.parse( sNameOfPdf);

            //Dokument
            w_brrac 	= eracun.getBrojRacuna();
            vrsta = eracun.getTipRacuna();

            // Invoice type 380 maps to 1 and 381 to 2. Any other type leaves w_vrsta at its
            // initial value of 1.
            switch (vrsta)
            {
                case "380":
                    w_vrsta = 1;
                    break; //Isporuka robe
                case "381":
                    w_vrsta = 2;
                    break; //Povrat robe
            }

            // Starts the ledger description. Order number and order date are appended below when
            // present.
            w_opis   = "Rn. "+eracun.getBrojRacuna();

            //Datum racuna

            try
            {
                // If the issue date is missing or fails to format, the exception is swallowed and
                // w_datfak stays empty.
                Date date = eracun.getDatumRacunaPDV();
                w_datfak  = dateFormat.format(date);
            }
            catch (Exception e)
            {
            }

            // Any currency other than HRK or EUR marks the entry as foreign-currency. w_iznosd is
            // not filled here.
            if ( ! eracun.getValuta().equals("HRK") && ! eracun.getValuta().equals("EUR"))
            {
                w_dev = 1;
            }

            w_narudzba   = eracun.getBrojNarudzbe();

            if (!w_narudzba.isEmpty())
            {
                // For invoice 12 and order 7 dated 01.02.2024, the description becomes "Rn. 12", a
                // line break, then "Prema narudžbi br. 7 na datum 01.02.2024".
                w_opis   = w_opis+"\nPrema narudžbi br. "+w_narudzba;
            }

            //Datum narudžbe
            try
            {
                Date dd   = eracun.getDatumNarudzbe();
                // The order date is formatted dd.MM.yyyy because it only goes into the description
                // text, not into a date column.
                DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
                w_datnar  = df.format(dd);
            }
            catch (Exception e)
            {
            }
            if (!w_datnar.isEmpty())
            {
                w_opis   = w_opis+" na datum "+w_datnar;
            }

            //Datum dvo
            try
            {
                // The due date is swallowed on failure like the issue date, leaving w_datdvo
                // empty.
                Date datedvo  = eracun.getDatumDVO();
                w_datdvo  = dateFormat.format(datedvo);
            }
            catch (Exception e)
            {
            }

            // The model is reduced to two characters after an optional "HR" prefix is removed.
            w_pozivo1 = eracun.getPlacanjeModel();

            if (w_pozivo1.startsWith("HR"))
            {
                w_pozivo1  = w_pozivo1.substring(2);
            }

            // Example: "HR01-12345" becomes "01-12345" after the prefix is dropped, then "01".
            // With servis 1, w_pozivo2 becomes substring(5) of the unmodified string, "12345". A
            // model of two characters or fewer is kept whole.
            if (w_pozivo1.length()> 2)
            {
                w_pozivo1  = w_pozivo1.substring(0,2);
                if (servis==1)
                {
                    w_pozivo2  = eracun.getPlacanjeModel().substring(5);
                }
            }

            //Poziv na broj
            if (servis==2)//SPL
            {
                // With servis 2 the reference comes from the separate PNB field and overrides any
                // value set above.
                w_pozivo2  = eracun.getPlacanjePNB();
            }


            //Dohvati porez po stavkama
            IERacun.Porez stavke = eracun.getRekapitulacijaPDV();
            List<IERacun.StavkaPoreza> stavka    = stavke.stavke;

            // Zeroes the w_* buckets before summing. The 22/23/25 fields are not reset here.
            w_osnov10   = 0.00;
            w_pdv10     = 0.00;
            w_nepdv10   = 0.00;
            w_osnov5    = 0.00;
            w_pdv5      = 0.00;
            w_nepdv5    = 0.00;
            w_osnov0    = 0.00;
            w_neoporez  = 0.00;
            w_osnov     = 0.00;
            w_pdvodbi   = 0.00;
            w_neodbi    = 0.00;

            // Each VAT recap line is added to one bucket chosen by its rate truncated to an int.
            // An exception inside one line skips only the rest of that line.
            for(int i = 0; i < stavka.size(); i++)
            {

                String sifra_osl   = "";
                int stopa   = 1;

                try
                {
                    // The cast truncates, so 13.0 selects case 13 and a rate of 5.5 would select
                    // case 5.
                    stopa   = (int) stavka.get(i).stopa ;
                    sifra_osl = stavka.get(i).oznaka;


                    // Sifra oslobodjenja
                    switch(stopa)
                    {
                        // Zero-rate lines go to neoporez for code "E" and to osnov0 for code "O".
                        // A zero-rate line with any other code is not counted anywhere.
                        case 0:
                            if (sifra_osl.equals("E"))
                            {
                                w_neoporez  = w_neoporez + stavka.get(i).osnovica ;    //Ne ulazi u pdv
                            }
                            if (sifra_osl.equals("O"))
                            {
                                w_osnov0  = w_osnov0 + stavka.get(i).osnovica;       //Izvoz
                            }
                            break;
                        // Adds the current w_neodbi to nepdv5 rather than a value from the line.
                        case 5:
                            w_osnov5  = w_osnov5  + stavka.get(i).osnovica;           //  5%
                            w_pdv5    = w_pdv5    + stavka.get(i).pdv;
                            w_nepdv5  = w_nepdv5  + w_neodbi;
                            break;
                        case 10:
                        // Rates 10 and 13 share the 10-percent bucket.
                        case 13:
                            w_osnov10 = w_osnov10 + stavka.get(i).osnovica ;          // 10%  //FINA 13%
                            w_pdv10   = w_pdv10   + stavka.get(i).pdv;
                            w_nepdv10 = w_nepdv10 + w_neodbi;
                            break;
                        // Every other rate adds to the general base and deductible VAT and records
                        // itself in w_stopap. Example: one 25 percent line with base 100 and VAT
                        // 25 gives w_osnov 100, w_pdvodbi 25, osnov25 100, pdv25 25, and later
                        // w_iznospl 125. The per-rate fields are not part of that sum, so the line
                        // is counted only once.
                        default:
                            {
                                w_stopap = stavka.get(i).stopa;  // 22 - 23-25
                                w_osnov  = w_osnov + stavka.get(i).osnovica;
                                w_pdvodbi  = w_pdvodbi + stavka.get(i).pdv;
                                w_neodbi   = w_neodbi + w_neodbi;
                                // The per-rate split is made only for 22, 23 and 25; ins_ufa
                                // stores each of these in its own columns.
                                switch (stopa)
                                {
                                    case 22:
                                        osnov22= osnov22  + stavka.get(i).osnovica;  
                                        pdv22  = pdv22    + stavka.get(i).pdv;
                                        nepdv22= nepdv22  + w_neodbi;
                                        break;
                                    case 23:
                                        osnov23= osnov23  + stavka.get(i).osnovica;  
                                        pdv23  = pdv23    + stavka.get(i).pdv;
                                        nepdv23= nepdv23  + w_neodbi;
                                        break;
                                    case 25:
                                        osnov25= osnov25  + stavka.get(i).osnovica;  
                                        pdv25  = pdv25    + stavka.get(i).pdv;
                                        nepdv25= nepdv25  + w_neodbi;
                                        break;
                                    // Any other rate stays only in w_osnov and w_pdvodbi, and in
                                    // w_stopap if it was the last such line.
                                    default:
                                        break;
                                }
                                break;
                            }

                    }
                }

                catch (NullPointerException e)
                {

                }
                catch (Exception e)
                {

                }
            }

            //Iznos splaćen

            w_iznospl   = w_osnov10+w_pdv10+w_nepdv10+w_osnov5+w_pdv5+w_nepdv5+w_osnov0+w_neoporez+w_osnov+w_pdvodbi+w_neodbi;


            Fun.MyDebug("URA unesena");

        } catch(Exception ep) {
            ep.printStackTrace();
            throw new RuntimeException(ep);
        }

    }


    /**
     * Reads the next free entry number from tbroj for this company, year, unit and document code
     * 450. It returns false when no counter row exists. Any database or parse error is rethrown as
     * a BMException, which makes ins_ufa roll back.
     */
    private boolean  citaj_broj() throws BMException
    {
        try
        {
			// Uzmi broj za unos

            String     sql        = "select broj          from tbroj        where poduzece  = "+p_poduzece+"   and godina    = "+p_godina+"   and oj        = "+p_trgovina+"   and sifdok    =  450 ";
            Statement  stmt_read  = con.createStatement();
            ResultSet  rs         = stmt_read.executeQuery(sql);

            if (rs.next())
            {
                // The counter is read as a string and parsed, so a non-numeric value throws and is
                // turned into a BMException.
                insert_ura  = Integer.parseInt(rs.getString("broj"));  //Broj za URA
            }
            else
            {
                rs.close();
                stmt_read.close();
                return false;
            }

            rs.close();
            stmt_read.close();

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException("GetTbroj: " + sqle.getMessage());
        }

        return true;
    }

    /**
     * Advances the counter to insert_ura + 1, so a counter of 57 gives entry 57 and leaves 58 for
     * the next run. Errors are only printed, and the method returns true either way.
     */
    private boolean update_broj()
    {
        try
        {     // Update tbroj

            PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = "+p_poduzece+"   and godina    = "+p_godina+"   and oj        = "+p_trgovina+"   and sifdok    =  450 ");
            stmt.setInt(1, insert_ura+1);                  // URA
            stmt.executeUpdate();

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    /**
     * Returns true when no tufa row for this company and unit already carries the invoice number
     * in its eracun column. That is the same column ins_ufa fills, so a second import of the same
     * invoice is refused. The lookup is not limited to one year.
     */
    private boolean provjeri_fiskalni(String fiskalni) throws BMException
    {
        try
        {
			//Provjeri da fiskalnog vec nema
            String     sql        = "select *    from tufa    where poduzece  = "+p_poduzece+"   and oj        = "+p_trgovina+"   and eracun    = ?";
            PreparedStatement  stmt_read  = con.prepareStatement(sql);
            // The number is trimmed before comparing. The stored value is the untrimmed w_brrac.
            stmt_read.setString(1, fiskalni.trim());
            ResultSet  rs         = stmt_read.executeQuery();

            if (rs.next()) //Ima fiskalnog
            {
                rs.close();
                stmt_read.close();
                return false;  //Vec je obradjen i ne da se ubacit jos jednom
            }
            else
            {
                rs.close();
                stmt_read.close();
                return true;
            }

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException("e-racun fiskalni: " + sqle.getMessage());
        }

    }

    /**
     * Returns one above the highest tufup redbr linked to the current entry number. If the highest
     * stored value is 3, it returns 4.
     */
    private int GetRedbr()  throws BMException
    {
        int    red    = 0;

        try
        {
			// Uzmi broj za unos

            String     sql        = "select max(redbr) from tufup where      poduzece = "+p_poduzece+" and godina   = "+p_godina+" and oj       = "+p_trgovina+" and veza     = "+insert_ura;
            Statement  stmt_read  = con.createStatement();
            ResultSet  rs         = stmt_read.executeQuery(sql);

            if(rs.next())
            {
                red   = Fun.myGetInt(rs, 1);
            }

            rs.close();
            stmt_read.close();

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException("GetRedbr: " + sqle.getMessage());
        }

        return red+1; //Sljedeci

    }


    /**
     * Performs the database work for one invoice in a single transaction. It reserves the number,
     * advances the counter, checks that the number is free, inserts tufa and, optionally, tufup,
     * then commits. It returns false and rolls back on any exception. An early false from the
     * counter or the existing-row check returns before the commit.
     */
    private boolean  ins_ufa()
    {

        // The posting date is today's date, not the invoice date.
        Date        datknj     = new Date();                 // Datum knj. = tekući datum

        SimpleDateFormat    sdf = new SimpleDateFormat("yyyy-MM-dd");
        w_datknj  	= sdf.format(datknj);                 // Datum knjiženja

        try
        {
            //Start transaction
            con.setAutoCommit(false);

            //Citaj URA broj
            if (!citaj_broj())
            {
                // A missing tbroj row stops the import before the counter or tufa is touched.
                return false;
            }
            //Update brojaca
            update_broj();

            // The 62 placeholders are bound in order from 1 to 62 below. A change to the column
            // list must keep the same positions.
            PreparedStatement    stmt	 = con.prepareStatement("insert into tufa ( poduzece  ,  godina    ,  oj        ,  redbru    ,  datknj    ,  datfak    ,  sifpart   ,  opis      ,  datdvo    ,  iznos     ,  rabpos    ,  rabizn    ,  rjeseno   ,  iznospl   ,  dev       ,  iznosd    ,  veza      ,  statvir   ,  indik     ,  statsd    ,  vrsta     ,  pozivo1   ,  pozivo2   ,  oper      ,  pdvodbi   ,  neodbi    ,  broobr    ,  vrprom    ,  osnov     ,  marza     ,  naiznos   ,  veiznos   ,  primka    ,  osnov0    ,  konto     ,  autosd    ,  autook    ,  osnov10   ,  pdv10     ,  sifras    ,  rj        ,  nepdv10   ,  neoporez  ,  narudzba  ,  osnov23   ,  pdv23     ,  nepdv23   ,   stopap    ,  osnov25   ,  pdv25     ,  nepdv25   ,   sifnam    ,  osnov5     ,  pdv5   ,   nepdv5 ,      sifosl   ,   siftran ,     sifug_reg,     opis_reg_ug,     izvor_gk   ,  siftranost,      eracun      )"
			+"values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            // Guards against a tufa row that already uses the reserved number for this company,
            // unit and year.
            String      sql        = "select  *              from  tufa          where poduzece =    "+p_poduzece+"   and oj       =    "+p_trgovina+"   and godina   =    "+p_godina+"   and redbru   =    "+insert_ura;
            Statement   stmt_read  = con.createStatement();
            ResultSet   rs         = stmt_read.executeQuery(sql);

            if(rs.next())         //Postoji zapis
            {
                stmt_read.close();
                return false;
            }
            else
            {

                stmt.setInt(1, Integer.parseInt(p_poduzece));                     // Poduzece
                stmt.setInt(2, Integer.parseInt(p_godina));                       // Godina
                stmt.setInt(3, Integer.parseInt(p_trgovina));                     // OJ
                stmt.setInt(4, insert_ura);                                       // Redni broj
                stmt.setDate(5, java.sql.Date.valueOf(w_datknj));                 // Datum knjiženja
                // An issue date or due date that could not be read leaves an empty string here.
                // valueOf then throws, and the whole transaction rolls back.
                stmt.setDate(6, java.sql.Date.valueOf(w_datfak));                 // Datum fakture
                stmt.setInt(7, w_sifpart);                                        // Partner;
                Fun.safeSetString(stmt, 8, w_opis, 250);                  // Opis
                stmt.setDate(9, java.sql.Date.valueOf(w_datdvo));                 // Datum dvo
                // The iznos column gets only the base of the rates handled in the default branch,
                // while iznospl below gets the sum of all buckets.
                stmt.setDouble(10, w_osnov);                                       // Osnovica
                stmt.setInt(11, 0);                                               // Rabat
                stmt.setInt(12, 0);                                               // Rabat izn.
                stmt.setInt(13, 0);                                               // Rjeseno
                stmt.setDouble(14, w_iznospl);                                      // Iznos - splacen
                stmt.setInt(15, w_dev);                                           // Devizna
                stmt.setDouble(16, w_iznosd);                                     // Iznos deviza
                stmt.setInt(17, insert_ura);                                      // Veza
                stmt.setInt(18, 0);                                               // Status
                stmt.setInt(19, 0);                                               // Indikator
                stmt.setInt(20, 0);                                               // Status sm
                stmt.setInt(21, w_vrsta);                                         // Vrsta : 1 = tip 380; 2 = tip 381
                stmt.setString(22, w_pozivo1);    								    // Model poziva na broj
                stmt.setString(23, w_pozivo2);                                    // Poziv na broj 2 (ACH) 
                stmt.setString(24, p_operater);                                   // Operater
                // The deductible, non-deductible and base columns at positions 25, 26 and 29 take
                // the 22-percent bucket values.
                stmt.setDouble(25, pdv22);                                        // pdv iznos koji se odbija
                stmt.setDouble(26, nepdv22);                                      // pdv iznos koji se nemoze odbiti
                stmt.setInt(27, 0);                                               // NULL
                stmt.setInt(28, w_vrprom);                                        // Engine default za sad
                stmt.setDouble(29, osnov22);                                       // Osnovica
                stmt.setDouble(30, 0);                                      // NULL
                stmt.setDouble(31, 0);                                      // NULL
                stmt.setDouble(32, 0);                                      // NULL
                stmt.setInt(33, 0);                                               // Primka = NULL
                stmt.setDouble(34, w_osnov0);                                        // Osnovica 0
                stmt.setInt(35, 0);                                               // Konto
                stmt.setInt(36, 0);                                               // autosd
                stmt.setInt(37, 0);                                               // autook
                stmt.setDouble(38, w_osnov10);                                      // osnov10
                stmt.setDouble(39, w_pdv10);                                        // pdv10
                stmt.setInt(40, 0);                                               // NULL
                stmt.setInt(41, 0);                                               // rj
                stmt.setDouble(42, w_nepdv10);                                      // nepdv10
                stmt.setDouble(43, w_neoporez);                                      // neoporez
                stmt.setString(44, w_narudzba);                                   // Narudžba (broj po kojoj je rađen) 
                stmt.setDouble(45, osnov23);                                       // osnov23
                stmt.setDouble(46, pdv23);                                         // pdv23
                stmt.setDouble(47, nepdv23);                                       // nepdv23
                // Holds the last rate seen in the default branch of the tax loop, or 0 when there
                // was none.
                stmt.setDouble(48, w_stopap);                                        // 25 ; 22
                stmt.setDouble(49, osnov25);                                       // osnov25
                stmt.setDouble(50, pdv25);                                         // pdv25
                stmt.setDouble(51, nepdv25);                                       // nepdv25
                stmt.setString(52, w_sifnam);                        // Code for more information (INR, PUR, RET, OTHR)
                stmt.setDouble(53, w_osnov5);                                       // Osnov5
                stmt.setDouble(54, w_pdv5);                                         // pdv5
                stmt.setDouble(55, w_nepdv5);                                       // nepdv5
                stmt.setInt(56, 10);                                              // Sifra osl
                stmt.setInt(57, w_siftran);                                           // Siftran

                stmt.setInt(58, 0);                                              // Siftran ug politika (samo za ug dok)
                stmt.setString(59, "");                                              // Opis siftran ug politika (samo za ug dok)
                stmt.setInt(60, 0);                                              // izvor_gk

                stmt.setInt(61, w_siftranostali);                                           // Siftran ostali
                // Stores the invoice number that provjeri_fiskalni searches for on later runs.
                stmt.setString(62, w_brrac);                      // broj e_racuna

				stmt.executeUpdate();

                int siftran_pom = w_siftran;

                // A payment row is written only when the Li02p03 check is on and w_siftran is
                // above 1.
                if ((w_dali_up == 1) && (siftran_pom > 1))
                {
                    PreparedStatement stmt1 = null;
                    try
                    {
                        stmt1 = con.prepareStatement("insert into tufup (  poduzece,  oj      ,  godina  ,  veza    ,  redbr   ,  broizv  ,  datupl  ,  placeno ,  tipnap  ,  oper    ,  redniakon )  values ( ?,?,?,?,?,?,?,?,?,?,? )");
                        // Computed after the tufa insert, within the same transaction and for the
                        // same veza.
                        insert_redbr = GetRedbr();

                        stmt1.setInt(1, Integer.parseInt(p_poduzece)  );          // Poduzece
                        stmt1.setInt(2, Integer.parseInt(p_trgovina)  );          // OJ
                        stmt1.setInt(3, Integer.parseInt(p_godina)  );            // Godina
                        stmt1.setInt(4, insert_ura);                              // Veza
                        stmt1.setInt(5, insert_redbr );                           // redbr
                        stmt1.setInt(6, 999);                                     // broizv
                        stmt1.setDate(7, java.sql.Date.valueOf(w_datfak));        // datupl
                        // The paid amount is the sum of the 25, 5 and 10 percent VAT only. The 22
                        // and 23 percent VAT is not included.
                        stmt1.setDouble(8, pdv25+w_pdv5+w_pdv10);              // placeno
                        stmt1.setInt(9, 99);                                      // tipnap
                        stmt1.setString(10, p_operater);                          // Oznaka
                        stmt1.setLong(11, 0); 

                        stmt1.executeUpdate();
						
                        stmt1.close();
                        //Vise ne radi upisa jer je dug prebacen 
                        siftran_pom = 0;

                    } 
                    catch(Exception sqle)
                    {
                        // A failure here is only printed, so the tufa row is still committed
                        // without its payment row.
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    }
                } 

                // Closing the check statement and then committing makes the counter update and
                // both inserts permanent together.
                stmt_read.close();

                //Commit transaction
                con.commit();
            }
        } 
        catch(Exception sqle)
        {
            // Undoes the counter update and any insert made so far, then restores auto-commit
            // before reporting failure.
            try
            {
                // Rollback transaction
                con.rollback();
                con.setAutoCommit(true);
                System.out.println("rollback");
                System.out.println(sqle);
            } //try
            catch(Exception e) {}
            return false;
        } //catch
        try
        {
            // Restores auto-commit after a successful commit, or after an early false return from
            // the steps above.
            con.setAutoCommit(true);
        } //try
        catch(Exception e) {}

        return true;
    }



    /**
     * Adds status to the current tdocarh status and sets ura for the archived document of type 900
     * whose trimmed path equals dokument. With status 0 and a call passing 100, the row ends at
     * 100. Returns false on any database error.
     */
    private boolean update_status_dokumenta(String dokument, int status, int ura)
    {
        try
        {
            // Only the path is bound as a parameter. Status, entry number, company and year are
            // concatenated into the SQL text.
            PreparedStatement stmt = con.prepareStatement("update tdocarh set    status    =  status + "+status+" , "
                +"   ura    =   "+ura+" where   "
                +"       poduzece    = "+p_poduzece+" and   godina      = "+p_godina+" and   sifdok      = 900 "
                +" and   trim(path)  = ? ");
            // Logs the statement before the path is bound.
            Fun.MyDebug(stmt.toString());
            stmt.setString(1, dokument);             // Putanja dokumenta
            stmt.executeUpdate();
            stmt.close();

            return true; //Upis je ok

        } 
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }


    /**
     * Entry point: building the object performs the import. The frame is then hidden, and any
     * constructor failure is printed.
     */
    public static void main(String[] args)
    {
        try
        {
            Li02p05_1 m = new Li02p05_1(args);
            // The frame is never shown; it exists only to hold the import state.
            m.setVisible(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }


} // Li02p05_1 Class

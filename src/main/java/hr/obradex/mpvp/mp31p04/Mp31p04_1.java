/*
 * Finds a shop's stock rows whose stored value differs from quantity times the current price, and
 * writes each such difference as a numbered row into tpromc_prep. The caller builds the object
 * with the run arguments, which also opens the database connection, and may register a listener.
 * It then calls start on a worker thread; start runs Obrada, which counts the rows, reads them and
 * passes each one to ins_stavku_zapisnika. For each row with a difference, ins_stavku_zapisnika
 * takes the next number from tbroj through citaj_broj_zap and update_broj_zap before inserting.
 * Progress goes to the listener as "records", "value" and "list" events, and errors as a "greska"
 * event; cancel stops the row loop.
 */
package hr.obradex.mpvp.mp31p04;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JLabel;

//********************************************************************************
//- naziv modula : Popis krivih zaliha u mp
//
//********************************************************************************
public class Mp31p04_1 implements ProgressBean {

    // ------- Postavke --------
    private PropertyChangeListener listener;
    /**
     * Set by cancel() and checked before each row in Obrada's loop; start resets it to false.
     */
    private boolean cancelled;
    /**
     * Number of rows handled so far, returned by getStatus; start resets it to 0.
     */
    private double status;
    // ------- Postavke --------

    String w_prghelp = "Mp31p04_1"; // ime programa za help
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
    String tprepPath = "";
    /**
     * Opened in the constructor; citaj_broj_zap, update_broj_zap and ins_stavku_zapisnika reassign
     * it from IniXml.getConnection(), so later statements and the close in start use whichever
     * connection was assigned last.
     */
    Connection con;




    /**
     * The p_ fields hold call arguments as text and are parsed to int at each use; the constructor
     * and Obrada both fill them from args indices 0 to 6.
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";
    String p_test = "";


    JLabel poruka;

    String w_datumod = "";
    String w_datumdo = "";
    String w_dknjiz = "";
    Date wd_datumod;
    Date wd_datumdo;
    Date wd_dknjiz;
    String w_error_log = "";

    double w_kol_izl = 0;
    double w_kol_ula = 0;
    double donos_kol_izl = 0;
    double donos_kol_ula = 0;


    double tzalihe_kolinv = 0;

    double zadnja_cijena = 0D;
    int tartikli_sifpor = 0;
    /**
     * Number read from tbroj by citaj_broj_zap, stored as redni of the inserted row, and written
     * back plus one by update_broj_zap.
     */
    int insert_zapisnik = 0;
    /**
     * Text of the most recent "list" progress message.
     */
    String area = "";

    String w_error_log_art = "";
    HashMap sume;
    String zadnjac_ddd;
    String zadnjac_ddddday;
    String zadnjac_ddddmonth;
    String zadnjac_ddddyear;

    static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");


    /*******************************************************************************
     *******************  K O N S T R U K T O R  ***********************************
     *******************************************************************************
     ******************************************************************************/
    public Mp31p04_1(String[] args) throws BMException {
        // args needs at least seven entries here; a shorter array throws
        // ArrayIndexOutOfBoundsException before any connection is opened.
        p_poduzece = args[0];							// -1 nije upisano
        p_nivo=    args[1]; 							// -1 nije upisano
        p_skladiste=    args[2]; 							// -1 nije upisano
        p_trgovina=args[3];							// -1 nije upisano
        p_godina=args[4];
        p_status = args[5];		// aktivno
        p_operater = args[6];	// Operater

        /***********  Dohvat INIjalizacijskog file-a ******************/
        try {
            // A configuration load failure is only logged and printed, so construction goes on to
            // the lookups below.
            IniXml.IniXml();
        } catch (Exception ep) {
            logger.throwing("Mp31p04_1", "IniXml()", ep);
            ep.printStackTrace();
        }
        // Each setting falls back to "N/A" when absent, except dateFormat, which defaults to
        // dd/MM/yyyy, and tprepPath, which defaults to null.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        tprepPath = IniXml.opcije.get("tprepPath", null);

        // Spajanje na bazu
        try {
            String databaseDriverName = dbDriver;
            // The JDBC driver is loaded by class name before DriverManager is asked for a
            // connection; any failure here becomes a BMException carrying the original message.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } // end try
        catch (Exception sqle) {
            logger.throwing("Mp31p04_1", "getConnection()", sqle);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());

        } // end catch
    }


    /*******************************************************************************
     *********** P U B L I C   M T O D E   * * * * * * * * * * * * ****************
     ******************************************************************************/
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Only one listener is kept; a second call replaces the first.
        Assert.isNotEDT();
        this.listener = listener;
    }

    /*******************************************************************************
     *********** P U B L I C   M T O D E   * * * * * * * * * * * * ****************
     ******************************************************************************/
    @Override
    public void start(String[] params) {
        // Resetting the flag and progress lets the same object be started again; a BMException
        // from Obrada is not rethrown and reaches the caller only as a "greska" event, so it is
        // lost when no listener is set.
        Assert.isNotEDT();
        cancelled = false;
        status = 0;
        try {
            Obrada(params);
            try {
                con.close();
            } catch (SQLException e) {
            }
        } catch (BMException e) {
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
            }
        }
    }

    /*******************************************************************************
     *********** P U B L I C   M T O D E   * * * * * * * * * * * * ****************
     ******************************************************************************/
    @Override
    public void cancel() {
        Assert.isNotEDT();
        // The flag is read only between rows, so the row in progress finishes before the loop
        // stops.
        cancelled = true;
    }

    /*******************************************************************************
     ******************* P U B L I C   M T O D E   * * * * * * * * * ******************
     * * * * * *  G E T S T A T U S  * * * * * * * * * * * * * * *  * * * **********
     ******************************************************************************/
    @Override
    public double getStatus() {
        Assert.isNotEDT();
        // The value counts rows visited, including rows in test mode and rows with no difference
        // that write nothing.
        return status;
    }


    /*******************************************************************************
     *********** O B R A D A   * * * * * * * * * * * * * * * * * * ****************
     ******************************************************************************/
    private void Obrada(String[] args) throws BMException {

        // ------- Postavke --------

        long recnum = 0;						// broj zapisa
        String w_polje = "";
        area = "";						// inicijalizacijski text
        String username = "";
        // ------- Postavke --------

        // ------- Preuzimanje parametara --------
        p_poduzece = args[0];							// -1 nije upisano
        // args must have at least ten entries: 0 to 6 as in the constructor, 7 and 8 the start and
        // end dates as text, and 9 the test flag.
        p_nivo=    args[1]; 							// -1 nije upisano
        p_skladiste=    args[2]; 							// -1 nije upisano
        p_trgovina=args[3];							// -1 nije upisano
        p_godina=args[4];
        p_status = args[5];		// aktivno
        p_operater = args[6];	// Operater
        // ------- Preuzimanje parametara --------

        // ------- Za dohvat parametara --------
        w_datumod = args[7];
        w_datumdo = args[8];
        p_test = args[9];

        String w_od = args[7];
        String w_do = args[8];

        String ddd = w_od;
        String ddday = ddd.substring(0, 2);
        String ddmonth = ddd.substring(3, 5);
        String ddyear = ddd.substring(6);
        ddd = w_do;
        ddday = ddd.substring(0, 2);
        ddmonth = ddd.substring(3, 5);
        ddyear = ddd.substring(6);

        // ------- Za dohvat parametara --------

        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        // ----- datum
        try {
            // Both dates must match the configured dateFormat; a parse failure stops the run with
            // a message naming the missing date, before any query runs.
            wd_datumod = df.parse(w_datumod);
        } catch (Exception ep) {
            throw new BMException(Fun.Convert("Unesi po~etni datum"));
        }
        try {
            wd_datumdo = df.parse(w_datumdo);
        } catch (Exception ep) {
            throw new BMException(Fun.Convert("Unesi krajnji datum"));
        }


        try {

            // With auto-commit off, the catch block below can roll back and restore auto-commit
            // when any step fails.
            con.setAutoCommit(false);

            username = System.getProperty("user.name").trim();
            // Reads the stock rows of one company, year and shop, joined with the article and the
            // shop's price row. Only articles with ambalaza 'R' are kept, and only rows where
            // inventory, incoming, outgoing quantity or price difference is non-zero, ordered by
            // article code.
            String sql = new StringBuilder()
                         .append("select  *, t3.cijena1 ")
                         .append("  from tzalihe_mp  t1")
                         .append("     left join tartikli t2 on ")
                         .append("        t1.poduzece = t2.poduzece ")
                         .append("   and  t1.sifart   = t2.sifart")
                         .append("    left join  tcijene t3 on  ")
                         .append("        t1.poduzece = t3.poduzece ")
                         .append("   and   t1.siftrg   = t3.siftrg ")
                         .append("   and   t1.sifart   = t3.sifart ")
                         .append(" where t1.poduzece = ? ")
                         .append("   and t1.godzal   = ? ")
                         .append("   and t1.siftrg  = ? ")
                         .append("   and t2.ambalaza  = 'R' ")
                         .append("   and ( t1.kolinv <> 0 or t1.kolula <> 0 or t1.kolizl <> 0 or t1.razlcije <> 0 ) ")
                         .append(" order by t1.sifart asc  ")

                         .toString();
            // Parameters are company, year and shop in that order; a non-numeric argument throws
            // NumberFormatException, which the outer catch turns into a BMException.
            PreparedStatement stmtzal = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmtzal.setInt(1, Integer.parseInt(p_poduzece));
            stmtzal.setInt(2, Integer.parseInt(p_godina));
            stmtzal.setInt(3, Integer.parseInt(p_trgovina));
            // The count query has neither the joins nor the ambalaza filter, so recnum can exceed
            // the rows the loop visits; any error inside it returns 0, which surfaces here as
            // "Nema podataka".
            recnum = Zbroji_slogove(args);
            if (listener != null) {
                // The total is sent first so the listener can size its progress display before the
                // first "value" event.
                listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
            }
            if (recnum == 0) {
                throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));
            }


            long inserted = 0;
            int redni = 1;
            int work_art = 0;
         Fun.MyDebug("--working="+ stmtzal.toString()) ;
            ResultSet rs = stmtzal.executeQuery();
            // Visits rows until they run out or cancel() sets the flag from another thread.
            while ((!cancelled) && (rs.next())) {

         work_art = Fun.myGetInt(rs,"sifart");
         if(work_art == 104909){
          Fun.MyDebug("debug") ;}
         // ---- upis stavke samo kad nije test
                  if(Integer.parseInt(p_test) == 0){
                     // A false return closes the cursor and aborts the run; the outer catch then
                     // rolls back and reports the article code.
                     if (!ins_stavku_zapisnika(rs, args)) {
                         rs.close();
                         stmtzal.close();
                         throw new BMException("Greska kod upisa artikla " + work_art);
                     } }

                inserted++;
                // Progress counts every visited row, including rows in test mode and rows with no
                // difference.
                status = inserted;
                area = "ARTIKAL :-" + Fun.myGetString(rs, "sifart");
                area += "\n";
                if (listener != null) {
                    // Each row sends an old/new pair one apart, for example 4 then 5 on the fifth
                    // row.
                    listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));
                }
                if (listener != null) {
                    listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
                }

            }

            rs.close();
            stmtzal.close();

            // After the loop, a summary line with the row count goes out as a final "value" and
            // "list" pair.
            area = "Obra\u0111eno:-" + inserted + " artikala ";
            area += "\n";

            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));
            }
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
            }
            // The error log text is turned into a PDF and opened only when it is non-blank.
            if (w_error_log.trim().length() > 0) {
                String[] ppp = {FunPDF.string_to_pdf(w_error_log)};
                Fun.run(ppp);
            }


            return;

        } catch (Exception e) {
            try {
                // Rollback errors are ignored so that the exception that caused the failure is the
                // one reported.
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception e1) {
            }

            logger.throwing("Gk21p01", "Prihvati " + w_polje + "\n" + "recno: [" + recnum + "]\n", e);
            throw new BMException(w_polje + " " + e.getMessage());
        }
    } // end obrada


    /***********************************************************************************
     * ****************         Z b r o j i   s l o g o v e           *********************
     * *********************************************************************************/
    private int Zbroji_slogove(String[] args) {
        // Returns the number of matching stock rows, or 0 on any error.
        int res = 0;

        try {
            String w_od = args[7];
            String w_do = args[8];

            String ddd = w_od;
            String ddday = ddd.substring(0, 2);
            String ddmonth = ddd.substring(3, 5);
            String ddyear = ddd.substring(6);
            ddd = w_do;
            ddday = ddd.substring(0, 2);
            ddmonth = ddd.substring(3, 5);
            ddyear = ddd.substring(6);
            SimpleDateFormat df = new SimpleDateFormat(dateFormat);
            // ----- datum
            try {
                // The same date fields as in Obrada are parsed again; a bad date throws inside the
                // try and, like an SQL error, ends in a return of 0.
                wd_datumod = df.parse(w_datumod);
            } catch (Exception ep) {
                throw new BMException(Fun.Convert("Unesi po~etni datum"));
            }
            try {
                wd_datumdo = df.parse(w_datumdo);
            } catch (Exception ep) {
                throw new BMException(Fun.Convert("Unesi krajnji datum"));
            }


            // Uses the same company, year, shop and non-zero quantity conditions as Obrada's
            // query, but without the joins and the ambalaza filter.
            String sql = new StringBuilder()
                         .append("select  count(*) ")
                         .append("  from tzalihe_mp  t1 ")
                         .append("  where t1.poduzece = ? ")
                         .append("   and t1.godzal   = ? ")
                         .append("   and t1.siftrg  = ? ")
                         .append("   and ( t1.kolinv <> 0 or t1.kolula <> 0 or t1.kolizl <> 0 or t1.razlcije <> 0 ) ")
                         .toString();

            PreparedStatement stmtread = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmtread.setInt(1, Integer.parseInt(p_poduzece));
            stmtread.setInt(2, Integer.parseInt(p_godina));
            stmtread.setInt(3, Integer.parseInt(p_trgovina));
            Fun.MyDebug(stmtread.toString()) ;
            ResultSet rs = stmtread.executeQuery();
            // count(*) yields one row; its value becomes the result.
            if (rs.next()) {
                res = res + Fun.myGetInt(rs, 1);
            }
            stmtread.close();

        } // end try
        catch (Exception sqle) {
            logger.throwing("Gk21p01", "Zbroji_slogove", sqle);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return 0;
        }
        return res;
    }


    /***********************************************************************************
     * ****************         Upisivanje stavki zapisnika *************
     * *********************************************************************************/
    private boolean ins_stavku_zapisnika(ResultSet rs, String[] args) {

        // Returns true when the row needs no entry or its entry was written, and false when
        // numbering or the insert fails; Obrada treats false as fatal.
        String Eror_message = "";

        // vrizal is the stored stock value and kolzal the quantity, both read from the current
        // cursor row.
        double vrizal = Fun.myGetDouble(rs, "vrizal");
        double kolzal  = Fun.myGetDouble(rs,"kolzal");
        double cijena;
        String d_dat = "";


        try {
            // datpri is read as yyyy-MM-dd text and rearranged to dd-MM-yyyy; an empty or short
            // value throws, the exception is swallowed, and d_dat stays empty.
            String addd = Fun.myGetString(rs, "datpri");
            String adday = addd.substring(8);
            String admonth = addd.substring(5, 7);
            String adyear = addd.substring(0, 4);
            String datpri = adday + "-" + admonth + "-" + adyear;
            d_dat = adday + "-" + admonth + "-" + adyear;

        } catch (Exception e) { // Kad je prazan datum
        }

        // The shop price cijena1 is passed to Iznosi_old together with the receipt date and the
        // year, and the result is used as the unit price.
        double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(p_godina));
        cijena = x_euro;

        // Expected value is quantity times price rounded to two places: kolzal 3 and cijena 2.5
        // give 7.50; with vrizal 8.00, rezultat is 0.50 and an entry is written.
        double kalkulacija = Fun.round((double) kolzal * (double) cijena, 2);
        double rezultat = vrizal - kalkulacija;

    // An exact zero difference returns before any number is taken from tbroj.
    if(rezultat == 0){return true;}

        String w_od = args[7];
        String w_do = args[8];
        String ddd = w_do;
        // The end date text is split by fixed positions, 0-2 day, 3-5 month and 6 onward year, so
        // it needs two-digit day and month each followed by one separator.
        String dday = ddd.substring(0, 2);
        String dmonth = ddd.substring(3, 5);
        String dyear = ddd.substring(6);

        // Each row with a difference takes its own number: read the current one, then store it
        // plus one.
        if (citaj_broj_zap() == false) {
            return false;
        }
        if (update_broj_zap() == false) {
            return false;
        }
        try {
            // The insert uses a connection from IniXml.getConnection(), which also replaces con
            // for the rest of the run.
            con = IniXml.getConnection();
            PreparedStatement stmt = con.prepareStatement(
                    "insert into tpromc_prep "
                    + "(      poduzece  "
                    + ",       siftrg    "
                    + ",       godina    "
                    + ",       redni     "
                    + ",       status    "
                    + ",       sifart    "
                    + ",       datum     "
                    + ",       sifpor    "
                    + ",       bropri1   "
                    + ",       brstapri1 "
                    + ",       bropri2   "
                    + ",       brstapri2 "
                    + ",       kolinv    "
                    + ",       stcije    "
                    + ",       novcije   "
                    + ",       komentar   "
                    + ")  values     "
                    + "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

            // Company, shop, year, the number just taken, status 0 and the article code fill the
            // first six columns.
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setInt(2, Integer.parseInt(p_trgovina));
            stmt.setInt(3, Integer.parseInt(p_godina));
            stmt.setInt(4, insert_zapisnik);
            stmt.setInt(5, 0);
            stmt.setInt(6, Fun.myGetInt(rs, "sifart"));
            try {
                // Rebuilt as yyyy-MM-dd for java.sql.Date.valueOf; if that fails, the error is
                // only printed and parameter 7 stays unset.
                String novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            // These checks return true without running the insert, after the number has already
            // been advanced in tbroj.
            if(vrizal == 0 && kalkulacija == 0) {Fun.MyDebug("vrizal == 0  kalkulacija=00000 ") ;return true;}
            if(vrizal == kalkulacija ){Fun.MyDebug("vrizal ==  kalkulacija ") ;return true;}
            // A zero expected value gets 0.01 added to both amounts: vrizal 5.00 and kalkulacija 0
            // are stored as 5.01 and 0.01.
            if(kalkulacija == 0){ kalkulacija= kalkulacija +.01;vrizal= vrizal+.01;} 
            stmt.setInt(8, Fun.myGetInt(rs, "sifpor"));
            stmt.setInt(9, 0);
            stmt.setInt(10, 0);
            stmt.setInt(11, 0);
            stmt.setInt(12, 1);
            stmt.setDouble(13, 1);
            // stcije receives the stored stock value and novcije the value computed from the
            // price; kolinv is fixed at 1.
            stmt.setDouble(14, vrizal);
            stmt.setDouble(15, kalkulacija);
            // The comment column holds the article code followed by a fixed text.
            stmt.setString(16, Fun.myGetInt(rs, "sifart") +"/Zalihe na zadnju cijenu" );

            stmt.executeUpdate();
            stmt.close();
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        } // end catch

        return true;

    }
/*******************************************************************************************************************
 *  Pronađi broj zapisnika
 *
 */
    private boolean citaj_broj_zap() {
        // Reads the counter for document type 505 of this company, year and unit; FOR UPDATE locks
        // the counter row until the surrounding transaction ends.
        try {
            con = IniXml.getConnection();
            String sql = new StringBuilder()
                         .append("select broj ")
                         .append("         from tbroj ")
                         .append("       where poduzece  = ? ")
                         .append("   and godina    = ? ")
                         .append("   and oj        = ? ")
                         .append("   and sifdok    =  505 ")
                         .append("for update ")
                         .toString();

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setInt(2, Integer.parseInt(p_godina));
            stmt_read.setInt(3, Integer.parseInt(p_trgovina));
            ResultSet rs = stmt_read.executeQuery();
            // broj is read as text and parsed; a non-numeric value throws and the method returns
            // false.
            if (rs.next()) {
                // broj is read as text and parsed; a non-numeric value throws and leads to
                // a false return.
                insert_zapisnik = Integer.parseInt(rs.getString(1));
                rs.close();
                stmt_read.close();
                return true;
            }
            Fun.MyDebug("---->" +sql) ;
            // When no counter row exists, a yes/no dialog is shown and the process exits whichever
            // answer is chosen.
            if (FunDialog.DaNe_Poruka_Dialog(null, "Broj 210 - zapisnik u pripremi misteriozno nestao :)) - izlazim !! ", con, null)) {
                System.exit(0);
            } else {
                System.exit(0);
            }

            rs.close();
            stmt_read.close();

        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        } // end catch
        // Reached only through the catch block, after an error has been printed.
        return false;
    }


/*******************************************************************************************************************
 *  UPDATE broja zapisnika
 *
 */
    private boolean update_broj_zap() {
        try {
            // Writes back the number read by citaj_broj_zap plus one, so for broj 17 the row gets
            // redni 17 and tbroj holds 18 afterwards.
            con = IniXml.getConnection();
            PreparedStatement stmt = con.prepareStatement(new StringBuilder()
                    .append("update tbroj         set broj = ?  ")
                    .append("    where poduzece  = ? ")
                    .append("   and godina    = ? ")
                    .append("   and oj        = ? ")
                    .append("   and sifdok    =  505 ")
                    .toString());

            // insert_zapisnik is not changed here, so the row being inserted keeps the number that
            // was read.
            stmt.setInt(1, insert_zapisnik + 1);
            stmt.setInt(2, Integer.parseInt(p_poduzece));
            stmt.setInt(3, Integer.parseInt(p_godina));
            stmt.setInt(4, Integer.parseInt(p_trgovina));
            stmt.executeUpdate();
            return true;
        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

            return false;

        }
    }

    /*******************************************************************************************************************
     *  Pronađi izdatnicu i upiši broj zapisnika
     *
     */
    private boolean upddate_zap_izdatnica(ResultSet rs) {
        try {
            // Stamps the current number from insert_zapisnik into the zapisnik column of one
            // tizdsta_mp line, found by company, year, p_trgovina as sifskla, and the brojizd and
            // brstaiz values of the given row.
            con = IniXml.getConnection();
            PreparedStatement stmt =
                    con.prepareStatement(new StringBuilder()
                        .append("update tizdsta_mp ")
                        .append("   set zapisnik = ? ")
                        .append(" where poduzece  = ? ")
                        .append("   and godizd    = ? ")
                        .append("   and sifskla   = ? ")
                        .append("   and brojizd   =   ? ")
                        .append("   and brstaiz   =   ? ")
                        .toString());
            stmt.setInt(1, insert_zapisnik);
            stmt.setInt(2, Integer.parseInt(p_poduzece));
            stmt.setInt(3, Integer.parseInt(p_godina));
            stmt.setInt(4, Integer.parseInt(p_trgovina));
            stmt.setInt(5, Fun.myGetInt(rs, "brojizd"));
            stmt.setInt(6, Fun.myGetInt(rs, "brstaiz"));
   Fun.MyDebug("----" +stmt.toString()) ;
            stmt.executeUpdate();

            return true;

        } // end try
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

            return false;

        }
    }



} // end of class

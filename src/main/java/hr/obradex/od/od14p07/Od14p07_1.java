/*
 * Copies the payroll deductions of the latest open payroll run into payment-order rows of
 * tvirman_od, reporting progress to a single PropertyChangeListener. The constructor stores the
 * argument array, reads the ini settings and opens the JDBC connection. start then runs
 * PrebaciNaVirman and closes that connection. PrebaciNaVirman first calls the Citaj readers, which
 * fill the w_ fields that the main query and every inserted row depend on, so they must run before
 * the query. Rows are inserted one by one, or, when the company check is set, summed into one row
 * per union partner, all inside one transaction that is committed or rolled back as a whole.
 */
package hr.obradex.od.od14p07;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

/*****************************************************************************
 *
 *      Naziv: Prijepis virmana
 *
 *      Namjena: Prijepis virmana iz obrade place
 *
 *****************************************************************************/

public class Od14p07_1 implements ProgressBean {

    /**
     * Only one listener is held: a later addPropertyChangeListener call replaces it, and while it
     * is null no events are sent.
     */
    private PropertyChangeListener listener;
    /**
     * Set by cancel and tested before each result row is read; once set, the loop stops and the
     * run ends in a rollback.
     */
    private boolean cancelled;
    /**
     * Holds the count of result rows read so far, not a fraction, so getStatus returns a value
     * from 0 up to the total sent in the "records" event.
     */
    private double status;

    // * Definicije varijabli
    // * ----------------------------------
    String w_prghelp = "Od14p07_1";

    // parametri iz inifile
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

    // konekcija prema bazi
    Connection con;

    // parametri od ispisa
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";

    // objekti
    JLabel poruka;

    // var (parametri)
    int w_poduzece = 0;
    int w_trgovina = 0;
    int w_godina = 0;
    String w_nazpart = "";
    int w_brobrad = 0;
    int w_mjeobr = 0;
    int w_godobr = 0;
    int w_vrstobr = 0;
    String w_nazobr = "";
    int w_podplac = 0;
    /**
     * Overwritten from tparmobr by CitajParametre before any row is written, so 399 only applies
     * before a run starts.
     */
    int w_sifvrpri = 399;
    String w_matbroj = "";
    int w_poziv2 = 0;
    String w_oziro = "";
    /**
     * w_regos and w_joppd fall back to 0 when tregos or tjoppd_gla has no row for the run; a zero
     * w_joppd drops its part from zad1.
     */
    int w_regos = 0;
    int w_joppd = 0;

    /** A Logger object is used to log messages for a specific system or application component. */
    static final Logger logger = Logger.getLogger("hr.obradex.od.od14p07_1");


    /**
     * args must hold at least seven strings, stored in p_poduzece through p_operater in that
     * order; fewer throw ArrayIndexOutOfBoundsException. Only p_poduzece, p_trgovina and p_godina
     * are later parsed as integers.
     */
    public Od14p07_1(final String[] args) throws BMException {

        // Preuzmi parametre iz argumenata
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // Ucitaj vrijednosti ini datoteke
        try {
            // A failure here is only logged, and construction goes on to the opcije lookups below.
            IniXml.IniXml();
        } catch (Exception ep) {
            logger.throwing("Od14p07", "IniXml()", ep);
            ep.printStackTrace();
        }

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


        // Uspostavi konekciju s bazom
        try {

            String databaseDriverName = dbDriver;
            // The driver class named in the ini file is loaded by reflection before DriverManager
            // is asked for a connection; a failure in either step, such as a missing class,
            // becomes a BMException, so the constructor returns no object without a connection.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            logger.throwing("Od14p07", "getConnection()", sqle);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }

    }

    /**
     * Property change listener.
     *
     * @param listener Implementation of PropertyChangeLister.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        Assert.isNotEDT();
        this.listener = listener;
    }

    /* (non-Javadoc)
     * @see hr.obradex.util.ProgressBean#start(String[])
     */
    @Override
    public void start(String[] params) {
        // Both flags are reset so that values from an earlier call do not carry over into this
        // run.
        Assert.isNotEDT();
        this.cancelled = false;
        this.status = 0;

        try {
            // Only BMException is caught here; a NumberFormatException from parsing the parameters
            // leaves start unhandled.
            PrebaciNaVirman();
        } catch (BMException e) {

            // Failures reach the listener as a "greska" event carrying the message, with an empty
            // old value; without a listener they are dropped.
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "greska",
                        "", e.getMessage()));
            }

        }
        try {
            // The connection from the constructor is closed whether the run succeeded or not, so a
            // second start on the same object has no open connection; errors on close are ignored.
            con.close();
        } catch (SQLException e5) {
        }

    }

    /* (non-Javadoc)
     * @see hr.obradex.util.ProgressBean#cancel()
     */
    @Override
    public void cancel() {
        Assert.isNotEDT();
        this.cancelled = true;
    }

    /* (non-Javadoc)
     * @see hr.obradex.util.ProgressBean#getStatus()
     */
    @Override
    public double getStatus() {
        Assert.isNotEDT();
        return this.status;
    }

    // ********************************************************************
    // Glavna metoda
    // ********************************************************************

    private void PrebaciNaVirman() throws BMException {

        String sql;
        long recnum = 0;
        long redni = 0;
        double iznos = 0;
        double w_iznosd = 0;

        // polje names the current step or column and goes into the log message if anything fails,
        // to show where a run broke.
        String polje = "";
        String zad67 = "";

        // varijable iz tabele
        long sifpart;
        long clanarina;

        // konverzija
        w_poduzece = Integer.parseInt(p_poduzece);
        w_trgovina = Integer.parseInt(p_trgovina);
        w_godina   = Integer.parseInt(p_godina);

        try {

            // Citaj parametre
            polje = "CitajParametre()";
            // CitajParametre must come first: it sets w_brobrad, which CitajRegos, CitajJOPPD and
            // the main query filter on.
            CitajParametre();

            // Citaj podatke o poduzecu
            polje = "CitajPoduzece()";
            CitajPoduzece();

            // Citaj podatke za virman
            polje = "CitajMatvir()";
            CitajMatvir();

            // Citaj regos
            polje = "CitajRegos()";
            CitajRegos();

            // Citaj joppd
            polje = "CitajJOPPD()";
            CitajJOPPD();

            // Procitaj podatke
            sql = "select "
                    + "  t0.poduzece, "
                    + "  t0.sifpart , "
                    + "  t0.nazpart1,  "
                    + "  t0.zirorac , "
                    + "  t0.iban    , "
                    + "  t0.sifrad  , "
                    + "  t0.prezime , "
                    + "  t0.ime     , "
                    + "  t0.iznos, "
                    + "  t0.opis , "
                    + "  t0.brdok1,  "
                    + "  max(coalesce(t5.sifpart,0)) as clanarina "
                    + " from ( "
                    + "select "
                    + "      t1.poduzece, "
                    + "	   t1.sifpart , "
                    + "	   t2.nazpart1, "
                    + "	   t2.zirorac , "
                    + "	   t2.iban    , "
                    + "	   t1.sifrad  , "
                    + "	   t3.prezime , "
                    + "	   t3.ime     , "
                    + "	   sum(t1.iznos) as iznos, "
                    + "	   max(t1.brdok) as opis , "
                    + "      t1.brdok1  "
                    + " from tobusta t1  "
                    + "	    left join tpartner t2 on "
                    + "	      t2.poduzece=t1.poduzece and "
                    + "	      t2.sifpart =t1.sifpart "
                    + "	    left join tradniko t3 on "
                    + "	      t3.poduzece=t1.poduzece and "
                    + "	      t3.sifrad=t1.sifrad "
                    + " where "
                    + "	   t1.poduzece=" + w_poduzece + " and "
                    + "  t1.brobrad =" + w_brobrad + " "
                    + " group by "
                    + "      t1.poduzece,"
                    + " 	    t1.sifpart ,"
                    + " 	    t2.nazpart1,"
                    + " 	    t2.zirorac ,"
                    + " 	    t2.iban    ,"
                    + " 	    t1.sifrad  ,"
                    + " 	    t3.prezime ,"
                    + " 	    t3.ime ,"
                    + "      t1.brdok1 "
                    + ") t0 "
                    + " left join tradclan t4 on "
                    + "     t4.poduzece=t0.poduzece and "
                    + "     t4.sifrad=t0.sifrad "
                    + " left join tclan t5 on "
                    + "     t5.poduzece=t0.poduzece and "
                    + "     t5.sifclan=t4.sifclan and "
                    + "     t5.sifpart=t0.sifpart "
                    + " group by "
                    + "      t0.poduzece,"
                    + "      t0.sifpart ,"
                    + "      t0.nazpart1,"
                    + "      t0.zirorac ,"
                    + "      t0.iban    ,"
                    + "      t0.sifrad  ,"
                    + "      t0.prezime ,"
                    + "      t0.ime ,"
                    + "      t0.iznos ,"
                    + "      t0.opis ,"
                    + "      t0.brdok1 "
                    + " order by 12";


            // The inner query sums tobusta amounts of the run per partner, worker and brdok1,
            // taking the largest brdok as opis. The outer joins look for a union membership of the
            // worker (tradclan, tclan) whose partner equals the deduction's partner; clanarina is
            // that partner code, or 0 when none matches. Ordering by column 12, clanarina, puts
            // the rows of one union partner next to each other, which the summing loop relies on.
            // The scroll-insensitive type is needed for the last and beforeFirst calls below.
            final PreparedStatement stmtn = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            final ResultSet rsn = stmtn.executeQuery();

            // definiranje prepared update
            final String strsql = "insert into tvirman_od ("
                    + "  poduzece,"
                    + "  godina  ,"
                    + "  redbru  ,"
                    + "  sifpart ,"
                    + "  zad1    ,"
                    + "  sifzad  ,"
                    + "  invsif  ,"
                    + "  svrdoz1 ,"
                    + "  svrdoz2 ,"
                    + "  ukorist1,"
                    + "  ukorist2,"
                    + "  pozivbr1,"
                    + "  pozivbr2,"
                    + "  iznos   ,"
                    + "  veza    ,"
                    + "  statprt ,"
                    + "  daliprt ,"
                    + "  sysdat  ,"
                    + "  ziro    ,"
                    + "  iban    ,"
                    + "  sifnam  ,"
                    + "  sifvrpri,"
                    + "  grupa      "
                    + ")  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";

            // Auto-commit is switched off so all inserts of the run form one transaction,
            // committed only after the loop or rolled back by the catch block.
            con.setAutoCommit(false);
            final PreparedStatement stmt = con.prepareStatement(strsql);

            // Ako nema zapisa:
            rsn.last();
            // The row count comes from jumping to the last row; beforeFirst then rewinds so the
            // loop's first next() reads row one. An empty result gives 0.
            recnum = rsn.getRow();
            rsn.beforeFirst();

            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
            }

            // With no rows the statements are closed and a BMException is thrown, which the catch
            // block still rolls back, logs and rewraps.
            if (recnum == 0) {
                rsn.close();
                stmtn.close();
                stmt.close();
                throw new BMException(Fun.Convert("Ne postoje podaci za tu obradu") );
            }

            long progcount = 0;
            sifpart = 0;
            long old_clanarina = 0;
            clanarina = 0;
            double w_sumacla = 0;
            // When this returns 1, rows with a union partner are not inserted separately but added
            // into w_sumacla and written as one row per partner.
            final int dali_sumcla = Fun.GetChk(con, p_poduzece, "Od14p07", 1, 0);     // Zajednicka uplata po clanarini

            // cancelled is tested before next(), so a cancel takes effect at the next row
            // boundary, and rows already inserted are undone by the rollback that follows.
            while ((!cancelled) && (rsn.next())) {

                // Napredak
                progcount++;
                this.status = progcount;
                if (listener != null) {

                    // Javi obavijest o promjeni statusa
                    listener.propertyChange(new PropertyChangeEvent(this,
                            "value", new Long(progcount - 1), new Long(progcount)));

                }

                // Iznos
                iznos = Fun.myGetDouble(rsn, "iznos");
                // Amounts under 0.01 in absolute value are skipped before clanarina is read, so
                // they neither produce a row nor affect the grouping, yet they still count in
                // progcount.
                if (Math.abs(iznos) < 0.01) continue;

                // Clan sindikata
                polje = "odbici/clanarina";
                clanarina = Fun.myGetLong(rsn, "clanarina");
                
                // Dali na sindikat
                if (dali_sumcla == 1 && clanarina != old_clanarina) {
                   // On a change of union partner, the previous partner's total is flushed first.
                   // No parameters are rebound: the statement still holds every value from the
                   // last summed row, so only ukorist2 is blanked and iznos is replaced by the
                   // total. Example with the check on and rows with clanarina 0, 5, 5, 7 and
                   // amounts 10, 30, 40, 50: the first row is inserted alone, 30 and 40 are
                   // summed, on reaching 7 a row with iznos 70 is written, and 50 is written after
                   // the loop. old_clanarina 0 means no total is pending.
                   if (old_clanarina != 0) {
                      Fun.safeSetString(stmt, 11, "", 30); // ukorist2
                      stmt.setDouble(14, w_sumacla); // iznos duga/sume
                      redni++; polje = "redbru"; stmt.setLong(3, redni);
                      stmt.executeUpdate();
                   }                              
                   old_clanarina = clanarina;
                   w_sumacla = 0;
                }
                
                // Pripremi update
                // ---------------------------------------------------------

                //-1 poduzece
                stmt.setInt(1, w_poduzece);

                //-2 godina
                stmt.setInt(2, w_godina);

                //-redbru 3

                //-4 sifpart
                polje = "sifpart";
                sifpart = Fun.myGetLong(rsn, "sifpart");
                stmt.setLong(4, sifpart);

                //-5 zad1
                polje = "zad1";
                // zad1 joins w_matbroj, the JOPPD mark formatted with pattern 00000 (only when
                // nonzero) and w_podplac with hyphens; with w_joppd 0 and w_podplac 3 it is
                // w_matbroj followed by -3.
                zad67 = w_matbroj
                        + (w_joppd != 0 ? '-' + RFormat.FormatInteger(w_joppd, "00000") : "")
                        + '-' + w_podplac;
                Fun.safeSetString(stmt, 5, zad67, 22);

                //-6 sifzad
                polje = "";
                // poziv2 values up to 9 are stored as 0 in sifzad; for example, 7 gives 0 and 12
                // gives 12.
                if (w_poziv2 > 9) stmt.setInt(6, w_poziv2); else stmt.setInt(6, 0);

                //-7 invsif
                stmt.setInt(7, 12);

                //-8 svrdoz1
                polje = "";
                Fun.safeSetString(stmt, 8, "", 30);

                //-9 svrdoz2
                polje = "";
                Fun.safeSetString(stmt, 9, "UPLATA OBUSTAVA", 30);

                //-10 ukorist1
                polje = "";
                Fun.safeSetString(stmt, 10, Fun.myGetString(rsn, "nazpart1").trim(), 30); // korisnik1

                //-11 ukorist2
                polje = "";
                Fun.safeSetString(stmt, 11,
                        (Fun.myGetString(rsn, "prezime").trim() + " " + Fun.myGetString(rsn, "ime").trim()),
                 30); // korisnik2

                //-12 pozivbr1
                polje = "pozivbr1";
                stmt.setInt(12, Fun.myGetInt(rsn, "brdok1"));

                //-13 pozivbr2
                polje = "pozivbr2";
                Fun.safeSetString(stmt, 13, Fun.myGetString(rsn, "opis").trim(), 22);

                //-14 iznos
                polje = "iznos";
                // w_iznosd totals every amount that passed the 0.01 filter, including those folded
                // into union sums, and is reported in the "inserted" event.
                w_iznosd += iznos;
                stmt.setDouble(14, iznos);

                //-15 veza
                polje = "";
                stmt.setLong(15, w_vrstobr);

                //-16 statprt
                stmt.setInt(16, 0);

                //-17 daliprt
                stmt.setInt(17, 0);

                //-18 sysdat
                polje = "datum";
                // sysdat gets today's date from the current clock as a java.sql.Date.
                stmt.setDate(18, new Date(new java.util.Date().getTime()));    // system

                //-19 ziro
                polje = "zirorac";
                Fun.safeSetString(stmt, 19, Fun.myGetString(rsn, "zirorac"), 22);

                //-20 iban
                polje = "iban";
                Fun.safeSetString(stmt, 20, Fun.myGetString(rsn, "iban"), 50);

                //-21 sifnam
                polje = "sifnam";
                Fun.safeSetString(stmt, 21, "OTHR", 4);

                //-22 sifvrpri
                polje = "sifvrpri";
                stmt.setInt(22, 0);
                        
                // 23 grupa
                if (clanarina == 0){
                   stmt.setInt(23, 6);               
                } else {
                   // For a membership row, grupa is clanarina plus 100000; for example, 42 gives
                   // 100042.
                   stmt.setLong(23, clanarina + 100000);
                   
                   // With the check on, the row is only added to the running total and continue
                   // skips the insert; its bound parameters stay for the later flush.
                   if (dali_sumcla == 1) {
                      w_sumacla += iznos;
                      continue;
                   }
                }
                 
                // Upisi zapis
                // ----------------------------------------------------------
                redni++; // redbru
                // redbru numbers the written rows 1, 2, 3 in insert order, flushed totals
                // included, so the numbers have no gaps even when rows are skipped or summed.
                polje = "redbru"; stmt.setLong(3, redni);
                stmt.executeUpdate();

            } // while selekcije

            // Dali na sindikat
            if (dali_sumcla == 1 && clanarina != 0) {
               // The last partner's total is still pending when the loop ends, because flushes
               // happen only on a change of clanarina; clanarina here is the last value read, and
               // the same reuse of bound parameters applies.
               Fun.safeSetString(stmt, 11, "", 30); // ukorist2
               stmt.setDouble(14, w_sumacla); // iznos duga/sume
               redni++; polje = "redbru"; stmt.setLong(3, redni);
               stmt.executeUpdate();
            }
            
            rsn.close();
            stmtn.close();

            // Cancellation is checked after the loop so that the throw leads into the catch block,
            // which rolls back everything inserted.
            if (cancelled) {
                throw new BMException("Operacija poništena");
            }

            if (listener != null) {
                // The "inserted" event carries the same Vector as old and new value: the rows read
                // (skipped ones included) and the amount total.
                Vector<Number> dva = new Vector<Number>();
                dva.add(new Long(progcount));
                dva.add(new Double(w_iznosd));
                listener.propertyChange(new PropertyChangeEvent(this,
                        "inserted", dva, dva));
            }
            
            // Commit happens only after the listener has been told, and auto-commit is restored
            // for any later use of the connection.
            con.commit(); con.setAutoCommit(true);

        } catch (Exception e) {
            // Any failure, including the BMExceptions thrown above, rolls back, logs polje and
            // recnum, and is rethrown as a new BMException carrying only the message.
            try {con.rollback(); con.setAutoCommit(true); } catch (Exception ignorable) {}
            logger.throwing("Od14p07", "Prijepis obustava polje="
                    + polje + "\n"
                    + "recno: [" + recnum + "]\n" , e);
            throw new BMException(e.getMessage());
        }
    }

    // ******************************************************************************
    // Citaj parametre
    // ******************************************************************************
    private void CitajParametre() throws BMException {
        try {
            final String sql = "select "
                    + "mjeobr  , "
                    + "       godobr  , "
                    + "       brobrad , "
                    + "       nazobr  , "
                    + "       vrstobr , "
                    + "       sifvrpri, "
                    + "       podplac    "
                    + "from tparmobr "
                    + " where "
                    + "       poduzece = " + w_poduzece + "  "
                    + " and statobr  = 0 "
                    + " order by brobrad desc limit 1";

            final Statement stmt_read = con.createStatement();
            final ResultSet rs = stmt_read.executeQuery(sql);
            // Only the open run (statobr 0) with the highest brobrad is taken; without one the
            // whole job stops.
            if (!rs.next()) {
                rs.close();
                stmt_read.close();
                throw new BMException("Ne postoji nezaključena obrada!");
            }
            w_brobrad = Fun.myGetInt(rs, "brobrad");
            w_mjeobr = Fun.myGetInt(rs, "mjeobr");
            w_godobr = Fun.myGetInt(rs, "godobr");
            w_vrstobr = Fun.myGetInt(rs, "vrstobr");
            w_nazobr = Fun.myGetString(rs, "nazobr").trim();
            w_podplac = Fun.myGetInt(rs, "podplac");
            w_sifvrpri = Fun.myGetInt(rs, "sifvrpri");

            // When vrstobr is 0, the month and year of the run are cleared to 0.
            if (w_vrstobr == 0) { w_mjeobr = 0; w_godobr = 0; }

            rs.close();
            stmt_read.close();

        } catch (BMException e) {
            // Caught before the generic handler so that this message passes on without a stack
            // trace being printed.
            throw new BMException(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }

    // ******************************************************************************
    // Citaj podatke o poduzecu
    // ******************************************************************************
    private void CitajPoduzece() throws BMException {
        try {
            final String sql = "select "
                    + "matbroj   "
                    + "from tpoduzec_od "
                    + " where "
                    + "       poduzece = " + w_poduzece;
            final Statement stmt_read = con.createStatement();
            final ResultSet rs = stmt_read.executeQuery(sql);
            // A missing company row leaves w_matbroj empty, so zad1 then starts with a hyphen.
            if (rs.next()) {
                w_matbroj = Fun.myGetString(rs, "matbroj").trim();
            } else {
                w_matbroj = "";
            }
            rs.close();
            stmt_read.close();

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }

    // ******************************************************************************
    // Citaj podatke za virman
    // ******************************************************************************
    private void CitajMatvir() throws BMException {
        try {
            final String sql = "select "
                    + "oziro , "
                    + "       poziv2    "
                    + "from tmatvir "
                    + " where "
                    + "       poduzece = " + w_poduzece
                    + " order by sifzir";
            final Statement stmt_read = con.createStatement();
            final ResultSet rs = stmt_read.executeQuery(sql);
            // Only the first tmatvir row by sifzir is used; with none, the job stops with a
            // BMException.
            if (!rs.next()) {
                rs.close();
                stmt_read.close();
                throw new BMException("Matični podaci za virman ne postoje!");
            }
            w_oziro = Fun.myGetString(rs, "oziro").trim();
            w_poziv2 = Fun.myGetInt(rs, "poziv2");

            rs.close();
            stmt_read.close();

        } catch (BMException e) {
            throw new BMException(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }

    // ******************************************************************************
    // Citaj podatke o regos
    // ******************************************************************************
    private void CitajRegos() throws BMException {
        try {
            final String sql = "select "
                    + "idob   "
                    + "from tregos " 
                    + " where "
                    + "       poduzece = " + w_poduzece + " "
                    + "   and brobrad  = " + w_brobrad + " "
                    + "limit 1";
            final Statement stmt_read = con.createStatement();
            final ResultSet rs = stmt_read.executeQuery(sql);
            // limit 1 comes without an order by, so when several rows match, the database may
            // return any one of them.
            if (rs.next()) {
                w_regos = Fun.myGetInt(rs, "idob");
            } else {
                w_regos = 0;
            }
            rs.close();
            stmt_read.close();

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }

    // ******************************************************************************
    // Citaj podatke o joppd
    // ******************************************************************************
    private void CitajJOPPD() throws BMException {
        try {
            final String sql = "select "
                    + "oznakajoppd   "
                    + "from tjoppd_gla "
                    + " where "
                    + "       poduzece = " + w_poduzece + " "
                    + "   and brobrad = " + w_brobrad + " "
                    + "limit 1";
            final Statement stmt_read = con.createStatement();
            final ResultSet rs = stmt_read.executeQuery(sql);
            // As with tregos, only one matching row is read; w_joppd then feeds the middle part of
            // zad1.
            if (rs.next()) {
                w_joppd = Fun.myGetInt(rs, "oznakajoppd");
            } else {
                w_joppd = 0;
            }
            rs.close();
            stmt_read.close();

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }
    // *******************************************************************************************
    // Kraj programa
    // *******************************************************************************************
}

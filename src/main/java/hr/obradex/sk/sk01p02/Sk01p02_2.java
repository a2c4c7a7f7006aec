/*
 * Copies the customer items in tkupci that match a company, year, unit, account list, partner list
 * and end date into tovrha, all under one new run number, and then stamps that run number on the
 * source rows. The constructor reads the settings and opens the JDBC connection. `start` runs the
 * whole job on that connection and then closes it. `cancel` sets a flag that the copy loop checks
 * before each row. Progress and results go to a single `PropertyChangeListener` as "records",
 * "value", "inserted" and "greska" events. The usual order is: construct, optionally add the
 * listener, then call `start`.
 */
package hr.obradex.sk.sk01p02;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * DB obrada formiranja ovrha iz tkupci u tovrha
 */

public class Sk01p02_2 implements ProgressBean{

    /**
     * Only one listener is kept: a later `addPropertyChangeListener` call replaces it. Every event
     * is delivered by calling it directly from the thread that runs `start`.
     */
    private PropertyChangeListener listener;
    /**
     * Set by `cancel` and read by the copy loop before each row. `start` clears it, so a cancel
     * made before `start` has no effect.
     */
    private boolean cancelled;
    /**
     * Holds the number of tovrha rows inserted so far, not a fraction. `start` resets it to 0.
     */
    private double status;

    String w_prghelp  = "Sk01p02_2";
    String helpDirectory  = "";
    String databaseDirectory  = "";
    String sNameOfPdf = "";
    String acrobatpath  = "";
    String pdfDirectory   = "";
    String dbDriver       = "";
    String dbUrl          = "";
    String dbUser         = "";
    String dbPassword     = "";

    String dateFormat     = "";
    String tprepPath      = "";

    /**
     * Objekt za konekciju na bazu
     */
    Connection con;

    // Parametri
    String w_poduzece  = "0";
    String w_nivo      = "0";
    String w_skladiste = "0";
    String w_trgovina  = "0";
    String w_godina    = "0";
    String w_status    = "0";
    String w_operater  = "";

    JLabel poruka;

    String w_nazpart    = "";
    String w_konta      = "";
    String w_partneri   = "";
    String w_datumdo    = "";
    String w_uvjet      = "";
    Date   wd_datumdo;

    static final Logger logger = Logger.getLogger("hr.obradex.sk.sk01p02_2");

    /**
     * Needs at least seven arguments, in order: company, level, warehouse, shop (used as oj),
     * year, status and operator. With fewer, an `ArrayIndexOutOfBoundsException` is thrown before
     * any connection is opened. The values stay strings and are parsed with `Integer.parseInt`
     * each time they are bound.
     */
    public Sk01p02_2(String[] args) throws BMException {
        // punjenje globalnih varijabli parametrima
        w_poduzece  = args[0];
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];

        // A failure to load the settings is only logged, so the getters below fall back to their
        // defaults and the connection attempt then runs with "N/A" values.
        try{
            IniXml.IniXml();
        }catch(Exception ep){
            logger.throwing("Sk01p02", "IniXml()", ep);
            ep.printStackTrace();
        }
        helpDirectory	= IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory	= IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory		= IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath		= IniXml.opcije.get("acrobatpath","N/A");
        dbDriver			= IniXml.opcije.get("dbDriver","N/A");
        dbUrl					= IniXml.opcije.get("dbUrl","N/A");
        dbUser				= IniXml.opcije.get("dbUser","N/A");
        dbPassword			= IniXml.opcije.get("dbPassword","N/A");
        dateFormat   		= IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        tprepPath				= IniXml.opcije.get("tprepPath",null);
        // open the connection
        try {
            String databaseDriverName = dbDriver;
			// Any failure in loading the driver class or in `getConnection` becomes a
			// `BMException`, so a constructed object holds a connection that `getConnection`
			// returned.
			Class.forName(databaseDriverName).newInstance();
            con  = DriverManager.getConnection(dbUrl,
                                               dbUser,
                                               dbPassword);
        }
        catch(Exception sqle) {
            logger.throwing("Sk01p02", "getConnection()", sqle);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        Assert.isNotEDT();
        this.listener = listener;
    }

    @Override
    public void start(String [] params) {
        Assert.isNotEDT();
        cancelled = false;
        status = 0.0;

        try {
            ObradiKupce(params);
            try {
                con.close();
            } catch(SQLException e) {
            }
        } catch (BMException e) {
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this,
                    "greska",
                    "",
                    e.getMessage()));
            }
        }
    }

    @Override
    public void cancel() {
        Assert.isNotEDT();
        cancelled = true;
    }

    @Override
    public double getStatus() {
        Assert.isNotEDT();
        return status;
    }

    /**
     * Takes four values: the account list, the partner list, the end date as text in `dateFormat`,
     * and free condition text that is stored with the run. All database work happens in one
     * transaction, so a failure, a cancel or an empty selection undoes the counter increment, the
     * tobrada_ov row and the inserted items together.
     */
    private void ObradiKupce(String [] args) throws BMException {
        // lokalne varijable
        long          recnum     = 0;
        long          brostav    = 0;
        long          brojobrade = 0;
        long          sifpart    = 0;
        long          veza       = 0;
        double        iznos      = 0;
        java.util.Date datumk     = null;
        java.util.Date datumd     = null;
        int           oznaka     = 0;
        String        opis       = "";
        long          rednibr    = 0;
        long          konto_k    = 0;

        int           os         = 0;

        ResultSet         rs;
        ResultSet         rsredni;

        PreparedStatement stmt = null;
        PreparedStatement stmtk = null;

        w_konta    = args[0];
        w_partneri = args[1];
        w_datumdo  = args[2];
        w_uvjet    = args[3];

        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        try{
            // A date that does not parse stops the run here, before the transaction starts or
            // anything is written.
            wd_datumdo = df.parse(w_datumdo);
        }
        catch(Exception ep){
            throw new BMException(Fun.Convert("Unesi krajnji datum"));
        }

        try {
            // With auto-commit off, the "for update" locks are held until the end and every later
            // step commits or rolls back as one unit.
            con.setAutoCommit(false);


            /**********************************************/
            /* lock broja obrade na tbroj                 */
            /**********************************************/
            String sql = "select broj from tbroj "
                          +" where poduzece = ?"
                          +" and   godina   = ?"
                          +" and   sifdok   = 650 for update";
            // The "for update" row locks on the tbroj counters (sifdok 650) of every unit of the
            // company and year are held until commit or rollback, so concurrent runs for the same
            // company and year wait here instead of taking the same brojobrade or rednibr values.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece));
            stmt_read.setInt(2, Integer.parseInt(w_godina));
            rs = stmt_read.executeQuery();
            while (rs.next()) {
            }
            rs.close();
            stmt_read.close();

            sql = "select broj from tbroj "
                          +" where poduzece = ?"
                          +" and   oj       = ?"
                          +" and   godina   = ?"
                          +" and   sifdok   = 650 for update";
            stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece));
            stmt_read.setInt(2, Integer.parseInt(w_trgovina));
            stmt_read.setInt(3, Integer.parseInt(w_godina));
            rs = stmt_read.executeQuery();
            // A unit with no 650 counter row for this company and year cannot be processed, and
            // the transaction is rolled back.
            if (!rs.next())
                throw new BMException(Fun.Convert("Nije prijavljen broja~ za ovrhe!"));
            brojobrade = rs.getLong(1);

            rs.close();
            stmt_read.close();

            // uvecaj ga i updateaj
            stmt = con.prepareStatement(
                     "update tbroj "
                     +"        set broj = ?      where poduzece  = ?"
                     +"   and oj        = ?"
                     +"   and godina    = ?"
                     +"   and sifdok    =  650"
                   );

            // The value read is this run's number and the table keeps the next one. For example, a
            // stored 41 makes this run 41 and leaves 42 in tbroj.
            stmt.setLong(1, brojobrade + 1);
            stmt.setInt(2, Integer.parseInt(w_poduzece));
            stmt.setInt(3, Integer.parseInt(w_trgovina));
            stmt.setInt(4, Integer.parseInt(w_godina));
            stmt.executeUpdate();
            stmt.close();

            // upisi broj obrade u tobrada_ov
            sql =
                     " insert into tobrada_ov ("
                     +"     poduzece,"
                     +"     godina  ,"
                     +"     oj      ,"
                     +"     broobr  ,"
                     +"     uvjet   ,"
                     +"     sysdat)"
                     +" values "
                     +" (?,?,?,?,?,CURRENT_TIMESTAMP)";

            stmt = con.prepareStatement(sql);

            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(w_godina));
            stmt.setInt(3, Integer.parseInt(w_trgovina));
            stmt.setLong(4, brojobrade);
            Fun.safeSetString(stmt,5,w_uvjet,512);

            stmt.executeUpdate();
            stmt.close();

            /**********************************************/
            /* pocetni redni broj za stavke ovrhe        */
            /**********************************************/
            sql ="select max(rednibr) from tovrha "
                          +" where poduzece = ?"
                          +" and   godina   = ?";

            stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece));
            stmt_read.setInt(2, Integer.parseInt(w_godina));
            rsredni = stmt_read.executeQuery();
            // `max` over no rows still returns one row holding NULL, which `getLong` reads as 0,
            // so numbering starts at 1. If the current maximum is 250, the first new item gets
            // 251. Numbering runs per company and year across all units, not per oj.
            if (rsredni.next())
                rednibr = 1 + rsredni.getLong(1);
            else
                rednibr = 1;

            rsredni.close();
            stmt_read.close();
            /*****************************/
            /* cursor nad tkupci         */
            /*****************************/

            long[] konta    = parseList(w_konta);
            long[] partneri = parseList(w_partneri);

            // Because `os` is 0, only rows with os 0 are picked. Rows with oznaka 2 are taken
            // whatever their date, and rows with oznaka 1 only when datumd is on or before the end
            // date.
            sql = " select * from tkupci "
                   +"  where       poduzece = ?"
                   +"  and godina   = ?"
                   +"  and oj       = ?"
                   +"  and konto   in " + placeholders(konta.length)
                   +"  and sifpart in " + placeholders(partneri.length)
                   +"  and ((oznaka = 2) or "
                   +"       (oznaka = 1 and datumd <= ? )) "
                   +"  and os       = " + os;

            // The result set is scroll-insensitive so the rows can be counted with `last`/`getRow`
            // and then rewound to `beforeFirst` for the copy loop.
            stmtk = con.prepareStatement(
              sql,
              ResultSet.TYPE_SCROLL_INSENSITIVE,
              ResultSet.CONCUR_READ_ONLY )
            ;

            // The binding order must follow the placeholders: the three keys, then each account,
            // then each partner, then the date. With 2 accounts and 3 partners, the date goes to
            // index 9.
            int idx = 1;
            stmtk.setInt(idx++, Integer.parseInt(w_poduzece));
            stmtk.setInt(idx++, Integer.parseInt(w_godina));
            stmtk.setInt(idx++, Integer.parseInt(w_trgovina));
            for (long k : konta)
                stmtk.setLong(idx++, k);
            for (long p : partneri)
                stmtk.setLong(idx++, p);
            stmtk.setDate(idx, new java.sql.Date(wd_datumdo.getTime()));
            rs = stmtk.executeQuery();

            stmt = con.prepareStatement(
                            "insert into tovrha ("
                           +"  poduzece,"
                           +"  godina  ,"
                           +"  oj      ,"
                           +"  sifpart ,"
                           +"  konto   ,"
                           +"  veza    ,"
                           +"  iznos   ,"
                           +"  datumk  ,"
                           +"  datumd  ,"
                           +"  oznaka  ,"
                           +"  os      ,"
                           +"  opis    ,"
                           +"  broobr  ,"
                           +"  rednibr ,"
                           +"  tipovrhe ) "
                           +" values "
                           +" ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )"
                           );
            rs.last();
            recnum = rs.getRow();
            rs.beforeFirst();

            // The total is announced before any copying so a listener can size its progress
            // display.
            if(listener!=null)
                listener.propertyChange(new PropertyChangeEvent
                                        (this,"records",new Long(0),new Long(recnum)));


            // Throwing here lands in the catch below, so the counter increment and the tobrada_ov
            // row are rolled back as well.
            if(recnum==0){
                throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));
            }
            long inserted = 0;

            // A cancel stops the loop before the next row, and the rows already inserted are
            // undone by the rollback that follows.
            while (!cancelled && rs.next()) {

                // read the client record
                oznaka   = Fun.myGetInt(rs, "oznaka");
                datumd   = Fun.myGetDate(rs, "datumd");
                veza     = Fun.myGetLong(rs,"veza");
                konto_k  = Fun.myGetLong(rs,"konto");
                sifpart  = Fun.myGetLong(rs,"sifpart");
                iznos    = Fun.myGetDouble(rs,"iznos");
                datumk   = Fun.myGetDate(rs, "datumk");
                opis     = Fun.myGetString(rs,"opis");

                stmt.setInt(1, Integer.parseInt(w_poduzece));
                stmt.setInt(2, Integer.parseInt(w_godina));
                stmt.setInt(3, Integer.parseInt(w_trgovina));
                stmt.setLong(4, sifpart);

                stmt.setLong(5, konto_k);
                stmt.setLong(6, veza);
                stmt.setDouble(7, iznos);
                // A row with a null datumk or datumd makes `getTime` throw, which rolls back the
                // whole run.
                stmt.setDate(8, new java.sql.Date(datumk.getTime()));
                stmt.setDate(9, new java.sql.Date(datumd.getTime()));
                stmt.setInt(10, oznaka);
                // os and tipovrhe are always written as 0. broobr links each item to this run's
                // number, and rednibr gives it a sequence number within the company and year.
                stmt.setInt(11, 0);
                Fun.safeSetString(stmt,12, opis,12);
                stmt.setLong(13, brojobrade);
                stmt.setLong(14, rednibr);
                stmt.setInt(15, 0);
                stmt.executeUpdate();

                // `rednibr` moves to the next free sequence number. `brostav` counts copied rows
                // for the check after the update of tkupci.
                rednibr   += 1;
                brostav  += 1;
                ++inserted;
                status = inserted;
                // Each "value" event reports a step of one, from `inserted - 1` to `inserted`.
                if (listener != null) {
                    listener.propertyChange(
                        new PropertyChangeEvent(this,
                            "value",
                            new Long(inserted - 1),
                            new Long(inserted))
                    );
                }
            }

            stmt.close();

            if (cancelled) {
                // Throwing after the loop sends a cancelled run into the catch, so nothing from it
                // stays in the database.
                throw new BMException("Operacija poni\u0161tena");
            }

            if (listener != null) {
                // The pair is [inserted rows, run number] and is passed as both the old and the
                // new value. The listener is called directly rather than through
                // `PropertyChangeSupport`, so the event is delivered even though the two values
                // are equal.
                Vector dva = new Vector();
                dva.add(new Long(inserted));
                dva.add(new Long(brojobrade));

                // javi broj upisanih stavaka i broj obrade
                listener.propertyChange(
                    new PropertyChangeEvent(this,
                        "inserted",
                        dva, dva)
                );
            }


            /************************************************/
            /* Update kupaca                                */
            /************************************************/

            sql =  " update tkupci set broobr=" + brojobrade + "  where "
                 + "      poduzece = ?"
                 + "  and godina   = ?"
                 + "  and oj       = ?"
                 + "  and konto   in " + placeholders(konta.length)
                 + "  and sifpart in " + placeholders(partneri.length)
                 + "  and ((oznaka = 2) or "
                 + "       (oznaka = 1 and datumd <= ? )) "
                 + "  and os       = " + os;

            stmt = con.prepareStatement(sql);
            idx = 1;
            stmt.setInt(idx++, Integer.parseInt(w_poduzece));
            stmt.setInt(idx++, Integer.parseInt(w_godina));
            stmt.setInt(idx++, Integer.parseInt(w_trgovina));
            for (long k : konta)
                stmt.setLong(idx++, k);
            for (long p : partneri)
                stmt.setLong(idx++, p);
            stmt.setDate(idx, new java.sql.Date(wd_datumdo.getTime()));
            long obrcnt = stmt.executeUpdate();
            stmt.close();

            // If the filter now matches a different number of rows than were copied, for example
            // 38 updated against 37 inserted, the whole run is rolled back.
            if(obrcnt != brostav)
                throw new BMException("SET obrada "+obrcnt+" <> "+brostav+" stavaka");


            con.commit();
            // Auto-commit is restored only after the commit, so the shared connection returns to
            // its normal mode.
            con.setAutoCommit(true);
        }
        catch (Exception e) {
            // Rollback errors are ignored so that the original message reaches the caller. A
            // `BMException` raised inside the try is also wrapped again here, keeping only its
            // message.
            try {
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception e1) {
            }
            throw new BMException(e.getMessage());
        }
    }

    /**
     * Strips one outer pair of parentheses, splits on commas and trims each part, so "(10, 20)"
     * gives {10, 20}. An empty string yields one empty part, which fails in `Long.parseLong`, so
     * the result never has zero entries.
     */
    private static long[] parseList(String list) {
        String s = list.trim();
        if (s.startsWith("(") && s.endsWith(")"))
            s = s.substring(1, s.length() - 1);
        String[] parts = s.split(",");
        long[] values = new long[parts.length];
        for (int i = 0; i < parts.length; i++)
            values[i] = Long.parseLong(parts[i].trim());
        return values;
    }

    /**
     * Builds one placeholder per value, for example 3 gives "(?,?,?)". The count must equal the
     * number of values bound for that list.
     */
    private static String placeholders(int n) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < n; i++)
            sb.append(i == 0 ? "?" : ",?");
        return sb.append(")").toString();
    }

}

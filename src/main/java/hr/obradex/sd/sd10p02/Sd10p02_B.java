/*
 * Copies payment rows from tufup, joined with tufa, for one company, year and unit within a date
 * range into tfinau, and stamps each copied tufup row with a batch number taken from the tbroj
 * counter. The constructor reads settings through IniXml and opens a JDBC connection. start then
 * runs PrihvatiUfa once and closes that connection, so an instance serves a single run. Progress
 * goes to one PropertyChangeListener as "records" (total), then "value" and "list" per row,
 * "inserted" at the end, or "greska" from start on failure. Every insert, flag update and counter
 * bump shares one transaction that is committed only after the loop finishes uncancelled.
 */
package hr.obradex.sd.sd10p02;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.logging.Logger;

public class Sd10p02_B implements ProgressBean {

    /**
     * Only one listener is kept; a second addPropertyChangeListener call replaces the first.
     */
    private PropertyChangeListener listener;
    private boolean cancelled;
    /**
     * Holds the count of rows inserted so far, and 9999999.0 once start has returned, whether the
     * run succeeded or failed.
     */
    private double progress;

    String w_prghelp = "Sd10p02_B";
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

    java.sql.Connection con;

    // ulazni podaci
    String p_poduzece = "0";
    /**
     * The constructor's company, unit and year parsed to int fill the key columns of the inserted
     * tfinau rows, while the w_/i_ values from start's params select and mark the tufup source
     * rows, so the two years may differ.
     */
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";
    javax.swing.JLabel poruka;

    /**
     * Set by CheckPart for the current row and read afterwards for the nazivp column and the
     * printed list line, so CheckPart must run before both uses.
     */
    String w_nazpart = "";

    String w_datumod = "";
    String w_datumdo = "";
    String w_poduzece = "0";
    String w_godina = "0";
    String w_trgovina = "0";

    // integer vrijednosti.
    int i_poduzece = 0;
    int i_godina = 0;
    int i_trgovina = 0;

    java.util.Date wd_datumod;
    java.util.Date wd_datumdo;

    /**
     * Divisor used in PrihvatiUfa to turn source amounts into the target year's currency.
     */
    private static double tecaj_eu_kn  = 7.5345;

    /**
     * The logger.
     */
    final static Logger logger = Logger.getLogger("hr.obradex.sd.sd10p02_B");

    // ------------------- konstruktor -------------------------------------    
    public Sd10p02_B (String[] args) throws BMException {

        // ---- prebaci argumente u stringove
        p_poduzece = args[0];
        // args must hold at least seven entries in this fixed order: company, level, warehouse,
        // unit, year, status and operator.
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // ---- pokupi parametre
        try {
            // A failure here is only logged; the options below then fall back to their defaults,
            // and the driver load that follows fails into a BMException.
            IniXml.IniXml();
        } catch (Exception ep) {
            logger.throwing("Sd10p02", "IniXml()", ep);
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

        // Pattern used by PrihvatiUfa for both dates, e.g. "01/03/2022" with the default.
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        try {
            String databaseDriverName = dbDriver;
            // Any failure in loading the driver or connecting becomes a BMException, so a
            // constructed instance always has an open connection.
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            logger.throwing("Sd10p02", "getConnection()", sqle);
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
    public void start(String[] params) {
        Assert.isNotEDT();
        // Resetting the flag here means a cancel call made before start has no effect.
        cancelled = false;
        progress = 0.0;

        try {
            PrihvatiUfa(params);

            // The large value tells a poller that the run is over; on failure the "greska" event
            // below additionally carries the message.
            progress = 9999999.0;

        } catch (BMException e) {

            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "greska", "",
                        e.getMessage()));
            }
            progress = 9999999.0;
        }


        try {
            // The connection is closed after every run, so the instance cannot run start again;
            // errors on close are ignored.
            con.close();
        } catch (SQLException e) {
        }
    }

    @Override
    public void cancel() {
        Assert.isNotEDT();

        // PrihvatiUfa checks this flag before each row, then throws, which rolls back every row
        // inserted so far.
        cancelled = true;
    }

    @Override
    public double getStatus() {
        Assert.isNotEDT();

        return progress;
    }

    /**
     * args order is from date, to date, company, year and unit; the date checks below throw before
     * any database work is done.
     */
    private void PrihvatiUfa(String[] args) throws BMException {
        long recnum = 0;
        String w_polje = "";
        String area = "";
        int autosd = 1;
        String username = "";
        double w_iznosp = 0;

        w_datumod    = args[0];
        w_datumdo    = args[1];
        w_poduzece   = args[2];
        w_godina     = args[3];
        w_trgovina   = args[4];

        i_poduzece = Fun.Str2Int(w_poduzece);
        i_godina =  Fun.Str2Int(w_godina);
        i_trgovina =  Fun.Str2Int(w_trgovina);

        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        try {
            wd_datumod = df.parse(w_datumod);
        } catch (Exception ep) {

            throw new BMException(Fun.Convert("Unesi po~etni datum"));
        }
        try {
            wd_datumdo = df.parse(w_datumdo);
        } catch (Exception ep) {

            throw new BMException(Fun.Convert("Unesi krajnji datum"));
        }
        // after is strict, so equal from and to dates are accepted and select a single day.
        if (wd_datumod.after(wd_datumdo)) {
            throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
        }

        int ip_poduzece = Integer.parseInt(p_poduzece);
        int ip_trgovina = Integer.parseInt(p_trgovina);
        int ip_godina = Integer.parseInt(p_godina);

        try {
            username = System.getProperty("user.name").trim();

            // <<<<<<<<<<<<   UZMI PODATKE IZ tufup  >>>>>>>>>>>>>> ......................
            String sqlu = "select t1.*, "
                    + "       t2.sifpart, t2.opis ,t2.siftran  "
                    + " from tufup t1, tufa t2 "
                    + " where t1.poduzece = " + i_poduzece + "  "
                    + "   and t1.godina   = " + i_godina + ""
                    + "   and t1.oj       = " + i_trgovina + ""
                    + "   and t2.poduzece = t1.poduzece "
                    + "   and t2.godina   = t1.godina   "
                    + "   and t2.oj       = t1.oj       "
                    + "   and t2.redbru   = t1.veza     "
                    + "   and coalesce(t1.autosd,0) = 0"
                    + "   and t1.datupl between ? and ? "
                    + "   and t1.tipnap <> 99 ";

            // The result set is scrollable so last and getRow can count the rows before
            // beforeFirst rewinds for the loop.
            PreparedStatement stmtup = con.prepareStatement(sqlu, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
                    java.sql.ResultSet.CONCUR_READ_ONLY);

            stmtup.setDate(1, new java.sql.Date(wd_datumod.getTime()));
            stmtup.setDate(2, new java.sql.Date(wd_datumdo.getTime()));

            ResultSet rsup = stmtup.executeQuery();

            String strsql = "insert into tfinau (  " +
                    "poduzece,  godina  ,  oj      ,  veza    ,  broizv  ,  brprenos," +
                    "brsloga ,  zirop   ,  datizv  ,  oznakadp,  sifpart ,  nazivp  ," +
                    "partziro,  iznos   ,  sysdat  ,  banka   ,  nazivb  ,  fime    ," +
                    "daliprt ,  usernm  ,  opis    , " +
                    "  siftran     " +
                    ")  " +
                    "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_DATE,?,?,?,0,?,?," +
                    "? " + ")";

            // With auto-commit off, the inserts, the tufup flag updates and the counter bump in
            // GetUpdAutoSD commit or roll back together.
            con.setAutoCommit(false);

            PreparedStatement stmt = con.prepareStatement(strsql);
            // broj slogova
            rsup.last();
            recnum = recnum + rsup.getRow();
            rsup.beforeFirst();

            // inicijalizacija progresa.
            if (listener != null) {
                // Sends the total row count as the new value so the listener can size its progress
                // range.
                listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
            }
            long inserted = 0;

            // The returned number is written into autosd of each transferred tufup row; since the
            // query keeps only rows whose autosd is null or 0, those rows are not picked again in
            // a later run.
            autosd = GetUpdAutoSD(i_poduzece, i_godina, i_trgovina);

            Statement stupl = null;

            while (!cancelled && rsup.next()) {

                // w_polje names the column being filled, so a failure message and log entry say
                // where the row broke.
                w_polje = "poduze\u0107e:";
                // insert into tfinau ...
                stmt.setInt(1, ip_poduzece);

                w_polje = "godina:";
                stmt.setInt(2, ip_godina);

                w_polje = "oj:";
                stmt.setInt(3, ip_trgovina);

                w_polje = "sifpart:";
                long sifpart = Fun.myGetInt(rsup, "sifpart");
                stmt.setLong(11, sifpart);
                // Looks the partner up under the constructor's company and sets w_nazpart; the
                // boolean result is ignored, so a row with an unknown partner is still inserted.
                CheckPart(p_poduzece, sifpart);

                w_polje = "veza:";
                long veza = Fun.myGetInt(rsup, "veza");
                // A value above six digits is logged and stored as 0 in veza, but the raw value is
                // still used in brsloga and in the tufup update key.
                if (veza > 999999) {
                    logger.severe("line: " + recnum + ", veza > 999999! [" + veza + "]");
                    stmt.setLong(4, 0);
                } else {
                    stmt.setLong(4, veza);
                }

                w_polje = "broizv:";
                // redbr only feeds brsloga and the update key; e.g. sifpart 123, veza 45, redbr 2,
                // broizv 1 give "URAUP:123-45/2/1".
                int redbr = Fun.myGetInt(rsup, "redbr");
                int broizv = Fun.myGetInt(rsup, "broizv");
                stmt.setInt(5, broizv);

                // brprenos
                stmt.setInt(6, 0);

                // brsloga     
                Fun.safeSetString(stmt, 7, "URAUP:" + sifpart + "-" + veza + "/" + redbr + "/" + broizv, 32);

                // zirop 
                Fun.safeSetString(stmt, 8, "", 18);

                w_polje = "datizv:";
                // The payment date of the tufup row becomes datizv of the inserted row.
                stmt.setDate(9, new java.sql.Date(Fun.myGetDate(rsup, "datupl").getTime()));

                w_polje = "oznakadp:";
                stmt.setInt(10, 10);

                // nazivp  
                Fun.safeSetString(stmt, 12, w_nazpart.trim(), 35);                

                // partziro
                Fun.safeSetString(stmt, 13, "", 18);

                w_polje = "iznos:";
                double iznos = Fun.myGetDouble(rsup, "placeno");

                // Converts when the source year is before the target year's threshold; e.g. 753.45
                // divided by 7.5345 rounds to 100.00.
                if(i_godina<2023 && ip_godina==2023){
                    // podaci iz 2022. i ranije su u kunama, preracunaj u eure
                    iznos = Fun.round(iznos/tecaj_eu_kn, 2);
                }
                w_iznosp  += iznos;
                
                stmt.setDouble(14, iznos);

                w_polje = "datumk:";

                w_polje = "banka:";
                stmt.setLong(15, 0);

                // nazivb
                w_polje = "";
                Fun.safeSetString(stmt, 16, "", 35);

                // fime
                Fun.safeSetString(stmt, 17, "TUFUP / " + p_operater, 30);

                // usernm
                Fun.safeSetString(stmt, 18, username, 20);

                // opis.                  
                Fun.safeSetString(stmt, 19, Fun.myGetString(rsup, "opis").trim(), 250);

                // siftran 
                stmt.setInt      (20,          Fun.myGetInt(       rsup, "siftran") );

                stmt.executeUpdate();

                inserted += 1;
                progress = inserted;

                // oznaci slog u tufup kao prenesen
                stupl = con.createStatement();

                // Marks exactly the transferred row by its source keys plus veza, redbr and
                // broizv, using the batch number from GetUpdAutoSD.
                stupl.executeUpdate("update tufup set autosd = " + autosd +
                        " where poduzece = " + i_poduzece + "   and godina   = " + i_godina +
                        "   and oj       = " + i_trgovina + "   and veza     = " + veza +
                        "   and redbr    = " + redbr + "   and broizv   = " + broizv + "");

                stupl.close();


                // ispis -----------------------------------------
                area =  RFormat.RFormat(veza, 0, 6) +  " ";                                                        
                area = area + RFormat.RFormat(sifpart, 0, 6) + " ";
                // The name is padded with 44 spaces and cut to 44 characters so the amount column
                // lines up.
                area = area + (w_nazpart + RFormat.Repeat(" ", 44)).substring(0, 44) + "  ";
                area = area + RFormat.RFormat(iznos, 0, 18);
                
                area = area + "\n";

                // progress..
                if (listener != null) {
                    // Old value inserted-1 and new value inserted let the listener advance by one
                    // row.
                    listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));
                }

                // lista ..                
                if (listener != null) {
                    listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
                }

            } // end while inserted...

            rsup.close();
            stmtup.close();

            // Thrown inside the try, so the catch below rolls back all inserts and flag updates of
            // this run.
            if (cancelled) {
                // prosljedi poruku
                throw new BMException("Operacija poni\u0161tena");
            }

            // ako je javi kraj
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));
            }

            // commitiraj unos podataka	        
            con.commit();
            con.setAutoCommit(true);


        } catch (Exception e) {

            try {
                // Undoes the inserts, flag updates and counter bump of this run; rollback errors
                // are ignored so the original error is what gets reported.
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception e1) {
            }

            logger.throwing("Sd10p02",
                    "Prihvati " + w_polje + "\n" + "recno: [" + recnum + "]\n",
                    e);

            // The message is prefixed with the last column label set, e.g. "iznos: ...".
            throw new BMException(w_polje + " " + e.getMessage());
        }
    }



	/**
	 * Returns true and sets w_nazpart from both name fields when the partner exists; otherwise
	 * sets a placeholder name and returns false, while on an exception it only logs and leaves
	 * w_nazpart unchanged from the previous row.
	 */
	private boolean  CheckPart(String poduzece, long sifpart) {
try {
// ------- citaj partnera --------------------------------
String sql = "select sifpart, nazpart1, nazpart2 " +
"from tpartner " +
"where      sifpart  = " + sifpart +
" and poduzece = " + poduzece;
Statement stmt_read  = con.createStatement();
ResultSet rs = stmt_read.executeQuery(sql);
if (rs.next()) {
w_nazpart = Fun.myGetString(rs, "nazpart1").trim() + " " +
Fun.myGetString(rs, "nazpart2").trim();
stmt_read.close();	
return true	;
}
else	{
w_nazpart = Fun.Convert("*** Nepoznata {ifra partnera ***");
stmt_read.close();			
} // end else 
} catch (Exception sqle) {
logger.throwing("Sk10p02","CheckPart",sqle);
sqle.printStackTrace();
System.out.println( sqle.getMessage() );  
}	
return false;
}


	/**
	 * Izgradi novi broja~.
	 */
	private int GetUpdAutoSD(int poduzece, int godina, int oj)
			throws BMException {
		// Starting value returned when no counter row exists yet.
		int autosd = 1;

		try {
			String sql = "select broj from tbroj "
					+ "where       poduzece = " + poduzece + " and "
					+ " godina   = " + godina + " and " + " sifdok   = " + 451
					+ " " + " and  oj       = " + oj;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			java.sql.PreparedStatement stmt1 = null;

			// With no counter for document code 451, a row is inserted holding 2 and 1 is
			// returned; otherwise the stored number is returned and incremented, e.g. broj 7
			// returns 7 and stores 8.
			if (!rs.next()) {
				stmt1 = con
						.prepareStatement("insert into tbroj (broj,  poduzece,godina,sifdok,oj)    "
								+ "values (?,?,?,?,?)");

				logger.info(Fun
						.Convert("Sd10p02_B:GetUpdAutosd\nAutomatski dodan broja~:\n"
								+ "poduzece= "
								+ poduzece
								+ "\n"
								+ "godina  = "
								+ godina
								+ "\n"
								+ "sifdok  = 451\n" + "oj      = " + oj + "\n"));

			} else {
				autosd = Fun.myGetInt(rs, 1);
				stmt1 = con
						.prepareStatement("update tbroj set broj = ? "
								+ "where poduzece = ?   and godina   = ?   and sifdok   = ?   and oj       = ?");
			}
			// The insert and the update take their parameters in the same order, broj first, so
			// these shared setters serve both statements.
			stmt1.setInt(1, autosd + 1);
			stmt1.setInt(2, poduzece);
			stmt1.setInt(3, godina);
			stmt1.setInt(4, 451);
			stmt1.setInt(5, oj);
			stmt1.executeUpdate();
			stmt1.close();
			stmt_read.close();
			return autosd;
		} catch (Exception sqle) {
			logger.throwing("Sd10p02_B", "GetUpdAutoSD", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any database error is turned into a BMException, which aborts PrihvatiUfa before any
			// row is read.
			throw new BMException(
					Fun.Convert("Gre{ka pri a`uriranju broja~a!\n"
							+ sqle.getMessage()));
		}
	}

}

/*
 * Turns the latest open payroll run of one company into payment-order rows in tvirman_ug. The
 * constructor reads settings and opens a JDBC connection. start runs PrebaciNaVirman and then
 * closes that connection, so each instance supports one run. PrebaciNaVirman first calls the
 * Citaj* readers, which fill the w_ fields. It then sums amounts per bank and payment type, and
 * inserts one row per known type in a single transaction. Progress and results go to the listener
 * as "records", "value" and "inserted" events, and failures go out as "greska".
 */
package hr.obradex.ug.ug14p05;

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

public class Ug14p05_1 implements ProgressBean {

	/**
	 * Holds one listener only; each call to addPropertyChangeListener replaces the previous one.
	 */
	private PropertyChangeListener listener;
	private boolean cancelled;
	/**
	 * Holds the count of rows processed so far, not a fraction between 0 and 1.
	 */
	private double status;

	/**
	 * Settings read from IniXml in the constructor; each one falls back to its default when the
	 * option is absent.
	 */
	String         w_prghelp      = "Ug14p05_1";
	String         helpDirectory  = "";
	String         databaseDirectory = "";
	String         sNameOfPdf     = "";
	String         acrobatpath    = "";
	String         pdfDirectory   = "";
	String         dbDriver       = "";
	String         dbUrl          = "";
	String         dbUser         = "";
	String         dbPassword     = "";
	String         dateFormat  = "";
	String         tprepPath     = "";
	Connection     con;
	/**
	 * Raw argument strings in constructor order; PrebaciNaVirman parses only company, shop and
	 * year into ints.
	 */
	String         p_poduzece = "0";
	String         p_nivo     = "0";
	String         p_skladiste= "0";
	String         p_trgovina = "0";
	String         p_godina   = "0";
	String         p_status   = "0";
	String         p_operater = "";

	JLabel       poruka;
 	
	/**
	 * Working values parsed from the arguments at the start of PrebaciNaVirman.
	 */
	int          w_poduzece     = 0;
	int          w_trgovina     = 0;
	int          w_godina       = 0;
	String       w_nazpart      = "";
	
	/**
	 * Values of the open run, filled by CitajParametre; w_brobrad also filters the regos, JOPPD
	 * and main queries and is written as veza.
	 */
	int          w_brobrad      = 0;
	int          w_mjeobr       = 0;
	int          w_godobr       = 0;
	int          w_vrstobr      = 0;
	String       w_nazobr       = "";
	int          w_podplac      = 0;
	
	/**
	 * Company and master payment data; w_matbroj and w_poziv2 shape zad1 and sifzad when w_poziv2
	 * is 67.
	 */
	String       w_matbroj      = "";
	int          w_poziv2       = 0;
	String       w_oziro        = "";
	int          w_regos        = 0;
	/**
	 * Zero means no JOPPD mark, and the mark is then left out of zad1.
	 */
	int          w_joppd        = 0;
	int          w_sifinv       = 0;

	static final Logger logger = Logger.getLogger("hr.obradex.od.od14p05_1");


	/**
	 * Needs at least seven arguments. If the driver cannot be loaded or the connection cannot be
	 * opened, the error becomes a BMException.
	 */
	public Ug14p05_1(String[] args) throws BMException {

		// poduzece, nivo, skladiste, trgovina, godina,status obrade,operater
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		// !!!!!!!!!!!!  INICIJALIZACIJA !!!!!!!!!!!!!!
		// ini datoteka
		try {
			// A failure here is only logged, so the code still goes on to read the options.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Ug14p05", "IniXml()", ep);
			ep.printStackTrace();
		}
		
		helpDirectory  = IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",   "N/A");
		pdfDirectory   = IniXml.opcije.get("pdfDirectory",     "N/A");
		acrobatpath    = IniXml.opcije.get("acrobatpath",      "N/A");
        dbDriver       = IniXml.opcije.get("dbDriver",         "N/A");
		dbUrl          = IniXml.opcije.get("dbUrl",            "N/A");
		dbUser         = IniXml.opcije.get("dbUser",           "N/A");
		dbPassword     = IniXml.opcije.get("dbPassword",       "N/A");
		dateFormat     = IniXml.opcije.get("dateFormat",  "dd/MM/yyyy");
		// Has no default, so it stays null when the option is missing.
		tprepPath      = IniXml.opcije.get("tprepPath",         null);

		
		try {
			String databaseDriverName = dbDriver;
			// create an instance of a database driver
			Class.forName(databaseDriverName).newInstance();

			// connect to the database
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle){
			logger.throwing("Ug14p05", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		
		
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}


	/**
	 * Resets the cancel flag and progress. Any BMException from the transfer reaches the listener
	 * as a "greska" event instead of being thrown.
	 */
	public void start(String params[]) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0.0d;

		try {
			PrebaciNaVirman();
		} catch (BMException e) {
			if(listener != null) {				
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
		}
 	   	// The connection is closed even after an error, and close failures are ignored.
 	   	try{con.close();}catch (SQLException e){}
	}

	/**
	 * The flag is checked only between result rows.
	 */
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}
	
	// ###################
	// ### PrebaciNaVirman ###
	// ###################
	private void PrebaciNaVirman() throws BMException 
	{
		long recnum = 0;
		double iznos = 0;
		double w_iznosd = 0d;
		
		String polje = "";
		int tipvir = 0;
		String zad67 = "";

		// These parse calls sit outside the try block, so a non-numeric argument raises
		// NumberFormatException rather than a BMException.
		w_poduzece = Integer.parseInt(p_poduzece);
		w_trgovina = Integer.parseInt(p_trgovina);
		w_godina   = Integer.parseInt(p_godina);
				
		// polje records the current step or column, so the log entry in the catch block shows
		// where the failure happened.
		try {
			// ucitaj parametre
			polje = "CitajParametre()";
			// CitajParametre must run first because it sets w_brobrad, which the regos, JOPPD and
			// main queries filter on.
			CitajParametre();

			// ucitaj sifrarnik poduzeca
			polje = "CitajPoduzece()";
			CitajPoduzece();

			// ucitaj maticne podatke za virman
			polje = "CitajMatvir()";
			CitajMatvir();

			polje = "CitajRegos()";
			CitajRegos();

			polje = "CitajJOPPD()";
			CitajJOPPD();

			// The three union branches each give bank (sifpart, default 1), type and amount. Net
			// pay is grouped by tvrsat_ug.virtip (default 1). Taxes, surtax and deductions are
			// negated under type 1, so they lower that type's net. tobrnak_ug amounts go under
			// type sifnak+90, capped at 99: sifnak 3 gives 93, 12 gives 99, and null gives 99. The
			// outer left join leaves sifinv null when ttipvir_ug has no row for that bank and
			// type.
			String sql = ""
					+ "select "
					+ "     t1.banka   , "
					+ "     t1.virtip  , "
					+ "     t2.sifinv  , "
					+ "     t2.pozivo1 , "
					+ "     t2.pozivo2 , "
					+ "     t2.svrdoz1 , "
					+ "     t2.svrdoz2 , "
					+ "     t2.ukorist1,"
					+ "     t2.ukorist2,"
					+ "     t2.zirop1  , "
					+ "     t2.iban    , "
					+ "     t2.sifnam  , "
					+ "     sum(t1.neto) as neto"
					+ " from ("
					+ "       select "
					+ "        coalesce(t2.sifpart,1) as banka ,"
					+ "        coalesce(t3.virtip ,1) as virtip,"
					+ "        sum(coalesce(t1.netizn,0)) as neto"
					+ "    from tradsat_ug t1 "
					+ "         left join tradniko_ug t2 on "
					+ "             t2.poduzece = t1.poduzece"
					+ "         and t2.sifrad   = t1.sifrad  "
					+ "         left join tvrsat_ug t3 on "
					+ "             t3.poduzece = t1.poduzece"
					+ "         and t3.sifvrsat = t1.sifvrsat"
					+ "   where "
					+ "          t1.poduzece=" + w_poduzece
					+ "     and t1.brobrad =" + w_brobrad
					+ "   group by "
					+ "         coalesce(t2.sifpart,1),"
					+ "         coalesce(t3.virtip ,1) "
					+ "  union all"
					+ "  select "
					+ "        coalesce(t2.sifpart,1) as banka,"
					+ "        1  as virtip,"
					+ "        -sum(coalesce(t1.poreizno,0)+"
					+ "             coalesce(t1.pririzno,0)+"
					+ "             coalesce(t1.sporeizno,0)+"
					+ "             coalesce(t1.obustave,0)) as neto"
					+ "    from tneto_ug t1 "
					+ "         left join tradniko_ug t2 on"
					+ "             t2.poduzece = t1.poduzece"
					+ "         and t2.sifrad   = t1.sifrad  "
					+ "   where"
					+ "         t1.poduzece=" + w_poduzece
					+ "     and t1.brobrad =" + w_brobrad
					+ "   group by "
					+ "         coalesce(t2.sifpart,1)"
					+ "  union all"
					+ "  select "
					+ "        coalesce(t2.sifpart,1) as banka,"
					+ "        coalesce(case when (t1.sifnak+90) > 99"
					+ " 		                then 99"
					+ " 		                else (t1.sifnak+90)"
					+ " 	              end, 99) as virtip,"
					+ "        sum(coalesce(t1.nakizn,0)) as neto"
					+ "    from tobrnak_ug t1 "
					+ "         left join tradniko_ug t2 on"
					+ "             t2.poduzece = t1.poduzece"
					+ "         and t2.sifrad = t1.sifrad  "
					+ "   where"
					+ "         t1.poduzece=" + w_poduzece
					+ "     and t1.brobrad =" + w_brobrad
					+ "   group by "
					+ "         coalesce(t2.sifpart,1),"
					+ "         coalesce(case when (t1.sifnak+90) > 99"
					+ " 		                 then 99"
					+ " 		                 else (t1.sifnak+90)"
					+ " 	               end, 99)"
					+ " ) t1 left join ttipvir_ug t2 on"
					+ " 	   t2.poduzece=" + w_poduzece
					+ "      and t2.banka   =t1.banka "
					+ "      and t2.tipvir  =t1.virtip"
					+ " group by "
					+ " 	    t1.banka   ,"
					+ " 	    t1.virtip  ,"
					+ " 	    t2.sifinv  ,"
					+ " 	    t2.pozivo1 ,"
					+ " 	    t2.pozivo2 ,"
					+ " 	    t2.svrdoz1 ,"
					+ " 	    t2.svrdoz2 ,"
					+ " 	    t2.ukorist1,"
					+ " 	    t2.ukorist2,"
					+ " 	    t2.zirop1  ,"
					+ "       t2.iban    ,"
					+ "       t2.sifnam"
                    ;

			// A scrollable result set is needed so that last() and beforeFirst() can count the
			// rows before the loop.
			PreparedStatement stmtn = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rsn = stmtn.executeQuery();

            String strsql = "insert into tvirman_ug ("
                            +"  poduzece," 
                            +"  godina  ,"
                            +"  redbru  ,"
                            +"  sifpart ,"
                            +"  zad1    ,"
                            +"  sifzad  ,"
                            +"  invsif  ,"
                            +"  svrdoz1 ,"
                            +"  svrdoz2 ,"
                            +"  ukorist1,"
                            +"  ukorist2,"
                            +"  pozivbr1,"
                            +"  pozivbr2,"
                            +"  iznos   ,"
                            +"  veza    ,"
                            +"  statprt ,"
                            +"  daliprt ,"
                            +"  sysdat  ,"
                            +"  ziro    ,"
                            +"  iban    ,"
                            +"  sifnam     "
                            +")  values ("
                            + "?,?,?,?,?,"
                            + "?,?,?,?,?,"
                            + "?,?,?,?,?,"
                            + "?,?,?,?,?,"
                            + "?"
                            + " )"
                            ;
                            
            // With auto-commit off, every insert commits together or is rolled back in the catch
            // block.
            con.setAutoCommit(false);
            PreparedStatement stmt = con.prepareStatement(strsql);

			// Counts the rows by jumping to the last one, then rewinds so the loop starts from the
			// first.
			rsn.last();
			recnum = rsn.getRow();
			rsn.beforeFirst();
			if(listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			}

			// Thrown inside the try, so the catch block rolls back and throws again with the same
			// message.
			if (recnum == 0) {
                rsn.close(); //close statement & resultset
                stmtn.close();
                stmt.close();
				throw new BMException(Fun.Convert("Ne postoje podaci za tu obradu"));
			}

			// Ucitaj select i prebaci
			long progcount = 0;
			// A cancel ends the loop early, and the check after the loop then throws.
			while (!cancelled && rsn.next()) {
				progcount++;
				status = progcount;
				if(listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(progcount-1), new Long(progcount)));
				}

				// A null sifinv means there is no payment-type setup for this bank and type. The
				// row is skipped with a console message but still counts toward progress.
				w_sifinv = Fun.myGetInt(rsn, "sifinv");
				if (rsn.wasNull()) {
					System.out.println("tip virmana "
							+ Fun.myGetLong(rsn, "banka") + "/"
							+ Fun.myGetInt(rsn, "virtip") + " ne postoji");
					continue;
				}

				stmt.setInt(1, w_poduzece);
				stmt.setInt(2, w_godina);
				
				//*redbru*
				polje = "redbru";
				tipvir = Fun.myGetInt(rsn, "virtip");
				// Example: type 93 gives redbru 1093, and type 1 gives 1001.
				stmt.setLong(3, (1000 + tipvir));

				//tipvir				
        		polje = "tipvir";
        		stmt.setLong(4, Fun.myGetLong(rsn, "banka")); 
				
				//zad1
				polje = "zad1";
                // Example: matbroj "123", JOPPD 45, podplac 2 gives "123-00045-2". Otherwise
                // w_brobrad 7 gives "7-00045", or "7" when the JOPPD mark is 0.
                if (w_poziv2 == 67) {
                    zad67 = w_matbroj + ( w_joppd != 0 ? "-"+RFormat.FormatInteger(new Integer(w_joppd), "00000") : "") + "-" + w_podplac;
                    Fun.safeSetString(stmt, 5, zad67, 22);
                } else {
                    Fun.safeSetString(stmt, 5, w_brobrad + ( w_joppd != 0 ? "-"+RFormat.FormatInteger(new Integer(w_joppd), "00000") : ""), 22);
                }

				polje = "";
				// Model 67 goes into sifzad only for types outside 90 to 99, so rows from
				// tobrnak_ug always get 0.
				if (w_poziv2 == 67 && (tipvir < 90 || tipvir > 99)) {
					stmt.setInt(6, w_poziv2);
				} else {
					stmt.setInt(6, 0);
				}

				stmt.setInt(7, Fun.myGetInt(rsn, "sifinv"));

				polje = "";
				Fun.safeSetString(stmt, 8, Fun.myGetString(rsn, "svrdoz2").trim(), 30);

				polje = "";
				// The month and year of the run are appended after the text. When vrstobr is 0,
				// CitajParametre zeroed both, giving the suffix " 0-0".
				Fun.safeSetString(stmt, 9, Fun.myGetString(rsn, "svrdoz1").trim() + " " + w_mjeobr + "-" + w_godobr, 30);

				polje = "";
				Fun.safeSetString(stmt, 10, Fun.myGetString(rsn, "ukorist1").trim(), 30);

				polje = "";
				Fun.safeSetString(stmt, 11, Fun.myGetString(rsn, "ukorist2").trim(), 30);

                polje = "pozivbr1";
                stmt.setInt(12, Fun.myGetInt(rsn, "pozivo1"));

				polje = "pozivbr2";
				Fun.safeSetString(stmt, 13, Fun.myGetString(rsn, "pozivo2").trim(), 22);
				
				polje = "iznos";
				iznos = Fun.myGetDouble(rsn, "neto");
				// Only inserted rows add to the total that is reported in the "inserted" event.
				w_iznosd += iznos;
				stmt.setDouble(14, iznos);

				polje = "";
				stmt.setLong(15, w_brobrad);

				// statprt and daliprt both start at 0 for new rows.
				stmt.setInt(16, 0);
				stmt.setInt(17, 0);

                polje = "datum";
                // Stores today's date from the JVM clock.
                stmt.setDate(18, new Date(new java.util.Date().getTime()));
				
                polje = "zirorac";
                Fun.safeSetString(stmt, 19, Fun.myGetString(rsn, "zirop1"), 22);

                polje = "iban";
				Fun.safeSetString(stmt, 20, Fun.myGetString(rsn, "iban"), 50);

                polje = "sifnam";
				Fun.safeSetString(stmt, 21, Fun.myGetString(rsn, "sifnam"), 4);
				
				stmt.executeUpdate();

				
			} // end while

            rsn.close(); //close statement & resultset
            stmtn.close();
            
			// Throwing here inside the try rolls back every row already inserted.
			if (cancelled) {
				throw new BMException("Operacija poni\u0161tena");
			}

            // The Vector holds the processed-row count, which includes skipped rows, and the
            // summed amount. The same object is passed as both old and new value.
            if(listener != null) {
                Vector dva = new Vector();
                dva.add(new Long(progcount));
                dva.add(new Double(w_iznosd));
                listener.propertyChange(new PropertyChangeEvent(this, "inserted", dva, dva));
            }

            // The commit happens only after the listener has been told about the inserts.
            con.commit();
            con.setAutoCommit(true);
            
		} catch (Exception e) { 
            // Any failure, including a BMException thrown above, rolls back and is rethrown as a
            // BMException with the same message. Rollback errors are ignored.
            try {
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception e1) {

            }
			logger.throwing("Ug14p05", "Prijepis neto polje=" + polje + "\n"
					+ "recno: [" + recnum + "]\n", e);
			
			throw new BMException(e.getMessage());
		}
	}

	// #################
	// ### CitajJOPPD ###
	// #################
	private void CitajJOPPD() throws BMException {
 
		try {

			// Uses limit 1 without ordering, so if there are several rows, the database decides
			// which mark is read. If there is no row, the mark is 0.
			String sql = ""
					+ "select "
					+ "oznakajoppd "
					+ "  from tjoppd_gla_ug "
					+ " where"
					+ "        poduzece = " + w_poduzece
					+ "   and brobrad  = " + w_brobrad
					+ " limit 1"
					;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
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
			throw new BMException (e.getMessage());
		}
	}
	
	// ###################
	// ### CitajParametre ###
	// ###################
	private void CitajParametre() throws BMException {
 
		try {

			// Picks the open run (statobr 0) with the highest brobrad. If there is none, a
			// BMException stops the transfer.
			String sql = ""
					+ "select "
					+ "mjeobr  , "
					+ "       godobr  , "
					+ "       brobrad , "
					+ "       nazobr  , "
					+ "       vrstobr , "
					+ "       podplac    "
					+ "  from tparmobr_ug "
					+ " where"
					+ "        poduzece = " + w_poduzece
					+ "   and statobr  = 0 " // nezakljucene
					+ " order by brobrad desc"
					+ " limit 1"
					;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_brobrad = Fun.myGetInt(rs, "brobrad");
				w_mjeobr = Fun.myGetInt(rs, "mjeobr");
				w_godobr = Fun.myGetInt(rs, "godobr");
				w_vrstobr = Fun.myGetInt(rs, "vrstobr");
				w_nazobr = Fun.myGetString(rs, "nazobr").trim();
				w_podplac = Fun.myGetInt(rs, "podplac");
				// For vrstobr 0, month and year are zeroed, which changes the suffix of svrdoz1.
				if (w_vrstobr == 0) {
					w_mjeobr = 0;
					w_godobr = 0;
				}
			} else {
				rs.close();
				stmt_read.close();
				throw new BMException("Ne postoji nezaklju\u010dena obrada!");
			}

			rs.close();
			stmt_read.close();

		} catch (BMException e) {
			// The first catch passes BMException messages through, so the second catch only
			// handles other errors, which are printed and converted.
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	// ##################
	// ### CitajPoduzece ###
	// ##################
	private void CitajPoduzece() throws BMException {
 
		try {

			// A missing company row leaves matbroj empty, so a model 67 zad1 would begin with "-".
			String sql = ""
					+ "select "
					+ "matbroj "
					+ "  from tpoduzec_ug "
					+ " where"
					+ "        poduzece = " + w_poduzece
					;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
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
			throw new BMException (e.getMessage());
		}
	}

	// #################
	// ### CitajMatvir ###
	// #################
	private void CitajMatvir() throws BMException {
 
		try {

			// Rows are ordered by sifzir and only the first is read. If the company has none, a
			// BMException stops the transfer.
			String sql = ""
					+ "select "
					+ "oziro , "
					+ "       poziv2    "
					+ "  from tmatvir "
					+ " where"
					+ "        poduzece = " + w_poduzece
					+ " order by"
					+ " sifzir"        // uzima se prva maticna
					;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_oziro = Fun.myGetString(rs, "oziro").trim();
				w_poziv2 = Fun.myGetInt(rs, "poziv2");
			} else {
				rs.close();
				stmt_read.close();
				throw new BMException("Mati\u010dni podaci za virman ne postoje!");
			}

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
	
	// ##############
	// ### CitajRegos ###
	// ##############
	private void CitajRegos() throws BMException {
 
		try {

			// Reads idob for this run, or 0 when there is no row. It uses limit 1 without
			// ordering, like the JOPPD lookup.
			String sql = ""
					+ "select "
					+ "idob "
					+ "  from tregos_ug "
					+ " where"
					+ "        poduzece = " + w_poduzece
					+ "   and brobrad  = " + w_brobrad
					+ " limit 1"
					;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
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
			throw new BMException (e.getMessage());
		}
	}
	
	
	
	
}

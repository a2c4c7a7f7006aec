/*
 * Runs batch jobs on one JDBC connection and reports progress to one PropertyChangeListener
 * through events named records, inserted, poruka, list, greska and kraj. The constructor stores
 * seven context arguments, reads settings from IniXml and connects. start picks the job from
 * params[0] and sets the date range and w_rj that the worker methods read. Copy jobs turn paid
 * rows from tirup/tira, tufup/tufa or tizdgla_mp/tizdsta_mp into amount and tax rows in tprepok,
 * stamped with a run number from tbroj, and kumuliranje_po_partneru merges them into tprepko. Undo
 * jobs clear derived tables and reset the newest run.
 */
package hr.obradex.sd.sd13p01;

import hr.obradex.sd.sd09p02.Sd09p02_3;
import hr.obradex.sd.sd09p02.Sd09p02_4;
import hr.obradex.sd.sd10p01.Sd10p01;
import hr.obradex.sd.sd10p01.Sd10p01_B;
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
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JLabel;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Sd13p01_1 implements ProgressBean {

	// fields for interface ProgressBean
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and cleared by start. kumuliranje_po_partneru and the ponistenje methods check
	 * it after each step and abort with a BMException; the prepis copy methods never read it.
	 */
	private boolean cancelled;
	/**
	 * Returned by getStatus; start resets it to 0.0 and no method in this class changes it
	 * afterwards.
	 */
	private double status;

	String w_prghelp = "Sd13p01_1";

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
	 * The one connection every method uses. start turns auto-commit off before a job, and the
	 * worker methods commit, roll back or switch auto-commit back on, so a job's rows become
	 * durable only at those points.
	 */
	Connection con;
	Connection dbfcon;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	String infilename = null;

	JLabel poruka;
	// w_ su varijable iz ekrana

	String w_nazpart = "";
	String w_datumod = ""; // string ., mogu biti i prazni
	String w_datumdo = ""; // string ., mogu biti i prazni
	String w_odobr = "";    
	long i_odobr = 0;      
	String w_doobr = "";   
	long i_doobr = 0;      
	int w_rj = 0;          

	Date wd_datumod;
	Date wd_datumdo;

	String username = "";

	double[] suma = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	double wtotal = 0;
	double wporezp = 0;
	double wporezu = 0;
	/**
	 * Set by the copy methods to twice the number of selected source rows and sent as the records
	 * event; the ponistenje methods use their own local recnum instead.
	 */
	long recnum = 0l;
	/**
	 * Running count sent in inserted events. kumuliranje_po_partneru and the copy methods add to
	 * it and nothing resets it, so a second job on the same instance continues counting from the
	 * first.
	 */
	long inserted = 0l;
	/**
	 * Built only after a successful connect and used for the plaćeno amount in the list messages
	 * of prepis_iz_MPfis_u_tprepok: grouping plus two decimals, in the default locale's symbols.
	 */
	DecimalFormat f_iznos = null;
	/**
	 * Loaded in the constructor from Fun.read_chk with OK.ALL. When it is 1, the copy methods map
	 * payment types through the tvrplac or tnap lookup; otherwise they use the fixed Ok05p03
	 * rules.
	 */
	int ima_li_OK=0; // 0 - ne, 1 - da

	// Get a logger to log output to.
	final static Logger logger = Logger.getLogger("hr.obradex.ok.Sd13p01_1");

	/**
	 * args must hold at least seven entries, in the order poduzece, nivo, skladiste, trgovina,
	 * godina, status, operater; fewer throws ArrayIndexOutOfBoundsException. poduzece and godina
	 * are later passed to Integer.parseInt, so they must be numeric text.
	 */
	public Sd13p01_1(String[] args) throws BMException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure in IniXml is only logged and printed. Construction continues, and the option
		// lookups below each supply their own default, such as N/A.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Sd13p01", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		tprepPath = IniXml.opcije.get("tprepPath", null);

		try { // try za inicijalno spajanje
			String databaseDriverName = dbDriver;
			
			// The driver class is loaded and instantiated by name so that DriverManager can find
			// it. Any failure here or in connecting is rethrown as a BMException carrying only the
			// original message.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			f_iznos = new DecimalFormat("##,###,##0.00");

		} catch (Exception sqle) {
			logger.throwing("Sd13p01", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		// Must come after the connection exists, because Fun.read_chk is given con. A non-numeric
		// poduzece throws NumberFormatException here, and the constructor does not catch it.
		ima_li_OK = Fun.read_chk(Integer.parseInt(p_poduzece), "OK.ALL",1,con);		
	} // konstruktor

	// implementation of interface ProgressBean   -------------------

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Must run off the event thread. The copy jobs need params[1] and params[2] as dates, with the
	 * day at positions 0-1, the month at 3-4 and the year from 6, and params[3] as the numeric
	 * w_rj. Only BMException and a false result from a copy are reported as greska events; SQL and
	 * other exceptions are just printed.
	 */
	public void start(String[] params) {
		Assert.isNotEDT(); // in case you forget to run this in another thread
		cancelled = false;
		username = (System.getProperty("user.name")).trim();
		status = 0.0;

		// A non-numeric params[0] throws NumberFormatException before any case runs, and start
		// does not catch it. Values without a case, 10 included, fall through the switch and do
		// nothing.
		int tip = Integer.parseInt(params[0]);

		switch (tip) {
		// Runs two screen-driven steps in sequence, the second even when the first reports
		// failure, and reports each outcome as poruka or greska.
		case 1: // kompletno prepucavanje
			try {
				con.setAutoCommit(false);

				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);
				
				String a1 = p_poduzece;
				String a2 = p_godina;
				String a3 = p_trgovina;
				String a4 = p_skladiste;
				
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"poruka","","Proces u toku - fleksibilan prihvat zaduzenja - početak "));
				if (fleksibilan_prihvat_zaduzenja(params)) {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this,"poruka","","Fleksibilan_prihvat_zaduzenja uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this,"greska","","Greška prilikom fleksibilan_prihvat_zaduzenja"));
				}
				
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"poruka","","Proces u toku - prijenos zaduzenja SD - početak "));
				if (prijenos_zaduzenja(params)) {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this,"poruka","","prijenos zaduzenja SD završen"));
				} else {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this,"greska","","Greška prilikom prijenos zaduzenja SD"));
				}

				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "poruka", "","Izrada rekapitulacije prijenosa"));
							
				// The caller's params array is overwritten with poduzece, godina, a type code and
				// w_rj; the caller sees these values once start returns.
				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "2";
				params[3] = "" + w_rj;

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"kraj","","Knjiženje završeno"));

				// No explicit commit follows in this case. Pending work is committed by the
				// setAutoCommit(true) calls, here and inside the two steps, because JDBC commits
				// an open transaction when auto-commit is switched back on.
				con.setAutoCommit(true);

			} catch (BMException e) {

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,
							"greska", "", e.getMessage()));

			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();

			}
			break;

		// Copies tirup/tira payments into tprepok, then merges them into tprepko.
		// kumuliranje_po_partneru runs even when the copy returned false; the copy has then rolled
		// back, so only what tprepok already held is merged.
		case 2: 
			try {
				con.setAutoCommit(false);
				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);

				if ( prepis_iz_ira_u_tprepok()) {
					if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "poruka", "","Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this,"greska","","Greška prilikom prijenosa iz knjige UR-a"));
				}

				// kumuliranje podataka o PDV-u po partneru
				kumuliranje_po_partneru();
				
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "poruka", "","Izrada rekapitulacije prijenosa"));

				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "1";
				params[3] = "" + w_rj;
				
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this,"poruka","","Knjiženje završeno"));

				con.commit();
				con.setAutoCommit(true);

			} catch (BMException e) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,
							"greska", "", e.getMessage()));

			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;


		// Runs ponistenje_obrade(0,0): its tdnev_OK delete touches only rows whose tip is null,
		// and the other statements clear or reset the company's year, before the commit.
		case 3: // poništenje obrade

			try {

				con.setAutoCommit(false);

				ponistenje_obrade();

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"poruka", "", "Proces završen"));

				con.commit();
				con.setAutoCommit(true);

			} catch (BMException e) {

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,
							"greska", "", e.getMessage()));

			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		// Undoes the newest tufup run for org unit params[3]; params[1] and params[2] are not read
		// here.
		case 4: // poništenje prijenosa iz knjige UR-a

			try {

				con.setAutoCommit(false);
				w_rj = Integer.parseInt(params[3]);
				ponistenje_obrade_UR_a();

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"poruka", "", "Proces završen"));

				con.commit();
				con.setAutoCommit(true);

			} catch (BMException e) {

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,
							"greska", "", e.getMessage()));

			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		// Undoes the newest tirup run for org unit params[3], through ponistenje_obrade type 1.
		case 5: // poništenje prijenosa iz knjige IR-a

			try {

				con.setAutoCommit(false);
				w_rj = Integer.parseInt(params[3]);
				ponistenje_obrade_IR_a();

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"poruka", "", "Proces završen"));

				con.commit();
				con.setAutoCommit(true);

			} catch (BMException e) {

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,
							"greska", "", e.getMessage()));

			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		// Undoes the newest tufup run, then the newest tirup run. Each call runs the full
		// ponistenje_obrade list, so the statements common to both run twice within one
		// transaction.
		case 6: // poništenje prijenosa iz knjiga UR-a i IR-a

			try {

				con.setAutoCommit(false);
				w_rj = Integer.parseInt(params[3]);
				ponistenje_obrade_UR_a();
				ponistenje_obrade_IR_a();

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"poruka", "", "Proces završen"));

				con.commit();
				con.setAutoCommit(true);

			} catch (BMException e) {

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,
							"greska", "", e.getMessage()));


			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		// Copies tufup/tufa payments with proportional VAT through
		// prepis_iz_likvidature_u_tprepok_prop, then merges them into tprepko.
		case 7: // prijenos iz likvidature ulaznih racuna
			try {
				con.setAutoCommit(false);

				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);

				if (prepis_iz_likvidature_u_tprepok_prop()) {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this,"poruka", "","Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this,"greska","","Greška prilikom prijenosa iz knjige UR-a"));
				}

				// kumuliranje podataka o PDV-u po partneru
				kumuliranje_po_partneru();
				
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"poruka", "","Izrada rekapitulacije prijenosa"));

				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "2";
				params[3] = "" + w_rj;

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"poruka", "", "Knjiženje završeno"));


				con.commit();
				con.setAutoCommit(true);

			} catch (BMException e) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"greska", "", e.getMessage()));

			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		// Proportional VAT copy from tirup/tira, followed by the merge. Unlike most cases, this
		// one closes the shared connection at the end.
		case 8: // proporcionalni prijenos iz knjige IR-a
			try {
				con.setAutoCommit(false);

				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);
				if (prepis_iz_ira_u_tprepok_prop()) {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this,"poruka", "","Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this,"greska","","Greška prilikom prijenosa iz knjige UR-a"));
				}

				// kumuliranje po partneru
				kumuliranje_po_partneru();
				
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this,"poruka", "","Izrada rekapitulacije prijenosa"));

				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "1";
				params[3] = "" + w_rj;

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"poruka", "", "Knjiženje završeno"));


				con.commit();
				con.setAutoCommit(true);

			} catch (BMException e) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"greska", "", e.getMessage()));

			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Closing is attempted even after a failure, and any SQLException is ignored; nothing
			// in this class reopens con.
			try {
				con.close();
			} catch (SQLException e) {
				;
			}

			break;

		// Copies grouped tizdgla_mp/tizdsta_mp documents into tprepok and merges them; like case
		// 8, it closes the connection afterwards.
		case 9: // prijenos MP fiskalnih racuna
			try {
				con.setAutoCommit(false);

				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);
				if (prepis_iz_MPfis_u_tprepok()) {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this,"poruka", "","Prijenos iz maloprodajnih fiskalinih računa uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this,"greska","","Greška prilikom prijenosa iz knjige UR-a"));
				}

				// kumuliranje po partneru
				kumuliranje_po_partneru();
				
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this,"poruka", "","Izrada rekapitulacije prijenosa"));

				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "1";
				params[3] = "" + w_rj;

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"poruka", "", "Knjiženje završeno"));


				con.commit();
				con.setAutoCommit(true);


			} catch (BMException e) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"greska", "", e.getMessage()));

			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				con.close();
			} catch (SQLException e) {
				;
			}

			break;

		// Same steps as case 7, plus the extra params[4] value below.
		case 11: // prijenos iz likvidature, oznaka 11

			try {
				con.setAutoCommit(false);

				w_datumod = params[1];
				w_datumdo = params[2];
				w_rj = Integer.parseInt(params[3]);

				if (prepis_iz_likvidature_u_tprepok_prop()) {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this,"poruka", "","Prijenos iz knjige UR-a uspješno završen"));
				} else {
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this,"greska","","Greška prilikom prijenosa iz knjige UR-a"));
				}

				// kumuliranje po partneru
				kumuliranje_po_partneru();
				
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"poruka", "","Izrada rekapitulacije prijenosa"));

				params[0] = p_poduzece;
				params[1] = p_godina;
				params[2] = "2";
				params[3] = "" + w_rj;
				// The only case that writes params[4]. A shorter array throws before the commit,
				// and the exception is only printed.
				params[4] = "11";

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"poruka", "", "Knjiženje završeno"));
				con.commit();
				con.setAutoCommit(true);

			} catch (BMException e) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"greska", "", e.getMessage()));

			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		}

	}


	/**
	 * Only sets the flag. The running job notices it at its next check, and a job that never
	 * checks it runs to completion.
	 */
	public void cancel() {
		Assert.isNotEDT(); // in case you forget to run this in another thread
		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * Merges every tprepok row of the company and year into tprepko, keyed by sifpart, brdok and
	 * datum. An existing tprepko row gets iznos and pdv added; a missing one is inserted with all
	 * of the row's values. Example: an amount row with iznos 500, pdv 0 and a tax row with iznos
	 * 0, pdv 100 sharing the key end as one tprepko row with iznos 500 and pdv 100. tprepko is not
	 * cleared first, so a key already present from an earlier run absorbs these amounts too.
	 */
	private void kumuliranje_po_partneru () throws BMException {
		String w_polje="";
		int w_poduzece	= Integer.parseInt(p_poduzece);
		int w_godina 	= Integer.parseInt(p_godina);
		String w_brdok	="";
		int w_sifpart 	= 0;
		String w_opis	="";
		double w_iznos 	= 0;
		double w_pdv 	= 0;
		int w_oznaka 	= 0;
		int w_tipplac 	= 0;
		long w_autom_ira = 0;
		long w_autom_ura = 0;
		int w_konto_ok = 0;
		java.sql.Date w_datum = null;

		try {
			PreparedStatement stmt;
			String sqlsel ="" ;
			stmt=null;
			// Probes for an existing tprepko row. Company and year are concatenated into the text;
			// only the three key columns are bound per row.
			sqlsel +=  "select t1.poduzece  "; 
			sqlsel +=  "  from tprepko t1 "; 
			sqlsel +=  "  where t1.poduzece =   " + p_poduzece;
			sqlsel +=  "  and t1.godina   =   " + p_godina 	; 			
			sqlsel +=  "  and t1.sifpart  = ? "; 			
			sqlsel +=  "  and t1.brdok    = ? "; 			
			sqlsel +=  "  and t1.datum    = ? "; 			
			stmt =  con.prepareStatement(sqlsel , ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			PreparedStatement stmtupd;
			ResultSet rssel=null;
			String sqlupd="";
			sqlupd += "update tprepko "; 
			sqlupd += "   set iznos = iznos + ?"; 
			sqlupd += "      ,pdv   = pdv   + ?" ; 			
			sqlupd += "  where poduzece =   " + p_poduzece;
			sqlupd += "  and godina   =   "   + p_godina 	; 			
			sqlupd += "  and sifpart  = ? ";
			sqlupd += "  and brdok    = ? " ;
			sqlupd += "  and datum    = ? ";
			stmtupd =  con.prepareStatement(sqlupd);

			PreparedStatement stmtdel1;
			// Has no where clause, so it empties tprepok for every company and year, not just the
			// rows read above. It runs only after the loop ends without cancellation or error.
			String sqldel1 =" delete from tprepok ";
			stmtdel1 =  con.prepareStatement(sqldel1);

			PreparedStatement stmtdel2;
			// Removes tprepko rows whose two totals are both zero, for example a key whose
			// positive and negative amounts cancel out.
			String sqldel2="delete from tprepko ";
			sqldel2 +=  " where poduzece =   " + p_poduzece;
			sqldel2	+=  "    and godina   =   "+ p_godina 	; 			
			sqldel2	+=  "    and iznos    = 0 " 		;
			sqldel2	+=  "    and pdv      = 0 " 		;
			stmtdel2 =  con.prepareStatement(sqldel2);			
			
			PreparedStatement stmtins;
			String sqlins="";
			stmtins 	= null;
			sqlins += "insert into tprepko (" 		;
			sqlins += "  poduzece," 				;  //1
			sqlins += "  godina  ,"					;  //2
			sqlins += "  brdok   ,"					;  //3
			sqlins += "  datum   ,"					;  //4
			sqlins += "  sifpart ,"					;  //5
			sqlins += "  opis    ,"					;  //6
			sqlins += "  iznos   ,"					;  //7
			sqlins += "  pdv     ,"					;  //8
			sqlins += "  oznaka  ,"					;  //9
			sqlins += "  tipplac ,"					;  //10
			sqlins += "  autom_ira, autom_ura, konto_ok"		;  //11-13
			sqlins += " )"							;
			sqlins += " values (?,?,?,?,?,?,?,?,?,?,?,?,?)";
			stmtins = con.prepareStatement(sqlins);

			String sql ="" ;
			
			sql +=  "select t1.poduzece  "      ;
			sql +=  "      ,t1.godina    "      ;
			sql +=  "      ,t1.brdok     "      ;
			sql +=  "      ,t1.datum     "      ;
			sql +=  "      ,t1.sifpart   "      ;
			sql +=  "      ,t1.opis      "      ;
			sql +=  "      ,t1.iznos     "      ;
			sql +=  "      ,t1.oznaka    "      ;
			sql +=  "      ,t1.tipplac   "      ;
			sql +=  "      ,t1.pdv       "      ;
			sql +=  "      ,t1.autom_ira "      ;
			sql +=  "      ,t1.autom_ura "      ;
			sql +=  "      ,t1.konto_ok  "      ;
			sql +=  " ";
			sql +=  " from tprepok t1  "      ;
			sql +=  " where t1.poduzece = " + w_poduzece    ;
			// Ordering by tipplac decides which row creates a key. The first row seen inserts and
			// sets opis, oznaka, tipplac and the autom and konto_ok columns; later rows only add
			// amounts. Copy jobs write tax rows with tipplac 9, so a payment row with a lower
			// tipplac gives the merged row its attributes.
			sql +=  " and t1.godina   = " + w_godina + " order by tipplac" ;

			Statement dbfstmt=con.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );


			ResultSet rs = dbfstmt.executeQuery(sql);

			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this,"poruka", "", "Kreiranje temeljnica"));
			con.setAutoCommit(false);
			// Cancellation stops the loop before the next row. The check after each row throws, so
			// the rollback in the catch undoes the partial merge and tprepok stays intact.
			while (!cancelled && rs.next()) {
				inserted += 1l;
				w_brdok    = Fun.myGetString(rs,"brdok");
				w_sifpart  = Fun.myGetInt(rs,"sifpart");
				w_opis     = Fun.myGetString(rs,"opis");
				w_datum    = rs.getDate    ("datum");
				w_iznos    = Fun.myGetDouble(rs,"iznos");
				w_pdv      = Fun.myGetDouble(rs,"pdv");
				w_oznaka   = Fun.myGetInt(rs,"oznaka");
				w_tipplac  = Fun.myGetInt(rs,"tipplac");
				w_autom_ira = Fun.myGetInt(rs,"autom_ira");
				w_autom_ura = Fun.myGetInt(rs,"autom_ura");
				w_konto_ok  = Fun.myGetInt(rs,"konto_ok");

				stmt.setInt(1,w_sifpart );
				stmt.setString(2,w_brdok);
				stmt.setDate(3,w_datum);
				rssel = stmt.executeQuery();
				if (rssel.next()  ) { // postoji rekord
					stmtupd.setDouble(1,w_iznos);
					stmtupd.setDouble(2,w_pdv);
					stmtupd.setInt(3,w_sifpart);
					stmtupd.setString(4,w_brdok);
					stmtupd.setDate(5,w_datum);
					stmtupd.executeUpdate();  	      	  
				} else {
					stmtins.setInt(1,w_poduzece);
					stmtins.setInt(2,w_godina);
					stmtins.setString(3,w_brdok);
					stmtins.setDate(4, w_datum);
					stmtins.setInt(5,w_sifpart);
					stmtins.setString(6,w_opis);
					stmtins.setDouble(7,w_iznos);
					stmtins.setDouble(8,w_pdv);
					stmtins.setInt(9,w_oznaka);
					stmtins.setInt(10,w_tipplac);
					stmtins.setLong(11,w_autom_ira);
					stmtins.setLong(12,w_autom_ura);
					stmtins.setLong(13,w_konto_ok);
					stmtins.executeUpdate();      			      
				} 
				rssel.close();

				if (cancelled) throw new BMException("Operacija poništena");
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(inserted)));
			}
			stmtdel1.executeUpdate();  	      	  
			stmtdel2.executeUpdate();  	      	  
			rs.close();
			stmt.close();
			stmtins.close();
			stmtupd.close();
			stmtdel1.close();
			stmtdel2.close();

			// Switching auto-commit on commits the merge and both deletes as one unit, under JDBC
			// rules.
			con.setAutoCommit(true);
		} catch (Exception e) {
			e.printStackTrace();
			try {con.rollback();con.setAutoCommit(true);	}	catch ( Exception e1 )	{}
			throw new BMException(w_polje+ " " + e.getMessage());
		}

	}     

	private void ponistenje_obrade () throws BMException {
		ponistenje_obrade(0,0);
	}

	/**
	 * Builds sql[1] to sql[14] and runs them in that order on one Statement. vrsta_brisanja picks
	 * only the tdnev_OK delete: 0 removes rows with tip null, while 1 and 2 target the IR or UR
	 * run broj_obrade. sql[1] is set only for 0, 1 and 2, and every caller here passes one of
	 * them. Statements 2 to 14 never depend on it and always cover the whole company and year.
	 */
	private void ponistenje_obrade (int vrsta_brisanja, long broj_obrade) throws BMException {
		long recnum = 0l ;
		String w_polje="";
		int w_poduzece	= Integer.parseInt(p_poduzece);
		int w_godina 	= Integer.parseInt(p_godina);

		String sql[] = new String[15];
		try {
			if (vrsta_brisanja==0) {
				sql[1] ="delete FROM tdnev_OK "      ;
				sql[1] += " where poduzece =   " + w_poduzece;
				sql[1]	+=" and godina   =   "+ w_godina		; 			
				sql[1] += " and tip is null";
			}
			// Deletes tdnev_OK rows of IR run broj_obrade where veza is above 100000 or tip is
			// null. It also deletes rows tied to no run at all where veza is at least 200000 or
			// tip is null. With broj_obrade 0, the first part matches rows whose autom_ira is 0.
			if (vrsta_brisanja==1)  {
				sql [1 ]="delete FROM tdnev_OK "      ;
				sql [1 ]+=" where poduzece =   " + w_poduzece;
				sql [1 ]+=" and godina   =   "  + w_godina		; 			
				sql [1 ]+=" and (((veza > 100000 or tip is null) ";
				sql [1 ]+="       and autom_ira =" + broj_obrade +")";
				sql [1 ]+=" or                                                              ";
				sql [1 ]+="       ((veza >= 200000 or tip is null) ";
				sql [1 ]+="       and autom_ira is null ";
				sql [1 ]+="       and autom_ura is null))";
			}	
			// Same pattern as type 1, with autom_ura in place of autom_ira in the run match.
			if (vrsta_brisanja==2)  {
				sql [1 ]="delete FROM tdnev_OK "      ;
				sql [1 ]+=" where poduzece =   " + w_poduzece;
				sql [1 ]+=" and godina   =   "  + w_godina		; 			
				sql [1 ]+=" and (((veza > 100000 or tip is null) ";
				sql [1 ]+="       and autom_ura =" + broj_obrade +")";
				sql [1 ]+=" or                                                              ";
				sql [1 ]+="       ((veza >= 200000 or tip is null) ";
				sql [1 ]+="       and autom_ira is null ";
				sql [1 ]+="       and autom_ura is null))";
			}	

			sql [2 ]="delete FROM tgod_ok  " ;
			sql [2 ]+=" where poduzece =   " + w_poduzece;
			sql [2 ]+=" and godina   =   " + w_godina	; 			

			// Runs after the tdnev_OK delete in sql[1], so only the surviving rows of the company
			// and year get inobr 8.
			sql [3 ]="update tdnev_ok set inobr = 8 ";
			sql [3 ]+=" where poduzece =   " + w_poduzece;
			sql [3 ]+=" and godina   =   " + w_godina; 			

			// sql[4] to sql[6] reset the prenos flag to 0 in tprimka, tizda_ok and tizdap_ok;
			// sql[7] to sql[13] delete the company's year from the remaining tables.
			sql [4 ]="update tprimka set prenos = 0 " ;
			sql [4 ]+=" where poduzece =   " + w_poduzece;
			sql [4 ]+=" and godina   =   " + w_godina	; 			

			sql [5 ]="update tizda_ok set prenos = 0" ;
			sql [5 ]+=" where poduzece =   " + w_poduzece;
			sql [5 ]+=" and godina   =   " + w_godina	; 			

			sql [6 ]="update tizdap_ok set prenos = 0 " ;
			sql [6 ]+=" where poduzece =   " + w_poduzece;
			sql [6 ]+=" and godina   =   " + w_godina	; 			

			sql [7 ]="delete FROM tkpi " ;
			sql [7 ]+=" where poduzece =   " + w_poduzece;
			sql [7 ]+=" and godina   =   " + w_godina	; 			

			sql [8 ]="delete FROM tkp " ;
			sql [8 ]+=" where poduzece =   " + w_poduzece;
			sql [8 ]+=" and godina   =   " + w_godina	; 			

			sql [9 ]="delete FROM tprira " ;
			sql [9 ]+=" where poduzece =   " + w_poduzece;
			sql [9 ]+=" and godina   =   " + w_godina	; 			

			sql [10]="delete FROM tprom " ;
			sql [10]+=" where poduzece =   " + w_poduzece;
			sql [10]+=" and godina   =   " + w_godina	; 			

			sql [11]="delete FROM tknup " ;
			sql [11]+=" where poduzece =   " + w_poduzece;
			sql [11]+=" and godina   =   " + w_godina	; 			

			sql [12]="delete FROM tzalihe_ok " ;
			sql [12]+=" where poduzece =   " + w_poduzece;
			sql [12]+=" and godina   =   " + w_godina	; 			

			sql [13]="delete FROM tppmi " ;
			sql [13]+=" where poduzece = " + w_poduzece;
			sql [13]+=" and godina   = "   + w_godina; 			

			// Resetting automok1 on tizdgla_mp, matched on godizd, makes those documents eligible
			// again for prepis_iz_MPfis_u_tprepok, which only takes rows with automok1 equal to 0.
			sql [14]="update tizdgla_mp set automok1 = 0 " ;
			sql [14]+=" where poduzece =   " + w_poduzece;
			sql [14]+=" and godizd   =   " + w_godina	; 			

			Statement stmt;
			stmt = con.createStatement();	

			// Progress is reported per statement: records is 14, and inserted climbs from 1 to 14
			// as each statement finishes.
			recnum = 14l;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));
			long inserted = 0l;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,"poruka","","Proces u toku"));

			for (int i=1;i<15;i++) {
				inserted += 1l;
				stmt.executeUpdate(sql[i]);  	      	  	
				// A cancel is seen only between statements. The exception leads to the rollback
				// below, which undoes earlier statements because every caller turned auto-commit
				// off first.
				if (cancelled) throw new BMException("Operacija poništena");
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(inserted)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {con.rollback();con.setAutoCommit(true);}	catch ( Exception e1 )	{}
			throw new BMException(w_polje+ " " + e.getMessage());
		}
	}


	/**
	 * Undoes the newest tufup run for org unit w_rj. It takes the highest autook there, deletes
	 * through ponistenje_obrade(2, maxok), then sets autook back to 0 on the source rows. Each
	 * call strips one run: with runs 3, 4 and 5 stamped, the first call resets run 5 and the next
	 * finds 4 as the maximum. The counter in tbroj is not changed.
	 */
	private void ponistenje_obrade_UR_a () throws BMException {
		long recnum = 0l ;
		long maxok = 0;
		String w_polje="";
		String sqlstr="";
		int w_poduzece	= Integer.parseInt(p_poduzece);
		int w_godina 	= Integer.parseInt(p_godina);

		try {
			sqlstr  = "select coalesce(max(autook),0) from tufup ";
			sqlstr += " where poduzece = ";sqlstr += p_poduzece;	
			sqlstr += "   and godina   = ";sqlstr += p_godina;
			sqlstr += "   and oj       = ";sqlstr += w_rj;

			Statement stmtr = con.createStatement();
			ResultSet rsr = stmtr.executeQuery(sqlstr);
			// An aggregate query always yields one row, so next() needs no check, and coalesce
			// makes maxok 0 when no tufup row has been stamped.
			rsr.next();
			maxok = Fun.myGetLong(rsr,1);
			rsr.close();
			stmtr.close();
			
			ponistenje_obrade(2,maxok);
			
			String sql ="" ;		
			// With a run number, rows with that autook are reset for this and earlier years, with
			// no oj condition. With 0, the fallback resets every row of the company whose datupl
			// falls in the processing year.
			if (maxok != 0) {
				sql="update tufup set autook = 0 "      ;
				sql+=" where poduzece  =   " + w_poduzece;
				sql+=" and godina   <=   " + w_godina; 			
				sql+=" and autook    =   " + maxok; 			
			} else {
				sql="update tufup set autook = 0 "      ;
				sql+=" where poduzece  =   " + w_poduzece;
				sql+=" and godina   <=   " + w_godina; 			
				sql+=" and extract(year from datupl) = " + w_godina; 			
			}

			Statement stmt;
			stmt = con.createStatement();	

			recnum = 1l;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));
			long inserted = 0l;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,"poruka","","Proces u toku"));
			inserted += 1l;
			int stavaka = stmt.executeUpdate(sql);  	      	  	
			if (cancelled) throw new BMException("Operacija poništena");
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(inserted)));
			// The list message reports the run number and how many tufup rows executeUpdate
			// changed.
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,"list","","Poništen zadnji prijenos iz knjige UR-a pod brojem "+maxok+ " ("+ stavaka + " stavaka)."));
		} catch (Exception e) {
			e.printStackTrace();
			try {con.rollback();con.setAutoCommit(true);}	catch ( Exception e1 )	{}
			throw new BMException(w_polje+ " " + e.getMessage());
		}
	}


	/**
	 * Mirror of ponistenje_obrade_UR_a for tirup. It passes type 1, so tdnev_OK rows are matched
	 * on autom_ira.
	 */
	private void ponistenje_obrade_IR_a () throws BMException {
		long recnum = 0l ;
		long maxok = 0;
		String w_polje="";
		String sqlstr="";
		int w_poduzece	= Integer.parseInt(p_poduzece);
		int w_godina 	= Integer.parseInt(p_godina);

		try {
			sqlstr  = "select coalesce(max(autook),0) from tirup ";
			sqlstr += " where poduzece = ";sqlstr += p_poduzece;	
			sqlstr += "   and godina   = ";sqlstr += p_godina;
			sqlstr += "   and oj       = ";sqlstr += w_rj;

			Statement stmtr = con.createStatement();
			ResultSet rsr = stmtr.executeQuery(sqlstr);
			rsr.next();
			maxok = Fun.myGetLong(rsr,1);
			rsr.close();
			stmtr.close();
			
			ponistenje_obrade(1,maxok);
			
			String sql ="" ;		
			if (maxok != 0) {				
				sql="update tirup set autook = 0 "      ;
				sql+=" where poduzece  =   " + w_poduzece;
				sql+=" and godina   <=   " + w_godina; 			
				sql+=" and autook    =   " + maxok; 			
			} else {
				sql="update tirup set autook = 0 "      ;
				sql+=" where poduzece  =   " + w_poduzece;
				sql+=" and godina   <=   " + w_godina; 			
				sql+=" and extract(year from datupl) = " + w_godina; 			
			}

			Statement stmt;
			stmt = con.createStatement();	

			recnum = 1l;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));
			long inserted = 0l;
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,"poruka","","Proces u toku"));
			inserted += 1l;
			int stavaka = stmt.executeUpdate(sql);  	      	  	
			if (cancelled) throw new BMException("Operacija poništena");
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(inserted)));
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,"list","","Poništen zadnji prijenos iz knjige IR-a pod brojem "+maxok+ " ("+ stavaka + " stavaka)."));
		} catch (Exception e) {
			e.printStackTrace();
			try {con.rollback();con.setAutoCommit(true);}	catch ( Exception e1 )	{}
			throw new BMException(w_polje+ " " + e.getMessage());
		}
	}



	/**
	 * Copies paid invoice rows from tirup joined to tira into tprepok for the date range in
	 * w_datumod and w_datumdo. Each unstamped payment in range becomes an amount row. A settled
	 * invoice (rjeseno 8) also gets a tax row when the next invoice starts or the loop ends. The
	 * run number is read from tbroj under sifdok 602 before the loop and advanced at the end, when
	 * it is also written into tirup.autook. Any failure rolls back and returns false.
	 */
	private boolean prepis_iz_ira_u_tprepok () throws Exception {

		try {

			String strsql;

			PreparedStatement stmtins;
			strsql = "insert into tprepok (";
			strsql += "  poduzece," 				;  //1
			strsql += "  godina  ,"					;  //2
			strsql += "  brdok   ,"					;  //3
			strsql += "  datum   ,"					;  //4
			strsql += "  sifpart ,"					;  //5
			strsql += "  opis    ,"					;  //6
			strsql += "  iznos   ,"					;  //7
			strsql += "  pdv     ,"					;  //8
			strsql += "  oznaka  ,"					;  //9
			strsql += "  tipplac ,"					;  //10
			strsql += "  autom_ira, autom_ura,"		;  //11
			strsql += "  godina_racuna )"			;  //12
			// Twelve placeholders for thirteen columns: autom_ura is the literal 0, so parameter
			// 11 fills autom_ira and parameter 12 fills godina_racuna.
			strsql += "  values (?,?,?,?,?,?,?,?,?,?,?,0,?)";
			stmtins = con.prepareStatement(strsql);

			PreparedStatement stmtupd;
			// Stamps the copied tirup rows with the run number. The date bounds limit it to
			// payments inside the requested range, matching the date check in the loop.
			strsql = "update tirup "; 
			strsql += "        set autook = ?";
			strsql += "  where poduzece  = " + p_poduzece;
			strsql += "  and godina   <= " + p_godina; 			
			strsql += "  and oj        = " + w_rj; 			
			strsql += "  and coalesce(autook,0)  = 0 ";
			strsql += "  and datupl between ? and ? " ; 
			stmtupd =  con.prepareStatement(strsql);

			String sql ="" ;
			sql +=  "select t1.poduzece,         ";
			sql +=  "         t1.oj      ,         ";
			sql +=  "         t2.redbri  ,         ";
			sql +=  "         t1.datupl  ,         ";
			sql +=  "         t1.placeno ,         ";
			sql +=  "         t1.sifplac ,         ";
			sql +=  "         coalesce(t1.autook,0) as autook,       ";
			sql +=  "         t2.sifpart ,         ";
			sql +=  "         t2.iznos as iznospl ,         ";
			sql +=  "         (t2.cl15porez + t2.kpporez + t2.t10porez + t2.t23porez + coalesce(t2.t25porez,0) + coalesce(t2.t5porez,0) + coalesce(t2.t13porez,0)) as pdvodbi ,         ";
			sql +=  "         t2.cl15porez,        ";
			sql +=  "			t2.kpporez ,         ";
			sql +=  "         t2.t10porez,         ";
			sql +=  "         t2.t23porez,         ";
			sql +=  "         t2.t25porez,         ";
			sql +=  "			t2.t5porez,       ";
			sql +=  "         t2.t13porez,         ";			
			sql +=  "         t1.broizv  ,         ";
			sql +=  "         t2.rjeseno ,         ";
			sql +=  "         t2.opisfak as opis,        ";
			sql +=  "         t1.godina        ";
			sql +=  "from tirup      t1,       ";
			sql +=  "       tira       t2  ";
			sql +=  "where t1.poduzece = " + p_poduzece;
			sql +=  "  and t1.godina  <= " + p_godina 	;
			sql +=  "  and t1.oj       = " + w_rj 	;
			sql +=  "  and coalesce(t1.autook,0) = 0  " 		;
			// Invoices from this or earlier years qualify, but only payments dated in the
			// processing year; t1.godina later becomes godina_racuna.
			sql +=  "  and extract(year from datupl) = " + p_godina 		; 			
			sql +=  "  and t1.poduzece = t2.poduzece  " 			;
			sql +=  "  and t1.godina   = t2.godina    " 			;
			sql +=  "  and t1.oj       = t2.oj        " 			;
			sql +=  "  and t1.redbri   = t2.redbri    " 			;	      				
			// Sorting by redbri keeps all payments of one invoice adjacent, which the loop's break
			// on redbri, partner and year relies on.
			sql +=  " order by t1.poduzece, t1.oj, t2.redbri, t1.datupl " ;


			PreparedStatement stmt 	= con.prepareStatement( sql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );

			// Each date string must have at least seven characters: day at 0-1, month at 3-4, year
			// from 6, with the separators ignored. A shorter string throws here, and the method
			// returns false.
			String ddd 		= w_datumod.trim();
			String dday 	= ddd.substring(0,2);
			String dmonth 	= ddd.substring(3,5);
			String dyear 	= ddd.substring(6);
			ddd=w_datumdo.trim();
			String dday_1 	= ddd.substring(0,2);
			String dmonth_1 = ddd.substring(3,5);
			String dyear_1 	= ddd.substring(6);

			java.util.Date w_datod = null;
			java.util.Date w_datdo = null;
			try {
				// A new GregorianCalendar starts at the current moment, and set(year, month, day)
				// changes only the date fields, so both bounds keep the current time of day. A
				// parse failure is only printed and can leave a bound at the current moment or
				// null.
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new java.util.Date();
				gc.set(Integer.parseInt(dyear) ,Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
				w_datod.setTime(gc.getTimeInMillis()); 
				w_datdo = new java.util.Date();
				gc.set(Integer.parseInt(dyear_1) ,Integer.parseInt(dmonth_1)-1,Integer.parseInt(dday_1));
				w_datdo.setTime(gc.getTimeInMillis()); 
			} catch (Exception sqle) {   					
				sqle.printStackTrace();
				System.out.println( sqle.getMessage());
			}      			

			// With false, this reads the current tbroj number without advancing it, or 1 when no
			// row exists. The call at the end advances the counter and returns the same number, so
			// tprepok.autom_ira and tirup.autook match unless something else changes that tbroj
			// row in between.
			long wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece),Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602, false);      			

			ResultSet rs = stmt.executeQuery();
			rs.last();	
			// The progress total counts two rows per source row, an amount row and a tax row; 40
			// selected rows report 80. rs.last needs the scrollable result type chosen above.
			recnum = rs.getRow() * 2;
			rs.beforeFirst();
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));

			int w_poduzece	= 0;
			int w_brdok		= 0;
			int w_sifpart 	= 0;
			int w_statsd 	= 0;
			int w_tipplac 	= 0;
			String w_opis	= "";    			
			double w_pdv 	= 0;
			double w_placeno 	= 0;
			double w_iznospl 	= 0;
			double w_cl15porez 	= 0;
			double w_kpporez 	= 0;
			double w_t10porez 	= 0;
			double w_t23porez 	= 0;
			double w_t25porez	= 0;
			double w_t5porez	= 0;
			double w_t13porez	= 0;
			java.sql.Date w_datum = null;
			con.setAutoCommit(false);

			int w_veza = 0;
			int old_veza = 0;
			int old_part = 0;
			int w_godina 	 = 0 ;
			// old_godina starts at 0 and is set on the first pass together with the other break
			// keys.
			int old_godina = 0;
			boolean prvi_prolaz = true;
			int w_rjeseno 	 = 0 ;
			int old_rjeseno  = 0;
			int w_tipira = 1;
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "poruka", "","Prijepis izlaznih računa"));
			while (rs.next()) {
				w_veza     = Fun.myGetInt(rs,"redbri");	 			
				int    pom_sifpart = Fun.myGetInt(rs,"sifpart");	
				w_rjeseno  = Fun.myGetInt(rs,"rjeseno");				
				w_godina  = Fun.myGetInt(rs,"godina");			
				// On the first row the break keys are only captured. After that, a change of
				// redbri, partner or year means the previous invoice is complete. This check runs
				// before the current row is read, so the w_ variables still hold that invoice's
				// last row.
				if (prvi_prolaz) {
					prvi_prolaz = false;
					old_rjeseno = w_rjeseno;
					old_godina  = w_godina;
					old_veza = w_veza;
					old_part = pom_sifpart;
				} else if ((w_veza != old_veza) || (pom_sifpart != old_part) || (w_godina!=old_godina)) {					
					// promjena racuna: za rijesene racune (rjeseno = 8) upisuje se stavka poreza
					if (old_rjeseno==8 && w_iznospl+w_placeno!=0.0 && Fun.dateCompare(w_datum,w_datod)>=0 && Fun.dateCompare(w_datum,w_datdo)<=0)  { 
						// Tax row for the finished invoice: iznos 0, pdv the sum of its seven rate
						// columns (0 when w_tipira is 3), oznaka 1, tipplac 8. It is written only
						// if the invoice is settled, iznospl plus the collected placeno is nonzero
						// and its last payment date is in range. Example: cl15porez 20 and
						// t25porez 5, the rest 0, give pdv 25.
						stmtins.setInt(1,w_poduzece);
						stmtins.setInt(2,Integer.parseInt(p_godina));
						stmtins.setString(3,""+w_brdok);
						stmtins.setDate (4, w_datum);
						stmtins.setInt(5,w_sifpart);
						stmtins.setString(6,w_opis);
						stmtins.setDouble(7,0.0);
						if (w_tipira != 3)
							stmtins.setDouble(8, w_cl15porez + w_kpporez + w_t10porez + w_t23porez + w_t25porez + w_t5porez + w_t13porez );
						else
							stmtins.setDouble(8,0.0);
						stmtins.setInt(9,1); // oznaka
						stmtins.setInt(10,8); // tipplac						
						stmtins.setLong(11,wbrojobr);						
						stmtins.setInt(12,w_godina);

						stmtins.executeUpdate();      	
						w_sifpart  = 0;
						w_opis     = "";
						w_pdv      = 0;
						w_placeno  = 0;
						w_iznospl  = 0;
						w_datum    = null;
						w_tipplac = 0;

					}
					old_veza = w_veza;
					old_part = pom_sifpart;
					old_rjeseno = w_rjeseno;
					old_godina  = w_godina;	
					// w_placeno collects one invoice's payments and restarts at 0 for each new
					// invoice; the other w_ fields are overwritten just below.
					w_placeno =0;
				}
				w_poduzece	= Fun.myGetInt(rs,"poduzece");	
				w_brdok    = Fun.myGetInt(rs,"redbri");	 			
				w_sifpart  = Fun.myGetInt(rs,"sifpart");
				// The description is the trimmed opisfak followed by " AUT-IRA " and the invoice
				// number redbri.
				w_opis     = (Fun.myGetString(rs,"opis").trim()) + " AUT-IRA " + w_brdok;
				w_datum    = rs.getDate("datupl");    					
				// Each amount goes through Sd13p01.Kn_to_Eur with the year just read from this
				// row, so rows of different godina are converted with their own year.
				w_iznospl  = Sd13p01.Kn_to_Eur(rs,"iznospl",w_godina);	     // iznos sa POREZOM  	
				w_pdv      = Sd13p01.Kn_to_Eur(rs,"pdvodbi",w_godina);   	 // iznos poreza ukupno
				w_cl15porez = Sd13p01.Kn_to_Eur(rs,"cl15porez",w_godina);
				w_kpporez   = Sd13p01.Kn_to_Eur(rs,"kpporez",w_godina);
				w_t10porez  = Sd13p01.Kn_to_Eur(rs,"t10porez",w_godina);
				w_t23porez  = Sd13p01.Kn_to_Eur(rs,"t23porez",w_godina);
				w_t25porez  = Sd13p01.Kn_to_Eur(rs,"t25porez",w_godina);
				w_t5porez   = Sd13p01.Kn_to_Eur(rs,"t5porez",w_godina);
				w_t13porez  = Sd13p01.Kn_to_Eur(rs,"t13porez",w_godina);

				w_statsd  = Fun.myGetInt(rs,"autook");	 	
				w_tipira  = Fun.myGetInt(rs,"tipira");
				w_tipplac = Fun.myGetInt(rs,"sifplac");
				inserted += 1l;
				// Payment type: with ima_li_OK 1 it comes from tvrplac via citaj_tip_placanja_I,
				// which yields 0 when no row matches. Otherwise 3 is kept. With the Ok05p03 check
				// at 0, the result is 2 when sifplac is 1 or broizv is 998, and 1 in every other
				// case. With any other check value the outcome is reversed: 1 for those cases and
				// 2 otherwise.
				if (ima_li_OK ==  1) {
					w_tipplac = citaj_tip_placanja_I(w_tipplac);
				} else if (w_tipplac != 3) {
					if (Fun.GetChk(con, ""+w_poduzece, "Ok05p03", 1) == 0) {
						if (w_tipplac == 1) 
							w_tipplac = 2;
						else
							if (Fun.myGetInt(rs,"broizv") == 998) 
								w_tipplac = 2;
							else
								if (Fun.myGetInt(rs,"broizv") == 999) 
									w_tipplac = 1;
								else
									w_tipplac = 1;
					} else {
						if (w_tipplac == 1) 
							w_tipplac = 1;
						else
							if (Fun.myGetInt(rs,"broizv") == 998) 
								w_tipplac = 1;
							else
								if (Fun.myGetInt(rs,"broizv") == 999) 
									w_tipplac = 2;
								else
									w_tipplac = 2;
					}
				}
				// A row with a nonzero autook only adds its placeno to the invoice total. An
				// unstamped row produces an amount row only when its payment date lies inside the
				// range.
				if (w_statsd !=  0) { // sumiraj u stavku
					w_placeno += Sd13p01.Kn_to_Eur(rs,"placeno",w_godina);	 

				} else {// insertiraj novo u tprep
					// uslov: da je datum knjiz. >= datumod i <= datumdo
					if (Fun.dateCompare(w_datum,w_datod)>=0 && Fun.dateCompare(w_datum,w_datdo)<=0) {

						w_placeno += Sd13p01.Kn_to_Eur(rs,"placeno",w_godina);	 	

						// Amount row: iznos is this payment's placeno, pdv 0, oznaka 1, the mapped
						// tipplac and the run number. godina is the processing year, while
						// godina_racuna keeps the invoice's own year.
						stmtins.setInt(1,w_poduzece);
						stmtins.setInt(2,Integer.parseInt(p_godina));
						stmtins.setString(3,""+w_brdok);
						stmtins.setDate (4, rs.getDate("datupl"));
						stmtins.setInt(5,w_sifpart);
						stmtins.setString(6,w_opis);
						stmtins.setDouble(7,Sd13p01.Kn_to_Eur(rs,"placeno",w_godina)); // iznos
						stmtins.setDouble(8,0.0);
						stmtins.setInt(9,1); // oznaka
						stmtins.setInt(10,w_tipplac);
						stmtins.setLong(11,wbrojobr);				
						stmtins.setLong(12,w_godina);

						stmtins.executeUpdate();      			      
						if (listener != null)
							listener.propertyChange(new PropertyChangeEvent(this,"list","",w_brdok + " - " + w_opis));
						if (listener != null)
							listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(inserted)));
					}
				}
			}
			// After the loop, the last invoice gets its tax row from the VAT total, with oznaka 2
			// and tipplac 9, only when it is settled (rjeseno 8).
			if (old_rjeseno==8 && w_pdv!=0 && Fun.dateCompare(w_datum,w_datod)>=0 && Fun.dateCompare(w_datum,w_datdo)<=0) {
				// stavka poreza za zadnji racun
				stmtins.setInt(1,w_poduzece);
				stmtins.setInt(2,Integer.parseInt(p_godina));
				stmtins.setString(3,""+w_brdok);
				stmtins.setDate (4, w_datum);
				stmtins.setInt(5,w_sifpart);
				stmtins.setString(6,w_opis);
				stmtins.setDouble(7,0.0);
				stmtins.setDouble(8,w_pdv);
				stmtins.setInt(9,2); // oznaka
				stmtins.setInt(10,9); // tipplac

				stmtins.setLong(11,wbrojobr);				
				stmtins.setLong(12,w_godina);


				stmtins.executeUpdate();      			      
			}

			// Advances tbroj for sifdok 602 and writes the number it returns, the one already used
			// as autom_ira, into the matching tirup rows.
			stmtupd.setLong(1,GetUpdAutoOK(Fun.Str2Int(p_poduzece),Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602));
			stmtupd.setDate(2, new java.sql.Date(w_datod.getTime()));
			stmtupd.setDate(3, new java.sql.Date(w_datdo.getTime()));
			stmtupd.executeUpdate();      	
			con.setAutoCommit(true);
			con.commit();
			return true;
		} catch (Exception sqle) {   					
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
			// On any failure the inserts and the tbroj advance are rolled back and false is
			// returned. The caller then only reports greska and still runs
			// kumuliranje_po_partneru.
			try {con.rollback(); } catch (SQLException e2) {e2.printStackTrace();  }
			try {con.setAutoCommit(true); } catch (SQLException e3) {e3.printStackTrace(); }    				       			  
			return false;
		} 
	}


	/**
	 * Copies retail fiscal documents from tizdgla_mp, with their tizdsta_mp lines, into tprepok:
	 * one amount row and one tax row per document. It then stamps the documents' automok1 with the
	 * run number from tbroj under sifdok 602. The date strings are parsed and must be well formed,
	 * but neither the query nor the stamping uses them; selection depends only on the year,
	 * sifskla equal to w_rj and automok1 being 0.
	 */
	private boolean prepis_iz_MPfis_u_tprepok () throws Exception {

		try {

			String strsql;

			PreparedStatement stmtins;
			strsql = "insert into tprepok (";
			strsql += "  poduzece," 				;  //1
			strsql += "  godina  ,"					;  //2
			strsql += "  brdok   ,"					;  //3
			strsql += "  datum   ,"					;  //4
			strsql += "  sifpart ,"					;  //5
			strsql += "  opis    ,"					;  //6
			strsql += "  iznos   ,"					;  //7
			strsql += "  pdv     ,"					;  //8
			strsql += "  oznaka  ,"					;  //9
			strsql += "  tipplac ,"					;  //10
			strsql += "  autom_ira, autom_ura,"		;  //11
			strsql += "  godina_racuna )"			;  //12
			strsql += "  values (?,?,?,?,?,?,?,?,?,?,?,0,?)";
			stmtins = con.prepareStatement(strsql);

			PreparedStatement stmtupd;
			// Stamps every unstamped document with this sifskla and godizd up to the processing
			// year, which covers all documents the query reads; the last statement of
			// ponistenje_obrade resets automok1 again.
			strsql = "update tizdgla_mp "; 
			strsql += "        set automok1 = ?";
			strsql += "  where poduzece  = " + p_poduzece;
			strsql += "  and godizd   <= " + p_godina; 			
			strsql += "  and sifskla   = " + w_rj; 			
			strsql += "  and coalesce(automok1,0)  = 0 ";
			stmtupd =  con.prepareStatement(strsql);

			String sql ="" ;

			sql +=  "select t1.poduzece,         ";
			sql +=  "         t1.sifskla ,         ";
			sql +=  "         t1.brojizd ,         ";
			sql +=  "         t1.datizd  ,         ";
			sql +=  "         t1.sifpart ,         ";
			sql +=  "         t1.godizd  ,         ";
			// placeno is the line total minus discounts. Example: lines of 2 × 10.00 and 1 × 5.00
			// with vrabat 1.00 and 0 give 25.00 - 1.00 = 24.00. porez is the summed vporez1.
			sql +=  "         (sum(t2.kolizl*t2.vpcije) - sum(t2.vrabat)) as placeno ,       ";
			sql +=  "         sum(t2.vporez1) as porez       ";					
			sql +=  "		 from tizdgla_mp  t1,       ";
			sql +=  "              tizdsta_mp  t2  ";
			sql +=  "       where t1.poduzece = " + p_poduzece;
			sql +=  "         and t1.godizd  <= " + p_godina 	;
			sql +=  "         and t1.sifskla  = " + w_rj 	;
			sql +=  "         and coalesce(t1.automok1,0) = 0   " 		;
			sql +=  "         and t1.poduzece = t2.poduzece  " 			;
			sql +=  "         and t1.godizd   = t2.godizd    " 			;
			sql +=  "         and t1.sifskla  = t2.sifskla   " 			;
			sql +=  "         and t1.brojizd  = t2.brojizd   " 			;	      				
			sql +=  " group by t1.poduzece, t1.sifskla, t1.brojizd, t1.datizd, t1.sifpart, t1.godizd" ;
			sql +=  " order by t1.poduzece, t1.sifskla, t1.brojizd, t1.datizd, t1.sifpart, t1.godizd" ;

			Statement stmt;
			stmt = con.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );


			String ddd 		= w_datumod.trim();
			String dday 	= ddd.substring(0,2);
			String dmonth 	= ddd.substring(3,5);
			String dyear 	= ddd.substring(6);
			ddd=w_datumdo.trim();
			String dday_1 	= ddd.substring(0,2);
			String dmonth_1 = ddd.substring(3,5);
			String dyear_1 	= ddd.substring(6);

			java.util.Date w_datod = null;
			java.util.Date w_datdo = null;
			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new java.util.Date();
				gc.set(Integer.parseInt(dyear) ,Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
				w_datod.setTime(gc.getTimeInMillis()); 
				w_datdo = new java.util.Date();
				gc.set(Integer.parseInt(dyear_1) ,Integer.parseInt(dmonth_1)-1,Integer.parseInt(dday_1));
				w_datdo.setTime(gc.getTimeInMillis()); 
			} catch (Exception sqle) {   					
				sqle.printStackTrace();
				System.out.println( sqle.getMessage());
			}      			


			long wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece),Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602, false);      			

			ResultSet rs = stmt.executeQuery(sql);
			rs.last();	
			recnum = rs.getRow() * 2;
			rs.beforeFirst();
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));

			int w_poduzece	= 0;
			int w_brdok		= 0;
			int w_sifpart 	= 0;
			int w_tipplac 	= 0;
			String w_opis	= "Prijenos fiskalnih računa u OK";    			
			double w_pdv 	= 0;
			java.sql.Date w_datum = null;
			int w_godina 	 = 0 ;

			con.setAutoCommit(false);
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "poruka", "","Prijepis izlaznih računa"));
			while (rs.next()) {
				w_sifpart = 0;
				w_pdv = 0;
				w_datum = null;
				w_tipplac = 0;
				w_poduzece	= Fun.myGetInt(rs,"poduzece");	
				w_brdok    = Fun.myGetInt(rs,"brojizd");	 			
				w_sifpart  = Fun.myGetInt(rs,"sifpart"); 				
				w_datum    = rs.getDate("datizd");    					
				w_pdv = Fun.myGetDouble(rs,"porez"); 
				double w_placeno = Fun.myGetDouble(rs,"placeno");

				w_tipplac = 1;
				w_godina = Fun.myGetInt(rs,"godizd");

				// stavka iznosa
				stmtins.setInt(1,w_poduzece);
				stmtins.setInt(2,Integer.parseInt(p_godina));
				// brdok is brojizd with /2/1 appended. Both rows of a document share brdok,
				// sifpart and date, so kumuliranje_po_partneru folds them into one tprepko row.
				stmtins.setString(3,w_brdok + "/2/1");
				stmtins.setDate (4, rs.getDate("datizd"));
				stmtins.setInt(5,w_sifpart);
				stmtins.setString(6,w_opis);
				stmtins.setDouble(7,w_placeno); // iznos
				stmtins.setDouble(8,0);
				// oznaka comes from w_tipplac, which is set to 1 for every document, and tipplac
				// is 1 as well.
				stmtins.setInt(9,w_tipplac); // oznaka
				stmtins.setInt(10,1);  // tipplac
				stmtins.setLong(11,wbrojobr);				
				stmtins.setLong(12,w_godina);

				stmtins.executeUpdate();

				// stavka poreza
				stmtins.setInt(1,w_poduzece);
				stmtins.setInt(2,Integer.parseInt(p_godina));
				stmtins.setString(3,w_brdok + "/2/1");
				stmtins.setDate (4, w_datum);
				stmtins.setInt(5,w_sifpart);
				stmtins.setString(6,w_opis);
				stmtins.setDouble(7,0.0);
				stmtins.setDouble(8,w_pdv);
				stmtins.setInt(9,2); // oznaka
				stmtins.setInt(10,9); // tipplac

				stmtins.setLong(11,wbrojobr);				
				stmtins.setLong(12,w_godina);


				stmtins.executeUpdate();      			      

				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this,"list","",w_brdok + "/2/1" + " - plaćeno - " + f_iznos.format(w_placeno)));
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(inserted)));

			}
			stmtupd.setLong(1,GetUpdAutoOK(Fun.Str2Int(p_poduzece),Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602));
			stmtupd.executeUpdate();      	
			con.setAutoCommit(true);
			con.commit();
			return true;
		} catch (Exception sqle) {   					
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
			try {con.rollback(); } catch (SQLException e2) {e2.printStackTrace();  }
			try {con.setAutoCommit(true); } catch (SQLException e3) {e3.printStackTrace(); }    				       			  
			return false;    				
		} 
	}


	/**
	 * Like prepis_iz_ira_u_tprepok, except that every unstamped payment in range gets its own
	 * amount row plus a tax row proportional to it, whether or not the invoice is settled. The run
	 * number again comes from tbroj under sifdok 602 and ends up in autom_ira and tirup.autook.
	 */
	private boolean prepis_iz_ira_u_tprepok_prop () throws Exception {

		try {
			String strsql;

			PreparedStatement stmtins;
			strsql = "insert into tprepok (";
			strsql += "  poduzece," 				;  //1
			strsql += "  godina  ,"					;  //2
			strsql += "  brdok   ,"					;  //3
			strsql += "  datum   ,"					;  //4
			strsql += "  sifpart ,"					;  //5
			strsql += "  opis    ,"					;  //6
			strsql += "  iznos   ,"					;  //7
			strsql += "  pdv     ,"					;  //8
			strsql += "  oznaka  ,"					;  //9
			strsql += "  tipplac ,"					;  //10
			strsql += "  autom_ira, autom_ura,"		;  //11
			strsql += "  godina_racuna )"			;  //12
			strsql += "  values (?,?,?,?,?,?,?,?,?,?,?,0,?)";
			stmtins = con.prepareStatement(strsql);

			PreparedStatement stmtupd;
			strsql = "update tirup "; 
			strsql += "        set autook = ?";
			strsql += "  where poduzece  = " + p_poduzece;
			strsql += "  and godina   <= " + p_godina; 			
			strsql += "  and oj        = " + w_rj; 			
			strsql += "  and coalesce(autook,0)  = 0 ";
			strsql += "  and datupl between ? and ? " ; 
			stmtupd =  con.prepareStatement(strsql);

			String sql ="" ;

			sql +=  "select t1.poduzece,         ";
			sql +=  "         t1.oj      ,         ";
			sql +=  "         t2.redbri  ,         ";
			sql +=  "         t1.datupl  ,         ";
			sql +=  "         t1.placeno ,         ";
			sql +=  "         t1.sifplac ,         ";
			sql +=  "         coalesce(t1.autook,0) as autook,       ";
			sql +=  "         t2.sifpart ,         ";
			sql +=  "         t2.iznos as iznospl ,         ";
			sql +=  "        (t2.cl15porez + t2.kpporez + t2.t10porez + t2.t23porez + coalesce(t2.t25porez,0) + coalesce(t2.t5porez,0) + coalesce(t2.t13porez,0)) as pdvodbi ,         ";
			sql +=  "         t2.cl15porez,        ";
			sql +=  "			t2.kpporez ,         ";
			sql +=  "         t2.t10porez,         ";
			sql +=  "         t2.t23porez,         ";
			sql +=  "         t2.t25porez,         ";
			sql +=  "			t2.t5porez ,          ";
			sql +=  "         t2.t13porez,         ";			
			sql +=  "         t1.broizv  ,         ";
			sql +=  "         t2.opisfak as opis,        ";
			sql +=  "         t1.godina        ";
			sql +=  "  from tirup      t1,       ";
			sql +=  "       tira       t2  ";
			sql +=  "  where t1.poduzece = " + p_poduzece;
			sql +=  "  and t1.godina  <= " + p_godina 	;
			sql +=  "  and t1.oj       = " + w_rj 	;
			sql +=  "  and coalesce(t1.autook,0) = 0  " 		;
			sql +=  "  and extract(year from datupl) = " + p_godina 		; 			
			sql +=  "  and t1.poduzece = t2.poduzece  " 			;
			sql +=  "  and t1.godina   = t2.godina    " 			;
			sql +=  "  and t1.oj       = t2.oj        " 			;
			sql +=  "  and t1.redbri   = t2.redbri    " 			;	      				
			sql +=  " order by t1.poduzece, t1.oj, t2.redbri, t1.datupl " ;


			PreparedStatement stmt = con.prepareStatement( sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );

			String ddd 		= w_datumod.trim();
			String dday 	= ddd.substring(0,2);
			String dmonth 	= ddd.substring(3,5);
			String dyear 	= ddd.substring(6);
			ddd=w_datumdo.trim();
			String dday_1 	= ddd.substring(0,2);
			String dmonth_1 = ddd.substring(3,5);
			String dyear_1 	= ddd.substring(6);

			java.util.Date w_datod = null;
			java.util.Date w_datdo = null;
			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new java.util.Date();
				gc.set(Integer.parseInt(dyear) ,Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
				w_datod.setTime(gc.getTimeInMillis()); 
				w_datdo = new java.util.Date();
				gc.set(Integer.parseInt(dyear_1) ,Integer.parseInt(dmonth_1)-1,Integer.parseInt(dday_1));
				w_datdo.setTime(gc.getTimeInMillis()); 
			} catch (Exception sqle) {   					
				sqle.printStackTrace();
				System.out.println( sqle.getMessage());
			}      			

			long wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece),Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602, false);      			

			ResultSet rs = stmt.executeQuery();
			rs.last();	
			recnum = rs.getRow() * 2;
			rs.beforeFirst();
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));

			int w_poduzece	= 0;
			int w_brdok		= 0;
			int w_sifpart 	= 0;
			int w_statsd 	= 0;
			int w_tipplac 	= 0;
			String w_opis	= "";   			
			double w_pdv 	= 0;
			double w_placeno 	= 0;
			double w_iznospl 	= 0;
			java.sql.Date w_datum = null;
			double w_pdvodbi 	= 0;
			int w_godina 	 = 0 ;

			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "poruka", "","Prijepis izlaznih računa"));
			con.setAutoCommit(false);
			// Rows are handled one by one, with no break logic. w_godina is read first because
			// every conversion below uses it.
			while (rs.next()) {
				// pdv se racuna proporcionalno placenom iznosu
				w_godina 	 = Fun.myGetInt(rs,"godina");
				w_poduzece	= Fun.myGetInt(rs,"poduzece");	
				w_brdok    = Fun.myGetInt(rs,"redbri");	 			
				w_sifpart  = Fun.myGetInt(rs,"sifpart");
				w_opis     = (Fun.myGetString(rs,"opis").trim()) + " AUT-IRA " + w_brdok;
				w_datum    = rs.getDate("datupl");    					
				w_iznospl     = Sd13p01.Kn_to_Eur(rs,"iznospl",w_godina);	     
				w_pdvodbi      = Sd13p01.Kn_to_Eur(rs,"pdvodbi",w_godina);   	 
				w_statsd  = Fun.myGetInt(rs,"autook");	 	
				w_tipplac = Fun.myGetInt(rs,"sifplac");
				inserted += 1l;
				if (ima_li_OK ==  1) {
					w_tipplac = citaj_tip_placanja_I(w_tipplac);
				} else if (w_tipplac != 3) { 
					if (Fun.GetChk(con, ""+w_poduzece, "Ok05p03", 1) == 0) {
						if (w_tipplac == 1) 
							w_tipplac = 2;
						else
							if (Fun.myGetInt(rs,"broizv") == 998) 
								w_tipplac = 2;
							else
								if (Fun.myGetInt(rs,"broizv") == 999) 
									w_tipplac = 1;
								else
									w_tipplac = 1;
					} else {
						if (w_tipplac == 1) 
							w_tipplac = 1;
						else
							if (Fun.myGetInt(rs,"broizv") == 998) 
								w_tipplac = 1;
							else
								if (Fun.myGetInt(rs,"broizv") == 999) 
									w_tipplac = 2;
								else
									w_tipplac = 2;
					}
				}

				if (w_statsd ==  0) { 
					if (Fun.dateCompare(w_datum,w_datod)>=0 && Fun.dateCompare(w_datum,w_datdo)<=0) { 
						w_placeno = Sd13p01.Kn_to_Eur(rs,"placeno",w_godina);	     
						stmtins.setInt(1,w_poduzece);
						stmtins.setInt(2,Integer.parseInt(p_godina));
						stmtins.setString(3,""+w_brdok);
						stmtins.setDate (4, rs.getDate("datupl"));
						stmtins.setInt(5,w_sifpart);
						stmtins.setString(6,w_opis);
						stmtins.setDouble(7,w_placeno); // iznos
						stmtins.setDouble(8,0.0);
						stmtins.setInt(9,1); // oznaka
						stmtins.setInt(10,w_tipplac); // tipplac

						stmtins.setLong(11,wbrojobr);				
						stmtins.setLong(12,w_godina); 

						stmtins.executeUpdate();      			      

						// PDV na placeno
						try {
							// Tax share of the payment: placeno / iznospl × pdvodbi, rounded to 2
							// places. Example: iznospl 1250, pdvodbi 250, placeno 500 gives 500 /
							// 1250 × 250 = 100.00. Dividing doubles by a zero iznospl gives
							// infinity or NaN rather than an exception.
							w_pdv = Fun.round(  w_placeno / w_iznospl * w_pdvodbi,2);	     
						} catch (Exception e) {
							w_pdv = 0;
							e.printStackTrace();
						}

						// stavka poreza
						stmtins.setInt(1,w_poduzece);
						stmtins.setInt(2,Integer.parseInt(p_godina));
						stmtins.setString(3,""+w_brdok);
						stmtins.setDate (4, w_datum);
						stmtins.setInt(5,w_sifpart);
						stmtins.setString(6,w_opis);
						stmtins.setDouble(7,0.0);
						stmtins.setDouble(8,w_pdv);
						stmtins.setInt(9,2); // oznaka
						stmtins.setInt(10,9); // tipplac

						stmtins.setLong(11,wbrojobr);				
						stmtins.setLong(12,w_godina);


						stmtins.executeUpdate();      			      
						if (listener != null)
							listener.propertyChange(new PropertyChangeEvent(this,"list","",w_brdok + " - " + w_opis));
						if (listener != null)
							listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(inserted)));
					}
				}
			}
			// Advances tbroj for sifdok 602 and stamps the in-range tirup rows with the number
			// already written to autom_ira.
			stmtupd.setLong(1,GetUpdAutoOK(Fun.Str2Int(p_poduzece),Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 602));
			stmtupd.setDate(2,new java.sql.Date(w_datod.getTime()) );
			stmtupd.setDate(3, new java.sql.Date(w_datdo.getTime()) );
			stmtupd.executeUpdate();
			con.setAutoCommit(true);
			con.commit();
			return true;
		} catch (Exception sqle) {   					
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
			try {con.rollback(); } catch (SQLException e2) {e2.printStackTrace();  }
			try {con.setAutoCommit(true); } catch (SQLException e3) {e3.printStackTrace(); }    				       			  
			return false;
		} 
	}


	/**
	 * Marks tfinau rows with oznakadp 15 as daliprt 1, then drives the Sd09p02 job without user
	 * input. It fills fifteen argument slots: autom in slot 6, 7 and 2 in slots 7 and 8, the end
	 * date in slot 9 and mail in slot 12. It opens and hides the job's window and calls the bean's
	 * start directly. Errors from the job are logged and shown through Fun.ErrDialog, and the
	 * method still returns true. False comes from a failed tfinau update or a failure outside the
	 * inner blocks.
	 */
	private boolean prijenos_zaduzenja (String[] args) throws Exception {

		try {

			String[] par={"", "", "", "", "", "", ""};
			String[] parent_args={"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

			parent_args[0] = p_poduzece; // 1 poduzece
			parent_args[1] = p_nivo;
			parent_args[2] = p_skladiste;
			parent_args[3] = p_trgovina;
			parent_args[4] = p_godina;
			parent_args[5] = "";
			parent_args[6] = "autom";

			// tfinau.daliprt = 1 za sve stavke s oznakadp = 15
			try {
				String sql = "";
				sql += "update tfinau"; 
				sql += " set daliprt  = 1 ";						
				sql += " where poduzece  = " + p_poduzece  ; 
				sql	+= "    and godina    = " + p_godina       ; 				
				sql	+= "    and oznakadp  = 15 "		 ;

				PreparedStatement stmt = con.prepareStatement(sql);
				stmt.executeUpdate();
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}

			// Spin's default off-evaluator is set before Spin.off wraps the bean handed to the
			// window.
			Spin.setDefaultOffEvaluator(new ListenerSpinOver());
			Sd09p02_3 ppf = null;

			try {

				// The bean is constructed with only the first seven slots filled. Slots 7 to 12
				// are filled afterwards, in the same array instance that start later receives.
				ProgressBean progressBean = new Sd09p02_4(parent_args);

				// automatska obrada - samo parametri
				parent_args[7] 	= "7";
				parent_args[8] 	= "2";
				parent_args[9] 	= w_datumdo;
				parent_args[10] = "";
				parent_args[11] = "";
				parent_args[12] = "mail";


				// The window is shown and hidden at once. Then the unwrapped bean's start runs on
				// the calling thread, so the job completes before this method goes on.
				ppf = new Sd09p02_3(parent_args, (ProgressBean) Spin.off(progressBean),null);
				ppf.setVisible(true);
				ppf.setVisible(false);

				progressBean.start(parent_args);
			} catch (Exception ex) {
				logger.throwing("Sd10p01", "main", ex);
				Fun.ErrDialog(ppf, ex.getMessage());	
			}

			// Switching auto-commit on commits the tfinau update, which has been pending since
			// start turned auto-commit off.
			con.setAutoCommit(true);


			return true;
		} catch (Exception sqle) {   					
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
			try {con.rollback(); } catch (SQLException e2) {e2.printStackTrace();  }
			try {con.setAutoCommit(true); } catch (SQLException e3) {e3.printStackTrace(); }    				       			  
			return false;
		} 
	}
	
	/**
	 * Copies tufup payments joined to tufa into tprepok for the date range. Every unstamped
	 * payment in range with indik below 7 gives an amount row and a proportional tax row, both
	 * with oznaka 2. The run number comes from tbroj under sifdok 452 and goes into autom_ura, and
	 * konto_ok is carried along from tufa. At the end tbroj is advanced and the tufup rows are
	 * stamped, which ponistenje_obrade_UR_a later reverses.
	 */
	private boolean prepis_iz_likvidature_u_tprepok_prop () throws Exception {
		try {

			String strsql;

			PreparedStatement stmtins;
			strsql = "insert into tprepok (";
			strsql += "  poduzece," 				;  //1
			strsql += "  godina  ,"					;  //2
			strsql += "  brdok   ,"					;  //3
			strsql += "  datum   ,"					;  //4
			strsql += "  sifpart ,"					;  //5
			strsql += "  opis    ,"					;  //6
			strsql += "  iznos   ,"					;  //7
			strsql += "  pdv     ,"					;  //8
			strsql += "  oznaka  ,"					;  //9
			strsql += "  tipplac ,"					;  //10
			strsql += "  autom_ira, autom_ura, konto_ok ,"		;  //11-12
			strsql += "  godina_racuna )"			;  //13
			// Thirteen placeholders: autom_ira is the literal 0, so parameter 11 is autom_ura, 12
			// is konto_ok and 13 is godina_racuna.
			strsql += "  values (?,?,?,?,?,?,?,?,?,?,0,?,?,?)";

			stmtins = con.prepareStatement(strsql);

			PreparedStatement stmtupd;
			strsql = "update tufup "; 
			strsql += "        set autook = ? ";
			strsql += "  where poduzece  = " + p_poduzece;
			strsql += "  and godina   <= " + p_godina; 			
			strsql += "  and oj        = " + w_rj; 			
			strsql += "  and coalesce(autook,0)  = 0 ";
			strsql += "  and datupl between ? and ? " ; 
			stmtupd =  con.prepareStatement(strsql);

			String sql ="" ;
			sql +=  "select t1.poduzece,         ";
			sql +=  "         t1.oj      ,         ";
			sql +=  "         t2.redbru  ,         ";
			sql +=  "         t1.datupl  ,         ";
			sql +=  "         t1.godina as godina_racuna , ";
			sql +=  "         t1.placeno ,         ";
			sql +=  "         coalesce(t1.autook,0) as statsd,       ";
			sql +=  "         t2.sifpart ,         ";
			sql +=  "         t2.veza    ,         ";
			sql +=  "         t2.indik   ,         ";
			sql +=  "         t2.vrprom  ,         ";
			sql +=  "			t1.tipnap  ,    ";
			sql +=  "         t2.iznospl ,         ";
			// pdvodbi adds the rate columns, with pdv25 and pdv5 treated as 0 when null; pdvodbi,
			// pdv10 and pdv23 are used as they are.
			sql +=  "         (t2.pdvodbi + t2.pdv10 + t2.pdv23 + coalesce(t2.pdv25,0) + coalesce(t2.pdv5,0)) as pdvodbi,         ";
			sql +=  "         t2.konto_ok ,        ";
			sql +=  "         t2.opis          ";
			sql +=  "  from tufup      t1,       ";
			sql +=  "       tufa       t2  ";
			sql +=  "  where t1.poduzece = " + p_poduzece;
			sql +=  "  and t1.godina  <= " + p_godina 	;
			sql +=  "  and t1.oj       = " + w_rj 	;
			sql +=  "  and coalesce(t1.autook,0) = 0  " 		;
			sql +=  "  and extract(year from datupl) = " + p_godina 		; 			
			sql +=  "  and t2.indik < 7               " 		;
			sql +=  "  and t1.poduzece = t2.poduzece  " 			;
			sql +=  "  and t1.godina   = t2.godina    " 			;
			sql +=  "  and t1.oj       = t2.oj        " 			;
			sql +=  "  and t1.veza     = t2.veza      " 			;
			sql +=  " order by t1.poduzece, t1.oj, t2.redbru, t1.datupl " ;

			PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );

			String ddd 		= w_datumod.trim();
			String dday 	= ddd.substring(0,2);
			String dmonth 	= ddd.substring(3,5);
			String dyear 	= ddd.substring(6);
			ddd=w_datumdo.trim();
			String dday_1 	= ddd.substring(0,2);
			String dmonth_1 = ddd.substring(3,5);
			String dyear_1 	= ddd.substring(6);

			java.util.Date w_datod = null;
			java.util.Date w_datdo = null;
			try {
				GregorianCalendar gc = new GregorianCalendar();
				w_datod = new java.util.Date();
				gc.set(Integer.parseInt(dyear) ,Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
				w_datod.setTime(gc.getTimeInMillis()); 
				w_datdo = new java.util.Date();
				gc.set(Integer.parseInt(dyear_1) ,Integer.parseInt(dmonth_1)-1,Integer.parseInt(dday_1));
				w_datdo.setTime(gc.getTimeInMillis()); 
			} catch (Exception sqle) {   					
				sqle.printStackTrace();
				System.out.println( sqle.getMessage());
			}      			

			// With false, this only reads the current number. The call at the end with sifdok 452
			// advances it and returns the same value for tufup.autook.
			long wbrojobr = GetUpdAutoOK(Fun.Str2Int(p_poduzece),Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 452, false);

			ResultSet rs = stmt.executeQuery();
			rs.last();	
			recnum = rs.getRow() * 2;
			rs.beforeFirst();
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));

			int w_poduzece	= 0;
			int w_brdok		= 0;
			int w_konto_ok 	= 0;
			int w_sifpart 	= 0;
			int w_indik 	= 0;
			int w_statsd 	= 0;
			int w_tipnap 	= 0;
			String w_opis	= "";   			
			double w_pdv 	= 0;
			double w_placeno 	= 0;
			double w_iznospl 	= 0;
			java.sql.Date w_datum = null;
			double w_pdvodbi 	= 0;
			int w_godina_racuna = 0 ;

			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this,"poruka", "","Prijepis ulaznih računa"));
			con.setAutoCommit(false);
			while (rs.next()) {
				// pdv se racuna proporcionalno placenom iznosu
				w_sifpart = 0;
				w_opis    = "";   			
				w_pdv 	  = 0;
				w_placeno = 0;
				w_iznospl = 0;
				w_datum   = null;
				// godina_racuna is read first because every Kn_to_Eur conversion of this row uses
				// it.
				w_godina_racuna = Fun.myGetInt(rs,"godina_racuna");
				w_poduzece = Fun.myGetInt(rs,"poduzece");	
				w_brdok    = Fun.myGetInt(rs,"redbru");	 			
				w_sifpart  = Fun.myGetInt(rs,"sifpart");
				w_opis     = Fun.myGetString(rs,"opis");
				w_indik    = Fun.myGetInt(rs,"indik");
				w_datum    = rs.getDate("datupl");    					
				w_iznospl     = Sd13p01.Kn_to_Eur(rs,"iznospl",w_godina_racuna);	     
				w_pdvodbi      = Sd13p01.Kn_to_Eur(rs,"pdvodbi",w_godina_racuna);   	 
				w_statsd  = Fun.myGetInt(rs,"statsd");	 	
				w_tipnap  = Fun.myGetInt(rs,"tipnap");
				w_konto_ok  = Fun.myGetInt(rs,"konto_ok");
				if (w_statsd ==  0) { 
					if (Fun.dateCompare(w_datum,w_datod)>=0 && Fun.dateCompare(w_datum,w_datdo)<=0) {
						w_placeno = Sd13p01.Kn_to_Eur(rs,"placeno",w_godina_racuna);	

						if (w_indik <= 7) {

							stmtins.setInt(1,w_poduzece);
							stmtins.setInt(2,Integer.parseInt(p_godina));
							stmtins.setString(3,""+w_brdok);
							stmtins.setDate (4, rs.getDate("datupl"));
							stmtins.setInt(5,w_sifpart);
							stmtins.setString(6,w_opis);
							stmtins.setDouble(7,w_placeno); // iznos
							stmtins.setDouble(8,0);
							// Both rows of a payment carry oznaka 2 here, whereas the IR copies
							// use 1 for the amount row.
							stmtins.setInt(9,2); // oznaka
							// tip placanja
							if (ima_li_OK == 1)
								stmtins.setInt(10,citaj_tip_placanja_U(w_tipnap));
							else  {
								// Without the ima_li_OK lookup, tipnap 1, 2 and 3 map to 5, 4 and
								// 6. The exception is a company whose Ok05p03 check 2 is not 1 and
								// check 1 is 1: it gets 4 and 5 swapped for tipnap 1 and 2. With
								// ima_li_OK 1, tnap.tip_u_ok is used instead, or 0 when no row
								// matches.
								if (Fun.GetChk(con, ""+w_poduzece, "Ok05p03", 2) == 1) {
									switch (w_tipnap) {
									case 1: stmtins.setInt(10,5);break;
									case 2: stmtins.setInt(10,4);break;
									case 3: stmtins.setInt(10,6);break;
									}
								} else if (Fun.GetChk(con, ""+w_poduzece, "Ok05p03", 1) == 1) {
									switch (w_tipnap) {
									case 1: stmtins.setInt(10,4);break;
									case 2: stmtins.setInt(10,5);break;
									case 3: stmtins.setInt(10,6);break;
									}
								} else {
									switch (w_tipnap) {
									case 1: stmtins.setInt(10,5);break;
									case 2: stmtins.setInt(10,4);break;
									case 3: stmtins.setInt(10,6);break;
									}
								}
							}
							stmtins.setLong(11,wbrojobr);	
							stmtins.setLong(12,w_konto_ok); 
							stmtins.setLong(13,w_godina_racuna); 

							stmtins.executeUpdate();    
							// inserted advances once per payment, so when every row qualifies the
							// reported count reaches half of the records total.
							inserted += 1l;
							if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "list", "", w_brdok + " - " + w_opis));
							if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));

							// PDV na placeno
							if (w_iznospl*w_pdvodbi ==  0)
								w_pdv = 0;
							else
								w_pdv = Fun.round(  w_placeno / w_iznospl * w_pdvodbi,2);	     
							// stavka poreza
							stmtins.setInt(1,w_poduzece);
							// The tax row uses the pdv computed above: 0 when iznospl or pdvodbi
							// is 0, otherwise placeno / iznospl × pdvodbi rounded to 2 places.
							// Example: placeno 250 on iznospl 1000 with pdvodbi 200 gives 50.00.
							stmtins.setInt(2,Integer.parseInt(p_godina));
							stmtins.setString(3,""+w_brdok);
							stmtins.setDate (4, w_datum);
							stmtins.setInt(5,w_sifpart);
							stmtins.setString(6,w_opis);
							stmtins.setDouble(7,0.0);
							stmtins.setDouble(8,w_pdv);
							stmtins.setInt(9,2); // oznaka
							stmtins.setInt(10,9); // tipplac

							stmtins.setLong(11,wbrojobr);				
							stmtins.setLong(12,w_konto_ok); 
							stmtins.setLong(13,w_godina_racuna);

							stmtins.executeUpdate();      			      
						}
					} 
				}
			}


			stmtupd.setLong(1,GetUpdAutoOK(Fun.Str2Int(p_poduzece),Fun.Str2Int(p_godina), Fun.Str2Int(p_trgovina), 452));
			stmtupd.setDate(2,new java.sql.Date(w_datod.getTime()) );
			stmtupd.setDate(3, new java.sql.Date(w_datdo.getTime()) );
			stmtupd.executeUpdate();      	
			con.commit();
			con.setAutoCommit(true);

			return true;
		} catch (Exception sqle) {   					
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
			try {con.rollback(); } catch (SQLException e2) {e2.printStackTrace();  }
			try {con.setAutoCommit(true); } catch (SQLException e3) {e3.printStackTrace(); }    				       			  
			return false;
		} 
	}
	
	/**
	 * Returns the current run number and advances tbroj by one.
	 */
	private long GetUpdAutoOK(int poduzece, int godina, int oj, int sifdok) throws BMException {
		 return GetUpdAutoOK(poduzece, godina, oj, sifdok, true);
	}
	
	// vraca trenutni broj obrade iz tbroj; ako je azuriraj_broj, sprema broj + 1
	private long GetUpdAutoOK(int poduzece, int godina, int oj, int sifdok, boolean azuriraj_broj) throws BMException {

		 // Example: broj 5 is returned as 5 and, when azuriraj_broj is true, stored as 6. With no
		 // row for the company, year and sifdok, the result is 1, and when updating, a row with
		 // broj 2 and oj 0 is inserted. The oj argument is not used in either statement.
		 long autook = 1;
		 try {
			 String sql;
			 sql = "select broj from tbroj where       poduzece = " + poduzece ;
			 sql += " and  godina   = " + godina 	;
			 sql += " and  sifdok   = " + sifdok ; 	
			 Statement stmt_read = con.createStatement();
			 ResultSet rs = stmt_read.executeQuery(sql);
			 PreparedStatement stmt1=null;
			 if (rs.next()) {
				autook = Fun.myGetLong(rs,"broj");
				stmt1 = con.prepareStatement("update tbroj set broj = ? where poduzece = ?"
						+ "   and godina   = ?"
						+ "   and sifdok   = ? ");
			 } else {
				stmt1 = con.prepareStatement("insert into tbroj (broj,  poduzece,godina,sifdok,oj) "
						+ "   values (?,?,?,?,0)");
				logger.info(Fun.Convert("Sd13p01_1:GetUpdAutoOK\nAutomatski dodan broja~:\n"
		              + "poduzece= " + poduzece +"\n" 
		              + "godina  = " + godina +"\n" 
		              + "sifdok  = " + sifdok +"\n" ));
			 }
			 // Both prepared statements take broj first, then poduzece, godina and sifdok, so the
			 // same four bindings fit the update and the insert.
			 if (azuriraj_broj) {
				 stmt1.setLong(1, autook+1);
				 stmt1.setInt(2,poduzece);
				 stmt1.setInt(3,godina);
				 stmt1.setInt(4,sifdok);
				 stmt1.executeUpdate();
			 }
			 stmt1.close();
			 stmt_read.close();
			 return autook;
		 } catch (Exception sqle) {   					
				 logger.throwing("Sd13p01_1", "GetUpdAutoOK", sqle);
				 sqle.printStackTrace();
				 System.out.println( sqle.getMessage());
				 // Any failure is logged and rethrown as a BMException whose text passes through
				 // Fun.Convert; the copy methods turn that into a false result.
				 throw new BMException(Fun.Convert("Gre{ka pri a`uriranju broja~a!\n" + sqle.getMessage() ));
		 }
	 }

	/**
	 * Looks up tnap.tip_u_ok for the company and the given tipnap. No row or an SQLException
	 * yields 0, and the error is only printed.
	 */
	private int citaj_tip_placanja_U(int tip_placanja) {

		String sqlstr="";
		int result = 0;
		try {
			Statement st = con.createStatement();
			sqlstr  =  " SELECT tip_u_ok ";
			sqlstr +=  "       FROM tnap ";
			sqlstr +=  "       WHERE poduzece =  " + p_poduzece;
			sqlstr +=  "       AND tipnap   =  " + tip_placanja + " ";
			ResultSet rs = st.executeQuery(sqlstr);
			if (rs.next()) result = Fun.myGetInt(rs,"tip_u_ok");
			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode() );
			System.out.println(e.getSQLState() );
			System.out.println(sqlstr );
		}
		return result;
	}

	/**
	 * Same lookup in tvrplac, keyed by sifplac, used for the IR copies.
	 */
	private int citaj_tip_placanja_I(int tip_placanja) {

		String sqlstr="";
		int result = 0;
		try {
			Statement st = con.createStatement();
			sqlstr  =  " SELECT tip_u_ok ";
			sqlstr +=  "       FROM tvrplac ";
			sqlstr +=  "       WHERE poduzece =  " + p_poduzece;
			sqlstr +=  "       AND sifplac  =  " + tip_placanja + " ";
			ResultSet rs = st.executeQuery(sqlstr);
			if (rs.next()) result = Fun.myGetInt(rs,"tip_u_ok");
			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println(sqlstr);
			System.out.println(e.getErrorCode() );
			System.out.println(e.getSQLState() );
			System.out.println(sqlstr );
		}
		return result;
	}

	/**
	 * Runs the Sd10p01 screen as if a user had used it. It builds the screen's bean and window,
	 * shows and hides the window, fills in the date range, company, year and w_rj, then clicks
	 * wobrada. Errors inside are logged and shown through Fun.ErrDialog while the method still
	 * returns true; false comes only from a failure outside that block, after a rollback.
	 */
	private boolean fleksibilan_prihvat_zaduzenja (String[] args) throws Exception {
		try {
			String[] parent_args ={"", "", "", "", "", "", "", ""};

			parent_args[0] = p_poduzece; // 1 poduzece
			parent_args[1] = p_nivo;
			parent_args[2] = p_skladiste;
			parent_args[3] = p_trgovina;
			parent_args[4] = p_godina;
			parent_args[5] = "";
			parent_args[6] = "autom";

			Spin.setDefaultOffEvaluator(new ListenerSpinOver());
			Sd10p01 ppf = null;
			try {
				ProgressBean progressBean = new Sd10p01_B(parent_args);
				ppf = new Sd10p01((ProgressBean) Spin.off(progressBean),parent_args);
				ppf.setVisible(true);
				ppf.setVisible(false);
				
				
				// commitEdit is called right after each setText. An exception from any of these
				// steps skips the click and ends in the error dialog.
				ppf.w_datumod.setText(w_datumod.trim());
				ppf.w_datumod.commitEdit();
				ppf.w_datumdo.setText(w_datumdo.trim());
				ppf.w_datumdo.commitEdit();
				ppf.w_poduzece.setValue(Integer.parseInt(p_poduzece));
				ppf.w_godina.setValue(Integer.parseInt(p_godina));
				ppf.w_orgjed.setValue(w_rj);
				
				// The click is what makes the screen do its work, so the date, company, year and
				// unit fields must be filled before it.
				ppf.wobrada.doClick();
				int a=2;
				int i=a;
				
			} catch (Exception ex) {
				logger.throwing("Sd10p01", "main", ex);
				Fun.ErrDialog(ppf, ex.getMessage());

			}
			// Switching auto-commit on commits any work still pending on con, as in
			// prijenos_zaduzenja.
			con.setAutoCommit(true);

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (SQLException e2) {
				e2.printStackTrace();
			}
			try {
				con.setAutoCommit(true);
			} catch (SQLException e3) {
				e3.printStackTrace();
			}
			return false;
		}
	}
}

/*
 * Copies the amounts of the newest open run for one company from tneto (net pay) and tobrnak into
 * tvirman_od, one row each, all in one database transaction. The constructor loads settings
 * through IniXml and opens the JDBC connection. start then calls PrebaciNaVirman and closes the
 * connection. PrebaciNaVirman first calls the Citaj* readers, which fill the w_* fields. It then
 * queries per-worker totals, skips zero amounts, builds each row and inserts it. Progress, errors
 * and final totals go to one PropertyChangeListener as "records", "value", "greska" and "inserted"
 * events.
 */
package hr.obradex.od.od14p03;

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

/**
 * Make a new instance for each run, because start closes the connection that the constructor
 * opened.
 */
public class Od14p03_1 implements ProgressBean{

	// Globalne varijable programa
	private PropertyChangeListener listener;
	/**
	 * Set by cancel and checked before each result row is read, so a cancel takes effect after the
	 * current insert, and every row inserted so far is then rolled back.
	 */
	private boolean cancelled;
	/**
	 * Holds the count of result rows read so far, skipped rows included, not a fraction; getStatus
	 * returns it as is.
	 */
	private double status;

	String w_prghelp = "Od14p03_1";

	//--------------------iz IniXml============================
	String helpDirectory="";
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	/**
	 * Only the four db* values are used, to load the driver and open the connection; a missing key
	 * yields N/A, which makes the connection step fail with BMException.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat="";
	String tprepPath="";

	// --database
	Connection con;

	//--------------------parametri poziva============================
	String p_poduzece="0";
	String p_nivo="0";
	String p_skladiste="0";
	String p_trgovina="0";
	String p_godina="0";
	String p_status="0";
	String p_operater="";
	//---------------poruka---------------
	JLabel poruka;

	//---------------program: lokalne varijable---------------
	int w_poduzece=0;
	int w_trgovina=0;
	int w_godina=0;

	String w_nazpart="";

	/**
	 * Filled by CitajParametre from the chosen tparmobr row; w_brobrad then filters CitajJOPPD and
	 * both halves of the main query, and w_nazobr becomes svrdoz1 of every row.
	 */
	int    w_brobrad=0;
	int    w_mjeobr=0;
	int    w_godobr=0;
	int    w_vrstobr=0;
	String w_nazobr="";
	int    w_podplac=0;

	/**
	 * Empty when CitajPoduzece finds no row; used in zad1 when w_poziv2 is 67 and in every
	 * pozivbr2.
	 */
	String w_matbroj="";
	/**
	 * Taken from the first tmatvir row by sifzir; w_poziv2 chooses the zad1 format and whether
	 * sifzad is filled.
	 */
	int    w_poziv2=0;
	String w_oziro="";

	String w_zirot="";
	int    w_regos=0;
	/**
	 * Zero when no tjoppd_gla row matches, which drops the JOPPD part from zad1.
	 */
	int    w_joppd=0;
	/**
	 * Set per row: 2 for a net pay row, 3 for an allowance row.
	 */
	int    w_grupa;

	//---------------logger---------------
	final static Logger logger = Logger.getLogger("hr.obradex.od.od14p03_1");

	/**
	 * Konstruktor klase Od14p03_1
	 * @param args
	 * @throws BMException
	 */
	public Od14p03_1(String[] args) throws BMException {
		// args needs at least seven elements or the constructor throws
		// ArrayIndexOutOfBoundsException; the values stay strings until PrebaciNaVirman parses
		// them.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		//---------------procitaj parametre posebnog fajla---------------

		try {
			// A failed config load is only logged, and the reads below still go to IniXml.opcije.
			IniXml.IniXml();
		}catch (Exception ep){
			logger.throwing("Od14p03","IniXml()",ep);
			ep.printStackTrace();
		}
		helpDirectory     =IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      =IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       =IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          =IniXml.opcije.get("dbDriver","N/A");
		dbUrl             =IniXml.opcije.get("dbUrl","N/A");
		dbUser            =IniXml.opcije.get("dbUser","N/A");
		dbPassword        =IniXml.opcije.get("dbPassword","N/A");
		dateFormat        =IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		tprepPath         =IniXml.opcije.get("tprepPath",null);


		//--------------------------------------------------
		// otvori database i tabele
		//--------------------------------------------------
		try{
			// sql konekcija
			String databaseDriverName = dbDriver;
			// A failure from the driver class load or from getConnection is turned into
			// BMException, so no instance is made without a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);

		} catch (Exception sqle){
			logger.throwing("Od14p03","getConnection()",sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}

/**
 * Only one listener is kept, and a later call replaces the earlier one.
 */
public void addPropertyChangeListener(PropertyChangeListener listener) {
	Assert.isNotEDT();
	this.listener = listener;
}
/**
 * params is ignored; all input comes from the constructor. A BMException reaches the listener as a
 * "greska" event with the message as the new value, not as a throw, and the connection is then
 * closed with any close error ignored.
 */
public void start(String[] params) {
	Assert.isNotEDT();
	cancelled = false;
	status = 0;
	try {
		PrebaciNaVirman();
	} catch (BMException e) {
		if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
	}
	try {
		con.close();
	} catch (SQLException e1) {
	}

}
/**
 * Only sets the flag; the row loop in PrebaciNaVirman notices it.
 */
public void cancel() {
	Assert.isNotEDT();
	cancelled = true;
}
public double getStatus() {
	Assert.isNotEDT();
	return status;
}

	/**
	 * Put all spremne obrade to virman
	 *
	 * @throws BMException
	 */
	private void PrebaciNaVirman() throws BMException  {

		long           recno=0;
		double         iznos,naknada,w_iznosd,w_iznosn;
		int            w_sifnak;
		String         polje="";
		String         zad67="";
		String         ibanr="";
		String         pozbrplat="";

		// These parses run before the try, so a non-numeric argument throws NumberFormatException
		// out of start rather than a "greska" event.
		w_poduzece = Integer.parseInt(p_poduzece);

		iznos      = 0;
		naknada    = 0;
		w_sifnak   = 0;
		w_iznosd   = 0;
		w_iznosn   = 0;

		w_trgovina = Integer.parseInt(p_trgovina);
		w_godina   = Integer.parseInt(p_godina);

		//--------------------------------------------------
		// transkacija
		//--------------------------------------------------
		try{


			// read parameters
			polje = "CitajParametre()";
			// Order matters: CitajParametre sets w_brobrad, which CitajJOPPD and the main query
			// filter on; before it runs, w_brobrad is 0. polje records the running step for the
			// failure log.
			CitajParametre();

			//--------------------------------------------------
			// citaj podatke o virmanu
			//--------------------------------------------------
			polje = "CitajPoduzece()";
			CitajPoduzece();
			polje = "CitajMatvir()";
			CitajMatvir();
			polje = "CitajJOPPD()";
			CitajJOPPD();

			// place
			String SQLn =
				"select " +
				" 	t1.sifrad   , " +
				" 	0  as sifnak, " +
				" 	'' as naznak, " +
				" 	t2.sifpart  , " +
				" 	t2.prezime  , " +
				" 	t2.ime      , " +
				" 	t2.brstedk  , " +
				" 	t3.nazpart1 , " +
				" 	t3.zirorac  ,   t3.iban as t3_iban  ,   t2.pozivz1  ,   t2.zirot,   t2.iban as t2_iban, " +
				" 	sum(t1.placa - t1.poreizno - t1.pririzno - coalesce(t1.sporeizno,0) - t1.obustave) as iznos, " +
				" 	0 as naknada from tneto t1 " +
				"      left join tradniko t2 on " +
				" 	      t2.poduzece=t1.poduzece and " +
				" 	      t2.sifrad=t1.sifrad " +
				" 	   left join tpartner t3 on " +
				" 	      t3.poduzece=t1.poduzece and " +
				" 	      t3.sifpart=t2.sifpart where  " +
				" 	   t1.poduzece="+w_poduzece +" and" +
				"	t1.brobrad ="+w_brobrad+" group by "+
				" 	   t1.sifrad,"+
				" 	   sifnak,"+
				" 	   naznak,"+
				" 	   t2.sifpart,"+
				" 	   t2.prezime,"+
				" 	   t2.ime,"+
				" 	   t2.brstedk,"+
				" 	   t3.nazpart1,"+
				" 	   t3.zirorac,"+
				" 	   t3.iban," +
				"	   t2.pozivz1, " +
				"      t2.zirot," +
				"      t2.iban " +

				" union all"+

				" select"+
				" 	t1.sifrad ,"+
				" 	t1.sifnak ,"+
				" 	t4.naznak ,"+
				" 	t2.sifpart,"+
				" 	t2.prezime,"+
				" 	t2.ime    ,"+
				" 	t2.brstedk,"+
				" 	t3.nazpart1,"+
				" 	t3.zirorac,"+
				"   t3.iban as t3_iban,"+
				"   t2.pozivz1  ,"+
				"   t2.zirot,"+
				"   t2.iban as t2_iban,"+
				" 	0 as iznos,"+
				" 	sum(t1.nakizn) as naknada"+
				" from tobrnak t1"+
				"      left join tradniko t2 on"+
				" 	      t2.poduzece=t1.poduzece and"+
				" 	      t2.sifrad=t1.sifrad"+
				" 	   left join tpartner t3 on"+
				" 	      t3.poduzece=t1.poduzece and"+
				" 	      t3.sifpart=t2.sifpart"+
				" 	   left join tnaknad t4 on"+
				" 	      t4.poduzece=t1.poduzece and"+
				" 	      t4.sifnak=t1.sifnak"+
				" where "+
				" 	   t1.poduzece="+w_poduzece+	" and"+
				"	t1.brobrad ="+w_brobrad+" group by "+
				" 	   t1.sifrad ,"+
				" 	   t1.sifnak ,"+
				"   	t4.naznak ,"+
				" 	   t2.sifpart,"+
				" 	   t2.prezime,"+
				" 	   t2.ime    ,"+
				" 	   t2.brstedk,"+
				" 	   t3.nazpart1,"+
				" 	   t3.zirorac ,"+
				"      t3.iban," +
				"      t2.pozivz1 ," +
				"      t2.zirot," +
				"      t2.iban";

			// Two queries are joined with union all. The first gives one row per worker: placa
			// minus poreizno, pririzno, sporeizno (null counted as 0) and obustave, with sifnak 0.
			// The second gives one row per worker and sifnak, with summed nakizn as naknada.
			// Example: placa 1000, poreizno 100, pririzno 20, sporeizno null, obustave 30 gives
			// iznos 850. The result set is scrollable so it can be counted first.
			PreparedStatement stmtn = con.prepareStatement(SQLn,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			ResultSet rsn = stmtn.executeQuery();

			//------------------------------------------------
			// insert prepared statement
			//------------------------------------------------
			String strsql01=
				"insert into tvirman_od ("+
				"  poduzece,"+
				"  godina  ,"+
				"  redbru  ,"+
				"  sifpart ,"+
				"  zad1    ,"+
				"  sifzad  ,"+
				"  invsif  ,"+
				"  svrdoz1 ,"+
				"  svrdoz2 ,"+
				"  ukorist1,"+
				"  ukorist2,"+
				"  pozivbr1,"+
				"  pozivbr2,"+
				"  iznos   ,"+
				"  veza    ,"+
				"  statprt ,"+
				"  daliprt ,"+
				"  sysdat  ,"+
				"  ziro    ,"+
				"  iban    ,"+
				"  sifnam  ,"+
				"  grupa      ) "+

				" values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";


			// Auto-commit is off so all inserts are committed together or rolled back together.
			con.setAutoCommit(false);
			PreparedStatement stmt = con.prepareStatement(strsql01);

			//--------------------------------------------------
			// citaj podatke o placi i naknadama
			//--------------------------------------------------
			rsn.last();
			// last then getRow gives the row count for the "records" event, and beforeFirst
			// rewinds for the loop.
			recno=rsn.getRow();
			rsn.beforeFirst();

			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0),new Long(recno)));
			if (recno==0){
				rsn.close();
				stmtn.close();
				stmt.close();
				// The outer catch handles this too: it rolls back, logs and rethrows with the same
				// message.
				throw new BMException(Fun.Convert("Ne postoje podaci za tu obradu"));
			}
			long progcount = 0;
			while (!cancelled) {
				if (rsn.next() == false) break;
				progcount++;
				status = progcount;
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(progcount-1),new Long(progcount)));


				//--------------------------------------------------
				// formiraj dodatni red u tvirman
				//--------------------------------------------------
				w_sifnak = Fun.myGetInt(rsn,"sifnak");
				iznos    = Fun.myGetDouble(rsn,"iznos");
				naknada  = Fun.myGetDouble(rsn,"naknada");

				// A net pay row (sifnak 0) is judged by iznos and an allowance row by naknada; an
				// absolute value below 0.01 is skipped, so 0.004 is dropped and -0.02 is kept.
				if (w_sifnak == 0) {
					if (Math.abs(iznos) < .01)   continue;
				}else {
					if (Math.abs(naknada) < .01) continue;
				}
				stmt.setInt(1,w_poduzece);
				stmt.setInt(2,w_godina);

				//--------------------------------------------------
				// redbru
				//--------------------------------------------------
				polje="opcina";
				stmt.setLong(3,Fun.myGetLong(rsn,"sifrad"));

				//--------------------------------------------------
				// sifpart
				//--------------------------------------------------
				polje="tipvir";
				stmt.setLong(4,Fun.myGetLong(rsn,"sifpart"));

				//--------------------------------------------------
				// zad1 = poziv na broj
				//--------------------------------------------------
				polje="zad1";

				// With w_poziv2 1, zad1 is w_brobrad, plus "-" and w_joppd in pattern 00000 when
				// w_joppd is not zero; brobrad 12 with joppd 0 gives "12". With 67 it is matbroj,
				// the same optional JOPPD part, then "-" and podplac, so joppd 0 gives
				// "1234567-2". Any other value uses w_oziro.
				if (w_poziv2 == 1) {
					// broj obrade-JOPPD
					Fun.safeSetString(stmt,5,w_brobrad+((w_joppd!=0)?"-"+RFormat.FormatInteger(new Integer(w_joppd),"00000"):""),22);
				}else if (w_poziv2 == 67) {
					// maticni broj-JOPPD-podplac
					zad67 = w_matbroj+((w_joppd!=0)?"-"+RFormat.FormatInteger(new Integer(w_joppd),"00000"):"")+"-"+w_podplac;
					Fun.safeSetString(stmt,5,zad67,22);
				} else {
					Fun.safeSetString(stmt,5,w_oziro,22);
				}

				//--------------------------------------------------
				// sifzad
				//--------------------------------------------------
				polje="";
				// Only net pay rows get w_poziv2, and only when it is above 9, for example 67;
				// allowance rows and values up to 9 get 0.
				if (w_poziv2 > 9) {
					if (w_sifnak == 0) {
						stmt.setInt(6,w_poziv2);
					}else {
						stmt.setInt(6,0);
					}
				}else {
					stmt.setInt(6,0);
				}


				//--------------------------------------------------
				// invsif
				//--------------------------------------------------
				stmt.setInt(7,16);

				//--------------------------------------------------
				// svrdoz1
				//--------------------------------------------------
				polje="";
				Fun.safeSetString(stmt,8,w_nazobr,30);

				//--------------------------------------------------
				// svrdoz2
				//--------------------------------------------------
				polje="";
				// svrdoz2 is the worker's surname and first name for net pay rows and the
				// allowance name for allowance rows, while ukorist2 always holds the worker's
				// name.
				if (w_sifnak == 0) {
					Fun.safeSetString(stmt,9,Fun.myGetString(rsn,"prezime").trim()+" "+Fun.myGetString(rsn,"ime").trim(),30);
				}else {
					Fun.safeSetString(stmt,9,Fun.myGetString(rsn,"naznak").trim(),30);
				}

				//--------------------------------------------------
				// ukorist 1
				//--------------------------------------------------
				polje="";
				Fun.safeSetString(stmt,10,Fun.myGetString(rsn,"nazpart1").trim(),30);

				//--------------------------------------------------
				// ukorist 2
				//--------------------------------------------------
				polje="";
				Fun.safeSetString(stmt,11,Fun.myGetString(rsn,"prezime").trim()+" "+Fun.myGetString(rsn,"ime").trim(),30);

				//--------------------------------------------------
				// pozivbr 1
				//--------------------------------------------------
				polje="pozivbr1";
				stmt.setInt(12,69);

				//--------------------------------------------------
				// pozivbr 2
				//--------------------------------------------------
				polje="pozivbr2";
				// With an empty w_matbroj this yields "40002--100".
				pozbrplat = "40002-"+w_matbroj +"-100";
				Fun.safeSetString(stmt,13,pozbrplat,22);

				//--------------------------------------------------
				// iznos i grupa
				//--------------------------------------------------
				polje="iznos";
				// The totals count only inserted rows, split by row type, and are reported in the
				// "inserted" event.
				if (w_sifnak == 0) {
					w_iznosd = w_iznosd + iznos;
					stmt.setDouble(14,iznos);
					w_grupa = 2;
				}else {
					w_iznosn = w_iznosn + naknada;
					stmt.setDouble(14,naknada);
					w_grupa = 3;
				}

				//--------------------------------------------------
				// podaci iz obrade
				//--------------------------------------------------
				polje = "";
				stmt.setLong(15,w_vrstobr);
				stmt.setInt(16,0);
				stmt.setInt(17,0);

				//--------------------------------------------------
				// datum
				//--------------------------------------------------
				polje="datum";
				// The JVM clock's current time, as java.sql.Date.
				stmt.setDate(18,new Date((new java.util.Date()).getTime()));

				//--------------------------------------------------
				// zirot
				//--------------------------------------------------
				w_zirot = Fun.myGetString(rsn,"zirot");
				// The worker's own account is used only when it is longer than 17 characters after
				// spaces are removed; otherwise the partner's zirorac is used as read.
				w_zirot = w_zirot.replaceAll(" ","");	// mora biti bez razmaka
				polje   = "";
				//--------------------------------------------------
				// ziro
				//--------------------------------------------------
				if (w_zirot.length() > 17) {
					Fun.safeSetString(stmt,19,w_zirot,22);
				}else {
					Fun.safeSetString(stmt,19,Fun.myGetString(rsn,"zirorac"),22);
				}

				//--------------------------------------------------
				// iban
				//--------------------------------------------------
				ibanr = Fun.myGetString(rsn,"t2_iban").trim();
				// The worker's IBAN is used first; when it is blank after trim, the partner's IBAN
				// is used instead.
				if (ibanr.length() == 0) {
					ibanr = Fun.myGetString(rsn,"t3_iban").trim();
				}
				Fun.safeSetString(stmt,20,ibanr,50);

				//-----------------------------------------------
				// sifnam i grupa
				//-----------------------------------------------
				Fun.safeSetString(stmt,21,"SALA",4);
				stmt.setInt(22,w_grupa);

				// Nothing is visible to other connections until the commit below.
				stmt.executeUpdate();
			}

			rsn.close();
			stmtn.close();

			// A cancel seen here throws, and the catch rolls back every insert of this run.
			if (cancelled) {
				throw new BMException("Operacija poni\u0161tena");
			}

			if (listener != null) {
				// The Vector holds rows read (skipped ones included), the net pay total, the
				// allowance total and w_joppd, in that order. It is sent before the commit, so a
				// later commit failure still rolls back.
				Vector tri = new Vector();
				tri.add(new Long(progcount));
				tri.add(new Double(w_iznosd));
				tri.add(new Double(w_iznosn));
				tri.add(new Integer(w_joppd));
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", tri,tri));
			}

			//--------------------------------------------------
			// kraj
			//--------------------------------------------------
			con.commit();
			con.setAutoCommit(true);

		} catch (Exception e1){

			// Errors from rollback or from restoring auto-commit are ignored, so the original
			// message is what is thrown; any exception is rethrown as BMException with its message
			// only.
			try{con.rollback();
				con.setAutoCommit(true);
			}catch (Exception ern){
			}
			logger.throwing("Od14p03","Prijepis pla\u0107a/naknada polje="+polje+"\n"+"recno: ["+recno+"]\n",e1);
			throw new BMException(e1.getMessage());

		}

	}
	/**
	 * parametri za obradu
	 * @throws BMException
	 */
	private void CitajParametre() throws BMException{
		// Chooses, for the company, the tparmobr row with the highest brobrad among those with
		// statobr 0, and throws BMException when there is none. The BMException catch rethrows it
		// so its message survives unchanged.
		try{
			String SQLstring = "select "+
			" mjeobr  ,"+
			" godobr  ,"+
			" brobrad ,"+
			" nazobr  ,"+
			" vrstobr ,"+
			" podplac " +
			"    from tparmobr "+
			" where " +
			"       poduzece = "+w_poduzece +"   and statobr  = 0"+
			"  order by brobrad desc limit 1" ;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(SQLstring);
			if (!rs.next()){
				rs.close();
				stmt_read.close();
				throw new BMException ("Ne postoji nezaklju\u010dena obrada!");
			}
			w_brobrad  = Fun.myGetInt(rs,"brobrad");
			w_mjeobr   = Fun.myGetInt(rs,"mjeobr");
			w_godobr   = Fun.myGetInt(rs,"godobr");
			w_vrstobr  = Fun.myGetInt(rs,"vrstobr");
			w_nazobr   = Fun.myGetString(rs,"nazobr").trim();
			w_podplac  = Fun.myGetInt(rs,"podplac");
			// When vrstobr is 0, mjeobr and godobr are forced to 0 whatever the row holds.
			if (w_vrstobr == 0){
				w_mjeobr = 0;
				w_godobr = 0;
			}
			rs.close();
			stmt_read.close();
		} catch (BMException e1){
			throw new BMException (e1.getMessage());
		}catch (Exception ec){
			ec.printStackTrace();
			System.out.println(ec.getMessage());
			throw new BMException (ec.getMessage());
		}
	}
	/**
	 * citaj maticni broj poduzeca
	 * @throws BMException
	 */
	private void CitajPoduzece() throws BMException{
		// A missing company row is not an error here; w_matbroj just becomes empty.
		try{
			String SQLstring = "select "+
			" matbroj   " +
			"    from tpoduzec_od "+
			" where " +
			"       poduzece = "+w_poduzece ;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(SQLstring);
			if (rs.next()){
				w_matbroj = Fun.myGetString(rs,"matbroj").trim();
			}else {
				w_matbroj = "";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception ec){
			ec.printStackTrace();
			System.out.println(ec.getMessage());
			throw new BMException (ec.getMessage());
		}
	}
	/**
	 * citaj parametre iz matvir
	 * @throws BMException
	 */
	private void CitajMatvir() throws BMException{
		// No tmatvir row for the company is an error, since zad1 and sifzad depend on it.
		try{
			String SQLstring = "select "+
			" oziro ," +
			"       poziv2    "+
			"    from tmatvir "+
			" where " +
			"       poduzece = "+w_poduzece +" order by sifzir";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(SQLstring);
			if (!rs.next()){
				rs.close();
				stmt_read.close();
				throw new BMException ("Mati\u010dni podaci za virman ne postoje!");
			}
			w_oziro  = Fun.myGetString(rs,"oziro").trim();
			w_poziv2 = Fun.myGetInt(rs,"poziv2");
			rs.close();
			stmt_read.close();
		} catch (BMException e1){
			throw new BMException (e1.getMessage());
		}catch (Exception ec){
			ec.printStackTrace();
			System.out.println(ec.getMessage());
			throw new BMException (ec.getMessage());
		}
	}
	/**
	 * citaj id obracun iz regosa
	 * @throws BMException
	 */
	private void CitajRegos() throws BMException{
		try{
			String SQLstring = "select "+
			" idob   " +
			"    from tregos "+
			" where " +
			"       poduzece = "+w_poduzece +
			"   and brobrad  = "+w_brobrad+" limit 1";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(SQLstring);
			if (rs.next()){
				w_regos = Fun.myGetInt(rs,"idob");
			}else {
				w_regos = 0;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception ec){
			ec.printStackTrace();
			System.out.println(ec.getMessage());
			throw new BMException (ec.getMessage());
		}
	}
	/**
	 * citaj oznaka JOPPD
	 * @throws BMException
	 */
	private void CitajJOPPD() throws BMException{
		// No matching row gives 0 rather than an error.
		try{
			String SQLstring = "select "+
			" oznakajoppd   " +
			"    from tjoppd_gla "+
			" where " +
			"       poduzece = "+w_poduzece +
			"   and brobrad  = "+w_brobrad+" limit 1";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(SQLstring);
			if (rs.next()){
				w_joppd = Fun.myGetInt(rs,"oznakajoppd");
			}else {
				w_joppd = 0;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception ec){
			ec.printStackTrace();
			System.out.println(ec.getMessage());
			throw new BMException (ec.getMessage());
		}
	}
}

/*
 * Creates payment orders for the latest open payroll run of one company and stores them in
 * tvirman_od. The constructor reads configuration and opens the JDBC connection. start runs
 * PrebaciNaVirman, then closes that connection, and reports progress and errors through a single
 * PropertyChangeListener. PrebaciNaVirman first calls the Citaj readers, which fill the w_ fields
 * with run, company, payment-template and JOPPD data. Only then does it build the totals query,
 * because that query and the inserted values depend on w_brobrad and the other fields. All inserts
 * for a run are committed together or rolled back together.
 */
package hr.obradex.od.od14p05;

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
 * Implements ProgressBean so a caller can run the job off the event dispatch thread, poll
 * getStatus and request cancel. The listener, start, cancel and getStatus methods each assert that
 * they are not on that thread.
 */
public class Od14p05_1 implements ProgressBean {

    /**
     * Only one listener is kept, so a second call to addPropertyChangeListener replaces the first.
     */
    private PropertyChangeListener listener;
    /**
     * Set by cancel and read before each result row, so a cancel takes effect between rows.
     */
    private boolean cancelled;
    /**
     * Holds the number of rows processed so far, not a fraction.
     */
    private double status;
    String w_prghelp = "Od14p05_1";
    String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
    String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "", dateFormat = "";
    String tprepPath = "";
    Connection con;
    String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0";
    String p_status = "0", p_operater = "";
    JLabel poruka;

    /**
     * Filled from the p_ strings and by the Citaj readers. These fields are shared between methods
     * and must be set before the main query is built.
     */
    int w_poduzece = 0, w_trgovina = 0, w_godina = 0;
    String w_nazpart = "";
    int   w_brobrad   	   = 0;
    int   w_mjeobr    	   = 0;
    int   w_godobr    	   = 0;
    int   w_vrstobr   	   = 0;
    String w_nazobr   	   = "";
    int   w_podplac   	   = 0;
    String w_matbroj   	   = "";
    int   w_poziv2    	   = 0;
    String w_oziro   	   = "";
    int   w_regos    	   = 0;
    int   w_joppd     	   = 0;

    int   w_sifinv    	   = 0;
    static final Logger logger = Logger.getLogger("hr.obradex.od.od14p05_1");

    /**
     * Expects at least seven arguments, in the order company, level, warehouse, shop, year,
     * status, operator. A failure in IniXml is only logged and construction goes on. A failure to
     * load the driver or to connect is rethrown as BMException.
     */
    public Od14p05_1(String[] args) throws BMException {
	p_poduzece = args[0];
	p_nivo     = args[1];
	p_skladiste= args[2];
	p_trgovina = args[3];
	p_godina   = args[4];
	p_status   = args[5];
	p_operater = args[6];

	try {
	    IniXml.IniXml();
	} catch (Exception ep) {
	    logger.throwing("Od14p05", "IniXml()", ep);
	    ep .printStackTrace();
	}
	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	dbDriver = IniXml.opcije.get("dbDriver","N/A");
	dbUrl = IniXml.opcije.get("dbUrl","N/A");
	dbUser = IniXml.opcije.get("dbUser","N/A");
	dbPassword = IniXml.opcije.get("dbPassword","N/A");
	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	tprepPath = IniXml.opcije.get("tprepPath", null);
	try {
	    String databaseDriverName = dbDriver;
	    // Loads the configured driver class so that DriverManager can find it.
	    Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	}
	catch (Exception sqle)
	{
	    logger.throwing("Od14p05","getConnection()", sqle);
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
    public void start(String[] params){
	Assert.isNotEDT();
	cancelled = false;
	status = 0;

	try {
	    PrebaciNaVirman();
	} catch (BMException e) {
	    if (listener != null){
		listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
	    }
	}
	// The connection is closed after the run whatever the outcome.
	try {
		con.close();
	} catch (SQLException e) {
	//do nothing
	}
    }

    @Override
    public void cancel(){
	Assert.isNotEDT();
	cancelled = true;
    }

    @Override
    public double getStatus() {
	Assert.isNotEDT();
	return status;
    }

    /**
     * Reads the run data and sums payable amounts per bank and payment type. It then inserts one
     * order for each summed row that has a matching ttipvir_od template. It sends "records" with
     * the row count, "value" for each row, and "inserted" with a Vector.
     */
    private void PrebaciNaVirman() throws BMException
    {
    String strsql;
	long    recnum=0;
	double    iznos=0D;
	double    iznosd=0D;
	int tipvir = 0;
	// Names the step in progress; it is written to the log when anything in the try block fails.
	String polje="";

	// These are parsed before the try block, so a non-numeric argument throws
	// NumberFormatException, not BMException.
	w_poduzece = Integer.parseInt(p_poduzece);
	w_trgovina = Integer.parseInt(p_trgovina);
	w_godina   = Integer.parseInt(p_godina);

	try {

	// Order matters here: CitajParametre sets w_brobrad, which CitajJOPPD and the query below
	// filter on.
	polje="CitajParametre()";
		CitajParametre();

	polje="CitajPoduzece()";
		CitajPoduzece();

	polje="CitajMatvir()";
		CitajMatvir();

		polje="CitajJOPPD()";
		CitajJOPPD();


		// The inner union gathers three kinds of amounts per bank, where the bank is sifpart, or 1
		// when the worker has none. Net pay items from tradsat go under their tvrsat virtip.
		// Taxes, surtax and deductions from tneto go in as a negative amount under virtip 1.
		// Allowances from tobrnak go under their tnaknad tipvir or, when that is 0 or missing,
		// under sifnak+90 capped at 99: sifnak 5 gives 95, and sifnak 12 gives 102, which is
		// capped to 99. The outer query left joins the ttipvir_od template and sums per bank and
		// type.
		strsql =
			"select  "+
					"    t1.banka   ,"+
					"    t1.virtip  ,"+
					"    t2.sifinv  ,"+
					"    t2.pozivo1 ,"+
					"    t2.pozivo2 ,"+
					"    t2.svrdoz1 ,"+
					"    t2.svrdoz2 ,"+
					"    t2.ukorist1,"+
					"    t2.ukorist2,"+
					"    t2.zirop1  ,"+
					"    t2.iban    ,"+
					"    t2.sifnam  ,"+
					"    t2.sifvop  ,"+
					"    sum(t1.neto) as neto"+
					" from ("+
					"select "+
					"        coalesce(t2.sifpart,1) as banka ,"+
					"        coalesce(t3.virtip ,1) as virtip,"+
					"        sum(coalesce(t1.netizn,0)) as neto"+
					"    from tradsat t1"+
					"         left join tradniko t2 on"+
					"             t2.poduzece = t1.poduzece"+
					"         and t2.sifrad   = t1.sifrad"+
					"           left join tvrsat t3 on"+
					"             t3.poduzece = t1.poduzece"+
					"         and t3.sifvrsat = t1.sifvrsat"+
					"   where "+
					"         t1.poduzece="+w_poduzece+
					"     and t1.brobrad ="+w_brobrad+
					"   group by "+
					"         coalesce(t2.sifpart,1),"+
					"         coalesce(t3.virtip ,1) "+
					"  union all"+
					"  select "+
					"        coalesce(t2.sifpart,1) as banka,"+
					"        1  as virtip,"+
					"        -sum(coalesce(t1.poreizno,0)+"+
					"             coalesce(t1.pririzno,0)+"+
					"             coalesce(t1.sporeizno,0)+"+
					"             coalesce(t1.obustave,0)) as neto"+
					"    from tneto t1"+
					"         left join tradniko t2 on"+
					"             t2.poduzece = t1.poduzece"+
					"         and t2.sifrad   = t1.sifrad"+
					"   where"+
					"         t1.poduzece="+w_poduzece+
					"     and t1.brobrad ="+w_brobrad+
					"   group by "+
					"         coalesce(t2.sifpart,1)"+
					"  union all"+
					"  select "+
					"        coalesce(t2.sifpart,1) as banka,"+
					"        case when coalesce(t3.tipvir,0) = 0"+
					" \t\t     then"+
					"             coalesce(case when (t1.sifnak+90) > 99"+
					" \t\t                then 99"+
					" \t\t                else (t1.sifnak+90)"+
					" \t              end, 99)"+
					" \t\t     else t3.tipvir"+
					" \t     end as virtip,"+
					"        sum(coalesce(t1.nakizn,0)) as neto"+
					"    from tobrnak t1"+
					"         left join tradniko t2 on"+
					"             t2.poduzece = t1.poduzece"+
					"         and t2.sifrad   = t1.sifrad"+
					"         left join tnaknad t3 on"+
					"             t3.poduzece = t1.poduzece"+
					"         and t3.sifnak   = t1.sifnak"+
					"   where"+
					"         t1.poduzece="+w_poduzece+
					"     and t1.brobrad ="+w_brobrad+
					"   group by "+
					"         coalesce(t2.sifpart,1),"+
					"         case when coalesce(t3.tipvir,0) = 0"+
					"           then"+
					"             coalesce(case when (t1.sifnak+90) > 99"+
					"                      then 99"+
					"                      else (t1.sifnak+90)"+
					"                 end, 99)"+
					"           else t3.tipvir"+
					"         end"+
					" ) t1 left join ttipvir_od t2 on"+
					" \t       t2.poduzece="+w_poduzece+
					"      and t2.banka   =t1.banka "+
					"      and t2.tipvir  =t1.virtip"+
					" group by "+
					" \t    t1.banka   ,"+
					" \t    t1.virtip  ,"+
					" \t    t2.sifinv  ,"+
					" \t    t2.pozivo1 ,"+
					" \t    t2.pozivo2 ,"+
					" \t    t2.svrdoz1 ,"+
					" \t    t2.svrdoz2 ,"+
					" \t    t2.ukorist1,"+
					" \t    t2.ukorist2,"+
					" \t    t2.zirop1  ,"+
					"       t2.iban    ,"+
					"       t2.sifnam  ,"+
					"       t2.sifvop   "
					;

			// A scrollable result set is needed so that last and getRow can count the rows before
			// the loop.
			PreparedStatement stmtn = con.prepareStatement(strsql,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			ResultSet rsn = stmtn.executeQuery();


		String strsqln1;

		strsqln1 = "insert into tvirman_od ("
			+"  poduzece"
			+",  godina  "
			+",  redbru  "
			+",  sifpart "
			+",  zad1    "
			+",  sifzad  "
			+",  invsif  "
			+",  svrdoz1 "
			+",  svrdoz2 "
			+",  ukorist1"
			+",  ukorist2"
			+",  pozivbr1"
			+",  pozivbr2"
			+",  iznos   "
			+",  veza    "
			+",  statprt "
			+",  daliprt "
			+",  sysdat  "
			+",  ziro    "
			+",  iban    "
			+",  sifnam  "
			+",  sifvrpri   "
			+")  values "
			+"( ?"
			+",?"
			+",?"
			+",?"
			+",?"
			+",?"
			+",?"
			+",?"
			+",?"
			+",?"
			+",?"
			+",?"
			+",?"
			+",?"
			+",?"
			+",?"
			+",?"
			+",?"
			+",?"
			+",?"
			+",?"
			+",? "
			+")";

		// Autocommit is switched off so that every insert of this run is committed once at the
		// end, or rolled back in the catch.
		con.setAutoCommit(false);
		PreparedStatement stmt = con.prepareStatement(strsqln1);

		// getRow after last gives the row count, for example 4 for four rows; beforeFirst then
		// rewinds for the loop.
		rsn.last();
		recnum=rsn.getRow();
		rsn.beforeFirst();
		if (listener != null){
		    listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
		}
	    // An empty result throws inside the try, so the catch below rolls back and rethrows this
	    // message.
	    if (recnum == 0) {
	        rsn.close();
	        stmtn.close();
	        stmt.close();
	        throw new BMException(Fun.Convert("Ne postoje podaci za tu obradu"));
	    }

	    long progcount = 0;
		/*== petlja ===*/
	    String zad67;

	    while (!cancelled  && rsn.next()) {
		progcount++;
		status = progcount;

		// progcount counts every row read, including rows skipped for a missing template.
		if (listener != null){listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(progcount-1), new Long(progcount)));}

		w_sifinv=Fun.myGetInt(rsn, "sifinv");
		// wasNull refers to the sifinv read just before it. A null means the left join found no
		// ttipvir_od template for this bank and type, so nothing is inserted for that row.
		if ( rsn.wasNull() ){
		    System.out.println("tip virmana "+Fun.myGetLong(rsn, "banka")+"/"+Fun.myGetInt(rsn, "virtip")+" ne postoji");
		} else {
		    stmt.setInt(1, w_poduzece);
		    stmt.setInt(2, w_godina);
		    polje="redbru";
		    tipvir = Fun.myGetInt(rsn, "virtip");

		    // redbru is 1000 plus the payment type, so type 95 gives 1095.
		    stmt.setLong(3, 1000 + tipvir);
		    polje="tipvir";
		    stmt.setLong(4, Fun.myGetLong(rsn, "banka"));
		    polje="zad1";
		    // With poziv2 67, the first reference is matbroj, then the JOPPD mark padded to five
		    // digits when it is not 0, then podplac. For example matbroj 1234567, JOPPD 123 and
		    // podplac 2 give 1234567-00123-2. Otherwise it is the run number with the same
		    // optional suffix, so run 45 with JOPPD 0 gives 45.
		    if (w_poziv2 == 67) {
			zad67 =  w_matbroj + (w_joppd != 0 ? "-" + RFormat.FormatInteger(new Integer(w_joppd), "00000") : "") + "-" + w_podplac;

			Fun.safeSetString(stmt, 5, zad67, 22);
		    } else {
			Fun.safeSetString(stmt, 5, w_brobrad + (w_joppd != 0 ? "-" + RFormat.FormatInteger(new Integer(w_joppd), "00000") : ""), 22);
		    }
		    polje="";
		    // The model code poziv2 is used only for types outside 90 to 99; allowance types
		    // derived from sifnak+90 get 0.
		    if (w_poziv2 == 67 && (tipvir < 90 || tipvir > 99 )) {
			stmt.setInt(6, w_poziv2);
		    } else {
			stmt.setInt(6, 0);
		    	}
		    stmt.setInt(7, Fun.myGetInt(rsn, "sifinv"));
		    polje="";
		    // Column 8 takes the template's svrdoz2, and column 9 takes its svrdoz1 followed by
		    // month-year. When vrstobr is 0, month and year are both 0, so the suffix is " 0-0".
		    Fun.safeSetString(stmt, 8, Fun.myGetString(rsn, "svrdoz2").trim(), 30);
		    polje="";
		    Fun.safeSetString(stmt, 9, Fun.myGetString(rsn, "svrdoz1").trim() +" "+ w_mjeobr + "-" + w_godobr, 30);
		    polje="";
		    Fun.safeSetString(stmt, 10, Fun.myGetString(rsn, "ukorist1").trim(), 30);
		    polje="";
		    Fun.safeSetString(stmt, 11, Fun.myGetString(rsn, "ukorist2").trim(), 30);
		    polje="pozivbr1";
		    stmt.setInt(12, Fun.myGetInt(rsn, "pozivo1"));
		    polje="pozivbr2";
		    Fun.safeSetString(stmt, 13, Fun.myGetString(rsn, "pozivo2").trim(), 22);
		    polje="iznos";
		    iznos = Fun.myGetDouble(rsn, "neto");
		    // iznosd sums only the amounts actually inserted, and it is reported in the "inserted"
		    // event.
		    iznosd+=iznos;
		    stmt.setDouble(14, iznos);
		    polje="";
		    // veza links the order back to the payroll run number.
		    stmt.setLong(15,w_brobrad);
		    stmt.setInt(16, 0);
		    stmt.setInt(17, 0);
		    polje="datum";
		    // sysdat is the current date at the time the row is written.
		    stmt.setDate(18, new Date((new java.util.Date()).getTime()));
		    polje="zirorac";
		    Fun.safeSetString(stmt, 19, Fun.myGetString(rsn, "zirop1"), 22);
		    polje="iban";
		    Fun.safeSetString(stmt, 20, Fun.myGetString(rsn, "iban"), 50);
		    polje="sifnam";
		    Fun.safeSetString(stmt, 21, Fun.myGetString(rsn, "sifnam"), 4);
		    polje="sifvrpri";
		    stmt.setInt(22, Fun.myGetInt(rsn, "sifvop"));
		    stmt.executeUpdate();
		}
	    }	//end of while
		rsn.close();
		stmtn.close();
		
		// Cancelling throws here, so the catch rolls back every row inserted before the cancel.
		if (cancelled){
		    throw new BMException("Operacija poništena");
		}

		if (listener != null){
		    // The Vector is passed as both the old and the new value. It holds rows processed,
		    // total amount and JOPPD mark, in that order.
		    Vector dva = new Vector();
		    dva.add(new Long(progcount));
		    dva.add(new Double(iznosd));
		    dva.add(new Integer(w_joppd));
		    listener.propertyChange(new PropertyChangeEvent(this, "inserted", dva, dva));
		}
		
		con.commit();
		con.setAutoCommit(true);
	}
	catch ( Exception e )
	{
		// Any failure, including no data and cancel, rolls back and restores autocommit. Errors
		// during the rollback are ignored, so the original message is the one rethrown.
		try {
			con.rollback();
			con.setAutoCommit(true);
		} catch (Exception e1) {}
		logger.throwing("Od14p05","Prijepis neto polje="+polje+"\n"+
			"recno: ["+recnum+"]\n", e);
		throw new BMException(e.getMessage());
	}
    }

    /**
     * Picks the open run (statobr 0) with the highest brobrad for the company. It stores that
     * run's number, month, year, name, type and podplac, and throws when there is no open run. For
     * run type 0, month and year are cleared to 0.
     */
    private void CitajParametre() throws BMException
    {
		String strsql;
		strsql = "select "+
		"mjeobr  ,"+
		"        godobr  ,"+
		"        brobrad ,"+
		"        nazobr  ,"+
		"        vrstobr ,"+
		"        podplac  "+
		"   from tparmobr "+
		" where "+
		"       poduzece = "+w_poduzece +
		"   and statobr  = 0"+
		"  order by brobrad desc limit 1";

		try {
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(strsql);
				if (rs.next()) {
				w_brobrad =       Fun.myGetInt(rs, "brobrad");
				w_mjeobr =       Fun.myGetInt(rs, "mjeobr");
				w_godobr =       Fun.myGetInt(rs, "godobr");
				w_vrstobr =       Fun.myGetInt(rs, "vrstobr");
				w_nazobr =       Fun.myGetString(rs, "nazobr").trim();
				w_podplac = Fun.myGetInt(rs, "podplac");

				if (w_vrstobr == 0) {
				    w_mjeobr  = 0;
				    w_godobr  = 0;
				    }
				rs.close();
				stmt_read.close();
				} else  {
					rs.close();
					stmt_read.close();
				    throw new BMException("Ne postoji nezaklju\u010dena obrada!");
				    }
			    return;
			} catch (BMException e) {
				// Rethrowing its own BMException here keeps the generic catch below from printing
				// a stack trace for the expected no-run case.
				throw new BMException(e.getMessage());
			} catch (Exception e) {
			e .printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
    }
    
    /**
     * Reads the company's matbroj for the reference built in PrebaciNaVirman. A missing company
     * row leaves it empty instead of failing.
     */
    private void CitajPoduzece() throws BMException
    {
		String strsql;
		strsql = "select "+
		"matbroj "+
		"  from tpoduzec_od "+
		" where "+
		"       poduzece = "+w_poduzece;

		try {
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(strsql);
				if (rs.next()) {
				w_matbroj =       Fun.myGetString(rs, "matbroj").trim();
				} else  {
					w_matbroj="";
				    	}
			rs.close();
			stmt_read.close();
			return;
		} catch (Exception e) {
			e .printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
    }
    
    /**
     * Takes the first tmatvir row by sifzir for the company. This gives oziro and the model code
     * poziv2, which selects the reference layout. No row stops the run with an error.
     */
    private void CitajMatvir() throws BMException
    {
		String strsql;
		strsql = "select "+
		"oziro ,"+
		"        poziv2  "+
		"  from tmatvir "+
		" where "+
		"       poduzece = "+w_poduzece +
		" order by sifzir";

		try {
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(strsql);
				if (rs.next()) {
				w_oziro =       Fun.myGetString(rs, "oziro").trim();
				w_poziv2 = Fun.myGetInt(rs, "poziv2");
				rs.close();
				stmt_read.close();
				} else  {
					rs.close();
					stmt_read.close();
				    throw new BMException("Matični podaci za virman ne postoje!");
				    }
			    return;
			} catch (BMException e) {
				throw new BMException(e.getMessage());
			} catch (Exception e) {
			e .printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
    }

    /**
     * Stores the first tregos idob for the current run in w_regos, or 0 when none exists. It needs
     * w_brobrad from CitajParametre.
     */
    private void CitajRegos() throws BMException
    {
		String strsql;
		strsql = "select "+
		      "idob "+
		    "  from tregos "+
		   " where "+
		      "       poduzece = "+w_poduzece +
		   "   and brobrad  = "+w_brobrad  +
		   " limit 1";
		try {
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(strsql);
		if (rs.next()) {
		w_regos =       Fun.myGetInt(rs, "idob");
		} else  {
		    w_regos = 0;
		    }
		rs.close();
		stmt_read.close();
		return;
		} catch (Exception e) {
			e .printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
			}
    }
    
    /**
     * Stores the JOPPD mark for the current run, or 0 when there is none; with 0, no JOPPD suffix
     * is added to the reference. It needs w_brobrad from CitajParametre.
     */
    private void CitajJOPPD() throws BMException
    {
		String strsql;
		strsql = "select "+
		  "oznakajoppd "+
		    "  from tjoppd_gla "+
		   " where "+
		      "       poduzece = "+w_poduzece +
		   "   and brobrad  = "+w_brobrad  +
		   " limit 1";
		try {
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(strsql);
		if (rs.next()) {
		w_joppd =       Fun.myGetInt(rs, "oznakajoppd");
		} else  {
		    w_joppd = 0;
		    }
		rs.close();
		stmt_read.close();
		return;
		} catch (Exception e) {
			e .printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
			}
    }
}

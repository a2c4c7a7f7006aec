/*
 * Builds payment-order rows in tvirman_ug for the tax and surtax totals of the highest-numbered
 * open processing run (statobr 0) of one company. Each municipality gets one or two orders, and
 * one more order carries the summed separate tax. The constructor reads settings through IniXml
 * and opens the JDBC connection. start then runs PrebaciNaVirman, whose four Citaj methods fill
 * the shared w_ fields that Ins1Vir and Ins1SpecVir later read, so they must run first. Progress
 * and errors go to the one registered listener as property-change events, and start closes the
 * connection, so each instance serves a single run.
 */
package hr.obradex.ug.ug14p04;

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
import java.util.Vector;
import java.util.logging.Logger;

public class Ug14p04_1 implements ProgressBean {

	private PropertyChangeListener listener;
	/**
	 * Set by cancel and checked before each result row, so cancellation takes effect between rows.
	 */
	private boolean cancelled;
	/**
	 * Count of grouped rows handled so far, not a fraction; compare it with the total sent in the
	 * "records" event.
	 */
	private double status;
	
	//========================================================================
	String  w_prghelp="Ug14p04_1";
	String  helpDirectory ="";
	String  databaseDirectory ="";
	String  sNameOfPdf ="";
	String  acrobatpath ="";
	String  pdfDirectory ="";
	String  dbDriver ="";
	String  dbUrl ="";
	String  dbUser ="";
	String  dbPassword ="";
	String	dateFormat = "";
	String  tprepPath =  "";

	/**
	 * Opened in the constructor and closed at the end of start, so an instance cannot be started
	 * twice.
	 */
	java.sql.Connection con;

	String		p_poduzece = "0";
	String		p_nivo = "0";
	String		p_skladiste = "0";
	String		p_trgovina = "0";  
	String		p_godina = "0";
	String		p_status = "0";
	String 		p_operater = "";

	javax.swing.JLabel poruka;

	/**
	 * Filled by the Citaj methods and read by the insert methods; w_grupa is overwritten on every
	 * Ins1Vir call.
	 */
	int w_poduzece=0,w_trgovina=0, w_godina=0;
	String w_nazpart="";
	int w_brobrad=0, w_mjeobr=0, w_godobr=0, w_vrstobr=0;
	String w_nazobr=""; 
	String w_matbroj="", w_oib="",  svrdoz2="";
	int w_vobu=0, w_sifpart=0,w_podplac=0;
	int w_poziv2=0;
	String w_oziro="";
	int  w_regos = 0;
	int  w_joppd = 0;
	int  w_grupa = 0;

	static final Logger logger = Logger.getLogger("hr.obradex.od.od14p04_1");

	/**
	 * args must hold at least seven elements in this order: company, level, warehouse, shop, year,
	 * status, operator.
	 */
	public Ug14p04_1(String[] args) throws BMException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina =  args[4];
		p_status =  args[5];
		p_operater = args[6];

		// A settings failure is only logged, and the lookups below still run with their defaults.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Ug14p04", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","undef");
		acrobatpath       = IniXml.opcije.get("acrobatpath","undef");
		dbDriver      = IniXml.opcije.get("dbDriver","undef");
		dbUrl      = IniXml.opcije.get("dbUrl","undef");
		dbUser      = IniXml.opcije.get("dbUser","undef");
		dbPassword      = IniXml.opcije.get("dbPassword","undef");
		dateFormat      = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// Unlike the other settings, this one defaults to null rather than "undef".
		tprepPath      = IniXml.opcije.get("tprepPath", null);
		
		try {
			String databaseDriverName = dbDriver;
			// Any driver or connection failure becomes a BMException, so a constructed instance
			// always holds an open connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			logger.throwing("Ug14p04", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}		

	}

	/**
	 * Dodaj property-change listener na objekt
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT(); 
		// Only one listener is kept, and a later call replaces the earlier one.
		this.listener = listener;

	}

	/**
	 * Pokreni obradu.
	 */
	@Override
	public void start(String[] params) {
		Assert.isNotEDT(); 

		// U listener se salje "records", "value", "inserted",
		// a kod greske "greska".

		cancelled = false;
		status = (double)0;
		
		// start never throws a BMException; its message reaches the listener as the new value of a
		// "greska" event instead.
		try {
			PrebaciNaVirman();
		}
		catch (BMException e) { 
			e.printStackTrace();
			if(listener!=null){
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}

		}

		// The connection is closed after both success and failure, and a close error is ignored.
		try {
			con.close();
		}
		catch (SQLException e) { }

	}

	/**
	 * Cancelling makes PrebaciNaVirman throw after the loop, which rolls back every order inserted
	 * in this run.
	 */
	@Override
	public void cancel() {
		Assert.isNotEDT(); 
		// obrada se prekida i listener-u se salje "greska".
		cancelled = true;
	}
	
	@Override
	public double getStatus(){
		Assert.isNotEDT();
		return status;
	}

	/**
	 * Runs the whole job in one transaction: it loads run and company data, sums tax per
	 * municipality, inserts the orders and commits, or rolls back and rethrows as BMException on
	 * any error.
	 */
	private void PrebaciNaVirman() throws BMException {
		long progcount, recnum = 0;
		double porez = 0, prirez = 0, wu_porez = 0, wu_prirez = 0, wu_sporez = 0;
		String polje = "";
		
		w_poduzece = Integer.parseInt(p_poduzece); 
		w_trgovina = Integer.parseInt(p_trgovina); 
		w_godina = Integer.parseInt(p_godina); 

		try {


			// polje names the current step so the log entry in the catch block shows where the
			// failure happened.
			polje = "CitajParametre()";
			CitajParametre();

			polje = "CitajPoduzece()";
			CitajPoduzece();

			polje = "CitajMatvir()";
			CitajMatvir();

			polje = "CitajJOPPD()";
			CitajJOPPD();

			// Finding records
			String sql = "select "
			+"	   t2.opcinas,"
			+"      t3.zirop ,"
			+"      t3.nazopc ,"
			+"      t3.iban   ,"
			+"      t3.sifnam , "
			+"	   sum(t1.poreizno) as poreizno, "
			+"	   sum(t1.pririzno) as pririzno, "
			+"	   sum(t1.sporeizno) as sporeizno  "
			+"from tneto_ug t1  "
			+"  left join tradniko_ug t2 on "
			+"	   t2.poduzece=t1.poduzece and "
			+"	   t2.sifrad=t1.sifrad "
			+"	left join topcine t3 on "
			+"	   t3.sifopc=t2.opcinas"
			+" where  "
			+"	   t1.poduzece="+w_poduzece+" and	t1.brobrad ="+w_brobrad+" group by "
			+"      t2.opcinas,"
			+"      t3.zirop, "
			+"      t3.nazopc,"
			+"      t3.iban   ,"
			+"      t3.sifnam ";

			// A scrollable result set is needed so the rows can be counted with last() before they
			// are iterated.
			PreparedStatement stmtn = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			ResultSet rsn = stmtn.executeQuery();

			String strsql =  "insert into tvirman_ug "
				+" ( "
				+" poduzece, "
				+" godina  , "
				+" redbru  , "
				+" sifpart , "
				+" zad1    , "
				+" sifzad  , "
				+" invsif  , "
				+" svrdoz1 , "
				+" svrdoz2 , "
				+" ukorist1, "
				+" ukorist2, "
				+" pozivbr1, "
				+" pozivbr2, "
				+" iznos   , "
				+" veza    , "
				+" statprt , "
				+" daliprt , "
				+" sysdat  , "
				+" ziro    , "
				+" iban    , "
				+" sifnam  , "
				+" grupa      "
				+" ) "
				+" values ( "
				+" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "
				+" )";

			// With auto-commit off, the orders from this run are committed or rolled back
			// together.
			con.setAutoCommit(false);
			PreparedStatement stmt = con.prepareStatement(strsql);

			// getRow on the last row gives the row count, and beforeFirst rewinds so the loop
			// starts at row one.
			rsn.last(); recnum = rsn.getRow();  rsn.beforeFirst();
			if(listener!=null){
				listener.propertyChange(new PropertyChangeEvent(this, "records",new Long(0), new Long(recnum)));
			}

			// An empty result is an error, and the statements are closed before the throw because
			// the catch below does not close them.
			if (recnum==0){
				rsn.close();
				stmtn.close();
				stmt.close();
				throw new BMException(Fun.Convert("Ne postoje podaci za tu obradu"));
			}

			progcount=0;
			while(!cancelled && rsn.next()) {
				++progcount; // racunaj zapis od 1
				status = progcount;
				if (listener!=null) listener.propertyChange(new PropertyChangeEvent(this,"value",new Long(progcount-1), new Long(progcount)));

				porez = Fun.myGetDouble(rsn, "poreizno");
				prirez = Fun.myGetDouble(rsn, "pririzno");
				svrdoz2 = Fun.myGetString(rsn, "nazopc").trim();

				// The separate tax is not paid per municipality; it is summed over all rows and
				// paid once after the loop.
				wu_sporez += Fun.myGetDouble(rsn, "sporeizno");  

				wu_porez += porez;
				wu_prirez += prirez;

				// Example: poreizno 120.50 and pririzno 12.05 give a type 1 order for 120.50 and a
				// type 2 order for 12.05; a municipality whose amounts are all below 0.01 gets no
				// order.
				if (Math.abs(porez+prirez)>=0.01) Ins1Vir(stmt,rsn,1);
				if (Math.abs(prirez)>=0.01) Ins1Vir(stmt,rsn,2);

			}
			// Runs after the loop even when it was cancelled, but the cancel check below then
			// rolls it back.
			if (Math.abs(wu_sporez)>=0.01) Ins1SpecVir(stmt,wu_sporez);

			rsn.close();
			stmtn.close();

			// Throwing here sends control to the catch block, which rolls back.
			if (cancelled) throw new BMException("Operacija poni\u0161tena");
			if(listener!=null){
					// The "inserted" event carries the row count, the tax total and the surtax
					// total, passed as both the old and the new value.
					Vector tri = new Vector();
					tri.add(new Long(progcount));
					tri.add(new Double(wu_porez));
					tri.add(new Double(wu_prirez));
					listener.propertyChange(new PropertyChangeEvent(this,"inserted",tri,tri));
				}
				con.commit(); 
				con.setAutoCommit(true);

		} catch (Exception e) {
			e.printStackTrace();
			try {
				// Auto-commit is restored on failure too, and any error from the rollback itself
				// is ignored.
				con.rollback(); con.setAutoCommit(true);
			} catch (Exception e1) {}
			logger.throwing("Ug14p04", "Prijepis poreza/prireza polje=" + polje + "\n" +
					"recno: [" + recnum + "]\n"
					, e);
			throw new BMException(e.getMessage());		
		}

	}

	/**
	 * Binds the 22 insert parameters in the column order of the insert statement; tip 1 writes a
	 * tax order and any other value writes a surtax order. redbru and sifpart both get the
	 * municipality code.
	 */
	private void Ins1Vir(PreparedStatement st, ResultSet rs, int tip) throws SQLException {
		String zad67 = ""; 
		st.setInt(1,w_poduzece);
		st.setInt(2,w_godina);
		st.setLong(3, Fun.myGetInt(rs, "opcinas"));
		st.setLong(4, Fun.myGetInt(rs, "opcinas"));
		// tu ide modul prema nacinu placanja
		if (w_poziv2==1) {
			// Poziv 2 je prema broju obrade
			Fun.safeSetString(st,5, w_brobrad+(w_joppd!=0?"-"+RFormat.FormatInteger(new Integer(w_joppd),"00000"):""),22); 
		} else if (w_poziv2==67) {
			// Poziv 2 je prema 67 
			zad67 = w_matbroj+(w_joppd!=0?"-"+RFormat.FormatInteger(new Integer(w_joppd),"00000"):"")+"-"+w_podplac;  
			Fun.safeSetString(st,5, zad67,22); 
		} else {
			Fun.safeSetString(st,5, w_oziro ,22);
		}
		// sifzad gets the w_poziv2 mode only when it is above 9. For example, 67 is stored as 67
		// and 1 is stored as 0.
		if (w_poziv2>9) {
			st.setInt(6, w_poziv2);
		} else {
			st.setInt(6, 0);
		}
		st.setInt(7,8); // invsif
		// The group is 4 for tax and 5 for surtax, and it is written into the shared field before
		// being bound as the last column.
		if (tip==1){
			Fun.safeSetString(st,8, "POREZ NA DOHODAK    . ",30); // svrdoz1 
			w_grupa = 4;
		} else {
			Fun.safeSetString(st,8, "PRIREZ "+"  ",30);
			w_grupa = 5;
		}
		Fun.safeSetString(st,9, svrdoz2,30);
		if (tip==1) {
			Fun.safeSetString(st,10, "POREZ NA DOHODAK ZA ",30);
		} else {
			Fun.safeSetString(st,10, "PRIREZ ZA OPĆINU",30);
		}
		Fun.safeSetString(st,11, Fun.myGetString(rs, "nazopc").trim() ,30);
		st.setInt(12,68); // pozivbr1
		// A zero JOPPD mark drops the dash suffix, leaving the fixed prefix followed by the
		// company's matbroj.
		Fun.safeSetString(st,13, "1945-"+w_matbroj+(w_joppd!=0?"-"+RFormat.FormatInteger(new Integer(w_joppd),"00000"):""),22);  // pozivbr2
		if (tip==1){
			st.setDouble(14, Fun.myGetDouble(rs, "poreizno")); //iznos
		} else {
			st.setDouble(14, Fun.myGetDouble(rs, "pririzno")); //iznos
		}
		st.setLong(15, w_vrstobr); // veza
		st.setInt(16, 0); // statprt
		st.setInt(17, 0); // daliprt
		// Stamped with the current date at insert time.
		st.setDate(18, new java.sql.Date( (new java.util.Date()).getTime())); // sysdat 

		Fun.safeSetString(st,19,  Fun.myGetString(rs, "zirop"),22);
		Fun.safeSetString(st,20,  Fun.myGetString(rs, "iban"),50);

		String nam = Fun.myGetString(rs, "sifnam").trim();
		// Only a code of exactly four characters after trimming is kept. For example, "AB" is
		// replaced by "NITX".
		if (nam.length()!=4) nam = "NITX";
		Fun.safeSetString(st,21, nam,4);
		st.setInt(22, w_grupa); // grupa

		st.executeUpdate();

	}

		/**
		 * Writes the single order for the summed separate tax. zad1 and sifzad follow the same
		 * rules as Ins1Vir, but the payee texts and account are fixed values rather than values
		 * taken from topcine. redbru is 1, sifpart is the company partner code from CitajPoduzece,
		 * and grupa is 0.
		 */
		private void Ins1SpecVir(PreparedStatement st, double sporez) throws SQLException {
			st.setInt(1,w_poduzece);
			st.setInt(2,w_godina);
			st.setLong(3, 1);  // redbru
			st.setLong(4, w_sifpart); 
			// tu ide modul prema nacinu placanja
			if (w_poziv2==1) {
				// Poziv 2 je prema broju obrade
				Fun.safeSetString(st,5, (w_brobrad+(w_joppd!=0?"-"+RFormat.FormatInteger(new Integer(w_joppd),"00000"):"")),22); 
			} else if (w_poziv2==67) {
				// Poziv 2 je prema 67 
				String zad67 = w_matbroj+(w_joppd!=0?"-"+RFormat.FormatInteger(new Integer(w_joppd),"00000"):"")+"-"+w_podplac;  
				Fun.safeSetString(st,5, zad67,22); 
			} else {
				Fun.safeSetString(st,5, w_oziro ,22);
			}
			if (w_poziv2>9) {
				st.setInt(6, w_poziv2);
			} else {
				st.setInt(6, 0);
			}
			st.setInt(7,8); // invsif
			Fun.safeSetString(st,8, w_nazobr,30); // svrdoz1 
			Fun.safeSetString(st,9, "POSEBNI POREZ",30);
			Fun.safeSetString(st,10, "Državni proračun",30);
			Fun.safeSetString(st,11, "Republike Hrvatske",30);
			st.setInt(12,68); // pozivbr1
			Fun.safeSetString(st,13, "1902-"+w_matbroj,22);  // pozivbr2
			st.setDouble(14, sporez); //iznos
			st.setLong(15, w_vrstobr); // veza
			st.setInt(16, 0); // statprt
			st.setInt(17, 0); // daliprt
			st.setDate(18, new java.sql.Date((new java.util.Date()).getTime())); // sysdat
			Fun.safeSetString(st,19,  "1001005-1863000160",22);
			Fun.safeSetString(st,20,  "",50);
			Fun.safeSetString(st,21, "NITX",4);
			st.setInt(22, 0); // grupa

			st.executeUpdate();

		}


	/**
	 * Selects the open run (statobr 0) with the highest brobrad and fails with a BMException when
	 * the company has none.
	 */
	private void CitajParametre() throws BMException {

		try {

		    String sql =
			 "select "
			 +"	mjeobr 	,"
			 +"	godobr 	,"
			 +"	brobrad	,"
			 +"	nazobr 	,"
			 +"	vrstobr	,"
			 +"	podplac    "
			 +" from tparmobr_ug "
			 +" where "
			 +"	poduzece = "+w_poduzece+" "
			 +"   and statobr  = 0"
			 +" order by brobrad desc limit 1";
			 
		    Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql);
		    if (rs.next()) {
		    	w_brobrad= Fun.myGetInt(rs, "brobrad");
		    	w_mjeobr = Fun.myGetInt(rs, "mjeobr");
		    	w_godobr = Fun.myGetInt(rs, "godobr");
		    	w_vrstobr= Fun.myGetInt(rs, "vrstobr");
		    	w_nazobr = Fun.myGetString(rs, "nazobr").trim();
		    	w_podplac= Fun.myGetInt(rs, "podplac");
		    	 
		    	 // When vrstobr is 0, the month and year are cleared to 0.
		    	 if(w_vrstobr==0){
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
			throw new BMException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * A missing company row is not an error: matbroj becomes empty and vobu becomes 0, while
	 * w_sifpart keeps its earlier value, which is 0 on a fresh instance.
	 */
	private void CitajPoduzece() throws BMException {


		try {

			String sql = 
			"select "
			   +"	matbroj,"
			   +"	sifpart, "
			   +"	vobu   "
			   +" from tpoduzec_ug "
			   +" where "
			   +"	poduzece = "+w_poduzece;

		    Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql);
		    if (rs.next()) {
		    	w_matbroj = Fun.myGetString(rs, "matbroj").trim();
		    	w_sifpart = Fun.myGetInt(rs, "sifpart");
		    	w_vobu    = Fun.myGetInt(rs, "vobu");
		    } else {
		    	w_matbroj = "";
		    	w_vobu    = 0;
		    }
			rs.close();
			stmt_read.close();

			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Only the first template row, ordered by sifzir, supplies the account and the reference mode;
	 * if no row exists, the run fails.
	 */
	private void CitajMatvir() throws BMException {

		try {

			 String sql =
			   "select "
			   +"	oziro "
			   +",	poziv2   "
			   +" from tmatvir "
			   +" where "
			   +"	poduzece = "+w_poduzece+" "
			   +" order by sifzir";

		    Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql);
		    if (rs.next()) {
		    	w_oziro = Fun.myGetString(rs, "oziro").trim();
		    	w_poziv2 = Fun.myGetInt(rs, "poziv2");
		    } else {
		    	rs.close();
				stmt_read.close();
				throw new BMException("Matični podaci za virman ne postoje!");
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

	/**
	 * When the run has no JOPPD row, the mark is 0, and every reference string then omits its dash
	 * suffix.
	 */
	private void CitajJOPPD() throws BMException {

		try {
			 
			 String sql =
			 "select "
			 +"	oznakajoppd   "
			 +" from tjoppd_gla_ug  "
			 +" where "
			 +"	poduzece = "+w_poduzece+" "
			 +"   and brobrad  = "+w_brobrad+" limit 1";
			 
		    Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql);
		    if (rs.next()) {
		    	w_joppd= Fun.myGetInt(rs, "oznakajoppd");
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

}

/*
 * Removes PLU records from each cash register database of a store, for articles that are priced in
 * the store, have no stock row for the year and have no turnover on that register. start reads a
 * per-company flag through the main connection, then prenossakase sizes the job with duzina_taska,
 * lists the registers from tkase and calls prepis for each one. prepis opens the register's own
 * database, selects candidate articles from the main database and hands each to brisi_sifart,
 * which asks dali_ima_promet before deleting. Progress and per-register outcomes reach a single
 * PropertyChangeListener as named events. The constructor must run before start, because it sets
 * the company and store fields that the sizing, turnover and delete queries use.
 */
package hr.obradex.mpvp.mp34p03;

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
import java.sql.Statement;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Mp34p03_4b implements ProgressBean {

	private PropertyChangeListener listener; 
	/**
	 * Set by cancel and read between rows by the loops in prenossakase and prepis. start resets it
	 * to false, so a cancel issued before start has no effect.
	 */
	private boolean cancelled; 
	private double status; 

	String w_prghelp="Mp34p03_4b";

	String helpDirectory = "";                                              
	String databaseDirectory = "";                                          
	String sNameOfPdf = ""; 
	String acrobatpath = ""; 
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl    = "";
	String dbUser   = "";
	String dbPassword = ""; 
	String dateFormat= ""; 
	String tprepPath= ""; 

	/**
	 * brisi_sifart's ERROR004 event reports this field parsed as a long, with 0 when parsing
	 * fails. prenossakase and prepis use their own local or parameter of the same name instead.
	 */
	String tekuca_kasa = "";

	/**
	 * Main database connection. It is opened here, read by Fun.GetChk in start, then closed and
	 * reopened by duzina_taska, which closes it again before returning.
	 */
	Connection con; 
	Connection dbfcon; 


	/**
	 * p_poduzece and p_trgovina keep the constructor's args[0] and args[3], because prenossakase
	 * writes these two values into locals. So duzina_taska, brisi_sifart and dali_ima_promet use
	 * the constructor values, while the tkase query uses the params passed to start.
	 */
	String p_poduzece = "0";
	String p_nivo     = "0";
	String p_skladiste= "0";
	String p_trgovina = "0";
	String p_godina   = "0";
	String p_status   = "0";
	String p_operater = "";
	String p_local    = "0";

	String infilename = null;
	JLabel poruka;

	PreparedStatement stmti = null ;
	PreparedStatement stmt = null ;
	PreparedStatement stmt_nazart = null ;

	public int dali_nazart = 0;
	public int dali_akcije = 0;
	public int dali_kartice = 0;

	final static Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp34p03_4b");
	/**
	 * Filled by start from Fun.GetChk. When it equals 1, dali_ima_promet counts only turnover of
	 * year p_godina.
	 */
	int w_dali_samo_tekuca = 0;

	/**
	 * args needs at least seven entries, copied by index 0 to 6 into p_poduzece through
	 * p_operater. A failed configuration load is only logged and construction continues. A failed
	 * connection leaves con null.
	 */
	public Mp34p03_4b(String[] args) {

		this.p_poduzece = args[0];
		this.p_nivo     = args[1];
		this.p_skladiste= args[2];
		this.p_trgovina = args[3];
		this.p_godina   = args[4];
		this.p_status   = args[5];
		this.p_operater = args[6];

		try {
			IniXml.IniXml();
		}
		catch (Exception ep){
			logger.throwing("Mp34p03_4b", "IniXml()", ep);
			ep.printStackTrace();
		}
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		this.dateFormat= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) { 
		Assert.isNotEDT(); 
		this.listener = listener; 
	} // addPropertyChangeListener 

	@Override
	public void start(String[] params) { 
		Assert.isNotEDT(); 

		// start your job here 
		w_dali_samo_tekuca = Fun.GetChk(con,p_poduzece,"Mp34p03_4b",1);

		cancelled = false; 
		status = 0.0; 
		prenossakase(params);

	}

	@Override
	public void cancel() { 
		// Only raises the flag. A cancel ends with an inserted event of 0 and then a greska event
		// carrying the BMException message.
		Assert.isNotEDT(); 
		// stop your job here 
		cancelled = true; 
	} // cancel 

	@Override
	public double getStatus() { 
		Assert.isNotEDT(); 

		return status; 
	} // getStatus 

	// Goes through every cash register of the store and removes its unused PLU records
	private boolean prenossakase(String[] args) {
		String    pdfDirectory  = "";                                  
		String dbDriver = "";                  
		String dbUrl    = "";               
		String dbUser   = "";              
		String dbPassword = "";
		String naziv_cjenika    = "Rekapitulacija primki";
		ResultSet rs  = null;         
		Statement stmt_read = null;         
		// These locals shadow the fields of the same name, so the field values from the
		// constructor stay unchanged.
		String p_poduzece = "0";   
		String p_trgovina = "0";

		p_poduzece = args[0];
		this.p_nivo     = args[1];
		this.p_skladiste= args[2];
		p_trgovina = args[3];
		this.p_godina   = args[4];
		this.p_status   = args[5];
		this.p_operater = args[6];
		this.p_local    = args[7];

		// This local shadows the field con. The tkase read here and every candidate query in
		// prepis go through it.
		Connection con;                   

		int current = 0;

		try {
			IniXml.IniXml();              
		}
		catch (Exception ep){
			ep.printStackTrace();
		}

		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf =  pdfDirectory + naziv_cjenika + ".pdf"; 

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		long recnum = 0;
		// recnum is the number of registers times the number of candidates. For example, 3
		// registers and 40 candidates give 120. It is also 0 when counting fails, and then only an
		// inserted event of 0 is sent.
		recnum = duzina_taska();
		if (recnum == 0){
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "inserted",  new Long(0L),new Long(current))); 
			try { con.close(); } catch (Exception e) {}
			return true ;
		}

		try {
			// prepis reads the register URL from the column named path. When args[10] is anything
			// other than "AUTOM" and p_local parses to 1, path_local is aliased to that name
			// instead. A non-numeric p_local keeps path. An args array shorter than 11 entries
			// lands in the outer catch.
			String pom_path = "       t1.path       , ";
			if (args[10].compareTo("AUTOM") != 0){
				try{
					if (Integer.parseInt(this.p_local.trim()) == 1) pom_path = "       t1.path_local as path    , ";
				}catch(Exception e){

				}                                                            
			}   
			String sql = "select "
					+"t1.poduzece   ,"
					+"        t1.siftrg     ,"
					+"        t1.sifkasa    ,"
					+"        t1.naziv_kase , "
					+pom_path                                                                
					+"       t1.username   , "
					+"       t1.pass       , "        
					+"       t1.master       "                                               
					+" from tkase t1 "
					+" where t1.poduzece = ?"
					+"   and t1.siftrg   = ?"
					+" order by 1,2,3"; 
			// Commit and rollback here act only on this main connection. Deletes run on each
			// register's own connection, opened in prepis.
			con.setAutoCommit(false);                                                             

			PreparedStatement ps_read = con.prepareStatement(sql);
			ps_read.setString(1, p_poduzece);
			ps_read.setString(2, p_trgovina);
			stmt_read = ps_read;
			rs        = ps_read.executeQuery();

			// A failed register is only logged, and the loop moves on. current then keeps its
			// value from before that register. For example, it stays at 40 even if prepis had
			// counted 15 more rows before it threw.
			while (!cancelled && rs.next()){
				System.out.println("Brišem cijene sa kase  "+rs.getString("sifkasa"));
				String tekuca_kasa = rs.getString("sifkasa");

				try {
					current = prepis(args,Fun.myGetString(rs,"path"),
							con,current,recnum,
							Fun.myGetString(rs,"username"),
							Fun.myGetString(rs,"pass"),
							tekuca_kasa);
				}
				catch (Exception en){
					Fun.MyDebug("exeption u obradi !!");
				}

			}
			// A cancelled run throws into the catch below, which rolls back and reports greska
			// instead of a normal finish.
			if (cancelled) { 
				listener.propertyChange(new PropertyChangeEvent(this, "inserted",  new Long(0L),new Long(0L))); 
				throw new BMException("Operacija poništena"); 
			} // if 
			// Reports recnum as done even when prepis processed fewer rows than the estimate.
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "inserted",  new Long(0L),new Long(recnum))); 
			rs.close();
			stmt_read.close();

			con.commit();  
			con.setAutoCommit(true);  
			con.close();
		} catch (Exception sqle) {
			// Any failure in this block, including the cancel path, ends here: rollback, a greska
			// event with the exception message, and then close.
			try{con.rollback(); con.setAutoCommit(true);}catch(Exception e){}
			sqle.printStackTrace();
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "greska",  new Long(0L),new String(sqle.getMessage())));
			try { con.close(); } catch (Exception e) {}
		}

		return true;

	}

	/**
	 * Returns the running counter advanced by the rows handled on this register. The candidate
	 * query uses the main connection con, and deletes use the register connection con1. The fields
	 * dbUrl, dbUser and dbPassword are overwritten with this register's credentials and keep them
	 * after the call.
	 */
	private int prepis(String[] args, String w_path, Connection con, int current, 
			long recnum, String w_username, String w_pass,String tekuca_kasa 
			) throws BMException{

		String p_poduzece = args[0];
		String p_trgovina = args[3];
		ResultSet rs1 = null; 
		Statement stmt_read = null; 
		String    pdfDirectory  = "";
		String    naziv_cjenika   = "Rekapitulacija primki";

		try {
			IniXml.IniXml();
		}
		catch (Exception ep){
			ep.printStackTrace();
		}

		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		// the cash register's own database
		this.dbUrl = w_path.trim();
		this.dbUser = w_username.trim();
		this.dbPassword = w_pass.trim();

		sNameOfPdf =  pdfDirectory + naziv_cjenika + ".pdf"; 
		Connection con1;
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con1 = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.MyDebug("greska prije lisnerea");
			// ERROR001 carries the register code as both its old and new value, or 0 if the code
			// is not numeric. Returning current unchanged lets prenossakase continue with the next
			// register.
			if (listener != null){
				Fun.MyDebug("greska u lisneru-"+tekuca_kasa);
				long pom = 0L ; 
				try {
					pom = Long.parseLong(tekuca_kasa.trim());                                                             
				}catch(Exception ex){                                              
					pom = 0L; 
				}                                               
				listener.propertyChange(new PropertyChangeEvent(this, "ERROR001",  new Long(pom),new Long(pom))); 

			}
			return current;
		}
		// Sent once per register, so the listener gets the same total recnum before each register
		// starts.
		if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "records",  new Long(0L),new Long(recnum)));

		try {

			// Candidates are articles priced for this company and store whose article row has
			// ambalaza R or A. They must also have no tzalihe_mp row for the same company,
			// article, store and year p_godina. prenossakase sets p_godina from args[4].
			String sql 
			= "select    t1.sifart "                   
			+"  from tcijene t1, tartikli t2   "                 
			+" where   t1.poduzece = ?"  
			+"   and   t1.siftrg   = ?"            
			+"   and   t2.poduzece = ?"              
			+"   and   t2.sifart   = t1.sifart "
			+"   and   t2.ambalaza in('R','A') "
			+"   and   t1.sifart not in ( select t2.sifart from tzalihe_mp t2 "                               
			+" where  t2.poduzece=t1.poduzece and t2.sifart = t1.sifart and "
			+" t2.godzal= ? and t2.siftrg  = t1.siftrg  "
			+")"                     
			+" order by t1.sifart ";


			Fun.MyDebug("===="+sql);
			PreparedStatement ps_read = con.prepareStatement(sql);
			ps_read.setString(1, p_poduzece);
			ps_read.setString(2, p_trgovina);
			ps_read.setString(3, p_poduzece);
			ps_read.setString(4, p_godina);
			stmt_read = ps_read;
			rs1       = ps_read.executeQuery();



			// Each handled article sends a value event from current-1 to current, for example 40
			// to 41. The counter carries on across registers.
			while (!cancelled && rs1.next()){  
				// A failed delete stops this register. The catch below closes con1 and throws a
				// new BMException, which prenossakase logs before moving on.
				if (!(brisi_sifart(con1,rs1))) throw new BMException("Gredka kod brisanja sifart");
				current++;
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "value",    
						new Long(current - 1), new Long(current))); 
			}

			rs1.close();
			stmt_read.close();

			con1.close();

			// This BMException is also caught below and replaced by the "Greska kod prenosa" one.
			if (cancelled) { 
				throw new BMException("Operacija poništena"); 
			} // if 
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "inserted",  new Long(0L),new Long(current)));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try { con1.close(); } catch (Exception e) { }
			throw new BMException("Greska kod prenosa !! ponovi");
		}
		// ERROR002 is sent only when the register's loop finished without an exception. It carries
		// the register code, or 0 if that code is not numeric.
		if (listener != null){
			Fun.MyDebug("prenos za kasu gotov lisneru-"+tekuca_kasa);
			long pom = 0L ;
			try {
				pom = Long.parseLong(tekuca_kasa.trim());                                                             
			}catch(Exception ex){                                              
				pom = 0L; 
			}
			listener.propertyChange(new PropertyChangeEvent(this, "ERROR002",  new Long(pom),new Long(pom))); 
		}  
		return current;
	}

	// Deletes the article's PLU records from the cash register unless the article has turnover
	private boolean brisi_sifart(Connection con1, ResultSet rs1) {
		if (Fun.myGetInt(rs1, "sifart") == 200324) Fun.MyDebug("debagujemmmmm");
		// An article with turnover on this register is left in place but still returns true, so
		// prepis counts it as handled.
		if (dali_ima_promet(con1,rs1)){
			return true;
		}

		try {

			// The delete is keyed by article, the field p_poduzece and ambalaza R or A. It has no
			// store condition.
			PreparedStatement stmt = con1.prepareStatement( 
					"delete from  k_tplu "
					+"  where sifart = ?"
					+" and poduzece = ?"
					+" and ambalaza in('R','A') "

			);         

			stmt.setInt(1, Fun.myGetInt(rs1, "sifart"));
			stmt.setString(2, p_poduzece);
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();         

			stmt.close();
			return true;
		} catch (Exception sqle) {
			// An ERROR004 event goes out, and false makes prepis abort the rest of this register.
			sqle.printStackTrace();
			if (listener != null){
				long pom = 0L;                         
				try {                                  
					pom = Long.parseLong(tekuca_kasa.trim());
				}catch(Exception ex){                              
					pom = 0L;                          
				}                                     
				listener.propertyChange(new PropertyChangeEvent(this, "ERROR004",  new Long(pom),new Long(pom)));       
			}
			Fun.MyDebug(this.stmt.toString());
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * True when the register's k_tz2 has at least one row whose trimmed PLU belongs to this
	 * article in k_tplu. The count is taken through the register connection con1. Any error returns
	 * false, which lets the delete go ahead.
	 */
	private boolean dali_ima_promet(Connection con1, ResultSet rs1) {
		int result = 0;  

		try {
			String w_godina_filter = "";
			// The optional year condition shifts the placeholder numbers, so i counts them. With
			// the filter, the year is parameter 3, company 4, article 5 and store 6. Without it,
			// company, article and store are parameters 3, 4 and 5.
			if (w_dali_samo_tekuca == 1){
				w_godina_filter = "   and   t1.godina   = ?";
			}
			String sql = 
				" select count(*) as ukupno " 
				+"  from k_tz2 t1    "                 
				+" where   t1.poduzece = ?"  
				+"   and   t1.siftrg   = ?"         
				+ w_godina_filter   
				+"   and   trim(t1.plu) in ( select trim(t2.plu) from k_tplu t2 "                               
				+" where  t2.poduzece= ?"
				+"  and t2.sifart = ?  and " 
				+" t2.siftrg  = ?  )";


			PreparedStatement stmt_read = con1.prepareStatement(sql);
			int i = 1;
			stmt_read.setString(i++, p_poduzece);
			stmt_read.setString(i++, p_trgovina);
			if (w_dali_samo_tekuca == 1) stmt_read.setString(i++, p_godina);
			stmt_read.setString(i++, p_poduzece);
			stmt_read.setInt(i++, Fun.myGetInt(rs1, "sifart"));
			stmt_read.setString(i++, p_trgovina);
			ResultSet rs        = stmt_read.executeQuery();


			// count(*) returns one row, and its ukupno column is the number of matching turnover
			// rows.
			if (rs.next()){
				result = Fun.myGetInt(rs, "ukupno");
			}

			rs.close();         
			stmt_read.close();         

			if (result <= 0) return false;
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.MyDebug(stmt.toString());
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Returns the register count times the price-candidate count for the constructor's company and
	 * store. It rereads the main credentials from configuration, so it still reaches the main
	 * database after prepis has overwritten the db fields. An error in either query leaves that
	 * count at 0, so the product is 0.
	 */
	private int duzina_taska() {

		int br_kasa = 0;
		int br_cijena = 0;

		try {
			IniXml.IniXml();
		}
		catch (Exception ep){
			ep.printStackTrace();
		}

		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Closes the connection already held before reopening. The final close leaves the
			// field con closed after this method.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		try {
			String sql = "select count(*) from tkase t1 "
					+" where t1.poduzece = ?"
					+"   and t1.siftrg   = ?"
					;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_trgovina);
			ResultSet rs        = stmt_read.executeQuery();

			if (rs.next()){         
				br_kasa = rs.getInt(1);         
			}         

			rs.close();         
			stmt_read.close();

			// This count has no tartikli join and no ambalaza filter, unlike the prepis query, so
			// the estimate can exceed the rows actually processed.
			sql = "select count(*)"
					+"  from tcijene t1    "                 
					+" where   t1.poduzece = ?"  
					+"   and   t1.siftrg   = ?"         
					+"   and   t1.sifart not in ( select t2.sifart from tzalihe_mp t2 "                               
					+" where  t2.poduzece=t1.poduzece and t1.sifart = t1.sifart and "
					+" t2.godzal= ? and t2.siftrg  = t1.siftrg  "
					+")"                     
					;


			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_trgovina);
			stmt_read.setString(3, p_godina);
			rs        = stmt_read.executeQuery();

			if (rs.next()){         
				br_cijena = rs.getInt(1);         
			}         

			rs.close();         
			stmt_read.close();         

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		System.out.println("ukupno slogova :"+(br_kasa*br_cijena));
		try { if (con != null) con.close(); } catch (Exception e) {}
		return br_kasa*br_cijena;
	}

} // Mp34p03_4b

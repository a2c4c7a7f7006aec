/*
 * Runs one payroll calculation for a company as a ProgressBean. start() passes its seven
 * parameters to obrada_placa, which finds the open calculation in tparmobr, takes snapshots of the
 * employee and org-unit tables, and then runs a fixed chain of steps over one JDBC connection with
 * auto-commit off. The steps pass data only through the database and instance fields: hour amounts
 * in tradsat feed contribution rows in tobrplac, which feed net amounts, then tax in tneto,
 * deductions in tobusta and finally per-employee tregos rows. Each step returns false to stop the
 * chain, and progress and failure go to the single listener as PropertyChangeEvents.
 */
package hr.obradex.od.od13p01;

import hr.obradex.od.od13p03.Od13p03;
import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

import org.nfunk.jep.JEP;
import org.nfunk.jep.ParseException;
import org.nfunk.jep.function.PostfixMathCommand;

/**
 * All calculation state lives in fields that each run overwrites. Each start() reloads the
 * parameters and reopens the field connection, so an instance can be started again after a
 * finished run.
 */
public class Od13p01_2 implements ProgressBean {

	/**
	 * Only one listener is kept and a later call replaces it; when none is set, every event is
	 * skipped.
	 */
	private PropertyChangeListener listener;

	/**
	 * Reset to 0 when start() runs and returned by getStatus(); step progress goes out through the
	 * "value" events instead.
	 */
	private double status;
	
	
	String w_prghelp = "Od13p01_2";
	String helpDirectory  = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
    String pdfDirectory =  "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String tprepPath = "";
    /**
     * Connection used by every calculation step. duzina_taska replaces it with a fresh connection
     * at the start of each run, and obrada_placa closes it after the final commit.
     */
    Connection con;       
    Connection dbfcon;	
    
    /**
     * Raw parameters copied from args positions 0 to 6, by the constructor and again by
     * obrada_placa. p_poduzece is concatenated straight into SQL text, which is why obrada_placa
     * normalizes it through Integer.parseInt first.
     */
    String p_poduzece  = "0";
    String p_nivo      = "0";
    String p_skladiste = "0";
    String p_trgovina  = "0";
    String p_godina    = "0";
    String p_status    = "0";
    String p_operater  = "";
    String infilename = null;
    JLabel poruka; 
    
    
    /**
     * Copy of the tparmobr row picked by citaj_parametre_obrade. Every later step filters by
     * tparmobr_brobrad and the tparmobr formula function reads these values, so they must be
     * loaded before any other step runs.
     */
    int tparmobr_poduzece  = 0;
    int tparmobr_brobrad   = 0;
    int tparmobr_godobr    = 0;
    int tparmobr_mjeobr   = 0;
    String tparmobr_datobr    = "";
    String tparmobr_nazobr    = "";
    double tparmobr_vrebod     = 0;
    int tparmobr_statobr  = 0;
    int tparmobr_fondsat   = 0;
    int tparmobr_vrstobr     = 0;
    double tparmobr_minpla     = 0.00;
    double tparmobr_akontapo   = 0.00;
    int tparmobr_obusta   = 0;
    int tparmobr_idoid   = 0;
    double tparmobr_bezdop   = 0.00;
    double tparmobr_molak   = 0.00;

    
    /**
     * w_idob is the number stored in every tregos row of this run. It comes from an existing
     * tregos row of the calculation, or is drawn from the tbroj counter by d100_reg01, with
     * w_regos holding the drawn value.
     */
    int w_regos     = 0;
    int w_idob      = 0;
    public int wbrojac_satfo   = 0;
    public int w_sifrad     = 0;
    /**
     * Per-employee accumulators of d100_proc4, filled from the marker rows of its union query and
     * cleared after each employee is written to tneto.
     */
    double w_placa       = 0.00;
    double w_naknada     = 0.00;
    double w_naknadap    = 0;
    double w_naknadap1    = 0;
    double w_poreosno   	= 0;
    double w_bezpor   	= 0;
    double w_poreosn1    	= 0;
    double w_poreizno   	= 0;
    double w_iznosol    	= 0;
    double w_iznosol_za_tneto  = 0;
    double w_dosada     	= 0;
    double w_dosada_olak    = 0;

    public Object m_torgjed[][];
    /**
     * One row per distinct sifrad of the calculation, built by d100_pro12. Column 0 is sifrad as a
     * String, 1 the summed bruto of hour types with tvrsat.minrad = 1, 9 the mjezad code and 10
     * the minulir percent; the other columns start at zero. d100_pro13 reuses it, so d100_pro12
     * must have run first.
     */
    public Object m_tradnik[][];
    /**
     * Tax bracket table loaded per municipality by d100_proc5, in sifpnetp order: sifpnetp,
     * odcifre, docifre, fixpnetp and the municipal rate.
     */
    public Object m_tpnetp[][];
    public int wbrojac   = 0;
    /**
     * Row count of m_tradnik, taken from a count query so the array can be sized before its rows
     * are read.
     */
    public int wbrojac1   = 0;
    /**
     * Row count of m_tpnetp, sized the same way by d100_proc5.
     */
    public int wbrojac3   = 0;
    public int wbrojac4   = 0;
    /**
     * Points at the current row of the d100_proc1 query. The nested JEP function classes read
     * columns from here, so a formula always sees the row being evaluated.
     */
    public ResultSet rs_formule; 
    HashMap sume;
    /**
     * Control-break state of d100_reg00: the osob and hour type being grouped, their summed hours
     * and bruto, and the contribution sums by ide group that d100_reg02 writes to tregos.
     */
    public String w_osob = "";
    public int w_sifvrsat = 0;
    public double w_suma = 0.00;
    public double w_brsat = 0.00;
    public double w_vrbrutsat = 0.00;
    public double w_ide1 = 0.00;
    public double w_ide2 = 0.00;
    public double w_ide3 = 0.00;
    public double w_ide4 = 0.00;
    public double w_ide5 = 0.00;
    public double w_ide6 = 0.00;
    public double w_ide7 = 0.00;
    /**
     * Stays 0 until d100_reg00 has started a group, so the first row cannot flush a group that was
     * never built.
     */
    public double w_prolaz = 0;
    public int w_ozpmz   = 0;
    public String w_ozpmz_datumod   = "";
    public String w_ozpmz_datumdo   = "";

    
    /**
     * Company check value read through Fun.GetCheck. When it equals DOMPOREC, d100_proc1 enforces
     * a lower bound on certain hourly rates.
     */
    String in_out   = "";
    
    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Od13p01_2");
    
    /**
     * Fills the parameter fields from args, which needs at least seven elements, loads settings
     * through IniXml and opens con. A failed connection is only printed and leaves con null; each
     * run opens its own connection again through duzina_taska.
     */
    public Od13p01_2(String[] args) {
    	
    	p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
        
        
		try {
			IniXml.IniXml();
		}
		catch (Exception ep ) {
			logger.throwing("Od13p01_2", "IniXml()", ep);
			ep.printStackTrace();
		}
		
        
		helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory   =  IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath    =  IniXml.opcije.get("acrobatpath","N/A");
        dbDriver   =  IniXml.opcije.get("dbDriver","N/A");
        dbUrl   =  IniXml.opcije.get("dbUrl","N/A");
        dbUser   =  IniXml.opcije.get("dbUser","N/A");
        dbPassword   =  IniXml.opcije.get("dbPassword","N/A");
		dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");



		try {
			String databaseDriverName = dbDriver;
			// Class.forName(...).newInstance() loads the JDBC driver named in the settings before
			// DriverManager is asked for a connection.
			Class.forName(databaseDriverName).newInstance();
	
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
        
		
		
    }
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Runs the whole calculation on the calling thread and returns only when it ends. The boolean
	 * from obrada_placa is dropped, so the caller sees success or failure only through listener
	 * events.
	 */
	@Override
	public void start(String[] params) {
		Assert.isNotEDT();
		
		
        status = 0;

        obrada_placa(params);
	}

	@Override
	public void cancel() {
		Assert.isNotEDT();
	}

	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

    /**
     * Drives the calculation: each step runs only after the previous one returned true. A false
     * result sends that step's ERROR event and throws, which lands in the rollback below. Each
     * successful step sends its code and a "value" event that moves current up by one, twelve
     * increments in all, matching the total announced by duzina_taska. The method returns true
     * whether or not the run succeeded.
     */
    private boolean obrada_placa(String[] args) {
    	// These locals hide the fields of the same names, so the settings read below serve only
    	// the short-lived connection opened in this method.
    	String pdfDirectory = "";
    	String dbDriver = "";
    	String dbUrl = "";
    	String dbUser = "";
    	String dbPassword = "";
    	String naziv_cjenika = "Obrada_placa";
    	int current = 0;
    	
    	
    	p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
        
        
		try {
			IniXml.IniXml();
		}
		catch (Exception ep ) {
			ep.printStackTrace();
		}
		
        
		helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory   =  IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath    =  IniXml.opcije.get("acrobatpath","N/A");
        dbDriver   =  IniXml.opcije.get("dbDriver","N/A");
        dbUrl   =  IniXml.opcije.get("dbUrl","N/A");
        dbUser   =  IniXml.opcije.get("dbUser","N/A");
        dbPassword   =  IniXml.opcije.get("dbPassword","N/A");


		// Round-tripping through Integer.parseInt normalizes the company code, so "007" becomes
		// "7". Non-numeric text throws a NumberFormatException that propagates out of start()
		// before any SQL is built.
		p_poduzece = String.valueOf(Integer.parseInt(p_poduzece));

		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";


		// Local connection used only to read the in_out check; it is closed once duzina_taska has
		// opened the field connection.
		Connection con;       
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
	
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}


		// An exception here is swallowed and in_out keeps its previous value, so the DOMPOREC
		// branch in d100_proc1 depends on that earlier value.
		try {
			in_out   = Fun.GetCheck(con, p_poduzece , "Gk23p01_103", "PODUZECE");
		} catch (Exception e) {
		}
    	
    	
    	
    	
    	long recnum = 0;
    	// duzina_taska reopens this.con and returns the fixed step total 12, which becomes the new
    	// value of the "records" event.
    	recnum  = duzina_taska();
    	try {
    		con.close();
    	} catch (Exception e) {
    	}
    	// From here on the local variable refers to the field connection that all step methods
    	// share.
    	con = this.con;
    	current  = 0;
    	
    	try {
    		// With auto-commit off, every step belongs to one transaction, so a failure rolls back
    		// all writes made since the last commit.
    		con.setAutoCommit(false);
    		
    		// Tells the listener how many progress steps to expect before any work starts.
    		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));}

    		if (!citaj_parametre_obrade())  {
        		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "001ERROR", new Long(0), new Long(recnum)));}

    			throw new Exception (" Greska citaj_parametre_obrade()  !!");
    		}
    		current++; 
    		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "001", new Long(0), new Long(recnum)));listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));}

    		// The two archive steps report failure under the same 001ERROR code as the parameter
    		// read and do not advance current.
    		if (!arhiviraj_radnike())  {
        		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "001ERROR", new Long(0), new Long(recnum)));}

    			throw new Exception (" Greska arhiva radnika()  !!");
    		}
    		
    		if (!arhiviraj_orgjed())  {
        		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "001ERROR", new Long(0), new Long(recnum)));}

    			throw new Exception (" Greska arhiva org.jed.()  !!");
    		}

    		// d100_proc1 must follow the parameter read, because it filters by tparmobr_brobrad
    		// and exposes the parameters to formulas.
    		if (!d100_proc1())  {
        		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "003ERROR", new Long(0), new Long(recnum)));}

    			throw new Exception (" Greska d100_proc1 Izracun bruto  vrijednosti  !!");
    		}
    		current++; 
    		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "003", new Long(0), new Long(recnum)));listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));}

    		// d100_pro10 and d100_pro12 depend on the bruto amounts that d100_proc1 has just
    		// stored in tradsat.
    		if (!d100_pro10())  {
        		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "004ERROR", new Long(0), new Long(recnum)));}

    			throw new Exception (" Greska d100_pro10 - izracun stimulacije  !!");
    		}
    		current++; 
    		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "004", new Long(0), new Long(recnum)));listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));}

    		if (!d100_pro12())  {
        		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "005ERROR", new Long(0), new Long(recnum)));}

    			throw new Exception (" Greska d100_pro12 - izra\u010dun minulog rada  !!");
    		}
    		current++; 
    		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "005", new Long(0), new Long(recnum)));listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));}

    		// This order is required: d100_proc2 creates the tobrplac contribution rows with zero
    		// amounts, d100_proc3 fills their amounts, and d100_pro31 subtracts them from bruto.
    		if (!d100_proc2())  {
        		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "006ERROR", new Long(0), new Long(recnum)));}

    			throw new Exception (" Greska d100_proc2 - izra\u010dun bruto osnovice  !!");
    		}
    		current++; 
    		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "006", new Long(0), new Long(recnum)));listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));}

    		if (!d100_proc3())  {
        		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "007ERROR", new Long(0), new Long(recnum)));}

    			throw new Exception (" Greska d100_proc3 - izra\u010dun iznosa doprinosa  !!");
    		}
    		current++; 
    		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "007", new Long(0), new Long(recnum)));listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));}

    		if (!d100_pro31())  {
        		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "008ERROR", new Long(0), new Long(recnum)));}

    			throw new Exception (" Greska d100_pro31 - izra\u010dun neto pla\u0107e po satima  !!");
    		}
    		current++; 
    		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "008", new Long(0), new Long(recnum)));listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));}

    		// d100_proc4 needs the net amounts from d100_pro31, and od34p03o and d100_pro13 then
    		// read the tneto rows it writes.
    		if (!d100_proc4())  {
        		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "009ERROR", new Long(0), new Long(recnum)));}

    			throw new Exception (" Greska d100_proc4() - izra\u010dun poreza iz neto pla}a  !!");
    		}
    		current++; 
    		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "009", new Long(0), new Long(recnum)));listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));}

    		
    		if (!od34p03o())  {
        		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "010ERROR", new Long(0), new Long(recnum)));}

    			throw new Exception (" Greska od34p03o() - izra\u010dun \u010dlanarine  !!");
    		}
    		current++; 
    		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "010", new Long(0), new Long(recnum)));listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));}

    		if (!d100_pro13())  {
        		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "011ERROR", new Long(0), new Long(recnum)));}

    			throw new Exception (" Greska d100_pro13() - izra\u010dun obustava  !!");
    		}
    		current++; 
    		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "011", new Long(0), new Long(recnum)));listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));}

    		
    		// d100_reg00 runs last among the local steps because it copies contributions, net pay
    		// and tax into tregos.
    		if (!d100_reg00())  {
        		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "012ERROR", new Long(0), new Long(recnum)));}

    			throw new Exception (" Greska d100_reg00() - Punjenje regosa  !!");
    		}
    		current++; 
    		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "012", new Long(0), new Long(recnum)));listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));}

    				
    		// par carries the values for Od13p03. Indexes 0 to 5 are the run parameters, and index
    		// 6 ends up holding p_operater because its first assignment is overwritten. Index 7
    		// holds the calculation number, and 8 to 10 stay empty strings.
    		String[] par = 	{"","","","","","","","","","",""}; 			
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Od13p03";
			par[6] = p_operater;
			par[7] = tparmobr_brobrad+"";
			
			// Od13p03 reads the calculation on its own connection, so it is committed first.
			con.commit();
			if (!Od13p03.main(par))  {
				if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "013ERROR", new Long(0), new Long(recnum)));}

				throw new Exception (" Greska punjenje JOPPD-a !!");
			}
			current++; 
    		if (listener != null) {listener.propertyChange(new PropertyChangeEvent(this, "013", new Long(0), new Long(recnum)));listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));}

            
            Thread.sleep(100);
            
            
    		// Final commit and close. The next run opens a new connection in duzina_taska, so
    		// closing here does not stop the instance from being reused.
    		con.commit();
    		con.setAutoCommit(true);
    		
   	        con.close();
        }
    	
        catch(Exception sqle)
        {
        	// The rollback reaches only work done after the last commit. If Od13p03 fails, the
        	// calculation committed before it stays in the database.
        	try {
        		con.rollback();
        		con.setAutoCommit(true);
			} catch (Exception e) {
			}
            sqle.printStackTrace();
            
        }

      return true;
        }

	/**
	 * Loads the parameters of the newest open calculation. The subquery takes the largest brobrad
	 * among rows with statobr = 0, so with rows 5 (statobr 1) and 6 and 7 (both 0) it loads 7.
	 * Returns false when no open row exists or on any SQL error; on success the values land in the
	 * tparmobr_ fields.
	 */
	private boolean citaj_parametre_obrade()   {
		try {

			String sql = "select  *    from tparmobr " 
					   + "       where poduzece  = " + p_poduzece 
					   + " and brobrad =  (select max(brobrad) "
					   + " from tparmobr " 
					   + "  where poduzece = " + p_poduzece
					   + "    and statobr  =  0 " 
					   + " )"
			;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			if (rs.next()) {
				tparmobr_poduzece  = rs.getInt("poduzece");
				tparmobr_brobrad   = rs.getInt("brobrad");
				tparmobr_godobr    = rs.getInt("godobr");
				tparmobr_mjeobr   = rs.getInt("mjeobr");
				tparmobr_datobr    = rs.getString("datobr");
				tparmobr_nazobr    = rs.getString("nazobr");
				tparmobr_vrebod     = rs.getDouble("vrebod");
				tparmobr_statobr  = rs.getInt("statobr");
				tparmobr_fondsat   = rs.getInt("fondsat");
				tparmobr_vrstobr     = rs.getInt("vrstobr");
				tparmobr_minpla 	     = rs.getDouble("minpla");
				tparmobr_akontapo 	     = rs.getDouble("akontapo");
				tparmobr_obusta 	     = rs.getInt("obusta");
				tparmobr_idoid 	     = rs.getInt("idoid");
				tparmobr_bezdop 	     = rs.getDouble("bezdop");
				tparmobr_molak 	     = rs.getDouble("molak");
				
				rs.close();
				stmt_read.close();
				
				return true;
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Nisu uneseni parametri obrade !!!)) "));
				rs.close();
				stmt_read.close();
				return false;				
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert("Nisu uneseni parametri obrade ili je obrada vec zakljucena !!!)) "));
			return false;
		}
	}
	

    public Vector get_m_tsatfo() {
        return null;
    }
    
  /**
   * Evaluates each hour row's bruto formula. Rows of the calculation, except hour types 999 and
   * 998, are joined with the employee's tradniko and tradmje rows, the hour type's satfo formula
   * in tsatfo and, when present, tprosrad; a row missing any inner-joined match is left unchanged.
   * The formula yields the hourly bruto, which is rounded to three decimals into vrbrutsat. That
   * rate times brsat, rounded to two decimals, goes into both brutizn and netizn. Example: a
   * result of 12.34567 with 160 hours stores 12.346 and 1975.36.
   */
  private boolean d100_proc1() { 
	  try {

		String sql = " select             t1.poduzece   "+
		          ",           t1.brobrad    " + 
		          ",           t1.sifrad     " + 
		          ",           t1.sifvrsat   " + 
		          ",           t1.brsat      " + 
		          ",           t1.vrnetsat   " + 
		          ",           t1.vrbrutsat  " + 
		          ",           t1.netizn     " + 
		          ",           t1.brutizn    " + 
		          ",           t1.iznetpl    " +
		          ",           t1.minrad     " +
		          ",           t1.satnica    " +
		          ",           t1.siforgj    " +
		          ",           t1.tipvir     " +
		          ",           t1.virtip     " +
		          ",           t1.vrstsat    " +
		          ",           t1.osob       " +

		          ",           t2.pmjesec1   " +
		          ",           t2.pmjesec3   " +
		          ",           t2.pmjesec6   " +
		          ",           t2.pmjesec12  " +  
		          ",           t2.imm01      " +  
		          ",           t2.imm02      " +  
		          ",           t2.imm03      " +  
		          ",           t2.imm04      " +  
		          ",           t2.imm05      " +  
		          ",           t2.imm06      " +  
		          ",           t2.imm07      " +  
		          ",           t2.imm08      " + 
		          ",           t2.imm09      " +  
		          ",           t2.imm10      " +  
		          ",           t2.imm11      " +  
		          ",           t2.imm12      " +  

		          ",           t3.nazram     " +
		          ",           t3.postotakdod " +
		          ",           t3.brbod      " +
		          ",           t4.sifram     " +

		          ",           t5.satfo      " +
				

		   " from  tsatfo t5 " +
		   ", tradmje t3" +
		   ", tradniko t4 " + 
		   ",  tradsat t1  "+
		    " left join tprosrad t2  "+
		    " on                                      t2.poduzece  = "+p_poduzece+
		    "                           and  t2.sifrad    = t1.sifrad "+
		   " where "+ 
		   "      t1.poduzece  = "+p_poduzece+"" +
		   " and  t1.brobrad   = "+tparmobr_brobrad+

		   " and  t3.poduzece  = "+p_poduzece+"" +
		   " and  t3.sifram    = t4.sifram " +

		   " and  t4.poduzece  = "+p_poduzece+"" +
		   " and  t4.sifrad    = t1.sifrad " +

		   " and  t5.poduzece  = "+p_poduzece+"" +
		   " and  t5.sifvrsat  = t1.sifvrsat " +

		   " and  t1.sifvrsat not in (999,998) " +

		   " order by t1.poduzece,t1.brobrad,t1.sifrad,t1.sifvrsat"
		;

		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		rs_formule = rs;
		sume = new HashMap();
		String formula = "";
		String radnik = "";
		String sifrasati = "";
		Object res = null;
		while (rs.next()) {
			// A fresh parser per row keeps variables assigned by one formula out of the next.
			// Undeclared variables are allowed and assignment is enabled.
			JEP parser = new JEP();
			parser.addStandardFunctions();
	        parser.addStandardConstants();
	        parser.setAllowAssignment(true);
	        parser.setAllowUndeclared(true);
			
	        
			// Registers the three lookup functions that formulas call with a quoted column or
			// parameter name, such as tradmje("brbod"); each reads the current row.
			parser.addFunction("tprosrad", new tprosrad(rs_formule));
			parser.addFunction("tradmje",  new tradmje(rs_formule));
			parser.addFunction("tparmobr",  new tparmobr(rs_formule));
			
			formula = Fun.myGetString(rs_formule, "satfo");
			radnik = Fun.myGetString(rs_formule, "sifrad");
			sifrasati = Fun.myGetString(rs_formule, "sifvrsat");
			
			// A blank formula leaves the row's stored amounts untouched.
			if (formula.trim().length() > 0) {
			
				parser.parseExpression(formula);
	
				// A syntax error aborts the whole step: the BMException carries the employee, hour
				// type and formula text, and the outer catch turns it into a false return.
				if (parser.hasError()) {
					throw new BMException(Fun.Convert("Gre{ka u sintaksi formule\n"
						+ "za radnika    = " + radnik + ", " + "\n"
						+ "za vrstu sati = " + sifrasati + "\n"
						+ "formula       = " + formula + "\n"
						+ "opis gre{ke = " + parser.getErrorInfo()));
				}
				
				res = parser.getValueAsObject();
				
				try {
					PreparedStatement stmt = con.prepareStatement("update  tradsat set  vrbrutsat= ?  "
							 + ", brutizn  = ?  " + ", netizn   = ?    " + "  where          "
							 + "   poduzece  = " + p_poduzece + "" + "  AND   brobrad  =  "+tparmobr_brobrad
							 +"  AND   sifrad   =  "+radnik + "  AND   sifvrsat =  "+sifrasati);
					
					// The formula must yield a number; any other result type fails the cast and
					// the step returns false.
					Double ccc = (Double)res;
					double ccc1 = Fun.round(ccc.doubleValue(),3);
					double res_rrv = 0.00;
					int  sifravrsat = Integer.parseInt(sifrasati);
					// For DOMPOREC companies and hour types 12, 254, 312 and 412, the rate is
					// raised to at least brbod * (1 + postotakdod/100) * vrebod / fondsat.
					// Example: brbod 2, postotakdod 10, vrebod 1000 and fondsat 176 give 2 * 1.1 *
					// 1000 / 176 = 12.5, which replaces a formula result of 11.0 but not one of
					// 13.0.
					if (in_out.compareTo("DOMPOREC")==0  && (sifravrsat == 12 || sifravrsat == 254 || sifravrsat == 312 || sifravrsat ==412)) {
						
						double brbod = Fun.myGetDouble(rs_formule, "brbod");
						double postotakdodatak  = Fun.myGetDouble(rs_formule, "postotakdod");
						double postotakdod = 1.0;

						if (postotakdodatak != 0) {
							postotakdod  = new Double((double)1.0 + (double)postotakdodatak/(double)100.0);
						}

						res_rrv =  brbod * postotakdod * tparmobr_vrebod  / tparmobr_fondsat;
						res_rrv = Fun.round(res_rrv,3);
						if (res_rrv > ccc1)  {
							ccc1 = res_rrv;
						}
						    
					}

					stmt.setDouble(1, ccc1);
			        double ccc2 = ccc1*Fun.myGetDouble(rs_formule, "brsat");
					ccc2 = Fun.round(ccc2,2);

					stmt.setDouble(2, ccc2);
					stmt.setDouble(3, ccc2);
					stmt.executeUpdate();
					stmt.close();
					
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
				
			}
		}

		rs.close();
		stmt_read.close();
		
		return true;
         } catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				System.out.println(Fun.Convert("Greška kod izra?una formula!!!)) "));
				return false;
		 }
    }

  /**
   * Formula function that takes one String, a column name of the d100_proc1 query, and pushes that
   * column's value as a Double; any selected column works, for example tprosrad("pmjesec3"). A
   * non-String argument raises ParseException and fails the formula.
   */
  class tprosrad extends PostfixMathCommand {

    ResultSet par_rs;

//constructor

    public tprosrad( ResultSet rs) {
      numberOfParameters = 1;
      par_rs = rs;
    }


    public void run(Stack inStack) throws ParseException {
      // check the stack

      checkStack(inStack);   //check the stack

      // get the parameter from the stack

      Object param = inStack.pop();

      if (param instanceof String) {
			String ppp = (String)param;
			Object rez  = new Double(0.0);
			
			// Reads rs_formule rather than par_rs; both refer to the same result set, because
			// d100_proc1 passes rs_formule to the constructor.
			rez = new Double(Fun.myGetDouble(rs_formule, ppp   ));  

			
			if (rez == null) inStack.push(new Double(0.0)) ;
			else inStack.push(rez);

            return;
      } else {
        throw new ParseException("Krivi parametar za funkciju " +
                                 param.toString());
      }

    }

  }
  /**
   * Formula function for the employee's workplace values. "postotakdod" yields the multiplier 1 +
   * percent/100 (15 gives 1.15), or 1.0 when the value is zero. "brbod" yields the raw point
   * count, and any other name yields 0.0.
   */
  class tradmje extends PostfixMathCommand {

	    ResultSet par_rs;

//constructor

	    public tradmje( ResultSet rs) {
	      numberOfParameters = 1;
	      par_rs = rs;
	    }


	    public void run(Stack inStack) throws ParseException {
	      // check the stack

	      checkStack(inStack);   //check the stack

	      // get the parameter from the stack

	      Object param = inStack.pop();

	      if (param instanceof String) {
				String ppp = (String)param;
				Object rez  = new Double(0.0);
				Object rezpom = null;
				
				if ( ppp.compareTo("postotakdod") == 0)  {
					  rezpom = new Integer(Fun.myGetInt(rs_formule, "postotakdod"     ));
					  if (!rezpom.equals(0)) rez = new Double( (double)1.00 + (double)Fun.myGetDouble(rs_formule, "postotakdod"     ) / (double)100.00 );
					  else  rez = new Double((double)1.00);
				}  
				if ( ppp.compareTo("brbod") == 0)  {
					rez = new Double(Fun.myGetDouble(rs_formule, "brbod"));
				}

				
				if (rez == null) inStack.push(new Double(0.0)) ;
				else inStack.push(rez);

	            return;
	      } else {
	        throw new ParseException("Krivi parametar za funkciju " +
	                                 param.toString());
	      }

	    }

	  }
  
  

  /**
   * Formula function that returns a calculation parameter by name; for example,
   * tparmobr("fondsat") pushes tparmobr_fondsat as a Double. Names not listed, including bezdop
   * and molak, push 0.0.
   */
  class tparmobr extends PostfixMathCommand {
      ResultSet par_rs;

//constructor

    public tparmobr( ResultSet rs) {
      numberOfParameters = 1;
      par_rs = rs;
    }


    public void run(Stack inStack) throws ParseException {
      // check the stack

      checkStack(inStack);   //check the stack

      // get the parameter from the stack

      Object param = inStack.pop();

      if (param instanceof String) {
    		String ppp = (String)param;
    		Object rez  = new Double(0.0);
    		
			
			if ( ppp.compareTo("poduzece") == 0)  {
				rez = new Double(tparmobr_poduzece);
			}
			if ( ppp.compareTo("brobrad") == 0)  {
				rez = new Double(tparmobr_brobrad);
			}
			if ( ppp.compareTo("godobr") == 0)  {
				rez = new Double((double)tparmobr_godobr);
			}
			if ( ppp.compareTo("mjeobr") == 0)  {
				rez = new Double(tparmobr_mjeobr);
			}
			if ( ppp.compareTo("datobr") == 0)  {
				rez = new Double(tparmobr_datobr);
			}
			if ( ppp.compareTo("nazobr") == 0)  {
				rez = new Double(tparmobr_nazobr);
			}
			if ( ppp.compareTo("vrebod") == 0)  {
				rez = new Double((double)tparmobr_vrebod);
			}
			if ( ppp.compareTo("statobr") == 0)  {
				rez = new Double(tparmobr_statobr);
			}
			if ( ppp.compareTo("fondsat") == 0)  {
				rez = new Double(tparmobr_fondsat);
			}
			if ( ppp.compareTo("vrstobr") == 0)  {
				rez = new Double(tparmobr_vrstobr);
			}
			if ( ppp.compareTo("minpla") == 0)  {
				rez = new Double((double)tparmobr_minpla);
			}
			if ( ppp.compareTo("akontapo") == 0)  {
				rez = new Double((double)tparmobr_akontapo);
			}
			if ( ppp.compareTo("obusta") == 0)  {
				rez = new Double(tparmobr_obusta);
			}
			if ( ppp.compareTo("idoid") == 0)  {
				rez = new Double(tparmobr_idoid);
			}
			
		if (rez == null) inStack.push(new Double(0.0)) ;
		else inStack.push(rez);
		
            return;
      } else {
        throw new ParseException("Krivi parametar za funkciju " +
                                 param.toString());
      }

    }

  }


/**
 * Sets the amount of each employee's hour type 999 row. Bruto of all hour types marked tvrsat.sti
 * = 1, except 998, is summed per employee and multiplied by the brsat of that employee's 999 row,
 * read as a percentage. Example: 2000.00 bruto and brsat 10 store round(2000 * 10 / 100, 2) =
 * 200.00 in brutizn and 0 in vrbrutsat. d100_proc1 skips 999 rows, so this step is what sets them;
 * for an employee without a 999 row the update matches nothing.
 */
private boolean d100_pro10()     {
	int i = 1;
	try {
		
		String sql = "select    t1.sifrad  " +
		" ," + "   sum(t1.brutizn) as brutizn , " +
		" ( select t4.brsat  " +
		" from tradsat t4 where   " +
		" t4.poduzece= "+p_poduzece+" and t4.sifvrsat=999 " +
		" and t4.sifrad=t1.sifrad " +
		"and t4.brobrad="+tparmobr_brobrad+" ) as brsat " +
		" from tradsat t1, tvrsat t2" +
		", tradniko t3" +
		" where ";
		
		sql = sql +	
			" t1.poduzece  = "+p_poduzece+" and t1.brobrad = "+tparmobr_brobrad
		   +" and t1.sifvrsat not in (998) "
		   
		   +" and t2.poduzece  = "+p_poduzece+""
		   +" and t2.sifvrsat  = t1.sifvrsat"
		   +" and t2.sti = 1 "
		   
		   +" and t3.poduzece  = "+p_poduzece+"" +
		   " and t3.sifrad    = t1.sifrad " +
		   
		   " group by t1.sifrad " 
		   + " order by t1.sifrad "
		   ;

		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);

		while (rs.next()) {

			int p_sifrad = Fun.myGetInt(rs, "sifrad");

			PreparedStatement stmt = con
					.prepareStatement("update  tradsat set  vrbrutsat = 0  "
							+ ", brutizn   = ?   "
							+ "  where          "
							+ "   poduzece  = " + p_poduzece + "" + "  AND   brobrad  =  "
							+ tparmobr_brobrad + "" + "  AND   sifrad   =  "
							+ p_sifrad
							+ "" + "  AND   sifvrsat =  999 "
							);
			
			double rezult = Fun.round(Fun.myGetDouble(rs, "brutizn") * Fun.myGetDouble(rs, "brsat") / 100.00,2 );

			stmt.setDouble(1,rezult);
			stmt.executeUpdate();
			stmt.close();
			
		  }
		rs.close();
		stmt_read.close();
		return true;
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	return false;
}




/**
 * Builds m_tradnik, then writes each employee's hour type 998 row. brsat takes the tradniko
 * minulir percent and brutizn takes round(bruto * minulir / 100, 2). Here bruto sums hour types
 * with tvrsat.minrad = 1, excluding 998, and needs tradniko and a level-50 torgjed unit. Example:
 * 3000.00 bruto and minulir 4.5 give 135.00. Returns false when tvrsat has no 998 row, since that
 * row's columns supply the defaults.
 */
private boolean d100_pro12()     {
	int i = 1;
	try {
	
		try {
			String sql = "select  distinct sifrad "
					+ "  from tradsat " 
					+ "  where   "
					+ "                 poduzece  = "+p_poduzece 
					+ " and brobrad = "+tparmobr_brobrad
					+ " order by sifrad ";
			
			// Counting first sizes m_tradnik to the number of distinct employees the next query
			// returns.
			String sql_count = " select count( distinct sifrad ) from tradsat " 
				+ "  where   "
				+ "                 poduzece  = "+p_poduzece 
				+ " and brobrad = "+tparmobr_brobrad;

			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			if (rs1.next()) {
				wbrojac1 = rs1.getInt(1);
			}
			else {
				System.out.println(Fun.Convert("Greška nema unešenih sati za obradu !!!)) "));
				return false;
			}
			rs1.close();
			stmt_count.close();
		
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			m_tradnik     = new Object[wbrojac1][11];
			i = 0;

			while (rs.next()) {

				m_tradnik[i][0] = rs.getString(1);
				m_tradnik[i][1] = new Double(0.0);
				m_tradnik[i][2] = new Double(0.0);
				m_tradnik[i][3] = new Double(0.0);
				m_tradnik[i][4] = new Double(0.0);
				m_tradnik[i][5] = new Double(0.0);
				m_tradnik[i][6] = new Double(0.0);
				m_tradnik[i][7] = new Double(0.0);
				m_tradnik[i][8] = new Double(0.0);
				m_tradnik[i][9] = new Integer(0);
				m_tradnik[i][10] = new Double(0.0);
				
				i = i + 1;
				
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	
		int i1 = 0;
		for ( i1= 0; i1 < wbrojac1; i1++) {
			m_tradnik[i1][1] = new Double(0.00);
		}
		
		String  sql =  "select t1.sifrad  "
		+  " ," +  "   t1.sifvrsat"
		+  ",   t1.brutizn "
		+  " ,   t1.brsat   "
		+  " ,   t3.minulir "
		+  " ,   t3.mjezad  "
		+  " ,   t4.vlasnik   "
		+  " from tradsat t1, tradniko t3,  torgjed t4" 
		+  ", tvrsat t5 "
		+  "  where ";
		
		sql = sql + 
		   "                    t1.poduzece  = "+p_poduzece+" and t1.brobrad = "+tparmobr_brobrad
		+ " and t1.sifvrsat not in (998) "		   
		   
		   +" and t3.poduzece  = "+p_poduzece+"" 
		   +" and t3.sifrad    = t1.sifrad " 
		   
		  +" and t4.poduzece  = "+p_poduzece+"" 
		   +" and t4.nivoorg   = 50 "    
		   + " and t4.siforgj   = t3.mjezad "      
		   
		   +" and t5.poduzece  = "+p_poduzece+"" 
		   +" and t5.sifvrsat = t1.sifvrsat " 
		   +" and t5.minrad = 1 " 
		   
		   + " order by sifrad,sifvrsat " ;
		
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);

		while (rs.next()) {
			double p_minrad = rs.getDouble("minulir");
			int p_sifrad = rs.getInt("sifrad");
			double p_brutoizn = rs.getDouble("brutizn");
				
			// trazi sifru radnika u vektoru i puni polje_sati
			i = 0;
			// Linear search by sifrad. An employee whose rows all fail the minrad or org-unit
			// joins keeps minulir 0 and mjezad 0, and still gets a 998 row with a zero amount.
			for ( i= 0; i < wbrojac1; i++) {
				int pom = Integer.parseInt(m_tradnik[i][0].toString());
				
				if (pom == p_sifrad ) {
					double result = Double.parseDouble(m_tradnik[i][1].toString());
					m_tradnik[i][10] = new Double(p_minrad);
					m_tradnik[i][9] = new Integer(rs.getInt("mjezad"));
					m_tradnik[i][1] = new Double(result + p_brutoizn);
					break;

				}
			}


		}
		rs.close();
		stmt_read.close();
		
		sql = "select *  from tvrsat " +
		  " where  "+
		   "                 poduzece  = "+p_poduzece+""
		  + " and sifvrsat = 998 " +
		   " order by poduzece,sifvrsat ";
		Statement stmt_read2 = con.createStatement();
		ResultSet rs2 = stmt_read2.executeQuery(sql);
		if (!rs2.next()) {
			System.out.println(Fun.Convert("Greška kod izra?una minulog rada - ne postoji vrsta sati 998 !!!)) "));
			return false;
		}
		
		// za svakog radnika azurira ili upisuje redak vrste sati 998 (minuli rad)

		i = 0;
		
		for ( i= 0; i < wbrojac1; i++) {
			
			// Column 0 was filled with getString, so the cast to String holds.
			int pom =  Integer.parseInt((String)m_tradnik[i][0]);
			double p_minulir =  Double.parseDouble(m_tradnik[i][10].toString());
			int p_mjetro = 0;
			try {
				p_mjetro = Integer.parseInt(m_tradnik[i][9].toString());
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			double r1_1 = Double.parseDouble(m_tradnik[i][1].toString());
			
			sql = "select sifrad   "
				+ "  from tradsat " 
				+ "  where   "
				+ "                 poduzece  = "+p_poduzece 
				+ " and brobrad   = "+tparmobr_brobrad
				+ " and sifrad    = "+pom
				+ " and sifvrsat  =  998 "
				+ " order by sifrad ";		
			
			Statement stmt_read1 = con.createStatement();
			ResultSet rs1 = stmt_read1.executeQuery(sql);
			// An existing 998 row gets only new hours, a new amount, and the opred, dalisati,
			// ipred and ipsat flags from tvrsat; its other columns keep their values.
			if (rs1.next()) {

				PreparedStatement stmt = con.prepareStatement("update  tradsat set  "
						+ " brsat    = ? "
						+ " ,  brutizn  = ? "
						+ " ,  opred    = ? "
						+ " ,  dalisati = ? "
						+ " ,   ipred    = ? "
						+ " ,  ipsat    = ?   "

						+ " where          "
						+ "          poduzece  = "+p_poduzece+""
						+ " and brobrad   = "+tparmobr_brobrad+""
						+ " and sifrad    = "+pom
						+ " and sifvrsat  =  998 "
						

						);
				stmt.setDouble(1, p_minulir);
				stmt.setDouble(2, Fun.round((r1_1*p_minulir)/100.00,2));
				stmt.setInt(3, rs2.getInt("opred"));
				stmt.setInt(4, rs2.getInt("dalisati"));
				stmt.setInt(5, rs2.getInt("ipred"));
				stmt.setInt(6, rs2.getInt("ipsat"));

				stmt.executeUpdate();
				stmt.close();
			}
			else {
				// A new 998 row takes its settings from the tvrsat 998 row, siforgj from the
				// employee's mjezad, nacinisp 1, ozpzm 3 and, by default, the whole calculation
				// month as its period.
				PreparedStatement stmt = con.prepareStatement("insert into tradsat ( " +
						"  poduzece " + 
						", brobrad  " + 
						", sifrad   " + 
						", sifvrsat " + 
						", brsat    " + 
						", vrnetsat " + 
						", vrbrutsat " + 
						", netizn    " + 
						", brutizn   " + 
						", iznetpl   " +  
						", minrad    " +  
						", satnica   " + 
						", siforgj   " + 
						", tipvir    " +  
						", virtip    " + 
						", vrstsat   " + 
						", osob      " +  
						", opred     " +  
						", dalisati  " + 
						", datumod   " + 
						", datumdo   " + 
						", nacinisp  "+ 
						", ozpzm " +
					    ", ipred " +  
					    ", ipsat " +  
						
						") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, tparmobr_brobrad);
				stmt.setInt(3, pom);
				stmt.setInt(4, 998);
				stmt.setDouble(5, p_minulir);
				stmt.setDouble(6, 0);
				stmt.setDouble(7, 0);
				stmt.setDouble(8, 0);
				stmt.setDouble(9, Fun.round((r1_1*p_minulir)/100.00,2));

				stmt.setInt(10, rs2.getInt("iznetpl"));
				stmt.setInt(11, rs2.getInt("minrad"));
				stmt.setInt(12, rs2.getInt("satnica"));
				stmt.setInt(13, p_mjetro);
				
				stmt.setInt(14, rs2.getInt("tipvir"));
				stmt.setInt(15, rs2.getInt("virtip"));
				stmt.setInt(16, rs2.getInt("vrstsat"));
				stmt.setString(17, rs2.getString("osob"));

				stmt.setInt(18, rs2.getInt("opred"));
				stmt.setInt(19, rs2.getInt("dalisati"));
				
				// Day 1 is set before month and year, so a current day such as the 31st cannot
				// roll the date into the next month when the calculation month is shorter.
				GregorianCalendar dod = new GregorianCalendar();
				dod.setTime(new Date());
				dod.set(Calendar.DAY_OF_MONTH,1);
				dod.set(Calendar.MONTH,tparmobr_mjeobr-1);
				dod.set(Calendar.YEAR,tparmobr_godobr);
				Date odset = new Date();
				odset.setTime(dod.getTimeInMillis());
				try {
					stmt.setDate(20, java.sql.Date.valueOf(Fun.FormatDate(odset, "yyyy-MM-dd")));} 
				catch (Exception sqlf) {
					System.out.println(sqlf);
					Fun.MyDebug("----> greška datum joppd_j_10_1");
					return false;
				}

				// getActualMaximum gives the last day of the calculation month, for example 28 for
				// month 2 in a non-leap year.
				dod.set(Calendar.MONTH,tparmobr_mjeobr-1);
				dod.set(Calendar.YEAR,tparmobr_godobr);
				dod.set(Calendar.DAY_OF_MONTH,dod.getActualMaximum(Calendar.DAY_OF_MONTH));
				odset = new Date();
				odset.setTime(dod.getTimeInMillis());
				try {
					stmt.setDate(21, java.sql.Date.valueOf(Fun.FormatDate(odset, "yyyy-MM-dd")));
				} catch (Exception sqlf) {
					System.out.println(sqlf);
					Fun.MyDebug("----> greška datum joppd_j_10_2");
					return false;
				}

				stmt.setInt(22, 1); // nacin isp
				stmt.setInt(23, 3); // ozp mz
				stmt.setInt(24, rs2.getInt("ipred"));
				stmt.setInt(25, rs2.getInt("ipsat"));

				try {

					// The employee's row with the lowest sifvrsat overrides the default period and
					// ozpzm, so the 998 row inherits that row's dates. datumod and datumdo are
					// expected as yyyy-MM-dd text; a failure here is only logged and keeps the
					// parameters already set.
					String sql1 = "select sifvrsat, datumod,datumdo,ozpzm   "
						+ "  from tradsat " 
						+ "  where   "
						+ "                 poduzece  = "+p_poduzece 
						+ " and brobrad   = "+tparmobr_brobrad
						+ " and sifrad    = "+pom
						+ " order by sifvrsat asc";		
					
					Statement stmt_read_ozp = con.createStatement();
					ResultSet rs_ozp = stmt_read_ozp.executeQuery(sql1);

					if (rs_ozp.next()) {
						String ddd = Fun.myGetString (rs_ozp, "datumod");
						String dyear = ddd.substring(0,4);
						String dmonth = ddd.substring(5,7);
						String dday = ddd.substring(8);
						stmt.setDate(20, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));
						ddd = Fun.myGetString (rs_ozp, "datumdo");
						dyear = ddd.substring(0,4);
						dmonth = ddd.substring(5,7);
						dday = ddd.substring(8);
						stmt.setDate(21, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));
						stmt.setInt(23,Fun.myGetInt(rs_ozp, "ozpzm"));
					}

				} catch (Exception sqlf) {
					System.out.println(sqlf);
					Fun.MyDebug("----> greška ozpmz");
				}

				stmt.executeUpdate();
				stmt.close();
			
			}

			rs1.close();
			stmt_read1.close();
		}
		return true;
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	return false;
}

  	/**
  	 * Creates the contribution rows in tobrplac. For every hour row of the calculation whose
  	 * employee has tradniko and a level-50 torgjed unit, each contribution linked to the hour type
  	 * in tdopsat gets a row. The row carries stopa as stopbru plus razlika, tipvir, izna and ide,
  	 * with a zero amount and zero umanjdop. Existing rows are kept unchanged, so a rerun neither
  	 * duplicates them nor refreshes their rates. SQL errors are printed and the step still returns
  	 * true.
  	 */
  	private boolean d100_proc2() {
	try 
		{
			
			String sql = "select t1.sifrad  " + ",   t1.sifvrsat"
					+ ",   t1.brutizn " + " ,   t1.brsat   "
					+ " ,   t3.minulir " + " ,   t3.mjezad  "
					+ " ,   t3.stup    "
					+ " ,   t4.vlasnik   "
					+ " from tradsat t1, tradniko t3" 
					+ ",  torgjed t4" 
					+ "  where "
					+ "                    t1.poduzece  = "+p_poduzece +" and t1.brobrad = "+tparmobr_brobrad
					+ " and t3.poduzece  = "+p_poduzece+""
					+ " and t3.sifrad    = t1.sifrad "
					
					+ " and t4.poduzece  = "+p_poduzece+""
					+ " and t4.nivoorg   = 50 "
					+ " and t4.siforgj   = t3.mjezad "
					+ " order by sifrad,sifvrsat ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			while (rs.next()) {

				int p_stup = rs.getInt("stup");
				int p_sifrad = rs.getInt("sifrad");
				int p_sifvrsat = rs.getInt("sifvrsat");
				String w_where = "";
				
				// tradniko.stup selects the allowed indik values. stup 1 admits 10 to 19 and
				// excludes 20 to 29, and any other stup does the reverse; 0 to 9 and values above
				// 29 always pass.
				if (p_stup == 1) {
					w_where = " and ( t2.indik in (0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19 ) or t2.indik >29)";
				} 
				else {
					w_where = " and ( t2.indik in (0,1,2,3,4,5,6,7,8,9,20,21,22,23,24,25,26,27,28,29 ) or t2.indik >29)";
				}

				// doprinosi vezani uz vrstu sati

				String sql2 = "select                 t2.poduzece " +
				          ",        t2.sifdop   " + 
				          ",        t2.nazdop   " + 
				          ",        t2.tipvir   " + 
				          ",        t2.nazvir   " + 
				          ",        t2.izna     " +
				          ",        t2.opradsta " +
				          ",        t2.matmirb  " +
				          ",        t2.ide      " +
				          ",        t2.indik    " +
				          ",        t2.opis1    " +
				          ",        t2.opis2    " +
				          ",        t2.stopa    " +
				          ",        t2.zirorac  " +
				          ",        t2.pozivbr1 " +
				          ",        t2.pozivbr2 " +
				          ",        t1.sifvrsat "+
				          ",        t1.razlika    "+
				   " from tdoprino t2 " +
				   ",tdopsat t1 " +
				   "  where "+
				   "                    t2.poduzece  = "+p_poduzece+""
				   +" and t2.sifdop    =  t1.sifdop "
				   +" and t1.poduzece  = "+p_poduzece+""
				   +" and t1.sifvrsat  = "+p_sifvrsat

			   + w_where+
				   " order by sifvrsat, sifdop ";

				Statement stmt_read2 = con.createStatement();
				ResultSet rs2 = stmt_read2.executeQuery(sql2);

				while (rs2.next()) {

					int p_sifdop = rs2.getInt("sifdop");

					String sql3 = "select *        from tobrplac "
							+ "    where          "
							+ "                    poduzece  = "
							+ p_poduzece
							+ "" + " and brobrad   = "
							+ tparmobr_brobrad 
							+ " and sifrad    = "
							+ p_sifrad +

							" and sifvrsat  = " + p_sifvrsat
							+ " and sifdop    = " + p_sifdop;

					Statement stmt_read3 = con.createStatement();
					ResultSet rs3 = stmt_read3.executeQuery(sql3);

					if (!rs3.next()) {
						PreparedStatement stmt = con.prepareStatement("insert into tobrplac ( " +
									"  poduzece " + 
									", brobrad  " + 
									", sifrad   " + 
									", sifvrsat " + 
									", sifdop   " + 
									", stopbru  " +  
									", iznosdop " + 
									", opcina   " + 
									", tipvir   " +  
									", izna     " +
									", razlika  " + 
									", ide      " + 
									", indik    " +  
									", umanjdop " +				
							") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
						
						stmt.setInt(1, Integer.parseInt(p_poduzece));
						stmt.setInt(2, tparmobr_brobrad);
						stmt.setInt(3, p_sifrad);
						stmt.setInt(4, p_sifvrsat);
						stmt.setInt(5, p_sifdop);
						stmt.setDouble(6, rs2.getDouble("stopa"));
						stmt.setDouble(7, 0);
						stmt.setInt(8, 0);
						stmt.setInt(9, rs2.getInt("tipvir"));
						stmt.setInt(10, rs2.getInt("izna"));
						stmt.setDouble(11, rs2.getDouble("razlika"));
						stmt.setInt(12, rs2.getInt("ide"));
						stmt.setInt(13, 0);
						stmt.setDouble(14, 0);

						stmt.executeUpdate();
						stmt.close();
					
					}

					rs3.close();
					stmt_read3.close();
				}
			}
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
}


 /**
  * Fills iznosdop of the tobrplac rows for each hour row as round((stopbru + razlika) * (bruto -
  * umanjdop) / 100, 2). bruto is the row's brutizn, raised for employees with direktor = 1 when
  * the company minimum from check Od10p01 DOPDIREKTOR exceeds their total bruto. umanjdop is a
  * reduction apportioned by the row's share and written only on rows whose contribution has
  * sifjoppd 121. Example: stopbru 15, razlika 0, bruto 600 and umanjdop 90 give 76.50; rows with
  * umanjdop 0 give 90.00.
  */
 private boolean d100_proc3()    {
	try {
		
		int w_direktor = 0;
		int w_radvrem = 0;
		double w_chk_minpla = 0.00;
		double sum_brutoizn = 0.00;
		double sum_brsat = 0.00;
		int w_sifraumanjdop = 0;
		double iznosumanjdop = 0.00;

		String sql = "select t1.sifrad  " + ",   t1.sifvrsat"
				   + ",   t1.brutizn " + " ,   t1.brsat   "
				   + " from tradsat t1" 
				   + "  where "
				   + "                    t1.poduzece  = "+p_poduzece 
				   + " and t1.brobrad = "+tparmobr_brobrad
				   + " order by sifrad,sifvrsat ";

		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);

		while (rs.next()) {
			double s_umanjdop = 0.00;
			double w_umanjdop = 0.00;
			
			try {
				String sql1 = "select direktor, radvrem, umanjdop, iznosumanjdop from tradniko "
						+ " where "+ " poduzece  = "+p_poduzece+""
						+ "        and sifrad    = "+rs.getInt("sifrad");

				Statement stmt1 = con.createStatement();
				ResultSet rs1 = stmt1.executeQuery(sql1);

				if (rs1.next()) {
					w_direktor = Fun.myGetInt(rs1, "direktor");
					w_radvrem = Fun.myGetInt(rs1, "radvrem");
					w_sifraumanjdop = Fun.myGetInt(rs1, "umanjdop");
					iznosumanjdop = Fun.myGetDouble(rs1, "iznosumanjdop");
				}	

				rs1.close();
				stmt1.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}


			double p_brutoizn = 0.00;
			try {
				p_brutoizn = rs.getDouble("brutizn");
			} catch (Exception oEx) {
				p_brutoizn = 0.00;
			}
			
			try {
				// Totals over all of the employee's rows: the hours exclude 998 and 999, while the
				// bruto includes them.
				String sql2 = "select sum(brutizn) as bruto,sum(case when sifvrsat not in(998,999) then brsat else 0 end) as sati "
							+ "  from tradsat "
							+ "   where "
							+ "                  poduzece  = "+p_poduzece+""
							+ "     and sifrad = "+rs.getInt("sifrad")
							+ " and brobrad = "+tparmobr_brobrad;

				Statement stmt2 = con.createStatement();
				ResultSet rs2 = stmt2.executeQuery(sql2);

				if (rs2.next()) {

					sum_brutoizn = Fun.myGetDouble(rs2, "bruto");
					sum_brsat = Fun.myGetDouble(rs2, "sati");
					
				}
				rs2.close();
				stmt2.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			try {
				w_chk_minpla = MyDouble.parseDouble(Fun.GetCheck(con, p_poduzece, "Od10p01", "DOPDIREKTOR"));
			} catch (Exception e) {
			}
		
			// The minimum applies only to employees with direktor = 1 whose total bruto is below
			// it; the row's bruto is then scaled by its share of the total. radvrem 1 uses the
			// full minimum, so a row of 600 out of 1000 with a minimum of 1500 becomes 900.
			// radvrem 2 uses the minimum times hours over fondsat, for example 1500 * 88 / 176 =
			// 750, and only if that exceeds the total; with a total of 700, a row of 350 becomes
			// 375. radvrem 3 uses half the minimum, rounded half-down to cents, again only if
			// above the total.
			if (w_direktor == 1 && w_chk_minpla > sum_brutoizn) {
				switch (w_radvrem) {
				 case 1:
					p_brutoizn = (p_brutoizn / sum_brutoizn) * w_chk_minpla;;
					break;
				 case 2:
					if (((w_chk_minpla/(double)tparmobr_fondsat)*(double)sum_brsat) > sum_brutoizn) {
						p_brutoizn = (p_brutoizn / sum_brutoizn) * ((w_chk_minpla/(double)tparmobr_fondsat)*(double)sum_brsat);
					}	
					break;
				 case 3:
					BigDecimal bigDecimal = new BigDecimal((w_chk_minpla / 2) + "");
					if (bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue() > sum_brutoizn) {
						p_brutoizn = (p_brutoizn / sum_brutoizn) * bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
					}	
					break;
				}
				
				// umanjdop 1 takes a sliding reduction from the base, which is the minimum here
				// and the total bruto in the else branch. Below 300 it is the base itself, below
				// 700 a flat 300, below 1300 half of (1300 - base), and from 1300 nothing; a base
				// of 1000 gives 150. umanjdop above 1 takes the fixed iznosumanjdop.
				if (w_sifraumanjdop == 1) {
					if (w_chk_minpla < 700) {
						s_umanjdop = (w_chk_minpla < 300) ? w_chk_minpla : 300;
					}
					else if (w_chk_minpla < 1300) {
						s_umanjdop = 0.5 * (1300 - w_chk_minpla);
					}
				}
				else if (w_sifraumanjdop > 1) {
					s_umanjdop = iznosumanjdop;
				}
				
				if (sum_brutoizn*p_brutoizn != 0) {
					// In this branch the reduction is apportioned against the minimum rather than
					// the total bruto.
					w_umanjdop = (s_umanjdop/w_chk_minpla) * p_brutoizn;
				}
				else {
					w_umanjdop = 0.00;
				}
				
			}
			else {
				
				if (w_sifraumanjdop == 1) {
					if (sum_brutoizn < 700) {
						s_umanjdop = (sum_brutoizn < 300) ? sum_brutoizn : 300;
					}
					else if (sum_brutoizn < 1300) {
						s_umanjdop = 0.5 * (1300 - sum_brutoizn);
					}
				}
				else if (w_sifraumanjdop > 1) {
					s_umanjdop = iznosumanjdop;
				}
				
				if (sum_brutoizn * p_brutoizn != 0) {
					// Apportioning: a total of 1000, a reduction of 150 and a row bruto of 600
					// give 150 / 1000 * 600 = 90. The zero test avoids dividing by a zero total.
					w_umanjdop = (s_umanjdop / sum_brutoizn) * p_brutoizn;
				}
				else {
					w_umanjdop = 0.00;
				}
				
			}
			
			// UPDATE ... FROM writes the reduction only on rows whose tdoprino entry has sifjoppd
			// 121. The next statement reads umanjdop back, so this one must run first.
			PreparedStatement stmt_umdop = con.prepareStatement("update  tobrplac as op set  umanjdop = "+w_umanjdop+" from tdoprino dop  " 
					+ " where dop.sifdop= op.sifdop "
					+ " and dop.poduzece=op.poduzece "
					+ " and dop.sifjoppd  = 121"
					+ " and op.poduzece  = "+p_poduzece+""
					+ " and op.brobrad   = "+tparmobr_brobrad+""
					+ " and op.sifrad    = "+rs.getInt("sifrad")+""
					+ " and op.sifvrsat  = "+rs.getInt("sifvrsat")+""
					);
			
				stmt_umdop.executeUpdate();
				stmt_umdop.close();
		

			// Applies to every contribution row of this employee and hour type, with stopbru and
			// razlika as percentages of the reduced bruto.
			PreparedStatement stmt = con.prepareStatement("update  tobrplac set  "
					+ " iznosdop  = round( (( stopbru * ("+p_brutoizn+" - umanjdop)/100) + "
					+ "                     ( razlika * ("+p_brutoizn+"- umanjdop)/100)) ,2 ), "
					+ " mindopdirektor = "+w_direktor+" "

					+ " where  "
					+ "             poduzece  = "+p_poduzece+""
					+ " and brobrad   = "+tparmobr_brobrad+""
					+ " and sifrad    = "+rs.getInt("sifrad")+""
					+ " and sifvrsat  = "+rs.getInt("sifvrsat")+""
					

					);

			stmt.executeUpdate();
			stmt.close();
		
		}
		return true;
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	return false;
}


 
/**
 * Derives net from bruto. For each hour row, the contributions with izna = 1 are summed; netizn
 * becomes brutizn minus that sum, and vrnetsat becomes that net divided by fondsat. Example:
 * brutizn 1000.00, contributions 200.00 and fondsat 176 give netizn 800.00 and vrnetsat about
 * 4.545. Hour rows without tobrplac rows keep the netizn that d100_proc1 set, equal to bruto.
 * Errors are printed and the step returns true.
 */
private boolean d100_pro31() {
	
	try 
		{

		// neto po satima = bruto umanjen za doprinose iz bruta (izna = 1)

			String sql = "select t1.sifvrsat " + ",       t1.sifrad   "
					+ ",   sum(case when t1.izna=1  then t1.iznosdop else 0.00 end)"
					+ " as izndop1,    sum(case when t1.izna!=1 then t1.iznosdop else 0.00 end)"
					+ " as izndop2   "
					+ " from tobrplac t1" + "  where "
					+ "                    t1.poduzece  = "+p_poduzece+"" 
					+ " and t1.brobrad = "+tparmobr_brobrad
					+ " group by sifvrsat,sifrad " + " order by sifvrsat,sifrad ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			while (rs.next()) {

				double p_izndop1 = 0.00;
				try {
					p_izndop1 = rs.getDouble("izndop1");
				} catch (Exception oEx) {
					p_izndop1 = 0.00;
				}

				// Net is computed in SQL from the stored brutizn, so the bruto raised inside
				// d100_proc3 affects only the contributions.
				PreparedStatement stmt = con.prepareStatement("update  tradsat set  "
						+ " netizn   = brutizn -  " + p_izndop1 + ", "
						+ " vrnetsat = ( brutizn -  " + p_izndop1 + " )/ " + tparmobr_fondsat
						+ " where     "
						+ "     poduzece  = "+p_poduzece+""
						+ " and brobrad   = "+tparmobr_brobrad+""
						+ " and sifrad    = "+rs.getInt("sifrad")+""
						+ " and sifvrsat  = "+rs.getInt("sifvrsat")+""

						);

				stmt.executeUpdate();
				stmt.close();

			
			}
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
}

/**
 * Computes income tax per employee and upserts tneto. The union query yields up to four marker
 * rows per employee, sorted by sifrad and then marker. Marker 1 carries total net, its taxable
 * part (iznetpl = 1) and the rest, and marker 2 the allowances and their taxable part (ulpor = 1).
 * Marker 3 carries taxable allowances of earlier calculations, and marker 4 earlier tax, base and
 * relief from tneto. "Earlier" means a lower brobrad whose datobr falls in the same year and
 * month.
 */
private boolean d100_proc4() {

	try {
		w_placa = 0.00;
		w_naknada = 0.00;
		w_naknadap = 0.00;
		w_naknadap1 = 0.00;
		w_poreosno = 0.00;
		w_bezpor = 0.00;
		w_poreosn1 = 0.00;
		w_poreizno = 0.00;
		w_iznosol = 0.00;
		w_dosada = 0.00;
		w_dosada_olak = 0.00;

		// godina i mjesec iz datuma obrade (yyyy-MM-dd)
		String ddd = tparmobr_datobr;
		String dyear = ddd.substring(0,4);
		String dmonth = ddd.substring(5,7);

		// oznaka 1 = place, 2 = naknade, 3 = naknade ranijih obrada u mjesecu, 4 = ranije obrade u mjesecu
		String sql = "select                    t1.sifrad   "
			+ ",       '1' as oznaka "
			+ ",   sum(t1.netizn) "
			+ ",    sum(case when t2.iznetpl=1  then t1.netizn else 0.00 end) "
			+ ",    sum(case when t2.iznetpl!=1 then t1.netizn else 0.00 end) "
			+ "  from tradsat t1,tvrsat t2 "
			+ "  where "
			+ "                   t1.poduzece  = "+p_poduzece
			+ " and t1.brobrad   = "+tparmobr_brobrad
			+ " and t2.poduzece  = "+p_poduzece
			+ " and t2.sifvrsat  = t1.sifvrsat"
			+ " group by 1, oznaka "
			+ " union "
			+ " select             "
			+ "    t3.sifrad   ,"
			+ "    '2' as oznaka ,"
			+ "   sum(t3.nakizn) , "
			+ "   sum(case when t4.ulpor=1  then t3.nakizn else 0.00 end), "
			+ "   0    "
			+ " from tobrnak t3,tnaknad t4  "
			+ " where               "
			+ "     t3.poduzece  = "+p_poduzece
			+ " and t3.brobrad   = "+tparmobr_brobrad
			+ " and t4.poduzece  = "+p_poduzece
			+ " and t4.sifnak    = t3.sifnak "
			+ " group by t3.sifrad, oznaka "
			+ " union "
			+ " select             "
			+ "    t3.sifrad   ,"
			+ "    '3' as oznaka ,"
			+ "   sum(t3.nakizn) , "
			+ "   0, "
			+ "   0  "
			+ " from tobrnak t3,tnaknad t4 ,tparmobr t7  "
			+ " where               "
			+ "     t3.poduzece  = "+p_poduzece
			+ " and t3.brobrad   < "+tparmobr_brobrad
			+ " and t4.poduzece  = "+p_poduzece
			+ " and t4.sifnak    = t3.sifnak "
			+ " and t4.ulpor     = 1 "
			+ " and t7.poduzece  = "+p_poduzece
			+ " and t7.brobrad   = t3.brobrad "
			+ " and extract(year from t7.datobr) = "+dyear
			+ " and extract(month from t7.datobr) = "+dmonth
			+ " group by t3.sifrad, oznaka "
			+ " union "
			+ " select             "
			+ "    t5.sifrad   ,"
			+ "    '4' as oznaka ,"
			+ "   sum(t5.poreizno) , "
			+ "   sum(t5.poreosno) , "
			+ "   sum(t5.iznosol)   "
			+ " from tneto t5 , tparmobr t6"
			+ " where               "
			+ "     t5.poduzece  = "+p_poduzece
			+ " and t5.brobrad   < "+tparmobr_brobrad
			+ " and t6.poduzece  = "+p_poduzece
			+ " and t6.brobrad   = t5.brobrad "
			+ " and extract(year from t6.datobr) = "+dyear
			+ " and extract(month from t6.datobr) = "+dmonth
			+ " group by t5.sifrad, oznaka "
			+ " order by 1, oznaka ";

		// The result set is scroll-insensitive so that the grouping loop can step back with
		// previous().
		Statement stmt_read = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		ResultSet rs = stmt_read.executeQuery(sql);
		int Ind1 = 0;
		int Ind2 = 0;
		// Each pass handles one employee. The outer next lands on the group's first row and
		// previous steps back; the inner loop reads the group and stops on the next employee's
		// first row, and the second previous steps back again. Example: for rows 5/1, 5/2, 8/1,
		// the inner loop reads 5/1 and 5/2 and stops on 8/1, previous returns to 5/2, and the
		// outer next lands on 8/1. After the last group the inner next fails, previous returns to
		// the last row, and the outer next ends the loop.
		while (rs.next()) {
			// w_sifrad is a field, so after this step it holds the last employee processed, which
			// d100_reg00 compares against at its start.
			w_sifrad = Fun.myGetInt(rs, 1);
			rs.previous();
			// svi retci istog radnika
			while (rs.next() && w_sifrad == Fun.myGetInt(rs, 1)) {
				int indik = Fun.myGetInt(rs, 2);
				if (indik == 1) {
					w_placa = Fun.myGetDouble(rs, 3);
					w_poreosno = Fun.myGetDouble(rs, 4);
					w_bezpor = Fun.myGetDouble(rs, 5);
					Ind1 = Ind1 + 1;
				}
				if (indik == 2) {
					w_naknada = Fun.myGetDouble(rs, 3);
					w_naknadap = Fun.myGetDouble(rs, 4);
					Ind2 = Ind2 + 1;
				}
				if (indik == 3) {
					w_naknadap1 = Fun.myGetDouble(rs, 3);
				}
				if (indik == 4) {
					w_dosada = Fun.myGetDouble(rs, 3);
					w_poreosn1 = Fun.myGetDouble(rs, 4);
					w_dosada_olak = Fun.myGetDouble(rs, 5);
				}
			}
			rs.previous();
			w_poreizno = 0.00;
			w_iznosol = 0.00;

			// Joins the employee row with the municipality of residence (opcinas). Its kodbi and
			// olak drive the relief, umanjpor the halving, and sifopc the bracket rates that
			// d100_proc5 loads for this employee.
			String sql1 = "select  *    from tradniko t1, topcine t2 "
				+ " where "
				+ "                   t1.poduzece  = "+p_poduzece
				+ " and t1.opcinas   =  t2.sifopc "
				+ " and  t1.sifrad   = "+w_sifrad;

			Statement stmt_read1 = con.createStatement();
			ResultSet rs1 = stmt_read1.executeQuery(sql1);
			rs1.next();
			int w_umanjpor = Fun.myGetInt(rs1, "umanjpor");
			double w_olak = Fun.myGetDouble(rs1, "olak");
			int w_sifopc = Fun.myGetInt(rs1, "sifopc");
			if (!d100_proc5(w_sifopc)) {
				return false;
			}
			// Relief = round(minpla * kodbi, 2) + olak, less the relief already used by earlier
			// calculations this month when minpla is positive. Example: minpla 4000, kodbi 1.0,
			// olak 0 and an earlier relief of 1000 leave 3000.
			w_iznosol = Fun.round(tparmobr_minpla * Fun.myGetDouble(rs1, "kodbi"), 2);
			w_iznosol = w_iznosol + Fun.myGetDouble(rs1, "olak");
			if (tparmobr_minpla > 0) {
				w_iznosol = w_iznosol - w_dosada_olak;
			}
			w_iznosol_za_tneto = w_iznosol;
			// w_por is this run's own base and is what goes to poreosno. w_poreosno also includes
			// earlier same-month allowances and base, and is the amount that gets taxed.
			double w_por = w_poreosno + w_naknadap - w_iznosol;
			w_poreosno = w_poreosno + w_naknadap + w_naknadap1 + w_poreosn1 - w_iznosol;
			// A negative base sets both bases to 0 and cuts the stored relief to what could be
			// used. Example: taxable 3000 with relief 4000 gives w_por -1000, then relief -1000 +
			// 4000 = 3000 and a base of 0.
			if (w_poreosno < 0) {
				w_por = w_por + w_iznosol;
				w_iznosol = w_por;
				w_poreosno = 0.00;
				w_por = 0.00;
			}

			// porez po razredima iz tpnetp
			double w_izn = 0.00;
			double w_izn1 = w_poreosno;
			double w_izn2 = w_poreosno;
			int i = 0;
			// Progressive brackets: w_izn2 is the whole base and w_izn1 the part not yet taxed. A
			// bracket the base exceeds adds its fixed amount and removes its width from the
			// remainder, while the bracket containing the base taxes the remainder at its rate and
			// clears it. Example: brackets 0 to 4000 with fixed 800 and 4000 to 100000 at 30 %
			// turn a base of 5000 into 800 + 1000 * 30 / 100 = 1100.
			for ( i= 0; i < wbrojac3; i++) {
				if (w_izn1 < 0) {
					w_izn1 = 0.00;
				}
				double pom1 = Double.parseDouble(m_tpnetp[i][1].toString());
				double pom2 = Double.parseDouble(m_tpnetp[i][2].toString());
				double pom3 = Double.parseDouble(m_tpnetp[i][3].toString());
				double pom4 = Double.parseDouble(m_tpnetp[i][4].toString());
				if (w_izn2 <= pom2) {
					w_izn = w_izn + w_izn1 * pom4 / 100.00;
					w_izn1 = 0.00;
				}
				if (w_izn2 > pom1 && w_izn2 > pom2) {
					w_izn = w_izn + pom3;
					w_izn1 = w_izn1 - (pom2 - pom1);
				}
			}

			String sql4 = "select  *    from tneto " +
			" where          " +
			"        poduzece  = "+p_poduzece+""
			+" and brobrad   = "+tparmobr_brobrad+""
			+" and sifrad    = "+w_sifrad;

			Statement stmt_read4 = con.createStatement();
			ResultSet rs4 = stmt_read4.executeQuery(sql4);

			// An existing tneto row is always rewritten. Tax is round(w_izn - w_dosada, 2), halved
			// when umanjpor = 1 and zeroed below 0.01; 1100 computed with 300 already paid stores
			// 800, or 400 when halved. pririzno and obustave are reset to 0, olak gets the
			// employee's olak, and molak gets the relief before any capping.
			if (rs4.next()) {
				PreparedStatement stmt = con.prepareStatement("update  tneto set  placa    = ? "
						+ ", naknada  = ? "
						+ ", naknadap = ? "
						+ ", poreosno = ? "
						+ ", poreizno = ? "
						+ ", iznosol  = ? "
						+ ", pririzno = ? "
						+ ", dosada   = ? "
						+ ", obustave = ? "
						+ ", olak     = ? "
						+ ", molak    = ? "
						+ "  where          "
						+ "poduzece  = "+p_poduzece+""
						+ " and brobrad   = "+tparmobr_brobrad+""
						+ " and sifrad    = "+w_sifrad
						);
				stmt.setDouble(1, w_placa);
				stmt.setDouble(2, w_naknada);
				stmt.setDouble(3, w_naknadap);
				stmt.setDouble(4, w_por);
				double pom = Fun.round(w_izn - w_dosada,2);
				if (w_umanjpor == 1) {
					pom = Fun.round((w_izn - w_dosada)/2.0,2);
				}
				if (w_izn - w_dosada < 0.01) {
					System.out.println("razlika poreza =" + (w_izn - w_dosada));
					pom = 0.00;
				}
				stmt.setDouble(5, Fun.round(pom,2));
				stmt.setDouble(6, w_iznosol);
				stmt.setDouble(7, 0);
				stmt.setDouble(8, w_dosada);
				stmt.setDouble(9, 0);
				stmt.setDouble(10, w_olak);
				stmt.setDouble(11, w_iznosol_za_tneto);
				stmt.executeUpdate();
				stmt.close();
				w_placa = 0.00;
				w_naknada = 0.00;
				w_naknadap = 0.00;
				w_naknadap1 = 0.00;
				w_poreosno = 0.00;
				w_bezpor = 0.00;
				w_poreosn1 = 0.00;
				w_poreizno = 0.00;
				w_iznosol = 0.00;
				w_dosada = 0.00;
				w_dosada_olak = 0.00;
				Ind1 = 0;
				Ind2 = 0;
				w_iznosol_za_tneto = 0.00;
			}
			else {
				// A new tneto row is inserted only if the employee had marker 1 or 2 rows in this
				// run, so an employee present only through earlier calculations gets no row. The
				// zero threshold here tests the rounded difference against 0.011.
				if (Ind1 > 0 || Ind2 > 0) {
					PreparedStatement stmt = con.prepareStatement("insert into tneto ( " +
							"  poduzece " +
							", brobrad  " +
							", sifrad   " +
							", placa    " +
							", naknada  " +
							", naknadap " +
							", poreosno " +
							", poreizno " +
							", iznosol  " +
							", pririzno " +
							", dosada   " +
							", obustave " +
							", olak     " +
							", molak     " +
							") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
					stmt.setInt(1, Integer.parseInt(p_poduzece));
					stmt.setInt(2, tparmobr_brobrad);
					stmt.setInt(3, w_sifrad);
					stmt.setDouble(4, w_placa);
					stmt.setDouble(5, w_naknada);
					stmt.setDouble(6, w_naknadap);
					stmt.setDouble(7, w_por);
					double pom = Fun.round(w_izn - w_dosada,2);
					if (w_umanjpor == 1) {
						pom = Fun.round((w_izn - w_dosada)/2.0,2);
					}
					if (Fun.round(w_izn - w_dosada,2) < 0.011) {
						pom = 0.00;
					}
					stmt.setDouble(8, Fun.round(pom,2));
					stmt.setDouble(9, w_iznosol);
					stmt.setDouble(10, 0);
					stmt.setDouble(11, w_dosada);
					stmt.setDouble(12, 0);
					stmt.setDouble(13, w_olak);
					stmt.setDouble(14, w_iznosol_za_tneto);
					stmt.executeUpdate();
					stmt.close();
				}
				w_placa = 0.00;
				w_naknada = 0.00;
				w_naknadap = 0.00;
				w_naknadap1 = 0.00;
				w_poreosno = 0.00;
				w_bezpor = 0.00;
				w_poreosn1 = 0.00;
				w_poreizno = 0.00;
				w_iznosol = 0.00;
				w_dosada = 0.00;
				w_dosada_olak = 0.00;
				Ind1 = 0;
				Ind2 = 0;
				w_iznosol_za_tneto = 0.00;
			}
			rs4.close();
			stmt_read4.close();
		}
		return true;

	}
	catch(Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

 return false;
	
} 

/**
 * Loads the bracket table for one municipality into m_tpnetp: all tpnetp rows in sifpnetp order
 * with their bounds and fixed amounts. The rate comes from topcine raz1netp for bracket 1 and
 * raz2netp for bracket 2; other bracket codes get a SQL NULL rate, which getDouble returns as 0.
 * d100_proc4 rebuilds the table for every employee.
 */
private boolean d100_proc5(int sifopc) {

	try {
		
	    String sql;
	    
	   
	    sql = "select  sifpnetp ";
	    sql = sql + ",  odcifre  ";
	    sql = sql + ",  docifre  " ;
	    sql = sql + ",  fixpnetp  ";
	    sql = sql + ",  (CASE WHEN  sifpnetp = 1 then (select raz1netp from topcine where sifopc = " +sifopc + ") "  
	    + "       WHEN  sifpnetp = 2 then (select raz2netp from topcine where sifopc = " +sifopc + ") " 
	    +" END) as pospnetp " ;
	    sql = sql + " from tpnetp ";
	    sql = sql + " order by sifpnetp ";
	    
	    
		// The count sizes the array before the rows are read.
		String sql_count = "select count(*)  from tpnetp ";
		Statement stmt_count = con.createStatement();
		ResultSet rs1 = stmt_count.executeQuery(sql_count);
		if (rs1.next()) {
			wbrojac3 = rs1.getInt(1);
		}
		else {
			System.out.println(Fun.Convert("Greška nema poreza u tpnetp !!!)) "));
			return false;
		}
		rs1.close();
		stmt_count.close();
	
	    Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		
		m_tpnetp     = new Object[wbrojac3][5];
		
		int i= 0;
		while (rs.next()) {
			
			m_tpnetp[i][0] = new Integer(rs.getInt("sifpnetp"));
			m_tpnetp[i][1] = new Double(rs.getDouble("odcifre"));
			m_tpnetp[i][2] = new Double(rs.getDouble("docifre"));
			m_tpnetp[i][3] = new Double(rs.getDouble("fixpnetp"));
			m_tpnetp[i][4] = new Double(rs.getDouble("pospnetp"));
			
			i = i + 1;
			
		}
		rs.close();
		stmt_read.close();

		return true;

	}
	catch(Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

 return true;
	
} 

/**
 * Computes membership fees into tobusta when tparmobr_obusta is 1. For each employee in tneto and
 * each tclan membership, the fee is posto percent of placa less poreizno, pririzno and sporeizno.
 * It uses placa alone when brunet is 2, or the employee's total tradsat bruto when brunet is 3,
 * and is capped at maxizn when setmax is 1. Example: placa 1000, poreizno 100, other deductions 0
 * and posto 1 give 9.00. Needs tneto from d100_proc4; errors are printed and the step returns
 * true.
 */
private boolean od34p03o()  {
	
	if (tparmobr_obusta != 1) { 
		return true;
	}

	try 
	{
		int setmax = 0;
		double maxizn = 0.00;
		double w_iznos = 0.00;
		// These locals hide the fields of the same names that d100_proc4 uses.
		double w_placa = 0.00;
		double w_pririzno = 0.00;
		double w_poreizno = 0.00;
		double w_sporeizno = 0.00;
		double w_posto = 0.00;
		int w_sifpart = 0;
		int w_sifrad = 0;

		String sql = "select    "
	   + " t1.sifrad"
	   + " , t1.placa"
	   + " , t1.pririzno"
	   + " , t1.poreosno"
	   + " , t1.poreizno"
	   + " , t1.sporeizno"
	   + ", t2.sifclan "
	   + ", t3.posto"
	   + ", t3.sifpart"
	   + ", t3.nazclan"
	   + ", t3.brunet"
	   + ",   t3.setmax"
	   + ",   t3.maxizn"
		+ " from tneto t1, tradclan t2, tclan t3 " 
		+ " where " 
		+ "        t1.poduzece  = "+p_poduzece+"" 
		+ " and    t1.brobrad   = "+tparmobr_brobrad
		+ " and    t2.poduzece  = "+p_poduzece+"" 
		+ " and    t1.sifrad    = t2.sifrad " 
		+ " and    t3.poduzece  = "+p_poduzece+"" 
		+ " and    t3.sifclan   = t2.sifclan " 
		+ " order by t1.sifrad,t2.sifclan "
		 ;
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);

		while (rs.next()) {
			w_placa = Fun.myGetDouble(rs, "placa");
			w_pririzno = Fun.myGetDouble(rs, "pririzno");
			w_poreizno = Fun.myGetDouble(rs, "poreizno");
			w_posto = Fun.myGetDouble(rs, "posto");
			w_sporeizno = Fun.myGetDouble(rs, "sporeizno");
			w_sifpart = Fun.myGetInt(rs, "sifpart");
			w_sifrad = Fun.myGetInt(rs, "sifrad");
			int w_brunet = Fun.myGetInt(rs, "brunet");
			setmax = Fun.myGetInt(rs, "setmax");
			maxizn = Fun.myGetDouble(rs, "maxizn");
			
			w_iznos = ((w_placa-w_poreizno-w_pririzno-w_sporeizno)*w_posto)/100.00;

			// iznos je postotak od place
			if (w_brunet == 2) {
				w_iznos = (w_placa * w_posto) /100.00;				
			}
			// iznos je postotak od bruto iznosa sati
			if (w_brunet == 3) {
				String sql_bruto = "select    t1.sifrad " + "  ,   sum(t1.brutizn) as brutizn "+
				  " from tradsat t1 " + " where "+
				   "                    t1.poduzece  = "+p_poduzece+"" + " and t1.sifrad = "+w_sifrad
				+" and t1.brobrad = "+tparmobr_brobrad+""
				+ " group by sifrad "
				;

				Statement stmt_read_1 = con.createStatement();
				ResultSet rs_bruto = stmt_read_1.executeQuery(sql_bruto);

				double pom_bruto = 0.00;
				if (rs_bruto.next()) {
					pom_bruto = Fun.myGetDouble(rs_bruto,"brutizn");
				}
				rs_bruto.close();
				stmt_read_1.close();

				w_iznos = (pom_bruto * w_posto)/100.00;
				
			}
			
			if (setmax == 1) {
				if (w_iznos > maxizn) {
					w_iznos  = maxizn;
				}
			}

			// tobusta is keyed here by calculation, employee, sifpart and rata equal to the
			// calculation month. An existing row gets only the new amount; a new row gets datisp =
			// datobr and brdok = the calculation number followed by a space.
			String sql4 = "select  *    from tobusta " +
			" where          " +
			"        poduzece  = "+p_poduzece+""
			+" and brobrad   = "+tparmobr_brobrad+""
			+" and sifrad    = "+w_sifrad
			+ " and sifpart   = "+w_sifpart
			+" and rata      = "+tparmobr_mjeobr;

			Statement stmt_read4 = con.createStatement();
			ResultSet rs4 = stmt_read4.executeQuery(sql4);
			PreparedStatement stmt;
			
			
			if (rs4.next()) {
				
				stmt = con.prepareStatement("update  tobusta set  iznos  = ?    " +
						" where          "
						+"        poduzece  = "+p_poduzece+""
						+" and brobrad   = "+tparmobr_brobrad+""
						+" and sifrad    = "+w_sifrad+" "
						+ " and sifpart   = "+w_sifpart
						+ " and rata      = "+tparmobr_mjeobr
				);
				stmt.setDouble(1, Fun.round(w_iznos,2));
				stmt.executeUpdate();
				stmt.close();

		
			}
			
			else {
				
				stmt = con.prepareStatement("insert into tobusta ( " +	
						"   poduzece  " +
						" , brobrad   " +
						" , sifrad    " +
					    " , sifpart   "+
					    " , rata      " +
					    " , datisp    " +
					    " , iznos     " +
					    " , opis      " +
					    " , brdok     " +
					    " , iznosd    " +
					    " , brdok1    " +
					    " , sifval    " +
					    " , partija_k " +

				") values (?,?,?,?,?,?,?,?,?,?,?,?,?)");			

				
				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, tparmobr_brobrad);
				stmt.setInt(3, w_sifrad);
				stmt.setInt(4,w_sifpart);
				stmt.setInt(5,tparmobr_mjeobr);
				// java.sql.Date.valueOf requires datobr as yyyy-MM-dd text; anything else throws
				// and the remaining memberships are skipped.
				stmt.setDate(6, java.sql.Date.valueOf(tparmobr_datobr));
				stmt.setDouble(7, Fun.round(w_iznos,2));
				stmt.setString(8, " ");
				stmt.setString( 9, tparmobr_brobrad + " ");
				stmt.setDouble(10, 0);
				stmt.setInt(11, 0);
				stmt.setInt(12, 0);
				stmt.setString(13, "");
				

				stmt.executeUpdate();
				stmt.close();
			
			}

		
			rs4.close();
			stmt_read4.close();

		}
		rs.close();
		stmt_read.close();
		return true;
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	return true;
}

/**
 * When tparmobr_obusta is 1, claims pending deductions and totals them into tneto. tobusta rows
 * with brobrad 0, due on or before datobr, for employees with hours in this calculation are moved
 * into it. Every tobusta row of the calculation, including the fees from od34p03o, is then summed
 * per employee into tneto.obustave. Example: a pending 50.00 instalment and a 9.00 fee give 59.00.
 * Errors are printed and the step returns true.
 */
private boolean d100_pro13()    {

	if (tparmobr_obusta != 1) { 
		return true;
	}
	int i = 0;
	// Clears columns 1 and 2 of m_tradnik, which needs the array built by d100_pro12.
	for ( i= 0; i < wbrojac1; i++) {
		m_tradnik[i][1] = new Double(0.00);
		m_tradnik[i][2] = new Double(0.00);
	}

	try {
		
		String w_radnici = " select distinct sifrad  from tradsat" +
		   " where      " +
		   "    poduzece  = "+p_poduzece+"" +
		   " and brobrad   = "+tparmobr_brobrad
		;

		// The due date is compared as quoted yyyy-MM-dd text, the form that java.sql.Date.toString
		// produces.
		PreparedStatement stmt = con.prepareStatement(" update  tobusta        set brobrad =  "+
					    		tparmobr_brobrad+"  "+
		   				" where      " +        
		   "                    poduzece  = "+p_poduzece+"" +
		   "    and brobrad   = 0 " +
		   "    and sifrad in ("+w_radnici+" ) " +
		   "    and datisp    <= '"+java.sql.Date.valueOf(tparmobr_datobr)+"'"
		   );

		stmt.executeUpdate();
		stmt.close();
		
		// Totals every tobusta row now attached to the calculation. Employees without deductions
		// keep obustave at the 0 that d100_proc4 wrote.
		String sql4 = "select  sifrad, sum(iznos)    from tobusta " +
				" where          " +
				"        poduzece  = "+p_poduzece+""
				+" and brobrad   = "+tparmobr_brobrad+" group by poduzece, brobrad,sifrad "
				+" order by poduzece, brobrad,sifrad ";

		Statement stmt_read4 = con.createStatement();
		ResultSet rs4 = stmt_read4.executeQuery(sql4);
		double w_iznos = 0.00;
		int w_sifrad = 0;
		while (rs4.next()) {
			
			w_iznos = Fun.myGetDouble(rs4,2);
			w_sifrad = Fun.myGetInt(rs4,"sifrad");

			stmt = con.prepareStatement("update  tneto set  obustave  = ?    "
					+ " where          "
					+ "  poduzece  = "+p_poduzece+""
					+ " and brobrad   = "+tparmobr_brobrad+""
					+ " and sifrad    = "+w_sifrad
					);
			stmt.setDouble(1, Fun.round(w_iznos,2));
			stmt.executeUpdate();
			stmt.close();

		}
		
		return true;
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	
	return true;
}

/**
 * Writes tregos rows, one per employee and osob. Hour rows are grouped by sifrad, sifvrsat and
 * osob and ordered by sifrad, osob and sifvrsat, with hours counted only where satnica = 1.
 * Consecutive groups with the same employee and osob are summed, and d100_reg03 adds their
 * contributions. A change of osob or employee flushes the totals through d100_reg02, and a final
 * call flushes the last group. Example: employee 5 with osob 11 on types 1 and 2 and osob 12 on
 * type 3 gets two rows.
 */
private boolean d100_reg00() {
	
	w_osob = "";
	w_suma = 0.00;
	w_brsat = 0.00;
	w_vrbrutsat = 0.00;
	w_ide1 = 0.00;
	w_ide2 = 0.00;
	w_ide3 = 0.00;
	w_ide4 = 0.00;
	w_ide5 = 0.00;
	w_ide6 = 0.00;
	w_ide7 = 0.00;
	w_prolaz = 0;
	
	try {
		String sql4 = "select  *    from tregos " +
		" where          " +
		"        poduzece  = "+p_poduzece+""
		+" and brobrad   = "+tparmobr_brobrad+""
		;
		Statement stmt_read4 = con.createStatement();
		ResultSet rs4 = stmt_read4.executeQuery(sql4);

		// All tregos rows of one calculation share one idob: an existing row supplies it,
		// otherwise d100_reg01 draws a new number.
		if (rs4.next()) {
			w_idob = Fun.myGetInt(rs4,"idob");
		}
		else {
			d100_reg01();
		}
		rs4.close();
		stmt_read4.close();



		String sql = "select t1.sifrad  " + ",   t1.sifvrsat"
					+ ",   t1.osob"
				   + ",   sum(brutizn) as vrbrutsat"
				   + ",    sum(case when t2.satnica=1  then t1.brsat else 0.00 end)as brsat  "
				   + "from tradsat t1, tvrsat t2 where "
				   + "          t1.poduzece  = "+p_poduzece+""
				   + " and t1.brobrad   = "+tparmobr_brobrad+""
	
				   + " and t2.poduzece  = "+p_poduzece+""
				   + " and t2.sifvrsat  = t1.sifvrsat"
				   + " group by t1.sifrad,t1.sifvrsat,t1.osob "
				   + " order by t1.sifrad,t1.osob ,t1.sifvrsat"
				;

		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);

		w_prolaz = 0.00;
		
		while (rs.next()) {
			
			// On the first row, w_sifrad still holds the last employee from d100_proc4. w_prolaz 0
			// makes a match there start a fresh osob instead of comparing against an empty one.
			if (w_sifrad == Fun.myGetInt(rs, "sifrad")) 
			{

				if (w_prolaz == 0)
				{
					w_osob = Fun.myGetString(rs, "osob").trim();
				}


				// osob is compared numerically; a change flushes the current totals and starts new
				// ones for the same employee.
				if (Integer.parseInt(w_osob) != Fun.myGetInt(rs, "osob")) 
				{
					d100_reg02();
					w_brsat = 0.00;
					w_vrbrutsat = 0.00;
					w_osob = Fun.myGetString(rs, "osob").trim();
					w_ide1 = 0.00;
					w_ide2 = 0.00;
					w_ide3 = 0.00;
					w_ide4 = 0.00;
					w_ide5 = 0.00;
					w_ide6 = 0.00;
					w_ide7 = 0.00;
					
				}
				w_sifvrsat =  Fun.myGetInt(rs, "sifvrsat");
				w_brsat = w_brsat + Fun.myGetDouble(rs, "brsat");
				w_vrbrutsat = w_vrbrutsat + Fun.myGetDouble(rs, "vrbrutsat");
				
				
				d100_reg03();

				w_prolaz = 1;
			}
			else {
				// A new employee flushes the previous employee's last group, except before any
				// group has been built.
				if (w_prolaz == 1) {
					d100_reg02();
				}
				
				w_sifrad =  Fun.myGetInt(rs, "sifrad");
				w_sifvrsat =  Fun.myGetInt(rs, "sifvrsat");
				
				w_brsat =  Fun.myGetDouble(rs, "brsat");
				w_vrbrutsat =  Fun.myGetDouble(rs, "vrbrutsat");
				w_osob =  Fun.myGetString(rs, "osob").trim();
				
				//parametri za tregos
				w_ide1 = 0.00;
				w_ide2 = 0.00;
				w_ide3 = 0.00;
				w_ide4 = 0.00;
				w_ide5 = 0.00;
				w_ide6 = 0.00;
				w_ide7 = 0.00;
				
				
				w_prolaz = 1;
				d100_reg03();
				
			}
				
					
		}
		
		d100_reg02();
		
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	return true;

}

/**
 * Draws the next tregos number from the tbroj counter for year p_godina and sifdok 750. The stored
 * broj becomes w_regos and w_idob and the counter is raised by one, so 41 is used and 42 stored. A
 * missing counter row shows an error dialog and returns false; the draw is part of the run's
 * transaction.
 */
private boolean d100_reg01() {
	
	
	try {
		
		String sql = "select broj    "+
		     "     from tbroj  " +
		     "   where poduzece  = "+p_poduzece+""+
		     "   and godina    = ?"+
		     "   and sifdok    =  750 ";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_godina));
		ResultSet rs = stmt_read.executeQuery();

		if (rs.next()) {
			w_regos = Integer.parseInt(rs.getString(1));
			w_idob = w_regos;
		} else 
		{
			Fun.ErrDialog(null, "Broj 750 misteriozno nestao !!! ");
			rs.close();
			stmt_read.close();
			return false;
		}
		rs.close();
		stmt_read.close();
		
		
	}
	catch(Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    	return false;
        
    }

	try {
		
		PreparedStatement stmt = con
		.prepareStatement("update tbroj         set broj = ?      where poduzece  = "+p_poduzece+""+
	    "   and godina    = ?"+
	    "   and sifdok    =  750 ");
		stmt.setInt(1, w_regos+1);
		stmt.setInt(2, Integer.parseInt(p_godina));
		stmt.executeUpdate();
		stmt.close();
		
		return true;
		
	}
	catch(Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    	return false;
        
    }
	
	
	
}

/**
 * Adds the current employee's and hour type's tobrplac amounts into the seven w_ide sums by ide.
 * ide 1 and 11 go to w_ide1; 4, 8 and 9 to w_ide4; 7 and 12 to w_ide7; and 2, 3, 5 and 6 each to
 * their own sum; other ide values are not counted. The sums keep growing until d100_reg02 writes
 * them and the caller clears them.
 */
private boolean d100_reg03() {
	
	try {

		String sql = "select" 
		+"    sum(case when ( t1.ide=1 or t1.ide=11 )  then t1.iznosdop else 0.00 end)as ide1"
		+",    sum(case when t1.ide=2  then t1.iznosdop else 0.00 end)as ide2"
		+",    sum(case when t1.ide=3  then t1.iznosdop else 0.00 end)as ide3"
		+",    sum(case when ( t1.ide=4 or t1.ide=8 or t1.ide=9)             then t1.iznosdop else 0.00 end)as ide4"
		+",    sum(case when t1.ide=5  then t1.iznosdop else 0.00 end)as ide5"
		+",    sum(case when t1.ide=6  then t1.iznosdop else 0.00 end)as ide6"
		+",    sum(case when ( t1.ide=7 or t1.ide=12 ) then t1.iznosdop else 0.00 end)as ide7";

		sql = sql + "  from tobrplac t1 "+
		   "  where "+
		   "                    t1.poduzece  = "+p_poduzece+"" 
		   +" and t1.brobrad   = "+tparmobr_brobrad
		   + " and t1.sifrad    = "+w_sifrad
		   +" and t1.sifvrsat  = "+w_sifvrsat;
		   

		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);

		if (rs.next()) {

			w_ide1 = w_ide1 + Fun.myGetDouble(rs,"ide1");
			w_ide2 = w_ide2 + Fun.myGetDouble(rs,"ide2");
			w_ide3 = w_ide3 + Fun.myGetDouble(rs,"ide3");
			w_ide4 = w_ide4 + Fun.myGetDouble(rs,"ide4");
			w_ide5 = w_ide5 + Fun.myGetDouble(rs,"ide5");
			w_ide6 = w_ide6 + Fun.myGetDouble(rs,"ide6");
			w_ide7 = w_ide7 + Fun.myGetDouble(rs,"ide7");

		} 
		
		rs.close();
		stmt_read.close();
		return true;
	}
	catch(Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    	return false;
    }
	
}

/**
 * Writes one tregos row for w_sifrad and w_osob, updating the row with the same trimmed osob or
 * inserting one. Sums map as mio1 = ide1 + ide2, mio2 = ide7, zdrav = ide3 + ide4 and zapos = ide5
 * + ide6. Tax, surtax, relief and placan = placa - poreizno - pririzno come from the employee's
 * tneto row, so every osob row of the employee repeats them. Groups whose osob starts with 10 and
 * have zero bruto are skipped.
 */
private boolean d100_reg02() {
	
	try {
		
		
		int pom = Integer.parseInt(w_osob.substring(0, 2));
		
		if (pom == 10 && w_vrbrutsat == 0) {
			return true;
		}
		
	   // Last day of the calculation month for dat2, for example 30 for month 4; vrstobr 3 writes
	   // 00 in both day fields instead.
	   Calendar calendar= Calendar.getInstance();
	   calendar.set(tparmobr_godobr, tparmobr_mjeobr-1,1);
	   int w_monthday = calendar.getActualMaximum( Calendar.DAY_OF_MONTH);
		
	   	String sql5 = "select *  from tneto t1 " 
					+ "  where "
					+ "                    t1.poduzece  = "+p_poduzece+"" 
					+ " and t1.brobrad   = "+tparmobr_brobrad+""
					+ " and t1.sifrad    = "+w_sifrad
				;

		Statement stmt_read5 = con.createStatement();
		ResultSet rs5 = stmt_read5.executeQuery(sql5);
		if (!rs5.next()) {
			System.out.println(" Greska - nema podataka u tneto za radnika ! " + w_sifrad);
		}
	   	
		String sql = "select *  from tregos t1  " +
		   " where "+
		   "                    t1.poduzece  = "+p_poduzece+""
		+" and t1.brobrad   = "+tparmobr_brobrad+""
		+" and t1.sifrad    = "+w_sifrad
		   + " and trim(t1.osob)      = ?"
		;

		// Both sides are trimmed, so padded osob values in tregos still match.
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_osob.trim());
		ResultSet rs = stmt_read.executeQuery();
		PreparedStatement stmt;
		if (rs.next()) {
				stmt = con.prepareStatement("update  tregos set  dat1      = ?"
				+ ", dat2      = ?"
				+ ", godobr    = ?"
				+ ", mjeobr    = ?"
				+ ", idob      = ?"
				+ ", brsat     = ?"
				+ ", datums    = ?"
				+ ", bruto     = ?"
				+ ", mio1      = ?"
				+ ", mio2      = ?"
				+ ", olak1     = ?"
				+ ", olak2     = ?"
				+ ", placan    = ?"
				+ ", porez     = ?"
				+ ", prirez    = ?"
				+ ", rucno     = ?"
				+ ", vrstobr   = ?"
				+ ", vupl      = ?"
				+ ", zapos     = ?"
				+ ", zdrav     = ?"
				+ ", bruto1    = ? "
	
				+ " where     "
				+ " poduzece  = "+p_poduzece+""
				+ " and brobrad   = "+tparmobr_brobrad+""
				+ " and sifrad    = "+w_sifrad
				+ " and trim(osob)= ?"
			
				
				
		);

			
				
			if (tparmobr_vrstobr == 3) {
				stmt.setString(1, "00");
				stmt.setString(2, "00");
			}
			else {
				stmt.setString(1, "01");
				stmt.setString(2, w_monthday+"" );
			}
			stmt.setInt(3, tparmobr_godobr);
			stmt.setInt(4, tparmobr_mjeobr);
			stmt.setInt(5, w_idob);
			stmt.setDouble(6, w_brsat);

			stmt.setDate(7, java.sql.Date.valueOf(tparmobr_datobr));
			stmt.setDouble(8,  w_vrbrutsat );
			stmt.setDouble(9,  w_ide1 + w_ide2 );
			stmt.setDouble(10, w_ide7);
			stmt.setDouble(11, Fun.myGetDouble(rs5,"iznosol") );
			stmt.setDouble(12, Fun.myGetDouble(rs5,"olak") );
			stmt.setDouble(13, Fun.myGetDouble(rs5,"placa") -  Fun.myGetDouble(rs5,"poreizno") - Fun.myGetDouble(rs5,"pririzno") );
			stmt.setDouble(14, Fun.myGetDouble(rs5,"poreizno"));
			stmt.setDouble(15,  Fun.myGetDouble(rs5,"pririzno"));
			stmt.setDouble(16, 0.00);
			stmt.setInt(17, tparmobr_vrstobr);
			stmt.setString(18, "  ");
			stmt.setDouble(19, w_ide5 + w_ide6);
			stmt.setDouble(20, w_ide3 + w_ide4);
			stmt.setDouble(21,  w_vrbrutsat);
			stmt.setString(22, w_osob.trim());

			// bruto1 is capped at tparmobr_bezdop when that is non-zero and smaller: bruto 6200
			// with bezdop 5000 stores 5000.
			if (tparmobr_bezdop != 0) {
				if (tparmobr_bezdop < w_vrbrutsat ) {
					stmt.setDouble(21, tparmobr_bezdop);
				}
			}
				
			pom = Integer.parseInt(w_osob.substring(0, 1));
			
		    // An osob starting with 5 stores zero bruto, bruto1 and olak1 and puts the bruto in
		    // placan. d100_reg05 then subtracts that bruto from placan of the employee's
		    // lowest-osob row already stored; it runs before this row is written.
		    if (pom == 5) {
		    	stmt.setDouble(8, 0.00);
		    	stmt.setDouble(21, 0.00);
		    	stmt.setDouble(13, w_vrbrutsat);
		    	stmt.setDouble(11, 0.00);
		    	d100_reg05();
		    }
			
			stmt.executeUpdate();
			stmt.close();
		} else {
			stmt = con.prepareStatement("insert into tregos ( " +
			  "  poduzece " +  
			  ", brobrad  " +  
			  ", sifrad   " +  
			  ", osob     " +  
			  ", dat1     " +  
			  ", dat2     " +  
			  ", godobr   " +  
			  ", mjeobr   " +  
			  ", idob     " +  
			  ", brsat    " +  
			  ", datums   " +  
			  ", bruto    " + 
			  ", mio1     " +	  
			  ", mio2     " +	  
			  ", olak1    " +		  
			  ", olak2    " +		  
			  ", placan   " +		  
			  ", porez    " +		  
			  ", prirez   " +		  
			  ", rucno    " +		  
			  ", vrstobr  " +		  
			  ", vupl     " +		  
			  ", zapos    " +		  
			  ", zdrav    " +		  
			  ", bruto1    "+	  
						

				") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, tparmobr_brobrad );
			stmt.setInt(3,  w_sifrad );
			stmt.setString(4, w_osob);
			
			if (tparmobr_vrstobr == 3) {
				stmt.setString(5, "00");
				stmt.setString(6, "00");
			}
			else {
				stmt.setString(5, "01");
				stmt.setString(6, w_monthday+"" );
			}
			stmt.setInt(7, tparmobr_godobr );
			stmt.setInt(8, tparmobr_mjeobr);
			stmt.setInt(9, w_idob);

			stmt.setDouble(10, w_brsat);
			stmt.setDate(11, java.sql.Date.valueOf(tparmobr_datobr));
			stmt.setDouble(12, w_vrbrutsat);
			stmt.setDouble(13, w_ide1 + w_ide2);
			stmt.setDouble(14, w_ide7);
			stmt.setDouble(15, Fun.myGetDouble(rs5,"iznosol") );
			stmt.setDouble(16, Fun.myGetDouble(rs5,"olak") );
			stmt.setDouble(17, Fun.myGetDouble(rs5,"placa") -  Fun.myGetDouble(rs5,"poreizno") - Fun.myGetDouble(rs5,"pririzno") );
			stmt.setDouble(18, Fun.myGetDouble(rs5,"poreizno") );
			stmt.setDouble(19, Fun.myGetDouble(rs5,"pririzno") );
			stmt.setDouble(20, 0.00 );
			stmt.setInt(21, tparmobr_vrstobr);
			stmt.setString(22, "  ");
			
			stmt.setDouble(23, w_ide5 + w_ide6);
			stmt.setDouble(24, w_ide3 + w_ide4);
			stmt.setDouble(25, w_vrbrutsat);
			if (tparmobr_bezdop != 0) {
				if (tparmobr_bezdop < w_vrbrutsat ) {
					stmt.setDouble(25, tparmobr_bezdop);
				}
			}
			// Same osob rule as in the update branch, applied at the insert's parameter positions.
			pom = Integer.parseInt(w_osob.substring(0, 1));
			
		    if (pom == 5) {
		    	stmt.setDouble(12, 0);
		    	stmt.setDouble(25, 0);
		    	stmt.setDouble(17, w_vrbrutsat);
		    	stmt.setDouble(15, 0);
		    	d100_reg05();
		    }
					
			stmt.executeUpdate();
			stmt.close();

		}
		rs.close();
		stmt_read.close();
		rs5.close();
		stmt_read5.close();


		return true;
	}
	catch(Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    	return false;
    }
	
}

/**
 * Reduces placan of the employee's row with the smallest osob by w_vrbrutsat, so 2000.00 less
 * 300.00 leaves 1700.00; when the employee has no tregos rows, nothing changes.
 */
private boolean d100_reg05() {
	
	try {
		PreparedStatement stmt = con.prepareStatement("update  tregos set  placan    = placan - ?  where      " +
				"          poduzece  = "+p_poduzece+""
				+" and brobrad   = "+tparmobr_brobrad+""
				+" and sifrad    = "+w_sifrad
				+" and osob      =  ( select min(osob) from tregos where"
				+"     poduzece  = "+p_poduzece+""
				+" and brobrad   = "+tparmobr_brobrad+""
				+" and sifrad    = "+w_sifrad+")"
		);

		stmt.setDouble(1, w_vrbrutsat);
		stmt.executeUpdate();
		stmt.close();

		return true;
		}
	catch(Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    	return false;
    }
	

}

/**
 * Reloads the settings, replaces con with a new connection and returns 12, the number of times
 * obrada_placa advances current; a failed connection is only printed.
 */
private int duzina_taska() {

	try {
		IniXml.IniXml();
	} catch (Exception ep) {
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

	try {
		String databaseDriverName = dbDriver;
		Class.forName(databaseDriverName).newInstance();

		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	return 12; 

}


/**
 * Copies the company's tradniko and tradmje rows into tradniko_obr and tradmje_obr under this
 * calculation number. The calculation's earlier copy is deleted first, so a rerun replaces it.
 * INSERT ... SELECT has no column list, so the selected columns must stay in the exact order of
 * the _obr tables, with the calculation number as the second column.
 */
private boolean arhiviraj_radnike() {
	Statement st = null;

	try {
		
		Fun.MyDebug("---->punim tradniko_obr<<<<<<-------");
		PreparedStatement stmt = con.prepareStatement(" delete "
			+ "   from tradniko_obr "
			+ "   where poduzece  = "+tparmobr_poduzece
			+ " and brobrad =   "+tparmobr_brobrad
		);
		
		 
		int x = stmt.executeUpdate();
		stmt.close();

		stmt = con.prepareStatement(" delete "
				+ "   from tradmje_obr "
				+ "   where poduzece  = "+tparmobr_poduzece
				+ " and brobrad =   "+tparmobr_brobrad
			);

		x = stmt.executeUpdate();
		stmt.close();

		
		int pom_poduzece = tparmobr_poduzece;
		int pom_brobrad = tparmobr_brobrad; 

		Fun.MyDebug("---->punim tradniko_obr za poduzece = "+pom_poduzece+"/"+pom_brobrad);
		
		
		stmt = con.prepareStatement(
				"insert into tradniko_obr ( " +
			" select  "+
			" poduzece ,"+pom_brobrad+" ,"+
			" sifrad ," +
			" mjezad ," +
			" prezime ," +
			" ime ," +
			" imeoca ," +
			" djevpre ," +
			" spol ," +
			" datrodj ," +
			" mjerod ," +
			" opcirod ," +
			" drzavlja," +
			" ulica ," +
			" mjestan ," +
			" opcinas ," +
			" telefon ," +
			" jmbg ," +
			" bracsta ," +
			" skola ," +
			" strucsp ," +
			"  zanima ," +
			" jezik ," +
			" vojoba ," +
			" samohra ," +
			" invalid ," +
			" opcinar ," +
			" sifram ," +
			" sifpart ," +
			" brstedk ," +
			" statusr ," +
			" datpr ," +
			" stgg ," +
			" stmm ," +
			" stdd ," +
			" minulir ," +
			" kodbi ," +
			" datkraj ," +
			" danago ," +
			" osobnib ," +
			" mbk ," +
			" zbo ," +
			" olak ," +
			" stup ," +
			" oj ," +
			" sezonac ," +
			" poslodavac ," +
			" oib ," +
			" pozivz1 ," +
			" zirot ," +
			" email ," +
			" komentar1 ," +
			" komentar2 ," +
			" komentar3 ," +
			" iban ," +
			" radvrem,  "+
			" direktor, "+
			" umanjdop "+

			"from tradniko " +
			" where  poduzece = "+pom_poduzece+" )");

		x = stmt.executeUpdate();
		stmt.close();

		
		
		stmt = con.prepareStatement("insert into tradmje_obr ( " + 
				
			" select  "+
			" poduzece ,"+pom_brobrad+" ,"+
			" sifram ," +
			" nazram ,"+
			" brbod ,  "+
			" postotakdod "+
			" from tradmje " +
			" where  poduzece = "+pom_poduzece+" )");
		
		 x = stmt.executeUpdate();
		 stmt.close();

		return true;
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	return false;

}
/**
 * Same delete-then-copy of torgjed into torgjed_obr, keyed by tparmobr_poduzece and
 * tparmobr_brobrad; the selected columns must match the order of torgjed_obr.
 */
private boolean arhiviraj_orgjed() {
Statement st = null;
	
	try {
		
		Fun.MyDebug("---->punim torgjed_obr<<<<<<-------");
		PreparedStatement stmt = con.prepareStatement(" delete "
			+ "   from torgjed_obr "
			+ "   where poduzece  = "+tparmobr_poduzece
			+ " and brobrad =   "+tparmobr_brobrad
		);
		
		 
		int x = stmt.executeUpdate();
		stmt.close();

		
		int pom_poduzece = tparmobr_poduzece;
		int pom_brobrad = tparmobr_brobrad; 

		Fun.MyDebug("---->punim torgjed_obr za poduzece = "+pom_poduzece+"/"+pom_brobrad);
		
		
		stmt = con.prepareStatement(
				"insert into torgjed_obr ( " +
			" select  "+
			" poduzece      ,"+pom_brobrad+" ,"+
			" nivoorg       ,"+
			" siforgj       ,"+
			" vlasnik       ,"+
			" nazorgj ,"+
			" racziro ,"+
			" adrorg ,"+
			" posta "+
			"from torgjed " +
			" where  poduzece = "+pom_poduzece+" )");

		x = stmt.executeUpdate();
		stmt.close();
		
		return true;
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	return false;

}
}

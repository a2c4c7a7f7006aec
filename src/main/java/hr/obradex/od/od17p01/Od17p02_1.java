/*
 * Works out each active worker's yearly leave days for one company and year, records every part of
 * the total in go_tradnik_dani, and, for the current calendar year, writes the total into
 * tradniko. The constructor takes the positional arguments and opens the connection, and start
 * runs obrada_GO on the calling thread. obrada_GO reads the base days, lists the workers, and
 * calls unesi_GO_za_radnika once per worker. That method adds the base, workplace, service,
 * disability and children parts through the small query and insert helpers. All writes share one
 * transaction that is committed at the end or rolled back when an exception reaches obrada_GO, and
 * progress goes out as PropertyChangeEvents.
 */
package hr.obradex.od.od17p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class  Od17p02_1 implements ProgressBean
{	
    /**
     * Only one listener is held, so each call to addPropertyChangeListener replaces the last one.
     * While it is null, no events are sent.
     */
    private PropertyChangeListener listener;
    /**
     * Set to 0 by start and returned by getStatus.
     */
    private double status;
    String w_prghelp = "Od17p02_1";
    
    String tprepPath = "";
    
	Connection con;	
	// PARAMETRI IZ PROGRAMA
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	// --------------
	JLabel poruka;
	Od17p02 tf;
	
	/**
	 * Static, so every constructor call resets it for all instances. It is compared with p_godina
	 * to decide whether tradniko.danago is updated.
	 */
	public static int year;
	/**
	 * Static base days (parameter code 101), reloaded at the start of each obrada_GO run and added
	 * for every worker.
	 */
	public static int w_osnovnica = 0; 
	public static int w_podijeliRS = 0;
	public List<Integer> radnici= new ArrayList<Integer>();

    /**
     * Total number of progress steps: one for reading the workers plus one per worker, so 40
     * workers give 41.
     */
    long recnum = 0;
    
    static final  Logger logger = Logger.getLogger("hr.obradex.od.Od17p02_1");
	
    /**
     * args must hold at least seven entries in this order: company, level, warehouse, store, year,
     * status, operator. Fewer entries throw ArrayIndexOutOfBoundsException. The company and year
     * are later parsed as ints.
     */
    public Od17p02_1(String []args){
		
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];

		// The connection is taken before IniXml() runs. An IniXml failure is only logged and
		// printed, so construction still completes.
		con=IniXml.getConnection();
		try {
			IniXml.IniXml();
		} catch (Exception ep) {	
			logger.throwing("Od17p02_1", "IniXml()", ep);
			ep.printStackTrace();
		}
		Calendar now = Calendar.getInstance();
		year = now.get(Calendar.YEAR);
	}
    // -----------------------------------------------------------
    
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        Assert.isNotEDT();
        this.listener = listener;
    }

    // -----------------------------------------------------------
    
    public void start(String []args)
    {
        // The work runs synchronously and blocks on database calls, so the thread assert keeps it
        // off the Swing event thread.
        Assert.isNotEDT(); status = 0;
		obrada_GO(args);		
    }

    // -----------------------------------------------------------
    
    public void cancel()
    {
        // Only checks the thread. A run already in progress still goes on to the end.
        Assert.isNotEDT();
    }

    // -----------------------------------------------------------
    
    public double getStatus()
    {
        Assert.isNotEDT();
        return status;
        
    }

    // -----------------------------------------------------------
    
	private boolean obrada_GO(String[] args) 
	{
		int current = 0;
		
		// Loaded while auto-commit is still on, before the transaction starts.
		w_osnovnica = osnovno_pravo();
		current = 0;
		try 
		{
			// Turning auto-commit off lets the inserts and updates for all workers commit or roll
			// back together.
			con.setAutoCommit(false);	
			radnici = citaj_radnike();

			recnum = radnici.size() +1;
			
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			
			// An empty list throws a plain Exception, not a msgException, so the generic catch
			// below rolls back and prints the stack trace without showing a dialog.
			if (radnici.size() == 0)
			{
                if (listener != null)
                    listener.propertyChange(new PropertyChangeEvent(this, "001ERROR", new Long(0), new Long(recnum)));
				throw new Exception(" Ne mogu pronaći radnike !!");
			}
			// Counts the worker-reading step.
			current ++;
            if (listener != null)
            {
    			listener.propertyChange(new PropertyChangeEvent(this, "001", new Long(0), new Long(recnum)));
    			listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
            }
			Iterator<Integer> radniciIterator = radnici.iterator();
			while (radniciIterator.hasNext())
			{
				int radnik = radniciIterator.next().intValue();
				// A false result skips this worker without advancing current, so "value" stops
				// short of recnum. Rows already inserted for that worker stay in the transaction
				// and are committed.
				if (!unesi_GO_za_radnika(radnik))
				{
	                if (listener != null)
	                    listener.propertyChange(new PropertyChangeEvent(this, "002ERROR", new Long(0), new Long(recnum)));
					continue;
				}
				current ++;
	            if (listener != null)
	            {
					// Unlike "001", this event carries current as its new value instead of recnum.
					listener.propertyChange(new PropertyChangeEvent(this, "002", new Long(0), new Long(current)));
	    			listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
	            }

			}
			Thread.sleep(1000);
			// All workers' rows become visible only here. The finally block closes the connection
			// a second time.
			con.commit();
			con.setAutoCommit(true);
			con.close();
		}
		catch (msgException msg)
		{
            // A msgException means a start date or a child's birth date is missing. It aborts the
            // whole run, rolls back every worker, and shows its message in a dialog.
            if (listener != null)
            {
                listener.propertyChange(new PropertyChangeEvent(this, "003ERROR", new Long(0), new Long(recnum)));
    			listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current)));
            }
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e) {}
			System.out.println(msg.getMessage());
			Fun.ErrDialog(tf, msg.getMessage());
		}
		catch(Exception sqle)
		{
			// Handles every other failure, including the empty worker list and an error from
			// commit itself. It rolls back and prints the stack trace.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e) {}
			sqle.printStackTrace();
		}
		finally
		{
			try {
				con.close();
			} catch (Exception e) {}
		}
		// Always returns true; the caller learns the outcome only from events and dialogs.
		return true;
	}
	
//	------------------------------------------------------------------------------------------
	
	private ArrayList<Integer> citaj_radnike() throws SQLException
	{
		List<Integer> radnici_list = new ArrayList<Integer>();

		Statement stmt_read = null;	
		ResultSet rs = null;
		
		try
		{
			// Returns distinct worker codes with statusr = 1 in ascending order, so workers are
			// processed in code order.
			String sql = "select  distinct(sifrad)"  +
						   "   from tradniko" +
						   "  where poduzece  = ?" +
						   " and statusr  = 1 " + 
						   " order by sifrad ";
		
			PreparedStatement pstmt = con.prepareStatement(sql);
			stmt_read = pstmt;
			pstmt.setInt(1, Integer.parseInt(p_poduzece));
			rs = pstmt.executeQuery();
			
			while(rs.next())
			{
				radnici_list.add(rs.getInt("sifrad") ); 
			}
		}
		catch(SQLException sqle)
		{
			// A query error is printed and swallowed, and whatever was read so far is returned. An
			// empty result then triggers the "no workers" error in obrada_GO.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert("Greška kod čitanja radnika !!!)) "));
		}
		finally
		{
			if (rs != null)
				rs.close();
			if (stmt_read != null)
				stmt_read.close();
		}
		
		// The cast holds because the list was created as an ArrayList.
		return (ArrayList<Integer>) radnici_list;
	}
	
	// ---------------------------------------------------------------------------------------------
	
	private boolean unesi_GO_za_radnika(int radnik) throws msgException, SQLException
	{
		Statement stmt_read = null; 	ResultSet rs = null; 	
		
		int w_RMsifra=0, w_RMbrdana=0, w_STAZbrdana=0;
		int[] w_STAZrazlika = new int[3];
		Date w_STAZdatumpr = null;
		
		// Month 11 is December (zero-based), so this is the year-end of p_godina, the date at
		// which service and children's ages are measured.
		Calendar w_SADA = new GregorianCalendar(Integer.parseInt(p_godina), 11, 31);
		
		// A second year-end calendar that is moved forward by the prior service, so prior years
		// count as extra time at the current employer.
		Calendar w_STAZsadacal = new GregorianCalendar(Integer.parseInt(p_godina), 11, 31);
		
		Date w_STAZsada = new Date();
		
		int stdogg = 0, stdomm = 0, stdodd = 0, w_invalid = 0 ,w_samohra = 0, br_djece = 0;
		String w_spol = "";
		
		Fun.MyDebug("---->punim go_tradnik_dani za radnika " + radnik + " <<<<<<-------");
		
		try
		{
			int w_danago = 0;
			
			// The base row (code 101) is written for every worker before the worker's own data is
			// read.
			arhiviraj_podatke(radnik, 101, w_osnovnica);
			w_danago+=w_osnovnica;
			// osnovica svima ...
	
			String sql = "select" +
						 "    t3.sifra as sifraRM," + 
						 "    t3.br_dana as br_danaRM," +
						 "    t1.datpr," +
						 "    t1.stgg,"+
						 "    t1.stmm,"+
						 "    t1.stdd,"+
						 "    t1.invalid," +
						 "    t1.samohra," +
						 "    UPPER(t1.spol) as spol" + 
						 "  from tradniko t1" +
						 "  left join tradmje t2" +
						 "    on t1.sifram  = t2.sifram" +
						 "    and t1.poduzece=t2.poduzece"+
						 "  left join go_tparams_t t3" +
						 "    on t2.slozenost  = t3.sifra" +
						 "  where" +
						 "      t1.poduzece  =  ?" +
						 " and t1.sifrad =  ?";

			PreparedStatement pstmt = con.prepareStatement(sql);
			stmt_read = pstmt;
			pstmt.setInt(1, Integer.parseInt(p_poduzece));
			pstmt.setInt(2, radnik);
			rs = pstmt.executeQuery();
			
			// If the worker has no row, every field stays zero and the start date stays null,
			// which leads to the msgException below.
			if(rs.next())
			{
				w_RMsifra = Fun.myGetInt(rs,"sifraRM");
				w_RMbrdana = Fun.myGetInt(rs,"br_danaRM");
				w_STAZdatumpr =Fun.myGetDate(rs,"datpr");
				stdogg = Fun.myGetInt(rs,"stgg");
				stdomm = Fun.myGetInt(rs,"stmm");
				stdodd = Fun.myGetInt(rs,"stdd");
				w_invalid = Fun.myGetInt(rs, "invalid");
				w_samohra = Fun.myGetInt(rs, "samohra");
				w_spol = Fun.myGetString(rs, "spol");

			}
				
			rs.close();
			stmt_read.close();
				
			// A workplace code of zero adds no workplace part.
			if (w_RMsifra!=0)
			{
				// radno mjesto osnovica
				arhiviraj_podatke(radnik, w_RMsifra, w_RMbrdana);
				w_danago+=w_RMbrdana;
			}
						
			// Staž
			w_STAZsadacal.add(java.util.Calendar.DAY_OF_MONTH,stdodd);
			w_STAZsadacal.add(java.util.Calendar.MONTH,stdomm);
			w_STAZsadacal.add(java.util.Calendar.YEAR,stdogg);
			
			w_STAZsada = w_STAZsadacal.getTime();
			
			if (w_STAZdatumpr == null)
				throw new msgException(" Datum početka rada je čudan ili nije unešen za radnika " + radnik + "." + "\n" + "Provjerite!!");

			
			// If the start date is before year-end, the shifted date minus the start date gives
			// total service: 3 prior years plus 7 years here give 10. If the start date is after
			// year-end, only prior service counts. If the two are equal, all values stay 0.
			if (w_SADA.getTime().getTime() > w_STAZdatumpr.getTime())
				w_STAZrazlika = Fun.getDateDifferenceInDDMMYYYY(w_STAZsada, w_STAZdatumpr) ;
			else
				if (w_SADA.getTime().getTime() < w_STAZdatumpr.getTime())
				{
					w_STAZrazlika[0] = stdodd;
					w_STAZrazlika[1] = stdomm;
					w_STAZrazlika[2] = stdogg;
				}
							
			// The row for code 301 stores the years of service, not the leave days derived from
			// them.
			arhiviraj_podatke(radnik, 301, w_STAZrazlika[2]);
			
			// provjera u koji se od ovih range-ova ulazi
			if (isBetween(w_STAZrazlika[2],1,4))
				w_STAZbrdana = 1; 
			else
				if (isBetween(w_STAZrazlika[2],5,9))
					w_STAZbrdana = 2;
				else
					if (isBetween(w_STAZrazlika[2],10,14))
						w_STAZbrdana = 4;
					else
						if (isBetween(w_STAZrazlika[2],15,19))
							w_STAZbrdana = 6;
						else
							if (isBetween(w_STAZrazlika[2],20,24))
								w_STAZbrdana = 8;
							else
								if (w_STAZrazlika[2] >= 25)
									w_STAZbrdana = 10;
			
			w_danago += w_STAZbrdana;
			
			// invalid 
			switch (w_invalid)
			{
				case 1:
					arhiviraj_podatke(radnik, 401, daj_daneIzParam(401));	
					w_danago += daj_daneIzParam(401);
					break;
				case 3:
					arhiviraj_podatke(radnik, 401, daj_daneIzParam(401));	
					w_danago += daj_daneIzParam(401);
					break;
			}
			 
			// djeca
			// first, samohrani roditelj
			br_djece = izracunaj_pravoDJECA(radnik);

			// The single-parent days (504) replace the children days. Otherwise one child under 15
			// gives 501 and two or more give 502.
			if (w_samohra == 1)
			{
				arhiviraj_podatke(radnik, 504, daj_daneIzParam(504));
				w_danago += daj_daneIzParam(504);
			}
			else
				if (br_djece == 1)
				{
					
					arhiviraj_podatke(radnik, 501, daj_daneIzParam(501));
					w_danago += daj_daneIzParam(501);
				}
				else 
					if (br_djece > 1)
					{
						arhiviraj_podatke(radnik, 502, daj_daneIzParam(502));
						w_danago += daj_daneIzParam(502);
					}
			
			// Provjera je li ovo tekuća godina ...
			if (Integer.parseInt(p_godina) == year)
				promijeni_danago_za_radnika(radnik, w_danago);
		}
		catch (msgException ex)
		{
			// Rethrown so that obrada_GO aborts the whole run. Other exceptions return false,
			// which skips only this worker.
			throw ex;
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
				if (stmt_read != null)
					stmt_read.close();
			}
			catch(SQLException se)
			{
				se.printStackTrace();
			}
		}
	
		
		return true;
	}
	
	// ---------------------------------------------------------------------------------------------
	
	public static boolean isBetween(int x, int lower, int upper) 
	{
	  // Both bounds are inclusive.
	  if (lower <= x && x <= upper)
		  return true;
	  else 
		  return false;
	}
	
	// ---------------------------------------------------------------------------------------------
	
	private int osnovno_pravo()
	{
		int w_brdanaStje = 0;
		
		Statement stmt_read = null; 	ResultSet rs = null; 	
		
		try
		{
			String sql = "select" +
						 "        br_dana" +
						 "  from go_tparams_t" +
						 "  where sifra = 101 ";

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			
			// If code 101 is missing or the query fails, the result is 0, and every worker then
			// gets zero base days.
			if (rs.next())
			{
				w_brdanaStje = Fun.myGetInt(rs, "br_dana");
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
				if (stmt_read != null)
					stmt_read.close();
			}
			catch(SQLException se)
			{
				se.printStackTrace();
			}
		}

		return w_brdanaStje;
	}

	// ---------------------------------------------------------------------------------------------

	private int daj_daneIzParam(int sifraStje) throws SQLException
	{
		int w_brdanaStje = 0;
		Statement stmt_read = null; 	 ResultSet rs = null; 
		
		try
		{

			// The code is an int, so only digits go into the SQL text. A missing code gives 0
			// days.
			String sql = "select" +
						 "        br_dana" +
						 "  from go_tparams_t" +
						 "  where sifra = " + sifraStje ;
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			
			if (rs.next())
			{
				w_brdanaStje = Fun.myGetInt(rs, "br_dana");
			}
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
				if (stmt_read != null)
					stmt_read.close();
			}
			catch(SQLException se)
			{
				se.printStackTrace();
			}
		}

		return w_brdanaStje;
	}

	// ---------------------------------------------------------------------------------------------
	
	private int izracunaj_pravoDJECA(int sifrad) throws msgException, SQLException
	{
		int w_brdanaStje = 0;
		int[] w_dob = new int[3];
		Date w_datumrod = null;
		 
		// Ages are measured at year-end of p_godina.
		Calendar w_sadacal = new GregorianCalendar(Integer.parseInt(p_godina), 11, 31);
		Date w_sada = w_sadacal.getTime();
	
		Statement  stmt = null;  ResultSet rs = null;
		
		try
		{	
			String sql = "select        datrod" +
						 "      from tclob" +
						 "  where poduzece  = ?" +
						 " and sifrad = ?";
			
			PreparedStatement pstmt = con.prepareStatement(sql);
			stmt = pstmt;
			pstmt.setInt(1, Integer.parseInt(p_poduzece));
			pstmt.setInt(2, sifrad);
			rs = pstmt.executeQuery();
			
			while (rs.next())
			{
				w_datumrod = Fun.myGetDate(rs,"datrod");
				
				if (w_datumrod == null)
				{
					// Closed here before throwing; the finally block then closes them again.
					rs.close();
					stmt.close();
					throw new  msgException(" Datum rođenja člana obitelji je čudan ili nije unešen za radnika " + sifrad + "." +"\n" + "Provjerite!!");
				}
				else
				{					          
					w_dob = Fun.getDateDifferenceInDDMMYYYY(w_sada, w_datumrod);
					
					// Index 2 holds whole years, so a child aged 14 years and 11 months counts but
					// a child of exactly 15 does not.
					if (w_dob[2] < 15)
						w_brdanaStje++;
				}
									
			} 		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			}
			catch(SQLException se)
			{
				se.printStackTrace();
			}
		}
		

		return w_brdanaStje;
	}

	// ---------------------------------------------------------------------------------------------
	
	private boolean arhiviraj_podatke(int radnik, int sifra_stje, int br_dana)

	{

			try
			{
				// Inserts one component row with obrada fixed at 1. Its callers never test the
				// returned flag, so a failed insert is only printed.
				PreparedStatement stmt = con.prepareStatement("INSERT INTO go_tradnik_dani" + 
					   "    (poduzece   ," +
					   "     godina     ," + 
					   "     sifrad   ," +
					   "     sifra_stje\t," +
					   "     br_dana\t," +
					   "     obrada\t\t)" +
				   " VALUES" +
				   " (?,?,?,?,?,?)  ");
								
					stmt.setInt(1, Integer.parseInt(p_poduzece));
					stmt.setInt(2, Integer.parseInt(p_godina));
					stmt.setInt(3, radnik); 
					stmt.setInt(4, sifra_stje);
					stmt.setInt(5, br_dana);
					stmt.setInt(6, 1);
				
					stmt.executeUpdate();

					stmt.close();	
					
			} catch (SQLException sqle) 
					{
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						return false;
					}
	
				return true;
		}
		
	// ---------------------------------------------------------------------------------------------

	private boolean promijeni_danago_za_radnika(int radnik, int danago)
	{
		
		// ako ima više od 30 dana GO, vraća ih na 30
		if (danago > 30)	danago = 30;
		
		// The cap applies only to the total in tradniko; for example, 34 days become 30 there. The
		// archive rows keep the uncapped parts.
		try
		{

			String sqlstr = "UPDATE tradniko" +
			 "  SET danago = ?" +
			" WHERE poduzece = ?" +
			 " AND sifrad = ?";
			 
			PreparedStatement stmt = con.prepareStatement(sqlstr);
			stmt.setInt(1, danago);
			stmt.setInt(2, Integer.parseInt(p_poduzece));
			stmt.setInt(3, radnik);
			stmt.executeUpdate();
			stmt.close();
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		finally
		{
			
		}

		return true;
	}
	
	// ---------------------------------------------------------------------------------------------

	class msgException extends Exception {
	     /**
	      * An inner class; its message is shown in the dialog and marks a data problem that stops
	      * the whole run.
	      */
	     public msgException(String message){
	         super(message);
	    }
	}
    // ---------------------------------------------------------------------------------------------

}

/*
 * Computes, for one company, the ratio of summed brutizn to summed brsat for each sifrad and month
 * in a twelve-month window ending at a reference month, and stores these together with 1-, 3-, 6-
 * and 12-month averages in tprosrad. The constructor stores run arguments, reads settings through
 * IniXml and opens the one JDBC connection. start takes the processing number, runs
 * IzracunajProsjek and then closes that connection, so each instance serves a single run.
 * Progress, totals and errors reach one PropertyChangeListener as "records", "value", "inserted"
 * and "greska" events, and cancel sets a flag that the row loop checks.
 */
package hr.obradex.od.od02p07;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.logging.Logger;

public class Od02p07_1 implements ProgressBean {

	private PropertyChangeListener listener;
	/**
	 * Set by cancel and checked before each result row, so cancelling stops at a row boundary and
	 * the whole run is rolled back.
	 */
	private boolean cancelled;
	/**
	 * Holds the count of rows handled so far, not a fraction; the listener gets the total through
	 * the "records" event.
	 */
	private double status;
	

    String w_prghelp     = "Od02p07_1";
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
	
    Connection con;


    /**
     * Raw string arguments, parsed into the w_ fields when the calculation starts.
     */
    String p_poduzece = "0";
    String p_nivo		= "0";
    String p_skladiste = "0";
    String p_trgovina	= "0";
    String p_godina	= "0";
	String p_status	= "0";
    String p_operater  = "";
    String p_brobrad   = "0";

    int  w_poduzece;
	int  w_trgovina;
	int  w_godina;
	int  w_brobrad;
	int  w_mjeobr;

	long w_sifrad;
	/**
	 * Reference month (1 to 12) of the processing, read from tparmobr; the initial 12 is always
	 * overwritten before use.
	 */
	int  ref_mjeobr=12;

	// 0. elem se ne koristi
	double [] w_imm       = new double[13];

    static final Logger logger = Logger.getLogger("hr.obradex.od.od02p07_1");


   /**
    * Needs at least seven arguments in the order company, level, warehouse, shop, year, status,
    * operator; p_brobrad comes later from start.
    */
   public Od02p07_1(String[] args) throws BMException {
	  
	    w_poduzece=0;
		w_trgovina=0;
		w_godina=0;
		w_brobrad=0;
		w_mjeobr=0;
		w_sifrad=0;
		

		  //popuniti sve ove parametre..
		p_poduzece = args[0];
		p_nivo		= args[1];
		p_skladiste = args[2];
		p_trgovina	= args[3];
		p_godina	= args[4];
		p_status = args[5];
		p_operater  = args[6];
		
		  // ucitaj xml
		  try {
			    // A failure here is only logged, and the settings below are still read.
			    IniXml.IniXml();
		  } catch (Exception ep) {
		      logger.throwing("Od02p07", "IniXml()", ep);
		      ep.printStackTrace();
		  }

		  // iz xml ucitaj parametre
		  helpDirectory  	  	=IniXml.opcije.get("helpDirectory","N/A");
		  databaseDirectory  	=IniXml.opcije.get("databaseDirectory","N/A");
		  pdfDirectory       	=IniXml.opcije.get("pdfDirectory","N/A");
		  acrobatpath        	=IniXml.opcije.get("acrobatpath","N/A");
		  dbDriver           	=IniXml.opcije.get("dbDriver","N/A");
		  dbUrl              	=IniXml.opcije.get("dbUrl","N/A");
		  dbUser             	=IniXml.opcije.get("dbUser","N/A");
		  dbPassword         	=IniXml.opcije.get("dbPassword","N/A");
		  dateFormat   = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		  tprepPath = IniXml.opcije.get("tprepPath", null);
		  
		  try {
			  String databaseDriverName = dbDriver;

			  // Loads the configured driver class so DriverManager can find it for dbUrl.
			  Class.forName(databaseDriverName).newInstance();

			  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);


		  } catch (Exception sqle) {
		      logger.throwing("Od02p07", "getConnection()", sqle);
		      // ispisi greske
		      sqle.printStackTrace();    
		      System.out.println(sqle.getMessage());
		      // A connection failure is the only constructor error passed to the caller.
		      throw new BMException(sqle.getMessage()); 
		  }

	}
    
	/**
	 * Mehtoda postavlja listener
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}
	
	/**
	 * Mehtoda, koja pokrece obradu u background thread-u
	 */
	@Override
	public void  start(String[] params) {
		Assert.isNotEDT();

		cancelled = false;
		status = 0d;
		// params[0] is the processing number that selects the reference month in tparmobr.
		p_brobrad   = params[0];


		w_brobrad = Fun.Str2Int(p_brobrad);

		try {
			IzracunajProsjek();
		} catch (BMException e) {
			// Calculation errors are not thrown to the caller but sent as a "greska" event
			// carrying the message; with no listener they are lost.
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
		}
		
		try {
			// The connection is closed after every run, success or failure, so a later start on
			// the same instance would use a closed connection.
			con.close();
		} catch (SQLException e) { }
		


	}

	/**
	 * Mehtoda, koja otkazuje obradu
	 */
	@Override
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}
	
	/**
	 * Mehtoda, koja vraca trenutni status obrade
	 */
	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}
	
	
	// ovim se izracunava prosjek za svaku specifikaciju brutoizn i brsat za neki radnik
	private void IzracunajProsjek() throws BMException {

		long recnum   = 0;
		long redni   = 0;

		double w_pmjesec1   = 0.0;
		double w_pmjesec3   = 0.0;
		double w_pmjesec6   = 0.0;
		double w_pmjesec12  = 0.0;
		double brutizn  = 0.0;
		double brsat    = 0.0;
		double prosjek  = 0.0;
		String polje	= "";
		
	    int i;
		// w_imm is a field, so it is cleared before each run.
		for (i=0; i < 13; i++) w_imm[i] = 0.0;


	    w_poduzece = Integer.parseInt(p_poduzece);
		w_trgovina =Integer.parseInt(p_trgovina);
		w_godina   =Integer.parseInt(p_godina);


		try {
			String sql = "select "+
						" 	coalesce(mjeobr, 0) as mjeobr "+
						" from tparmobr "+
						" where "+
						"	   poduzece = "+w_poduzece+" and"+
						"	godobr   = "+w_godina+" and"+
						"	brobrad  = "+w_brobrad+" and"+
						"	vrstobr  =1";
			Statement  stmtmm = con.createStatement();
			ResultSet  rsmm = stmtmm.executeQuery(sql);
			// Stays 0 when no row matches, which triggers the error below.
			ref_mjeobr = 0;
			if (rsmm.next()) 
				ref_mjeobr = Fun.myGetInt(rsmm,"mjeobr");
			
			rsmm.close();
			stmtmm.close();
			
			// Without a reference month the twelve-month window cannot be built.
			if (ref_mjeobr == 0) throw (new BMException("Ne postoje podaci za izračun prosjeka?\n(Vrsta obrade nije 1?)"));

			// Sums per month and sifrad over the twelve months ending at the reference month: for
			// year 2024 and ref_mjeobr 3 it takes months 1 to 3 of 2024 and 4 to 12 of 2023.
			// brutizn counts only where tipvir is 1, brsat only where satnica is 1, and sifvrsat
			// values with no tvrsat row add 0.
			sql = "select " + 
					" 	t2.mjeobr, " +
					" 	t1.sifrad, " +
					" 	sum(coalesce(case when t3.tipvir=1 " +
					" 		      then t1.brutizn " +
					"                      else 0 " +
					"                  end, 0)) as brutizn, " +
					" 	sum(coalesce(case when t3.satnica=1 " + 		
					" 		      then t1.brsat " +
					"                      else 0 " +
					"                  end, 0)) as brsat" +
					" from tparmobr t2,"+ 
					" tradsat t1 left join tvrsat t3 on" +
					" 	t3.poduzece=t1.poduzece and" +
					" 	t3.sifvrsat=t1.sifvrsat" +
					" where "+
					"	   t2.poduzece = "+w_poduzece+
					" and (((t2.godobr   = "+w_godina+") and "+ 		
					"       (t2.mjeobr  <= "+ref_mjeobr+")) or "+
					"      ((t2.godobr   = "+(w_godina-1)+") and "+ 		
					"       (t2.mjeobr   > "+ref_mjeobr+")) ) "+ 
					" and	t2.vrstobr=1" +
					" and	t1.poduzece=t2.poduzece" +
					" and	t1.brobrad=t2.brobrad" +
					" group by" +
					" 	t2.mjeobr," +
					" 	t1.sifrad" ;					

			// Scroll-insensitive so the rows can be counted with last/getRow and then read again
			// from the start.
			PreparedStatement stmtp = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rsp = stmtp.executeQuery();
			
			String sqli = "insert into tprosrad ( "+
					"  pmjesec1 "+
				    " ,  pmjesec3 "+
				    " ,  pmjesec6 "+
					" ,  pmjesec12"+
					" ,  imm01    "+
					" ,  imm02    "+
					" ,  imm03    "+
					" ,  imm04    "+
					" ,  imm05    "+
					" ,  imm06    "+
					" ,  imm07    "+
					" ,  imm08    "+
					" ,  imm09    "+
					" ,  imm10    "+
					" ,  imm11    "+
					" ,  imm12    "+
					" ,  poduzece "+
					" ,  sifrad       "+
					" ) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			String sqlu = "update tprosrad set  " +
					" pmjesec1 = ?,  "+
				    " pmjesec3 = ?,  "+
				    " pmjesec6 = ?,  "+
				    " pmjesec12= ?,  "+
				    " imm01    = ?,  "+
				    " imm02    = ?,  "+
				    " imm03    = ?,  "+
					" imm04    = ?,  "+
					" imm05    = ?,  "+
					" imm06    = ?,  "+
					" imm07    = ?,  "+
					" imm08    = ?,  "+
					" imm09    = ?,  "+
					" imm10    = ?,  "+
					" imm11    = ?,  "+
					" imm12    = ?   "+
					" where       poduzece = ?"+
					"  and  sifrad   = ? ";


		    // Transaction starts here, so the zeroing below and all inserts and updates are undone
		    // together by the rollback in the catch block.
		    con.setAutoCommit(false);
			PreparedStatement stmti      = con.prepareStatement(sqli);
			PreparedStatement stmtu      = con.prepareStatement(sqlu);


			rsp.last();
			recnum = rsp.getRow();
			rsp.beforeFirst();

			// Reports the total row count before processing so the listener can size its progress
			// display.
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0L), new Long(recnum)));

			// Ne postoje primjeri prosjeka
			if (recnum == 0) {
				rsp.close(); 
				stmtp.close(); 
				stmti.close(); 
				stmtu.close();
				throw (new BMException("Ne postoje podaci za izračun prosjeka?"));
			}

			long progcount = 0;
			
			// brisi postojeće prosjeke
			String sqlc = "update tprosrad set  " +
					" pmjesec1 = 0,  "+
				    " pmjesec3 = 0,  "+
				    " pmjesec6 = 0,  "+
				    " pmjesec12= 0,  "+
				    " imm01    = 0,  "+
				    " imm02    = 0,  "+
				    " imm03    = 0,  "+
					" imm04    = 0,  "+
					" imm05    = 0,  "+
					" imm06    = 0,  "+
					" imm07    = 0,  "+
					" imm08    = 0,  "+
					" imm09    = 0,  "+
					" imm10    = 0,  "+
					" imm11    = 0,  "+
					" imm12    = 0   "+
					" where poduzece = "+p_poduzece; 

			// Zeroes every stored average of the company first, so months missing from this run
			// read back as 0 and no earlier results mix in.
			PreparedStatement stmtc      = con.prepareStatement(sqlc);
			stmtc.executeUpdate();
			stmtc.close();
 

			PreparedStatement stmt = null;
			String sqlq = "select "+
					" pmjesec1 "+
					" ,  pmjesec3 "+
					" ,  pmjesec6 "+
					" ,  pmjesec12"+
					" ,  imm01    "+
					" ,  imm02    "+
					" ,  imm03    "+
					" ,  imm04    "+
					" ,  imm05    "+
					" ,  imm06    "+
					" ,  imm07    "+
					" ,  imm08    "+
					" ,  imm09    "+
					" ,  imm10    "+
					" ,  imm11    "+
					" ,  imm12    "+
					"    from tprosrad "+
					" where "+
					"	   poduzece = ? and"+
					"	sifrad   = ?";

			PreparedStatement stmtq      = con.prepareStatement(sqlq);
			ResultSet rsq = null;

			// Rows for one sifrad arrive as separate months; each row reads back what earlier rows
			// stored for that sifrad, so the twelve months build up within this transaction.
			while (!cancelled && rsp.next()) {
				
				//Update progress
				progcount++;
				status = progcount;
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "value", 
						new Long(progcount-1L), new Long(progcount)));
				
				// Ako je brsat premalen nema smisla trositi vrijeme
				brsat = Fun.myGetDouble(rsp, "brsat");
				// Rows with almost no hours are skipped, which also avoids division by near zero,
				// but they still count toward progress.
				if (Math.abs(brsat) < 0.01) continue;


				brutizn    = Fun.myGetDouble(rsp,"brutizn");
				w_mjeobr = Fun.myGetInt(rsp,"mjeobr");
				w_sifrad   = Fun.myGetLong(rsp,"sifrad");

				// dohvati postojece prosjeke
				stmtq.setInt(1, w_poduzece);
				stmtq.setLong(2, w_sifrad);
		
				rsq = stmtq.executeQuery();
				// An existing row is updated, otherwise a new one is inserted; after the first
				// insert for a sifrad, later months of that sifrad find the row and take the
				// update path.
				if (rsq.next()) {
					stmt = stmtu;
					w_pmjesec1  = Fun.myGetDouble(rsq,"pmjesec1");
					w_pmjesec3  = Fun.myGetDouble(rsq,"pmjesec3");
					w_pmjesec6  = Fun.myGetDouble(rsq,"pmjesec6");
					w_pmjesec12 = Fun.myGetDouble(rsq,"pmjesec12");
					for (i=1; i <=12; i++) {
						w_imm[i]   = Fun.myGetDouble(rsq,"imm"+RFormat.FormatInteger(i, "00"));
					}
				} else {
					stmt = stmti;
					w_pmjesec1  = 0.0;
					w_pmjesec3  = 0.0;
					w_pmjesec6  = 0.0;
					w_pmjesec12 = 0.0;
					for (i=1; i <=12; i++) {
						w_imm[i]  = 0;
					}
				}
				
				redni++;
				
				// Example: brutizn 1500 and brsat 160 give 9.38.
				prosjek = Fun.round(brutizn / brsat, 2);

				// izracunaj potrebne kolone

				if ((w_mjeobr < 1) || (w_mjeobr > 12))
					throw (new BMException("Pogrešan mjesec ?! ("+w_mjeobr+")"));
					
				// Only this month changes; the other months keep the values read back from the
				// table.
				w_imm[w_mjeobr] = prosjek;
									

				w_pmjesec1 = w_imm[ref_mjeobr];
				// (ref+10)%12+1 is the month before ref with wrap-around: for ref_mjeobr 2 the
				// three months are 2, 1 and 12.
				w_pmjesec3= Fun.round((w_imm[ref_mjeobr] 				+ 
						              w_imm[((ref_mjeobr+10) % 12) + 1] + 
							          w_imm[((ref_mjeobr+9) % 12) + 1]) / 3d, 2);	

				// Same wrap-around over six months: for ref_mjeobr 2 these are 2, 1, 12, 11, 10
				// and 9.
				w_pmjesec6= Fun.round((w_imm[ref_mjeobr] +
									w_imm[((ref_mjeobr+10) % 12) + 1] + 
									w_imm[((ref_mjeobr+9) % 12) + 1]  + 
									w_imm[((ref_mjeobr+8) % 12) + 1]  + 
									w_imm[((ref_mjeobr+7) % 12) + 1]  + 
									w_imm[((ref_mjeobr+6) % 12) + 1])/6d,2);	

				prosjek = 0d;
				for (i=1; i <=12; i++) { 
					prosjek +=w_imm[i];
				}
				// Always divides by 12, so months with no data lower the average as zeros.
				w_pmjesec12 = Fun.round(prosjek/12.0, 2);


				stmt.setDouble(1, w_pmjesec1);
				stmt.setDouble(2, w_pmjesec3);
				stmt.setDouble(3, w_pmjesec6);
				stmt.setDouble(4, w_pmjesec12);
				for (i=1; i <=12; i++) {
					// Insert and update share one parameter layout: 1-4 the averages, 5-16 months
					// 1 to 12, 17 the company, 18 the sifrad.
					stmt.setDouble(4+i, w_imm[i]);
				}
				stmt.setInt(17, w_poduzece);
				stmt.setLong(18, w_sifrad);

				stmt.executeUpdate();

			}

			rsp.close();
			if (rsq != null) rsq.close();
			stmtp.close();
			stmtq.close();
			stmti.close();
			stmtu.close();

			// Thrown before commit so the catch block rolls back every change of a cancelled run.
			if (cancelled) throw new BMException("Operacija poništena");
			if (listener != null) {
				Vector dva = new Vector();	    	
		    	 // na kraju javi broj obradenih zapisa
		    	dva.add(new Long(progcount));
		    	dva.add(new Double(0.0));
			    // Sends the handled row count (skipped rows included) and 0.0 as both old and new
			    // value of the event.
			    listener.propertyChange(new PropertyChangeEvent(this,"inserted",dva, dva));   	    	
		    }


			// Commits only after the loop ran to the end without cancellation.
			con.commit();
			con.setAutoCommit(true);


		}
		catch (Exception e) { 
			// Every error, including the BMExceptions thrown above, rolls back, restores
			// auto-commit and is thrown again as a BMException with the original message only.
			try { con.rollback(); } catch (Exception e1) {}
			try { con.setAutoCommit(true); } catch (Exception e1) {}
			
			logger.throwing("Od02p07", "Računanje prosjeka polje=" +polje+ "\n" + 
					"recno: ["+recnum+"]\n", e);
			throw new BMException(e.getMessage());
		}



	}


}

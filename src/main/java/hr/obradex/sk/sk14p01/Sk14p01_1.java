/*
 * Runs one background job that rebuilds the tkupci_w work rows for a company and then closes items
 * on them. The constructor reads settings from IniXml. start opens a JDBC connection, runs
 * PrihvatiUplate, closes the connection, and turns a BMException into a "greska" event.
 * PrihvatiUplate deletes the company's tkupci_w rows and copies in tkupci rows for the company and
 * year up to a cutoff date, using the date columns chosen by three flags. It then calls
 * Sk05p03.ZatvoriStavke on tkupci_w and saves the date and flags in tcheck. Progress reaches a
 * single listener as "records", "value" and "list" property events.
 */
package hr.obradex.sk.sk14p01;

import hr.obradex.sk.sk05p02.Sk05p03;
import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Each public method asserts it is not on the Swing event thread, so a caller must run the whole
 * job from a worker thread.
 */
public class Sk14p01_1 implements ProgressBean {

	/**
	 * Only one listener is kept: a later add replaces it. When it is null, every progress and
	 * error event is skipped.
	 */
	private PropertyChangeListener listener;
	/**
	 * start resets this and cancel sets it. It is read once, after all database steps have
	 * finished.
	 */
	private boolean cancelled;
	/**
	 * start resets this to 0.0 and getStatus returns it; no other code in this class changes it.
	 */
	private double status;

	String w_prghelp = "sk14p01_1";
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
	Connection con; // DB connection
	
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;
	
	String p_datum = "";
	int p_datumd = 0;
	int p_datumk = 0;
	int p_datumf = 0;

	static final Logger logger = Logger.getLogger("hr.obradex.gk.Sk13p01_1");


	
  /**
   * args needs at least 8 entries. If IniXml fails, the error is logged and printed, and the
   * settings below are still read, with the given fallbacks for missing keys.
   */
  public Sk14p01_1(String[] args) throws BMException {
	  
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];
	    p_datum = args[7];

	    try {
			IniXml.IniXml();
		} catch (Exception ep) {
		    logger.throwing("Sk14p01","IniXml()",ep);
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		tprepPath = IniXml.opcije.get("tprepPath", null);

  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    Assert.isNotEDT();

    this.listener = listener;
  }

  @Override
  public void start(String[] params) {
    Assert.isNotEDT();

    // Resetting here lets a bean that was cancelled before be started again.
    cancelled = false;
    status = 0.0;
    
	  try {
			
		    try {
		 	  
		        String databaseDriverName = dbDriver;
		        // The driver class named in the settings is loaded so DriverManager can find it.
		        // Any failure here becomes a BMException, which skips PrihvatiUplate and reaches
		        // the "greska" handler below.
		        Class.forName(databaseDriverName).newInstance();
		        this.con = (Connection) DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			    
			    
			}
		    catch( Exception sqle ) {
	   	    	  logger.throwing("Sk14p01","getConnection()",sqle);
		    	  sqle.printStackTrace();
		    	  System.out.println(sqle.getMessage());
		    	  throw new BMException(sqle.getMessage());
		    }
     
		   // params replaces the values taken in the constructor and must have 11 entries: 0–7 as
		   // in the constructor, and 8–10 the integer date flags.
		   this.PrihvatiUplate(params); 
			
	    try {
	          // Errors on close are ignored, so a job that has already run is not reported as
	          // failed.
	          this.con.close();
	    } catch (SQLException e) {
	    } 
	
   } catch (BMException e) {
      if (listener != null) {
          listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
       }
    }
			
  }

  @Override
  public void cancel() {
    Assert.isNotEDT();

    cancelled = true;
  }

  @Override
  public double getStatus() {
    Assert.isNotEDT();

    return status;
  }

  /**
   * Three steps, each announced by a "value" event that moves from inserted-1 to inserted:
   * clearing tkupci_w, copying filtered tkupci rows, then closing items and saving the run's date
   * and flags in tcheck. Exceptions are caught at the end of the method, so they do not reach
   * start's BMException handler.
   */
  private void PrihvatiUplate(String[] args) throws BMException {
	  
		long recnum = 0;
		String w_polje = "";
		String area = "";
		String username = "";
		String sql="";
		
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];
	    p_datum = args[7];
	    
	    // These parse before the try, so a non-numeric flag throws NumberFormatException straight
	    // out of start. Only the value 1 turns a date column on.
	    p_datumd = Integer.parseInt(args[8]);
	    p_datumk = Integer.parseInt(args[9]);
	    p_datumf = Integer.parseInt(args[10]);
	    
		try {
						
			username = System.getProperty("user.name").trim();

			area = " Proces u toku ";
			area = area+ " Brišem staro stanje ";
			area = area + "\n";

		    if (listener != null) {
			      listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

			}
			
			// The returned 3 is the total that the "records" event announces; it matches the three
			// steps counted by inserted.
			recnum = this.Zbroji_slogove();
			
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			}
			
			long inserted = 0;

			// The company's old work rows are removed first, so after the insert the table holds
			// only this run's copy.
			sql="delete from tkupci_w  where       poduzece = ?";
			
			PreparedStatement stmtiru = con.prepareStatement(sql);
			stmtiru.setString(1, p_poduzece);
			int redni = stmtiru.executeUpdate();
			stmtiru.close();
		    // inserted counts finished steps, so each "value" event goes from inserted-1 to
		    // inserted.
		    inserted = 1;
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));
			}
			
            String novi_datum = "";
			
			// p_datum is read by fixed positions, whatever dateFormat says. For example,
			// "31/12/2023" becomes "2023-12-31". If the string is too short, substring throws, the
			// error is printed, and novi_datum stays "".
			try {

				String ddd  = p_datum;
				String dday = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear = ddd.substring(6);  
				novi_datum = dyear+"-"+dmonth+"-"+dday; // yyyy-MM-dd
			} catch (Exception sqlf) {
				
				System.out.println(sqlf);
				
		    }			
			
			String strsql = " INSERT INTO tkupci_w "
					+ "   (poduzece  "
					+ "   ,     godina    "
					+ "   ,     oj        "
					+ "   ,     konto     "
					+ "   ,     sifpart   "
					+ "   ,     veza      "
					+ "   ,     si        "
					+ "   ,     temelj    "
					+ "   ,     bst       "
					+ "   ,     dev       "
					+ "   ,     datumk    "
					+ "   ,     datumd    "
					+ "   ,     oznaka    "
					+ "   ,     iznos     "
					+ "   ,     iznosd    "
					+ "   ,     os        "
					+ "   ,     opis      "
					+ "   ,     kam       "
					+ "   ,     ozk       "
					+ "   ,     ozp       "
					+ "   ,     ozv       "
					+ "   ,     vrsta     "
					+ "   ,     indikator "
					+ "   ,     kamate    "
					+ "   ,     broobr    "
					+ "   ,     tippart   "
					+ "   ,     tippart_old  "
					+ "   ,     vezaold   "
					+ "   ,     sifopc    "
					+ "   ,     datfak    "
					+ "   ,     brrac     "
					+ "   ,     prostor   "
					+ "   ,     napl_ur      "
					+ ") select " 
					+ "       poduzece  "
					+ "   ,     godina    "
					+ "   ,     oj        "
					+ "   ,     konto     "
					+ "   ,     sifpart   "
					+ "   ,     veza      "
					+ "   ,     si        "
					+ "   ,     temelj    "
					+ "   ,     bst       "
					+ "   ,     dev       "
					+ "   ,     datumk    "
					+ "   ,     datumd    "
					+ "   ,     oznaka    "
					+ "   ,     iznos     "
					+ "   ,     iznosd    "
					+ "   ,     0        "
					+ "   ,     opis      "
					+ "   ,     kam       "
					+ "   ,     ozk       "
					+ "   ,     ozp       "
					+ "   ,     ozv       "
					+ "   ,     vrsta     "
					+ "   ,     indikator "
					+ "   ,     kamate    "
					+ "   ,     broobr    "
					+ "   ,     tippart   "
					+ "   ,     tippart_old  "
					+ "   ,     vezaold   "
					+ "   ,     sifopc    "
					+ "   ,     datfak    "
					+ "   ,     brrac     "
					+ "   ,     prostor   "
					+ "   ,     napl_ur      "
					+ " from tkupci  "
					+ " where        poduzece = ?"
					+ "  and godina   = ?";
			
			
			String or_datum = "";
			int brojDatuma = 0;
			
			// Each flag set to 1 adds one condition, joined with OR, and one placeholder. For
			// example, flags 1,0,1 give "datumd <= ? or datfak <= ?" with brojDatuma = 2.
			if ( p_datumd == 1 ) {
				or_datum = "  datumd <= ?";
				brojDatuma++;
			}
			
			if ( p_datumk == 1) {
				if ( or_datum.trim().length() == 0 ) {
					or_datum = "  datumk <= ?";
				} else {
					or_datum = or_datum + " or datumk <= ?";
				}
				brojDatuma++;
				
			}

			if ( p_datumf == 1) {
				if ( or_datum.trim().length() == 0 ) {
					or_datum = "  datfak <= ?";
				} else {
					or_datum = or_datum + " or datfak <= ?";
				}
				brojDatuma++;
				
			}
			

			// The date conditions are grouped in brackets, so a row passes when any chosen date is
			// on or before the cutoff, while company and year must still match.
			strsql = strsql + " and (" + or_datum + ")";
			
			Fun.MyDebug("==========>"+strsql);
		
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_godina);
			// Placeholders 1 and 2 are company and year, so the date placeholders start at 3.
			// Every one of them gets the same converted cutoff date.
			for (int i = 0; i < brojDatuma; i++) {
				stmt.setString(3 + i, novi_datum);
			}
		    redni = 1;
			
			area = " Punim podatke iz saldakonti do datuma "+p_datum;
			area = area + "\n";

			// inserted is still 1 here, so this repeats the 0→1 step before the insert runs.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));
			}
			
			if (listener != null) {
			      listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			}
			
		    redni = stmt.executeUpdate();
			stmt.close();
				
		    inserted = 2;
		    
			area = " Zatvaram stavke do datuma "+p_datum;
			area = area + "\n";

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));
			}
			
			if (listener != null) {
			      listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

			}
			
			// The closing object is built from the same argument array and hidden. The difference
			// amount comes from the tcheck setting ZAT_RAZLIKA for this program.
			Sk05p03 zatvaranje = new Sk05p03(args);
			zatvaranje.setVisible(false); // make it invisible, hide it!
			String razlika = Fun.GetCheck(con, p_poduzece,"Sk14p01","ZAT_RAZLIKA").trim();
			
			// The closing works on the work table, not tkupci, with today's date. bzat holds the
			// count it returns.
			int bzat = zatvaranje.ZatvoriStavke(p_poduzece, p_godina, p_trgovina, new java.util.Date(), MyDouble.parseDouble(razlika), "tkupci_w");
			
			zatvaranje.close();
			
			sql = " update tcheck set sifra = ?"
						+" where poduzece = ?"
						+"   and program  = '"+"Sk14p01"+"'" 
						+"   and id  = '"+"DATUM_NA"+"'" ;
			
			stmtiru = con.prepareStatement(sql);
			// The saved value joins the date and the three flags. For example, "31/12/2023" with
			// flags 1,0,1 gives " 31/12/2023 - 101".
			stmtiru.setString(1, " "+p_datum+" - "+p_datumd+p_datumk+p_datumf);
			stmtiru.setString(2, p_poduzece);
			redni = stmtiru.executeUpdate();
			stmtiru.close();
		    inserted = 3;
			
			area = " Stavke zatvorene - "+bzat;
			area = area + "\n";

			area = " Podaci pripremljeni !";
			area = area + "\n";
			
			area = " Proces završen .";
			area = area + "\n";
			
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));
			}
		    
			if (listener != null) {
			      listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

			}

			// The cancellation exception is thrown inside the try, so the catch below handles it
			// like any other failure.
			if (cancelled) {
	          throw new BMException("Operacija poništena");
	        }

      
          	
	     
	} catch (Exception e)
	      {
		   	area = " ERROR Exception - Punim podatke iz saldakonti do datuma "+p_datum;
			area = area + "\n";
		   	
			if (listener != null) {
			      listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

			}
	    	  
	    	  logger.throwing("Sk14p01","Prihvati "+w_polje+"\n"+"recno: ["+recnum+"]\n",e);			  	    	  
	    	  
	      }
	
  }
  
  /**
   * Returns a fixed 3, the number of progress steps in PrihvatiUplate, rather than counting rows.
   */
  private int Zbroji_slogove() {
	     
	    
	     int res = 0;
	     
	     res = 3;
	     return res;
  }
  
}

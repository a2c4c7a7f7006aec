/*
 * Imports a semicolon-separated, UTF-8 CSV of account items into table tunosk in one transaction
 * and reports progress to a PropertyChangeListener. The constructor reads settings through IniXml.
 * start opens a JDBC connection, runs PrihvatiPodatke and closes the connection. PrihvatiPodatke
 * counts lines with duzina_taska, gets the counter account and its flags from GetKontop, and finds
 * the highest existing bst. It then inserts one row per CSV line and one balancing row for the
 * signed total. cancel sets a flag that is checked between lines; a cancelled or failing run is
 * rolled back and reaches the listener as a "greska" event.
 */
package hr.obradex.sk.sk11p02;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Sk11p02_1 implements ProgressBean {

    /**
     * Only one listener is kept; each call to addPropertyChangeListener replaces it, and while it
     * is null no events are sent.
     */
    private PropertyChangeListener listener;
    /**
     * Set by cancel and reset by start; the import loop reads it before each CSV line.
     */
    private boolean cancelled;
    /**
     * Reset to 0 by start and returned by getStatus.
     */
    private double status;

    String w_prghelp = "Sk11p02_1";
    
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

    /**
     * Pattern for the invoice and statement dates in CSV columns 6 and 7.
     */
    String stdateFormat = "dd.MM.yyyy";
    
    /**
     * Opened by start for a single run and shared by PrihvatiPodatke, GetKontop and
     * ProvjeriPartnera, so those may only be called while it is open.
     */
    Connection  con;
    
    /**
     * The p_ fields come from positions 0 to 6 of the argument array, first in the constructor and
     * again in start.
     */
    String p_poduzece = "0";     
    String p_nivo = "0";         
    String p_skladiste = "0";    
    String p_trgovina = "0";     
    String p_godina = "0";       
    String p_status = "0";       
    String p_operater = "";      
    
	JLabel  poruka;
    
	/**
	 * Taken from params[7] and params[8]: the account the lines are posted to and the CSV path.
	 */
	String w_konto = "";
	String w_file = "";
    /**
     * i_kontop is the counter account that GetKontop returns for i_konto.
     */
    long i_konto    = 0;
    long i_kontop    = 0;
    /**
     * Filled from tkonto by GetKontop and used only on the balancing row; they stay 0 when the
     * account has no tkonto row.
     */
    int wk_ozk = 0;
    int wk_ozv = 0;
    int wk_ozp = 0;

    /**
     * These hold the values of the current CSV line. Every line assigns all eleven columns, and
     * the balancing row reuses the partner, link, dates and currency of the last line.
     */
    int bst    = 0;
    int oznaka = 0;
    long veza  = 0;
    int broizv = 0;
    int sifpart  = 0;
    String nazpart = "";
    Date datfak = null;
    Date datizv = null;
    double iznos = 0;
    int dev = 0;
    double iznosd = 0;
    String opis = "";
    
    static final Logger logger = Logger.getLogger("hr.obradex.sk.sk11p02");
    

    /**
     * args needs at least seven entries. If IniXml fails, the error is only logged and the
     * settings lookups still run, so missing keys fall back to "N/A" or the default date pattern.
     */
    public Sk11p02_1 (String[] args) throws BMException {

    	p_poduzece 		= args[0];
		p_nivo 			= args[1];
		p_skladiste 	= args[2];
		p_trgovina 		= args[3];     
		p_godina 		= args[4];    
		p_status 		= args[5];    
		p_operater 		= args[6];   

		
    	try {
    	    IniXml.IniXml();
    	}
    	catch (Exception ep) {
            logger.throwing("Sk11p02", "IniXml()", ep);
        	ep.printStackTrace();
    	}
		helpDirectory 		= IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory 		= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath 		= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver 			= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl 				= IniXml.opcije.get("dbUrl", "N/A");
		dbUser 				= IniXml.opcije.get("dbUser", "N/A");
		dbPassword 			= IniXml.opcije.get("dbPassword", "N/A");
		dateFormat 			= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    	
	}

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Each ProgressBean method starts with the same Assert.isNotEDT guard.
        Assert.isNotEDT();
        this.listener = listener;
    }

    @Override
    public void start(String[] params) {
        Assert.isNotEDT();

		p_poduzece 		= params[0];
		p_nivo 			= params[1];
		p_skladiste 	= params[2];
		p_trgovina 		= params[3];     
		p_godina 		= params[4];    
		p_status 		= params[5];    
		p_operater 		= params[6];   
		
        cancelled = false;
        status = 0.0;

        try {
        	try {
                String databaseDriverName = dbDriver;
                // The JDBC driver is loaded by the class name from the settings before
                // DriverManager is asked for a connection.
                Class.forName(databaseDriverName).newInstance();
       			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
        	} catch (Exception sqle) {
         		logger.throwing("Sk11p02", "getConnection()", sqle);
         		sqle.printStackTrace();
         		System.out.println(sqle.getMessage());
        		throw new BMException(sqle.getMessage());
        	}			

        PrihvatiPodatke(params);

			try {
			    // This is reached only after a successful import; when PrihvatiPodatke throws,
			    // control jumps straight to the catch below.
			    con.close();
			} catch (SQLException e) {}            
	        
        } catch (BMException e) {
        	if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
        	}            
        }
 
    }

    @Override
    public void cancel() {
        Assert.isNotEDT();
        // The flag takes effect only at the next line boundary. The transaction is rolled back
        // once the loop exits.
        this.cancelled = true;
    }

    @Override
    public double getStatus() {
        Assert.isNotEDT();
        return status;
    }
   
    private void PrihvatiPodatke(String[] args) throws BMException {

    	long recnum = 0;
        String w_polje = "";
        String area = "";
        double pr_iznos = 0;
        double pr_iznosd = 0;

    	try {

    		w_konto = args[7];
    		w_file = args[8];

    		i_konto		= Fun.Str2Int(w_konto);
    		i_kontop	= GetKontop(p_poduzece, i_konto);
    		
    		// January 1 of the given year is stored as datumk on every row and also restricts the
    		// bst lookup.
    		Date datumk = Fun.Str2Date("01/01/" +  p_godina, "dd/MM/yyyy");    		
        	
	    	// Autocommit is turned off so that all rows are committed together at the end or
	    	// rolled back in the catch.
	    	con.setAutoCommit(false);

        	// The count includes the header line; an unreadable or empty file gives 0 and aborts
        	// here.
        	recnum = duzina_taska();

            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0L), new Long(recnum)));
            }

            if (recnum == 0) {
            	throw new BMException("Nema podataka u csv-u, možda je ime predugo, naša slova ili razmaci !!!");
            }
        	
            // A header plus five data lines gives recnum 6, so the message shows 5.
            area = "UKUPNO SLOGOVA ZA OBRADITI : " + (recnum - 1);
            area = area + "\n";
        	
    	    if (listener != null) {
    	        listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
    	    }
        	

    	    long inserted = 0;
        	int redni = 0;
    	    File file = new File(w_file);

    		BufferedReader in = 
    			new BufferedReader(
				new InputStreamReader(
				new FileInputStream(file),"UTF8"));
        	
        	String slog = "";
        	String pom = "";

            long pocetak = 0;
            long kraj = 0;
    		GregorianCalendar gc = new GregorianCalendar();
      		pocetak = gc.getTimeInMillis();

      		// skip the header line
      		in.readLine();

        	// Prepared once and rebound for every data line and for the balancing row, with 27
        	// placeholders matching the column list.
        	PreparedStatement stmtins = con.prepareStatement(      
   			"insert into tunosk (" +
   			"     poduzece  " +
   			",     godina    " +
   			",     oj        " +
   			",     ozp       " +
   			",     si        " +
   			",     temelj    " +
   			",     bst       " +
   			",     konto     " +
   			",     sifpart   " +
   			",     veza      " +
   			",     datumk    " +
   			",     datumd    " +
   			",     oznaka    " +
   			",     iznos     " +
   			",     iznosd    " +
   			",     opis      " +
   			",     sto       " +
   			",     ozk       " +
   			",     ozv       " +
   			",     vrsta     " +
   			",     prijava   " +
   			",     dev       " +
   			",     kam       " +
   			",     datfak    " +
   			",     brrac     " +
   			",     prostor   " +
   			",     napl_ur      " +
   			")" +

   			"  values ( " + 
   			"?," +
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?," + 
   			"?" + 
   			" )" 
   	        );  

      		// The highest bst below 99998 for the same company, year, oj, account and datumk.
      		// Balancing rows (bst 99999) are excluded this way. If the maximum is 40, the first
      		// imported line gets 41.
      		int mxbst = 0;
      		String sql = 
      		"select max(coalesce(bst,0)) from tunosk where " + 
      		"      poduzece = ?" +
      		" and  godina   = ?" +
      		" and  oj       = ?" +
      		" and  si       = 1" +
      		" and  temelj   = 1" + 
      		" and  konto    = ?" +
      		" and  datumk   = ? " +
      		" and  bst < 99998";
      		
             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
             stmt_read.setInt(2, Fun.Str2Int(p_godina));
             stmt_read.setInt(3, Fun.Str2Int(p_trgovina));
             stmt_read.setLong(4, i_konto);
      		stmt_read.setDate(5, new java.sql.Date(datumk.getTime()));
             ResultSet rs = stmt_read.executeQuery();
             if (rs.next()) {
       			mxbst = Fun.myGetInt(rs, 1);
              }
             rs.close();
             stmt_read.close();        	
        	
    		while (cancelled == false && (pom = in.readLine()) != null) {
    			
    			// Every ";" gets a space before it so that empty fields still become tokens,
    			// because StringTokenizer skips empty ones. For example, "1;;3" becomes "1 ; ;3",
    			// which gives the tokens "1 ", " " and "3", so field 3 stays in position 3. Fields
    			// missing at the end of a line are still visited by the switch and read as empty.
    			slog = pom.replaceAll(";", " ;");

    			// Each token still carries the space added before ";", so tokens are trimmed when
    			// read.
    			StringTokenizer tk = new StringTokenizer(slog, ";");        	        	

    			// The bound is at least 12, so columns 1 to 11 are always visited. A line with 14
    			// tokens loops to 14, and the switch ignores the extra tokens.
    			int w_do = Math.max(tk.countTokens(), 11) + 1;
    			for (int i = 1; i < w_do; i++) {

    				// nextToken throws once the tokens run out; the catch turns a missing column
    				// into an empty value.
    				try {
        				pom = tk.nextToken().trim();
        				pom = pom.replaceAll("\"", "");
    				} catch (Exception e) {
    					pom = "";
    				}

    				switch (i) {

		    			case  1:
		    				// oznaka 1 adds the line to the running total and any other value
		    				// subtracts it.
		    				oznaka = Fun.Str2Int(pom);
		                    break;
		    				
		    			case  2:		    				
		    				veza = Fun.Str2Int(pom);
		                    break;
		    				
		    			case  3:		    				
		    				broizv = Fun.Str2Int(pom);
		                    break;
		    				
		    			case  4:		    				
		    				sifpart = Fun.Str2Int(pom);
		                    break;
		    				
		    			case  5:
		    				nazpart = pom;
		                    break;
		    				
		    			case  6:		    				
		    				// An invoice date that does not parse aborts the whole import.
		    				datfak = Fun.Str2Date(pom, stdateFormat);
		    				if (datfak == null) {
		    					throw new BMException("Datum fakture nije u formatu dd.mm.yyyy!");
		    				}
		                    break;
		    				
		    			case  7:		    				
		    				// If the statement date is missing or invalid, the invoice date is
		    				// used instead.
		    				datizv = Fun.Str2Date(pom, stdateFormat);
		    				if (datizv == null) {
		    					datizv = datfak;
		    				}
		                    break;
		    				
		    			case  8:		    				
		    				iznos = MyDouble.parseDouble(pom);
		                    break;
		    				
		    			case  9:	
		    				// A currency code that parses to 0 becomes 385.
		    				dev = Fun.Str2Int(pom);
		    				if (dev == 0) {
		    					dev = 385;
		    				}
		                    break;
		    				
		    			case  10:	
		    				iznosd = MyDouble.parseDouble(pom);
		                    break;
		    				
		    			case  11:	
		    				opis = pom;
		    				// a description starting with "EUR" carries the foreign amount; its last two digits are the decimals
		    				if (opis.toUpperCase().startsWith("EUR") && dev == 385) {
		    					// The EUR rule applies only while the currency is 385, and it
		    					// changes the currency to 380.
		    					dev = 380;
		    				
		    					String sizn = opis.substring(3).trim();
		    					int iizn = sizn.indexOf(" ");
		    					if (iizn > 0) {
		    						sizn = sizn.substring(0, iizn).trim();
		    					}
		    					// The amount token is reversed, dots and commas are removed, a
		    					// comma is put after two digits, and it is reversed back. For "EUR
		    					// 1.234,56 uplata" the token "1.234,56" becomes "654321", then
		    					// "65,4321", then "1234,56". A token with fewer than two digits
		    					// makes substring throw.
		    					sizn = new StringBuilder(sizn).reverse().toString();
		    					sizn = sizn.replaceAll("\\.", "").replaceAll("\\,", "");
		    					sizn = new StringBuilder(sizn.substring(0,2) + "," + sizn.substring(2)).reverse().toString();
		    					iznosd = MyDouble.parseDouble(sizn);
		    				}
		    				
		    				// If the partner code has no tpartner row, or the lookup fails, the
		    				// partner name from column 5 is appended to the description.
		    				if (!ProvjeriPartnera(p_poduzece, sifpart)) {
		    					opis = opis + " - " + nazpart;
		    				}
		                    break;
    				}
    			}

    	    	inserted = inserted + 1;
    			redni = redni + 1;
    			// Each inserted line takes the next bst after the previous maximum.
    			mxbst = mxbst + 1;

    			// For example, oznaka 1 with 100 and oznaka 2 with 30 leave pr_iznos at 70.
    			if (oznaka == 1) {
    				pr_iznos = pr_iznos + iznos;
    				pr_iznosd = pr_iznosd + iznosd;
    			}
    			else {
    				pr_iznos = pr_iznos - iznos;
    				pr_iznosd = pr_iznosd - iznosd;
    			}


                
                stmtins.setInt(1, Fun.Str2Int(p_poduzece));
	        	stmtins.setInt(2, Fun.Str2Int(p_godina));
	        	stmtins.setInt(3, Fun.Str2Int(p_trgovina));
	        	// Data lines use fixed values of 1 for ozp, si and temelj, and of 1 for sto, ozk
	        	// and ozv below.
	        	stmtins.setInt(4, 1);
	        	stmtins.setInt(5, 1);
	        	stmtins.setInt(6, 1);
	        	stmtins.setInt(7, mxbst); 
	        	stmtins.setLong(8, i_konto);
	        	stmtins.setLong(9, sifpart);
	        	stmtins.setLong(10, veza);
	        	stmtins.setDate(11, new java.sql.Date(datumk.getTime()));
	        	stmtins.setDate(12, new java.sql.Date(datizv.getTime()));
	        	stmtins.setInt(13, oznaka);
	        	stmtins.setDouble(14, iznos);
	        	stmtins.setDouble(15, iznosd);
	        	Fun.safeSetString(stmtins, 16, opis, 250);
	        	stmtins.setInt(17, 1);
	        	stmtins.setInt(18, 1);
	        	stmtins.setInt(19, 1);
	        	Fun.safeSetString(stmtins, 20, "0", 1);
	        	Fun.safeSetString(stmtins, 21, "AUTOM", 20);
	        	stmtins.setInt(22, dev);
	        	stmtins.setInt(23, 1);
	        	stmtins.setDate(24, new java.sql.Date(datfak.getTime()));
	        	stmtins.setLong(25, veza);
	        	stmtins.setString(26, p_trgovina);
	        	stmtins.setInt(27, 1);

                stmtins.executeUpdate();       

                if (listener != null) {
                    // After each row the running count is sent as the old value of a "value"
                    // event.
                    listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted), new Long(inserted - 1)));
                }
                
    		}		
    		// The loop ends at end of file or when cancel was called.
    		in.close();
    		
    		// counter entry on the opposite account for the total of all lines
    		if (redni > 0) {
    			
    			// Balancing row: it uses bst 99999, posts the net total with oznaka 2 to i_kontop,
    			// and takes its flags from GetKontop. It is written even when the run was
    			// cancelled, and it is then rolled back with the rest.
    			stmtins.setInt(1, Fun.Str2Int(p_poduzece));
	        	stmtins.setInt(2, Fun.Str2Int(p_godina));
	        	stmtins.setInt(3, Fun.Str2Int(p_trgovina));
	        	stmtins.setInt(4, wk_ozp);
	        	stmtins.setInt(5, 1);
	        	stmtins.setInt(6, 1);
	        	stmtins.setInt(7, 99999); 
	        	stmtins.setLong(8, i_kontop);
	        	stmtins.setLong(9, sifpart);
	        	stmtins.setLong(10, veza);
	        	stmtins.setDate(11, new java.sql.Date(datumk.getTime()));
	        	stmtins.setDate(12, new java.sql.Date(datizv.getTime()));
	        	stmtins.setInt(13, 2);
	        	stmtins.setDouble(14, pr_iznos);
	        	stmtins.setDouble(15, pr_iznosd);
	        	Fun.safeSetString(stmtins, 16, "AUTOM", 250);
	        	stmtins.setInt(17, 0); 
	        	stmtins.setInt(18, wk_ozk);
	        	stmtins.setInt(19, wk_ozv);
	        	Fun.safeSetString(stmtins, 20, "0", 1);
	        	Fun.safeSetString(stmtins, 21, "AUTOM", 20);
	        	stmtins.setInt(22, dev);
	        	stmtins.setInt(23, 0);
	        	stmtins.setDate(24, new java.sql.Date(datfak.getTime()));
	        	stmtins.setLong(25, veza);
	        	stmtins.setString(26, p_trgovina);
	        	stmtins.setInt(27, 1);
    			
                stmtins.executeUpdate();
    		}    		
    		
    		gc = new GregorianCalendar();
    		kraj = gc.getTimeInMillis();
    		
			// The run time is measured from just before the header is skipped until after the
			// balancing row.
			area = "\n" + 
			"Dodano stavaka     = " + redni + "\n" +
			"Iznos              = " + pr_iznos + "\n" +
			"Trajanje (s)       = " + ((kraj - pocetak) / 1000.0) + "\n" +
			"\n\n";
            if (listener != null) {
    	        listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
            }
                
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(inserted), new Long(inserted - 1)));
            }

            // Cancellation is detected only here, after all inserts. The throw goes to the catch
            // below, which rolls back every row of the run.
            if (cancelled) {
                if (listener != null) {
                    listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(0L), new Long(inserted - 1)));
                }
                throw new BMException("Operacija poništena");
            }
            
            con.commit();
            
	        // Autocommit is switched back on so the connection returns to its normal mode.
	        con.setAutoCommit(true);        

        } catch (Exception e) {
        	try {
             	// Errors during rollback are ignored, so that the original exception is the one
             	// logged and rethrown as BMException.
             	con.rollback();
    	        con.setAutoCommit(true);        
        	} catch (Exception e1) {}        			
     		logger.throwing("Sk11p02", 
     		"Prihvati " + w_polje + "\n" + 
     		"recno: [" + recnum + "]\n",
            e); 		        	        		        			
     		throw new BMException(w_polje + " " + e.getMessage());
        }    

    }

    /**
     * Counts every line of w_file, including the header and blank lines, so w_file must already be
     * set. It returns 0 when the file cannot be read.
     */
    public int duzina_taska() {

    	int recnum = 0;

    	try {			      			
			BufferedReader in = new BufferedReader(new FileReader(w_file));
        	String slog = "";        	
			while ((slog = in.readLine()) != null) {					
            	recnum = recnum + 1;
			}
			in.close();
        } catch (Exception e) {
        	e.printStackTrace();
        }
         
    	return recnum;
    }
      
    private long GetKontop(String poduzece, long konto) {

    	long kontop = konto + 9;
    	
        try {

    		String sql = 
    		"select ozk,  ozv,  ozp,  kontop  from tkonto where " + 
    		"       poduzece = ?" +
    		"  and konto    = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Fun.Str2Int(poduzece));
            stmt_read.setLong(2, konto);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
      			wk_ozk		= Fun.myGetInt(rs, "ozk");
      			wk_ozv		= Fun.myGetInt(rs, "ozv");
      			wk_ozp		= Fun.myGetInt(rs, "ozp");
      			kontop		= Fun.myGetLong(rs, "kontop");
             }
            stmt_read.close();        	

        } catch (Exception sqle) {
     		logger.throwing("Sk11p02_1", "GetKontop", sqle);
     		sqle.printStackTrace();
     		System.out.println(sqle.getMessage());
        }

        return kontop;
    }

    private boolean ProvjeriPartnera(String poduzece, long sifpart) {

    	boolean ima = false;
    	
        try {

    		String sql = 
    		"select nazpart1  from tpartner where " + 
    		"       poduzece = ?" +
    		"  and sifpart  = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Fun.Str2Int(poduzece));
            stmt_read.setLong(2, sifpart);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
            	ima = true;
             }
            stmt_read.close();        	

        } catch (Exception sqle) {
     		logger.throwing("Sk11p02_1", "ProvjeriPartnera", sqle);
     		sqle.printStackTrace();
     		System.out.println(sqle.getMessage());
        }

        return ima;
    }
    
}

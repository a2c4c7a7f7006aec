/*
 * Runs a batch job off the Swing event thread. It finds wholesale issue documents in tizdgla_vp
 * for the chosen company, warehouse and year that have an invoice number but no e_racun value yet,
 * and sends each one through the Vp03p02_1 form's e-invoice button. start copies the parameters,
 * gets a connection and calls PrihvatiPodatke, which counts the matching rows with duzina_taska
 * and then walks the same query row by row. After each send, kontrola_izd rereads the row to
 * report the new e-invoice ID or the stored error text. Progress goes to the one registered
 * listener as property change events named records, list, inserted, cancelled, kraj and greska,
 * and cancel sets a flag the row loop checks before each fetch.
 */
package hr.obradex.mpvp.vp03p01_e;

import hr.obradex.mpvp.vp03p01.Vp03p02_1;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Vp03p01_e1 implements ProgressBean {

	/**
	 * Only one listener is held; a second call to addPropertyChangeListener replaces the first
	 * instead of adding to it.
	 */
	private PropertyChangeListener listener;

	/**
	 * Set by cancel and checked by the row loop in PrihvatiPodatke before each fetch; start clears
	 * it so the same bean can run again.
	 */
	private boolean cancelled;
	private double status;

	String w_prghelp = "Mp25p01_1" ;
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory="";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String tprepPath = "";

	Connection con;

	 String p_poduzece = "0";
	 String p_nivo     = "0";
	 String p_skladiste= "0";
	 String p_trgovina = "0";
	 String p_godina   = "0";
	 String p_status   = "0";
	 String p_operater = "";


	 JLabel poruka;

	 String w_nazpart = "";
	 String i_datpri = " ";
	 String i_sifpart = " ";
	 String i_sifprom = " ";
	 String i_formula = " ";
	 String i_file = " ";
	 int i_test = 0;
	 int i_posto = 0;
	 int i_debug = 0;
	 String i_error = "";
	 Date wd_datum;
	 String w_formula = " ";
	 int w_sifart = 0;
	 String w_barcod = " ";
	 double w_mpcije = 0;
	 double w_pet = 0;
	 HashMap sume;
	 String sep = "----------------------------------------------------------------------\n";
		public static int insert_bropri =0;

	 public JFormattedTextField w_sysdat;
	 
	 public static double   s_kolicina = 0.0;
	  
	 public String tartikli_ambalaza;
	 public int    tartikli_sifrogr;
	 public int    tartikli_sifpor;	    
	 public double tartikli_kolicina; 

	 public static double tcijene_cijena1 = 0.0;	    
	
	public static int tcijene_flag = 0;
	
	/**
	 * Partner-group flags parsed from params 10 and 11; a value of 1 limits partners to those
	 * whose tpartner.e_racun is 0 (w_b2g) or 1 (w_b2b).
	 */
	int w_b2g = 0;
	int w_b2b = 0;
	

	
    public String ddd;
    public String dday;
    public String dmonth;
    public String dyear;
    public String novi_datum;
    
	
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.vp03p01_e.Vp03p01_e1");
	
	public boolean w_error_500 = false;
	
 
	
	/**
	 * Takes the first seven arguments in the same order as start, loads the IniXml settings and
	 * opens a JDBC connection from the configured driver, URL, user and password. A failure while
	 * loading IniXml is only logged and printed, but a failure to load the driver or connect
	 * becomes a BMException.
	 */
	public Vp03p01_e1(String[] args) throws BMException {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste  = args[2];
		p_trgovina  = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6] ;
		try {
			IniXml.IniXml();
		} catch( Exception ep ) {
           logger.throwing("Gk13p01","IniXml()",ep);
           ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
		dbUrl =  IniXml.opcije.get("dbUrl", "N/A");
		dbUser =  IniXml.opcije.get("dbUser", "N/A");
		dbPassword =  IniXml.opcije.get("dbPassword", "N/A");
		dateFormat =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		tprepPath =  IniXml.opcije.get("tprepPath", null);
		try {
            String databaseDriverName = dbDriver;
            // Loading and instantiating the driver class lets it register with DriverManager
            // before getConnection is called.
            Class.forName(databaseDriverName).newInstance();
           

            con  =  DriverManager.getConnection(dbUrl,dbUser ,dbPassword) ;
        }
        catch( Exception sqle ) {
           logger.throwing("Mp25p01","getConnection()",sqle);
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           throw new BMException(sqle.getMessage());
        }

	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Each public ProgressBean method asserts that it is not called on the Swing event thread.
		Assert.isNotEDT();

		this.listener = listener;
	}

	/**
	 * Params 0 to 6 hold company, level, warehouse, shop, year, status and operator, and
	 * PrihvatiPodatke reads 7 to 11. A BMException from the job is not rethrown but sent as a
	 * greska event whose new value is the message, and it is dropped when no listener is set.
	 */
	@Override
	public void start(String[] params) {
		Assert.isNotEDT();

		p_poduzece = params[0] ;
		p_nivo     = params[1] ;
		p_skladiste= params[2] ;
		p_trgovina = params[3] ;
		p_godina   = params[4] ;
		p_status   = params[5] ;
		p_operater = params[6] ;

		cancelled = false;
		status = 0;

        try {
         try {
			// Replaces the constructor's connection; duzina_taska, called first inside
			// PrihvatiPodatke, runs on this one.
			con = IniXml.getConnection();
		} catch (Exception sqle) {
           logger.throwing("Vp03p01_e1","getConnection()",sqle);
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           throw new BMException(sqle.getMessage());
           
        }
		PrihvatiPodatke(params);
		try {
			// Closes whatever con refers to at this point, since PrihvatiPodatke and kontrola_izd
			// reassign it. This is skipped when PrihvatiPodatke throws, because the BMException
			// handler sits outside this block.
			con.close();
		} catch (SQLException e) {
			// Ne radim nista
		}
		} catch (BMException e) {
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this,
						"greska", "", e.getMessage()));
			}
		}

	}

	@Override
	public void cancel() {
		Assert.isNotEDT();

		cancelled = true;
	};

	@Override
	public double getStatus() {
		Assert.isNotEDT();

		return status;
	};

	
	/**
	 * Reads args 7 to 11: cut-off date text, partner code, sifprom code and the two partner-group
	 * flags. The date must parse with dateFormat or a BMException asks for it; partner and sifprom
	 * must be integers, where 0 means no filter. Any exception in the main try, including
	 * BMExceptions thrown there, is caught at the end and rethrown as a new BMException.
	 */
	private void PrihvatiPodatke(String[] args) throws BMException {

		long recnum = 0;
		String w_polje = "";
	
		String area    = "" ;
		int    greska = 0 ;

		i_datpri = args[7];
		i_sifpart = args[8];
		i_sifprom = args[9];
		
		w_b2g = Integer.parseInt(args[10].trim());
		w_b2b = Integer.parseInt(args[11].trim());
		

		SimpleDateFormat df = new SimpleDateFormat( dateFormat);
		
		try {
			wd_datum = df.parse(i_datpri);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		

	    w_sysdat = new JFormattedTextField( new SimpleDateFormat(dateFormat));
	           w_sysdat.setValue( new java.util.Date() );

		
		
		try {
			
			// Counted on the connection set by start before a new one is fetched below; the count
			// also caps how many rows the loop processes.
			recnum =  duzina_taska(args);
		
			con = IniXml.getConnection();
		    
			int w_ER_SERVIS = 0;

		        try {
		        	// If reading or parsing the ERACUN/ER_SERVIS setting fails, w_ER_SERVIS stays
		        	// 0, which counts as e-invoicing not configured.
		        	w_ER_SERVIS = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"ERACUN","ER_SERVIS").trim());
		        } catch (Exception ep) {
		        }
		        
		if (w_ER_SERVIS == 0) {
		        
		if (listener != null) {
			// In this case listeners get records twice: first with the real count, then with 0
			// from the event below.
			listener.propertyChange(new PropertyChangeEvent(this, "records",new Long(0), new Long(recnum)));
		}
		
		      	area = "E-RA\u010cUN NIJE KONFIGURIRAN !!!!!!!!!  ";
			       area = area + "\n";

			      if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list",
						"", area));
				
			        }
		
		      	// Forcing the count to 0 makes the no-data check below end the job after the
		      	// message.
		      	recnum = 0;
			       
	   } // kraj provjere
	
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "records",new Long(0), new Long(recnum)));
			}
	        
			area = "UKUPNO SLOGOVA ZA OBRADITI : " + recnum;
			area = area + "\n";

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

			}

			
			if (recnum == 0) {
				throw new BMException(Fun.Convert("Nema podataka za obradu"));
			}
			
			area = "=================================================================== \n";
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			}

              long inserted = 0;
 	      int redni = 0;
		
	      String sql_sifpart = "";
	      
			String sql_partner = "";
			String sql_sifprom = "";
			String sql_datizd = "";
			
		      // If both flags are 1, the b2b subquery wins because it is assigned second; its one
		      // placeholder is bound to the company code.
		      if (w_b2g == 1) {
		              sql_sifpart = "select sifpart from tpartner where  poduzece = ? and e_racun = 0 ";
		             }
		            
		      if (w_b2b == 1) {
		              sql_sifpart = "select sifpart from tpartner where  poduzece = ? and e_racun = 1 ";
		             }
		       
		    // These filters are appended as literal numbers, not bound. parseInt has already
		    // checked that each is an integer, so an i_sifpart of " 42" adds " and t1.sifpart =
		    // 42".
		    if ((Integer.parseInt(i_sifpart.trim())) != 0) {
				sql_partner = " and t1.sifpart = " + i_sifpart.trim() ;
		    }
		    
		    if ((Integer.parseInt(i_sifprom.trim())) != 0) {
				sql_sifprom = " and t1.sifprom = " + i_sifprom.trim();
		    }
		        
		       
		       // Rewrites the entered date by fixed positions, not by dateFormat: day from
		       // characters 0 to 1, month from 3 to 4 and year from 6 on, so dd/MM/yyyy text
		       // becomes yyyy-MM-dd. On failure the exception is only printed and novi_datum keeps
		       // the value duzina_taska built the same way.
		       try { //1
					ddd       = i_datpri.trim();
					dday      = ddd.substring(0,2);
					dmonth    = ddd.substring(3,5);
					dyear     = ddd.substring(6);
					novi_datum = dyear+"-"+dmonth+"-"+dday;
					 } catch(Exception sqlf) {
					 	System.out.println( sqlf );		
					 } 
		        
		        // the date is bound as a parameter below
		        sql_datizd = " and t1.datizd <= ? ";    
		     
			
		    String sql = " select "
			  
			  + "  poduzece "
			  + "  ,  brojizd " 
			  + "  ,  godizd "
			  + "  ,  datizd "
			  + "  ,  sifpart " 
			  + "  ,  vlapart "
			  + "  ,  sifprom "
			  + "  ,  datfak " 
			  + "  ,  brojfak "
			  + "  ,  sifskla " 
			  + "  ,  statusdo"
			  + "  ,  obracpp "
			  + "  ,  tippart " 
			  + "  ,  siftipk "
			  + "  ,  rabgla"
			  + "  ,  tipizda " 
			  + "  ,  punidat"
			  + "  ,  sysdat " 
			  + "  ,  datobr" 
			  + "  ,  kamion " 
			  + "  ,  autom" 
			  + "  ,  rokdvo"
			  + "  ,  nacotp"
			  + "  ,  izdat " 
			  + "  ,  komentar"
			  + "  ,  sifval"
			  + "  ,  siftrg " 
			  + "  ,  bropri " 
			  + "  ,  broobr " 
			  + "  ,  pronal " 
			  + "  ,  zirorac " 
			  + "  ,  autom_sk "
			  + "  ,  sat_fak " 
			  + "  ,  vrplac " 
			  + "  ,  kor_ime" 
			  + "  ,  oper " 
			  + "  ,  sat " 
			  + "  ,  zki " 
			  + "  ,  jir " 
			  + "  ,  retry_num " 
			  + "  ,  greska "   
			  + "  ,  paragon " 
			  + "  ,  zahtjev " 
			  + "  ,  odgovor " 
			  + "  ,  fistime "  
			  + "  ,  e_racun " + ""
			  
			  + "  from tizdgla_vp t1 "	
			  
			  + " where "
			  + "  t1.poduzece = ?"
			  + " and  t1.sifskla  = ?"
			  + " and t1.godizd   = ?"
			  + " and t1.brojfak > 0 "
			  + " and trim(e_racun) is null  "
				
			  + " and t1.sifpart in ( " + sql_sifpart + " ) "
			  + sql_partner
			  + sql_sifprom
			  + sql_datizd;
		    
		    Fun.MyDebug("work=" + sql);
		    
		    PreparedStatement stmt_read = con.prepareStatement(sql);		    
		    // Placeholders are bound in the order they appear: company, warehouse, year, then the
		    // subquery's company only if a subquery was chosen, and the date last. With a subquery
		    // the date is parameter 5; without one it is 4.
		    int idx = 1;
		    stmt_read.setInt(idx++, Integer.parseInt(p_poduzece.trim()));
		    stmt_read.setInt(idx++, Integer.parseInt(p_skladiste.trim()));
		    stmt_read.setInt(idx++, Integer.parseInt(p_godina.trim()));
		    if (sql_sifpart.length() > 0) {
		    	stmt_read.setInt(idx++, Integer.parseInt(p_poduzece.trim()));
		    }
		    stmt_read.setString(idx, novi_datum);
	        ResultSet rs = stmt_read.executeQuery();

			  // The loop stops early when cancel is called. Rows beyond the earlier count are not
			  // processed: with recnum 3, the fourth fetched row breaks the loop.
			  while (!cancelled && rs.next()) {

				inserted++;
				redni++;		
				if (redni >  recnum) {
					     break;
			    }
		 
				
				
				area = "Obra\u0111ujem ra\u010dun = " + Fun.myGetInt(rs,"brojfak") + "\n";
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "list",
							"", area));
				}
			
				 
				
		    // Parameters for the Vp03p02_1 form. Slots 0 to 5 repeat this job's values, 6 is the
		    // operator, 7 is "1", 8 is brojizd, 9 is the document date, 10 is the warehouse and 11
		    // is "0"; the remaining seven stay empty.
		    String [] par = {"",  "", "" , "", "" , "", "" , "", "", "",
			               "",  "", "" , "", "", "", "" , "", ""};
		      
			     
		    par[0] = p_poduzece;
	 	    par[1] = p_nivo;
	 	    par[2] = p_skladiste;
	 	    par[3] = p_trgovina;
	 	    par[4] = p_godina;
	 	    par[5] = p_status;
	 	    par[6] = "Vp03p02_1";
	    
		    try {
			
			    par[6] = p_operater;
		        par[7] = "1";
		        par[8] = Fun.myGetString(rs,"brojizd");
		        
		        // Expects datizd text to begin yyyy-MM-dd and turns it into dd-MM-yyyy; the day is
		        // everything from position 8, so any text after the date stays in it.
		        String ddd       = rs.getString("datizd");
		        String dday      = ddd.substring(8);
				String dmonth    = ddd.substring(5,7);
				String dyear     = ddd.substring(0,4);
				String novi_datum = dday+"-"+dmonth+"-"+dyear;
		
				par[9] = novi_datum;
				par[10] = p_skladiste;
				par[11] = "0";
				         
		   	  
			  // The form is built with these parameters and its e-invoice button is clicked in
			  // code, which runs its action listeners on this thread before dispose. Any exception
			  // is only printed, and the loop still reports the row's stored state.
			  Vp03p02_1 w_iii = new Vp03p02_1(par,null);
			  w_iii.JB_e_racun.doClick() ;
		   
			  w_iii.dispose();
			
		   
		   
			    }catch (Exception ep) {
	        	  ep.printStackTrace();
	                }
	                
			  // Rereads the document so the report shows what the form left in the database.
			  String status_pom = kontrola_izd(par);
		     
			  area = status_pom + "\n";
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "list",
							"", area));
				}
				
		
				
				if (listener != null) {
					// The old value is the running count and the new value is one less, so after
					// the second row old is 2 and new is 1.
					listener.propertyChange(new PropertyChangeEvent(this,"inserted", new Long(inserted), new Long(inserted - 1)));
				}
				
			  }
			  
				

	        
			// Old and new values are equal here, but since propertyChange is called directly the
			// listener still receives the event.
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(recnum), new Long(recnum)));
			}  
			

			// The BMException thrown on cancel is caught by the handler below and wrapped again,
			// so start reports it as greska.
			if (cancelled) {
				listener.propertyChange(new PropertyChangeEvent(this,
						"cancelled", new Long(0), new Long(inserted - 1)));
				throw new BMException("Operacija poni\u0161tena");
			} else {
				listener.propertyChange(new PropertyChangeEvent(this, "kraj",
						new Long(0), new Long(inserted - 1)));
			}
		} catch (Exception e) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e2) {

			}
			logger.throwing("Gk13p01", "Prihvati " + w_polje + "\n" + "recno: ["
					+ recnum + "]\n", e);
			throw new BMException(w_polje + " " + e.getMessage());
		}
		
	}


	/**
	 * Looks up one document by the company, warehouse and year fields and by the document number
	 * in args[8], which must be an integer. It returns "E-račun ID = …" when e_racun is non-blank
	 * and "GREŠKA = …" with the greska column otherwise, both ending in a newline. A missing row
	 * or any exception leaves a single space, and exceptions are only printed.
	 */
	public String kontrola_izd(String[] args) {
		
	 		String rezult = " ";
	 		
			try {
				// Overwrites the shared con field, so the connection start closes at the end can
				// be this one.
				con = IniXml.getConnection();
		      
				
				String sql =  "select *  from tizdgla_vp t1 "	
							  + " where  t1.poduzece = ?"
							  + " and  t1.sifskla  = ?"
							  + " and t1.godizd   = ?"
							  + " and t1.brojizd =  ?"
							  ;
		        
		        	PreparedStatement stmt_read = con.prepareStatement(sql);		    
					stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
					stmt_read.setInt(2, Integer.parseInt(p_skladiste.trim()));
					stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
					stmt_read.setInt(4, Integer.parseInt(args[8].trim()));
					ResultSet rs = stmt_read.executeQuery();
		   
					if (rs.next()) {
				 
						  String p_greska  = Fun.myGetString(rs,"greska").trim();
						  String p_e_racun = Fun.myGetString(rs,"e_racun").trim();
						  if (p_e_racun.length() > 0) {
					    	rezult = "E-ra\u010dun ID = " + p_e_racun + "\n";
						  } else {
							rezult = "GRE\u0160KA = " + p_greska + "\n";  
						  }
				  }
					rs.close();
					stmt_read.close();
			} catch (Exception e) {
		    	  e.printStackTrace();
			} 
			
		return rezult;
		
		
	}

/**
 * Counts the rows PrihvatiPodatke will process, using the same subquery choice, literal filters,
 * date rewrite and placeholder order; both must stay in step because this count caps the row loop.
 * It runs on the current con. Any exception is printed and the method returns 0 or the count
 * already read, and PrihvatiPodatke treats 0 as no data.
 */
public int duzina_taska(String[] args) {
	
	int    recnum = 0;
	   
		try {
	    
			String sql_sifpart = "";
			String sql_partner = "";
			String sql_sifprom = "";
			String sql_datizd = "";
			
		      if (w_b2g == 1) {
		              sql_sifpart = "select sifpart from tpartner where  poduzece = ? and e_racun = 0 ";
		             }
		            
		      if (w_b2b == 1) {
		              sql_sifpart = "select sifpart from tpartner where  poduzece = ? and e_racun = 1 ";
		             }
		       
		    if ((Integer.parseInt(i_sifpart.trim())) != 0) {
				sql_partner = " and t1.sifpart = " + i_sifpart.trim() ;
		    }
		    
		    if ((Integer.parseInt(i_sifprom.trim())) != 0) {
				sql_sifprom = " and t1.sifprom = " + i_sifprom.trim();
		    }
		        
		       
		       // Also fills the public ddd, dday, dmonth, dyear and novi_datum fields, which
		       // PrihvatiPodatke later rebuilds from the same text.
		       try { //1
					ddd       = i_datpri.trim();
					dday      = ddd.substring(0,2);
					dmonth    = ddd.substring(3,5);
					dyear     = ddd.substring(6);
					novi_datum = dyear+"-"+dmonth+"-"+dday;
					 } catch(Exception sqlf) {
					 	System.out.println( sqlf );		
					 } 
		        
		        // the date is bound as a parameter below
		        sql_datizd = " and t1.datizd <= ? ";    
		        
	       
		    String sql = " select count(*) as ukupno from tizdgla_vp t1 "	
			  + " where  t1.poduzece = ?"
			  + " and  t1.sifskla  = ?"
			  + " and t1.godizd   = ?"
			  + " and t1.brojfak > 0 "
			  + " and trim(e_racun) is null  "
				
			  + " and t1.sifpart in ( " + sql_sifpart + " ) "
			  + sql_partner
			  + sql_sifprom
			  + sql_datizd;
	   	    
		            Fun.MyDebug("count=" + sql);
		    
		    PreparedStatement stmt_read = con.prepareStatement(sql);		    
		    int idx = 1;
		    stmt_read.setInt(idx++, Integer.parseInt(p_poduzece.trim()));
		    stmt_read.setInt(idx++, Integer.parseInt(p_skladiste.trim()));
		    stmt_read.setInt(idx++, Integer.parseInt(p_godina.trim()));
		    if (sql_sifpart.length() > 0) {
		    	stmt_read.setInt(idx++, Integer.parseInt(p_poduzece.trim()));
		    }
		    stmt_read.setString(idx, novi_datum);
	        ResultSet rs = stmt_read.executeQuery();
		   
			if (rs.next()) {
		 
			    recnum = Fun.myGetInt(rs,"ukupno");
			    
			    }
			rs.close();
			stmt_read.close();
			} catch (Exception e) {
	    	  e.printStackTrace();
		} 
		          
		return recnum;
		
		
	}


	/**
	 * Finds the article code for the barcode in w_barcod in tbarcod, then inserts a di1_tbarcod
	 * row with the company, w_sifart, the barcode and that code, or 0 when no tbarcod row matched.
	 * It returns true after the insert and false when any step throws.
	 */
	private boolean ins_cije(long brstapri) {
		 int w_mysifart = 0;	
	     try {
			
			String sql = "select sifart from tbarcod where  poduzece = ?"
			             + " and barcode = ?" ;
			
			PreparedStatement stmt_read = con.prepareStatement(sql);		    
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setString(2, w_barcod);
		        ResultSet rs = stmt_read.executeQuery();
		 		
			   
			 if (rs.next()) {
			     w_mysifart = Fun.myGetInt(rs,1);
			 }
			 
			 
			 rs.close();
			 stmt_read.close();
	     
	     
      
		     PreparedStatement stmt = con.prepareStatement("insert into di1_tbarcod "
			        + " (  poduzece, sifart, barcode "
			        + ",  my_sifart "
			        + " ) values ( ?,?,?,?)");

			     // p_poduzece is parsed untrimmed here, unlike the lookup above, so surrounding
			     // spaces make this step throw and the method return false.
			     stmt.setInt(1, Integer.parseInt(p_poduzece));
		         stmt.setInt(2, w_sifart);
		         stmt.setString(3, w_barcod);
		         stmt.setInt(4, w_mysifart);
		         stmt.executeUpdate();
		         stmt.close();
		  return true ;      
	     }  catch( Exception sqle ) {
	           
	           sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	           return false ;
	        }
	}
	
}

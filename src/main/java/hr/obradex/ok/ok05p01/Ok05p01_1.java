/*
 * Shows a small Swing window that takes a date range and, on OK, copies payment rows for one
 * company and year from tufup joined with tufa into tprepok, then marks those tufup rows with
 * statsd = 1. The constructor takes seven positional parameters, reads settings through IniXml,
 * and opens the JDBC connection that the transfer later uses. It also sets the range to the start
 * of the current year through today and places the controls by named layout constraints. Each
 * payment row gives two inserts, one holding the net base and one holding the tax. All inserts and
 * the final update run in one transaction that is rolled back on any exception.
 */
package hr.obradex.ok.ok05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The window class itself; its own actionPerformed is empty, because each button has its own
 * anonymous listener.
 */
public  class
	Ok05p01_1	
				extends	
					MyJFrame	
						implements		
							ActionListener	{

/* parametri aplikacije */

String w_prghelp = "Ok05p01_1";
/**
 * Settings that the constructor reads from IniXml.opcije; only helpDirectory, dateFormat and the
 * four database values are used later.
 */
String helpDirectory = "";
String databaseDirectory = "";
String sNameOfPdf = "";
String acrobatpath = "";
String pdfDirectory = "";
String dbDriver = "";
String dbUrl = "";
String dbUser = "";
String dbPassword = "";
/**
 * Pattern for both date fields; the transfer reads the field text by fixed character positions,
 * which fit the dd/MM/yyyy default.
 */
String dateFormat = "";

/**
 * Opened once in the constructor and shared by the transfer method; stays null if the driver or
 * connection fails.
 */
Connection con;
JFrame 		frame;

/**
 * Positional start-up parameters; p_poduzece and p_godina are later parsed as ints for the SQL, so
 * they must hold digits.
 */
String 	p_poduzece = "0";
String 	p_nivo = "0";
String 	p_skladiste = "0";
String 	p_trgovina = "0";
String 	p_godina = "0";
String 	p_status = "0";
String 	p_operater = "";
String   	w_filter = "";


	WindowEvent           windowClosingEvent;
	/**
	 * Status line below the dates, green after a successful transfer and red after a failed one.
	 */
	protected JLabel      poruka;
	String                werrmsg=" ";
	JFormattedTextField   w_datumod;
	JFormattedTextField   w_datumdo;
	JFormattedTextField   w_sifpart;
	
/*------------------------------------------------------------------------------------------------------*/
	public Ok05p01_1(String ip[]){ 
						super.setTitle("Prihvat podataka iz Knjige UR-a");
						frame = this;
						// ip must have at least seven elements, otherwise this throws before the
						// window is built and main only prints the error.
						p_poduzece   = ip[0];
						p_nivo       = ip[1];
						p_skladiste  = ip[2];
						p_trgovina   = ip[3];
						p_godina     = ip[4];
						p_status     = ip[5];
						p_operater   = ip[6];
/* XML file */
					    try {
					        	// A failure to load settings is only printed; the reads below
					        	// still run and fall back to their second argument.
					        	IniXml.IniXml();
					    } 
					    catch(Exception ep){
					        	ep.printStackTrace();
					    	}
					    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
						databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
						pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
						acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
						dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
						dbUrl 		      = IniXml.opcije.get("dbUrl", "N/A");
						dbUser            = IniXml.opcije.get("dbUser", "N/A");
						dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
						// dd/MM/yyyy is the only default that is not "N/A", so the date fields
						// work even without a settings file.
						dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
/* poziv */
						addWindowListener(new WindowAdapter() {
						          	// Closing the window only disposes this frame and does not
						          	// exit the JVM.
						          	public void windowClosing(WindowEvent e) {
						                    frame.dispose();
						          	}
						      	});
        		// Temporary size and centring; both are redone after the content pane is set.
        		setSize(500, 150);
        		Fun.center(this);
/* baza */						
						   try{	
							   	String databaseDriverName = dbDriver;
								// Loads the JDBC driver class named in the settings before asking
								// DriverManager for a connection; any failure is only printed.
								Class.forName(databaseDriverName).newInstance();
								con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
						   	}
						   catch(Exception sqle){
						    	sqle.printStackTrace();
						    	System.out.println(sqle.getMessage());
						    }
/* ostali podaci */
		    DecimalFormat f_sifpart = new DecimalFormat("#####0");
		    		w_sifpart = new JFormattedTextField(f_sifpart);
		    		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		    		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		    		
		  	// Fills both date fields before they are laid out, so the window opens with the
		  	// current-year range.
		  	PostaviDatume(w_datumod,w_datumdo);
		  	
		    JLabel  l_datumod = new JLabel(Fun.Convert("Od datuma"));
		    JLabel  l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		    l_datumod.setLabelFor(w_datumod);
		    l_datumdo.setLabelFor(w_datumdo);
		    w_datumod.setToolTipText(Fun.Convert("Datum DVO od kojeg se lista "));
		    w_datumdo.setToolTipText(Fun.Convert("Datum DVO do kojeg se lista "));
			// Six columns keep the fields narrow enough for both label/field pairs to fit on one
			// row.
			w_datumod.setColumns(6);
			w_datumdo.setColumns(6);
			
		    poruka = new JLabel("                                       ");
		    poruka.setHorizontalAlignment(SwingConstants.CENTER);
		    poruka.setForeground(Color.green.darker());
		    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		    JPanel por = new JPanel();
		    por.setLayout(new GridLayout());
		    por.add(poruka);
		    por.setPreferredSize(new Dimension(360,20));
		    
		    JButton wok = new JButton(Fun.Convert("OK"));
		    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		    JButton whelp  = new JButton(Fun.Convert("Pomoć"));
		    whelp.setMnemonic(KeyEvent.VK_P);
		    wizlaz.setMnemonic(KeyEvent.VK_I);
		    wok.setMnemonic(KeyEvent.VK_O);
		    
		    JPanel textControlsPane = new JPanel();
		    		
		    // Each rule ties an edge or centre of a named component to another component or to the
		    // form; the names must match the keys used in the add calls below.
		    String constraints[] = { 
		    		   "l_datumod.top=form.top+40",
		    		   "l_datumod.left=form.left+40",
		    		   
		    		   "w_datumod.vcenter=l_datumod.vcenter",
		    		   "w_datumod.left=l_datumod.right+8",
		    		   
		    		   "l_datumdo.vcenter=l_datumod.vcenter",
		    		   "l_datumdo.left=form.hcenter+20",
		    		   
		    		   "w_datumdo.vcenter=l_datumdo.vcenter",
		    		   "w_datumdo.left=l_datumdo.right+8",
		    		    
		    		   "por.bottom=wizlaz.top-4",
		    		   "por.hcenter=form.hcenter",
		    		   
		    		   "wizlaz.bottom=form.bottom-8",
		    		   "wizlaz.hcenter=form.hcenter",
		    		   
		    		   "wok.bottom=wizlaz.bottom",
		    		   "wok.top=wizlaz.top",
		    		   "wok.right=wizlaz.left-4",
		    		   
		    		   "whelp.bottom=wizlaz.bottom",
		    		   "whelp.top=wizlaz.top",
		    		   "whelp.left=wizlaz.right+4"
		    		   
		    	    };
		    	
		    XmFormLayout mfm = new XmFormLayout(constraints);
		    textControlsPane.setLayout(mfm);
		    
		    textControlsPane.add("l_datumod", l_datumod);
		    textControlsPane.add("w_datumod", w_datumod);
		    textControlsPane.add("l_datumdo", l_datumdo);
		    textControlsPane.add("w_datumdo", w_datumdo);
		    
		    textControlsPane.add("por",por);
		    textControlsPane.add("wok",wok);
		    textControlsPane.add("wizlaz",wizlaz);
		    textControlsPane.add("whelp",whelp);

		    wok.addActionListener(new ActionListener(){
		    	
	            public void actionPerformed(ActionEvent e){
	            	
	    			String par[] = { "","","","","","","","","","","","","" };
	            	
	            	par[ 0] = p_poduzece;
	            	par[ 1] = p_nivo;
	            	par[ 2] = p_skladiste;
	            	par[ 3] = p_trgovina;
	            	par[ 4] = p_godina;
	            	par[ 5] = p_status;
	            	par[ 6] = "Ok05p01_1";
	            	
	            		try {
	            				par[ 7] = p_operater;
	            				par[ 8] = w_datumod.getText();
	            				par[ 9] = w_datumdo.getText();
	            				// The transfer catches its own exceptions and returns false, so
	            				// this branch decides which message and colour the user sees.
	            				if (prepis_iz_likvidature_u_tprepok()
	            						){
	            					poruka.setForeground(Color.green.darker());
	            					poruka.setText(Fun.Convert("Prijenos iz knjige UR-a uspješno završen"));
            					}
	            				else{
	            					poruka.setForeground(Color.red);
	            					poruka.setText(Fun.Convert("Greška prilikom prijenosa iz knige UR-a"));
            					}

	            				// OK is disabled after any attempt, so a second transfer needs the
	            				// window to be reopened.
	            				wok.setEnabled(false);	            				
	            		} 
	            		catch (Exception ex) {
	            				ex.printStackTrace();
						}
		    
	            }
	            
	        });

	        wizlaz.addActionListener(new ActionListener(){
	            	public void actionPerformed(ActionEvent e){
	            		setVisible(false);
	            	    dispose();
	            		}
		        });

	        whelp.addActionListener(new ActionListener(){
			           	public void actionPerformed(ActionEvent A){
			           			// Help is a PDF named after w_prghelp in helpDirectory, handed to
			           			// Fun.run.
			           			String ppp[] = { helpDirectory + "/" + w_prghelp+".pdf" };
        		      	    try{ Fun.run(ppp); } 
			           	    catch(Exception e){e.printStackTrace();}
			           	}
	        	});
	        
	        setContentPane(textControlsPane);
	        // Final size and centring, which replace the earlier 500x150 setting.
	        setSize(450, 200);
	        Fun.center(this);
	        setVisible(true);
	        
		} 

/*------------------------------------------------------------------------------*/		 
		public void actionPerformed(ActionEvent e) {
		}
/*------------------------------------------------------------------------------------------------------*/
private void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo){

		    
		    // o_do keeps the current date and time and becomes the upper bound; o_od is moved to
		    // the start of the year below.
		    Date		o_od = new Date();
		    Date		o_do = new Date();
		    GregorianCalendar gc = new GregorianCalendar();

					try	{
							// Day is set to 1 and month to January while year and time of day stay
							// as they are, giving the first day of the current year.
							gc.setTime(o_od);								/* uzima od sistema tekući kalendar */
							gc.set(Calendar.DAY_OF_MONTH, 1);
							gc.set(Calendar.MONTH, 0);
							o_od.setTime(gc.getTimeInMillis());				/* period od 01.01.tekuće god.*/
							dod.setValue(new Date(o_od.getTime()));       /* postavi u datum od */
							ddo.setValue(new Date(o_do.getTime()));       
						}
		
					catch(Exception sqle){
				    	sqle.printStackTrace();
				    	System.out.println(sqle.getMessage());
				    }
			return;					    					    		
		}
/* prijenos plaćanja iz tufup/tufa u tprepok za zadani period i označavanje prenesenih u tufup		*/
/*------------------------------------------------------------------------------------------------------*/
private boolean prepis_iz_likvidature_u_tprepok() throws Exception{

	// Any exception in this block, including bad date text or a failed statement, ends in the
	// catch that rolls back and returns false.
	try {
				String strsql = 		"insert into tprepok (  "+
										"  poduzece,  "+
										"  godina  ,  "+
										"  brdok   ,  "+
										"  datum   ,  "+
										"  sifpart ,  "+
										"  opis    ,  "+
										"  iznos   ,  "+
										"  pdv     ,  "+
										"  oznaka  ,  "+
										"  tipplac    "+  		
										")  values (?,?,?,?,?,?,?,?,?,?)";	

					PreparedStatement stmtins = con.prepareStatement(strsql);
					
					// Marks rows by company, year, date window and unset statsd only; it has no
					// join to tufa and no indik test, so it can also mark rows the select below
					// skipped.
					String strsql_upd= 	"update tufup         "+
										"set statsd = 1   "+
										"where poduzece = ? "+
										"   and godina   = ? "+
										"   and coalesce(statsd,0)  = 0 "+
										"   and datupl between ? and ?  ";
					
					PreparedStatement stmtupd = con.prepareStatement(strsql_upd);
					
					// Reads the unmarked payments in the window whose linked tufa row has indik up
					// to 7, ordered by payment date.
					String sql = "select t1.poduzece,          "+
					             "       t1.oj      ,          "+
					             "       t2.redbru  ,          "+
					             "       t2.datfak  ,          "+
					             "       t1.datupl  ,          "+
					             "       t1.placeno ,          "+
					             "       t2.sifpart ,          "+
					             "       t2.vrprom  ,          "+
					             "       t2.opis          "+
							       	"from tufup      t1,        " +  
									"     tufa       t2   "+        
										 "where t1.poduzece = ? "+
										 "   and t1.godina   = ? "+
										 "   and coalesce(t1.statsd,0)  = 0 "+
										 "   and t1.datupl between ? and ?  "+
										 "   and t1.poduzece = t2.poduzece  "+
										 "   and t1.godina   = t2.godina    "+
										 "   and t1.veza     = t2.veza      "+
										 "   and t2.indik <= 7              "+
										 "   order by datupl                ";	
						
										// Scrollable, read-only result; the loop below only moves
										// forward through it.
										PreparedStatement stmt =	con.prepareStatement(sql,
																		ResultSet.TYPE_SCROLL_INSENSITIVE,
																		ResultSet.CONCUR_READ_ONLY);
			
	  // Expects day at characters 0-1, month at 3-4 and year from 6 onward; text shorter than six
	  // characters throws and leads to a false result.
	  String ddd    = w_datumod.getText().trim();
	  String dday   = ddd.substring(0, 2);
	  String dmonth = ddd.substring(3, 5);
	  String dyear  = ddd.substring(6);

	  String ddd_1    = w_datumdo.getText().trim();
	  String dday_1   = ddd_1.substring(0, 2);
	  String dmonth_1 = ddd_1.substring(3, 5);
	  String dyear_1  = ddd_1.substring(6);    

	  Date w_datod = null;
	  Date w_datdo = null;
	  
	  // Parse errors here are only printed; the dates keep the current time of day because set(y,
	  // m, d) does not clear hours.
	  try {
	           GregorianCalendar gc = new GregorianCalendar();
	           w_datod = new Date();
	                gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
	                  w_datod.setTime(gc.getTimeInMillis());
	             w_datdo = new Date();
	                  gc.set(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1, Integer.parseInt(dday_1));
	                  w_datdo.setTime(gc.getTimeInMillis());
	      } 
	      catch (Exception sqle) {
	                                sqle.printStackTrace();
	                                System.out.println(sqle.getMessage());
	      }      
	      			
					
	                         			// Same four parameters as the update below, so the select
	                         			// and the update cover the same company, year and date
	                         			// window.
	                         			stmt.setInt(1,Integer.parseInt(p_poduzece)); 
	                         			stmt.setInt(2,Integer.parseInt(p_godina)); 
	                         			stmt.setDate(3,new java.sql.Date(w_datod.getTime())); 
	                         			stmt.setDate(4,new java.sql.Date(w_datdo.getTime())); 
	                         			
	                         			
	                      			ResultSet rs = stmt.executeQuery();

				int w_poduzece = 0;
				int w_brdok    = 0;		
				int w_sifpart  = 0;
				int w_vrprom   = 0;
				
				String w_opis  = ""; 
				
				double w_osnov   = 0;		
				double w_pdv     = 0;
				double w_placeno = 0;
				
// uzima formu plaćanja /placeno

				con.setAutoCommit(false);
				
				while (rs.next()) {
					
								 w_poduzece = Fun.myGetInt    (rs,"poduzece");   
								 w_brdok    = Fun.myGetInt    (rs,"redbru");
								 w_sifpart  = Fun.myGetInt    (rs,"sifpart");
								 w_vrprom   = Fun.myGetInt    (rs,"vrprom");
								 w_opis     = Fun.myGetString (rs,"opis");
								 w_placeno  = Fun.myGetDouble (rs,"placeno");
								 
								 // For vrprom 9 the whole paid amount is the base and the tax is
								 // 0.
								 if (w_vrprom==9) {				/* bezgotovinsko odmah na osnovicu */
									 w_osnov = w_placeno;
									 w_pdv   = 0;
								 		}
								 else {							/* ako nije 9 */

										// The two cut-off dates split invoice dates into three
										// rate bands, and the invoice date datfak, not the payment
										// date, picks the band.
										GregorianCalendar gc = new GregorianCalendar(2009, Calendar.AUGUST, 1);
										
										Date date_harac = new Date();
										date_harac.setTime(gc.getTimeInMillis());
											 gc = new GregorianCalendar(2012, Calendar.MARCH, 1);
										
										Date date_red_harac =  new Date();
										date_red_harac.setTime(gc.getTimeInMillis());			
										 
										Date datdok = Fun.myGetDate(rs,"datfak");
										
										if (datdok.compareTo(date_harac) >= 0 ) {
										
												if (datdok.compareTo(date_red_harac) >= 0) {
														// Example: placeno 125.00 / 1.25 = 100.00, so the
														// tax is 25.00; in the 23% band, 10.00 / 1.23 rounds
														// to 8.13 and the tax is 1.87.
														w_osnov = Fun.round(w_placeno / 1.25, 2);/* stopa 25% */
												}
												else {
														w_osnov = Fun.round(w_placeno / 1.23, 2);/* stopa 23% */
												}
										}
										else {  
												w_osnov = Fun.round(w_placeno / 1.22, 2);/* stopa 22% */
										}
														// The tax is taken as the remainder, so base plus
														// tax always adds back to the paid amount despite
														// the rounding of the base.
														w_pdv = w_placeno - w_osnov;
								 }
								 
								                      // First row for the payment: the base goes in iznos,
								                      // pdv is 0, oznaka is 2 and tipplac is 5; brdok
								                      // stores redbru as text.
								                      stmtins.setInt(1, w_poduzece);
								                      stmtins.setInt(2, Integer.parseInt(p_godina));
									                  stmtins.setString(3, w_brdok+"");
									                  stmtins.setDate(4, rs.getDate("datupl"));
									                  stmtins.setInt(5, w_sifpart);
									                  stmtins.setString(6, w_opis);
									                  stmtins.setDouble(7, w_osnov);
									                  stmtins.setDouble(8,0);
									                  stmtins.setInt(9, 2);
									                  stmtins.setInt(10,5);
					                       
									                  stmtins.executeUpdate();

								                      // Second row for the same payment: iznos is 0, pdv
								                      // holds the tax and tipplac is 9; it is inserted
								                      // even when the tax is 0.
								                      stmtins.setInt(1, w_poduzece);
								                      stmtins.setInt(2, Integer.parseInt(p_godina));
									                  stmtins.setString(3, w_brdok+"");
									                  stmtins.setDate(4, rs.getDate("datupl"));
									                  stmtins.setInt(5, w_sifpart);
									                  stmtins.setString(6, w_opis);
									                  stmtins.setDouble(7, 0);
									                  stmtins.setDouble(8,w_pdv);
									                  stmtins.setInt(9, 2);
									                  stmtins.setInt(10,9);
					                       
									                  stmtins.executeUpdate();
				}

					 // Runs once after all inserts, marking the window's rows as transferred.
					 stmtupd.setInt(1,Integer.parseInt(p_poduzece)); 
					 stmtupd.setInt(2,Integer.parseInt(p_godina)); 
					 stmtupd.setDate(3,new java.sql.Date(w_datod.getTime())); 
					 stmtupd.setDate(4,new java.sql.Date(w_datdo.getTime())); 
					 stmtupd.executeUpdate();
					 
				// Commits the inserts and the update together, then restores auto-commit for any
				// later use of the connection.
				con.commit();
				
				con.setAutoCommit(true);
		
				return true; 
		}
			    	
		catch (Exception sqle){
		    	// On failure the error is printed, the partial inserts are rolled back,
		    	// auto-commit is restored and false tells the OK handler to show the error
		    	// message.
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
		    
		    	try {
					con.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		    	
		    	try {
					con.setAutoCommit(true);
				} catch (SQLException e) {
					e.printStackTrace();
				}
		    	
		    	return false;
		} 

	}


/* **************************************************************************************************	*/
public static void main(String args[]) {
		try {
			 // Command-line arguments are passed straight in as the seven positional parameters.
			 Ok05p01_1 tf = new Ok05p01_1(args);				                       /* var = new class(ulazni parmetri /args) */
		     // Stores a closing event on the window; nothing in this class dispatches it.
		     tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
		     // The constructor has already made the window visible, so this call does not change
		     // it.
		     tf.setVisible(true);
		} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
		}
	}

}

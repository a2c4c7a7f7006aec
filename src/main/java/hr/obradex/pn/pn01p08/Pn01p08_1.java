/*
 * Shows a Swing form for entering an odometer reading (worker code, vehicle code, date,
 * kilometres, status) and stores it as one row in the p_tstanje table. The constructor copies
 * company and session parameters from args, loads settings through IniXml, opens its own JDBC
 * connection, and builds the form with an XmFormLayout whose constraint strings use the same names
 * as the components added to it. Pressing OK runs ctrl_flds to check the worker and vehicle codes.
 * It then runs ins_data inside a transaction that rejects an existing row for the same company,
 * worker, vehicle and day before inserting. Closing the window, directly or through the exit
 * button, closes the connection and asks the parent window to refresh.
 */
package hr.obradex.pn.pn01p08;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.Tvozilo_Combo;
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
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The frame keeps one Connection, con, for its whole life, and every database call in ins_data and
 * the OK handler goes through it.
 */
public class Pn01p08_1 extends MyJFrame {

	// helpDir
	public String w_prghelp = "Pn01p08_1";
	/**
	 * Path settings are read from IniXml under the same key names as the fields and fall back to
	 * "undef" when missing; helpDirectory is combined with w_prghelp to build the help file path.
	 */
	public String helpDirectory="";	
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";   
	public String pdfDirectory="";

	// properties
	public String dbDriver="";
	/**
	 * dbDriver is loaded by class name, and dbUrl, dbUser and dbPassword are passed to
	 * DriverManager.getConnection; a missing driver key leaves "undef", and the driver lookup then
	 * throws.
	 */
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Pattern for the date field and for parsing its text in ins_data, where " HH:mm" is appended
	 * to it; the default is dd/MM/yyyy.
	 */
	String dateFormat ="";

	// database connection
	public Connection con;

	// parametri
	public String p_poduzece = "0";
	/**
	 * Filled from args in the constructor; p_poduzece is parsed with Integer.parseInt for every
	 * query and passed to both lookup combos, so it must hold a numeric company code.
	 */
	public String p_nivo     = "0";
	public String p_skladiste="0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";

	public String p_sifrad   = "";
	public String p_sifvoz   = "";
	public String p_datum    = "";

	// message
	JLabel poruka;

	/**
	 * Owning window: its pomrefresh is called when this frame closes, and its sql_where is emptied
	 * after each successful insert.
	 */
	Pn01p08 parent;

	/**
	 * Self reference so the anonymous Runnable in the exit handler can reach this frame.
	 */
	Pn01p08_1 frame;

	// error messagge
	String werrmsg= "";

	// controls
	JFormattedTextField w_sifrad;
	JFormattedTextField w_sifvoz;
	JFormattedTextField w_datum;                                                                                                                                                          
	JFormattedTextField w_stanjekm;
	JFormattedTextField w_statusz;

	/**
	 * Lookup combos built with their code field and the company code; ctrl_flds calls their
	 * GetNaziv to confirm that a typed code exists.
	 */
	Tradniko_Combo Csifrad;
	Tvozilo_Combo Csifvoz;

	/**
	 * args must hold at least seven entries, copied in order into p_poduzece through p_operater;
	 * fewer throws ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Pn01p08_1(String[] args, Pn01p08 prnt) {		    
		super.setTitle("Unos stanja kilometraže");
		frame  = this;
		parent = prnt;

		// parametri
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];            
		p_status   = args[5];
		p_operater = args[6];
			
		// ******************************************************************************
		// Read all parameters
		// ******************************************************************************
		try { IniXml.IniXml(); }
		catch ( Exception  ep ) { ep.printStackTrace(); }
		 
		// The get calls below depend on IniXml.IniXml() having loaded IniXml.opcije; a failure
		// there is only printed.
		helpDirectory   = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");

		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");  	
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	  	// get database connection no.1
		try {
			final String  databaseDriverName = dbDriver;
			// Instantiating the driver class by name makes it available to DriverManager before
			// getConnection is called.
			Class.forName( databaseDriverName ).newInstance();

			String url = dbUrl;
			con = DriverManager.getConnection( url , dbUser , dbPassword );

		}            
		/* and if we have no db connection */
		catch (Exception sqle ) {
			// A failed connection is only logged and the window still opens; con stays null, and
			// later calls on it throw.
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}


		// window close listener               
		addWindowListener( new WindowAdapter() {
			           // Runs both for the close box and for the exit button; each step has its
			           // own empty catch, so a null or already closed connection does not stop the
			           // parent refresh.
			           public void windowClosing( WindowEvent e ) {
					   	// close database
					   	try { con.close(); } catch ( Exception e1 ) {};          
			
					   	// update list
					   	try { parent.pomrefresh(); } catch ( Exception e1 ) {};               
					   }
			           
		});



		// window size
		setSize(640,240);
		Fun.center(this);

		// ********************************************************************************
		// layout
		// ********************************************************************************
		// za decimalne brojeve
		DecimalFormat f_n1 = new DecimalFormat( "0" );
		// "#####0" shows whole numbers with no grouping separator, so getText yields plain digits
		// such as "1234" that Integer.parseInt in ctrl_flds and ins_data can read; f_n1 does the
		// same for the status.
		DecimalFormat f_n6 = new DecimalFormat( "#####0" );

		// other controls
		w_sifrad   = new JFormattedTextField(f_n6);
		w_sifvoz   = new JFormattedTextField(f_n6);
        // The field shows and parses dates with dateFormat, the same pattern ins_data uses to turn
        // its text back into a Date.
        w_datum    = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
		w_stanjekm = new JFormattedTextField(f_n6);
		w_statusz  = new JFormattedTextField(f_n1);
		Csifrad    = new Tradniko_Combo(w_sifrad, 20, this.p_poduzece);
		Csifvoz    = new Tvozilo_Combo(w_sifvoz, 20, this.p_poduzece);
		
				
		// Start values match clear_data: zero codes, today's date, zero kilometres and status 0
		// (open, per the tooltip); ctrl_flds rejects zero codes, so both codes must be entered.
		w_sifrad.setValue( new Integer(0) );
		w_sifvoz.setValue( new Integer(0) );
		w_datum.setValue( new java.util.Date());
		w_stanjekm.setValue( new Integer(0) );
		w_statusz.setValue( new Integer(0) );

		// labels
		JLabel l_sifrad   = new JLabel("Šifra radnika");
		JLabel l_sifvoz   = new JLabel("Šifra vozila");
		JLabel l_datum    = new JLabel("Stanje na dan");
		JLabel l_stanjekm = new JLabel("Stanje km");
		JLabel l_statusz  = new JLabel("Status");

		l_sifrad.setLabelFor(w_sifrad);
		l_sifvoz.setLabelFor(w_sifvoz);
		l_datum.setLabelFor(w_datum);
		l_stanjekm.setLabelFor(w_stanjekm);
		l_statusz.setLabelFor(w_statusz);

		// tool tips
		w_sifrad.setToolTipText("Šifra radnika");
		w_sifvoz.setToolTipText("Šifra vozila");
		w_datum.setToolTipText("Stanje kilometraže na dan");		
		w_stanjekm.setToolTipText("Stanje kilometraže");		
		w_statusz.setToolTipText("Status intervala 0-otvoren, 1-zatvoren");
		
		// field widths
		w_sifrad.setColumns(6);
		w_sifvoz.setColumns(6);
		w_datum.setColumns(8);
		w_stanjekm.setColumns(6);
		w_statusz.setColumns(2);
		w_sifrad.requestFocusInWindow();		


		// label za poruke
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		// Messages start green; ins_data switches to red for an existing reading and back to green
		// before the next check.
		poruka.setForeground(Color.green.darker());

		// *************************************************************************
		// Add the buttons and the log to a container
		// *************************************************************************
		JPanel textControlsPane = new JPanel();

		// buttons
    JButton wok     = new JButton("OK");
    JButton wcancel = new JButton("Clear");
    JButton wizlaz  = new JButton("Izlaz");
    JButton whelp   = new JButton("Pomoć");

		// mnemonics
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// button listeners
		wok.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
			          // The message line is blanked first so an earlier error or success text does
			          // not remain beside a new result.
			          poruka.setText(" ");
			      
				  	     // Validation runs before auto-commit is turned off, so a rejected form
				  	     // never starts a transaction.
				  	     if ( ! ctrl_flds() ) return;
					     try {
						    // Auto-commit is turned off so the duplicate check and the insert run
						    // as one transaction. ins_data catches its own exceptions and returns
						    // false, so a failed insert is rolled back instead of committed.
						    con.setAutoCommit(false);
						    
						    // unos stanja kilometraze
						    if ( ins_data() ) con.commit(); else con.rollback();
					
				     	    }
				            catch (Exception sqle) {
				            // Exceptions from setAutoCommit, commit or rollback land here; the
				            // rollback and error dialog sit in their own try so that a second
				            // failure is swallowed.
				            try { 
				                con.rollback();
				                con.setAutoCommit(true);
				                System.out.println("rollback"); 
				                Fun.ErrDialog(null, sqle.getLocalizedMessage() );
				                
				                } catch ( Exception e1 ) {};
				            }
				            // Auto-commit is restored on every path (commit, rollback or
				            // exception) because the same connection serves every later press of
				            // OK.
				            try { con.setAutoCommit(true); } catch ( Exception e1 ) {}
				         
				   }
			});

		wcancel.addActionListener(new ActionListener() {
		           public void actionPerformed(ActionEvent e) {
                              // The boolean returned by clear_data is ignored.
                              clear_data();
				}
		});

		// exit
		wizlaz.addActionListener( new ActionListener() {
		          public void actionPerformed(ActionEvent e) {

				 // Deferred with invokeLater so the button event finishes first; the frame is
				 // hidden, and the WINDOW_CLOSING event then runs the same listener as the close
				 // box, closing con and refreshing the parent.
				 SwingUtilities.invokeLater( new Runnable() {
				         public void run() {
				         	frame.setVisible(false);
				         	
				         	frame.dispatchEvent( new WindowEvent(frame, WindowEvent.WINDOW_CLOSING) );		         
			  	         }
				 });
		          }
		});

		whelp.addActionListener(new ActionListener() {
		       public void actionPerformed(ActionEvent event) {
		      
		                // The path is helpDirectory, a slash, w_prghelp and ".pdf"; for example,
		                // helpDirectory "/help" gives "/help/Pn01p08_1.pdf", passed to Fun.run as
		                // a one-element array.
		                String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
		            	try { Fun.run( ppp ); }
		            	catch(Exception e) {
		              		 e.printStackTrace();
		            	}              
		       }
		});
		

		// poruka
		JPanel por = new JPanel();
		por.setLayout( new GridLayout() );
		por.add(poruka);
		por.setPreferredSize( new Dimension(590,20) );

		// ***********************************************************************
		// form_layout constraints
		// ***********************************************************************
		String c[] = new String[ 50 ];
		// Constraints are collected into a 50-slot buffer with i counting them, then copied into
		// an array of exactly i entries (39 here); more than 50 constraints would overflow the
		// buffer.
		int i = 0;
		c[i] = "l_sifrad.top=form.top+20";                           i++;
		c[i] = "l_sifrad.left=form.left+20";                         i++;
		c[i] = "w_sifrad.vcenter=l_sifrad.vcenter";                  i++;
		c[i] = "w_sifrad.left=l_sifrad.right+8";                     i++;
		c[i] = "Csifrad.vcenter=l_sifrad.vcenter";                   i++;
		c[i] = "Csifrad.left=w_sifrad.right+12";                     i++;
		c[i] = "Csifrad.right=form.right-20";                        i++;
		c[i] = "l_sifvoz.top=l_sifrad.bottom+12";                    i++;
		c[i] = "l_sifvoz.left=l_sifrad.left";                        i++;
		c[i] = "w_sifvoz.vcenter=l_sifvoz.vcenter";                  i++;
		c[i] = "w_sifvoz.left=w_sifrad.left";                        i++;
		c[i] = "Csifvoz.vcenter=l_sifvoz.vcenter";                   i++;
		c[i] = "Csifvoz.left=Csifrad.left";                          i++;
		c[i] = "Csifvoz.right=Csifrad.right";                        i++;
		c[i] = "l_datum.top=l_sifvoz.bottom+12";                     i++;
		c[i] = "l_datum.left=l_sifrad.left";                         i++;
		c[i] = "w_datum.vcenter=l_datum.vcenter";                    i++;
		c[i] = "w_datum.left=w_sifrad.left";                         i++;
		c[i] = "l_stanjekm.top=l_datum.bottom+12";                   i++;
		c[i] = "l_stanjekm.left=l_sifrad.left";                      i++;
		c[i] = "w_stanjekm.vcenter=l_stanjekm.vcenter";              i++;
		c[i] = "w_stanjekm.left=w_sifrad.left";                      i++;
		c[i] = "l_statusz.top=l_stanjekm.bottom+12";                 i++;
		c[i] = "l_statusz.left=l_sifrad.left";                       i++;
		c[i] = "w_statusz.vcenter=l_statusz.vcenter";                i++;
		c[i] = "w_statusz.left=w_sifrad.left";                       i++;
		// por sits just above the button row, and wcancel's right edge is fixed at the form's
		// horizontal centre minus 2; wok is placed to its left, with wizlaz and whelp to its
		// right.
		c[i] = "por.bottom=wcancel.top-4";                           i++;
		c[i] = "por.hcenter=form.hcenter";                           i++;
		c[i] = "wok.bottom=form.bottom-8";                           i++;
		c[i] = "wok.right=wcancel.left-4";                           i++;
		c[i] = "wcancel.bottom=wok.bottom";                          i++;
		c[i] = "wcancel.top=wok.top";                                i++;
		c[i] = "wcancel.right=form.hcenter-2";                       i++;
		c[i] = "wizlaz.bottom=wok.bottom";                           i++;
		c[i] = "wizlaz.top=wok.top";                                 i++;
		c[i] = "wizlaz.left=wcancel.right+4";                        i++;
		c[i] = "whelp.bottom=wok.bottom";                            i++;
		c[i] = "whelp.top=wok.top";                                  i++;
		c[i] = "whelp.left=wizlaz.right+4";                          i++;
		String constraints[] = new String[ i ];
		System.arraycopy( c , 0 , constraints , 0 , i );

		XmFormLayout mfm = new XmFormLayout( constraints );
		mfm.setDebug(false);
		textControlsPane.setLayout( mfm );
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		
		// layout dijela za n polja
		textControlsPane.add("l_sifrad", l_sifrad);
		textControlsPane.add("w_sifrad", w_sifrad);
		textControlsPane.add("Csifrad", Csifrad);
		textControlsPane.add("l_sifvoz", l_sifvoz);
		textControlsPane.add("w_sifvoz", w_sifvoz);
		textControlsPane.add("Csifvoz", Csifvoz);
		textControlsPane.add("l_datum", l_datum);
		textControlsPane.add("w_datum", w_datum);
		textControlsPane.add("l_stanjekm", l_stanjekm);
		textControlsPane.add("w_stanjekm", w_stanjekm);
		textControlsPane.add("l_statusz", l_statusz);
		textControlsPane.add("w_statusz", w_statusz);		
		textControlsPane.add("por", por);

		// buttons
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

	}


	/**
	 * Resets every field to the constructor's start values and returns focus to the worker code;
	 * called by the Clear button and after a successful insert, and it always returns true.
	 */
	private boolean clear_data() {
		w_sifrad.setValue( new Integer(0) );
		w_sifvoz.setValue( new Integer(0) );
		w_datum.setValue( new java.util.Date() );
		w_stanjekm.setValue( new Integer(0) );	
		w_statusz.setValue( new Integer(0) );
		w_sifrad.requestFocusInWindow();		

		return true;
	}

 
	/**
	 * Checks the worker code, then the vehicle code, each in three steps: not blank, not zero, and
	 * found by the combo's GetNaziv. The first failure focuses that field, shows a message and
	 * returns false. Kilometres, date and status are not checked here.
	 */
	private boolean ctrl_flds() {
		// ***************************
		// provjera radnika i vozila
		// ***************************
		if ( w_sifrad.getText().trim().length() == 0 ) {
			w_sifrad.requestFocus();
			poruka.setText("Unos šifre radnika je obavezan ! ");
			return false;
		}
		if ( Integer.parseInt(w_sifrad.getText().trim()) == 0 ) {
			w_sifrad.requestFocus();
			poruka.setText("Unos šifre radnika je obavezan ! ");
			return false;
		}
		// The code text is prefixed with "0" before the lookup, so "12" is passed as "012"; an
		// empty name from GetNaziv means the code is unknown.
		if ( Csifrad.GetNaziv( p_poduzece , "0"+w_sifrad.getText().trim() ).length() == 0 ) {
      w_sifrad.requestFocus();
			poruka.setText("Šifra radnika "+w_sifrad.getText().trim()+" ne postoji ! ");
			return false;
		}
		
		if ( w_sifvoz.getText().trim().length() == 0 ) {
			w_sifvoz.requestFocus();
			poruka.setText("Unos šifre vozila je obavezan ! ");
			return false;
		}
		if ( Integer.parseInt(w_sifvoz.getText().trim()) == 0 ) {
			w_sifvoz.requestFocus();
			poruka.setText("Unos šifre vozila je obavezan ! ");
			return false;
		}
		if ( Csifvoz.GetNaziv( p_poduzece , "0"+w_sifvoz.getText().trim() ).length() == 0 ) {
			w_sifvoz.requestFocus();
			poruka.setText("Šifra vozila "+w_sifvoz.getText().trim()+" ne postoji ! ");
			return false;
		}

		return true;
	}


	
	/**
	* Function     : ins_data()
	* Description  : dodaj stanje kilometraže
	* Return value : true ako je zapis dodan
	*/
	private boolean ins_data() {
	 	
		// Both statements are prepared up front; the insert is executed only if the read finds no
		// existing row.
		try {

                     	    // ulazi      
     			    PreparedStatement  stmt = 	con.prepareStatement ("insert into p_tstanje ( stanjekm , statusz  , poduzece, sifrad, sifvoz, datum) values (?,?,?,?,?,?)" );


                     	    // provjera da li vec postoji za ovaj interval
                     	    String sql  = "select * from p_tstanje where "
                      	                + "     poduzece = ?"
                      	                + " and sifrad   = ?"
                      	                + " and sifvoz   = ?"
                      	                + " and datum    = ?";
                      	    // An existing row is matched on company, worker, vehicle and the day's
                      	    // timestamp; the check and the insert build the same 23:59 timestamp,
                      	    // so entering the same day twice is detected.
                      	    PreparedStatement stmt_read  = con.prepareStatement( sql );
                            stmt_read.setInt(1, Integer.parseInt( p_poduzece ) );
                            stmt_read.setInt(2, Integer.parseInt( w_sifrad.getText() ) );
                            stmt_read.setInt(3, Integer.parseInt( w_sifvoz.getText() ) );
                            // " 23:59" is appended to the date text, and the result is parsed with
                            // dateFormat plus " HH:mm"; with the default this is "dd/MM/yyyy
                            // HH:mm", so the value stored is 23:59 on the entered day.
                            stmt_read.setTimestamp(4, new java.sql.Timestamp(
                                                  Fun.Str2Date( w_datum.getText()+" 23:59" , dateFormat+" HH:mm" ).getTime()
                                                  )
                            );
                            ResultSet rs = stmt_read.executeQuery();
                             poruka.setForeground(Color.green.darker());

                            // ako je nasao
                            if ( rs.next() ) {
                            	
                               // Both statements are closed and false is returned, so the caller
                               // rolls back; the fields keep their values for correction.
                               stmt.close();
                               stmt_read.close();
                               
                               Fun.ErrSound();
                               poruka.setForeground(Color.red);
                               poruka.setText("Stanje kilometraže već postoji!");
                                
                               return false;
                            }


                            // Status is reduced to 0 or 1: 0 stays 0, and any other number, such
                            // as 2 or 5, becomes 1.
                            int sz = Fun.Str2Int(w_statusz.getText());
                            if (sz != 0) sz = 1;
                            // Kilometres go through Integer.parseInt, so a blank field throws and
                            // ends in the catch below.
                            stmt.setInt(1, Integer.parseInt( w_stanjekm.getText()) );
                            stmt.setInt(2, sz);
                            stmt.setInt(3, Integer.parseInt( p_poduzece ) );
                            stmt.setInt(4, Integer.parseInt( w_sifrad.getText() ) );
                            stmt.setInt(5, Integer.parseInt( w_sifvoz.getText() ) );
                            stmt.setTimestamp(6,new java.sql.Timestamp( 
                                                  Fun.Str2Date( w_datum.getText()+" 23:59" , dateFormat+" HH:mm" ).getTime()
                                                  ) 
			    );                                      			               
                                      
                            
                            stmt.executeUpdate();
                            stmt.close();
                            stmt_read.close();

                            // clear data 
                            this.clear_data();

                            // On success the fields have already been cleared for the next entry;
                            // commit happens in the OK handler after this method returns true.
                            parent.sql_where = "";            			    
			    poruka.setText("Podaci dodani");
                        } 
                        catch (Exception sqle) {
                              // Any failure, such as a parse error or an SQL error, is printed,
                              // shown in a dialog and reported as false, so the OK handler rolls
                              // back.
                              sqle.printStackTrace();
                              System.out.println( sqle.getMessage() );
                              Fun.ErrDialog(null, sqle.getLocalizedMessage() );
                              return false;
                        }
            return true;
	}




	// **********
	// main
	// **********
	public static void main(String[] args , Pn01p08 prnt ) {
		// show frame
		Pn01p08_1 frm = new Pn01p08_1(args , prnt );
		// Because it takes the owning Pn01p08 as a second parameter, this is not a JVM launch
		// method; it builds the frame, whose constructor opens the connection, and then shows it.
		frm.setVisible(true);
	}	



}

/*
 * Records how many waste containers of each size were collected for one partner on one date,
 * keeping one row per company, unit, date and partner in table TSPREMNIK. The constructor reads
 * settings through IniXml, opens a JDBC connection held in con for the window's lifetime, builds
 * the form with XmFormLayout and wires the OK, exit and help buttons. OK first runs ctrl_unos to
 * require a partner code, then ins_data inside a manual transaction, which updates the matching
 * row if one exists or inserts a new one. The window's close listener closes the connection, and
 * the exit button reaches it only through windowClosingEvent, which main sets after construction.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo_long50;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Fu02p13 extends MyJFrame implements ActionListener{
	String w_prghelp = "Fu02p13";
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
	Connection con;	
	JFrame	frame;
	/**
	 * Defaults are overwritten by the constructor from its argument array; p_poduzece and
	 * p_trgovina are later passed to Integer.parseInt as the company and OJ keys, so they must
	 * hold plain integers.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String w_filter = "";
	/**
	 * Stays null until main assigns it, and the exit button dispatches this event.
	 */
	WindowEvent windowClosingEvent;	    /* Window close event. */
	protected JLabel poruka;
	String werrmsg = " ";
	/*komponente*/
	JFormattedTextField w_sifpart;
	Tpartner_Combo_long50 Csifpart;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_kanta60;
	JFormattedTextField w_kanta120;
	JFormattedTextField w_kanta240;
	JFormattedTextField w_kanta360;
	JFormattedTextField w_kanta1100;
	JFormattedTextField w_kanta770;
	
	/**
	 * Expects x to have at least seven entries in the order company, level, warehouse, store,
	 * year, status, operator; a shorter array throws before the window is built.
	 */
	public Fu02p13(String[]x) {
		super.setTitle("Evidencija prikupljenih spremnika");  /* Title of the window. */
		
		frame = this;
		p_poduzece = x[0];
		p_nivo = x[1];
		p_skladiste = x[2];
		p_trgovina = x[3];
		p_godina = x[4];
		p_status = x[5];
		p_operater = x[6];	
		
		// A failure to load the settings is only printed, so every lookup below then falls back to
		// its default.
		try{
          	IniXml.IniXml();			  //uzmi config parametre
       } catch(Exception ep){ep.printStackTrace();}											
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");  
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A"); 
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A"); 	
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");	
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");	
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");	
		// Pattern for both date fields, with dd/MM/yyyy used when the setting is absent.
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
       try {
        	String databaseDriverName = dbDriver;
            String databaseUrl = dbUrl;		
    
        	// If loading the driver or connecting fails, the error is printed and con stays null,
        	// yet the form is still built and shown.
        	Class.forName(databaseDriverName).newInstance();
        	con = DriverManager.getConnection(databaseUrl,dbUser,dbPassword);
		 } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());    	
		 }
				addWindowListener(new WindowAdapter()				
		         {
		        	public void windowClosing( WindowEvent e )
		            {
		            	// Every exception is swallowed here, including one from a null con, so
		            	// closing always reaches dispose.
		            	try { con.close(); } catch (Exception e1) { }
		            	frame.dispose();
				    }
				  }
		    );   //... addWindowListener(...
		    
			setSize(650, 275);
			Fun.center(this);
			
			// Neither pattern has grouping, so the field text stays plain digits that
			// Integer.parseInt and Fun.Str2Int can read later.
			DecimalFormat f_sifpart = new DecimalFormat("#####0");
			DecimalFormat fn4 = new DecimalFormat("####");
			
			w_sifpart = new JFormattedTextField(f_sifpart);
			w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_kanta60 = new JFormattedTextField(fn4);
			w_kanta120 = new JFormattedTextField(fn4);
			w_kanta240 = new JFormattedTextField(fn4);
			w_kanta360 = new JFormattedTextField(fn4);
			w_kanta1100 = new JFormattedTextField(fn4);
			w_kanta770 = new JFormattedTextField(fn4);
			
			w_kanta60.setColumns(2);
			w_kanta120.setColumns(2);
			w_kanta240.setColumns(2);
			w_kanta360.setColumns(2);
			w_kanta1100.setColumns(2);
			w_kanta770.setColumns(2);
			// The end date starts as now; the start date is then derived from it by keeping the
			// year and time of day and forcing day 1 of January, so the form opens on the first
			// day of the current year.
			w_datumdo.setValue(new Date());
			GregorianCalendar dod = new GregorianCalendar();
			dod.setTime( (Date) w_datumdo.getValue());
			dod.set(Calendar.DATE, 1);
			dod.set(Calendar.MONTH, Calendar.JANUARY);
			Date odset = new Date();
			odset.setTime(dod.getTimeInMillis()); //da se postigne klon
			w_datumod.setValue(odset);
			
			// The partner combo is bound to w_sifpart and filtered by company, and the OK handler
			// later asks it for the partner's name.
			Csifpart = new Tpartner_Combo_long50(w_sifpart, 15, p_poduzece);
			JLabel l_sifpart = new JLabel(Fun.Convert("Za partnera "));
			JLabel l_datumod = new JLabel(Fun.Convert("Datum"));
			JLabel l_kanta60 = new JLabel("60 L");
			JLabel l_kanta120 = new JLabel("120 L");
			JLabel l_kanta240 = new JLabel("240 L");
			JLabel l_kanta360 = new JLabel("360 L");
			JLabel l_kanta770 = new JLabel("770 L");
			JLabel l_kanta1100 = new JLabel("Broj spremnika :  1100 L");
			l_sifpart.setLabelFor(w_sifpart);
			l_datumod.setLabelFor(w_datumod);
			w_sifpart.setToolTipText(Fun.Convert("Šifra partnera "));
			w_datumod.setToolTipText(Fun.Convert("Datum"));
			w_sifpart.setColumns(5);
			w_datumod.setColumns(6);
			// Every counter starts at zero, so a size left untouched is stored as 0 rather than
			// failing the integer conversion.
			w_kanta60.setValue(new Integer(0));
			w_kanta120.setValue(new Integer(0));
			w_kanta240.setValue(new Integer(0));
			w_kanta360.setValue(new Integer(0));
			w_kanta1100.setValue(new Integer(0));
			w_kanta770.setValue(new Integer(0));
			
			poruka = new JLabel("                                                            ");
			poruka.setForeground(Color.red);
				
			JPanel textControlsPane = new JPanel();
			JButton wok = new JButton(Fun.Convert("OK"));
			JButton wcancel = new JButton(Fun.Convert("Izlaz"));
			JButton whelp = new JButton(Fun.Convert("Pomoć"));    	
			whelp.setMnemonic('P');
			wcancel.setMnemonic('I');
			wok.setMnemonic('O');
				
			// Each name on the left of a rule must match the key used in textControlsPane.add
			// below, so renaming a component means changing both places.
			String[] constraints = {
					  "l_sifpart.top=form.top+30",
					  "l_sifpart.left=form.top+60",
					  "w_sifpart.vcenter=l_sifpart.vcenter",
					  "w_sifpart.left=l_sifpart.right+8",
					  "Csifpart.vcenter=l_sifpart.vcenter",
					  "Csifpart.left=w_sifpart.right+8",
					  "l_datumod.top=l_sifpart.top+40",					  
					  "l_datumod.left=l_sifpart.left",
					  "w_datumod.vcenter=l_datumod.vcenter",
					  "w_datumod.left=w_sifpart.left",					  					  
					  "l_kanta1100.top=l_sifpart.top+80",
					  "l_kanta1100.left=l_sifpart.left",					  
					  "w_kanta1100.vcenter=l_kanta1100.vcenter",
					  "w_kanta1100.left=l_kanta1100.right+8",					
					  "l_kanta770.left=w_kanta1100.right+10",
					  "l_kanta770.vcenter=l_kanta1100.vcenter",
					  "w_kanta770.vcenter=l_kanta1100.vcenter",
					  "w_kanta770.left=l_kanta770.right+8",					  
					  "l_kanta360.left=w_kanta770.right+10",
					  "l_kanta360.vcenter=w_kanta770.vcenter",
					  "w_kanta360.vcenter=w_kanta770.vcenter",
					  "w_kanta360.left=l_kanta360.right+8",					  
					  "l_kanta240.left=w_kanta360.right+10",
					  "l_kanta240.vcenter=w_kanta360.vcenter",
					  "w_kanta240.vcenter=w_kanta360.vcenter",
					  "w_kanta240.left=l_kanta240.right+8",					  
					  "poruka.bottom=wcancel.top-4",
					  "poruka.hcenter=form.hcenter",
					  "wcancel.bottom=form.bottom-8",
					  "wcancel.hcenter=form.hcenter",
					  "wok.bottom=wcancel.bottom",
					  "wok.top=wcancel.top",
					  "wok.right=wcancel.left-4",
					  "whelp.bottom=wcancel.bottom",
					  "whelp.top=wcancel.top",
					  "whelp.left=wcancel.right+4"					  
				};

				XmFormLayout mfm = new XmFormLayout(constraints);
				textControlsPane.setLayout(mfm);
				textControlsPane.add("l_sifpart", l_sifpart);
				textControlsPane.add("w_sifpart", w_sifpart);
				textControlsPane.add("Csifpart", Csifpart);
				textControlsPane.add("l_datumod", l_datumod);
				textControlsPane.add("w_datumod", w_datumod);
				
				// Only the 240, 360, 770 and 1100 litre fields are placed on the panel; the 60 and
				// 120 litre fields keep the zero set above, and that is what ins_data writes for
				// s60 and s120.
				textControlsPane.add("l_kanta240", l_kanta240);
				textControlsPane.add("l_kanta360", l_kanta360);
				textControlsPane.add("l_kanta770", l_kanta770);
				textControlsPane.add("l_kanta1100", l_kanta1100);
				textControlsPane.add("w_kanta240", w_kanta240);
				textControlsPane.add("w_kanta360", w_kanta360);
				textControlsPane.add("w_kanta770", w_kanta770);
				textControlsPane.add("w_kanta1100", w_kanta1100);
				textControlsPane.add("poruka", poruka);				
				textControlsPane.add("wok", wok);
				textControlsPane.add("whelp", whelp);
				textControlsPane.add("wcancel", wcancel);	
							
				 // Clears the message, validates, and only then opens a transaction around
				 // ins_data.
				 wok.addActionListener(new ActionListener() {
				        public void actionPerformed(ActionEvent e) {
				        	poruka.setText(Fun.Convert(""));
				        	if (ctrl_unos())
				        	{
								String[] par =  {"","","","","","","","","","",""};
								//uzmi parametre 
											par[0]  = p_poduzece; //x[0]  -  Poduzece
											par[1]  = p_nivo; //x[1]  -  Nivo
											par[2]  = p_skladiste; //x[2]  -  Skladiste
											par[3]  = p_trgovina; //x[3]  -  Trgovina
											par[4]  = p_godina; //x[4]  -  Godina
											par[5]  = p_status; //x[5]  -  Status
											par[6]  = "Fu02p08_1"; //x[6]  -  Ime prg
								try {
											par[7]  = p_operater; //x[7]  -  Ime operatera
											par[8]  = w_sifpart.getText(); //x[8]  -  Sifra partnera
											par[9]  = Csifpart.GetNaziv(p_poduzece, par[8]); //x[9]  -  Naziv partnera
				        			
				        		try {
							        // With auto-commit off, the existence check and the following
							        // UPDATE or INSERT are committed together or rolled back
							        // together.
							        con.setAutoCommit(false);
						        	// ins_data reports failure by returning false rather than
						        	// throwing, so it is turned into an exception here to reach
						        	// the rollback and the error dialog.
						        	if (!ins_data()) throw new Exception("Podaci nisu spremljeni");
							        con.commit();
							            // After a successful commit only the counters are reset;
							            // partner and date stay filled in for the next entry.
							            w_kanta60.setValue(new Integer(0));
							            w_kanta120.setValue(new Integer(0));
							            w_kanta240.setValue(new Integer(0));
							            w_kanta360.setValue(new Integer(0));
							            w_kanta1100.setValue(new Integer(0));
							            w_kanta770.setValue(new Integer(0));
								} catch (Exception sqle) {        
									// Rolls back, restores auto-commit and shows the error text; a
									// failure inside this cleanup is ignored.
									try {
							            con.rollback();
										con.setAutoCommit(true);
										System.out.println("rollback u prg fu02p13 zbog ");
										Fun.ErrDialog(null, sqle.getLocalizedMessage());
						                } catch (Exception e1) {
						            }			                
								}
								} catch (Exception ex) {ex.printStackTrace();}
				        
				        	} //ctrl_unos
				        }});
				 
					wcancel.addActionListener(new ActionListener() {
				        public void actionPerformed(ActionEvent e) {
				        	// Sends the stored closing event so that exit takes the same path as
				        	// closing the window, which closes the connection and disposes the
				        	// frame.
				        	frame.dispatchEvent(windowClosingEvent);
				        }	
				    
				    });
					
					whelp.addActionListener(new ActionListener() {
				        public void actionPerformed(ActionEvent e) {
				        	// The help file path is the help directory, a slash, the program name
				        	// and .pdf, passed to Fun.run as a one-element array.
				        	String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
				        	try {
				
								Fun.run(ppp);
				
							} catch (Exception ef) {ef.printStackTrace();}
	
				        }});		 				
					
				setContentPane(textControlsPane);
				setVisible( true );  
	};

	/**
	 * Required by ActionListener, but each button has its own anonymous listener, so nothing is
	 * done here.
	 */
	public void actionPerformed(ActionEvent e) {}
	
	/**
	 * Rejects a partner code that is empty or exactly 0 after trimming; for example, " 0 " trims
	 * to "0" and is refused, while "00" passes because the test compares text, not numbers.
	 */
	private boolean ctrl_unos()	{
		if (w_sifpart.getText().trim().compareTo("0")==0  || w_sifpart.getText().trim().compareTo("")==0){
			w_sifpart.requestFocus();
			poruka.setText("Unos šifre partnera je obavezan");
			return false;
		}
		return true;
	}
	
	/**
	 * Writes the counters for the key company, store, start date and partner, returning true on
	 * success and false after logging any exception, including a partner code or date that cannot
	 * be parsed.
	 */
	private boolean ins_data() {
    	try {
    		String sqlstr="SELECT PODUZECE    "
			      + "  FROM TSPREMNIK  "
			      + "  WHERE PODUZECE  =  ?"
			      + "   AND OJ        =  ?"
			      + "   AND DATUM     = ?"
			      + "   AND SIFPART   =  ?";
    		// Looks for an existing row with the same four key columns; only whether a row comes
    		// back matters.
    		PreparedStatement stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
    		stmt.setInt(1, Integer.parseInt(p_poduzece));
    		stmt.setInt(2, Integer.parseInt(p_trgovina));
    		stmt.setDate(3, Fun.myTo_Date(w_datumod.getText()));
    		stmt.setInt(4, Integer.parseInt(w_sifpart.getText().trim()));
    		ResultSet rs = stmt.executeQuery();
    		// A found row is updated in place, and otherwise a new row is inserted, so saving
    		// twice for the same partner and date replaces the counts instead of adding to them.
    		if (rs.next())
	 		{
    			PreparedStatement pstmt = con.prepareStatement("UPDATE tspremnik    "
							      + "  SET s120   = ? , "
							      + "       s240   = ? , "
							      + "       s770   = ? , "
							      + "       s1100  = ? , "
							      + "       s60    = ? , "
							      + "       s360   = ?   "
							      + "  WHERE PODUZECE  = ?"
							      + "   AND OJ        = ?"
							      + "   AND DATUM     = ?"
							      + "   AND SIFPART   = ?");
    			// The counters are bound in the order of the SET list: 120, 240, 770, 1100, 60,
    			// 360.
    			pstmt.setInt(1, Fun.Str2Int(w_kanta120.getText().trim()));
    			pstmt.setInt(2, Fun.Str2Int(w_kanta240.getText().trim()));
    			pstmt.setInt(3, Fun.Str2Int(w_kanta770.getText().trim()));
    			pstmt.setInt(4, Fun.Str2Int(w_kanta1100.getText().trim()));
    			pstmt.setInt(5, Fun.Str2Int(w_kanta60.getText().trim()));
    			pstmt.setInt(6, Fun.Str2Int(w_kanta360.getText().trim()));
    			pstmt.setInt(7, Integer.parseInt(p_poduzece));
    			pstmt.setInt(8, Integer.parseInt(p_trgovina));
    			pstmt.setDate(9, Fun.myTo_Date(w_datumod.getText()));
    			pstmt.setInt(10, Integer.parseInt(w_sifpart.getText().trim()));
    			pstmt.executeUpdate();	
    			pstmt.close();
	 		} else {
	 			PreparedStatement pstmt = con.prepareStatement("INSERT INTO tspremnik    (poduzece  , "
								       + "    oj        , "
								       + "    datum     , "
								       + "    sifpart   , "
								       + "    s120      , "
								       + "    s240      , "
								       + "    s770      , "
								       + "    s1100     , "
								       + "    s60       , "
								       + "    s360      , "
								       + "    godina    )  "
								       + "VALUES (?,?,?,?,?, "
        								      + "         ?,?,?,?,?, "
        								      + "         ?)");	    				
	 		    pstmt.setInt(1, Integer.parseInt(p_poduzece));
	            pstmt.setInt(2, Integer.parseInt(p_trgovina));
	            pstmt.setDate(3, Fun.myTo_Date(w_datumod.getText()));
	            pstmt.setInt(4, Integer.parseInt(w_sifpart.getText().trim()));
	            pstmt.setInt(5, Fun.Str2Int(w_kanta120.getText().trim()));
	            pstmt.setInt(6, Fun.Str2Int(w_kanta240.getText().trim()));
	            pstmt.setInt(7, Fun.Str2Int(w_kanta770.getText().trim()));
	            pstmt.setInt(8, Fun.Str2Int(w_kanta1100.getText().trim()));
	            pstmt.setInt(9, Fun.Str2Int(w_kanta60.getText().trim())); 
	            pstmt.setInt(10, Fun.Str2Int(w_kanta360.getText().trim()));	
	            // The year column is filled only when a row is inserted; an update leaves the
	            // stored year as it was.
	            pstmt.setInt(11, Fun.Str2Int(p_godina));
	            
	            System.out.println(pstmt.toString());
        		pstmt.executeUpdate();
	        	pstmt.close();
    		}
    		stmt.close();
        	rs.close();
        	// Turns the message green to show success; the label was made red in the constructor.
        	poruka.setForeground(Color.green.darker());    	    	
        	poruka.setText("Podaci dodani/promijenjeni");    		
        	return true;
    	} catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
    	}
	}

	/**
	 * Runs the form with the command-line arguments as its seven context values.
	 */
	public static void main( String[] args) {/* Run the program. */
        try {
            Fu02p13 tf = new Fu02p13( args );
            // Assigned after construction because the exit button needs this event, even though
            // the constructor has already made the window visible.
            tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
		    tf.setVisible( true );
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println( "Error in main" );
		}
	}
	

}// Fu02p13

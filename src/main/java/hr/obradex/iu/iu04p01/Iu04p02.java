/*
 * Builds a Swing form where the user picks a range of financing sources and a date range, then
 * hands those choices to Iu04p02_1 to produce the report. The constructor reads settings through
 * IniXml, opens a JDBC connection, stores the first seven command-line arguments, fills the fields
 * with defaults and wires the buttons. main creates one instance and calls main_1 on it; main_1
 * reloads the settings, reopens that instance's connection and builds a second instance, which is
 * the frame actually shown. On Ok, the stored arguments and the field texts go out as one string
 * array.
 */
package hr.obradex.iu.iu04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TizvorFin_Search;
import hr.obradex.util.XmFormLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Iu04p02 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Iu04p02";

	// Inicijalizacijske vrijednosti
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	String dateFormat = "dd/MM/yyyy";

	public Connection con;

	/**
	 * Used as the window title and as the file name of sNameOfPdf.
	 */
	public String naziv_liste = "Zbirni prikaz utro\u0161enih sredstava po izvorima financiranja";
	
	public JFrame frame;

	/**
	 * These placeholders are replaced by args[0] to args[6] in the constructor and again in
	 * main_1, so callers must pass at least seven arguments.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	
	// dodatni kriteriji pretrage
	String w_filter = "";
	
	String werrmsg = "";
	
	/**
	 * Source range fields; each is paired with a TizvorFin_Search component built on the same
	 * field.
	 */
	JFormattedTextField  w_izvorod;
	JFormattedTextField  w_izvordo;
	TizvorFin_Search Cizvorod;
	TizvorFin_Search Cizvordo;
	JFormattedTextField  w_datumod;
	JFormattedTextField  w_datumdo;
	
	// za komunikaciju s korisnikom
	protected javax.swing.JLabel poruka;

	
	/**
	 * Any failure while loading settings or connecting is only printed, and construction goes on;
	 * con then stays null.
	 */
	public Iu04p02(String[] args) {

		super.setTitle(naziv_liste);

		// iscitavanje parametarske datoteke
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// A key missing from the settings comes back as "N/A", so a missing driver makes the
		// connection step fail rather than stop here.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// inicijalizacija pdf file-a
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// spajanje na bazu podataka

		try {

			String databaseDriverName = dbDriver;
			// Creating the driver instance by class name loads it so DriverManager can find it for
			// dbUrl.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	    // Taken straight from args, so fewer than seven elements throws
	    // ArrayIndexOutOfBoundsException before any field is built.
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
		
	    p_operater = args[6];

		// Integer pattern with no grouping or decimals, so source 15 shows as "15" and the default
		// 9999 shows as "9999".
		DecimalFormat f_izvor  = new DecimalFormat("##0");

		SimpleDateFormat f_datum   = new SimpleDateFormat(dateFormat); 
		
		w_datumod  = new JFormattedTextField(f_datum); 
		w_datumdo  = new JFormattedTextField(f_datum); 
		
		w_izvorod  = new JFormattedTextField(f_izvor); 
		w_izvordo  = new JFormattedTextField(f_izvor); 
		w_izvorod.setHorizontalAlignment(JTextField.RIGHT);
		w_izvordo.setHorizontalAlignment(JTextField.RIGHT);
		// The defaults 0 and 9999 cover every source number the four-column fields can show.
		w_izvorod.setValue(new Integer(0));
		w_izvordo.setValue(new Integer(9999));
		
		// inicijalizacija dat od do datuma na osnovu parametarske godine
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo   = new GregorianCalendar();
		// p_godina must be numeric or parseInt throws. If it is the current year, the end date is
		// today; for any other year Y it is 31 December of Y, with month 11 meaning December.
		if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina) ) {
		    w_datumdo.setValue(new java.util.Date());	
		} else {
			ddo.set(Calendar.DAY_OF_MONTH,31);
			ddo.set(Calendar.MONTH,11);
			ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
			java.util.Date doset = new java.util.Date();
			doset.setTime(ddo.getTimeInMillis());
		    w_datumdo.setValue(doset);	
		}	
		// The start date is always 1 January of the year argument, with month 0 meaning January.
		GregorianCalendar dod   = new GregorianCalendar();
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,0);
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
	    w_datumod.setValue(odset);	

		// Both search components get the company argument, so lookups stay within that company.
		Cizvorod       = new TizvorFin_Search(w_izvorod,15,p_poduzece);
		Cizvordo       = new TizvorFin_Search(w_izvordo,15,p_poduzece);
		
		
		
		JLabel l_izvorod  = new JLabel(Fun.Convert("Od izvora"));
		JLabel l_izvordo  = new JLabel(Fun.Convert("Do izvora"));

		JLabel l_datumod  = new JLabel("Od datuma");
		JLabel l_datumdo  = new JLabel("Do datuma");
		
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		
		// tool tip texts
		w_izvorod.setToolTipText(Fun.Convert("Izvor financiranja od kojeg se prikazuju podaci"));
		w_izvordo.setToolTipText(Fun.Convert("Izvor financiranja do kojeg se prikazuju podaci"));
		w_datumod.setToolTipText("Datum od kojega se listaju podaci");
		w_datumdo.setToolTipText("Datum do kojega se listaju podaci");

		
		w_izvorod.setColumns(4);
		w_izvordo.setColumns(4);
		w_datumdo.setColumns(6);
		w_datumod.setColumns(6);

		
		    // The blank text gives the message label a width before any message is set; it is
		    // drawn in red.
		    poruka  = new javax.swing.JLabel("                                    ");
		    poruka.setHorizontalAlignment(SwingConstants.CENTER);
		    poruka.setForeground(java.awt.Color.red);

		    poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
			    
		    javax.swing.JPanel por = new javax.swing.JPanel();
		    por.setLayout(new java.awt.GridLayout());
		    por.add(poruka);
		    por.setPreferredSize(new Dimension(590,20));

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic('O');
		whelp.setMnemonic('H');

		//Create the text controls pane and add the components
		JPanel textControlsPane = new JPanel();

		        // Each name in these constraint strings matches the key under which the component
		        // is added to textControlsPane below. Rows are placed relative to the row above,
		        // and the message panel sits just above the Ok button.
		        String constraints[] = { 
		        		"l_izvorod.top=form.top+20", 
		                "l_izvorod.left=form.left+20",
		                "w_izvorod.vcenter=l_izvorod.vcenter",  
		                "w_izvorod.left=l_izvorod.right+80",
		                "Cizvorod.vcenter=l_izvorod.vcenter",  
		                "Cizvorod.left=w_izvorod.right+20",
		                "Cizvorod.right=form.right-20",
		                
		                // ----------------------------------
			        	"l_izvordo.top=l_izvorod.bottom+10",
			        	"l_izvordo.left=form.left+20",
			        	"w_izvordo.vcenter=l_izvordo.vcenter", 
			        	"w_izvordo.left=l_izvordo.right+80", 
			        	"Cizvordo.vcenter=l_izvordo.vcenter",  
                        "Cizvordo.left=w_izvordo.right+20",
                        "Cizvordo.right=form.right-20",
			        	
			        	// ----------------------------------
			        	"l_datumod.top=l_izvordo.bottom+20",
			        	"l_datumod.left=form.left+60",
		                "w_datumod.vcenter=l_datumod.vcenter", 
		                "w_datumod.left=l_datumod.right+20", 
		                
		                // ----------------------------------
		                "l_datumdo.top=l_datumod.top",
		                "l_datumdo.left=w_datumod.right+40",	   
		                "w_datumdo.vcenter=l_datumdo.vcenter", 
		                "w_datumdo.left=l_datumdo.right+20", 
		                
		                // ----------------------------------
		                "por.bottom=wok.top-4",
		                "por.hcenter=form.hcenter", 
		                
		                // ----------------------------------
		                "wok.bottom=form.bottom-8",
		                "wok.right=form.hcenter-2", 
		                
		                // ----------------------------------
		                "whelp.bottom=wok.bottom",
		                "whelp.top=wok.top",
		                "whelp.left=form.hcenter+2",
		      };
		        XmFormLayout mfm = new XmFormLayout(constraints);

		        mfm.setDebug(false);
				textControlsPane.setLayout(mfm);
				textControlsPane.setPreferredSize(new Dimension(300,300));

				textControlsPane.add("l_izvorod", l_izvorod);
				textControlsPane.add("w_izvorod", w_izvorod);
				textControlsPane.add("Cizvorod",Cizvorod);
				textControlsPane.add("l_izvordo", l_izvordo);
				textControlsPane.add("w_izvordo", w_izvordo);
				textControlsPane.add("Cizvordo",Cizvordo);
				textControlsPane.add("l_datumod", l_datumod);
				textControlsPane.add("w_datumod", w_datumod);
				textControlsPane.add("l_datumdo", l_datumdo);
				textControlsPane.add("w_datumdo", w_datumdo);
				
				textControlsPane.add("por", por);
				textControlsPane.add("whelp", whelp);
				textControlsPane.add("wok", wok);
				this.setContentPane(textControlsPane);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    // Of the 18 slots, 0 to 10 are filled; the rest stay empty strings. Slot 6 ends up
			    // holding the operator.
			    String[] par = new String[]{"","","","","","","","","","","","","","","","","",""};
	
			    par[0] = p_poduzece;
			    par[1] = p_nivo;
			    par[2] = p_skladiste;
			    par[3] = p_trgovina;
			    par[4] = p_godina;
			    par[5] = p_status;
			    par[6] = "Iu04p02_1";
			    try {

			    	par[6] = p_operater;
				    // getText returns the displayed text, so sources arrive as digit strings such
				    // as "0" and "9999", and dates arrive in dd/MM/yyyy form.
				    par[7] = w_izvorod.getText();
				    par[8] = w_izvordo.getText();
				    par[9] = w_datumod.getText();
				    par[10]= w_datumdo.getText();
				    
				    Iu04p02_1 myprg = new Iu04p02_1();
				    myprg.main(par);
			    
			    	// The message line is cleared only when the report call returns without an
			    	// exception; an exception instead opens an error dialog with its message.
			    	poruka.setForeground(java.awt.Color.red);
			    	poruka.setText("");
			    	
			    } catch(Exception ep) {
			    	ep.printStackTrace();
			    	Fun.ErrDialog(null, ep.getLocalizedMessage());
			    }

			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// helpDirectory is joined with an explicit "/", unlike sNameOfPdf, which is glued
				// straight onto pdfDirectory.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		}

		public void actionPerformed(ActionEvent e) {
		}
		
	/**
	 * Repeats the constructor's argument and settings steps on this instance. Any connection the
	 * constructor opened is closed before a new one is made.
	 */
	public void main_1(String[] args) {

		    p_poduzece = args[0];
		    p_nivo = args[1];
		    p_skladiste = args[2];
		    p_trgovina = args[3];
		    p_godina = args[4];
		    p_status = args[5];
			
		    p_operater = args[6];

			// iscitavanje parametarske datoteke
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
			
			// inicijalizacija pdf file-a
			sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
			
			try {
				
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				
				if (con != null) con.close();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The frame built here is a separate instance with its own fields; closing it closes
			// the connection of the instance running main_1 and the frame's own connection.
			frame = new Iu04p02(args);
	        frame.addWindowListener(new java.awt.event.WindowAdapter() {
	            public void windowClosing(java.awt.event.WindowEvent e) 
	            {  
	 	      		 // Each close has its own try, so a null or failing connection in the first
	 	      		 // does not keep the second from being closed.
	 	      		 try {
	 	      		     con.close();
	 	      		 } catch (Exception sqle) {
	 	      		     sqle.printStackTrace();
	 	      		     System.out.println(sqle.getMessage());
	 	      		}
	 	      		 try {
	 	      		     ((Iu04p02) frame).con.close();
	 	      		 } catch (Exception sqle) {
	 	      		     sqle.printStackTrace();
	 	      		     System.out.println(sqle.getMessage());
	 	      		}
		      }
	        });

			frame.setSize(500,200);
			Fun.center(frame);
			frame.setVisible(true);

	}	

	/**
	 * The instance m is never made visible; its main_1 creates and shows the frame the user works
	 * with.
	 */
	public static void main(String[] args) {

		  Iu04p02 m = new Iu04p02(args);
		  m.main_1(args);

	}


	

}

/*
 * Shows a confirmation form that flips the status flag of one row in the tpdv_2014 table (a VAT
 * return as paid or not paid) for a company and date range passed in through the argument array.
 * The constructor reads the arguments, loads settings from IniXml, opens a JDBC connection and
 * builds a warning text that contains a random number. The OK handler compares the typed number
 * with that number and only on a match calls brisi, which runs the update in a transaction and
 * then asks the parent form to refresh. The static main builds one instance, closes its connection
 * and calls main_1 on it, which builds and shows a second instance.
 */
package hr.obradex.mpvp.pd51p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

public class Pd52p01_6 extends MyJFrame implements ActionListener {

	public String                w_prghelp = "Pd52p01_6";
	public String                helpDirectory = "";
	public String                databaseDirectory = "";
	public String                sNameOfPdf = "";
	public String                acrobatpath = "";
	public String                pdfDirectory = "";

	public String                dbDriver = "";
	public String                dbUrl = "";
	public String                dbUser = "";
	public String                dbPassword = "";

	public Connection            con;
	public String                naziv_cjenika = " ";
	public static String 	     dateFormat = "dd/MM/yyyy";

	public JFrame                frame;

	public String                p_poduzece = "0";
	public String                p_nivo     = "0";
	public String                p_skladiste= "0";
	public String                p_trgovina = "0";
	public String                p_godina   = "0";
	public String                p_status   = "0";
	public String                p_operater = "";

	protected JLabel             poruka;
	protected JLabel             poruka1;

	public    String             werrmsg = "";
	public    JFormattedTextField w_potvrda; 

	JTextArea w_komentar;

		  /**
		   * Confirmation number from Math.random() * 10000, so always in 0..9999; it is printed in
		   * the warning text and the OK handler compares the typed value against it.
		   */
		  int w_rnd_broj = 0;

	public  String  ddd;
	public  String  dday;
	public  String  dmonth;
	public  String  dyear;
	public  String  novi_datum;

	public  String  ddd1;
	public  String  dday1;
	public  String  dmonth1;
	public  String  dyear1;
	public  String  novi_datum1;

	/**
	 * Current status from args[9]; zero makes the warning ask to mark the return paid and brisi
	 * write 1, any other value makes brisi write 0.
	 */
	public  int     status;
	
	public Pd52p01_6 f1;
	public Pd52p01 parent;

	/**
	 * Expects at least ten arguments: 0..6 are company, level, warehouse, shop, year, status and
	 * operator; 7 and 8 are the period start and end as dd/MM/yyyy text; 9 is the current status.
	 */
	public Pd52p01_6(String[] args, Pd52p01 prnt) throws ParseException {
		super.setTitle("2014 - Promjena statusa prijave PDV-a");

		//== pobiranje parametara
		f1 = this;
		parent = prnt;

		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		// Dates are cut by fixed positions, e.g. "05/03/2014" gives day "05", month "03", year
		// "2014". A missing or short argument only prints the exception, leaving later fields null
		// and status at 0.
		try {

			ddd     = args[7];
			dday    = ddd.substring(0,2);
			dmonth  = ddd.substring(3,5);
			dyear   = ddd.substring(6);

			ddd1    = args[8];
			dday1   = ddd1.substring(0,2);
			dmonth1 = ddd1.substring(3,5);
			dyear1  = ddd1.substring(6);

			status  = Integer.parseInt(args[9].trim());

		} catch(Exception sqlf)  {
			System.out.println(sqlf);
		}

		// Rebuilds both dates as yyyy-MM-dd, e.g. "05/03/2014" becomes "2014-03-05"; brisi binds
		// these strings as the datumod and datumdo match values.
		novi_datum   = dyear + "-" + dmonth + "-" + dday;
		novi_datum1  = dyear1 + "-" + dmonth1 + "-" + dday1;

		// get the help directory
		try {
			IniXml.IniXml();
		}catch(Exception ep) {
			ep.printStackTrace();
		}		

		// Settings missing from IniXml fall back to "N/A", so a missing driver or URL surfaces as
		// a failure in the connection step below.
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		// Loads the driver class named in the settings before asking DriverManager for a
		// connection; on failure the error is printed and con stays unassigned.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception  sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		}

		// Closing this window closes the form's own connection; any error from close is ignored.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch(Exception e1){
				}

			}
		});

        // jedan formatter
        MaskFormatter f_potvrda = new MaskFormatter ("**********");
        
		//-- komponente
        w_potvrda =new JFormattedTextField(f_potvrda);
        // The mask of ten '*' characters accepts up to ten characters of any kind; the field
        // starts empty.
        w_potvrda.setValue(new String ("")); 
		JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
		w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
		w_potvrda.setColumns(8);

		// -- random broj
		w_rnd_broj =  (int) (Math.random() * 10000 );

		w_komentar = new JTextArea(6,50);
		w_komentar.setLineWrap(true);

		// tekst upozorenja s lozinkom za potvrdu
		 String tekst = "ŽELITE OZNAČITI DA JE PDV PLAĆEN ?? !!!" + "\n" + "\n";
		 // The text is chosen from status before the random number is appended, so the user sees
		 // which direction the change goes.
		 if(status > 0) {
		    tekst = "ŽELITE OZNAČITI DA PDV >>>>>NIJE<<<<<< PLAĆEN (otvoriti uplatu) ?? !!!" + "\n" + "\n";
		 }
		 tekst = tekst + "OVO JE AGRESIVNA OPERACIJA !!!"  + "\n";
		 tekst = tekst + "PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!"  + "\n";
		 tekst = tekst + "\n";
		 // The user must copy this number into the field below; brisi runs only when the typed
		 // value parses to it.
		 tekst = tekst + "LOZINKA =" + w_rnd_broj + " " + "\n";
		 tekst = tekst + "\n";

		 w_komentar.setText(tekst);

		JScrollPane komentar_pane = new JScrollPane(w_komentar);
		// The warning is read-only and the focus listener below moves keyboard focus to the
		// confirmation field whenever the text area gets it.
		w_komentar.setEditable(false);

		// por1
		poruka1 = new JLabel(("  "));
		poruka1.setHorizontalAlignment(0);

		poruka1.setForeground(Color.red);
		// por
		poruka  = new JLabel(("                                    "));
		poruka.setHorizontalAlignment(0);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel  por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

		w_komentar.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_potvrda.requestFocus();
			}
		});

		//== botuni
		JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);
		
		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);


		// Ok, snimi
		wok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {

				//-- pripremi varijable
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pd52p01_5";

				try {
					par[6] = p_operater;

					// Empty or non-numeric input leaves pom at 0, which is then compared like any
					// other number.
					int pom = 0;
					try {
						pom = Integer.parseInt(w_potvrda.getText().trim());
					} catch (Exception e1) {
					}

					// On a mismatch the button stays enabled so the user can retry.
					if ( (pom != w_rnd_broj) ) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
						w_potvrda.requestFocus();
					} else {
						//-- pošalji
						if (brisi()) {
							//-- sve ok
							if (parent != null) {
								// The parent form is refreshed only after a committed change, and
								// only when one was passed in.
								parent.pomrefresh();
							}
							poruka.setForeground(Color.green.darker());
				            poruka.setText(Fun.Convert("Status promjenjen !! "));
	                        // After either outcome the button is disabled, so each dialog performs
	                        // at most one update.
	                        wok.setEnabled(false);
						} else {
							poruka.setForeground(Color.red);
                            // brisi has already shown the database message in a dialog before this
                            // text appears.
                            poruka.setText(Fun.Convert("Greška kod mjenjanja !! "));
                            wok.setEnabled(false);
						}
					}

				} catch (Exception ep){
					ep.printStackTrace();
				}

			}
		});

		// Help
		whelp.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent A) {
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		//== panel
		JPanel textControlsPane = new JPanel();

		int w_x_koord = 30;
		int w_x_koord1 = 150;

		// controls layout
		String[] constraints = { 
			    "komentar_pane.top=form.top+50",
			    "komentar_pane.left=form.left+50",
			    "komentar_pane.right=form.right-50",
			    "komentar_pane.bottom=komentar_pane.top+150",

				"l_potvrda.top=komentar_pane.bottom+20",
				"l_potvrda.left=komentar_pane.left",

				"w_potvrda.top=l_potvrda.top",
				"w_potvrda.left=l_potvrda.right+30",

				"por.bottom=wok.top-10",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=whelp.left-10",
				
				"whelp.bottom=form.bottom-8",
				"whelp.left=form.hcenter+5"
		};
		                              
		// Each constraint names a component by the key used in add below; a key added without
		// constraints, or renamed on one side only, is not positioned as intended.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800, 570));


		// These keys must match the names in the constraint strings above.
		textControlsPane.add("komentar_pane",komentar_pane);

		textControlsPane.add("l_potvrda",l_potvrda);
		textControlsPane.add("w_potvrda",w_potvrda);

		textControlsPane.add("por",por);

		textControlsPane.add("wok",wok);
		textControlsPane.add("whelp",whelp);

        // na frame
		setContentPane(textControlsPane);

	}


	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}


	/**
	 * Writes 1 when status is 0 and 0 otherwise, for the row matching the company parsed as an int
	 * and both period dates. Returns true after commit even if no row matched, since the update
	 * count is ignored. A bad company number or SQL error rolls back, shows the message and
	 * returns false.
	 */
	private boolean brisi() {
 		try {

 			int novi_status = 0;
 			if(status == 0) {
 				novi_status = 1;
 			} else {
 				novi_status = 0;
 			}

			// privremeno ukini autocommit
			con.setAutoCommit( false );
			
		   /* 
		    * Promjena statusa u TPDV_2014
		    */
			PreparedStatement stmt = con.prepareStatement(
	                                                "    update tpdv_2014  set status = ?" +
				                                     " where poduzece  = ?" +
				                                     "   and datumod   = ?" +
				                                     "   and datumdo   = ?" ) ; 
			stmt.setInt(1, novi_status);
			stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt.setString(3, novi_datum);
			stmt.setString(4, novi_datum1);
			stmt.executeUpdate();
			con.commit();

			con.setAutoCommit( false );
			return true;

		} catch (Exception sqle){
			// Rollback comes first so a failed update leaves nothing pending, then autocommit is
			// restored and the error text is shown in a dialog.
			try {
				con.rollback();
				con.setAutoCommit( true);
				System.out.println("rollback");
				Fun.ErrDialog(null, sqle.getLocalizedMessage());  

			} catch(Exception e) {

			}
			// Restores autocommit again in its own try, so this runs even if the rollback or the
			// dialog above threw.
			try {
				// vrati autocommit
				con.setAutoCommit( true);
			} catch(Exception e) {

			}
		
			return false;
		}

	}



	// glavni program
	public void main_1(String[] args, Pd52p01 prnt) {
        // Reads the same first seven arguments as the constructor, with "nema" as the fallback for
        // missing settings, and also sets the static dateFormat.
        try {
		// pobiranje parametara
		
			p_poduzece  = args[0];
			p_nivo      = args[1];
			p_skladiste = args[2];
			p_trgovina  = args[3];
			p_godina    = args[4];
			p_status    = args[5];
			p_operater  = args[6];

			// get the help directory
			try {
				IniXml.IniXml();
			}catch(Exception ep) {
				ep.printStackTrace();
			}		
	
			helpDirectory = IniXml.opcije.get("helpDirectory","nema");

			databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
			pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
			acrobatpath = IniXml.opcije.get("acrobatpath","nema");

		    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";  
	
			// This connection belongs to the launcher instance; the frame built next opens its own
			// through the constructor.
			con = IniXml.getConnection();
	
            // The new frame parses the arguments again, so arguments 7 to 9 must be present for
            // its dates and status.
            frame = new Pd52p01_6(args, prnt);
            // This listener does nothing; the constructor's own listener is the one that closes
            // the frame's connection on closing.
            frame.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) { 
                    }
            });
          
            // The frame is sized to 600 by 350 and centred before it is shown.
            frame.setSize( 600 ,350 );
            
            Fun.center(frame);
 
            frame.setVisible(true);
            
        	} catch (Exception ep) {
        		ep.printStackTrace();
        	}
        }	


    /**
     * The first instance serves only as a launcher: its connection is closed at once and main_1 on
     * it creates the visible frame.
     */
    public static void main(String[] args,  Pd52p01 prnt) {

    	try {
    	   Pd52p01_6 m = new Pd52p01_6(args, prnt);
    	   try {
    		   m.con.close();
    	   } catch (Exception e1) {
    	   }
    	   m.main_1(args, prnt);
    	} catch (Exception ep) {
    		ep.printStackTrace();
    	}
	}


}

// kraj programa

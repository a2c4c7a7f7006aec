/*
 * Shows a login window that checks a user name and password against the tauthor table for one
 * company, then starts MaticniFu. main must run first: it stores three arguments in static fields,
 * loads settings through IniXml and opens the shared connection con, because the constructor's
 * handlers read those fields and con. On a matching row, the OK handler copies three columns into
 * static fields, passes seven values to MaticniFu.main, closes con and disposes this frame.
 * Closing the window instead shuts the database down when the driver name contains hsqldb, closes
 * con and exits the JVM.
 */
package hr.obradex.mpvp.maticni;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.text.MaskFormatter;

public class BlueFu extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	public static String w_prghelp = "BlueFu";
	/**
	 * w_poduzece, w_godina and w_status come from main's arguments; w_nivo, w_skladiste and
	 * w_trgovina stay "0" until a successful login overwrites them from the matched row.
	 */
	public static String w_poduzece = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_operater = "";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";  // jdbc konekcija
	public static String dbUrl = ""; 
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Opened once in main and shared by the OK handler and the close listener; it stays null if
	 * the driver or connection fails, and later uses then end in the surrounding catch blocks.
	 */
	public static Connection con;   // jdbc konekcija

	private static JFrame frame;
	protected JLabel poruka;


	public  String werrmsg = "";    // poruka o grešci npr pri upisu!!!
	
	//Deklaracija varijabli
	public JFormattedTextField w_korisnik;
	public JPasswordField  w_password;
	public int w_mjenjanje = 0; // 0 dodavanje 1 mjenjanje

	public BlueFu() throws ParseException {
		super.setTitle("Northwind Software");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.out.println("Unos lozinke izlazzzz");
				// Ovo je dio u kojem se iskljucuje baza prije
				// izlaska iz programa! 
				try                { 
					// The index must be above zero, so the check matches "hsqldb" only after the
					// first character, e.g. org.hsqldb.jdbc.JDBCDriver gives 4; a failing shutdown
					// is swallowed so the close and exit still run.
					if (dbDriver.indexOf("hsqldb")  > 0 ) {
						try {
							Statement stmt = con.createStatement ();
							stmt.executeQuery("SHUTDOWN SQL");
						} catch(Exception ignore) { }
					}
					con.close();  
				}
				catch( Exception sqle)              { 
					sqle.printStackTrace (); 
					System.out.println ( sqle.getMessage());
				}
				System.exit(0);
			}
		});
		this.cijeli_brojevi = NumberFormat.getIntegerInstance();
		this.cijeli_brojevi.setGroupingUsed(false);

		// ************************************
		// Ovo je dio za dijalog prijave
		// ************************************

		MaskFormatter mf_naziv = new MaskFormatter("********************");
		// Each * in the 20-character mask accepts any character, and unfilled positions hold the
		// formatter's placeholder, which is why every read of this field is trimmed.
		w_korisnik   = new JFormattedTextField(mf_naziv);
		w_password = new JPasswordField(20);       
		w_password.setEchoChar('#');
		JLabel w_korisnikLabel = new JLabel(Fun.Convert("Korisni~ko ime : "));
		JLabel   w_passwordLabel = new JLabel("Lozinka        : ");
		w_korisnikLabel.setLabelFor(w_korisnik);
		w_passwordLabel.setLabelFor(w_password);
		w_korisnik.setToolTipText("Unosi se ime korisnika");
		w_password.setToolTipText("Unosi se lozinka");

		w_korisnikLabel.setDisplayedMnemonic(KeyEvent.VK_O);
		w_passwordLabel.setDisplayedMnemonic(KeyEvent.VK_D);
		w_korisnik.setColumns(20);
		w_password.setColumns(20);

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Layout the text controls in a panel.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE; //reset to default
		c.weightx = 0.0;                  //reset to default
		c.weighty =  0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_korisnikLabel, c);
		textControlsPane.add(w_korisnikLabel);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_passwordLabel, c);
		textControlsPane.add(w_passwordLabel);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_korisnik, c);
		textControlsPane.add(w_korisnik);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_password, c);
		textControlsPane.add(w_password);


		// Rows 2 and 3 are empty, so the message label in row 4, spanning all columns, sits
		// directly under the password row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 4;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);



		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" Prijava korisnika"),BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Set up the buttons
		JPanel p = new JPanel();
		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton("Clear");
		final JButton wexit = new JButton("Exit");
		wok.setMnemonic(KeyEvent.VK_O);
		wexit.setMnemonic(KeyEvent.VK_X);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_korisnik()) { 
					System.out.println ( "sve je ok");
				}   
				try  { 
					String  password = new String ( w_password.getPassword ());
					// Both stored columns are trimmed of spaces and a NULL pass becomes '', so a
					// user whose pass is NULL matches an empty password field.
					String sql =  "select * from tauthor  where trim(' ' from kor_ime)  = ? and "
							                           +  "       coalesce(trim(' ' from pass), '') = ? and "
							                           +  "       poduzece =  " + w_poduzece;
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_korisnik.getText().trim());
					stmt_read.setString(2, password.trim());
					ResultSet rs = stmt_read.executeQuery();

					// Columns 5, 6 and 7 are read by position from select *, so this depends on
					// the column order of tauthor; only the first matching row is used.
					if (rs.next()) {   //  pozovi display
						w_nivo = rs.getString(5);
						w_skladiste = rs.getString(6);
						w_trgovina = rs.getString(7);  
						try  {     
							// Indexes 0 to 6 carry w_poduzece, w_nivo, w_skladiste, w_trgovina,
							// w_godina, w_status and the trimmed user name, so this order fixes
							// what each argument position of MaticniFu.main receives.
							String [] wparm = {"","","","","","",""}; // initialise parameter field
							wparm[0] = w_poduzece;
							wparm[1] = w_nivo;
							wparm[2] = w_skladiste;
							wparm[3] = w_trgovina;
							wparm[4] = w_godina;
							wparm[5] = w_status;
							wparm[6] = w_korisnik.getText().trim();
              // The next window starts before con is closed and this frame disposed; if it throws,
              // the catch below skips both and this window stays open.
              MaticniFu.main(wparm);
							try {
								con.close();
							} catch( Exception sqle) { 
								sqle.printStackTrace (); 
								System.out.println ( sqle.getMessage());
							}

							// dispose does not fire windowClosing, so the shutdown and System.exit
							// in the close listener are not reached on this path.
							frame.setVisible(false);
							frame.dispose();

						} catch (Exception ep) {  ep.printStackTrace(); }
					} else { 
						System.out.println ( "nema korisnika");
						// No row means either an unknown name or a wrong password; one message
						// covers both, and focus returns to the name field.
						w_korisnik.requestFocus();
						poruka.setText(Fun.Convert("Korisnik ne postoji i/ili je pogrešna lozinka !")); 
					} 
					rs.close();
					stmt_read.close(); 
				} catch( Exception sqle) { 
					sqle.printStackTrace (); 
					System.out.println ( sqle.getMessage());
				}                    
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		}); 
		
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
        
			}
		}); 

		p.add(wok);
		p.add(wexit);
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Leaving the password field, by Tab or a click elsewhere, presses OK in code, so every
		// focus loss triggers a login attempt.
		w_password.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				
				wok.doClick();
			}
		}); 


		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}
  
	public void actionPerformed(ActionEvent e) {
		

	}

	/**
	 * Returns false, sets the message and focuses the name field when the trimmed name is empty,
	 * e.g. a mask holding only placeholders; otherwise returns true.
	 */
	private boolean ctrl_korisnik() {
		if (w_korisnik.getText().trim().length() == 0 ) {
			w_korisnik.requestFocus();
			poruka.setText(Fun.Convert("Unos korisnika je obavezan"));
			return false;
		}
		return true;  
	}

	public static void main(String[] args) throws ParseException  {

		// args[0], args[1] and args[2] are required; fewer than three throws
		// ArrayIndexOutOfBoundsException before any window appears.
		w_poduzece = args[0];
		w_godina = args[1];
		w_status = args[2];
		try {
			// Settings must load before the reads below; a failure here is only printed, and the
			// reads still run.
			IniXml.IniXml();
		} catch (Exception ep) {  ep.printStackTrace(); }

		helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A") ;
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
		acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");  // Read acrobat path

		dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl     = IniXml.opcije.get("dbUrl", "N/A");
		dbUser    = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");  
 
		try      { 
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before DriverManager is asked for a connection;
			// on failure the error is printed and shown in a dialog, and the login window still
			// opens with con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);     
		}
		catch( Exception sqle)              { 
			sqle.printStackTrace (); 
			System.out.println ( sqle.getMessage());                                                       
			Fun.ErrDialog(null, sqle.toString());
		}
	   	    
		frame = new BlueFu();

				frame.setLocation(110, 100); 

				frame.setSize(500, 200); 
				Fun.center(frame);

				frame.setVisible (true);
	   
	}
}

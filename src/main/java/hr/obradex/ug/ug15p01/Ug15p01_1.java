package hr.obradex.ug.ug15p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

@SuppressWarnings("unused")
public class Ug15p01_1 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Ug15p01_1";

	public String helpDirectory = ""; // direktorij help file-a
	public String databaseDirectory = ""; // direktorij gdje je baza
	public String sNameOfPdf = ""; // naziv pdf report file-a
	public String acrobatpath = ""; // acrobat_path
	public String pdfDirectory = ""; // pdf direktorij
	public String dbDriver = ""; // db driver za mapiranje
	public String dbUrl = ""; // db url
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con; // Connection

	public String naziv_cjenika = "Knjiga ufa";

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	private NumberFormat cijeli_brojevi;
	protected JLabel poruka;

	Ug15p01 parent = null;
	Ug15p01_1 frame = null;
	
	public String werrmsg = "";
	
	public JFormattedTextField w_opis;
	public JFormattedTextField w_datum;

	public JCheckBox b_opis;
	public JCheckBox b_datum;
	
	/**
	 * Ug15p01_1 - tra`enje
	 * @param args - parametri
	 * @throws ParseException - ako maska za unos nije ispravna
	 */
	public Ug15p01_1(String[] args) throws ParseException {

		super.setTitle(Fun.Convert("Tra`enje"));

		setLocation(110, 130);
		setSize(500, 150);

		frame = this;
		// Add a window listner for close button
		addWindowListener(
			new WindowAdapter() { 
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch(Exception ex) {}
				}
			}
		);
		
	    // args must hold at least seven entries in this order; a shorter array throws
	    // ArrayIndexOutOfBoundsException, which main catches, so no window is shown.
	    p_poduzece 		= args[0];
	    p_nivo 			= args[1];
	    p_skladiste 	= args[2];
	    p_trgovina 		= args[3];
	    p_godina 		= args[4];
	    p_status 		= args[5];
	    p_operater 		= args[6];

		// ucitaj direktorije, ako ih ima
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each lookup falls back to "N/A" when the key is absent, so a missing dbDriver or dbUrl
		// surfaces only as a failed connection below.
		helpDirectory			=	IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory		=	IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory			=	IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath				=	IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver				=	IniXml.opcije.get("dbDriver", "N/A");
		dbUrl					=	IniXml.opcije.get("dbUrl", "N/A");
		dbUser					=	IniXml.opcije.get("dbUser", "N/A");
		dbPassword				=	IniXml.opcije.get("dbPassword", "N/A");

		// napravi naziv pdf file-a
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

	    // open database connection
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded before getConnection. If loading or connecting fails, the
			// error is only printed and con stays null, so every later con.close() throws and is
			// swallowed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		///////////////////////////////////////////////////////////////////////////////////
		// formatters	
		cijeli_brojevi = NumberFormat.getIntegerInstance();
	    cijeli_brojevi.setGroupingUsed(false);
	    
		// Twenty '*' positions, so the description filter accepts at most 20 characters of any
		// kind.
		MaskFormatter f_naziv = new MaskFormatter ("********************");

		// mask for w_opis
		w_opis = new JFormattedTextField(f_naziv);
		// mask for datum
		w_datum = new JFormattedTextField(new SimpleDateFormat ("dd.MM.yyyy"));

		// checkbox
		b_opis = new JCheckBox();
		b_opis.setSelected(true);
		b_datum = new JCheckBox();

		///////////////////////////////////////////////////////////////////////////////////
		// populate fields
		w_opis.setValue(  new String("") );
		// Starts on today's date, but the date filter is used only when b_datum is ticked, and it
		// starts unticked.
		w_datum.setValue( new Date() );
		
		///////////////////////////////////////////////////////////////////////////////////
	    // Add labels
		JLabel w_opisLabel    = new JLabel(Fun.Convert("Opis : "));
		JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));
		
		// set label for fields
	    w_opisLabel.setLabelFor(w_opis);
	    w_datumLabel.setLabelFor(w_datum);

		// set tool tip text
		w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tra\u017eimo"));		
		w_datum.setToolTipText(Fun.Convert("Listati za datum"));		
		
	    // Add fancy for labels
		w_opisLabel.setDisplayedMnemonic('P');
		
	    //	Set columns 
	    w_opis.setColumns(14);
	    w_datum.setColumns(6);

		// The blank text reserves width for the message label so the layout does not shift when a
		// message is set.
		poruka = new JLabel("                                      ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	    ///////////////////////////////////////////////////////////////////////////////////
		// place fields on the screen
	    
	    // Create a formatted text field panel.
	    JPanel textControlsPane = new JPanel();	    
	    GridBagLayout gridbag   = new GridBagLayout();
	    GridBagConstraints c    = new GridBagConstraints();
	    textControlsPane.setLayout(gridbag);
	    c.anchor = GridBagConstraints.WEST;
	    c.fill   = GridBagConstraints.NONE;      //reset to default
	    c.weightx = 0.0;                         //reset to default
	    c.weighty = 0.0;                         //reset to default
	
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_opisLabel, c);
	    textControlsPane.add(w_opisLabel);

	    c.gridx = 1;
	    c.gridy = 0;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_opis, c);
	    textControlsPane.add(w_opis);
	    
	    c.gridx = 2;
	    c.gridy = 0;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(b_opis, c);
	    textControlsPane.add(b_opis);
	
	    c.gridx = 0;
	    c.gridy = 1;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumLabel, c);
	    textControlsPane.add(w_datumLabel);

	    c.gridx = 1;
	    c.gridy = 1;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datum, c);
	    textControlsPane.add(w_datum);

	    c.gridx = 2;
	    c.gridy = 1;
	    c.gridwidth  = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(b_datum, c);
	    textControlsPane.add(b_datum);
	    
	    c.gridwidth  = GridBagConstraints.REMAINDER;
	    c.anchor     = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    c.gridy = 2;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);
	    
	    textControlsPane.setBorder(
	          BorderFactory.createCompoundBorder(
	          BorderFactory.createTitledBorder(""),
	          BorderFactory.createEmptyBorder(5,5,5,5)));

	    ///////////////////////////////////////////////////////////////////////////////////
		// now create outer panel
		
	    // Put everything together
	    JPanel leftPane = new JPanel();
		// set BoxLayout panel to display components 
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		// set created BoxLayout to current panel
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		///////////////////////////////////////////////////////////////////////////////////

		///////////////////////////////////////////////////////////////////////////////////
		///////////////////////// P O S T A L J E                     ///////////////////////
		///////////////////////////////////////////////////////////////////////////////////

		JPanel p = new JPanel();

	    JButton wok 	= new JButton("Ok");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp = new JButton(Fun.Convert("Pomo\u007D"));

	    // Set mnemonics for buttons
	    wok.setMnemonic(KeyEvent.VK_O);
	    // Same mnemonic as Ok. The Clear button is never added to panel p, so only Ok reacts to
	    // Alt+O.
	    wcancel.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);

		///////////////////////////////////////////////////////////////////////////////////
		// action listeners for all of the buttons 
		
		// OK button & answers on click on OK button
		wok.addActionListener(
		new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				// Every condition starts with " and ", so the parent must append this text after
				// an existing WHERE clause.
				String where = "";

				// ako se mora traziti po dijelu opisa
				if (b_opis.isSelected() && w_opis.getText().trim().compareTo("") != 0)
					where = where 
					+ " and ("
					+ " to_char(t1.redbru,'000000000') || ' ' || "
					+ " to_char(t1.sifpart,'000000000') || ' ' || "
					+ " to_char(t1.iznos,'0000000000000000.00') || ' ' || "
					+ " UPPER(coalesce(t2.nazpart1,'')) || ' ' || "
					+ " UPPER(coalesce(t1.zad1,'')) || ' ' || "
					+ " UPPER(coalesce(t1.svrdoz1,'')) || ' ' || "
					+ " UPPER(coalesce(t1.svrdoz2,'')) || ' ' || "
					+ " UPPER(coalesce(t1.ukorist1,'')) || ' ' || "
					+ " UPPER(coalesce(t1.ukorist2,'')) || ' ' || "
					+ " to_char(t1.pozivbr1,'00') || ' ' || "
					+ " UPPER(coalesce(t1.pozivbr2,'')) || ' ' || "
					+ " UPPER(coalesce(t1.ziro,''))"
					+ " like '%"
					// navodnici se udvostrucuju da ne prekinu SQL literal
					+ w_opis.getText().toUpperCase().trim().replace("'", "''")
					+ "%' ) ";
				
				// ako se mora traziti po datumu
				if (b_datum.isSelected()) {

					// Relies on the dd.MM.yyyy display format. Characters 0-1 are the day, 3-4 the
					// month and 6 onward the year, so "05.03.2024" becomes 2024-03-05.
					String ddd1 = w_datum.getText().trim();

					// Blank text skips the date condition. java.sql.Date.valueOf throws
					// IllegalArgumentException on a malformed date, which propagates out of the
					// listener, so parent.sql_where is not set.
					if ( ddd1.compareTo("") > 0 ) {

						 String dday   = ddd1.substring(0, 2);
						 String dmonth = ddd1.substring(3, 5);
						 String dyear  = ddd1.substring(6);

						 where = where 
						 	     + " and t1.sysdat = '" 
						 	     + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)
						 	     + "' ";
					}
				}

					// Runs with an empty string when neither filter applies, which clears any
					// earlier filter on the parent. parent is null unless the dialog was opened
					// through main.
					parent.sql_where = where;
					poruka.setText(" ");
					parent.pomrefresh();
					
					// close database connection
					try {
						// The connection opened in the constructor is closed here before dispose;
						// the window-closing handler closes it as well when the frame is closed
						// from its title bar.
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
					
					frame.setVisible(false);
				    frame.dispose();

			}
		}
		);

		// CANCEL button & answers
		wcancel.addActionListener(
		new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				frame.setVisible(false);
				try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
			    frame.dispose();
			}
		}
		);

		// HELP button & answers
		whelp.addActionListener(
		new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// Expects a PDF named after w_prghelp inside helpDirectory. If that key is
				// missing, the path begins with "N/A/".
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp); 
				} catch (Exception e){
					e.printStackTrace();
				}
			}
		}
		);

		///////////////////////////////////////////////////////////////////////////////////
		// Set the text panel to the top and the button panel to the bottom

		// Add buttons
		p.add(wok);
		p.add(whelp);
		
		// set BoxLayout panel p to display components 
		
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

		// set created BoxLayout to current panel
		p.setLayout(leftBox1);
		
		///////////////////////////////////////////////////////////////////////////////////		

		// And now create the content pane
		JPanel contentPane = new JPanel();
		// now set the BoxLayout
		BoxLayout box = new BoxLayout ( contentPane, BoxLayout.Y_AXIS );
		contentPane.setLayout ( box );
		contentPane.add ( leftPane );
		contentPane.add ( p );
		setContentPane ( contentPane );
	
		// center form
		Fun.center(this);
	}

	/**
	 * Methods to enable action
	 * @param e - ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Methods main is a main method and Ug15p01_1
	 * is called only from this method
	 * @param args - args
	 * @param prnt - parent
	 */
	public static void main(String[] args, Ug15p01 prnt) {

		// The constructor's ParseException and any runtime error from it are printed here, so the
		// caller receives no signal that the dialog failed to open.
		try {

			// Create an instance of the application
			Ug15p01_1 frame = new Ug15p01_1(args);
			// parent must be assigned before the dialog can be used, because the Ok handler
			// dereferences it.
			frame.parent = prnt;
			frame.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}

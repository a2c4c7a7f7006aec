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

/**
 * Search dialog for a Ug15p02 parent. Its OK handler builds the same text and date conditions as
 * Ug15p01_1 and passes them on through parent.sql_where and pomrefresh.
 */
@SuppressWarnings("unused")
public class Ug15p02_1 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Ug15p02_1";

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

	Ug15p02 parent = null;
	Ug15p02_1 frame = null;
	
	public String werrmsg = "";
	
	public JFormattedTextField w_opis;
	public JFormattedTextField w_datum;

	public JCheckBox b_opis;
	public JCheckBox b_datum;
	
	/**
	 * Ug15p02_1 - tra`enje
	 * @param args - parametri
	 * @throws ParseException - ako maska za unos nije ispravna
	 */
	public Ug15p02_1(String[] args) throws ParseException {

		super.setTitle(Fun.Convert("Tra`enje"));

		setLocation(110, 130);
		setSize(500, 150);

		frame = this;
		// Add a window listner for close button
		addWindowListener(
			new WindowAdapter() { 
				public void windowClosing(WindowEvent e) {
					// When con is null because the connection failed, this prints a
					// NullPointerException rather than crashing the window close.
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			}
		);
		
	    // args must provide seven entries in this order; fewer throws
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
		// Missing keys yield "N/A". A bad dbDriver or dbUrl shows up only as a failed connection,
		// after which con stays null.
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
			// Failure is only printed, and the dialog still opens without a connection.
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
	    
		// Twenty '*' positions cap the description filter at 20 characters.
		MaskFormatter f_naziv = new MaskFormatter ("********************");

		// mask for w_opis
		w_opis = new JFormattedTextField(f_naziv);
		// mask for datum
		w_datum = new JFormattedTextField(new SimpleDateFormat ("dd.MM.yyyy"));

		// checkbox
		b_opis = new JCheckBox();
		b_opis.setSelected(true);
		// The date filter starts off, so the preset date in w_datum is ignored unless the user
		// ticks it.
		b_datum = new JCheckBox();

		///////////////////////////////////////////////////////////////////////////////////
		// populate fields
		w_opis.setValue(  new String("") );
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
		w_datum.setToolTipText(Fun.Convert("Listati za datum (DVO)"));		
		
	    // Add fancy for labels
		w_opisLabel.setDisplayedMnemonic('P');
		
	    //	Set columns 
	    w_opis.setColumns(14);
	    w_datum.setColumns(6);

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
	    // Same mnemonic as Ok. Clear is never placed on panel p, so only Ok uses Alt+O.
	    wcancel.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);

		///////////////////////////////////////////////////////////////////////////////////
		// action listeners for all of the buttons 
		
		// OK button & answers on click on OK button
		wok.addActionListener(
		new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				// Each clause starts with " and ", so the result has to follow an existing WHERE
				// clause on the parent side.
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

					// Parsing assumes dd.MM.yyyy: "31.12.2023" gives day 31, month 12, year 2023,
					// and is sent as '2023-12-31'.
					String ddd1 = w_datum.getText().trim();

					// Empty text skips the date filter. An invalid date makes valueOf throw, so
					// the handler stops before the parent is updated or the dialog is closed.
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

					// An empty string is stored when no filter applies, so the parent refreshes
					// without any extra condition. parent must have been set by main.
					parent.sql_where = where;
					poruka.setText(" ");
					parent.pomrefresh();
					
					// close database connection
					try {
						// Closes this dialog's own connection before disposing it; with a null con
						// the exception is only printed.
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
				// Builds a path to the dialog's help PDF, named after w_prghelp, inside
				// helpDirectory; any failure to open it is only printed.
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
	 * Methods main is a main method and Ug15p02_1
	 * is called only from this method
	 * @param args - args
	 * @param prnt - parent
	 */
	public static void main(String[] args, Ug15p02 prnt) {

		// Constructor failures, including bad args or the mask's ParseException, are printed here
		// and the dialog is not shown.
		try {

			// Create an instance of the application
			Ug15p02_1 frame = new Ug15p02_1(args);
			// The Ok handler uses parent, so it has to be set before the dialog becomes visible.
			frame.parent = prnt;
			frame.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}

/*
 * Collects report parameters in a Swing form and hands them to Li05p44_1. Static main builds one
 * instance, then main_1 reloads the configuration through IniXml, opens a JDBC connection from the
 * dbDriver, dbUrl, dbUser and dbPassword settings, and shows a second frame built by the
 * constructor. That frame's Ok button packs the seven context values from the command line plus
 * the processing range, the sort choice and the checkbox into an eighteen-slot string array for
 * Li05p44_1.main. The connection lives in the con field of the instance that ran main_1 and is
 * closed when the shown frame closes.
 */
package hr.obradex.li.li05p01;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Li05p44 extends MyJFrame implements
ActionListener {

	/**
	 * Base name of the help PDF; the help button appends .pdf to it under helpDirectory.
	 */
	public String    w_prghelp = "Li05p44";
	public String   helpDirectory     = "";
	public String   databaseDirectory = "";
	public String   sNameOfPdf        = "";
	public String   acrobatpath       = "";
	public String   pdfDirectory      = "";
	public String   dbDriver          = "";
	public String   dbUrl             = "";
	public String   dbUser            = "";
	public String   dbPassword        = "";
	String dateFormat = "";
	/**
	 * Opened in main_1; stays null if loading the driver or connecting fails.
	 */
	public Connection con;
	/**
	 * Joined with pdfDirectory and .pdf in main_1 to form sNameOfPdf.
	 */
	public String naziv_liste = "Listanje_knjige_URa_";
	public JFrame frame;
	/**
	 * Context values replaced by args[0] to args[6] in both the constructor and main_1, then
	 * copied unchanged into par[0] to par[5] on Ok.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";

	/**
	 * Red message line at the bottom of the form; the Ok handler clears it after Li05p44_1.main
	 * returns.
	 */
	protected JLabel poruka;

	/**
	 * Processing range, formatted through f_mt and starting at 0 and 99; their raw text goes into
	 * par[7] and par[8].
	 */
	private JFormattedTextField w_od;
	private JFormattedTextField w_do;

	/**
	 * Mutually exclusive sort choices, encoded as 1, 2 or 3 in par[9].
	 */
	JRadioButton button1;
	JRadioButton button2;
	JRadioButton button3;
	
	/**
	 * Its state goes into par[10] as 1 when checked, else 0.
	 */
	private JCheckBox b_siftran;




	/**
	 * Needs at least seven args, otherwise the indexing below throws before any component exists.
	 */
	public	Li05p44(String[] args)  {

		super.setTitle("Knjiga UR-a sa PDV-om za tekuću godinu");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];


		b_siftran = new JCheckBox();

		// The pattern #####0 forces at least one digit and no fraction, so the fields show whole
		// numbers such as 0 or 99.
		DecimalFormat f_mt = new DecimalFormat("#####0");

		//Postavljanje varijabli iz konfiguracije

		try {
			// A failed load is only printed; construction goes on with the reads below, each
			// naming its own fallback value.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		//Panel

		w_od = new JFormattedTextField(f_mt);
		w_do = new JFormattedTextField(f_mt);

		w_od.setValue(new Integer(0));
		w_do.setValue(new Integer(99));

		//Oznake za polja zaglavlja

		JLabel w_odLabel = new JLabel("Od obrade");
		JLabel w_doLabel = new JLabel("Do obrade");
		JLabel l_sort = new JLabel("Podatke sortirati po");


		//Oznake za label

		w_odLabel.setLabelFor(w_od);
		w_doLabel.setLabelFor(w_do);


		//Tooltip

		w_od.setToolTipText("Obrada od koje se listaju podaci");
		w_do.setToolTipText("Obrada do koje se listaju podaci");

		w_od.setColumns(2);
		w_do.setColumns(2);

		// button1 and button3 are both created selected; ButtonGroup.add deselects a selected
		// button that joins a group already holding a selection, so button1 starts chosen and
		// par[9] defaults to 1.
		button1 = new JRadioButton("datumu računa", true);
		button2 = new JRadioButton("broju UF-a", false);
		button3 = new JRadioButton("datumu uplate", true);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);group.add(button2);group.add(button3);

		JLabel bl_siftran = new JLabel("Podaci po tran");

		b_siftran.setToolTipText("Podaci po tran");

		b_siftran.setSelected(false);


		// Poruka
		this.poruka = new JLabel("                                      ");

		this.poruka.setHorizontalAlignment(SwingConstants.CENTER);

		this.poruka.setForeground(Color.red);

		this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		//Panel

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// c is reused for every component, so this 10-pixel left inset and the WEST anchor apply
		// to all cells until the message row changes the anchor.
		c.insets.left = 10;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		// Rows 2, 6, 10 and 12 leave empty rows that GridBagLayout collapses, so the form shows
		// the range row, then the checkbox row, then the sort row, then the message.
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_odLabel, c);
		textControlsPane.add(w_odLabel);		

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_od, c);
		textControlsPane.add(w_od);
		
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_doLabel, c);
		textControlsPane.add(w_doLabel);		
		

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_do, c);
		textControlsPane.add(w_do);


		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sort, c);
		textControlsPane.add(l_sort);		

		c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);
		
		c.gridx = 2;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);

		c.gridx = 3;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button3, c);
		textControlsPane.add(button3);
		
		
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_siftran, c);
		textControlsPane.add(bl_siftran);
		
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_siftran, c);
		textControlsPane.add(b_siftran);
		
		// REMAINDER lets the message span the rest of its row and CENTER centres it; these are set
		// last so earlier cells keep WEST.
		c.gridwidth = GridBagConstraints.REMAINDER;     // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 12;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory
						.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		//Dio sa komandama tj. botunima

		JPanel buttonPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear"); 
		JButton whelp = new JButton("Pomoć");
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// All eighteen slots start empty; only par[0] to par[10] are filled below, so the
				// rest reach Li05p44_1 as empty strings.
				String[] par = {"","","","","","","","","","","","","","","","","",""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li05p44_1";
				try {
					par[6] = p_operater;
					par[7] = w_od.getText();
					par[8] = w_do.getText();
					// The final branch yields 3 when neither button1 nor button2 is selected,
					// which within the group means button3.
					if (button1.isSelected()) {
						par[9] = "1";
					} else if (button2.isSelected()) {
						par[9] = "2";
					} else {
						par[9] = "3";
					}
					if (b_siftran.isSelected()) {
						par[10] = "1";
					} else {
						par[10] = "0";
					};

					// Runs Li05p44_1 on the event thread; the message is cleared only if it
					// returns without throwing, otherwise the exception is printed and the message
					// stays.
					Li05p44_1 myprg = new Li05p44_1();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});


		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		}
		);

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With helpDirectory set to help this builds help/Li05p44.pdf; when the key is
				// absent the path starts with N/A.
				String ppp[] = {helpDirectory + "/" + w_prghelp +".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		buttonPane.add(wok);
		buttonPane.add(whelp);
		BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(buttonBox);

		JPanel contentPane = new JPanel();
		BoxLayout contentBox = new BoxLayout(
				contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(contentBox);
		contentPane.add(leftPane);

		contentPane.add(buttonPane);

		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}


	////////////////  MAIN      /////////////////////////////

	public void main_1(String[] args) {

		// Fills this instance's fields; the frame created below reads its own copy of args and
		// configuration in its constructor.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];



		//Postavljanje varijabli iz konfiguracije

		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// No separator is inserted, so a pdfDirectory of out/ gives out/Listanje_knjige_URa_.pdf.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		//Baza podataka

		try {
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class registers it with DriverManager before
			// getConnection; a failure in either step is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The displayed frame is a new instance; con belongs to this instance, and the closing
		// listener reaches it through the enclosing object.
		frame = new Li05p44(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

				try {
					// When con is null this throws, and the exception is caught and printed.
					con.close();
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage()); 
				}
			}
		});
		frame.setSize(600, 300);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * The instance built here is never shown; it only hosts main_1, which creates and displays the
	 * frame the user sees.
	 */
	public static void main(String[] args) {

		Li05p44 m = new Li05p44(args);
		m.main_1(args);
	}
}

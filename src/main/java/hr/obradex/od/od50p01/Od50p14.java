/*
 * Shows a Swing form, titled as a recapitulation of workers' length of service and age, that
 * collects report options and passes them as a string array to Od50p14_1.main. Seven positional
 * start-up strings are copied into the p_ fields, and folder and database settings are read from
 * IniXml.opcije. The Ok handler builds the parameter array from those fields and the on-screen
 * controls. The CSV export handler picks an output file, sets the shared bcsv and outFile fields,
 * then triggers Ok itself. main builds one instance whose main_1 opens the database connection and
 * shows a second instance as the window.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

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

/**
 * Rekapitulacija radnog staza i godina starosti po radnicima<br>
 * Parametri:<br>
 * 0 - sifra poduzeca
 * 1 - nivo
 * 2 - sifra skladista / sifra organizacijskog dijela
 * 3 - sifra trgovine / sifra mjesta troska
 * 4 - sifra godine
 * 5 - status partnera
 * 6 - operater
 * 
 */
public class Od50p14 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Od50p14";
	
	/**
	 * Filled from IniXml.opcije in both the constructor and main_1, with "N/A" passed as the
	 * default for each key.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Opened only in main_1; stays null if loading the driver or connecting fails, and is closed
	 * by the window-closing listener.
	 */
	public Connection con;

	public String naziv_liste = "Rekapit. radnog sta\u017ea i godina starosti po radnicima";

	public JFrame frame;

	/**
	 * Positional start-up parameters args[0] to args[6]; the Ok handler forwards them unchanged as
	 * par[0] to par[5], and par[6] for the operator.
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
	 * Status line: cleared after a successful Ok, set in red to the exception text on failure, and
	 * read by export to decide whether to show the success message.
	 */
	protected JLabel poruka;

	
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JRadioButton button4;
	private JRadioButton button5;
	private JRadioButton button6;
	private JCheckBox b_oj;
	
	/**
	 * Set to true only by the export handler just before it clicks Ok; the Ok handler reads it to
	 * fill par[11] and then resets it, so a later plain Ok passes an empty file name.
	 */
	boolean bcsv=false;
	String outFile="";

	/**
	 * Needs at least seven arguments, or args[6] throws ArrayIndexOutOfBoundsException before any
	 * control is built. A failure while loading IniXml is only printed, and construction goes on.
	 */
	public Od50p14(String[] args) {

		super.setTitle(naziv_liste);

		// ucitaj ini xml podatke
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// database connection data
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		/*
		 * FormattedTextFields
		 */

		SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
		w_datumod = new JFormattedTextField(f_datum);

		w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		b_oj = new JCheckBox();
		
		// Worker filter group, sent as par[8]: the first, second and third button give "1", "2"
		// and "3"; the first is preselected.
		button1 = new JRadioButton("Svi radnici", true);
		button2 = new JRadioButton("Aktivni", false);
		button3 = new JRadioButton("Oti\u0161li", false);

		
		// Sort choice group, sent as par[9] as "1", "2" or "3" in button order; the third is
		// preselected.
		button4 = new JRadioButton("\u0160ifri", false);
		button5 = new JRadioButton("Prezimenu", false);
		button6 = new JRadioButton("Datrodj", true);

		// grupiram opcije, da se mogu ekskluzivno birati
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);
		
		// grupiram opcije, da se mogu ekskluzivno birati
		ButtonGroup group2 = new ButtonGroup();
		group2.add(button4);
		group2.add(button5);
		group2.add(button6);

	    Calendar calendar = Calendar.getInstance();
	    calendar.add(Calendar.DATE, -5); 
	    
		// The end date defaults to today. The start date is derived from it by setting day 1 and
		// month 0, so any day of a year gives the first of January of that same year.
		w_datumdo.setValue(new Date());

		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);

		/*
		 * Labels
		 */

		JLabel bl_oj = new JLabel("Podaci po OJ");
		JLabel w_datumodLabel = new JLabel("Od datuma");
		JLabel w_datumdoLabel = new JLabel("Do datuma");

		b_oj.setToolTipText("Radnike pokazati po OJ?");
		b_oj.setSelected(true);
		
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
		w_datumdo.setColumns(6);

		// The blank text gives the label an initial width, so later messages have room in the
		// centred bottom row.
		poruka = new JLabel("                                      ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// One GridBagConstraints is reused, and gridx and gridy are set again before each add.
		// Rows 1, 3, 5, 7 and 9 hold the end date, the filter group, the sort group, the OJ
		// checkbox and the status line; the radio buttons sit in columns 0, 2 and 4.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST; // left of space
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);

		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button3, c);
		textControlsPane.add(button3);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button4, c);
		textControlsPane.add(button4);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button5, c);
		textControlsPane.add(button5);

		c.gridx = 4;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button6, c);
		textControlsPane.add(button6);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_oj, c);
		textControlsPane.add(bl_oj);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_oj, c);
		textControlsPane.add(b_oj);

		// REMAINDER and CENTER let the status line span the whole last row; they are set last so
		// the earlier cells keep width 1 and WEST.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER; // reset
		c.gridx = 0;
		c.gridy = 9;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// lijeni pane
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// gumbovi
		JPanel buttonPane = new JPanel();
		final JButton wok = new JButton("Ok");
		final JButton wexport = new JButton("Export u CSV");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomo\u0107");

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// actionevents
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Eighteen slots, of which only 0 to 11 are filled here; the rest are passed as
				// empty strings.
				String[] par = { "", "", "", "", "", "", "", "","", "","", "", "","", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;

				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;

				par[5] = p_status;
				// par[6] is overwritten with the operator inside the try, so this program name
				// never reaches Od50p14_1.
				par[6] = "Od50p14_1";

				try {

					par[6] = p_operater;

					if (b_oj.isSelected()) {
						par[7] = "1";
					} else {
						par[7] = "0";
					}
					
					// Each ButtonGroup lets only one button be selected, so exactly one of these
					// branches sets par[8], and likewise par[9] below.
					if (button1.isSelected()) {
						par[8] = "1";
					}
					if (button2.isSelected()) {
						par[8] = "2";
					}
					if (button3.isSelected()) {
						par[8] = "3";
					}
					
					if (button4.isSelected()) {
						par[9] = "1";
					}
					if (button5.isSelected()) {
						par[9] = "2";
					}
					if (button6.isSelected()) {
						par[9] = "3";
					}
					
					// The end date is passed as the field's display text in dd.MM.yyyy form, not
					// as a Date.
					par[10] = w_datumdo.getText();
					
					if(bcsv){
						par[11] = outFile;	
					}
					else{
						par[11] = "";
					}
					
					// Reset before the report runs, so the export flag covers this one call even
					// if the report throws.
					bcsv=false;

					// Runs synchronously inside the listener on the event thread, so the window
					// does not respond until it returns; any exception is caught below and its
					// text shown in poruka.
					Od50p14_1 myprg = new Od50p14_1();
					myprg.main(par);

					// ispis na prozor
					poruka.setForeground(Color.red);
					poruka
							.setText("");

				} catch (Exception ep) {
					ep.printStackTrace();
					poruka.setForeground(Color.red);
					poruka.setText(ep.toString());
				}
			}
		});

		// actionevents
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				FileDialog saveFile = new FileDialog(frame,
						"Rek. oti\u0161lih/do\u0161lih radnika za razdoblje", FileDialog.SAVE);

				// The dialog starts in the C: root, with a file name stamped with today's date as
				// ddMMyy.
				saveFile.setDirectory("c:\\");
				saveFile.setFile("Rekotdos" + Fun.FormatDate(new Date(), "ddMMyy") + ".csv");

				// setVisible(true) blocks on the save dialog until the user closes it. getFile()
				// is null when the user cancels, and then nothing is exported.
				saveFile.setVisible(true);
				saveFile.setVisible(false);

				if (saveFile.getFile() == null) {
					return;
				}

				outFile = saveFile.getDirectory() + saveFile.getFile();

				bcsv=true;

				// doClick runs the Ok listener synchronously, so bcsv and outFile have been used
				// and bcsv reset before the next line runs.
				wok.doClick();

				// An empty poruka means the Ok handler finished without an exception; an error
				// text there suppresses the success message.
				if (poruka.getText().length() == 0) {
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		buttonPane.add(wok);
		buttonPane.add(wexport);
		buttonPane.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);

		// formiraj prozor
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Repeats the argument copy and option loading of the constructor, builds the PDF name, opens
	 * the JDBC connection and then shows a new Od50p14 as the window. If the connection fails, the
	 * error is printed and the window still opens with con null.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// ucitaj ini xml podatke
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// database connection data
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// pdfDirectory and the list title are joined with no separator added, so the directory
		// value must end with one.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// db veza
		try {
			// otvori bazu
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The visible frame is a second instance. This instance keeps con, and the close handler
		// closes it; if con is null, the resulting NullPointerException is caught and printed.
		frame = new Od50p14(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setSize(500, 200);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * The first instance is built only to call main_1 and is never shown, so the constructor runs
	 * twice with the same args.
	 */
	public static void main(String args[]) {
		Od50p14 m = new Od50p14(args); 

		m.main_1(args);
	}

}

/*
 * Shows a Swing parameter form for a report of employed workers over a date range and passes the
 * chosen values on to Od50p35_1. Static main builds one instance and calls main_1 on it, which
 * loads settings, opens a JDBC connection and constructs a second instance as the visible window.
 * In that window the Ok handler packs the startup arguments and the form values into an 18-slot
 * string array for Od50p35_1.main. The export handler first asks for a CSV file name, then clicks
 * Ok itself, and the two handlers share the bcsv, outFile and werrmsg fields to pass the file in
 * and the error back.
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
 * Implements ActionListener, but its own actionPerformed is empty; every button gets its own
 * anonymous listener in the constructor.
 */
public class Od50p35 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Od50p35";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	/**
	 * Serves as the window title, the title of the save dialog and the base of sNameOfPdf in
	 * main_1.
	 */
	public String naziv_liste = "Rek. zaposlenih radnika za razdoblje";

	// Ovo su parametri
	public JFrame frame;
	/**
	 * These "0" defaults are overwritten by the constructor and by main_1 from args[0] to args[6],
	 * so args needs at least seven elements or an ArrayIndexOutOfBoundsException is thrown.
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
	 * Set to true only by the export handler just before it clicks Ok; the Ok handler copies
	 * outFile into slot 11 and resets the flag, so a later plain Ok sends an empty slot 11.
	 */
	boolean bcsv = false;
	String outFile = "";

	protected JLabel poruka;
	// Ovo su varijable u formi
	private JFormattedTextField w_datumod, w_datumdo;
	private JRadioButton button1, button2, button3, button4;
	private JCheckBox b_oj;

	// Init
	public Od50p35(String[] args) {
		super.setTitle(naziv_liste);
		// Inicijaliziraj XML
		try {
			// A settings failure is only printed and construction goes on, with the fields below
			// filled by whatever the get calls return.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Init
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Asocijacija
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Both date fields format and parse as dd.MM.yyyy, but the Ok handler sends their raw
		// getText, so any typed text reaches the report unchanged.
		SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		b_oj = new JCheckBox();
		button3 = new JRadioButton("Šifri", true);
		button4 = new JRadioButton("Prezimenu", false);
		ButtonGroup group2 = new ButtonGroup();
		group2.add(button3);
		group2.add(button4);
		// Default vrijednost-i
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -5);
		w_datumdo.setValue(new Date());
		// The from-date keeps today's year and time of day with day set to 1 and month to 0, so it
		// starts on the first of January of the current year.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		JLabel bl_oj = new JLabel("Podaci po OJ");
		JLabel w_datumodLabel = new JLabel("Od datuma");
		JLabel w_datumdoLabel = new JLabel("Do datuma");

		b_oj.setToolTipText("Radnike pokazati po OJ?");
		b_oj.setSelected(true);

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_datumod.setToolTipText("Datum od kojega se listaju podaci");
		w_datumdo.setToolTipText("Datum do kojega se listaju podaci");

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// The run of spaces gives the message label a width before any text is set.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// This left inset stays in effect for every component below, because the same constraints
		// object is reused for all of them.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		// Rows 1, 3, 5 and 9 are used; the empty rows between them have no components and take no
		// height.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button3, c);
		textControlsPane.add(button3);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button4, c);
		textControlsPane.add(button4);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_oj, c);
		textControlsPane.add(bl_oj);
		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_oj, c);
		textControlsPane.add(b_oj);
		// PORUKA
		c.gridwidth = GridBagConstraints.REMAINDER;// kraj reda
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 9;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wexport = new JButton("Export u CSV");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only slots 0 to 11 are filled below; slots 12 to 17 stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od50p35_1";
				werrmsg = "";
				try {
					Od50p35_1 myprg;
					// This overwrites the literal set above, so slot 6 always carries the operator
					// from args[6].
					par[6] = p_operater;
					// Parametri-datumi
					// 7=b_oj
					// 8=sortiranje
					// 9=od datuma
					// 10=do datuma
					// Parametar 11 je file za CSV
					if (b_oj.isSelected())
						par[7] = "1";
					else
						par[7] = "0";
					// The button group keeps one of the two selected, with button3 selected from
					// the start, so slot 8 is "1" for sorting by code or "2" for sorting by
					// surname.
					if (button3.isSelected())
						par[8] = "1";
					if (button4.isSelected())
						par[8] = "2";
					par[9] = w_datumod.getText();
					par[10] = w_datumdo.getText();
					if (bcsv)
						par[11] = outFile;
					else
						par[11] = "";
					bcsv = false;
					myprg = new Od50p35_1();
					// Runs synchronously on the event thread, so the form stays blocked until the
					// report call returns or throws.
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("");
				} catch (Exception ep) {
					// Keeps the exception text for the export handler, which shows it in place of
					// the success message.
					werrmsg = ep.toString();
					ep.printStackTrace();
				}

			}
		});
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileDialog saveFile = new FileDialog(frame, naziv_liste,
						FileDialog.SAVE);
				saveFile.setDirectory("c:\\");
				saveFile.setFile("Rekzarad_" + Fun.FormatDate(new Date(), "ddMMyy") + ".csv");
				// A SAVE FileDialog is modal, so the first call blocks until the user closes it; a
				// cancel leaves getFile null and the early return keeps bcsv false.
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				if(saveFile.getFile()==null)
					return;
				outFile = saveFile.getDirectory() + saveFile.getFile();
				bcsv = true;
				// doClick runs the Ok handler synchronously on this thread, so slot 11 gets
				// outFile; the Ok handler catches its exceptions and leaves their text in werrmsg,
				// which is shown instead of the success text.
				wok.doClick();
				if (!werrmsg.equals("")) {
					poruka.setForeground(Color.red);
					poruka.setText(werrmsg);
					return;
				}
				poruka.setForeground(Color.green.darker());
				// Green signals success, in contrast to the red used for errors.
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The path is helpDirectory, a slash and the program name; for example,
				// helpDirectory "docs" gives "docs/Od50p35.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		p.add(wok);
		p.add(wexport);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Needs the same seven leading arguments as the constructor, and it reloads the settings
	 * itself before connecting.
	 */
	public void main_1(String[] args) {
		// Asocijacija
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Inicijaliziraj XML
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Init
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Pdf
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		// Connection u bazu
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings before DriverManager is asked for a
			// connection; on failure con stays null and the error is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The window the user sees is this new instance, built from the same args, while the
		// connection belongs to the object running main_1, and that is the one the close listener
		// shuts.
		frame = new Od50p35(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// If the connection was never opened, con is null here and the resulting
					// exception is caught and printed like any close error.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		frame.setSize(500, 200);
		// center the frame
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * The constructor runs twice, once for m and once inside main_1, so the settings are read
	 * three times; only the second instance is shown.
	 */
	public static void main(String[] args) {
		Od50p35 m;
		m = new Od50p35(args);
		m.main_1(args);
	}
}

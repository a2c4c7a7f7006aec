/*
 * Swing form that collects a date range for a customer cumulative report and passes it, with five
 * caller parameters, to Vp01p08_2 either to print or to export a CSV file. main builds one
 * instance and calls main_1, which reads settings through IniXml, opens a JDBC connection, then
 * builds and shows a second instance and closes that connection when the window closes. The export
 * button stores a chosen path in outFile, sets bcsv and clicks the print button, whose handler
 * sends outFile on, clears it, and resets bcsv on failure so export knows whether to report
 * success.
 */
package hr.obradex.mpvp.vp01p08;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class Vp01p08_4 extends MyJFrame implements ActionListener {

	String w_prghelp = "Vp01p08_4"; // naziv programa za help
	String helpDirectory = ""; // direktorij sa helpovima
	String databaseDirectory = ""; // direktorij sa bazama
	String sNameOfPdf = ""; // naziv pdf file za pregled i ispis
	String acrobatpath = ""; // putanja do Acrobat Readera
	String pdfDirectory = ""; // direktorij za pdf file
	// za bazu
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	Connection con;

	String naziv_cjenika = "";
	String dateFormat = "dd/MM/yyyy"; // format datuma
	JFrame frame;
	/**
	 * Caller parameters copied from args[0] to args[4]; both the constructor and main_1 set them,
	 * so args must hold at least five elements.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String w_filter = "";

	protected JLabel poruka; // za poruke
	/**
	 * Sent as par[9] by the print handler and cleared right after, so it is non-empty only for a
	 * run that export just started.
	 */
	String outFile = "";
	String werrmsg = " ";
	// varijable osnova
	JFormattedTextField w_sifpart, w_datumod, w_datumdo;
	Tpartner_Combo Csifpart;
	static JComponent p_artikal;
	JCheckBox b_donos;
	/**
	 * Shared by the export and print handlers: export sets it before clicking print, and the print
	 * handler sets it to false when Vp01p08_2 throws.
	 */
	boolean bcsv = false;

	// konstruktor ( docekuje parametre iz glavne forme)
	public Vp01p08_4(String args[]) {
		super.setTitle("Zbirni kumulativi kupaca");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];

		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		// Field initializers run before this body, so both date fields use the dd/MM/yyyy default
		// here, not the value main_1 reads later.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpart.setValue(new Integer(0));
		
		
		
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_datumdo.setValue(new Date());
		// pocetni datum je 1. sijecnja 2014.
		GregorianCalendar dod = new GregorianCalendar();
		// Keeps today's time of day but moves the date to day 1, month 0 (January) of the fixed
		// year, e.g. any date in the current year becomes 01/01/2014.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		dod.set(GregorianCalendar.YEAR, 2014);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);
		
		
		

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_sifpart.setToolTipText(Fun.Convert("Šifra kupca - 0 za sve kupce "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifpart.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 3;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // do not expand
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		// Labels go in column 0 and fields in column 1 on rows 3 and 4; GridBagLayout gives unused
		// rows no height, so the message row 13 sits directly below.
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// REMAINDER lets the message span the whole row and be centred instead of sitting in
		// column 0.
		c.gridwidth   = GridBagConstraints.REMAINDER; // end row
		c.anchor      = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// Put everything together
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		JButton wexport = new JButton(Fun.Convert("Export u CVS"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		
		
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Twenty slots; indexes 5 and 10 to 19 stay empty strings.
				String par[] = {"", "","","","", "", "", "", "", "",
						"","","","","", "", "", "", "", ""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[6] = "Vp01p08_1";

				try {
					// getText sends the text as currently shown, including edits not yet committed
					// to the field's value.
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					par[9] = outFile;
					// Cleared at once so a later direct print click sends an empty path rather
					// than the previous export file.
					outFile = "";

					Vp01p08_2 myprg = new Vp01p08_2();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));

				} catch (Exception ep) {
					ep.printStackTrace();
					// Tells the export handler, which is still on the stack after doClick, that
					// the run failed.
					bcsv = false;
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Greška pri obradi"));
				}

			}
		});
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileDialog saveFile = new FileDialog(frame,  Fun.Convert("Zbirni kumulativi kupaca - nakon pritiska tipke \"Snimi\" sa\u010dekajte malo"), FileDialog.SAVE);
				// Starts in the user.home directory, or c:\ if that property is absent.
				saveFile.setDirectory(System.getProperty("user.home","c:\\"));
				// Suggested name is ZKK_ plus today's date as yyyyMMdd, e.g. ZKK_20240101.csv.
				saveFile.setFile("ZKK_"+Fun.FormatDate(new Date(), "yyyyMMdd")+".csv");
				// A FileDialog blocks here until closed; getFile returns null when the user
				// cancels.
				saveFile.setVisible(true);
				if(saveFile.getFile() == null)return;
				poruka.setText(Fun.Convert("Proces u toku"));
				outFile = saveFile.getDirectory() + saveFile.getFile();
				bcsv = true;
				// doClick runs the print listener synchronously on this thread, so bcsv already
				// holds its outcome on the next line.
				wstampa1.doClick();
				if (!bcsv) return;
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// helpDirectory is empty unless main_1 assigns it, in which case the path becomes
				// just /Vp01p08_4.pdf.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		
        p.add(wstampa1);
		p.add(whelp);
		p.add(wexport);
		
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	} // constructor

	/**
	 * Each button has its own listener, so this frame-level handler does nothing.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	// main iz glavnog programa
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		// Parametri za konekciju
		try {
			// A failure here is only printed; the reads below still run.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// naziv_cjenika is never filled in, so this is pdfDirectory followed by .pdf.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loads the configured driver class by name before connecting; on any failure con
			// stays null and the error is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The window shown is a new instance built from the same arguments; it is given the help
		// directory read above.
		frame = new Vp01p08_4(args);
		((Vp01p08_4) frame).helpDirectory = helpDirectory;
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// With con null this throws NullPointerException, which the catch prints.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		frame.setSize(530, 330);
		Fun.center(frame);
		frame.setVisible(true);
	} // main

	// main
	public static void main(String[] args) {
		// This instance is never shown; it only runs main_1, which opens the connection and shows
		// a new instance.
		Vp01p08_4 m = new Vp01p08_4(args);
		m.main_1(args);
	} // main

}

/*
 * Builds a Swing window that takes a range of processing numbers and runs the Od20p30_1 report on
 * it, either directly or with a CSV output path. The constructor copies seven positional arguments
 * into the p_ fields, loads ini options and opens a JDBC connection. It then seeds both range
 * fields from GetBroj. The Ok handler packs the parameters into a 20-slot array and calls
 * Od20p30_1. The export handler picks a file, sets outFile and bcsv, then clicks Ok in code and
 * reads bcsv back to learn the outcome. main builds an instance and calls main_1, which reloads
 * settings, reopens the connection and shows a second frame built from the same arguments.
 */
package hr.obradex.od.od20p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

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

public class Od20p30 extends MyJFrame implements ActionListener {

	String w_prghelp = "Od20p30";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	Connection con;

	/**
	 * Only used in main_1, where it becomes the file name part of sNameOfPdf.
	 */
	String naziv_liste = "Rek. odrađenih sati po OJ";

	JFrame frame;

	// parametri
	String p_poduzece = "0";
	/**
	 * These hold args[0] to args[6] in order and are passed on unchanged as slots 0 to 5 and 6 of
	 * the Ok parameter array.
	 */
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String w_filter = "";
	String werrmsg = "";

	protected JLabel poruka;
	// message

	private JRadioButton button4, button5;
	private JCheckBox b_rsati;
	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;

	// parametri out
	String outFile = "";
	/**
	 * Set true by export just before it clicks Ok; only the Ok failure path sets it back to false,
	 * and export reads it right after the click to choose its message.
	 */
	boolean bcsv = false;

	/**
	 * Needs at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException before
	 * any window is built.
	 */
	public Od20p30(String[] args) { // constructor

		super.setTitle("Rek. odrađenih sati po OJ za nivo 50");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// read ini params
		try {
			// A failed load is only printed, and each read below still passes "N/A" as its
			// default.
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

		// If loading the driver or connecting fails, con stays null, so GetBroj hits an exception
		// inside its own try and both fields start at 0.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The "######" pattern formats whole numbers with no grouping separators. Both fields get
		// the same value, so the default range covers one number; a maximum of 42 gives 42 to 42.
		DecimalFormat f_brobrad = new DecimalFormat("######");
		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
		b_rsati = new JCheckBox();
		new JCheckBox();
		button4 = new JRadioButton("Šifri", true);
		button5 = new JRadioButton("Prezimenu", false);
		JLabel w_brobradodLabel = new JLabel("Od obrade");
		JLabel w_brobraddoLabel = new JLabel("Do obrade");

		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);

		ButtonGroup group2 = new ButtonGroup();
		group2.add(button4);
		group2.add(button5);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -5);

		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));

		b_rsati.setToolTipText("Radnike pokazati po vrstama sati");
		b_rsati.setSelected(true);

		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);

		// The blank text gives the message label a starting width before any message is set.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// *********************************************************************************************

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brobradodLabel, c);
		textControlsPane.add(w_brobradodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brobradod, c);
		textControlsPane.add(w_brobradod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brobraddoLabel, c);
		textControlsPane.add(w_brobraddoLabel);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brobraddo, c);
		textControlsPane.add(w_brobraddo);

		// REMAINDER lets the message label take the rest of row 5, centred below the two pairs of
		// range fields.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// *********************************************************************************************

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		final JButton wok = new JButton("Ok");
		final JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Only slots 0 to 10 are filled below; the rest stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od20p30_1";

				try {
					par[6] = p_operater;
					par[7] = "1";

					// Slots 8 and 9 get the field text as shown, not the parsed value. Slot 10 is
					// empty until an export sets outFile, and it keeps that path for later Ok
					// presses.
					par[8] = w_brobradod.getText();
					par[9] = w_brobraddo.getText();
					par[10] = outFile;

					// Any exception thrown out of this call is the only failure that is reported;
					// it is shown in poruka and clears bcsv.
					Od20p30_1 myprg = new Od20p30_1();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("");

				} catch (Exception ep) {
					ep.printStackTrace();
					bcsv = false;
					poruka.setForeground(Color.red);
					poruka.setText("Greška: " + ep.getMessage());
				}
			}
		});


		wexport.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// FileDialog in SAVE mode is modal, so setVisible(true) blocks until the user
				// saves or cancels.
				final FileDialog saveFile = new FileDialog(
						frame,
						Fun.Convert("Rek. odrađenih sati po OJ za nivo 50 - nakon pritiska tipke \"Snimi\" sačekajte malo"),
						FileDialog.SAVE);
				saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
				saveFile.setDirectory(System.getProperty("c:\\", "c:\\"));
				// The suggested name ends with today's date in yyyyMMdd form.
				saveFile.setFile("Rek_sati_po_OJ_nivo_50__"
						+ Fun.FormatDate(new Date(), "yyyyMMdd") + ".csv");
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				// A cancelled dialog returns null here, and the export stops before outFile or
				// bcsv change.
				if (saveFile.getFile() == null) {
					return;
				}

				outFile = saveFile.getDirectory() + saveFile.getFile();
				poruka.setText(Fun.Convert("Proces u toku"));
				bcsv = true;
				// doClick runs the Ok listener on this same thread before returning, so the bcsv
				// check below already sees whether the run threw.
				wok.doClick(); // simulate button pressing
				
				if (bcsv) {
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun
							.Convert("Podaci uspje{no snimljeni"));
				}

			}

		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		// Opens the PDF named helpDirectory/Od20p30.pdf through Fun.run; a failure is only
		// printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// help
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
		BoxLayout buttonBox = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(buttonBox);

		JPanel contentPane = new JPanel();
		BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(contentBox);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
		// *** end frame design ****************************************************************************

	}

	/**
	 * Returns the largest brobrad in tparmobr for the given company, or 0 if no row comes back or
	 * any step throws. The company value is put into the SQL unquoted, so it must be a numeric
	 * string.
	 */
	private int GetBroj(String w_poduzece) {

		int res = 0;
		// **********************************************
		try {
			String sql = " select max(brobrad)"
					+ "    from  tparmobr" + "  where poduzece = "
					+ w_poduzece;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

				res = Fun.myGetInt(rs, 1);
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ************************************************
		return res;

	}

	/**
	 * Needed only by the ActionListener interface; every button uses its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Reads the ini options and opens a connection held by this object. The window listener below
	 * closes that connection and the one the frame created here opens in its constructor.
	 */
	public void main_1(String[] args) { // enables to test class in stand alone

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// read ini params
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

		// pdfDirectory is joined with no separator, so it must end with one for the file to sit
		// inside it.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Closes the connection the constructor opened on this object before opening a new
			// one, so only one stays open per object.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// frame ...................
		frame = new Od20p30(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// close the database connection
				try {
					con.close();
					((Od20p30) frame).con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());

				}
			}
		});
		// Size is fixed in pixels, and Fun.center is called after it.
		frame.setSize(550, 220);
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * The constructor here already opens a connection; main_1 then closes it, reconnects and shows
	 * the separate frame it builds.
	 */
	public static void main(String[] args) {

		Od20p30 m = new Od20p30(args);

		m.main_1(args);

	}

}

/*
 * A Swing window that exports invoice rows for one company, unit and year within a chosen date
 * range to a fixed-width text file. The constructor reads seven positional arguments, loads
 * options through IniXml, opens a JDBC connection with auto-commit off and builds a form with two
 * date fields and three buttons. The process button asks for a target path in a save dialog,
 * stores it in outFile and calls ispisi_slogove, which queries tira joined with tpartner and
 * writes one CRLF-terminated line per row. main must assign the static windowClosingEvent after
 * construction, because the exit button dispatches it to run the listener that closes the
 * connection and disposes the frame.
 */
package hr.obradex.mpvp.vp52p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp52p01 extends MyJFrame {
	String w_prghelp = "Vp52p01";

	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "dd/MM/yyyy";
	Connection con;
	JFrame frame;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	String w_filter = "";

	int w_sifplac_got = 0;
	int w_sifplac_blag = 0;
	int w_sifplac_tran = 0;

	/**
	 * Static so the exit button's listener can reach it; it stays null until main assigns it after
	 * the constructor returns.
	 */
	private static WindowEvent windowClosingEvent;
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.vp52p01");
	protected JLabel poruka;

	/**
	 * Both fields parse and display text with the configured dateFormat, and ispisi_slogove reads
	 * their text with that same pattern.
	 */
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;

	String outFile = "";

	public Vp52p01(String[] args) {

		super.setTitle("Export IR-a podataka u txt datoteku");
		final JFrame me = this;
		frame = me;

		// read parameters
		p_poduzece = args[0];
		// args[0] to args[6] fill p_poduzece through p_operater in order, so fewer than seven
		// arguments throws ArrayIndexOutOfBoundsException before any window is built.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// set opcije
		try {
			// A failure loading the options is only printed; the reads below then get their
			// defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Missing options fall back to "N/A", except dateFormat, which falls back to dd/MM/yyyy.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// init database
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the options by reflection before connecting.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// The export only reads, so no commit is ever issued; if connecting fails, con stays
			// null and the window still opens.
			con.setAutoCommit(false);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// addWindowListener
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// Errors from closing are swallowed so that frame.dispose() always runs.
					con.close();
				} catch (Exception e1) {
				}
				;
				frame.dispose();
			}
		});

		// add datum
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// The start date becomes day 1 of month 0 (January) of the year argument, keeping the
		// current time of day; a non-numeric p_godina throws NumberFormatException here.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(new java.util.Date(dod.getTimeInMillis()));
		// The end date defaults to the current moment.
		w_datumdo.setValue(new java.util.Date());

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Prenos od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Prenos do datuma"));
		w_datumodLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		w_datumdoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		;
		w_datumod.setToolTipText(Fun.Convert("Datum izvoda od kojeg se prebacuje "));
		w_datumdo.setToolTipText(Fun.Convert("Datum izvoda do kojeg se prebacuje "));
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// poruke
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		JPanel por = new JPanel();

		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(440, 25));
		JButton wobradi = new JButton(Fun.Convert("Obradi"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobradi.setMnemonic(KeyEvent.VK_O);

		// listeners
		wobradi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp52p01_1";
				// Create a file dialog box to prompt for a new file name
				try {
					FileDialog saveFile = new FileDialog(frame, Fun.Convert("Odaberi gdje želiš snimiti izlaznu datoteku"), FileDialog.SAVE);
					// Starts the dialog in the user's home directory, or in "c:\\" if that
					// property is absent.
					saveFile.setDirectory(System.getProperty(("user.home"), "c:\\"));
					saveFile.setFile("eIRA.txt");
					// A SAVE FileDialog is modal, so this call blocks until the user picks a file
					// or cancels.
					saveFile.setVisible(true);
					saveFile.setVisible(false);
					// A cancelled dialog gives a null file name, and the handler returns with
					// outFile and the message unchanged.
					if (saveFile.getFile() == null)
						return;
					outFile = saveFile.getDirectory() + saveFile.getFile();

					// call
					poruka.setText(Fun.Convert("Proces u toku"));
					ispisi_slogove();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(frame, ex.getMessage());
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Routes the exit button through the same windowClosing listener as the title-bar
				// close, so the connection is closed there.
				frame.dispatchEvent(windowClosingEvent);
			}
		});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// The help file is helpDirectory plus "/Vp52p01.pdf", built from w_prghelp.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// layout using XmFormLayout
		String[] constraints = new String[] { "w_datumodLabel.top=form.top+20", "w_datumodLabel.left=form.left+20", "w_datumodLabel.right=w_datumod.left-10",
																				"w_datumod.top=w_datumodLabel.top", "w_datumod.right=form.hcenter-8",

																				"w_datumdoLabel.top=w_datumodLabel.top", "w_datumdoLabel.left=form.hcenter+8", "w_datumdoLabel.right=w_datumdo.left-10",
																				"w_datumdo.top=w_datumodLabel.top", "w_datumdo.right=form.right-20",

																				"por.bottom=wobradi.top-4", "por.hcenter=form.hcenter",

																				"wobradi.bottom=form.bottom-8", "wobradi.right=wcancel.left-2", "wcancel.bottom=wobradi.bottom", "wcancel.top=wobradi.top",
																				"wcancel.hcenter=form.hcenter", "whelp.bottom=wobradi.bottom", "whelp.top=wobradi.top", "whelp.left=wcancel.right+2",

		};
		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(440, 155));
		// The names passed to add must match the component names used in the constraint strings
		// above, so renaming one side means renaming the other.
		textControlsPane.add("w_datumodLabel", w_datumodLabel);
		textControlsPane.add("w_datumod", w_datumod);

		textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("por", por);

		textControlsPane.add("wobradi", wobradi);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
		setSize(new Dimension(450, 170));
		Fun.center(this);

		setVisible(true);
	}

	private void ispisi_slogove() {
		String sqlstr = "";

		String w_oib = "";
		String w_brofak = "";
		String w_datfak = "";
		String w_datdvo = "";
		double w_iznos = 0D;
		double w_fiksno = 0D;
		double w_osn5 = 0D;
		double w_izn5 = 0D;
		double w_osn13 = 0D;
		double w_izn13 = 0D;
		double w_osn25 = 0D;
		double w_izn25 = 0D;
		double w_osl = 0D;

		try {
			// FileWriter creates outFile or truncates an existing one before any row is written.
			BufferedWriter out = new BufferedWriter(new FileWriter(outFile));

			// The left join keeps tira rows that have no matching partner, with the partner
			// columns null; BETWEEN includes both end dates, and rows come out ordered by brofak.
			sqlstr = "select tpartner.nazpart1, tpartner.pdvbroj, tpartner.oib,    tira.*   from tira left join tpartner on tpartner.poduzece=tira.poduzece                              and tpartner.sifpart=tira.sifpart  where tira.poduzece = ?   and tira.oj       = ?   and tira.godina   = ?   and tira.datfak between ? and ?" + " order by  tira.brofak";
			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setString(1, p_poduzece);
			st.setString(2, p_trgovina);
			st.setString(3, p_godina);
			// Reads the field text with the configured dateFormat the field was built with.
			st.setString(4, String.valueOf(Fun.To_Date(w_datumod.getText(), dateFormat)));
			st.setString(5, String.valueOf(Fun.To_Date(w_datumdo.getText(), dateFormat)));
			ResultSet rs = st.executeQuery();
			int i = 0;
			// The pattern gives exactly two decimals, at least one integer digit and no grouping,
			// so 1234.5 becomes 1234.50; a locale that uses a comma as decimal separator gives
			// 1234,50, which the replace(",", ".") calls below turn back into 1234.50.
			DecimalFormat iznos = new DecimalFormat("##########0.00");

			// Each row becomes one line: OIB in 11, seven blanks, brofak in 15, datfak and datdvo
			// in 8 each, then nine amounts of 14 each (iznos, a constant zero, three base and tax
			// pairs, and neoporez), 175 characters before the CRLF. RFormat gets 1 for the text
			// fields and 0 for the amounts. Each date column's text has its dashes removed, so
			// yyyy-MM-dd becomes yyyyMMdd before jap_to_eu reorders it.
			while (rs.next()) {
				i = i + 1;
				// oib 11
				w_oib = Fun.myGetString(rs, "OIB");
				// broj fakture 15 left alignment
				w_brofak = Fun.myGetString(rs, "brofak");
				// datum fakture 8
				w_datfak = jap_to_eu(Fun.myGetString(rs, "datfak").replaceAll("-", ""));
				// datum dvo 8
				w_datdvo = jap_to_eu(Fun.myGetString(rs, "datdvo").replaceAll("-", ""));
				// iznos
				w_iznos = Fun.myGetDouble(rs, "iznos");
				// fiksno
				w_fiksno = 0;
				// osn5
				w_osn5 = Fun.myGetDouble(rs, "t5osnov");
				// izn5
				w_izn5 = Fun.myGetDouble(rs, "t5porez");
				// osn13
				w_osn13 = Fun.myGetDouble(rs, "t13osnov");
				// izn13
				w_izn13 = Fun.myGetDouble(rs, "t13porez");
				// osn25
				w_osn25 = Fun.myGetDouble(rs, "t25osnov");
				// izn25
				w_izn25 = Fun.myGetDouble(rs, "t25porez");
				// osl
				w_osl = Fun.myGetDouble(rs, "neoporez");

				// printaj
				// oib 11
				out.write(RFormat.RFormat(w_oib, 1, 11));
				// 7 blankova
				out.write(RFormat.RFormat(" ", 1, 7));
				// broj fakture 15 left alignment
				out.write(RFormat.RFormat(w_brofak, 1, 15));
				// datum fakture 8
				out.write(RFormat.RFormat(w_datfak, 1, 8));
				// datum dvo 8
				out.write(RFormat.RFormat(w_datdvo, 1, 8));
				// iznos
				out.write(RFormat.RFormat(iznos.format(w_iznos).replace(",", "."), 0, 14));
				// fiksno
				out.write(RFormat.RFormat(iznos.format(w_fiksno).replace(",", "."), 0, 14));
				// osn5 14
				out.write(RFormat.RFormat(iznos.format(w_osn5).replace(",", "."), 0, 14));
				// izn5 14
				out.write(RFormat.RFormat(iznos.format(w_izn5).replace(",", "."), 0, 14));
				// osn13 14
				out.write(RFormat.RFormat(iznos.format(w_osn13).replace(",", "."), 0, 14));
				// izn13 14
				out.write(RFormat.RFormat(iznos.format(w_izn13).replace(",", "."), 0, 14));
				// osn25 14
				out.write(RFormat.RFormat(iznos.format(w_osn25).replace(",", "."), 0, 14));
				// izn25 14
				out.write(RFormat.RFormat(iznos.format(w_izn25).replace(",", "."), 0, 14));
				// osl 14
				out.write(RFormat.RFormat(iznos.format(w_osl).replace(",", "."), 0, 14));
				// newline
				out.write("\r\n");
			}
			rs.close();
			st.close();
			// Closing the buffered writer flushes the remaining lines into outFile.
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Prints the SQL text for diagnosis, then rethrows wrapped in a RuntimeException so
			// the button handler can show the message.
			System.out.println(sqlstr);
			throw new RuntimeException(e);
		}
	}

	// yyyyMMdd -> ddMMyyyy
	private String jap_to_eu(String datum) {
		String res = datum;
		// Input shorter than six characters throws StringIndexOutOfBoundsException, and any
		// characters after the eighth stay with the day part.
		String d = datum.substring(6, datum.length());
		String m = datum.substring(4, 6);
		String y = datum.substring(0, 4);
		res = d + m + y;
		return res;
	}

	public static void main(String[] args) {
		// The constructor already makes the window visible, so the second setVisible call changes
		// nothing.
		try {
			Vp52p01 tf = new Vp52p01(args);
			// Must run after construction because the exit button dispatches this event; before
			// this line it is null.
			windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);
		} catch (Exception e) {
			// Only exceptions thrown while building the window reach here.
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

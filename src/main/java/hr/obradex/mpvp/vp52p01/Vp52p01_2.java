/*
 * Shows a small window where the user picks a date range, then exports invoice rows for the
 * company, unit and year given on the command line into a semicolon-separated file. The
 * constructor reads settings through IniXml, opens one JDBC connection and builds the form. The
 * Obradi button asks for a target file and calls ispisi_slogove, which runs one joined query and
 * writes one line per row, using jap_to_eu to reorder dates. main must set the static closing
 * event that the Izlaz button sends.
 */
package hr.obradex.mpvp.vp52p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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


public class Vp52p01_2 extends MyJFrame
{

	String w_prghelp = "Vp52p01_2";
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

	/**
	 * Opened once in the constructor and closed only by the window-closing handler; if opening
	 * fails it stays null, and each export then fails inside ispisi_slogove and is reported
	 * through the error dialog.
	 */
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
	String CRLF = "";

	/**
	 * Static and assigned by main only after the constructor returns, so the Izlaz button works
	 * only once main has set it.
	 */
	private static WindowEvent windowClosingEvent;
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.vp52p01_2");

	protected JLabel poruka;
	JFormattedTextField w_datumod, w_datumdo;

	/**
	 * Full path chosen in the save dialog; the button handler sets it before ispisi_slogove opens
	 * it for writing.
	 */
	String outFile = "";


	public Vp52p01_2(final String[] args) {
		super.setTitle("Export IR-a podataka u csv datoteku");
		frame = this;

		// The constructor needs at least seven arguments, in this order; fewer throws
		// ArrayIndexOutOfBoundsException before any window appears.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed settings load is only printed, so the options below then fall back to their
		// given defaults.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = this.dbDriver;
			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
			// Auto-commit is off, but this window only reads through the connection.
			this.con.setAutoCommit(false);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window closes the connection, ignoring any error, and then disposes the
		// frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent e) {
				try {
					con.close();
				}
				catch (Exception e1) {
				}
				frame.dispose();
			}

		});

		w_datumod = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));

		// default range: 1 January of the selected year until today
		final GregorianCalendar dod = new GregorianCalendar();
		// Starts from the current moment and overwrites day, month and year, giving 1 January of
		// p_godina at the current time of day; a non-numeric year throws NumberFormatException
		// here.
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		final Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(new Date(dod.getTimeInMillis()));
		w_datumdo.setValue(new java.util.Date());

		final JLabel w_datumodLabel = new JLabel(Fun.Convert("Prenos od datuma"));
		final JLabel w_datumdoLabel = new JLabel(Fun.Convert("Prenos do datuma"));

		w_datumodLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		w_datumdoLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_datumod.setToolTipText(Fun.Convert("Datum izvoda od kojeg se prebacuje "));
		w_datumdo.setToolTipText(Fun.Convert("Datum izvoda do kojeg se prebacuje "));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		final JPanel textControlsPane = new JPanel();

		final JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(440, 25));

		final JButton wobradi = new JButton(Fun.Convert("Obradi"));
		final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobradi.setMnemonic(KeyEvent.VK_O);

		wobradi.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				final String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp52p01_2_1";
				try {
					// Set on each click because ispisi_slogove ends every line, header included,
					// with this separator.
					CRLF = System.getProperty("line.separator");

					final FileDialog saveFile = new FileDialog(frame, Fun.Convert("Odaberi gdje želiš snimiti izlaznu datoteku"), FileDialog.SAVE);

					saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
					saveFile.setFile("eIRA.csv");
					// The save dialog is modal, so this call returns only after the user confirms
					// or cancels.
					saveFile.setVisible(true);
					saveFile.setVisible(false);
					// getFile is null when the dialog was cancelled; nothing is written then and
					// the message label is left unchanged.
					if (saveFile.getFile() == null)
						return;

					outFile = saveFile.getDirectory() + saveFile.getFile();

					poruka.setText(Fun.Convert("Proces u toku"));
					// ispisi_slogove passes its exceptions on, so the success message is shown
					// only when the query and the write succeeded.
					ispisi_slogove();

					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
				}
				catch (Exception ex) {
					ex.printStackTrace();
					// An exception from ispisi_slogove arrives wrapped in a RuntimeException,
					// whose message is the cause's toString; the label keeps showing the
					// in-progress text.
					Fun.ErrDialog(frame, ex.getMessage());
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				frame.dispatchEvent(windowClosingEvent);

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {

				// Builds the path from the help directory and w_prghelp, for example
				// helpDirectory/Vp52p01_2.pdf.
				final String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				}
				catch (final Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Each string ties an edge or centre of a named component to another component or to the
		// form; the names must match those passed to add below.
		String[] constraints =
		{ "w_datumodLabel.top=form.top+20",
				"w_datumodLabel.left=form.left+20",
				"w_datumodLabel.right=w_datumod.left-10",
				"w_datumod.top=w_datumodLabel.top",
				"w_datumod.right=form.hcenter-8",
				"w_datumdoLabel.top=w_datumodLabel.top",
				"w_datumdoLabel.left=form.hcenter+8",
				"w_datumdoLabel.right=w_datumdo.left-10",
				"w_datumdo.top=w_datumodLabel.top",
				"w_datumdo.right=form.right-20",
				"por.bottom=wobradi.top-4",
				"por.hcenter=form.hcenter",
				"wobradi.bottom=form.bottom-8",
				"wobradi.right=wcancel.left-2",
				"wcancel.bottom=wobradi.bottom",
				"wcancel.top=wobradi.top",
				"wcancel.hcenter=form.hcenter",
				"whelp.bottom=wobradi.bottom",
				"whelp.top=wobradi.top",
				"whelp.left=wcancel.right+2" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(440, 155));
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

	/**
	 * Writes a header line and then one line per invoice found, all to outFile, overwriting any
	 * existing file. Any exception is printed together with the SQL text and rethrown as a
	 * RuntimeException, so the caller shows the error instead of the success message.
	 */
	private void ispisi_slogove()
	{
		String sqlstr = "";
		String w_oib = "";
		String w_brofak = "";
		String w_datfak = "";
		String w_datdvo = "";
		double w_iznos = 0;
		double w_fiksno = 0;
		double w_osn5 = 0;
		double w_izn5 = 0;
		double w_osn13 = 0;
		double w_izn13 = 0;
		double w_osn25 = 0;
		double w_izn25 = 0;
		double w_osl = 0;
		String w_godina = "";

		String w_nazpart = "";
		String w_adresa = "";
		String w_mjesto = "";

		try
		{
			BufferedWriter out = new BufferedWriter(new FileWriter(outFile));

			// Joins each invoice with its partner and the partner's place, limited by company,
			// unit, year and an inclusive range on the invoice date, and sorted by invoice number.
			sqlstr =
					"select *   from tpartner, tira, tmjesto  where tira.poduzece = ?   and tpartner.poduzece = tira.poduzece  " + "   and tpartner.sifpart  = tira.sifpart   " +
							"   and tpartner.sifmje   = tmjesto.sifmje " + "   and tira.oj           = ?   and tira.godina       = ?" +
							"   and tira.datfak between ? and ?" +
							" order by  tira.brofak";

			PreparedStatement st = con.prepareStatement(sqlstr);
			st.setString(1, p_poduzece);
			// Parameter 2 is filled from p_trgovina, the fourth command-line argument.
			st.setString(2, p_trgovina);
			st.setString(3, p_godina);
			// Both dates are parsed with the configured dateFormat that the fields display.
			st.setString(4, String.valueOf(Fun.To_Date(w_datumod.getText(), dateFormat)));
			st.setString(5, String.valueOf(Fun.To_Date(w_datumdo.getText(), dateFormat)));

			ResultSet rs = st.executeQuery();
			int i = 0;

			DecimalFormat format = new DecimalFormat("##########0.00");

			// The header has 29 columns; each data line below writes exactly 29 fields, so the
			// column order here must stay in step with the writes in the loop.
			out.write("Isprava;Broj;Godina;Datum;Datum valute;Partner OIB;Partner naziv;Partner adresa;Partner mjesto;Iznos;Pretporez;Osnovica NP;Osnovica PS;Osnovica 5;Osnovica 13;Osnovica25;Porez 5M;Porez 5N;Porez 13M;Porez 13N;Porez 25M;Porez 25N;Napomena;Opisa;Broj racuna;Analitika;Valuta;Tecaj;OJ" + CRLF);

			while (rs.next())
			{
				// Counts the rows read.
				i = i + 1;
				w_oib = Fun.myGetString(rs, "OIB").trim();
				w_brofak = Fun.myGetString(rs, "brofak");
				// Dashes are removed before reordering, so a stored value shaped yyyy-MM-dd
				// becomes yyyyMMdd and then ddMMyyyy.
				w_datfak = (jap_to_eu(Fun.myGetString(rs, "datfak").replaceAll("-", "")));
				w_datdvo = (jap_to_eu(Fun.myGetString(rs, "datdvo").replaceAll("-", "")));
				w_iznos = Fun.myGetDouble(rs, "iznos");
				w_fiksno = 0;
				w_osn5 = Fun.myGetDouble(rs, "t5osnov");
				w_izn5 = Fun.myGetDouble(rs, "t5porez");
				w_osn13 = Fun.myGetDouble(rs, "t13osnov");
				w_izn13 = Fun.myGetDouble(rs, "t13porez");
				w_osn25 = Fun.myGetDouble(rs, "t25osnov");
				w_izn25 = Fun.myGetDouble(rs, "t25porez");
				w_osl = Fun.myGetDouble(rs, "neoporez");
				w_godina = Fun.myGetString(rs, "godina");

				// Joins the two trimmed name parts with one space; a partner with no second part
				// gets a trailing space.
				w_nazpart = Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim();
				w_adresa = Fun.myGetString(rs, "ulpart").trim();
				w_mjesto = Fun.myGetString(rs, "sifmje").trim() + " " + Fun.myGetString(rs, "nazmje").trim();
				// Isprava is always FA and the Broj column is left empty.
				out.write("FA;;");
				out.write(w_godina + ";");
				out.write(w_datfak + ";");
				out.write(w_datdvo + ";");
				out.write(w_oib + ";");
				out.write(w_nazpart + ";");
				out.write(w_adresa + ";");
				out.write(w_mjesto + ";");
				// Amounts are written with Java's default double text, so a value of 12.5 appears
				// as 12.5 and not 12.50.
				out.write(w_iznos + ";");
				// Pretporez gets a single space, while Osnovica PS and every N tax column get 0.
				out.write(" ;");
				out.write(w_osl + ";");
				out.write("0;");
				out.write(w_osn5 + ";");
				out.write(w_osn13 + ";");
				out.write(w_osn25 + ";");
				out.write(w_izn5 + ";");
				out.write("0;");
				out.write(w_izn13 + ";");
				out.write("0;");
				out.write(w_izn25 + ";");
				out.write("0;");
				out.write(";");
				// Opisa carries the invoice number from brofak; w_brofak is then reused for the
				// Broj racuna column.
				out.write("Racun " + w_brofak + ";");
				// Broj racuna joins brrac, prostor and napl_ur with slashes, each part trimmed.
				w_brofak = Fun.myGetString(rs, "brrac").trim() + "/" + Fun.myGetString(rs, "prostor").trim() + "/" + Fun.myGetString(rs, "napl_ur").trim();
				out.write(w_brofak + ";");
				out.write(";");
				out.write("EUR;");
				out.write("1;");
				// OJ is left empty, and the line separator ends the row.
				out.write(";");
				out.write(CRLF);
			}

			rs.close();
			st.close();
			// Result set, statement and writer are closed only on the normal path.
			out.close();

		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println(sqlstr);
			throw new RuntimeException(e);
		}
	}

	// converts yyyyMMdd to ddMMyyyy
	private String jap_to_eu(final String datum)
	{
		// Needs at least eight characters, otherwise substring throws. For digits abcdefgh it
		// takes y = abcd, m = ef and d = gh, returning ghefabcd; any characters after the eighth
		// stay in d.
		String res = datum;
		String d = datum.substring(6);
		String m = datum.substring(4, 6);
		String y = datum.substring(0, 4);

		res = d + m + y;

		return res;
	}


	public static void main(String[] args) {
		try {
			Vp52p01_2 tf = new Vp52p01_2(args);
			// Assigned only after the constructor has already shown the window; the Izlaz button
			// dispatches this event to run the closing handler.
			windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}

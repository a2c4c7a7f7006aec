/*
 * Builds a window for listing a journal document: the user enters a symbol, a document number, an
 * account and a booking date. Pressing the print button packs the seven startup arguments and
 * these four values into a twelve-slot string array and passes it to a new Sd06p03_1. The
 * constructor first reads settings through IniXml and opens a JDBC connection into con, which the
 * exit button and closing the window each close. Components are placed by XmFormLayout through
 * constraint strings that refer to the names given in add.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tsimbol_ComboSd;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sd06p03 extends MyJFrame implements ActionListener {

	/**
	 * Names the help PDF opened by the help button, built as helpDirectory + "/" + "Sd06p03" +
	 * ".pdf".
	 */
	public String w_prghelp = "Sd06p03";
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
	 * Pattern used both for the booking-date field and for turning its value into text for the
	 * print parameters; it defaults to dd/MM/yyyy when the setting is missing.
	 */
	String dateFormat = "";
	public Connection con;
	/**
	 * Joined with pdfDirectory into sNameOfPdf, e.g. a pdfDirectory of "/out/" gives
	 * "/out/Temeljnica_.pdf"; this class only stores that name.
	 */
	public String naziv_liste = "Temeljnica_";
	public JFrame frame;
	/**
	 * The p_ fields hold the startup arguments in order and are copied unchanged into par[0] to
	 * par[6] on print.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	protected JLabel poruka;
	
	public Tsimbol_ComboSd Csimbol;
	public Tkonto_ComboSd Ckonto;

	/**
	 * The print button reads the text of the three number fields and the value of the date field;
	 * w_simbol and w_konto are also handed to the combo boxes.
	 */
	private JFormattedTextField w_simbol, w_temelj, w_konto, w_datumk;

	/**
	 * Needs at least seven arguments; with fewer, an ArrayIndexOutOfBoundsException stops
	 * construction before any window is built.
	 */
	public Sd06p03(String[] args) {
		super.setTitle("Listanje temeljnice iz dnevnika");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// A failure to load settings is only printed, and each get below then falls back to its
		// default, "N/A" for all but the date pattern.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		// The driver class is loaded by name before connecting; on any failure con stays null and
		// the form still opens.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Closing the window only closes the shared connection; the exit button below also hides
		// and disposes the frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {

					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Patterns without grouping or decimals, so values show as plain integers, e.g. 1234
		// rather than 1,234.
		DecimalFormat simbol = new DecimalFormat("#0");
		DecimalFormat temelj = new DecimalFormat("###0");
		DecimalFormat konto = new DecimalFormat("#####0");

		w_simbol = new JFormattedTextField(simbol);
		w_temelj = new JFormattedTextField(temelj);
		w_konto = new JFormattedTextField(konto);
		w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	
		// The combos wrap the same field objects that the print button reads, so the fields must
		// be created first.
		Csimbol = new Tsimbol_ComboSd(w_simbol, 15,p_poduzece);
		Ckonto = new Tkonto_ComboSd(w_konto, 15,p_poduzece);

		// Start values are 0 for the number fields and the current date for booking, so getValue
		// returns a Date on the first print.
		w_simbol.setValue(new Integer(0));
		w_temelj.setValue(new Integer(0));
		w_konto.setValue(new Integer(0));
		w_datumk.setValue(new Date());


		JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
		JLabel l_temelj = new JLabel(Fun.Convert("Temeljnica"));
		JLabel l_konto = new JLabel(Fun.Convert("Konto"));
		JLabel l_datumk = new JLabel(Fun.Convert("Datum knji`enja"));
	
		l_simbol.setLabelFor(w_simbol);
		l_temelj.setLabelFor(w_temelj);
		l_konto.setLabelFor(w_konto);
		l_datumk.setLabelFor(w_datumk);
	
		w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
		w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
		w_konto.setToolTipText(Fun.Convert("[ifra konta"));
		w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));

		w_simbol.setColumns(2);
		w_temelj.setColumns(4);
		w_konto.setColumns(6);
		w_datumk.setColumns(6);

		// The blank text reserves the label's height; after each print the text is set to the
		// result of Fun.Convert(" ").
		poruka = new JLabel(
				"                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		// Each constraint ties an edge or centre of a named component to another component or to
		// the form, and the names must match the strings passed to add below. The number fields
		// take their left edge from w_datumk, which sits 8 px right of l_datumk, so the four
		// inputs form one column.
		String[] constraints = {
				"l_simbol.top=form.top+20", "l_simbol.left=form.left+20",
				"w_simbol.vcenter=l_simbol.vcenter", "w_simbol.left=w_datumk.left",
				"Csimbol.vcenter=l_simbol.vcenter", "Csimbol.left=w_simbol.right+8", "Csimbol.right=form.right-20",
				"l_temelj.top=l_simbol.bottom+12", "l_temelj.left=l_simbol.left",
				"w_temelj.vcenter=l_temelj.vcenter", "w_temelj.left=w_datumk.left",
				"l_konto.top=l_temelj.bottom+12", "l_konto.left=l_temelj.left",
				"w_konto.vcenter=l_konto.vcenter", "w_konto.left=w_datumk.left",
				"Ckonto.vcenter=l_konto.vcenter", "Ckonto.left=w_konto.right+8", "Ckonto.right=form.right-20",
				"l_datumk.top=l_konto.bottom+12", "l_datumk.left=l_konto.left",
				"w_datumk.vcenter=l_datumk.vcenter", "w_datumk.left=l_datumk.right+8",
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4", "whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);

		textControlsPane.add("w_simbol", w_simbol);
		textControlsPane.add("w_temelj", w_temelj);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("w_datumk", w_datumk);
		textControlsPane.add("Csimbol", Csimbol);
		textControlsPane.add("Ckonto", Ckonto);
		textControlsPane.add("l_datumk", l_datumk);
		textControlsPane.add("l_simbol", l_simbol);
		textControlsPane.add("l_temelj", l_temelj);
		textControlsPane.add("l_konto", l_konto);

		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		wstampa.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Slots 0 to 6 take the startup arguments and slots 7 to 10 take the form values;
				// slot 11 keeps its default "0".
				String par[] = { "0", "0", "0", "0", "0", "0", "0", "0", "0",
						"0", "0", "0" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				final int w = 100;
				try {
					par[6] = p_operater;
					// The displayed text is used, trimmed, rather than the parsed value, so the
					// parameter is exactly what the field shows.
					par[7] = w_simbol.getText().trim();
					par[8] = w_temelj.getText().trim();
					par[9] = w_konto.getText().trim();
					// The date is written with the same pattern the field uses.
					par[10] = Fun.FormatDate((Date) w_datumk.getValue(), dateFormat);
					Sd06p03_1 m = new Sd06p03_1(par);
					try {
						m.wait(w);
					} catch (Exception ep) {
					}
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// Exit hides the window, closes the connection, printing any failure, and then disposes
		// the frame.
		wizlaz.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// The help path is passed to Fun.run as a one-element array; failures are only
				// printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		setContentPane(textControlsPane);
		// Fixed size of 500 by 230 pixels, centred before being shown.
		setSize(500, 230);
		// Center the window
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Required by ActionListener but empty; each button has its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Command-line arguments go straight to the constructor, which already makes the window
	 * visible before show() is called.
	 */
	public static void main(String[] args) {
		Sd06p03 m = new Sd06p03(args);
		m.show();
	}
}

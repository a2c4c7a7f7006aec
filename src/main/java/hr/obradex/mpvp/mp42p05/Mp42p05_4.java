/*
 * Shows a window where the user sets the sheet layout for barcode labels: rows, columns, X and Y
 * offsets, row and column spacing, and whether to print the price and an asterisk. It then hands
 * those values, with the caller's seven context arguments, to Mp42p05_31 together with the given
 * table. The constructor reads settings through IniXml, opens a JDBC connection, pre-fills the
 * fields from stored user properties and places components by name through XmFormLayout
 * constraints. The static main builds one instance and calls main_1 on it. main_1 builds and shows
 * a second instance, and that instance's windowClosed listener closes both connections.
 */
package hr.obradex.mpvp.mp42p05;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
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
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class Mp42p05_4 extends MyJFrame implements ActionListener {
	/**
	 * Serves twice: as the program key for Fun.getUserProp and as the base name of the help PDF.
	 */
	public String w_prghelp = "Mp42p05_4";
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
	 * Opened in the constructor; main_1 opens it again only when that attempt left it null.
	 */
	public Connection con;
	public Mp42p05_4 frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";
	protected JLabel poruka = new JLabel(" ");
	/**
	 * The text of these fields goes unparsed into par[13] to par[18] when printing.
	 */
	private JFormattedTextField w_redova, w_kolona, w_x_ofs, w_y_ofs, w_razmak_r, w_razmak_k;
	public JCheckBox b_cijene, b_zvijezdica;
	public String username = "";
	boolean bcsv = false;
	String outFile = "";
	public static String ID_PATH = "PTouchPath";

	/**
	 * args must hold at least seven elements (indexes 0 to 6), or an
	 * ArrayIndexOutOfBoundsException is thrown before any UI exists. jt is not used here except to
	 * pass on to Mp42p05_31 when printing.
	 */
	public Mp42p05_4(String[] args, JTable jt) {
		super.setTitle("Štampa barkodova - 13 x 5 (code 39)");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		username = System.getProperty("user.name");
		try {
			// A failure here is only printed, and construction goes on to read the options below.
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
		// If loading the driver or connecting fails, the error is printed, con stays null and is
		// still handed to Fun.getUserProp below.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		DecimalFormat f_i2 = new DecimalFormat("##");
		// Displays two decimals; the default strings below use a decimal comma and are read by
		// MyDouble.parseDouble rather than by this format.
		DecimalFormat f_point = new DecimalFormat("###0.00");
		w_redova = new JFormattedTextField(f_i2);
		w_kolona = new JFormattedTextField(f_i2);
		w_x_ofs = new JFormattedTextField(f_point);
		w_y_ofs = new JFormattedTextField(f_point);
		w_razmak_r = new JFormattedTextField(f_point);
		w_razmak_k = new JFormattedTextField(f_point);
		// Each setting uses the same pattern: an empty string from Fun.getUserProp means nothing
		// is stored under the key, and a default is used instead. The defaults are 13 rows, 5
		// columns, offsets 27,00 and 0,00, and spacings 59,55 and 109,00. The shown code only
		// reads these keys and never writes them.
		String uprop = Fun.getUserProp(con, username, w_prghelp, "REDOVA_13");
		if (uprop.compareTo("") == 0)
			uprop = "13";
		w_redova.setValue(new Integer(Fun.Str2Int(uprop)));
		uprop = Fun.getUserProp(con, username, w_prghelp, "KOLONA_13");
		if (uprop.compareTo("") == 0)
			uprop = "5";
		w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));
		uprop = Fun.getUserProp(con, username, w_prghelp, "X_OFS_13");
		// Debug trace of the raw stored X offset before the empty check.
		Fun.MyDebug("------" + uprop + "-----" + w_prghelp);
		if (uprop.compareTo("") == 0)
			uprop = "27,00";
		w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
		uprop = Fun.getUserProp(con, username, w_prghelp, "Y_OFS_13");
		if (uprop.compareTo("") == 0)
			uprop = "0,00";
		w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
		uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_R_13");
		if (uprop.compareTo("") == 0)
			uprop = "59,55";
		w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));
		uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_K_13");
		if (uprop.compareTo("") == 0)
			uprop = "109,00";
		w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));
		b_cijene = new JCheckBox();
		final JLabel l_cijene = new JLabel(Fun.Convert("Štampati i cijenu? "));
		b_cijene.setSelected(false);
		b_zvijezdica = new JCheckBox();
		final JLabel l_zvijezdica = new JLabel(Fun.Convert("Štampati * ? "));
		b_zvijezdica.setSelected(false);
		final JLabel l_redova = new JLabel("Broj redova");
		final JLabel l_kolona = new JLabel("Broj kolona");
		final JLabel l_x_ofs = new JLabel("Odmak po X");
		final JLabel l_y_ofs = new JLabel("Odmak po Y");
		final JLabel l_razmak_r = new JLabel("Razmak redova");
		final JLabel l_razmak_k = new JLabel("Razmak kolona");
		l_redova.setLabelFor(w_redova);
		l_kolona.setLabelFor(w_kolona);
		l_x_ofs.setLabelFor(w_x_ofs);
		l_y_ofs.setLabelFor(w_y_ofs);
		l_razmak_r.setLabelFor(w_razmak_r);
		l_razmak_k.setLabelFor(w_razmak_k);
		final Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
		w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
		w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
		w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
		w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
		w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));
		w_redova.setColumns(2);
		w_kolona.setColumns(2);
		w_x_ofs.setColumns(6);
		w_y_ofs.setColumns(6);
		w_razmak_r.setColumns(6);
		w_razmak_k.setColumns(6);
		final JPanel textControlsPane = new JPanel();
		final JButton wok = new JButton("Štampa");
		final JButton wexport = new JButton("Export u CSV");
		final JButton wizlaz = new JButton("Izlaz");
		final JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_T);
		wexport.setMnemonic(KeyEvent.VK_E);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		// poruka
		final JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590, 20));
		// Each name before a dot must match a key passed to textControlsPane.add below. The left
		// column of labels starts 40 px in, and the right column starts at the horizontal centre.
		// Input fields line up under the spacing fields, which sit 8 px right of their labels.
		// wizlaz starts just left of centre, wok ends 4 px to its left, whelp starts 4 px to its
		// right, and por sits 4 px above them.
		final String[] constraints = new String[] { "l_redova.top=form.top+30", "l_redova.left=form.left+40", "w_redova.vcenter=l_redova.vcenter",
				"w_redova.left=w_razmak_r.left", "l_kolona.vcenter=l_redova.vcenter", "l_kolona.left=form.hcenter", "w_kolona.vcenter=l_kolona.vcenter",
				"w_kolona.left=w_razmak_k.left", "l_x_ofs.top=l_redova.bottom+12", "l_x_ofs.left=l_redova.left", "w_x_ofs.vcenter=l_x_ofs.vcenter",
				"w_x_ofs.left=w_redova.left", "l_y_ofs.vcenter=l_x_ofs.vcenter", "l_y_ofs.left=l_kolona.left", "w_y_ofs.vcenter=l_y_ofs.vcenter", "w_y_ofs.left=w_kolona.left",
				"l_razmak_r.top=l_x_ofs.bottom+12", "l_razmak_r.left=l_redova.left", "w_razmak_r.vcenter=l_razmak_r.vcenter", "w_razmak_r.left=l_razmak_r.right+8",
				"l_razmak_k.vcenter=l_razmak_r.vcenter", "l_razmak_k.left=l_kolona.left", "w_razmak_k.vcenter=l_razmak_k.vcenter", "w_razmak_k.left=l_razmak_k.right+8",
				"l_cijene.top=l_razmak_r.bottom+12", "l_cijene.left=l_razmak_r.left", "b_cijene.top=l_cijene.top", "b_cijene.left=l_cijene.right+20",
				"l_zvijezdica.top=l_cijene.bottom+12", "l_zvijezdica.left=l_cijene.left", "b_zvijezdica.top=l_zvijezdica.top", "b_zvijezdica.left=b_cijene.left",

				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=wizlaz.left-4",

				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=form.hcenter-2",

				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4", };
		final XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// This preferred size is overridden by frame.setSize(500, 250) in main_1 for the shown
		// window.
		textControlsPane.setPreferredSize(new Dimension(300, 250));
		textControlsPane.add("l_redova", l_redova);
		textControlsPane.add("l_kolona", l_kolona);
		textControlsPane.add("l_x_ofs", l_x_ofs);
		textControlsPane.add("l_y_ofs", l_y_ofs);
		textControlsPane.add("l_razmak_r", l_razmak_r);
		textControlsPane.add("l_razmak_k", l_razmak_k);
		textControlsPane.add("w_redova", w_redova);
		textControlsPane.add("w_kolona", w_kolona);
		textControlsPane.add("w_x_ofs", w_x_ofs);
		textControlsPane.add("w_y_ofs", w_y_ofs);
		textControlsPane.add("w_razmak_r", w_razmak_r);
		textControlsPane.add("w_razmak_k", w_razmak_k);
		textControlsPane.add("l_cijene", l_cijene);
		textControlsPane.add("b_cijene", b_cijene);
		textControlsPane.add("l_zvijezdica", l_zvijezdica);
		textControlsPane.add("b_zvijezdica", b_zvijezdica);
		textControlsPane.add("por", por);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
		/*****************************************************************
		 * Listeners
		 *****************************************************************/
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
			}
		});
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// The array has 25 slots but only indexes 0 to 20 are filled; the rest stay empty
				// strings and go to Mp42p05_31 as they are.
				String[] par = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;// poduzece;
				par[1] = p_nivo;// nivo;
				par[2] = p_skladiste;// skladiste;
				par[3] = p_trgovina;// trgovina;
				par[4] = p_godina;// godina;
				par[5] = p_status;// status;
				par[6] = "Mp42p05_4_1";
				try {
					par[6] = p_operater;// operater;
					// Slots 7 to 12 are always sent as "0" from this window.
					par[7] = "0";
					par[8] = "0";
					par[9] = "0";
					par[10] = "0";
					par[11] = "0";
					par[12] = "0";
					// getText returns what the field currently shows or holds as typed, so the
					// receiver gets locale-formatted text such as "27,00" rather than a number.
					par[13] = w_redova.getText();
					par[14] = w_kolona.getText();
					par[15] = w_x_ofs.getText();
					par[16] = w_y_ofs.getText();
					par[17] = w_razmak_r.getText();
					par[18] = w_razmak_k.getText();
					// Both checkboxes are encoded as "1" for selected and "0" otherwise.
					if (b_cijene.isSelected())
						par[19] = "1";
					else
						par[19] = "0";
					if (b_zvijezdica.isSelected())
						par[20] = "1";
					else
						par[20] = "0";
					// A BMException from the print run is shown in an error dialog owned by frame;
					// any other exception is only printed.
					Mp42p05_31 myprg = new Mp42p05_31();
					myprg.main(par, jt);
					// Reached only when the print run returned without throwing; it clears the
					// message label.
					poruka.setForeground(Color.red);
					poruka.setText("");
				} catch (final BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Disposing the frame does not fire windowClosing; leaving with this button reaches
				// the con.close in main_1 through windowClosed.
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Builds helpDirectory/Mp42p05_4.pdf; if the option is missing the path starts
				// with "N/A".
				String[] ppp = new String[] { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
	}

	public void actionPerformed(final ActionEvent e) {
	}

	/**
	 * Repeats the constructor's option reading and connection step on this instance, then builds a
	 * separate instance to show. The instance this method runs on stays hidden, and its frame
	 * field is replaced by the shown one.
	 */
	public void main_1(final String[] args, JTable jt) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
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
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// With the constructor having already connected, this opens a connection only when
			// that earlier attempt failed.
			if (con == null)
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The new instance opens its own connection in its constructor, so two connections are
		// open while the window is shown.
		frame = new Mp42p05_4(args, jt);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(final WindowEvent e) {
				// Both the outer instance's connection and the shown frame's own con are closed
				// by this listener.
				try {
					// frame.con is closed first. If this instance's con is null, the
					// NullPointerException from con.close is caught and printed after that.
					if (frame.con != null)
						frame.con.close();
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// Size is set before Fun.center so centring uses the final 500 by 250 size.
		frame.setSize(500, 250);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Entry point for callers that pass the seven context strings and a table. It builds one
	 * instance, and main_1 on that instance creates and shows the window the user sees.
	 */
	public static void main(final String[] args, JTable jt) {
		Mp42p05_4 m = new Mp42p05_4(args, jt);
		m.main_1(args, jt);
	}
}

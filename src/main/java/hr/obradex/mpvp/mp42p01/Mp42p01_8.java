/*
 * Shows a window for printing price labels on A4 sheets. It reads settings from the XML config,
 * opens a JDBC connection and fills the grid and offset fields from per-user properties. On
 * "Štampa" it packs the field and checkbox values into a positional string array and hands that to
 * Mp42p01_53.main, along with the caller's JTable and print type. The static main builds one
 * instance and then calls main_1 on it, which reloads the config, opens a new connection, and
 * creates and shows a second instance. The close listener on that second instance closes both
 * connections.
 */
package hr.obradex.mpvp.mp42p01;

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
import javax.swing.JColorChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class Mp42p01_8 extends MyJFrame implements ActionListener {
	/**
	 * Used both as the program key for the per-user property lookups and as the base name of the
	 * help PDF.
	 */
	public String w_prghelp = "Mp42p01_8";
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
	 * Set to this in the constructor. main_1 replaces it with the frame it actually shows, and the
	 * close listener and error dialogs use that value.
	 */
	public Mp42p01_8 frame;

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

	private JFormattedTextField w_redova;
	private JFormattedTextField w_kolona;
	private JFormattedTextField w_x_ofs;
	private JFormattedTextField w_y_ofs;
	private JFormattedTextField w_razmak_r;
	private JFormattedTextField w_razmak_k;

	JFormattedTextField w_boja_r;
	JFormattedTextField w_boja_g;
	JFormattedTextField w_boja_b;

	public String username = "";
	boolean bcsv = false;
	String outFile = "";
	public static String ID_PATH = "PTouchPath";

	public JCheckBox b_barcod;
	public JCheckBox b_grid;
	public JCheckBox b_cross;
	public JCheckBox b_dobavljac;
	public JCheckBox b_zapisnik;

	/**
	 * args must hold at least seven entries (indices 0 to 6), or the copies below throw
	 * ArrayIndexOutOfBoundsException before any window exists. jt and koja_stampa are only
	 * captured by the print listener and passed on unchanged.
	 */
	public Mp42p01_8(String[] args, JTable jt, int koja_stampa) {
		super.setTitle("Štampa naljepnica sa cijenama - 7 x 3 ");

		frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		username = System.getProperty("user.name");

		// A config load failure is only printed, so construction goes on and the lookups below
		// still run; each of them passes "N/A" as its fallback.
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

		// A driver or connection failure is printed and swallowed, so con stays null and the
		// property reads below receive that null connection.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// formati
		DecimalFormat f_count = new DecimalFormat("##"); // broj redova, kolona
		// Neither pattern has a grouping comma or fraction digits, so a value such as 1500 is
		// shown as "1500". That text is passed as-is to the print program.
		DecimalFormat f_point = new DecimalFormat("###0"); // x, y, razmak

		// text zone
		w_redova = new JFormattedTextField(f_count);
		w_kolona = new JFormattedTextField(f_count);
		w_x_ofs = new JFormattedTextField(f_point);
		w_y_ofs = new JFormattedTextField(f_point);
		w_razmak_r = new JFormattedTextField(f_point);
		w_razmak_k = new JFormattedTextField(f_point);

		// labele
		String uprop = Fun.getUserProp(con, username, w_prghelp, "REDOVA", "7");
		// Each stored property is parsed as a double and then cast to int, which truncates. For
		// example, a stored "7.9" becomes 7 and "-0.5" becomes 0. The last getUserProp argument is
		// the fallback string passed for each key.
		w_redova.setValue(new Integer((int) MyDouble.parseDouble(uprop)));
		uprop = Fun.getUserProp(con, username, w_prghelp, "KOLONA", "3");
		w_kolona.setValue(new Integer((int) MyDouble.parseDouble(uprop)));
		uprop = Fun.getUserProp(con, username, w_prghelp, "X_OFS", "7");
		w_x_ofs.setValue(new Integer((int) MyDouble.parseDouble(uprop)));
		uprop = Fun.getUserProp(con, username, w_prghelp, "Y_OFS", "15");
		w_y_ofs.setValue(new Integer((int) MyDouble.parseDouble(uprop)));
		uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_R", "0");
		w_razmak_r.setValue(new Integer((int) MyDouble.parseDouble(uprop)));
		uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_K", "0");
		w_razmak_k.setValue(new Integer((int) MyDouble.parseDouble(uprop)));
		JLabel l_redova = new JLabel("Broj redova");
		JLabel l_kolona = new JLabel("Broj kolona");
		JLabel l_x_ofs = new JLabel("Odmak po X");
		JLabel l_y_ofs = new JLabel("Odmak po Y");
		JLabel l_razmak_r = new JLabel("Razmak redova");
		JLabel l_razmak_k = new JLabel("Razmak kolona");
		l_redova.setLabelFor(w_redova);
		l_kolona.setLabelFor(w_kolona);
		l_x_ofs.setLabelFor(w_x_ofs);
		l_y_ofs.setLabelFor(w_y_ofs);
		l_razmak_r.setLabelFor(w_razmak_r);
		l_razmak_k.setLabelFor(w_razmak_k);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);

		// tool tips
		w_redova.setToolTipText(Fun
				.Convert("Broj redova naljepnica\nna jednoj strani A4"));
		w_kolona.setToolTipText(Fun
				.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
		w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
		w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
		w_razmak_r.setToolTipText(Fun
				.Convert("Razmak između redova"));
		w_razmak_k.setToolTipText(Fun
				.Convert("Razmak između kolona"));

		// checkbox barcod
		b_barcod = new JCheckBox();
		b_barcod.setSelected(true);
		JLabel l_barcod = new JLabel(Fun.Convert("Štampati barkod "));
		b_barcod.setToolTipText(Fun
				.Convert("Da li da štampati barkod na naljepnicu"));

		// checkbox grid
		b_grid = new JCheckBox();
		b_grid.setSelected(false);
		JLabel l_grid = new JLabel(Fun.Convert("Štampati crte "));
		b_grid.setToolTipText(Fun
				.Convert("Da li da štampati horizontalne crte na naljepnicu"));

		// checkbox cross
		b_cross = new JCheckBox();
		b_cross.setSelected(false);
		JLabel l_cross = new JLabel(Fun.Convert("Štampati cent. crte. "));
		b_cross.setToolTipText(Fun
				.Convert("Da li da štampati centralne crte na naljepnicu"));

		// checkbox dobavljac
		b_dobavljac = new JCheckBox();
		b_dobavljac.setSelected(false);
		JLabel l_dobavljac = new JLabel(Fun.Convert("Štampati dobavljača "));
		b_dobavljac.setToolTipText(Fun
				.Convert("Da li da štampati dobavljača na naljepnicu"));

		// checkbox zapisnik
		b_zapisnik = new JCheckBox();
		b_zapisnik.setSelected(false);
		JLabel l_zapisnik = new JLabel(Fun.Convert("Štampati sniženje"));
		b_zapisnik.setToolTipText(Fun
				.Convert("Da li da štampati naljepnicu za sniženje"));

		// columns
		w_redova.setColumns(2);
		w_kolona.setColumns(2);

		w_x_ofs.setColumns(6);
		w_y_ofs.setColumns(6);
		w_razmak_r.setColumns(6);
		w_razmak_k.setColumns(6);

		// formati
		DecimalFormat f_boja_r = new DecimalFormat("##0"); // 3 cifre
		DecimalFormat f_boja_g = new DecimalFormat("##0"); // 3 cifre
		DecimalFormat f_boja_b = new DecimalFormat("##0"); // 3 cifre

		// text zone
		w_boja_r = new JFormattedTextField(f_boja_r);
		w_boja_g = new JFormattedTextField(f_boja_g);
		w_boja_b = new JFormattedTextField(f_boja_b);

		// The colour fields start at 0,0,0. They change only when the user types a value or picks
		// a colour with the "Izaberi boju" button, and they are not read from user properties.
		w_boja_r.setValue(new Integer(0));
		w_boja_g.setValue(new Integer(0));
		w_boja_b.setValue(new Integer(0));

		JLabel l_boja_r = new JLabel("Boja R");
		JLabel l_boja_g = new JLabel("Boja G");
		JLabel l_boja_b = new JLabel("Boja B");

		// tool tips
		w_boja_r.setToolTipText("R komponenta (RGB) boje");
		w_boja_g.setToolTipText("G komponenta (RGB) boje");
		w_boja_b.setToolTipText("B komponenta (RGB) boje");

		w_boja_r.setColumns(3);
		w_boja_g.setColumns(3);
		w_boja_b.setColumns(3);

		// LOAD GUI
		JPanel textControlsPane = new JPanel();

		JButton wizbor = new JButton(Fun.Convert("Izaberi boju"));
		wizbor.setMnemonic(KeyEvent.VK_B);

		// The 120x60 size makes the colour button span two label rows. Its top is tied to the
		// grid-lines row in the constraints.
		Dimension velicina_tipke = new Dimension(120, 60);
		wizbor.setPreferredSize(velicina_tipke);

		JButton wok = new JButton("Štampa");
		JButton wexport = new JButton("Export u CSV");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomoć");

		wok.setMnemonic(KeyEvent.VK_T);
		wexport.setMnemonic(KeyEvent.VK_E);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590, 20));

		// Each constraint refers to a component by the same string passed to add() below, plus
		// "form" for the panel itself. Renaming a component means changing both places. Rows are
		// chained through top=previous.bottom+12, so moving one row shifts every row beneath it.
		String constraints[] = {
				"l_redova.top=form.top+30", "l_redova.left=form.left+40",
				"w_redova.vcenter=l_redova.vcenter",
				"w_redova.left=w_razmak_r.left",
				"l_kolona.vcenter=l_redova.vcenter",
				"l_kolona.left=form.hcenter",
				"w_kolona.vcenter=l_kolona.vcenter",
				"w_kolona.left=w_razmak_k.left",
				"l_x_ofs.top=l_redova.bottom+12", "l_x_ofs.left=l_redova.left",
				"w_x_ofs.vcenter=l_x_ofs.vcenter", "w_x_ofs.left=w_redova.left",
				"l_y_ofs.vcenter=l_x_ofs.vcenter", "l_y_ofs.left=l_kolona.left",
				"w_y_ofs.vcenter=l_y_ofs.vcenter", "w_y_ofs.left=w_kolona.left",
				"l_razmak_r.top=l_x_ofs.bottom+12",
				"l_razmak_r.left=l_redova.left",
				"w_razmak_r.vcenter=l_razmak_r.vcenter",
				"w_razmak_r.left=l_razmak_r.right+8",
				"l_razmak_k.vcenter=l_razmak_r.vcenter",
				"l_razmak_k.left=l_kolona.left",
				"w_razmak_k.vcenter=l_razmak_k.vcenter",
				"w_razmak_k.left=l_razmak_k.right+8",
				// b_barcod
				"l_barcod.top=l_razmak_r.bottom+12",
				"l_barcod.left=l_razmak_r.left",
				"b_barcod.vcenter=l_barcod.vcenter",
				"b_barcod.left=l_barcod.right+28",
				// b_grid
				"l_grid.top=l_barcod.bottom+12", "l_grid.left=l_barcod.left",
				"b_grid.vcenter=l_grid.vcenter", "b_grid.left=b_barcod.left",
				// b_cross
				"l_cross.top=l_grid.bottom+12", "l_cross.left=l_barcod.left",
				"b_cross.vcenter=l_cross.vcenter", "b_cross.left=b_barcod.left",
				// boja
				"wizbor.top=l_grid.top", "wizbor.right=form.right-20",
				// b_dobavljač
				"l_dobavljac.top=l_cross.bottom+12",
				"l_dobavljac.left=l_barcod.left",
				"b_dobavljac.vcenter=l_dobavljac.vcenter",
				"b_dobavljac.left=b_barcod.left", "l_zapisnik.top=l_dobavljac.bottom+12",
				"l_zapisnik.left=l_barcod.left",
				"b_zapisnik.vcenter=l_zapisnik.vcenter",
				"b_zapisnik.left=b_barcod.left",
				// poruka
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				// ok, exit, help
				"wok.bottom=form.bottom-8", "wok.right=wizlaz.left-4",
				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
				"wizlaz.left=form.hcenter-2", "whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);

		// Load Frame
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(350, 300));

		// The name strings here must match those used in the constraints array above.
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
		
		textControlsPane.add("l_barcod", l_barcod);
		textControlsPane.add("b_barcod", b_barcod);

		textControlsPane.add("l_grid", l_grid);
		textControlsPane.add("b_grid", b_grid);

		textControlsPane.add("l_cross", l_cross);
		textControlsPane.add("b_cross", b_cross);

		textControlsPane.add("l_dobavljac", l_dobavljac);
		textControlsPane.add("b_dobavljac", b_dobavljac);

		textControlsPane.add("l_zapisnik", l_zapisnik);
		textControlsPane.add("b_zapisnik", b_zapisnik);

		textControlsPane.add("wizbor", wizbor);
		textControlsPane.add("por", por);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		// wexport is never added to the pane, so its listener below cannot be triggered from this
		// window.
		this.setContentPane(textControlsPane);

		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}

		});

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The array has 45 slots. Only indices 0 to 26 are filled below; the rest stay
				// empty strings. The receiver reads every value by position, so the index order is
				// the contract.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp42p06_4_1";

				try {

					// This overwrites the program name written to par[6] a few lines above, so the
					// receiver gets the operator in that slot.
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					par[9] = "0";
					par[10] = "0";
					par[11] = "0";
					par[12] = "0";
					par[13] = "7"; // redova
					par[14] = "3"; // kolona
					// getText returns the displayed text, which may be edits not yet committed to
					// the field's value.
					par[15] = w_x_ofs.getText();
					par[16] = w_y_ofs.getText();
					par[17] = w_razmak_r.getText();
					par[18] = w_razmak_k.getText();
					par[19] = "0";
					// Every checkbox is encoded as "0" or "1". Index 26 holds the centre-lines
					// flag even though that checkbox sits between grid and supplier on screen.
					if (b_barcod.isSelected())
						par[19] = "1";
					par[20] = "0";
					if (b_grid.isSelected())
						par[20] = "1";
					par[21] = "0";
					if (b_dobavljac.isSelected())
						par[21] = "1";

					par[22] = "0";
					if (b_zapisnik.isSelected())
						par[22] = "1";

					// boja cijene (RGB)
					par[23] = w_boja_r.getText();
					par[24] = w_boja_g.getText();
					par[25] = w_boja_b.getText();

					par[26] = "0";
					if (b_cross.isSelected())
						par[26] = "1";
					
					// pozivam stampu naljepnica
					Mp42p01_53 myprg = new Mp42p01_53();
					myprg.main(par, jt, koja_stampa);
					
					poruka.setForeground(Color.red);
					poruka.setText("");

				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		wizbor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ka18p01_1";

				try {

					JPanel panel = null;

					// With a null parent the chooser is not tied to this frame. showDialog returns
					// null when the user cancels, which leaves the button colour and the RGB
					// fields unchanged.
					Color newColor = JColorChooser.showDialog(panel,
							"Izaberi boju cijene", null);

					if (newColor != null) {
						// The button background previews the chosen colour. The print program
						// receives the colour only through the three RGB fields.
						wizbor.setBackground(newColor);
						int w_r_color = newColor.getRed();
						int w_g_color = newColor.getGreen();
						int w_b_color = newColor.getBlue();
						w_boja_r.setValue(new Integer(w_r_color));
						w_boja_g.setValue(new Integer(w_g_color));
						w_boja_b.setValue(new Integer(w_b_color));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp42p01_8.this.setVisible(false); // you can't see me!
				// dispose triggers windowClosed, which is where the listener added in main_1
				// closes the database connections.
				Mp42p01_8.this.dispose(); // Destroy the JFrame object
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// For example, if helpDirectory fell back to "N/A", this builds
				// "N/A/Mp42p01_8.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Required because the class implements ActionListener; each button has its own anonymous
	 * listener instead.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Reads the config and replaces this instance's con with a new connection, closing the previous
	 * one. The frame it then creates opens its own connection in its constructor, and the close
	 * listener below closes both connections.
	 */
	public void main_1(String[] args, JTable jt, int koja_stampa) {

		// Copies the same seven arguments the constructor already took, so args needs at least
		// seven entries here too.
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
			// Closes the connection opened by this instance's constructor before replacing it. If
			// that connection was never opened, con is null and the close is skipped.
			if (con != null)
				con.close();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The new frame's constructor reads the config and opens a third connection. That frame,
		// not this instance, is the one shown to the user.
		frame = new Mp42p01_8(args, jt, koja_stampa);

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent windowEvent) {
				try {
					// con here is this instance's connection from main_1, and frame.con belongs to
					// the shown frame. The two are closed in separate try blocks so that a failure
					// on one still lets the other close.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				try {
					if (frame.con != null)
						frame.con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The size is set before centering, because Fun.center is given the frame only after its
		// final size is known.
		frame.setSize(500, 350);
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * m itself is never made visible. It holds the connection opened in main_1, and main_1 builds
	 * and shows the working frame.
	 */
	public static void main(String[] args, JTable jt, int koja_stampa) {
		Mp42p01_8 m = new Mp42p01_8(args, jt, koja_stampa);
		m.main_1(args, jt, koja_stampa);

	}

}

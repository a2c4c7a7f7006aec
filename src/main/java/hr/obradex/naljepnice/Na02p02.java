/*
 * Shows a form that saves a label layout into table tnaljep: a code, free text, sheet rows and
 * columns, page offsets and an X/Y size. The caller passes eight string parameters, the panel jsp
 * holding the label's nar_tipka components, and the parent frame whose refresh button is clicked
 * after a save. Settings come from IniXml, and the constructor opens one JDBC connection that
 * every query shares. Entering or leaving the code field loads an existing row and locks the code.
 * The Dodavanje button serializes the panel's components with ctrl_all, recomputes the size, then
 * updates the row if the code exists or inserts it otherwise.
 */
package hr.obradex.naljepnice;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The p_ fields hold the caller's arguments as strings and the w_ fields are the form inputs. con
 * is the single connection that all reads and writes use; it stays null if opening fails, so every
 * later query throws and is caught and printed by its handler.
 */
public class Na02p02 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Na02p02";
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
	 * Only feeds sNameOfPdf, which becomes pdfDirectory followed by "Save.pdf".
	 */
	public String naziv_cjenika = "Save";
	public Na02p02 frame;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";

	/**
	 * Filled by ctrl_all and written to the objekt column by both the insert and the update, so
	 * ctrl_all must run before either.
	 */
	public String w_objekt = "";
	public String w_filter = "";

	JFormattedTextField w_sifra;
	protected JLabel poruka;
	protected JLabel poruka1;

	public String werrmsg = "";
	public JTextArea w_glava;
	public Tartikli_Combo Cartikli;
	/**
	 * Points at this frame so the anonymous save listener can hide and dispose it.
	 */
	public Na02p02 f1;

	/**
	 * The two size fields, w_razmak_r (X) and w_razmak_k (Y), hold whole numbers because the save
	 * methods read their text with Integer.parseInt.
	 */
	private JFormattedTextField w_redova;
	private JFormattedTextField w_kolona;
	private JFormattedTextField w_x_ofs;
	private JFormattedTextField w_y_ofs;
	private JFormattedTextField w_razmak_r;
	private JFormattedTextField w_razmak_k;

	/**
	 * args needs at least eight entries, in the order poduzece, nivo, skladiste, trgovina, godina,
	 * status, operater, sifra; a shorter array throws ArrayIndexOutOfBoundsException before any
	 * component is built.
	 */
	public Na02p02(String args[], JPanel jsp, final Na02p01 parent) {

		super.setTitle("Spremanje naljepnica");

		setSize(630, 450);
		Fun.center(this);

		f1 = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		// --- parametri ------------------------------
		try {
			// A failed configuration load is only printed; construction goes on with whatever
			// opcije holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each setting falls back to "N/A" when its key is missing.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// --- otvori bazu ----------------------------
		try {

			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before DriverManager connects; a failure in any
			// step is printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		});

		DecimalFormat f_sifra = new DecimalFormat("########0");
		w_sifra = new JFormattedTextField(f_sifra);
		// p_sifra must parse as an int; an empty or non-numeric value throws NumberFormatException
		// here, which leaves the constructor and is caught in main.
		w_sifra.setValue(new Integer(Integer.parseInt(p_sifra)));

		JLabel l_sifra = new JLabel(Fun.Convert("Šifra"));
		l_sifra.setLabelFor(w_sifra);
		w_sifra.setToolTipText(Fun.Convert("Šifra naljepnice"));
		w_sifra.setColumns(7);
		Cartikli = new Tartikli_Combo(w_sifra, 15, p_poduzece);

		w_glava = new JTextArea(8, 50);
		w_glava.setLineWrap(false);
		w_glava.setText("");
		w_glava.setToolTipText(Fun.Convert("Tekst koji će biti odštampan na naljepnici"));

		// --- Format podataka ------------------
		DecimalFormat f_int = new DecimalFormat("##");
		DecimalFormat f_point = new DecimalFormat("###0.00");
		DecimalFormat f_pixel = new DecimalFormat("####0");

		// --- ini objekata ---------------------
		w_redova = new JFormattedTextField(f_int);
		w_kolona = new JFormattedTextField(f_int);
		w_x_ofs = new JFormattedTextField(f_point);
		w_y_ofs = new JFormattedTextField(f_point);
		w_razmak_r = new JFormattedTextField(f_pixel);
		w_razmak_k = new JFormattedTextField(f_pixel);

		// The zero start values matter: the w_kolona listener computes the size only while both
		// size fields are still 0, and izracunaj_sliku does nothing while rows or columns are 0.
		w_redova.setValue(new Integer(0));
		w_kolona.setValue(new Integer(0));
		w_x_ofs.setValue(new Double(0));
		w_y_ofs.setValue(new Double(0));
		w_razmak_r.setValue(new Double(0));
		w_razmak_k.setValue(new Double(0));

		// --- labele ---------------------------
		JLabel l_redova = new JLabel("Broj redova");
		JLabel l_kolona = new JLabel("Broj kolona");
		JLabel l_x_ofs = new JLabel("Odmak po lijevog ruba (x)");
		JLabel l_y_ofs = new JLabel("Odmak od vrha stranice (Y)");

		JLabel l_razmak_r = new JLabel("Veli\u0107ina X");
		JLabel l_razmak_k = new JLabel("Veli\u0107ina Y");

		// --- hint -----------------------------
		w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\n" + "na jednoj strani A4"));
		w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\n" + "na jednoj strani A4"));
		w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
		w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
		w_razmak_r.setToolTipText(Fun.Convert("Veli\u0107ina X"));
		w_razmak_k.setToolTipText(Fun.Convert("Veličina Y"));

		// --- width ----------------------------
		w_redova.setColumns(2);
		w_kolona.setColumns(2);
		w_x_ofs.setColumns(6);
		w_y_ofs.setColumns(6);
		w_razmak_r.setColumns(6);
		w_razmak_k.setColumns(6);

		// --- messages -------------------------
		poruka = new JLabel(" ");
		// 0 is SwingConstants.CENTER.
		poruka.setHorizontalAlignment(0);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JScrollPane glava_pane = new JScrollPane(w_glava);

		// --- Ako je šifra poznata, čitam iz baze -----------------
		if (p_sifra.trim().compareTo("") != 0) {
			try {
				String sql = " select  sifra ,  tekst ,  oznaka ,  x_size,  y_size  from tnaljep "
						+ "where  poduzece = ? " + "and  sifra     = ? " + "order by 1";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_sifra.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					w_sifra.setValue(Fun.myGetInt(rs, "sifra"));
					w_sifra.setEditable(false);
					w_glava.setText(rs.getString("tekst"));
					w_glava.requestFocus();

					w_razmak_r.setValue(Fun.myGetInt(rs, "x_size"));
					w_razmak_k.setValue(Fun.myGetInt(rs, "y_size"));
				}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		} // end of if (p_sifra.trim().compareTo("") != 0) {

		// ======================================================
		w_sifra.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				try {
					// A locked code means a row is already loaded; returning here keeps a second
					// lookup from overwriting the user's edits to the text.
					if (!w_sifra.isEditable()) return;

					String sql = " select  sifra ,  tekst ,  oznaka ,  x_size,  y_size  from tnaljep "
							+ "where  poduzece = ? " + "and  sifra     = ? " + "order by 1";
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
					// Empty or non-numeric text throws NumberFormatException, which the catch
					// below prints, leaving the form unchanged.
					stmt_read.setInt(2, Integer.parseInt(w_sifra.getText().trim()));
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next()) {
						// Unlike the constructor's read, this path leaves the code value as typed.
						w_sifra.setEditable(false);
						w_glava.setText(rs.getString("tekst"));
						w_glava.requestFocus();

						w_razmak_r.setValue(Fun.myGetInt(rs, "x_size"));
						w_razmak_k.setValue(Fun.myGetInt(rs, "y_size"));
					}
					rs.close();
					stmt_read.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		}); // -- end of w_sifra.addFocusListener(new FocusAdapter() {

		// ======================================================
		w_glava.addFocusListener(new FocusAdapter() {
			// Entering the text area with code 0 shows the "required" message and sends focus back
			// to the code field. Otherwise, while the code is still editable, the text of an
			// existing code is loaded. That path does not load the size.
			@Override
			public void focusGained(FocusEvent e) {
				try {

					if (Integer.parseInt(w_sifra.getText().trim()) == 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unos šifre je obavezan !! "));
						w_sifra.requestFocus();
					} else if (w_sifra.isEditable()) {
						String sql = " select  sifra ,  tekst ,  oznaka,   x_size,  y_size  from tnaljep "
								+ "where  poduzece = ? " + "and  sifra     = ? " + "order by 1";
						PreparedStatement stmt_read = con.prepareStatement(sql);
						stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
						stmt_read.setInt(2, Integer.parseInt(w_sifra.getText().trim()));
						ResultSet rs = stmt_read.executeQuery();
						if (rs.next()) {
							w_sifra.setEditable(false);
							w_glava.setText(rs.getString("tekst"));
							w_glava.requestFocus();
						} else {
							w_glava.requestFocus();
						}
						rs.close();
						stmt_read.close();
					}
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		}); // -- end of w_glava.addFocusListener(new FocusAdapter() {

		// -- velicina se racuna samo ako jos nije zadana --------
		w_kolona.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				try {
					// A loaded record normally has nonzero sizes, so tabbing out of the columns
					// field then keeps them.
					if (MyDouble.parseDouble(w_razmak_r.getText().trim()) == 0
							&& MyDouble.parseDouble(w_razmak_k.getText().trim()) == 0) {
						izracunaj_sliku();
					}
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		}); // -- end of w_kolona.addFocusListener(new FocusAdapter() {
		// -- --------------------------------------------

		// --- init ----------
		poruka.setText("                                   ");
		poruka.setHorizontalAlignment(0);
		poruka.setForeground(Color.red);
		poruka1 = new JLabel("    ");
		poruka1.setHorizontalAlignment(0);
		poruka1.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();

		JPanel p = new JPanel();
		buttonBlue wok = new buttonBlue("dodavanje", "Dodavanje", "Ispravak", "", "", 1, 100, 100, -10, 3,
				FunColor.C_desk_b_3.getRed(), FunColor.C_desk_b_3.getGreen(), FunColor.C_desk_b_3.getBlue(), 12,
				new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/add.gif")),
				new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/add_over.gif")), 20, 10);
		// Both buttons get mnemonics, O for save and H for help.
		wok.setMnemonic(KeyEvent.VK_O);
		JButton whelp = new buttonBlue("whelp", "Pomoć", "", "", "", 1, 100, 100, -10, 3,
				FunColor.C_desk_b_3.getRed(), FunColor.C_desk_b_3.getGreen(), FunColor.C_desk_b_3.getBlue(), 12,
				new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/help.gif")),
				new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")), 20, 10);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {

					// ctrl_all checks the code and builds w_objekt; on false the form stays open
					// with its message. izracunaj_sliku then overwrites both size fields from
					// rows, columns and offsets whenever rows and columns are nonzero, even if the
					// sizes were loaded from the database.
					if (ctrl_all(jsp)) {
						izracunaj_sliku();
						// --- Trazi ----------------------------------------
						String sql = " select  sifra ,  tekst ,  oznaka   from tnaljep where  poduzece = ?"
								+ " and  sifra     = ?" + " order by 1";
						PreparedStatement stmt_read = con.prepareStatement(sql);
						stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
						stmt_read.setInt(2, Integer.parseInt(w_sifra.getText().trim()));
						ResultSet rs = stmt_read.executeQuery();
						boolean ok;
						// For an existing code, the text and objekt are updated first. Because of
						// &&, the size update runs only if that first update succeeds. The success
						// message set here is replaced below when ok is false.
						if (rs.next()) {
							Fun.myGetInt(rs, "sifra");
							ok = upd_tnaljep() && upd_tnaljep_xy(jsp);
							poruka.setForeground(Color.green.darker());
							poruka.setText("Podaci promijenjeni");
						} else {
							// A new code is written by one insert that also stores the size.
							ok = ins_tnaljep(jsp);
							poruka.setForeground(Color.green.darker());
							poruka.setText("Podaci dodani");
						}
						rs.close();
						stmt_read.close();
						if (!ok) {
							poruka.setForeground(Color.red);
							poruka.setText("Podaci nisu spremljeni");
							return;
						}
						// The frame closes only after a successful save. Exceptions from the
						// parent's refresh click are swallowed so that the close still stands.
						f1.setVisible(false);
						f1.dispose();

						// --- reinit nar02 ----------------------------
						try {
							parent.JB_refresh.doClick();
						} catch (Exception e1) {
						}
					}
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Builds the path helpDirectory/Na02p02.pdf and passes it to Fun.run as a
				// one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		int buttonPanelAxis = BoxLayout.X_AXIS;
		new BoxLayout(p, buttonPanelAxis);
		p.add(wok, BorderLayout.CENTER);
		p.add(whelp, BorderLayout.CENTER);

		// Each rule places a named component relative to the form or to another component. For
		// example, glava_pane runs from l_sifra's left edge to w_razmak_k's right edge and is 80
		// high, and the two buttons sit at the bottom with the message panel just above them.
		final String[] constraints = { "l_sifra.top=form.top+30", "l_sifra.left=form.left+40",
				"w_sifra.vcenter=l_sifra.vcenter", "w_sifra.left=l_sifra.right+8",
				"Cartikli.vcenter=l_sifra.vcenter", "Cartikli.left=w_sifra.right+8",
				"glava_pane.top=l_sifra.bottom+10", "glava_pane.left=l_sifra.left", "glava_pane.right=w_razmak_k.right", "glava_pane.bottom=glava_pane.top+80",
				"l_redova.top=form.top+150", "l_redova.left=form.left+40", "w_redova.vcenter=l_redova.vcenter",
				"w_redova.left=w_razmak_r.left",
				"l_kolona.vcenter=l_redova.vcenter", "l_kolona.left=form.hcenter", "w_kolona.vcenter=l_kolona.vcenter",
				"w_kolona.left=w_razmak_k.left",
				"l_x_ofs.top=l_redova.bottom+12", "l_x_ofs.left=l_redova.left", "w_x_ofs.vcenter=l_x_ofs.vcenter",
				"w_x_ofs.left=w_redova.left",
				"l_y_ofs.vcenter=l_x_ofs.vcenter", "l_y_ofs.left=l_kolona.left", "w_y_ofs.vcenter=l_y_ofs.vcenter",
				"w_y_ofs.left=w_kolona.left",
				"l_razmak_r.top=l_x_ofs.bottom+12", "l_razmak_r.left=l_redova.left",
				"w_razmak_r.vcenter=l_razmak_r.vcenter", "w_razmak_r.left=l_razmak_r.right+110",
				"l_razmak_k.vcenter=l_razmak_r.vcenter", "l_razmak_k.left=l_kolona.left",
				"w_razmak_k.vcenter=l_razmak_k.vcenter", "w_razmak_k.left=l_razmak_k.right+110",

				"por.bottom=wok.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8",
				"wok.left=form.left+160", "whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wok.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(300, 250));

		// ==========================================================
		// --- dodavanje komponenti -------------------------------
		// ==========================================================
		textControlsPane.add("l_sifra", l_sifra);
		textControlsPane.add("w_sifra", w_sifra);
		textControlsPane.add("Cartikli", Cartikli);
		textControlsPane.add("glava_pane", glava_pane);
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

		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

	// ==========================================================
	// === eof konstruktor ======================================
	// ==========================================================

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	// ===========================================================
	// --- kontrole podataka -------------------------------------
	// ===========================================================
	private boolean ctrl_all(JPanel jsp) {

		// --- Sifra je obvezna---------------
		try {
			// Code 0 shows the required-code message. Empty or non-numeric text throws instead,
			// and the catch returns false with only a printed trace and no message shown.
			if (Integer.parseInt(w_sifra.getText().trim()) == 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Unos šifre je obavezan !! "));
				w_sifra.requestFocus();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// --- objekt u varchar  ---------------
		int i = 0;
		Na01p01.nar_tipka tipka;
		Vector v_polje = new Vector<>();
		// This is false only when jsp is null; then no components are read and w_objekt becomes
		// "[]".
		if (jsp instanceof JPanel) {
			int wbrojac = jsp.getComponentCount();
			v_polje = new Vector<>();

			for (i = 0; i < wbrojac; i++) {

				// Every child of jsp must be a Na01p01.nar_tipka. Any other type throws
				// ClassCastException, which is not caught in this method; it reaches the save
				// handler's catch, and nothing is saved.
				tipka = (Na01p01.nar_tipka) jsp.getComponent(i);
				// Each component adds eleven name;value pairs, 22 vector entries in all, always in
				// the same order.
				v_polje.add("getTipkaId;");
				v_polje.add(tipka.getId() + ";");
				if (tipka.getId() == 5) {
					Fun.MyDebug("---->" + tipka.getId());
				}
				Fun.MyDebug("---->" + tipka.getId());
				v_polje.add("getTipkaTip;");
				v_polje.add(tipka.getTipkaTip() + ";");
				v_polje.add("getTipkaTxt;");
				v_polje.add(tipka.getTipkaTxt() + ";");
				v_polje.add("getFontSize;");
				v_polje.add(tipka.getFontSize() + ";");
				v_polje.add("getFontTpe;");
				v_polje.add(tipka.getFontTipe() + ";");
				v_polje.add("getTipkaX;");
				v_polje.add(tipka.getTipkaX() + ";");
				v_polje.add("getTipkaY;");
				v_polje.add(tipka.getTipkaY() + ";");
				v_polje.add("getTipkaPozX;");
				v_polje.add(tipka.getTipkaPozX() + ";");
				v_polje.add("getTipkaPozY;");
				v_polje.add(tipka.getTipkaPozY() + ";");
				v_polje.add("getOrjentacija;");
				v_polje.add(tipka.getOrjentacija() + ";");
				v_polje.add("getImageFile;");
				v_polje.add(tipka.getImageFile() + ";");
			}
		}

		// Vector.toString wraps the entries in brackets and joins them with ", ", for example
		// "[getTipkaId;, 1;, getTipkaTip;, ...]". That string is what gets stored in objekt.
		w_objekt = v_polje.toString();
		return true;
	}

	// ===========================================================
	// --- Bflush, Eflush ----------------------------------------
	// ===========================================================
	private boolean ins_tnaljep(JPanel jsp) {
		try {
			PreparedStatement stmt = con.prepareStatement(
					"insert into tnaljep (" + "  poduzece " + ",  sifra    " + ",  tekst    " + ",  oznaka   "
							+ ",   objekt   " + ",   x_size   " + ",   y_size  " + ")" + "values (" + " ?,?,?,?,?,?,? "
							+ ")");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifra.getText()));

			// dodaj opis i kolone redova
			String opis = "";
			// The stored text gets a "rows X columns " prefix: with 8 rows, 3 columns and text
			// "Abc", tekst becomes "8 X 3 Abc".
			opis = w_redova.getText().trim() + " X " + w_kolona.getText().trim() + " ";
			stmt.setString(3, opis + w_glava.getText());
			stmt.setInt(4, 0);
			stmt.setString(5, w_objekt);

			// With a code from the caller, the sizes come from the two size fields; otherwise they
			// come from the panel's current bounds, or 0 x 0 if the bounds cannot be read.
			if (p_sifra.trim().compareTo("") != 0) {
				stmt.setInt(6, Integer.parseInt(w_razmak_r.getText().trim()));
				stmt.setInt(7, Integer.parseInt(w_razmak_k.getText().trim()));
			} else {
				int y_size = 0;
				int x_size = 0;
				try {
					y_size = jsp.getBounds().height;
					x_size = jsp.getBounds().width;
				} catch (Exception e) {
				}
				stmt.setInt(6, x_size);
				stmt.setInt(7, y_size);
			}

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ===========================================================
	// --- Bflush, Eflush ----------------------------------------
	// ===========================================================
	private boolean upd_tnaljep_xy(JPanel jsp) {
		try {
			PreparedStatement stmt = con.prepareStatement("update tnaljep " + "          set " + " x_size  = ? "
					+ ",  y_size = ?    " + "    where poduzece  = ?" + " and " + " sifra     = ?");
			stmt.setInt(3, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(4, Integer.parseInt(w_sifra.getText().trim()));
			if (p_sifra.trim().compareTo("") != 0) // on-line editiranje
													// naljepnice
			{
				stmt.setInt(1, Integer.parseInt(w_razmak_r.getText().trim()));
				stmt.setInt(2, Integer.parseInt(w_razmak_k.getText().trim()));
			} else // velicina se uzima iz panela
			{
				int y_size = 0;
				int x_size = 0;
				try {
					y_size = jsp.getBounds().height;
					x_size = jsp.getBounds().width;
				} catch (Exception sqle) {
					// If the panel's bounds cannot be read, for example when jsp is null, the
					// method returns true without running the update, so the save is reported as
					// done with the sizes unchanged.
					return true;
				}
				stmt.setInt(1, x_size);
				stmt.setInt(2, y_size);
			}
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ===========================================================
	// --- Bflush, Eflush --------UPDATE-------------------------
	// ===========================================================
	private boolean upd_tnaljep() {
		try {
			PreparedStatement stmt = con.prepareStatement("update tnaljep           set         tekst       = ?,"
					+ "      oznaka      = ?," + "      objekt      = ?  " + "  where poduzece  = ?"
					+ " and " + " sifra     = ?");

			stmt.setString(1, w_glava.getText());
			stmt.setInt(2, 0);
			stmt.setString(3, w_objekt);
			stmt.setInt(4, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(5, Integer.parseInt(w_sifra.getText().trim()));

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Derives an on-screen label size from the sheet layout and writes it into the two size
	 * fields. It also sets the same tooltips the constructor already set.
	 */
	private boolean izracunaj_sliku() {
		try {

			w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\n" + "na jednoj strani A4"));
			w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\n" + "na jednoj strani A4"));
			w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
			w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
			w_razmak_r.setToolTipText(Fun.Convert("Veli\u0107ina X"));
			w_razmak_k.setToolTipText(Fun.Convert("Veličina Y"));

			double d_x_ofs = MyDouble.parseDouble(w_x_ofs.getText().trim());
			double d_y_ofs = MyDouble.parseDouble(w_y_ofs.getText().trim());
			double i_redova = MyDouble.parseDouble(w_redova.getText().trim());
			double i_kolona = MyDouble.parseDouble(w_kolona.getText().trim());

			// kontrola
			if (i_redova == 0 || i_kolona == 0) {
				return true;
			}

			// a4 ima 842.0 puntova po y aksi
			float pdf_y = (float) (((842.0 - (d_y_ofs * 2)) / i_redova));
			// a4 ima 595 puntova po x aksi
			float pdf_x = (float) (((595.0 - (d_x_ofs * 2)) / i_kolona));

			// prikazano rijesenje, slika na ekranu je 600 pixela
			int koeficijent = (int) (600 / pdf_x);
			int new_x = (int) (pdf_x * koeficijent);
			int new_y = (int) (pdf_y * koeficijent);

			Fun.MyDebug("Ekran = " + new_x + " x " + new_y);

			// Integer values keep the fields' text whole, as the save methods' Integer.parseInt
			// needs.
			w_razmak_r.setValue(new_x);
			w_razmak_k.setValue(new_y);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// -----------------------------------------------------------
	// -- main ---------------------------------------------------
	// -----------------------------------------------------------

	public static void main(String args[], JPanel jsp, Na02p01 parent) {
		try {
			Na02p02 m = new Na02p02(args, jsp, parent);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

/*
 * Edits the non-key columns of one existing row of the tugovori table through a Swing form. main
 * copies the launch arguments into static session fields, loads settings through IniXml and opens
 * the shared static JDBC connection before it builds the frame, because the constructor already
 * needs both con and p_poduzece. The constructor reads the row keyed by company, partner, storage
 * and validity date, fills the fields with it and locks the three key fields. OK first runs
 * ctrl_sifpart to confirm that the partner and the storage still exist, then upd_ugovor writes the
 * editable values back under the same key, and then Vp03p10.pomrefresh is called.
 */
package hr.obradex.mpvp.vp03p10;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * The frame is its own ActionListener, but every button gets its own anonymous listener, so the
 * class-level actionPerformed below is never what a button calls.
 */
public class Vp03p10_2 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it and puts helpDirectory in
	 * front.
	 */
	public static String w_prghelp = "Vp03p10_2";
	/**
	 * The directory, path and database settings below are set once in main from IniXml, with "N/A"
	 * when a key is missing, before the frame is built.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * A single connection shared by the constructor, ctrl_sifpart and upd_ugovor; main opens it
	 * and the window-closing handler closes it.
	 */
	public static Connection con;
	/**
	 * Read by the constructor when it builds the date field's formatter, so main must replace it
	 * from the configuration before the frame exists.
	 */
	public static String dateFormat = "dd.MM.yyyy";
	/**
	 * Session values copied from args[0] to args[6] in main; of these, only p_poduzece is used
	 * here, as the company key in every query and in the combo setup.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	/**
	 * Status line for success and error messages; it is assigned only after the row has been read,
	 * further down in the constructor.
	 */
	protected JLabel poruka;
	protected JLabel poruka1;
	public String werrmsg = "";
	/**
	 * Partner, storage and date are the row key; they are shown but locked, and upd_ugovor reads
	 * them back to build its WHERE clause.
	 */
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_datvaz;
	public JFormattedTextField w_rabat;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_dalikomentar;
	public JTextArea w_komentar;
	/**
	 * Print-type codes, one per document kind, stored as integers in the s_ columns of tugovori.
	 */
	public JFormattedTextField ws_izdatnica;
	public JFormattedTextField ws_racun;
	public JFormattedTextField ws_narudzba;
	public JFormattedTextField ws_ponuda;
	public JFormattedTextField ws_radnal;
	public JFormattedTextField w_zad_cije;
	/**
	 * Combos built around the partner and storage code fields; each receives the field it works
	 * with and the company.
	 */
	public Tpartner_Combo Csifpart;
	public Tskladis_Combo Csifskla;

	/**
	 * Builds the form, loads the contract named by args[0], args[7], args[8] and args[9], and lays
	 * out the fields. A database failure here is only printed, so the form still opens showing the
	 * defaults set below.
	 */
	public Vp03p10_2(String[] args) {
		super.setTitle("Mijenjanje ugovora");

		// Uses the dateFormat that is current at construction, which is "dd/MM/yyyy" unless the
		// configuration file sets another pattern.
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_dvo = new DecimalFormat("##0");
		DecimalFormat f_rabat = new DecimalFormat("##0.00");
		DecimalFormat f_dalikomentar = new DecimalFormat("0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifskla = new JFormattedTextField(f_sifskla);
		w_datvaz = new JFormattedTextField(f_datum);
		w_rabat = new JFormattedTextField(f_rabat);
		w_dvo = new JFormattedTextField(f_dvo);
		w_dalikomentar = new JFormattedTextField(f_dalikomentar);
		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");
		JScrollPane komentar_pane = new JScrollPane(w_komentar);
		// These starting values are what stays on screen when no row is found or the read fails.
		w_sifpart.setValue(new Integer(0));
		w_sifskla.setValue(new Integer(0));
		w_datvaz.setValue(new Date());
		w_rabat.setValue(new Double(0));
		w_dvo.setValue(new Integer(0));
		w_dalikomentar.setValue(new Integer(0));
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		// Integer.parseInt is outside any try, so a non-numeric company argument makes the
		// constructor throw before the frame exists.
		Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(p_poduzece));

		JLabel w_sifpartLabel = new JLabel("Šifra partnera  ");
		JLabel w_sifsklaLabel = new JLabel("Šifra skladišta  ");
		JLabel w_datvazLabel = new JLabel("Datum važenja ");
		JLabel w_rabatLabel = new JLabel("Rabat ");
		JLabel w_dvoLabel = new JLabel("Rok plaćanja ");
		JLabel w_dalikomentarLabel = new JLabel("Da li štmapati komentar ");
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifsklaLabel.setLabelFor(w_sifskla);
		w_datvazLabel.setLabelFor(w_datvaz);
		w_rabatLabel.setLabelFor(w_rabat);
		w_dvoLabel.setLabelFor(w_dvo);
		w_sifpart.setToolTipText("Unosi se šifra poslovnog partnera");
		w_sifskla.setToolTipText("Unosi se šifra skladišta za koje se unosi ugovor");
		w_datvaz.setToolTipText("Datum važenja");
		w_rabat.setToolTipText("Rabat u postotku");
		w_dvo.setToolTipText("Broj dana do dospijeća");
		w_dalikomentar.setToolTipText("Da li štampati komentar na dokumentu");
		w_komentar.setToolTipText("Komentar na dokumentu");

		// ------------------------------------------------------------------------
		DecimalFormat fs_izdatnica = new DecimalFormat("#0");
		// All five print-type fields share one setup: a "#0" integer format, a starting value of 0
		// and two columns.
		ws_izdatnica = new JFormattedTextField(fs_izdatnica);
		ws_izdatnica.setValue(new Integer(0));
		JLabel ls_izdatnica = new JLabel("Štampa izdatnica");
		ws_izdatnica.setToolTipText("Tip štampe izdatnice ( iz cfg-a)");
		ws_izdatnica.setColumns(2);
		// ------------------------------------------------------------------------
		DecimalFormat fs_racun = new DecimalFormat("#0");
		ws_racun = new JFormattedTextField(fs_racun);
		ws_racun.setValue(new Integer(0));
		JLabel ls_racun = new JLabel("Štampa računa");
		ws_racun.setToolTipText("Tip štampe računa ( iz cfg-a)");
		ws_racun.setColumns(2);
		// ------------------------------------------------------------------------
		DecimalFormat fs_narudzba = new DecimalFormat("#0");
		ws_narudzba = new JFormattedTextField(fs_narudzba);
		ws_narudzba.setValue(new Integer(0));
		JLabel ls_narudzba = new JLabel("Štampa narudžba");
		ws_narudzba.setToolTipText("Tip štampe narudžbe ( iz cfg-a)");
		ws_narudzba.setColumns(2);
		// ------------------------------------------------------------------------
		DecimalFormat fs_ponuda = new DecimalFormat("#0");
		ws_ponuda = new JFormattedTextField(fs_ponuda);
		ws_ponuda.setValue(new Integer(0));
		JLabel ls_ponuda = new JLabel("Štampa ponude");
		ws_ponuda.setToolTipText("Tip štampe ponude ( iz cfg-a)");
		ws_ponuda.setColumns(2);
		// ------------------------------------------------------------------------
		DecimalFormat fs_radnal = new DecimalFormat("#0");
		ws_radnal = new JFormattedTextField(fs_radnal);
		ws_radnal.setValue(new Integer(0));
		JLabel ls_radnal = new JLabel("Štampa rad.nal.");
		ws_radnal.setToolTipText("Tip štampe radnog naloga ( iz cfg-a)");
		ws_radnal.setColumns(2);
		// ------------------------------------------------------------------------
		DecimalFormat f_zad_cije = new DecimalFormat("0");
		// A single-digit flag that is written to the zad_cije column.
		w_zad_cije = new JFormattedTextField(f_zad_cije);
		w_zad_cije.setValue(new Integer(0));
		JLabel l_zad_cije = new JLabel("Dali donos zadnje cijene");
		w_zad_cije.setToolTipText("Dali da donosi zadnju cijenu po kojoj je ovaj artikal prodan");
		w_zad_cije.setColumns(1);
		// ------------------------------------------------------------------------
		// datum ugovora iz argumenata (dd.MM.yyyy) pretvara u yyyy-MM-dd
		String novi_datum = "";
		// Turns the dd.MM.yyyy argument into the yyyy-MM-dd form that java.sql.Date.valueOf needs,
		// by position: characters 0–1 are the day, 3–4 the month and 6 onward the year, whatever
		// the separators are. If args[9] is missing or shorter than six characters, the exception
		// is printed, novi_datum stays unset, the date conversion below throws, and that block's
		// catch leaves the defaults.
		try {
			String ddd = args[9];
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			novi_datum = dyear + "-" + dmonth + "-" + dday;
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		try {

			String sql = " select * from tugovori "

					+ "           where  poduzece = ?" + "           and   sifpart = ?"
					+ "           and   sifskla = ?" + "           and    datvaz = ?";
			// The key values are bound as parameters in the order of the WHERE clause: company,
			// partner (args[8]), storage (args[7]) and date.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
			stmt_read.setInt(2, Integer.parseInt(args[8].trim()));
			stmt_read.setInt(3, Integer.parseInt(args[7].trim()));
			stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
			ResultSet rs = stmt_read.executeQuery();
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
			// Only the first matching row is used.
			if (rs.next()) {
				w_sifskla.setValue(new Integer(rs.getInt("sifskla")));
				w_sifpart.setValue(new Integer(rs.getInt("sifpart")));
				try {
				// The driver's text form of the date column is parsed as yyyy-MM-dd. On failure, a
				// new, empty date field replaces w_datvaz, and because the layout below adds
				// w_datvaz later, that replacement is the field shown.
				w_datvaz.setValue(datpom.parse(rs.getString("datvaz")));} catch (Exception sqlf) {
					w_datvaz = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
				}
				w_rabat.setValue(new Double(rs.getDouble("rabat")));
				w_dvo.setValue(new Integer(rs.getInt("dvo")));
				w_dalikomentar.setValue(new Integer(rs.getInt("dalikomentar")));
				w_komentar.setText(rs.getString("komentar"));
				w_sifpart.setValue(new Integer(rs.getInt("sifpart")));
				ws_izdatnica.setValue(new Integer(rs.getInt("s_izdatnica")));
				ws_racun.setValue(new Integer(rs.getInt("s_racun")));
				ws_narudzba.setValue(new Integer(rs.getInt("s_narudzba")));
				ws_ponuda.setValue(new Integer(rs.getInt("s_ponuda")));
				ws_radnal.setValue(new Integer(rs.getInt("s_radnal")));
				// zad_cije is read through Fun.myGetInt, while every other column uses rs.getInt
				// directly.
				w_zad_cije.setValue(new Integer(Fun.myGetInt(rs, "zad_cije")));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ugovor misteriozno nestao :)) "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The key fields are made read-only because upd_ugovor builds its WHERE clause from their
		// text, so an edit there would aim the update at a different row.
		w_sifpart.setEditable(false);
		w_sifskla.setEditable(false);
		w_datvaz.setEditable(false);

		w_sifpart.setColumns(5);
		w_sifskla.setColumns(3);
		w_datvaz.setColumns(6);
		w_rabat.setColumns(4);
		w_dvo.setColumns(3);
		poruka1 = new JLabel(" ");
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One GridBagConstraints object is reused for every cell, so each block resets gridx,
		// gridy, gridwidth and gridheight, and anchor and insets carry over until they are
		// changed.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifsklaLabel, c);
		textControlsPane.add(w_sifsklaLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifskla, c);
		textControlsPane.add(w_sifskla);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifskla, c);
		textControlsPane.add(Csifskla);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datvazLabel, c);
		textControlsPane.add(w_datvazLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datvaz, c);
		textControlsPane.add(w_datvaz);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_rabatLabel, c);
		textControlsPane.add(w_rabatLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_rabat, c);
		textControlsPane.add(w_rabat);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvoLabel, c);
		textControlsPane.add(w_dvoLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvo, c);
		textControlsPane.add(w_dvo);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dalikomentarLabel, c);
		textControlsPane.add(w_dalikomentarLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dalikomentar, c);
		textControlsPane.add(w_dalikomentar);

		c.gridx = 0;
		c.gridy = 6;
		// The comment area spans three columns and rows 6–7, below the six label/field rows 0–5.
		c.gridwidth = 3;
		c.gridheight = 2;
		gridbag.setConstraints(komentar_pane, c);
		textControlsPane.add(komentar_pane);

		// ---------------------------------------------------------------------------------

		c.gridx = 0;
		// The print-type rows start at row 9, because row 8 is kept for the status message.
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(ls_izdatnica, c);
		textControlsPane.add(ls_izdatnica);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(ws_izdatnica, c);
		textControlsPane.add(ws_izdatnica);

		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(ls_racun, c);
		textControlsPane.add(ls_racun);

		c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(ws_racun, c);
		textControlsPane.add(ws_racun);

		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(ls_narudzba, c);
		textControlsPane.add(ls_narudzba);

		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(ws_narudzba, c);
		textControlsPane.add(ws_narudzba);

		c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(ls_ponuda, c);
		textControlsPane.add(ls_ponuda);

		c.gridx = 1;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(ws_ponuda, c);
		textControlsPane.add(ws_ponuda);

		c.gridx = 0;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(ls_radnal, c);
		textControlsPane.add(ls_radnal);

		c.gridx = 1;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(ws_radnal, c);
		textControlsPane.add(ws_radnal);

		c.gridx = 0;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zad_cije, c);
		textControlsPane.add(l_zad_cije);

		c.gridx = 1;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_zad_cije, c);
		textControlsPane.add(w_zad_cije);

		// ---------------------------------------------------------------------------------

		c.gridx = 0;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);

		// REMAINDER with CENTER makes the status line take the full width of row 8; both settings
		// stay in effect for anything added after it.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// The empty titled border draws a frame around the grid, and the inner empty border pads
		// it by 5 pixels.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		// The labels go through Fun.Convert, which is also applied to the other user-visible
		// messages in this file.
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// mnemonics
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// ok listener !!
		wok.addActionListener(new ActionListener() {
			// The old message is cleared first, then the partner and storage checks must pass
			// before any update is tried. If a check fails, ctrl_sifpart has already written its
			// own message.
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_sifpart() == true) {
					if (upd_ugovor() == true) {
						poruka.setForeground(Color.green.darker());
						poruka.setText("Podaci promijenjeni");
						clear_data();
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Mijenjanje neuspje{no !!"));
					}
					// The parent screen is refreshed after every attempt that passes validation,
					// whether the update succeeded or failed.
					Vp03p10.pomrefresh();
				}
			}
		});

		// cancel listener !!
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// help listener !!
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds a one-element argument array, helpDirectory + "/Vp03p10_2.pdf", and
				// passes it to Fun.run. A failure is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// add buttons
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// The buttons sit in a horizontal BoxLayout under the vertical stack that holds the field
		// grid.
		setContentPane(contentPane);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	private boolean clear_data() {
		return true;
	}

	/**
	 * Returns false, with a red message and focus on the field concerned, when the partner is not
	 * found for the company or when the storage is not found. A parse or database exception also
	 * returns false, but only prints the error. Each statement is closed on every path that does
	 * not throw.
	 */
	private boolean ctrl_sifpart() {
		// kontrola šifre partnera
		try {
			// A partner code counts only within the current company, so the same code under
			// another company does not pass.
			String sql = " select * from tpartner  where sifpart  = ?"

					+ "   and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			} else {
				rs.close();
				stmt_read.close();
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// kontrola šifre skladišta
		try {

			// Only whether a row exists is checked; the selected columns and the ordering do not
			// affect the result.
			String sql = "select sifskla, " + "        nazskla " + "   from tskladis " + " where poduzece = ?"
					+ " and " + "   sifskla   = ?"
					+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladi{te misteriozno nestalo !! "));
				w_sifskla.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			} else {
				rs.close();
				stmt_read.close();
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// Reached only after both lookups have found a row.
		return true;
	}

	/**
	 * Writes every editable field back to the row matched by the company, the partner and storage
	 * codes and the validity date. Returns true once executeUpdate finishes, whatever number of
	 * rows it changed, and false on any parse or SQL exception.
	 */
	private boolean upd_ugovor() {
		try {
			String novi_datum = "";
			try {
				// Uses the same positional slicing as the constructor, on the field text. It
				// therefore needs a two-digit day and month followed by the year, which holds for
				// both "dd.MM.yyyy" and "dd/MM/yyyy". Text such as "5.3.2031" would give a
				// malformed date, and valueOf below would throw.
				String ddd = w_datvaz.getText();
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			PreparedStatement stmt = con.prepareStatement("UPDATE  tugovori " +

					"                 SET  rabat    = ? " + "        ,         dvo      = ? "
					+ "        ,         dalikomentar  = ? " + "    ,         komentar = ? "
					+ "        ,         s_izdatnica = ? " + " " + "       ,        s_racun     = ? "
					+ " " + "       ,        s_narudzba  = ? " + " " + "       ,        s_ponuda    = ? " + " "
					+ "       ,        s_radnal    = ? " + " "
					+ "       ,        zad_cije    = ? " + "   where  poduzece = ?"
					+ " and sifpart = ?" + " and sifskla = ?"
					+ " and datvaz  = ?");
			// The parameter numbers follow the SET list, 1–10, and then the WHERE list, 11–14. An
			// empty or non-integer field text makes parseInt throw, and the method returns false
			// without updating anything.
			stmt.setDouble(1, MyDouble.parseDouble(w_rabat.getText()));
			stmt.setInt(2, Integer.parseInt(w_dvo.getText()));
			stmt.setInt(3, Integer.parseInt(w_dalikomentar.getText()));
			stmt.setString(4, w_komentar.getText());
			stmt.setInt(5, Integer.parseInt(ws_izdatnica.getText()));
			stmt.setInt(6, Integer.parseInt(ws_racun.getText()));
			stmt.setInt(7, Integer.parseInt(ws_narudzba.getText()));
			stmt.setInt(8, Integer.parseInt(ws_ponuda.getText()));
			stmt.setInt(9, Integer.parseInt(ws_radnal.getText()));
			stmt.setInt(10, Integer.parseInt(w_zad_cije.getText()));
			stmt.setInt(11, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(12, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setInt(13, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
			// The success message is set before the statement runs. If executeUpdate throws, the
			// OK listener replaces it with the red failure text.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// argumenti: poduzece, nivo_privilegija, prioritetno_skladiste,
	// pocetna_trgovina, poslovna_godina, status, operater,
	// sifskla, sifpart, datvaz_ugovora (dd.MM.yyyy)
	public static void main(String[] args) {
		// The first seven arguments set the session fields; the constructor reads arguments 7 to 9
		// itself, so args must have at least ten entries.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// preuzme postavke iz IniXml-a
		try {
			// A failure to load the settings is only printed, and the lookups below then fall back
			// to their default values.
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
		// This fallback, "dd/MM/yyyy", differs from the field initializer. The positional date
		// slicing works with either pattern, because it skips the separator characters by
		// position.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// Loads and instantiates the configured driver class so that DriverManager can find
			// it. If anything fails, the error is printed and con stays unassigned.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The frame is created only after con and the static settings are ready, because the
		// constructor queries the database at once.
		JFrame frame = new Vp03p10_2(args);
		// The shared connection is closed when the window closes; any exception from close,
		// including a missing connection, is printed.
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
		// The frame is sized to 700 by 500 before Fun.center is called, and made visible last.
		frame.setSize(700, 500);
		Fun.center(frame);
		frame.setVisible(true);
	}
}

/*
 * Builds a Swing form that adds one contract row to the tugovori table for the company in
 * p_poduzece. main must run first: it copies seven command-line arguments into the static fields,
 * reads settings through IniXml, opens the shared JDBC connection con and only then builds the
 * frame, whose constructor already parses p_poduzece. Pressing OK runs ctrl_sifpart, which checks
 * that the partner and warehouse codes exist. If both exist, it runs ins_ugovor, which inserts the
 * row unless one with the same company, partner, warehouse and validity date is already there.
 * Every query goes through the single static connection, which the window listener closes when the
 * window closes.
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
 * Frame holding the entry fields, a status label shown in red or green, and the OK, clear and help
 * buttons; the static fields carry the run settings, so every method and listener reads the same
 * values.
 */
@SuppressWarnings("serial")
public class Vp03p10_1 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF that the help button looks for in helpDirectory.
	 */
	public static String w_prghelp = "Vp03p10_1";

	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	/**
	 * JDBC driver class, URL and credentials, filled by main from the settings before con is
	 * opened.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Shared connection used by every query in this class; it stays null if opening it in main
	 * failed, and then each query throws and its catch block returns false.
	 */
	public static Connection con;

	/**
	 * Pattern for the validity-date field. main replaces it with the configured value, or
	 * dd/MM/yyyy when none is found, before the constructor reads it. ins_ugovor slices the text
	 * by position, so any pattern used must put the two-digit day in characters 0–1, the month in
	 * 3–4 and the year from 6 on.
	 */
	public static String dateFormat = "dd.MM.yyyy";
	/**
	 * Company code from args[0]; the constructor, the checks and the insert all parse it as an
	 * integer, so it must be numeric.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	/**
	 * poruka reports validation and insert results; poruka1 holds a single space in the bottom
	 * grid row.
	 */
	protected JLabel poruka;
	protected JLabel poruka1;
	public String werrmsg = "";

	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_datvaz;
	public JFormattedTextField w_rabat;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_dalikomentar;
	public JTextArea w_komentar;

	/**
	 * Print-type codes stored in the s_izdatnica, s_racun, s_narudzba, s_ponuda and s_radnal
	 * columns; clear_data does not reset them, so they carry over to the next entry.
	 */
	public JFormattedTextField ws_izdatnica;
	public JFormattedTextField ws_racun;
	public JFormattedTextField ws_narudzba;
	public JFormattedTextField ws_ponuda;
	public JFormattedTextField ws_radnal;
	
	/**
	 * Integer flag stored in the zad_cije column; clear_data resets it to 0.
	 */
	public JFormattedTextField w_zad_cije;

	/**
	 * Each combo is built with the code field it sits beside and the company code; the checks and
	 * the insert read the codes from w_sifpart and w_sifskla, not from the combos.
	 */
	public Tpartner_Combo Csifpart;
	public Tskladis_Combo Csifskla;

	public Vp03p10_1() {
		super.setTitle("Dodavanje novog ugovora");
		// Each text field parses through its own format; with the default JFormattedTextField
		// focus behaviour, text that doesn't parse is reverted to the last valid value when focus
		// leaves.
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_dvo = new DecimalFormat("##0");
		DecimalFormat f_rabat = new DecimalFormat("##0.00");
		DecimalFormat f_dalikomentar = new DecimalFormat("0");

		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifskla = new JFormattedTextField(f_sifskla);
		w_datvaz = new JFormattedTextField(f_datum);
		// The discount shows two decimals; at insert its text goes through MyDouble.parseDouble
		// rather than Integer.parseInt.
		w_rabat = new JFormattedTextField(f_rabat);
		w_dvo = new JFormattedTextField(f_dvo);
		w_dalikomentar = new JFormattedTextField(f_dalikomentar);
		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");
		JScrollPane komentar_pane = new JScrollPane(w_komentar);

		w_sifpart.setValue(new Integer(0));
		w_sifskla.setValue(new Integer(0));
		w_datvaz.setValue(new Date());
		w_rabat.setValue(new Double(0));
		w_dvo.setValue(new Integer(0));
		w_dalikomentar.setValue(new Integer(0));

		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		// Integer.parseInt on p_poduzece throws NumberFormatException for a non-numeric code,
		// which aborts building the frame.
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

		w_sifpart.setColumns(5);
		w_sifskla.setColumns(3);
		w_datvaz.setColumns(6);
		w_rabat.setColumns(4);
		w_dvo.setColumns(3);

		// The five print-type fields use an integer-only format, and ins_ugovor parses their text
		// with Integer.parseInt, so text with a decimal part makes the insert fail.
		DecimalFormat fs_izdatnica = new DecimalFormat("#0");
		ws_izdatnica = new JFormattedTextField(fs_izdatnica);
		ws_izdatnica.setValue(new Integer(0));
		JLabel ls_izdatnica = new JLabel("Štampa izdatnica");
		ws_izdatnica.setToolTipText("Tip štampe izdatnice ( iz cfg-a)");
		ws_izdatnica.setColumns(2);

		DecimalFormat fs_racun = new DecimalFormat("#0");
		ws_racun = new JFormattedTextField(fs_racun);
		ws_racun.setValue(new Integer(0));
		JLabel ls_racun = new JLabel("Štampa računa");
		ws_racun.setToolTipText("Tip štampe računa ( iz cfg-a)");
		ws_racun.setColumns(2);

		DecimalFormat fs_narudzba = new DecimalFormat("#0");
		ws_narudzba = new JFormattedTextField(fs_narudzba);
		ws_narudzba.setValue(new Integer(0));
		JLabel ls_narudzba = new JLabel("Štampa narudžba");
		ws_narudzba.setToolTipText("Tip štampe narudžbe ( iz cfg-a)");
		ws_narudzba.setColumns(2);

		DecimalFormat fs_ponuda = new DecimalFormat("#0");
		ws_ponuda = new JFormattedTextField(fs_ponuda);
		ws_ponuda.setValue(new Integer(0));
		JLabel ls_ponuda = new JLabel("Štampa ponude");
		ws_ponuda.setToolTipText("Tip štampe ponude ( iz cfg-a)");
		ws_ponuda.setColumns(2);

		DecimalFormat fs_radnal = new DecimalFormat("#0");
		ws_radnal = new JFormattedTextField(fs_radnal);
		ws_radnal.setValue(new Integer(0));
		JLabel ls_radnal = new JLabel("Štampa rad.nal.");
		ws_radnal.setToolTipText("Tip štampe radnog naloga ( iz cfg-a)");
		ws_radnal.setColumns(2);
		
		DecimalFormat f_zad_cije = new DecimalFormat("0");
		w_zad_cije = new JFormattedTextField(f_zad_cije);
		w_zad_cije.setValue(new Integer(0));
		JLabel l_zad_cije = new JLabel("Dali donos zadnje cijene");
		w_zad_cije.setToolTipText("Dali da donosi zadnju cijenu po kojoj je ovaj artikal prodan");
		w_zad_cije.setColumns(1);		

		poruka1 = new JLabel(" ");
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every cell, so the 5-pixel left inset, the west
		// anchor and the zero weights set here apply to all later cells unless changed.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.insets.top = 0;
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

		// The comment area spans all three columns and rows 6–7; row 8 is left free for poruka,
		// which is added last.
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 3;
		c.gridheight = 2;
		gridbag.setConstraints(komentar_pane, c);
		textControlsPane.add(komentar_pane);

		c.gridx = 0;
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

		c.gridx = 0;
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);

		// poruka is added after all other cells because the REMAINDER width and the centre anchor
		// stay on the reused constraints; adding it earlier would stretch and centre every cell
		// added after it.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		// OK button
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Mnemonics for buttons allow using keyboard shortcuts
		// for pushing buttons (alt+"o" of the Ok button, etc.)
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Clears the status, then tries the insert only when ctrl_sifpart accepts both codes. On
		// success it shows a green message and resets the fields through clear_data; otherwise it
		// shows a red message. Vp03p10.pomrefresh is called after each attempt that passed
		// validation, whether or not a row was added.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_sifpart()) {
					if (ins_ugovor()) {
						poruka.setForeground(Color.green.darker());
						poruka.setText("Podaci dodani");
						clear_data();
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Dodavanje neuspje{no => Ugovor već postoji"));
					}
					Vp03p10.pomrefresh();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help path is helpDirectory, a slash, w_prghelp and ".pdf", handed to Fun.run
				// as a one-element array; a failure is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		// The layout is set after the buttons are added; BoxLayout along X places them side by
		// side in the order they were added: OK, clear, help.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Each button has its own anonymous listener, so this class-level handler has an empty body.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Resets the partner, warehouse, date (to now), discount, due days and zad_cije. It leaves
	 * w_dalikomentar, w_komentar and the five print-type fields as they are. It returns true in
	 * every case, and its callers ignore the result.
	 */
	private boolean clear_data() {

		w_sifpart.setValue(new Integer(0));
		w_sifskla.setValue(new Integer(0));
		w_datvaz.setValue(new Date());
		w_rabat.setValue(new Double(0));
		w_dvo.setValue(new Integer(0));
		w_zad_cije.setValue(new Integer(0));
		
		return true;
	}

	/**
	 * Runs two lookups in order and returns true only when both find a row: first the partner code
	 * in tpartner for the current company, then the warehouse code in tskladis. On a miss it shows
	 * a red message, moves focus to that field and returns false. A non-numeric code, a null con
	 * or an SQL error is caught and printed, and the method returns false without setting a status
	 * message.
	 */
	private boolean ctrl_sifpart() {

		try {
			String sql = " select * from tpartner "
					+ " where sifpart  = ?"
					+ "   and poduzece = ?";

			// Values come from the fields' current text, so a code typed but not yet committed by
			// the formatter is still what gets checked.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Only whether a row exists matters; the row's columns are never read.
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {
			String sql = "select sifskla, "
					+ "        nazskla "
					+ "   from tskladis "
					+ "  where poduzece = ?"
					+ " and   sifskla   = ?"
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
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Looks for an existing contract with the same company, partner, warehouse and validity date,
	 * and inserts a new row with all form values only when none exists. It returns true only after
	 * executeUpdate completes; a duplicate or any exception returns false. It sets poruka itself,
	 * but the OK handler then overwrites that text.
	 */
	private boolean ins_ugovor() {
		try {
			// Placeholder order follows the column list, so index 3 is datvaz and index 4 is
			// sifskla; adding a column means changing the list, the placeholder count and every
			// index after it.
			PreparedStatement stmt = con.prepareStatement(" INSERT INTO tugovori "
					+ "   (poduzece  , "
					+ "    sifpart   , "
					+ "    datvaz    , "
					+ "    sifskla   , "
					+ "    rabat     , "
					+ "    dvo       , "
					+ "    dalikomentar, "
					+ "    komentar    , "
					+ "    s_izdatnica ,"
					+ "    s_racun     ,"
					+ "    s_narudzba  ,"
					+ "    s_ponuda    ,"
					+ "    s_radnal    ,"  
					+ "    zad_cije     ) "
					+ " VALUES             (?,?,?,?,?,"
					+         "     ?,?,?,?,?," 
					+ "            ?,?,?,?"
					+       "     ) "
					);

		    // dd?MM?yyyy -> yyyy-MM-dd
		    String novi_datum = "";
		    // Reorders the field text into the yyyy-MM-dd form that java.sql.Date.valueOf
		    // requires, by position only, so any one-character separator works: for text shaped
		    // dd.MM.yyyy, characters 0–1 are the day, 3–4 the month and 6 onward the year. Text
		    // shorter than six characters throws here and leaves novi_datum empty. valueOf below
		    // then throws, and the outer catch returns false.
		    try {
		    		String ddd = w_datvaz.getText();
		    		String dday = ddd.substring(0,2);
		    		String dmonth = ddd.substring(3,5);
		    		String dyear = ddd.substring(6);

		    		novi_datum = dyear + "-" + dmonth + "-" + dday;
		    } catch (Exception sqlf) {
		    		System.out.println( sqlf );
		    	}		
			
			String sql = "select * from tugovori  "
			+ " where  poduzece = ?"
			+ " and sifpart = ?"
			+ " and sifskla = ?"
			+ " and datvaz  = ?";
	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			// Duplicates are matched on the whole date, so one partner and warehouse can hold
			// several contracts that differ only in validity date.
			stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
			ResultSet rs = stmt_read.executeQuery();
			boolean dodano = false;
			if (!rs.next()) {
				// A value that fails to parse throws before executeUpdate, so no row is written
				// and the outer catch returns false.
				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
				stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText()));
				stmt.setDouble(5, MyDouble.parseDouble(w_rabat.getText()));
				stmt.setInt(6, Integer.parseInt(w_dvo.getText()));
				stmt.setInt(7, Integer.parseInt(w_dalikomentar.getText()));
				stmt.setString(8, w_komentar.getText());
				stmt.setInt(9, Integer.parseInt(ws_izdatnica.getText()));
				stmt.setInt(10, Integer.parseInt(ws_racun.getText()));
				stmt.setInt(11, Integer.parseInt(ws_narudzba.getText()));
				stmt.setInt(12, Integer.parseInt(ws_ponuda.getText()));
				stmt.setInt(13, Integer.parseInt(ws_radnal.getText()));
				stmt.setInt(14, Integer.parseInt(w_zad_cije.getText()));
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");
				stmt.executeUpdate();
				dodano = true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText( Fun.Convert("Dodavanje neuspje{no => ugovor ve} postoji ") );
			}
			rs.close();
			stmt.close();
			stmt_read.close();

			return dodano;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Requires at least seven arguments, in the order company, level, warehouse, store, year,
	 * status, operator; with fewer, an ArrayIndexOutOfBoundsException ends startup before any
	 * window opens. Of these, this class itself reads only p_poduzece.
	 */
	public static void main(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed settings load is printed, and startup continues to the reads below.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each setting is read with "N/A" passed as the value for a missing key; dateFormat gets
		// dd/MM/yyyy instead, a shape the date slicing in ins_ugovor also handles.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Loads the driver class by name before asking DriverManager for a connection; on failure
		// con stays null, yet the frame still opens and every check then returns false.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Vp03p10_1();

		// Closing the window closes the shared connection; with a null con the resulting exception
		// is caught and printed.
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
		// The frame is sized to 700 by 500, centred through Fun.center, then shown.
		frame.setSize(700, 500);
		Fun.center(frame);
		frame.setVisible(true);
	}
}

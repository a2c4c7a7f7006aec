/*
 * Swing window that edits one existing inventory row in table tinv_mp. The constructor takes
 * company, level, warehouse, shop, year, status and operator from args[0] to args[6], opens a JDBC
 * connection from IniXml settings, and loads the row keyed by date, page, row number and article
 * code from args[7] to args[10]. Flags from tchk, read by read_chk and applied by pomrefresh,
 * decide whether price, page and row number stay editable. ctrl_art resolves the article code:
 * read_art_2 tries it as a barcode, then read_art_1 fills the name, sifpor and, when the price is
 * zero, a price from tcijene. The Ok button runs ctrl_art and then upd_inv, which rewrites sifpor,
 * price, quantity and value of that row, and then refreshes Vp10p01 and this form through one
 * shared connection in con.
 */
package hr.obradex.mpvp.vp10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * The class-level actionPerformed is empty; each button gets its own anonymous listener in the
 * constructor.
 */
public class Vp10p01_2 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the help button opens as helpDirectory/w_prghelp.pdf.
	 */
	public String w_prghelp = "Vp10p01_2";

	public String helpDirectory = "";
	public String databaseDirectory = "";

	/**
	 * Caller context copied from args[0] to args[6]; every query binds these as strings, and
	 * p_skladiste is matched against the siftrg column.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected JLabel poruka;

	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Shared by every query in this class; if opening it fails it stays null, and each query then
	 * fails inside its own catch block instead of stopping the window.
	 */
	public java.sql.Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";

	public JFrame frame;

	public String werrmsg = " ";

	public JFormattedTextField w_datinv;
	public JFormattedTextField w_strana;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_kolinv;
	public JFormattedTextField w_vriinv;

	/**
	 * Switches filled by read_chk from the fifth column of tchk rows; 0 locks price, page or row
	 * number and lets focus skip past it. They stay 0 when tchk has fewer rows.
	 */
	public int w_dali_cijena = 0;
	public int w_dali_strana = 0;
	public int w_dali_redbr = 0;
	public int w_dali_automatski = 0;

	/**
	 * sifpor of the article last found by read_art_1 and written back by upd_inv; pomrefresh
	 * resets it to 0.
	 */
	public int w_sifpor = 0;
	/**
	 * Working copies of price, quantity and value, parsed from the field text just before each
	 * calculation.
	 */
	public double d_cijena = 0;
	public double d_kolinv = 0;
	public double d_vriinv = 0;

	/**
	 * Static handle passed to Mp25p01_art; the Artikli button points it at w_sifart just before
	 * opening the picker.
	 */
	public static JComponent p_artikal;

	public final JButton wartikli;

	/**
	 * Overridden from configuration. upd_inv slices the date field text by fixed positions, so the
	 * pattern must keep day at 0-1, month at 3-4 and year from 6 on, as dd/MM/yyyy does.
	 */
	public String dateFormat = "dd/MM/yyyy";

	@Override
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * args must have at least 11 entries, because args[7] to args[10] are read without checks;
	 * fewer throws before any window exists. The connection must be open before read_chk and the
	 * row lookup, and read_chk must run before pomrefresh applies its flags.
	 */
	public Vp10p01_2(String[] args) throws ParseException {
		super.setTitle("Mijenjanje inventure VP");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		System.out.println(args[7]);
		System.out.println(args[8]);
		System.out.println(args[9]);
		System.out.println(args[10]);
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

		// Plain concatenation, so pdfDirectory must already end with a path separator.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class registers it before DriverManager picks one for dbUrl; any
			// failure here leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// f_iznos shows two decimals with grouping, for example 1234.5 as 1,234.50 with locale
		// separators. f_bropri and f_sifart have no grouping, so their text is plain digits that
		// can be bound directly as key values in upd_inv.
		DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifart = new DecimalFormat("#######0");
		MaskFormatter f_naziv = new MaskFormatter(
				"**************************************************");
		w_datinv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_strana = new JFormattedTextField(f_bropri);
		w_redbr = new JFormattedTextField(f_bropri);
		w_sifart = new JFormattedTextField(f_sifart);
		w_nazart = new JFormattedTextField(f_naziv);
		w_cijena = new JFormattedTextField(f_iznos);
		w_kolinv = new JFormattedTextField(f_iznos);
		w_vriinv = new JFormattedTextField(f_iznos);
		// Defaults so every field has a value; if the row lookup finds nothing they stay zero and
		// today's date.
		w_datinv.setValue(new Date());
		w_strana.setValue(new Integer(0));
		w_redbr.setValue(new Integer(0));
		w_sifart.setValue(new Integer(0));
		w_nazart.setValue(new String(" "));
		w_cijena.setValue(new Double(0));// iznos
		w_kolinv.setValue(new Double(0));// iznos
		w_vriinv.setValue(new Double(0));// iznos

		read_chk(con);

		JLabel w_datinvLabel = new JLabel(Fun.Convert("Datum inventure"));
		JLabel w_stranaLabel = new JLabel(Fun.Convert("Strana "));
		JLabel w_redbrLabel = new JLabel(Fun.Convert("Redni broj"));
		JLabel w_sifartLabel = new JLabel(Fun.Convert("[ifra artikla "));
		JLabel w_nazartLabel = new JLabel(Fun.Convert(""));
		JLabel w_cijenaLabel = new JLabel(Fun.Convert("Cijena "));
		JLabel w_kolinvLabel = new JLabel(Fun.Convert("Kolicina "));
		JLabel w_vriinvLabel = new JLabel(Fun.Convert("Vrijednost"));

		w_datinvLabel.setLabelFor(w_datinvLabel);
		w_stranaLabel.setLabelFor(w_stranaLabel);
		w_redbrLabel.setLabelFor(w_redbrLabel);
		w_sifartLabel.setLabelFor(w_sifartLabel);
		w_nazartLabel.setLabelFor(w_nazartLabel);
		w_cijenaLabel.setLabelFor(w_cijenaLabel);
		w_kolinvLabel.setLabelFor(w_kolinvLabel);
		w_vriinvLabel.setLabelFor(w_vriinvLabel);

		w_datinv.setToolTipText(Fun.Convert("Datum inventure"));
		w_strana.setToolTipText(Fun
				.Convert("Strana s koje se prepisuje inventura"));
		w_redbr.setToolTipText(Fun.Convert("Redni broj na stranici"));
		w_sifart.setToolTipText(Fun.Convert("[ifra artikla"));
		w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
		w_cijena.setToolTipText(Fun.Convert("Cijena"));
		w_kolinv.setToolTipText(Fun.Convert("Koli~ina"));
		w_vriinv.setToolTipText(Fun.Convert("Vrijednost"));

		w_datinv.setColumns(6);
		w_strana.setColumns(6);
		w_redbr.setColumns(6);
		w_sifart.setColumns(10);
		w_nazart.setColumns(25);
		w_cijena.setColumns(6);
		w_kolinv.setColumns(6);
		w_vriinv.setColumns(6);

		// Code, name and value are filled by lookups and by price times quantity, not typed.
		w_sifart.setEditable(false);
		w_nazart.setEditable(false);
		w_vriinv.setEditable(false);

		// The run of spaces gives the red message label a starting width before any message is
		// set.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";
		try {

			// args[7] holds the date as dd?MM?yyyy, converted to yyyy-MM-dd
			ddd = args[7];
			// The separator characters at positions 2 and 5 are skipped whatever they are; a
			// string shorter than six characters throws and is caught, leaving the default values.
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			novi_datum = dyear + "-" + dmonth + "-" + dday;
			System.out.println(args[7]);

			String sql = "select * from tinv_mp " + "where       poduzece     = ?"
					+ " and  siftrg       = ? "
					+ "and  godina       = ? "
					+ "and  datinv       = ?"
					+ " and  strana       = ? "
					+ "and  redbr        = ? "
					+ "and  sifart       = ?";

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			stmt_read.setString(3, p_godina);
			stmt_read.setString(4, novi_datum);
			stmt_read.setString(5, args[8].trim());
			stmt_read.setString(6, args[9].trim());
			stmt_read.setString(7, args[10].trim());
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used, and columns are read by position: 4 code, 6
			// page, 7 row number, 8 date as yyyy-MM-dd text, 9 price, 10 quantity, 11 value, so
			// the table's column order must stay fixed.
			if (rs.next()) {
				w_datinv.setValue(new Date());
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datinv.setValue(datpom.parse(rs.getString(8)));
				} catch (Exception sqlf) {
					// The field is replaced by a new empty one with dd.MM.yyyy format; because the
					// layout is built later, this new field is the one shown.
					w_datinv = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
				}
				w_strana.setValue(new Integer(rs.getInt(6)));
				w_redbr.setValue(new Integer(rs.getInt(7)));
				w_sifart.setValue(new Integer(rs.getInt(4)));
				w_cijena.setValue(new Double(rs.getDouble(9)));
				w_kolinv.setValue(new Double(rs.getDouble(10)));
				w_vriinv.setValue(new Double(rs.getDouble(11)));

			}
			// ctrl_art fills the article name and sifpor; the price read from the row is replaced
			// from tcijene only if it is zero. pomrefresh then locks fields according to the tchk
			// flags.
			ctrl_art(w_sifart.getText());
			pomrefresh();

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// selectAll is deferred with invokeLater so it runs after the field's own focus and caret
		// handling, which would otherwise clear the selection.
		w_cijena.addFocusListener(new FocusAdapter() {
			public void focusGained(final FocusEvent fe) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextField) fe.getSource()).selectAll();
					}
				});
			}
		});
		w_cijena.addMouseListener(new MouseAdapter() {
			public void mouseReleased(final MouseEvent me) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextField) me.getSource()).selectAll();
					}
				});
			}
		});
		w_kolinv.addFocusListener(new FocusAdapter() {
			public void focusGained(final FocusEvent fe) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextField) fe.getSource()).selectAll();
					}
				});
			}
		});
		w_kolinv.addMouseListener(new MouseAdapter() {
			public void mouseReleased(final MouseEvent me) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextField) me.getSource()).selectAll();
					}
				});
			}
		});
		// When page is locked, focus arriving on it moves on to row number, and from there to the
		// code field if row number is locked too.
		w_strana.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if ((w_dali_strana == 0) && (w_strana.isEditable() == false))
					w_redbr.requestFocus();
			}
		});

		w_redbr.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if ((w_dali_redbr == 0) && (w_redbr.isEditable() == false))
					w_sifart.requestFocus();
			}
		});
		// The name field is read-only but can still take focus; with a valid code focus jumps to
		// quantity or, when price is editable, to price. With an invalid code read_art_1 has
		// already sent focus back to the code field.
		w_nazart.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (ctrl_art(w_sifart.getText())) {
					if (w_dali_cijena == 0) w_kolinv.requestFocus();
					else w_cijena.requestFocus();
				}
			}
		});
		w_kolinv.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// ctrl_art can overwrite the price field, so when price is editable the typed text
				// is saved first and put back afterwards.
				String s_cijena = w_cijena.getText();
				ctrl_art(w_sifart.getText());
				if (w_dali_cijena == 1) w_cijena.setText(s_cijena);
			}
		});
		// Value is price times quantity, for example 12.50 * 4 = 50.00. upd_inv recomputes the d_
		// fields from the price and quantity fields before it writes them.
		w_kolinv.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				String s_cijena = w_cijena.getText();
				if (ctrl_art(w_sifart.getText())) {
					if (w_dali_cijena == 1) w_cijena.setText(s_cijena);
					d_cijena = MyDouble.parseDouble(w_cijena.getText());
					d_kolinv = MyDouble.parseDouble(w_kolinv.getText());
					d_vriinv = MyDouble.parseDouble(w_vriinv.getText());

					d_vriinv = d_cijena * d_kolinv;
					w_vriinv.setValue(new Double(d_vriinv));
				}

			}
		});

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// The same constraints object is reused for every cell, so this 20-pixel left and 5-pixel
		// bottom spacing applies to all of them.
		c.insets.left = 20;
		c.insets.bottom = 5; // bottom padding
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datinvLabel, c);
		textControlsPane.add(w_datinvLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datinv, c);
		textControlsPane.add(w_datinv);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stranaLabel, c);
		textControlsPane.add(w_stranaLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_strana, c);
		textControlsPane.add(w_strana);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redbrLabel, c);
		textControlsPane.add(w_redbrLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redbr, c);
		textControlsPane.add(w_redbr);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartLabel, c);
		textControlsPane.add(w_sifartLabel);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazart, c);
		textControlsPane.add(w_nazart);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijenaLabel, c);
		textControlsPane.add(w_cijenaLabel);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena, c);
		textControlsPane.add(w_cijena);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kolinvLabel, c);
		textControlsPane.add(w_kolinvLabel);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kolinv, c);
		textControlsPane.add(w_kolinv);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vriinvLabel, c);
		textControlsPane.add(w_vriinvLabel);
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vriinv, c);
		textControlsPane.add(w_vriinv);

		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the message label fills the
		// rest of row 8 and is centred there.
		c.gridwidth = 0;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Nothing is written unless ctrl_art accepts the code; the saved price text is restored
		// before upd_inv reads it, then the list in Vp10p01 and this form are refreshed.
		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String s_cijena = w_cijena.getText();
				if (ctrl_art(w_sifart.getText())) {
					if (w_dali_cijena == 1) w_cijena.setText(s_cijena);
					upd_inv(con);
					Vp10p01.pomrefresh();
					pomrefresh();
				}
			}
		});

		wartikli.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				String s = "";
				// Nine entries: caller context in 0 to 5, the operator in 6 (the program name set
				// first is overwritten), and "0" in 7 and 8. The picker is both constructed and
				// started through its main with the same arguments.
				String[] par = { s, s, s, s, s, s, s, s, s };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp10p01_2";
				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					p_artikal = w_sifart;
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent A) {

				// Opens helpDirectory/Vp10p01_2.pdf through Fun.run; failures are only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// The button row holds Ok, Artikli and help, left to right.
		p.add(wok);
		p.add(wartikli);
		p.add(whelp);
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
	 * Returns true only when read_art_1 finds the article. A barcode hit in read_art_2 first
	 * replaces w_sifart with the article code, which is why read_art_1 checks the field's current
	 * text rather than s. On success the message label is cleared.
	 */
	private boolean ctrl_art(String s) {
		// Try the input as a barcode first, then validate the article code
		if (!read_art_2(s)) {
			if (!read_art_1(w_sifart.getText())) return false;
		} else {
			if (!read_art_1(w_sifart.getText())) return false;

		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));

		return true;
	}

	/**
	 * First finds the article in tartikli, setting name and sifpor, then looks up its price in
	 * tcijene for this company and warehouse. It returns false if the article is missing (with a
	 * message and focus back on the code) or if either query throws; a missing price row still
	 * returns true.
	 */
	private boolean read_art_1(String s) {
		try {

			String sql = "select * from tartikli  " + "where   sifart = ?"
					+ "   and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_nazart.setValue(new String(rs.getString("nazart")));
				w_sifpor = rs.getInt("sifpor");
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				w_sifart.requestFocus();
				stmt_read.close();
				return false;
			}

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A failed article query also zeroes the price, so the next call may fill it from
			// tcijene.
			w_cijena.setValue(new Double(0));// iznos
			return false;
		}

		try {
			String sql;

			sql = "select * from tcijene " + "where       sifart    = ?"
					+ " " + "and  poduzece  = ? "
					+ "and  siftrg    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			stmt_read.setString(2, p_poduzece);
			stmt_read.setString(3, p_skladiste);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				System.out.println("Cijena = " + w_cijena.getText());
				// Only fill in the price when none has been entered yet
				if (MyDouble.parseDouble(w_cijena.getText()) == 0) {
					String d_dat = "";
					double x_euro = 0;
					try {
						// datpri is cut by position: characters 0-3 year, 5-6 month, 8 onward day,
						// then rebuilt as dd-MM-yyyy for Fun.myTo_Date. Any failure (null, short
						// text, conversion) leaves x_euro at 0, so the price field becomes 0.00.
						String ddd = Fun.myGetString(rs, "datpri");
						String dday = ddd.substring(8);
						String dmonth = ddd.substring(5, 7);
						String dyear = ddd.substring(0, 4);
						String novi_datum = dday + "-" + dmonth + "-" + dyear;
						d_dat = novi_datum;
						x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,
								"cijena1"), Fun.myTo_Date(d_dat), Integer
								.parseInt(p_godina));
					} catch (Exception e) {
					}
					w_cijena.setValue(new Double(x_euro));
				}

			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Matches the trimmed input against the upper-cased barcode column for this company; returns
	 * true only on a hit, which writes the article code into w_sifart.
	 */
	private boolean read_art_2(String s) {
		try {
			String sql = " select * from tbarcod "
					+ " where upper(barcode) = ?"
					+ "  and poduzece  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_sifart.setValue(new Integer(rs.getInt("sifart")));
			} else {
				stmt_read.close();
				return false;
			}

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

		return true;
	}

	/**
	 * Reads up to four tchk rows for program Vp10p01, sorted by columns 1, 2 and 3, and assigns
	 * each row's fifth column to the next flag in turn. A non-numeric value throws
	 * NumberFormatException, which is caught and leaves that flag and the later ones unchanged.
	 * The method returns true even after an error.
	 */
	private boolean read_chk(Connection con) {
		try {
			// Rows in order: price, page, row number, automatic
			String sql = "select * from tchk where  poduzece     = ?"
					+ " and program  = 'Vp10p01' "
					+ " order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_cijena = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_strana = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_redbr = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_automatski = Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();

			System.out.println(w_dali_cijena);
			System.out.println(w_dali_strana);
			System.out.println(w_dali_redbr);
			System.out.println(w_dali_automatski);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Only locks fields and never unlocks them. It zeroes w_sifpor, so ctrl_art must run again
	 * before upd_inv, as the Ok button does. When page and row number are both locked, the later
	 * focus request wins and the code field gets focus.
	 */
	public void pomrefresh() {
		w_sifpor = 0;
		w_datinv.setEditable(false);
		w_nazart.setEditable(false);
		w_vriinv.setEditable(false);
		if (w_dali_cijena == 0) {
			w_cijena.setEditable(false);
		}
		if (w_dali_strana == 0) {
			w_strana.setEditable(false);
			w_redbr.requestFocus();
		}

		if (w_dali_redbr == 0) {
			w_redbr.setEditable(false);
			w_sifart.requestFocus();
		}
	}

	/**
	 * Converts the date field text to yyyy-MM-dd by position, checks that a row still exists for
	 * the seven key values taken from the fields, then updates it. Returns false if the row is
	 * missing or any step throws.
	 */
	private boolean upd_inv(Connection con) {
		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";
		try {
			ddd = w_datinv.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			novi_datum = dyear + "-" + dmonth + "-" + dday;

			String sql = "select * from tinv_mp "
					+ "where       poduzece     = ?"
					+ " and  siftrg       = ? "
					+ "and  godina       = ? "
					+ "and  datinv       = ?"
					+ " and  strana       = ? "
					+ "and  redbr        = ? "
					+ "and  sifart       = ?";

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_skladiste);
			stmt_read.setString(3, p_godina);
			stmt_read.setString(4, novi_datum);
			stmt_read.setString(5, w_strana.getText().trim());
			stmt_read.setString(6, w_redbr.getText().trim());
			stmt_read.setString(7, w_sifart.getText().trim());
			ResultSet rs = stmt_read.executeQuery();

			// The key is rebuilt from the current field text, so a code changed by barcode or
			// picker, or an edited date, no longer matches the loaded row and nothing is updated.
			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Slog misteriozno pobjegaoooooo !! "));
				w_sifart.requestFocus();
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

			PreparedStatement stmt = con
					.prepareStatement("update tinv_mp "
							+ "       set                       sifpor= ?   , "
							+ "       cijena= ?   , "
							+ "       kolinv= ?   , "
							+ "       vriinv= ?     "
							+ "where poduzece     = ? "
							+ " and  siftrg       = ? "
							+ " and  godina       = ? "
							+ " and  datinv       = ?"
							+ " and  strana       = ? "
							+ " and  redbr        = ? "
							+ " and  sifart       = ?");
			// Price and quantity are parsed again here rather than taken from the focus listener,
			// so a price typed after the quantity lost focus still counts; for example 3.20 and 5
			// give 16.00.
			d_cijena = MyDouble.parseDouble(w_cijena.getText());
			d_kolinv = MyDouble.parseDouble(w_kolinv.getText());
			d_vriinv = d_cijena * d_kolinv;
			w_vriinv.setValue(new Double(d_vriinv));
			stmt.setInt(1, w_sifpor);
			stmt.setDouble(2, d_cijena);
			stmt.setDouble(3, d_kolinv);
			stmt.setDouble(4, d_vriinv);
			stmt.setString(5, p_poduzece);
			stmt.setString(6, p_skladiste);
			stmt.setString(7, p_godina);
			stmt.setString(8, novi_datum);
			stmt.setString(9, w_strana.getText().trim());
			stmt.setString(10, w_redbr.getText().trim());
			stmt.setString(11, w_sifart.getText().trim());

			// The success message is set before executeUpdate runs.
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Podaci promjenjeni !!"));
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
	 * Repeats the configuration and connection setup on this instance, then builds and shows a
	 * second instance, which opens its own connection in its constructor. Closing the window
	 * closes the con of the instance main_1 was called on.
	 */
	public void main_1(String args[]) throws ParseException {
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
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		frame = new Vp10p01_2(args);

		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Fixed 600 by 350 window, centred by Fun.center before it is shown.
		frame.setSize(600, 350);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * The instance built here runs the full constructor, including its connection and row lookup,
	 * but is never shown; main_1 on it creates the visible window.
	 */
	public static void main(String args[]) throws ParseException {
		System.out.println("Eto mainnnnnnnn");
		Vp10p01_2 m = new Vp10p01_2(args);
		m.main_1(args);
	}

}

/*
 * Shows a search form whose filters become an SQL condition fragment for the parent `Li02p03`
 * window. The constructor first reads settings from `IniXml`, then opens a JDBC connection, then
 * lays out the form: a description field, a date field and a partner field, plus two radio groups
 * for invoice status and receipt control status. Pressing Ok adds one " and ..." clause for each
 * active filter and stores the result in `parent.sql_where`. It then calls `parent.pomrefresh()`,
 * closes the connection and hides the frame. The clauses refer to the table aliases t1 and t2, so
 * the parent's query must define them.
 */
package hr.obradex.li.li02p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tpartner_Combo;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/**
 * The buttons use their own anonymous listeners; this constructor never registers the frame itself
 * as a listener on any component.
 */
public class Li02p03_6 extends MyJFrame implements ActionListener {

	/**
	 * An integer format with grouping turned off, so 1234 would render as "1234" rather than
	 * "1,234".
	 */
	private NumberFormat cijeli_brojevi;
	// globalne varijable za help
	public String w_prghelp = "Li02p03_6";
	// globalne varijable za pdf help
	public String helpDirectory = "";
	// globalne varijable za bazu podataka
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";
	// koristi se za odlazak u bazu podataka
	public Connection con;
	/**
	 * Receives the built condition in `sql_where` and is asked to refresh when Ok is pressed.
	 */
	Li02p03 parent;
	// ulazna varijabla
	// var. iz main menija
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_opis;
	public JFormattedTextField w_datum;
	public JRadioButton sveButton;
	public JRadioButton rijeseneButton;
	public JRadioButton nerijeseneButton;
	public JRadioButton sve2Button;
	public JRadioButton rijesene2Button;
	public JRadioButton nerijesene2Button;
	public JCheckBox b_opis;
	public JCheckBox b_datum;
	public JFormattedTextField w_uvjet_partner;
	final Tpartner_Combo Cpartner;

	/**
	 * `parametri` must hold at least seven entries, read in fixed order from index 0 to 6; a
	 * shorter array throws `ArrayIndexOutOfBoundsException`. A `ParseException` can come from
	 * building the `MaskFormatter`.
	 */
	public Li02p03_6(String parametri[], Li02p03 _parent) throws ParseException {
		super();
		super.setTitle(Fun.Convert("Tra`enje"));
		this.setLocation(110, 130);
		this.setSize(500, 250);

		parent = _parent;

		p_poduzece = parametri[0];
		p_nivo = parametri[1];

		p_skladiste = parametri[2];
		p_trgovina = parametri[3];
		p_godina = parametri[4];
		p_status = parametri[5];
		p_operater = parametri[6];
		// Closing the window closes the connection. Any exception is swallowed, including the
		// `NullPointerException` raised when `con` was never opened.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ignored1) {
				}
			}
		});
		try {
			// A failure here is only printed, and construction continues with whatever
			// `IniXml.opcije` holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each setting falls back to "N/A" when the key is absent. `dateFormat` instead falls back
		// to dd/MM/yyyy, the layout the Ok handler slices by position.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// *********************************** BAZA ***************************
		try {
			// Load the database driver
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets it register with `DriverManager`. On any
			// failure `con` stays null and the form still opens.
			Class.forName(databaseDriverName).newInstance();

			// Connect to the database.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// *********************************** fun ***************************
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Twenty '*' positions, each accepting any character. The placeholder padding is why the
		// Ok handler trims the text.
		MaskFormatter f_naziv = new MaskFormatter("********************");
		// The partner field parses whole numbers without grouping separators.
		DecimalFormat f_naziv_part = new DecimalFormat("###0");

		w_uvjet_partner = new JFormattedTextField(f_naziv_part);
		Cpartner = new Tpartner_Combo(w_uvjet_partner, 15, p_poduzece);
		w_opis = new JFormattedTextField(f_naziv);
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_opis = new JCheckBox();
		// The description filter starts enabled and the date filter starts disabled.
		b_opis.setSelected(true);
		b_datum = new JCheckBox();
		sveButton = new JRadioButton("Sve");
		sveButton.setMnemonic(KeyEvent.VK_S);
		sveButton.setActionCommand("sve");
		sveButton.setSelected(true);
		rijeseneButton = new JRadioButton(Fun.Convert("Riješene (plaćene)"));
		rijeseneButton.setMnemonic(KeyEvent.VK_R);
		rijeseneButton.setActionCommand("rijesene");
		nerijeseneButton = new JRadioButton(Fun.Convert("Neriješene (neplaćene)"));
		nerijeseneButton.setMnemonic(KeyEvent.VK_N);
		nerijeseneButton.setActionCommand("nerijesene");

		sve2Button = new JRadioButton("Sve");
		sve2Button.setActionCommand("sveKontrole");
		sve2Button.setSelected(true);
		rijesene2Button = new JRadioButton(Fun.Convert("Kontrolirane"));
		rijesene2Button.setMnemonic(KeyEvent.VK_R);
		rijesene2Button.setActionCommand("kontrolirane");
		nerijesene2Button = new JRadioButton(Fun.Convert("Nekontrolirane"));
		nerijesene2Button.setMnemonic(KeyEvent.VK_N);
		nerijesene2Button.setActionCommand("nekontrolirane");

		// 1. ova oblast treba da je konfigurabilna
		w_opis.setValue(new String(""));
		w_datum.setValue(new Date());
		w_uvjet_partner.setValue(new Integer(0));

		JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
		JLabel w_datumLabel = new JLabel(Fun.Convert("Datum DVO: "));
		JLabel l_part = new JLabel(Fun.Convert("Partner:  "));
		w_opisLabel.setLabelFor(w_opis);
		w_datumLabel.setLabelFor(w_datum);
		l_part.setLabelFor(w_uvjet_partner);

		w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tražimo"));
		w_datum.setToolTipText(Fun.Convert("Listati od datum va`enja .."));
		w_uvjet_partner.setToolTipText(Fun.Convert("Tražimo po partneru"));

		w_opisLabel.setDisplayedMnemonic(KeyEvent.VK_P);
		// 2. uvrstiti staticke i dinamicke uvjete
		w_opis.setColumns(14);
		w_datum.setColumns(6);
		w_uvjet_partner.setColumns(4);
		// Create a radiopanel
		ButtonGroup group = new ButtonGroup();
		group.add(sveButton);
		group.add(rijeseneButton);
		group.add(nerijeseneButton);
		// Create a radiopanel2
		ButtonGroup group2 = new ButtonGroup();
		group2.add(sve2Button);
		group2.add(rijesene2Button);
		group2.add(nerijesene2Button);
		JPanel radioPanel = new JPanel();
		BoxLayout rBox = new BoxLayout(radioPanel, BoxLayout.Y_AXIS);
		radioPanel.setLayout(rBox);
		radioPanel.setBorder(new TitledBorder(null, "Status fakture", TitledBorder.LEFT, TitledBorder.TOP));
		radioPanel.add(sveButton);
		radioPanel.add(rijeseneButton);
		radioPanel.add(nerijeseneButton);

		JPanel radioPanel2 = new JPanel();
		BoxLayout rBox2 = new BoxLayout(radioPanel2, BoxLayout.Y_AXIS);
		radioPanel2.setLayout(rBox2);
		radioPanel2.setBorder(new TitledBorder(null, "Status primki", TitledBorder.LEFT, TitledBorder.TOP));
		radioPanel2.add(sve2Button);
		radioPanel2.add(rijesene2Button);
		radioPanel2.add(nerijesene2Button);

		// The run of spaces reserves width for red status text, which Ok resets to a single space.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Create a panel so the text fields align.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		// Default constraints: left aligned, no fill.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opisLabel, c);
		textControlsPane.add(w_opisLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis, c);
		textControlsPane.add(w_opis);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_opis, c);
		textControlsPane.add(b_opis);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumLabel, c);
		textControlsPane.add(w_datumLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_datum, c);
		textControlsPane.add(b_datum);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_part, c);
		textControlsPane.add(l_part);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjet_partner, c);
		textControlsPane.add(w_uvjet_partner);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cpartner, c);
		textControlsPane.add(Cpartner);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 3;
		gridbag.setConstraints(radioPanel, c);
		textControlsPane.add(radioPanel);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 3;
		gridbag.setConstraints(radioPanel2, c);
		textControlsPane.add(radioPanel2);

		// `REMAINDER` makes the message label take the rest of its row, centred.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		// 3. komande OK i Pomoc

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// Put everything together.
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Every clause starts with " and " so the parent can append the string directly
				// after its own condition. For example, "Riješene" plus partner 123 gives " and
				// t1.rjeseno = 8 and t1.sifpart = 123".
				String where = "";
				
				// The paid option requires `rjeseno` equal to 8, and the unpaid option anything
				// below 8.
				if (rijeseneButton.isSelected()) {
					where = where + " and t1.rjeseno = 8";

				}
				if (nerijeseneButton.isSelected()) {
					where = where + " and t1.rjeseno < 8";
				}

				// Controlled receipts need `primkar` 1 and uncontrolled ones `primkar` 0.
				if (rijesene2Button.isSelected()) {
					where = where + " and t1.primkar = 1";

				}
				if (nerijesene2Button.isSelected()) {
					where = where + " and t1.primkar = 0";
				}

				// The description text is tried first as an amount, then as a number, and last as
				// free text. An amount needs a nonzero parsed value and a comma or dot after the
				// first character; "12.5" would match `iznospl` as 12.50, with any comma from
				// formatting turned into a dot. A nonzero `Fun.Str2Int` result below 999999, such
				// as 4711, matches `redbru`, `sifpart` or a description containing 4711.
				if (b_opis.isSelected()) {
					// `getText` includes the mask padding, so only trimmed non-blank text sets a
					// filter.
					if (w_opis.getText().trim().compareTo("") != 0) {
						String sOpis = w_opis.getText().trim();
						int sifra = Fun.Str2Int(sOpis);
						double iznos = MyDouble.parseDouble(sOpis);

						if (iznos != 0 && (sOpis.indexOf(",") > 0 || sOpis.indexOf(".") > 0))
							where = (where + " and ( t1.iznospl = " + RFormat.FormatDouble(iznos, "################0.00")
									.replaceAll("\\,", "\\.") + ") ");
						else if (sifra != 0 && sifra < 999999)
							where = (where + " and ( t1.redbru = " + sifra + " or " + " t1.opis like '%" + sifra
									+ "%' or " + " t1.sifpart = " + sifra + " ) ");
						else
							// navodnici se udvostrucuju da tekst ostane unutar SQL literala
							where = (where + " and ( UPPER(t1.opis) " + " || ' ' ||" + " UPPER(t1.pozivo1)"
									+ " || ' ' || " + " UPPER(t1.pozivo2)" + " || ' ' || " + " UPPER(t2.nazpart1)"
									+ " || ' ' || " + " UPPER(t2.nazpart2)" + " || ' ' || " + " UPPER(t2.ulpart)"
									+ " like '%" + sOpis.toUpperCase().replace("'", "''") + "%' ) ");
					}
				}

				// The slicing takes day from positions 0-1, month from 3-4 and year from 6 onward,
				// so it depends on a dd/MM/yyyy layout. The parts are reordered to yyyy-mm-dd for
				// `java.sql.Date.valueOf`, which throws `IllegalArgumentException` on text it
				// cannot read. `compareTo("") > 0` holds for any non-empty string.
				if (b_datum.isSelected()) {
					String ddd1 = w_datum.getText().trim();
					if (ddd1.compareTo("") > 0) {
						String dday = ddd1.substring(0, 2);
						String dmonth = ddd1.substring(3, 5);
						String dyear = ddd1.substring(6);

						where = where + " and t1.datdvo = " + "'" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)
								+ "' ";
					}
				}
				// `Integer.parseInt` throws `NumberFormatException` on empty or non-numeric text.
				// That ends the handler before the parent is updated.
				if (Integer.parseInt(w_uvjet_partner.getText().trim()) != 0) {
					where = where + " and t1.sifpart = " + Integer.parseInt(w_uvjet_partner.getText());
				}

				Fun.MyDebug("---->>" + where);
				// The condition is stored first, then the parent is asked to refresh.
				parent.sql_where = where;
				poruka.setText(" ");
				// pozovi refresh
				parent.pomrefresh();
				// The connection is opened only in the constructor. After the first Ok, this
				// instance therefore holds a closed `con`.
				try {
					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				// The frame is hidden, not disposed, so the object and its field values remain.
				setVisible(false);

			}

		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds the path `helpDirectory/Li02p03_6.pdf` and hands it to `Fun.run`; a
				// failure is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// Only the Ok and Pomoć buttons are placed in the button row, laid out left to right.
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

		Fun.center(this);

	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * With two parameters this is not a JVM entry point. Callers use it to build the form and show
	 * it in one step.
	 */
	public static void main(String parametri[], Li02p03 _parent) throws ParseException {
		Li02p03_6 frm = new Li02p03_6(parametri, _parent);
		frm.setVisible(true);
	}
}

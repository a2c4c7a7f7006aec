/*
 * Shows a search dialog whose fields bound article code, record number, item number and date, and
 * turns them into an SQL condition string for the parent Mp46p01 list. The static main builds one
 * instance and calls its main_1. That call reads settings through IniXml, opens a JDBC connection,
 * and builds a second instance, which it stores in the static frame and displays. A window
 * listener closes the connection when that frame is disposed. Pressing Ok parses the range fields,
 * stores the condition in Mp46p01.sql_filter, calls parent.pomrefresh() and disposes frame, so the
 * static frame and parent must be set before Ok is used.
 */
package hr.obradex.mpvp.mp46p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Keeps the parameters passed in args in the p_ fields. The open window, the parent list and the
 * chosen article field live in static fields, so every instance sees the values assigned last.
 */
public class Mp46p01_13 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public String w_prghelp="Mp46p01_13";

	/**
	 * Stays empty until main_1 reads it from the settings; the displayed instance gets it copied
	 * in, since its own main_1 never runs.
	 */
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
	 * Opened in main_1 of the instance built by main and closed by the windowClosed listener on
	 * frame; stays null if loading the driver or connecting fails.
	 */
	public Connection con;
	/**
	 * Used only to build sNameOfPdf in main_1.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Static, so the Ok listener of any instance disposes whichever window main_1 displayed last.
	 */
	public static JFrame frame;

	/**
	 * Filled from args[0] to args[6] by the constructor and again by main_1, then passed on to the
	 * article picker.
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

	public String werrmsg = " ";

	public JFormattedTextField w_sifartod, w_sifartdo, w_primkaod, w_primkado,
			w_datumod, w_datumdo, w_brojod, w_brojdo;

	public final JButton wartikli;

	PreparedStatement stmt1;

	public Tporez_Combo Csifporod, Csifpordo;

	public JCheckBox b_sifart, b_barcode, b_select;
	
	/**
	 * Article field that most recently lost focus; it is null until one of the two has, and it is
	 * handed to Mp25p01_art as its target component.
	 */
	public static JComponent p_artikal;
	/**
	 * List window refreshed by Ok; each constructor call reassigns it.
	 */
	public static Mp46p01 parent;
	/**
	 * Set to the most recently constructed instance.
	 */
	public static Mp46p01_13 f1;

	// ====================================================
	public Mp46p01_13(String[] args, Mp46p01 prnt)

	// ====================================================
	{
		// Needs args with at least seven entries; a shorter array throws
		// ArrayIndexOutOfBoundsException before any control is built.
		super.setTitle("Traži");
		f1 = this;
		parent = prnt;
		p_poduzece = args[0]; // poduzece
		p_nivo = args[1]; // nivo
		p_skladiste = args[2]; // skladište
		p_trgovina = args[3]; // trgovina
		p_godina = args[4]; // godina
		p_status = args[5]; // status racuna
		p_operater = args[6]; // operater

		// None of these patterns has a grouping separator, so getText returns plain digits such as
		// 999999999 that Long.parseLong in the Ok listener accepts.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_primkaod = new JFormattedTextField(f_sifrogr);
		w_primkado = new JFormattedTextField(f_sifrogr);
		w_datumod = new JFormattedTextField(new SimpleDateFormat("dd/MM/yyyy"));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd/MM/yyyy"));
		b_sifart = new JCheckBox();
		b_barcode = new JCheckBox();
		b_select = new JCheckBox();

		// The defaults span the whole range (article 0 to 999999999, record 0 to 999999, and the
		// item range below), so pressing Ok with untouched fields narrows mainly by date.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_primkaod.setValue(new Integer(0));
		w_primkado.setValue(new Integer(999999));
		w_datumdo.setValue(new Date());

		// The start date defaults to the first of January of the current year: the calendar takes
		// today's date, then sets day of month 1 and month 0.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
		dod.set(GregorianCalendar.MONTH, 0);

		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);
		w_datumdo.setValue(new Date());

		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
		JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od zapisnika "));
		JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
		JLabel b_sifartLabel = new JLabel(Fun.Convert("Obrađeni"));
		JLabel b_barcodeLabel = new JLabel(Fun.Convert("Za obraditi"));
		JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));

		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_primkaodLabel.setLabelFor(w_primkaod);
		w_primkadoLabel.setLabelFor(w_primkado);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		b_sifartLabel.setLabelFor(b_sifart);
		b_barcodeLabel.setLabelFor(b_barcode);
		b_selectLabel.setLabelFor(b_select);

		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_primkaod.setToolTipText(Fun.Convert("Od kojeg zapisnika"));
		w_primkado.setToolTipText(Fun.Convert("Od kojeg zapisnika"));
		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
		b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
		b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
		b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));

		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_primkaod.setColumns(4);
		w_primkado.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		DecimalFormat f_broj = new DecimalFormat("#####0");

		w_brojod = new JFormattedTextField(f_broj);
		w_brojod.setValue(new Integer(0));
		JLabel l_brojod = new JLabel(Fun.Convert("Od broja "));
		w_brojod.setToolTipText(Fun.Convert("Redni broj stavke od koje se prikazuju podaci"));
		w_brojod.setColumns(4);

		w_brojdo = new JFormattedTextField(f_broj);
		w_brojdo.setValue(new Integer(999999));
		JLabel l_brojdo = new JLabel(Fun.Convert("Od broja "));
		w_brojdo.setToolTipText(Fun.Convert("Redni broj stavke do koje se prikazuju podaci"));
		w_brojdo.setColumns(4);

		

		// All three boxes start selected; with both Obrađeni and Za obraditi ticked, Ok adds no
		// status condition.
		b_sifart.setSelected(true);
		b_barcode.setSelected(true);
		b_select.setSelected(true);


		// Padded with blanks so the message label reserves width in the layout before any text is
		// set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// remember which article field was last left, for the article picker
		w_sifartod.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Clicking Artikli takes focus from the field, so the field the user was in is
				// recorded by the time the picker opens.
				p_artikal = Mp46p01_13.this.w_sifartod;
			}
		});

		w_sifartdo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				p_artikal = Mp46p01_13.this.w_sifartdo;
			}
		});

		// Lay out the panel
		// ===================

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// Every cell gets a 5-pixel left inset, since this one constraint object is reused for all
		// cells.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		// Add text controls and labels to the panel.
		// ----------------------------------------------------
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		// GridBagLayout.setConstraints stores a copy, so changing c for the next cell does not
		// move cells already placed.
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);
		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkaodLabel, c);
		textControlsPane.add(w_primkaodLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkaod, c);
		textControlsPane.add(w_primkaod);
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkadoLabel, c);
		textControlsPane.add(w_primkadoLabel);
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkado, c);
		textControlsPane.add(w_primkado);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brojod, c);
		textControlsPane.add(l_brojod);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojod, c);
		textControlsPane.add(w_brojod);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brojdo, c);
		textControlsPane.add(l_brojdo);
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojdo, c);
		textControlsPane.add(w_brojdo);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sifartLabel, c);
		textControlsPane.add(b_sifartLabel);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sifart, c);
		textControlsPane.add(b_sifart);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_barcodeLabel, c);
		textControlsPane.add(b_barcodeLabel);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_barcode, c);
		textControlsPane.add(b_barcode);

		// The message spans all remaining columns, centered; gridy 8 still sits right under row 5
		// because GridBagLayout gives the empty rows 6 and 7 no height.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);

		wartikli.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Nine parameters for the picker: the six context values, then the operator at
				// index 6 and zeros at indexes 7 and 8.
				String[] par={"","","","","","","","","" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";
				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					// A failing picker only prints its stack trace, and the dialog stays open.
					ep.printStackTrace();
				}
			}
		});

		// build the filter for the parent list and refresh it
		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Every clause starts with " and ", so the string is valid SQL only after an
					// existing condition; each BETWEEN includes both of its ends, and the record
					// range is tested against t1.status, the same column the check boxes test.
					String where = "";
					where += " and t1.sifart between " + Long.parseLong(w_sifartod.getText().trim()) + " and "
							+ Long.parseLong(w_sifartdo.getText().trim());
					where += " and t1.status between " + Long.parseLong(w_primkaod.getText().trim()) + " and "
							+ Long.parseLong(w_primkado.getText().trim());
					where += " and t1.redni between " + Long.parseLong(w_brojod.getText().trim()) + " and "
							+ Long.parseLong(w_brojdo.getText().trim());
					// The date text is split by position as dd/MM/yyyy and rebuilt as yyyy-MM-dd
					// for java.sql.Date.valueOf, whose toString yields the quoted literal; text
					// shorter than ten characters throws and is caught below.
					String ddd1 = w_datumod.getText().trim();
					String dday = ddd1.substring(0, 2);
					String dmonth = ddd1.substring(3, 5);
					String dyear = ddd1.substring(6);
					where += " and t1.datum between '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
					ddd1 = w_datumdo.getText().trim();
					dday = ddd1.substring(0, 2);
					dmonth = ddd1.substring(3, 5);
					dyear = ddd1.substring(6);
					where += " and '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
					// A status condition is added only when exactly one box is ticked: Obrađeni
					// alone keeps status > 0, and Za obraditi alone keeps status = 0.
					if (b_sifart.isSelected() && !b_barcode.isSelected())
						where += " and t1.status > 0 ";
					if (!b_sifart.isSelected() && b_barcode.isSelected())
						where += " and t1.status = 0 ";
					// Assigned only after all parsing has succeeded, so bad input leaves the
					// previous filter in place.
					Mp46p01.sql_filter = where;
					poruka.setText(" ");
					parent.pomrefresh();
					// frame is the static window from main_1; disposing it fires windowClosed,
					// which closes the connection.
					frame.setVisible(false);
					frame.dispose();
				} catch (Exception ep) {
					// A NumberFormatException from an empty or non-numeric field, or an exception
					// from a malformed date, ends here; nothing is refreshed and the dialog stays
					// open.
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
			public void actionPerformed(ActionEvent event) {
				// helpDirectory is empty unless main_1 copied it in, which it does for the
				// displayed window.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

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

	// ============================================================================================================
	public static void main(String[] args, Mp46p01 prnt) {
		Mp46p01_13 m = new Mp46p01_13(args, prnt);
		m.main_1(args, prnt);
	}

	// ============================================================================================================
	public void main_1(String[] args, Mp46p01 prnt) {
		// ============================================================================================================

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// A failed load only prints a trace; the lookups below still run, each with "N/A"
			// passed as its fallback value.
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

		// pdfDirectory and the name are joined with no separator, so pdfDirectory has to end with
		// one for a valid path.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loads the configured JDBC driver class by name before DriverManager is called; on
			// failure con stays null and the error is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// This second instance is the one shown. It shares parent and p_artikal through the static
		// fields but opens no connection, and helpDirectory is copied over because its own stays
		// empty.
		Mp46p01_13 shown = new Mp46p01_13(args, prnt);
		shown.helpDirectory = helpDirectory;
		frame = shown;

		// The connection is closed when the window is disposed, through its frame or by OK.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				try {
					// con belongs to the instance that ran main_1; if it was never opened, the
					// resulting exception is only printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The window is given a fixed size and centered before it is made visible.
		frame.setSize(400, 250);
		Fun.center(frame);
		frame.setVisible(true);
	}

	// ============================================================================================================
	@Override
	public void actionPerformed(ActionEvent e) {
		// ============================================================================================================

	}

}

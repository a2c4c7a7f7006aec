/*
 * Shows a search dialog whose Ok button turns ranges of article code, record number and date into
 * an SQL condition fragment, stores it in Mp31p01.sql_filter and calls Mp31p01.pomrefresh. The
 * static main builds one instance and runs main_1 on it, which loads settings, opens the JDBC
 * connection and then constructs and shows a second instance. The static frame field points at
 * that shown window, so Ok can hide and dispose it. Disposing fires windowClosed, which closes the
 * shared connection. The Artikli button opens Mp25p01_art with whichever article field last lost
 * focus, tracked in the static p_artikal.
 */
package hr.obradex.mpvp.mp31p01;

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
import java.util.Calendar;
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
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Every instance made through main writes the same static frame, f1, parent and p_artikal fields,
 * so a later dialog overwrites the references left by an earlier one.
 */
public class Mp31p01_13 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp31p01_13";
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
	 * Used only by main_1, which appends ".pdf" to it after pdfDirectory to form sNameOfPdf.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	public static JFrame frame;
	/**
	 * The p_ values are copied from args indexes 0 to 6 by both the constructor and main_1, and
	 * are forwarded to the article picker as its first seven parameters.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	/**
	 * Message label in red, reset to a single space after a successful Ok or article picker call.
	 */
	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_primkaod;
	public JFormattedTextField w_primkado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;

	public final JButton wartikli;
	PreparedStatement stmt1;
	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;
	public JCheckBox b_sifart;
	public JCheckBox b_barcode;
	public JCheckBox b_select;

	/**
	 * Static and null until one of the two article fields loses focus for the first time.
	 */
	public static JComponent p_artikal;

	//------------------------------------------------------------------------------------------
	//--- INITIALIZATION
	//------------------------------------------------------------------------------------------
	public static Mp31p01 parent;
	public static Mp31p01_13 f1;
/**
 * args must hold at least seven entries or indexing throws. The defaults cover every code:
 * articles 0 to 999999999, record numbers 0 to 999999, and dates from January 1 of the current
 * year up to today.
 */
public Mp31p01_13(String[] args, Mp31p01 prnt){
		super.setTitle("Traži");
		f1 = this;
		parent = prnt;
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// These patterns have no grouping separator, so 999999999 shows as plain digits, which the
		// Ok listener needs because it feeds the raw text to Long.parseLong.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_primkaod = new JFormattedTextField(f_sifrogr);
		w_primkado = new JFormattedTextField(f_sifrogr);

		// The Ok listener slices this text at fixed positions 0-2, 3-5 and 6 onward, so the
		// pattern and that slicing must be changed together.
		w_datumod = new JFormattedTextField(new SimpleDateFormat("dd/MM/yyyy"));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd/MM/yyyy"));
		b_sifart = new JCheckBox();
		b_barcode = new JCheckBox();
		b_select = new JCheckBox();

		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_primkaod.setValue(new Integer(0));
		w_primkado.setValue(new Integer(999999));
		w_datumdo.setValue(new java.util.Date());

		// start date defaults to January 1st of the current year
		GregorianCalendar dod = new GregorianCalendar();
		// Reads back the Date just set, so the calendar starts from today before day and month are
		// reset.
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);

		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		w_datumdo.setValue(new java.util.Date());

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

		w_sifartod.setColumns(6);
		w_sifartdo.setColumns(6);
		w_primkaod.setColumns(4);
		w_primkado.setColumns(4);
		w_datumod.setColumns(8);
		w_datumdo.setColumns(8);

		b_sifart.setSelected(true);
		b_barcode.setSelected(true);
		b_select.setSelected(true);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// remember which article field was last used, for the article picker
		w_sifartod.addFocusListener(new FocusAdapter() {
			// Clicking the Artikli button takes focus from the field, so this records the field
			// the user was in just before the picker opens.
			public void focusLost(FocusEvent e) {
				 p_artikal = w_sifartod;
			}
		});

		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});

		// Create a panel that uses GridbagLayout.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// -----------1 ------------------------------------------------------------------
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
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
		// -----------------------------------------------------------------------------------

		// -----------2 ------------------------------------------------------------------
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
		// -----------------------------------------------------------------------------------

		// -----------3 ------------------------------------------------------------------
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		// -----------------------------------------------------------------------------------

		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		// REMAINDER lets the message span the full row width; GridBagLayout gives the unused rows
		// 3 to 7 no height, so it sits directly under the date row.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		// -----------------------------------------------------------------------------------

		Border padding = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), padding));

		// Put everything together, using the content pane's BoxLayout manager.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		final JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);

		wartikli.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Nine slots: indexes 0 to 5 are the company, level, warehouse, shop, year and
				// status values, 6 is the operator, 7 and 8 are "0".
				String[] par = { "", "", "", "", "", "", "", "","" };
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
					 
					 // Passes p_artikal along with the parameters; if neither article field has
					 // lost focus yet this is null.
					 new Mp25p01_art(par,p_artikal);
					 Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});
		// ====================================================
		// ===================== Ok
		wok.addActionListener(new java.awt.event.ActionListener() {
			// With the defaults the fragment starts " and t1.sifart between 0 and 999999999 and
			// t1.brpromc between 0 and 999999", followed by the date range. Every part starts with
			// " and ", so the caller appends it after its own condition.
			public void actionPerformed(java.awt.event.ActionEvent e) {
				try {
					String where = "";
					String ddd1 = "";
					String dday = "";
					String dmonth = "";
					String dyear = "";

					where += " and t1.sifart between " + Long.parseLong(w_sifartod.getText().trim()) + " and " + Long.parseLong(w_sifartdo.getText().trim());
					where += " and t1.brpromc between " + Long.parseLong(w_primkaod.getText().trim()) + " and " + Long.parseLong(w_primkado.getText().trim());

					// ------------------------------------------------------------
					ddd1 = w_datumod.getText().trim();
					// For text in dd/MM/yyyy form this takes day from positions 0-1, month from
					// 3-4 and year from 6 onward. The pieces are reassembled as yyyy-mm-dd for
					// java.sql.Date.valueOf, whose toString gives the quoted SQL date. Text
					// shorter than six characters or a wrong layout throws, and the catch below
					// handles it.
					dday = ddd1.substring(00, 02);
					dmonth = ddd1.substring(03, 05);
					dyear = ddd1.substring(06);

					where += " and t1.datum between '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";

					ddd1 = w_datumdo.getText().trim();
					dday = ddd1.substring(00, 02);
					dmonth = ddd1.substring(03, 05);
					dyear = ddd1.substring(06);
					where += " and '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
					// ------------------------------------------------------------

					Mp31p01.sql_filter = where;
					poruka.setText(" ");

					// The refresh runs before dispose. Dispose then fires windowClosed, which
					// closes the connection opened in main_1.
					Mp31p01.pomrefresh();
					frame.setVisible(false);
					frame.dispose();

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// ===================== Cancel
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
			}
		});

		// ===================== Help
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// With helpDirectory "help" this becomes "help/Mp31p01_13.pdf". Without the copy
				// in main_1 the shown window would still have an empty helpDirectory and build
				// "/Mp31p01_13.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					 Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// The buttons appear left to right in this order along the X-axis BoxLayout set below.
		p.add(wok);
		p.add(wartikli);
		p.add(whelp);

		// Create a panel that uses BoxLayout.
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
	 * Required by the ActionListener interface; each button uses its own anonymous listener
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	//------------------------------------------------------------------------------------------
	//--- Gdje sve
	//------------------------------------------------------------------------------------------
	public  void  main_1(String[] args, Mp31p01 prnt) {
		// Repeats the argument copy on the configuration instance, which keeps the settings and
		// connection used to prepare the shown window.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failed load is only printed, so the lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each lookup passes "N/A" as its fallback value.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Plain concatenation: pdfDirectory, then "Rekapitulacija primki", then ".pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			// Loads and instantiates the driver class by name before DriverManager is asked for a
			// connection. Any failure is printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		
		 // This creates a second window; the instance on which main_1 runs is only used for
		 // configuration; of its settings only helpDirectory is copied to this new window.
		 Mp31p01_13 shown = new Mp31p01_13(args,prnt);
		 shown.helpDirectory = helpDirectory;
		 frame = shown;
		 
		// Registered only on the shown window. If the connection failed, con is null and the close
		// throws, which the catch prints.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		// Fixed 400 by 250 size, centred by Fun.center before the window is shown.
		frame.setSize(400, 250);
		Fun.center(frame);
		frame.setVisible(true);
	
	}// main_1
		/**
		 * Builds the configuration instance and hands control to main_1, which builds and shows
		 * the second instance.
		 */
		public static  void  main(String[] args, Mp31p01 prnt) {

			 Mp31p01_13 m = new Mp31p01_13(args,prnt);
			 m.main_1(args, prnt);
		}
}

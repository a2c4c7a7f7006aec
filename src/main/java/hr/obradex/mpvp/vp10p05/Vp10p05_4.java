/*
 * Builds a Swing window that collects parameters for printing an inventory report and passes them
 * on to the report or article-lookup classes. The constructor reads seven positional arguments,
 * loads settings through IniXml, opens a JDBC connection and lays out fields for a date, an
 * article code range, a page range and checkboxes. The print button packs the arguments and field
 * texts into one array and hands it to Vp10p05_6 or Vp10p05_5. The article button opens
 * Mp25p01_art, aimed at whichever article field last lost focus, as recorded in the static
 * p_artikal. main builds one instance and calls main_1 on it; main_1 repeats the settings and
 * connection work and shows a second instance as the visible window.
 */
package hr.obradex.mpvp.vp10p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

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

/**
 * Also implements ActionListener, but the buttons use their own anonymous listeners, so the
 * class-level actionPerformed below does nothing.
 */
public class Vp10p05_4 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Vp10p05_4";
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
	 * Used only to name the PDF path in sNameOfPdf.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_datumod; // Datum inventure
	public JFormattedTextField w_sifartod; // Šifra artikla od
	public JFormattedTextField w_sifartdo; // Šifra artikla do
	public JFormattedTextField w_stranaod; // Strana od
	public JFormattedTextField w_stranado; // Strana do
	/**
	 * Declared final, so the constructor must assign it exactly once, which it does when the
	 * button panel is built.
	 */
	public final JButton wartikli;
	public JCheckBox b_novastrana; // štampati svaku stranu na novoj strani
	public JCheckBox b_sumirati; // svaki artikal u jednom redu
	public JCheckBox b_marza; // štampati sa maržom
	/**
	 * Static, so it is shared by every instance, including the two that main creates. It stays
	 * null until an article field loses focus for the first time, and that null is what
	 * Mp25p01_art would then receive.
	 */
	public static JComponent p_artikal; // komponenta iz koje se poziva
	//==============================================================================
	public Vp10p05_4(String args[]) {
		super.setTitle(Fun.Convert("[tampa inventure VP po prosje\u010dnim cijenama"));
		//   Dohvat parametara iz komandne linije
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];
		// dohvat parametara iz INI datoteke
		try {
			// If loading the settings fails, only the stack trace is printed and construction goes
			// on, so the reads below fall back to their default arguments.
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
		// Adds no path separator, so pdfDirectory must end with one. For example, "pdf/" yields
		// "pdf/Rekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		// Open connection to database
		try {
			// Load database driver if not already loaded
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings so that DriverManager can find it. Any
			// failure here or in getConnection is printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Both patterns format whole numbers without grouping separators. The article pattern
		// gives "999999999" and the page pattern gives "9999", which are the default upper bounds
		// set below.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		// Parses and displays dates with the configured pattern. par[12] later carries the text as
		// shown in this format.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_stranaod = new JFormattedTextField(f_sifrogr);
		w_stranado = new JFormattedTextField(f_sifrogr);
		b_novastrana = new JCheckBox();
		b_sumirati = new JCheckBox();
		b_marza = new JCheckBox();
		// The defaults span the widest range: today's date, articles 0 to 999999999 and pages 0 to
		// 9999. A user who changes nothing therefore passes these bounds on.
		w_datumod.setValue(new Date());
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_stranaod.setValue(new Integer(0));
		w_stranado.setValue(new Integer(9999));

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		JLabel w_stranaodLabel = new JLabel(Fun.Convert("Od strane "));
		JLabel w_stranadoLabel = new JLabel(Fun.Convert("Do strane "));
		JLabel b_novastranaLabel = new JLabel(Fun.Convert("Svaka strana na novu stranu"));
		JLabel b_sumiratiLabel = new JLabel(Fun.Convert("Svaki artikal 1 red "));
		JLabel b_marzaLabel = new JLabel(Fun.Convert("\u0160tampati sa mar\u017eom "));
		w_datumodLabel.setLabelFor(w_datumod);
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_stranaodLabel.setLabelFor(w_stranaod);
		w_stranadoLabel.setLabelFor(w_stranado);
		b_novastranaLabel.setLabelFor(b_novastrana);
		b_sumiratiLabel.setLabelFor(b_sumirati);
		b_marzaLabel.setLabelFor(b_marza);

		w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
		w_stranaod.setToolTipText(Fun.Convert("Strana od koje se {tampa inventura"));
		w_stranado.setToolTipText(Fun.Convert("Strana do koje se {tampa inventura"));
		b_novastrana.setToolTipText(Fun.Convert("Da li da {tampa svaku stranu na novu stranu"));
		b_sumirati.setToolTipText(Fun.Convert("Da li da sumira sve pojave jednog artikla u jedan red "));
		b_marza.setToolTipText(Fun.Convert("Da li stampati listu s mar\u017eom "));

		w_datumod.setColumns(6);
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_stranaod.setColumns(3);
		w_stranado.setColumns(3);
		b_novastrana.setSelected(false);
		b_sumirati.setSelected(false);
		b_marza.setSelected(false);

		// Dodatni labeli 
		//===============================================================================================
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Dodaj focus listener koji pamti zadnju komponentu s koje je pozvan artikal
		//============================================================================
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
			}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});

		// Create a text-input panel
		//===============================================================================================
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// A single constraints object is reused for every cell. GridBagLayout.setConstraints
		// stores a copy, so changing c afterward does not move components that were already added.
		GridBagConstraints c = new GridBagConstraints();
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
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);
		// labeli za sifru artikala
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);

		// Stranice
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stranaodLabel, c);
		textControlsPane.add(w_stranaodLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stranaod, c);
		textControlsPane.add(w_stranaod);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stranadoLabel, c);
		textControlsPane.add(w_stranadoLabel);
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stranado, c);
		textControlsPane.add(w_stranado);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_novastranaLabel, c);
		textControlsPane.add(b_novastranaLabel);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_novastrana, c);
		textControlsPane.add(b_novastrana);

		// Svaki artikal u jednom redu
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sumiratiLabel, c);
		textControlsPane.add(b_sumiratiLabel);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sumirati, c);
		textControlsPane.add(b_sumirati);

		// Poruka
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		// REMAINDER together with CENTER lets the message label run from column 0 to the end of
		// row 5, centred. The page-break row uses gridy 4, so grid row 3 is left empty.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Add left pane 
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Panel s tipkama
		//===========================================================
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		// Reagiraj na tipku Štampa
		//===========================================================
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Eighteen slots. 0–5 are the startup parameters, 6 is the operator, 7–10 are the
				// article and page bounds as displayed, 11 and 13 are "1"/"0" flags, and 12 is the
				// date text. Slots 14–17 stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp10p05_4";
				try {
					// Overwrites the program name stored in par[6] just above, so the receiver
					// gets the operator in that slot.
					par[6] = p_operater;
					par[7] = w_sifartod.getText();
					par[8] = w_sifartdo.getText();
					par[9] = w_stranaod.getText();
					par[10] = w_stranado.getText();
					if (b_novastrana.isSelected()) {
						par[11] = "1";
					} else {
						par[11] = "0";
					}
					par[12] = w_datumod.getText();
					if (b_sumirati.isSelected()) {
						par[13] = "1";
					} else {
						par[13] = "0";
					}

					// Pozovi listu za štampu
					//===========================================================
					if (!b_marza.isSelected()) {
						if (b_sumirati.isSelected()) {
							Vp10p05_6 myprg = new Vp10p05_6();
							myprg.main(par);
						} else {
							Vp10p05_5 myprg = new Vp10p05_5();
							myprg.main(par);
						}
					}
					// Resets the message label to a blank after the report call returns. Any
					// exception skips this and is only printed.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Reagiraj na tipku artikli
		//===========================================================
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Nine slots. The first six are the startup parameters, slot 6 ends up holding the
				// operator, and slots 7 and 8 are fixed at "0".
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp10p05_1";
				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";

					// Pozovi artikle
					//===========================================================
					Mp25p01_art myprg = new Mp25p01_art(par, p_artikal);
					myprg.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		//	Reagiraj na tipku Clear
		//===========================================================
		wcancel.addActionListener(new ActionListener() {
			// Empty handler; besides, wcancel is not added to the button panel.
			public void actionPerformed(ActionEvent e) {
			}
		});

		//	Reagiraj na tipku Help
		//===========================================================
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = new String[1];
				// Builds the help path from the help directory and the w_prghelp value. For
				// example, directory "help" gives "help/Vp10p05_4.pdf", which is passed to Fun.run
				// as a one-element array.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// Only these three buttons go into the panel; wok and wcancel are built but never shown.
		// The horizontal BoxLayout is set after the adds, and the components keep their add order.
		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Add panes to content pane
		//===========================================================
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		// The content pane stacks the field panel above the button row.
		setContentPane(contentPane);
	}

	/**
	 * Satisfies the ActionListener interface.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	//=================================================================
	// MAIN MAIN MAIN
	//=================================================================
	public void main_1(String args[]) {
		//   Dohvat parametara iz komandne linije
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];
		// dohvat parametara iz INI datoteke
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
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		// Open connection to database
		try {
			// Load database driver if not already loaded
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Creates a second instance, which runs the full constructor again, opens its own
		// connection and becomes the visible window. This instance only holds the connection that
		// the close handler uses.
		frame = new Vp10p05_4(args);
		// Detect quitting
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
		// A fixed 500×250 size is set before centring, so Fun.center has the final dimensions to
		// work with.
		frame.setSize(500, 250);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Builds an instance that is never shown, then calls main_1 on it, which creates and displays
	 * a separate frame built from the same arguments.
	 */
	public static void main(String args[]) {
		System.out.println("Eto mainnnnnnnn");
		Vp10p05_4 m = new Vp10p05_4(args);
		m.main_1(args);
	}
}

/*
 * Collects the selection for an inventory printout or CSV export in a Swing form and hands it to
 * other programs. The constructor reads settings through IniXml, opens a JDBC connection and
 * builds the fields with defaults that cover everything. It then wires each button to pack the
 * seven startup parameters and the current form values into a positional String array, par, and
 * pass it to a report or export class. Both export buttons first pass Autorizacija and a save
 * dialog; select_CSV reports back through the fields bcsv and outFile. The static p_artikal
 * remembers which article field was left last, for the Artikli lookup.
 */
package hr.obradex.mpvp.vp10p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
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

/**
 * Window for the inventory selection; the real work happens in anonymous listeners created in the
 * constructor, each reading the form fields at click time.
 */
public class Vp10p01_4 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Vp10p01_4";
	public String helpDirectory = "", databaseDirectory = "";
	public String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
	public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	public Connection con; // Connection object
	public String naziv_cjenika = "Rekapitulacija primki";
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	/**
	 * Set from args[0] to args[6] and forwarded unchanged as par[0] to par[5], with the operator
	 * going into par[6] just before each call.
	 */
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0",
			p_trgovina = "0", p_godina = "0", p_status = "0", p_operater = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_datumod, w_sifartod, w_sifartdo, w_stranaod,
			w_stranado;
	public final JButton wartikli;
	public JCheckBox b_novastrana, b_sumirati, b_marza;
	/**
	 * Static, so it is shared by every instance; this class assigns it only in the two focus
	 * listeners below and otherwise it keeps its default null, which is what Artikli passes if
	 * neither article field has lost focus yet.
	 */
	public static JComponent p_artikal;
	/**
	 * Written by select_CSV and read by the export listeners; bcsv is true only after a file was
	 * picked and is put back to false after each export attempt.
	 */
	boolean bcsv = false;
	String outFile = "";
	/**
	 * Set to this in the constructor and used as the owner frame of the save dialog in select_CSV.
	 */
	Vp10p01_4 f1;

	// ======================================================================
	public Vp10p01_4(String[] args) {
		/* Ime na vrhu */
		super.setTitle(Fun.Convert("[tampa inventure VP"));
		/* Parametri */
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		f1 = this;
		/* Definiraj direktorije i adresar, te otvori bazu */
		/* Citaj ini datoteku */
		try {
			// A failure to read the settings is only printed; construction goes on with whatever
			// IniXml.opcije then returns, falling back to the given defaults.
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
		// Joined with no separator, so pdfDirectory must end with one: "C:/pdf/" gives
		// "C:/pdf/Rekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		/* Otvori bazu */
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class registers it with DriverManager; on any failure the
			// exception is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		/* Definicija varijabli */
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_stranaod = new JFormattedTextField(f_sifrogr);
		w_stranado = new JFormattedTextField(f_sifrogr);
		b_novastrana = new JCheckBox();
		b_sumirati = new JCheckBox();
		b_marza = new JCheckBox();
		// Defaults make an untouched form select everything: today's date, articles 0 to 999999999
		// and pages 0 to 9999.
		w_datumod.setValue(new Date());
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_stranaod.setValue(new Integer(0));
		w_stranado.setValue(new Integer(9999));
		/* Labele */
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		JLabel w_stranaodLabel = new JLabel(Fun.Convert("Od strane "));
		JLabel w_stranadoLabel = new JLabel(Fun.Convert("Do strane "));
		JLabel b_novastranaLabel = new JLabel(
				Fun.Convert("Svaka strana na novu stranu"));
		JLabel b_sumiratiLabel = new JLabel(Fun.Convert("Svaki artikal 1 red "));
		JLabel b_marzaLabel = new JLabel(Fun.Convert("Štampati sa maržom "));
		w_datumodLabel.setLabelFor(w_datumod);
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_stranaodLabel.setLabelFor(w_stranaod);
		w_stranadoLabel.setLabelFor(w_stranado);
		b_novastranaLabel.setLabelFor(b_novastrana);
		b_sumiratiLabel.setLabelFor(b_sumirati);
		b_marzaLabel.setLabelFor(b_marza);
		/* Tekstovi */
		w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
		w_sifartod.setToolTipText(Fun
				.Convert("[ifra artikla od koje se {tampa inventura"));
		w_sifartdo.setToolTipText(Fun
				.Convert("[ifra artikla do koje se {tampa inventura"));
		w_stranaod.setToolTipText(Fun
				.Convert("Strana od koje se {tampa inventura"));
		w_stranado.setToolTipText(Fun
				.Convert("Strana do koje se {tampa inventura"));
		b_novastrana.setToolTipText(Fun
				.Convert("Da li da {tampa svaku stranu na novu stranu"));
		b_sumirati.setToolTipText(Fun
				.Convert("Da li da sumira sve pojave jednog artikla u jedan red "));
		b_marza.setToolTipText(Fun.Convert("Da li stampati listu s maržom "));
		/* Prvi ekran */
		w_datumod.setColumns(6);
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_stranaod.setColumns(3);
		w_stranado.setColumns(3);
		b_novastrana.setSelected(false);
		b_sumirati.setSelected(false);
		b_marza.setSelected(false);
		// The margin box starts unselected and is hidden together with its label, so the user
		// cannot tick it; Stampa tests it before choosing a report.
		b_marza.setVisible(false);
		b_marzaLabel.setVisible(false);
		/* Poruka */
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		/* Koji artikl je zadnji odabran */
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
		/* Postavi prikaz ekrana pomocu GridBagLayout */
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every cell; this works because
		// GridBagLayout.setConstraints stores a copy, so later changes to c do not touch
		// components already placed.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.insets.top = 10;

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

		// Row 3 stays empty; GridBagLayout gives an empty row no height, so the gap does not show.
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

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_marzaLabel, c);
		textControlsPane.add(b_marzaLabel);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_marza, c);
		textControlsPane.add(b_marza);

		// The message label spans the rest of row 7 and is centred beneath the fields.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 7;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		/* Postavi prikaz ekrana za pomocu gornjih */
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		/* Gumbi */
		JButton wok = new JButton("Ok");
		// The final field is assigned exactly once, here in the constructor.
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
		JButton wexport = new JButton(Fun.Convert("Export CSV"));
		JButton wstampa2 = new JButton(Fun.Convert("Export cijene"));
		JButton wstampa3 = new JButton(Fun.Convert("[tampa nabcije"));
		JButton wstampa4 = new JButton(Fun.Convert("[t. nabcije old "));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		/* Akcija za gumb STAMPA stare nc,mc */
		wstampa4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_4";
				try {
					par[6] = p_operater;
					// getText returns the text as displayed, so the receiver gets formatted
					// strings; the date arrives in the configured dateFormat, e.g. "05/03/2021"
					// with the default.
					par[7] = w_sifartod.getText();
					par[8] = w_sifartdo.getText();
					par[9] = w_stranaod.getText();
					par[10] = w_stranado.getText();
					if (b_novastrana.isSelected()) // svaka strana na novu stranu
						par[11] = "1";
					else
						par[11] = "0";
					par[12] = w_datumod.getText();
					if (b_sumirati.isSelected()) // da li sumirati
						par[13] = "1";
					else
						par[13] = "0";
					// Called through an instance; par is the only input the report receives from
					// this window.
					Vp10p01_71 myprg = new Vp10p01_71();
					myprg.main(par);
					// Clears the message line after the call returns; an exception skips this and
					// is only printed.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		/* Akcija za gumb EXPORT CIJENE */
		wstampa2.addActionListener(new ActionListener() {
			// Export of prices: same packing as the print buttons plus par[14] = "1" and par[15] =
			// the chosen file path, in a 37-slot array.
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "" };
				String ppp;
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_4";
				// At the check par[6] still holds the program id "Mp30p01_4"; only after
				// authorisation succeeds is it replaced by the operator. On refusal an error
				// dialog appears and nothing is exported.
				if (Autorizacija.K_Autorizacija(par)) {
					try {
						par[6] = p_operater;
						par[7] = w_sifartod.getText();
						par[8] = w_sifartdo.getText();
						par[9] = w_stranaod.getText();
						par[10] = w_stranado.getText();
						if (b_novastrana.isSelected()) // svaka strana na novu stranu
							par[11] = "1";
						else
							par[11] = "0";
						par[12] = w_datumod.getText();
						if (b_sumirati.isSelected()) // da li sumirati
							par[13] = "1";
						else
							par[13] = "0";
						par[14] = "1"; // export cijena
						ppp = ".csv";
						// Base for the proposed file name; select_CSV adds "CSV-" and ".csv", so
						// warehouse "3" suggests "CSV-Inventura-3.csv".
						ppp = "Inventura-"+p_skladiste;
						Fun.MyDebug(ppp);
						// select_CSV returns true only when a file was chosen, and in that case it
						// has also set bcsv and outFile.
						if (select_CSV(ppp)) { // otvori select za file
							if (bcsv) {
								par[15] = outFile; // filename
								Fun.MyDebug("-csv-rucni rad file =" + outFile);
								Vp10p01_CSV myprg = new Vp10p01_CSV();
								// Vp10p01_CSV.main reports success as a boolean, which selects
								// between the success and error messages; both are shown in red.
								if (myprg.main(par)) {
									poruka.setForeground(Color.red);
									poruka.setText(Fun
											.Convert("Podaci exportirani !"));
								} else {
									poruka.setForeground(Color.red);
									poruka
											.setText(Fun
													.Convert("Greška kod exporta podataka !"));
								}
							}
							// Reset after every attempt that got a file, whether the export worked
							// or not.
							bcsv = false;
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		/* Akcija za gumb EXPORT */
		wexport.addActionListener(new ActionListener() {
			// Same flow as Export cijene, except par[14] is "0"; that flag is the only difference
			// between the two export buttons.
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "" };
				String ppp;
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_4";
				// Authorisation again sees "Mp30p01_4" in par[6] before the operator overwrites
				// it.
				if (Autorizacija.K_Autorizacija(par)) {
					try {
						par[6] = p_operater;
						par[7] = w_sifartod.getText();
						par[8] = w_sifartdo.getText();
						par[9] = w_stranaod.getText();
						par[10] = w_stranado.getText();
						if (b_novastrana.isSelected()) // svaka strana na novu stranu
							par[11] = "1";
						else
							par[11] = "0";
						par[12] = w_datumod.getText();
						if (b_sumirati.isSelected()) // da li sumirati
							par[13] = "1";
						else
							par[13] = "0";
						par[14] = "0"; // export cijena
						ppp = ".csv";
						ppp = "Inventura-"+p_skladiste;
						Fun.MyDebug(ppp);
						// Cancelling the dialog returns false, so no export runs and no message is
						// shown.
						if (select_CSV(ppp)) { // otvori select za file
							if (bcsv) {
								par[15] = outFile; // filename
								Fun.MyDebug("-csv-rucni rad file =" + outFile);
								Vp10p01_CSV myprg = new Vp10p01_CSV();
								// The message line reports the boolean outcome of the export.
								if (myprg.main(par)) {
									poruka.setForeground(Color.red);
									poruka.setText(Fun
											.Convert("Podaci exportirani !"));
								} else {
									poruka.setForeground(Color.red);
									poruka
											.setText(Fun
													.Convert("Greška kod exporta podataka !"));
								}
							}
							bcsv = false;
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});
		/* Akcija za gumb STAMPA */
		wstampa1.addActionListener(new ActionListener() {
			// Print: fills the same 18-slot layout as the other print buttons and picks the report
			// from the two check boxes.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp10p01_4";
				try {
					par[6] = p_operater;
					par[7] = w_sifartod.getText();
					par[8] = w_sifartdo.getText();
					par[9] = w_stranaod.getText();
					par[10] = w_stranado.getText();
					if (b_novastrana.isSelected()) // svaka strana na novu stranu
						par[11] = "1";
					else
						par[11] = "0";
					par[12] = w_datumod.getText();
					if (b_sumirati.isSelected()) // da li sumirati
						par[13] = "1";
					else
						par[13] = "0";
					// With the margin box unselected, summing decides the report: ticked goes to
					// Vp10p01_6, one row per article, unticked goes to Vp10p01_5.
					if (!b_marza.isSelected()) {
						if (b_sumirati.isSelected()) {
							Vp10p01_6 myprg = new Vp10p01_6();
							myprg.main(par);
						} else {
							Vp10p01_5 myprg = new Vp10p01_5();
							myprg.main(par);
						}
					}
					// Runs after the report call returns and blanks the message line.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		/* Akcija za gumb ARTIKLI */

		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Nine slots only: par[7] and par[8] are fixed to "0" rather than taken from the
				// form.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp10p01_1";
				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					// Both the constructor and the static main of Mp25p01_art receive the same par
					// and the remembered article field.
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		/* Akcija za gumb Cancel */
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		/* Akcija za gumb HELP - otvaranje uputstva */
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// Builds "<helpDirectory>/Vp10p01_4.pdf" and passes it as a one-element array to
				// Fun.run.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		/* Akcija za gumb STAMPA NABAVNE CIJENE */
		wstampa3.addActionListener(new ActionListener() {
			// Purchase-price print: identical packing to Stampa, handed to Vp10p01_72 without any
			// check-box branching.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp10p01_4";
				try {
					par[6] = p_operater;
					par[7] = w_sifartod.getText();
					par[8] = w_sifartdo.getText();
					par[9] = w_stranaod.getText();
					par[10] = w_stranado.getText();
					if (b_novastrana.isSelected()) // svaka strana na novu stranu
						par[11] = "1";
					else
						par[11] = "0";
					par[12] = w_datumod.getText();
					if (b_sumirati.isSelected()) // da li sumirati
						par[13] = "1";
					else
						par[13] = "0";
					Vp10p01_72 myprg = new Vp10p01_72();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		/* Postavi gumbe po ekranu */
		JPanel p = new JPanel();
		JPanel p1 = new JPanel();
		JPanel p2 = new JPanel();
		p1.add(wartikli, BorderLayout.CENTER);
		p1.add(whelp, BorderLayout.CENTER);
		p1.add(wstampa1, BorderLayout.CENTER);
		p1.add(wstampa2, BorderLayout.CENTER);
		p2.add(wstampa3, BorderLayout.CENTER);
		p2.add(wexport, BorderLayout.CENTER);
		p2.add(wstampa4, BorderLayout.CENTER);
		BorderLayout border = new BorderLayout();
		p.setLayout(border);
		p.add(p1, BorderLayout.NORTH);
		p.add(p2, BorderLayout.SOUTH);
		/* Postavi sve ekrane fizicki na displayu */
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p); // postavi gumbe
		setContentPane(contentPane);
	}

	// ======================================================================
	public void actionPerformed(ActionEvent e) {

	}

	// ======================================================================
	public void main_1(String[] args) {
		// Same seven-element requirement on args as the constructor.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		/* Definiraj direktorije i adresar, te otvori bazu */
		/* Citaj ini datoteku */
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Repeats the constructor's settings read and connection for this instance, before the
		// displayed window is built.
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
		/* Otvori bazu */
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		/* Otvori prozor a ne dijalog */
		frame = new Vp10p01_4(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// con here is the field of the instance running main_1, the connection opened
					// a few lines above; a null con lands in the catch.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// Fixed 550 by 350 size, centred by Fun.center before it becomes visible.
		frame.setSize(550, 350);
		Fun.center(frame);
		frame.setVisible(true);
	}

	// ======================================================================
	private boolean select_CSV(String par) { /*
											 * Select filea za CSV na disku
											 */
		try {
			bcsv = false;
			FileDialog saveFile = new FileDialog(f1,
					Fun.Convert("Export u CSV"), FileDialog.SAVE);
			saveFile.setDirectory("c:\\");
			saveFile.setFile("CSV-" + par.trim() + ".csv");
			saveFile.setVisible(true);
			// A cancelled dialog returns null from getFile, so bcsv keeps the false set above and
			// the caller skips the export.
			if (saveFile.getFile() == null)
				return (false);
			// getDirectory normally ends with a separator, so the two parts join directly: "c:\"
			// and "CSV-Inventura-3.csv" give "c:\CSV-Inventura-3.csv".
			outFile = saveFile.getDirectory() + saveFile.getFile();
			bcsv = true;
			return (true);
		} catch (Exception sqle) {
			// Any exception is printed and the method falls through to return false.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return (false);
	} // select_CSV

	/**
	 * Entry point: the same args, at least seven elements, go to the constructor and then to
	 * main_1, which opens the visible window.
	 */
	public static void main(String s[])
	{
		System.out.println("Eto mainnnnnnnn");
		Vp10p01_4 m = new Vp10p01_4(s);
		m.main_1(s);
	}
} //Vp10p01_4

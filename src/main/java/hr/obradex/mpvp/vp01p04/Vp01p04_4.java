/*
 * Builds a Swing form for a supplier cumulative report and passes its criteria as a string array
 * to Vp01p04_2. The criteria are a supplier, warehouse, date, article, goods-group and
 * transaction-type ranges, plus a flag for totals per unit of measure. The constructor reads the
 * menu arguments and IniXml settings, fills the fields with defaults and lays them out. The export
 * button asks for a CSV path, stores it in outFile and clicks the print button, so both buttons
 * reach the report by the same code. The two listeners share outFile and bcsv. main builds one
 * instance and calls main_1 on it, which opens the database connection and shows a second window
 * built from the same arguments.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.TvrpromVp_Combo;

import java.awt.Color;
import java.awt.FileDialog;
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
import java.text.SimpleDateFormat;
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
 * Every button uses its own anonymous listener. The class-level actionPerformed below is empty.
 */
public class Vp01p04_4 extends MyJFrame implements ActionListener {

	// promjenljive
	public String w_prghelp = "Vp01p04_4";
	/**
	 * These settings are read by key from IniXml.opcije with "N/A" passed as the fallback, once in
	 * the constructor and again in main_1.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Built from pdfDirectory, naziv_cjenika and ".pdf". With naziv_cjenika left empty and
	 * pdfDirectory "/pdf/", it becomes "/pdf/.pdf".
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Assigned only in main_1 and closed when the window created there is closing. It stays null
	 * if the connection attempt fails.
	 */
	public Connection con;
	public String naziv_cjenika = "";
	/**
	 * The configured pattern replaces this default. Both date fields format and parse with it, and
	 * their text goes to the report exactly as displayed.
	 */
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	/**
	 * The fields from p_poduzece to p_operater copy args[0] to args[6]. An array shorter than
	 * seven elements throws ArrayIndexOutOfBoundsException during construction.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter="";
	/**
	 * Status line under the form. Red text reports an error, dark green text reports a saved CSV,
	 * and a run of spaces clears it.
	 */
	protected JLabel poruka;
	public String werrmsg = " ";
	// parametri
	public JFormattedTextField w_sifpart, w_sifsklaod, w_sifsklado, w_datumod,
			w_datumdo,w_sifartod,w_sifartdo,w_sifrogrod,w_sifrogrdo;

	public Tpartner_Combo Csifpart;
	public JFormattedTextField w_sifpromod, w_sifpromdo;
	public TvrpromVp_Combo Csifpromod,Csifpromdo;
	public JCheckBox b_donos;
	public static JComponent p_artikal;
	/**
	 * CSV target path handed from the export listener to the print listener. The print listener
	 * resets it after each read.
	 */
	String outFile = "";
	/**
	 * The export listener sets this to true before triggering the print. The print listener's
	 * catch sets it back to false, and the export listener reads it afterwards to decide whether
	 * to show the success text.
	 */
	boolean bcsv = false;

	public Vp01p04_4(String[] args) {
		super();
		super.setTitle("Kumulativ za dobavljača");
		// prametri iz menija
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// citanje inicijaliazacinog fajla
		try {
			// A failure to load the configuration is only printed. The lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// koriste sve main promjenljive
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// ostali pdf-ovi
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		// formatori
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifsklaod = new JFormattedTextField(f_sifskla);
		w_sifsklado = new JFormattedTextField(f_sifskla);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifrogrod = new JFormattedTextField(f_sifrogr);
		w_sifrogrdo = new JFormattedTextField(f_sifrogr);

		// u ovo treba upisati granice indeksa vanjskih tabela

		w_sifpart.setValue(new Integer(0));
		// Both warehouse bounds start at the menu's warehouse, so by default the range covers that
		// one warehouse. A non-numeric args[2] throws NumberFormatException here.
		w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
		// The article and goods-group defaults cover the whole code space: 0 to 999999999 for
		// articles and 0 to 9999 for groups.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_sifrogrod.setValue(new Integer(0));
		w_sifrogrdo.setValue(new Integer(9999));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		// The start date becomes the first of January of the end date's year, with the current
		// time of day kept. The end date stays today.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(GregorianCalendar.DATE, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		// kombo partnera
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		// kombo artikla
		
		TartikliN_Combo Csifartod = new TartikliN_Combo(w_sifartod, 25,p_poduzece);
		TartikliN_Combo Csifartdo = new TartikliN_Combo(w_sifartdo, 25,p_poduzece);
		// The goods-group combos take the company as an int, so a non-numeric args[0] throws
		// NumberFormatException here.
		Trobgrup_Combo Csifrogrod = new Trobgrup_Combo(w_sifrogrod, 15,Integer.parseInt(args[0]));
		Trobgrup_Combo Csifrogrdo = new Trobgrup_Combo(w_sifrogrdo, 15,Integer.parseInt(args[0]));

		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavljača   "));
		JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
		JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do "));
		JLabel w_sifrogrodLabel = new JLabel(Fun.Convert("Od grupa "));
		JLabel w_sifrogrdoLabel = new JLabel(Fun.Convert("Do "));

		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifsklaodLabel.setLabelFor(w_sifsklaod);
		w_sifskladoLabel.setLabelFor(w_sifsklado);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		
		
		w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
		w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
		w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifartod.setToolTipText(Fun.Convert("Od kojeg artikla listati"));
		w_sifartdo.setToolTipText(Fun.Convert("Do kojeg artikla listati"));
		w_sifrogrod.setToolTipText(Fun.Convert("Od koje robne grupe listati"));
		w_sifrogrdo.setToolTipText(Fun.Convert("Do koje robne grupe listati"));		

		w_sifpart.setColumns(4);
		w_sifsklaod.setColumns(3);
		w_sifsklado.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_sifrogrod.setColumns(3);
		w_sifrogrdo.setColumns(3);		
		
		// Unchecked by default. The print listener sends "1" when it is checked and "0" otherwise,
		// in par[18].
		b_donos = new JCheckBox();
		JLabel b_donosLabel = new JLabel(Fun.Convert("Suma po JM na kraju"));
		b_donosLabel.setLabelFor(b_donos);
		b_donos.setToolTipText(Fun.Convert("Da li da od}tampa sume po jedinici mjere na kraju ?"));
		b_donos.setSelected(false);

		DecimalFormat f_sifprom = new DecimalFormat("###0");
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_sifpromod.setValue(new Integer(0));
		// The default transaction-type range is 0 to 9999, the same span as the goods-group codes.
		w_sifpromdo.setValue(new Integer(9999));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));

		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		// kontrola ulaza

		Csifpromod = new TvrpromVp_Combo(w_sifpromod, 15, args[0]);
		Csifpromdo = new TvrpromVp_Combo(w_sifpromdo, 15, args[0]);
		
		// The run of spaces gives the label a preferred width in the layout before any message is
		// shown.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Controls on the text area
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default
		c.insets.top = 5;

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
		
		// The date rows start at row 3. Rows 1 and 2 hold nothing, and GridBagLayout collapses
		// empty rows. The warehouse fields are not placed on the panel, yet their default values
		// are still sent to the report.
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

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifartod, c);
		textControlsPane.add(Csifartod);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifartdo, c);
		textControlsPane.add(Csifartdo);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrogrodLabel, c);
		textControlsPane.add(w_sifrogrodLabel);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrogrod, c);
		textControlsPane.add(w_sifrogrod);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifrogrod, c);
		textControlsPane.add(Csifrogrod);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrogrdoLabel, c);
		textControlsPane.add(w_sifrogrdoLabel);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrogrdo, c);
		textControlsPane.add(w_sifrogrdo);

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifrogrdo, c);
		textControlsPane.add(Csifrogrdo);
		
		c.gridx = 0; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c); 
		textControlsPane.add(w_sifpromodLabel);
		
		c.gridx = 1; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c); 
		textControlsPane.add(w_sifpromod);
		
		c.gridx = 2; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c); 
		textControlsPane.add(Csifpromod);
		
		c.gridx = 0; c.gridy = 10; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c); 
		textControlsPane.add(w_sifpromdoLabel);
		
		c.gridx = 1; c.gridy = 10; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c); 
		textControlsPane.add(w_sifpromdo);
		
		c.gridx = 2; c.gridy = 10; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c); 
		textControlsPane.add(Csifpromdo);

		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donosLabel, c);
		textControlsPane.add(b_donosLabel);

		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donos, c);
		textControlsPane.add(b_donos);

		// The message label spans all remaining columns and is centred on row 13, below the last
		// input row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));
		// Controls for the left side of the window
		JPanel leftPane = new JPanel();
		// A vertical box holds the bordered form, so the form keeps its preferred height above the
		// button row.
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Buttons at the bottom of the window
		JPanel p = new JPanel();

		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));

		// These mnemonics make Alt+H trigger help and Alt+P trigger print.
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The array has 26 slots, all starting as empty strings. Slots 0 to 15 and 17 to
				// 20 are filled below. Slot 16 and slots 21 to 25 are sent empty.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp01p04_1";
				try {
					// par[6] ends up holding the operator code from the menu.
					par[6] = p_operater;
					// getText returns the current field text. A value typed but not yet committed
					// goes to the report as typed, and dates go in the configured dateFormat.
					par[7] = w_sifpart.getText();
					par[8] = w_sifsklaod.getText();
					par[9] = w_sifsklado.getText();
					par[10] = w_datumod.getText();
					par[11] = w_datumdo.getText();
					par[12] = w_sifartod.getText();
					par[13] = w_sifartdo.getText();
					par[14] = w_sifrogrod.getText();
					par[15] = w_sifrogrdo.getText();
					// Slot 17 holds the CSV path. It is set only by the export button and cleared
					// once read here, so a plain print sends an empty string.
					par[17] = outFile;
					outFile = "";
					if (b_donos.isSelected()) par[18] = "1";
					else par[18] = "0";
					par[19] = w_sifpromod.getText();		
					par[20] = w_sifpromdo.getText();		
					// Vp01p04_2 runs synchronously on the event thread, so the window does not
					// respond until it returns. Any exception is printed and reported in the message,
					// which is cleared only on success.
					Vp01p04_2 myprg = new Vp01p04_2();
					myprg.main(par);
					// The status is reset to blank only after the report returns without an
					// exception.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));
				} catch (Exception ep) {
					ep.printStackTrace();
					// Clearing bcsv stops the export listener from showing its success text after
					// a failed run.
					bcsv = false;
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Greška"));
				}
			}
		});
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileDialog saveFile;
				// A FileDialog is modal, so setVisible(true) blocks until the user picks a file or
				// cancels. The dialog is then hidden.
				saveFile = new FileDialog(frame,Fun.Convert("Kumulativi dobavljača - nakon pritiska tipke \"Snimi\" sačekajte malo"),FileDialog.SAVE);
				// The dialog starts in the user's home directory. "c:\\" is used only if the
				// user.home property is missing.
				saveFile.setDirectory(System.getProperty("user.home","c:\\"));
				// The suggested name is "KD_" followed by today's date as eight digits in yyyyMMdd
				// order, then ".csv".
				saveFile.setFile("KD_"+Fun.FormatDate(new java.util.Date(),"yyyyMMdd")+".csv");
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				// A cancelled dialog returns a null file name. In that case the method exits and
				// leaves outFile and the status text unchanged.
				if (saveFile.getFile() == null) {
					return;
				}
				// The chosen directory and file name are joined as returned by the dialog to form
				// the path the print listener sends in par[17].
				outFile = saveFile.getDirectory() + saveFile.getFile();
				poruka.setText(Fun.Convert("Proces u toku"));
				// bcsv must be true before the click. Only the print listener's catch can clear
				// it.
				bcsv = true;
				// doClick runs the print listener synchronously, so the success text below appears
				// only after Vp01p04_2 has returned. It is shown only if that listener did not
				// catch an exception.
				wstampa1.doClick();
				if (bcsv) {
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Opens the help PDF named after w_prghelp. With helpDirectory "/help", the path
				// becomes "/help/Vp01p04_4.pdf". Any failure from Fun.run is only printed.
				String[] ppp = { helpDirectory + ("/") + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// The row holds print, export and help in that order, laid out left to right.
		p.add(wstampa1);
		p.add(wexport);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
		p.setLayout(leftBox1);

		// Add the panels to the content pane
		JPanel contentPane = new JPanel();
		// The content pane stacks the form above the button row.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Required by the ActionListener interface. No component in the shown code registers this
	 * object as a listener.
	 */
	public void actionPerformed(ActionEvent e) {}

	// glavni main
	public void main_1(String[] args) {
		// prametri iz menija
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// citanje inicijaliazacinog fajla
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// koriste sve main promjenljive
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// ostali pdf-ovi
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		// pravljenje konekcije
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class named in the configuration registers it with DriverManager
			// before getConnection is called. Any failure is printed, and con is then left unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// start
		// main Swing container
		frame = new Vp01p04_4(args);
		// Closing the window closes the connection held by this instance. If the connection was
		// never opened, the resulting exception is caught and printed.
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
		// The window is fixed at 500 by 470 pixels before being centred on screen.
		frame.setSize(500, 470);

		Fun.center(frame);
		frame.setVisible(true);
	}

	public static void main(String[] args) {
		// The instance built here holds the configuration and the connection. The window shown to
		// the user comes from main_1.
		Vp01p04_4 m = new Vp01p04_4(args);
		m.main_1(args);
	}
}

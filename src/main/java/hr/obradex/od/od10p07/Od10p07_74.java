/*
 * Shows a Swing parameter form for a yearly vacation recap by organisational unit and launches the
 * report class Od10p07_75 with the chosen values. The constructor reads seven positional arguments
 * and the ini options, then opens one JDBC connection. It builds the widgets, places them by named
 * form constraints and prefills the processing numbers from the database through CitajObrade. The
 * print button turns the form into a string array through GetParams and passes it to Od10p07_75.
 * The export button first picks a CSV file, sets bcsv and outFile, then clicks print so both
 * outputs share one path; bcsv is cleared after every print.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Od10p07_74 extends MyJFrame {
	/**
	 * Opened once in the constructor and shared by CitajObrade, the export listener's
	 * user-property calls and the window-closing handler; if the connection fails it stays null.
	 */
	Connection con;
	
	/**
	 * Serves both as the help PDF base name and as the program key under which the last save
	 * directory is stored per operator.
	 */
	String w_prghelp = "Od10p07_74";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	JFrame frame;
	
	/**
	 * Defaults are replaced by args[0] to args[6] in the constructor and copied unchanged into
	 * par[0] to par[6] by GetParams.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	
	JLabel poruka;			
	JFormattedTextField w_odbrobrad;
	JFormattedTextField w_dobrobrad;
	JFormattedTextField w_brobradpr;
	JFormattedTextField w_brobradbs;
	JFormattedTextField w_bazaobr;
	Tparmobr_Combo Cparmobrod;
	Tparmobr_Combo Cparmobrdo;
	Tparmobr_Combo Cparmobrpr;
	Tparmobr_Combo Cparmobrbs;
	JComboBox nivoCombo;
	JComboBox sortCombo;
	private JRadioButton button1;
	private JRadioButton button2;
	JCheckBox b_pravo;
	JCheckBox b_pravokad;
	JCheckBox b_sintetika;
	/**
	 * Set only by the export listener; GetParams reads them for par[13], and the print listener
	 * clears bcsv after each run.
	 */
	boolean bcsv = false;
	String outFile = "";
	
	public Od10p07_74(String args[]) {
		super.setTitle("Rekapitulacija godi\u0161njih odmora po OJ");
		frame = this;
		
		// preuzimanje parametara
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// citanje inicijalne datoteke
		try {
			// A failed ini read is only printed, so the lookups below fall back to their defaults
			// ("undef", or dd/MM/yyyy for the date format).
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// setiranje parametara iz ini datoteke
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// konektiranje na bazu
		try {
			String databaseDriverName = dbDriver;
			// Loads the configured driver class reflectively before DriverManager is asked for a
			// connection; any failure is printed and con is left unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// Closes the shared connection when the window is closed; any error on close is ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ec) {
				}
			}
		});

		// Processing numbers show as plain integers with no grouping; the hours base shows two
		// decimals, so 7.5 is displayed as 7.50.
		DecimalFormat f_brobrad = new DecimalFormat("#####0");
		DecimalFormat f_bazaobr = new DecimalFormat("##0.00");

		w_odbrobrad = new JFormattedTextField(f_brobrad);
		w_dobrobrad = new JFormattedTextField(f_brobrad);
		w_brobradpr = new JFormattedTextField(f_brobrad);
		w_brobradbs = new JFormattedTextField(f_brobrad);
		w_bazaobr = new JFormattedTextField(f_bazaobr);
		Cparmobrod = new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece,
				p_godina);
		Cparmobrdo = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece,
				p_godina);
		Cparmobrpr = new Tparmobr_Combo(w_brobradpr, 15, p_poduzece,
				p_godina);
		Cparmobrbs = new Tparmobr_Combo(w_brobradbs, 15, p_poduzece,
				p_godina);
		
		// Both buttons are in one group and button2 starts selected, so one of them is always
		// selected and par[17] defaults to "2".
		button1 = new JRadioButton("Svi radnici", false);
		button2 = new JRadioButton("Samo aktivni u teku\u0107oj godini", true);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		
		// GetParams sends the selected index, not the text, so the default "30" is passed as "1"
		// in par[11].
		nivoCombo = new JComboBox();
		nivoCombo.addItem("20");
		nivoCombo.addItem("30");
		nivoCombo.addItem("40");
		nivoCombo.addItem("50");
		
		sortCombo = new JComboBox();
		sortCombo.addItem("\u0160ifra radnika");
		sortCombo.addItem("Prezime i ime");
		sortCombo.addItem("Stanje");
		
		b_pravo = new JCheckBox();
		b_pravokad = new JCheckBox();
		b_sintetika = new JCheckBox();

		// Start values before CitajObrade runs; the base of 8 hours per day stays unless the user
		// changes it, while the three processing numbers may be replaced from the database.
		w_odbrobrad.setValue(new Integer(0));
		w_dobrobrad.setValue(new Integer(0));
		w_brobradpr.setValue(new Integer(0));
		w_brobradbs.setValue(new Integer(0));
		w_bazaobr.setValue(new Double(8));
		nivoCombo.setSelectedIndex(1);
		sortCombo.setSelectedIndex(0);
		b_pravo.setSelected(false);
		b_pravokad.setSelected(false);
		b_sintetika.setSelected(false);

		JLabel l_odbrobrad = new JLabel("Donos");
		JLabel l_dobrobrad = new JLabel("Do obrade");
		JLabel l_brobradpr = new JLabel("Pravo u " + p_godina);
		JLabel l_brobradbs = new JLabel("Obrisano u " + p_godina);
		JLabel l_bazaobr = new JLabel("Baza za prera\u010dunavanje sati");
		JLabel l_nivo = new JLabel("Nivo OJ");
		JLabel l_sort = new JLabel("Sort");
		JLabel l_pravo = new JLabel("Pribrojiti pravo odmah na po\u010detku godine?");
		JLabel l_pravokad = new JLabel("Prikazati pravo iz kadrovske?");
		JLabel l_sintetika = new JLabel("Sintetika");

		l_odbrobrad.setLabelFor(w_odbrobrad);
		l_dobrobrad.setLabelFor(w_dobrobrad);
		l_brobradpr.setLabelFor(w_brobradpr);
		l_brobradbs.setLabelFor(w_brobradbs);
		l_bazaobr.setLabelFor(w_bazaobr);
		l_nivo.setLabelFor(nivoCombo);
		l_sort.setLabelFor(sortCombo);
		l_pravo.setLabelFor(b_pravo);
		l_pravokad.setLabelFor(b_pravokad);
		l_sintetika.setLabelFor(b_sintetika);

		w_odbrobrad.setToolTipText("Donos do promatranog perioda");
		w_dobrobrad.setToolTipText("Obrada za koju radimo rekapitulaciju");
		w_brobradpr.setToolTipText("Obrada koja sadr\u017ei pravo na GO u ovoj godini");
		w_brobradbs.setToolTipText("Obrada koja sadr\u017ei obrisani GO (neiskori\u0161teno do 01.07.)");
		w_bazaobr.setToolTipText("Koliko sati ima jedan radni dan (8, 7, 6.5 :)");
		nivoCombo.setToolTipText("Nivo MT, RJ, OJ, ...");
		sortCombo.setToolTipText("Sortirati po \u0161ifri ili prezimenu radnika");
		b_pravo.setToolTipText("Pribrojiti pravo na po\u010detku godine ili od mjeseca obrade?");
		b_pravokad.setToolTipText("Da li prikazati pravo iz kadrovske kad ne postoji pravo iz po\u010detnog stanja?");
		b_sintetika.setToolTipText("Prikazati samo sume po OJ");

		w_odbrobrad.setColumns(6);
		w_dobrobrad.setColumns(6);
		w_brobradpr.setColumns(6);
		w_brobradbs.setColumns(6);
		w_bazaobr.setColumns(5);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		 
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// definiranje pozicija obrisa koji ce okruzivati polja za unos
		JPanel textControlsPane = new JPanel();
		// Each constraint attaches a side or centre of a component to another component or to the
		// form, using the names given in the add calls below, so a rename must change both places.
		// All number fields share the left edge set by the right edge of l_brobradbs. The button
		// row is centred on wexport, with wstampa to its left and wizlaz and whelp to its right,
		// and the message panel sits just above it.
		String constraints[] = {
				"l_odbrobrad.top=form.top+20",
				"l_odbrobrad.left=form.left+20",
				"w_odbrobrad.vcenter=l_odbrobrad.vcenter",
				"w_odbrobrad.left=l_brobradbs.right+8",
				"Cparmobrod.vcenter=l_odbrobrad.vcenter",
				"Cparmobrod.left=w_odbrobrad.right+8",
				"Cparmobrod.right=form.right-20",
				"l_dobrobrad.top=Cparmobrod.bottom+12",
				"l_dobrobrad.left=l_odbrobrad.left",
				"w_dobrobrad.vcenter=l_dobrobrad.vcenter",
				"w_dobrobrad.left=w_odbrobrad.left",
				"Cparmobrdo.vcenter=l_dobrobrad.vcenter",
				"Cparmobrdo.left=Cparmobrod.left",
				"Cparmobrdo.right=Cparmobrod.right",
				"l_brobradpr.top=Cparmobrdo.bottom+12",
				"l_brobradpr.left=l_odbrobrad.left",
				"w_brobradpr.vcenter=l_brobradpr.vcenter",
				"w_brobradpr.left=w_odbrobrad.left",
				"Cparmobrpr.vcenter=l_brobradpr.vcenter",
				"Cparmobrpr.left=Cparmobrod.left",
				"Cparmobrpr.right=Cparmobrod.right",
				"l_brobradbs.top=Cparmobrpr.bottom+12",
				"l_brobradbs.left=l_odbrobrad.left",
				"w_brobradbs.vcenter=l_brobradbs.vcenter",
				"w_brobradbs.left=w_odbrobrad.left",
				"Cparmobrbs.vcenter=l_brobradbs.vcenter",
				"Cparmobrbs.left=Cparmobrod.left",
				"Cparmobrbs.right=Cparmobrod.right",
				"l_pravo.top=Cparmobrbs.bottom+12",
				"l_pravo.left=l_dobrobrad.left",
				"b_pravo.vcenter=l_pravo.vcenter",
				"b_pravo.left=l_pravo.right+8",
				"l_pravokad.top=l_pravo.bottom+12",
				"l_pravokad.left=l_dobrobrad.left",
				"b_pravokad.vcenter=l_pravokad.vcenter",
				"b_pravokad.left=b_pravo.left",
				"l_bazaobr.top=l_pravokad.bottom+12",
				"l_bazaobr.left=l_dobrobrad.left",
				"w_bazaobr.vcenter=l_bazaobr.vcenter",
				"w_bazaobr.left=l_bazaobr.right+8",
				"l_nivo.top=l_bazaobr.bottom+14",
				"l_nivo.left=l_dobrobrad.left",
				"nivoCombo.vcenter=l_nivo.vcenter",
				"nivoCombo.left=w_dobrobrad.left",
				"l_sort.top=l_nivo.bottom+16",
				"l_sort.left=l_dobrobrad.left",
				"sortCombo.vcenter=l_sort.vcenter",
				"sortCombo.left=w_dobrobrad.left",
				"l_sintetika.top=l_sort.bottom+16",
				"l_sintetika.left=l_dobrobrad.left",
				"b_sintetika.vcenter=l_sintetika.vcenter",
				"b_sintetika.left=w_dobrobrad.left",
				"button1.top=l_sintetika.bottom+16", // radniciActive : defaultno 2
				"button1.left=l_dobrobrad.left",
				"button2.top=button1.top",			 // radniciActive
				"button2.left=button1.right+40",
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				"wexport.bottom=form.bottom-8",
				"wexport.hcenter=form.hcenter",
				"wizlaz.bottom=wexport.bottom",
				"wizlaz.top=wexport.top",
				"wizlaz.left=wexport.right+4",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wexport.left-4",				
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		// Arrange the content pane using the form layout.
		// The name of a component is used as a form attachment
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_odbrobrad", l_odbrobrad);
		textControlsPane.add("w_odbrobrad", w_odbrobrad);
		textControlsPane.add("Cparmobrod", Cparmobrod);
		textControlsPane.add("l_dobrobrad", l_dobrobrad);
		textControlsPane.add("w_dobrobrad", w_dobrobrad);
		textControlsPane.add("Cparmobrdo", Cparmobrdo);
		textControlsPane.add("l_brobradpr", l_brobradpr);
		textControlsPane.add("w_brobradpr", w_brobradpr);
		textControlsPane.add("Cparmobrpr", Cparmobrpr);
		textControlsPane.add("l_brobradbs", l_brobradbs);
		textControlsPane.add("w_brobradbs", w_brobradbs);
		textControlsPane.add("Cparmobrbs", Cparmobrbs);
		textControlsPane.add("l_bazaobr", l_bazaobr);
		textControlsPane.add("w_bazaobr", w_bazaobr);
		textControlsPane.add("l_nivo", l_nivo);
		textControlsPane.add("nivoCombo", nivoCombo);
		textControlsPane.add("l_sort", l_sort);
		textControlsPane.add("sortCombo", sortCombo);
		textControlsPane.add("l_pravo", l_pravo);
		textControlsPane.add("b_pravo", b_pravo);
		textControlsPane.add("l_pravokad", l_pravokad);
		textControlsPane.add("b_pravokad", b_pravokad);
		textControlsPane.add("l_sintetika", l_sintetika);
		textControlsPane.add("b_sintetika", b_sintetika);
		textControlsPane.add("button1", button1);
		textControlsPane.add("button2", button2);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wexport", wexport);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				FileDialog saveFile = new FileDialog(frame, "Rekapitulacija godi\u0161njih odmora", FileDialog.SAVE);
				// The last save directory is kept per operator and program key; when none is
				// stored the dialog opens at c:\.
				String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
				if (defdir.compareTo("") == 0)
					defdir = "c:\\";
				saveFile.setDirectory(defdir);
				saveFile.setFile("rgo_" + w_dobrobrad.getText().trim() + ".csv");
				// The AWT save dialog is modal, so this call blocks until the user confirms or
				// cancels.
				saveFile.setVisible(true);
				saveFile.setVisible(false); // odmah se sakrije
				// ako je user odustao od snimanja
				if (saveFile.getFile() == null)
					return;
				// The chosen directory is stored for the operator so the next export opens there.
				outFile = saveFile.getDirectory() + saveFile.getFile();
				Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
				// Must be set before doClick so that GetParams puts outFile into par[13] and the
				// print path writes CSV.
				bcsv = true; // odmah puca csv
				// The print listener sets the success message only when the report was
				// generated without an exception.
				poruka.setText(Fun.Convert(" "));
				// doClick runs the print listener at once on this thread, so bcsv is reset by the
				// time this method returns.
				wstampa.doClick(); // zvati listenera za stampu
			}
		});

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				try {
					
					// GetParams runs first, so a validation BMException reaches the error dialog
					// below before Od10p07_75 is built.
					Od10p07_75 myprg  = new  Od10p07_75(GetParams());
					
					try
					{
						myprg.wait(1);
					}
					catch(Exception eb)
					{}
					
					poruka.setForeground(Color.green.darker());
					// In CSV mode a success text is shown; a plain print blanks the message.
					poruka.setText(Fun.Convert(bcsv ? "Podaci uspje{no snimljeni" : " "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Sits outside the try, so the CSV flag is cleared after success and after any
				// exception alike.
				bcsv = false; // resetiraj za buduce printe
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Help is the PDF named after w_prghelp in the configured help directory, opened
				// through Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		setContentPane(textControlsPane);
		// Runs after the fields exist, so the database values overwrite the zero defaults before
		// the window is shown.
		CitajObrade();
		setSize(640, 450); 
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Builds the 21-slot array read by Od10p07_75: 0 to 6 are the launch arguments, 7 and 8 the
	 * from and to processing numbers, 9 the entitlement processing, 10 the hours base, 11 the
	 * level index, 12 the sort index, 13 the CSV path, 14 to 16 the checkbox flags as "1" or "0",
	 * 17 the worker filter and 18 the removed-leave processing. Slots 19 and 20 stay empty. It
	 * throws BMException when a required field is zero. Example: default form values with to
	 * processing 12 give par[8]="12", par[10]="8.00", par[11]="1", par[17]="2".
	 */
	public String[] GetParams() throws Exception {
		String par[] = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;

		// brobrad
		String odbrobrad;
		odbrobrad = w_odbrobrad.getText().trim();
		long lbro = Fun.Str2Long(odbrobrad);
		par[7] = odbrobrad;
		// The start processing is required; text that parses to 0 stops the run with a message.
		if (lbro == 0) {
			throw new BMException("Unesi po\u010detni broj obrade!");
		}
		
		// brobrad
		String dobrobrad;
		dobrobrad = w_dobrobrad.getText().trim();
		lbro = Fun.Str2Long(dobrobrad);
		par[8] = dobrobrad;
		if (lbro == 0) {
			throw new BMException("Unesi zavr\u0161ni broj obrade!");
		}

		// brobradpr
		String brobradpr;
		brobradpr = w_brobradpr.getText().trim();
		lbro = Fun.Str2Long(brobradpr);
		// This field is optional: any text that parses to 0 is sent as "0".
		if (lbro == 0) {
			brobradpr = "0";
		}
		par[9] = brobradpr;

		String bazaobr;
		bazaobr = w_bazaobr.getText().trim();
		double prerac = MyDouble.parseDouble(bazaobr);
		par[10] = bazaobr;
		// A zero hours base is rejected.
		if (prerac == 0) {
			throw new BMException("Unesi koeficijent sati/dani!");
		}
		
		// Indexes follow the item order above: level 0 to 3 and sort 0 to 2.
		par[11] = "" + nivoCombo.getSelectedIndex();
		par[12] = "" + sortCombo.getSelectedIndex();
		
		if (bcsv)
			par[13] = outFile;
		else
			par[13] = "";

		if (b_pravo.isSelected())
			par[14] = "1";
		else
			par[14] = "0";

		if (b_sintetika.isSelected())
			par[15] = "1";
		else
			par[15] = "0";

		if (b_pravokad.isSelected())
			par[16] = "1";
		else
			par[16] = "0";

		// Only two buttons exist and one is always selected, so par[17] ends as "1" or "2".
		if (button1.isSelected())
			par[17] = "1";
		if (button2.isSelected())
			par[17] = "2";
		
		// brobradbs
		String brobradbs;
		brobradbs = w_brobradbs.getText().trim();
		lbro = Fun.Str2Long(brobradbs);
		// Optional like the entitlement field; zero is normalised to "0".
		if (lbro == 0) {
			brobradbs = "0";
		}
		par[18] = brobradbs;
		return par;
	}

	/**
	 * Prefills the three processing numbers with three queries run in order, since the third query
	 * needs the results of the first two. Any exception is printed and leaves the remaining fields
	 * at their earlier values.
	 */
	private void CitajObrade() {
		PreparedStatement stmt_read;
		ResultSet rs;
		String sql;
		int dobr = 0;
		int obrp = 0;
		try {
			sql = "select "
				+ "       max(brobrad) as brobrad " 
				+ "  from tradsat "
				+ " where "
				+ "       poduzece = ?";
			
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			rs = stmt_read.executeQuery();
			// The max aggregate returns one row even when the company has no rows, so the to field
			// is always set from it.
			if (rs.next()) {
				dobr = Fun.myGetInt(rs, "brobrad");
				w_dobrobrad.setValue(new Integer(dobr));
			}
			rs.close();
			stmt_read.close();
			
			// Only the first row read is used if tprenosgo holds more than one row for the company
			// and year.
			sql = "select "
				+ "       brobrad " 
				+ "  from tprenosgo"
				+ " where "
				+ "       poduzece = ?" 
				+ "   and godina   = ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				obrp = Fun.myGetInt(rs, "brobrad");
				w_brobradpr.setValue(new Integer(obrp));
			}
			rs.close();
			stmt_read.close();
			
			// Finds the highest processing number among the company's rows whose mjeobr is earlier
			// than that of processing dobr, excluding obrp. For example, if dobr's row has mjeobr
			// 6, only rows with mjeobr below 6 count, and the entitlement processing is skipped.
			sql = "select "
				+ "       max(t2.brobrad) as brobrad " 
				+ "  from tparmobr t1"
				+ " left join tparmobr t2 on "
				+ "          t2.poduzece=t1.poduzece and "
				+ "          t2.mjeobr<t1.mjeobr "
				+ " where "
				+ "       t1.poduzece = ?"
				+ "   and t1.brobrad  = ?"
				+ "   and t2.brobrad  <> ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setInt(2, dobr);
			stmt_read.setInt(3, obrp);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_odbrobrad.setValue(new Integer(Fun.myGetInt(rs, "brobrad")));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}

	public static void main(String[] args) {
		// Arguments are used positionally as in the constructor; the constructor already makes the
		// window visible.
		Od10p07_74 m = new Od10p07_74(args);
		m.setVisible(true);
	}
}

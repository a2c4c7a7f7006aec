/*
 * Builds a Swing form that collects a processing number, an organisational-unit range and a sort
 * order, and on the print button hands them to Od10p07_61 together with the seven startup
 * arguments. The constructor reads settings from IniXml, opens the single JDBC connection held in
 * con, fills in default field values and lays the components out by named constraints. GetParams
 * is where field text becomes the parameter array, and it throws BMException when no processing
 * number is given, which the print handler shows as an error dialog. Od10p07_62 reuses the whole
 * form and only swaps the print handler.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od10p07_60 extends MyJFrame {
	/**
	 * con is opened once in the constructor and closed by the window listener; w_prghelp names the
	 * help PDF and is read only when help is clicked.
	 */
	Connection con;	String w_prghelp = "Od10p07_60";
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
	 * Overwritten from args[0] to args[6], so the constructor needs at least seven arguments or it
	 * throws ArrayIndexOutOfBoundsException.
	 */
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0", p_operater ="";
	JLabel poruka;
	JFormattedTextField w_brobrad, w_oddatum, w_dodatum;
	JFormattedTextField w_odmt, w_domt;
	Tparmobr_Combo Cparmobr;
	Torgjed_Combo Codmt, Cdomt;
	JComboBox sortCombo;
	/**
	 * Final and package-visible so a subclass can strip its listeners and attach its own print
	 * action.
	 */
	final JButton wstampa = new JButton("Štampa");
	boolean bcsv = false;
	String outFile = "";

	public Od10p07_60(String[] args) {
		
		super.setTitle("Rekapitulacija sati za preraspodjelu i godišnjih odmora - iz unosa");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		try { //Inicijaliziraj parametre programa
			// A failure is only printed, so the window is still built.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		// Used as the parser pattern for both date fields.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		/* Konektiraj se na database */
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class lets DriverManager find it; any failure here leaves con
			// null and is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}			
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e) {
				try {
					// Exceptions are swallowed so a null or already closed connection cannot stop
					// the window from closing.
					con.close();
				} catch(Exception e1) {}
			}
		});

		// No grouping separator, so 123456 is shown and parsed as "123456".
		DecimalFormat f_brobrad = new DecimalFormat("#####0");
		DecimalFormat f_siforgj = new DecimalFormat("###0");
		w_brobrad = new JFormattedTextField(f_brobrad);
		w_oddatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dodatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_odmt = new JFormattedTextField(f_siforgj);
		w_domt = new JFormattedTextField(f_siforgj);
		Cparmobr = new Tparmobr_Combo(w_brobrad, 15, p_poduzece, p_godina);
		Codmt = new Torgjed_Combo(w_odmt, 15, p_poduzece, 50);
		Cdomt = new Torgjed_Combo(w_domt, 15, p_poduzece, 50);
		sortCombo = new JComboBox();
		sortCombo.addItem("Šifra radnika");
		sortCombo.addItem("Prezime i ime");


		// A processing number of 0 forces the user to choose one, because GetParams rejects 0; 0
		// to 9999 covers every four-digit OJ code.
		w_brobrad.setValue(new Integer(0));
		w_odmt.setValue(new Integer(0));
		w_domt.setValue(new Integer(9999));
		sortCombo.setSelectedIndex(0);
		
		GregorianCalendar datum = new GregorianCalendar();
		// The range defaults to the current month, keeping the current time of day: day 1 first.
		datum.set(GregorianCalendar.DAY_OF_MONTH, 1);
		Date odd = new Date();
		odd.setTime(datum.getTimeInMillis());
		w_oddatum.setValue(odd);

		// The same calendar is moved to the month's last day, e.g. 30 in April or 28/29 in
		// February.
		datum.set(GregorianCalendar.DAY_OF_MONTH, datum.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
		Date dod = new Date();
		dod.setTime(datum.getTimeInMillis());
		w_dodatum.setValue(dod);
		
		JLabel l_brobrad = new JLabel("Broj obrade");
		JLabel l_oddatum = new JLabel("Od datuma");
		JLabel l_dodatum = new JLabel("Do datuma");
		JLabel l_odmt = new JLabel("Od OJ");
		JLabel l_domt = new JLabel("Do OJ");
		JLabel l_sort = new JLabel("Sort");
		
		l_brobrad.setLabelFor(w_brobrad);
		l_oddatum.setLabelFor(w_oddatum);
		l_dodatum.setLabelFor(w_dodatum);
		l_odmt.setLabelFor(w_odmt);
		l_domt.setLabelFor(w_domt);
		l_sort.setLabelFor(sortCombo);
		
		w_brobrad.setToolTipText("Donos pokupimo prije ove obrade");
    	w_oddatum.setToolTipText("Od datuma");
    	w_dodatum.setToolTipText("Do datuma");
    	w_odmt.setToolTipText("Od Šifre OJ");
    	w_domt.setToolTipText("Do Šifre OJ");
    	sortCombo.setToolTipText("Sortirati po šifri ili prezimenu radnika");

		w_brobrad.setColumns(6);
		w_oddatum.setColumns(8);
		w_dodatum.setColumns(8);
		w_odmt.setColumns(4);
		w_domt.setColumns(4);
		
		// The blank text gives the message label an initial width inside the fixed 490x20 panel.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));

		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		/* Rasporedi komponente u container - */
		JPanel textControlsPane = new JPanel();
		// Each constraint refers to a component by the name it is given in add below. Rows stack
		// 14 px apart under the first label, and the print and help buttons sit either side of the
		// centred exit button.
		String[] constraints = {
				"l_brobrad.top=form.top+20",
				"l_brobrad.left=form.left+20",
				"w_brobrad.vcenter=l_brobrad.vcenter",
				"w_brobrad.left=l_brobrad.right+8",
				"Cparmobr.vcenter=l_brobrad.vcenter",
				"Cparmobr.left=w_brobrad.right+8",
				"Cparmobr.right=form.right-20",
				
				"l_odmt.top=l_brobrad.bottom+14",
				"l_odmt.left=l_brobrad.left",
				"w_odmt.vcenter=l_odmt.vcenter",
				"w_odmt.left=w_brobrad.left",
				"Codmt.vcenter=l_odmt.vcenter",
				"Codmt.left=Cparmobr.left",
				"Codmt.right=form.right-20",
				
				"l_domt.top=l_odmt.bottom+14",
				"l_domt.left=l_brobrad.left",
				"w_domt.vcenter=l_domt.vcenter",
				"w_domt.left=w_brobrad.left",
				"Cdomt.vcenter=l_domt.vcenter",
				"Cdomt.left=Cparmobr.left",
				"Cdomt.right=form.right-20",
				
				"l_sort.top=l_domt.bottom+14",
				"l_sort.left=l_brobrad.left",
				"sortCombo.vcenter=l_sort.vcenter",
				"sortCombo.left=w_brobrad.left",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter", 
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top", 
				"wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4"};

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_brobrad", l_brobrad);
		textControlsPane.add("w_brobrad", w_brobrad);
		textControlsPane.add("Cparmobr", Cparmobr);
		
		textControlsPane.add("l_odmt", l_odmt);
		textControlsPane.add("w_odmt", w_odmt);
		textControlsPane.add("Codmt", Codmt);

		textControlsPane.add("l_domt", l_domt);
		textControlsPane.add("w_domt", w_domt);
		textControlsPane.add("Cdomt", Cdomt);
		
		textControlsPane.add("l_sort", l_sort);
		textControlsPane.add("sortCombo", sortCombo);
		
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		/* Dodaj akcije na dogadjaje pritiska na pojedine tipke - */
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Parameters are collected before the report object exists. A BMException from
					// GetParams or the report becomes a dialog, and any other exception is only
					// printed.
					Od10p07_61 myprg = new Od10p07_61(GetParams());
					myprg.iniSql();
					myprg.stampa();
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame,ep.getMessage()); 
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener( new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				setVisible(false); 
				dispose(); 
			}
		} );

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Built at click time, so a subclass that changes w_prghelp opens its own PDF.
				String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		setSize(600, 240);
		Fun.center(this);
		setVisible(true);
	}

	public String[] GetParams() throws Exception {
		// 18 slots. 0 to 6 hold the startup arguments, 7 the processing number, 10 and 11 the OJ
		// range and 12 the sort flag. Slots 8, 9 and 13 to 17 stay empty strings.
		String[]par = {"0","0","0","0","0","0","0","","","","","","","","","","",""};
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		
		String brobrad = w_brobrad.getText().trim();
		// The raw text goes into par[7] only after it is checked to be non-zero as a number.
		long lbro = Fun.Str2Long(brobrad);
		par[7] = brobrad;
		if (lbro == 0) {
			throw new BMException("Unesi broj obrade!");
		}
		par[8] = "";
		par[9] = "";
		
		String siforgj = w_odmt.getText().trim();	// npr. 301
		// Passing the text through an int means par[10] always holds a plain integer string.
		int ioj = Fun.Str2Int(siforgj);
		par[10] = ""+ioj;
		
		String siforgjdo = w_domt.getText().trim();
		int iojdo = Fun.Str2Int(siforgjdo);
		par[11] = ""+iojdo;
		
		// Index 0 (sort by worker code) gives "0"; the name sort gives "1".
		if (sortCombo.getSelectedIndex() == 0) {
			par[12] = "0";
		} else {
			par[12] = "1";
		}
		
		return par;
	}

	public static void main(String [] args) {
		// Passes the command-line arguments straight through, so at least seven are needed.
		Od10p07_60 m = new Od10p07_60(args);
		m.setVisible(true);
	}
}

/*
 * Builds and shows a Swing form for choosing how ledger documents labelled "temeljnice" are
 * listed, then hands the choices to Gk04p01_101 for printing. The constructor reads settings
 * through IniXml, opens a JDBC connection into con, and builds the controls. XmFormLayout places
 * the controls using constraint strings keyed by the names passed to add. A change listener on the
 * fourth radio button switches the detail fields on and off. The print handler packs the seven
 * startup arguments and the form values into a 13-element String array. Closing the window or
 * pressing Izlaz closes con.
 */
package hr.obradex.gk.gk04p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tsimbol_ComboGk;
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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The frame is its own ActionListener only formally; every button gets its own anonymous listener
 * instead.
 */
public class Gk04p01_100 extends MyJFrame implements ActionListener {

	// Declarations
	public String w_prghelp = "Gk04p01_100";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	/**
	 * Opened once in the constructor and closed either by the window-closing listener or by the
	 * Izlaz handler.
	 */
	public Connection con; // Veza na bazu

	public String naziv_liste = "Temeljnica_";
	public JFrame frame;
	/**
	 * Each p_ default of "0" (or "" for the operator) is replaced in the constructor by args[0] to
	 * args[6], and all seven are copied unchanged into par[0..6] on print.
	 */
	public String p_poduzece = "0"; // parameter 1
	public String p_nivo = "0"; // parameter 2
	public String p_skladiste = "0"; // parameter 3
	public String p_trgovina = "0"; // parameter 4
	public String p_godina = "0"; // parameter 5
	public String p_status = "0"; // parameter 6
	public String p_operater = ""; // parameter 7

	protected JLabel poruka;

	public Tsimbol_ComboGk Csimbol;
	public Tkonto_ComboSk Ckonto;
	private JFormattedTextField w_nastranu;
	private JFormattedTextField w_simbol;
	private JFormattedTextField w_temelj;
	private JFormattedTextField w_konto;
	private JFormattedTextField w_datumk;
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JRadioButton button4;

	// Constructor

	public Gk04p01_100(String[] args) {

		// Put a title on the frame
		super.setTitle("Listanje temeljnica GK");
		frame = this;
		// args must hold at least seven elements; a shorter array throws
		// ArrayIndexOutOfBoundsException before any window exists.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		/*******************************************************************************
		 * Procitati vrijednosti iz IniXml file-a.
		 ******************************************************************************/
		try {
			// A failure here is only printed, and the opcije.get calls below still run.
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
		// This pattern drives both parsing and display of w_datumk, so its text in par[12] has the
		// shape "dd/MM/yyyy" unless the ini file sets another pattern.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Plain concatenation, so pdfDirectory must end with a separator: "/tmp/" gives
		// "/tmp/Temeljnica_.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		/*******************************************************************************
		 * Otvoriti vezu na bazu
		 ******************************************************************************/

		try {
			// Load the database driver
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings so DriverManager can find it; on any
			// failure con stays null and the form still opens.
			Class.forName(databaseDriverName).newInstance();
			// Get a connections.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Proces windows closing
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Postaviti masku za formatisani unos
		DecimalFormat nastr = new DecimalFormat("0");
		DecimalFormat simbol = new DecimalFormat("#0");
		DecimalFormat temelj = new DecimalFormat("###0");
		DecimalFormat konto = new DecimalFormat("#####0");

		// Postaviti masku za formatisani unos
		w_nastranu = new JFormattedTextField(nastr);
		w_simbol = new JFormattedTextField(simbol);
		w_temelj = new JFormattedTextField(temelj);
		w_konto = new JFormattedTextField(konto);
		w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		Csimbol = new Tsimbol_ComboGk(w_simbol, 15, p_poduzece);
		Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);
		// Two per page is also the value the print handler falls back to for par[8].
		w_nastranu.setValue(new Integer(2));
		w_simbol.setValue(new Integer(0));
		w_temelj.setValue(new Integer(0));
		w_konto.setValue(new Integer(0));
		w_datumk.setValue(new java.util.Date());

		// Podesiti texte i botune

		button1 = new JRadioButton(Fun.Convert("To~ne temeljnice"), true);
		button2 = new JRadioButton(Fun.Convert("Pogre{ne temeljnice"), false);
		button3 = new JRadioButton(Fun.Convert("Sve temeljnice"), false);
		button4 = new JRadioButton(Fun.Convert("Po broju temeljnice"), false);

		// The detail fields start disabled because button1 is the initially selected choice; the
		// listener on button4 enables them.
		w_simbol.setEnabled(false);
		w_temelj.setEnabled(false);
		w_konto.setEnabled(false);
		w_datumk.setEnabled(false);
		// Only the first child component of each combo is toggled, here and in the listener.
		Csimbol.getComponent(0).setEnabled(false);
		Ckonto.getComponent(0).setEnabled(false);

		// Button group
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);
		group.add(button4);
		// A JRadioButton fires ChangeEvents for rollover, arming and pressing as well as
		// selection, so the handler rereads isSelected on every event instead of assuming a
		// toggle.
		button4.addChangeListener(new ChangeListener() {
			// This method is called whenever the selected property changes
			public void stateChanged(ChangeEvent ev) {
				if (((JRadioButton) ev.getSource()).isSelected()) {
					w_simbol.setEnabled(true);
					w_temelj.setEnabled(true);
					w_konto.setEnabled(true);
					w_datumk.setEnabled(true);
					Csimbol.getComponent(0).setEnabled(true);
					Ckonto.getComponent(0).setEnabled(true);
				} else {
					w_simbol.setEnabled(false);
					w_temelj.setEnabled(false);
					w_konto.setEnabled(false);
					w_datumk.setEnabled(false);
					Csimbol.getComponent(0).setEnabled(false);
					Ckonto.getComponent(0).setEnabled(false);
				}
			}
		});

		// Tekstovi za labele
		JLabel l_nastr = new JLabel(Fun.Convert("Broj temeljnica na A4"));
		JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
		JLabel l_temelj = new JLabel(Fun.Convert("Temeljnica"));
		JLabel l_konto = new JLabel(Fun.Convert("Konto"));
		JLabel l_datumk = new JLabel(Fun.Convert("Datum knj."));
		// Dodjeljivanje mnemonics
		l_nastr.setLabelFor(w_nastranu);
		l_simbol.setLabelFor(w_simbol);
		l_temelj.setLabelFor(w_temelj);
		l_konto.setLabelFor(w_konto);
		l_datumk.setLabelFor(w_datumk);
		// Dodjeljivanje tool tip-ova
		w_nastranu.setToolTipText(Fun
				.Convert("Broj temeljnica koje }e se {tampati na jednoj stranici"));
		w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
		w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
		w_konto.setToolTipText(Fun.Convert("[ifra konta"));
		w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));

		w_nastranu.setColumns(2);
		w_simbol.setColumns(2);
		w_temelj.setColumns(4);
		w_konto.setColumns(6);
		w_datumk.setColumns(6);
		// poruka u sredini forme
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// 490 pixels wide fits inside the 500-pixel frame set at the end of the constructor.
		por.setPreferredSize(new Dimension(490, 20));

		// Botuni
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		// Dodjeljivanje mnemonics
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// Panel u koji ce se smjestiti kontrole
		JPanel textControlsPane = new JPanel();

		// Dodjeliti sve atachment-e za fom i labele te kontrole na formi
		String[] constraints = {
				// button1 veze
				"button1.top=form.top+20", "button1.left=w_nastranu.left",
				"button1.right=form.right-20",
				// button2 veze
				"button2.top=button1.bottom+2",
				"button2.left=button1.left", "button2.right=button1.right",
				// button3 veze
				"button3.top=button2.bottom+2",
				"button3.left=button2.left", "button3.right=button2.right",
				// button4 veze
				"button4.top=button3.bottom+2",
				"button4.left=button3.left", "button4.right=button3.right",
				// l_nastr veze
				"l_nastr.top=button4.bottom+16",
				"l_nastr.left=form.left+20",
				"w_nastranu.vcenter=l_nastr.vcenter",
				"w_nastranu.left=l_nastr.right+8",
				// l_simbol veze
				"l_simbol.top=l_nastr.bottom+12", "l_simbol.left=l_nastr.left",
				"w_simbol.vcenter=l_simbol.vcenter",
				"w_simbol.left=w_nastranu.left",
				"Csimbol.vcenter=l_simbol.vcenter",
				"Csimbol.left=w_simbol.right+8",
				"Csimbol.right=form.right-20",
				// l_temelj veze
				"l_temelj.top=l_simbol.bottom+12", "l_temelj.left=l_simbol.left",
				"w_temelj.vcenter=l_temelj.vcenter",
				"w_temelj.left=w_nastranu.left",
				// l_datumk veze
				"l_datumk.top=l_temelj.bottom+12", "l_datumk.left=l_temelj.left",
				"w_datumk.vcenter=l_datumk.vcenter",
				"w_datumk.left=w_nastranu.left",
				// Poruka
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				// Kontrole na dnu prozora
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter", "wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4" };
		// Every name used in the constraint strings must match a name passed to
		// textControlsPane.add below, and "form" stands for the panel itself. Each rule ties one
		// edge or centre to another plus an offset; for example, button2.top=button1.bottom+2 puts
		// button2 two pixels under button1.
		XmFormLayout mfm = new XmFormLayout(constraints);

		// Primijeniti bilo koji layout na JPanel kontejner na glavni prozor
		// koji cini Panel koji sadrzi dodatne JPanel-ove.
		textControlsPane.setLayout(mfm);

		// Dodati kontrole na panel nakon sto je definisan XmFormLayout
		textControlsPane.add("button1", button1);
		textControlsPane.add("button2", button2);
		textControlsPane.add("button3", button3);
		textControlsPane.add("button4", button4);
		textControlsPane.add("w_nastranu", w_nastranu);
		textControlsPane.add("w_simbol", w_simbol);
		textControlsPane.add("w_temelj", w_temelj);
		textControlsPane.add("Csimbol", Csimbol);
		textControlsPane.add("l_nastr", l_nastr);
		textControlsPane.add("l_simbol", l_simbol);
		textControlsPane.add("l_temelj", l_temelj);
		textControlsPane.add("l_datumk", l_datumk);
		textControlsPane.add("w_datumk", w_datumk);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// Akcija klika na dugme stampa
		wstampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// par layout: [0..6] are the startup arguments and [7] is the list type 1 to 4.
				// [8] is the documents per page, and [9..12] hold symbol, document number, account
				// and booking date. Those last four keep "0","0","0","" unless button4 is
				// selected.
				String par[] = { "0", "0", "0", "0", "0", "0", "0", "0", "0",
						"0", "0", "0", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {
					par[6] = p_operater;
					// Odabrana vrsta liste
					if (button1.isSelected())
						par[7] = "1";
					if (button2.isSelected())
						par[7] = "2";
					if (button3.isSelected())
						par[7] = "3";
					if ((button4.isSelected()))
						par[7] = "4";
					par[8] = "2"; // Default number of documents per A4 page
					try {
						// getText returns the text currently shown, so an emptied field passes ""
						// rather than the "2" default set just above.
						par[8] = w_nastranu.getText().trim();
					} catch (Exception e2) {
						// do nothing
					}
					if ((button4.isSelected())) {
						par[9] = w_simbol.getText().trim();
						par[10] = w_temelj.getText().trim();
						par[11] = w_konto.getText().trim();
						// The date text is not trimmed, unlike the other fields.
						par[12] = w_datumk.getText();
					}

					// printing begins
					Gk04p01_101 myprg = new Gk04p01_101(par);
					try {
						myprg.wait(100);
					} catch (Exception e2) {

					}

					// Clears the status label once printing has been started.
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}); // end of wstampa addActionListner

		// Akcija klika izlaz

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The window is hidden first, then con is closed, then the frame is disposed.
				// dispose does not fire windowClosing, so the connection must be closed here
				// explicitly.
				frame.setVisible(false); // you can't see me!
				try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
				frame.dispose(); // Destroy the JFrame object
			}
		}); // end of wizlaz addActionListner

		/*******************************************************************************
		 * Akcija klika na dugme pomoc
		 ******************************************************************************/

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// For example, helpDirectory "help" gives the one-element array
				// {"help/Gk04p01_100.pdf"}, which is passed to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}

		});

		// Add contents panel to the frame
		setContentPane(textControlsPane);
		// The size is set before Fun.center so that centering uses the final 500 by 350
		// dimensions.
		setSize(500, 350);
		Fun.center(this);
		setVisible(true);
	} // end of constructor

	/**
	 * Required by the ActionListener interface; the buttons use their own listeners, so this does
	 * nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		return;
	}

	/****************************************************************************************
	 * Main program
	 ****************************************************************************************/
	public static void main(String[] args) {
		// The constructor already calls setVisible(true), so the second call has no further
		// effect.
		Gk04p01_100 m = new Gk04p01_100(args);
		m.setVisible(true);
	}

}

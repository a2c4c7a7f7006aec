/*
 * Shows a small window where the user types an article code or part of one, and turns it into a
 * filter for the parent form's listing. The constructor copies the session context from args,
 * reads settings through IniXml, opens a JDBC connection and builds the controls. When OK is
 * pressed, the code writes the static Mp33p04_1.sql_where. It then calls the parent's pomrefresh,
 * hides the window, closes its connection and disposes it. The Help button opens a PDF named after
 * w_prghelp from the help directory.
 */
package hr.obradex.mpvp.mp33p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Unos šifre ili dijela šifre artikla za filtriranje pregleda
 */
public class Mp33p04_6 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp33p04_6";
	// **********ucitavanje parametara iz ini INI datoteka ********************
	public String helpDirectory = "";// direktorij za smjestanje help fileova
	public String databaseDirectory = "";// direktorij za smjestanje fileova
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	// *************************************************************************
	public Connection con; // globalna konekcija
	public String p_poduzece = "0"; 
	public String p_nivo = "0";
	public String p_skladiste = "0"; 
	public String p_trgovina = "0";
	public String p_godina = "0"; 
	public String p_status = "0";
	public String p_operater = "";
	JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_opis;
	Mp33p04_6 frame; // za pristup unutar anonimnih klasa
	Mp33p04_1 parent;

	// konstrukto forme
	public Mp33p04_6(String[] args, Mp33p04_1 prnt) throws ParseException {
		super.setTitle("Odaberi šifru ili dio šifre za traženje");

		setSize(450, 150);
		frame = this;// za pristup unutar anonimnih klasa
		parent = prnt;
		Fun.center(this);
		// args must have at least seven elements; indexes 0 to 6 are copied in order into the p_
		// fields, and a shorter array throws ArrayIndexOutOfBoundsException before any setting is
		// read or any control is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		
		//************* citaj ini datoteku *********************
		try {
               // A failure to load the settings is only printed; the lookups below still run
               // against IniXml.opcije, with "N/A" passed as the default for each key.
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

		
		// ********** kreiranje connekcije **********************
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it with DriverManager before
			// getConnection runs; any failure here is only printed and leaves con null, and the
			// window still opens.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ************************** event na formi ***********************
		addWindowListener(new WindowAdapter() {
			// Closing the window only closes the connection; if con is null the resulting
			// NullPointerException lands in the catch and is printed.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// ********************definicija objekata na formi ****************
		MaskFormatter f_naziv = new MaskFormatter("**************************************************");
		// Each '*' in the mask accepts any character, so the field holds one character per
		// asterisk; positions left unfilled come back from getText as the placeholder character,
		// which the trim in the OK handler strips.
		w_opis = new JFormattedTextField(f_naziv);
		w_opis.setValue(new String(""));
		JLabel l_opis = new JLabel(Fun.Convert("Šifra ili dio šifre artikla"));
		l_opis.setLabelFor(w_opis);
		w_opis.setToolTipText(Fun.Convert("Šifra artikla"));
		w_opis.setColumns(20); // velicina polja
		w_opis.requestFocus();

		// ************* poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// ****************** definicija tipki *************************
		// ******* JButton **********************
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// A blank or spaces-only entry sets the filter to a single space; otherwise typing
				// ab'c gives " and upper(t2.sifartc) like '%AB''C%' ", which matches codes
				// containing the text anywhere, with both sides upper-cased.
				if (w_opis.getText().trim().compareTo("") == 0) {
					Mp33p04_1.sql_where = " ";
				} else {
					// apostrofi se udvostrucuju da unos ne prekine SQL literal
					Mp33p04_1.sql_where = " and upper(t2.sifartc) "
							+ "like '%"
							+ w_opis.getText().toUpperCase().trim().replace("'", "''") + "%' ";
				}
				// The shared filter is written before the parent's refresh is called. After that
				// call the window is hidden, its connection closed and the frame disposed, so each
				// OK press ends this dialog.
				parent.pomrefresh();
				frame.setVisible(false);
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				frame.dispose();
			}
		}); // wok
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		}); // wcancel
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// With helpDirectory "/help" this gives "/help/Mp33p04_6.pdf", passed as the only
				// element of the array handed to Fun.run; any failure is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});// whelp

		// ******** definicija raster panela ***************
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// **********donji button panel
		// ******************************************************
		String[] constraints = { 
				"l_opis.top=form.top+20", 
				"l_opis.left=form.left+60",
				"w_opis.top=l_opis.top", 
				"w_opis.left=l_opis.right+20",
				"w_opis.right=form.right-20", 
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter", 
				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20", 
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top", 
				"wcancel.left=wok.right+4",
				"whelp.bottom=wcancel.bottom", 
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4" };
		// The names used in these constraint strings are the same names passed to
		// textControlsPane.add below, so renaming a component means changing both places.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("w_opis", w_opis);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	// *****************************************************************
	// main
	// *****************************************************************
	public static void main(String args[], Mp33p04_1 prnt)
			throws ParseException {
		// The second parameter means this is not a JVM entry point; callers pass the session args
		// and the parent form, and the new window is made visible at once.
		Mp33p04_6 fr = new Mp33p04_6(args, prnt);
		fr.setVisible(true);

	}
}

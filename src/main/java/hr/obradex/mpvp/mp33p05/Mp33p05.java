/*
 * Shows a form where the user picks a goods group, then opens an article listing for that group,
 * either for printing or for viewing with edits. The constructor copies the session context from
 * args into static fields and reads settings through IniXml. It then opens a JDBC connection and
 * builds the group field with its combo, a message label and three buttons. The print and view
 * buttons both fill the same twenty-slot parameter array from the static context and the group
 * field. The print button hands it to Mp33p05_2.main and the view button to Mp33p05_1.main.
 * Closing the window closes the connection and disposes the frame.
 */
package hr.obradex.mpvp.mp33p05;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tvrprom_Combo1;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

//**** Forma za izbor robne grupe za prikaz i stampu artikala
//****

public class Mp33p05 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Mp33p05";

	// **********ucitavanje parametara iz ini INI datoteka ********************
	public String helpDirectory = "";// direktorij za smjestanje help fileova
	public String databaseDirectory = "";// direktorij za smjestanje fileova
	// relacijske baze
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	// *************************************************************************
	public Connection con; // globalna konekcija
	public String naziv_liste = "";
	public JFrame frame;
	/**
	 * These context fields are static, so all instances share them; constructing another Mp33p05
	 * overwrites the values that buttons in an already open window will pass on.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_siftrgod;
	public JFormattedTextField w_siftrgdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;

	public final JButton wartikli = null;
	// Combo class
	public Trobgrup_Combo Crobod, Crobdo;
	// Combo class
	public Tpartner_Combo Csifpart;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	// Combo class
	public Tvrprom_Combo1 Csifpromod;
	// Combo class
	public Tvrprom_Combo1 Csifpromdo;
	public static JComponent p_artikal;
	Mp33p05 self;

	boolean bcsv = false;
	String outFile = "";

	// konstrukto forme
	public Mp33p05(String[] args) {
		super.setTitle("Artikli za grupu");

		self = this;

		self.setSize(500, 300);
		Fun.center(self);
		// args must have at least seven elements; a shorter array throws
		// ArrayIndexOutOfBoundsException, which reaches main's handler because the constructor
		// does not catch it.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// ************* citaj ini datoteku *********************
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
		// dateFormat gets "dd/MM/yyyy" as its lookup default, while the other keys get "N/A".
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Built once, from naziv_liste as it is now, which is still empty, so the result is
		// pdfDirectory followed directly by ".pdf"; later changes to naziv_liste do not update it.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// ********** kreiranje connekcije **********************
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it before getConnection; any failure is
			// only printed and leaves con null, and the form is built anyway.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ************************** event na formi ***********************
		addWindowListener(new WindowAdapter() {
			// A failed close, including a NullPointerException when con is null, is printed;
			// dispose still runs because it follows the try.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				dispose();
			}
		});
		// ********************definicija objekata na formi ****************

		// ****************** roba ***********************************
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));
		// Integer.parseInt throws NumberFormatException when args[0] is not numeric; nothing here
		// catches it, so construction stops and main reports the error.
		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));
		JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr."));
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));
		w_robodLabel.setLabelFor(w_robod);
		w_robdoLabel.setLabelFor(w_robdo);
		w_robod.setToolTipText(Fun
				.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun
				.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		w_robod.setColumns(4); // velicina polja
		w_robdo.setColumns(4); // velicina polja
		w_robod.setHorizontalAlignment(JTextField.RIGHT);
		w_robdo.setHorizontalAlignment(JTextField.RIGHT);

		// ************* poruka
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// ********************donji raster za poruke
		// ******************************************************
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// ****************** definicija tipki *************************
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		// getResource returns null for a missing icon path, and new ImageIcon then throws
		// NullPointerException, so a missing image aborts construction and main reports it.
		buttonBlue wstampa1 = new buttonBlue("stampa", "Štampa", "", "", "", 1,
				100, 100, -10, 3, FunColor.C_desk_e_2.getRed(),
				FunColor.C_desk_e_2.getGreen(), FunColor.C_desk_e_2.getBlue(),
				12, new ImageIcon(this.getClass().getResource(
						"/hr/obradex/resources/ikone/print.gif")),
				new ImageIcon(this.getClass().getResource(
						"/hr/obradex/resources/ikoneOver/print_over.gif")),
				20, 10);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		buttonBlue wispravak = new buttonBlue("ispravak", "Prikaz", "sa", "ispravkom",
				"", 1, 100, 100, -10, 3, FunColor.C_desk_f_2.getRed(),
				FunColor.C_desk_f_2.getGreen(), FunColor.C_desk_f_2.getBlue(),
				12, new ImageIcon(this.getClass().getResource(
						"/hr/obradex/resources/ikone/lista.gif")),
				new ImageIcon(this.getClass().getResource(
						"/hr/obradex/resources/ikoneOver/lista_over.gif")),
				20, 10);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		JButton whelp = new buttonBlue("whelp", "Pomoć", "", "", "", 1, 100, 100,
				-10, 3, FunColor.C_desk_b_3.getRed(),
				FunColor.C_desk_b_3.getGreen(), FunColor.C_desk_b_3.getBlue(),
				12, new ImageIcon(this.getClass().getResource(
						"/hr/obradex/resources/ikone/help.gif")),
				new ImageIcon(this.getClass().getResource(
						"/hr/obradex/resources/ikoneOver/help_over.gif")),
				20, 10);
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		// Gaining focus by the keyboard triggers the print action immediately, so tabbing onto the
		// button prints just as a click would; a mouse click prints by itself.
		wstampa1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// Focus gained for any other cause, such as window activation or a plain
				// requestFocus call, does not start a print.
				if (e.getCause() == FocusEvent.Cause.TRAVERSAL_FORWARD || e.getCause() == FocusEvent.Cause.TRAVERSAL_BACKWARD)
					wstampa1.doClick();
			}
		});

		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only slots 0 to 8 are filled and the rest stay empty strings; slot 6 names the
				// listing and slots 7 and 8 carry the group as displayed text, for example "12"
				// and "12" when the from field shows 12.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp38p02_1"; // ime listing-a
				try {
					par[7] = w_robod.getText();
					par[8] = w_robod.getText();
					// Focus is returned to the group field before the report form is opened.
					w_robod.requestFocus();

					// Any exception from the report form is only printed, and the message label
					// then keeps its previous text.
					Mp33p05_2.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});// wstampa

		wispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String par[] = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp38p02_1"; // ime listing-a
				try {
					par[7] = w_robod.getText();
					// As in print, both bounds are taken from w_robod, so the preview covers only
					// the one group shown in the "from" field.
					par[8] = w_robod.getText();
					w_robod.requestFocus();

					// Same parameter layout as the print button; only the form that receives the
					// array differs.
					Mp33p05_1.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});// wispravak

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		}); // wcancel
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// With helpDirectory "/help" this gives "/help/Mp33p05.pdf", passed as the only
				// element of the array handed to Fun.run; failures are only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});// whelp
		// *********************************************************************

		JPanel textControlsPane = new JPanel();

		// Each name here must match the name given to textControlsPane.add below. The three
		// buttons sit 50 pixels above the bottom edge, starting 160 pixels left of centre, with
		// the message panel 30 pixels above the bottom.
		String[] constraints = {
				"w_robodLabel.top=form.top+30", 
				"w_robodLabel.left=form.left+10",
				"w_robod.top=w_robodLabel.top",
				"w_robod.left=form.left+120",
				"Crobod.top=w_robodLabel.top",
				"Crobod.left=form.left+200",
				"Crobod.right=Crobod.left+200",
				"por.bottom=form.bottom-30",
				"por.hcenter=form.hcenter",
				"wstampa1.bottom=form.bottom-50", 
				"wstampa1.left=form.hcenter-160",
				"wispravak.bottom=form.bottom-50", 
				"wispravak.left=wstampa1.right+10",
				"whelp.bottom=form.bottom-50",
				"whelp.left=wispravak.right+10" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("w_robodLabel", w_robodLabel);
		textControlsPane.add("w_robod", w_robod);
		textControlsPane.add("Crobod", Crobod);
		textControlsPane.add("por", por);
		textControlsPane.add("wispravak", wispravak);
		textControlsPane.add("wstampa1", wstampa1);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {

	} // actionPerformed

	// *****************************************************************
	// main
	// *****************************************************************
	public static void main(String args[]) {

		try {
			// Exceptions from the constructor, such as a short args array, a non-numeric company
			// value or a missing icon, are printed and shown in an error dialog with no parent,
			// and no window appears.
			Mp33p05 m = new Mp33p05(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null,e.getMessage());
		}
	}

}

/*
 * Presents a form for choosing a goods group and then runs the Mp33p03_1 report for it. The
 * constructor copies seven positional arguments into static fields, reads settings through IniXml,
 * opens a JDBC connection that is closed when the window closes, and pairs a numeric field with a
 * Trobgrup_Combo. OK packs the context, code "Mp38p03_1" and the field text into a 20-slot array
 * and calls Mp33p03_1.main with it. main builds and shows the frame, and any exception from
 * construction is shown in an error dialog.
 */
package hr.obradex.mpvp.mp33p03;

import hr.obradex.util.Fun;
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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Mp33p03 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp33p03";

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

	public Connection con;

	public String naziv_liste = "";

	public JFrame frame;

	/**
	 * These are static, so every instance shares them and each new constructor overwrites them.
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

	public JFormattedTextField w_robgr;

	public final JButton wartikli = null;

	public Trobgrup_Combo Crobod;

	public Tpartner_Combo Csifpart;

	public JFormattedTextField w_sifpromod;

	public JFormattedTextField w_sifpromdo;

	public Tvrprom_Combo1 Csifpromod;

	public Tvrprom_Combo1 Csifpromdo;

	public static JComponent p_artikal;

	Mp33p03 f1;

	boolean bcsv = false;

	String outFile = "";

	

	/**
	 * Constructor.
	 * 
	 * @param args
	 *            the arguments to initialize the application
	 */

	public Mp33p03(String[] args) {

		super.setTitle("Promet artikala za grupu");
		f1 = this;
		// The size is set before centring so Fun.center places an 800 by 200 window.
		f1.setSize(800, 200);
		Fun.center(f1);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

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
		// naziv_liste still holds its initial value here, so the name is built from pdfDirectory
		// alone plus ".pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window closes the connection and then disposes the frame; a null con is
		// caught and printed.
		this.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				try {

					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				;
				Mp33p03.this.dispose();

			}
		});

		

		// The "#0" pattern allows only whole numbers, and the field starts at 0.
		DecimalFormat f_sifrogr = new DecimalFormat("#0");
		w_robgr = new JFormattedTextField(f_sifrogr);
		w_robgr.setValue(new Integer(0));
		// Integer.parseInt throws NumberFormatException when p_poduzece is not an integer; that
		// exception leaves the constructor and is reported by main.
		Crobod = new Trobgrup_Combo(w_robgr, 15, Integer
				.parseInt(p_poduzece));

		JLabel w_robodLabel = new JLabel(Fun.Convert("Za robnu grupu"));
		w_robodLabel.setLabelFor(w_robgr);
		w_robgr.setToolTipText(Fun
				.Convert("[ifra robne grupe za koju se prikazuju podaci"));
		w_robgr.setColumns(3);
		w_robgr.setHorizontalAlignment(JTextField.RIGHT);
		

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		

		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		JButton wstampa1 = new JButton(Fun.Convert("OK"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		wstampa1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp38p03_1";
				
				try {
					
					// The raw field text is passed on, so an edit the field has not committed is
					// still sent.
					par[7] = w_robgr.getText();
					
					// The report runs synchronously in the button handler; any exception is
					// printed and the message label is left unchanged.
					Mp33p03_1.main(par);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel textControlsPane = new JPanel();
		// The name "w_robod" refers to the w_robgr field, because that is the key it is added
		// under. Crobod spans from form.left+200 to 250 pixels further right.
		String[] constraints = {

		"w_robodLabel.top=form.top+30",
				"w_robodLabel.left=form.left+50",

				"w_robod.top=w_robodLabel.top",
				"w_robod.left=w_robodLabel.right+20",

				"Crobod.top=w_robodLabel.top", "Crobod.left=form.left+200",
				"Crobod.right=Crobod.left+250",

				"por.bottom=form.bottom-30", "por.hcenter=form.hcenter",

				"wstampa1.bottom=form.bottom-50",
				"wstampa1.left=form.hcenter-100",

				"whelp.bottom=form.bottom-50", "whelp.left=wstampa1.right+30" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// This preferred size applies to the content pane, while the frame itself was already
		// sized to 800 by 200.
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		

		textControlsPane.add("w_robodLabel", w_robodLabel);
		textControlsPane.add("w_robod", w_robgr);
		textControlsPane.add("Crobod", Crobod);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa1", wstampa1);
		textControlsPane.add("whelp", whelp);

		

		setContentPane(textControlsPane);

		
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Any exception from the constructor, such as a missing argument or a non-numeric company
	 * code, is printed and shown through Fun.ErrDialog with no parent window.
	 */
	public static void main(String[] args) {

		try {

			Mp33p03 m = new Mp33p03(args);

			m.setVisible(true);

		}

		catch (Exception e) {

			e.printStackTrace();

			Fun.ErrDialog(null, e.getMessage());

		}

	}

}

/*
 * Shows a small Swing launcher window for one program code and hands that code, together with the
 * caller's context, to the next program. The seven command-line arguments are company, level,
 * warehouse, shop, year, status and operator. main stores them in static fields, loads options
 * through IniXml and opens a JDBC connection kept in the static field con. It then builds the
 * form: a masked program-code field, a Tprg1_Combo tied to it, a red message label and the
 * buttons. Ok packs the context and the trimmed code into a nine-slot array for Mp20p01_5.main.
 * Closing the window closes the shared connection.
 */
package hr.obradex.mpvp.mp20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg1_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame itself is registered as no listener; each button gets its own anonymous
 * ActionListener.
 */
public class Mp20p01_4 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping turned off, so 1234 formats as "1234", not "1,234".
	 */
	private NumberFormat cijeli_brojevi;

	// podaci o generalnim opcijama
	public static String w_prghelp = "Mp20p01_4";
	/**
	 * Filled by main from IniXml options; a missing key yields the literal "N/A".
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = ""; 
	public static String dbPassword = "";

	// podaci o bazi podataka
	public static Connection con;

	// ulazni podaci
	public static String naziv_cjenika = "Porezne_stope";
	/**
	 * Both main and the constructor overwrite these from args[0] to args[6], so every caller must
	 * pass at least seven arguments.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0"; 
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = ""; 
	protected JLabel poruka;

	public String werrmsg = "";

	public JFormattedTextField w_prg;

	public Mp20p01_4(String[] args) throws ParseException {
		super.setTitle(Fun.Convert("[tampa chk-a "));
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Twenty asterisks let the field take up to 20 characters of any kind; unused positions
		// hold the formatter's placeholder spaces.
		MaskFormatter mf_naziv = new MaskFormatter("********************");
		w_prg = new JFormattedTextField(mf_naziv);
		JLabel w_prgLabel = new JLabel(Fun.Convert("Program "));
		w_prgLabel.setLabelFor(w_prg);
		w_prg.setToolTipText(Fun.Convert("[ifra programa za koje se listaju podaci"));
		w_prgLabel.setDisplayedMnemonic('P');
		w_prg.setColumns(15);
		// Dohvat programa
		Tprg1_Combo Cprg = new Tprg1_Combo(w_prg, 25, p_poduzece);
		// poruka
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		final JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// dugumad
		final JPanel p = new JPanel();
		final JButton wok = new JButton("Ok");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic('O');
		wcancel.setMnemonic('O');
		whelp.setMnemonic('H');
		///////////////////////////////////////////////////////////////////////////
		// dodavanje osluskivaca na dugmad                                       //
		///////////////////////////////////////////////////////////////////////////
		// 1. dugme - Ok - hvatanje dogadjaja
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Slot 6 names the target program, slot 7 carries the code and slot 8 stays
					// empty; trim drops the mask's padding spaces.
					String par[] = { "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Mp20p01_5";
					par[7] = w_prg.getText().trim();
					Mp20p01_5.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					// A failure in Mp20p01_5 is only printed, and this window stays open.
					ep.printStackTrace();
				}
				// Runs on both the success and the failure path, leaving one space so the label
				// keeps its height.
				poruka.setText(" ");
			}
		});

		// 2. dugme - Clear - hvatanje dogadjaja
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// 3. dugme - Help - hvatanje dogadjaja
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With helpDirectory "/help" this opens "/help/Mp20p01_4.pdf"; if the key was
				// missing it becomes "N/A/Mp20p01_4.pdf".
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		p.add(wok);
		p.add(whelp);
		// The X axis places the buttons side by side in the order they were added.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		///////////////////////////////////////////////////////////////////////////
		// Layout celija                                                         //
		///////////////////////////////////////////////////////////////////////////
		JPanel textControlsPane = new JPanel();
		int w_x_koord = 30;
		int w_x_koord1 = 150;
		// The label sits 30 px below the form top and the field starts at x 150. The combo starts
		// 30 px right of the field and stretches to 30 px from the right edge. The buttons sit 8
		// px above the bottom, with the message 10 px above them. The names must match the keys
		// used in the add calls below.
		String[] constraints = { "w_prgLabel.top=form.top+" + w_x_koord,
				"w_prgLabel.left=form.left+20",
				"w_prg.top=w_prgLabel.top",
				"w_prg.left=form.left+" + w_x_koord1,
				"Cprg.top=w_prgLabel.top",
				"Cprg.left=w_prg.right+30",
				"Cprg.right=form.right-30",
				"por.bottom=p.top-10",
				"por.hcenter=form.hcenter",
				"p.bottom=form.bottom-8",
				"p.hcenter=form.hcenter" };
		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false); // do not paint gridlines

		textControlsPane.setLayout(mfm);
		textControlsPane.add("w_prgLabel", w_prgLabel);
		textControlsPane.add("w_prg", w_prg);
		textControlsPane.add("Cprg", Cprg);
		textControlsPane.add("por", por);
		textControlsPane.add("p", p);

		setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Fixed order: arguments, then configuration, then connection, then frame.
	 */
	public static void main(String[] args) throws ParseException {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3]; 
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6]; 

		try {
			// A load failure is only printed; the get calls below then fall back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		Mp20p01_4.helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		Mp20p01_4.databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		Mp20p01_4.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		Mp20p01_4.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		Mp20p01_4.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		Mp20p01_4.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		Mp20p01_4.dbUser = IniXml.opcije.get("dbUser", "N/A");
		Mp20p01_4.dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// No separator is inserted, so pdfDirectory "/pdf/" gives "/pdf/Porezne_stope.pdf" only if
		// it ends with one.
		Mp20p01_4.sNameOfPdf = Mp20p01_4.pdfDirectory + Mp20p01_4.naziv_cjenika + ".pdf";

		// ucitava driver za bazu
		try {
			String databaseDriverName = dbDriver;
			// Loading the class lets the driver register with DriverManager. If anything here
			// fails, con stays unset, yet the frame is still shown.
			Class.forName(databaseDriverName).newInstance();
			Mp20p01_4.con = DriverManager.getConnection(dbUrl, dbUser , dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Mp20p01_4(args);
		frame.addWindowListener(
		   new WindowAdapter() {
		     public void windowClosing(WindowEvent e) {
                 try {
                	 // If no connection was opened, the resulting exception is caught and printed
                	 // here.
                	 con.close();
                 } catch (Exception sqle) {
     				sqle.printStackTrace();
    				System.out.println(sqle.getMessage());
                 }
		     }
	  }
	);
		// Size is fixed at 650 by 150 before centering, so Fun.center works with the final
		// dimensions.
		frame.setSize(650, 150);
		Fun.center(frame);
		frame.setVisible(true);
	}

}

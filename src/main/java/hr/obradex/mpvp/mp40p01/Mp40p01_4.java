/*
 * A Swing window that asks for a program code and, on Ok, passes the session parameters and that
 * code to Mp40p01_5.main to build the report. main loads settings through IniXml into static
 * fields, opens a JDBC connection kept in the static con, builds the frame, and closes that
 * connection when the window closes. Both main and the constructor copy args[0] to args[6] into
 * the static p_ fields, so callers must pass at least seven values. The help button opens a PDF
 * named after w_prghelp inside helpDirectory through Fun.run.
 */
package hr.obradex.mpvp.mp40p01;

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
import java.awt.event.KeyEvent;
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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp40p01_4 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping switched off, so 1234 formats as "1234" with no thousands
	 * separator.
	 */
	private NumberFormat cijeli_brojevi;

	public static String w_prghelp = "Mp40p01_4";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;
	/**
	 * Joined to pdfDirectory in main with no separator between them, so pdfDirectory must end with
	 * one for the file to land inside it.
	 */
	public static String naziv_cjenika = "Porezne_stope";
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

	/**
	 * Throws ArrayIndexOutOfBoundsException if args has fewer than seven elements; the values
	 * overwrite the static fields main already set from the same array.
	 */
	public Mp40p01_4(String[] args) throws ParseException {
		super.setTitle(Fun.Convert("[tampa check-ova "));

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false); 


		// Each '*' accepts any character, so the field holds exactly twenty positions; unfilled
		// positions come back as padding, which is why the Ok handler trims the text.
		MaskFormatter mf_naziv = new MaskFormatter("********************");;

		w_prg = new JFormattedTextField(mf_naziv);
		JLabel w_prgLabel = new JLabel(Fun.Convert("Program "));
		w_prgLabel.setLabelFor(w_prg); 
		w_prg.setToolTipText(Fun.Convert("[ifra programa za koje se listaju podaci"));
		w_prgLabel.setDisplayedMnemonic('P');
		w_prg.setColumns(15);
		Tprg1_Combo Cprg = new Tprg1_Combo(w_prg, 25, p_poduzece);

		// The run of spaces gives the message label a visible width before any text is set.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		// The report is built synchronously on the event thread; index 6 carries the report class
		// name, index 7 the trimmed program code, and index 8 stays empty.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					String[] par = { "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Mp40p01_5";
					par[7] = w_prg.getText().trim();
					Mp40p01_5.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				// Runs after both success and a caught exception, so the message line is always
				// reset to a single space.
				poruka.setText(" ");

			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// For example, helpDirectory "/help" yields "/help/Mp40p01_4.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(whelp);
		// Axis 0 is BoxLayout.X_AXIS, so the buttons sit side by side in a row.
		BoxLayout leftBox = new BoxLayout(p, 0);
		p.setLayout(leftBox);

		JPanel textControlsPane = new JPanel();


		int w_x_koord = 30;
		int w_x_koord1 = 150;
		// Each name on the left must match a name passed to textControlsPane.add below, or the
		// constraint has nothing to place; the label sits 30 from the top and 20 from the left,
		// the field starts 150 from the left, and the button row sits 8 above the bottom with the
		// message panel 10 above it.
		String[] constraints = { "w_prgLabel.top=form.top+30", "w_prgLabel.left=form.left+20",
				"w_prg.top=w_prgLabel.top", "w_prg.left=form.left+" + w_x_koord1, "Cprg.top=w_prgLabel.top",
				"Cprg.left=w_prg.right+30", "Cprg.right=form.right-30", "por.bottom=p.top-10",
				"por.hcenter=form.hcenter", "p.bottom=form.bottom-8", "p.hcenter=form.hcenter" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("w_prgLabel", w_prgLabel);
		textControlsPane.add("w_prg", w_prg);
		textControlsPane.add("Cprg", Cprg);
		textControlsPane.add("por", por);
		textControlsPane.add("p", p);

		this.setContentPane(textControlsPane);

	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * A failure to load the settings is only printed; each later lookup then falls back to "N/A".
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

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {

			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class registers it with DriverManager before
			// getConnection; on failure the error is printed and the window still opens.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Mp40p01_4(args);

		// Closes the shared connection when the window is closed; any exception from the close is
		// printed and ignored.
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

		frame.setSize(650, 150);
		Fun.center(frame);
		frame.setVisible(true);
	}
}

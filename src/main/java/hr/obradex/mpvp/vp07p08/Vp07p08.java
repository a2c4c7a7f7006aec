/*
 * Builds a small window that takes seven command-line values and settings from IniXml, opens a
 * JDBC connection with auto-commit off, and offers three buttons. The process button puts the
 * command-line values and the fixed tag "PuniTira" into a parameter array and passes it to
 * Vp07p08_1. The text from that object's getPrebaceno() then appears in the message label, and any
 * error goes to a dialog. The exit button sends the static closing event that main creates after
 * construction, and the closing handler closes the connection and disposes the frame. The help
 * button opens a PDF named after w_prghelp in the configured help directory.
 */
package hr.obradex.mpvp.vp07p08;

import hr.obradex.util.BMException;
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
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp07p08 extends MyJFrame {
	String w_prghelp = "Vp07p08";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Opened in the constructor with auto-commit off; stays null if loading the driver or
	 * connecting fails, and only the window-closing handler closes it.
	 */
	Connection con;
	/**
	 * Holds this window so the anonymous listeners below can reach it.
	 */
	JFrame frame;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	/**
	 * Set in main only after the constructor returns, so the exit button needs main to have run
	 * before it can send a real closing event.
	 */
	private static WindowEvent windowClosingEvent;

	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.vp07p8");

	protected JLabel poruka;

	public Vp07p08(String[] args) {

		super.setTitle("DOS Prihvat podataka IRE");
		frame = this;

		// args needs at least seven entries; with fewer, ArrayIndexOutOfBoundsException leaves the
		// constructor, and main catches it and prints "Error in main".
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

		try {

			String databaseDriverName = dbDriver;

			/**
			 * Kreira instancu drivera.
			 */
			Class.forName(databaseDriverName).newInstance();

			/**
			 * Otvara konekciju prema bazi.
			 */
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// With auto-commit off, changes made through con last only once they are committed.
			con.setAutoCommit(false);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Window closing: close the connection and dispose the frame
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}

				frame.dispose();
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel textControlsPane = new JPanel();

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(440, 25));
		JButton wobradi = new JButton(Fun.Convert("Obradi"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobradi.setMnemonic(KeyEvent.VK_O);

		wobradi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Thirteen slots; only indexes 0 to 7 are filled below, and the rest stay empty
				// strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", ""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// Slot 6 carries a fixed tag instead of a command-line value.
				par[6] = "PuniTira";

				try {
					par[7] = p_operater;
					Vp07p08_1 puni = new Vp07p08_1(par);
					// Failures skip these lines and leave the label unchanged: BMException shows
					// only its message in a dialog, while other exceptions are also printed.
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(puni.getPrebaceno()));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(frame, ex.getMessage());
				}

			} // actionPerformed obradi
		});

		// Click listener on cancel
		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				frame.dispatchEvent(windowClosingEvent);

			}
		}); // Click listener on cancel

		// Click listener on help
		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent A) {

				// For example, helpDirectory "/help" gives "/help/Vp07p08.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}); // Click listener whelp

		// Each name here must match the key given to add() below; por ends 4 px above wobradi,
		// wcancel is centred, and the other buttons sit 2 px to either side of it.
		String[] constraints = {

				"por.bottom=wobradi.top-4", "por.hcenter=form.hcenter",

				"wobradi.bottom=form.bottom-8", "wobradi.right=wcancel.left-2",

				"wcancel.bottom=wobradi.bottom", "wcancel.top=wobradi.top",
				"wcancel.hcenter=form.hcenter",

				"whelp.bottom=wobradi.bottom", "whelp.top=wobradi.top",
				"whelp.left=wcancel.right+2"

		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(440, 155));

		textControlsPane.add("por", por);
		textControlsPane.add("wobradi", wobradi);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
		setSize(new Dimension(450, 170));

		Fun.center(this);
		setVisible(true);
	}

	public static void main(String[] args) {

		try {

			Vp07p08 tf = new Vp07p08(args);
			windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);

			tf.setVisible(true);

		} // try

		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

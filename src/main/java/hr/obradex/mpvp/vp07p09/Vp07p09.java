/*
 * Shows a window with a date range and three buttons, and passes the range and seven command-line
 * values to Vp07p09_1. The constructor copies args[0] to args[6] and reads paths, JDBC settings
 * and the date pattern from IniXml. It then opens a connection with auto-commit off and lays out
 * the controls with XmFormLayout. The process button fills a parameter array with these values,
 * the tag "Vp07p09_1" and the text of both date fields, then shows the result of getPrebaceno() in
 * the message label or the error in a dialog. Exit sends the closing event that main stores after
 * construction, and closing closes the connection and disposes the window.
 */
package hr.obradex.mpvp.vp07p09;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp07p09 extends MyJFrame {
	String w_prghelp = "Vp07p09";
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
	 * Pattern for both date fields; the constructor replaces it with the dateFormat setting, which
	 * has the same default.
	 */
	String dateFormat = "dd/MM/yyyy";
	/**
	 * Opened with auto-commit off; stays null if connecting fails and is closed only when the
	 * window closes.
	 */
	Connection con;
	/**
	 * Holds this window so the anonymous listeners can reach it.
	 */
	JFrame frame;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String w_filter = "";
	/**
	 * Assigned in main after the constructor returns; the exit button sends it.
	 */
	private static WindowEvent windowClosingEvent;

	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.vp07p09");

	protected JLabel poruka;

	/**
	 * Start and end of the range; their displayed text is passed on, not their Date values.
	 */
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;

	public Vp07p09(String[] args) {

		super.setTitle("Automatsko prebacivanje uplata iz SK");
		frame = this;

		// args needs at least seven entries; with fewer, the exception leaves the constructor and
		// main prints "Error in main".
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

		// Date range of the statements to transfer
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		// Both fields start at the current moment, so an unchanged range covers the single
		// displayed day.
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());


		JLabel w_datumodLabel = new JLabel(Fun.Convert("Prijenos od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Prijenos do datuma"));

		w_datumodLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		w_datumdoLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_datumod.setToolTipText(Fun.Convert("Datum izvoda od kojeg se prebacuje "));
		w_datumdo.setToolTipText(Fun.Convert("Datum izvoda do kojeg se prebacuje "));

		// Six columns only set the preferred width; longer text can still be typed.
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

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
				// Eleven slots; indexes 0 to 9 are filled below, and slot 10 stays an empty
				// string.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp07p09_1";
				try {
					par[7] = p_operater;
					// getText returns the text as shown, including edits not yet committed to the
					// field's value, so the receiver gets the unparsed text in the configured
					// pattern.
					par[8] = w_datumod.getText();
					par[9] = w_datumdo.getText();

					Vp07p09_1 repo = new Vp07p09_1(par);
					// Failures skip these lines and leave the label unchanged, showing a dialog
					// instead; exceptions other than BMException are also printed.
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(repo.getPrebaceno()));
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

				// Sends the shared closing event, so exit runs the same connection close and
				// dispose as the window's own close button.
				frame.dispatchEvent(windowClosingEvent);

			}
		}); // Click listener on cancel

		// Click listener on help
		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent A) {

				// For example, helpDirectory "/help" gives "/help/Vp07p09.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}); // Click listener whelp

		// Names must match the keys given to add() below. Each label ends 10 px left of its field,
		// with 20 px edge margins; the start field ends 8 px left of centre and the end label
		// begins 8 px right of it. por spans from 10 px below this row to 4 px above the buttons.
		String[] constraints = {


				"w_datumodLabel.top=form.top+20", "w_datumodLabel.left=form.left+20", "w_datumodLabel.right=w_datumod.left-10",
				"w_datumod.top=w_datumodLabel.top", "w_datumod.right=form.hcenter-8",
				"w_datumdoLabel.top=w_datumodLabel.top", "w_datumdoLabel.left=form.hcenter+8", "w_datumdoLabel.right=w_datumdo.left-10",
				"w_datumdo.top=w_datumodLabel.top", "w_datumdo.right=form.right-20",


				"por.top=w_datumodLabel.bottom+10",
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

		textControlsPane.add("w_datumodLabel", w_datumodLabel);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
		textControlsPane.add("w_datumdo", w_datumdo);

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

			Vp07p09 tf = new Vp07p09(args);
			// Created after the constructor has already shown the window.
			windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);

			tf.setVisible(true);

		} // try

		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

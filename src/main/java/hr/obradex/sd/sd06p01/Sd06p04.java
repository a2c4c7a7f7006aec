/*
 * Builds a window for a day-by-day turnover listing: the user picks a date range and two options,
 * totals only and subtotals by description. Both dates start inside the working year given as a
 * startup argument. Pressing the print button packs the seven startup arguments, the two formatted
 * dates and the two option flags into a twelve-slot string array and passes it to a new Sd06p04_1.
 * As in the other form, settings come from IniXml, a JDBC connection is kept in con, and the exit
 * button or closing the window closes that connection.
 */
package hr.obradex.sd.sd06p01;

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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sd06p04 extends MyJFrame implements ActionListener {

	/**
	 * Names the help PDF, opened as helpDirectory + "/" + "Sd06p04" + ".pdf".
	 */
	String w_prghelp = "Sd06p04";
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
	 * Pattern used by both date fields and for formatting their values into the print parameters;
	 * the default is dd/MM/yyyy.
	 */
	String dateFormat = "";
	Connection con;
	JFrame frame;
	/**
	 * The startup arguments, kept as strings; p_godina must parse as an integer because the
	 * default dates are built from it.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	JLabel poruka;

	JFormattedTextField w_datumod, w_datumdo;
	JCheckBox b_samosuma, b_opissuma;

	/**
	 * Needs at least seven arguments; fewer throw before the window is built.
	 */
	public Sd06p04(String[] args) {
		super.setTitle("Promet po danima");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// A failure to load settings is only printed, and the lookups below then return their
		// defaults.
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
		// If the driver or the connection fails, the error is printed, con stays null and the form
		// still opens.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Closing the window only closes the connection; the exit button also disposes the frame.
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

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_samosuma = new JCheckBox();
		b_opissuma = new JCheckBox();

		// The end date is today when the working year is the current year; otherwise it is 31
		// December of the working year. For example, a working year Y opened during any other year
		// shows 31 December of Y.
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		// A non-numeric p_godina throws NumberFormatException here and aborts the constructor.
		if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new Date());
		} else {
			// All three fields are set before getTimeInMillis resolves them, and the hour and
			// minute remain those of the moment the calendar was created.
			ddo.set(Calendar.DAY_OF_MONTH, 31);
			ddo.set(Calendar.MONTH, 11);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
		// The start date is always 1 January of the working year, keeping the current time of day.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Both options start unchecked, so a print without changes sends "0" for each.
		b_samosuma.setSelected(false);
		b_opissuma.setSelected(false);


		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_samosuma = new JLabel(Fun.Convert("Samo ukupno (bez stavaka)"));
		JLabel l_opissuma = new JLabel(Fun.Convert("Podsume po opisu"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_samosuma.setLabelFor(b_samosuma);
		l_opissuma.setLabelFor(b_opissuma);

		w_datumod.setToolTipText(Fun.Convert("Od datuma dugovanja"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma dugovanja"));
		b_samosuma.setToolTipText(Fun.Convert("Ispisati samo sume po danima"));
		b_opissuma.setToolTipText(Fun.Convert("Ispisati podsume po opisu"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		poruka = new JLabel(
				"                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		// Each constraint ties a named component to another or to the form, and the names must
		// match those used in add below. The end-date label starts 20 px right of the form's
		// centre, so both dates sit on the first row, with the two checkboxes sharing one left
		// edge below them.
		String[] constraints = {
				"l_datumod.top=form.top+20", "l_datumod.left=form.left+20",
				"w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+8",
				"l_datumdo.vcenter=l_datumod.vcenter", "l_datumdo.left=form.hcenter+20",
				"w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=l_datumdo.right+8",
				"l_samosuma.top=l_datumod.bottom+12", "l_samosuma.left=l_datumod.left",
				"b_samosuma.vcenter=l_samosuma.vcenter", "b_samosuma.left=l_samosuma.right+8",
				"l_opissuma.top=l_samosuma.bottom+12", "l_opissuma.left=l_samosuma.left",
				"b_opissuma.vcenter=l_opissuma.vcenter", "b_opissuma.left=b_samosuma.left",
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4", "whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_samosuma", l_samosuma);
		textControlsPane.add("b_samosuma", b_samosuma);
		textControlsPane.add("l_opissuma", l_opissuma);
		textControlsPane.add("b_opissuma", b_opissuma);
	
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		wstampa.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Slots 0 to 6 take the startup arguments, 7 and 8 the dates, and 9 and 10 the
				// flags; slot 11 keeps its default empty string.
				String par[] = { "0", "0", "0", "0", "0", "0", "0", "", "", "",
						"", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				final int w = 100;
				try {
					par[6] = p_operater;
					// The dates are formatted with the same pattern the fields display, e.g.
					// dd/MM/yyyy gives two-digit day and month and a four-digit year.
					par[7] = Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
					par[8] = Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);
					// Each checkbox becomes "1" when checked and "0" otherwise.
					if (b_samosuma.isSelected())
						par[9] = "1";
					else
						par[9] = "0";
					if (b_opissuma.isSelected())
						par[10] = "1";
					else
						par[10] = "0";
					Sd06p04_1 myprg = new Sd06p04_1(par);
					try {
						myprg.wait(w);
					} catch (Exception ep) {
					}
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// Exit hides the window, closes the connection, printing any failure, and disposes the
		// frame.
		wizlaz.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// The help path is handed to Fun.run; errors are only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		setContentPane(textControlsPane);
		// Fixed size of 420 by 200 pixels, centred before being shown.
		setSize(420, 200);
		// Center the window
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Required by ActionListener but empty; the buttons use their own listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Arguments are passed unchanged to the constructor, which has already shown the window.
	 */
	public static void main(String[] args) {
		Sd06p04 m = new Sd06p04(args);
		m.show();
	}
}

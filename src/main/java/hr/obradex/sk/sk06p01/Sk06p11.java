/*
 * Builds and shows a small frame that collects a date interval and a sort choice. It then passes
 * them, with the seven constructor arguments, to Sk06p11_1 as a ten-element string array. The
 * constructor does all the setup: it copies args, reads settings through IniXml, creates the
 * fields with defaults, lays them out with XmFormLayout and wires the three buttons. Both date
 * fields parse and format with the same configured pattern, so the date strings passed on follow
 * that pattern.
 */
package hr.obradex.sk.sk06p01;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The p_ fields start as "0" or empty, but the constructor overwrites all seven from args before
 * any listener can read them.
 */
public class Sk06p11 extends MyJFrame implements ActionListener {
	String w_prghelp = "Sk06p11";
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
	 * Pattern shared by both date fields' parsers and by the formatting in the wstampa handler,
	 * with dd/MM/yyyy given as the fallback argument.
	 */
	String dateFormat = "";

	JFrame frame;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;
	JComboBox sortCombo;

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;


	/**
	 * Requires args to hold at least seven elements; a shorter array throws
	 * ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Sk06p11(String[] args) {
		super.setTitle("Listanje temeljnica za interval");
		frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A load failure is only printed, so construction continues and the lookups below
			// still run.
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

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		// Each field parses and displays through its own SimpleDateFormat with the configured
		// pattern, and its value is a Date, which the casts below rely on.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		sortCombo = new JComboBox();

		sortCombo.addItem(Fun.Convert("Datum, Broj temeljnice, Simbol"));
		sortCombo.addItem(Fun.Convert("Broj temeljnice, Simbol"));
		sortCombo.addItem(Fun.Convert("Simbol, Broj temeljnice"));

		// interval defaults to 1 January of the current year up to today
		w_datumdo.setValue((Object) new Date());
		// The calendar starts from the end date just set, so the year is the current one; day and
		// month are then forced to 1 and January (month index 0), while the time of day from now
		// is kept.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) (w_datumdo.getValue()));
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue((Object) odset );
		
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_sort = new JLabel(Fun.Convert("Sort"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_sort.setLabelFor(sortCombo);

		w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
		sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();

		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20));

		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		// Each constraint names a component by the string key given to add below, so a key renamed
		// in one place must be renamed in the other.
		String[] constraints = { "l_datumod.top=form.top+20",
				"l_datumod.right=w_datumod.left-8",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.right=form.hcenter-20",
				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=form.hcenter+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",
				"l_sort.top=l_datumod.bottom+12", "l_sort.left=l_datumod.left",
				"sortCombo.vcenter=l_sort.vcenter",
				"sortCombo.left=w_datumod.left",
				"sortCombo.right=w_datumdo.right",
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
		textControlsPane.add("l_sort", l_sort);
		textControlsPane.add("sortCombo", sortCombo);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Slots 0 to 6 copy the caller's arguments in order, 7 and 8 carry the formatted
				// start and end dates, and 9 carries a comma-separated list of t1 column names
				// chosen from the sort combo.
				String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				try {
					par[6] = p_operater;
					par[7] = Fun.FormatDate((Date)w_datumod.getValue(),dateFormat);
					par[8] = Fun.FormatDate((Date)w_datumdo.getValue(),dateFormat);
					par[9] = "t1.datumk, t1.temelj, t1.si";

					String ssort = "";
					// If reading the selection throws, ssort stays empty, none of the three
					// comparisons match, and par[9] keeps the date-first default set above.
					try {
						ssort = sortCombo.getModel().getSelectedItem()
								.toString();
					} catch (Exception e1) {

					}
					// Labels are compared against the same Fun.Convert results used to fill the
					// combo, so changing a label in only one place leaves the default order in
					// effect; for example, picking the third item yields t1.si, t1.temelj,
					// t1.datumk.
					if (ssort.compareTo(Fun.Convert("Datum, Broj temeljnice, Simbol")) == 0) {
						par[9] = "t1.datumk, t1.temelj, t1.si";
					}
					if (ssort.compareTo(Fun.Convert("Broj temeljnice, Simbol")) == 0) {
						par[9] = "t1.temelj, t1.si, t1.datumk";
					}
					if (ssort.compareTo(Fun.Convert("Simbol, Broj temeljnice")) == 0) {
						par[9] = "t1.si, t1.temelj, t1.datumk";
					}

					Sk06p11_1 myprg = new Sk06p11_1(par);
					myprg.wait(100);
					poruka.setText(Fun.Convert(" "));

				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});

		wizlaz.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				setVisible(false); // hide the Frame
				dispose();
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {

				// The path is helpDirectory, a slash, then the program name with .pdf, for example
				// helpDirectory/Sk06p11.pdf, passed to Fun.run as a one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		setSize(380, 190);

		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Required by ActionListener; each button registers its own anonymous listener, so this
	 * frame-level handler stays empty.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Arguments go straight to the constructor, which builds and shows the frame itself.
	 */
	public static void main(String args[]) {

		Sk06p11 m = new Sk06p11(args);
		m.show();
	}
}

/*
 * Shows a Swing form for a date range and a range of OJ codes, then runs the report program
 * Od10p07_41 with those choices. The constructor copies seven startup arguments into the p_
 * fields, reads options through IniXml and lays out the controls with XmFormLayout. The print
 * button turns the two date texts into a SQL "between" fragment and into day-month-year strings.
 * It packs these, the OJ range and the startup values into an 18-slot array and passes it to
 * Od10p07_41.main. The exit button hides and disposes the window, and the help button opens this
 * program's PDF from helpDirectory.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od10p07_40 extends MyJFrame {

	String w_prghelp = "Od10p07_40"; 
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = ""; 
	String dateFormat = "";

	JFrame frame;
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	public String ddd, dday, dmonth, dyear, novi_datum;

	JLabel poruka;
	Torgjed_Combo Codmt;
	Torgjed_Combo Cdomt;
	JFormattedTextField w_oddatum;
	JFormattedTextField w_dodatum;
	JFormattedTextField w_odmt;
	JFormattedTextField w_domt;

	/**
	 * args must hold at least seven elements, in the order company, level, warehouse, shop, year,
	 * status, operator; with fewer, this throws ArrayIndexOutOfBoundsException.
	 */
	public Od10p07_40(final String[] args) {
		super.setTitle("Rekapitulacija radnik - vrsta sati za period - zbirno po OJ za direktora");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// load settings
		try {
			// A failure while loading settings is only printed, and the option reads below still
			// run.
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
		// The default pattern puts the day at characters 0-1, the month at 3-4 and the year from 6
		// onward, which is the layout the print handler's substring calls expect.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		addWindowListener(new WindowAdapter() {
		@Override
		public void windowClosing(final WindowEvent e) { return; }
		});

		// --------------------------mask
		// decimals---------------------------------------

		DecimalFormat f_sifrad = new DecimalFormat("###0");

		// Both date fields start at the current date, shown with the configured pattern.
		w_oddatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_oddatum.setValue(new Date());
		w_dodatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dodatum.setValue(new Date());

		// The "###0" pattern shows whole numbers with no grouping, so 1234 appears as "1234".
		w_odmt = new JFormattedTextField(f_sifrad);
		w_domt = new JFormattedTextField(f_sifrad);
		Codmt = new Torgjed_Combo(w_odmt, 15, p_poduzece, 30);
		Cdomt = new Torgjed_Combo(w_domt, 15, p_poduzece, 30);

		// The defaults 0 to 9999 span every code of up to four digits, so an untouched form covers
		// all OJs.
		w_odmt.setValue(new Integer(0));
		w_domt.setValue(new Integer(9999));

		JLabel l_odsifrad = new JLabel(Fun.Convert("Od OJ"));
		JLabel l_dosifrad = new JLabel(Fun.Convert("Do OJ"));
		JLabel l_oddatum = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_dodatum = new JLabel(Fun.Convert("Do datuma"));
		w_oddatum.setToolTipText(Fun.Convert("Od datuma"));
		w_dodatum.setToolTipText(Fun.Convert("Do datuma"));
		w_odmt.setToolTipText(Fun.Convert("Od {ifre OJ"));
		w_domt.setToolTipText(Fun.Convert("Do {ifre OJ"));

		w_oddatum.setColumns(6);
		w_dodatum.setColumns(6);
		w_odmt.setColumns(2);
		w_domt.setColumns(2);

		// --------------------- panels ---------------------------------------------------------------------------
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_P);

		JPanel textControlsPane = new JPanel();
		// Each constraint refers to the name given later in textControlsPane.add, so a renamed
		// component must be renamed here as well; for example, "Codsifrad" is the name under which
		// the Codmt combo is added.
		String[] constraints = {

 "l_oddatum.top=form.top+20", "l_oddatum.left=form.left+20",

				"w_oddatum.top=l_oddatum.top", "w_oddatum.left=l_oddatum.right+30",

				"l_dodatum.top=l_oddatum.bottom+15", "l_dodatum.left=form.left+20",

				"w_dodatum.top=l_dodatum.top", "w_dodatum.left=w_oddatum.left",

				"l_odsifrad.top=l_dodatum.bottom+15", "l_odsifrad.left=form.left+20",

				"w_odmt.top=l_odsifrad.top", "w_odmt.left=w_oddatum.left", "Codsifrad.top=l_odsifrad.top",
				"Codsifrad.left=w_oddatum.right+20",

				"l_dosifrad.top=l_odsifrad.bottom+15", "l_dosifrad.left=form.left+20",

				"w_domt.top=l_dosifrad.top", "w_domt.left=w_dodatum.left", "Cdosifrad.top=l_dosifrad.top",
				"Cdosifrad.left=w_oddatum.right+20",

				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",

				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter", "wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4", "whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"

		};
		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_oddatum", l_oddatum);
		textControlsPane.add("w_oddatum", w_oddatum);

		textControlsPane.add("l_dodatum", l_dodatum);
		textControlsPane.add("w_dodatum", w_dodatum);

		textControlsPane.add("l_odsifrad", l_odsifrad);
		textControlsPane.add("w_odmt", w_odmt);
		textControlsPane.add("Codsifrad", Codmt);

		textControlsPane.add("l_dosifrad", l_dosifrad);
		textControlsPane.add("w_domt", w_domt);
		textControlsPane.add("Cdosifrad", Cdomt);

		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// ============================================================== actions

		wstampa.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				try {

					String filter = "";

					// --------------- oddatum ------------------------------------------------
					try {
						// Convert the date text to yyyy-mm-dd and add it to the query filter
						ddd = w_oddatum.getText(); // format dd/mm/yyyy
						// datePart rejects any piece that is not all digits. The resulting
						// exception, or a text too short for substring, is caught below.
						dday = datePart(ddd.substring(0, 2));
						dmonth = datePart(ddd.substring(3, 5));
						dyear = datePart(ddd.substring(6));
						novi_datum = dyear + "-" + dmonth + "-" + dday;
						// After both dates are read, filter reads " and t1.datum between
						// 'yyyy-mm-dd'  and 'yyyy-mm-dd' ".
						filter += " and t1.datum between '" + novi_datum + "' ";
						ddd = w_dodatum.getText(); // format dd/mm/yyyy
						dday = datePart(ddd.substring(0, 2));
						dmonth = datePart(ddd.substring(3, 5));
						dyear = datePart(ddd.substring(6));
						novi_datum = dyear + "-" + dmonth + "-" + dday;
						filter += " and '" + novi_datum + "' ";

					} catch (Exception sqlf) {
						// If either date text is malformed, the filter is emptied, so Od10p07_41
						// receives no date restriction in par[13].
						filter = "";
					}

					// The array has 18 slots. Slots 11, 12 and 15-17 are never set here and are
					// passed on as empty strings.
					String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Od10p07_41"; // program name

					try {
						par[6] = p_operater; // operater

						try {
							// --------------- oddatum formatting
							ddd = w_oddatum.getText(); // format dd/mm/yyyy
							dday = datePart(ddd.substring(0, 2));
							dmonth = datePart(ddd.substring(3, 5));
							dyear = datePart(ddd.substring(6));
							novi_datum = dyear + "-" + dmonth + "-" + dday;
							// The report receives the dates here as dd-mm-yyyy, unlike the
							// yyyy-mm-dd form used inside the SQL fragment.
							par[7] = dday + "-" + dmonth + "-" + dyear;

							// --------------- dodatum formatting
							ddd = w_dodatum.getText(); // format dd/mm/yyyy
							dday = datePart(ddd.substring(0, 2));
							dmonth = datePart(ddd.substring(3, 5));
							dyear = datePart(ddd.substring(6));
							novi_datum = dyear + "-" + dmonth + "-" + dday;
							par[8] = dday + "-" + dmonth + "-" + dyear;
						} catch (Exception sqlf) {
							// A failure here also clears the filter. par[7] and par[8] keep
							// whatever was assigned before the failure, or "" if the first date
							// failed.
							filter = "";
						}

						// The OJ bounds are passed as trimmed display text, for example "0" and
						// "9999" when the defaults are left unchanged.
						par[9] = w_odmt.getText().trim();
						par[10] = w_domt.getText().trim();
						
						par[13] = filter; 
						par[14] = "";

						final Od10p07_41 myprg = new Od10p07_41();
						// The launched program receives the whole par array. Any exception it
						// throws is caught and printed just below.
						myprg.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}

					// This runs whether or not the launch succeeded, and leaves the message label
					// showing a single space.
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Close the window
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				String ppp[] = new String[1];
				// For example, a helpDirectory of "/help" gives "/help/Od10p07_40.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try { 
					Fun.run(ppp);   
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		setSize(540, 250);

		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Returns 13 slots. The first seven carry the startup values in constructor order, and the
	 * rest are empty strings.
	 */
	public String[] GetParams() throws Exception {
		String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", };		
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		return par;
	}

	/**
	 * Returns s unchanged only when it has one or more digits and nothing else. An empty string
	 * also fails, because \d+ needs at least one digit.
	 */
	private static String datePart(final String s) {
		if (!s.matches("\\d+")) {
			throw new IllegalArgumentException(s);
		}
		return s;
	}

	/**
	 * The constructor already makes the frame visible, so the setVisible call after it has no
	 * further visible effect.
	 */
	public static void main(final String[] args) {
		Od10p07_40 m = new Od10p07_40(args);
		m.setVisible(true);
	}
}

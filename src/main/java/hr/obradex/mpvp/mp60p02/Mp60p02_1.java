/*
 * Builds a Swing filter window for terminal lists. It reads paths and database settings from
 * IniXml and copies the first seven args into the p_ fields. It lays out shop, list type, date
 * range, status and partner fields with XmFormLayout. The OK and print buttons both check
 * Autorizacija with a 28-slot string array, refill slots 6 to 11 from the fields, and pass it on
 * to Mp60p02_2.main or a new Mp60p02_5. Dates are sent on as year-month-day text. The plus and
 * minus buttons shift the start date by one day and copy it to the end date.
 */
package hr.obradex.mpvp.mp60p02;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.dodaj.dodaj1_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.minus.minus_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.T_tipliste_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Mp60p02_1 extends MyJFrame {

	/**
	 * Also serves as the help file's base name: whelp opens helpDirectory plus "/" plus this name
	 * plus ".pdf".
	 */
	public String w_prghelp = "Mp60p02_1"; // ime ovog programa za help fileove

	public String helpDirectory = ""; // help direktorij

	public String databaseDirectory = ""; // database direktorij

	public String sNameOfPdf = ""; // ime pdf datoteke za hendanje

	public String acrobatpath = ""; // putanja do acrobat prog.

	public String pdfDirectory = ""; // pdf direktorij

	public String dbDriver = ""; // drajver za bazu

	public String dbUrl = ""; // konekcijski string

	public String dbUser = ""; // korisnicko ime

	public String dbPassword = ""; // lozinka

	public String dateFormat = ""; // format datuma

	/**
	 * Reassigned from IniXml.getConnection() in the constructor and again at the start of each OK
	 * or print click.
	 */
	public Connection con; // konekcijski objekt

	public String p_poduzece = "0"; // poduzece

	public String p_nivo = "0"; // nivo

	public String p_skladiste = "0"; // skladiste

	public String p_trgovina = "0"; // trgovina

	public String p_godina = "0"; // godina

	public String p_status = "0"; // status

	public String p_operater = ""; // operater

	public String p_naslov = "";

	public String p_grupa = "";

	/**
	 * Written into w_tipliste as the last step of the constructor, replacing the initial 1.
	 */
	public int w_def_tipliste = 0;

	public JFormattedTextField w_trgod;

	public JFormattedTextField w_tipliste;

	public JFormattedTextField w_status;

	final JDateChooser w_datumod;

	final JDateChooser w_datumdo;

	public Tpartner_Combo Ctrgod;

	public T_tipliste_Combo Ctipliste;

	public JCheckBox b_sprava;

	final JButton B_plus;

	final JButton B_minus;

	public JButton wok;

	public Font labelFont;

	public JFormattedTextField w_sifpart;

	public Tpartner_Combo Csifpart;

	JLabel poruka;

	/**
	 * Lets the anonymous listeners hide, dispose and report errors against this window, where a
	 * plain this would mean the listener.
	 */
	Mp60p02_1 frame = this;

	String werrmsg = "";

	/**
	 * Needs at least seven args. args[3] and args[4] must be integer strings, because they feed
	 * new Integer for the shop field and the year of the start date.
	 */
	public Mp60p02_1(String[] args) {
		super.setTitle("Liste s terminala");
		setSize(650, 360);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure here is only printed, so construction goes on and the option reads below still
		// run.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "nema"); // help
		// drirektorij
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema"); // database
		// dir
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema"); // pdf
																	// dir
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema"); // acrobat
		// path
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); // format
		// datuma
		dbDriver = IniXml.opcije.get("dbDriver", "N/A"); // database
		// driver
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); // database connection
		// string
		dbUser = IniXml.opcije.get("dbUser", "N/A"); // database use name
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); // database
		// password

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance(); // ucitaj drajver
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The direct connection is closed at once and con is replaced with IniXml's connection, so
		// every later use of con goes through IniXml.
		if (con != null) {
			try {
				con.close();
			} catch (Exception ec) {
				ec.printStackTrace();
			}
		}
		con = IniXml.getConnection(); // konekcijski objekt za konekciju na bazu

		// The handler body is empty, so closing the window runs no extra code of its own here.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		// Asks Fun.GetCheck for this program's TIPLISTE setting. A failed lookup, or a reply that
		// isn't an integer after trimming, falls back to list type 1.
		try {
			w_def_tipliste = Integer.parseInt(Fun.GetCheck(con, p_poduzece,
					"Mp60p02_1", "TIPLISTE").trim());
		} catch (Exception ep) {
			w_def_tipliste = 1;
		}
		
		int w_font_size = 25;
		labelFont = new Font("Helvetica", Font.BOLD, w_font_size);

		DecimalFormat f_siftrg = new DecimalFormat("###0");
		w_trgod = new JFormattedTextField(f_siftrg);
		JLabel l_trgod = new JLabel(Fun.Convert("Trgovina"));
		w_trgod.setHorizontalAlignment(JTextField.RIGHT);
		w_trgod.setColumns(3);
		// The shop field and its combo are filled from p_trgovina and then disabled, so the shop
		// can't be changed in this window.
		Ctrgod = new Tpartner_Combo(w_trgod, 15, p_poduzece);
		w_trgod.setValue(new Integer(p_trgovina));
		Ctrgod.getComponent(0).setEnabled(false);
		w_trgod.setEnabled(false);

		DecimalFormat f_tipliste = new DecimalFormat("###0");
		w_tipliste = new JFormattedTextField(f_tipliste);
		JLabel l_tipliste = new JLabel(Fun.Convert("Tip liste"));
		w_tipliste.setHorizontalAlignment(JTextField.RIGHT);
		w_tipliste.setColumns(3);
		Ctipliste = new T_tipliste_Combo(w_tipliste, 15);
		// The combo is bound to this field, so the value set here is overwritten at the end of the
		// constructor by w_def_tipliste.
		w_tipliste.setValue(new Integer(1));

		w_datumod = new JDateChooser(dateFormat, "####/##/##", '_');
		w_datumod.setDate(new Date());
		JLabel l_datumod = new JLabel("Od datuma");
		l_datumod.setLabelFor(w_datumod);
		w_datumod.setToolTipText("Od datuma");
		// Starts from the current moment and sets day 1, month 0 (January) and the year from
		// p_godina. The start date thus becomes the first day of that year, keeping the current
		// time of day.
		GregorianCalendar dod = new GregorianCalendar();
		Date odset = new Date();
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setDate(odset);

		w_datumdo = new JDateChooser(dateFormat, "####/##/##", '_');
		// The end date starts as today, so by default the range covers the year's start up to now.
		w_datumdo.setDate(new Date());
		JLabel l_datumdo = new JLabel("Do");
		l_datumdo.setLabelFor(w_datumdo);
		w_datumdo.setToolTipText("do datuma");

		DecimalFormat f_status = new DecimalFormat("#0");
		w_status = new JFormattedTextField(f_status);
		// Status 0 is the default filter. The tooltip and the label beside the field list the
		// codes the field accepts, with 99 for all.
		w_status.setValue(new Integer(0));
		w_status.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_status = new JLabel(Fun.Convert("Status"));
		w_status.setToolTipText(Fun
			.Convert("Status 0-Aktivan, 1-Brisano, 2-Obrađeno, 99-prikaži sve "));
		JLabel l_status1 = new JLabel(Fun
			.Convert("Status 0-Aktivan, 1-Brisano, 2-Obrađeno, 99-prikaži sve "));
		w_status.setColumns(2);

		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		// Partner code 0 is the starting value passed on in slot 11 if the user picks no partner.
		w_sifpart.setValue(new Integer(0));
		JLabel l_sifpart = new JLabel(Fun.Convert("Partner"));
		w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
		w_sifpart.setColumns(5);
		w_sifpart.setToolTipText(Fun.Convert("Dobavljač"));
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

		// Message line under the fields. OK and print both reset it to a single space at the start
		// of each click.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		JButton wizlaz = new nazad_button();
		wizlaz.setBorderPainted(false);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wizlaz.setToolTipText("Izlaz");

		wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);
		wok.setToolTipText("Prikaži liste");

		JButton wstampa = new stampa3_button();
		wstampa.setBorderPainted(false);
		wstampa.setMnemonic(KeyEvent.VK_O);
		wstampa.setToolTipText("Štampa rekapitulacije");

		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		B_plus = new dodaj1_button();
		B_plus.setBorderPainted(false);
		B_plus.setToolTipText("Povečaj datum za 1");

		B_minus = new minus_button();
		B_minus.setBorderPainted(false);
		B_minus.setToolTipText("Smanji datum za 1");

		// Slots 0 to 5 carry the session values. Slot 6 holds the target program name and slot 10
		// the operator, both only for the authorization check. On success, slot 6 becomes the
		// operator and slots 7 to 11 take list type, both dates, status and partner.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp60p02_2";
				par[10] = p_operater;

				// Refreshes the shared connection before authorization, so the check and the next
				// program use IniXml's current connection.
				con = IniXml.getConnection();
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						par[7] = w_tipliste.getText();
						// Fun.FormatDate gives dd-MM-yyyy text. Characters 0 to 1 are the day, 3
						// to 4 the month and 6 onward the year, rejoined as year-month-day.
						String ddd = Fun.FormatDate(w_datumod.getDate(),
								"dd-MM-yyyy");
						String dday = ddd.substring(0, 2);
						String dmonth = ddd.substring(3, 5);
						String dyear = ddd.substring(6);
						String novi_datum = dyear + "-" + dmonth + "-" + dday;
						par[8] = novi_datum;
						ddd = Fun.FormatDate(w_datumdo.getDate(),
								"dd-MM-yyyy");
						dday = ddd.substring(0, 2);
						dmonth = ddd.substring(3, 5);
						dyear = ddd.substring(6);
						novi_datum = dyear + "-" + dmonth + "-" + dday;
						par[9] = novi_datum;
						// Slot 10 carried the operator only for Autorizacija. The next program
						// gets the status filter here, while the operator now sits in slot 6.
						par[10] = w_status.getText();
						par[11] = w_sifpart.getText(); // sifra dostavljaca
						// ctrl_all returns true on every path, so this branch runs whenever
						// authorization passes.
						if (ctrl_all() == true) {
							// Opens the list program with the filled array, then hides and
							// disposes this window, so the filter window doesn't stay behind.
							Mp60p02_2.main(par);
							frame.setVisible(false);
							frame.dispose();
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					// A refused authorization shows Fun.Greska's error against this window and
					// opens nothing.
					Fun.Greska(frame);
				}
			}
		});

		// Builds the same 28-slot array as OK, but creates Mp60p02_5 with it and leaves this
		// window open.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp60p02_2";

				par[10] = p_operater;

				con = IniXml.getConnection();
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						par[7] = w_tipliste.getText();
						String ddd = Fun.FormatDate(w_datumod.getDate(),
								"dd-MM-yyyy");
						String dday = ddd.substring(0, 2);
						String dmonth = ddd.substring(3, 5);
						String dyear = ddd.substring(6);
						String novi_datum = dyear + "-" + dmonth + "-" + dday;
						par[8] = novi_datum;
						ddd = Fun.FormatDate(w_datumdo.getDate(),
								"dd-MM-yyyy");
						dday = ddd.substring(0, 2);
						dmonth = ddd.substring(3, 5);
						dyear = ddd.substring(6);
						novi_datum = dyear + "-" + dmonth + "-" + dday;
						par[9] = novi_datum;
						par[10] = w_status.getText();
						par[11] = w_sifpart.getText(); // sifra dostavljaca
						Mp60p02_5 myprg = new Mp60p02_5(par);
						try {
							myprg.wait(100);
						} catch (Exception e1) {
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(frame);
				}
			}
		});

		// Hiding and dispatching WINDOW_CLOSING is deferred to the event queue, so the close runs
		// after this click's handling ends.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Fun.run receives a one-element array holding the help PDF's path.
				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		// Splits the start date's dd-MM-yyyy text into numbers and loads them into a Calendar,
		// with the month lowered by 1 because Calendar months start at 0. Adding one day lets
		// Calendar roll month and year, so the 31st of the twelfth month becomes the 1st of the
		// first month of the next year.
		B_plus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String ddd = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				java.util.Calendar calendar = java.util.Calendar.getInstance();
				calendar.set(Integer.parseInt(dyear),
						Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
				calendar.add(Calendar.DATE, Integer.parseInt("1"));
				java.util.Date odset = new java.util.Date();
				odset.setTime(calendar.getTimeInMillis());
				// The shifted day goes into both choosers, so the range narrows to that single
				// day.
				w_datumod.setDate(odset);
				w_datumdo.setDate(odset);
			}
		});
		// Same steps as plus with one day subtracted, so the 1st of a month moves to the last day
		// of the previous month.
		B_minus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String ddd = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				java.util.Calendar calendar = java.util.Calendar.getInstance();
				calendar.set(Integer.parseInt(dyear),
						Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
				// Both choosers get the result here too, leaving a one-day range.
				calendar.add(Calendar.DATE, -1);
				java.util.Date odset = new java.util.Date();
				odset.setTime(calendar.getTimeInMillis());
				w_datumod.setDate(odset);
				w_datumdo.setDate(odset);
			}
		});

		// The GridLayout stretches poruka across the fixed-width panel, so the centred message
		// text spans the form.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// forme layout
		String[] constraints = {
			// red A
			"l_trgod.top=form.top+40",
			"l_trgod.left=form.left+20",
			"w_trgod.top=l_trgod.top",
			"w_trgod.left=l_trgod.right+40",
			"Ctrgod.top=w_trgod.top",
			"Ctrgod.left=Csifpart.left",
			"Ctrgod.right=Ctrgod.left+250",
			// red B
			"l_tipliste.top=l_trgod.bottom+20",
			"l_tipliste.left=form.left+20",
			"w_tipliste.top=l_tipliste.top",
			"w_tipliste.left=w_trgod.left",
			"Ctipliste.top=w_tipliste.top",
			"Ctipliste.left=Csifpart.left",
			"Ctipliste.right=Ctrgod.right",
			// red C
			"l_datumod.top=l_tipliste.bottom+20",
			"l_datumod.left=form.left+20",
			"w_datumod.top=l_datumod.top",
			"w_datumod.left=w_tipliste.left",
			"w_datumod.right=w_datumod.left+100",
			"l_datumdo.top=l_datumod.top",
			"l_datumdo.left=w_datumod.right+20",
			"w_datumdo.top=l_datumdo.top",
			"w_datumdo.left=l_datumdo.right+40",
			"w_datumdo.right=w_datumdo.left+100",
			"B_plus.left=w_datumdo.right+40",
			"B_plus.vcenter=w_datumdo.vcenter",
			"B_minus.left=B_plus.right+20",
			"B_minus.vcenter=w_datumdo.vcenter",
			// red E
			"l_status.top=l_datumod.bottom+30",
			"l_status.left=form.left+20",
			"w_status.top=l_status.top",
			"w_status.left=w_trgod.left",
			"l_status1.top=l_status.top",
			"l_status1.left=w_status.right+20",
			// red F
			"l_sifpart.top=l_status.bottom+20",
			"l_sifpart.left=form.left+20",
			"w_sifpart.top=l_sifpart.top",
			"w_sifpart.left=w_trgod.left",
			"Csifpart.top=w_sifpart.top",
			"Csifpart.left=w_sifpart.right+20",
			"Csifpart.right=Ctrgod.right",
			// red G
			"por.bottom=wok.top-10",
			"por.hcenter=form.hcenter",
			"wok.bottom=form.bottom-8",
			"wok.left=form.left+100",
			"wizlaz.bottom=wok.bottom",
			"wizlaz.top=wok.top",
			"wizlaz.left=wok.right+30",
			"wstampa.bottom=wok.bottom",
			"wstampa.top=wok.top",
			"wstampa.left=wizlaz.right+30",
			"whelp.bottom=wok.bottom",
			"whelp.top=wok.top",
			"whelp.left=wstampa.right+30",
		};

		// Debug output is switched off before the layout is set on the panel.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		// Each add passes the component's constraint name, so a new field needs a matching name
		// both here and in constraints.
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_trgod", l_trgod);
		textControlsPane.add("w_trgod", w_trgod);
		textControlsPane.add("Ctrgod", Ctrgod);
		textControlsPane.add("l_tipliste", l_tipliste);
		textControlsPane.add("w_tipliste", w_tipliste);
		textControlsPane.add("Ctipliste", Ctipliste);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("B_plus", B_plus);
		textControlsPane.add("B_minus", B_minus);
		textControlsPane.add("l_status", l_status);
		textControlsPane.add("w_status", w_status);
		textControlsPane.add("l_status1", l_status1);
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("por", por);

		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
		// Done last so the configured default list type replaces the 1 set when the field was
		// created.
		w_tipliste.setValue(new Integer(w_def_tipliste));
	}

	/**
	 * Returns true and does nothing else.
	 */
	private boolean clear_data() // ciscenje prije upisa
	{
		return true;
	}

	/**
	 * Returns true and does nothing else.
	 */
	private boolean ctrl_flds() // kontrole prije obrade i pospremanja tablice b
	// u m
	{
		return true;
	}

	/**
	 * Parses the list type into p_poc, falling back to 0 on bad text. It returns true in every
	 * case, so it never blocks the OK action.
	 */
	private boolean ctrl_all() // kontrola podataka pri izboru
	{
		int p_poc = 0; // pomocna varijabla
		try {
			p_poc = Integer.parseInt(w_tipliste.getText());
		} catch (Exception sqle) {
			p_poc = 0;
		}

		return true;

	}

	/**
	 * Builds the window from the given args, whose first seven entries fill the p_ fields, and
	 * shows it.
	 */
	public static void main(final String[] args) {
		Mp60p02_1 frm = new Mp60p02_1(args);
		frm.setVisible(true);
	}

}

/*
 * Shows a Swing form for a recap by article or service: a date range, an article code with a
 * lookup component, and a multi-year checkbox. The constructor reads its settings from
 * IniXml.opcije, opens a JDBC connection held in con, fills the default dates through
 * PostaviDatume, and lays the controls out with named XmFormLayout constraints. Pressing Štampa
 * packs the seven session parameters taken from args and the form values into a thirteen-string
 * array and passes it to Fd02p02_2.main. Closing the window, by the frame's close control or by
 * Izlaz, disposes it, and the windowClosed handler then closes the connection.
 */
package hr.obradex.fd.fd02p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tfartikli_Search;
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
import javax.swing.SwingConstants;

public class Fd02p02_1 extends MyJFrame implements ActionListener {
	String      w_prghelp = "Fd02p02_1";

	String      helpDirectory = "";
	String      databaseDirectory = "";
	String      sNameOfPdf = "";
	String      acrobatpath      = "";
	String      pdfDirectory     = "";
	String      dbDriver         = "";
	String      dbUrl            = "";
	String      dbUser           = "";
	String      dbPassword       = "";
	String      dateFormat             = "";
	Connection  con;
	JFrame      frame;

	String		p_poduzece = "0";
	String		p_nivo = "0";
	String		p_skladiste = "0";
	String		p_trgovina = "0";
	String		p_godina = "0";
	String		p_status = "0";
	String      p_operater= "";

	String      w_filter = "";

	WindowEvent windowClosingEvent;
	protected JLabel poruka;
	String werrmsg = " ";

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;

	JFormattedTextField w_sifart;
	Tfartikli_Search Csifart;

	JCheckBox b_godina;

	/**
	 * args must hold at least seven entries, read positionally into the p_ fields; a shorter array
	 * throws ArrayIndexOutOfBoundsException before any UI is built.
	 */
	public Fd02p02_1(String[] args) {
		super.setTitle("Rekapitulacija po artiklima / uslugama");

		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A load failure is only printed, so the lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
	    // Keys that are missing come back as "N/A". dateFormat falls back to dd/MM/yyyy, and that
	    // pattern also drives both date fields.
	    helpDirectory           = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory  		= IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory            = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath             = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver                = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl                   = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser                  = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword              = IniXml.opcije.get("dbPassword", "N/A");
	    dateFormat              = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// windowClosing only disposes the frame, and disposal fires windowClosed, which closes the
		// connection and nulls it so a repeated event does nothing.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}

			public void windowClosed(WindowEvent e) {
				if (con != null) {
					try {
						con.close();
					} catch (Exception ce) {
						ce.printStackTrace();
					}
					con = null;
				}
			}
		});

		setSize(650,250); Fun.center(this);

		try {
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, the error is printed, con stays null and
			// the form still opens; windowClosed checks for null for this case.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The pattern accepts whole numbers without grouping, so 0 is shown as "0".
		DecimalFormat f_sifart = new DecimalFormat("#####0");
		w_sifart = new JFormattedTextField(f_sifart);

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_godina = new JCheckBox();

		// This must run after both date fields exist, because it writes their initial values.
		PostaviDatume(w_datumod,w_datumdo);
		Csifart = new Tfartikli_Search(w_sifart,p_poduzece,p_godina);

		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));

		JLabel l_sifartod = new JLabel(Fun.Convert("Za artikal/uslugu"));
		JLabel l_vise_godina = new JLabel(Fun.Convert("Kroz više godina"));


		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);

		l_sifartod.setLabelFor(w_sifart);
		l_vise_godina.setLabelFor(b_godina);

		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));

		w_sifart.setToolTipText(Fun.Convert("Artikal/uslugu koju listamo"));

		b_godina.setToolTipText(Fun.Convert("Želite li listanje kroz više godina"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		w_sifart.setColumns(6);
		// The article code starts at 0 and is sent to the report as the text "0" unless the user
		// changes it.
		w_sifart.setValue(new Integer(0));
		w_sifart.setValue(new Integer(0));

		// The checkbox starts ticked, so the report receives "1" in par[12] by default.
		b_godina.setSelected(true);

		// Status line for the form. The blank text gives it an initial width, and the panel
		// holding it is fixed at 360 by 20 pixels.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.GREEN.darker());

		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360,20));

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();
		// Each constraint refers to components by the name later given to add(), so these names
		// must match those calls exactly. For example, the article field is registered as
		// "w_sifartod". The rows sit 40, 80 and 120 pixels below the top, and the dates reuse the
		// article field's left edge. Izlaz is centred 8 pixels above the bottom, with Štampa 4
		// pixels to its left, Pomoć 4 pixels to its right, and the status panel 4 pixels above.
		String mls[] = { "l_sifartod.top=form.top+40",
			                "l_sifartod.left=form.left+40",
			                "w_sifartod.vcenter=l_sifartod.vcenter",
			                "w_sifartod.left=l_sifartod.right+16",
			                "Csifartod.vcenter=l_sifartod.vcenter",
			                "Csifartod.left=w_sifartod.right+20",
			                "l_datumod.top=form.top+80",
			                "l_datumod.left=form.left+40",
			                "w_datumod.vcenter=l_datumod.vcenter",
			                "w_datumod.left=w_sifartod.left",
			                "l_datumdo.vcenter=l_datumod.vcenter",
			                "l_datumdo.left=Csifartod.left",
			                "w_datumdo.vcenter=l_datumdo.vcenter",
			                "w_datumdo.left=l_datumdo.right+8",
			                "l_vise_godina.top=form.top+120",
			                "l_vise_godina.left=form.left+40",
			                "b_godina.vcenter=l_vise_godina.vcenter",
			                "b_godina.left=w_sifartod.left",
						    "por.bottom=wizlaz.top-4",
						    "por.hcenter=form.hcenter",
						    "wizlaz.bottom=form.bottom-8",
						    "wizlaz.hcenter=form.hcenter",
						    "wstampa.bottom=wizlaz.bottom",
						    "wstampa.top=wizlaz.top",
						    "wstampa.right=wizlaz.left-4",
						    "whelp.bottom=wizlaz.bottom",
						    "whelp.top=wizlaz.top",
						    "whelp.left=wizlaz.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(mls);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_sifartod", l_sifartod);
        textControlsPane.add("w_sifartod",w_sifart);
        textControlsPane.add("Csifartod", Csifart);
		textControlsPane.add("l_vise_godina", l_vise_godina);
		textControlsPane.add("b_godina", b_godina);

		textControlsPane.add("por",por);

		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp",whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Thirteen slots: 0 to 5 are the session parameters, 6 is this program's name, 7
				// is the operator, 8 and 9 are the dates, 10 and 11 are the article code and the
				// lookup text, and 12 is the multi-year flag.
				String[] par = {"", "", "", "", "", "",    "", "", "", "", "", "", ""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Fd02p02_1";

				try {
					par[7] = p_operater;
					// getText returns the displayed text rather than the parsed value, so the
					// dates reach the report in the configured dateFormat.
					par[8] = w_datumod.getText();
					par[9] = w_datumdo.getText();
					par[10] = w_sifart.getText();
					par[11] = Csifart.getText();
					if(b_godina.isSelected()) {
						par[12] = "1";
					} else {
						par[12] = "0";
					}

					Fd02p02_2 myprg = new Fd02p02_2();
					myprg.main(par);

					// This runs only if the report call returns without throwing, and it leaves
					// the status line empty.
					poruka.setForeground(Color.RED);
				    poruka.setText(Fun.Convert(""));

				} catch (BMException ep) {
					// A BMException raised by the report is shown to the user in a dialog. Any
					// other exception is only printed.
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				// dispose triggers windowClosed, so exiting through this button also closes the
				// database connection.
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file path is built from the configured directory and w_prghelp, giving
				// helpDirectory/Fd02p02_1.pdf.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		setVisible(true);
	}

	/**
	 * Required by the ActionListener interface. Each button has its own anonymous listener
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// Default range: from January 1st of the current year to today
	private void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo) {
		// Both dates start as the current moment, and only o_od is moved back.
		Date o_od = new Date();
		Date o_do = new Date();

		GregorianCalendar gc = new GregorianCalendar();

		try {
			gc.setTime(o_od);
			// Setting the day to 1 and the month to 0 moves the date to January 1st of the same
			// year. The clock time of day is kept.
			gc.set(Calendar.DATE, 1);
			gc.set(Calendar.MONTH, 0);

			o_od.setTime(gc.getTimeInMillis());

			// Fresh Date copies are stored, so the fields do not share the local objects.
			dod.setValue(new Date(o_od.getTime()));
			ddo.setValue(new Date(o_do.getTime()));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	public static void main(String[] args) {
		try {
			// The constructor builds the form and already makes it visible, so the setVisible call
			// below has no further visible effect.
			Fd02p02_1 tf = new Fd02p02_1(args);
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

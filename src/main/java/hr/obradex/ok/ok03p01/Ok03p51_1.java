/*
 * Shows a small Swing form that collects a date range and two options, then passes them with seven
 * context values to Ok03p51_2.main as a fourteen-element string array. The constructor reads those
 * seven values from args, loads settings through IniXml, opens a JDBC connection kept in con, lays
 * out the form with XmFormLayout and wires the three buttons. The print handler uses con to look
 * up a partner name before the hand-off. Closing or leaving the window disposes the frame, and the
 * windowClosed handler then closes con.
 */
package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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


public class Ok03p51_1 extends MyJFrame implements ActionListener {

	String w_prghelp     = "Ok03p51_1";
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


	Connection con;
	JFrame frame;

	String  p_poduzece  = "0";
	String  p_nivo      = "0";
	String  p_skladiste = "0";
	String  p_trgovina  = "0";
	String  p_godina    = "0";
	String  p_status  = "0";
	String  p_operater  = "";
	String  w_filter    = "";

	WindowEvent windowClosingEvent;


	protected  JLabel poruka;

	String werrmsg = " ";

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_sifpart;
	Tpartner_Combo  Csifpart;
	private JCheckBox b_godina;
	private JCheckBox b_rekapitulacija;

	public Ok03p51_1(String[] args) {
		super.setTitle("Listanje knjige primitaka i izdataka");

		frame = this;

		// args must hold at least seven elements; a shorter array throws here, and main only
		// prints the error.
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status   = args[5];
		p_operater = args[6];


		// ucitaj connection stringove
		try {
			// A failure while loading settings is only printed, and the lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}

		// A missing key yields "N/A". dateFormat falls back to dd/MM/yyyy and drives both date
		// fields, so typed dates must match that pattern.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// dispose in windowClosing fires windowClosed, which closes con. The Izlaz button also
		// disposes, so it reaches the same cleanup.
		addWindowListener(new WindowAdapter (){
			@Override
			public void windowClosing(WindowEvent e){
				frame.dispose();
			}
			@Override
			public void windowClosed(WindowEvent e){
				try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
			}
		});

		setSize(500,200);
		Fun.center(this);


		// If loading the driver or connecting fails, con stays null and the error is only printed.
		// Štampa then fails at prepareStatement, and its generic handler shows the error in a
		// dialog.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection ( dbUrl, dbUser, dbPassword);

		} catch(Exception sqle) {
			sqle.printStackTrace() ;
			System.out.println(sqle.getMessage());
		}

		DecimalFormat f_sifpart   = new  DecimalFormat("#####0");
		w_sifpart  = new JFormattedTextField (f_sifpart);
		w_datumod  = new JFormattedTextField (new SimpleDateFormat(dateFormat)) ;
		w_datumdo  = new JFormattedTextField (new SimpleDateFormat(dateFormat));
		b_godina = new JCheckBox();
		b_rekapitulacija = new JCheckBox();

		// Must run after the two date fields exist, because it sets their initial values.
		PostaviDatume(w_datumod, w_datumdo);

		JLabel  l_datumod      = new JLabel  (Fun.Convert("Od datuma"));
		JLabel  l_datumdo      = new JLabel  (Fun.Convert("Do datuma"));
		JLabel  l_godina = new JLabel("Podaci samo iz godine prijave");
		JLabel  l_rekapitulacija = new JLabel("Dodatna rekapitulacija poreza");

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_godina.setLabelFor(b_godina);

		w_datumod.setToolTipText(Fun.Convert("Datum DVO od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum DVO do kojeg se lista "));
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
		b_rekapitulacija.setToolTipText("Da li prikazati na kraju liste i rekapitulaciju po porezima?");

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		b_godina.setSelected(true);
		b_rekapitulacija.setSelected(false);

		poruka  = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel  por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360,20));

		JButton wstampa  = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel   textControlsPane = new JPanel();

		// Each constraint refers to a component by the name given in the add calls below, so a
		// renamed component must be renamed in both places. Rows are chained: the year row is
		// centred 30 px below the bottom of the date row, and the recap row 30 px below that.
		// Izlaz sits 8 px above the form bottom, centred. Štampa sits 4 px to its left and Pomoć 4
		// px to its right, and the message panel is 4 px above.
		String[] constraints = {

				"l_datumod.top=form.top+40",
				"l_datumod.left=form.left+40",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+8",

				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=form.hcenter+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",

				"l_godina.vcenter=l_datumod.bottom+30",
				"l_godina.left=l_datumod.left",
				"b_godina.vcenter=l_godina.vcenter",
				"b_godina.left=l_godina.right+16",

				"l_rekapitulacija.vcenter=l_godina.bottom+30",
				"l_rekapitulacija.left=l_godina.left",
				"b_rekapitulacija.vcenter=l_rekapitulacija.vcenter",
				"b_rekapitulacija.left=l_rekapitulacija.right+16",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",

				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",

				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4"};


		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_datumod",l_datumod);
		textControlsPane.add("w_datumod",w_datumod);

		textControlsPane.add("l_datumdo",l_datumdo);
		textControlsPane.add("w_datumdo",w_datumdo);

		textControlsPane.add("l_godina",l_godina);
		textControlsPane.add("b_godina",b_godina);

		textControlsPane.add("l_rekapitulacija",l_rekapitulacija);
		textControlsPane.add("b_rekapitulacija",b_rekapitulacija);


		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

		//registriraj osluskivace dogadjaja
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Index 6 carries the program name and index 10 is left empty. Indexes 8 and 9
				// take the date fields' text as shown, not parsed Date values. Index 11 is "1"
				// when data are limited to the login year, 12 is a partner name and 13 is "1" when
				// the tax recap is wanted.
				String[] par = {"" ,"","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ok03p51_1";

				try {
					par[7] = p_operater;
					par[8] = w_datumod.getText();
					par[9] = w_datumdo.getText();
					if (b_godina.isSelected()) par[11] = "1"; else par[11] = "0";



					// Joins partners to TRADNJA rows of the same company by partner code. Only the
					// first returned row is read, so with several rows the name depends on the
					// database's row order.
					String sql =
							"SELECT NAZPART1     "  +
									"FROM TPARTNER T1, TRADNJA T2 "  +
									"WHERE T2.PODUZECE = ? " +
									"   AND T1.PODUZECE = T2.PODUZECE "  +
									"   AND T1.SIFPART  = T2.SIFPART";


					PreparedStatement stmt =  con.prepareStatement( sql );
					stmt.setString(1, p_poduzece);
					ResultSet rs =  stmt.executeQuery  ();

					// Fallback used when the query returns no row.
					par[12] = "Nema naziva partnera";
					if ( rs.next ()) {
						par[12] = Fun.myGetString (rs,"NAZPART1");
					}
					if (b_rekapitulacija.isSelected()) par[13] = "1"; else par[13] = "0";

					rs.close();
					stmt.close();

					// Runs inside this event handler, so the form stays unresponsive until the
					// call returns.
					Ok03p51_2  myprg  = new  Ok03p51_2();
					myprg.main(par);
					// Clears the message line after the called program returns.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("          "));
				}
				catch (BMException ep) {
					Fun.ErrDialog(frame,ep.getMessage());
				}
				catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(frame, ex.toString());
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {


			public void actionPerformed(ActionEvent e) {

				setVisible(false);
				dispose();

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event){
				// For example, a helpDirectory of /help gives /help/Ok03p51_1.pdf. If the setting
				// was missing, the path begins with N/A. Errors from Fun.run are only printed.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

				try{
					Fun.run(ppp);


				}
				catch (Exception e) {e.printStackTrace();}
			}
		});


		setContentPane(textControlsPane);
		// Replaces the 500x200 size set earlier and centres the frame again for the final size.
		setSize(450,250);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Satisfies the ActionListener interface; each button uses its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {


	}


	/**
	 * Fills dod with the first of January of the current year, keeping the current time of day,
	 * and fills ddo with the current moment. For example, any day in the current year gives a
	 * range from the first of January through today. Each field gets its own Date copy, so later
	 * edits to one field do not affect the other.
	 */
	private void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo)
	{
		Date o_od = new Date();
		Date o_do = new Date();

		GregorianCalendar gc = new GregorianCalendar();

		try {

			gc.setTime(o_od);
			gc.set(Calendar.DAY_OF_MONTH, 1);
			gc.set(Calendar.MONTH, 0);
			// Copies the adjusted calendar time back into o_od; o_do keeps the moment it was
			// created.
			o_od.setTime(gc.getTimeInMillis());

			dod.setValue(new Date(o_od.getTime()));
			ddo.setValue(new Date(o_do.getTime()));

		} catch(Exception sqle) {
			sqle.printStackTrace() ;
			System.out.println(sqle.getMessage());
		}
	}

	public static void main(String[] args) {

		try {

			// The constructor builds the form and already makes it visible.
			Ok03p51_1 tf = new Ok03p51_1(args);
			tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);

		} catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}



}

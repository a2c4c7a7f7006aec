/*
 * Shows a Swing search window whose fields hold from/to ranges for partner, turnover type, date
 * and receipt number, plus an optional free-text condition. Pressing Ok, or leaving the text
 * field, turns the fields into an SQL condition fragment in which every clause begins with " and".
 * The fragment is stored in Mp25p02.sql_filter, Mp25p02.pomrefresh() is called, and the window
 * closes. main must run first: it stores the startup arguments, loads the configuration, opens the
 * shared JDBC connection and assigns the static frame that the Ok handler hides and disposes.
 */
package hr.obradex.mpvp.mp25p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp25p02_3 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Mp25p02_3.pdf.
	 */
	public static String w_prghelp="Mp25p02_3";

	/**
	 * The paths, driver, URL, credentials and date pattern below start empty or at defaults; main
	 * fills them from IniXml.opcije before the window is built.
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
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Shared connection opened in main and closed when the window closes; it stays null if
	 * connecting failed.
	 */
	public static Connection con;

	// za PDF file
	public static String naziv_cjenika = "Porezne_stope";

	public static JFrame frame;

	/**
	 * Startup parameters that main copies from args[0]..args[6]; p_poduzece is passed to each
	 * combo when the window is constructed.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	protected JLabel poruka;
	public String werrmsg="";

	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido ;
	public JFormattedTextField w_uvjet;

	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public Tvrprom_Combo Csifpromod;
	public Tvrprom_Combo Csifpromdo;


	/**
	 * The constructor reads dateFormat and p_poduzece, so main must set both before calling it.
	 */
	public Mp25p02_3() throws ParseException {
		super.setTitle(Fun.Convert("Tra`enje"));

		// --- zajednicke varijable
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		// The numeric patterns have no grouping, so values are shown as plain digit strings such
		// as 99999999.
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		// Uses the configured pattern, while the Ok handler expects day, separator, month,
		// separator, year positions as in dd/MM/yyyy.
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		// Each '*' accepts any single character, so the free-text field holds at most 30
		// characters.
		MaskFormatter    f_naziv = new MaskFormatter ("******************************");


		w_sifpartod= new JFormattedTextField(f_sifpart);
		w_sifpartdo= new JFormattedTextField(f_sifpart);
		w_sifpromod= new JFormattedTextField(f_sifprom);
		w_sifpromdo= new JFormattedTextField(f_sifprom);
		w_datumod= new JFormattedTextField(f_datum);
		w_datumdo= new JFormattedTextField(f_datum);
		w_bropriod= new JFormattedTextField(f_bropri);
		w_broprido= new JFormattedTextField(f_bropri);
		w_uvjet= new JFormattedTextField(f_naziv);

		// The defaults give ranges that are as wide as the field widths allow, and numText relies
		// on every numeric field having a non-null value.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		w_uvjet.setValue(new String(" "));

		// The to-date is today; the from-date becomes January 1 of the same year, for example any
		// day in a year gives the first of January of that year, with the time of day kept.
		w_datumdo.setValue(new java.util.Date());
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) this.w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each combo receives its text field, the value 15 and the company parameter.
		Csifpartod = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
		Csifpromod = new Tvrprom_Combo(w_sifpromod, 15,p_poduzece);
		Csifpromdo = new Tvrprom_Combo(w_sifpromdo, 15,p_poduzece);

		// ---  labele
		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));

		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
		w_uvjetLabel.setLabelFor(w_uvjet);

		//--- tooltip
		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
		w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));

		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		w_uvjet.setColumns(15);

		//poruka
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Create layout controls
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		//w_datum*********************************************************
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;   //reset to default
		c.weightx = 0.0;                    //reset to default
		c.weighty = 0.0;                    //reset to default
		// Columns are: 0 from-label, 1 from-field, 2 from-combo, 3 "do" label, 4 to-field, 5
		// to-combo; rows 1 to 5 hold dates, partners, turnover types, receipts and text.
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		//w_partner*********************************************************
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);

		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);

		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);

		//w_prom*********************************************************
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);

		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);

		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);

		//w_bropri*********************************************************
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);

		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);

		c.gridx = 4;
		c.gridy = 4;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);

		//w_uvjet*********************************************************
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_uvjetLabel, c);
		textControlsPane.add(w_uvjetLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth =1;
		c.gridheight=1;
		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);

		//w_poruka*********************************************************
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		// The message label starts at column 0 of row 2 and takes the rest of that row; the Ok
		// handler blanks it.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// button panel
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The fragment starts empty and each clause is appended with a leading " and", so
				// with the defaults it begins " and t1.sifpart between 0 and 99999999 and
				// t1.sifprom between 0 and 9999".
				String where = "";
				where = where + " and t1.sifpart between "+numText(w_sifpartod);
				where = where + " and "+numText(w_sifpartdo);
				where = where + " and t1.sifprom between "+numText(w_sifpromod);
				where = where + " and "+numText(w_sifpromdo);

				// date text is split by position into day, month and year
				String ddd1 = w_datumod.getText().trim();
				// Positions 0-1, 3-4 and 6 onward give day, month and year; text "dd/MM/yyyy" is
				// rebuilt as "yyyy-MM-dd" for java.sql.Date.valueOf, whose string form is then
				// quoted into the SQL.
				String dday = ddd1.substring(0, 2);
				String dmonth = ddd1.substring(3, 5);
				String dyear = ddd1.substring(6);
				where = where + " and t1.datpri between '"+java.sql.Date.valueOf(dyear+"-" + dmonth + "-" + dday)+"' ";

				ddd1 = w_datumdo.getText().trim();
				dday = ddd1.substring(0, 2);
				dmonth = ddd1.substring(3, 5);
				dyear = ddd1.substring(6);
				where = where + " and '"+java.sql.Date.valueOf(dyear+"-" + dmonth + "-" + dday)+"' ";

				where = where + " and t1.bropri between "+numText(w_bropriod);
				where = where + " and "+numText(w_broprido);

				// The default text " " trims to empty, so no text clause is added; otherwise the
				// upper-cased text, with each single quote doubled so it stays inside the literal,
				// is matched as a substring of komentar, brdost or brrac.
				if (w_uvjet.getText().trim().compareTo("")==0){
					where = where+"";
				}
				else{
					where = where + " and ("
						+"    upper(t1.komentar)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%' "
						+"       or upper(t1.brdost)    like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%'"
						+"       or upper(t1.brrac)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%')";
				}
				// The filter is stored before the refresh call so that the refresh sees the new
				// condition.
				Mp25p02.sql_filter=where;
				poruka.setText(" ");
				Mp25p02.pomrefresh();

				// Closes the window held in the static frame, which main assigns.
				frame.setVisible(false);
				frame.dispose();
			}});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				// The path is built from the configured help directory; if Fun.run throws, the
				// stack trace is printed and nothing else happens.
				String[] ppp = { helpDirectory + "/"+w_prghelp +".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
				e.printStackTrace();
				}
			}});
		// Leaving the text field clicks Ok, so moving focus out of it runs the search and closes
		// the window.
		w_uvjet.addFocusListener(new FocusAdapter() {
			public void focusLost(
					FocusEvent fe) {
						wok.doClick();
			}});
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Create main content pane and add controls to it!
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	/**
	 * Required by ActionListener; the buttons use their own anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Tries to parse the current text into the value; if the text does not parse, the field keeps
	 * its last valid value. The result is that value's long form as a decimal string, and casting
	 * to Number accepts whichever Number type the formatter stored.
	 */
	private static String numText(JFormattedTextField f) {
		try {
			f.commitEdit();
		} catch (ParseException e) {
			// keep the last valid value
		}
		return String.valueOf(((Number) f.getValue()).longValue());
	}

	/** main method **/
	public static void main(String[]args) throws ParseException{

		// parametri
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
	    try {
			// A failure to load the configuration is only printed, and execution goes on to the
			// option reads below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

	// Each option falls back to "N/A" when absent, except dateFormat, which falls back to
	// "dd/MM/yyyy".
	helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver=IniXml.opcije.get("dbDriver", "N/A");
	dbUrl=IniXml.opcije.get("dbUrl", "N/A");
	dbUser=IniXml.opcije.get("dbUser", "N/A");
	dbPassword=IniXml.opcije.get("dbPassword", "N/A");
	dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	// Directory and name are joined without a separator, so the configured pdfDirectory must
	// supply any trailing one.
	sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";


		//--- baza
		try {
			// Load the database driver
			String databaseDriverName= dbDriver;

			// The driver class named in the configuration is loaded reflectively before the
			// connection is requested; any failure is printed and con stays null.
			Class.forName( databaseDriverName ).newInstance();
			//  Get a connection
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Built after the configuration and parameters are set, since the constructor reads them.
		frame= new Mp25p02_3();
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				try {
					// If con is null this throws, and the catch below prints the exception.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}});
		// Fixed window size, then centered before being shown.
		frame.setSize(900,230);
		Fun.center(frame);
		frame.setVisible(true);

	}

}

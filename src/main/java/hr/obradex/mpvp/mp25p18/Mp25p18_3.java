/*
 * Shows a search form whose fields bound the sifpart, sifprom, datpri and bropri columns and take
 * a free text, and turns them into an SQL condition fragment. main copies seven command-line
 * arguments into static fields, loads options through IniXml, opens a JDBC connection and only
 * then builds the frame, because the constructor reads p_godina and dateFormat. Pressing Ok, or
 * leaving the text field, writes the fragment to Mp25p18.sql_filter and calls
 * Mp25p18.pomrefresh_s(). It then disposes the static frame and closes the static connection. The
 * help button opens a PDF named after w_prghelp.
 */
package hr.obradex.mpvp.mp25p18;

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

public class Mp25p18_3 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF: with helpDirectory set to /help, the help button builds
	 * /help/Mp25p18_3.pdf.
	 */
	public static  String w_prghelp="Mp25p18_3";

	/**
	 * These settings are overwritten in main from IniXml options, each falling back to N/A when
	 * the option is absent.
	 */
	public static  String helpDirectory="";
	public static  String databaseDirectory="";
	public static  String sNameOfPdf="";
	public static  String acrobatpath="";
	public static  String pdfDirectory="";
	public static  String dbDriver="";
	public static  String dbUrl="";
	public static  String dbUser="";
	public static  String dbPassword="";
	/**
	 * The constructor builds the date fields with this pattern, but the Ok handler cuts the text
	 * at fixed offsets. Any configured format must therefore keep the day at characters 0-1, the
	 * month at 3-4 and the year from 6 on, as dd/MM/yyyy does.
	 */
	public static  String dateFormat="dd/MM/yyyy";
	
	/**
	 * Opened in main and closed by Ok or by closing the window. If connecting fails it stays null,
	 * and the later close throws a NullPointerException that the surrounding catch blocks print.
	 */
	public static  Connection con;	
	public static String naziv_cjenika ="Porezne_stope";
	/**
	 * Static so the Ok listener can hide and dispose the window that main created.
	 */
	public static  JFrame frame;

	// Parametri sa Main
	public static String p_poduzece = "0";
	public static String p_nivo     = "0";
	public static String p_skladiste= "0";
	public static String p_trgovina = "0";
	/**
	 * Parsed with Integer.parseInt in the constructor, so main must set it first; a non-numeric
	 * value makes the constructor throw NumberFormatException.
	 */
	public static String p_godina   = "0";
	public static String p_status   = "0";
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
	public JFormattedTextField w_broprido;
	public JFormattedTextField w_uvjet;

	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public Tvrprom_Combo Csifpromod;
	public Tvrprom_Combo Csifpromdo;

	public Mp25p18_3(String[] args) throws ParseException {
		
		super.setTitle(Fun.Convert("Tra`enje"));

		// Integer patterns without grouping or decimals, so committed values parse back as whole
		// numbers that broj can print as plain digits.
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat); 
		MaskFormatter f_naziv=new MaskFormatter("******************************");


		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(f_datum);
		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido = new JFormattedTextField(f_bropri);
		w_uvjet = new JFormattedTextField(f_naziv);

		// The defaults open each range fully, e.g. sifpart from 0 to 99999999 and bropri from 0 to
		// 999999, so untouched fields do not narrow the search.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		// A single space trims to empty, so by default the Ok handler adds no text clause.
		w_uvjet.setValue(new String(" "));

		w_datumdo.setValue(new Date());
		// The start date becomes 1 January of p_godina and keeps the current time of day, while
		// the end date stays the current moment.
		GregorianCalendar dod =new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset=new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each combo is built around the matching code field and the company in p_poduzece; the
		// code fields, not the combos, are read by the Ok handler.
		Csifpartod=new Tpartner_Combo(w_sifpartod,15,p_poduzece);
		Csifpartdo=new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
		Csifpromod=new Tvrprom_Combo(w_sifpromod,15,p_poduzece);
		Csifpromdo=new Tvrprom_Combo(w_sifpromdo,15,p_poduzece);

		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od cjenika "));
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

		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Cjenik od kojeg se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Cjenik do kojeg se listaju podaci"));
		w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));
		
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		w_uvjet.setColumns(15);
		
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component. GridBagLayout.setConstraints
		// stores a copy, so changing c afterwards does not move components already placed.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left=5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;     //reset to default
		c.weightx = 0.0;                      //reset to default
		c.weighty = 0.0;                      //reset to default
		// Rows: 1 dates, 2 sifpart, 3 sifprom, 4 bropri, 5 text. Columns: 0 label, 1 from-field, 2
		// from-combo, 3 to-label, 4 to-field, 5 to-combo.
		c.gridx=0;
		c.gridy=1;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx=1;
		c.gridy=1;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx=3;
		c.gridy=1;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx=4;
		c.gridy=1;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		c.gridx=0;
		c.gridy=2;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel);
		c.gridx=1;
		c.gridy=2;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod);
		c.gridx=2;
		c.gridy=2;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);
		c.gridx=3;
		c.gridy=2;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);
		c.gridx=4;
		c.gridy=2;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);
		c.gridx=5;
		c.gridy=2;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);

		c.gridx=0;
		c.gridy=3;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);
		c.gridx=1;
		c.gridy=3;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);
		c.gridx=2;
		c.gridy=3;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);
		c.gridx=3;
		c.gridy=3;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);
		c.gridx=4;
		c.gridy=3;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);
		c.gridx=5;
		c.gridy=3;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);

		c.gridx=0;
		c.gridy=4;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);
		c.gridx=1;
		c.gridy=4;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);
		c.gridx=3;
		c.gridy=4;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);
		c.gridx=4;
		c.gridy=4;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);

		c.gridx=0;
		c.gridy=5;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_uvjetLabel, c);
		textControlsPane.add(w_uvjetLabel);
		c.gridx=1;
		c.gridy=5;
		c.gridwidth=1;
		c.gridheight=1;
		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);

		// REMAINDER makes the message label span the rest of its row.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx=0;
		c.gridy=2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		//Matte line around text boxes.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));
		// The above works because CompoundBorder lets you specify
		// two borders: an outside border and an inside border.

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		// Buttons
		JButton wok = new JButton("Ok");
		JButton wcancel  = new JButton(Fun.Convert("Clear")); 
		JButton whelp  = new JButton(Fun.Convert("Pomo}")); 

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// Every clause starts with " and ", so the finished fragment only fits after an
				// existing condition. Numeric bounds pass through broj, so only digits reach the
				// SQL text.
				String where="";  
				where=where+ " and t1.sifpart between " + broj(w_sifpartod) + " and " + broj(w_sifpartdo) ;
				where=where+ " and t1.sifprom between " + broj(w_sifpromod) + " and " + broj(w_sifpromdo) ;
				// For text "dd/MM/yyyy" the day is characters 0-1, the month 3-4 and the year 6
				// onward, reassembled as yyyy-MM-dd for java.sql.Date.valueOf. Text shorter than
				// six characters, or non-numeric parts, throw here. The handler then stops, and
				// sql_filter and the window are left unchanged.
				String ddd1 = w_datumod.getText().trim();
				String dday = ddd1.substring(0,2);
				String dmonth = ddd1.substring(3,5);
				String dyear = ddd1.substring(6);
				where=where+ " and t1.datpri between '"  +java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' "  ;
				// The end date goes through the same slicing and closes the between range opened
				// for datpri.
				ddd1 = w_datumdo.getText().trim();
				dday = ddd1.substring(0,2);
				dmonth = ddd1.substring(3,5);
				dyear = ddd1.substring(6);
				where=where+ " and '"    +java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' "   ;
				where=where+ " and t1.bropri between " + broj(w_bropriod) + " and " + broj(w_broprido) ;

				// Trimming also removes the padding the mask adds, so a blank text field adds no
				// clause.
				if (w_uvjet.getText().trim().compareTo("")==0){
					where=where+ "" ;
				} else {
					// quotes are doubled so the search text stays inside the SQL literal
					where=where+ " and (    upper(t1.komentar)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%' " ;
					where=where+ "       or upper(t1.brdost)    like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%'" ;
					where=where+ "       or upper(t1.brrac)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%')" ;
				}

				// The filter is stored before pomrefresh_s is called, so the refresh runs after
				// sql_filter holds the new conditions.
				Mp25p18.sql_filter=where;
				
				poruka.setText(" ");
				Mp25p18.pomrefresh_s();
				// The form is single use: after one search the window is disposed and the
				// connection closed, so a new search needs a new frame from main.
				frame.setVisible(false);
				frame.dispose();
				try {
					con.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)  {
				// Builds one argument, the help file path, and passes it to Fun.run; failures are
				// only printed.
				String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		// Leaving the text field clicks Ok, which runs the search and closes the form, so tabbing
		// out of it has the same effect as pressing Ok.
		w_uvjet.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				wok.doClick();
			}
		});
		//		Add buttons to control pane 
		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}
	@Override
	public void actionPerformed(ActionEvent e) {
		//This method is required by ActionListener.
	}

	/**
	 * Commits the typed text first, so a just-edited value counts. A parse failure keeps the
	 * field's previous value. The value is then printed as a long, e.g. typed "0042" gives "42".
	 */
	private static String broj(JFormattedTextField f) {
		try {
			f.commitEdit();
		} catch (ParseException e) {
			// keep the last valid value of the field
		}
		return String.valueOf(((Number) f.getValue()).longValue());
	}

	/**
	 * args must hold at least seven entries in the order company, nivo, skladiste, trgovina, year,
	 * status, operator; fewer throw ArrayIndexOutOfBoundsException before any window appears.
	 */
	public static void main(String[] args) throws ParseException {

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater   = args[6];

		// A failure to load the options is only printed, and the lookups below proceed with
		// whatever IniXml.opcije then holds.
		try {
			IniXml.IniXml();          
		} catch (Exception ep) {
			ep.printStackTrace();         
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl= IniXml.opcije.get("dbUrl", "N/A");
		dbUser= IniXml.opcije.get("dbUser", "N/A");
		dbPassword= IniXml.opcije.get("dbPassword", "N/A");
		dateFormat= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

		// Loads the configured JDBC driver class by name before asking DriverManager for a
		// connection. Any failure is printed and leaves con null, but the frame is still shown.
		try{
			String databaseDriverName= dbDriver;
			Class.forName( databaseDriverName ).newInstance();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		frame = new Mp25p18_3(args);

		// Closing the window without pressing Ok still closes the connection.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Sets a fixed size for the five field rows and buttons, then centres the frame before it
		// is shown.
		frame.setSize(900, 230);
		Fun.center(frame);
		//   Display the window.
		frame.setVisible(true);
	}


}

/*
 * Shows a Swing filter form whose Ok button turns the entered ranges into SQL condition text,
 * hands it to Mp60p10 and then closes itself. main copies seven command-line values into static
 * fields, loads options through IniXml and opens a JDBC connection. Only after that does it build
 * the frame, because the constructor reads the company and year fields and the date pattern. The
 * constructor creates range fields paired with lookup combos, places them by name through
 * XmFormLayout and wires the buttons. On Ok the handler writes Mp60p10.sql_where and
 * Mp60p10.sql_filter_zalihe, calls Mp60p10.pomrefresh() and disposes the frame held in the static
 * frame field; closing the window closes the shared connection.
 */
package hr.obradex.mpvp.mp60p10;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener with an empty actionPerformed, while each button's real handling lives
 * in its own anonymous listener.
 */
public class Mp60p10_3 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF, joined by the help button as helpDirectory/Mp60p10_3.pdf.
	 */
	static public String w_prghelp = "Mp60p10_3";
	static public String helpDirectory = "";
	static public String databaseDirectory = "";
	static public String sNameOfPdf = "";
	static public String acrobatpath = "";
	static public String pdfDirectory = "";
	static public String dbDriver = "";
	static public String dbUrl = "";
	static public String dbUser = "";
	static public String dbPassword = "";
	/**
	 * Pattern for both date fields; main replaces it from the options before the constructor
	 * builds the SimpleDateFormat, while the Ok handler still cuts the field text at fixed
	 * character positions.
	 */
	static public String dateFormat = "dd/MM/yyyy";
	/**
	 * Shared connection opened in main and closed by the window-closing handler; it stays null if
	 * loading the driver or connecting fails.
	 */
	static public Connection con;

	static public String naziv_cjenika = "Porezne_stope";

	public static JFrame frame;
	/**
	 * Start-up values copied from args[0] to args[6] in main; the constructor runs
	 * Integer.parseInt on p_poduzece and p_godina, so both must hold integers before construction.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	/**
	 * Red status line in the bottom panel; the Ok handler resets it to a single space before
	 * refreshing.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	public JFormattedTextField w_uvjet;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	public Tvrprom_Combo Csifpromod;
	public Tvrprom_Combo Csifpromdo;
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public TartikliN_Combo Csifartod;
	public TartikliN_Combo Csifartdo;
	public JFormattedTextField w_trgod;
	public JFormattedTextField w_trgdo;
	/**
	 * Decides whether the Ok handler adds the t8 stock condition; it is created selected, so the
	 * condition applies by default.
	 */
	JRadioButton butt_zalihe;

	/**
	 * Needs args[0], which both transaction-type combos receive, and the static start-up values
	 * that main sets first.
	 */
	public Mp60p10_3(String[] args) throws ParseException {

		// title
		super.setTitle(Fun.Convert("Tra`enje"));

		// None of these patterns has a grouping separator, so the field text stays plain digits
		// that numericText can parse.
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		// Thirty asterisks let the text field accept any thirty characters.
		MaskFormatter f_naziv = new MaskFormatter("******************************");

		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifartod = new JFormattedTextField(f_sifpart);
		w_sifartdo = new JFormattedTextField(f_sifpart);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(f_datum);
		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido = new JFormattedTextField(f_bropri);
		w_uvjet = new JFormattedTextField(f_naziv);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);

		///
		w_sifpartod.setValue(new Integer(0));
		// Each range defaults from 0 to an all-nines upper bound sized to its field, e.g. 0 to
		// 99999999 for articles and 0 to 9999 for transaction types.
		w_sifpartdo.setValue(new Integer(999999));
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(99999999));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		w_uvjet.setValue(new String(" "));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));

		// start date defaults to January 1st of the working year
		w_datumdo.setValue(new java.util.Date());
		// Starts from today's date taken from the end field and keeps its time of day, then sets
		// day 1, month 0 (January) and the year parsed from p_godina; the result becomes the start
		// date while the end date stays today.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(java.util.Calendar.DAY_OF_MONTH, 1);
		dod.set(java.util.Calendar.MONTH, 0); // 0 January, 11 December
		dod.set(java.util.Calendar.YEAR, Integer.parseInt(p_godina));
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		////////// combo

		// --------------------------------------------------------
		Csifpartod = new Tpartner_Combo(w_sifpartod, 15, p_poduzece);
		// Each combo is built around the text field it belongs to, with a width value and the
		// company code.
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, p_poduzece);
		Csifartod = new TartikliN_Combo(w_sifartod, 25, p_poduzece);
		Csifartdo = new TartikliN_Combo(w_sifartdo, 25, p_poduzece);
		Csifpromod = new Tvrprom_Combo(w_sifpromod, 15, args[0]);
		Csifpromdo = new Tvrprom_Combo(w_sifpromdo, 15, args[0]);
		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));

		///////

		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla  "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od cjenika "));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr."));
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));

		// setLabelFor ties each label to its field, so the label's mnemonic and accessibility info
		// point at that field.
		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
		
		w_uvjetLabel.setLabelFor(w_uvjet);

		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se listaju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Cjenik od kojeg se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Cjenik do kojeg se listaju podaci"));
		w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		

		// Column counts only set preferred widths; the positions come from the form-layout
		// constraints further down.
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		w_uvjet.setColumns(15);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		

		///////////////////
		DecimalFormat f_siftrg = new DecimalFormat("###0");
		w_trgod = new JFormattedTextField(f_siftrg);
		w_trgod.setValue(new Double(0.0));
		new JLabel(Fun.Convert("Od trgovine"));
		w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
		w_trgod.setColumns(3);
		// / sifrarnik
		new Ttrgovine_Combo(w_trgod, 15, Integer.parseInt(p_poduzece));
		w_trgdo = new JFormattedTextField(f_siftrg);
		w_trgdo.setValue(new Double(9999));
		new JLabel(Fun.Convert("do"));
		w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
		w_trgdo.setColumns(3);
		// / sifrarnik
		new Ttrgovine_Combo(w_trgdo, 15, Integer.parseInt(p_poduzece));
		
		butt_zalihe = new JRadioButton("Samo artikli s ulazom ove godine", true);
		butt_zalihe.setToolTipText(Fun.Convert("Samo artikli s ulazom ove godine"));
		
		// MSG MADE GLOBAL
		poruka = new JLabel("                                      "); // **************************************
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();

		// BUTTONS - no images
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// shortcutts
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		// actionListener
		wok.addActionListener(new ActionListener() {

			// Builds the condition in a fixed order: article range on t1, goods group on t3,
			// transaction type on t4, then receipt date and price-list number on t1. Every piece
			// begins with ' and ', so the consumer must append the whole string after an existing
			// condition. A non-numeric field makes numericText throw, and a malformed date makes
			// java.sql.Date.valueOf throw. Either way this happens before the shared fields are
			// written, so the frame stays open.
			public void actionPerformed(ActionEvent e) {

				// ///// from objects
				String where = "";
				// Stock condition kept in its own string and handed over through its own static
				// field instead of being joined to where.
				String where_zalihe = "";
				
				where = where
						+ " and t1.sifart between " 
						+ numericText(w_sifartod)
						+ " and " 
						+ numericText(w_sifartdo);
				////////////////				
				
				where = where
						+ " and t3.sifrogr between " 
						+ numericText(w_robod)
						+ " and " 
						+ numericText(w_robdo);
				
				//////////////
				where = where
						+ " and t4.sifprom between " 
						+ numericText(w_sifpromod)
						+ " and " 
						+ numericText(w_sifpromdo);
				
				///////
				String ddd1 = w_datumod.getText().trim();
				// Cuts the text by position: characters 0-1 are the day, 3-4 the month and 6
				// onward the year. Text laid out as dd/MM/yyyy is thus rebuilt as yyyy-MM-dd for
				// java.sql.Date.valueOf, whose toString puts it back into the SQL quoted as
				// yyyy-mm-dd.
				String dday = ddd1.substring(0, 2);
				String dmonth = ddd1.substring(3, 5);
				String dyear = ddd1.substring(6);
				where = where + " and t1.datpri between '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)
						+ "' ";
				// Same positional cut for the end date, which closes the between.
				ddd1 = w_datumdo.getText().trim();
				dday = ddd1.substring(0, 2);
				dmonth = ddd1.substring(3, 5);
				dyear = ddd1.substring(6);
				where = where + " and '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
				where = where
						+ " and t1.bropri between " 
						+ numericText(w_bropriod)
						+ " and " 
						+ numericText(w_broprido);


				// pitaj samo artikle s ulazima ove godine
				if (butt_zalihe.isSelected()) {
		          // Opens the condition with ' where ' when where_zalihe holds nothing yet,
		          // otherwise joins it with ' and '; rows pass when t8.kolula or t8.kolinv is
		          // above zero.
		          if ( where_zalihe.trim().compareTo("") == 0 ){
		        	  where_zalihe = " where ( t8.kolula > 0 or t8.kolinv > 0 ) ";
		          }else {
		        	  where_zalihe = " and ( t8.kolula > 0 or t8.kolinv > 0 ) ";
		          }
				}

				Fun.MyDebug("aaaaaaaaaa" + where);
				// Both strings are written before pomrefresh() runs, so anything that refresh
				// reads from these fields already sees the new filter.
				Mp60p10.sql_where = where;
				Mp60p10.sql_filter_zalihe = where_zalihe;

				// / return frama
				poruka.setText(" ");
				Mp60p10.pomrefresh();
				
				// Closes through the static frame set in main, after the refresh call has
				// returned.
				frame.setVisible(false);
				frame.dispose();

			} // action performed

		});// end of actionPerformed
			// listener

		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

			}

		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// Single-element argument array for Fun.run; any exception is printed and the form
				// stays usable.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}); // end of listener

		// ////////////////////////////// text

	
		w_uvjet.addFocusListener(new FocusAdapter() {
			// Leaving the text field clicks Ok, so tabbing out of it applies the filter and closes
			// the form.
			public void focusLost(FocusEvent e) {
				wok.doClick();
			}
		});

		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// When the end-article field gains focus, a start code above zero is copied into
				// it. For example, a start of 150 makes the end 150, so a single article is
				// selected. Text that is not a plain integer makes parseInt throw.
				int pom = Integer.parseInt(w_sifartod.getText().trim());
				if (pom > 0) {
					w_sifartdo.setValue(new Integer(pom));
				}
			}
		});

		
		
		///////// msg
		JPanel por = new JPanel();
		// A default GridLayout with one component lets the message label fill the whole 590x20
		// panel.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// ////////////////////////////// layout
		String[] constraints = {
				// / artikli od,do
				"w_sifartodLabel.top=form.top+20",
				"w_sifartodLabel.left=form.left+20",
				//
				"w_sifartod.vcenter=w_sifartodLabel.vcenter",
				"w_sifartod.left=form.left+120",
				//
				"Csifartod.vcenter=w_sifartodLabel.vcenter",
				"Csifartod.left=form.left+180",
				"Csifartod.right=Csifartod.left+240",
				// w_sifartdoLabel
				"w_sifartdoLabel.top=w_sifartodLabel.top",
				"w_sifartdoLabel.left=form.left+430",
				//
				"w_sifartdo.vcenter=w_sifartdoLabel.vcenter",
				"w_sifartdo.left=form.left+460",
				//
				"Csifartdo.vcenter=w_sifartdoLabel.vcenter",
				"Csifartdo.left=form.left+530",
				"Csifartdo.right=Csifartdo.left+240",
				
				// red 2
				"w_robodLabel.top=w_sifartodLabel.bottom+10",
				"w_robodLabel.left=form.left+20",
				// /
				"w_robod.vcenter=w_robodLabel.vcenter",
				"w_robod.left=form.left+120",
				//
				"Crobod.vcenter=w_robodLabel.vcenter",
				"Crobod.left=form.left+180",
				"Crobod.right=Crobod.left+240",
				// / 2 ->3
				"w_robdoLabel.top=w_sifartodLabel.bottom+10",
				"w_robdoLabel.left=form.left+430",
				
				"w_robdo.vcenter=w_robdoLabel.vcenter",
				"w_robdo.left=form.left+460",
				//
				"Crobdo.vcenter=w_robdoLabel.vcenter",
				"Crobdo.left=form.left+530",
				"Crobdo.right=Crobdo.left+240",
				
				// red 3
				"w_sifpromodLabel.top=w_robodLabel.bottom+10",
				"w_sifpromodLabel.left=form.left+20",
				// /
				"w_sifpromod.vcenter=w_sifpromodLabel.vcenter",
				"w_sifpromod.left=form.left+120",
				//
				"Csifpromod.vcenter=w_sifpromodLabel.vcenter",
				"Csifpromod.left=form.left+180",
				"Csifpromod.right=Csifpromod.left+240",
				// / 3 ->4
				"w_sifpromdoLabel.top=w_sifpromodLabel.top",
				"w_sifpromdoLabel.left=form.left+430",
				
				"w_sifpromdo.vcenter=w_sifpromdoLabel.vcenter",
				"w_sifpromdo.left=form.left+460",
				//
				"Csifpromdo.vcenter=w_sifpromdoLabel.vcenter",
				"Csifpromdo.left=form.left+530",
				"Csifpromdo.right=Csifpromdo.left+240",

				
				// red 4

				"w_datumodLabel.top=w_sifpromdoLabel.bottom+10",
				"w_datumodLabel.left=form.left+20",
				// /
				"w_datumod.vcenter=w_datumodLabel.vcenter",
				"w_datumod.left=form.left+120",

				// /
				"w_datumdoLabel.top=w_datumodLabel.top",
				"w_datumdoLabel.left=form.left+430",

				"w_datumdo.vcenter=w_datumdoLabel.vcenter",
				"w_datumdo.left=form.left+460",

				// red 5

				"w_bropriodLabel.top=w_datumodLabel.bottom+10",
				"w_bropriodLabel.left=form.left+20",
				// /
				"w_bropriod.vcenter=w_bropriodLabel.vcenter",
				"w_bropriod.left=form.left+120",

				// /
				"w_bropridoLabel.top=w_bropriodLabel.top",
				"w_bropridoLabel.left=form.left+430",

				"w_broprido.vcenter=w_bropridoLabel.vcenter",
				"w_broprido.left=form.left+460",

				// red 7
				
				"butt_zalihe.top=w_bropriodLabel.bottom+10",
				"butt_zalihe.left=form.left+20",
				
				// / msg
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				// /
				"wok.bottom=form.bottom-8", 
				"wok.right=wcancel.left-4",
				//
				"wcancel.bottom=wok.bottom", 
				"wcancel.top=wok.top", 
				"wcancel.right=form.hcenter-2", 
				
				//
				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top", 
				"whelp.left=wcancel.right+4",

		};
		// Each constraint names a component by the string used in its add call below, so both
		// places must change together. Rows hang 10 pixels under the previous row's label, with
		// labels at 20, fields at 120 and combos at 180 from the left; the upper-bound columns
		// start at 430. Cancel's right edge sits 2 pixels left of the horizontal centre, with Ok
		// to its left and help to its right, 8 pixels above the bottom. The message panel sits 4
		// pixels above the buttons.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// first enter order
		textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
		textControlsPane.add("w_sifartod", w_sifartod);
		textControlsPane.add("Csifartod", Csifartod);
		//
		textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);
		textControlsPane.add("w_sifartdo", w_sifartdo);
		textControlsPane.add("Csifartdo", Csifartdo);
		
		// red 2
		textControlsPane.add("w_robodLabel", w_robodLabel);
		textControlsPane.add("w_robod", w_robod);
		textControlsPane.add("Crobod", Crobod);
		//
		textControlsPane.add("w_robdoLabel", w_robdoLabel);
		textControlsPane.add("w_robdo", w_robdo);
		textControlsPane.add("Crobdo", Crobdo);
		
		// red 3
		textControlsPane.add("w_sifpromodLabel", w_sifpromodLabel);
		textControlsPane.add("w_sifpromod", w_sifpromod);
		textControlsPane.add("Csifpromod", Csifpromod);
		//
		textControlsPane.add("w_sifpromdoLabel", w_sifpromdoLabel);
		textControlsPane.add("w_sifpromdo", w_sifpromdo);
		textControlsPane.add("Csifpromdo", Csifpromdo);
		
		
		// red 4
		textControlsPane.add("w_datumodLabel", w_datumodLabel);
		textControlsPane.add("w_datumod", w_datumod);
		//
		textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
		textControlsPane.add("w_datumdo", w_datumdo);
		
		// red 5
		textControlsPane.add("w_bropriodLabel", w_bropriodLabel);
		textControlsPane.add("w_bropriod", w_bropriod);
		//
		textControlsPane.add("w_bropridoLabel", w_bropridoLabel);
		textControlsPane.add("w_broprido", w_broprido);
		
		//////////////////
		textControlsPane.add("butt_zalihe", butt_zalihe);
		
		//
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

	}// end of constructor

	// -----------------------------------------------------------
	private static String numericText(JFormattedTextField field) {
		// Trims the text and parses it as a BigDecimal, and toPlainString writes it back without
		// exponent notation, e.g. ' 9999 ' becomes '9999'. Empty or non-numeric text throws
		// NumberFormatException, which stops the Ok handler.
		return new BigDecimal(field.getText().trim()).toPlainString();
	}

	// -----------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
	}// endof actionPerformed
		// -----------------------------------------------------------

	public static void main(String[] args) throws ParseException {

		// parametri
		p_poduzece = args[0];
		// Reads seven positional arguments; with fewer, the array access throws before any window
		// appears.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		//

		try {
			// A failure while loading options is only printed, and the get calls below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Missing keys fall back to 'N/A', except dateFormat, which falls back to dd/MM/yyyy to
		// match the positional date cut in the Ok handler.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// No separator is inserted between pdfDirectory and the file name.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets it register with DriverManager before the
			// connection is requested; any failure is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Built only after the static fields above are set, because the constructor reads them.
		frame = new Mp60p10_3(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// If the connection never opened, the exception raised by the null con is
					// caught and printed here.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The fixed 800x300 size overrides the panel's 300x300 preferred size, and Fun.center
		// positions the frame before it is shown.
		frame.setSize(800, 300);
		// /center on screen
		Fun.center(frame);
		//
		frame.setVisible(true);

	}// end of main

}

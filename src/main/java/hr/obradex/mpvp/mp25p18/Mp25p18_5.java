/*
 * Shows a filter dialog whose from/to fields for partner, article, goods group, transaction type,
 * date and a numeric range are turned into an SQL where clause for Mp25p18_30. main must run
 * first. It copies the command-line arguments into static fields, loads options through IniXml,
 * opens the shared static connection and only then builds the frame, because the constructor reads
 * p_godina, p_poduzece and dateFormat. Pressing Ok, or leaving the text field, builds the clause
 * from the field texts and stores it in Mp25p18_30.sql_where. It then asks that class to refresh,
 * disposes the frame and closes the connection, while closing the window only closes the
 * connection.
 */
package hr.obradex.mpvp.mp25p18;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.text.MaskFormatter;

// argumenti komande linije
// args[0] - poduzece


public class Mp25p18_5 extends MyJFrame implements ActionListener
{
	/**
	 * Base name of the PDF that the help button opens from helpDirectory.
	 */
	public static String w_prghelp = "Mp25p18_5";
	
	/**
	 * The settings below are filled by main from IniXml options, each falling back to "N/A" when
	 * absent; they stay empty until main runs.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	public static String dbDriver ="";
	public static String dbUrl ="";
	public static String dbUser ="";
	public static String dbPassword="";
	/**
	 * main may replace this pattern from the options before the frame is built, but the Ok handler
	 * slices the date text at fixed positions that fit a two-digit day, separator, two-digit
	 * month, separator, year layout such as this default.
	 */
	public static String dateFormat = "dd/MM/yyyy";

	/**
	 * Opened once in main and shared; closed either by the Ok handler or by the window-closing
	 * listener.
	 */
	public static Connection con;

	/**
	 * main joins pdfDirectory and this name with no separator in between to form sNameOfPdf, so
	 * pdfDirectory has to end with one.
	 */
	public static String naziv_cjenika="Porezne_stope";// default
	/**
	 * Holds the dialog built by main; the Ok handler hides and disposes it through this reference.
	 */
	public static JFrame frame;

	/**
	 * Filled by main from arguments 0 to 6 in this order; until then each is "0" (operater empty),
	 * and the constructor parses p_godina and p_poduzece as integers.
	 */
	public static String p_poduzece="0";
	public static String p_nivo="0";			
	public static String p_skladiste="0";	
	public static String p_trgovina="0";		
	public static String p_godina="0";		
	public static String p_status  = "0";
	public static String p_operater = "";

	/**
	 * Red, centred status line; the Ok handler resets it to a single space.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * Each od/do pair holds one range; the Ok handler reads the raw text of these fields, not
	 * their formatted values.
	 */
	public JFormattedTextField w_sifpartod, w_sifpartdo;
	public JFormattedTextField w_sifartod, w_sifartdo;
	public JFormattedTextField w_datumod, w_datumdo;
	public JFormattedTextField w_bropriod, w_broprido;
	public JFormattedTextField w_uvjet;
	public JFormattedTextField w_sifpromod, w_sifpromdo;
	public JFormattedTextField w_robod, w_robdo;
	
	/**
	 * Each combo is constructed with the text field it sits beside in the layout, plus a width and
	 * the company value.
	 */
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	
	public Tvrprom_Combo Csifpromod;
	public Tvrprom_Combo Csifpromdo;
	
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public TartikliN_Combo Csifartod;
	public TartikliN_Combo Csifartdo;

	
	/**
	 * Builds every field with its formatter and default range, sets the date range to start on 1
	 * January of p_godina, wires the buttons and focus listeners, then positions everything
	 * through named XmFormLayout constraints. The mask formatter can throw ParseException.
	 */
	public Mp25p18_5(final String[] args) throws ParseException {
		super.setTitle("Filter");

		// These number patterns have no grouping characters, so the formatted text is plain digits
		// that broj can reparse.
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifpart= new DecimalFormat("#######0");  
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		// Each asterisk is one allowed character position, and an asterisk accepts any character.
		MaskFormatter f_naziv=new MaskFormatter("******************************");


		w_sifpartod= new JFormattedTextField(f_sifpart);
		w_sifpartdo= new JFormattedTextField(f_sifpart);
		w_sifartod= new JFormattedTextField(f_sifpart);
		w_sifartdo= new JFormattedTextField(f_sifpart);
		w_datumod= new JFormattedTextField(f_datum);
		w_datumdo= new JFormattedTextField(f_datum);
		w_bropriod= new JFormattedTextField(f_bropri);
		w_broprido= new JFormattedTextField(f_bropri);
		w_uvjet= new JFormattedTextField(f_naziv);
		w_sifpromod= new JFormattedTextField(f_sifprom);
		w_sifpromdo= new JFormattedTextField(f_sifprom);
		w_robod= new JFormattedTextField(f_sifrogr);
		w_robdo= new JFormattedTextField(f_sifrogr);

		// Defaults cover everything: 0 to 999999 for partners, articles and the numeric range, 0
		// to 9999 for transaction types and goods groups, and today for both dates.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(999999));

		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999));

		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));

		w_uvjet.setValue(new String(" "));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));

		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));

		w_datumdo.setValue(new Date());
		// postavi od-datum na 1.1 tekuce godine
		GregorianCalendar dod = new GregorianCalendar();
		// Starts from today, then forces day 1, month 0 (January in Calendar) and the year from
		// p_godina, keeping today's time of day.
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DATE,1);
		dod.set(Calendar.MONTH,0);
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		// Copies the calendar's milliseconds into a new Date for the field's value.
		Date  odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		
		Csifpartod  = new Tpartner_Combo(w_sifpartod,15,p_poduzece);   
		Csifpartdo  = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);   
		Csifartod  = new TartikliN_Combo(w_sifartod,25,p_poduzece);   
		Csifartdo  = new TartikliN_Combo(w_sifartdo,25,p_poduzece);   
				
		// These two get args[0] directly while the others use p_poduzece; main sets p_poduzece
		// from args[0], so both carry the same company.
		Csifpromod  = new Tvrprom_Combo(w_sifpromod,15,args[0]);   
		Csifpromdo  = new Tvrprom_Combo(w_sifpromdo,15,args[0]);   
				
		// Goods-group combos take the company as an int, so p_poduzece must be numeric or
		// construction fails with NumberFormatException.
		Crobod  = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));   
		Crobdo  = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));   

		// Every label and tooltip text passes through Fun.Convert before display.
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

		// Column counts only set preferred widths; the layout constraints below decide positions.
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
		
		// Padded with spaces so the label has some width before any message is set.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		Border borderpor=BorderFactory.createEmptyBorder(0,0,0,0);
		poruka.setBorder(borderpor);

		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));


		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent  e)
			{
				// The clause is built by string concatenation and refers to columns through the
				// alias t9. broj reduces each numeric field to digits, and between makes both
				// range ends inclusive.
				String where ="";

				where = where + " where t9.sifpart between "+broj(w_sifpartod)+" and "+broj(w_sifpartdo);
				where = where + " and t9.sifart between "+broj(w_sifartod)+" and "+broj(w_sifartdo);
				where = where + " and t9.sifrogr between "+broj(w_robod)+" and "+broj(w_robdo);

				// Splits the date text by position: characters 0-1 are the day, 3-4 the month and
				// 6 onward the year. They are rejoined as year-month-day for
				// java.sql.Date.valueOf, so text DD/MM/YYYY becomes the quoted literal
				// 'YYYY-MM-DD'. Text shorter than six characters throws
				// StringIndexOutOfBoundsException, and a bad shape throws
				// IllegalArgumentException.
				String ddd1 = w_datumod.getText().trim();
				String dday;
				String dmonth;
				String dyear;
				dday = ddd1.substring(0,2);
				dmonth = ddd1.substring(3,5);
				dyear = ddd1.substring(6);
				where = where + " and t9.datpri between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";

				// Same slicing for the end date, which completes the between opened by the
				// previous step.
				ddd1 = w_datumdo.getText().trim();
				dday = ddd1.substring(0,2);
				dmonth = ddd1.substring(3,5);
				dyear = ddd1.substring(6);
				where = where + " and '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";

				where = where + " and t9.bropri between "+broj(w_bropriod)+" and "+broj(w_broprido);

				// Logs the finished clause, then publishes it through Mp25p18_30's static field
				// before calling its refresh, so the refresh sees the new filter.
				Fun.MyDebug("aaaaaaaaaa"+where);
				Mp25p18_30.sql_where = where; 

				poruka.setText(" ");
				Mp25p18_30.pomrefresh_s();
				// Frame and connection are released only after the refresh returns; a failure to
				// close is printed, not rethrown.
				frame.setVisible (false);
				frame.dispose();
				try {
					con.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}

		});

		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent  e)
			{
			
			}

		});
		
		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent  evt)
			{
				// The path is helpDirectory, a slash and w_prghelp plus .pdf, passed to Fun.run as
				// a one-element array; any failure is only printed.
				String ppp[] = { helpDirectory+"/"+w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Leaving the text field runs the Ok action as if clicked, so tabbing out of it applies
		// the filter and closes the dialog.
		w_uvjet.addFocusListener(new FocusAdapter()
		{
			public void focusLost(final FocusEvent e)
			{
				wok.doClick();
			}
		});

		// On entering the do-article field, copies the od-article code into it when that code is
		// above 0; od 1234 makes do 1234 too, while od 0 keeps the default 999999. Empty or
		// non-numeric od text makes Integer.parseInt throw.
		w_sifartdo.addFocusListener(new FocusAdapter()
		{
			public void focusGained(final FocusEvent e)
			{
				int pom = Integer.parseInt(w_sifartod.getText().trim());
				if(pom>0) w_sifartdo.setValue(new Integer(pom));
			}
		});

		// One-cell grid panel holding the message label, with a preferred size of 590 by 20.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());

		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

		// Constraint names must match the names passed to add below. Rows stack top-down in the
		// order partner, article, goods group, transaction type, date and numeric range, each 10
		// below the previous. From-side parts start at x 20 (label), 120 (field) and 180 (combo,
		// 240 wide), and to-side parts at 430, 460 and 530. Buttons sit 8 above the bottom, with
		// Clear ending just left of the horizontal centre, Ok to its left, Help to its right and
		// the message panel above them.
		String[] constraints={
				"w_sifpartodLabel.top=form.top+20",
				"w_sifpartodLabel.left=form.left+20",
				"w_sifpartod.vcenter=w_sifpartodLabel.vcenter",
				"w_sifpartod.left=form.left+120",
				"Csifpartod.vcenter=w_sifpartodLabel.vcenter",
				"Csifpartod.left=form.left+180",
				"Csifpartod.right=Csifpartod.left+240",

				"w_sifpartdoLabel.top=form.top+20",
				"w_sifpartdoLabel.left=form.left+430",
				"w_sifpartdo.vcenter=w_sifpartodLabel.vcenter",
				"w_sifpartdo.left=form.left+460",
				"Csifpartdo.vcenter=w_sifpartodLabel.vcenter",
				"Csifpartdo.left=form.left+530",
				"Csifpartdo.right=Csifpartdo.left+240",

				"w_sifartodLabel.top=w_sifpartodLabel.bottom+10",
				"w_sifartodLabel.left=form.left+20",			
				"w_sifartod.vcenter=w_sifartodLabel.vcenter",
				"w_sifartod.left=form.left+120",
				"Csifartod.vcenter=w_sifartodLabel.vcenter",
				"Csifartod.left=form.left+180",
				"Csifartod.right=Csifartod.left+240",

				"w_sifartdoLabel.top=w_sifartodLabel.top",
				"w_sifartdoLabel.left=form.left+430",
				"w_sifartdo.vcenter=w_sifartdoLabel.vcenter",
				"w_sifartdo.left=form.left+460",
				"Csifartdo.vcenter=w_sifartdoLabel.vcenter",
				"Csifartdo.left=form.left+530",
				"Csifartdo.right=Csifartdo.left+240",
				
				"w_robodLabel.top=w_sifartodLabel.bottom+10",
				"w_robodLabel.left=form.left+20",			
				"w_robod.vcenter=w_robodLabel.vcenter",
				"w_robod.left=form.left+120",
				"Crobod.vcenter=w_robodLabel.vcenter",
				"Crobod.left=form.left+180",
				"Crobod.right=Crobod.left+240",

				"w_robdoLabel.top=w_sifartodLabel.bottom+10",
				"w_robdoLabel.left=form.left+430",
				"w_robdo.vcenter=w_robdoLabel.vcenter",
				"w_robdo.left=form.left+460",
				"Crobdo.vcenter=w_robdoLabel.vcenter",
				"Crobdo.left=form.left+530",
				"Crobdo.right=Crobdo.left+240",
				
				"w_sifpromodLabel.top=w_robodLabel.bottom+10",
				"w_sifpromodLabel.left=form.left+20",			
				"w_sifpromod.vcenter=w_sifpromodLabel.vcenter",
				"w_sifpromod.left=form.left+120",
				"Csifpromod.vcenter=w_sifpromodLabel.vcenter",
				"Csifpromod.left=form.left+180",
				"Csifpromod.right=Csifpromod.left+240",

				"w_sifpromdoLabel.top=w_sifpromodLabel.top" ,
				"w_sifpromdoLabel.left=form.left+430" ,
				"w_sifpromdo.vcenter=w_sifpromdoLabel.vcenter",
				"w_sifpromdo.left=form.left+460",
				"Csifpromdo.vcenter=w_sifpromdoLabel.vcenter",
				"Csifpromdo.left=form.left+530",
				"Csifpromdo.right=Csifpromdo.left+240",
				
				"w_datumodLabel.top=w_sifpromodLabel.bottom+10",
				"w_datumodLabel.left=form.left+20",			
				"w_datumod.vcenter=w_datumodLabel.vcenter",
				"w_datumod.left=form.left+120",

				"w_datumdoLabel.top=w_datumodLabel.top",
				"w_datumdoLabel.left=form.left+430",
				"w_datumdo.vcenter=w_datumdoLabel.vcenter",
				"w_datumdo.left=form.left+460",

				"w_bropriodLabel.top=w_datumodLabel.bottom+10",
				"w_bropriodLabel.left=form.left+20",			
				"w_bropriod.vcenter=w_bropriodLabel.vcenter",
				"w_bropriod.left=form.left+120",

				"w_bropridoLabel.top=w_bropriodLabel.top",
				"w_bropridoLabel.left=form.left+430",
				"w_broprido.vcenter=w_bropridoLabel.vcenter",
				"w_broprido.left=form.left+460",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2",
				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wcancel.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// Preferred size is 300 by 300, but main sizes the frame to 800 by 300.
		textControlsPane.setPreferredSize(new Dimension(300,300));

		textControlsPane.add("w_sifpartodLabel", w_sifpartodLabel);
		textControlsPane.add("w_sifpartod", w_sifpartod);
		textControlsPane.add("Csifpartod", Csifpartod);
		textControlsPane.add("w_sifpartdoLabel", w_sifpartdoLabel);
		textControlsPane.add("w_sifpartdo", w_sifpartdo);
		textControlsPane.add("Csifpartdo", Csifpartdo);
		
		textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
		textControlsPane.add("w_sifartod", w_sifartod);
		textControlsPane.add("Csifartod", Csifartod);
		textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);
		textControlsPane.add("w_sifartdo", w_sifartdo);
		textControlsPane.add("Csifartdo", Csifartdo);

		textControlsPane.add("w_robodLabel", w_robodLabel);
		textControlsPane.add("w_robod", w_robod);
		textControlsPane.add("Crobod", Crobod);
		textControlsPane.add("w_robdoLabel", w_robdoLabel);
		textControlsPane.add("w_robdo", w_robdo);
		textControlsPane.add("Crobdo", Crobdo);

		textControlsPane.add("w_sifpromodLabel", w_sifpromodLabel);
		textControlsPane.add("w_sifpromod", w_sifpromod);
		textControlsPane.add("Csifpromod", Csifpromod);
		textControlsPane.add("w_sifpromdoLabel", w_sifpromdoLabel);
		textControlsPane.add("w_sifpromdo", w_sifpromdo);
		textControlsPane.add("Csifpromdo", Csifpromdo);

		textControlsPane.add("w_datumodLabel", w_datumodLabel);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("w_bropriodLabel", w_bropriodLabel);
		textControlsPane.add("w_bropriod", w_bropriod);
		textControlsPane.add("w_bropridoLabel", w_bropridoLabel);
		textControlsPane.add("w_broprido", w_broprido);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);

	}
	public void actionPerformed(ActionEvent e)
	{

	}
	/**
	 * Parses the field text as a long and returns it in decimal, so only an optional minus sign
	 * and digits reach the SQL text; " 0042 " gives "42". Empty or non-numeric text throws
	 * NumberFormatException, which escapes the Ok handler before the frame is disposed, leaving
	 * the dialog open.
	 */
	private static String broj(JFormattedTextField polje)
	{
		return String.valueOf(Long.parseLong(polje.getText().trim()));
	}
	/**
	 * Needs at least seven arguments, copied in order into the p_ fields; fewer throws
	 * ArrayIndexOutOfBoundsException before any option is loaded.
	 */
	public static void main(final String[] args) throws ParseException
	{

		p_poduzece=args[0];		 
		p_nivo=args[1];			
		p_skladiste=args[2];	
		p_trgovina=args[3];		
		p_godina=args[4];		
		p_status  = args[5];
		p_operater = args[6];		

		// A failure to load the options is only printed, and the lookups below still run.
		try {IniXml.IniXml();}
		catch(Exception ep){ep.printStackTrace();}
	  
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		sNameOfPdf=(pdfDirectory+naziv_cjenika+".pdf");

		// Loads the driver class by name and opens the connection; on failure con stays null, the
		// error is printed and the frame is still built.
		try{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Built only now, after the p_ fields, dateFormat and the connection are set, because the
		// constructor reads them.
		frame = new Mp25p18_5(args);

		// Closing the window releases the shared connection. The Ok path disposes the frame
		// without a closing event, so it releases it itself.
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				try {
					con.close();
				} catch(Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Frame is 800 by 300 and is centred through Fun.center before being shown.
		frame.setSize(800,300);
		Fun.center(frame);
		frame.setVisible(true);

	}

}

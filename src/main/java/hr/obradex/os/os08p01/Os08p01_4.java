/*
 * Opens a Swing dialog where the user sets numeric ranges for transfer number, serial number, RJ
 * and OSA code, and turns them into a SQL condition fragment for the parent Os08p01 window. The
 * constructor reads settings through IniXml, opens its own JDBC connection, builds each range as a
 * pair of formatted fields with wide defaults, and places everything by named constraints in an
 * XmFormLayout. OK builds the fragment, stores it in the parent's sql_where, calls pomrefresh,
 * then closes the connection and disposes the window. Izlaz instead raises WINDOW_CLOSING, so the
 * window listener closes the connection and refreshes the parent.
 */
package hr.obradex.os.os08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Os08p01_4 - filtriranje prijenosa 
 **/ 

public class Os08p01_4 extends MyJFrame{
	// *************************************** 
	// ********** Class properties *********** 
	// *************************************** 
	public String w_prghelp = "Os08p01_4";
	/**
	 * Filled from IniXml options in the constructor; a key that is not present gets the text
	 * "N/A".
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Connection settings read from the same options and used only to open con.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Stays null if loading the driver or connecting fails; every close call on it is wrapped in a
	 * try/catch that ignores exceptions, so a null connection causes no error there.
	 */
	public Connection con;

	// ********************************************** 
	// * prenosni parametri i parametri iz pom_parm * 
	// ********************************************** 
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String p_datum="";
	String p_sifra="";

	JLabel poruka; 
	JLabel w_red1;

	/**
	 * Receives the finished condition in sql_where and is told to refresh, either from OK or when
	 * the window closes.
	 */
	Os08p01 parent;
	Os08p01_4 frame;

	String werrmsg = "";
	public String dateFormat = "dd/MM/yyyy";
	public int w_sifosa = 0;
	public double w_kolicina = 0;
	public String w_datum="";
	public String w_vrijeme="";

	// definicija input polja

	JFormattedTextField w_odprenosa;
	JFormattedTextField w_doprenosa;
	JFormattedTextField w_odredbr;
	JFormattedTextField w_doredbr;
	JFormattedTextField w_odrj;
	JFormattedTextField w_dorj;
	JFormattedTextField w_odosa;
	JFormattedTextField w_doosa;

	/**
	 * Each combo is built with its matching from/to field, the number 15 and p_poduzece; the RJ
	 * combos also get 50.
	 */
	public Tosa_Combo Codosa;
	public Tosa_Combo Cdoosa;
	public Torgjed_Combo Codrj;
	public Torgjed_Combo Cdorj;

	/**
	 * args must hold at least seven entries, otherwise the copies below throw
	 * ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Os08p01_4(String[] args, Os08p01 prnt, int[] p_selektirani,
			JTable jt) 
	{
		// izgled prozora
		super.setTitle(Fun.Convert("Filter šifre OSA za prenešene podatake "));
		frame = this;
		parent = prnt;
		// prenosni parametri 
		this.p_poduzece   = args[0];
		this.p_nivo       = args[1];
		this.p_skladiste  = args[2];
		this.p_trgovina   = args[3];
		this.p_godina     = args[4];
		this.p_status     = args[5];
		this.p_operater   = args[6];

		// A failure here is only printed; the option reads below still run.
		try {
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// ODREDJIVANJE INI PARAMETARA ovog programa 

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

		// The driver class is loaded by name before DriverManager is asked for the connection; any
		// failure is printed and con keeps its null value.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 

		// Closes the connection, then refreshes the parent; each step ignores its own exception,
		// so a failed close still lets the refresh run.
		addWindowListener( new WindowAdapter()
		{
			public void windowClosing(WindowEvent e) 
			{
				try{ con.close(); }catch (Exception e3){}
				try{ parent.pomrefresh(); }catch (Exception e3){}
			};
		});

		// velicina prozora
		this.setSize(550, 300);

		Fun.center(this);

		// Pattern "######0" prints at least one digit with no grouping separators; the starting
		// range is 0 to 999999, so the default filter leaves transfer numbers in that span
		// unrestricted.
		DecimalFormat f_odprenosa = new DecimalFormat("######0");
		w_odprenosa = new JFormattedTextField( f_odprenosa );
		w_odprenosa.setValue(new Integer(0) );
		JLabel l_odprenosa = new JLabel( Fun.Convert("Od prenosa") );
		l_odprenosa.setLabelFor( w_odprenosa);
		w_odprenosa.setToolTipText(Fun.Convert("Od prenosa"));
		w_odprenosa.setColumns(6);

		DecimalFormat f_doprenosa = new DecimalFormat("######0");
		w_doprenosa = new JFormattedTextField( f_doprenosa );
		w_doprenosa.setValue(new Integer(999999) );
		JLabel l_doprenosa = new JLabel( Fun.Convert("do") );
		l_doprenosa.setLabelFor( w_doprenosa);
		w_doprenosa.setToolTipText(Fun.Convert("do prenosa"));
		w_doprenosa.setColumns(6);

		DecimalFormat f_odredbr = new DecimalFormat("######0");
		w_odredbr = new JFormattedTextField( f_odredbr );
		w_odredbr.setValue(new Integer(0) );
		JLabel l_odredbr = new JLabel( Fun.Convert("Od rednog broja") );
		l_odredbr.setLabelFor( w_odredbr);
		w_odredbr.setToolTipText(Fun.Convert("Od rednog broja"));
		w_odredbr.setColumns(6);

		DecimalFormat f_doredbr = new DecimalFormat("######0");
		w_doredbr = new JFormattedTextField( f_doredbr );
		w_doredbr.setValue(new Integer(999999) );
		JLabel l_doredbr = new JLabel( Fun.Convert("Do") );
		l_doredbr.setLabelFor( w_doredbr);
		w_doredbr.setToolTipText(Fun.Convert("Do rednog broja"));
		w_doredbr.setColumns(6);

		DecimalFormat f_odosa = new DecimalFormat("########0");
		w_odosa = new JFormattedTextField( f_odosa );
		w_odosa.setValue(new Integer(0) );
		JLabel l_odosa = new JLabel( Fun.Convert("Od OSA") );
		l_odosa.setLabelFor( w_odosa);
		w_odosa.setToolTipText(Fun.Convert("Od osa"));
		w_odosa.setColumns(6);
		// The combo receives the from field it sits beside on the form.
		Codosa = new Tosa_Combo(w_odosa,15,p_poduzece);

		DecimalFormat f_doosa = new DecimalFormat("########0");
		w_doosa = new JFormattedTextField( f_doosa );
		w_doosa.setValue(new Integer(999999) );
		JLabel l_doosa = new JLabel( Fun.Convert("Do ") );
		l_doosa.setLabelFor( w_doosa);
		w_doosa.setToolTipText(Fun.Convert("Do osa"));
		w_doosa.setColumns(6);
		Cdoosa = new Tosa_Combo(w_doosa,15,p_poduzece);


		// RJ fields use a four-digit pattern and default to the range 0 to 9999.
		DecimalFormat f_odrj = new DecimalFormat("###0");
		w_odrj = new JFormattedTextField( f_odrj );
		w_odrj.setValue(new Integer(0) );
		JLabel l_odrj = new JLabel( Fun.Convert("Od RJ") );
		l_odrj.setLabelFor( w_odrj);
		w_odrj.setToolTipText(Fun.Convert("Od RJ"));
		w_odrj.setColumns(3);
		Codrj = new Torgjed_Combo(w_odrj,15,p_poduzece,50);

		DecimalFormat f_dorj = new DecimalFormat("###0");
		w_dorj = new JFormattedTextField( f_dorj );
		w_dorj.setValue(new Integer(9999) );
		JLabel l_dorj = new JLabel( Fun.Convert("Do") );
		l_dorj.setLabelFor( w_dorj);
		w_dorj.setToolTipText(Fun.Convert("Do RJ"));
		w_dorj.setColumns(3);
		Cdorj = new Torgjed_Combo(w_dorj,15,p_poduzece,50);

		// panel za poruke (ako ima vise info)

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		w_red1 = new JLabel(" Želite li stvarno mjenjati selektirane podatke ! ");
		w_red1.setForeground(Color.red);

		// buttoni
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK" );
		JButton wcancel = new JButton(Fun.Convert("Clear") );
		JButton wizlaz = new JButton(Fun.Convert("Izlaz") );
		JButton whelp = new JButton( Fun.Convert("Pomo}") );
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() // akcija na button
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Every clause begins with " and ", so the finished text is not a complete where
				// clause on its own; the ranges use BETWEEN, which includes both ends, and only
				// rows with t1.status = 0 are matched.
				poruka.setText(" ");
				//  spajanje sql_where uvjeta 
				String where = "";
				where = where+" and t1.brprenosa  between "+brojIzPolja(w_odprenosa)+
						          " and "+brojIzPolja(w_doprenosa);
				where = where+" and t1.redbr  between "+brojIzPolja(w_odredbr)+
						          " and "+brojIzPolja(w_doredbr);
				where = where+" and t1.rj  between "+brojIzPolja(w_odrj)+
				          " and "+brojIzPolja(w_dorj);
				where = where+" and t1.sifosa  between "+brojIzPolja(w_odosa)+
						          " and "+brojIzPolja(w_doosa);
				
				where = where+" and t1.status  = 0 ";

				// The fragment must be stored before pomrefresh is called, otherwise the refresh
				// would still use the previous condition.
				parent.sql_where = where;
				parent.pomrefresh();

				// The window is disposed directly, so windowClosing does not run and the
				// connection opened in the constructor is closed here instead.
				try{ con.close(); }catch (Exception e3){}
				frame.setVisible(false);
				frame.dispose();
				
			}
		});

		wcancel.addActionListener(
				new ActionListener() 
				{
					public void actionPerformed(ActionEvent e) 
					{
					}
				});

		// Hiding comes first, and then WINDOW_CLOSING is sent, so the listener registered above
		// closes the connection and refreshes the parent.
		wizlaz.addActionListener(
				new ActionListener() 
				{
					public void actionPerformed(ActionEvent e) 
					{
						// Deferred to the event dispatch thread after the current click finishes.
						SwingUtilities.invokeLater(
								new Runnable() 
								{
									public void run() 
									{
										frame.setVisible(false);
										frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
									}
								}
						);
					}
				});

		// help for ovaj program
		whelp.addActionListener(
				new ActionListener() 
				{ // pomoc za ovu formu
					public void actionPerformed(ActionEvent event) 
					{
						// The PDF path is helpDirectory, a slash, then w_prghelp plus ".pdf", for
						// example "N/A/Os08p01_4.pdf" when the option is missing; Fun.run receives
						// it and any exception is only printed.
						String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"} ;          
						try {
							Fun.run(ppp);
						} catch (Exception e)
						{ e.printStackTrace();}
					}
				});

		// panel za poruke

		JPanel por = new JPanel();
		// A GridLayout with no arguments puts the single label across the whole panel, which keeps
		// it centred.
		por.setLayout (new GridLayout ()) ;
		por.add(poruka);
		por.setPreferredSize(new Dimension( 590, 20));

		// constraint-i za definiranje polja

		String[] constraints = {
				"l_odprenosa.top=form.top+20","l_odprenosa.left=form.left+20",
				"w_odprenosa.top=l_odprenosa.top", "w_odprenosa.left=w_odredbr.left", 
				"l_doprenosa.top=l_odprenosa.top", "l_doprenosa.left=form.left+220",
				"w_doprenosa.top=l_doprenosa.top" , "w_doprenosa.left=l_doprenosa.right+20",
				"l_odredbr.top=l_odprenosa.bottom+10","l_odredbr.left=form.left+20",
				"w_odredbr.top=l_odredbr.top", "w_odredbr.left=l_odredbr.right+20", 
				"l_doredbr.top=l_odredbr.top", "l_doredbr.left=form.left+220",
				"w_doredbr.top=l_doredbr.top" , "w_doredbr.left=l_doredbr.right+20",
				
				"l_odosa.top=l_odredbr.bottom+10", "l_odosa.left=form.left+20",
				"w_odosa.top=l_odosa.top", "w_odosa.left=w_odredbr.left", 
				"Codosa.top=l_odosa.top" , "Codosa.left=w_doredbr.left",
				"l_doosa.top=l_odosa.bottom+10", "l_doosa.left=form.left+20",
				"w_doosa.top=l_doosa.top", "w_doosa.left=w_odredbr.left", 
				"Cdoosa.top=l_doosa.top" , "Cdoosa.left=w_doredbr.left",
				
				"l_odrj.top=l_doosa.bottom+10","l_odrj.left=form.left+20",
				"w_odrj.top=l_odrj.top", "w_odrj.left=w_odredbr.left", 
				"Codrj.top=l_odrj.top" , "Codrj.left=w_doredbr.left",
				"l_dorj.top=l_odrj.bottom+10", "l_dorj.left=form.left+20",
				"w_dorj.top=l_dorj.top", "w_dorj.left=w_odredbr.left", 
				"Cdorj.top=l_dorj.top" , "Cdorj.left=w_doredbr.left",

				"por.bottom=wcancel.top-4" ,"por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8" ,"wok.left=form.left+150",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top"   ,"wcancel.left=wok.right+4",
				"wizlaz.bottom=wok.bottom" , "wizlaz.top=wok.top"    , "wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom"  , "whelp.top=wok.top"     , "whelp.left=wizlaz.right+4" };

		// Each constraint refers to a component by the name it is given in add below, so a renamed
		// component must be renamed in both places. Value fields line up on w_odredbr.left, combos
		// on w_doredbr.left, and por sits just above the buttons.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug (false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// positioniranje

		textControlsPane.add("l_odprenosa", l_odprenosa );
		textControlsPane.add("w_odprenosa", w_odprenosa );
		textControlsPane.add("l_doprenosa", l_doprenosa );
		textControlsPane.add("w_doprenosa", w_doprenosa );
		
		textControlsPane.add("l_odredbr", l_odredbr );
		textControlsPane.add("w_odredbr", w_odredbr );
		textControlsPane.add("l_doredbr", l_doredbr );
		textControlsPane.add("w_doredbr", w_doredbr );
		
		textControlsPane.add("l_odosa", l_odosa );
		textControlsPane.add("w_odosa", w_odosa );
		textControlsPane.add("Codosa", Codosa );
		textControlsPane.add("l_doosa", l_doosa );
		textControlsPane.add("w_doosa", w_doosa );
		textControlsPane.add("Cdoosa", Cdoosa );
		
		textControlsPane.add("l_odrj", l_odrj );
		textControlsPane.add("w_odrj", w_odrj );
		textControlsPane.add("Codrj", Codrj );
		textControlsPane.add("l_dorj", l_dorj );
		textControlsPane.add("w_dorj", w_dorj );
		textControlsPane.add("Cdorj", Cdorj );
		
		textControlsPane.add("por", por );
		textControlsPane.add("wcancel", wcancel );
		textControlsPane.add("wizlaz", wizlaz );
		textControlsPane.add("whelp", whelp );
		textControlsPane.add("wok", wok );

		setContentPane(textControlsPane);
	} //konstruktor

	// vraca upisani cijeli broj; ako tekst nije cijeli broj, uzima zadnju potvrdjenu vrijednost polja
	private static String brojIzPolja(JFormattedTextField polje)
	{
		// Reads the visible text rather than the committed value, so a number typed but not yet
		// committed is still used.
		String tekst = polje.getText().trim();
		// Accepts an optional minus sign followed by digits only, for example " 42 " gives "42"
		// and "-5" gives "-5".
		if (tekst.matches("-?\\d+")) return tekst;
		// Any other text, such as "12a" or an empty field, falls back to the field's last
		// committed value.
		Object vrijednost = polje.getValue();
		// A committed Integer 999999 gives "999999"; a null or non-numeric value gives "0". In
		// every case the result is only an optional minus sign and digits, ready to be joined into
		// the SQL text.
		return vrijednost instanceof Number ? String.valueOf(((Number) vrijednost).longValue()) : "0";
	}

	/**
	 * Because this signature differs from main(String[]), the JVM cannot start the program here;
	 * callers pass the parent window and the other arguments, and the frame is built and then
	 * shown.
	 */
	public static void main(String[] args,Os08p01 prnt,int p_selektirani[],JTable jt) {
		Os08p01_4 frm = new Os08p01_4(args,prnt,p_selektirani,jt);
		frm.setVisible(true);
	}
}

/*
 * Edits twelve monthly average values for one worker and stores them in tprosrad together with
 * derived 1-, 3-, 6- and 12-month averages. The constructor reads eight call arguments and the
 * connection settings from IniXml, opens its own JDBC connection and builds the form. When a
 * worker code is passed in, it preloads that worker's saved months through GetProsjek, and any
 * later change of the worker code reloads them the same way. OK runs ctrl_sifrad and then ins_data
 * inside a manual transaction on the shared connection. ins_data looks up the reference month of
 * the chosen processing, computes the averages, updates or inserts the row and clears the form.
 * Closing the window closes the connection and asks the parent to refresh.
 */
package hr.obradex.od.od02p06;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 1.Sifra radnika	= Sifra definirana u ekranu ; Default 0
- Obavezan unos, najvise 6 mjesta
2.Broj obrade		= Broj obrade definiran u ekranu ; Default 0
- Obavezan unos 
3.Prosjek za mjesec 01 = prosjek za mjeesec 01 dohvacen iz tabele tprosrad;0
4.Prosjek za mjesec 02 = prosjek za mjeesec 02 dohvacen iz tabele tprosrad;0
5.Prosjek za mjesec 03 = prosjek za mjeesec 03 dohvacen iz tabele tprosrad;0
6.Prosjek za mjesec 04 = prosjek za mjeesec 04 dohvacen iz tabele tprosrad;0
7.Prosjek za mjesec 05 = prosjek za mjeesec 05 dohvacen iz tabele tprosrad;0
8.Prosjek za mjesec 06 = prosjek za mjeesec 06 dohvacen iz tabele tprosrad;0
9.Prosjek za mjesec 07 = prosjek za mjeesec 07 dohvacen iz tabele tprosrad;0
10.Prosjek za mjesec 08 = prosjek za mjeesec 08 dohvacen iz tabele tprosrad;0
11.Prosjek za mjesec 09 = prosjek za mjeesec 09 dohvacen iz tabele tprosrad;0
12.Prosjek za mjesec 10 = prosjek za mjeesec 10 dohvacen iz tabele tprosrad;0
13.Prosjek za mjesec 11 = prosjek za mjeesec 11 dohvacen iz tabele tprosrad;0
14.Prosjek za mjesec 12 = prosjek za mjeesec 12 dohvacen iz tabele tprosrad;0
 */
public class Od02p06_1 extends MyJFrame {
	public String w_prghelp = "Od02p06_1"; 					 		// ime pomoci za pozive	
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	
	/**
	 * Opened once in the constructor and shared by GetProsjek, ins_data and the OK transaction; it
	 * is closed in windowClosing.
	 */
	public Connection con;   			// Connection object
	
	public String w_poduzece = "0";  
	public String w_nivo = "0";  
	public String w_skladiste = "0";  
	public String w_trgovina = "0";  
	public String w_godina = "0";  
	public String w_status = "0";  
	public String w_operater = "";  
	public String w_sifra = "";  
	
	JLabel poruka;
	/**
	 * Used here only on window close, to call pomrefresh.
	 */
	Od02p06 parent;
	Od02p06_1 frame;
	public String werrmsg = "";
	/**
	 * The processing number; ins_data combines it with w_poduzece and w_godina to find the
	 * reference month in tparmobr.
	 */
	JFormattedTextField w_brobrad;
	Tparmobr_Combo Cbrobrad; 
	JLabel l_brobrad;
	
	public JFormattedTextField w_sifrad;
	/**
	 * The twelve month fields map to slots 1 to 12 of the w_imm array in ins_data and to columns
	 * imm01 to imm12 of tprosrad.
	 */
	public JFormattedTextField w_m01, w_m02, w_m03, w_m04, w_m05, w_m06, w_m07, w_m08, w_m09, w_m10, w_m11, w_m12; 
	public Tradniko_Combo Cradniko;	
	/**
	 * Konstruktor
	 * @param args  Vrijednosti parametara pri pozivu
	 */	
	public Od02p06_1(String[] args, Od02p06 prnt) 
	{

		// inicijalizacija frame-a
		super.setTitle("Unos/ispravak prosjeka"); 
		frame = this;
		parent=prnt;

		// args must hold at least eight entries in this order: company, level, warehouse, shop,
		// year, status, operator and worker code.
		w_poduzece = args[0]; 
		w_nivo = args[1]; 
		w_skladiste = args[2]; 
		w_trgovina = args[3]; 
		w_godina = args[4]; 
		w_status = args[5]; 
		w_operater = args[6]; 
		w_sifra = args[7]; 
		// A failure to load the settings is only printed, and construction continues.
		try { IniXml.IniXml();
		} catch(Exception ep) { ep.printStackTrace(); }
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings before DriverManager opens the
			// connection; if either step fails the error is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); } 

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Each step has its own try, so a failed close still lets the parent refresh.
				try { con.close(); } catch(Exception e1) {}
				try { parent.pomrefresh(); } catch(Exception e1) {}
			} // windowClosing
		});

		setSize(400, 340);
		Fun.center(this);   			// positions the frame in screen center

		// The code formats have no grouping, so their getText can later go straight to
		// Integer.parseInt, while the averages show grouping and two decimals.
		DecimalFormat f_sifra = new DecimalFormat("###0");
		DecimalFormat prosjek = new DecimalFormat("#,##0.00");
		DecimalFormat f_obrad = new DecimalFormat("#####0");
			
		w_brobrad = new JFormattedTextField(f_obrad);
		// Cbrobrad is built with the processing field, the company and the year.
		Cbrobrad = new Tparmobr_Combo(w_brobrad, 15, w_poduzece, w_godina);		
		w_sifrad = new JFormattedTextField(f_sifra);
		w_m01 = new JFormattedTextField(prosjek); 	w_m02 = new JFormattedTextField(prosjek); 	w_m03 = new JFormattedTextField(prosjek); 	
		w_m04 = new JFormattedTextField(prosjek); 	w_m05 = new JFormattedTextField(prosjek); 	w_m06 = new JFormattedTextField(prosjek); 	
		w_m07 = new JFormattedTextField(prosjek); 	w_m08 = new JFormattedTextField(prosjek); 	w_m09 = new JFormattedTextField(prosjek); 	
		w_m10 = new JFormattedTextField(prosjek); 	w_m11 = new JFormattedTextField(prosjek); 	w_m12 = new JFormattedTextField(prosjek);	 

		w_brobrad.setHorizontalAlignment(JLabel.RIGHT);
		w_m01.setHorizontalAlignment(JLabel.RIGHT);
		w_m02.setHorizontalAlignment(JLabel.RIGHT);
		w_m03.setHorizontalAlignment(JLabel.RIGHT);
		w_m04.setHorizontalAlignment(JLabel.RIGHT);
		w_m05.setHorizontalAlignment(JLabel.RIGHT);
		w_m06.setHorizontalAlignment(JLabel.RIGHT);
		w_m07.setHorizontalAlignment(JLabel.RIGHT);
		w_m08.setHorizontalAlignment(JLabel.RIGHT);
		w_m09.setHorizontalAlignment(JLabel.RIGHT);
		w_m10.setHorizontalAlignment(JLabel.RIGHT);
		w_m11.setHorizontalAlignment(JLabel.RIGHT);
		w_m12.setHorizontalAlignment(JLabel.RIGHT);
		
		// These start values keep getText from being empty; a processing number of 0 fails
		// ctrl_sifrad until a real one is chosen.
		w_brobrad.setValue(new Integer(0));
		w_sifrad.setValue(new Integer(0));
		w_m01.setValue(new Double(0));	w_m02.setValue(new Double(0));	w_m03.setValue(new Double(0));
		w_m04.setValue(new Double(0));	w_m05.setValue(new Double(0));	w_m06.setValue(new Double(0));
		w_m07.setValue(new Double(0));	w_m08.setValue(new Double(0));	w_m09.setValue(new Double(0));
		w_m10.setValue(new Double(0));	w_m11.setValue(new Double(0));	w_m12.setValue(new Double(0));
		
	    // This local combo, not the field with the same name, is the one placed on the panel
	    // below.
	    Tradniko_Combo Cradniko = new Tradniko_Combo(w_sifrad, 15, w_poduzece);	
	    
		// Fires only when the committed value actually differs from the previous one, including
		// values set from code such as in clear_data.
		w_sifrad.addPropertyChangeListener( "value", new PropertyChangeListener( ) {  
		
		public void propertyChange(PropertyChangeEvent e) {
			Object tf = e.getSource();
				// commitEdit pushes the typed text into the value; a parse error is ignored, so
				// the last valid value stays.
				try { ((JFormattedTextField)tf).commitEdit(); }
				catch(ParseException e1) {}
				try {
					// Any change of the worker code reloads that worker's saved months. If no row
					// exists the month fields are reset to zero.
					String tv = ((JFormattedTextField)tf).getValue().toString();
						GetProsjek(tv);
						// Focus moves to the first month so entry continues with the averages.
						w_m01.requestFocus();
					}
				catch(Exception e1) {}
			}
		});	
/* ================================================================================================== */
		l_brobrad = new JLabel(Fun.Convert("Broj obrade"));
		JLabel l_sifrad = new JLabel("Šifra Radnika");
		JLabel l_m01 = new JLabel("Za mj. 01");
		JLabel l_m02 = new JLabel("Za mj. 02");
		JLabel l_m03 = new JLabel("Za mj. 03");
		JLabel l_m04 = new JLabel("Za mj. 04");
		JLabel l_m05 = new JLabel("Za mj. 05");
		JLabel l_m06 = new JLabel("Za mj. 06");
		JLabel l_m07 = new JLabel("Za mj. 07");
		JLabel l_m08 = new JLabel("Za mj. 08");
		JLabel l_m09 = new JLabel("Za mj. 09");
		JLabel l_m10 = new JLabel("Za mj. 10");
		JLabel l_m11 = new JLabel("Za mj. 11");
		JLabel l_m12 = new JLabel("Za mj. 12");

		l_brobrad.setLabelFor(w_brobrad);
		l_sifrad.setLabelFor(w_sifrad);
		l_m01.setLabelFor(w_m01);
		l_m02.setLabelFor(w_m02);
		l_m03.setLabelFor(w_m03);
		l_m04.setLabelFor(w_m04);
		l_m05.setLabelFor(w_m05);
		l_m06.setLabelFor(w_m06);
		l_m07.setLabelFor(w_m07);
		l_m08.setLabelFor(w_m08);
		l_m09.setLabelFor(w_m09);
		l_m10.setLabelFor(w_m10);
		l_m11.setLabelFor(w_m11);
		l_m12.setLabelFor(w_m12);

		w_brobrad.setToolTipText("Referentna obrada od koje se računa prosjek");
		w_sifrad.setToolTipText("Šifra radnika");
		w_m01.setToolTipText("Prosjek za siječanj");
		w_m02.setToolTipText("Prosjek za veljaču");
		w_m03.setToolTipText("Prosjek za ožujak");
		w_m04.setToolTipText("Prosjek za travanj");
		w_m05.setToolTipText("Prosjek za svibanj");
		w_m06.setToolTipText("Prosjek za lipanj");
		w_m07.setToolTipText("Prosjek za srpanj");
		w_m08.setToolTipText("Prosjek za kolovoz");
		w_m09.setToolTipText("Prosjek za rujan");
		w_m10.setToolTipText("Prosjek za listopad");
		w_m11.setToolTipText("Prosjek za studeni");
		w_m12.setToolTipText("Prosjek za prosinac");
		
		w_brobrad.setColumns(6);
		w_sifrad.setColumns(4);
		w_m01.setColumns(5); w_m02.setColumns(5); w_m03.setColumns(5);
		w_m04.setColumns(5); w_m05.setColumns(5); w_m06.setColumns(5);
		w_m07.setColumns(5); w_m08.setColumns(5); w_m09.setColumns(5);
		w_m10.setColumns(5); w_m11.setColumns(5); w_m12.setColumns(5);
		
		// A nonzero worker code in args[7] preloads that worker. The listener is already
		// registered, so the setValue below triggers GetProsjek once and the explicit call loads
		// again.
		if(args[7].compareTo("0") != 0) {  // poziv sa šifrom radnika
			w_sifrad.setValue(new Integer(Integer.parseInt(w_sifra)));
			GetProsjek(w_sifra);
			w_m01.requestFocusInWindow();
		} else w_sifrad.requestFocusInWindow();
		
		// Status line shared by ctrl_sifrad and ins_data; green marks success.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(java.awt.Color.green.darker());

/* 	  *************************************************************************   */
		JPanel textControlsPane = new JPanel();
		
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// ins_data catches its own exceptions, reports them and returns false. The catch below
		// therefore handles only failures of setAutoCommit or commit, and commit runs whatever
		// ins_data returns.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if(ctrl_sifrad()) {
					try {
						con.setAutoCommit(false);
						ins_data(); 
						con.commit(); 
					} catch(Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null,sqle.getLocalizedMessage()); } 
						catch(Exception e1) {}
					} // sql - data
					
					try { 
						// Puts the connection back into auto-commit so the reads in GetProsjek do
						// not run inside a leftover transaction.
						con.setAutoCommit(true);
					} catch(Exception e1) {}
					
				} //if(ctrl_sifrad()) 
			} // action performed - OK
		});

//	***********************************************************************
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {					
				clear_data(); 
			} // actionPerformed
		}); // addActionListener	
/* ***********************************************************************/
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// The help file path is helpDirectory plus the program name, for example
				// helpDirectory/Od02p06_1.pdf.
				String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
				try { Fun.run(ppp); } catch(Exception e) { e.printStackTrace(); }

			} //actionPerformed
		}); // addActionListener
/*      ***********************************************************************/		
		JPanel por = new JPanel(); por.setLayout(new GridLayout ()); por.add(poruka);
		por.setPreferredSize(new Dimension(400,20));	
		// Each name here must match the name passed to textControlsPane.add. Odd months form a
		// left column aligned under w_sifrad, even months start at the form's horizontal centre,
		// and each row sits 10 pixels below the previous one.
		String constraints[] = {	
					// BROJ OBRADE
					"l_brobrad.top=form.top+20",			
					"l_brobrad.left=form.left+20",
					"w_brobrad.vcenter=l_brobrad.vcenter",
					"w_brobrad.left=l_brobrad.right+8",
					"Cbrobrad.vcenter=w_brobrad.vcenter",
					"Cbrobrad.left=w_brobrad.right+8",
					"Cbrobrad.right=form.right-20",
				
					// ŠIFRA RADNIKA
					"l_sifrad.top=l_brobrad.bottom+20",			
					"l_sifrad.left=form.left+20",
					"w_sifrad.vcenter=l_sifrad.vcenter",
					"w_sifrad.left=l_sifrad.right+8",
					"Cradniko.vcenter=l_sifrad.vcenter",
					"Cradniko.left=w_sifrad.right+20",
					"Cradniko.right=form.right-20",
				
					// PROSJECI MSEC
					"l_m01.top=l_sifrad.bottom+10",			
					"l_m01.left=l_sifrad.left",
					"w_m01.vcenter=l_m01.vcenter",
					"w_m01.left=w_sifrad.left",

					"l_m02.left=form.hcenter",
					"l_m02.vcenter=l_m01.vcenter",
					"w_m02.vcenter=l_m02.vcenter",
					"w_m02.left=l_m02.right+8",

					"l_m03.top=l_m01.bottom+10",			
					"l_m03.left=l_m01.left",
					"w_m03.vcenter=l_m03.vcenter",
					"w_m03.left=w_m01.left",

					"l_m04.left=l_m02.left",
					"l_m04.vcenter=l_m03.vcenter",
					"w_m04.vcenter=l_m04.vcenter",
					"w_m04.left=w_m02.left",
					
					"l_m05.top=l_m03.bottom+10",			
					"l_m05.left=l_m01.left",
					"w_m05.vcenter=l_m05.vcenter",
					"w_m05.left=w_m01.left",

					"l_m06.left=l_m02.left",
					"l_m06.vcenter=l_m05.vcenter",
					"w_m06.vcenter=l_m06.vcenter",
					"w_m06.left=w_m02.left",

					"l_m07.top=l_m05.bottom+10",			
					"l_m07.left=l_m01.left",
					"w_m07.vcenter=l_m07.vcenter",
					"w_m07.left=w_m01.left",

					"l_m08.left=l_m02.left",
					"l_m08.vcenter=l_m07.vcenter",
					"w_m08.vcenter=l_m08.vcenter",
					"w_m08.left=w_m02.left",

					"l_m09.top=l_m07.bottom+10",			
					"l_m09.left=l_m01.left",
					"w_m09.vcenter=l_m09.vcenter",
					"w_m09.left=w_m01.left",

					"l_m10.left=l_m02.left",
					"l_m10.vcenter=l_m09.vcenter",
					"w_m10.vcenter=l_m10.vcenter",
					"w_m10.left=w_m02.left",
					
					"l_m11.top=l_m09.bottom+10",			
					"l_m11.left=l_m01.left",
					"w_m11.vcenter=l_m11.vcenter",
					"w_m11.left=w_m01.left",

					"l_m12.left=l_m02.left",
					"l_m12.vcenter=l_m11.vcenter",
					"w_m12.vcenter=l_m12.vcenter",
					"w_m12.left=w_m02.left",
					
					
					// DUGMICI
					"por.bottom=wcancel.top-4",
					"por.hcenter=form.hcenter",
					
					"wok.bottom=form.bottom-8",
					"wok.right=form.hcenter-20",
					
					"wcancel.bottom=wok.bottom",
					"wcancel.top=wok.top",
					"wcancel.left=wok.right+4",
				
					"whelp.bottom=wcancel.bottom",
					"whelp.top=wcancel.top",
					"whelp.left=wcancel.right+4",
				};
			
		// The layout is built from the constraint strings above, with debug output turned off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(400,300));
/* ............................................................................. */
		textControlsPane.add("l_brobrad",l_brobrad); 	textControlsPane.add("w_brobrad",w_brobrad);	textControlsPane.add( "Cbrobrad",Cbrobrad);
		textControlsPane.add("l_sifrad",l_sifrad); 		textControlsPane.add("w_sifrad",w_sifrad); 		textControlsPane.add( "Cradniko",Cradniko);
		
		textControlsPane.add("l_m01",l_m01); 			textControlsPane.add("l_m02",l_m02); 			textControlsPane.add("l_m03",l_m03);
		textControlsPane.add("l_m04",l_m04); 			textControlsPane.add("l_m05",l_m05); 			textControlsPane.add("l_m06",l_m06);
		textControlsPane.add("l_m07",l_m07); 			textControlsPane.add("l_m08",l_m08); 			textControlsPane.add("l_m09",l_m09);
		textControlsPane.add("l_m10",l_m10); 			textControlsPane.add("l_m11",l_m11); 			textControlsPane.add("l_m12",l_m12);

		textControlsPane.add("w_m01",w_m01);			textControlsPane.add("w_m02",w_m02);			textControlsPane.add("w_m03",w_m03);
		textControlsPane.add("w_m04",w_m04);			textControlsPane.add("w_m05",w_m05);			textControlsPane.add("w_m06",w_m06);
		textControlsPane.add("w_m07",w_m07);			textControlsPane.add("w_m08",w_m08);			textControlsPane.add("w_m09",w_m09);
		textControlsPane.add("w_m10",w_m10);			textControlsPane.add("w_m11",w_m11);			textControlsPane.add("w_m12",w_m12);
	
/* ............................ DUGMICI + PORUKE ................................  */

		textControlsPane.add("por",por); 				
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		
/*        __________________________________________________________________      */
		setContentPane(textControlsPane);

	}	// konstruktor
/****************************************************************************/	
	private boolean clear_data() 
	{
		// When the worker code was nonzero, setting it to 0 fires the value listener, which runs
		// GetProsjek("0") before the months are zeroed here.
		w_sifrad.setValue(new Integer(0));
		w_m01.setValue(new Double(0)); w_m02.setValue(new Double(0)); w_m03.setValue(new Double(0)); 	
		w_m04.setValue(new Double(0)); w_m05.setValue(new Double(0)); w_m06.setValue(new Double(0)); 
		w_m07.setValue(new Double(0)); w_m08.setValue(new Double(0)); w_m09.setValue(new Double(0)); 
		w_m10.setValue(new Double(0)); w_m11.setValue(new Double(0)); w_m12.setValue(new Double(0)); 
		w_sifrad.requestFocus();
		return true;
	} // end of clear_data
	
	
	/**
	 * Kontrola unesenih podataka
	 * @return boolean  true-podaci ispravni / false-podaci neispravni
	 */	
	private boolean ctrl_sifrad() 
	{	
		// A processing number of 0, which is also the initial value, counts as not entered.
		int obr = Fun.Str2Int(w_brobrad.getText()); 
		if(obr==0) {
			w_brobrad.requestFocus();
			poruka.setText("Unos broja obrade je obavezan!");
			return false;
		}
		
		// The checks run in order: empty, longer than 6 characters, then zero. The first one that
		// fails sets the message, moves focus and stops.
		if (w_sifrad.getText().trim().length() == 0) 
		{
			w_sifrad.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}
		
		if (w_sifrad.getText().trim().length() > 6)		// ulaz max 6
		{
			w_sifrad.requestFocus();
			poruka.setText(Fun.Convert("Šifra ne može biti duža od 6 mjesta ! "));
			return false;
		}

		// Catches the code 0 that the constructor and clear_data put in the field.
		if (Fun.Str2Int(w_sifrad.getText().trim()) == 0) 
		{
			w_sifrad.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}

		return true;
	}

	/**
	 *  				INSERT
	 * @return boolean  true-unos uspješan / false-unos neuspješan 
	 */	 
	private boolean ins_data() 
	{

		try
		{
			// Overwritten by the lookup below; when no row matches, the method throws BMException
			// before this value is used.
			int ref_mjeobr=12;
			// There are 13 slots so months index by their number 1 to 12. Slot 0 stays 0.00, so a
			// mjeobr of 0 from coalesce reads zero for the reference month.
			double[] w_imm =new double[13];
			
			// Only processing kind 1 is searched. The processing number passes through Str2Int, so
			// an integer text reaches the query.
			String sql =	"select  \tcoalesce(mjeobr, 0) as mjeobr " +
					" from tparmobr " + 
					" where \t   poduzece = " + w_poduzece + " and" +					
					"\tgodobr   = " + w_godina +	" and" +
					"\tbrobrad  = " + Fun.Str2Int(w_brobrad.getText()) + " and" +
					"\tvrstobr  =1" ;
					
			Statement stmtmm = con.createStatement();
			ResultSet  rsmm = stmtmm.executeQuery(sql);
					
			if(rsmm.next()) {
				ref_mjeobr = Fun.myGetInt(rsmm,"mjeobr") ; 
				rsmm.close(); stmtmm.close(); 
			} else {
				throw new BMException("Ne postoje podaci za izračun prosjeka?\n" +
				 					  "(Vrsta obrade nije 1?)");}
		
			w_imm[0] = 0.00; 
			// MyDouble.parseDouble receives the displayed text, which carries the separators of
			// the #,##0.00 format.
			w_imm[1] = MyDouble.parseDouble(w_m01.getText());
			w_imm[2] = MyDouble.parseDouble(w_m02.getText());
			w_imm[3] = MyDouble.parseDouble(w_m03.getText());
			w_imm[4] = MyDouble.parseDouble(w_m04.getText());
			w_imm[5] = MyDouble.parseDouble(w_m05.getText());
			w_imm[6] = MyDouble.parseDouble(w_m06.getText());
			w_imm[7] = MyDouble.parseDouble(w_m07.getText());
			w_imm[8] = MyDouble.parseDouble(w_m08.getText());
			w_imm[9] = MyDouble.parseDouble(w_m09.getText());
			w_imm[10] = MyDouble.parseDouble(w_m10.getText());
			w_imm[11] = MyDouble.parseDouble(w_m11.getText());
			w_imm[12] = MyDouble.parseDouble(w_m12.getText());
			
			// prosjeci za referentni mjesec i 3 / 6 / 12 mjeseci unatrag
			double p01 = w_imm[ref_mjeobr];
			// (ref+10)%12+1 is the month before ref and (ref+9)%12+1 the one before that, wrapping
			// from January to December. ref=3 gives months 3, 2, 1, and ref=1 gives 1, 12, 11. The
			// sum is divided by 3 and rounded to two decimals.
			double p03 = Fun.round(
										( 	w_imm[ref_mjeobr] + 
											w_imm[(ref_mjeobr+10)%12 + 1] + 
											w_imm[(ref_mjeobr+9)%12 + 1] 
										) / 3
										,2);
			// Same wrap over six months: ref=3 averages months 3, 2, 1, 12, 11 and 10.
			double p06 = Fun.round(
										( 	w_imm[ref_mjeobr] + 
											w_imm[(ref_mjeobr+10)%12 + 1] + 
											w_imm[(ref_mjeobr+9)%12 + 1] + 
											w_imm[(ref_mjeobr+8)%12 + 1] + 
											w_imm[(ref_mjeobr+7)%12 + 1] + 
											w_imm[(ref_mjeobr+6)%12 + 1] 
										) / 6
										,2);
			double prosjek = 0;						
			// The 12-month average sums all twelve slots whatever the reference month is; twelve
			// values of 100 give p12 = 100.00.
			for(int i=1;i<=12;i++) { prosjek = prosjek + w_imm[i]; }
			double p12 = Fun.round(prosjek / 12,2);

		
			// The insert and the update bind 18 parameters in the same order: 1 to 4 are the
			// averages, 5 to 16 the months, 17 the company and 18 the worker. The binding code
			// below therefore serves both.
			PreparedStatement stmt = con.prepareStatement( 
					"insert into tprosrad ( " +
					"pmjesec1 , pmjesec3 , pmjesec6 , pmjesec12, " +
					"imm01, imm02, imm03, imm04, imm05, imm06, imm07, imm08, imm09, imm10, imm11, imm12, " +
					"poduzece, sifrad    " +
					")" +
					"values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )"); 		

					
			sql = "select * from tprosrad where " +									
					"     poduzece = ?" +
					" and sifrad   = ?";	
			// Looks for an existing row with the same company and worker, which decides between
			// update and insert.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifrad.getText()));
			ResultSet  rs = stmt_read.executeQuery();
														
			poruka.setForeground(java.awt.Color.green.darker());				

			if(rs.next()) {  // zapis postoji - update
				// The prepared insert is closed before stmt is replaced by the update.
				stmt.close();
					
				stmt = con.prepareStatement( 
						"update tprosrad  set " +  					

                     " pmjesec1  = ?, "+
                     " pmjesec3  = ?, "+
                     " pmjesec6  = ?, "+
                     " pmjesec12 = ?, "+
					 " imm01 = ?, "+
					 " imm02 = ?, "+
					 " imm03 = ?, "+
					 " imm04 = ?, "+
					 " imm05 = ?, "+
					 " imm06 = ?, "+
					 " imm07 = ?, "+
					 " imm08 = ?, "+
					 " imm09 = ?, "+
					 " imm10 = ?, "+
					 " imm11 = ?, "+
					 " imm12 = ? "+
					 
                     "  where poduzece = ? " +
                     "   and sifrad = ?");

                poruka.setText("Podaci ažurirani");				                     						 
			} 
			else poruka.setText("Podaci dodani");
			
			stmt.setDouble(1, p01);
            stmt.setDouble(2, p03);
			stmt.setDouble(3, p06);
			stmt.setDouble(4, p12);
			
			// Month i goes to parameter 4+i, so imm01 is parameter 5 and imm12 is parameter 16.
			for(int i=1;i<=12;i++) { stmt.setDouble(4+i, w_imm[i]); }
			
			stmt.setInt(17, Integer.parseInt(w_poduzece));
            stmt.setInt(18, Integer.parseInt(w_sifrad.getText()));

			stmt.executeUpdate();
			stmt.close();
			stmt_read.close();
			// The form is cleared after the write succeeds; the commit in the OK handler runs
			// after this returns.
			clear_data();
			return true;

		} catch(Exception sqle) {
			// Errors are printed, shown in a dialog and turned into a false return instead of
			// being rethrown.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			Fun.ErrDialog(null,sqle.getMessage()); 
			return false; 
		}
	} // end of ins_data	

/****************************************************************************/	
	private void GetProsjek(String sifra) 
    {
		// Any failure, such as a sifra that Integer.parseInt rejects, ends the method without a
		// message and leaves the month fields as they were at that point.
		try {
			String sql = "select * from tprosrad where " +									
				"     poduzece = ?" +
				" and sifrad   = ?";	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(sifra));
			ResultSet  rs = stmt_read.executeQuery();

			// Only the first matching row is read.
			if(rs.next()) 
			{  
				w_m01.setValue(new Double(Fun.myGetDouble(rs,"imm01")));
				w_m02.setValue(new Double(Fun.myGetDouble(rs,"imm02")));
				w_m03.setValue(new Double(Fun.myGetDouble(rs,"imm03")));
				w_m04.setValue(new Double(Fun.myGetDouble(rs,"imm04")));
				w_m05.setValue(new Double(Fun.myGetDouble(rs,"imm05")));
				w_m06.setValue(new Double(Fun.myGetDouble(rs,"imm06")));
				w_m07.setValue(new Double(Fun.myGetDouble(rs,"imm07")));
				w_m08.setValue(new Double(Fun.myGetDouble(rs,"imm08")));
				w_m09.setValue(new Double(Fun.myGetDouble(rs,"imm09")));
				w_m10.setValue(new Double(Fun.myGetDouble(rs,"imm10")));
				w_m11.setValue(new Double(Fun.myGetDouble(rs,"imm11")));
				w_m12.setValue(new Double(Fun.myGetDouble(rs,"imm12")));	
			}	
			else {
				// When the worker has no saved row, every month is reset to zero.
				w_m01.setValue(new Double(0)); w_m02.setValue(new Double(0)); w_m03.setValue(new Double(0));
				w_m04.setValue(new Double(0)); w_m05.setValue(new Double(0)); w_m06.setValue(new Double(0));
				w_m07.setValue(new Double(0)); w_m08.setValue(new Double(0)); w_m09.setValue(new Double(0));
				w_m10.setValue(new Double(0)); w_m11.setValue(new Double(0)); w_m12.setValue(new Double(0));
			}
			stmt_read.close();					
		} catch(Exception sqle) {
		}
	} // end of GetProsjek


/******************************************************************* MAIN **/

	public static void main( String [] args, Od02p06 prnt ) 
	{
		// This main takes a parent argument, so it is called from other code rather than serving
		// as the JVM entry point.
		Od02p06_1 frm = new Od02p06_1(args, prnt);
		frm.setVisible(true);
	}
	
}// end of class Od02p06_1

/*
 * Shows a Swing form for adding or changing one contract row in table s_tugovori, keyed by company
 * (p_poduzece) and partner code. The constructor reads eight arguments, loads settings from IniXml
 * and opens one JDBC connection, kept in con while the frame lives. It then builds the form and
 * either loads the row for the partner code passed in or clears the fields. The value in p_sifpart
 * picks the save mode: 0 means OK inserts, and any other value means OK updates that partner's
 * row. Leaving the partner code field reloads the fields through napuni_polja and switches
 * p_sifpart to match. OK runs ctrl_all and then ins_upd inside a manual transaction, and closing
 * the window closes con and calls Ff01p01.pomrefresh.
 */
package hr.obradex.ff.ff01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/******************************************************
* Program  : Ff01p01_1.java
* Opis     : JFrame
*
* sifpart = 0 : dodavanje novog zapisa
* sifpart <> 0 : promjena postojeceg zapisa
*******************************************************/
public class Ff01p01_1 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	String w_prghelp   = "Ff01p01_1";

	// postavke iz IniXml
	// direktorij s datotekama pomoci
	String helpDirectory="";
	// DIREKTORIJ S podatka/Informix BAZAMA
	String databaseDirectory="";
	// naziv PDF datoteke
	String sNameOfPdf="";
	// PUTANJA DO ACROBAT READER-A
	String acrobatpath="";
	// direktorij za PDF datoteke
	String pdfDirectory="";
	/**
	 * Connection settings read from IniXml in the constructor and used once to open con; a key
	 * missing from the settings leaves the value "undef".
	 */
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	
	/**
	 * The single connection shared by the load, check and save methods of this frame; it is opened
	 * in the constructor and closed by the windowClosing listener. If opening fails it stays null.
	 */
	Connection  con;

	/*****************************************************/
	/* PARAMETRI IZ args                                 */
	/*****************************************************/
	String p_poduzece="0";  // poduzece
	String p_nivo="0";
	String p_skladiste="0"; // sifra skladista
	String p_trgovina="0";  // broj trgovine
	String p_godina="0";    // posl.god.
	String p_status="0";    // status - oblik prodaje
	String p_operater="";   // ID operatera
	String p_sifra="";

	/**
	 * Save mode: 0 means OK inserts a new row, and a nonzero partner code means OK updates that
	 * partner's row. It is set from args[7], changed by the focus listener on w_sifpart, and reset
	 * to 0 after a successful save.
	 */
	int p_sifpart=0;

	/**
	 * Status line under the form; it starts green, the validations turn it red, and ins_upd writes
	 * the success text here.
	 */
	JLabel  poruka;

	/**
	 * Kept reference to the calling list window; the refresh on close goes through the static
	 * Ff01p01.pomrefresh instead.
	 */
	Ff01p01 parent;
	/**
	 * Self reference so the anonymous listeners can hide and close the outer frame.
	 */
	Ff01p01_1 frame;

	String werrmsg = "";


	// TEXTFIELD-PANEL ---------------------------------------------------------
	JFormattedTextField  w_sifpart   ;
	/**
	 * Each entry field gets the DecimalFormat whose width matches its column count; ins_upd reads
	 * them back through getText, napuni_polja and clear_data write them through setValue.
	 */
	JFormattedTextField  w_dvo       ;
	JFormattedTextField  w_fixpost   ;
	JFormattedTextField  w_uvozpost  ;
	JFormattedTextField  w_uvozfix   ;
	JFormattedTextField  w_izvozpost ;
	JFormattedTextField  w_izvozfix  ;
	JFormattedTextField  w_minimum   ;
	JFormattedTextField  w_maximum   ;
	JFormattedTextField  w_imenovanje;
	JFormattedTextField  w_posttrplpr;
	JFormattedTextField  w_garanpost ;
	JFormattedTextField  w_garanfix  ;
	JFormattedTextField  w_prijava   ;

	//  LABELS-PANEL ------------------------------------------------------------
	JLabel   l_sifpart   ;
	/**
	 * Labels ending in 1 or 2 are unit captions placed right after a field: "%" or the currency
	 * name computed in the constructor.
	 */
	JLabel   l_dvo       ;
	JLabel   l_dana      ;
	JLabel   l_fixpost   ;
	JLabel   l_uvoz      ;
	JLabel   l_uvoz1     ;
	JLabel   l_uvoz2     ;
	JLabel   l_izvoz     ;
	JLabel   l_izvoz1    ;
	JLabel   l_izvoz2    ;
	JLabel   l_minimum   ;
	JLabel   l_minimum1  ;
	JLabel   l_maximum   ;
	JLabel   l_maximum1  ;
	JLabel   l_imenovanje;
	JLabel   l_imenovanje1;
	JLabel   l_posttrplpr;
	JLabel   l_posttrplpr1;
	JLabel   l_garan     ;
	JLabel   l_garan1    ;
	JLabel   l_garan2    ;
	JLabel   l_prijava   ;
	JLabel   l_prijava1   ;

	// COMBO  -------------------------------------------------------------------
	Tpartner_Combo  Cpartner;

	// RADIO BUTTONS      ------------------------------------------------------
	private JRadioButton button1 ;
	/**
	 * The two radio buttons are saved as column fixpost: "P" when button1 is selected, otherwise
	 * "F".
	 */
	private JRadioButton button2 ;


	// CTOR	  ----------------------------------------------------------------------
	public Ff01p01_1( final String[] args, final Ff01p01 prnt)  {
		// The title reads as adding even when the frame is opened to edit an existing contract.
		super.setTitle(Fun.Convert("Dodavanje ugovora FF"));
		this.frame=this;
		this.parent = prnt;   // roditeljski prozor Ff01p01

		// args holds company, level, warehouse, store, business year, status and operator in
		// positions 0 to 6, and the partner code in position 7. Fewer than eight elements, or a
		// non-numeric args[7], throws before any window is built.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		p_sifpart= Integer.parseInt(args[7]);

		try {
			// A failure to load the settings is only printed, and construction goes on to read the
			// options.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}


		// Each option falls back to "undef" when its key is absent.
		helpDirectory=IniXml.opcije.get("helpDirectory","undef");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","undef");

		pdfDirectory=IniXml.opcije.get("pdfDirectory","undef");
		acrobatpath=IniXml.opcije.get("acrobatpath","undef");
		dbDriver=IniXml.opcije.get("dbDriver","undef");
		dbUrl=IniXml.opcije.get("dbUrl","undef");
		dbUser=IniXml.opcije.get("dbUser","undef");
		dbPassword=IniXml.opcije.get("dbPassword","undef");

		// open db
		try {
			String dbdriverclass = dbDriver;
			// Loads the driver class by its configured name before DriverManager looks up a driver
			// for dbUrl. Any failure here is printed and leaves con null.
			Class.forName(dbdriverclass).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}


		// Close the database

		this.addWindowListener(new WindowAdapter() {
			// Closes the connection first and then asks the parent list to refresh. Each step has
			// its own try, so a failed close still lets the refresh run.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ignored) {};
				try {
					Ff01p01.pomrefresh();
				}catch (Exception ignored) {};
			}
		});

		// POSTAVKE PROZORA  //
		setSize(600,500);
		// Size is set before centering so that Fun.center works with the final 600x500 frame size.
		Fun.center(this);

		//  FORMATS  ------------------------------------------=------------------
		DecimalFormat f_n3   = new DecimalFormat("###0");
		// None of these patterns has a grouping separator, so 1234.5 shows as "1234.50" under
		// "####0.00". The number of decimals shows the field's kind: three for percentages, two
		// for amounts.
		DecimalFormat f_n6   = new DecimalFormat("#####0");
		DecimalFormat f_d6_2 = new DecimalFormat("##0.00");
		DecimalFormat f_d6_3 = new DecimalFormat("##0.000");
		DecimalFormat f_d8_2 = new DecimalFormat("####0.00");
		DecimalFormat f_d9_2 = new DecimalFormat("#####0.00");

		MaskFormatter f_c0 = null;
		try{
			// The mask "*" accepts exactly one character of any kind; on ParseException f_c0 stays
			// null and w_fixpost gets no formatter.
			f_c0 = new MaskFormatter("*");
		}catch (ParseException e1){}


		//  TEXTFIELD  ----------------------------------------------------------
		w_sifpart    = new JFormattedTextField(f_n6);
		w_dvo        = new JFormattedTextField(f_n3);
		w_fixpost    = new JFormattedTextField(f_c0);
		w_uvozpost   = new JFormattedTextField(f_d6_3);
		w_uvozfix    = new JFormattedTextField(f_d8_2);
		w_izvozpost  = new JFormattedTextField(f_d6_3);
		w_izvozfix   = new JFormattedTextField(f_d8_2);
		w_minimum    = new JFormattedTextField(f_d9_2);
		w_maximum    = new JFormattedTextField(f_d9_2);
		w_imenovanje = new JFormattedTextField(f_d6_2);
		w_posttrplpr = new JFormattedTextField(f_d6_3);
		w_garanpost  = new JFormattedTextField(f_d6_3);
		w_garanfix   = new JFormattedTextField(f_d9_2);
		w_prijava    = new JFormattedTextField(f_d6_2);


		// naziv valute za pocetak poslovne godine
		Date dgod = Fun.Str2Date( p_godina + "-01-01", "yyyy-MM-dd");
		Iznosi lab = new Iznosi(0.0, dgod);
		String val = lab.naziv_valute_original.trim();

		// LABELS -------------------------------------------------------------------------
		l_sifpart    = new JLabel("\u0160ifra patnera");
		l_dvo        = new JLabel("DVO");
		l_dana       = new JLabel("dana");
		l_fixpost    = new JLabel("Carinsko posredovanje u");
		l_uvoz       = new JLabel("Uvoz");
		l_uvoz1      = new JLabel("%");
		l_uvoz2      = new JLabel(val);
		l_izvoz      = new JLabel("Izvoz");
		l_izvoz1     = new JLabel("%");
		l_izvoz2     = new JLabel(val);
		l_minimum    = new JLabel("Minimum");
		l_minimum1   = new JLabel(val);
		l_maximum    = new JLabel("Maksimum");
		l_maximum1   = new JLabel(val);
		l_imenovanje = new JLabel("Naimenovanje");
		l_imenovanje1= new JLabel(val);
		l_posttrplpr = new JLabel("Tro\u0161kovi platnog prometa");
		l_posttrplpr1= new JLabel("%");
		l_garan      = new JLabel("Garancija");
		l_garan1     = new JLabel("%    minimalno");
		l_garan2     = new JLabel(val);
		l_prijava    = new JLabel("Prijava robe");
		l_prijava1   = new JLabel(val);


		// povezivanje labela s poljima --------------------------
		l_sifpart.setLabelFor(w_sifpart);
		l_dvo.setLabelFor(w_dvo);
		l_fixpost.setLabelFor(w_fixpost);
		l_uvoz.setLabelFor(w_uvozpost);
		l_izvoz.setLabelFor(w_izvozpost);
		l_minimum.setLabelFor(w_minimum);
		l_maximum.setLabelFor(w_maximum);
		l_imenovanje.setLabelFor(w_imenovanje);
		l_posttrplpr.setLabelFor(w_posttrplpr);
		l_garan.setLabelFor(w_garanpost);
		l_prijava.setLabelFor(w_prijava);


		//  SETCOLUMNS -------------------------------------------------------------
		w_sifpart.setColumns(6);
		w_dvo.setColumns(3);
		w_fixpost.setColumns(1);
		w_uvozpost.setColumns(6);
		w_uvozfix.setColumns(8);
		w_izvozpost.setColumns(6);
		w_izvozfix.setColumns(8);
		w_minimum.setColumns(9);
		w_maximum.setColumns(9);
		w_imenovanje.setColumns(6);
		w_posttrplpr.setColumns(6);
		w_garanpost.setColumns(6);
		w_garanfix.setColumns(9);
		w_prijava.setColumns(6);


		// COMBOS --------------------------------------------------------------------
		Cpartner     = new Tpartner_Combo(w_sifpart, 25, p_poduzece);
		w_sifpart.requestFocusInWindow();

		// RADIO BUTTONS ---------------------------------------------------------------
		button1   = new JRadioButton("Postocima",true  );
		button2   = new JRadioButton("Fiksno"   ,false );

		// The group keeps exactly one of the two modes selected; "Postocima" is the default.
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);

		// NAPUNI PODATKE ---------------------------------------------------------------
		if(p_sifpart != 0){
			w_sifpart.setValue(new Integer(p_sifpart));
			napuni_polja(p_sifpart);
		}else{
			clear_data(0);
		}
		// PORUKA PANEL ----------------------------------------------------------------
		poruka    = new  JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		//------------------------------------------------------------------------
		// BUTTON PANEL - bottom panel for ok + clear + izlaz + help buttons     -
		//------------------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		JButton  wok      = new JButton("OK");
		JButton  wcancel  = new JButton(Fun.Convert("Clear"));
		JButton  wizlaz   = new JButton(Fun.Convert("Izlaz"));
		JButton  whelp   = new JButton(Fun.Convert("Pomo}"));


		// MNEMONICS
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		//  ACTIONS  ----------------------------------------------------------------

		w_sifpart.addFocusListener(new FocusAdapter(){
					// When the user leaves the code field, any text other than exactly "0" is
					// parsed and looked up. For example, typing 125 when a row for 125 exists
					// loads it and sets p_sifpart to 125, so OK updates it. If no row exists, the
					// other fields are cleared and p_sifpart becomes 0, so OK inserts.
					public void focusLost(FocusEvent fe) {
						int wsifpart;
						if(w_sifpart.getText().compareTo("0") != 0){
							wsifpart =  Integer.parseInt(w_sifpart.getText());
							if(napuni_polja(wsifpart))
								p_sifpart=wsifpart;
							else
								p_sifpart=0;
						}
					}
				});


		// OK first clears the status line and validates. It then turns off autocommit so the
		// insert or update and its commit form one transaction.
		wok.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						poruka.setText(" ");
						if(ctrl_all()){
							try {
								con.setAutoCommit(false);
								// The mode comes from p_sifpart, not from the code field, so the
								// focus listener must have run for a typed code to select an
								// update.
								if(p_sifpart == 0){ // dodavanje novog
									if(!ins_upd(1))
										throw new Exception(" Greska kod dodavanja");
								}else{              // update
									if(!ins_upd(2))
										throw new Exception(" Greska kod dodavanja  !!");
								}
								// Commit is reached only if ins_upd returned true. A false result
								// is turned into an exception so that it goes through the same
								// rollback and error dialog as an SQL failure.
								con.commit();
							} catch (Exception sqle) {
								try {
									con.rollback();
									// Autocommit is restored here as well as after the try, so the
									// connection is back in autocommit mode on both paths.
									con.setAutoCommit(true);
									System.out.println("rollback");
									Fun.ErrDialog(null, sqle.getLocalizedMessage());
								} catch (Exception ignored) {};
							}

							try {
								con.setAutoCommit(true);
							} catch (Exception ignored) {};

						}
					}
				});

		wcancel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Resets the code to 0 and clears the fields, but p_sifpart keeps its
						// value. A code of 0 is refused by ctrl_sifpart, so nothing can be saved
						// until a code is entered.
						clear_data(0);
					}
				});


		wizlaz.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The frame is hidden and then sent a WINDOW_CLOSING event. The
						// windowClosing listener thus runs the same close-and-refresh steps as
						// closing from the title bar.
						SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										frame.setVisible(false);
										// 201,  uzrokovat ce CLOSING EVENT za ovaj prozor
										// KOJI CE AUTOMATSKI POZVATI pomrefresh() za Ff01p01
										frame.dispatchEvent(new WindowEvent(frame,
												WindowEvent.WINDOW_CLOSING));
									}
								});
					}
				});

		whelp.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent A)  {
						// The help file path is built from helpDirectory, read from IniXml, and
						// w_prghelp, and is passed to Fun.run as a one-element array.
						String[] ppp =  {helpDirectory+"/"+w_prghelp+".pdf"};
						try{
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});


		//  PANEL ZA PORUKU    -----------------------------
		final JPanel  por = new JPanel();
		// The message panel is 590 pixels wide and 20 high; the layout centers it horizontally
		// just above the button row.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));




		//  LAYOUT MANAGER FOR THE PANEL textControlPane  ++++++++++++++++++++++++++
		String[] constraints = {
				"l_sifpart.top=form.top+40", "l_sifpart.left=form.left+50",            // šifpart
				"w_sifpart.top=l_sifpart.top", "w_sifpart.left=l_sifpart.right+75",
				"Cpartner.top=l_sifpart.top", "Cpartner.left=w_sifpart.right+20",
				"l_dvo.top=l_sifpart.bottom+15", "l_dvo.left=l_sifpart.left",          // DVO
				"w_dvo.top=l_dvo.top", "w_dvo.left=w_sifpart.left",
				"l_dana.top=l_sifpart.bottom+15", "l_dana.left=w_dvo.right+15",
				"l_fixpost.top=l_dvo.bottom+15", "l_fixpost.left=l_dvo.left",          // radio buttons
				"button1.vcenter=l_fixpost.vcenter", "button1.left=w_sifpart.left",
				"button2.vcenter=l_fixpost.vcenter", "button2.left=button1.right+20",
				"l_uvoz.top=l_fixpost.bottom+15", "l_uvoz.left=l_fixpost.left",        // carinsko posr u uvozu
				"w_uvozpost.top=l_uvoz.top", "w_uvozpost.left=w_sifpart.left",
				"l_uvoz1.top=l_fixpost.bottom+15", "l_uvoz1.left=w_uvozpost.right+15",
				"w_uvozfix.top=l_uvoz.top", "w_uvozfix.left=l_uvoz1.right+15",
				"l_uvoz2.top=l_fixpost.bottom+15", "l_uvoz2.left=w_uvozfix.right+15",
				"l_izvoz.top=l_uvoz.bottom+15", "l_izvoz.left=l_uvoz.left",            // carinsko posr u izvozu
				"w_izvozpost.top=l_izvoz.top", "w_izvozpost.left=w_sifpart.left",
				"l_izvoz1.top=l_uvoz.bottom+15", "l_izvoz1.left=w_izvozpost.right+15",
				"w_izvozfix.top=l_izvoz.top", "w_izvozfix.left=l_izvoz1.right+15",
				"l_izvoz2.top=l_izvoz.top", "l_izvoz2.left=w_izvozfix.right+15",
				"l_minimum.top=l_garan.bottom+15", "l_minimum.left=l_garan.left",     // minimum
				"w_minimum.top=l_minimum.top", "w_minimum.left=w_sifpart.left",
				"l_minimum1.top=l_minimum.top", "l_minimum1.left=w_minimum.right+15",

				"l_maximum.top=l_minimum.bottom+15", "l_maximum.left=l_minimum.left",  // maksimum
				"w_maximum.top=l_maximum.top", "w_maximum.left=w_sifpart.left",
				"l_maximum1.top=l_maximum.top", "l_maximum1.left=w_maximum.right+15",

				"l_imenovanje.top=l_prijava.bottom+15", "l_imenovanje.left=l_prijava.left", // naimenovanje
				"w_imenovanje.top=l_imenovanje.top", "w_imenovanje.left=w_sifpart.left",
				"l_imenovanje1.top=l_imenovanje.top", "l_imenovanje1.left=w_imenovanje.right+15",

				"l_posttrplpr.top=l_imenovanje.bottom+15", "l_posttrplpr.left=l_imenovanje.left",  // troskovi platnog prometa
				"w_posttrplpr.top=l_posttrplpr.top", "w_posttrplpr.left=w_sifpart.left",
				"l_posttrplpr1.top=l_posttrplpr.top", "l_posttrplpr1.left=w_posttrplpr.right+15",

				"l_garan.top=l_izvoz.bottom+15", "l_garan.left=l_izvoz.left",          // garancija
				"w_garanpost.top=l_garan.top", "w_garanpost.left=w_sifpart.left",
				"l_garan1.top=l_izvoz.bottom+15", "l_garan1.left=w_izvozpost.right+15",
				"w_garanfix.top=l_garan.top", "w_garanfix.left=l_garan1.right+15",
				"l_garan2.top=l_garan.top", "l_garan2.left=w_garanfix.right+15",

				"l_prijava.top=l_maximum.bottom+15", "l_prijava.left=l_maximum.left", "w_prijava.top=l_prijava.top", "w_prijava.left=w_sifpart.left",
				"l_prijava1.top=l_prijava.top", "l_prijava1.left=w_prijava.right+15",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter-2",

				"wizlaz.bottom=wok.bottom",  "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom",  "whelp.top=wok.top", "whelp.left=wizlaz.right+4"
		};


		//    setting the layout
		XmFormLayout mfm = new XmFormLayout(constraints);
		// The constraint strings refer to components by the names given as the first argument to
		// add below. The rows are chained 15 pixels apart, so the screen order is code, DVO, fee
		// type, import, export, guarantee, minimum, maximum, goods declaration, naming and payment
		// costs, which differs from the field declaration order. The buttons hang from the bottom
		// of the form around its horizontal center.
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// ADD COMPONENTS TO THE PANEL -------------------------------------------------------
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Cpartner", Cpartner);
		textControlsPane.add("l_dvo", l_dvo);
		textControlsPane.add("w_dvo", w_dvo);
		textControlsPane.add("l_dana", l_dana);
		textControlsPane.add("l_fixpost", l_fixpost);
		textControlsPane.add("button1", button1);
		textControlsPane.add("button2", button2);
		textControlsPane.add("l_uvoz", l_uvoz);
		textControlsPane.add("l_uvoz1", l_uvoz1);
		textControlsPane.add("l_uvoz2", l_uvoz2);
		textControlsPane.add("w_uvozpost", w_uvozpost);
		textControlsPane.add("w_uvozfix", w_uvozfix);
		textControlsPane.add("l_izvoz", l_izvoz);
		textControlsPane.add("l_izvoz1", l_izvoz1);
		textControlsPane.add("l_izvoz2", l_izvoz2);
		textControlsPane.add("w_izvozpost", w_izvozpost);
		textControlsPane.add("w_izvozfix", w_izvozfix);
		textControlsPane.add("l_minimum", l_minimum);
		textControlsPane.add("w_minimum", w_minimum);
		textControlsPane.add("l_minimum1", l_minimum1);
		textControlsPane.add("l_maximum", l_maximum);
		textControlsPane.add("w_maximum", w_maximum);
		textControlsPane.add("l_maximum1", l_maximum1);
		textControlsPane.add("l_imenovanje", l_imenovanje);
		textControlsPane.add("w_imenovanje", w_imenovanje);
		textControlsPane.add("l_imenovanje1", l_imenovanje1);
		textControlsPane.add("l_posttrplpr", l_posttrplpr);
		textControlsPane.add("l_posttrplpr1", l_posttrplpr1);
		textControlsPane.add("w_posttrplpr", w_posttrplpr);
		textControlsPane.add("l_garan", l_garan);
		textControlsPane.add("l_garan1", l_garan1);
		textControlsPane.add("l_garan2", l_garan2);
		textControlsPane.add("w_garanpost", w_garanpost);
		textControlsPane.add("w_garanfix", w_garanfix);
		textControlsPane.add("l_prijava", l_prijava);
		textControlsPane.add("w_prijava", w_prijava);
		textControlsPane.add("l_prijava1", l_prijava1);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		// The panel with the form layout replaces the frame's whole content pane.
		setContentPane(textControlsPane);

	}

	// *****************************************************************************
	// **  Clear ALL DATA                                                       ****
	// **  clear_data(0) -> TURNS CURSOR ON THE BEGINING OF THE PROGRAM  *********
	// **  clear_data(1) -> brise polja, sifra partnera ostaje           *********
	// *****************************************************************************
	private void clear_data(int tip){

		// ako je 0 baci na pocetak programa
		if(tip == 0){
			// Type 0 also resets the partner code to 0 and moves focus there. Any other type keeps
			// the code the user typed, which napuni_polja relies on when a code has no contract.
			w_sifpart.setValue(new Integer(0));
			w_sifpart.requestFocusInWindow();
		};

		w_dvo.setValue(new Integer(0));
		// The radio buttons are not reset here, so the fee type keeps its last selection.
		w_fixpost.setValue(new String(""));
		w_uvozpost.setValue(new Double(0.0));
		w_uvozfix.setValue(new Double(0.0));
		w_izvozpost.setValue(new Double(0.0));
		w_izvozfix.setValue(new Double(0.0));
		w_minimum.setValue(new Double(0.0));
		w_maximum.setValue(new Double(0.0));
		w_imenovanje.setValue(new Double(0.0));
		w_posttrplpr.setValue(new Double(0.0));
		w_garanpost.setValue(new Double(0.0));
		w_garanfix.setValue(new Double(0.0));
		w_prijava.setValue(new Double(0.0));
	}

	// *****************************************************************************
	// **  ctrl_all							       *********
	// *****************************************************************************
	private boolean ctrl_all() {

		// Checks run in screen-independent order, and the first failure ends validation. Each call
		// gets the status label and the caption of the row, and the two fields of a row share one
		// caption.
		if( ! Fun.ctrl_Unos_Ob(poruka, w_dvo, l_dvo)) return false;
		if( ! Fun.ctrl_Unos_Ob(poruka, w_uvozpost, l_uvoz)) return false;
		if( ! Fun.ctrl_Unos_Ob(poruka, w_uvozfix, l_uvoz)) return false;
		if( ! Fun.ctrl_Unos_Ob(poruka, w_izvozpost, l_izvoz)) return false;
		if( ! Fun.ctrl_Unos_Ob(poruka, w_izvozfix, l_izvoz)) return false;
		if( ! Fun.ctrl_Unos_Ob(poruka, w_garanpost, l_garan)) return false;
		if( ! Fun.ctrl_Unos_Ob(poruka, w_garanfix, l_garan)) return false;
		if( ! Fun.ctrl_Unos_Ob(poruka, w_minimum, l_minimum)) return false;
		if( ! Fun.ctrl_Unos_Ob(poruka, w_maximum, l_maximum)) return false;
		if( ! Fun.ctrl_Unos_Ob(poruka, w_imenovanje, l_imenovanje)) return false;
		if( ! Fun.ctrl_Unos_Ob(poruka, w_posttrplpr,l_posttrplpr )) return false;
		if( ! Fun.ctrl_Unos_Ob(poruka, w_prijava, l_prijava)) return false;
		// A value that fails to parse counts as 0. With minimum 100 and maximum 50 the save is
		// refused; equal values, including both 0, pass.
		double wmin = 0, wmax = 0;
		try {
			wmin = MyDouble.parseDouble(w_minimum.getValue().toString());
		}catch(Exception e){
		};
		try {
			wmax = MyDouble.parseDouble(w_maximum.getValue().toString());
		}catch(Exception e){
		};
		if( wmin > wmax){
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Maximum mora biti ve\u0107i ili jednak minimumu"));
			return false;
		}

		// The partner check runs last because it is the only check that queries the database.
		if( ! ctrl_sifpart()) return false;
		return true;

	}


	// *****************************************************************************
	private boolean ins_upd(int wtip){  // 1 -> insert  2 -> update

		// All values are parsed from the field text. Any parse or SQL exception is caught below
		// and returns false, and the OK handler turns that into a rollback.
		String wporuka="",strsql="";
		try {
			int wi_sifpart = Integer.parseInt(w_sifpart.getText());
			int wi_dvo     = Integer.parseInt(w_dvo.getText());
			// Only button1 is tested, so any state other than "Postocima" selected is stored as
			// "F".
			String wi_fixpost =  button1.isSelected()?"P":"F";
			double wi_uvozpost = MyDouble.parseDouble(w_uvozpost.getText());
			double wi_uvozfix = MyDouble.parseDouble(w_uvozfix.getText());
			double wi_izvozpost =MyDouble.parseDouble(w_izvozpost.getText());
			double wi_izvozfix =MyDouble.parseDouble(w_izvozfix.getText());
			double wi_minimum =MyDouble.parseDouble(w_minimum.getText());
			double wi_maximum =MyDouble.parseDouble(w_maximum.getText());
			double wi_imenovanje =MyDouble.parseDouble(w_imenovanje.getText());
			double wi_posttrplpr =MyDouble.parseDouble(w_posttrplpr.getText());
			double wi_garanpost =MyDouble.parseDouble(w_garanpost.getText());
			double wi_garanfix =MyDouble.parseDouble(w_garanfix.getText());
			double wi_prijava =MyDouble.parseDouble(w_prijava.getText());

			// Insert lists company and partner code first, followed by the thirteen contract
			// columns, for fifteen placeholders.
			if(wtip == 1){   // insert
				wporuka="Podaci dodani";

				strsql= "INSERT INTO s_tugovori "+
                    "   (poduzece     " +
                    "   ,       sifpart     " +
                    "   ,       dvo         " +
					"   ,       fixpost     " +
					"   ,       uvozpost    " +
					"   ,       uvozfix     " +
					"   ,       izvozpost   " +
					"   ,       izvozfix    " +
					"   ,       minimum     " +
					"   ,       maximum     " +
					"   ,       imenovanje  " +
					"   ,       posttrplpr  " +
					"   ,       garanpost   " +
					"   ,       garanfix    " +
					"   ,       prijava     " +
					"   )    " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) "
					;
			}else{	// update
				wporuka="Podaci promijenjeni";
				// Update sets the thirteen contract columns and finds the row by company and
				// partner code in the WHERE clause.
				strsql= "UPDATE  s_tugovori "+
                    "    SET  "+
                    "        dvo        = ? , " +
					"        fixpost    = ? , " +
					"        uvozpost   = ? , " +
					"        uvozfix    = ? , " +
					"        izvozpost  = ? , " +
					"        izvozfix   = ? , " +
					"        minimum    = ? , " +
					"        maximum    = ? , " +
					"        imenovanje = ? , " +
					"        posttrplpr = ? , " +
					"        garanpost  = ? , " +
					"        garanfix   = ? , " +
					"        prijava    = ? " +
                    "  WHERE poduzece =  ? " +
                    "    AND sifpart  =  ? ";
			}

			PreparedStatement stmt_read = con.prepareStatement(strsql);
			// ip numbers the placeholders in the order of the chosen SQL. Insert binds company and
			// code at 1 and 2 and the values at 3 to 15. Update binds the values at 1 to 13 and
			// company and code at 14 and 15.
			int ip = 1;
			if(wtip == 1){
				stmt_read.setString(ip++, p_poduzece);
				stmt_read.setInt(ip++, wi_sifpart);
			}
			stmt_read.setInt(ip++, wi_dvo);
			stmt_read.setString(ip++, wi_fixpost);
			stmt_read.setDouble(ip++, wi_uvozpost);
			stmt_read.setDouble(ip++, wi_uvozfix);
			stmt_read.setDouble(ip++, wi_izvozpost);
			stmt_read.setDouble(ip++, wi_izvozfix);
			stmt_read.setDouble(ip++, wi_minimum);
			stmt_read.setDouble(ip++, wi_maximum);
			stmt_read.setDouble(ip++, wi_imenovanje);
			stmt_read.setDouble(ip++, wi_posttrplpr);
			stmt_read.setDouble(ip++, wi_garanpost);
			stmt_read.setDouble(ip++, wi_garanfix);
			stmt_read.setDouble(ip++, wi_prijava);
			if(wtip != 1){
				stmt_read.setString(ip++, p_poduzece);
				stmt_read.setInt(ip++, wi_sifpart);
			}
			// The returned row count is not examined, so an update that matches no row still
			// returns true.
			stmt_read.executeUpdate();
			stmt_read.close();
			// The form is cleared and the mode reset to insert before the caller commits. If the
			// commit then fails, the fields are already empty.
			clear_data(0);
			p_sifpart=0;
			poruka.setText(wporuka);
			// Returns focus to the code field, ready for the next partner.
			w_sifpart.requestFocus();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );

 			// Callers treat false as a failed save; the exception text goes only to the console.
 			return false;
		}
	}


	//*****************************************************************
	//***     NAPUNI POLJA                                            *
	//***     puni polja ugovora za zadanu sifru partnera             *
	//*****************************************************************
	private boolean napuni_polja(int wsifpart) {

		// The left join still returns the contract when no tpartner row matches. The filter on
		// company and code selects at most the rows for one partner, and only the first is used.
		String sqlstr;
		boolean result;

		try {
			sqlstr=" SELECT t1.sifpart    "+
                "        ,        t2.nazpart1   "+
                "        ,        t1.dvo        "+
                "        ,        t1.fixpost    "+
                "        ,        t1.uvozpost   "+
				"        ,        t1.uvozfix    "+
				"        ,        t1.izvozpost  "+
				"        ,        t1.izvozfix   "+
				"        ,        t1.minimum    "+
				"        ,        t1.maximum    "+
				"        ,        t1.imenovanje "+
				"        ,        t1.posttrplpr "+
				"        ,        t1.garanpost  "+
				"        ,        t1.garanfix   "+
				"        ,        t1.prijava    "+
				"    FROM s_tugovori t1  left join  "+
                "      tpartner t2 on   "+
                "       t2.poduzece =  t1.poduzece "+
                "    AND t2.sifpart  =  t1.sifpart  "+
                "  WHERE t1.poduzece =  ? "+
                "    AND t1.sifpart  =  ? "+
                "  ORDER BY t1.sifpart ";
			PreparedStatement stmt_read = con.prepareStatement(sqlstr);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setInt(2, wsifpart);
			ResultSet rs = stmt_read.executeQuery();
			// Found means the fields are filled from the row; numeric columns go through
			// Fun.myGetInt and Fun.myGetDouble.
			if(rs.next()){

				w_dvo.setValue(new Integer(Fun.myGetInt(rs,"dvo")));
				// Both buttons are set from the stored letter. If the value is neither "P" nor
				// "F", the previous selection stays, because a ButtonGroup does not let
				// setSelected(false) clear its selected button.
				button1.setSelected(Fun.myGetString(rs,"fixpost").compareTo("P") == 0 ); //PROCENTUALNO
				button2.setSelected(Fun.myGetString(rs,"fixpost").compareTo("F") == 0 ); //FIKSNO
				w_uvozpost.setValue(new Double(Fun.myGetDouble(rs,"uvozpost")));
				w_uvozfix.setValue(new Double(Fun.myGetDouble(rs,"uvozfix")));
				w_izvozpost.setValue(new Double(Fun.myGetDouble(rs,"izvozpost")));
				w_izvozfix.setValue(new Double(Fun.myGetDouble(rs,"izvozfix")));
				w_minimum.setValue(new Double(Fun.myGetDouble(rs,"minimum")));
				w_maximum.setValue(new Double(Fun.myGetDouble(rs,"maximum")));
				w_imenovanje.setValue(new Double(Fun.myGetDouble(rs,"imenovanje")));
				w_posttrplpr.setValue(new Double(Fun.myGetDouble(rs,"posttrplpr")));
				w_garanpost.setValue(new Double(Fun.myGetDouble(rs,"garanpost")));
				w_garanfix.setValue(new Double(Fun.myGetDouble(rs,"garanfix")));
				w_prijava.setValue(new Double(Fun.myGetDouble(rs,"prijava")));
				result = true;

			}else{   // nije pronadjen: brisu se polja, sifra partnera ostaje
				// Clears the contract fields but keeps the typed code, so the user can go on to
				// enter a new contract for it.
				clear_data(1);
				result = false;
			}

			rs.close();
			stmt_read.close();
			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			// On a query failure the fields are left as they were and the caller treats the code
			// as having no contract.
			return false;
		}
	}

	// *****************************************************************************
	// **  Kontrola sifre partnera                                 *********
	// *****************************************************************************
	private boolean ctrl_sifpart() {

		// A code of 0 means no partner was chosen; the field is refocused and the status line
		// turns red.
		if (Integer.parseInt(w_sifpart.getText().trim()) == 0) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan ! "));
			return false;
		}
		try {

			String sql="select nazpart1   from tpartner  "+
                "  where poduzece = ? "+
                "   and sifpart  = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			// Here the code is bound as text from the field, while the other queries bind it as an
			// int.
			stmt_read.setString(2, w_sifpart.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			// The save is allowed only when the partner exists in tpartner for the same company;
			// otherwise the user is told and sent back to the code field.
			if (!rs.next())  {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner sa tom \u0161ifrom ne postoji"));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			} else {
				rs.close();
				stmt_read.close();
				return true;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}

	}


	/**
	 * Takes the parent window as a second parameter, so it is called from Ff01p01 rather than used
	 * as the JVM entry point. It builds the frame and shows it.
	 */
	public static void main(final String[] args, Ff01p01 prnt) {

		Ff01p01_1 frm = new Ff01p01_1(args, prnt);
		frm.setVisible(true);

	}



}

/*
 * Shows a Swing form that edits one row of extra article data in table tartikli_dodacii, keyed by
 * the company code from args[0] and an article code. The data covers up to three suppliers,
 * catalogue numbers, vehicle types, models, model years, a poison flag, two discount rates and a
 * brand id. main reads settings through IniXml, opens a JDBC connection into the static con and
 * builds the frame; when focus leaves the article field, citaj_podatke loads any stored row. The
 * OK button runs ctrl_all and then ins_data. ins_data runs ctrl_kat to reject catalogue numbers
 * already stored on another article, then picks upd_art or ins_art depending on whether the row
 * exists. Connection, session parameters and flags are static fields, so every instance in one
 * process shares them.
 */
package hr.obradex.mpvp.mp21p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tbrand_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp21p03_3 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF. The help button joins it to helpDirectory, giving helpDirectory +
	 * "/Mp21p03_3.pdf".
	 */
	static public String w_prghelp = "Mp21p03_3" ;                // HELP oznaka za program 
	/**
	 * Set by main from IniXml.opcije with "N/A" passed as the default.
	 */
	static public String helpDirectory = "";                // direktory u kojem se nalaze Help datoteke
	static public String databaseDirectory = "";
	static public String sNameOfPdf = "";

	static public String acrobatpath = "" ;                 // direktory u kojem se nalazi Acrobat
	static public String pdfDirectory = "" ;


	// varijable koje se ucitavaju iz IniXml
	static public String dbDriver = "";
	/**
	 * Set by main from IniXml.opcije together with dbDriver, then passed to Class.forName and
	 * DriverManager.getConnection.
	 */
	static public String dbUrl = "";
	static public String dbUser = "";
	static public String dbPassword = "";

	/**
	 * Shared connection used by every query and update in this class. main opens it, citaj_podatke
	 * reassigns it from IniXml.getConnection(), and the window-closing handler closes it.
	 */
	static public Connection con;

	/**
	 * Session parameters copied from args[0] to args[6] by both main and the constructor.
	 * p_poduzece is parsed with Integer.parseInt for each query's company filter, so a non-numeric
	 * value makes those queries throw into their catch blocks.
	 */
	static public String  p_poduzece     =  "0";
	static public String  p_nivo         =  "0";
	static public String  p_skladiste    =  "0";
	static public String  p_trgovina     =  "0";
	static public String  p_godina       =  "0";
	static public String  p_status       =  "0";
	static public String  p_operater     =  "";
	/**
	 * Article code from args[7]. It is 0 when that argument is missing or not an integer, and then
	 * the constructor leaves the form empty instead of loading a row.
	 */
	static public int     p_sifart    = 0 ;

	/**
	 * Status line that every method writes to. It is red for problems and "Novi artikal", and dark
	 * green after a successful insert or update.
	 */
	protected    JLabel  poruka = new JLabel("                    ");
	public       String  werrmsg   = "" ;

	/**
	 * Article code field. Its text is the key parsed by every load, check and save.
	 */
	public JFormattedTextField  w_sifart              ;
	public JFormattedTextField  w_pakovanje           ;

	/**
	 * Supplier code fields. Their text is parsed with Integer.parseInt on check and save, so each
	 * must hold digits. The value 0 means no supplier and skips the existence lookup.
	 */
	public JFormattedTextField  w_sifpart             ;
	public JFormattedTextField  w_sifpart1            ;
	public JFormattedTextField  w_sifpart2            ;

	/**
	 * Partner combos, each built on one supplier field and shown beside it.
	 */
	public Tpartner_Combo    Csifpart = null ;
	public Tpartner_Combo    Csifpart1 = null ;
	public Tpartner_Combo    Csifpart2 = null ;

	public Tbrand_Combo Cbrand = null ;

	/**
	 * ctrl_kat checks only w_novikat and w_novikat1 for duplicates. w_novikat2 is hidden by the
	 * constructor but is still loaded and saved.
	 */
	public JFormattedTextField  w_novikat             ;
	public JFormattedTextField  w_novikat1            ;
	public JFormattedTextField  w_novikat2            ;

	/**
	 * The vehicle type, model and model-year fields all use the wide any-character mask f_nazart
	 * and are stored as trimmed text.
	 */
	public JFormattedTextField  w_tipvoz              ;
	public JFormattedTextField  w_tipvoz1             ;
	public JFormattedTextField  w_tipvoz2             ;

	public JFormattedTextField  w_model               ;
	public JFormattedTextField  w_model1              ;
	public JFormattedTextField  w_model2              ;

	public JFormattedTextField  w_mod_godina          ;
	public JFormattedTextField  w_mod_godina1         ;
	public JFormattedTextField  w_mod_godina2         ;

	/**
	 * Poison flag, a single digit shown by DecimalFormat "0"; the tooltip gives 1 for yes and 0
	 * for no.
	 */
	public JFormattedTextField  w_otrov                 ;
	/**
	 * Both rate fields use "##0.00" and are converted back with MyDouble.parseDouble when saving.
	 */
	public JFormattedTextField  w_rabat                 ;
	public JFormattedTextField  w_rabat_ulje            ;
	/**
	 * Brand id field. It is loaded from brandid as a double but saved with Integer.parseInt, which
	 * works because "###0" shows no decimals, for example 12.0 is shown as "12".
	 */
	public JFormattedTextField  w_proizvodjac           ;

	/**
	 * Article combo bound to w_sifart. Its first child component is disabled while a loaded row is
	 * edited, so the key cannot be changed through it.
	 */
	final  TartikliN_Combo    Csifart ;


	static public int  w_dali_100 = 0 ;
	/**
	 * Set to 1 by citaj_podatke when a stored row is found and reset to 0 by clear_data.
	 */
	static public int  w_dali_je_mjenjanje = 0 ;
	static public int  w_dali_autom_slijedeci = 0 ;
	static public int  w_autom_robgrup = 0 ;

	/**
	 * OK button; its listener validates, saves and closes the frame.
	 */
	public JButton wok;


	/**
	 * Builds every field, wires the focus and button listeners, and lays the pane out by named
	 * constraints. args must have at least seven elements or the array reads throw; ParseException
	 * comes from the MaskFormatter patterns. The optional args[7] selects an article to open
	 * straight away.
	 */
	public  Mp21p03_3(String[] args)throws  ParseException
	{
		// Constructor ...

		super.setTitle("Dodatni podaci o artiklu 2 (dva)" );

		setSize(800,760);
		Fun.center(this) ;

		p_poduzece     =  args[0] ;
		p_nivo         =  args[1] ;
		p_skladiste    =  args[2] ;
		p_trgovina     =  args[3] ;
		p_godina       =  args[4] ;
		p_status       =  args[5] ;
		p_operater     =  args[6] ;

		// A missing args[7] raises ArrayIndexOutOfBoundsException and a non-numeric one
		// NumberFormatException; both are caught here and fall back to 0.
		try{ p_sifart     = Integer.parseInt(args[7]) ; }
		catch (Exception sqle)  { p_sifart   = 0 ; }


		// "#######0" always shows at least one digit and, having no comma, no grouping separators,
		// so a value such as 1234567 is shown as "1234567" and parses back with Integer.parseInt.
		DecimalFormat f_sifart = new DecimalFormat("#######0");
		w_sifart  = new JFormattedTextField( f_sifart );
		w_sifart.setValue(new Integer(0)) ;
		JLabel l_sifart     = new JLabel(Fun.Convert("Artikal")) ;
		w_sifart.setToolTipText(Fun.Convert("Artikal za koji unosimo podatke")) ;
		w_sifart.setColumns(6) ;
		// The combo gets the field and the company code, so it works on the same article value
		// that the listeners and saves read.
		Csifart = new TartikliN_Combo(w_sifart, 25, p_poduzece) ;


		// Each asterisk in a MaskFormatter accepts any character, so this mask limits length only.
		// Unused positions are padded with the placeholder space, which is why saves trim the
		// text.
		MaskFormatter f_nazart  = new MaskFormatter("****************************************************************************************************");

		DecimalFormat f_sifpart = new DecimalFormat("#######0");

		// The three supplier fields share one DecimalFormat instance and start at 0, which the
		// checks treat as no supplier.
		w_sifpart  = new JFormattedTextField( f_sifpart );
		w_sifpart1  = new JFormattedTextField( f_sifpart );
		w_sifpart2  = new JFormattedTextField( f_sifpart );

		w_sifpart.setValue(new Integer(0)) ;
		w_sifpart1.setValue(new Integer(0)) ;
		w_sifpart2.setValue(new Integer(0)) ;

		w_sifpart.setColumns(6) ;
		w_sifpart1.setColumns(6) ;
		w_sifpart2.setColumns(6) ;

		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece) ;
		Csifpart1 = new Tpartner_Combo(w_sifpart1, 15, p_poduzece) ;
		Csifpart2 = new Tpartner_Combo(w_sifpart2, 15, p_poduzece) ;


		JLabel l_sifpartLabel = new JLabel(Fun.Convert("Šifra partnera ")) ;
		JLabel l_sifpartLabel1 = new JLabel(Fun.Convert("Šifra partnera 1")) ;
		JLabel l_sifpartLabel2 = new JLabel(Fun.Convert("Šifra partnera 2")) ;

		l_sifpartLabel.setLabelFor(w_sifpart) ;
		l_sifpartLabel1.setLabelFor(w_sifpart1) ;
		l_sifpartLabel2.setLabelFor(w_sifpart2) ;

		w_sifpart.setToolTipText(Fun.Convert("Prvi  dobavljač)")) ;
		w_sifpart1.setToolTipText(Fun.Convert("Drugi dobavljač )")) ;
		w_sifpart2.setToolTipText(Fun.Convert("Treći dobavljač)")) ;

		// Fifteen-character mask, matching the fifteen columns given to each catalogue field.
		MaskFormatter f_katbroj = new MaskFormatter("***************") ;

		w_novikat = new JFormattedTextField(f_katbroj) ;
		w_novikat1 = new JFormattedTextField(f_katbroj) ;
		w_novikat2 = new JFormattedTextField(f_katbroj) ;

		// Catalogue fields start empty, so a new article passes ctrl_kat without a duplicate
		// search unless numbers are typed.
		w_novikat.setValue("");
		w_novikat1.setValue("");
		w_novikat2.setValue("");

		w_novikat.setColumns(15);
		w_novikat1.setColumns(15);
		w_novikat2.setColumns(15);

		JLabel w_novikatLabel = new JLabel(Fun.Convert("Kataloški broj 1")) ;
		JLabel w_novikatLabel1 = new JLabel(Fun.Convert("Kataloški broj 2")) ;
		JLabel w_novikatLabel2 = new JLabel(Fun.Convert("Kataloški broj 3")) ;

		w_novikatLabel.setLabelFor(w_novikat) ;
		w_novikatLabel1.setLabelFor(w_novikat1) ;
		w_novikatLabel2.setLabelFor(w_novikat2) ;


		JLabel l_tipvoz = new JLabel(Fun.Convert("Tip vozila 1")) ;
		JLabel l_tipvoz1 = new JLabel(Fun.Convert("Tip vozila 2")) ;
		JLabel l_tipvoz2 = new JLabel(Fun.Convert("Tip vozila 3")) ;

		JLabel l_model = new JLabel(Fun.Convert("Model 1")) ;
		JLabel l_model1 = new JLabel(Fun.Convert("Model 2")) ;
		JLabel l_model2 = new JLabel(Fun.Convert("Model 3")) ;

		JLabel l_god_model = new JLabel(Fun.Convert("Godna modela 1")) ;
		JLabel l_god_model1 = new JLabel(Fun.Convert("Godna modela 2")) ;
		JLabel l_god_model2 = new JLabel(Fun.Convert("Godna modela 3")) ;


		// Vehicle type fields start at a single space while model and year fields start empty;
		// both trim to an empty string on save.
		w_tipvoz = new JFormattedTextField(f_nazart);
		w_tipvoz.setValue(new  String(" ")) ;

		w_tipvoz1 = new JFormattedTextField(f_nazart);
		w_tipvoz1.setValue(new  String(" ")) ;

		w_tipvoz2 = new JFormattedTextField(f_nazart);
		w_tipvoz2.setValue(new  String(" ")) ;

		w_model = new JFormattedTextField(f_nazart);
		w_model.setValue(new  String("")) ;

		w_model1 = new JFormattedTextField(f_nazart);
		w_model1.setValue(new  String("")) ;

		w_model2 = new JFormattedTextField(f_nazart);
		w_model2.setValue(new  String("")) ;

		w_mod_godina = new JFormattedTextField(f_nazart);
		w_mod_godina.setValue(new  String("")) ;

		w_mod_godina1 = new JFormattedTextField(f_nazart);
		w_mod_godina1.setValue(new  String("")) ;

		w_mod_godina2 = new JFormattedTextField(f_nazart);
		w_mod_godina2.setValue(new  String("")) ;


		// Single-digit format, matching the one-column width of the poison flag field.
		DecimalFormat f_otrov = new DecimalFormat("0");
		w_otrov  = new JFormattedTextField( f_otrov );
		w_otrov.setValue(new Integer(0)) ;
		JLabel l_otrov = new JLabel(Fun.Convert("Otrov")) ;
		w_otrov.setToolTipText(Fun.Convert("Otrov 1-da 0-ne")) ;
		w_otrov.setColumns(1) ;

		// "##0.00" always shows two decimals, for example 5 as "5.00" and 12.5 as "12.50"; both
		// rate fields share this instance.
		DecimalFormat stopa = new DecimalFormat("##0.00");
		w_rabat  = new JFormattedTextField( stopa );
		w_rabat.setValue(new Double(0)) ;
		JLabel l_rabat = new JLabel(Fun.Convert("Rabat")) ;
		w_rabat.setToolTipText(Fun.Convert("Rabat na robu ")) ;
		w_rabat.setColumns(5) ;		

		w_rabat_ulje  = new JFormattedTextField( stopa );
		w_rabat_ulje.setValue(new Double(0)) ;
		JLabel l_rabat_ulje = new JLabel(Fun.Convert("Rabat ulje")) ;
		w_rabat_ulje.setToolTipText(Fun.Convert("Rabat na ulje")) ;
		w_rabat_ulje.setColumns(5) ;	

		// "###0" shows whole numbers only, which keeps the text parseable as an int when saving.
		DecimalFormat f_proizvodjac = new DecimalFormat("###0");
		w_proizvodjac  = new JFormattedTextField( f_proizvodjac );
		w_proizvodjac.setValue(new Double(0)) ;
		JLabel l_proizvodjac = new JLabel(Fun.Convert("Proizvođač")) ;
		w_proizvodjac.setToolTipText(Fun.Convert("Proizvođač")) ;
		w_proizvodjac.setColumns(5) ;	
		
		// Brand combo bound to w_proizvodjac; this local reference is the one added to the pane
		// under the name Cbrand.
		Tbrand_Combo Cbrand = new  Tbrand_Combo(w_proizvodjac, 15, p_poduzece) ;

		
		poruka.setHorizontalAlignment(SwingConstants.CENTER) ;
		poruka.setForeground(Color.red) ;
		poruka.setPreferredSize(new Dimension(360, 20));


		// Leaving the article field loads its stored row. citaj_podatke returns at once when the
		// text is not an integer, so an empty field does not query the database.
		w_sifart.addFocusListener( new FocusAdapter()
				{
			public void focusLost(FocusEvent e)
			{
				citaj_podatke() ;

			}
				}
		);

		// The same load runs when focus leaves the combo, so picking an article there fills the
		// form as well.
		Csifart.addFocusListener( new FocusAdapter()
				{
			public void focusLost(FocusEvent e)
			{
				citaj_podatke() ;

			}
				}
		);

		poruka.setBorder( BorderFactory.createEmptyBorder(0, 0, 0, 0)) ;

		wok = new JButton("OK") ;
		wok.setMnemonic(KeyEvent.VK_O) ;

		// Clear button with mnemonic C.
		JButton wcancel = new JButton(Fun.Convert("Clear")) ;
		wcancel.setMnemonic(KeyEvent.VK_C) ;

		JButton whelp = new JButton(Fun.Convert("Pomo}")) ;
		whelp.setMnemonic(KeyEvent.VK_H) ;


		// The window closes only after validation passes and ins_data reports a successful save,
		// so a failed save keeps the frame open with its message.
		wok.addActionListener( new ActionListener()
				{
			public void actionPerformed(ActionEvent e)
			{
				// Blanking the message first means any text left after the click comes from this
				// attempt.
				poruka.setText("                                            ") ;
				// The && short-circuits, so ins_data and its database work run only when ctrl_all
				// has passed.
				if (ctrl_all() && ins_data())
				{
					frame.setVisible(false);
					frame.dispose() ;
				}
			}
				}
		);

		wcancel.addActionListener( new ActionListener()
				{
			public void actionPerformed(ActionEvent e)
			{
			}
				}
		);

		whelp.addActionListener( new ActionListener()
				{
			public void actionPerformed(ActionEvent event)
			{
				// The path is built from the configured directory, for example a helpDirectory of
				// "help" gives "help/Mp21p03_3.pdf". Any failure from Fun.run is only printed.
				String [] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try{
					Fun.run(ppp);
				} catch (Exception e){e.printStackTrace();}
			}
				}
		);

		// Spacer labels that keep the three buttons apart in the horizontal BoxLayout.
		JLabel l_razmak1 = new JLabel(Fun.Convert("   ")) ;
		JLabel l_razmak2 = new JLabel(Fun.Convert("   ")) ;
		JLabel l_razmak3 = new JLabel(Fun.Convert("   ")) ;

		JPanel p = new JPanel() ;

		p.add(wok);
		p.add(l_razmak1) ;
		p.add(wcancel);
		p.add(l_razmak2) ;
		p.add(whelp);
		p.add(l_razmak3) ;

		// X_AXIS lays the buttons out in one row, in the order they were added.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1) ;

		// The third catalogue number and its label are hidden and are also left out of the
		// constraints and the pane. Their value still passes through load and save.
		w_novikatLabel2.setVisible(false) ;
		w_novikat2.setVisible(false) ;
		//
		//     \\\\\\\  GLAVNI PROZOR - form  ///////////////
		//
		JPanel   textControlsPane = new JPanel();

		// Each string ties one edge or centre of a named component to another component or the
		// form, plus an offset. The names must match those given to textControlsPane.add exactly.
		// For example, l_sifart.top is form.top+40 and l_sifpartLabel.top is l_sifart.bottom+15,
		// so the rows stack 15 apart. The input fields all share w_sifart.left as one column. The
		// catalogue numbers sit on the second and third supplier rows, to the right of those rows'
		// combos.
		String constraints[] = { "l_sifart.top=form.top+40"      , "l_sifart.left=form.left+50"                ,
				"w_sifart.top=l_sifart.top"   , "w_sifart.left=l_sifart.right+70"                         ,
				"Csifart.vcenter=l_sifart.vcenter"     , "Csifart.left=w_sifart.right+20"         ,
				"l_sifpartLabel.top=l_sifart.bottom+15"   , "l_sifpartLabel.left=form.left+50" ,
				"w_sifpart.top=l_sifpartLabel.top"   , "w_sifpart.left=w_sifart.left"  ,
				"Csifpart.vcenter=l_sifpartLabel.vcenter"   , "Csifpart.left=w_sifpart.right+20"  ,
				"l_sifpartLabel1.top=l_sifpartLabel.bottom+15"   , "l_sifpartLabel1.left=form.left+50" ,
				"w_sifpart1.top=l_sifpartLabel1.top"   , "w_sifpart1.left=w_sifart.left"  ,
				"Csifpart1.vcenter=l_sifpartLabel1.vcenter"   , "Csifpart1.left=w_sifpart.right+20"  ,
				"l_sifpartLabel2.top=l_sifpartLabel1.bottom+15"   , "l_sifpartLabel2.left=form.left+50" ,
				"w_sifpart2.top=l_sifpartLabel2.top"   , "w_sifpart2.left=w_sifart.left"  ,
				"Csifpart2.vcenter=l_sifpartLabel2.vcenter"   , "Csifpart2.left=w_sifpart.right+20"  ,
				"w_novikatLabel.top=l_sifpartLabel1.top"   , "w_novikatLabel.left=Csifpart.right+20"  ,
				"w_novikat.top=w_novikatLabel.top"   , "w_novikat.left=w_novikatLabel.right+20"  ,
				"w_novikatLabel1.top=l_sifpartLabel2.top"   , "w_novikatLabel1.left=Csifpart1.right+20"  ,
				"w_novikat1.top=w_novikatLabel1.top"   , "w_novikat1.left=w_novikatLabel1.right+20"  ,
				"l_proizvodjac.top=w_novikatLabel1.bottom+15"   , "l_proizvodjac.left=form.left+50" ,
				"w_proizvodjac.top=l_proizvodjac.top"   , "w_proizvodjac.left=w_sifart.left"  ,
				"Cbrand.top=l_proizvodjac.top"   , "Cbrand.left=Csifpart2.left"  ,
				"l_tipvoz.top=l_proizvodjac.bottom+15"   , "l_tipvoz.left=form.left+50" ,
				"w_tipvoz.top=l_tipvoz.top"   , "w_tipvoz.left=w_sifart.left"  ,
				"l_tipvoz1.top=l_tipvoz.bottom+15"   , "l_tipvoz1.left=form.left+50" ,
				"w_tipvoz1.top=l_tipvoz1.top"   , "w_tipvoz1.left=w_sifart.left"  ,                                                   
				"l_tipvoz2.top=l_tipvoz1.bottom+15"   , "l_tipvoz2.left=form.left+50" ,
				"w_tipvoz2.top=l_tipvoz2.top"   , "w_tipvoz2.left=w_sifart.left"  ,                                                   
				"l_model.top=l_tipvoz2.bottom+15"   , "l_model.left=form.left+50" ,
				"w_model.top=l_model.top"   , "w_model.left=w_sifart.left"  ,
				"l_model1.top=l_model.bottom+15"   , "l_model1.left=form.left+50" ,
				"w_model1.top=l_model1.top"   , "w_model1.left=w_sifart.left"  ,                                                  
				"l_model2.top=l_model1.bottom+15"   , "l_model2.left=form.left+50" ,
				"w_model2.top=l_model2.top"   , "w_model2.left=w_sifart.left"  ,                                                  
				"l_god_model.top=l_model2.bottom+15"   , "l_god_model.left=form.left+50" ,
				"w_mod_godina.top=l_god_model.top"   , "w_mod_godina.left=w_sifart.left"  ,
				"l_god_model1.top=l_god_model.bottom+15"   , "l_god_model1.left=form.left+50" ,
				"w_mod_godina1.top=l_god_model1.top"   , "w_mod_godina1.left=w_sifart.left"  ,                                                  
				"l_god_model2.top=l_god_model1.bottom+15"   , "l_god_model2.left=form.left+50" ,
				"w_mod_godina2.top=l_god_model2.top"   , "w_mod_godina2.left=w_sifart.left"  ,                                                  
				"l_otrov.top=l_god_model2.bottom+15"   , "l_otrov.left=form.left+50" ,
				"w_otrov.top=l_otrov.top"   , "w_otrov.left=w_sifart.left"  ,
				"l_rabat.top=l_otrov.bottom+15"   , "l_rabat.left=form.left+50" ,
				"w_rabat.top=l_rabat.top"   , "w_rabat.left=w_sifart.left"  ,
				"l_rabat_ulje.top=l_rabat.bottom+15"   , "l_rabat_ulje.left=form.left+50" ,
				"w_rabat_ulje.top=l_rabat_ulje.top"   , "w_rabat_ulje.left=w_sifart.left"  ,
				"poruka.bottom=p.top-4", "poruka.hcenter=form.hcenter",
				"p.bottom=form.bottom-8", "p.right=form.right", "p.left=form.left+200"};

		// Debug output of the form layout is switched off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false) ;
		textControlsPane.setLayout(mfm) ;
		textControlsPane.setPreferredSize(new Dimension(1000, 600)) ;

		// The first argument is the constraint name XmFormLayout looks up, so renaming a component
		// here requires the same change in the constraints array.
		textControlsPane.add("l_sifart"     , l_sifart );
		textControlsPane.add("w_sifart"     , w_sifart );
		textControlsPane.add("Csifart"        , Csifart );
		textControlsPane.add("l_sifpartLabel"     , l_sifpartLabel );
		textControlsPane.add("w_sifpart"        , w_sifpart );
		textControlsPane.add("Csifpart"        , Csifpart );
		textControlsPane.add("l_sifpartLabel1"     , l_sifpartLabel1 );
		textControlsPane.add("w_sifpart1"        , w_sifpart1 );
		textControlsPane.add("Csifpart1"        , Csifpart1 );

		textControlsPane.add("l_sifpartLabel2"     , l_sifpartLabel2 );
		textControlsPane.add("w_sifpart2"        , w_sifpart2 );
		textControlsPane.add("Csifpart2"        , Csifpart2 );

		textControlsPane.add("w_novikatLabel"     , w_novikatLabel );
		textControlsPane.add("w_novikat"        , w_novikat );
		textControlsPane.add("w_novikatLabel1"     , w_novikatLabel1 );
		textControlsPane.add("w_novikat1"        , w_novikat1 );
		textControlsPane.add("l_proizvodjac"     , l_proizvodjac );
		textControlsPane.add("w_proizvodjac"        , w_proizvodjac );
		textControlsPane.add("Cbrand"        , Cbrand );
		
		textControlsPane.add("l_tipvoz"     , l_tipvoz );
		textControlsPane.add("w_tipvoz"        , w_tipvoz );

		textControlsPane.add("l_tipvoz1"     , l_tipvoz1 );
		textControlsPane.add("w_tipvoz1"        , w_tipvoz1 );

		textControlsPane.add("l_tipvoz2"     , l_tipvoz2 );
		textControlsPane.add("w_tipvoz2"        , w_tipvoz2 );

		textControlsPane.add("l_model"     , l_model );
		textControlsPane.add("w_model"        , w_model );

		textControlsPane.add("l_model1"     , l_model1 );
		textControlsPane.add("w_model1"        , w_model1 );

		textControlsPane.add("l_model2"     , l_model2 );
		textControlsPane.add("w_model2"        , w_model2 );

		textControlsPane.add("l_god_model"     , l_god_model );
		textControlsPane.add("w_mod_godina"        , w_mod_godina );

		textControlsPane.add("l_god_model1"     , l_god_model1 );
		textControlsPane.add("w_mod_godina1"        , w_mod_godina1 );

		textControlsPane.add("l_god_model2"     , l_god_model2 );
		textControlsPane.add("w_mod_godina2"        , w_mod_godina2 );

		textControlsPane.add("l_otrov"     , l_otrov );
		textControlsPane.add("w_otrov"        , w_otrov );
		
		textControlsPane.add("l_rabat"     , l_rabat );
		textControlsPane.add("w_rabat"        , w_rabat );
		
		textControlsPane.add("l_rabat_ulje"     , l_rabat_ulje );
		textControlsPane.add("w_rabat_ulje"        , w_rabat_ulje );


		// poruka and the button panel are placed last by the constraints, centred just above the
		// bottom of the form.
		textControlsPane.add("poruka"      , poruka );
		textControlsPane.add("p"           , p );

		// The constraint-laid panel replaces the frame's content pane.
		setContentPane(textControlsPane) ;

		//	  ---------------- KRAJ ---------------------------------------------

		if (p_sifart != 0)
		{
			// With an article code given, the code goes into the field and ins_art runs while the
			// form still holds its initial values. That tries to insert a row with this article,
			// zero suppliers, empty texts and zero rates; its boolean result is not used here.
			// citaj_podatke then loads whatever row exists, overwriting the insert's message with
			// "Mijenjanje" when a row is found. This path needs con already opened by main.
			w_sifart.setValue(new Integer(p_sifart)) ;
			ins_art() ;
			citaj_podatke() ;
		}
		else
		{
			// Without an article code the cursor starts in the article field.
			w_sifart.requestFocus() ;
		}


	}



	/**
	 * Required by the ActionListener interface that the class implements; the buttons use their
	 * own anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}

	/**
	 * Returns false only when the article text is not an integer. Otherwise it returns true,
	 * whether or not a row was found or the query succeeded, because database exceptions are
	 * swallowed. When a row exists, it copies every column into its field, shows "Mijenjanje",
	 * sets w_dali_je_mjenjanje and locks the article key; otherwise it shows "Novi artikal".
	 */
	private boolean  citaj_podatke()
	{
		try
		{
			// This parse only guards the query, for example "" or "12a" returns false before any
			// database access.
			Integer.parseInt(w_sifart.getText().trim()) ;
		}
		catch (Exception sqle)
		{
			return false ;
		}
		try
		{
			// Replaces the shared connection that the later check and save methods also use.
			con =  IniXml.getConnection() ;
			String sql = "select  *   from tartikli_dodaciI where        " +
					"poduzece = ?" +
					"   and sifart   = ?" ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim())) ;
			stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim())) ;
			ResultSet rs = stmt_read.executeQuery();

			// At most one row is read; the company and article pair is used as the row's key
			// throughout this class.
			if (rs.next())
			{
				w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart"))) ;
				w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart"))) ;
				w_sifpart1.setValue(new Integer(Fun.myGetInt(rs,"sifpart1"))) ;
				w_sifpart2.setValue(new Integer(Fun.myGetInt(rs,"sifpart2"))) ;
				w_novikat.setValue(new  String(Fun.myGetString(rs,"novikat"))) ;
				w_novikat1.setValue(new  String(Fun.myGetString(rs,"novikat1"))) ;
				w_novikat2.setValue(new  String(Fun.myGetString(rs,"novikat2"))) ;
				w_tipvoz.setValue(new  String(Fun.myGetString(rs,"tipvoz"))) ;
				w_tipvoz1.setValue(new  String(Fun.myGetString(rs,"tipvoz1"))) ;
				w_tipvoz2.setValue(new  String(Fun.myGetString(rs,"tipvoz2"))) ;
				w_model.setValue(new  String(Fun.myGetString(rs,"model"))) ;
				w_model1.setValue(new  String(Fun.myGetString(rs,"model1"))) ;
				w_model2.setValue(new  String(Fun.myGetString(rs,"model2"))) ;
				w_mod_godina.setValue(new  String(Fun.myGetString(rs,"godina"))) ;
				w_mod_godina1.setValue(new  String(Fun.myGetString(rs,"godina1"))) ;
				w_mod_godina2.setValue(new  String(Fun.myGetString(rs,"godina2"))) ;
				w_otrov.setValue(new Integer(Fun.myGetInt(rs,"otrov"))) ;
				// Rates and brand id are set from whatever Fun.myGetDouble returns, and the field
				// formats then display them, for example 7.5 as "7.50".
				w_rabat.setValue(Fun.myGetDouble(rs,"rabat"));
				w_rabat_ulje.setValue(Fun.myGetDouble(rs,"rabulje"));
				w_proizvodjac.setValue(Fun.myGetDouble(rs,"brandid"));
				poruka.setText(Fun.Convert("Mijenjanje"))  ;
				w_dali_je_mjenjanje = 1 ;

				// Locking both the field and the combo's first child stops a loaded row from being
				// saved under a different article code; clear_data unlocks them.
				w_sifart.setEnabled(false) ;
				Csifart.getComponent(0).setEnabled(false) ;
			}
			else
			{
				poruka.setForeground(Color.red) ;
				poruka.setText(Fun.Convert("Novi artikal") )  ;
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception e)
		{
		}

		return true ;
	}


	/**
	 * Returns the form to its new-article state: every field reset, the edit flag cleared and the
	 * article field and combo re-enabled so another code can be typed. It always returns true.
	 */
	private boolean clear_data()
	{
		w_sifart.setValue(new Integer(0)) ;
		// Focus moves to the article field first so typing can start on the key.
		w_sifart.requestFocus();
		w_dali_je_mjenjanje = 0 ;

		w_sifart.setEnabled(true) ;
		Csifart.getComponent(0).setEnabled(true) ;

		w_sifpart.setValue(new Integer(0)) ;
		w_sifpart1.setValue(new Integer(0)) ;
		w_sifpart2.setValue(new Integer(0)) ;

		// Text fields reset to a single space, which trims to empty on save just like the empty
		// initial values.
		w_novikat.setValue(new  String(" ")) ;
		w_novikat1.setValue(new  String(" ")) ;
		w_novikat2.setValue(new  String(" ")) ;
		w_tipvoz.setValue(new  String(" ")) ;
		w_tipvoz1.setValue(new  String(" ")) ;
		w_tipvoz2.setValue(new  String(" ")) ;
		w_model.setValue(new  String(" ")) ;
		w_model1.setValue(new  String(" ")) ;
		w_model2.setValue(new  String(" ")) ;

		w_mod_godina.setValue(new  String(" ")) ;
		w_mod_godina1.setValue(new  String(" ")) ;
		w_mod_godina2.setValue(new  String(" ")) ;
		w_otrov.setValue(new Integer(0)) ;
		w_rabat.setValue(new Double(0)) ;
		w_rabat_ulje.setValue(new Double(0)) ;
		w_proizvodjac.setValue(new Integer(0)) ;



		return true ;
	}


	/**
	 * Validates in order and stops at the first failure, focusing the offending field and writing
	 * its message. It checks that the article code is not empty, not 0 and at most 9 characters
	 * long, then that each non-zero supplier code exists in tpartner for this company. It returns
	 * true only when every check passes.
	 */
	private boolean ctrl_all()
	{
		// kontrola i to samo za neke pojedinacne
		// ---------------------------------------

		if (w_sifart.getText().trim().length() == 0)
		{
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre artikla je obavezan")) ;
			return false  ;

		}

		// Compares text rather than value; the field's format shows zero as exactly "0".
		if (w_sifart.getText().trim().compareTo("0") == 0)
		{
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("[ifra artikla ne mo`e biti 0 !")) ;
			return false  ;

		}

		// Nine digits keep the value within int range, because the largest nine-digit code,
		// 999999999, is below Integer.MAX_VALUE (2147483647).
		if (w_sifart.getText().trim().length() > 9)
		{
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("[ifra artikla smije imati najvi{e 9 znamenki")) ;
			return false  ;

		}

		// The text is parsed before the tests below, so it must already be numeric. The field's
		// DecimalFormat shows a committed value as plain digits, for example 0 as "0".
		int wwsifpart =  (Integer.parseInt(w_sifpart.getText().trim())) ;
		if ((w_sifpart.getText().trim().compareTo("0") != 0) &&
				(w_sifpart.getText().trim().compareTo("") != 0))
		{
			// citaj_partnera returns false when the query finds no partner row with this code for
			// the company.
			if ( ! citaj_partnera(wwsifpart))
			{
				w_sifpart.requestFocus();
				poruka.setText(Fun.Convert("Šifra partnera ne postoji")) ;
				return (false)  ;
			}
		}

		// Same check for the second supplier field.
		wwsifpart =  (Integer.parseInt(w_sifpart1.getText().trim())) ;
		if ((w_sifpart1.getText().trim().compareTo("0") != 0) &&
				(w_sifpart1.getText().trim().compareTo("") != 0))
		{
			if ( ! citaj_partnera(wwsifpart))
			{
				w_sifpart1.requestFocus();
				poruka.setText(Fun.Convert("Šifra partnera 2 ne postoji")) ;
				return (false)  ;
			}
		}
		// Same check for the third supplier field.
		wwsifpart =  (Integer.parseInt(w_sifpart2.getText().trim())) ;
		if ((w_sifpart2.getText().trim().compareTo("0") != 0) &&
				(w_sifpart2.getText().trim().compareTo("") != 0))
		{
			if ( ! citaj_partnera(wwsifpart))
			{
				w_sifpart2.requestFocus();
				poruka.setText(Fun.Convert("Šifra partnera 3 ne postoji")) ;
				return (false)  ;
			}
		}

		return true;
	}



	/**
	 * Saves the form. The catalogue check must pass first, then the row's existence decides
	 * between update and insert. Returns false when the check, the lookup or the write fails.
	 */
	private boolean ins_data()
	{
		// ctrl_kat sets its own message on failure and also checks the supplier codes again
		// through citaj_sifpart before the catalogue search.
		if ( ! ctrl_kat()) return false ;

		String sql  = null ;
		boolean saved ;

		try
		{
			// Looking up only the key column is enough to choose between update and insert.
			sql = "select sifart from tartikli_dodacii where      " +
					"poduzece  = ?" + 
					" and   sifart  = ?"
					;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim())) ;
			stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim())) ;
			ResultSet rs = stmt_read.executeQuery();

			// A stored row means update; otherwise a new row is inserted. Both methods write their
			// own success message.
			if ( rs.next())
			{
				Fun.MyDebug("-----update") ;
				saved = upd_art() ;
			}
			else
			{
				Fun.MyDebug("-----insert") ;
				saved = ins_art() ;
			}
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			// A failed lookup returns before the message below is written, so poruka keeps
			// whatever text it had.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false ;
		}
		// Reached only after the chosen write ran; a false result replaces the message with a red
		// failure notice.
		if ( ! saved) { poruka.setForeground(Color.red) ; poruka.setText("Podaci nisu spremljeni") ; }
		return saved ;
	}

	
	/**
	 * Inserts one full row from the form and returns true after executeUpdate. Any exception, such
	 * as a non-numeric field or a database error, prints its message and returns false.
	 */
	private boolean ins_art()
	{
		try
		{
			PreparedStatement stmt = con.prepareStatement("insert into tartikli_dodacii (   poduzece   ,   sifart     ,   sifpart    ,   sifpart1   ,   sifpart2   ,   novikat    ,   novikat1   ,   novikat2   ,   tipvoz     ,   tipvoz1    ,   tipvoz2    ,   model      ,   model1     ,   model2     ,   godina     ,   godina1    ,   godina2    ,   otrov      ,    rabat      ,    rabulje    ,    brandid   )" +
					" values  ( ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?,  ? )") ;

			// Parameter positions follow the column list: 1 company, 2 article, 3 to 5 suppliers,
			// 6 to 17 texts, 18 poison flag, 19 and 20 rates, 21 brand id.
			stmt.setInt(1, Integer.parseInt(p_poduzece)) ;
			stmt.setInt(2, Integer.parseInt(w_sifart.getText()) ) ;
			stmt.setInt(3,Integer.parseInt(w_sifpart.getText()) ) ;
			stmt.setInt(4,Integer.parseInt(w_sifpart1.getText()) ) ;
			stmt.setInt(5,Integer.parseInt(w_sifpart2.getText()) ) ;
			// Text values are trimmed so the spaces a MaskFormatter pads with are not stored.
			stmt.setString(6, w_novikat.getText().trim()) ;
			stmt.setString(7, w_novikat1.getText().trim()) ;
			stmt.setString(8, w_novikat2.getText().trim()) ;
			stmt.setString(9, w_tipvoz.getText().trim()) ;
			stmt.setString(10, w_tipvoz1.getText().trim()) ;
			stmt.setString(11, w_tipvoz2.getText().trim()) ;
			stmt.setString(12, w_model.getText().trim()) ;
			stmt.setString(13, w_model1.getText().trim()) ;
			stmt.setString(14, w_model2.getText().trim()) ;
			stmt.setString(15, w_mod_godina.getText().trim()) ;
			stmt.setString(16, w_mod_godina1.getText().trim()) ;
			stmt.setString(17, w_mod_godina2.getText().trim()) ;
			// The numeric fields are parsed without trim, so their text must be digits only, which
			// their DecimalFormats produce.
			stmt.setInt(18,Integer.parseInt(w_otrov.getText()) ) ;
			stmt.setDouble(19, MyDouble.parseDouble(w_rabat.getText())); 
			stmt.setDouble(20, MyDouble.parseDouble(w_rabat_ulje.getText())); 
			// Parsed as an int; "###0" shows whole numbers, for example a stored 12.0 appears as
			// "12".
			stmt.setInt(21,Integer.parseInt(w_proizvodjac.getText()) ) ;
			stmt.executeUpdate();

			// Dark green marks success, in contrast with red for errors.
			poruka.setForeground(Color.green.darker()) ;
			poruka.setText("Podaci dodani")     ;

			return true ;
		}
		catch (Exception sqle)
		{
			System.out.println(sqle.getMessage());
			return false ;
		}
	}

	/**
	 * Overwrites all data columns of the row matching company and article. The count returned by
	 * executeUpdate is not checked, so true means the statement ran. Any exception is printed and
	 * returns false.
	 */
	private boolean upd_art()
	{
		try
		{
			String sql = "update tartikli_dodacii  set " +
					"   sifpart     = ?" +
					" ,   sifpart1    = ?" +
					" ,   sifpart2    = ?" +
					" ,   novikat     = ?" +
					" ,   novikat1    = ?" +
					" ,   novikat2    = ?" +
					" ,   tipvoz     = ?" +
					" ,   tipvoz1    = ?" +
					" ,   tipvoz2    = ?" +
					" ,   model      = ?" +
					" ,   model1     = ?" +
					" ,   model2     = ?" +
					" ,   godina     = ?" +
					" ,   godina1    = ?" +
					" ,   godina2    = ?" +
					" ,   otrov      = ?" +
					" ,   rabat      = ?" +
					" ,    rabulje    = ?" +
					" ,    brandid    = ? " +
					"    where poduzece = ?" +
					" and sifart = ?"
					;

			// The 19 SET parameters come first, followed by the two WHERE parameters.
			PreparedStatement stmt = con.prepareStatement(sql);

			stmt.setInt(1,Integer.parseInt(w_sifpart.getText()) ) ;
			stmt.setInt(2,Integer.parseInt(w_sifpart1.getText()) ) ;
			stmt.setInt(3,Integer.parseInt(w_sifpart2.getText()) ) ;
			stmt.setString(4, w_novikat.getText().trim()) ;
			stmt.setString(5, w_novikat1.getText().trim()) ;
			stmt.setString(6, w_novikat2.getText().trim()) ;
			stmt.setString(7, w_tipvoz.getText().trim()) ;
			stmt.setString(8, w_tipvoz1.getText().trim()) ;
			stmt.setString(9, w_tipvoz2.getText().trim()) ;
			stmt.setString(10, w_model.getText().trim()) ;
			stmt.setString(11, w_model1.getText().trim()) ;
			stmt.setString(12, w_model2.getText().trim()) ;
			stmt.setString(13, w_mod_godina.getText().trim()) ;
			stmt.setString(14, w_mod_godina1.getText().trim()) ;
			stmt.setString(15, w_mod_godina2.getText().trim()) ;
			stmt.setInt(16,Integer.parseInt(w_otrov.getText()) ) ;
			stmt.setDouble(17, MyDouble.parseDouble(w_rabat.getText())); 
			stmt.setDouble(18, MyDouble.parseDouble(w_rabat_ulje.getText())); 
			stmt.setInt(19,Integer.parseInt(w_proizvodjac.getText()) ) ;
			// Company and article are bound last as parameters 20 and 21 because the WHERE clause
			// follows the SET list.
			stmt.setInt(20, Integer.parseInt(p_poduzece.trim())) ;
			stmt.setInt(21, Integer.parseInt(w_sifart.getText().trim())) ;

			stmt.executeUpdate();

			poruka.setForeground(Color.green.darker()) ;
			poruka.setText("Podaci promijenjeni")     ;
			return true ;
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false ;
		}
	}


	/**
	 * Partner existence check used by ctrl_all. It returns false when the query for this code and
	 * company yields no row.
	 */
	private boolean citaj_partnera(int sifpart)
	{
		try
		{
			// Only whether a row exists matters; the selected columns are never read.
			String sql = "select *           from tpartner   where sifpart = ?" +
					"   and poduzece= ?"  ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, sifpart) ;
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim())) ;
			ResultSet rs = stmt_read.executeQuery();

			if ( ! rs.next())
			{
				return false ;
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true ;
	}


	/**
	 * Runs in two stages. It first confirms each positive supplier code exists, through
	 * citaj_sifpart, which writes its own message. It then searches other articles of the same
	 * company for either catalogue number, and any match blocks the save. Placeholders are built
	 * in the WHERE text and their values collected in kat_params in the same order.
	 */
	private boolean ctrl_kat()
	{
		String where = "";
		// vrijednosti za parametre u where dijelu, redom kojim se pojavljuju
		List<String> kat_params = new ArrayList<String>() ;

		try
		{
			// kontrola postojanja katalo{kih u karato}jacu
			// --------------------------------------------

			try
			{
				// All three supplier texts must parse; any that does not lands in the catch below
				// with a general message and false.
				int  i_sifpartd = Integer.parseInt(w_sifpart.getText().trim()) ;
				int  i_sifpartd1 = Integer.parseInt(w_sifpart1.getText().trim()) ;
				int  i_sifpartd2 = Integer.parseInt(w_sifpart2.getText().trim()) ;
				// Only positive codes are looked up, so 0 and negative values count as no
				// supplier.
				if (i_sifpartd > 0)
				{
					if ( ! citaj_sifpart(i_sifpartd)) return false ;
				}
				if (i_sifpartd1 > 0)
				{
					if ( ! citaj_sifpart(i_sifpartd1)) return false ;
				}
				if (i_sifpartd2 > 0)
				{
					if ( ! citaj_sifpart(i_sifpartd2)) return false ;
				}

			}
			catch (Exception sqle)
			{
				poruka.setText(Fun.Convert("Nešto se čundo desilo kod  kontrole dobavljača 1-2-3")) ;
				return false ;
			}

			// With both visible catalogue numbers empty, no duplicate search is needed and the
			// save may go ahead.
			if (( w_novikat.getText().trim().length() == 0) && (w_novikat1.getText().trim().length() == 0))
			{
				return true ;
			}

			// The first non-empty number opens an "and (" group and the second joins it with "or".
			// Each number is matched against both stored columns after trim and upper, so its
			// value is added twice. For example, "ab1" and "x9" give four conditions with
			// parameters AB1, AB1, X9, X9 bound to positions 3 to 6.
			if (w_novikat.getText().trim().length() > 0)
			{
				if (where.trim().length() > 0)
				{
					where = where + " or    trim(upper(novikat))  =  ? " +
							" or    trim(upper(novikat1))  =  ? "
							;
				}
				else
				{
					where = where + " and (  trim(upper(novikat))  =  ? " +
							" or    trim(upper(novikat1))  =  ? " ;
				}
				kat_params.add(w_novikat.getText().trim().toUpperCase()) ;
				kat_params.add(w_novikat.getText().trim().toUpperCase()) ;
			}

			if (w_novikat1.getText().trim().length() > 0)
			{
				if (where.trim().length() > 0)
				{
					where = where + " or    trim(upper(novikat))  =  ? " +
							" or    trim(upper(novikat1))  =  ? "
							;
				}
				else
				{
					where = where + " and (  trim(upper(novikat))  =  ? " +
							" or    trim(upper(novikat1))  =  ? " ;
				}
				kat_params.add(w_novikat1.getText().trim().toUpperCase()) ;
				kat_params.add(w_novikat1.getText().trim().toUpperCase()) ;
			}

			// The group is closed only if one was opened.
			if (where.trim().length() > 0)
				where = where + "  ) " ;
			// "sifart != ?" leaves out the current article, so its own stored numbers never count
			// as duplicates when it is updated.
			String sql = "select sifart from tartikli_dodacii where      " +
					"poduzece  = ?" + 
					" and sifart  != ?" +
					where 
					;

			Fun.MyDebug("sql -----> " +  sql) ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim())) ;
			stmt_read.setInt(2, Integer.parseInt(w_sifart.getText().trim())) ;
			// Offset 3 because parameters 1 and 2 are the company and the article.
			for (int i = 0; i < kat_params.size(); i++)
			{
				stmt_read.setString(i + 3, kat_params.get(i)) ;
			}
			ResultSet rs = stmt_read.executeQuery();

			// Any row means a duplicate; only the first match's article code is reported.
			if (rs.next())
			{
				poruka.setForeground(Color.red)             ;
				poruka.setText(Fun.Convert("Artikal već postoji na šifri artikla " + Fun.myGetInt(rs,"sifart")))     ;

				stmt_read.close();
				return false ;
			}
			stmt_read.close();
			return true ;

		}
		catch (Exception sqle)
		{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Nešto se čundo desilo kod  ctrl_kat "));
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false ;
		}
	}

	/**
	 * Returns true when tpartner has this code for the company. Otherwise it shows the missing
	 * code in red and returns false; an exception is printed and also gives false.
	 */
	private boolean citaj_sifpart(int partner)
	{
		try
		{
			String sql = " select sifpart from tpartner  where sifpart  = ?" +
					"   and poduzece = ?"
					;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, partner) ;
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim())) ;
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				rs.close();
				stmt_read.close();
				return true  ;
			}
			else
			{
				poruka.setForeground(Color.red) ;
				poruka.setText(Fun.Convert("Partner ne postoji ! -- " + partner)) ;

				rs.close();
				stmt_read.close();
				return false ;
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false ;
	}



	/**
	 * Needs at least seven arguments, and an optional eighth article code is read by the
	 * constructor. It loads settings, opens the shared connection, builds the frame and registers
	 * a close handler that closes con before showing the frame.
	 */
	public static void main ( String[] args )throws  ParseException
	{
		p_poduzece     =  args[0] ;
		p_nivo         =  args[1] ;
		p_skladiste    =  args[2] ;
		p_trgovina     =  args[3] ;
		p_godina       =  args[4] ;
		p_status       =  args[5] ;
		p_operater     =  args[6] ;

		try 
		{
			// A settings load failure is only printed, and the option reads below still run.
			IniXml.IniXml() ;
		}
		catch (Exception ep)
		{
			ep.printStackTrace() ;
		}
		// Each option falls back to "N/A" as the given default.
		helpDirectory    = (String) IniXml.opcije.get("helpDirectory", "N/A" );
		databaseDirectory    = (String) IniXml.opcije.get("databaseDirectory", "N/A" );
		pdfDirectory    = (String)   IniXml.opcije.get("pdfDirectory", "N/A" );
		acrobatpath     = (String)  IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver        = (String)  IniXml.opcije.get("dbDriver", "N/A" );
		dbUrl           = (String)  IniXml.opcije.get("dbUrl", "N/A" );
		dbUser          = (String)  IniXml.opcije.get("dbUser", "N/A" );
		dbPassword      = (String)  IniXml.opcije.get("dbPassword", "N/A" );
		
	

		try 
		{
			String databaseDriverName = dbDriver ;
			// Loading the driver class by name makes it available to DriverManager before
			// connecting.
			Class.forName ( databaseDriverName ).newInstance(); 

			// If loading or connecting fails, the error is printed and con keeps its previous
			// value, which is null at start; the frame is built anyway.
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		} 
		catch (Exception sqle ) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The constructor copies the same arguments into the static parameters again and also
		// reads args[7].
		JFrame frame = new Mp21p03_3(args) ;

		frame.addWindowListener( new WindowAdapter()
				{ 
			public void windowClosing(WindowEvent e)  
			{
				try
				{
					// Closing the window closes the shared connection; a failure there is only
					// printed.
					con.close();
				}
				catch (Exception sqle) 
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}   
			} 
				}); // kraj inner klase
		frame.setVisible(true);
	}
} // kraj Mp21p03_3.java

/*
 * Shows a Swing entry form for the parameters of a new processing run and saves them as one
 * tparmobr row, advancing two tbroj counters in the same transaction. main fills the static
 * company and option fields from its arguments and IniXml, opens the shared JDBC connection, then
 * builds the frame, whose constructor already queries through that connection. When the run-number
 * field gains focus, citaj_broj reads the next run number (sifdok 700) and the next JOPPD number
 * (sifdok 710) for the entered year, and refuses if the previous run still has status 0. OK runs
 * ctrl_godobr and ctrl_all, then ins_data and update_broj with autocommit off, commits only if
 * both succeed, closes the frame and calls Od10p01.pomrefresh.
 */
package hr.obradex.od.od10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpodnos_Combo;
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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame is both the window and the holder of its state: static fields are filled by main
 * before construction, and instance fields carry the numbers read from tbroj between validation
 * and saving.
 */
public class Od10p01_1 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	
	/**
	 * Base name of the help document; the help button opens helpDirectory/w_prghelp.pdf.
	 */
	public static String w_prghelp = "Od10p01_1";
	public static String helpDirectory = "";
	/**
	 * This and the other directory, path and database settings below are set by main from the
	 * IniXml options, each with "N/A" as the default passed to the lookup.
	 */
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";   // dokument koji ispisujemo
	public static String acrobatpath = "";
	public static String pdfDirectory = "";	
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Single connection shared by every query in the class. main opens it before the frame is
	 * built and the window-closing handler closes it. Autocommit is switched off only around the
	 * save in the OK handler.
	 */
	public static Connection con;
	

	
	// Ulazne varijable
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	/**
	 * Amount loaded in the constructor from the MINPLA check; ctrl_all accepts w_minpla only when
	 * it is 0 or equal to this value. If the lookup or parse fails it stays 0, and then only 0 is
	 * accepted.
	 */
	public static double w_chk_minpla = 0;
	/**
	 * Loaded from the MOLAK check; ins_data writes it into molak when the entered minpla is
	 * positive, otherwise 0 is written.
	 */
	public static double w_chk_molak = 0;
    
    /**
     * Pattern used by both date fields. ins_data depends on this exact layout, cutting the text at
     * fixed positions to build a yyyy-mm-dd string.
     */
    public static String dateFormat = "dd/MM/yyyy";
	/**
	 * The single frame created by main; the OK handler hides and disposes the window through this
	 * reference.
	 */
	public static JFrame frame;
	/**
	 * Status line under the form. Error paths set it red with the reason, the save path sets it
	 * dark green.
	 */
	JLabel poruka;
	JLabel linija;
	     
	// sva sredstva ulaznog prozora
	public String werrmsg = "";
	/**
	 * Shows insert_brojobr after citaj_broj succeeds and is then locked, so the run number is
	 * never typed in.
	 */
	public static JFormattedTextField	w_brobrad;
	public JFormattedTextField	w_godobr;
	public JFormattedTextField	w_mjeobr;
	public JFormattedTextField	w_datobr;
	public JFormattedTextField	w_nazobr;
	public JFormattedTextField	w_vrebod;
	public JFormattedTextField	w_statobr;
	public JFormattedTextField	w_fondsat;
	public JFormattedTextField	w_vrstobr;
	public JFormattedTextField	w_minpla;
	public JFormattedTextField	w_akontapo;
	/**
	 * Value written into the obusta column; starts at 1 and ins_data sets it to 2 when the
	 * checkbox is cleared.
	 */
	int w_obusta = 1;
	public JFormattedTextField	w_idoid;
	JFormattedTextField	w_bezdop;
	public JFormattedTextField	w_datobr_pom;
	public JFormattedTextField	w_sifpodizv;
	public JFormattedTextField	w_brjoppd;
	public JFormattedTextField	w_vrizv;
	public static JFormattedTextField	w_joppd;
	JCheckBox                   b_obusta;
	/**
	 * The selected index, 0 to 15, is stored directly as podplac, so the order of the items must
	 * match the code at the start of each item's text.
	 */
	JComboBox                   podplacCombo;
	Tpodnos_Combo               Cpodnos;
	
	
	
	/**
	 * Both are filled by citaj_broj from tbroj. ins_data stores them as brobrad and brjoppd, and
	 * update_broj writes each plus one back to tbroj.
	 */
	int insert_brojobr = 0, joppd_broj = 0;
	static int w_konto8 = 0;
		
	/**
	 * Needs con to be open already, because the two check values are queried here before any field
	 * exists.
	 */
	public Od10p01_1() throws ParseException  {
		super.setTitle("Unos parametara obrade");
		 
		this.setSize(800,600);
		Fun.center(this);
		
//		dohvati parametre obrade
		try {w_chk_minpla = MyDouble.parseDouble(Fun.GetCheck(con,p_poduzece,"Od10p01", "MINPLA"));} catch (Exception e1) {}
		try {w_chk_molak = MyDouble.parseDouble(Fun.GetCheck(con,p_poduzece,"Od10p01", "MOLAK"));} catch (Exception e1) {}
		
		// Setable i editable polja za unos
		DecimalFormat	f_brobrad			= new DecimalFormat("#####0");
		DecimalFormat	f_godobr			= new DecimalFormat("###0");
		DecimalFormat	f_mjeobr			= new DecimalFormat("###0");
		// Each '*' in a MaskFormatter accepts any character, so the name is held to 30 positions.
		MaskFormatter	f_nazobr			= new MaskFormatter("******************************");
		DecimalFormat	f_vrebod			= new DecimalFormat("##,###,##0.00");
		DecimalFormat	f_statobr			= new DecimalFormat("0");
		DecimalFormat	f_fondsat			= new DecimalFormat("###0");
		DecimalFormat	f_vrstobr			= new DecimalFormat("#0");
		DecimalFormat	f_minpla			= new DecimalFormat("##,###,##0.00");
		DecimalFormat	f_akontapo			= new DecimalFormat("##0.00");
		DecimalFormat	f_idoid				= new DecimalFormat("#########0");
		// The same formatter instance serves both amount fields.
		DecimalFormat	f_bezdop			= f_minpla;
		DecimalFormat	f_brjoppd			= new DecimalFormat("##0"); 
		
		// Integer fields start at 0 so that the "== 0" checks in ctrl_all catch any field the user
		// never filled.
		w_brobrad          =  new JFormattedTextField(f_brobrad);
		w_brobrad.setValue(new Integer(0));
		w_joppd            =  new JFormattedTextField(f_brobrad);
		w_joppd.setValue(new Integer(0));
		w_godobr           =  new JFormattedTextField(f_godobr);
		w_godobr.setValue(new Integer(0));
		w_mjeobr           =  new JFormattedTextField(f_mjeobr);
		w_mjeobr.setValue(new Integer(0));
		// Both date fields default to the current date.
		w_datobr           =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datobr.setValue(new Date());
		w_datobr_pom       =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datobr_pom.setValue(new Date());
		w_nazobr           =  new JFormattedTextField(f_nazobr);
		w_nazobr.setValue(new String(""));
		w_vrebod           =  new JFormattedTextField(f_vrebod);
		w_vrebod.setValue(new Double(0));
		w_statobr          =  new JFormattedTextField(f_statobr);
		w_statobr.setValue(new Integer(0));
		w_fondsat          =  new JFormattedTextField(f_fondsat);
		w_fondsat.setValue(new Integer(0));
		w_vrstobr          =  new JFormattedTextField(f_vrstobr);
		w_vrstobr.setValue(new Integer(0));
		w_minpla           =  new JFormattedTextField(f_minpla);
		w_minpla.setValue(new Double(0));
		w_akontapo         =  new JFormattedTextField(f_akontapo);
		w_akontapo.setValue(new Double(0));
		w_idoid            =  new JFormattedTextField(f_idoid);
		w_idoid.setValue(new Integer(0));
		w_bezdop           =  new JFormattedTextField(f_bezdop);
		w_bezdop.setValue(new Double(0));
		// w_sifpodizv and w_vrizv start at 1, which passes ctrl_all (1 to 9, and 1 or 3
		// respectively).
		w_sifpodizv        =  new JFormattedTextField(f_godobr);
		w_sifpodizv.setValue(new Integer(1));
		w_vrizv            =  new JFormattedTextField(f_vrstobr);
		w_vrizv.setValue(new Integer(1));
		w_brjoppd          =  new JFormattedTextField(f_brobrad);
		w_brjoppd.setValue(new Integer(1));
		// Ticked by default, which keeps obusta at 1.
		b_obusta           =  new JCheckBox();
		b_obusta.setSelected(true);
		
		podplacCombo = new JComboBox();
		podplacCombo.addItem("0 - isplata plaće u cijelosti");
		podplacCombo.addItem("1 - isplata prvog dijela plaće");
		podplacCombo.addItem("2 - isplata drugog dijela plaće");
		podplacCombo.addItem("3 - isplata koja ne podliježe uplati doprinosa za mirovinsko ...");
		podplacCombo.addItem("4 - isplata koja ne podliježe uplati doprinosa na osnovicu");
		podplacCombo.addItem("5 - poslodavac koji ne uplaćuje doprinose nad kojim je otvoren postopak predstečajne nagodbe i to za vrijeme trajanja postopka sve do sklapanja nagodbe pred nadležnim trgovačkim sudom ili do obustave postupka");
		podplacCombo.addItem("6 - poslodavac koji ne uplaćuje doprinose ako ima zaposlene radnike za koje nije propisana obveza doprinosa na osnovicu i koji nisu obveznici mirovinskog osiguranja ta temelju individualizirane kapitalizirane štednje ");
		podplacCombo.addItem("7 - poslodavac koji ne uplaćuje doprinose, a podnio je zahtjev za reporogramiranje naplate poreznog duga ili zahtjev za otpis duga s osnove kamata i reprogram glavnice duga ili jednokratnu uplatu glavnice prema posebnom propisu, a o zahtjevu u trenutku isplate plaće, još nije odluleno");
		podplacCombo.addItem("8 - isplata primitka od kojeg se utvrdjuje drugi dohodak");
		podplacCombo.addItem("9 - isplata naknade plaće od strane poslodavca - naknada za bolovanje na teret HZZO-a");
		podplacCombo.addItem("10 - isplata mirovine ");
		podplacCombo.addItem("11 - isplata dohotka od osiguranja");
		podplacCombo.addItem("12 - isplata dohotka od kapitala ");
		podplacCombo.addItem("13 - isplata dohotka od posebne vrste imovine");
		podplacCombo.addItem("14 - isplata dohotka od imovinskih prava");
		podplacCombo.addItem("15 - isplata drugog dohotka koji ne podliježe obvezi isplate doprinosa  - autorski honorar ili isplata umirovljeniku");			
		
		// Default is item 0, stored as podplac 0.
		podplacCombo.setSelectedIndex(0);
		Cpodnos        =  new Tpodnos_Combo(w_sifpodizv, 9, Fun.Str2Int(p_poduzece));
		
		JLabel	l_brobrad = new JLabel(Fun.Convert("Broj obrade"));
		JLabel	l_joppd   = new JLabel(Fun.Convert("Broj joppd-a"));
		JLabel	l_godobr  = new JLabel(Fun.Convert("Godina obrade"));
		JLabel	l_mjeobr  = new JLabel(Fun.Convert("Mjesec obrade"));
		JLabel	l_datobr  = new JLabel(Fun.Convert("Datum obrade"));
		JLabel	l_nazobr  = new JLabel(Fun.Convert("Naziv obrade"));
		JLabel	l_vrebod  = new JLabel(Fun.Convert("Vrijednost boda"));
		JLabel	l_fondsat = new JLabel(Fun.Convert("Fond sati"));
		JLabel	l_vrstobr = new JLabel(Fun.Convert("Vrsta obrade"));
		JLabel	l_minpla  = new JLabel(Fun.Convert("Osnovni osobni odbitak"));
		JLabel	l_akontapo= new JLabel(Fun.Convert("Post. por. akont."));
		JLabel	l_obusta  = new JLabel(Fun.Convert("Obračun obustava"));
		JLabel	l_idoid   = new JLabel(Fun.Convert("Vrsta korisnika prema načinu isplata plaća radnicima"));
		JLabel	l_bezdop  = new JLabel(Fun.Convert("Max. plaća za dop. MIO"));
		JLabel	l_podplac = new JLabel("Podatak o plaći");
		JLabel l_sifpodizv = new JLabel(Fun.Convert("Podnositelj izvještaja"));
		JLabel l_vrizv     = new JLabel(Fun.Convert("Vrsta izvještaja JOPPD"));
		
		l_brobrad.setLabelFor(w_brobrad);
		l_joppd.setLabelFor(w_joppd);
		l_godobr.setLabelFor(w_godobr);
		l_mjeobr.setLabelFor(w_mjeobr);
		l_datobr.setLabelFor(w_datobr);
		l_nazobr.setLabelFor(w_nazobr);
		l_vrebod.setLabelFor(w_vrebod);
		l_fondsat.setLabelFor(w_fondsat);
		l_vrstobr.setLabelFor(w_vrstobr);
		l_minpla.setLabelFor(w_minpla);
		l_akontapo.setLabelFor(w_akontapo);
		l_obusta.setLabelFor(b_obusta);
		l_idoid.setLabelFor(w_idoid);
		l_bezdop.setLabelFor(w_bezdop);
		l_podplac.setLabelFor(podplacCombo);
		l_sifpodizv.setLabelFor(w_sifpodizv);
		l_vrizv.setLabelFor(w_vrizv);
		
		w_brobrad.setToolTipText(Fun.Convert("Broj obrade"));
		w_joppd.setToolTipText(Fun.Convert("Broj joppd-a"));
		w_godobr.setToolTipText(Fun.Convert("Godina obrade"));
		w_mjeobr.setToolTipText(Fun.Convert("Mjesec obrade"));
		w_datobr.setToolTipText(Fun.Convert("Datum obrade"));
		w_nazobr.setToolTipText(Fun.Convert("Naziv obrade"));
		w_vrebod.setToolTipText(Fun.Convert("Vrijednost boda"));
		w_fondsat.setToolTipText(Fun.Convert("Fond sati"));
		w_vrstobr.setToolTipText(Fun.Convert("Vrsta obrade"));
		w_minpla.setToolTipText(Fun.Convert("Osnovni osobni odbitak"));
		w_akontapo.setToolTipText(Fun.Convert("Post. por. akont."));
		b_obusta.setToolTipText(Fun.Convert("Obračun obustava"));
		w_idoid.setToolTipText(Fun.Convert("Vrsta korisnika prema načinu isplata plaća radnicima"));
		w_bezdop.setToolTipText(Fun.Convert("Max. plaća za dop. MIO"));
		w_sifpodizv.setToolTipText(Fun.Convert("Šifra podnositelja izvješštaja"));
		w_vrizv.setToolTipText(Fun.Convert("Vrsta izvještaja JOPPD"));
		Cpodnos.setToolTipText(Fun.Convert("Podositelj izvještaja"));
		
		w_brobrad.setColumns(3);
		w_joppd.setColumns(3);
		w_godobr.setColumns(3);
		w_datobr.setColumns(6);
		w_mjeobr.setColumns(2);
		w_nazobr.setColumns(20);
		w_vrebod.setColumns(5);
		w_fondsat.setColumns(5);
		w_vrstobr.setColumns(2);
		w_minpla.setColumns(5);
		w_akontapo.setColumns(5);
		w_idoid.setColumns(2);
		w_bezdop.setColumns(5);
		w_sifpodizv.setColumns(3);
		w_vrizv.setColumns(2);

		w_brobrad.requestFocus();
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Starts dark green; errors turn it red and a successful insert turns it back.
		poruka.setForeground(Color.green.darker());

		// Separator line between the year and run-number block and the remaining fields.
		linija = new JLabel("_______________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());

		// Leaving the year field with 0 pulls focus back and shows the required message. The
		// isEditable test stops this once citaj_broj has locked the year; the single & evaluates
		// both sides.
		w_godobr.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e) {
				if ( Integer.parseInt(w_godobr.getText().trim()) == 0 & w_godobr.isEditable())
				{ 
					w_godobr.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unos godine obrade je obavezan ! "));
				}
				
			}});

		
		// Entering the run-number field is what reads the counters for the chosen year.
		w_brobrad.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent e) {
 
				
				// There is no return after this warning, so citaj_broj still runs; with year 0 it
				// queries tbroj for year 0, and its failure path also sends focus back to the
				// year.
				if ( Integer.parseInt(w_godobr.getText().trim()) == 0)
				{ 
					w_godobr.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unos godine obrade je obavezan ! "));
				}
				
				
				// On success the field shows the next run number, and year and number are locked
				// so the counters read belong to this year; Clear unlocks them again.
				if (citaj_broj(w_godobr))
				{
					w_brobrad.setValue(new Integer(insert_brojobr));
					w_brobrad.setEditable(false);
					w_godobr.setEditable(false);
					w_datobr.requestFocus();
					poruka.setText(Fun.Convert(" "));
				}
				else
				{
					w_godobr.requestFocus();
				}
				
			}});
 
		///// Button OK ///////////////////////////////////////////////////////////////////////
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Alt+O, Alt+C and Alt+H trigger the three buttons.
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
 				poruka.setText(" ");

 				// Short-circuit order matters: if the user declines the yearly-tax question in
 				// ctrl_godobr, ctrl_all is not run. A validation failure leaves the frame open
 				// with the reason in poruka.
 				if ((ctrl_godobr()) && (ctrl_all()))
	 			{ 		 				
	 				try{
	 					// With autocommit off, the insert and both counter updates commit together
	 					// or are rolled back together.
	 					con.setAutoCommit(false);
	 					if (( ins_data()) && (update_broj()))
	 					{
	 						con.commit();
	 					}
	 					else
	 					{
	 						// Sends a false result from either step into the same rollback path as
	 						// a database exception.
	 						throw new Exception(" Greska kod dodavanja !!");
	 					}
	 				}
	 				catch(Exception sqle)  
	 				{
	 					try{
		 					// Errors raised while rolling back or showing the dialog are
		 					// swallowed.
		 					con.rollback();
		 					con.setAutoCommit(true);
		 					System.out.println("rollback");
			 			    Fun.ErrDialog(null, sqle.getLocalizedMessage());
	 					}
	 					catch (Exception e1) {}
	 				}
	 				// Restores autocommit on both the success and the failure path.
	 				try{ con.setAutoCommit(true);} catch (Exception e1) {}
	 				// Once validation has passed, the frame closes and pomrefresh runs whether the
	 				// save committed or was rolled back; after a failure the error dialog is the
	 				// only feedback.
	 				frame.setVisible(false);
	 				frame.dispose();
	 				Od10p01.pomrefresh();
	 			  }
				}
		});
		// Clear only re-enables the fields; entered values and the counters read so far are kept.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
			
				String[] ppp = { helpDirectory + "/" + w_prghelp+".pdf"};
				// Exceptions from opening the help file are only printed.
				try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
			}
		});
		

		// dodaje poruke 
		JPanel por = new JPanel();
		// Holds poruka in a fixed 590x20 strip placed just above the buttons.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		////////////////////////////////////////////////////////////////
		String constraints[] = { "l_godobr.top=form.top+10",
				"l_godobr.left=form.left+20",
				"w_godobr.top=l_godobr.top",
				"w_godobr.left=w_bezdop.left",
				
				"l_brobrad.top=l_godobr.bottom+10",
				"l_brobrad.left=form.left+20",
				"w_brobrad.top=l_brobrad.top",
				"w_brobrad.left=w_bezdop.left",
				
				"linija.top=l_brobrad.bottom+10",
				"linija.left=form.left+20",
				"linija.right=form.right-20" ,
				

				"l_datobr.top=linija.bottom+10",
				"l_datobr.left=form.left+20",
				"w_datobr.top=l_datobr.top",
				"w_datobr.left=w_bezdop.left" ,


				"l_vrebod.top=l_datobr.bottom+10",
				"l_vrebod.left=form.left+20",
				"w_vrebod.top=l_vrebod.top",
				"w_vrebod.left=w_bezdop.left" ,

				
				"l_nazobr.top=l_vrebod.bottom+10",
				"l_nazobr.left=form.left+20",
				"w_nazobr.top=l_nazobr.top",
				"w_nazobr.left=w_bezdop.left" ,
				
				"l_mjeobr.top=l_nazobr.bottom+10",
				"l_mjeobr.left=form.left+20",
				"w_mjeobr.top=l_mjeobr.top",
				"w_mjeobr.left=w_bezdop.left" ,
				
				"l_obusta.top=l_mjeobr.bottom+10",
				"l_obusta.left=form.left+20",
				"b_obusta.top=l_obusta.top",
				"b_obusta.left=w_bezdop.left" ,
				
				"l_fondsat.top=l_obusta.bottom+10",
				"l_fondsat.left=form.left+20",
				"w_fondsat.top=l_fondsat.top",
				"w_fondsat.left=w_bezdop.left" ,
				
				"l_vrstobr.top=l_fondsat.bottom+10",
				"l_vrstobr.left=form.left+20",
				"w_vrstobr.top=l_vrstobr.top",
				"w_vrstobr.left=w_bezdop.left" ,
				
				"l_minpla.top=l_vrstobr.bottom+10",
				"l_minpla.left=form.left+20",
				"w_minpla.top=l_minpla.top",
				"w_minpla.left=w_bezdop.left" ,
				
				"l_akontapo.top=l_minpla.bottom+10",
				"l_akontapo.left=form.left+20",
				"w_akontapo.top=l_akontapo.top",
				"w_akontapo.left=w_bezdop.left" ,
				
				"l_idoid.top=l_akontapo.bottom+10",
				"l_idoid.left=form.left+20",
				"w_idoid.top=l_idoid.top",
				"w_idoid.left=l_idoid.right+20" ,

				"l_bezdop.top=l_idoid.bottom+10",
				"l_bezdop.left=form.left+20",
				"w_bezdop.top=l_bezdop.top",
				"w_bezdop.left=l_bezdop.right+20" ,
				
				"l_podplac.top=l_bezdop.bottom+10",
				"l_podplac.left=form.left+20",
				"podplacCombo.top=l_podplac.top",
				"podplacCombo.left=w_bezdop.left" ,
				"podplacCombo.right=form.right-20" ,
				
				"l_sifpodizv.top=l_podplac.bottom+10",
				"l_sifpodizv.left=form.left+20",
				"w_sifpodizv.top=l_sifpodizv.top",
				"w_sifpodizv.left=w_bezdop.left" ,
				"Cpodnos.top=l_sifpodizv.top",
				"Cpodnos.left=w_sifpodizv.right+20" ,
				
				"l_vrizv.top=l_sifpodizv.bottom+10",
				"l_vrizv.left=form.left+20",
				"w_vrizv.top=l_vrizv.top",
				"w_vrizv.left=w_sifpodizv.left" ,
				
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				
				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-50" ,

				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.left=wok.right+4" ,

				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4" };

		
		XmFormLayout mfm = new  XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		//// Postavljanje sredstava unosa na ekranu
		textControlsPane.add("l_godobr", l_godobr);
		textControlsPane.add("w_godobr", w_godobr);
		textControlsPane.add("linija", linija);

		textControlsPane.add("l_brobrad", l_brobrad);
		textControlsPane.add("w_brobrad", w_brobrad);

		textControlsPane.add("l_datobr", l_datobr);
		textControlsPane.add("w_datobr", w_datobr);
		textControlsPane.add("l_vrebod", l_vrebod);
		textControlsPane.add("w_vrebod", w_vrebod);
		textControlsPane.add("l_nazobr", l_nazobr);
		textControlsPane.add("w_nazobr", w_nazobr);
		textControlsPane.add("l_mjeobr", l_mjeobr);
		textControlsPane.add("w_mjeobr", w_mjeobr);
		textControlsPane.add("l_obusta", l_obusta);
		textControlsPane.add("b_obusta", b_obusta);
		textControlsPane.add("l_fondsat", l_fondsat);
		textControlsPane.add("w_fondsat", w_fondsat);
		textControlsPane.add("l_vrstobr", l_vrstobr);
		textControlsPane.add("w_vrstobr", w_vrstobr);
		textControlsPane.add("l_minpla", l_minpla);
		textControlsPane.add("w_minpla", w_minpla);
		textControlsPane.add("l_akontapo", l_akontapo);
		textControlsPane.add("w_akontapo", w_akontapo);
		textControlsPane.add("l_idoid", l_idoid);
		textControlsPane.add("w_idoid", w_idoid);
		textControlsPane.add("l_bezdop", l_bezdop);
		textControlsPane.add("w_bezdop", w_bezdop);
		textControlsPane.add("l_podplac", l_podplac);
		textControlsPane.add("podplacCombo", podplacCombo);
		textControlsPane.add("l_sifpodizv", l_sifpodizv);
		textControlsPane.add("w_sifpodizv", w_sifpodizv);
		textControlsPane.add("Cpodnos", Cpodnos);
		textControlsPane.add("l_vrizv", l_vrizv);
		textControlsPane.add("w_vrizv", w_vrizv);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		this.setContentPane(textControlsPane);
		
		
	}                            
	
	/**
	 * Required by the implemented ActionListener interface; the frame is never registered as a
	 * listener here, and each button has its own.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Unlocks every entry field, including the year and run number locked by the focus handler, so
	 * another year can be read. Always returns true.
	 */
	private boolean clear_data()
	{
		w_brobrad.setEditable(true);
		w_godobr.setEditable(true);
		w_mjeobr.setEditable(true);
		w_datobr.setEditable(true);
		w_nazobr.setEditable(true);
		w_vrebod.setEditable(true);
		w_statobr.setEditable(true);
		w_fondsat.setEditable(true);
		w_vrstobr.setEditable(true);
		w_minpla.setEditable(true);
		w_akontapo.setEditable(true);
		w_idoid.setEditable(true);
		w_bezdop.setEditable(true);
		w_sifpodizv.setEditable(true);
		w_vrizv.setEditable(true);
		return true;
	}
	
	
	/**
	 * Checks the form in a fixed order and stops at the first failure, focusing that field with a
	 * red message. Rules: positive-free value check on vrebod (not 0), non-blank name, month 1 to
	 * 12, fondsat, vrstobr and idoid not 0, vrizv 1 or 3, sifpodizv 1 to 9, minpla 0 or
	 * w_chk_minpla.
	 */
	private boolean ctrl_all() 
	{ 	

		// Rereads both counters and repeats the previous-run check, so insert_brojobr and
		// joppd_broj are fresh right before the insert.
		if (! citaj_broj(w_godobr)) return false;
 
		
		if (MyDouble.parseDouble(w_vrebod.getText().trim()) == 0) 
		{
			w_vrebod.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos vrijednosti boda obavezan ! "));            
			return false;
		}                                    
		
		// A name made only of spaces trims to empty and is rejected.
		if (w_nazobr.getText().trim().compareTo("") == 0) 
		{
			w_nazobr.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos naziva obrade je obavezan ! "));            
			return false;
		}                                    
		          
		// Month 0 or 13 fails; both comparisons are evaluated because of the single &.
		if (! (Integer.parseInt(w_mjeobr.getText().trim()) >= 1 & Integer.parseInt(w_mjeobr.getText().trim()) <= 12)) 
		{
			w_mjeobr.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Mjesec obrade mo\u01de biti od 1 - 12 ! "));            
			return false;
		}                                    
		
		
		if (Integer.parseInt(w_fondsat.getText().trim()) == 0) 
		{
			w_fondsat.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos fonda sati je obavezan ! "));            
			return false;
		}                                    
		
		if (Integer.parseInt(w_vrstobr.getText().trim()) == 0) 
		{
			w_vrstobr.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos vrste obrade je obavezan ! "));            
			return false;
		}                                    

		if (Integer.parseInt(w_idoid.getText().trim()) == 0) 
		{
			w_idoid.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos  obavezan ! "));            
			return false;
		}
		
         // For example 2 is rejected, while 1 and 3 pass.
         if (Integer.parseInt(w_vrizv.getText().trim()) != 1 && Integer.parseInt(w_vrizv.getText().trim()) != 3)
	  {
			w_vrizv.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Može samo 1 – Podnosi se izvorno izvješće ,  3 – Dopuna/ispravak podataka na izvorno izvješće "));            
			return false;
		}

         // For example 0 or 10 is rejected.
         if ((Integer.parseInt(w_sifpodizv.getText().trim())<1) || (Integer.parseInt(w_sifpodizv.getText().trim())>9))
	  {
			w_sifpodizv.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra podnositelja izvješća može biti između u intervalu od 1 do 9"));            
			return false;
		}

 		
  		// With w_chk_minpla at 100, entering 0 or 100 passes and 99 is rejected.
  		if (MyDouble.parseDouble(w_minpla.getText().trim()) != 0 && MyDouble.parseDouble(w_minpla.getText().trim()) != w_chk_minpla) 
		{
			w_minpla.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Može samo 0 ili mora biti " + w_chk_minpla));            
			return false;
		}                                    
		
		
		return true;
	}
	
 
	/**
	 * Inserts one tparmobr row for insert_brojobr, binding all 21 placeholders in the column order
	 * of the statement. Returns false if the run already exists or any step throws; the OK handler
	 * then rolls back.
	 */
	private boolean ins_data()	{
		try
			{		            
				PreparedStatement  stmt = con.prepareStatement
					(" insert into tparmobr "	 
                	   + " ( poduzece "
                	   + " ,  brobrad  "
                	   + " ,  godobr   "
                	   + " ,  mjeobr   "
                	   + " ,  datobr   "
                	   + " ,  nazobr   "
                	   + " ,  vrebod   "
                	   + " ,  statobr  "
                	   + " ,  fondsat  " 
                	   + " ,  vrstobr  "
                	   + " ,  minpla   "
                	   + " ,  akontapo " 
                	   + " ,  obusta   "
                	   + " ,  idoid    "
                	   + " ,  bezdop   "
                   + " ,  podplac  "
                   + " ,  sifvrpri "
                   + " ,  vrizv    "
                   + " ,  sifpodizv" 
                   + " ,  brjoppd  "
                   + " ,  molak    " 
                	   + " ) "
                   + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) " ); 
				 

				// Duplicate check by company and run number only.
				String sql = 
					 " select * from tparmobr "
					 + " where      poduzece = " + p_poduzece
					 + " and  brobrad   = " + insert_brojobr;
				 
				 
				// Reading the checkbox here turns its state into the obusta value bound as
				// parameter 13.
				if (! b_obusta.isSelected()) w_obusta = 2;

				

				Statement stmt_read = con.createStatement();
				ResultSet rs   = stmt_read.executeQuery (sql);
				// An existing row means this number is already used; returning false makes the OK
				// handler roll back and report.
				if ( rs.next())
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("OBRADA VEĆ POSTOJI !! "));
					stmt_read.close();
					return false;
				}

				
				// 	poduzece
				stmt.setInt(1, Integer.parseInt(p_poduzece));

				// brobrad
				stmt.setInt(2, insert_brojobr);
				
				//	godobr
				stmt.setInt(3, Integer.parseInt(w_godobr.getText().trim()));
				
				//	mjeobr
				stmt.setInt(4, Integer.parseInt(w_mjeobr.getText().trim()));
				
				//	datobr
				try{	
				// Takes characters 0-1 as day, 3-4 as month and 6 onward as year and joins them as
				// yyyy-mm-dd for java.sql.Date.valueOf. If the text does not fit, the exception is
				// only printed and binding continues with the other columns.
				String ddd = w_datobr.getText();
				String dday = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear = ddd.substring(6);

				String novi_datum = dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
				}catch (Exception sqlf) {System.out.println(sqlf); }
				
				// 	nazobr
				stmt.setString(6, w_nazobr.getText().trim());
				
				// 	vrebod
				stmt.setDouble(7, MyDouble.parseDouble(w_vrebod.getText().trim()));
				
				// 	statobr
				stmt.setInt(8, 0);

				//	fondsat
				stmt.setInt(9, Integer.parseInt(w_fondsat.getText().trim()));
				
				//	vrstobr
				stmt.setInt(10, Integer.parseInt(w_vrstobr.getText().trim()));
				
				// 	minpla
				stmt.setDouble(11, MyDouble.parseDouble(w_minpla.getText().trim()));
				
				//	akontapo
				stmt.setDouble(12, MyDouble.parseDouble(w_akontapo.getText().trim()));

				// 	obusta
				stmt.setInt(13, w_obusta);

				//	idoid
				stmt.setInt(14, Integer.parseInt(w_idoid.getText().trim()));
               

                //bezdop
				stmt.setDouble(15, MyDouble.parseDouble(w_bezdop.getText().trim()));

                // podplac
				stmt.setInt(16,podplacCombo.getSelectedIndex()); 

                // sifvrpri
				stmt.setInt(17,0); 

                // vrizv
				stmt.setInt(18, Integer.parseInt(w_vrizv.getText().trim()));

                // sifpodizv
				stmt.setInt(19, Integer.parseInt(w_sifpodizv.getText().trim()));
				// brjoppd gets the JOPPD number read by citaj_broj.
				stmt.setInt(20, joppd_broj);
 				
				// Since ctrl_all allows only 0 or w_chk_minpla, molak is w_chk_molak exactly when
				// the configured amount was entered and is positive, otherwise 0.
				if (MyDouble.parseDouble(w_minpla.getText().trim()) > 0) 
				  stmt.setDouble(21, w_chk_molak);
				else
				  stmt.setDouble(21, 0);

				
				// Not committed here; the OK handler commits after update_broj also succeeds.
				stmt.executeUpdate();
				stmt.close();

				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani"); 
				stmt_read.close();
				return true;
			}
			
			catch(Exception sqle)  
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		
	}
	
	/**
	 * The parameter shadows the field of the same name, and the year is read from whichever field
	 * is passed in. Runs three queries and returns false at the first that fails, with the reason
	 * in poruka.
	 */
	private boolean citaj_broj(JFormattedTextField w_godobr)
	{
		try
		{
			String sql;

			
			sql = " select broj "
				+ " from tbroj "
				+ " where poduzece  = " + p_poduzece 
				+ "   and godina    = ? "
				+ "   and oj        =  0 "
				+ "   and sifdok    =  700 ";
				
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_godobr.getText().trim()));
			ResultSet rs   = stmt_read.executeQuery ();

			// A missing counter row for this company and year blocks the run.
			if (! rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 700 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			else
			{
				// broj is read as text and parsed; the value is the number the new run will get.
				insert_brojobr = Integer.parseInt(rs.getString("broj"));
				rs.close();
				stmt_read.close();
			}
			
			// Looks at the run just before the new one; for a counter of 15 it reads run 14.
			sql = " select *      "
					+ " from tparmobr    "
					+ " where poduzece  = " + p_poduzece 
					+ "   and brobrad  = " + (insert_brojobr-1);

				stmt_read = con.prepareStatement(sql);
				rs   = stmt_read.executeQuery ();

				// A previous run with statobr 0 blocks a new one; any other status, or no previous
				// row, lets the check pass.
				if ((rs.next()) && (Integer.parseInt(rs.getString("statobr"))==0))
				{
					w_mjeobr.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Zadnja obrada nije zaključena !!"));
					return false;
				}
				else
				{
					
					rs.close();
					stmt_read.close();

				}
			
			
            // Second counter, read the same way, gives the JOPPD number.
            sql = " select broj "
		+ " from tbroj "
		+ " where poduzece  = " + p_poduzece 
		+ "   and godina    = ? "
		+ "   and oj        =  0 "
		+ "   and sifdok    =  710 ";
		


		stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_godobr.getText().trim()));
		rs   = stmt_read.executeQuery ();

		if (! rs.next())
		{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 710 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;
		}
		else
		{
			// Stored for ins_data (brjoppd) and update_broj (stored plus one).
			joppd_broj = Integer.parseInt(rs.getString("broj"));
			rs.close();
			stmt_read.close();
		}
			
			return true;
			
		}
		catch(Exception sqle)  
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	/**
	 * Counts tgodobrpor_od rows for the company and entered year. A count of 0 passes; otherwise a
	 * yes/no dialog decides, and only a yes lets the save go on. Any exception returns false and
	 * blocks the save.
	 */
	private boolean ctrl_godobr()
	{
		try
		{
			String sql;
              int kolicina = 0;
			
			
			sql = " select count(*) as kolicina "
					+ "   from tgodobrpor_od "
					+ " where poduzece  = " + p_poduzece 
					+ "   and godina    = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_godobr.getText().trim()));
			ResultSet rs   = stmt_read.executeQuery ();

			// A count query returns one row, so this branch only covers an empty result and lets
			// the save continue.
			if (! rs.next())
			{
				rs.close();
				stmt_read.close();
				return true;
			}
 
			kolicina = Fun.myGetInt(rs, "kolicina");

			rs.close();
			stmt_read.close();

			if (kolicina<=0)
				return true;

			if ( Fun.DaNeDialog(null,"\nGODIŠNJA OBRADA POREZA JE PROŠLA - ŽELITE LI STVARNO NASTAVITI ? \n DA NE BI POSLIJE BILO 'NISAM ZNAO-LA !!! \n \n "))
				{
				Fun.MyDebug("----trueeeeeeeeeee");
				return true;
				}

			Fun.MyDebug("----falssssseeeeeeeeeee");
			
			return false;
		}
		catch(Exception sqle)  
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	/**
	 * Writes each counter back as the value read plus one, for example 15 becomes 16, inside the
	 * OK handler's transaction. Depends on insert_brojobr and joppd_broj read by ctrl_all in the
	 * same click.
	 */
	private boolean update_broj()	{
		try
		{
			PreparedStatement  stmt = con.prepareStatement
			(" update tbroj "	 
					+ " set broj = ? "	 
			 + " where poduzece  = " + p_poduzece 
			 + "   and godina    = ? "
			 + "   and oj        =  0 "
			 + "   and sifdok    =  700 "); 


			// Placeholder 1 is the new counter value and placeholder 2 the entered year, matching
			// the order of the ? marks.
			stmt.setInt(1, insert_brojobr + 1);
			stmt.setInt(2, Integer.parseInt(w_godobr.getText().trim()));

			stmt.executeUpdate();
			stmt.close();
			
			stmt = con.prepareStatement
			(" update tbroj "	 
					+ " set broj = ? "	 
			 + " where poduzece  = " + p_poduzece 
			 + "   and godina    = ? "
			 + "   and oj        =  0 "
			 + "   and sifdok    =  710 "); 


			stmt.setInt(1, joppd_broj + 1);
			stmt.setInt(2, Integer.parseInt(w_godobr.getText().trim()));

			stmt.executeUpdate();
			
			return true;
		}
		catch(Exception sqle)  
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	/**
	 * Expects at least seven arguments in the order company, level, warehouse, shop, year, status,
	 * operator; fewer throw before any window appears.
	 */
	public static void main(String[] args) throws ParseException {
		
		p_poduzece 	= args[0];    p_nivo		    = args[1];
		p_skladiste	= args[2];	  p_trgovina    = args[3];
		p_godina 	= args[4];	  p_status      = args[5]; 
		p_operater 	= args[6];	  
		
		// read parameters
		try {
	 		// A failure here is only printed; the option lookups below still run with "N/A" as
	 		// their default.
	 		IniXml.IniXml();
   		}
		catch (Exception ep) {ep.printStackTrace();}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");	
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");		
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");	

		// read database
		try	{
			String databaseDriverName = dbDriver;
			// Loading the driver class by name before DriverManager.getConnection; a failure in
			// either is only printed and startup continues.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		// Built only after the connection attempt, because the constructor queries through con.
		frame = new Od10p01_1();
		// Closing the window closes the shared connection; an error while closing is printed.
		frame.addWindowListener(new WindowAdapter() {
	            public void windowClosing(WindowEvent e) {
	        		try	{
	     				con.close();
	     			} catch (Exception sqle) {
	     				sqle.printStackTrace();
	     				System.out.println(sqle.getMessage());
	      				
	     			}		 		              

	            }
	        });

		frame.setVisible(true);

	}                              
}

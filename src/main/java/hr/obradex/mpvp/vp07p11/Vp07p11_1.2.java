package hr.obradex.mpvp.vp07p11;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.Redbru_Search;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Transakcija_Combo;
import hr.obradex.util.Transakcijaostaliira_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.Tvrplac_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Vp07p11_1 extends MyJFrame {

	String w_prghelp ="Vp07p11_1";
	String helpDirectory="";
	String databaseDirectory="";
	String acrobatpath="";
	String pdfDirectory="";

	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String dateFormat="";
	
	Connection con;
	JLabel poruka ;
	String werrmsg = "     ";

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	
	String w_status = "0";
	String w_operater = "";
	String w_redbri_param = "";
	String w_akcija = "I";
	
	private JTable jt;
	
	int i_redbri_param = 0;
	boolean b_izstavke = false;

	Vp07p11_1 f1;
	String [] f1args;
	
	Object [][] stats ;

	JFormattedTextField w_oj ;
	JFormattedTextField w_sifraoj ;
	JFormattedTextField w_nazivoj ;
	JFormattedTextField w_redbri ;
	JFormattedTextField  w_brofak ;
	JFormattedTextField  w_datfak ;
	JFormattedTextField  w_datdvo ;
	JFormattedTextField  w_opisfak ;
	JFormattedTextField  w_sifpart ;
	JFormattedTextField  w_pdvbroj ;
	JFormattedTextField  w_sifpor ;
	JFormattedTextField  w_iznos ;
	JFormattedTextField  w_placeno ;
	JFormattedTextField  w_razlika ;
	JFormattedTextField  w_neoporez ;
	JFormattedTextField  w_sifosl ;
	JFormattedTextField  w_siftran ;
	JFormattedTextField  w_siftranostali ;
	JFormattedTextField  w_nulaosn ;
	JFormattedTextField  w_t5osnov ;
	JFormattedTextField  w_t5porez ;
	JFormattedTextField  w_t10osnov ;
	JFormattedTextField  w_t10porez ;
	JFormattedTextField  w_t25osnov ;
	JFormattedTextField  w_t25porez ;
	JFormattedTextField  w_kposnov ;
	JFormattedTextField  w_kpporez ;
	JFormattedTextField  w_dev ;
	JFormattedTextField  w_iznosd ;

	JFormattedTextField  ws_redni ;	
	JFormattedTextField  ws_broizv ;	
	JFormattedTextField  ws_sifplac ;	
	JFormattedTextField  ws_datupl ;	
	JFormattedTextField  ws_placeno ;	
	JFormattedTextField  ws_iznosd ;	

	public JFormattedTextField w_brrac ;
	public JFormattedTextField w_prostor ;
	public JFormattedTextField w_napl_ur ;

	Redbru_Search w_redbru ;
	
	JLabel l_redbru ;
	JLabel l_placeno ;
	JLabel l_razlika ;
	JLabel l_sifosl ;
	JLabel l_siftran ;
	JLabel l_siftranost ;
	JLabel l_stopa ;
	JLabel l_osnovica ;
	JLabel l_porez ;
	JLabel l_stopa0 ;
	JLabel l_stopa5 ;
	JLabel l_stopa10 ;
	JLabel l_stopa25 ;
	JLabel l_stopaKP ;

	JLabel ls_redni = new JLabel( "Rb." );
	JLabel ls_broizv = new JLabel( "Izvod" );
	JLabel ls_sifplac = new JLabel( "Šifra" );
	JLabel ls_datupl = new JLabel( "Datum" );

	JButton wok = new JButton("OK");
	JButton wnovi = new JButton("Nova uplata");
	JButton wreseno = new JButton("Riješeno");
	JButton wispravak = new JButton("Ispravak");
	JButton wrenum = new JButton("Renum.");

	Vp07p11 parent ;
	
	Tpartner_Combo Csifpart ;
	Tporez_Combo Csifpor ;
	Tvrplac_Combo Csifplac ;
	Tvalute_Combo Cdev;
	Oslobodjenje_Combo Coslob ;
	Transakcija_Combo Ctrans;
	Transakcijaostaliira_Combo Ctransostali;
	
	int w_broobr ;
	int w_rjeseno ;
	long w_autosk ;
	int w_specmp ;
	int insert_redbri = 0; 
	
	double old_placeno = 0. , new_placeno = 0., d_placeno = 0., d_razlika = 0.,
			d_iznos = 0., d_neoporez = 0., d_kposnov = 0., d_kpporez = 0., 
			d_nulaosn = 0.,
			d_t5osnov = 0., d_t5porez = 0., d_t10osnov = 0., d_t10porez = 0., d_t25osnov = 0., d_t25porez = 0., d_iznosd = 0. ;

	double od_iznos = 0., od_neoporez = 0., od_kposnov = 0., od_kpporez = 0., 
				od_nulaosn = 0., 
				od_t5osnov = 0., od_t5porez = 0., od_t10osnov = 0., 
				od_t25osnov = 0., od_t25porez = 0., od_iznosd = 0. ;
	
	int w_dali_dodatniPodaciPDV=0;
	
	/*
	 * Builds the invoice entry window: reads settings, opens the database connection,
	 * creates and lays out the form fields, buttons and payment table, and wires up
	 * their listeners.
	 */
	public Vp07p11_1 (String[] args, Vp07p11 prnt) throws ParseException {

		super.setTitle("Unos dokumenata u knjigu izlaznih računa - EU");
		setSize(800,740);
		f1=this;

		parent = prnt ;
		f1.f1args = args ;
		// The args array is read by position, indexes 0 to 8, so callers must supply all nine
		// values.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_redbri_param = args[7];
		w_akcija = args[8];

		if (w_akcija.compareTo("I") == 0)
			f1.setTitle("Unos dokumenta u knjigu izlaznih računa - EU");
		if (w_akcija.compareTo("U") == 0)
			f1.setTitle("Ispravak dokumenta u knjizi izlaznih računa - EU");

		//****************************************
		try {
			// If the settings cannot be read, the lookups below fall back to their defaults, "N/A"
			// or dd/MM/yyyy.
			IniXml.IniXml();
		} catch (Exception ep){
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		// spajanje na bazu
		try {
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			Class.forName(databaseDriverName).newInstance();
			// A failed connection is only printed, so con may stay null for the lookups that
			// follow.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window closes the database connection.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.out.println("Vp07p11_1 izlaz");
				try {
					con.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		//****************************************
		
		w_dali_ira_mp = Fun.read_chk ( Fun.Str2Int(w_poduzece) ,  
				"Vp07p01_1." + w_trgovina.trim() , 1, con );
		Fun.MyDebug ("w_dali_ira_mp = " + w_dali_ira_mp ) ;

		w_dali_bez_kontrole = Fun.read_chk ( Fun.Str2Int(w_poduzece) ,  
										"Vp07p01_1" , 4 , con );
		Fun.MyDebug ("w_dali_bez_kontrole = " + w_dali_bez_kontrole ) ;

		w_dali_ispravak_sk = Fun.read_chk ( Fun.Str2Int(w_poduzece) ,  
				"Vp07p01_1" , 2, con );

		w_dali_dodatniPodaciPDV=Fun.GetChk(con,w_poduzece, "Li02p03", 3);
		
		// Amounts show two decimals with thousands grouping. For example, 1234567.5 is shown as
		// 1,234,567.50 with default locale symbols.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_redbri = new DecimalFormat("#####0");
		DecimalFormat f_redni = new DecimalFormat("###0");
		DecimalFormat f_sifra= new DecimalFormat("###0");
		DecimalFormat f_n2= new DecimalFormat("#0");
		MaskFormatter f_nazivoj = null;
		// The mask allows 30 characters of any kind. The description and premises masks below work
		// the same way for their own lengths.
		f_nazivoj = new MaskFormatter("******************************");
		MaskFormatter f_opisfak = null;
		f_opisfak = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		
		poruka = new JLabel ("  ") ;
		poruka.setHorizontalAlignment (SwingConstants.CENTER) ;
		poruka.setForeground (Color.red) ;
		
		w_oj = new JFormattedTextField (f_sifra) ;
		w_oj.setValue (new Integer (0)) ;

		w_sifraoj = new JFormattedTextField (f_sifra) ;
		w_sifraoj.setValue (new Integer (0)) ;

		w_nazivoj = new JFormattedTextField (f_nazivoj) ;
		w_nazivoj.setValue (new String ("")) ;

		w_redbri  = new JFormattedTextField (f_redbri) ;
		w_redbri.setValue (new Integer (0)) ;

		w_brofak  = new JFormattedTextField (f_redbri) ;
		// The invoice number is prefilled with the next free number.
		w_brofak.setValue (new Integer ( GetNextFakt() )) ;

		w_datfak  = new JFormattedTextField (new SimpleDateFormat (dateFormat)) ;
		w_datfak.setValue (new Date ( )) ;

		w_datdvo  = new JFormattedTextField (new SimpleDateFormat (dateFormat)) ;
		GregorianCalendar dvo = new GregorianCalendar();
		// The default due date is 15 days after today.
		dvo.add(Calendar.DAY_OF_MONTH, 15);
		w_datdvo.setValue (new Date ( dvo.getTimeInMillis() )) ;

		w_opisfak  = new JFormattedTextField (f_opisfak) ;
		w_opisfak.setValue (new String ("")) ;
		
		w_sifpart  = new JFormattedTextField (f_redbri) ;
		w_sifpart.setValue (new Integer (0)) ;
		
		w_pdvbroj  = new JFormattedTextField (f_nazivoj) ;
		w_pdvbroj.setValue (new String ("")) ;
		
		w_sifpor  = new JFormattedTextField (f_sifra) ;
		w_sifpor.setValue (new Integer (0)) ;
		
		w_iznos  = new JFormattedTextField (kune) ;
		w_iznos.setValue (new Double (0.)) ;

		w_neoporez  = new JFormattedTextField (kune) ;
		w_neoporez.setValue (new Double (0.)) ;

		w_kposnov  = new JFormattedTextField (kune) ;
		w_kposnov.setValue (new Double (0.)) ;

		w_t10osnov  = new JFormattedTextField (kune) ;
		w_t10osnov.setValue (new Double (0.)) ;
		
		w_t10porez  = new JFormattedTextField (kune) ;
		w_t10porez.setValue (new Double (0.)) ;
		
		w_kpporez  = new JFormattedTextField (kune) ;
		w_kpporez.setValue (new Double (0.)) ;

		w_placeno  = new JFormattedTextField (kune) ;
		w_placeno.setValue (new Double (0.)) ;

		w_razlika  = new JFormattedTextField (kune) ;
		w_razlika.setValue (new Double (0.)) ;

		w_dev  = new JFormattedTextField (f_sifra) ;
		w_dev.setValue (new Integer (0)) ;

		w_iznosd  = new JFormattedTextField (kune) ;
		w_iznosd.setValue (new Double (0.)) ;

		
		ws_redni  = new JFormattedTextField (f_redni ) ;
		ws_redni.setValue (new Integer (0)) ;

		ws_broizv  = new JFormattedTextField (f_sifra) ;
		ws_broizv.setValue (new Integer (0)) ;

		ws_sifplac  = new JFormattedTextField (f_sifra) ;
		ws_sifplac.setValue (new Integer (0)) ;

		ws_datupl  = new JFormattedTextField (new SimpleDateFormat (dateFormat)) ;
		ws_datupl.setValue (new Date ( )) ;
		
		ws_placeno  = new JFormattedTextField (kune) ;
		ws_placeno.setValue (new Double (0.)) ;

		ws_iznosd  = new JFormattedTextField (kune) ;
		ws_iznosd.setValue (new Double (0.)) ;

		
		w_t25osnov  = new JFormattedTextField (kune) ;
		w_t25osnov.setValue (new Double (0.)) ;

		w_t25porez  = new JFormattedTextField (kune) ;
		w_t25porez.setValue (new Double (0.)) ;

		w_nulaosn  = new JFormattedTextField (kune) ;
		w_nulaosn.setValue (new Double (0.)) ;

		w_t5osnov  = new JFormattedTextField (kune) ;
		w_t5osnov.setValue (new Double (0.)) ;

		w_t5porez  = new JFormattedTextField (kune) ;
		w_t5porez.setValue (new Double (0.)) ;

		w_sifosl  = new JFormattedTextField (f_n2) ;
		// The defaults are exemption code 10, transaction type 1, and other transaction 0.
		w_sifosl.setValue (new Integer (10)) ;

		w_siftran  = new JFormattedTextField (f_n2) ;
		w_siftran.setValue (new Integer (1)) ;
		
		w_siftranostali  = new JFormattedTextField (f_n2) ;
		w_siftranostali.setValue (new Integer (0)) ;
		
		Csifpart = new Tpartner_Combo (w_sifpart , 15, w_poduzece );
		Csifpor = new Tporez_Combo (w_sifpor , 15, w_poduzece);
		Csifplac = new Tvrplac_Combo (ws_sifplac , 15, w_poduzece );
		Cdev = new Tvalute_Combo (w_dev , 15, Fun.Str2Int (w_poduzece));
		Coslob = new Oslobodjenje_Combo (w_sifosl , 10 , Fun.Str2Int (w_poduzece));
		Ctrans = new Transakcija_Combo (w_siftran , 7 , Fun.Str2Int (w_poduzece));
		Ctransostali = new Transakcijaostaliira_Combo (w_siftranostali , 7 , Fun.Str2Int (w_poduzece));
		
		// The linked-invoice search is scoped to this company and year and reads the org unit from
		// w_oj.
		w_redbru = new Redbru_Search (w_poduzece, w_godina, w_oj);
		l_redbru = new JLabel (Fun.Convert("Veza UF-a"));
		w_redbru.setValue (new String ("0")) ;

		JLabel l_sifraoj = new JLabel (Fun.Convert("Org. jedinica"));
		JLabel l_redbri = new JLabel (Fun.Convert("Redni broj"));
		JLabel l_brofak = new JLabel (Fun.Convert("Broj fakture"));
		JLabel l_datfak = new JLabel (Fun.Convert("Datum fakture"));
		JLabel l_datdvo = new JLabel (Fun.Convert("Datum DVO"));
		JLabel l_opisfak = new JLabel (Fun.Convert("Opis fakture"));
		JLabel l_sifpart = new JLabel (Fun.Convert("[ifra partnera"));
		JLabel l_sifpor = new JLabel (Fun.Convert("[ifra poreza"));
		JLabel l_iznos = new JLabel (Fun.Convert("Ukupni iznos"));
		JLabel l_neoporez = new JLabel (Fun.Convert("Neoporezivo"));

		l_sifosl = new JLabel (Fun.Convert("[ifra oslobo|enja"));
		l_siftran = new JLabel (Fun.Convert("Vrsta transakcije"));
		l_siftranost = new JLabel (Fun.Convert("Ostali podaci na PDV Obrascu"));
		
		l_stopa = new JLabel ("Stopa");
		l_osnovica = new JLabel ("Osnovica");
		l_porez = new JLabel ("Porez");
		
		l_stopa0 = new JLabel ("0%");
		l_stopa5 = new JLabel ("5%");
		l_stopa10 = new JLabel ("10%");
		l_stopa25 = new JLabel ("25%");
		l_stopaKP = new JLabel ("K.P.");
		
		JLabel l_dev = new JLabel (Fun.Convert("Deviza"));
		JLabel l_iznosd = new JLabel (Fun.Convert("Devizni iznos"));
		l_placeno = new JLabel (Fun.Convert("Pla}eno"));
		l_razlika = new JLabel (Fun.Convert("Razlika"));

		JLabel ls_nazplac = new JLabel( "Naziv vrste plaćanja" );
		JLabel ls_placeno = new JLabel( "Plaćeno" );
		JLabel ls_iznosd = new JLabel( "Devizni Iznos" );

		l_sifraoj.setLabelFor (w_sifraoj);
		l_redbri.setLabelFor (w_redbri);
		l_brofak.setLabelFor (w_brofak);
		l_redbru.setLabelFor (w_redbru);
		l_datfak.setLabelFor (w_datfak);
		l_datdvo.setLabelFor (w_datdvo);
		l_opisfak.setLabelFor (w_opisfak);
		l_sifpart.setLabelFor (w_sifpart);
		l_sifpor.setLabelFor (w_sifpor);
		l_iznos.setLabelFor (w_iznos);
		l_neoporez.setLabelFor (w_neoporez);

		l_placeno.setLabelFor (w_placeno);
		l_razlika.setLabelFor (w_razlika);
		l_dev.setLabelFor (w_dev);
		l_iznosd.setLabelFor (w_iznosd);
		
		l_stopa0.setLabelFor (w_nulaosn);
		l_stopa5.setLabelFor (w_t5osnov);
		l_stopa10.setLabelFor (w_t10osnov);
		l_stopa25.setLabelFor (w_t25osnov);
		l_stopaKP.setLabelFor (w_kposnov);

		l_sifosl.setLabelFor (w_sifosl);
		l_siftran.setLabelFor (w_siftran);
		l_siftranost.setLabelFor (w_siftranostali);
		
		ls_redni.setLabelFor (ws_redni);
		ls_broizv.setLabelFor (ws_broizv);
		ls_sifplac.setLabelFor (ws_sifplac);
		ls_datupl.setLabelFor (ws_datupl);
		ls_placeno.setLabelFor (ws_placeno);
		ls_iznosd.setLabelFor (ws_iznosd);
		ls_nazplac.setLabelFor (Csifplac);

		w_brofak.setToolTipText (Fun.Convert("Broj fakture"));
		w_datfak.setToolTipText (Fun.Convert("Datum fakture"));
		w_sifpart.setToolTipText (Fun.Convert("[ifra partnera"));
		w_sifpor.setToolTipText (Fun.Convert("[ifra poreza"));
		w_opisfak.setToolTipText (Fun.Convert("Opis fakture"));
		w_dev.setToolTipText (Fun.Convert("[ifra devize"));
		
		Csifpart.setToolTipText (Fun.Convert("Izaberi partnera kome je prodana roba"));
		Csifpor.setToolTipText (Fun.Convert("Izaberi {ifru poreza"));
		Csifplac.setToolTipText ( Fun.Convert("Izaberi vrstu pla}anja"));
		Coslob.setToolTipText ( Fun.Convert("Izaberi vrstu oslobo|enja pla}anja poreza"));
		Ctrans.setToolTipText ( Fun.Convert("Izaberi vrstu transakcije"));
		Ctransostali.setToolTipText ( Fun.Convert("Izaberi vrstu transakcije za osale podatke u PDV obrascu"));
		ws_redni.setToolTipText ( "Redni broj stavke");
		ws_broizv.setToolTipText ( "Broj izvoda");
		ws_sifplac.setToolTipText ( "Šifra plaćanja");
		ws_datupl.setToolTipText ( "Datum uplate");
		ws_placeno.setToolTipText ( "Plaćeni iznos");
		ws_iznosd.setToolTipText ( "Devizni iznos");

		l_datfak.setDisplayedMnemonic ('D');

		w_sifraoj.setEditable (false);
		w_nazivoj.setEditable (false);
		w_redbri.setEditable (false);
		w_brofak.setEditable (true);
		w_datfak.setEditable (true);
		w_datdvo.setEditable (true);
		w_opisfak.setEditable (true);
		w_sifpart.setEditable (true);
		w_pdvbroj.setEditable (false);
		w_sifpor.setEditable (true);
		w_iznos.setEditable (true);
		w_neoporez.setEditable (true);
		w_kposnov.setEditable (true);
		w_kpporez.setEditable (true);

		w_nulaosn.setEditable (true);
		w_t5osnov.setEditable (true);
		w_t5porez.setEditable (true);
		w_t10osnov.setEditable (true);
		w_t10porez.setEditable (true);
		// The 25% fields stay editable only when the store is not in retail register mode. In that
		// mode they are disabled further down.
		if ( w_dali_ira_mp == 0) {
			w_t25osnov.setEditable (true);
			w_t25porez.setEditable (true);
		}
		w_dev.setEditable (true);
		w_iznosd.setEditable (true);

		w_sifosl.setEditable (true);
		w_siftran.setEditable (true);
		w_siftranostali.setEditable (true);
		
		w_redbru.setEditable (true);
		w_placeno.setEditable (false);
		w_razlika.setEditable (false);
		

		w_sifraoj.setEnabled (false);
		w_nazivoj.setEnabled (false);
		w_redbri.setEnabled (false);
		w_pdvbroj.setEnabled (false);
		w_placeno.setEnabled (false);
		w_razlika.setEnabled (false);
		
		w_sifraoj.setColumns (6);
		w_nazivoj.setColumns (20);
		w_redbri.setColumns (6);
		w_brofak.setColumns (6);
		w_datfak.setColumns (8);
		w_datdvo.setColumns (8);
		w_opisfak.setColumns (40);
		w_sifpart.setColumns (6);
		w_pdvbroj.setColumns (8);
		w_sifpor.setColumns (4);
		w_iznos.setColumns (8);
		w_neoporez.setColumns (8);
		w_kposnov.setColumns (8);
		w_kpporez.setColumns (8);
		
		w_t10osnov.setColumns (8);
		w_t10porez.setColumns (8); 

		w_placeno.setColumns (8);
		w_razlika.setColumns (8);
		w_dev.setColumns (3);
		w_iznosd.setColumns (8);

		w_t25osnov.setColumns (8);
		w_t25porez.setColumns (8);

		w_nulaosn.setColumns (8);
		w_t5osnov.setColumns (8);
		w_t5porez.setColumns (8);

		w_sifosl.setColumns (2);
		w_siftran.setColumns (2);
		w_siftranostali.setColumns (2);
		
		ws_redni.setColumns (3);
		ws_broizv.setColumns (4);
		ws_sifplac.setColumns (3);
		ws_datupl.setColumns (8);
		ws_placeno.setColumns (10);
		ws_iznosd.setColumns (10);

		ws_redni.setEnabled (false);
		// In retail register mode, the currency and 25% fields are disabled and w_specmp is set.
		if ( w_dali_ira_mp == 1) {
			w_placeno.setEnabled (false);
			w_razlika.setEnabled (false);

			w_dev.setEnabled (false);
			w_iznosd.setEnabled (false);

			w_t25osnov.setEnabled (false);
			w_t25porez.setEnabled (false);

			w_specmp=1; // za ovu trogovinu se koristi kasa u malo

		}
		
		w_redbri.setHorizontalAlignment (JTextField.RIGHT);
		w_redbru.setHorizontalAlignment (JTextField.LEFT);
		w_brofak.setHorizontalAlignment (JTextField.RIGHT);
		w_sifpart.setHorizontalAlignment (JTextField.RIGHT);
		w_sifpor.setHorizontalAlignment (JTextField.RIGHT);
		w_iznos.setHorizontalAlignment (JTextField.RIGHT);
		w_neoporez.setHorizontalAlignment (JTextField.RIGHT);
		w_kposnov.setHorizontalAlignment (JTextField.RIGHT);
		w_kpporez.setHorizontalAlignment (JTextField.RIGHT);
		w_t10osnov.setHorizontalAlignment (JTextField.RIGHT);
		w_t10porez.setHorizontalAlignment (JTextField.RIGHT); 
		w_dev.setHorizontalAlignment (JTextField.RIGHT);
		w_iznosd.setHorizontalAlignment (JTextField.RIGHT);
		w_placeno.setHorizontalAlignment (JTextField.RIGHT);
		w_razlika.setHorizontalAlignment (JTextField.RIGHT);

		
		ws_redni.setHorizontalAlignment (JTextField.RIGHT);
		ws_broizv.setHorizontalAlignment (JTextField.RIGHT);
		ws_sifplac.setHorizontalAlignment (JTextField.RIGHT);
		ws_placeno.setHorizontalAlignment (JTextField.RIGHT);
		ws_iznosd.setHorizontalAlignment (JTextField.RIGHT);

		w_t25osnov.setHorizontalAlignment (JTextField.RIGHT);
		w_t25porez.setHorizontalAlignment (JTextField.RIGHT);
		
		w_nulaosn.setHorizontalAlignment (JTextField.RIGHT);
		w_t5osnov.setHorizontalAlignment (JTextField.RIGHT);
		w_t5porez.setHorizontalAlignment (JTextField.RIGHT);
		
		w_sifosl.setHorizontalAlignment (JTextField.RIGHT);
		w_siftran.setHorizontalAlignment (JTextField.RIGHT);
		w_siftranostali.setHorizontalAlignment (JTextField.RIGHT);

		DecimalFormat f_brrac = new DecimalFormat("#######0");
		w_brrac  = new JFormattedTextField (f_brrac) ;
		w_brrac.setValue (new Integer (0)) ;

		JLabel l_brrac = new JLabel (Fun.Convert("Račun fiskalni:"));
		
		
    	w_brrac.setHorizontalAlignment (JTextField.RIGHT);
		w_brrac.setColumns (7);

		MaskFormatter f_naziv20 = null;
		f_naziv20 = new MaskFormatter("********************");
		w_prostor  = new JFormattedTextField (f_naziv20) ;
		w_prostor.setValue (new String (" ")) ;
		
		JLabel l_prostor = new JLabel (Fun.Convert(" / "));
		
		
	    w_prostor.setHorizontalAlignment (JTextField.LEFT);
		w_prostor.setColumns (7);

		DecimalFormat f_napl_ur = new DecimalFormat("###0");
		w_napl_ur  = new JFormattedTextField (f_napl_ur) ;
		w_napl_ur.setValue (new Integer (0)) ;
		
		JLabel l_napl_ur = new JLabel (Fun.Convert ( " / " ));
		
	    w_napl_ur.setHorizontalAlignment (JTextField.RIGHT);
		w_napl_ur.setColumns (3);

		// The org unit field shows the store code passed in. Its name is looked up below at level
		// 10.
		w_sifraoj.setValue (new Integer (Fun.Str2Int(w_trgovina))  );	

		try {

			// In this store mode w_specmp is always forced to 1, whatever read_chk returns.
			w_specmp = read_chk(1) ;
			if ( w_dali_ira_mp == 1) {
				w_specmp = 1;
			}
 			
			String sql;

			sql ="select nazorgj " ;
			sql +=" from  torgjed " ;
			sql +=" where poduzece = "+ w_poduzece.trim() ;
			sql +="   and nivoorg = 10" ;
			sql +="   and siforgj = "+ w_trgovina.trim() ;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next() ) {
				w_nazivoj.setValue ( rs.getString(1)) ;
			} else {
				poruka.setForeground (Color.red) ;
				poruka.setText  ( Fun.Convert("Ne postoji Oj sa {ifrom "+
						w_trgovina.trim()+" !"));
									
				w_nazivoj.setValue ( Fun.Convert("Ne postoji Oj sa {ifrom "+
						w_trgovina.trim()+" !")) ;		
			}

			rs.close ();
			stmt_read.close ();			
			
        } catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		

		// provjera datuma fakture 
		w_datfak.addPropertyChangeListener("value",
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent e) {
						Object tf = e.getSource();
						// Committing the edit first makes getValue reflect what was typed. An
						// unparsable entry is ignored and the last valid value is kept.
						try { ((JFormattedTextField)tf).commitEdit(); }
						catch (ParseException e1) {  }							
						try {
							// The date is formatted as yyyy-MM-dd so that a plain string
							// comparison orders dates correctly. For example, "2013-12-31" sorts
							// before "2014-01-01" and shows 10%, while "2014-01-01" shows 13%. Any
							// parse or format failure leaves the label unchanged.
							if ( Fun.FormatDate ( (Date ) (w_datfak.getValue() ) , "yyyy-MM-dd"  ).compareTo ("2014-01-01") < 0  )
								l_stopa10.setText("10%");
							else
								l_stopa10.setText("13%");								
						} catch(Exception e1) {  }						
					}
				});
		
		
		// This value is set again after the listener exists, so the rate label is initialised from
		// today's date. The earlier setValue ran before the listener was attached.
		w_datfak.setValue (new Date () );

		poruka.setBorder (BorderFactory.createEmptyBorder(0,0,0,0));

		try {
			i_redbri_param = Fun.Str2Int(w_redbri_param);
		} catch (Exception e) {
			i_redbri_param = 0;
		}						

		// A nonzero invoice number from the arguments opens an existing invoice. insert_redbri is
		// set so later saves update that record. A parameter that cannot be read counts as 0,
		// which means a new invoice.
		if ( i_redbri_param != 0) {
			insert_redbri = i_redbri_param ;
			citaj_fakturu_glavu() ;
			// pročitati faktura glavu
		}

		// Cross-checking amounts on leaving a field is done only when w_specmp is 0.
		FocusAdapter pi = new FocusAdapter() {
            public void focusLost(FocusEvent e) {
            	// With w_specmp set, amounts are not checked on every focus change.
            	if ( w_specmp == 0) {
            		provjeri_iznose ();
            	}
            }            
            
		};
		w_iznos.addFocusListener (pi);
		w_neoporez.addFocusListener (pi );
		w_kposnov.addFocusListener (pi);
		w_kpporez.addFocusListener (pi);
		
		w_nulaosn.addFocusListener (pi);
		w_t5osnov.addFocusListener (pi);
		w_t5porez.addFocusListener (pi);
		w_t10osnov.addFocusListener (pi);
		w_t10porez.addFocusListener (pi);
		
		w_t25osnov.addFocusListener (pi);
		w_t25porez.addFocusListener (pi);
		
		w_redbru.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent e){
                citaj_UFA ();
            }            
    		});	

		// The tax code is validated both from the typed field and from the combo editor.
		w_sifpor.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent e){

            	ctrl_por () ;
                
            }            
    		});	

		Csifpor.getComponent (0).addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent e){
            	
            	ctrl_por () ;
                
            }            
    		});	

	      
		// When the last item field loses focus, the item is saved automatically. invokeLater lets
		// the focus change finish before OK runs. b_izstavke marks that the save came from the
		// item row.
		ws_iznosd.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent e){
            	
            	SwingUtilities.invokeLater(new Runnable() {
                	
                	public void run() {

       		            b_izstavke = true ;
       		          	wok.doClick();

                	}
                	
                });
                
            }            
    		});	

		// On entering the fiscal receipt number, empty parts are prefilled. A number of 0 takes
		// the invoice number, a payment device of 0 becomes 1, and a blank premises field takes
		// the store code. Values already entered are kept.
		w_brrac.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent e){

            	int i_brrac = Fun.Str2Int (w_brrac.getText());
            	int i_napl_ur = Fun.Str2Int (w_napl_ur.getText());
            	int i_brofak = Fun.Str2Int (w_brofak.getText());

            	if ( i_brrac == 0 ) 
            		w_brrac.setValue ( new Integer (i_brofak)) ;
    			
            	if ( i_napl_ur == 0 )
            		w_napl_ur.setValue ( new Integer (1)) ;
    				
            	if (  ( w_prostor.getText().trim()).compareTo ("") == 0 )
            		w_prostor.setValue ( new String (w_trgovina)) ;
                
            }            
    		});	
		
		
		
		
		
		
        // kreiram panele i dodajem komponente u panele
		
		JPanel textControlsPane = new JPanel ();

		JSeparator linija = new JSeparator();

		JSeparator linija1 = new JSeparator();
		
        JButton wbrisifak = new JButton("Nova faktura");

		JButton wbrisanje = new JButton("Brisanje");

		JButton whelp = new JButton("Pomoć") ;
		JButton wizlaz = new JButton("Izlaz");
		JButton wdirekt = new JButton("Faktura");
		
			wbrisifak.setMnemonic (KeyEvent.VK_A);
	        wok.setMnemonic (KeyEvent.VK_O);
	        wnovi.setMnemonic (KeyEvent.VK_N);

	        wbrisanje.setMnemonic (KeyEvent.VK_B);
	        wispravak.setMnemonic (KeyEvent.VK_I);

			whelp.setMnemonic (KeyEvent.VK_P);
			wizlaz.setMnemonic (KeyEvent.VK_Z);
	        wreseno.setMnemonic (KeyEvent.VK_R);
	        wdirekt.setMnemonic (KeyEvent.VK_F);
	        
			wreseno.addActionListener( new ActionListener (){
				public void actionPerformed (ActionEvent e){   			
					    	
						try {

							// Both i_redbri_param and insert_redbri are 0 only for an invoice that
							// has never been saved, so there is nothing to mark.
							if ( i_redbri_param == 0 && insert_redbri == 0) {
								poruka.setForeground (Color.red);
								poruka.setText( Fun.Convert("Faktura jo{ nije snimljena!"));
								return ;
							}
							
							
							// A w_rjeseno value of 8 means the invoice is closed; any other value
							// lets it be marked resolved.
							if ( w_rjeseno != 8 ) {
								String konk ;
								konk = "Faktura nije do kraja pla}ena !\nSvejedno ozna~iti kao rije{enu?";
								// Differences under 0.01 count as fully paid, which avoids
								// rounding noise. For larger differences the user must confirm.
								if ( Math.abs(d_iznos-d_placeno) >=0.01 && !Fun.DaNeDialog( f1 , Fun.Convert( konk )))
			  						return ;
								// The button label and field protection change only when the
								// database update reports success.
								if ( OznaciRijeseno(true) ) {
									protect_rjeseno ( false );
									wreseno.setText("Otvori");
									poruka.setForeground (Color.green);
									poruka.setText( Fun.Convert("Faktura ozna~ena"));
			
								}
								
							} else {
			
								// Reopening needs explicit confirmation, and protection is lifted
								// only if the update succeeds.
								if ( Fun.DaNeDialog( f1 , Fun.Convert( "Faktura zatvorena, `elite li je ponovno otvoriti?")) ) {
									if (  OznaciRijeseno(false) ) { 
										protect_rjeseno ( true );
										wreseno.setText(Fun.Convert("Rije{eno"));
										poruka.setForeground (Color.green);
										poruka.setText( Fun.Convert("Faktura otvorena"));
										
									}
								}
							}
	
						} catch ( Exception ep ) {
							ep.printStackTrace();
						}
				}	
			});
					
			wok.addActionListener( new ActionListener (){
				public void actionPerformed (ActionEvent e){   	
				
					poruka.setText(" ");
	
					// Nothing is written unless every field check passes. The message line was
					// cleared first so stale errors do not remain.
					if ( ctrl_all() ) {
						
	                   	try {
	                		// The header is saved only while it is editable and the invoice is not
	                		// closed. Items below are still saved in either case.
	                		if ( ( ( w_datfak.isEditable() ) && ( w_rjeseno != 8 ) )) {
	                			if ( insert_glava() ){
	                				// With w_specmp set, the header stays unlocked after saving.
	                				if ( w_specmp==0)
	                					protect_glava (); 
	
	                				// The parent list is refreshed so it shows the saved header.
	                				parent.pomrefresh(); 
	                			}	
	                		} else {
	                			if ( w_rjeseno == 8 ) {
	
	                				poruka.setForeground (Color.red.brighter());
	                				poruka.setText("Otvori fakturu za ispravak glave.");
	                			}
	                		}		
	                			
               				// After the items save successfully, the table is reloaded and the
               				// item row is reset for the next payment.
               				if ( insert_all() ){
               					citaj_fakturu_stavke() ;
               					wnovi.doClick ();	
               				}
	   	                	
	    				} catch(Exception sqle) {
	    	   	    		// Any failure in header or item saving ends here and is shown to the
	    	   	    		// user in a dialog.
	    	   	    		try {
	    					System.out.println("rollback");
	
	    					sqle.printStackTrace();
	    					System.out.println(sqle.getMessage());
	    	   	    		
	    					Fun.ErrDialog(null, sqle.getLocalizedMessage() );  

	    	   				} catch(Exception e1) {
	    	   				}
	    				}        
					}
				}	
			});
			
			wnovi.addActionListener( new ActionListener (){
				public void actionPerformed (ActionEvent e){   	
					
					// The item fields are cleared and the next free item number is proposed. Focus
					// is placed on the statement number after the current event finishes.
					clear_data ();
					ws_redni.setValue ( new Integer (GetNRedni()));
					
					SwingUtilities.invokeLater(new Runnable() {
	                	
	                	public void run() {
	                		ws_broizv.requestFocusInWindow();
	                	}
	                });

				}	
			});

			wispravak.addActionListener( new ActionListener (){
				public void actionPerformed (ActionEvent e){   			
				
					try {
	
						// -1 means no row is selected. Column 0 holds the item number and column 1
						// the statement number.
						int yk = jt.getSelectedRow () ;
						if ( yk > -1 ) {
	
							String redni = jt.getValueAt (yk , 0).toString().trim();
							String izvod = jt.getValueAt (yk , 1).toString().trim();
							

							// Rows with item number 0 cannot be edited or deleted.
							if ( Fun.Str2Int (redni) == 0 ) {
  								poruka.setForeground (Color.red);
								poruka.setText("E ne može :)");
							} else {

								CitajUplatu (izvod, redni);

							}

							// The selection is cleared so that a later delete or edit needs a
							// fresh choice.
							jt.clearSelection();
			            	ws_broizv.requestFocusInWindow();								
							poruka.setText("");						
						} else {
  							poruka.setForeground (Color.red);
							poruka.setText("Selektiraj stavku za ispravak");
						}
					} catch ( Exception ep ) {
						ep.printStackTrace();
  						Fun.ErrDialog(f1, ep.getMessage()) ;
					}
					
				}	
			});

			wrenum.addActionListener( new ActionListener (){
				public void actionPerformed (ActionEvent e){   			
				
					try {
	    			   renum ();
					} catch ( Exception ep ) {
						ep.printStackTrace();
  						Fun.ErrDialog(f1, ep.getMessage()) ;
					}
					
				}	
			});
			
	        
			wbrisanje.addActionListener( new ActionListener (){
				public void actionPerformed (ActionEvent e){   			
				
					try {
	
						int yk = jt.getSelectedRow () ;
						if ( yk > -1 ) {
	
							String redni = jt.getValueAt (yk , 0).toString().trim();
							String izvod = jt.getValueAt (yk , 1).toString().trim();
							
							
							if ( Fun.Str2Int (redni) == 0 ) {
  								poruka.setForeground (Color.red);
								poruka.setText("E ne može :)");
							} else {
	
								// After a delete, the table is reloaded and the item row is reset,
								// so the next item number is recomputed.
								BrisiUplatu (izvod, redni);
								citaj_fakturu_stavke() ;
								jt.clearSelection();
				            	wnovi.doClick();
								
							}
						} else {
  							poruka.setForeground (Color.red);
							poruka.setText("Selektiraj stavku za brisanje");
						}
					} catch ( Exception ep ) {
						ep.printStackTrace();
  						Fun.ErrDialog(f1, ep.getMessage()) ;
					}
				}	
				});					

			wbrisifak.addActionListener( new ActionListener (){
				public void actionPerformed (ActionEvent e){   

					// Switches the window to entering a new invoice. Status counters, saved totals
					// and the insert key are reset so the next OK creates a new header instead of
					// updating the old one.
					w_akcija = "I" ;
					f1.setTitle("Unos dokumenta u knjigu izlaznih računa");

					w_broobr = 0 ;
					w_rjeseno = 0 ;
					w_autosk = 0 ;
 		            // Header fields are unprotected here again because the previous invoice may
 		            // have left them locked.
 		            protect_rjeseno ( true );
					
					clear_all();
					b_izstavke = false ;
				    insert_redbri = 0; 
					old_placeno = 0.;
					new_placeno = 0.;
					d_placeno = 0.;
					d_razlika = 0.;
					d_iznos = 0.;
					d_neoporez = 0.;
					d_kposnov = 0.;
					d_kpporez = 0.;
					d_t10osnov = 0.;
					d_t10porez = 0.;
					d_iznosd = 0.;
					d_t25osnov = 0.;
					d_t25porez = 0.;
					d_nulaosn = 0.;
					d_t5osnov = 0.;
					d_t5porez = 0.;

					od_iznos = 0.;
					od_neoporez = 0.;
					od_kposnov = 0.;
					od_kpporez = 0.;
					od_t10osnov = 0.;
					od_iznosd = 0.;
					od_t25osnov = 0.;
					od_t25porez = 0.;
					od_nulaosn = 0.;
					od_t5osnov = 0.;
					od_t5porez = 0.;

                    wreseno.setText (Fun.Convert("Rije{eno"));
					w_redbri.setEditable (true);
					w_brofak.setEditable (true);
					w_datfak.setEditable (true);
					w_datdvo.setEditable (true);
					w_opisfak.setEditable (true);
					w_sifpart.setEditable (true);
					
					w_brofak.setEnabled (true);
					w_datfak.setEnabled (true);
					w_datdvo.setEnabled (true);
					w_opisfak.setEnabled (true);
					w_sifpart.setEnabled (true);

					werrmsg = " ";
					poruka.setForeground (Color.green);
					poruka.setText( werrmsg);

				}
			});

			whelp.addActionListener( new ActionListener (){
				public void actionPerformed (ActionEvent A) {

				String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf"} ;
				
				try {
					Fun.run( ppp );
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				}
			});
					
			wizlaz.addActionListener( new ActionListener (){
					public void actionPerformed (ActionEvent e){   
				    	
						// make sure dialog is hidden
						f1.setVisible (false);
				    	
				        // free system resources
						f1.dispose();
					}
			});
			
			wdirekt.addActionListener( new ActionListener (){
				public void actionPerformed (ActionEvent e){   
			    	
					// The dialog gets the same launch arguments and both parent frames so it works
					// on the same invoice context.
					JDialog frame = new Vp07p11_4 ( f1args , parent , f1);
					frame.setSize (200 , 120) ;	
					frame.setLocationRelativeTo(null);        
					frame.setVisible (true);
					
				}
		});

		JPanel por = new JPanel();
		por.setLayout (new GridLayout ());
		por.add (poruka);
		por.setPreferredSize (new Dimension (720, 20));
		
		// The table data must be loaded before the JTable is built. The width and renderer setup
		// below assumes at least seven columns.
		stats = getFileStats() ;

		// Create the table
		jt = new JTable(stats, titles) {
			
			// Cells are read-only. Changes go through the item fields, and a double click starts
			// the edit.
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		jt.addMouseListener( new MouseAdapter () {
			public void mouseClicked (MouseEvent e) {
				// A double click acts like pressing the edit button for the selected row.
				if (e.getClickCount() > 1) {
					poruka.setText(" ");
	            	wispravak.doClick();
    			}
			}
		});
		
		
		// With auto resize off, the preferred widths below are used as given and the scroll pane
		// scrolls horizontally.
		jt.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(true);
		jt.setColumnSelectionAllowed(false);

		Font pomfont = new Font("Dialog", Font.BOLD , 12 );
		jt.getTableHeader().setFont(pomfont );
		
		// multi-line header renderer on all columns
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(60);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(210);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(130);
		jt.getColumnModel().getColumn(6).setPreferredWidth(130);

		DefaultTableCellRenderer desnoba = new DefaultTableCellRenderer();
		desnoba.setHorizontalAlignment (SwingConstants.RIGHT);

		DefaultTableCellRenderer levoba = new DefaultTableCellRenderer();
		levoba.setHorizontalAlignment (SwingConstants.LEFT);
		
		TableColumn col1 = jt.getColumnModel().getColumn(0);
		col1.setCellRenderer ( desnoba );

		TableColumn col2 = jt.getColumnModel().getColumn(1);
		col2.setCellRenderer ( desnoba );
		
		TableColumn col3 = jt.getColumnModel().getColumn(2);
		col3.setCellRenderer ( desnoba );

		TableColumn col4 = jt.getColumnModel().getColumn(3);
		col4.setCellRenderer ( levoba );
		
		TableColumn col5 = jt.getColumnModel().getColumn(4);
		// Column 4 holds dates and columns 5 and 6 hold amounts, formatted like the amount fields.
		col5.setCellRenderer ( new DateRenderer () );

		TableColumn col6 = jt.getColumnModel().getColumn(5);
		col6.setCellRenderer ( new DecimalRenderer ( kune ) );

		TableColumn col7 = jt.getColumnModel().getColumn(6);
		col7.setCellRenderer ( new DecimalRenderer ( kune ) );
		
		// Existing items are loaded only when an existing invoice number was passed in.
		if ( i_redbri_param != 0) {
			citaj_fakturu_stavke() ;
		}			


		JScrollPane jsp = new JScrollPane(jt);

		
        // && binds tighter than ||, so a nonzero w_broobr always locks the header, while w_autosk
        // only locks it when w_dali_ispravak_sk is 0.
        if ( ( w_broobr != 0) || ( w_autosk != 0 ) && ( w_dali_ispravak_sk == 0 ) ) {
			protect_glava (); 

			// The default wording covers the tax-processed case (w_broobr); the transfer wording
			// replaces it whenever w_autosk is set, even if both are set.
			String mchunk = "već prošla obradu poreza";
			if ( w_autosk != 0 )
				mchunk = "prebačena u saldakonte";
			
			// A resolved invoice (w_rjeseno nonzero) is reported as fully unchangeable; otherwise
			// only the payment items stay editable.
			if ( w_rjeseno != 0 ) {				
				werrmsg = "Faktura je "+ mchunk +" i ne može se mijenjati!" ;
			} else {					
				werrmsg = "Faktura je "+ mchunk +", mogu se mijenjati samo stavke." ;
			}		
			poruka.setForeground (Color.red) ;
			poruka.setText( werrmsg);

			try {

				// Focus is requested later so it lands after the frame is realised; requesting it
				// during construction would have no visible effect.
				SwingUtilities.invokeLater(new Runnable() {
                	public void run() {

                		ws_broizv.requestFocus ();

                	}
                });
				
			} catch(Exception e1) {				
			}
		}

		// A resolved invoice is locked and the button switches to reopening it.
		if ( w_rjeseno != 0 ) {
			protect_rjeseno ( false );
			wreseno.setText("Otvori");					
		}	
		
		
		// The two constraint sets differ only in the extra PDV-data row. Ctrans or Ctransostali
		// anchors l_brrac, and w_siftran or w_siftranostali sets w_brrac's left edge. Every name
		// used in a constraint must match a name passed to add() below.
		String[] cons = new String[0];

		if (w_dali_dodatniPodaciPDV == 1) {
		
			cons = new String[] {
				"l_sifraoj.top=form.top+20" ,
				"l_sifraoj.left=form.left+20" ,
				
				"w_sifraoj.vcenter=l_sifraoj.vcenter" ,
				"w_sifraoj.left=w_sifpart.left" ,

				"w_nazivoj.vcenter=l_sifraoj.vcenter" ,
				"w_nazivoj.left=w_sifraoj.right+8" ,
				"w_nazivoj.right=form.hcenter" ,

				"l_redbri.vcenter=l_sifraoj.vcenter" ,
				"l_redbri.left=form.hcenter+20" ,

				"w_redbri.vcenter=l_redbri.vcenter" ,
				"w_redbri.left=w_datfak.left" ,

				"l_brofak.top=l_sifraoj.bottom+10" ,
				"l_brofak.left=l_sifraoj.left" ,

				"w_brofak.vcenter=l_brofak.vcenter" ,
				"w_brofak.left=w_sifraoj.left" ,

				"l_redbru.vcenter=l_brofak.vcenter" ,
				"l_redbru.left=w_nazivoj.left" ,

				"w_redbru.vcenter=l_redbru.vcenter" ,
				"w_redbru.left=l_redbru.right+8" ,
				"w_redbru.right=w_nazivoj.right" ,

				"l_datfak.vcenter=l_brofak.vcenter" ,
				"l_datfak.left=l_redbri.left" ,

				"w_datfak.vcenter=l_datfak.vcenter" ,
				"w_datfak.left=l_datfak.right+8" ,
				
				"l_datdvo.vcenter=l_brofak.vcenter" ,
				"l_datdvo.right=w_datdvo.left-8" ,

				"w_datdvo.vcenter=l_datdvo.vcenter" ,
				"w_datdvo.right=w_opisfak.right" ,

				"wbrisifak.top=form.top+5" ,
				"wbrisifak.bottom=w_datdvo.top-5" ,
				"wbrisifak.left=l_datdvo.left" ,
				"wbrisifak.right=w_opisfak.right" ,

				"l_opisfak.top=l_brofak.bottom+10" ,
				"l_opisfak.left=l_sifraoj.left" ,

				"w_opisfak.vcenter=l_opisfak.vcenter" ,
				"w_opisfak.left=w_sifraoj.left" ,
				"w_opisfak.right=form.right-20" ,

				"l_sifpart.top=l_opisfak.bottom+10" ,
				"l_sifpart.left=l_sifraoj.left" ,

				"w_sifpart.vcenter=l_sifpart.vcenter" ,
				"w_sifpart.left=l_sifpart.right+8" ,

				"Csifpart.vcenter=l_sifpart.vcenter" ,
				"Csifpart.left=w_sifpart.right+8" ,
				"Csifpart.right=w_nazivoj.right" ,

				"l_sifpor.vcenter=l_sifpart.vcenter" ,
				"l_sifpor.left=l_redbri.left" ,

				"w_sifpor.vcenter=l_sifpor.vcenter" ,
				"w_sifpor.left=l_sifpor.right+8" ,
				
				"Csifpor.vcenter=l_sifpor.vcenter" ,
				"Csifpor.left=w_sifpor.right+8" ,
				"Csifpor.right=form.right-20" ,

				"l_iznos.top=l_sifpart.bottom+10" ,
				"l_iznos.left=l_sifraoj.left" ,

				"w_iznos.vcenter=l_iznos.vcenter" ,
				"w_iznos.left=l_iznos.right+20" ,
				"w_iznos.right=form.right/3" ,

				"l_placeno.vcenter=l_iznos.vcenter" ,
				"l_placeno.left=l_stopa0.left" ,

				"w_placeno.vcenter=l_placeno.vcenter" ,
				"w_placeno.left=l_placeno.right+10" ,
				"w_placeno.right=form.right*2/3" ,

				"l_razlika.vcenter=l_iznos.vcenter" ,
				"l_razlika.left=w_t5porez.left" ,

				"w_razlika.vcenter=l_razlika.vcenter" ,
				"w_razlika.left=l_razlika.right+10" ,
				"w_razlika.right=w_t5porez.right" ,

				"l_neoporez.top=l_iznos.bottom+10" ,
				"l_neoporez.left=l_iznos.left" ,

				"w_neoporez.vcenter=l_neoporez.vcenter" ,
				"w_neoporez.left=w_iznos.left" ,
				"w_neoporez.right=w_iznos.right" ,

				"l_sifosl.vcenter=l_neoporez.vcenter" ,
				"l_sifosl.left=l_placeno.left" ,
				
				"w_sifosl.vcenter=l_sifosl.vcenter" ,
				"w_sifosl.left=l_sifosl.right+10" ,

				"Coslob.vcenter=l_sifosl.vcenter" ,
				"Coslob.left=w_sifosl.right+10" ,
				"Coslob.right=form.right-20" ,
				
				"l_siftran.top=l_neoporez.bottom+14" ,
				"l_siftran.left=l_neoporez.left" ,

				"w_siftran.vcenter=l_siftran.vcenter" ,
				"w_siftran.left=l_siftran.right+10" ,
				
				"Ctrans.vcenter=l_siftran.vcenter" ,
				"Ctrans.left=w_siftran.right+10" ,
				"Ctrans.right=Coslob.right" ,
				
				"l_siftranost.top=l_siftran.bottom+14" ,
				"l_siftranost.left=l_siftran.left" ,

				"w_siftranostali.vcenter=l_siftranost.vcenter" ,
				"w_siftranostali.left=l_siftranost.right+10" ,				

				"Ctransostali.vcenter=l_siftranost.vcenter" ,
				"Ctransostali.left=w_siftranostali.right+10" ,
				"Ctransostali.right=Coslob.right" ,
				
				"l_brrac.top=Ctransostali.bottom+5" ,
				"l_brrac.left=l_dev.left" ,
				
				"w_brrac.top=l_brrac.top" ,
				"w_brrac.left=w_siftranostali.left" ,
				
				"l_prostor.top=l_brrac.top" ,
				"l_prostor.left=w_brrac.right+1" ,
				
				"w_prostor.top=l_prostor.top" ,
				"w_prostor.left=l_prostor.right+1" ,
				
				"l_napl_ur.top=l_brrac.top" ,
				"l_napl_ur.left=w_prostor.right+1" ,

				"w_napl_ur.top=l_napl_ur.top" ,
				"w_napl_ur.left=l_napl_ur.right+1" ,
				
				"l_osnovica.vcenter=l_brrac.vcenter" ,
				"l_osnovica.right=w_placeno.right" ,

				"l_stopa.top=l_brrac.bottom+10" ,
				"l_stopa.right=l_stopa0.left-10" ,
				
				"l_stopa0.top=l_brrac.bottom+10" ,
				"l_stopa0.left=w_iznos.right+20" ,

				"w_nulaosn.vcenter=l_stopa0.vcenter" ,
				"w_nulaosn.left=l_stopa0.right+15" ,
				"w_nulaosn.right=w_placeno.right" ,

				"l_porez.vcenter=l_stopa.vcenter" ,
				"l_porez.right=Coslob.right" ,

				"l_stopa5.top=l_stopa.bottom+10" ,
				"l_stopa5.left=l_stopa0.left" ,

				"w_t5osnov.vcenter=l_stopa5.vcenter" ,
				"w_t5osnov.left=w_nulaosn.left" ,
				"w_t5osnov.right=w_placeno.right" ,
				
				"w_t5porez.vcenter=l_stopa5.vcenter" ,
				"w_t5porez.left=w_t5osnov.right+20" ,
				"w_t5porez.right=form.right-20" ,
				
				"l_dev.top=l_stopa5.bottom+10" ,
				"l_dev.left=l_iznos.left" ,

				"w_dev.vcenter=l_dev.vcenter" ,
				"w_dev.left=w_iznos.left" ,
				"w_dev.right=w_iznos.right" ,
				
				"l_stopa10.vcenter=l_dev.vcenter" ,
				"l_stopa10.left=l_stopa0.left" ,

				"w_t10osnov.vcenter=l_stopa10.vcenter" ,
				"w_t10osnov.left=w_t5osnov.left" ,
				"w_t10osnov.right=w_t5osnov.right" ,

				"w_t10porez.vcenter=l_stopa10.vcenter" ,
				"w_t10porez.left=w_t5porez.left" ,
				"w_t10porez.right=w_t5porez.right",
				
				"Cdev.top=l_stopa10.bottom+10" ,
				"Cdev.left=l_iznos.left" ,

				"Cdev.right=w_iznos.right" ,
				
				"l_stopa25.vcenter=Cdev.vcenter" ,
				"l_stopa25.left=l_stopa0.left" ,

				"w_t25osnov.vcenter=l_stopa25.vcenter" ,
				"w_t25osnov.left=w_t10osnov.left" ,
				"w_t25osnov.right=w_t10osnov.right" ,
				
				"w_t25porez.vcenter=l_stopa25.vcenter" ,
				"w_t25porez.left=w_t10porez.left" ,
				"w_t25porez.right=w_t10porez.right",

				"l_iznosd.top=l_stopa25.bottom+10" ,
				"l_iznosd.left=l_iznos.left" ,
				
				"w_iznosd.vcenter=l_iznosd.vcenter" ,
				"w_iznosd.left=l_iznosd.right+8" ,				
				"w_iznosd.right=w_iznos.right" ,

				"l_stopaKP.vcenter=l_iznosd.vcenter" ,
				"l_stopaKP.left=l_stopa0.left" ,
								
				"w_kposnov.vcenter=l_stopaKP.vcenter" ,
				"w_kposnov.left=w_t10osnov.left" ,
				"w_kposnov.right=w_t10osnov.right" ,
				
				"w_kpporez.vcenter=l_stopaKP.vcenter" ,
				"w_kpporez.left=w_t10porez.left" ,
				"w_kpporez.right=w_t10porez.right" ,

				"linija.top=l_iznosd.bottom+4" ,
				"linija.left=form.left+20" ,
				"linija.right=form.right-20" ,
				
				"ls_redni.top=linija.bottom+2" ,
				"ls_redni.right=ws_redni.right" ,

				"ls_broizv.top=ls_redni.top" ,
				"ls_broizv.right=ws_broizv.right" ,
				
				"ls_sifplac.top=ls_redni.top" ,
				"ls_sifplac.right=ws_sifplac.right" ,
				
				"ls_nazplac.top=ls_redni.top" ,
				"ls_nazplac.left=Csifplac.left" ,
				
				"ls_datupl.top=ls_redni.top" ,
				"ls_datupl.left=ws_datupl.left" ,
				
				"ls_placeno.top=ls_redni.top" ,
				"ls_placeno.right=ws_placeno.right" ,
				
				"ls_iznosd.top=ls_redni.top" ,
				"ls_iznosd.right=ws_iznosd.right" ,
				
				"ws_redni.top=ls_redni.bottom+8" ,
				"ws_redni.left=form.left+20" ,
				
				"ws_broizv.vcenter=ws_redni.vcenter" ,
				"ws_broizv.left=ws_redni.right+4" ,

				"ws_sifplac.vcenter=ws_redni.vcenter" ,
				"ws_sifplac.left=ws_broizv.right+4" ,

				"Csifplac.vcenter=ws_redni.vcenter" ,
				"Csifplac.left=ws_sifplac.right+4" ,
				"Csifplac.right=ws_datupl.left-4" ,

				"ws_datupl.vcenter=ws_redni.vcenter" ,
				"ws_datupl.right=ws_placeno.left-4" ,
				
				"ws_placeno.vcenter=ws_redni.vcenter" ,
				"ws_placeno.right=ws_iznosd.left-4" ,
				
				"ws_iznosd.vcenter=ws_redni.vcenter" ,
				"ws_iznosd.right=form.right-20" ,

				"linija1.top=Csifplac.bottom+4" ,
				"linija1.left=form.left+20" ,
				"linija1.right=form.right-20" ,
				
				"por.top=linija1.bottom+4" ,
				"por.hcenter=form.hcenter" ,
				
				"wok.top=wispravak.top" ,
				"wok.right=wnovi.left-4" ,

				"wnovi.top=wispravak.top" ,
				"wnovi.right=wispravak.left-4" ,

				"wispravak.top=wbrisanje.top" ,
				"wispravak.right=wbrisanje.left-4" ,
				
				"wbrisanje.top=por.bottom+4" ,
				"wbrisanje.right=form.hcenter-10" ,

				"wreseno.top=wispravak.top" ,
				"wreseno.left=wbrisanje.right+4" ,
				
				"whelp.top=wispravak.top" ,
				"whelp.left=wreseno.right+4" ,

				"wizlaz.top=wispravak.top" ,
				"wizlaz.left=whelp.right+4" ,
				
				"wdirekt.top=wispravak.top" ,
				"wdirekt.left=wizlaz.right+4" ,

				"wrenum.top=wispravak.top" ,
				"wrenum.left=wdirekt.right+4" ,
				
				"jsp.top=wizlaz.bottom+4" ,
				"jsp.left=form.left" ,
				"jsp.right=form.right" ,
				"jsp.bottom=form.bottom" ,
		};
		
		} else {
			// dodatniPodaciPDV se ne koriste
			cons = new String[] {
					"l_sifraoj.top=form.top+20" ,
					"l_sifraoj.left=form.left+20" ,
					
					"w_sifraoj.vcenter=l_sifraoj.vcenter" ,
					"w_sifraoj.left=w_sifpart.left" ,

					"w_nazivoj.vcenter=l_sifraoj.vcenter" ,
					"w_nazivoj.left=w_sifraoj.right+8" ,
					"w_nazivoj.right=form.hcenter" ,

					"l_redbri.vcenter=l_sifraoj.vcenter" ,
					"l_redbri.left=form.hcenter+20" ,

					"w_redbri.vcenter=l_redbri.vcenter" ,
					"w_redbri.left=w_datfak.left" ,

					"l_brofak.top=l_sifraoj.bottom+10" ,
					"l_brofak.left=l_sifraoj.left" ,

					"w_brofak.vcenter=l_brofak.vcenter" ,
					"w_brofak.left=w_sifraoj.left" ,

					"l_redbru.vcenter=l_brofak.vcenter" ,
					"l_redbru.left=w_nazivoj.left" ,

					"w_redbru.vcenter=l_redbru.vcenter" ,
					"w_redbru.left=l_redbru.right+8" ,
					"w_redbru.right=w_nazivoj.right" ,

					"l_datfak.vcenter=l_brofak.vcenter" ,
					"l_datfak.left=l_redbri.left" ,

					"w_datfak.vcenter=l_datfak.vcenter" ,
					"w_datfak.left=l_datfak.right+8" ,
					
					"l_datdvo.vcenter=l_brofak.vcenter" ,
					"l_datdvo.right=w_datdvo.left-8" ,

					"w_datdvo.vcenter=l_datdvo.vcenter" ,
					"w_datdvo.right=w_opisfak.right" ,

					"wbrisifak.top=form.top+5" ,
					"wbrisifak.bottom=w_datdvo.top-5" ,
					"wbrisifak.left=l_datdvo.left" ,
					"wbrisifak.right=w_opisfak.right" ,

					"l_opisfak.top=l_brofak.bottom+10" ,
					"l_opisfak.left=l_sifraoj.left" ,

					"w_opisfak.vcenter=l_opisfak.vcenter" ,
					"w_opisfak.left=w_sifraoj.left" ,
					"w_opisfak.right=form.right-20" ,

					"l_sifpart.top=l_opisfak.bottom+10" ,
					"l_sifpart.left=l_sifraoj.left" ,

					"w_sifpart.vcenter=l_sifpart.vcenter" ,
					"w_sifpart.left=l_sifpart.right+8" ,

					"Csifpart.vcenter=l_sifpart.vcenter" ,
					"Csifpart.left=w_sifpart.right+8" ,
					"Csifpart.right=w_nazivoj.right" ,

					"l_sifpor.vcenter=l_sifpart.vcenter" ,
					"l_sifpor.left=l_redbri.left" ,

					"w_sifpor.vcenter=l_sifpor.vcenter" ,
					"w_sifpor.left=l_sifpor.right+8" ,
					
					"Csifpor.vcenter=l_sifpor.vcenter" ,
					"Csifpor.left=w_sifpor.right+8" ,
					"Csifpor.right=form.right-20" ,

					"l_iznos.top=l_sifpart.bottom+10" ,
					"l_iznos.left=l_sifraoj.left" ,

					"w_iznos.vcenter=l_iznos.vcenter" ,
					"w_iznos.left=l_iznos.right+20" ,
					"w_iznos.right=form.right/3" ,

					"l_placeno.vcenter=l_iznos.vcenter" ,
					"l_placeno.left=l_stopa0.left" ,

					"w_placeno.vcenter=l_placeno.vcenter" ,
					"w_placeno.left=l_placeno.right+10" ,
					"w_placeno.right=form.right*2/3" ,

					"l_razlika.vcenter=l_iznos.vcenter" ,
					"l_razlika.left=w_t5porez.left" ,

					"w_razlika.vcenter=l_razlika.vcenter" ,
					"w_razlika.left=l_razlika.right+10" ,
					"w_razlika.right=w_t5porez.right" ,

					"l_neoporez.top=l_iznos.bottom+10" ,
					"l_neoporez.left=l_iznos.left" ,

					"w_neoporez.vcenter=l_neoporez.vcenter" ,
					"w_neoporez.left=w_iznos.left" ,
					"w_neoporez.right=w_iznos.right" ,

					"l_sifosl.vcenter=l_neoporez.vcenter" ,
					"l_sifosl.left=l_placeno.left" ,
					
					"w_sifosl.vcenter=l_sifosl.vcenter" ,
					"w_sifosl.left=l_sifosl.right+10" ,

					"Coslob.vcenter=l_sifosl.vcenter" ,
					"Coslob.left=w_sifosl.right+10" ,
					"Coslob.right=form.right-20" ,
					
					"l_siftran.top=l_neoporez.bottom+14" ,
					"l_siftran.left=l_neoporez.left" ,

					"w_siftran.vcenter=l_siftran.vcenter" ,
					"w_siftran.left=l_siftran.right+10" ,
					
					"Ctrans.vcenter=l_siftran.vcenter" ,
					"Ctrans.left=w_siftran.right+10" ,
					"Ctrans.right=Coslob.right" ,
					
					"l_brrac.top=Ctrans.bottom+5" ,
					"l_brrac.left=l_dev.left" ,
					
					"w_brrac.top=l_brrac.top" ,
					"w_brrac.left=w_siftran.left" ,
					
					"l_prostor.top=l_brrac.top" ,
					"l_prostor.left=w_brrac.right+1" ,
					
					"w_prostor.top=l_prostor.top" ,
					"w_prostor.left=l_prostor.right+1" ,
					
					"l_napl_ur.top=l_brrac.top" ,
					"l_napl_ur.left=w_prostor.right+1" ,

					"w_napl_ur.top=l_napl_ur.top" ,
					"w_napl_ur.left=l_napl_ur.right+1" ,
					
					"l_osnovica.vcenter=l_brrac.vcenter" ,
					"l_osnovica.right=w_placeno.right" ,

					"l_stopa.top=l_brrac.bottom+10" ,
					"l_stopa.right=l_stopa0.left-10" ,
					
					"l_stopa0.top=l_brrac.bottom+10" ,
					"l_stopa0.left=w_iznos.right+20" ,

					"w_nulaosn.vcenter=l_stopa0.vcenter" ,
					"w_nulaosn.left=l_stopa0.right+15" ,
					"w_nulaosn.right=w_placeno.right" ,

					"l_porez.vcenter=l_stopa.vcenter" ,
					"l_porez.right=Coslob.right" ,

					"l_stopa5.top=l_stopa.bottom+10" ,
					"l_stopa5.left=l_stopa0.left" ,

					"w_t5osnov.vcenter=l_stopa5.vcenter" ,
					"w_t5osnov.left=w_nulaosn.left" ,
					"w_t5osnov.right=w_placeno.right" ,
					
					"w_t5porez.vcenter=l_stopa5.vcenter" ,
					"w_t5porez.left=w_t5osnov.right+20" ,
					"w_t5porez.right=form.right-20" ,
					
					"l_dev.top=l_stopa5.bottom+10" ,
					"l_dev.left=l_iznos.left" ,

					"w_dev.vcenter=l_dev.vcenter" ,
					"w_dev.left=w_iznos.left" ,
					"w_dev.right=w_iznos.right" ,
					
					"l_stopa10.vcenter=l_dev.vcenter" ,
					"l_stopa10.left=l_stopa0.left" ,

					"w_t10osnov.vcenter=l_stopa10.vcenter" ,
					"w_t10osnov.left=w_t5osnov.left" ,
					"w_t10osnov.right=w_t5osnov.right" ,

					"w_t10porez.vcenter=l_stopa10.vcenter" ,
					"w_t10porez.left=w_t5porez.left" ,
					"w_t10porez.right=w_t5porez.right",
					
					"Cdev.top=l_stopa10.bottom+10" ,
					"Cdev.left=l_iznos.left" ,

					"Cdev.right=w_iznos.right" ,
					
					"l_stopa25.vcenter=Cdev.vcenter" ,
					"l_stopa25.left=l_stopa0.left" ,

					"w_t25osnov.vcenter=l_stopa25.vcenter" ,
					"w_t25osnov.left=w_t10osnov.left" ,
					"w_t25osnov.right=w_t10osnov.right" ,
					
					"w_t25porez.vcenter=l_stopa25.vcenter" ,
					"w_t25porez.left=w_t10porez.left" ,
					"w_t25porez.right=w_t10porez.right",

					"l_iznosd.top=l_stopa25.bottom+10" ,
					"l_iznosd.left=l_iznos.left" ,
					
					"w_iznosd.vcenter=l_iznosd.vcenter" ,
					"w_iznosd.left=l_iznosd.right+8" ,				
					"w_iznosd.right=w_iznos.right" ,

					"l_stopaKP.vcenter=l_iznosd.vcenter" ,
					"l_stopaKP.left=l_stopa0.left" ,
									
					"w_kposnov.vcenter=l_stopaKP.vcenter" ,
					"w_kposnov.left=w_t10osnov.left" ,
					"w_kposnov.right=w_t10osnov.right" ,
					
					"w_kpporez.vcenter=l_stopaKP.vcenter" ,
					"w_kpporez.left=w_t10porez.left" ,
					"w_kpporez.right=w_t10porez.right" ,

					"linija.top=l_iznosd.bottom+4" ,
					"linija.left=form.left+20" ,
					"linija.right=form.right-20" ,
					
					"ls_redni.top=linija.bottom+2" ,
					"ls_redni.right=ws_redni.right" ,

					"ls_broizv.top=ls_redni.top" ,
					"ls_broizv.right=ws_broizv.right" ,
					
					"ls_sifplac.top=ls_redni.top" ,
					"ls_sifplac.right=ws_sifplac.right" ,
					
					"ls_nazplac.top=ls_redni.top" ,
					"ls_nazplac.left=Csifplac.left" ,
					
					"ls_datupl.top=ls_redni.top" ,
					"ls_datupl.left=ws_datupl.left" ,
					
					"ls_placeno.top=ls_redni.top" ,
					"ls_placeno.right=ws_placeno.right" ,
					
					"ls_iznosd.top=ls_redni.top" ,
					"ls_iznosd.right=ws_iznosd.right" ,
					
					"ws_redni.top=ls_redni.bottom+8" ,
					"ws_redni.left=form.left+20" ,
					
					"ws_broizv.vcenter=ws_redni.vcenter" ,
					"ws_broizv.left=ws_redni.right+4" ,

					"ws_sifplac.vcenter=ws_redni.vcenter" ,
					"ws_sifplac.left=ws_broizv.right+4" ,

					"Csifplac.vcenter=ws_redni.vcenter" ,
					"Csifplac.left=ws_sifplac.right+4" ,
					"Csifplac.right=ws_datupl.left-4" ,

					"ws_datupl.vcenter=ws_redni.vcenter" ,
					"ws_datupl.right=ws_placeno.left-4" ,
					
					"ws_placeno.vcenter=ws_redni.vcenter" ,
					"ws_placeno.right=ws_iznosd.left-4" ,
					
					"ws_iznosd.vcenter=ws_redni.vcenter" ,
					"ws_iznosd.right=form.right-20" ,

					"linija1.top=Csifplac.bottom+4" ,
					"linija1.left=form.left+20" ,
					"linija1.right=form.right-20" ,
					
					"por.top=linija1.bottom+4" ,
					"por.hcenter=form.hcenter" ,
					
					"wok.top=wispravak.top" ,
					"wok.right=wnovi.left-4" ,

					"wnovi.top=wispravak.top" ,
					"wnovi.right=wispravak.left-4" ,

					"wispravak.top=wbrisanje.top" ,
					"wispravak.right=wbrisanje.left-4" ,
					
					"wbrisanje.top=por.bottom+4" ,
					"wbrisanje.right=form.hcenter-10" ,

					"wreseno.top=wispravak.top" ,
					"wreseno.left=wbrisanje.right+4" ,
					
					"whelp.top=wispravak.top" ,
					"whelp.left=wreseno.right+4" ,

					"wizlaz.top=wispravak.top" ,
					"wizlaz.left=whelp.right+4" ,
					
					"wdirekt.top=wispravak.top" ,
					"wdirekt.left=wizlaz.right+4" ,

					"wrenum.top=wispravak.top" ,
					"wrenum.left=wdirekt.right+4" ,
					
					"jsp.top=wizlaz.bottom+4" ,
					"jsp.left=form.left" ,
					"jsp.right=form.right" ,
					"jsp.bottom=form.bottom" ,
			};

		
		}


		
		// The layout positions each component by the name it is added under, using the constraints
		// above.
		XmFormLayout mfm = new XmFormLayout( cons );
		mfm.setDebug(false);
		textControlsPane.setLayout (mfm);
	
	    textControlsPane.setPreferredSize (new Dimension(800, 600));
	    
		textControlsPane.add("l_sifraoj", l_sifraoj);
		textControlsPane.add("l_redbri", l_redbri);
		textControlsPane.add("l_brofak", l_brofak);
		textControlsPane.add("l_datfak", l_datfak);
		textControlsPane.add("l_datdvo", l_datdvo);
		textControlsPane.add("l_opisfak", l_opisfak);
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("l_sifpor", l_sifpor);

		textControlsPane.add("l_iznos", l_iznos);
		textControlsPane.add("l_neoporez", l_neoporez);
		textControlsPane.add("l_redbru", l_redbru);
		textControlsPane.add("l_stopa", l_stopa);
		textControlsPane.add("l_osnovica", l_osnovica);
		textControlsPane.add("l_porez", l_porez);
		textControlsPane.add("l_stopa0", l_stopa0);
		textControlsPane.add("l_stopa5", l_stopa5);
		textControlsPane.add("l_stopa10", l_stopa10);		
		textControlsPane.add("l_stopa25", l_stopa25);
		textControlsPane.add("l_stopaKP", l_stopaKP);
		textControlsPane.add("l_dev", l_dev);
		textControlsPane.add("l_iznosd", l_iznosd);
		
		textControlsPane.add("l_placeno", l_placeno);
		textControlsPane.add("l_razlika", l_razlika);

		textControlsPane.add("l_sifosl", l_sifosl);	
		textControlsPane.add("l_siftran", l_siftran);	
		// The extra PDV-data controls are added only in the layout that has constraints for them.
		if ( w_dali_dodatniPodaciPDV == 1) {
			textControlsPane.add("l_siftranost", l_siftranost);
		}

		
		textControlsPane.add("ls_redni", ls_redni);
		textControlsPane.add("ls_broizv", ls_broizv);
		textControlsPane.add("ls_sifplac", ls_sifplac);
		textControlsPane.add("ls_nazplac", ls_nazplac);
		textControlsPane.add("ls_datupl", ls_datupl);
		textControlsPane.add("ls_placeno", ls_placeno);
		textControlsPane.add("ls_iznosd", ls_iznosd);

		
		textControlsPane.add("linija", linija);
		textControlsPane.add("linija1", linija1);

		textControlsPane.add("w_sifraoj", w_sifraoj);
		textControlsPane.add("w_nazivoj", w_nazivoj);
		textControlsPane.add("w_redbri", w_redbri);
		textControlsPane.add("w_brofak", w_brofak);
		textControlsPane.add("w_datfak", w_datfak);
		textControlsPane.add("w_datdvo", w_datdvo);
		textControlsPane.add("w_opisfak", w_opisfak);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("w_sifpor", w_sifpor);

		textControlsPane.add("w_iznos", w_iznos);
		textControlsPane.add("w_neoporez", w_neoporez);
		textControlsPane.add("w_redbru", w_redbru);
		textControlsPane.add("w_kposnov", w_kposnov);
		textControlsPane.add("w_kpporez", w_kpporez);
		
		textControlsPane.add("w_nulaosn", w_nulaosn);
		textControlsPane.add("w_t5osnov", w_t5osnov);
		textControlsPane.add("w_t5porez", w_t5porez);
		
		textControlsPane.add("w_t10osnov", w_t10osnov);
		textControlsPane.add("w_t10porez", w_t10porez);
		
		textControlsPane.add("w_t25osnov", w_t25osnov);
		textControlsPane.add("w_t25porez", w_t25porez);

		
		textControlsPane.add("w_dev", w_dev);
		textControlsPane.add("w_iznosd", w_iznosd);

		
		textControlsPane.add("w_placeno", w_placeno);
		textControlsPane.add("w_razlika", w_razlika);

		textControlsPane.add("w_sifosl", w_sifosl);
		textControlsPane.add("w_siftran", w_siftran);
		if ( w_dali_dodatniPodaciPDV == 1) {
			textControlsPane.add("w_siftranostali", w_siftranostali);
		}
		
		textControlsPane.add("ws_redni", ws_redni);
		textControlsPane.add("ws_broizv", ws_broizv);
		textControlsPane.add("ws_sifplac", ws_sifplac);
		textControlsPane.add("ws_datupl", ws_datupl);
		textControlsPane.add("ws_placeno", ws_placeno);
		textControlsPane.add("ws_iznosd", ws_iznosd);

		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("Csifpor", Csifpor);
		textControlsPane.add("Csifplac", Csifplac);

		textControlsPane.add("Cdev", Cdev);
		textControlsPane.add("Coslob", Coslob);
		textControlsPane.add("Ctrans", Ctrans);
		if ( w_dali_dodatniPodaciPDV == 1) {
			textControlsPane.add("Ctransostali", Ctransostali);
		}
		
		textControlsPane.add("l_brrac", l_brrac );
		textControlsPane.add("w_brrac", w_brrac );
		
		textControlsPane.add("l_prostor", l_prostor );
		textControlsPane.add("w_prostor", w_prostor );
		
		textControlsPane.add("l_napl_ur", l_napl_ur );
		textControlsPane.add("w_napl_ur", w_napl_ur );

		
		textControlsPane.add("jsp",jsp);


		textControlsPane.add("por",por);

		
		textControlsPane.add("wbrisifak", wbrisifak);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wnovi", wnovi);
		textControlsPane.add("wispravak", wispravak);
		textControlsPane.add("wbrisanje", wbrisanje);

		textControlsPane.add("wreseno", wreseno );
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wizlaz", wizlaz);

		textControlsPane.add("wdirekt", wdirekt);

		textControlsPane.add("wrenum", wrenum);

		
		setContentPane ( textControlsPane );

		Fun.center (this);

        // Runs after construction: it proposes the next item number and focuses the invoice number
        // if it is editable.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
        	public void run() {
                        			
				ws_redni.setValue ( new Integer (GetNRedni()));							
				if ( w_brofak.isEditable()) 
					w_brofak.requestFocus();

        	}
        });
		
	}

	
	
	
}

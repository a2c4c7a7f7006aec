/*
 * Swing window for entering or correcting one outgoing invoice head (table tira) and its payment
 * lines (table tirup) over a JDBC connection it opens itself and closes when the window is
 * disposed. The constructor reads settings and per-company flags, builds and lays out the fields,
 * and, when args[7] gives a stored redbri, loads the head with citaj_fakturu_glavu and then the
 * payments with citaj_fakturu_stavke once the table exists. OK runs ctrl_all, which validates and
 * recomputes the tax split through provjeri_iznose or provjeri_iznose_kp, then insert_glava to
 * write the head and insert_all to store a pending payment line. All of these share insert_redbri,
 * the key of the current invoice, and the d_ and od_ amount fields. Delete, renumber and resolve
 * buttons change tirup and tira directly, protect_glava and protect_rjeseno lock fields once a
 * head is saved, processed or resolved, and the inner Vp07p11_4 dialog maps a typed brofak back to
 * a redbri and reopens the window on it.
 */
package hr.obradex.mpvp.vp07p11;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.Redbru_Search;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Transakcija_Combo;
import hr.obradex.util.Transakcijaostaliira_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.Tvrplac_Combo;
import java.sql.Connection;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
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
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;
import java.sql.PreparedStatement;
import javax.swing.JComboBox;
import hr.obradex.util.MyDouble;
import hr.obradex.util.Autorizacija;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.HashSet;
import java.util.Set;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class Vp07p11_1 extends MyJFrame
  {
    /**
     * Program key of this window: it names the help PDF opened by whelp, selects the tchk rows
     * that read_chk reads, and tags the entries written through Fun.progLog.
     */
    String w_prghelp = "Vp07p11_1";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = ""; 
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = ""; 
    /**
     * Single JDBC connection opened in the constructor and used by every query here and by the
     * inner Vp07p11_4 dialog through unos.con; the windowClosed listener closes it, so it is
     * released when this window is disposed.
     */
    Connection con;


    /**
     * Row count of the payment table; getFileStats and clear_all set it to 100 and loop over that
     * many rows, which is all the table can hold.
     */
    int wbrojac = 0;
    JLabel poruka;
    String werrmsg = "     ";
    String sql_where = "";

    /**
     * Session context copied from args[0] to args[6] in the constructor. These strings are
     * concatenated into the SQL WHERE clauses, so they have to be numeric text for the queries to
     * parse; w_operater is only passed on and logged.
     */
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = ""; 
    /**
     * Raw args[7]; parsed into i_redbri_param, where a non-zero value means a stored head row has
     * to be loaded.
     */
    String w_redbri_param = "";
    /**
     * args[8]; "I" and "U" only choose the window title, and wbrisifak sets it back to "I" when a
     * new invoice is started.
     */
    String w_akcija = "I";
    private JTable jt; 
    
    /**
     * Non-zero once the window is bound to a stored head, either from args[7] or after a new head
     * is saved from a payment line. insert_glava inserts a new head while it is 0 and updates the
     * stored one otherwise.
     */
    int i_redbri_param = 0;
        
    /**
     * Set by leaving ws_iznosd just before that listener clicks OK. It tells insert_all to
     * validate and store the payment line, and tells insert_glava to keep a freshly inserted
     * invoice on screen instead of clearing the form; it is reset after use and by wbrisifak.
     */
    boolean b_izstavke = false;

    /**
     * Backing data for jt, built by getFileStats as 100 rows of seven columns and later
     * overwritten in place through jt.setValueAt.
     */
    Object[][] stats;

    JFormattedTextField w_oj;
    JFormattedTextField w_sifraoj;
    JFormattedTextField w_nazivoj;
    JFormattedTextField w_redbri;
    JFormattedTextField w_brofak;
    JFormattedTextField w_datfak;
    JFormattedTextField w_datdvo;
    JFormattedTextField w_opisfak;
    JFormattedTextField w_sifpart;
    JFormattedTextField w_pdvbroj;
    JFormattedTextField w_sifpor;
    JFormattedTextField w_iznos;
    JFormattedTextField w_placeno;
    JFormattedTextField w_razlika;
    JFormattedTextField w_neoporez;
    JFormattedTextField w_sifosl;
    JFormattedTextField w_siftran;
    JFormattedTextField w_siftranostali;
    JFormattedTextField w_nulaosn;
    JFormattedTextField w_t5osnov;
    JFormattedTextField w_t5porez;
    JFormattedTextField w_t10osnov;
    JFormattedTextField w_t10porez;
    JFormattedTextField w_t25osnov;
    JFormattedTextField w_t25porez;
    JFormattedTextField w_kposnov;
    JFormattedTextField w_kpporez;
    JFormattedTextField w_dev;
    JFormattedTextField w_iznosd;
    JFormattedTextField ws_redni;
    JFormattedTextField ws_broizv;
    JFormattedTextField ws_sifplac;
    JFormattedTextField ws_datupl;
    JFormattedTextField ws_placeno;
    JFormattedTextField ws_iznosd;
    
    /**
     * Public fiscal fields checked by ctrl_racun_fis on every save; on entering w_brrac they are
     * prefilled from w_brofak, 1 and w_trgovina while still empty.
     */
    public JFormattedTextField w_brrac;
    public JFormattedTextField w_prostor;
    public JFormattedTextField w_napl_ur;
    
    /**
     * Field for the linked input invoice; leaving it runs citaj_UFA, which copies that invoice
     * from tufa into the head fields.
     */
    Redbru_Search w_redbru;
    
    JLabel l_redbru;
    JLabel l_placeno;
    JLabel l_razlika;
    JLabel l_sifosl;
    JLabel l_siftran;
    JLabel l_siftranost;
    JLabel l_stopa;
    JLabel l_osnovica;
    JLabel l_porez;
    JLabel l_stopa0;
    JLabel l_stopa5;
    JLabel l_stopa10;
    JLabel l_stopa25;
    JLabel l_stopaKP;
    
    JLabel ls_redni = new JLabel("Rb.");
    JLabel ls_broizv = new JLabel("Izvod");
    JLabel ls_sifplac = new JLabel("Šifra");
    JLabel ls_datupl = new JLabel("Datum"); 
    
    JButton wok = new JButton("OK");
    JButton wnovi = new JButton("Nova uplata");
    JButton wreseno = new JButton("Riješeno");
    JButton wispravak = new JButton("Ispravak");
    JButton wrenum = new JButton("Renum.");
   
    Vp07p11 parent;
    Vp07p11_1 f1;
    String[] f1args;
    
    Tpartner_Combo Csifpart;
    Tporez_Combo Csifpor;
    Tvrplac_Combo Csifplac;
    Tvalute_Combo Cdev;
    Oslobodjenje_Combo Coslob;
    Transakcija_Combo Ctrans;
    Transakcijaostaliira_Combo Ctransostali;
    
    
    Double s_stopapor = new Double(0);
    /**
     * Rate used for automatic splits. ctrl_por sets it from tporstop.stopa1, or 25 when no row
     * matches, and provjeri_iznose then replaces it with a rate chosen from Fun.GetCheck settings
     * by invoice date.
     */
    double w_stopapor = 0;
    /**
     * Key (redbri) of the current invoice in tira and tirup; 0 until citaj_broj reserves a number
     * or a stored invoice is loaded. Every tirup query filters on it, so it must be set before
     * payment lines are read or written.
     */
    int insert_redbri = 0;
    double old_placeno = 0;
    double new_placeno = 0;
    /**
     * Working amounts, parsed from the head fields by provjeri_iznose or provjeri_iznose_kp and
     * negated as a group by swapsign; d_placeno and d_razlika instead come from the stored payment
     * lines.
     */
    double d_placeno = 0;
    double d_razlika = 0;
    double d_iznos = 0;
    double d_neoporez = 0;
    double d_kposnov = 0;
    double d_kpporez = 0;
    double d_nulaosn = 0;
    double d_t5osnov = 0;
    double d_t5porez = 0;
    double d_t10osnov = 0;
    double d_t10porez = 0;
    /**
     * From the rate cutover date on, the fields in the row labelled 10 carry these amounts, and
     * the t10 pair is set to 0 when the fields are parsed; before that date these stay 0.
     */
    double d_t13osnov = 0;
    double d_t13porez = 0;
    double d_t25osnov = 0;
    double d_t25porez = 0;  
    double d_iznosd = 0;
    
    /**
     * Amounts as last loaded or last accepted by provjeri_iznose. A base that differs from its od_
     * value by more than 0.02 is treated as newly typed and gets its tax recomputed; otherwise a
     * tax typed by hand is kept.
     */
    double od_iznos = 0;
    double od_neoporez = 0;
    double od_kposnov = 0;
    double od_kpporez = 0;
    double od_nulaosn = 0;
    double od_t5osnov = 0;
    double od_t5porez = 0;
    double od_t10osnov = 0;
    double od_t10porez = 0;
    double od_t13osnov = 0;
    double od_t13porez = 0;
    double od_t25osnov = 0;
    double od_t25porez = 0;  
    double od_iznosd = 0;
    
    /**
     * GetChk item 3 of Li02p03; 1 adds the siftranostali row to the form and selects the layout
     * constraint set that positions it.
     */
    int w_dali_dodatniPodaciPDV = 0;
    
    /**
     * Status columns of the loaded tira row (broobr, rjeseno, autosk). Non-zero broobr or autosk
     * locks the head on load; w_rjeseno becomes 8 after OznaciRijeseno(true) and 0 after
     * reopening.
     */
    int w_broobr;
    int w_rjeseno;
    long w_autosk;
    /**
     * 1 switches ctrl_all to provjeri_iznose_kp, drops the required brofak check, stops
     * recalculation on focus loss and lets dodaj_glavu_fakture store redbri as brofak when brofak
     * is 0.
     */
    int w_specmp;
    /**
     * Per-shop flag; 1 disables the paid total, difference, currency and 25 fields and forces
     * w_specmp to 1.
     */
    int w_dali_ira_mp = 0;
    /**
     * When 1, both amount checks return true without parsing anything; after a head insert or
     * update resetiraj_ooc_flag stores 0 in tchk and clears this field, so the bypass lasts for
     * one save.
     */
    int w_dali_bez_kontrole = 0;
    
    String ddd; 
    String dday; 
    String dmonth;
    String dyear;
    String novi_datum;
    /**
     * Company flag item 2, combined with w_autosk when deciding whether to lock the head after
     * loading it.
     */
    int w_dali_ispravak_sk = 0;
    /**
     * Column headers for jt; the embedded \n line breaks are drawn by the MultiLineHeaderRenderer
     * installed on every column below.
     */
    String titles[] = {"Redni\nbroj", "Broj\nizvoda","Vrsta\nplaćanja", "Naziv", "Datum\nuplate", "Plaćeno", "Devizna\nuplata" };    
    
    /**
     * Read by citaj_broj from tvrdokum.oj for sifdok 600; 1 makes citaj_broj and update_broj use
     * the tbroj counter row of this shop, any other value the row with oj 0.
     */
    int w_dali_600 = 0; 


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
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_redbri_param = args[7];
		w_akcija = args[8];

		// Only "I" and "U" replace the title set just above; any other value keeps it.
		if (w_akcija.compareTo("I") == 0)
			f1.setTitle("Unos dokumenta u knjigu izlaznih računa - EU");
		if (w_akcija.compareTo("U") == 0)
			f1.setTitle("Ispravak dokumenta u knjizi izlaznih računa - EU");

		//****************************************
		try {
			// Loads the settings into IniXml.opcije; a failure is only printed, and the reads
			// below still run against whatever opcije then holds.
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
		// dateFormat drives every date field and the DateRenderer of the payment table; the second
		// argument is the default handed to get.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		// spajanje na bazu
		try {
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			// Loads the JDBC driver class by name before connecting; any failure here is only
			// printed, which leaves con unset for the calls that follow.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// windowClosed fires after dispose(), which Izlaz, renum and the Vp07p11_4 dialog trigger,
		// so the shared connection is closed when this window goes away.
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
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

		// Flags stored under program key Vp07p01_1: item 4 lets both amount checks be skipped,
		// item 2 takes part in the head lock decided after the table is built. The flag just above
		// uses the same key with the shop code appended, so it can differ per shop.
		w_dali_bez_kontrole = Fun.read_chk ( Fun.Str2Int(w_poduzece) ,  
										"Vp07p01_1" , 4 , con );
		Fun.MyDebug ("w_dali_bez_kontrole = " + w_dali_bez_kontrole ) ;

		w_dali_ispravak_sk = Fun.read_chk ( Fun.Str2Int(w_poduzece) ,  
				"Vp07p01_1" , 2, con );

		w_dali_dodatniPodaciPDV=Fun.GetChk(con,w_poduzece, "Li02p03", 3);
		
		// kune formats every money field and the two amount columns of the payment table.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_redbri = new DecimalFormat("#####0");
		DecimalFormat f_redni = new DecimalFormat("###0");
		DecimalFormat f_sifra= new DecimalFormat("###0");
		DecimalFormat f_n2= new DecimalFormat("#0");
		MaskFormatter f_nazivoj = null;
		// MaskFormatter treats * as any character, so this mask limits w_nazivoj and w_pdvbroj to
		// the length of the mask; the longer mask below does the same for w_opisfak.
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
		// GetNextFakt queries tira, so con has to be open by this point; the result is the next
		// free brofak for this company, shop and year.
		w_brofak.setValue (new Integer ( GetNextFakt() )) ;

		w_datfak  = new JFormattedTextField (new SimpleDateFormat (dateFormat)) ;
		w_datfak.setValue (new Date ( )) ;

		w_datdvo  = new JFormattedTextField (new SimpleDateFormat (dateFormat)) ;
		GregorianCalendar dvo = new GregorianCalendar();
		dvo.add(Calendar.DAY_OF_MONTH, 15);
		// The due date defaults to today plus 15 days; clear_all repeats the same default for a
		// new invoice.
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
		// Defaults 10 for sifosl and 1 for siftran are the values clear_all restores;
		// citaj_fakturu_glavu later selects combo positions derived from such codes.
		w_sifosl.setValue (new Integer (10)) ;

		w_siftran  = new JFormattedTextField (f_n2) ;
		w_siftran.setValue (new Integer (1)) ;
		
		w_siftranostali  = new JFormattedTextField (f_n2) ;
		w_siftranostali.setValue (new Integer (0)) ;
		
		// Each combo is built around the field holding its code, so the combo and the typed code
		// refer to the same JFormattedTextField.
		Csifpart = new Tpartner_Combo (w_sifpart , 15, w_poduzece );
		Csifpor = new Tporez_Combo (w_sifpor , 15, w_poduzece);
		Csifplac = new Tvrplac_Combo (ws_sifplac , 15, w_poduzece );
		Cdev = new Tvalute_Combo (w_dev , 15, Fun.Str2Int (w_poduzece));
		Coslob = new Oslobodjenje_Combo (w_sifosl , 10 , Fun.Str2Int (w_poduzece));
		Ctrans = new Transakcija_Combo (w_siftran , 7 , Fun.Str2Int (w_poduzece));
		Ctransostali = new Transakcijaostaliira_Combo (w_siftranostali , 7 , Fun.Str2Int (w_poduzece));
		
		// The search component receives w_oj; citaj_UFA reads w_oj to find which shop the chosen
		// input invoice belongs to and stops with a message while it is 0.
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

		// Identity and computed fields start read-only; w_placeno and w_razlika are only ever
		// filled from the stored payment lines.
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
		// The 25 fields become editable only outside MP mode; in MP mode the block further down
		// also disables them.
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
		// MP mode disables the paid total, difference, currency and 25 fields and sets w_specmp;
		// the tchk read below forces w_specmp back to 1 in this mode.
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

		// Fiscal receipt number field; together with w_prostor and w_napl_ur it is required by
		// ctrl_racun_fis before any save.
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

		// The shop code shown in the head comes straight from args[3].
		w_sifraoj.setValue (new Integer (Fun.Str2Int(w_trgovina))  );	

		try {

			// tchk item 1 of this program turns on w_specmp; the MP flag overrides it to 1
			// whatever status is stored.
			w_specmp = read_chk(1) ;
			if ( w_dali_ira_mp == 1) {
				w_specmp = 1;
			}
 			
			String sql;

			// Shop name from torgjed at level 10; when no row exists the error text goes both into
			// the status line and into w_nazivoj.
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
						try { ((JFormattedTextField)tf).commitEdit(); }
						catch (ParseException e1) {  }							
						try {
							if ( Fun.FormatDate ( (Date ) (w_datfak.getValue() ) , "yyyy-MM-dd"  ).compareTo ("2014-01-01") < 0  )
								l_stopa10.setText("10%");
							else
								l_stopa10.setText("13%");								
						} catch(Exception e1) {  }						
					}
				});
		
		
		// Setting the value again after the listener is attached fires it once, so the rate label
		// matches the default date from the start.
		w_datfak.setValue (new Date () );

		poruka.setBorder (BorderFactory.createEmptyBorder(0,0,0,0));

		try {
			// An empty or invalid args[7] counts as 0, meaning a new invoice.
			i_redbri_param = Fun.Str2Int(w_redbri_param);
		} catch (Exception e) {
			i_redbri_param = 0;
		}						

		// insert_redbri must be set first because every query in citaj_fakturu_glavu filters on
		// it; the payment lines are loaded later, once jt exists.
		if ( i_redbri_param != 0) {
			insert_redbri = i_redbri_param ;
			citaj_fakturu_glavu() ;
			// pročitati faktura glavu
		}

		// Leaving any head amount field re-runs provjeri_iznose so taxes and rounding differences
		// are recomputed while typing; skipped in w_specmp mode, where provjeri_iznose_kp only
		// checks the sum on save.
		FocusAdapter pi = new FocusAdapter() {
            public void focusLost(FocusEvent e) {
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

		// The tax code is checked against tporstop when either its text field or its combo loses
		// focus, so w_stopapor and the status line follow whichever one the user edits.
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

	      
		// Leaving the last payment field saves the line: b_izstavke marks it as a payment entry,
		// and OK is clicked through invokeLater so the focus event finishes before the save
		// starts.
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

		// Fiscal fields reached while empty get defaults: brrac from brofak, napl_ur 1 and prostor
		// the shop code. With brofak 57 and blank fields this gives 57, the shop code and 1;
		// values already entered are left alone.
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

							// Marking needs a stored head; both keys are 0 only while the invoice
							// has not been saved.
							if ( i_redbri_param == 0 && insert_redbri == 0) {
								poruka.setForeground (Color.red);
								poruka.setText( Fun.Convert("Faktura jo{ nije snimljena!"));
								return ;
							}
							
							
							// Any value other than 8 counts as open. Marking asks for confirmation
							// when total and paid differ by a cent or more, e.g. 100.00 against
							// 90.00; reopening asks in every case and then unlocks through
							// protect_rjeseno(true).
							if ( w_rjeseno != 8 ) {
								String konk ;
								konk = "Faktura nije do kraja pla}ena !\nSvejedno ozna~iti kao rije{enu?";
								if ( Math.abs(d_iznos-d_placeno) >=0.01 && !Fun.DaNeDialog( f1 , Fun.Convert( konk )))
			  						return ;
								if ( OznaciRijeseno(true) ) {
									protect_rjeseno ( false );
									wreseno.setText("Otvori");
									poruka.setForeground (Color.green);
									poruka.setText( Fun.Convert("Faktura ozna~ena"));
			
								}
								
							} else {
			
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
					
			// Save path: ctrl_all validates and recomputes, the head is written only while its
			// fields are editable and the invoice is not marked 8, and insert_all then stores a
			// pending payment line and refreshes the totals even when the head was not written.
			wok.addActionListener( new ActionListener (){
				public void actionPerformed (ActionEvent e){   	
				
					poruka.setText(" ");
	
					if ( ctrl_all() ) {
						
	                   	try {
	                		// protect_glava locks the saved head outside MP mode, so later OK
	                		// clicks skip insert_glava because w_datfak is no longer editable.
	                		if ( ( ( w_datfak.isEditable() ) && ( w_rjeseno != 8 ) )) {
	                			if ( insert_glava() ){
	                				if ( w_specmp==0)
	                					protect_glava (); 
	
	                				parent.pomrefresh(); 
	                			}	
	                		} else {
	                			if ( w_rjeseno == 8 ) {
	
	                				poruka.setForeground (Color.red.brighter());
	                				poruka.setText("Otvori fakturu za ispravak glave.");
	                			}
	                		}		
	                			
               				// After a successful save the table is reloaded from tirup and wnovi
               				// prepares an empty payment line with the next redni.
               				if ( insert_all() ){
               					citaj_fakturu_stavke() ;
               					wnovi.doClick ();	
               				}
	   	                	
	    				} catch(Exception sqle) {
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
					
					clear_data ();
					// GetNRedni returns max(redni)+1 for the current invoice, so a new line
					// continues the sequence; focus moves after the click has finished so the
					// field is ready for typing.
					ws_redni.setValue ( new Integer (GetNRedni()));
					
					SwingUtilities.invokeLater(new Runnable() {
	                	
	                	public void run() {
	                		ws_broizv.requestFocusInWindow();
	                	}
	                });

				}	
			});

			// Loads the selected row into the payment fields for correction, finding it by broizv
			// and redni. Rows with redni 0 are the zero-filled spare rows of the table and are
			// refused.
			wispravak.addActionListener( new ActionListener (){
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

								CitajUplatu (izvod, redni);

							}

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

			// Renumbers the payment lines to 1..n through renum, which also closes this window
			// when it succeeds.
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
			
	        
			// Deletes the selected payment line, BrisiUplatu shifting the later lines down by one,
			// then reloads the table and starts a fresh payment line.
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

			// Resets the window for a new invoice. The status fields are zeroed before
			// protect_rjeseno(true), because that call re-enables the head fields only while
			// w_broobr and w_autosk are 0.
			wbrisifak.addActionListener( new ActionListener (){
				public void actionPerformed (ActionEvent e){   

					w_akcija = "I" ;
					f1.setTitle("Unos dokumenta u knjigu izlaznih računa");

					w_broobr = 0 ;
					w_rjeseno = 0 ;
					w_autosk = 0 ;
 		            protect_rjeseno ( true );
					
					// clear_all also sets insert_redbri to 0 and blanks the table; the lines below
					// restore the editing that protect_glava may have removed from the identity
					// fields.
					clear_all();
					b_izstavke = false ;
					i_redbri_param = 0;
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

			// Opens helpDirectory/Vp07p11_1.pdf through Fun.run; failures are only printed.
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
					
			// dispose fires windowClosed, which closes the shared connection.
			wizlaz.addActionListener( new ActionListener (){
					public void actionPerformed (ActionEvent e){   
				    	
						// make sure dialog is hidden
						f1.setVisible (false);
				    	
				        // free system resources
						f1.dispose();
					}
			});
			
			// Opens the dialog that looks up an invoice by brofak and reopens this window on it.
			wdirekt.addActionListener( new ActionListener (){
				public void actionPerformed (ActionEvent e){   
			    	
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
		
		// jt is built from this array, and JTable's array constructor uses it as the model data,
		// so the rows have to exist before the table is created.
		stats = getFileStats() ;

		// Create the table
		jt = new JTable(stats, titles) {
			
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// A double click opens the clicked row for correction through wispravak.
		jt.addMouseListener( new MouseAdapter () {
			public void mouseClicked (MouseEvent e) {
				if (e.getClickCount() > 1) {
					poruka.setText(" ");
	            	wispravak.doClick();
    			}
			}
		});
		
		
		// Fixed column widths with horizontal scrolling; the preferred widths set below add up to
		// 770.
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
		// Column 4 holds null after getFileStats, a Date after loading and an empty String after
		// clearing; DateRenderer shows all three.
		col5.setCellRenderer ( new DateRenderer () );

		TableColumn col6 = jt.getColumnModel().getColumn(5);
		col6.setCellRenderer ( new DecimalRenderer ( kune ) );

		TableColumn col7 = jt.getColumnModel().getColumn(6);
		col7.setCellRenderer ( new DecimalRenderer ( kune ) );
		
		// Payment lines are loaded only now, because citaj_fakturu_stavke writes into jt.
		if ( i_redbri_param != 0) {
			citaj_fakturu_stavke() ;
		}			


		JScrollPane jsp = new JScrollPane(jt);

		
        if ( ( w_broobr != 0) || ( w_autosk != 0 ) && ( w_dali_ispravak_sk == 0 ) ) {
			protect_glava (); 

			// The lock message tells processed heads from those with autosk set, and states,
			// depending on w_rjeseno, whether payment lines can still be changed.
			String mchunk = "već prošla obradu poreza";
			if ( w_autosk != 0 )
				mchunk = "prebačena u saldakonte";
			
			if ( w_rjeseno != 0 ) {				
				werrmsg = "Faktura je "+ mchunk +" i ne može se mijenjati!" ;
			} else {					
				werrmsg = "Faktura je "+ mchunk +", mogu se mijenjati samo stavke." ;
			}		
			poruka.setForeground (Color.red) ;
			poruka.setText( werrmsg);

			try {

				SwingUtilities.invokeLater(new Runnable() {
                	public void run() {

                		ws_broizv.requestFocus ();

                	}
                });
				
			} catch(Exception e1) {				
			}
		}

		// A resolved invoice locks the amount and code fields and turns the button into Otvori for
		// reopening.
		if ( w_rjeseno != 0 ) {
			protect_rjeseno ( false );
			wreseno.setText("Otvori");					
		}	
		
		
		// XmFormLayout constraints of the form name.edge=other.edge+offset; each name has to match
		// the string a component is added under below.
		String[] cons = new String[0];

		// With dodatniPodaciPDV the siftranostali row sits under siftran and the fiscal row below
		// it; the other set puts the fiscal row directly under Ctrans and never names the extra
		// row, matching the conditional adds further down.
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


		
		// Layout built from the chosen constraint set; components are registered with it by the
		// name given in each add call.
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
		// The extra row is added only together with the constraint set that positions it.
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

        // Queued so it runs after construction: the payment line gets the next redni of the
        // current invoice, and focus goes to brofak unless the head is locked.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
        	public void run() {
                        			
				ws_redni.setValue ( new Integer (GetNRedni()));							
				if ( w_brofak.isEditable()) 
					w_brofak.requestFocus();

        	}
        });
		
	}


	// citaj fakturu
	private boolean citaj_fakturu_glavu() {
		// Loads the head row keyed by insert_redbri into the fields, the working amounts and their
		// od_ copies, then refreshes the tax rate through ctrl_por. Errors are only printed, and
		// the method returns true in every case.
		try {
			String sql = "select t1.*, t2.nazpart1, t3.nazpor  " + " from tira t1 left join  tpartner t2 on "
					+ "             t2.poduzece=t1.poduzece and "
					+ "              t2.sifpart =t1.sifpart " + "                     "
					+ " left join tporez t3 on " + "               t3.poduzece=t1.poduzece and "
					+ "               t3.sifpor  =t1.sifpor " + " where t1.poduzece    = "
					+ w_poduzece.trim() + " and " + "   t1.oj          = " + w_trgovina.trim()
					+ " and " + "   t1.godina      = " + w_godina + " and "
					+ "   t1.redbri      = " + insert_redbri;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// polja
				w_redbri.setValue(new Integer(Fun.Str2Int(rs.getString("redbri"))));
				w_brofak.setValue(new Integer(Fun.Str2Int(rs.getString("brofak"))));
				try {
					// A missing or unreadable date falls back to today.
					w_datfak.setValue(rs.getDate("datfak"));
				} catch (Exception sqlf) {
					w_datfak.setValue(new Date());
				}
				try {
					w_datdvo.setValue(rs.getDate("datdvo"));
				} catch (Exception sqlf) {
					w_datdvo.setValue(new Date());
				}

				w_opisfak.setValue(new String(Fun.myGetString(rs, "opisfak").trim()));
				w_sifpart.setValue(new Integer(rs.getString("sifpart")));
				w_pdvbroj.setValue(new String(Fun.myGetString(rs, "maticni").trim()));
				w_sifpor.setValue(new Integer(rs.getString("sifpor")));

				int osl = Fun.myGetInt(rs, "sifosl");
				int tran = Fun.myGetInt(rs, "siftran");
				int tranost = Fun.myGetInt(rs, "siftranost");

				// The combos are then selected by position: index osl-1 and tran-1, but tranost as
				// it is, so their item order has to follow the codes in that way.
				w_sifosl.setValue(new Integer(osl));
				w_siftran.setValue(new Integer(tran));
				w_siftranostali.setValue(new Integer(tranost));

				((JComboBox) Coslob.getComponent(0)).setSelectedIndex(osl - 1);
				((JComboBox) Ctrans.getComponent(0)).setSelectedIndex(tran - 1);
				((JComboBox) Ctransostali.getComponent(0)).setSelectedIndex(tranost);

				w_brrac.setValue(new Integer(Fun.myGetInt(rs, "brrac")));
				w_prostor.setValue(new String(Fun.myGetString(rs, "prostor").trim()));
				w_napl_ur.setValue(new Integer(Fun.myGetInt(rs, "napl_ur")));
				w_redbru.setValue(new String(Fun.myGetInt(rs, "redbru") + ""));

				// iznosi
				d_iznos = rs.getDouble("iznos");
				d_neoporez = rs.getDouble("neoporez");
				d_t25osnov = rs.getDouble("t25osnov");
				d_t25porez = rs.getDouble("t25porez");
				d_kposnov = rs.getDouble("kposnov");
				d_kpporez = rs.getDouble("kpporez");
				d_nulaosn = rs.getDouble("nulaosn");

				d_t5osnov = rs.getDouble("t5osnov");
				d_t5porez = rs.getDouble("t5porez");

				// 2014-01-01
				String ddf = Fun.FormatDate((Date) w_datfak.getValue(), "yyyy-MM-dd");
				if (ddf.compareTo("2014-01-01") < 0) {
					d_t10osnov = rs.getDouble("t10osnov");
					d_t10porez = rs.getDouble("t10porez");
					d_t13osnov = 0;
					d_t13porez = 0;
				} else {
					// do 2014-01-01 je bilo upisano u 10
					d_t10osnov = rs.getDouble("t10osnov");
					d_t10porez = rs.getDouble("t10porez");
					// od 2014-01-01 se upisuje 13 ali se radi zbroja
					d_t13osnov = rs.getDouble("t13osnov") + d_t10osnov;
					d_t13porez = rs.getDouble("t13porez") + d_t10porez;
				}
				w_dev.setValue(new Integer(rs.getInt("dev")));
				d_iznosd = rs.getDouble("iznosd");

				// stare vrijednosti
				od_iznos = d_iznos;
				od_neoporez = d_neoporez;
				od_kposnov = d_kposnov;
				od_kpporez = d_kpporez;
				od_iznosd = d_iznosd;
				od_t25osnov = d_t25osnov;
				od_t25porez = d_t25porez;
				od_nulaosn = d_nulaosn;
				od_t5osnov = d_t5osnov;
				od_t5porez = d_t5porez;
				od_t10osnov = d_t10osnov;
				od_t10porez = d_t10porez;
				od_t13osnov = d_t13osnov;
				od_t13porez = d_t13porez;

				w_iznos.setValue(new Double(d_iznos));
				w_neoporez.setValue(new Double(d_neoporez));
				w_kposnov.setValue(new Double(d_kposnov));
				w_kpporez.setValue(new Double(d_kpporez));
				w_iznosd.setValue(new Double(d_iznosd));

				w_t25osnov.setValue(new Double(d_t25osnov));
				w_t25porez.setValue(new Double(d_t25porez));

				w_nulaosn.setValue(new Double(d_nulaosn));

				w_t5osnov.setValue(new Double(d_t5osnov));
				w_t5porez.setValue(new Double(d_t5porez));

				// From the cutover date on the 10 row shows the combined t13 amounts under a 13%
				// label.
				if (ddf.compareTo("2014-01-01") < 0) {
					w_t10osnov.setValue(new Double(d_t10osnov));
					w_t10porez.setValue(new Double(d_t10porez));
					l_stopa10.setText("10%");
				} else {
					w_t10osnov.setValue(new Double(d_t13osnov));
					w_t10porez.setValue(new Double(d_t13porez));
					l_stopa10.setText("13%");
				}

				// Missing status values count as 0.
				try {
					w_broobr = rs.getInt("broobr");
				} catch (Exception sqlf) {
					w_broobr = 0;
				}
				try {
					w_rjeseno = rs.getInt("rjeseno");
				} catch (Exception sqlf) {
					w_rjeseno = 0;
				}
				try {
					w_autosk = rs.getInt("autosk");
				} catch (Exception sqlf) {
					w_autosk = 0;
				}

				// kontrola karakteristika poreza
				ctrl_por();

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Faktura misteriozno nestala !! "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Fills jt from tirup for the current invoice, sums placeno into d_placeno and shows the
	 * difference against the invoice total.
	 */
	private boolean citaj_fakturu_stavke() { // citaj stavke za fakturu

		// stvarni slucaj
		int iRedni = 0;
		int iBroizv = 0;

		// interni brojevi
		int it = 0; // interni pomocni brojac
		int iSumSta = 0;

		try {
			// najveci, broj i zbroj rednih brojeva stavki
			String sql = "select max(redni), count(redni), sum(redni) " + " from tirup "
					+ "         where poduzece    = " + w_poduzece.trim() + " and "
					+ "   oj          = " + w_trgovina.trim() + " and " + "   godina      = "
					+ w_godina + " and " + "   redbri      = " + insert_redbri;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// spremi u f-iju
				iRedni = Fun.myGetInt(rs, 1);
				it = Fun.myGetInt(rs, 2);
				iSumSta = Fun.myGetInt(rs, 3);
			}

			// The redni values should be 1..n. The check below fails when count differs from max
			// or when the sum differs from n(n+1)/2: 1,2,3 gives count 3, max 3 and sum 6 and
			// passes, while 1,2,4 gives max 4 against count 3 and triggers renum.
			rs.close();

			// provjera da nema rupa u rednim brojevima
			if ((it != iRedni) || (((it * (it + 1)) / 2) != (iSumSta))) {
				// napravi renum
				try {
					renum();
					System.out.println("TIRUP: uspješno napravljen renum() na " + w_poduzece
							+ " / " + w_trgovina + " / " + w_godina + " / " + insert_redbri);
				} catch (Exception e) {
					System.out.println(
							"TIRUP: renum()" + " ira.br. " + w_poduzece + " / " + w_trgovina
									+ " / " + w_godina + " / " + insert_redbri + " throws "
									+ e.getMessage());
				}
			}

			// The second query lists the lines with their payment type name, ordered by redni and
			// then broizv.
			sql = "select t1.*, t2.nazplac " + " from tirup t1 left join tvrplac t2 on "
					+ "      t2.poduzece = t1.poduzece and " + "      t2.sifplac  = t1.sifplac "
					+ "  where t1.poduzece    = " + w_poduzece.trim() + " and "
					+ "   t1.oj          = " + w_trgovina.trim() + " and "
					+ "   t1.godina      = " + w_godina + " and "
					+ "   t1.redbri      = " + insert_redbri + " " + " order by t1.redni, t1.broizv ";

			rs = stmt_read.executeQuery(sql);
			it = 0;
			// Local counter shadowing the field; rows after the last payment are zeroed up to the
			// table's 100 rows so values from a previous invoice disappear.
			int wbrojac = 100;
			double wkolicina = 0.00;
			d_placeno = 0;
			while (rs.next()) {

				// glave
				iRedni = Fun.myGetInt(rs, "redni");
				iBroizv = Fun.myGetInt(rs, "broizv");

				// provjera da nema rupa u rednim brojevima
				if (iRedni != (it + 1)) {
					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina,
							w_status, w_operater, w_prghelp,
							"TIRUP: rupa u rednim brojevima?!\n" + " ira.br. " + insert_redbri
									+ ", izvod " + iBroizv + ", redni " + iRedni
									+ " a treba biti " + (it + 1));

					// nastavi nakljucnim rednim brojem
					iRedni = it + 1;
				}

				try {
					// An unreadable placeno counts as 0 both in the total and in the row.
					wkolicina = Fun.myGetDouble(rs, "placeno");
				} catch (Exception e) {
					wkolicina = 0;
				}
				d_placeno += wkolicina;
				jt.setValueAt(new Integer(iRedni), it, 0);
				jt.setValueAt(new Integer(Fun.myGetInt(rs, "broizv")), it, 1);
				jt.setValueAt(new Integer(Fun.myGetInt(rs, "sifplac")), it, 2);
				jt.setValueAt(Fun.myGetString(rs, "nazplac").trim(), it, 3);
				jt.setValueAt(Fun.myGetDate(rs, "datupl"), it, 4);
				jt.setValueAt(new Double(wkolicina), it, 5);
				jt.setValueAt(new Double(Fun.myGetDouble(rs, "iznosd")), it, 6);

				it++;
			}
			// ostatak tabele isprazni
			while (it < wbrojac) {

				jt.setValueAt(new Integer(0), it, 0);
				jt.setValueAt(new Integer(0), it, 1);
				jt.setValueAt(new Integer(0), it, 2);
				jt.setValueAt(new String(), it, 3);
				jt.setValueAt(new String(), it, 4);
				jt.setValueAt(new Double(0), it, 5);
				jt.setValueAt(new Double(0), it, 6);

				it++;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// razlika izmedu iznosa fakture i placenog
		d_razlika = d_iznos - d_placeno;
		w_placeno.setValue(new Double(d_placeno));
		w_razlika.setValue(new Double(d_razlika));
		if (d_razlika > 0.00) {
			l_razlika.setForeground(Color.red);
		} else if (d_razlika < 0.00) {
			l_razlika.setForeground(Color.green);
		} else {
			l_razlika.setForeground(Color.black);
		}

		return true;
	}

	// zbroji uplate po stavkama
	private double GetPlaceno() {
		// Sum of placeno over the invoice's payment lines, read from tirup; a SQL NULL sum with no
		// lines reads as 0 through getDouble, and errors also give 0.
		double dpl = 0;
		try {
			String sql = "select sum(placeno) " + " from tirup " + "         where poduzece    = "
					+ w_poduzece.trim() + " and " + "   oj          = " + w_trgovina.trim()
					+ " and " + "   godina      = " + w_godina + " and "
					+ "   redbri      = " + insert_redbri;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// spremi u f-iju
				try {
					dpl = rs.getDouble(1);
				} catch (Exception e) {
					dpl = 0;
				}
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return dpl;
	}

	// citaj podatke o uplati
	private void CitajUplatu(String izvod, String redni) {
		// Copies one payment line, found by broizv and redni bound as parameters, into the ws_
		// fields; when no row matches the fields keep their current values.
		try {
			String sql = "select * " + " from tirup " + "         where poduzece = "
					+ w_poduzece.trim() + " and " + "   oj       = " + w_trgovina.trim() + " and "
					+ "   godina   = " + w_godina + " and " + "   redbri   = " + insert_redbri
					+ " and " + "   broizv   = ? and " + "   redni    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, izvod);
			stmt_read.setString(2, redni);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// spremi u f-iju
				ws_redni.setValue(new Integer(Fun.myGetInt(rs, "redni")));
				ws_broizv.setValue(new Integer(Fun.myGetInt(rs, "broizv")));
				ws_sifplac.setValue(new Integer(Fun.myGetInt(rs, "sifplac")));
				ws_datupl.setValue(Fun.myGetDate(rs, "datupl"));
				ws_placeno.setValue(new Double(Fun.myGetDouble(rs, "placeno")));
				ws_iznosd.setValue(new Double(Fun.myGetDouble(rs, "iznosd")));
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	// brisanje jedne uplate
	private void BrisiUplatu(String izvod, String redni) {
		PreparedStatement st = null;
		try {
			// transakcija
			con.setAutoCommit(false);

			// Runs in one transaction with the renumbering below, so the delete and the shift
			// commit or roll back together.
			st = con.prepareStatement(" delete from tirup  " + " where poduzece = " + w_poduzece.trim()
					+ " and " + "   oj       = " + w_trgovina.trim() + " and "
					+ "   godina   = " + w_godina + " and " + "   redbri   = " + insert_redbri
					+ " and " + "   broizv   = ? and " + "   redni    = ?");
			st.setString(1, izvod);
			st.setString(2, redni);
			st.executeUpdate();
			st.close();

			// pomakni ostale redne za jedan niže da nema rupa
			st = con.prepareStatement(" update tirup set redni = redni + 100 " + " where poduzece = "
					+ w_poduzece.trim() + " and " + "   oj       = " + w_trgovina.trim() + " and "
					+ "   godina   = " + w_godina + " and " + "   redbri   = " + insert_redbri
					+ " and " + "   redni    > ?");
			st.setString(1, redni);
			st.executeUpdate();
			st.close();

			// Shift in two passes so no intermediate row collides on (broizv, redni): first every
			// later row of the invoice moves up by 100, then down by 101, a net shift of minus
			// one. Example: after deleting redni 2 of 1,2,3,4, rows 3 and 4 become 103 and 104,
			// then 2 and 3. This assumes an invoice never has 100 or more stavke.
			st = con.prepareStatement(" update tirup set redni = redni - 101 " + " where poduzece = "
					+ w_poduzece.trim() + " and " + "   oj       = " + w_trgovina.trim() + " and "
					+ "   godina   = " + w_godina + " and " + "   redbri   = " + insert_redbri
					+ " and " + "   redni    > ?");
			st.setString(1, redni);
			st.executeUpdate();

			// zakljuci transakciju
			con.commit();
			st.close();
			con.setAutoCommit(true);
		} catch (Exception sqle) {
			try {
				// On failure the work is undone and autocommit restored, since the same connection
				// serves every later query.
				con.rollback();
			} catch (Exception e) {
			}
			try {
				con.setAutoCommit(true);
			} catch (Exception e) {
			}
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	// sljedeci broj fakture
	private int GetNextFakt() {
		// Next brofak for company, shop and year: max+1, so 41 gives 42; coalesce gives 1 when
		// there are no rows, and 1 is also returned on error.
		int brfak = 1;
		try {
			String sql = "select coalesce(max(brofak),0) + 1 " + " from tira "
					+ "         where poduzece    = " + w_poduzece.trim() + " and "
					+ "   oj          = " + w_trgovina.trim() + " and " + "   godina      = "
					+ w_godina;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// spremi u f-iju
				try {
					brfak = Fun.myGetInt(rs, 1);
				} catch (Exception e) {
				}
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return brfak;
	}

	// sljedeci redni broj stavke
	private int GetNRedni() {
		// Next payment line number for the current invoice, max(redni)+1 or 1; with insert_redbri
		// 0 it looks at rows stored under redbri 0.
		int redni = 1;
		try {
			String sql = "select coalesce(max(redni),0) + 1 " + " from tirup "
					+ "         where poduzece    = " + w_poduzece.trim() + " and "
					+ "   oj          = " + w_trgovina.trim() + " and " + "   godina      = "
					+ w_godina + " and " + "   redbri      = " + insert_redbri;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// spremi u f-iju
				try {
					redni = Fun.myGetInt(rs, 1);
				} catch (Exception e) {
				}
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return redni;
	}


    private void citaj_UFA() {
      try {
        // commitEdit takes over typed text before it is read; a link of 0 means none and leaves
        // the head untouched.
        w_redbru.commitEdit();
        int  redbru = Fun.Str2Int(w_redbru.getText());
        if ( redbru == 0) return;
        // w_oj is filled by the search component; while it is 0 the user is told to choose the
        // invoice with F9.
        int oj = (Integer)w_oj.getValue();
        if (oj == 0) { poruka.setForeground(Color.red);
                       poruka.setText("Ulaznu fakturu odaberi sa F9 !");
                       return;
        }

        // Each porez column of the query is the sum of the pdv and nepdv columns of its rate, e.g.
        // 20 and 5 give 25.
        String sql = "select "                          +
                     " datfak, "                        +
                     " datdvo, "                        +
                     " opis, "                          +
                     " sifpart, "                       +
                     " iznospl, "                       +
                     " neoporez, "                      +
                     " dev, "                           +
                     " iznosd, "                        +
                     " osnov5, "                        +
                     " pdv5+nepdv5 as porez5, "         +
                     " osnov10, "                       +
                     " pdv10+nepdv10 as porez10, "      +
                     " osnov13, "                       +
                     " pdv13+nepdv13 as porez13, "      +
                     " osnov25, "                       +
                     " pdv25+nepdv25 as porez25, "      +
                     " sifosl  , "                      +
                     " siftran , "                      +
                     " osnov0  "                        +
                     " from tufa "                      +
                     " where"                           +
                     "       poduzece = "+w_poduzece    +
                     " and  godina   = "+w_godina       +
                     " and  oj       = "+oj             +
                     " and  redbru   = "+redbru         ;
        PreparedStatement stmt_read = con.prepareStatement(sql);
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {
            try {
              w_datfak.setValue(rs.getDate("datfak"));
            }catch (Exception sqlf) {
               w_datfak.setValue(new Date());
            }
            try {
              w_datdvo.setValue(rs.getDate("datdvo"));
            }catch (Exception sqlf) {
               w_datdvo.setValue(new Date());
            }
            // The input invoice's description and partner become those of this invoice; codes and
            // combos are set the same way as in citaj_fakturu_glavu.
            w_opisfak.setValue(new String(Fun.myGetString(rs, "opis").trim()));
            w_sifpart.setValue(new Integer(rs.getString("sifpart")));

            int osl  = Fun.myGetInt(rs, "sifosl"); 
            int tran = Fun.myGetInt(rs, "siftran"); 
            int tranost = Fun.myGetInt(rs, "siftranost");

            w_sifosl.setValue(new Integer(osl));
            w_siftran.setValue(new Integer(tran));
            w_siftranostali.setValue(new Integer(tranost));

            ((JComboBox)Coslob.getComponent(0)).setSelectedIndex(osl-1);
            ((JComboBox)Ctrans.getComponent(0)).setSelectedIndex(tran-1);
            ((JComboBox)Ctransostali.getComponent(0)).setSelectedIndex(tranost);

            // iznospl becomes the total; the kp pair is zeroed because the query returns no kp
            // amounts.
            w_iznos.setValue( new Double(rs.getDouble("iznospl")));
            w_neoporez.setValue( new Double(rs.getDouble("neoporez")));
            w_nulaosn.setValue( new Double(rs.getDouble("osnov0")));
            w_t5osnov.setValue( new Double(rs.getDouble("osnov5")));
            w_t5porez.setValue( new Double(rs.getDouble("porez5")));
            w_t25osnov.setValue( new Double(rs.getDouble("osnov25")));
            w_t25porez.setValue( new Double(rs.getDouble("porez25")));
            w_kposnov.setValue( new Double(0.));
            w_kpporez.setValue( new Double(0.));
            // od 2014. polja za 10% prikazuju i iznose po stopi od 13%
            if (Fun.FormatDate((Date)w_datfak.getValue(),"yyyy-MM-dd").compareTo("2014-01-01") < 0) {
                // From the cutover date on, the 10 and 13 bases and taxes are added and shown
                // together in the single 10 row.
                w_t10osnov.setValue( new Double(rs.getDouble("osnov10")));
                w_t10porez.setValue( new Double(rs.getDouble("porez10")));
            } else {
                w_t10osnov.setValue( new Double(rs.getDouble("osnov13")+rs.getDouble("osnov10")));
                w_t10porez.setValue( new Double(rs.getDouble("porez13")+rs.getDouble("porez10")));
            }
            w_dev.setValue( new Integer(rs.getInt("dev")));
            w_iznosd.setValue( new Double(rs.getDouble("iznosd")));
            // The status line is cleared only when the input invoice was found.
            poruka.setForeground(Color.green.darker());
            poruka.setText(" ");
        }
        rs.close();
        stmt_read.close();
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
    }

    /**
     * Finds the rate of w_sifpor valid on w_datfak: a row whose validity range contains the date,
     * or one starting on or before it with no end; the descending order makes the latest start
     * win.
     */
    private boolean ctrl_por() {
      try {
        String sql   = "select t1.*, t2.nazpor  from tporstop t1 left join tporez t2 on "+
                       "               t2.poduzece=t1.poduzece and "  +
                       "               t2.sifpor  =t1.sifpor        "+
                       "where"                      +
                       "       t1.poduzece = "+w_poduzece   +
                       " and  t1.sifpor  = ?" +
                       " and  t2.poduzece  = t1.poduzece"+
                       " and  t2.sifpor    = t1.sifpor"+
                       " and  ((? BETWEEN t1.datum_vazenja and t1.datum_vazenja_kraj) "+
                       "       or  (t1.datum_vazenja<=? and t1.datum_vazenja_kraj is NULL))"+
                       " order by t1.datum_vazenja desc"    ;
        PreparedStatement stmt_read = con.prepareStatement(sql);
        // commitEdit makes a freshly typed date count before it is bound twice below.
        w_datfak.commitEdit();
        stmt_read.setInt(1, Fun.Str2Int(w_sifpor.getText()));
        stmt_read.setDate(2, new java.sql.Date(     ((Date) w_datfak.getValue()).getTime()                ));
        stmt_read.setDate(3, new java.sql.Date(     ((Date) w_datfak.getValue()).getTime()                ));
        ResultSet rs = stmt_read.executeQuery();
        // With no matching row a warning is shown and 25 assumed; the method returns false only
        // when an exception occurs, such as an unparsable date.
        if (rs.next()) {
            w_stopapor = rs.getDouble("stopa1");
            poruka.setForeground(Color.green.darker());
            poruka.setText(" ");
        } else {
            w_stopapor = 25;
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Stopa poreza ne postoji (ra~una se po stopi "+((int)w_stopapor)+"%) !"));
        }
        rs.close();
        stmt_read.close();
        return true;
      }catch(Exception sqle)  {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }


    }

    /**
     * Runs the save checks in order and stops at the first failure with focus on that field:
     * brofak unless w_specmp, exemption and transaction codes, partner code, fiscal fields,
     * partner existence, tax code and rate, then the amounts. On success it refreshes the paid
     * total and difference.
     */
    private boolean ctrl_all() {
        int  pom = 0;

        pom =  Fun.Str2Int(w_brofak.getText());

        if ( pom == 0 && w_specmp == 0) {
             w_brofak.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Broj fakture je obavezan !!"));
             return false;
        }

        // Coslob.contains and Ctrans.contains decide whether the typed codes are accepted.
        if (!Coslob.contains(w_sifosl.getText().trim())) {
             w_sifosl.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText("Šifra oslobobođenja nije definirana!");
             return false;
        }
        if (!Ctrans.contains(w_siftran.getText().trim())) {
             w_siftran.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText("Šifra transakcije nije definirana!");
             return false;
        }

        pom =  Fun.Str2Int(w_sifpart.getText());

        if ( pom == 0) {
             w_sifpart.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
             return false;
        }

        // The formatted text has no grouping separators, so its length is the digit count; 1234567
        // has 7 digits and is rejected.
        if ( w_sifpart.getText().trim().length() > 6) {
             w_sifpart.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
             return false;
        }

        // da li je fiskalizirano, ako je podesenje je tako
        if (!ctrl_racun_fis()) return false;
        

        // The partner's pdvbroj is copied into w_pdvbroj, which the head stores as maticni; a
        // query error is only printed and the remaining checks continue.
        try {
          String sql  = " select * from tpartner "
                      + " where sifpart  = "+pom+
                        "   and poduzece = "+w_poduzece.trim();
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          if (rs.next()) {
            w_pdvbroj.setValue(Fun.myGetString(rs, "pdvbroj").trim());
          }
          else { poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Partner ne postoji ! "));
                 rs.close();
                 stmt_read.close();
                 return false;
          }
          rs.close();
          stmt_read.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        

        pom =  Fun.Str2Int(w_sifpor.getText());

        if ( pom == 0) {
             w_sifpor.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Unos {ifre poreza je obavezan !!"));
             return false;
        }

        if ( w_sifpor.getText().trim().length() > 4) {
             w_sifpor.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 4 znamenke !!"));
             return false;
        }



        // ctrl_por refreshes the rate message and fails only when its query throws.
        if (!ctrl_por()) return false;

        Fun.MyDebug("-----spec MP------"+w_specmp);
        // The amount check follows the mode; both variants return true at once when
        // w_dali_bez_kontrole is 1.
        if (w_specmp == 0 && !provjeri_iznose()) return false;
        if (w_specmp == 1 && !provjeri_iznose_kp()) return false;

        // Placeno
        d_placeno     = GetPlaceno();

        // Izracunaj razliku
        d_razlika     = d_iznos - d_placeno;
        w_placeno.setValue(new Double(d_placeno));
        w_razlika.setValue(new Double(d_razlika));

        if (d_razlika > 0 ) l_razlika.setForeground(Color.red);
        else if (d_razlika < 0) l_razlika.setForeground(Color.green);
        else l_razlika.setForeground(Color.black);


             poruka.setForeground(Color.green);
             poruka.setText(Fun.Convert("  "));
        return true;
    }

    /**
     * Negates every working amount so a negative invoice can run through the same positive-value
     * arithmetic; provjeri_iznose calls it in pairs so the signs end where they began. The od_
     * values are not negated.
     */
    private void swapsign() {
        d_iznos       =  -d_iznos;
        d_neoporez    =  -d_neoporez;
        d_kposnov     =  -d_kposnov;
        d_kpporez     =  -d_kpporez;

        d_t10osnov    =  -d_t10osnov;
        d_t10porez    =  -d_t10porez;
        d_t13osnov    =  -d_t13osnov;
        d_t13porez    =  -d_t13porez;
        d_iznosd      =  -d_iznosd;
        d_t25osnov    =  -d_t25osnov;
        d_t25porez    =  -d_t25porez;

        d_nulaosn     =  -d_nulaosn;
        d_t5osnov     =  -d_t5osnov;
        d_t5porez     =  -d_t5porez;
    }

    /**
     * Reads the head amounts, fills in taxes and splits that were not typed, absorbs small
     * rounding differences, writes the results back and checks that the parts add up to the total;
     * on a mismatch it returns false with a status message.
     */
    private boolean provjeri_iznose() {
        double d_neosnp = 0.;
        boolean minus = false;

        // With the bypass flag set nothing is parsed or rewritten.
        if (w_dali_bez_kontrole == 1) return true;

        d_iznos       =  MyDouble.parseDouble(w_iznos.getText());
        d_neoporez    =  MyDouble.parseDouble(w_neoporez.getText());
        d_kposnov     =  MyDouble.parseDouble(w_kposnov.getText());
        d_kpporez     =  MyDouble.parseDouble(w_kpporez.getText());
        d_iznosd      =  MyDouble.parseDouble(w_iznosd.getText());
        d_t25osnov    =  MyDouble.parseDouble(w_t25osnov.getText());
        d_t25porez    =  MyDouble.parseDouble(w_t25porez.getText());
        d_nulaosn     =  MyDouble.parseDouble(w_nulaosn.getText());
        d_t5osnov     =  MyDouble.parseDouble(w_t5osnov.getText());
        d_t5porez     =  MyDouble.parseDouble(w_t5porez.getText());
        // From the cutover date the 10 row is parsed into the t13 amounts and t10 is zeroed,
        // matching how citaj_fakturu_glavu displays them.
        if (Fun.FormatDate((Date)w_datfak.getValue(),"yyyy-MM-dd").compareTo("2014-01-01") < 0) {
            d_t10osnov    =  MyDouble.parseDouble(w_t10osnov.getText());
            d_t10porez    =  MyDouble.parseDouble(w_t10porez.getText());
            d_t13osnov    = 0;
            d_t13porez    = 0 ;
        } else {
            d_t13osnov    =  MyDouble.parseDouble(w_t10osnov.getText());
            d_t13porez    =  MyDouble.parseDouble(w_t10porez.getText());
            d_t10osnov    = 0;
            d_t10porez    = 0 ;
        }

        // Before an earlier fixed date any 5 base of a cent or more is rejected.
        if (Fun.FormatDate((Date)w_datfak.getValue(),"yyyy-MM-dd").compareTo("2013-01-01") < 0) {
           if (Math.abs(d_t5osnov)  >= 0.01f) {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Stopa 5% se počinje koristiti tek u 2013 god. !"));
              return false;
           }
        }

        // A negative total turns on minus mode; each later return flips the signs back before
        // leaving.
        if (d_iznos<0) {
            minus = true;
            swapsign();
        }

        // The automatic rate comes from settings: the dates RDHARAC and DHARAC, compared as
        // yyyy-MM-dd strings with the invoice date, choose RSHARAC, SHARAC or SHARACPRE, the
        // latest threshold reached winning. This replaces the rate set by ctrl_por.
        if (Fun.FormatDate((Date)w_datfak.getValue(),"yyyy-MM-dd").compareTo(Fun.GetCheck(con,w_poduzece, "ALL","RDHARAC")) >= 0) {
          w_stopapor = Fun.Str2Int(Fun.GetCheck(con,w_poduzece, "ALL","RSHARAC"));
        } else {
          if (Fun.FormatDate((Date)w_datfak.getValue(),"yyyy-MM-dd").compareTo(Fun.GetCheck(con,w_poduzece, "ALL","DHARAC")) >= 0) {
               w_stopapor = Fun.Str2Int(Fun.GetCheck(con,w_poduzece, "ALL","SHARAC"));
          } else {
               w_stopapor = Fun.Str2Int(Fun.GetCheck(con,w_poduzece, "ALL","SHARACPRE"));
          }
        }
        // Remainder left for the taxed columns after the untaxed and zero-rated parts.
        d_neosnp = d_iznos - d_neoporez - d_nulaosn;

        if (w_dali_ira_mp == 1) {
            // In MP mode an empty kp pair is derived from the remainder: base =
            // remainder*100/(100+rate) rounded to cents and tax = remainder-base, so 125 at rate
            // 25 gives 100 and 25. The result is shown and accepted without the sum check.
            if (d_kposnov == 0 && d_kpporez == 0) {
                d_kposnov      = round(d_neosnp*100/(100+w_stopapor),2);
                d_kpporez      = d_neosnp - d_kposnov;
            }
            if (minus) {
              swapsign();
            }

            w_kposnov.setValue(new Double(d_kposnov));
            w_kpporez.setValue(new Double(d_kpporez));
            return true;
        }



        // A negative remainder with a non-negative total means the untaxed parts exceed the total.
        if (d_neosnp<0 && d_iznos >=0) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Neoporezivi iznos je prevelik !"));
            if (minus) {
              swapsign();
            }
            return false;
        }

        // da li je zadana posebna stopa na 5%
       if (Math.abs( d_t5osnov-od_t5osnov ) > 0.02f) {
          // A 5 base changed by more than 0.02 gets its tax recomputed at 5 percent, e.g. 200.00
          // gives 10.00; an unchanged base keeps a tax typed by hand. The same rule follows for
          // the 10 and 13 pairs.
          d_t5porez    = round(d_t5osnov*0.05f,2);
       }
       // The remainder shrinks after each rate, so the 25 step sees only what is left.
       d_neosnp = d_iznos - d_neoporez - d_nulaosn - d_t5osnov - d_t5porez;

        // da li je zadana posebna stopa na 10%
        if (Math.abs( d_t10osnov-od_t10osnov ) > 0.02f) {
            d_t10porez    = round(d_t10osnov*0.1f,2);
        }
        d_neosnp = d_iznos - d_neoporez - d_nulaosn - d_t5osnov - d_t5porez - d_t10osnov - d_t10porez;

        if (Math.abs( d_t13osnov-od_t13osnov ) > 0.02f) {
            d_t13porez    = round(d_t13osnov*0.13f,2);
        }
        d_neosnp = d_iznos - d_neoporez - d_nulaosn - d_t5osnov - d_t5porez - d_t10osnov - d_t10porez - d_t13osnov - d_t13porez;


        // Izracunaj stopu na 25%
        if (w_stopapor == 25 && d_neosnp> 0.01 ) {
            // Runs only at rate 25 with more than a cent left. When the 25 base was emptied while
            // an old 25 pair existed, that pair moves into kp; when kp was emptied while an old kp
            // pair existed, it moves into the 25 pair.
            if (d_t25osnov == 0 && od_t25osnov !=0) {
                d_kposnov = od_t25osnov;
                d_kpporez = od_t25porez;
                d_t25osnov= 0;
                d_t25porez= 0;
            }
            if (d_kposnov == 0 && od_kposnov !=0) {
                d_t25osnov= od_kposnov;
                d_t25porez= od_kpporez;
                d_kposnov = 0;
                d_kpporez = 0;

            }
            // With no kp base, the remainder is treated as gross at 25: base = remainder/1.25 and
            // tax = base*0.25, both rounded; 125.00 gives 100.00 and 25.00, 100.00 gives 80.00 and
            // 20.00.
            if ((Math.abs(d_t25osnov) < 0.01f ||(d_neosnp >= 0.01f) ) && Math.abs(d_kposnov) < 0.01f) {
                d_t25osnov    = round(d_neosnp/1.25 ,2);
                d_t25porez    = round(d_t25osnov*0.25,2);
            }
        }

        // A 25 base changed by more than 0.02 from its last accepted value gets its tax recomputed
        // at 25 percent.
        if (Math.abs( d_t25osnov-od_t25osnov ) > 0.02f) {
            d_t25porez    = round(d_t25osnov*0.25,2);
        }


        // At rate 25, gaps from 0.01 to 0.05 between total and parts are taken as rounding and
        // added to the 25 base, or to the kp base when the 25 base is empty; a total of 100.03
        // against parts of 100.00 adds 0.03.
        double dt = d_neoporez + d_nulaosn + d_t25osnov + d_t25porez + d_kposnov + d_kpporez+d_t5osnov+d_t5porez + d_t10osnov+d_t10porez  + d_t13osnov+d_t13porez ;
         if (Math.abs(d_iznos - dt ) >= 0.01f ) {
           if (Math.abs(d_iznos - dt ) <= 0.05f ) {
              double dosnov  = d_iznos - dt ;
              if (w_stopapor == 25) {
                  if (Math.abs(d_t25osnov) < 0.01f) d_kposnov   = d_kposnov  + dosnov;
                  else                             d_t25osnov  = d_t25osnov + dosnov;
              }
           }
        }

        if (minus) {
            swapsign();
        }

        // Results go back to the fields and become the new od_ reference; od_iznos keeps its
        // previous value.
        w_neoporez.setValue(new Double(d_neoporez));

        w_kposnov.setValue(new Double(d_kposnov));
        w_kpporez.setValue(new Double(d_kpporez));

        w_t25osnov.setValue(new Double(d_t25osnov));
        w_t25porez.setValue(new Double(d_t25porez));

        w_nulaosn.setValue(new Double(d_nulaosn));
        w_t5osnov.setValue(new Double(d_t5osnov));
        w_t5porez.setValue(new Double(d_t5porez));

        if (Fun.FormatDate((Date)w_datfak.getValue(),"yyyy-MM-dd").compareTo("2014-01-01") < 0) {
            w_t10osnov.setValue(new Double(d_t10osnov));
            w_t10porez.setValue(new Double(d_t10porez));
        } else {
            w_t10osnov.setValue(new Double(d_t13osnov));
            w_t10porez.setValue(new Double(d_t13porez));
        }
        od_neoporez    =  d_neoporez;
        od_kposnov     =  d_kposnov;
        od_kpporez     =  d_kpporez;
        od_t10osnov    =  d_t10osnov;
        od_t10porez    =  d_t10porez;
        od_t13osnov    =  d_t13osnov;
        od_t13porez    =  d_t13porez;
        od_iznosd      =  d_iznosd;
        od_t25osnov    =  d_t25osnov;
        od_t25porez    =  d_t25porez;

        od_nulaosn     =  d_nulaosn;
        od_t5osnov     =  d_t5osnov;
        od_t5porez     =  d_t5porez;


        // napravi test da li se iznosi sumiraju u iznos
        dt = d_neoporez + d_nulaosn + d_t25osnov + d_t25porez + d_kposnov + d_kpporez+d_t5osnov+d_t5porez + d_t10osnov+d_t10porez  + d_t13osnov+d_t13porez ;
        // Final check after the adjustments: a difference of a cent or more fails and the
        // formatted difference appears in the message.
        if (Math.abs(d_iznos - dt ) >= 0.01f ) {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Iznos ne odagovara sumi za "+Fun.FormatDouble(d_iznos - dt ,"###,###,###,##0.00").trim()+" kn!"));
           return false;
        }


        poruka.setForeground(Color.green);
            poruka.setText(Fun.Convert(" "));
        return true;
    }


	/**
	 * Check used in w_specmp mode: it parses the head amounts, maps the 10 row to 10 or 13 by date
	 * as provjeri_iznose does, and only verifies that the parts add up to the total, changing no
	 * field.
	 */
	private boolean provjeri_iznose_kp() {

		boolean b13posto = false;
		
		if (w_dali_bez_kontrole ==1) return true;
		//
		// u globalne varijable pospremiti sve iznose
		//
		d_iznos = MyDouble.parseDouble(w_iznos.getText());

		d_neoporez = MyDouble.parseDouble(w_neoporez.getText());

		d_kposnov = MyDouble.parseDouble(w_kposnov.getText());
		d_kpporez = MyDouble.parseDouble(w_kpporez.getText());

		d_iznosd = MyDouble.parseDouble(w_iznosd.getText());

		d_t25osnov = MyDouble.parseDouble(w_t25osnov.getText());
		d_t25porez = MyDouble.parseDouble(w_t25porez.getText());

		d_nulaosn = MyDouble.parseDouble(w_nulaosn.getText());

		d_t5osnov = MyDouble.parseDouble(w_t5osnov.getText());
		d_t5porez = MyDouble.parseDouble(w_t5porez.getText());
		
		// prije 2014-01-01 polja t10 su 10%, od tada 13%
		if( Fun.FormatDate((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01")<0) {
			d_t10osnov = MyDouble.parseDouble(w_t10osnov.getText());
			d_t10porez = MyDouble.parseDouble(w_t10porez.getText());
			d_t13osnov =  0;
			d_t13porez = 0;			
		}else{
			d_t13osnov = MyDouble.parseDouble(w_t10osnov.getText());
			d_t13porez = MyDouble.parseDouble(w_t10porez.getText());
			d_t10osnov = 0;
			d_t10porez = 0;	
			b13posto=true;
		}

		//
		// provjeri ukupne kolone
		//
		DecimalFormat f_iznos = new DecimalFormat("###,##0.00");

		// Because nulaosn >= 0 is one of the alternatives, the sum is checked whenever nulaosn is
		// not negative; a total of 125 with kp 100 plus 25 passes, while kp 100 plus 20 fails by
		// 5.
		if ((d_kposnov > 0 || d_kpporez > 0 || d_nulaosn >= 0) && Math.abs(d_iznos - d_neoporez
				- d_nulaosn - d_kposnov - d_kpporez - d_t5osnov - d_t5porez - d_t10osnov - d_t10porez - d_t13osnov
				- d_t13porez) >= 0.01f) {
			//
			// greška u iznosima
			//
			poruka.setForeground(Color.red);
			// A mismatch is reported twice: a dialog with the formula and each term, then the
			// status line.
			Fun.ErrDialog(
					null,
					Fun.Convert("Ukupni iznos = Osnovica+porez K.P. + Neoporezivo + Osnovica+porez " + (b13posto? "13" : "10") + "% + Osnovica+porez 5%\n "
							+ f_iznos.format(d_iznos) + " <> " + f_iznos.format(d_kposnov) + " + "
							+ f_iznos.format(d_kpporez) + " + " + f_iznos.format(d_neoporez) + " + "
							+ f_iznos.format(d_nulaosn) + " + " + f_iznos.format(d_t10osnov + d_t13osnov) + " + "
							+ f_iznos.format(d_t10porez + d_t13porez) + " + " + f_iznos.format(d_t5osnov) + " + "
							+ f_iznos.format(d_t5porez) + "\n PAZIIIIIIII !!!!")
			);
			poruka.setText(Fun.Convert("Ukupni iznos = Osnovica+porez K.P. + Neoporezivo + Osnovica+porez " + (b13posto? "13" : "10") + "% + Osnovica+porez 5%" + "!!!"));
			poruka.setForeground(Color.red);
			return false;
		} else {

			//
			// normalna situacija
			//
			poruka.setForeground(Color.green);
			poruka.setText(Fun.Convert(" "));
			return true;
		}

	}

	/**
	 * Writes the head inside one transaction. For a new invoice citaj_broj reserves redbri from
	 * tbroj, dodaj_glavu_fakture inserts the row and update_broj advances the counter, all
	 * committed together; a loaded invoice is updated while its head is still editable.
	 */
	private boolean insert_glava() {
		try {
			con.setAutoCommit(false);

			if (i_redbri_param == 0) {
				citaj_broj();
				dodaj_glavu_fakture();
				update_broj();
				// A plain OK clears the form for the next invoice, which also sets insert_redbri
				// back to 0; when a payment line triggered the save the invoice stays loaded and
				// is marked as stored, so the next OK updates instead of inserting.
				if (!b_izstavke)
					clear_all();
				else
					i_redbri_param = insert_redbri;

				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");
			} else {
				if (w_datfak.isEditable()){
					update_glavu_fakture();
					protect_glava();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci a`urirani"));
				}
			}

			// The commit covers the number reservation, the insert and the counter update; a
			// failure above rolls them all back.
			con.commit();
		} catch (Exception sqle) {
			try {
				try{
					con.rollback();
				} catch (Exception ee) { }
              try{
                 con.setAutoCommit(true); 
              } catch (Exception ee) { }
		    	System.err.println("rollback"); System.err.println(sqle.getLocalizedMessage());
			   Fun.ErrDialog(this, sqle.getLocalizedMessage());
			}catch (Exception edb) {
			}
			return false;
		}

		// Autocommit is restored for the window's later queries, and the parent refresh is queued.
		try{
          con.setAutoCommit(true); 
       } catch (Exception ee) { }
		try {
			 javax.swing.SwingUtilities.invokeLater(new Runnable() {
		            public void run() {
		            	parent.pomrefresh();
		            }
		        });
		}catch (Exception ee) { }
		return true;
	}

	/**
	 * Stores a pending payment line after checking ws_redni, ws_broizv, ws_sifplac and ws_datupl
	 * through Fun.ctrl_Unos_Ob, then recomputes placeno and razlika from tirup. With no pending
	 * line only the totals refresh; errors are shown in a dialog and give false.
	 */
	private boolean insert_all() {
		try {

			if (b_izstavke) {
				
				//
				// kontrola obaveznih podataka stavke racuna
				//
				if (!Fun.ctrl_Unos_Ob(poruka, ws_redni, ls_redni, 4))
					return false;
				if (!Fun.ctrl_Unos_Ob(poruka, ws_broizv, ls_broizv, 4))
					return false;
				if (!Fun.ctrl_Unos_Ob(poruka, ws_sifplac, ls_sifplac, 2))
					return false;
				if (!Fun.ctrl_Unos_Ob(poruka, ws_datupl, ls_datupl))
					return false;

				// dodaj_stavku inserts or updates by redni; the flag is cleared only after it
				// succeeds.
				this.dodaj_stavku();
				b_izstavke = false;
			}

			d_placeno = GetPlaceno();
			d_razlika = d_iznos - d_placeno;

			w_placeno.setValue(new Double(d_placeno));
			w_razlika.setValue(new Double(d_razlika));

			if (d_razlika > 0)
				l_razlika.setForeground(Color.red);
			else if (d_razlika < 0)
				l_razlika.setForeground(Color.green);
			else
				l_razlika.setForeground(Color.black);
		} catch (Exception sqle) {
			try {
				Fun.ErrDialog(this, sqle.getLocalizedMessage());
			} catch (Exception edb) {
			}
			return false;
		}

		return true;
	}

	/**
	 * Reserves the invoice number: reads the tbroj counter for sifdok 600 and uses it as
	 * insert_redbri, per shop or with oj 0 depending on tvrdokum.oj read first into w_dali_600.
	 * For broj 120 the invoice becomes 120 and update_broj later stores 121.
	 */
	private boolean citaj_broj() throws Exception {
		//
		// dođi do redbri iz tbroj
		//
		try {
			String sql;

			sql = " select oj from tvrdokum where "
		        + "       poduzece = " + w_poduzece
			    + " and    sifdok =  600 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_dali_600 = Fun.Str2Int(rs.getString("oj"));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		String pom = "  ";
		try {
			
			if (w_dali_600 == 1)
				pom = "   and oj        = " + w_trgovina;
			else
				pom = "   and oj        =  0";
				
			
			String sql = "select broj          from tbroj        where "
					+ "       poduzece  = " + w_poduzece
					+ "   and godina    = " + w_godina
					+ "   and sifdok    =  600 " + pom;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				insert_redbri = rs.getInt(1);
				System.out.println("broj ira = " + insert_redbri);
				rs.close();
				stmt_read.close();
			} else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				// A missing counter row is raised as an error, which insert_glava turns into a
				// rollback.
				throw new Exception(Fun.Convert("(600) !"));
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}

		return true;
	}

	/**
	 * Stores insert_redbri+1 in the counter row citaj_broj read, using the same w_dali_600 choice,
	 * and has to run in the same transaction as the insert.
	 */
	private boolean update_broj() throws Exception {
		try {
			String pom = "  ";
			
			if (w_dali_600 == 1)
				pom = "   and oj        = " + w_trgovina;
			else
				pom = "   and oj        =  0";
			

			PreparedStatement stmt;
			stmt = con.prepareStatement("update tbroj         set broj = ?  "
					+ "    where poduzece  = " + w_poduzece + "   and godina    = " + w_godina
					+ "   and sifdok    =  600 " + pom);
			stmt.setInt(1, insert_redbri + 1);
			stmt.executeUpdate();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"+sqle.getMessage()));
		}

		return true;
	}

	/**
	 * Clears the Vp07p01_1 item 4 flag both in tchk and in w_dali_bez_kontrole, so skipping the
	 * amount checks covers a single save.
	 */
	private void resetiraj_ooc_flag() throws Exception {

		PreparedStatement stmt = con.prepareStatement("update tchk set status=0 "
				+ " where       poduzece  = " + w_poduzece
				+ "   and trim(program)  = ? "
				+ "   and redni  = 4 "
				
				);
		
		stmt.setString(1, "Vp07p01_1");
		
		stmt.executeUpdate();
		stmt.close();
		
		w_dali_bez_kontrole=0;
		
	}

	/**
	 * Inserts the head row from the field values; the 37 placeholders follow the column list by
	 * position, so adding a column means changing both the list and the numbered setters.
	 */
	private boolean dodaj_glavu_fakture() throws Exception {
		try {

			PreparedStatement stmt = con
					.prepareStatement(
							"insert into tira (  poduzece ,  oj      ,  godina   ,  redbri   ,  brofak   ,  datfak   ,  datdvo   ,  sifpart  ,  maticni  ,  sifpor   ,  iznos    ,  neoporez ,  kposnov  ,  kpporez  ,  rjeseno  ,  autom    ,  broobr   ,  opisfak  ,  automsk  ,  t10osnov ,  t10porez ,  dev      ,  iznosd   ,  t25osnov ,  t25porez ,  t5osnov  ,  t5porez  ,  sifosl   ,  siftran  ,  redbru   ,  t13osnov ,  t13porez ,  brrac    ,  prostor  ,  napl_ur  ,   siftranost,   nulaosn  )  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_trgovina));
			stmt.setInt(3, Fun.Str2Int(w_godina));
			stmt.setInt(4, insert_redbri);
			// In w_specmp mode an empty brofak is replaced by the reserved redbri.
			int brf = Fun.Str2Int(w_brofak.getText());
			if (brf == 0 && w_specmp==1)
				brf = insert_redbri;
			stmt.setInt(5, brf);
			stmt.setDate(6, new java.sql.Date(((Date)w_datfak.getValue()).getTime()));
			stmt.setDate(7, new java.sql.Date(((Date)w_datdvo.getValue()).getTime()) );
			stmt.setInt(8, Fun.Str2Int(w_sifpart.getText()));
			stmt.setString(9, w_pdvbroj.getText().trim());
			stmt.setInt(10, Fun.Str2Int(w_sifpor.getText()));
			stmt.setDouble(11, MyDouble.parseDouble(w_iznos.getText()));
			stmt.setDouble(12, MyDouble.parseDouble(w_neoporez.getText()));
			stmt.setDouble(13, MyDouble.parseDouble(w_kposnov.getText()));
			stmt.setDouble(14, MyDouble.parseDouble(w_kpporez.getText()));
			// rjeseno, autom and broobr start as 0, as does automsk at position 19.
			stmt.setInt(15, 0);
			stmt.setInt(16, 0);
			stmt.setInt(17, 0);
			stmt.setString(18, w_opisfak.getText().trim());
			stmt.setInt(19, 0);
			
			// Before the cutover date the 10 row is stored in t10; from it on it goes to t13 at
			// positions 31 and 32, and the unused pair is written as 0.
			if( Fun.FormatDate((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01")<0) {
				stmt.setDouble(20, MyDouble.parseDouble(w_t10osnov.getText()));
				stmt.setDouble(21, MyDouble.parseDouble(w_t10porez.getText()));				
			} else {
				stmt.setDouble(20, 0);
				stmt.setDouble(21, 0);				
			}
			stmt.setInt(22, Fun.Str2Int(w_dev.getText()));
			stmt.setDouble(23, MyDouble.parseDouble(w_iznosd.getText()));
			stmt.setDouble(24, MyDouble.parseDouble(w_t25osnov.getText()));
			stmt.setDouble(25, MyDouble.parseDouble(w_t25porez.getText()));
			stmt.setDouble(26, MyDouble.parseDouble(w_t5osnov.getText()));
			stmt.setDouble(27, MyDouble.parseDouble(w_t5porez.getText()));
			stmt.setInt(28, Fun.Str2Int(w_sifosl.getText()));
			stmt.setInt(29, Fun.Str2Int(w_siftran.getText()));
			stmt.setInt(30, Fun.Str2Int(w_redbru.getText()));
			
			if(Fun.FormatDate((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01")<0) {
				stmt.setDouble(31, 0.0);
				stmt.setDouble(32, 0.0);
			} else {
			    stmt.setDouble(31, MyDouble.parseDouble(w_t10osnov.getText()));
                stmt.setDouble(32, MyDouble.parseDouble(w_t10porez.getText()));
			}
			stmt.setInt(33, Fun.Str2Int(w_brrac.getText()));
			stmt.setString(34, w_prostor.getText().trim());;
			stmt.setInt(35, Fun.Str2Int(w_napl_ur.getText()));
			stmt.setInt(36, Fun.Str2Int(w_siftranostali.getText()));
			stmt.setDouble(37, MyDouble.parseDouble(w_nulaosn.getText()));
			stmt.executeUpdate();
			stmt.close();
			// Ends a one-save check bypass once the insert has run.
			if( w_dali_bez_kontrole==1)
	               resetiraj_ooc_flag();
			
			// Shows the reserved number in the head.
			w_redbri.setValue(new Integer(insert_redbri));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Rethrown so insert_glava rolls back the counter update as well.
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja fakture !\n\n"+sqle.getLocalizedMessage()));
		}

		return true;
	}

	/**
	 * Writes rjeseno 8 when marking and 0 when reopening, mirrors it in w_rjeseno and queues a
	 * parent refresh; runs in autocommit mode and returns false on a database error.
	 */
	private boolean OznaciRijeseno(boolean akcija) throws Exception {
		try {

			PreparedStatement stmt = con.prepareStatement(
					"update tira set " + " rjeseno  = ?  " + "where poduzece  = " + w_poduzece
							+ "   and oj        = " + w_trgovina + "   and godina    = " + w_godina
							+ "   and redbri    = " + insert_redbri);

			
			if( akcija )
				stmt.setInt(1, 8);
			else
				stmt.setInt(1,0);

			stmt.executeUpdate();
			stmt.close();
			
			if( akcija )
			   w_rjeseno = 8;
			else
			   w_rjeseno = 0;
			
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
 		}
		try{
	          javax.swing.SwingUtilities.invokeLater(new Runnable() {
	            public void run() {
	            	parent.pomrefresh();
	            }
	          });
	    } catch (Exception ee) {}
	
     	return true;
	}


	/*
	 * Promjena glave fakture
	*/
	private boolean update_glavu_fakture() throws Exception {

		// Reads the stored t10osnov first: non-zero means the row keeps its amounts in t10, so
		// from the cutover date on the 10 row keeps going to t10 and t13 is zeroed; otherwise it
		// goes to t13 and t10 is zeroed. Before the cutover t10 is written and t13 zeroed.
		boolean bVp10je13=false;
		try {
			
			String sql =  "select coalesce(t10osnov,0) as t10osnov " +
					" from tira "  +    
					"         where poduzece  = " + w_poduzece.trim() +
					" and   oj        = " + w_trgovina.trim() +
					" and   godina    = " + w_godina +
					" and   redbri    = " + insert_redbri +
					"";
			Statement stmt_read  = con.createStatement();
			ResultSet rs = stmt_read.executeQuery( sql);
			if( rs.next() ) {
				double d10 = Fun.myGetDouble(rs, "t10osnov");
				if (d10 != 0 ) bVp10je13 = true; 
			}
			rs.close();
			stmt_read.close();
			PreparedStatement stmt = con.prepareStatement("update tira set " + 
					 " brofak   = ? "	+ ",  datfak   = ? "	+ ",  datdvo   = ? "	+ ",  sifpart  = ? "	+ ",  maticni  = ? "	+ 
					 ",  sifpor   = ? "	+ ",  iznos    = ? "	+ ",  neoporez = ? "	+ ",  kposnov  = ? "	+ ",  kpporez  = ? "	+ 
					 ",  rjeseno  = ? "	+ ",  autom    = ? "	+ ",  broobr   = ? "	+ ",  opisfak  = ? "	+ ",  automsk  = ? "	+ 
					 ",  t10osnov = ? "	+ ",  t10porez = ? "	+ ",  dev      = ? "	+ ",  iznosd   = ? "	+ ",  t25osnov = ? "	+ 
					 ",  t25porez = ? "	+ ",  t5osnov  = ? "	+ ",  t5porez  = ? "	+ ",  sifosl   = ? "	+ ",  siftran  = ? "	+ 
					 ",  redbru   = ? "	+ ",  t13osnov = ? "	+ ",  t13porez = ? "	+ ",  brrac    = ? "	+ ",  prostor  = ? "	+ 
					 ",  napl_ur  = ? " +
					 ",   siftranost =?"+",  nulaosn  =?"+
					 " where poduzece  = "   + w_poduzece +
					 "   and oj        = "   + w_trgovina +
					 "   and godina    = "   + w_godina   +
					 "   and redbri    = "   + insert_redbri  
					 );
					 stmt.setInt   (1, Fun.Str2Int( w_brofak.getText() ) );
					 stmt.setDate  (2, new java.sql.Date( ((java.util.Date)w_datfak.getValue()).getTime() ) );
					 stmt.setDate  (3, new java.sql.Date( ((java.util.Date)w_datdvo.getValue()).getTime() ) );
					 stmt.setInt   (4, Fun.Str2Int( w_sifpart.getText() ) );
					 stmt.setString(5, w_pdvbroj.getText().trim() );
					 stmt.setInt   (6, Fun.Str2Int( w_sifpor.getText() ) );
					 stmt.setDouble(7, MyDouble.parseDouble( w_iznos.getText() ) );
					 stmt.setDouble(8, MyDouble.parseDouble( w_neoporez.getText() ) );
					 stmt.setDouble(9, MyDouble.parseDouble( w_kposnov.getText() ) );
					 stmt.setDouble(10,MyDouble.parseDouble( w_kpporez.getText() ) );
					 // rjeseno, autom, broobr and automsk are written as 0; OK reaches this update
					 // only while the head is editable and not marked 8.
					 stmt.setInt   (11,0);
					 stmt.setInt   (12,0);
					 stmt.setInt   (13,0);
					 stmt.setString(14,w_opisfak.getText().trim());
					 stmt.setInt   (15,0);
					 // od 2014-01-01 iznosi iz t10 polja idu u t13, osim ako je t10osnov vec upisan
					 if ( Fun.FormatDate((java.util.Date)w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01") >= 0) {
						   if (bVp10je13) {
							   stmt.setDouble(16, MyDouble.parseDouble( w_t10osnov.getText() ) );
							   stmt.setDouble(17, MyDouble.parseDouble( w_t10porez.getText() ) );
						   } else {
							   stmt.setDouble(16,0);
							   stmt.setDouble(17,0);
						   }
					 } else {
						   stmt.setDouble(16, MyDouble.parseDouble( w_t10osnov.getText() ) );
						   stmt.setDouble(17, MyDouble.parseDouble( w_t10porez.getText() ) );
					 }
					 
					 
					 stmt.setInt   (18, Fun.Str2Int( w_dev.getText() ) );
					 stmt.setDouble(19, MyDouble.parseDouble( w_iznosd.getText() ) );
					 stmt.setDouble(20, MyDouble.parseDouble( w_t25osnov.getText() ) );
					 stmt.setDouble(21, MyDouble.parseDouble( w_t25porez.getText() ) );
					 stmt.setDouble(22, MyDouble.parseDouble( w_t5osnov.getText() ) );
					 stmt.setDouble(23, MyDouble.parseDouble( w_t5porez.getText() ) );
					 stmt.setInt   (24, Fun.Str2Int( w_sifosl.getText() ) );
					 stmt.setInt   (25, Fun.Str2Int( w_siftran.getText() ) );
					 stmt.setInt   (26, Fun.Str2Int( w_redbru.getText() ) );
					 if ( Fun.FormatDate((java.util.Date)w_datfak.getValue(), "yyyy-MM-dd").compareTo("2014-01-01") >= 0 ) {
						   if (bVp10je13) {
							   stmt.setDouble(27, 0 );
							   stmt.setDouble(28, 0 );
						   } else {
							   stmt.setDouble(27, MyDouble.parseDouble( w_t10osnov.getText() ) );
							   stmt.setDouble(28, MyDouble.parseDouble( w_t10porez.getText() ) );
						   }
					 } else {
							   stmt.setDouble(27, 0 );
							   stmt.setDouble(28, 0 );
					 }
					 
					 stmt.setInt   (29, Fun.Str2Int( w_brrac.getText() ) );
					 stmt.setString(30, w_prostor.getText().trim() );
					 stmt.setInt   (31, Fun.Str2Int( w_napl_ur.getText() ) );
					 stmt.setInt   (32, Fun.Str2Int( w_siftranostali.getText() ) );
					 stmt.setDouble (33, MyDouble.parseDouble( w_nulaosn.getText() ) );
					  
					 stmt.executeUpdate();
			stmt.close(); 
			// Ends a one-save check bypass once the update has run.
			if (w_dali_bez_kontrole==1) 
				resetiraj_ooc_flag();
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			throw new Exception( Fun.Convert("Gre{ka kod a`uriranja fakture !") );
		}

			try { SwingUtilities.invokeLater(new Runnable() {
				  public void run() {
					    parent.pomrefresh();
					};
			});  
			 }
	      catch(Exception ex7){}
      return true;
	}

	/*
	 * Dodavanje ili promjena stavke uplate
	*/
	private boolean dodaj_stavku() throws Exception {

		// Inserts or updates one payment line keyed by insert_redbri and ws_redni, in its own
		// transaction. The local d_placeno and d_iznosd shadow the fields of the same name and
		// only hold the old values for the log.
		int broobr_sta = 0;
		Date d_datupl = null;
		double d_placeno = 0;
		double d_iznosd  = 0;
		
		try {
			con.setAutoCommit( false );
			
			// Procitaj stavku
			String sql =  "select redni, broobr, broizv, sifplac, datupl, placeno, iznosd "  +
					" from tirup "  +    
					"         where poduzece    = " + w_poduzece.trim() +
					" and   oj          = " + w_trgovina.trim() +
					" and   godina      = " + w_godina +
					" and   redbri      = " + insert_redbri +
					" and   redni       = " + Fun.Str2Int(ws_redni.getText().trim()) +
					"";
			Statement stmt_read   = con.createStatement();
			ResultSet rs_read = stmt_read.executeQuery( sql );
			poruka.setForeground(Color.green.darker());
	        PreparedStatement stmt;
			// An existing line is updated in place; when it already carries a broobr, the old and
			// new values are first logged through Fun.progLog on the connection from
			// IniXml.getConnection().
			if( rs_read.next() ) {
				// Da li je obradjena ?
				broobr_sta = rs_read.getInt("broobr");
				if ( broobr_sta != 0) {
					// Upisi u evidenciju promjene
					int i_broizv = Fun.myGetInt(rs_read, "broizv"); 
					int i_sifplac= Fun.myGetInt(rs_read,"sifplac");
					d_datupl     = Fun.myGetDate(rs_read, "datupl");
					d_placeno    = Fun.myGetDouble(rs_read, "placeno");
					d_iznosd     = Fun.myGetDouble(rs_read, "iznosd");
					Fun.progLog(IniXml.getConnection() , 
							w_poduzece, 
							w_nivo, 
							w_skladiste, 
						w_trgovina , 
			    		w_godina   , 
			    		w_status   , 
			    		w_operater , 
			    		w_prghelp,        
					      	"Ispravak stavke IRA nakon obrade:" +
						          	"\n  broobr=" + broobr_sta +
						          	"\n  redbri=" + insert_redbri +
						          	"\n  redni="  + ws_redni.getText() +
						          	"\n  broizv: " + i_broizv + " --> " + ws_broizv.getText().trim() + 
						          	"\n  sifplac: "+ i_sifplac + " --> " + ws_sifplac.getText().trim() +
						          	"\n  datupl: " + Fun.FormatDate(d_datupl , dateFormat)  + " --> " + Fun.FormatDate((java.util.Date)ws_datupl.getValue() , dateFormat) +
						          	"\n  placeno: " + d_placeno  + " --> " + ws_placeno.getText().trim() + 
						          	"\n  iznosd: " + d_iznosd  + " --> " + ws_iznosd.getText().trim() 
					 ); 
				}
			     stmt = con.prepareStatement( "update tirup"  +    
			      			 		" set broizv  = ? "  +
			      			 		",       sifplac = ? " +
			      			 		",       datupl  = ? " +
			      			 	    ",       placeno = ? " +
			      			 	    ",       iznosd  = ? "  + 
				                   " where poduzece = " + w_poduzece +
				                   "   and oj       = " + w_trgovina +
				                   "   and godina   = " + w_godina +
			                       "   and redbri   = " + insert_redbri +
				                   "   and redni    = " + Fun.Str2Int(ws_redni.getText().trim())
			                  );
			     stmt.setInt(1, Fun.Str2Int(ws_broizv.getText().trim()) );
			     stmt.setInt(2, Fun.Str2Int(ws_sifplac.getText().trim()));
			     stmt.setDate(3,new java.sql.Date(((java.util.Date)ws_datupl.getValue()).getTime()));
			     stmt.setDouble(4, MyDouble.parseDouble(ws_placeno.getText().trim()));
			     stmt.setDouble(5, MyDouble.parseDouble(ws_iznosd.getText().trim()));
			     poruka.setText( "Podaci promijenjeni" );    
			} else {
				// A new line needs a reserved invoice number.
				if (insert_redbri==0) {
					throw new Exception("Uplata: nije zauzeo redni broj !?");
				}
				// 16 columns against 14 placeholders: autosk and autook are literal 0s, so
				// placeholder 13 is redni and 14 is iznosd.
				stmt = con.prepareStatement("insert into tirup"  +    
				                 " (  poduzece," +
				                 	 "  oj      ," +
				                 	 "  godina  ," +
				                 	 "  redbri  ," +
				                 	 "  broizv  ," +
				                 	 "  datupl  ," +
				                 	 "  placeno ," +
				                 	 "  tip     ," +
				                 	 "  obrppak ," +
				                 	 "  autom   ," +
				                 	 "  automsk ," +
				                 	 "  sifplac ," + 
				                 	 "  autosk  ," +
				                 	 "  autook  ," +
				                 	 "  redni   ," +
				                 	 "  iznosd  " +
				                   " )" +
				                 	" values " +
				                 	" ( ?,?,?,?,?,?,?,?,?,?,?,?,0,0,?,? ) " 
				                 	);	 
				 stmt.setInt   (1,Fun.Str2Int(w_poduzece));
				 stmt.setInt   (2,Fun.Str2Int(w_trgovina));
				 stmt.setInt   (3,Fun.Str2Int(w_godina));
				 stmt.setInt   (4,insert_redbri);
				 stmt.setInt   (5,Fun.Str2Int(ws_broizv.getText().trim()));
				 stmt.setDate  (6, new java.sql.Date(((java.util.Date)ws_datupl.getValue()).getTime()));
				 stmt.setDouble(7, MyDouble.parseDouble(ws_placeno.getText().trim()));
				 stmt.setInt   (8,0);
				 stmt.setInt   (9,0);
				 stmt.setInt   (10,0);
				 stmt.setInt   (11,0);
				 stmt.setInt   (12,Fun.Str2Int(ws_sifplac.getText().trim()));
				 stmt.setInt   (13,Fun.Str2Int(ws_redni.getText().trim()));
				 stmt.setDouble(14, MyDouble.parseDouble(ws_iznosd.getText().trim()));
				 poruka.setText( "Podaci dodani" );
			}
			// One statement runs for either branch; the commit comes before autocommit is
			// restored.
			stmt.executeUpdate();
			con.commit();
			stmt.close();
			rs_read.close();
			stmt_read.close();
			con.setAutoCommit( true );
		} catch( Exception sqle ) {
			  // On failure the line is rolled back, autocommit restored and the message rethrown
			  // for OK's handler.
			  try {con.rollback();} catch(Exception ignor) {}
			  try {con.setAutoCommit( true );} catch(Exception ignor) {}
			  sqle.printStackTrace();
			  System.out.println( sqle.getMessage() );
			  throw new Exception( sqle.getMessage() );
	    }
		try { SwingUtilities.invokeLater(new Runnable() {
			  public void run() {
				    parent.pomrefresh();
				};
		});  
		 }
      catch(Exception ex7){}

		return true;
	}

	/*
	 * Nakon izmjene treba renumerirati 
	*/
	private boolean renum() throws Exception {

		// Rewrites the redni values of the current invoice as 1..n in their existing order, in one
		// transaction. All lines first move up by 999 so the new low numbers cannot collide with
		// old ones; 1,3,4 become 1000,1002,1003 and then 1,2,3.
		try {
			con.setAutoCommit( false );

			Statement stmtu = con.createStatement();
			String sql =  "update tirup "  +    
					"   set redni = redni + 999" + 
					" where poduzece = " + w_poduzece +
                    "   and oj       = " + w_trgovina +
                    "   and godina   = " + w_godina +
                    "   and redbri   = " + insert_redbri
                    ;
	        stmtu.executeUpdate(sql);
			
			// Procitaj stavke
			 sql =  " select broizv, " +
			 	    "     	redni   " + 
					" from tirup "  +    
					"     where poduzece    = " + w_poduzece.trim() +
					" and   oj          = " + w_trgovina.trim() +
					" and   godina      = " + w_godina +
					" and   redbri      = " + insert_redbri +
					"  order by redni, broizv" +
				   " for update"	;
			Statement stmt_read   = con.createStatement();
			ResultSet rs_read = stmt_read.executeQuery( sql );
			poruka.setForeground(Color.green.darker());
			int brojac=0;
			// Each row is addressed by its broizv and shifted redni and given the next counter
			// value; FOR UPDATE locks the selected rows until the commit.
			while( rs_read.next() ) {
				brojac++;
				int broizv = Fun.myGetInt(rs_read,"broizv");
				int redni  = Fun.myGetInt(rs_read,"redni");
				// stavka
			     sql =  "update tirup"  +    
			      			 	" set redni = " + brojac +  
				                   " where poduzece = " + w_poduzece +
				                   "   and oj       = " + w_trgovina +
				                   "   and godina   = " + w_godina +
			                       "   and redbri   = " + insert_redbri +
				                   "   and broizv   = " + broizv +
				                   "   and redni    = " + redni
			                  ;
			     stmtu.executeUpdate (sql);     
			}

			con.commit();
			con.setAutoCommit( true );
			rs_read.close();
			stmt_read.close();
			stmtu.close();

			//tu se zatvara forma po zavrsenom azuriranju
			this.setVisible(false);
			this.dispose();

		} catch( Exception sqle ) {
			  try {con.rollback();} catch(Exception ignor) {}
			  try {con.setAutoCommit( true );} catch(Exception ignor) {}
			  sqle.printStackTrace();
			  System.out.println( sqle.getMessage() );
			  throw new Exception( sqle.getMessage() );
		}
		return true;
	}

	/*
	 *  Protect zasticena polja u IRI glavi
	*/
	private boolean protect_glava() {
		// Locks the head: its fields become read-only and disabled, along with the head combos,
		// while the payment line and Csifplac stay usable so payments can still be entered. The 25
		// fields are touched only outside MP mode, where they had been editable.
		w_sifraoj.setEditable(false);
		w_nazivoj.setEditable(false);
		w_redbri.setEditable(false);
		w_brofak.setEditable(false);
		w_datfak.setEditable(false);
		w_datdvo.setEditable(false);
		w_opisfak.setEditable(false);
		w_sifpart.setEditable(false);
		w_pdvbroj.setEditable(false);
		w_sifpor.setEditable(false);
		w_iznos.setEditable(false);
		w_neoporez.setEditable(false);
		w_kposnov.setEditable(false);
		w_kpporez.setEditable(false);
		w_t10osnov.setEditable(false);
		w_t10porez.setEditable(false);
		w_dev.setEditable(false);
		w_iznosd.setEditable(false);
		if ( w_dali_ira_mp == 0 ) {
			w_t25osnov.setEditable(false);
			w_t25porez.setEditable(false);
		}
		w_nulaosn.setEditable(false);
		
		w_t5osnov.setEditable(false);
		w_t5porez.setEditable(false);
		w_sifosl.setEditable(false);
		w_siftran.setEditable(false);
		w_siftranostali.setEditable(false);
		w_redbru.setEditable(false);
		
        w_redbri.setEnabled(false);
		w_brofak.setEnabled(false);
		w_datfak.setEnabled(false);
		w_datdvo.setEnabled(false);
		w_opisfak.setEnabled(false);
		w_sifpart.setEnabled(false);
		w_pdvbroj.setEnabled(false);
		w_sifpor.setEnabled(false);
		w_iznos.setEnabled(false);
		w_neoporez.setEnabled(false);
		w_kposnov.setEnabled(false);
		w_kpporez.setEnabled(false);
		w_t10osnov.setEnabled(false);
		w_t10porez.setEnabled(false);
		w_dev.setEnabled(false);
		w_iznosd.setEnabled(false);
		if ( w_dali_ira_mp == 0 ) {
			w_t25osnov.setEnabled(false);
			w_t25porez.setEnabled(false);
		}
		w_nulaosn.setEnabled(false);
		w_t5osnov.setEnabled(false);
		w_t5porez.setEnabled(false);
		w_sifosl.setEnabled(false);
		w_siftran.setEnabled(false);
		w_siftranostali.setEnabled(false);
		w_redbru.setEnabled(false);
		w_brrac.setEnabled(false);
		w_prostor.setEnabled(false);
		w_napl_ur.setEnabled(false);
		
		Csifpart.getComponent(0).setEnabled(false);
		Csifpor.getComponent(0).setEnabled(false);
		Cdev.getComponent(0).setEnabled(false);
		Coslob.getComponent(0).setEnabled(false);
		Ctrans.getComponent(0).setEnabled(false);
		
		
		return true;
	}

	/*
	 * Protect edit za odredjena polja u IRI
	*/
	private void protect_rjeseno(boolean rj) {
		
		// false locks the amount, tax and code fields and shows the resolved message; true clears
		// the message and unlocks them, but only while w_broobr and w_autosk are both 0, so with
		// w_broobr 5 a reopened invoice stays locked.
		if  (rj == false)  {
		    werrmsg = Fun.Convert("Faktura je pla}ena / rijesena");
		} else {
			werrmsg = "";
		}
		poruka.setForeground(Color.red);
		poruka.setText(werrmsg);
		if ( ( w_broobr==0 && w_autosk==0 ) || rj==false ) {
			w_sifpor.setEditable(rj);
			w_iznos.setEditable(rj);
			w_neoporez.setEditable(rj);
			w_kposnov.setEditable(rj);
			w_kpporez.setEditable(rj);
			w_t10osnov.setEditable(rj);
			w_t10porez.setEditable(rj);
			w_dev.setEditable(rj);
			w_iznosd.setEditable(rj);
	        if ( w_dali_ira_mp == 0 ) {
				w_t25osnov.setEditable(rj);
				w_t25porez.setEditable(rj);
	        }
	        w_nulaosn.setEditable(rj);
			w_t5osnov.setEditable(rj);
			w_t5porez.setEditable(rj);
			w_sifosl.setEditable(rj);	
			w_siftran.setEditable(rj);
			w_siftranostali.setEditable(rj);
			w_redbru.setEditable(rj);
			
			w_sifpor.setEnabled(rj);
			w_iznos.setEnabled(rj);
			w_neoporez.setEnabled(rj);
			w_kposnov.setEnabled(rj);
			w_kpporez.setEnabled(rj);
			w_t10osnov.setEnabled(rj);
			w_t10porez.setEnabled(rj);
			w_dev.setEnabled(rj);
			w_iznosd.setEnabled(rj);
			if ( w_dali_ira_mp == 0 ) {
				w_t25osnov.setEnabled(rj);
				w_t25porez.setEnabled(rj);
	        }
	        w_nulaosn.setEnabled(rj);
			w_t5osnov.setEnabled(rj);
			w_t5porez.setEnabled(rj);
			w_sifosl.setEnabled(rj);
			w_siftran.setEnabled(rj);
			w_siftranostali.setEnabled(rj);
			w_redbru.setEnabled(rj);
			
		    Csifpart.getComponent(0).setEnabled(rj);
			Csifpor.getComponent(0).setEnabled(rj);
			Cdev.getComponent(0).setEnabled(rj);
			Coslob.getComponent(0).setEnabled(rj);
			Ctrans.getComponent(0).setEnabled(rj);
		}
	}


  /**
   * Resets the payment line to zeros and today's date; the caller sets redni.
   */
  private void clear_data() {
    ws_redni.setValue(new Integer(0));
    ws_broizv.setValue(new Integer(0));
    ws_sifplac.setValue(new Integer(0));
    ws_datupl.setValue(new Date());
    ws_placeno.setValue(new Double(0));
    ws_iznosd.setValue(new Double(0));
  }

  /**
   * Returns the head to the constructor's new-invoice defaults, sets insert_redbri to 0, zeroes
   * all 100 table rows and queues focus on brofak, which receives the next free number.
   */
  private boolean clear_all() {

    w_sifraoj.setEditable(false);
    w_nazivoj.setEditable(false);
    w_datfak.setEditable(true);
    w_datdvo.setEditable(true);
    w_opisfak.setEditable(true);
    w_sifpart.setEditable(true);
    w_pdvbroj.setEditable(false);
    w_sifpor.setEditable(true);
    w_iznos.setEditable(true);
    w_neoporez.setEditable(true);
    w_kposnov.setEditable(true);
    w_kpporez.setEditable(true);
    w_t10osnov.setEditable(true);
    w_t10porez.setEditable(true);
    w_dev.setEditable(true);
    w_iznosd.setEditable(true);
    if (w_dali_ira_mp==0) {
        w_t25osnov.setEditable(true);
        w_t25porez.setEditable(true);
    }
    w_nulaosn.setEditable(true);
    w_t5osnov.setEditable(true);
    w_t5porez.setEditable(true);
    w_sifosl.setEnabled(true);
    w_siftran.setEnabled(true);
    w_siftranostali.setEnabled(true);
    w_redbru.setEnabled(true);
    Coslob.getComponent(0).setEnabled(true);
    Ctrans.getComponent(0).setEnabled(true);

    w_brrac.setEnabled(true);
    w_prostor.setEnabled(true);
    w_napl_ur.setEnabled(true);


    clear_data();
    // - set data in panel
    w_sifraoj.setValue(new Integer(Fun.Str2Int(w_trgovina)));
    String sql = "";
    try {
      sql = 
        "select nazorgj " +
          " from  torgjed " +
          " where poduzece = " + w_poduzece.trim() +
          "   and nivoorg = " + 10 +
          "   and siforgj = " + w_trgovina.trim();
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next())
        w_nazivoj.setValue(rs.getString(1));
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Ne postoji Oj sa {ifrom " + w_trgovina.trim() + " !"));
        w_nazivoj.setValue(Fun.Convert("Ne postoji Oj sa {ifrom " + w_trgovina.trim() + " !"));
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    w_redbri.setValue(new Integer(0));
    w_redbru.setValue(new String("0"));
    w_brofak.setValue(new Integer(GetNextFakt()));
    w_datfak.setValue(new Date());
    GregorianCalendar dvo = new GregorianCalendar();
    dvo.add(Calendar.DATE,15);
    w_datdvo.setValue(new Date(dvo.getTimeInMillis()));
    w_opisfak.setValue(new String(""));
    w_sifpart.setValue(new Integer(0));
    w_sifpor.setValue(new Integer(0));
    w_iznos.setValue(new Double(0));
    w_neoporez.setValue(new Double(0));
    w_kposnov.setValue(new Double(0));
    w_kpporez.setValue(new Double(0));
    w_t10osnov.setValue(new Double(0));
    w_t10porez.setValue(new Double(0));
    w_dev.setValue(new Integer(0));
    w_iznosd.setValue(new Double(0));
    w_t25osnov.setValue(new Double(0));
    w_t25porez.setValue(new Double(0));
    w_nulaosn.setValue(new Double(0));
    w_t5osnov.setValue(new Double(0));
    w_t5porez.setValue(new Double(0));
    w_placeno.setValue(new Double(0));
    w_razlika.setValue(new Double(0));
    w_sifosl.setValue(new Integer(10));
    w_siftran.setValue(new Integer(1));
    w_siftranostali.setValue(new Integer(0));
    w_brrac.setValue(new Integer(0));
    w_prostor.setValue(new String(""));
    w_napl_ur.setValue(new Integer(0));
    // insert_redbri is reset before GetNRedni, so the next redni is computed for an invoice that
    // does not exist yet.
    insert_redbri = 0;
    ws_redni.setValue(new Integer(GetNRedni()));
    wbrojac = 100;
    int i = 0;
    for (i = 0; i < wbrojac; i++) {
      jt.setValueAt(new Integer(0), i, 0);
      jt.setValueAt(new Integer(0), i, 1);
      jt.setValueAt(new Integer(0), i, 2);
      jt.setValueAt(new String(), i, 3);
      jt.setValueAt(new String(), i, 4);
      jt.setValueAt(new Double(0), i, 5);
      jt.setValueAt(new Double(0), i, 6);
    }
    try {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          w_brofak.requestFocusInWindow();
        }
      });
    }
    catch (Exception e1) {
    }
    return true;
  }

  /**
   * Status of tchk item redni for program w_prghelp; 0 when the row is missing or the query fails.
   */
  private int read_chk(int redni) {
    int rr = 0;
    try {
      String sql = 
        "select status" +
          " from tchk" +
          " where  poduzece     = " + w_poduzece +
          " and program  = '" + w_prghelp + "'" +
          " and redni    = " + redni;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next())
        rr = Fun.myGetInt(rs, "status");
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return rr;
  }

  private double round(double a, int b) {
    // Rounds half up through the decimal text of the double, not its binary value: 2.675 becomes
    // "2.675" and rounds to 2.68, whereas new BigDecimal(2.675) holds 2.67499... and would give
    // 2.67.
    return new BigDecimal(a + "").setScale(b, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  /**
   * Empty table data: 100 rows with zeros, an empty name and a null date, which DateRenderer shows
   * as blank.
   */
  Object[][] getFileStats() {
    wbrojac = 100;
    Object[][] rstats = new Object[wbrojac][7];
    int i = 0;
    for (i = 0; i < wbrojac; i++) {
      rstats[i][0] = new Integer(0);
      rstats[i][1] = new Integer(0);
      rstats[i][2] = new Integer(0);
      rstats[i][3] = new String();
      rstats[i][4] = null;
      rstats[i][5] = new Double(0);
      rstats[i][6] = new Double(0);
    }
    return rstats;
  }

  class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;
    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }
    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }

    /**
     * Values must be Double or null; null shows as empty text.
     */
    protected void setValue(Object value) {
      setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
  }

  class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter;
    DateRenderer() {
      formatter = new SimpleDateFormat(dateFormat);
    }

    /**
     * Dates use the configured dateFormat, Strings such as the empty ones clear_all writes are
     * shown as they are, and null as empty; the fallback formatter applies only when formatter is
     * null.
     */
    protected void setValue(Object value) {
      if (formatter == null)
        formatter = DateFormat.getDateInstance();
      setHorizontalAlignment(SwingConstants.LEFT);
      if (value == null)
        setText("");
      if (value instanceof java.util.Date)
        setText((value == null) ? "" : formatter.format(value));
      if (value instanceof String)
        setText(value.toString());
      setHorizontalAlignment(SwingConstants.LEFT);
    }
  }

  /**
   * Small dialog that asks for a brofak, checks authorization and reopens the entry window on the
   * invoice with that number; it keeps its own copy of the session context.
   */
  class Vp07p11_4 extends JDialog {
    String w_prghelp = "Vp07p11_4";
    String helpDirectory = new String("");
    String databaseDirectory = new String("");
    String sNameOfPdf = new String("");
    String acrobatpath = new String("");
    String pdfDirectory = new String("");
    String dbDriver = new String("");
    String dbUrl = new String("");
    String dbUser = new String("");
    String dbPassword = new String("");
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater  = "";
     
    protected JLabel poruka;

    String werrmsg = "";

    JFormattedTextField w_redbri=null;

    Vp07p11 parent;
    Vp07p11_1 unos;

    Vp07p11_4(String[] args, Vp07p11 prnt, Vp07p11_1 un) {
      this.setTitle(Fun.Convert("Broj fakture"));
      parent=prnt;
      unos=un;
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina     = args[4];
      w_status     = args[5];
      w_operater   = args[6];
      
      // Enter is removed from the global forward focus keys so pressing it in w_redbri reaches the
      // key listener; restorefwd puts it back before either button closes the dialog.
      Set set =
        new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(
            KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
      set.remove(
        KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0));
      KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(
        KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,set);

      DecimalFormat f_sifra6 = new DecimalFormat("#####0");
      w_redbri = new JFormattedTextField(f_sifra6);
      w_redbri.setValue(new Integer(0));
      JLabel l_redbri = new JLabel(Fun.Convert("Broj fakture : "));
      w_redbri.setToolTipText(Fun.Convert("Broj fakture"));
      w_redbri.setColumns(5);

      // poruka za korisnika
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      final JButton cancelButton = new JButton("Izlaz");
      final JButton setButton = new JButton("Ok");

      // Izlaz restores Enter traversal before disposing the dialog.
      cancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          restorefwd();
          setVisible(false);
          dispose();
        }
      });

      // OK first restores Enter, then asks Autorizacija with the program key in par[6]; on success
      // par[6] becomes the operator and par[7] the redbri found for the typed brofak, the entry
      // window is disposed and a new one opened later through main.
      setButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Ten slots so indexes 7 and 8 exist for the new window's constructor; par[8] stays
          // empty.
          String par[] = { "", "", "", "", "", "", "", "", "", "" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Vp07p11_1";
          restorefwd();
          if (Autorizacija.Autorizacija(par)) {
            try {
              par[6] = w_operater;
              // GetRedByFak returns "0" when nothing matches, so the reopened window starts a new
              // invoice.
              par[7] = GetRedByFak(w_redbri.getText().trim());
              unos.setVisible(false);
              unos.dispose();
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  try {
                    main(par, parent);
                  }
                  catch (Exception ep) {
                    ep.printStackTrace();
                    Fun.ErrDialog(null, ep.getLocalizedMessage());
                  }
                }
              });

            }
            catch (Exception ep) {
              ep.printStackTrace();
            }
          }
          else {
            Fun.ErrDialog(null, Fun.Convert("Niste autorizirani!"));
          }
          setVisible(false);
          dispose();
        }
      });

      // A plain Enter, without Alt, Ctrl or Meta and not an arrow key, clicks OK after the key
      // event and is consumed.
      w_redbri.addKeyListener(new KeyListener() {
        public void keyPressed(KeyEvent e) {
          if (!isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  setButton.doClick();
                }
              });
              e.consume();
            }
          }
        }
        public void keyTyped(KeyEvent e) {
        }
        public void keyReleased(KeyEvent e) {
        }

        boolean isTypeAheadKey(KeyEvent e) {
          if ((e.isAltDown()) || (e.isControlDown()) || (e.isMetaDown()))
            return false;
          return true;
        }

        protected boolean isNavigationKey(int keyCode) {
          if ((keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN) ||
              (keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()) ||
              (keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()))
            return true;
          return false;
        }
      });

      // Escape runs the last action listener registered on the Izlaz button.
      KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
      ActionListener[] cancact = cancelButton.getActionListeners();
      if (cancact.length > 0) {
        getRootPane().registerKeyboardAction(cancact[cancact.length - 1], stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
      }

      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      textControlsPane.setLayout(gridbag);

      // broj fakture
      c.anchor = GridBagConstraints.EAST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_redbri, c);
      textControlsPane.add(l_redbri);
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_redbri, c);
      textControlsPane.add(w_redbri);

      //Lay out everything
      JPanel listPane = new JPanel();
      listPane.setLayout(new BoxLayout(listPane, BoxLayout.Y_AXIS));
      listPane.add(Box.createRigidArea(new Dimension(0, 5)));
      listPane.add(textControlsPane);
      listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

      JPanel buttonPane = new JPanel();
      buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
      buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

      buttonPane.add(Box.createHorizontalGlue());
      buttonPane.add(setButton);
      buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPane.add(cancelButton);

      //Put everything together, using the content pane's BorderLayout.
      Container contentPane = getContentPane();
      contentPane.add(listPane, BorderLayout.CENTER);
      contentPane.add(buttonPane, BorderLayout.SOUTH);

      getRootPane().setDefaultButton(setButton);

      this.pack();
    }
    
    /**
     * Adds Enter back to the global forward focus keys that the constructor removed it from.
     */
    private void restorefwd() {
      Set set =
        new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(
            KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
      set.add(
        KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0));
      KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(
        KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,set);
    }

    /**
     * Looks up redbri by brofak in tira for the same company, shop and year over the entry
     * window's connection; "0" when no row matches or on error, including a non-numeric brofak.
     */
    private String GetRedByFak(String brfak) {
      String redni = "0";
      try {
        // the invoice number must be numeric before it goes into the query
        String sql =
          "select redbri" +
            " from tira " +
            " where poduzece    = " + w_poduzece.trim() +
            " and   oj          = " + w_trgovina.trim() +
            " and   godina      = " + w_godina +
            " and   brofak      = " + Long.parseLong(brfak);
        Statement stmt_read = unos.con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
        if (rs.next())
          redni = Fun.myGetString(rs, "redbri");
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      return redni;
    }
  }

  /**
   * Requires a non-zero brrac, a non-blank prostor and a non-zero napl_ur, in that order, focusing
   * the first one missing; ctrl_all calls it on every save.
   */
  private boolean ctrl_racun_fis() {
    int pom;
    System.out.println("ctrl_racun_fis");
    pom=Fun.Str2Int(w_brrac.getText());
    if (pom == 0) {
              w_brrac.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Obavezan unos broja fikalnog ra\u010duna zbog OPZ-stat !"));
              return false;
    }
    if (w_prostor.getText().trim().compareTo("")==0) {
              w_prostor.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Obavezan poslovnog prostora fikalnog ra\u010duna zbog OPZ-stat !"));
              return false;
    }        
    pom=Fun.Str2Int(w_napl_ur.getText());
    if (pom == 0) {
              w_napl_ur.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Obavezan unos broja naplatnog ure\u0111aja fikalnog ra\u010duna zbog OPZ-stat !"));
              return false;
    }        
    return true;
  }

  /**
   * Creates and shows an entry window; Vp07p11_4 uses it to reopen on another invoice, and
   * construction errors are printed rather than rethrown.
   */
  static void main(String[] args, Vp07p11 prnt) throws Exception {
    // prepare the application
    try {
      Vp07p11_1 tf = new Vp07p11_1(args, prnt);
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

  }

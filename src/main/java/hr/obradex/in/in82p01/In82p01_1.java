/*
 * Swing frame for entering one incoming invoice. It reads connection and format options through
 * IniXml, opens one JDBC connection kept in con, and builds the form plus an eleven-row table that
 * spreads the invoice over funding-source codes. Focus-lost handlers parse the amount fields into
 * the shared d_ fields, check PDV against the base at the rate in w_stopap, and keep w_iznospl
 * equal to their sum. On OK, ctrl_all repeats those checks and runs the database lookups. ins_ufa
 * then takes the next number from tbroj, inserts one tufa row in a transaction and clears the
 * form, and ins_stavka inserts one i_tufaizvor row for each filled table row.
 */
package hr.obradex.in.in82p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.HcTableModel;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.RFormat;
import hr.obradex.util.TizvorFin_Combo;
import hr.obradex.util.Tnamplac_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Transakcija_Combo;
import hr.obradex.util.TshemaGk_Combo;
import hr.obradex.util.Tvrdokli_Combo;
import hr.obradex.util.TvrpromLi_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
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
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Each button gets its own anonymous listener, so the frame's own actionPerformed is left empty;
 * the table editors are inner classes because they read jt, w_y and poruka directly.
 */
public class In82p01_1 extends MyJFrame implements ActionListener {

	// deklaracija varijabli

	private NumberFormat cijeli_brojevi;


    /**
     * Base name of the help PDF opened by the help button, as helpDirectory + "/" + w_prghelp +
     * ".pdf".
     */
    String w_prghelp = "In82p01_1" ;
    String helpDirectory   = "" ;
    String databaseDirectory   = "" ;
    String sNameOfPdf  = "" ;
    String acrobatpath = "" ;
    String pdfDirectory = "" ;
    /**
     * Connection settings filled from IniXml in the constructor; each one falls back to "N/A" when
     * the option is absent.
     */
    String dbDriver     = "" ;
    String dbUrl        = "" ;
    String dbUser       = "" ;
    String dbPassword   = "" ;
    /**
     * Pattern used by the three date fields, dd/MM/yyyy by default; ins_ufa slices the field text
     * by character position, so that slicing assumes this default layout.
     */
    String dateFormat   = "" ;

    /**
     * Single connection opened by the constructor, used by every query here and closed by the
     * window listener; GetNaziv reassigns it from IniXml.getConnection().
     */
    Connection con ;


	// definicija osnovnih elemenata forme
	String w_poduzece   = "0" ;
	/**
	 * Context values taken from args[1] to args[6], with w_poduzece from args[0]; they are spliced
	 * into the SQL text and handed on by Call_Li02p01_20.
	 */
	String w_nivo       = "0" ;
	String w_skladiste  = "0" ;
	String w_trgovina   = "0" ;
	String w_godina     = "0" ;
	String w_status     = "0" ;
	String w_operater   = "" ;

	// definicija konstanti za kontrolu gre{ke
	public static final boolean DEBUG = false ;
	/**
	 * Status line under the form. Checks write their message here, in red for errors and in dark
	 * green for notices such as the saved number or an open advance.
	 */
	protected JLabel poruka ;
	protected JLabel linija ;
	/**
	 * Last rejection text from the source-code editor or from ctrl_brofak; isCellEditable copies
	 * it back into poruka, so a rejection stays visible while the user moves between cells.
	 */
	public    String werrmsg = "" ;
	/**
	 * Set when focus leaves w_iznosd, the last field. The OK button's focus handler then clicks
	 * the button once and clears the flag, so tabbing off the last field submits.
	 */
	boolean   fireOK = false ;
	
	// definicija varijabli za ekranski input-output u record

	public JFormattedTextField w_oj           ;
	public JFormattedTextField w_nazoj        ;
	public JFormattedTextField w_redbru       ;
	public JFormattedTextField w_datknj       ;
	public JFormattedTextField w_datfak       ;
	public JFormattedTextField w_sifpart      ;
	public JFormattedTextField w_nazpart      ;
	public JFormattedTextField w_datdvo       ;
	public JFormattedTextField w_iznos        ;
	public JFormattedTextField w_rabpos       ;
	public JFormattedTextField w_rabizn       ;
	public JFormattedTextField w_rjeseno      ;
	public JFormattedTextField w_iznospl      ;
	public JFormattedTextField w_dev          ;
	public JFormattedTextField w_iznosd       ;
	public JFormattedTextField w_veza         ;
	public JFormattedTextField w_statvir      ;
	public JFormattedTextField w_indik        ;
	public JFormattedTextField w_statsd       ;
	public JFormattedTextField w_vrsta        ;
	public JFormattedTextField w_pozivo1      ;
	public JFormattedTextField w_pozivo2      ;
	public JFormattedTextField w_narudzba     ;
	public JFormattedTextField w_oper         ;
	public JFormattedTextField w_pdvodbi      ;
	public JFormattedTextField w_neodbi       ;
	public JFormattedTextField w_broobr       ;
	public JFormattedTextField w_vrprom       ;
	public JFormattedTextField w_osnov        ;
	public JFormattedTextField w_marza        ;
	public JFormattedTextField w_naiznos      ;
	public JFormattedTextField w_veiznos      ;
	public JFormattedTextField w_primka       ;
	public JFormattedTextField w_osnov0       ;
	public JFormattedTextField w_konto        ;
	public JFormattedTextField w_osnov10      ;
	public JFormattedTextField w_pdv10        ;
	public JFormattedTextField w_nepdv10      ;
	public JFormattedTextField w_neoporez     ;
	public JFormattedTextField w_osnov5       ;
	public JFormattedTextField w_pdv5         ;
	public JFormattedTextField w_nepdv5       ;
	public JFormattedTextField w_sifras       ;
	public JFormattedTextField w_rj           ;
	public JFormattedTextField w_akont        ;
	public JFormattedTextField w_stopap       ;
	public JFormattedTextField w_sifnam       ;
	JFormattedTextField w_sifosl ;
	JFormattedTextField w_siftran ;
	JBTextArea w_opis            ;

	/**
	 * Lookup widgets bound to the text field passed as their first argument; clear_data resets
	 * three of them through their first child component.
	 */
	Tpartner_Combo      Csifpart ;
	TvrpromLi_Combo        Cvrnap ;
	Tvrdokli_Combo      Cvrdokli ;
	Tnamplac_Combo     Cnamplac ;
	Oslobodjenje_Combo   Coslob ;
	Transakcija_Combo     Ctrans ;
	
	/**
	 * Initial table data from getFileStats: wbrojac rows of three empty strings.
	 */
	Object[][] stats ;
	/**
	 * Row count of the funding-source table. It is fixed when the table is built, so one invoice
	 * can be spread over at most eleven sources.
	 */
	int wbrojac = 11 ;
	JTable jt ;
	/**
	 * Row of the funding table being edited. isCellEditable sets it when a cell opens,
	 * Cell_0_Editor writes the looked-up name into this row, and Cell_3_Editor moves it one row
	 * down.
	 */
	int w_y = 0 ;
	/**
	 * Set to 1 when a cell starts editing and back to 0 when an amount edit stops.
	 */
	int w_editor = 0 ;
	String[]  titles  = { "Šifra" , "Naziv izvora" ,  "Iznos"  } ;
	/**
	 * Total of the amount column, recomputed by ctrl_all before every save.
	 */
	double suma = 0.0 ;
	/**
	 * pdvbroj of the partner last found by ctrl_sifpart; when it is empty, the PDV focus handlers
	 * warn that the supplier has no PDV number.
	 */
	String w_pdv = "" ;
	/**
	 * Number read by citaj_broj from tbroj. It becomes redbru and veza of the tufa row and redbru
	 * of every i_tufaizvor row.
	 */
	public int    insert_ura ;

	/**
	 * Parsed amounts shared by the focus handlers, ctrl_all and ins_ufa. Each handler refreshes
	 * only some of them, so a total rebuilt from them uses whatever value was parsed last.
	 */
	public double d_osnov     = 0.0 ;
	public double d_pdvodbi   = 0.0 ;
	public double d_neodbi    = 0.0 ;
	public double d_osnov0    = 0.0 ;
	public double d_iznospl   = 0.0 ;
	public double d_osnov10   = 0.0 ;
	public double d_pdv10     = 0.0 ;
	public double d_nepdv10   = 0.0 ;
	public double d_neoporez  = 0.0 ;
	/**
	 * Rate in percent parsed from w_stopap. The checks replace 0 with 23, and ins_ufa chooses its
	 * rate columns from the value ctrl_all left here.
	 */
	double d_stopap           = 0.0 ;
	public int    p_nivoorg       = 0 ;
	public String[] porezi        ;
	public String[] sporezi       ;
	/**
	 * This frame, kept for the dialogs raised from anonymous listeners and from ins_ufa.
	 */
	In82p01_1 f1 ;
	/**
	 * Scratch strings used to turn a date field's text into the yyyy-MM-dd form that
	 * java.sql.Date.valueOf needs.
	 */
	String   ddd       ;
	String   dday      ;
	String   dmonth    ;
	String   dyear     ;
	String   novi_datum      ;

	DefaultTableModel _model = new DefaultTableModel()		;

	/**
	 * Number of the invoice just saved; ins_ufa sets it and Call_Li02p01_20 receives it.
	 */
	String pom_redbru = "" ;
	/**
	 * Value 1 adds the scheme and rj rows, the Gk button, and the ctrl_shema and ctrl_rj checks.
	 */
	int    w_dali_gk = 0 ;
	/**
	 * Taken from args[7] and stored in tufa.sifrai, and shown with w_nazivi in l_investicija. A
	 * non-numeric args[7] gives 0, and w_nazivi then stays empty because the parse fails before it
	 * is assigned.
	 */
	public int    w_sifrai ;
	public int    w_sifizf ;
	/**
	 * Taken from args[9]; stored in tufa.sifugo and shown in l_ugovor.
	 */
	public String w_sifugo ;
	/**
	 * Partner code from args[10], or 0 when that entry is not an integer; it is the starting value
	 * of w_sifpart.
	 */
	public int    i_sifpart ;
	public String w_nazivi = "" ;

	JLabel l_investicija ;
	JLabel l_ugovor      ;

	/**
	 * args must hold at least eleven entries, args[0] to args[10]; a shorter array throws before
	 * the form is built. The declared ParseException comes from the MaskFormatter patterns.
	 */
	public In82p01_1(String args[]) throws ParseException {
		super.setTitle("Unos dokumenata u knjigu ulaznih faktura ")			;
		setSize(1024, 900) 														;
		f1 = this ;
		w_poduzece = args[0].trim() ;
		w_nivo       = args[1].trim() ;
		w_skladiste  = args[2].trim() ;
		w_trgovina   = args[3].trim() ;
		w_godina     = args[4].trim() ;
		w_status     = args[5].trim() ;
		w_operater   = args[6].trim() ;
		//
// --------------------------------------------------------------------
// ---- IniXml path 2 properties
// --------------------------------------------------------------------
  try{
    // Loads the options. A failure only prints the trace, and the option lookups below still run
    // with their defaults.
    IniXml.IniXml();
  }catch(Exception ep){
    ep.printStackTrace();
  }
  helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
  //
  dbDriver = IniXml.opcije.get("dbDriver", "N/A");
  dbUrl = IniXml.opcije.get("dbUrl", "N/A");
  dbUser = IniXml.opcije.get("dbUser", "N/A");
  dbPassword = IniXml.opcije.get("dbPassword", "N/A");
  //
  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  // *****************************************************************************/
  // ---- JDBC ucitavanje drivera a manager connection
  // *****************************************************************************/
  try {
    String databaseDriverName = dbDriver ;
    // Creating the driver class registers it with DriverManager before getConnection is called. A
    // failure is printed and construction continues.
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
  } catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
	// Closes the connection when the window closes. The Izlaz button calls this same handler
	// directly before disposing the frame.
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			try {
        con.close();
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
		}
	})																		;
	// ---- start program data
	read_chk()                                                               ;
	w_dali_gk = 0                                                            ;
	// An args[10] that is not an integer gives partner 0.
	try{
		i_sifpart  = Integer.parseInt( args[10].trim());                           
	}catch( NumberFormatException e1) {                                         
		i_sifpart = 0                                                        ;
	} 
	try{
		w_sifrai  = Integer.parseInt( args[7].trim());                           
		w_nazivi  =                   args[8].trim()                            ;  
	}catch( NumberFormatException e1) {                                         
		w_sifrai = 0                                                         ;
	} 
	try{                                                                        
		w_sifugo  =                   args[9].trim()                            ;  
	}catch( NumberFormatException e1) {                                         
		w_sifugo = ""                                                        ;
	} 
    // ****************************************************
	//  DEKLARACIJE ZA DIO ZA FORMATIRANJE VARIJABLI
    // ****************************************************
	cijeli_brojevi = NumberFormat.getIntegerInstance()                       ;
	// Grouping is turned off so that whole numbers format as 1234 rather than 1,234.
	cijeli_brojevi.setGroupingUsed( false) ;
	
		// The masks fix the field length. "*" accepts any character and "U" an uppercase letter,
		// so w_sifnam takes exactly four letters, such as OTHR.
		MaskFormatter f_naziv2      = new MaskFormatter( "**"  )                     ;
		MaskFormatter f_naziv3      = new MaskFormatter( "UUUU"  )                     ;
		MaskFormatter f_naziv15     = new MaskFormatter( "***************"  )                     ;
		MaskFormatter f_naziv30     = new MaskFormatter( "******************************"  )       ;
		MaskFormatter f_naziv22     = new MaskFormatter( "**********************"  )       ;
		// The code formats differ only in how they show digits. kune shows grouping and two
		// decimals, so 1234.5 appears as 1,234.50 in the default locale's separators.
		DecimalFormat f_sifra1    = new DecimalFormat( "0"    )                     ;
		DecimalFormat f_sifra2    = new DecimalFormat( "#0"    )                     ;
		DecimalFormat f_sifra3    = new DecimalFormat( "##0"    )                     ;
		DecimalFormat f_sifra4    = new DecimalFormat( "###0"    )                     ;
		DecimalFormat f_sifra6    = new DecimalFormat( "#####0"    )                     ;
		DecimalFormat kune        = new DecimalFormat( "###,###,##0.00" )               ;

		w_oj           = new JFormattedTextField( f_sifra4 )                        ;
		w_nazoj        = new JFormattedTextField( f_naziv30 )                         ;
		w_redbru       = new JFormattedTextField( f_sifra6 )              ;

		// All three date fields parse and show dateFormat. Their values must be Date objects,
		// which the setValue calls below supply.
		w_datknj       = new JFormattedTextField( new SimpleDateFormat( dateFormat )) ;
		w_datfak       = new JFormattedTextField( new SimpleDateFormat( dateFormat )) ;
		w_datdvo       = new JFormattedTextField( new SimpleDateFormat( dateFormat )) ;
		w_sifpart      = new JFormattedTextField( f_sifra6 )	                ;
		w_nazpart      = new JFormattedTextField( f_naziv30 )                    ;
		DecimalFormat f_n2        = new DecimalFormat( "#0" )                  ;
		// Free text whose first word is taken by ctrl_brofak as the supplier's invoice number.
		w_opis         = new JBTextArea (   3 , 50 )              ;
		w_opis.setLineWrap( false)                                                    ;
		w_opis.setText( "")                                                       ;
		JScrollPane opis_pane         = new JScrollPane( w_opis)                   ;
		w_vrsta        = new JFormattedTextField( f_sifra1 )                    ;
		w_pozivo1      = new JFormattedTextField( f_naziv2   )          ;
		w_pozivo2      = new JFormattedTextField( f_naziv22  )          ;
		w_narudzba     = new JFormattedTextField( f_naziv15  )          ;
		w_indik        = new JFormattedTextField( f_sifra2 )                    ;
		w_osnov        = new JFormattedTextField( kune );
		w_pdvodbi      = new JFormattedTextField( kune );
		w_neodbi       = new JFormattedTextField( kune );
		w_iznospl      = new JFormattedTextField( kune );
		w_osnov0       = new JFormattedTextField( kune );
		w_dev          = new JFormattedTextField( f_sifra3 );
		w_iznosd       = new JFormattedTextField( kune );
		w_vrprom       = new JFormattedTextField( f_sifra3 )                    ;
		w_osnov10      = new JFormattedTextField( kune );
		w_pdv10        = new JFormattedTextField( kune );
		w_nepdv10      = new JFormattedTextField( kune );
		w_osnov5       = new JFormattedTextField( kune );
		w_pdv5         = new JFormattedTextField( kune );
		w_nepdv5       = new JFormattedTextField( kune );
		w_neoporez     = new JFormattedTextField( kune );
		w_akont        = new JFormattedTextField( f_sifra4 )                    ;
		w_sifras       = new JFormattedTextField( f_sifra4 )                    ;
		w_rj           = new JFormattedTextField( f_sifra4 )                    ;
		w_stopap       = new JFormattedTextField( kune );
		w_sifnam       = new JFormattedTextField( f_naziv3 )                    ;
		w_sifosl       = new JFormattedTextField( f_n2   )                      ;
		w_sifosl.setValue( new Integer(    10 ))                                 ;
		w_siftran      = new JFormattedTextField( f_n2   )                      ;
		w_siftran.setValue( new Integer(    1 ))                                 ;
		poruka         = new JLabel( " " )                                       ;
		// Separator drawn above the GK rows when they are shown.
		linija         = new JLabel( "__________________________________________________________________________________________________" )                                       ;
		// combopolja
		Csifpart         = new Tpartner_Combo( w_sifpart   , 15, w_poduzece )         ;
		Cvrnap           = new TvrpromLi_Combo   (   w_vrprom   , 15, w_poduzece )     ;
		Cvrdokli         = new Tvrdokli_Combo (   w_vrsta   , 15 )            ;
		Cnamplac           = new Tnamplac_Combo  (   w_sifnam   , 35 )            ;
		Coslob         = new Oslobodjenje_Combo  (   w_sifosl   , 10, Fun.Str2Int(w_poduzece))            ;
		Ctrans         = new Transakcija_Combo   (   w_siftran   , 7, Fun.Str2Int(w_poduzece))            ;
		// Kept local because they are only placed on the form when w_dali_gk is 1.
		TshemaGk_Combo Cshema = new TshemaGk_Combo(   w_sifras  , 25, w_poduzece, w_godina );
		Torgjed_Combo Corgjed = new Torgjed_Combo(   w_rj   ,      15, w_poduzece, 50 );
		//
		w_nazoj.setValue        ( new String( "")  )                                 ;
		w_redbru.setValue       ( new Integer( 0  ))                                 ;
		w_datknj.setValue       ( new Date()  )                                  ;
		w_datfak.setValue       ( new Date()  )                                  ;
		w_datdvo.setValue       ( new Date()  )                                  ;
		// The partner starts at the code passed in args[10].
		w_sifpart.setValue      ( new Integer( i_sifpart  ))                                 ;
		w_nazpart.setValue      ( new String( ""     ))          ;
		w_vrsta.setValue        ( new Integer( 0   ))                               ;
		w_pozivo1.setValue      ( new String( "" ))                             ;
		w_pozivo2.setValue      ( new String( "" ))                             ;
		w_narudzba.setValue     ( new String( "" ))                             ;
		w_indik.setValue        ( new Integer( 0    ))                               ;
		w_osnov.setValue        ( new Double( 0       ))                                  ;
		w_pdvodbi.setValue      ( new Double( 0     ))                                  ;
		w_neodbi.setValue       ( new Double( 0 ))                                  ;
		w_iznospl.setValue      ( new Double( 0      ))                                  ;
		w_osnov0.setValue       ( new Double( 0  ))                                  ;
		w_dev.setValue          ( new Integer(  0      ))                                  ;
		w_iznosd.setValue       ( new Double( 0      ))                                  ;
		w_vrprom.setValue       ( new Integer(  0      ))                                  ;
		w_akont.setValue        ( new Integer( 0           ))                               ;
		w_osnov10.setValue      ( new Double( 0   ))                                  ;
		w_pdv10.setValue        ( new Double(  0    ))                                  ;
		w_nepdv10.setValue      ( new Double(    0     ))                                  ;
		w_osnov5.setValue      ( new Double(  0    ))                                  ;
		w_pdv5.setValue        ( new Double(    0     ))                                  ;
		w_nepdv5.setValue      ( new Double(    0     ))                                  ;
		w_neoporez.setValue     ( new Double(  0   ))                                  ;
		w_sifras.setValue       ( new Integer( 0    ))                                   				;
		w_rj.setValue           ( new Integer( 0    ))                                   	;
		// The rate starts at 25. clear_data later sets it to 0, which the checks and the save read
		// as 23.
		w_stopap.setValue       ( new Double( 25.00    ))                                   	;
		// OTHR is the one purpose code that ctrl_sifnam accepts without a lookup.
		w_sifnam.setValue       ( new String( "OTHR"    ))                                   	;
		w_sifosl.setValue       ( new Integer( 10    ))                                   	;
		w_siftran.setValue      ( new Integer( 1    ))                                   	;
		// labele
		JLabel l_oj        = new JLabel( Fun.Convert("Org. jedinica"  ))         ;
		JLabel l_redbru    = new JLabel( Fun.Convert("Redni broj" ))             ;
		JLabel l_datknj    = new JLabel( Fun.Convert("Datum knjiženja" ))        ;
		JLabel l_datfak    = new JLabel( Fun.Convert("Datum fakture "  ))        ;
		JLabel l_datdvo    = new JLabel( Fun.Convert("Datum dospijeća"  ))        ;
		JLabel l_sifpart   = new JLabel( Fun.Convert("Šifra partnera"   ))       ;
		JLabel l_opis      = new JLabel( Fun.Convert("Opis" ))       ;
		JLabel l_vrsta     = new JLabel( Fun.Convert("Vrsta dokumenta" ))             ;
		JLabel l_pozivo1   = new JLabel( Fun.Convert("Poziv" ))       ;
		JLabel l_pozivo2   = new JLabel( Fun.Convert( ""    ))       ;
		JLabel l_narudzba  = new JLabel( Fun.Convert("" ))       ;
		JLabel l_indik     = new JLabel( Fun.Convert("Indikator" ))   ;
		JLabel l_osnov     = new JLabel( Fun.Convert("Osnovica" ))   ;
		JLabel l_pdvodbi   = new JLabel( Fun.Convert("PDV-da" ))   ;
		JLabel l_neodbi    = new JLabel( Fun.Convert("PDV-ne" ))   ;
		JLabel l_osnov0    = new JLabel( Fun.Convert("Osnovica 0%" ))   ;
		JLabel l_iznospl   = new JLabel( Fun.Convert("Ukupno" ))   ;
		JLabel l_dev       = new JLabel( Fun.Convert("Deviza" ))   ;
		JLabel l_iznosd    = new JLabel( Fun.Convert("Devizni iznos" ))   ;
		JLabel l_vrprom    = new JLabel( Fun.Convert("Vrsta prometa" ))   ;
		JLabel l_akont     = new JLabel( Fun.Convert("PDV obr. u ak. " ))   ;
		JLabel l_osnov10   = new JLabel( Fun.Convert("Osnov.10/13%" ))   ;
		JLabel l_pdv10     = new JLabel( Fun.Convert("PDV 10/13%" ))   ;
		JLabel l_nepdv10   = new JLabel( Fun.Convert("PDV-ne 10/13%" ))   ;
		JLabel l_osnov5    = new JLabel( Fun.Convert("Osnovica 5%" ))   ;
		JLabel l_pdv5      = new JLabel( Fun.Convert("PDV 5%" ))   ;
		JLabel l_nepdv5    = new JLabel( Fun.Convert("PDV-ne 5%" ))   ;
		JLabel l_neoporez  = new JLabel( Fun.Convert("Neoporezivi dio" ))   ;
		JLabel l_sifras    = new JLabel( Fun.Convert("Shema knjiženja GK" ))   ;
		JLabel l_rj        = new JLabel( Fun.Convert("Rj" ))   ;
		JLabel l_stopap    = new JLabel( Fun.Convert("Stopa PDV-a" ))   ;
		JLabel l_sifnam    = new JLabel( Fun.Convert("Šifra namjene" ))   ;
		JLabel l_sifosl    = new JLabel( Fun.Convert("Šifra oslobođenja" ))   ;
		JLabel l_siftran   = new JLabel( Fun.Convert("Vrsta transakcije" ))   ;
		//
		l_investicija = new JLabel( "INVESTICIJA: "  +
		                             w_sifrai + " - " + w_nazivi )             ;
		l_investicija.setHorizontalAlignment( SwingConstants.LEFT )            ;
		l_ugovor      = new JLabel( "UGOVOR: "       +
		                             w_sifugo )                                 ;
		l_ugovor.setHorizontalAlignment( SwingConstants.LEFT )                 ;
		// definiraj mnemoike
		l_oj.setLabelFor( w_oj );
		l_redbru.setLabelFor( w_redbru );
		l_datknj.setLabelFor( w_datknj );
		l_datfak.setLabelFor( w_datfak );
		l_datdvo.setLabelFor( w_datdvo );
		l_sifpart.setLabelFor( w_sifpart );
		l_opis.setLabelFor( w_opis );
		l_vrsta.setLabelFor( w_vrsta );
		l_pozivo1.setLabelFor( w_pozivo1 );
		l_pozivo2.setLabelFor( w_pozivo2 );
		l_narudzba.setLabelFor( w_narudzba );
		l_indik.setLabelFor( w_indik );
		l_osnov.setLabelFor( w_osnov );
		l_pdvodbi.setLabelFor( w_pdvodbi );
		l_neodbi.setLabelFor( w_neodbi );
		l_iznospl.setLabelFor( w_iznospl );
		l_osnov0.setLabelFor( w_osnov0 );
		l_dev.setLabelFor( w_dev );
		l_iznosd.setLabelFor( w_iznosd );
		l_vrprom.setLabelFor( w_vrprom );
		l_akont.setLabelFor( w_akont );
		l_osnov10.setLabelFor( w_osnov10 );
		l_pdv10.setLabelFor( w_pdv10 );
		l_nepdv10.setLabelFor( w_nepdv10 );
		l_osnov5.setLabelFor( w_osnov5 );
		l_pdv5.setLabelFor( w_pdv5 );
		l_nepdv5.setLabelFor( w_nepdv5 );
		l_neoporez.setLabelFor( w_neoporez );
		l_stopap.setLabelFor( w_stopap );
		l_sifnam.setLabelFor( w_sifnam );
		l_sifosl.setLabelFor( w_sifosl );
		l_siftran.setLabelFor( w_siftran );

		// postavi mi tooltipse
		w_oj.setToolTipText( Fun.Convert("Org. jedinica")  ) ;
		w_redbru.setToolTipText( Fun.Convert("Redni broj" )  ) ;
		w_datknj.setToolTipText( Fun.Convert("Datum knjiženja" )  ) ;
		w_datfak.setToolTipText( Fun.Convert("Datum fakture " )  ) ;
		w_datdvo.setToolTipText( Fun.Convert("Datum dospijeća" )  ) ;
		w_sifpart.setToolTipText( Fun.Convert("Šifra partnera" )  ) ;
		w_opis.setToolTipText( Fun.Convert("Opis - najprije broj ra~una" )  ) ;
		w_vrsta.setToolTipText( Fun.Convert("Vrsta dokumenta" )  ) ;
		w_pozivo1.setToolTipText( Fun.Convert("Poziv" )  ) ;
		w_pozivo2.setToolTipText( Fun.Convert( "" )  ) ;
		w_narudzba.setToolTipText( Fun.Convert("Narudžba" )  ) ;
		w_indik.setToolTipText( Fun.Convert("Indikator" )  ) ;
		w_osnov.setToolTipText( Fun.Convert("Osnovica" )  ) ;
		w_pdvodbi.setToolTipText( Fun.Convert("PDV-da" )  ) ;
		w_neodbi.setToolTipText( Fun.Convert("PDV-ne" )  ) ;
		w_osnov0.setToolTipText( Fun.Convert("Osnovica 0%" )  ) ;
		w_iznospl.setToolTipText( Fun.Convert("Ukupno" )  ) ;
		w_dev.setToolTipText( Fun.Convert("Deviza" )  ) ;
		w_iznosd.setToolTipText( Fun.Convert("Devizni iznos" )  ) ;
		w_vrprom.setToolTipText( Fun.Convert("Vrsta prometa" )  ) ;
		w_akont.setToolTipText( Fun.Convert("Ako je za račun  plaćena akontacija i odbijen pretporez otkucati 99(false)" )  ) ;
		w_osnov10.setToolTipText( Fun.Convert("Osnov. 10/13%" )  ) ;
		w_pdv10.setToolTipText( Fun.Convert("PDV 10/13%" )  ) ;
		w_nepdv10.setToolTipText( Fun.Convert("PDV-ne 10/13%" )  ) ;
		w_osnov5.setToolTipText( Fun.Convert("Osnovica 5%" )  ) ;
		w_pdv5.setToolTipText( Fun.Convert("PDV 5%" )  ) ;
		w_nepdv5.setToolTipText( Fun.Convert("PDV-ne 5%" )  ) ;
		w_neoporez.setToolTipText( Fun.Convert("Neoporezivi dio" )  ) ;
		w_sifras.setToolTipText( Fun.Convert("Shema knjiženja GK" )  ) ;
		w_rj.setToolTipText( Fun.Convert("Rj" )  ) ;
		w_stopap.setToolTipText( Fun.Convert("Stopa PDV-a " )  ) ;
		w_sifnam.setToolTipText( Fun.Convert("Šifra namjere" )  ) ;
		Coslob.setToolTipText(   Fun.Convert("Izaberi vrstu oslobo|enja pla}anja poreza" )  ) ;
		Ctrans.setToolTipText(   Fun.Convert("Izaberi vrstu transakcije" )  ) ;

		// tekstovne vrijednosti
		w_oj.setValue( new Integer( Integer.parseInt(w_trgovina) ) );
		ctrl_oj()                                                               ;
		// OJ, its name and the invoice number are display only. w_sifpart and the first child of
		// Csifpart are also disabled, so the partner code cannot be typed directly.
		w_oj.setEditable( false )                                               ;
		w_nazoj.setEditable( false )                                            ;
		w_redbru.setEditable( false )                                           ;
		w_oj.setEnabled( false )                                                ;
		w_nazoj.setEnabled( false )                                             ;
		w_redbru.setEnabled( false )                                            ;
		w_sifpart.setEnabled( false )                                           ;
		w_sifpart.setEditable( false )                                          ;
		Csifpart.getComponent( 0 ).setEnabled( false )                          ;
		//
		w_oj.setColumns(  3 )                                             ;
		w_nazoj.setColumns( 20 )                                             ;
		w_redbru.setColumns( 5 )                                             ;
		w_datknj.setColumns( 6 )                                             ;
		w_datfak.setColumns( 6 )                                             ;
		w_datdvo.setColumns( 6 )                                             ;
		w_sifpart.setColumns( 5 )                                             ;
		w_nazpart.setColumns( 20 )                                             ;
		w_vrsta.setColumns( 3 )                                             ;
		w_pozivo1.setColumns( 3 )                                             ;
		w_pozivo2.setColumns( 25 )                                             ;
		w_narudzba.setColumns( 15 )                                             ;
		w_indik.setColumns( 3 )                                             ;
		w_osnov.setColumns( 15 )                                             ;
		w_pdvodbi.setColumns( 15 )                                             ;
		w_neodbi.setColumns( 15 )                                             ;
		w_iznospl.setColumns( 15 )                                             ;
		w_osnov0.setColumns( 15 )                                             ;
		w_dev.setColumns( 3 )                                             ;
		w_iznosd.setColumns( 15 )                                             ;
		w_vrprom.setColumns( 3 )                                             ;
		w_akont.setColumns( 5 )                                             ;
		w_osnov10.setColumns( 15 )                                             ;
		w_pdv10.setColumns( 15 )                                             ;
		w_nepdv10.setColumns( 15 )                                             ;
		w_osnov5.setColumns( 15 )                                             ;
		w_pdv5.setColumns( 15 )                                             ;
		w_nepdv5.setColumns( 15 )                                             ;
		w_neoporez.setColumns( 15 )                                             ;
		w_sifras.setColumns( 5 )                                             ;
		w_rj.setColumns( 5 )                                             ;
		w_stopap.setColumns( 5 )                                             ;
		w_sifnam.setColumns( 4 )                                             ;
		w_sifosl.setColumns( 2 )                                             ;
		w_siftran.setColumns( 2 )                                             ;
		//
		poruka    = new JLabel( " " )							;
		poruka.setHorizontalAlignment(SwingConstants.CENTER)				;
		poruka.setForeground(Color.red)									 	;
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)) 		;
		//
		stats = getFileStats() ;
		//
		HcTableModel htm = new HcTableModel( stats, titles, new boolean[] { true, true, true } ) ;
		jt = new JTable( htm )						{
				// Column 1 is never edited. Column 2 needs a code in column 0 and a name in column
				// 1, so a code unknown in i_tizfin leaves the name empty and blocks its amount.
				// When editing is allowed, the row is recorded in w_y for the editors, w_editor is
				// set and werrmsg is shown.
				public boolean isCellEditable(int row, int col)	{
					if ( col == 1 ) { return false ; }
					String pppp = jt.getValueAt( row, 0 ).toString().trim() ;
					if ( col > 0 && pppp.length() == 0 ) {
						poruka.setForeground( Color.red )	   ;
						poruka.setText( Fun.Convert( "Unesi šifru izvora") )  ;
						return false ;
					}
					pppp = jt.getValueAt( row, 1 ).toString().trim() ;
					if ( col > 1 && pppp.length() == 0 ) {
						poruka.setForeground( Color.red )	   ;
						poruka.setText( Fun.Convert( "Izvor financiranja sa tom šifrom ne postoji") )  ;
						return false ;
					}
					w_editor = 1   ;
					w_y = row ;
					poruka.setText( werrmsg ) ;
					return true ;
				}
		}                                                          ;
		// Enter is bound to the next cell in the row in all three input maps, instead of JTable's
		// default move down, so a row is filled as code, name, amount.
		jt.getInputMap( JComponent.WHEN_FOCUSED ).put( KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        // With auto-resize off, the preferred widths 165, 530 and 120 are kept and the table
        // scrolls sideways when needed.
        jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF )              			;
		// Selection is off, so clicks only start editing and do not highlight rows.
		jt.setRowSelectionAllowed( false ) ;
		jt.setColumnSelectionAllowed( false ) ;
		jt.setCellSelectionEnabled( false ) ;
		Font pomfont = new Font( "Dialog" , Font.BOLD , 12     ) ;
		jt.getTableHeader().setFont(pomfont)                                        ;
        MultiLineHeaderRenderer h_renderer  = new MultiLineHeaderRenderer()          ;
		// Gives every column header the multi-line renderer.
		Enumeration <TableColumn> enum1      = jt.getColumnModel().getColumns()       ;
        while ( enum1.hasMoreElements() )
          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer)      ;
		// Kolone po redu
		jt.getColumnModel().getColumn( 0 ).setPreferredWidth( 165 )           ;
		jt.getColumnModel().getColumn( 1 ).setPreferredWidth( 530 )           ;
		jt.getColumnModel().getColumn( 2 ).setPreferredWidth( 120 )           ;
		//
		DefaultTableCellRenderer desnoba  = new DefaultTableCellRenderer() ;
		desnoba .setHorizontalAlignment( DefaultTableCellRenderer.RIGHT ) ;
		DefaultTableCellRenderer lijevo  = new DefaultTableCellRenderer() ;
		lijevo  .setHorizontalAlignment( DefaultTableCellRenderer.LEFT ) ;
		TableColumn sifizv = jt.getColumnModel().getColumn( 0 ) ;
		sifizv.setCellRenderer(desnoba) ;
		TableColumn  nazizv = jt.getColumnModel().getColumn( 1 ) ;
		nazizv.setCellRenderer(lijevo) ;
		TableColumn iznos = jt.getColumnModel().getColumn( 2 ) ;
		iznos.setCellRenderer(desnoba) ;
		// One editor per column. The amount editor returns a Double, which is the type ctrl_all's
		// sum and ins_stavka read back.
		sifizv.setCellEditor(new Cell_0_Editor());
		nazizv.setCellEditor(new Cell_1_Editor());
		iznos.setCellEditor(new Cell_3_Editor());
		//
        JScrollPane jsp = new JScrollPane( jt )                       ;
		JPanel panelIzv = new JPanel() ;
		panelIzv.setBorder(BorderFactory.createTitledBorder(null, "Izvori finaciranja   ", TitledBorder.LEFT, TitledBorder.TOP, new Font( "Arial", Font.BOLD, 12 ), new Color( 129, 158, 184 )));
		// Pins the scroll pane 5 pixels from the top and bottom of the panel and 85 pixels from
		// each side.
		String[] constraints_izvori = { "jsp.top=form.top+5", "jsp.left=form.left+85", "jsp.right=form.right-85", "jsp.bottom=form.bottom-5" };
		XmFormLayout mfm2 = new XmFormLayout( constraints_izvori );
		panelIzv.setLayout( mfm2 );
		panelIzv.setSize( new Dimension( 900, 200 ) );
	    panelIzv.add( "jsp", jsp  )     ;
		// Disables each direct child of panelIzv, which here is only the scroll pane jsp.
		for ( int i = 0; i < panelIzv.getComponents().length; i++ ) { panelIzv.getComponent( i ).setEnabled( false ) ; }
	 	//
		//
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// A 10-pixel left inset and a 2-pixel top inset separate the cells; the constraints object
		// is reused for every component, so later changes carry over.
		c.insets.left = 10 ;
		c.insets.top = 2 ;
		textControlsPane.setLayout(gridbag);
		//
		c.anchor = GridBagConstraints.WEST ;
		c.fill = GridBagConstraints.NONE      ;
		c.weightx = 0.0                 ;
		c.weighty = 0.0 ;
		// prvi red
		c.gridx = 0 ;
		c.gridy = 0 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_oj, c);
		textControlsPane.add(l_oj);
		c.gridx = 1 ;
		c.gridy = 0 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_oj, c);
		textControlsPane.add(w_oj);
		c.gridx = 2 ;
		c.gridy = 0 ;
		c.gridwidth  = 2 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_nazoj, c);
		textControlsPane.add(w_nazoj);
		// drugi red
		c.gridx = 0 ;
		c.gridy = 1 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_redbru, c);
		textControlsPane.add(l_redbru);
		c.gridx = 1 ;
		c.gridy = 1 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_redbru, c);
		textControlsPane.add(w_redbru);
		// treci red
		c.gridx = 0 ;
		c.gridy = 2 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_datknj, c);
		textControlsPane.add(l_datknj);
		c.gridx = 1 ;
		c.gridy = 2 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_datknj, c);
		textControlsPane.add(w_datknj);
		// cetvrti red
		c.gridx = 0 ;
		c.gridy = 3 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_datfak, c);
		textControlsPane.add(l_datfak);
		c.gridx = 1 ;
		c.gridy = 3 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_datfak, c);
		textControlsPane.add(w_datfak);
		c.anchor = GridBagConstraints.WEST ;
		c.gridx = 2 ;
		c.gridy = 3 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_datdvo, c);
		textControlsPane.add(l_datdvo);
		// l_datdvo and w_datdvo both sit in cell (2, 3). WEST on the label and EAST on the field
		// put them at opposite ends of that one cell, and the anchor is set back to WEST
		// afterwards.
		c.anchor = GridBagConstraints.EAST ;
		c.gridx = 2 ;
		c.gridy = 3 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_datdvo, c);
		textControlsPane.add(w_datdvo);
		c.anchor = GridBagConstraints.WEST ;
		// peti red
		c.gridx = 0 ;
		c.gridy = 4 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);
		c.gridx = 1 ;
		c.gridy = 4 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);
		c.gridx = 2 ;
		c.gridy = 4 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints( Csifpart, c);
		textControlsPane.add(Csifpart);
		// opis i npoziv red
		c.gridx = 0 ;
		c.gridy = 5 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_opis, c);
		textControlsPane.add(l_opis);
		c.gridx = 1 ;
		c.gridy = 5 ;
		// The description area spans four grid columns, so it can be wider than the field column.
		c.gridwidth  = 4 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(opis_pane, c);
		textControlsPane.add(opis_pane);
		// opis i npoziv red
		c.gridx = 0 ;
		c.gridy = 6 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_pozivo1, c);
		textControlsPane.add(l_pozivo1);
		c.gridx = 1 ;
		c.gridy = 6 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_pozivo1, c);
		textControlsPane.add(w_pozivo1);
		c.gridx = 2 ;
		c.gridy = 6 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_pozivo2, c);
		textControlsPane.add(w_pozivo2);
		c.gridx = 3 ;
		c.gridy = 6 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_narudzba, c);
		textControlsPane.add(w_narudzba);
		// stopa PDV-a
		c.gridx = 0 ;
		c.gridy = 7 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_stopap, c);
		textControlsPane.add(l_stopap);
		c.gridx = 1 ;
		c.gridy = 7 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_stopap, c);
		textControlsPane.add(w_stopap);
		c.gridx = 0 ;
		c.gridy = 8 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_osnov, c);
		textControlsPane.add(l_osnov);
		c.gridx = 1 ;
		c.gridy = 8 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_osnov, c);
		textControlsPane.add(w_osnov);
		c.gridx = 2 ;
		c.gridy = 8 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_pdvodbi, c);
		textControlsPane.add(l_pdvodbi);
		// Same shared-cell layout as the due date: label anchored WEST and field anchored EAST in
		// column 2.
		c.anchor = GridBagConstraints.EAST ;
		c.gridx = 2 ;
		c.gridy = 8 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_pdvodbi, c);
		textControlsPane.add(w_pdvodbi);
		c.anchor = GridBagConstraints.WEST ;
		c.gridx = 0 ;
		c.gridy = 9 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_neodbi, c);
		textControlsPane.add(l_neodbi);
		c.gridx = 1 ;
		c.gridy = 9 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_neodbi, c);
		textControlsPane.add(w_neodbi);
		c.gridx = 2 ;
		c.gridy = 9 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_osnov0, c);
		textControlsPane.add(l_osnov0);
		c.anchor = GridBagConstraints.EAST ;
		c.gridx = 2 ;
		c.gridy = 9 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_osnov0, c);
		textControlsPane.add(w_osnov0);
		c.anchor = GridBagConstraints.WEST ;
		// novi red
		c.gridx = 0 ;
		c.gridy = 10 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_osnov10, c);
		textControlsPane.add(l_osnov10);
		c.gridx = 1 ;
		c.gridy = 10 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_osnov10, c);
		textControlsPane.add(w_osnov10);
		c.anchor = GridBagConstraints.WEST ;
		c.gridx = 2 ;
		c.gridy = 10 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_pdv10, c);
		textControlsPane.add(l_pdv10);
		c.anchor = GridBagConstraints.EAST ;
		c.gridx = 2 ;
		c.gridy = 10 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_pdv10, c);
		textControlsPane.add(w_pdv10);
		c.anchor = GridBagConstraints.WEST ;
		// novi red
		c.gridx = 0 ;
		c.gridy = 11 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_nepdv10, c);
		textControlsPane.add(l_nepdv10);
		c.gridx = 1 ;
		c.gridy = 11 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_nepdv10, c);
		textControlsPane.add(w_nepdv10);
		c.anchor = GridBagConstraints.WEST ;
		c.gridx = 2 ;
		c.gridy = 11 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_neoporez, c);
		textControlsPane.add(l_neoporez);
		c.anchor = GridBagConstraints.EAST ;
		c.gridx = 2 ;
		c.gridy = 11 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_neoporez, c);
		textControlsPane.add(w_neoporez);
		c.anchor = GridBagConstraints.WEST ;
		// novi red
		c.gridx = 0 ;
		c.gridy = 12 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_osnov5, c);
		textControlsPane.add(l_osnov5);
		c.gridx = 1 ;
		c.gridy = 12 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_osnov5, c);
		textControlsPane.add(w_osnov5);
		c.anchor = GridBagConstraints.WEST ;
		c.gridx = 2 ;
		c.gridy = 12 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_pdv5, c);
		textControlsPane.add(l_pdv5);
		c.anchor = GridBagConstraints.EAST ;
		c.gridx = 2 ;
		c.gridy = 12 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_pdv5, c);
		textControlsPane.add(w_pdv5);
		c.anchor = GridBagConstraints.WEST ;
		// novi red
		c.gridx = 0 ;
		c.gridy = 13 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_nepdv5, c);
		textControlsPane.add(l_nepdv5);
		c.gridx = 1 ;
		c.gridy = 13 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_nepdv5, c);
		textControlsPane.add(w_nepdv5);
		// novi red
		c.gridx = 0 ;
		c.gridy = 14 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_iznospl, c);
		textControlsPane.add(l_iznospl);
		c.gridx = 1 ;
		c.gridy = 14 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_iznospl, c);
		textControlsPane.add(w_iznospl);
		//
		c.gridx = 0 ;
		c.gridy = 15 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_siftran, c);
		textControlsPane.add(l_siftran);
		c.gridx = 1 ;
		c.gridy = 15 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_siftran, c);
		textControlsPane.add(w_siftran);
		//
		c.gridx = 2 ;
		c.gridy = 15 ;
		c.gridwidth  = 2 ;
		c.gridheight = 1 ;
		gridbag.setConstraints( Ctrans, c);
		textControlsPane.add(Ctrans);
		//
		c.gridx = 0 ;
		c.gridy = 16 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_sifnam, c);
		textControlsPane.add(l_sifnam);
		c.gridx = 1 ;
		c.gridy = 16 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_sifnam, c);
		textControlsPane.add(w_sifnam);
		c.gridx = 2 ;
		c.gridy = 16 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints( Cnamplac, c);
		textControlsPane.add(Cnamplac);
		//
		c.gridx = 0 ;
		c.gridy = 17 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_vrsta, c);
		textControlsPane.add(l_vrsta);
		c.gridx = 1 ;
		c.gridy = 17 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_vrsta, c);
		textControlsPane.add(w_vrsta);
		c.gridx = 2 ;
		c.gridy = 17 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints( Cvrdokli, c);
		textControlsPane.add(Cvrdokli);
		//
		c.gridx = 0 ;
		c.gridy = 18 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_vrprom, c);
		textControlsPane.add(l_vrprom);
		c.gridx = 1 ;
		c.gridy = 18 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_vrprom, c);
		textControlsPane.add(w_vrprom);
		c.gridx = 2 ;
		c.gridy = 18 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints( Cvrnap, c);
		textControlsPane.add(Cvrnap);
		//
		c.gridx = 0 ;
		c.gridy = 19 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_indik, c);
		textControlsPane.add(l_indik);
		c.gridx = 1 ;
		c.gridy = 19 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_indik, c);
		textControlsPane.add(w_indik);
		c.gridx = 2 ;
		c.gridy = 19 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_akont, c);
		textControlsPane.add(l_akont);
		c.anchor = GridBagConstraints.EAST ;
		c.gridx = 2 ;
		c.gridy = 19 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_akont, c);
		textControlsPane.add(w_akont);
		c.anchor = GridBagConstraints.WEST ;
		// novi red
		c.gridx = 0 ;
		c.gridy = 20 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_dev, c);
		textControlsPane.add(l_dev);
		c.gridx = 1 ;
		c.gridy = 20 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_dev, c);
		textControlsPane.add(w_dev);
		c.gridx = 2 ;
		c.gridy = 20 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(l_iznosd, c);
		textControlsPane.add(l_iznosd);
		c.anchor = GridBagConstraints.EAST ;
		c.gridx = 2 ;
		c.gridy = 20 ;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_iznosd, c);
		textControlsPane.add(w_iznosd);
		//
		c.anchor = GridBagConstraints.WEST;
		// Rows 21 to 23 are added only when w_dali_gk is 1; when they are absent, GridBagLayout
		// gives those rows no height.
		if ( w_dali_gk == 1 ) {
		// komitent sa gk modulima (dali_gk = 1)
		// polja za shemu knjiženja
		c.gridx = 0;
		c.gridy = 21;
		// The separator spans seven columns so it runs under the whole form.
		c.gridwidth = 7;
		c.gridheight = 1;
		gridbag.setConstraints( linija, c);
		textControlsPane.add(linija);
		c.gridx = 0;
		c.gridy = 22;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( l_sifras, c);
		textControlsPane.add( l_sifras);
		c.gridx = 1;
		c.gridy = 22;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_sifras, c);
		textControlsPane.add( w_sifras);
		c.gridx = 2;
		c.gridy = 22;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints( Cshema, c);
		textControlsPane.add(Cshema);
		// rj
		c.gridx = 0;
		c.gridy = 23;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( l_rj, c);
		textControlsPane.add( l_rj);
		c.gridx = 1;
		c.gridy = 23;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_rj, c);
		textControlsPane.add( w_rj);
		c.gridx = 2;
		c.gridy = 23;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints( Corgjed, c);
		textControlsPane.add(Corgjed);
		} // end of w_dali_gk
		c.anchor = GridBagConstraints.WEST;
		//
		c.gridx = 0;
		c.gridy = 24;
		c.gridwidth = 3;
		gridbag.setConstraints( l_investicija, c);
		textControlsPane.add(l_investicija);
		//
		c.anchor = GridBagConstraints.WEST;
		//
		c.gridx = 0;
		c.gridy = 25;
		c.gridwidth = 3;
		// Horizontal fill lets the contract label stretch across its three columns.
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints( l_ugovor, c);
		textControlsPane.add(l_ugovor);
		// kraj
		// listeneri za DoAfterExit
		// ************************

		w_datknj.addFocusListener(new FocusAdapter() {
			// commitEdit turns typed text into the Date value; text that does not parse is
			// ignored, and the last valid Date is checked. The check only warns when the year is
			// more than one away from w_godina, for example two years off. Unlike the other date
			// handlers, it leaves poruka as it is when the date is fine.
			public void focusLost( FocusEvent e )	{
				try {
					w_datknj.commitEdit();
				} catch ( ParseException e1 ) {
				}
				Date dk = (Date) w_datknj.getValue()     ;
				int godp = Integer.parseInt( w_godina )  ;
				GregorianCalendar gcdk = new GregorianCalendar() ;
				gcdk.setTime( dk ) ;
				// gcdk.YEAR is the static Calendar.YEAR reached through the instance.
				int godk = gcdk.get( gcdk.YEAR) ;
				if ( Math.abs(godp - godk) > 1 )  {
					poruka.setText( Fun.Convert( "Datum knji`enja mi je sumnjiv - Provjeri!")  ) ;
					Fun.MsgSound() ;
				}
			}
		});
		//
		w_datfak.addFocusListener(new FocusAdapter() {
			public void focusLost( FocusEvent e )	{
				try {
					w_datfak.commitEdit();
				} catch ( ParseException e1 ) {
				}
				Date dk = (Date) w_datfak.getValue()     ;
				int godp = Integer.parseInt( w_godina )  ;
				GregorianCalendar gcdk = new GregorianCalendar() ;
				gcdk.setTime( dk ) ;
				int godk = gcdk.get( gcdk.YEAR) ;
				// Invoice dates get a wider window of five years either side of w_godina, so a
				// year four away passes and a year six away warns.
				if ( Math.abs(godp - godk) > 5 )  {
					poruka.setText( Fun.Convert( "Datum fakture mi je sumnjiv - Provjeri!")  ) ;
					Fun.MsgSound() ;
				} else {
					poruka.setText( " ")  ;
				}
			}
		});
		//
		w_datdvo.addFocusListener(new FocusAdapter() {
			public void focusLost( FocusEvent e )	{
				try {
					w_datdvo.commitEdit();
				} catch ( ParseException e1 ) {
				}
				Date dk = (Date) w_datdvo.getValue()     ;
				int godp = Integer.parseInt( w_godina )  ;
				GregorianCalendar gcdk = new GregorianCalendar() ;
				gcdk.setTime( dk ) ;
				int godk = gcdk.get( gcdk.YEAR) ;
				// The due date uses the same one-year window as the booking date but clears poruka
				// when it passes.
				if ( Math.abs(godp - godk) > 1 )  {
					poruka.setText( Fun.Convert( "Datum DVO mi je sumnjiv - Provjeri!")  ) ;
					Fun.MsgSound() ;
				} else {
					poruka.setText( " ")  ;
				}
			}
		});
		
		//
		w_iznospl.addFocusListener(new FocusAdapter() {
			// Re-parses every amount except the 5% fields, then checks the total against the
			// parts.
			public void focusLost( FocusEvent e ) {
				d_stopap       = MyDouble.parseDouble( w_stopap.getText().trim() );
				d_osnov        = MyDouble.parseDouble( w_osnov.getText().trim() );
				d_pdvodbi      = MyDouble.parseDouble( w_pdvodbi.getText().trim() );
				d_neodbi       = MyDouble.parseDouble( w_neodbi.getText().trim() );
				d_osnov0       = MyDouble.parseDouble( w_osnov0.getText().trim() );
				d_iznospl      = MyDouble.parseDouble( w_iznospl.getText().trim() );
				d_osnov10      = MyDouble.parseDouble( w_osnov10.getText().trim() );
				d_pdv10        = MyDouble.parseDouble( w_pdv10.getText().trim() );
				d_nepdv10      = MyDouble.parseDouble( w_nepdv10.getText().trim() );
				d_neoporez     = MyDouble.parseDouble( w_neoporez.getText().trim() );
				// An empty or zero total is filled in from the parts. For example, osnov 100.00
				// and pdvodbi 25.00 give 125.00.
				if ( Math.abs ( d_iznospl ) < 0.01 ) {
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
						+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez ;
					w_iznospl.setValue( new Double( d_iznospl ) );				;
				}
				// d_op leaves out osnov5, pdv5 and nepdv5, so amounts entered there are not part
				// of this check.
				double d_op = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
						+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez ;
				// A total within 0.99 of the parts passes. Against parts of 125.00, a typed 125.90
				// passes and 126.00 fails.
				if (      d_iznospl - d_op > .99
					    ||  d_iznospl - d_op < -.99 ) {
					poruka.setText( Fun.Convert( "Osnovica i porez ( " 
							+ RFormat.RFormat( d_op, 1, 25 ).trim() + " ) ne daju taj iznos računa") )  ;
					UIManager.getLookAndFeel().provideErrorFeedback( w_iznospl ) ;
					Fun.ErrSound() ;
				} else {
					poruka.setText( Fun.Convert( " ") )  ;
				}
			}
		});
		//
		w_pdvodbi.addFocusListener(new FocusAdapter() {
			public void focusGained( FocusEvent e ) {
				// The supplier check runs only for a non-empty, non-zero partner that ctrl_sifpart
				// finds, because that lookup is what fills w_pdv.
				if ( ! w_sifpart.getText().trim().equals("")
						&& ! w_sifpart.getText().trim().equals("0")
						&& (ctrl_sifpart() == true )) {
					if ( w_pdv.trim().equals("") ) {
						poruka.setText( Fun.Convert( "Dobavljac nema prijavljen broj PDV-a") )  ;
					} else {
						poruka.setText( Fun.Convert( " "))  ;
					}
				}
			}
			// Expected PDV is osnov times the rate divided by 100, and a rate of 0 counts as 23.
			// At 25, osnov 200.00 expects 50.00, so 50.80 passes and 51.00 fails with a difference
			// of 1.00. On success the total is rebuilt from the cached amounts.
			public void focusLost( FocusEvent e ) {
				d_stopap       = MyDouble.parseDouble( w_stopap.getText().trim() );
				d_osnov        = MyDouble.parseDouble( w_osnov.getText().trim() );
				d_pdvodbi      = MyDouble.parseDouble( w_pdvodbi.getText().trim() );
				if ( d_stopap == 0.0 ) { d_stopap = 23.0 ; }
				double stopapos = 0.0 ;
				stopapos = d_stopap ;
				stopapos = stopapos / 100. ;
				if (      d_osnov*stopapos - d_pdvodbi > .99
					    ||  d_osnov*stopapos - d_pdvodbi < -.99 ) {
					poruka.setText( Fun.Convert( "PDV ne odgovara osnovici !")  ) ;
					UIManager.getLookAndFeel().provideErrorFeedback( w_pdvodbi ) ;
					Fun.ErrSound() ;
				} else {
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
						+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez ;
					w_iznospl.setValue( new Double( d_iznospl ) );				;
 					poruka.setText( Fun.Convert( " ") )  ;
				}
			}
		});
		//
		w_neodbi.addFocusListener(new FocusAdapter() {
			// The non-deductible amount is checked only when pdvodbi is zero, meaning the whole
			// PDV was entered as non-deductible. At 25, osnov 200.00 then expects neodbi 50.00
			// within 0.99. With any deductible PDV, neodbi is not checked and only the total is
			// rebuilt.
			public void focusLost( FocusEvent e ) {
				d_stopap       = MyDouble.parseDouble( w_stopap.getText().trim() );
				d_osnov        = MyDouble.parseDouble( w_osnov.getText().trim() );
				d_pdvodbi      = MyDouble.parseDouble( w_pdvodbi.getText().trim() );
				d_neodbi      = MyDouble.parseDouble( w_neodbi.getText().trim() );
				if ( d_stopap == 0.0 ) { d_stopap = 23.0 ; }
				double stopapos = 0.0 ;
				stopapos = d_stopap ;
				stopapos = stopapos / 100. ;
				if (      d_pdvodbi == 0.0                                    
						&&( d_osnov*stopapos - d_neodbi > .99
					    ||  d_osnov*stopapos - d_neodbi < -.99 )) {
					poruka.setText( Fun.Convert( "PDV-NE ne odgovara osnovici !")  ) ;
					UIManager.getLookAndFeel().provideErrorFeedback( w_neodbi ) ;
					Fun.ErrSound() ;
				} else {
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
						+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez ;
					w_iznospl.setValue( new Double( d_iznospl ) );				;
 					poruka.setText( Fun.Convert( " ") )  ;
				}
			}
		});
		//
		w_osnov0.addFocusListener(new FocusAdapter() {
			// Both branches rebuild w_iznospl from the cached amounts, so leaving this field
			// always replaces a typed total with the sum of the parts.
			public void focusLost( FocusEvent e ) {
				d_stopap       = MyDouble.parseDouble( w_stopap.getText().trim() );
				d_osnov        = MyDouble.parseDouble( w_osnov.getText().trim() );
				d_pdvodbi      = MyDouble.parseDouble( w_pdvodbi.getText().trim() );
				d_neodbi       = MyDouble.parseDouble( w_neodbi.getText().trim() );
				d_osnov0       = MyDouble.parseDouble( w_osnov0.getText().trim() );
				d_iznospl      = MyDouble.parseDouble( w_iznospl.getText().trim() );
				if ( Math.abs ( d_iznospl ) <= 0.01 ) {
					// ukupni iznos nije unesen - izracunaj ga
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
						+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez ;
					w_iznospl.setValue( new Double( d_iznospl ) );				;
				} else {
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
						+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez ;
					w_iznospl.setValue( new Double( d_iznospl ) );				;
 					poruka.setText( Fun.Convert( " ") )  ;
				}
			}
		});
		// PDV 10
		w_pdv10.addFocusListener(new FocusAdapter() {
			// Unlike the pdvodbi handler, there is no guard for an empty or "0" partner, so
			// ctrl_sifpart runs and may report the partner as missing.
			public void focusGained( FocusEvent e ) {
				if ( ctrl_sifpart() == true ) {
					if ( w_pdv.trim().equals("") ) {
						poruka.setText( Fun.Convert( "Dobavljac nema prijavljen broj PDV-a") )  ;
					} else {
						poruka.setText( Fun.Convert( " "))  ;
					}
				}
			}
			// The check always uses a 10% rate. osnov10 200.00 expects pdv10 20.00 and accepts
			// 19.01 to 20.99.
			public void focusLost( FocusEvent e ) {
				d_osnov10     = MyDouble.parseDouble( w_osnov10.getText().trim() );
				d_pdv10       = MyDouble.parseDouble( w_pdv10.getText().trim() );
				if (      d_osnov10*0.10 - d_pdv10 > .99
					    ||  d_osnov10*0.10 - d_pdv10 < -.99 ) {
					poruka.setText( Fun.Convert( "PDV 10% ne odgovara osnovici !")  ) ;
					UIManager.getLookAndFeel().provideErrorFeedback( w_pdv10 ) ;
					Fun.ErrSound() ;
				} else {
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
						+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez ;
					w_iznospl.setValue( new Double( d_iznospl ) );				;
 					poruka.setText( Fun.Convert( " ") )  ;
				}
			}
		});
		//
		w_nepdv10.addFocusListener(new FocusAdapter() {
			// Checked only when pdv10 is zero. The non-deductible amount must then be 10% of
			// osnov10, within 0.99.
			public void focusLost( FocusEvent e ) {
				d_osnov10     = MyDouble.parseDouble( w_osnov10.getText().trim() );
				d_pdv10       = MyDouble.parseDouble( w_pdv10.getText().trim() );
				d_nepdv10     = MyDouble.parseDouble( w_nepdv10.getText().trim() );
				if (   d_pdv10 == 0.0                                    
						&&(  d_osnov10*0.10 - d_nepdv10 > .99
					    ||  d_osnov10*0.10 - d_nepdv10 < -.99 )) {
					poruka.setText( Fun.Convert( "PDV-NE 10% ne odgovara osnovici !")  ) ;
					UIManager.getLookAndFeel().provideErrorFeedback( w_neodbi ) ;
					Fun.ErrSound() ;
				} else {
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
						+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez ;
					w_iznospl.setValue( new Double( d_iznospl ) );				;
 					poruka.setText( Fun.Convert( " ") )  ;
				}
			}
		});
		//
		w_neoporez.addFocusListener(new FocusAdapter() {
			// Only the non-taxable part is re-parsed; the other amounts in the sum are the cached
			// values from earlier handlers.
			public void focusLost( FocusEvent e ) {
				d_neoporez = MyDouble.parseDouble( w_neoporez.getText().trim() ) ;
				d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0
					+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez ;
				w_iznospl.setValue( new Double( d_iznospl ) );				;
 				poruka.setText( Fun.Convert( " ") )  ;
			}
		});
		// O partneru
		w_sifpart.addFocusListener( new FocusAdapter() {
			// The lookup is skipped for an empty or zero code, so moving past an unset partner
			// raises no error here.
			public void focusLost( FocusEvent e ) {
				String sp = w_sifpart.getText().trim() ;
				if ( sp.compareTo("0") != 0
						&& sp.compareTo("") != 0 )  {
					ctrl_sifpart() ;
				}
		   }
		});
		// O partneru
		w_opis.addFocusListener( new FocusAdapter() {
			// Checks the partner every time the description is entered. That also refreshes w_pdv
			// and may show the partner's open advance.
			public void focusGained( FocusEvent e ) {
					ctrl_sifpart() ;
		   }
		});
		//
		textControlsPane.setBorder(
							BorderFactory.createCompoundBorder(
							BorderFactory.createTitledBorder(""),
                        	BorderFactory.createEmptyBorder(5,5,5,5)));
		//
		JPanel leftPane			= new JPanel()									;

		// Stacks the form panel vertically inside leftPane.
		BoxLayout leftBox			= new BoxLayout(leftPane, BoxLayout.Y_AXIS)		;
		leftPane.setLayout(leftBox)													;
		leftPane.add(textControlsPane)												;
		JPanel p = new JPanel()                                                     ;
		// The mnemonics give Alt+O, Alt+C, Alt+I, Alt+P and Alt+G.
		JButton wok      = new JButton  ("OK")                                  	;
		JButton wcancel  = new JButton( Fun.Convert     ("Clear"))                  ;
		JButton wexit    = new JButton("Izlaz")                                  	;
		JButton whelp    = new JButton(Fun.Convert      ("Pomo}"))                  ;
		JButton wgk      = new JButton( Fun.Convert      ("Gk"))                  ;
		wok.setMnemonic( KeyEvent.VK_O )                                        ;
		wcancel.setMnemonic( KeyEvent.VK_C )                                    ;
		wexit.setMnemonic( KeyEvent.VK_I )                                      ;
		whelp.setMnemonic( KeyEvent.VK_P )                                      ;
		wgk.setMnemonic( KeyEvent.VK_G )                                        ;
		//
		w_iznosd.addFocusListener(new FocusAdapter() {
		// Focus leaving the last amount field arms the automatic OK.
		public void focusLost( FocusEvent e ) {
			fireOK = true                                     ;
		}
		})                                               ;
		wok.addFocusListener(new FocusAdapter() {
			// The flag is cleared first, so one tab out of w_iznosd gives at most one click.
			// invokeLater lets the focus change finish before the click runs.
			public void focusGained( FocusEvent e ) {
				if ( fireOK == true )  {
					fireOK = false ;
					SwingUtilities.invokeLater(new Runnable() {
						public void run() { wok.doClick(); }
					});
				}
			}
		}) ;    
		//
		wok.addActionListener( 	new ActionListener() {
			// Save order: ctrl_all, then ins_ufa in its own transaction, then ins_izvor, whose
			// result is not checked. ins_ufa has already committed and cleared the fields when the
			// funding rows are written. The table is not cleared, so its rows remain for the next
			// invoice.
			public void actionPerformed( ActionEvent e )	{
				poruka.setText( " ")                                ;
				if ( ! ctrl_all() )                                    {
					return			 ;
				}
				// This is read before ins_ufa runs; ins_ufa then sets pom_redbru to the new
				// number, which is what the call below receives.
				pom_redbru = w_redbru.getText().trim() ;
				// The scheme code is read here because ins_ufa's clear_data resets w_sifras to 0.
				String pom1 = w_sifras.getText()       ;
				if ( ! ins_ufa() ) { return ; }
				ins_izvor() ;
				//
				// imaš li uopce gk modul
				if ( w_dali_gk == 1
				&&       ( Integer.parseInt( pom1     ) == 9999 )) 	{
					Call_Li02p01_20( pom_redbru ) ;
				}
				clear_data()   ;
			}
		})      ;
		// GK knjiženje
		wgk.addActionListener( 	new ActionListener() {
			// Runs the same save sequence as the OK button.
			public void actionPerformed( ActionEvent e )	{
				poruka.setText( " ")                                ;
				if ( ctrl_all() == false )                                    {
					return			 ;
				}
				pom_redbru = w_redbru.getText().trim() ;
				String pom1 = w_sifras.getText()       ;
				if ( ! ins_ufa() ) { return ; }
				ins_izvor() ;
					//
				// imaš li uopce gk modul
				if ( w_dali_gk == 1
				&&       ( Integer.parseInt( pom1     ) == 9999 )) 	{
					Call_Li02p01_20( pom_redbru ) ;
				}
				clear_data()   ;
			}
		})      ;

		//
		wcancel.addActionListener( 	new ActionListener() {
			// Clears the fields and cached amounts only; the funding table keeps its rows.
			public void actionPerformed( ActionEvent e )	{
				clear_data()                                              		 ;
			}
		})      ;

		wexit.addActionListener( 	new ActionListener() {
			public void actionPerformed( ActionEvent e )	{
				// Runs every registered windowClosing, which includes the handler that closes con.
				// The event is passed as null, which that handler does not read.
				WindowListener[] notif = getWindowListeners();
				for (int i = 0; i < notif.length; i++) notif[i].windowClosing(null) ;
				setVisible( false )                                                       ;
				dispose()                                                               ;
			}
		})      ;
		whelp.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				// Fun.run receives the help PDF path as the only element of its argument array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"  } ; 
				try {  Fun.run( ppp ); } catch ( Exception e1 ) { e1.printStackTrace();  }
			}
		});
		//
		p.add( wok )                                                               ;
		p.add( wcancel )                                                           ;
		p.add( wexit )                                                           ;
		p.add( whelp )                                                           ;
		// The Gk button is placed only when the GK flag is set; otherwise it is disabled and left
		// off the panel.
		if ( w_dali_gk == 1 ) {
			p.add( wgk )
			;
		} else {
			wgk.setEnabled( false )                                           ;
		}
		BoxLayout  leftBox1        = new BoxLayout  ( p, BoxLayout.X_AXIS )                       ;
		p.setLayout( leftBox1 )                                             					;
		//
		JPanel por = new JPanel()    ;
		// A fixed 40-pixel height keeps the message line from collapsing when it is blank.
		por.setPreferredSize( new Dimension( 1024, 40 ) )                                   ;
		por.add(poruka);
		por.setLayout( new BoxLayout( por, BoxLayout.X_AXIS ) ) ;
		//
		JPanel contentPane = new JPanel()                                               			;
		BoxLayout  box        = new BoxLayout  ( contentPane, BoxLayout.Y_AXIS )                         ;
		contentPane.setLayout( box )                                    							;
		contentPane.add( leftPane )                          	                                          ;
		contentPane.add( panelIzv )                          	                                          ;
		contentPane.add( por )                                  ;
		contentPane.add( p )                                	                                     	  ;		
		setContentPane( contentPane )                                          									;
		Fun.center(this) ;												
		// Entry starts at the booking date, and clear_data returns focus there after each save.
		w_datknj.requestFocusInWindow()           ;
		// kraj

	}
	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Looks up w_trgovina as a level-10 unit in torgjed and shows its nazorgj in w_nazoj. A
	 * missing unit sets a red message and returns false. The constructor calls it once and ignores
	 * the result.
	 */
	private boolean ctrl_oj( ) {
		// trazi me u torgjed
		try {
		String sql = " select * from torgjed " +
			         " where poduzece = " +w_poduzece   +
			         "   and siforgj  = " +w_trgovina.trim()   +
			         "   and nivoorg  = 10 "  ;
		Statement stmt_read = con.createStatement() ;
		ResultSet rs           = stmt_read.executeQuery(sql) ;
		if ( rs.next() == false ) {
			poruka.setForeground( Color.red )	     ;
		 	poruka.setText( Fun.Convert("Org. jed ne postoji ! ") )   ;
		 	rs.close()         ;
		 	stmt_read.close()  ;
		return false  ;
		}
		w_nazoj.setValue         (       rs.getString("nazorgj") )          ;
		rs.close()         ;
		stmt_read.close()  ;
		} catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
	  }
	  // Reached after a successful lookup and after a caught error; either way it blanks poruka.
	  poruka.setForeground( Color.red )	     ;
	  poruka.setText( Fun.Convert("  ") )   ;
	  return true ;
	}
	/**
	 * Resets the form for the next invoice: dates to today, codes and amounts to 0, sifnam to
	 * OTHR, the rate to 0 and the cached d_ amounts to 0. The funding table, w_osnov5, w_pdv5,
	 * w_nepdv5, w_sifosl and w_siftran keep their contents. Returns true in every case.
	 */
	private boolean clear_data() {
		// clear
		w_redbru.setValue       ( new Integer( 0  ))                               	;
		w_datknj.setValue        ( new Date() )                                   	;
		w_datfak.setValue        ( new Date() )                                   	;
		w_datdvo.setValue        ( new Date() )                                   	;
		w_sifpart.setValue        ( new Integer( 0  ))                               	;
		w_nazpart.setValue        ( new String( ""     ))          						;
		w_vrsta.setValue        ( new Integer( 0    ))                               	;
		w_pozivo1.setValue      ( new String( "" ))                               	;
		w_pozivo2.setValue      ( new String( "" ))                               	;
		w_narudzba.setValue      ( new String( "" ))                               	;
		w_indik.setValue        ( new Integer( 0  ))                               	;
		w_osnov.setValue        ( new Double( 0     ))                                	;
		w_pdvodbi.setValue      ( new Double( 0   ))                                	;
		w_neodbi.setValue       ( new Double( 0   ))                                	;
		w_iznospl.setValue      ( new Double( 0      ))                                	;
		w_osnov0.setValue       ( new Double( 0  ))                                	;
		w_dev.setValue          ( new Integer(  0      ))                                	;
		w_iznosd.setValue       ( new Double( 0      ))                                	;
		w_vrprom.setValue       ( new Integer(  0      ))                                	;
		w_akont.setValue        ( new Integer( 0           ))                             	;
		w_osnov10.setValue      ( new Double( 0   ))                                	;
		w_pdv10.setValue        ( new Double(  0    ))                                	;
		w_nepdv10.setValue      ( new Double(    0     ))                                	;
		w_neoporez.setValue     ( new Double(  0   ))                                	;
		w_sifnam.setValue       ( new String( "OTHR"   ))                                 	;
		//
		w_sifras.setValue       ( new Integer( 0    ))                                     	;
		w_rj.setValue           ( new Integer( 0    ))                                     	;
		// The rate becomes 0, not the 25 set at start-up; ctrl_all and ins_ufa then treat it as
		// 23.
		w_stopap.setValue       ( new Double( 0    ))                                     	;
		// opis
		w_opis.setText         ( new String( ""     ))  ;
		// sifpart - comboom 
		( ( JFormattedTextField ) Csifpart.getComponent( 0 ) ).setText( "" )           ;
		// vrnap - comboom
		( ( DBSN_Combo ) Cvrnap.getComponent( 0 ) ).setSelectedItem( null )             ;
		// Vrdoc
		( ( JComboBox ) Cvrdokli.getComponent( 0 ) ).setSelectedIndex( 0 ) ;
	    //
		d_osnov        =         0.0                               ;
	    d_pdvodbi      =         0.0                               ;
	    d_neodbi       =         0.0                               ;
	    d_osnov0       =         0.0                               ;
	    d_iznospl      =         0.0                               ;
	    d_osnov10      =         0.0                               ;
	    d_pdv10        =         0.0                               ;
	    d_nepdv10      =         0.0                               ;
	    d_neoporez        =         0.0                            ;
	    w_datknj.requestFocusInWindow()                             ;
		//
		return true ;
	}
	/**
	 * Runs the save checks in order and stops at the first hard failure, leaving a message in
	 * poruka and usually focus on the field. A duplicate invoice number only asks, through
	 * Fun.DaNeDialog, whether to continue.
	 */
	private boolean ctrl_all( ) {
		// kontrole
		if ( w_vrsta.getText().trim().length() == 0 ) {
			w_vrsta.requestFocusInWindow()                  ;
			poruka.setText( Fun.Convert( "Unos vrste dokumenta obavezan"))  ;
			return false     ;
		}
		// The document type must be 1 to 9, so 0 and 10 both stop the save.
		int pommm = Integer.parseInt( w_vrsta.getText().trim() ) ;
		if ( pommm  > 9 ) {
			w_vrsta.requestFocusInWindow()                  ;
			poruka.setText( Fun.Convert( "Vrsta dokumenta ne mo`e biti veća od 9 !"))  ;
			return false     ;
		}
		if ( pommm  < 1 ) {
			w_vrsta.requestFocusInWindow()                  ;
			poruka.setText( Fun.Convert( "Vrsta dokumenta ne mo`e biti manja od 1 !"))  ;
			return false     ;
		}
		// ctrl_sifplac checks the turnover type in w_vrprom; then the partner and the purpose code
		// are looked up.
		if ( ctrl_sifplac() == false ) {
			return false ;
		}
		if ( ctrl_sifpart() == false ) {
			return false ;
		}
		if ( ctrl_sifnam() == false ) {
			return false ;
		}
		// brojfak
		if ( ctrl_brofak() == false ) {
			// Answering no keeps the duplicate message in poruka and stops; answering yes
			// continues with the amount checks.
			if ( Fun.DaNeDialog( null, werrmsg + "\n" + "Nastaviti?"  ) == false ) {
				poruka.setText( werrmsg )      ;
				return false ;
			}
		}
		// PDV
		d_stopap       = MyDouble.parseDouble( w_stopap.getText().trim() );
		d_osnov        = MyDouble.parseDouble( w_osnov.getText().trim() );
	    d_pdvodbi      = MyDouble.parseDouble( w_pdvodbi.getText().trim() );
	    d_neodbi       = MyDouble.parseDouble( w_neodbi.getText().trim() );
	    d_osnov0       = MyDouble.parseDouble( w_osnov0.getText().trim() );
	    d_iznospl      = MyDouble.parseDouble( w_iznospl.getText().trim() );
	    d_osnov10      = MyDouble.parseDouble( w_osnov10.getText().trim() );
	    d_pdv10        = MyDouble.parseDouble( w_pdv10.getText().trim() );
	    d_nepdv10      = MyDouble.parseDouble( w_nepdv10.getText().trim() );
	    d_neoporez        = MyDouble.parseDouble( w_neoporez.getText().trim() );
	    //
	    double stopapos = 0.0 ;
	    // A rate of 0 is read as 23, as in the focus handlers.
	    if ( d_stopap == 0.0 ) { d_stopap = 23.0 ; }
		stopapos = d_stopap ;
		stopapos = stopapos / 100. ;
	    // This PDV check, the two below and the total check only warn. They move focus, set the
	    // message and play a sound, but the method goes on and may still return true, and a later
	    // message can replace this one.
	    if ( d_osnov*stopapos - d_pdvodbi > .99
	    	    ||  d_osnov*stopapos - d_pdvodbi < -.99 ) {
	      w_pdvodbi.requestFocusInWindow()        ;
	      poruka.setText( Fun.Convert( "PDV ne odgovara osnovici !")  ) ;
		  Fun.ErrSound();
	    }
	    // The non-deductible PDV must match the base only when no deductible PDV was entered.
	    if ( d_pdvodbi == 0.0 )	{
		    if (      d_osnov*stopapos - d_neodbi >.99
			    ||  d_osnov*stopapos - d_neodbi <-.99 ) {
		      w_neodbi.requestFocusInWindow()          ;
		      poruka.setText( Fun.Convert( "PDV-NE ne odgovara osnovici !")  ) ;
			  Fun.ErrSound();
		    }
	    }
    
		// The 10% check uses a fixed rate, independent of w_stopap.
		if (      d_osnov10*0.10 - d_pdv10 > .99 
			   || d_osnov10*0.10 - d_pdv10 < -.99 ) {
			w_pdv10.requestFocusInWindow()            ;
			poruka.setText( Fun.Convert( "PDV 10% ne odgovara osnovici !"))  ;
			Fun.ErrSound();
		}
		// The total must equal all parts except the 5% fields, within 0.99 either way.
		if ( d_iznospl - d_osnov - d_pdvodbi - d_neodbi - d_osnov0
			- d_osnov10 - d_pdv10 - d_nepdv10  - d_neoporez> .99
			|| d_iznospl - d_osnov - d_pdvodbi - d_neodbi - d_osnov0
				- d_osnov10 - d_pdv10 - d_nepdv10 - d_neoporez< -.99 ) {
			w_iznospl.requestFocusInWindow()         ;
			poruka.setText( Fun.Convert( "Osnovica i porez ne daju taj iznos računa") )  ;
			Fun.ErrSound();
		}
		// akont
	    int pom1 = Integer.parseInt( w_akont.getText().trim() ) ;
	    if ( pom1 > 0
	    && pom1 < 999   ) {
	      w_akont.requestFocusInWindow()                ;
	      poruka.setText( Fun.Convert( "PDV u akontacija može samo 0 ili 999 !!") )  ;
	      return false     ;
	    }
	    // rj
	    if ( w_dali_gk == 1 ) {
		if ( ctrl_shema() == false )   {
			return false ;
		}
	    if ( ctrl_rj() == false )        {
	      	return false     ;
	    }
	   }
	   // odrediti da li imaja knjiženja izvora - PORAVNANJE
	   suma = 0.0 ;
		for ( int i = 0; i < jt.getRowCount(); i++ ) {
			try {
				suma = suma + ( (Double ) jt.getValueAt( i, jt.convertColumnIndexToView( 2 ) ) ).doubleValue() ;
			} catch ( Exception e ) {
			}
		}
		// No entered amounts stops the save, and so do amounts that net to exactly zero, such as
		// 100.00 and -100.00.
		if ( suma == 0.0 ) {
			poruka.setForeground( Color.red ) ;
			poruka.setText( Fun.Convert( "Potrebno je rasporediti UR-u po izvorima financiranja" ) ) ;
			return false ;
		}
		//
		double d_iznospl = 0.0 ;
		d_iznospl = MyDouble.parseDouble( w_neoporez.getText().trim() )   
				+ MyDouble.parseDouble( w_osnov.getText().trim() )     
				+ MyDouble.parseDouble( w_osnov0.getText().trim() )
				+ MyDouble.parseDouble( w_osnov5.getText().trim() )
				+ MyDouble.parseDouble( w_osnov10.getText().trim() )  ;
		double razlika = Math.abs( suma - d_iznospl ) ;
		if ( razlika > 0.01 ) {
			poruka.setForeground( Color.red ) ;
			poruka.setText( Fun.Convert( "Suma izvora ne odgovara ukupnom iznosu, razlika = " + Fun.round( razlika, 2)   ) ) ;
			return false ;
		}
		return true ;
	}
	/**
	 * Builds wbrojac rows of three empty strings. The empty code is what isCellEditable and
	 * ins_stavka treat as an unused row.
	 */
	private Object[][] getFileStats() {
		Object[][] results = new Object[ wbrojac ][ 3 ] ;
		int i = 0 ;
		while ( i < wbrojac ) {
			results[ i ][ 0 ] = ""                                 ;
			results[ i ][ 1 ] = ""                                 ;
			results[ i ][ 2 ] = ""                                 ;
			i++                                                    ;
		}
		return results ;
	}
	/**
	 * Asks whether the chosen scheme needs an rj and, if it does, whether w_rj names an existing
	 * level-50 unit.
	 */
	private boolean ctrl_rj() {
      // Scheme 9999 skips the rj rule.
      if ( Integer.parseInt( w_sifras.getText() ) == 9999 ) return true ;
      int pom_dalirj = 0 ;
      try {
	      // max over no matching rows is NULL, which getInt reads as 0, so a scheme with no rows
	      // does not require an rj.
	      String sql = "select max(dali_rj) from tshema_gk" +
		      " where         poduzece =  " + w_poduzece  +
		      "  and   godina   =  "   + w_godina    +
		      "  and ozkni = 1  " +
		      "  and   sifras   =  "   + w_sifras.getText()       ;
	      Statement stmt_read = con.createStatement() ;
	      ResultSet rs           = stmt_read.executeQuery(sql) ;
	      if ( rs.next() ) {
		      pom_dalirj = rs.getInt( 1 ) ;
	      }
	      rs.close()         ;
	      stmt_read.close()  ;
      } catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
	  }
	  if ( pom_dalirj == 0 ) {
		  return true ;
	  }
      // When the scheme asks for one, an rj of 0 is refused; any other value must exist in torgjed
      // at level 50.
      if ( w_rj.getText().trim().compareTo("0") == 0 ) {
  		w_rj.requestFocus()                                        		 		;
 		poruka.setForeground( Color.red )	                                ;
 		poruka.setText( Fun.Convert("Unos rj je obavezan ! ") )    				;
 		return false ;
 	  }
      try {
      String sql = "select * from torgjed" +
      " where      poduzece = " + w_poduzece +
      " and  siforgj  = " + w_rj.getText().trim() +
      " and  nivoorg  = " + "50" ;
      Statement stmt_read = con.createStatement() ;
      ResultSet rs           = stmt_read.executeQuery(sql) ;
      if ( rs.next() == false ) {
          poruka.setForeground( Color.red )	                                ;
          poruka.setText( Fun.Convert("Oj ne postoji !! ") )     				;
          stmt_read.close()  ;
          return false     ;
      }
      stmt_read.close()  ;
    } catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false ;
	  }
      return true ;
  }
	/**
	 * Scheme codes 9999 and 0 pass without a lookup. Any other code needs a tshema_gk row for this
	 * company and year with ozkni 1 and redbr 1.
	 */
	private boolean ctrl_shema() {
  		// imaš li uopce tu šifru ?
  		if ( Integer.parseInt( w_sifras.getText() ) == 9999 ) return true ;
  		if ( Integer.parseInt( w_sifras.getText() ) == 0 ) return true ;
        try {
	        String sql = "select nazivs from tshema_gk" +
		        " where         poduzece =  " + w_poduzece  +	 
		        "  AND   godina   =  "   + w_godina    +
		        "  AND   ozkni = 1 " +
		        "  AND   sifras   =  "   + w_sifras.getText()       +
		        "  AND   redbr    =  1 " ;
	        Statement stmt_read = con.createStatement() ;
	        ResultSet rs           = stmt_read.executeQuery(sql) ;
	        if ( rs.next() == false ) {
	    		w_sifras.requestFocus()                                        		 		;
	    		poruka.setForeground( Color.red )	                                ;
	    		poruka.setText( Fun.Convert("Shema ne postoji - nemam šta dodati !! ") )    				;
	    		rs.close()         ;
	            stmt_read.close()  ;
			    return false     ;
	        }
	        rs.close()         ;
	        stmt_read.close()  ;
    } catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
	  }
	  return true ;
	}
	/**
	 * Treats the first word of the description as the invoice number and looks for an earlier tufa
	 * row of the same company, year, unit and partner whose trimmed opis starts with it. On a
	 * match it returns false and leaves the earlier number and description in werrmsg for
	 * ctrl_all's dialog.
	 */
	private boolean ctrl_brofak( ) {
		// trazi me u tufa
		try {
		String opis = w_opis.getText().trim() ;
		// broj fakture je dio opisa do prvog razmaka
		int ichu = opis.indexOf( ' ' );                                    
		if ( ( ichu != -1 )  ) {                                                             
			opis = opis.substring( 0 , ichu  );
		}
		// An empty description has nothing to compare, so it passes.
		if ( opis.compareTo( "" ) == 0 ) { return true ; }
		String sql = " select redbru,opis from tufa " +
				         " where poduzece = " +w_poduzece.trim()   +
				         "   and godina   = " +w_godina.trim()   +
				         "   and oj       = " +w_trgovina.trim()   +
				         "   and sifpart  = " +w_sifpart.getText().trim()   +
				         "   and trim(' ' from opis) like ?"  ;
		PreparedStatement stmt_read = con.prepareStatement(sql) ;
		// This is a prefix match: opis "R-15 usluge" searches "R-15%", which also matches an
		// earlier opis starting "R-150".
		stmt_read.setString( 1, opis + "%" ) ;
		ResultSet rs           = stmt_read.executeQuery() ;
		
		if ( rs.next() == true ) {
			werrmsg = Fun.Convert( "Broj fakture ve} postoji pod UFA=" + Fun.myGetLong( rs , "redbru" ) + "\n" +
			"Opis=" + Fun.myGetString( rs , "opis").trim() )      				            					;
			rs.close()         ;
			stmt_read.close()  ;
			return false     ;
		}
		rs.close()         ;
		stmt_read.close()  ;
		} catch (Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
			 return true ;
		}
		return true ;
	}
	/**
	 * Finds the partner for this company. On success it stores pdvbroj in w_pdv and runs
	 * ctrl_akon. Otherwise it shows a red message, moves focus to the code and returns false.
	 */
	private boolean ctrl_sifpart( ) {
		// trazi me u tpartner
		try {
			// The leading "0" turns an empty field into sifpart = 0, and "123" into 0123, the same
			// number, so the SQL text stays numeric.
			String sql = " select * from tpartner " +
			         " where sifpart  = " +             "0" +
			         w_sifpart.getText().trim()   +
			         "   and poduzece = " +             "0" +
			         w_poduzece.trim() ;
			Statement stmt_read = con.createStatement() ;
			ResultSet rs           = stmt_read.executeQuery(sql) ;
			if ( rs.next() == true ) {
				w_pdv = rs.getString( "pdvbroj" ) ;
				rs.close()         ;
				stmt_read.close()  ;
				// akont
				ctrl_akon() ;
				return true ;
			}
			poruka.setForeground( Color.red )	      ;
			poruka.setText( Fun.Convert("Partner ne postoji ! ") ) 	 		 						 		 ;
			w_sifpart.requestFocusInWindow()                  ;
			rs.close()         ;
			stmt_read.close()  ;
		} catch (Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
			 return false ;
		}
		return false ;
	}
	/**
	 * OTHR passes directly; any other purpose code must exist in tnamplac.
	 */
	private boolean ctrl_sifnam( ) {	
		if ( w_sifnam.getText().trim().compareTo( "OTHR" ) == 0 ) return true ;
		try {
		String sql = "select * from tnamplac" +
				       " where  sifnam = ?" ;
			PreparedStatement stmt_read = con.prepareStatement( sql ) ;
			// The field text is bound as typed, without trimming.
			stmt_read.setString( 1, w_sifnam.getText() ) ;
			ResultSet rs = stmt_read.executeQuery() ;
			if ( rs.next() == true ) {
				stmt_read.close() ;
				return true ;
			}
			w_sifnam.requestFocusInWindow()                  ;
			poruka.setForeground( Color.red )	      ;
			poruka.setText( Fun.Convert("Šifra namjene ne postoji !! ") ) 	 		 						 		 ;
			stmt_read.close()  ;
		} catch (Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
			 return false ;
		}
		return false ;	
	}
	/**
	 * Sums ostatak in takonl for this company and partner. A non-zero sum plays a sound and shows
	 * the amount in dark green. Returns true whenever the query runs, whatever the sum.
	 */
	private boolean ctrl_akon( ) {
	  try {
	    String sql = "select sum(ostatak) from takonl" +
	    " where      poduzece = " + w_poduzece  +
		" and   sifpart = " + w_sifpart.getText().trim() ;
	    Statement stmt_read = con.createStatement() ;
	    ResultSet rs           = stmt_read.executeQuery(sql) ;
	    if ( rs.next() == true ) {
	      double w_ostatak = rs.getDouble( 1 ) ;
	      if ( w_ostatak != 0.0 ) {
		Fun.ErrSound() ;
		poruka.setForeground( Color.green.darker() );
		poruka.setText( Fun.Convert("Partner ima pla}enu akontaciju u visini od ") + w_ostatak)  ;
	      }
	    }
	    stmt_read.close()  ;
	  } catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false ;
	  }
	  return true ;
	}
	/**
	 * Checks that the turnover type in w_vrprom exists in tvrprom_li for this company; a missing
	 * type moves focus there and returns false.
	 */
	private boolean ctrl_sifplac( ) {
		//
		try {
		String sql = "select * from tvrprom_li where         sifprom = " + w_vrprom.getText()    +  
										   " and   poduzece = " + w_poduzece ;
		Statement stmt_read = con.createStatement() ;
		ResultSet rs           = stmt_read.executeQuery(sql) ;
		if ( rs.next() == true ) {
			stmt_read.close() ;
			return true ;
		}
		w_vrprom.requestFocusInWindow()                  ;
		poruka.setForeground( Color.red )	      ;
		poruka.setText( Fun.Convert("Vrsta prometa ne postoji !! ") ) ;
		stmt_read.close()  ;
	} catch (Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false ;
	  }
	  return false ;
	}
	/**
	 * Saves the invoice header in one transaction: reserve the number, refuse it if already used,
	 * insert the 54 columns, clear the form and commit. Any failure rolls back both the counter
	 * change and the insert and returns false, so ins_izvor is not reached.
	 */
	private boolean ins_ufa(  ) {
		try {
			
			// pocetak tranak
			con.setAutoCommit(false);
			// citanje broja
			if ( citaj_broj() == false ) { con.rollback(); con.setAutoCommit(true); return false ; }
			// The counter is advanced inside the same transaction, so a rollback also undoes it.
			// For example, broj 57 gives this invoice 57 and leaves 58 in tbroj.
			update_broj()           ;
			//
			PreparedStatement stmt   = con.prepareStatement( "insert into tufa (" +
					" poduzece  ," +        //  1
					" godina    ," +        //  2
					" oj        ," +        //  3
					" redbru    ," +        //  4
					" datknj    ," +        //  5
					" datfak    ," +        //  6
					" sifpart   ," +        //  7
					" opis      ," +        //  8
					" datdvo    ," +        //  9
					" iznos     ," +        // 10
					" rabpos    ," +        // 11
					" rabizn    ," +        // 12
					" rjeseno   ," +        // 13
					" iznospl   ," +        // 14
					" dev       ," +        // 15
					" iznosd    ," +        // 16
					" veza      ," +        // 17
					" statvir   ," +        // 18
					" indik     ," +        // 19
					" statsd    ," +        // 20
					" vrsta     ," +        // 21
					" pozivo1   ," +        // 22
					" pozivo2   ," +        // 23
					" oper      ," +        // 24
					" pdvodbi   ," +        // 25
					" neodbi    ," +        // 26
					" broobr    ," +        // 27
					" vrprom    ," +        // 28
					" osnov     ," +        // 29
					" marza     ," +        // 30              
					" naiznos   ," +        // 31              
					" veiznos   ," +        // 32              
					" primka    ," +        // 33              
					" osnov0    ," +        // 34              
					" konto     ," +        // 35              
					" autosd    ," +        // 36              
					" autook    ," +        // 37              
					" osnov10   ," +        // 38              
					" pdv10     ," +        // 39              
					" sifras    ," +        // 40              
					" rj        ," +        // 41              
					" nepdv10   ," +        // 42              
					" neoporez  ," +        // 43                     
					" narudzba  ," +        // 44                     
					" osnov23   ," +        // 45                     
					" pdv23     ," +        // 46                     
					" nepdv23   ," +        // 47                     
					" sifrai    ," +        // 48
					" sifugo    ," +        // 49
					" stopap    ," +        // 50
					" osnov25   ," +        // 51
					" pdv25     ," +        // 52
					" nepdv25   ," +        // 53
					" sifnam     " +        // 54
					" )values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			// A row with this number for the same company, unit and year stops the save and rolls
			// back the counter update.
			String sql = " select  *              " +
				         " from  tufa          " +
				         " where poduzece =    " + w_poduzece +
				         "   and oj       =    " + w_oj.getText().trim() +
				         "   and godina   =    " + w_godina   +
				         "   and redbru   =    " + insert_ura   ;
			Statement stmt_read = con.createStatement() ;
			ResultSet rs           = stmt_read.executeQuery(sql) ;
			if ( rs.next() == true ) {
				poruka.setForeground( Color.red )	      ;
				poruka.setText( Fun.Convert( "Već postoji ufa pod tim rednim brojem !!! " ) ) ;
				stmt_read.close()  ;
				con.rollback();
				con.setAutoCommit(true);
				return false     ;
			}
			stmt.setInt( 1, Integer.parseInt( w_poduzece ) );
			stmt.setInt( 2, Integer.parseInt( w_godina ) );
			stmt.setInt( 3, Integer.parseInt( w_oj.getText() ) );
			// The placeholders are filled in the order of the numbered column list above.
			// insert_ura is redbru here and veza at position 17.
			stmt.setInt( 4, insert_ura );
			// redbru
			pom_redbru = insert_ura + "" ;
			// datknj
			try{
				// Rebuilds the text as yyyy-MM-dd by position: characters 0-1 are the day, 3-4 the
				// month and the rest the year, which matches the dd/MM/yyyy layout.
				ddd          = w_datknj.getText()             ;
				dday         = ddd.substring(0,2)             ;
				dmonth       = ddd.substring(3,5)             ;
				dyear        = ddd.substring(6)               ;
				novi_datum   = dyear + "-" + dmonth+ "-" + dday   ;
				stmt.setDate( 5, java.sql.Date.valueOf( novi_datum ));
			}catch (Exception sqlf) {
				novi_datum   = "    -  -  "                           ;
				stmt.setDate( 5, java.sql.Date.valueOf( novi_datum ));
			}
			// datumfak            ;
			try{
				ddd          = w_datfak.getText()             ;
				dday         = ddd.substring(0,2)             ;
				dmonth       = ddd.substring(3,5)             ;
				dyear        = ddd.substring(6)               ;
				novi_datum   = dyear + "-" + dmonth+ "-" + dday   ;
				stmt.setDate( 6, java.sql.Date.valueOf( novi_datum ));
			}catch (Exception sqlf) {
				novi_datum   = "    -  -  "                           ;
				stmt.setDate( 6, java.sql.Date.valueOf( novi_datum ));
			}
			// sifpart
			stmt.setInt( 7, Integer.parseInt( w_sifpart.getText() ) );
			// opis
			stmt.setString( 8, w_opis.getText() );
			// datdvo
			try{
				ddd          = w_datdvo.getText()             ;
				dday         = ddd.substring(0,2)             ;
				dmonth       = ddd.substring(3,5)             ;
				dyear        = ddd.substring(6)               ;
				novi_datum   = dyear + "-" + dmonth+ "-" + dday   ;
				stmt.setDate( 9, java.sql.Date.valueOf( novi_datum ));
			}catch (Exception sqlf) {
				novi_datum   = "    -  -  "                           ;
				stmt.setDate( 9, java.sql.Date.valueOf( novi_datum ));
			}
			// neka se punjenja rade u odnosnu na stopu PDV-a
			double osnov22  = MyDouble.parseDouble( w_osnov.getText().trim() );
			double pdv22    = MyDouble.parseDouble( w_pdvodbi.getText().trim() );
			double nepdv22  = MyDouble.parseDouble( w_neodbi.getText().trim() );
			double osnov23  = 0.0 ;
			double pdv23    = 0.0 ;
			double nepdv23  = 0.0 ;
			double osnov25  = 0.0 ;
			double pdv25    = 0.0 ;
			double nepdv25  = 0.0 ;
			// Rate 22 fills osnov, pdvodbi and neodbi (29, 25, 26); rate 25 fills the 25 triple
			// (51-53); 23 and every other rate fill the 23 triple (45-47). The cast drops the
			// fraction, so 25.5 counts as 25 and 13 goes to the 23 columns.
			switch( (int) d_stopap ) {
				case 22: osnov22  = MyDouble.parseDouble( w_osnov.getText().trim() );
				 		 pdv22    = MyDouble.parseDouble( w_pdvodbi.getText().trim() );
				 		 nepdv22  = MyDouble.parseDouble( w_neodbi.getText().trim() );
				 		 osnov23  = 0.0 ;
				 		 pdv23    = 0.0 ;
				 		 nepdv23  = 0.0 ;
				 		 osnov25  = 0.0 ;
				 		 pdv25    = 0.0 ;
				 		 nepdv25  = 0.0 ;
				 		 break  ;
				case 23: osnov22  = 0.0 ;
				 		 pdv22    = 0.0 ;
				 		 nepdv22  = 0.0 ;
				 		 osnov23  = MyDouble.parseDouble( w_osnov.getText().trim() );
				 		 pdv23    = MyDouble.parseDouble( w_pdvodbi.getText().trim() );
				 		 nepdv23  = MyDouble.parseDouble( w_neodbi.getText().trim() );
				 		 osnov25  = 0.0 ;
				 		 pdv25    = 0.0 ;
				 		 nepdv25  = 0.0 ;
				 		 break  ;
				case 25: osnov22  = 0.0 ;
 		 				 pdv22    = 0.0 ;
		 				 nepdv22  = 0.0 ;
				 		 osnov23  = 0.0 ;
 		 		 		 pdv23    = 0.0 ;
				 		 nepdv23  = 0.0 ;
				 		 osnov25  = MyDouble.parseDouble( w_osnov.getText().trim() );
				 		 pdv25    = MyDouble.parseDouble( w_pdvodbi.getText().trim() );
				 		 nepdv25  = MyDouble.parseDouble( w_neodbi.getText().trim() );
				 		 break  ;
				default: osnov22  = 0.0 ;
		 		 		 pdv22    = 0.0 ;
				 		 nepdv22  = 0.0 ;
				 		 osnov23  = MyDouble.parseDouble( w_osnov.getText().trim() );
				 		 pdv23    = MyDouble.parseDouble( w_pdvodbi.getText().trim() );
				 		 nepdv23  = MyDouble.parseDouble( w_neodbi.getText().trim() );
				 		 osnov25  = 0.0 ;
				 		 pdv25    = 0.0 ;
				 		 nepdv25  = 0.0 ;
			}
			// iznos
			stmt.setDouble( 10, MyDouble.parseDouble( w_osnov.getText().trim() )  );
			// rabpos
			stmt.setInt( 11, 0 );
			// rabizn
			stmt.setInt( 12, 0 );
			// rjeseno       
			stmt.setInt( 13, 0 );
			// iznospl       
			stmt.setDouble( 14, MyDouble.parseDouble( w_iznospl.getText().trim() )  );
			// dev           
			stmt.setInt( 15, Integer.parseInt( w_dev.getText().trim() ) );
			// iznosd        
			stmt.setDouble( 16, MyDouble.parseDouble( w_iznosd.getText().trim() )  );
			// veza          
			stmt.setInt( 17, insert_ura );
			// statvir            
			stmt.setInt( 18, 0 );
			// indik              
			stmt.setInt( 19, Integer.parseInt( w_indik.getText().trim() ) );
			// statsd             
			stmt.setInt( 20, 0 );
			// vrsta              
			stmt.setInt( 21, Integer.parseInt( w_vrsta.getText().trim() ) );
			// pozivo1            
			stmt.setString( 22, w_pozivo1.getText() );
			// pozivo2            
			stmt.setString( 23, w_pozivo2.getText() );
			// oper               
			stmt.setString( 24, w_operater );
			// pdvodbi
			stmt.setDouble( 25, pdv22  );
			// neodbi             
			stmt.setDouble( 26, nepdv22  );
			// broobr             
		    if ( Integer.parseInt( w_akont.getText()  ) != 0 ) {
			    // broobr receives the number in w_akont, with 0 stored as 0.
			    stmt.setInt( 27, Integer.parseInt( w_akont.getText() )  );
		    } else {
			    stmt.setInt( 27, 0  );
		    }
			// vrprom             
			stmt.setInt( 28, Integer.parseInt( w_vrprom.getText().trim() ) );
			// osnov              
			stmt.setDouble( 29, osnov22  );
			// marza              
			stmt.setDouble( 30, 0.0 );
			// naiznos            
			stmt.setDouble( 31, 0.0 );
			// veiznos            
			stmt.setDouble( 32, 0.0 );
			// primka             
			stmt.setInt( 33, 0 );
			// osnov0             
			stmt.setDouble( 34, MyDouble.parseDouble( w_osnov0.getText().trim() )  );
			// konto              
			stmt.setInt( 35, 0 );
			// autosd
			stmt.setInt( 36, 0 );
			// autook 
			stmt.setInt( 37, 0 );
			// osnov10
			stmt.setDouble( 38, MyDouble.parseDouble( w_osnov10.getText().trim() )  );
			// pdv10 
			stmt.setDouble( 39, MyDouble.parseDouble( w_pdv10.getText().trim() )  );
			// sifras 
			stmt.setInt( 40, Integer.parseInt( w_sifras.getText().trim() ) );
			// rj 
			stmt.setInt( 41, Integer.parseInt( w_rj.getText().trim() ) );
			// nepdv10 
			stmt.setDouble( 42, MyDouble.parseDouble( w_nepdv10.getText().trim() )  );
			// neoporez 
			stmt.setDouble( 43, MyDouble.parseDouble( w_neoporez.getText().trim() )  );
			// narudzba 
			stmt.setString( 44, w_narudzba.getText().trim() );
			// osnov23
			stmt.setDouble( 45, osnov23  );
			// pdv23
			stmt.setDouble( 46, pdv23  );
			// nepdv23
			stmt.setDouble( 47, nepdv23  );
			// sifrai
			stmt.setInt( 48, w_sifrai );
			// sifugo
			stmt.setString( 49, w_sifugo );
			// stopap
			stmt.setDouble( 50, MyDouble.parseDouble( w_stopap.getText().trim() )  );
			// osnov25
			stmt.setDouble( 51, osnov25  );
			// pdv25
			stmt.setDouble( 52, pdv25  );
			// nepdv25
			stmt.setDouble( 53, nepdv25  );
			// sifnam 
			stmt.setString( 54, w_sifnam.getText().trim() );
			//
			stmt.executeUpdate()                 ;
			// Briefly shows the new number, but clear_data below resets the field to 0; the
			// message line keeps the number.
			w_redbru.setValue    ( new Integer( insert_ura ) )  ;
			poruka.setForeground( Color.green.darker() )	                   ;
			poruka.setText      ( "Podaci dodani pod rednim brojem "
					+ insert_ura)   ;
			// Closes the statement used for the duplicate check.
			stmt_read.close()  ;
			// The form is cleared before the commit. The funding table is not cleared, and
			// ins_izvor reads it after this method returns.
			clear_data()          ;
			// The commit makes both the tufa row and the new counter value visible together.
			con.commit();
		} catch (Exception sqle) {
			  // Any exception in the block, including a failed parse of an amount or code field,
			  // rolls back the counter and the insert, restores auto-commit and shows the message
			  // in a dialog.
			  try {
					con.rollback();
					con.setAutoCommit(true);
					System.out.println("rollback");
					System.out.println( sqle) ;
					Fun.ErrDialog( f1 , sqle.getLocalizedMessage() );
			  } catch ( Exception e ) {
			  }
			  return false ;
		}
		try {
			// Auto-commit is restored, so the i_tufaizvor inserts that follow each commit on their
			// own.
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
	    return true ;
	}
	/**
	 * Looks up nazfin for a funding code in i_tizfin for this company. It returns "" when the code
	 * is not found or is not a number, because the parse error lands in the catch. It first
	 * replaces con with IniXml.getConnection(), so later statements in the frame use that
	 * connection.
	 */
	private String GetNaziv(String sifra) {
		String nazfin = "" ;
		// nazfin 
	    String poduzece  = w_poduzece ;
	    try {
	    	con = IniXml.getConnection();
		    String sql = "select nazfin    " +
		    	         "  from i_tizfin  " +
		    	         " where poduzece = " +   poduzece  +
			             "   and sifizf   = ?" ;
		    PreparedStatement stmt_read = con.prepareStatement(sql) ;
		    stmt_read.setLong( 1, Long.parseLong( sifra.trim() ) ) ;
		    ResultSet rs           = stmt_read.executeQuery() ;
		    if ( rs.next() == true ) {
			    nazfin = Fun.myGetString( rs , "nazfin").trim() ;
		    }
		    stmt_read.close()  ;
		    rs.close()         ;
	    } catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
	    }
	return nazfin ;
	}
	/**
	 * Editor for the source code in column 0. It refuses an empty or repeated code and, on
	 * success, fills the name column of the same row.
	 */
	class Cell_0_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat f_sifra = new DecimalFormat("###0");
		JComponent component;

		Cell_0_Editor() {
			// The casts below require this combo to be a JFormattedTextField.
			component = new TizvorFin_Combo( null , w_poduzece , "10" ) ;
		}

		/*
		 * This method is called when a cell value is edited by the user.
		 */
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {
			// An empty cell opens the editor blank; otherwise it opens with the stored code, and
			// the whole text is selected so typing replaces it.
			Fun.registerEnter( component ) ;
			// inicijaliziraj polje
			if ( value.toString().compareTo( "" ) == 0 ) {
				( ( JFormattedTextField ) component ).setValue( null );
			} else {
				( ( JFormattedTextField ) component ).setValue( value );
			}
			( ( JFormattedTextField ) component ).setSelectionStart( 0 );
			( ( JFormattedTextField ) component ).setSelectionEnd( 
					( ( JFormattedTextField ) component ).getText().length() ) ;

			return component;
		}

		/*
		 * This method is called when editing is completed. It must return the
		 * new value to be stored in the cell.
		 */
		public Object getCellEditorValue() {
			// Column 0 stores the trimmed text as a String; ins_stavka later parses it with
			// Integer.parseInt.
			return new String( 
					( ( JFormattedTextField )component ).getText().trim() ) ;
		}

		// Implementing the CellEditor Interface

		public boolean stopCellEditing() { // If this returns true, editing is
											// allowed to stop (and the editor
											// removed)
			String s = getCellEditorValue().toString().trim() ;
			// Returning false keeps the editor open until a code is entered.
			if ( s.compareTo( "" ) == 0 ) {
				werrmsg = Fun.Convert( "Unos šifre izvora financiranja je obavezan !" ) ;
				poruka.setForeground( Color.red )	     ;
				poruka.setText( werrmsg )   ;
				return false ;
			}
			// Compares with column 0 of every other row, skipping the row in w_y. If row 0 holds
			// 12 and row 3 is edited to 12, the edit is refused.
			for ( int i=0; i < jt.getRowCount(); i++ ) {
				if ( i != w_y && s.compareTo( jt.getValueAt( i, 0 ).toString().trim() ) == 0 ) {
					werrmsg = Fun.Convert( "Ista šifra izvora financiranja smije se pojaviti samo jednom u UR-i." ) ;
					poruka.setForeground( Color.red )	     ;
					poruka.setText( werrmsg )   ;
					return false ;
				}
			}
			// Read the data from the editor
			String naziv = GetNaziv( s ) ;
			// The name goes into column 1 of row w_y. An unknown code gives an empty name, which
			// then blocks the amount cell through isCellEditable.
			jt.setValueAt( new String( naziv ), w_y, 1 );
			werrmsg = "" ;
			poruka.setText( werrmsg )   ;
			poruka.setForeground( Color.green.darker() )	     ;
			return super.stopCellEditing();
		}

	}
	/**
	 * Editor for the name column. When it stops, it passes the column-1 text of row w_y to
	 * GetNaziv, writes the result back to that cell, and sets w_y to the current editing row.
	 */
	public class Cell_1_Editor extends AbstractCellEditor implements
			TableCellEditor {

		DecimalFormat fnaziv = new DecimalFormat( "###############################################" );
		JComponent component = new JFormattedTextField( fnaziv );

		/*
		 * This method is called when a cell value is edited by the user.
		 */
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter( component ) ;
			// inicijaliziraj polje
			if ( value != null ) {
				( ( JFormattedTextField ) component ).setValue( value.toString() );
			}
			( ( JFormattedTextField ) component ).setSelectionStart( 0 );
			( ( JFormattedTextField ) component ).setSelectionEnd( ( ( JFormattedTextField ) component )
							.getText().length() );
			return component;
		}

		/*
		 * This method is called when editing is completed. It must return the
		 * new value to be stored in the cell.
		 */
		public Object getCellEditorValue() {
			return new String( 
					( ( JFormattedTextField ) component ).getText().trim() ) ;
		}

		// Implementing the CellEditor Interface

		public boolean stopCellEditing() { // If this returns true, editing is
											// allowed to stop (and the editor
											// removed)

			// Read the data from the editor
			String sifra = jt.getValueAt( w_y, jt.convertColumnIndexToView( 1 ) ).toString() ;
			String naziv = GetNaziv( sifra ) ;
			jt.setValueAt( new String( naziv ), w_y, jt.convertColumnIndexToView( 1 ) );

			werrmsg = "" ;
			poruka.setText( werrmsg )   ;
			poruka.setForeground( Color.green.darker() )	     ;
			w_y = jt.getEditingRow() ;
			
			return super.stopCellEditing();
		}

	}
	/**
	 * Amount editor. The typed text goes through MyDouble.parseDouble and is stored as a Double,
	 * which ctrl_all's sum and ins_stavka rely on.
	 */
	private class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {

		DecimalFormat kune = new DecimalFormat( "##,###,##0.00" );
		JComponent component = new JFormattedTextField( kune );

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex,
				int vColIndex) {

			Fun.registerEnter( component ) ;

			// inicijaliziraj polje
			if ( value.toString().compareTo( "" ) == 0 ) {
				( (JFormattedTextField) component ).setValue( null );
			} else {
				( (JFormattedTextField) component ).setValue( value );
			}
			( (JFormattedTextField) component).setSelectionStart( 0 );
			( (JFormattedTextField) component).setSelectionEnd( 
					( (JFormattedTextField) component).getText().length() ) ;

			return component;
		}

		/**
		 * Always returns a Double, never the raw text.
		 */
		public Object getCellEditorValue() {
	          String ppp = ( ( JTextField )component ).getText() ;
	          Double ppd = new Double( MyDouble.parseDouble( ppp ) ) ; 

			return ppd;
		}

		public boolean stopCellEditing() {
			// The amount is the last cell of a row, so w_y moves one row down; isCellEditable sets
			// it again when the next cell opens.
			w_y += 1 ;
			w_editor = 0 ;
			return super.stopCellEditing();
		}

	}
	/**
	 * Wrapper around ins_stavka that turns any escaping exception into false.
	 */
	private boolean ins_izvor(  ) {
		try {
			if ( ins_stavka( ) ) { return true ; }
		} catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
		return false ;
	}
	/**
	 * Inserts one i_tufaizvor row for each table row with a non-empty code, using w_skladiste as
	 * oj and insert_ura as redbru, with oznaka fixed at 1. brsta is the row index plus one, so
	 * codes in rows 0 and 2 become brsta 1 and 3.
	 */
	private boolean ins_stavka( ) {
		// ins_tufaizvor
	    try {
	    	String sqlstr = "" ;
	        Statement st = con.createStatement()  ;
			for ( int i = 0; i < jt.getRowCount(); i++ ) {
				if ( jt.getValueAt( i, jt.convertColumnIndexToView( 0 ) ).toString().trim().compareTo( "" ) !=  0 ) {
					int brsta = i + 1 ;
					// Values are spliced into the SQL text. An amount cell that is not a Double,
					// because it was never edited, is written as 0.0.
					sqlstr = "insert into i_tufaizvor (poduzece, oj, godina, redbru, sifizv, iznos, oznaka, brsta )"+
					         "values (" + w_poduzece +
					         ","   + w_skladiste +
					         ","   + w_godina +
					         ","   + insert_ura +
					         "," +  Integer.parseInt( jt.getValueAt( i, jt.convertColumnIndexToView( 0 ) ).toString() ) +
					         ","   + ( jt.getValueAt( i, jt.convertColumnIndexToView( 2 ) ) instanceof Double ? ( (Double ) jt.getValueAt( i,
									jt.convertColumnIndexToView( 2 ) ) ).doubleValue() : 0.0 ) + 
									", 1, " + brsta + " )"  ;
					// This runs under auto-commit, so rows inserted before a failure stay in the
					// table.
					st.executeUpdate(sqlstr) ;
				}
			}
			st.close()  ;
			return true ;
	    } catch (Exception sqle) {
	        sqle.printStackTrace();
	        // Any failure here is reported as duplicate data, whatever its cause.
	        poruka.setForeground( Color.red )	      ;
	 	    poruka.setText( Fun.Convert("Duplicirani podaci") ) 	 		 
	 	    						 	 		 ;
	        System.out.println(sqle.getMessage());
	    }
	    return false ;
	}
	/**
	 * Reads the current broj from tbroj for this company, year, unit w_trgovina and sifdok 450
	 * into insert_ura. A missing row shows a message and returns false, which makes ins_ufa roll
	 * back.
	 */
	private boolean citaj_broj() {
		// citaj broj
		try {
			String sql = "select broj          from tbroj" +
			" where poduzece  = " + w_poduzece + 
			"   and godina    = " + w_godina +
			"   and oj        = " + w_trgovina +
			"   and sifdok    =  450 " ;
			Statement stmt_read = con.createStatement() ;
			ResultSet rs           = stmt_read.executeQuery(sql) ;
			if ( rs.next() == true ) {
				insert_ura = Integer.parseInt( rs.getString( "broj" ) ) ;
				rs.close()         ;
				stmt_read.close()  ;
				return true ;
			}
			poruka.setForeground( Color.red )	      ;
			poruka.setText( Fun.Convert("Broj 450 misteriozno nestao :)) ") ) 	 		 						 		 ;
			rs.close()            ;
			stmt_read.close()     ;
			return false          ;
		} catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return true ;
		}
	}
	/**
	 * Writes insert_ura + 1 back to the same tbroj row. It must run after citaj_broj and inside
	 * ins_ufa's transaction. Errors are printed and the method still returns true.
	 */
	private boolean update_broj( ) {
	    try {
	    PreparedStatement stmt   = con.prepareStatement(
		    "update tbroj         set broj = ?      " +
		    "where poduzece  = " + w_poduzece + 
		    "   and godina    = " + w_godina +
		    "   and oj        = " + w_trgovina +
		    "   and sifdok    =  450 "  ) ;
		// update broja
		stmt.setInt( 1 , insert_ura + 1 ) ;
		stmt.executeUpdate()            ;
	    } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
	    return true ;
	}
	// kraj
	private boolean read_chk( ) {
	    // Reads the tchk rows for this company and program Li02p01, sorted by the first three
	    // columns, and takes column 5 of the first row as w_dali_gk; when there is no row, the
	    // flag is left unchanged.
	    try {
	    	String sql = "select * from tchk" +
	    	            " where  poduzece     = " + w_poduzece + 
	    	            " and program  = 'Li02p01' " +
	    	            " order by 1,2,3 " ;
	    	Statement stmt_read = con.createStatement() ;
	    	ResultSet rs           = stmt_read.executeQuery(sql) ;
	    	if ( rs.next() ) {
	    		w_dali_gk = Integer.parseInt( rs.getString( 5 ) ) ;
	    	}
	    	rs.close()         ;
	    	stmt_read.close()  ;
	    } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
	    return true ;
	}
	/**
	 * Asks Autorizacija.Autorizacija whether the context in par[0] to par[5] may run Li02p01_20.
	 * If so, it puts the operator in par[6] and the invoice number in par[7] and blanks poruka;
	 * otherwise Fun.Greska is shown on this frame. Always returns true.
	 */
	private boolean Call_Li02p01_20( String redbru ) {
	    try {
		    // Ten slots, the first six being the same context values the frame was started with.
		    String par[] = {"", "", "", "", "", "", "", "", "", ""} ;
		    par[ 0 ] = w_poduzece                           ;
		    par[ 1 ] = w_nivo                               ;
		    par[ 2 ] = w_skladiste                          ;
		    par[ 3 ] = w_trgovina                           ;
		    par[ 4 ] = w_godina                             ;
		    par[ 5 ] = w_status                             ;
		    par[ 6 ] =  "Li02p01_20"                       ;
		    if ( Autorizacija.Autorizacija( par ) ) {
				try {
					par[ 6 ] = w_operater  ;
				    par[ 7 ] = redbru      ;
					poruka.setForeground( Color.red )	      ;
					poruka.setText( Fun.Convert(""))                  ;
				} catch ( Exception ep ) {
					ep.printStackTrace() ;
				}
			} else  {
				Fun.Greska( f1 ) ;
			}
	    } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
	    return true ;
	}
	/**
	 * Entry point: args carries the eleven context values the constructor reads, and the frame is
	 * shown once it is fully built.
	 */
	public static void main(String[] args) throws ParseException {
		In82p01_1 frame = new In82p01_1(args);
		frame.setVisible(true);
	}
}

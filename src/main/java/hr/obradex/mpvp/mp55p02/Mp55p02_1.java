/*
 * Runs a Swing window that creates one document from a set of group codes and then lets the
 * operator adjust the quantity on each of its lines. The document is a header row in tnarglad_mp
 * with its lines in tnarstad_mp. The constructor reads nine startup arguments, loads settings and
 * a connection from IniXml, and builds three tables: a 3-by-10 grid jtz1 for group codes, a
 * one-row stock strip jtz, and the 12-column line table jt. Pressing Obradi turns the grid into an
 * SQL in-clause, hands it to Mp55p02_o.pretvorba, and reloads the resulting document through
 * citaj_izdatnicu(int). Committing a quantity cell runs insert_all, which in one transaction may
 * take a new number from tbroj, insert the header, and insert or update the line. The methods
 * share state through fields such as con, insert_brojnar, w_y and temp_kolicina, so an editor sets
 * these before insert_all reads them.
 */
package hr.obradex.mpvp.mp55p02;

import hr.obradex.button2.buttonBlue;
import hr.obradex.mpvp.mp33p05.Mp33p05_2;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo_up;
import hr.obradex.util.Tregziv_Search;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame that owns every control and query of the window; the ActionListener and
 * PropertyChangeListener methods it implements do nothing, and each button instead gets its own
 * anonymous listener in the constructor.
 */
public class Mp55p02_1 extends MyJFrame implements ActionListener, PropertyChangeListener {
	
 	/**
 	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf"
 	 * through Fun.run.
 	 */
 	public String w_prghelp = "Mp55p02_1";
 	/**
 	 * Read from the IniXml option helpDirectory in the constructor, with N/A passed as the
 	 * fallback.
 	 */
 	public String helpDirectory     = "";
	public String databaseDirectory = "";
 	public String sNameOfPdf  = "";
 	

 	/**
 	 * Filled from IniXml in the constructor like the other path settings, with N/A passed as the
 	 * fallback.
 	 */
 	public String acrobatpath = "";
	public String pdfDirectory = "";
	
 	/**
 	 * Connection settings copied from IniXml; the connection itself comes from
 	 * IniXml.getConnection(), which is called without these fields.
 	 */
 	public String dbDriver   = "";
	public String dbUrl      = ""; 
	public String dbUser     = ""; 
	public String dbPassword = "";
	/**
	 * Pattern for every date field and for the dates written on insert; the inserts cut the
	 * formatted text at positions 0-2, 3-5 and 6 onward, so the pattern must put a two-digit day,
	 * one separator, a two-digit month, one separator and the year in that order, as the default
	 * dd/MM/yyyy does.
	 */
	public String dateFormat = "";
 	/**
 	 * Single JDBC connection used by every query; insert_all switches it out of auto-commit for
 	 * one line save, the Obradi handler takes a new one after a document is made, and the close
 	 * and Exit paths close it.
 	 */
 	public Connection con;
	/**
	 * Set to w_max_stavaka by both citaj_izdatnicu overloads and to 1 by the stock queries;
	 * several methods declare a local wbrojac that hides this field.
	 */
	public int wbrojac = 0;           
	/**
	 * Value copied into wbrojac whenever a document is loaded.
	 */
	public int w_max_stavaka = 10000;       
	public int wbrojac_por = 0;           
	                                            	                                                                                                       
    /**
     * Status line under the header: red text for refusals and errors, darker green after a
     * successful step; the checks and queries write their outcome here instead of throwing.
     */
    protected javax.swing.JLabel poruka ;
    protected javax.swing.JLabel poruka1;
    protected javax.swing.JLabel poruka2;
    protected javax.swing.JLabel poruka3;

    /**
     * Message text last written by Cell_1_Editor; a string of blanks clears the status line.
     */
    public String werrmsg = "     ";               
	public String sql_where = "";
	/**
	 * Copied from tvrdokum.oj for sifdok 361 by citaj_dalioj; when it is 1 the number read from
	 * and written back to tbroj is also filtered by oj = w_trgovina, so each w_trgovina keeps its
	 * own counter.
	 */
	public  int w_dali_300 = 0;
	public  int w_dali_310 = 0;
	/**
	 * Startup values from args[0] to args[7]; they are spliced as text into SQL and several go
	 * through Integer.parseInt, so they must hold plain integers or the constructor throws and the
	 * window is not built.
	 */
	public  String w_poduzece      = "0"; 		             
	public  String w_nivo          = "0";                        
	public  String w_skladiste     = "0";      
	public  String w_trgovina      = "0";      
	public  String w_godina        = "0";
	public  String w_status        = "0";
	public  String w_operater      = "";
	public  String w_tipizda       = "0";
	public  String w_bropri_param  = ""; 
	public  Object [][]porezi;
	/**
	 * Main line table with the 12 columns named in vnames; its model is replaced each time a
	 * document is loaded, which also discards column renderers and editors, so the loaders set
	 * them again.
	 */
	private JTable jt ;     
	/**
	 * Read by jt.isCellEditable for column 1: any nonzero value refuses editing of that column,
	 * and 0 makes the edit leave w_editor at 0.
	 */
	public int w_mijenjanje = 0;
	/**
	 * Row of jt that the save path works on: ctrl_stavku_izdatnice and dodaj_stavku_izdatnice read
	 * columns 0, 2 and 7 of this row; it is set by isCellEditable for rows whose column 1 is
	 * filled and by Cell_1_Editor when an edit stops.
	 */
	public int w_y = 0;             
	/**
	 * Edit-state flag: isCellEditable sets it to 1 just before allowing an edit, the editors move
	 * 1 to 2 when an edit is accepted, and a completed insert_all puts it back to 0.
	 */
	public int w_editor = 0;
	public int w_editor1 = 0;

    /**
     * Shows the current document number; 0 means no header exists yet, which insert_all, the print
     * and the delete paths detect by comparing the field text with "0".
     */
    public JFormattedTextField w_brojnar;
    public JFormattedTextField w_datnar;
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_nazpart1;
    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_sifprom;
    public JFormattedTextField w_nazprom;
    public JFormattedTextField w_naztrg;
    public Tregziv_Search Cregziv;
    public JTextArea w_komentar;
    public JFormattedTextField w_sifart;
    public JFormattedTextField w_sysdat;
    public JFormattedTextField w_koji_komentar;
    public Tkomentari_Combo Ckomentar;
    /**
     * Reference to this frame for the anonymous listeners; it is the dialog owner in Greska and is
     * passed to Mp55p02_o.
     */
    public Mp55p02_1 f1 ;
    /**
     * Calling frame; pomrefresh() is called on it whenever this window is closed or exited.
     */
    public Mp55p02 parent ;
    public Tpartner_Combo_up     Csifpart;
    public Ttrgovine_Combo       Csiftrg;
    public Tskladis_Combo        Csifskla;
    public TvrpromVpi_Combo       Csifprom;
    public JComponent p_artikal;

    public int tvrprom_oznaka;
    public int tvrprom_dalicije;
    public int tvrprom_zalumin;
    public int tvrprom_vpcije; 
    /**
     * Four rates and their labels from the tporstop row matched by read_art_za_insert; each rate
     * is parsed from trimmed text, so a blank or null column makes that read fail.
     */
    public double tporstop_stopa1; 
    public  String tporstop_oznaka1; 
    public double tporstop_stopa2; 
    public String tporstop_oznaka2; 
    public double tporstop_stopa3; 
    public String tporstop_oznaka3; 
    public double tporstop_stopa4; 
    public String tporstop_oznaka4; 
    /**
     * Reset to 0 at the start of the update step in dodaj_stavku_izdatnice.
     */
    public double new_kolicina = 0;
    public double new_mpcije = 0;
    public double tzalihe_kolzal = 0;
    public double tzalihe_vrizal = 0; 
    public double tzalihe_kolizl = 0; 
    public double tzalihe_vriizl = 0; 
    public double tzalihe_razlcije = 0; 
     
    public  double w_kolicna        = 0;
    public  double w_stcije         = 0;
    public  double w_mpcije         = 0;
    public  double w_pstp           = 0;
    public  double c_pom            = 0;
    public  double c_pom1           = 0;
    public  double w_ukupno         = 0;
    public  double w_ukupno_por     = 0;
    public  int insert_brojnar     = 0;
    public int arg_brojnar = 0;

    int tobracpp_dalipdv = 1;
    public String tartikli_ambalaza   ; 
    /**
     * Last sifrogr value read, set by read_art_1, getFileStatsz and refresh_jtz; the F4 button
     * passes it as both par[7] and par[8].
     */
    public int tartikli_sifrogr      ;
	public int tartikli_sifpor       ; 
	public double tartikli_kolicina     ;
	/**
	 * Filled from tartikli.maxzal by read_art_za_insert.
	 */
	public double tartikli_maxzal   ;
    
	 
    /**
     * Value typed into a Cell_3_Editor, parsed with MyDouble.parseDouble before that editor's save
     * runs.
     */
    public double temp_rabsta       ;
    /**
     * Quantity typed into column 6; Cell_2_Editor sets it before calling insert_all,
     * ctrl_stavku_izdatnice compares it with the saved kolnar, and dodaj_stavku_izdatnice writes
     * it into kolnar.
     */
    double         temp_kolicina     = 0;
    /**
     * tpartner.vlapart of the chosen partner; the tugosta queries splice it in as sifpart, so it
     * must be set before dali_tugosta or citaj_ugovor_artikal runs.
     */
    public String  w_vlapart        ;   
    /**
     * Switches from the tchk rows of program Vp04p03; read_chk assigns them in row order, and a
     * switch whose row is absent stays 0.
     */
    public  int  w_dali_ugovor    = 0;
    public  int  w_dali_ukupno    = 0;
    public  int  w_dali_vozilo    = 0;
    public  int  w_dali_partner   = 0;
    public  int  w_dali_veterinari   = 0;
    int tip_racuna_1 = 0;
    int tip_racuna_2 = 0;
    int tip_racuna_3 = 0;
    int tip_racuna_4 = 0;
    int tip_racuna_5 = 0;
    int w_dali_komentar = 0;
    int w_prik_nefakt     = 0;
    int w_prik_zafakt     = 0;
    int w_dali_ct = 0;
    /**
     * Option 16 of Vp04p03 from Fun.GetChk; Cell_1_Editor checks it when returning its value.
     */
    public int w_dali_help_enter = 0;
    /**
     * When 1, donesi_postojeci falls back to donesi_zadnji for a row that has no saved line,
     * provided none of the article's three sifrogr codes is 34 or 35.
     */
    public int w_dali_zadnji_veterinar = 0;
    
    /**
     * Option 6 of Mp25p01_art, handed to TartikliC_Combo when the lookup dialog opens from column
     * 2.
     */
    public int w_dali_sa_zalihama0 = 0;
    public TartikliCIJE_ZAL_Combo Tartikli;
    public TartikliC_Combo Tartiklic;
    /**
     * sifrogr1, sifrogr2 and sifrogr3 of the article last checked by donesi_postojeci or
     * ctrl_dali_postoji; insert_all clears them after a saved line.
     */
    public int w_knjiga1 = 0;
    public int w_knjiga2 = 0;
    public int w_knjiga3 = 0;

    public  String ddd;
    public  String dday;
    public  String dmonth;
    public  String dyear;
	public String novi_datum;
	public String temp_art = "";
	public int temp_calc = 0;
	public int win_calc = 0;
	/**
	 * Static, so shared by every open instance; isCellEditable sets it to 0 whenever column 1 is
	 * entered.
	 */
	public static int w_vet_scr = 0;
	int w_puna_prazna_stampa = 0;

    /**
     * A field rather than a local because the anonymous jt class reads it; it starts disabled and
     * every isCellEditable call disables it again.
     */
    public final JButton wartikli;
	/**
	 * Guard for the lookup dialog: while it is 1 the column-2 branch of isCellEditable is skipped,
	 * so another call arriving during the lookup does not open a second dialog; each exit of that
	 * branch puts it back to 0.
	 */
	public int help_otvoren = 0;
	/**
	 * Article code returned by the lookup dialog, or null when nothing was chosen; reset to 0
	 * after each use.
	 */
	Integer sifra = 0;
	HashMap  paramCT = null;
	/**
	 * Header titles of jt and so the column layout that every index in this class relies on: 0 row
	 * number, 1 sifartc, 2 sifart, 3 nazart, 4 sifgrup (jmjere after read_art_1), 5 sugerira, 6
	 * kolnar, 7 kolzal, 8 izlaz, 9 potrazi, 10 lani, 11 predlani.
	 */
	public Vector vnames;

	/**
	 * Contract date text for the tugosta lookups; an empty value makes citaj_ugovor_artikal return
	 * true at once, and a non-empty one is cut at the yyyy-MM-dd positions.
	 */
	String tugovor_datvaz = "";
	double tugovor_cijena = 0;
	double tugovor_rabat = 0;
	String w_labela_vozilo = "Vozilo";

	/**
	 * Three static texts shared by all instances; the lookups fill each one only while it is
	 * blank, so the first value found stays until insert_all clears them after a saved line.
	 */
	public static String w_kom_1 = "";
	public static String w_kom_2 = "";
	public static String w_kom_3 = "";

	/**
	 * SIFPROM setting of Mp55p01 read in the constructor; a new document starts with it in
	 * w_sifprom, and it stays 0 when the setting is missing or not a number.
	 */
	public int d_vrprom = 0; 
	public int d_obracpp = 0;

	/**
	 * When 1, ctrl_art refuses any typed code whose integer value is 1000 or more.
	 */
	int sakrij_dobavljace = 0;
	JLabel l_zalihe = new JLabel(Fun.Convert("ZALIHE")); 

	/**
	 * One-row stock strip under the buttons, static and therefore shared by all instances;
	 * getFileStatsz builds its first contents and refresh_jtz overwrites row 0 when the quantity
	 * column of jt is entered.
	 */
	static JTable jtz;	                                                                                   
    String []titlesz   = new String [8];

    /**
     * siftrg codes for the stock subqueries; the builders read only indexes 1 to 5, which hold
     * 501, 503, 505, 506 and 507 from the first appends, while the row's own stock comes from
     * w_trgovina in the outer query.
     */
    ArrayList<Integer> skladista = new ArrayList<Integer>();
    
    public Trobgrup_Combo Crobod;

    /**
     * Group code written to the header status column and to each line's sifgrup; the field and its
     * combo are disabled and unfocusable, so its value only comes from a loaded document.
     */
    public JFormattedTextField w_robod;
    /**
     * Number of days; ctrl_all refuses 0, the Obradi handler passes it as par[7], and
     * dodaj_glavu_izdatnice stores it in the header dana column.
     */
    public JFormattedTextField w_dana;
    /**
     * Result of Mp55p02_o.pretvorba; a value above 0 is taken as the number of the new document.
     */
    public int broj_narudzbe = 0;;
      
	/**
	 * Static 3-by-10 grid of group codes, typed by the operator or filled by citaj_komentar;
	 * citaj_robne_grupe reads it row by row.
	 */
	static JTable jtz1;	                                                                                   
    String []titlesz1  = new String [10];

       
    /**
     * Frame height, replaced in the constructor by the maximum window height less 20 pixels.
     */
    int w_visina_ekrana = 700;

		

    /**
     * Builds the whole window. args must hold at least nine entries: args[0] to args[7] fill the
     * w_ fields and args[8] is a document number, where a value above 0 opens that document with
     * its header locked and anything else starts a new one. Settings are loaded before the
     * connection, and read_chk runs before the GetChk calls because both need con.
     */
    public Mp55p02_1(String [] args, Mp55p02 prnt) throws java.text.ParseException {
    	super.setTitle("Naruđba za dobavljača za grupu");
		f1 = this;
		parent = prnt;
	      
		Rectangle bounds = null;
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		ge.getCenterPoint();
		bounds = ge.getMaximumWindowBounds();
		// The window takes the full usable screen height minus 20 pixels at a fixed width of 1200,
		// and is then centred.
		w_visina_ekrana=bounds.height-20;

		setSize(1200,w_visina_ekrana);
		Fun.center(this);

		w_poduzece      = (args[0]);
		w_nivo          = (args[1]);
		w_skladiste     = (args[2]);
		w_trgovina      = (args[3]);
		w_godina        = (args[4]);
        w_status        = (args[5]);
        w_operater      = (args[6]);
        w_tipizda       = (args[7]);
        // Kept as the number to load; getFileStats calls citaj_izdatnicu(int) with it when it is
        // nonzero.
        arg_brojnar      = Fun.Str2Int(args[8]);

		// Read IniXml
		try {
		 // A failure to read the settings is only printed and construction continues.
		 IniXml.IniXml();
		}
		catch (Exception ep ) { ep.printStackTrace(); }
        helpDirectory         =IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory     =IniXml.opcije.get("databaseDirectory", "N/A");

        pdfDirectory          =IniXml.opcije.get("pdfDirectory", "N/A");

        acrobatpath           =IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver              =IniXml.opcije.get("dbDriver", "N/A");
		dbUrl                 =IniXml.opcije.get("dbUrl", "N/A");
		dbUser                =IniXml.opcije.get("dbUser", "N/A");
		dbPassword            =IniXml.opcije.get("dbPassword", "N/A");
		dateFormat  		  =IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		try {
			// A failed connection is only printed; con then stays null.
			con = IniXml.getConnection() ;
		} catch(Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Reads the Vp04p03 switches; it follows the connection because it queries tchk.
		read_chk();

		w_dali_help_enter     =  Fun.GetChk(con, w_poduzece, "Vp04p03",16);
		
		w_dali_sa_zalihama0   =  Fun.GetChk(con, w_poduzece, "Mp25p01_art",6);
		// The nested tries mean that any failure here leaves w_puna_prazna_stampa or d_vrprom at 0
		// without a message.
		try { w_puna_prazna_stampa    =  Fun.GetChk(con, w_poduzece, "Vp04p03",21);
        try { d_vrprom        = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"Mp55p01","SIFPROM"));;
        } catch(Exception sqle ) {}
		} catch(Exception sqle ) {}
		// The order here fixes the column indexes used throughout; rows built by getFileStats and
		// the loaders add their 12 values in the same order.
		vnames = new Vector();
		vnames.add("Red.\nbr");
		vnames.add("Barcod");
		vnames.add("Artikal");      
		vnames.add(" Naziv artikla ");           	
		vnames.add("Gr.");
		vnames.add("Sugerira");
		vnames.add(Fun.Convert("Koli~ina"));
		vnames.add("Zaliha");
		vnames.add("Izlaz\ndana");
		vnames.add("Potr\ndana");
		vnames.add("Lani");
		vnames.add("Predlani");
	      

		// Closing the window refreshes the parent and closes the shared connection; any exception
		// there is ignored.
		addWindowListener (new WindowAdapter(){  public void windowClosing(WindowEvent e) {try {parent.pomrefresh(); con.close();
		} catch(Exception e1) {}}});
		
		DecimalFormat kune        = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto       = new DecimalFormat("##0.00");
		DecimalFormat f_sifra     = new DecimalFormat("###0");
		// Thirty asterisks accept any character in each of 30 places; used for the name fields.
		MaskFormatter f_naziv     = new MaskFormatter("******************************");
		DecimalFormat f_brdok     = new DecimalFormat("#####0");
		DecimalFormat f_rabat     = new DecimalFormat("#######0");
	
		// Stays 0 until a number is taken from tbroj or args[8] names an existing document.
		insert_brojnar = 0;
	      
		// Holds 0 at start; the text "0" is how the save, print and delete paths recognise a
		// document with no header yet.
		w_brojnar = new JFormattedTextField(f_brdok);     
		w_brojnar.setValue(new Integer( 0 ));     
		// Both dates start at today, shown with dateFormat.
		w_datnar = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datnar.setValue(new java.util.Date()); 
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new java.util.Date()); 

	      
		w_sifpart = new JFormattedTextField(f_sifra); 
		w_sifpart.setValue(new Integer( 0 ));     
		w_nazpart1 = new JFormattedTextField(f_naziv); 
		w_nazpart1.setValue(new String( "" ));
		w_siftrg = new JFormattedTextField(f_sifra); 
		w_siftrg.setValue(new Integer(0));     
		w_naztrg = new JFormattedTextField(f_naziv); 
		w_naztrg.setValue(new String( "" ));
		
		w_sifprom = new JFormattedTextField(f_sifra); 
		w_sifprom.setValue(new Integer( 0 ));     
		w_nazprom = new JFormattedTextField(f_naziv); 
		w_nazprom.setValue(new String( "" ));
		// Comment area of two rows by fifty columns; protect_glava makes it read-only once a
		// header exists.
		w_komentar = new JTextArea( 2, 50 );
		w_komentar.setLineWrap( true );		
		w_komentar.setText(" ");
	      
		JScrollPane jsp_koment = new JScrollPane( w_komentar );

        
		// The combos are bound to their text fields; Csiftrg and Csifskla both edit w_siftrg, and
		// Integer.parseInt(w_poduzece) here throws if that argument is not an integer.
		Csifpart = new  Tpartner_Combo_up(w_sifpart,    15,  w_poduzece, w_operater);
		Csiftrg = new  Ttrgovine_Combo(w_siftrg,  15,  Integer.parseInt(w_poduzece));
		Csifskla = new  Tskladis_Combo(w_siftrg,  15,  Integer.parseInt(w_poduzece));
		Csifprom = new  TvrpromVpi_Combo(w_sifprom,  15,  w_poduzece);
		JLabel l_brojizd = new JLabel( Fun.Convert("Broj dokumenta" ));
		JLabel l_datizd = new JLabel( Fun.Convert("Datum dokumenta") );
		JLabel l_sifpart = new JLabel( Fun.Convert("[ifra kupca" )) ;
		JLabel l_sifprom = new JLabel( Fun.Convert("[ifra prometa" )) ;
		JLabel l_siftrg = new JLabel( Fun.Convert("[ifra trgovine" )) ;
		JLabel l_komentar = new JLabel( Fun.Convert("Komentar" )) ;
		l_zalihe.setText("POČETAK");       
		l_brojizd.setLabelFor(w_brojnar);
		l_datizd.setLabelFor(w_datnar);
		l_sifpart.setLabelFor(w_sifpart);
		l_sifprom.setLabelFor(w_sifprom);
		l_siftrg.setLabelFor(w_siftrg);
	      
		l_komentar.setLabelFor(w_komentar);
		w_brojnar.setToolTipText( Fun.Convert("Broj dokumenta"));
		w_datnar.setToolTipText( Fun.Convert("Datum dokumenta"));
		w_sifpart.setToolTipText( Fun.Convert("[ifra kupca"));
		w_nazpart1.setToolTipText( Fun.Convert("Naziv kupca"));
		w_sifprom.setToolTipText( Fun.Convert("[ifra prometa"));
		w_nazprom.setToolTipText( Fun.Convert("Naziv prometa"));
		w_siftrg.setToolTipText( Fun.Convert("[ifra trgovine"));
		w_naztrg.setToolTipText( Fun.Convert("[ifra trgovine"));
		w_komentar.setToolTipText( Fun.Convert("Komentar"));
		Csifpart.setToolTipText( Fun.Convert("Izaberi {ifru partnera"));
		Csiftrg.setToolTipText( Fun.Convert("Izaberi {ifru trgovine"));
		Csifskla.setToolTipText( Fun.Convert("Izaberi {ifru skladi{ta"));
		Csifprom.setToolTipText( Fun.Convert("Izaberi {ifru vrste prometa"));

		l_datizd.setDisplayedMnemonic('D'); 

		// The number and the three name fields are display-only; names come from lookups, the
		// number from tbroj or the loaded document.
		w_brojnar.setEditable(false);
		w_nazpart1.setEditable(false);
		w_nazprom.setEditable(false);
		w_naztrg.setEditable(false);
	

		w_brojnar.setColumns(6);
		w_datnar.setColumns(6);
		w_sifpart.setColumns(6);
		w_nazpart1.setColumns(20);
		w_siftrg.setColumns(6);
		w_sifprom.setColumns(6);
		w_nazprom.setColumns(20);
		w_siftrg.setColumns(6);
		w_naztrg.setColumns(20);
		DecimalFormat f_sifrogr = new DecimalFormat("#0");
		w_robod = new JFormattedTextField(f_sifrogr);     
		w_robod.setValue(new Integer( 0 ));

        // Group combo for w_robod; the disabling below covers its first child component as well as
        // the text field, so the operator cannot change the group in this window.
        Crobod = new Trobgrup_Combo(w_robod,    30, Integer.parseInt(w_poduzece));
		
		JLabel l_robod = new JLabel( Fun.Convert("Za robnu grupr" ));

		w_robod.setToolTipText( Fun.Convert("[ifra robne grupe od koje se prikazuju podaci" ));
		w_robod.setColumns(3);
		w_robod.setHorizontalAlignment(JTextField.RIGHT);
		w_robod.setEnabled(false);
		w_robod.setFocusable(false);
		Crobod.getComponent(0).setEnabled(false);
		Crobod.getComponent(0).setFocusable(false);
		
		
		
		DecimalFormat f_dana     = new DecimalFormat("##0");
		// Days field starting at 0, which ctrl_all rejects; any nonzero number typed here passes
		// that check.
		w_dana = new JFormattedTextField(f_dana);     
		w_dana.setValue(new Integer( 0 ));
		
		JLabel l_dana = new JLabel( Fun.Convert("Broj dana" ));

		w_dana.setToolTipText( Fun.Convert("Broj dana za koji računamo" ));
		w_dana.setColumns(3);
		w_dana.setHorizontalAlignment(JTextField.RIGHT);
	    
		JLabel l_grupe = new JLabel( Fun.Convert("Unesi grupe za obradu :"));
		 
		// Four status labels; only poruka is placed in the header panel.
		poruka = new javax.swing.JLabel("   ");
		poruka1= new javax.swing.JLabel("   "); 
		poruka2 = new javax.swing.JLabel("   ");
		poruka3 = new javax.swing.JLabel("   ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		w_sifpart.addFocusListener( 
			    new FocusAdapter() {
			        public void focusLost( FocusEvent e ) {
		        		int pom = 0;
		        		pom = Integer.parseInt(w_sifpart.getText());
		        		
			        }});
		w_nazpart1.addFocusListener( 
			    new FocusAdapter() {
			        public void focusLost( FocusEvent e ) {
		        		int pom = 0;
		        		pom = Integer.parseInt(w_sifpart.getText());
		        		
			        }});

		Csifpart.addFocusListener( 
			    new FocusAdapter() {
			        public void focusLost( FocusEvent e ) {
		        		int pom = 0;
		        		pom = Integer.parseInt(w_sifpart.getText());
		        		
			        }});
		w_siftrg.addFocusListener( 
			    new FocusAdapter() {
			        public void focusGained( FocusEvent e ) {
		        		int pom = 0;
		        		pom = Integer.parseInt(w_sifpart.getText());
		        		
			        }});
		//contraints for panel ------------------------------------------------
		JPanel textControlsPane = new JPanel();
   		// GridBag header: row 0 holds the document number and date, row 1 the days field, row 2
   		// the status line across six columns; setConstraints copies c for each component, so later
   		// changes to c affect only components added afterwards.
   		GridBagLayout       gridbag  = new GridBagLayout();
   		GridBagConstraints  c = new GridBagConstraints();
   		c.insets.left = 20;
   		textControlsPane.setLayout(gridbag);
		textControlsPane.setSize(800,600);
		c.anchor = GridBagConstraints.WEST;
		c.fill  = GridBagConstraints.NONE;    
		c.weightx = 0.0;
		c.weighty = 0.0;
    
		int rowy = 0;
		c.gridx=0;c.gridy=rowy;c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(l_brojizd,c);textControlsPane.add(l_brojizd);
		c.gridx=1;c.gridy=rowy;c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_brojnar,c);textControlsPane.add(w_brojnar);
		c.gridx=2;c.gridy=rowy;c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(l_datizd,c);textControlsPane.add(l_datizd);
		// Only the date field is anchored east; the anchor goes back to west right after it.
		c.anchor = GridBagConstraints.EAST;
		c.gridx=3;c.gridy=rowy;c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_datnar,c);textControlsPane.add(w_datnar);
		c.anchor = GridBagConstraints.WEST;
		rowy++;
		c.gridx=0;c.gridy=rowy;c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(l_dana,c);textControlsPane.add(l_dana);
		c.gridx=1;c.gridy=rowy;c.gridwidth=1;c.gridheight=1; gridbag.setConstraints(w_dana,c);textControlsPane.add(w_dana);
		rowy++;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx=0;c.gridy=rowy;c.gridwidth=6;c.gridheight=1; gridbag.setConstraints(poruka,c);textControlsPane.add(poruka);
		                 
		rowy=rowy+4;
		c.gridwidth=GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx=0;c.gridy=rowy;

		// Titled border around the header fields.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" Glava radnog naloga "),BorderFactory.createEmptyBorder(1,1,1,1)));
    	
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();
      	
        // Assigned here because the field is final; it is disabled below and jt.isCellEditable
        // keeps disabling it.
        wartikli = new  JButton("Artikli");
		final JButton wbrisi = new  JButton("Brisi");
        final JButton wcancel = new  JButton("Clear");
        final JButton wexit = new  JButton("Exit");
        final JButton wstampa = new  JButton( Fun.Convert("[tampa"));
        
        wartikli.setMnemonic(KeyEvent.VK_A);
        wbrisi.setMnemonic(KeyEvent.VK_B);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wexit.setMnemonic(KeyEvent.VK_X);
        wstampa.setMnemonic(KeyEvent.VK_P);
        
        // Help button; its listener opens the help PDF.
        JButton JB_help     = new  buttonBlue("whelp", "Pomoć", "", "", "", 1, 100, 100, -10, 3, FunColor.C_desk_b_3.getRed(), FunColor.C_desk_b_3.getGreen(), FunColor.C_desk_b_3.getBlue(), 12, new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/help.gif")), new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")), 20, 10);
        JB_help.setMnemonic(KeyEvent.VK_H);
        
        // Obradi button; final so its own listener can disable it while the document is made.
        final buttonBlue wok = new  buttonBlue("wok", "Obradi", "", "", "", 1, 100, 100, -10, 3, FunColor.C_desk_b_1.getRed(), FunColor.C_desk_b_1.getGreen(), FunColor.C_desk_b_1.getBlue(), 12, new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/ok.gif")), new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/ok_over.gif")), 20, 10);
        wok.setMnemonic(KeyEvent.VK_O);
        
        // F4 button; its listener calls Mp33p05_2.main with the common startup values and the last
        // group code.
        buttonBlue JB_stampa1 = new  buttonBlue("stampa1", "Artikli", "za", "grupu", "(F4)", 1, 100, 100, -10, 3, FunColor.C_desk_e_2.getRed(), FunColor.C_desk_e_2.getGreen(), FunColor.C_desk_e_2.getBlue(), 12, new ImageIcon(""), new ImageIcon(""), 20, 10);

        wartikli.setEnabled(false);
        // Passes a 20-slot array: slots 0 to 5 are the startup values, slot 6 a fixed program
        // text, and slots 7 and 8 both carry tartikli_sifrogr as text. On success the status line
        // is cleared; an exception from the called program is printed.
        JB_stampa1.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		String []par  = {"","","","","","","","","","","","","","","","","","","",""};
        		par[0] = w_poduzece;
        		par[1] = w_nivo;
        		par[2] = w_skladiste;
        		par[3] = w_trgovina;
        		par[4] = w_godina ;
        		par[5] = w_status;
        	   	par[6] = "Mp38p02_1";	   	
  				try { par[7] = new StringBuilder(String.valueOf(tartikli_sifrogr)).toString(); par[8] = new StringBuilder(String.valueOf(tartikli_sifrogr)).toString(); 
  				Mp33p05_2.main(par);
            	poruka.setForeground(Color.red);
    	      	poruka.setText(Fun.Convert(""));}  catch (Exception ep ) { ep.printStackTrace(); }  
				return;
        	}});
        
        wstampa.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		String []par  = {"","","","","","","","","","",""};
        		par[0] = w_poduzece;
        		par[1] = w_nivo;
        		par[2] = w_skladiste;
        		par[3] = w_trgovina;
        		par[4] = w_godina ;
        		par[5] = w_status;
        		
        		if (w_brojnar.getText().trim().compareTo("0") == 0) {
        			poruka.setForeground(Color.red);
          			poruka.setText(Fun.Convert("A da prvo napravimo izdatnicu ??? "));
         		} else
            	     {
         	   	try { par[6] = w_operater;
         	   	par[7] = w_siftrg.getText().trim();
         	   	par[8] = w_brojnar.getText().trim();
         	   	par[9] = w_tipizda;
         	    par[10] = w_brojnar.getText().trim();
         	    poruka.setForeground(Color.red);
         	    poruka.setText(Fun.Convert(" "));	        		
         	       	 }  catch (Exception ep ) { ep.printStackTrace(); }
        		}
				return;
}
        });      
        
        // Calls Mp25p01_art.main with the startup values, w_skladiste in slots 2 and 3, w_operater
        // in slot 6 and "0" in slots 7 and 8; an exception is printed.
        wartikli.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		String []par  = {"","","","","","","","",""};
        		par[0] = w_poduzece;
        		par[1] = w_nivo;
        		par[2] = w_skladiste;
        		par[3] = w_skladiste;
        		par[4] = w_godina ;
        		par[5] = w_status;
        	   	par[6] = "Vp04p03_1";
        		try { 
        	   	 	par[6] = w_operater;
        	   	    par[7] = "0";
          	   	    par[8] = "0";
        			 Mp25p01_art.main(par, p_artikal); 

	            	poruka.setForeground(Color.red);
	            	poruka.setText(Fun.Convert("  ")); }  catch (Exception ep ) { ep.printStackTrace(); }
	
				return;
        	}});

        // Creates the document: collects the startup values, days, group field and the group
        // clause from jtz1, checks the days with ctrl_all and that at least one group was entered,
        // then runs Mp55p02_o.pretvorba and on success shows and loads the new document.
        wok.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		String []par  = {"","","","","","","","","","","","","","","","",""};
        		par[0] = w_poduzece;
        		par[1] = w_nivo;
        		par[2] = w_skladiste;
        		par[3] = w_trgovina;
        		par[4] = w_godina ;
        		par[5] = w_status;
        		par[6] = w_operater;
        		par[7] = w_dana.getText().trim();
        		par[8] = w_robod.getText().trim();
        		// Either an empty string or text such as " and t2.sifrogr in ( 12 , 7 ) ", built
        		// from the positive cells of jtz1; it is passed on as an SQL fragment.
        		par[9] = citaj_robne_grupe();
        		if (ctrl_all()) {
        			if (par[9].trim().compareTo("") != 0) {
        	               // Disabled before the work starts and not enabled again anywhere in
        	               // this class, so one window makes at most one document through this
        	               // button.
        	               wok.setEnabled(false);
      				        try {
      				        	Mp55p02_o work = new Mp55p02_o(par, f1);
      				        	broj_narudzbe = work.pretvorba(par, f1);
      				        	if (broj_narudzbe >0) {
      				        		// A new connection is taken from IniXml before the document is
      				        		// read back.
      				        		con = IniXml.getConnection();  
      				        		Fun.MyDebug("Sve ok KREIRANA NARUĐBA "+ broj_narudzbe);
      				        		w_brojnar.setValue(new Integer( broj_narudzbe ));     
      		        		      // insert_brojnar takes the new number before loading, because
      		        		      // later line saves use it as brojnar and citaj_izdatnicu(int)
      		        		      // shows insert_brojnar in w_brojnar.
      		        		      insert_brojnar = broj_narudzbe;
      				        		citaj_izdatnicu(broj_narudzbe);
      				  	        	} else  Fun.MyDebug("GREŠKAAAAA KOD KREIRANJA NERUĐBE "+ broj_narudzbe);	}
      				        catch (Exception ep ) { ep.printStackTrace(); }
        			} else {
           	    	// Shown when no jtz1 cell holds a positive group code.
           	    	poruka.setForeground(Color.red);
        				poruka.setText(Fun.Convert("Unesi bar jednu grupu ! "));
        			}
        		}
				return;
        	}});
        wbrisi.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		String []par  = {"","","","","","","","","","",""};
        		par[0] = w_poduzece;
        		par[1] = w_nivo;
        		par[2] = w_skladiste;
        		par[3] = w_trgovina;
        		par[4] = w_godina ;
        		par[5] = w_status;
        		if (w_brojnar.getText().trim().compareTo("0") == 0) {
        			poruka.setForeground(Color.red);
          			poruka.setText(Fun.Convert("A da prvo napravimo račun ??? "));
         		} else
            	     {
         	   	try { par[6] = w_operater;
         	   	par[7] = w_siftrg.getText().trim();
         	   	par[8] = w_brojnar.getText().trim();
         	   	par[9] = w_tipizda;         	       	 }  catch (Exception ep ) { ep.printStackTrace(); }
        		}
				return;
        	}
        });
        wcancel.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		clear_all();
				return;
        	}});

        
        // Exit hides the window first, then refreshes the parent and closes the connection,
        // ignoring failures, and disposes the frame.
        wexit.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		setVisible(false); 
        		try {parent.pomrefresh(); con.close(); } catch(Exception e1) {}
        		dispose();
}});
					
			       
        JB_help.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent A)
            {
        		String [] ppp = new String [1];
        		
        		// Help path built from helpDirectory and w_prghelp; a failure to launch it is only
        		// printed.
        		ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

        		try {
				Fun.run(ppp);
		      } catch(Exception e) {  e.printStackTrace();}
  		      return;
  		    }});
    	       

        // p keeps JPanel's default FlowLayout, which ignores the BorderLayout constants, so the
        // three buttons line up in the order added.
        p.add(wok, BorderLayout.WEST);
        
        p.add(JB_help, BorderLayout.WEST);
        p.add(JB_stampa1, BorderLayout.WEST);
        // Ten titles for the group grid; they set jtz1's column count of ten.
        titlesz1[0] = "Artikal";         
        titlesz1[1] = "Naziv artikla";   
        titlesz1[2] = "Zaliha";           
        titlesz1[3] = " ";      
        titlesz1[4] = "AC3";           
        titlesz1[5] = "AC5";           
        titlesz1[6] = "AC6";
        titlesz1[7] = "AC7";
        titlesz1[8] = "AC7";
        titlesz1[9] = "AC7";


        // Three rows of ten "0" strings, so every cell starts with a code that citaj_robne_grupe
        // skips.
        Object[][] statsz1 = getFileStatsz1();
  		// Every cell of the group grid is editable.
  		jtz1 = new  JTable(statsz1, titlesz1)	{ public boolean isCellEditable(int rowIndex, int mColIndex) { 
   		 return true; }};

		// Enter moves to the next cell in all three input-map scopes, so a code can be typed and
		// confirmed with Enter to move along the row.
		jtz1.getInputMap( JTable.WHEN_FOCUSED ).put( KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell" );
		jtz1.getInputMap( JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell" );
		jtz1.getInputMap( JTable.WHEN_IN_FOCUSED_WINDOW ) .put( KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell" );


  		jtz1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  		jtz1.setColumnSelectionAllowed(false);
  		jtz1.setRowSelectionAllowed(false);
  		JScrollPane jspz1 = new JScrollPane(jtz1);
        Font pomfontz1 = new Font("Dialog", Font.BOLD, 15);
        jtz1.getTableHeader().setFont(pomfontz1);
        jtz1.setFont(pomfontz1);

        MultiLineHeaderRenderer h_rendererz1 = new MultiLineHeaderRenderer();
   		Enumeration enum1z1 = jtz1.getColumnModel().getColumns();
   		while ( enum1z1.hasMoreElements()) ((TableColumn) enum1z1.nextElement()).setHeaderRenderer(h_rendererz1);
   		// All ten grid columns get the same 70-pixel width.
   		int sirina_stupaca1 = 70;
   		
        jtz1.getColumnModel().getColumn(0).setPreferredWidth(sirina_stupaca1);
        jtz1.getColumnModel().getColumn(1).setPreferredWidth(sirina_stupaca1);
        jtz1.getColumnModel().getColumn(2).setPreferredWidth(sirina_stupaca1);
        jtz1.getColumnModel().getColumn(3).setPreferredWidth(sirina_stupaca1);
        jtz1.getColumnModel().getColumn(4).setPreferredWidth(sirina_stupaca1);
        jtz1.getColumnModel().getColumn(5).setPreferredWidth(sirina_stupaca1);
        jtz1.getColumnModel().getColumn(6).setPreferredWidth(sirina_stupaca1);
        jtz1.getColumnModel().getColumn(7).setPreferredWidth(sirina_stupaca1);
        jtz1.getColumnModel().getColumn(8).setPreferredWidth(sirina_stupaca1);
        jtz1.getColumnModel().getColumn(9).setPreferredWidth(sirina_stupaca1);

        TableColumn k0 = jtz1.getColumnModel().getColumn(0);
        TableColumn k1 = jtz1.getColumnModel().getColumn(1);
        TableColumn k2 = jtz1.getColumnModel().getColumn(2);
        TableColumn k3 = jtz1.getColumnModel().getColumn(3);
        TableColumn k4 = jtz1.getColumnModel().getColumn(4);
        TableColumn k5 = jtz1.getColumnModel().getColumn(5);
        TableColumn k6 = jtz1.getColumnModel().getColumn(6);
        TableColumn k7 = jtz1.getColumnModel().getColumn(7);
        TableColumn k8 = jtz1.getColumnModel().getColumn(8);
        TableColumn k9 = jtz1.getColumnModel().getColumn(9);

        // Each column gets its own integer editor, so a cell always commits an Integer and a
        // non-number becomes 0.
        k0.setCellEditor(new Cell_2_Editor1());
        k1.setCellEditor(new Cell_2_Editor1());
        k2.setCellEditor(new Cell_2_Editor1());
        k3.setCellEditor(new Cell_2_Editor1());
        k4.setCellEditor(new Cell_2_Editor1());
        k5.setCellEditor(new Cell_2_Editor1());
        k6.setCellEditor(new Cell_2_Editor1());
        k7.setCellEditor(new Cell_2_Editor1());
        k8.setCellEditor(new Cell_2_Editor1());
        k9.setCellEditor(new Cell_2_Editor1());

        // When the days field loses focus a native Enter press and release is generated, which
        // goes to whichever component has focus next, for example moving along jtz1; a failure to
        // create the Robot is only printed.
        w_dana.addFocusListener( 
			    new FocusAdapter() {
			        public void focusLost( FocusEvent e ) {
			        	try {
			        	Robot r = new Robot(); //create a new Robot. It is used to generate native system input events.
			        	int keyCode = KeyEvent.VK_ENTER; //set the key to be Enter. KeyEvent stores key related info.
			        	r.keyPress(keyCode); //press enter
			        	r.keyRelease(keyCode);
			        	} catch(AWTException e1) {e1.printStackTrace();}
		        		
			        }});

        
         
        // Eight titles for the stock strip; column 2 is the row's own stock and columns 3 to 7
        // show the other codes.
        titlesz[0] = "Artikal";         
        titlesz[1] = "Naziv artikla";   
        titlesz[2] = "Zaliha";           
        titlesz[3] = "AC1";    
        titlesz[4] = "AC3";           
        titlesz[5] = "AC5";           
        titlesz[6] = "AC6";
        titlesz[7] = "AC7";

        	      
        // First strip contents come from the stock query in getFileStatsz.
        Object[][] statsz = getFileStatsz();
  		// The strip is read-only.
  		jtz = new  JTable(statsz, titlesz)	{ public boolean isCellEditable(int rowIndex, int mColIndex) { 
   		 return false; }};
  		jtz.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  		jtz.setColumnSelectionAllowed(false);
  		JScrollPane jspz = new JScrollPane(jtz);
        Font pomfontz = new Font("Dialog", Font.BOLD, 15);
        jtz.getTableHeader().setFont(pomfontz);

        MultiLineHeaderRenderer h_rendererz = new MultiLineHeaderRenderer();
   		Enumeration enum1z = jtz.getColumnModel().getColumns();
   		while ( enum1z.hasMoreElements()) ((TableColumn) enum1z.nextElement()).setHeaderRenderer(h_rendererz);
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
   		int sirina_stupaca = 70;
        // Code and name columns are wide; column 3 gets zero preferred width and is filled only by
        // getFileStatsz.
        jtz.getColumnModel().getColumn(0).setPreferredWidth(200);
        jtz.getColumnModel().getColumn(1).setPreferredWidth(240);
        jtz.getColumnModel().getColumn(2).setPreferredWidth(sirina_stupaca);
        jtz.getColumnModel().getColumn(3).setPreferredWidth(0);
        jtz.getColumnModel().getColumn(4).setPreferredWidth(sirina_stupaca);
        jtz.getColumnModel().getColumn(5).setPreferredWidth(sirina_stupaca);
        jtz.getColumnModel().getColumn(6).setPreferredWidth(sirina_stupaca);
        jtz.getColumnModel().getColumn(7).setPreferredWidth(sirina_stupaca);

        // Stock and marker columns are centred.
        for(int i=2;i<=7;i++) jtz.getColumnModel().getColumn(i).setCellRenderer(renderer_center);
      
        JPanel p_zal = new JPanel();
       	BoxLayout leftBox2 = new BoxLayout(p_zal, BoxLayout.X_AXIS);
    	p_zal.setLayout(leftBox2);
    	p_zal.add(jspz);

      
		// 100 blank rows, so lines can be typed before any document exists.
		Vector stats = getFileStats();
		DefaultTableModel   model= new DefaultTableModel(stats,vnames);
        // Editing rules of the line table; JTable calls isCellEditable before starting an edit, so
        // the checks and lookups below run as side effects of the operator entering a cell, and
        // each false return refuses that edit.
        jt = new JTable(model) { public boolean isCellEditable(int rowIndex, int mColIndex) {
    		Fun.MyDebug( "-------->" + rowIndex+"--"+mColIndex);
    		// Every attempt to edit disables the Artikli button.
    		wartikli.setEnabled(false);
    		// While the header is still editable, no cell can be edited unless ctrl_all accepts
    		// the days field.
    		if ( w_datnar.isEditable() && !ctrl_all()) return  false;
        	// Column 2 never opens a plain editor: with the lookup free, the text in column 1 is
        	// used as the search term in TartikliC_Combo.dlg_part, and the chosen code fills the
        	// row through read_art_1.
        	if ( mColIndex == 2 && help_otvoren == 0 ) {
	    		JFormattedTextField w_nazpart = new JFormattedTextField ();
	    		
	    		String w_jedan = jt.getValueAt(rowIndex, 1).toString().trim();
	    		
	    		// An empty column 1 skips the dialog and sends the selection back to column 1.
	    		if (w_jedan.compareTo("") != 0) {
	    		w_nazpart.setValue(jt.getValueAt(rowIndex, 1).toString().trim());
	    	     help_otvoren = 1;	    		
	    			Tartiklic = new  TartikliC_Combo(w_nazpart, 25,  w_poduzece, w_trgovina, w_godina, w_dali_sa_zalihama0);
	    			sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart, w_trgovina, w_godina, w_dali_sa_zalihama0);
	    			if (sifra!= null) 
	    				{
	    				// A found article moves the selection to column 6 so the quantity can be
	    				// typed next; a failed read, a cancelled dialog or an empty search moves
	    				// back to column 1.
	    				if (read_art_1(sifra + "" ,rowIndex)) {

	    		    		 jt.changeSelection(rowIndex, 6, false, false);
	    		    		 help_otvoren = 0;
	    		    		 sifra = 0;
	    		    		 jt.repaint();
	    				 return false;
	    				} else {
	    					 jt.changeSelection(rowIndex, 1, false, false);
	    					 help_otvoren = 0;
	    					 sifra = 0;
	    					 jt.repaint();
	    	    			 return false;}
	    				} 
	    			else {
	    				 jt.changeSelection(rowIndex, 1, false, false);
	    				 help_otvoren = 0;	
	    				 sifra = 0;
	    				 jt.repaint();
	    				 return false;
	    				}
	    		} else {
	    			 jt.changeSelection(rowIndex, 1, false, false);
	    			 sifra = 0;
	    			 jt.repaint();
	    			 return false;
	    		}
	    		
    		}
        	// Name and column 4 are filled by lookups only.
        	if ( mColIndex == 3) { return false;
        	} 
        	if ( mColIndex == 4) { return false;
        	}
        	// Entering the quantity column shows the stock of this row's sifartc in the strip,
        	// then continues with the checks below, so the edit may still be refused.
        	if ( mColIndex == 6) { 
        		Fun.MyDebug( "-------->" + rowIndex);
            	refresh_jtz(jt.getValueAt(rowIndex, 1).toString(), rowIndex);
        	}
        	// Column 7 is never edited; the selection jumps to the quantity of the next row
        	// instead.
        	if ( mColIndex == 7) { 
       		 jt.changeSelection(rowIndex+1, 6, false, false);
       		 jt.repaint();
        		return false;
        	}
	    	    		
        	// For a row whose column 1 is filled, the row becomes w_y; changing its column 1 is
        	// refused when ctrl_dali_postoji finds a saved line, called with the 1-based row
        	// number, for example w_y 4 gives "5".
        	if (jt.getValueAt(rowIndex, 1).toString().compareTo("") != 0) {
        		w_y = rowIndex;
        		if ( mColIndex == 1)  {
        			w_vet_scr = 0;
        			if (ctrl_dali_postoji(w_y+1+"")) return false;
				}
      	    	// A filled row's sifart column is not edited directly.
      	    	if ( mColIndex == 2) return false;}
        	if ( mColIndex == 0) {   
        		return false;
         	}
        	if ( mColIndex == 1) {
        		w_vet_scr = 0;
        		if  (w_mijenjanje != 0 ) return false;
        		w_editor = 0;
         	}
        	// Column 5 needs a nonzero sifart in column 2 of the same row; unreadable text counts
        	// as 0.
        	long pppp = 0;
        	try { pppp = Long.parseLong(jt.getValueAt(rowIndex, 2).toString());} catch(Exception ep ) {pppp = 0;}
        	if ( (mColIndex == 5 ) && (pppp == 0 ) ) {  
      		 poruka.setForeground(Color.red);
         	 poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak" ));
        	  return false;
        	}
        	int pppp1 = 0;
        	
        	// Rows must be filled in order: editing row index 3 needs a nonzero sifart in index 2,
        	// and the message then names item 3, the 1-based number of that previous row. For row
        	// 0 the read of row -1 throws and counts as 0, but the rowIndex > 0 test lets it
        	// through.
        	try { pppp1 = Integer.parseInt(jt.getValueAt(rowIndex-1, 2).toString());} catch(Exception ep ) {pppp1 = 0;}
        	if (rowIndex > 0 && pppp1 == 0 ) {  
        		      		 poruka.setForeground(Color.red);
        	         	 poruka.setText(Fun.Convert("Unesi prije stavku broj "+ rowIndex ));
        	        	  return false;
        	        	}
        	// Reached only when every check passed; w_editor becomes 1, except that column 1 with
        	// w_mijenjanje 0 resets it to 0.
        	Fun.MyDebug("setiram editor na 1!!!");
        	w_editor = 1;
        	if ( mColIndex == 1) {
        		w_vet_scr = 0;
        		if  (w_mijenjanje == 0 ) w_editor = 0;
        	}
        	return true;
      	}};
        // Enter moves to the next column in every focus scope, so the operator walks along a row
        // with Enter.
        jt.getInputMap( JTable.WHEN_FOCUSED ).put( KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell" );
		jt.getInputMap( JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell" );
		jt.getInputMap( JTable.WHEN_IN_FOCUSED_WINDOW ) .put( KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell" );

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
   		jt.setColumnSelectionAllowed(false);
   		jt.setCellSelectionEnabled( false );
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.setFont(new Font("Dialog", Font.PLAIN, 18));
   		// The local count hides the field of the same name; every current row gets height 27.
   		int wbrojac = jt.getRowCount();
   		for (int i=0; i<wbrojac; i++) jt.setRowHeight(i, 27);
   		
        //set heder in two lines ---------------------------------------------------
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
   		Enumeration enum1 = jt.getColumnModel().getColumns();
   		while ( enum1.hasMoreElements()) ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        // Preferred widths in vnames column order; the loaders repeat them after replacing the
        // model.
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(200);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(230);
        jt.getColumnModel().getColumn(4).setPreferredWidth(50);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);
        jt.getColumnModel().getColumn(8).setPreferredWidth(80);
        jt.getColumnModel().getColumn(9).setPreferredWidth(80);
        jt.getColumnModel().getColumn(10).setPreferredWidth(80);
        jt.getColumnModel().getColumn(11).setPreferredWidth(80);
	DefaultTableCellRenderer right = new DefaultTableCellRenderer();
	        right.setHorizontalAlignment(SwingConstants.RIGHT);
	DefaultTableCellRenderer left = new DefaultTableCellRenderer();
	        left.setHorizontalAlignment(SwingConstants.LEFT);
	DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
	        centar.setHorizontalAlignment(SwingConstants.CENTER); 
	// Row number and sifart are centred, sifartc left-aligned.
	TableColumn redni = jt.getColumnModel().getColumn(0);
	        redni.setCellRenderer(centar);
	        
	TableColumn art = jt.getColumnModel().getColumn(1);
			art.setCellRenderer(left);

	TableColumn art1 = jt.getColumnModel().getColumn(2);
	        art1.setCellRenderer(centar);
   		       
	// Numeric columns 5 and 7 to 11 use DecimalRenderer with two decimals and grouping, which
	// needs a Double or null in those cells.
	TableColumn sugerira = jt.getColumnModel().getColumn(5);
		DecimalRenderer r_sugerira = new DecimalRenderer(kune);
		sugerira.setCellRenderer(r_sugerira);

		TableColumn zaliha = jt.getColumnModel().getColumn(7);
	    DecimalRenderer r_zaliha = new DecimalRenderer(kune);
	    zaliha.setCellRenderer(r_zaliha);

		TableColumn izlaz = jt.getColumnModel().getColumn(8);
		DecimalRenderer r_izlaz = new DecimalRenderer(kune);
		izlaz.setCellRenderer(r_izlaz);

		TableColumn trazi = jt.getColumnModel().getColumn(9);
		DecimalRenderer r_trazi = new DecimalRenderer(kune);
		trazi.setCellRenderer(r_trazi);

		TableColumn lani = jt.getColumnModel().getColumn(10);
	    DecimalRenderer r_lani = new DecimalRenderer(kune);
	    lani.setCellRenderer(r_lani);

	    TableColumn predlani = jt.getColumnModel().getColumn(11);
	    DecimalRenderer r_predlani = new DecimalRenderer(kune);
	    predlani.setCellRenderer(r_predlani);

	    
        DefaultTableCellRenderer r_boldi = new DefaultTableCellRenderer(){public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column); Font pomfontz = new Font("Dialog", Font.BOLD, 18); setFont(pomfontz); return this;}};
            
        // Quantity column 6 uses the same number format drawn in bold 18-point type.
        DecimalRenderer    r_kolicna1 = new DecimalRenderer(kune){public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column); Font pomfontz = new Font("Dialog", Font.BOLD, 18); setFont(pomfontz); return this;}};
        TableColumn kolicina = jt.getColumnModel().getColumn(6);
        kolicina.setCellRenderer(r_kolicna1);

        // Column 1 uses Cell_1_Editor and column 6 Cell_2_Editor, whose stopCellEditing saves the
        // line.
        art.setCellEditor(new Cell_1_Editor());
        kolicina.setCellEditor(new Cell_2_Editor());  

    	// args[8] decides the mode: above 0 loads that document with its header locked and
    	// disables Obradi; 0, a negative number or text that throws leads to a new document whose
    	// w_sifprom holds d_vrprom and whose w_siftrg ends as w_skladiste.
    	try {
			insert_brojnar = Integer.parseInt(args[8]);
    		if (insert_brojnar > 0) { 
  				// w_siftrg takes w_skladiste for an existing document, so the tcijene and line
  				// checks that read w_siftrg use that code.
  				w_siftrg.setValue(Integer.parseInt(w_skladiste));
 				// citaj_izdatnicu(true) loads by insert_brojnar, which was just set from args[8].
 				citaj_izdatnicu(true);	
 				citaj_trgovinu();
 				citaj_sifprom();
				citaj_sifpart();
				protect_glava();
				wok.setEnabled(false);
				}
				else { insert_brojnar = 0;
					// A new document shows the configured sifprom; w_siftrg is first set to
					// w_trgovina and then replaced by w_skladiste after citaj_trgovinu, which
					// itself reads w_trgovina.
					w_sifprom.setValue(new Integer( d_vrprom ));
	 				w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
	 				citaj_trgovinu();

				     w_siftrg.setValue(new Integer(Integer.parseInt(w_skladiste)));}
    		
		} catch (Exception e2) {
			// Same new-document setup as the else branch, reached when parsing or loading throws.
			insert_brojnar = 0;
			w_sifprom.setValue(new Integer( d_vrprom ));
			w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina))); 
			citaj_trgovinu();
	     w_siftrg.setValue(new Integer(Integer.parseInt(w_skladiste)));
			
		}
    JScrollPane jsp = new JScrollPane(jt);

    JPanel textPane = new JPanel();
		// Form constraints: header panel 600 pixels wide and 80 high at the top, the label and
		// group grid below it down to 130 pixels from the top, the buttons 3 pixels lower, a
		// 50-pixel stock strip, and the line table filling the rest to 3 pixels above the bottom.
		String[] constraints = {
		"leftPane.left=form.left",
  	  	"leftPane.right=form.left+600",
  	  	"leftPane.top=form.top",
  	  	"leftPane.bottom=form.top+80",
  	  	"l_grupe.left=form.left",
  	  	"l_grupe.top=leftPane.bottom",
		"jtz1.left=l_grupe.right",
  	  	"jtz1.right=leftPane.right",
  	  	"jtz1.top=leftPane.bottom",
  	  	"jtz1.bottom=form.top+130",
  	  	"p.left=form.left",
		"p.right=form.right",
  	  	"p.top=jtz1.bottom+3",
  	  	"p_zal.left=form.left",
		"p_zal.right=form.right",
  	  	"p_zal.top=p.bottom+3",
  	  	"p_zal.bottom=p_zal.top+50",
  	    "jsp.left=form.left",
  	  	"jsp.right=form.right",
  	 	"jsp.top=p_zal.bottom",
  	 	"jsp.bottom=form.bottom-3"};
  	  
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
    	textPane.setLayout(mfm);
    	// Each name passed to add must match a name used in the constraints.
    	textPane.add("leftPane",leftPane);
    	textPane.add("l_grupe",l_grupe);
    	textPane.add("jtz1",jtz1);
    	textPane.add("p",p);
    	textPane.add("p_zal",p_zal);
    	textPane.add("jsp",jsp);
 		setContentPane(textPane);
    }

    /**
     * Required by ActionListener; buttons use their own listeners, so this does nothing.
     */
    public void actionPerformed(ActionEvent e) {    
     	return;
    }

  	/**
  	 * Required by PropertyChangeListener; no property changes are handled.
  	 */
  	public void propertyChange(PropertyChangeEvent evt) {
 	}
	
 	/**
 	 * Text editor for column 1: empty text keeps the editor open with a message; otherwise the
 	 * status line is cleared, the editing row becomes w_y and w_editor moves from 1 to 2.
 	 */
 	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor
    { 
		 JComponent component = new  JTextField();
	     public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
	    	 Fun.registerEnter(component);
		     ((JTextField)component).setText((String)value);
		     return component;
		}
	     public Object getCellEditorValue() {
              if ( w_dali_help_enter == 1) return ((JTextField)component).getText();
	          else return ((JTextField)component).getText();
	   	}
	     public boolean stopCellEditing()	{
	    	 
	         String s = (String)getCellEditorValue();
	         
	         // Returning false keeps the editor open and the old value in the model.
	         if (s.compareTo("") == 0 ) {
	     		werrmsg  = Fun.Convert("Unos artikla je obavezan !");
	     		poruka.setForeground(Color.red);
	     		poruka.setText(werrmsg);
		     	 return false;}
	         werrmsg  = "          ";
	         poruka.setText(werrmsg);
           	 poruka.setForeground(Color.green.darker());
           	 w_y = jt.getEditingRow();
           	 if (w_editor == 1) w_editor = 2;
		     return super.stopCellEditing();

	     }
    }
	/**
	 * Quantity editor for column 6; committing the value saves the line through insert_all, and a
	 * failed save keeps the editor open.
	 */
	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor
    { 
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new  JFormattedTextField(kune);

	     public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
    		 Fun.registerEnter(component);

    		 // The value is cast to Double, which both row builders store in column 6; the whole
    		 // text is selected so typing replaces it.
    		 if (((Double)value).doubleValue() == 0.d)  {
		     ((JFormattedTextField)component).setValue(value);
	          ((JFormattedTextField)component).selectAll();
		     Font pomfont = new Font("Dialog", Font.BOLD, 18);
		     ((JTextField)component).setFont(pomfont);
    		 } else {
     		     ((JFormattedTextField)component).setValue(value);
   	          ((JFormattedTextField)component).selectAll();
   		     Font pomfont = new Font("Dialog", Font.BOLD, 18);
   		     ((JTextField)component).setFont(pomfont);
    		 }
		     return component;
		}
	     /**
	      * The typed text becomes a Double through MyDouble.parseDouble.
	      */
	     public Object getCellEditorValue() {
                String ppp =  ((JTextField)component).getText();
                Double ppd = new Double(MyDouble.parseDouble(ppp));

  	          return ppd;
	   	}
	     
	     /**
	      * temp_kolicina is set before insert_all, which reads it both to compare with the saved
	      * quantity and to write kolnar; when the save fails false is returned and the cell keeps
	      * its old value.
	      */
	     public boolean stopCellEditing()	{
	         String s = ((JTextField)component).getText();
	     	 temp_kolicina = MyDouble.parseDouble(s);
	     	if ( ctrl_zalihe()) {
	     	    if (insert_all())	{
	     	       	 if (w_editor == 1) w_editor = 2;
	     		     return super.stopCellEditing();}
	    		else  {
	    			return  false;}
	     		
	     	}
	    		 else {
	    			return  false;}
	     		
}
    }
	 	
		/**
		 * Decimal editor like Cell_2_Editor except that a zero cell opens empty, the typed value
		 * goes to temp_rabsta, and a successful save moves w_y to the next row and resets
		 * w_editor.
		 */
		public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor
	    { 
			DecimalFormat kune = new DecimalFormat("##,###,##0.00");
			DecimalFormat posto = new DecimalFormat("##0.00");
			JComponent component = new  JFormattedTextField(kune);

		     public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
		    	 Fun.registerEnter(component);

	    		 // A zero value opens as an empty field; any other value is shown selected.
	    		 if (((Double)value).doubleValue() == 0.d)   ((JFormattedTextField)component).setValue(null);
			     else {
	     		     ((JFormattedTextField)component).setValue(value);
	   	          ((JFormattedTextField)component).selectAll();
	    		 }
			     return component;
			}
		     public Object getCellEditorValue() {
	                String ppp =  ((JTextField)component).getText();
	                Double ppd = new Double(MyDouble.parseDouble(ppp));

	  	          return ppd;
		   	}
		     public boolean stopCellEditing()	{
		         String s = ((JTextField)component).getText();
		     	 temp_rabsta = MyDouble.parseDouble(s);

     			Fun.MyDebug("insert-all-cell editor");
     			// ctrl_zalihe must pass before the save; in this class it returns true.
     			if ( ! ctrl_zalihe()) return false;
     			double p_new_kol = 0;
     			p_new_kol = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
     			 if (insert_all())	{
		       	 w_y++;
		       	 w_editor = 0;
		     		     return super.stopCellEditing();}
		    		else  {
		    			return  false;}
		     		

	    }
    } 
	/**
	 * Integer editor for the group grid; the typed text is committed as an Integer, with 0 for
	 * anything that does not parse.
	 */
	public class Cell_2_Editor1 extends AbstractCellEditor       implements TableCellEditor     { 
		DecimalFormat kune = new DecimalFormat("###0");
		JComponent component = new  JFormattedTextField(kune);

	     public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
	    	 Fun.registerEnter(component);

	    	 // A cell value that does not parse as an integer opens as 0.
	    	 try{
	     ((JFormattedTextField)component).setValue(Integer.parseInt(value.toString().trim()));
          ((JFormattedTextField)component).selectAll();
	    	 }  catch(Exception sqle ) {
	      ((JFormattedTextField)component).setValue(0);
           ((JFormattedTextField)component).selectAll();}
		     return component;
		}
	     public Object getCellEditorValue() {
                String ppp =  ((JTextField)component).getText();
                Integer ppd ;
                // Blank or non-numeric text commits 0, which citaj_robne_grupe skips because it
                // keeps only values above 0.
                try { ppd = new Integer(Integer.parseInt(ppp));} catch(Exception sqle ) {ppd = new Integer(0);
                           }

  	      return ppd;
	   	}
	     
	     public boolean stopCellEditing()	{
		     return super.stopCellEditing();
  }
 }
	/**
	 * Initial data for the group grid: three rows of ten "0" strings.
	 */
	private Object [][] getFileStatsz1()   {
	  	try	 {
				int wbrojac = 10;
				int wbrojac2 = 3; 
				Object [][]results = new Object[wbrojac2][10];
				int i = 0;
				int j = 0;

				for( i = 0; i < wbrojac2; i++)	 { 
					for( j = 0; j < wbrojac; j++)	 results[i][j] = "0";
				}	
				return results;
	  			}
	  			
	  		  	catch(Exception sqle ) {sqle.printStackTrace();System.out.println(sqle.getMessage());
	  		  		return null;}
	}

    /**
     * Days check shared by Obradi and the line table: 0 moves focus to the field, shows a message
     * and returns false; any other number clears the status line and returns true.
     */
    private boolean  ctrl_all()    {
  	int pom = 0;
		pom = Integer.parseInt(w_dana.getText());
    	if (pom == 0) {
    		w_dana.requestFocus();
    		poruka.setForeground(Color.red);
   			poruka.setText(Fun.Convert("Unos broja dana je obavezan !!"));
			return false;
    	}	
		poruka.setForeground(Color.red);
   		poruka.setText(Fun.Convert("  "));
 	return true;	
    }
 	
    /**
     * Tries s as a barcode first: a tbarcod match sends its sifart through read_art_1, otherwise s
     * itself goes to read_art_1. With sakrij_dobavljace 1 the original s is also parsed as an
     * integer and 1000 or more is refused, so 999 passes and 1000 fails.
     */
    private boolean  ctrl_art(String s, int red)    {	
  	if (! read_art_2(s) ) {
   		if (! read_art_1(s,red)) return false;
  	   		else{}
  		}
   		else { if (! read_art_1(temp_art,red)) return false;
  		}
  	  		if (  sakrij_dobavljace == 1 && Integer.parseInt(s) >= 1000) {
	       		poruka.setForeground(Color.red);
			  	poruka.setText(Fun.Convert("Dozvoljen unos artikala samo sa šifrom manjom od 1000"));
		  		return false;
        	    }
		poruka.setForeground(Color.red);
   		poruka.setText(Fun.Convert("  "));
 	return true;	
    } 

    /**
     * Fills columns 1 to 4 of row red from tartikli and resets its quantity to 0. Text that is not
     * a whole number is treated as sifartc and turned into sifart by read_art_4, where a result of
     * 0 refuses the input. Returns false when the article is missing or a query fails.
     */
    private boolean  read_art_1(String s, int red)    {	
    	long n_uneseno = 0;
    	try { n_uneseno = Long.parseLong(s); } 
    	catch (Exception e) {n_uneseno = read_art_4(s);
    	
    	if (n_uneseno == 0) {
    		poruka.setForeground(Color.red);
   			poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
			return false;
    	} s = n_uneseno +"";}
   	 try
   		{
    // The article code is bound as a parameter while w_poduzece is spliced in as text.
    String sql = " select t1.sifart ," +
    		         "    t1.sifartc   ," + 
    		         "    t1.nazart   ," + 
    		         "    t1.ambalaza ," +
    		         "    t1.jmjere   ," + 
    		         "    t1.pet      ," + 
    		         "    t1.sifrogr  "+"    ," + 
    		         "    t1.sifrogr1 ," + 
    		         "    t1.sifrogr2 ," +
    		         "    t1.sifrogr3 " +
			  "  from tartikli t1  " +   
			  "  where " + 
			  "          t1.sifart    = ?" +
			  " and     t1.poduzece  = "+ w_poduzece;
              PreparedStatement stmt_read = con.prepareStatement(sql);
              // s parses as a long here because non-numeric input was replaced by the read_art_4
              // result above.
              stmt_read.setLong(1, Long.parseLong(s.trim()));
    		ResultSet rs = stmt_read.executeQuery();
    		if ( ! rs.next()) {
    	  		poruka.setForeground(Color.red);
     	  		poruka.setText(Fun.Convert("[ifra artikla ne postoji !! " ));
     	  		stmt_read.close();
        		return false;
  	   		} else {
               // Row layout written here: column 1 sifartc, column 2 sifart, column 3 trimmed
               // nazart, column 4 jmjere.
               jt.setValueAt(rs.getString("sifartc"), red, 1);
               jt.setValueAt(rs.getString("sifart"), red, 2);
               jt.setValueAt(rs.getString("nazart").trim(), red, 3); 
               jt.setValueAt(rs.getString("jmjere"), red, 4);	
               tartikli_sifrogr = Fun.myGetInt(rs, "sifrogr");
			

    	   		}
			
			stmt_read.close(); 
		}
   	    catch(Exception sqle ) {
   	  		sqle.printStackTrace();
   	  		System.out.println(sqle.getMessage());
   	  		return false;
   	  	}
   	 try
   		{
			
          	   	    
			// Looks up the tcijene row of the article for the siftrg in w_siftrg, which must hold
			// an integer.
			String sql = "select bropri   ,    " +  
		                 "     brstapri ,    " + 
		                 "     cijena1  ,    " + 
		                 "     datpri   ,    " +  
		                 "     cijena2      " +
			  "from tcijene   " + 

			  "where         " +
			  "    sifart    = ?" +
			  " and    poduzece  = "+ w_poduzece +
			  " and    siftrg    = ?" ;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(s.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
    		ResultSet rs = stmt_read.executeQuery();
    		if ( ! rs.next()) {
     	  		// With no price row the quantity is cleared.
     	  		jt.setValueAt(new Double(0.0), red, 6);
   	   		} else {
   	 		  String d_dat = ""; double x_euro = 0;
   	   		      try {
                     // datpri text in yyyy-MM-dd order is rebuilt as dd-MM-yyyy for Fun.myTo_Date
                     // and passed to Iznosi_old; any failure there is ignored.
                     String ddd = Fun.myGetString(rs, "datpri");
                         String dday = ddd.substring(8);
                     String dmonth = ddd.substring(5,7);
                     String dyear = ddd.substring(0,4);
                     String novi_datum =  new StringBuilder(String.valueOf(dday)).append("-").append(dmonth).append("-").append(dyear).toString();
                     d_dat=novi_datum;
                     x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));

                 } catch(Exception e) {};
               // The quantity column is set to 0 whether or not a price row exists, so choosing an
               // article always starts its quantity at 0.
               jt.setValueAt(new Double(0.0), red, 6);
               
    	   		}
			
			stmt_read.close(); 
			 return true;
		}
   	    catch(Exception sqle ) {
   	  		sqle.printStackTrace();
   	  		System.out.println(sqle.getMessage());
   	  		return false;
   	  	}

    } 

    /**
     * Barcode lookup: a matching tbarcod row stores its sifart in temp_art and returns true; no
     * match or a failing query returns false.
     */
    private boolean  read_art_2(String s)    {	

 	 try
		{
 		String sql =" select * from tbarcod " + 
	  			   " where barcode  = ?" +
	  			   "   and poduzece = " + w_poduzece;
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, s.trim());
		ResultSet rs = stmt_read.executeQuery();
		if ( ! rs.next()) { 
	  		stmt_read.close(); return false;}
		temp_art = rs.getString("sifart");
		stmt_read.close(); 
	  	}
	    catch(Exception sqle ) {
	  		sqle.printStackTrace();
	  		System.out.println(sqle.getMessage());
	  		return false;
	  	}
	  	return true;
    }
    /**
     * Checks whether row redni (1-based) already has a saved tnalsta_vp line for the current
     * insert_brojnar. With a line, blank w_kom_ texts are filled from it, a message says the
     * article cannot be changed and true is returned; without one false is returned, after
     * possibly calling donesi_zadnji.
     */
    private boolean donesi_postojeci(String redni)    {	
	    Fun.MyDebug("donesi postojeci");
	 	 try
	 		{
	    String sql = 
	    			  " select t1.sifart ," +
    		    		  "    t1.nazart   ," + 
    		    		  "    t1.ambalaza ," +
    		    		  "    t1.jmjere   ," + 
    		    		  "    t1.pet      ," + 
    		    		  "    t1.sifrogr1 ," + 
    		    		  "    t1.sifrogr2 ," +
    		    		  "    t1.sifrogr3 " +
	  				"  from tartikli t1  " +   
	  				" where " + 
	  				"         t1.sifart    = "+ jt.getValueAt(Integer.parseInt(redni)-1, 2).toString() +
	 				"    and  t1.poduzece  = "+ w_poduzece;
              Statement stmt_read = con.createStatement();    	
	    		ResultSet rs = stmt_read.executeQuery(sql);
	    		if ( ! rs.next()) {
	    	  		w_knjiga1 = 0;
	    	  		w_knjiga2 = 0;
	    	  		w_knjiga3 = 0;
	    		 }
	    			w_knjiga1 = Fun.myGetInt(rs, "sifrogr1");
	    	  		w_knjiga2 = Fun.myGetInt(rs, "sifrogr2");
	    	  		w_knjiga3 = Fun.myGetInt(rs, "sifrogr3");
 		    rs.close();
			stmt_read.close(); 
               
			
				 // The saved line is matched by brstaiz equal to the 1-based row number redni.
				 sql = "select kom1, kom2, kom3  " +
  			   "  from tnalsta_vp  " +  
  				" where          poduzece  = "+ w_poduzece +
  				"    and     sifskla   = "+ w_skladiste +
  				"    and     godizd    = "+ w_godina +
  				"    and     brojizd   = "+ insert_brojnar +
  				"    and     brstaiz   = "+ redni ;
 			
              stmt_read = con.createStatement();
	 		  rs = stmt_read.executeQuery(sql);
  		  if ( ! rs.next()) {
  		  // The fallback needs w_dali_zadnji_veterinar 1 and none of w_knjiga1 to w_knjiga3 equal
  		  // to 34 or 35.
  		  if ((w_dali_zadnji_veterinar == 1) &&(w_knjiga1 < 34 || w_knjiga1 > 35)&& (w_knjiga2 < 34 || w_knjiga2 > 35)&& (w_knjiga3 < 34 || w_knjiga3 > 35) )donesi_zadnji(redni);
		
			return false;}
	
			if (w_kom_1.trim().compareTo("") == 0) w_kom_1       = Fun.myGetString(rs, "kom1");
			if (w_kom_2.trim().compareTo("") == 0) w_kom_2       = Fun.myGetString(rs, "kom2");
			if (w_kom_3.trim().compareTo("") == 0) w_kom_3       = Fun.myGetString(rs, "kom3");
			stmt_read.close(); 
			
	  	}
	    catch(Exception sqle ) {
	  		sqle.printStackTrace();
	  		System.out.println(sqle.getMessage());
	  		return false;
	  	}

		 poruka.setForeground(Color.red);
		 poruka.setText("Ne može se mijenjati artikal - stavi stavku na 0 !");
	  	 return true;
    }
    
    /**
     * Reads the tnalsta_vp lines of this article for the current sifskla and year, highest godizd
     * and brojizd first, and copies kom1 to kom3 of the first into any blank w_kom_ text. Returns
     * false in every case.
     */
    private boolean donesi_zadnji(String redni)    {	
	    Fun.MyDebug("donesi zadnji");
	 	 try
	 		{
	    String sql = 
	    			  
	    			  "select  godizd, sifskla, brojizd ,sifart, kom1, kom2, kom3  " +
	    			  "  from tnalsta_vp  " +  
	    			  " where          poduzece  = "+ w_poduzece +
	    			  "    and     sifskla   = "+ w_skladiste +
	    			  "    and     sifart    = "+ jt.getValueAt(Integer.parseInt(redni)-1, 2).toString() +
	    			  "    and     godizd    = "+ w_godina +
	    			   " order by  godizd desc, sifskla, brojizd desc ";
	    			  
              Statement stmt_read = con.createStatement();    	
	    		ResultSet rs = stmt_read.executeQuery(sql);
	    		if ( ! rs.next()) {
	    	  
	    				   stmt_read.close(); 
	        			       return false; 
	    		 }
	    			
			if (w_kom_1.trim().compareTo("") == 0) w_kom_1       = Fun.myGetString(rs, "kom1");
			if (w_kom_2.trim().compareTo("") == 0) w_kom_2       = Fun.myGetString(rs, "kom2");
			if (w_kom_3.trim().compareTo("") == 0) w_kom_3       = Fun.myGetString(rs, "kom3");
			
			stmt_read.close(); 
	  	}
	    catch(Exception sqle ) {
	  		sqle.printStackTrace();
	  		System.out.println(sqle.getMessage());
	  		return false;
	  	}

		
		 
		 
		 return false;
    }
    
    /**
     * Guard used by isCellEditable for column 1: returns true, with a message, when tnalsta_vp
     * already holds line redni of the current document, so the article on that row cannot be
     * replaced; returns false when there is no such line or a query fails.
     */
    private boolean ctrl_dali_postoji(String redni)    {	
	 	 try
	 		{
	    // The article comes from column 2 of row index redni-1, since redni is 1-based.
	    String sql =
	    			  
	    			  " select t1.sifart ," +
	    			  "    t1.nazart   ," + 
	    			  "    t1.ambalaza ," +
	    			  "    t1.jmjere   ," + 
	    			  "    t1.pet      ," + 
	    			  "    t1.sifrogr1 ," + 
	    			  "    t1.sifrogr2 ," +
	    			  "    t1.sifrogr3 " +
	  				"  from tartikli t1  " +   
	  				" where " + 
	  				"         t1.sifart    = "+ jt.getValueAt(Integer.parseInt(redni)-1, 2).toString() +
	 				"    and  t1.poduzece  = "+ w_poduzece;
              Statement stmt_read = con.createStatement();    	
	    		ResultSet rs = stmt_read.executeQuery(sql);
	    		if ( ! rs.next()) {
	    		  w_knjiga1 = 0;
	      	  		w_knjiga2 = 0;
	      	  		w_knjiga3 = 0;
	    		 }
	    		  w_knjiga1 = Fun.myGetInt(rs, "sifrogr1");
  	  		w_knjiga2 = Fun.myGetInt(rs, "sifrogr2");
  	  		w_knjiga3 = Fun.myGetInt(rs, "sifrogr3");
  		    rs.close();
			stmt_read.close(); 
               
			
				 sql = "select kom1, kom2, kom3  " +
  			   "  from tnalsta_vp  " +  
  				" where          poduzece  = "+ w_poduzece +
  				"    and     sifskla   = "+ w_skladiste +
  				"    and     godizd    = "+ w_godina +
  				"    and     brojizd   = "+ insert_brojnar +
  				"    and     brstaiz   = "+ redni ;
 			
              stmt_read = con.createStatement();
	 		  rs = stmt_read.executeQuery(sql);
  		  if ( ! rs.next()) {
			return false;}
			if (w_kom_1.trim().compareTo("") == 0) w_kom_1       = Fun.myGetString(rs, "kom1");
			if (w_kom_2.trim().compareTo("") == 0) w_kom_2       = Fun.myGetString(rs, "kom2");
			if (w_kom_3.trim().compareTo("") == 0) w_kom_3       = Fun.myGetString(rs, "kom3");
			stmt_read.close(); 
			
	  	}
	    catch(Exception sqle ) {
	  		sqle.printStackTrace();
	  		System.out.println(sqle.getMessage());
	  		return false;
	  	}

		 poruka.setForeground(Color.red);
		 poruka.setText("Ne može se mijenjati artikal - stavi stavku na 0 !");
	  	 return true;
    }

    /**
     * Loads what a new line needs: sifpor and maxzal of the article, then the four rates and
     * labels of the tporstop row with that sifpor and status 0. Either row missing or an
     * unreadable value returns false, which stops the line insert.
     */
    private boolean  read_art_za_insert(String s)    {	
   	 try
   		{
    String sql = "select t1.sifart ," +
		         "    t1.nazart ,    " + 
    		         "    t1.maxzal , " + 
    		         "    t1.sifpor      " +
    		         
			  "  from tartikli t1  " +   
			  "  where " + 
			  "          t1.sifart    = "+ s.trim() +
			  " and     t1.poduzece  = "+ w_poduzece;
              Statement stmt_read = con.createStatement();    	
    		ResultSet rs = stmt_read.executeQuery(sql);
    		if ( ! rs.next()) {
    	  		poruka.setForeground(Color.red);
     	  		poruka.setText(Fun.Convert("[ifra artikla ne postoji !! " ));
     	  		stmt_read.close();
        		return false;}               
    		// sifpor is parsed from text, so a null or non-numeric value fails the read.
    		tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
    		tartikli_maxzal = Fun.myGetDouble(rs, "maxzal");
			stmt_read.close(); 
		}
   	    catch(Exception sqle ) {
   	  		sqle.printStackTrace();
   	  		System.out.println(sqle.getMessage());
   	  		return false;
   	  	}

        try
        {
            String sql = "select * from tporstop where  sifpor = " + tartikli_sifpor +
                  " and " +  " status =  0 "+" and  poduzece  = "+ w_poduzece;
            Statement stmt_read = con.createStatement();        
            ResultSet rs = stmt_read.executeQuery(sql); 
            if ( ! rs.next()) {
            	
            	poruka.setForeground(Color.red);
       	  		poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"   ));
       	  		stmt_read.close();
          		return false;}      

            tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
            tporstop_oznaka1 = rs.getString("oznaka1").trim();
            tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
            tporstop_oznaka2 = rs.getString("oznaka2").trim();
            tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
            tporstop_oznaka3 = rs.getString("oznaka3").trim();
            tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
            tporstop_oznaka4 = rs.getString("oznaka4").trim();
    			stmt_read.close(); 
    			
    		}
       	    catch(Exception sqle ) {
       	  		sqle.printStackTrace();
       	  		System.out.println(sqle.getMessage());
       	  		return false;
       	  	}
    
    return true;

    } 

    
	/**
	 * Saves the line on row w_y in one transaction. It runs citaj_dalioj first and, when w_brojnar
	 * shows 0, takes the next number from tbroj, writes the counter back and inserts the header;
	 * then it locks the header, skips the row if its saved quantity already equals temp_kolicina,
	 * and otherwise inserts or updates the line. Any failure rolls back and shows an error dialog.
	 */
	private boolean insert_all()   {		
		/**
		 * ubacujemo novu stavku u glavu ukoliko ne postoji
		 */
		
  	try { 
  		// Auto-commit is off so the counter update, header insert and line write succeed or roll
  		// back together.
  		con.setAutoCommit(false);  

  				Fun.MyDebug("-----------------insert all-----------------------------------------------------------------");
  		// Runs first because the tbroj read and update depend on the w_dali_300 it sets.
  		if (! citaj_dalioj()) throw new Exception( " Greska citaj_dalioj !!");
		// Numbering example: a tbroj.broj of 57 makes this document 57 and stores 58 for the next
		// one.
		if (w_brojnar.getText().trim().compareTo("0") == 0){
        	if (! citaj_broj_izdatnice()) throw new Exception( " Greska citaj_broj_izdatnice !!");                         
        	if (! update_broj_izdatnice()) throw new Exception( " Greska update_broj_izdatnice !!");                         
        	if (! dodaj_glavu_izdatnice ()) throw new Exception( " Greska  dodaj_glavu_izdatnice !!");                         
	      }
		// From here the header fields stay read-only, which also stops isCellEditable calling
		// ctrl_all.
		protect_glava();
		
		// -1 means the check failed, 1 that the saved quantity already equals temp_kolicina, 0
		// that the line must be written.
		int w_ctrl_stavku = ctrl_stavku_izdatnice();
		if (w_ctrl_stavku < 0)  throw new Exception( " Greska ctrl_stavku_izdatnice !!"); 
		if (w_ctrl_stavku == 1) return true;  // ovu stavku se ne update-a ponovno
		
		if (! dodaj_stavku_izdatnice ()) throw new Exception( " Greska dodaj_stavku_izdatnice !!");                         
		
	      
	      // After a successful write the number is shown and kept in arg_brojnar, and the group
	      // codes and w_kom_ texts are cleared for the next line.
	      w_editor = 0;
	      w_brojnar.setValue(new Integer( insert_brojnar ));     
	      arg_brojnar = insert_brojnar;
	      w_knjiga1 = 0;
		  w_knjiga2 = 0;
		  w_knjiga3 = 0;
		  w_kom_1 = "";
		  w_kom_2 = "";
		  w_kom_3 = "";

		  con.commit();      
		} 
  	   	  	catch(Exception sqle ) {
		// Rollback, restoring auto-commit and the error dialog share one try, so a failure in any
		// of them silences the rest; returning false keeps the quantity editor open.
		try { con.rollback(); con.setAutoCommit(true); Greska(sqle.getLocalizedMessage()); }
     	catch(Exception e1) {}
	    return false;
	}
    // Normal path back to auto-commit.
    try { con.setAutoCommit(true); } catch(Exception e1) {}
	    return true;
   }
 
    /**
     * Makes every header field read-only and disables the header combos; called once a header
     * exists and when an existing document is opened.
     */
    private boolean protect_glava()   {
	      
		w_brojnar.setEditable(false);
		w_datnar.setEditable(false);
		w_sifpart.setEditable(false);
		w_nazpart1.setEditable(false);
		w_siftrg.setEditable(false);
		w_sifprom.setEditable(false);
		w_nazprom.setEditable(false);
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_komentar.setEditable(false);
		Csifpart.setEnabled(false);
		Csiftrg.setEnabled(false);
	    Csifskla.setEnabled(false);
		Csifprom.setEnabled(false);

		return  true;	
    }

    private boolean clear_all()   {
    
				return  true;
				}

    /**
     * Reads oj of the tvrdokum row with sifdok 361 into w_dali_300; no row shows a message and
     * returns false, which makes insert_all roll back.
     */
    private boolean citaj_dalioj()   {
	 	 try
			{
	 		String sql =" select oj from tvrdokum " + 
		  			   " where       poduzece = " + w_poduzece +
		  			   "    and    sifdok =  361 " ;
	           Statement stmt_read = con.createStatement();    	
			ResultSet rs = stmt_read.executeQuery(sql);
			if ( rs.next()) {
			w_dali_300 = Integer.parseInt(rs.getString("oj"));
			rs.close();
			stmt_read.close(); 
			return  true;}
	      	poruka.setForeground(Color.red);
  	  		poruka.setText(Fun.Convert("Dokument 340 misteriozno nestao :)) " ));
  	  		rs.close();
	  		stmt_read.close(); 
	  		return  false;
	  	}
	    catch(Exception sqle ) {
	  		sqle.printStackTrace();
	  		System.out.println(sqle.getMessage());
	  		return false;
	  	}
    }
	/**
	 * Reads the current counter of sifdok 361 for this w_poduzece and w_godina into
	 * insert_brojnar; no row returns false.
	 */
	private boolean citaj_broj_izdatnice()   {
		 	 try
				{
		 		String sql ="select broj  " + 
		 					"       from tbroj   " +
							"     where poduzece  = " + w_poduzece +
							"   and godina    = " + w_godina +
							"   and sifdok    = 361 ";
		 		 // With w_dali_300 1 the counter is kept per w_trgovina through the oj column.
		 		 if (w_dali_300 == 1)	 
		 			 sql=sql +
		 					" and oj        = "+ w_trgovina ;
		           Statement stmt_read = con.createStatement();    	
				ResultSet rs = stmt_read.executeQuery(sql);
				if ( rs.next()) {
				insert_brojnar = Fun.myGetInt(rs, "broj");
				rs.close();
				stmt_read.close(); 
				return  true;}
		      	poruka.setForeground(Color.red);
	  	  		poruka.setText(Fun.Convert("Broj 361 misteriozno nestao :)) " ));
	  	  		rs.close();
		  		stmt_read.close(); 
		  		return  false;
		  	}
		    catch(Exception sqle ) {
		  		sqle.printStackTrace();
		  		System.out.println(sqle.getMessage());
		  		return false;
		  	}
	}
	   /**
	    * Stores insert_brojnar + 1 into the same counter row that citaj_broj_izdatnice read, using
	    * the same oj filter, inside insert_all's transaction.
	    */
	   private boolean update_broj_izdatnice()   {
		   		try	{
		   			String pom ="";
		   			if (w_dali_300 == 1)
		   			 pom = " and oj        = "+ w_trgovina;

		   			 PreparedStatement stmt = con.prepareStatement( 
		   					 "update tbroj  " + 
		   					  "       set broj = ?   " +
		   					  "        where poduzece  = " + w_poduzece +
		   					  "   and godina    = " + w_godina +
		   					  "   and sifdok    =  361 " + pom);
	      					
	              // The next number is the one just taken plus 1.
	              stmt.setInt(1,insert_brojnar+1);

	             stmt.executeUpdate();
		   					return  true;
		  					}
		  	      catch(Exception sqle ) {sqle.printStackTrace();System.out.println(sqle.getMessage());
		  	       poruka.setForeground(Color.red);poruka.setText(sqle.getMessage()); return false;}
		
   }

	/**
	 * Inserts the header row for insert_brojnar: today's date in the three date columns,
	 * w_trgovina as siftrg and sifpart, the configured sifprom, the group from w_robod in status,
	 * a generated komentar, the operator, zeros for izdatnica and tip_nar, and the days.
	 */
	private boolean dodaj_glavu_izdatnice ()   {		
		
		try {

			PreparedStatement stmt = con.prepareStatement( "insert into tnarglad_mp ( " +
					"       poduzece  ,  " + 
					"       brojnar   ,  " +
					"       godnar    ,  " +
					"       siftrg    ,  " +
					"       datnar    ,  " +
					"       sifpart   ,  " +
					"       sifprom   ,  " +
					"       datobr    ,  " +
					"       status    ,  " +
					"       sysdat    ,  " +
					"       komentar  ,  " +
					"       kor_ime   ,  " +
					"       izdatnica ,  " +
					"       tip_nar   ,   " +
					"       dana          ) " +
					"  values (   ?,?,?,?,?,  " +
					"             ?,?,?,?,?, " +
					"             ?,?,?,?,?  " +
					" )");	

			stmt.setInt(1,Integer.parseInt(w_poduzece));                         
			stmt.setInt(2,insert_brojnar);                         
			stmt.setInt(3,Integer.parseInt(w_godina));                         
			stmt.setInt(4,Integer.parseInt(w_trgovina));                         
			// Today's date goes through a dateFormat field and is cut back into yyyy-MM-dd for
			// java.sql.Date.valueOf; the cut positions fit only a dd?MM?yyyy layout, and a failure
			// is only printed, leaving that parameter unset.
			JFormattedTextField w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;  
			w_datizd.setValue(new java.util.Date());              
            try  {
                    ddd = w_datizd.getText();
                    dday = ddd.substring(0,2);
                   dmonth = ddd.substring(3,5);
                   dyear = ddd.substring(6);
                   novi_datum =  new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
 			   stmt.setDate (5,java.sql.Date.valueOf(novi_datum));                         
 			   
            }  catch(Exception sqlf ) {System.out.println(sqlf);} 
			stmt.setInt(6,Integer.parseInt(w_trgovina.trim()));                         
			int cfg_sifprom = 0;
            // The SIFPROM setting of Mp55p01, or 99 when it is missing or not a number.
            try { cfg_sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"Mp55p01","SIFPROM"));;
            } catch(Exception sqle ) {cfg_sifprom = 99;}

			stmt.setInt(7,cfg_sifprom);    //sifprom		                         

			try  {
                    ddd = w_datizd.getText();
                    dday = ddd.substring(0,2);
                   dmonth = ddd.substring(3,5);
                   dyear = ddd.substring(6);
                   novi_datum =  new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
 			   stmt.setDate (8,java.sql.Date.valueOf(novi_datum));                         
 			   
            }  catch(Exception sqlf ) {System.out.println(sqlf);} 
			// The status column stores the group code; citaj_izdatnicu(int) reads it back into
			// w_robod.
			stmt.setInt(9,Integer.parseInt(w_robod.getText().trim()));                         

			try  {
                    ddd = w_datizd.getText();
                    dday = ddd.substring(0,2);
                   dmonth = ddd.substring(3,5);
                   dyear = ddd.substring(6);
                   novi_datum =  new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
 			   stmt.setDate (10,java.sql.Date.valueOf(novi_datum));                         
 			   
            }  catch(Exception sqlf ) {System.out.println(sqlf);} 
			// novi_datum holds the yyyy-MM-dd text built by the last date step above.
			stmt.setString(11,"Naruđba dobavljaču  - " + novi_datum);                         
			stmt.setString(12,w_operater);                         
			stmt.setInt(13,0);                         
			stmt.setInt(14,0);                         
			stmt.setInt(15,Integer.parseInt(w_dana.getText().trim()));                         
			
     		// The success message is set before the insert runs; if the insert throws, the catch
     		// overwrites it with the error text.
     		poruka.setForeground(Color.green.darker());
   	  		poruka.setText("Podaci dodani");
     		stmt.executeUpdate();         
			stmt.close();                
			return true;}
      	      catch(Exception sqle ) {sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	       poruka.setForeground(Color.red);
   	  		poruka.setText(sqle.getMessage());
   	  	return false;
      	      }
	}

	/**
	 * Compares the saved line of row w_y, matched by stanar from column 0 and by the w_siftrg
	 * value, with temp_kolicina: no line or a different kolnar gives 0, an equal kolnar gives 1, a
	 * failure -1. For example a saved 12.0 and a typed 12 give 1, so nothing is written.
	 */
	private int  ctrl_stavku_izdatnice() {
		 	 try
				{
		 		String sql ="select *  " +
		 					"        from tnarsta_mp   " +
							" where          poduzece  = "+ w_poduzece +
							" and     siftrg    = ?"+
							" and     godnar    = "+ w_godina +
							" and     brojnar   = "+ insert_brojnar +
							" and     stanar    = "+ jt.getValueAt(w_y, 0).toString();
		           PreparedStatement stmt_read = con.prepareStatement(sql);
		           stmt_read.setInt(1, Integer.parseInt(w_siftrg.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();
				if ( ! rs.next()) {stmt_read.close();return  0;}
				double p_new_kol = Double.parseDouble(jt.getValueAt(w_y, 5).toString().trim());
				double poz_kol =Fun.myGetDouble(rs, "kolnar");
				 if (poz_kol == temp_kolicina)	 return 1;
				 stmt_read.close();
				 return 0;
		  	}
		    catch(Exception sqle ) {
		  		sqle.printStackTrace();
		  		System.out.println(sqle.getMessage());
		  		return -1;
		  	}
	}		

	/**
	 * Writes the line of row w_y: after read_art_za_insert succeeds, a tnarstad_mp row keyed by
	 * sifart and stanar is inserted with zeros when absent, and kolnar is then set to
	 * temp_kolicina. So the first quantity for a row inserts and updates, and later changes only
	 * update.
	 */
	private boolean dodaj_stavku_izdatnice ()   {		
		
		try {
		// Without an article row or its tax rates no line is written.
		if (! read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim()))  return  false;
		int w_bropri = 0;     
		int w_brstapri = 0;      
		String w_datpri = "";
		double w_vpcije = 0;   
		double w_marza = 0;    
		double w_calc_rabat = 0;

			 try
				{
		 		String sql ="select brojnar   ,    " +
		 					"  stanar  " +
		 					"   " +
		 					" from  tnarstad_mp    " +
					  			   " where          sifart    = "+ jt.getValueAt(w_y, 2).toString() +
					  			   " and     poduzece  = "+ w_poduzece +
					  			   " and     siftrg    = "+ w_trgovina +
					  			   " and     godnar    = "+ w_godina +
					  			   " and     brojnar   = "+ insert_brojnar +
					  			   " and     stanar    = "+ jt.getValueAt(w_y, 0).toString();
		           Statement stmt_read = con.createStatement();    	
				ResultSet rs = stmt_read.executeQuery(sql);
				// An existing line is left as it is and only its kolnar is updated below.
				if ( rs.next()) {} else {

					Fun.MyDebug("--------------------------------------------------------insertišemmmmm");

		stmt_read.close();
				// Twenty-five values bound in the order of this column list.
				PreparedStatement stmt = con.prepareStatement( "insert into tnarstad_mp ( " +
					"       poduzece ,  " + 
					"       brojnar  ,  " +
					"       godnar   ,  " +
					"       siftrg   ,  " +

					"       stanar   ,  " +
					"       datlag   ,  " +
					"       dana     ,  " +

					"       sifgrup  ,  " +

					"       sifart   ,  " +
					"       sifpart  ,  " + 
					"       kolnar   ,  " +

					"       sugerira ,  " +
					"       kolzal   ,  " +
					"       izlaz    ,  " +
					"       potrazi  ,  " +
					"       uknar    ,  " +
					"       kolula   ,  " +
					"       cjen     ,  " +
					"       lani     ,  " +
					"       predlani ,  " +
					"       novikat  ,  " +
					"       novikat1      ,  " +
					"       dobavljac1    ,  " +
					"       dobavljac2    ,  " +
					"       maxzal ) " +
					"  values (  ?,?,?,?,?, "+
					"            ?,?,?,?,?, "+
					"            ?,?,?,?,?, "+
					"            ?,?,?,?,?, "+
					"            ?,?,?,?,? )");	
				stmt.setInt(1,Integer.parseInt(w_poduzece));                         
				stmt.setInt(2,insert_brojnar);                         
				stmt.setInt(3,Integer.parseInt(w_godina));                         
				stmt.setInt(4,Integer.parseInt(w_trgovina));                         
				// stanar is the 1-based row number from column 0.
				stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y, 0).toString()));                         
                //datlag
				JFormattedTextField w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;  
				w_datizd.setValue(new java.util.Date());              
	            try  {
	                    ddd = w_datizd.getText();
	                    dday = ddd.substring(0,2);
	                   dmonth = ddd.substring(3,5);
	                   dyear = ddd.substring(6);
	                   novi_datum =  new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
	 			   stmt.setDate (6,java.sql.Date.valueOf(novi_datum));                         
	 			   
	            }  catch(Exception sqlf ) {System.out.println(sqlf);} 
				
				stmt.setInt(7,0);                         
				// sifgrup comes from w_robod and kolzal from column 7 of the row; the other
				// numeric columns start at 0 and the texts at a single space.
				stmt.setInt(8,Integer.parseInt(w_robod.getText().trim()));
				stmt.setInt(9,Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
				stmt.setInt(10,0);
				stmt.setDouble(11,0.0);                         
				stmt.setDouble(12,0.0);                         
				stmt.setDouble(13,MyDouble.parseDouble(jt.getValueAt(w_y, 7).toString()) );                         
				stmt.setDouble(14,0.0);                         
				stmt.setDouble(15,0.0);                         
				stmt.setDouble(16,0.0);                         
				stmt.setDouble(17,0.0);                         
				stmt.setDouble(18,0.0);                         
				stmt.setDouble(19,0.0);                         
				stmt.setDouble(20,0.0);                         
				stmt.setString(21," ");                         
				stmt.setString(22," ");                         
				stmt.setInt(23,0);                         
				stmt.setInt(24,0);                         
				stmt.setDouble(25,0.0);                         
				
				stmt.executeUpdate();         
				stmt.close(); 
				}               
		      		}
		  	catch(Exception sqle ) {
		  		sqle.printStackTrace();
		  		System.out.println(sqle.getMessage());
		  		return false;
		  	}
		 //update   

	  	double pom = 0;
	  	new_kolicina = 0;
	    new_mpcije = 0;

			
			
			// temp_kolicina is spliced in as Java's text form of the double, for example 12.5.
			PreparedStatement stmt = con.prepareStatement(
	   				" update  tnarstad_mp  set kolnar =  "+ temp_kolicina +
	   					"  where " +
	   				"         poduzece  = "+ w_poduzece +
	   				" and     siftrg    = "+ w_trgovina +
	   				" and     godnar    = "+ w_godina +
	   				" and     brojnar   = "+ insert_brojnar +
	   				" and     stanar    = "+ jt.getValueAt(w_y, 0).toString());
	   		
	   		stmt.executeUpdate();         
	   		stmt.close();                
	   		return true;} catch(Exception sqle ) {sqle.printStackTrace();System.out.println(sqle.getMessage());
	   		poruka.setForeground(Color.red);poruka.setText(sqle.getMessage()); return false;}
		
	}

	/**
	 * Loads document insert_brojnar into jt and, with iglavu, the header fields from the first
	 * row. The whole table model is replaced, so widths, renderers and editors are set again
	 * afterwards; any failure is only printed.
	 */
	void citaj_izdatnicu(boolean iglavu)       { 
  		
    	try	 {
		// Header, sifprom name and every line, each line joined to its article and to tzalihe_mp
		// for siftrg 500 in the same year, where a missing stock row reads as 0. Header and lines
		// are inner-joined, so a document without lines returns nothing and leaves the table
		// empty.
		String sql =  "select                       " + 
               "       t1.poduzece ,       " + 
               "       t1.brojnar  ,       " +
               "       t1.godnar   ,       " +
               "       t1.siftrg   ,       " +
               "       t1.datnar   ,       " +
               "       t1.sifpart  ,       " +
               "       t1.sifprom  ,       " +
               "       t1.datobr   ,       " +
               "       t1.status   ,       " +
               "       t1.sysdat   ,       " +
               "       t1.komentar ,       " +
               "       t1.kor_ime  ,       " + 
               "       t1.izdatnica ,       " +
               "       t1.tip_nar   ,       " + 
               "       t2.nazprom   ,       " +
               "       t3.stanar  ,       " +
               "       t3.datlag date,       " + 
               "       t1.dana ,       " + 
               "       t3.sifgrup ,       " + 
               "       t3.sifart ,       " +
               "       t3.sifpart ,       " + 
               "       t3.kolnar ,       " +
               "       t3.sugerira ,       " +
               "       coalesce(t5.kolzal, 0) as kolzal ,       " +
               "       t3.izlaz ,       " +
               "       t3.potrazi ,       " +
               "       t3.uknar ,       " +
               "       t3.kolula ,       " +
               "       t3.cjen ,       " +
               "       t3.lani ,       " +
               "       t3.predlani ,       " +
               "       t3.novikat ,       " + 
               "       t3.novikat1 ,       " + 
               "       t3.dobavljac1 ,       " + 
               "       t3.dobavljac2 ,       " + 
               "       t4.jmjere     ,        "+
               "       t4.sifartc     ,        "+
               "       t4.nazart         "+

               "from tnarglad_mp t1,tvrprom t2   " +    
               ", tnarstad_mp t3    " +
               " left join tartikli t4 " +
               " on  t3.poduzece = t4.poduzece " +
               " and t3.sifart  = t4.sifart   " +
               " left join tzalihe_mp t5 " +
               " on  t5.poduzece = t4.poduzece" +
               " and t5.siftrg  = 500" +
               " and t5.godzal  = t3.godnar  " +
               " and t5.sifart  = t3.sifart " +
               " where  " +  
               "   t1.poduzece = "+ w_poduzece + 
               "   and   t1.godnar   = "+ w_godina + 
               "   and   t1.siftrg   = "+ w_trgovina +
               "   and   t1.brojnar  = "+ insert_brojnar +
               "   and   t1.sifprom  = t2.sifprom " +
               "   and   t1.poduzece = t2.poduzece " +
               "   and   t3.poduzece = t1.poduzece " +
               "   and   t3.godnar   = t1.godnar" +
               "   and   t3.siftrg   = t1.siftrg  " +
               "   and   t3.brojnar  = t1.brojnar" +
               " order by t3.stanar";
		
		Fun.MyDebug("--nar->>>" + sql);
		
              Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		this.wbrojac = w_max_stavaka;
		int i = 0;
		
		// datnar text is parsed with the yyyy-MM-dd pattern; text in another layout fails the
		// parse.
		SimpleDateFormat datpom =  new SimpleDateFormat ("yyyy-MM-dd" );
		
		Vector results = new Vector();
		Vector red = null;
		
		while (rs.next())	{
				red = new Vector();
				// Header fields are taken from the first row only; w_robod comes from that line's
				// sifgrup and w_dana from the header, and both are made unfocusable.
				if (i == 0 && iglavu) { 
		        w_brojnar.setValue(new Integer( insert_brojnar ));
		        try
		        {
		      		w_datnar.setValue(datpom.parse(rs.getString("datnar").toString()));
		        } catch(Exception sqlf ) 
				{w_datnar = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;}
	      		w_robod.setValue(new Integer(rs.getString("sifgrup")));               
	       		w_dana.setValue(new Integer(rs.getString("dana")));               
	            w_robod.setFocusable(false);
		        w_dana.setFocusable(false);            	

		        // The header komentar refills the group grid through citaj_komentar.
		        citaj_komentar(Fun.myGetString(rs, "komentar"));
		        
			    }	

				// Twelve values in vnames order; sifart is stored as Integer and the numeric
				// columns as Double, as the renderers and editors expect.
				red.add(Fun.myGetInt(rs, "stanar"));

				red.add(rs.getString("sifartc"));
				red.add(new Integer(rs.getString("sifart")));
				red.add(rs.getString("nazart"));
				red.add(rs.getString("sifgrup"));
				
				red.add(new Double(rs.getString("sugerira")));	
				red.add(new Double (rs.getString("kolnar")));
				red.add(new Double (rs.getDouble("kolzal")));
				red.add(new Double (rs.getDouble("izlaz")));
				red.add(new Double (rs.getDouble("potrazi")));
				red.add(new Double (rs.getDouble("lani")));
				red.add(new Double (rs.getDouble("predlani")));
  
				results.add(red);
				 i++;       
  	}	

		Vector pom = results;
	    
		rs.close();
		stmt_read.close(); 
     // The shared static model gets the new rows; setModel then rebuilds the table columns, which
     // drops earlier renderers, editors and widths.
     _model.setDataVector(pom,vnames);
		jt.setModel(_model);

	  	jt.getInputMap( JTable.WHEN_FOCUSED ).put( KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell" );
		jt.getInputMap( JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell" );
		jt.getInputMap( JTable.WHEN_IN_FOCUSED_WINDOW ) .put( KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell" );
    	

	  	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
   		jt.setColumnSelectionAllowed(false);
   		jt.setCellSelectionEnabled( false );
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.setFont(new Font("Dialog", Font.PLAIN, 18));
   		int wbrojac = jt.getRowCount();
   		i = 0;
   		// Every loaded row is set to height 27.
   		for (i=0; i<wbrojac; i++) jt.setRowHeight(i, 27);

   		//set heder in two lines ---------------------------------------------------
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while ( enum1.hasMoreElements()) ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);

         jt.getColumnModel().getColumn(0).setPreferredWidth(60);
         jt.getColumnModel().getColumn(1).setPreferredWidth(200);
         jt.getColumnModel().getColumn(2).setPreferredWidth(80);
         jt.getColumnModel().getColumn(3).setPreferredWidth(230);
         jt.getColumnModel().getColumn(4).setPreferredWidth(50);
         jt.getColumnModel().getColumn(5).setPreferredWidth(80);
         jt.getColumnModel().getColumn(6).setPreferredWidth(80);
         jt.getColumnModel().getColumn(7).setPreferredWidth(80);
         jt.getColumnModel().getColumn(7).setPreferredWidth(80);
         jt.getColumnModel().getColumn(7).setPreferredWidth(80);
         jt.getColumnModel().getColumn(7).setPreferredWidth(80);
         jt.getColumnModel().getColumn(7).setPreferredWidth(80);
         DecimalFormat kune  = new DecimalFormat("##,###,##0.00");
         DefaultTableCellRenderer right = new DefaultTableCellRenderer();
 	        right.setHorizontalAlignment(SwingConstants.RIGHT);
 	    DefaultTableCellRenderer left = new DefaultTableCellRenderer();
 	        left.setHorizontalAlignment(SwingConstants.LEFT);
 	    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
 	        centar.setHorizontalAlignment(SwingConstants.CENTER); 
    	TableColumn redni = jt.getColumnModel().getColumn(0);
         redni.setCellRenderer(centar);
        TableColumn art = jt.getColumnModel().getColumn(1);
   			art.setCellRenderer(left);
   	 	 TableColumn art1 = jt.getColumnModel().getColumn(2);  
	        art1.setCellRenderer(centar);

	   		       
     	TableColumn sugerira = jt.getColumnModel().getColumn(5);
   		DecimalRenderer r_sugerira = new DecimalRenderer(kune);
   		sugerira.setCellRenderer(r_sugerira);

   		TableColumn zaliha = jt.getColumnModel().getColumn(7);
   	    DecimalRenderer r_zaliha = new DecimalRenderer(kune);
   	    zaliha.setCellRenderer(r_zaliha);
  	    
   		TableColumn izlaz = jt.getColumnModel().getColumn(8);
   		DecimalRenderer r_izlaz = new DecimalRenderer(kune);
   		izlaz.setCellRenderer(r_izlaz);
 
   		TableColumn trazi = jt.getColumnModel().getColumn(9);
   		DecimalRenderer r_trazi = new DecimalRenderer(kune);
   		trazi.setCellRenderer(r_trazi);

   		TableColumn lani = jt.getColumnModel().getColumn(10);
   	    DecimalRenderer r_lani = new DecimalRenderer(kune);
   	    lani.setCellRenderer(r_lani);

   	    TableColumn predlani = jt.getColumnModel().getColumn(11);
   	    DecimalRenderer r_predlani = new DecimalRenderer(kune);
   	    predlani.setCellRenderer(r_predlani);
   		       

   	    DefaultTableCellRenderer r_boldi = new DefaultTableCellRenderer(){public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
	            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column); Font pomfontz = new Font("Dialog", Font.BOLD, 18); setFont(pomfontz); return this;}};
      
        
        DecimalRenderer    r_kolicna1 = new DecimalRenderer(kune){public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
	            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column); Font pomfontz = new Font("Dialog", Font.BOLD, 18); setFont(pomfontz); return this;}};
        TableColumn kolicina = jt.getColumnModel().getColumn(6);
        kolicina.setCellRenderer(r_kolicna1);

	        art.setCellEditor(new Cell_1_Editor());    
	        kolicina.setCellEditor(new Cell_2_Editor());     	        	

	}   	    catch(Exception sqle ) {
  	  		sqle.printStackTrace();
  	  		System.out.println(sqle.getMessage());
  	  	}
    }     
 
      /**
       * Static model reused by both loaders, so every open instance that loads a document puts its
       * rows into the same model object.
       */
      static DefaultTableModel _model = new DefaultTableModel()     ;  
      /**
       * Removes row index when it is below the row count; a higher index is ignored.
       */
      public static void removeRow(int index, JTable table)
      {
   	   if (index < table.getRowCount())
          ((DefaultTableModel)table.getModel()).removeRow(index);
      }
     

      /**
       * Initial model data: 100 rows numbered 1 to 100 with empty texts, sifart 0 and 0.0 in the
       * numeric columns, so the cell editors find the types they cast to. When arg_brojnar is
       * nonzero it also calls citaj_izdatnicu(int) with it.
       */
      public Vector getFileStats()   {
    	  	Vector results = new Vector();
  			int i = 0;double a = 0;
  				for( i = 0; i < 100 ; i++)	 { 
  				Vector red = new Vector();
  				red.add(Integer.valueOf(i+1));
  				red.add("");
  				red.add(Integer.valueOf(0));
  				red.add("");
  				red.add("");
  				red.add(new Double(0.0));
  				
  				red.add(new Double(0.0));
  				red.add(new Double(0.0));
  				red.add(new Double(0.0));
  				red.add(new Double(0.0));
  				red.add(new Double(0.0));
  				red.add(new Double(0.0));
  				results.add(red);
 			}	

    			if (arg_brojnar !=0) citaj_izdatnicu(arg_brojnar);
   	return results;
     }
   
     
    /**
     * Same load as citaj_izdatnicu(boolean) but for document broj_izd, always filling the header
     * from the first row. w_brojnar shows insert_brojnar, so callers set that to broj_izd first,
     * as the Obradi handler does. w_robod comes from the header status column here, and failures
     * are ignored without a message.
     */
    void citaj_izdatnicu(int broj_izd)       { 

    	try	 {
		String sql = 	 "select                       " + 
               "       t1.poduzece ,       " + 
               "       t1.brojnar  ,       " +
               "       t1.godnar   ,       " +
               "       t1.siftrg   ,       " +
               "       t1.datnar   ,       " +
               "       t1.sifpart  ,       " +
               "       t1.sifprom  ,       " +
               "       t1.datobr   ,       " +
               "       t1.status   ,       " +
               "       t1.sysdat   ,       " +
               "       t1.komentar ,       " +
               "       t1.kor_ime  ,       " + 
               "       t1.izdatnica ,       " +
               "       t1.tip_nar   ,       " + 
               "       t1.dana   ,       " + 
               "       t2.nazprom   ,       " +
               "       t3.stanar  ,       " +
               "       t3.datlag date,       " + 
               "       t3.dana ,       " + 
               "       t3.sifgrup ,       " + 
               "       t3.sifart ,       " +
               "       t3.sifpart ,       " + 
               "       t3.kolnar ,       " +
               "       t3.sugerira ,       " +
               "       coalesce(t5.kolzal, 0) as kolzal ,       " +
               "       t3.izlaz ,       " +
               "       t3.potrazi ,       " +
               "       t3.uknar ,       " +
               "       t3.kolula ,       " +
               "       t3.cjen ,       " +
               "       t3.lani ,       " +
               "       t3.predlani ,       " +
               "       t3.novikat ,       " + 
               "       t3.novikat1 ,       " + 
               "       t3.dobavljac1 ,       " + 
               "       t3.dobavljac2 ,       " + 
               "       t4.jmjere     ,        "+
               "       t4.sifartc     ,        "+
               "       t4.sifrogr     ,        "+
               "       t4.nazart         "+
               "from tnarglad_mp t1 , tvrprom t2   " +    
               ", tnarstad_mp t3    " +
               " left join tartikli t4 " +
               " on  t3.poduzece = t4.poduzece " +
               " and t3.sifart  = t4.sifart   " +
               " left join tzalihe_mp t5 " +
               " on  t5.poduzece = t4.poduzece" +
               " and t5.siftrg  = 500" +
               " and t5.godzal  = t3.godnar  " +
               " and t5.sifart  = t3.sifart " +

                      " where  " +  
               "   t1.poduzece = "+ w_poduzece + 
               "   and   t1.godnar   = "+ w_godina + 
               "   and   t1.siftrg   = "+ w_trgovina +
               "   and   t1.brojnar  = "+ broj_izd +
               "   and   t1.sifprom  = t2.sifprom " +
               "   and   t1.poduzece = t2.poduzece " +
               "   and   t3.poduzece = t1.poduzece " +
               "   and   t3.godnar   = t1.godnar" +
               "   and   t3.siftrg   = t1.siftrg  " +
               "   and   t3.brojnar  = t1.brojnar" +
               " order by t3.stanar";

		Fun.MyDebug("--nar->>>" + sql);
		
              Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		this.wbrojac = w_max_stavaka;
		int i = 0;
		
		SimpleDateFormat datpom =  new SimpleDateFormat ("yyyy-MM-dd" );
		boolean iglavu = true;
		Vector results = new Vector();
		Vector red = null;
		
		while (rs.next())	{
				red = new Vector();
				if (i == 0 && iglavu) { 
		        w_brojnar.setValue(new Integer( insert_brojnar ));
		        try
		        {
	      		w_datnar.setValue(datpom.parse(rs.getString("datnar").toString()));
		        } catch(Exception sqlf ) 
				{w_datnar = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;}
	      		// status holds the group code written by dodaj_glavu_izdatnice.
	      		w_robod.setValue(Fun.myGetInt(rs, "status"));               
		        w_dana.setValue(Fun.myGetInt(rs, "dana"));               

		        citaj_komentar(Fun.myGetString(rs, "komentar"));
			    }	

				red.add(Fun.myGetInt(rs, "stanar"));

				red.add(rs.getString("sifartc"));
				red.add(new Integer(rs.getString("sifart")));
				red.add(rs.getString("nazart"));
				red.add(rs.getString("sifgrup"));
				
				red.add(new Double(rs.getString("sugerira")));	
				red.add(new Double (rs.getString("kolnar")));
				red.add(new Double (rs.getDouble("kolzal")));
				red.add(new Double (rs.getDouble("izlaz")));
				red.add(new Double (rs.getDouble("potrazi")));
				red.add(new Double (rs.getDouble("lani")));
				red.add(new Double (rs.getDouble("predlani")));
				results.add(red);
				 i++;	}	
         
		Vector pom = results;
	    
		rs.close();
		stmt_read.close(); 
    _model.setDataVector(pom,vnames);
		jt.setModel(_model);
		
	  	jt.getInputMap( JTable.WHEN_FOCUSED ).put( KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell" );
		jt.getInputMap( JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell" );
		jt.getInputMap( JTable.WHEN_IN_FOCUSED_WINDOW ) .put( KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell" );
    	

	  	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
   		jt.setColumnSelectionAllowed(false);
   		jt.setCellSelectionEnabled( false );
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.setFont(new Font("Dialog", Font.PLAIN, 18));
   		int wbrojac = jt.getRowCount();
   		i = 0;
   		for (i=0; i<wbrojac; i++) jt.setRowHeight(i, 27);

   		//set heder in two lines ---------------------------------------------------
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while ( enum1.hasMoreElements()) ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);

         jt.getColumnModel().getColumn(0).setPreferredWidth(60);
         // Column 1 is narrower here than in the constructor and the other loader.
         jt.getColumnModel().getColumn(1).setPreferredWidth(110);
         jt.getColumnModel().getColumn(2).setPreferredWidth(80);
         jt.getColumnModel().getColumn(3).setPreferredWidth(230);
         jt.getColumnModel().getColumn(4).setPreferredWidth(50);
         jt.getColumnModel().getColumn(5).setPreferredWidth(80);
         jt.getColumnModel().getColumn(6).setPreferredWidth(80);
         jt.getColumnModel().getColumn(7).setPreferredWidth(80);
         jt.getColumnModel().getColumn(7).setPreferredWidth(80);
         jt.getColumnModel().getColumn(7).setPreferredWidth(80);
         jt.getColumnModel().getColumn(7).setPreferredWidth(80);
         jt.getColumnModel().getColumn(7).setPreferredWidth(80);
         DecimalFormat kune  = new DecimalFormat("##,###,##0.00");
         DefaultTableCellRenderer right = new DefaultTableCellRenderer();
 	        right.setHorizontalAlignment(SwingConstants.RIGHT);
 	    DefaultTableCellRenderer left = new DefaultTableCellRenderer();
 	        left.setHorizontalAlignment(SwingConstants.LEFT);
 	    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
 	        centar.setHorizontalAlignment(SwingConstants.CENTER); 
    	TableColumn redni = jt.getColumnModel().getColumn(0);
         redni.setCellRenderer(centar);
        TableColumn art = jt.getColumnModel().getColumn(1);
   			art.setCellRenderer(left);
   	 	 TableColumn art1 = jt.getColumnModel().getColumn(2);  
	        art1.setCellRenderer(centar);
	   		       
     	TableColumn sugerira = jt.getColumnModel().getColumn(5);
   		DecimalRenderer r_sugerira = new DecimalRenderer(kune);
   		sugerira.setCellRenderer(r_sugerira);

   		TableColumn zaliha = jt.getColumnModel().getColumn(7);
   	    DecimalRenderer r_zaliha = new DecimalRenderer(kune);
   	    zaliha.setCellRenderer(r_zaliha);
  	    
   		TableColumn izlaz = jt.getColumnModel().getColumn(8);
   		DecimalRenderer r_izlaz = new DecimalRenderer(kune);
   		izlaz.setCellRenderer(r_izlaz);
 
   		TableColumn trazi = jt.getColumnModel().getColumn(9);
   		DecimalRenderer r_trazi = new DecimalRenderer(kune);
   		trazi.setCellRenderer(r_trazi);

   		TableColumn lani = jt.getColumnModel().getColumn(10);
   	    DecimalRenderer r_lani = new DecimalRenderer(kune);
   	    lani.setCellRenderer(r_lani);

   	    TableColumn predlani = jt.getColumnModel().getColumn(11);
   	    DecimalRenderer r_predlani = new DecimalRenderer(kune);
   	    predlani.setCellRenderer(r_predlani);
   		       

   	    DefaultTableCellRenderer r_boldi = new DefaultTableCellRenderer(){public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
	            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column); Font pomfontz = new Font("Dialog", Font.BOLD, 18); setFont(pomfontz); return this;}};
      
        
        DecimalRenderer    r_kolicna1 = new DecimalRenderer(kune){public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
	            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column); Font pomfontz = new Font("Dialog", Font.BOLD, 18); setFont(pomfontz); return this;}};
        TableColumn kolicina = jt.getColumnModel().getColumn(6);
        kolicina.setCellRenderer(r_kolicna1);

	        art.setCellEditor(new Cell_1_Editor());    
	        kolicina.setCellEditor(new Cell_2_Editor());     	        	

	}   	    catch(Exception sqle ) {}
    }
	/**
	 * Reads the tchk rows of program Vp04p03 ordered by their first three columns and assigns
	 * column 5 of consecutive rows to the switches: rows 1 to 12 in the order below, rows 13 and
	 * 14 skipped, row 15 to w_dali_veterinari. A missing row leaves its switch 0, a non-numeric
	 * value stops the rest, and the result is always true.
	 */
	private boolean read_chk()   {
	 	 try
			{
			String sql = "select * from tchk " + 
  			   "where  poduzece     = "+ w_poduzece +
  			   " and program  = 'Vp04p03' "+  
  			   " order by 1,2,3 " ;	 

 	          Statement stmt_read = con.createStatement();    	
			ResultSet rs = stmt_read.executeQuery(sql);

			  // Rows are consumed one by one, so each switch depends on how many tchk rows come
			  // before it.
			  if (rs.next())   {w_dali_ukupno = Integer.parseInt(rs.getString(5));} 
			  if (rs.next())   {w_dali_vozilo = Integer.parseInt(rs.getString(5));}
			  if (rs.next())   {tip_racuna_1  = Integer.parseInt(rs.getString(5));}
			  if (rs.next())   {tip_racuna_2  = Integer.parseInt(rs.getString(5));}
			  if (rs.next())   {tip_racuna_3  = Integer.parseInt(rs.getString(5));}
			  if (rs.next())   {tip_racuna_4  = Integer.parseInt(rs.getString(5));}
			  if (rs.next())   {tip_racuna_5  = Integer.parseInt(rs.getString(5));}
			  if (rs.next())   {w_dali_komentar       = Integer.parseInt(rs.getString(5));}
			  if (rs.next())   {w_prik_nefakt     = Integer.parseInt(rs.getString(5));}
			  if (rs.next())   {w_prik_zafakt     = Integer.parseInt(rs.getString(5));}
			  if (rs.next())   {w_dali_ct     = Integer.parseInt(rs.getString(5));}
			  if (rs.next())   {w_dali_partner     = Integer.parseInt(rs.getString(5));}
			  // Rows 13 and 14 are read and ignored.
			  rs.next();
			  rs.next();
			  
			  if (rs.next())   {w_dali_veterinari     = Integer.parseInt(rs.getString(5));}

			  Fun.MyDebug("w_dali_partner=" + w_dali_partner);
		      rs.close();
			stmt_read.close(); 
			}
	  	catch(Exception sqle ) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
	  	return true;
    }

    /**
     * Shows in w_naztrg the nazpart1 of the partner linked to w_trgovina through ttrgovin.sifpart;
     * without a match the field and the status line say the trgovina is missing. Returns false
     * only when the query fails.
     */
    private  boolean citaj_trgovinu()     {
	  	try
			{
	 		String sql = 
	  				"select t1.poduzece,        "+
	  				"t1.siftrg  ,        "+
	  				"t1.sifpart ,        "+
	  				"t2.nazpart1    "+
		            "from ttrgovin t1 ,tpartner t2 "+
					"where t1.poduzece = "+  w_poduzece.trim() +
					" and   t2.poduzece = "+  w_poduzece.trim() +
					" and   t1.siftrg   = "+  w_trgovina.trim() +
					" and   t1.sifpart = t2.sifpart " +
					 " order by 1,2    "  ;
             Statement stmt_read = con.createStatement();    	
  	  		ResultSet rs = stmt_read.executeQuery(sql);
  	  		if ( rs.next()) {
      	  		w_naztrg.setValue(rs.getString(4)); 
    	   		}
  	  	else { poruka.setForeground(Color.red);
          	   		   poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! " ));
          	   		   w_naztrg.setValue("Trgovina misteriozno nestala !! ");
      	   		}
	  		rs.close();
	  		stmt_read.close(); 
				}
	  	    catch(Exception sqle ) {
	  	  		sqle.printStackTrace();
	  	  		System.out.println(sqle.getMessage());
	  	  		return false;
	  	  	}
	          return true;
    }

	private  boolean citaj_sifprom()     {
	  	try
			{
	 		String sql = "";

	  		if (sql.trim().compareTo("") == 0) return true;

		    sql = 
	  				"select * from tvrprom where      poduzece = "+  w_poduzece +
					" and  sifprom  = " + w_sifprom.getText() ;
             Statement stmt_read = con.createStatement();    	
  	  		ResultSet rs = stmt_read.executeQuery(sql);
  	  		if ( rs.next()) {
      	  		w_nazprom.setValue(rs.getString(3)); 
      	  		tvrprom_oznaka  = Integer.parseInt(rs.getString(4));
      	  		tvrprom_dalicije  = Integer.parseInt(rs.getString(5));
      	  		tvrprom_zalumin  = Integer.parseInt(rs.getString(6));
      	  		tvrprom_vpcije  = Integer.parseInt(rs.getString(7));
      	  		rs.close();
      	  		stmt_read.close();
      	  		return true;}
   	  		poruka.setForeground(Color.red);
      	  		poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) " ));
      	  		rs.close();
      	  		stmt_read.close(); 
      	  		w_sifprom.requestFocus();
      	  		return false;
	  		}   	    catch(Exception sqle ) {
	  	  		sqle.printStackTrace();
	  	  		System.out.println(sqle.getMessage());
	  	  		return false;
	  	  	}
    }
	
    private  boolean citaj_sifpart()     {
	  	try
			{
	 		String sql = "";

	  		if (sql.trim().compareTo("") == 0) return true;
	  		if (sakrij_dobavljace == 1) 
	    	    sql = " select * from tpartner  where sifpart  = " +w_sifpart.getText() + 
	  			   "   and poduzece = " + w_poduzece.trim() + "   and sifpart < 800000";
	  		
	  		else
	  	    sql = " select * from tpartner  where sifpart  = " +w_sifpart.getText() + 
		  			   "   and poduzece = " + w_poduzece.trim(); 
	           Statement stmt_read = con.createStatement();    	
			ResultSet rs = stmt_read.executeQuery(sql);
			if ( ! rs.next()) {
	  		poruka.setForeground(Color.red);
  	  		poruka.setText(Fun.Convert("Partner ne postoji ! " ));
			w_sifpart.requestFocus();
  	  		rs.close();
	  		stmt_read.close(); 
	  		return false;
	  		}

	   			w_nazpart1.setValue(rs.getString("nazpart1"));
	   		    try { System.setProperty("vet_sifpart", w_sifpart.getText().trim()); } catch(Exception e) {}
	   		    try { System.setProperty("vet_nazpart", w_nazpart1.getText().trim()); } catch(Exception e) {}
	   		    w_vlapart = rs.getString("vlapart");
   		
	  		String w_blokiran = rs.getString("Napomena").trim() + "    ";
  		    if ( w_blokiran.substring(0,2).toUpperCase().compareTo("BL") == 0) {
  		    poruka.setForeground(Color.red);
    	    poruka.setText(Fun.Convert("Blokiran partner !! " + w_blokiran));
  			w_sifpart.requestFocus();
    	    rs.close();
  		    stmt_read.close(); 
  		    	return false;}

	 		rs.close();
	  		stmt_read.close(); 
	  			}	    	  	catch(Exception sqle ) {
	  	  		sqle.printStackTrace();
	  	  		System.out.println(sqle.getMessage());
	  	  		return false;
	  	  	}
	          return true;
		    }


    /**
     * Returns true when tugosta holds a row for partner w_vlapart, the date from tugovor_datvaz
     * and the w_siftrg code; the date is split at the yyyy-MM-dd positions and rejoined in the
     * same order.
     */
    private boolean dali_tugosta()   {
    	String novi_datum = "";

    	 try
    		{

    		try  {
    			String ddd = tugovor_datvaz;
        		String dday = ddd.substring(8);
       			String dmonth = ddd.substring(5,7);
       			String dyear = ddd.substring(0,4);
     			novi_datum =  new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();

            	   		}  catch(Exception sqlf ) {System.out.println(sqlf);} 
		    String sql = "select * from tugosta where         poduzece =  " + w_poduzece +
		    "  AND   sifpart  =  " + w_vlapart.trim() +
		    "  and   datvaz   = '" + java.sql.Date.valueOf(novi_datum) + "'" +
		    "  AND   sifskla  =  " + w_siftrg.getText().trim() + " order by datvaz desc";
    		
               Statement stmt_read = con.createStatement();
 		      ResultSet rs = stmt_read.executeQuery(sql);
 		      if ( rs.next()) {
    	  		rs.close();
   	    		stmt_read.close(); 
      			return  true;
       	     }
 		     rs.close();
 		   stmt_read.close(); 
           return false;
    		 } catch(Exception sqle ) {sqle.printStackTrace(); System.out.println(sqle.getMessage());
    		return false;
    		 }
    
    }

    /**
     * Fills tugovor_cijena and tugovor_rabat from the tugosta row for this article, w_vlapart,
     * contract date and w_siftrg; with no row both become 0, and with no contract date nothing
     * changes. The price goes through Iznosi_old with the contract date and w_godina.
     */
    private boolean  citaj_ugovor_artikal(String sifart)    {
    	if (tugovor_datvaz.trim().compareTo("") == 0) return true;
    	
    	 try
    		{
    		String novi_datum = "";

    		try  {
    			String ddd = tugovor_datvaz;
        		String dday = ddd.substring(8);
       			String dmonth = ddd.substring(5,7);
       			String dyear = ddd.substring(0,4);
     			novi_datum =  new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();

            	   		}  catch(Exception sqlf ) {System.out.println(sqlf);} 
		    String sql = "select * from tugosta where         poduzece =  " + w_poduzece +
		    "  AND   sifpart  =  " + w_vlapart.trim() +
		    "  and   datvaz   = '" + java.sql.Date.valueOf(novi_datum) + "'" +
		    "  AND   sifskla  =  " + w_siftrg.getText().trim() +
		       "  AND   sifart   =  " + sifart.trim() ;
    		
               Statement stmt_read = con.createStatement();
 		      ResultSet rs = stmt_read.executeQuery(sql);
 		      if ( rs.next()) {
      		String d_dat = "";double x_euro = 0;
      		try  {
      	             d_dat = novi_datum;
      		  } catch(Exception e) {};
      		
                     x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
		        tugovor_cijena = x_euro;
		        tugovor_rabat = rs.getDouble("rabat");

       	     } else {
       	    	tugovor_cijena = 0;
    	    	tugovor_rabat = 0;
       	     }
 		     rs.close();
 		   stmt_read.close(); 
           return true;
    		 } catch(Exception sqle ) {sqle.printStackTrace(); System.out.println(sqle.getMessage());
    		return false;
    		 }
    
    }
    

	

	// Error message dialog box
	private void Greska(String errmsg) {
		// Shows errmsg in an error dialog owned by this frame.
		Fun.ErrDialog(f1, errmsg);
	}

	 
    /**
     * Stock check called by the quantity editors before a save; it accepts every value.
     */
    private boolean ctrl_zalihe()  {
    	return true;
    }    

    /**
     * Right-aligned renderer that formats a Double with its DecimalFormat and shows null as empty;
     * a value of another type throws ClassCastException.
     */
    class DecimalRenderer extends DefaultTableCellRenderer  {
        DecimalFormat formatter;
        DecimalRenderer(String pattern)    { this(new DecimalFormat(pattern)); }

        DecimalRenderer(DecimalFormat formatter)        {
            this.formatter = formatter;
            setHorizontalAlignment(RIGHT);
        }

        public void setValue(Object value)        {
            setText((value == null) ? "" : formatter.format(((Double) value).doubleValue())) ;            
        }
    }
	 

	/**
	 * First contents of the stock strip: kolzal for the row's own w_trgovina and, for five other
	 * codes, kolzal with a + or - marker. One subquery pair per code is added, aliased by code and
	 * numbered 1 to 5, so index 1 gives table alias t501 with columns kolzal1 and prodavano1. The
	 * outer query matches a fixed sifartc literal; with no match column 0 stays null, column 1 is
	 * "0" and the rest a space.
	 */
	private Object [][] getFileStatsz()   {
		
	  	try	 {
			String c_skladista = " ";
			skladista.add(500);
			skladista.add(501);
			skladista.add(  503);
			skladista.add(505);
			skladista.add(  506);
			skladista.add( 507);
			
			int broj_trgovina = 6;
			for (int i=1; i<broj_trgovina; i++) {
				// The marker is + when the year of zadizlaz is at least godzal and kolizl is above
				// 0, otherwise -; a code without a stock row gives 0 and -.
				c_skladista = c_skladista+ ", coalesce((select coalesce(kolzal,0) from tzalihe_mp t"+skladista.get(i)+
						" where poduzece = "+w_poduzece+" and godzal = "+w_godina+" and siftrg = "+skladista.get(i)+
	               " and t1.sifart = t"+skladista.get(i)+".sifart),0) as kolzal"+ i+
	               ", coalesce((select case when ( extract(year from zadizlaz)>= godzal and ( kolizl > 0 ) ) then '+' else '-' end "+
	    			" from tzalihe_mp t"+skladista.get(i)+
	                " where poduzece = "+w_poduzece+" and godzal = "+w_godina+" and siftrg = "+skladista.get(i)+
	               " and t1.sifart = t"+skladista.get(i)+".sifart),'-') as prodavano"+ i;
				}
	  	 
				
	  		String sql = 
	  				" select t1.sifart     ,       "+
	  						"t2.sifartc    ,       "+
	  						"t2.nazart     ,       "+
	  						"t2.sifrogr     ,       "+
	  						"t1.siftrg     ,       "+
	  						"t1.kolzal      "+
	  					c_skladista +
	  					"  from tzalihe_mp t1, tartikli t2 "+
	  				" where   t1.poduzece = "+w_poduzece+ " " +  
	      			" and   t1.siftrg   = "+w_trgovina+" " +
	  				" and   t1.godzal   = "+w_godina+" " +	
	  				" and   t1.poduzece =  t2. poduzece  "+  
	  				" and   t2.sifart   = t1.sifart  "+
	      			" and   t2.sifartc  = '99999999999' " +
	  				"order by t2.sifartc";
 	          Statement stmt_read = con.createStatement();    	
	  		ResultSet rs = stmt_read.executeQuery(sql);
	  		wbrojac = 1;
   			Object [][]results = new Object[wbrojac][8];
	  		int i = 0;

     	if ( rs.next()) {
    		results[i][0] = rs.getString("sifartc");
		    String wnazart = Fun.myGetString(rs, "nazart").trim() ;
		    		// Names longer than 35 characters are cut to 35.
		    		if ( wnazart.length() > 35 ) wnazart = wnazart.substring(0,35)  ;
    		results[i][1] = wnazart;
    		results[i][2] = Fun.myGetInt(rs, "kolzal");
    		// Columns 3 to 7 show quantity and marker together, for example "12 +".
    		results[i][3] = Fun.myGetInt(rs, "kolzal1")+" "+Fun.myGetString(rs, "prodavano1");
    		results[i][4] = Fun.myGetInt(rs, "kolzal2")+" "+Fun.myGetString(rs, "prodavano2");
    		results[i][5] = Fun.myGetInt(rs, "kolzal3")+" "+Fun.myGetString(rs, "prodavano3");
    		results[i][6] = Fun.myGetInt(rs, "kolzal4")+" "+Fun.myGetString(rs, "prodavano4");
    		results[i][7] = Fun.myGetInt(rs, "kolzal5")+" "+Fun.myGetString(rs, "prodavano5");
    		
    		tartikli_sifrogr = Fun.myGetInt(rs, "sifrogr");
     	}
   	else { 
     		results[i][1] = "0";
    		results[i][2] = " ";
    		results[i][3] = " ";
    		results[i][4] = " ";
    		results[i][5] = " ";
    		results[i][6] = " ";
    		results[i][7] = " ";
    		
      		}

	  		rs.close();
	  		stmt_read.close(); 

	  			return results;
	  		}   	    catch(Exception sqle ) {
	  	  		sqle.printStackTrace();
	  	  		System.out.println(sqle.getMessage());
	  	  		return null;
	  	  	}
	} 

	/**
	 * Shows in row 0 of the strip the stock of the article whose trimmed sifartc equals p_sifart,
	 * using the same subqueries as getFileStatsz; columns 4 to 7 take codes 2 to 5 and column 3 is
	 * not written. No match blanks all eight cells; a query failure returns false.
	 */
	private boolean refresh_jtz(String p_sifart, int rowIndex)  {
			
		 try {
				
				String c_skladista = " ";
				skladista.add(500);
				skladista.add(501);
				skladista.add(  503);
				skladista.add(505);
				skladista.add(  506);
				skladista.add( 507);
				
				int broj_trgovina = 6;
				// The loop starts at 1, so the first code, 500, is not queried as a subquery.
				for (int i=1; i<broj_trgovina; i++) {
					c_skladista = c_skladista+ ", coalesce((select coalesce(kolzal,0) from tzalihe_mp t"+skladista.get(i)+
							" where poduzece = "+w_poduzece+" and godzal = "+w_godina+" and siftrg = "+skladista.get(i)+
		               " and t1.sifart = t"+skladista.get(i)+".sifart),0) as kolzal"+ i+
		               ", coalesce((select case when ( extract(year from zadizlaz)>= godzal and ( kolizl > 0 ) ) then '+' else '-' end "+
		    			" from tzalihe_mp t"+skladista.get(i)+
		                " where poduzece = "+w_poduzece+" and godzal = "+w_godina+" and siftrg = "+skladista.get(i)+
		               " and t1.sifart = t"+skladista.get(i)+".sifart),'-') as prodavano"+ i;
					}
		  	 
					
		  		String sql = 
		  				" select t1.sifart     ,       "+
		  				"t2.sifartc    ,       "+
		  				"t2.nazart     ,       "+
		  				"t2.sifrogr    ,       "+
		  				"t1.siftrg     ,       "+
		  				"t1.kolzal      "+
		  				c_skladista +
		  				"  from tzalihe_mp t1, tartikli t2 "+
		  				" where   t1.poduzece = "+w_poduzece+ " " +  
		      			" and   t1.siftrg   = "+w_trgovina+" " +
		  				" and   t1.godzal   = "+w_godina+" " +	
		      			" and   trim(t2.sifartc)  = ? " +
		  				" and   t1.poduzece =  t2. poduzece  "+  
		  				" and   t2.sifart   = t1.sifart  "+
		  				"order by t2.sifartc";
		  			
	 	          PreparedStatement stmt_read = con.prepareStatement(sql);
	 	          stmt_read.setString(1, p_sifart.trim());
		  		ResultSet rs = stmt_read.executeQuery();
		  		wbrojac = 1;
		  		int i = 0;

	     	if ( rs.next()) {
	        	  jtz.setValueAt( rs.getString("sifartc"), 0, 0);       
			    String wnazart = Fun.myGetString(rs, "nazart").trim() ;
			    		if ( wnazart.length() > 35 ) wnazart = wnazart.substring(0,35)  ;
	    		jtz.setValueAt( wnazart, 0, 1);       
	    		jtz.setValueAt( Fun.myGetInt(rs, "kolzal"), 0, 2);       
	    		jtz.setValueAt( Fun.myGetInt(rs, "kolzal2")+" "+Fun.myGetString(rs, "prodavano2"), 0, 4);       
	    		jtz.setValueAt( Fun.myGetInt(rs, "kolzal3")+" "+Fun.myGetString(rs, "prodavano3"), 0, 5);       
	    		jtz.setValueAt( Fun.myGetInt(rs, "kolzal4")+" "+Fun.myGetString(rs, "prodavano4"), 0, 6);       
	    		jtz.setValueAt( Fun.myGetInt(rs, "kolzal5")+" "+Fun.myGetString(rs, "prodavano5"), 0, 7);       
	    		
	    		tartikli_sifrogr = Fun.myGetInt(rs, "sifrogr");
	     	}
	   	else { 
	   		jtz.setValueAt( " ", 0, 0);       
	   		jtz.setValueAt( " ", 0, 1);       
	   		jtz.setValueAt( " ", 0, 2);       
	   		jtz.setValueAt( " ", 0, 3);       
	   		jtz.setValueAt( " ", 0, 4);       
	   		jtz.setValueAt( " ", 0, 5);       
	   		jtz.setValueAt( " ", 0, 6);       
	   		jtz.setValueAt( " ", 0, 7);       
	    		
	      		}

		  		rs.close();
		  		stmt_read.close(); 

		  			return  true;
		  		}   	    catch(Exception sqle ) {
		  	  		sqle.printStackTrace();
		  	  		System.out.println(sqle.getMessage());
		  	  		return false;
		  	  	}
		} 
	
	
    /**
     * Returns true when trobgrup has the group in w_robod; otherwise focus returns to that field
     * and a message is shown.
     */
    private  boolean citaj_trobgrup()     {
	  	try
			{

	 		String sql = "select *  from trobgrup t1 where "+
					" t1.poduzece = "+  w_poduzece.trim() + 
					" and   t1.sifrogr = "+  w_robod.getText().trim() + 
					" order by 1"  ;
             Statement stmt_read = con.createStatement();    	
 	  		ResultSet rs = stmt_read.executeQuery(sql);
 	  		if ( rs.next()) {
 	  			rs.close();
       	  		stmt_read.close(); 
       	  		return  true;
       	  	} else  {
       	  	  		rs.close();
       	  	  		stmt_read.close(); 
       	  	  		w_robod.requestFocus();
        	  	   		 poruka.setForeground(Color.red);
      	  	  	  		 poruka.setText(Fun.Convert("Robna grupa ne postoji " ));
      	  		return false;
      	  	}
	  		}	   
	   	    catch(Exception sqle ) {
	  	  		sqle.printStackTrace();
	  	  		System.out.println(sqle.getMessage());
	  	  		return false;
	  	  	}
    }

    /**
     * Turns a sifartc text into its sifart: a leading * is dropped, the rest is trimmed and
     * matched against trimmed sifartc, and 0 means no match or an error. An empty string throws at
     * the first substring and also yields 0.
     */
    private  int read_art_4(String s)   {	
    	int result = 0;
			 try {
				if (s.substring(0,1).equals("*")) {s = s.substring(1);
			}
		 		String sql =" select sifart from tartikli where " +
		  			   "           trim(sifartc) = ?" +
		  			   "           and poduzece = "+ w_poduzece.trim();
		 		Fun.MyDebug("charart-read_art_4=" + sql);
		 		
		           PreparedStatement stmt_read = con.prepareStatement(sql);
		           stmt_read.setString(1, s.trim());
				ResultSet rs = stmt_read.executeQuery();
				if ( ! rs.next()) {
				result =	Fun.myGetInt(rs, "sifart");
				stmt_read.close();
				result = 0;
				} else result =  rs.getInt("sifart");
					stmt_read.close(); 
			}
	  	    catch(Exception sqle ) {
	  	  		sqle.printStackTrace();
	  	  		System.out.println(sqle.getMessage());
	  	  		result = 0;
	  	  	}
			 return result;
    } 
    

	
	/**
	 * Builds the group filter from jtz1, scanning row by row and left to right and keeping every
	 * cell whose integer value is above 0, duplicates included. For cells 12, 0 and 7 the result
	 * is " and t2.sifrogr in ( 12 , 7 ) "; no positive cell gives an empty string.
	 */
	private String citaj_robne_grupe()   {	
		String result = "";
			 try {
				int wbrojac = 10;
				int wbrojac2 = 3; 
				Object [][]results = new Object[wbrojac2][10];
				int i = 0;
				int j = 0;

				int pom_art = 0;
				for( i = 0; i < wbrojac2; i++)	 { 
					for( j = 0; j < wbrojac; j++)	{ 
						
						Fun.MyDebug(i + " / " + j);
					try { pom_art = Integer.parseInt(jtz1.getValueAt(i, j).toString());} catch (Exception ep) {pom_art = 0;}
					if (pom_art > 0) {
						if (result.trim().compareTo("") == 0) result = " and t2.sifrogr in ( "+pom_art; else result = result + " , "+pom_art;
						}
					}
				}	

				if (result.trim().compareTo("") != 0) result = result + " ) ";
				
			}	
	  	    catch(Exception sqle ) {
	  	  		sqle.printStackTrace();
	  	  		System.out.println(sqle.getMessage());
	  	  		return "";
	  	  	}
			 return result;
  
    } 
	/**
	 * Refills jtz1 from the list between the first ( and the first ) of a header komentar: each
	 * comma-separated number goes to the next cell, row by row, and cells after the list keep
	 * their values. For "(4, 9)" cells [0][0] and [0][1] become 4 and 9. Missing brackets or a
	 * non-number stop the fill without a message; the unread remainder is returned.
	 */
	private static String citaj_komentar(String komentar)   {	
  		String result = "";
			 try {
				
				    int pozicija1 = komentar.indexOf("(");
				    int pozicija2 = komentar.indexOf(")");

				    result = komentar.substring(pozicija1+1, pozicija2).trim();
				    
					int wbrojac = 10;
					int wbrojac2 = 3; 
					Object [][]results = new Object[wbrojac2][10];
					int i = 0;
					int j = 0;
	
					int pom_art = 0;
					for( i = 0; i < wbrojac2; i++)	 { 
						for( j = 0; j < wbrojac; j++)	{ 
							
							Fun.MyDebug(i + " / " + j);
							
						int pozicija = result.indexOf(",");
						if (result.trim().length() > 0) {
							String s_gr = "";
						if (pozicija > 0) {
							s_gr = result.substring(0, pozicija).trim();
							result = result.substring(pozicija + 1).trim();
						} else {
							s_gr = result.trim();
							result = "";								
						}
						int i_gr = Integer.parseInt(s_gr);
						jtz1.setValueAt(i_gr, i, j);

					}}	}
					
				}	
		  	    catch(Exception sqle ) {}
				 return result;
	  
		    } 
	
     /**
      * Entry point for the caller: builds the window from args and the parent frame and shows it;
      * a constructor failure is only printed.
      */
     public static void main(String[]args, Mp55p02 prnt) {
            try {
            	Mp55p02_1 tf = new Mp55p02_1(args, prnt);
            	tf.setVisible(true);
            }
            catch (Exception e)
            {
                e.printStackTrace();
           }
       }
}

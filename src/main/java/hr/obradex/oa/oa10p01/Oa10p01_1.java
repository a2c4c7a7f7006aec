/*
 * Swing form for entering, correcting and deleting the rows of one OSA temeljnica in table
 * o_tstavka, where a temeljnica is identified by company, year, type (vrtem) and number (brtem).
 * The form opens its own JDBC connection. The header fields choose the document. Row fields are
 * partly filled by lookups (ProcitajVrtem, ProcitajProm, ProcitajOSA, ProcitajGrupu,
 * ProcitajUkupno) that run on focus and combo events. The OK button checks the row with ctrl_all
 * and writes it with ins_stavka inside one transaction, then FetchTemeljnica reloads the grid and
 * locks the header, and Novi slog clears the row and proposes the next row number from GetNRedni.
 * State shared by the handlers lives in instance fields: the header numbers i_vrtem/i_brtem, the
 * counter and account-width flags, and the o_* lock markers carried from a loaded row into its
 * update.
 */
package hr.obradex.oa.oa10p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.O_Tamog_Combo;
import hr.obradex.util.O_Tosa_Combo;
import hr.obradex.util.O_Tsifprom_Combo;
import hr.obradex.util.O_Tvrtem_Combo;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

// >>>>>>>>>> Tranzkcije na temeljnicama OSA <<<<<<<<<<


public class Oa10p01_1 extends MyJFrame
{
	/**
	 * Base name, without extension, of the help PDF that the Pomoć button opens from
	 * helpDirectory.
	 */
	public String w_prghelp    = "Oa10p01_1";
	/**
	 * These paths and connection settings are filled from IniXml.opcije in the constructor; any
	 * key that is absent there is left holding the text "undef".
	 */
	public String helpDirectory  = "";
	public String databaseDirectory  = "";
	public String sNameOfPdf       = "";
	public String acrobatpath      = "";
	public String pdfDirectory   = "";
	public String dbDriver   = "";
	public String dbUrl      = "";
	public String dbUser     = "";
	public String dbPassword = "";
    /**
     * The one connection this window owns. It is opened in the constructor, used by every query
     * and transaction in the class, and closed by the window-closing listener. If opening fails it
     * stays null, and each later database call then ends in its method's catch block.
     */
    public Connection con;
    /**
     * The same pattern formats w_datprom, is used by ins_stavka to parse that text back, and
     * formats the grid's date column, so display and parsing always agree.
     */
    public String dateFormat = "dd/MM/yyyy";
	
	
	/**
	 * Launch context copied from args in the constructor. The numeric values are kept as text and
	 * converted with Fun.Str2Int each time they are bound into a statement.
	 */
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste = "0";
	public String p_trgovina  = "0";
	public String p_godina    = "0";
	public String p_status    = "0";
    public String p_operater  = "";
    public String p_brtem     = "";
    public String p_vrtem     = "";
	/**
	 * Besides the window title, this value decides where focus starts: on the header in "I" mode,
	 * or on the row date in "U" mode, where the startup task loads the passed document.
	 */
	public String p_akcija     = "I"; // Insert, Update
	
	/**
	 * Header numbers of the document shown in the grid; a zero i_brtem means no saved document is
	 * open yet. In that state ins_stavka refuses to overwrite an existing row, and ProcitajVrtem
	 * may re-enable the number field. The OK handler re-reads both values from the fields after
	 * each save.
	 */
	int i_brtem = 0;
	int i_vrtem = 0;
	/**
	 * Row count of the grid's data array. It starts at 100 for the empty grid from getFileStats,
	 * and FetchTemeljnica resets it to the stored row count plus 200, so blank rows always follow
	 * the data.
	 */
	int wbrojac = 100;
	/**
	 * Set by read_chk from tchk. Zero, which is also the value when no row is found or the value
	 * can't be parsed, selects a six-character account mask and makes Fetch1Red trim loaded
	 * accounts to six. Any other value keeps eight characters.
	 */
	int w_konto8 = 0;
	boolean b_vrtem_oznei = false;
	/**
	 * Taken from o_tvrtem.autom by ProcitajVrtem. When true, ctrl_all accepts a missing document
	 * number and ins_stavka draws the number from the counter.
	 */
	boolean b_vrtem_autom = false;
	/**
	 * Lock markers (brobram, brobrar, statstav) of the row last loaded by Fetch1Red. On update
	 * ins_stavka writes them back unchanged, and before an insert it zeroes them, so editing a row
	 * never changes them.
	 */
	int o_brobram = 0;
	int o_brobrar = 0;
	int o_statstav = 0;
	/**
	 * Status line under the grid: green for confirmations, red for refusals and validation
	 * messages.
	 */
	JLabel poruka;
	Oa10p01 parent;
	Oa10p01_1 frame;
	private JTable jt;
	public String werrmsg = "";


	JFormattedTextField w_vrtem; 
	O_Tvrtem_Combo     Cvrtem;
	JFormattedTextField w_brtem; 
	JFormattedTextField w_redbrsta; 
	JFormattedTextField w_datprom; 
	JFormattedTextField w_sifprom; 
	O_Tsifprom_Combo   Csifprom;
	JFormattedTextField w_sifosa; 
	O_Tosa_Combo       Csifosa;
	JFormattedTextField w_sifgrup; 
	O_Tamog_Combo      Csifgrup;
	JFormattedTextField w_gstopa; 
	JFormattedTextField w_dugpot;
	JFormattedTextField w_konto; 
	Tkontpl_Combo       Ckonto; 
	JFormattedTextField w_nabvri;
	JFormattedTextField w_revvri; 
	JFormattedTextField w_amovri; 
	JFormattedTextField w_kolicina; 
	JFormattedTextField wu_nabvri;
	JFormattedTextField wu_revvri; 
	JFormattedTextField wu_amovri; 
	JFormattedTextField wu_kolicina; 
	JFormattedTextField w_siforgj;
	Torgjed_Combo       Csiforgj; 
	JFormattedTextField w_sifpart; 
	Tpartner_Combo      Csifpart; 
	JFormattedTextField w_napomena; 
	
	JLabel l_vrtem;
	JLabel l_brtem;
	JLabel l_redbrsta;
	JLabel l_datprom;
	JLabel l_sifprom;
	JLabel l_nazprom;
	JLabel l_sifosa;
	JLabel l_nazosa;
	JLabel l_sifgrup;
	JLabel l_nazgrup;
	JLabel l_gstopa;
	JLabel l_dugpot;
	JLabel l_konto;
	JLabel l_nazkon;
	JLabel l_nabvri;
	JLabel l_revvri;
	JLabel l_amovri;
	JLabel l_kolicina;
	JLabel l_siforgj;
	JLabel l_nazorgj;
	JLabel l_sifpart;
	JLabel l_nazpart;
	JLabel l_napomena;
	
	/**
	 * Nine column titles. Their order matches the cell indexes filled by FetchTemeljnica and
	 * getFileStats and the column indexes sized in iniTable.
	 */
	String[] titles = {"R.br.",	  "Prom.",    "Datum",  "Šifra",     "Naziv",             "Količina",  "Nab. vrijednost", "Rev. vrijednost", "Amo. vrijednost" };

	/**
	 * Model that replaces the table's initial array-backed model the first time FetchTemeljnica
	 * runs; later reloads refill this same model.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * args must hold at least ten entries. They are copied in order into p_poduzece, p_nivo,
	 * p_skladiste, p_trgovina, p_godina, p_status, p_operater, p_vrtem, p_brtem and p_akcija. The
	 * constructor then opens the connection, builds the fields, handlers and layout, and defers
	 * focus and the first load to a startup task.
	 */
	public Oa10p01_1(final String[] args, Oa10p01 prnt) throws java.text.ParseException
	  {
		super.setTitle("Unos temeljnice");
	    frame     = this;
	    parent    = prnt;
	    p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
	    p_operater = args[6];
	    p_vrtem = args[7];
	    p_brtem = args[8];
	    p_akcija = args[9];
        // In "U" mode these two numbers are the document that the startup task puts into the
        // header and loads.
        i_brtem = Fun.Str2Int(p_brtem);
        i_vrtem = Fun.Str2Int(p_vrtem);
	    
	    // Any action other than "I" or "U" keeps the title already set by super.setTitle.
	    if( p_akcija.compareTo("I") == 0 ) frame.setTitle("Unos temeljnice");
	    if( p_akcija.compareTo("U") == 0 ) frame.setTitle("Ispravak temeljnice");

		// A failure to load the configuration is only printed, and construction carries on to the
		// lookups below.
		try
	    {
			IniXml.IniXml();
	    }
	    catch(Exception ep)
		{
	    	ep.printStackTrace();
		}


	    helpDirectory     = IniXml.opcije.get( "helpDirectory", "undef" );
	    databaseDirectory = IniXml.opcije.get( "databaseDirectory", "undef" );
	    pdfDirectory      = IniXml.opcije.get( "pdfDirectory", "undef" );
	    acrobatpath       = IniXml.opcije.get( "acrobatpath", "undef" );
	    dbDriver     = IniXml.opcije.get( "dbDriver", "undef" );
	    dbUrl        = IniXml.opcije.get( "dbUrl", "undef" );
	    dbUser       = IniXml.opcije.get( "dbUser", "undef" );
	    dbPassword   = IniXml.opcije.get( "dbPassword", "undef" );

	    // Unlike the keys above, this one falls back to a real pattern rather than "undef", so a
	    // missing key still yields usable date parsing.
	    dateFormat   = IniXml.opcije.get( "dateFormat", "dd/MM/yyyy" );


	    try
		{
	        String databaseDriverName = dbDriver;
	        // Instantiating the driver class registers it with DriverManager before the connection
	        // is requested. Any failure here is printed only, and con stays null.
	        Class.forName(databaseDriverName).newInstance();		
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println ( sqle.getMessage() );
		}
	    
		
		// Closing releases the connection and then calls parent.pomrefresh() so the calling window
		// can reload. Each step swallows its own exception, so dispose is always reached. The
		// Izlaz button takes this same path.
		addWindowListener(
	    		// sending a WindowListener - a new inner class
	    		new WindowAdapter() {
	    			public void windowClosing(WindowEvent e) {
	    				// Any exception from close, including one caused by con being null, is
	    				// ignored so that the parent refresh and dispose still run.
	    				try{ con.close(); } catch(Exception e2){}
	    				try{ parent.pomrefresh(); } catch(Exception e2){}
	    				dispose();
	    			}
	    		}
	    );		
		
		
		// formatteri - masks
	    read_chk();
		
		DecimalFormat  f_sifra4     = new DecimalFormat("###0");
		DecimalFormat  f_sifra6     = new DecimalFormat("#####0");
		DecimalFormat  f_sifra9     = new DecimalFormat("########0");
		DecimalFormat  f_stopa      = new DecimalFormat("###0.00");
		// Amounts show digit grouping and exactly two decimals; the code patterns have no
		// grouping, and the rate pattern keeps two decimals.
		DecimalFormat  f_iznos      = new DecimalFormat("###,###,##0.00");
		
		// A single "*" mask accepts exactly one character of any kind, which is all the side field
		// (D or P) holds.
		MaskFormatter  f_dp         = new MaskFormatter ("*");
		MaskFormatter  f_sifra4_a   = new MaskFormatter ("***");
		MaskFormatter  f_sifra10_a  = new MaskFormatter ("**********");
		MaskFormatter  f_sifra13_a  = new MaskFormatter ("*************");
		MaskFormatter  f_sifra15_a  = new MaskFormatter("***************");

		
		// The eight-character account mask is replaced by a six-character one when the tchk
		// setting read just above is zero.
		MaskFormatter  f_konto      = new MaskFormatter ("********");
		
	    if( w_konto8 == 0 ) f_konto      = new MaskFormatter ("******");

		// Each lookup combo is built with the code field it sits beside and with the company, and
		// is placed next to that field in the layout.
		w_vrtem     = new JFormattedTextField(f_sifra4);
		Cvrtem      = new O_Tvrtem_Combo(w_vrtem,  10, p_poduzece);
		w_brtem     = new JFormattedTextField(f_sifra6); 
		w_redbrsta  = new JFormattedTextField(f_sifra4); 
		// The date field both shows and parses its text with the configured dateFormat pattern.
		w_datprom   = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat)); 
		w_sifprom   = new JFormattedTextField(f_sifra4); 
		Csifprom    = new O_Tsifprom_Combo(w_sifprom, 15, p_poduzece);
		w_sifosa    = new JFormattedTextField(f_sifra9); 
		Csifosa     = new O_Tosa_Combo(w_sifosa, p_poduzece);
		w_sifgrup   = new JFormattedTextField(f_sifra6); 
		Csifgrup    = new O_Tamog_Combo (w_sifgrup, p_poduzece);
		w_gstopa    = new JFormattedTextField(f_stopa); 
		w_dugpot    = new JFormattedTextField(f_dp); 
		w_konto     = new JFormattedTextField(f_konto); 
		Ckonto      = new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2");
		w_nabvri    = new JFormattedTextField(f_iznos); 
		w_revvri    = new JFormattedTextField(f_iznos); 
		w_amovri    = new JFormattedTextField(f_iznos); 
		w_kolicina  = new JFormattedTextField(f_sifra6); 
		w_siforgj   = new JFormattedTextField(f_sifra4); 
		Csiforgj    = new Torgjed_Combo(w_siforgj, 15, p_poduzece, 50);
		w_sifpart   = new JFormattedTextField(f_sifra6); 
		Csifpart      = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		w_napomena    = new JFormattedTextField(); 
		
		wu_nabvri    = new JFormattedTextField(f_iznos); 
		wu_revvri    = new JFormattedTextField(f_iznos); 
		wu_amovri    = new JFormattedTextField(f_iznos); 
		wu_kolicina  = new JFormattedTextField(f_sifra6); 
		
		w_vrtem.setHorizontalAlignment(JTextField.RIGHT);
		w_brtem.setHorizontalAlignment(JTextField.RIGHT);
		w_redbrsta.setHorizontalAlignment(JTextField.RIGHT);
		w_sifprom.setHorizontalAlignment(JTextField.RIGHT);
		w_sifosa.setHorizontalAlignment(JTextField.RIGHT);
		w_sifgrup.setHorizontalAlignment(JTextField.RIGHT);
		w_gstopa.setHorizontalAlignment(JTextField.RIGHT);
		w_nabvri.setHorizontalAlignment(JTextField.RIGHT);
		w_revvri.setHorizontalAlignment(JTextField.RIGHT);
		w_amovri.setHorizontalAlignment(JTextField.RIGHT);
		w_kolicina.setHorizontalAlignment(JTextField.RIGHT);
		w_siforgj.setHorizontalAlignment(JTextField.RIGHT);
		w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
		
		wu_nabvri.setHorizontalAlignment(JTextField.RIGHT);
		wu_revvri.setHorizontalAlignment(JTextField.RIGHT);
		wu_amovri.setHorizontalAlignment(JTextField.RIGHT);
		wu_kolicina.setHorizontalAlignment(JTextField.RIGHT);

		
		// Every field starts with a value of its formatter's type; the row fields get the same
		// values again from clear_data.
		w_vrtem.setValue(new Integer(0));
		w_brtem.setValue(new Integer(0));
		w_redbrsta.setValue(new Integer(0));
		w_datprom.setValue(new java.util.Date());
		w_sifprom.setValue(new Integer(0));
		w_sifosa.setValue(new Integer(0));
		w_sifgrup.setValue(new Integer(0));
		w_gstopa.setValue(new Double(0.00));
		// The side defaults to "D". ProcitajProm or Fetch1Red may switch it to "P", and ins_stavka
		// stores "P" as 2 and everything else as 1.
		w_dugpot.setValue(new String("D"));
		w_konto.setValue(new String(""));
		w_nabvri.setValue(new Double(0.00));
		w_revvri.setValue(new Double(0.00));
		w_amovri.setValue(new Double(0.00));
		w_kolicina.setValue(new Integer(0));
		w_siforgj.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_napomena.setValue(new String(""));
		
		wu_nabvri.setValue(new Double(0.00));
		wu_revvri.setValue(new Double(0.00));
		wu_amovri.setValue(new Double(0.00));
		wu_kolicina.setValue(new Integer(0));
		
		// Row number, rate and side are never typed. The row number comes from GetNRedni or
		// Fetch1Red, the rate from ProcitajGrupu, ProcitajOSA or Fetch1Red, and the side from
		// ProcitajProm or Fetch1Red.
		w_redbrsta.setEnabled(false);
		w_gstopa.setEnabled(false);
		w_dugpot.setEnabled(false);
		
		// The wu_ fields only display the totals that ProcitajUkupno sums over all of this year's
		// rows for the chosen OSA, so they are read-only and drawn on black.
		wu_nabvri.setEnabled(false);
		wu_revvri.setEnabled(false);
		wu_amovri.setEnabled(false);
		wu_kolicina.setEnabled(false);
		wu_nabvri.setBackground(Color.black);
		wu_revvri.setBackground(Color.black);
		wu_amovri.setBackground(Color.black);
		wu_kolicina.setBackground(Color.black);
		
		l_vrtem       = new JLabel("Vrsta temeljnice");
		l_brtem       = new JLabel("Broj temeljnice");
		l_redbrsta    = new JLabel("Red.Br.");
		l_datprom     = new JLabel("Datum prom.");
		l_sifprom     = new JLabel("Šifra");
		l_nazprom     = new JLabel("Naziv promjene");
		l_sifosa      = new JLabel("OSA");
		l_nazosa      = new JLabel("Naziv OSA");
		l_sifgrup     = new JLabel("Grupa");
		l_nazgrup     = new JLabel("Naziv grupe");
		l_gstopa      = new JLabel("Stopa");
		l_dugpot      = new JLabel("D/P");
		l_konto       = new JLabel("Konto");
		l_nazkon      = new JLabel("Naziv konta");
		l_nabvri      = new JLabel("Nabavna vrijednost");
		l_revvri      = new JLabel("Revalorizirana vrijednost");
		l_amovri      = new JLabel("Amortizirana vrijednost");
		l_kolicina    = new JLabel("Količina");
		l_siforgj     = new JLabel("RJ");
		l_nazorgj     = new JLabel("Naziv RJ");
		l_sifpart     = new JLabel("Dobavljač");
		l_nazpart     = new JLabel("Naziv dobavljača");
		l_napomena    = new JLabel("Napomena");
		
		l_vrtem.setLabelFor(w_vrtem); 
		l_brtem.setLabelFor(w_brtem); 
		l_redbrsta.setLabelFor(w_redbrsta); 
		l_datprom.setLabelFor(w_datprom); 
		l_sifprom.setLabelFor(w_sifprom); 
		l_nazprom.setLabelFor(Csifprom); 
		l_sifosa.setLabelFor(w_sifosa); 
		l_nazosa.setLabelFor(Csifosa); 
		l_sifgrup.setLabelFor(w_sifgrup); 
		l_nazgrup.setLabelFor(Csifgrup); 
		l_gstopa.setLabelFor(w_gstopa); 
		l_konto.setLabelFor(w_konto); 
		l_nazkon.setLabelFor(Ckonto); 
		l_nabvri.setLabelFor(w_nabvri); 
		l_revvri.setLabelFor(w_revvri); 
		l_amovri.setLabelFor(w_amovri); 
		l_kolicina.setLabelFor(w_kolicina); 
		l_siforgj.setLabelFor(w_siforgj);
		l_nazorgj.setLabelFor(Csiforgj); 
		l_sifpart.setLabelFor(w_sifpart);
		l_nazpart.setLabelFor(Csifpart); 
		l_napomena.setLabelFor(w_napomena);
		
		
		w_vrtem.setToolTipText("Vrsta temeljnice");
		w_brtem.setToolTipText("Broj temeljnice");
		w_datprom.setToolTipText("Datum promjene");
		w_sifprom.setToolTipText("Šifra vrste promjene");
		w_sifosa.setToolTipText("Šifra osnovnog sredstva");
		w_sifgrup.setToolTipText("Šifra amortizacijske grupe");
		w_konto.setToolTipText("Šifra konta");
		w_nabvri.setToolTipText("Nabavna vrijednost OSA");
		w_revvri.setToolTipText("Revalorizirana vrijednost OSA");
		w_amovri.setToolTipText("Amortizirana vrijednost OSA");
		w_kolicina.setToolTipText("Količina");
		w_siforgj.setToolTipText("Šifra RJ");
		w_sifpart.setToolTipText("Šifra partnera");
		w_napomena.setToolTipText("Napomena");
		
		w_vrtem.setColumns(4);
		w_brtem.setColumns(6);
		w_redbrsta.setColumns(4);
		w_datprom.setColumns(8);
		w_sifprom.setColumns(4);
		w_sifosa.setColumns(6);
		w_sifgrup.setColumns(6);
		w_gstopa.setColumns(8);
		w_dugpot.setColumns(1);
		w_konto.setColumns(8);
		w_nabvri.setColumns(16);
		w_revvri.setColumns(16);
		w_amovri.setColumns(16);
		w_kolicina.setColumns(6);
		w_siforgj.setColumns(4);
		w_sifpart.setColumns(6);
		
		wu_nabvri.setColumns(16);
		wu_revvri.setColumns(16);
		wu_amovri.setColumns(16);
		wu_kolicina.setColumns(6);
		
		JPanel textControlsPane = new JPanel();

		// Shared message label; handlers set both its colour and its text, so a red refusal
		// remains red until some handler resets it to green.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		
		JButton wnovi     = new JButton("Novi slog");
		JButton wok       = new JButton("OK");
		JButton wispravak = new JButton("Ispravak");
		JButton wbrisanje = new JButton("Brisanje");
		JButton wstampa   = new JButton("Štampa");
		JButton wizlaz    = new JButton("Izlaz");
		JButton whelp     = new JButton("Pomoć");
		
		wnovi.setMnemonic(KeyEvent.VK_N);
		wok.setMnemonic(KeyEvent.VK_O);
		wispravak.setMnemonic(KeyEvent.VK_I);
		wbrisanje.setMnemonic(KeyEvent.VK_B);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_Z);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Array of listeners
		
		wnovi.addActionListener(
				new ActionListener() {
					// Clears only the row fields, keeping the header, and proposes the highest row
					// number of the current document plus one, for example 4 when rows 1 to 3
					// exist. The focus move is deferred until the click has been handled. Focus
					// goes to the number field only in "I" mode while that field is still
					// editable; otherwise it goes to the row date.
					public void actionPerformed(ActionEvent e) {
						clear_data();
						w_redbrsta.setValue(new Integer(GetNRedni(i_vrtem, i_brtem)));
						SwingUtilities.invokeLater(new Runnable() { public void run() {
							if(w_brtem.isEnabled() && p_akcija.compareTo("I") == 0 ) {
								w_brtem.requestFocusInWindow();
							}
							else {
								w_datprom.requestFocusInWindow();
							}
						}});
					}
				}
		);


		wok.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						poruka.setText(" ");
						// Turning autocommit off only after ctrl_all succeeds lets citaj_broj's
						// lock on the counter row, the counter update and the row insert or update
						// commit or roll back together.
						if( ctrl_all() ){
							try {
								con.setAutoCommit(false);
								ins_stavka();
								con.commit();
								// The header numbers are re-read from the fields because
								// ins_stavka may have just written a counter-assigned number into
								// w_brtem. From now on i_brtem is non-zero, so later saves of
								// existing rows are allowed to update.
								i_vrtem = Fun.Str2Int(w_vrtem.getText());
								i_brtem = Fun.Str2Int(w_brtem.getText());
								FetchTemeljnica(i_vrtem, i_brtem);
								w_brtem.setEnabled(false);
								// After the reload the number field stays locked, and Novi slog
								// clears the row and proposes the next row number.
								wnovi.doClick();
							} catch (Exception sqle) {
								// Any failure undoes the whole transaction, including a counter
								// advance, and the message is shown in a dialog. Autocommit is
								// switched back on below on both paths.
								try{
									con.rollback();
									con.setAutoCommit(true);
									System.out.println ( "rollback" );
									sqle.printStackTrace();
									System.out.println ( sqle.getMessage() );
									Fun.ErrDialog( (JFrame)null, sqle.getLocalizedMessage() );
								}catch(Exception ei){}
							}
							try {con.setAutoCommit(true);} catch (Exception eig) { }
						}
					}
				}
		);
		
		
		wispravak.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						try {

							// Column 0 of the selected grid row holds its row number. The blank
							// padding rows added by FetchTemeljnica carry 0 there, which is why 0
							// is refused.
							int yk = jt.getSelectedRow();
							if( yk > -1 ) {
								String redni = jt.getValueAt(yk,0).toString().trim();

				        		poruka.setForeground(Color.green.darker());
				        		poruka.setText("");
								
								if( Fun.Str2Int(redni) == 0 ) {
									poruka.setForeground(Color.red);
									poruka.setText("E ne može :)");
								}
								else {
									// The form is filled only when Fetch1Red finds the row and
									// none of its lock markers is set; otherwise Fetch1Red has
									// already explained why in poruka.
									if( Fetch1Red(w_vrtem.getText().trim(), w_brtem.getText().trim(), redni ) ) {
										w_datprom.requestFocusInWindow();
										jt.clearSelection();
									}
								}
							}
							else{
								poruka.setForeground(Color.red);
								poruka.setText("Selektiraj stavku za ispravak");
							}
						} catch (Exception ep) {
							ep.printStackTrace();
							Fun.ErrDialog((JFrame)(frame), ep.getMessage() );
						}
					}
				}
		);

		
		
		wbrisanje.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						try 
						{
							// Same selection rules as Ispravak. After the user confirms,
							// del_stavka removes the row and closes the gap in the numbering, the
							// grid is reloaded, and Novi slog prepares a fresh row.
							int yk = jt.getSelectedRow();
							if( yk > -1 ) {
								String redni = jt.getValueAt(yk,0).toString().trim();

								if( Fun.Str2Int(redni) == 0 ) {
									poruka.setForeground(Color.red);
									poruka.setText("E ne može :)");
								}
								else {
									if( Fun.DaNeDialog( (JFrame)null, "Jeste li sigurni da stvarno želite obrisati stavku br. "+ redni ) )
									{
										// del_stavka reads the numbers from the header fields,
										// while the reload uses i_vrtem/i_brtem. Both name the
										// same document once it has been loaded and the header
										// locked.
										del_stavka(w_vrtem.getText().trim(), w_brtem.getText().trim(), redni );
										FetchTemeljnica(i_vrtem, i_brtem);
										
										jt.clearSelection();		
										wnovi.doClick();
									}
								}
							}
							else{
								poruka.setForeground(Color.red);
								poruka.setText("Selektiraj stavku za brisanje");
							}
						}
						catch (Exception ep) {
							ep.printStackTrace();
							Fun.ErrDialog((JFrame)(frame), ep.getMessage() );
						}
					}
				}
		);

		
		wizlaz.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Dispatching WINDOW_CLOSING sends Izlaz through the window listener
						// above, so the connection is closed and the parent refreshed just as with
						// the window's own close control.
						frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
					}
				}
		);

		wstampa.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Printing needs a document number; zero here means no row of this
						// document has been saved yet, so only a message is shown.
						int yk = Fun.Str2Int(w_brtem.getText());
						
						// par has thirteen slots. Slots 0 to 5 carry the launch context, and when
						// printing goes ahead slots 6 to 8 carry the operator, the type and the
						// number; the remaining slots stay empty strings.
						String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		                par[0] = p_poduzece;
		                par[1] = p_nivo;
		                par[2] = p_skladiste;
		                par[3] = p_trgovina;
		                par[4] = p_godina;
		                par[5] = p_status;
		                par[6] = "Oa10p01_2";
						
		                try
		                {
		                	if( yk != 0 ) {
		                		par[6] = p_operater;
		                		par[7] = w_vrtem.getText().trim();
		                		par[8] = w_brtem.getText().trim();  					
		                		Oa10p01_101.main(par);
		                		jt.clearSelection();
		                		poruka.setForeground(Color.green.darker());
		                		poruka.setText(Fun.Convert(" "));
		                	}
		                	else{
		                		poruka.setText(" Prije štampe bilo bi poželjno unesti barem 1 stavku ! ");
		                	}					
		                }
		                catch (Exception ep) {
		                    ep.printStackTrace();
		                }

					}
				}
		);

		whelp.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The help path is helpDirectory, a slash, w_prghelp and ".pdf", passed to
						// Fun.run; a failure there is only printed.
						String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

						try
						{
							Fun.run(ppp);
						}
						catch (Exception e1) { e1.printStackTrace(); }
					}
				}
		);
		
//////////////////////////////////////////////////////////////// sastavljanje forme
		JPanel por = new JPanel();
		por.setLayout(new GridLayout() );
		por.add( poruka );
		por.setPreferredSize(new Dimension(720, 20));

		
		// The grid starts as wbrojac (100) blank rows from getFileStats. Cells are never editable,
		// so rows change only through the form and the buttons.
		Object[][] stats = getFileStats();
		jt = new JTable(stats, titles)
		{
		    public boolean isCellEditable(int rowIndex, int mColIndex)
		    { return false; }
		}; // table model
		
        jt.addMouseListener(new MouseAdapter(){
        			public void mouseClicked(MouseEvent e){
        				// A double click on a row clears the message and behaves like the Ispravak
        				// button.
        				if (e.getClickCount() > 1){
        					poruka.setText(" ");
        					wispravak.doClick();
        				}
        			}
        });
        

		// With auto-resize off, the preferred widths set in iniTable are used as given, and the
		// scroll pane scrolls horizontally if they don't fit.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionBackground(new Color(221,255,242) );
		jt.setColumnSelectionAllowed(false);
		jt.setRowSelectionAllowed(true);
		Font pomfont = new Font("Dialog", Font.BOLD, 12);						
        jt.getTableHeader().setFont(pomfont);
        
        
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // Every column of the initial table gets the shared multi-line header renderer.
        for (Enumeration enum1 = jt.getColumnModel().getColumns(); enum1.hasMoreElements();) {
          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }

        // iniTable sets column widths and alignment here, and FetchTemeljnica calls it again after
        // each reload.
        iniTable();
		
		JScrollPane jsp = new JScrollPane(jt);
		
		
		// Leaving the type field, or picking a type in its combo, reads o_tvrtem. That decides
		// whether the document number is typed by the user or taken from the counter.
		w_vrtem.addFocusListener(
                new FocusAdapter(){
                public void focusLost(FocusEvent e)   { ProcitajVrtem(); }
                }
        );		

		((JComboBox)Cvrtem.getComponent(0)).addActionListener(
			new ActionListener() 
			{
				// The lookup is deferred until the combo's own action handling has finished.
				public void actionPerformed(ActionEvent e) {
					SwingUtilities.invokeLater(new Runnable() {public void run() 
							{
								ProcitajVrtem();
							}});
				}            
			}
	    );
		
		// The OSA lookup runs when either the code field or its combo loses focus. It fills the
		// row defaults and totals for the chosen item, or refuses an item that is locked or
		// unknown.
		w_sifosa.addFocusListener(
                new FocusAdapter(){
                public void focusLost(FocusEvent e)   { ProcitajOSA(); }
                }
        );		

		Csifosa.getComponent(0).addFocusListener(
                new FocusAdapter(){
                public void focusLost(FocusEvent e)   { ProcitajOSA(); }
                }
        );
		
		// Leaving the remark field, the last field of the row, triggers OK once the focus change
		// has completed, so tabbing out of the row saves it.
		w_napomena.addFocusListener(
                new FocusAdapter(){
                public void focusLost(FocusEvent e)   { 
                	SwingUtilities.invokeLater(new Runnable() { public void run() {wok.doClick(); }});
                	}
                }
        );		

		
		// ProcitajProm sets which value fields may be edited and which side the row is on.
		// ProcitajGrupu later uses that side to choose between konto and kontop, so the change
		// code matters before the group is read.
		w_sifprom.addFocusListener(
                new FocusAdapter(){
                public void focusLost(FocusEvent e)   { 
                	SwingUtilities.invokeLater(new Runnable() { public void run() {ProcitajProm(); }});
                }
                }
        );		

		((JComboBox)(Csifprom.getComponent(0))).addActionListener(
				new ActionListener() 
				{
					public void actionPerformed(ActionEvent e) {
						SwingUtilities.invokeLater(new Runnable() {public void run() {ProcitajProm();}});
					}
				}
		);		
		
		
		// Leaving the group code or its combo reloads the group's rate and account; the lookup is
		// deferred until the focus change has finished.
		w_sifgrup.addFocusListener(
                new FocusAdapter(){
                public void focusLost(FocusEvent e) {
                	SwingUtilities.invokeLater(new Runnable() { public void run() {ProcitajGrupu(); }});
                }
                }
        );		

		Csifgrup.getComponent(0).addFocusListener(
                new FocusAdapter(){
                public void focusLost(FocusEvent e) {
                	SwingUtilities.invokeLater(new Runnable() { public void run() {ProcitajGrupu(); }});
                }
                }
        );
				
		
		
		
		JSeparator linija = new JSeparator();
		JSeparator linija1 = new JSeparator();
		
		// Each entry ties one side or centre of a named component to another component or to the
		// form. The names used must match the keys given to textControlsPane.add below.
		String[] cons = { "l_vrtem.top=form.top+20",  "l_vrtem.left=form.left+20",
				"w_vrtem.vcenter=l_vrtem.vcenter", "w_vrtem.left=l_vrtem.right+8",
				"Cvrtem.vcenter=l_vrtem.vcenter", "Cvrtem.left=w_vrtem.right+8", "Cvrtem.right=form.hcenter",
				"l_brtem.vcenter=l_vrtem.vcenter", "l_brtem.left=Cvrtem.right+10",
				"w_brtem.vcenter=l_brtem.vcenter",   "w_brtem.left=l_brtem.right+8", 
				
				"linija.top=w_brtem.bottom+6", "linija.left=form.left+10", "linija.right=form.right-10", 
				
				"l_redbrsta.top=linija.bottom+10",  			  "l_redbrsta.right=w_redbrsta.right",
				"l_datprom.top=l_redbrsta.top",  					  "l_datprom.left=w_datprom.left",
				"l_sifprom.top=l_redbrsta.top",       		      "l_sifprom.right=w_sifprom.right",
				"l_nazprom.top=l_redbrsta.top",       		      "l_nazprom.left=Csifprom.left",
				"l_sifosa.top=l_redbrsta.top",         			  "l_sifosa.right=w_sifosa.right",
				"l_nazosa.top=l_redbrsta.top",         			  "l_nazosa.left=Csifosa.left",
				
				"w_redbrsta.top=l_redbrsta.bottom+6", "w_redbrsta.left=form.left+10",
				"w_datprom.top=w_redbrsta.top", "w_datprom.left=w_redbrsta.right+6",
				"w_sifprom.top=w_redbrsta.top", "w_sifprom.left=w_datprom.right+6",
				"Csifprom.vcenter=w_redbrsta.vcenter", "Csifprom.left=w_sifprom.right+6", "Csifprom.right=form.hcenter",
				"w_sifosa.top=w_redbrsta.top",  "w_sifosa.left=Csifprom.right+6",
				"Csifosa.vcenter=w_redbrsta.vcenter", "Csifosa.left=w_sifosa.right+6", "Csifosa.right=form.right-10",
				
				"l_sifgrup.top=w_redbrsta.bottom+10", 		 "l_sifgrup.right=w_sifgrup.right",
				"l_nazgrup.top=l_sifgrup.top",        		 "l_nazgrup.left=Csifgrup.left",
				"l_gstopa.top=l_sifgrup.top",         		 "l_gstopa.right=w_gstopa.right",
				"l_dugpot.top=l_sifgrup.top",         		 "l_dugpot.right=w_dugpot.right",
				"l_konto.top=l_sifgrup.top",          		 "l_konto.left=w_konto.left",
				"l_nazkon.top=l_sifgrup.top",          		 "l_nazkon.left=Ckonto.left",

				"w_sifgrup.top=l_sifgrup.bottom+4", "w_sifgrup.left=form.left+10", "Csifgrup.vcenter=w_sifgrup.vcenter",
				"Csifgrup.left=w_sifgrup.right+6",  "Csifgrup.right=w_gstopa.left-6",
				"w_gstopa.top=w_sifgrup.top", "w_gstopa.right=w_dugpot.left-6",
				"w_dugpot.top=w_sifgrup.top", "w_dugpot.right=w_konto.left-6",
				"w_konto.top=w_sifgrup.top", "w_konto.right=w_sifosa.right",
				"Ckonto.vcenter=w_sifgrup.vcenter", "Ckonto.left=w_konto.right+6", "Ckonto.right=form.right-10", 
				
				"wu_kolicina.top=w_sifgrup.bottom+10",         		 "wu_kolicina.right=w_kolicina.right",
				"wu_nabvri.top=wu_kolicina.top",         		 "wu_nabvri.right=w_nabvri.right",
				"wu_revvri.top=wu_kolicina.top",         		 "wu_revvri.right=w_revvri.right",
				"wu_amovri.top=wu_kolicina.top",         		 "wu_amovri.right=w_amovri.right",
				
				"l_kolicina.top=wu_kolicina.bottom+10",         		 "l_kolicina.right=w_kolicina.right",
				"l_nabvri.top=l_kolicina.top",         		 "l_nabvri.right=w_nabvri.right",
				"l_revvri.top=l_kolicina.top",         		 "l_revvri.right=w_revvri.right",
				"l_amovri.top=l_kolicina.top",         		 "l_amovri.right=w_amovri.right",
				
				"w_kolicina.top=l_kolicina.bottom+4",         		 "w_kolicina.left=Csifgrup.left",
				"w_nabvri.top=w_kolicina.top",         		 "w_nabvri.left=form.right-form.left-20/4+10",
				"w_revvri.top=w_kolicina.top",         		 "w_revvri.left=form.right-form.left-20/2+10",
				"w_amovri.top=w_kolicina.top",         		 "w_amovri.left=form.right-form.left-20/4*3+10", 
				
				"l_siforgj.top=w_kolicina.bottom+10", "l_siforgj.right=w_siforgj.right",
				"l_nazorgj.top=l_siforgj.top",        "l_nazorgj.left=Csiforgj.left",
				"l_sifpart.top=l_siforgj.top",        "l_sifpart.right=w_sifpart.right",
				"l_nazpart.top=l_siforgj.top",        "l_nazpart.left=Csifpart.left",
				
				"w_siforgj.top=l_siforgj.bottom+6", "w_siforgj.left=form.left+10",
				"Csiforgj.vcenter=w_siforgj.vcenter", "Csiforgj.left=w_siforgj.right+6", "Csiforgj.right=Csifgrup.right",
				"w_sifpart.top=w_siforgj.top",  "w_sifpart.left=Csiforgj.right+6",
				"Csifpart.vcenter=w_siforgj.vcenter", "Csifpart.left=w_sifpart.right+6", "Csifpart.right=form.right-10",
				
				"l_napomena.top=w_siforgj.bottom+10", "l_napomena.left=form.left+10",
				
				"w_napomena.top=l_napomena.top", "w_napomena.left=l_napomena.right+6", "w_napomena.right=form.right-10",
				
				"linija1.top=l_napomena.bottom+6", "linija1.left=form.left+10", "linija1.right=form.right-10", 
				
				"jsp.top=linija1.bottom+8", "jsp.left=form.left", "jsp.right=form.right", "jsp.bottom=por.top-8",
				
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				
				"wnovi.top=wispravak.top",                    "wnovi.right=wok.left-4",
				"wok.top=wispravak.top",                      "wok.right=wispravak.left-4",
				"wispravak.top=wbrisanje.top",                "wispravak.right=wbrisanje.left-4",
				"wbrisanje.bottom=form.bottom-4", "wbrisanje.hcenter=form.hcenter",
				"wstampa.top=wispravak.top",                  "wstampa.left=wbrisanje.right+4",
				"wizlaz.top=wispravak.top",                   "wizlaz.left=wstampa.right+4",
				"whelp.top=wispravak.top",                    "whelp.left=wizlaz.right+4",
				};

	// The layout is built from the constraint list, and every component is then added under the
	// key the constraints use.
	XmFormLayout mfm = new XmFormLayout(cons);
	mfm.setDebug(false);
	textControlsPane.setLayout(mfm);
	textControlsPane.setPreferredSize(new Dimension(720, 370));

	textControlsPane.add("l_vrtem",        l_vrtem);
	textControlsPane.add("l_brtem",        l_brtem);
	textControlsPane.add("l_redbrsta",     l_redbrsta);
	textControlsPane.add("l_datprom",      l_datprom);
	textControlsPane.add("l_sifprom",      l_sifprom);
	textControlsPane.add("l_nazprom",      l_nazprom);
	textControlsPane.add("l_sifosa",       l_sifosa);
	textControlsPane.add("l_nazosa",       l_nazosa);
	textControlsPane.add("l_sifgrup",      l_sifgrup);
	textControlsPane.add("l_nazgrup",      l_nazgrup);
	textControlsPane.add("l_gstopa",       l_gstopa);
	textControlsPane.add("l_dugpot",       l_dugpot);
	textControlsPane.add("l_konto",        l_konto);
	textControlsPane.add("l_nazkon",       l_nazkon);
	textControlsPane.add("l_nabvri",       l_nabvri);
	textControlsPane.add("l_revvri",       l_revvri);
	textControlsPane.add("l_amovri",       l_amovri);
	textControlsPane.add("l_kolicina",     l_kolicina);
	textControlsPane.add("l_siforgj",      l_siforgj);
	textControlsPane.add("l_nazorgj",      l_nazorgj);
	textControlsPane.add("l_sifpart",      l_sifpart);
	textControlsPane.add("l_nazpart",      l_nazpart);
	textControlsPane.add("l_napomena",     l_napomena);

	
	textControlsPane.add("w_vrtem",                w_vrtem);
	textControlsPane.add("Cvrtem",                 Cvrtem);
	textControlsPane.add("w_brtem",                w_brtem);
	textControlsPane.add("w_redbrsta",             w_redbrsta);
	textControlsPane.add("w_datprom",              w_datprom);
	textControlsPane.add("w_sifprom",              w_sifprom);
	textControlsPane.add("Csifprom",               Csifprom);
	textControlsPane.add("w_sifosa",               w_sifosa);
	textControlsPane.add("Csifosa",                Csifosa);
	textControlsPane.add("w_sifgrup",              w_sifgrup);
	textControlsPane.add("Csifgrup",               Csifgrup);
	textControlsPane.add("w_gstopa",               w_gstopa);
	textControlsPane.add("w_dugpot",               w_dugpot);
	textControlsPane.add("w_konto",                w_konto);
	textControlsPane.add("Ckonto",                 Ckonto); 
	textControlsPane.add("w_nabvri",               w_nabvri);
	textControlsPane.add("w_revvri",               w_revvri);
	textControlsPane.add("w_amovri",               w_amovri);
	textControlsPane.add("w_kolicina",             w_kolicina);
	textControlsPane.add("w_siforgj",              w_siforgj);
	textControlsPane.add("Csiforgj",               Csiforgj);
	textControlsPane.add("w_sifpart",              w_sifpart); 
	textControlsPane.add("Csifpart",               Csifpart); 
	textControlsPane.add("w_napomena",             w_napomena);
	
	textControlsPane.add("wu_nabvri", wu_nabvri);
	textControlsPane.add("wu_revvri", wu_revvri);
	textControlsPane.add("wu_amovri", wu_amovri);
	textControlsPane.add("wu_kolicina", wu_kolicina);
		
	
	textControlsPane.add("linija", linija);
	textControlsPane.add("linija1", linija1);
	textControlsPane.add("jsp",jsp);
	textControlsPane.add("por",por);

	textControlsPane.add("wnovi",wnovi);
	textControlsPane.add("wok",wok);
	textControlsPane.add("wispravak",wispravak);
	textControlsPane.add("wbrisanje",wbrisanje);
	textControlsPane.add("wstampa",wstampa);
	textControlsPane.add("wizlaz",wizlaz);
	textControlsPane.add("whelp",whelp);

	setContentPane(textControlsPane);
	
	// Row fields start cleared. The deferred task below runs after the constructor returns and
	// performs the first focus move and, in "U" mode, the first load.
	clear_data();
	// Today's date is set and committed again. In "I" mode focus waits on the type field. In "U"
	// mode the passed numbers are put into the header, committed, and the document is loaded,
	// which also locks the header. In both modes the row number is proposed last, from the
	// document that is then current.
	SwingUtilities.invokeLater(new Runnable() { public void run() 
		{
			w_datprom.setValue(new java.util.Date());
			try {w_datprom.commitEdit(); } catch (Exception epp) { }
			if( p_akcija.compareTo("I") == 0 ) {
				w_vrtem.requestFocusInWindow();
			}
			else{
				w_vrtem.setValue(new Integer(i_vrtem));
				w_brtem.setValue(new Integer(i_brtem));
				
				try {w_vrtem.commitEdit(); } catch (Exception epp) { }
				try {w_brtem.commitEdit(); } catch (Exception epp) { }

				
				FetchTemeljnica(i_vrtem, i_brtem);
				w_datprom.requestFocusInWindow();
			}
			w_redbrsta.setValue(new Integer(GetNRedni(i_vrtem, i_brtem))); 
		}
		});
	// Fixed window size, centred by Fun.center.
	setSize(1000,700);
	
	Fun.center ( this );
  }
	

	/**
	 * Resets every row field and the totals to the constructor's starting values but leaves type,
	 * number and row number alone, so the form stays on the same document. The enabled states set
	 * by ProcitajProm are not touched.
	 */
	private void clear_data()
	{
      w_datprom.setValue(new java.util.Date());
      w_sifprom.setValue(new Integer(0));
      w_sifosa.setValue(new Integer(0));
      w_sifgrup.setValue(new Integer(0));
      w_gstopa.setValue(new Double(0.00));
      w_dugpot.setValue(new String("D"));
      w_konto.setValue(new String(""));
      w_nabvri.setValue(new Double(0.00));
      w_revvri.setValue(new Double(0.00));
      w_amovri.setValue(new Double(0.00));
      w_kolicina.setValue(new Integer(0));
      w_siforgj.setValue(new Integer(0));
      w_sifpart.setValue(new Integer(0));
	  w_napomena.setValue(new String(""));
		
	  wu_nabvri.setValue(new Double(0.00));
	  wu_revvri.setValue(new Double(0.00));
	  wu_amovri.setValue(new Double(0.00));
	  wu_kolicina.setValue(new Integer(0));
}	

//***************************************************************************
//***************************************************************************
//                    KONTROLE
//***************************************************************************
//***************************************************************************

	private boolean ctrl_all()
	{ 
		// Required fields are checked in order, and the first failure stops with the message that
		// Fun.ctrl_Unos_Ob leaves in poruka. A document number that fails its check is tolerated
		// only when b_vrtem_autom is set, because ins_stavka will assign one. If the checks throw
		// an exception, its message goes to poruka and the method still answers true.
		try 
		{	

	      if( !Fun.ctrl_Unos_Ob( poruka, w_vrtem,  l_vrtem, 4 ) ) return false;
	      if( !Fun.ctrl_Unos_Ob( poruka, w_brtem,  l_brtem, 6 ) )
	      {
	    	  if( !b_vrtem_autom ) {
		          poruka.setText("Za ovu temeljnicu nije predviđen automatski brojač.");
		          return false;	    		  
	    	  }
	      }
		      
	      if( !Fun.ctrl_Unos_Ob( poruka, w_sifprom,  l_sifprom, 4 ) ) return false;
	      if( !Fun.ctrl_Unos_Ob( poruka, w_sifosa,  l_sifosa, 9 ) ) return false;
	      if( !Fun.ctrl_Unos_Ob( poruka, w_sifgrup,  l_sifgrup, 6 ) ) return false;
		  return true;
		}
		catch(Exception e) {
			e.printStackTrace(); System.out.println( e.getMessage() ); poruka.setText(e.getMessage());
			return true;
		}
	}
	
//***************************************************************************
//***************************************************************************
//                    BRISANJE JEDNOG REDA 
//***************************************************************************
//***************************************************************************
	private void del_stavka(String vrtem, String brtem, String sred) throws BMException
	{	  
		// Runs its own transaction: the row is deleted, every later row moves down by one in two
		// updates, and the changes are committed. Lifting the rows first (+99999) and then
		// lowering them (-100000), a net change of -1, means no intermediate update gives a row a
		// number that another row still holds. For example, with rows 1 to 4, deleting 2 turns 3
		// and 4 into 100002 and 100003, and then into 2 and 3.
		try
		{
			int ivrtem = Fun.Str2Int(vrtem);
			int ibrtem = Fun.Str2Int(brtem);
			int redni = Fun.Str2Int(sred);

			con.setAutoCommit(false);
			PreparedStatement stmt = con.prepareStatement( "delete from o_tstavka " +
	    		     " where poduzece  = ? " +
	    		     "   and godina    = ? " +
	    		     "   and vrtem     = ? " +
	    		     "   and brtem     = ? " +
	    		     "   and redbrsta  = ? " );
		     stmt.setInt( 1, Fun.Str2Int(p_poduzece) );
		     stmt.setInt( 2, Fun.Str2Int(p_godina) );
		     stmt.setInt( 3, ivrtem );
		     stmt.setInt( 4, ibrtem );
		     stmt.setInt( 5, redni );
		     stmt.executeUpdate();
		     stmt.close();
		     
		     stmt = con.prepareStatement( "update o_tstavka " +
	    		     " set redbrsta=redbrsta+99999" +
	    		     " where poduzece  = ? " +
	    		     "   and godina    = ? " +
	    		     "   and vrtem     = ? " +
	    		     "   and brtem     = ? " +
	    		     "   and redbrsta  > ? " );
		     stmt.setInt( 1, Fun.Str2Int(p_poduzece) );
		     stmt.setInt( 2, Fun.Str2Int(p_godina) );
		     stmt.setInt( 3, ivrtem );
		     stmt.setInt( 4, ibrtem );
		     stmt.setInt( 5, redni );
		     stmt.executeUpdate();
		     stmt.close();
	     
		     // The second update reuses the condition redbrsta > redni. Every lifted row still
		     // meets it, because each now exceeds 99999.
		     stmt = con.prepareStatement( "update o_tstavka " +
	    		     " set redbrsta=redbrsta-100000" +
	    		     " where poduzece  = ? " +
	    		     "   and godina    = ? " +
	    		     "   and vrtem     = ? " +
	    		     "   and brtem     = ? " +
	    		     "   and redbrsta  > ? " );
		     stmt.setInt( 1, Fun.Str2Int(p_poduzece) );
		     stmt.setInt( 2, Fun.Str2Int(p_godina) );
		     stmt.setInt( 3, ivrtem );
		     stmt.setInt( 4, ibrtem );
		     stmt.setInt( 5, redni );
		     stmt.executeUpdate();
		     stmt.close();
		     
		     // Committed only after all three statements succeed. The catch below rolls back,
		     // switches autocommit on again and rethrows as BMException for the button handler to
		     // show.
		     con.commit();
		     clear_data();
		     poruka.setText("Stavka obrisana");
		}
		catch (Exception sqle)
		{
			try{con.rollback();} catch(Exception ei){}
			try{con.setAutoCommit(true);} catch(Exception ei){}
			throw new BMException("Greška kod brisanja stavke\n" + sqle.getMessage());
		}
	}
	/**
	 * Writes the form's row as an insert or an update of the o_tstavka row keyed by company, year,
	 * type, number and row number. The caller owns the transaction, so the counter change and the
	 * row change commit together.
	 */
	private void ins_stavka() throws BMException
	{	  
		try
		{
			 int  vrtem = Fun.Str2Int(w_vrtem.getText());
			 int  brtem = Fun.Str2Int(w_brtem.getText());
			 int  redni = Fun.Str2Int(w_redbrsta.getText());
			 
	       	 // A zero number is only possible here for a counter-driven type, because ctrl_all
	       	 // rejects it otherwise. The current counter value becomes the document number and the
	       	 // counter is stored as that value plus one; for example, a counter of 57 gives
	       	 // document 57 and leaves 58. The counter row stays locked until the caller commits or
	       	 // rolls back.
	       	 if( brtem == 0 ) {
	        	 brtem = citaj_broj();
	        	 if( update_broj(brtem+1) ) {
	       	         w_brtem.setValue( new Integer(brtem) );	        		 
	        	 }
	        	 else {
	        		 // If the counter can't be stored, the whole save is aborted, and the caller's
	        		 // rollback also discards the number just read.
	        		 throw new BMException("Greška kod ažuriranja brojača 151");  
	        	 }
	         }		
			
//		    				sifosa,    sifprom,   datprom,   nabvri,    revvri,    amovri,    kolicina,  konto,     orgj,      sifgrup,   gstopa,    brobram,   brobrar,   sifpart,   napomena,  statstav,  dugpot  ,  poduzece,  godina,    vrtem,     brtem,     redbrsta 	
			PreparedStatement stmt = con.prepareStatement
					( "insert into o_tstavka ( sifosa,    sifprom,   datprom,   nabvri,    revvri,    amovri,    kolicina,  konto,     orgj,      sifgrup,   gstopa,    brobram,   brobrar,   sifpart,   napomena,  statstav,  dugpot  ,  poduzece,  godina,    vrtem,     brtem,     redbrsta  ) " +
							" values (?,?,?,?,?,?,?,?,?,?,           ?,?,?,?,?,?,?,?,?,?,?,?)" );

		   	// Looks for an existing row with the same key using FOR UPDATE, which locks it for
		   	// this transaction, to decide between insert and update.
		   	String sql = "select     sifosa  from o_tstavka " +
		   			" where poduzece  = ? " +
		   			"   and godina    = ? " +
		   			"   and vrtem     = ? " +
		   			"   and brtem     = ? " +
		   			"   and redbrsta  = ? " + " for update";
		   		   	
		   	PreparedStatement stmt_read = con.prepareStatement( sql );
		   	stmt_read.setInt( 1, Fun.Str2Int(p_poduzece) );
		   	stmt_read.setInt( 2, Fun.Str2Int(p_godina) );
		   	stmt_read.setInt( 3, vrtem );
		   	stmt_read.setInt( 4, brtem );
		   	stmt_read.setInt( 5, redni );
		   	
	    	ResultSet rs = stmt_read.executeQuery();

	    	poruka.setForeground(Color.green.darker());
		    if(rs.next() )
	    	{
		    	// An existing row while i_brtem is still 0 means the typed number belongs to a
		    	// document that was not opened in this form, so overwriting it is refused.
		    	if( i_brtem == 0 )
		    	{
		    		throw new BMException("Temeljnica " + brtem + " već postoji.\nUpotrijebite ispravak a ne unos.");  
		    	}
		    	// The update replaces the prepared insert. It lists the same seventeen data
		    	// columns in the same order, followed by the same five key columns, so the one
		    	// binding sequence below serves both statements.
		    	stmt.close();
		    	stmt = con.prepareStatement( "update o_tstavka set  " +
						             "sifosa      = ?, " +
						             "sifprom     = ?, " +
						             "datprom     = ?, " +
				                     "nabvri      = ?, " +
						             "revvri      = ?, " +
						             "amovri      = ?, " + 
						             "kolicina    = ?, " +
						             "konto       = ?, " +
						             "orgj        = ?, " +    
						             "sifgrup     = ?, " +
						             "gstopa      = ?, " +
						             "brobram     = ?, " +
						             "brobrar     = ?, " +
						             "sifpart     = ?, " +
						             "napomena    = ?, " +
						             "statstav    = ?, " +
						             "dugpot      = ? "  +
				" where poduzece  = ? "   +
				"   and godina    = ? "   +
				"   and vrtem     = ? "   +
				"   and brtem     = ? "   +
				"   and redbrsta  = ? "  );
		    	poruka.setText("Podaci ažurirani");
	    	}
		    else
			{
				// A new row starts with every lock marker at zero, whatever row was loaded before.
				poruka.setText("Podaci dodani");
		    	o_brobram = 0;
		    	o_brobrar = 0;
		    	o_statstav = 0;		    	
			}
			
//		    				sifosa,    sifprom,   datprom,   nabvri,    revvri,    amovri,    kolicina,  konto,     orgj,      sifgrup,   gstopa,    brobram,   brobrar,   sifpart,   napomena,  statstav,  dugpot  ,  poduzece,  godina,     vrtem,     brtem,     redbrsta 	

		    Date ldatprom   = Fun.Str2Date( w_datprom.getText(), dateFormat );
		  	// The side is stored as 2 for "P" and as 1 for "D" or any other text.
		  	int idugpot     =  1 ;
      	    if( w_dugpot.getText().trim().compareTo("P") == 0 ) idugpot = 2;

	      	// Placeholders 1 to 17 carry the row data and 18 to 22 the key, matching the column
	      	// order of both statements.
	      	stmt.setInt   	(	1, Fun.Str2Int (w_sifosa.getText().trim()) 		);  
	      	stmt.setInt   	(	2, Fun.Str2Int (w_sifprom.getText().trim()) 	);  
		    stmt.setDate	(	3, new java.sql.Date(ldatprom.getTime())	 	);
	      	stmt.setDouble	(	4, MyDouble.parseDouble (w_nabvri.getText().trim())    			);      	
	      	stmt.setDouble	(	5, MyDouble.parseDouble (w_revvri.getText().trim())    			);
	      	stmt.setDouble	(	6, MyDouble.parseDouble (w_amovri.getText().trim())    			);
	      	stmt.setInt   	(	7, Fun.Str2Int (w_kolicina.getText().trim())    );
	      	// konto se nadopunjuje nulama do 8 znakova
	      	Fun.safeSetString(stmt, 8,  w_konto.getText().trim() + "00000000", 8  );

	      	stmt.setInt   	(	9, Fun.Str2Int (w_siforgj.getText().trim()) );
	      	stmt.setInt   	( 10, Fun.Str2Int (w_sifgrup.getText().trim()) );
	      	stmt.setDouble	( 11, MyDouble.parseDouble (w_gstopa.getText().trim())    	);      	
	      	stmt.setInt   	( 12, o_brobram);
	      	stmt.setInt   	( 13, o_brobrar);
	      	stmt.setInt   	( 14, Fun.Str2Int (w_sifpart.getText().trim()));
			// The remark is passed to Fun.safeSetString with a limit of 200.
			Fun.safeSetString(stmt,15, w_napomena.getText().trim(), 200);
	      	stmt.setInt   	( 16, o_statstav );
	      	stmt.setInt   	( 17, idugpot );
	      	
	      	stmt.setInt   	( 18, Fun.Str2Int (p_poduzece)	);	

	      	stmt.setInt   	( 19, Fun.Str2Int (p_godina)	);
	      	stmt.setInt   	( 20, vrtem );
	      	stmt.setInt   	( 21, brtem );
	      	stmt.setInt   	( 22, redni );

			stmt.executeUpdate();
	      	stmt.close();	
	     	rs.close();
	     	stmt_read.close();        			
		} catch (Exception sqle){
			String excs    = sqle.getMessage();

			throw new BMException("Greška kod ažuriranja stavke\n" + excs);
		}
	}
	
	
	
	/**
	 * Proposes the next row number as the highest redbrsta of the document plus one; for example,
	 * rows 1 to 5 give 6. A query error is only printed, and the answer then falls back to 1.
	 */
	private int GetNRedni(int vrtem, int brtem ) {
		int nr = 0;
		try
		{
			 String sql = "select max(redbrsta) from o_tstavka " +
		    		" where poduzece  = ? " + 
		    		"   and godina    = ? " +
		    		"   and vrtem     = ? " +
		    		"   and brtem     = ? ";
	    		
	    	 PreparedStatement stmt_read = con.prepareStatement( sql );
	    	 stmt_read.setInt( 1, Fun.Str2Int(p_poduzece) );
	    	 stmt_read.setInt( 2, Fun.Str2Int(p_godina) );
	    	 stmt_read.setInt( 3, vrtem );
	    	 stmt_read.setInt( 4, brtem );
	    	 ResultSet rs = stmt_read.executeQuery();
	    	 if( rs.next() )
	    	 {
	    		 nr = Fun.myGetInt(rs, 1);
	    	 }
				
	    	 rs.close();
	    	 stmt_read.close();
		}
		catch (Exception sqle)
		{
			System.out.println ( sqle.getMessage() );
			sqle.printStackTrace();
		}
		return nr+1; 
	}
	
	
	/**
	 * Reads counter 151 for this company, year and type; oj is bound to the type code. FOR UPDATE
	 * keeps another transaction from taking the same value until this one ends. A missing row is
	 * raised inside the try block, so it reaches the caller wrapped a second time under the
	 * read-error text.
	 */
	private int citaj_broj() throws BMException
	{
        int bp = 0;
        
        try {
    		String sql = "select broj from tbroj where " + 
	    		"       poduzece = ? "   	+
	    		"   and godina   = ? "  	+
	    		"   and oj       = ? "    +
	    		"   and sifdok   = 151 for update";
    		
    		PreparedStatement stmt_read = con.prepareStatement( sql );
    		stmt_read.setInt( 1, Fun.Str2Int(p_poduzece) );
    		stmt_read.setInt( 2, Fun.Str2Int(p_godina) );
    		stmt_read.setInt( 3, Fun.Str2Int(w_vrtem.getText().trim()) );
    		ResultSet rs = stmt_read.executeQuery();
    		if( rs.next() ) {
                bp = Fun.myGetInt(rs, 1);        				
    		}
    		else{
    			throw new BMException("Brojač temeljnica OSA (151) nije prijavljen\n");
    		}
            rs.close();
            stmt_read.close();

        }catch (Exception sqle){
                System.out.println ( sqle.getMessage() );
                sqle.printStackTrace();
	            throw new BMException("Greška kod čitanja brojača (151)\n" +  sqle.getMessage());
         }
     	return bp;
	}
	

	/**
	 * Stores the new counter value inside the caller's transaction. It answers true whenever the
	 * statement executes and false only when an exception occurs; ins_stavka turns false into an
	 * error.
	 */
	private boolean update_broj(int nbroj)
	{
	   try 
	   {   
		    PreparedStatement stmt = con.prepareStatement( "update tbroj " +
	                      		" set broj = ? " +
	                     		" where poduzece  = ? "  +
	    	                    "   and godina    = ? " +
	    	                    "   and oj        = ? " +
	    	                    "   and sifdok    =  151 " );
	    stmt.setInt ( 1, nbroj );
	    stmt.setInt ( 2, Fun.Str2Int(p_poduzece) );
	    stmt.setInt ( 3, Fun.Str2Int(p_godina) );
	    stmt.setInt ( 4, Fun.Str2Int(w_vrtem.getText().trim()) );
	    stmt.executeUpdate();
        return true;
	   }
	   catch( Exception sqle )
       {
  	    sqle.printStackTrace();
  	    System.out.println(sqle.getMessage()); 
  	    return false;
	   }
	}
	
	/**
	 * Sums quantity and the three values over every o_tstavka row of this OSA in the year, across
	 * all types and numbers, into the read-only wu_ fields. coalesce makes a null column count as
	 * zero within each sum.
	 */
	private void ProcitajUkupno( int iosa )
	{
		try {
			  String sql =  "select "+
							"     sum(coalesce(kolicina, 0.00)) as kolicina, " +  
							"     sum(coalesce(nabvri, 0.00)) as nabvri, " +
							"     sum(coalesce(revvri, 0.00)) as revvri, " +  
							"     sum(coalesce(amovri, 0.00)) as amovri " +
	                  		"  from o_tstavka " + 
	                  		" where " +  
					          "     poduzece = ? " +
							  " and godina   = ? " +
							  " and sifosa   = ? ";
		
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setInt( 1, Fun.Str2Int(p_poduzece) );
			stmt_read.setInt( 2, Fun.Str2Int(p_godina) );
			stmt_read.setInt( 3, iosa );
	        ResultSet rs = stmt_read.executeQuery();
	         
	        if(rs.next())
	        {
	        	wu_nabvri.setValue(new Double(Fun.myGetDouble(rs, "nabvri")));
	        	wu_revvri.setValue(new Double(Fun.myGetDouble(rs, "revvri")));
	        	wu_amovri.setValue(new Double(Fun.myGetDouble(rs, "amovri")));
	        	wu_kolicina.setValue(new Double(Fun.myGetDouble(rs, "kolicina")));
	        }
	        else {
		        wu_nabvri.setValue(new Double(0.00));
		        wu_revvri.setValue(new Double(0.00));
		        wu_amovri.setValue(new Double(0.00));
		        wu_kolicina.setValue(new Integer(0));        	
	        }
	        rs.close();
	        stmt_read.close();
			}catch(Exception sqle){
	             System.out.println ( sqle.getMessage() );
	             sqle.printStackTrace();
			}		
	} 		



/**
 * Joins the OSA master row to its rows of this year and keeps the most recent one by datprom. With
 * no such rows the t2 columns are null, so coalesce falls back to the master's konto, orgj and
 * sifpart. Parameter 1 is the year because the join condition appears in the SQL before the WHERE
 * clause.
 */
private void ProcitajOSA()
	{
		try {
			int status = 0;
			int statamo = 0;
			int statstav = 0;
			int iosa = Fun.Str2Int(w_sifosa.getText().trim());
			  String sql =  "select "+
	                  		"     t1.status, " + 
					  		"     t1.statamo, " +
					  		"     t2.statstav, " +
					  		"     t2.sifgrup, " +  
					  		"     t2.gstopa, " + 
					  		"     coalesce(t2.konto, t1.konto) as konto, " +
					  		"     coalesce(t2.orgj, t1.orgj) as orgj, " +
					  		"     coalesce(t2.sifpart, t1.sifpart) as sifpart " +
	                  		" from o_tosa t1 " +
	                  		" left join o_tstavka t2 on " /* Ako ne postoji stavka vraca null za sve */
	                  		+ "    t2.poduzece = t1.poduzece and " +
					  		  "	   t2.godina   = ? " + " and " +
					  		  "    t2.sifosa   = t1.sifosa " +
					  		" where " +  
					  		  "    t1.poduzece = ? " +
					  		  " and t1.sifosa   = ? " +
					  		  " order by t2.datprom desc limit 1";
			
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setInt( 1, Fun.Str2Int(p_godina) );
			stmt_read.setInt( 2, Fun.Str2Int(p_poduzece) );
			stmt_read.setInt( 3, iosa );
	        ResultSet rs = stmt_read.executeQuery();
	         
	        if(rs.next())
	        {
	        	status = Fun.myGetInt(rs, "status");
	        	statamo = Fun.myGetInt(rs, "statamo");
	        	statstav = Fun.myGetInt(rs, "statstav");
	        	// Defaults are copied only when the master's status and statamo and the latest
	        	// row's statstav are all zero; otherwise the item is refused and focus returns to
	        	// its code. ProcitajGrupu runs after the copy, so when the group exists its rate
	        	// and account replace those just set.
	        	if( status == 0 && statamo == 0 && statstav == 0 )
	        	{
		        	w_sifgrup.setValue(new Integer(Fun.myGetInt(rs, "sifgrup")));
		        	w_gstopa.setValue(new Double(Fun.myGetDouble(rs, "gstopa")));
		        	w_konto.setValue(new String(Fun.myGetString(rs, "konto")));
		        	w_siforgj.setValue(new Integer(Fun.myGetInt(rs, "orgj")));
		        	w_sifpart.setValue(new Integer(Fun.myGetInt(rs, "sifpart")));
		        	ProcitajGrupu();
		        	ProcitajUkupno(iosa);
	        	}
	        	else
	        	{
					poruka.setForeground(Color.red);
					poruka.setText("Osa je označen i ne može se više mijenjati.");
					w_sifosa.requestFocus();		        		
	        	}
	        	
	        }
	        else 
	        {
		        
		        // A code of 0 means nothing has been chosen yet, so no error is shown.
		        if( iosa != 0 )
		        {
					poruka.setForeground(Color.red);
					poruka.setText("Osa sa ovom šifrom ne postoji.");
					w_sifosa.requestFocus();
		        } 
	        }
	        rs.close();
	        stmt_read.close();
			}catch(Exception sqle){
	             System.out.println ( sqle.getMessage() );
	             sqle.printStackTrace();
			}		
	} 		


     /**
      * Reads the o_tshema entry for the type and change code. Each *_o flag enables or disables a
      * value field and, where there is one, its combo, and a dugpot of 2 sets the side to "P", any
      * other value to "D". When no entry exists, every field is enabled and a warning sounds. When
      * either code is 0 the method returns before querying and leaves the enabled states as they
      * were.
      */
     private void ProcitajProm()
	 {
		try{
              boolean nabvri_o  = true;
              boolean revvri_o  = true;
              boolean amovri_o  = true;
              boolean kolicina_o  = true;
              boolean konto_o  = true;
              boolean orgj_o  = true;
              boolean sifgrup_o  = true;
              boolean sifpart_o  = true;

              int vrtem     = Fun.Str2Int(w_vrtem.getText());
              int sifprom   = Fun.Str2Int(w_sifprom.getText());
              
              poruka.setForeground(Color.green.darker());
              poruka.setText("");
              
              if( vrtem == 0 || sifprom == 0 ) return; // Ne moze biti 0
              
              String sql =  "select" +
                            "     nabvri_o, " +
                            "     revvri_o, " +
                            "     amovri_o, " +
                            "     kolicina_o, " +
                            "     konto_o, " +
                            "     orgj_o, " +
                            "     sifgrup_o, " +
                            "     sifpart_o, " +                                
                            "     dugpot " +
                            " from o_tshema" + 
                            " where" +
                            "     poduzece = ? " +
                            " and vrtem    = ? " +
                            " and sifprom  = ? ";
                            
              PreparedStatement stmt_read = con.prepareStatement( sql );
              stmt_read.setInt( 1, Fun.Str2Int(p_poduzece) );
              stmt_read.setInt( 2, vrtem );
              stmt_read.setInt( 3, sifprom );
              ResultSet rs = stmt_read.executeQuery();

                if(rs.next())
                {
                      nabvri_o = ( Fun.myGetInt(rs, "nabvri_o") != 0 );
                      revvri_o = ( Fun.myGetInt(rs, "revvri_o") != 0 );
                      amovri_o = ( Fun.myGetInt(rs, "amovri_o") != 0 );                      
                      kolicina_o = ( Fun.myGetInt(rs, "kolicina_o") != 0 );
                      konto_o = ( Fun.myGetInt(rs, "konto_o") != 0 );
                      orgj_o = ( Fun.myGetInt(rs, "orgj_o") != 0 );
                      sifgrup_o = ( Fun.myGetInt(rs, "sifgrup_o") != 0 );
                      sifpart_o = ( Fun.myGetInt(rs, "sifpart_o") != 0 );
                      // The side is set here before any group lookup, so a later ProcitajGrupu
                      // picks kontop or konto to match it.
                      if( Fun.myGetInt(rs, "dugpot") == 2 )  w_dugpot.setText("P");
                      else w_dugpot.setText("D");
                }
                else {
                      Fun.MsgSound();
		              poruka.setForeground(Color.red);
		              poruka.setText("Nije prijavljena shema za ovu šifru temeljnice/šifru promjene");
                }
                rs.close();
              	stmt_read.close();

                w_nabvri.setEnabled(nabvri_o);    
                w_revvri.setEnabled(revvri_o);    
                w_amovri.setEnabled(amovri_o);    
                w_kolicina.setEnabled(kolicina_o);
                w_konto.setEnabled(konto_o);    
                // Each code field and its combo are switched together, so a field locked by the
                // scheme can't be changed through its lookup list either.
                Ckonto.getComponent(0).setEnabled(konto_o);
                
                w_siforgj.setEnabled(orgj_o);    
                ((JComboBox)(Csiforgj.getComponent(0))).setEnabled(orgj_o);
                
                w_sifgrup.setEnabled(sifgrup_o);    
                Csifgrup.getComponent(0).setEnabled(sifgrup_o);
                
                w_sifpart.setEnabled(sifpart_o);    
                Csifpart.getComponent(0).setEnabled(sifpart_o);
		}catch(Exception sqle){
             System.out.println ( sqle.getMessage() );
             sqle.printStackTrace();
		}
 	}
     
     
      /**
       * Looks up the group and sets the rate and the account. The account choice depends on the
       * side already in w_dugpot: kontop for "P", konto otherwise. If the group doesn't exist,
       * nothing changes.
       */
      private void ProcitajGrupu()
	 {
		try{
              String sql =  "select" +
                            "     konto, " +
                            "     kontop, " + 
                            "     gstopa " +
                            " from o_tamog" +
                            " where " +
                            "     poduzece = ? " +
                            " and sifgrup  = ? ";

              PreparedStatement stmt_read = con.prepareStatement( sql );
              stmt_read.setInt( 1, Fun.Str2Int(p_poduzece) );
              stmt_read.setInt( 2, Fun.Str2Int(w_sifgrup.getText().trim()) );
              ResultSet rs = stmt_read.executeQuery();

                if(rs.next())
                {
                	w_gstopa.setValue(new Double(Fun.myGetDouble(rs, "gstopa")));
                    // With side "P" the account comes from kontop; with "D" or any other text it
                    // comes from konto.
                    if( w_dugpot.getText().trim().compareTo("P") == 0 )  w_konto.setValue(new String(Fun.myGetString(rs, "kontop")));
                    else w_konto.setValue(new String(Fun.myGetString(rs, "konto")));
                }             
                
               rs.close();   
               stmt_read.close();
           }catch(Exception sqle){
                 System.out.println ( sqle.getMessage() );
                 sqle.printStackTrace();
           }    
      } 		


     /**
      * Reads the type's oznei and autom flags. An automatic type locks the number field, since the
      * number will come from the counter. A manual type unlocks it only while no document is
      * loaded (i_brtem is 0), so a loaded document's number stays locked.
      */
     private void ProcitajVrtem()
	 {
		try{              
              String sql = "select" +
                            "     oznei, " +
                            "     autom " +
                            " from o_tvrtem" +
                            " where " +
                            "     poduzece = ? " +
                            " and vrtem    = ? ";

              PreparedStatement stmt_read = con.prepareStatement( sql );
              stmt_read.setInt( 1, Fun.Str2Int(p_poduzece) );
              stmt_read.setInt( 2, Fun.Str2Int(w_vrtem.getText().trim()) );
              ResultSet rs = stmt_read.executeQuery();

                if(rs.next())
                {
                	// Both flags are cleared when no row matches, so an unknown type counts as
                	// manually numbered.
                	b_vrtem_oznei = Fun.myGetInt(rs, "oznei") != 0;
                	b_vrtem_autom = Fun.myGetInt(rs, "autom") != 0;
                }
                else {
                	b_vrtem_oznei = false;
                	b_vrtem_autom = false;
                }
                if( b_vrtem_autom ) w_brtem.setEnabled(false);
                else if( i_brtem == 0 ) w_brtem.setEnabled(true);
                
                rs.close();   
                stmt_read.close();
           }catch(Exception sqle){
                 System.out.println ( sqle.getMessage() );
                 sqle.printStackTrace();
           }    
	} 		

     
     
     /**
      * Loads one stored row into the form for correction and returns whether it did. The lock
      * markers statstav, brobram and brobrar are kept in o_* so that ins_stavka can write them
      * back on update. The OSA totals are refreshed whenever the row exists, even when loading is
      * refused.
      */
     private boolean Fetch1Red( String vrtem, String brtem, String redbrsta ) {

    	boolean isfetched = false;
		int iosa = 0;
		try 
		{
			 String sql = "select " +
			 " redbrsta, " +
			 " datprom, " +
			 " sifprom, " +
			 " sifosa,  " +

			 " nabvri,  " +
			 " revvri,  " +
		 	 " amovri,  " +
		 	 " kolicina,  " +
		 	 " konto,  " +

		 	 " orgj, " +
		 	 " sifgrup, " +
		 	 " gstopa, " +
		 	 " brobram, " +
		 	 " brobrar, " +

	 	 	 " sifpart, " +
			 " napomena, " +
			 " statstav, " +
	    	 " dugpot " +
	    	 "   from o_tstavka " + 
	    		
	    	" where poduzece = ? " +
	    	"   and godina   = ? " + 
	    	"   and vrtem    = ? " + 
	    	"   and brtem    = ? " + 
	    	"   and redbrsta = ? "; 
	    		
	    	 PreparedStatement stmt_read = con.prepareStatement( sql );
	    	 stmt_read.setInt( 1, Fun.Str2Int(p_poduzece) );
	    	 stmt_read.setInt( 2, Fun.Str2Int(p_godina) );
	    	 stmt_read.setInt( 3, Fun.Str2Int(vrtem) );
	    	 stmt_read.setInt( 4, Fun.Str2Int(brtem) );
	    	 stmt_read.setInt( 5, Fun.Str2Int(redbrsta) );
	    	 ResultSet rs = stmt_read.executeQuery();
	    	 if( rs.next() )
	    	 {
	    		o_statstav = Fun.myGetInt(rs, "statstav");
        		o_brobram = Fun.myGetInt(rs, "brobram");
        		o_brobrar = Fun.myGetInt(rs, "brobrar");
	        	iosa = Fun.myGetInt(rs, "sifosa");
	        	
	        	// A row with any lock marker set is not loaded. The checks below run in order, so
	        	// the message names the last reason that applies: revalued over amortised over
	        	// locked. All markers are then reset to zero.
	        	if( o_statstav == 0 && o_brobram == 0 && o_brobrar == 0 )
	        	{
	        		w_redbrsta.setValue(new Integer(Fun.myGetInt(rs, "redbrsta")));
		        	w_datprom.setValue(Fun.myGetDate(rs, "datprom"));
		        	w_sifprom.setValue(new Integer(Fun.myGetInt(rs, "sifprom")));
		        	w_sifosa.setValue(new Integer(iosa));	        	
		        	w_nabvri.setValue(new Double(Fun.myGetDouble(rs, "nabvri")));
		        	w_revvri.setValue(new Double(Fun.myGetDouble(rs, "revvri")));
		        	w_amovri.setValue(new Double(Fun.myGetDouble(rs, "amovri")));
		        	w_kolicina.setValue(new Double(Fun.myGetDouble(rs, "kolicina")));
		        	
		        	String skonto = Fun.myGetString(rs, "konto").trim();
				    // In six-character mode the stored account is padded with zeros and cut to
				    // six: "1234" becomes "123400" and "12345678" becomes "123456".
				    if( w_konto8 == 0 ) {
				    	skonto = (skonto + "000000").substring(0,6);     	    
				    }
		        	w_konto.setValue(new String(skonto));
		        	
		        	w_siforgj.setValue(new Integer(Fun.myGetInt(rs, "orgj")));
		        	w_sifgrup.setValue(new Integer(Fun.myGetInt(rs, "sifgrup")));
		        	w_gstopa.setValue(new Double(Fun.myGetDouble(rs, "gstopa")));

		        	w_sifpart.setValue(new Integer(Fun.myGetInt(rs, "sifpart")));	        	
		        	w_napomena.setValue(new String(Fun.myGetString(rs, "napomena").trim()));	        	
		        	
		        	if( Fun.myGetInt(rs, "dugpot") == 2 )  w_dugpot.setText("P");
		        	else w_dugpot.setText("D");
		        	
		        	isfetched = true;
	        	}
	        	else {
					poruka.setForeground(Color.red);
					if( o_statstav != 0 ) poruka.setText("Stavka je zaključana i ne može se više mijenjati.");
					if( o_brobram != 0 ) poruka.setText("Stavka je amortizirana i ne može se više mijenjati.");
					if( o_brobrar != 0 ) poruka.setText("Stavka je revalorizirana i ne može se više mijenjati.");
					o_statstav = 0;
					o_brobram = 0;
					o_brobrar = 0;
	        	}
        		ProcitajUkupno(iosa);
	    	 }			
	    	 rs.close();
	    	 stmt_read.close();
	     }
	     catch(Exception sqle)
	     {
          System.out.println ( sqle.getMessage() );
          sqle.printStackTrace();
	     }
		 return isfetched;
 	}
     

/**
 * Loads every row of the document into the grid, ordered by row number, with the change name and
 * the OSA name joined in. Loading also disables the type field, its combo and the number field,
 * which fixes the header for the work that follows.
 */
private void FetchTemeljnica( int vrtem, int brtem )
	 {
 		try 
 		{
 			String sql = "select " +
	    	 " t0.redbrsta, " +
	         " t2.nazprom2, " +
			 " t0.datprom, " +
			 " t0.sifosa, " +
			 " t1.nazosa, " +
			 " t0.kolicina, " +
			 " t0.nabvri, " +
			 " t0.revvri, " +
			 " t0.amovri " +
	        "   from    o_tstavka t0 " +
	        " left join o_tosa t1 on " +
	        "       t1.poduzece = t0.poduzece and " +
	        "       t1.sifosa   = t0.sifosa " +
	        " left join o_tsifprom t2 on " +
	        "       t2.poduzece = t0.poduzece and " +
	        "       t2.sifprom  = t0.sifprom " +
	        " where t0.poduzece  = ? " +
	        "   and t0.godina    = ? " + 
	        "   and t0.vrtem     = ? " + 
	        "   and t0.brtem     = ? " +
	        " order by t0.redbrsta";

 				PreparedStatement stmt_read = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
 				stmt_read.setInt( 1, Fun.Str2Int(p_poduzece) );
 				stmt_read.setInt( 2, Fun.Str2Int(p_godina) );
 				stmt_read.setInt( 3, vrtem );
 				stmt_read.setInt( 4, brtem );
 			    ResultSet rs = stmt_read.executeQuery();
 			    // The scrollable result is moved to its end only to count the rows, then rewound
 			    // before reading. For example, 5 rows give an array of 205, and an empty result
 			    // gives 200.
 			    rs.last();
 		    	wbrojac = rs.getRow()+200;
 		    	rs.beforeFirst();

 		    	Object[][] results = new Object[wbrojac][9];
 		    	int it = 0;
 			while(rs.next())
 			{
	        	results[it][0] = new Integer(Fun.myGetInt(rs, "redbrsta"));
	        	results[it][1] = Fun.myGetString(rs, "nazprom2").trim();
				results[it][2] = Fun.FormatDate( Fun.myGetDate(rs, "datprom"), dateFormat);	 			    	   
	        	results[it][3] = new Integer(Fun.myGetInt(rs, "sifosa"));
		        results[it][4] = Fun.myGetString(rs, "nazosa").trim();
		        results[it][5] = new Integer(Fun.myGetInt(rs, "kolicina"));
	        	results[it][6] = new Double(Fun.myGetDouble(rs, "nabvri"));	
	        	results[it][7] = new Double(Fun.myGetDouble(rs, "revvri"));
	        	results[it][8] = new Double(Fun.myGetDouble(rs, "amovri"));
	        			        	
		        it++;
 			}
            // The remaining array rows are filled with the same zero and empty cells as
            // getFileStats; their 0 in column 0 marks them as blank for Ispravak and Brisanje.
            for( ; it < wbrojac; it++ ) 
            {
              results[it][0] = new Integer(0);
              results[it][1] = new String();
              results[it][2] = new String();
              results[it][3] = new Integer(0);
	          results[it][4] = new String();
	          results[it][5] = new Integer(0);
	          results[it][6] = new Double(0.00);
	          results[it][7] = new Double(0.00);
	          results[it][8] = new Double(0.00);
            }
      	    rs.close();
      	    stmt_read.close();	        

      	    w_vrtem.setEnabled(false);
      	    w_brtem.setEnabled(false);
      	    Cvrtem.getComponent(0).setEnabled(false);

            // setDataVector with column identifiers rebuilds the table's columns, which drops the
            // widths and renderers set earlier; iniTable below puts them back.
            _model.setDataVector( results, titles );
            jt.setModel(_model);
	    		            
            iniTable();
	        
       }catch(Exception sqle){
           System.out.println ( sqle.getMessage() );
           sqle.printStackTrace();
         }

	 }

/**
 * Sets preferred widths and alignment for the nine columns: number columns are right-aligned and
 * text columns left-aligned. It must run again after every reload, because reloading replaces the
 * columns.
 */
private void iniTable(){
	jt.getColumnModel().getColumn(0).setPreferredWidth(50);
	jt.getColumnModel().getColumn(1).setPreferredWidth(50);
	jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	jt.getColumnModel().getColumn(3).setPreferredWidth(60);
	jt.getColumnModel().getColumn(4).setPreferredWidth(320);
	jt.getColumnModel().getColumn(5).setPreferredWidth(70);
	jt.getColumnModel().getColumn(6).setPreferredWidth(110);
	jt.getColumnModel().getColumn(7).setPreferredWidth(110);
	jt.getColumnModel().getColumn(8).setPreferredWidth(110);
	
    DefaultTableCellRenderer right = new DefaultTableCellRenderer(); right.setHorizontalAlignment(JLabel.RIGHT);
    DefaultTableCellRenderer left = new DefaultTableCellRenderer(); left.setHorizontalAlignment(JLabel.LEFT);
    DefaultTableCellRenderer centar = new DefaultTableCellRenderer(); centar.setHorizontalAlignment(JLabel.CENTER);
    
	TableColumn c0 = jt.getColumnModel().getColumn(0); c0.setCellRenderer(right); 
	TableColumn c1 = jt.getColumnModel().getColumn(1); c1.setCellRenderer(left); 
	TableColumn c2 = jt.getColumnModel().getColumn(2); c2.setCellRenderer(left); 
	TableColumn c3 = jt.getColumnModel().getColumn(3); c3.setCellRenderer(right); 
	TableColumn c4 = jt.getColumnModel().getColumn(4); c4.setCellRenderer(left); 
	TableColumn c5 = jt.getColumnModel().getColumn(5); c5.setCellRenderer(right);
	TableColumn c6 = jt.getColumnModel().getColumn(6); c6.setCellRenderer(right);
	TableColumn c7 = jt.getColumnModel().getColumn(7); c7.setCellRenderer(right);
	TableColumn c8 = jt.getColumnModel().getColumn(8); c8.setCellRenderer(right);
 }

/**
 * Builds wbrojac blank rows with the same cell types that FetchTemeljnica uses for padding; at
 * construction this gives 100 rows.
 */
public Object[][] getFileStats() {
	  Object[][] results = new Object[wbrojac][9];
	  int i=0;
	  // inicijalizacija
	  for(i=0; i < wbrojac; i++) 
	  {
            results[i][0] = new Integer(0);
            results[i][1] = new String();
            results[i][2] = new String();
            results[i][3] = new Integer(0);
	        results[i][4] = new String();
	        results[i][5] = new Integer(0);
	        results[i][6] = new Double(0.00);
	        results[i][7] = new Double(0.00);
	        results[i][8] = new Double(0.00);
	  }
	  return results;
}

    /**
     * Reads column 5 of the first tchk row for this company and program 'Gk01p01', ordered by the
     * first three columns, into w_konto8. No row, a non-numeric value or a query error leaves
     * w_konto8 at 0. The method always returns true.
     */
    private boolean read_chk()
	{
		try 
		{
			String sql = "select * from tchk "	+
				 " where  poduzece     = ? " 		+ 
				 " and program  = 'Gk01p01' "  +
				 " order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setInt( 1, Fun.Str2Int(p_poduzece) );
	    	ResultSet rs = stmt_read.executeQuery();
	    	if( rs.next() )
	    	{
        	   w_konto8 = Integer.parseInt(rs.getString(5));
	    	} 
	    	
	    	rs.close();
        	stmt_read.close();
  		}
		catch (Exception sqle)
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
			return true;
	}

	/**
	 * Takes the parent window as a second argument, so it is called from other code rather than
	 * used as a program entry point. A ParseException from building the field masks is reported in
	 * a dialog, and no window is shown.
	 */
	public static void main( final String[] args, Oa10p01 prnt )
    {
        try
        {
            Oa10p01_1 frm  = new Oa10p01_1( args, prnt );
            frm.setVisible(true);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
            System.out.println("Error in main"); Fun.ErrDialog( (JFrame)null, e.getLocalizedMessage() );
        }
    }
}

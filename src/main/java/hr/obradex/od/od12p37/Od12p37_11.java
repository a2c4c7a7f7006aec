/*
 * Edits one hand-entered JOPPD form held in two tables: a header row in tjoppdru_gla and numbered
 * item rows in tjoppdru_sta, both keyed by company and header number. The constructor reads
 * options through IniXml, opens its own JDBC connection, builds a Glava tab (header fields, item
 * table, buttons) and a Stavka tab (one item), then loads the header with CitajGlavu. Clicking a
 * table row fills the Stavka tab through CitajStavku. Item saves, inserts, deletes and renumbering
 * run in transactions and end with pomrefresh, which reloads getFileStats into the table.
 * AzurirajGlavu sets the header number that later item queries use.
 */
package hr.obradex.od.od12p37;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tpodnos_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.Tvrsizv_Combo;
import java.sql.Connection;
import java.util.Vector;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.XmFormLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;
import hr.obradex.util.MyDouble;
import java.sql.ResultSet;
import java.sql.Statement;
import hr.obradex.util.RFormat;
import javax.swing.JDialog;

/**
 * The whole window is built in the constructor, and the anonymous listeners reach the fields below
 * directly. These fields are therefore the state shared by the two tabs, the listeners and the
 * database methods, and they all run on the Swing event thread.
 */
public class Od12p37_11 extends MyJFrame  {  

	// definicija varijabli i polja
	
	String w_prghelp  = "Od12p37_11";
	/**
	 * Filled in the constructor from IniXml.opcije. Each value falls back to "undef" when the
	 * option is absent, except dateFormat, whose fallback is "dd/MM/yyyy". The db values open the
	 * connection, helpDirectory builds the help path, and dateFormat drives every date field and
	 * every date parse before saving.
	 */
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
	 * Single connection opened in the constructor and closed by the window-closing listener; all
	 * reads and writes share it. Write methods switch it to manual commit for their transaction
	 * and set auto-commit back on both success and failure. A path that returns early must
	 * therefore restore auto-commit itself, as AzurirajStavku does when it refuses a number.
	 */
	Connection con;
	/**
	 * Context strings copied from args in the constructor. p_poduzece is parsed as a number in
	 * every query and is the first key column of both tables. p_operater also keys the user
	 * properties, and the rest are only copied into the parameter arrays of the Ok, print, XML and
	 * refresh code.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = ""; 
	/**
	 * Header number from args[7], as text. A value Fun.Str2Int reads as 0 means a new form. Unlike
	 * i_redbr, this string is not updated after the header is saved.
	 */
	String p_redbr = "";
	
	/**
	 * poruka shows messages on the Glava tab and sporuka on the Stavka tab. Handlers set the
	 * colour first, red for errors and dark green for success, then the text.
	 */
	JLabel poruka     = new JLabel(" ");
	JLabel sporuka = new JLabel(" ");
	
	// definicije polja
	
	JFormattedTextField w_datumjoppd;
	/**
	 * Form mark derived from the date by IzracunajJoppd. It is disabled for typing and is
	 * refreshed when the header is loaded and whenever the date field loses focus.
	 */
	JFormattedTextField w_oznakajoppd;
	/**
	 * Header number, shown read-only, and 0 until the header is stored. The item handlers read its
	 * text as the redbr key, so while it shows 0, items are written and read under header number
	 * 0.
	 */
	JFormattedTextField w_redbr;
	JFormattedTextField w_vrizvn;
	JFormattedTextField w_sifpodizv;
	/**
	 * Combo boxes built around the matching text fields, Cvrizvn around w_vrizvn and Csifpodizv
	 * around w_sifpodizv. Every read, check and save in this class takes the code from the text
	 * field, never from the combo itself.
	 */
	Tvrsizv_Combo Cvrizvn;
	Tpodnos_Combo Csifpodizv;
	JFormattedTextField w_a_9;
	JFormattedTextField w_a_10_1;
	JFormattedTextField w_a_10_2;
	JFormattedTextField w_sifpartp;
	JFormattedTextField w_nazivp;
	JFormattedTextField w_mjestop;
	JFormattedTextField w_ulicap;
	JFormattedTextField w_kbrp;
	JFormattedTextField w_emailp;
	Tpartner_Combo Csifpartp;
	JFormattedTextField w_sifparto;
	JFormattedTextField w_nazivo;
	JFormattedTextField w_mjestoo;
	JFormattedTextField w_ulicao;
	JFormattedTextField w_kbro;
	JFormattedTextField w_emailo;
	Tpartner_Combo Csifparto;
	JFormattedTextField w_sasime;
	JFormattedTextField w_sasprezime;
	JBTextArea w_opis;
	
	// definicije natpisa
	
	JLabel l_datumjoppd      = new JLabel("Datum JOPPD"); 
	JLabel l_oznakajoppd     = new JLabel("Broj JOPPD"); 
	JLabel l_redbr           = new JLabel("Redni broj");
	JLabel l_vrizvn          = new JLabel("Vrsta izvještaja");
	JLabel l_sifpodizv       = new JLabel("Oznaka podnositelja");
	JLabel l_a_9         = new JLabel("IX. Neoporezivi primitak nerezidenata");
	JLabel l_a_10_1         = new JLabel("X.1. Broj osoba s invaliditetom");
	JLabel l_a_10_2         = new JLabel("X.2. Iznos obračunane naknade");
	JLabel l_sifpartp        = new JLabel("Šifra podnositelja");
	JLabel l_nazivp          = new JLabel("Naziv/ime i prezime");   
	JLabel l_mjestop         = new JLabel("Mjesto");           
	JLabel l_ulicap          = new JLabel("Ulica");            
	JLabel l_kbrp            = new JLabel("Kućni broj");       
	JLabel l_emailp          = new JLabel("E-mail");      
	JLabel l_sifparto        = new JLabel("Šifra obveznika");
	JLabel l_nazivo          = new JLabel("Naziv/ime i prezime");   
	JLabel l_mjestoo         = new JLabel("Mjesto");           
	JLabel l_ulicao          = new JLabel("Ulica");            
	JLabel l_kbro            = new JLabel("Kućni broj");       
	JLabel l_emailo          = new JLabel("E-mail");   
	JLabel l_sasime          = new JLabel("Ime");   
	JLabel l_sasprezime      = new JLabel("Prezime"); 
	JLabel l_opis            = new JLabel("Opis"); 
	
	/**
	 * Read-only item list on the Glava tab. Its model is replaced on every pomrefresh, which is
	 * why header font, renderers, widths and alignment are set both in the constructor and again
	 * in pomrefresh.
	 */
	JTable jt;
	/**
	 * Thirty-six column titles. Each row vector built by getFileStats has the same count and
	 * order, and the width and alignment code addresses columns 0 to 35 by index, so any change
	 * must be made in all three places.
	 */
	Vector<String> vnames;
	/**
	 * Model that the first pomrefresh installs in place of the one the JTable constructor creates.
	 * Later refreshes reuse it through setDataVector.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Item number on the Stavka tab; it is the rbstavke key for save, insert and lookup. ClearSta
	 * does not reset it, so after clearing, Ok still targets the same number.
	 */
	JFormattedTextField  w_rbstavke;
	JFormattedTextField w_sifrad;
	JFormattedTextField w_opcinas;
	JFormattedTextField w_opcinar;
	Tradniko_Combo Cradniko;
	Topcine_Combo Copcinas;
	Topcine_Combo Copcinar;
	JFormattedTextField joppd_j_6_1;
	JFormattedTextField joppd_j_6_2;
	/**
	 * Item value j_2. It is created and reset like the other item fields, loaded by CitajStavku,
	 * and written and compared in SQL, but it is not placed on panelS and not listed in the table.
	 */
	JFormattedTextField joppd_j_2;
	JFormattedTextField joppd_j_7_1;
	JFormattedTextField joppd_j_7_2;
	JFormattedTextField joppd_j_8;
	JFormattedTextField joppd_j_9;
	JFormattedTextField joppd_j_10;
	JFormattedTextField joppd_j_10_0;
	JFormattedTextField joppd_j_10_1;
	JFormattedTextField joppd_j_10_2;
	JFormattedTextField joppd_j_11;
	JFormattedTextField joppd_j_12;
	JFormattedTextField joppd_j_12_1;
	JFormattedTextField joppd_j_12_2;
	JFormattedTextField joppd_j_12_3;
	JFormattedTextField joppd_j_12_4;
	JFormattedTextField joppd_j_12_5;
	JFormattedTextField joppd_j_12_6;
	JFormattedTextField joppd_j_12_7;
	JFormattedTextField joppd_j_12_8;
	JFormattedTextField joppd_j_12_9;
	JFormattedTextField joppd_j_13_1;
	JFormattedTextField joppd_j_13_2;
	JFormattedTextField joppd_j_13_3;
	JFormattedTextField joppd_j_13_4;
	JFormattedTextField joppd_j_13_5;
	JFormattedTextField joppd_j_14_1;
	JFormattedTextField joppd_j_14_2;
	JFormattedTextField joppd_j_15_1;
	JFormattedTextField joppd_j_15_2;
	JFormattedTextField joppd_j_16_1;
	JFormattedTextField joppd_j_16_2;
	JFormattedTextField joppd_j_17;
	/**
	 * Labels for the Stavka tab. They are final without an initializer, so each must be assigned
	 * exactly once in the constructor before use.
	 */
	final JLabel l_rbstavke; 
	final JLabel l_sifrad; 
	final JLabel l_opcinas; 
	final JLabel l_opcinar; 
	final JLabel l_joppd_j_6_1;
	final JLabel l_joppd_j_6_2;
	final JLabel l_joppd_j_7_1;
	final JLabel l_joppd_j_7_2;
	final JLabel l_joppd_j_8;
	final JLabel l_joppd_j_9;
	final JLabel l_joppd_j_10;
	final JLabel l_joppd_j_10_0;
	final JLabel l_joppd_j_10_1;
	final JLabel l_joppd_j_10_2;
	final JLabel l_joppd_j_11;
	final JLabel l_joppd_j_12; 
	final JLabel l_joppd_j_12_1; 
	final JLabel l_joppd_j_12_2; 
	final JLabel l_joppd_j_12_3; 
	final JLabel l_joppd_j_12_4; 
	final JLabel l_joppd_j_12_5; 
	final JLabel l_joppd_j_12_6; 
	final JLabel l_joppd_j_12_7; 
	final JLabel l_joppd_j_12_8; 
	final JLabel l_joppd_j_12_9; 
	final JLabel l_joppd_j_13_1; 
	final JLabel l_joppd_j_13_2; 
	final JLabel l_joppd_j_13_3; 
	final JLabel l_joppd_j_13_4; 
	final JLabel l_joppd_j_13_5; 
	final JLabel l_joppd_j_14_1; 
	final JLabel l_joppd_j_14_2; 
	final JLabel l_joppd_j_15_1; 
	final JLabel l_joppd_j_15_2; 
	final JLabel l_joppd_j_16_1; 
	final JLabel l_joppd_j_16_2; 
	final JLabel l_joppd_j_17; 
	
	// definicije pomoćnih varijabli
	
	Od12p37_10 parent;
	/**
	 * Alias of this, used by the anonymous listeners as the owner of error dialogs, for the
	 * Renumeriraj dialog, and to hide and close the window.
	 */
	Od12p37_11 frame;
    /**
     * Tax number placed in the default XML file name. It starts as the empty string, and while it
     * is empty the default name begins with "J__".
     */
    String poib = "";
	/**
	 * Copied into par[9] by the Ok and XML handlers; it starts at 0.
	 */
	int w_brjoppd = 0;
	/**
	 * Numeric header number that getFileStats uses to choose the items to list. It is set from
	 * args[7] and replaced with the stored number by AzurirajGlavu after a successful save.
	 */
	int i_redbr = 0;
	/**
	 * Set only by the Ok button of the Renumeriraj dialog and read after the modal dialog returns.
	 * Renumeriraj resets it to false first, so a previous confirmation never carries over.
	 */
	boolean dorenum = false;


    /**
     * args must hold at least eight strings (indices 0 to 7); parentForm is kept for the refresh
     * on exit. Configuration and connection errors are only printed, so construction goes on with
     * con left null if the connection could not be opened.
     */
    public Od12p37_11(String[] args, Od12p37_10 parentForm) throws Exception
    {

        super.setTitle("Unos / ispravak ru\u010dnog JOPPD obrasca");
        
        frame = this;
        parent = parentForm;
      
        // A non-zero header number means an existing form is being corrected; either branch
        // replaces the title set on the line above.
        if (Fun.Str2Int(args[7])!=0)
            frame.setTitle("Ispravak ru\u010dnog JOPPD obrasca");
        else
            frame.setTitle("Unos ru\u010dnog JOPPD obrasca");
            
        
        // Fixed positions in args: 0 company, 1 level, 2 warehouse, 3 shop, 4 year, 5 status, 6
        // operator, 7 header number.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        p_redbr = args[7];
        i_redbr=Fun.Str2Int(p_redbr);

        try
        {
        	// Loads the configuration into IniXml.opcije. A failure is printed and construction
        	// continues with whatever the option lookups below return.
        	IniXml.IniXml();
        }
        catch (Exception ep)
        {
        	ep.printStackTrace();
        }
    
        helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
        dbDriver = IniXml.opcije.get("dbDriver", "undef");
        dbUrl = IniXml.opcije.get("dbUrl", "undef");
        dbUser = IniXml.opcije.get("dbUser", "undef");
        dbPassword = IniXml.opcije.get("dbPassword", "undef");
        // Every date field and every Fun.Str2Date call uses this one pattern, so the way a date is
        // shown and the way it is parsed for SQL always agree.
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        
        try
            {

            String databaseDriverName = dbDriver;
            // Loads and instantiates the configured driver class so DriverManager can find a
            // driver for dbUrl.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            }
        catch (Exception sqle)
            {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }
        
        // Closing the window closes the connection before disposing. Izlaz also ends here, because
        // it dispatches a WINDOW_CLOSING event to this window.
        addWindowListener(new WindowAdapter()
        {

            public void windowClosing(WindowEvent e)
                {

                        try
                        {
                            // If con was never opened, this throws; the catch prints the error and
                            // dispose still runs.
                            con.close();
                        } catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                        }

                        dispose();
                }

        });
    
        //FORMATI
        DecimalFormat f_n2 = new DecimalFormat("#0");
        // Number formats without grouping: "#0" to "#####0" differ only in pattern width, and each
        // shows 123456 as "123456". f_kune adds grouping and two decimals, so 1234567.5 shows as
        // 1,234,567.50 with the default locale's separators.
        DecimalFormat f_n4 = new DecimalFormat("###0");
        DecimalFormat f_n5 = new DecimalFormat("####0");
        DecimalFormat f_n6 = new DecimalFormat("#####0");
    
        DecimalFormat f_kune = new DecimalFormat("###,###,##0.00");
    
        MaskFormatter f_kbr = null;
        MaskFormatter f_email = null;
        try
        {
        	f_kbr = new MaskFormatter("**********");
        	f_kbr.setPlaceholderCharacter(' ');
      	
        	f_email = new MaskFormatter("********************************************************************************");
            f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
        	f_email.setPlaceholderCharacter(' ');
        	
        }
        catch (ParseException e1)
        {
            e1.printStackTrace();
        }
          
        // Date field parsed and shown with the configured pattern. With the default "dd/MM/yyyy"
        // it shows day, month and the full year.
        w_datumjoppd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_oznakajoppd = new JFormattedTextField(f_n5);
        w_redbr = new JFormattedTextField(f_n6);
        w_vrizvn = new JFormattedTextField(f_n2);
        w_sifpodizv = new JFormattedTextField(f_n2);
        w_a_9 = new JFormattedTextField(f_kune);
        w_a_10_1 = new JFormattedTextField(f_n6);
        w_a_10_2 = new JFormattedTextField(f_kune);
        Cvrizvn = new Tvrsizv_Combo(w_vrizvn);
        // The submitter-mark combo receives the company as an int, while the partner combos below
        // receive it as text.
        Csifpodizv = new Tpodnos_Combo(w_sifpodizv, 15, Fun.Str2Int(p_poduzece));
        w_sifpartp = new JFormattedTextField(f_n6);
        w_nazivp = new JFormattedTextField();
        w_mjestop = new JFormattedTextField();
        w_ulicap = new JFormattedTextField();
        w_kbrp = new JFormattedTextField();
        w_emailp = new JFormattedTextField();
        Csifpartp = new Tpartner_Combo(w_sifpartp, 15, p_poduzece);
        w_sifparto = new JFormattedTextField(f_n6);
        w_nazivo = new JFormattedTextField();
        w_mjestoo = new JFormattedTextField();
        w_ulicao = new JFormattedTextField();
        w_kbro = new JFormattedTextField();
        w_emailo = new JFormattedTextField();
        Csifparto = new Tpartner_Combo(w_sifparto, 15, p_poduzece);
        w_sasime = new JFormattedTextField();
        w_sasprezime = new JFormattedTextField();    
        // Four rows by eighty columns, wrapped at line ends. CitajGlavu fills it from the opis
        // column, and AzurirajGlavu saves its trimmed text back.
        w_opis = new JBTextArea(4,80);
        w_opis.setLineWrap(true);      
        w_opis.setText(" ");
        JScrollPane opis_pane = new JScrollPane(w_opis);
    
        // Each formatted field gets a starting value of the type its formatter handles (Date,
        // Integer, Double or String). CitajGlavu overwrites all of them at the end of the
        // constructor.
        w_datumjoppd.setValue(new java.util.Date());
        w_oznakajoppd.setValue(new Integer(0));
        w_redbr.setValue(new Integer(0));
        w_vrizvn.setValue(new Integer(0));
        w_sifpodizv.setValue(new Integer(0));
        w_a_9.setValue(new Double(0));
        w_a_10_1.setValue(new Integer(0));
        w_a_10_2.setValue(new Double(0));
        w_sifpartp.setValue(new Integer(0));
        w_nazivp.setValue(new String(""));
        w_mjestop.setValue(new String(""));
        w_ulicap.setValue(new String(""));
        w_kbrp.setValue(new String(""));
        w_emailp.setValue(new String(""));
        w_sifparto.setValue(new Integer(0));
        w_nazivo.setValue(new String(""));
        w_mjestoo.setValue(new String(""));
        w_ulicao.setValue(new String(""));
        w_kbro.setValue(new String(""));
        w_emailo.setValue(new String(""));
        w_sasime.setValue(new String(""));
        w_sasprezime.setValue(new String(""));
         
        //stavke
        Vector<Vector<String>> stats = this.getFileStats();

        // stats is loaded before the header is read, so it lists the items of i_redbr as passed in
        // args[7]. Each title added below is one table header, and the order must match the row
        // vectors built in getFileStats.
        vnames = new Vector<>();

        // The title carries a line break, which the MultiLineHeaderRenderer set on every column
        // receives as header text.
        vnames.add("Broj \n stavke");
        vnames.add("Radnik");
        vnames.add("Naziv radnika");
        vnames.add("6.1.");
        vnames.add("6.2.");
        vnames.add("7.1.");
        vnames.add("7.2.");
        vnames.add("8.");
        vnames.add("9.");
        vnames.add("10.");
        vnames.add("10.0.");
        vnames.add("10.1.");
        vnames.add("10.2.");
        vnames.add("11.");
        vnames.add("12.");

        vnames.add("12.1.");
        vnames.add("12.2.");
        vnames.add("12.3.");
        vnames.add("12.4.");
        vnames.add("12.5.");
        vnames.add("12.6.");
        vnames.add("12.7.");
        vnames.add("12.8.");
        vnames.add("12.9.");
        vnames.add("13.1.");
        vnames.add("13.2.");
        vnames.add("13.3.");
        vnames.add("13.4.");
        vnames.add("13.5.");
        vnames.add("14.1.");
        vnames.add("14.2.");
        vnames.add("15.1.");
        vnames.add("15.2.");
        vnames.add("16.1.");
        vnames.add("16.2.");
        vnames.add("17.");
    
        // Links each label to its field, so the label's accessibility information and any mnemonic
        // point at that field.
        l_datumjoppd.setLabelFor(w_datumjoppd);
        l_oznakajoppd.setLabelFor(w_oznakajoppd);
        l_redbr.setLabelFor(w_redbr);
        l_vrizvn.setLabelFor(w_vrizvn);
        l_sifpodizv.setLabelFor(w_sifpodizv);
        l_a_9.setLabelFor(w_a_9);
        l_a_10_1.setLabelFor(w_a_10_1);
        l_a_10_2.setLabelFor(w_a_10_2);
        l_sifpartp.setLabelFor(w_sifpartp);
        l_nazivp.setLabelFor(w_nazivp);
        l_mjestop.setLabelFor(w_mjestop);
        l_ulicap.setLabelFor(w_ulicap);
        l_kbrp.setLabelFor(w_kbrp);
        l_emailp.setLabelFor(w_emailp);
        l_sifparto.setLabelFor(w_sifparto);
        l_nazivo.setLabelFor(w_nazivo);
        l_mjestoo.setLabelFor(w_mjestoo);
        l_ulicao.setLabelFor(w_ulicao);
        l_kbro.setLabelFor(w_kbro);
        l_emailo.setLabelFor(w_emailo);
        l_sasime.setLabelFor(w_sasime);
        l_sasprezime.setLabelFor(w_sasprezime);
        l_opis.setLabelFor(w_opis);
     
        
        //TOOLTIPS
        w_datumjoppd.setToolTipText("Datum JOPPD obrasca");
        w_oznakajoppd.setToolTipText("Broj JOPPD obrasca");
        w_redbr.setToolTipText("Redni broj");
        w_vrizvn.setToolTipText("Vrsta izvje\u0161taja");
        w_sifpodizv.setToolTipText("Oznaka podnositelja");
        w_a_9.setToolTipText("<html><center><STRONG>UKUPAN IZNOS NEOPOREZIVIH PRIMITAKA NEREZIDENATA<br>KOJE ISPLA\u0106UJU NEPROFITNE ORGANIZACIJE DO PROPISANOG IZNOSA<br>");
        w_a_10_1.setToolTipText("<html><left><STRONG>Broj osoba s invaliditetom koje je obveznik bio du\u017ean zaposliti<br>");
        w_a_10_2.setToolTipText("<html><left><STRONG>Iznos obra\u010dunane naknade<br>");
        w_sifpartp.setToolTipText("\u0160ifra podnositelja");
        w_nazivp.setToolTipText("Naziv/ime i prezime");
        w_mjestop.setToolTipText("Mjesto");
        w_ulicap.setToolTipText("Ulica");
        w_kbrp.setToolTipText("Ku\u0107ni broj");
        w_emailp.setToolTipText("E-mail");
        w_sifparto.setToolTipText("\u0160ifra obveznika");
        w_nazivo.setToolTipText("Naziv/ime i prezime");
        w_mjestoo.setToolTipText("Mjesto");
        w_ulicao.setToolTipText("Ulica");
        w_kbro.setToolTipText("Ku\u0107ni broj");
        w_emailo.setToolTipText("E-mail");
        w_sasime.setToolTipText("Ime sastavlja\u010da izvje\u0161taja");
        w_sasprezime.setToolTipText("Prezime sastavlja\u010da izvje\u0161taja");
        w_opis.setToolTipText("Opis ispravaka na JOPPD obrascu, interni komentar");
    
        
        // Column counts only set preferred widths. The form constraints decide final positions,
        // and several fields are also stretched by anchoring both their left and right edges.
        w_datumjoppd.setColumns(8);
        w_oznakajoppd.setColumns(5);
        w_redbr.setColumns(6);
        w_vrizvn.setColumns(2);
        w_sifpodizv.setColumns(2);
        w_a_9.setColumns(12);
        w_a_10_1.setColumns(6);
        w_a_10_2.setColumns(12);
        w_sifpartp.setColumns(6);
        w_nazivp.setColumns(30);
        w_mjestop.setColumns(30);
        w_ulicap.setColumns(30);
        w_kbrp.setColumns(10);
        w_emailp.setColumns(30);
        w_sifparto.setColumns(6);
        w_nazivo.setColumns(30);
        w_mjestoo.setColumns(30);
        w_ulicao.setColumns(30);
        w_kbro.setColumns(10);
        w_emailo.setColumns(30);
        w_sasime.setColumns(30);
        w_sasprezime.setColumns(30);
        
        // panelG becomes the Glava tab and panelS the Stavka tab.
        JPanel panelG = new JPanel();
        JPanel panelS = new JPanel();

        // Final so that the table listener and the Odustani handler can switch tabs. Index 0 is
        // Glava and 1 is Stavka, following the order of addTab at the end of the constructor.
        final JTabbedPane tabbedPane = new JTabbedPane();

        // Glava tab buttons: Ok saves the header, Renumeriranje renumbers items, Brisanje deletes
        // the selected item, Štampa and XML pass the form on, Izlaz closes and Pomoć opens help.
        final JButton wok = new JButton("Ok");      
        final JButton wrenum = new JButton("Renumeriranje");
        final JButton wbrisi = new JButton("Brisanje");
        final JButton wstampa = new JButton("\u0160tampa");
        final JButton wxml = new JButton("XML");
        final JButton wizlaz = new JButton("Izlaz");
        final JButton whelp = new JButton("Pomo\u0107");
        
        //mnemonics
        wok.setMnemonic(KeyEvent.VK_O);
        wrenum.setMnemonic(KeyEvent.VK_R);
        wbrisi.setMnemonic(KeyEvent.VK_B);
        wstampa.setMnemonic(KeyEvent.VK_T);
        wxml.setMnemonic(KeyEvent.VK_X);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_P);

    
        // Single-cell panel that keeps poruka centred at a preferred size of 440 by 20.
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        poruka.setHorizontalAlignment( SwingConstants.CENTER );
        por.add(poruka);
        por.setPreferredSize(new Dimension(440, 20));
    
        //STAVKE
        
        this.jt = new JTable(stats, vnames)
        {
            // Cells are never edited in place. Item values change only on the Stavka tab, which
            // CitajStavku fills when a row is clicked.
            @Override
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }
        };
        
       // Any click loads the selected row's item into the Stavka tab, and a double click also
       // switches to that tab.
       jt.addMouseListener(new MouseAdapter()
       {
           @Override
            public void mouseClicked(MouseEvent e) {

               // getClickCount is at least one for a delivered click, so every click passes this
               // test and reaches the loading step.
               if (e.getClickCount() > 0)  //klik
                {
                    
                    // -1 when no row is selected; nothing is loaded then.
                    int yk = Od12p37_11.this.jt.getSelectedRow();
                    
                    if (yk > -1)
                    {
                        String rbr = Od12p37_11.this.w_redbr.getText().trim();
                        // Column 0 holds the item number exactly as getFileStats read it, and it
                        // is the key passed to CitajStavku.
                        String rbsta = Od12p37_11.this.jt.getValueAt(yk, 0).toString().trim();
                        
                        Od12p37_11.this.sporuka.setText( " ");
                        
                        try
                        {
                            // Loads the item into the Stavka fields. If no row matches, the fields
                            // keep their previous values. Errors are shown on poruka of the Glava
                            // tab.
                            Od12p37_11.this.CitajStavku(rbr, rbsta);
                        }
                        catch (Exception e1)
                        {
                            e1.printStackTrace();
                            poruka.setText(e1.getMessage());
                        }
              
                    }
                    
                    // The tab switch is queued with invokeLater, so it runs after this mouse event
                    // and the item loading have finished.
                    if (e.getClickCount() > 1)  //dupli klik
                    {
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                tabbedPane.setSelectedIndex(1);
                            }
                        });
                        
                    }
                }
           }
       });
        
       // Auto-resize is off, so the 36 columns keep their preferred widths and the scroll pane
       // scrolls sideways instead of squeezing them.
       this.jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
       
        this.jt.setColumnSelectionAllowed(false);
    
        JScrollPane jsp = new JScrollPane(jt);
    
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        this.jt.getTableHeader().setFont(pomfont);
    
    
        // Change the headers   
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      
        // One renderer instance serves all headers. pomrefresh repeats this because installing a
        // model creates new column objects.
        for ( Enumeration<?> columns = jt.getColumnModel().getColumns(); columns.hasMoreElements(); )
        ((TableColumn)columns.nextElement()).setHeaderRenderer( h_renderer );
    
        // Set the desired width of our columns
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        // Widths by index: 80 for columns 0, 1 and 3 to 12 (number, worker code, codes, hours and
        // the two period dates), 200 for the worker name at 2, and 100 for columns 13 to 35.
        jt.getColumnModel().getColumn(1).setPreferredWidth(80);
        jt.getColumnModel().getColumn(2).setPreferredWidth(200);
        jt.getColumnModel().getColumn(3).setPreferredWidth(80);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);
        jt.getColumnModel().getColumn(8).setPreferredWidth(80);
        jt.getColumnModel().getColumn(9).setPreferredWidth(80);
        jt.getColumnModel().getColumn(10).setPreferredWidth(80);
        jt.getColumnModel().getColumn(11).setPreferredWidth(80);
        jt.getColumnModel().getColumn(12).setPreferredWidth(80);
        jt.getColumnModel().getColumn(13).setPreferredWidth(100);
        jt.getColumnModel().getColumn(14).setPreferredWidth(100);
        jt.getColumnModel().getColumn(15).setPreferredWidth(100);
        jt.getColumnModel().getColumn(16).setPreferredWidth(100);
        jt.getColumnModel().getColumn(17).setPreferredWidth(100);
        jt.getColumnModel().getColumn(18).setPreferredWidth(100);
        jt.getColumnModel().getColumn(19).setPreferredWidth(100);
        jt.getColumnModel().getColumn(20).setPreferredWidth(100);
        jt.getColumnModel().getColumn(21).setPreferredWidth(100);
        jt.getColumnModel().getColumn(22).setPreferredWidth(100);
        jt.getColumnModel().getColumn(23).setPreferredWidth(100);
        jt.getColumnModel().getColumn(24).setPreferredWidth(100);
        jt.getColumnModel().getColumn(25).setPreferredWidth(100);
        jt.getColumnModel().getColumn(26).setPreferredWidth(100);
        jt.getColumnModel().getColumn(27).setPreferredWidth(100);
        jt.getColumnModel().getColumn(28).setPreferredWidth(100);
        jt.getColumnModel().getColumn(29).setPreferredWidth(100);
        jt.getColumnModel().getColumn(30).setPreferredWidth(100);
        jt.getColumnModel().getColumn(31).setPreferredWidth(100);
        jt.getColumnModel().getColumn(32).setPreferredWidth(100);
        jt.getColumnModel().getColumn(33).setPreferredWidth(100);
        jt.getColumnModel().getColumn(34).setPreferredWidth(100);
        jt.getColumnModel().getColumn(35).setPreferredWidth(100);
      
        // Right alignment goes to hours column 9 and to columns 13 to 32, 34 and 35. Columns 10,
        // 11, 12 and 33 keep the default renderer.
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        
        TableColumn c_9 = jt.getColumnModel().getColumn(9);
    
        c_9.setCellRenderer( renderer_right );
        
        TableColumn c_13 = jt.getColumnModel().getColumn(13);
        c_13.setCellRenderer( renderer_right );
        TableColumn c_14 = jt.getColumnModel().getColumn(14);
        c_14.setCellRenderer( renderer_right );
        TableColumn c_15 = jt.getColumnModel().getColumn(15);
        c_15.setCellRenderer( renderer_right );
        TableColumn c_16 = jt.getColumnModel().getColumn(16);
        c_16.setCellRenderer( renderer_right );
        TableColumn c_17 = jt.getColumnModel().getColumn(17);
        c_17.setCellRenderer( renderer_right );
        TableColumn c_18 = jt.getColumnModel().getColumn(18);
        c_18.setCellRenderer( renderer_right );
        TableColumn c_19 = jt.getColumnModel().getColumn(19);
        c_19.setCellRenderer( renderer_right );
        TableColumn c_20 = jt.getColumnModel().getColumn(20);
        c_20.setCellRenderer( renderer_right );
        TableColumn c_21 = jt.getColumnModel().getColumn(21);
        c_21.setCellRenderer( renderer_right );
        TableColumn c_22 = jt.getColumnModel().getColumn(22);
        c_22.setCellRenderer( renderer_right );
        
        TableColumn c_23 = jt.getColumnModel().getColumn(23);
        c_23.setCellRenderer( renderer_right );
        TableColumn c_24 = jt.getColumnModel().getColumn(24);
        c_24.setCellRenderer( renderer_right );
        TableColumn c_25 = jt.getColumnModel().getColumn(25);
        c_25.setCellRenderer( renderer_right );
        TableColumn c_26 = jt.getColumnModel().getColumn(26);
        c_26.setCellRenderer( renderer_right );
        TableColumn c_27 = jt.getColumnModel().getColumn(27);
        c_27.setCellRenderer( renderer_right );
        TableColumn c_28 = jt.getColumnModel().getColumn(28);
        c_28.setCellRenderer( renderer_right );
        TableColumn c_29 = jt.getColumnModel().getColumn(29);
        c_29.setCellRenderer( renderer_right );
        TableColumn c_30 = jt.getColumnModel().getColumn(30);
        c_30.setCellRenderer( renderer_right );
        TableColumn c_31 = jt.getColumnModel().getColumn(31);
        c_31.setCellRenderer( renderer_right );
        TableColumn c_32 = jt.getColumnModel().getColumn(32);
        c_32.setCellRenderer( renderer_right );
        
        TableColumn c_34 = jt.getColumnModel().getColumn(34);
        c_34.setCellRenderer( renderer_right );
        TableColumn c_35 = jt.getColumnModel().getColumn(35);
        c_35.setCellRenderer( renderer_right );
        

        // Titled sub-panels for the submitter, the payer and the report's author. Each has its own
        // form layout and sits in panelG as a single component.
        JPanel ppodnositelj = new JPanel();
        JPanel pobveznik = new JPanel();
        JPanel psastavio = new JPanel();

        //ramovi
        ppodnositelj.setBorder(new TitledBorder(null, "Podnositelj izvje\u0161\u0107a", TitledBorder.LEFT, TitledBorder.TOP));
        pobveznik.setBorder(new TitledBorder(null, "Obveznik pla\u0107anja", TitledBorder.LEFT, TitledBorder.TOP));
        psastavio.setBorder(new TitledBorder(null, "Izvje\u0161\u0107e sastavio", TitledBorder.LEFT, TitledBorder.TOP));
        
        
        // Each string anchors one edge or centre of a named component to the form or to another
        // component, plus an offset in pixels. The names are the same strings passed to panelG.add
        // below, including opis_pane, jsp and por, so renaming a component means changing both.
        String[] constraints =
        {


                "l_datumjoppd.top=form.top+20",
                "l_datumjoppd.left=form.left+20",
                
                "w_datumjoppd.vcenter=l_datumjoppd.vcenter",
                "w_datumjoppd.left=w_sifpodizv.left",
                
                "l_oznakajoppd.vcenter=l_datumjoppd.vcenter", 
                "l_oznakajoppd.left=w_datumjoppd.right+20",
                
                "w_oznakajoppd.vcenter=l_datumjoppd.vcenter",
                "w_oznakajoppd.left=l_oznakajoppd.right+8",
                
                "l_redbr.vcenter=l_datumjoppd.vcenter",
                "l_redbr.right=w_redbr.left-8",
                
                "w_redbr.vcenter=l_redbr.vcenter",
                "w_redbr.right=form.right-20",
                
                "l_vrizvn.top=l_datumjoppd.bottom+12",
                "l_vrizvn.left=l_datumjoppd.left",

                "w_vrizvn.vcenter=l_vrizvn.vcenter",
                "w_vrizvn.left=w_datumjoppd.left",

                "Cvrizvn.vcenter=l_vrizvn.vcenter",
                "Cvrizvn.left=w_vrizvn.right+8",
                "Cvrizvn.right=w_redbr.right",
                
                "l_sifpodizv.top=l_vrizvn.bottom+12",
                "l_sifpodizv.left=l_vrizvn.left",

                "w_sifpodizv.vcenter=l_sifpodizv.vcenter",
                "w_sifpodizv.left=l_sifpodizv.right+8",

                "Csifpodizv.vcenter=l_sifpodizv.vcenter",
                "Csifpodizv.left=w_sifpodizv.right+8",
                "Csifpodizv.right=w_redbr.right",
                
                "l_a_9.top=l_sifpodizv.bottom+12",
                "l_a_9.left=l_vrizvn.left",
                
                "w_a_9.vcenter=l_a_9.vcenter",
                "w_a_9.left=l_a_9.right+8",

                "l_a_10_1.vcenter=l_a_9.vcenter",
                "l_a_10_1.left=w_a_9.right+10",
                
                "w_a_10_1.vcenter=l_a_10_1.vcenter",
                "w_a_10_1.left=l_a_10_1.right+8",
                
                "l_a_10_2.vcenter=l_a_10_1.vcenter",
                "l_a_10_2.left=w_a_10_1.right+10",
                
                "w_a_10_2.vcenter=l_a_10_2.vcenter",
                "w_a_10_2.left=l_a_10_2.right+8",
                
                "ppodnositelj.top=l_a_9.bottom+10",
                "ppodnositelj.left=form.left+10",
                "ppodnositelj.right=form.right/2-4",
                "ppodnositelj.bottom=ppodnositelj.top+176",
                
                "pobveznik.top=ppodnositelj.top",
                "pobveznik.left=ppodnositelj.right+8",
                "pobveznik.right=form.right-10",
                "pobveznik.bottom=pobveznik.top+176",

                "psastavio.top=pobveznik.bottom+6",
                "psastavio.left=form.left+10",
                "psastavio.right=form.right-10",
                "psastavio.bottom=psastavio.top+50",

                
                "l_opis.top=psastavio.bottom+8",
                "l_opis.left=psastavio.left+8",
                
                "opis_pane.top=l_opis.top",
                "opis_pane.left=l_opis.right+8",
                "opis_pane.right=form.right-10",
                "opis_pane.bottom=opis_pane.top+40",
                
                "jsp.top=opis_pane.bottom+8",
                "jsp.left=form.left+10",
                "jsp.right=form.right-10",
                "jsp.bottom=por.top-10",
    
                "por.bottom=wizlaz.top-4",
                "por.hcenter=form.hcenter",
                
                "wok.bottom=form.bottom-8",
                "wok.right=wrenum.left-4",
                
                "wrenum.bottom=wok.bottom",
                "wrenum.top=wok.top",
                "wrenum.right=wbrisi.left-4",
                
                "wbrisi.bottom=wok.bottom",
                "wbrisi.top=wok.top",
                "wbrisi.right=form.hcenter+20",

                "wstampa.bottom=wok.bottom",
                "wstampa.top=wok.top",
                "wstampa.left=wbrisi.right+4",
                
                "wxml.bottom=wok.bottom",
                "wxml.top=wok.top",
                "wxml.left=wstampa.right+4",
    
                "wizlaz.bottom=wok.bottom",
                "wizlaz.top=wok.top",
                "wizlaz.left=wxml.right+4",
                
                "whelp.bottom=wizlaz.bottom",
                "whelp.top=wizlaz.top",
                "whelp.left=wizlaz.right+4"

        };
        // Button row: the right edge of wbrisi is fixed at form.hcenter+20; wok and wrenum chain
        // to its left, and wstampa, wxml, wizlaz and whelp chain to its right, all on the bottom
        // line of wok.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        panelG.setLayout(mfm);
        // Only a preferred size; the window is set to 1020 by 900 at the end of the constructor.
        // The table's scroll pane is anchored between opis_pane and por, so it takes the height
        // left over.
        panelG.setPreferredSize(new Dimension(440, 340));

        // Submitter panel. Every value field shares the left edge of w_nazivp, which sits 8 pixels
        // right of its label, so all fields line up in one column under the code.
        String[] conpod =
        {
                "l_sifpartp.top=form.top+8",
                "l_sifpartp.left=form.left+8",

                "w_sifpartp.vcenter=l_sifpartp.vcenter",
                "w_sifpartp.left=w_nazivp.left",
                
                "Csifpartp.vcenter=l_sifpartp.vcenter",               
                "Csifpartp.left=w_sifpartp.right+8",               
                "Csifpartp.right=form.right-8",

                "l_nazivp.top=l_sifpartp.bottom+8",
                "l_nazivp.left=l_sifpartp.left",

                "w_nazivp.vcenter=l_nazivp.vcenter",
                "w_nazivp.left=l_nazivp.right+8",
                "w_nazivp.right=form.right-8",
                
                "l_mjestop.top=l_nazivp.bottom+8",
                "l_mjestop.left=l_sifpartp.left",
                
                "w_mjestop.vcenter=l_mjestop.vcenter",
                "w_mjestop.left=w_sifpartp.left",
                "w_mjestop.right=form.right-8",
                
                "l_ulicap.top=l_mjestop.bottom+8",
                "l_ulicap.left=l_sifpartp.left",
                
                "w_ulicap.vcenter=l_ulicap.vcenter",
                "w_ulicap.left=w_sifpartp.left",
                "w_ulicap.right=form.right-8",
                
                "l_kbrp.top=l_ulicap.bottom+8",
                "l_kbrp.left=l_sifpartp.left",
                
                "w_kbrp.vcenter=l_kbrp.vcenter",
                "w_kbrp.left=w_sifpartp.left",
                
                "l_emailp.top=l_kbrp.bottom+8",
                "l_emailp.left=l_sifpartp.left",
                
                "w_emailp.vcenter=l_emailp.vcenter",
                "w_emailp.left=w_sifpartp.left",
                "w_emailp.right=form.right-8"

        };
        XmFormLayout mfpodnositelj = new XmFormLayout(conpod);
        mfpodnositelj.setDebug(false);
        ppodnositelj.setLayout(mfpodnositelj);
        
        // Payer panel, built like the submitter panel from the components ending in o; the names
        // must match pobveznik.add below.
        String[] conobv =
        {
                "l_sifparto.top=form.top+8",
                "l_sifparto.left=form.left+8",

                "w_sifparto.vcenter=l_sifparto.vcenter",
                "w_sifparto.left=w_nazivo.left",

                "Csifparto.vcenter=l_sifparto.vcenter",               
                "Csifparto.left=w_sifparto.right+8",               
                "Csifparto.right=form.right-8",
                
                "l_nazivo.top=l_sifparto.bottom+8",
                "l_nazivo.left=l_sifparto.left",

                "w_nazivo.vcenter=l_nazivo.vcenter",
                "w_nazivo.left=l_nazivo.right+8",
                "w_nazivo.right=form.right-8",

                "l_mjestoo.top=l_nazivo.bottom+8",
                "l_mjestoo.left=l_sifparto.left",
                
                "w_mjestoo.vcenter=l_mjestoo.vcenter",
                "w_mjestoo.left=w_sifparto.left",
                "w_mjestoo.right=form.right-8",
                
                "l_ulicao.top=l_mjestoo.bottom+8",
                "l_ulicao.left=l_sifparto.left",
                
                "w_ulicao.vcenter=l_ulicao.vcenter",
                "w_ulicao.left=w_sifparto.left",
                "w_ulicao.right=form.right-8",

                "l_kbro.top=l_ulicao.bottom+8",
                "l_kbro.left=l_sifparto.left",

                "w_kbro.vcenter=l_kbro.vcenter",
                "w_kbro.left=w_sifparto.left",
                
                "l_emailo.top=l_kbro.bottom+8",
                "l_emailo.left=l_sifparto.left",
                
                "w_emailo.vcenter=l_emailo.vcenter",
                "w_emailo.left=w_sifparto.left",
                "w_emailo.right=form.right-8"
        };
        XmFormLayout mfobveznik = new XmFormLayout(conobv);
        mfobveznik.setDebug(false);
        pobveznik.setLayout(mfobveznik);
      
        // Author panel: the first-name field ends at form.right/2-10 and the surname fills the
        // rest of the row.
        String[] consas =
        {
                "l_sasime.top=form.top+4",
                "l_sasime.left=form.left+8",
                "w_sasime.vcenter=l_sasime.vcenter",
                "w_sasime.left=l_sasime.right+8",
                "w_sasime.right=form.right/2-10",
                
                "l_sasprezime.top=l_sasime.top",
                "l_sasprezime.left=w_sasime.right+20",
                "w_sasprezime.vcenter=l_sasprezime.vcenter",
                "w_sasprezime.left=l_sasprezime.right+8",
                "w_sasprezime.right=form.right-8"

        };
        XmFormLayout mfsastavio = new XmFormLayout(consas);
        mfsastavio.setDebug(false);
        psastavio.setLayout(mfsastavio);
 
        // The names given here are the keys the constraint strings refer to.
        panelG.add("l_datumjoppd", l_datumjoppd);
        panelG.add("w_datumjoppd", w_datumjoppd);
        panelG.add("l_oznakajoppd", l_oznakajoppd);
        panelG.add("w_oznakajoppd", w_oznakajoppd);
        panelG.add("l_a_9", l_a_9);
        panelG.add("w_a_9", w_a_9);
        panelG.add("l_a_10_1", l_a_10_1);
        panelG.add("w_a_10_1", w_a_10_1);
        panelG.add("l_a_10_2", l_a_10_2);
        panelG.add("w_a_10_2", w_a_10_2);
        panelG.add("l_redbr", l_redbr);
        panelG.add("w_redbr", w_redbr);
        panelG.add("l_vrizvn", l_vrizvn);
        panelG.add("w_vrizvn", w_vrizvn);
        panelG.add("Cvrizvn", Cvrizvn);
        panelG.add("l_sifpodizv", l_sifpodizv);
        panelG.add("w_sifpodizv", w_sifpodizv);
        panelG.add("Csifpodizv", Csifpodizv);
        panelG.add("ppodnositelj", ppodnositelj);
        panelG.add("pobveznik", pobveznik);
        panelG.add("psastavio", psastavio);
        panelG.add("l_opis", l_opis);
        panelG.add("opis_pane", opis_pane);
        panelG.add("jsp", jsp);
        panelG.add("por", por);
        panelG.add("wok", wok);
        panelG.add("wrenum", wrenum);
        panelG.add("wbrisi", wbrisi);
        panelG.add("wstampa", wstampa);
        panelG.add("wxml", wxml);
        panelG.add("wizlaz", wizlaz);
        panelG.add("whelp", whelp);

        
        ppodnositelj.add("l_sifpartp", l_sifpartp);
        ppodnositelj.add("l_nazivp", l_nazivp);
        ppodnositelj.add("l_mjestop", l_mjestop);
        ppodnositelj.add("l_ulicap", l_ulicap);
        ppodnositelj.add("l_kbrp", l_kbrp);
        ppodnositelj.add("l_emailp", l_emailp);
        ppodnositelj.add("w_sifpartp", w_sifpartp);
        ppodnositelj.add("w_nazivp", w_nazivp);
        ppodnositelj.add("w_mjestop", w_mjestop);
        ppodnositelj.add("w_ulicap", w_ulicap);
        ppodnositelj.add("w_kbrp", w_kbrp);
        ppodnositelj.add("w_emailp", w_emailp);
        ppodnositelj.add("Csifpartp", Csifpartp);
        
        pobveznik.add("l_sifparto", l_sifparto);
        pobveznik.add("l_nazivo", l_nazivo);
        pobveznik.add("l_mjestoo", l_mjestoo);
        pobveznik.add("l_ulicao", l_ulicao);
        pobveznik.add("l_kbro", l_kbro);
        pobveznik.add("l_emailo", l_emailo);
        pobveznik.add("w_sifparto", w_sifparto);
        pobveznik.add("w_nazivo", w_nazivo);
        pobveznik.add("w_mjestoo", w_mjestoo);
        pobveznik.add("w_ulicao", w_ulicao);
        pobveznik.add("w_kbro", w_kbro);
        pobveznik.add("w_emailo", w_emailo);
        pobveznik.add("Csifparto", Csifparto);
        
        psastavio.add("l_sasime", l_sasime);
        psastavio.add("l_sasprezime", l_sasprezime);
        psastavio.add("w_sasime", w_sasime);
        psastavio.add("w_sasprezime", w_sasprezime);
      
      //stavka
        w_rbstavke = new JFormattedTextField(f_n6);
        // Item key fields; the worker code and the two municipality codes sit next to combos built
        // around them.
        w_sifrad = new JFormattedTextField(f_n6);
        w_opcinas = new JFormattedTextField(f_n4);
        w_opcinar = new JFormattedTextField(f_n4);
        
        // The worker combo receives p_poduzece; the municipality combos get no company.
        Cradniko = new Tradniko_Combo(w_sifrad, 35, this.p_poduzece);
        Copcinas = new Topcine_Combo(w_opcinas, 35);
        Copcinar = new Topcine_Combo(w_opcinar, 35);
        
        
        w_rbstavke.setValue(new Integer(0));
        w_sifrad.setValue(new Integer(0));
        w_opcinas.setValue(new Integer(0));
        w_opcinar.setValue(new Integer(0));
        
        w_rbstavke.setToolTipText("Redni broj stavke unutar obrasca");
        w_sifrad.setToolTipText("\u0160ifra radnika");
        w_opcinas.setToolTipText("Op\u0107ina stanovanja");
        w_opcinar.setToolTipText("Op\u0107ina rada");

        w_rbstavke.setColumns(5);
        w_sifrad.setColumns(5);
        w_opcinas.setColumns(5);
        w_opcinar.setColumns(5);
        
      //stavke
        joppd_j_6_1 = new JFormattedTextField(f_n4);
        // Each item field gets a formatter and a starting value of the matching type. Codes use
        // f_n4 or f_n2, hours and amounts use f_kune, and the two period fields use the date
        // pattern.
        joppd_j_6_1.setValue(new Integer(0));
        joppd_j_6_1.setColumns(5);
        joppd_j_6_2 = new JFormattedTextField(f_n4);
        joppd_j_6_2.setValue(new Integer(0));
        joppd_j_6_2.setColumns(5);
        joppd_j_2 = new JFormattedTextField(f_n4);
        joppd_j_2.setValue(new Integer(0));
        joppd_j_2.setColumns(5);
        joppd_j_7_1 = new JFormattedTextField(f_n2);
        joppd_j_7_1.setValue(new Integer(0));
        joppd_j_7_1.setColumns(5);
        joppd_j_7_2 = new JFormattedTextField(f_n2);
        joppd_j_7_2.setValue(new Integer(0));
        joppd_j_7_2.setColumns(5);
        joppd_j_8 = new JFormattedTextField(f_n2);
        joppd_j_8.setValue(new Integer(0));
        joppd_j_8.setColumns(5);
        joppd_j_9 = new JFormattedTextField(f_n2);
        joppd_j_9.setValue(new Integer(0));
        joppd_j_9.setColumns(5);
        joppd_j_10 = new JFormattedTextField(f_kune);
        joppd_j_10.setValue(new Double(0));
        joppd_j_10.setColumns(7);
        joppd_j_10_0 = new JFormattedTextField(f_kune);
        joppd_j_10_0.setValue(new Double(0));
        joppd_j_10_0.setColumns(7);
        // Period start and end fields. Both start at today and are then moved to the current
        // month's first and last day.
        joppd_j_10_1 = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        joppd_j_10_1.setValue(new Date());
        joppd_j_10_1.setColumns(6);

        joppd_j_10_2 = new JFormattedTextField (new SimpleDateFormat(dateFormat));
        joppd_j_10_2.setValue(new Date());
        joppd_j_10_2.setColumns(6);
        // Takes today and sets the day of the month to 1, giving the first day of the current
        // month at the current time of day.
        GregorianCalendar dod= new GregorianCalendar();
        dod.setTime(new Date());
        dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
          
        joppd_j_10_1.setValue(odset);
        // getActualMaximum gives the month's real length, so in a 30-day month the end field gets
        // day 30 and in a 31-day month day 31. Only the day field changes, so the month stays the
        // same.
        dod.set(GregorianCalendar.DAY_OF_MONTH, dod.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
        odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        joppd_j_10_2.setValue(odset);
        
        
        joppd_j_11 = new JFormattedTextField(f_kune);
        joppd_j_11.setValue(new Double(0));
        joppd_j_11.setColumns(7);
        joppd_j_12 = new JFormattedTextField(f_kune);
        joppd_j_12.setValue(new Double(0));
        joppd_j_12.setColumns(7);
        joppd_j_12_1 = new JFormattedTextField(f_kune);
        joppd_j_12_1.setValue(new Double(0));
        joppd_j_12_1.setColumns(7);
        joppd_j_12_2 = new JFormattedTextField(f_kune);
        joppd_j_12_2.setValue(new Double(0));
        joppd_j_12_2.setColumns(7);
        joppd_j_12_3 = new JFormattedTextField(f_kune);
        joppd_j_12_3.setValue(new Double(0));
        joppd_j_12_3.setColumns(7);
        joppd_j_12_4 = new JFormattedTextField(f_kune);
        joppd_j_12_4.setValue(new Double(0));
        joppd_j_12_4.setColumns(7);
        joppd_j_12_5 = new JFormattedTextField(f_kune);
        joppd_j_12_5.setValue(new Double(0));
        joppd_j_12_5.setColumns(7);
        joppd_j_12_6 = new JFormattedTextField(f_kune);
        joppd_j_12_6.setValue(new Double(0));
        joppd_j_12_6.setColumns(7);
        joppd_j_12_7 = new JFormattedTextField(f_kune);
        joppd_j_12_7.setValue(new Double(0));
        joppd_j_12_7.setColumns(7);
        joppd_j_12_8 = new JFormattedTextField(f_kune);
        joppd_j_12_8.setValue(new Double(0));
        joppd_j_12_8.setColumns(7);
        joppd_j_12_9 = new JFormattedTextField(f_kune);
        joppd_j_12_9.setValue(new Double(0));
        joppd_j_12_9.setColumns(7);
        joppd_j_13_1 = new JFormattedTextField(f_kune);
        joppd_j_13_1.setValue(new Double(0));
        joppd_j_13_1.setColumns(7);
        joppd_j_13_2 = new JFormattedTextField(f_kune);
        joppd_j_13_2.setValue(new Double(0));
        joppd_j_13_2.setColumns(7);
        joppd_j_13_3 = new JFormattedTextField(f_kune);
        joppd_j_13_3.setValue(new Double(0));
        joppd_j_13_3.setColumns(7);
        joppd_j_13_4 = new JFormattedTextField(f_kune);
        joppd_j_13_4.setValue(new Double(0));
        joppd_j_13_4.setColumns(7);
        joppd_j_13_5 = new JFormattedTextField(f_kune);
        joppd_j_13_5.setValue(new Double(0));
        joppd_j_13_5.setColumns(7);
        joppd_j_14_1 = new JFormattedTextField(f_kune);
        joppd_j_14_1.setValue(new Double(0));
        joppd_j_14_1.setColumns(7);
        joppd_j_14_2 = new JFormattedTextField(f_kune);
        joppd_j_14_2.setValue(new Double(0));
        joppd_j_14_2.setColumns(7);
        joppd_j_15_1 = new JFormattedTextField(f_n4);
        joppd_j_15_1.setValue(new Integer(0));
        joppd_j_15_1.setColumns(5);
        joppd_j_15_2 = new JFormattedTextField(f_kune);
        joppd_j_15_2.setValue(new Double(0));
        joppd_j_15_2.setColumns(7);
        joppd_j_16_1 = new JFormattedTextField(f_n2);
        joppd_j_16_1.setValue(new Double(0));
        joppd_j_16_1.setColumns(5);
        joppd_j_16_2 = new JFormattedTextField(f_kune);
        joppd_j_16_2.setValue(new Integer(0));
        joppd_j_16_2.setColumns(7);
        joppd_j_17 = new JFormattedTextField(f_kune);
        joppd_j_17.setValue(new Double(0));
        joppd_j_17.setColumns(7);
        
        // Item labels; their numbers follow the section numbers used in vnames and in the column
        // names j_6_1 to j_17.
        l_rbstavke = new JLabel("Red.br. stavke ");
        l_sifrad = new JLabel("Radnik");
        l_opcinas = new JLabel("Op\u0107ina stanovanja");
        l_opcinar = new JLabel("Op\u0107ina rada");

        l_joppd_j_6_1 = new JLabel("6.1 Oznaka stjecatelja osiguranika ");
        l_joppd_j_6_2 = new JLabel("6.2 Oznaka primitka/obaveze doprinosa");
        l_joppd_j_7_1 = new JLabel("7.1 Obaveza dodatnog doprinosa  za MIO sta\u017e s pove\u0107anim trajanjem ");
        l_joppd_j_7_2 = new JLabel("7.2. Oznaka na\u010dina umanjenja mjese\u010dne osnovice za obra\u010dun doprinosa za MO ...");
        l_joppd_j_8 = new JLabel("8. Oznaka prvog/zadnjeg mjeseca u osiguranju po istoj osnovi");
        l_joppd_j_9 = new JLabel("9. Oznaka punog/nepunog radnog vremena ili rada s polovicom radnog vremena");
        l_joppd_j_10 = new JLabel("10. Ukupni sati rada prema kojima se radi obra\u010dun");
        l_joppd_j_10_0 = new JLabel("10.0. Ukupni neodra\u0111eni sati rada");
        l_joppd_j_10_1 = new JLabel("10.1. Razdoblje obra\u010duna od");
        l_joppd_j_10_2 = new JLabel("10.2. Razdoblje obra\u010duna do");
        l_joppd_j_11 = new JLabel("11. Iznos primitka (oporezivi)");
        l_joppd_j_12 = new JLabel("12. Osnovica za obra\u010dun doprinosa");
        l_joppd_j_12_1 = new JLabel("12.1. Doprinos za mirovinsko osiguranje");
        l_joppd_j_12_2 = new JLabel("12.2. Doprinos za mirovinsko osiguranje - II STUP");
        l_joppd_j_12_3 = new JLabel("12.3. Doprinos za zdravstveno osiguranje");
        l_joppd_j_12_4 = new JLabel("12.4. Doprinos za za\u0161titu zdravlja na  radu");
        l_joppd_j_12_5 = new JLabel("12.5. Doprinos za zapo\u0161ljavanje  ");
        l_joppd_j_12_6 = new JLabel("12.6. Dodatni dop. za mir. osig. za sta\u017e osiguranja koji se ra\u010duna s pov. tr.");
        l_joppd_j_12_7 = new JLabel("12.7. Dodatni dop. za mir. osig. za sta\u017e osiguranja koji se ra\u010duna s pov. tr. - II STUP");
        l_joppd_j_12_8 = new JLabel("12.8. Poseban doprinos za kori\u0161tenje zdravstvene za\u0161tite u inozemstvu ");
        l_joppd_j_12_9 = new JLabel("12.9. Iznos umanjenja mjese\u010dne osnovice za obra\u010dun doprinosa za MO ...");
        l_joppd_j_13_1 = new JLabel("13.1. Izdatak");
        l_joppd_j_13_2 = new JLabel("13.2. Izdatak - upla\u0107eni doprinos za mirovinsko osiguranje");
        l_joppd_j_13_3 = new JLabel("13.3. Dohodak");
        l_joppd_j_13_4 = new JLabel("13.4. Osobni  odbitak");
        l_joppd_j_13_5 = new JLabel("13.5. Porezna osnovica");
        l_joppd_j_14_1 = new JLabel("14.1. Iznos obra\u010dunanog poreza na dohodak");
        l_joppd_j_14_2 = new JLabel("14.2. Iznos obra\u010dunanog prireza  porezu na dohodak");
        l_joppd_j_15_1 = new JLabel("15.1. Oznaka neoporezivog primitka");
        l_joppd_j_15_2 = new JLabel("15.2. Iznos neoporezivog primitka");
        l_joppd_j_16_1 = new JLabel("16.1. Oznaka na\u010dina isplate");
        l_joppd_j_16_2 = new JLabel("16.2. Iznos za isplatu");
        l_joppd_j_17 = new JLabel("17. Obra\u010dunani primitak od  nesam. rada (pla\u0107a)");
       
        // Stavka tab buttons: Ok saves the item under its number, Ubaci inserts it and shifts
        // later items, Obriši polja clears the fields, and Odustani returns to Glava.
        final JButton wsok = new JButton("Ok");      
        final JButton wsubaci = new JButton("Ubaci");
        final JButton wsclear = new JButton("Obri\u0161i polja");
        final JButton wsodustani = new JButton("Odustani");

        //mnemonics
        wsok.setMnemonic(KeyEvent.VK_K);
        wsubaci.setMnemonic(KeyEvent.VK_U);
        wsclear.setMnemonic(KeyEvent.VK_B);
        wsodustani.setMnemonic(KeyEvent.VK_D);
        
        // sporuka gets the same centred single-cell panel as poruka.
        JPanel spor = new JPanel();
        spor.setLayout(new GridLayout());
        sporuka.setHorizontalAlignment( SwingConstants.CENTER );
        spor.add(sporuka);
        spor.setPreferredSize(new Dimension(440, 20));
        
        
        // Each label below the three key rows starts at form.left+20 under the previous one. Every
        // value field is left-aligned on joppd_j_6_1, which starts at half the form width.
        String sconstraints[] =
        {
        "l_rbstavke.top=form.top+10",
        "l_rbstavke.left=form.left+20",
        "w_rbstavke.vcenter=l_rbstavke.vcenter",
        "w_rbstavke.left=w_opcinas.left",
        "l_sifrad.vcenter=l_rbstavke.vcenter",
        "l_sifrad.left=Copcinas.left",
        "w_sifrad.vcenter=l_sifrad.vcenter",
        "w_sifrad.left=l_sifrad.right+8",
        "Cradniko.vcenter=l_sifrad.vcenter",
        "Cradniko.left=w_sifrad.right+20",
        "Cradniko.right=form.right-20",  
        
        "l_opcinas.top=l_rbstavke.bottom+10",
        "l_opcinas.left=l_rbstavke.left",
        "w_opcinas.vcenter=l_opcinas.vcenter",
        "w_opcinas.left=l_opcinas.right+8",
        "Copcinas.vcenter=l_opcinas.vcenter",
        "Copcinas.left=w_opcinas.right+20",
        "Copcinas.right=form.right-20",
        
        "l_opcinar.top=l_opcinas.bottom+10",
        "l_opcinar.left=l_rbstavke.left",
        "w_opcinar.vcenter=l_opcinar.vcenter",
        "w_opcinar.left=w_opcinas.left",
        "Copcinar.vcenter=l_opcinar.vcenter",
        "Copcinar.left=w_opcinar.right+20",
        "Copcinar.right=form.right-20",
        
        "l_joppd_j_6_1.top=l_opcinar.bottom+5",
        "l_joppd_j_6_1.left=form.left+20",
        "joppd_j_6_1.top=l_joppd_j_6_1.top",
        "joppd_j_6_1.left=form.right/2",
        
        "l_joppd_j_6_2.top=l_joppd_j_6_1.bottom+5",
        "l_joppd_j_6_2.left=form.left+20",
        "joppd_j_6_2.top=l_joppd_j_6_2.top",
        "joppd_j_6_2.left=joppd_j_6_1.left",

        "l_joppd_j_7_1.top=l_joppd_j_6_2.bottom+5",
        "l_joppd_j_7_1.left=form.left+20",
        "joppd_j_7_1.top=l_joppd_j_7_1.top",
        "joppd_j_7_1.left=joppd_j_6_1.left",

        "l_joppd_j_7_2.top=l_joppd_j_7_1.bottom+5",
        "l_joppd_j_7_2.left=form.left+20",
        "joppd_j_7_2.top=l_joppd_j_7_2.top",
        "joppd_j_7_2.left=joppd_j_6_1.left",
       
        "l_joppd_j_8.top=l_joppd_j_7_2.bottom+5",
        "l_joppd_j_8.left=form.left+20",
        "joppd_j_8.top=l_joppd_j_8.top",
        "joppd_j_8.left=joppd_j_6_1.left",
     
        "l_joppd_j_9.top=l_joppd_j_8.bottom+5",
        "l_joppd_j_9.left=form.left+20",
        "joppd_j_9.top=l_joppd_j_9.top",
        "joppd_j_9.left=joppd_j_6_1.left",
     
        "l_joppd_j_10.top=l_joppd_j_9.bottom+5",
        "l_joppd_j_10.left=form.left+20",
        "joppd_j_10.top=l_joppd_j_10.top",
        "joppd_j_10.left=joppd_j_6_1.left",
    
        "l_joppd_j_10_0.top=l_joppd_j_10.bottom+5",
        "l_joppd_j_10_0.left=form.left+20",
        "joppd_j_10_0.top=l_joppd_j_10_0.top",
        "joppd_j_10_0.left=joppd_j_6_1.left",
     
        "l_joppd_j_10_1.top=l_joppd_j_10_0.bottom+5",
        "l_joppd_j_10_1.left=form.left+20",
        "joppd_j_10_1.top=l_joppd_j_10_1.top",
        "joppd_j_10_1.left=joppd_j_6_1.left",
     
        "l_joppd_j_10_2.top=l_joppd_j_10_1.bottom+5",
        "l_joppd_j_10_2.left=form.left+20",
        "joppd_j_10_2.top=l_joppd_j_10_2.top",
        "joppd_j_10_2.left=joppd_j_6_1.left",
     
        "l_joppd_j_11.top=l_joppd_j_10_2.bottom+5",
        "l_joppd_j_11.left=form.left+20",
        "joppd_j_11.top=l_joppd_j_11.top",
        "joppd_j_11.left=joppd_j_6_1.left",
     
        "l_joppd_j_12.top=l_joppd_j_11.bottom+5",
        "l_joppd_j_12.left=form.left+20",
        "joppd_j_12.top=l_joppd_j_12.top",
        "joppd_j_12.left=joppd_j_6_1.left",
     
        "l_joppd_j_12_1.top=l_joppd_j_12.bottom+5",
        "l_joppd_j_12_1.left=form.left+20",
        "joppd_j_12_1.top=l_joppd_j_12_1.top",
        "joppd_j_12_1.left=joppd_j_6_1.left",
     
        "l_joppd_j_12_2.top=l_joppd_j_12_1.bottom+5",
        "l_joppd_j_12_2.left=form.left+20",
        "joppd_j_12_2.top=l_joppd_j_12_2.top",
        "joppd_j_12_2.left=joppd_j_6_1.left",
     
        "l_joppd_j_12_3.top=l_joppd_j_12_2.bottom+5",
        "l_joppd_j_12_3.left=form.left+20",
        "joppd_j_12_3.top=l_joppd_j_12_3.top",
        "joppd_j_12_3.left=joppd_j_6_1.left",
     
        "l_joppd_j_12_4.top=l_joppd_j_12_3.bottom+5",
        "l_joppd_j_12_4.left=form.left+20",
        "joppd_j_12_4.top=l_joppd_j_12_4.top",
        "joppd_j_12_4.left=joppd_j_6_1.left",
     
        "l_joppd_j_12_5.top=l_joppd_j_12_4.bottom+5",
        "l_joppd_j_12_5.left=form.left+20",
        "joppd_j_12_5.top=l_joppd_j_12_5.top",
        "joppd_j_12_5.left=joppd_j_6_1.left",
     
        "l_joppd_j_12_6.top=l_joppd_j_12_5.bottom+5",
        "l_joppd_j_12_6.left=form.left+20",
        "joppd_j_12_6.top=l_joppd_j_12_6.top",
        "joppd_j_12_6.left=joppd_j_6_1.left",
     
        "l_joppd_j_12_7.top=l_joppd_j_12_6.bottom+5",
        "l_joppd_j_12_7.left=form.left+20",
        "joppd_j_12_7.top=l_joppd_j_12_7.top",
        "joppd_j_12_7.left=joppd_j_6_1.left",
     
        "l_joppd_j_12_8.top=l_joppd_j_12_7.bottom+5",
        "l_joppd_j_12_8.left=form.left+20",
        "joppd_j_12_8.top=l_joppd_j_12_8.top",
        "joppd_j_12_8.left=joppd_j_6_1.left",

        "l_joppd_j_12_9.top=l_joppd_j_12_8.bottom+5",
        "l_joppd_j_12_9.left=form.left+20",
        "joppd_j_12_9.top=l_joppd_j_12_9.top",
        "joppd_j_12_9.left=joppd_j_6_1.left",
     
        "l_joppd_j_13_1.top=l_joppd_j_12_9.bottom+5",
        "l_joppd_j_13_1.left=form.left+20",
        "joppd_j_13_1.top=l_joppd_j_13_1.top",
        "joppd_j_13_1.left=joppd_j_6_1.left",
     
        "l_joppd_j_13_2.top=l_joppd_j_13_1.bottom+5",
        "l_joppd_j_13_2.left=form.left+20",
        "joppd_j_13_2.top=l_joppd_j_13_2.top",
        "joppd_j_13_2.left=joppd_j_6_1.left",
     
        "l_joppd_j_13_3.top=l_joppd_j_13_2.bottom+5",
        "l_joppd_j_13_3.left=form.left+20",
        "joppd_j_13_3.top=l_joppd_j_13_3.top",
        "joppd_j_13_3.left=joppd_j_6_1.left",
     
        "l_joppd_j_13_4.top=l_joppd_j_13_3.bottom+5",
        "l_joppd_j_13_4.left=form.left+20",
        "joppd_j_13_4.top=l_joppd_j_13_4.top",
        "joppd_j_13_4.left=joppd_j_6_1.left",
     
        "l_joppd_j_13_5.top=l_joppd_j_13_4.bottom+5",
        "l_joppd_j_13_5.left=form.left+20",
        "joppd_j_13_5.top=l_joppd_j_13_5.top",
        "joppd_j_13_5.left=joppd_j_6_1.left",
     
        "l_joppd_j_14_1.top=l_joppd_j_13_5.bottom+5",
        "l_joppd_j_14_1.left=form.left+20",
        "joppd_j_14_1.top=l_joppd_j_14_1.top",
        "joppd_j_14_1.left=joppd_j_6_1.left",
     
        "l_joppd_j_14_2.top=l_joppd_j_14_1.bottom+5",
        "l_joppd_j_14_2.left=form.left+20",
        "joppd_j_14_2.top=l_joppd_j_14_2.top",
        "joppd_j_14_2.left=joppd_j_6_1.left",
     
        "l_joppd_j_15_1.top=l_joppd_j_14_2.bottom+5",
        "l_joppd_j_15_1.left=form.left+20",
        "joppd_j_15_1.top=l_joppd_j_15_1.top",
        "joppd_j_15_1.left=joppd_j_6_1.left",
     
        "l_joppd_j_15_2.top=l_joppd_j_15_1.bottom+5",
        "l_joppd_j_15_2.left=form.left+20",
        "joppd_j_15_2.top=l_joppd_j_15_2.top",
        "joppd_j_15_2.left=joppd_j_6_1.left",
     
        "l_joppd_j_16_1.top=l_joppd_j_15_2.bottom+5",
        "l_joppd_j_16_1.left=form.left+20",
        "joppd_j_16_1.top=l_joppd_j_16_1.top",
        "joppd_j_16_1.left=joppd_j_6_1.left",
     
        "l_joppd_j_16_2.top=l_joppd_j_16_1.bottom+5",
        "l_joppd_j_16_2.left=form.left+20",
        "joppd_j_16_2.top=l_joppd_j_16_2.top",
        "joppd_j_16_2.left=joppd_j_6_1.left",
     
        "l_joppd_j_17.top=l_joppd_j_16_2.bottom+5",
        "l_joppd_j_17.left=form.left+20",
        "joppd_j_17.top=l_joppd_j_17.top",
        "joppd_j_17.left=joppd_j_6_1.left",
     
   
        "spor.bottom=wsubaci.top-4",
        "spor.hcenter=form.hcenter",
        
        "wsok.bottom=form.bottom-8",
        "wsok.right=wsubaci.left-4",
        
        "wsubaci.bottom=wsok.bottom",
        "wsubaci.top=wsok.top",
        "wsubaci.right=wsclear.left-4",
        
        "wsclear.bottom=wsok.bottom",
        "wsclear.top=wsok.top",
        "wsclear.hcenter=form.hcenter+20",
        
        "wsodustani.bottom=wsubaci.bottom",
        "wsodustani.top=wsubaci.top",
        "wsodustani.left=wsclear.right+4"        
        
        
        };
        XmFormLayout smfm = new XmFormLayout(sconstraints);
        smfm.setDebug(false);
        smfm.setMaxIter(50);
        panelS.setLayout(smfm);
        
        // Names must match the keys in sconstraints; joppd_j_2 appears in neither.
        panelS.add("w_rbstavke", w_rbstavke);
        panelS.add("l_rbstavke", l_rbstavke);
        panelS.add("w_sifrad", w_sifrad);
        panelS.add("l_sifrad", l_sifrad);
        panelS.add("Cradniko", Cradniko);
        panelS.add("w_opcinas", w_opcinas);
        panelS.add("l_opcinas", l_opcinas);
        panelS.add("Copcinas", Copcinas);
        panelS.add("w_opcinar", w_opcinar);
        panelS.add("l_opcinar", l_opcinar);
        panelS.add("Copcinar", Copcinar);
        
        panelS.add("l_joppd_j_6_1", l_joppd_j_6_1);
        panelS.add("joppd_j_6_1", joppd_j_6_1);
        panelS.add("l_joppd_j_6_2", l_joppd_j_6_2);
        panelS.add("joppd_j_6_2", joppd_j_6_2);
        panelS.add("l_joppd_j_7_1", l_joppd_j_7_1);
        panelS.add("joppd_j_7_1", joppd_j_7_1);
        panelS.add("l_joppd_j_7_2", l_joppd_j_7_2);
        panelS.add("joppd_j_7_2", joppd_j_7_2);
        panelS.add("l_joppd_j_8", l_joppd_j_8);
        panelS.add("joppd_j_8", joppd_j_8);
        panelS.add("l_joppd_j_9", l_joppd_j_9);
        panelS.add("joppd_j_9", joppd_j_9);
        panelS.add("l_joppd_j_10", l_joppd_j_10);
        panelS.add("joppd_j_10", joppd_j_10);
        panelS.add("l_joppd_j_10_0", l_joppd_j_10_0);
        panelS.add("joppd_j_10_0", joppd_j_10_0);
        panelS.add("l_joppd_j_10_1", l_joppd_j_10_1);
        panelS.add("joppd_j_10_1", joppd_j_10_1);
        panelS.add("l_joppd_j_10_2", l_joppd_j_10_2);
        panelS.add("joppd_j_10_2", joppd_j_10_2);
        panelS.add("l_joppd_j_11", l_joppd_j_11);
        panelS.add("joppd_j_11", joppd_j_11);
        panelS.add("l_joppd_j_12", l_joppd_j_12);
        panelS.add("joppd_j_12", joppd_j_12);
        panelS.add("l_joppd_j_12_1", l_joppd_j_12_1);
        panelS.add("joppd_j_12_1", joppd_j_12_1);
        panelS.add("l_joppd_j_12_2", l_joppd_j_12_2);
        panelS.add("joppd_j_12_2", joppd_j_12_2);
        panelS.add("l_joppd_j_12_3", l_joppd_j_12_3);
        panelS.add("joppd_j_12_3", joppd_j_12_3);
        panelS.add("l_joppd_j_12_4", l_joppd_j_12_4);
        panelS.add("joppd_j_12_4", joppd_j_12_4);
        panelS.add("l_joppd_j_12_5", l_joppd_j_12_5);
        panelS.add("joppd_j_12_5", joppd_j_12_5);
        panelS.add("l_joppd_j_12_6", l_joppd_j_12_6);
        panelS.add("joppd_j_12_6", joppd_j_12_6);
        panelS.add("l_joppd_j_12_7", l_joppd_j_12_7);
        panelS.add("joppd_j_12_7", joppd_j_12_7);
        panelS.add("l_joppd_j_12_8", l_joppd_j_12_8);
        panelS.add("joppd_j_12_8", joppd_j_12_8);
        panelS.add("l_joppd_j_12_9", l_joppd_j_12_9);
        panelS.add("joppd_j_12_9", joppd_j_12_9);
        panelS.add("l_joppd_j_13_1", l_joppd_j_13_1);
        panelS.add("joppd_j_13_1", joppd_j_13_1);
        panelS.add("l_joppd_j_13_2", l_joppd_j_13_2);
        panelS.add("joppd_j_13_2", joppd_j_13_2);
        panelS.add("l_joppd_j_13_3", l_joppd_j_13_3);
        panelS.add("joppd_j_13_3", joppd_j_13_3);
        panelS.add("l_joppd_j_13_4", l_joppd_j_13_4);
        panelS.add("joppd_j_13_4", joppd_j_13_4);
        panelS.add("l_joppd_j_13_5", l_joppd_j_13_5);
        panelS.add("joppd_j_13_5", joppd_j_13_5);
        panelS.add("l_joppd_j_14_1", l_joppd_j_14_1);
        panelS.add("joppd_j_14_1", joppd_j_14_1);
        panelS.add("l_joppd_j_14_2", l_joppd_j_14_2);
        panelS.add("joppd_j_14_2", joppd_j_14_2);
        panelS.add("l_joppd_j_15_1", l_joppd_j_15_1);
        panelS.add("joppd_j_15_1", joppd_j_15_1);
        panelS.add("l_joppd_j_15_2", l_joppd_j_15_2);
        panelS.add("joppd_j_15_2", joppd_j_15_2);
        panelS.add("l_joppd_j_16_1", l_joppd_j_16_1);
        panelS.add("joppd_j_16_1", joppd_j_16_1);
        panelS.add("l_joppd_j_16_2", l_joppd_j_16_2);
        panelS.add("joppd_j_16_2", joppd_j_16_2);
        panelS.add("l_joppd_j_17", l_joppd_j_17);
        panelS.add("joppd_j_17", joppd_j_17);
        
        panelS.add("spor", spor);
        panelS.add("wsodustani", wsodustani);
        panelS.add("wsubaci", wsubaci);
        panelS.add("wsclear", wsclear);
        panelS.add("wsok", wsok);

        
        // Both fields are computed rather than typed: the mark comes from the date and the header
        // number from the database.
        w_oznakajoppd.setEnabled(false);
        w_redbr.setEnabled(false);
        
        // Loads the header, or the operator's defaults when p_redbr is 0 or not found, once every
        // field exists. A database error surfaces as BMException and leaves the constructor.
        CitajGlavu(p_redbr);
        
        
        // Leaving the date field commits the typed text and recomputes the mark. If the text does
        // not parse, commitEdit throws, the error is printed and the mark keeps its old value.
        w_datumjoppd.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                try
                {
                    w_datumjoppd.commitEdit();
                    // IzracunajJoppd returns digits as text; new Integer turns them into the value
                    // the f_n5 formatter shows.
                    w_oznakajoppd.setValue(new Integer(Od12p37_11.this.IzracunajJoppd((Date) w_datumjoppd.getValue())));
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }
            }
        });

        // Checks the header fields in order, stopping at the first failure with a red message on
        // poruka. It then stores submitter, payer and author values as user properties and saves
        // the header with AzurirajGlavu.
        wok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                
                // Forty slots copied from the fields. In this handler the array serves only the
                // checks and property keys below; AzurirajGlavu reads the fields itself.
                String[] par =
                    { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                /////// inicijalizacija parametara
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Od12p37_2";

                try
                {
                    poruka.setText("");
                    par[6] = p_operater;
                    
                    par[8] = "";
                    // par[9] carries w_brjoppd, while par[8] and par[28] stay empty.
                    par[9] = "" + w_brjoppd;
                    par[10] = w_datumjoppd.getText().trim();
                    par[11] = w_oznakajoppd.getText().trim();
                    par[12] = w_vrizvn.getText().trim();
                    par[13] = w_sifpodizv.getText().trim();
                    par[14] = w_sifpartp.getText().trim();
                    par[15] = w_nazivp.getText().trim();
                    par[16] = w_mjestop.getText().trim();
                    par[17] = w_ulicap.getText().trim();
                    par[18] = w_kbrp.getText().trim();
                    par[19] = w_emailp.getText().trim();
                    par[20] = w_sifparto.getText().trim();
                    par[21] = w_nazivo.getText().trim();
                    par[22] = w_mjestoo.getText().trim();
                    par[23] = w_ulicao.getText().trim();
                    par[24] = w_kbro.getText().trim();
                    par[25] = w_emailo.getText().trim();
                    par[26] = w_sasime.getText().trim();
                    par[27] = w_sasprezime.getText().trim();
                    par[28] = "";
                    par[29] = w_a_9.getText().trim();
                    par[30] = w_a_10_1.getText().trim();
                    par[31] = w_a_10_2.getText().trim();
                 
                    poruka.setForeground(Color.red);
                   
                    // A mark read as 0 stops the save before any other check.
                    if (Fun.Str2Int(par[11])==0)
                    {
                        w_oznakajoppd.requestFocus();
                        poruka.setText("Obavezan unos oznake/broja JOPPD");
                        return;
                    }
                    
                    // Each Fun.ctrl_Unos_Ob call checks one required field, is given poruka and
                    // the field's label for its message, and returns false to stop the save. Some
                    // calls pass an extra number (1, 2 or 6) for code fields. The order only
                    // decides which problem the user sees first.
                    if (!Fun.ctrl_Unos_Ob(poruka, w_vrizvn, l_vrizvn, 1))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sifpodizv, l_sifpodizv, 2))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sifpartp, l_sifpartp, 6))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_nazivp, l_nazivp))
                        return;
  
                    if (!Fun.ctrl_Unos_Ob(poruka, w_mjestop, l_mjestop))
                        return;

                    if (!Fun.ctrl_Unos_Ob(poruka, w_ulicap, l_ulicap))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_kbrp, l_kbrp))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_emailp, l_emailp))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sifparto, l_sifparto, 6))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_nazivo, l_nazivo))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_mjestoo, l_mjestoo))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_ulicao, l_ulicao))
                        return;
  
                    if (!Fun.ctrl_Unos_Ob(poruka, w_kbro, l_kbro))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_emailo, l_emailo))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sasime, l_sasime))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sasprezime, l_sasprezime))
                        return;
                    
                    // Rough e-mail test: text with no '@', or with no '.' anywhere after the first
                    // '@', is refused. It runs after the required-field checks, so an empty
                    // address is reported as missing rather than malformed.
                    if (par[19].indexOf('@')<0 || par[19].indexOf('.', par[19].indexOf('@'))<0)
                    {
                        w_emailp.requestFocus();
                        poruka.setText("E-mail adresa podnositelja ne izgleda ispravno");
                        return;
                    }
                    
                    // Same test for the payer's address, run only after the submitter's address
                    // passes.
                    if (par[25].indexOf('@')<0 || par[25].indexOf('.', par[25].indexOf('@'))<0)
                    {
                        w_emailo.requestFocus();
                        poruka.setText("E-mail adresa obveznika ne izgleda ispravno");
                        return;
                    }
                    
                    //snima u USERPROP
                    Fun.setUserProp(con, p_operater, w_prghelp, (par[14] + ":" + "NAZIVP" + ":"), w_nazivp.getText().trim());
                    Fun.setUserProp(con, p_operater, w_prghelp, (par[14] + ":" + "MJESTOP" + ":"), w_mjestop.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp,  (par[14] + ":" + "ULICAP" + ":"), w_ulicap.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[14] + ":" + "KBRP" + ":"), w_kbrp.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[14] + ":" + "EMAILP" + ":"), w_emailp.getText().trim());


                    // Each key is a code, a tag and a trailing colon, so a submitter code of 12
                    // stores the name under "12:NAZIVP:". SIFPARTO is keyed by the submitter code
                    // in par[14], while the payer's name and address are keyed by the payer code
                    // in par[20].
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[14] + ":" + "SIFPARTO" + ":"), w_sifparto.getText().trim());
                    Fun.setUserProp(con, p_operater, w_prghelp, (par[20] + ":" + "NAZIVO" + ":"), w_nazivo.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp,  (par[20] + ":" + "MJESTOO" + ":"), w_mjestoo.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[20] + ":" + "ULICAO" + ":"), w_ulicao.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[20] + ":" + "KBRO" + ":"), w_kbro.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[20] + ":" + "EMAILO" + ":"), w_emailo.getText().trim());

                    // Author names are stored under fixed keys with no code prefix.
                    Fun.setUserProp(con, p_operater, w_prghelp,"SASIME" + ":",  w_sasime.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, "SASPREZIME" + ":" , w_sasprezime.getText().trim());
                    
                    sporuka.setForeground(Color.green.darker());
                    
                    String redbr = Od12p37_11.this.w_redbr.getText().trim();
                    String rbsta = Od12p37_11.this.w_rbstavke.getText().trim();
                    
                    // Saves the header. On success AzurirajGlavu sets w_redbr and i_redbr to the
                    // stored number; a failure arrives as BMException and is shown by the error
                    // dialog.
                    AzurirajGlavu(redbr);

                }
                catch (Exception ep)
                {
                    ep.printStackTrace();
                    Fun.ErrDialog(frame, ep.getMessage());

                }
                
            }
        });
        
        // Asks for a starting number in a modal dialog, shifts all items of this header, then
        // reloads the table.
        wrenum.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    poruka.setForeground(Color.green.darker());
                    poruka.setText("");
                   
                    Renumeriraj();
                    pomrefresh();
                }
                catch (Exception ep)
                {
                    ep.printStackTrace();
                    Fun.ErrDialog(frame, ep.getMessage());

                }
            }
        });
        
        // Deletes the selected item after confirmation and closes the gap by moving later items
        // down by one.
        wbrisi.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // -1 without a selection, which shows a red hint instead of deleting.
                int yk = jt.getSelectedRow();
                try {
                    if (yk > -1) {
                        String redbr = w_redbr.getText().trim();
                        String rbsta = jt.getValueAt(yk, 0).toString();

                        // The question shows the item number from column 0. Answering no skips the
                        // delete, but the table is still refreshed.
                        if (Fun.DaNeDialog(frame, "Jeste li sigurni da \u017eelite obrisati stavku br. " + rbsta + "?")) {
                            ObrisiStavku(redbr, rbsta);

                            //prikaz
                            poruka.setForeground(Color.green.darker());
                            poruka.setText("Stavka uspje\u0161no obrisana.");
                        }
                        pomrefresh();
                    } else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
                    }

                } catch (Exception ep) {
                    ep.printStackTrace();
                    Fun.ErrDialog(frame, ep.getMessage());
                }

            }
        });
        
        wstampa.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Sixteen slots: 0 to 5 hold the context, 6 the operator and 7 the header number;
                // the rest stay empty.
                String[] par =
                { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                /////// inicijalizacija parametara
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Od12p37_10";

                try
                {
                    par[6] = p_operater;
                    
                    // The header number as shown, which is 0 for a form not yet stored. Nothing is
                    // checked or saved before the hand-over.
                    par[7] = w_redbr.getText().trim();
                    
                    //prijelaz
                    Od12p37_12.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(" ");
                }
                catch (Exception ep)
                {
                    ep.printStackTrace();

                }
                
            }
        });
        
        // Repeats the Ok handler's checks and property saves, asks for a target file, and passes
        // all header values in par to Od12p37_13 with the chosen path in par[7]. AzurirajGlavu is
        // not called here.
        wxml.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                
                // Same 40-slot layout as the Ok handler: 0 to 5 context, 6 operator, 9 w_brjoppd,
                // 10 to 27 header fields, 29 to 31 the three amounts. Slot 7 gets the output path
                // later.
                String[] par =
                    { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                /////// inicijalizacija parametara
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Od12p37_2";

                try
                {
                    poruka.setText("");
                    par[6] = p_operater;
                    
                    par[8] = "";
                    par[9] = "" + w_brjoppd;
                    par[10] = w_datumjoppd.getText().trim();
                    par[11] = w_oznakajoppd.getText().trim();
                    par[12] = w_vrizvn.getText().trim();
                    par[13] = w_sifpodizv.getText().trim();
                    par[14] = w_sifpartp.getText().trim();
                    par[15] = w_nazivp.getText().trim();
                    par[16] = w_mjestop.getText().trim();
                    par[17] = w_ulicap.getText().trim();
                    par[18] = w_kbrp.getText().trim();
                    par[19] = w_emailp.getText().trim();
                    par[20] = w_sifparto.getText().trim();
                    par[21] = w_nazivo.getText().trim();
                    par[22] = w_mjestoo.getText().trim();
                    par[23] = w_ulicao.getText().trim();
                    par[24] = w_kbro.getText().trim();
                    par[25] = w_emailo.getText().trim();
                    par[26] = w_sasime.getText().trim();
                    par[27] = w_sasprezime.getText().trim();
                    par[28] = "";
                    par[29] = w_a_9.getText().trim();
                    par[30] = w_a_10_1.getText().trim();
                    par[31] = w_a_10_2.getText().trim();
                 
                    poruka.setForeground(Color.red);
                   
                    if (Fun.Str2Int(par[11])==0)
                    {
                        w_oznakajoppd.requestFocus();
                        poruka.setText("Obavezan unos oznake/broja JOPPD");
                        return;
                    }
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_vrizvn, l_vrizvn, 1))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sifpodizv, l_sifpodizv, 2))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sifpartp, l_sifpartp, 6))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_nazivp, l_nazivp))
                        return;
  
                    if (!Fun.ctrl_Unos_Ob(poruka, w_mjestop, l_mjestop))
                        return;

                    if (!Fun.ctrl_Unos_Ob(poruka, w_ulicap, l_ulicap))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_kbrp, l_kbrp))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_emailp, l_emailp))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sifparto, l_sifparto, 6))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_nazivo, l_nazivo))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_mjestoo, l_mjestoo))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_ulicao, l_ulicao))
                        return;
  
                    if (!Fun.ctrl_Unos_Ob(poruka, w_kbro, l_kbro))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_emailo, l_emailo))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sasime, l_sasime))
                        return;
                    
                    if (!Fun.ctrl_Unos_Ob(poruka, w_sasprezime, l_sasprezime))
                        return;
                    
                    if (par[19].indexOf('@')<0 || par[19].indexOf('.', par[19].indexOf('@'))<0)
                    {
                        w_emailp.requestFocus();
                        poruka.setText("E-mail adresa podnositelja ne izgleda ispravno");
                        return;
                    }
                    
                    if (par[25].indexOf('@')<0 || par[25].indexOf('.', par[25].indexOf('@'))<0)
                    {
                        w_emailo.requestFocus();
                        poruka.setText("E-mail adresa obveznika ne izgleda ispravno");
                        return;
                    }
                    
                    //snima u USERPROP
                    Fun.setUserProp(con, p_operater, w_prghelp, (par[14] + ":" + "NAZIVP" + ":"), w_nazivp.getText().trim());
                    Fun.setUserProp(con, p_operater, w_prghelp, (par[14] + ":" + "MJESTOP" + ":"), w_mjestop.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp,  (par[14] + ":" + "ULICAP" + ":"), w_ulicap.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[14] + ":" + "KBRP" + ":"), w_kbrp.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[14] + ":" + "EMAILP" + ":"), w_emailp.getText().trim());


                    Fun.setUserProp(con, p_operater,w_prghelp, (par[14] + ":" + "SIFPARTO" + ":"), w_sifparto.getText().trim());
                    Fun.setUserProp(con, p_operater, w_prghelp, (par[20] + ":" + "NAZIVO" + ":"), w_nazivo.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp,  (par[20] + ":" + "MJESTOO" + ":"), w_mjestoo.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[20] + ":" + "ULICAO" + ":"), w_ulicao.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[20] + ":" + "KBRO" + ":"), w_kbro.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, (par[20] + ":" + "EMAILO" + ":"), w_emailo.getText().trim());

                    Fun.setUserProp(con, p_operater, w_prghelp,"SASIME" + ":",  w_sasime.getText().trim());
                    Fun.setUserProp(con, p_operater,w_prghelp, "SASPREZIME" + ":" , w_sasprezime.getText().trim());
                    
                    String outFile = "";
                    // Default file name from the tax number, form mark and report type. With poib
                    // empty, mark 21036 and type 1 it is "J__21036_1.xml".
                    String outtmpl = "J_" + poib + "_" + par[11] + "_" + par[12] + ".xml";
                    
                    // Walks up the parent chain from a field to the enclosing Frame, which
                    // FileDialog takes as owner; the loop stops at null if there is none.
                    Container owner = (Container) w_oznakajoppd;

                    while (owner != null && !(owner instanceof Frame))
                    {
                        owner = owner.getParent();
                    }

                    FileDialog saveFile = new FileDialog((Frame) owner, "Export JOPPD-a u XML datoteku", FileDialog.SAVE);
                    
                    // Starts in the directory last saved under "savedir"; an empty value falls
                    // back to the root "/".
                    String defdir = Fun.getUserProp(con, p_operater,w_prghelp, "savedir").trim();
                    if (defdir.compareTo("")==0)
                        defdir = "/";
                    
                    saveFile.setDirectory(defdir);
                    saveFile.setFile(outtmpl);
                    // FileDialog is modal, so setVisible(true) returns only after the user closes
                    // it.
                    saveFile.setVisible(true);
                    saveFile.setVisible(false);

                    // getFile() is null when the dialog was cancelled, so nothing is exported and
                    // no message is set.
                    if (saveFile.getFile() == null)
                    {
                        return;
                    }
                    
                    outFile = saveFile.getDirectory() + saveFile.getFile();
                    
                    // Remembers the chosen directory so the next export starts there.
                    Fun.setUserProp(con, p_operater,w_prghelp, "savedir", saveFile.getDirectory());
                    
                 
                    // The full path goes in slot 7, which this handler left empty until now.
                    par[7] = outFile;
                    
                    //obrada
                    Od12p37_13 myprg = new Od12p37_13(par);
                    
                    try
                    {
                        myprg.wait(1);
                    }
                    catch (Exception ep)
                    {
                        
                    }
                    
                    // The success text is set once the Od12p37_13 constructor has returned without
                    // throwing.
                    poruka.setForeground(Color.green.darker());
                    poruka.setText("JOPPD uspje\u0161no snimljen.");

                }    
                catch (BMException er)
                {
                    // BMException messages are shown without a stack trace; any other exception is
                    // also printed before its message is shown.
                    Fun.ErrDialog(null, er.getMessage());
                }
                catch (Exception ep)
                {
                    ep.printStackTrace();
                    Fun.ErrDialog(null, ep.getMessage());
                }
                
            }
        });
        
        // Queues the parent refresh, hiding and closing on the event thread. The dispatched
        // WINDOW_CLOSING reaches the listener added in the constructor, which closes con and
        // disposes.
        wizlaz.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // The parent's list is refreshed before this window hides and closes.
                        parent.pomrefresh();
                        frame.setVisible(false);
                        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                    }
                });
            }
        });

        // Opens the help file through Fun.run. If the helpDirectory option is missing, the path
        // starts with "undef".
        whelp.addActionListener( new ActionListener()
        {
        public void actionPerformed(ActionEvent e) {
          try
            {
            String[] ppp =
            { helpDirectory+"/"+w_prghelp+".pdf" };
            Fun.run(ppp);
            }
          catch (Exception e1)
            {
            e1.printStackTrace();
            }
          }
        });
        
        //STAVKE
        wsok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {

                try {
                    // Saves the current item number in a manual transaction: AzurirajStavku
                    // updates an existing row or appends a new one, then the table is reloaded.
                    con.setAutoCommit(false);
                    sporuka.setForeground(Color.green.darker());

                    String redbr = w_redbr.getText().trim();
                    String rbsta = w_rbstavke.getText().trim();

                    AzurirajStavku(redbr, rbsta);

                    // Commits and restores auto-commit only after AzurirajStavku returns normally;
                    // anything it throws leads to the rollback below.
                    con.commit();
                    con.setAutoCommit(true);
                    pomrefresh();

                } catch (Exception ep) {
                    System.out.println("rollback AzurirajStavku");
                    try {
                        // Rollback and the auto-commit reset each swallow their own errors, so the
                        // original exception still reaches the dialog.
                        con.rollback();
                    } catch (Exception e1) {
                    }
                    try {
                        con.setAutoCommit(true);
                    }
                    catch (Exception e1) {
                    }

                    ep.printStackTrace();
                    Fun.ErrDialog(Od12p37_11.this.frame, ep.getMessage());

                }
            }
        });
        
        // Inserts the item at the typed number: items from that number upward move up by one and
        // the new row takes the freed number, all in one transaction.
        wsubaci.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {

                try {
                    int dupsta = 0;

                    // The number must be at least 1. Unlike Ok, where 0 means the next free
                    // number, 0 is refused here.
                    if (Fun.Str2Int(w_rbstavke.getText().trim()) < 1) {
                        w_rbstavke.requestFocus();
                        sporuka.setForeground(Color.red.darker());
                        sporuka.setText("Broj stavke mora biti ve\u0107i od 0!");
                        return;
                    }
                    
                    String redbr = w_redbr.getText().trim();
                    String rbsta = w_rbstavke.getText().trim();

                    //test za vec postojeci slog
                    dupsta = Od12p37_11.this.UsporediStavku(redbr, rbsta);

                    // dupsta is the number of an existing item whose stored values all equal the
                    // fields; any match refuses the insert and names that item.
                    if (dupsta > 0) {
                        Fun.MsgSound();
                        sporuka.setForeground(Color.red.darker());
                        sporuka.setText("Ve\u0107 postoji identi\u010dan slog (br." + dupsta + ")?!");
                        return;
                    }

                    //sve je uredu, ubaci stavku
                    con.setAutoCommit(false);
                    sporuka.setForeground(Color.green.darker());

                    //pomak rednih brojeva stavki od rbsta nadalje u privremeni raspon

                    PreparedStatement stmt = con.prepareStatement(
                    
                            "update tjoppdru_sta " +
                                    " set rbstavke=rbstavke + 100001" +
                                    " where poduzece  = ?" +
                                    "   and redbr = ?" +
                                    "   and rbstavke >= ?"
                    );
                    // Keys for the shift: company, header and the insert position.
                    stmt.setInt(1, Fun.Str2Int(p_poduzece));
                    stmt.setInt(2, Fun.Str2Int(redbr));
                    stmt.setInt(3, Fun.Str2Int(rbsta));

                    
                    // First step: every item at or above the position gets 100001 added, so
                    // inserting at 3 among items 1 to 5 moves 3, 4 and 5 to 100004, 100005 and
                    // 100006. Going through a far range means no row is given a number another row
                    // still holds while the update runs.
                    stmt.executeUpdate();
                    stmt.close();

                    //vracanje iz privremenog raspona, pomaknuto za jedno mjesto

                    stmt = con.prepareStatement(
                    
                    "update tjoppdru_sta " +
                            " set rbstavke=rbstavke - 100000" +
                            " where poduzece  = ?" +
                            "   and redbr = ?" +
                            "   and rbstavke >= ?"
                            
                    );
                    stmt.setInt(1, Fun.Str2Int(p_poduzece));
                    stmt.setInt(2, Fun.Str2Int(redbr));
                    stmt.setInt(3, Fun.Str2Int(rbsta));

                    // Second step: the rows at or above the position are now exactly the moved
                    // ones, since rows below it were untouched. Subtracting 100000 turns them into
                    // 4, 5 and 6 and frees number 3.
                    stmt.executeUpdate();
                    stmt.close();

                    // ubaci=true makes AzurirajStavku insert at exactly rbsta instead of requiring
                    // the next free number. The number was just freed, so no existing row is found
                    // there.
                    AzurirajStavku(redbr, rbsta, true);

                    // The shift and the insert are committed together; any failure rolls both back
                    // in the catch.
                    con.commit();
                    con.setAutoCommit(true);
                    pomrefresh();

                } catch (Exception ep) {
                    System.out.println("rollback AzurirajStavku");
                    try {
                        con.rollback();
                    } catch (Exception e1) {
                    }
                    try {
                        con.setAutoCommit(true);
                    }
                    catch (Exception e1) {
                    }

                    ep.printStackTrace();
                    Fun.ErrDialog(Od12p37_11.this.frame, ep.getMessage());

                }
            
            
            }
        });
        
        // Clears every item value except the item number.
        wsclear.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                ClearSta();
            }
        });
    
        
        // Returns to Glava without touching the database; the item fields keep whatever was typed.
        wsodustani.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                
                poruka.setText(" ");
                tabbedPane.setSelectedIndex(0);
            }
        });
        
        // Tab order fixes the indices used elsewhere: 0 for Glava and 1 for Stavka.
        tabbedPane.addTab("Glava", null, panelG, "Glava");
        tabbedPane.addTab("Stavka", null, panelS, "Stavka");
        tabbedPane.setMnemonicAt(0, KeyEvent.VK_G);
        tabbedPane.setMnemonicAt(1, KeyEvent.VK_S);
        tabbedPane.setSelectedIndex(0);
        tabbedPane.setTabPlacement(JTabbedPane.TOP);
        // The tabbed pane becomes the whole content of the window.
        this.setContentPane(tabbedPane);
    
        // Fixed window size; Fun.center then positions the window.
        this.setSize(new Dimension(1020, 900));
    
        
        
        Fun.center(this);

    }


  /**
   * Resets each item field to zero or to today's date and leaves the item number alone. Unlike the
   * constructor, both period dates become today rather than the month's first and last day.
   */
  private void ClearSta() {
    w_sifrad.setValue(new Integer(0));
    w_opcinas.setValue(new Integer(0));
    w_opcinar.setValue(new Integer(0));
    joppd_j_6_1.setValue(new Integer(0));
    joppd_j_6_2.setValue(new Integer(0));
    joppd_j_2.setValue(new Integer(0));
    joppd_j_7_1.setValue(new Integer(0));
    joppd_j_7_2.setValue(new Integer(0));
    joppd_j_8.setValue(new Integer(0));
    joppd_j_9.setValue(new Integer(0));
    joppd_j_10.setValue(new Double(0.));
    joppd_j_10_0.setValue(new Double(0.));
    joppd_j_10_1.setValue(new Date());
    joppd_j_10_2.setValue(new Date());
    joppd_j_11.setValue(new Double(0.));
    joppd_j_12.setValue(new Double(0.));
    joppd_j_12_1.setValue(new Double(0.));
    joppd_j_12_2.setValue(new Double(0.));
    joppd_j_12_3.setValue(new Double(0.));
    joppd_j_12_4.setValue(new Double(0.));
    joppd_j_12_5.setValue(new Double(0.));
    joppd_j_12_6.setValue(new Double(0.));
    joppd_j_12_7.setValue(new Double(0.));
    joppd_j_12_8.setValue(new Double(0.));
    joppd_j_12_9.setValue(new Double(0.));
    joppd_j_13_1.setValue(new Double(0.));
    joppd_j_13_2.setValue(new Double(0.));
    joppd_j_13_3.setValue(new Double(0.));
    joppd_j_13_4.setValue(new Double(0.));
    joppd_j_13_5.setValue(new Double(0.));
    joppd_j_14_1.setValue(new Double(0.));
    joppd_j_14_2.setValue(new Double(0.));
    joppd_j_15_1.setValue(new Integer(0));
    joppd_j_15_2.setValue(new Double(0.));
    joppd_j_16_1.setValue(new Integer(0));
    joppd_j_16_2.setValue(new Double(0.));
    joppd_j_17.setValue(new Double(0.));
  }

  /**
   * Overload with header number "0", which skips the query and loads the operator's defaults.
   */
  private void CitajGlavu() throws Exception {
    CitajGlavu("0");
  }

  /**
   * Fills the header fields from tjoppdru_gla for company p_poduzece and the given number, or from
   * the operator's saved properties when the number is 0 or no row exists. Errors are printed and
   * rethrown as BMException.
   */
  private void CitajGlavu(String redbr) throws Exception {
    Date    b_datumjoppd = null;
    int     b_vrizvn = 0;
    int     b_sifpodizv = 0;
    int     b_sifpartp = 0;
    String  b_nazivp = "" ;
    String  b_mjestop = "";
    String  b_ulicap = "" ;
    String  b_kbrp = "" ;
    String  b_emailp = "";
    int     b_sifparto = 0;
    String  b_nazivo = "" ;
    String  b_mjestoo = "";
    String  b_ulicao = "" ;
    String  b_kbro = "" ;
    String  b_emailo = "";
    String  b_sasime = "";
    String  b_sasprezime = "";
    String  b_opis = "";
    double  b_a_9 = 0;
    int     b_a_10_1 = 0;
    double  b_a_10_2 = 0;
    String sql;
    // A non-zero number means the header is read from the database.
    int iredbr = Fun.Str2Int(redbr);

    try {
      if (iredbr != 0) {
        sql = " select " +
                "     datumjoppd " +
                ",     oznakajoppd" +
                ",     vrizvn   " +
                ",     sifpodizv" +
                ",     sifpartp" +
                ",     nazivp  " +
                ",     mjestop " +
                ",     ulicap  " +
                ",     kbrp    " +
                ",     emailp  " +
                ",     sifparto" +
                ",     nazivo  " +
                ",     mjestoo " +
                ",     ulicao  " +
                ",     kbro    " +
                ",     emailo  " +
                ",     sasime  " +
                ",     sasprezime " +
                ",     opis    " +
                ",     a_9     " +
                ",     a_10_1  " +
                ",     a_10_2  " +
                "   from tjoppdru_gla ";
        sql = sql + " where poduzece = ?   and redbr    = ?";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
        stmt_read.setInt(2, iredbr);
        ResultSet rs = stmt_read.executeQuery();
        // At most one row is read per company and number; only the first is used.
        if (rs.next()) {
          b_datumjoppd = Fun.myGetDate(rs,"datumjoppd");
          b_vrizvn = Fun.myGetInt(rs,"vrizvn");
          b_sifpodizv = Fun.myGetInt(rs,"sifpodizv");
          b_sifpartp = Fun.myGetInt(rs,"sifpartp");
          b_nazivp = Fun.myGetString(rs,"nazivp").trim();
          b_mjestop = Fun.myGetString(rs,"mjestop").trim();
          b_ulicap = Fun.myGetString(rs,"ulicap").trim();
          b_kbrp = Fun.myGetString(rs,"kbrp").trim();
          b_emailp = Fun.myGetString(rs,"emailp").trim();
          b_sifparto = Fun.myGetInt(rs,"sifparto");
          b_nazivo = Fun.myGetString(rs,"nazivo").trim();
          b_mjestoo = Fun.myGetString(rs,"mjestoo").trim();
          b_ulicao = Fun.myGetString(rs,"ulicao").trim();
          b_kbro = Fun.myGetString(rs,"kbro").trim();
          b_emailo = Fun.myGetString(rs,"emailo").trim();
          b_sasime = Fun.myGetString(rs,"sasime").trim();
          b_sasprezime = Fun.myGetString(rs,"sasprezime").trim();
          b_opis = Fun.myGetString(rs,"opis").trim();
          b_a_9 = Fun.myGetDouble(rs,"a_9");
          b_a_10_1 = Fun.myGetInt(rs,"a_10_1");
          b_a_10_2 = Fun.myGetDouble(rs,"a_10_2");
        } else {
          // A number that finds no row is treated as a new form, so w_redbr is later set to 0.
          iredbr = 0;
        }
        rs.close();
        stmt_read.close();
      }
      // No stored header: defaults come from the operator's saved properties
      if (iredbr == 0) {
       b_datumjoppd = new Date();
       // New forms start with report type 1 and submitter mark 1, and the amounts a_9, a_10_1 and
       // a_10_2 stay 0.
       b_vrizvn = 1;
       b_sifpodizv = 1;
       // Property values are read as text and trimmed, and codes go through Fun.Str2Int.
       b_sifpartp = Fun.Str2Int(Fun.getUserProp(con, p_operater, w_prghelp, "SIFPARTP").trim());
       b_nazivp = Fun.getUserProp(con, p_operater, w_prghelp, "NAZIVP").trim();
       b_mjestop = Fun.getUserProp(con, p_operater, w_prghelp, "MJESTOP").trim();
       b_ulicap = Fun.getUserProp(con, p_operater, w_prghelp, "ULICAP").trim();
       b_kbrp = Fun.getUserProp(con, p_operater, w_prghelp, "KBRP").trim();
       b_emailp = Fun.getUserProp(con, p_operater, w_prghelp, "EMAILP").trim();
       b_sifparto = Fun.Str2Int(Fun.getUserProp(con, p_operater, w_prghelp, "SIFPARTO").trim());
       b_nazivo = Fun.getUserProp(con, p_operater, w_prghelp, "NAZIVO").trim();
       b_mjestoo = Fun.getUserProp(con, p_operater, w_prghelp, "MJESTOO").trim();
       b_ulicao = Fun.getUserProp(con, p_operater, w_prghelp, "ULICAO").trim();
       b_kbro = Fun.getUserProp(con, p_operater, w_prghelp, "KBRO").trim();
       b_emailo = Fun.getUserProp(con, p_operater, w_prghelp, "EMAILO").trim();
       b_sasime = Fun.getUserProp(con, p_operater, w_prghelp, "SASIME").trim();
       b_sasprezime = Fun.getUserProp(con, p_operater, w_prghelp, "SASPREZIME").trim();
       b_opis = Fun.getUserProp(con, p_operater, w_prghelp, "OPIS").trim();
      }
      w_datumjoppd.setValue(b_datumjoppd);
      // The mark is always computed from the date; the oznakajoppd column is not used for this
      // field.
      w_oznakajoppd.setValue(new Integer(IzracunajJoppd(b_datumjoppd)));
      w_vrizvn.setValue(new Integer(b_vrizvn));
      w_sifpodizv.setValue(new Integer(b_sifpodizv));
      // 0 for a missing or new header, which later makes AzurirajGlavu insert a new header instead
      // of updating.
      w_redbr.setValue(new Integer(iredbr));
      w_sifpartp.setValue(new Integer(b_sifpartp));
      w_nazivp.setValue(new String(b_nazivp));
      w_mjestop.setValue(new String(b_mjestop));
      w_ulicap.setValue(new String(b_ulicap));
      w_kbrp.setValue(new String(b_kbrp));
      w_emailp.setValue(new String(b_emailp));
      w_sifparto.setValue(new Integer(b_sifparto));
      w_nazivo.setValue(new String(b_nazivo));
      w_mjestoo.setValue(new String(b_mjestoo));
      w_ulicao.setValue(new String(b_ulicao));
      w_kbro.setValue(new String(b_kbro));
      w_emailo.setValue(new String(b_emailo));
      w_sasime.setValue(new String(b_sasime));
      w_sasprezime.setValue(new String(b_sasprezime));
      w_opis.setText(new String(b_opis));
      w_a_9.setValue(new Double(b_a_9));
      w_a_10_1.setValue(new Integer(b_a_10_1));
      w_a_10_2.setValue(new Double(b_a_10_2));
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * Loads one item of header redbr with number rbstavke into the Stavka fields; with no matching
   * row nothing changes. Errors are printed and rethrown as BMException.
   */
  private void CitajStavku(String redbr,String rbstavke) throws Exception {
    String sql;

    try {
      // Keys are company, header and item number, each bound as an int after Fun.Str2Int.
      sql = "SELECT " +
              "   sifrad" +
              ",    j_6_1" +
      		",     j_6_2" +
      		",     j_2" +
      		",       j_7_1" +
      		",     j_7_2" +
      		",     j_8" +
      		",       j_9" +
      		",       j_10" +
      		",      j_10_0" +
      		",    j_10_1" +
      		",    j_10_2" +
      		",    j_11" +
      		",      j_12" +
      		",      j_12_1" +
      		",    j_12_2" +
      		",    j_12_3" +
      		",    j_12_4" +
      		",    j_12_5" +
      		",    j_12_6" +
      		",    j_12_7" +
      		",    j_12_8" +
      		",    j_12_9" +
      		",    j_13_1" +
      		",    j_13_2" +
      		",    j_13_3" +
      		",    j_13_4" +
      		",    j_13_5" +
      		",    j_14_1" +
      		",    j_14_2" +
      		",    j_15_1" +
      		",    j_15_2" +
      		",    j_16_1" +
      		",    j_16_2" +
      		",    j_17" +
      		",   opcinas" +
      		",   opcinar" +
      		",   vrizvn " +
              "  FROM tjoppdru_sta " +
              "  where poduzece = ?" +
              "   and redbr    = ?" +
              "   and rbstavke = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
      stmt_read.setInt(2, Fun.Str2Int(redbr));
      stmt_read.setInt(3, Fun.Str2Int(rbstavke));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
         // The number field is set from the string argument with new Integer, so the argument must
         // be plain digits.
         w_rbstavke.setValue(new Integer(rbstavke));
          w_sifrad.setValue(new Integer(Fun.myGetInt(rs,"sifrad")));
          w_opcinas.setValue(new Integer(Fun.myGetInt(rs,"opcinas")));
          w_opcinar.setValue(new Integer(Fun.myGetInt(rs,"opcinar")));

          joppd_j_6_1.setValue(new Integer(Fun.myGetInt(rs,"j_6_1")));
          joppd_j_6_2.setValue(new Integer(Fun.myGetInt(rs,"j_6_2")));
          joppd_j_2.setValue(new Integer(Fun.myGetInt(rs,"j_2")));
          joppd_j_7_1.setValue(new Integer(Fun.myGetInt(rs,"j_7_1")));
          joppd_j_7_2.setValue(new Integer(Fun.myGetInt(rs,"j_7_2")));
          joppd_j_8.setValue(new Integer(Fun.myGetInt(rs,"j_8")));
          joppd_j_9.setValue(new Integer(Fun.myGetInt(rs,"j_9")));
          joppd_j_10.setValue(new Double(Fun.myGetDouble(rs,"j_10")));
          joppd_j_10_0.setValue(new Double(Fun.myGetDouble(rs,"j_10_0")));
          // Dates come from Fun.myGetDate and are set as they are; the other values are wrapped in
          // Integer or Double to match their formatters.
          joppd_j_10_1.setValue(Fun.myGetDate(rs,"j_10_1"));
          joppd_j_10_2.setValue(Fun.myGetDate(rs,"j_10_2"));
          joppd_j_11.setValue(new Double(Fun.myGetDouble(rs,"j_11")));
          joppd_j_12.setValue(new Double(Fun.myGetDouble(rs,"j_12")));
          joppd_j_12_1.setValue(new Double(Fun.myGetDouble(rs,"j_12_1")));
          joppd_j_12_2.setValue(new Double(Fun.myGetDouble(rs,"j_12_2")));
          joppd_j_12_3.setValue(new Double(Fun.myGetDouble(rs,"j_12_3")));
          joppd_j_12_4.setValue(new Double(Fun.myGetDouble(rs,"j_12_4")));
          joppd_j_12_5.setValue(new Double(Fun.myGetDouble(rs,"j_12_5")));
          joppd_j_12_6.setValue(new Double(Fun.myGetDouble(rs,"j_12_6")));
          joppd_j_12_7.setValue(new Double(Fun.myGetDouble(rs,"j_12_7")));
          joppd_j_12_8.setValue(new Double(Fun.myGetDouble(rs,"j_12_8")));
          joppd_j_12_9.setValue(new Double(Fun.myGetDouble(rs,"j_12_9")));
          joppd_j_13_1.setValue(new Double(Fun.myGetDouble(rs,"j_13_1")));
          joppd_j_13_2.setValue(new Double(Fun.myGetDouble(rs,"j_13_2")));
          joppd_j_13_3.setValue(new Double(Fun.myGetDouble(rs,"j_13_3")));
          joppd_j_13_4.setValue(new Double(Fun.myGetDouble(rs,"j_13_4")));
          joppd_j_13_5.setValue(new Double(Fun.myGetDouble(rs,"j_13_5")));
          joppd_j_14_1.setValue(new Double(Fun.myGetDouble(rs,"j_14_1")));
          joppd_j_14_2.setValue(new Double(Fun.myGetDouble(rs,"j_14_2")));
          joppd_j_15_1.setValue(new Integer(Fun.myGetInt(rs,"j_15_1")));
          joppd_j_15_2.setValue(new Double(Fun.myGetDouble(rs,"j_15_2")));
          joppd_j_16_1.setValue(new Integer(Fun.myGetInt(rs,"j_16_1")));
          joppd_j_16_2.setValue(new Double(Fun.myGetDouble(rs,"j_16_2")));
          joppd_j_17.setValue(new Double(Fun.myGetDouble(rs,"j_17")));

      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * Updates the header with number redbr or, if none exists, inserts one with the next free
   * number. It then commits and shows the stored number; on failure it rolls back, restores
   * auto-commit and throws BMException.
   */
  private void AzurirajGlavu(String redbr) throws Exception {
    int iredbr = 0;
    String sql;
    PreparedStatement stmtu = null;

    try {
    	iredbr = Fun.Str2Int(redbr);
      // Manual commit so the lock, the choice of number and the write form one transaction.
      con.setAutoCommit (false);
      sql = " select " +
              "    oznakajoppd " +
              "  from tjoppdru_gla ";
      // for update locks the existing header row for this transaction before it is rewritten.
      sql = sql + " where poduzece = ?   and redbr    = ? for update";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
      stmt_read.setInt(2, iredbr);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        stmtu = con.prepareStatement(
            	"update tjoppdru_gla set " +
                " datumjoppd  = ? " +
                ", oznakajoppd = ? " +
                ", vrizvn      = ? " +
                ", sifpodizv   = ? " +
                ", sifpartp    = ? " +
                ", nazivp      = ? " +
                ", mjestop     = ? " +
                ", ulicap      = ? " +
                ", kbrp        = ? " +
                ", emailp      = ? " +
                ", sifparto    = ? " +
                ", nazivo      = ? " +
                ", mjestoo     = ? " +
                ", ulicao      = ? " +
                ", kbro        = ? " +
                ", emailo      = ? " +
                ", sasime      = ? " +
                ", sasprezime  = ? " +
                ", a_9         = ? " +
                ", a_10_1      = ? " +
                ", a_10_2      = ? " +
                ", opis        = ? " +
                " where " +
                "     poduzece= ? " +
                "    and redbr   = ? ");
        // The message is set when the statement is prepared. If binding or execution then fails,
        // the catch rethrows and the caller shows the error dialog.
        poruka.setText("Podaci ažurirani");
      } else {
        rs.close();
        stmt_read.close();
        sql = " select " +
                "    coalesce(redbr,0) as redbr " +
                "  from tjoppdru_gla ";
        // The next number is the company's highest redbr plus one. With headers 1 to 7 the new one
        // gets 8; with none, iredbr stays 0 and becomes 1.
        sql = sql + " where poduzece = ? order by redbr desc limit 1"+ " for update";
        stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
        rs = stmt_read.executeQuery();
        iredbr = 0;
        if (rs.next()) {
          iredbr = Fun.myGetInt(rs,"redbr");
        }
        iredbr = iredbr + 1;
        stmtu = con.prepareStatement(
            	"insert into tjoppdru_gla ( " +
                "  datumjoppd " +
                ",  oznakajoppd" +
                ",  vrizvn     " +
                ",  sifpodizv  " +
                ",  sifpartp   " +
                ",  nazivp     " +
                ",  mjestop    " +
                ",  ulicap     " +
                ",  kbrp       " +
                ",  emailp     " +
                ",  sifparto   " +
                ",  nazivo     " +
                ",  mjestoo    " +
                ",  ulicao     " +
                ",  kbro       " +
                ",  emailo     " +
                ",  sasime     " +
                ",  sasprezime " +
                ",  a_9        " +
                ",  a_10_1     " +
                ",  a_10_2     " +
                ",  opis       " +
                ",  poduzece   " +
                ",  redbr      " +
                ") values " +
                "    (?,?,?,?,?,?,?,?,?,?," +
                "     ?,?,?,?,?,?,?,?,?,?," +
                "     ?,?,?,?)");
        poruka.setText("Podaci dodani");
      }
      // Both statements share this binding. Parameters 1 to 22 are the same columns in the same
      // order in the update's set list and in the insert's column list, and 23 and 24 are poduzece
      // and redbr, in the update's where clause and as the insert's last two columns. Changing
      // either SQL text needs the same change in the other.
      stmtu.setDate(1, new java.sql.Date(Fun.Str2Date(w_datumjoppd.getText(), dateFormat).getTime()));
      stmtu.setInt(2, Fun.Str2Int(w_oznakajoppd.getText()));
      stmtu.setInt(3, Fun.Str2Int(w_vrizvn.getText()));
      stmtu.setInt(4, Fun.Str2Int(w_sifpodizv.getText()));
      stmtu.setInt(5, Fun.Str2Int(w_sifpartp.getText()));
      // Text values pass through Fun.safeSetString with a per-column limit of 256, 128, 10 or 64.
      Fun.safeSetString(stmtu, 6, w_nazivp.getText().trim(), 256);
      Fun.safeSetString(stmtu, 7, w_mjestop.getText().trim(), 128);
      Fun.safeSetString(stmtu, 8, w_ulicap.getText().trim(), 128);
      Fun.safeSetString(stmtu, 9, w_kbrp.getText().trim(), 10);
      Fun.safeSetString(stmtu, 10, w_emailp.getText().trim(), 256);
      stmtu.setInt(11, Fun.Str2Int(w_sifparto.getText()));
      Fun.safeSetString(stmtu, 12, w_nazivo.getText().trim(), 256);
      Fun.safeSetString(stmtu, 13, w_mjestoo.getText().trim(), 128);
      Fun.safeSetString(stmtu, 14, w_ulicao.getText().trim(), 128);
      Fun.safeSetString(stmtu, 15, w_kbro.getText().trim(), 10);
      Fun.safeSetString(stmtu, 16, w_emailo.getText().trim(), 256);
      Fun.safeSetString(stmtu, 17, w_sasime.getText().trim(), 64);
      Fun.safeSetString(stmtu, 18, w_sasprezime.getText().trim(), 64);
      stmtu.setDouble(19, MyDouble.parseDouble(w_a_9.getText().trim()));
      stmtu.setInt(20, Fun.Str2Int(w_a_10_1.getText()));
      stmtu.setDouble(21, MyDouble.parseDouble(w_a_10_2.getText().trim()));
      stmtu.setString(22, w_opis.getText().trim());
      stmtu.setInt(23, Fun.Str2Int(p_poduzece));
      stmtu.setInt(24, iredbr);
      stmtu.executeUpdate();
      stmtu.close();
      con.commit ( );
      con.setAutoCommit (true);
      // After the commit, the shown number and i_redbr switch to the stored one, so items saved
      // later attach to this header and getFileStats lists them.
      w_redbr.setValue(new Integer(iredbr));
      i_redbr = iredbr;
    } catch (Exception sqle) {
      try {
        // Each clean-up step swallows its own error, so the original message still reaches the
        // BMException.
        con.rollback();
      } catch (Exception e) {}
      try {
        con.setAutoCommit (true);
      } catch (Exception e) {}
      try {
        System.out.println("rollback AzurirajGlavu");
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      } catch (Exception e) {}
      throw new BMException(sqle.getMessage());
    }
  }


  /**
   * Save without insert semantics: an existing row is updated, and a new row must take the next
   * free number.
   */
  private void AzurirajStavku(String redbr, String rbsta) throws Exception {
    AzurirajStavku(redbr, rbsta, false);
  }

  /**
   * Writes the Stavka fields to tjoppdru_sta for company, header redbr and number rbsta. It works
   * inside the caller's transaction and never commits; errors are rethrown as BMException.
   */
  private void AzurirajStavku(String redbr, String rbsta, boolean ubaci) throws Exception {
    try {
      // A worker code is required; 0 stops before any SQL runs.
      if (Fun.Str2Int(w_sifrad.getText()) == 0)
        throw new BMException("Obavezan unos šifre radnika.");

      int iredbr = Fun.Str2Int(redbr);
      int irbsta = Fun.Str2Int(rbsta);

      PreparedStatement stmtu = null;
      // Locks the existing item row with this key, if there is one, for the caller's transaction.
      String sql = " select"
          + "   sifrad "
          + " from tjoppdru_sta "
          + " where poduzece = "
          + p_poduzece
          + "   and redbr    = "
          + iredbr
          + "   and rbstavke = "
          + irbsta
          + " for update";

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      // Existing row: all value columns are updated in place.
      if (rs.next()) {
        stmtu = con
            .prepareStatement("update tjoppdru_sta set "
                + "  sifrad = ? ,"
                + "  j_6_1  = ? ,"
                + "  j_6_2  = ? ,"
                + "  j_2    = ? ,"
                + "  j_7_1  = ? ,"
                + "  j_7_2  = ? ,"
                + "  j_8    = ? ,"
                + "  j_9    = ? ,"
                + "  j_10   = ? ,"
                + "  j_10_0 = ? ,"
                + "  j_10_1 = ? ,"
                + "  j_10_2 = ? ,"
                + "  j_11   = ? ,"
                + "  j_12   = ? ,"
                + "  j_12_1 = ? ,"
                + "  j_12_2 = ? ,"
                + "  j_12_3 = ? ,"
                + "  j_12_4 = ? ,"
                + "  j_12_5 = ? ,"
                + "  j_12_6 = ? ,"
                + "  j_12_7 = ? ,"
                + "  j_12_8 = ? ,"
                + "  j_12_9 = ? ,"
                + "  j_13_1 = ? ,"
                + "  j_13_2 = ? ,"
                + "  j_13_3 = ? ,"
                + "  j_13_4 = ? ,"
                + "  j_13_5 = ? ,"
                + "  j_14_1 = ? ,"
                + "  j_14_2 = ? ,"
                + "  j_15_1 = ? ,"
                + "  j_15_2 = ? ,"
                + "  j_16_1 = ? ,"
                + "  j_16_2 = ? ,"
                + "  j_17   = ? ,"
                + "  opcinas= ? ,"
                + "  opcinar= ? ,"
                + "  vrizvn = ? "
                + "    where "
                + "         poduzece= ? "
                + "     and redbr   = ? "
                + "     and rbstavke= ?");

        sporuka.setText("Podaci ažurirani");
      }
      else {
        rs.close();
        stmt_read.close();
        stmt_read = null;
        rs = null;

        // Append path: a new item must take the highest number plus one.
        if (!ubaci) {
          sql = " select"
              + "   coalesce(rbstavke,0) as rbstavke "
              + " from tjoppdru_sta "
              + " where poduzece = "
              + p_poduzece
              + "   and redbr    = "
              + iredbr
              + " order by rbstavke desc limit 1"
              + " for update";

          stmt_read = con.createStatement();
          rs = stmt_read.executeQuery(sql);
          int imaxrb = 0;
          if (rs.next())
            imaxrb = Fun.myGetInt(rs, "rbstavke");

          imaxrb++; // povecaj za 1

          // With items 1 to 4, imaxrb is 5: typing 5 or 0 saves as 5, and typing 7 is refused with
          // "Prvi slobodni broj stavke je 5". The refusal rolls back and returns normally, so the
          // caller still goes on to commit and refresh.
          if (irbsta != 0 && imaxrb != irbsta) {
            try {
              con.rollback();
            }
            catch (Exception ee) {
            }
            try {
              con.setAutoCommit(true);
            }
            catch (Exception ee) {
            }

            rs.close();
            stmt_read.close();
            stmt_read = null;
            rs = null;

            sporuka.setForeground(Color.red);
            sporuka.setText("Prvi slobodni broj stavke je "
                + imaxrb
                + ". Praznine nisu dozvoljene.");

            // No exception reaches the caller; the red message on sporuka is the only sign of the
            // refusal.
            return;
          }
          else {
            // 0 means the next number is used, and the field is updated to show which one.
            if (irbsta == 0)
              w_rbstavke.setValue(new Integer(imaxrb));
          }

          // From here on the append path always writes imaxrb.
          irbsta = imaxrb;
        }

        // Forty-one parameters: the 38 values, then poduzece, redbr and rbstavke. The update uses
        // the same order in its where clause, so the binding below serves both statements.
        stmtu = con
            .prepareStatement("insert into tjoppdru_sta "
                + " ("
                + "  sifrad , "
                + "  j_6_1  , "
                + "  j_6_2  , "
                + "  j_2    , "
                + "  j_7_1  , "
                + "  j_7_2  , "
                + "  j_8    , "
                + "  j_9    , "
                + "  j_10   , "
                + "  j_10_0 , "
                + "  j_10_1 , "
                + "  j_10_2 , "
                + "  j_11   , "
                + "  j_12   , "
                + "  j_12_1 , "
                + "  j_12_2 , "
                + "  j_12_3 , "
                + "  j_12_4 , "
                + "  j_12_5 , "
                + "  j_12_6 , "
                + "  j_12_7 , "
                + "  j_12_8 , "
                + "  j_12_9 , "
                + "  j_13_1 , "
                + "  j_13_2 , "
                + "  j_13_3 , "
                + "  j_13_4 , "
                + "  j_13_5 , "
                + "  j_14_1 , "
                + "  j_14_2 , "
                + "  j_15_1 , "
                + "  j_15_2 , "
                + "  j_16_1 , "
                + "  j_16_2 , "
                + "  j_17   , "
                + "  opcinas,"
                + "  opcinar,"
                + "  vrizvn , "
                + "   poduzece,"
                + "  redbr   , "
                + "  rbstavke"
                + ") values "
                + "("
                + "?,?,?,?,?,?,?,?,?,?," // 10
                + "?,?,?,?,?,?,?,?,?,?," // 20
                + "?,?,?,?,?,?,?,?,?,?," // 30
                + "?,?,?,?,?,?,?,?,?,?,?)"); // 41

        sporuka.setText("Podaci dodani");
      }

      // Parameters 1 to 38 follow the column order of both statements: worker, the j_ values, the
      // two municipalities and the report type.
      stmtu.setInt(1, Fun.Str2Int(w_sifrad.getText()));
      stmtu.setInt(2, Fun.Str2Int(joppd_j_6_1.getText()));
      stmtu.setInt(3, Fun.Str2Int(joppd_j_6_2.getText()));
      stmtu.setInt(4, Fun.Str2Int(joppd_j_2.getText()));
      stmtu.setInt(5, Fun.Str2Int(joppd_j_7_1.getText()));
      stmtu.setInt(6, Fun.Str2Int(joppd_j_7_2.getText()));
      stmtu.setInt(7, Fun.Str2Int(joppd_j_8.getText()));
      stmtu.setInt(8, Fun.Str2Int(joppd_j_9.getText()));
      stmtu.setDouble(9, MyDouble.parseDouble(joppd_j_10.getText().trim()));
      stmtu.setDouble(10, MyDouble.parseDouble(joppd_j_10_0.getText().trim()));
      // Period dates are parsed from the field text with the configured pattern.
      stmtu.setDate(11, new java.sql.Date(Fun.Str2Date(
          joppd_j_10_1.getText(),
          dateFormat).getTime()));
      stmtu.setDate(12, new java.sql.Date(Fun.Str2Date(
          joppd_j_10_2.getText(),
          dateFormat).getTime()));
      stmtu.setDouble(13, MyDouble.parseDouble(joppd_j_11.getText().trim()));
      stmtu.setDouble(14, MyDouble.parseDouble(joppd_j_12.getText().trim()));
      stmtu.setDouble(15, MyDouble.parseDouble(joppd_j_12_1.getText().trim()));
      stmtu.setDouble(16, MyDouble.parseDouble(joppd_j_12_2.getText().trim()));
      stmtu.setDouble(17, MyDouble.parseDouble(joppd_j_12_3.getText().trim()));
      stmtu.setDouble(18, MyDouble.parseDouble(joppd_j_12_4.getText().trim()));
      stmtu.setDouble(19, MyDouble.parseDouble(joppd_j_12_5.getText().trim()));
      stmtu.setDouble(20, MyDouble.parseDouble(joppd_j_12_6.getText().trim()));
      stmtu.setDouble(21, MyDouble.parseDouble(joppd_j_12_7.getText().trim()));
      stmtu.setDouble(22, MyDouble.parseDouble(joppd_j_12_8.getText().trim()));
      stmtu.setDouble(23, MyDouble.parseDouble(joppd_j_12_9.getText().trim()));
      stmtu.setDouble(24, MyDouble.parseDouble(joppd_j_13_1.getText().trim()));
      stmtu.setDouble(25, MyDouble.parseDouble(joppd_j_13_2.getText().trim()));
      stmtu.setDouble(26, MyDouble.parseDouble(joppd_j_13_3.getText().trim()));
      stmtu.setDouble(27, MyDouble.parseDouble(joppd_j_13_4.getText().trim()));
      stmtu.setDouble(28, MyDouble.parseDouble(joppd_j_13_5.getText().trim()));
      stmtu.setDouble(29, MyDouble.parseDouble(joppd_j_14_1.getText().trim()));
      stmtu.setDouble(30, MyDouble.parseDouble(joppd_j_14_2.getText().trim()));
      stmtu.setInt(31, Fun.Str2Int(joppd_j_15_1.getText()));
      stmtu.setDouble(32, MyDouble.parseDouble(joppd_j_15_2.getText().trim()));
      stmtu.setInt(33, Fun.Str2Int(joppd_j_16_1.getText()));
      stmtu.setDouble(34, MyDouble.parseDouble(joppd_j_16_2.getText().trim()));
      stmtu.setDouble(35, MyDouble.parseDouble(joppd_j_17.getText().trim()));
      stmtu.setInt(36, Fun.Str2Int(w_opcinas.getText()));
      stmtu.setInt(37, Fun.Str2Int(w_opcinar.getText()));
      // The report type is copied from the header field w_vrizvn into every item saved.
      stmtu.setInt(38, Fun.Str2Int(w_vrizvn.getText()));
      stmtu.setInt(39, Fun.Str2Int(p_poduzece));
      stmtu.setInt(40, iredbr);
      stmtu.setInt(41, irbsta);

      stmtu.executeUpdate();
      stmtu.close();
      stmtu = null;

    }
    catch (Exception sqle) {
      try {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      catch (Exception e) {
      }
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * Usporedi staru stavku sa podacima u poljima te vraca broj stavke ako su
   * podaci isti
   */
  private int UsporediStavku(String redbr, String rbsta) throws Exception {
    PreparedStatement stmt;
    ResultSet rs;
    // The search covers every item of the header, including the one at the typed number, and only
    // the first matching row is read.
    int ista = 0;

    try {
      String sql;

      int iredbr = Fun.Str2Int(redbr);
      int irbsta = Fun.Str2Int(rbsta);

      // Every stored column of the item is compared, amounts as doubles and dates as SQL dates.
      // Company and header number are written into the text; the 38 values are bound.
      sql = " select"
          + "   rbstavke "
          + " from tjoppdru_sta "
          + " where poduzece = "
          + p_poduzece
          + "   and redbr    = "
          + iredbr
          + "   and sifrad  = ? "
          + "   and j_6_1   = ? "
          + "   and j_6_2   = ? "
          + "   and j_2     = ? "
          + "   and j_7_1   = ? "
          + "   and j_7_2   = ? "
          + "   and j_8     = ? "
          + "   and j_9     = ? "
          + "   and j_10    = ? "
          + "   and j_10_0  = ? "
          + "   and j_10_1  = ? "
          + "   and j_10_2  = ? "
          + "   and j_11    = ? "
          + "   and j_12    = ? "
          + "   and j_12_1  = ? "
          + "   and j_12_2  = ? "
          + "   and j_12_3  = ? "
          + "   and j_12_4  = ? "
          + "   and j_12_5  = ? "
          + "   and j_12_6  = ? "
          + "   and j_12_7  = ? "
          + "   and j_12_8  = ? "
          + "   and j_12_9  = ? "
          + "   and j_13_1  = ? "
          + "   and j_13_2  = ? "
          + "   and j_13_3  = ? "
          + "   and j_13_4  = ? "
          + "   and j_13_5  = ? "
          + "   and j_14_1  = ? "
          + "   and j_14_2  = ? "
          + "   and j_15_1  = ? "
          + "   and j_15_2  = ? "
          + "   and j_16_1  = ? "
          + "   and j_16_2  = ? "
          + "   and j_17    = ? "
          + "   and opcinas = ? "
          + "   and opcinar = ? "
          + "   and vrizvn  = ? ";

      stmt = con.prepareStatement(sql);

      // Values are bound in the same order and with the same conversions as in AzurirajStavku, so
      // a field compares against the value it would be saved as.
      stmt.setInt(1, Fun.Str2Int(w_sifrad.getText()));
      stmt.setInt(2, Fun.Str2Int(joppd_j_6_1.getText()));
      stmt.setInt(3, Fun.Str2Int(joppd_j_6_2.getText()));
      stmt.setInt(4, Fun.Str2Int(joppd_j_2.getText()));
      stmt.setInt(5, Fun.Str2Int(joppd_j_7_1.getText()));
      stmt.setInt(6, Fun.Str2Int(joppd_j_7_2.getText()));
      stmt.setInt(7, Fun.Str2Int(joppd_j_8.getText()));
      stmt.setInt(8, Fun.Str2Int(joppd_j_9.getText()));
      stmt.setDouble(9, MyDouble.parseDouble(joppd_j_10.getText().trim()));
      stmt.setDouble(10, MyDouble.parseDouble(joppd_j_10_0.getText().trim()));
      stmt.setDate(11, new java.sql.Date(Fun.Str2Date(
          joppd_j_10_1.getText(),
          dateFormat).getTime()));
      stmt.setDate(12, new java.sql.Date(Fun.Str2Date(
          joppd_j_10_2.getText(),
          dateFormat).getTime()));
      stmt.setDouble(13, MyDouble.parseDouble(joppd_j_11.getText().trim()));
      stmt.setDouble(14, MyDouble.parseDouble(joppd_j_12.getText().trim()));
      stmt.setDouble(15, MyDouble.parseDouble(joppd_j_12_1.getText().trim()));
      stmt.setDouble(16, MyDouble.parseDouble(joppd_j_12_2.getText().trim()));
      stmt.setDouble(17, MyDouble.parseDouble(joppd_j_12_3.getText().trim()));
      stmt.setDouble(18, MyDouble.parseDouble(joppd_j_12_4.getText().trim()));
      stmt.setDouble(19, MyDouble.parseDouble(joppd_j_12_5.getText().trim()));
      stmt.setDouble(20, MyDouble.parseDouble(joppd_j_12_6.getText().trim()));
      stmt.setDouble(21, MyDouble.parseDouble(joppd_j_12_7.getText().trim()));
      stmt.setDouble(22, MyDouble.parseDouble(joppd_j_12_8.getText().trim()));
      stmt.setDouble(23, MyDouble.parseDouble(joppd_j_12_9.getText().trim()));
      stmt.setDouble(24, MyDouble.parseDouble(joppd_j_13_1.getText().trim()));
      stmt.setDouble(25, MyDouble.parseDouble(joppd_j_13_2.getText().trim()));
      stmt.setDouble(26, MyDouble.parseDouble(joppd_j_13_3.getText().trim()));
      stmt.setDouble(27, MyDouble.parseDouble(joppd_j_13_4.getText().trim()));
      stmt.setDouble(28, MyDouble.parseDouble(joppd_j_13_5.getText().trim()));
      stmt.setDouble(29, MyDouble.parseDouble(joppd_j_14_1.getText().trim()));
      stmt.setDouble(30, MyDouble.parseDouble(joppd_j_14_2.getText().trim()));
      stmt.setInt(31, Fun.Str2Int(joppd_j_15_1.getText()));
      stmt.setDouble(32, MyDouble.parseDouble(joppd_j_15_2.getText().trim()));
      stmt.setInt(33, Fun.Str2Int(joppd_j_16_1.getText()));
      stmt.setDouble(34, MyDouble.parseDouble(joppd_j_16_2.getText().trim()));
      stmt.setDouble(35, MyDouble.parseDouble(joppd_j_17.getText().trim()));
      stmt.setInt(36, Fun.Str2Int(w_opcinas.getText()));
      stmt.setInt(37, Fun.Str2Int(w_opcinar.getText()));
      stmt.setInt(38, Fun.Str2Int(w_vrizvn.getText()));

      rs = stmt.executeQuery();

      if (rs.next())
        ista = Fun.myGetInt(rs, "rbstavke");

      rs.close();
      rs = null;
      stmt.close();
      stmt = null;

      return ista;
    }
    catch (Exception sqle) {
      try {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      catch (Exception e) {
      }
      throw new BMException(sqle.getMessage());
    }
  }


  // Renumeriranje stavki obrasca
  public void Renumeriraj() throws Exception {
    try {
      // Runs in two phases: a modal dialog asks for the starting number, then, only if Ok was
      // pressed, all items of the header are shifted in one transaction. Errors roll back and are
      // rethrown as BMException.
      dorenum = false;

      JDialog dialog;
      JPanel textControlsPane = new JPanel();

      DecimalFormat f_n6 = new DecimalFormat("#####0");
      JLabel l_bst = new JLabel("Početni broj stavke");
      JFormattedTextField w_bst = new JFormattedTextField(f_n6);
      // The starting number defaults to 1.
      w_bst.setValue(new Integer(1));
      w_bst.setToolTipText("Početni broj stavke unutar obrasca");
      w_bst.setColumns(5);

      JLabel w_por = new JLabel(" ");
      w_por.setHorizontalAlignment(SwingConstants.CENTER);
      w_por.setForeground(Color.green.darker());

      JPanel rporuka = new JPanel();
      rporuka.setLayout(new GridLayout());
      rporuka.add(w_por);
      rporuka.setPreferredSize(new Dimension(440, 20));

      JButton wdok = new JButton("Ok");
      JButton wdizlaz = new JButton("Izlaz");

      // postaviti raspored komponenti
      String[] constraints = {
          "l_bst.top=form.top+15", "l_bst.left=form.left+20",
          "w_bst.vcenter=l_bst.vcenter", "w_bst.left=l_bst.right+8",

          "rporuka.bottom=wdizlaz.top-4", "rporuka.hcenter=form.hcenter",

          "wdok.bottom=form.bottom-4", "wdok.right=form.hcenter-20",
          "wdizlaz.bottom=wdok.bottom", "wdizlaz.top=wdok.top",
          "wdizlaz.left=wdok.right+8"

      };

      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);
      textControlsPane.setLayout(mfm);

      // Objekti
      textControlsPane.add("l_bst", l_bst);
      textControlsPane.add("w_bst", w_bst);
      textControlsPane.add("rporuka", rporuka);

      textControlsPane.add("wdok", wdok);
      textControlsPane.add("wdizlaz", wdizlaz);

      textControlsPane.setSize(300, 100);

      // Modal dialog owned by this window, so setVisible(true) blocks until Ok or Izlaz disposes
      // it.
      dialog = new JDialog(frame, "Renumeriraj", true);

      // Add content pane to the dialog.
      dialog.setContentPane(textControlsPane);
      // Closing with the window button disposes the dialog without setting dorenum, so it acts
      // like Izlaz.
      dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      dialog.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent we) {
        }
      });

      // Listener za gumb Ok
      wdok.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Read after the modal call returns; this button is the only place that sets it.
          dorenum = true;
          dialog.setVisible(false);
          dialog.dispose();
        }
      });
      wdizlaz.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          dialog.setVisible(false);
          dialog.dispose();
        }
      });
      dialog.pack();
      // Center the dialog on the screen.
      Fun.center(dialog);

      w_por.setText(" ");

      // Keeps the dialog above other windows while it is open.
      dialog.setAlwaysOnTop(true);
      // Blocks here until the dialog closes.
      dialog.setVisible(true);

      // *** Promijeniti stavke u samom obrascu
      // ***------------------------------------------------------------------------
      if (dorenum) {
        con.setAutoCommit(false);

        // redbr
        String redbr = w_redbr.getText().trim();
        // Starting number typed in the dialog.
        int ibst = Fun.Str2Int(w_bst.getText().trim());

        // ----------------------------------------
        // Minimalni broj stavke u ovom obrascu
        // ----------------------------------------
        long l_poduzece = Long.parseLong(p_poduzece.trim());
        // Both keys go through Long.parseLong, so a blank or non-numeric header number throws
        // here, and the catch turns that into BMException.
        long l_redbr = Long.parseLong(redbr);
        // Lowest current item number of this header, locked for the transaction.
        String sql =
            new StringBuilder(" select ")
                .append("    coalesce(rbstavke,0) as rbstavke ").append(" from tjoppdru_sta where poduzece = ?")
                .append("   and redbr    = ?")
                .append(" order by rbstavke limit 1").append(" for update").toString();
        // ----------------------------------------------------------------
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, l_poduzece);
        stmt_read.setLong(2, l_redbr);
        ResultSet rs = stmt_read.executeQuery();
        int iminrb = 0;
        // coalesce turns a null number into 0.
        if (rs.next()) {
          iminrb = Fun.myGetInt(rs, "rbstavke");
        } else {
          rs.close();
          stmt_read.close();
          // A header without items cannot be renumbered. The exception passes through the catch,
          // which rolls back and rethrows it as BMException.
          throw new BMException("Najprije unesi barem jednu stavku!");
        }

        PreparedStatement stmt;

        // ------------------------------------------------------------------
        //
        // Prvo sve redove pozitivno preskociti za 100000
        //
        // ------------------------------------------------------------------
        stmt =
            con.prepareStatement(new StringBuilder("update tjoppdru_sta ").append(" set rbstavke=rbstavke + 100000 ")
                .append(" where poduzece  = ?").append("   and redbr = ?").toString());
        stmt.setLong(1, l_poduzece);
        stmt.setLong(2, l_redbr);
        // With items 3, 4 and 6 this gives 100003, 100004 and 100006, so the next step never meets
        // a number still in use.
        stmt.executeUpdate();
        stmt.close();

        // ------------------------------------------------------------------
        //
        // Sada oduzeti razliku da stavke pocnu od pocetnog broja
        //
        // ------------------------------------------------------------------
        stmt =
            con.prepareStatement(
                new StringBuilder("update tjoppdru_sta ").append(" set rbstavke=rbstavke - ")
                    .append(100000 - (ibst - iminrb)).append(" where poduzece  = ?")
                    .append("   and redbr = ?").toString());
        stmt.setLong(1, l_poduzece);
        stmt.setLong(2, l_redbr);
        // Subtracts 100000 - (ibst - iminrb): with lowest number 3 and start 1 that is 100002,
        // turning 100003, 100004 and 100006 into 1, 2 and 4. Every item moves by the same amount,
        // so existing gaps between numbers stay.
        stmt.executeUpdate();
        stmt.close();

        con.commit();
        con.setAutoCommit(true);
        poruka.setText("Renumeriranje uspješno obavljeno.");
      }

    } catch (Exception sqle) {
      try {
        con.rollback();
      } catch (Exception e2) {
      }
      try {
        con.setAutoCommit(true);
      } catch (Exception e2) {
      }
      try
      {
        System.out.println("rollback Renumeriraj");
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());

      } catch (Exception e2) {
      }
      throw new BMException(sqle.getMessage());
    }
  }

  // *******************************************************************************
  // IzracunajJoppd
  // *******************************************************************************
  private String IzracunajJoppd(Date datj) throws Exception {

    // The mark is the last two digits of the year followed by the day of the year as three
    // characters from RFormat.StrRight over "000" plus the day. Day 36 of a year ending in 21
    // gives "21" + "036" = "21036".
    String godina = Fun.FormatDate(datj, "yyyy");

    GregorianCalendar gc = new GregorianCalendar();
    gc.setTime(datj);
    int danugod = gc.get(GregorianCalendar.DAY_OF_YEAR);

    // Callers turn the text into an Integer, which drops a leading zero, so "05036" becomes 5036.
    return new StringBuilder(godina.substring(2)).append(RFormat.StrRight("000" + danugod, 3)).toString();
  }

  // ************************************************************************************
  // Metoda za citanje podataka JOPPD obrasca
  // ************************************************************************************
  public Vector<Vector<String>> getFileStats() {
    // Reads all items of header i_redbr for company p_poduzece, joined with tradniko for the
    // worker's name, and returns one string vector per item in table column order. On any error it
    // prints the message and returns null.
    try {
      // The left join keeps items whose worker is not in tradniko; their name columns come back
      // null and are handled below.
      String sql =
          new StringBuilder(" select ").append("  t1.poduzece   , ").append("  t1.redbr      , ")
              .append("  t1.rbstavke   , ").append("  t1.sifrad     , ").append("  t1.j_6_1      , ")
              .append("  t1.j_6_2      , ").append("  t1.j_2        , ").append("  t1.j_7_1      , ")
              .append("  t1.j_7_2      , ").append("  t1.j_8        , ").append("  t1.j_9        , ")
              .append("  t1.j_10       , ").append("  t1.j_10_0     , ").append("  t1.j_10_1     , ")
              .append("  t1.j_10_2     , ").append("  t1.j_11       , ").append("  t1.j_12       , ")
              .append("  t1.j_12_1     , ").append("  t1.j_12_2     , ").append("  t1.j_12_3     , ")
              .append("  t1.j_12_4     , ").append("  t1.j_12_5     , ").append("  t1.j_12_6     , ")
              .append("  t1.j_12_7     , ").append("  t1.j_12_8     , ").append("  t1.j_12_9     , ")
              .append("  t1.j_13_1     , ").append("  t1.j_13_2     , ").append("  t1.j_13_3     , ")
              .append("  t1.j_13_4     , ").append("  t1.j_13_5     , ").append("  t1.j_14_1     , ")
              .append("  t1.j_14_2     , ").append("  t1.j_15_1     , ").append("  t1.j_15_2     , ")
              .append("  t1.j_16_1     , ").append("  t1.j_16_2     , ").append("  t1.j_17       , ")
              .append("  t2.prezime    , ").append("  t2.ime          ").append(" from tjoppdru_sta t1 left join tradniko t2 on ")
              .append("         t2.poduzece = t1.poduzece and ").append("         t2.sifrad   = t1.sifrad ")
              .append("       where ").append("              t1.poduzece = ").append(p_poduzece)
              .append("  and  t1.redbr    = ").append(i_redbr)
              .append(" order by t1.poduzece,t1.redbr,t1.rbstavke").toString();

      // Fun.MyDebug receives the full SQL text.
      Fun.MyDebug(sql);

      // Plain Statement, since company and header number are already part of the text.
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      Vector<Vector<String>> results = new Vector<Vector<String>>();
      Vector<String> red = null;
      int i = 0;
      // Amounts use the grouped two-decimal format and hours the plain one, so 1234.5 becomes
      // 1,234.50 as an amount and 1234.50 as hours.
      DecimalFormat kune = new DecimalFormat("##,###,##0.00");
      DecimalFormat sati = new DecimalFormat("####0.00");
      while (rs.next()) {

        red = new Vector<String>();

        // id
        red.add(rs.getString("rbstavke"));
        red.add(rs.getString("sifrad"));
        String prezime = rs.getString("prezime");
        String ime = rs.getString("ime");
        // The name column is surname, a space, then first name; a worker missing from tradniko
        // gives a single space.
        red.add(new StringBuilder(prezime == null ? "" : prezime.trim()).append(" ").append(ime == null ? "" : ime.trim())
            .toString());

        // f_37_6_1
        red.add(rs.getString("j_6_1"));
        // f_37_6_2
        red.add(rs.getString("j_6_2"));
        // f_37_7_1
        red.add(rs.getString("j_7_1"));
        // f_37_7_2
        red.add(rs.getString("j_7_2"));
        // f_37_8
        red.add(rs.getString("j_8"));
        // f_37_9
        red.add(rs.getString("j_9"));
        // f_37_10 + f_37_10_0
        red.add(sati.format(rs.getDouble("j_10")));
        red.add(sati.format(rs.getDouble("j_10_0")));

        String novi_datum = "";

        try {
          // ----------------------
          // f_37_10_1
          // ----------------------
          String ddd = Fun.myGetString(rs, "j_10_1");
          // 0123456789
          // 2010-01-19
          // Mora se izvaditi dan.mjesec.godina
          String dday = ddd.substring(8);
          // Anything shorter than the expected text, or a null value, throws here, and the cell
          // shows ERROR instead of a date.
          String dmonth = ddd.substring(5, 7);
          String dyear = ddd.substring(0, 4);
          // Spojiti natrag
          novi_datum = new StringBuilder(dday).append(".").append(dmonth).append(".").append(dyear).toString();

          red.add(novi_datum);
        } catch (Exception sqlf) {
          red.add("ERROR");
        }

        try {
          // ----------------------
          // f_37_10_2
          // ----------------------
          String ddd = Fun.myGetString(rs, "j_10_2");
          String dday = ddd.substring(8);
          String dmonth = ddd.substring(5, 7);
          String dyear = ddd.substring(0, 4);
          // Spojiti natrag
          novi_datum = new StringBuilder(dday).append(".").append(dmonth).append(".").append(dyear).toString();

          red.add(novi_datum);
        } catch (Exception sqlf) {
          red.add("ERROR");
        }

        // f_37_11
        red.add(kune.format(rs.getDouble("j_11")));

        // f_37_12_0
        red.add(kune.format(rs.getDouble("j_12")));
        // f_37_12_1
        red.add(kune.format(rs.getDouble("j_12_1")));
        // f_37_12_2
        red.add(kune.format(rs.getDouble("j_12_2")));
        // f_37_12_3
        red.add(kune.format(rs.getDouble("j_12_3")));
        // f_37_12_4
        red.add(kune.format(rs.getDouble("j_12_4")));
        // f_37_12_5
        red.add(kune.format(rs.getDouble("j_12_5")));
        // f_37_12_6
        red.add(kune.format(rs.getDouble("j_12_6")));
        // f_37_12_7
        red.add(kune.format(rs.getDouble("j_12_7")));
        // f_37_12_8
        red.add(kune.format(rs.getDouble("j_12_8")));
        // f_37_12_9
        red.add(kune.format(rs.getDouble("j_12_9")));
        // f_37-13_1
        red.add(kune.format(rs.getDouble("j_13_1")));
        // f_37-13_2
        red.add(kune.format(rs.getDouble("j_13_2")));
        // f_37-13_3
        red.add(kune.format(rs.getDouble("j_13_3")));
        // f_37-13_4
        red.add(kune.format(rs.getDouble("j_13_4")));
        // f_37-13_5
        red.add(kune.format(rs.getDouble("j_13_5")));
        // f_37-14_1
        red.add(kune.format(rs.getDouble("j_14_1")));
        // f_37-14_2
        red.add(kune.format(rs.getDouble("j_14_2")));
        // f_37_tdohr_15
        red.add(rs.getString("j_15_1"));
        // j_15_2
        red.add(kune.format(rs.getDouble("j_15_2")));

        // f_37-16_1
        red.add(rs.getString("j_16_1"));
        // j_16_2
        red.add(kune.format(rs.getDouble("j_16_2")));

        red.add(kune.format(rs.getDouble("j_17")));
        // One vector of 36 strings per item, in vnames order.
        results.add(red);

      } // While

      rs.close();
      stmt_read.close();

      return results;
    }
    // - - - - - - - -
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // null is returned only after an exception; a header without items gives an empty vector.
    return null;
  }

  // ********************************************************************************************************************************
  // Brisanje stavke P37 pomocne tabele
  // ********************************************************************************************************************************
  public void ObrisiStavku(String redbr, String rbsta) throws BMException {
    // Deletes one item and moves every later item down by one, all in one transaction. Failures
    // roll back and are rethrown as BMException.
    try {

      con.setAutoCommit(false);
      PreparedStatement stmtu = null;
      long l_poduzece = Long.parseLong(p_poduzece.trim());
      // Blank or null numbers become 0 through parseBroj; the company must be numeric text or
      // Long.parseLong throws.
      long l_redbr = parseBroj(redbr);
      long l_rbsta = parseBroj(rbsta);

      // Prvo obrisati pomocnu stavku!
      stmtu =
          con.prepareStatement(new java.lang.StringBuilder()
              .append("delete from tjoppdru_sta ")
              .append("   where ")
              .append("         poduzece= ?")
              .append("   and redbr     = ?").append("   and rbstavke  = ?").toString());
      stmtu.setLong(1, l_poduzece);
      stmtu.setLong(2, l_redbr);
      stmtu.setLong(3, l_rbsta);

      stmtu.executeUpdate();
      stmtu.close();

      // Sljedece stavke privremeno pomaknuti za 99999
      stmtu =
          con.prepareStatement(new java.lang.StringBuilder()
              .append("update tjoppdru_sta set rbstavke = rbstavke + 99999 ")
              .append("   where ")
              .append("         poduzece= ?")
              .append("   and redbr     = ?").append("   and rbstavke >= ?").toString());
      stmtu.setLong(1, l_poduzece);
      stmtu.setLong(2, l_redbr);
      stmtu.setLong(3, l_rbsta);

      // Deleting 3 from items 1 to 5 leaves 4 and 5, which move to 100003 and 100004.
      stmtu.executeUpdate();
      stmtu.close();

      // Vratiti ih natrag, umanjene za jedan
      stmtu =
          con.prepareStatement(new java.lang.StringBuilder()
              .append("update tjoppdru_sta set rbstavke = rbstavke - 100000 ")
              .append("   where ")
              .append("         poduzece= ?")
              .append("   and redbr     = ?").append("   and rbstavke >= ?").toString());
      stmtu.setLong(1, l_poduzece);
      stmtu.setLong(2, l_redbr);
      stmtu.setLong(3, l_rbsta);

      // Subtracting 100000 brings them back one lower, 3 and 4. Rows 1 and 2 are below the
      // threshold in both steps and never move.
      stmtu.executeUpdate();
      stmtu.close();

      // Committed only after the delete and both shifts succeed, so a failed shift also restores
      // the deleted row.
      con.commit();
      con.setAutoCommit(true);

      return;

    }
    catch (Exception sqle) {
      try {
        con.rollback();
      } catch (Exception e) {
      }
      try {
        con.setAutoCommit(true);
      } catch (Exception e) {
      }
      try
      {
        System.out.println("rollback delete tjoppdru_sta");
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());

      } catch (Exception e) {
      }
      throw new BMException(sqle.getMessage());
    }
  }

  /**
   * Null or blank text gives 0; anything else must be a whole number after trimming, or
   * NumberFormatException is thrown.
   */
  private static long parseBroj(String s) {
    String t = (s == null) ? "" : s.trim();
    return t.isEmpty() ? 0L : Long.parseLong(t);
  }

  // ********************************************************************************************************************************
  // Osvježavanje rezimea za trenutne parametre
  // ********************************************************************************************************************************
  public void pomrefresh() {

    // Reloads the item rows and reapplies header font, renderer, widths and alignment to the new
    // columns.
    String[] par = {"", "", "", "", "", "", ""};
    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;

    Vector<Vector<String>> pom = getFileStats();

    // setDataVector replaces the rows and columns of _model, and setModel installs it on the
    // table. Both make the table build new column objects that lack the settings below, so those
    // settings are applied after every reload.
    _model.setDataVector(pom, vnames);
    jt.setModel(_model);
    // Povecati font header-a
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    // Multi-line izgled headera za sve kolone
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration<?> enum1 = jt.getColumnModel().getColumns();
    TableColumn c;
    while (enum1.hasMoreElements()) {
      c = (TableColumn) enum1.nextElement();
      c.setHeaderRenderer(h_renderer);
    }
    // Same widths as set in the constructor.
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(200);

    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);

    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    jt.getColumnModel().getColumn(7).setPreferredWidth(80);
    jt.getColumnModel().getColumn(8).setPreferredWidth(80);
    jt.getColumnModel().getColumn(9).setPreferredWidth(80);
    jt.getColumnModel().getColumn(10).setPreferredWidth(80);
    jt.getColumnModel().getColumn(11).setPreferredWidth(80);
    jt.getColumnModel().getColumn(12).setPreferredWidth(80);
    jt.getColumnModel().getColumn(13).setPreferredWidth(100);
    jt.getColumnModel().getColumn(14).setPreferredWidth(100);
    jt.getColumnModel().getColumn(15).setPreferredWidth(100);
    jt.getColumnModel().getColumn(16).setPreferredWidth(100);
    jt.getColumnModel().getColumn(17).setPreferredWidth(100);
    jt.getColumnModel().getColumn(18).setPreferredWidth(100);
    jt.getColumnModel().getColumn(19).setPreferredWidth(100);
    jt.getColumnModel().getColumn(20).setPreferredWidth(100);
    jt.getColumnModel().getColumn(21).setPreferredWidth(100);
    jt.getColumnModel().getColumn(22).setPreferredWidth(100);
    jt.getColumnModel().getColumn(23).setPreferredWidth(100);
    jt.getColumnModel().getColumn(24).setPreferredWidth(100);
    jt.getColumnModel().getColumn(25).setPreferredWidth(100);
    jt.getColumnModel().getColumn(26).setPreferredWidth(100);
    jt.getColumnModel().getColumn(27).setPreferredWidth(100);
    jt.getColumnModel().getColumn(28).setPreferredWidth(100);
    jt.getColumnModel().getColumn(29).setPreferredWidth(100);
    jt.getColumnModel().getColumn(30).setPreferredWidth(100);
    jt.getColumnModel().getColumn(31).setPreferredWidth(100);
    jt.getColumnModel().getColumn(32).setPreferredWidth(100);
    jt.getColumnModel().getColumn(33).setPreferredWidth(100);
    jt.getColumnModel().getColumn(34).setPreferredWidth(100);
    jt.getColumnModel().getColumn(35).setPreferredWidth(100);

    // Poravnati nadesno neke kolone...
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    // Same right-aligned columns as in the constructor.
    TableColumn c_9 = jt.getColumnModel().getColumn(9);
    c_9.setCellRenderer(renderer_right);
    TableColumn c_13 = jt.getColumnModel().getColumn(13);
    c_13.setCellRenderer(renderer_right);
    TableColumn c_14 = jt.getColumnModel().getColumn(14);
    c_14.setCellRenderer(renderer_right);
    TableColumn c_15 = jt.getColumnModel().getColumn(15);
    c_15.setCellRenderer(renderer_right);
    TableColumn c_16 = jt.getColumnModel().getColumn(16);
    c_16.setCellRenderer(renderer_right);
    TableColumn c_17 = jt.getColumnModel().getColumn(17);
    c_17.setCellRenderer(renderer_right);
    TableColumn c_18 = jt.getColumnModel().getColumn(18);
    c_18.setCellRenderer(renderer_right);
    TableColumn c_19 = jt.getColumnModel().getColumn(19);
    c_19.setCellRenderer(renderer_right);
    TableColumn c_20 = jt.getColumnModel().getColumn(20);
    c_20.setCellRenderer(renderer_right);
    TableColumn c_21 = jt.getColumnModel().getColumn(21);
    c_21.setCellRenderer(renderer_right);
    TableColumn c_22 = jt.getColumnModel().getColumn(22);
    c_22.setCellRenderer(renderer_right);
    TableColumn c_23 = jt.getColumnModel().getColumn(23);
    c_23.setCellRenderer(renderer_right);
    TableColumn c_24 = jt.getColumnModel().getColumn(24);
    c_24.setCellRenderer(renderer_right);
    TableColumn c_25 = jt.getColumnModel().getColumn(25);
    c_25.setCellRenderer(renderer_right);
    TableColumn c_26 = jt.getColumnModel().getColumn(26);
    c_26.setCellRenderer(renderer_right);
    TableColumn c_27 = jt.getColumnModel().getColumn(27);
    c_27.setCellRenderer(renderer_right);
    TableColumn c_28 = jt.getColumnModel().getColumn(28);
    c_28.setCellRenderer(renderer_right);
    TableColumn c_29 = jt.getColumnModel().getColumn(29);
    c_29.setCellRenderer(renderer_right);
    TableColumn c_30 = jt.getColumnModel().getColumn(30);
    c_30.setCellRenderer(renderer_right);
    TableColumn c_31 = jt.getColumnModel().getColumn(31);
    c_31.setCellRenderer(renderer_right);
    TableColumn c_32 = jt.getColumnModel().getColumn(32);
    c_32.setCellRenderer(renderer_right);
    TableColumn c_34 = jt.getColumnModel().getColumn(34);
    c_34.setCellRenderer(renderer_right);
    TableColumn c_35 = jt.getColumnModel().getColumn(35);
    c_35.setCellRenderer(renderer_right);

  }

  /**
   * The second parameter means the JVM never uses this as a program entry point. It builds and
   * shows the window for a given parent, and a constructor failure ends in an error dialog instead
   * of propagating.
   */
  public static void main(String[] args, Od12p37_10 prnt) {
    try {
      Od12p37_11 m = new Od12p37_11(args, prnt);
      m.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
      Fun.ErrDialog(null, e.getMessage());
    }
  }

}

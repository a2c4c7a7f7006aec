/*
 * Builds a Swing form that gathers report filters and hands them to separate report programs as
 * one positional String array. The constructor copies seven arguments into the w_ fields, loads
 * settings through IniXml and opens one JDBC connection in con. It then lays out date, warehouse,
 * article, four group-range pairs, item-range, condition and sort controls beside a table of
 * report variants read from tchk. The print button, after an Autorizacija check, calls main on
 * Vp70p02_1, _2, _3, _4 or _41 for each ticked table row; the CSV button asks for a file and runs
 * only Vp70p02_2 with its path. main builds one instance and calls main_1 on it, which reloads
 * settings, reconnects, then creates and shows a second frame from the same arguments.
 */
package hr.obradex.mpvp.vp70p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Instance state is shared by all handlers: the w_ session values come from the arguments, the
 * settings strings and con from the constructor, and the input fields are read as text only when a
 * button is pressed.
 */
public class Vp70p02 extends MyJFrame {
	/**
	 * Base name of the help file; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Vp70p02";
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
	 * Pattern for both date fields and DateRenderer; the constructor replaces it from the
	 * dateFormat setting with this pattern as fallback, while main_1 does not reread it.
	 */
	public String dateFormat = "dd/MM/yyyy";
	/**
	 * Single connection used by getRFileStats and getTrgovine. If connecting fails it stays null,
	 * both methods then fail inside their own catch blocks, and the variant table shows zero rows.
	 */
	public Connection con;
	/**
	 * Row count for getTrgovine. Starts at 999 and is replaced by the count query; if that query
	 * throws, the previous value stays and still sizes the array.
	 */
	public int wbrojac = 999;
	
	/**
	 * Status line under the table. It is created after the button listeners are registered, which
	 * works because they read it only when fired, after construction has finished.
	 */
	protected JLabel  poruka;       // Various messages
	public String sql_where = " ";
	/**
	 * These start as "0" or empty and are replaced from args; w_poduzece and w_godina must hold
	 * integers, since they go through Integer.parseInt.
	 */
	public String  w_poduzece="0";
	public String  w_nivo="0";
	public String  w_skladiste="0";
	public String  w_trgovina="0";
	public String  w_godina="0";
	public String  w_status="0";
	public String  w_operater = "";	
	public int w_z =0;	

    public JFrame tf;
    /**
     * Reference to this frame, used as the owner of the CSV FileDialog.
     */
    Vp70p02 f1;
	public JFormattedTextField w_trazi; 
	public  JLabel l_trazi;
	public JFormattedTextField w_trgod;
	public JFormattedTextField w_trgdo;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;

	public JFormattedTextField w_robod1;
	public JFormattedTextField w_robdo1;
	public JFormattedTextField w_robod2;
	public JFormattedTextField w_robdo2;
	public JFormattedTextField w_robod3;
	public JFormattedTextField w_robdo3;

	public JFormattedTextField w_brojst;
	public JFormattedTextField w_brojstdo;
	public JFormattedTextField w_uvjet;
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	public Trobgrup_Combo Crobod1;
	public Trobgrup_Combo Crobdo1;

	public Trobgrup_Combo Crobod2;
	public Trobgrup_Combo Crobdo2;
	public Trobgrup_Combo Crobod3;
	public Trobgrup_Combo Crobdo3;

    Vector vnames;    
    DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Set at construction to a MyTableModel, which runs the tchk query; the table itself gets a
	 * separate local MyTableModel built later in the constructor.
	 */
	DefaultTableModel _Rmodel ; 
   Vector columnNames; 
   Vector Rtitles;
   /**
    * Variant table: column 0 holds the tchk description, column 1 a Boolean drawn as a check box.
    * The print handler maps rows 0 to 4, in tchk redni order, to five fixed report classes.
    */
   public JTable jracun;

   public String w_prikazan_prg="";	
   public int w_y=0;

   

   private Font numericFont;  // Font used for text in standard rows
   private Font labelFont;  // Font used for labels in standard rows
   private Font tableFont;
   private Font totalFont;

   String s_table = "";
   String s_where = 
   " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and "+
   " t2.program  = t1.program ) > 0";     
       JButton B_brisi = null;
       JButton B_ispravi_sta = null;
	 /**
	  * Switches the console trace in MyTableModel.setValueAt.
	  */
	 private boolean DEBUG = false;
public  Object[][] t_trgovine ; 

 /**
  * These check boxes are not put in a ButtonGroup, so several can be ticked at once; both handlers
  * keep the last ticked one in the order kol, iznos, marza, pmarza, nazart.
  */
 public JCheckBox b_kol;
 public JCheckBox b_iznos;
 public JCheckBox b_marza;
 public JCheckBox b_pmarza;
 public JCheckBox b_nazart;
 public ButtonGroup g_sort ;

	  /**
	   * bcsv and outFile are set by select_CSV: bcsv becomes true only when a file was chosen, and
	   * the CSV handler clears it again after use.
	   */
	  boolean bcsv=false;
	  String outFile="";

  // This constructor creates the entire frame
  public Vp70p02(String[]  args) throws ParseException {
    super.setTitle("Statistika VP po artiklima - top 100...");
   	// SIZE
	f1 = this;
	f1.setSize(1024, 850); 
	Fun.center( f1 );
	// Arguments must number at least seven, in the order w_poduzece, w_nivo, w_skladiste,
	// w_trgovina, w_godina, w_status, w_operater; fewer throw ArrayIndexOutOfBoundsException. A
	// non-numeric w_poduzece or w_godina throws NumberFormatException before the window is built,
	// and ParseException comes from the MaskFormatter patterns.
	w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste= args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];
	try{

		   // A failure to load the settings is only printed; the lookups below then run against
		   // whatever IniXml.opcije holds.
		   IniXml.IniXml() ;
	   }
       catch (Exception ep) {
       	ep.printStackTrace(); 
       }		

		// Each lookup falls back to "N/A" when its key is absent, so an absent dbDriver makes
		// Class.forName fail on that text and the error is only printed.
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		// This key falls back to a real pattern: "N/A" would reach SimpleDateFormat, which throws
		// on the unquoted letter N.
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		 try {
			 // Connect to the configured data source using JDBC
					  String databaseDriverName =
					  	dbDriver;
				   // Loads the configured driver class by name, then connects. On failure con
				   // stays null and the driver, URL and user are printed for diagnosis; the
				   // password is not.
				   Class.forName(databaseDriverName).newInstance();
				  con = DriverManager.getConnection(
			  			dbUrl, dbUser, dbPassword);	
			    }
			    catch ( Exception sqle ) {
			    	sqle.printStackTrace(); 
			    	System.out.println("1=" + dbDriver );
			    	System.out.println("2=" + dbUrl );
			    	System.out.println("3=" + dbUser );
                    System.out.println( sqle.getMessage() );
			    } 

   		this._Rmodel = new MyTableModel();
 		
		// The closing handler is empty, so what happens on close depends only on the frame's
		// default close operation.
		addWindowListener(new WindowAdapter() {
      	public void windowClosing(WindowEvent e) {
        }
		});

  	
    // Setup non-default fonts for standard detail rows.
    int size = 20;
    numericFont = new Font("Helvetica", Font.BOLD, size);
    labelFont = new Font("Helvetica", Font.BOLD, size);
    tableFont = new Font("Helvetica", Font.PLAIN, size);
    totalFont = new Font("Helvetica", Font.BOLD , 50);
	DecimalFormat decf = new DecimalFormat("####,##0.00");

    /* ---------------------------------------------------  
     * control 
     */
   MaskFormatter f_trazi = new MaskFormatter("********************");
   // Integer-only patterns with no grouping separator, so getText returns plain digits;
   // getTrgovine relies on that when it passes the warehouse texts to Integer.parseInt.
   DecimalFormat f_siftrg = new DecimalFormat("###0");
   DecimalFormat f_sifart = new DecimalFormat("########0");
   DecimalFormat f_sifrogr = new DecimalFormat("###0");
   DecimalFormat f_brojst = new DecimalFormat("#####0");
 
    /* trazi */
 
 	w_trazi = new JFormattedTextField(f_trazi );
 	// The mask is twenty '*' positions, each accepting any character; the field starts empty.
 	w_trazi.setValue(new String( ""));
 	l_trazi = new JLabel(Fun.Convert("Traži"));
  	w_trazi.setColumns(15);

    /* za trgovine */
 
 	w_trgod = new JFormattedTextField(f_siftrg );
 	// The warehouse range defaults to 0..9999, covering every code of up to four digits; the
 	// Double value prints as "0" through the integer pattern.
 	w_trgod.setValue(new Double( 0));
 	JLabel l_trgod = new JLabel(Fun.Convert("Od skladišta"));
 	w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
  	w_trgod.setColumns(3);
 	 Tskladis_Combo Ctrgod = new Tskladis_Combo(  w_trgod  , 15,Integer.parseInt(w_poduzece)); 
 
 	w_trgdo = new JFormattedTextField(f_siftrg );
 	w_trgdo.setValue(new Double( 9999));
 	JLabel l_trgdo = new JLabel(Fun.Convert("Do skladišta"));
 	w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
  	w_trgdo.setColumns(3);
 	 Tskladis_Combo Ctrgdo = new Tskladis_Combo(  w_trgdo  , 15,Integer.parseInt(w_poduzece)); 

    /* za artikle */
 
 	w_sifartod = new JFormattedTextField(f_sifart );
 	// The article range defaults to 0..999999999, the widest value the nine-digit pattern shows
 	// and still within int.
 	w_sifartod.setValue(new Integer( 0));
 	w_sifartod.setHorizontalAlignment(SwingConstants.RIGHT);
 	JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla "));
 	w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
  	w_sifartod.setColumns(5);
 	 TartikliN_Combo Csifartod = new TartikliN_Combo(  w_sifartod  , 25,w_poduzece);
 
 	w_sifartdo = new JFormattedTextField(f_sifart );
 	w_sifartdo.setValue(new Integer( 999999999));
 	w_sifartdo.setHorizontalAlignment(SwingConstants.RIGHT);
 	JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla"));
 	w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
  	w_sifartdo.setColumns(5);
 	 TartikliN_Combo Csifartdo = new TartikliN_Combo(  w_sifartdo  , 25,w_poduzece);
 
   /* za robne grupe */
 
 	w_robod = new JFormattedTextField(f_sifrogr );
 	// Group ranges default to 0..9999; the same defaults repeat for the three further group pairs
 	// below.
 	w_robod.setValue(new Integer( 0));
 	w_robod.setHorizontalAlignment(SwingConstants.RIGHT);
 	JLabel l_robod = new JLabel(Fun.Convert("Od robne grupa "));
 	w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
 	 Crobod = new Trobgrup_Combo(  w_robod  , 15,Integer.parseInt(w_poduzece)); 
  	w_robod.setColumns(3);
 	w_robdo = new JFormattedTextField(f_sifrogr );
 	w_robdo.setValue(new Integer( 9999));
 	w_robdo.setHorizontalAlignment(SwingConstants.RIGHT); 	
 	w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
 	JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe "));
 	 Crobdo = new Trobgrup_Combo(  w_robdo  , 15,Integer.parseInt(w_poduzece)); 
  	w_robdo.setColumns(3);
 
    /* za robne grupe1 */
 
 	w_robod1 = new JFormattedTextField(f_sifrogr );
 	w_robod1.setValue(new Integer( 0));
 	w_robod1.setHorizontalAlignment(SwingConstants.RIGHT);
 	JLabel l_robod1 = new JLabel(Fun.Convert("Od robne grupe1 "));
 	w_robod1.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
 	 Crobod1 = new Trobgrup_Combo(  w_robod1  , 15,Integer.parseInt(w_poduzece)); 
  	w_robod1.setColumns(3);
 	w_robdo1 = new JFormattedTextField(f_sifrogr );
 	w_robdo1.setValue(new Integer( 9999));
 	w_robdo1.setHorizontalAlignment(SwingConstants.RIGHT);
 	w_robdo1.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
 	JLabel l_robdo1 = new JLabel(Fun.Convert("Do robne grupe1 "));
 	 Crobdo1 = new Trobgrup_Combo(  w_robdo1  , 15,Integer.parseInt(w_poduzece)); 
  	w_robdo1.setColumns(3);
  	
    /* za robne grupe2 */
 
 	w_robod2 = new JFormattedTextField(f_sifrogr );
 	w_robod2.setValue(new Integer( 0));
 	w_robod2.setHorizontalAlignment(SwingConstants.RIGHT);
 	JLabel l_robod2 = new JLabel(Fun.Convert("Od robne grupe2 "));
 	w_robod2.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
 	 Crobod2 = new Trobgrup_Combo(  w_robod2  , 15,Integer.parseInt(w_poduzece)); 
  	w_robod2.setColumns(3);
 	w_robdo2 = new JFormattedTextField(f_sifrogr );
 	w_robdo2.setValue(new Integer( 9999));
 	w_robdo2.setHorizontalAlignment(SwingConstants.RIGHT);
 	w_robdo2.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
 	JLabel l_robdo2 = new JLabel(Fun.Convert("Do robne grupe2 "));
 	 Crobdo2 = new Trobgrup_Combo(  w_robdo2  , 15,Integer.parseInt(w_poduzece)); 
  	w_robdo2.setColumns(3);

    /* za robne grupe3 */
 
 	w_robod3 = new JFormattedTextField(f_sifrogr );
 	w_robod3.setValue(new Integer( 0));
 	w_robod3.setHorizontalAlignment(SwingConstants.RIGHT);
 	JLabel l_robod3 = new JLabel(Fun.Convert("Od robne grupa3 "));
 	w_robod3.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
 	 Crobod3 = new Trobgrup_Combo(  w_robod3  , 15,Integer.parseInt(w_poduzece)); 
  	w_robod3.setColumns(3);
 	w_robdo3 = new JFormattedTextField(f_sifrogr );
 	w_robdo3.setValue(new Integer( 9999));
 	w_robdo3.setHorizontalAlignment(SwingConstants.RIGHT); 	
 	w_robdo3.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
 	JLabel l_robdo3 = new JLabel(Fun.Convert("Do robne grupe3 "));
 	 Crobdo3 = new Trobgrup_Combo(  w_robdo3  , 15,Integer.parseInt(w_poduzece)); 
  	w_robdo3.setColumns(3);
  	  	
    /* za datum od */
  	
      w_datumod= new JFormattedTextField(new SimpleDateFormat (dateFormat) );
 	// Both dates start as today; the from-date is moved back to the start of the year below.
 	w_datumod.setValue(new Date() );
 	JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
 	w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
  	w_datumod.setColumns(6);

    /* za datum do */
  	
      w_datumdo= new JFormattedTextField(new SimpleDateFormat (dateFormat) );
 	w_datumdo.setValue(new Date() );
 	JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
 	w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
  	w_datumdo.setColumns(6);
   
  	// Start date defaults to 1 January of the working year
  	GregorianCalendar dod = new GregorianCalendar();
  	// Starts from the to-date, so the current time of day is carried into the from-date; only day,
  	// month and year are replaced.
  	dod.setTime((Date)w_datumdo.getValue() );
  
  	    
	dod.set( Calendar.DATE, 1);
	// MONTH is zero-based, so 0 selects January; a non-numeric w_godina throws
	// NumberFormatException in the next step and aborts construction.
	dod.set( Calendar.MONTH, 0);
	dod.set( Calendar.YEAR, Integer.parseInt(w_godina));

	// Copies the calendar instant into a Date because the field's SimpleDateFormat formats Date
	// values.
	java.util.Date odset = new java.util.Date();
	odset.setTime(dod.getTimeInMillis());

    w_datumod.setValue( odset );

   	   
    /* za broj stavaka od */
 
 	w_brojst = new JFormattedTextField(f_brojst );
 	// The item range defaults to 1..1000; both texts are passed on unchecked as par[17] and
 	// par[18].
 	w_brojst.setValue(new Integer(1));
 	w_brojst.setHorizontalAlignment(SwingConstants.RIGHT); 	
 	JLabel l_brojst = new JLabel(Fun.Convert("Od stavke"));
	w_brojst.setToolTipText(Fun.Convert("Od koje do koje stavaka da prikazemo ?"));
 	w_brojst.setColumns(5);

    /* za broj  stavaka do */
 
 	w_brojstdo = new JFormattedTextField(f_brojst );
 	w_brojstdo.setValue(new Integer(1000));
 	w_brojstdo.setHorizontalAlignment(SwingConstants.RIGHT); 	
    JLabel l_brojstdo = new JLabel(Fun.Convert("Do"));
	w_brojstdo.setToolTipText(Fun.Convert("Od koje do koje  stavaka da prikazemo ?"));
 	w_brojstdo.setColumns(5);
 
    /* za uvjet artikle */ 
    
   MaskFormatter f_naziv = new MaskFormatter("******************************");  
   // The default keeps its own quotes, matching the quoted, comma-separated form shown in the
   // tooltip; the text goes on unchanged as par[19].
   w_uvjet = new JFormattedTextField(f_naziv );
   w_uvjet.setValue(new String("'R'"));
   JLabel l_uvjet = new JLabel(Fun.Convert("Oznaka artikla in ( "));
   w_uvjet.setToolTipText(Fun.Convert("Može in( 'R' ,'A' , 'U') "));
   w_uvjet.setColumns(20);  
   
 

 	b_kol = new JCheckBox();
	b_iznos = new JCheckBox();
	b_marza = new JCheckBox();
	b_pmarza = new JCheckBox();
	// Amount sort is ticked by default, so the handlers send sort code "2" unless b_marza or
	// b_nazart is also ticked.
	b_iznos.setSelected( true );
  
    JLabel bl_kol = new JLabel(Fun.Convert("Sort po količini  "));
    JLabel bl_iznos = new JLabel(Fun.Convert("Sort po iznosu  "));
    JLabel bl_marza = new JLabel(Fun.Convert("Sort po marži "));
    JLabel bl_pmarza = new JLabel(Fun.Convert("Sort po postotku marže "));
	bl_kol.setLabelFor( b_kol );
	bl_iznos.setLabelFor( b_iznos);
	bl_marza.setLabelFor( b_marza);
	bl_pmarza.setLabelFor( b_pmarza);
	
	b_nazart = new JCheckBox();
    JLabel bl_nazart = new JLabel(Fun.Convert("Sort po nazivu artikla "));
	bl_nazart.setLabelFor( b_nazart);
 
    // The b_pmarza box and its label are hidden and start unticked, so code "4" cannot be chosen
    // from the form although both handlers still test it.
    b_pmarza.setVisible( false );
    bl_pmarza.setVisible( false );
    
	 
	// Local model that shadows the _Rmodel field; its constructor runs getRFileStats, so the table
	// has its tchk rows from the start.
	DefaultTableModel _Rmodel = new MyTableModel();
	jracun = new JTable( _Rmodel); 

 
	Font pomfont = new Font("Dialog", Font.BOLD, 15); 

	// Auto-resize is off so the preferred widths of 435 and 80 pixels hold; a wider total scrolls
	// inside jspr instead of squeezing column 0.
	jracun.setAutoResizeMode(jracun.AUTO_RESIZE_OFF);
	jracun.setColumnSelectionAllowed(false);
			JScrollPane jspr =
                   new JScrollPane( jracun);
    jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    
     Font Lnormal = new Font("Dialog", Font.BOLD, 15);

	jracun.getTableHeader().setFont( pomfont );

    // Columns 0 and 1 exist because getRFileStats_names always returns two names.
    jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
    jracun.getColumnModel().getColumn(1).setPreferredWidth( 80);
    jracun.setFont(pomfont);
    // Per-row heights apply only to rows present now; pomrefreshR repeats this loop after each
    // reload.
    int i=0;
    int wbr=jracun.getRowCount();
    for (i=0;i<wbr;i++) {
      jracun.setRowHeight(i,30);
    }

   /* ----------------------------------------------
    * Button bar 
    */

    JButton JB_ok = new JButton("Štampa" ); 
    JB_ok.setMnemonic(KeyEvent.VK_P); 
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i" ));
  	JB_trazi.setMnemonic(KeyEvent.VK_T); 
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i" ));
  	JB_refres.setMnemonic(KeyEvent.VK_O); 
    JButton JB_help = new JButton(Fun.Convert("Pomo}" ));
  	JB_help.setMnemonic(KeyEvent.VK_H); 
    JButton wexport = new JButton(Fun.Convert("CSV" ));
  	wexport.setMnemonic(KeyEvent.VK_C); 
 
   /* Akcija za pritisak na dugme Štampa */

     JB_ok.addActionListener(new ActionListener() {
      // Print: gates on Autorizacija.K_Autorizacija with program "Vp70p02" in par[6] and the
      // operator in par[10], then reuses the same array as report parameters; a false result shows
      // an error dialog instead.
      public void actionPerformed(ActionEvent A) {
 	        // Thirty-seven slots, indices 0 to 36; from 27 upward they stay empty here, and slot
 	        // 27 is filled only by the CSV handler.
 	        String[] par = {"","","","","" ,"" ,"" ,"" ,"" ,"" ,"" ,
 	                        "" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"",
 			                "" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"","","",
 			                "" ,"" ,"" ,"" ,""};	
	    	  par[0] = w_poduzece;
	    	  par[1] = w_nivo;
	    	  par[2] = w_skladiste;
	    	  par[3] = w_trgovina;
	    	  par[4] = w_godina;
	    	  par[5] = w_status;
	    	  par[6] = "Vp70p02";
			  par[10] = w_operater;	
			  if (Autorizacija.K_Autorizacija( par)) {
	        	  try { 
					 
					 // After the check, slot 6 becomes the operator and slot 10 the fixed bound
					 // "9999" paired with "0" in slot 9. Layout: 7-8 articles, 11-12 groups, 13-14
					 // dates as shown text, 15-16 warehouses, 17-18 item range, 19 condition, 20
					 // sort code, 21-26 groups 1 to 3.
					 par[6] = w_operater;	
	    	 	   	  par[7] = w_sifartod.getText();
	    	 	   	  par[8] = w_sifartdo.getText(); 
	    	 	   	  par[9] = "0"; 
	    	 	   	  par[10] = "9999"; 
	  			  	  par[11] = w_robod.getText(); 
	  			  	  par[12] = w_robdo.getText();
	  				  par[13] = w_datumod.getText(); 
	  				  par[14] = w_datumdo.getText(); 
	  				  par[15] = w_trgod.getText(); 
	  				  par[16] = w_trgdo.getText();  

	  				  par[17] = w_brojst.getText(); 
	  				  par[18] = w_brojstdo.getText();
	  				  par[19] = w_uvjet.getText();  
	  				  // Each later tick overrides an earlier one. Example: b_kol and b_marza
	  				  // ticked gives "1" and then "3", so "3" is sent; nothing ticked sends "0".
	  				  par[20] = "0"; 
	  			      if (b_kol.isSelected())   par[20] = "1";
	  			      if (b_iznos.isSelected()) par[20] = "2";
	  			      if (b_marza.isSelected()) par[20] = "3";
	  			      if (b_pmarza.isSelected()) par[20] = "4";
	  			      if (b_nazart.isSelected()) par[20] = "5";
	  			      par[21] = w_robod1.getText();
	  			      par[22] = w_robdo1.getText();
	  			      par[23] = w_robod2.getText();
	  			      par[24] = w_robdo2.getText();
	  			      par[25] = w_robod3.getText();
	  			      par[26] = w_robdo3.getText();
	  			      
	  				  try {  							

	  	    	         // Each ticked row runs its report in turn with the same array. The casts
	  	    	         // need Boolean values in column 1; with fewer than five rows getValueAt
	  	    	         // throws, the catch below ends the checks, and reports for earlier rows
	  	    	         // have already run.
	  	    	         if (((Boolean)jracun.getValueAt(0, 1)).booleanValue()) {
	  	    	         Vp70p02_1 myprg = new Vp70p02_1();
	  	    	         myprg.main( par); 
	  	    	         }
	  	    	         if (((Boolean)jracun.getValueAt(1, 1)).booleanValue()) {
	  	    	         Vp70p02_2 myprg = new Vp70p02_2();
	  	    	         myprg.main( par); 
	  	    	         }
	  	    	         if (((Boolean)jracun.getValueAt(2, 1)).booleanValue()) {
	  	    	         Vp70p02_3 myprg = new Vp70p02_3();
	  	    	         myprg.main( par); 
	  	    	         }
	  	    	         if (((Boolean)jracun.getValueAt(3, 1)).booleanValue()) {
	  	    	         Vp70p02_4 myprg = new Vp70p02_4();
	  	    	         myprg.main( par); 
	  	    	         }
	  	    	         if (((Boolean)jracun.getValueAt(4, 1)).booleanValue()) {
	  	    	         Vp70p02_41 myprg = new Vp70p02_41();
	  	    	         myprg.main( par); 
	  	    	         }	  	    	         
	  	    	        } catch (Exception ep) {
	  				      	ep.printStackTrace(); 
	  				     }
	  			      
	    	   	  // Clears the status line after the report calls return.
	    	   	  poruka.setForeground(Color.red);
	  	          poruka.setText(Fun.Convert(""));		
	    	   	} catch (Exception ep) {
			      ep.printStackTrace();
	    	    }
			  }else {
			     Fun.ErrDialog( null ,"Niste autorizirani!");   
			  }

     }});

     /* Akcija za pritisak na dugme trazi  */

    JB_trazi.addActionListener(new ActionListener() {
      // Checks Autorizacija for "Vp70p02_6" with a seven-slot array; on success it only clears the
      // status line.
      public void actionPerformed(ActionEvent A) {
 	        String[] par = {"","","","","" ,"" ,"" };	
	    	  par[0] = w_poduzece;
	    	  par[1] = w_nivo;
	    	  par[2] = w_skladiste;
	    	  par[3] = w_trgovina;
	    	  par[4] = w_godina;
	    	  par[5] = w_status;
	    	  par[6] = "Vp70p02_6";
		      if (Autorizacija.Autorizacija( par)) {

	        	  try {
	    	   	  poruka.setForeground(Color.red);
	  	          poruka.setText(Fun.Convert(""));		
	    	   	} catch (Exception ep) {
			      ep.printStackTrace();
	    	    }
			}else {
			     Fun.ErrDialog( null ,"Niste autorizirani!");   
			 
			}

     }});

   /* Akcija za pritisak na dugme refresh */

     JB_refres.addActionListener(new ActionListener() {
      // Reloads the variant rows from tchk, so ticks changed in the table return to their stored
      // values.
      public void actionPerformed(ActionEvent A) {
       	 pomrefreshR( w_prikazan_prg);               
        }});
        
     // help
     JB_help.addActionListener(new ActionListener() {
       	// Example: helpDirectory "/h" gives "/h/Vp70p02.pdf"; an absent setting gives
       	// "N/A/Vp70p02.pdf". Exceptions from Fun.run are only printed.
       	public void actionPerformed(ActionEvent A) {
             String ppp[] = new String[1];
	         ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";	         	
	         try {
	             Fun.run(ppp);
	     	   } catch (Exception e) {
				  e.printStackTrace();
        	}
      }});	

    /* Akcija za event promjena trazi */
  						  
	
 w_trazi.addFocusListener(new FocusAdapter() {  
       public void focusLost(FocusEvent e) {
			 	String pom = w_trazi.getText().trim();
			 	String pom1 = "";
			 	
      }});
  							    

   /* Akcija za pritisak na dugme CSV */

   // Iniciranje osluskivaca dogadjaja
 
    wexport.addActionListener(new ActionListener() {
    // CSV export: gates on Autorizacija for "Vp70p01_1", asks for a target file, and runs only
    // Vp70p02_2, whatever rows are ticked in the table.
    public void actionPerformed(ActionEvent  A) {
        String[] par = {"","","","","" ,"" ,"" ,"" ,"" ,"" ,"" ,
           "" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"",
           "" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"","","",
           "" ,"" ,"" ,"" ,""};	
     	  par[0] = w_poduzece;
    	  par[1] = w_nivo;
    	  par[2] = w_skladiste;
    	  par[3] = w_trgovina;
    	  par[4] = w_godina;
    	  par[5] = w_status;
          par[6] = "Vp70p01_1";
          if (Autorizacija.Autorizacija( par)) {

              try {
   	                 // Slots 7 to 14 are assigned here and again below; the second assignments
   	                 // win, so the array ends in the same layout as the print handler's.
   	                 par[7] = w_datumod.getText();
                     par[8] = w_datumdo.getText();  
   	              par[9] = w_trgod.getText();
   	              par[10] = w_trgdo.getText();
   	              par[11] = w_sifartod.getText();
   	              par[12] = w_sifartdo.getText();
   	              par[13] = w_robod.getText();
   	              par[14] = w_robdo.getText();
          	  par[6] = w_operater;	
    	 	   	  par[7] = w_sifartod.getText();
    	 	   	  par[8] = w_sifartdo.getText(); 
    	 	   	  par[9] = "0"; 
    	 	   	  par[10] = "9999"; 
  			  	  par[11] = w_robod.getText(); 
  			  	  par[12] = w_robdo.getText();
  				  par[13] = w_datumod.getText(); 
  				  par[14] = w_datumdo.getText(); 
  				  par[15] = w_trgod.getText(); 
  				  par[16] = w_trgdo.getText();  

  				  par[17] = w_brojst.getText(); 
  				  par[18] = w_brojstdo.getText();
  				  par[19] = w_uvjet.getText();  
  				  par[20] = "0"; 
  			      if (b_kol.isSelected())   par[20] = "1";
  			      if (b_iznos.isSelected()) par[20] = "2";
  			      if (b_marza.isSelected()) par[20] = "3";
  			      if (b_pmarza.isSelected()) par[20] = "4";
  			      if (b_nazart.isSelected()) par[20] = "5";
  			      par[21] = w_robod1.getText();
  			      par[22] = w_robdo1.getText();
  			      par[23] = w_robod2.getText();
  			      par[24] = w_robdo2.getText();
  			      par[25] = w_robod3.getText();
  			      par[26] = w_robdo3.getText();

   	           // The prefix becomes part of the suggested name, giving "CSV-St_VP_ARTIKLI-.csv" in
   	           // select_CSV.
   	           String ppp="";
   	           ppp = "St_VP_ARTIKLI-"; 
                if (select_CSV( ppp)) {            	               
               	   
                   // select_CSV sets bcsv together with its true result, so this branch runs
                   // whenever a file was chosen; par[27] carries the full output path.
                   if (bcsv) {
                    par[27] = outFile;
                    Fun.MyDebug("-csv file =" + outFile );
        	         Vp70p02_2 myprg = new Vp70p02_2();
        	         myprg.main( par); 
                   }
               
                   // Cleared after each export; select_CSV also clears it when it starts.
                   bcsv=false;             
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert( " "));	    
                }
     		   
     	   	   poruka.setForeground(Color.red);
     	       poruka.setText(Fun.Convert(""));		
     	   	  } catch (Exception ep) {
		      ep.printStackTrace();
    	      }
		  }else {
				 Fun.ErrDialog( null ,"Niste autorizirani!");   
		  }

     }});  

    // Empty-bordered label inside a one-cell GridLayout panel; the por rules centre it 50 pixels
    // above the form bottom, over the bottom button row.
    poruka = new JLabel("  ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka); 
    por.setPreferredSize(new Dimension(590,20));
   
    JPanel textControlsPane = new JPanel();

    /*
     * layout constraints for all controls
     */
    String[] constraints = 
     { "l_datumod.top=form.top+30",
       "l_datumod.left=form.left+10",
      "w_datumod.top=l_datumod.top",
      "w_datumod.left=l_datumod.right+20",
      "l_datumdo.top=l_datumod.top",
      "l_datumdo.left=w_datumod.right+20",
      "w_datumdo.top=l_datumod.top",
      "w_datumdo.left=l_datumdo.right+20",      
      "l_trgod.top=l_datumod.bottom+35",
      "l_trgod.left=form.left+10",   
      "w_trgod.top=l_trgod.top",
      "w_trgod.left=form.left+120",
      "Ctrgod.top=l_trgod.top",
     "Ctrgod.left=form.left+200",
     "Ctrgod.right=jspr.left-30",
     "l_trgdo.top=l_trgod.bottom+15",
     "l_trgdo.left=form.left+10",   
      "w_trgdo.top=l_trgdo.top",
      "w_trgdo.left=form.left+120",
      "Ctrgdo.top=l_trgdo.top",
     "Ctrgdo.left=form.left+200",
     "Ctrgdo.right=jspr.left-30",
      
       "l_sifartod.top=l_trgdo.bottom+35",
       "l_sifartod.left=form.left+10",   
       "w_sifartod.top=l_sifartod.top",
       "w_sifartod.left=form.left+120",
       "Csifartod.top=l_sifartod.top",
      "Csifartod.left=form.left+200",
      "Csifartod.right=jspr.left-30",
       "l_sifartdo.top=l_sifartod.bottom+15",
       "l_sifartdo.left=form.left+10",   
       "w_sifartdo.top=l_sifartdo.top",
       "w_sifartdo.left=form.left+120",
       "Csifartdo.top=l_sifartdo.top",
      "Csifartdo.left=form.left+200",
      "Csifartdo.right=jspr.left-30",
       
       "l_robod.top=l_sifartdo.bottom+35",
       "l_robod.left=form.left+10",   
       "w_robod.top=l_robod.top",
       "w_robod.left=form.left+120",
       "Crobod.top=l_robod.top",
      "Crobod.left=form.left+200",
      "Crobod.right=jspr.left-30",

       "l_robdo.top=l_robod.bottom+15",
       "l_robdo.left=form.left+10",   
       "w_robdo.top=l_robdo.top",
       "w_robdo.left=form.left+120",
       "Crobdo.top=l_robdo.top",
       "Crobdo.left=form.left+200",
       "Crobdo.right=jspr.left-30",
             
       "l_robod1.top=l_robdo.bottom+35",
       "l_robod1.left=form.left+10",   
       "w_robod1.top=l_robod1.top",
       "w_robod1.left=form.left+120",
       "Crobod1.top=l_robod1.top",
      "Crobod1.left=form.left+200",
      "Crobod1.right=jspr.left-30",

       "l_robdo1.top=l_robod1.bottom+15",
       "l_robdo1.left=form.left+10",   
       "w_robdo1.top=l_robdo1.top",
       "w_robdo1.left=form.left+120",
       "Crobdo1.top=l_robdo1.top",
       "Crobdo1.left=form.left+200",
       "Crobdo1.right=jspr.left-30",       
     
       "l_robod2.top=l_robdo1.bottom+15",
       "l_robod2.left=form.left+10",   
       "w_robod2.top=l_robod2.top",
       "w_robod2.left=form.left+120",
       "Crobod2.top=l_robod2.top",
      "Crobod2.left=form.left+200",
      "Crobod2.right=jspr.left-30",

       "l_robdo2.top=l_robod2.bottom+15",
       "l_robdo2.left=form.left+10",   
       "w_robdo2.top=l_robdo2.top",
       "w_robdo2.left=form.left+120",
       "Crobdo2.top=l_robdo2.top",
       "Crobdo2.left=form.left+200",
       "Crobdo2.right=jspr.left-30",       
     
       "l_robod3.top=l_robdo2.bottom+15",
       "l_robod3.left=form.left+10",   
       "w_robod3.top=l_robod3.top",
       "w_robod3.left=form.left+120",
       "Crobod3.top=l_robod3.top",
      "Crobod3.left=form.left+200",
      "Crobod3.right=jspr.left-30",

       "l_robdo3.top=l_robod3.bottom+15",
       "l_robdo3.left=form.left+10",   
       "w_robdo3.top=l_robdo3.top",
       "w_robdo3.left=form.left+120",
       "Crobdo3.top=l_robdo3.top",
       "Crobdo3.left=form.left+200",
       "Crobdo3.right=jspr.left-30",       
       
      "l_brojst.top=l_robdo3.bottom+35",
      "l_brojst.left=form.left+10",    
      "w_brojst.top=l_brojst.top",
      "w_brojst.left=form.left+120",

       "l_brojstdo.top=l_robdo3.bottom+35", 
       "l_brojstdo.left=w_brojst.right+20",
       "w_brojstdo.top=l_brojst.top",
       "w_brojstdo.left=l_brojstdo.right+20",
       
       "l_uvjet.top=l_brojstdo.bottom+10",
      "l_uvjet.left=form.left+10",    
      "w_uvjet.top=l_uvjet.top",
      "w_uvjet.left=form.left+120",
  
       "bl_kol.top=l_brojstdo.bottom+35",
      "bl_kol.left=form.left+10",  
      "b_kol.top=bl_kol.top",
      "b_kol.left=form.left+200",
  
       "bl_iznos.top=bl_kol.bottom+10",
      "bl_iznos.left=form.left+10",  
      "b_iznos.top=bl_iznos.top",
      "b_iznos.left=form.left+200",
    
       "bl_marza.top=bl_iznos.bottom+10",
      "bl_marza.left=form.left+10",  
      "b_marza.top=bl_marza.top",
      "b_marza.left=form.left+200",
      
       "bl_pmarza.top=bl_marza.bottom+10",
      "bl_pmarza.left=form.left+10",  
      "b_pmarza.top=bl_pmarza.top",
      "b_pmarza.left=form.left+200",

       "bl_nazart.top=bl_pmarza.bottom-12",
      "bl_nazart.left=form.left+10",  
      "b_nazart.top=bl_nazart.top",
      "b_nazart.left=form.left+200",
         
       "jspr.top=form.top+30",
       "jspr.left=form.left+470",
       "jspr.right=form.right-10",
       "jspr.bottom=form.bottom-150",
       
       "JB_ok.top=jspr.bottom+20",
       "JB_ok.left=jspr.left",
       "wexport.top=JB_ok.top",
       "wexport.left=JB_ok.right+20",

      "por.bottom=form.bottom-50",
      "por.hcenter=form.hcenter",

	  "JB_trazi.bottom=form.bottom-8",
	  "JB_trazi.left=form.left+140",
  	  "JB_help.bottom=JB_trazi.bottom",
	  "JB_help.top=JB_trazi.top",
	  "JB_help.left=JB_trazi.right+4",
	  "JB_refres.bottom=JB_help.bottom",
	  "JB_refres.top=JB_help.top",
	  "JB_refres.left=JB_help.right+4",
      
     };
      // Each constraint reads name.edge=other.edge+offset, and the names must match the keys given
      // to add below. Labels sit at left+10, fields at left+120, the Combo controls from left+200
      // to 30 pixels left of jspr; jspr spans left+470 to right-10 and top+30 to bottom-150.
      // bl_nazart is placed 12 pixels above the bottom of the hidden b_pmarza row, so it overlaps
      // that row.
      XmFormLayout mfm = new XmFormLayout(constraints);
      // You can set this to true to see the layout rectangle
      mfm.setDebug(false);
	  textControlsPane.setLayout(mfm);
	  textControlsPane.setPreferredSize(new Dimension(300, 300) ); 
	  
	  
	  // Each first argument is the key that the constraint strings refer to.
	  textControlsPane.add("l_datumod",l_datumod);
	  textControlsPane.add("w_datumod",w_datumod);
	  textControlsPane.add("l_datumdo",l_datumdo);
	  textControlsPane.add("w_datumdo",w_datumdo);
	  textControlsPane.add("l_trgod",l_trgod);
	  textControlsPane.add("w_trgod",w_trgod);
	  textControlsPane.add("Ctrgod",Ctrgod);
	  textControlsPane.add("l_trgdo",l_trgdo); 
	  textControlsPane.add("w_trgdo",w_trgdo);
	  textControlsPane.add("Ctrgdo",Ctrgdo);

	  textControlsPane.add("l_sifartod",l_sifartod);
	  textControlsPane.add("w_sifartod",w_sifartod);
	  textControlsPane.add("Csifartod",Csifartod);
	 
	  textControlsPane.add("l_sifartdo",l_sifartdo);
	  textControlsPane.add("w_sifartdo",w_sifartdo);
	  textControlsPane.add("Csifartdo",Csifartdo);

	  textControlsPane.add("l_robod",l_robod);
	  textControlsPane.add("w_robod",w_robod); 
	  textControlsPane.add("Crobod",Crobod);
	  
	  textControlsPane.add("l_robdo",l_robdo);
	  textControlsPane.add("w_robdo",w_robdo);  
	  textControlsPane.add("Crobdo",Crobdo);   

	  textControlsPane.add("l_robod1",l_robod1);
	  textControlsPane.add("w_robod1",w_robod1); 
	  textControlsPane.add("Crobod1",Crobod1);
	  
	  textControlsPane.add("l_robdo1",l_robdo1);
	  textControlsPane.add("w_robdo1",w_robdo1);  
	  textControlsPane.add("Crobdo1",Crobdo1);  
	  
	  textControlsPane.add("l_robod2",l_robod2);
	  textControlsPane.add("w_robod2",w_robod2); 
	  textControlsPane.add("Crobod2",Crobod2);
	  
	  textControlsPane.add("l_robdo2",l_robdo2);
	  textControlsPane.add("w_robdo2",w_robdo2);  
	  textControlsPane.add("Crobdo2",Crobdo2);  
  
	  textControlsPane.add("l_robod3",l_robod3);
	  textControlsPane.add("w_robod3",w_robod3); 
	  textControlsPane.add("Crobod3",Crobod3);
	  
	  textControlsPane.add("l_robdo3",l_robdo3);
	  textControlsPane.add("w_robdo3",w_robdo3);  
	  textControlsPane.add("Crobdo3",Crobdo3);	   	
	  
	  textControlsPane.add("l_brojst",l_brojst);
	  textControlsPane.add("w_brojst",w_brojst); 
	  
	  textControlsPane.add("l_brojstdo",l_brojstdo);
	  textControlsPane.add("w_brojstdo",w_brojstdo);  
	  textControlsPane.add("l_uvjet",l_uvjet);
	  textControlsPane.add("w_uvjet",w_uvjet);  
	  	   	
	 
	  
	  textControlsPane.add("bl_kol",bl_kol);
	  textControlsPane.add("b_kol",b_kol); 
	  textControlsPane.add("bl_iznos",bl_iznos);
	  textControlsPane.add("b_iznos",b_iznos);
	  textControlsPane.add("bl_marza",bl_marza);
	  textControlsPane.add("b_marza",b_marza);
	  textControlsPane.add("bl_pmarza",bl_pmarza);
	  textControlsPane.add("b_pmarza",b_pmarza);
	  textControlsPane.add("bl_nazart",bl_nazart);
	  textControlsPane.add("b_nazart",b_nazart);
	  
	  textControlsPane.add("jspr",jspr );	 	  
	  textControlsPane.add("JB_ok",JB_ok); 
	  textControlsPane.add("wexport",wexport );

	  textControlsPane.add("por",por );	    
	  textControlsPane.add("JB_trazi",JB_trazi); 
	  textControlsPane.add("JB_help",JB_help);
	  textControlsPane.add("JB_refres",JB_refres);  

	  // The form panel replaces the frame's content pane, so every control shown lives inside it.
	  setContentPane(textControlsPane);
    
  }
 

  /**
   * Returns a new JTextPane with default settings.
   */
  private JTextPane createTextPane() {           

      JTextPane textPane = new JTextPane();
    
    
      return textPane;
  }
  
/* ************************************************* */

  /* Display the date in the configured format */
  class DateRenderer extends DefaultTableCellRenderer {

	  /**
	   * Built from the dateFormat pattern current when the renderer is created.
	   */
	  DateFormat formatter;
	  public DateRenderer() {
		  formatter = new SimpleDateFormat(dateFormat);
	  }

	  /**
	   * A null formatter falls back to the locale's default date format. DateFormat.format accepts
	   * a Date or a Number, so any other cell value throws IllegalArgumentException; a null value
	   * shows as empty text.
	   */
	  public void setValue(Object value) {
		  if (formatter == null) {
			  formatter = DateFormat.getDateInstance();
			  setHorizontalAlignment(SwingConstants.RIGHT);

	}
	setText((value == null)
	  ? ""
	  : formatter.format(value));
	  setHorizontalAlignment(SwingConstants.RIGHT);
	  }
	}

 /**
  * Right-aligned number renderer. Example: pattern "####,##0.00" turns 1234.5 into 1,234.50, with
  * separators from the default locale.
  */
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
   * Values must be Double; other types throw ClassCastException, and null shows as empty text.
   */
  public void setValue(Object value) {
    setText((value == null) ? "" :
       formatter.format(((Double)value).doubleValue()));
  }
 }

/**
 * Returns one row per tchk entry for this w_poduzece and program 'Vp70p02' as [opis, Boolean].
 * Ordering by poduzece, program and redni yields the redni order that the print handler maps to
 * report classes. Any exception is printed and null is returned, which MyTableModel turns into
 * zero rows.
 */
public Vector getRFileStats() {

 	try {
 	    // Read the records from the database
 	    String sql = 
 	          "select t1.poduzece " +
 	          "  ,        t1.program  "+
 	          "  ,        t1.redni    "+
 	          "  ,        t1.opis     "+
 	          "  ,        t1.status      "+
 	          "  from tchk t1  "+ 
 	          "where               poduzece =  ? " +
 	          " and   program  = 'Vp70p02' " +
 	          " order by 1,2,3";
 	    		
         Fun.MyDebug("---Rgetfilestats=" + sql);
 	    PreparedStatement stmt_read = con.prepareStatement(sql);
 	    // w_poduzece is trimmed and parsed; a non-numeric value throws and ends in the null
 	    // return.
 	    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
 	    ResultSet rs = stmt_read.executeQuery();
 	    Vector results = new Vector();
 	    Vector red=null;
 	    int i=0;
 	    while(rs.next())
 	    {
 	    	   red=new Vector();
 	    	   red.add( rs.getString("opis") );
 	    	   // Status is compared after trim: " 0" and "0" give false, any other text such as
 	    	   // "1" gives true; a null status throws and makes the whole method return null.
 	    	   if (rs.getString(5).trim().compareTo("0")==0) {
 	    	       red.add( new Boolean(false));
 	    	   }else {
  	    	       red.add( new Boolean(true));
 	    	   }
 		       results.add(red); 
 	    }
 	    rs.close(); 
 	    stmt_read.close();
            

 	    // return the data
 	    return results;
 		}
 		catch (Exception sqle)
 		{
      sqle.printStackTrace(); 
      System.out.println( sqle.getMessage() );
 	     return null;
 	    }

 	}

/**
 * Builds a zeroed table with one row per tskladis entry whose sifskla lies between the w_trgod and
 * w_trgdo texts, inclusive. A count query sizes the array first, then a second query fills the
 * codes in ascending order.
 */
public Object[][] getTrgovine() {

 	// *************** broj trgovina ******* 
 	try  {
 	
  	    String sql_count = 
   	  	  " select count(*) ";	
		sql_count += " from tskladis t1 ";
  	    sql_count +=
   	  	  " where                t1.poduzece  = ? ";
  	    sql_count += 
  	    " and  t1.sifskla  between ? and ? ";
  	
   	    
      	PreparedStatement stmt_count = con.prepareStatement(sql_count);
      	stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
      	stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
      	stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
 	    ResultSet rs1 = stmt_count.executeQuery();
 	    // count(*) without GROUP BY yields one row; the else branch sets zero for the case where
 	    // none comes back.
 	    if (rs1.next()  ) {
   		  wbrojac=rs1.getInt(1);
   		  } else wbrojac = 0;
   	    rs1.close();
   	    stmt_count.close();
         
 	  }
 	  catch ( Exception sqle ) {
 	  		sqle.printStackTrace(); 
 	  	    System.out.println( sqle.getMessage() );
 	  } 

 	  // Fourteen columns: 0 is the row index, 1 and 2 the warehouse code, 3 to 13 Double zeros.
 	  // Example: codes 3, 7 and 12 in range give three rows starting [0,3,3], [1,7,7], [2,12,12].
 	  Object[][] t_trgovine = new Object[wbrojac][14];
      int i= 0;
   		 for (i=0 ; i<wbrojac; i++) {
   		 	t_trgovine[i][0] =  new Integer(i);
   		 	t_trgovine[i][1] =  new Integer(0);	
   		 	t_trgovine[i][2] =  new Integer(0);	
   		 	t_trgovine[i][3] =  new Double  (0);	
   		 	t_trgovine[i][4] =  new Double  (0);	
  		 	
  		 	t_trgovine[i][5] =  new Double  (0);	
   		 	t_trgovine[i][6] =  new Double  (0);	
   		 	t_trgovine[i][7] =  new Double  (0);	
   		 	t_trgovine[i][8] =  new Double  (0);	
  		 	
  		 	t_trgovine[i][9] =  new Double  (0);	
   		 	t_trgovine[i][10] =  new Double  (0);	
   		 	t_trgovine[i][11] =  new Double  (0);	
   		 	t_trgovine[i][12] =  new Double  (0);	
   		 	t_trgovine[i][13] =  new Double  (0);	
 	    }
 	 try  {
 	 	
 	 	String sql_count = 
   	  	  " select      sifskla  ";	
		sql_count += " from tskladis t1 ";
  	    sql_count +=
   	  	  " where                t1.poduzece  = ? ";
  	    sql_count += 
  	    " and  t1.sifskla  between ? and ? ";
  	    sql_count += 
   	  	  " order by sifskla asc       ";	

    	
      	PreparedStatement stmt_count = con.prepareStatement(sql_count);
      	stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
      	stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
      	stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
 	    ResultSet rs1 = stmt_count.executeQuery();
 	    i=0;
 	    // Rows are written by position, so more codes than the earlier count throw
 	    // ArrayIndexOutOfBoundsException, which the catch prints, keeping the rows filled so far.
 	    while(rs1.next() ) {
 	    	t_trgovine[i][1] =  new Integer(Fun.myGetInt(rs1, "sifskla"));
 	    	t_trgovine[i][2] =  new Integer(Fun.myGetInt(rs1, "sifskla"));
   		    i++;
   		  }
   	    rs1.close();
   	    stmt_count.close();
         
 	  }
 	  catch ( Exception sqle ) {
 	  		sqle.printStackTrace(); 
 	  	    System.out.println( sqle.getMessage() );
 	  } 
 	 // The array is returned even when the fill query failed; unfilled rows keep code 0 in columns
 	 // 1 and 2.
 	 return t_trgovine;
}


 /**
  * Column titles for the variant table, two entries, matching the two values in each row from
  * getRFileStats.
  */
 public Vector getRFileStats_names() {
 		    Vector results = new Vector();
 		    results.add(Fun.Convert("Opis"));
 		    results.add(Fun.Convert("Da/Ne"));

 		    // return the data
 		    return results;
 		}

 	

 
 		// Refreshing data for prg  tabela racuna	
public void pomrefreshR( String p_prg ){
    String[] par = {"","","","","","",""};

    par[0] = w_poduzece;
   	par[1] = w_nivo;
   	par[2] = w_skladiste;
   	par[3] = w_trgovina;
   	par[4] = w_godina;
   	par[5] = w_status;
    par[6] = w_operater;
    ((MyTableModel)jracun.getModel()).pomrefresh() ; 
    int i=0;
    int wbr=jracun.getRowCount();
    Fun.MyDebug("=??=======" + wbr );
    // A full data-changed event makes JTable drop its per-row heights, so the 30-pixel height is
    // set again for every reloaded row.
    for (i=0;i<wbr;i++) {
      Fun.MyDebug("=??=======" + i );
      jracun.setRowHeight(i,30);
    }
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert(""));
 }



// ------------------------------------------------------------------

 private boolean ctrl_all()
 {
 	
 	boolean b=true;
	return b;
 }

 
	/**
	 * Table model holding its own columnNames and data Vectors instead of DefaultTableModel's
	 * storage; the overridden accessors read and write these.
	 */
	class MyTableModel extends DefaultTableModel 
	{
		
		private Vector columnNames;
		private Vector data;
	
		/**
		 * Loads titles and rows at construction, so each new model runs the tchk query once.
		 */
		MyTableModel() 
	{
			columnNames = getRFileStats_names();
			data = getRFileStats();	
	}

	public int getColumnCount() 
	{
		return columnNames.size();
	}

	public int getRowCount() 
	{ 
	  // DefaultTableModel's own constructor calls getRowCount before data is assigned, and data is
	  // null whenever getRFileStats failed; the catch turns both cases into zero rows.
	  try {
	  	return data.size();} catch (Exception e) {
	  	return 0;
	  }
	}

	public String getColumnName(int col) 
	{
		return (String)columnNames.elementAt(col);
	}

	/**
	 * Indices come straight from JTable and must fall within data and the row Vector.
	 */
	public Object getValueAt(int row, int col) 
	{
		Vector pom = (Vector)data.elementAt(row);
		Object pom1=pom.elementAt(col);
		return pom1;
	}

	/*
	 * JTable uses this method to determine the default renderer/
	 * editor for each cell.  If we didn't implement this method,
	 * then the last column would contain text ("true"/"false"),
	 * rather than a check box.
	 */
	public Class getColumnClass(int c) 
	{
		// Each column's class is taken from row 0, giving String for the description and Boolean
		// for column 1, which JTable draws and edits as a check box; this needs at least one row.
		Vector pom = (Vector)data.elementAt(0);
		Object pom1 = pom.elementAt(c);
		return pom1.getClass();			
	}

	/*
	 * Don't need to implement this method unless your table's
	 * editable.
	 */
	public boolean isCellEditable(int row, int col) 
	{
		//Note that the data/cell address is constant,
 		//no matter where the cell appears onscreen.
		if (col < 1) {     return false; } else { return true; }
	}

	/*
	 * Don't need to implement this method unless your table's
	 * data can change.
	 */
	public void setValueAt(Object value, int row, int col) 
	{
		// isCellEditable allows edits only where col is at least 1, so only the Boolean ticks
		// arrive here; nothing is written back to tchk.
		if (DEBUG) {
	    	System.out.println("Setting value at " + row + "," + col
	    	                       	+ " to "+ value
	    	                           + " (an instance of "
	    	                           + value.getClass() + ")");
             }

		// The row Vector is changed in place; putting it back into data stores the same object
		// again.
		Vector pom = (Vector)data.elementAt(row);
		Object pom1 = pom.elementAt(col);
		pom.setElementAt(value,col);			
		data.setElementAt(pom,row);
			
		// Notifies the table so the changed cell repaints.
		fireTableCellUpdated(row, col);
		if (DEBUG) {
			System.out.println("New value of data:");
			printDebugData();
		}
	}
	
	/**
	 * Rereads from tchk and fires a full data change; ticks set in the table since the last load
	 * are replaced by the stored status values.
	 */
	public void pomrefresh() {
			columnNames = getRFileStats_names();
			data = getRFileStats();	
			fireTableDataChanged();
	}
	
	private void printDebugData() {
       System.out.println("-----debug data jos ne radi nistaaa--------");
	}

      }

   
   
 
 

/**
 * Opens a modal save dialog owned by f1, starting in c:\ with the suggested name "CSV-" +
 * par.trim() + ".csv". Cancel returns false with bcsv false; a chosen file sets outFile to
 * directory plus name, sets bcsv and returns true. Any exception is printed and handled as a
 * cancel.
 */
private boolean select_CSV( String par ) {

		try  {
			
			bcsv=false;
			
			FileDialog saveFile = new
			FileDialog(f1,Fun.Convert("Export u CSV"),FileDialog.SAVE);
			
			saveFile.setDirectory("c:\\") ;   
			// default file name for user
			saveFile.setFile("CSV-"+par.trim()+".csv") ;  
			saveFile.setVisible(true);
						
			if (saveFile.getFile() == null) return false;
			
			this.outFile=saveFile.getDirectory()+saveFile.getFile();

	 	    bcsv=true;							  
			
			return true;

		 
		}
		catch ( Exception sqle ) {
			sqle.printStackTrace(); 
		    System.out.println( sqle.getMessage() );
      return false;
	  }                        
						  
	}

 /**
  * Fills this instance's session fields and settings and opens its own connection, then builds and
  * shows a new Vp70p02 from the same args; that frame's constructor loads the settings and
  * connects again, so the visible window works on its own connection.
  */
 public void main_1(String[] args) {
         try 
           {   
  	  	    w_poduzece =  args[0];
   	  	    w_nivo  = args[1];
   	  	    w_skladiste = args[2];
   	  	    w_trgovina = args[3];
   	  	    w_godina  = args[4];
   	  	    w_status = args[5];
   	  	    w_operater = args[6]; 	  	    
	  		try{

		   		IniXml.IniXml();
	   		}
       		catch (Exception ep) {
       			ep.printStackTrace();
	       	}		

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

 		 try {
 			 // Connect to the configured data source using JDBC
 			          String databaseDriverName =
 			          	dbDriver;
 				       Class.forName(databaseDriverName).newInstance();
 			  con = DriverManager.getConnection(
 			  			dbUrl, dbUser, dbPassword);	
 			    }
 			    catch ( Exception sqle ) {
 			    	sqle.printStackTrace(); 
 			    	System.out.println( sqle.getMessage() );
 			    } 


		      
		      // tf, not this instance, is the frame made visible.
		      tf = new Vp70p02(args);
         	  tf.setVisible(true);   

		   
         } catch ( Exception e ){
	      e.printStackTrace();
          System.out.println("Error in main");
	      }
 }

 /**
  * Constructing m already builds a full frame and connection without showing it; main_1 on it then
  * creates the visible frame. Any exception is printed with a short console message.
  */
 public static void main(String[] args)  {
        try 
           {   
            Vp70p02 m=new Vp70p02(args);
			m.main_1(args);
		   
         } catch ( Exception e ){
	      e.printStackTrace();
          System.out.println("Error in main");
	      }

	  }     

  }

/*
 * Builds a Swing filter form for article statistics reports and starts the selected report
 * programs with the chosen filters. The constructor copies the session context from its arguments
 * and loads settings through IniXml. It then opens one JDBC connection and lays out the filter
 * fields beside a table of report options loaded from tchk for program Mp70p02. The print button
 * authorizes the operator, packs every filter into one positional String array and calls main on
 * each report whose checkbox is ticked in the first six table rows. The CSV button asks for a
 * target file through select_CSV, which leaves its result in bcsv and outFile, and then passes the
 * same filters plus that path to the CSV program.
 */
package hr.obradex.mpvp.mp70p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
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
import java.util.Locale;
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
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * The frame keeps its state in instance fields that the listeners built in the constructor read at
 * click time, so the values are always the field contents at that moment and not at construction.
 */
public class Mp70p02   extends MyJFrame {
        /**
         * Base name of the help PDF. The help button opens helpDirectory + "/" + this value +
         * ".pdf".
         */
        public  String w_prghelp = "Mp70p02";
        public  String helpDirectory  = "";
        public  String databaseDirectory = "";
	public 	String sNameOfPdf    = "";
        public  String acrobatpath   = "";
        public  String pdfDirectory  = "";
 	/**
 	 * Connection settings are filled from IniXml.opcije in both the constructor and main_1, with
 	 * "N/A" passed as the fallback for each key.
 	 */
 	public 	String dbDriver = "";
 	public 	String dbUrl  = "";
 	public 	String dbUser = "";
 	public 	String dbPassword = "";
	/**
	 * Pattern used by both date fields and by DateRenderer. The constructor replaces it with the
	 * configured value and passes this same pattern as the fallback.
	 */
	public 	String dateFormat = "dd/MM/yyyy";
	/**
	 * The single connection shared by every query in this class. It stays null when loading the
	 * driver or connecting fails, and each query method then ends in its own catch block.
	 */
	public 	Connection con;
	/**
	 * Row count for the array that getTrgovine builds. Because the count query may fail, the array
	 * size then falls back to whatever value this held before, which is 999 on the first call.
	 */
	public 	int  wbrojac = 999;
        protected JLabel poruka;
    	public String sql_where = " ";
    	/**
    	 * Session context copied from args[0] to args[6] in this order. w_poduzece is parsed as an
    	 * int for the combos and queries, and w_godina is parsed as the year of the default start
    	 * date, so both must be numeric.
    	 */
    	public String w_poduzece    = "0";
        public String w_nivo        = "0";
        public String w_skladiste   = "0";
        public String w_trgovina    = "0";
        public String w_godina      = "0";
        public String w_status      = "0";
        public String w_operater    = "";
    	public int    w_z = 0;
  
      public JFrame tf;
         /**
          * Reference to this frame. It is used as the owner of the save dialog and is handed to
          * the CSV program.
          */
         Mp70p02  f1;
    public    JFormattedTextField     w_trazi;
    public    JLabel                  l_trazi;

    public    JFormattedTextField     w_trgod;
    public    JFormattedTextField     w_trgdo;
 
    public    JFormattedTextField     w_sifartod;
    public    JFormattedTextField     w_sifartdo;
    public    JFormattedTextField     w_robod       ;
    public    JFormattedTextField     w_robdo       ;
    public    JFormattedTextField     w_datumod     ;
    public    JFormattedTextField     w_datumdo     ;

    public    JFormattedTextField     w_robod1       ;
    public    JFormattedTextField     w_robdo1       ;
    public    JFormattedTextField     w_robod2       ;
    public    JFormattedTextField     w_robdo2       ;
    public    JFormattedTextField     w_robod3       ;
    public    JFormattedTextField     w_robdo3       ;


    /**
     * Item range, defaulting to 1 and 1000. It is sent to the reports as par[17] and par[18].
     */
    public    JFormattedTextField w_brojst;
    public    JFormattedTextField w_brojstdo;

    /**
     * Lookup combos, each built around one goods-group text field. Pairs 1 to 3 extend the single
     * range w_robod/w_robdo with three more from/to ranges.
     */
    public    Trobgrup_Combo    Crobod            ;
    public    Trobgrup_Combo    Crobdo            ;
    public    Trobgrup_Combo    Crobod1            ;
    public    Trobgrup_Combo    Crobdo1            ;
    public    Trobgrup_Combo    Crobod2            ;
    public    Trobgrup_Combo    Crobdo2            ;
    public    Trobgrup_Combo    Crobod3            ;
    public    Trobgrup_Combo    Crobdo3            ;


                    Vector           vnames     ;
       DefaultTableModel _model= new DefaultTableModel();
       DefaultTableModel _Rmodel   ;

       Vector columnNames, Rtitles;
       /**
        * Report option table. Column 0 is the description and column 1 is a Boolean checkbox, and
        * the print handler reads column 1 of rows 0 to 5 in a fixed order.
        */
       public JTable jracun;

    /**
     * Program key used by mje_slog as the tchk.program value and handed to pomrefreshR by the
     * refresh button.
     */
    public     String w_prikazan_prg   = "";
    public int w_y=0;
    private Font numericFont;
    private Font labelFont;
    private Font tableFont;
    private Font totalFont;
    String  s_table = "";

   String s_where        = " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0";
     JButton B_brisi = null;
     JButton B_ispravi_sta = null;

     private boolean DEBUG = false;
     /**
      * Field of the same shape that getTrgovine fills. getTrgovine returns its own local array and
      * does not assign this field.
      */
     public Object [][]  t_trgovine;
     /**
      * Sort choices are plain checkboxes, so several can be ticked at once. Each handler then
      * keeps the code of the last ticked box in its fixed test order.
      */
     public JCheckBox b_kol;
     public JCheckBox b_iznos;
     public JCheckBox b_marza;
     public JCheckBox b_pmarza;
     public JCheckBox b_nazart;
     public ButtonGroup  g_sort;

     /**
      * Result of the save dialog. select_CSV sets bcsv and outFile together, the CSV listener
      * reads them, and the listener resets bcsv after each export.
      */
     boolean bcsv = false;
     String outFile = "";

    /**
     * Needs at least seven arguments, in the order company, level, warehouse, store, year, status
     * and operator. A non-numeric company or year makes parseInt throw out of this constructor.
     * ParseException comes from building the MaskFormatter.
     */
    public Mp70p02(String[] args ) throws ParseException {

           super.setTitle( "Statistika po artiklima - top 100...");

           f1 = this;
           f1.setSize          (1024,850);
           Fun.center( f1 );
   	   // These assignments must come before the combos and date defaults below, because those
   	   // parse w_poduzece and w_godina.
   	   w_poduzece = args[0];
           w_nivo     = args[1];
           w_skladiste= args[2];
           w_trgovina = args[3];
           w_godina   = args[4];
           w_status   = args[5];
           w_operater = args[6];


                // Set default language to Croatian
           
                try {
                      // The default locale is set before any DecimalFormat or SimpleDateFormat
                      // below is created, so those formats pick up Croatian symbols. For example,
                      // a decimal comma applies to patterns that have a fraction part.
                      Locale.setDefault(new Locale("hr"));
                } catch (Exception ep) { ep.printStackTrace(); }

                // If loading the settings fails, the trace is printed and the options are still
                // read below, so the fallbacks passed to get take effect.
                try { IniXml.IniXml();    } catch (Exception ep) { ep.printStackTrace(); }

                                 
                helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
                databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
                pdfDirectory  = IniXml.opcije.get("pdfDirectory" ,    "N/A"); 
                acrobatpath   = IniXml.opcije.get("acrobatpath",      "N/A"); 

        	dbDriver      = IniXml.opcije.get("dbDriver", "N/A"); 
        	dbUrl         = IniXml.opcije.get("dbUrl", "N/A");
                dbUser        = IniXml.opcije.get("dbUser", "N/A");
        	dbPassword    = IniXml.opcije.get("dbPassword", "N/A");
	        dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

               try{ 
                     String databaseDriverName  =   dbDriver;
          
                      // Loads the configured JDBC driver class by name before asking DriverManager
                      // for a connection with the configured URL, user and password.
                      Class.forName(databaseDriverName).newInstance();
                      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                  }

                  catch (Exception sqle) {
                       sqle.printStackTrace() ;
                       // On failure, the driver, URL and user are printed and construction
                       // continues with con left null, so the form still opens.
                       System.out.println("1="+dbDriver);
                       System.out.println("2="+dbUrl);
                       System.out.println("3="+dbUser);
                       System.out.println(sqle.getMessage());
                  }


                 // This model runs the tchk query once. The table below is built on a second,
                 // local model that runs the same query again.
                 _Rmodel = (DefaultTableModel)new  MyTableModel();

                 addWindowListener( new WindowAdapter() {
                   public void windowClosing(WindowEvent e) {
                   }
                 }  );


         numericFont = new Font("Helvetica",Font.BOLD,20);
         labelFont =   new Font("Helvetica",Font.BOLD,20);
         tableFont =   new Font("Helvetica",Font.PLAIN ,20);
         totalFont =   new Font("Helvetica",Font.BOLD,50);

         DecimalFormat kom = new DecimalFormat ("####,##0.00"     );
		// The twenty-asterisk mask accepts any character in each of its 20 positions.
		MaskFormatter    f_trazi  = new MaskFormatter                ("********************");
                // None of these number patterns has a grouping separator, so getText returns plain
                // digits. For example, 9999 shows as "9999", which lets getTrgovine and the report
                // programs parse it with Integer.parseInt.
                DecimalFormat  f_siftrg  =  new DecimalFormat	             ("###0");
		DecimalFormat  f_sifart   =  new DecimalFormat	             ("########0");
                DecimalFormat  f_sifrogr  =  new DecimalFormat	             ("###0");
                DecimalFormat  f_brojst  =  new DecimalFormat	             ("#####0");

		w_trazi   =  new JFormattedTextField         (f_trazi);
                w_trazi.setValue                             (new String   (""));
                l_trazi   =  new JLabel            	     (Fun.Convert("Traži"));
                w_trazi.setColumns                           (15);

                w_trgod    = new JFormattedTextField  (f_siftrg);
                // The Double 0.00 passes through pattern "###0" and is displayed as "0". Only the
                // text is read later, never this value object.
                w_trgod.setValue(new Double           (0.00));
	        JLabel           l_trgod = new JLabel(Fun.Convert("Od trgovine"));
                w_trgod.setHorizontalAlignment( JTextField.RIGHT );
                w_trgod.setColumns(3);
                // The store combo is bound to w_trgod with a width of 15 and the company code as
                // an int. Picking a store presumably writes its code into the field.
                Ttrgovine_Combo Ctrgod 
                = new Ttrgovine_Combo(w_trgod,15,Integer.parseInt(w_poduzece));



                w_trgdo    = new JFormattedTextField  (f_siftrg);
                w_trgdo.setValue(new Double           (9999.00));
	        JLabel           l_trgdo = new JLabel(Fun.Convert("Do trgovine"));
                w_trgdo.setHorizontalAlignment( JTextField.RIGHT );
                w_trgdo.setColumns(3);

                Ttrgovine_Combo Ctrgdo
                = new Ttrgovine_Combo(w_trgdo,15,Integer.parseInt(w_poduzece));


                // The default article range of 0 to 999999999 covers every code of up to nine
                // digits, so an untouched form selects all articles.
                w_sifartod   = new JFormattedTextField   (f_sifart);
                w_sifartod.setValue                      (new Integer (0));
                w_sifartod.setHorizontalAlignment( JTextField.RIGHT );
	        JLabel           l_sifartod = new JLabel (Fun.Convert("Od artikla "));
                w_sifartod.setToolTipText( Fun.Convert("[ifra artikla od koje se prikazuju podaci") );
                w_sifartod.setColumns(5);
                TartikliN_Combo  Csifartod
                = new TartikliN_Combo(w_sifartod,25,w_poduzece);



                w_sifartdo   = new JFormattedTextField   (f_sifart);
                w_sifartdo.setValue                      (new Integer (999999999));
                w_sifartdo.setHorizontalAlignment( JTextField.RIGHT );
	        JLabel           l_sifartdo = new JLabel (Fun.Convert("Do artikla"));
                w_sifartdo.setToolTipText( Fun.Convert("[ifra artikla do koje se prikazuju podaci") );
                w_sifartdo.setColumns(5);
                TartikliN_Combo Csifartdo
                = new TartikliN_Combo(w_sifartdo,25,w_poduzece);



                // Goods-group ranges default to 0 through 9999. The first pair goes to par[11] and
                // par[12]. The extra three pairs go to par[21] through par[26] when printing and
                // to par[22] through par[27] when exporting CSV.
                w_robod   = new JFormattedTextField      (f_sifrogr);
                w_robod.setValue                         (new Integer (0));
                w_robod.setHorizontalAlignment( JTextField.RIGHT );
	        JLabel           l_robod = new JLabel    (Fun.Convert("Od robne grupa "));
                w_robod.setToolTipText( Fun.Convert("[ifra robne grupe od koje se prikazuju podaci") );
                Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(w_poduzece));
                w_robod.setColumns(3);

                  
                w_robdo   = new JFormattedTextField (f_sifrogr);
                w_robdo.setValue                    ( new Integer (9999));
                w_robdo.setHorizontalAlignment( JTextField.RIGHT );
 	        w_robdo.setToolTipText( Fun.Convert("[ifra robne grupe do koje se prikazuju podaci") );
               JLabel           l_robdo = new JLabel    (Fun.Convert("Do robne grupe "));
                Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(w_poduzece));
                w_robdo.setColumns(3);

                w_robod1   = new JFormattedTextField      (f_sifrogr);
                w_robod1.setValue                         (new Integer (0));
                w_robod1.setHorizontalAlignment( JTextField.RIGHT );
	        JLabel           l_robod1 = new JLabel    (Fun.Convert("Od robne grupe1 "));
                w_robod1.setToolTipText( Fun.Convert("[ifra robne grupe od koje se prikazuju podaci") );
                Crobod1 = new Trobgrup_Combo(w_robod1,15,Integer.parseInt(w_poduzece));
                w_robod1.setColumns(3);

                  
                w_robdo1   = new JFormattedTextField (f_sifrogr);
                w_robdo1.setValue                    ( new Integer (9999));
                w_robdo1.setHorizontalAlignment( JTextField.RIGHT );
 	        w_robdo1.setToolTipText( Fun.Convert("[ifra robne grupe do koje se prikazuju podaci") );
               JLabel           l_robdo1 = new JLabel    (Fun.Convert("Do robne grupe1 "));
                Crobdo1 = new Trobgrup_Combo(w_robdo1,15,Integer.parseInt(w_poduzece));
                w_robdo1.setColumns(3);

                w_robod2   = new JFormattedTextField      (f_sifrogr);
                w_robod2.setValue                         (new Integer (0));
                w_robod2.setHorizontalAlignment( JTextField.RIGHT );
	        JLabel           l_robod2 = new JLabel    (Fun.Convert("Od robne grupe2 "));
                w_robod2.setToolTipText( Fun.Convert("[ifra robne grupe od koje se prikazuju podaci") );
                Crobod2 = new Trobgrup_Combo(w_robod2,15,Integer.parseInt(w_poduzece));
                w_robod2.setColumns(3);

                  
                w_robdo2   = new JFormattedTextField (f_sifrogr);
                w_robdo2.setValue                    ( new Integer (9999));
                w_robdo2.setHorizontalAlignment( JTextField.RIGHT );
 	        w_robdo2.setToolTipText( Fun.Convert("[ifra robne grupe do koje se prikazuju podaci") );
               JLabel           l_robdo2 = new JLabel    (Fun.Convert("Do robne grupe2 "));
                Crobdo2 = new Trobgrup_Combo(w_robdo2,15,Integer.parseInt(w_poduzece));
                w_robdo2.setColumns(3);

                w_robod3   = new JFormattedTextField      (f_sifrogr);
                w_robod3.setValue                         (new Integer (0));
                w_robod3.setHorizontalAlignment( JTextField.RIGHT );
	        JLabel           l_robod3 = new JLabel    (Fun.Convert("Od robne grupa3 "));
                w_robod3.setToolTipText( Fun.Convert("[ifra robne grupe od koje se prikazuju podaci") );
                Crobod3 = new Trobgrup_Combo(w_robod3,15,Integer.parseInt(w_poduzece));
                w_robod3.setColumns(3);

                  
                w_robdo3   = new JFormattedTextField (f_sifrogr);
                w_robdo3.setValue                    ( new Integer (9999));
                w_robdo3.setHorizontalAlignment( JTextField.RIGHT );
 	        w_robdo3.setToolTipText( Fun.Convert("[ifra robne grupe do koje se prikazuju podaci") );
               JLabel           l_robdo3 = new JLabel    (Fun.Convert("Do robne grupe3 "));
                Crobdo3 = new Trobgrup_Combo(w_robdo3,15,Integer.parseInt(w_poduzece));
                w_robdo3.setColumns(3);



                // Each date field parses and shows text with the configured pattern, and both
                // fields start at the current date and time.
                w_datumod   = new JFormattedTextField   ( new SimpleDateFormat(dateFormat));
                w_datumod.setValue                      (new Date  ());
	        JLabel           l_datumod = new JLabel (Fun.Convert("Od datuma"));
                w_datumod.setToolTipText( Fun.Convert("Datum od kojeg se lista ") );
                w_datumod.setColumns(6);

                w_datumdo   = new JFormattedTextField   ( new SimpleDateFormat(dateFormat));
                w_datumdo.setValue                      (new Date  ());
	        JLabel           l_datumdo = new JLabel (Fun.Convert("Do "));
                w_datumdo.setToolTipText( Fun.Convert("Datum do kojeg se lista ") );
                w_datumdo.setColumns(6);

                // start date defaults to January 1st of the working year
                GregorianCalendar dod = new GregorianCalendar();
				   // Sets the start date to day 1 of month 0, which is January, in the year from
				   // w_godina. It starts from the "to" date, so the time of day of that date
				   // carries over unchanged.
				   dod.setTime((Date)w_datumdo.getValue());
				   dod.set(Calendar.DAY_OF_MONTH          , 1    );
				   dod.set(Calendar.MONTH                 , 0    );
				   dod.set(Calendar.YEAR                  , Integer.parseInt(  w_godina)   );

                Date odset = new Date();

		// The computed instant is copied into a new Date, because the formatted field needs a Date
		// value and not a Calendar.
		odset.setTime(dod.getTimeInMillis());
	        w_datumod.setValue(odset);


                w_brojst   = new JFormattedTextField   (f_brojst);
                w_brojst.setValue                      (new Integer (1));
                w_brojst.setHorizontalAlignment( JTextField.RIGHT );

	        JLabel           l_brojst = new JLabel (Fun.Convert("Od stavke"));
                w_brojst.setToolTipText( Fun.Convert("Od koje do koje stavaka da prikazemo ?") );
                w_brojst.setColumns(5);

                w_brojstdo   = new JFormattedTextField   (f_brojst);
                // With the defaults, the item range passed to the reports runs from 1 to 1000.
                w_brojstdo.setValue                      (new Integer (1000));
                w_brojstdo.setHorizontalAlignment( JTextField.RIGHT );

	        JLabel           l_brojstdo = new JLabel (Fun.Convert("Do"));
                w_brojstdo.setToolTipText( Fun.Convert("Od koje do koje  stavaka da prikazemo ?") );
                w_brojstdo.setColumns(5);

                    b_kol    = new JCheckBox();
		    b_iznos  = new JCheckBox();
		    b_marza  = new JCheckBox();
		    b_pmarza = new JCheckBox();
                    // Only the amount sort box starts ticked, so an untouched form sends sort code
                    // "2" from both buttons.
                    b_iznos.setSelected(true);

                 
                 JLabel bl_kol  = new JLabel(Fun.Convert("Sort po količini  "));
		JLabel bl_iznos= new JLabel(Fun.Convert("Sort po iznosu  "));
		JLabel bl_marza= new JLabel(Fun.Convert("Sort po marži "));
		JLabel bl_pmarza = new JLabel(Fun.Convert("Sort po postotku marže "));

                 bl_kol .setLabelFor(b_kol);
		 bl_iznos.setLabelFor(b_iznos);
		 bl_marza.setLabelFor(b_marza);
		 bl_pmarza.setLabelFor(b_pmarza);


                b_nazart    = new JCheckBox();

                JLabel bl_nazart  = new JLabel(Fun.Convert("Sort po nazivu artikla "));

                 bl_nazart.setLabelFor(b_nazart);
                 // The percentage-margin option and its label are hidden, so the user cannot tick
                 // it. Both handlers still test it, and its code is "4".
                 b_pmarza.setVisible(false);
                 bl_pmarza.setVisible(false);
 

                   // This local model shadows the _Rmodel field. Its constructor queries tchk so
                   // the table opens with the current option rows.
                   DefaultTableModel _Rmodel   =(DefaultTableModel)new  MyTableModel();
                    jracun = new JTable(_Rmodel);

                   Font pomfont   = new Font
                                ("Dialog", Font.BOLD, 15);
                    // Auto-resize is off so the preferred widths below are honored. Setting them
                    // requires the model to report at least two columns, which getRFileStats_names
                    // provides.
                    jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                    jracun.setColumnSelectionAllowed(false);
                    JScrollPane jspr = new JScrollPane(jracun);
                    jspr.setVerticalScrollBarPolicy
                            (JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                  Font pomfont2   = new Font
                                ("Dialog", Font.BOLD, 15);
                  jracun.getTableHeader().setFont(pomfont);


                 jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
                 jracun.getColumnModel().getColumn(1).setPreferredWidth( 80);

                 jracun.setFont(pomfont);

                 int i=0;
                 int wbr=jracun.getRowCount() ;

                 // Row heights are stored per row, so only the rows present now get height 30.
                 // pomrefreshR repeats this after a reload.
                 for    (i=0;i<wbr;i++) jracun.setRowHeight(i,30);


	        JButton JB_ok = new JButton("Štampa");
		JB_ok.setMnemonic(KeyEvent.VK_P);

	        JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

	        JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);


	        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);


	        JButton wexport = new JButton(Fun.Convert("CSV"));
		wexport.setMnemonic(KeyEvent.VK_C);

               // The print button authorizes first and then runs the checked reports one after
               // another on the event thread, each with the same parameter array.
               JB_ok.addActionListener(new ActionListener()
                         {
                           public void actionPerformed(ActionEvent A)
                               {
                                       // Slots that are never assigned stay as empty strings.
                                       // par[19] is one such slot between the item range and the
                                       // sort code.
                                       String[] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
         		               par[0]=w_poduzece ;
         		               par[1]=w_nivo     ;
         		               par[2]=w_skladiste;
         		               par[3]=w_trgovina;
         		               par[4]=w_godina  ;
         		               par[5]=w_status  ;
         			       par[6]="Mp70p02";
         		               par[10]=w_operater  ;
                               // par[6] and par[10] carry the program name and operator only for
                               // this authorization call, and both are overwritten with filter
                               // values below. Failing authorization shows an error dialog and
                               // runs nothing.
                               if(  Autorizacija.K_Autorizacija( par) )
                                       {
                                           try {

                                                 // Positional contract with the report programs:
                                                 // par[6] is the operator and par[7] and par[8] the
                                                 // article range. par[9] and par[10] are a fixed 0 to
                                                 // 9999 range, par[11] and par[12] the first group
                                                 // range, par[13] and par[14] the dates, par[15] and
                                                 // par[16] the stores, and par[17] and par[18] the
                                                 // item range.
                                                 par[6]=w_operater     ;
                                                 par[7]=w_sifartod     .getText()  ;
                                                 par[8]=w_sifartdo     .getText()  ;
                                                 par[9]="0"  ;
                                                 par[10]="9999"  ;
                                                 par[11]=w_robod       .getText()   ;
                                                 par[12]=w_robdo       .getText()  ;
                                                 par[13]=w_datumod      .getText()  ;
                                                 par[14]=w_datumdo      .getText()  ;
                                                 par[15]=w_trgod     .getText()  ;
                                                 par[16]=w_trgdo     .getText()  ;
                                                 par[17]=w_brojst    .getText()  ;
                                                 par[18]=w_brojstdo    .getText()  ;
                                                 // The last ticked box in this order wins. For
                                                 // example, quantity and margin both ticked gives
                                                 // "3", and name sort overrides every other choice
                                                 // with "5". No tick leaves "0".
                                                 par[ 20]= "0";
                                                 if (b_kol.isSelected()) par[ 20]= "1";
                                                 if (b_iznos.isSelected()) par[ 20]= "2";
                                                 if (b_marza.isSelected()) par[ 20]= "3";
                                                 if (b_pmarza.isSelected()) par[ 20]= "4";
                                                 if (b_nazart.isSelected())  par[ 20]="5";
                                                 par[21]=w_robod1     .getText()  ;
                                                 par[22]=w_robdo1     .getText()  ;
                                                 par[23]=w_robod2     .getText()  ;
                                                 par[24]=w_robdo2     .getText()  ;
                                                 par[25]=w_robod3     .getText()  ;
                                                 par[26]=w_robdo3     .getText()  ;
                                            try {

                                                 // Each check reads column 1 of a fixed row, so rows
                                                 // must come from tchk ordered by redni to match
                                                 // these programs. An exception here stops the
                                                 // remaining checks, and the inner catch prints it.
                                                 if(((Boolean)jracun.getValueAt(0,1)).booleanValue()){
                                                Mp70p02_1 myprg = new Mp70p02_1();
                                                myprg.main(par);

                                                }
                                                 if(((Boolean)jracun.getValueAt(1,1)).booleanValue()){
                                                Mp70p02_2 myprg = new Mp70p02_2();
                                                myprg.main(par);

                                                }
                                                 if(((Boolean)jracun.getValueAt(2,1)).booleanValue()){
                                                Mp70p02_3 myprg = new Mp70p02_3();
                                                myprg.main(par);

                                                }
                                                 if(((Boolean)jracun.getValueAt(3,1)).booleanValue()){
                                                Mp70p02_4 myprg = new Mp70p02_4();
                                                myprg.main(par);


                                                 }
                                                 if(((Boolean)jracun.getValueAt(4,1)).booleanValue()){
                                                Mp70p02_41 myprg = new Mp70p02_41();
                                                myprg.main(par);

                                                 }
                                                 if(((Boolean)jracun.getValueAt(5,1)).booleanValue()){
                                                Mp70p02_21 myprg = new Mp70p02_21();
                                                myprg.main(par);
                                                }


                                                } catch (Exception ep) { ep.printStackTrace();   }



                                           // The message label is cleared after the reports
                                           // return.
                                           poruka     .setForeground(Color.red);
                                           poruka  .setText(Fun.Convert(""   ));


                                         } catch (Exception ep) { ep.printStackTrace();   }

                                   } else {
                                           Fun.ErrDialog(null,"Niste autorizirani!");
                                          }
                               }
                });




                // The search button only authorizes against the program name Mp70p02_6 and clears
                // the message label on success. It starts no report.
                JB_trazi.addActionListener(new ActionListener()
                         {
                           public void actionPerformed(ActionEvent A)
                               {
                                       String[] par={"","","","","","",""};
         		               par[0]=w_poduzece ;
         		               par[1]=w_nivo     ;
         		               par[2]=w_skladiste;
         		               par[3]=w_trgovina;
         		               par[4]=w_godina  ;
         		               par[5]=w_status  ;
         			       par[6]="Mp70p02_6";

                               if(  Autorizacija.Autorizacija( par) )
                                       {
                                           try {

                                           poruka     .setForeground(Color.red);
                                           poruka  .setText(Fun.Convert(""   ));


                                         } catch (Exception ep) { ep.printStackTrace();   }

                                   } else {
                                           Fun.ErrDialog(null,"Niste autorizirani!");
                                          }
                               }
                });



                 JB_refres.addActionListener(new ActionListener()
                         {
                           public void actionPerformed(ActionEvent A)
                               {
                                          // Reloads the option table from tchk, discarding any
                                          // checkbox changes that were not written back through
                                          // ins_data.
                                          pomrefreshR (w_prikazan_prg  );
                               }
                });


                 JB_help.addActionListener(new ActionListener()
                         {
                           public void actionPerformed(ActionEvent A)
                               {


                                       // The help file path is built from the configured help
                                       // directory and w_prghelp, and Fun.run gets it as its only
                                       // argument.
                                       String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };

                                         try {  Fun.run(ppp);
                                                  } catch (Exception e) {
					        e.printStackTrace();
				          }

                               }
                });


               // When the search field loses focus, its trimmed text is compared with a stored
               // value read through Fun.GetCheck. The field and its label are hidden and emptied
               // whatever the result.
               w_trazi.addFocusListener(new FocusAdapter() {
                    public void focusLost(FocusEvent e) {

                        String pom  = w_trazi  .getText       ().trim();
                        String pom1 = "";

                        // A failed lookup is caught here and falls back to an empty string, and
                        // the compare below proceeds with that value.
                        try {    pom1 =
                                 Fun.GetCheck( con,w_poduzece,"Bl04p01_101","TRAY_ID").trim();
			} catch   (Exception sqle ) { pom1 = "";  }


                        // Only an exact, case-sensitive match reveals the delete and status-edit
                        // buttons.
                        if ( pom.compareTo(pom1) == 0)
                           {
                            B_brisi.setVisible               (true);
                            B_ispravi_sta.setVisible         (true);
                            w_trazi.setVisible               (false);
                            l_trazi.setVisible               (false);
                            w_trazi        .setValue(new String    ());

                           }
                             else
                           {
                             w_trazi.setVisible               (false);
                             l_trazi.setVisible               (false);
                             w_trazi     .setValue(new String    ());
                           }



                       }
               }  );



                 // The CSV export uses the same filter layout as printing up to par[20]. Then
                 // par[21] becomes the output path, and the three extra group ranges shift one
                 // slot up to par[22] through par[27].
                 wexport.addActionListener(new ActionListener()
                         {
                           public void actionPerformed(ActionEvent A)
                               {
                                       String[] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
         		               par[0]=w_poduzece ;
         		               par[1]=w_nivo     ;
         		               par[2]=w_skladiste;
         		               par[3]=w_trgovina;
         		               par[4]=w_godina  ;
         		               par[5]=w_status  ;
         			       // Authorization is checked under the program name Mp70p01_2CSV, and
         			       // par[6] is then reused for the operator.
         			       par[6]="Mp70p01_2CSV";

                               if(  Autorizacija.Autorizacija( par) )
                                       {
                                           try {

                                                 par[6]=w_operater     ;
                                                 par[7]=w_sifartod     .getText()  ;
                                                 par[8]=w_sifartdo     .getText()  ;
                                                 par[9]="0"  ;
                                                 par[10]="9999"  ;
                                                 par[11]=w_robod       .getText()   ;
                                                 par[12]=w_robdo       .getText()  ;
                                                 par[13]=w_datumod      .getText()  ;
                                                 par[14]=w_datumdo      .getText()  ;
                                                 par[15]=w_trgod     .getText()  ;
                                                 par[16]=w_trgdo     .getText()  ;
                                                 par[17]=w_brojst    .getText()  ;
                                                 par[18]=w_brojstdo    .getText()  ;
                                                 // Here the sort code starts at "1" instead of the
                                                 // "0" used for printing. The same last-ticked-wins
                                                 // order follows.
                                                 par[ 20]= "1";
                                                 if (b_kol.isSelected()) par[ 20]= "1";
                                                 if (b_iznos.isSelected()) par[ 20]= "2";
                                                 if (b_marza.isSelected()) par[ 20]= "3";
                                                 if (b_pmarza.isSelected()) par[ 20]= "4";
                                                 if (b_nazart.isSelected()) par[ 20]= "5";
                                                 par[22]=w_robod1     .getText()  ;
                                                 par[23]=w_robdo1     .getText()  ;
                                                 par[24]=w_robod2     .getText()  ;
                                                 par[25]=w_robdo2     .getText()  ;
                                                 par[26]=w_robod3     .getText()  ;
                                                 par[27]=w_robdo3     .getText()  ;
                                                 // Part of the suggested file name. select_CSV turns
                                                 // this prefix into "CSV-top10A-.csv".
                                                 String ppp = "top10A-";

                                                // select_CSV blocks until the dialog closes and
                                                // returns false on cancel. bcsv is checked again
                                                // because it is the flag that guarantees outFile was
                                                // set.
                                                if(select_CSV(ppp))
                                                       {
                                                    if (  bcsv  )

                                                 {

     				                par[21]=outFile;
                    			        Fun.MyDebug("-csv file ="+outFile);

                                                Mp70p02_2CSV myprg = new Mp70p02_2CSV();
                                                // The CSV program receives this frame as well as the
                                                // parameters.
                                                myprg.main(par,f1);

                                                   }
                                                // bcsv is reset so the next export cannot reuse a
                                                // stale path without passing through the dialog
                                                // again.
                                                bcsv = false;
                                           poruka     .setForeground(Color.red);
                                           }


                                         poruka     .setForeground(Color.red);


                                         } catch (Exception ep) { ep.printStackTrace();   }

                                   } else {
                                           Fun.ErrDialog(null,"Niste autorizirani!");
                                          }
                               }
                });


	        // The status line is shown centered in red inside the por panel. Handlers clear it and
	        // mje_slog turns it green.
	        poruka 	= new JLabel("  "  );
	        poruka 	.setHorizontalAlignment    (JLabel.CENTER);
                poruka  .setForeground(Color.red);

                poruka  .setBorder   (BorderFactory.createEmptyBorder
                                         (0,0,0,0));

                JPanel por = new JPanel();
                por.setLayout( new GridLayout() );

                por.add (poruka);
                por.setPreferredSize( new Dimension(590,20));



// FormLayout
JPanel textControlsPane = new JPanel();

// Each constraint attaches one edge of a named component to the form or to another component's
// edge, plus a pixel offset. Rows chain downward from the component above, and the combos stretch
// to 30 pixels left of the table.
String constraints[] = { 

                "l_datumod.top=form.top+30",   "l_datumod.left=form.left+10",
 		"w_datumod.top=l_datumod.top",  "w_datumod.left=l_datumod.right+20", 
		"l_datumdo.top=l_datumod.top",   "l_datumdo.left=w_datumod.right+20",
		"w_datumdo.top=l_datumod.top",  "w_datumdo.left=l_datumdo.right+20", 

		"l_trgod.top=l_datumod.bottom+35",  "l_trgod.left=form.left+10",
 		"w_trgod.top=l_trgod.top",     "w_trgod.left=form.left+120",
	        "Ctrgod.top=l_trgod.top",     "Ctrgod.left=form.left+200", "Ctrgod.right=jspr.left-30",

	        "l_trgdo.top=l_trgod.bottom+15",  "l_trgdo.left=form.left+10",
	        "w_trgdo.top=l_trgdo.top",     "w_trgdo.left=form.left+120",
	        "Ctrgdo.top=l_trgdo.top",     "Ctrgdo.left=form.left+200", "Ctrgdo.right=jspr.left-30",

		"l_sifartod.top=l_trgdo.bottom+35",  "l_sifartod.left=form.left+10",
		"w_sifartod.top=l_sifartod.top",     "w_sifartod.left=form.left+120",
 		"Csifartod.top=l_sifartod.top",     "Csifartod.left=form.left+200","Csifartod.right=jspr.left-30",

 	        "l_sifartdo.top=l_sifartod.bottom+15",  "l_sifartdo.left=form.left+10",
		"w_sifartdo.top=l_sifartdo.top",     "w_sifartdo.left=form.left+120",
 		"Csifartdo.top=l_sifartdo.top",     "Csifartdo.left=form.left+200","Csifartdo.right=jspr.left-30",

  	        "l_robod.top=l_sifartdo.bottom+35",  "l_robod.left=form.left+10",
		"w_robod.top=l_robod.top",     "w_robod.left=form.left+120",
 		"Crobod.top=l_robod.top",      "Crobod.left=form.left+200","Crobod.right=jspr.left-30",
 	        "l_robdo.top=l_robod.bottom+15",  "l_robdo.left=form.left+10",
		"w_robdo.top=l_robdo.top",     "w_robdo.left=form.left+120",
 		"Crobdo.top=l_robdo.top",      "Crobdo.left=form.left+200","Crobdo.right=jspr.left-30",

  	        "l_robod1.top=l_robdo.bottom+35",  "l_robod1.left=form.left+10",
		"w_robod1.top=l_robod1.top",     "w_robod1.left=form.left+120",
 		"Crobod1.top=l_robod1.top",      "Crobod1.left=form.left+200","Crobod1.right=jspr.left-30",
 	        "l_robdo1.top=l_robod1.bottom+15",  "l_robdo1.left=form.left+10",
		"w_robdo1.top=l_robdo1.top",     "w_robdo1.left=form.left+120",
 		"Crobdo1.top=l_robdo1.top",      "Crobdo1.left=form.left+200","Crobdo1.right=jspr.left-30",

  	        "l_robod2.top=l_robdo1.bottom+15",  "l_robod2.left=form.left+10",
		"w_robod2.top=l_robod2.top",     "w_robod2.left=form.left+120",
 		"Crobod2.top=l_robod2.top",      "Crobod2.left=form.left+200","Crobod2.right=jspr.left-30",
 	        "l_robdo2.top=l_robod2.bottom+15",  "l_robdo2.left=form.left+10",
		"w_robdo2.top=l_robdo2.top",     "w_robdo2.left=form.left+120",
 		"Crobdo2.top=l_robdo2.top",      "Crobdo2.left=form.left+200","Crobdo2.right=jspr.left-30",

  	        "l_robod3.top=l_robdo2.bottom+15",  "l_robod3.left=form.left+10",
		"w_robod3.top=l_robod3.top",     "w_robod3.left=form.left+120",
 		"Crobod3.top=l_robod3.top",      "Crobod3.left=form.left+200","Crobod3.right=jspr.left-30",
 	        "l_robdo3.top=l_robod3.bottom+15",  "l_robdo3.left=form.left+10",
		"w_robdo3.top=l_robdo3.top",     "w_robdo3.left=form.left+120",
 		"Crobdo3.top=l_robdo3.top",      "Crobdo3.left=form.left+200","Crobdo3.right=jspr.left-30",

                "l_brojst.top=l_robdo3.bottom+35",     "l_brojst.left=form.left+10",
                "w_brojst.top=l_brojst.top",        "w_brojst.left=form.left+120",
                "l_brojstdo.top=l_brojst.top",     "l_brojstdo.left=w_brojst.right+20",
                "w_brojstdo.top=l_brojst.top",  "w_brojstdo.left=l_brojstdo.right+20",

                "bl_kol.top=l_brojstdo.bottom+35", "bl_kol.left=form.left+10",
                "b_kol.top=bl_kol.top",     "b_kol.left=form.left+200",

                "bl_iznos.top=bl_kol.bottom+10", "bl_iznos.left=form.left+10",
                "b_iznos.top=bl_iznos.top",     "b_iznos.left=form.left+200",

                "bl_marza.top=bl_iznos.bottom+10", "bl_marza.left=form.left+10",
                "b_marza.top=bl_marza.top",     "b_marza.left=form.left+200",

                "bl_pmarza.top=bl_marza.bottom+10", "bl_pmarza.left=form.left+10",
                "b_pmarza.top=bl_pmarza.top",     "b_pmarza.left=form.left+200",


                "bl_nazart.top=bl_pmarza.bottom-12",  "bl_nazart.left=form.left+10",
                "b_nazart.top=bl_nazart.top",     "b_nazart.left=form.left+200",


		"jspr.top=form.top+30",    "jspr.left=form.left+470",
 		"jspr.right=form.right-10",             "jspr.bottom=form.bottom-150",

		"JB_ok.top=jspr.bottom+20", "JB_ok.left=jspr.left",
		"wexport.top=JB_ok.top", "wexport.left=JB_ok.right+20",

        	"por.bottom=form.bottom-50",     "por.hcenter=form.hcenter",


		"JB_trazi.bottom=form.bottom-8",                    "JB_trazi.left=form.left+140",
		"JB_help.bottom=JB_trazi.bottom",                   "JB_help.top=JB_trazi.top",
		"JB_help.left=JB_trazi.right+4",  
                "JB_refres.bottom=JB_help.bottom",    "JB_refres.top=JB_help.top",      "JB_refres.left=JB_help.right+4"};



        // The layout resolves the constraints by component name, so every name used above must
        // also be passed to add with the same string.
        XmFormLayout mfm = new XmFormLayout(constraints);

                mfm.setDebug                    (false);
                textControlsPane.setLayout      (mfm);
                textControlsPane.setPreferredSize       (new Dimension(300, 300));




                // The first argument of add is the name the constraints refer to, and a mismatch
                // leaves that component without attachments.
                textControlsPane.add    ("l_datumod" , l_datumod );
                textControlsPane.add    ("w_datumod" , w_datumod );
                textControlsPane.add    ("l_datumdo" , l_datumdo );
                textControlsPane.add    ("w_datumdo" , w_datumdo );



                textControlsPane.add    ("l_trgod" , l_trgod );
                textControlsPane.add    ("w_trgod" , w_trgod );
                textControlsPane.add    ("Ctrgod"  , Ctrgod );
                textControlsPane.add    ("l_trgdo" , l_trgdo );
                textControlsPane.add    ("w_trgdo" , w_trgdo );
                textControlsPane.add    ("Ctrgdo"  , Ctrgdo );

                textControlsPane.add    ("l_sifartod" , l_sifartod );
                textControlsPane.add    ("w_sifartod" , w_sifartod );
                textControlsPane.add    ("Csifartod"  , Csifartod );
                textControlsPane.add    ("l_sifartdo" , l_sifartdo );
                textControlsPane.add    ("w_sifartdo" , w_sifartdo );
                textControlsPane.add    ("Csifartdo"  , Csifartdo );

                textControlsPane.add    ("l_robod" , l_robod );
                textControlsPane.add    ("w_robod" , w_robod );
                textControlsPane.add    ("Crobod"  , Crobod );
                textControlsPane.add    ("l_robdo" , l_robdo );
                textControlsPane.add    ("w_robdo" , w_robdo );
                textControlsPane.add    ("Crobdo"  , Crobdo );


                textControlsPane.add    ("l_robod1" , l_robod1 );
                textControlsPane.add    ("w_robod1" , w_robod1 );
                textControlsPane.add    ("Crobod1"  , Crobod1 );
                textControlsPane.add    ("l_robdo1" , l_robdo1 );
                textControlsPane.add    ("w_robdo1" , w_robdo1 );
                textControlsPane.add    ("Crobdo1"  , Crobdo1 );

                textControlsPane.add    ("l_robod2" , l_robod2 );
                textControlsPane.add    ("w_robod2" , w_robod2 );
                textControlsPane.add    ("Crobod2"  , Crobod2 );
                textControlsPane.add    ("l_robdo2" , l_robdo2 );
                textControlsPane.add    ("w_robdo2" , w_robdo2 );
                textControlsPane.add    ("Crobdo2"  , Crobdo2 );

                textControlsPane.add    ("l_robod3" , l_robod3 );
                textControlsPane.add    ("w_robod3" , w_robod3 );
                textControlsPane.add    ("Crobod3"  , Crobod3 );
                textControlsPane.add    ("l_robdo3" , l_robdo3 );
                textControlsPane.add    ("w_robdo3" , w_robdo3 );
                textControlsPane.add    ("Crobdo3"  , Crobdo3 );



                textControlsPane.add    ("l_brojst",    l_brojst);
                textControlsPane.add    ("w_brojst",    w_brojst);
                textControlsPane.add    ("l_brojstdo",    l_brojstdo);
                textControlsPane.add    ("w_brojstdo",    w_brojstdo);


                textControlsPane.add ("bl_kol",   bl_kol );
                textControlsPane.add ("b_kol",   b_kol );
                textControlsPane.add ("bl_iznos",   bl_iznos );
                textControlsPane.add ("b_iznos",   b_iznos );
                textControlsPane.add ("bl_marza",   bl_marza );
                textControlsPane.add ("b_marza",   b_marza );
                textControlsPane.add ("bl_pmarza",   bl_pmarza );
                textControlsPane.add ("b_pmarza",   b_pmarza );

                textControlsPane.add ("bl_nazart",   bl_nazart );
                textControlsPane.add ("b_nazart",   b_nazart );


                textControlsPane.add ("jspr",   jspr );

                textControlsPane.add ("JB_ok",  JB_ok );
                textControlsPane.add ("wexport",  wexport );
                textControlsPane.add ("por",   por );


                textControlsPane.add ("JB_trazi",  JB_trazi );
                textControlsPane.add ("JB_help",   JB_help );
                textControlsPane.add ("JB_refres", JB_refres );

                // The form panel replaces the frame's content pane, so every control lives in this
                // single panel.
                setContentPane( textControlsPane );

     }


    /**
     * Returns a new, empty text pane.
     */
    private JTextPane createTextPane()
    {
        JTextPane textPane = new JTextPane();
        return textPane;
    }




	/**
	 * Renders a Date cell as text in the configured dateFormat and aligns it to the right.
	 */
	class DateRenderer extends DefaultTableCellRenderer {

		DateFormat formatter;

		public DateRenderer() { formatter = new SimpleDateFormat(dateFormat);  }

 		public void setValue(Object value) {

			// The formatter is set in the constructor, so the locale default date format applies
			// only when it is null. A null value renders as empty text.
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
		                setHorizontalAlignment( JLabel.RIGHT );
			}
		                   setText  ( (value == null) ? "" : formatter.format(value));
		                   setHorizontalAlignment( JLabel.RIGHT );
 		}

	} // end class DateRenderer



	/**
	 * Renders numeric cells right-aligned with a DecimalFormat, which is built from a pattern or
	 * passed in directly.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {

		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this (new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
		    	setHorizontalAlignment( JLabel.RIGHT );
		}

		public void setValue(Object value) {
			// The value must be a Double. Any other non-null type raises ClassCastException during
			// rendering.
			setText((value == null) ? "" : formatter.format
				               (((Double)value).doubleValue() ));
 		}

        } // end class DecimalRenderer


 /**
  * Loads the option rows for the company and program Mp70p02 from tchk, ordered by redni within
  * the company and program. Each row becomes a two-element Vector of description and Boolean, and
  * any failure returns null.
  */
 public Vector getRFileStats() {
        
       try{   


          String sql  = "select t1.poduzece   ,        t1.program    ,        t1.redni      ,        t1.opis       ,        t1.status        from tchk t1  where               poduzece =  ?"+
                       " and   program  = 'Mp70p02' " + 
                       " order by 1,2,3"
                       ;

                    Fun.MyDebug("---Rgetfilestats="+sql);


          PreparedStatement stmt_read   =  con.prepareStatement (sql); 
          stmt_read.setInt(1, Integer.parseInt(w_poduzece));
          ResultSet rs          =  stmt_read.executeQuery();


          Vector results = new Vector();
          Vector red  =  null;

          int i=0;


          while(rs.next()) {
 
            red = new Vector();

            red.add( rs.getString ( "opis"                )           );
	    // The status column is read as text and trimmed. Exactly "0" becomes false, and any other
	    // text, for example "1" or "2", becomes true.
	    if (( rs.getString (5 )).trim().compareTo("0")     == 0 )
                     red.add( new Boolean(false)     );
	    else
                     red.add( new Boolean(true)     );
 

            results.add(red);

             }

          rs.close();
          stmt_read.close();

          return  results;

         } catch (Exception sqle ) {
                        sqle.printStackTrace() ;
                        System.out.println(sqle.getMessage());

                        return  null;

         }
  }               

/**
 * Builds one row per store of the company whose code lies between the two store fields. A count
 * query first sizes the array, and a second query fills it in ascending store code order.
 */
public  Object [][]       getTrgovine (){  

        try {

                String  sql_count =   " select count(*)  from ttrgovin t1  where                t1.poduzece  = ?"+
                       " and  t1.siftrg  between ? and ?";


                PreparedStatement     stmt_count    = con.prepareStatement    (sql_count);
                stmt_count.setInt(1, Integer.parseInt(w_poduzece));
                // The store bounds are parsed from the field text, which carries no grouping
                // separators. Text that is not numeric throws here, and the catch leaves wbrojac
                // unchanged.
                stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
                stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));

                ResultSet rs1 	   = stmt_count.executeQuery();

                if ( rs1.next()) wbrojac = rs1.getInt(1);

                else            wbrojac = 0;


                rs1.close();
                stmt_count.close();

          } catch (Exception sqle) {
                          sqle.printStackTrace() ;
                          System.out.println(sqle.getMessage());

          }


	// Each row has 14 cells: index, store code, partner code, and eleven Double accumulators that
	// start at zero. For example, stores 10, 20 and 30 give rows [0,10,..], [1,20,..] and
	// [2,30,..].
	Object [][]      t_trgovine = new Object[wbrojac][ 14 ];

	int i=0;

	for   ( i=0;i<wbrojac;i++) {

	          t_trgovine   [i][0] = new Integer(i);

	          t_trgovine   [i][1] = new Integer(0);
	          t_trgovine   [i][2] = new Integer(0);

	          t_trgovine   [i][3] = new Double(0.00);
	          t_trgovine   [i][4] = new Double(0.00);
	          t_trgovine   [i][5] = new Double(0.00);
		  t_trgovine   [i][6] = new Double(0.00);
		  t_trgovine   [i][7] = new Double(0.00);
		  t_trgovine   [i][8] = new Double(0.00);
		  t_trgovine   [i][9] = new Double(0.00);
		  t_trgovine   [i][10] = new Double(0.00);
		  t_trgovine   [i][11] = new Double(0.00);
		  t_trgovine   [i][12] = new Double(0.00);
		  t_trgovine   [i][13] = new Double(0.00);

	         }

            try {   


           // This uses the same company and range as the count, so its rows fill the slots the
           // count reserved.
           String sql = " select      siftrg ,    sifpart   from ttrgovin t1  where                t1.poduzece  = ?"+
                       " and  t1.siftrg  between ? and ?"+
                       " order by siftrg asc       ";


                    
          PreparedStatement stmt_count   =  con.prepareStatement (sql); 
          stmt_count.setInt(1, Integer.parseInt(w_poduzece));
          stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
          stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
          ResultSet rs1        =  stmt_count.executeQuery();

          i = 0;


          while (  rs1.next()  )  {

                  t_trgovine   [i][1] =  new Integer(Fun.myGetInt( rs1, "siftrg" )    );
                  t_trgovine   [i][2] =  new Integer(Fun.myGetInt( rs1, "sifpart" )   );



          i++;


          }
             
          rs1.close();
          stmt_count.close();

          return   t_trgovine;

         } catch (Exception sqle ) {
                        sqle.printStackTrace() ;
                        System.out.println(sqle.getMessage());

         }


         // On failure, the array is still returned with whatever rows were filled before the error
         // and zeros in the rest.
         return t_trgovine;

    }



 
 /**
  * The two column titles for the option table, whose column count therefore is 2.
  */
 public Vector getRFileStats_names()  {
        Vector results = new Vector();
        results.add(Fun.Convert("Opis"));
        results.add(Fun.Convert("Da/Ne"));
        return  results;

 }


    public void pomrefreshR (String p_prg)                       {


                String[] par={"","","","","","","" };
        	par[0]=w_poduzece ;
        	par[1]=w_nivo     ;
        	par[2]=w_skladiste;
        	par[3]=w_trgovina;
        	par[4]=w_godina  ;
        	par[5]=w_status  ;
        	par[6]=w_operater  ;

            ((MyTableModel)jracun.getModel()).pomrefresh();

                 // fireTableDataChanged makes JTable drop per-row heights, so height 30 is set
                 // again for every reloaded row.
                 int i=0;
                 int wbr=jracun.getRowCount() ;

                 Fun.MyDebug("=??======="+wbr);
                 for    (i=0;i<wbr;i++) {

                 Fun.MyDebug("=??======="+i);

                 jracun.setRowHeight(i,30);
                 }

             poruka     .setForeground(Color.red);
             poruka     .setText(Fun.Convert(""));

   }



/**
 * Always returns true.
 */
private boolean ctrl_all () {
return true;
}



/**
 * Table model backed by its own Vectors of column names and row Vectors from getRFileStats,
 * instead of DefaultTableModel's storage. Only the checkbox column accepts edits.
 */
class MyTableModel extends DefaultTableModel {

                private Vector columnNames;
                private Vector data;

                /**
                 * Both vectors are loaded from the database when the model is created, so building
                 * the model needs con to be open.
                 */
                MyTableModel() {

                  columnNames = getRFileStats_names();
                  data  =       getRFileStats();

                }



                public int getColumnCount() {
                    return columnNames.size();
                }

                public int getRowCount() {
                     // DefaultTableModel's own constructor can call this override before data is
                     // assigned, and getRFileStats can return null. In both cases the catch
                     // reports 0 rows.
                     try{ return      data.size() ;
                      } catch (Exception e) {
                                      return 0;
                       }
                }

                public String getColumnName(int col) {
                    return (String)columnNames.get(col);
                }

                public Object getValueAt(int row, int col) {


                    Vector pom = (Vector)data.get(row);
                       Object  pom1 = pom.get(col);

                      return pom1; 


                }

                public Class getColumnClass(int c) {
                    // The class is taken from row 0, so column 1 reports Boolean and JTable shows
                    // a checkbox editor. With no rows, this call throws.
                    Vector pom = (Vector)data.get(0);
                       Object  pom1 = pom.get(c);
                    return pom1.getClass();
                }

                /**
                 * Column 0 holds the description and stays read-only, and every other column can
                 * be edited.
                 */
                public boolean isCellEditable(int row, int col) {
                    //Note that the data/cell address is constant,
                    //no matter where the cell appears onscreen.
                    if (col < 1) {
                        return false;
                    } else {
                        return true;
                    }
                }

                public void setValueAt(Object value, int row, int col) {
                    if (DEBUG) {
                        System.out.println("Setting value at " + row + "," + col
                                           + " to " + value
                                           + " (an instance of "
                                           + value.getClass() + ")");
                    }

                        // The new value replaces the cell in the row Vector in memory only. tchk
                        // changes only when ins_data is called.
                        Vector pom = (Vector)data.get(row);
                       Object  pom1 = pom.get(col);
                       pom.setElementAt(value,col);
                       data.setElementAt(pom,row);

                      // Fires the update so the table repaints the cell.
                      fireTableCellUpdated(row, col);

                    if (DEBUG) {
                        System.out.println("New value of data:");
                        printDebugData();
                    }
                }

              /**
               * Reloads titles and rows from the database and tells the table that all data
               * changed.
               */
              public void pomrefresh        (                ) {

                       columnNames = getRFileStats_names();
                       data  =       getRFileStats();
                        


                        fireTableDataChanged();

                      }

                private void printDebugData() {
                      System.out.println("-----debug data jos ne radi nistaaa--------");

                }
          }


  /**
   * Writes each row's checkbox back to tchk as status "1" or "0". Row i is stored as redni i + 1,
   * which matches only when redni runs 1, 2, 3 in the order loaded. It returns true even if single
   * updates fail.
   */
  public  boolean ins_data(JTable jt)  {
          
           int i=0;
           int wbrojac = jt.getRowCount();
  


           for    (i=0; i< wbrojac ;i++) {


                  String   pstatus = "";

                  boolean strue = ((Boolean)jt.getValueAt(i,1)).booleanValue();

                  if (strue)
                    pstatus = "1";
                  else
                    pstatus = "0";

                  mje_slog            (i+1, pstatus);
            
                  }
   
           return    true;   

   
  }

    /**
     * Updates the status of one tchk row chosen by company, program and redni. status must be
     * numeric text, and false is returned when the statement fails.
     */
    private boolean mje_slog  ( int redni, String status) {
        
        
         try {

              PreparedStatement stmt   = con.prepareStatement(


                 "update tchk"               +
                 "  set"                          +
                 "  status" +"  = ?  "  +
                 " where             poduzece"+"  = ?"+
                 " and program"+"   = ?"+
                 " and redni"+"     = ?"
                               );

             stmt  .setInt(1,Integer.parseInt(status));
             stmt  .setInt(2,Integer.parseInt(w_poduzece));
             // The program column is bound to w_prikazan_prg and not to a fixed name.
             stmt  .setString(3,w_prikazan_prg);
             stmt  .setInt(4,redni);


           poruka     .setForeground(Color.green.darker());


           stmt.executeUpdate(    );

           stmt.close();
     

         } catch (Exception sqle ) {
                        sqle.printStackTrace() ;
                        System.out.println(sqle.getMessage());

                        
                       return false;
         }
          return true;


    }

 /**
  * Opens a modal save dialog that suggests "CSV-" + par + ".csv" and returns false when the user
  * cancels. On a choice, it stores directory plus file name in outFile and sets bcsv.
  */
 private boolean select_CSV(String par) {
         try {
     	   bcsv= false;



            FileDialog saveFile = new FileDialog( f1,
                         Fun.Convert("Export u CSV"), FileDialog.SAVE );
            saveFile.setDirectory( "c:\\" );
            saveFile.setFile("CSV-"+par.trim()+".csv" );

            // setVisible blocks until the dialog closes, because FileDialog is modal.
            saveFile.setVisible( true );

            // A null file name means the dialog was cancelled. bcsv was already reset above, so it
            // stays false.
            if( saveFile.getFile() == null ) return  false;

	
            outFile = saveFile.getDirectory() +
                                saveFile.getFile();
     	   bcsv= true;
    
          return true;
   

         } catch (Exception sqle ) {
                        sqle.printStackTrace() ;
                        System.out.println(sqle.getMessage());
          return false;   
         }  

   }





    /**
     * Repeats the argument and settings loading of the constructor, opens another connection into
     * this instance, and then creates and shows a new frame with the same arguments.
     */
    public void main_1(String[] args) {

          try   {

                  w_poduzece = args[0];
                  w_nivo     = args[1];
                  w_skladiste= args[2];
                  w_trgovina = args[3];
                  w_godina   = args[4];
                  w_status   = args[5];
                  w_operater   = args[6];


                  try {
                        IniXml.IniXml();
                      } catch (Exception ep) { ep.printStackTrace(); }

                       helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
                       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
                       pdfDirectory  = IniXml.opcije.get("pdfDirectory" ,    "N/A");
                       acrobatpath   = IniXml.opcije.get("acrobatpath",      "N/A");
               	       dbDriver      = IniXml.opcije.get("dbDriver", "N/A");
               	       dbUrl         = IniXml.opcije.get("dbUrl", "N/A");
                       dbUser        = IniXml.opcije.get("dbUser", "N/A");
               	       dbPassword    = IniXml.opcije.get("dbPassword", "N/A");
                      try{

                          String databaseDriverName  =   dbDriver;

                             Class.forName(databaseDriverName).newInstance();
                             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                          }
              
                         catch (Exception sqle) {
                              sqle.printStackTrace() ;
                              System.out.println(sqle.getMessage());
                         }


                  // The new frame loads the settings and connects on its own, and it is the window
                  // that becomes visible.
                  tf = new  Mp70p02( args)  ;

                  tf.setVisible(true);


          }   catch (Exception e)  {
                                 e.printStackTrace();
                                 System.out.println("Error in main");
          }
  }

  /**
   * Entry point. The frame created here is not made visible. It only calls main_1, which creates
   * and shows the working frame, and errors are printed rather than rethrown.
   */
  public static void main(String[] args) {

        try {
                Mp70p02 m = new Mp70p02(args);
                m.main_1( args);



         }    catch (Exception e)  {
                                    e.printStackTrace();
                                    System.out.println("Error in main");

                                   }
  }

}

/*
 * Shows a Swing form that collects report filters and a table of yes/no settings, then hands the
 * filters to Vp70p09_1 for printing. The constructor takes seven launch arguments, reads settings
 * through IniXml and opens one JDBC connection in con. Only then does it build the table model,
 * because MyTableModel queries tchk as soon as it is created. The print button checks
 * authorization and copies the field texts into a fixed-position string array. Ticking a flag in
 * the table writes that row's status straight back to tchk through spremiStatus, and the refresh
 * button reloads all rows.
 */
package hr.obradex.mpvp.vp70p09;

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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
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
 * Frame for one company and working year. The w_* argument fields, the filter fields and con are
 * instance state that the button listeners, getRFileStats, getTrgovine and spremiStatus all read.
 * The company argument must parse as an int, because it is bound into every query and passed to
 * the group and warehouse combo constructors.
 */
public class Vp70p09 extends MyJFrame  {

    /* *****************************************************************************************
    ******************  Passed arguments  **************************************************
    * arg[0] - poduzece
    * arg[1] - nivo
    * arg[2] - skladiste
    * arg[3] - trgovina
    * arg[4] - godina
    * arg[5] - status
    * arg[6] - operater
    *********************************************************************************************/
     
      public  String  w_prghelp      = "Vp70p09";    //   program za koji se poziva help (treba da bude isti kao i naziv programa ? ?)
      /**
       * The help button joins this with w_prghelp into helpDirectory + "/" + w_prghelp + ".pdf",
       * so the value "N/A" gives "N/A/Vp70p09.pdf".
       */
      public  String  helpDirectory  = "";           //   direktorij u kom se nalazi hlelp datoteka
      public  String databaseDirectory  = "";        //   direktorij u kom se nalazi baza podataka
      public  String sNameOfPdf="";                  //   naziv i ljokacija pdf-a
      public  String acrobatpath   = "";             //   putanja do acroabata
      public  String pdfDirectory   = "";            //   disk i direktorij u koji se spremaju pdf dk
      /**
       * dbDriver, dbUrl, dbUser and dbPassword are filled from IniXml in the constructor and again
       * in main_1, and they feed DriverManager.getConnection.
       */
      public  String dbDriver = "";                  // vrijednosti ine
      public  String dbUrl = "";                     //   za  podatke u
      public  String dbUser = "";                    // biznis_objekt xml
      public  String dbPassword = "";                // datoteci .
      /**
       * Pattern for both date fields and DateRenderer. The constructor replaces it with the
       * configured value before any SimpleDateFormat is built from it.
       */
      public  String dateFormat = "dd/MM/yyyy"; 
      
      /**
       * Shared by every query in this class. If the connection fails it stays null, the queries
       * throw inside their own try blocks, and the table ends up with no rows.
       */
      public   Connection con;
      
      
    //   ************************************************
    //   ***************  varijable screen-a
    //   ************************************************
      
      public int   wbrojac = 999 ;

   //***********Gui elementi  
       protected JLabel poruka;

  // ****************  where
      
      public  String sql_where  = " ";

  //    ---------------- arg[0
      public  String w_poduzece = "0";
  //    ---------------- arg[1
      public  String w_nivo = "0";
   //    ---------------- arg[2
      public  String  w_skladiste = "0";
   //    ---------------- arg[3
      public  String  w_trgovina = "0";
   //-------------- arg[4]
      public  String w_godina   = "0";
   // ---------------------- arg[5]
      public  String   w_status   = "0";
   // ---------------------- arg[6]
      public  String w_operater   = "";
   // ---------------------- interni brojac
      public  int w_z = 0;

      /**
       * Holds the frame that main_1 builds and shows.
       */
      public  JFrame tf;
  
      /**
       * Set to this in the constructor. select_CSV uses it as the owner of the save dialog.
       */
      Vp70p09 f1;
      
 //---------------- polja na forumulu  
      public JFormattedTextField  w_trazi ;     // Ovdje se definiraju parametri ekrana
   // --------------------------------  parametri ekrana
      public JLabel      l_trazi;
    
      /**
       * Both fields hold warehouse codes shown with pattern ###0. Their text must parse as
       * BigDecimal, because getTrgovine binds it into its between clause.
       */
      public JFormattedTextField  w_trgod ; //  Od skladista
      public JFormattedTextField  w_trgdo ; //   Do skladista 
      
      /**
       * The article range defaults to 0 through 999999999, so until it is narrowed it covers every
       * code up to that value.
       */
      public JFormattedTextField  w_sifartod ; //  Od sifre artikla 
      public JFormattedTextField  w_sifartdo ; //   Do sifre artikla 
      
      /**
       * The four goods-group ranges (plain, 1, 2 and 3) each default to 0 through 9999. They are
       * passed to the report in slots 11-12 and 21-26.
       */
      public JFormattedTextField  w_robod ; //  Od robne grupe
      public JFormattedTextField  w_robdo ; //   do robne grupe 
      
      /**
       * From starts at the first day of the working year and To at today. Both are passed on as
       * display text in the configured dateFormat.
       */
      public JFormattedTextField  w_datumod ; // Od datuma
      public JFormattedTextField  w_datumdo ; //  Do datuma
      
      public JFormattedTextField  w_robod1 ; //  Od robne grupe 1
      public JFormattedTextField  w_robdo1 ; //   do robne grupe 1
      
      public JFormattedTextField  w_robod2 ; //  Od robne grupe 2
      public JFormattedTextField  w_robdo2 ; //   do robne grupe 2
      
      public JFormattedTextField  w_robod3 ; //  Od robne grupe 3
      public JFormattedTextField  w_robdo3 ; //  do robne grupe 3
      
      /**
       * Item range for the report, defaulting to 1 through 99999. It is sent as par[17] and
       * par[18].
       */
      public JFormattedTextField  w_brojst ;
      public JFormattedTextField  w_brojstdo ;

      /**
       * Sent as typed in par[19]. Its label and tooltip present it as the contents of an SQL in (
       * ) list, such as 'R','A'.
       */
      public JFormattedTextField  w_uvjet ;  //  uvjet za list - po defaultu ide R
      
      /**
       * The group combos are kept as fields, and each is bound to its text field at construction.
       * The warehouse and article combos are constructor locals.
       */
      public Trobgrup_Combo Crobod ;
      public Trobgrup_Combo Crobdo ;
      
      public Trobgrup_Combo Crobod1 ;
      public Trobgrup_Combo Crobdo1 ;
      
      public Trobgrup_Combo Crobod2 ;
      public Trobgrup_Combo Crobdo2 ;
      
      public Trobgrup_Combo Crobod3 ;
      public Trobgrup_Combo Crobdo3 ;
      
      Vector vnames ;     // naziv stupaca u tabli
      DefaultTableModel _model = new DefaultTableModel();
      DefaultTableModel _Rmodel ;
      Vector columnNames, Rtitles;
      /**
       * Shows the tchk flags: column 0 is the description and column 1 an editable Boolean
       * checkbox.
       */
      public JTable jracun;

      /**
       * The refresh button passes this to pomrefreshR, and the reload does the same thing whatever
       * its value.
       */
      public String w_prikazan_prg  ="";

      public int w_y = 0;

      private Font numericFont;
      private Font labelFont;
      private Font tableFont;
      private Font totalFont;
    
      String s_table  = "" ;
      
      /**
       * Subquery condition that holds when tchk has at least one row with the same poduzece and
       * program as the alias t1 of an outer query.
       */
      String s_where  = " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and "+
                        " t2.program  = t1.program ) > 0";

      JButton B_brisi  =  null;
      JButton B_ispravi_sta = null;
      /**
       * Gates the console trace in MyTableModel.setValueAt.
       */
      private boolean DEBUG = false;
      public  Object  [][] t_trgovine  ;
      
      // *************  ekran
      
      public JCheckBox b_kol;
      public JCheckBox b_iznos;
      public JCheckBox b_marza;
      public JCheckBox b_pmarza;
      public JCheckBox b_nazart;
      
      /**
       * Makes the five sort boxes mutually exclusive, so at most one sort code can match when the
       * print or CSV handler reads them.
       */
      public ButtonGroup g_sort ;


//   ********** csv file
     boolean bcsv = false;
     /**
      * Full path chosen in select_CSV: the directory text followed directly by the file name. It
      * is only meaningful while bcsv is true.
      */
     String outFile = "";

  
    /**
     * Needs at least seven arguments. w_poduzece and w_godina must parse as int and w_skladiste as
     * a number, otherwise the constructor throws before the frame is built. The steps run in a
     * fixed order: settings, connection, table model, fields, listeners, layout.
     */
    public Vp70p09(String[] args)  throws  ParseException  {
        super.setTitle("Dozvoljeni otpis robe VP");
        f1  = this;
        f1.setSize(1024,850);
        Fun.center(f1) ;
        
    // ---------------------- arg[0]
        w_poduzece =   args[0];
    // ---------------------- arg[1]
        w_nivo  =   args [1];     
    // ---------------------- arg[2]
        w_skladiste = args[2];  
    // -------------- arg[3]
        w_trgovina = args[3]; 
    //-------------- arg[4]
        w_godina   = args[4]; 
    // ---------------------- arg[5]
        w_status   = args[5];  
    // ---------------------- arg[6]
        w_operater   = args[6];
       
      // Pokupimo vrijednosti iz XML datoteke biznis_objekti
       
       try { 
          // Settings must load before the connection and the date fields, which use the db* values
          // and dateFormat. A load failure is only printed, and the lookups below still run.
          IniXml.IniXml();
      }catch (Exception ep ) {
          ep.printStackTrace();
      }
      helpDirectory = (String)  IniXml.opcije.get("helpDirectory" ,"N/A" );
      databaseDirectory = (String) IniXml.opcije.get("databaseDirectory" ,"N/A" );
      pdfDirectory = (String)IniXml.opcije.get("pdfDirectory" ,"N/A" );
      acrobatpath = (String)IniXml.opcije.get("acrobatpath","N/A"  );
      dbDriver =  (String)  IniXml.opcije.get("dbDriver" ,"N/A" );
      dbUrl =  ( String )   IniXml.opcije.get("dbUrl" ,"N/A" );
      dbUser = ( String )   IniXml.opcije.get("dbUser" ,"N/A" );
      dbPassword = ( String ) IniXml.opcije.get("dbPassword" ,"N/A" ); 
      dateFormat = (String) IniXml.opcije.get("dateFormat" ,"dd/MM/yyyy" ); 
       
      
      // SPajanje na bazu podtaka
       try {
            
            String databaseDriverName = dbDriver;
            // Loading the driver class by name comes before getConnection so that DriverManager
            // can find the driver. Any failure here leaves con null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser,  dbPassword);
        }  catch( Exception sqle ) {
          // Only the driver, URL and user are echoed to the console, to help trace a failed
          // connection.
          sqle.printStackTrace();   
           System.out.println("1="+dbDriver);
           System.out.println("2="+dbUrl);
           System.out.println("3="+dbUser);
           System.out.println(sqle.getMessage());
       }
       
       // Built after the connection, because MyTableModel's constructor runs the tchk query. This
       // instance lives in the field; the table below gets a second instance of its own.
       this._Rmodel  = new MyTableModel();
       
        addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
      }
    });

        //--- Create fonts for all the components.
        numericFont = new Font("Helvetica", Font.BOLD, 20);
        labelFont =   new Font("Helvetica", Font.BOLD, 20);
        tableFont =   new Font("Helvetica", Font.PLAIN, 20);
        totalFont =   new Font("Helvetica", Font.BOLD, 50);
           
        DecimalFormat ran = new DecimalFormat("####,##0.00");
          // A mask of twenty * characters accepts any character in each of twenty positions.
          MaskFormatter f_trazi = new  MaskFormatter("********************" );
          // These code formats have no grouping separator, so field text is plain digits such as
          // 12 or 999999999. That text parses as BigDecimal in getTrgovine.
          DecimalFormat f_siftrg = new DecimalFormat("###0");
          DecimalFormat f_sifart = new DecimalFormat("########0");
          DecimalFormat f_sifrogr = new DecimalFormat("###0");
          DecimalFormat f_brojst = new DecimalFormat("#####0");
       //---------------- polja na forumulu  
      // Ovdje se definiraju parametri ekrana
      // --------------------------------  parametri ekrana
          w_trazi  = new  JFormattedTextField(f_trazi) ; 
          w_trazi.setValue( new String("") );  
          l_trazi  = new   JLabel( Fun.Convert("Traži") );
          w_trazi.setColumns(15); 
    
          w_trgod   = new   JFormattedTextField(f_siftrg);
          // The warehouse argument is shown through ###0, so an argument "12" becomes 12.0 and
          // displays as 12. A non-numeric argument throws NumberFormatException here.
          w_trgod.setValue( new Double(w_skladiste));
          JLabel l_trgod =  new JLabel(Fun.Convert("Od skladišta"));
          w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
          w_trgod.setColumns(3);   
          // The combo is tied to w_trgod and given the company code as an int. Ctrgdo below is
          // built the same way for w_trgdo.
          Tskladis_Combo Ctrgod  = new Tskladis_Combo(w_trgod,15,Integer.parseInt(w_poduzece)) ;
          
          w_trgdo   = new   JFormattedTextField(f_siftrg);
          w_trgdo.setValue( new Double(w_skladiste));
          JLabel l_trgdo =  new JLabel(Fun.Convert("Do skladišta"));
          w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
          w_trgdo.setColumns(3);   
          Tskladis_Combo Ctrgdo  = new Tskladis_Combo(w_trgdo,15,Integer.parseInt(w_poduzece)) ;
        
          w_sifartod   = new   JFormattedTextField(f_sifart);
          w_sifartod.setValue( new Integer(0));
          w_sifartod.setHorizontalAlignment(SwingConstants.RIGHT);
          JLabel l_sifartod =  new JLabel(Fun.Convert("Od artikla "));
          w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
          w_sifartod.setColumns(5);   
          TartikliN_Combo Csifartod  = new TartikliN_Combo(w_sifartod,25,w_poduzece) ;
          
          w_sifartdo   = new   JFormattedTextField(f_sifart);
          w_sifartdo.setValue( new Integer( 999999999));
          w_sifartdo.setHorizontalAlignment(SwingConstants.RIGHT);
          JLabel l_sifartdo =  new JLabel(Fun.Convert("Do artikla"));
          w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
          w_sifartdo.setColumns(5);   
          TartikliN_Combo Csifartdo  = new TartikliN_Combo(w_sifartdo,25,w_poduzece) ;
          
          w_robod    = new   JFormattedTextField(f_sifrogr);
          w_robod.setValue( new Integer(0));
          w_robod.setHorizontalAlignment(SwingConstants.RIGHT);
          JLabel l_robod =  new JLabel(Fun.Convert("Od robne grupa "));
          w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
          Crobod  = new Trobgrup_Combo(w_robod,15,Integer.parseInt(w_poduzece)) ;
          w_robod.setColumns(3);
          w_robdo    = new   JFormattedTextField(f_sifrogr);
          w_robdo.setValue( new Integer(9999));
          w_robdo.setHorizontalAlignment(SwingConstants.RIGHT);
          w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
          JLabel l_robdo =  new JLabel(Fun.Convert("Do robne grupe "));
          Crobdo  = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(w_poduzece)) ;
          w_robdo.setColumns(3);
          
          w_robod1    = new   JFormattedTextField(f_sifrogr);
          w_robod1.setValue( new Integer(0));
          w_robod1.setHorizontalAlignment(SwingConstants.RIGHT);
          JLabel l_robod1 =  new JLabel(Fun.Convert("Od robne grupe1 "));
          w_robod1.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
          Crobod1  = new Trobgrup_Combo(w_robod1,15,Integer.parseInt(w_poduzece)) ;
          w_robod1.setColumns(3);
          w_robdo1    = new   JFormattedTextField(f_sifrogr);
          w_robdo1.setValue( new Integer(9999));
          w_robdo1.setHorizontalAlignment(SwingConstants.RIGHT);
          w_robdo1.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
          JLabel l_robdo1 =  new JLabel(Fun.Convert("Do robne grupe1 "));
          Crobdo1  = new Trobgrup_Combo(w_robdo1,15,Integer.parseInt(w_poduzece)) ;
          w_robdo1.setColumns(3);
          
          w_robod2    = new   JFormattedTextField(f_sifrogr);
          w_robod2.setValue( new Integer(0));
          w_robod2.setHorizontalAlignment(SwingConstants.RIGHT);
          JLabel l_robod2 =  new JLabel(Fun.Convert("Od robne grupe2 "));
          w_robod2.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
          Crobod2  = new Trobgrup_Combo(w_robod2,15,Integer.parseInt(w_poduzece)) ;
          w_robod2.setColumns(3);
          w_robdo2    = new   JFormattedTextField(f_sifrogr);
          w_robdo2.setValue( new Integer(9999));
          w_robdo2.setHorizontalAlignment(SwingConstants.RIGHT);
          w_robdo2.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
          JLabel l_robdo2 =  new JLabel(Fun.Convert("Do robne grupe2 "));
          Crobdo2  = new Trobgrup_Combo(w_robdo2,15,Integer.parseInt(w_poduzece)) ;
          w_robdo2.setColumns(3);
          
          w_robod3    = new   JFormattedTextField(f_sifrogr);
          w_robod3.setValue( new Integer(0));
          w_robod3.setHorizontalAlignment(SwingConstants.RIGHT);
          JLabel l_robod3 =  new JLabel(Fun.Convert("Od robne grupa3 "));
          w_robod3.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
          Crobod3  = new Trobgrup_Combo(w_robod3,15,Integer.parseInt(w_poduzece)) ;
          w_robod3.setColumns(3);
          w_robdo3    = new   JFormattedTextField(f_sifrogr);
          w_robdo3.setValue( new Integer(9999));
          w_robdo3.setHorizontalAlignment(SwingConstants.RIGHT);
          w_robdo3.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
          JLabel l_robdo3 =  new JLabel(Fun.Convert("Do robne grupe3 "));
          Crobdo3  = new Trobgrup_Combo(w_robdo3,15,Integer.parseInt(w_poduzece)) ;
          w_robdo3.setColumns(3);
          
          // Each date field gets its own SimpleDateFormat built from the configured pattern. Both
          // start at today, and From is moved further below.
          w_datumod =  new   JFormattedTextField(new SimpleDateFormat(dateFormat));
          w_datumod.setValue( new Date()) ;
          JLabel l_datumod =  new JLabel(Fun.Convert("Od datuma"));
          w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
          w_datumod.setColumns(6);   
          
          w_datumdo =  new   JFormattedTextField(new SimpleDateFormat(dateFormat));
          w_datumdo.setValue( new Date()) ;
          JLabel l_datumdo =  new JLabel(Fun.Convert("Do "));
          w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
          w_datumdo.setColumns(6);   
          // Takes today's date and time from To, then sets day 1, month 0 (January) and the year
          // argument. From thus becomes the first day of the working year at the current time of
          // day, and To stays today. A year argument that is not an int throws here.
          GregorianCalendar dod  =  new GregorianCalendar() ;
          dod.setTime( (Date)w_datumdo.getValue() );
          dod.set( Calendar.DATE,1); 
          dod.set( Calendar.MONTH,0);
          dod.set( Calendar.YEAR,Integer.parseInt(w_godina));
          Date odset = new Date();
          odset.setTime(dod.getTimeInMillis());
          w_datumod.setValue(odset);
          
          w_brojst   = new   JFormattedTextField(f_brojst);
          w_brojst.setValue( new Integer(1));
          w_brojst.setHorizontalAlignment(SwingConstants.RIGHT);
          JLabel l_brojst =  new JLabel(Fun.Convert("Od stavke"));
          w_brojst.setToolTipText(Fun.Convert("Od koje do koje stavaka da prikazemo ?"));
          w_brojst.setColumns(5);   
          
          w_brojstdo   = new   JFormattedTextField(f_brojst);
          w_brojstdo.setValue( new Integer(99999));
          w_brojstdo.setHorizontalAlignment(SwingConstants.RIGHT);
          JLabel l_brojstdo =  new JLabel(Fun.Convert("Do"));
          w_brojstdo.setToolTipText(Fun.Convert("Od koje do koje  stavaka da prikazemo ?"));
          w_brojstdo.setColumns(5);   
          
          // A thirty-position mask. The default text 'R', quotes included, fills three of those
          // positions.
          MaskFormatter f_naziv = new  MaskFormatter("******************************" );      
          w_uvjet  = new  JFormattedTextField(f_naziv) ;   
          w_uvjet.setValue( new String("'R'") );    
          JLabel l_uvjet =  new JLabel(Fun.Convert("Oznaka artikla in ( ")); 
          w_uvjet.setToolTipText(Fun.Convert("Može in( 'R' ,'A' , 'U') "));
          w_uvjet.setColumns(20);  
            // dinamika I
          b_kol = new JCheckBox( );
          b_iznos = new JCheckBox( );
          b_marza = new JCheckBox( );
          b_pmarza = new JCheckBox( );
          // The amount box is preselected, so when the user picks nothing else the handlers send
          // sort code 2.
          b_iznos.setSelected( true); 
          JLabel bl_kol =  new JLabel(Fun.Convert("Sort po količini  ")); 
          JLabel bl_iznos =  new JLabel(Fun.Convert("Sort po iznosu  ")); 
          JLabel bl_marza =  new JLabel(Fun.Convert("Sort po marži ")); 
          JLabel bl_pmarza =  new JLabel(Fun.Convert("Sort po postotku marže ")); 
          bl_kol.setLabelFor( b_kol);
          bl_iznos.setLabelFor( b_iznos);
          bl_marza.setLabelFor( b_marza);
          bl_pmarza.setLabelFor( b_pmarza);
            // dinamika II
          b_nazart = new JCheckBox( );
          JLabel bl_nazart =  new JLabel(Fun.Convert("Sort po nazivu artikla ")); 
          bl_nazart.setLabelFor( b_nazart);
        

          g_sort = new ButtonGroup();
          g_sort.add(b_nazart);
          g_sort.add(b_kol);
          g_sort.add(b_iznos);
          g_sort.add(b_marza);
          g_sort.add(b_pmarza);
          // The margin-percentage box and its label are hidden, so code 4 cannot be picked on
          // screen. Both stay in the group and in the layout.
          b_pmarza.setVisible(false) ;
          bl_pmarza.setVisible(false) ;
          //******************jtabla************************  
         DefaultTableModel _Rmodel = new MyTableModel();
         jracun   = new JTable(_Rmodel);
         Font         pomfont = new Font("Dialog",Font.BOLD,15);
         // Automatic resizing is off, so the preferred widths of 435 and 80 pixels are kept and
         // the scroll pane scrolls sideways when needed.
         jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         jracun.setColumnSelectionAllowed(false); 
         JScrollPane jspr = new JScrollPane(jracun);
         jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS ); 
         Font         fontjs     = new Font("Dialog", Font.BOLD, 15);
         jracun.getTableHeader().setFont(pomfont); 
         // Columns 0 and 1 exist because getRFileStats_names returns two names. A change to the
         // column count has to be matched here.
         jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
         jracun.getColumnModel().getColumn(1).setPreferredWidth(80);
         jracun.setFont(pomfont); 
         int  i = 0;  
         int wbr = jracun.getRowCount();
          // Sets the height of each row present now. pomrefreshR repeats this loop after each
          // reload so that reloaded rows also get height 30.
          for (i = 0; i < wbr; i++ ) {
                jracun.setRowHeight(i,30 );   
          } 
      //************************************************
      //***************KREIRAM DUGMARE******************
      //************************************************        
       JButton       JB_ok   = new JButton("Štampa");
       JB_ok.setMnemonic(KeyEvent.VK_P); 
       JButton       JB_trazi   = new JButton(Fun.Convert("Tra`i"));
       JB_trazi.setMnemonic(KeyEvent.VK_T); 
       JButton         JB_refres    = new JButton(Fun.Convert("Osvije`i"));
       JB_refres.setMnemonic(KeyEvent.VK_O);         
       JButton         JB_help          = new JButton(Fun.Convert("Pomo}"));
       JB_help.setMnemonic(KeyEvent.VK_H);         
       JButton         wexport  = new JButton(Fun.Convert("CSV"));
       wexport.setMnemonic(KeyEvent.VK_C);         
    /// -------------------------listeneri
     JB_ok.addActionListener( new java.awt.event.ActionListener() {
        // Authorization reads the program name from par[6] and the operator from par[10]. Only
        // after it succeeds are those two slots reused for report parameters.
        public void actionPerformed(ActionEvent A) { 
            
            // Thirty-seven empty slots, filled by fixed index. Any slot not assigned below stays
            // an empty string.
            String[] par =  {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                             "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
            par[0]   =  w_poduzece  ;
            par[1]   =  w_nivo      ;
            par[2]   =  w_skladiste ;
            par[3]   =  w_trgovina  ;
            par[4]   =   w_godina   ;
            par[5]   =   w_status   ;
            par[6]   = "Vp70p09" ;
            par[10] = w_operater;
            
            if( Autorizacija.K_Autorizacija(par) ) {

              try {
                  // Layout sent to Vp70p09_1: 0-5 context, 6 operator, 7-8 articles, 9-10 the
                  // fixed pair 0 and 9999, 11-12 goods group, 13-14 dates, 15-16 warehouses, 17-18
                  // items, 19 article-mark condition, 20 sort code, 21-26 goods groups 1 to 3.
                  par[6]   = w_operater    ; 
                  par[7]   = w_sifartod.getText() ;        
                  par[8]   = w_sifartdo.getText() ;        
                  par[9]   = "0";       
                  // Replaces the operator that was placed here for the authorization call.
                  par[10]   ="9999";      
                  par[11]   = w_robod.getText() ;        
                  par[12]   = w_robdo.getText()  ;        
                  par[13]   = w_datumod.getText();        
                  par[14]   = w_datumdo.getText();        
                  par[15]   = w_trgod.getText();        
                  par[16]   = w_trgdo.getText();        
                  par[17]   = w_brojst.getText();
                  par[18]   = w_brojstdo.getText();
                  par[19]   = w_uvjet.getText();     
                  // Sort code defaults to 1. The button group lets at most one check below match,
                  // giving 1 quantity, 2 amount, 3 margin, 4 margin percentage or 5 article name.
                  par[20]   = "1";           
                   // sort radimo okolo 
                  if( b_kol.isSelected() ) par[20]   = "1";
                  if( b_iznos.isSelected() ) par[20]   = "2";
                  if( b_marza.isSelected() ) par[20]   = "3";
                  if( b_pmarza.isSelected() ) par[20]   = "4";
                  if( b_nazart.isSelected() ) par[20]   = "5";
                  
                  par[21]   = w_robod1.getText() ;        
                  par[22]   = w_robdo1.getText()  ;        
                  par[23]   = w_robod2.getText() ;        
                  par[24]   = w_robdo2.getText()  ;
                  par[25]   = w_robod3.getText() ;        
                  par[26]   = w_robdo3.getText()  ;
                  
                 try {
                    Vp70p09_1  myprg = new  Vp70p09_1();     
                    // Exceptions from the report program are caught and printed here, so the
                    // message label below is still reset.
                    myprg.main(par);
                  }
                 catch (Exception ep ) {
                  ep.printStackTrace();
                 }
             
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
              }  catch( Exception ep ) { 
                 ep.printStackTrace(); 
              }
            }
            else   Fun.ErrDialog(null,"Niste autorizirani!");        
         } 
       }); 
   
     // Checks authorization under the program name Vp70p09_6 using a seven-slot array. On success
     // it only resets the message label; otherwise it shows the error dialog.
     JB_trazi.addActionListener( new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent A) { 
            String[] par =  {"", "", "", "", "","", ""};
            par[0]   =  w_poduzece     ;
            par[1]   =  w_nivo         ;
            par[2]   =  w_skladiste    ;
            par[3]   =  w_trgovina     ;
            par[4]   =   w_godina      ;
            par[5]   =   w_status      ;
            par[6]   = "Vp70p09_6"     ;
            if( Autorizacija.Autorizacija(par) ) {

              try {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
              }  catch( Exception ep ) { 
                 ep.printStackTrace(); 
              }
            }
            else   Fun.ErrDialog(null,"Niste autorizirani!");        
         } 
       }); 

    JB_refres.addActionListener( new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent A) {
        // Reloads the tchk rows from the database into the visible table.
        pomrefreshR(w_prikazan_prg);  
        } 
       });
    JB_help.addActionListener( new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent A) {
        // Builds a one-element argument array holding the help PDF path; a helpDirectory of "docs"
        // gives "docs/Vp70p09.pdf". Failures from Fun.run are only printed.
        String[] ppp  = {(String) helpDirectory+"/"+w_prghelp+".pdf" };
        try {
            Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
              
        } 
       });
        
   w_trazi.addFocusListener(new FocusAdapter() {
              public void focusLost(FocusEvent e) {
                  String p_rbr;
                  p_rbr = w_trazi.getText().trim(); 
                  String pom1=""; 
              }
            } );
              
    // The CSV button starts hidden; its handler runs only if the button is shown.
    wexport.setVisible(false);      
    wexport.addActionListener( new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent A) { 
            // Fills the same 27-slot layout as the print button, plus par[27] for the output file.
            // Authorization uses the program name Vp70p01_1.
            String[] par =  {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                             "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
            par[0]   =  w_poduzece ;
            par[1]   =  w_nivo      ;
            par[2]   =  w_skladiste ;
            par[3]   =  w_trgovina  ;
            par[4]   =   w_godina   ;
            par[5]   =   w_status   ;
            par[6]   = "Vp70p01_1" ;
         
            if( Autorizacija.Autorizacija(par) ) {

              try {
                  // The assignments to slots 7-14 here are replaced by the ones that follow. Those
                  // rewrite slots 6 to 14 into the print layout.
                  par[7]   = w_datumod.getText();        
                  par[8]   = w_datumdo.getText();        
                  par[9]   = w_trgod.getText();        
                  par[10]   = w_trgdo.getText();                 
                  par[11]   = w_sifartod.getText() ;        
                  par[12]   = w_sifartdo.getText() ;                 
                  par[13]   = w_robod.getText() ;        
                  par[14]   = w_robdo.getText() ;                        
                  par[6]   = w_operater    ; 
                  par[7]   = w_sifartod.getText() ;        
                  par[8]   = w_sifartdo.getText() ;        
                  par[9]   = "0";       
                  par[10]   ="9999";      
                  par[11]   = w_robod.getText() ;        
                  par[12]   = w_robdo.getText()  ;        
                  par[13]   = w_datumod.getText();        
                  par[14]   = w_datumdo.getText();        
                  par[15]   = w_trgod.getText();        
                  par[16]   = w_trgdo.getText();        
                  par[17]   = w_brojst.getText();
                  par[18]   = w_brojstdo.getText();
                  par[19]   = w_uvjet.getText();     
                  par[20]   = "1";           
                   // sort radimo okolo 
                  if( b_kol.isSelected() ) par[20]   = "1";
                  if( b_iznos.isSelected() ) par[20]   = "2";
                  if( b_marza.isSelected() ) par[20]   = "3";
                  if( b_pmarza.isSelected() ) par[20]   = "4";
                  if( b_nazart.isSelected() ) par[20]   = "5";
                  
                  par[21]   = w_robod1.getText() ;        
                  par[22]   = w_robdo1.getText()  ;        
                  par[23]   = w_robod2.getText() ;        
                  par[24]   = w_robdo2.getText()  ;
                  par[25]   = w_robod3.getText() ;        
                  par[26]   = w_robdo3.getText()  ;
                             
                 String ppp = ""   ;     
                 // Base name for the suggested file, giving CSV-St_VP_ARTIKLI-.csv in the save
                 // dialog.
                 ppp  = "St_VP_ARTIKLI-"  ;     
                           
                // par[27] is set only when a file was chosen. bcsv is cleared right after, so the
                // flag does not outlive this click.
                if( select_CSV(ppp) ) {
                   if( bcsv )  {
                      par[27] = outFile  ; 
                      Fun.MyDebug("-csv file ="+outFile); 
                   
                   }
                   bcsv = false;
                   poruka.setForeground(Color.red);
                   poruka.setText( Fun.Convert(" ")); 
                 }  
              
                 
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
              }  catch( Exception ep ) { 
                 ep.printStackTrace(); 
              }
            }
            else   Fun.ErrDialog(null,"Niste autorizirani!");        
         } 
       }); 
     
       // The listeners above use poruka. They run only after the constructor has finished, and by
       // then poruka exists.
       poruka  = new JLabel("  ");
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.red);
       javax.swing.border.Border borderIn = BorderFactory.createEmptyBorder(0, 0, 0, 0);
       poruka.setBorder(borderIn);
       JPanel  por = new JPanel();
       por.setLayout(new GridLayout());
       por.add(poruka);
       // Fixed 590x20 strip for messages, centred horizontally by the layout rules.
       por.setPreferredSize(new Dimension(590,20));
      
      JPanel textControlsPane = new JPanel();
      // Each rule sets one edge of a named component relative to the form or to another component,
      // plus an offset. Labels sit at form.left+10, fields at +120, and combos run from +200 to 30
      // before the table. The table fills from form.left+470 to the right edge and ends 150 above
      // the bottom.
      String[] constraints = {
            "l_datumod.top=form.top+30","l_datumod.left=form.left+10",
            "w_datumod.top=l_datumod.top","w_datumod.left=l_datumod.right+20",
            "l_datumdo.top=l_datumod.top","l_datumdo.left=w_datumod.right+20",
            "w_datumdo.top=l_datumod.top","w_datumdo.left=l_datumdo.right+20",          
            "l_trgod.top=l_datumod.bottom+35","l_trgod.left=form.left+10",
            "w_trgod.top=l_trgod.top","w_trgod.left=form.left+120",
            "Ctrgod.top=l_trgod.top","Ctrgod.left=form.left+200","Ctrgod.right=jspr.left-30",
            "l_trgdo.top=l_trgod.bottom+15","l_trgdo.left=form.left+10",
            "w_trgdo.top=l_trgdo.top","w_trgdo.left=form.left+120",
            "Ctrgdo.top=l_trgdo.top","Ctrgdo.left=form.left+200","Ctrgdo.right=jspr.left-30",
            "l_sifartod.top=l_trgdo.bottom+35","l_sifartod.left=form.left+10",
            "w_sifartod.top=l_sifartod.top","w_sifartod.left=form.left+120", 
            "Csifartod.top=l_sifartod.top","Csifartod.left=form.left+200", "Csifartod.right=jspr.left-30", 
            "l_sifartdo.top=l_sifartod.bottom+15","l_sifartdo.left=form.left+10",
            "w_sifartdo.top=l_sifartdo.top","w_sifartdo.left=form.left+120",
            "Csifartdo.top=l_sifartdo.top","Csifartdo.left=form.left+200","Csifartdo.right=jspr.left-30",
            "l_robod.top=l_sifartdo.bottom+35","l_robod.left=form.left+10",
            "w_robod.top=l_robod.top","w_robod.left=form.left+120",
            "Crobod.top=l_robod.top","Crobod.left=form.left+200","Crobod.right=jspr.left-30",
            "l_robdo.top=l_robod.bottom+15","l_robdo.left=form.left+10",
            "w_robdo.top=l_robdo.top","w_robdo.left=form.left+120",
            "Crobdo.top=l_robdo.top","Crobdo.left=form.left+200","Crobdo.right=jspr.left-30",
            "l_robod1.top=l_robdo.bottom+35","l_robod1.left=form.left+10",
            "w_robod1.top=l_robod1.top","w_robod1.left=form.left+120",
            "Crobod1.top=l_robod1.top","Crobod1.left=form.left+200","Crobod1.right=jspr.left-30",
            "l_robdo1.top=l_robod1.bottom+15","l_robdo1.left=form.left+10",
            "w_robdo1.top=l_robdo1.top","w_robdo1.left=form.left+120",
            "Crobdo1.top=l_robdo1.top","Crobdo1.left=form.left+200","Crobdo1.right=jspr.left-30",
            "l_robod2.top=l_robdo1.bottom+15","l_robod2.left=form.left+10",
            "w_robod2.top=l_robod2.top","w_robod2.left=form.left+120",
            "Crobod2.top=l_robod2.top","Crobod2.left=form.left+200","Crobod2.right=jspr.left-30",
            "l_robdo2.top=l_robod2.bottom+15","l_robdo2.left=form.left+10",
            "w_robdo2.top=l_robdo2.top","w_robdo2.left=form.left+120",
            "Crobdo2.top=l_robdo2.top","Crobdo2.left=form.left+200","Crobdo2.right=jspr.left-30",
            "l_robod3.top=l_robdo2.bottom+15","l_robod3.left=form.left+10",
            "w_robod3.top=l_robod3.top","w_robod3.left=form.left+120",
            "Crobod3.top=l_robod3.top","Crobod3.left=form.left+200","Crobod3.right=jspr.left-30",
            "l_robdo3.top=l_robod3.bottom+15","l_robdo3.left=form.left+10",
            "w_robdo3.top=l_robdo3.top","w_robdo3.left=form.left+120",
            "Crobdo3.top=l_robdo3.top","Crobdo3.left=form.left+200","Crobdo3.right=jspr.left-30",
            "l_brojst.top=l_robdo3.bottom+35","l_brojst.left=form.left+10",
            "w_brojst.top=l_brojst.top","w_brojst.left=form.left+120",
            "l_brojstdo.top=l_robdo3.bottom+35","l_brojstdo.left=w_brojst.right+20",
            "w_brojstdo.top=l_brojst.top","w_brojstdo.left=l_brojstdo.right+20",
            "l_uvjet.top=l_brojstdo.bottom+10","l_uvjet.left=form.left+10",
            "w_uvjet.top=l_uvjet.top","w_uvjet.left=form.left+120",
            // dinamika I
            "bl_kol.top=l_brojstdo.bottom+35","bl_kol.left=form.left+10",
            "b_kol.top=bl_kol.top","b_kol.left=form.left+200",
            "bl_iznos.top=bl_kol.bottom+10","bl_iznos.left=form.left+10",
            "b_iznos.top=bl_iznos.top","b_iznos.left=form.left+200",
            "bl_marza.top=bl_iznos.bottom+10","bl_marza.left=form.left+10",
            "b_marza.top=bl_marza.top","b_marza.left=form.left+200",
            "bl_pmarza.top=bl_marza.bottom+10","bl_pmarza.left=form.left+10",
            "b_pmarza.top=bl_pmarza.top","b_pmarza.left=form.left+200",
            // dinamika II
            "bl_nazart.top=bl_pmarza.bottom-12","bl_nazart.left=form.left+10",
            "b_nazart.top=bl_nazart.top","b_nazart.left=form.left+200",
            
            
            "jspr.top=form.top+30", "jspr.left=form.left+470","jspr.right=form.right-10","jspr.bottom=form.bottom-150",
            "JB_ok.top=jspr.bottom+20", "JB_ok.left=jspr.left",
            "wexport.top=JB_ok.top", "wexport.left=JB_ok.right+20",
            "por.bottom=form.bottom-50","por.hcenter=form.hcenter",
            "JB_trazi.bottom=form.bottom-8", "JB_trazi.left=form.left+140",
            "JB_help.bottom=JB_trazi.bottom", "JB_help.top=JB_trazi.top", "JB_help.left=JB_trazi.right+4",
            "JB_refres.bottom=JB_help.bottom", "JB_refres.top=JB_help.top", "JB_refres.left=JB_help.right+4" };
      // The names in the rules are the same strings passed to add below.
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);
      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(300, 300));
      textControlsPane.add("l_datumod", l_datumod);
      textControlsPane.add("w_datumod", w_datumod);
      textControlsPane.add("l_datumdo", l_datumdo);
      textControlsPane.add("w_datumdo", w_datumdo);
      textControlsPane.add("l_trgod", l_trgod);
      textControlsPane.add("w_trgod", w_trgod);
      textControlsPane.add("Ctrgod", Ctrgod);
      textControlsPane.add("l_trgdo", l_trgdo);
      textControlsPane.add("w_trgdo", w_trgdo);
      textControlsPane.add("Ctrgdo", Ctrgdo);
      textControlsPane.add("l_sifartod", l_sifartod );
      textControlsPane.add("w_sifartod", w_sifartod);
      textControlsPane.add("Csifartod", Csifartod);
      textControlsPane.add("l_sifartdo", l_sifartdo );
      textControlsPane.add("w_sifartdo", w_sifartdo);
      textControlsPane.add("Csifartdo", Csifartdo);
      textControlsPane.add("l_robod", l_robod);
      textControlsPane.add("w_robod", w_robod);
      textControlsPane.add("Crobod", Crobod);
      textControlsPane.add("l_robdo", l_robdo);
      textControlsPane.add("w_robdo", w_robdo);
      textControlsPane.add("Crobdo", Crobdo);
      textControlsPane.add("l_robod1", l_robod1);
      textControlsPane.add("w_robod1", w_robod1);
      textControlsPane.add("Crobod1", Crobod1);
      textControlsPane.add("l_robdo1", l_robdo1);
      textControlsPane.add("w_robdo1", w_robdo1);
      textControlsPane.add("Crobdo1", Crobdo1);
      textControlsPane.add("l_robod2", l_robod2);
      textControlsPane.add("w_robod2", w_robod2);
      textControlsPane.add("Crobod2", Crobod2);
      textControlsPane.add("l_robdo2", l_robdo2);
      textControlsPane.add("w_robdo2", w_robdo2);
      textControlsPane.add("Crobdo2", Crobdo2);
      textControlsPane.add("l_robod3", l_robod3);
      textControlsPane.add("w_robod3", w_robod3);
      textControlsPane.add("Crobod3", Crobod3);
      textControlsPane.add("l_robdo3", l_robdo3);
      textControlsPane.add("w_robdo3", w_robdo3);
      textControlsPane.add("Crobdo3", Crobdo3);
      textControlsPane.add("l_brojst", l_brojst);
      textControlsPane.add("w_brojst", w_brojst);
      textControlsPane.add("l_brojstdo", l_brojstdo);
      textControlsPane.add("w_brojstdo", w_brojstdo);
      textControlsPane.add("l_uvjet", l_uvjet);
      textControlsPane.add("w_uvjet", w_uvjet);
      // dinamika I
      textControlsPane.add("bl_kol", bl_kol);
      textControlsPane.add("b_kol", b_kol);
      textControlsPane.add("bl_iznos", bl_iznos);
      textControlsPane.add("b_iznos", b_iznos);
      textControlsPane.add("bl_marza", bl_marza);
      textControlsPane.add("b_marza", b_marza);
      textControlsPane.add("bl_pmarza", bl_pmarza);
      textControlsPane.add("b_pmarza", b_pmarza);
      // dinamika II
      textControlsPane.add("bl_nazart", bl_nazart);
      textControlsPane.add("b_nazart", b_nazart);
      
      textControlsPane.add("jspr", jspr);
      textControlsPane.add("JB_ok", JB_ok);
      textControlsPane.add("wexport", wexport);
      textControlsPane.add("por", por);
      textControlsPane.add("JB_trazi", JB_trazi);
      textControlsPane.add("JB_help", JB_help);
      textControlsPane.add("JB_refres", JB_refres);
      // Replaces the frame's content pane with the laid-out form.
      setContentPane(textControlsPane);
  }   
  /**
   * Returns a new, empty text pane.
   */
  private JTextPane createTextPane() {
        JTextPane textPane = new JTextPane();
      
        return textPane;
    }
  
  /**
   * Renders a Date cell as right-aligned text in the dateFormat pattern read when the renderer is
   * built. A null value shows as empty.
   */
  class DateRenderer extends DefaultTableCellRenderer {
  
      DateFormat formatter;
      public DateRenderer() { formatter = new SimpleDateFormat(dateFormat); }
 
      /**
       * The locale's default date format applies only when formatter is null.
       */
      public void setValue(Object value) {
      if (formatter==null) {
                    formatter = DateFormat.getDateInstance();
                                  setHorizontalAlignment(SwingConstants.RIGHT);

              }
            setText((value == null) ? "" : formatter.format(value));
            setHorizontalAlignment(SwingConstants.RIGHT);
      }
  }
  
  /**
   * Renders numeric cells right-aligned through a DecimalFormat. The value must be a Double,
   * because it is cast before formatting, and null shows as empty.
   */
  class DecimalRenderer extends DefaultTableCellRenderer { 
 
      DecimalFormat formatter;
        /**
         * Builds the formatter from a pattern string. For example, "#,##0.00" shows 1234.5 as
         * 1,234.50 where the locale groups with commas.
         */
        DecimalRenderer(String pattern ) { this(new DecimalFormat(pattern)); }
       DecimalRenderer(DecimalFormat formatter ) { 
           this.formatter = formatter; 
           setHorizontalAlignment(SwingConstants.RIGHT);
        }
        public void setValue(Object value) {
	  setText((value == null) ? "" : formatter.format( ((Double)value).doubleValue() ));
        }
   }
 
 /**
  * Reads the rows of tchk for this company and program Vp70p09. Each row becomes [opis, Boolean,
  * redni]; redni is not shown and identifies the row when the flag is stored.
  */
 public Vector getRFileStats( ) {
   
      // Binds the company code as an int and orders rows by company, program and redni, so table
      // order follows redni. On any error it prints the error and returns null, which
      // MyTableModel.getRowCount reports as zero rows.
      try   { 
          
            String sql = "select t1.poduzece   ,"+
                         
                                   "        t1.program    ,"+        
                                   
                                   "        t1.redni      ,"+        
                                   
                                   "        t1.opis       ,"+
                                   
                                   "        t1.status        from tchk t1  where "+

                                    "               poduzece =  ? and "+

                                    "   program  = 'Vp70p09' "+

                                  " order by 1,2,3" ;                       
                      
              Fun.MyDebug("---Rgetfilestats="+sql);
                          
             PreparedStatement   stmt_read = con.prepareStatement(sql);
             stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
             ResultSet rs=stmt_read.executeQuery();
             //   ovjedje prolazim kroz rs i popunjavjm results
              
             
             Vector results = new Vector();
             Vector red = null;   
             
             int i=0; 
          
             while (rs.next())   {
                 red=new Vector();
                 // Row order must match its readers: getValueAt reads indexes 0 and 1, and
                 // spremiStatus reads 1 for the flag and 2 for the key.
                 red.add(rs.getString("opis"));
                 
                 // status "0" je Ne, sve ostalo je Da
                 if  ((rs.getString(5).trim()).compareTo("0") ==0) {
                     // A status of " 0 " also counts as false, because it is trimmed first. A null
                     // status throws before this point, and the whole load then returns null.
                     red.add(new Boolean(false));
                 }
                 else {
                     red.add(new Boolean(true));
                 }
                 // Kept as the driver returns it, so spremiStatus can bind it back unchanged with
                 // setObject.
                 red.add(rs.getObject("redni"));
                 results.add(red);
             }  
            rs.close();
            stmt_read.close();
             
      return results;
      } 
         catch( Exception sqle ) { 
           sqle.printStackTrace();   
           System.out.println(sqle.getMessage());
      }
       
   return (null);
 } 
 
 /**
  * Lists the company's warehouses whose code lies between the From and To warehouse fields. A
  * count query sizes the array, then a second query fills it in code order. Each row has 14 slots:
  * 0 the running index, 1 and 2 the warehouse code, and 3 to 13 Double zeros. Codes 3, 5 and 9
  * give three rows starting [0,3,3], [1,5,5] and [2,9,9].
  */
 public Object[][] getTrgovine( ) {
        String sql_count ;    
    // -------------------------
     //   prebrojimo skladista u zadanom rasponu
         try {   
            sql_count = " select count(*)  from tskladis t1  where "+   
                           "                t1.poduzece  = ?"+
                           " and  t1.sifskla  between ? and ?" ; 
                 
            PreparedStatement stmt_count = con.prepareStatement(sql_count);
            stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
            // The field text must be plain digits. Text that BigDecimal cannot parse throws, and
            // the exception is caught below.
            stmt_count.setBigDecimal(2, new BigDecimal(w_trgod.getText().trim()));
            stmt_count.setBigDecimal(3, new BigDecimal(w_trgdo.getText().trim()));
            ResultSet rs1 = stmt_count.executeQuery();
             
            if  (rs1.next())   { 
                      wbrojac = rs1.getInt(1); 
            } 
            else  wbrojac = 0 ;
            rs1.close();
            stmt_count.close();
     // --------------------------     
        }  catch( Exception sqle ) { 
           sqle.printStackTrace();   
           System.out.println(sqle.getMessage());
      }
    
       
     
      // The size comes from wbrojac. When the count query fails, wbrojac keeps its earlier value,
      // which starts at 999.
      Object[][] t_trgovine = new Object[wbrojac][14] ;
      int i= 0 ;
      
      
      
      for (i=0; i< wbrojac ; i++) {
            t_trgovine[i][0] = new Integer(i);   // redni broj
            t_trgovine[i][1] = new Integer(0);
            t_trgovine[i][2] = new Integer(0);
            t_trgovine[i][3] = new Double(0);
            t_trgovine[i][4] = new Double(0);
            t_trgovine[i][5] = new Double(0);
            t_trgovine[i][6] = new Double(0);
            t_trgovine[i][7] = new Double(0);
            t_trgovine[i][8] = new Double(0);
            t_trgovine[i][9] = new Double(0);
            t_trgovine[i][10] = new Double(0);
            t_trgovine[i][11] = new Double(0);
            t_trgovine[i][12] = new Double(0);
            t_trgovine[i][13] = new Double(0);
      }
// -------------------------
      try {     
           sql_count = " select      sifskla   from tskladis t1  where  "   +             
                           "               t1.poduzece  = ? and "+
                           "             t1.sifskla  between ? and ?"+
                           " order by sifskla asc       " ;
             
           PreparedStatement stmt_count = con.prepareStatement(sql_count);
           stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
           stmt_count.setBigDecimal(2, new BigDecimal(w_trgod.getText().trim()));
           stmt_count.setBigDecimal(3, new BigDecimal(w_trgdo.getText().trim()));
           ResultSet rs1 = stmt_count.executeQuery();
            
           i = 0 ;
           // If more warehouses arrive than were counted, the index runs past the array. The
           // exception is caught, and the rows filled so far are returned.
           while  (rs1.next())   { 
                    t_trgovine[i][1] = new Integer(Fun.myGetInt(rs1,"sifskla")); 
                    t_trgovine[i][2] = new Integer(Fun.myGetInt(rs1,"sifskla")); 
                    i = i + 1;      
           } 
           rs1.close();
           stmt_count.close();
            
        return (t_trgovine);
     // --------------------------     
        }  catch( Exception sqle ) { 
           sqle.printStackTrace();   
           System.out.println(sqle.getMessage());
      }
      
      // Also reached after a failure. Rows not filled then hold only their index and zeros.
      return ( t_trgovine );
 }
 /**
  * Header names. Their count of two is the table's column count, so the redni value at index 2 of
  * each row is never displayed.
  */
 public Vector getRFileStats_names( ) {
        Vector results = new Vector();
        results.add(Fun.Convert("Opis"));
        results.add(Fun.Convert("Da/Ne"));
        return results;
    } 

/**
 * Reloads the table model from tchk, restores the 30-pixel height for every row and clears the
 * message label.
 */
public void pomrefreshR(String p_prg)  {
       
        String[] par =  {"", "", "", "", "", "", ""};
        par[0]   =  w_poduzece  ;
        par[1]   =  w_nivo      ;
        par[2]   =  w_skladiste ;
        par[3]   =  w_trgovina  ;
        par[4]   =  w_godina    ;
        par[5]   =  w_status    ;
        par[6]   =  w_operater ;
        (((MyTableModel)jracun.getModel()))   . pomrefresh() ;
        // Runs after the reload so that every row present now gets height 30.
        int i = 0;  
        int wbr = jracun.getRowCount();
        Fun.MyDebug("=??======="+wbr);
        for (i = 0; i < wbr; i++ ) {
            Fun.MyDebug("=??======="+i);
            jracun.setRowHeight(i,30 );   
         } 
         
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));  
   }
  private  boolean ctrl_all( ) {
    // Nista nalazim za kontrolisati
    return  true ;
  }   
   
/**
 * Table model backed by two vectors: the header names and the rows from getRFileStats. It
 * overrides the read and edit methods, so values come from these vectors rather than
 * DefaultTableModel's own storage. Edits go straight to the database through spremiStatus.
 */
class MyTableModel  extends DefaultTableModel 
    { 
    private Vector  columnNames;
    private Vector  data;
    /**
     * Runs the tchk query, so con must already be open whenever a model is created.
     */
    MyTableModel() {
        columnNames  = getRFileStats_names();
        data = getRFileStats();
    }    
    public int getColumnCount() {
        return columnNames.size();
    }
    /**
     * data is null after a failed load and before the constructor assigns it. The catch turns
     * either case into zero rows.
     */
    public int getRowCount() {
        try {
        return    data.size();
        }
        catch (Exception e) {
         return 0 ;    
        }
        
    }
     public String getColumnName(int col)
    { return  (String) columnNames.get(col); }
    public Object getValueAt(int row, int col)
    {       
     Vector  pom =  (Vector)  data.get(row);
   
    Object pom1 = pom.get(col);
     
  return   pom1;
           
    }
    
      /**
       * Returns the class of row 0's value in each column: String for the description and Boolean
       * for the flag. That makes JTable draw and edit column 1 as a checkbox. With no rows,
       * data.get(0) throws ArrayIndexOutOfBoundsException.
       */
      public Class getColumnClass(int  c ) {
  //------------        
        Vector  pom =  (Vector) data.get(0);
        Object  pom1 = pom.get(c);
         return pom1.getClass();
      }
    public boolean isCellEditable(int row,int col) 
    { 
       
        // Only the description column is read-only; the flag column can be toggled.
        if  (col < 1 ) return false;
        
        return true; 
          
        
    }
    /**
     * JTable calls this when a checkbox is toggled. It updates the cached row, saves the row to
     * tchk and notifies the view. A failed save is only printed, so the view keeps the new value
     * until pomrefresh reloads from the database.
     */
    public void setValueAt(Object value,int row, int col) 
 
     {
        if (DEBUG) {
            System.out.println("Setting value at " + row + "," + col
                               + " to " + value
                               + " (an instance of "
                               + value.getClass() + ")");
        }
        
        Vector  pom =  (Vector) data.get(row);
        // Throws for a column outside the row before anything is changed.
        pom.get(col); 
        // The edit changes the in-memory row vector and stores the flag in tchk, so pomrefresh
        // reloads it from the database.
        pom.setElementAt(value,col) ;
        data. setElementAt(pom,row) ;
        spremiStatus(pom);
        // Notifies the view of this one cell only; the row's other values are unchanged.
        fireTableCellUpdated(row, col);
        
        if (DEBUG) {
            System.out.println("New value of data:");
            printDebugData();
        }
    }
    /**
     * Replaces both vectors with fresh database content and tells the table that all data changed.
     */
    public void pomrefresh() {
         columnNames  = getRFileStats_names();
         data = getRFileStats();
         this.fireTableDataChanged() ;
    }
     
    private void printDebugData() {
        System.out.println("-----debug data jos ne radi nistaaa--------");
    }  

    /**
     * Writes the flag as 1 or 0 to the tchk row matched by company, the fixed program Vp70p09 and
     * redni. Loading reads 0 as false and any other status as true, so a row saved here reloads
     * with the same value.
     */
    private void spremiStatus(Vector red) {
        try {
            PreparedStatement stmt_upd = con.prepareStatement(
                "update tchk set status = ? where poduzece = ? and program = 'Vp70p09' and redni = ?");
            stmt_upd.setInt(1, ((Boolean) red.get(1)).booleanValue() ? 1 : 0);
            stmt_upd.setInt(2, Integer.parseInt(w_poduzece.trim()));
            stmt_upd.setObject(3, red.get(2));
            stmt_upd.executeUpdate();
            stmt_upd.close();
        } catch( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }
    } 
    
    
    /**
     * Shows a save dialog that starts in c:\ with the suggested name CSV-<par>.csv. On cancel it
     * returns false and leaves bcsv false. Otherwise it stores the path in outFile and sets bcsv.
     * par must not be null, because it is trimmed.
     */
    private boolean select_CSV(String par) {
    try {
        bcsv = false;
        FileDialog saveFile = new FileDialog(f1,
             Fun.Convert("Export u CSV"),FileDialog.SAVE);
        saveFile.setDirectory("c:\\");
        saveFile.setFile( "CSV-"+  par.trim() +".csv" );
        saveFile.setVisible(true);
        if( saveFile.getFile() == null) return false;
        // The directory text and the file name are joined without adding a separator.
        outFile = saveFile.getDirectory() + saveFile.getFile() ;
        bcsv = true;
    return true;       
    } catch( Exception sqle ) { 
       sqle.printStackTrace();   
       System.out.println(sqle.getMessage());
       return false;
    } 
  }  
  
 /**
  * Copies the seven arguments into this instance, reloads settings and opens a connection into
  * this instance's con. It then builds and shows a new Vp70p09 frame from the same arguments,
  * which loads settings and connects again for itself. Any exception, including fewer than seven
  * arguments, is printed along with Error in main.
  */
 public void main_1(String[] args) { try {
        
        w_poduzece =   args[0];
      // ---------------------- arg[1]
        w_nivo  =   args [1];     
      // ---------------------- arg[2]
        w_skladiste = args[2];  
      // -------------- arg[3]
        w_trgovina = args[3]; 
      //-------------- arg[4]
        w_godina   = args[4]; 
      // ---------------------- arg[5]
        w_status   = args[5];  
      // ---------------------- arg[6]
        w_operater   = args[6];     
        
         try { 
          // The same settings load as in the constructor, except that dateFormat is not read here
          // and keeps its current value.
          IniXml.IniXml();
      }catch (Exception ep ) {
          ep.printStackTrace();
      }
      helpDirectory = (String)  IniXml.opcije.get("helpDirectory" ,"N/A" );
      databaseDirectory = (String) IniXml.opcije.get("databaseDirectory" ,"N/A" );
      pdfDirectory = (String)IniXml.opcije.get("pdfDirectory" ,"N/A" );
      acrobatpath = (String)IniXml.opcije.get("acrobatpath","N/A"  );
      dbDriver =  (String)  IniXml.opcije.get("dbDriver" ,"N/A" );
      dbUrl =  ( String )   IniXml.opcije.get("dbUrl" ,"N/A" );
      dbUser = ( String )   IniXml.opcije.get("dbUser" ,"N/A" );
      dbPassword = ( String ) IniXml.opcije.get("dbPassword" ,"N/A" );  
        
     // Connect to a database here 
        try {    
              String databaseDriverName = dbDriver;
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl, dbUser,  dbPassword);
        }  catch( Exception sqle ) {
       sqle.printStackTrace();   
       System.out.println(sqle.getMessage());
         } 
        
        // The new frame is kept in tf and made visible.
        tf = new Vp70p09(args );
        tf.setVisible(true);
        } catch( Exception e ) {
        e.printStackTrace();
        System.out.println("Error in main");
         }
 }
  /**
   * Entry point; it needs the seven positional arguments. It builds a frame from them and then
   * calls main_1 on that frame. Construction errors, such as a missing argument or a non-numeric
   * company code, are printed and end main.
   */
  public static void main(String[] args)  {

     try {
        Vp70p09 m = new Vp70p09(args);
          m.main_1(args);
             } 
      catch( Exception e ) {
          e.printStackTrace();
          System.out.println("Error in main");
          } 
  }
  
} 
  
// kraj

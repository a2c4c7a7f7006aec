/*
 * Builds a Swing form for choosing report filters and hands them to Mp70p10_1 when the print
 * button is pressed. The constructor takes the session values from its arguments and reads IniXml
 * options. It opens the JDBC connection `con`, which the checklist table model and the update
 * methods share. The right-hand table lists tchk rows for program 'Mp70p06' as a description plus
 * a yes/no checkbox. The print listener packs the filter field texts into a 37-slot string array
 * for Mp70p10_1.main. In the AUTOM, DANAS-AUTOM and CTRL-DANAS-AUTOM modes, the constructor
 * presses print itself and the listener then exits the JVM.
 */
package hr.obradex.mpvp.mp70p10;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;


public class Mp70p10 extends MyJFrame
{
/**
 * Base name of the help file: the help button opens helpDirectory + "/" + this + ".pdf".
 */
public  String   w_prghelp           = "Mp70p10";
/**
 * These settings are filled in the constructor, and again in main_1, from IniXml options, with
 * "N/A" passed as the default for each key.
 */
public  String   helpDirectory       = "";
public  String   databaseDirectory   = "";
public  String   sNameOfPdf          = "";
public  String   acrobatpath         = "";
public  String   pdfDirectory        = "";
public  String   dbDriver            = "";
public  String   dbUrl               = "";
public  String   dbUser              = "";
public  String   dbPassword          = "";
/**
 * Default pattern, replaced by the "dateFormat" option; the date fields and DateRenderer use it.
 */
public  String   dateFormat          = "dd/MM/yyyy";
/**
 * Opened in the constructor; if loading the driver or connecting throws, the exception is only
 * printed and this keeps its previous value.
 */
public  Connection con               ; 

/**
 * Row count written by getTrgovine's count query; if that query fails, the 999 (or the last count)
 * is kept and used as the array size.
 */
public int wbrojac = 999;

protected JLabel poruka;
public String sql_where = " ";
/**
 * Session values taken from argument indexes 0 to 6; w_poduzece is parsed as an int by the combos
 * and queries, so it must be numeric.
 */
public String w_poduzece  ="0";
public String w_nivo      ="0";
public String w_skladiste ="0";
public String w_trgovina ="0";
public String w_godina ="0";
public String w_status    ="0";
public String w_operater = "";
public int w_z = 0;

public JFrame tf;
Mp70p10 f1;


public JFormattedTextField w_trazi;
public JLabel l_trazi;
public JFormattedTextField w_trgod;
public JFormattedTextField w_trgdo;
/**
 * The item, goods-group, item-count, unsold-days and supplier fields below are not added to
 * textControlsPane, but the print listener still copies their texts into par.
 */
public JFormattedTextField w_sifartod;
public JFormattedTextField w_sifartdo;
public JFormattedTextField w_robod;
public JFormattedTextField w_robdo;
public JFormattedTextField w_datumod;
public JFormattedTextField w_datumdo;
public JFormattedTextField w_brojst;
public JFormattedTextField w_brojstdo;
public JFormattedTextField w_neod;
public JFormattedTextField w_nedo;
public JFormattedTextField w_sifpart;

public Trobgrup_Combo Crobod;
public Trobgrup_Combo Crobdo;
public Tpartner_Combo   Csifpart;


Vector vnames;
DefaultTableModel _model  = new DefaultTableModel();
DefaultTableModel _Rmodel;
Vector columnNames;
Vector Rtitles;
public JTable jracun;

/**
 * Used as the program value in the where clause of mje_slog's update and passed to pomrefreshR.
 */
public String w_prikazan_prg = "";
public int w_y = 0;

 private Font numericFont;
 private Font labelFont;
 private Font tableFont;
 private Font totalFont;

 String s_table ="";
 /**
  * SQL fragment that keeps only t1 rows for which tchk has at least one row with the same company
  * and program.
  */
 String s_where =  " and (  select count(*) from tchk t2 where " +
 " t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0" ;

 /**
  * Automation mode from argument 7; the code compares it with "AUTOM", "DANAS-AUTOM",
  * "CSV-DANAS-AUTOM" and "CTRL-DANAS-AUTOM".
  */
 public String p_autom = ""; 
 /**
  * Day offset from argument 8, applied to the from-date in the DANAS modes; 0 when the argument is
  * absent or not a number.
  */
 public int    p_broj_dana  = 0;


  JButton       B_brisi = null;
  JButton       B_ispravi_sta = null;
  
 
  /**
   * When true, setValueAt prints each edit and the debug placeholder.
   */
  private boolean DEBUG = false;
  public Object[][] t_trgovine;

    /**
     * Needs at least seven arguments, because p_main[0] to p_main[6] are read without a guard.
     * Arguments 7 and 8 are optional, and argument 9 is read only in AUTOM mode. The
     * ParseException can come from the MaskFormatter pattern.
     */
    public Mp70p10(String p_main[]) throws ParseException
    { 

    super.setTitle("Rekapitulacija prometa po godinama iz prometa sa kasa");    
    f1 = this;
    f1.setSize(1024,768);
    
    Fun.center(f1);
    w_poduzece  = p_main[0];
    w_nivo      = p_main[1];  
    w_skladiste = p_main[2];
    w_trgovina = p_main[3];
    w_godina = p_main[4];
    w_status    = p_main[5];
    w_operater = p_main[6]; 
    
    // A missing argument 7 leaves the mode empty, so none of the automatic branches run.
    try {  p_autom = p_main[7];} catch (Exception ep) {p_autom = "";} 
     try { 
        // The argument is trimmed before parsing, so " -7 " gives -7; anything unparsable gives 0.
        p_broj_dana = Integer.parseInt(p_main[8].trim());} catch (Exception ep) { p_broj_dana = 0;}
     System.out.println("autom INIT Mp70p10 = " +p_autom.trim()); 
    
   // A failure to load the configuration is only printed, and the lookups below still run.
   try {  IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

   helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver        = IniXml.opcije.get("dbDriver","N/A");
   dbUrl           = IniXml.opcije.get("dbUrl","N/A");
   dbUser          = IniXml.opcije.get("dbUser","N/A");
   dbPassword      = IniXml.opcije.get("dbPassword","N/A");
   dateFormat      = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
try 
    {
	String databaseDriverName = dbDriver;
    // Loads the JDBC driver class by name from the dbDriver option before asking DriverManager for
    // a connection.
    Class.forName(databaseDriverName).newInstance();
	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) { sqle.printStackTrace(); 
                               System.out.println("1="+dbDriver);
                               System.out.println("2="+dbUrl);
                               System.out.println("3="+dbUser);
                               System.out.println(sqle.getMessage());}
 

   // MyTableModel's constructor queries tchk through con, so this line must come after the
   // connection is opened.
   _Rmodel  = new MyTableModel();


        
    // The closing handler does nothing itself, so closing relies on the frame's default close
    // operation.
    this.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        }
    });
        
    /** Initialize the fancy fonts. */
    numericFont = new Font("Helvetica", Font.BOLD, 20);
    labelFont = new Font("Helvetica", Font.BOLD, 20);
    tableFont = new Font("Helvetica", Font.PLAIN, 20);
    totalFont = new Font("Helvetica", Font.BOLD, 50);

    DecimalFormat f_iznos   = new DecimalFormat("####,##0.00");   
    // Twenty '*' placeholders accept any twenty characters.
    MaskFormatter  f_trazi = new MaskFormatter("********************"); 
    // None of these code patterns has a grouping separator, so 1234 formats as "1234" and the text
    // can go straight to Integer.parseInt in getTrgovine.
    DecimalFormat f_siftrg   = new DecimalFormat("###0");
    DecimalFormat f_sifart   = new DecimalFormat("########0");
    DecimalFormat f_sifrogr  = new DecimalFormat("###0");
    DecimalFormat f_brojst   = new DecimalFormat("#####0");  
    
    w_trazi = new JFormattedTextField(f_trazi);
    w_trazi.setValue(new String(""));
    l_trazi = new JLabel(Fun.Convert("Tra\u017ei"));
    w_trazi.setColumns(15);
    
    w_trgod = new JFormattedTextField(f_siftrg);
    w_trgod.setValue(new Integer(0));
    JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine"));
    w_trgod.setHorizontalAlignment(JTextField.RIGHT);
    w_trgod.setColumns(3);
    // The combo is bound to w_trgod and built for the current company; the default range 0 to 9999
    // covers every store code of up to four digits.
    Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod,15,Integer.parseInt(w_poduzece));
    
    w_trgdo = new JFormattedTextField(f_siftrg);
    w_trgdo.setValue(new Integer(9999));
    JLabel l_trgdo = new JLabel(Fun.Convert("Do trgovine"));
    w_trgdo.setHorizontalAlignment(JTextField.RIGHT);
    w_trgdo.setColumns(3);
    Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo,15,Integer.parseInt(w_poduzece));  

    w_sifartod = new JFormattedTextField(f_sifart);
    w_sifartod.setValue(new Integer(0));
    w_sifartod.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla "));
    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
    w_sifartod.setColumns(5);
    // Default item range 0 to 999999999 leaves the item filter fully open.
    TartikliN_Combo Cartod = new TartikliN_Combo(w_sifartod,25,w_poduzece);

    w_sifartdo = new JFormattedTextField(f_sifart);
    w_sifartdo.setValue(new Integer(999999999));
    w_sifartdo.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla"));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
    w_sifartdo.setColumns(5);
    TartikliN_Combo Cartdo = new TartikliN_Combo(w_sifartdo,25,w_poduzece);
      
	 w_robod = new JFormattedTextField(f_sifrogr);
     w_robod.setValue(new Integer(0));
     w_robod.setHorizontalAlignment(JTextField.RIGHT);
     JLabel l_robod = new JLabel(Fun.Convert("Od robne grupa "));
     w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
     Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(w_poduzece));
     w_robod.setColumns(3);
     
    w_robdo = new JFormattedTextField(f_sifrogr);
    w_robdo.setValue(new Integer(9999));
    w_robdo.setHorizontalAlignment(JTextField.RIGHT);
    w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
    JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe "));
    Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(w_poduzece));    
    w_robdo.setColumns(3);    
    
    // Datum
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    // Both dates start at the current moment and are shown with the configured dateFormat.
    w_datumod.setValue(new Date());
    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumod.setColumns(6);
    
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo.setValue(new Date());
    JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    w_datumdo.setColumns(6);


    // The calendar starts from the to-date value so that it keeps today's time of day; only day,
    // month and year are replaced.
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime( (Date) w_datumdo.getValue());
    dod.set(Calendar.DATE,1);
    dod.set(Calendar.MONTH,0);
    // For w_godina Y, the from-date becomes day 1 of month 0 (January) of year Y.
    dod.set(Calendar.YEAR,Integer.parseInt(w_godina));
    Date odset = new Date(); odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    // 9 treci parametar zadnji je datum od
    // 8 je broj dana
     if (p_autom.compareTo("DANAS-AUTOM") == 0 || 
         p_autom.compareTo("CSV-DANAS-AUTOM") == 0 || 
         p_autom.compareTo("CTRL-DANAS-AUTOM") == 0 )
       { 
           // Reads the to-date text by fixed positions: day at 0-1, month at 3-4 and year from 6.
           // This only works while dateFormat puts day, month and year in that order with
           // one-character separators, as "dd/MM/yyyy" does.
           String ddd = w_datumdo.getText();
           String dday = ddd.substring(0,2);
           String dmonth = ddd.substring(3,5);
           String dyear = ddd.substring(6);
         SimpleDateFormat f_datum = new SimpleDateFormat ("dd.MM.yyyy");
         Calendar calendar = Calendar.getInstance();
         calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
         // Adds the day offset to today; with p_broj_dana -7, the from-date becomes seven days
         // before the to-date, and the to-date stays today.
         calendar.add(Calendar.DATE, (int) p_broj_dana);
         
         ddd = f_datum.format(calendar.getTime());
         Date set = new Date(); set.setTime(calendar.getTimeInMillis());
         w_datumod.setValue(set);
       }

     if (p_autom.compareTo("AUTOM") == 0)
     { 
      String pom_dat = "";
      // The date comes from argument 9; without it, the to-date text is used instead.
      try { pom_dat = p_main[9].trim(); } catch (Exception ep) { pom_dat = w_datumdo.getText(); }
      
      // Only a 10-character text is used, and only its year (from position 6) matters. The
      // from-date becomes January 1 of that year; otherwise the value set above stays.
      if (pom_dat.compareTo("")  != 0 && pom_dat.length() == 10) { 
      
      String ddd = pom_dat;
      String dday = "01";
      String dmonth = "01";
      String dyear = ddd.substring(6);
      SimpleDateFormat f_datum = new SimpleDateFormat ("dd.MM.yyyy");
      Calendar calendar = Calendar.getInstance();
      calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
      ddd = f_datum.format(calendar.getTime());
      Date set = new Date(); set.setTime(calendar.getTimeInMillis());
      w_datumod.setValue(set);
      }

     }


    
    
    //  broj stavaka od  
    w_brojst = new JFormattedTextField(f_brojst);
    // Default item window is 1 to 100.
    w_brojst.setValue(new Integer(1));
    w_brojst.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_brojst = new JLabel(Fun.Convert("Od stavke"));
    w_brojst.setToolTipText(Fun.Convert("Od koje do koje stavaka da prikazemo ?"));
    w_brojst.setColumns(5);

    //  broj stavaka do  
    w_brojstdo = new JFormattedTextField(f_brojst);
    w_brojstdo.setValue(new Integer(100));
    w_brojst.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_brojstdo = new JLabel(Fun.Convert("Do"));
    w_brojstdo.setToolTipText(Fun.Convert("Od koje do koje  stavaka da prikazemo ?"));
    w_brojstdo.setColumns(5);
    
    // neod
    w_neod = new JFormattedTextField(f_brojst);
    // Default unsold-days window is 60 to 999 days.
    w_neod.setValue(new Integer(60));
    w_neod.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_neod = new JLabel(Fun.Convert("Neprodavani od"));
    w_neod.setToolTipText(Fun.Convert("Minimalno koliko dana nisu prodavani ?"));
    w_neod.setColumns(5);
    
    // nedo
    w_nedo = new JFormattedTextField(f_brojst);
    w_nedo.setValue(new Integer(999));
    w_nedo.setHorizontalAlignment(JTextField.RIGHT);
    JLabel l_nedo = new JLabel(Fun.Convert("Do"));
    w_nedo.setToolTipText(Fun.Convert("Maksimalno koliko dana nisu prodavani ?"));
    w_nedo.setColumns(5);
    
    
    DecimalFormat f_sifpart   = new DecimalFormat("#####0");   

    w_sifpart = new JFormattedTextField(f_sifpart);
    w_sifpart.setValue(new Integer(0));
    JLabel l_sifpart = new JLabel(Fun.Convert("Za dobavlja\u010da "));
    w_sifpart.setToolTipText(Fun.Convert("\u0160ifra dobavlja\u010da  "));
    w_sifpart.setColumns(4);
    Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);
 

    // A second MyTableModel, separate from the _Rmodel field, backs jracun, so getRFileStats runs
    // again here; pomrefreshR works on this model through jracun.getModel().
    DefaultTableModel _Rmodel  = new MyTableModel();

 
    jracun  = new JTable(_Rmodel);   
    Font pomfont = new Font("Dialog",Font.BOLD,15);
    // Auto-resize is off, so the fixed widths below hold and the table scrolls horizontally when
    // it is wider than the view.
    jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jracun.setColumnSelectionAllowed(false);
    JScrollPane jspr = new JScrollPane(jracun);
    jspr.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    Font pomFont = new Font("Dialog",Font.BOLD,15);
    jracun.getTableHeader().setFont(pomfont);
    // Column 0 is the description and column 1 the checkbox, matching the two names from
    // getRFileStats_names.
    jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
    jracun.getColumnModel().getColumn(1).setPreferredWidth(80);
    jracun.setFont(pomfont);

    int i =0;
    int wbr = jracun.getRowCount();
    // Sets the row height of 30 only for the rows present now; pomrefreshR repeats this after each
    // reload.
    for (i =0;i<wbr;i++)
    {
        jracun.setRowHeight(i,30);

    }

    // ok  
    JButton JB_ok = new JButton("Štampa");
    JB_ok.setMnemonic('P');

    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic('T');

    
    
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic('O');
 
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic('H');
        

    //  ------  stampa 
    JB_ok.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent A)
          {
              // par has 37 slots. Slots 0-5 are the session values and 6 is the operator. 7-8 are
              // the items and 9-10 are fixed at "0" and "9999". 11-12 are goods groups, 13-14
              // dates, 15-16 stores, 17-18 item counts, 19 the supplier and 20-21 unsold days.
              // 25-26 hold the mode and day offset; the other slots stay empty.
              String par[] =  {"" ,"", "", "" ,"","", "","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
              par[0] = w_poduzece;
              par[1] = w_nivo;
              par[2] = w_skladiste;
              par[3] = w_trgovina;
              par[4] = w_godina;
              par[5]  = w_status;
              par[6]  = "Mp70p06_1";
              
                
           try {
              // Replaces the "Mp70p06_1" just set in slot 6 with the operator code.
              par[6]  = w_operater;
              par[7]  = w_sifartod.getText();
              par[8]  = w_sifartdo.getText();
              par[9]  = "0";
              par[10] =  "9999";
              par[11] = w_robod.getText();
              par[12] = w_robdo.getText();
              par[13] = w_datumod.getText();
              par[14] = w_datumdo.getText();
              par[15] = w_trgod.getText();
              par[16] = w_trgdo.getText();
              par[17] = w_brojst.getText();
              par[18] = w_brojstdo.getText();
              par[19] = w_sifpart.getText();
              par[20] = w_neod.getText();
              par[21] = w_nedo.getText();
              par[25] = p_autom ;
              par[26] = ""+p_broj_dana;

          try {
           Mp70p10_1 myprg = new Mp70p10_1();
           // The report runs on the event thread, so the form stays unresponsive until
           // Mp70p10_1.main returns.
           myprg.main(par);
           // After the report, these three modes end the JVM; CSV-DANAS-AUTOM is not in this list,
           // and the constructor does not press print for it.
           if (p_autom.trim().compareTo("AUTOM") == 0 || 
	       p_autom.trim().compareTo("DANAS-AUTOM") == 0                
	       || p_autom.trim().compareTo("CTRL-DANAS-AUTOM") == 0   )
		{ System.exit(0); }

          } catch (Exception ep) { ep.printStackTrace();}
           } catch (Exception ep) { ep.printStackTrace();}


             
          }
      });
      //  ------  stampa 


    //  ------  trazi 
    JB_trazi.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent A)
          {

            String par[] =  {"" ,"", "", "" ,"","", "" };
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Mp70p06_6";
          
            try { 
           // Resets the status line to empty red text; a failure here is only printed.
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("")); }
           catch (Exception ep) { ep.printStackTrace(); }

          }
      });
      //  ------  trazi 


    //  ------  refresh 
    JB_refres.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent A)
          {
             // Reloads the checklist rows from tchk and resets the row heights.
             pomrefreshR(w_prikazan_prg);
             
          }
      });
   
   //  ------  help 
    JB_help.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent A)
          {
             String ppp[] = new String[1];
             // For example, with helpDirectory "/help", the path is "/help/Mp70p10.pdf", which is
             // passed to Fun.run as its only argument.
             ppp[0] = helpDirectory+'/'+w_prghelp+".pdf";

             try { 
    	   Fun.run(ppp);
           } catch (Exception e) { e.printStackTrace();  } 
        }
      });
   //  ------  help 



    //---------------------------------------------------------------------------------
    w_trazi.addFocusListener(new FocusAdapter()
          {
        public void focusLost(FocusEvent e)
        {
           // On leaving the search field, the trimmed text is compared with the company's TRAY_ID
           // check value for "Bl04p01_101". A failed lookup is treated as an empty value.
           String pom  = w_trazi.getText().trim();
           String pom1 = "";
           try{ 
            pom1 = Fun.GetCheck(con, w_poduzece, "Bl04p01_101","TRAY_ID").trim(); } catch (Exception sqle) { pom1 ="";}
           
            if (pom.compareTo(pom1) == 0  )
            { 
                     // A match shows the two buttons. In both branches the search field and its
                     // label are hidden and the field is cleared, so the field takes one entry.
                     B_brisi.setVisible(true);
                     B_ispravi_sta.setVisible(true);
                     w_trazi.setVisible(false);
                     l_trazi.setVisible(false);
              
             w_trazi.setValue(new String()); }
            else
               {
                      w_trazi.setVisible(false);
                     l_trazi.setVisible(false);
                     w_trazi.setValue(new String());
               }
            
                }
        
          });
        //---------------------------------------------------------------------------------
   
    poruka = new JLabel("  ");
    // Status line for messages: red by default, and mje_slog turns it dark green.
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(java.awt.Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
   
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    // Fixed 590x20 size; the layout centres it horizontally 50 pixels above the bottom of the
    // form.
    por.setPreferredSize(new Dimension(590,20));


    //------------------------------------------------------
    // set up the appearance of the GUI components
    //------------------------------------------------------
    final JPanel textControlsPane = new JPanel();

    // Each constraint names a component, as given to add() below, and ties one edge to the form or
    // another component. The dates sit at top left with the store rows under them. The table fills
    // from x+470 to the right edge, ending 150 above the bottom, with print under it. The search,
    // help and refresh buttons run along the bottom.
    String constraints[]= {"l_datumod.top=form.top+30",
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
                              
                              "jspr.top=form.top+30",
                              "jspr.left=form.left+470",
                              "jspr.right=form.right-10", 
                              "jspr.bottom=form.bottom-150", 
                              
                              
                              "JB_ok.top=jspr.bottom+20",
                              "JB_ok.left=jspr.left",   
                              
                              "por.bottom=form.bottom-50",
                              "por.hcenter=form.hcenter",
                              
                              "JB_trazi.bottom=form.bottom-8",
                              "JB_trazi.left=form.left+140",
                              "JB_help.bottom=JB_trazi.bottom",    
                              "JB_help.top=JB_trazi.top",        
                              "JB_help.left=JB_trazi.right+4",
                              "JB_refres.bottom=JB_help.bottom",  
                              "JB_refres.top=JB_help.top",         
                              "JB_refres.left=JB_help.right+4"   
                              
    						};
     
    // The layout resolves the constraint strings by the names passed to add, so a renamed
    // component needs both places changed.
    XmFormLayout mfm = new XmFormLayout( constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));  
    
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
    textControlsPane.add("jspr",jspr);
    textControlsPane.add("JB_ok",JB_ok);
    textControlsPane.add("por",por);
        
    textControlsPane.add("JB_trazi",JB_trazi);
    textControlsPane.add("JB_help",JB_help);
    textControlsPane.add("JB_refres",JB_refres);

        
    setContentPane(textControlsPane);

    // In these modes print is pressed during construction, before the frame is shown; the listener
    // then exits after the report.
    if (p_autom.trim().compareTo("AUTOM")  == 0       )                
 { 
    JB_ok.doClick();

 }	
 
    if (p_autom.trim().compareTo("DANAS-AUTOM")  == 0 )
 { 
    JB_ok.doClick();
  }
  if (p_autom.trim().compareTo("CTRL-DANAS-AUTOM")  == 0)
 { 
     JB_ok.doClick();
   }
}


private JTextPane createTextPane() {
         
    JTextPane textPane = new JTextPane();
   
         
    return textPane;
}

/**
 * Renders dates right-aligned with the configured pattern; a null value shows as empty text.
 */
class DateRenderer extends DefaultTableCellRenderer
   {
    DateFormat formatter;
     public DateRenderer()
      { 
      formatter = new SimpleDateFormat(dateFormat);
      
      }
  
     public void setValue(Object value)
     {
       // Fallback to the default date formatter when no formatter was set.
       if (formatter==null) {
        formatter=SimpleDateFormat.getDateInstance();
        
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value==null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
     }
  }




 /**
  * Right-aligned number renderer; null shows as empty text, and any non-Double value fails at the
  * cast.
  */
 class DecimalRenderer extends DefaultTableCellRenderer 
  {
     DecimalFormat formatter;

     DecimalRenderer(String pattern) 
     { this(new DecimalFormat(pattern)); }

     DecimalRenderer(DecimalFormat formatter)
     { this.formatter = formatter; setHorizontalAlignment( SwingConstants.RIGHT ); }

     public void setValue(Object value)
     { setText((value == null) ? "" : formatter.format(((Double)value).doubleValue())); }
  }






//********************************** t a b l i c a ****************************************

    public Vector   getRFileStats()
    {
    // Loads the company's tchk rows for program 'Mp70p06', ordered by company, program and redni.
    // Each row becomes a two-element vector of the description and a Boolean. Any failure is
    // printed and gives null, which MyTableModel reports as zero rows.
    try 
        { 
        String sql = "select t1.poduzece   , " +
                     "       t1.program    , " +
                     "       t1.redni      , " +
                     "       t1.opis       , " +
                     "       t1.status       "
                + " from tchk t1 " +
                " where" +
                "               poduzece =  ? " +
                " and   program  = 'Mp70p06' " +
                " order by 1,2,3";

               Fun.MyDebug("---Rgetfilestats="+sql);
                /// sad pohvatamo sve fajlove iz tablice
                PreparedStatement stmt_read = con.prepareStatement(sql);
                // The company code is bound as an int, so a non-numeric w_poduzece lands in the
                // catch and gives null.
                stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                ResultSet rs =  stmt_read.executeQuery();
                int i =0;
                Vector results = new Vector();
                Vector red = null;
                while (rs.next())
                   {
                        red = new Vector();
                        red.add(rs.getString("opis"));
                        // Status is trimmed and compared with "0": " 0" gives false, and "1" or
                        // "2" gives true; a null status throws and the whole result is null.
                        if  (rs.getString(5).trim().compareTo("0") == 0) {  red.add(new Boolean(false));} else { red.add(new Boolean(true));}
                        results.add(red);
                  }
                rs.close();
                stmt_read.close();
                return results;
        } catch (Exception sqle)
        { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return null;}


    }

    /**
     * Builds a table with one row per store in the company whose code lies between the two store
     * fields. A count query sizes the array, then a list query fills it.
     */
    public Object[][] getTrgovine()
    {
        try
        {
            String sql_count = " select count(*) " +
                                 " from ttrgovin t1 " +
                                 " where " +
                                 "               t1.poduzece  = ? " +
                                 " and  t1.siftrg  between ? " +
                                 " and ? ";

            PreparedStatement stmt_count = con.prepareStatement(sql_count);
            stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
            // The store bounds come from the field texts, for example "0" and "9999"; text that
            // does not parse as an int ends in the catch.
            stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
            stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
            ResultSet rs1 = (ResultSet) stmt_count.executeQuery();
            if (rs1.next()) { wbrojac = rs1.getInt(1); } else { wbrojac = 0; }
            rs1.close();
            stmt_count.close();


           }         catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

    /// sad cemo iskonstruirati tablicu
    Object t_trgovine [][] = new Object[wbrojac][14];
    int i =0;
    // nastimam ciste
    for (i =0;i<wbrojac;i++)
    {
        t_trgovine[i][0] = new Integer(i);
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

    // sad od njih gradim
    try
   {
            String sql_count = " select      siftrg ,    sifpart   " +
                                " from ttrgovin t1 " +
                                 " where " +
                                 "               t1.poduzece  = ? " +
                                 " and  t1.siftrg  between ? " +
                                 " and ? " +
                                 " order by siftrg asc       ";

            PreparedStatement stmt_count = con.prepareStatement(sql_count);
            stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
            stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
            ResultSet rs1 = (ResultSet) stmt_count.executeQuery();
            i = 0;
            // Rows are filled in ascending store-code order. If the list has more rows than were
            // counted, the index error is caught and the partly filled array is returned.
            while (rs1.next())
             {
                t_trgovine[i][1] = new Integer(Fun.myGetInt(rs1,"siftrg")); 
                t_trgovine[i][2] = new Integer(Fun.myGetInt(rs1,"sifpart")); 
                i++;
            }
            rs1.close();
            stmt_count.close();
    

         // The same array is returned whether the loop ends normally or fails.
         return  t_trgovine;
      }         catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
      
    return  t_trgovine;
    }



    /**
     * Two column titles; their count sets the model's column count.
     */
    public Vector   getRFileStats_names()
    {
        Vector results = new Vector();
        results.add(Fun.Convert("Opis"));
        results.add(Fun.Convert("Da/Ne"));
        return results;

    }

///////////////////////////////  kraj tablice //////////////////////////////////////////////////////

    public void pomrefreshR(String p_prg)
    {
  
        String par[] = { "","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;

        ((MyTableModel)jracun.getModel()).pomrefresh();

        // fireTableDataChanged makes JTable drop per-row heights, so the height of 30 is set again
        // for every reloaded row.
        int i =0;
        int wbr = jracun.getRowCount();
        Fun.MyDebug("=??======="+wbr);
        for (i =0;i<wbr;i++)
        {
            Fun.MyDebug("=??======="+i);
           jracun.setRowHeight(i,30);
        }

           // Clears the status line, leaving it red for the next message.
           poruka.setForeground(java.awt.Color.red);
           poruka.setText(Fun.Convert("")); 
    }

   private boolean ctrl_all() { return true;}
/////////////////////////////////////////////////////
// data model
/////////////////////////////////////////////////////
class MyTableModel extends DefaultTableModel 
       {  
           /**
            * Column titles and row vectors; data is null when getRFileStats fails.
            */
           private Vector columnNames = null;
           private Vector data = null;
    
          /**
           * Loads through the outer frame's connection, so the frame's con must already be open.
           */
          MyTableModel()      
          {  
              columnNames = getRFileStats_names();
              data = getRFileStats(); 
          }

          public int getColumnCount() { return columnNames.size(); } 
          /**
           * A null data vector is caught here and reported as zero rows.
           */
          public int getRowCount() { try { return data.size(); } catch (Exception e) { return 0;} } 
          public String getColumnName(int col) { return   (String) columnNames.get(col);    }
           
          public Object getValueAt(int row, int col) 
          { 
              // Each row is a vector of the description and the Boolean status.
              Vector pom = (Vector) data.get(row);
              Object pom1 =   pom.get(col);
              Fun.MyDebug("---getvalue--"+pom1.toString().trim()+"-"+row+"-"+col);
                      
              return pom1;
          }
 
         /**
          * The class is taken from the first row, which makes column 1 Boolean so JTable draws a
          * checkbox. With no rows, data.get(0) throws.
          */
         public Class getColumnClass(int c) 
         {
           Vector pom = (Vector) data.get(0);
           Object pom1 =   pom.get(c);
           return pom1.getClass();
          }
        
          public boolean isCellEditable(int row, int col)
          {
             // Only column 0, the description, is read-only; the checkbox column can be edited.
             if (col < 1) return false; else return true;
          }
        
          public void setValueAt(Object value, int row, int col)
          {
              if (DEBUG) 
                {
                  System.out.println("Setting value at " + row + "," + col
                               + " to " + value
                               + " (an instance of "
                               + value.getClass() + ")");
                 }
        
              Vector pom = (Vector) data.get(row);
              Object pom1 =   pom.get(col);
              Fun.MyDebug("---getvalue--"+pom1.toString().trim()+"-"+row+"-"+col);
              
              // An edit changes only the in-memory row; ins_data writes the statuses back to tchk.
              pom.setElementAt(value,col);
              data.setElementAt(pom,row);
              fireTableCellUpdated(row, col);
              if (DEBUG)
               {
                  System.out.println("New value of data:");
                  printDebugData();
                }
         }
       
              
         public void  pomrefresh()
         {
             // Reloads titles and rows and fires a full data change, which also clears JTable's
             // per-row heights.
             columnNames = getRFileStats_names();
             data = getRFileStats();  
             fireTableDataChanged();
          }
           
        /**
         * Prints a fixed placeholder message only.
         */
        private void printDebugData() { System.out.println("-----debug data jos ne radi nistaaa--------"); }
    }
/////////////////////////////////////////////////////
// data model end
/////////////////////////////////////////////////////

 public boolean ins_data(JTable jt)
 {
     int i =0;
     // This local shadows the wbrojac field and holds the table's row count.
     int wbrojac = jt.getRowCount();
     String pstatus = "";
     for (i = 0;i<wbrojac;i++)
     {
            pstatus = "";
            // Column 1 must hold a Boolean; true is stored as status "1" and false as "0".
            boolean strue = ((Boolean) jt.getValueAt(i,1)).booleanValue();
            if (strue) { pstatus  = "1"; } else { pstatus = "0";}
            // Row i is written to redni i+1, so this relies on the rows being ordered by redni and
            // numbered from 1 without gaps. mje_slog's result is ignored, and true is returned
            // either way.
            mje_slog(i+1,pstatus);

     }
     return true;
 }

private boolean mje_slog(int redni, String status)
{
  try {
      // Updates the status of one tchk row chosen by company, w_prikazan_prg and redni.
      PreparedStatement stmt = con.prepareStatement("update tchk  set  status  = ? " +
                                                    "  where             poduzece  =  ? " + 
                                                    " and program   = ? " +
                                                    "and redni     =  ? " );

      // The status text must parse as an int, here always "0" or "1" from ins_data.
      stmt.setInt(1,Integer.parseInt(status));
      stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
      stmt.setString(3,w_prikazan_prg);
      stmt.setInt(4,redni);
      // The status line turns dark green before the update runs.
      poruka.setForeground(java.awt.Color.green.darker());
      stmt.executeUpdate();
      stmt.close();

       }         catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}

 return true;
  }



public void main_1(String args[])
{
        try
          {
             
          // Reassigns the session values on this instance, reloads the configuration and reopens
          // its connection before building the shown frame.
          w_poduzece = args[ 0];
          w_nivo     = args[ 1];
          w_skladiste = args[2];
          w_trgovina = args[3];
          w_godina = args[4];
          w_status   = args[ 5];
          w_operater = args[ 6];
          
   try {  IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

   helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver        = IniXml.opcije.get("dbDriver","N/A");
   dbUrl           = IniXml.opcije.get("dbUrl","N/A");
   dbUser          = IniXml.opcije.get("dbUser","N/A");
   dbPassword      = IniXml.opcije.get("dbPassword","N/A");
try 
    {
	String databaseDriverName = dbDriver;
    Class.forName(databaseDriverName).newInstance();
	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) { sqle.printStackTrace(); 
                               System.out.println(sqle.getMessage());
                               }
 
            // The new frame opens its own connection in its constructor, so this instance's con is
            // separate from the one the visible form uses.
            tf = new Mp70p10(args);
            tf.setVisible(true);

          }
        catch (Exception e)
          {
            e.printStackTrace();
            System.out.println("Error in main");
          }
    } //main

    public static void main(String args[])
      {

      	try
      		{
      	 	// The constructor already builds the whole form, and in the automatic modes it presses
      	 	// print; main_1 then creates and shows a second instance. This first instance is not
      	 	// made visible here.
      	 	Mp70p10  m = new Mp70p10(args);
      	 	// nakon inicijalizacije pocni sa vrtnjom ostatka
      	 	m.main_1(args);
      		}
          catch (Exception e) 
              {
                e.printStackTrace();
                System.out.println("Error in main");
              }	
      }

}// end class

/*
 * Shows a Swing window for a wholesale stock-by-supplier report. The window collects filter ranges
 * for dates, warehouse codes, article codes, goods groups, item positions and a partner code, plus
 * two checkboxes. Each action button first passes a positional String array to
 * Autorizacija.K_Autorizacija, then refills the array with the filter texts and hands it to a
 * report or CSV class. The table on the right lists tchk rows for this program as a description
 * with a Boolean flag, and the print button starts one report per checked row. The JDBC connection
 * in con is opened at construction and shared by every query method and by the search field's
 * focus check.
 */
package hr.obradex.mpvp.vp70p07;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

public class Vp70p07  extends MyJFrame {


   /**
    * Base name of the help PDF that the help button opens from helpDirectory.
    */
   public String       w_prghelp = "Vp70p07";
   public String      helpDirectory = "";
   public String      databaseDirectory = "";
   public String      sNameOfPdf = "";
   public String      acrobatpath = "";
   public String      pdfDirectory = "";
   public String      dbDriver = "";
   public String      dbUrl = "";
   public String      dbUser = "";
   public String      dbPassword = "";
   /**
    * Pattern for both date fields and for DateRenderer; the constructor overwrites it from the
    * settings file, falling back to this value.
    */
   public String      dateFormat = "dd/MM/yyyy";
   public Connection con;
   /**
    * Warehouse count used by getTrgovine to size its array; if the count query fails, the value
    * from an earlier call (or this initial 999) is kept.
    */
   public int    wbrojac = 999;

   // Define the stuff we want to keep track of.
   protected JLabel poruka ;
   /**
    * Text of the status line that every action clears or fills; it is created near the end of the
    * constructor, before any listener can run.
    */
   public String sql_where  = " " ;

   public String  w_poduzece ="0" ;
   public String  w_nivo ="0" ;
   public String  w_skladiste ="0" ;
   public String  w_trgovina ="0" ;
   public String  w_godina ="0" ;
   public String  w_status ="0" ;
   public String  w_operater = "";
   public int  w_z = 0 ;

   public JFrame tf ;
   /**
    * Reference to this frame, used as the parent of the save dialog in select_CSV.
    */
   Vp70p07 f1;


   public JFormattedTextField  w_trazi;
   public JLabel l_trazi;

   public JFormattedTextField  w_trgod;
   public JFormattedTextField  w_trgdo;
   public JFormattedTextField  w_sifartod;
   public JFormattedTextField  w_sifartdo;
   public JFormattedTextField  w_robod;
   public JFormattedTextField  w_robdo;
   public JFormattedTextField  w_datumod;
   public JFormattedTextField  w_datumdo;
   public JFormattedTextField  w_brojst;
   public JFormattedTextField  w_brojstdo;
   public JFormattedTextField  w_sifpart;
   public  Trobgrup_Combo   Crobod ;
   public  Trobgrup_Combo   Crobdo ;
   public    Tpartner_Combo  Csifpart ;


    Vector vnames;
    DefaultTableModel _model = new DefaultTableModel();

    DefaultTableModel _Rmodel ;
    Vector columnNames;

    Vector Rtitles;

   public JTable jracun ;
   /**
    * Passed to pomrefreshR by the refresh button.
    */
   public String w_prikazan_prg = "" ;
   public int    w_y = 0 ;


   private Font numericFont;
   private Font labelFont;
   private Font tableFont;
   private Font totalFont;

   String s_table = "";
   String s_where = " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0" ;

   JButton B_brisi = null;
   JButton B_ispravi_sta = null;
   private boolean DEBUG = false;
   /**
    * Warehouse table rebuilt by getTrgovine before each CSV export.
    */
   public Object[][] t_trgovine ;
    /**
     * Export mode; "CSV-AUTOM" and "CSV-DANAS-AUTOM" make the first CSV button write without a
     * dialog and then exit the JVM.
     */
    public String p_autom = "" ;
    public int p_broj_dana = 0 ;
    /**
     * Set together with outFile by select_CSV when the user confirms a file, and reset to false
     * after each export.
     */
    boolean bcsv = false;
    String  outFile = "";

    public  JCheckBox b_sort_nazpart ;
    public  JCheckBox b_zalihe_nula ;

  /**
   * args must hold at least seven values in this order: company, level, warehouse, shop, year,
   * status, operator. The company and the year must parse as integers, or the combos and the date
   * default throw.
   */
  public Vp70p07(String[] args) throws   ParseException  {
              super.setTitle("Statistika  VP - stanje zaliha po dobavljačima");

              f1 = this;
              f1.setSize(1024,768);
              Fun.center(f1);

              w_poduzece= args[0];
              w_nivo     = args[1];
              w_skladiste= args[2];
              w_trgovina= args[3];
              w_godina   =  args[4];
              w_status   = args[5];
              w_operater = args[6];

	      // Loads the settings into IniXml.opcije. A failure is only logged, so the lookups below
	      // then return their defaults.
	      try {
            IniXml.IniXml();     }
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
      dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");



    // The driver class is loaded reflectively before connecting. On any failure con stays null,
    // and every later query fails inside its own catch block.
    try {
          String databaseDriverName = dbDriver;
          Class.forName(databaseDriverName).newInstance();
        

           con= DriverManager.getConnection(dbUrl, dbUser, dbPassword);    }
      catch(Exception sqle) {
        sqle.printStackTrace();
	System.out.println("1="+dbDriver ) ;
	System.out.println("2="+dbUrl ) ;
	System.out.println("3="+dbUser ) ;
    	System.out.println(sqle.getMessage()) ;

        }
        // Building a MyTableModel queries tchk straight away, so the connection must already be
        // open at this point.
        _Rmodel =  new MyTableModel();

        // windowClosing does nothing here, so closing the window follows the frame's default close
        // operation.
        this.addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
	   }
     });


    numericFont = new Font("Helvetica", Font.BOLD, 20);
    labelFont = new Font("Helvetica", Font.BOLD, 20);
    tableFont = new Font("Helvetica", Font.PLAIN, 20);
    totalFont = new Font("Helvetica", Font.BOLD, 50);
    // Twenty '*' placeholders, so the search field accepts any 20 characters.
    MaskFormatter f_trazi = new MaskFormatter("********************");
    DecimalFormat f_siftrg = new DecimalFormat("###0");
    DecimalFormat f_sifart = new DecimalFormat("########0");
    DecimalFormat f_sifrogr = new DecimalFormat("###0");
    DecimalFormat f_brojst = new DecimalFormat("#####0");

    w_trazi = new JFormattedTextField(f_trazi);
    w_trazi.setValue(new String(""));
    l_trazi = new JLabel(Fun.Convert("Traži"));
    w_trazi.setColumns(15);

    // Warehouse range defaults to 0..9999. The "###0" pattern has no grouping separator, so
    // getTrgovine can pass the field text straight to new BigDecimal.
    w_trgod= new JFormattedTextField(f_siftrg);
    w_trgod.setValue(new Double(0));

    JLabel l_trgod = new JLabel(Fun.Convert("Od skladišta"));
    w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
    w_trgod.setColumns(3);
    Tskladis_Combo  Ctrgod = new Tskladis_Combo(w_trgod,15,Integer.parseInt(w_poduzece));

    w_trgdo= new JFormattedTextField(f_siftrg);
    w_trgdo.setValue(new Double(9999));

    JLabel l_trgdo = new JLabel(Fun.Convert("Do skladišta"));
    w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
    w_trgdo.setColumns(3);
    Tskladis_Combo  Ctrgdo = new Tskladis_Combo(w_trgdo,15,Integer.parseInt(w_poduzece));


    // Article range defaults to 0..999999999, which spans every value the nine-digit pattern can
    // show.
    w_sifartod = new JFormattedTextField(f_sifart);
    w_sifartod.setValue(new Integer(0));
    w_sifartod.setHorizontalAlignment(SwingConstants.RIGHT);

    JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla "));
    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));

    w_sifartod.setColumns(5);
    TartikliN_Combo  Csifartod = new TartikliN_Combo(w_sifartod,25,w_poduzece);

    w_sifartdo = new JFormattedTextField(f_sifart);
    w_sifartdo.setValue(new Integer(999999999)); 
    w_sifartdo.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla"));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
    w_sifartdo.setColumns(5);
    TartikliN_Combo  Csifartdo = new TartikliN_Combo(w_sifartdo,25,w_poduzece);

    // Goods-group range defaults to 0..9999, like the warehouse range.
    w_robod = new JFormattedTextField(f_sifrogr);
    w_robod.setValue(new Integer(0));
    w_robod.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_robod = new JLabel(Fun.Convert("Od robne grupa "));
    w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(w_poduzece));

    w_robod.setColumns(3);

    w_robdo = new JFormattedTextField(f_sifrogr);
    w_robdo.setValue(new Integer(9999));
    w_robdo.setHorizontalAlignment(SwingConstants.RIGHT);
    w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
    JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe "));
    Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(w_poduzece));

    w_robdo.setColumns(3);



    w_datumod = new JFormattedTextField (new SimpleDateFormat(dateFormat));
    w_datumod.setValue(new Date());
    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumod.setColumns(6);

    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo.setValue(new Date());
    JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    w_datumdo.setColumns(6);
     // The calendar starts from today's date in the end field and changes only day, month and
     // year, so the start field becomes 1 January of the working year from args[4] and keeps the
     // current time of day. The end field stays at today.
     GregorianCalendar      dod = new GregorianCalendar();

    // Start date defaults to 1 January of the working year
    dod.setTime((java.util.Date) w_datumdo.getValue());
    dod.set(GregorianCalendar.DAY_OF_MONTH,1);
    dod.set(GregorianCalendar.MONTH,0);
    dod.set(GregorianCalendar.YEAR,Integer.parseInt(w_godina));
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);


    // Item positions 1..100 by default; the texts are passed in slots 17 and 18 to the report
    // classes.
    w_brojst = new JFormattedTextField(f_brojst);
    w_brojst.setValue(new Integer(1));
    w_brojst.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_brojst = new JLabel(Fun.Convert("Od stavke"));
    w_brojst.setToolTipText(Fun.Convert("Od koje do koje stavaka da prikazemo ?"));

    w_brojst.setColumns(5);

    w_brojstdo = new JFormattedTextField(f_brojst);
    w_brojstdo.setValue(new Integer(100));
    w_brojstdo.setHorizontalAlignment(SwingConstants.RIGHT);
    JLabel l_brojstdo = new JLabel(Fun.Convert("Do"));
    w_brojstdo.setToolTipText(Fun.Convert("Od koje do koje  stavaka da prikazemo ?"));

    w_brojstdo.setColumns(5);
    DecimalFormat f_sifpart = new DecimalFormat("#####0");

    // Partner code 0 by default; its text goes to slot 19 of every report array.
    w_sifpart = new JFormattedTextField(f_sifpart);
    w_sifpart.setValue(new Integer(0));
    JLabel l_sifpart = new JLabel(Fun.Convert("Za dobavljača "));
    w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača  "));
    w_sifpart.setColumns(4);
    Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);

          // Sort-by-partner-name option, checked by default. It is read only by the second CSV
          // button, which sends "1" or "0" in slot 21.
          b_sort_nazpart = new JCheckBox();
          b_sort_nazpart.setToolTipText(Fun.Convert("Sortirati po  nazivu partnera"));
          b_sort_nazpart.setSelected(true);
          JLabel l_sort_nazpart = new JLabel(Fun.Convert("Sortirati po nazivu partnera"));

          // Option to count negative stock as zero, unchecked by default. It is read only by the
          // second CSV button, which sends "1" or "0" in slot 22.
          b_zalihe_nula = new JCheckBox();
          b_zalihe_nula.setToolTipText(Fun.Convert("Ako je selektirano zalihe koje su negativne računa s 0 (zamjena artiklala može raditi probleme)! "));
          b_zalihe_nula.setSelected(false);
          JLabel l_zalihe_nula = new JLabel(Fun.Convert("Negativne zalihe na 0"));

         

    // The table gets its own MyTableModel instance, so it reruns the tchk query.
    // getRFileStats_names always yields two columns, so the width calls for columns 0 and 1 below
    // have both columns to work on.
    DefaultTableModel _Rmodel =  new MyTableModel();
    jracun = new JTable(_Rmodel);
    Font  pomfont = new Font("Dialog", 1, 15);
    // With auto-resize off, the preferred widths 435 and 80 are used as given, and the scroll pane
    // handles any overflow.
    jracun.setAutoResizeMode(jracun.AUTO_RESIZE_OFF);

    jracun.setColumnSelectionAllowed(false);
            JScrollPane jspr = new JScrollPane(jracun);


     jspr.setVerticalScrollBarPolicy(jspr.VERTICAL_SCROLLBAR_ALWAYS);

    jracun.getTableHeader().setFont(pomfont);

    jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
    jracun.getColumnModel().getColumn(1).setPreferredWidth(80);

    jracun.setFont(pomfont);
    int i = 0;
    int wbr = jracun.getRowCount() ;

    // JTable row heights are set per row, so each row loaded at startup gets height 30 here.
    // pomrefreshR repeats this after a reload.
    for  ( i=0; i<wbr; i++)
    {
          jracun.setRowHeight(i,30);
    }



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

     JButton wexport2 = new JButton(Fun.Convert("CSV-stanje zaliha po dobavljačima"));
     wexport2.setMnemonic(KeyEvent.VK_R);


    // Print button: checks the operator's rights, then starts the report for each of the first two
    // table rows whose flag is checked.
    JB_ok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent A) {
               
               // Unused positions hold empty strings rather than null, so the receiving classes
               // can read any slot as text.
               String[]  par   = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};

               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina ;
               par[5] = w_status   ;
               // Slots 6 and 10 carry the program name and the operator for the rights check only.
               // They are overwritten after the check, so the check must come first.
               par[6] = "Vp70p07";
               
               par[10] = w_operater ;

               if (!Autorizacija.K_Autorizacija(par))
               { Fun.ErrDialog(null, "Niste autorizirani!");
                 return;
                } 

         try {
               // Report argument layout: 6 operator, 7–8 article range, 9–10 a fixed 0..9999
               // range, 11–12 goods groups, 13–14 dates as displayed text, 15–16 warehouses, 17–18
               // item positions, 19 partner.
               par[6] = w_operater;
               par[7] = w_sifartod.getText();
               par[8] = w_sifartdo.getText();
               par[9] = "0";
               par[10] = "9999";
               par[11] = w_robod.getText();
               par[12] = w_robdo.getText();
               par[13] = w_datumod.getText();
               par[14] = w_datumdo.getText() ;
               par[15] = w_trgod.getText();
               par[16] = w_trgdo.getText();
               par[17] = w_brojst.getText();
               par[18] = w_brojstdo.getText();
               par[19] = w_sifpart.getText();
                
                 try
                 {   
                    // Row 0 of the table selects the first report and row 1 the second, by tchk
                    // order (redni). With fewer than two rows, or with no data, getValueAt throws
                    // and the inner catch logs it. By then row 0's report may already have run.
                    if ( (Boolean)  jracun.getValueAt(0, 1))
                    {      Vp70p07_2  myprg = new Vp70p07_2() ;
                           myprg.main(par);
                    }
                    if ( (Boolean)  jracun.getValueAt(1, 1))
                    {      Vp70p07_3  myprg = new Vp70p07_3() ;
                           myprg.main(par);
                    }

                    }
               catch (Exception ep) {
                      ep.printStackTrace();
		            }
               }
	      catch (Exception ep) {
                        ep.printStackTrace();
              }
             
          }
    });

    // Search button: after the rights check under the name "Vp70p07_6", it only clears the status
    // line.
    JB_trazi.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent A) {
               String[]  par   = {"","","","","","",""};
               
               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina ;
               par[5] = w_status ;
               par[6] = "Vp70p07_6";
               if (!Autorizacija.K_Autorizacija(par))
               { Fun.ErrDialog(null, "Niste autorizirani!");
                 return;
               }

       try {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert(""));

                 }
	      catch (Exception ep) {
                        ep.printStackTrace();
              }
          }
    });

    JB_refres.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent A) {
               // Reloads the tchk rows into the table and resets row heights.
               pomrefreshR(w_prikazan_prg);
          }
    });


    JB_help.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent A) {
              String[] ppp = new String[1];
              // For example, with helpDirectory "/h" this opens "/h/Vp70p07.pdf" through Fun.run.
              ppp[0] = helpDirectory+"/"+w_prghelp+".pdf" ;
            try {
                 Fun.run(ppp);
               }
              catch (Exception ep) {
                    ep.printStackTrace();
                   }


          }
    });

    // When the search field loses focus, its trimmed text is compared with a value that
    // Fun.GetCheck reads over con. Only a match shows the two buttons, and both branches then hide
    // and clear the field and its label.
    w_trazi.addFocusListener(new FocusAdapter() {
       // Checks the entered code when the field loses focus
     public void focusLost(FocusEvent e) {
               String pom = w_trazi.getText().trim();
               String pom1 = "";
               try {
                    pom1 = Fun.GetCheck(con, w_poduzece,"Bl04p01_101","TRAY_ID").trim();
                 }
                 catch (Exception sqle) {
                  pom1 = "";
                 }
               if (pom.compareTo(pom1)==0)
               { B_brisi.setVisible(true);
                 B_ispravi_sta.setVisible(true);
                 w_trazi.setVisible(false);
                 l_trazi.setVisible(false);
                 w_trazi.setValue(new String());
                 return;
                }
              else
                 {
                  w_trazi.setVisible(false);
                  l_trazi.setVisible(false);
                  w_trazi.setValue(new String());
                  return;
                 }
         }
    });


    // First CSV button: same rights check and argument layout as the print button, then one export
    // through Vp70p07_CSV with the target file in slot 20.
    wexport.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent A) {
               String[]  par   = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};

               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina ;
               par[5] = w_status   ;
               par[6] = "Vp70p07";
               par[10] = w_operater ;

               if (!Autorizacija.K_Autorizacija(par))
               { Fun.ErrDialog(null, "Niste autorizirani!");
                 return;
               }

               try {
               par[6] = w_operater;
               par[7] = w_sifartod.getText();
               par[8] = w_sifartdo.getText();
               par[9] = "0";
               par[10] = "9999";
               par[11] = w_robod.getText();
               par[12] = w_robdo.getText();
               par[13] = w_datumod.getText();
               par[14] = w_datumdo.getText() ;
               par[15] = w_trgod.getText();
               par[16] = w_trgdo.getText();
               par[17] = w_brojst.getText();
               par[18] = w_brojstdo.getText();
               par[19] = w_sifpart.getText();
               // The warehouse table is rebuilt from the current warehouse range before any
               // export.
               t_trgovine  = getTrgovine();
		                 String ppp = p_autom.trim()+".csv";
		                 // In the automatic modes no dialog is shown; the target path is built
		                 // under c:\ from p_autom, stored in slot 20 and passed to the CSV
		                 // exporter.
		                 if ( p_autom.trim().compareTo("CSV-AUTOM") == 0   || p_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0  )
			               {    
                        
                      // For example, with p_autom "CSV-AUTOM" the file is "c:\CSV-AUTOM.csv".
                      outFile = "c:\\"+ppp.trim();
                      par[20] = outFile;
                      Fun.MyDebug("-csv file ="+  outFile);
                      Vp70p07_CSV  myprg = new Vp70p07_CSV() ;
                      myprg.main(par);
                      
                      
			               } 
                 else {    
                        // In manual mode select_CSV adds the "CSV-" prefix and the ".csv" suffix,
                        // so the suggested name becomes "CSV-ZaliheVP_po_dob-.csv".
                        ppp = "ZaliheVP_po_dob-";
		                    if (select_CSV(ppp))
		                    { 
                          // bcsv is true only when the dialog returned a file; it is reset
                          // afterwards so a later cancel cannot reuse the old outFile.
                          if (  bcsv  )
                          {
                            par[20] = outFile;
                            Fun.MyDebug("-csvrucni rad file ="+  outFile);
                            Vp70p07_CSV  myprg = new Vp70p07_CSV() ;
                            myprg.main(par);
                          }
                          bcsv = false;
	            	          poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert(" "));
                         }
                 }
		                   
                 // Both automatic modes end the process after the export, so nothing below runs in
                 // those modes.
                 if ( p_autom.trim().compareTo("CSV-AUTOM") == 0 )
                 {
                      System.exit(0);
                 }
                 if ( p_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0 )
                 {
                      System.exit(0);
                 }
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(""));




               }
               catch (Exception ep) {
                        ep.printStackTrace();
               }

          }
    });


    // Second CSV button: checks rights under the name "Mp70p07". It adds the two checkbox flags in
    // slots 21 and 22, and its exporter reports success or failure on the status line.
    wexport2.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent A) {
               String[]  par   = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};

               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina ;
               par[5] = w_status   ;
               par[6] = "Mp70p07";
               par[10] = w_operater ;

               if (!Autorizacija.K_Autorizacija(par))
               { Fun.ErrDialog(null, "Niste autorizirani!");
                 return;
               }

               try {
               par[6] = w_operater;
               par[7] = w_sifartod.getText();
               par[8] = w_sifartdo.getText();
               par[9] = "0";
               par[10] = "9999";
               par[11] = w_robod.getText();
               par[12] = w_robdo.getText();
               par[13] = w_datumod.getText();
               par[14] = w_datumdo.getText() ;
               par[15] = w_trgod.getText();
               par[16] = w_trgdo.getText();
               par[17] = w_brojst.getText();
               par[18] = w_brojstdo.getText();
               par[19] = w_sifpart.getText();

               // Slot 21 is "1" when sorting by partner name, otherwise "0".
               if ( b_sort_nazpart.isSelected() )
               {
                  par[21] = "1";
               }
               else
               {  
                  par[21] = "0";
               }
               // Slot 22 is "1" when negative stock counts as zero, otherwise "0".
               if ( b_zalihe_nula.isSelected() )
               {
                  par[22] = "1";
               }
               else
               {
                  par[22] = "0";
               }
                
               t_trgovine  = getTrgovine();

		                 // select_CSV wraps this name again, so the dialog suggests
		                 // "CSV-CSV-ZaliheVP_po_dobavljacu.csv.csv".
		                 String ppp ="CSV-"+"ZaliheVP_po_dobavljacu.csv";
               
                        if (select_CSV(ppp))
		                    { 
                          if (  bcsv  )
                          {
                            par[20] = outFile;
                            Fun.MyDebug("-csvrucni rad file ="+  outFile);
                            
                            Vp70p071_CSV2  myprg = new Vp70p071_CSV2() ;
                            // The exporter's boolean result chooses the status message; an
                            // exception skips both messages and is only logged.
                            if (myprg.main(par))
                             {
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert("Podaci exportirani !"));
                             } 
                            else 
                             {
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert("Greška kod exporta podataka !"));
                             }   
                          }
                          bcsv = false;
                         }
                 
                 

               }
               catch (Exception ep) {
                        ep.printStackTrace();
               }

          }
    });


     // The status label is created here, after the listeners that use it were registered. That
     // works because they read the field only when an event fires.
     poruka = new JLabel("  " ) ;
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.red );


     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
     JPanel por = new JPanel();
     por.setLayout(new GridLayout());
     por.add(poruka);
     por.setPreferredSize(new Dimension(590,20)); 


    JPanel textControlsPane = new JPanel();

   // Form constraints: labels sit at form.left+10, entry fields at +120, and combos at +200,
   // stretched to 30 px before the table. Range blocks are 35 px apart and the fields within a
   // block 15 px apart. The table fills the right side down to 200 px above the bottom, with the
   // export buttons under it and the search, help and refresh buttons along the bottom edge.
   String[] constraints = {
          "l_datumod.top=form.top+30", "l_datumod.left=form.left+10",
          "w_datumod.top=l_datumod.top", "w_datumod.left=l_datumod.right+20",
          "l_datumdo.top=l_datumod.top", "l_datumdo.left=w_datumod.right+20",
          "w_datumdo.top=l_datumod.top", "w_datumdo.left=l_datumdo.right+20",
          "l_trgod.top=l_datumod.bottom+35", "l_trgod.left=form.left+10",
          "w_trgod.top=l_trgod.top", "w_trgod.left=form.left+120",
          "Ctrgod.top=l_trgod.top", "Ctrgod.left=form.left+200", "Ctrgod.right=jspr.left-30",
          "l_trgdo.top=l_trgod.bottom+15", "l_trgdo.left=form.left+10",
          "w_trgdo.top=l_trgdo.top", "w_trgdo.left=form.left+120",
          "Ctrgdo.top=l_trgdo.top", "Ctrgdo.left=form.left+200", "Ctrgdo.right=jspr.left-30",
          "l_sifartod.top=l_trgdo.bottom+35", "l_sifartod.left=form.left+10",
          "w_sifartod.top=l_sifartod.top", "w_sifartod.left=form.left+120",
          "Csifartod.top=l_sifartod.top", "Csifartod.left=form.left+200", "Csifartod.right=jspr.left-30",
          "l_sifartdo.top=l_sifartod.bottom+15", "l_sifartdo.left=form.left+10",
          "w_sifartdo.top=l_sifartdo.top", "w_sifartdo.left=form.left+120",
          "Csifartdo.top=l_sifartdo.top", "Csifartdo.left=form.left+200", "Csifartdo.right=jspr.left-30",
          "l_robod.top=l_sifartdo.bottom+35", "l_robod.left=form.left+10",
          "w_robod.top=l_robod.top", "w_robod.left=form.left+120",
          "Crobod.top=l_robod.top", "Crobod.left=form.left+200","Crobod.right=jspr.left-30",
          "l_robdo.top=l_robod.bottom+15", "l_robdo.left=form.left+10",
          "w_robdo.top=l_robdo.top", "w_robdo.left=form.left+120",
          "Crobdo.top=l_robdo.top", "Crobdo.left=form.left+200", "Crobdo.right=jspr.left-30",
          "l_brojst.top=l_robdo.bottom+35", "l_brojst.left=form.left+10",
          "w_brojst.top=l_brojst.top", "w_brojst.left=form.left+120",
          "l_brojstdo.top=l_robdo.bottom+35", "l_brojstdo.left=w_brojst.right+20",
          "w_brojstdo.top=l_brojst.top", "w_brojstdo.left=l_brojstdo.right+20",
          "l_sifpart.top=l_brojst.bottom+35", "l_sifpart.left=form.left+10",
          "w_sifpart.top=l_sifpart.top", "w_sifpart.left=form.left+120",
          "Csifpart.top=l_sifpart.top", "Csifpart.left=form.left+200","Csifpart.right=jspr.left-30",
          "l_sort_nazpart.top=l_sifpart.bottom+35", "l_sort_nazpart.left=form.left+10",
          "b_sort_nazpart.top=l_sort_nazpart.top", "b_sort_nazpart.left=l_sort_nazpart.right+10",
          "l_zalihe_nula.top=l_sort_nazpart.bottom+35", "l_zalihe_nula.left=form.left+10",
          "b_zalihe_nula.top=l_zalihe_nula.top", "b_zalihe_nula.left=b_sort_nazpart.left",
          "jspr.top=form.top+30","jspr.left=form.left+470", "jspr.right=form.right-10",
          "jspr.bottom=form.bottom-200",
          "JB_ok.top=jspr.bottom+20",
          "JB_ok.left=jspr.left",
          "wexport.top=JB_ok.top", "wexport.left=JB_ok.right+20",
          "wexport2.top=JB_ok.bottom+15",  "wexport2.left=JB_ok.left",
          "por.bottom=form.bottom-50",
          "por.hcenter=form.hcenter",
          "JB_trazi.bottom=form.bottom-8" , "JB_trazi.left=form.left+140",
          "JB_help.bottom=JB_trazi.bottom" , "JB_help.top=JB_trazi.top",
          "JB_help.left=JB_trazi.right+4",
          "JB_refres.bottom=JB_help.bottom" , "JB_refres.top=JB_help.top",
          "JB_refres.left=JB_help.right+4"


     };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);

    textControlsPane.setPreferredSize(new Dimension(300,300));
    // Each component is added under the same name its constraint strings use, so a renamed key
    // must be changed in both places.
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

    textControlsPane.add("l_sifartod", l_sifartod);
    textControlsPane.add("w_sifartod", w_sifartod);
    textControlsPane.add("Csifartod", Csifartod);
    textControlsPane.add("l_sifartdo", l_sifartdo);
    textControlsPane.add("w_sifartdo", w_sifartdo);
    textControlsPane.add("Csifartdo", Csifartdo);

    textControlsPane.add("l_robod", l_robod);
    textControlsPane.add("w_robod", w_robod);
    textControlsPane.add("Crobod", Crobod);
    textControlsPane.add("l_robdo", l_robdo);
    textControlsPane.add("w_robdo", w_robdo);
    textControlsPane.add("Crobdo", Crobdo);
   
    textControlsPane.add("l_brojst", l_brojst);
    textControlsPane.add("w_brojst", w_brojst);
    textControlsPane.add("l_brojstdo", l_brojstdo);
    textControlsPane.add("w_brojstdo", w_brojstdo);
    textControlsPane.add("l_sifpart", l_sifpart);
    textControlsPane.add("w_sifpart", w_sifpart);
    textControlsPane.add("Csifpart", Csifpart);

    textControlsPane.add("l_sort_nazpart", l_sort_nazpart);
    textControlsPane.add("b_sort_nazpart", b_sort_nazpart);
    textControlsPane.add("l_zalihe_nula", l_zalihe_nula);
    textControlsPane.add("b_zalihe_nula", b_zalihe_nula);


    textControlsPane.add("jspr", jspr);
    textControlsPane.add("JB_ok", JB_ok);
    textControlsPane.add("wexport", wexport);
    textControlsPane.add("wexport2", wexport2);
    textControlsPane.add("por", por);

    textControlsPane.add("JB_trazi", JB_trazi);
    textControlsPane.add("JB_help", JB_help);
    textControlsPane.add("JB_refres", JB_refres);


    setContentPane(textControlsPane);

}


  /**
   * Formats date cells with the configured dateFormat, right-aligned; a null value shows as empty
   * text.
   */
  class DateRenderer extends DefaultTableCellRenderer {
          DateFormat formatter;
          public DateRenderer() {
              formatter=new SimpleDateFormat(dateFormat);

          }

          public void setValue(Object value) {
              // The constructor always sets formatter, so this fallback to the locale's default
              // date format runs only if formatter is later cleared.
              if (formatter==null) {
                  formatter=DateFormat.getDateInstance();
                  setHorizontalAlignment(RIGHT);
               }
              setText((value==null)?"":formatter.format(value));
              setHorizontalAlignment(RIGHT);
          }
  }


  /**
   * Right-aligned number cells formatted with a DecimalFormat pattern; a null value shows as empty
   * text.
   */
  class DecimalRenderer extends DefaultTableCellRenderer {
          DecimalFormat formatter;
          DecimalRenderer(String pattern){
          	this(new DecimalFormat(pattern));
          }

          DecimalRenderer(DecimalFormat formatter) {
             this.formatter=formatter;
             setHorizontalAlignment(RIGHT);
          }

          public void setValue(Object value) {
           // The value is cast to Double, so this renderer fits only columns that hold Double
           // values.
           setText((value==null)?"":formatter.format(((Double) value).doubleValue()));
          }
  }



  /**
   * Returns one row per tchk entry for this company and program, ordered by company, program and
   * redni. Each row is [opis, Boolean]. The Boolean is false when the trimmed status is "0" and
   * true for any other value, so "1" becomes true. Any SQL or parsing error is logged and null is
   * returned, which MyTableModel treats as zero rows.
   */
  public Vector getRFileStats() {
    String  sql = "";
    try  {
          sql = "select t1.poduzece   ,        t1.program    ,        t1.redni      ,        t1.opis       ,        t1.status        from tchk t1  where               poduzece =  ? and   program  = 'Vp70p07' "+
                " order by 1,2,3";

         Fun.MyDebug("---Rgetfilestats="+sql);
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
         ResultSet rs = stmt_read.executeQuery();


	    Vector results = new Vector();
	    Vector red     = null;
              // Parse the result set and build our vectors.
                while (rs.next()) {
                    red = new Vector();



                    red.add(rs.getString("opis"));

             		// A null status makes trim throw, which ends the whole load through the catch
             		// below.
             		if (rs.getString(5).trim().compareTo("0") == 0
                    )
		    		   red.add(new Boolean(false));
		    		else
		  		   		red.add(new Boolean(true));

		                results.add(red);

		    	}
	         rs.close();

              	stmt_read.close();
		    return results;


      }     catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()) ;
        return null;
        }

  }

  /**
   * Builds the warehouse array for the current warehouse range. A count query sizes it at wbrojac
   * rows of 14 cells, and a second query fills cells 1 and 2 of each row with the warehouse codes
   * in ascending order.
   */
  public Object[][] getTrgovine() {
    String  sql_count = "";
    try  {
          sql_count  = " select count(*)  from tskladis t1  where                t1.poduzece  = ?"+
                     " and  t1.sifskla  between ? and ?"   ;
         PreparedStatement stmt_count = con.prepareStatement(sql_count);
         stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
         // The range fields' text is parsed as BigDecimal, so a non-numeric entry jumps to the
         // catch and leaves wbrojac unchanged.
         stmt_count.setBigDecimal(2, new BigDecimal(w_trgod.getText().trim()));
         stmt_count.setBigDecimal(3, new BigDecimal(w_trgdo.getText().trim()));
         ResultSet rs1 = stmt_count.executeQuery();
          if (rs1.next())
            wbrojac = rs1.getInt(1);
          else
            wbrojac = 0;

           rs1.close();
           stmt_count.close();

      }     catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()) ;

        }
	// Every row starts as [index, 0, 0, eleven Double zeros], so rows left unfilled by the second
	// query still hold usable numbers.
	Object[][] t_trgovine = new Object[wbrojac][14];

	int i = 0;
	for (i=0;i<wbrojac;i++)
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

     try  {
          sql_count  = " select      sifskla   from tskladis t1  where                t1.poduzece  = ?"+
                     " and  t1.sifskla  between ? and ? order by sifskla asc       "   ;
         PreparedStatement stmt_count = con.prepareStatement(sql_count);
         stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
         stmt_count.setBigDecimal(2, new BigDecimal(w_trgod.getText().trim()));
         stmt_count.setBigDecimal(3, new BigDecimal(w_trgdo.getText().trim()));
         ResultSet rs1 = stmt_count.executeQuery();
         // Rows are filled in sifskla order. If the second query returns more rows than were
         // counted, the out-of-range index is caught, and the rows filled so far are returned.
         i = 0;
         while (rs1.next()  )
         {
            t_trgovine[i][1] = new Integer(Fun.myGetInt(rs1,"sifskla"));
	    t_trgovine[i][2] = new Integer(Fun.myGetInt(rs1,"sifskla"));
            i = i + 1;
          }

           rs1.close();
           stmt_count.close();

      return t_trgovine;  
      } 
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage()) ;
        }

      return t_trgovine;
  }





  /**
   * Column headers for the table; always two entries, matching the two values per row from
   * getRFileStats.
   */
  public Vector getRFileStats_names() {
	Vector results = new Vector();

    results.add(Fun.Convert("Opis"));
    results.add(Fun.Convert("Da/Ne"));


    return results;

  }


  /**
   * Reloads the table model from tchk. A full data change makes JTable drop its per-row heights,
   * so they are set back to 30 before the status line is cleared.
   */
  public void pomrefreshR(String p_prg)
  {
        String  [] par   = {"","","","","","",""};

        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina ;
        par[5] = w_status ;
        par[6] = w_operater;
        int i = 0;

        ((MyTableModel)jracun.getModel()).pomrefresh();

      int wbr = jracun.getRowCount() ;
      Fun.MyDebug( "=??======="+wbr);
      for  ( i=0; i<wbr; i++)
       {
          Fun.MyDebug( "=??======="+i);
          jracun.setRowHeight(i,30);
       }
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert(""));

  }

  /**
   * Table model that keeps its own header and row vectors, filled from getRFileStats_names and
   * getRFileStats, instead of DefaultTableModel's storage. Every accessor is overridden to read
   * these vectors.
   */
  class MyTableModel extends DefaultTableModel {

        private Vector columnNames;
        private Vector data;

        MyTableModel () {
       	   columnNames = getRFileStats_names();
           data = getRFileStats();

       }



        public int getColumnCount() {
            return columnNames.size();
        }

        /**
         * A null data vector, from a failed tchk query, shows as an empty table instead of an
         * exception.
         */
        public int getRowCount() {
		try {
                 return data.size();
		       }
                   catch (Exception e)
		     { return 0;
                      }
        }

        public String getColumnName(int col) {
            return (String)columnNames.get(col);
        }


        public Object getValueAt(int row, int col) {
                     Vector pom = (Vector) data.get(row);
                     Object pom1 = pom.get(col);
                     Fun.MyDebug("---getvalue--"+pom1.toString().trim()+
                                   "-"+row+"-"+col);
                              return pom1;
         }


         /**
          * The class of row 0's cell decides the column class, so column 1's Boolean makes JTable
          * draw a checkbox. With no rows, data.get(0) throws.
          */
         public Class getColumnClass(int c) {
                   Vector pom = (Vector) data.get(0);
                   Object pom1 = pom.get(c);

                      return pom1.getClass();
         }

        /**
         * Only column 1, the flag, can be edited; column 0's description is read-only.
         */
        public boolean isCellEditable(int row, int col) {
            if ( col < 1 )
              return false;
            else
              return true; 
        }

        /**
         * Changes only the in-memory row vector and notifies the table. No code here writes the
         * flag back to tchk, so a reload shows the stored status again.
         */
        public void setValueAt(Object value, int row, int col) {
            if (DEBUG) {
                System.out.println("Setting value at " + row + "," + col
                                   + " to " + value
                                   + " (an instance of "
                                   + value.getClass() + ")");
            }
	    
            Vector pom = (Vector) data.get(row);
	    Object pom1 = pom.get(col);
	    Fun.MyDebug("---getvalue--"+pom1.toString().trim()+
		"-"+row+"-"+col);
	              

		pom.setElementAt(value,col);
	            data.setElementAt(pom,row);

            fireTableCellUpdated(row, col);

            if (DEBUG) {
                System.out.println("New value of data:");
                printDebugData();
            }

       }

        /**
         * Reruns both queries and fires a full data change, so the JTable rebuilds its rows.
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
   * Opens a save dialog at c:\ with the name "CSV-" + par + ".csv" suggested. On confirm it stores
   * directory plus file name in outFile, sets bcsv and returns true. Cancel (a null file name) or
   * an exception returns false with bcsv left false.
   */
  private boolean select_CSV(String par) {
           try
           {

                       // Cleared first so a cancelled dialog never leaves a stale true from an
                       // earlier export.
                       bcsv = false;
		       FileDialog saveFile = new FileDialog(f1, Fun.Convert("Export u CSV"), FileDialog.SAVE);

	               saveFile.setDirectory("c:\\");

		       saveFile.setFile("CSV-"+par.trim()+".csv");

	               saveFile.setVisible(true);

	            if(saveFile.getFile() != null)
		       {
		          outFile = saveFile.getDirectory() + saveFile.getFile();


		          bcsv = true;
                          return true;
                        }

                    return false;
           }
    	    catch (Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
                  return false;
            }
  }
  /**
   * Sets the fields from args, reads the settings and opens its own connection. It then builds a
   * second Vp70p07 from the same args, which repeats all of that for itself, and shows that frame.
   */
  public void main_1(String[] args) {

     
    try {
                        w_poduzece= args[0];
                        w_nivo     = args[1];
                        w_skladiste= args[2];
                        w_trgovina= args[3];
                        w_godina   =  args[4];
                        w_status   = args[5];
                        w_operater = args[6];

			try {
			    IniXml.IniXml();     }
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
			  String databaseDriverName = dbDriver;
			  Class.forName(databaseDriverName).newInstance();
			  con= DriverManager.getConnection(dbUrl, dbUser, dbPassword);    }
		      catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()) ;
			}

        tf = new Vp70p07(args) ;

        tf.setVisible(true);
   } catch (Exception e) {
       e.printStackTrace();
       System.out.println( "Error in main" );
         }
  }



  /**
   * Builds one frame to run main_1, which creates and shows the visible frame. Any exception from
   * either step, such as too few args, is printed with "Error in main".
   */
  public static void main(String[] args) {

     try {
    Vp70p07 m = new Vp70p07(args) ;
         m.main_1(args);
   } catch (Exception e) {
       e.printStackTrace();
       System.out.println( "Error in main" );
         }
   }



}

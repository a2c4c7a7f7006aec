/*
 * A Swing frame that collects filter values for a report and passes them, with a per-row array of
 * warehouse codes and a checkbox table, to Vp70p01_1. The constructor reads the command-line
 * context, loads settings through IniXml and opens the shared JDBC connection `con`. It then
 * builds the date, code-range and condition fields, and a table of `tchk` rows for program
 * 'Vp70p01'. The print and CSV buttons check authorization and copy the field text into a `par`
 * array. They call getTrgovine for the code array and construct Vp70p01_1 with `par`, that array
 * and `jracun`. A run mode in `args[7]` can shift the dates, press one of those buttons from the
 * constructor, and exit.
 */
package hr.obradex.mpvp.vp70p01;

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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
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

public class Vp70p01	 extends MyJFrame{

    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
     */
    public String w_prghelp = "Vp70p01";
    public String helpDirectory="";
    public String databaseDirectory="";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * Connection settings filled from IniXml.opcije in the constructor and again in main_1, with
     * "N/A" passed as the fallback value for each key.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Pattern used by both date fields and DateRenderer. The DANAS date shift cuts the field text
     * at fixed offsets, so the pattern must keep the day at 0-1, the month at 3-4 and the year
     * from 6 on, as the default dd/MM/yyyy does.
     */
    public String dateFormat = "dd/MM/yyyy";
    /**
     * Opened once in the constructor and shared by the table model, getTrgovine and the search
     * field; stays null if loading the driver or connecting fails, and the queries that use it
     * then fail inside their own try blocks.
     */
    public Connection con = null;


    /**
     * Overwritten by each getTrgovine call with the number of matching warehouse rows before the
     * result array is sized from it.
     */
    public int wbrojac = 999;

      /**
       * Status label that each button handler resets to empty red text after its action.
       */
      protected JLabel poruka;

    public String sql_where = " ";

    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";

    public int w_z = 0;

    /**
     * Holds the second frame created and shown by main_1.
     */
    public JFrame tf;
    Vp70p01 f1;

    public JFormattedTextField w_trazi;
    public JLabel l_trazi;

    public JFormattedTextField w_trgod;
    public JFormattedTextField w_trgdo;

    public JFormattedTextField w_sifartod;
    public JFormattedTextField w_sifartdo;

    public JFormattedTextField w_robod;
    public JFormattedTextField w_robdo;

    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;

    public Trobgrup_Combo Crobod;
    public Trobgrup_Combo Crobdo;

    public JFormattedTextField w_uvjet;
    Vector vnames;
    DefaultTableModel _model = new DefaultTableModel();
    DefaultTableModel _Rmodel;
    Vector columnNames;
    Vector Rtitles;
    public JTable jracun;

    public String w_prikazan_prg = "";

    public int w_y = 0;

    private Font numericFont;
    private Font labelFont;
    private Font tableFont;
    private Font totalFont;
    String s_table = "";
    String s_where = " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0";

    JButton B_brisi = null;
    JButton B_ispravi_sta = null;

    private boolean DEBUG = false;

    /**
     * Array last built by getTrgovine; rebuilt right before each hand-off to Vp70p01_1, so it
     * always reflects the range fields at click time.
     */
    public Object[][] t_trgovine;

      /**
       * Run mode from args[7], empty when absent. The exact values AUTOM, DANAS-AUTOM,
       * CTRL-DANAS-AUTOM, CSV-AUTOM and CSV-DANAS-AUTOM make the constructor click a button at its
       * end, and the handler then exits the process.
       */
      public String p_autom = "";
      /**
       * Day offset from args[8], added to today's date in the DANAS modes; stays 0 when the
       * argument is missing or not an integer.
       */
      public int p_broj_dana = 0;

      /**
       * Handshake between select_CSV and the export handler: select_CSV sets bcsv and outFile when
       * a file was chosen, and the handler resets bcsv after using outFile.
       */
      boolean bcsv = false;
      String outFile = "";


    /**
     * Indices 0 to 6 of args are read without checks, so fewer than seven arguments throw
     * ArrayIndexOutOfBoundsException out of the constructor. The steps keep a fixed order.
     * Settings load first, then the connection opens, then MyTableModel is built, because that
     * model queries `con` and reads `p_autom` while it is constructed.
     */
    public Vp70p01( String[] args ) throws ParseException {
        super.setTitle("Statistika VP za period od do sumarno");
        f1 = this;
        f1.setSize( 1024, 768 );
        Fun.center(f1);
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        // Optional arguments: any failure, including a missing index or a non-numeric day count,
        // falls back to the empty mode and offset 0 instead of stopping start-up.
        try {
           p_autom = args[7];
        }
        catch (Exception ep) {
           p_autom = "";
        }
        try {
           p_broj_dana = Integer.parseInt(args[8].trim());
        }
        catch (Exception ep) {
           p_broj_dana = 0;
        }
        System.out.println("autom INIT = "+p_autom.trim());
        // IniXml must load before the opcije reads below, otherwise every setting takes its
        // fallback value.
        try {
           IniXml.IniXml();
        }
        catch (Exception ep) {
           ep.printStackTrace();
        }
       helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
       pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
       acrobatpath= IniXml.opcije.get("acrobatpath","N/A");

       dbDriver = IniXml.opcije.get("dbDriver","N/A");
       dbUrl = IniXml.opcije.get("dbUrl","N/A");
       dbUser = IniXml.opcije.get("dbUser","N/A");
       dbPassword = IniXml.opcije.get("dbPassword","N/A");
       dateFormat= IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    try
    {
      // A failed driver load or connection is only logged, leaving con null; the frame still
      // opens, and the table then shows no rows because getRFileStats catches its own failure.
      String databaseDriverName    = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
        System.out.println("1="+dbDriver);
        System.out.println("2="+dbUrl);
        System.out.println("3="+dbUser);
      System.out.println(sqle.getMessage());
    }

        // Building this model already runs the tchk query through getRFileStats, which is why it
        // comes after the connection is opened.
        _Rmodel = new MyTableModel();
        this.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            }
        }
       );

        numericFont = new Font("Helvetica", Font.BOLD, 20);
        labelFont = new Font("Helvetica", Font.BOLD, 20);
        tableFont = new Font("Helvetica", Font.PLAIN, 20);
        totalFont = new Font("Helvetica", Font.BOLD, 50);

          // The code formats have no grouping separator, so getText yields plain digits that
          // Integer.parseInt in getTrgovine accepts; for example the default 9999.0 shows as
          // "9999", not "9,999".
          DecimalFormat df = new DecimalFormat("####,##0.00");
          MaskFormatter f_trazi = new MaskFormatter("********************");
          DecimalFormat f_siftrg = new DecimalFormat("###0");
          DecimalFormat f_sifart = new DecimalFormat("########0");
          DecimalFormat f_sifrogr = new DecimalFormat("###0");

  // tra`i

          w_trazi = new JFormattedTextField(f_trazi);
          w_trazi.setValue(new String(""));
          l_trazi = new JLabel(Fun.Convert("Tra\u017ei"));
          w_trazi.setColumns(15);
  // trgovina od
          w_trgod = new JFormattedTextField(f_siftrg);
          w_trgod.setValue(new Double(0.0));
          JLabel l_trgod = new JLabel(Fun.Convert("Od skladi\u0161ta"));
          w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
          w_trgod.setColumns(3);
          // Each combo is bound to the text field before it and is given args[0] as an int; a
          // non-numeric company code throws NumberFormatException here.
          Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo( w_trgod , 15 , Integer.parseInt(w_poduzece));
  // trgovina do
          w_trgdo = new JFormattedTextField(f_siftrg);
          // Lower bound 0 and upper bound 9999 select the whole code range by default, giving
          // getTrgovine its widest BETWEEN.
          w_trgdo.setValue(new Double(9999.0));
          JLabel l_trgdo = new JLabel(Fun.Convert("Do skladi\u0161ta"));
          w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
          w_trgdo.setColumns(3);
          Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo( w_trgdo , 15 , Integer.parseInt(w_poduzece));
  // sifart od
          w_sifartod = new JFormattedTextField(f_sifart);
          w_sifartod.setValue(new Integer(0));
          w_sifartod.setHorizontalAlignment(SwingConstants.RIGHT);
          JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla "));
          w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci") );
          w_sifartod.setColumns(5);
          TartikliN_Combo Csifartod = new TartikliN_Combo(w_sifartod,25,w_poduzece);
  // sifart do
          w_sifartdo = new JFormattedTextField(f_sifart);
          // The upper article code 999999999 still fits in an int, so the range needs no wider
          // type.
          w_sifartdo.setValue(new Integer(999999999));
          w_sifartdo.setHorizontalAlignment(SwingConstants.RIGHT);
          JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla"));
          w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci") );
          w_sifartdo.setColumns(5);
          TartikliN_Combo Csifartdo = new TartikliN_Combo(w_sifartdo,25,w_poduzece);

  // robgrupa od
          w_robod = new JFormattedTextField(f_sifrogr);
          w_robod.setValue(new Integer(0));
          w_robod.setHorizontalAlignment(SwingConstants.RIGHT);
          JLabel l_robod = new JLabel(Fun.Convert("Od robne grupa "));
          w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci") );
          Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(w_poduzece));
          w_robod.setColumns(3);

  // robgrupa do
          w_robdo = new JFormattedTextField(f_sifrogr);
          w_robdo.setValue(new Integer(9999));
          w_robdo.setHorizontalAlignment(SwingConstants.RIGHT);
          w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci") );
          JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe "));
          Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(w_poduzece));
          w_robdo.setColumns(3);
  //  datum od
          w_datumod = new JFormattedTextField( new SimpleDateFormat(dateFormat) );
          // Both dates start as today; the lower one is moved to the start of the working year
          // just below.
          w_datumod.setValue(new Date());
          JLabel l_datumod = new JLabel( Fun.Convert("Od datuma" )) ;
          w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
          w_datumod.setColumns(6);
  //  datum do
          w_datumdo = new JFormattedTextField( new SimpleDateFormat(dateFormat) );
          w_datumdo.setValue(new Date());
          JLabel l_datumdo = new JLabel( Fun.Convert("Do ")) ;
          w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
          w_datumdo.setColumns(6);

     // datum od defaults to 1 January of the working year
     GregorianCalendar dod = new GregorianCalendar();
     // Only the time of day survives from the copied date. Day, month index 0 and year from
     // w_godina are all overwritten. A non-numeric w_godina throws NumberFormatException out of
     // the constructor.
     dod.setTime((Date) w_datumdo.getValue());
     dod.set(Calendar.DAY_OF_MONTH,1);
     dod.set(Calendar.MONTH,0);
     dod.set(Calendar.YEAR,Integer.parseInt(w_godina));
     Date odset = new Date();
     odset.setTime(dod.getTimeInMillis());
     w_datumod.setValue(odset);


          MaskFormatter f_naziv = new MaskFormatter("******************************");
  // uvjet
          w_uvjet = new JFormattedTextField(f_naziv);
          // Default condition text 'R', passed verbatim as par[18]; the tooltip shows a list of
          // quoted codes as the expected form.
          w_uvjet.setValue(new String("'R'"));
          JLabel l_uvjet = new JLabel(Fun.Convert("Oznaka artikla in ( "));
          w_uvjet.setToolTipText(Fun.Convert("Mo\u017ee in( 'R' ,'A' , 'U') ") );
          w_uvjet.setColumns(20);


      // AUTOM needs no date change, so it keeps the year-start and today defaults set above.
      if ( p_autom.compareTo("AUTOM") == 0) {
      }
      // both dates become today shifted by p_broj_dana days
      if (    p_autom.compareTo("DANAS-AUTOM") == 0
           || p_autom.compareTo("CSV-DANAS-AUTOM") == 0
           || p_autom.compareTo("CTRL-DANAS-AUTOM") == 0 ) {
          // Day, month and year are cut from the field text by position, so this relies on the
          // dd/MM/yyyy layout. Example: day text 05, month text 03 and p_broj_dana = -1 give day 4
          // of month 3. Calendar months are zero-based, hence month - 1. add rolls over month and
          // year ends, so an offset of -1 on day 1 lands on the last day of the previous month.
          String ddd = w_datumdo.getText();
          String dday = ddd.substring( 0 , 2 );
          String dmonth = ddd.substring( 3 , 5 );
          String dyear = ddd.substring( 6 );
          SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");

          // getInstance starts from the current moment, and set with year, month and day leaves
          // the time fields untouched, so the result keeps the current time of day.
          Calendar calendar = Calendar.getInstance();
          calendar.set( Integer.parseInt( dyear ), Integer.parseInt( dmonth ) - 1, Integer.parseInt( dday ) );

          calendar.add (Calendar.DAY_OF_MONTH , p_broj_dana);
          ddd= f_datum.format(calendar.getTime());

          Date set = new Date();
          set.setTime(calendar.getTimeInMillis());
          // Both ends are set to the same shifted date, so the report covers exactly one day.
          w_datumod.setValue(set);
          w_datumdo.setValue(set);
      }
          // This local shadows the _Rmodel field, so the model later reached through
          // jracun.getModel() in pomrefreshR is this instance, not the one built earlier.
          DefaultTableModel _Rmodel = new MyTableModel();
          jracun = new JTable(_Rmodel);
          Font pomfont=new Font("Dialog", Font.BOLD, 15);

          // With auto-resize off, the preferred widths 435 and 80 below stay fixed instead of
          // being stretched to the viewport.
          jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
          jracun.setColumnSelectionAllowed(false);

          JScrollPane jspr = new JScrollPane( jracun );
          jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

          pomfont=new Font("Dialog", Font.BOLD, 15);
          jracun.getTableHeader().setFont(pomfont);
          int i = 0;
          int wbr = 0;
          // Assumes two columns, which getRFileStats_names always supplies; the model takes its
          // column count from that list.
          jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
          jracun.getColumnModel().getColumn(1).setPreferredWidth(80);
          jracun.setFont(pomfont);
          // Row heights are set per row, so only rows loaded now get 30 pixels; with no rows, for
          // example after a failed query, the loop is skipped.
          wbr = jracun.getRowCount();
          for (i = 0; i < wbr; i++){
            jracun.setRowHeight(i, 30);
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



          // Print action: authorize, collect the field text into par, rebuild the warehouse array,
          // and construct Vp70p01_1 with par, that array and the table, so the checkbox states at
          // click time go with it.
          JB_ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               String[] par = { "", "", "", "", "", "", "", "", "", "","", "", "", "", "","", "", "", "", "","", "", "", "", "","", "", "", "", "", "","", "", "", "", "", "" };
               par[0] = w_poduzece ;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
               par[5] = w_status;
               // Authorization is asked with the program key in par[6] and the operator in
               // par[10]; once it passes, both slots are overwritten with the operator and the
               // upper warehouse bound.
               par[6] = "Vp70p01";
               par[10] = w_operater;
               boolean Ind_Autor = Autorizacija.K_Autorizacija(par);
               if (Ind_Autor){
                  try {
                    par[6] = w_operater;
                    // Raw field text is passed, so dates arrive in the dateFormat layout and codes
                    // as the formatters display them.
                    par[7] = w_datumod.getText();
                    par[8] = w_datumdo.getText();
                    par[9] = w_trgod.getText();
                    par[10] = w_trgdo.getText();
                    
                    par[11] = w_sifartod.getText();
                    par[12] = w_sifartdo.getText();
                    par[13] = w_robod.getText();
                    par[14] = w_robdo.getText();
                    par[15] = p_autom;
                    par[16] = ""+p_broj_dana;
                    // A single space in par[17] marks the print path; the export handler puts an
                    // output file path in this slot instead.
                    par[17] = " ";
                    par[18] = w_uvjet.getText();
                    t_trgovine = getTrgovine();
                    Vp70p01_1 v_opci = new Vp70p01_1( par, t_trgovine, jracun );

                    // In the non-CSV automatic modes the process ends after one run; if
                    // authorization fails or an exception is thrown, these lines are not reached
                    // and the frame stays open.
                    if (p_autom.trim().compareTo("AUTOM") == 0)          System.exit(0);
                    if (p_autom.trim().compareTo("DANAS-AUTOM") == 0)    System.exit(0);
                    if (p_autom.trim().compareTo("CTRL-DANAS-AUTOM") == 0)    System.exit(0);
                    poruka.setForeground(Color.red);
                    poruka.setText( Fun.Convert( "" ) );
                  }
                  catch (Exception ep) {
                    ep.printStackTrace();
                  }
               }
               else
               {
                     Fun.ErrDialog(null,"Niste autorizirani!");
               }
            }
          });

          // Search button: authorized under the key Vp70p01_6 through Autorizacija.Autorizacija,
          // not K_Autorizacija; on success it only clears the status label.
          JB_trazi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               String[] par = { "", "", "", "", "", "", ""};
               par[0] = w_poduzece ;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
               par[5] = w_status;
               par[6] = "Vp70p01_6";
               boolean Ind_Autor = Autorizacija.Autorizacija(par);
               if (Ind_Autor){
                  try {
                     poruka.setForeground(Color.red);
                     poruka.setText( Fun.Convert( "" ) );
                  }
                  catch (Exception ep) {
                    ep.printStackTrace();
                  }
               }
               else
               {
                     Fun.ErrDialog(null,"Niste autorizirani!");
               }
            }
          });

          JB_refres.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               // Reloads the checkbox table from tchk, which discards any unsaved checkbox
               // changes.
               pomrefreshR( w_prikazan_prg );
            }
          });

          JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Path built from the configured help directory and w_prghelp; errors from Fun.run
                // are only printed.
                String[] ppp = {helpDirectory +"/" + w_prghelp + ".pdf"};
                   try
                   {
                    Fun.run(ppp) ;
                   }
                   catch (Exception e){
                      e.printStackTrace();
                   }
                }
          });

          // When focus leaves the search field, its trimmed text is compared with the TRAY_ID
          // value that Fun.GetCheck returns for key Bl04p01_101. A match makes B_brisi and
          // B_ispravi_sta visible. In every case the field and its label are hidden and cleared,
          // so one entry attempt is allowed.
          w_trazi.addFocusListener(new FocusAdapter(){
           public void focusLost(FocusEvent e){
              String pom = w_trazi.getText().trim();
              String pom1 = "";
              try {
                  // If the lookup throws, pom1 becomes empty, and an empty search text then counts
                  // as a match.
                  pom1 = Fun.GetCheck( con , w_poduzece , "Bl04p01_101" , "TRAY_ID" ).trim();
              }
              catch (Exception sqle){
                  pom1 =  "";
              }
              if (pom.compareTo(pom1) == 0) {
                B_brisi.setVisible(true);
                B_ispravi_sta.setVisible(true);
                w_trazi.setVisible(false);
                l_trazi.setVisible(false);
                w_trazi.setValue(new String());

              }
              else  {
                 w_trazi.setVisible(false);
                 l_trazi.setVisible(false);
                 w_trazi.setValue(new String());
              }
           }
          });

          // CSV export: same parameter layout as printing, but authorized under key Vp70p01_1,
          // with the output file path carried in par[17].
          wexport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               String[] par = { "", "", "", "", "", "", "", "", "", "","", "", "", "", "","", "", "", "", "","", "", "", "", "","", "", "", "", "", "","", "", "", "", "", "" };
               par[0] = w_poduzece ;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
               par[5] = w_status;
               par[6] = "Vp70p01_1";
               boolean Ind_Autor = Autorizacija.Autorizacija(par);
               if (Ind_Autor){
                  try {
                    par[6] = w_operater;

                    par[7] = w_datumod.getText();
                    par[8] = w_datumdo.getText();
                    par[9] = w_trgod.getText();
                    par[10] = w_trgdo.getText();
                    par[11] = w_sifartod.getText();
                    par[12] = w_sifartdo.getText();
                    par[13] = w_robod.getText();
                    par[14] = w_robdo.getText();
                    par[15] = p_autom;
                    par[16] = ""+p_broj_dana;
                    par[18] = w_uvjet.getText();
                    t_trgovine = getTrgovine();
                    // In the two CSV automatic modes the mode name itself becomes the file name,
                    // so CSV-AUTOM writes to c:\CSV-AUTOM.csv without showing a dialog.
                    String ppp =  p_autom.trim() + ".csv";
                    if (p_autom.trim().compareTo("CSV-AUTOM") == 0
                        || p_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0){
                       par[17] = "c:\\"+ ppp.trim();
                       Fun.MyDebug(   "-csv file ="+  outFile  );
                       Vp70p01_1 v_opci = new Vp70p01_1( par, t_trgovine, jracun );
                    }
                    else {
                       // Interactive case: select_CSV prefixes and suffixes this value, so the
                       // dialog proposes CSV-StatistikaVP-.csv in c:\.
                       ppp = "StatistikaVP-";
 //           select file for export
                       if (select_CSV(ppp)) {
                         // Vp70p01_1 runs only when select_CSV returned true and set bcsv;
                         // cancelling the dialog skips the export, and bcsv is reset either way so
                         // a later run cannot reuse a stale choice.
                         if (bcsv) {
                           par[17] = outFile;
              Fun.MyDebug(   "-csv file ="+  outFile  );
                            Vp70p01_1 v_opci = new Vp70p01_1( par, t_trgovine, jracun );
                         }
                         bcsv = false;
                     poruka.setForeground(Color.red);
                     poruka.setText( Fun.Convert( " " ) );
                       }
                    }
                    // The CSV automatic modes end the process here after writing the one file.
                    if (p_autom.trim().compareTo("CSV-AUTOM") == 0)          System.exit(0);
                    if (p_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0)    System.exit(0);
                    poruka.setForeground(Color.red);
                    poruka.setText( Fun.Convert( "" ) );
                  }
                  catch (Exception ep) {
                    ep.printStackTrace();
                  }
               }
               else
               {
                     Fun.ErrDialog(null,"Niste autorizirani!");
               }
            }
          });
          // The handlers above read poruka only when they run, and the automatic clicks happen at
          // the end of the constructor, after this assignment.
          poruka = new JLabel("  ");
          poruka.setHorizontalAlignment(SwingConstants.CENTER);
          poruka.setForeground(Color.red);
          poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
          JPanel por = new JPanel();
          GridLayout grid1 = new GridLayout();
          por.setLayout(grid1);
          por.add(poruka);
          por.setPreferredSize(new Dimension(590, 20));

          JPanel textControlsPane = new JPanel();
          // Each name on the left of a rule must match the name passed to textControlsPane.add
          // below. The filter column sits at the left, and the combos stretch to 30 pixels left of
          // jspr. The table starts 470 pixels from the left edge and ends 150 pixels above the
          // bottom, leaving room for the buttons and the status line.
          String[] constraints = {
            "l_datumod.top=form.top+30",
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

            "l_uvjet.top=l_robdo.bottom+35",
            "l_uvjet.left=form.left+10",

            "w_uvjet.top=l_uvjet.top",
            "w_uvjet.left=form.left+120",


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

          // XmFormLayout takes the rules at construction; debug output is switched off.
          XmFormLayout mfm = new XmFormLayout(constraints);
          mfm.setDebug(false);
          textControlsPane.setLayout( mfm);
          textControlsPane.setPreferredSize(new Dimension(300, 300));
          textControlsPane.add( "l_datumod" , l_datumod);
          textControlsPane.add( "w_datumod" , w_datumod);
          textControlsPane.add( "l_datumdo" , l_datumdo);
          textControlsPane.add( "w_datumdo" , w_datumdo);

          textControlsPane.add( "l_trgod" , l_trgod);
          textControlsPane.add( "w_trgod" , w_trgod);
          textControlsPane.add( "Ctrgod" , Ctrgod);

          textControlsPane.add( "l_trgdo" , l_trgdo);
          textControlsPane.add( "w_trgdo" , w_trgdo);
          textControlsPane.add( "Ctrgdo" , Ctrgdo);

          textControlsPane.add( "l_sifartod" , l_sifartod);
          textControlsPane.add( "w_sifartod" , w_sifartod);
          textControlsPane.add( "Csifartod" , Csifartod);

          textControlsPane.add( "l_sifartdo" , l_sifartdo);
          textControlsPane.add( "w_sifartdo" , w_sifartdo);
          textControlsPane.add( "Csifartdo" , Csifartdo);

          textControlsPane.add( "l_robod" , l_robod);
          textControlsPane.add( "w_robod" , w_robod);
          textControlsPane.add( "Crobod" , Crobod);

          textControlsPane.add( "l_robdo" , l_robdo);
          textControlsPane.add( "w_robdo" , w_robdo);
          textControlsPane.add( "Crobdo" , Crobdo);

          textControlsPane.add( "l_uvjet" , l_uvjet);
          textControlsPane.add( "w_uvjet" , w_uvjet);

          // The table, the action buttons and the status panel go in last, but their positions
          // come only from the named rules, not from the order of adding.
          textControlsPane.add( "jspr" , jspr);
          textControlsPane.add( "JB_ok" , JB_ok);
          textControlsPane.add( "wexport" , wexport);
          textControlsPane.add( "por" , por);
          textControlsPane.add( "JB_trazi" , JB_trazi);
          textControlsPane.add( "JB_help" , JB_help);
          textControlsPane.add( "JB_refres" , JB_refres);
          setContentPane( textControlsPane);
          // These clicks run synchronously inside the constructor. When the action succeeds,
          // System.exit in the handler ends the process before the constructor returns.
          if ( p_autom.trim().compareTo("AUTOM") == 0){
              JB_ok.doClick();
          }
          if ( p_autom.trim().compareTo("DANAS-AUTOM") == 0){
              JB_ok.doClick();
          }
          if ( p_autom.trim().compareTo("CTRL-DANAS-AUTOM") == 0){
              JB_ok.doClick();
          }
          if ( p_autom.trim().compareTo("CSV-AUTOM") == 0){
              wexport.doClick();
          }
          if ( p_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0){
              wexport.doClick();
          }
    } // end constructor

    private JTextPane createTextPane() {
            JTextPane textPane = new JTextPane();
            return textPane;
    }

 // Renderer for a Date
  class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter;
    public DateRenderer() {
      formatter = new SimpleDateFormat(dateFormat);
    }

    public void setValue(Object value) {
      // The formatter is already set in the constructor, so the locale default format applies only
      // if it were null.
      if (formatter==null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
   }

  /**
   * Right-aligned numeric renderer; either takes a DecimalFormat pattern or a ready DecimalFormat.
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

    public void setValue(Object value) {
      // Cell values must be Double or null, because the value is cast before formatting; any other
      // type throws ClassCastException.
      setText(  (value == null) ? "" : formatter.format(((Double)value).doubleValue()) );
    }
  }

  /**
   * Shows a save dialog that starts in c:\ and proposes "CSV-" + par + ".csv". It stores the
   * chosen directory plus file name in outFile and returns true with bcsv set. It returns false on
   * cancel or on any exception.
   */
  private boolean select_CSV(String par){
    try
    {
           bcsv = false;
           FileDialog saveFile = new FileDialog(f1,Fun.Convert("Export u CSV"),FileDialog.SAVE);
           saveFile.setDirectory("c:\\");
           saveFile.setFile("CSV-"+par.trim() + ".csv");
           saveFile.setVisible(true);
           // FileDialog reports a cancelled dialog as a null file name, leaving outFile unchanged
           // and bcsv false.
           if (saveFile.getFile() == null)  {
              return false;
           }
           outFile = saveFile.getDirectory() + saveFile.getFile() ;
           bcsv = true;
           return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage());
      return false;
    }
  }

    /**
     * Loads the tchk rows for this company and program 'Vp70p01', ordered by redni, as a Vector of
     * two-element rows: the opis text and a Boolean for the checkbox column. MyTableModel uses the
     * result both when it is built and when it is refreshed.
     */
    public Vector getRFileStats()  {
        try
        {
              String sql =
                           " select t1.poduzece "
                         + " ,        t1.program "
                         + " ,        t1.redni  "
                         + " ,        t1.opis "
                         + " ,        t1.status "
                         + "  from tchk t1 "
                         + " where               poduzece = ? "
                         + " and   program  = 'Vp70p01' "
                         + " order by 1,2,3 ";

              Fun.MyDebug( "---Rgetfilestats="+sql  );
              PreparedStatement stmt_read = con.prepareStatement(sql);
              // The company code is bound as an int, so a non-numeric w_poduzece fails here and
              // the method returns null.
              stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
              ResultSet rs = stmt_read.executeQuery();
              Vector results = new Vector();
              Vector red = null;
              int i = 0;
              while (rs.next()) {
                    red =  new Vector();
                    red.add( rs.getString( "opis" ) );
          // Normally the checkbox follows the status column: "0" gives false and any other value
          // true, for example "1" or "2" give true.
          if (p_autom.trim().compareTo("CTRL-DANAS-AUTOM") != 0) {
                    if( rs.getString( 5 ).trim().compareTo("0") == 0 )   red.add( new Boolean( false ) );
                    else                                                red.add( new Boolean( true ) );
          }
          else {
                    // In CTRL-DANAS-AUTOM the stored status is ignored, and only the first row,
                    // the lowest redni, is checked.
                    if( i == 0 )   red.add( new Boolean( true ) );
                    else                                                red.add( new Boolean( false ) );
          }
                    results.add( red );
                    i++;
              }
              rs.close();
              stmt_read.close();
              return results;
        }
        catch (Exception sqle)
        {
             sqle.printStackTrace();
             System.out.println( sqle.getMessage());
             // A null result is handled by MyTableModel.getRowCount, which catches the failure and
             // reports zero rows.
             return null;
        }
     }

    /**
     * Builds a rows-by-25 array for the warehouses in the company whose sifskla lies between the
     * w_trgod and w_trgdo field values. An optional exclusion list is applied. A count query sizes
     * the array first, then a second query fills the codes.
     */
    public Object[][] getTrgovine()  {

    // When the FILTER check value is not blank, it is pasted as text into both queries as a NOT IN
    // list on t1.siftrg. For example, "3,7" adds " and t1.siftrg not in ( 3,7) ".
    String pom = Fun.GetCheck( con , w_poduzece , "Vp70p01" , "FILTER" );
    String filter = "";
    if( pom.trim().compareTo("") != 0 ){
          filter = " and  t1.siftrg  not in ( "+pom+") ";
    }

    try
    {
    String sql_count = 
                       " select count(*) "
                     + " from tskladis t1 "
                     + " where "
                     + "                t1.poduzece  = ? "
                     + " and  t1.sifskla  between ? "
                     + " and ? "       + filter ;
    Fun.MyDebug( sql_count  );

    PreparedStatement stmt_count = con.prepareStatement(sql_count);
    stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
    // The range bounds come from the field text; an empty or non-numeric value throws inside this
    // try, leaving wbrojac at 0 and the result array empty.
    stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
    stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
    ResultSet rs1 = stmt_count.executeQuery();
      if (rs1.next()) {
            wbrojac = (int)rs1.getInt(1);
      }
      else {
            wbrojac = 0;
      }
    rs1.close();
    stmt_count.close();
          }
          catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage());
            wbrojac = 0;
          }

      // The array is sized from the count query above, so the row count must match what the
      // listing query below returns. Both queries share the same company, warehouse range and
      // filter for that reason. If the count query throws, wbrojac is 0 and the array is empty.
      Object[][] t_trgovine = new Object[wbrojac][25];
      int i = 0;


       // Column 0 holds the row index, columns 1 and 2 start as Integer 0, and columns 3 to 24
       // start as Double 0.0. The array therefore has typed zero values even where the listing
       // query fills nothing.
       for (i=0;i<wbrojac;i++) {
            t_trgovine[i][0] = new Integer(i);
            t_trgovine[i][1] = new Integer( 0 );
            t_trgovine[i][2] = new Integer( 0 );
            t_trgovine[i][3] = new Double( 0 );
            t_trgovine[i][4] = new Double( 0 );
            t_trgovine[i][5] = new Double( 0 );
            t_trgovine[i][6] = new Double( 0 );
            t_trgovine[i][7] = new Double( 0 );
            t_trgovine[i][8] = new Double( 0 );
            t_trgovine[i][9] = new Double( 0 );
            t_trgovine[i][10] = new Double( 0 );
            t_trgovine[i][11] = new Double( 0 );
            t_trgovine[i][12] = new Double( 0 );
            t_trgovine[i][13] = new Double( 0 );
            t_trgovine[i][14] = new Double( 0 );
            t_trgovine[i][15] = new Double( 0 );
            t_trgovine[i][16] = new Double( 0 );
            t_trgovine[i][17] = new Double( 0 );
            t_trgovine[i][18] = new Double( 0 );
            t_trgovine[i][19] = new Double( 0 );
            t_trgovine[i][20] = new Double( 0 );
            t_trgovine[i][21] = new Double( 0 );
            t_trgovine[i][22] = new Double( 0 );
            t_trgovine[i][23] = new Double( 0 );
            t_trgovine[i][24] = new Double( 0 );
        }
        try
        {
    // The listing repeats the count query's conditions and sorts by sifskla ascending, so row i
    // holds the i-th smallest code.
    String sql_count = 
                       " select      sifskla "
                     + " from tskladis t1 "
                     + " where "
                     + "                t1.poduzece  = ? "
                     + " and  t1.sifskla  between ? "
                     + " and ? "       + filter  
                     + " order by sifskla asc       " ;

          Fun.MyDebug( sql_count  );
          PreparedStatement stmt_count = con.prepareStatement(sql_count);
          stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
          stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
          stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
          ResultSet rs1 = stmt_count.executeQuery();
          i = 0;
		  // Both code columns get the same sifskla. Example: codes 10, 20 and 30 give rows
		  // [0,10,10,0.0,...], [1,20,20,...] and [2,30,30,...]. If more rows come back than were
		  // counted, the extra index throws and is caught, and the partly filled array is still
		  // returned.
		  while (rs1.next()) {
                t_trgovine[i][1] =  new Integer( (int)Fun.myGetInt( rs1 ,"sifskla")  ) ;
                t_trgovine[i][2] =  new Integer( (int)Fun.myGetInt( rs1 ,"sifskla")  ) ;
                i++;
          }
          rs1.close();
          stmt_count.close();

        return t_trgovine;
        }
        catch (Exception sqle)
        {
             sqle.printStackTrace();
             System.out.println( sqle.getMessage());
        }
        return t_trgovine;
     }

  /**
   * Column headers for MyTableModel, which also fixes the column count at two: text first,
   * checkbox second.
   */
  public Vector getRFileStats_names() {
        Vector results = new Vector();
        results.add( Fun.Convert( "Opis" ) );
        results.add( Fun.Convert( "Da/Ne" ) );
        return results;
     }

     /**
      * Reloads the table data through its model and then reapplies the 30-pixel row heights. A
      * full data change resets JTable's per-row heights, so reloaded rows would otherwise return
      * to the default height. The p_prg argument is not read.
      */
     public void pomrefreshR( String p_prg ){
        String[] par = { "", "", "", "", "", "", "" };
        par[0] = w_poduzece ;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;
        ((MyTableModel)jracun.getModel()).pomrefresh(  );
        int  i = 0;
        int  wbr = 0;
        wbr = jracun.getRowCount();
        Fun.MyDebug( "=??======="+wbr );
        for (i = 0; i < wbr; i++){
            Fun.MyDebug( "=??======="+i );
            jracun.setRowHeight(i, 30);
        }
        poruka.setForeground(Color.red);
        poruka.setText( Fun.Convert( "" ) );
    }

  private boolean ctrl_all( ){

     return true;
  }

/**
 * Table model over the Vector rows from getRFileStats. Column 0 is the read-only opis text and
 * column 1 is an editable Boolean. JTable shows that as a checkbox because getColumnClass reports
 * the class of the value in row 0.
 */
class MyTableModel extends DefaultTableModel {
        private Vector columnNames;
        private Vector data;
        MyTableModel() {

           columnNames = getRFileStats_names();
           data = getRFileStats();

        }

        public int getColumnCount() {
          return columnNames.size();
        }
        /**
         * Reports zero rows when data is null, for example after a failed query, which also keeps
         * JTable from calling getValueAt.
         */
        public int getRowCount() {
          try{
             return data.size();
          }
          catch (Exception e) {
            return 0;
          }
        }

        public String getColumnName(int col) {
           return (String)columnNames.get(col);
        }
        public Object getValueAt(int row, int col) {
            Vector pom = (Vector) data.get( row );
            Object pom1 = pom.get( col );
            return pom1;
        }
            /**
             * The column class is taken from row 0, so the opis column reports whatever class
             * getString returned and column 1 reports Boolean.
             */
            public Class getColumnClass (int c) {
                Vector pom = (Vector) data.get( 0 );
                Object pom1 = pom.get( c );
                return pom1.getClass();
            }
       /**
        * Only column 0 is locked; every other column, here the checkbox, accepts edits.
        */
       public boolean isCellEditable(int row, int col) {
            if (col < 1) {
              return false;
            }
            else{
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
           Vector pom = (Vector) data.get( row );
           Object pom1 = pom.get( col );

           // The edit is written into the row Vector itself and that row is stored back, so the
           // change stays in data until the next pomrefresh replaces it.
           pom.setElementAt( value,col );

           data.setElementAt( pom ,row );

           // Notifies the table so the edited cell repaints.
           fireTableCellUpdated( row , col );

        if (DEBUG) {
            System.out.println("New value of data:");
            printDebugData();
          }
        }
       /**
        * Replaces headers and rows with a fresh read of tchk and signals a full data change, which
        * also drops edits made since the last load.
        */
       public void pomrefresh(  ) {

           columnNames = getRFileStats_names();
           data = getRFileStats();

           fireTableDataChanged();
        }

       private void printDebugData() {
           System.out.println("-----debug data jos ne radi nistaaa--------");

        }

}

    /**
     * Sets the context fields and reloads the settings and connection on this instance. It then
     * creates and shows a new Vp70p01 from the same args, kept in tf. Exceptions in the outer try
     * are printed rather than propagated.
     */
    public void  main_1( String[] args ) {
        try {
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

           try {
              IniXml.IniXml();
           }
           catch (Exception ep) {
              ep.printStackTrace();
           }
          helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
          databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
          pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
          acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
    
          dbDriver = IniXml.opcije.get("dbDriver","N/A");
          dbUrl = IniXml.opcije.get("dbUrl","N/A");
          dbUser = IniXml.opcije.get("dbUser","N/A");
          dbPassword = IniXml.opcije.get("dbPassword","N/A");

    try
    {
      String databaseDriverName    = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

            // The new frame repeats the whole constructor, including its own connection and any
            // automatic click for the run mode.
            tf = new Vp70p01( args );
            tf.setVisible(true);
        }
            catch ( Exception e ) {
                e.printStackTrace();
                System.out.println( "Error in main" );
            }
    }

    /**
     * Builds one frame and then calls main_1 on it, which builds and shows a second frame. In the
     * automatic modes a successful action already exits the process during the first construction,
     * so main_1 is not reached.
     */
    public static void main( String[] args ) {

        try {

            Vp70p01 m = new Vp70p01( args );
            m.main_1( args );
            }
            catch ( Exception e ) {
                e.printStackTrace();
                System.out.println( "Error in main" );
            }
    }
//-----end main

}

//-----end class Vp70p01

/*
 * Builds and runs a Swing form that collects report filters, keeps a checklist of tchk rows, and
 * starts the report programs Vp71p03_1 and Vp71p03_2 with those filters. The constructor reads
 * settings through IniXml and opens the JDBC connection `con`. It then builds the filter fields,
 * the comment area, the sort checkboxes and the `jracun` table, whose MyTableModel loads rows
 * through getRFileStats. The print and CSV buttons first pass an authorisation check. They then
 * pack the field texts into one `par` array in a fixed index order and call the report `main`
 * methods. `con` must be opened before MyTableModel is built, because the model queries tchk in
 * its own constructor. select_CSV communicates with the CSV listener only through the shared
 * fields `bcsv` and `outFile`.
 */
package hr.obradex.mpvp.vp71p03;

import hr.obradex.button.komentar.komentar_button;
import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tkomentari_Combo;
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * A MyJFrame whose constructor does all setup: it reads settings, connects, builds widgets and
 * listeners, and lays them out by name with XmFormLayout.
 */
public class Vp71p03 extends MyJFrame {
  // varijable iz ini datoteke
  public String      w_prghelp     = "Vp71p03";
  public String      helpDirectory = "";
  public String      databaseDirectory = "";
  public String      sNameOfPdf    = "";
  public String      acrobatpath   = "";
  public String      pdfDirectory  = "";
  public String      dbDriver      = "";
  public String      dbUrl         = "";
  public String      dbUser        = "";
  public String      dbPassword    = "";
  public String      dateFormat    = "dd/MM/yyyy";
  // varijable za bazu
  public Connection  con;
  /**
   * Row count for the array built by getTrgovine. The count query overwrites it, and it keeps its
   * previous value, 999 at first, if that query throws.
   */
  public int         wbrojac       = 999;
  /**
   * Status line shared by the listeners, which recolour it and reset its text after each action;
   * mje_slog turns it dark green.
   */
  protected JLabel   poruka        ;
  // varijable za djelove ekrana
  public String      sql_where    =" ";
  public String      w_poduzece   = "0";
  public String      w_nivo       = "0";
  public String      w_skladiste  = "0";
  public String      w_trgovina   = "0";
  public String      w_godina     = "0";
  public String      w_status     = "0";
  public String      w_operater  = "";
  public int         w_z          = 0;
  public JFrame      tf;
  Vp71p03            f1;
  public JFormattedTextField w_trazi             ;
  public JLabel      l_trazi                     ;
  public JFormattedTextField w_trgod             ;
  public JFormattedTextField w_trgdo             ;
  public JFormattedTextField w_sifartod             ;
  public JFormattedTextField w_sifartdo             ;
  public JFormattedTextField w_robod             ;
  public JFormattedTextField w_robdo             ;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_brojst;
  public JFormattedTextField w_brojstdo;
  public Trobgrup_Combo Crobod;
  public Trobgrup_Combo Crobdo;

  Vector             vnames ;
  DefaultTableModel  _model       = new DefaultTableModel();
  DefaultTableModel  _Rmodel;

  Vector             columnNames;
  Vector             Rtitles;
  /**
   * Checklist table; rows 0 and 1 of its Boolean column decide which report programs the print
   * button runs.
   */
  public JTable      jracun; // TABELA
  /**
   * Program key written into tchk.program by mje_slog and passed by the refresh button to
   * pomrefreshR.
   */
  public String      w_prikazan_prg= "";
  public int         w_y           = 0;
  // fontovi
  private Font       numericFont;
  private Font       labelFont;
  private Font       tableFont;
  private Font       totalFont;
  String             s_table = "";
  String s_where = " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0" ;
  JButton            B_brisi = null;
  JButton            B_ispravi_sta = null;
  /**
   * Gates the console trace in MyTableModel.setValueAt.
   */
  private boolean    DEBUG            = false; // debuging za ispisi
  public Object[][]  t_trgovine   ;
  public JTextArea   w_komentar;
  public Tkomentari_Combo Ckomentar;
  public JFormattedTextField w_koji_komentar;
  /**
   * Button that opens the comment form through Mp50p01_komentar.main.
   */
  public JButton      wkomentar1  = null;     // poziv forme
  /**
   * Set by select_CSV only after the user picks a file; the CSV listener exports only when it is
   * true and then resets it to false.
   */
  boolean            bcsv        = false;
  /**
   * Full path chosen in the save dialog, directory plus file name; it travels to the report as
   * par[27].
   */
  String             outFile     = "";
  public JCheckBox   b_kol;
  public JCheckBox   b_iznos;
  public JCheckBox   b_marza;
  public JCheckBox   b_pmarza;
  public JCheckBox   b_nazart;


     /**
      * args must carry at least seven entries, read as indices 0 to 6. args[0] must also parse as
      * an int, because several combos below call Integer.parseInt on w_poduzece; otherwise the
      * constructor throws.
      */
     public Vp71p03(String[] args) throws ParseException {
      super.setTitle("Statistika po kupcima VP - top 100..." );
      f1       = this;
      f1.setSize(1024, 768);
      Fun.center(f1);

      // neki parametri programa - primljeni
      w_poduzece   = args[0];
      // The first six values are forwarded unchanged at par[0..5] by every listener, so their
      // order here fixes the calling convention of the launched programs.
      w_nivo       = args[1];
      w_skladiste  = args[2];
      w_trgovina   = args[3];
      w_godina     = args[4];
      w_status     = args[5];
      w_operater   = args[6];

      // ucitaj ini u strukturu
      try {
          // Loads the settings into IniXml.opcije; a failure is only printed, and the lookups
          // below then fall back to their defaults.
          IniXml.IniXml();
        }
      catch (Exception ep) {
          ep.printStackTrace();
       }
      // Each missing key yields "N/A"; only dateFormat has a usable default, because it feeds
      // SimpleDateFormat.
      helpDirectory     =  IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory      =  IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath       =  IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver          =  IniXml.opcije.get("dbDriver", "N/A");
      dbUrl             =  IniXml.opcije.get("dbUrl", "N/A");
      dbUser            =  IniXml.opcije.get("dbUser", "N/A");
      dbPassword        =  IniXml.opcije.get("dbPassword", "N/A");
      dateFormat        =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      // konekcija na bazu
      try {
          // On any failure here `con` stays null; getRFileStats then fails inside its own catch
          // and returns null, so the table comes up with zero rows instead of aborting the
          // constructor.
          String databaseDriverName = dbDriver; // Baza
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
    		sqle.printStackTrace();
        System.out.println("1="+dbDriver);
        System.out.println("2="+dbUrl);
        System.out.println("3="+dbUser);
          System.out.println(sqle.getMessage());
      }

        // dinamicka tabela
        _Rmodel                  = new MyTableModel();

        // zatvaranje prozora
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            }
        });


        // stvori fonte za ogranicenja u listi i za totale


        numericFont = new Font("Helvetica", Font.BOLD, 20);
        labelFont   = new Font("Helvetica", Font.BOLD, 20);
        tableFont   = new Font("Helvetica", Font.PLAIN, 20);
        totalFont   = new Font("Helvetica", Font.BOLD, 50);


      // osnovne varijable za formatiranje
      DecimalFormat  f_limit           = new DecimalFormat("####,##0.00");
      // Twenty '*' positions accept any character, so the field holds at most 20 characters.
      MaskFormatter  f_trazi           = new MaskFormatter("********************");

      // Code fields use patterns without grouping, so getText() returns plain digits such as
      // "9999". getTrgovine relies on this when it calls Integer.parseInt on w_trgod and w_trgdo.
      DecimalFormat  f_siftrg           = new DecimalFormat("###0");
      DecimalFormat  f_sifart           = new DecimalFormat("########0");
      DecimalFormat  f_sifrogr           = new DecimalFormat("###0");
      DecimalFormat  f_brojst           = new DecimalFormat("#####0");

      // inicijaliziraj componente

    w_trazi               = new JFormattedTextField(f_trazi);
    w_trazi.setValue(new String(""));
    l_trazi                = new JLabel    (Fun.Convert("Traži"));
    w_trazi.setColumns(15);

    // The lower bound starts at 0 and the upper bound at 9999, so by default the whole code range
    // is selected.
    w_trgod               = new JFormattedTextField(f_siftrg);
    w_trgod.setValue(new Double(0));
    JLabel l_trgod                 = new JLabel    (Fun.Convert("Od skladišta"));
    w_trgod.setHorizontalAlignment(JLabel.RIGHT);
    w_trgod.setColumns(3);
    // Each range field is paired with a Tskladis_Combo built on the same field object and on
    // w_poduzece parsed as an int.
    Tskladis_Combo Ctrgod           = new Tskladis_Combo(w_trgod, 15,  Integer.parseInt(w_poduzece) );


    w_trgdo               = new JFormattedTextField(f_siftrg);
    w_trgdo.setValue(new Double(9999));
    JLabel l_trgdo                 = new JLabel    (Fun.Convert("Do skladišta"));
    w_trgdo.setHorizontalAlignment(JLabel.RIGHT);
    w_trgdo.setColumns(3);
    Tskladis_Combo Ctrgdo           = new Tskladis_Combo(w_trgdo, 15,  Integer.parseInt(w_poduzece) );

    // Article range defaults to 0 through 999999999, the widest value the nine-digit pattern
    // shows.
    w_sifartod              = new JFormattedTextField(f_sifart);
    w_sifartod.setValue(new Integer(0));
    w_sifartod.setHorizontalAlignment(JLabel.RIGHT);
    JLabel l_sifartod       = new JLabel    (Fun.Convert("Od artikla "));
    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
    w_sifartod.setColumns(5);
    TartikliN_Combo Csifartod = new TartikliN_Combo(w_sifartod, 25, w_poduzece)  ;


    w_sifartdo              = new JFormattedTextField(f_sifart);
    w_sifartdo.setValue(new Integer(999999999));
    w_sifartdo.setHorizontalAlignment(JLabel.RIGHT);
    JLabel l_sifartdo       = new JLabel    (Fun.Convert("Do artikla"));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
    w_sifartdo.setColumns(5);
    TartikliN_Combo Csifartdo = new TartikliN_Combo(w_sifartdo, 25, w_poduzece)  ;


    // Goods-group range defaults to 0 through 9999, matching the four-digit pattern.
    w_robod              = new JFormattedTextField(f_sifrogr);
    w_robod.setValue(new Integer(0));
    w_robod.setHorizontalAlignment(JLabel.RIGHT);
    JLabel l_robod       = new JLabel    (Fun.Convert("Od robne grupa "));
    w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    // Crobod and Crobdo are kept as fields, unlike the other combos, which stay local to the
    // constructor.
    Crobod           = new Trobgrup_Combo(w_robod, 15,  Integer.parseInt(w_poduzece) );
    w_robod.setColumns(3);

    w_robdo              = new JFormattedTextField(f_sifrogr);
    w_robdo.setValue(new Integer(9999));
    w_robdo.setHorizontalAlignment(JLabel.RIGHT);
    w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
    JLabel l_robdo       = new JLabel    (Fun.Convert("Do robne grupe "));
    Crobdo           = new Trobgrup_Combo(w_robdo, 15,  Integer.parseInt(w_poduzece) );
    w_robdo.setColumns(3);

    // Both date fields parse and display with the dateFormat setting, and that text is what
    // reaches the reports as par[13] and par[14].
    w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumod.setValue(new Date());
    JLabel l_datumod                 = new JLabel    (Fun.Convert("Od datuma"));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumod.setColumns(6);


    w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo.setValue(new Date());
    JLabel l_datumdo                 = new JLabel    (Fun.Convert("Do "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    w_datumdo.setColumns(6);

    // pocetni datum: 1. sijecnja zadane godine
    GregorianCalendar dod = new GregorianCalendar();

    // Starts from today's date in w_datumdo and sets the day to 1, the month to 0 (January) and
    // the year to w_godina. Hours and minutes are untouched, so w_datumod becomes 1 January of
    // that year at the current time of day.
    dod.setTime( (java.util.Date) w_datumdo.getValue() );
    dod.set(Calendar.DATE, 1 ); // dan u mjesecu
    dod.set(Calendar.MONTH, 0 ); // mjesec 0-11
    // w_godina must parse as an int, or the constructor throws here.
    dod.set(Calendar.YEAR, Integer.parseInt(w_godina)  ); // godina
    Date odset = new Date(); // pomocna varijabla
    // Copies the calendar instant into a Date, because the formatted field expects a Date value.
    odset.setTime( dod.getTimeInMillis() ) ;
    w_datumod.setValue(odset  ) ;



    // Item-number window defaults to 1 through 1000 and is forwarded as par[17] and par[18].
    w_brojst              = new JFormattedTextField(f_brojst);
    w_brojst.setValue(new Integer(1));
    w_brojst.setHorizontalAlignment(JLabel.RIGHT);
    JLabel l_brojst                 = new JLabel    (Fun.Convert("Od stavke"));
    w_brojst.setToolTipText(Fun.Convert("Od koje do koje stavaka da prikazemo ?"));
    w_brojst.setColumns(5);

    w_brojstdo              = new JFormattedTextField(f_brojst);
    w_brojstdo.setValue(new Integer(1000) );
    w_brojstdo.setHorizontalAlignment(JLabel.RIGHT);
    JLabel l_brojstdo              = new JLabel    (Fun.Convert("Do"));
    w_brojstdo.setToolTipText(Fun.Convert("Od koje do koje  stavaka da prikazemo ?"));
    w_brojstdo.setColumns(5);


    // komentar
    MaskFormatter  f_naziv           = new MaskFormatter("******************************");

    // Key used to look up a stored comment. The "" set here is replaced by "Vp71p03" a few lines
    // down, so "Vp71p03" is the starting value.
    w_koji_komentar=new JFormattedTextField(f_naziv);
    w_koji_komentar.setValue(new String(""));
    w_koji_komentar.setToolTipText(Fun.Convert("Naziv vrste placanja"));
    w_koji_komentar.setColumns(20);
    w_koji_komentar.setValue(new String("Vp71p03"));

    // Comment text; both report listeners send only the part after the first ':' as par[20].
    w_komentar            = new JTextArea(2,50);
    w_komentar.setLineWrap(false);
    w_komentar.setText(" ");
    JLabel l_komentar     = new JLabel    (Fun.Convert("Komentar"));
    w_komentar.setToolTipText(Fun.Convert("Komentar"));
    JScrollPane komentar_pane = new JScrollPane(w_komentar);
    // The combo is built on w_koji_komentar; leaving its first child component triggers the
    // comment lookup listener below.
    Ckomentar              = new Tkomentari_Combo(w_koji_komentar, 15, w_poduzece)  ;
    wkomentar1           = new komentar_button() ;
    wkomentar1.setBorderPainted(false);
    wkomentar1.setMnemonic(KeyEvent.VK_K);
    wkomentar1.setToolTipText("Komentar forma - formatiran unos - Mp41p01f.1 "); // Tool tip


    // cekbox za sortiranje
    b_kol               = new JCheckBox();
    // Sort choice checkboxes are independent JCheckBoxes, not a ButtonGroup, so several can be
    // ticked at once; the listeners settle that by precedence.
    b_iznos             = new JCheckBox();
    b_marza             = new JCheckBox();
    b_pmarza            = new JCheckBox();
    // With no other box ticked, the sort code sent as par[21] is "2".
    b_iznos.setSelected(true);
   

    JLabel bl_kol       = new JLabel ( Fun.Convert("Sort po količini  "));
    JLabel bl_iznos     = new JLabel ( Fun.Convert("Sort po iznosu  "));
    JLabel bl_marza     = new JLabel ( Fun.Convert("Sort po marži "));
    JLabel bl_pmarza    = new JLabel ( Fun.Convert("Sort po postotku marže "));
    // setLabelFor ties each caption to its checkbox for accessibility and mnemonic focus.
    bl_kol.setLabelFor(b_kol);
    bl_iznos.setLabelFor(b_iznos);
    bl_marza.setLabelFor(b_marza);
    bl_pmarza.setLabelFor(b_pmarza);
    
    b_nazart             = new JCheckBox();
    
    JLabel bl_nazart       = new JLabel ( Fun.Convert("Sort po nazivu kupca "));
    bl_nazart.setLabelFor(b_nazart);



    // dinamicka tabela
      DefaultTableModel _Rmodel = new MyTableModel();
      // jracun is built on the local model declared just above, not on the field _Rmodel. Code
      // that needs the displayed model reaches it through jracun.getModel(), as pomrefreshR does.
      jracun                   = new JTable(_Rmodel);
      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      // With auto-resize off, the preferred widths below (435 and 80 pixels) hold and a horizontal
      // scroll appears if needed.
      jracun.setAutoResizeMode(jracun.AUTO_RESIZE_OFF);
      jracun.setColumnSelectionAllowed(false);
      JScrollPane jspr         = new JScrollPane(jracun);
      jspr.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      Font font1               = new Font("Dialog", Font.BOLD, 15);
      jracun.getTableHeader().setFont(pomfont);
      // getColumn(0) and getColumn(1) exist even with no data, because the column count comes from
      // getRFileStats_names, which always returns two names.
      jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
      jracun.getColumnModel().getColumn(1).setPreferredWidth(80);
      jracun.setFont(pomfont);
      // Gives every loaded row a height of 30 pixels so the 15-point bold font fits; pomrefreshR
      // repeats this after reloading.
      int i =0;
      int wbr=jracun.getRowCount();
      for(i=0; i< wbr; i++){
          jracun.setRowHeight(i,30);

      }
  // ***************************************************************************
  // listeneri
  // ***************************************************************************
     Ckomentar.getComponent(0).addFocusListener(new FocusAdapter() {
         // When focus leaves the comment combo, builds a nine-slot par array and has
         // Mp50p01_komentar fill w_komentar.
         public void focusLost(FocusEvent e) {
               String[] par = {"","","","","","","","",""};
             par[0]     = w_poduzece;
             par[1]     = w_nivo;
             par[2]     = w_skladiste;
             par[3]     = w_trgovina;
             par[4]     = w_godina;
             par[5]     = w_status;
             // par[6] first holds a program key, then the line inside the try replaces it with
             // w_operater, which is the value passed on.
             par[6]       =   (new String("Vp04p01_komentar"));
        try { 
     		
               par[6]       =   w_operater;
               Fun.MyDebug("----->"+w_koji_komentar.getText().trim() );

               // The comment key defaults to "Vp71p03" and is replaced by the trimmed
               // w_koji_komentar text when that text is non-empty.
               par[7]       =   (new String("Vp71p03")) ;
               if (w_koji_komentar.getText().trim().length() > 0) {
               	par[7]       =   w_koji_komentar.getText().trim() ;
     			}
               // The dialog object receives w_komentar; doClick on its wok button triggers that
               // button's action listeners without user input.
               Mp50p01_komentar pppp         = new Mp50p01_komentar(par,w_komentar ) ;
               pppp.wok.doClick();
               
                // Resets the status line after the lookup; any exception skips this and is only
                // printed.
                poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert("  "));

        } catch (Exception ep) {
        	ep.printStackTrace();
          }
         
         }
       });

          // stvori gumbe
    JButton            JB_ok                 = new JButton("Štampa");
    // Mnemonics bind Alt+P, T, O, H and C to the five buttons.
    JB_ok.setMnemonic(KeyEvent.VK_P);
    JButton            JB_trazi              = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton            JB_refres             = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton            JB_help               = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);
    JButton            wexport       		 = new JButton(Fun.Convert("CSV"));
    wexport.setMnemonic(KeyEvent.VK_C);



    // ozluskivaci i akcije
    // otvori komentar formu
    wkomentar1.addActionListener(new java.awt.event.ActionListener(){
        // Same parameter packing as the combo focus listener, but it calls the static
        // Mp50p01_komentar.main and uses "Mp41p01f.1" as the fallback comment key.
        public void actionPerformed(ActionEvent e) {
          String par[] = { "", "", "", "", "", "", "", "", "" };
          par[0]     = w_poduzece;
          par[1]     = w_nivo;
          par[2]     = w_skladiste;
          par[3]     = w_trgovina;
          par[4]     = w_godina;
          par[5]     = w_status;
          par[6]       =   (new String("Vp04p01_komentar"));
        try { 
			
		  par[6]       =   w_operater;
		  Fun.MyDebug("----->"+w_koji_komentar.getText().trim() );

		  // Example: if w_koji_komentar reads "  " it trims to empty, so "Mp41p01f.1" is sent; if
		  // it reads "Vp71p03", that text is sent instead.
		  par[7]       =   (new String("Mp41p01f.1")) ;
		   if (w_koji_komentar.getText().trim().length() > 0) {
		   	par[7]       =   w_koji_komentar.getText().trim() ;
		  	}
		

		  Mp50p01_komentar.main(par,w_komentar);
		   poruka.setForeground(Color.red);
		   poruka.setText(Fun.Convert("  "));
		
		} catch (Exception ep) {
			ep.printStackTrace();
		 }
      
        }
      });

    // ozluskivac na ok button-u
    JB_ok.addActionListener(new java.awt.event.ActionListener(){
      // Print action: checks authorisation, then packs every filter into par and runs the report
      // programs ticked in rows 0 and 1 of jracun.
      public void actionPerformed(ActionEvent A) {
        // The array is sized past index 27, the highest slot the CSV export writes, so both
        // listeners share one index layout.
        String[] par = { "", "", "", "", "", "", "", "", "","","","","","","","","","","","","","",
                         "","","","","","","","","","","","","","","" };
        par[0]     = w_poduzece;
        par[1]     = w_nivo;
        par[2]     = w_skladiste;
        par[3]     = w_trgovina;
        par[4]     = w_godina;
        par[5]     = w_status;
        par[6]       =   (new String("Vp71p03"));
        // For the authorisation call, par[6] holds the program key and par[10] the operator; both
        // slots are overwritten below once the check passes.
        par[10]      =   w_operater;
        
        // K_Autorizacija decides whether the user may run the report; a false result only shows
        // the error dialog.
        if (Autorizacija.K_Autorizacija(par) ) {
        
        try { 
			
		  // Index layout passed to the reports: 6 operator, 7-8 article range, 9-10 fixed "0" and
		  // "9999", 11-12 goods-group range, 13-14 date texts, 15-16 code range, 17-18 item
		  // window, 20 comment, 21 sort code. Slot 19 stays "".
		  par[6]         = w_operater;
		  par[7]         = w_sifartod.getText();
		  par[8]         = w_sifartdo.getText();
		  // Slots 9 and 10 are constant bounds, not taken from any field.
		  par[9]         = "0";
		  par[10]        = "9999";
		  par[11]        = w_robod.getText();
		  par[12]        = w_robdo.getText();
		  par[13]        = w_datumod.getText();
		  par[14]        = w_datumdo.getText();
		  par[15]        = w_trgod.getText();
		  par[16]        = w_trgdo.getText();
		  par[17]        = w_brojst.getText();
		  par[18]        = w_brojstdo.getText();
		  
		  // Sends only the comment text after the first ':'. Example: "Naslov: tekst" gives "
		  // tekst". With no ':', indexOf returns -1, so substring starts at 0 and the whole text
		  // is sent.
		  String s_komentar = w_komentar.getText();
		  int pozicija = s_komentar.indexOf(":");
		  String w_right = s_komentar.substring(pozicija+1,s_komentar.length());
		  par[20]       =  w_right ;
		  
		  // The last ticked box in this order wins. For example, with b_iznos and b_marza both
		  // ticked, par[21] ends as "3"; with none ticked it stays "0".
		  par[21]="0";
		  if (b_kol.isSelected()) { par[21]       =   "1" ; }
		  if (b_iznos.isSelected()) { par[21]       =   "2" ; }
		  if (b_marza.isSelected()) { par[21]       =   "3" ; }
		  if (b_pmarza.isSelected()) { par[21]       =   "4" ; }
                  if (b_nazart.isSelected()) { par[21]       =   "5" ; }


		
		// ispis iz itema
		try { 
			// Row 0's Boolean decides whether Vp71p03_1 runs and row 1's decides whether Vp71p03_2
			// runs. Rows follow tchk order by poduzece, program and redni. If the table has fewer
			// than two rows, getValueAt throws and the inner catch prints it, after any report
			// that already ran.
			if( ( (Boolean) jracun.getValueAt(0,1)) .booleanValue()) {
        	  Vp71p03_1     myprg                             = new Vp71p03_1();
        	  myprg.main(par);
			}
			if( ( (Boolean) jracun.getValueAt(1,1)) .booleanValue()) {
        	  Vp71p03_2     myprg                             = new Vp71p03_2();
        	  myprg.main(par);
			}
			
		} catch (Exception ep) {
	    	ep.printStackTrace();
          }
        
        // Reached only when the outer try completes; it clears the status line.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
        } catch (Exception ep) {
    	  ep.printStackTrace();
       }
      
      } else
        {
        // Authorisation refused: a modal error dialog with no parent frame.
        Fun.ErrDialog(null,"Niste autorizirani!");
       	
        }
      }
    });


    JB_trazi.addActionListener(new java.awt.event.ActionListener(){
      // Only checks authorisation under key "Vp71p03_6" and clears the status line; it reads no
      // filter field.
      public void actionPerformed(ActionEvent A) {
       
       String[] par = {"","","","","","","" };
       par[0]  = w_poduzece;
       par[1]  = w_nivo;
       par[2]  = w_skladiste;
       par[3]  = w_trgovina;
       par[4]  = w_godina;
       par[5]  = w_status;
       par[6]  = (new String("Vp71p03_6"));
       
        if (Autorizacija.Autorizacija(par) ) {
       
        try { 
		
		 poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert(""));
		
		} catch (Exception ep) {
		     ep.printStackTrace();
		}
      
        } else
        {
        Fun.ErrDialog(null,"Niste autorizirani!");
       	
        }
        
      }
    });

    JB_refres.addActionListener(new java.awt.event.ActionListener(){
      public void actionPerformed(ActionEvent A) {
        
        // Reloads the checklist from tchk and restores the row heights.
        pomrefreshR(w_prikazan_prg);
      
      }
    });
    
       JB_help.addActionListener(new java.awt.event.ActionListener(){
      public void actionPerformed(ActionEvent A) {
        // Passes the help PDF path as a one-element array to Fun.run; failures are only printed.
        String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
              try {
              Fun.run(ppp);
              } catch (Exception e) {
                e.printStackTrace();
              }

      }
        });

     w_trazi.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {
           String pom2       = w_trazi.getText().trim();
           String pom1= "";

         }
       });

    // export
    wexport.addActionListener(new java.awt.event.ActionListener(){
        // CSV export: authorises under "Vp70p01_1" with Autorizacija.Autorizacija, asks for a
        // target file, then runs Vp71p03_1 with the file path in par[27].
        public void actionPerformed(ActionEvent A) {
        	
    	  String[] par = {"","","","","","","","","","","","","","","","","","","","","","",
                          "","","","","","","","","","","","","","","" };
          par[0]     = w_poduzece;
          par[1]     = w_nivo;
          par[2]     = w_skladiste;
          par[3]     = w_trgovina;
          par[4]     = w_godina;
          par[5]     = w_status;
          par[6]       = (new String("Vp70p01_1"));
          
          if (Autorizacija.Autorizacija(par) ) {
          try { 
			// Fills par with the same index layout as the print action, so Vp71p03_1 reads the
			// filters identically in both paths.
			par[6]         = w_operater;
		    par[7]         = w_sifartod.getText();
		    par[8]         = w_sifartdo.getText();
		    par[9]         = "0";
			par[10]        = "9999";
			par[11]        = w_robod.getText();
			par[12]        = w_robdo.getText();
			par[13]        = w_datumod.getText();
			par[14]        = w_datumdo.getText();
			par[15]        = w_trgod.getText();
			par[16]        = w_trgdo.getText();
			par[17]        = w_brojst.getText();
			par[18]        = w_brojstdo.getText();
			  
			String s_komentar = w_komentar.getText();
		    int pozicija = s_komentar.indexOf(":");
		    String w_right = s_komentar.substring(pozicija+1,s_komentar.length());
			par[20]       =  w_right ;

			par[21]="0";
			if (b_kol.isSelected()) { par[21]       =   "1" ; }
			if (b_iznos.isSelected()) { par[21]       =   "2" ; }
			if (b_marza.isSelected()) { par[21]       =   "3" ; }
			if (b_pmarza.isSelected()) { par[21]       =   "4" ; }
			if (b_nazart.isSelected()) { par[21]       =   "5" ; }
                

		    
		    // The prefix becomes part of the suggested file name; select_CSV proposes
		    // "CSV-St_VP_KUPCI-.csv".
		    String ppp ="";
		    
	    	ppp = "St_VP_KUPCI-";
		    
		    
		    // select_CSV returns false on cancel or error, which skips the export. On true, bcsv
		    // confirms that outFile was just set.
		    if ( select_CSV(  ppp))  {
		    	if (bcsv ) {
		    	 par[27]         = outFile ;			     
		    	 Fun.MyDebug("-csv file ="+outFile);
		    	 Vp71p03_1     myprg                             = new Vp71p03_1();
			     myprg.main(par);	
		    	}
			    // Clears the flag so a later export cannot reuse a stale outFile without choosing
			    // again.
			    bcsv=false;
		        
		        poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert(" "));
			}
                
		
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert(""));
		
		   } catch (Exception ep) {
		       ep.printStackTrace();
		   }
          
          } else
          {
          Fun.ErrDialog(null,"Niste autorizirani!");
         
          }
          
        }
      });

     // Created after the listeners but before any of them can fire, since listeners only run once
     // the frame is visible.
     poruka                  = new JLabel("  ");
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(
			  0,0,0,0)); //top, left, bottom, right
     JPanel por                = new JPanel();
     por.setLayout(new GridLayout());
     por.add(poruka);
     por.setPreferredSize(new Dimension(590, 20));

       // textcontrols panel
    JPanel          textControlsPane= new JPanel();
    // Each entry pins one edge of a named component to an edge of another named component or of
    // the form, plus a pixel offset. The left column sits at form.left+10, fields at +120, and
    // combos from +200 to 30 pixels left of the table. The table starts at form.left+470.
    String[]        constraints = {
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
                        
                        "l_brojst.top=l_robdo.bottom+35",
                        "l_brojst.left=form.left+10",
                        "w_brojst.top=l_brojst.top",
                        "w_brojst.left=form.left+120",
                        "l_brojstdo.top=l_robdo.bottom+35",
                        "l_brojstdo.left=w_brojst.right+20",
                        "w_brojstdo.top=l_brojst.top",
                        "w_brojstdo.left=l_brojstdo.right+20",
                        
                        "l_komentar.top=l_brojst.bottom+50",
                        "l_komentar.left=form.left+10",
                        "Ckomentar.top=l_brojst.bottom+35",
                        "Ckomentar.left=l_komentar.right+20",
                        "wkomentar1.bottom=komentar_pane.top-10",
                        "wkomentar1.right=jspr.left-20",
                        "komentar_pane.top=l_komentar.bottom+15",
                        "komentar_pane.left=form.left+10",
                        "komentar_pane.right=jspr.left-10",
                        "komentar_pane.bottom=komentar_pane.top+70",
                        
                        "bl_kol.top=komentar_pane.bottom+35",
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
                        
                        
                        "bl_nazart.top=bl_marza.bottom+12",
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
                                           } ;

    // The names in `constraints` must match the names used in textControlsPane.add below; that
    // string is how XmFormLayout finds each component.
    XmFormLayout    mfm= new XmFormLayout (constraints);
    mfm.setDebug(false) ;
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // Each add call registers a component under the name its constraints use.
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

    textControlsPane.add("l_brojst",l_brojst);
    textControlsPane.add("w_brojst",w_brojst);
    textControlsPane.add("l_brojstdo",l_brojstdo);
    textControlsPane.add("w_brojstdo",w_brojstdo);

    textControlsPane.add("l_komentar",l_komentar);
    textControlsPane.add("Ckomentar",Ckomentar);
    textControlsPane.add("komentar_pane",komentar_pane);
    textControlsPane.add("wkomentar1",wkomentar1);
    
    textControlsPane.add("bl_kol",bl_kol);
    textControlsPane.add("b_kol",b_kol);
    textControlsPane.add("bl_iznos",bl_iznos);
    textControlsPane.add("b_iznos",b_iznos);
    textControlsPane.add("bl_marza",bl_marza);
    textControlsPane.add("b_marza",b_marza);
    textControlsPane.add("bl_nazart",bl_nazart);
    textControlsPane.add("b_nazart",b_nazart);

    
    // The table scroll pane and its buttons are placed relative to "jspr", so it must be
    // registered under that exact name.
    textControlsPane.add("jspr",jspr);
    textControlsPane.add("JB_ok",JB_ok);
    textControlsPane.add("wexport",wexport);
    textControlsPane.add("por",por);
    textControlsPane.add("JB_trazi",JB_trazi);
    textControlsPane.add("JB_help",JB_help);
    textControlsPane.add("JB_refres",JB_refres);
    
    // The named-layout panel replaces the frame's whole content pane.
    setContentPane(textControlsPane);




      }


    // stvori text pane

    private  JTextPane createTextPane() {
      JTextPane textPane = new JTextPane();
      return textPane;
    }





    /**
     * Cell renderer that formats Date values with the dateFormat setting and aligns them right.
     */
    class DateRenderer extends DefaultTableCellRenderer {
        DateFormat formatter;

        public DateRenderer() {
            super();
            // Built from the outer frame's dateFormat at construction, so later changes to that
            // field do not affect an existing renderer.
            this.formatter = new SimpleDateFormat(dateFormat);
        }

        /**
         * Null values render as empty text. A null formatter falls back to the default locale date
         * format.
         */
        public void setValue(Object value) {
            if (formatter==null) {
                formatter = DateFormat.getDateInstance();
                setHorizontalAlignment(JLabel.RIGHT);
            }
            setText((value == null) ? "" : formatter.format(value));
            setHorizontalAlignment(JLabel.RIGHT);
        }
    }

    /**
     * Right-aligned renderer for numeric cells, built from a DecimalFormat pattern or from a given
     * DecimalFormat.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {
        DecimalFormat formatter;

        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {
            super();
            this.formatter = formatter;
            setHorizontalAlignment(JLabel.RIGHT);
        }

        public void setValue(Object value) {
            // The value is cast to Double, so any other non-null type throws ClassCastException
            // while the cell is painted. Null gives empty text.
            setText((value == null) ? "" : formatter.format( ( (Double) value).doubleValue()));
        }

    }



  /**
   * Loads the checklist rows as a Vector of rows, each a two-element Vector of the opis text and a
   * Boolean. It returns null on any error, including a null connection.
   */
  public Vector getRFileStats()
{
try {
   // Selects tchk rows for w_poduzece and the fixed program 'Vp71p03', ordered by poduzece,
   // program and redni, so row position follows redni.
   String  sql = "" +
                 "select t1.poduzece   " +
                 ",        t1.program    " +
                 ",        t1.redni      " +
                 ",        t1.opis       " +
                 ",        t1.status       " +
                  " from tchk t1 " +
          " where               poduzece =  ? and   program  = 'Vp71p03' "+
          " order by 1,2,3";
          Fun.MyDebug("---Rgetfilestats="+sql);
       PreparedStatement stmt_read= con.prepareStatement(sql);
       // w_poduzece must parse as an int; a NumberFormatException lands in the catch and yields
       // null.
       stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
       ResultSet rs =stmt_read.executeQuery();
       Vector results = new Vector();
       Vector red     = null;
       int    i       = 0;
       while(rs.next()){
            red = new Vector();
            red.add(rs.getString("opis"));
            // Column 5 is status: a trimmed "0" becomes false and any other text becomes true. A
            // null status throws inside the loop and the method returns null.
            if ( rs.getString(5).trim().compareTo("0") == 0 )  {
        		red.add(new Boolean(false));
        	} else {  
        		red.add(new Boolean(true));
        		}
           

            // Row layout matches getRFileStats_names: index 0 is opis, index 1 is the Boolean.
            results.add(red); // red je collection od kolona
       }
       rs.close();
       stmt_read.close();
       return results;
} catch (Exception sqle) {
	sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  // Callers must handle null; MyTableModel.getRowCount turns it into zero rows.
  return null;
}
}

// TRgovine







  public Object[][] getTrgovine()
{
	
	// Counts the tskladis codes for w_poduzece in the w_trgod–w_trgdo range, so the array below
	// can be sized before the rows are read.
	try {
 
     String sql_count=" select count(*)  from tskladis t1 "+
                      " where                t1.poduzece  = ? and  t1.sifskla  between ? and ?";
     PreparedStatement stmt_count= con.prepareStatement(sql_count);
     stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
     stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
     stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
     ResultSet rs1 =stmt_count.executeQuery();
     if(rs1.next()){
      
      // Example: codes 1, 3 and 7 within the bounds give wbrojac = 3, so the array has three rows.
      wbrojac    = rs1.getInt(1);

     } else {
      
      wbrojac = 0;

      }
       rs1.close();
       stmt_count.close();
      }  catch (Exception sqle) {
    	sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } // catch 

    // Fourteen columns per row: 0 is the row index, 1 and 2 hold the code, and 3 to 13 are numeric
    // slots starting at 0.0.
    Object[][] t_trgovine  = new Object[wbrojac][14];

    int       i  = 0;
    // inicijaliziraj tablicu nulama
    for (i=0; i< wbrojac; i++) {

     // Every cell is given a value, so rows without a matching code still hold zeros instead of
     // nulls.
     t_trgovine[i][0]  = new Integer(i);
     t_trgovine[i][1]  = new Integer(0);
     t_trgovine[i][2]  = new Integer(0);
     t_trgovine[i][3]  = new Double(0.0);
     t_trgovine[i][4]  = new Double(0.0);
     t_trgovine[i][5]  = new Double(0.0);
     t_trgovine[i][6]  = new Double(0.0);
     t_trgovine[i][7]  = new Double(0.0);
     t_trgovine[i][8]  = new Double(0.0);
     t_trgovine[i][9]  = new Double(0.0);
     t_trgovine[i][10]  = new Double(0.0);
     t_trgovine[i][11]  = new Double(0.0);
     t_trgovine[i][12]  = new Double(0.0);
     t_trgovine[i][13]  = new Double(0.0);
     }    //  for

 	// The second query repeats the count query's filter with ascending order. It fills rows in
 	// code order, assuming the row total has not changed since the count.
 	try {
	   String sql_count=" select      sifskla   " +
	                    "from tskladis t1 "+
	                    " where                t1.poduzece  = ? and  t1.sifskla  between ? and ?"+
	                    " order by sifskla asc       ";
	   PreparedStatement stmt_count= con.prepareStatement(sql_count);
	   stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
	   stmt_count.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
	   stmt_count.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
	   ResultSet rs1 =stmt_count.executeQuery();
	   i=0;
	   while(rs1.next()){  
	    // Columns 1 and 2 both receive the same sifskla value.
	    t_trgovine[i][1]    = new Integer(Fun.myGetInt(rs1,"sifskla"));
	    t_trgovine[i][2]    = new Integer(Fun.myGetInt(rs1,"sifskla"));

	    i++;   
	   } 
	     rs1.close();
	     stmt_count.close();
	    
	   return t_trgovine ;
	  }  catch (Exception sqle) {
		sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	  } // catch
	 // Reached after a failure in the second query; rows filled so far keep their codes and the
	 // rest keep zeros.
	 return t_trgovine  ;
}



/**
 * Column headers for the checklist; their count fixes the table at two columns.
 */
public Vector getRFileStats_names()
{
  Vector results = new Vector();
  results.add(Fun.Convert("Opis"));
  results.add(Fun.Convert("Da/Ne"));
  return results;

}

/**
 * Reloads the displayed model from tchk and resets the status line; the par array built here is
 * not passed anywhere.
 */
public void pomrefreshR(String p_prg)
{
   String[] par={"","","","","","","" };
   par[0]  = w_poduzece;
   par[1]  = w_nivo;
   par[2]  = w_skladiste;
   par[3]  = w_trgovina;
   par[4]  = w_godina;
   par[5]  = w_status;
   par[6]  = w_operater;
  ((MyTableModel) jracun.getModel()).pomrefresh();
   // A full data change makes JTable drop its per-row heights, so the 30-pixel heights are set
   // again for every row.
   int	i   = 0;
   int wbr	= jracun.getRowCount();
  Fun.MyDebug("=??======="+wbr);
   for(i=0; i< wbr; i++){
	  Fun.MyDebug("=??======="+i);
   	  jracun.setRowHeight(i,30);

   }
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert(""));

}


   // control svih polja
    private boolean ctrl_all()
      {
      boolean   x = true;

      return x;
      }
  // ovo je table model
class MyTableModel extends DefaultTableModel {
   /**
    * This model keeps its own names and rows instead of DefaultTableModel's storage, and every
    * accessor below is overridden to read them.
    */
   private Vector columnNames;
   private Vector data ;
   /**
    * Both loads need `con`; with no connection, data is null and the model reports zero rows.
    */
   MyTableModel() {
     columnNames = getRFileStats_names();
     data        = getRFileStats() ;

   }

   /**
    * Always 2, taken from getRFileStats_names.
    */
   public int getColumnCount() {
     return columnNames.size();
   }

   public int getRowCount() {
   	// The catch covers a null data vector, from a failed getRFileStats or a call made before this
   	// constructor has assigned the field, and reports zero rows.
   	try {
     return data.size();
   	} catch (Exception e) { return 0; }
   }

   public String getColumnName(int col) {
     return (String) columnNames.get(col);
   }

   /**
    * Row and column are indexes into the row Vectors, so a row past the end throws
    * ArrayIndexOutOfBoundsException.
    */
   public Object getValueAt(int row, int col) {
       Vector pom  = (Vector) data.get(row);
       Object pom1 = pom.get(col);
       return pom1;

   }

   /**
    * Reads the class from row 0, so it needs a non-empty data vector. Column 1 thus reports
    * Boolean, and JTable draws it as an editable checkbox.
    */
   public Class  getColumnClass(int c) {
   	 Vector pom  = (Vector) data.get(0);
      Object pom1 = pom.get(c);
      return pom1.getClass();

   }

   /**
    * Only the Boolean column can be edited; opis in column 0 stays read-only.
    */
   public boolean isCellEditable(int row, int col) {
    // prva kolona (opis) se ne mijenja
 	if (col < 1) return false ;
    return true ;
   }

   /**
    * Stores the edit in memory only; ins_data with mje_slog is what writes the flags back to tchk.
    */
   public void setValueAt(Object value, int row, int col) {
      if (DEBUG) {
        System.out.println("Setting value at " + row + "," + col
                           + " to " + value
                           + " (an instance of "
                           + value.getClass() + ")");
      }
   Vector pom  = (Vector) data.get(row);
   // The old value is read for the debug line; a null cell would throw here before the new value
   // is stored.
   Object pom1 = pom.get(col);
   Fun.MyDebug("---getvalue--"+pom1.toString().trim()+"-"+row+"-"+col);

    // The row Vector is changed in place, so setElementAt on `data` below puts back the same
    // object.
    pom.setElementAt(value,col );

   data.setElementAt(pom,row); // promjeni red

   // Notifies the table so only that cell repaints.
   fireTableCellUpdated(row, col); // ovo update

   if (DEBUG) {
     System.out.println("New value of data:");
     printDebugData();
   }

   }


   /**
    * Re-runs both loads and fires a full data change, so a failed reload leaves an empty table.
    */
   public void pomrefresh()
   {
     columnNames = getRFileStats_names();
     data        = getRFileStats() ;
     fireTableDataChanged();

   }

   private void printDebugData() {
     System.out.println("-----debug data jos ne radi nistaaa--------");
   }

} // End of  class MyTableModel



/**
 * Writes each row's checkbox back to tchk.status as "1" or "0". Row index i updates redni i+1, so
 * the rows must be in redni order with redni numbered from 1 without gaps. It returns true
 * whatever mje_slog returns.
 */
public boolean ins_data(JTable jt)
{

     int i      = 0;
     // Example: three rows flagged true, false and true update redni 1, 2 and 3 to status 1, 0 and
     // 1.
     int wbrojac = jt.getRowCount();
     for(i=0; i< wbrojac; i++){
     	String pstatus ="";
     	// Column 1 must hold a Boolean, as getRFileStats puts there; a null would throw
     	// NullPointerException.
     	boolean strue = ((Boolean) jt.getValueAt(i,1)).booleanValue();
     	if (strue) { pstatus = "1" ;}
     	else { pstatus = "0" ; }
       mje_slog(i+1,pstatus);

     }
     return true;
}

/*****************************************************************************/
/* update 1 sloga                                                             */
/* poziva se iz ins_data                                                      */
/*****************************************************************************/
private boolean  mje_slog(int redni, String status){
try {


   // Updates status for one tchk row identified by w_poduzece, w_prikazan_prg and redni; status
   // must be "0" or "1" so parseInt succeeds.
   PreparedStatement stmt = con.prepareStatement(
       "update tchk "+
       " set  status  = ?   where"+
       "             poduzece  =  ?"+
              " and program   = ?"+
              " and redni     =  ?"
       );
       stmt.setInt(1, Integer.parseInt(status)  );
       stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
       // The program key comes from w_prikazan_prg, not from the literal that getRFileStats
       // selects with.
       stmt.setString(3, w_prikazan_prg);
       stmt.setInt(4, redni);
       // The status line turns dark green before the update runs, including when executeUpdate
       // then fails.
       poruka.setForeground(Color.green.darker());
       stmt.executeUpdate();
       stmt.close();


   } catch (Exception sqle) {
sqle.printStackTrace();
     System.out.println(sqle.getMessage());
  // Any parse or SQL error is printed and reported as false; the statement is not closed on that
  // path.
  return false;
   }
return true;
}





/*****************************************************************************/
/* select file to save to: CSV                                               */
/*****************************************************************************/
private boolean select_CSV(String par)
	{
	  try {
		    // Cleared first, so a cancelled or failed dialog leaves no earlier choice marked as
		    // valid.
		    bcsv=false;
	        // A modal AWT save dialog owned by this frame; setVisible(true) blocks until the user
	        // closes it.
	        FileDialog saveFile = new FileDialog(f1, Fun.Convert("Export u CSV"),FileDialog.SAVE);
	        // The dialog opens in the Windows root path "c:\\" and suggests "CSV-" + par + ".csv".
	        saveFile.setDirectory("c:\\");
	        saveFile.setFile("CSV-"+par.trim()+".csv");
	        saveFile.setVisible(true);
	        // getFile() is null when the user cancels, and the method then returns false.
	        if(saveFile.getFile() == null) return false ;
	        // The directory string from FileDialog is concatenated directly with the file name to
	        // form outFile.
	        outFile      =  saveFile.getDirectory()+ saveFile.getFile() ;
	        bcsv =true;

	     } catch (Exception sqle) {
	    	 sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	           return false;
	     }
	   return true;
	}

/*******************************************************************/
/*         Main metoda                                             */
/*******************************************************************/

  public void   main_1 (String[] args) {
  // main_1 repeats the argument, settings and connection steps, then builds a second Vp71p03 as
  // the field `tf` and shows it. That new frame runs its constructor setup again, including its
  // own connection.
  try {
          // neki parametri programa - primljeni
          w_poduzece   = args[0];
          w_nivo       = args[1];
          w_skladiste  = args[2];
          w_trgovina   = args[3];
          w_godina     = args[4];
          w_status     = args[5];
          w_operater   = args[6];
        // ucitaj ini u strukturu
    try {
          IniXml.IniXml();
        }
          catch (Exception ep) {
       ep.printStackTrace();
                }
   helpDirectory     =  IniXml.opcije.get("helpDirectory", "N/A");
   databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
   pdfDirectory      =  IniXml.opcije.get("pdfDirectory", "N/A");
   acrobatpath       =  IniXml.opcije.get("acrobatpath", "N/A");
   dbDriver          =  IniXml.opcije.get("dbDriver", "N/A");
   dbUrl             =  IniXml.opcije.get("dbUrl", "N/A");
   dbUser            =  IniXml.opcije.get("dbUser", "N/A");
   dbPassword        =  IniXml.opcije.get("dbPassword", "N/A");

        // konekcija na bazu
        try {
              String databaseDriverName = dbDriver; // Baza
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            }
            catch (Exception sqle) {
        	sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

     // The window the user sees is this `tf` frame, not the instance main_1 was called on.
     tf     = new Vp71p03(args);
     tf.setVisible(true);

  } catch (Exception e) {
    e.printStackTrace();
    System.out.println("Error in main");
  }
  }

  /**
   * Program entry point: any exception during construction, for example fewer than seven arguments
   * or a non-numeric w_poduzece, is printed with "Error in main".
   */
  public static void  main(String[] args) {
  try {
         // This first frame is never shown; it only serves as the object on which main_1 builds
         // and shows the visible one.
         Vp71p03 m = new Vp71p03(args);
         m.main_1(args);
      } catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
      }
  }

} // end of class

/*
 * A Swing form for editing one row of the tparmobr_ug processing-parameters table. The row is
 * identified by the company code and a processing number taken from the command line. main reads
 * the first seven arguments into static fields, loads settings through IniXml and opens the shared
 * JDBC connection in con, and only then builds the frame, whose constructor reads the row into
 * formatted fields. The OK button runs ctrl_all, then ins_data inside a manual transaction, then
 * closes the form and calls Ug10p01.pomrefresh. Closing the window closes the connection.
 */
package hr.obradex.ug.ug10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpodnos_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The buttons use their own anonymous listeners, so the ActionListener implemented here has an
 * empty actionPerformed and handles no events.
 */
public class Ug10p01_2 extends MyJFrame implements ActionListener {


  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF that the help button builds into a path under helpDirectory.
   */
  public static String w_prghelp=  "Ug10p01_2";
  public static String helpDirectory         = "";
  public static String databaseDirectory     = "";
  public static String sNameOfPdf            = "";
  public static String acrobatpath           = "";
  public static String pdfDirectory          = "";
  /**
   * These settings start empty and are filled in main from IniXml.opcije, with "N/A" when a key is
   * absent; main reads them before the connection is opened.
   */
  public static String dbDriver              = "";
  public static String dbUrl                 = "";
  public static String dbUser                = "";
  public static String dbPassword            = "";


  /**
   * Shared connection, opened in main before the frame is built; the constructor queries it and
   * the OK handler switches its auto-commit mode, so it must be open before either runs.
   */
  public static Connection  con;

  /**
   * Values from command-line arguments 0 to 6, assigned in main; p_poduzece is parsed as the
   * company key for both the SELECT and the UPDATE, so it must hold a plain integer.
   */
  public static String p_poduzece="0";
  public static String p_nivo="0";
  public static String p_skladiste="0";
  public static String p_trgovina="0";
  public static String p_godina="0";
  public static String p_status="0";
  public static String p_operater="";
 
  /**
   * Display pattern for the date fields; ins_data relies on this exact day/month/year layout with
   * two-character day and month when it cuts the text apart.
   */
  public static String dateFormat        = "dd/MM/yyyy";

  /**
   * The instance created in main; the OK handler hides and disposes this static reference rather
   * than this.
   */
  public static JFrame frame;
  /**
   * Status line for validation and result messages; it is created partway through the constructor,
   * after the database read.
   */
  JLabel poruka;
  JLabel linija;

  public String werrmsg="";

  /**
   * The selected index is stored directly as the podplac code, so the order of the items added in
   * the constructor must match the codes 0 to 15 their texts begin with.
   */
  JComboBox podplacCombo;
 
  /**
   * Processing number forming half of the row key; it is filled from args[7] and read back as text
   * for both the SELECT and the UPDATE.
   */
  public static JFormattedTextField w_brobrad ;
  public        JFormattedTextField w_godobr  ;
  public        JFormattedTextField w_mjeobr  ;
  public        JFormattedTextField w_datobr  ;
  public        JFormattedTextField w_datobr_pom  ;
  public        JFormattedTextField w_nazobr  ;


  public        JFormattedTextField w_vrebod  ;
  public        JFormattedTextField w_statobr ;
  public        JFormattedTextField w_fondsat ;
  public        JFormattedTextField w_vrstobr ;
  public        JFormattedTextField w_minpla  ;
  public        JFormattedTextField w_idd     ;
  public        JFormattedTextField w_obusta  ;
  public        JFormattedTextField w_idoid   ;
  public        JFormattedTextField w_sifpodizv  ;
  public        JFormattedTextField w_brjoppd  ;
  public        JFormattedTextField w_vrizv ;
  
  public        static JFormattedTextField w_joppd ;

  /**
   * Built with the w_sifpodizv field, the value 9 and the company code, so p_poduzece must already
   * be set when the constructor runs.
   */
  Tpodnos_Combo Cpodnos;
  int insert_brojobr=0;
  int joppd_broj=0;
  static int w_konto8=0;


  public void actionPerformed(ActionEvent e)
  {
  }


  /**
   * Builds the fields with formatters and defaults, then overwrites them from the database row.
   * After that it locks the key fields and lays everything out with named constraints. The caller
   * must supply at least eight arguments, because args[7] is the processing number.
   */
  public Ug10p01_2(String[] args) throws java.text.ParseException {


    super.setTitle("Mijenjanje parametara obrade");
    setSize(800,650);
    Fun.center(this);


    cijeli_brojevi=NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // This pattern has no grouping separator, so the displayed text stays a bare digit string that
    // Integer.parseInt can read back.
    DecimalFormat f_brobrad= new DecimalFormat("#####0");

    DecimalFormat f_godobr = new DecimalFormat("###0");
    DecimalFormat f_mjeobr = new DecimalFormat("###0");

    // Each '*' accepts any character across a fixed 30 positions; unfilled positions show the
    // mask's placeholder, which is why the name is trimmed before it is checked and saved.
    MaskFormatter f_nazobr= new MaskFormatter("******************************");


    // Unlike the integer fields, this pattern groups thousands and keeps two decimals, so the text
    // is read back with MyDouble.parseDouble rather than Integer.parseInt.
    DecimalFormat f_vrebod = new DecimalFormat("##,###,##0.00");
    DecimalFormat f_statobr= new DecimalFormat("0");
    DecimalFormat f_fondsat= new DecimalFormat("###0");
    DecimalFormat f_vrstobr= new DecimalFormat("#0");
    DecimalFormat f_minpla = new DecimalFormat("##,###,##0.00");
    DecimalFormat f_idd    = new DecimalFormat("#0");
    DecimalFormat f_obusta = new DecimalFormat("0");
    DecimalFormat f_idoid  = new DecimalFormat("#########0");


    w_brobrad= new JFormattedTextField(f_brobrad);
    w_brobrad.setValue(new Integer(0) );
    w_godobr = new JFormattedTextField(f_godobr);
    w_godobr.setValue(new Integer(0) );
    w_mjeobr = new JFormattedTextField(f_mjeobr);
    w_mjeobr.setValue(new Integer(0) );
    w_datobr = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datobr.setValue(new java.util.Date() );
    w_datobr_pom = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datobr_pom.setValue(new java.util.Date() );
    w_nazobr = new JFormattedTextField(f_nazobr);
    w_nazobr.setValue(new String("") );

    w_vrebod = new JFormattedTextField(f_vrebod);
    w_vrebod.setValue(new Double(0.0) );
    w_statobr= new JFormattedTextField(f_statobr);
    w_statobr.setValue(new Integer(0) );
    w_fondsat= new JFormattedTextField(f_fondsat);
    w_fondsat.setValue(new Integer(0) );

    w_vrstobr= new JFormattedTextField(f_vrstobr);
    w_vrstobr.setValue(new Integer(0) );
    w_minpla = new JFormattedTextField(f_minpla);
    w_minpla.setValue(new Double(0.0) );
    w_idd    = new JFormattedTextField(f_idd);
    w_idd.setValue(new Integer(0) );
    w_obusta = new JFormattedTextField(f_obusta);
    w_obusta.setValue(new Integer(0) );
    // The deduction flag starts read-only, so the value loaded from the row must already be 1 or 2
    // to pass ctrl_all; only clear_data makes it editable.
    w_obusta.setEditable(false);
    w_idoid  = new JFormattedTextField(f_idoid);
    w_idoid.setValue(new Integer(0) );



    // These three fields reuse formatters declared for other fields and default to 1 until the row
    // is read.
    w_sifpodizv = new JFormattedTextField(f_godobr);
    w_sifpodizv.setValue(new Integer(1) );
    w_vrizv = new JFormattedTextField(f_vrstobr);
    w_vrizv.setValue(new Integer(1) );
    w_brjoppd = new JFormattedTextField(f_brobrad);
    w_brjoppd.setValue(new Integer(1) );
    

    Cpodnos=new Tpodnos_Combo(w_sifpodizv,9,Fun.Str2Int(p_poduzece)) ;

    // Each item's text starts with its code, and the code equals the item's position, running 0 to
    // 15.
    podplacCombo= new JComboBox();
    podplacCombo.addItem("0 - isplata pla\u0107e u cijelosti");
    podplacCombo.addItem("1 - isplata prvog dijela pla\u0107e");
    podplacCombo.addItem("2 - isplata drugog dijela pla\u0107e");
    podplacCombo.addItem("3 - isplata koja ne podlije\u017ee uplati doprinosa za mirovinsko ...") ;
    podplacCombo.addItem("4 - isplata koja ne podlije\u017ee uplati doprinosa na osnovicu");
    podplacCombo.addItem("5 - poslodavac koji ne upla\u0107uje doprinose nad kojim je otvoren postopak predste\u010dajne nagodbe i to za vrijeme trajanja postopka sve do sklapanja nagodbe pred nadle\u017enim trgova\u010dkim sudom ili do obustave postupka");
    podplacCombo.addItem("6 - poslodavac koji ne upla\u0107uje doprinose ako ima zaposlene radnike za koje nije propisana obveza doprinosa na osnovicu i koji nisu obveznici mirovinskog osiguranja ta temelju individualizirane kapitalizirane \u0161tednje ");
    podplacCombo.addItem("7 - poslodavac koji ne upla\u0107uje doprinose, a podnio je zahtjev za reporogramiranje naplate poreznog duga ili zahtjev za otpis duga s osnove kamata i reprogram glavnice duga ili jednokratnu uplatu glavnice prema posebnom propisu, a o zahtjevu u trenutku isplate pla\u0107e, jo\u0161 nije odluleno");
    podplacCombo.addItem("8 - isplata primitka od kojeg se utvrdjuje drugi dohodak");
    podplacCombo.addItem("9 - isplata naknade pla\u0107e od strane poslodavca - naknada za bolovanje na teret HZZO-a");
    podplacCombo.addItem("10 - isplata mirovine ");
    podplacCombo.addItem("11 - isplata dohotka od osiguranja");
    podplacCombo.addItem("12 - isplata dohotka od kapitala ");
    podplacCombo.addItem("13 - isplata dohotka od posebne vrste imovine");
    podplacCombo.addItem("14 - isplata dohotka od imovinskih prava");
    podplacCombo.addItem("15 - isplata drugog dohotka koji ne podlije\u017ee obvezi isplate doprinosa  - autorski honorar ili isplata umirovljeniku");
    
    
    


    JLabel l_brobrad=new JLabel(Fun.Convert("Broj obrade"));
    JLabel l_godobr= new JLabel(Fun.Convert("Godina obrade"));
    JLabel l_mjeobr= new JLabel(Fun.Convert("Mjesec obrade"));
    JLabel l_datobr= new JLabel(Fun.Convert("Datum obrade"));
    JLabel l_nazobr= new JLabel(Fun.Convert("Naziv obrade"));
    JLabel l_vrebod= new JLabel(Fun.Convert("Vrijednost boda"));
    JLabel l_fondsat=new JLabel(Fun.Convert("Fond sati"));
    JLabel l_vrstobr=new JLabel(Fun.Convert("Vrsta obrade"));
    JLabel l_minpla =new JLabel(Fun.Convert("Osnovni osobni odbitak"));
    JLabel l_idd    =new JLabel(Fun.Convert("Kolona u IDD-u"));
    JLabel l_obusta =new JLabel(Fun.Convert("Obra\u010dun obustava"));
    JLabel l_idoid  =new JLabel(Fun.Convert("Vrsta korisnika prema na\u010dinu isplata pla\u0107a radnicima"));
    JLabel l_sifpodizv =new JLabel(Fun.Convert("Podnositelj izvje\u0161taja"));
    JLabel l_vrizv     =new JLabel(Fun.Convert("Vrsta izvje\u0161taja"));
    JLabel l_podplac=new JLabel("Podatak o isplati");



    l_brobrad.setLabelFor(w_brobrad);
    l_godobr.setLabelFor(w_godobr);
    l_mjeobr.setLabelFor(w_mjeobr);
    l_datobr.setLabelFor(w_datobr);
    l_nazobr.setLabelFor(w_nazobr);
    l_vrebod.setLabelFor(w_vrebod);
    l_fondsat.setLabelFor(w_fondsat);
    l_vrstobr.setLabelFor(w_vrstobr);
    l_minpla.setLabelFor(w_minpla);
    l_idd.setLabelFor(w_idd);
    l_obusta.setLabelFor(w_obusta);
    l_idoid.setLabelFor(w_idoid);
    l_sifpodizv.setLabelFor(w_sifpodizv);
    l_vrizv.setLabelFor(w_vrizv);
    l_podplac.setLabelFor(podplacCombo);



    w_brobrad.setToolTipText(Fun.Convert("Broj obrade"));
    w_godobr.setToolTipText(Fun.Convert("Godina obrade"));
    w_mjeobr.setToolTipText(Fun.Convert("Mjesec obrade"));
    w_datobr.setToolTipText(Fun.Convert("Datum obrade"));
    w_nazobr.setToolTipText(Fun.Convert("Naziv obrade"));
    w_vrebod.setToolTipText(Fun.Convert("Vrijednost boda"));
    w_fondsat.setToolTipText(Fun.Convert("Fond sati"));
    w_vrstobr.setToolTipText(Fun.Convert("Vrsta obrade"));
    w_minpla.setToolTipText(Fun.Convert("Osnovni osobni odbitak"));
    w_idd.setToolTipText(Fun.Convert("Kolona u IDD-u"));
    w_obusta.setToolTipText(Fun.Convert("Obra\u010dun obustava"));
    w_idoid.setToolTipText(Fun.Convert("Vrsta korisnika prema na\u010dinu isplata pla\u0107a radnicima"));
    w_sifpodizv.setToolTipText(Fun.Convert("\u0160ifra podnositelja izvjes\u0161taja"));
    w_vrizv.setToolTipText(Fun.Convert("Vrsta izvje\u0161taja"));
    Cpodnos.setToolTipText(Fun.Convert("Podositelj izvje\u0161taja"));



    // Throws NumberFormatException before anything is read if args[7] is not an integer.
    w_brobrad.setValue(new Integer(Integer.parseInt(args[7])) );

    String sql_read;
    try{
      sql_read=
        "select * " +
        "from tparmobr_ug " +
        "where      poduzece = ?" +
        " and  brobrad   = ?";

      // Looks up the single row for this company and processing number; the columns read below
      // must exist in tparmobr_ug.
      PreparedStatement stmt_read=con.prepareStatement(sql_read);
      stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2,Integer.parseInt(w_brobrad.getText().trim()));
      ResultSet rs=stmt_read.executeQuery();
      // Only the first matching row is used to fill the fields.
      if (rs.next())  {
        w_godobr.setValue(new Integer(rs.getInt("godobr")) );
        w_mjeobr.setValue(new Integer(rs.getInt("mjeobr")) );
        try{
          // datobr is read as a string in year-month-day form and converted to a Date for the
          // field, which then shows it in dateFormat.
          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
          w_datobr.setValue(datpom.parse(rs.getString("datobr")));} 
        catch (Exception sqlf){
          // On a parse failure a new, empty date field replaces w_datobr, and that new object is
          // the one later added to the panel and read by ins_data.
          w_datobr = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        }


        w_nazobr.setValue(new String(rs.getString("nazobr")));
        w_vrebod.setValue(new Double(rs.getDouble("vrebod")) );
        w_statobr.setValue(new Integer(rs.getInt("statobr")) );
        w_fondsat.setValue(new Integer(rs.getInt("fondsat")) );
        w_vrstobr.setValue(new Integer(rs.getInt("vrstobr")) );
        w_minpla.setValue(new Double(rs.getDouble("minpla")) );
        w_idd.setValue(new Integer(rs.getInt("idd")) );
        w_obusta.setValue(new Integer(rs.getInt("obusta")) );
        w_idoid.setValue(new Integer(rs.getInt("idoid")) );
        w_sifpodizv.setValue(new Integer(rs.getInt("sifpodizv")) );
        w_vrizv.setValue(new Integer(rs.getInt("vrizv")) );
        // The stored code is used directly as a list position; a value outside 0 to 15 makes
        // JComboBox throw, which lands in the outer catch and leaves the remaining steps of the
        // block undone.
        podplacCombo.setSelectedIndex(Fun.myGetInt(rs,"podplac"));
        
      }
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Podaci misteriozno nestali !!!)) "));
        clear_data();
      }

      // Runs whether or not a row was found; with no row the status field keeps its default 0.
      if (Integer.parseInt(w_statobr.getText().trim()) != 0) {
        poruka.setText(Fun.Convert("Obrada je zaklju\u010dena i ne mo\u017ee se mijenjati ! "));
        clear_data();
      }

      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The processing number and year are fixed, since the UPDATE keys on the processing number and
    // never writes the year.
    w_brobrad.setEditable(false);
    w_godobr.setEditable(false);

    w_brobrad.setColumns(3);
    w_godobr.setColumns(3);
    w_datobr.setColumns(6);  
    w_mjeobr.setColumns(2);
    w_nazobr.setColumns(20);
    w_vrebod.setColumns(5);
    w_fondsat.setColumns(5);
    w_vrstobr.setColumns(2);
    w_minpla.setColumns(5);
    w_idd.setColumns(2);
    w_obusta.setColumns(2);
    w_idoid.setColumns(2);

    w_godobr.requestFocus();
    w_sifpodizv.setColumns(2);
    w_vrizv.setColumns(2);



    poruka=new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    linija=new JLabel("_______________________________________________________________________");
    linija.setHorizontalAlignment(JLabel.CENTER);
    linija.setForeground(Color.black.darker());


    // Focus landing on either read-only key field is passed on to the date field, so keyboard
    // navigation skips fields that cannot be edited.
    w_godobr.addFocusListener
      ( 
        new FocusAdapter(){
          public void focusGained(FocusEvent e){ 
            w_datobr.requestFocus();
          }
        }
       );  

    w_brobrad.addFocusListener
      ( 
        new FocusAdapter(){
          public void focusGained(FocusEvent e){ 
            w_datobr.requestFocus();
          }
        }
       );  


    JPanel textControlsPane = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel=new JButton(Fun.Convert("Clear"));
    JButton whelp=new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Validation failure leaves the form open with the message shown. Success or failure of the
    // save both end with the form disposed and the parent list refreshed.
    wok.addActionListener
      (new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          poruka.setText(" ");
          // w_mjeobr is made editable only by clear_data and is never set read-only here, so this
          // guard passes whenever validation does.
          if (ctrl_all() != false)
            if (w_mjeobr.isEditable()) {
              try  {
                // Auto-commit is turned off so that the UPDATE is committed only when ins_data
                // reports success and is rolled back otherwise.
                con.setAutoCommit(false);
                if (ins_data() == false) {
                  throw new Exception(" Greska kod dodavanja !!");
                }
                else {
                  con.commit();
                }
              }
              catch (Exception sqle) {
                // A false result from ins_data is turned into an exception so that both failure
                // paths share this rollback and the error dialog.
                try {
                  con.rollback();
                  con.setAutoCommit(true);
                  System.out.println("rollback");
                  Fun.ErrDialog(null,sqle.getLocalizedMessage());
                }
                catch (Exception e1) { }
              }
              try {
                con.setAutoCommit(true);
              }
              catch (Exception e1) { }

              // Runs after the commit or the rollback, so the parent refresh sees the saved state.
              frame.setVisible(false);
              frame.dispose();
              Ug10p01.pomrefresh();
            }
        }
      }
      );

    wcancel.addActionListener
      (new ActionListener() {
        public void actionPerformed(ActionEvent e) {clear_data();}
      }
      );

  // Builds the help path as helpDirectory, a slash, w_prghelp and ".pdf", and hands it to Fun.run
  // as a one-element array; any failure is only printed.
  whelp.addActionListener
  (
    new ActionListener() {
      public void actionPerformed(ActionEvent A)
      {
        String [] ppp = new String[1];
        ppp[0] = helpDirectory + "/"+w_prghelp+".pdf";
        try {
          Fun.run(ppp);
        } catch (Exception e) {e.printStackTrace();}

      }
    }
  );

    JPanel por=new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));


    // Each constraint places a component, named by the string later passed to
    // textControlsPane.add, relative to the form or to another named component. Most value fields
    // share w_minpla's left edge, and w_minpla sits 20 pixels right of its own label. The OK
    // button ends 20 pixels left of centre, with Clear and Help chained to its right.
    String[] constraints = {"l_godobr.top=form.top+10",  "l_godobr.left=form.left+20",
      "w_godobr.top=l_godobr.top",      "w_godobr.left=w_minpla.left",
      "l_brobrad.top=l_godobr.bottom+10",    "l_brobrad.left=form.left+20",
      "w_brobrad.top=l_brobrad.top",        "w_brobrad.left=w_minpla.left",


      "linija.top=l_brobrad.bottom+10",    "linija.left=form.left+20",
      "linija.right=form.right-20","l_datobr.top=linija.bottom+10",         "l_datobr.left=form.left+20",
      "w_datobr.top=l_datobr.top",             "w_datobr.left=w_minpla.left",

      "l_vrebod.top=l_datobr.bottom+10",       "l_vrebod.left=form.left+20",
      "w_vrebod.top=l_vrebod.top",             "w_vrebod.left=w_minpla.left",

      "l_nazobr.top=l_vrebod.bottom+10",       "l_nazobr.left=form.left+20",
      "w_nazobr.top=l_nazobr.top",             "w_nazobr.left=w_minpla.left",

      "l_mjeobr.top=l_nazobr.bottom+10",      "l_mjeobr.left=form.left+20",
      "w_mjeobr.top=l_mjeobr.top",             "w_mjeobr.left=w_minpla.left",

      "l_obusta.top=l_mjeobr.bottom+10",      "l_obusta.left=form.left+20",
      "w_obusta.top=l_obusta.top",             "w_obusta.left=w_minpla.left",

      "l_fondsat.top=l_obusta.bottom+10",      "l_fondsat.left=form.left+20",
      "w_fondsat.top=l_fondsat.top",             "w_fondsat.left=w_minpla.left",

      "l_vrstobr.top=l_fondsat.bottom+10",    "l_vrstobr.left=form.left+20",
      "w_vrstobr.top=l_vrstobr.top",             "w_vrstobr.left=w_minpla.left",

      "l_minpla.top=l_vrstobr.bottom+10",      "l_minpla.left=form.left+20",
      "w_minpla.top=l_minpla.top",             "w_minpla.left=l_minpla.right+20",

      "l_idd.top=l_minpla.bottom+10",    "l_idd.left=form.left+20",
      "w_idd.top=l_idd.top",             "w_idd.left=w_minpla.left",

      "l_idoid.top=l_idd.bottom+10",       "l_idoid.left=form.left+20",
      "w_idoid.top=l_idoid.top",             "w_idoid.left=l_idoid.right+20",

      "l_podplac.top=l_idoid.bottom+10",       "l_podplac.left=form.left+20",
      "podplacCombo.top=l_podplac.top",             "podplacCombo.left=w_idd.left",      "podplacCombo.right=form.right-20",


      "l_sifpodizv.top=l_podplac.bottom+10",  "l_sifpodizv.left=form.left+20",
      "w_sifpodizv.top=l_sifpodizv.top",            "w_sifpodizv.left=w_minpla.left",

      "Cpodnos.top=l_sifpodizv.top",           "Cpodnos.left=w_sifpodizv.right+20",

      "l_vrizv.top=l_sifpodizv.bottom+10",  "l_vrizv.left=form.left+20",
      "w_vrizv.top=l_vrizv.top",               "w_vrizv.left=w_sifpodizv.left",
      
      
      

      "por.bottom=wcancel.top-4",                "por.hcenter=form.hcenter",

      "wok.bottom=form.bottom-8",           "wok.right=form.hcenter-20",
      "wcancel.bottom=wok.bottom",      "wcancel.top=wok.top",
      "wcancel.left=wok.right+4",  
      "whelp.bottom=wcancel.bottom",
      "whelp.top=wcancel.top",           "whelp.left=wcancel.right+4",
    };

    // The names in the constraints and the names used in the add calls below are matched to each
    // other, so renaming a component means changing both places.
    XmFormLayout mfm =new XmFormLayout(constraints);

    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);


    textControlsPane.setPreferredSize(new Dimension(300,300));

    textControlsPane.add("l_godobr",l_godobr);
    textControlsPane.add("w_godobr",w_godobr);

    textControlsPane.add("linija",linija);

    textControlsPane.add("l_brobrad",l_brobrad);
    textControlsPane.add("w_brobrad",w_brobrad);

    textControlsPane.add("l_datobr",l_datobr);
    textControlsPane.add("w_datobr",w_datobr);

    textControlsPane.add("l_vrebod",l_vrebod);
    textControlsPane.add("w_vrebod",w_vrebod);

    textControlsPane.add("l_nazobr",l_nazobr);
    textControlsPane.add("w_nazobr",w_nazobr);

    textControlsPane.add("l_mjeobr",l_mjeobr);
    textControlsPane.add("w_mjeobr",w_mjeobr);

    textControlsPane.add("l_obusta",l_obusta);
    textControlsPane.add("w_obusta",w_obusta);

    textControlsPane.add("l_fondsat",l_fondsat);
    textControlsPane.add("w_fondsat",w_fondsat);

    textControlsPane.add("l_vrstobr",l_vrstobr);
    textControlsPane.add("w_vrstobr",w_vrstobr);

    textControlsPane.add("l_minpla",l_minpla);
    textControlsPane.add("w_minpla",w_minpla);

    textControlsPane.add("l_idd",l_idd);
    textControlsPane.add("w_idd",w_idd);

    textControlsPane.add("l_idoid",l_idoid);
    textControlsPane.add("w_idoid",w_idoid);

    textControlsPane.add("l_podplac",l_podplac);
    textControlsPane.add("podplacCombo",podplacCombo);

    textControlsPane.add("l_sifpodizv",l_sifpodizv);
    textControlsPane.add("w_sifpodizv",w_sifpodizv);

    textControlsPane.add("Cpodnos",Cpodnos);

    textControlsPane.add("l_vrizv",l_vrizv);
    textControlsPane.add("w_vrizv",w_vrizv);

    

    textControlsPane.add("por",por);

    textControlsPane.add("wcancel",wcancel);

    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);


    setContentPane(textControlsPane);
  }





  /**
   * Despite its name, this changes no values: it makes every field editable, the key fields
   * included, and always returns true.
   */
  private boolean clear_data() {
    w_brobrad.setEditable(true);
    w_godobr.setEditable(true);
    w_mjeobr.setEditable(true);
    w_datobr.setEditable(true);
    w_nazobr.setEditable(true);

    w_vrebod.setEditable(true);
    w_statobr.setEditable(true);
    w_fondsat.setEditable(true);
    w_vrstobr.setEditable(true);
    w_minpla.setEditable(true);
    w_idd.setEditable(true);
    w_obusta.setEditable(true);
    w_idoid.setEditable(true);
    w_sifpodizv.setEditable(true);
    w_vrizv.setEditable(true);
    
    return true;
  }




  /**
   * Checks fields in a fixed order and stops at the first failure, focusing that field and setting
   * the message. It returns true only when every check passes, ending with the submitter code in
   * the range 1 to 9. The integer fields are parsed from their trimmed text.
   */
  private boolean ctrl_all() {

    if (MyDouble.parseDouble(w_vrebod.getText().trim()) == 0) {
      w_vrebod.requestFocus();
      poruka.setText(Fun.Convert("Unos vrijednosti boda obavezan ! "));
      return false;
    }

    if ((w_nazobr.getText().trim()).compareTo("") == 0) {
      w_nazobr.requestFocus();
      poruka.setText(Fun.Convert("Unos naziva obrade je obavezan ! "));
      return false;
    }

    if ((Integer.parseInt(w_mjeobr.getText().trim()) < 1) ||
        (Integer.parseInt(w_mjeobr.getText().trim()) > 12) ) {
      w_mjeobr.requestFocus();
      poruka.setText(Fun.Convert("Mjesec obrade mo\u01de biti od 1 - 12 ! "));
      return false;
    }

    // Accepts only 1 for yes or 2 for no.
    if ((Integer.parseInt(w_obusta.getText().trim()) < 1) ||
        (Integer.parseInt(w_obusta.getText().trim()) > 2) ) {
      w_obusta.requestFocus();
      poruka.setText(Fun.Convert("Mo\u017ee samo 1 - Da ili 2 - Ne ! "));
      return false;
    }

    if (Integer.parseInt(w_fondsat.getText().trim()) == 0) {
      w_fondsat.requestFocus();
      poruka.setText(Fun.Convert("Unos fonda sati je obavezan ! "));
      return false;
    }
    
    
    if (Integer.parseInt(w_vrstobr.getText().trim())==0){
      w_vrstobr.requestFocus();
      poruka.setText(Fun.Convert("Unos vrste obrade je obavezan ! " ) );
      return false;
    }

    if (Integer.parseInt(w_idoid.getText().trim())==0){
      w_idoid.requestFocus();
      poruka.setText(Fun.Convert("Unos  obavezan ! " ) );
      return false;
    }

    
    // Only report types 1, original report, and 3, supplement or correction, pass; the empty
    // branch is the accepting case.
    if ((Integer.parseInt(w_vrizv.getText().trim())==1) || (Integer.parseInt(w_vrizv.getText().trim())==3) ) {
        }
        else {
          w_vrizv.requestFocus();
          poruka.setText(Fun.Convert("Mo\u017ee samo 1 \u2013 Podnosi se izvorno izvje\u0161\u0107e ,  3 \u2013 Dopuna/ispravak podataka na izvorno izvje\u0161\u0107e " ));
          return false;
        }  



    // The final check returns the overall result directly: true for a code from 1 to 9, false
    // otherwise.
    if ((Integer.parseInt(w_sifpodizv.getText().trim())>=1)&&(Integer.parseInt(w_sifpodizv.getText().trim()) <= 9))
      {return true;} 
    else {
      w_sifpodizv.requestFocus();
      poruka.setText(Fun.Convert("\u0160ifra podnositelja izvje\u0161\u0107a mo\u017ee biti izme\u0111u u intervalu od 1 do 9" ));
      return false;
    }  
 

  }





  /**
   * Writes the editable fields back to the row keyed by company and processing number, with 16
   * positional parameters in the order of the SET list. Returns true after executeUpdate and false
   * on any exception, which the OK handler turns into a rollback.
   */
  private boolean ins_data()
  {
    try {

      PreparedStatement stmt =
        con.prepareStatement(" update tparmobr_ug  " +
          " set  mjeobr   = ? ,  " +
          " datobr   = ? ,  " +
          " nazobr   = ? ,  " +
          " vrebod   = ? ,  " +
          " fondsat  = ? ,  " +
          " vrstobr  = ? ,  " +
          " minpla   = ? ,  " +
          " akontapo = ? ,  " +
          " obusta   = ? ,  " +
          " idoid    = ? , " +
          " idd      = ? , " +
          " sifpodizv = ? ,  " +
          " vrizv    = ? , " +
          " podplac  = ?  " +
          " where      poduzece = ?" +
          " and  brobrad   = ?");


      stmt.setInt(1,Integer.parseInt(w_mjeobr.getText().trim()));
      // Rearranges the dd/MM/yyyy text into yyyy-MM-dd for java.sql.Date.valueOf: characters 0-1
      // are the day, 3-4 the month and 6 onward the year. A conversion failure is printed and
      // parameter 2 is left unbound.
      try{
        String ddd = w_datobr.getText();
        String dday = ddd.substring(0,2);
        String dmonth = ddd.substring(3,5);
        String dyear = ddd.substring(6);
        String novi_datum = dyear+"-" + dmonth+"-"+dday;
        stmt.setDate(2,java.sql.Date.valueOf(novi_datum));} 
      catch (Exception sqlf){
        System.out.println(sqlf);
      }

      stmt.setString(3,w_nazobr.getText().trim());
      stmt.setDouble(4,MyDouble.parseDouble(w_vrebod.getText().trim()));
      stmt.setInt(5,Integer.parseInt(w_fondsat.getText().trim()));
      stmt.setInt(6,Integer.parseInt(w_vrstobr.getText().trim()));
      stmt.setDouble(7,MyDouble.parseDouble(w_minpla.getText().trim()));
      // akontapo is always written as 0; no field on this form supplies it.
      stmt.setDouble(8,0);
      stmt.setInt(9,Integer.parseInt(w_obusta.getText().trim()));
      stmt.setInt(10,Integer.parseInt(w_idoid.getText().trim()));
      stmt.setInt(11,Integer.parseInt(w_idd.getText().trim()));
      stmt.setInt(12,Integer.parseInt(w_sifpodizv.getText().trim()));
      stmt.setInt(13,Integer.parseInt(w_vrizv.getText().trim()));
      // Stores the list position as the code, matching how the constructor selects it when
      // loading.
      stmt.setInt(14,podplacCombo.getSelectedIndex());
      stmt.setInt(15,Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(16,Integer.parseInt(w_brobrad.getText().trim()));

      // The statement runs inside the caller's transaction, so nothing is committed until the OK
      // handler commits.
      stmt.executeUpdate();
      stmt.close();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promjenjeni");

      return true;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }



  /**
   * Expects company, level, warehouse, shop, year, status and operator as arguments 0 to 6, plus
   * the processing number as argument 7 for the constructor.
   */
  public static void main(String[] args) throws java.text.ParseException
  {


    // These must be set before the frame is created, because the constructor passes the company
    // code to the submitter list and uses it in the query.
    p_poduzece  = args[0];
    p_nivo  = args[1];
    p_skladiste  = args[2];
    p_trgovina  = args[3];
    p_godina  = args[4];
    p_status  = args[5];
    p_operater  = args[6];

    try {
        IniXml.IniXml();
    }
    catch( Exception ep )
    {
      ep.printStackTrace();
    }

    // An IniXml load failure is only printed; the lookups still run and fall back to "N/A" for
    // missing keys.
    helpDirectory = (String) IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = (String) IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = (String) IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = (String) IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = (String) IniXml.opcije.get("dbDriver","N/A");
    dbUrl = (String) IniXml.opcije.get("dbUrl","N/A");
    dbUser = (String) IniXml.opcije.get("dbUser","N/A");
    dbPassword = (String) IniXml.opcije.get("dbPassword","N/A");
    

    // The driver class named in the settings is loaded and instantiated before DriverManager is
    // asked for the connection; a failure is printed and con stays unset.
    try{
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);


    }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Passes the full argument array so the constructor can take the processing number from
    // args[7].
    frame= new Ug10p01_2 (args);
    // Closing the window closes the shared connection; errors on close are printed only.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        }
        catch(Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        
      }
    }
    );
    frame.setVisible(true);
  }


}

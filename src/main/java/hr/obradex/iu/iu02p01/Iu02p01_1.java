package hr.obradex.iu.iu02p01;

import hr.obradex.mpvp.vp04p01.Vp04p01_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.VrstaUgovora_Combo;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Registers itself as an ActionListener, but its own actionPerformed is empty; every button and
 * field reacts through the anonymous listeners created in the constructor.
 */
public class Iu02p01_1 extends MyJFrame
implements ActionListener {

  /**
   * Base file name of the help PDF; the Pomoć button opens helpDirectory plus this name plus
   * ".pdf".
   */
  String w_prghelp   = "Iu02p01_1";
  String      helpDirectory    = "";
  String      databaseDirectory= "";
  String      sNameOfPdf   = "";
  String      acrobatpath  = "";
  String      pdfDirectory = "";
  /**
   * Database settings read from IniXml in the constructor and used only for the first connection;
   * later methods take their connection from IniXml.getConnection instead.
   */
  String      dbDriver        = "";
  String      dbUrl           = "";
  String      dbUser          = "";
  String      dbPassword      = "";
  /**
   * Pattern of the three date fields, taken from the "dateFormat" setting; ins_glava cuts the
   * field text at fixed positions (day 0–1, month 3–4, year from 6), so the pattern must keep
   * two-digit day and month first, each followed by one separator character.
   */
  String      dateFormat      = "";
  /**
   * Shared connection used by all queries; several methods reassign it from IniXml.getConnection
   * before use, and the OK and delete handlers switch its auto-commit off so that a whole save or
   * delete is committed or rolled back as one unit.
   */
  Connection  con;

  /**
   * Context values taken from args[0] to args[6]; p_poduzece is concatenated into every SQL filter
   * and parsed as an int for inserts, so it must hold a number.
   */
  String p_poduzece  = "0";
  String p_nivo	     = "0";
  String p_skladiste = "0"; //ojsif
  String p_trgovina  = "0"; //blagsif
  String p_godina    = "0";
  String p_status    = "0";
  String p_operater  = "";

  /**
   * Investment code from args[7]; a value that is not an integer becomes 0, and every query on
   * contracts and items filters on it.
   */
  int    p_sifrai    = 0;
  String p_nazivi    = "";
  /**
   * Contract number from args[9]; it stays empty when args has fewer than ten elements, which
   * means a new contract. citaj_podatke filters on it, and brisi_stavku resets it from w_sifugo
   * before reloading.
   */
  String p_ugovor    = "";  
  int    w_stavka    = 0;

  String p_datumk   = "";                                                                  
  String stdateFormat= "dd.MM.yyyy";

  /**
   * Status line under the form: dark green for success messages, red for validation errors.
   */
  JLabel                  poruka;
  String werrmsg = "";

  String w_nazpart = "";

  JFormattedTextField    w_sifrai, w_sifugo, w_sifpart, w_datugo, w_datudo
  ,w_datzav, w_vrugo, w_datoteka, w_brsta, w_radovi , w_ratak, w_ukupno;   
  JTextArea w_komentar;
  JFrame       frame = null;

  Tpartner_Combo Csifpart;
  VrstaUgovora_Combo Cvrugo;

  Iu02p01  parent;
  Iu02p01_1 f1;
  JTable  jt;

  JPanel panelRad = new JPanel();

  /**
   * Fixed row count of the item table; getFileStats, citaj_broj_stavke and clear_table all loop up
   * to it, so no more than this many items can be shown.
   */
  int    wbrojac  = 999;
  int w_sifpor = 0;
  /**
   * Number (redbr) of the item being entered or edited, counted from 1; its table row is
   * w_broj_stavke - 1, and ins_stavka, upd_stavka and brisi_stavku use it as the item key.
   */
  int w_broj_stavke = 0;
  int insert_rac = 0 ;
  int insert_redbri = 0;
  /**
   * Zero while a new item is being entered; citaj_stavku sets it to 1 so that the next OK runs
   * upd_stavka on that item instead of inserting.
   */
  int w_ispravak = 0;
  /**
   * True once the header row exists, either inserted by ins_glava or read by citaj_podatke; while
   * it is true ctrl_all skips the duplicate-number check and ins_data skips ins_glava.
   */
  public boolean dodao_glavu = false;
  final JButton  wok, wkomentar, w_select_doc;
  /**
   * Column headers of the item table; JTable takes its column count from this array, so only the
   * first five of the eight slots that getFileStats creates per row are shown.
   */
  String[] titles = { "Rbr.", "Dobavljač", "Naziv dobavljača", "Naziv rada", "Iznos" };

  String ddd, dday, dmonth, dyear, novi_datum, tpartner_nazpart =  "";
  /**
   * Supplier name and vlapart value filled by ctrl_partner from the row it finds in tpartner.
   */
  int tpartner_vlapart = 0;
  //---------------------------------------
  public Iu02p01_1(String[] args, Iu02p01 prnt)
  throws ParseException {
    super();

    // The title uses args[7] and args[8], so args needs at least nine elements, or the constructor
    // fails here before anything is built.
    super.setTitle (Fun.Convert("Unos ugovora za investiciju : " + args[7] + " - " + args[8].trim()));                  
    p_poduzece	  = args[0];
    p_nivo		  = args[1];
    p_skladiste   = args[2];
    p_trgovina    = args[3];
    p_godina	  = args[4];
    p_status	  = args[5];
    p_operater	  = args[6];


    // Provisional default; the value read from the settings replaces it before any date field is
    // created.
    dateFormat  = "dd/MM/yyyy";  

    // Keeps this frame as the owner of the FileDialog opened in select_doc.
    f1       = this;    
    parent   = prnt;       
    f1.setResizable(false);       
    
    //Parametri : 0 - p_poduzece
    //            1 - p_nivo
    //            2 - p_skladiste
    //            3 - p_trgovina
    //            4 - p_godina
    //            5 - p_status
    //            6 - p_operatar
    //            7 - p_sifrai
    //            8 - p_nazivi      
    //            9 - p_ugovor      
    
    try {
      // Any parse failure, such as an empty or non-numeric args[7], leaves the investment code at
      // 0.
      p_sifrai      = Integer.parseInt(args[7]);
    }
    catch (Exception ep) {
      p_sifrai      = 0  ;
    }
    p_nazivi      = args[8]  ;

    try {
      // args[9] is optional; indexing past the end of a shorter array throws, and the catch turns
      // that into an empty contract number.
      p_ugovor      = args[9]  ;
    }
    catch (Exception ep) {
      p_ugovor      = ""  ;
    }

    try {
      // Loads the settings into IniXml.opcije before the keys below are read; a failure is only
      // printed and construction continues.
      hr.obradex.util.IniXml.IniXml();

    }
    catch (Exception ep) {
      ep.printStackTrace();
    }

    // Keys missing from the settings come back as "N/A".
    helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
    dbUser          = IniXml.opcije.get("dbUser", "N/A");
    dbPassword      = IniXml.opcije.get("dbPassword", "N/A");

    dateFormat      = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    try{  
      String databaseDriverName = dbDriver;
      // Registers the configured JDBC driver before connecting; a failure is only printed, and con
      // then stays unset until a method reassigns it from IniXml.getConnection.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)  {
      sqle.printStackTrace ();
      System.out.println( sqle.getMessage());
    }    


    setSize(800, 700);    
    Fun.center(this);
    // vodi race o konekcijama
    this.addWindowListener(new WindowAdapter() {
      // On close, releases the connection and asks the parent list to refresh; all exceptions are
      // swallowed, so the window closes even when con or parent is null.
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
          parent.pomrefresh();
        }
        catch (Exception e1) {
        }
      }
    }
    );

    // Holds the item comment; it is not placed on any panel, but is handed to Vp04p01_komentar by
    // the Komentar button and saved by ins_stavka and upd_stavka.
    w_komentar  = new JTextArea(2, 50);
    w_komentar.setLineWrap(true);
    // Starts as a single space, as clear_stavka also sets it; the inserts trim it, so an untouched
    // comment is stored as an empty string.
    w_komentar.setText(" ");

    // Investment code field; it is not added to any panel and only receives p_sifrai when a
    // contract is loaded.
    DecimalFormat f_sifrai = new DecimalFormat("#######0");
    w_sifrai        = new JFormattedTextField(f_sifrai); 
    w_sifrai.setValue(new Integer(0));

    // Mask of '*' characters, which lets any character fill each position; it holds the path of
    // the attached contract document chosen with the Dokument button.
    MaskFormatter f_datoteka = new MaskFormatter("****************************************************************************************************");
    w_datoteka         = new JFormattedTextField(f_datoteka); 
    w_datoteka.setValue (new String(""));

    // MaskFormatter fills unused positions with its placeholder, a space by default, which is why
    // the contract number is trimmed at every use and the SQL compares trim(sifugo).
    MaskFormatter f_sifugo = new MaskFormatter("**********");
    w_sifugo         = new JFormattedTextField(f_sifugo); 
    w_sifugo.setValue (new String(""));
    JLabel l_sifugo = new JLabel(Fun.Convert("Broj ugovora"));
    w_sifugo.setToolTipText(Fun.Convert("Broj ugovora"));
    w_sifugo.setColumns(8);
    
    // Contract type; ctrl_vrugo accepts only 1 or 2, and the Cvrugo combo below is bound to this
    // field.
    DecimalFormat f_vrugo = new DecimalFormat("#0");
    w_vrugo           = new JFormattedTextField(f_vrugo); 
    w_vrugo.setValue(new Integer(0));
    w_vrugo.setHorizontalAlignment (SwingConstants.RIGHT); 
    JLabel l_vrugo = new JLabel(Fun.Convert("Vrsta ugovora"));
    w_vrugo.setToolTipText(Fun.Convert("Vrsta ugovora"));
    w_vrugo.setColumns(1);

    // Supplier code; Tpartner_Combo is bound to it, and the value 0 marks that no item has been
    // chosen for deletion.
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    w_sifpart        = new JFormattedTextField(f_sifpart); 
    w_sifpart.setValue(new Integer(0));
    w_sifpart.setHorizontalAlignment (SwingConstants.RIGHT); 
    JLabel l_sifpart = new JLabel(Fun.Convert("Dobavljač"));
    w_sifpart.setToolTipText(Fun.Convert("Dobavljač"));
    w_sifpart.setColumns(5);

    // Each date field starts at today and parses and formats with the configured dateFormat.
    w_datugo         = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
    w_datugo.setValue(new Date());
    JLabel l_datugo = new JLabel(Fun.Convert("Datum ugovora"));
    w_datugo.setToolTipText(Fun.Convert("Datum ugovora"));
    w_datugo.setColumns(7);

    w_datudo         = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
    w_datudo.setValue(new Date());
    JLabel l_datudo = new JLabel(Fun.Convert("Datum dospijeća"));
    w_datudo.setToolTipText(Fun.Convert("Datum dospijeća"));
    w_datudo.setColumns(7);

    w_datzav         = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
    w_datzav.setValue(new Date());
    JLabel l_datzav = new JLabel(Fun.Convert("Datum završetka"));
    w_datzav.setToolTipText(Fun.Convert("Datum završetka"));
    w_datzav.setColumns(7);

    // Shows the current item number; it is disabled and read-only, and the code sets it from
    // w_broj_stavke.
    DecimalFormat f_brsta = new DecimalFormat("##0");
    w_brsta         = new JFormattedTextField(f_brsta); 
    w_brsta.setValue(new Integer(0));
    JLabel l_brsta = new JLabel(Fun.Convert("Rb."));
    w_brsta.setToolTipText(Fun.Convert("Redni broj stavke računa"));
    w_brsta.setColumns(2);

    w_brsta.setEnabled(false);  
    w_brsta.setEditable(false);

    MaskFormatter f_sifrad = new MaskFormatter("********************************");
    w_radovi         = new JFormattedTextField(f_sifrad); 
    w_radovi.setValue (new String(""));
    JLabel l_sifrad = new JLabel(Fun.Convert("Rad"));
    w_radovi.setToolTipText(Fun.Convert("Vrsta rada koji se obavlja"));
    w_radovi.setColumns(15);

    // Item amount, shown with grouping and two decimals; ins_stavka and upd_stavka read its text
    // through MyDouble.parseDouble.
    DecimalFormat f_ratak = new DecimalFormat("####,##0.00");
    w_ratak         = new JFormattedTextField(f_ratak); 
    w_ratak.setValue(new Double(0));
    w_ratak.setHorizontalAlignment (SwingConstants.RIGHT); 
    JLabel l_ratak = new JLabel(Fun.Convert("Iznos"));
    w_ratak.setToolTipText(Fun.Convert("Iznos"));
    w_ratak.setColumns(8);

    // Cvrugo parses p_poduzece as an int, so a non-numeric company code fails construction at this
    // point.
    Csifpart = new Tpartner_Combo(w_sifpart, 15,  p_poduzece);
    Cvrugo = new VrstaUgovora_Combo(w_vrugo, 15,  Integer.parseInt(p_poduzece));

    // Read-only contract total, set from the database sum by ins_data and from the loaded rows by
    // citaj_podatke; ins_glava stores its current value as the header's first iznosuk.
    DecimalFormat f_ukupno = new DecimalFormat("####,##0.00");
    w_ukupno         = new JFormattedTextField(f_ukupno); 
    w_ukupno.setValue(new Double(0));
    w_ukupno.setHorizontalAlignment (SwingConstants.RIGHT); 
    JLabel l_ukupno = new JLabel(Fun.Convert("Ukupno"));
    w_ukupno.setToolTipText(Fun.Convert("Ukupno"));
    w_ukupno.setColumns(7);
    w_ukupno.setEditable(false);

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    //----------------------------------    
    w_broj_stavke = 1; 
    w_brsta.setValue(new Integer(w_broj_stavke));


    Csifpart.setPreferredSize( new Dimension( 200, 20 ));

    // Once protect_glava has made the contract number read-only, focus landing on it is passed on
    // to the supplier field, so the user skips the locked header.
    w_sifugo.addFocusListener(
        new FocusAdapter() {
          public void focusGained(FocusEvent e) {
            if (!w_sifugo.isEditable())
              w_sifpart.requestFocus();
          }
        }
    );

    // Entering the supplier field re-checks the header fields; on failure the check moves focus
    // back to the faulty field and shows a red message.
    w_sifpart.addFocusListener(
        new FocusAdapter() {
          public void focusGained(FocusEvent e) {
            ctrl_glava();
          }
        }
    );

    // Entering the amount field checks that the supplier exists and loads its name and vlapart,
    // stopping with a red message if it does not.
    w_ratak.addFocusListener(
        new FocusAdapter() {
          public void focusGained(FocusEvent e) {
            ctrl_partner();
          }
        }
    );

    // -----------------------------------------
    Object[][] stats = getFileStats();
    // The table starts with getFileStats' blank rows and refuses user edits; rows change only
    // through setValueAt calls in this class.
    jt = new JTable(stats, titles) 
    { public boolean isCellEditable(int rowIndex, int mColIndex)
      { return false; }
    };         

    // -----------------------------------------
    jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
    jt.setSelectionBackground(new Color( 221, 255, 242 ) );
    jt.setRowSelectionAllowed(false);
    jt.setColumnSelectionAllowed(false);
    // Single cells can be selected; the Ispravi stavku button uses the selected cell's row to pick
    // the item to edit.
    jt.setCellSelectionEnabled(true);
    // -----------
    Font pomfont = new Font("Dialog", Font.BOLD, 13);
    jt.getTableHeader().setFont(pomfont);                       
    MultiLineHeaderRenderer h_renderer 
    = new MultiLineHeaderRenderer();
    // -----------
    // -----------------------------------
    Enumeration enum1 
    = jt.getColumnModel().getColumns();                
    // Applies the multi-line header renderer to each of the five columns.
    while (enum1.hasMoreElements()) {
      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    } 
    // -----------------------------------
    jt.getColumnModel().getColumn(0).setPreferredWidth(70);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(250);
    jt.getColumnModel().getColumn(3).setPreferredWidth(260);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    // -----------------------------------
    DecimalFormat  kune  = new DecimalFormat("##,###,##0.00");    

        DefaultTableCellRenderer centar3
        = new DefaultTableCellRenderer();   
    centar3.setHorizontalAlignment( SwingConstants.CENTER );
    DefaultTableCellRenderer  right3
    = new DefaultTableCellRenderer();   
    right3.setHorizontalAlignment( SwingConstants.RIGHT );

    DefaultTableCellRenderer  left3
    = new DefaultTableCellRenderer();   
    left3.setHorizontalAlignment( SwingConstants.LEFT );
    // -----------
    TableColumn c0 = jt.getColumnModel().getColumn(0);
        c0.setCellRenderer(right3); // poravnaj desno

        TableColumn c1 = jt.getColumnModel().getColumn(1);
        c1.setCellRenderer(right3); // poravnaj desno

        TableColumn c2 = jt.getColumnModel().getColumn(2);
        c2.setCellRenderer(centar3); // poravnaj u sredinu

        TableColumn c3 = jt.getColumnModel().getColumn(3);
        c3.setCellRenderer(centar3); // poravnaj u sredinu

        TableColumn c4 = jt.getColumnModel().getColumn(4);
        // DecimalRenderer casts each value to Double, so column 4 must always hold a Double or
        // null; getFileStats, clear_table, ins_data and citaj_podatke all write Double values
        // there.
        c4.setCellRenderer( new DecimalRenderer(kune)); // poravnaj desno        

        JScrollPane jsp = new JScrollPane(jt);


        // ---------------------- 
        
        JPanel panelGl = new JPanel();        
        
        // panel 1 - odaberi 
        JPanel panelUgo  = new JPanel();
        panelUgo.setBorder (BorderFactory.createTitledBorder (null, "Ugovor   "
        , TitledBorder.LEFT, TitledBorder.TOP, new Font("Arial", Font.BOLD, 12)
        , new Color (129, 158, 184)));

        panelRad.setBorder (BorderFactory.createTitledBorder (null, "Radovi   "
        , TitledBorder.LEFT, TitledBorder.TOP, new Font("Arial", Font.BOLD, 12)
        , new Color (129, 158, 184)));


        // panel 3 - gumbi
        JPanel panelBtn  = new JPanel();
        wok         = new JButton("OK");
        JButton wispravak  = new JButton("Ispravi stavku");
        JButton wbrisanje  = new JButton("Obriši stavku");            
        JButton whelp   = new JButton("Pomoć");

        // To set a keyboard mnemonic on AbstractButton
        wok.setMnemonic(KeyEvent.VK_O);
        wispravak.setMnemonic(KeyEvent.VK_I);
        wbrisanje.setMnemonic(KeyEvent.VK_B);            
        whelp.setMnemonic(KeyEvent.VK_H);

        wkomentar     = new JButton("Komentar");
        wkomentar.setMnemonic(KeyEvent.VK_K);

        w_select_doc       = new JButton("Dokument");            
        w_select_doc.setMnemonic(KeyEvent.VK_D);        
        // The tooltip shows the chosen document path between "Dokument=" and "==" and is renewed
        // after each choice.
        w_select_doc.setToolTipText("Dokument=" + w_datoteka.getText().trim() + "==");            

        // gumb ok - snimi
        wok.addActionListener(
            new ActionListener() {
              // Saves the current item: ctrl_all must pass first, then ins_data runs inside one
              // transaction.
              public void actionPerformed(ActionEvent e) {           
                poruka.setText(" ");

                if (ctrl_all()) {
                  poruka.setText(" ");
                  // ins_glava sets dodao_glavu before the item insert; restoring the old value
                  // after a rollback makes the next attempt insert the header again instead of
                  // assuming a row that was rolled back.
                  boolean glava_prije = dodao_glavu;
                  try {
                    // Takes a connection from IniXml and switches auto-commit off; ins_data and
                    // the methods it calls all work through the con field, so their statements
                    // share this transaction.
                    con   = IniXml.getConnection();
                    con.setAutoCommit(false);
                    // A false result is turned into an exception so that the rollback branch below
                    // handles it together with real SQL errors.
                    if (!ins_data()) throw new Exception(" Greska kod dodavanja  !!");
                    con.commit();
                  }
                  catch (Exception sqle) {
                    dodao_glavu = glava_prije;
                    try {
                      con.rollback();
                      con.setAutoCommit(true);                                
                      System.out.println("rollback");
                      Fun.ErrDialog(null,sqle.getLocalizedMessage()); 
                    }
                    catch  (Exception e1) {}
                  }
                  // Auto-commit is restored after both success and failure, so later reads on this
                  // connection commit on their own again.
                  try {
                    con.setAutoCommit(true);         
                  }
                  catch  (Exception e1) {}
                }
              }

            }             
        ); 

        // gumb select 
        w_select_doc.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent e) {           
                // On cancel select_doc returns three spaces, which trim to an empty string, so the
                // else branch clears the document field; an error inside select_doc returns ""
                // with the same effect.
                String pom = select_doc("");
                if (pom.trim().compareTo("")!=0) {
                  w_datoteka.setText(pom);
                  w_select_doc.setToolTipText("Dokument=" + w_datoteka.getText().trim() + "==");
                }  
                else
                  w_datoteka.setText("");
              }
            }
        );


        // ispravak
        wispravak.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent e) {           
                poruka.setText(" ");
                // getSelectedRow returns -1 when nothing is selected, which only shows a red hint;
                // for a row without an item number citaj_stavku fails on parsing and returns
                // false.
                int yk = jt.getSelectedRow();  

                try {
                  if (yk > -1) 
                    citaj_stavku(yk);  
                  else
                  {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
                  }  
                }
                catch (Exception ep) {
                  ep.printStackTrace();
                }
              }
            }
        );                
        wbrisanje.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent e) {           
                poruka.setText(" ");
                try {
                  // A supplier code of 0 means no item has been loaded with Ispravi stavku, so
                  // there is nothing to delete; non-numeric text throws and ends in the outer
                  // catch.
                  if (Integer.parseInt(w_sifpart.getText().trim()) == 0)  { 
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
                  }
                  else
                  if (Fun.DaNeDialog(null,Fun.Convert("Želite li stvarno brisati stavku ?"))) {
                    try {
                      // Auto-commit is switched off so that the delete and the renumbering done in
                      // brisi_stavku are committed or rolled back together.
                      con.setAutoCommit(false);
                      if (!brisi_stavku()) throw new Exception(" Greska kod brisanja  !!");
                      con.commit();
                      if (parent != null) {
                        // The parent list is refreshed only after a successful commit.
                        parent.pomrefresh();
                      }
                    }
                    catch (Exception sqle) {
                      try {
                        con.rollback();
                        con.setAutoCommit(true);                                
                        System.out.println("rollback");
                        Fun.ErrDialog(null,sqle.getLocalizedMessage()); 
                      }
                      catch  (Exception e1) {}
                    }
                    try {
                      con.setAutoCommit(true);         
                    }
                    catch  (Exception e1) {}
                  }
                }
                catch (Exception ep) {
                  ep.printStackTrace();
                }
              }
            }
        );                








        // help ---------------------------------------------------------
        // =====================================================

        whelp.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent A) {           
                // Builds the help PDF path from the configured help directory and hands it to
                // Fun.run.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try
                {
                  Fun.run(ppp);

                }
                catch (Exception e)
                {
                  e.printStackTrace();
                }
              }
            }
        );



        //gumb komentar
        wkomentar.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent e) {


                // Passes the same context as args[0] to args[5], the operator in slot 6 and "0" in
                // slots 7 and 8 to Vp04p01_komentar, together with w_komentar, the text area whose
                // content ins_stavka and upd_stavka save with the item.
                String[] par = {"","","","","","","","",""};                  
                par[0] = p_poduzece	  ;
                par[1] = p_nivo		  ;
                par[2] = p_skladiste   ;
                par[3] = p_trgovina     ;
                par[4] = p_godina	  ;
                par[5] = p_status	  ;
                par[6] = "Vp04p01_komentar";
                try {
                  par[6] = p_operater;
                  par[7] = "0";
                  par[8] = "0";
                  Vp04p01_komentar.main(par, w_komentar);           

                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("  "));                            
                }
                catch (Exception ep) {
                  ep.printStackTrace();
                }
              }
            }
        );                


        JPanel por = new JPanel();    
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize( new Dimension( 590, 20 ));


        //=============================================================

        int x_koordinata  = 20;
        int x1_koordinata = 230;
        int x2_koordinata = 480;
        // Each entry ties one edge or centre of a component to an edge of another component or of
        // the form, plus an offset; the names must match the keys passed to panelUgo.add below.
        String constraints_ugo[] ={ 
            "l_sifugo.top=form.top+10", 
            "l_sifugo.left=form.left+" + x_koordinata 
     ,      "w_sifugo.top=l_sifugo.top",
            "w_sifugo.left=l_sifugo.right+30",  

            "l_vrugo.top=l_sifugo.top", 
            "l_vrugo.left=form.left+" + x1_koordinata 
     ,      "w_vrugo.top=l_vrugo.top",
            "w_vrugo.left=w_datudo.left",  

            "Cvrugo.left=w_vrugo.right+5",  
            "Cvrugo.vcenter=w_vrugo.vcenter", 

            "l_datugo.top=l_sifugo.bottom+15", 
            "l_datugo.left=l_sifugo.left"
     ,      "w_datugo.top=l_datugo.top",
            "w_datugo.left=w_sifugo.left",  

            "l_datudo.top=l_sifugo.bottom+15", 
            "l_datudo.left=form.left+" + x1_koordinata 
     ,      "w_datudo.top=l_datudo.top",
            "w_datudo.left=l_datudo.right+20",  

            "l_datzav.top=l_sifugo.bottom+15", 
            "l_datzav.left=form.left+" + x2_koordinata 
     ,      "w_datzav.top=l_datzav.top",
            "w_datzav.left=l_datzav.right+20",  

            "w_select_doc.top=w_datzav.bottom+10",
            "w_select_doc.right=form.right-20"

        };

        // Item panel layout: the input row sits at the top, the table scroll pane stretches across
        // the full width between the Komentar button and the total, and the total is anchored to
        // the bottom.
        String constraints_rad[] ={ 

            "l_brsta.top=form.top+10",
            "l_brsta.left=form.left+" + x_koordinata, 
            "w_brsta.top=l_brsta.bottom+5",
            "w_brsta.left=form.left+" + x_koordinata,    


            "l_sifpart.top=form.top+10", 
            "l_sifpart.left=w_brsta.right+20",    
            "w_sifpart.top=l_sifpart.bottom+5",
            "w_sifpart.left=l_sifpart.left",

            "Csifpart.top=w_sifpart.top", 
            "Csifpart.left=w_sifpart.right+5",  

            "l_sifrad.top=form.top+10",
            "l_sifrad.left=Csifpart.right+20", 
            "w_radovi.top=l_sifrad.bottom+5",
            "w_radovi.left=l_sifrad.left",    

            "l_ratak.top=form.top+10",
            "l_ratak.left=w_radovi.right+20", 
            "w_ratak.top=l_ratak.bottom+5",
            "w_ratak.left=l_ratak.left",    

            "wkomentar.top=w_brsta.bottom+10",
            "wkomentar.right=form.right-20",                                        

            "jsp.top=wkomentar.bottom+20",
            "jsp.left=form.left",
            "jsp.right=form.right",    
            "jsp.bottom=l_ukupno.top-15",    

            "l_ukupno.bottom=form.bottom-15", 
            "l_ukupno.right=w_ukupno.left-20",
            "w_ukupno.top=l_ukupno.top",
            "w_ukupno.right=jsp.right-20",    

        };              





        // Button panel: the message line sits above the button row, and the four buttons are
        // chained left to right starting from OK.
        String constraints_btn[] ={
            "por.bottom=wok.top-20",
            "por.hcenter=form.hcenter",

            "wok.bottom=form.bottom-8",
            "wok.left=form.left+200", 
            "wispravak.bottom=form.bottom-8",
            "wispravak.top=wok.top",
            "wispravak.left=wok.right+4",
            "wbrisanje.bottom=form.bottom-8",
            "wbrisanje.top=wok.top",
            "wbrisanje.left=wispravak.right+4",
            "whelp.bottom=form.bottom-8",
            "whelp.top=wok.top", 
            "whelp.left=wbrisanje.right+4" 
        };


        // panel 1
        XmFormLayout  mfm1     = new XmFormLayout(constraints_ugo);    
        panelUgo.setLayout(mfm1); 
        panelUgo.setSize(new Dimension(770, 130));


        // panel 1+1
        XmFormLayout  mfm2     = new XmFormLayout(constraints_rad);
        panelRad.setLayout(mfm2); 
        panelRad.setPreferredSize(new Dimension(770, 420));


        // panel 2
        XmFormLayout  mfm3     = new XmFormLayout(constraints_btn); 
        panelBtn.setLayout(mfm3);
        panelBtn.setPreferredSize(new Dimension(770, 100));

        //panel1
        panelUgo.add("l_sifugo", l_sifugo);
        panelUgo.add("w_sifugo", w_sifugo);
        
        panelUgo.add("l_vrugo", l_vrugo);
        panelUgo.add("w_vrugo", w_vrugo);  
        panelUgo.add("Cvrugo", Cvrugo);
        
        panelUgo.add("l_datugo", l_datugo);
        panelUgo.add("w_datugo", w_datugo);  
        
        panelUgo.add("l_datudo", l_datudo);
        panelUgo.add("w_datudo", w_datudo);  

        panelUgo.add("l_datzav", l_datzav);
        panelUgo.add("w_datzav", w_datzav);  
        
        panelUgo.add("w_select_doc", w_select_doc);
        
        panelRad.add("l_brsta", l_brsta);
        panelRad.add("w_brsta", w_brsta);

        panelRad.add("l_sifpart", l_sifpart);
        panelRad.add("w_sifpart", w_sifpart);  

        panelRad.add("Csifpart", Csifpart);             

        panelRad.add("l_sifrad", l_sifrad);
        panelRad.add("w_radovi", w_radovi);  
        
        panelRad.add("l_ratak", l_ratak);
        panelRad.add("w_ratak", w_ratak);  
        
        panelRad.add("wkomentar", wkomentar);
        
        panelRad.add("jsp", jsp);   

        panelRad.add("l_ukupno", l_ukupno);
        panelRad.add("w_ukupno", w_ukupno);   
        


        //panel3
        panelBtn.add("por", por);   
        panelBtn.add("whelp", whelp);        
        panelBtn.add("wok", wok);
        panelBtn.add("wispravak", wispravak);        
        panelBtn.add("wbrisanje", wbrisanje);

        panelGl.add(panelUgo);
        panelGl.add(panelRad);
        panelGl.add(panelBtn);

        // content pane
        setContentPane(panelGl);


        // ispuni podatke  ------------------------------------------
        if (!"".equals(p_ugovor)) citaj_podatke();        
        //-----------------------------------------------------------
        citaj_broj_stavke();      
       

      }

      //--------------------------------------
      public void actionPerformed(ActionEvent e) { 


      } 

      /**
       * Checks only the header fields, that is the contract number and type; the focus handler of
       * the supplier field uses it.
       */
      private boolean ctrl_glava() {  


        if (!ctrl_sifugo()) return false;
        if (!ctrl_vrugo()) return false;
        return true;
      }

      private boolean ctrl_all() {  

        // The duplicate-number check runs only before the header has been saved or loaded, because
        // afterwards the contract number exists in the database by design.
        if (!dodao_glavu) 
          if (!ctrl_sifugopostoji()) return false;
        if (!ctrl_sifugo()) return false;
        if (!ctrl_vrugo()) return false;
        if (!ctrl_partner()) return false;

        return true;
      }

      private boolean ctrl_sifugo() {  

        // A mask field that holds only placeholder spaces trims to empty and counts as a missing
        // contract number.
        if (w_sifugo.getText().trim().compareTo("") == 0) {
          w_sifugo.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos broja ugovora je obavezan "));
          return false;
        }
        return true;
      }
      
      private boolean ctrl_sifugopostoji() {      
        
        try  {
          con   		= IniXml.getConnection();
          // Looks for any contract with the same number in this company, whatever its investment;
          // the message names the investment it already belongs to.
          String sql = " select * from i_tugovoriu "
          + " where sifugo  = ?"
          + "  and  poduzece = "       + p_poduzece;

          PreparedStatement stmt_read  = con.prepareStatement(sql);
          stmt_read.setString(1, w_sifugo.getText().trim());
          ResultSet    rs         = stmt_read.executeQuery();
          if (rs.next() ) {
            w_sifugo.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Broj ugovora već postoji! Vezan je za investiciju "+ new Integer(Fun.myGetInt(rs,"sifrai"))));
            rs.close();
            stmt_read.close();
            return false;
          }
          rs.close();
          stmt_read.close();
        }
        catch (Exception sqle)  {
          sqle.printStackTrace ();
          System.out.println( sqle.getMessage());
          // A database error also blocks saving, since the caller treats false as a failed check.
          return false;
        }
        return true;
      }
      
      private boolean ctrl_vrugo() {  

        // Only 1 (contract) or 2 (annex) pass; for example 0 or 3 put focus back on the field and
        // show the red message.
        if (Integer.parseInt(w_vrugo.getText().trim()) < 1 
         || Integer.parseInt(w_vrugo.getText().trim()) > 2) {
          w_vrugo.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Može samo: 1 - ugovor ili 2- Anex "));
          return false;
        }
        return true;
      }

      private boolean ctrl_partner() {       

        try  {
          con   = IniXml.getConnection();
          // Looks up the supplier code in tpartner for this company; when found, its nazpart1 and
          // vlapart are kept in the tpartner_ fields.
          String sql = " select * from tpartner "
          + " where sifpart  = ?"
          + "  and  poduzece = "       + p_poduzece;

          PreparedStatement stmt_read  = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
          ResultSet    rs         = stmt_read.executeQuery();
          if (rs.next() == false) {
            w_sifpart.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Partner ne postoji ! "));
            rs.close();
            stmt_read.close();
            return false;


          }
          tpartner_nazpart   = Fun.myGetString(rs, "nazpart1");
          tpartner_vlapart   = Fun.myGetInt(rs, "vlapart");       
          rs.close();
          stmt_read.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace ();
          System.out.println( sqle.getMessage());
          return false;
        }
        return true;
      }




      // --------------------------------
      private boolean protect_glava() {

        // Locks the header after the first item is saved or a contract is loaded, so every later
        // item uses the same contract number, type, dates and document.
        w_sifrai.setEditable(false);        
        w_sifugo.setEditable(false);
        w_datugo.setEditable(false);
        w_datudo.setEditable(false);
        w_datzav.setEditable(false);
        w_vrugo.setEditable(false);
        
        // Disables the first child component of the contract-type combo together with the header
        // fields.
        Cvrugo.getComponent(0).setEnabled(false); 
        
        w_select_doc.setEnabled(false);

        w_sifpart.requestFocus();
        return true;
      }
      private boolean clear_stavka() {
        // Resets only the item inputs; w_broj_stavke and the header fields stay as they are.
        w_sifpart.setValue(new Integer(0));
        w_radovi.setValue (new String(""));
        w_ratak.setValue(new Double(0));
        w_komentar.setText (" ");
        return true;
      }
      /**
       * Recomputes the header's iznosuk as the sum of all its item amounts; for example items of
       * 100.00 and 250.50 set iznosuk to 350.50. An aggregate query always returns one row, so the
       * update runs whenever the query succeeds.
       */
      private boolean izmjeni_iznosUg() {
        try {
          String sql = " select   sum(iznos) as iznos "
          + " from i_tstaugo  "
          + " where          poduzece    = " + p_poduzece
          + " and   sifrai      = " + p_sifrai
          + " and   trim(sifugo)      = ?";
          Fun.MyDebug(sql);
          PreparedStatement stmt_read  = con.prepareStatement(sql);
          stmt_read.setString(1, w_sifugo.getText().trim());
          ResultSet    rs         = stmt_read.executeQuery();
          if (rs.next()) {

            double pom = Fun.myGetDouble(rs, "iznos");



            String sqlU= "update i_tugovoriu  set iznosuk =  " + pom +
            " where   " +
            "       poduzece    = " + p_poduzece  +
            " and   sifrai      = " + p_sifrai +
            " and   trim(sifugo)      = ?";

            PreparedStatement stmtU = con.prepareStatement(sqlU);
            stmtU.setString(1, w_sifugo.getText().trim());
            stmtU.executeUpdate();
            stmtU.close();  
          }   

          stmt_read.close();
          rs.close();
          return true;
        }
        catch (Exception sqle)  {
          sqle.printStackTrace ();
          System.out.println(sqle.getMessage());       
          return false;
        }
      }

      private boolean ins_data()  {

        // Writes one item and refreshes the table row and the totals; the caller owns the
        // transaction and rolls back when this returns false.
        try  {

          // dodaj u bazu
          if (w_ispravak == 0)  {
            // The header is inserted only once per contract, on the first item save.
            if (!dodao_glavu)               
              if (!ins_glava()) return false;
            if (!ins_stavka()) return false;
          }
          else if (!upd_stavka()) return false;

          // -----------------------------
          jt.setValueAt(new Integer(w_broj_stavke), w_broj_stavke - 1, 0);     
          // -----------------------------
          jt.setValueAt(w_sifpart.getText()        , w_broj_stavke - 1, 1);
          // -----------------------------
          jt.setValueAt(Csifpart.getText().trim()  , w_broj_stavke - 1, 2);
          // -----------------------------
          jt.setValueAt(w_radovi.getText().trim()  , w_broj_stavke - 1, 3);
          // -----------------------------
          jt.setValueAt(new Double((double)Fun.round(MyDouble.parseDouble(w_ratak.getText()),2)), w_broj_stavke - 1, 4);

          w_sifpart.requestFocus();

          if (w_ispravak == 0)  { // unos nove stavke
            // After a new item, the number moves on by one (for example from 3 to 4), the header
            // is locked and the item inputs are cleared for the next entry.
            w_broj_stavke++;
            w_brsta.setValue(new Integer(w_broj_stavke));
            protect_glava();
            clear_stavka();
          }
          else  {
            //---------------------------------
            citaj_broj_stavke();
            //----------------------------------                 
            w_brsta.setValue(new Integer(w_broj_stavke));

            // After an edit, citaj_broj_stavke has reset w_broj_stavke to the first empty table
            // row, and clearing w_ispravak makes the next OK insert a new item there.
            w_radovi.setEditable(true); 
            w_radovi.setEnabled(true);
            w_ispravak = 0;
            clear_stavka();
          }

          //izračunaj ukupno
          //======================================
          con   = IniXml.getConnection();


          // The sum is read inside the same transaction, so it already includes the item just
          // inserted or updated.
          String sql = " select   sum(iznos) as iznos "
          + " from i_tstaugo  "
          + " where          poduzece    = " + p_poduzece
          + " and   sifrai      = " + p_sifrai
          + " and   trim(sifugo)      = ?";
          Fun.MyDebug(sql);
          PreparedStatement stmt_read  = con.prepareStatement(sql);
          stmt_read.setString(1, w_sifugo.getText().trim());
          ResultSet    rs         = stmt_read.executeQuery();
          if (rs.next()) {

            double pom = Fun.myGetDouble(rs, "iznos");
            w_ukupno.setValue(new Double(pom));        
          }   
          // Stores the same sum in the header row, so iznosuk follows every item change.
          izmjeni_iznosUg();

          return true;


        }
        catch (Exception sqle)  {
          sqle.printStackTrace ();
          System.out.println(sqle.getMessage());       
          return false;
        }

      }

      private boolean ins_glava() {

        try  {
          // Inserts the header; p_trgovina is stored as oj, and sifrai ties the contract to the
          // investment.
          PreparedStatement stmt = con.prepareStatement("insert into i_tugovoriu "
          + " ( "                                       
          + " poduzece "
          + ", oj "
          + ", sifrai "
          + ", sifugo "
          + ", vrugo  "
          + ", datugo "
          + ", datudo "
          + ", datzav "
          + ", datoteka "
          + ", iznosuk "
          + ") "
          + " values "
          + " (?,?,?,?,?, "
          + " ?,?,?,?,? "
          + ")"
          );

          //   set parametre
          stmt.setInt   (1, Integer.parseInt(p_poduzece)); 	  			
          stmt.setInt   (2,Integer.parseInt(p_trgovina));	  			
          stmt.setInt   (3,p_sifrai);	  			
          stmt.setString(4,w_sifugo.getText().trim());
          stmt.setInt   (5,Integer.parseInt (w_vrugo.getText().trim()));
          
          //  datugo 
          try  {
            // Turns the field text from day/month/year order into the "yyyy-MM-dd" form that
            // java.sql.Date.valueOf needs, by taking characters 0–1 as day, 3–4 as month and the
            // rest as year.
            String ddd = w_datugo.getText();
            String dday = ddd.substring(0, 2); 
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);
            String novi_datum = dyear + "-" + dmonth + "-" + dday;          
            stmt.setDate  (6, java.sql.Date.valueOf(novi_datum));
          }
          catch (Exception  sqlf) {
            System.out.println(sqlf);
            // A date that cannot be cut or converted cancels the header insert; ins_data then
            // returns false and the OK handler rolls back.
            return false;
          }
          //  datudo 
          try  {
            String ddd = w_datudo.getText();
            String dday = ddd.substring(0, 2); 
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);
            String novi_datum = dyear + "-" + dmonth + "-" + dday;          
            stmt.setDate  (7, java.sql.Date.valueOf(novi_datum));
          }
          catch (Exception  sqlf) {
            System.out.println(sqlf);
            return false;
          } 
          //  datzav 
          try  {
            String ddd = w_datzav.getText();
            String dday = ddd.substring(0, 2); 
            String dmonth = ddd.substring(3, 5);
            String dyear = ddd.substring(6);
            String novi_datum = dyear + "-" + dmonth + "-" + dday;          
            stmt.setDate  (8, java.sql.Date.valueOf(novi_datum));
          }
          catch (Exception  sqlf) {
            System.out.println(sqlf);
            return false;
          } 

          // -   
          stmt.setString(9,w_datoteka.getText().trim());
          // iznosuk starts as the total currently shown; ins_data later overwrites it with the
          // database sum.
          stmt.setDouble(10,MyDouble.parseDouble(w_ukupno.getText().trim()));
          Fun.MyDebug (stmt.toString());         
          stmt.executeUpdate();
          stmt.close(); 
          // The flag is set only after the insert has run, so a failed insert leaves the header to
          // be inserted on the next OK.
          dodao_glavu = true;
          return true;
        }
        catch (Exception sqle)  {
          sqle.printStackTrace ();
          System.out.println( sqle.getMessage());       
          return false;
        }  


      }
      private boolean ins_stavka() {

        try  {
          // Inserts the item under the current w_broj_stavke as redbr, linked to the header by
          // company, investment and contract number.
          PreparedStatement stmt = con.prepareStatement("insert into i_tstaugo "
          + " ( "                                       
          + " poduzece "
          + ", oj "
          + ", sifpart "
          + ", sifugo "
          + ", sifrai "
          + ", redbr "
          + ", iznos "
          + ", radopis "
          + ", komentar "

          + ") "
          + " values "
          + " (?,?,?,?,?, "
          + " ?,?,?,? "
          + ")"
          );

          //   set parametre
          stmt.setInt   (1, Integer.parseInt(p_poduzece));
          stmt.setInt   (2, Integer.parseInt(p_trgovina));
          stmt.setInt   (3, Integer.parseInt(w_sifpart.getText().trim()));	  			
          stmt.setString(4, w_sifugo.getText().trim());
          stmt.setInt   (5, p_sifrai);
          stmt.setInt   (6, w_broj_stavke);
          stmt.setDouble(7, MyDouble.parseDouble(w_ratak.getText().trim()));          
          stmt.setString(8, w_radovi.getText().trim());

          stmt.setString(9, w_komentar.getText().trim());

          Fun.MyDebug (stmt.toString());         
          stmt.executeUpdate();
          stmt.close(); 

          return true;


        }
        catch (Exception sqle)  {
          sqle.printStackTrace ();
          System.out.println( sqle.getMessage());                  
          return false;

        }  


      }
      private boolean upd_stavka() {

        try  {
          // Updates the item identified by company, investment, contract and redbr; supplier,
          // comment, amount and description can all change, but the item number stays the same.
          PreparedStatement stmt = con.prepareStatement("update i_tstaugo set  "
            + " sifpart    = ?, "
            + " komentar   = ?, "            
            + " iznos      = ?, " 
            + " radopis    = ? "            
            + " where          poduzece    = " + p_poduzece
            + " and   sifrai      = " + p_sifrai
            + " and   trim(sifugo)      = ?"
            + " and   redbr       = " + w_broj_stavke 
          );
          //   set parametre
          stmt.setInt   (1, Integer.parseInt(w_sifpart.getText().trim()));        
          stmt.setString(2, w_komentar.getText().trim());              
          stmt.setDouble(3, MyDouble.parseDouble(w_ratak.getText().trim()));
          stmt.setString(4, w_radovi.getText().trim());      
          stmt.setString(5, w_sifugo.getText().trim());
          
          Fun.MyDebug (stmt.toString());         
          stmt.executeUpdate();
          stmt.close();

          // Success message; the OK handler does not overwrite it afterwards.
          poruka.setForeground(Color.green.darker());      
          poruka.setText("Podaci dodani");    

          return true;
        }
        catch (Exception sqle)  {
          sqle.printStackTrace ();
          System.out.println( sqle.getMessage());       
          return false;
        }    
      }

      /**
       * The delete also filters on sifpart, so the partner field must still hold the loaded item's
       * partner. If it was changed after loading, nothing is deleted and the delete fails.
       */
      private boolean brisi_stavku() {

        try {
          con   = IniXml.getConnection();
          PreparedStatement stmt = con.prepareStatement("delete from i_tstaugo  "
          + " where          poduzece    = " + p_poduzece
          + " and   sifrai      = " + p_sifrai
          + " and   sifpart     = ?"
          + " and   trim(sifugo)      = ?"
          + " and   redbr    = " + w_broj_stavke
          );    
          // Binds the loaded item's supplier and the contract number; the redbr is w_broj_stavke
          // as set by citaj_stavku.
          stmt.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
          stmt.setString(2, w_sifugo.getText().trim());

          // No deleted row means the item was not found with these values; returning false makes
          // the caller roll back.
          if (stmt.executeUpdate() == 0) {
            stmt.close();
            return false;
          }
          stmt.close();

          // logicko brisanje rednog broja
          con   = IniXml.getConnection();
          // Closes the gap in two passes: later items are first moved up by 10000 and then down by
          // 10001, a net step of -1. Deleting item 2 of 4 turns items 3 and 4 into 10003 and 10004
          // and then into 2 and 3, and because no row is moved onto a number still held by another
          // row, the order in which the database updates rows does not matter.
          stmt = con.prepareStatement (" update i_tstaugo  "               
            +                          " set redbr = redbr + 10000 "
            +                          " where          poduzece    = " + p_poduzece 
            +                          " and   sifrai      = " + p_sifrai
            + " and   trim(sifugo)      = ?"
            +                          " and   redbr    > " + w_broj_stavke );
          stmt.setString(1, w_sifugo.getText().trim());
          stmt.executeUpdate();
          stmt.close();
          // redni broj na manji za 1
          con   = IniXml.getConnection();
          stmt = con.prepareStatement (" update i_tstaugo  "               
            +                          " set redbr = redbr - 10001"
            +                          " where          poduzece    = " + p_poduzece 
            +                          " and   sifrai      = " + p_sifrai
            + " and   trim(sifugo)      = ?"
            +                          " and   redbr    > " + w_broj_stavke );
          stmt.setString(1, w_sifugo.getText().trim());
          stmt.executeUpdate();
          stmt.close();



          poruka.setForeground(Color.green.darker());      
          poruka.setText("Podaci brisani");               

          // The table is cleared and rebuilt from the database, so each row matches the new
          // numbering.
          clear_table();
          w_ispravak         = 0;
          // citaj_podatke filters on p_ugovor, so it is first set to the contract number in the
          // w_sifugo field.
          p_ugovor = w_sifugo.getText().trim();
          citaj_podatke();        
          // The header total is recalculated without the deleted amount.
          izmjeni_iznosUg();
          return true;
        }
        catch (Exception sqle)  {
          sqle.printStackTrace ();
          System.out.println( sqle.getMessage());       
          return false;    
        }               
      }
      
      // ######################################
      private boolean citaj_podatke() {

        // Running total of the loaded item amounts, shown in w_ukupno at the end.
        double     w_suma       = 0;

        try {

          // A left join from the header, so a contract without items still returns one row with
          // null item columns; the rows come ordered by redbr so the items fill the table in
          // sequence.
          String sql = " select   t1.vrugo    "
          + ", t1.datugo   "
          + ", t1.datudo   "
          + ", t1.datzav   "
          + ", t1.datoteka "
          + ", t1.iznosuk  "
          + ", t2.sifpart  "
          + ", t2.redbr    "
          + ", t2.radopis  "
          + ", t2.iznos    "
          + ", t2.komentar "
          + ", t3.nazpart1  "
          + " from i_tugovoriu t1 "
          + " left join i_tstaugo t2 on t1.poduzece=t2.poduzece "
          + " and t1.sifrai=t2.sifrai"
          + " and t1.sifugo=t2.sifugo "               
          + " left join tpartner t3 on t2.poduzece=t3.poduzece "
          + " and t2.sifpart=t3.sifpart "

          + " where          t1.poduzece    = " + p_poduzece  
          + " and   t1.sifrai      = " + p_sifrai 
          + " and   trim(t1.sifugo)= ?"


          + " order by t2.redbr   ";                  



          PreparedStatement stmt_read  = con.prepareStatement(sql);
          stmt_read.setString(1, p_ugovor.trim());
          ResultSet    rs         = stmt_read.executeQuery();
          while (rs.next() ) {

            w_broj_stavke = Fun.myGetInt(rs,"redbr");


            // Header fields are copied only from the first row (redbr 1) or from a header-only
            // row, since every row repeats the same header values.
            if (w_broj_stavke <= 1)  {
              try {

                // Database dates are read as "yyyy-MM-dd" text and set as Date values, so the
                // fields show them in the configured dateFormat.
                SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");  
                w_datugo.setValue(datpom.parse(rs.getString("datugo")));    
              }
              catch (Exception  sqlf) {
                w_datugo = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
              }
              try {

                SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");  
                w_datudo.setValue(datpom.parse(rs.getString("datudo")));    
              }
              catch (Exception  sqlf) {
                w_datudo = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
              }
              try {

                SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");  
                w_datzav.setValue(datpom.parse(rs.getString("datzav")));    
              }
              catch (Exception  sqlf) {
                w_datzav = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
              }              
              w_sifrai.setValue(p_sifrai);
              w_sifugo.setText(p_ugovor.trim());

              w_vrugo.setValue(new Integer(Fun.myGetInt(rs,"vrugo")));
              w_datoteka.setText(new String(Fun.myGetString(rs,"datoteka")));                      

            }


            // Each item passes through the input fields, and its values are copied from there into
            // table row redbr - 1.
            w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart")));
            w_nazpart = Fun.myGetString(rs,"nazpart1");


            w_komentar.setText(new String(Fun.myGetString(rs,"komentar")));

            w_radovi.setText(new String(Fun.myGetString(rs,"radopis")));
            w_ratak.setValue (new Double(Fun.myGetDouble(rs,"iznos")));
            w_suma += Fun.myGetDouble(rs,"iznos");


            //---------------------------------------------------
            if (w_broj_stavke > 0) {
              // -----------------------------
              jt.setValueAt(new Integer(w_broj_stavke) , w_broj_stavke - 1, 0);
              // -----------------------------
              jt.setValueAt(w_sifpart.getText(), w_broj_stavke - 1, 1);
              //--
              jt.setValueAt(w_nazpart          , w_broj_stavke - 1, 2);
              // -----------------------------
              jt.setValueAt(w_radovi.getText()        , w_broj_stavke - 1, 3);
              // -----------------------------
              jt.setValueAt(new Double((double)Fun.round(MyDouble.parseDouble(w_ratak.getText()),2)) , w_broj_stavke - 1, 4);
            }
          }
          // After loading, the header is locked, the inputs are cleared and the next free item
          // number is taken from the first empty table row.
          protect_glava();
          clear_stavka();                      

          citaj_broj_stavke();
          w_radovi.setEditable(true); 
          w_radovi.setEnabled(true);
          w_ispravak = 0;

          w_brsta.setValue(new Integer(w_broj_stavke));

          w_ukupno.setValue(new Double(w_suma));                                                



          w_sifpart.requestFocus(); 

          rs.close();
          stmt_read.close();
          // Marks the header as present, so OK adds items without inserting the header or checking
          // the number again.
          dodao_glavu = true;
          return true;

        } 
        catch (Exception sqle) {
          sqle.printStackTrace ();
          System.out.println( sqle.getMessage());               
          return false;
        }
      }





      //-------------------------------------------------------------
      public boolean citaj_stavku(int p_bst) {

        try {
          int i = 0;


          // The item number comes from column 0 of the selected row, not from the row index; a
          // blank cell fails to parse and ends in the catch.
          i = Integer.parseInt(jt.getValueAt(p_bst, 0 /*kolona*/).toString());
          w_broj_stavke= i;

          con   = IniXml.getConnection();
          String sql = " select  " 
          + "\tsifpart  , " 
          + "\tsifugo   , " 
          + "\tredbr    , " 
          + "\tradopis  , " 
          + "\tiznos    , " 
          + "\tkomentar   "
          + "from i_tstaugo  "
          + " where          poduzece       = " + p_poduzece
          + " \tand   sifrai       = " + p_sifrai 
          + " \tand   trim(sifugo) = ?"
          + " \tand   redbr        = " + w_broj_stavke;


          Fun.MyDebug(sql);
          PreparedStatement stmt_read  = con.prepareStatement(sql);
          // Reads the item again from the database, so the inputs show stored values rather than
          // the table text.
          stmt_read.setString(1, w_sifugo.getText().trim());
          ResultSet    rs         = stmt_read.executeQuery();
          // The item is no longer in the database under this number, so a red message is shown and
          // edit mode is not entered.
          if (rs.next() == false) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
            rs.close();
            stmt_read.close();
            return false;
          }

          w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart")));

          w_brsta           .setValue(new Integer(p_bst));
          
          w_radovi          .setText(Fun.myGetString(rs,"radopis"));
          w_ratak           .setValue(new Double(Fun.myGetDouble(rs,"iznos")));
          w_komentar        .setText(Fun.myGetString(rs,"komentar"));


          rs.close();
          stmt_read.close();
          w_sifpart.requestFocus(); 
          // Puts the form into edit mode: the next OK updates this item through upd_stavka.
          w_ispravak = 1;
          w_brsta.setValue(new Integer(w_broj_stavke));
          return true;                    

        }
        catch (Exception sqle)  {
          sqle.printStackTrace ();
          System.out.println( sqle.getMessage());   
          return false;
        }     
      }

      private Object[][] getFileStats() {

        // Builds wbrojac blank rows with eight slots each; the table shows the first five, and
        // column 4 gets a Double 0 for DecimalRenderer.
        Object[][] results = new Object[wbrojac][8];
        int i = 0;
        double a=0;
        for (i=0; i<wbrojac; i++) {
          results[i][0] = "";                                     // stavka br
          results[i][1] = "";                                     // sifpart
          results[i][2] = "";                                     // nazpart
          results[i][3] = "";                                     // radopis
          results[i][4] = new Double(a);                           // iznos
        }
        return results;
      } // getFileStats









      /**
       * Finds the next free item number: the first row whose column 0 does not parse as a non-zero
       * integer gives that row index + 1. With items in rows 0–2 and row 3 blank, the result is 4;
       * if all rows are filled the loop ends without a match and the number stays 0.
       */
      private boolean citaj_broj_stavke () {
        int i = 0;


        int ipart = 0;
        w_broj_stavke=0;
        for (i=0; i<wbrojac; i++) {


          try {
            ipart = Integer.parseInt(jt.getValueAt(i, 0).toString());
          }
          catch (Exception sqle)  {
            ipart = 0;

          }

          if (ipart == 0) {
            w_broj_stavke = i+1;
            break;
          }
        }

        // Also clears the status message.
        poruka.setText(Fun.Convert(" "));

        return true;
      } 


      private boolean clear_table() {
        int i = 0;

        // Resets the number and edit mode together with the rows; citaj_podatke is expected to
        // fill both again.
        w_broj_stavke=0; 
        w_ispravak = 0;
        for (i=0; i<wbrojac; i++) {

          // Column 0 becomes "", which citaj_broj_stavke treats as an empty row.
          jt.setValueAt(""           , i, 0);
          jt.setValueAt(""           , i, 1);
          jt.setValueAt(""           , i, 2);         
          jt.setValueAt(""           , i, 3);         

          jt.setValueAt(new Double(0), i, 4);                   
        }                                          

        return true;
      }
      // ----------------------------------------------
      private String select_doc(String par) {       
        String outFile = "";

        try  {

          FileDialog saveFile = new FileDialog(f1,Fun.Convert("Izaber ugovor"), FileDialog.LOAD);

          // Starting folder for the file dialog: the DOC_PATH value read through Fun.GetCheck for
          // this company and program; a NumberFormatException switches to the other default, and
          // any other exception ends in the outer catch with an empty result.
          String w_dir     = "c:\\23"  ;
          try {
            w_dir     = Fun.GetCheck(con,p_poduzece,"Iu02p01","DOC_PATH").trim();            
          }
          catch (NumberFormatException e1) {
            w_dir      = "c:\\"  ;          
          }

          saveFile.setDirectory(w_dir);           
          // - - - -
          saveFile.setVisible(true);
          // A cancelled dialog returns three spaces, which the Dokument handler trims to empty and
          // treats as no file.
          if (saveFile.getFile() == null) return("   ");
          // The full path is the chosen directory plus the file name.
          outFile      = saveFile.getDirectory() + saveFile.getFile();                              
          return outFile;         
        } 
        catch (Exception sqle) {
          sqle.printStackTrace ();
          System.out.println( sqle.getMessage());         
          return outFile;
        }
      }


      /**
       * Right-aligns amounts and formats them with the given DecimalFormat.
       */
      class DecimalRenderer extends DefaultTableCellRenderer {  
        DecimalFormat formatter;  
        DecimalRenderer(String pattern) {
          this(new DecimalFormat(pattern));
        }
        DecimalRenderer(DecimalFormat formatter) {
          this.formatter = formatter;
          setHorizontalAlignment(JLabel.RIGHT);
        }  
        /**
         * A null value shows as empty text; any other value must be a Double, or the cast throws
         * while the cell is painted.
         */
        public void setValue(Object value) {
          setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }
      }  
      // ======================================
      public void main_1(String[] args, Iu02p01 prnt) throws ParseException  {

        // Builds a new window from the same arguments and makes it visible.
        frame   = new Iu02p01_1(args, prnt);
        frame.setVisible(true);

      }

      //---------------------------------------
      public static void main(String[] args, Iu02p01 prnt) throws ParseException {

        // Creates one instance and calls main_1 on it; the window made visible is the one main_1
        // creates.
        Iu02p01_1    m  = new Iu02p01_1(args, prnt);
        m.main_1 (args, prnt);	  

      }

    } // public class

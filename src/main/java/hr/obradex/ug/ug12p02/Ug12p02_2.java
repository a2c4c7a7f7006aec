/*
 * Shows a Swing form for correcting one record of the tregos_ug table. The constructor reads its
 * settings through IniXml and opens a JDBC connection. It then builds and fills the fields, with
 * popuni_polja loading the row picked by the poduzece, idob, sifrad and osob values passed in
 * args, and lays them out with XmFormLayout. Pressing OK runs ctrl_flds and, if that passes, runs
 * upd_data inside a transaction that the OK listener commits or rolls back. A one-row update sets
 * rucno to 1 and locks the edit fields. Closing the window closes the connection and calls
 * pomrefresh on the parent Ug12p02_1.
 */
package hr.obradex.ug.ug12p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Opened with a ten-element args array and the parent window. All database work goes through the
 * single connection con, which lives as long as the window.
 */
public class Ug12p02_2 extends MyJFrame {

  // +++ Ekran Ug12p02_2 - Ispravak RS-a
  
	String   w_prghelp = "Ug12p02_2";
  /**
   * Filled from IniXml.opcije in the constructor. helpDirectory and w_prghelp together give the
   * path of the help PDF.
   */
  String   helpDirectory     = "";
  String   databaseDirectory = "";
  String   sNameOfPdf        = "";
  String   acrobatpath       = "";
  String   pdfDirectory      = "";

  /**
   * Used once in the constructor to open con. If that fails, con stays null, and every later
   * database call throws into its own catch block.
   */
  String   dbDriver          = "";
  String   dbUrl             = "";
  String   dbUser            = "";
  String   dbPassword        = "";
  Connection con; 
  /**
   * Copied from args[0] to args[9] in the constructor. p_poduzece, p_idob, p_sifrad and p_osob
   * select the row in popuni_polja; p_poduzece and p_sifrad are also update keys.
   */
  String p_poduzece = "0";
  String p_nivo     = "0";
  String p_skladiste= "0";
  String p_trgovina = "0";
  String p_godina   = "0";
  String p_status   = "0";
  String p_operater = "";
  String p_idob     = "";
  String p_sifrad   = "";
  String p_osob     = "";
  /**
   * Set from the brobrad column by popuni_polja and used as an update key in upd_data. It stays 0
   * when no row was found.
   */
  int    i_brobrad  = 0;

  /**
   * Status line under the form: green for success, red for validation or update problems.
   */
  JLabel poruka;

  /**
   * Asked to refresh when this window closes, so its view reflects the edited row.
   */
  Ug12p02_1 parent;
  /**
   * Self reference for the anonymous listeners, where this would mean the listener.
   */
  Ug12p02_2 frame;
  
  String werrmsg = "";
  
  /**
   * Input and display fields: the first four identify the record and are disabled, the rest hold
   * the editable values written by upd_data.
   */
  JFormattedTextField w_idob;
  JFormattedTextField w_sifrad;
  JFormattedTextField w_imeip;
  JFormattedTextField w_osob;
  JFormattedTextField w_dat1;
  JFormattedTextField w_dat2;
  JFormattedTextField w_brsat;
  JFormattedTextField w_bruto;
  JFormattedTextField w_mio1;
  JFormattedTextField w_mio2;
  JFormattedTextField w_zdrav;
  JFormattedTextField w_zapos;
  JFormattedTextField w_olak1;
  JFormattedTextField w_olak2;
  JFormattedTextField w_porez;
  JFormattedTextField w_prirez;
  JFormattedTextField w_placan;
  JFormattedTextField w_bruto1;

  /**
   * One label per field, linked through setLabelFor and named in the layout constraints.
   */
  JLabel l_idob   = null;
  JLabel l_sifrad = null;
  JLabel l_osob   = null;
  JLabel l_dat1   = null;
  JLabel l_dat2   = null;
  JLabel l_brsat  = null;
  JLabel l_bruto  = null;
  JLabel l_mio1   = null;
  JLabel l_mio2   = null;
  JLabel l_zdrav  = null;
  JLabel l_zapos  = null;
  JLabel l_olak1  = null;
  JLabel l_olak2  = null;
  JLabel l_porez  = null;
  JLabel l_prirez = null;
  JLabel l_placan = null;
  JLabel l_bruto1 = null;

  /**
   * args needs at least ten elements, or the indexing below throws ArrayIndexOutOfBoundsException.
   * The steps must stay in this order: IniXml loads before its options are read, con opens before
   * popuni_polja, and fields exist before popuni_polja sets their values.
   */
  public Ug12p02_2(String[] args, Ug12p02_1 prnt) {
    super.setTitle("Ispravak RS-a");
    this.frame=this;
    parent=prnt;
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    p_idob     = args[7];
    p_sifrad   = args[8];
    p_osob     = args[9];
    
    // procitaj iz inicijalne datoteke          
    try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}  
      
    helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver           = IniXml.opcije.get("dbDriver","N/A");
    dbUrl              = IniXml.opcije.get("dbUrl","N/A");
    dbUser             = IniXml.opcije.get("dbUser","N/A");
    dbPassword         = IniXml.opcije.get("dbPassword","N/A");
    // Loads the driver class named in the settings, then connects; a failure is printed and leaves
    // con null.
    try{ 
       String databaseDriverName = dbDriver;
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch(Exception sqle) {
              sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }

    // zatvaranje aplikacije
    addWindowListener(new WindowAdapter() {
      // Each step has its own try, so a failing close does not stop the parent refresh.
      public void windowClosing(WindowEvent e) {
        try {con.close();}catch(Exception e1){}
        try {parent.pomrefresh();}catch(Exception e1){}
      }
    });
 
    // Fixed window size; the panel below asks for 530x400 within it.
    setSize(550, 420);
    Fun.center(this);  
    
    // ***** Formatiranje input polja *****
    DecimalFormat f_kune = new DecimalFormat("##,###,##0.00");
    // f_kune shows two decimals with grouping: 12345.5 displays as 12,345.50 (separators follow
    // the default locale). f_sati and f_sifra show whole numbers only.
    DecimalFormat f_sati = new DecimalFormat("####0");
    DecimalFormat f_sifra= new DecimalFormat("###0");

    MaskFormatter f_oddo = null;
    MaskFormatter f_oddo2 = null;
    // A "**" mask accepts exactly two characters of any kind. Each day field gets its own
    // instance, since a formatter is installed on one field at a time.
    try {
         f_oddo = new MaskFormatter("**");
         f_oddo2 = new MaskFormatter("**");
       } catch (ParseException e1) {}
    
    w_idob    = new JFormattedTextField(f_sifra);
    w_sifrad  = new JFormattedTextField(f_sifra);
    w_imeip   = new JFormattedTextField();
    w_osob    = new JFormattedTextField();
    w_dat1    = new JFormattedTextField(f_oddo);
    w_dat2    = new JFormattedTextField(f_oddo2);
    w_brsat   = new JFormattedTextField(f_sati);
    w_bruto   = new JFormattedTextField(f_kune);
    w_mio1    = new JFormattedTextField(f_kune);
    w_mio2    = new JFormattedTextField(f_kune);
    w_zdrav   = new JFormattedTextField(f_kune);
    w_zapos   = new JFormattedTextField(f_kune);
    w_olak1   = new JFormattedTextField(f_kune);
    w_olak2   = new JFormattedTextField(f_kune);
    w_porez   = new JFormattedTextField(f_kune);
    w_prirez  = new JFormattedTextField(f_kune);
    w_placan  = new JFormattedTextField(f_kune);
    w_bruto1  = new JFormattedTextField(f_kune);
    
    // Shown only; w_osob's text is still read by upd_data as an update key.
    w_idob.setEnabled(false);
    w_sifrad.setEnabled(false);
    w_imeip.setEnabled(false);
    w_osob.setEnabled(false);
    
    w_idob.setHorizontalAlignment(SwingConstants.RIGHT);
    w_sifrad.setHorizontalAlignment(SwingConstants.RIGHT);
    w_imeip.setHorizontalAlignment(SwingConstants.LEFT);
    w_osob.setHorizontalAlignment(SwingConstants.RIGHT);
    w_dat1.setHorizontalAlignment(SwingConstants.RIGHT);
    w_dat2.setHorizontalAlignment(SwingConstants.RIGHT);
    w_brsat.setHorizontalAlignment(SwingConstants.RIGHT);
    w_bruto.setHorizontalAlignment(SwingConstants.RIGHT);
    w_mio1.setHorizontalAlignment(SwingConstants.RIGHT);
    w_mio2.setHorizontalAlignment(SwingConstants.RIGHT);
    w_zdrav.setHorizontalAlignment(SwingConstants.RIGHT);
    w_zapos.setHorizontalAlignment(SwingConstants.RIGHT);
    w_olak1.setHorizontalAlignment(SwingConstants.RIGHT);
    w_olak2.setHorizontalAlignment(SwingConstants.RIGHT);
    w_porez.setHorizontalAlignment(SwingConstants.RIGHT);
    w_prirez.setHorizontalAlignment(SwingConstants.RIGHT);
    w_placan.setHorizontalAlignment(SwingConstants.RIGHT);
    w_bruto1.setHorizontalAlignment(SwingConstants.RIGHT);
    
    // ***** Labele contrala *****
    l_idob = new JLabel(Fun.Convert("Broj RS-a"));
    // Each label and tooltip text goes through Fun.Convert before display.
    l_sifrad = new JLabel(Fun.Convert("[ifra radnika"));
    l_osob = new JLabel(Fun.Convert("Osnova obra~una"));
    l_dat1 = new JLabel(Fun.Convert("Od dana"));
    l_dat2 = new JLabel(Fun.Convert("Do dana"));
    l_brsat = new JLabel(Fun.Convert("Broj sati"));
    l_bruto = new JLabel(Fun.Convert("Bruto"));
    l_mio1 = new JLabel  (Fun.Convert("MIO 1"));
    l_mio2 = new JLabel  (Fun.Convert("MIO 2"));
    l_zdrav = new JLabel (Fun.Convert("Zdravstveno"));
    l_zapos = new JLabel (Fun.Convert("Zaposlenje"));
    l_olak1 = new JLabel (Fun.Convert("Olak{ice 1"));
    l_olak2 = new JLabel (Fun.Convert("Olak{ice 2"));
    l_porez = new JLabel (Fun.Convert("Porez"));
    l_prirez = new JLabel(Fun.Convert("Prirez"));
    l_placan = new JLabel(Fun.Convert("Neto"));
    l_bruto1 = new JLabel(Fun.Convert("Bruto 1"));
    
    // Links each label to its field for accessibility and label mnemonics.
    l_idob.setLabelFor(w_idob);
    l_sifrad.setLabelFor(w_sifrad);
    l_osob.setLabelFor(w_osob);
    l_dat1.setLabelFor(w_dat1);
    l_dat2.setLabelFor(w_dat2);
    l_brsat.setLabelFor(w_brsat);
    l_bruto.setLabelFor(w_bruto);
    l_mio1.setLabelFor(w_mio1);
    l_mio2.setLabelFor(w_mio2);
    l_zdrav.setLabelFor(w_zdrav);
    l_zapos.setLabelFor(w_zapos);
    l_olak1.setLabelFor(w_olak1);
    l_olak2.setLabelFor(w_olak2);
    l_porez.setLabelFor(w_porez);
    l_prirez.setLabelFor(w_prirez);
    l_placan.setLabelFor(w_placan);
    l_bruto1.setLabelFor(w_bruto1);

    w_idob.setToolTipText(Fun.Convert("Broj RS-a"));
    w_sifrad.setToolTipText(Fun.Convert("[ifra radnika"));
    w_imeip.setToolTipText(Fun.Convert("Ime i prezime"));
    w_osob.setToolTipText(Fun.Convert("Osnova obra~una"));
    w_dat1.setToolTipText(Fun.Convert("Po~etak intervala"));
    w_dat2.setToolTipText(Fun.Convert("Kraj intervala"));
    w_brsat.setToolTipText(Fun.Convert("Broj sati za danu osnovu obra~una"));
    w_bruto.setToolTipText(Fun.Convert("Bruto"));
    w_mio1.setToolTipText(Fun.Convert("I stup"));
    w_mio2.setToolTipText(Fun.Convert("II stup"));
    w_zdrav.setToolTipText(Fun.Convert("Zdravstveno osiguranje"));
    w_zapos.setToolTipText(Fun.Convert("Zapo{ljavanje"));
    w_olak1.setToolTipText(Fun.Convert("Olak{ice 1"));
    w_olak2.setToolTipText(Fun.Convert("Olak{ice 2"));
    w_porez.setToolTipText(Fun.Convert("Porez"));
    w_prirez.setToolTipText(Fun.Convert("Prirez"));
    w_placan.setToolTipText(Fun.Convert("Neto pla}a"));
    w_bruto1.setToolTipText(Fun.Convert("Bruto 1"));
    
    // Preferred widths in characters: 2 for the day fields, 10 for the amounts, 30 for the name.
    w_idob.setColumns(3);
    w_sifrad.setColumns(3);
    w_imeip.setColumns(30);
    w_osob.setColumns(4);
    w_dat1.setColumns(2);
    w_dat2.setColumns(2);
    w_brsat.setColumns(6);
    w_bruto.setColumns(10);
    w_mio1.setColumns(10);
    w_mio2.setColumns(10);
    w_zdrav.setColumns(10);
    w_zapos.setColumns(10);
    w_olak1.setColumns(10);
    w_olak2.setColumns(10);
    w_porez.setColumns(10);
    w_prirez.setColumns(10);
    w_placan.setColumns(10);
    w_bruto1.setColumns(10);
    // Fills the fields from the database before layout, so they show stored values when the window
    // opens.
    popuni_polja();
    // Initial focus goes to w_dat1, the first editable field.
    w_dat1.requestFocusInWindow();
    
    // panel poruka
    poruka=new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    // Green is the success colour; error paths set red, and nothing here resets it to green.
    poruka.setForeground(Color.green.darker());

    // --------- Controls --------- 
    JPanel textControlsPane = new JPanel();
 
    // --------- Button --------- 
    final JButton wok = new JButton("OK");
    final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    final JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    // Clears the message and validates. Only if every check passes does it run upd_data with
    // auto-commit off, so the update and any rollback inside upd_data share one transaction.
    wok.addActionListener(new ActionListener(){ 
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if (ctrl_flds()) {
          try {
            // Must come before upd_data; with auto-commit on, the update would be final and the
            // rollback below would have nothing to undo.
            con.setAutoCommit(false);
            upd_data();
            con.commit();
          } catch(Exception sqle) {
              try{
               // A BMException from upd_data or a commit failure lands here. The open transaction
               // is undone and the message is shown in a dialog.
               con.rollback();
               con.setAutoCommit(true);
               System.out.println("rollback");
               Fun.ErrDialog(null, sqle.getLocalizedMessage());
              } catch(Exception e1) {}
          } 
  
          try{
            // Restores auto-commit on both paths, so other work on con outside this listener is
            // not left in an open transaction.
            con.setAutoCommit(true);
          } catch(Exception e1) {}

        }
      }
    });
    // Hides the frame and posts WINDOW_CLOSING. This takes the same path as the title-bar close,
    // so the connection is closed and the parent refreshed. invokeLater runs it after the button
    // event finishes.
    wizlaz.addActionListener(new ActionListener(){  
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        });
      }
    });
  
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Builds a one-element argument array. With helpDirectory "help" the path becomes
        // "help/Ug12p02_2.pdf", which is passed to Fun.run.
        String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
        try { 
          Fun.run(ppp);
        } catch(Exception e) { 
          e.printStackTrace();
        }
      }
    } );
  
  //     --------- Panel -----------
    JPanel por = new JPanel();
    // Holds only the message label, at a fixed 540x20.
    por.setLayout(new GridLayout());
    por.add(poruka);  
    por.setPreferredSize(new Dimension(540, 20));
  
    // Each string ties an edge or centre of a named component to another component or to the form,
    // plus an offset in pixels. The left column starts 20 px from the top and left, with rows 12
    // px apart. The right column starts at the form's horizontal centre, and its first row shares
    // a centre line with l_brsat. Value fields align left with w_idob or w_olak2, which sit 8 px
    // right of l_osob and l_olak2.
    String[] constraints = new String[]{
      "l_idob.top=form.top+20",
      "l_idob.left=form.left+20",
      "w_idob.vcenter=l_idob.vcenter",
      "w_idob.left=w_osob.left",

      "l_sifrad.top=l_idob.bottom+12",
      "l_sifrad.left=l_idob.left",
      "w_sifrad.vcenter=l_sifrad.vcenter",
      "w_sifrad.left=w_idob.left",
      "w_imeip.vcenter=l_sifrad.vcenter",
      "w_imeip.left=w_sifrad.right+8",
      "w_imeip.right=form.right-20",
      
      "l_osob.top=l_sifrad.bottom+12",
      "l_osob.left=l_idob.left",
      "w_osob.vcenter=l_osob.vcenter",
      "w_osob.left=l_osob.right+8",
      
      "l_dat1.top=l_osob.bottom+12",
      "l_dat1.left=l_idob.left",
      "w_dat1.vcenter=l_dat1.vcenter",
      "w_dat1.left=w_idob.left",
      
      "l_dat2.top=l_dat1.bottom+12",
      "l_dat2.left=l_idob.left",
      "w_dat2.vcenter=l_dat2.vcenter",
      "w_dat2.left=w_idob.left",
      
      "l_brsat.top=l_dat2.bottom+12",
      "l_brsat.left=l_idob.left",
      "w_brsat.vcenter=l_brsat.vcenter",
      "w_brsat.left=w_idob.left",
      
      "l_mio1.top=l_brsat.bottom+12",
      "l_mio1.left=l_idob.left",
      "w_mio1.vcenter=l_mio1.vcenter",
      "w_mio1.left=w_idob.left",
      
      "l_zdrav.top=l_mio1.bottom+12",
      "l_zdrav.left=l_idob.left",
      "w_zdrav.vcenter=l_zdrav.vcenter",
      "w_zdrav.left=w_idob.left",
      
      "l_olak1.top=l_zdrav.bottom+12",
      "l_olak1.left=l_idob.left",
      "w_olak1.vcenter=l_olak1.vcenter",
      "w_olak1.left=w_idob.left",
      
      "l_porez.top=l_olak1.bottom+12",
      "l_porez.left=l_idob.left",
      "w_porez.vcenter=l_porez.vcenter",
      "w_porez.left=w_idob.left",
              
      "l_placan.top=l_porez.bottom+12",
      "l_placan.left=l_idob.left",
      "w_placan.vcenter=l_placan.vcenter",
      "w_placan.left=w_idob.left",
              
      "l_bruto.vcenter=l_brsat.vcenter",
      "l_bruto.left=form.hcenter",
      "w_bruto.vcenter=l_bruto.vcenter",
      "w_bruto.left=w_olak2.left",
      
      "l_mio2.top=l_bruto.bottom+12",
      "l_mio2.left=l_bruto.left",
      "w_mio2.vcenter=l_mio2.vcenter",
      "w_mio2.left=w_bruto.left",
      
      "l_zapos.top=l_mio2.bottom+12",
      "l_zapos.left=l_bruto.left",
      "w_zapos.vcenter=l_zapos.vcenter",
      "w_zapos.left=w_bruto.left",
      
      "l_olak2.top=l_zapos.bottom+12",
      "l_olak2.left=l_bruto.left",
      "w_olak2.vcenter=l_olak2.vcenter",
      "w_olak2.left=l_olak2.right+8",
      
      "l_prirez.top=l_olak2.bottom+12",
      "l_prirez.left=l_bruto.left",
      "w_prirez.vcenter=l_prirez.vcenter",
      "w_prirez.left=w_bruto.left",
      
      "l_bruto1.top=l_prirez.bottom+12",
      "l_bruto1.left=l_bruto.left",
      "w_bruto1.vcenter=l_bruto1.vcenter",
      "w_bruto1.left=w_bruto.left",
      
      "por.bottom=wizlaz.top-4",
      "por.hcenter=form.hcenter",
      
      "wok.bottom=form.bottom-8",
      "wok.right=wizlaz.left-4",
      
      "wizlaz.bottom=wok.bottom",
      "wizlaz.top=wok.top",
      "wizlaz.hcenter=form.hcenter-4",
      
      "whelp.bottom=wok.bottom",
      "whelp.top=wok.top",
      "whelp.left=wizlaz.right+4"
    
    };

    // Built from the constraint strings; names given to add below must match the names used there.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(530, 400));
 
    // The first argument of add is the name the constraints refer to.
    textControlsPane.add("l_idob",l_idob);
    textControlsPane.add("w_idob",w_idob);
    textControlsPane.add("l_sifrad",l_sifrad);
    textControlsPane.add("w_sifrad",w_sifrad);
    textControlsPane.add("w_imeip",w_imeip);
    
    textControlsPane.add("l_osob",l_osob);
    textControlsPane.add("w_osob",w_osob);
    
    textControlsPane.add("l_dat1",l_dat1);
    textControlsPane.add("w_dat1",w_dat1);
    
    textControlsPane.add("l_dat2",l_dat2);
    textControlsPane.add("w_dat2",w_dat2);
    
    textControlsPane.add("l_brsat",l_brsat);
    textControlsPane.add("w_brsat",w_brsat);
   
    textControlsPane.add("l_bruto",l_bruto);
    textControlsPane.add("w_bruto",w_bruto);

    textControlsPane.add("l_mio1",l_mio1);
    textControlsPane.add("w_mio1",w_mio1);

    textControlsPane.add("l_mio2",l_mio2);
    textControlsPane.add("w_mio2",w_mio2);
   
    textControlsPane.add("l_zdrav",l_zdrav);
    textControlsPane.add("w_zdrav",w_zdrav);
    
    textControlsPane.add("l_zapos",l_zapos);
    textControlsPane.add("w_zapos",w_zapos);

    textControlsPane.add("l_olak1",l_olak1);
    textControlsPane.add("w_olak1",w_olak1);

    textControlsPane.add("l_olak2",l_olak2);
    textControlsPane.add("w_olak2",w_olak2);

    textControlsPane.add("l_porez",l_porez);
    textControlsPane.add("w_porez",w_porez);

    textControlsPane.add("l_prirez",l_prirez);
    textControlsPane.add("w_prirez",w_prirez);
   
    textControlsPane.add("l_placan",l_placan);
    textControlsPane.add("w_placan",w_placan);
 
    textControlsPane.add("l_bruto1",l_bruto1);
    textControlsPane.add("w_bruto1",w_bruto1);

    
    textControlsPane.add("por", por);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);
    // The constraint panel becomes the whole window content.
    setContentPane(textControlsPane);
  }

  /**
   * Disables every editable field after a successful save. It is called only from upd_data, when
   * exactly one row changed.
   */
  private void protect_flds() {
  w_dat1.setEnabled(false);
  w_dat2.setEnabled(false);
  w_brsat.setEnabled(false);
  w_bruto.setEnabled(false);
  w_mio1.setEnabled(false);
  w_mio2.setEnabled(false);
  w_zdrav.setEnabled(false);
  w_zapos.setEnabled(false);
  w_olak1.setEnabled(false);
  w_olak2.setEnabled(false);
  w_porez.setEnabled(false);
  w_prirez.setEnabled(false);
  w_placan.setEnabled(false);
  w_bruto1.setEnabled(false);
  }
  
  /**
   * Checks the fields in screen order and returns false at the first failure. Each call gets
   * poruka, the field, its label and a length (2 for days, 5 for hours, 8 for amounts).
   */
  private boolean ctrl_flds() {
    if (!Fun.ctrl_Unos_Ob(poruka, w_dat1,l_dat1, 2)) {return false;}
    if (!Fun.ctrl_Unos_Ob(poruka, w_dat2,l_dat2, 2)) {return false;}
    // Reached only after both day fields passed their checks. With dat1 "05" and dat2 "03", 5 > 3
    // is rejected; with "10" and "10" equal days pass.
    int id1 = Integer.parseInt(w_dat1.getText().trim());
    int id2 = Integer.parseInt(w_dat2.getText().trim());
    if (id1>id2) {
      poruka.setForeground(Color.red);
      poruka.setText("Po\u010detak intervala mora biti manji od kraja");
      w_dat1.requestFocus();
      return false;
    }
    // The day range ends at 31, so "32" is refused here even when dat1 is valid.
    if (id2>31) {
      poruka.setForeground(Color.red);
      poruka.setText("Kraj intervala ne mo\u017ee biti ve\u0107i od 31");
      w_dat2.requestFocus();
      return false;
    }
    if (!Fun.ctrl_Unos_Ob(poruka, w_brsat, l_brsat,5,false)) {return false;}
    if (!Fun.ctrl_Unos_Ob(poruka, w_bruto, l_bruto,8,false)) {return false;}
    if (!Fun.ctrl_Unos_Ob(poruka, w_mio1,  l_mio1, 8,false)) {return false;}
    if (!Fun.ctrl_Unos_Ob(poruka, w_mio2,  l_mio2, 8,false)) {return false;}
    if (!Fun.ctrl_Unos_Ob(poruka, w_zdrav, l_zdrav,8,false)) {return false;}
    if (!Fun.ctrl_Unos_Ob(poruka, w_zapos, l_zapos,8,false)) {return false;}
    if (!Fun.ctrl_Unos_Ob(poruka, w_olak1, l_olak1,8,false)) {return false;}
    if (!Fun.ctrl_Unos_Ob(poruka, w_olak2, l_olak2,8,false)) {return false;}
    if (!Fun.ctrl_Unos_Ob(poruka, w_porez, l_porez,8,false)) {return false;}
    if (!Fun.ctrl_Unos_Ob(poruka, w_prirez,l_prirez,8,false)) {return false;}
    if (!Fun.ctrl_Unos_Ob(poruka, w_placan,l_placan,8,false)) {return false;}
    if (!Fun.ctrl_Unos_Ob(poruka, w_bruto1,l_bruto1,8,false)) {return false;}
    return true;
  }

  /**
   * Reads one tregos_ug row with the worker's surname and first name from tradniko_ug. The left
   * join still returns the row when no tradniko_ug row matches. Only the first result is used;
   * with none, the fields stay empty and i_brobrad stays 0. Errors are printed and shown in a
   * dialog.
   */
  private void popuni_polja() {
      try {
          String sql="";
          sql="select t1.sifrad "+
              "     , t1.brobrad"+
              "     , t1.idob   "+
              "     , t2.prezime"+ 
              "     , t2.ime    "+ 
              "     , t1.osob   "+ 
              "     , t1.dat1   "+ 
              "     , t1.dat2   "+ 
              "     , t1.brsat  "+ 
              "     , t1.bruto  "+
              "     , t1.mio1   "+ 
              "     , t1.mio2   "+ 
              "     , t1.zdrav  "+ 
              "     , t1.zapos  "+ 
              "     , t1.olak1  "+ 
              "     , t1.olak2  "+ 
              "     , t1.porez  "+ 
              "     , t1.prirez "+ 
              "     , t1.placan "+ 
              "     , t1.bruto1   "+
              "  from tregos_ug t1"+
              " left join tradniko_ug t2 on"+ 
              "      t2.poduzece=t1.poduzece"+
              "  and t2.sifrad=t1.sifrad "+  
              "  where "+
              "       t1.poduzece = ?"+
              "  and t1.idob     = ?"+
              "  and t1.sifrad   = ?"+ 
              "  and t1.osob     = ?"; 
              
          PreparedStatement stmt_read=null;
          ResultSet rs;
          // The four bound values follow the order of the ? marks: poduzece, idob, sifrad, osob.
          stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, p_poduzece);
          stmt_read.setString(2, p_idob);
          stmt_read.setString(3, p_sifrad);
          stmt_read.setString(4, p_osob);
          rs = stmt_read.executeQuery();
          
          if (rs.next()) {
            // brobrad is kept, not shown, because upd_data keys the update on it rather than on
            // idob.
            i_brobrad=Fun.myGetInt(rs,"brobrad");
            w_idob.setValue(new Integer(Fun.myGetInt(rs,"idob")));
            w_sifrad.setValue(new Integer(Fun.myGetInt(rs,"sifrad")));
            // Shows surname then first name, each trimmed, joined by one space.
            w_imeip.setValue(Fun.myGetString(rs,"prezime").trim()+" "+
                             Fun.myGetString(rs,"ime").trim());
            w_osob.setValue(Fun.myGetString(rs,"osob"));
            w_dat1.setValue(Fun.myGetString(rs,"dat1"));
            w_dat2.setValue(Fun.myGetString(rs,"dat2"));
            w_brsat.setValue(new Integer(Fun.myGetInt(rs,"brsat")));
            w_bruto.setValue(new Double(Fun.myGetDouble(rs,"bruto")));
            w_mio1.setValue(new Double(Fun.myGetDouble(rs,"mio1")));
            w_mio2.setValue(new Double(Fun.myGetDouble(rs,"mio2")));
            w_zdrav.setValue(new Double(Fun.myGetDouble(rs,"zdrav")));
            w_zapos.setValue(new Double(Fun.myGetDouble(rs,"zapos")));
            w_olak1.setValue(new Double(Fun.myGetDouble(rs,"olak1")));
            w_olak2.setValue(new Double(Fun.myGetDouble(rs,"olak2")));
            w_porez.setValue(new Double(Fun.myGetDouble(rs,"porez")));
            w_prirez.setValue(new Double(Fun.myGetDouble(rs,"prirez")));
            w_placan.setValue(new Double(Fun.myGetDouble(rs,"placan")));
            w_bruto1.setValue(new Double(Fun.myGetDouble(rs,"bruto1")));
          }
          // Closed inside the try, so an exception before this point skips both closes.
          rs.close();
          stmt_read.close();        
          
      }  catch(Exception sqle) {
              sqle.printStackTrace();
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
      }
  
  }

  /**
   * Writes the edited values back and sets rucno = 1. The row is keyed by poduzece, i_brobrad,
   * sifrad and the w_osob text. It runs inside the OK listener's transaction, and any exception
   * becomes a BMException for that listener. The return value is not read there.
   */
  private boolean upd_data() throws  BMException {
    int upda;
    try {
          PreparedStatement stmt = con.prepareStatement(
          "update tregos_ug set "+
          " dat1   = ?, "+
          " dat2   = ?, "+
          " brsat  = ?, "+
          " bruto  = ?, "+
          " bruto1 = ?, "+
          " mio1   = ?, "+
          " mio2   = ?, "+
          " zdrav  = ?, "+
          " zapos  = ?, "+
          " olak1  = ?, "+
          " olak2  = ?, "+
          " porez  = ?, "+
          " prirez = ?, "+
          " placan = ?, "+
          " rucno  = 1   "+
          " where       poduzece = ?"+
          "  and brobrad  = ?"+
          "  and sifrad   = ?"+
          "  and osob     = ?");
         
          // Day values go through Fun.safeSetString with 2 as its last argument, matching the
          // two-character mask.
          Fun.safeSetString(stmt,1, w_dat1.getText().trim(),2);
          Fun.safeSetString(stmt,2, w_dat2.getText().trim(),2);
          // Parameters 4 to 14 follow the SET order: bruto, then bruto1, then mio1 through placan.
          // Each amount is parsed from the field's displayed text, such as "12,345.50".
          stmt.setInt(3,Fun.Str2Int(w_brsat.getText()));
          stmt.setDouble(4,MyDouble.parseDouble(w_bruto.getText()));
          stmt.setDouble(5,MyDouble.parseDouble(w_bruto1.getText()));
          stmt.setDouble(6,MyDouble.parseDouble(w_mio1.getText()));
          stmt.setDouble(7,MyDouble.parseDouble(w_mio2.getText()));
          stmt.setDouble(8,MyDouble.parseDouble(w_zdrav.getText()));
          stmt.setDouble(9,MyDouble.parseDouble(w_zapos.getText()));
          stmt.setDouble(10,MyDouble.parseDouble(w_olak1.getText()));
          stmt.setDouble(11,MyDouble.parseDouble(w_olak2.getText()));
          stmt.setDouble(12,MyDouble.parseDouble(w_porez.getText()));
          stmt.setDouble(13,MyDouble.parseDouble(w_prirez.getText()));
          stmt.setDouble(14,MyDouble.parseDouble(w_placan.getText()));
          // Key parameters 15 to 18 must match the four ? marks in the where clause, in the same
          // order.
          stmt.setString(15,p_poduzece);
          stmt.setInt(16,i_brobrad);
          stmt.setString(17,p_sifrad);
          stmt.setString(18,w_osob.getText());
          upda = stmt.executeUpdate();
          stmt.close();   
          // Exactly one changed row counts as success. Zero rows, or several, shows the count in
          // red and rolls back; the OK listener still commits the now-empty transaction
          // afterwards.
          if (upda==1) {
            protect_flds();
            poruka.setText("Podaci a\u017eurirani");
          } else {
            poruka.setForeground(Color.red);
            poruka.setText("Podaci nisu a\u017eurirani status="+upda);
            w_dat1.requestFocus();
            try{con.rollback();}catch(Exception e) {};
          }
          return true;
          

        } catch(Exception sqle) {
                sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          // Rethrown as BMException with the same message, so the OK listener's catch rolls back
          // and shows it.
          throw new BMException(sqle.getMessage());
        }
      }     
  
/*************************
 *                       *
 *      Main rutina      *
 *                       *
 *************************/

  public static void main(String[] args,Ug12p02_1 prnt) {
    // Takes the parent window as a second argument, so the JVM cannot use it as a launch entry
    // point; callers invoke it directly to create and show the form.
    Ug12p02_2 frm=new Ug12p02_2(args,prnt);
    frm.setVisible(true);
  }
}

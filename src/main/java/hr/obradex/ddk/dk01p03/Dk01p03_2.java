/*
 * A Swing window that collects print-layout settings for one of three output modes: labels, a
 * matrix printer, or invitations. The constructor takes twelve caller arguments, reads connection
 * options through IniXml and opens one JDBC connection. It loads the per-user values stored
 * earlier, builds three titled panels positioned with XmFormLayout constraints, and wires radio
 * buttons so that only the selected mode's fields are editable. On print, the handler saves every
 * field back under the same keys, builds a parameter array for Dk01p03_3 and refreshes the parent
 * form. The helper Propxywh reloads the four label-geometry fields for the current rows-by-columns
 * configuration.
 */
package hr.obradex.ddk.dk01p03;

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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Dk01p03_2 extends MyJFrame {
// Ova aplikacija služi za parametriranje ispisa
  public String w_prghelp = "Dk01p03_2";
  /**
   * These eight options are filled from IniXml.opcije in the constructor, and each falls back to
   * "N/A" when the key is absent.
   */
  public String helpDirectory         = "";
  public String databaseDirectory     = "";
  public String sNameOfPdf            = "";
  public String acrobatpath           = "";
  public String pdfDirectory          = "";
  public String dbDriver              = "";
  public String dbUrl                 = "";
  public String dbUser                = "";
  public String dbPassword            = "";
  /**
   * The one connection is shared by the startup reads, Propxywh and the print handler. It is
   * closed either by windowClosing or by the Izlaz button, because dispose alone does not fire
   * windowClosing.
   */
  public Connection con;
  public Dk01p03  parent = null;
  public Dk01p03_2 frame = null;
  /**
   * The p_ fields hold args[0] to args[6]. The print handler copies them unchanged into par[0] to
   * par[6].
   */
  public String p_poduzece= "0";
  public String p_nivo    = "0";
  public String p_skladiste="0";
  public String p_trgovina="0";
  public String p_godina  = "0";
  public String p_status  = "0";
  public String p_operater= "";
  /**
   * The five SQL fragments come from args[7] to args[11]. They are forwarded untouched as par[8]
   * to par[12]; this class never runs them itself.
   */
  public String sql_query = " ";
  public String sql_group = " ";
  public String sql_where = " ";
  public String sql_sort  = " ";
  public String sql_limit = " ";
  public String werrmsg = "";
  protected JLabel poruka = new JLabel(" ");
  // definicija objekata ove Form
  JRadioButton  button1, button2, button3;
  /**
   * The wn_ fields belong to the labels mode (button1). wt_redova and cpCombo belong to the
   * matrix-printer mode (button2). The wp_ fields belong to the invitations mode (button3).
   */
  private JFormattedTextField wn_redova, wn_kolona, wn_x_ofs, wn_y_ofs, wn_razmak_r, wn_razmak_k, wt_redova;
  JComboBox  cpCombo;
  private JFormattedTextField wp_x_ofs, wp_y_ofs, wp_razmak_r;
  // definicija podataka koji se trebaju pohraniti za sljedece koristenje
  public String username = "";
  /**
   * These are the keys under which values are stored per user and per w_prghelp. IDN_X_OFS,
   * IDN_Y_OFS, IDN_RAZMAK_R and IDN_RAZMAK_K always get a configuration suffix such as "_10x4".
   * The other keys are used bare.
   */
  public static String IDN_REDOVA   = "NREDOVA";
  public static String IDN_KOLONA   = "NKOLONA";
  public static String IDN_X_OFS    = "NX_OFS";
  public static String IDN_Y_OFS    = "NY_OFS";
  public static String IDN_RAZMAK_R = "NRAZMAK_R";
  public static String IDN_RAZMAK_K = "NRAZMAK_K";
  public static String IDT_REDOVA   = "TREDOVA";
  public static String IDT_CP       = "TCP";
  public static String IDP_X_OFS    = "PX_OFS";
  public static String IDP_Y_OFS    = "PY_OFS";
  public static String IDP_RAZMAK_R = "PRAZMAK_R";

  /**
   * args must have at least twelve elements, because indexes 0 to 11 are read directly. A shorter
   * array throws before the window is built.
   */
  public Dk01p03_2(String[] args, Dk01p03 prnt) {
    super.setTitle("Lista poziva");
    this.frame = this;
    this.parent = prnt;    
    this.p_poduzece = args[0];
    this.p_nivo     = args[1];
    this.p_skladiste= args[2];
    this.p_trgovina = args[3];
    this.p_godina   = args[4];
    this.p_status   = args[5];
    this.p_operater = args[6];
    this.sql_query	= args[7];
    this.sql_group	= args[8];
    this.sql_where	= args[9];
    this.sql_sort   = args[10];
    this.sql_limit  = args[11];
    // The operating-system login name, not p_operater, is the owner key for every stored user
    // property read or written here.
    username        = System.getProperty("user.name"); // preuzima operativno korisnicko ime
    try{
      // If the XML options fail to load, the exception is only printed and construction carries on
      // to read IniXml.opcije.
      IniXml.IniXml();
    }catch(Exception ep){
      ep.printStackTrace();
    } // Uzmi opcije definirane u xml fajlu....
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // Uspostavljanje konekcije
    try {
      String databaseDriverName = dbDriver;
      // The driver class is loaded by its configured name before DriverManager is asked for a
      // connection. If either step fails, the exception is printed and con stays unset.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Kada se zatvara prozor, zatvaranje konekcije
    addWindowListener(new WindowAdapter(){ public void windowClosing(WindowEvent e){
      try {
        con.close();
      } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    }});
    // priprema objekata ove Form
    DecimalFormat   f_i2    = new DecimalFormat("##");
    DecimalFormat   f_point = new DecimalFormat("###0.00");
    wn_redova       = new JFormattedTextField(f_i2);
    wn_kolona       = new JFormattedTextField(f_i2);
    wn_x_ofs        = new JFormattedTextField(f_point);
    wn_y_ofs        = new JFormattedTextField(f_point);
    wn_razmak_r     = new JFormattedTextField(f_point);
    wn_razmak_k     = new JFormattedTextField(f_point);
    wt_redova       = new JFormattedTextField(f_i2);
    cpCombo =(new JComboBox());
    // The combo's index, 0 to 2, is what gets stored under IDT_CP and sent as par[23], so the item
    // order must stay fixed.
    cpCombo.addItem("cp 437");
    cpCombo.addItem("cp 852");
    cpCombo.addItem("-> CZS");
    cpCombo.setSelectedIndex(0);
    wp_x_ofs        = new JFormattedTextField(f_point);
    wp_y_ofs        = new JFormattedTextField(f_point);
    wp_razmak_r     = new JFormattedTextField(f_point);
    // button1 starts selected, so the enable states set just below are written by hand to match
    // button1's listener. The listeners are attached later and do not run for this initial state.
    button1 = new JRadioButton("", true);
    button2 = new JRadioButton("", false);
    button3 = new JRadioButton("", false);
    wn_redova.setEnabled(true);
    wn_kolona.setEnabled(true);
    wn_x_ofs.setEnabled(true);
    wn_y_ofs.setEnabled(true);
    wn_razmak_r.setEnabled(true);
    wn_razmak_k.setEnabled(true);
    wt_redova.setEnabled(false);
    cpCombo.setEnabled(false);
    wp_x_ofs.setEnabled(false);
    wp_y_ofs.setEnabled(false);
    wp_razmak_r.setEnabled(false);
    // The group keeps exactly one mode selected. Each ChangeListener acts only when its own button
    // becomes selected.
    ButtonGroup group2 = new ButtonGroup();
    group2.add(button1);
    group2.add(button2);
    group2.add(button3);
    // dohvat parametara iz baze
    String uprop = Fun.getUserProp(con, username, w_prghelp, IDP_X_OFS);
    // An empty result means nothing is stored, so a default is used. Defaults are written with a
    // decimal comma, exactly as they are handed to MyDouble.parseDouble.
    if( uprop.compareTo("") == 0 )uprop = "200,00";
    wp_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
    uprop = Fun.getUserProp(con, username, w_prghelp, IDP_Y_OFS);
    if( uprop.compareTo("") == 0 )uprop = "164,00";
    wp_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
    uprop = Fun.getUserProp(con, username, w_prghelp, IDP_RAZMAK_R);
    if( uprop.compareTo("") == 0 )uprop = "29,00";
    wp_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));
    uprop = Fun.getUserProp(con, username, w_prghelp, IDT_REDOVA);
    if( uprop.compareTo("") == 0 )uprop = "8";
    // The matrix printer's text-row count defaults to 8. The code-page index defaults to 0, the
    // first item.
    wt_redova.setValue(new Integer(Fun.Str2Int(uprop)));
    uprop = Fun.getUserProp(con, username, w_prghelp, IDT_CP);
    if( uprop.compareTo("") == 0 )uprop = "0";
    cpCombo.setSelectedIndex(Fun.Str2Int(uprop));  
    // nkonf becomes "_" + rows + "x" + columns. With the defaults 10 and 4 it is "_10x4", so
    // Propxywh reads NX_OFS_10x4, NY_OFS_10x4 and so on.
    String nkonf = "_";
    uprop = Fun.getUserProp(con, username, w_prghelp, IDN_REDOVA);
    if( uprop.compareTo("") == 0 )uprop = "10";
    nkonf+=(uprop+"x");
    wn_redova.setValue(new Integer(Fun.Str2Int(uprop)));
    uprop = Fun.getUserProp(con, username, w_prghelp, IDN_KOLONA);
    if( uprop.compareTo("") == 0 )uprop = "4";
    nkonf+=uprop;
    wn_kolona.setValue(new Integer(Fun.Str2Int(uprop)));
    // The configuration key is passed explicitly here because it was just assembled from the
    // stored or default counts. An empty string would make Propxywh rebuild it from the fields'
    // text.
    Propxywh(nkonf);
    // Labele
    JLabel ln_redova   = new JLabel("Broj redova");       
    JLabel ln_kolona   = new JLabel("Broj kolona");       
    JLabel ln_x_ofs    = new JLabel("Odmak po X");        
    JLabel ln_y_ofs    = new JLabel("Odmak po Y");        
    JLabel ln_razmak_r = new JLabel("Razmak redova");     
    JLabel ln_razmak_k = new JLabel("Razmak kolona");     
    JLabel lt_redova   = new JLabel("Broj redova");       
    JLabel lt_cp       = new JLabel("Kodna stranica");    
    JLabel lp_x_ofs    = new JLabel("Odmak po X");        
    JLabel lp_y_ofs    = new JLabel("Odmak po Y");        
    JLabel lp_razmak_r = new JLabel("Razmak redova");     
    ln_redova.setLabelFor(wn_redova);
    ln_kolona.setLabelFor(wn_kolona);
    ln_x_ofs.setLabelFor(wn_x_ofs);
    ln_y_ofs.setLabelFor(wn_y_ofs);
    ln_razmak_r.setLabelFor(wn_razmak_r);
    ln_razmak_k.setLabelFor(wn_razmak_k);
    lt_redova.setLabelFor(wt_redova);
    lt_cp.setLabelFor(cpCombo);
    lp_x_ofs.setLabelFor(wp_x_ofs);
    lp_y_ofs.setLabelFor(wp_y_ofs);
    lp_razmak_r.setLabelFor(wp_razmak_r);
    wn_redova.setToolTipText("Broj redova naljepnica");
    wn_kolona.setToolTipText("Broj kolona naljepnica");
    wn_x_ofs.setToolTipText("Odmak po osi X (donji lijevi kut)");
    wn_y_ofs.setToolTipText("Odmak po osi Y (donji lijevi kut)");
    wn_razmak_r.setToolTipText("Razmak između redova");
    wn_razmak_k.setToolTipText("Razmak između kolona");
    wt_redova.setToolTipText("Broj redova teksta na naljepnici");
    cpCombo.setToolTipText("Kodna stranica");
    wp_x_ofs.setToolTipText("Odmak po osi X (donji lijevi kut)");
    wp_y_ofs.setToolTipText("Odmak po osi Y (donji lijevi kut)");
    wp_razmak_r.setToolTipText("Razmak između redova");
    wn_redova.setColumns(2);
    wn_kolona.setColumns(2);
    wn_x_ofs.setColumns(6);
    wn_y_ofs.setColumns(6);
    wn_razmak_r.setColumns(6);
    wn_razmak_k.setColumns(6);
    wt_redova.setColumns(2);
    wp_x_ofs.setColumns(6);
    wp_y_ofs.setColumns(6);
    wp_razmak_r.setColumns(6);
    // Leaving the columns field reloads the offsets and spacings saved for the new rows-by-columns
    // pair. A changed row count is picked up the next time this field loses focus.
    wn_kolona.addFocusListener(new FocusAdapter() {
      public void focusLost(final FocusEvent e) {
        Propxywh("");
      }
    });
    // definiranje i postavljanje panela
    JPanel   textControlsPane = new JPanel();
    JButton  wok              = new JButton("Štampa");
    JButton  wizlaz           = new JButton("Izlaz");
    JButton  whelp            = new JButton("Pomoć");
    wok.setMnemonic(KeyEvent.VK_T);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_P);
    JPanel   por = new JPanel();
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590,20));
    JPanel  pnaljep = new JPanel();
    JPanel  ptraktor = new JPanel();
    JPanel  ppoziv = new JPanel();
    pnaljep.setBorder(new TitledBorder(null, "Na naljepnice", TitledBorder.LEFT, TitledBorder.TOP));
    pnaljep.setPreferredSize(new Dimension(600,120));
    ptraktor.setBorder(new TitledBorder(null, "Na matrični printer", TitledBorder.LEFT, TitledBorder.TOP));
    ptraktor.setPreferredSize(new Dimension(600,60));
    ppoziv.setBorder(new TitledBorder(null, "Na pozivnice", TitledBorder.LEFT, TitledBorder.TOP));
    ppoziv.setPreferredSize(new Dimension(600,70));

    // The radio buttons form a left column, and each mode panel sits 4 px to the right of its
    // button. Panels stack with 8 px gaps, and ppoziv stretches down to 10 px above the message
    // strip. The buttons sit along the bottom: wok ends 20 px left of centre, and Izlaz and Pomoć
    // follow it 4 px apart.
    String[] constraints = {
        "button1.top=form.top+10",
           "button1.left=form.left+10",
        "pnaljep.top=button1.top",
            "pnaljep.left=button1.right+4",
             "pnaljep.right=form.right-10",
        "button2.top=pnaljep.bottom+8",
            "button2.left=button1.left",
        "ptraktor.top=button2.top",
            "ptraktor.left=button2.right+4",
            "ptraktor.right=pnaljep.right",
        "button3.top=ptraktor.bottom+8",
           "button3.left=button1.left",
        "ppoziv.top=button3.top",
            "ppoziv.left=button3.right+4",
            "ppoziv.right=pnaljep.right",
            "ppoziv.bottom=por.top-10",
        "por.bottom=wizlaz.top-4",
           "por.hcenter=form.hcenter", 
        "wok.bottom=form.bottom-8",
             "wok.right=form.hcenter-20",
        "wizlaz.bottom=wok.bottom",     
             "wizlaz.top=wok.top",
             "wizlaz.left=wok.right+4",     
        "whelp.bottom=wizlaz.bottom",
             "whelp.top=wizlaz.top",
             "whelp.left=wizlaz.right+4",     
    };
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(600,400));
    // In the labels panel, the left value column aligns to wn_razmak_r, which sits 8 px right of
    // "Razmak redova". That keeps wn_redova and wn_x_ofs lined up under it. The right column does
    // the same with wn_razmak_k.
    String[] connaljep = {
        "ln_redova.top=form.top+8",
             "ln_redova.left=form.left+8",
        "wn_redova.vcenter=ln_redova.vcenter",     
             "wn_redova.left=wn_razmak_r.left",
        "ln_kolona.vcenter=ln_redova.vcenter",     
             "ln_kolona.left=form.hcenter",     
        "wn_kolona.vcenter=ln_kolona.vcenter",     
             "wn_kolona.left=wn_razmak_k.left",
        "ln_x_ofs.top=ln_redova.bottom+12",
             "ln_x_ofs.left=ln_redova.left",     
        "wn_x_ofs.vcenter=ln_x_ofs.vcenter",
              "wn_x_ofs.left=wn_redova.left",
        "ln_y_ofs.vcenter=ln_x_ofs.vcenter",
             "ln_y_ofs.left=ln_kolona.left",     
        "wn_y_ofs.vcenter=ln_y_ofs.vcenter",     
             "wn_y_ofs.left=wn_kolona.left",
        "ln_razmak_r.top=ln_x_ofs.bottom+12",
             "ln_razmak_r.left=ln_redova.left",     
        "wn_razmak_r.vcenter=ln_razmak_r.vcenter",  
             "wn_razmak_r.left=ln_razmak_r.right+8",     
        "ln_razmak_k.vcenter=ln_razmak_r.vcenter",     
             "ln_razmak_k.left=ln_kolona.left",     
        "wn_razmak_k.vcenter=ln_razmak_k.vcenter",     
             "wn_razmak_k.left=ln_razmak_k.right+8",     
    };
    XmFormLayout mfnaljep = new XmFormLayout(connaljep);
    mfnaljep.setDebug(false);
    pnaljep.setLayout(mfnaljep);
    // The matrix-printer panel has one row: the text-row count on the left half and the code page
    // starting at the horizontal centre.
    String[] contraktor = {
        "lt_redova.top=form.top+8",
            "lt_redova.left=form.left+8",
        "wt_redova.vcenter=lt_redova.vcenter",     
            "wt_redova.left=lt_redova.right+8",
        "lt_cp.vcenter=lt_redova.vcenter",     
            "lt_cp.left=form.hcenter", 
        "cpCombo.vcenter=lt_redova.vcenter",     
            "cpCombo.left=lt_cp.right+8",     
                    
    };
    XmFormLayout mftraktor = new XmFormLayout(contraktor);
    mftraktor.setDebug(false);
    ptraktor.setLayout(mftraktor);
    // In the invitations panel, wp_x_ofs aligns to wp_razmak_r, which is placed after the longest
    // label, "Razmak redova". wp_y_ofs starts at the centre.
    String[] conpoziv = {
        "lp_x_ofs.top=form.top+8",
            "lp_x_ofs.left=form.left+8",
        "wp_x_ofs.vcenter=lp_x_ofs.vcenter",     
            "wp_x_ofs.left=wp_razmak_r.left",
        "lp_y_ofs.vcenter=lp_x_ofs.vcenter",     
            "lp_y_ofs.left=form.hcenter", 
        "wp_y_ofs.vcenter=lp_y_ofs.vcenter",     
            "wp_y_ofs.left=lp_y_ofs.right+8",    
        "lp_razmak_r.top=lp_x_ofs.bottom+12",
            "lp_razmak_r.left=lp_x_ofs.left",
        "wp_razmak_r.vcenter=lp_razmak_r.vcenter",     
            "wp_razmak_r.left=lp_razmak_r.right+8",     
    };
    XmFormLayout mfpoziv = new XmFormLayout(conpoziv);
    mfpoziv.setDebug(false);
    ppoziv.setLayout(mfpoziv);
    
    // Add the text controls to be managed with the form 
    // panel layout manager
    pnaljep.add("ln_redova",ln_redova);
    pnaljep.add("ln_kolona",ln_kolona);
    pnaljep.add("ln_x_ofs",ln_x_ofs);
    pnaljep.add("ln_y_ofs",ln_y_ofs);
    pnaljep.add("ln_razmak_r",ln_razmak_r);
    pnaljep.add("ln_razmak_k",ln_razmak_k);
    pnaljep.add("wn_redova",wn_redova);
    pnaljep.add("wn_kolona",wn_kolona);
    pnaljep.add("wn_x_ofs",wn_x_ofs);
    pnaljep.add("wn_y_ofs",wn_y_ofs);
    pnaljep.add("wn_razmak_r",wn_razmak_r);
    pnaljep.add("wn_razmak_k",wn_razmak_k);
    ptraktor.add("lt_redova",lt_redova);
    ptraktor.add("wt_redova",wt_redova);
    ptraktor.add("lt_cp",lt_cp);
    ptraktor.add("cpCombo",cpCombo);
    ppoziv.add("lp_x_ofs",lp_x_ofs);
    ppoziv.add("lp_y_ofs",lp_y_ofs);
    ppoziv.add("lp_razmak_r",lp_razmak_r);
    ppoziv.add("wp_x_ofs",wp_x_ofs);
    ppoziv.add("wp_y_ofs",wp_y_ofs);
    ppoziv.add("wp_razmak_r",wp_razmak_r);

    // The names here match the outer constraints array, which ties each radio button to its panel
    // and anchors the buttons at the bottom.
    textControlsPane.add("button1",button1);        
    textControlsPane.add("pnaljep",pnaljep);        
    textControlsPane.add("button2",button2);        
    textControlsPane.add("ptraktor",ptraktor);    
    textControlsPane.add("button3",button3);        
    textControlsPane.add("ppoziv",ppoziv);        
    textControlsPane.add("por",por);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);
    // prikazi formu na ekranu
    setContentPane(textControlsPane);
    // rukovanje dogadjajima
    button1.addChangeListener(new ChangeListener() {
      public void stateChanged(final ChangeEvent ev) {
        if(((JRadioButton)ev.getSource()).isSelected()){
          wn_redova.setEnabled(true);
           wn_kolona.setEnabled(true);
           wn_x_ofs.setEnabled(true);
           wn_y_ofs.setEnabled(true);
           wn_razmak_r.setEnabled(true);
           wn_razmak_k.setEnabled(true);
          wt_redova.setEnabled(false);
           cpCombo.setEnabled(false);
          wp_x_ofs.setEnabled(false);
           wp_y_ofs.setEnabled(false);
           wp_razmak_r.setEnabled(false);
       }
      }
    });  
    button2.addChangeListener(new ChangeListener() {
      public void stateChanged(final ChangeEvent ev) {
        if(((JRadioButton)ev.getSource()).isSelected()){
          wn_redova.setEnabled(false);
           wn_kolona.setEnabled(false);
           wn_x_ofs.setEnabled(false);
           wn_y_ofs.setEnabled(false);
           wn_razmak_r.setEnabled(false);
           wn_razmak_k.setEnabled(false);
          wt_redova.setEnabled(true);
           cpCombo.setEnabled(true);
          wp_x_ofs.setEnabled(false);
           wp_y_ofs.setEnabled(false);
           wp_razmak_r.setEnabled(false);
        }
      }
    });  
    button3.addChangeListener(new ChangeListener() {
      public void stateChanged(final ChangeEvent ev) {
        if(((JRadioButton)ev.getSource()).isSelected()){
          wn_redova.setEnabled(false);
           wn_kolona.setEnabled(false);
           wn_x_ofs.setEnabled(false);
           wn_y_ofs.setEnabled(false);
           wn_razmak_r.setEnabled(false);
           wn_razmak_k.setEnabled(false);
          wt_redova.setEnabled(false);
           cpCombo.setEnabled(false);
          wp_x_ofs.setEnabled(true);
           wp_y_ofs.setEnabled(true);
           wp_razmak_r.setEnabled(true);
        }
      }
    });  
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The array has thirty slots. Indexes 0 to 23 are filled below, and the rest stay empty
        // strings.
        String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
        par[0] = p_poduzece; /* poduzece  */  par[1] = p_nivo;  par[2] = p_skladiste; par[3] = p_trgovina;
        par[4] = p_godina;   par[5] = p_status; par[6] = "Dk01p03_3";
        try {        
          // par[6] ends up holding p_operater, which replaces the value assigned on the line
          // above.
          par[6] = p_operater;
          // par[7] encodes the mode: 0 for labels, 1 for matrix printer, 2 for invitations.
          if( button1.isSelected() )par[7] = "0";
          if( button2.isSelected() )par[7] = "1";
          if( button3.isSelected() )par[7] = "2";
          par[8] = sql_query; par[9] = sql_group; par[10] = sql_where;
          par[11] = sql_sort;  par[12] = sql_limit;
          // getText returns the displayed, formatted text. Values therefore travel and are stored
          // as strings, for example "83,40" or "146,40" under a decimal-comma locale.
          par[13] = wn_redova.getText(); par[14] = wn_kolona.getText(); par[15] = wn_x_ofs.getText(); 
          par[16] = wn_y_ofs.getText();  par[17] = wn_razmak_r.getText(); par[18] = wn_razmak_k.getText();
          par[19] = wp_x_ofs.getText();  par[20] = wp_y_ofs.getText();    par[21] = wp_razmak_r.getText(); 
          par[22] = wt_redova.getText();
          par[23] = cpCombo.getSelectedIndex()+"";
          // a molim te zapamti parametre za sljedecu korekciju
          String nkonf = "_"+par[13].trim()+"x"+par[14].trim();
          Fun.setUserProp(con, username, w_prghelp, IDN_REDOVA, par[13]);
          Fun.setUserProp(con, username, w_prghelp, IDN_KOLONA, par[14]);
          Fun.setUserProp(con, username, w_prghelp, IDN_X_OFS+nkonf, par[15]);
          Fun.setUserProp(con, username, w_prghelp, IDN_Y_OFS+nkonf, par[16]);
          Fun.setUserProp(con, username, w_prghelp, IDN_RAZMAK_R+nkonf, par[17]);
          Fun.setUserProp(con, username, w_prghelp, IDN_RAZMAK_K+nkonf, par[18]);
          Fun.setUserProp(con, username, w_prghelp, IDP_X_OFS, par[19]);
          Fun.setUserProp(con, username, w_prghelp, IDP_Y_OFS, par[20]);
          Fun.setUserProp(con, username, w_prghelp, IDP_RAZMAK_R, par[21]);
          Fun.setUserProp(con, username, w_prghelp, IDT_REDOVA, par[22]);
          Fun.setUserProp(con, username, w_prghelp, IDT_CP, par[23]);
          // All settings are saved before Dk01p03_3 is constructed. They persist even if that step
          // throws.
          Dk01p03_3 myprg = new Dk01p03_3(par);
          try {  
            myprg.wait(1L);  
          } catch(Exception e1) {  
          }  
          // osvježi formu odakle si pozvan....
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              parent.pomrefresh();
          }});
          poruka.setForeground(Color.red);
          poruka.setText("");
        } catch (BMException ep){
          Fun.ErrDialog(frame, ep.getMessage());  
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });
    // Closing with Izlaz hides and disposes the frame. The connection is closed here, since
    // windowClosing is not fired by dispose.
    wizlaz.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        try { con.close(); } catch (Exception ex) {}
        dispose();
      }
    });
    // The help file path is helpDirectory + "/" + w_prghelp + ".pdf", for example
    // ".../Dk01p03_2.pdf". It is passed to Fun.run as a one-element array.
    whelp.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        } catch( Exception e ) {
          e.printStackTrace();
        }
      }
    });
    // prikazi formu na ekranu
    frame.setSize(600, 400);
    Fun.center(frame);  
    frame.setVisible(true);  
  }
  /**
   * Propxywh fills the four label-geometry fields from values stored under the given configuration
   * suffix. An empty nkonf means the suffix is built from the current row and column text.
   */
  private void Propxywh(String nkonf){
    try {
      // If the columns text cannot be committed, commitEdit throws, the catch below runs and none
      // of the four fields is reloaded.
      wn_kolona.commitEdit();
      // A row text of "12" and column text of "3" give "_12x3", so the lookups use keys such as
      // NX_OFS_12x3.
      if( nkonf.compareTo("") == 0 )nkonf = "_"+wn_redova.getText().trim()+"x"+wn_kolona.getText().trim();
      // dohvat parametara za zadani konfiguraciju
      String uprop = Fun.getUserProp(con, username, w_prghelp, IDN_X_OFS+nkonf);
      // When nothing is stored for this configuration, the defaults are 3,00 for the X offset,
      // 18,00 for the Y offset, 83,40 for row spacing and 146,40 for column spacing.
      if( uprop.compareTo("") == 0 )uprop = "3,00";
      wn_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
      uprop = Fun.getUserProp(con, username, w_prghelp, IDN_Y_OFS+nkonf);
      if( uprop.compareTo("") == 0 )uprop = "18,00";
      wn_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
      uprop = Fun.getUserProp(con, username, w_prghelp, IDN_RAZMAK_R+nkonf);
      if( uprop.compareTo("") == 0 )uprop = "83,40";
      wn_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));
      uprop = Fun.getUserProp(con, username, w_prghelp, IDN_RAZMAK_K+nkonf);
      if( uprop.compareTo("") == 0 )uprop = "146,40";
      wn_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));
    } catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }
  /**
   * Because of its second parameter, this is not a JVM entry point. It is an ordinary static call
   * that builds the window, which the constructor already makes visible.
   */
  public static void main(String[] args, Dk01p03 prnt) {
    Dk01p03_2 m = new Dk01p03_2(args, prnt);
    m.setVisible(true);
  }
}

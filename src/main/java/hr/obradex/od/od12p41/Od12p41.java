/*
 * Builds and shows a Swing window, titled "Listanje IP1 obrasca", that collects the options for
 * printing an IP1 form and passes them on to Od12p41_1. The constructor takes seven positional
 * arguments (company, level, warehouse, shop, year, status, operator), reads ini options through
 * IniXml and opens one JDBC connection in con. That connection is used by CitajIban, by the
 * user-property reads and writes, and is closed when the window closes. The connection must be
 * opened before CitajIban and Fun.getUserProp run later in the constructor. The print button calls
 * GetParams to check the fields and pack them into a positional string array, then saves the bank
 * name and the responsible person for the next run.
 */
package hr.obradex.od.od12p41;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

/**
 * All settings and input widgets are fields rather than constructor locals, because the anonymous
 * listeners and GetParams read them after the constructor has returned.
 */
public class Od12p41 extends MyJFrame {
	
	/**
	 * Used in two ways: as the program key under which user properties are stored, and as the base
	 * name of the help PDF.
	 */
	String w_prghelp = "Od12p41";
  /**
   * These paths and database settings start empty and are filled from the ini options in the
   * constructor.
   */
  String helpDirectory     = "";
  String databaseDirectory = "";
  String sNameOfPdf        = "";
  String acrobatpath       = "";
  String pdfDirectory      = "";
  String dbDriver   = "";
  String dbUrl      = "";
  String dbUser     = "";
  String dbPassword = "";
  String dateFormat = "";

  // Database
  Connection con;

  JFrame frame;

  /**
   * Defaults apply only until the constructor overwrites them from args. GetParams copies them
   * unchanged into par[0] to par[6].
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  JLabel poruka; 
  
  /**
   * The from/to fields come in pairs, each with a combo bound to the same text field, so the user
   * can type a number or pick from the list.
   */
  JFormattedTextField w_odbrobrad;
  JFormattedTextField w_dobrobrad;
  Tparmobr_Combo odCparmobr;
  Tparmobr_Combo doCparmobr;
  JFormattedTextField w_odsifrad;
  JFormattedTextField w_dosifrad;
  Tradniko_Combo Codradniko;
  Tradniko_Combo Cdoradniko;
  JCheckBox    b_oj;
  JComboBox    sortCombo; // 0-sifri, 1-nazivu
  JFormattedTextField w_biban;
  JFormattedTextField w_bnaziv;
  JFormattedTextField w_cdatisp;
  JFormattedTextField w_cdatpre;
  JTextArea    w_napomena;
  JFormattedTextField w_odgosob;
  JComboBox    naknadeCombo; // 0-nedefinirano, 1-u red 3., 2-u red 11.
  JCheckBox    b_zastrac;
  JFormattedTextField w_ibanzast;
  JFormattedTextField w_iznred;
  JFormattedTextField w_iznzas;

  // Konstruktor
  public Od12p41(String[] args) {

    super.setTitle("Listanje IP1 obrasca");
    frame = this;
    // args needs at least seven entries; with fewer, an ArrayIndexOutOfBoundsException is thrown
    // before any widget is built.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    
    // Dohvat ini parametara
    try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
    // Keys missing from the ini options come back as "N/A", except dateFormat, which falls back to
    // dd/MM/yyyy.
    helpDirectory      = IniXml.opcije.get( "helpDirectory","N/A");
    databaseDirectory  = IniXml.opcije.get( "databaseDirectory","N/A");
    pdfDirectory       = IniXml.opcije.get( "pdfDirectory","N/A");
    acrobatpath        = IniXml.opcije.get( "acrobatpath","N/A");
    dbDriver           = IniXml.opcije.get( "dbDriver","N/A");
    dbUrl              = IniXml.opcije.get( "dbUrl","N/A");
    dbUser             = IniXml.opcije.get( "dbUser","N/A");
    dbPassword         = IniXml.opcije.get( "dbPassword","N/A");
    dateFormat         = IniXml.opcije.get( "dateFormat","dd/MM/yyyy");

    // Database
    try {
      // The driver class is loaded by name before connecting. If loading or connecting fails, the
      // exception is printed, con stays null and construction carries on.
      String databaseDriverName = dbDriver;
      Class.forName( databaseDriverName ).newInstance();
      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
    } catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
    
    // Zatvaranje konekcije pri zatvaranju prozora
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Close errors are swallowed, which includes the NullPointerException thrown when the
        // connection was never opened.
        try{con.close();}catch(Exception e1){}
      }
    });    
    
    // Formatteri
    DecimalFormat f_brobrad  = new DecimalFormat("#####0");
    DecimalFormat f_sifrad   = new DecimalFormat("###0");
    DecimalFormat f_iznos    = new DecimalFormat("###,###,##0.00");
    MaskFormatter f_datisp   = null;   try {  f_datisp   = new MaskFormatter("**/**/****"); }  catch (java.text.ParseException e1) {}
    MaskFormatter f_datpre   = null;   try {  f_datpre   = new MaskFormatter("**/**/****"); }  catch (java.text.ParseException e1) {}

    // Tekst polja i slicno 
    w_odbrobrad = new JFormattedTextField(f_brobrad);
    w_dobrobrad = new JFormattedTextField(f_brobrad);
    w_odsifrad  = new JFormattedTextField(f_sifrad);
    w_dosifrad  = new JFormattedTextField(f_sifrad);
    // Each combo receives the text field it pairs with, a width of 15, and the company (plus the
    // year for processing runs).
    odCparmobr  = new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
    doCparmobr  = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece, p_godina);
    Codradniko  = new Tradniko_Combo(w_odsifrad,  15, p_poduzece); 
    Cdoradniko  = new Tradniko_Combo(w_dosifrad,  15, p_poduzece);
    b_oj        = new JCheckBox();
    sortCombo   = new JComboBox();   sortCombo.addItem("Šifri");   sortCombo.addItem("Nazivu");
    w_biban     = new JFormattedTextField();
    w_bnaziv    = new JFormattedTextField();
    w_cdatisp   = new JFormattedTextField(f_datisp);
    w_cdatpre   = new JFormattedTextField(f_datpre);
    // Three rows of 50 columns without wrapping, so long remark lines scroll horizontally instead
    // of breaking.
    w_napomena  = new JTextArea(3,50); w_napomena.setLineWrap(false); w_napomena.setText("");
    w_odgosob   = new JFormattedTextField();
    naknadeCombo = new JComboBox(); 
    b_zastrac   = new JCheckBox();
    w_ibanzast  = new JFormattedTextField();
    w_iznred    = new JFormattedTextField(f_iznos);
    w_iznzas    = new JFormattedTextField(f_iznos);
   
    // Vrijednosti za inicijalno prikazivanje
    w_odbrobrad.setValue(new Integer(0));
    w_dobrobrad.setValue(new Integer(0));
    w_odsifrad.setValue(new Integer(0));
    w_dosifrad.setValue(new Integer(0));
    b_oj.setSelected(false);
    sortCombo.setSelectedIndex(0);
    // Pre-filled from the partner record that CitajIban reads; it is an empty string when that
    // lookup fails.
    w_biban.setValue(CitajIban());
    w_bnaziv.setValue(new String());
    // Fills the mask with blanks. GetParams then sends an empty date, which according to the
    // tooltip means the processing date is used.
    w_cdatisp.setValue("  /  /    ");
    // Today's date is written in the same dd/MM/yyyy pattern the mask and GetParams expect.
    w_cdatpre.setValue(Fun.FormatDate(new java.util.Date(), "dd/MM/yyyy"));
    w_odgosob.setValue(new String());
    naknadeCombo.addItem("0.  nedefinirano");
    naknadeCombo.addItem("3.  propisani ili ugovoreni dodaci na plaću radnika i novčani iznos po toj osnovi");
    naknadeCombo.addItem("11. iznos plaće/naknade plaće isplaćen radniku na redovan račun");
    naknadeCombo.setSelectedIndex(0);
    b_zastrac.setSelected(false);
    w_ibanzast.setValue(new String());
    w_iznred.setValue(new Double(0d));
    w_iznzas.setValue(new Double(0d));
    // Restores the bank name and responsible person that the print handler saved for this operator
    // under the program key, so they survive between runs.
    String nazb = Fun.getUserProp(con,p_operater,w_prghelp,"NAZIVBANKE").trim();
    String odgo  = Fun.getUserProp(con,p_operater,w_prghelp,"ODGOVORNAOSOBA").trim();
    w_bnaziv.setText(nazb);
    w_odgosob.setText(odgo);
    
    // Labele
    JLabel l_odbrobrad  = new JLabel("Od obrade");
    JLabel l_dobrobrad  = new JLabel("Do obrade");
    JLabel l_odsifrad   = new JLabel("Od radnika");
    JLabel l_dosifrad   = new JLabel("Do radnika");
    JLabel l_oj         = new JLabel("Podaci po OJ");
    JLabel l_sort       = new JLabel("Sortirati po");
    JLabel l_biban      = new JLabel("IBAN banke");
    JLabel l_bnaziv     = new JLabel("Naziv banke");
    JLabel l_cdatisp    = new JLabel("Datum isplate");
    JLabel l_cdatpre    = new JLabel("Datum predaje obrasca");
    JLabel l_napomena   = new JLabel("Napomena");
    JLabel l_odgosob    = new JLabel("Odgovorna osoba");
    JLabel l_naknade    = new JLabel("Pozicioniranje naknada");
    JLabel l_zastrac    = new JLabel("Isplata na zaštićeni račun?");
    JLabel l_ibanzast   = new JLabel("IBAN redovnog računa");
    JLabel l_iznred     = new JLabel("Iznos isplaćen na redovni račun");
    JLabel l_iznzas     = new JLabel("Iznos isplaćen na zaštićeni račun");
   
    // Linking each label to its component lets assistive tools read the label together with the
    // field.
    l_odbrobrad.setLabelFor(w_odbrobrad); 
    l_dobrobrad.setLabelFor(w_dobrobrad);
    l_odsifrad.setLabelFor(w_odsifrad);
    l_dosifrad.setLabelFor(w_dosifrad);
    l_oj.setLabelFor(b_oj);
    l_sort.setLabelFor(sortCombo);
    l_biban.setLabelFor(w_biban);
    l_bnaziv.setLabelFor(w_bnaziv);
    l_cdatisp.setLabelFor(w_cdatisp);
    l_cdatpre.setLabelFor(w_cdatpre);
    l_odgosob.setLabelFor(w_odgosob);
    l_naknade.setLabelFor(naknadeCombo);
    l_napomena.setLabelFor(w_napomena);
    l_zastrac.setLabelFor(b_zastrac);
    l_ibanzast.setLabelFor(w_ibanzast);
    l_iznred.setLabelFor(w_iznred);
    l_iznzas.setLabelFor(w_iznzas);

    w_odbrobrad.setToolTipText("Od broja obrade");
    w_dobrobrad.setToolTipText("Do broja obrade");
    w_odsifrad.setToolTipText("Od šifre radnika");
    w_dosifrad.setToolTipText("Do šifre radnika");
    b_oj.setToolTipText("Radnike pokazati po OJ?");
    sortCombo.setToolTipText("Sortirati po šifri ili nazivu");
    w_biban.setToolTipText("IBAN banke za isplatu plaća");
    w_bnaziv.setToolTipText("Naziv banke za isplatu plaća");
    w_cdatisp.setToolTipText("Datum isplate plaća (ako je prazno ide datum obrade)");
    w_cdatpre.setToolTipText("Datum predaje obrasca radniku");
    w_napomena.setToolTipText("Napomene");
    w_odgosob.setToolTipText("Ime i prezime odgovorne osobe");
    naknadeCombo.setToolTipText("U koji red obrasca pribrojimo naknade");
    b_zastrac.setToolTipText("Isplata na zaštićeni račun (za jednog radnika)");
    w_ibanzast.setToolTipText("IBAN redovnog računa radnika");
    w_iznred.setToolTipText("Iznos isplaćen na redovni račun");
    w_iznzas.setToolTipText("Iznos isplaćen na zaštićeni račun");

    w_odbrobrad.setColumns(6);
    w_dobrobrad.setColumns(6);
    w_odsifrad.setColumns(4);
    w_dosifrad.setColumns(4);
    w_biban.setColumns(20);
    w_bnaziv.setColumns(20);
    w_cdatisp.setColumns(8);
    w_cdatpre.setColumns(8);
    w_odgosob.setColumns(20);
    w_ibanzast.setColumns(20);
    w_iznred.setColumns(12);
    w_iznzas.setColumns(12);
    
    // The protected-account fields start disabled and are switched on only by the checkbox
    // listener below.
    w_ibanzast.setEnabled(false);
    w_iznred.setEnabled(false);
    w_iznzas.setEnabled(false);

    // Poruka koja ide u donji dio prozora
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(800, 20));

    // Dugmad
    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    // Slaganje komponenata u prozor
    JPanel textControlsPane = new JPanel();
    
    // Each constraint ties one edge or centre of a named component to an edge of another component
    // or of the form, plus an offset in pixels. For example, l_odsifrad.top=l_odbrobrad.bottom+14
    // puts each new row 14 px below the previous one, and the +44 under the remark label leaves
    // room for the three-line text area. The names must match the strings passed to add below, or
    // a constraint has nothing to attach to.
    String[] constraints = {
        "l_odbrobrad.top=form.top+20", "l_odbrobrad.left=form.left+20",
        "w_odbrobrad.vcenter=l_odbrobrad.vcenter", "w_odbrobrad.left=w_odsifrad.left", 
        "odCparmobr.vcenter=l_odbrobrad.vcenter", "odCparmobr.left=w_odbrobrad.right+8",
        "odCparmobr.right=form.hcenter-20",
        "l_dobrobrad.vcenter=l_odbrobrad.vcenter", "l_dobrobrad.left=l_dosifrad.left",
        "w_dobrobrad.vcenter=l_dobrobrad.vcenter", "w_dobrobrad.left=w_dosifrad.left",
        "doCparmobr.vcenter=l_dobrobrad.vcenter", "doCparmobr.left=w_dobrobrad.right+8",
        "doCparmobr.right=Cdoradniko.right",
        "l_odsifrad.top=l_odbrobrad.bottom+14", "l_odsifrad.left=l_odbrobrad.left",
        "w_odsifrad.vcenter=l_odsifrad.vcenter", "w_odsifrad.left=l_odsifrad.right+8",
        "Codradniko.vcenter=l_odsifrad.vcenter", "Codradniko.left=w_odsifrad.right+8",
        "Codradniko.right=form.hcenter-20",
        "l_dosifrad.vcenter=l_odsifrad.vcenter", "l_dosifrad.left=form.hcenter+10",
        "w_dosifrad.vcenter=l_dosifrad.vcenter", "w_dosifrad.left=l_dosifrad.right+8",
        "Cdoradniko.vcenter=l_dosifrad.vcenter", "Cdoradniko.left=w_dosifrad.right+8",
        "Cdoradniko.right=form.right-20",
        "l_oj.top=l_odsifrad.bottom+14", "l_oj.left=l_odbrobrad.left",
        "b_oj.vcenter=l_oj.vcenter", "b_oj.left=w_biban.left-4",
        "l_sort.vcenter=l_oj.vcenter", "l_sort.left=l_dosifrad.left",
        "sortCombo.vcenter=l_sort.vcenter", "sortCombo.left=w_bnaziv.left",
        "l_biban.top=l_oj.bottom+14", "l_biban.left=l_odbrobrad.left", 
        "w_biban.vcenter=l_biban.vcenter", "w_biban.left=w_cdatpre.left", "w_biban.right=Codradniko.right",
        "l_bnaziv.vcenter=l_biban.vcenter", "l_bnaziv.left=l_dosifrad.left",
        "w_bnaziv.vcenter=l_bnaziv.vcenter", "w_bnaziv.left=l_bnaziv.right+8", "w_bnaziv.right=Cdoradniko.right",
        "l_cdatisp.top=l_biban.bottom+14", "l_cdatisp.left=l_odbrobrad.left",
        "w_cdatisp.vcenter=l_cdatisp.vcenter", "w_cdatisp.left=w_cdatpre.left",
        "l_cdatpre.top=l_cdatisp.bottom+14", "l_cdatpre.left=l_odbrobrad.left",
        "w_cdatpre.vcenter=l_cdatpre.vcenter", "w_cdatpre.left=l_cdatpre.right+8",
        "l_napomena.top=l_cdatpre.bottom+14", "l_napomena.left=l_odbrobrad.left",
        "w_napomena.top=l_napomena.top", "w_napomena.left=l_napomena.right+8", "w_napomena.right=form.right-20",
        "l_odgosob.top=l_napomena.bottom+44", "l_odgosob.left=l_odbrobrad.left",
        "w_odgosob.vcenter=l_odgosob.vcenter", "w_odgosob.left=w_iznzas.left", 
        "l_naknade.top=l_odgosob.bottom+14", "l_naknade.left=l_odbrobrad.left",
        "naknadeCombo.vcenter=l_naknade.vcenter", "naknadeCombo.left=w_odgosob.left", "naknadeCombo.right=form.right-20",
        "l_zastrac.top=l_naknade.bottom+14", "l_zastrac.left=l_odbrobrad.left",
        "b_zastrac.top=l_zastrac.top", "b_zastrac.left=w_odgosob.left",
        "l_ibanzast.top=l_zastrac.bottom+14", "l_ibanzast.left=l_odbrobrad.left",
        "w_ibanzast.vcenter=l_ibanzast.vcenter", "w_ibanzast.left=w_odgosob.left", 
        "l_iznred.top=l_ibanzast.bottom+14", "l_iznred.left=l_odbrobrad.left",
        "w_iznred.vcenter=l_iznred.vcenter", "w_iznred.left=w_odgosob.left", 
        "l_iznzas.top=l_iznred.bottom+14", "l_iznzas.left=l_odbrobrad.left",
        "w_iznzas.vcenter=l_iznzas.vcenter", "w_iznzas.left=l_iznzas.right+8",
        "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
        "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
        "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
        "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"
    };
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    // The first argument is the name that XmFormLayout matches against the constraint strings.
    textControlsPane.add("l_odbrobrad", l_odbrobrad);
    textControlsPane.add("w_odbrobrad", w_odbrobrad);
    textControlsPane.add("odCparmobr", odCparmobr);
    textControlsPane.add("l_dobrobrad", l_dobrobrad);
    textControlsPane.add("w_dobrobrad", w_dobrobrad);
    textControlsPane.add("doCparmobr", doCparmobr);
    textControlsPane.add("l_odsifrad", l_odsifrad);
    textControlsPane.add("w_odsifrad", w_odsifrad);
    textControlsPane.add("Codradniko", Codradniko);
    textControlsPane.add("l_dosifrad", l_dosifrad);
    textControlsPane.add("w_dosifrad", w_dosifrad);
    textControlsPane.add("Cdoradniko", Cdoradniko);
    textControlsPane.add("l_oj", l_oj);
    textControlsPane.add("b_oj", b_oj);
    textControlsPane.add("l_sort", l_sort);
    textControlsPane.add("sortCombo", sortCombo);
    textControlsPane.add("l_biban", l_biban);
    textControlsPane.add("l_bnaziv", l_bnaziv);
    textControlsPane.add("l_cdatisp", l_cdatisp);
    textControlsPane.add("l_cdatpre", l_cdatpre);
    textControlsPane.add("l_napomena", l_napomena);
    textControlsPane.add("w_biban", w_biban);
    textControlsPane.add("w_bnaziv", w_bnaziv);
    textControlsPane.add("w_cdatisp", w_cdatisp);
    textControlsPane.add("w_cdatpre", w_cdatpre);
    textControlsPane.add("w_napomena", w_napomena);
    textControlsPane.add("l_zastrac", l_zastrac);
    textControlsPane.add("b_zastrac", b_zastrac);
    textControlsPane.add("l_ibanzast", l_ibanzast);
    textControlsPane.add("w_ibanzast", w_ibanzast);
    textControlsPane.add("l_iznred", l_iznred);
    textControlsPane.add("w_iznred", w_iznred);
    textControlsPane.add("l_iznzas", l_iznzas);
    textControlsPane.add("w_iznzas", w_iznzas);
    textControlsPane.add("l_odgosob", l_odgosob);
    textControlsPane.add("w_odgosob", w_odgosob);
    textControlsPane.add("l_naknade", l_naknade);
    textControlsPane.add("naknadeCombo", naknadeCombo);
    textControlsPane.add("por",por);
    textControlsPane.add("wstampa",wstampa);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);

    // Aktiviranje i deaktiviranje zaštićenog računa
    b_zastrac.addActionListener(new ActionListener(){
      // The three fields are enabled or disabled together. Their contents are kept while disabled,
      // but GetParams ignores them when the box is unticked.
      public void actionPerformed(ActionEvent e){
        if (b_zastrac.isSelected()){
          w_ibanzast.setEnabled(true);
          w_iznred.setEnabled(true);
          w_iznzas.setEnabled(true);
        }else{
          w_ibanzast.setEnabled(false);
          w_iznred.setEnabled(false);
          w_iznzas.setEnabled(false);
        }
      }
    });
    
    // Stampa
    wstampa.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        try{
          // Pozovi stampu.
          Od12p41_1 myprg = new Od12p41_1(GetParams());
          // Saved only after the print object has been built, so a run that fails validation
          // leaves the stored values as they were.
          Fun.setUserProp(con,p_operater,w_prghelp,"NAZIVBANKE", w_bnaziv.getText().trim());
          Fun.setUserProp(con,p_operater,w_prghelp,"ODGOVORNAOSOBA", w_odgosob.getText().trim());
          try {
            myprg.wait(1);
          }
          catch (Exception e1) {}
          // Clears the status label after a print.
          poruka.setText(Fun.Convert(" "));
        }catch (BMException ep){
          Fun.ErrDialog( frame, ep.getMessage() );
        }catch (Exception ex){
          ex.printStackTrace();
        } 
      } 
    });
    
    // Izlaz
    wizlaz.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // Hides the window and releases its resources.
        setVisible(false);
        dispose();
      }
    });
    
    // Help
    whelp.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // The help file path is helpDirectory plus "/Od12p41.pdf", passed to Fun.run as a
        // one-element argument array.
        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        } catch( Exception ex ) {
          ex.printStackTrace();
        }
      }
    });

    // Sadrzaj
    setContentPane(textControlsPane);
    // The window gets a fixed 800x520 size so the pixel offsets in the constraints fit, and it is
    // centred before being shown.
    setSize(800, 520);
    Fun.center(this);
    setVisible(true);
  }

  // Uneseni parametri
  public String[] GetParams()throws Exception{

    // The array has 27 slots: slots 0 to 6 start as "0", the rest as "". Only slots 0 to 23 are
    // filled below, so slots 24 to 26 are always passed as empty strings.
    String par[] = {"0","0","0","0","0","0","0","","","","","","","","","","","","","","","","","","","",""};

      // The positions form a contract with Od12p41_1: 0–6 context, 7–10 ranges, 11–12 flags, 13–17
      // bank, dates and remark, 18–21 protected account, 22 person, 23 fee row.
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = p_operater;

      String odbrobrad = w_odbrobrad.getText().trim();
      // A Str2Long result of 0 means the value is missing, whether the field is blank or the user
      // typed 0. The checks run in field order, so only the first failing field is reported.
      long lbro = Fun.Str2Long(odbrobrad);
      par[7] = odbrobrad;
      if (lbro == 0){
        throw new BMException("Unesi početni broj obrade!");
      }

      String dobrobrad = w_dobrobrad.getText().trim();
      lbro = Fun.Str2Long(dobrobrad);
      par[8] = dobrobrad;
      if (lbro == 0){
        throw new BMException("Unesi završni broj obrade!");
      }
      
      String odsifrad = w_odsifrad.getText().trim();
      lbro = Fun.Str2Long(odsifrad);
      par[9] = odsifrad;
      if (lbro == 0){
        throw new BMException("Unesi početnu šifru radnika!");
      }
      
      String dosifrad = w_dosifrad.getText().trim();
      lbro = Fun.Str2Long(dosifrad);
      par[10] = dosifrad;
      if (lbro == 0){
        throw new BMException("Unesi završnu šifru radnika!");
      }

      // Checkbox and combo choices are passed as the strings "1" and "0".
      if (b_oj.isSelected()){
        par[11] = "1";
      }else{
        par[11] = "0";
      }
      
      if (sortCombo.getSelectedIndex() == 0){
        par[12] = "0";
      }else{
        par[12] = "1";
      }

      par[13] = w_biban.getText().trim();
      
      par[14] = w_bnaziv.getText().trim();

      // getText returns the masked text including blanks. If it does not parse as a date, an empty
      // string is sent instead of the placeholder.
      String datisp = w_cdatisp.getText();
      java.util.Date ddat = Fun.Str2Date(datisp, "dd/MM/yyyy");
      if (ddat == null){
        par[15] = "";
      }else{
        par[15] = datisp;
      }
      
      String datpre = w_cdatpre.getText();
      java.util.Date ddatp = Fun.Str2Date(datpre, "dd/MM/yyyy");
      if (ddatp == null){
        par[16] = "";
      }else{
        par[16] = datpre;
      }

      // The remark is passed as raw multi-line text, trimmed only at its ends.
      par[17] = w_napomena.getText().trim();
      
      // A protected-account print is allowed only for a single worker. For example, codes 15 to 15
      // pass, while 15 to 20 throws before any protected-account value is stored.
      if (b_zastrac.isSelected()){
        par[18] = "1";
        if (Fun.Str2Long(odsifrad) != Fun.Str2Long(dosifrad)){
          throw new BMException("Zaštitni račun se može štampati samo pojedinačno!"); 
        }
        // The amounts are passed as the displayed text, including the grouping separators from the
        // ###,###,##0.00 format, not as parsed numbers.
        par[19] = w_ibanzast.getText().trim();
        par[20] = w_iznred.getText().trim();
        par[21] = w_iznzas.getText().trim();
      }else{
        // Without a protected account, the IBAN is empty and both amounts default to "0".
        par[18] = "0";
        par[19] = "";
        par[20] = "0";
        par[21] = "0";
      }
      
      par[22] = w_odgosob.getText().trim();
      
      // The index, not the row number, is passed on. Picking the row 3 entry sends "1", picking
      // the row 11 entry sends "2", and index 0 (undefined) is rejected. Focus moves to the combo
      // before the exception so the user lands on the field to fix.
      int inak = naknadeCombo.getSelectedIndex(); 
      if (inak == 1 || inak == 2){
        par[23] = inak+""; 
      } else {
        naknadeCombo.requestFocus();
        throw new BMException("Odaberi red obrasca u koji se pribrajaju naknade!"); 
      }
      
      return par;
  }
  
  // Dohvat iban racuna
  public String CitajIban(){
    // Returns an empty string when no row matches or the query fails.
    String iban = "";
    try{ 
      // Both placeholders are bound to the company code, so this reads the IBAN of the partner
      // record whose partner code equals the company code.
      String sql =  "select iban "+
                    "  from tpartner "+
                    " where        poduzece = ?" +
                    "   and sifpart  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setString(2, p_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      // Only the first matching row is used.
      if (rs.next ()){
        iban = Fun.myGetString(rs,"iban").trim();
      }
      rs.close();
      stmt_read.close();
    }
    catch( Exception sqle ){
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
    return iban;
  }
  
  // Main
  public static void main(String[] args) {
    // The constructor already makes the window visible, so this second call changes nothing.
    Od12p41 m = new Od12p41(args);
    m.setVisible(true);
  }
}

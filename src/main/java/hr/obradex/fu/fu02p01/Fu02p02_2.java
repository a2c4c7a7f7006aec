/*
 * Edits one existing object record of a partner in a Swing window and writes the changes back to
 * the TOBJEKT table. The constructor reads connection settings from IniXml and opens its own JDBC
 * connection. It then builds the form, loads the row into both the widgets and the o_ snapshot
 * fields, and fills the read-only partner header from TPARTNER joined with TMJESTO. The OK button
 * runs ctrl_unos and then upd_data inside a manual transaction. upd_data updates the row, logs a
 * field-by-field diff of the o_ values against the entered ones, locks the form and lets the
 * parent Fu02p02 refresh. Every method shares the one connection, which is closed when the window
 * closes.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.MyNeuron;
import hr.obradex.util.Tfmjesto_Combo;
import hr.obradex.util.Tnazobj_Combo;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Ttipcije_Combo;
import hr.obradex.util.Tulica_Combo;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The class registers as an ActionListener, but each button gets its own anonymous listener in the
 * constructor, and those listeners do the work.
 */
public class Fu02p02_2 extends MyJFrame implements ActionListener
 {
  private NumberFormat             cijeli_brojevi;
  
  /**
   * Base name of the help document: the help button opens helpDirectory + "/" + this + ".pdf", for
   * example "<helpDirectory>/Fu02p02_2.pdf".
   */
  String                           w_prghelp            = "Fu02p02_2";
  
  /**
   * These directory settings are filled from IniXml.opcije in the constructor, and each one falls
   * back to "N/A" when its key is missing.
   */
  String                           helpDirectory        = "";
  String                           databaseDirectory    = "";
  String                           sNameOfPdf           = "";
  String                           acrobatpath          = "";
  String                           pdfDirectory         = "";
  
  /**
   * JDBC settings read from IniXml in the constructor and used once there, to load the driver
   * class and open con.
   */
  String                           dbDriver             = "";
  String                           dbUrl                = "";
  String                           dbUser               = "";
  String                           dbPassword           = "";
  /**
   * The single connection shared by every query, the OK handler's transaction and the
   * window-closing handler. It stays null if opening it in the constructor threw.
   */
  Connection                       con;
  
  /**
   * Pattern used by every date field's SimpleDateFormat and by Fun.Str2Date in upd_data. It
   * defaults to dd/MM/yyyy when the setting is absent.
   */
  String                           dateFormat           = "";
  
  // podaci o tekucem partneru
  String                           p_poduzece           = "0";
  /**
   * Session context copied from args[0] to args[6]. Each value is passed unchanged to Fun.progLog.
   * p_poduzece and p_trgovina also key the queries and the UPDATE, so they must parse as integers
   * wherever Integer.parseInt is applied to them.
   */
  String                           p_nivo               = "0";
  String                           p_skladiste          = "0";
  String                           p_trgovina           = "0";
  String                           p_godina             = "0";
  String                           p_status             = "0";
  String                           p_operater           = "";
  /**
   * Partner code and object number from args[7] and args[8]. Together with p_poduzece they select
   * the row that is read and the row that is updated.
   */
  int                              p_sifpart            = 0;
  int                              p_brojobj            = 0;
  
  /**
   * Status line under the form. ctrl_unos writes validation messages here, and upd_data resets it
   * to green and reports success.
   */
  JLabel                           poruka;
  
  String                           werrmsg              = "";
  
  /**
   * Formatted inputs for the partner header and the object's main data. The header fields are made
   * read-only further down, because they only display the partner loaded by napuni_partnera.
   */
  JFormattedTextField              w_sifpart, w_nazpart1, w_ulpart, w_mjepart, w_brojobj, w_nazobj, w_ulica, w_mjesto,
                                   w_opcina, w_m2, w_od, w_do, w_potvrda, w_tipcije;
  
  /**
   * Free-text description and closing comment. The closing comment must be at least 50 trimmed
   * characters whenever an end date is filled in.
   */
  JTextArea                        w_opis, w_opiszatv;
  
  /**
   * The combo wrappers take over the matching text fields. Validation and the UPDATE read their
   * getText and empty methods rather than the raw fields.
   */
  Tnazobj_Combo                    Cnazobj;
  Tulica_Combo                     Culica;
  Tfmjesto_Combo                   Cmjesto;
  
  Topcine_Combo                    Copcine;
  Ttipcije_Combo                   Ctipcije;
  
  /**
   * Mutually exclusive object-type choices, held in one ButtonGroup. upd_data encodes them as
   * sezobj 0 to 3, and procitaj_podatke_iz_baze decodes them the same way.
   */
  JRadioButton                     button_stalni, button_sezonski, button_pravna, button_vikend;
  
  /**
   * Household member counts, beds and container counts. w_brocladom is read-only and holds the sum
   * that zbroji_clanove recomputes from the seven member fields.
   */
  JFormattedTextField              w_brocladom, w_redovni, w_rstan, w_rkuca, w_ustan, w_ukuca, w_uobitelj, w_student,
                                   w_brkreveta, w_kanta120, w_kanta180, w_kanta240, w_kanta1100, w_kanta550,
                                   w_kanta770, w_kanta60, w_kanta360, w_iracun_oib;

  /**
   * Checkboxes stored as 1 when checked and 0 otherwise. When iracun is checked, the payer OIB
   * field must pass Fun.KontrolaOIB before saving.
   */
  JCheckBox                        iracun, wkompost;
  
  /**
   * Kept as a field so that protect_all_input_fields can disable it after a successful save.
   */
  JButton                          wok;
  
  /**
   * Alias of this, used to register the window listener.
   */
  Fu02p02_2                        f1;
  /**
   * The calling list window. The OK handler calls its pomrefresh after a validated save attempt,
   * so it must not be null.
   */
  Fu02p02                          parent               = null;
  
  // podaci o objektu
  // redom su polja varijabli iz baze
  String                           o_naziv              = "";
  /**
   * The o_ fields snapshot the row as loaded. upd_data compares them with the entered values to
   * build the change-log text, then overwrites them with the values just saved.
   */
  String                           o_ulica              = "";
  String                           o_mjesto             = "";
  int                              o_sifopc             = 0;
  double                           o_m2                 = 0.0;
  /**
   * Dates from the row may be null when the column is empty. They are compared through
   * Fun.dateCompare, not with equals.
   */
  Date                             o_od                 = null;
  Date                             o_ddo                = null;
  Date                             o_potvrda            = null;
  String                           o_tipcije            = "";
  String                           o_opis               = "";
  String                           o_opiszatv           = "";
  /**
   * Object type code: 0 is stalni, 1 sezonski, 2 pravna, 3 vikend. On load, any value other than
   * 1, 2 or 3 selects stalni.
   */
  int                              o_sezobj             = 0;
  int                              o_brocladom          = 0;
  /**
   * pop1 to pop7 map to the screen as follows: pop1 redovni, pop2 ustan, pop3 ukuca, pop4
   * uobitelj, pop5 student, pop6 rstan, pop7 rkuca. The screen order differs from the column
   * order.
   */
  int                              o_pop1               = 0;
  int                              o_pop2               = 0;
  int                              o_pop3               = 0;
  int                              o_pop4               = 0;
  int                              o_pop5               = 0;
  int                              o_brkreveta          = 0;
  int                              o_pop6               = 0;
  int                              o_pop7               = 0;
  int                              o_kanta120           = 0;
  int                              o_kanta180           = 0;
  int                              o_kanta240           = 0;
  int                              o_kanta1100          = 0;
  int                              o_kanta550           = 0;
  int                              o_kanta770           = 0;
  int                              o_kanta60            = 0;
  int                              o_kanta360           = 0;
  /**
   * A stored 1 ticks the checkbox on load, and any other value leaves it unticked.
   */
  int                              o_iracun             = 0;
  int                              o_kompost            = 0;
  String                           o_iracun_oib         = "";

  /**
   * args must hold at least nine entries, with args[7] and args[8] integer strings, or the
   * constructor throws. ParseException can come from the MaskFormatter patterns.
   */
  public Fu02p02_2(String[] args,Fu02p02 prnt) throws ParseException
   {
    // /////////////////
    // konstruktor
    super.setTitle("Mijenjanje podataka o objektu");

    // The parent is kept so the OK handler can refresh it after saving.
    parent = prnt;
    f1 = this;

    // The frame size fixes the space the form layout works within, because the layout constraints
    // place components relative to the form's edges.
    setSize(770, 620);
    Fun.center(this);

    // Context values are copied as strings. Only the partner code and object number are parsed
    // here, so a non-numeric argument fails with NumberFormatException before any window appears.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_sifpart = Integer.parseInt(args[7]);
    p_brojobj = Integer.parseInt(args[8]);
    
   // A failure while loading the settings is only printed, and construction continues with the
   // lookups below.
   try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

      // Each lookup supplies a fallback, so a missing key yields "N/A" or, for the date pattern,
      // dd/MM/yyyy.
      helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");
      dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


    try
     {
      String databaseDriverName = dbDriver;
      // The driver class is loaded by name before DriverManager is asked for a connection. Any
      // failure is printed, con stays null, and later database calls fail.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     }
    catch (Exception sqle)
     {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
     }

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // In MaskFormatter, '*' accepts any character and '#' accepts one digit, so the partner code
    // and object number take at most six digits. In the DecimalFormat patterns, "#0" and "###0"
    // show whole numbers and "###0.00" shows two decimals, so 55.5 is displayed as 55.50.
    MaskFormatter naziv30 = new MaskFormatter("****************************************");
    MaskFormatter broj = new MaskFormatter("######");
    DecimalFormat fbrocla = new DecimalFormat("#0");
    DecimalFormat fn4 = new DecimalFormat("###0");
    DecimalFormat fm2 = new DecimalFormat("###0.00");
    MaskFormatter tipcije = new MaskFormatter("***");
    MaskFormatter oib = new MaskFormatter("***********");

    w_sifpart = new JFormattedTextField(broj);
    w_nazpart1 = new JFormattedTextField(naziv30);
    w_ulpart = new JFormattedTextField(naziv30);
    w_mjepart = new JFormattedTextField(naziv30);
    w_brojobj = new JFormattedTextField(broj);
    w_nazobj = new JFormattedTextField(naziv30);
    w_ulica = new JFormattedTextField(naziv30);
    w_mjesto = new JFormattedTextField(naziv30);
    w_opcina = new JFormattedTextField(fn4);;
    w_m2 = new JFormattedTextField(fm2);;
    // Date fields parse and display with the configured pattern, so typed dates must match
    // dateFormat to commit.
    w_od = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_do = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_tipcije = new JFormattedTextField(tipcije);
    // Text areas wrap at word boundaries and sit in scroll panes, and the layout places the panes,
    // not the areas.
    w_opis = new JTextArea("",4,40);
    w_opis.setLineWrap(true);
    w_opis.setWrapStyleWord(true);
    JScrollPane f_1_pane = new JScrollPane(w_opis);

    w_opiszatv = new JTextArea("",2,40);
    w_opiszatv.setLineWrap(true);
    w_opiszatv.setWrapStyleWord(true);
    JScrollPane f_2_pane = new JScrollPane(w_opiszatv);

    w_brocladom = new JFormattedTextField(fbrocla);
    w_redovni = new JFormattedTextField(fbrocla);
    w_rstan = new JFormattedTextField(fbrocla);
    w_rkuca = new JFormattedTextField(fbrocla);
    w_ustan = new JFormattedTextField(fbrocla);
    w_ukuca = new JFormattedTextField(fbrocla);
    w_uobitelj = new JFormattedTextField(fbrocla);
    w_student = new JFormattedTextField(fbrocla);

    w_potvrda = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    w_brkreveta = new JFormattedTextField(fn4);
    w_kanta120 = new JFormattedTextField(fn4);
    w_kanta180 = new JFormattedTextField(fn4);
    w_kanta240 = new JFormattedTextField(fn4);
    w_kanta1100 = new JFormattedTextField(fn4);
    w_kanta550 = new JFormattedTextField(fn4);
    w_kanta770 = new JFormattedTextField(fn4);
    w_kanta60 = new JFormattedTextField(fn4);
    w_kanta360 = new JFormattedTextField(fn4);

    w_iracun_oib = new JFormattedTextField(oib);

    // Each combo receives the text field it wraps together with the company code. The street combo
    // also receives p_trgovina.
    Cnazobj = new Tnazobj_Combo(w_nazobj, p_poduzece);
    Culica = new Tulica_Combo(w_ulica, p_poduzece, p_trgovina);
    Cmjesto = new Tfmjesto_Combo(w_mjesto, p_poduzece);

    Copcine = new Topcine_Combo(w_opcina, 15);
    Ctipcije = new Ttipcije_Combo(w_tipcije, 15);

    // Stalni starts selected, and procitaj_podatke_iz_baze then resets the group to match the
    // stored sezobj.
    button_stalni = Fun.sredi_dugmice("Stalni","resources/images/buttons/rb.gif",true);
    button_sezonski = Fun.sredi_dugmice("Sezonski","resources/images/buttons/rb.gif",false);
    button_pravna = Fun.sredi_dugmice("Pravna osoba","resources/images/buttons/rb.gif",false);
    button_vikend = Fun.sredi_dugmice("Vikendaš","resources/images/buttons/rb.gif",false);

    
    // Grouping makes selecting one type button deselect the others.
    ButtonGroup group_vrstaobj = new ButtonGroup();
    group_vrstaobj.add(button_stalni);
    group_vrstaobj.add(button_sezonski);
    group_vrstaobj.add(button_pravna);
    group_vrstaobj.add(button_vikend);
    
    iracun = new JCheckBox();
    iracun.setSelected(false);
    
    wkompost = new JCheckBox();
    wkompost.setSelected(false);    

    // Counters start at zero so they show 0 if reading the row fails before their values are set.
    w_brocladom.setValue(new Integer(0));
    w_redovni.setValue(new Integer(0));
    w_rstan.setValue(new Integer(0));
    w_rkuca.setValue(new Integer(0));
    w_ustan.setValue(new Integer(0));
    w_ukuca.setValue(new Integer(0));
    w_uobitelj.setValue(new Integer(0));
    w_student.setValue(new Integer(0));
    w_brkreveta.setValue(new Integer(0));

    w_kanta60.setValue(new Integer(0));
    w_kanta120.setValue(new Integer(0));
    w_kanta180.setValue(new Integer(0));
    w_kanta240.setValue(new Integer(0));
    w_kanta360.setValue(new Integer(0));
    w_kanta1100.setValue(new Integer(0));
    w_kanta550.setValue(new Integer(0));
    w_kanta770.setValue(new Integer(0));

    w_iracun_oib.setValue(new String(""));
    
    // The row is read only after every widget exists, because this call fills them. It also fills
    // the o_ snapshot that upd_data later diffs against.
    procitaj_podatke_iz_baze(p_sifpart, p_brojobj);

    JLabel l_sifpart = new JLabel("Partner");
    JLabel l_brojobj = new JLabel("Broj objekta");
    JLabel l_nazobj = new JLabel("Naziv objekta");
    JLabel l_ulica = new JLabel("Ulica");
    JLabel l_mjesto = new JLabel("Mjesto");
    JLabel l_opcina = new JLabel("Općina");
    JLabel l_m2 = new JLabel("m²");
    JLabel l_od = new JLabel("Početak važenja");
    JLabel l_do = new JLabel("Kraj važenja");
    JLabel l_tipcije = new JLabel("Tip cijene");
    JLabel l_opis = new JLabel("Opis");
    JLabel l_opiszatv = new JLabel("Komentar uz zatvaranje");
    JLabel l_vrstaobj = new JLabel("Vrsta objekta");

    JLabel l_brocladom = new JLabel("Broj članova domaćinstva");
    JLabel l_redovni = new JLabel("Redovnih članova");
    JLabel l_rstan = new JLabel("Samac u stanu - redovni");
    JLabel l_rkuca = new JLabel("Samac u kući - redovni");
    JLabel l_ustan = new JLabel("Samac u stanu - umirovljenik");
    JLabel l_ukuca = new JLabel("Samac u kući - umirovljenik");
    JLabel l_uobitelj = new JLabel("Umirovljenik u obitelji");
    JLabel l_student = new JLabel("Student");
    JLabel l_potvrda = new JLabel("Datum potvrde");

    JLabel l_brkreveta = new JLabel("Broj kreveta");
    JLabel l_kanta120 = new JLabel("Broj spremnika    120 L");
    JLabel l_kanta60 = new JLabel("60 L");
    JLabel l_kanta180 = new JLabel("180 L");
    JLabel l_kanta240 = new JLabel("240 L");
    JLabel l_kanta360 = new JLabel("360 L");
    JLabel l_kanta1100 = new JLabel("1100 L");
    JLabel l_kanta550 = new JLabel("550 L");
    JLabel l_kanta770 = new JLabel("770 L");
    
    JLabel l_iracun = new JLabel("iRačun");
    JLabel l_kompost = new JLabel("Komposter");

    // Linking labels to fields lets accessibility tools and label mnemonics reach the right
    // component.
    l_sifpart.setLabelFor(w_sifpart);
    l_brojobj.setLabelFor(w_brojobj);
    l_nazobj.setLabelFor(w_nazobj);
    l_ulica.setLabelFor(w_ulica);
    l_mjesto.setLabelFor(w_mjesto);
    l_opcina.setLabelFor(w_opcina);
    l_m2.setLabelFor(w_m2);
    l_od.setLabelFor(w_od);
    l_do.setLabelFor(w_do);
    l_tipcije.setLabelFor(w_tipcije);
    l_opis.setLabelFor(w_opis);
    l_opiszatv.setLabelFor(w_opiszatv);

    l_brocladom.setLabelFor(w_brocladom);
    l_redovni.setLabelFor(w_redovni);
    l_rstan.setLabelFor(w_rstan);
    l_rkuca.setLabelFor(w_rkuca);
    l_ustan.setLabelFor(w_ustan);
    l_ukuca.setLabelFor(w_ukuca);
    l_uobitelj.setLabelFor(w_uobitelj);
    l_student.setLabelFor(w_student);
    l_potvrda.setLabelFor(w_potvrda);

    l_brkreveta.setLabelFor(w_brkreveta);
    l_kanta120.setLabelFor(w_kanta120);
    l_kanta180.setLabelFor(w_kanta180);
    l_kanta240.setLabelFor(w_kanta240);
    l_kanta1100.setLabelFor(w_kanta1100);
    l_kanta550.setLabelFor(w_kanta550);
    l_kanta770.setLabelFor(w_kanta770);
    l_kanta60.setLabelFor(w_kanta60);
    l_kanta360.setLabelFor(w_kanta360);

    w_sifpart.setToolTipText("Podaci o vlasniku objekta");
    w_brojobj.setToolTipText("Broj objekta");
    w_nazobj.setToolTipText("Naziv objekta");
    w_ulica.setToolTipText("Ulica objekta");
    w_mjesto.setToolTipText("Mjesto objekta");
    w_opcina.setToolTipText("Općina objekta");
    w_m2.setToolTipText("Površina objekta");
    w_od.setToolTipText("Početak važenja objekta");
    w_do.setToolTipText("Kraj važenja objekta");
    w_tipcije.setToolTipText("Tip cijene");
    w_opis.setToolTipText("Opis");
    w_opiszatv.setToolTipText("Komentar prilkom zatvaranja objekta");

    w_brocladom.setToolTipText("Ukupni broj članova domaćinstva");
    w_redovni.setToolTipText("Broj redovnih članova domaćinstva");
    w_rstan.setToolTipText("Samac u stanu - redovni bez popusta (60L)");
    w_rkuca.setToolTipText("Samac u kući - redovni bez popusta (120L)");
    w_ustan.setToolTipText("Umirovljenik samac u stanu (60L, 20%)");
    w_ukuca.setToolTipText("Umirovljenik samac u kući (120L, 20%)");
    w_uobitelj.setToolTipText("Umirovljenik u obitelji (10%)");
    w_student.setToolTipText("Student koji ima prijavljen boravak (20%)");

    w_brkreveta.setToolTipText("Broj kreveta (iznajmljivači)");
    w_kanta60.setToolTipText("Broj spremnika od 60 L");
    w_kanta120.setToolTipText("Broj spremnika od 120 L");
    w_kanta180.setToolTipText("Broj spremnika od 180 L");
    w_kanta240.setToolTipText("Broj spremnika od 240 L");
    w_kanta360.setToolTipText("Broj spremnika od 360 L");
    w_kanta1100.setToolTipText("Broj spremnika od 1100 L");
    w_kanta550.setToolTipText("Broj spremnika od 550 L");
    w_kanta770.setToolTipText("Broj spremnika od 770 L");

    w_iracun_oib.setToolTipText("Podaci o patitelju iračuna");

    // Component properties
    w_sifpart.setEditable(false);
    // These fields show derived or identifying data. The partner and object number identify the
    // row being updated, and the member total is computed by zbroji_clanove.
    w_nazpart1.setEditable(false);
    w_ulpart.setEditable(false);
    w_mjepart.setEditable(false);
    w_brojobj.setEditable(false);
    w_brocladom.setEditable(false);

    // Column counts only set each field's preferred width, while XmFormLayout decides the
    // positions.
    w_sifpart.setColumns(4);
    w_nazpart1.setColumns(30);
    w_ulpart.setColumns(30);
    w_mjepart.setColumns(30);
    w_brojobj.setColumns(4);
    w_nazobj.setColumns(30);
    w_ulica.setColumns(30);
    w_mjesto.setColumns(30);
    w_opcina.setColumns(4);
    w_m2.setColumns(4);
    w_od.setColumns(6);
    w_do.setColumns(6);
    w_tipcije.setColumns(3);

    w_iracun_oib.setColumns(11);


    w_brocladom.setColumns(2);
    w_redovni.setColumns(2);
    w_rstan.setColumns(2);
    w_rkuca.setColumns(2);
    w_ustan.setColumns(2);
    w_ukuca.setColumns(2);
    w_uobitelj.setColumns(2);
    w_student.setColumns(2);
    w_potvrda.setColumns(6);

    w_brkreveta.setColumns(4);
    w_kanta60.setColumns(2);
    w_kanta120.setColumns(2);
    w_kanta180.setColumns(2);
    w_kanta240.setColumns(2);
    w_kanta360.setColumns(2);
    w_kanta1100.setColumns(2);
    w_kanta550.setColumns(2);
    w_kanta770.setColumns(2);
    
    

    // poruka koja ce se korisniku prikazati

    poruka = new JLabel(" ");
    // The message starts green, and the OIB check may turn it red until a successful save resets
    // it.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());


    JPanel textControlsPane = new JPanel();

    wok = new JButton("OK");
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    // Mnemonics let the keyboard trigger OK and help without the mouse.
    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Fills the read-only partner header. It runs after procitaj_podatke_iz_baze has already set
    // w_sifpart, and sets it again.
    napuni_partnera(p_sifpart);

    // Save button action listener
    wok.addActionListener(new ActionListener()
     {
      // Save flow: validate, then run upd_data with auto-commit off, commit on true and roll back
      // on false, restore auto-commit, and refresh the parent.
      public void actionPerformed(ActionEvent e)
       {

        // Clears the previous message so a stale error or success text is not left showing.
        poruka.setText(" ");

        // Input data valid
        if (ctrl_unos())
         {
          try
           {
            // Auto-commit is switched off so the UPDATE, the MyNeuron calls and the change log
            // made in upd_data are committed or rolled back together.
            con.setAutoCommit(false);
            // upd_data catches its own exceptions and returns false, so a commit happens only when
            // every step inside it finished.
            if (upd_data())
              con.commit();
            else
              con.rollback();
           }
          catch (Exception sqle)
           {
            // Reached only when setAutoCommit, commit or rollback throws. It rolls back, restores
            // auto-commit and shows the error, and any failure during this recovery is ignored.
            try
             {
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback u prg Fu02p02_2 zbog ");
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
             }
            catch (Exception e1)
             {
             }
           }

          try
           {
            // Auto-commit is restored on every path, so statements run later on this shared
            // connection commit on their own again.
            con.setAutoCommit(true);
           }
          catch (Exception e1)
           {
           }

          // The parent refresh runs whenever validation passed, whether the save committed or
          // rolled back.
          parent.pomrefresh();
          parent.pomrefresh();

         }
       }
     });

    // Help action
    whelp.addActionListener(new ActionListener()
     {
      public void actionPerformed(ActionEvent A)
       {
        // Fun.run receives a one-element array holding the help PDF path, and a failure is only
        // printed.
        String[] ppp = new String[1];
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

        try
         {
          Fun.run(ppp);
         }
        catch (Exception e)
         {
          e.printStackTrace();
         }
       }
     });

    // polje partnera nije za unos, fokus ide na naziv objekta
    w_sifpart.addFocusListener(new FocusAdapter()
     {
      // The partner code cannot be edited, so any focus it gains is passed on to the object-name
      // combo.
      public void focusGained(FocusEvent e)
       {
        Cnazobj.requestFocus();
       }
     });

    // The listener is attached to the combo's first child component, so leaving that child moves
    // focus to the street combo.
    Cnazobj.getComponent(0).addFocusListener(new FocusAdapter()
     {
      public void focusLost(FocusEvent e)
       {
        Culica.requestFocus();
       }
     });
 
    // Each of the seven member fields recomputes the total when it loses focus. The total
    // therefore changes after leaving a field, not on every keystroke.
    w_redovni.addFocusListener(new FocusAdapter()
    	     {
    	      public void focusLost(FocusEvent e)
    	       {
    	    	 zbroji_clanove();
    	       }
    	     });
 
    w_rstan.addFocusListener(new FocusAdapter()
	     {
	      public void focusLost(FocusEvent e)
	       {
	    	 zbroji_clanove();
	       }
	     });    
 
    w_rkuca.addFocusListener(new FocusAdapter()
	     {
	      public void focusLost(FocusEvent e)
	       {
	    	 zbroji_clanove();
	       }
	     });    
 
    w_ustan.addFocusListener(new FocusAdapter()
	     {
	      public void focusLost(FocusEvent e)
	       {
	    	 zbroji_clanove();
	       }
	     });   
 
    w_ukuca.addFocusListener(new FocusAdapter()
	     {
	      public void focusLost(FocusEvent e)
	       {
	    	 zbroji_clanove();
	       }
	     });    
 
    w_uobitelj.addFocusListener(new FocusAdapter()
	     {
	      public void focusLost(FocusEvent e)
	       {
	    	 zbroji_clanove();
	       }
	     });     
 
    w_student.addFocusListener(new FocusAdapter()
	     {
	      public void focusLost(FocusEvent e)
	       {
	    	 zbroji_clanove();
	       }
	     });     
    
    // Closing the window closes the shared connection. A failure, including a null con, is printed
    // and not rethrown.
    f1.addWindowListener(new WindowAdapter()
	     {
	      public void windowClosing(WindowEvent e)
	       {
	        try
	         {
	          con.close();
	         }
	        catch (Exception sqle)
	         {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	         }
	       }
	     });    

    // A single-cell grid makes the status label fill the fixed 620 by 20 panel.
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(620, 20));

    // XmFormLayout setup and usage
    String[] constraints = new String[]
     {
      "l_sifpart.top=form.top+20", "l_sifpart.left=form.left+40", "w_sifpart.vcenter=l_sifpart.vcenter", "w_sifpart.left=l_od.right+8", "w_nazpart1.left=w_sifpart.left",
      "w_nazpart1.top=w_sifpart.bottom+2", "w_ulpart.left=w_sifpart.left", "w_ulpart.top=w_nazpart1.bottom+2", "w_mjepart.left=w_sifpart.left", "w_mjepart.top=w_ulpart.bottom+2",
      "l_brojobj.left=l_sifpart.left", "l_brojobj.top=w_mjepart.bottom+12", "w_brojobj.left=w_sifpart.left",
      "w_brojobj.vcenter=l_brojobj.vcenter",

      "l_iracun.left=w_ulpart.right+30", "l_iracun.vcenter=w_ulpart.vcenter", "iracun.left=l_iracun.right+16", 
      "iracun.vcenter=w_ulpart.vcenter", 

      "w_iracun_oib.left=l_iracun.left", "w_iracun_oib.vcenter=w_mjepart.vcenter",

      "l_vrstaobj.left=w_brojobj.right+40", "l_vrstaobj.vcenter=l_brojobj.vcenter",
      "button_stalni.left=l_vrstaobj.right+20", "button_stalni.vcenter=l_brojobj.vcenter", "button_sezonski.left=button_stalni.right+20",
      "button_sezonski.vcenter=l_brojobj.vcenter", "button_pravna.left=button_sezonski.right+20", "button_pravna.vcenter=l_brojobj.vcenter",

      "l_nazobj.left=l_sifpart.left", "l_nazobj.top=w_brojobj.bottom+12", "Cnazobj.left=w_sifpart.left",
      "Cnazobj.top=w_brojobj.bottom+12", "button_vikend.left=button_pravna.left", "button_vikend.vcenter=l_nazobj.vcenter",

      "l_ulica.left=l_sifpart.left", "l_ulica.top=l_nazobj.bottom+12", "Culica.left=w_sifpart.left", "Culica.vcenter=l_ulica.vcenter",

      "l_mjesto.left=l_sifpart.left", "l_mjesto.top=l_ulica.bottom+12", "Cmjesto.left=Culica.left", "Cmjesto.vcenter=l_mjesto.vcenter",

      "l_opcina.left=l_sifpart.left", "l_opcina.top=l_mjesto.bottom+12", "w_opcina.left=Cmjesto.left", 
      "w_opcina.vcenter=l_opcina.vcenter",
      "Copcine.left=Cmjesto.left+55",
      "Copcine.vcenter=l_opcina.vcenter",

      "l_m2.left=l_sifpart.left", "l_m2.top=l_opcina.bottom+12", "w_m2.left=w_opcina.left", 
      "w_m2.vcenter=l_m2.vcenter",

      "l_tipcije.left=Copcine.right+12","l_tipcije.vcenter=l_m2.vcenter",
      "w_tipcije.left=l_tipcije.right+8","w_tipcije.vcenter=l_tipcije.vcenter",
      "Ctipcije.left=w_tipcije.right+8","Ctipcije.vcenter=l_tipcije.vcenter",
      "Ctipcije.right=button_pravna.right",


      "l_brkreveta.left=l_do.left","l_brkreveta.vcenter=l_m2.vcenter",
      "w_brkreveta.vcenter=l_brkreveta.vcenter","w_brkreveta.right=Copcine.right",

      "l_od.left=l_sifpart.left", "l_od.top=l_m2.bottom+12", "w_od.left=w_m2.left", 
      "w_od.vcenter=l_od.vcenter", 
      "l_do.left=w_od.right+10", "l_do.vcenter=l_od.vcenter", 
      "w_do.right=Copcine.right", "w_do.vcenter=l_do.vcenter",

      "l_opis.left=l_sifpart.left","l_opis.top=l_do.bottom+12",

      "f_1_pane.left=w_sifpart.left","f_1_pane.top=l_opis.top-5","f_1_pane.right=button_pravna.right",
      "l_opiszatv.left=l_sifpart.left","l_opiszatv.top=f_1_pane.bottom+12",
      "f_2_pane.left=w_brocladom.left","f_2_pane.top=f_1_pane.bottom+12","f_2_pane.right=button_pravna.right",

//drugi red
      
      "l_brocladom.top=f_2_pane.bottom+10","l_brocladom.left=l_sifpart.left","w_brocladom.vcenter=l_brocladom.vcenter","w_brocladom.left=l_brocladom.right+8",

      "l_redovni.left=w_brocladom.right+20","l_redovni.vcenter=l_brocladom.vcenter","w_redovni.vcenter=l_brocladom.vcenter","w_redovni.left=l_redovni.right+8",

      "l_uobitelj.left=form.right/2+40","l_uobitelj.vcenter=l_brocladom.vcenter","w_uobitelj.vcenter=l_brocladom.vcenter","w_uobitelj.left=l_uobitelj.right+8",
      
      "l_student.left=form.right*3/4+40","l_student.vcenter=l_brocladom.vcenter","w_student.vcenter=l_brocladom.vcenter","w_student.left=l_student.right+8",
      
      "l_potvrda.right=w_potvrda.left-8","l_potvrda.vcenter=w_ustan.vcenter","w_potvrda.vcenter=w_ustan.vcenter","w_potvrda.right=w_student.right",

//treći red
      "l_rstan.top=l_brocladom.bottom+10","l_rstan.left=l_sifpart.left",
       "w_rstan.vcenter=l_rstan.vcenter","w_rstan.left=w_brocladom.left",
      
      "l_ustan.vcenter=l_rstan.vcenter","l_ustan.left=w_rstan.right+20",
       "w_ustan.vcenter=l_ustan.vcenter","w_ustan.left=l_ustan.right+8",
      
//četvrti red
      "l_rkuca.top=l_rstan.bottom+10","l_rkuca.left=l_sifpart.left",
       "w_rkuca.vcenter=l_rkuca.vcenter","w_rkuca.left=w_brocladom.left",
      
      "l_ukuca.left=l_ustan.left","l_ukuca.vcenter=l_rkuca.vcenter",
       "w_ukuca.vcenter=l_rkuca.vcenter","w_ukuca.left=w_ustan.left",
      
//peti red
      "l_kanta120.top=l_rkuca.bottom+10","l_kanta120.left=l_sifpart.left",
       "w_kanta120.vcenter=l_kanta120.vcenter","w_kanta120.left=w_rkuca.left",
      
      "l_kanta180.left=w_kanta120.right+20","l_kanta180.vcenter=l_kanta120.vcenter",
       "w_kanta180.vcenter=l_kanta120.vcenter","w_kanta180.left=l_kanta180.right+8",
      
      "l_kanta240.left=w_kanta180.right+10","l_kanta240.vcenter=l_kanta180.vcenter",
      "w_kanta240.vcenter=l_kanta180.vcenter","w_kanta240.left=l_kanta240.right+8",
      
      "l_kanta1100.left=w_kanta240.right+10","l_kanta1100.vcenter=l_kanta240.vcenter",
      "w_kanta1100.vcenter=l_kanta240.vcenter","w_kanta1100.left=l_kanta1100.right+8",

      "l_kanta550.left=w_kanta1100.right+10","l_kanta550.vcenter=l_kanta1100.vcenter",
      "w_kanta550.vcenter=l_kanta1100.vcenter","w_kanta550.left=l_kanta550.right+8",
      
      "l_kanta770.left=w_kanta550.right+10","l_kanta770.vcenter=l_kanta550.vcenter",
      "w_kanta770.vcenter=l_kanta550.vcenter","w_kanta770.left=l_kanta770.right+8",

      "l_kanta60.left=w_kanta770.right+10","l_kanta60.vcenter=l_kanta770.vcenter",
      "w_kanta60.vcenter=l_kanta770.vcenter","w_kanta60.left=l_kanta60.right+8",
      
      "l_kanta360.left=w_kanta60.right+10","l_kanta360.vcenter=l_kanta60.vcenter",
      "w_kanta360.vcenter=l_kanta60.vcenter","w_kanta360.left=l_kanta360.right+8",
      
      "l_kompost.left=l_uobitelj.left+25","l_kompost.vcenter=w_ukuca.vcenter",
      "wkompost.vcenter=l_kompost.vcenter","wkompost.left=l_kompost.right+8",
      
      "por.bottom=wok.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
      "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wok.right+10",

     };

    // Each constraint ties one edge or centre of a named component to another component or to the
    // form, for example "l_do.left=w_od.right+10". The names must match the string keys passed to
    // textControlsPane.add below, and "form.right/2+40" places a label 40 pixels past the form's
    // middle.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    // This preferred size only matters to the pane itself, because the frame size set earlier
    // governs the visible area.
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    // The first argument is the name the constraints refer to. Adding a component under a
    // different name, or leaving one out, leaves its constraints with nothing to place.
    textControlsPane.add("l_sifpart", l_sifpart);
    textControlsPane.add("w_sifpart", w_sifpart);
    textControlsPane.add("w_nazpart1", w_nazpart1);
    textControlsPane.add("w_ulpart", w_ulpart);
    textControlsPane.add("w_mjepart", w_mjepart);

    textControlsPane.add("l_brojobj", l_brojobj);
    textControlsPane.add("w_brojobj", w_brojobj);
    textControlsPane.add("l_vrstaobj", l_vrstaobj);

    textControlsPane.add("button_stalni", button_stalni);
    textControlsPane.add("button_sezonski", button_sezonski);
    textControlsPane.add("button_pravna", button_pravna);
    textControlsPane.add("button_vikend", button_vikend);

    textControlsPane.add("l_nazobj", l_nazobj);
    textControlsPane.add("Cnazobj", Cnazobj);
    textControlsPane.add("l_ulica", l_ulica);
    textControlsPane.add("Culica", Culica);
    textControlsPane.add("l_mjesto", l_mjesto);
    textControlsPane.add("Cmjesto", Cmjesto);

    textControlsPane.add("l_opcina", l_opcina);
    textControlsPane.add("w_opcina", w_opcina);
    textControlsPane.add("Copcine", Copcine);
    
    textControlsPane.add("l_m2", l_m2);
    textControlsPane.add("w_m2", w_m2);
    
    textControlsPane.add("l_od", l_od);
    textControlsPane.add("w_od", w_od);

    textControlsPane.add("l_do", l_do);
    textControlsPane.add("w_do", w_do);

    textControlsPane.add("l_tipcije", l_tipcije);
    textControlsPane.add("w_tipcije", w_tipcije);
    textControlsPane.add("Ctipcije", Ctipcije);

    textControlsPane.add("l_opis", l_opis);

    textControlsPane.add("f_1_pane", f_1_pane);

    textControlsPane.add("l_opiszatv", l_opiszatv);
    textControlsPane.add("f_2_pane", f_2_pane);

    textControlsPane.add("l_brocladom", l_brocladom);
    textControlsPane.add("l_redovni", l_redovni);
    textControlsPane.add("l_rstan", l_rstan);
    textControlsPane.add("l_rkuca", l_rkuca);
    textControlsPane.add("l_ustan", l_ustan);
    textControlsPane.add("l_ukuca", l_ukuca);
    textControlsPane.add("l_uobitelj", l_uobitelj);
    textControlsPane.add("l_student", l_student);
    textControlsPane.add("l_potvrda", l_potvrda);

    textControlsPane.add("l_brkreveta", l_brkreveta);
    textControlsPane.add("l_kanta120", l_kanta120);
    textControlsPane.add("l_kanta180", l_kanta180);
    textControlsPane.add("l_kanta240", l_kanta240);
    textControlsPane.add("l_kanta1100", l_kanta1100);
    textControlsPane.add("l_kanta550", l_kanta550);
    textControlsPane.add("l_kanta770", l_kanta770);

    textControlsPane.add("w_brocladom", w_brocladom);
    textControlsPane.add("w_redovni", w_redovni);
    textControlsPane.add("w_rstan", w_rstan);
    textControlsPane.add("w_rkuca", w_rkuca);
    textControlsPane.add("w_ustan", w_ustan);
    textControlsPane.add("w_ukuca", w_ukuca);
    textControlsPane.add("w_uobitelj", w_uobitelj);
    textControlsPane.add("w_student", w_student);
    textControlsPane.add("w_potvrda", w_potvrda);

    textControlsPane.add("w_brkreveta", w_brkreveta);
    textControlsPane.add("w_kanta120", w_kanta120);
    textControlsPane.add("w_kanta60", w_kanta60);
    textControlsPane.add("w_kanta180", w_kanta180);
    textControlsPane.add("w_kanta240", w_kanta240);
    textControlsPane.add("w_kanta360", w_kanta360);
    textControlsPane.add("w_kanta1100", w_kanta1100);
    textControlsPane.add("w_kanta550", w_kanta550);
    textControlsPane.add("w_kanta770", w_kanta770);

    textControlsPane.add("l_iracun", l_iracun);
    textControlsPane.add("iracun", iracun);
    textControlsPane.add("w_iracun_oib", w_iracun_oib);
    
    textControlsPane.add("l_kanta60", l_kanta60);
    textControlsPane.add("l_kanta360", l_kanta360);
    textControlsPane.add("l_kompost", l_kompost);
    textControlsPane.add("wkompost", wkompost);
    
    textControlsPane.add("por", por);

    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    // The constraint-laid-out pane becomes the whole window content.
    setContentPane(textControlsPane);
   }

  /**
   * Left empty, because each button has its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e)
   {
   }

  /**
   * Called after a successful save. It makes the main fields read-only and disables OK, the
   * counters and the e-invoice inputs, so the same window cannot save twice. It always returns
   * true, and its result is not used.
   */
  private boolean protect_all_input_fields()
   {
    w_sifpart.setEditable(false);
    w_brojobj.setEditable(false);
    w_nazobj.setEditable(false);
    w_ulica.setEditable(false);
    w_mjesto.setEditable(false);
    w_opcina.setEditable(false);
    w_m2.setEditable(false);
    w_od.setEditable(false);
    w_potvrda.setEditable(false);
    w_do.setEditable(false);
    w_tipcije.setEditable(false);
    w_opis.setEditable(false);
    w_opiszatv.setEditable(false);
    wok.setEnabled(false);

    w_brocladom.setEnabled(false);
    w_redovni.setEnabled(false);
    w_ustan.setEnabled(false);
    w_ukuca.setEnabled(false);
    w_uobitelj.setEnabled(false);
    w_student.setEnabled(false);
    w_brkreveta.setEnabled(false);

    w_kanta60.setEnabled(false);
    w_kanta120.setEnabled(false);
    w_kanta180.setEnabled(false);
    w_kanta240.setEnabled(false);
    w_kanta360.setEnabled(false);
    w_kanta1100.setEnabled(false);
    w_kanta550.setEnabled(false);
    w_kanta770.setEnabled(false);

    iracun.setEnabled(false);
    w_iracun_oib.setEnabled(false);

    return true;
   }

  /**
   * Checks run in a fixed order and stop at the first failure, which focuses the offending field,
   * writes a message to poruka and returns false. It returns true only when every check passes.
   */
  private boolean ctrl_unos()
   {
    // input data error ?

    if (Cnazobj.empty())
     {
      Cnazobj.requestFocus();
      poruka.setText(Fun.Convert("Unos naziva objekata je obavezan"));
      return false;
     }

    if (Culica.empty())
     {
      Culica.requestFocus();
      poruka.setText(Fun.Convert("Unos ulice je obavezan"));
      return false;
     }
    if (Cmjesto.empty())
     {
      Cmjesto.requestFocus();
      poruka.setText(Fun.Convert("Unos mjesta je obavezan"));
      return false;
     }

   // Exactly "0" is rejected as a missing municipality, and any other text goes on to the database
   // lookup.
   if ((w_opcina.getText().trim().compareTo("0") == 0))
     {
      w_opcina.requestFocus();
      poruka.setText(Fun.Convert("Unos op}ine objekta je obavezan"));
      return false;
     }

    // ctrl_opcina returns true when the lookup found no row, so true here means an unknown code.
    if (ctrl_opcina(w_opcina))
     {
      w_opcina.requestFocus();
      poruka.setText(Fun.Convert("Pogre{na {ifra op}ine"));
      return false;
     }

    // An area that parses to zero, such as "0.00", is treated as not entered.
    if (MyDouble.parseDouble(w_m2.getText().trim())==0)
     {
      w_m2.requestFocus();
      poruka.setText("Unos površine objekta je obavezan");
      return false;
     }
    
    // The end-date rules apply only when an end date is typed. The end must not precede the start,
    // and the trimmed closing comment needs 50 or more characters, so 49 are rejected.
    if (w_do.getText().length() != 0)
     {

      // A positive result from Fun.dateCompare is treated as the start date being after the end
      // date.
      if (Fun.dateCompare(Fun.myTo_Date(w_od.getText()), Fun.myTo_Date(w_do.getText())) > 0)
       {
        w_do.requestFocus();
        poruka.setText(Fun.Convert("Kraj važenja ne smije biti prije početka važenja"));
        return false;
       }
      if (w_opiszatv.getText().trim().length() < 50)
       {
        w_opiszatv.requestFocus();
        poruka.setText(Fun.Convert("Prilikom zatvaranja objekta obavezan je unos komentara dugog najmanje 50 znakova"));
        return false;
       }
     }

    // The price type must be non-blank first, and then it must exist in TTIPCIJE, checked by
    // ctrl_tipcije.
    if (w_tipcije.getText().trim().compareTo("") == 0)
     {
      w_tipcije.requestFocus();
      poruka.setText(Fun.Convert("Unos tipa cijene je obavezan"));
      return false;
     }

    if (ctrl_tipcije(w_tipcije))
     {
      w_tipcije.requestFocus();
      poruka.setText(Fun.Convert("Pogre{an tip cijene"));
      return false;
     }

    // The trimmed description may have at most 4096 characters, and 4097 are rejected.
    if (w_opis.getText().trim().length() > 4096)
     {
      w_opis.requestFocus();
      poruka.setText("Opis smije imati najviše 4096 znakova");
      return false;
     }

    // The OIB is checked only when e-invoicing is ticked. Its failure turns the message red, and
    // it stays red until upd_data sets green again.
    if(iracun.isSelected() )
    {

      if(!Fun.KontrolaOIB(w_iracun_oib.getText().trim()))
      {
        poruka.setForeground(Color.red);
        poruka.setText( "OIB platitelja ne prolazi kontrolu!?" );
        w_iracun_oib.requestFocus();
        return false;
      }



    }

    return true;
   }

  /**
   * Sums the seven member fields into the read-only total. For example, redovni 2, student 1 and
   * the rest 0 give 3.
   */
  private void zbroji_clanove()
   {
    int redovni = Fun.Str2Int(w_redovni.getText());
    int rstan = Fun.Str2Int(w_rstan.getText());
    int rkuca = Fun.Str2Int(w_rkuca.getText());
    int ustan = Fun.Str2Int(w_ustan.getText());
    int ukuca = Fun.Str2Int(w_ukuca.getText());
    int uobitelj = Fun.Str2Int(w_uobitelj.getText());
    int student = Fun.Str2Int(w_student.getText());
    
    int brocladom = redovni + rstan + rkuca + ustan + ukuca + uobitelj + student;
    w_brocladom.setValue(new Integer(brocladom));
    
    
   }
  
  /**
   * The field text is parsed as an int and placed in the query. On an SQLException the result
   * stays false, so the code is treated as valid.
   */
  private boolean ctrl_opcina(JFormattedTextField sifopc)
   {
    boolean result = false;
    String sqlstr = "" + " SELECT SIFOPC          " + " FROM TOPCINE        " + " WHERE  SIFOPC = "
      + Integer.parseInt(sifopc.getText()) + "";

    try
     {
      Statement st = con.createStatement();
      ResultSet rs = st.executeQuery(sqlstr);
      // ispitaj da li postoji takva šifra općine
      // ako ne postoji, vraća se true (pogrešna šifra)
      if (rs.next())
       {
        result = false;
       }
      else
       {
        result = true;
       }
      rs.close();
      st.close();
     }
    catch (SQLException e)
     {
      e.printStackTrace();
      System.out.println(sqlstr);
      System.out.println(e.getErrorCode());
      System.out.println(e.getSQLState());
      System.out.println(sqlstr);
     }
    return (result);
   }

  /**
   * Looks up the trimmed input against the trimmed TIPCIJE column, so padding on either side does
   * not prevent a match. It returns true when no row matches, and false on an SQLException.
   */
  private boolean ctrl_tipcije(JFormattedTextField tipcije)
   {
    boolean result = false;
    String sqlstr = "" + " SELECT TIPCIJE          " + " FROM TTIPCIJE        " + " WHERE trim(TIPCIJE) = ?";

    try
     {
      PreparedStatement st = con.prepareStatement(sqlstr);
      st.setString(1, tipcije.getText().trim());
      ResultSet rs = st.executeQuery();
      // ispitaj da li postoji takva šifra tipcije
      if (rs.next())
       {
        result = false;
       }
      else
       {
        result = true;
       }
      rs.close();
      st.close();
     }
    catch (SQLException e)
     {
      e.printStackTrace();
      System.out.println(sqlstr);
      System.out.println(e.getErrorCode());
      System.out.println(e.getSQLState());
      System.out.println(sqlstr);
     }
    return (result);
   }

  /**
   * Reads the partner's name parts, street and place by joining TPARTNER to TMJESTO on SIFMJE, and
   * takes the first row. The name shows as nazpart1 + " " + nazpart2, and the place as sifmje + "
   * " + nazmje.
   */
  private void napuni_partnera(int sifpart)
   {
    String sqlstr = "" + " SELECT T1.NAZPART1,         " + "        T1.NAZPART2,         " + "        T1.ULPART  ,         "
      + "        T1.SIFMJE  ,         " + "        T2.NAZMJE       " + " FROM TPARTNER T1,         " + "      TMJESTO  T2    "
      + " WHERE T1.PODUZECE = ?    " + " AND T1.SIFPART  = ?    "
      + " AND T2.SIFMJE   = T1.SIFMJE";

    try
     {
      PreparedStatement st = con.prepareStatement(sqlstr);
      st.setInt(1, Integer.parseInt(p_poduzece.trim()));
      st.setInt(2, sifpart);
      ResultSet rs = st.executeQuery();
      rs.next();
      w_sifpart.setValue(new Integer(sifpart));
      w_nazpart1.setValue(new String(Fun.myGetString(rs, "nazpart1") + " " + Fun.myGetString(rs, "nazpart2")));
      w_ulpart.setValue(new String(Fun.myGetString(rs, "ulpart")));
      w_mjepart.setValue(new String(Fun.myGetString(rs, "sifmje") + " " + Fun.myGetString(rs, "nazmje")));
      rs.close();
      st.close();
     }
    catch (SQLException e)
     {
      e.printStackTrace();
      System.out.println(sqlstr);
      System.out.println(e.getErrorCode());
      System.out.println(e.getSQLState());
      System.out.println(sqlstr);
     }
   }

  /**
   * Loads the object row keyed by company, partner and object number. It stores the values in the
   * o_ snapshot, then copies them into the widgets, the radio group and the checkboxes.
   */
  private void procitaj_podatke_iz_baze(int sifpart, int brojobj)
   {
    String sqlstr = "" 
    	  + " SELECT NAZIV        ,         "
          + "        ULICA        ,         " 
          + "        MJESTO       ,         " 
          + "        SIFOPC       ,         "
          + "        M2           ,         " 
          + "        OD           ,         " 
          + "        DDO          ,         " 
          + "        TIPCIJE      ,         "
          + "        OPIS         ,         " 
          + "        OPISZATV     ,         "        
          + "        SEZOBJ       ,         "          
          + "        BROCLADOM    ,         "
          + "        POP1         ,         " 
          + "        POP2         ,         " 
          + "        POP3         ,         " 
          + "        POP4         ,         " 
          + "        POP5         ,         " 
          + "        BRKREVETA    ,         " 
          + "        POP6         ,         " 
          + "        POP7         ,         " 
          + "        KANTA120     ,         " 
          + "        KANTA180     ,         " 
          + "        KANTA240     ,         " 
          + "        KANTA1100    ,         " 
          + "        KANTA550     ,         " 
          + "        KANTA770     ,         "
          + "        KANTA60      ,         " 
          + "        KANTA360     ,         " 
          + "        DATUM_POTVRDE,         " 
          + "        KOMPOST      ,         " 
          + "        IRACUN       ,         " 
          + "        IRACUN_OIB             "
          + " FROM TOBJEKT                  "
          + " WHERE PODUZECE = ?    " 
          + " AND SIFPART  = ?    "
          + " AND BROJOBJ  = ?";

    try
     {
      PreparedStatement st = con.prepareStatement(sqlstr);
      st.setInt(1, Integer.parseInt(p_poduzece.trim()));
      st.setInt(2, sifpart);
      st.setInt(3, brojobj);
      ResultSet rs = st.executeQuery();
      // Only the first row returned is used.
      rs.next();

      // stavi podatke u varijable
      o_naziv = Fun.myGetString(rs, "naziv").trim();
      o_ulica = Fun.myGetString(rs, "ulica").trim();
      o_mjesto = Fun.myGetString(rs, "mjesto").trim();
      o_sifopc = Fun.myGetInt(rs, "sifopc");
      o_m2 = Fun.myGetDouble(rs, "m2");
      o_od = Fun.myGetDate(rs, "od");
      o_potvrda = Fun.myGetDate(rs, "datum_potvrde");
      o_ddo = Fun.myGetDate(rs, "ddo");
      o_tipcije = Fun.myGetString(rs, "tipcije").trim();
      o_opis = Fun.myGetString(rs, "opis").trim();
      o_opiszatv = Fun.myGetString(rs, "opiszatv").trim();
      o_sezobj = Fun.myGetInt(rs, "sezobj");

      o_brocladom = Fun.myGetInt(rs, "brocladom");
      o_pop1 = Fun.myGetInt(rs, "pop1");
      o_pop2 = Fun.myGetInt(rs, "pop2");
      o_pop3 = Fun.myGetInt(rs, "pop3");
      o_pop4 = Fun.myGetInt(rs, "pop4");
      o_pop5 = Fun.myGetInt(rs, "pop5");
      o_brkreveta = Fun.myGetInt(rs, "brkreveta");
      o_pop6 = Fun.myGetInt(rs, "pop6");
      o_pop7 = Fun.myGetInt(rs, "pop7");
      o_kanta120 = Fun.myGetInt(rs, "kanta120");
      o_kanta180 = Fun.myGetInt(rs, "kanta180");
      o_kanta240 = Fun.myGetInt(rs, "kanta240");
      o_kanta1100 = Fun.myGetInt(rs, "kanta1100");
      o_kanta550 = Fun.myGetInt(rs, "kanta550");
      o_kanta770 = Fun.myGetInt(rs, "kanta770");
      o_kanta60 = Fun.myGetInt(rs, "kanta60");
      o_kanta360 = Fun.myGetInt(rs, "kanta360");
      o_iracun = Fun.myGetInt(rs, "iracun");
      o_iracun_oib = Fun.myGetString(rs, "iracun_oib");
      o_kompost = Fun.myGetInt(rs, "kompost");

      // stavi ih u polja ekrana

      
      w_sifpart.setValue(new Integer(sifpart));
      w_brojobj.setValue(new Integer(brojobj));
      w_nazobj.setValue(new String(o_naziv));
      w_ulica.setValue(new String(o_ulica));
      w_mjesto.setValue(new String(o_mjesto));
      w_opcina.setValue(new Integer(o_sifopc));
      w_m2.setValue(new Double(o_m2));
      // The dates are read again from the result set, not taken from the o_ snapshot, and an empty
      // column yields an empty field.
      w_od.setValue(Fun.myGetDate(rs, "od"));
      w_potvrda.setValue(Fun.myGetDate(rs, "datum_potvrde"));
      w_do.setValue(Fun.myGetDate(rs, "ddo"));
      w_tipcije.setValue(new Integer(Fun.Str2Int(o_tipcije)));
      w_opis.setText(o_opis);
      w_opiszatv.setText(o_opiszatv);
      
      
      // All four buttons are cleared and then one is chosen. For example, sezobj 2 selects pravna,
      // while 0 or any unlisted value such as 7 selects stalni.
      button_stalni.setSelected(false);
      button_sezonski.setSelected(false);
      button_pravna.setSelected(false);
      button_vikend.setSelected(false);
      if (o_sezobj==3) 
       { button_vikend.setSelected(true);
       }
      else 
       if (o_sezobj==2) {
        button_pravna.setSelected(true);
       }
      else 
       if (o_sezobj==1) 
       { button_sezonski.setSelected(true); }
      else       {
      button_stalni.setSelected(true);
       }

      // Counters are filled according to the pop-to-field mapping, for example pop2 goes to
      // w_ustan and pop6 goes to w_rstan.
      w_brocladom.setValue(new Integer(o_brocladom));
      w_redovni.setValue(new Integer(o_pop1));
      w_ustan.setValue(new Integer(o_pop2));
      w_ukuca.setValue(new Integer(o_pop3));
      w_uobitelj.setValue(new Integer(o_pop4));
      w_student.setValue(new Integer(o_pop5));
      w_brkreveta.setValue(new Integer(o_brkreveta));
      w_rstan.setValue(new Integer(o_pop6));
      w_rkuca.setValue(new Integer(o_pop7));
      w_kanta60.setValue(new Integer(o_kanta60));
      w_kanta120.setValue(new Integer(o_kanta120));
      w_kanta180.setValue(new Integer(o_kanta180));
      w_kanta240.setValue(new Integer(o_kanta240));
      w_kanta360.setValue(new Integer(o_kanta360));
      w_kanta1100.setValue(new Integer(o_kanta1100));
      w_kanta550.setValue(new Integer(o_kanta550));
      w_kanta770.setValue(new Integer(o_kanta770));
      
      if(o_iracun==1) {iracun.setSelected(true);} else { iracun.setSelected(false); }
      
      if(o_kompost==1) {wkompost.setSelected(true);} else { wkompost.setSelected(false); }
      
      w_iracun_oib.setValue( new String(o_iracun_oib));

      
      rs.close();
      st.close();
     }
    catch (SQLException e)
     {
      e.printStackTrace();
      System.out.println(sqlstr);
      System.out.println(e.getErrorCode());
      System.out.println(e.getSQLState());
      System.out.println(sqlstr);
     }
   }

  /**
   * Collects the entered values, runs one UPDATE on TOBJEKT, passes the names to MyNeuron, and
   * logs any changes. It then locks the form and refreshes the snapshot. It returns false on any
   * exception so the caller rolls back, and true otherwise.
   */
  private boolean upd_data()
   {

    try
     {
      // Accumulates one " field (old -> new)" entry for each changed value, and stays empty when
      // nothing changed.
      String promjena = "";
      
      // The trimmed u_ values feed the change log and the new snapshot. The UPDATE below binds the
      // widget values separately.
      String u_naziv              = Cnazobj.getText().trim();
      String u_ulica              = Culica.getText().trim();
      String u_mjesto             = Cmjesto.getText().trim();
      int u_sifopc                = Fun.Str2Int(w_opcina.getText());
      double u_m2                 = MyDouble.parseDouble(w_m2.getText().trim());
      Date u_od                   = (Date) w_od.getValue();
      Date u_potvrda              = (Date) w_potvrda.getValue();
      Date u_ddo                  = null;
      // A blank end date becomes null, and any other text is parsed with the configured pattern.
      if (w_do.getText()==null || w_do.getText().trim().compareTo("")==0) 
        u_ddo = null; 
      else
        u_ddo = Fun.Str2Date(w_do.getText(),dateFormat); 
      String u_tipcije            = w_tipcije.getText().trim();
      String u_opis               = w_opis.getText().trim();
      String u_opiszatv           = w_opiszatv.getText().trim();
      
      // The first selected button in this order wins: vikend gives 3, pravna 2, sezonski 1, and
      // otherwise 0.
      int u_sezobj   =  button_vikend.isSelected() ?  3 : 
          button_pravna.isSelected() ?  2 : 
            button_sezonski.isSelected() ?  1 : 
              0;

      int u_brocladom            = Fun.Str2Int(w_brocladom.getText().trim());
      int u_pop1                 = Fun.Str2Int(w_redovni.getText().trim());
      int u_pop2                 = Fun.Str2Int(w_ustan.getText().trim());
      int u_pop3                 = Fun.Str2Int(w_ukuca.getText().trim());
      int u_pop4                 = Fun.Str2Int(w_uobitelj.getText().trim());
      int u_pop5                 = Fun.Str2Int(w_student.getText().trim());
      int u_brkreveta            = Fun.Str2Int(w_brkreveta.getText().trim());
      int u_pop6                 = Fun.Str2Int(w_rstan.getText().trim());
      int u_pop7                 = Fun.Str2Int(w_rkuca.getText().trim());
      int u_kanta120             = Fun.Str2Int(w_kanta120.getText().trim());
      int u_kanta180             = Fun.Str2Int(w_kanta180.getText().trim());
      int u_kanta240             = Fun.Str2Int(w_kanta240.getText().trim());
      int u_kanta1100            = Fun.Str2Int(w_kanta1100.getText().trim());
      int u_kanta550             = Fun.Str2Int(w_kanta550.getText().trim());
      int u_kanta770             = Fun.Str2Int(w_kanta770.getText().trim());
      int u_kanta60             = Fun.Str2Int(w_kanta60.getText().trim());
      int u_kanta360             = Fun.Str2Int(w_kanta360.getText().trim());
      int u_iracun      = 0;
      int u_kompost      = 0;

      // There are 32 SET parameters followed by 4 WHERE parameters. The WHERE clause matches
      // company, oj, partner code and object number.
      PreparedStatement stmt = con.prepareStatement( "" 
          + "UPDATE tobjekt                 " + " SET  naziv     = ?     ," + "         ulica     = ?     ," + "         mjesto    = ?     ,"
          + "         sifopc    = ?     ," + "         m2        = ?     ," + "         od        = ?     ," + "         ddo       = ?     ,"
          + "         tipcije   = ?     ," + "         opis      = ?     ," + "         opiszatv  = ?     ," + "         sezobj    = ?     ,"
          + "         brocladom = ?     ," + "         pop1      = ?     ," + "         pop2      = ?     ," + "         pop3      = ?     ,"
          + "         pop4      = ?     ," + "         pop5      = ?     ," + "         brkreveta = ?     ," + "         pop6      = ?     ,"
          + "         pop7      = ?     ," + "         kanta120  = ?     ," + "         kanta180  = ?     ," + "         kanta240  = ?     ,"
          + "         kanta1100 = ?     ," + "         kanta550  = ?     ," + "         kanta770  = ?     ," + "         datum_potvrde = ? ,"
          + "         iracun     = ?    ,"  + "         iracun_oib = ?    ,"  + "         kanta60    = ?    ,"  + "         kanta360   = ?    ,"  
          + "         kompost    = ?       " + " WHERE poduzece = ? and" + "       oj       = ? and"
          + "       sifpart  =  ?  and" + "       brojobj  =  ?");

      // The combo texts are bound as they are, without trimming.
      stmt.setString(1, Cnazobj.getText());
      stmt.setString(2, Culica.getText());
      stmt.setString(3, Cmjesto.getText());
      stmt.setInt(4, Integer.parseInt(w_opcina.getText().trim()));

      stmt.setDouble(5, MyDouble.parseDouble(w_m2.getText().trim()));

      // Dates are converted from the field text by Fun.myTo_Date. A blank end date is stored as
      // SQL NULL.
      stmt.setDate(6, Fun.myTo_Date(w_od.getText()));
      if (w_do.getText()==null || w_do.getText().trim().compareTo("")==0)
        stmt.setDate(7,null); 
      else
        stmt.setDate(7, Fun.myTo_Date(w_do.getText())); 

      stmt.setString(8, w_tipcije.getText().trim());
      stmt.setString(9, w_opis.getText());
      stmt.setString(10, w_opiszatv.getText());
      
      // Uses the same button-to-code mapping as u_sezobj, so the stored value and the logged value
      // agree.
      stmt.setInt(11, button_vikend.isSelected() ?  3 : 
          button_pravna.isSelected() ?  2 : 
            button_sezonski.isSelected() ?  1 : 
              0 );
      
      
      // The bind order follows the SET list. Parameters 14 and 15 take the pensioner flat and
      // house counts, and 19 and 20 take the regular single flat and house counts.
      stmt.setInt(12, Fun.Str2Int(w_brocladom.getText().trim()));
      stmt.setInt(13, Fun.Str2Int(w_redovni.getText().trim()));
      stmt.setInt(14, Fun.Str2Int(w_ustan.getText().trim()));
      stmt.setInt(15, Fun.Str2Int(w_ukuca.getText().trim()));
      stmt.setInt(16, Fun.Str2Int(w_uobitelj.getText().trim()));
      stmt.setInt(17, Fun.Str2Int(w_student.getText().trim()));
      stmt.setInt(18, Fun.Str2Int(w_brkreveta.getText().trim()));
      stmt.setInt(19, Fun.Str2Int(w_rstan.getText().trim()));
      stmt.setInt(20, Fun.Str2Int(w_rkuca.getText().trim()));
      stmt.setInt(21, Fun.Str2Int(w_kanta120.getText().trim()));
      stmt.setInt(22, Fun.Str2Int(w_kanta180.getText().trim()));
      stmt.setInt(23, Fun.Str2Int(w_kanta240.getText().trim()));
      stmt.setInt(24, Fun.Str2Int(w_kanta1100.getText().trim()));
      stmt.setInt(25, Fun.Str2Int(w_kanta550.getText().trim()));
      stmt.setInt(26, Fun.Str2Int(w_kanta770.getText().trim()));
      
      // A blank confirmation date is stored as NULL instead of being parsed.
      if (w_potvrda.getText()==null || w_potvrda.getText().trim().compareTo("")==0)
        stmt.setDate(27,null); 
      else
        stmt.setDate(27, Fun.myTo_Date(w_potvrda.getText())); 
      
      
    
      // The checkbox is stored as 1 or 0, and the same value is kept in u_iracun for the diff.
      if(iracun.isSelected() ) 
      {
        stmt.setInt(28,1);
        u_iracun=1;
      }
      else 
      {
        stmt.setInt(28,0);    
        u_iracun=0;
      }
      stmt.setString(29, w_iracun_oib.getText().trim()); 
      stmt.setInt(30, Fun.Str2Int(w_kanta60.getText().trim()));
      stmt.setInt(31, Fun.Str2Int(w_kanta360.getText().trim()));
      
      if(wkompost.isSelected() ) 
      {
        stmt.setInt(32,1);
        u_kompost=1;
      }
      else 
      {
        stmt.setInt(32,0);    
        u_kompost=0;
      }

      // The WHERE keys are bound from the session context: the company as a string and oj from
      // p_trgovina.
      stmt.setString(33, p_poduzece);
      stmt.setString(34, p_trgovina);
      stmt.setInt(35, p_sifpart);
      stmt.setInt(36, p_brojobj);

      // Any SQLException here jumps to the catch, so the method returns false and the OK handler
      // rolls back.
      stmt.executeUpdate();
      stmt.close();

      // upisuju se nova imena/sifre u NEURON
      MyNeuron.Tnazobj(con, Cnazobj.getText(),Integer.parseInt(p_poduzece));
      MyNeuron.Tulica(con, Culica.getText(),Integer.parseInt(p_poduzece),Integer.parseInt(p_trgovina));
      MyNeuron.Tfmjesto(con, Cmjesto.getText(),Integer.parseInt(p_poduzece));
      
      // Each comparison appends only when old and new differ. For example, naziv "A" changed to
      // "B" appends " naziv (A -> B)".
      if(o_naziv.compareTo(u_naziv)!=0 )
        promjena = promjena + " naziv ("+o_naziv+" -> "+u_naziv+")";
      
      if(o_ulica.compareTo(u_ulica)!=0 )
        promjena = promjena + " ulica ("+o_ulica+" -> "+u_ulica+")";
      
      if(o_mjesto.compareTo(u_mjesto)!=0 )
        promjena = promjena + " mjesto ("+o_mjesto+" -> "+u_mjesto+")";
      
      if(o_sifopc != u_sifopc)
        promjena = promjena + " sifopc ("+o_sifopc+" -> "+u_sifopc+")";
      
      // Area is compared as an exact double. 50.0 against 55.5 appends " m2 (50.0 -> 55.5)".
      if(o_m2 != u_m2)
        promjena = promjena + " m2 ("+o_m2+" -> "+u_m2+")";
      
      // Fun.dateCompare handles the possibly null loaded and entered dates, and Fun.FormatDate
      // renders both sides for the log.
      if(Fun.dateCompare(o_od, u_od) != 0 )
        promjena = promjena + " datum od ("+Fun.FormatDate(o_od)+" -> "+Fun.FormatDate(u_od)+")";
      
      if(Fun.dateCompare(o_ddo, u_ddo) != 0 )
        promjena = promjena + " datum zatvaranja ("+Fun.FormatDate(o_ddo)+" -> "+Fun.FormatDate(u_ddo)+")";
      
      if(o_tipcije.compareTo(u_tipcije) != 0)
        promjena = promjena + " tipcije ("+o_tipcije+" -> "+u_tipcije+")";
      
      if(o_sezobj != u_sezobj)
        promjena = promjena + " sezobj ("+o_sezobj+" -> "+u_sezobj+")"; 
      
      if(o_brocladom != u_brocladom)
        promjena = promjena + " brocladom ("+o_brocladom+" -> "+u_brocladom+")"; 
            
      if(o_pop1 != u_pop1)
        promjena = promjena + " redovni ("+o_pop1+" -> "+u_pop1+")"; 
      
      if(o_pop2 != u_pop2)
        promjena = promjena + " u.stan ("+o_pop2+" -> "+u_pop2+")"; 
      
      if(o_pop3 != u_pop3)
        promjena = promjena + " u.kuca ("+o_pop3+" -> "+u_pop3+")"; 
      
      if(o_pop4 != u_pop4)
        promjena = promjena + " u.obitelj ("+o_pop4+" -> "+u_pop4+")";
      
      if(o_pop5 != u_pop5)
        promjena = promjena + " student ("+o_pop5+" -> "+u_pop5+")";  
      
      // The confirmation date is concatenated directly, using the Date's default text, not
      // Fun.FormatDate.
      if(Fun.dateCompare(o_potvrda, u_potvrda) != 0)
      promjena = promjena + " datum potvrde ("+o_potvrda+" -> "+u_potvrda+")"; 
      
      if(o_brkreveta != u_brkreveta)
        promjena = promjena + " brkreveta ("+o_brkreveta+" -> "+u_brkreveta+")"; 
      
      if(o_pop6 != u_pop6)
        promjena = promjena + " r.stan ("+o_pop6+" -> "+u_pop6+")"; 
      
      if(o_pop7 != u_pop7)
        promjena = promjena + " r.kuca ("+o_pop7+" -> "+u_pop7+")"; 
      
      if(o_kanta120 != u_kanta120)
        promjena = promjena + " kanta120  ("+o_kanta120+" -> "+u_kanta120+")"; 
            
      if(o_kanta180 != u_kanta180)
          promjena = promjena + " kanta180  ("+o_kanta180+" -> "+u_kanta180+")"; 
      
      if(o_kanta240 != u_kanta240)
        promjena = promjena + " kanta240  ("+o_kanta240+" -> "+u_kanta240+")"; 

      if(o_kanta1100 != u_kanta1100)
        promjena = promjena + " kanta1100 ("+o_kanta1100+" -> "+u_kanta1100+")";  
      
      if(o_kanta550 != u_kanta550)
        promjena = promjena + " kanta550  ("+o_kanta550+" -> "+u_kanta550+")";  
      
      if(o_kanta770 != u_kanta770)
        promjena = promjena + " kanta770  ("+o_kanta770+" -> "+u_kanta770+")";  
      
      if(o_kanta60 != u_kanta60)
          promjena = promjena + " kanta60   ("+o_kanta60+" -> "+u_kanta60+")";  
      if(o_kanta360 != u_kanta360)
          promjena = promjena + " kanta360  ("+o_kanta360+" -> "+u_kanta360+")";
      
      if(o_iracun != u_iracun)
        promjena = promjena + " iracun ("+o_iracun+" -> "+u_iracun+")";
      
      if(o_kompost != u_kompost)
          promjena = promjena + " kompost ("+o_kompost+" -> "+u_kompost+")";
      
      
      // A log entry is written only when at least one field changed. It records the OS user name,
      // the IP from Fun.getIP, the object and the partner.
      if(promjena.length()>0)
      {
        // zapiši promjene u log
                
          Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,  
                "FU: UpdateObjekt", 
                System.getProperty("user.name") +"@" + Fun.getIP()  + "  je "
                + "promijenio objekt "+p_brojobj+" za partnera "+p_sifpart+": "
                + promjena);
      }

      // Resets the colour, since a failed OIB check may have left the message red.
      poruka.setForeground(Color.green.darker());

      poruka.setText("Podaci promijenjeni");
      
      // Locking the form after saving stops a second save from this window.
      protect_all_input_fields();
      
      // stare vrijednosti postaju upravo spremljeni podaci
      
      o_naziv              = u_naziv;
      // The snapshot now holds the saved values, so any later diff compares against what is in the
      // database.
      o_ulica              = u_ulica;
      o_mjesto             = u_mjesto;
      o_sifopc             = u_sifopc;
      o_m2                 = u_m2;
      o_od                 = u_od;
      o_potvrda            = u_potvrda;
      o_ddo                = u_ddo;
      o_tipcije            = u_tipcije;
      o_opis               = u_opis;
      o_opiszatv           = u_opiszatv;
      o_sezobj             = u_sezobj;
      o_brocladom          = u_brocladom;
      o_pop1               = u_pop1;
      o_pop2               = u_pop2;
      o_pop3               = u_pop3;
      o_pop4               = u_pop4;
      o_pop5               = u_pop5;
      o_brkreveta          = u_brkreveta;
      o_pop6               = u_pop6;
      o_pop7               = u_pop7;
      o_kanta120           = u_kanta120;
      o_kanta180           = u_kanta180;
      o_kanta240           = u_kanta240;
      o_kanta1100          = u_kanta1100;
      o_kanta550           = u_kanta550;
      o_kanta770           = u_kanta770;
      o_kanta60            = u_kanta60;
      o_kanta360          = u_kanta360;
      o_iracun            = u_iracun;
      
      
    
     }
    catch (Exception sqle)
     {
      // Every failure, SQL or otherwise, is printed and reported as false, and the OK handler then
      // rolls back.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
     }

    return true;
   }

  /**
   * Takes a second parameter, so it is not the JVM launch entry point. The parent window calls it
   * directly to create and show the edit frame.
   */
  public static void main(String[] args, Fu02p02 prnt) throws ParseException
   {
    JFrame frame = new Fu02p02_2(args, prnt);
    frame.setVisible(true);
   }
}

package hr.obradex.od.od02p05;

import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.IBAN;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tinvalid_Combo;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradmje_Combo;
import hr.obradex.util.Tstrusp_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.Tzanima_Combo;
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
import java.beans.IntrospectionException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Form state lives in instance fields, so the listeners built in the constructor and the private
 * load, check and save methods all read and write the same components. None of these methods takes
 * field values as parameters; they read the widgets directly, so a widget renamed here must be
 * renamed in every method that reads it.
 */
public class Od02p05_1 extends MyJFrame {

  /**
   * Serves as the base name of the help PDF opened by the help button, and as the program name
   * passed to Fun.progLogPlace when ins_data logs a change.
   */
  public String     w_prghelp = "Od02p05_1";
  /**
   * Folder that the help button joins with w_prghelp and ".pdf" to find the help file.
   */
  public String helpDirectory       = "";
  public String databaseDirectory = "";
  public String sNameOfPdf        = "";
  public String acrobatpath       = "";
  public String pdfDirectory      = "";
  /**
   * JDBC driver class, URL and credentials, filled from the settings in the constructor and used
   * once there to open con.
   */
  public String dbDriver          = "";
  public String dbUrl             = "";
  public String dbUser            = "";
  public String dbPassword        = "";
  /**
   * The one connection shared by every query in this class. The OK and Spremi handlers switch
   * auto-commit off around ins_data and ins_clob and restore it afterwards; all other statements
   * run in whatever mode the connection is in at the time.
   */
  public Connection con;
  /**
   * Pattern for the date formatters of w_datpr and w_cdatrod, for DateRenderer, and for parsing
   * and formatting dates to and from the database. The constructor replaces it with the dateFormat
   * setting, whose fallback is this same dd/MM/yyyy.
   */
  public String dateFormat        = "dd/MM/yyyy";

  /**
   * Context values copied from args[0] to args[8] in the constructor. p_poduzece scopes every
   * query, p_godina selects the year in the go_tradnik_dani check, p_sifra names the employee to
   * load, and p_akcija chooses insert, delete or edit behaviour.
   */
  public String p_poduzece     = "0"; 
  public String p_nivo         = "0";
  public String p_skladiste    = "0";
  public String p_godina       = "0";
  public String p_status       = "0";
  public String p_trgovina     = "0";
  public String p_operater     = "";
  public String p_sifra        = "0";
  public String p_akcija       = "I";

  /**
   * Fixed number of rows in the family-member table: getFileStats allocates this many rows, and
   * FetchClob blanks every row from the last loaded member up to this count instead of adding or
   * removing rows.
   */
  int              wbrojac = 25;

  /**
   * Status line under the tabs. The check methods and the save and delete code write their result
   * here, in green after a save and in red for errors; handlers reset it to a single space before
   * they start.
   */
  JLabel        poruka;
  /**
   * Legend shown only when odgousl is 1; it explains the dark blue labels that end in an asterisk.
   */
  JLabel  poruka_GO;
  /**
   * Reference to this window for the anonymous listeners, which use it as a dialog owner and as
   * the target of the WINDOW_CLOSING event.
   */
  Od02p05_1     frame;
  /**
   * Window that opened this one; its pomrefresh is called from the closing listener.
   */
  Od02p05       parent;

  /**
   * Family-member table with read-only cells; its rows come from getFileStats and are overwritten
   * in place by FetchClob.
   */
  private JTable jt;

  public String werrmsg = "";
  /**
   * The three comment areas are not placed in any tab. The comment buttons hand them to
   * Mp50p01_komentar.main for editing, FetchFields loads them from komentar1 to komentar3, and
   * ins_data writes their trimmed text back, so an edited comment reaches the database only when
   * OK saves the employee.
   */
  public JTextArea w_komentar1;
  public JTextArea w_komentar2;
  public JTextArea w_komentar3;
 
                            /**
                             * Employee code. It is disabled in the constructor and never enabled
                             * again; its value comes from GetNRadnik in insert mode or from
                             * p_sifra otherwise, and every employee and member query keys on its
                             * text.
                             */
                            JFormattedTextField  w_sifrad;

                            JFormattedTextField  w_mjezad;
                            JFormattedTextField  w_prezime;
                            JFormattedTextField  w_ime;
                            JFormattedTextField  w_opcinas;
                            JFormattedTextField  w_jmbg;
                            JFormattedTextField  w_oib;
                            JFormattedTextField  w_sifram;
                            JFormattedTextField  w_sifpart;
                            JFormattedTextField  w_pozivz1;
                            JFormattedTextField  w_brstedk;
                            JFormattedTextField  w_iban;
                            JFormattedTextField  w_zirot;
  /**
   * The item index is not the stored code: index 0 is a prompt and indexes 1 to 3 hold codes 0, 1
   * and 9. ins_data turns the index into the code, and FetchFields turns the code back into an
   * index.
   */
  JComboBox  statusrCombo;
                            /**
                             * Holds a java.util.Date through a SimpleDateFormat, unlike w_datkraj
                             * and w_datrodj, which hold masked text.
                             */
                            JFormattedTextField  w_datpr;
                            JFormattedTextField  w_minulir;
                            JFormattedTextField  w_kodbi;
                            /**
                             * Masked text field. ins_data parses its text with Str2Date and
                             * dateFormat, and FetchFields fills it with FormatDate output in the
                             * same pattern.
                             */
                            JFormattedTextField  w_datkraj;
                            JFormattedTextField  w_olak;
                            JFormattedTextField  w_stup;
  /**
   * The selected index, 0 to 3, is stored unchanged in the umanjdop column and restored with
   * setSelectedIndex, so the item order must match the stored codes.
   */
  JComboBox  oznakaumanjdopCombo;
                            JFormattedTextField  w_oj;
  JCheckBox  bsezonac;
  JCheckBox  bposlodavac;
                            JFormattedTextField  w_email;
  /**
   * The selected index is stored unchanged in radvrem and restored with setSelectedIndex;
   * clear_data selects index 1 as the default.
   */
  JComboBox  oznakarvCombo;
  /**
   * Each lookup combo is built with the code field it serves; the check methods pass the field and
   * combo together to Fun.ctrl_Combo.
   */
  Torgjed_Combo                                   Cmjezad;
  Topcine_Combo                                   Copcinas;
  Tradmje_Combo                                   Csifram;
  Tpartner_Combo                                  Csifpart;
  Torgjed_Combo                                   Coj;
  Tinvalid_Combo                                  Cinvalid;

  JLabel  l_sifrad;
  JLabel  l_mjezad;
  JLabel  l_prezime;
  JLabel  l_ime;
  JLabel  l_opcinas;
  JLabel  l_jmbg;
  JLabel  l_oib;
  JLabel  l_sifram;
  JLabel  l_sifpart;
  JLabel  l_pozivz1;
  JLabel  l_brstedk;
  JLabel  l_iban;
  JLabel  l_zirot;
  JLabel  l_statusr;
  JLabel  l_datpr;
  JLabel  l_minulir;
  JLabel  l_kodbi;
  JLabel  l_datkraj;
  JLabel  l_olak;
  JLabel  l_stup;
  JLabel  l_oznakaumanjdop;
  JLabel  l_oj;
  JLabel  l_sezonac;
  JLabel  l_poslodavac;
  JLabel  l_email;
  JLabel  l_oznakarv;

                                              JFormattedTextField  w_imeoca;
                                              JFormattedTextField  w_djevpre;
                                              JFormattedTextField  w_spol;
                                              JFormattedTextField  w_datrodj;
                                              JFormattedTextField  w_mjerod;
                                              JFormattedTextField  w_opcirod;
                                              JFormattedTextField  w_drzavlja;
                                              JFormattedTextField  w_ulica;
                                              JFormattedTextField  w_mjestan;
                                              JFormattedTextField  w_telefon;
  /**
   * Stored as its selected index in bracsta. Items 1 to 3 begin with the digit equal to their
   * index, and FetchFields relies on this when it matches the stored value against each item's
   * first character.
   */
  JComboBox             bracstaCombo;
                                              JFormattedTextField  w_skola;
                                              JFormattedTextField  w_strucsp;
  Topcine_Combo                                                    Copcirod;
  Tvalute_Combo                                                    Cdrzavlja;
  Tstrusp_Combo                                                    Cstrucsp;
  /**
   * Holds the signature image path chosen through wfileb, made relative to the resources folder
   * when possible; ins_data passes it to safeSetString with a limit of 250.
   */
  JFormattedTextField  w_filepotpis;
  JButton   wfileb;

  JLabel  l_imeoca;
  JLabel  l_djevpre;
  JLabel  l_spol;
  JLabel  l_datrodj;
  JLabel  l_mjerod;
  JLabel  l_opcirod;
  JLabel  l_drzavlja;
  JLabel  l_ulica;
  JLabel  l_mjestan;
  JLabel  l_telefon;
  JLabel  l_bracsta;
  JLabel  l_skola;
  JLabel  l_strucsp;
  JLabel  l_filepotpis;

  JFormattedTextField  w_zanima;
  JFormattedTextField  w_jezik;
  JCheckBox  bvojoba;
  JCheckBox  bsamohra;
  JFormattedTextField  w_invalid;
  JFormattedTextField  w_opcinar;
  JFormattedTextField  w_stgg;
  JFormattedTextField  w_stmm;
  JFormattedTextField  w_stdd;
  JFormattedTextField  w_stizgg;
  JFormattedTextField  w_stizmm;
  JFormattedTextField  w_stizdd;
  JFormattedTextField  w_danago;
  JFormattedTextField  w_osobnib;
  JFormattedTextField  w_mbk;
  JFormattedTextField  w_zbo;  
  Tzanima_Combo                              Czanima;
  Tvalute_Combo                              Cjezik;
  Topcine_Combo                              Copcinar;
  /**
   * Saved as 1 or 0 in direktor. Selecting it shows the minimum contribution base taken from
   * w_chk_minpla and half of it.
   */
  JCheckBox bdirektor = new JCheckBox("Član uprave/direktor/upravitelj");
  /**
   * Saved as 1 or 0 in umanjpor. Selecting it shows a notice about the tax advance.
   */
  JCheckBox bumanjpor= new JCheckBox("Umanjenje predujma poreza za 50%");

  JLabel  l_zanima;
  JLabel  l_jezik;
  JLabel  l_vojoba;
  JLabel  l_samohra;
  JLabel  l_invalid;
  JLabel  l_opcinar;
  JLabel  l_stgg;
  JLabel  l_stizgg;
  JLabel  l_danago;
  JLabel  l_osobnib;
  JLabel  l_mbk;
  JLabel  l_zbo;
  JLabel  l_direktor;

                                               /**
                                                * Member code. It is disabled and filled from
                                                * GetNClob or FetchClan, and together with the
                                                * company and the employee code it is the key of a
                                                * tclob row.
                                                */
                                               JFormattedTextField  w_csifclob;
                                               JFormattedTextField  w_cprezime;
                                               JFormattedTextField  w_cime;
                                               JFormattedTextField  w_csrodstvo;
                                               JFormattedTextField  w_cdatrod;
                                               JFormattedTextField  w_cmjerod;
                                               JFormattedTextField  w_copcirod;
                                               JFormattedTextField  w_cdrzavlja;
                                               JFormattedTextField  w_culica;
                                               JFormattedTextField  w_cmjestan;
                                               JFormattedTextField  w_copcinas;
                                               JFormattedTextField  w_cjmbg;
                                               JFormattedTextField  w_coib;
                                               JFormattedTextField  w_czbo;
                                               JFormattedTextField  w_cdatnea;

  Topcine_Combo                                                     Ccopcirod;
  Topcine_Combo                                                     Ccopcinas;
  Tvalute_Combo                                                     Ccdrzavlja;

  JLabel  l_csifclob;
  JLabel  l_cprezime;
  JLabel  l_cime;
  JLabel  l_csrodstvo;
  JLabel  l_cdatrod;
  JLabel  l_cmjerod;
  JLabel  l_copcirod;
  JLabel  l_cdrzavlja;
  JLabel  l_culica;
  JLabel  l_cmjestan;
  JLabel  l_copcinas;
  JLabel  l_cjmbg;
  JLabel  l_coib;
  JLabel  l_czbo;
  JLabel  l_cdatnea;

  /**
   * Value of the Od10p01 DOPDIREKTOR setting. It stays 0 when the setting cannot be read or
   * parsed, and bigDecimal in the constructor holds half of it.
   */
  double w_chk_minpla=0;
  
  /**
   * Headers of jt. Their count of eight must match the column count in getFileStats, FetchClob and
   * the width and renderer setup in the constructor.
   */
  String titles[];
  
  /**
   * Builds the whole window and loads its data before returning. It declares ParseException
   * because the MaskFormatter constructor can throw it, and it fails with
   * ArrayIndexOutOfBoundsException when args holds fewer than nine entries.
   */
  public Od02p05_1(String[] args, Od02p05 prnt) throws ParseException
  {
    titles = new String[] { "Šifra",
                            "Prezime", 
                            "Ime", 
                            "Srodstvo", 
                            "Datum rođenja", 
                            "JMBG", 
                            "Zdrav. broj", 
                            "OIB" };
    super.setTitle("Unos/ispravak radnika");
    frame = this;
    parent = prnt;

             // The argument order is fixed: company, level, warehouse, shop, year, status,
             // operator, employee code, action.
             p_poduzece             = args[0];
             p_nivo                 = args[1];
             p_skladiste            = args[2];
             p_trgovina             = args[3];
             p_godina               = args[4];
             p_status               = args[5];
             p_operater             = args[6];
             p_sifra                = args[7];
             p_akcija               = args[8];

                      if ( p_akcija.compareTo("I") == 0) frame.setTitle("Unos radnika");
                 else if ( p_akcija.compareTo("U") == 0) frame.setTitle("Ispravak radnika");
                 else if ( p_akcija.compareTo("D") == 0) frame.setTitle("Brisanje radnika");
     // IniXml must be initialised before opcije is read. A failure is only printed, and the reads
     // below run anyway; each passes its fallback value as the second argument.
     try { hr.obradex.util.IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
      helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","undef");
      databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","undef");
      pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory","undef");
      acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath","undef");
      dbDriver          = hr.obradex.util.IniXml.opcije.get("dbDriver","undef");
      dbUrl             = hr.obradex.util.IniXml.opcije.get("dbUrl","undef");
      dbUser            = hr.obradex.util.IniXml.opcije.get("dbUser","undef");
      dbPassword        = hr.obradex.util.IniXml.opcije.get("dbPassword","undef");
      dateFormat        = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");
     // Loads the driver class by name and opens con. On failure the error is printed and con is
     // left unset.
     try {
      final String databaseDriverName = dbDriver; 
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
     } catch (Exception sqle){ 
         sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

     // Closing the window, whether from the title bar or through wizlaz, closes con and then calls
     // parent.pomrefresh. Each step swallows its own exception, so a failed close does not prevent
     // the parent refresh.
     addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try
        {
         con.close();
        } catch(Exception ewc) { };
        try
        {
         parent.pomrefresh();
        } catch(Exception ewc) { };
      }
    });

 // The Od17p01 check decides, through odgousl == 1, whether these extras apply: the asterisk marks
 // on labels, the legend, the blue family tab, and the go_tradnik_dani lock on w_danago.
 int odgousl = hr.obradex.util.Fun.GetChk(con,p_poduzece,"Od17p01",1);
 // An unreadable or unparsable setting leaves w_chk_minpla at 0, because the exception is ignored.
 try { w_chk_minpla = MyDouble.parseDouble(hr.obradex.util.Fun.GetCheck(con,p_poduzece,"Od10p01","DOPDIREKTOR")); }catch(Exception e1) {};
 // Half of the minimum base, built from the double's string form, so the BigDecimal holds exactly
 // the printed value. For example, 1000.0 gives "500.0", which the bdirektor message shows as
 // 500.00 after setScale(2, HALF_DOWN).
 BigDecimal bigDecimal = new BigDecimal(w_chk_minpla/2+"");
  
  setSize(740, 600);
  Fun.center(this);

  // Integer patterns without grouping, so codes show as plain digits. The number of # signs does
  // not limit how many digits can be typed or parsed.
  DecimalFormat   f_sifra1  = new DecimalFormat("0"); 
  DecimalFormat   f_sifra2  = new DecimalFormat("#0"); 
  DecimalFormat   f_sifra3  = new DecimalFormat("##0"); 
  DecimalFormat   f_sifra4  = new DecimalFormat("###0"); 
  DecimalFormat   f_sifra6  = new DecimalFormat("#####0"); 
  DecimalFormat   f_sifra11 = new DecimalFormat("##########0"); 
  // In a MaskFormatter each * accepts any character, and the number of * sets the fixed length of
  // the field; the OIB mask has 11 positions, the same as the 11 spaces that clear_data writes
  // into w_oib.
  MaskFormatter   f_naziv   = new MaskFormatter("****************************************************************");
  MaskFormatter   f_ziro    = new MaskFormatter("**********************");
  MaskFormatter   f_iban    = new MaskFormatter("**********************************");
  // Thirteen zeros force 13 digits with leading zeros, so a JMBG of 0 is shown as 0000000000000.
  DecimalFormat   f_jmbg    = new DecimalFormat("0000000000000"); 
  MaskFormatter   f_oib     = new MaskFormatter("***********");
  MaskFormatter   f_jedan   = new MaskFormatter("*"); 
  // Two fixed decimals, e.g. 7.5 is shown as 7.50.
  DecimalFormat   f_posto   = new DecimalFormat("###0.00"); 
  // Date text in a two, two, four character mask. The value stays a string and is parsed with
  // dateFormat only when it is saved.
  MaskFormatter   f_datm    = new MaskFormatter("**/**/****");
  // Grouped amount with two decimals, e.g. 1234.5 is shown as 1,234.50 where the locale uses comma
  // for grouping and dot for decimals.
  DecimalFormat   f_iznos   = new DecimalFormat("###,###,###,##0.00");
  // Starts as a single space. ins_data trims the text, so a comment that was never filled is saved
  // as an empty string.
  w_komentar1            = new JTextArea(2,50);
  w_komentar1.setLineWrap(true);
  w_komentar1.setText(" ");
  w_komentar2            = new JTextArea(2,50);
  w_komentar2.setLineWrap(true);
  w_komentar2.setText(" ");
  w_komentar3            = new JTextArea(2,50);
  w_komentar3.setLineWrap(true);
  w_komentar3.setText(" ");

                               // The input fields use the shared format objects above; each
                               // JFormattedTextField gets its format through its constructor, so
                               // the field's value type follows the format (numbers, strings or
                               // dates).
                               w_sifrad        = new JFormattedTextField(f_sifra4);   
                               w_mjezad        = new JFormattedTextField(f_sifra4);
                               Cmjezad         = new Torgjed_Combo(w_mjezad,15,p_poduzece,50);
                               w_prezime       = new JFormattedTextField(f_naziv);   
                               w_ime           = new JFormattedTextField(f_naziv);   
                               w_opcinas       = new JFormattedTextField(f_sifra4);    
                               Copcinas        = new Topcine_Combo(w_opcinas,15);
                               w_jmbg          = new JFormattedTextField(f_jmbg);    
                               w_oib           = new JFormattedTextField(f_oib);    
                               w_sifram        = new JFormattedTextField(f_sifra4);
                               Csifram         = new Tradmje_Combo(w_sifram,15,p_poduzece);
                               w_sifpart       = new JFormattedTextField(f_sifra6);
                               Csifpart        = new Tpartner_Combo(w_sifpart,15,p_poduzece);
                               w_pozivz1       = new JFormattedTextField(f_sifra2);    
                               w_brstedk       = new JFormattedTextField(f_naziv);   
                               w_iban          = new JFormattedTextField(f_iban);   
                               w_zirot         = new JFormattedTextField(f_ziro);   
                               // The first character of each item is what FetchFields compares
                               // with the stored statusr, and the item order is what the
                               // index-to-code switch in ins_data expects.
                               statusrCombo    = new JComboBox();
                               statusrCombo.addItem("Odaberi status");
                               statusrCombo.addItem("0 - Neaktivan");   
                               statusrCombo.addItem("1 - Aktivan"); 
                               statusrCombo.addItem("9 - Vlasnik obrta");  
                               // Uses dateFormat as loaded from the settings, so this line must
                               // stay after the settings are read.
                               w_datpr         = new JFormattedTextField(new SimpleDateFormat(dateFormat));       
                               w_minulir       = new JFormattedTextField(f_posto);    
                               w_kodbi         = new JFormattedTextField(f_posto);    
                               w_datkraj       = new JFormattedTextField(f_datm);       
                               w_olak          = new JFormattedTextField(f_iznos);       
                               w_stup          = new JFormattedTextField(f_sifra1);    
                               w_oj            = new JFormattedTextField(f_sifra4);    
                               // The leading digit of each item equals its index, and the index is
                               // the value written to umanjdop.
                               oznakaumanjdopCombo = new JComboBox();
                               oznakaumanjdopCombo.addItem("0 – Stjecatelj nema pravo na umanjenje");   
                               oznakaumanjdopCombo.addItem("1 – Stjecatelj ima jednog poslodavca"); 
                               oznakaumanjdopCombo.addItem("2 – Za stjecatelja se koriste podaci Porezne uprave o iznosu umanjenja osnovice"); 
                               oznakaumanjdopCombo.addItem("3 – Stjecatelj ima više poslodavaca i dostavlja izjavu o iznosima mj. bruto plaća"); 
                               Coj             = new Torgjed_Combo(w_oj,15,p_poduzece,10);
                               bsezonac        = new JCheckBox();
                               bposlodavac     = new JCheckBox();
                               w_email         = new JFormattedTextField(f_naziv);                                        
                               // As with the umanjdop combo, the leading digit of each item equals
                               // its index, and the index is the value written to radvrem.
                               oznakarvCombo   = new JComboBox();
                               oznakarvCombo.addItem("0 - Ne postoji radno vrijeme");   
                               oznakarvCombo.addItem("1 - Puno radno vrijeme"); 
                               oznakarvCombo.addItem("2 - Nepuno radno vrijeme"); 
                               oznakarvCombo.addItem("3 - Polovica radnog vremena (njega djeteta)"); 
                               // Percentage and amount fields are right-aligned so the decimals
                               // line up.
                               w_minulir.setHorizontalAlignment(JTextField.RIGHT);
                               w_kodbi.setHorizontalAlignment(JTextField.RIGHT);
                               w_olak.setHorizontalAlignment(JTextField.RIGHT);
                              // These labels are also passed to the check helpers as the field's
                              // display name; ctrl_strE puts label text into its error message.
                              l_sifrad        =       new JLabel  (Fun.Convert("[ifra radnika"));
                              l_mjezad        =       new JLabel  (Fun.Convert("Mjesto tro{ka"));
                              l_prezime       =       new JLabel  (Fun.Convert("Prezime"));
                              l_ime           =       new JLabel  (Fun.Convert("Ime"));
                              l_opcinas       =       new JLabel  (Fun.Convert("Op}ina stanovanja"));
                              l_jmbg          =       new JLabel  (Fun.Convert("JMBG"));
                              l_oib           =       new JLabel  (Fun.Convert("OIB"));
                              l_sifram        =       new JLabel  (Fun.Convert("Radno mjesto"));
                              l_sifpart       =       new JLabel  (Fun.Convert("Banka"));
                              l_pozivz1       =       new JLabel  (Fun.Convert("Model odobrenja"));
                              l_brstedk       =       new JLabel  (Fun.Convert("Br. teku\u0107eg ra\u010duna"));
                              l_iban          =       new JLabel  (Fun.Convert("IBAN "));
                              l_zirot         =       new JLabel  (Fun.Convert("Osobni ra~un"));
                              l_statusr       =       new JLabel  (Fun.Convert("Status radnika"));
                              l_datpr         =       new JLabel  (Fun.Convert("Po~etak rada"));
                              l_minulir       =       new JLabel  (Fun.Convert("Minuli rad (%)"));
                              l_kodbi         =       new JLabel  (Fun.Convert("Osobni odbitak"));
                              l_datkraj       =       new JLabel  (Fun.Convert("Datum odlaska"));
                              l_olak          =       new JLabel  (Fun.Convert("Olak{ice"));
                              l_stup          =       new JLabel  (Fun.Convert("MIO osig."));
                              l_oznakaumanjdop =       new JLabel  (Fun.Convert("Umanjenje doprinosa MIO I."));
                              l_oj            =       new JLabel  (Fun.Convert("OJ"));
                              l_sezonac       =       new JLabel  (Fun.Convert("Sezonac"));
                              l_poslodavac    =       new JLabel  (Fun.Convert("Poslodavac"));
                              l_email         =       new JLabel  ("E-mail");
                              l_oznakarv      =       new JLabel  (Fun.Convert("Oznaka radnog vr."));
                              l_sifrad.setLabelFor(w_sifrad);
                              l_mjezad.setLabelFor(w_mjezad);
                              l_prezime.setLabelFor(w_prezime);            
                              l_ime.setLabelFor(w_ime);
                              l_opcinas.setLabelFor(w_opcinas);
                              l_jmbg.setLabelFor(w_jmbg);
                              l_oib.setLabelFor(w_oib);
                              l_sifram.setLabelFor(w_sifram);
                              l_sifpart.setLabelFor(w_sifpart);
                              l_brstedk.setLabelFor(w_brstedk);
                              l_iban.setLabelFor(w_iban);
                              l_zirot.setLabelFor(w_zirot);
                              l_datpr.setLabelFor(w_datpr);
                              l_minulir.setLabelFor(w_minulir);
                              l_kodbi.setLabelFor(w_kodbi);
                              l_datkraj.setLabelFor(w_datkraj);
                              l_olak.setLabelFor(w_olak);
                              l_stup.setLabelFor(w_stup);
                              l_oj.setLabelFor(w_oj);
                              l_sezonac.setLabelFor(bsezonac);
                              l_poslodavac.setLabelFor(bposlodavac);
                              l_email.setLabelFor(w_email);
                              (w_sifrad).setToolTipText(Fun.Convert("Šifra radnika"));
                              (w_mjezad).setToolTipText(Fun.Convert("Mjesto tro{ka"));
                              (w_prezime).setToolTipText(Fun.Convert("Prezime"));
                              (w_ime).setToolTipText(Fun.Convert("Ime"));
                              (w_opcinas).setToolTipText(Fun.Convert("Op}ina stanovanja"));
                              (w_jmbg).setToolTipText(Fun.Convert("Jedinstveni mati~ni broj gra|ana"));
                              (w_oib).setToolTipText(Fun.Convert("Osobni identifikacijski broj"));
                              (w_sifram).setToolTipText(Fun.Convert("Radno mjesto"));
                              (w_sifpart).setToolTipText(Fun.Convert("Banka"));
                              (w_pozivz1).setToolTipText(Fun.Convert("Model odobrenja"));
                              (w_brstedk).setToolTipText(Fun.Convert("Broj teku\u0107eg ra\u010duna"));
                              (w_iban).setToolTipText(Fun.Convert("IBAN"));
                              (w_zirot).setToolTipText(Fun.Convert("Broj osobnog ra~una radnika"));
                              (statusrCombo).setToolTipText(Fun.Convert("Status radnika"));
                              (w_datpr).setToolTipText(Fun.Convert("Po~etak rada"));
                              (w_minulir).setToolTipText(Fun.Convert("Minuli rad (%)"));
                              (w_kodbi).setToolTipText(Fun.Convert("Osobni odbitak"));
                              (w_datkraj).setToolTipText(Fun.Convert("Datum odlaska"));
                              (w_olak).setToolTipText(Fun.Convert("Olak{ice"));
                              (w_stup).setToolTipText(Fun.Convert("MIO osig."));
                              (oznakaumanjdopCombo).setToolTipText(Fun.Convert("Oznaku načina umanjenja mjesečne osnovice za obračun doprinosa za MO na temelju generacijske solidarnosti"));
                              (w_oj).setToolTipText(Fun.Convert("OJ"));
                              (bsezonac).setToolTipText(Fun.Convert("Da li je sezonac?"));
                              (bposlodavac).setToolTipText(Fun.Convert("Da li je radnik ujedno i poslodavac?"));
                              (w_email).setToolTipText(Fun.Convert("E-mail adresa radnika"));
                              (oznakarvCombo).setToolTipText(Fun.Convert("Oznaka tipa radnog vremena (za JOPPD)"));
                               // setColumns only sets the preferred width; the mask or number
                               // format decides what can be entered.
                               w_sifrad.setColumns(4);

                               w_mjezad.setColumns(4);

                               w_prezime.setColumns(32);

                               w_ime.setColumns(32);
      
                               w_opcinas.setColumns(4);

                               w_jmbg.setColumns(13);

                               w_oib.setColumns(11);
                               
                               w_sifram.setColumns(4);

                               w_sifpart.setColumns(4);

                               w_pozivz1.setColumns(2);

                               w_brstedk.setColumns(32);

                               w_iban.setColumns(34);


                               w_zirot.setColumns(22);

                               w_datpr.setColumns(6);

                               w_minulir.setColumns(8);

                               w_kodbi.setColumns(8);

                               w_datkraj.setColumns(6);

                               w_olak.setColumns(8);

                               w_stup.setColumns(1);

                               w_oj.setColumns(4);

                               w_email.setColumns(32);

                            // Fields of the Kadrovska 1 tab. Free-text fields share the f_naziv
                            // mask, code fields use integer formats, and w_datrodj is masked date
                            // text.
                            w_imeoca            = new JFormattedTextField(f_naziv);
                            w_djevpre           = new JFormattedTextField(f_naziv);
                            w_spol              = new JFormattedTextField(f_jedan);
                            w_datrodj           = new JFormattedTextField(f_datm);
                            w_mjerod            = new JFormattedTextField(f_naziv);
                            w_opcirod           = new JFormattedTextField(f_sifra3);
                              Copcirod          = new Topcine_Combo(w_opcirod,15);
                            w_drzavlja          = new JFormattedTextField(f_sifra3);
                              // Citizenship is looked up through Tvalute_Combo, built with the
                              // company number parsed from p_poduzece.
                              Cdrzavlja         = new Tvalute_Combo(w_drzavlja,15,Fun.Str2Int(p_poduzece.trim()));
                            w_ulica             = new JFormattedTextField(f_naziv);
                            w_mjestan           = new JFormattedTextField(f_naziv);
                            w_telefon           = new JFormattedTextField(f_naziv);
                            bracstaCombo        = new JComboBox();
                            bracstaCombo.addItem("Odaberi bra\u010dno stanje");
                            bracstaCombo.addItem("1 - Neo\u017eenjen");
                            bracstaCombo.addItem("2 - O\u017eenjen");  
                            bracstaCombo.addItem("3 - Rastavljen");  
                            w_skola             = new JFormattedTextField(f_naziv);
                            w_strucsp           = new JFormattedTextField(f_sifra3);
                             Cstrucsp            = new Tstrusp_Combo(w_strucsp,15,p_poduzece);
                            // Plain text field without a formatter, filled by the wfileb handler
                            // or by FetchFields.
                            w_filepotpis        = new JFormattedTextField();
                            // Opens the file chooser; the border is hidden and focus painting is
                            // kept.
                            wfileb              = new trazi2_button();
                            wfileb.setBorderPainted(false);
                            wfileb.setFocusPainted(true);
 
                            l_imeoca            =       new JLabel  (Fun.Convert("Ime oca"));
                            l_djevpre           =       new JLabel  (Fun.Convert("Djevoja~ko prezime"));
                            l_spol              =       new JLabel  (Fun.Convert("Spol"));
                            l_datrodj           =       new JLabel  (Fun.Convert("Datum ro|enja"));
                            l_mjerod            =       new JLabel  (Fun.Convert("Mjesto ro|enja"));
                            l_opcirod           =       new JLabel  (Fun.Convert("Op}ina ro|enja"));
                            l_drzavlja          =       new JLabel  (Fun.Convert("Dr`avljanstvo"));
                            l_ulica             =       new JLabel  (Fun.Convert("Ulica"));
                            l_mjestan           =       new JLabel  (Fun.Convert("Mjesto stanovanja"));
                            l_telefon           =       new JLabel  (Fun.Convert("Telefon"));
                            l_bracsta           =       new JLabel  (Fun.Convert("Bra~no stanje"));
                            l_skola             =       new JLabel  (Fun.Convert("[kola"));
                            l_strucsp           =       new JLabel  (Fun.Convert("Stru~na sprema"));
                            l_filepotpis        =       new JLabel  ("Potpis");

                            l_imeoca.setLabelFor(w_imeoca);
                            l_djevpre.setLabelFor(w_djevpre);
                            l_spol.setLabelFor(w_spol);
                            l_datrodj.setLabelFor(w_datrodj);
                            l_mjerod.setLabelFor(w_mjerod);
                            l_opcirod.setLabelFor(w_opcirod);
                            l_drzavlja.setLabelFor(w_drzavlja);
                            l_ulica.setLabelFor(w_ulica);
                            l_mjestan.setLabelFor(w_mjestan);
                            l_telefon.setLabelFor(w_telefon);
                            l_bracsta.setLabelFor(bracstaCombo);
                            l_skola.setLabelFor(w_skola);
                            l_strucsp.setLabelFor(w_strucsp);
                            l_filepotpis.setLabelFor(w_filepotpis);

                            (w_imeoca).setToolTipText(Fun.Convert("Ime oca"));
                            (w_djevpre).setToolTipText(Fun.Convert("Djevoja~ko prezime"));
                            (w_spol).setToolTipText(Fun.Convert("Spol"));
                            (w_datrodj).setToolTipText(Fun.Convert("Datum ro|enja"));
                            (w_mjerod).setToolTipText(Fun.Convert("Mjesto ro|enja"));
                            (w_opcirod).setToolTipText(Fun.Convert("Op~ina ro|enja"));
                            (w_drzavlja).setToolTipText(Fun.Convert("Dr`avljanstvo"));
                            (w_ulica).setToolTipText(Fun.Convert("Ulica"));
                            (w_mjestan).setToolTipText(Fun.Convert("Mjesto stanovanja"));
                            (w_telefon).setToolTipText(Fun.Convert("Telefonski broj"));
                            (bracstaCombo).setToolTipText(Fun.Convert("Bra~no stanje"));
                            (w_skola).setToolTipText(Fun.Convert("[kola"));
                            (w_strucsp).setToolTipText(Fun.Convert("Stru~na sprema"));
                            (w_filepotpis).setToolTipText("Skenirani potpis");
                            (wfileb).setToolTipText("Odaberi potpis");


                            w_imeoca.setColumns(32);
                            w_djevpre.setColumns(32);
                            w_spol.setColumns(1);
                            w_datrodj.setColumns(6);
                            w_mjerod.setColumns(32);
                            w_opcirod.setColumns(4);
                            w_drzavlja.setColumns(4);
                            w_ulica.setColumns(32);
                            w_mjestan.setColumns(32);
                            w_telefon.setColumns(32);
                            w_skola.setColumns(32);
                            w_strucsp.setColumns(4);
                            w_filepotpis.setColumns(25);

                            // Fields of the Kadrovska 2 tab.
                            w_zanima          = new JFormattedTextField(f_sifra3);
                            Czanima                 = new Tzanima_Combo(w_zanima,15,p_poduzece);
                            w_jezik           = new JFormattedTextField(f_sifra3);
                            Cjezik                  = new Tvalute_Combo(w_jezik,15,Fun.Str2Int(p_poduzece));
                            bvojoba           = new JCheckBox();
                            bsamohra          = new JCheckBox();
                            w_invalid         = new JFormattedTextField(f_sifra1);
                            Cinvalid                = new Tinvalid_Combo(w_invalid,15);
                            w_opcinar         = new JFormattedTextField(f_sifra4);
                            Copcinar                  = new Topcine_Combo(w_opcinar,15);    
                            // Service length before employment is split into years, months and
                            // days, each stored in its own column (stgg, stmm, stdd); the stiz
                            // fields hold a second period the same way in stizgg, stizmm and
                            // stizdd.
                            w_stgg            = new JFormattedTextField(f_sifra2); 
                            w_stmm            = new JFormattedTextField(f_sifra2); 
                            w_stdd            = new JFormattedTextField(f_sifra2); 
                            w_stizgg          = new JFormattedTextField(f_sifra2); 
                            w_stizmm          = new JFormattedTextField(f_sifra2); 
                            w_stizdd          = new JFormattedTextField(f_sifra2); 
                            w_danago          = new JFormattedTextField(f_sifra2); 
                            // Long numeric fields use the eleven-place integer format; clear_data
                            // and FetchFields give them Long values.
                            w_osobnib         = new JFormattedTextField(f_sifra11);
                            w_mbk             = new JFormattedTextField(f_sifra6);     
                            w_zbo             = new JFormattedTextField(f_sifra11);
                            

                            l_zanima            =       new JLabel  (Fun.Convert("Zanimanje"));     
                            l_jezik             =       new JLabel  (Fun.Convert("Jezik"));     
                            l_vojoba            =       new JLabel  (Fun.Convert("Vojna obaveza"));     
                            l_samohra           =       new JLabel  (Fun.Convert("Samohrani roditelj"));     
                            l_invalid           =       new JLabel  (Fun.Convert("Invalid (Radna sp.)"));     
                            l_opcinar           =       new JLabel  (Fun.Convert("Op}ina rada")); 
                            l_stgg              =       new JLabel  (Fun.Convert("Sta` do po~etka rada"));     
                            l_stizgg            =       new JLabel  (Fun.Convert("Izvanredni sta`"));     
                            l_danago            =       new JLabel  (Fun.Convert("Dani godi{njeg odmora")); 
                            l_osobnib           =       new JLabel  (Fun.Convert("Osobni broj")); 
                            l_mbk               =       new JLabel  (Fun.Convert("MB knjige radnika")); 
                            l_zbo               =       new JLabel  (Fun.Convert("MBO osigurane osobe")); 

                            l_zanima.setLabelFor(w_zanima);             
                            l_jezik.setLabelFor(w_jezik);             
                            l_vojoba.setLabelFor(bvojoba);             
                            l_samohra.setLabelFor(bsamohra);             
                            l_invalid.setLabelFor(w_invalid);             
                            l_opcinar.setLabelFor(w_opcinar);  
                            l_stgg.setLabelFor(w_stgg);             
                            l_stizgg.setLabelFor(w_stizgg);             
                            l_danago.setLabelFor(w_danago); 
                            l_osobnib.setLabelFor(w_osobnib); 
                            l_mbk.setLabelFor(w_mbk); 
                            l_zbo.setLabelFor(w_zbo); 

    // Each checkbox sits in its own panel with an explanatory titled border; the panels go on the
    // Kadrovska 2 tab under the names radioPanel and radioPanel2 used in cons2.
    JPanel radioPanel = new JPanel();  
    BoxLayout rBox = new BoxLayout(radioPanel, BoxLayout.Y_AXIS); 
    radioPanel.setLayout(rBox);
    radioPanel.setBorder(BorderFactory.createTitledBorder(null,"<html>Označite kvačicom ako je radnik član uprave ili direktor kako bi se u slučaju <br/> manje plaće izračunala minimalna propisana osnovica za plaćanje doprinosa.</html>", TitledBorder.LEFT ,TitledBorder.TOP,new Font("Arial",Font.ITALIC,11),Color.darkGray));
    radioPanel.add(bdirektor);
    JPanel radioPanel2 = new JPanel();  
    BoxLayout rBox2 = new BoxLayout(radioPanel2, BoxLayout.Y_AXIS); 
    radioPanel2.setLayout(rBox2);
    radioPanel2.setBorder(BorderFactory.createTitledBorder(null,"<html>Označite kvačicom ako radnik ima prebivalište i boravi na području jedinica lokalne samouprave <br/> razvrstane u I. skupinu po stupnju razvijenosti prema Zakonu o regionalnom razvoju Republike Hrvatske</html>", TitledBorder.LEFT ,TitledBorder.TOP,new Font("Arial",Font.ITALIC,11),Color.darkGray));
    radioPanel2.add(bumanjpor);

                            (w_zanima).setToolTipText(Fun.Convert("Zanimanje"));
                            (w_jezik).setToolTipText(Fun.Convert("Jezik"));
                            (bvojoba).setToolTipText(Fun.Convert("Da li je izvr{ena vojna obaveza"));
                            (bsamohra).setToolTipText(Fun.Convert("Da li je samohrana majka"));
                            (w_invalid).setToolTipText(Fun.Convert("Invalid"));
                            (w_opcinar).setToolTipText(Fun.Convert("Op}ina rada"));
                            (w_stgg).setToolTipText(Fun.Convert("Sta` do po~etka rada (godine)"));
                            (w_stmm).setToolTipText(Fun.Convert("Sta` do po~etka rada (mjeseci)"));
                            (w_stdd).setToolTipText(Fun.Convert("Sta` do po~etka rada (dani)"));
                            (w_stizgg).setToolTipText(Fun.Convert("Izvanredni sta` (godine)"));
                            (w_stizmm).setToolTipText(Fun.Convert("Izvanredni sta` (mjeseci)"));
                            (w_stizdd).setToolTipText(Fun.Convert("Izvanredni sta` (dani)"));
                            (w_danago).setToolTipText(Fun.Convert("Dani godi{njeg odmora"));
                            (w_osobnib).setToolTipText(Fun.Convert("Osobni broj"));
                            (w_mbk).setToolTipText(Fun.Convert("Mati~ni broj knjige radnika"));
                            (w_zbo).setToolTipText(Fun.Convert("Zdravstveni broj"));
                            (bdirektor).setToolTipText(Fun.Convert("Član uprave/direktor/upravitelj"));
                            (bumanjpor).setToolTipText(Fun.Convert("Umanjenje predujma poreza za 50%"));


                            w_zanima.setColumns(4);
                            w_jezik.setColumns(4);
                            w_invalid.setColumns(3);
                            w_opcinar.setColumns(4);
                            w_stgg.setColumns(2);
                            w_stmm.setColumns(2);
                            w_stdd.setColumns(2);
                            w_stizgg.setColumns(2);
                            w_stizmm.setColumns(2);
                            w_stizdd.setColumns(2);
                            w_danago.setColumns(3);
                            w_osobnib.setColumns(11);
                            w_mbk.setColumns(6);
                            w_zbo.setColumns(11);

                            // Member input fields of the family tab. w_cdatrod holds a Date
                            // through dateFormat, while w_cdatnea holds masked text, just as on
                            // the employee tabs.
                            w_csifclob       = new JFormattedTextField(f_sifra4);    
                            w_cprezime       = new JFormattedTextField(f_naziv);   
                            w_cime             = new JFormattedTextField(f_naziv);   
                            w_csrodstvo     = new JFormattedTextField(f_naziv);   
                            w_cdatrod         = new JFormattedTextField(new SimpleDateFormat(dateFormat));     
                            w_cmjerod         = new JFormattedTextField(f_naziv);   
                            w_copcirod         = new JFormattedTextField(f_sifra4); 
                            w_cdrzavlja     = new JFormattedTextField(f_sifra4); 
                            w_culica           = new JFormattedTextField(f_naziv);   
                            w_cmjestan       = new JFormattedTextField(f_naziv);   
                            w_copcinas       = new JFormattedTextField(f_sifra4); 
                            w_cjmbg           = new JFormattedTextField(f_jmbg);    
                            w_coib             = new JFormattedTextField(f_oib);    
                            w_czbo             = new JFormattedTextField(f_sifra11);
                            w_cdatnea         = new JFormattedTextField(f_datm);

   // Lookup combos of the member form, built with their code fields like the employee combos.
   Ccopcirod                        = new Topcine_Combo(w_copcirod,15);
   Ccopcinas                        = new Topcine_Combo(w_copcinas,15);
   Ccdrzavlja                        = new Tvalute_Combo(w_cdrzavlja,15,Fun.Str2Int(p_poduzece.trim()));


                            l_csifclob       =       new JLabel  (Fun.Convert("[ifra ~lana"));
                            l_cprezime      =       new JLabel  (Fun.Convert("Prezime"));    
                            l_cime            =       new JLabel  (Fun.Convert("Ime"));     
                            l_csrodstvo     =       new JLabel  (Fun.Convert("Srodstvo"));     
                            l_cdatrod        =       new JLabel  (Fun.Convert("Datum ro|enja"));     
                            l_cmjerod        =       new JLabel  (Fun.Convert("Mjesto ro|enja"));     
                            l_copcirod        =       new JLabel  (Fun.Convert("Op}ina ro|enja"));     
                            l_cdrzavlja    =       new JLabel  (Fun.Convert("Dr`avljanstvo"));     
                            l_culica          =       new JLabel  (Fun.Convert("Ulica"));     
                            l_cmjestan      =       new JLabel  (Fun.Convert("Mjesto stanovanja"));     
                            l_copcinas      =       new JLabel  (Fun.Convert("Op}ina stanovanja"));     
                            l_cjmbg            =       new JLabel  (Fun.Convert("JMBG"));     
                            l_coib              =       new JLabel  (Fun.Convert("OIB"));     
                            l_czbo              =       new JLabel  (Fun.Convert("Zdravstveni broj"));     
                            l_cdatnea          =       new JLabel  (Fun.Convert("Prestanak osiguranja"));     

                            l_csifclob.setLabelFor(w_csifclob);
                            l_cprezime.setLabelFor(w_cprezime);
                            l_cime.setLabelFor(w_cime);
                            l_csrodstvo.setLabelFor(w_csrodstvo);
                            l_cdatrod.setLabelFor(w_cdatrod);
                            l_cmjerod.setLabelFor(w_cmjerod);
                            l_copcirod.setLabelFor(w_copcirod);
                            l_cdrzavlja.setLabelFor(w_cdrzavlja);
                            l_culica.setLabelFor(w_culica);
                            l_cmjestan.setLabelFor(w_cmjestan);
                            l_copcinas.setLabelFor(w_copcinas);
                            l_cjmbg.setLabelFor(w_cjmbg);
                            l_coib.setLabelFor(w_coib);
                            l_czbo.setLabelFor(w_czbo);
                            l_cdatnea.setLabelFor(w_cdatnea);

                            (w_csifclob).setToolTipText(Fun.Convert("[ifra ~lana"));
                            (w_cprezime).setToolTipText(Fun.Convert("Prezime"));
                            (w_cime).setToolTipText(Fun.Convert("Ime"));
                            (w_csrodstvo).setToolTipText(Fun.Convert("Srodstvo"));
                            (w_cdatrod).setToolTipText(Fun.Convert("Datum ro|enja"));
                            (w_cmjerod).setToolTipText(Fun.Convert("Mjesto ro|enja"));
                            (w_copcirod).setToolTipText(Fun.Convert("Op}ina ro|enja"));
                            (w_cdrzavlja).setToolTipText(Fun.Convert("Dr`avljanstvo"));
                            (w_culica).setToolTipText(Fun.Convert("Ulica"));
                            (w_cmjestan).setToolTipText(Fun.Convert("Mjesto stanovanja"));
                            (w_copcinas).setToolTipText(Fun.Convert("Op}ina stanovanja"));
                            (w_cjmbg).setToolTipText(Fun.Convert("JMBG"));
                            (w_coib).setToolTipText(Fun.Convert("Osobni identifikacijski broj"));
                            (w_czbo).setToolTipText(Fun.Convert("Zdravstveni broj"));
                            (w_cdatnea).setToolTipText(Fun.Convert("Prestanak osiguranja"));

                            w_csifclob.setColumns(4);
                            w_cprezime.setColumns(18);
                            w_cime.setColumns(18);
                            w_csrodstvo.setColumns(18);
                            w_cdatrod.setColumns(6);
                            w_cmjerod.setColumns(18);
                            w_copcirod.setColumns(3);
                            w_cdrzavlja.setColumns(3);
                            w_culica.setColumns(18);
                            w_cmjestan.setColumns(18);
                            w_copcinas.setColumns(3);
                            w_cjmbg.setColumns(13);
                            w_coib.setColumns(11);
                            w_czbo.setColumns(11);
                            w_cdatnea.setColumns(6);
                            
                            // When odgousl is 1, ten labels get a trailing asterisk and the dark
                            // blue colour also used by poruka_GO. The legend and the blue family
                            // tab are added further down under the same condition.
                            if(odgousl==1){
                                 l_sifram.setText(l_sifram.getText()+" *"); 
                                 l_sifram.setForeground(Color.BLUE.darker());
                            	 l_statusr.setText(l_statusr.getText()+" *"); 
                                 l_statusr.setForeground(Color.BLUE.darker());
                            	 l_datpr.setText(l_datpr.getText()+" *"); 
                                 l_datpr.setForeground(Color.BLUE.darker());
                                 l_sezonac.setText(l_sezonac.getText()+" *"); 
                                 l_sezonac.setForeground(Color.BLUE.darker());
                            	 l_spol.setText(l_spol.getText()+" *"); 
                                 l_spol.setForeground(Color.BLUE.darker());
                            	 l_samohra.setText(l_samohra.getText()+" *"); 
                                 l_samohra.setForeground(Color.BLUE.darker());
                            	 l_invalid.setText(l_invalid.getText()+" *"); 
                                 l_invalid.setForeground(Color.BLUE.darker());
                                 l_stgg.setText(l_stgg.getText()+" *"); 
                                 l_stgg.setForeground(Color.BLUE.darker());
                                 l_csifclob.setText(l_csifclob.getText()+" *"); 
                                 l_csifclob.setForeground(Color.BLUE.darker());
                                 l_cdatrod.setText(l_cdatrod.getText()+" *"); 
                                 l_cdatrod.setForeground(Color.BLUE.darker());

                                 
                            }
                                 // Starts with a single space rather than empty text; handlers
                                 // reset it to a space the same way.
                                 poruka        =       new JLabel  (" ");
                                 poruka.setHorizontalAlignment(JLabel.CENTER);
                                 poruka.setForeground(Color.green.darker());
                                                 
                                 poruka_GO        =       new JLabel  ("     * Polja označena plavom bojom potrebno je popuniti zbog automatiziranog izračuna godišnjeg odmora.");
                                 poruka_GO.setHorizontalAlignment(JLabel.LEFT);
                                 poruka_GO.setForeground(Color.BLUE.darker());
                    
                    // One panel per tab: OD, Kadrovska 1, Kadrovska 2 and family members. Each
                    // gets its XmFormLayout further down.
                    final JPanel            panelOD = new JPanel();
                    final JPanel            panelK1 = new JPanel();
                    final JPanel            panelK2 = new JPanel();
                    final JPanel            panelCL = new JPanel();
                    final JTabbedPane  tabbedPane = new JTabbedPane();

                    final JButton               wok = new JButton ("OK");
                    final JButton           wcancel = new JButton (Fun.Convert("Clear"));
                    final JButton            wizlaz = new JButton (Fun.Convert("Izlaz"));
                    final JButton             whelp = new JButton (Fun.Convert("Pomo}"));
                    final JButton         wkomentar = new JButton ("Mati\u010dna evidencija");
                    final JButton        wkomentar2 = new JButton ("Komentar");
                    final JButton        wkomentar3 = new JButton ("Komentar2");

          // Alt-key shortcuts for the bottom buttons; wkomentar3 uses the digit 2.
          wok.setMnemonic((KeyEvent.VK_O));
      wcancel.setMnemonic((KeyEvent.VK_C));
       wizlaz.setMnemonic((KeyEvent.VK_I));
        whelp.setMnemonic((KeyEvent.VK_H));
    wkomentar.setMnemonic((KeyEvent.VK_M));
   wkomentar2.setMnemonic((KeyEvent.VK_K));
   wkomentar3.setMnemonic((KeyEvent.VK_2));

   // Clearing first gives every field a typed default. In insert mode the next code is then
   // proposed; otherwise the row for p_sifra is loaded over the defaults.
   clear_data();

   if ( p_akcija.compareTo("I") == 0)
   {
     // GetNRadnik proposes the company's highest sifrad plus one.
     w_sifrad.setValue( new Integer(GetNRadnik(p_poduzece)));
     w_mjezad.requestFocusInWindow();
   }
   else
   {
    // The code is set before FetchFields, so if no row matches, the form still shows the requested
    // code with cleared data.
    w_sifrad.setValue (new Integer (Fun.Str2Int (p_sifra)));
    FetchFields(p_sifra);
    if ( p_akcija.compareTo("D") == 0 )
    {
      // Delete mode disables every employee input, so OK removes the row that is displayed; focus
      // goes to OK.
      protect_fields(); 
      wok.requestFocusInWindow();
    }
    else
    {
      w_mjezad.requestFocusInWindow();
    }
   }

   // The code is never typed. After the first save it changes only through GetNRadnik, when the
   // form resets after an insert.
   w_sifrad.setEnabled(false);

  // When a go_tradnik_dani row exists for this company, year and employee, the leave-days field
  // w_danago becomes read-only.
  if(odgousl==1){	   
	  try {
          final String sqlr = " select  *" + 
             "   from go_tradnik_dani" + 
             "   where poduzece = ?" + 
             "    and godina = ?" + 
             "    and sifrad    = ?" + 
             " "; 
          final PreparedStatement stmtr = con.prepareStatement(sqlr);
          stmtr.setInt(1, Fun.Str2Int(p_poduzece.trim()));
          stmtr.setInt(2, Fun.Str2Int(p_godina.trim()));
          // Uses the code already placed in w_sifrad, so this check must stay after the insert or
          // load branch above.
          stmtr.setInt(3, Fun.Str2Int((w_sifrad.getText()).trim()));
          final ResultSet rsr = stmtr.executeQuery(); 
          
          if (rsr.next())
          {
      		w_danago.setEditable(false);
          }
          rsr.close();
          stmtr.close();
       } catch(Exception sqle){  sqle.printStackTrace(); System.out.println(sqle.getMessage()); } 
 }

  // Shows information only when the box becomes selected; clearing it shows nothing. The message
  // prints w_chk_minpla as it is and its half rounded to two decimals.
  bdirektor.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    	if(bdirektor.isSelected())
	    		Fun.MsgDialog(null,"<html>Označili ste radnika kao direktora/člana uprave koji je ujedno i zaposlenik društva <br/> te će se za njega primjenjivati propisana mjesečna osnovica za obračun doprinosa:<br/> - za puno radno vrijeme ne niža od "+ w_chk_minpla +"<br/> - za polovicu radnog vremena ne niža od "+ bigDecimal.setScale(2, RoundingMode.HALF_DOWN)+"<br/> - za nepuno radno vrijeme razmjerno radnom vremenu</html>");
	    }
	});
  // Shows a notice only when the box becomes selected; the value is written to umanjpor when OK
  // saves.
  bumanjpor.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    	if(bumanjpor.isSelected())
	    		Fun.MsgDialog(null,"<html>Radniku će predujam poreza biti umanjen za 50% na slijedeće obrade plaća</html>");
	    }
	});
  
  // In delete mode OK runs del_data directly, with no checks. Otherwise it runs ctrl_all, then
  // ins_data with auto-commit off; on any exception it rolls back and returns, so the form keeps
  // what the user typed.
  wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                                                  // Clears the previous message before the new action
                                                  // writes its own.
                                                  poruka.setText(" "); 
                                                  if ( p_akcija.compareTo("D") == 0)
                                                  {
                                                    try { 
                                                     del_data();
                                                    }catch (Exception se)
                                                    {
                                                     se.printStackTrace();
                                                     Fun.ErrDialog(null,se.getLocalizedMessage());
                                                    }
                                                  }
                                                  else
                                                  {
                                                  // ctrl_all stops at the first failing check and
                                                  // leaves its message in poruka, so nothing is
                                                  // written unless every check passes.
                                                  if (ctrl_all()) { 
// The insert or update and the change logging inside ins_data are issued on con within this one
// transaction.
try { con.setAutoCommit(false);
      ins_data();
      con.commit();
    }
         catch (Exception sqle){ 
                     // Rolls back, restores auto-commit, prints the error and shows it in a
                     // dialog; any exception thrown while doing so is ignored.
                     try{con.rollback();
                        con.setAutoCommit(true);
                        System.out.println("rollback");
                        sqle.printStackTrace(); System.out.println(sqle.getMessage());
                        poruka.setText(" ");
                        Fun.ErrDialog(null,sqle.getLocalizedMessage());
                        } catch(Exception ep){};
                     // Auto-commit is restored on both the failure and the success path, so later
                     // statements from other handlers do not run inside an open transaction.
                     try{con.setAutoCommit(true);}catch(Exception ep){};
                     return;
                         }
try{con.setAutoCommit(true);}catch(Exception ep){};

                                 // After an insert the form is reset for the next employee: it is
                                 // cleared, given a new code, and the member table is reloaded for
                                 // that new code. After an update the fields are disabled.
                                 if( p_akcija.compareTo("I")==0)
                                 {
                                  clear_data();
                                  w_sifrad.setValue( new Integer(GetNRadnik(p_poduzece)));
                                  w_mjezad.requestFocusInWindow();
                                  final String sr = (w_sifrad.getText()).trim();
                                  FetchClob(sr);
                                 }
                                 else protect_fields();
                                 }
                                 }
                                }
                                }
      );

  // Resets only the employee fields of the first three tabs; the family tab, its table and the
  // comment areas keep their contents.
  wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                                 clear_data(); }
                                 }
    );

  // Sends WINDOW_CLOSING instead of disposing the window, so the closing listener still closes con
  // and refreshes the parent.
  wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                                 frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); }
                                 }
    );

  // Opens helpDirectory/Od02p05_1.pdf through Fun.run; e.g. a helpDirectory of /opt/help gives
  // /opt/help/Od02p05_1.pdf.
  whelp.addActionListener(new ActionListener () {
          public void actionPerformed (final ActionEvent A) {
          final String[] ppp = new String[1];
          ppp[0] = helpDirectory+"/" + w_prghelp+".pdf";
          try {Fun.run(ppp);} catch (Exception e) { e.printStackTrace(); }                             }
                                 });

  // Passes the seven context values, the key MER2 and a 0 to the comment editor, together with
  // w_komentar1. The three comment buttons differ only in their key (MER2, MER2-2, MER2-3) and in
  // the text area they pass.
  wkomentar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { 
final String par[]=new String[9];
par[0]        = p_poduzece;
par[1]        = p_nivo;
par[2]        = p_skladiste;
par[3]        = p_trgovina;
par[4]        = p_godina;
par[5]        = p_status;
par[6]        = p_operater;

try {
par[7] = "MER2";
par[8] = "0";
Mp50p01_komentar.main(par,w_komentar1);
                                  // Clears the status line, leaving it red with blank text.
                                  poruka.setForeground(Color.red);
                                  poruka.setText(Fun.Convert("  ")); }
        catch (Exception ep) {ep.printStackTrace(); }
                            };  } 
    );

  // Same as the first comment button, with key MER2-2 and w_komentar2.
  wkomentar2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { 
final String par[]=new String[9];
par[0]        = p_poduzece;
par[1]        = p_nivo;
par[2]        = p_skladiste;
par[3]        = p_trgovina;
par[4]        = p_godina;
par[5]        = p_status;
par[6]        = p_operater;

try {
par[7] = "MER2-2";
par[8] = "0";
Mp50p01_komentar.main(par,w_komentar2);
                                  poruka.setForeground(Color.red);
                                  poruka.setText(Fun.Convert("  ")); }
        catch (Exception ep) {ep.printStackTrace(); }
                            };  } 
    );

  // Same as the first comment button, with key MER2-3 and w_komentar3.
  wkomentar3.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) { 
final String par[]=new String[9];
par[0]        = p_poduzece;
par[1]        = p_nivo;
par[2]        = p_skladiste;
par[3]        = p_trgovina;
par[4]        = p_godina;
par[5]        = p_status;
par[6]        = p_operater;

try {
par[7] = "MER2-3";
par[8] = "0";
Mp50p01_komentar.main(par,w_komentar3);
                                  poruka.setForeground(Color.red);
                                  poruka.setText(Fun.Convert("  ")); }
        catch (Exception ep) {ep.printStackTrace(); }
                            };  } 
    );

// Panel for the legend; it is added to the window only when odgousl is 1.
final JPanel por2 = new JPanel();
por2.setLayout(new GridLayout());
por2.add(poruka_GO);  
por2.setPreferredSize(new Dimension( 590, 5));

// Panel for the status line, placed between the tabs and the buttons.
final JPanel por = new JPanel();
por.setLayout(new GridLayout());
por.add(poruka);
por.setPreferredSize(new Dimension( 590, 10));

// The table model is built from this 25-by-8 array of blank rows. FetchClob later overwrites these
// rows with setValueAt and never adds any, so the table always has wbrojac rows.
Object stats[][] = getFileStats();
// Cells cannot be edited in place; a member is changed through the fields above and the Ispravak
// button.
jt = new JTable( stats, titles) {
         public boolean isCellEditable(int rowIndex, int mColIndex) 
         {
           return false;
         }
         };  
         // With auto-resize off, the preferred widths below hold and the scroll pane scrolls
         // sideways when they exceed the visible width.
         jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         jt.setSelectionBackground(new Color(221,255,242));
         jt.setRowSelectionAllowed(false);
         jt.setColumnSelectionAllowed(false);
         // Only cell selection is on; getSelectedRow still returns the row of the selected cell,
         // which is how the edit and delete buttons find the member.
         jt.setCellSelectionEnabled(true);
         Font pomfont = new Font("Dialog", Font.BOLD, 12);
         jt.getTableHeader().setFont(pomfont);
         // One header renderer is shared by every column.
         MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
                      Enumeration enum1 = jt.getColumnModel().getColumns();
           while (enum1.hasMoreElements())
           {
            ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
           }

    // The widths add up to 50 + 130 + 120 + 5 × 100 = 800 pixels, more than the 720-pixel panel,
    // so the table needs sideways scrolling.
    jt.getColumnModel().getColumn(0).setPreferredWidth( 50);
    jt.getColumnModel().getColumn(1).setPreferredWidth(130);
    jt.getColumnModel().getColumn(2).setPreferredWidth(120);
    jt.getColumnModel().getColumn(3).setPreferredWidth(100);
    jt.getColumnModel().getColumn(4).setPreferredWidth(100);
    jt.getColumnModel().getColumn(5).setPreferredWidth(100);
    jt.getColumnModel().getColumn(6).setPreferredWidth(100);
    jt.getColumnModel().getColumn(7).setPreferredWidth(100);
    // Code and number columns are right-aligned, name and relationship columns left-aligned, and
    // the date column uses DateRenderer.
    DefaultTableCellRenderer right = new DefaultTableCellRenderer();
    right.setHorizontalAlignment( SwingConstants.RIGHT );
    DefaultTableCellRenderer left = new DefaultTableCellRenderer();
    left.setHorizontalAlignment( SwingConstants.LEFT );
    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
    centar.setHorizontalAlignment( SwingConstants.CENTER );
    TableColumn c0 = jt.getColumnModel().getColumn(0);
    c0.setCellRenderer( right );
    TableColumn c1 = jt.getColumnModel().getColumn(1);
    c1.setCellRenderer( left );
    TableColumn c2 = jt.getColumnModel().getColumn(2);
    c2.setCellRenderer( left );
    TableColumn c3 = jt.getColumnModel().getColumn(3);
    c3.setCellRenderer( left );
    TableColumn c4 = jt.getColumnModel().getColumn(4);
    // Column 4 receives a java.util.Date or null from FetchClob and getFileStats; DateRenderer
    // formats it with dateFormat.
    c4.setCellRenderer( new DateRenderer() ); 
    TableColumn c5 = jt.getColumnModel().getColumn(5);
    c5.setCellRenderer( right );
    TableColumn c6 = jt.getColumnModel().getColumn(6);
    c6.setCellRenderer( right );
    TableColumn c7 = jt.getColumnModel().getColumn(7);
    c7.setCellRenderer( right );

JScrollPane       jsp = new JScrollPane(jt);

 // Buttons of the family tab; cons3 places them around the centre of the panel below the table.
 final JButton   wcnovi = new JButton  ("Novi");
 final JButton wcspremi = new JButton  ("Spremi");
 final JButton   wcispravak = new JButton (Fun.Convert("Ispravak"));
 final JButton   wcobrisi = new JButton (Fun.Convert("Obri{i"));

 wcnovi.setMnemonic((KeyEvent.VK_N));
 wcspremi.setMnemonic((KeyEvent.VK_S));
 wcispravak.setMnemonic((KeyEvent.VK_P));
 wcobrisi.setMnemonic((KeyEvent.VK_B));

 // Existing employees get their members loaded now; in insert mode the table keeps the blank rows
 // from getFileStats.
 if ( p_akcija.compareTo("I") != 0)
 {
  FetchClob(p_sifra);
 }
 // The member code is never typed; it comes from GetNClob or FetchClan.
 w_csifclob.setEnabled(false);
    {
     // The cast to Integer holds because both constructor branches set w_sifrad with an Integer.
     // For example, an employee whose highest member code is 3 gets 4 proposed.
     final int sr  = ((Integer)w_sifrad.getValue()).intValue();
               w_csifclob.setValue(new Integer(GetNClob(p_poduzece,sr))); 
    }
   // Clears the member fields and proposes the next member code for the current employee.
   wcnovi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { 
                                                    clear_clob();
                                                    final int sr  = ((Integer)w_sifrad.getValue()).intValue();
                                                               w_csifclob.setValue(new Integer(GetNClob(p_poduzece,sr)));
                                                    w_cprezime.requestFocusInWindow();
                                               }
          });
   wcspremi.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) { 
                                                  poruka.setText(" ");
                                                  // ctrl_clob stops at the first failing check and
                                                  // leaves its message in poruka.
                                                  if ( ctrl_clob()) { 
// Saving a family member commits, then refreshes the table, then presses "Novi" to propose the
// next member code. A failed save keeps the entered member in the fields.
try { con.setAutoCommit(false); 
      ins_clob();
      con.commit();
      // The table is reloaded only after the commit, so it shows the stored state.
      FetchClob((w_sifrad.getText()).trim());
    }
         catch (Exception sqle){ 
                     try{con.rollback();
                        con.setAutoCommit(true);
                        System.out.println("rollback");
                        Fun.ErrDialog(null,sqle.getLocalizedMessage());
                        } catch(Exception ep){};
                     try{con.setAutoCommit(true);}catch(Exception ep){};
                     return;
                         }
try{con.setAutoCommit(true);}catch(Exception ep){};
     // Reached only after a successful save, because the failure path returned above.
     wcnovi.doClick();
               } }
    });

   // Copies the selected member into the fields through FetchClan. Rows with code 0 are the blank
   // padding rows from getFileStats and FetchClob, so they are refused.
   wcispravak.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
try {
  final int yk = jt.getSelectedRow();
  if ( yk > -1 ) {
       final String clan = jt.getValueAt( yk, 0 ).toString().trim();
       if ( Fun.Str2Int(clan) == 0 ) { 
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("E ne mo\u017ee :)")); }
        else { FetchClan( p_poduzece,(w_sifrad.getText()).trim(), clan); }
         jt.clearSelection(); 
         w_cprezime.requestFocusInWindow(); 
         poruka.setText(Fun.Convert("")); }
         else                             {
                                          poruka.setForeground(Color.red);
                                          poruka.setText(Fun.Convert("Selektiraj \u010dlana za ispravak")); } }
                      catch ( Exception ep ) { ep.printStackTrace(); Fun.ErrDialog(frame,ep.getMessage()); }
    }
    }
  );


   // Deletes the selected member right away, without asking, through del_clob in the connection's
   // current auto-commit mode, then reloads the table. Blank rows with code 0 are refused.
   wcobrisi.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
                   try { final int yk = jt.getSelectedRow();
                         if ( yk > -1 ) { 
                          final String clan = jt.getValueAt( yk, 0 ).toString().trim();
                          if( Fun.Str2Int(clan) == 0 ) { 
                                     poruka.setForeground(Color.red);
                                     poruka.setText(Fun.Convert("E ne mo\u017ee :)")); }
                           else { 
                                     del_clob( p_poduzece, (w_sifrad.getText()).trim(), jt.getValueAt ( yk, 0 ).toString().trim());
                                     FetchClob ((w_sifrad.getText()).trim());
                                     jt.clearSelection(); } }
                          else  { poruka.setForeground(Color.red);
                                  poruka.setText(Fun.Convert("Selektiraj \u010dlana za brisanje")); } }
                    catch( Exception ep ) { ep.printStackTrace(); Fun.ErrDialog(frame,ep.getMessage()); } } }
  );
  
  // Whenever the member OIB field loses focus, the member is saved automatically. invokeLater
  // postpones the click until the focus event has been handled; any focus loss, including a tab
  // switch, triggers it.
  w_coib.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
          javax.swing.SwingUtilities.invokeLater(new Runnable(){
              public void run(){
            		   wcspremi.doClick();
              };
          });
          }
      });  

  // Lets the user pick a signature image and stores its path, relative to the resources folder
  // when the path contains one.
  wfileb.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e)
     {
    	FileDialog potpisFile = new FileDialog(frame, "Odaberi potpis", FileDialog.LOAD);
    	// Starts in the folder from the resourcePath setting, or in the current folder when the
    	// setting is missing.
    	potpisFile.setDirectory(IniXml.opcije.get("resourcePath", "."));
    	// The wildcard pattern is passed as the dialog's initial file name.
    	potpisFile.setFile("*.jpg;*.gif");
        // A FileDialog is modal, so setVisible(true) returns only after the user picks a file or
        // cancels; getFile is null on cancel.
        potpisFile.setVisible(true); 
        potpisFile.setVisible(false);
        if ( potpisFile.getFile() != null ) {
        	// Joins the chosen folder and file name into one path before it is made relative.
        	String relpath = potpisFile.getDirectory()+potpisFile.getFile();
        	// relativizacija path-a
        	int irel = relpath.indexOf("resources");
        	// For C:\app\resources\img\p.jpg, "resources" starts at 7, so the text from 17 on,
        	// img\p.jpg, is kept. A path that starts with "resources" (index 0), or does not
        	// contain it, is kept whole.
        	if(irel > 0) {
        		relpath = relpath.substring(irel+10);  // +length("resources")+1
        	};
         // The regex "\\\\" matches one backslash, so img\p.jpg becomes img/p.jpg.
         w_filepotpis.setText(relpath.replaceAll("\\\\", "/"));
    }
  }});

  // Layout of the OD tab. Every field in the first column aligns with w_sifrad.left, which is tied
  // to w_opcinas.left and therefore sits 8 pixels right of l_opcinas; that label anchors the whole
  // column. Each row sits 8 pixels below the label above it, and the right-hand items of a row
  // align with the row's label through vcenter.
  String cons0[] = { "l_sifrad.top=form.top+20",
                     "l_sifrad.left=form.left+20",
                     "w_sifrad.vcenter=l_sifrad.vcenter",
                     "w_sifrad.left=w_opcinas.left",

                     "l_mjezad.top=l_sifrad.bottom+8",
                     "l_mjezad.left=l_sifrad.left",
                     "w_mjezad.vcenter=l_mjezad.vcenter",
                     "w_mjezad.left=w_sifrad.left",
                     "Cmjezad.vcenter=l_mjezad.vcenter",
                     "Cmjezad.left=w_mjezad.right+20",
                     "Cmjezad.right=w_prezime.right",

                     "l_prezime.top=l_mjezad.bottom+8",
                     "l_prezime.left=l_sifrad.left",
                     "w_prezime.vcenter=l_prezime.vcenter",
                     "w_prezime.left=w_sifrad.left",


                     "l_ime.top=l_prezime.bottom+8",
                     "l_ime.left=l_sifrad.left",
                     "w_ime.vcenter=l_ime.vcenter",
                     "w_ime.left=w_sifrad.left",

                     "l_opcinas.top=l_ime.bottom+8",
                     "l_opcinas.left=l_sifrad.left",
                     "w_opcinas.vcenter=l_opcinas.vcenter",
                     "w_opcinas.left=l_opcinas.right+8",

                     "Copcinas.vcenter=l_opcinas.vcenter",
                     "Copcinas.left=w_opcinas.right+20",
                     "Copcinas.right=w_prezime.right",

                     "l_jmbg.top=l_opcinas.bottom+8",
                     "l_jmbg.left=l_sifrad.left",
                     "w_jmbg.vcenter=l_jmbg.vcenter",
                     "w_jmbg.left=w_sifrad.left",           
                     
                     "l_oib.top=l_jmbg.top",
                     "l_oib.left=l_datpr.left",
                     "w_oib.vcenter=l_oib.vcenter",
                     "w_oib.left=l_oib.right+8",
                     "w_oib.right=w_prezime.right",

                     "l_sifram.top=l_jmbg.bottom+8",
                     "l_sifram.left=l_sifrad.left",
                     "w_sifram.vcenter=l_sifram.vcenter",
                     "w_sifram.left=w_sifrad.left",

                     "Csifram.vcenter=l_sifram.vcenter",
                     "Csifram.left=w_sifram.right+20",
                     "Csifram.right=form.right-60", 

                     "l_sifpart.top=l_sifram.bottom+8",
                     "l_sifpart.left=l_sifrad.left",
                     "w_sifpart.vcenter=l_sifpart.vcenter",
                     "w_sifpart.left=w_sifrad.left",

                     "Csifpart.vcenter=l_sifpart.vcenter",
                     "Csifpart.left=w_sifpart.right+20",
                     "Csifpart.right=w_prezime.right",
                     
                     "l_brstedk.top=l_sifpart.bottom+8",
                     "l_brstedk.left=l_sifrad.left",

                     "w_pozivz1.vcenter=l_brstedk.vcenter",
                     "w_pozivz1.left=w_sifrad.left",

                     "w_brstedk.vcenter=l_brstedk.vcenter",
                     "w_brstedk.left=Csifpart.left",
                     "w_brstedk.right=w_prezime.right",

                     "l_iban.top=l_brstedk.bottom+8",
                     "l_iban.left=l_sifrad.left",
                     "w_iban.vcenter=l_iban.vcenter",
                     "w_iban.left=w_sifrad.left",
                                                              
                     "l_zirot.top=l_iban.bottom+8",
                     "l_zirot.left=l_sifrad.left",
                     "w_zirot.vcenter=l_zirot.vcenter",
                     "w_zirot.left=w_sifrad.left",
                     "w_zirot.right=w_prezime.right", 

                     "l_statusr.top=l_zirot.bottom+8",
                     "l_statusr.left=l_sifrad.left",
                     "statusrCombo.vcenter=l_statusr.vcenter",
                     "statusrCombo.left=w_sifrad.left",
                     "l_datpr.vcenter=l_statusr.vcenter",
                     "l_datpr.left=l_kodbi.left",
                     "w_datpr.vcenter=l_datpr.vcenter",
                     "w_datpr.right=w_brstedk.right",
                    
                     "l_datkraj.vcenter=l_datpr.vcenter",
                     "l_datkraj.left=w_datpr.right+20",
                     "w_datkraj.vcenter=l_datkraj.vcenter",
                     "w_datkraj.left=l_datkraj.right+8",

                     "l_minulir.top=l_statusr.bottom+8",
                     "l_minulir.left=l_sifrad.left",
                     "w_minulir.vcenter=l_minulir.vcenter",
                     "w_minulir.left=w_sifrad.left",

                     "l_kodbi.vcenter=l_minulir.vcenter",
                     "l_kodbi.right=w_kodbi.left-8",
                     "w_kodbi.vcenter=l_kodbi.vcenter",
                     "w_kodbi.right=w_datpr.right",

                     "l_olak.vcenter=l_minulir.vcenter",
                     "l_olak.left=l_datkraj.left",
                     "w_olak.vcenter=l_olak.vcenter",
                     "w_olak.right=w_datkraj.right",
                     
                     "l_oznakaumanjdop.top=l_minulir.bottom+8",
                     "l_oznakaumanjdop.left=l_sezonac.left",
                     "oznakaumanjdopCombo.vcenter=l_oznakaumanjdop.vcenter",
                     "oznakaumanjdopCombo.left=Cmjezad.left",
                     "oznakaumanjdopCombo.right=w_olak.right", 

                     "l_oj.top=l_oznakaumanjdop.bottom+10",
                     "l_oj.left=l_sifrad.left",
                     "w_oj.vcenter=l_oj.vcenter",
                     "w_oj.left=w_sifrad.left",
                     "Coj.vcenter=l_oj.vcenter",
                     "Coj.left=w_oj.right+20",
                     "Coj.right=w_prezime.right", 
                  
                     "l_stup.vcenter=l_oj.vcenter",
                     "l_stup.left=l_datkraj.left",
                     "w_stup.vcenter=l_stup.vcenter",
                     "w_stup.left=w_olak.left",  

                     "l_sezonac.top=l_stup.bottom+8",
                     "l_sezonac.left=l_sifrad.left",
                     "bsezonac.vcenter=l_sezonac.vcenter",
                     "bsezonac.left=w_sifrad.left-4",
                     "l_poslodavac.vcenter=l_sezonac.vcenter",
                     "l_poslodavac.left=Coj.left",
                     "bposlodavac.vcenter=l_poslodavac.vcenter",
                     "bposlodavac.left=l_poslodavac.right+8",

                     "l_email.vcenter=l_sezonac.vcenter",
                     "l_email.left=l_kodbi.left",
                     "w_email.vcenter=l_sezonac.vcenter",
                     "w_email.left=w_kodbi.left",
                     "w_email.right=w_datkraj.right", 

                     "l_oznakarv.top=l_sezonac.bottom+8",
                     "l_oznakarv.left=l_sezonac.left",
                     "oznakarvCombo.vcenter=l_oznakarv.vcenter",
                     "oznakarvCombo.left=w_sifrad.left",
                     "oznakarvCombo.right=w_email.left",
                         };
                        
// Layout of the Kadrovska 1 tab. The field column aligns with w_djevpre, placed 8 pixels right of
// l_djevpre; combos start 20 pixels after their code field and end at w_imeoca.right.
String cons1[] = {
                  "l_imeoca.top=form.top+20",
                  "l_imeoca.left=form.left+20", 
                  "w_imeoca.vcenter=l_imeoca.vcenter",
                  "w_imeoca.left=w_djevpre.left",

                  "l_djevpre.top=l_imeoca.bottom+8",
                  "l_djevpre.left=l_imeoca.left",
                  "w_djevpre.vcenter=l_djevpre.vcenter",
                  "w_djevpre.left=l_djevpre.right+8",

                  "l_spol.top=l_djevpre.bottom+8",
                  "l_spol.left=l_imeoca.left",
                  "w_spol.vcenter=l_spol.vcenter",
                  "w_spol.left=w_imeoca.left",

                  "l_datrodj.top=l_spol.bottom+8",
                  "l_datrodj.left=l_imeoca.left",
                  "w_datrodj.vcenter=l_datrodj.vcenter",
                  "w_datrodj.left=w_imeoca.left",

                  "l_mjerod.top=l_datrodj.bottom+8",
                  "l_mjerod.left=l_imeoca.left", 
                  "w_mjerod.vcenter=l_mjerod.vcenter",
                  "w_mjerod.left=w_imeoca.left",

                  "l_opcirod.top=l_mjerod.bottom+8", 
                  "l_opcirod.left=l_imeoca.left", 
                  "w_opcirod.vcenter=l_opcirod.vcenter",
                  "w_opcirod.left=w_imeoca.left",
                  "Copcirod.vcenter=l_opcirod.vcenter",
                  "Copcirod.left=w_opcirod.right+20",
                  "Copcirod.right=w_imeoca.right",

                  "l_drzavlja.top=l_opcirod.bottom+8",
                  "l_drzavlja.left=l_imeoca.left",
                  "w_drzavlja.vcenter=l_drzavlja.vcenter",
                  "w_drzavlja.left=w_imeoca.left",
                  "Cdrzavlja.vcenter=l_drzavlja.vcenter",
                  "Cdrzavlja.left=w_drzavlja.right+20",
                  "Cdrzavlja.right=w_imeoca.right",

                  "l_ulica.top=l_drzavlja.bottom+8", 
                  "l_ulica.left=l_imeoca.left",
                  "w_ulica.vcenter=l_ulica.vcenter",
                  "w_ulica.left=w_imeoca.left",

                  "l_mjestan.top=l_ulica.bottom+8",
                  "l_mjestan.left=l_imeoca.left",  
                  "w_mjestan.vcenter=l_mjestan.vcenter",
                  "w_mjestan.left=w_imeoca.left",

                  "l_telefon.top=l_mjestan.bottom+8", 
                  "l_telefon.left=l_imeoca.left", 
                  "w_telefon.vcenter=l_telefon.vcenter",
                  "w_telefon.left=w_imeoca.left",

                  "l_bracsta.top=l_telefon.bottom+8",
                  "l_bracsta.left=l_imeoca.left",
                  "bracstaCombo.vcenter=l_bracsta.vcenter",
                  "bracstaCombo.left=w_imeoca.left",

                  "l_skola.top=l_bracsta.bottom+8",
                  "l_skola.left=l_imeoca.left",
                  "w_skola.vcenter=l_skola.vcenter",
                  "w_skola.left=w_imeoca.left",

                  "l_strucsp.top=l_skola.bottom+8",
                  "l_strucsp.left=l_imeoca.left",
                  "w_strucsp.vcenter=l_strucsp.vcenter",
                  "w_strucsp.left=w_imeoca.left",
                  "Cstrucsp.vcenter=l_strucsp.vcenter",
                  "Cstrucsp.left=w_strucsp.right+20",
                  "Cstrucsp.right=w_imeoca.right",

                  "l_filepotpis.top=l_strucsp.bottom+8",
                  "l_filepotpis.left=l_imeoca.left",
                  "w_filepotpis.vcenter=l_filepotpis.vcenter",
                  "w_filepotpis.left=w_imeoca.left",
                  "w_filepotpis.right=Cstrucsp.right",
                  
                  "wfileb.vcenter=l_filepotpis.vcenter",
                  "wfileb.left=w_filepotpis.right+10"                       
                   };

// Layout of the Kadrovska 2 tab. The field column aligns with w_danago, placed 8 pixels right of
// l_danago. radioPanel2 sits between the municipality row and the service rows, and radioPanel
// sits at the bottom; both stop 120 pixels short of the right edge.
String cons2[] = {
                  "l_zanima.top=form.top+20",
                  "l_zanima.left=form.left+20", 
                  "w_zanima.vcenter=l_zanima.vcenter",
                  "w_zanima.left=w_danago.left",
                  "Czanima.vcenter=l_zanima.vcenter", 
                  "Czanima.left=w_zanima.right+20",
                  "Czanima.right=form.right-120",

                  "l_jezik.top=l_zanima.bottom+8",
                  "l_jezik.left=l_zanima.left",
                  "w_jezik.vcenter=l_jezik.vcenter",
                  "w_jezik.left=w_zanima.left",
                  "Cjezik.vcenter=l_jezik.vcenter",
                  "Cjezik.left=w_jezik.right+20",
                  "Cjezik.right=form.right-120",

                  "l_vojoba.top=l_jezik.bottom+8",
                  "l_vojoba.left=l_zanima.left",
                  "bvojoba.vcenter=l_vojoba.vcenter", 
                  "bvojoba.left=w_zanima.left-4",

                  "l_samohra.top=l_vojoba.bottom+8", 
                  "l_samohra.left=l_zanima.left", 
                  "bsamohra.vcenter=l_samohra.vcenter",
                  "bsamohra.left=w_zanima.left-4",
                  
                  "l_invalid.top=l_samohra.bottom+8",
                  "l_invalid.left=l_zanima.left",
                  "w_invalid.vcenter=l_invalid.vcenter",
                  "w_invalid.left=w_zanima.left",

                  "Cinvalid.vcenter=l_invalid.vcenter",
                  "Cinvalid.left=Cjezik.left",

                  "l_opcinar.top=l_invalid.bottom+8",
                  "l_opcinar.left=l_zanima.left",
                  "w_opcinar.vcenter=l_opcinar.vcenter",
                  "w_opcinar.left=w_zanima.left",

                  "Copcinar.vcenter=l_opcinar.vcenter",
                  "Copcinar.left=w_opcinar.right+20",
                  "Copcinar.right=form.right-120",
                  
                  "radioPanel2.top=l_opcinar.bottom+16",
                  "radioPanel2.left=l_zanima.left",
                  "radioPanel2.right=form.right-120",

                  "l_stgg.top=radioPanel2.bottom+8", 
                  "l_stgg.left=l_zanima.left", 
                  "w_stgg.vcenter=l_stgg.vcenter",
                  "w_stgg.left=w_zanima.left",
                  "w_stmm.vcenter=l_stgg.vcenter",
                  "w_stmm.left=w_stgg.right+6",
                  "w_stdd.vcenter=l_stgg.vcenter",
                  "w_stdd.left=w_stmm.right+6",
                  
                  "l_stizgg.top=l_stgg.bottom+8", 
                  "l_stizgg.left=l_zanima.left", 
                  "w_stizgg.vcenter=l_stizgg.vcenter",
                  "w_stizgg.left=w_zanima.left",
                  "w_stizmm.vcenter=l_stizgg.vcenter",
                  "w_stizmm.left=w_stizgg.right+6",
                  "w_stizdd.vcenter=l_stizgg.vcenter",
                  "w_stizdd.left=w_stizmm.right+6",
                  
                  "l_danago.top=l_stizgg.bottom+8", 
                  "l_danago.left=l_zanima.left", 
                  "w_danago.vcenter=l_danago.vcenter",
                  "w_danago.left=l_danago.right+8",
                                    
                  "l_osobnib.top=l_danago.bottom+8", 
                  "l_osobnib.left=l_zanima.left", 
                  "w_osobnib.vcenter=l_osobnib.vcenter",
                  "w_osobnib.left=w_zanima.left",

                  "l_mbk.top=l_osobnib.bottom+8",
                  "l_mbk.left=l_zanima.left",
                  "w_mbk.vcenter=l_mbk.vcenter",
                  "w_mbk.left=w_zanima.left",

                  "l_zbo.top=l_mbk.bottom+8", 
                  "l_zbo.left=l_zanima.left", 
                  "w_zbo.vcenter=l_zbo.vcenter",
                  "w_zbo.left=w_zanima.left",
                  
                  "radioPanel.top=l_zbo.bottom+20",
                  "radioPanel.left=l_zanima.left",
                  "radioPanel.right=form.right-120"
                     
                   };
    
// Layout of the family tab in two columns. The left fields align with w_copcinas and the right
// fields start at form.hcenter plus 20 and align with w_cmjestan. The table stretches from below
// the zbo row down to 8 pixels above the buttons, and the buttons are grouped around the centre
// with wcispravak at hcenter minus 10.
String cons3[] = {
                  "l_csifclob.top=form.top+20",
                  "l_csifclob.left=form.left+20",
                  "w_csifclob.vcenter=l_csifclob.vcenter",
                  "w_csifclob.left=w_copcinas.left",
                  
                  "l_cprezime.vcenter=l_csifclob.vcenter",
                  "l_cprezime.left=form.hcenter+20",
                  "w_cprezime.vcenter=l_cprezime.vcenter",
                  "w_cprezime.left=w_cmjestan.left",
                  "w_cprezime.right=Ccdrzavlja.right",
                                          
                  "l_cime.top=l_csifclob.bottom+8",
                  "l_cime.left=l_csifclob.left",
                  "w_cime.vcenter=l_cime.vcenter",
                  "w_cime.left=w_csifclob.left",
                  "w_cime.right=Ccopcirod.right",

                  "l_csrodstvo.vcenter=l_cime.vcenter",
                  "l_csrodstvo.left=l_cprezime.left",
                  "w_csrodstvo.vcenter=l_csrodstvo.vcenter",
                  "w_csrodstvo.left=w_cprezime.left",
                  "w_csrodstvo.right=w_cprezime.right",

                  "l_cdatrod.top=l_cime.bottom+8",
                  "l_cdatrod.left=l_csifclob.left",
                  "w_cdatrod.vcenter=l_cdatrod.vcenter",
                  "w_cdatrod.left=w_csifclob.left",

                  "l_cmjerod.vcenter=l_cdatrod.vcenter",
                  "l_cmjerod.left=l_cprezime.left",
                  "w_cmjerod.vcenter=l_cmjerod.vcenter",
                  "w_cmjerod.left=w_cprezime.left",
                  "w_cmjerod.right=w_cprezime.right",

                  "l_copcirod.top=l_cdatrod.bottom+8",
                  "l_copcirod.left=l_csifclob.left",
                  "w_copcirod.vcenter=l_copcirod.vcenter",
                  "w_copcirod.left=w_csifclob.left",
                  "Ccopcirod.vcenter=l_copcirod.vcenter",
                  "Ccopcirod.left=w_copcirod.right+12",
                  "Ccopcirod.right=form.hcenter",

                  "l_cdrzavlja.vcenter=l_copcirod.vcenter",
                  "l_cdrzavlja.left=l_cprezime.left",
                  "w_cdrzavlja.vcenter=l_cdrzavlja.vcenter",
                  "w_cdrzavlja.left=w_cprezime.left",
                  "Ccdrzavlja.vcenter=l_cdrzavlja.vcenter",
                  "Ccdrzavlja.left=w_cdrzavlja.right+12",
                  "Ccdrzavlja.right=form.right-20", 
                  
                  "l_culica.top=l_copcirod.bottom+8",
                  "l_culica.left=l_csifclob.left",
                  "w_culica.vcenter=l_culica.vcenter",
                  "w_culica.left=w_csifclob.left",
                  "w_culica.right=w_cime.right",

                  "l_cmjestan.vcenter=l_culica.vcenter",
                  "l_cmjestan.left=l_cprezime.left",
                  "w_cmjestan.vcenter=l_cmjestan.vcenter",
                  "w_cmjestan.left=l_cmjestan.right+8",
                  "w_cmjestan.right=w_cprezime.right",

                  "l_copcinas.top=l_culica.bottom+8",
                  "l_copcinas.left=l_csifclob.left",
                  "w_copcinas.vcenter=l_copcinas.vcenter",
                  "w_copcinas.left=l_copcinas.right+8",
                  "Ccopcinas.vcenter=l_copcinas.vcenter",
                  "Ccopcinas.left=w_copcinas.right+12",
                  "Ccopcinas.right=form.hcenter",

                  "l_cdatnea.vcenter=l_copcinas.vcenter",
                  "l_cdatnea.left=l_cprezime.left",
                  "w_cdatnea.vcenter=l_cdatnea.vcenter",
                  "w_cdatnea.left=Ccdrzavlja.left",
                  
                  "l_czbo.top=l_copcinas.bottom+8",
                  "l_czbo.left=l_csifclob.left",
                  "w_czbo.vcenter=l_czbo.vcenter",
                  "w_czbo.left=w_csifclob.left",

                  "l_cjmbg.vcenter=l_czbo.vcenter",
                  "l_cjmbg.left=w_czbo.right+12",
                  "w_cjmbg.vcenter=l_cjmbg.vcenter",
                  "w_cjmbg.left=l_cjmbg.right+8",

                  "l_coib.vcenter=l_czbo.vcenter", 
                  "l_coib.left=w_cjmbg.right+12",
                  "w_coib.vcenter=l_coib.vcenter",
                  "w_coib.left=l_coib.right+8",                 
                  
                  "jsp.top=l_czbo.bottom+8",
                  "jsp.left=form.left",
                  "jsp.right=form.right",
                  "jsp.bottom=wcispravak.top-8",

                  "wcispravak.bottom=form.bottom-2",
                  "wcispravak.left=form.hcenter-10",

                  "wcnovi.top=wcispravak.top",
                  "wcnovi.right=wcspremi.left-4", 

                  "wcspremi.top=wcispravak.top",
                  "wcspremi.right=wcispravak.left-4",

                  "wcobrisi.top=wcispravak.top",
                  "wcobrisi.left=wcispravak.right+4"
                 };


// Each tab panel gets its own XmFormLayout built from the matching constraint array. Components
// are then added under the names those constraints use, so a renamed component must be renamed in
// both places.
XmFormLayout mfOD = new XmFormLayout(cons0);
mfOD.setDebug(false);
panelOD.setLayout(mfOD);
panelOD.setPreferredSize(new Dimension(720, 450));
XmFormLayout mfK1 = new XmFormLayout(cons1);
mfK1.setDebug(false);
panelK1.setLayout(mfK1);
panelK1.setPreferredSize(new Dimension(720, 450));
XmFormLayout mfK2 = new XmFormLayout(cons2);
mfK2.setDebug(true);
panelK2.setLayout(mfK2);
panelK2.setPreferredSize(new Dimension(720, 450));
XmFormLayout mfCL = new XmFormLayout(cons3);
mfCL.setDebug(false);
panelCL.setLayout(mfCL);
panelCL.setPreferredSize(new Dimension(720, 450));

// Names given to add() here are the names used in cons0.
panelOD.add("l_sifrad", l_sifrad);          panelOD.add("w_sifrad", w_sifrad); 
panelOD.add("l_mjezad", l_mjezad);          panelOD.add("w_mjezad", w_mjezad); panelOD.add("Cmjezad", Cmjezad);
panelOD.add("l_prezime", l_prezime);        panelOD.add("w_prezime", w_prezime);
panelOD.add("l_ime", l_ime);                panelOD.add("w_ime", w_ime);
panelOD.add("l_opcinas", l_opcinas);        panelOD.add("w_opcinas", w_opcinas); panelOD.add("Copcinas", Copcinas);
panelOD.add("l_jmbg", l_jmbg);              panelOD.add("w_jmbg", w_jmbg);
panelOD.add("l_oib", l_oib);                panelOD.add("w_oib", w_oib);
panelOD.add("l_sifram", l_sifram);          panelOD.add("w_sifram", w_sifram); panelOD.add("Csifram", Csifram);
panelOD.add("l_sifpart", l_sifpart);        panelOD.add("w_sifpart", w_sifpart); panelOD.add("Csifpart", Csifpart);
panelOD.add("l_brstedk", l_brstedk);        panelOD.add("w_pozivz1", w_pozivz1); panelOD.add("w_brstedk", w_brstedk);
panelOD.add("l_iban", l_iban);              panelOD.add("w_iban", w_iban); 
panelOD.add("l_zirot", l_zirot);            panelOD.add("w_zirot", w_zirot);
panelOD.add("l_statusr", l_statusr);        panelOD.add("statusrCombo", statusrCombo);
panelOD.add("l_datpr", l_datpr);            panelOD.add("w_datpr", w_datpr);
panelOD.add("l_minulir", l_minulir);        panelOD.add("w_minulir", w_minulir);
panelOD.add("l_kodbi", l_kodbi);            panelOD.add("w_kodbi", w_kodbi);
panelOD.add("l_datkraj", l_datkraj);        panelOD.add("w_datkraj", w_datkraj);
panelOD.add("l_olak", l_olak);              panelOD.add("w_olak", w_olak);
panelOD.add("l_stup", l_stup);              panelOD.add("w_stup", w_stup);
panelOD.add("l_oznakaumanjdop", l_oznakaumanjdop);    panelOD.add("oznakaumanjdopCombo", oznakaumanjdopCombo);
panelOD.add("l_oj", l_oj);                  panelOD.add("w_oj", w_oj); panelOD.add("Coj", Coj);
panelOD.add("l_sezonac", l_sezonac);        panelOD.add("bsezonac", bsezonac);
panelOD.add("l_poslodavac", l_poslodavac);  panelOD.add("bposlodavac", bposlodavac);
panelOD.add("l_email", l_email);            panelOD.add("w_email", w_email);
panelOD.add("l_oznakarv", l_oznakarv);      panelOD.add("oznakarvCombo", oznakarvCombo);


// Names given to add() here are the names used in cons1.
panelK1.add("l_imeoca", l_imeoca);        panelK1.add("w_imeoca", w_imeoca);
panelK1.add("l_djevpre", l_djevpre);      panelK1.add("w_djevpre", w_djevpre);
panelK1.add("l_spol", l_spol);            panelK1.add("w_spol", w_spol);
panelK1.add("l_datrodj", l_datrodj);      panelK1.add("w_datrodj", w_datrodj);
panelK1.add("l_mjerod", l_mjerod);        panelK1.add("w_mjerod", w_mjerod); 
panelK1.add("l_opcirod", l_opcirod);      panelK1.add("w_opcirod", w_opcirod);   panelK1.add("Copcirod", Copcirod);
panelK1.add("l_drzavlja", l_drzavlja);    panelK1.add("w_drzavlja", w_drzavlja); panelK1.add("Cdrzavlja", Cdrzavlja);
panelK1.add("l_ulica", l_ulica);          panelK1.add("w_ulica", w_ulica);
panelK1.add("l_mjestan", l_mjestan);      panelK1.add("w_mjestan", w_mjestan);
panelK1.add("l_telefon", l_telefon);      panelK1.add("w_telefon", w_telefon);
panelK1.add("l_bracsta", l_bracsta);      panelK1.add("bracstaCombo", bracstaCombo);
panelK1.add("l_skola", l_skola);          panelK1.add("w_skola", w_skola);
panelK1.add("l_strucsp", l_strucsp);      panelK1.add("w_strucsp", w_strucsp);   panelK1.add("Cstrucsp", Cstrucsp);
panelK1.add("l_filepotpis", l_filepotpis);	panelK1.add("w_filepotpis", w_filepotpis); panelK1.add("wfileb", wfileb);

// Names given to add() here are the names used in cons2, including the two checkbox panels.
panelK2.add("l_zanima", l_zanima);        panelK2.add("w_zanima", w_zanima); panelK2.add("Czanima", Czanima);
panelK2.add("l_jezik", l_jezik);          panelK2.add("w_jezik", w_jezik);   panelK2.add("Cjezik", Cjezik);
panelK2.add("l_vojoba", l_vojoba);        panelK2.add("bvojoba", bvojoba);
panelK2.add("l_samohra", l_samohra);      panelK2.add("bsamohra", bsamohra);
panelK2.add("l_invalid", l_invalid);      panelK2.add("w_invalid", w_invalid); panelK2.add("Cinvalid", Cinvalid);
panelK2.add("l_opcinar", l_opcinar);      panelK2.add("w_opcinar", w_opcinar); panelK2.add("Copcinar", Copcinar);
panelK2.add("radioPanel2", radioPanel2);
panelK2.add("l_stgg", l_stgg);            panelK2.add("w_stgg", w_stgg);       panelK2.add("w_stmm", w_stmm); panelK2.add("w_stdd", w_stdd);
panelK2.add("l_stizgg", l_stizgg);        panelK2.add("w_stizgg", w_stizgg);   panelK2.add("w_stizmm", w_stizmm); panelK2.add("w_stizdd", w_stizdd);
panelK2.add("l_danago", l_danago);        panelK2.add("w_danago", w_danago); 
panelK2.add("l_osobnib", l_osobnib);      panelK2.add("w_osobnib", w_osobnib); 
panelK2.add("l_mbk", l_mbk);              panelK2.add("w_mbk", w_mbk);
panelK2.add("l_zbo", l_zbo);              panelK2.add("w_zbo", w_zbo);
panelK2.add("radioPanel", radioPanel);


// Names given to add() here are the names used in cons3, including the table's scroll pane and the
// four member buttons.
panelCL.add("l_csifclob", l_csifclob);     panelCL.add("w_csifclob", w_csifclob);
panelCL.add("l_cprezime", l_cprezime);     panelCL.add("w_cprezime", w_cprezime);
panelCL.add("l_cime", l_cime);             panelCL.add("w_cime", w_cime);
panelCL.add("l_csrodstvo", l_csrodstvo);   panelCL.add("w_csrodstvo", w_csrodstvo);
panelCL.add("l_cdatrod", l_cdatrod);       panelCL.add("w_cdatrod", w_cdatrod);
panelCL.add("l_cmjerod", l_cmjerod);       panelCL.add("w_cmjerod", w_cmjerod);
panelCL.add("l_copcirod", l_copcirod);     panelCL.add("w_copcirod", w_copcirod); panelCL.add("Ccopcirod", Ccopcirod);
panelCL.add("l_cdrzavlja", l_cdrzavlja);   panelCL.add("w_cdrzavlja", w_cdrzavlja);   panelCL.add("Ccdrzavlja", Ccdrzavlja);
panelCL.add("l_culica", l_culica);         panelCL.add("w_culica", w_culica);
panelCL.add("l_cmjestan", l_cmjestan);     panelCL.add("w_cmjestan", w_cmjestan);
panelCL.add("l_copcinas", l_copcinas);     panelCL.add("w_copcinas", w_copcinas); panelCL.add("Ccopcinas", Ccopcinas);   
panelCL.add("l_cjmbg", l_cjmbg);           panelCL.add("w_cjmbg", w_cjmbg);
panelCL.add("l_coib", l_coib);             panelCL.add("w_coib", w_coib);
panelCL.add("l_czbo", l_czbo);             panelCL.add("w_czbo", w_czbo);    
panelCL.add("l_cdatnea", l_cdatnea);       panelCL.add("w_cdatnea", w_cdatnea);
panelCL.add("jsp", jsp); 
panelCL.add("wcnovi", wcnovi);
panelCL.add("wcspremi", wcspremi);
panelCL.add("wcispravak", wcispravak);
panelCL.add("wcobrisi", wcobrisi);

// Tab order 0 to 3 is what setMnemonicAt and setForegroundAt below refer to.
tabbedPane.addTab("OD", null, panelOD, "Obavezna polja - OD");
tabbedPane.addTab("Kadrovska 1", null, panelK1, "Dodatna polja - Kadrovska");
tabbedPane.addTab("Kadrovska 2", null, panelK2, "Dodatna polja - Kadrovska 2");
tabbedPane.addTab("\u010clanovi obitelji", null, panelCL, "\u010clanovi obitelji");

tabbedPane.setMnemonicAt(0,KeyEvent.VK_D);
tabbedPane.setMnemonicAt(1,KeyEvent.VK_1);
tabbedPane.setMnemonicAt(2,KeyEvent.VK_2);
tabbedPane.setMnemonicAt(3,KeyEvent.VK_L);

// The family tab is coloured like the marked labels, because two of the marked labels are on that
// tab.
if(odgousl == 1){
	tabbedPane.setForegroundAt(3,Color.BLUE.darker());
}
tabbedPane.setSelectedIndex(0);
tabbedPane.setTabPlacement(SwingConstants.TOP);


final JPanel btn = new JPanel();
      btn.add(wok);
      btn.add(wcancel);
      btn.add(wizlaz);
      btn.add(whelp);
      btn.add( wkomentar );
      btn.add( wkomentar2); // MER2-2
      btn.add( wkomentar3); // MER2-3
// The bottom buttons are laid out in one row, in the order they were added.
BoxLayout btnbox = new BoxLayout(btn,BoxLayout.X_AXIS);
btn.setLayout(btnbox);

final JPanel frm = new JPanel();
BoxLayout frmbox = new BoxLayout(frm,BoxLayout.Y_AXIS);
frm.setLayout(frmbox);
frm.add(tabbedPane);
// The legend goes between the tabs and the status line only when odgousl is 1.
if ( odgousl == 1 ) frm.add(por2);
frm.add(por);
frm.add(btn); 

setContentPane(frm);

// The focus request is queued so that it runs after the window is realised; w_mjezad is the first
// editable employee field.
SwingUtilities.invokeLater(new Runnable()
{
 public void run() { w_mjezad.requestFocusInWindow();
 }
});   

// Centred again now that the content pane is set.
Fun.center(this);

}

  /**
   * Puts a typed default into every employee field on the first three tabs: 0 for codes and
   * counts, empty text for names, today's date for w_datpr, eleven spaces for w_oib, and no
   * checkbox selected. Status and marital status go to their prompt item, umanjdop to index 0 and
   * working time to index 1. The family tab, the comment areas and the table are left alone.
   */
  private void clear_data()
  {
                            // Also resets the code to 0; the constructor and the OK handler set
                            // the real code right after calling this method.
                            w_sifrad.setValue(new Integer(0));
                            w_mjezad.setValue(new Integer(0));
                            w_prezime.setValue(new String(""));
                            w_ime.setValue(new String(""));
                            w_opcinas.setValue(new Integer(0));
                            // A Long, because a 13-digit JMBG exceeds the int range.
                            w_jmbg.setValue(new Long(0L)); 
                            // Eleven spaces fill the OIB mask; trimmed, they are empty, so
                            // ctrl_all treats the field as blank.
                            w_oib.setValue(new String("           ")); 
                            w_sifram.setValue(new Integer(0));
                            w_sifpart.setValue(new Integer(0));
                            w_pozivz1.setValue(new Integer(0));
                            w_brstedk.setValue(new String(""));
                            w_iban.setValue(new String(" "));
                            w_zirot.setValue(new String("")); 
                            // The start date defaults to today.
                            w_datpr.setValue(new Date());   
                            w_minulir.setValue(new Double(0.));  
                            w_kodbi.setValue(new Double(0.));   
                            // Empty mask text; ins_data then cannot parse it as a date and saves
                            // datkraj as SQL NULL.
                            w_datkraj.setValue(new String(""));    
                            w_olak.setValue(new Double(0.));       
                            w_stup.setValue(new Integer(0));  
                            (oznakaumanjdopCombo).setSelectedIndex(0);
                            w_oj.setValue(new Integer(0)); 
                            bsezonac.setSelected(false);
                            bposlodavac.setSelected(false);
                            statusrCombo.setSelectedIndex(0);   
                            w_email.setValue(new String(""));   
                            (oznakarvCombo).setSelectedIndex(1);

                            w_imeoca.setValue(new String("")); 
                            w_djevpre.setValue(new String("")); 
                            w_spol.setValue(new String(""));    
                            w_datrodj.setValue(new String(""));   
                            w_mjerod.setValue(new String(""));   
                            w_opcirod.setValue(new Integer(0)); 
                            w_drzavlja.setValue(new Integer(0));  
                            w_ulica.setValue(new String(""));      
                            w_mjestan.setValue(new String(""));      
                            w_telefon.setValue(new String(""));      
                            w_skola.setValue(new String(""));     
                            w_strucsp.setValue(new Integer(0)); 
                            bracstaCombo.setSelectedIndex(0); 
                            w_filepotpis.setValue(new String(""));

                            w_zanima.setValue(new Integer(0));  
                            w_jezik.setValue(new Integer(0));   
                            (bvojoba).setSelected(false);     
                            (bsamohra).setSelected(false);      
                            w_invalid.setValue(new Integer(0)); 
                            w_opcinar.setValue(new Integer(0)); 
                            w_stgg.setValue(new Integer(0));   
                            w_stmm.setValue(new Integer(0));   
                            w_stdd.setValue(new Integer(0));   
                            w_stizgg.setValue(new Integer(0)); 
                            w_stizmm.setValue(new Integer(0)); 
                            w_stizdd.setValue(new Integer(0)); 
                            w_danago.setValue(new Integer(0));  
                            w_osobnib.setValue(new Long(0L));       
                            w_mbk.setValue(new Long(0L));             
                            w_zbo.setValue(new Long(0L)); 
                            (bdirektor).setSelected(false);
                            (bumanjpor).setSelected(false);
  }

  /**
   * Resets only the member input fields. w_cdatrod defaults to today and w_coib gets eleven
   * spaces, which ctrl_clob treats as blank.
   */
  private void clear_clob()
  {
                           // The 0 is overwritten right away by the caller with the code from
                           // GetNClob.
                           w_csifclob.setValue(new Integer(0)); 
                           w_cprezime.setValue(new String(""));
                           w_cime.setValue(new String(""));
                           w_csrodstvo.setValue(new String(""));
                           w_cdatrod.setValue(new Date());
                           w_cmjerod.setValue(new String(""));
                           w_copcirod.setValue(new Integer(0));
                           w_cdrzavlja.setValue(new Integer(0));
                           w_culica.setValue(new String(""));
                           w_cmjestan.setValue(new String(""));
                           w_copcinas.setValue(new Integer(0));
                           w_cjmbg.setValue(new Long(0L));
                           w_coib.setValue(new String("           "));
                           w_czbo.setValue(new Long(0L));
                           w_cdatnea.setValue(new String(""));
   }

  /**
   * Disables every employee input on the first three tabs, along with the signature button. The
   * family tab and the bottom buttons stay active.
   */
  private void protect_fields()
  {
                            w_sifrad.setEnabled(false);
                            w_mjezad.setEnabled(false);
                            w_prezime.setEnabled(false); 
                            w_ime.setEnabled(false); 
                            w_opcinas.setEnabled(false); 
                            w_jmbg.setEnabled(false); 
                            w_oib.setEnabled(false); 
                            w_sifram.setEnabled(false);
                            w_sifpart.setEnabled(false);
                            w_pozivz1.setEnabled(false);
                            w_brstedk.setEnabled(false);
                            w_iban.setEnabled(false);
                            w_zirot.setEnabled(false); 
                            w_datpr.setEnabled(false);   
                            w_minulir.setEnabled(false);  
                            w_kodbi.setEnabled(false);   
                            w_datkraj.setEnabled(false);    
                            w_olak.setEnabled(false);       
                            w_stup.setEnabled(false);  
                            oznakaumanjdopCombo.setEnabled(false);
                            w_oj.setEnabled(false);
                            bsezonac.setEnabled(false); 
                            bposlodavac.setEnabled(false);
                            statusrCombo.setEnabled(false);   
                            w_email.setEnabled(false);
                            (oznakarvCombo).setEnabled(false);

                            w_imeoca.setEnabled(false);
                            w_djevpre.setEnabled(false);
                            w_spol.setEnabled(false);
                            w_datrodj.setEnabled(false);
                            w_mjerod.setEnabled(false);
                            w_opcirod.setEnabled(false);
                            w_drzavlja.setEnabled(false);
                            w_ulica.setEnabled(false);
                            w_mjestan.setEnabled(false);
                            w_telefon.setEnabled(false);
                            w_skola.setEnabled(false);
                            w_strucsp.setEnabled(false);
                            bracstaCombo.setEnabled(false);
                            w_filepotpis.setEnabled(false);
                            wfileb.setEnabled(false);

                            w_zanima.setEnabled(false);
                            w_jezik.setEnabled(false); 
                            (bvojoba).setEnabled(false); 
                            (bsamohra).setEnabled(false); 
                            w_invalid.setEnabled(false); 
                            w_opcinar.setEnabled(false); 
                            w_stgg.setEnabled(false); 
                            w_stmm.setEnabled(false); 
                            w_stdd.setEnabled(false); 
                            w_stizgg.setEnabled(false); 
                            w_stizmm.setEnabled(false); 
                            w_stizdd.setEnabled(false); 
                            w_danago.setEnabled(false); 
                            w_osobnib.setEnabled(false); 
                            w_mbk.setEnabled(false); 
                            w_zbo.setEnabled(false); 
                            (bdirektor).setEnabled(false);
                            (bumanjpor).setEnabled(false);
  } 

  /**
   * Runs the member checks in order: surname, first name and relationship through
   * Fun.ctrl_Unos_Ob, then the birth municipality, citizenship and residence codes, each through
   * Fun.ctrl_Unos_Ob and Fun.ctrl_Combo against its combo, then the OIB. The first failure writes
   * its message, returns false and stops the save.
   */
  private boolean ctrl_clob()
  {
    try{
  
         if ( !Fun.ctrl_Unos_Ob(poruka,w_cprezime,l_cprezime)) return(false);
         if ( !Fun.ctrl_Unos_Ob(poruka,w_cime,l_cime)) return(false);
         if ( !Fun.ctrl_Unos_Ob(poruka,w_csrodstvo,l_csrodstvo)) return(false);
         if ( !Fun.ctrl_Unos_Ob(poruka,w_copcirod,l_copcirod,4)) return(false);
         if ( !Fun.ctrl_Combo(poruka,w_copcirod,l_copcirod,Ccopcirod)) return(false);
         if ( !Fun.ctrl_Unos_Ob(poruka,w_cdrzavlja,l_cdrzavlja,4)) return(false);
         if ( !Fun.ctrl_Combo(poruka,w_cdrzavlja,l_cdrzavlja,Ccdrzavlja)) return(false);
         if ( !Fun.ctrl_Unos_Ob(poruka,w_copcinas,l_copcinas,4)) return(false);
         if ( !Fun.ctrl_Combo(poruka,w_copcinas,l_copcinas,Ccopcinas)) return(false);
         // A blank OIB passes; any other text must be exactly 11 characters long before
         // KontrolaOIB is applied.
         if ( !ctrl_strE(poruka,w_coib,l_coib,11)) return(false);
         // ctrl_oib
         if ( !w_coib.getText().trim().equals("") )
         {
           // Only reached for non-blank text; a rejected OIB gets a red message and moves focus
           // back to the field.
           if( Fun.KontrolaOIB (w_coib.getText().trim()) == false )
           {
             poruka.setForeground(Color.red);
             poruka.setText("OIB ne prolazi kontrolu!?");
             w_coib.requestFocus();
             return(false);
           }
         }

         return (true);
 
       } catch (Exception e)  { e.printStackTrace(); System.out.println (e.getMessage ());
                                poruka.setText (e.getMessage ()); return(true);}
  }

  /**
   * Runs the employee checks in order and stops at the first failure: code, cost centre, names,
   * residence municipality, OIB, job, bank, model, account, IBAN, then the remaining codes and
   * numbers. Because the order is fixed, the message always describes the first problem found.
   */
  private boolean ctrl_all()
  {
    try{
         if ( !Fun.ctrl_Unos_Ob(poruka,w_sifrad,l_sifrad,4)) return(false);
         if ( !Fun.ctrl_Unos_Ob(poruka,w_mjezad,l_mjezad,4)) return(false);
         if ( !Fun.ctrl_Combo(poruka,w_mjezad,l_mjezad,Cmjezad)) return(false);
         if ( !Fun.ctrl_Unos_Ob(poruka,w_prezime,l_prezime)) return(false);
         if ( !Fun.ctrl_Unos_Ob(poruka,w_ime,l_ime)) return(false);
         if ( !Fun.ctrl_Unos_Ob(poruka,w_opcinas,l_opcinas,4)) return(false);
         if ( !Fun.ctrl_Combo(poruka,w_opcinas,l_opcinas,Copcinas)) return(false);
         // A blank OIB skips the length and KontrolaOIB checks; the eleven spaces from clear_data
         // count as blank.
         if ( !ctrl_strE(poruka,w_oib,l_oib,11)) return(false);
         // ctrl_oib
         if ( !w_oib.getText().trim().equals("") )
         {
           if( Fun.KontrolaOIB (w_oib.getText().trim()) == false )
           {
             poruka.setForeground(Color.red);
             poruka.setText("OIB ne prolazi kontrolu!?");
             w_oib.requestFocus();
             return(false);
           }
         }
         if ( !Fun.ctrl_Unos_Ob(poruka,w_sifram,l_sifram,4)) return(false);
         if ( !Fun.ctrl_Combo(poruka,w_sifram,l_sifram,Csifram)) return(false);
         if ( !Fun.ctrl_Unos_Ob(poruka,w_sifpart,l_sifpart,6)) return(false);
         if ( !Fun.ctrl_Unos_Ob(poruka,w_pozivz1,l_pozivz1,2,false)) return(false);
         if ( !Fun.ctrl_Unos_Ob(poruka,w_brstedk,l_brstedk)) return(false);
         //IBAN ctrl
         if ( !w_iban.getText().trim().equals("") )
         {
           if ( IBAN.isValid(w_iban.getText().trim()) == false)
           {
             poruka.setForeground(Color.red);
             poruka.setText("IBAN ne prolazi kontrolu!?");
             w_iban.requestFocus();
             return(false);
           } 
         }
         if ( !Fun.ctrl_Unos_Ob(poruka,w_stup,l_stup,1,false)) return(false);
         if ( !Fun.ctrl_Unos_Ob(poruka,w_oj,l_oj,4)) return(false);
         if ( !Fun.ctrl_Combo(poruka,w_oj,l_oj,Coj)) return(false);
         // From here on the checks cover fields on the Kadrovska tabs, so a failing check may name
         // a field on a tab that is not showing.
         if ( !Fun.ctrl_Combo(poruka,w_opcirod,l_opcirod,Copcirod,false)) return(false);
         if ( !Fun.ctrl_Combo(poruka,w_drzavlja,l_drzavlja,Cdrzavlja,false)) return(false);
         if ( !Fun.ctrl_Combo(poruka,w_strucsp,l_strucsp,Cstrucsp,false)) return(false);
         if ( !Fun.ctrl_Combo(poruka,w_zanima,l_zanima,Czanima,false)) return(false);
         if ( !Fun.ctrl_Combo(poruka,w_jezik,l_jezik,Cjezik,false)) return(false);
         if ( !Fun.ctrl_Combo(poruka,w_opcinar,l_opcinar,Copcinar,false)) return(false);
         if ( !Fun.ctrl_Unos_Ob(poruka,w_danago,l_danago,2,false)) return(false);
         if ( !Fun.ctrl_Unos_Ob(poruka,w_osobnib,l_osobnib,11,false)) return(false);
         if ( !Fun.ctrl_Unos_Ob(poruka,w_mbk,l_mbk,6,false)) return(false);
         if ( !Fun.ctrl_Unos_Ob(poruka,w_zbo,l_zbo,11,false)) return(false);           

         return (true);
 
       } catch (Exception e)  { e.printStackTrace(); System.out.println (e.getMessage ());
                                poruka.setText (e.getMessage ()); return(true); }
  }

  /**
   * Returns true for blank text and for text of exactly maxdigit characters after trimming. For
   * example, a ten-character OIB with maxdigit 11 fails: a red message naming the field's label is
   * set and focus moves to the field. Both callers pass 11, the length the message states.
   */
  public boolean ctrl_strE(JLabel poruka,JFormattedTextField polje,JLabel ime_polja,int maxdigit)
  {
    if (polje.getText().trim().equals(""))
                 return(true);
    if (polje.getText().trim().length() != maxdigit )
    { 
      poruka.setForeground(Color.red);
      poruka.setText ("Polje "+ime_polja.getText()+" mora biti du\u017eine 11 ili prazno!");
      polje.requestFocus();
      return(false);
    } 
    
    return(true);
  }

  /**
   * Deletes the tradniko row for the company and the code in w_sifrad, then clears the form and
   * reports it. A SQLException propagates to the OK handler, which shows it in a dialog.
   */
  private void del_data() throws SQLException 
  {
      PreparedStatement stmt;
      stmt = con.prepareStatement("delete from tradniko "+
                                 " where poduzece = ? "+  
                                 "   and sifrad   = ? ");
           stmt.setInt(1,Fun.Str2Int(p_poduzece));
           stmt.setInt(2,Fun.Str2Int(w_sifrad.getText().trim()));
           stmt.executeUpdate();
           stmt.close();
           clear_data();
           poruka.setText("Podaci obrisani");
  }

  /**
   * Saves the employee. It prepares an insert, then reads the row by company and code; if the row
   * exists, it logs every changed value and swaps in an update, otherwise it logs the new
   * employee. Both statements list the same 60 data columns in the same order, followed by
   * poduzece and sifrad, so a single run of setX calls numbered 1 to 62 fills either one.
   */
  private void ins_data() throws SQLException, IllegalAccessException, IntrospectionException
  {
      // Sixty-two placeholders: six groups of ten plus two, for the 60 data columns and the two
      // key columns.
      PreparedStatement stmt = con.prepareStatement("insert into tradniko ( mjezad, "+
                                                                           "  prezime, "+
                                                                           "  ime, "+
                                                                           "  imeoca, "+
                                                                           "  djevpre, "+
                                                                           "  spol, "+
                                                                           "  datrodj, "+
                                                                           "  mjerod, "+
                                                                           "  opcirod, "+
                                                                           "  drzavlja, "+
                                                                           "  ulica, "+
                                                                           "  mjestan, "+
                                                                           "  opcinas, "+
                                                                           "  telefon, "+
                                                                           "  jmbg, "+
                                                                           "  bracsta, "+
                                                                           "  skola, "+
                                                                           "  strucsp, "+
                                                                           "  zanima, "+
                                                                           "  jezik, "+
                                                                           "  vojoba, "+
                                                                           "  samohra, "+
                                                                           "  invalid, "+
                                                                           "  opcinar, "+
                                                                           "  sifram, "+
                                                                           "  sifpart, "+
                                                                           "  brstedk, "+
                                                                           "  statusr, "+
                                                                           "  datpr, "+
                                                                           "  stgg, "+
                                                                           "  stmm, "+
                                                                           "  stdd, "+
                                                                           "  minulir, "+
                                                                           "  kodbi, "+
                                                                           "  datkraj, "+
                                                                           "  danago, "+
                                                                           "  osobnib, "+
                                                                           "  mbk, "+
                                                                           "  zbo, "+
                                                                           "  olak, "+
                                                                           "  stup, "+
                                                                           "  oj, "+
                                                                           "  sezonac, "+
                                                                           "  poslodavac, "+
                                                                           "  oib, "+
                                                                           "  pozivz1, "+
                                                                           "  zirot, "+
                                                                           "  email, "+
                                                                           "  komentar1, "+
                                                                           "  komentar2, "+
                                                                           "  komentar3, "+
                                                                           "  iban, "+
                                                                           "  radvrem, "+
                                                                           "  stizgg, "+
                                                                           "  stizmm, "+
                                                                           "  stizdd, "+
                                                                           "  filepotpis, "+
                                                                           "  direktor, "+
                                                                           "  umanjpor, "+
                                                                           "  umanjdop, "+
                                                                           "  poduzece, "+ 
                                                                           "  sifrad         "+
                                                                           ") values "+
                                                                           "(?,?,?,?,?,?,?,?,?,?, "+
                                                                           "        ?,?,?,?,?,?,?,?,?,?, "+
                                                                           "        ?,?,?,?,?,?,?,?,?,?, "+
                                                                           "        ?,?,?,?,?,?,?,?,?,?, "+
                                                                           "        ?,?,?,?,?,?,?,?,?,?, "+
                                                                           "        ?,?,?,?,?,?,?,?,?,?,?,? ) ");
        // Decides between update and insert: a row with this company and code means update.
        String sql = "select * from tradniko"+
                     " where      poduzece = ?"+
                     " and sifrad   = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Fun.Str2Int(p_poduzece.trim()));
        stmt_read.setInt(2, Fun.Str2Int(w_sifrad.getText().trim()));
        ResultSet rs;
        rs = stmt_read.executeQuery();
        // Every outcome of this method is a success message, so the colour is set once here.
        poruka.setForeground(Color.green.darker());
        if (rs.next()){
        // The insert statement is closed here because stmt is reassigned to the update below.
        stmt.close();
        // Snapshot of the stored row. Codes are paired with their looked-up names and status-like
        // values are turned into combo text, so the change log shows readable values.
        Radnik stariRadnik = new Radnik();
        stariRadnik.setPoduzece(Integer.parseInt(p_poduzece.trim()));
        stariRadnik.setSifrad(Fun.myGetInt(rs,"sifrad"));
        stariRadnik.setDatkraj(Fun.FormatDate(Fun.myGetDate(rs,"datkraj"),dateFormat));
        stariRadnik.setEmail(Fun.myGetString(rs,"email").trim());
        stariRadnik.setIban(Fun.myGetString(rs,"iban").trim());
        stariRadnik.setIme(Fun.myGetString(rs,"ime"));
        stariRadnik.setKodbi(Fun.myGetDouble(rs,"kodbi"));
        stariRadnik.setMjestan(Fun.myGetString(rs,"mjestan"));
        stariRadnik.setMjezad(Fun.myGetInt(rs,"mjezad"),getNazivOJ(Fun.myGetInt(rs,"mjezad")));
        stariRadnik.setOj(Fun.myGetInt(rs,"oj"));
        stariRadnik.setOpcinar(Fun.myGetInt(rs,"opcinar"),getNazivOpcina(Fun.myGetInt(rs,"opcinar")));
        stariRadnik.setOpcinas(Fun.myGetInt(rs,"opcinas"),getNazivOpcina(Fun.myGetInt(rs,"opcinas")));
        stariRadnik.setPrezime(Fun.myGetString(rs,"prezime"));
        stariRadnik.setRadvrem(getRadnoVr(Fun.myGetInt(rs,"radvrem")));
        stariRadnik.setSezonac(getSezonac(Fun.myGetInt(rs, "sezonac")));
        stariRadnik.setSifpart(Fun.myGetInt(rs,"sifpart"),getNazivBanka(Fun.myGetInt(rs,"sifpart")));
        stariRadnik.setSifram(Fun.myGetInt(rs,"sifram"),getNazivRadnogMjesta(Fun.myGetInt(rs,"sifram")));
        stariRadnik.setStatusr(getStatus(Fun.myGetInt(rs,"statusr")));
        stariRadnik.setStup(Fun.myGetInt(rs,"stup"));
        stariRadnik.setUlica(Fun.myGetString(rs,"ulica"));
        // Index to code: 0 (prompt) and 1 give 0, 2 gives 1, and 3 gives 9; e.g. selecting "9 -
        // Vlasnik obrta" at index 3 stores 9.
        int lstatusr = statusrCombo.getSelectedIndex();
        int statrad = 0;

        switch(lstatusr){
	       case 0:
	    	   statrad = 0;
	    	 break;
	       case 1:
		      statrad = 0;
	    	 break;
	       case 2:
	          statrad = 1;
		     break;
	       case 3:
		      statrad = 9;
		     break;
	       default:
	    	     break;
              }
        // Snapshot of the form, built the same way as the stored one, so unchanged values compare
        // equal.
        Radnik noviRadnik = new Radnik();
        noviRadnik.setPoduzece(Fun.Str2Int(p_poduzece.trim()));
        noviRadnik.setSifrad(Fun.Str2Int(w_sifrad.getText().trim()));
        // The end date goes through parse and format with dateFormat, so it compares as the same
        // text that FormatDate gives the stored value.
        noviRadnik.setDatkraj(Fun.FormatDate(Fun.Str2Date(w_datkraj.getText().trim(),dateFormat), dateFormat));
        noviRadnik.setEmail(w_email.getText().trim());
        noviRadnik.setIban(w_iban.getText().trim());
        noviRadnik.setIme(w_ime.getText().trim());
        noviRadnik.setKodbi(MyDouble.parseDouble(w_kodbi.getText().trim()));
        noviRadnik.setMjestan(w_mjestan.getText().trim());
        noviRadnik.setMjezad(Fun.Str2Int(w_mjezad.getText().trim()),getNazivOJ(Fun.Str2Int(w_mjezad.getText().trim())));
        noviRadnik.setOj(Fun.Str2Int(w_oj.getText().trim()));
        noviRadnik.setOpcinar(Fun.Str2Int(w_opcinar.getText().trim()),getNazivOpcina(Fun.Str2Int(w_opcinar.getText().trim())));
        noviRadnik.setOpcinas(Fun.Str2Int(w_opcinas.getText().trim()),getNazivOpcina(Fun.Str2Int(w_opcinas.getText().trim())));
        noviRadnik.setPrezime(w_prezime.getText().trim());
        noviRadnik.setRadvrem(getRadnoVr(oznakarvCombo.getSelectedIndex()));
        noviRadnik.setSezonac(getSezonac(bsezonac.isSelected()?1:0));
        noviRadnik.setSifpart(Fun.Str2Int(w_sifpart.getText().trim()),getNazivBanka(Fun.Str2Int(w_sifpart.getText().trim())));
        noviRadnik.setSifram(Fun.Str2Int(w_sifram.getText().trim()),getNazivRadnogMjesta(Fun.Str2Int(w_sifram.getText().trim())));
        noviRadnik.setStatusr(getStatus(statrad));
        noviRadnik.setStup(Fun.Str2Int(w_stup.getText().trim()));
        noviRadnik.setUlica(w_ulica.getText().trim());
        noviRadnik.setUmanjdop(getUmanjDopr(oznakaumanjdopCombo.getSelectedIndex()));
        
        
        
        // Compares every field declared by Radnik through reflection. A field is logged only when
        // both values are non-null and differ; an IllegalArgumentException while reading leaves
        // the value null, so that field is skipped.
        for (final Field polje : stariRadnik.getClass().getDeclaredFields()) {
            polje.setAccessible(true);
            Object value1 = null;
            Object value2 = null;

            try {
                value1 = polje.get(stariRadnik);
                value2 = polje.get(noviRadnik);
            } catch (final IllegalArgumentException e) {
            }
            // Underscores in the field name become spaces; in the values, "=" becomes "-" and
            // braces become spaces before they are logged.
            if (value1 != null && value2 != null && !Objects.equals(value1, value2))
            	Fun.progLogPlace(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, "0", p_operater, w_prghelp, w_sifrad.getText().trim(),
                         "Promijenjen podatak '" + polje.getName().trim().replaceAll("_", " ") + "'",
                         value1.toString().replaceAll("=", "-").replace("{"," ").replace("}"," ").trim(),
                         value2.toString().replaceAll("=", "-").replace("{"," ").replace("}"," ").trim());
        }
        // Same 60 columns in the same order as the insert, with poduzece and sifrad moved into the
        // WHERE clause as parameters 61 and 62.
        stmt = con.prepareStatement("update tradniko set  "+
                                    "mjezad   = ?,"+
                                    "prezime  = ?, "+
                                    "ime      = ?, "+
                                    "imeoca   = ?, "+
                                    "djevpre  = ?, "+
                                    "spol     = ?, "+
                                    "datrodj  = ?, "+
                                    "mjerod   = ?, "+
                                    "opcirod  = ?, "+
                                    "drzavlja = ?, "+
                                    "ulica    = ?, "+
                                    "mjestan  = ?, "+
                                    "opcinas  = ?, "+
                                    "telefon  = ?, "+
                                    "jmbg     = ?, "+
                                    "bracsta  = ?, "+
                                    "skola    = ?, "+
                                    "strucsp  = ?, "+
                                    "zanima   = ?, "+
                                    "jezik    = ?, "+
                                    "vojoba   = ?, "+
                                    "samohra  = ?, "+
                                    "invalid  = ?, "+
                                    "opcinar  = ?, "+
                                    "sifram   = ?, "+
                                    "sifpart  = ?, "+
                                    "brstedk  = ?, "+
                                    "statusr  = ?, "+
                                    "datpr    = ?, "+
                                    "stgg     = ?, "+
                                    "stmm     = ?, "+
                                    "stdd     = ?, "+
                                    "minulir  = ?, "+
                                    "kodbi    = ?, "+
                                    "datkraj  = ?, "+
                                    "danago   = ?, "+
                                    "osobnib  = ?, "+
                                    "mbk      = ?, "+
                                    "zbo      = ?, "+
                                    "olak     = ?, "+
                                    "stup     = ?, "+
                                    "oj       = ?, "+
                                    "sezonac  = ?, "+
                                    "poslodavac = ?, "+
                                    " oib      = ?, "+
                                    "pozivz1  = ?, "+
                                    "zirot    = ?, "+
                                    "email    = ?, "+
                                    "komentar1= ?, "+
                                    "komentar2= ?, "+
                                    "komentar3= ?, "+
                                    "iban     = ?, "+
                                    "radvrem  = ?, "+
                                    "stizgg   = ?, "+
                                    "stizmm   = ?, "+
                                    "stizdd   = ?, "+
                                    "filepotpis = ?, "+
                                    " direktor  = ?, "+
                                    "umanjpor  = ?, "+
                                    "umanjdop  = ? "+
                                    "where poduzece = ? "+   
                                    "   and sifrad = ?");
            poruka.setText("Podaci a\u017eurirani");
        } else {
            // No row was found, so the insert prepared above stays in stmt.
            poruka.setText("Podaci dodani");
            // A logging failure is ignored, so it does not abort the insert or the transaction.
            try {Fun.progLogPlace(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, "0", p_operater, w_prghelp,
                    w_sifrad.getText().trim(),
                    "Dodan novi radnik: " + w_sifrad.getText().trim() + ", " +
                            "sa Radnim mjestom: " + w_sifram.getText().trim(),
                    "", "");
            }catch (Exception ez){}
        }

        Date ldatrodj;
        // When Str2Date throws, the birth date becomes null and is written as SQL NULL below.
        try { ldatrodj=Fun.Str2Date(w_datrodj.getText(),dateFormat);}
        catch(Exception e){ldatrodj=(Date)null;}
        // Same index-to-code mapping as above; this copy supplies parameter 28.
        int lstatusr = statusrCombo.getSelectedIndex();
        int statrad = 0;

        switch(lstatusr){
               case 0:
            	   statrad = 0;
            	 break;
            case 1:
            	statrad = 0;
             break;
           case 2:
            	statrad = 1;
            	break;
           case 3:
            	statrad = 9;
            	break;
           default:
                break;
          }
        Date ldatpr;
        try { ldatpr=Fun.Str2Date(w_datpr.getText(),dateFormat);}
        catch(Exception e){ldatpr=(Date)null;}
        Date ldatkraj;
        try { ldatkraj=Fun.Str2Date(w_datkraj.getText(),dateFormat);}
        catch(Exception e){ldatkraj=(Date)null;}
        // Parameter numbers follow the shared column order. Adding or moving a column means
        // editing both SQL texts and renumbering every later call here.
        stmt.setInt(1,Fun.Str2Int(w_mjezad.getText().trim()));
        Fun.safeSetString(stmt, 2, w_prezime.getText().trim(), 64);
        Fun.safeSetString(stmt, 3, w_ime.getText().trim(), 64);
        Fun.safeSetString(stmt, 4, w_imeoca.getText().trim(), 64);
        Fun.safeSetString(stmt, 5, w_djevpre.getText().trim(), 64);
        Fun.safeSetString(stmt, 6, w_spol.getText().trim(), 1);
        // A date that did not parse is written as SQL NULL instead of failing the save.
        if (ldatrodj!=null)  stmt.setDate(7,new java.sql.Date(ldatrodj.getTime()));
        else               stmt.setNull(7,java.sql.Types.DATE);
        Fun.safeSetString(stmt, 8, w_mjerod.getText().trim(), 64);
        stmt.setInt(9,Fun.Str2Int(w_opcirod.getText().trim()));
        stmt.setInt(10,Fun.Str2Int(w_drzavlja.getText().trim()));
        Fun.safeSetString(stmt, 11, w_ulica.getText().trim(), 64);
        Fun.safeSetString(stmt, 12, w_mjestan.getText().trim(), 64);
        stmt.setInt(13,Fun.Str2Int(w_opcinas.getText().trim()));
        Fun.safeSetString(stmt, 14, w_telefon.getText().trim(), 64);
        // Fun.Str2Long reads the 13-digit JMBG text from f_jmbg into a long.
        stmt.setLong(15,Fun.Str2Long(w_jmbg.getText().trim()));        
        // Marital status is stored as the selected index: 0 for the prompt, 1 to 3 for the items.
        stmt.setInt(16, bracstaCombo.getSelectedIndex());
        Fun.safeSetString(stmt, 17, w_skola.getText().trim(), 64);
        stmt.setInt(18,Fun.Str2Int(w_strucsp.getText().trim()));
        stmt.setInt(19,Fun.Str2Int(w_zanima.getText().trim()));
        stmt.setInt(20,Fun.Str2Int(w_jezik.getText().trim()));
        stmt.setInt(21, bvojoba.isSelected() ? 1:0);
        stmt.setInt(22, bsamohra.isSelected() ? 1:0);
        stmt.setInt(23,Fun.Str2Int(w_invalid.getText().trim()));
        stmt.setInt(24,Fun.Str2Int(w_opcinar.getText().trim()));
        stmt.setInt(25,Fun.Str2Int(w_sifram.getText().trim()));
        stmt.setInt(26,Fun.Str2Int(w_sifpart.getText().trim()));
        Fun.safeSetString(stmt, 27, w_brstedk.getText().trim(), 64);
        // The code produced by the switch above, not the combo index.
        stmt.setInt(28,statrad);
        if (ldatpr!=null)    stmt.setDate(29,new java.sql.Date(ldatpr.getTime()));
        else               stmt.setNull(29,java.sql.Types.DATE);  
        stmt.setInt(30,Fun.Str2Int(w_stgg.getText().trim()));
        stmt.setInt(31,Fun.Str2Int(w_stmm.getText().trim()));
        stmt.setInt(32,Fun.Str2Int(w_stdd.getText().trim())); 
        stmt.setDouble(33,MyDouble.parseDouble(w_minulir.getText().trim()));
        stmt.setDouble(34,MyDouble.parseDouble(w_kodbi.getText().trim()));
        if (ldatkraj!=null)  stmt.setDate(35,new java.sql.Date(ldatkraj.getTime()));
        else               stmt.setNull(35,java.sql.Types.DATE);
        stmt.setInt(36,Fun.Str2Int(w_danago.getText().trim()));
        stmt.setLong(37,Fun.Str2Long(w_osobnib.getText().trim()));
        stmt.setLong(38,Fun.Str2Long(w_mbk.getText().trim()));
        stmt.setLong(39,Fun.Str2Long(w_zbo.getText().trim()));
        stmt.setDouble(40,MyDouble.parseDouble(w_olak.getText().trim()));
        stmt.setInt(41,Fun.Str2Int(w_stup.getText().trim()));
        stmt.setInt(42,Fun.Str2Int(w_oj.getText().trim()));
        stmt.setInt(43, bsezonac.isSelected() ? 1:0);
        // The employer flag is stored as 3 when checked and 1 otherwise; FetchFields checks it
        // against 3.
        stmt.setInt(44, bposlodavac.isSelected() ? 3:1);
        Fun.safeSetString(stmt, 45, w_oib.getText().trim(), 11);
        stmt.setInt(46,Fun.Str2Int(w_pozivz1.getText().trim()));
        Fun.safeSetString(stmt, 47, w_zirot.getText().trim(), 22);
        Fun.safeSetString(stmt, 48, w_email.getText().trim(), 250);
        // Comment text comes from the hidden text areas filled by FetchFields or by the comment
        // editor.
        stmt.setString(49,w_komentar1.getText().trim());
        stmt.setString(50,w_komentar2.getText().trim());
        stmt.setString(51,w_komentar3.getText().trim());
        Fun.safeSetString(stmt, 52, w_iban.getText().trim(), 34);
        // The working-time index is stored unchanged, as FetchFields expects.
        stmt.setInt(53, oznakarvCombo.getSelectedIndex());
        stmt.setInt(54,Fun.Str2Int(w_stizgg.getText().trim()));
        stmt.setInt(55,Fun.Str2Int(w_stizmm.getText().trim()));
        stmt.setInt(56,Fun.Str2Int(w_stizdd.getText().trim()));
        Fun.safeSetString(stmt, 57, w_filepotpis.getText().trim(), 250);
        stmt.setInt(58, bdirektor.isSelected() ? 1:0);
        stmt.setInt(59, bumanjpor.isSelected() ? 1:0);
        // The umanjdop index is stored unchanged, as FetchFields expects.
        stmt.setInt(60, oznakaumanjdopCombo.getSelectedIndex());
        // Key parameters, last in both SQL texts.
        stmt.setInt(61,Fun.Str2Int(p_poduzece));
        stmt.setInt(62,Fun.Str2Int(w_sifrad.getText().trim()));
        // Executes whichever statement was chosen above; one call covers both insert and update.
        stmt.executeUpdate();
        stmt.close();

	    stmt_read.close();
  }

  /**
   * Deletes one member row, keyed by company, employee and member code, in the connection's
   * current auto-commit mode, then reports the deleted code.
   */
  private void del_clob( String poduzece, String radnik, String clan ) throws SQLException
  {
      PreparedStatement stmt;
      stmt = con.prepareStatement("delete from tclob"+
                                  "  where poduzece = ?"+
                                  "   and sifrad   = ?"+
                                  "   and sifclob  = ?" );
           stmt.setInt(1,Fun.Str2Int(poduzece.trim()));
           stmt.setInt(2,Fun.Str2Int(radnik.trim()));
           stmt.setInt(3,Fun.Str2Int(clan.trim()));
           stmt.executeUpdate();
           stmt.close();
           poruka.setText("\u010clan sa \u0161ifrom "+clan+" obrisan");
  }

  /**
   * Saves one member the same way ins_data saves the employee: it prepares an insert, then
   * switches to an update when a row with this company, employee and member code exists. Both
   * statements list 14 data columns in the same order, followed by the three key columns, so
   * parameters 1 to 17 fill either one.
   */
  private void ins_clob() throws SQLException
  {
                           // Seventeen placeholders, ten plus seven, for 14 data columns and three
                           // key columns.
                           PreparedStatement stmt = con.prepareStatement("insert into tclob ( ime, "+
                                                                                                     "  prezime, "+
                                                                                                     "  jmbg, "+
                                                                                                     "  srodstvo, "+
                                                                                                     "  datrod, "+
                                                                                                     "  mjerod, "+
                                                                                                     "  opcirod, "+
                                                                                                     "  ulica, "+
                                                                                                     "  mjestan, "+
                                                                                                     "  opcinas, "+
                                                                                                     "  drzavlja, "+
                                                                                                     "  zbo, "+
                                                                                                     "  datnea, "+
                                                                                                     "  oib, "+       
                                                                                                     "  poduzece, "+
                                                                                                     "  sifrad, "+
                                                                                                     "  sifclob "+
                                                                                                    ") values "+
                                                                                                    "(?,?,?,?,?,?,?,?,?,?, "+
                                                                                                    "        ?,?,?,?,?,?,?) ");

            // A row found here means the member already exists and is updated.
            String sql = "select * from tclob"+
                         "        where      poduzece = ?"+
                         " and sifrad   = ?"+
                         " and sifclob  = ?";
	 PreparedStatement stmt_read = con.prepareStatement(sql);
	 stmt_read.setInt(1, Fun.Str2Int(p_poduzece.trim()));
	 stmt_read.setInt(2, Fun.Str2Int(w_sifrad.getText().trim()));
	 stmt_read.setInt(3, Fun.Str2Int(w_csifclob.getText().trim()));
	 ResultSet rs;
	 rs = stmt_read.executeQuery();
         poruka.setForeground(Color.green.darker());
         if (rs.next())
         {
           // The insert statement is closed because stmt is reassigned to the update.
           stmt.close();
           stmt = con.prepareStatement("update tclob set  "+
                                                                  "  ime      = ?, "+
                                                                  "  prezime  = ?, "+
                                                                  "  jmbg     = ?, "+
                                                                  "  srodstvo = ?, "+
                                                                  "  datrod   = ?, "+
                                                                  "  mjerod   = ?, "+
                                                                  "  opcirod  = ?, "+
                                                                  "  ulica    = ?, "+
                                                                  "  mjestan  = ?, "+
                                                                  "  opcinas  = ?, "+
                                                                  "  drzavlja = ?, "+
                                                                  "  zbo      = ?, "+
                                                                  "  datnea   = ?, "+   
                                                                  "  oib      = ? "+ 
                                                                  "where poduzece = ?"+ 
                                                                  "   and sifrad   = ?"+ 
                                                                  "   and sifclob  = ?");

           poruka.setText("Podaci a\u017eurirani");
         }
         else
         {
           poruka.setText("Podaci dodani");
         }  
         
         Date ldatrod;
         // When parsing throws, the date becomes SQL NULL below; the same applies to the
         // end-of-insurance date.
         try { ldatrod=Fun.Str2Date(w_cdatrod.getText(),dateFormat);}
         catch(Exception e){ldatrod=(Date)null;}
         Date ldatnea;
         try { ldatnea=Fun.Str2Date(w_cdatnea.getText(),dateFormat);}
         catch(Exception e){ldatnea=(Date)null;}

         // Parameter numbers follow the shared column order of both tclob statements.
         Fun.safeSetString(stmt, 1, w_cime.getText().trim(), 64);
         Fun.safeSetString(stmt, 2, w_cprezime.getText().trim(), 64);
         stmt.setLong(3,Fun.Str2Long(w_cjmbg.getText().trim()));
         Fun.safeSetString(stmt, 4, w_csrodstvo.getText().trim(), 64);
         if (ldatrod!=null)    stmt.setDate(5,new java.sql.Date(ldatrod.getTime()));
         else               stmt.setNull(5,java.sql.Types.DATE);
         Fun.safeSetString(stmt, 6, w_cmjerod.getText().trim(), 64);
         stmt.setInt(7,Fun.Str2Int(w_copcirod.getText().trim()));
         Fun.safeSetString(stmt, 8, w_culica.getText().trim(), 64);
         Fun.safeSetString(stmt, 9, w_cmjestan.getText().trim(), 64);
         stmt.setInt(10,Fun.Str2Int(w_copcinas.getText().trim()));
         stmt.setInt(11,Fun.Str2Int(w_cdrzavlja.getText().trim()));
         stmt.setLong(12,Fun.Str2Long(w_czbo.getText().trim()));
         if (ldatnea!=null)    stmt.setDate(13,new java.sql.Date(ldatnea.getTime()));
           else               stmt.setNull(13,java.sql.Types.DATE);
         Fun.safeSetString(stmt, 14, w_coib.getText().trim(), 11);
         // Key parameters, last in both tclob SQL texts.
         stmt.setInt(15,Fun.Str2Int(p_poduzece));
         stmt.setInt(16,Fun.Str2Int(w_sifrad.getText().trim()));
         stmt.setInt(17,Fun.Str2Int(w_csifclob.getText().trim()));


         stmt.executeUpdate();
         stmt.close();
         stmt_read.close();
  }

  /**
   * Proposes the company's highest sifrad plus one, e.g. 41 gives 42. If the query throws, nr
   * stays 0 and 1 is returned. The number is not reserved; the row is only written by ins_data.
   */
  private int GetNRadnik(String poduzece) 
  {
   int nr = 0;
   try {
       String sql = "select max(sifrad) from tradniko"+
                    "        where      poduzece = ?";
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1, Fun.Str2Int(poduzece.trim()));
	ResultSet rs;
	rs = stmt_read.executeQuery();
      if( rs.next()) 
        nr =  Fun.myGetInt (rs,1);
        rs.close();
        stmt_read.close();
        }  
    catch (Exception sqle)
        {      System.out.println (sqle.getMessage ());
               sqle.printStackTrace();      }
  return(++nr);
  } 

  /**
   * Proposes the highest sifclob plus one for this company and employee. If the query throws, nr
   * stays 0 and 1 is returned.
   */
  private int GetNClob(String poduzece,int radnik) 
  {
   int nr = 0;
   try {
       String sql = new StringBuilder(            "select max(sifclob) from tclob where        poduzece = ?")
             .append(                      "   and sifrad   = ?")
             .toString();
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1, Fun.Str2Int(poduzece.trim()));
	stmt_read.setInt(2, radnik);
	ResultSet rs;
	rs = stmt_read.executeQuery();
      if( rs.next()) 
        nr =  Fun.myGetInt (rs,1);
        rs.close();
        stmt_read.close();
        }  
    catch (Exception sqle)
        {      System.out.println (sqle.getMessage ());
               sqle.printStackTrace();      }
    return(++nr);
  } 

  /**
   * Loads one tradniko row into every employee field and the three comment areas. If no row
   * matches, the fields keep their cleared values; errors are only printed.
   */
  private void FetchFields(String sifra) 
  { 
     try { 
             String sql = "select * from tradniko"+
                            "      where        poduzece = ?"+
                          " and sifrad   = ?";
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Fun.Str2Int(p_poduzece.trim()));
           stmt_read.setInt(2, Fun.Str2Int(sifra.trim()));
           ResultSet rs;
           rs = stmt_read.executeQuery();
           if (rs.next())
            {
            // The comments are loaded here so that a later save writes them back unchanged.
            w_komentar1.setText( Fun.myGetString(rs,"komentar1").trim());
            w_komentar2.setText( Fun.myGetString(rs,"komentar2").trim());
            w_komentar3.setText( Fun.myGetString(rs,"komentar3").trim());
                                    w_sifrad.setValue(new Integer(Fun.myGetInt(rs,"sifrad"))); 
                                    w_mjezad.setValue(new Integer(Fun.myGetInt(rs,"mjezad"))); 
                                    w_prezime.setValue(Fun.myGetString(rs,"prezime")); 
                                    w_ime.setValue(Fun.myGetString(rs,"ime"));
                                    w_opcinas.setValue(new Integer(Fun.myGetInt(rs,"opcinas")));
                                    w_jmbg.setValue(new Long(Fun.myGetLong(rs,"jmbg"))); 
                                    w_oib.setValue(Fun.myGetString(rs,"oib")); 
                                    w_sifram.setValue(new Integer(Fun.myGetInt(rs,"sifram"))); 
                                    w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart"))); 
                                    w_pozivz1.setValue(new Integer(Fun.myGetInt(rs,"pozivz1")));
                                    w_brstedk.setValue(Fun.myGetString(rs,"brstedk"));
                                    w_zirot.setValue(Fun.myGetString(rs,"zirot"));
                                    w_email.setValue(Fun.myGetString(rs,"email").trim());
                                    w_iban.setValue(Fun.myGetString(rs,"iban").trim());
                                    (oznakarvCombo).setSelectedIndex(Fun.myGetInt(rs,"radvrem"));
                                    // Finds the item whose first character matches the stored
                                    // code. The prompt begins with the letter O and is given 99,
                                    // so it never matches a real code; e.g. a stored 9 selects
                                    // index 3. If nothing matches, the selection stays as it was.
                                    int status = Fun.myGetInt(rs,"statusr");
                                    int cs = 0;
                                    String cs1="";
                                 for (int j=0; j< statusrCombo.getItemCount(); j++){
                                	 try {
                                	 cs1 = statusrCombo.getItemAt(j).toString().substring(0,1);
                                     if (!cs1.equals("O"))
                                    	 cs = (Fun.Str2Int(cs1));
                                     else cs = 99;
                                	 }catch (Exception e){
                                		 cs = -1;
                                		 
                                	 }
                                    if (cs == status){
                                        statusrCombo.setSelectedIndex(j);
                                        break;
                                    }
                                 };
                                   
                                    
                                    // w_datpr takes the Date object; the masked date fields below
                                    // get FormatDate text instead.
                                    w_datpr.setValue(Fun.myGetDate(rs,"datpr"));
                                    w_minulir.setValue(new Double(Fun.myGetDouble(rs,"minulir")));
                                    w_kodbi.setValue(new Double(Fun.myGetDouble(rs,"kodbi"))); 
                                    w_datkraj.setValue(Fun.FormatDate(Fun.myGetDate(rs,"datkraj"),dateFormat));
                                    w_olak.setValue(new Double(Fun.myGetDouble(rs,"olak")));                                 
                                    w_stup.setValue(new Integer(Fun.myGetInt(rs,"stup")));
                                    (oznakaumanjdopCombo).setSelectedIndex(Fun.myGetInt(rs,"umanjdop"));
                                    w_oj.setValue(new Integer(Fun.myGetInt(rs,"oj")));
                                    bsezonac.setSelected(Fun.myGetInt(rs,"sezonac") == 1);
                                    // Checked against 3, the value ins_data writes for a checked
                                    // box.
                                    bposlodavac.setSelected(Fun.myGetInt(rs,"poslodavac") == 3);

                                    w_imeoca.setValue(Fun.myGetString(rs,"imeoca")); 
                                    w_djevpre.setValue(Fun.myGetString(rs,"djevpre")); 
                                    w_spol.setValue(Fun.myGetString(rs,"spol"));    
                                    w_datrodj.setValue(Fun.FormatDate(Fun.myGetDate(rs,"datrodj"),dateFormat));   
                                    w_mjerod.setValue(Fun.myGetString(rs,"mjerod"));   
                                    w_opcirod.setValue(new Integer(Fun.myGetInt(rs,"opcirod"))); 
                                    w_drzavlja.setValue(new Integer(Fun.myGetInt(rs,"drzavlja")));  
                                    w_ulica.setValue(Fun.myGetString(rs,"ulica"));      
                                    w_mjestan.setValue(Fun.myGetString(rs,"mjestan"));      
                                    w_telefon.setValue(Fun.myGetString(rs,"telefon"));
                                    
                                    // Matches the stored marital status against each item's first
                                    // character; items 1 to 3 carry the digit equal to their
                                    // index.
                                    int bracst = Fun.myGetInt(rs,"bracsta");
                                    int bs = 0;
                                 for (int j=0; j< bracstaCombo.getItemCount(); j++){
                                	 try {
                                	 bs = Fun.Str2Int(bracstaCombo.getItemAt(j).toString().substring(0,1));
                                	 }catch (Exception e){
                                		 bs = -1;
                                		 
                                	 }
                                    if (bs == bracst){
                                    	bracstaCombo.setSelectedIndex(j);
                                        break ;
                                    }
                                 };
                                    
                                    w_skola.setValue(Fun.myGetString(rs,"skola"));
                                    w_strucsp.setValue(new Integer(Fun.myGetInt(rs,"strucsp"))); 
                                    // Trimmed, so trailing padding from the column does not reach
                                    // the field.
                                    w_filepotpis.setValue(Fun.myGetString(rs,"filepotpis").trim());

                                    w_zanima.setValue(new Integer(Fun.myGetInt(rs,"zanima")));  
                                    w_jezik.setValue(new Integer(Fun.myGetInt(rs,"jezik")));                             
                                    bvojoba.setSelected(Fun.myGetInt(rs,"vojoba") == 1);
                                    bsamohra.setSelected(Fun.myGetInt(rs,"samohra") == 1);              
                                    w_invalid.setValue(new Integer(Fun.myGetInt(rs,"invalid"))); 
                                    w_opcinar.setValue(new Integer(Fun.myGetInt(rs,"opcinar"))); 
                                    w_stgg.setValue(new Integer(Fun.myGetInt(rs,"stgg")))    ; 
                                    w_stmm.setValue(new Integer(Fun.myGetInt(rs,"stmm")))    ; 
                                    w_stdd.setValue(new Integer(Fun.myGetInt(rs,"stdd")))    ; 
                                    w_stizgg.setValue(new Integer(Fun.myGetInt(rs,"stizgg")))    ; 
                                    w_stizmm.setValue(new Integer(Fun.myGetInt(rs,"stizmm")))    ; 
                                    w_stizdd.setValue(new Integer(Fun.myGetInt(rs,"stizdd")))    ; 
                                    w_danago.setValue(new Integer(Fun.myGetInt(rs,"danago")));     
                                    w_osobnib.setValue(new Long(Fun.myGetLong(rs,"osobnib")));       
                                    w_mbk.setValue(new Long(Fun.myGetLong(rs,"mbk")));             
                                    w_zbo.setValue(new Long(Fun.myGetLong(rs,"zbo")));
                                    (bdirektor).setSelected(Fun.myGetInt(rs,"direktor") == 1);
                                    (bumanjpor).setSelected(Fun.myGetInt(rs,"umanjpor") == 1);
                                                      }
        rs.close();
	    stmt_read.close();
        }  
    catch (Exception sqle)
        {      System.out.println (sqle.getMessage ());
               sqle.printStackTrace();      }

  }

  /**
   * Loads one tclob row into the member fields for editing. If no row matches, the fields keep
   * their current values; errors are only printed.
   */
  private void FetchClan( String poduzece, String radnik,String clan) 
  { 
     try { 
             String sql = "select * from tclob"+
                            "      where        poduzece = ?"+
                          " and sifrad   = ?"+
                          " and sifclob  = ?"; 
                          
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1, Fun.Str2Int(poduzece.trim()));
	stmt_read.setInt(2, Fun.Str2Int(radnik.trim()));
	stmt_read.setInt(3, Fun.Str2Int(clan.trim()));
	ResultSet rs;
	rs = stmt_read.executeQuery();
        if (rs.next())
         {
	   w_csifclob.setValue(new Integer(Fun.myGetInt(rs,"sifclob")));
           w_cprezime.setValue(Fun.myGetString(rs,"prezime"));
           w_cime.setValue(Fun.myGetString(rs,"ime"));
           w_cjmbg.setValue(new Long(Fun.myGetLong(rs,"jmbg")));
           w_coib.setValue(Fun.myGetString(rs,"oib"));
           w_csrodstvo.setValue(Fun.myGetString(rs,"srodstvo"));
           // w_cdatrod takes the Date object, while w_cdatnea below gets FormatDate text for its
           // mask.
           w_cdatrod.setValue(Fun.myGetDate(rs,"datrod"));
           w_cmjerod.setValue(Fun.myGetString(rs,"mjerod"));
           w_copcirod.setValue(new Integer(Fun.myGetInt(rs,"opcirod")));
           w_culica.setValue(Fun.myGetString(rs,"ulica")); 
           w_cmjestan.setValue(Fun.myGetString(rs,"mjestan"));
           w_copcinas.setValue(new Integer(Fun.myGetInt(rs,"opcinas")));
           w_cdrzavlja.setValue(new Integer(Fun.myGetInt(rs,"drzavlja")));
           w_czbo.setValue(new Long(Fun.myGetLong(rs,"zbo")));
           w_cdatnea.setValue(Fun.FormatDate(Fun.myGetDate(rs,"datnea"),dateFormat));  
         }
        rs.close();
	stmt_read.close();
        }  
    catch (Exception sqle)
        {      System.out.println (sqle.getMessage ());
               sqle.printStackTrace();      }

  }

  /**
   * Returns the municipality name for a code from topcine; this lookup is not limited by company.
   * It returns an empty string when no row matches or the query fails.
   */
  public String getNazivOpcina(int opcina) 
  { 
           String result = "";
               try { 
                     String sql = "select nazopc "+
                                  " from  topcine "+
                                  " where sifopc = " + opcina + "";
                           
           Statement stmt_read = con.createStatement();
           ResultSet rs;
           rs = stmt_read.executeQuery(sql);
           if (rs.next())
            {
              result = Fun.myGetString(rs, "nazopc").trim();
            }
              stmt_read.close();
              rs.close();
              }  
          catch (Exception sqle)
              {      
                sqle.printStackTrace();      
                System.out.println (sqle.getMessage ());
              }
        return(result);
  
  }

  /**
   * Turns a stored status code into the same text as the statusrCombo items, so old and new values
   * in ins_data's change log read alike; an unknown code gives an empty string.
   */
  public String getStatus(int status) 
  { 
           String result = "";
               switch(status){
                       case 0:
                           result = "0 - Neaktivan";
                         break;
                       case 1:
                           result = "1 - Aktivan";
                        break;
                       case 9:
                           result = "9 - Vlasnik obrta";
                          break;
                      default:
                           result = "";
                          break;
                     }
              
        return(result);
  
  }

  /**
   * Turns a working-time code into its combo text for the change log; an unknown code gives an
   * empty string.
   */
  public String getRadnoVr(int rvr) 
  { 
           String result = "";
               switch(rvr){
	            case 0:
	                result = "0 - Ne postoji radno vrijeme";
	              break;
	            case 1:
	                result = "1 - Puno radno vrijeme";
	             break;
	            case 2:
	                result = "2 - Nepuno radno vrijeme";
	               break;
	            case 3:
	                result = "3 - Polovica radnog vremena (njega djeteta)";
	               break;
	           default:
	                result = "";
	               break;
              }
        return(result);
  }


  /**
   * Turns an umanjdop index into its combo text. Only the form snapshot in ins_data uses it; an
   * unknown index gives an empty string.
   */
  public String getUmanjDopr(int rvr) 
  { 
           String result = "";
               switch(rvr){
	            case 0:
	                result = "0 – Stjecatelj nema pravo na umanjenje";
	              break;
	            case 1:
	                result = "1 – Stjecatelj ima jednog poslodavca";
	             break;
	            case 2:
	                result = "2 – Za stjecatelja se koriste podaci Porezne uprave o iznosu umanjenja osnovice";
	               break;
	            case 3:
	                result = "3 – Stjecatelj ima više poslodavaca i dostavlja izjavu o iznosima mj. bruto plaća";
	               break;
	           default:
	                result = "";
	               break;
              }
        return(result);
  }

  /**
   * Turns the seasonal flag, 0 or 1, into readable text for the change log; any other value gives
   * an empty string.
   */
  public String getSezonac(int sezonac) 
  { 
           String result = "";
               switch(sezonac){
	            case 0:
	                result = "0 - NE";
	              break;
	            case 1:
	                result = "1 - DA";
	             break;
	           default:
	                result = "";
	               break;
              }
        return(result);
  }

  /**
   * Returns the unit name from torgjed for the company and code, or an empty string when no row
   * matches or the query fails.
   */
  public String getNazivOJ(int siforgj) 
  { 
           String result = "";
               try { 
                     String sql = "select        nazorgj "+
                                  " from  torgjed "+
                                  " where poduzece = ?"+
                                  "   and siforgj  = ?"; 
                          
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Fun.Str2Int(p_poduzece.trim()));
           stmt_read.setInt(2, siforgj);
           ResultSet rs;
           rs = stmt_read.executeQuery();
           if (rs.next())
            {
              result = Fun.myGetString(rs, "nazorgj").trim();
            }
              stmt_read.close();
              rs.close();
              }  
          catch (Exception sqle)
              {      
                sqle.printStackTrace();      
                System.out.println (sqle.getMessage ());
              }
        return(result);
  
  }

  /**
   * Returns the two partner name parts from tpartner joined by one space; returns an empty string
   * when no row matches or the query fails.
   */
  public String getNazivBanka(int sifpart) 
  { 
           String result = "";
               try { 
                     String sql = "select        nazpart1, "+
                                  "      nazpart2 "+
                                  " from tpartner "+

                                  " where poduzece = ?"+
                                  "   and sifpart  = ?"; 
                          
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Fun.Str2Int(p_poduzece.trim()));
           stmt_read.setInt(2, sifpart);
           ResultSet rs;
           rs = stmt_read.executeQuery();
           if (rs.next())
            {
              result = Fun.myGetString(rs, "nazpart1").trim()+" "+Fun.myGetString(rs, "nazpart2").trim();
            }
              stmt_read.close();
              rs.close();
              }  
          catch (Exception sqle)
              {      
                sqle.printStackTrace();      
                System.out.println (sqle.getMessage ());
              }
        return(result);
  
  }

  /**
   * Returns the job name from tradmje for the company and code, or an empty string when no row
   * matches or the query fails.
   */
  public String getNazivRadnogMjesta(int radMj) 
  { 
           String result = "";
               try { 
                     String sql = "select  nazram "+
                                  " from tradmje "+

                                  " where poduzece = ?"+
                                  "   and sifram  = ?"; 
                          
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Fun.Str2Int(p_poduzece.trim()));
           stmt_read.setInt(2, radMj);
           ResultSet rs;
           rs = stmt_read.executeQuery();
           if (rs.next())
            {
              result = Fun.myGetString(rs, "nazram").trim();
            }
              stmt_read.close();
              rs.close();
              }  
          catch (Exception sqle)
              {      
                sqle.printStackTrace();      
                System.out.println (sqle.getMessage ());
              }
        return(result);
  
  }

  /**
   * Writes the members, ordered by sifclob, into rows 0 onward of jt, then blanks each remaining
   * row up to wbrojac. For example, three members fill rows 0 to 2, and rows 3 to 24 get code 0
   * and empty text; the edit and delete buttons refuse those code-0 rows.
   */
  private void FetchClob(String sifra) 
  { 
        try { 
              int it = 0;
              String sql = "select * from tclob"+
                             "      where        poduzece = ?"+
                           " and sifrad   = ?"+
                           " order by sifclob" ;
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setInt(1, Fun.Str2Int(p_poduzece.trim()));
              stmt_read.setInt(2, Fun.Str2Int(sifra.trim()));
              ResultSet rs;
              rs = stmt_read.executeQuery();
              while (rs.next() )
              {
                // Cell types match getFileStats: Integer code, String text, Date or null, Long
                // numbers, String OIB.
                jt.setValueAt(new Integer(Fun.myGetInt(rs,"sifclob")),it, 0); 
                jt.setValueAt(Fun.myGetString(rs,"prezime"),it, 1); 
                jt.setValueAt(Fun.myGetString(rs,"ime"),it, 2); 
                jt.setValueAt(Fun.myGetString(rs,"srodstvo"),it, 3); 
                jt.setValueAt(Fun.myGetDate(rs,"datrod"),it, 4);
                jt.setValueAt(new Long(Fun.myGetLong(rs,"jmbg")),it, 5); 
                jt.setValueAt(new Long(Fun.myGetLong(rs,"zbo")),it, 6); 
                jt.setValueAt(Fun.myGetString(rs,"oib"),it, 7); 
                it++;
              }
                 // Rows left over from a previous, longer list are reset so that no old member
                 // stays visible.
                 for( int j=it; j < wbrojac; j++)
                   {
               	jt.setValueAt(new Integer(0),j, 0); 
                jt.setValueAt(new String(),j, 1); 
                jt.setValueAt(new String(),j, 2); 
                jt.setValueAt(new String(),j, 3); 
                jt.setValueAt(null,j, 4);
                jt.setValueAt(new Long(0L),j, 5); 
                jt.setValueAt(new Long(0L),j, 6); 
                jt.setValueAt(new String(),j, 7); 
                   } // for  
              rs.close();
	      stmt_read.close();
                                                 }  
        catch (Exception sqle)
            {      System.out.println (sqle.getMessage ());
                   sqle.printStackTrace(); 
            }
  return;
  }

  /**
   * Builds the initial 25-by-8 table content with the same cell types FetchClob writes: a 0 code,
   * empty strings, a null date and 0 longs.
   */
  public Object[][] getFileStats()
  {
    Object results[][] = new Object[wbrojac][8];
    int i = 0; 
        for (i=0; i<wbrojac; i++) {
      results[i][0]=  new Integer(0);
      results[i][1]= new String();
      results[i][2]= new String();
      results[i][3]= new String();
      results[i][4]= null;
      results[i][5]= new Long(0L);
      results[i][6]= new Long(0L);
      results[i][7]= new String();
    }
    return(results);
  }



 /**
  * Inner class, so it reads the frame's dateFormat when it is constructed, after the settings have
  * been loaded.
  */
 class DateRenderer extends DefaultTableCellRenderer 
  {
    
    DateFormat formatter;
    public DateRenderer() 
    { 
      super();
        formatter = new SimpleDateFormat(dateFormat);
    }
    public void setValue(Object value) 
    {
        // Falls back to the default date format if no formatter was set.
        if (formatter==null) 
        {
            formatter = DateFormat.getDateInstance();
        }
    
        setHorizontalAlignment( SwingConstants.RIGHT );

        // Null shows as blank, a Date is formatted with the formatter, and a String is shown
        // unchanged.
        if (value==null) 
       setText("");
        if ( value instanceof Date ) 
       setText(value==null ? "" : formatter.format(value));
        if ( value instanceof String ) 
       setText(value.toString());
    }
  }


/**
 * Entry point called by the parent window with the nine context arguments. A ParseException from
 * building the masks is printed and shown in an error dialog, and no window opens.
 */
public static void main(final String[] args, final Od02p05 prnt) 
{
 try {
      Od02p05_1 frm = new Od02p05_1(args,prnt);
      frm.setVisible (true);
     } catch (ParseException e) {e.printStackTrace(); System.out.println("Error in main"); hr.obradex.util.Fun.ErrDialog ( null, e.getLocalizedMessage ());  }
}

}

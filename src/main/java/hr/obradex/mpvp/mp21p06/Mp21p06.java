/*
 * Shows, for one article, the retail price calculation stored with its latest goods receipt, in a
 * read-only form. The constructor reads settings from IniXml, opens a JDBC connection and builds
 * the form. Leaving the article field resolves an article number in one of two ways, chosen by a
 * company setting: by barcode or typed number, or by catalogue code with a picker dialog as
 * fallback. The resolved number then drives read_art_1, which loads the article and the receipt
 * keys from its price row, then read_por_1, which loads tax rates, then read_calc, which fetches
 * the calculation row and lets puni_kalkulaciju fill the fields. The static fields p_bropri,
 * p_brstapri, p_sifart and tcijene_godina carry the receipt keys between these steps, so
 * read_art_1 must run before read_calc. The refresh_kalk methods recompute derived amounts from
 * the field texts: citaj_isnose_1 reads the fields, one formula variant computes, and
 * vrati_iznose_1 writes the results back.
 */
package hr.obradex.mpvp.mp21p06;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliC_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * The window keeps all of its state in public fields that its lookups and formulas share. It
 * implements ActionListener, but its own actionPerformed is empty, so every button works through
 * its own anonymous listener.
 */
public class Mp21p06 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF. The help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public String w_prghelp = "Mp21p06";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  /**
   * Built as pdfDirectory + naziv_cjenika + ".pdf" by both the constructor and main_1.
   */
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  /**
   * The four connection settings come from IniXml.opcije, with "N/A" as the default when a key is
   * missing.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Opened through DriverManager in the constructor. Each read method replaces it with
   * IniXml.getConnection() before querying.
   */
  public Connection con;
  public String naziv_cjenika = "Rekapitulacija primki";
  /**
   * Static pattern for w_datpri, overwritten from the dateFormat setting. Because it is static,
   * every instance shares it.
   */
  public static String dateFormat = "dd/MM/yyyy";
  public JFrame frame;
  /**
   * Session parameters taken from args[0] to args[6]. They stay strings and are parsed with
   * Long.parseLong when bound into queries, so a non-numeric company or store makes each query
   * fail into its catch.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";
  /**
   * Red status line that shows lookup failures such as an unknown barcode or missing tax rates.
   */
  protected JLabel poruka;
  public String werrmsg = " ";
  public JFormattedTextField w_sifart;
  public JFormattedTextField w_barcod;
  public JFormattedTextField w_primka;
  public JFormattedTextField w_datpri;
  public TartikliC_Combo Tartiklic;
  /**
   * Static switch for the article lookup. 0 selects barcode-or-number lookup, and any other value
   * selects catalogue-code lookup. It also falls back to 0 when the setting cannot be read or
   * parsed.
   */
  public static int w_kljuc001_char_sifra = 0;
  public JFormattedTextField k_vrkalk;
  public JFormattedTextField k_fakcije;
  public JFormattedTextField k_fakrab;
  public JFormattedTextField k_ozrab;
  public JFormattedTextField k_jfakrab;
  public JFormattedTextField k_nabcije;
  public JFormattedTextField k_zavtro1;
  public JFormattedTextField k_oztros1;
  public JFormattedTextField k_zavtro2;
  public JFormattedTextField k_oztros2;
  public JFormattedTextField k_zavtro3;
  public JFormattedTextField k_oztros3;
  public JFormattedTextField k_mpmarza;
  public JFormattedTextField k_ozmpmar;
  public JFormattedTextField k_mpcije;
  public JFormattedTextField k_mpcijepet;
  public JFormattedTextField k_jzavtro1;
  public JFormattedTextField k_jzavtro2;
  public JFormattedTextField k_jzavtro3;
  public JFormattedTextField k_jsumtro;
  public JFormattedTextField k_uknabcije;
  public JFormattedTextField k_jmpmarza;
  public JFormattedTextField k_vpcije;
  public JFormattedTextField k_pdv;
  public JFormattedTextField k_jpdv;
  public JFormattedTextField k_jmpcije;
  public JFormattedTextField l_art_sifra1;
  public JFormattedTextField l_art_naziv1;
  public JFormattedTextField l_art_porez1;
  public JFormattedTextField l_art_zcije1;
  public JFormattedTextField l_art_zcije2;
  public JFormattedTextField l_art_pet;
  /**
   * Rates and markers of the article's tax code, filled by read_por_1. The refresh formulas use
   * tporstop_oznaka1 to decide whether VAT is a percentage or a fixed amount.
   */
  public double tporstop_stopa1;
  public String tporstop_oznaka1;
  public double tporstop_stopa2;
  public String tporstop_oznaka2;
  public double tporstop_stopa3;
  public String tporstop_oznaka3;
  public double tporstop_stopa4;
  public String tporstop_oznaka4;
  /**
   * Article attributes filled by read_art_1. tartikli_sifpor must be set before read_por_1 runs,
   * because it is the key of that query.
   */
  public String tartikli_nazart1;
  public String tartikli_ambalaza;
  public int tartikli_sifrogr;
  public int tartikli_sifpor;
  public String tartikli_sifartc;
  /**
   * Static keys of the article's price row. "0" in p_bropri or p_brstapri means no receipt, and
   * read_calc then clears the form. tcijene_godina is the receipt year, used as godpri in the
   * tprista_mp queries.
   */
  public static String tcijene_godina = "0";
  public static String p_sifart = "0";
  public static String p_bropri = "0";
  public static String p_brstapri = "0";
  public static String p_datpri = "";
  /**
   * Calculation settings loaded by ctrl_tvrkalk. tvrkalk_sifkalk selects the formula variant in
   * refresh_kalk.
   */
  public int tvrkalk_sifkalk;
  public int tvrkalk_fakcije;
  public int tvrkalk_rabat;
  public int tvrkalk_tropri;
  public int tvrkalk_troamb;
  public int tvrkalk_troost;
  public int tvrkalk_marza;
  public int tvrkalk_mpcije;
  public int tvrkalk_decimale;
  /**
   * Working amounts of the formulas. citaj_isnose_1 fills them from the fields, refresh_kalk_1/3/4
   * overwrite the derived ones, and vrati_iznose_1 copies them back to the fields.
   */
  public double w_fakcije;
  public double w_fakrab;
  public double w_jfakrab;
  public double w_nabcije;
  public double w_zavtro1;
  public double w_zavtro2;
  public double w_zavtro3;
  public double w_mpmarza;
  public double w_mpcije;
  public double w_mpcijepet;
  public double w_jzavtro1;
  public double w_jzavtro2;
  public double w_jzavtro3;
  public double w_jsumtro;
  public double w_uknabcije;
  public double w_jmpmarza;
  public double w_pdv;
  public double w_jpdv;

  /**
   * Needs at least seven arguments. With fewer, the args reads throw
   * ArrayIndexOutOfBoundsException and no window is built.
   */
  public Mp21p06(String[] args) {

    // set GUI
    super.setTitle("Prikaz cijena");
    setSize(550, 800);
    
    // read initials

    try {
      // Loads the settings into IniXml.opcije. A failure is only printed, and construction goes
      // on.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // For example, pdfDirectory "out/" gives "out/Rekapitulacija primki.pdf". No separator is
    // inserted.
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    try {
      String databaseDriverName = dbDriver;
      // Loads the driver class named in the settings, then connects. Any failure is printed and
      // leaves con unset, and later reads get their connection from IniXml.getConnection().
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    try {
      // Reads the company's CHAR_SIFRA check. Any exception, including a null connection or
      // non-numeric text, selects the barcode/number lookup.
      w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,
          p_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
    } catch (Exception ep) {
      w_kljuc001_char_sifra = 0;
    }

    // FormattedTextField naziv_artikla
    MaskFormatter naziv = null;
    // MaskFormatter "*" accepts exactly one character of any kind, and the 30-star mask accepts
    // 30. If construction fails, the empty catch leaves the formatter null.
    MaskFormatter oznaka = null;
    // Whole numbers with no grouping, used for the tax code display.
    DecimalFormat porez = new DecimalFormat("###0");
    try {
      oznaka = new MaskFormatter("*");
      naziv = new MaskFormatter("******************************");
    } catch (Exception e) {
    }
    ;

    // FormattedTextField sifart
    DecimalFormat f_sifart = new DecimalFormat("########0");
    MaskFormatter f_naziv = null;
    try {
      f_naziv = new MaskFormatter("******************************");
    } catch (Exception e) {
    }
    ;

    // ulazni paramenti
    w_primka = new JFormattedTextField(f_sifart);
    JLabel l_primka = new JLabel(Fun.Convert("Primka "));
    w_primka.setToolTipText(Fun.Convert("broj primke"));
    w_primka.setColumns(6);
    // The receipt number and date are display-only. read_art_1 fills them from the article's price
    // row.
    w_primka.setFocusable(false);

    w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    // Starts with no date, so the field shows empty until a receipt year later than 2022 is found.
    w_datpri.setValue(null);
    JLabel l_datpri = new JLabel(Fun.Convert(" od dana "));
    w_datpri.setColumns(8);
    w_datpri.setFocusable(false);

    // Uses the 30-character mask. Every read of its text is trimmed before use.
    w_barcod = new JFormattedTextField(f_naziv);
    JLabel l_barcod = new JLabel(Fun.Convert("Artikal "));
    w_barcod.setToolTipText(Fun.Convert("Kataloški broj"));
    w_barcod.setColumns(15);

    w_sifart = new JFormattedTextField(f_sifart);
    // Holds the resolved article number. It is not placed in the form and serves as shared state
    // between the lookup steps and the Zalihe button.
    w_sifart.setValue(0);
    JLabel l_sifart = new JLabel(Fun.Convert("Artikal "));

    poruka = new JLabel("    ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    // A one-cell panel for the status line, placed above the buttons by the form layout.
    por.setPreferredSize(new Dimension(590, 20));

    // kalkulcija
    l_art_sifra1 = new JFormattedTextField(naziv);
    l_art_naziv1 = new JFormattedTextField(naziv);
    l_art_porez1 = new JFormattedTextField(porez);

    // artikal
    w_barcod.addFocusListener(new FocusAdapter() {
      // Selects the whole text on focus, so typing replaces the previous code.
      public void focusGained(FocusEvent e) {
        w_barcod.selectAll();
      }
    });

    w_barcod.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {

        // The trimmed text drives both lookup branches. In the catalogue branch it is also
        // uppercased.
        String ccc = w_barcod.getText().trim();
        ;
        int trazi_charart = 0;
        String znak1 = w_barcod.getText().trim();
        long n_uneseno = 0;

        // 0 means barcode or numeric article code; any other value means catalogue code.
        if (w_kljuc001_char_sifra == 0) {

          // read_art_2 returns true for an empty field or a known barcode, setting w_sifart in the
          // second case. Otherwise text shorter than 10 characters is parsed as an article number.
          // For example, "12345" that is not a barcode sets w_sifart to 12345, while an unknown
          // 13-digit code leaves w_sifart at its previous value. Non-numeric short text makes
          // parseInt throw, which ends the handler.
          if (!read_art_2() && (ccc.length() < 10)) {
            w_sifart.setValue(new Integer(Integer.parseInt(ccc)));
          }
          // the article found by barcode or number is shown as a catalogue code's is below
          if (Fun.Str2Int(w_sifart.getText().trim()) != 0) {
            // The order matters. read_art_1 sets tartikli_sifpor and the receipt keys, read_por_1
            // needs tartikli_sifpor, and read_calc needs the receipt keys.
            read_art_1(w_sifart.getText().trim());
            read_por_1();
            l_art_sifra1.setValue(new Integer(Integer.parseInt(w_sifart.getText().trim())));
            l_art_naziv1.setValue(new String(tartikli_nazart1));
            l_art_porez1.setValue(new Integer(tartikli_sifpor));
            read_calc();
          }
        } else {
          // read_art_4 strips a leading "*" and returns 0 when no article has that catalogue code.
          int sifra = read_art_4(ccc.toUpperCase());
          if (sifra != 0) {
            // Same sequence as the numeric branch, started from the number found by catalogue
            // code.
            w_sifart.setValue(sifra);
            read_art_1(sifra + "");
            read_por_1();
            l_art_sifra1.setValue(new Integer(Integer.parseInt(w_sifart
                .getText().trim())));
            l_art_naziv1.setValue(new String(tartikli_nazart1));
            l_art_porez1.setValue(new Integer(tartikli_sifpor));
            read_calc();
            // Returns focus to the article field, so the next code can be typed.
            w_barcod.requestFocus();
          } else {
            // With no catalogue match, a non-empty entry opens the article picker seeded with the
            // typed text.
            Fun.MyDebug("unesen je broj trebao bi stati");
            if (w_barcod.getText().trim().length() > 0) {
              Tartiklic = new TartikliC_Combo(w_barcod, 25, p_poduzece,
                  p_trgovina, p_godina, 1);
              Integer sifra1 = 0;
              // The number returned by dlg_part becomes the article number and goes through the
              // same load sequence.
              sifra1 = Tartiklic.dlg_part(p_poduzece, w_barcod, p_trgovina,
                  p_godina, 1);
              w_sifart.setValue(sifra1);
              read_art_1(sifra1 + "");
              read_por_1();
              l_art_sifra1.setValue(new Integer(Integer.parseInt(w_sifart
                  .getText().trim())));
              l_art_naziv1.setValue(new String(tartikli_nazart1));
              l_art_porez1.setValue(new Integer(tartikli_sifpor));
              // Replaces the typed text with the chosen article's catalogue code, so the field
              // shows what was actually selected.
              w_barcod.setValue(new String(tartikli_sifartc));
              read_calc();
              w_barcod.requestFocus();
            }
          }
        }
      }
    });

    w_barcod.addFocusListener(new FocusAdapter() {
      // The select-all is deferred with invokeLater, so it runs after the rest of the focus
      // handling for this event.
      public void focusGained(final FocusEvent fe) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            ((JTextField) fe.getSource()).selectAll();
          }
        });
      }
    });

    w_barcod.addMouseListener(new MouseAdapter() {
      // Deferred for the same reason: the click first places the caret, and then the whole text is
      // selected.
      public void mouseReleased(final MouseEvent me) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            ((JTextField) me.getSource()).selectAll();
          }
        });
      }
    });

    w_sifart.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
      }
    });

    w_sifart.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
      }
    });

    // Creating Buttons

    JButton whelp = new buttonBlue("whelp", "Pomoć", "", "", "", 1, 100, 100,
        -10, 3, FunColor.C_desk_b_3.getRed(), FunColor.C_desk_b_3.getGreen(),
        FunColor.C_desk_b_3.getBlue(), 12, new ImageIcon(getClass()
            .getResource("/hr/obradex/resources/ikone/help.gif")),
        new ImageIcon(getClass().getResource(
            "/hr/obradex/resources/ikoneOver/help_over.gif")), 20, 10);
    // Alt+H triggers help.
    whelp.setMnemonic(KeyEvent.VK_H);

    JButton wstampa1 = new buttonBlue("zalihe", "Zalihe", "", "", "", 1, 100,
        100, -10, 3, FunColor.C_desk_c_3.getRed(),
        FunColor.C_desk_c_3.getGreen(), FunColor.C_desk_c_3.getBlue(), 12,
        new ImageIcon(getClass().getResource(
            "/hr/obradex/resources/ikone/ok.gif")), new ImageIcon(getClass()
            .getResource("/hr/obradex/resources/ikoneOver/ok_over.gif")),
        20, 10);

    JButton wizlaz = new buttonBlue("Izlaz", "Izlaz", "", "", "", 1, 100, 100,
        -10, 3, FunColor.C_desk_c_3.getRed(), FunColor.C_desk_c_3.getGreen(),
        FunColor.C_desk_c_3.getBlue(), 12, new ImageIcon(getClass()
            .getResource("/hr/obradex/resources/ikone/ponisti.gif")),
        new ImageIcon(getClass().getResource(
            "/hr/obradex/resources/ikoneOver/ponisti_over.gif")), 20, 10);

    // Stampa
    wstampa1.addActionListener(new java.awt.event.ActionListener() {
      // Copies the session parameters and the current w_sifart text into a parameter array, then
      // clears the status line.
      public void actionPerformed(ActionEvent e) {

        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp37p01_2";

        try {
          par[6] = p_operater;
          par[7] = w_sifart.getText();
          par[8] = "";
          par[9] = "";

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("   "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // dispose does not raise windowClosing, so the connection-closing listener added in main_1
    // does not run when this button is used.
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {

        // Opens the help PDF through Fun.run, for example helpDirectory "help" gives
        // "help/Mp21p06.pdf".
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // Amounts and percentages show two decimals, for example 12.5 as "12.50". The separators
    // follow the default locale, as DecimalFormat does.
    DecimalFormat kune = new DecimalFormat("######0.00");
    DecimalFormat posto = new DecimalFormat("###0.00");
    DecimalFormat vrkalk = new DecimalFormat("0");
    // Calculation fields are created together. Amounts use kune, markers use the one-character
    // mask, and the calculation type is a single integer.
    k_vrkalk = new JFormattedTextField(vrkalk);
    k_fakcije = new JFormattedTextField(kune);
    k_fakrab = new JFormattedTextField(kune);
    k_ozrab = new JFormattedTextField(oznaka);
    k_jfakrab = new JFormattedTextField(kune);
    k_nabcije = new JFormattedTextField(kune);
    k_zavtro1 = new JFormattedTextField(kune);
    k_oztros1 = new JFormattedTextField(oznaka);
    k_zavtro2 = new JFormattedTextField(kune);
    k_oztros2 = new JFormattedTextField(oznaka);
    k_zavtro3 = new JFormattedTextField(kune);
    k_oztros3 = new JFormattedTextField(oznaka);
    k_mpmarza = new JFormattedTextField(kune);
    k_ozmpmar = new JFormattedTextField(oznaka);
    k_vpcije = new JFormattedTextField(kune);
    k_mpcije = new JFormattedTextField(kune);
    k_mpcijepet = new JFormattedTextField(kune);
    k_jzavtro1 = new JFormattedTextField(kune);
    k_jzavtro2 = new JFormattedTextField(kune);
    k_jzavtro3 = new JFormattedTextField(kune);
    k_jsumtro = new JFormattedTextField(kune);
    k_uknabcije = new JFormattedTextField(kune);
    k_jmpmarza = new JFormattedTextField(kune);
    k_pdv = new JFormattedTextField(posto);
    k_jpdv = new JFormattedTextField(kune);
    l_art_sifra1 = new JFormattedTextField(naziv);
    l_art_naziv1 = new JFormattedTextField(naziv);
    l_art_porez1 = new JFormattedTextField(porez);
    l_art_zcije1 = new JFormattedTextField(kune);
    l_art_zcije2 = new JFormattedTextField(kune);
    l_art_pet = new JFormattedTextField(kune);

    // Each field gets a typed starting value, so getText returns a formatted zero that the
    // MyDouble parsing in citaj_isnose_1 can read.
    k_vrkalk.setValue(new Integer(0));
    k_fakcije.setValue(new Double(0));
    k_fakrab.setValue(new Double(0));
    k_ozrab.setValue(new String(""));
    k_jfakrab.setValue(new Double(0));
    k_nabcije.setValue(new Double(0));
    k_zavtro1.setValue(new Double(0));
    k_oztros1.setValue(new String(""));
    k_zavtro2.setValue(new Double(0));
    k_oztros2.setValue(new String(""));
    k_zavtro3.setValue(new Double(0));
    k_oztros3.setValue(new String(""));
    k_mpmarza.setValue(new Double(0));
    k_ozmpmar.setValue(new String(""));
    k_mpcije.setValue(new Double(0));
    k_mpcijepet.setValue(new Double(0));
    k_vpcije.setValue(new Double(0));
    k_jzavtro1.setValue(new Double(0));
    k_jzavtro2.setValue(new Double(0));
    k_jzavtro3.setValue(new Double(0));
    k_jsumtro.setValue(new Double(0));
    k_uknabcije.setValue(new Double(0));
    k_jmpmarza.setValue(new Double(0));
    k_pdv.setValue(new Double(0));
    k_jpdv.setValue(new Double(0));

    JLabel l_vrkalk = new JLabel(Fun.Convert("Vrsta  kalkulacije   "));
    JLabel l_fakcije = new JLabel(Fun.Convert("Fakturna cijena      "));
    JLabel l_fakrab = new JLabel(Fun.Convert("Rabat                "));
    JLabel l_nabcije = new JLabel(Fun.Convert("Neto fakturna cijena "));
    JLabel l_zavtro0 = new JLabel(Fun.Convert("Tro{kovi             "));
    JLabel l_zavtro1 = new JLabel(Fun.Convert("               - prijevoz"));
    JLabel l_zavtro2 = new JLabel(Fun.Convert("               - ambala`a"));
    JLabel l_zavtro3 = new JLabel(Fun.Convert("               - ostalo  "));
    JLabel l_uk_zav = new JLabel(Fun.Convert("Ukupno zav. tro{kovi "));
    JLabel l_uknabcije = new JLabel(Fun.Convert("Nabavna cijena "));
    JLabel l_mpmarza = new JLabel(Fun.Convert("Maloprodajna mar`a   "));
    JLabel l_vpcije = new JLabel(Fun.Convert("VELEPRODAJNA CIJENA  "));
    JLabel l_pdv = new JLabel(Fun.Convert("PDV                  "));
    JLabel l_mpcije = new JLabel(Fun.Convert("Maloprodajna cijena  "));
    JLabel l_mpcijepet = new JLabel(Fun.Convert("Mp. cijena + naknada "));
    JLabel l_line = new JLabel(Fun.Convert("            -   ----------------------------"));
    JLabel l_line1 = new JLabel(Fun.Convert("            +   ----------------------------"));
    JLabel l_art_sifra = new JLabel(Fun.Convert("[ifra artikal     "));
    JLabel l_art_naziv = new JLabel(Fun.Convert("Naziv artikla     "));
    JLabel l_art_porez = new JLabel(Fun.Convert("PDV               "));
    JLabel l_art_zcije = new JLabel(Fun.Convert("Zadnja cijena     "));
    JLabel l_art_pet1 = new JLabel(Fun.Convert("PET"));

    k_vrkalk.setToolTipText(Fun
        .Convert("Vrsta kalkulacije koja se primijenjuje"));
    k_fakcije.setToolTipText(Fun
        .Convert("Fakturna cijena od dobavlja~a za jedan komad"));
    k_fakrab.setToolTipText(Fun.Convert("Rabat po komadu "));
    k_ozrab.setToolTipText(Fun
        .Convert("Oznaka rabata P-postotak F-fiksno "));
    k_jfakrab.setToolTipText(Fun.Convert("Iznos rabata po jednom artiklu "));
    k_nabcije.setToolTipText(Fun.Convert("Nabavna cijena = fakturna cijena - rbat "));
    k_zavtro1.setToolTipText(Fun
        .Convert("Tro[kovi prijevoza po jednom artiklu"));
    k_oztros1.setToolTipText(Fun
        .Convert("Oznaka tro{kova prijevoza P-postotak F-fiksno "));
    k_zavtro2.setToolTipText(Fun
        .Convert("Tro[kovi ambala`e po jednom artiklu"));
    k_oztros2.setToolTipText(Fun
        .Convert("Oznaka tro{kova ambala`e P-postotak F-fiksno "));
    k_zavtro3.setToolTipText(Fun
        .Convert("Ostali tro[kovi po jednom artiklu"));
    k_oztros3.setToolTipText(Fun
        .Convert("Oznaka ostalih tro{kova P-postotak F-fiksno "));
    k_mpmarza.setToolTipText(Fun
        .Convert("Maloprodajna mar`a po jednom artikli "));
    k_ozmpmar.setToolTipText(Fun
        .Convert("Oznaka mar`e P-postotak F-fiksno "));
    k_mpcije.setToolTipText(Fun
        .Convert("Maloprojdajna cijena po jednom artiklu"));
    k_jzavtro1.setToolTipText(Fun
        .Convert("Iznos tro{kova prijevoza po jednom artiklu"));
    k_jzavtro2.setToolTipText(Fun
        .Convert("Iznos tro{kova ambala`e po jednom artiklu"));
    k_jzavtro3.setToolTipText(Fun
        .Convert("Iznos ostalih tro{kova  po jednom artiklu"));
    k_jsumtro.setToolTipText(Fun.Convert("Suma svih tro{kova po artiklu"));
    k_uknabcije.setToolTipText(Fun.Convert("nabavna cijena = neto fakturna + tro\u0161kovi"));
    k_jmpmarza.setToolTipText(Fun.Convert("Iznos mar`e po jednom artiklu"));
    k_pdv.setToolTipText(Fun.Convert("Stopa PDV-a po jednom artiklu"));
    k_jpdv.setToolTipText(Fun.Convert("Iznos PDV-a po jednom artiklu"));
    k_vpcije.setToolTipText(Fun.Convert("Veleprodajna cijena"));
    // The two last-price fields start at zero. Only l_art_zcije2 is placed in the form.
    l_art_zcije1.setValue(new Double(0));
    l_art_zcije2.setValue(new Double(0));
    // Every calculation field is read-only. Values come only from puni_kalkulaciju, from the
    // zeroing in read_calc, or from vrati_iznose_1.
    k_fakcije.setEditable(false);
    k_fakrab.setEditable(false);
    k_ozrab.setEditable(false);
    k_zavtro1.setEditable(false);
    k_oztros1.setEditable(false);
    k_zavtro2.setEditable(false);
    k_oztros2.setEditable(false);
    k_zavtro3.setEditable(false);
    k_oztros3.setEditable(false);
    k_mpmarza.setEditable(false);
    k_ozmpmar.setEditable(false);
    k_mpcije.setEditable(false);
    k_mpcijepet.setEditable(false);
    k_vrkalk.setEditable(false);
    k_jfakrab.setEditable(false);
    k_nabcije.setEditable(false);
    k_jzavtro1.setEditable(false);
    k_jzavtro2.setEditable(false);
    k_jzavtro3.setEditable(false);
    k_jsumtro.setEditable(false);
    k_uknabcije.setEditable(false);
    k_jmpmarza.setEditable(false);
    k_pdv.setEditable(false);
    k_jpdv.setEditable(false);
    k_vpcije.setEditable(false);
    l_art_sifra1.setEditable(false);
    // Name and tax code are made unfocusable rather than non-editable, so tabbing skips them.
    l_art_naziv1.setFocusable(false);
    l_art_porez1.setFocusable(false);
    l_art_zcije1.setEditable(false);
    l_art_zcije2.setEditable(false);
    l_art_pet.setEditable(false);
    k_vrkalk.setColumns(1);
    k_fakcije.setColumns(10);
    k_fakrab.setColumns(10);
    k_ozrab.setColumns(1);
    k_jfakrab.setColumns(10);
    k_nabcije.setColumns(10);
    k_zavtro1.setColumns(10);
    k_oztros1.setColumns(1);
    k_zavtro2.setColumns(10);
    k_oztros2.setColumns(1);
    k_zavtro3.setColumns(10);
    k_oztros3.setColumns(1);
    k_mpmarza.setColumns(10);
    k_ozmpmar.setColumns(1);
    k_mpcije.setColumns(10);
    k_mpcijepet.setColumns(10);
    k_jzavtro1.setColumns(10);
    k_jzavtro2.setColumns(10);
    k_jzavtro3.setColumns(10);
    k_jsumtro.setColumns(10);
    k_uknabcije.setColumns(10);
    k_jmpmarza.setColumns(10);
    k_vpcije.setColumns(10);
    k_pdv.setColumns(10);
    k_jpdv.setColumns(10);
    l_art_sifra1.setColumns(10);
    l_art_naziv1.setColumns(20);
    l_art_porez1.setColumns(10);
    l_art_zcije1.setColumns(10);
    l_art_zcije2.setColumns(10);
    l_art_pet.setColumns(10);
    // The wholesale price is shown in red to stand out from the other amounts.
    k_vpcije.setForeground(Color.red);

    // Grid of the calculation. Column 0 holds labels, column 1 the entered rate or amount, column
    // 2 its P/F marker, and column 4 the per-item amount. Each row is one step of the price
    // build-up.
    JPanel textControlsPane = new JPanel();

    GridBagLayout gridbag = new GridBagLayout();

    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

    // One constraints object is reused for every cell. Anchor, fill and insets carry over, while
    // gridx, gridy and the spans are set again before each add.
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0;
    c.insets.top = 2;
    c.insets.left = 10;

    // vrsta kalkulacije
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_vrkalk, c);
    textControlsPane.add(l_vrkalk);

    c.gridx = 4;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_vrkalk, c);
    textControlsPane.add(k_vrkalk);

    // Fakturna Cijena
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_fakcije, c);
    textControlsPane.add(l_fakcije);

    c.gridx = 4;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_fakcije, c);
    textControlsPane.add(k_fakcije);

    // FakRab
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_fakrab, c);
    textControlsPane.add(l_fakrab);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_fakrab, c);
    textControlsPane.add(k_fakrab);

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_ozrab, c);
    textControlsPane.add(k_ozrab);

    c.gridx = 4;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_jfakrab, c);
    textControlsPane.add(k_jfakrab);

    // Separator text spanning three columns starting at column 3, under the rabat row.
    c.gridx = 3;
    c.gridy = 3;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(l_line, c);
    textControlsPane.add(l_line);

    // Neto Fakturna
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_nabcije, c);
    textControlsPane.add(l_nabcije);

    c.gridx = 4;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_nabcije, c);
    textControlsPane.add(k_nabcije);

    // Zavisni troskovi
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_zavtro0, c);
    textControlsPane.add(l_zavtro0);

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_zavtro1, c);
    textControlsPane.add(l_zavtro1);

    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_zavtro1, c);
    textControlsPane.add(k_zavtro1);

    c.gridx = 2;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_oztros1, c);
    textControlsPane.add(k_oztros1);

    c.gridx = 4;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_jzavtro1, c);
    textControlsPane.add(k_jzavtro1);

    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_zavtro2, c);
    textControlsPane.add(l_zavtro2);

    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_zavtro2, c);
    textControlsPane.add(k_zavtro2);

    c.gridx = 2;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_oztros2, c);
    textControlsPane.add(k_oztros2);

    c.gridx = 4;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_jzavtro2, c);
    textControlsPane.add(k_jzavtro2);

    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_zavtro3, c);
    textControlsPane.add(l_zavtro3);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_zavtro3, c);
    textControlsPane.add(k_zavtro3);

    c.gridx = 2;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_oztros3, c);
    textControlsPane.add(k_oztros3);

    c.gridx = 4;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_jzavtro3, c);
    textControlsPane.add(k_jzavtro3);

    // A second separator, before the total of the dependent costs.
    c.gridx = 3;
    c.gridy = 9;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(l_line1, c);
    textControlsPane.add(l_line1);

    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_uk_zav, c);
    textControlsPane.add(l_uk_zav);

    c.gridx = 4;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_jsumtro, c);
    textControlsPane.add(k_jsumtro);

    c.gridx = 0;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_uknabcije, c);
    textControlsPane.add(l_uknabcije);

    c.gridx = 4;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_uknabcije, c);
    textControlsPane.add(k_uknabcije);

    // mpmarza
    c.gridx = 0;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_mpmarza, c);
    textControlsPane.add(l_mpmarza);

    c.gridx = 1;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_mpmarza, c);
    textControlsPane.add(k_mpmarza);

    c.gridx = 2;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_ozmpmar, c);
    textControlsPane.add(k_ozmpmar);

    c.gridx = 4;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_jmpmarza, c);
    textControlsPane.add(k_jmpmarza);

    // VPC - vpc = maloprodajna - pdv
    c.gridx = 0;
    c.gridy = 13;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_vpcije, c);
    textControlsPane.add(l_vpcije);

    // The VPC row shows l_art_zcije2 in column 1 beside the computed wholesale price.
    c.gridx = 1;
    c.gridy = 13;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_art_zcije2, c);
    textControlsPane.add(l_art_zcije2);

    c.gridx = 4;
    c.gridy = 13;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_vpcije, c);
    textControlsPane.add(k_vpcije);

    c.gridx = 0;
    c.gridy = 14;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_pdv, c);
    textControlsPane.add(l_pdv);

    c.gridx = 1;
    c.gridy = 14;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_pdv, c);
    textControlsPane.add(k_pdv);

    c.gridx = 4;
    c.gridy = 14;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_jpdv, c);
    textControlsPane.add(k_jpdv);

    // MPCIJENE
    c.gridx = 0;
    c.gridy = 15;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_mpcije, c);
    textControlsPane.add(l_mpcije);

    c.gridx = 4;
    c.gridy = 15;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_mpcije, c);
    textControlsPane.add(k_mpcije);

    // MPCIJENE + PET/AKU
    c.gridx = 0;
    c.gridy = 16;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_mpcijepet, c);
    textControlsPane.add(l_mpcijepet);

    c.gridx = 4;
    c.gridy = 16;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(k_mpcijepet, c);
    textControlsPane.add(k_mpcijepet);

    // Sifra
    c.gridx = 0;
    c.gridy = 17;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_art_sifra, c);
    textControlsPane.add(l_art_sifra);

    c.gridx = 1;
    c.gridy = 17;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_art_sifra1, c);
    textControlsPane.add(l_art_sifra1);

    // The PET label and value sit in row 19, leaving row 18 empty.
    c.gridx = 3;
    c.gridy = 19;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_art_pet1, c);
    textControlsPane.add(l_art_pet1);

    c.gridx = 4;
    c.gridy = 19;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_art_pet, c);
    textControlsPane.add(l_art_pet);

    // poruka
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 20;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // dodaj border
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
        .createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    // textControlsPane is added to textControlsPane2 again below, which moves it out of leftPane,
    // since a component has only one parent.
    leftPane.add(textControlsPane);

    JPanel textControlsPane2 = new JPanel();

    // Creating Layout , Panes and TextFileds .-------------------------------+
    String[] constraints = { "l_barcod.top=form.top+20",
        "l_barcod.left=form.left+20", "w_barcod.top=l_barcod.top",
        "w_barcod.left=l_barcod.right+50",
        "l_art_naziv.top=l_barcod.bottom+10",
        "l_art_naziv.left=form.left+20", "l_art_naziv1.top=l_art_naziv.top",
        "l_art_naziv1.left=w_barcod.left",
        "l_art_porez.top=l_art_naziv.bottom+10",
        "l_art_porez.left=form.left+20", "l_art_porez1.top=l_art_porez.top",
        "l_art_porez1.left=w_barcod.left",
        "l_primka.top=l_art_porez.bottom+10", "l_primka.left=form.left+20",
        "w_primka.top=l_primka.top", "w_primka.left=w_barcod.left",
        "l_datpri.top=l_primka.top", "l_datpri.left=w_primka.right+10",
        "w_datpri.top=l_datpri.top", "w_datpri.left=l_datpri.right+10",
        "textControlsPane.top=w_datpri.bottom+20",
        "textControlsPane.left=form.left+20", "por.bottom=whelp.top-4",
        "por.hcenter=form.hcenter", "wstampa1.bottom=form.bottom-8",
        "wstampa1.left=form.left+70", "wizlaz.bottom=wstampa1.bottom",
        "wizlaz.left=wstampa1.right+10", "whelp.bottom=wstampa1.bottom",
        "whelp.left=wizlaz.right+10", };

    // Each constraint ties one edge of a component to another component or to the form, with a
    // pixel offset. The names must match the names given to add below. From the strings, the form
    // stacks the article, name, tax code, receipt number with date, and the calculation panel,
    // with the status panel above a bottom row of Zalihe, Izlaz and Pomoć.
    final XmFormLayout mfm = new XmFormLayout(constraints);
    // only if you want to see the geometry of this layout
    mfm.setDebug(false);

    // The content pane uses the constraint layout. Its preferred size is 300×300, while the frame
    // itself is 550×800.
    textControlsPane2.setLayout(mfm);

    textControlsPane2.setPreferredSize(new Dimension(300, 300));

    // Adding Components .-----------------------------------------------------

    textControlsPane2.add("l_barcod", l_barcod);
    // Each string passed to add is the name the constraints above use. A name that does not match
    // leaves that component unconstrained by them.
    textControlsPane2.add("w_barcod", w_barcod);
    textControlsPane2.add("l_art_naziv", l_art_naziv);
    textControlsPane2.add("l_art_naziv1", l_art_naziv1);
    textControlsPane2.add("l_art_porez", l_art_porez);
    textControlsPane2.add("l_art_porez1", l_art_porez1);
    textControlsPane2.add("l_primka", l_primka);
    textControlsPane2.add("w_primka", w_primka);
    textControlsPane2.add("l_datpri", l_datpri);
    textControlsPane2.add("w_datpri", w_datpri);
    textControlsPane2.add("textControlsPane", textControlsPane);
    textControlsPane2.add("por", por);

    textControlsPane2.add("wizlaz", wizlaz);
    textControlsPane2.add("whelp", whelp);
    textControlsPane2.add("wstampa1", wstampa1);

    // -----------------------------------------------------------------------+

    setContentPane(textControlsPane2);

  }

  /* Main Panel Ends Here ! */

  public void actionPerformed(ActionEvent e) {
  }

  // barcod
  private boolean read_art_2() {
    // An empty field returns true without a query, so the caller does not try to parse it as an
    // article number. A match copies sifart into w_sifart and returns true. No match sets a red
    // message and returns false, and so does any exception.
    try {
      if (w_barcod.getText().trim().compareTo("") == 0) {
        return true;
      }
      // Blank stored barcodes are excluded. The typed code is uppercased, so it only matches
      // barcodes stored in upper case.
      String sql = " select * from tbarcod " + " where barcode = ?"
          + " and trim(barcode)!= ''" + " and poduzece = ?";
      Fun.MyDebug(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
      // A non-numeric company code throws here and returns false through the catch.
      stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_sifart.setValue(new Integer(Integer
            .parseInt(rs.getString("sifart"))));
        // Closing the statement also closes its ResultSet, as JDBC specifies.
        stmt_read.close();
        return true;
      }
      stmt_read.close();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Barcod ne postoji !"));
      return false;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  // sifart ili charizam
  private int read_art_4(String s) {
    // Returns the article number for a catalogue code, or 0 when there is no match or the query
    // fails.
    int result = 0;
    try {
      try {
        // Drops one leading "*", for example "*AB12" becomes "AB12". For empty input substring
        // throws, the empty catch swallows it, and "" is queried.
        if (s.substring(0, 1).equals("*")) {
          s = s.substring(1);
        }
      } catch (Exception e) {
      }
      ;
      // Matches the trimmed stored catalogue code against the trimmed, uppercased input within the
      // company.
      String sql = " select sifart from tartikli where "
          + "           trim(sifartc) = ?"
          + "           and poduzece = ?";
      Fun.MyDebug("charart=" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim().toUpperCase());
      stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      // No row yields 0, which sends the caller to the picker dialog.
      if (!rs.next()) {
        result = Fun.myGetInt(rs, "sifart");
        stmt_read.close();
        result = 0;
      } else {
        // If several articles share the code, the first row returned is used.
        result = rs.getInt("sifart");
      }
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      result = 0;
    }
    return result;
  }

  // artikal
  private boolean read_art_1(String sifart) {
    // Two lookups. The article row in tartikli fills the tartikli_* fields and the PET amount.
    // Then the article's price row in tcijene for this company and store sets the receipt keys,
    // the receipt date and the displayed receipt fields. It returns false when the article is
    // missing, when no price row exists, or on any exception.
    try {
      con = IniXml.getConnection();
      String sql = "select * from tartikli where "
          + "         sifart    = ?"
          + "   and  poduzece  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(sifart.trim()));
      stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      // A missing article leaves the tartikli_* fields from the previous article, so the caller's
      // following steps run on those values.
      if (!rs.next()) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
        stmt_read.close();
        return false;
      } else {
        // A null text column throws on trim, and a null or non-numeric sifrogr or sifpor throws on
        // parseInt. Either sends control to the outer catch and returns false.
        tartikli_sifartc = rs.getString("sifartc").trim();
        tartikli_nazart1 = rs.getString("nazart").trim();
        tartikli_ambalaza = rs.getString("ambalaza").trim();
        tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
        tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
        try {
          // PET that is missing or unparsable shows as 0.
          l_art_pet.setValue(new Double(Double.parseDouble(rs
              .getString("pet"))));
        } catch (Exception a) {
          l_art_pet.setValue(new Double(0));
        }
        stmt_read.close();
      }

      try {

        // Only the first price row for the article in this company and store is used.
        sql = "select "
            + "bropri   ,     "
            + "brstapri ,     "
            + "cijena1  ,     "
            + "datpri   ,     "
            + "cijena2     "
            + "from tcijene   "
            + "where          "
            + "sifart    = ? and     "
            + "poduzece  = ? and     "
            + "siftrg    = ?";
        System.out.println("-----------citam cijenu u mp-->" + sql);
        stmt_read = con.prepareStatement(sql);
        stmt_read.setLong(1, Long.parseLong(sifart.trim()));
        stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
        stmt_read.setLong(3, Long.parseLong(p_trgovina.trim()));
        rs = stmt_read.executeQuery();
        // With no price row, the receipt keys are cleared, so read_calc shows no calculation.
        if (!rs.next()) {
          p_bropri = "0";
          p_brstapri = "0";
          return false;
        }
        // p_sifart is only updated here, when a price row exists. citaj_cijenu later uses it as
        // its key.
        p_sifart = sifart.trim();
        p_bropri = rs.getString("bropri");
        p_brstapri = rs.getString("brstapri");
        p_datpri = rs.getString("datpri");

        // primka i datum primke

        try {

          // The positions assume the text starts with a year-first date. For example "2024-03-15"
          // gives year "2024", month "03" and day "15".
          String ddd = Fun.myGetString(rs, "datpri");
          String dday = ddd.substring(8);
          String dmonth = ddd.substring(5, 7);
          String dyear = ddd.substring(0, 4);
          String novi_datum = dday + "-" + dmonth + "-" + dyear;

          // Receipt number and date are shown only when the year is later than 2022. For example
          // 2023 shows both, while 2021 clears the date and leaves w_primka at its previous value.
          if (Integer.parseInt(dyear) > 2022) {
            w_primka.setValue(Fun.myGetInt(rs, "bropri"));
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
            w_datpri.setValue(datpom.parse(Fun.myGetString(rs, "datpri")));
          } else {
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
            w_datpri.setValue(null);
          }
          // Any exception in this block is swallowed before this line, leaving tcijene_godina at
          // its previous value while the receipt keys are already updated.
          tcijene_godina = dyear + ""; // iz primke skidamo godinu bitno.....
        } catch (Exception e) {
        }

        return true;
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  // porez
  private boolean read_por_1() {
    // Needs tartikli_sifpor from read_art_1. It reads the active (status 0) tax rates of that code
    // for the company, shows stopa1 as the VAT rate, and returns false with a red message when
    // none exist. Unparsable rates also return false through the catch.
    try {
      con = IniXml.getConnection();
      String sql = "select * from tporstop where "
          + "        sifpor   = ?  and  "
          + "status   =  0 " + "  and  "
          + "poduzece =    ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, tartikli_sifpor);
      stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (!rs.next()) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor
            + " ne  postoje prijavljene stope !"));
        stmt_read.close();
        return false;
      } else {
        tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
        tporstop_oznaka1 = rs.getString("oznaka1").trim();
        tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
        tporstop_oznaka2 = rs.getString("oznaka2").trim();
        tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
        tporstop_oznaka3 = rs.getString("oznaka3").trim();
        tporstop_stopa4 = Double.parseDouble(rs.getString("stopa1").trim());
        tporstop_oznaka4 = rs.getString("oznaka4").trim();
        // k_pdv is the rate that citaj_isnose_1 reads into w_pdv for the refresh formulas.
        k_pdv.setValue(new Double(tporstop_stopa1));
      }
      stmt_read.close();
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Fills the calculation from tprista_mp using the keys that read_art_1 left behind. If the first
   * lookup misses, it rereads the keys through citaj_cijenu and tries again through citaj_primku.
   * It returns false only when there is no receipt, and true otherwise, even after an exception.
   */
  private boolean read_calc() {
    // These parses sit outside the try, so a null or non-numeric key throws to the caller. On this
    // path the listed fields are zeroed, while derived fields such as k_nabcije and k_jmpmarza
    // keep their previous values.
    if ((Integer.parseInt(p_bropri) == 0)
        || (Integer.parseInt(p_brstapri) == 0)) {
      k_fakcije.setValue(new Double(0));
      k_fakrab.setValue(new Double(0));
      k_zavtro1.setValue(new Double(0));
      k_zavtro2.setValue(new Double(0));
      k_zavtro3.setValue(new Double(0));
      k_mpmarza.setValue(new Double(0));
      k_mpcije.setValue(new Double(0));
      k_jpdv.setValue(new Double(0));
      k_ozrab.setValue(new String(""));
      k_oztros1.setValue(new String(""));
      k_oztros2.setValue(new String(""));
      k_oztros3.setValue(new String(""));
      k_ozmpmar.setValue(new String(""));
      k_vrkalk.setValue(new Integer(0));
      return false;
    }

    try {
      con = IniXml.getConnection();
      String sql = "select *             from tprista_mp   where "
          + "poduzece  = ?   and "
          + "siftrg    = ?   and "
          + "godpri    = ?   and "
          + "bropri    = ?   and "
          + "brstapri  = ?";
      Fun.MyDebug("kalk-" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(p_trgovina.trim()));
      // The year key is the receipt year from the price row's date, not the working year p_godina.
      stmt_read.setLong(3, Long.parseLong(tcijene_godina.trim()));
      stmt_read.setLong(4, Long.parseLong(p_bropri.trim()));
      stmt_read.setLong(5, Long.parseLong(p_brstapri.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {
        puni_kalkulaciju(rs);
      } else {
        // citaj_cijenu returns true on every path, so the retry through citaj_primku follows
        // whenever the first lookup misses.
        if (citaj_cijenu()) {
          if (!citaj_primku()) {
            k_fakcije.setValue(new Double(0));
            k_fakrab.setValue(new Double(0));
            k_zavtro1.setValue(new Double(0));
            k_zavtro2.setValue(new Double(0));
            k_zavtro3.setValue(new Double(0));
            k_mpmarza.setValue(new Double(0));
            k_mpcije.setValue(new Double(0));
            k_jpdv.setValue(new Double(0));
            k_ozrab.setValue(new String(""));
            k_oztros1.setValue(new String(""));
            k_oztros2.setValue(new String(""));
            k_oztros3.setValue(new String(""));
            k_ozmpmar.setValue(new String(""));
            k_vrkalk.setValue(new Integer(0));
          }
        } else {
          k_fakcije.setValue(new Double(0));
          k_fakrab.setValue(new Double(0));
          k_zavtro1.setValue(new Double(0));
          k_zavtro2.setValue(new Double(0));
          k_zavtro3.setValue(new Double(0));
          k_mpmarza.setValue(new Double(0));
          k_mpcije.setValue(new Double(0));
          k_jpdv.setValue(new Double(0));
          k_ozrab.setValue(new String(""));
          k_oztros1.setValue(new String(""));
          k_oztros2.setValue(new String(""));
          k_oztros3.setValue(new String(""));
          k_ozmpmar.setValue(new String(""));
          k_vrkalk.setValue(new Integer(0));
        }
      }
      // The ResultSet and statement are closed only on the normal path. An exception skips to the
      // catch.
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  private boolean citaj_cijenu() {
    // Rereads the receipt keys of p_sifart from tcijene. tcijene_godina first falls back to
    // p_godina, then takes the first four characters of datpri when a row exists, for example
    // "2023-11-02" gives "2023". A null datpri makes substring throw, and the outer catch keeps
    // p_godina as the year with the new keys. It always returns true.
    try {
      con = IniXml.getConnection();
      String sql = "select bropri,brstapri,datpri   from tcijene       where "
          + "poduzece  = ?   and "
          + "siftrg    = ?   and "
          + "sifart    = ?";
      Fun.MyDebug("kalk=" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(p_trgovina.trim()));
      stmt_read.setLong(3, Long.parseLong(p_sifart.trim()));
      ResultSet rs = stmt_read.executeQuery();
      tcijene_godina = p_godina;
      if (rs.next()) {
        p_bropri = rs.getString(1);
        p_brstapri = rs.getString(2);
        String ppp_datpri = "";
        try {
          ppp_datpri = rs.getString(3);
        } catch (Exception sqlf) {
          ppp_datpri = "";
        }
        tcijene_godina = ppp_datpri.substring(0, 4);
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  private boolean citaj_primku() {
    // Runs the same tprista_mp lookup as read_calc with the current keys and year. It fills the
    // form and returns true on a match and returns false on no match. It also returns true on an
    // exception, so read_calc then leaves the fields untouched.
    try {
      con = IniXml.getConnection();
      String sql = "select *             from tprista_mp   where "
          + "poduzece  = ?   and "
          + "siftrg    = ?   and "
          + "godpri    = ?   and "
          + "bropri    = ?   and "
          + "brstapri  = ?";
      Fun.MyDebug("kalk=" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(p_trgovina.trim()));
      stmt_read.setLong(3, Long.parseLong(tcijene_godina.trim()));
      stmt_read.setLong(4, Long.parseLong(p_bropri.trim()));
      stmt_read.setLong(5, Long.parseLong(p_brstapri.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        puni_kalkulaciju(rs);
        rs.close();
        stmt_read.close();
        return true;
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return true;
    }
    return false;
  }

  private boolean puni_kalkulaciju(ResultSet rs) {
    // Copies one tprista_mp row into the fields. The receipt date is rebuilt as "dd-MM-yyyy", for
    // example "2024-03-15" becomes "15-03-2024". It stays "" when datpri is missing.
    try {
      String d_dat = "";
      try {
        String ddd = Fun.myGetString(rs, "datpri");
        String dday = ddd.substring(8);
        String dmonth = ddd.substring(5, 7);
        String dyear = ddd.substring(0, 4);
        String novi_datum = dday + "-" + dmonth + "-" + dyear;
        d_dat = novi_datum;
      } catch (Exception e) {
      }

      double x_euro = 0.0;
      // fakcije, jnabvrije, mpcije, pet, Jmpmarza, vporez and jtros1 pass through Iznosi_old with
      // the receipt date and the working year. fakrab, jrabat, zavtro1 to zavtro3 and mpmarza are
      // shown as stored.
      x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "fakcije"), Fun
          .myTo_Date(d_dat), Integer.parseInt(p_godina));
      k_fakcije.setValue(x_euro);
      k_fakrab.setValue(Fun.myGetDouble(rs, "fakrab"));
      k_jfakrab.setValue(Fun.myGetDouble(rs, "jrabat"));
      x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jnabvrije"), Fun
          .myTo_Date(d_dat), Integer.parseInt(p_godina));
      k_nabcije.setValue(x_euro);
      k_zavtro1.setValue(Fun.myGetDouble(rs, "zavtro1"));
      k_zavtro2.setValue(Fun.myGetDouble(rs, "zavtro2"));
      k_zavtro3.setValue(Fun.myGetDouble(rs, "zavtro3"));
      double p_1 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "mpcije"), Fun
          .myTo_Date(d_dat), Integer.parseInt(p_godina));
      double p_2 = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "pet"), Fun
          .myTo_Date(d_dat), Integer.parseInt(p_godina));
      // The shown retail price takes mpcije minus pet, and the price with the fee is the full
      // mpcije. For example, with mpcije 12.50 and pet 0.50, the fields show 12.00 and 12.50.
      double p_3 = p_1 - p_2;
      k_mpmarza.setValue(Fun.myGetDouble(rs, "mpmarza"));
      x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "Jmpmarza"), Fun
          .myTo_Date(d_dat), Integer.parseInt(p_godina));
      k_jmpmarza.setValue(x_euro);
      k_mpcije.setValue(new Double(p_3));
      k_mpcijepet.setValue(new Double(p_1));
      l_art_zcije1.setValue(new Double(666));
      x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "vporez"), Fun
          .myTo_Date(d_dat), Integer.parseInt(p_godina));
      k_jpdv.setValue(x_euro);
      // The VAT amount is kept because the wholesale price is derived from it. For example, mpcije
      // 12.50 and vporez 2.50 give 10.00.
      double pom_por = x_euro;
      // Markers and calculation type are read by column position (13, 15, 17, 19, 21 and 10) of
      // select *, so they depend on the table's column order. A null value throws, and the catch
      // skips every assignment after it.
      k_ozrab.setValue(new String(rs.getString(13)));
      k_oztros1.setValue(new String(rs.getString(15)));
      k_oztros2.setValue(new String(rs.getString(17)));
      k_oztros3.setValue(new String(rs.getString(19)));
      k_ozmpmar.setValue(new String(rs.getString(21)));
      k_vrkalk.setValue(new Integer(Integer.parseInt(rs.getString(10))));
      x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jtros1"), Fun
          .myTo_Date(d_dat), Integer.parseInt(p_godina));
      k_jzavtro1.setValue(x_euro);

      // The wholesale price is the full price including the fee (p_1) minus the VAT amount.
      k_vpcije.setValue(new Double(p_1 - pom_por));

      // In the catalogue-code branches the listener requests focus for w_barcod after read_calc
      // returns, following this request.
      k_fakcije.requestFocus();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  /**
   * Loads the calculation settings for the type shown in k_vrkalk and the company, reading columns
   * 2 to 10 by position into the tvrkalk_* fields. No row sets a red message and returns false. An
   * exception, including non-numeric k_vrkalk text, returns true.
   */
  private boolean ctrl_tvrkalk() {
    try {
      con = IniXml.getConnection();
      String sql = "select * from tkalkset  where "
          + " sifkalk  = ?   and "
          + " poduzece = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(k_vrkalk.getText().trim()));
      stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        tvrkalk_sifkalk = Integer.parseInt(rs.getString(2));
        tvrkalk_fakcije = Integer.parseInt(rs.getString(3));
        tvrkalk_rabat = Integer.parseInt(rs.getString(4));
        tvrkalk_tropri = Integer.parseInt(rs.getString(5));
        tvrkalk_troamb = Integer.parseInt(rs.getString(6));
        tvrkalk_troost = Integer.parseInt(rs.getString(7));
        tvrkalk_marza = Integer.parseInt(rs.getString(8));
        tvrkalk_mpcije = Integer.parseInt(rs.getString(9));
        tvrkalk_decimale = Integer.parseInt(rs.getString(10));
        rs.close();
        stmt_read.close();
        return true;
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
        rs.close();
        stmt_read.close();
        return false;
      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return true;
    }

  }

  /**
   * Repeats the settings load and connection on the instance it runs on, then builds a second
   * window whose constructor does its own load and connection. It then centres that window and
   * shows it. main_1 shows only the window it creates.
   */
  public void main_1(String[] args) {

    // get parameters

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    ;
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // -------------------------------------------
    frame = new Mp21p06(args);
    // -------------------------------------------
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {

        try {
          // Closes the connection of the instance main_1 runs on, not the shown window's own
          // field. It runs only on a close request from the window, not on the Izlaz button.
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

      }
    });
    Fun.center(frame);
    frame.setVisible(true);

  }

  /**
   * Dispatches on tvrkalk_sifkalk, which ctrl_tvrkalk must have loaded. 1 runs refresh_kalk_1, 2
   * runs refresh_kalk_2, 3 and 6 run refresh_kalk_3, 4 runs refresh_kalk_4, and 5 and 9 run
   * methods that change nothing. Any other value changes nothing. A value of 3 passes two checks,
   * so refresh_kalk_3 runs twice with the same inputs and the same result.
   */
  private boolean refresh_kalk() {
    if (tvrkalk_sifkalk == 1) {
      refresh_kalk_1();
    }
    if (tvrkalk_sifkalk == 2) {
      refresh_kalk_2();
    }
    if (tvrkalk_sifkalk == 3) {
      refresh_kalk_3();
    }
    if (tvrkalk_sifkalk == 3) {
      refresh_kalk_3();
    }
    if (tvrkalk_sifkalk == 6) {
      refresh_kalk_3();
    }
    if (tvrkalk_sifkalk == 4) {
      refresh_kalk_4();
    }
    if (tvrkalk_sifkalk == 5) {
      refresh_kalk_5();
    }
    if (tvrkalk_sifkalk == 9) {
      refresh_kalk_9();
    }
    return true;
  }

  /**
   * Takes every percentage from the invoice price. Example: invoice 100, rabat P 10 gives 10 and
   * net 90. Transport P 5 gives 5, packaging F 2 gives 2, and other costs 0 make a cost total of
   * 7, so the purchase price is 97. Margin P 20 gives (100+7)·20% = 21.4. VAT P 25 gives
   * (100+7+21.4)·25% = 32.1. Retail is 100+7+21.4+32.1 = 160.5.
   */
  private boolean refresh_kalk_1() {

    citaj_isnose_1();

    // "P" in the marker field, in any case and with spaces trimmed, means a percentage. Anything
    // else, including an empty marker, means a fixed amount per item.
    if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jfakrab = w_fakcije * w_fakrab / 100;
    } else {
      w_jfakrab = w_fakrab;
    }
    w_nabcije = w_fakcije - w_jfakrab;

    if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro1 = w_fakcije * w_zavtro1 / 100;
    } else {
      w_jzavtro1 = w_zavtro1;
    }

    if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro2 = w_fakcije * w_zavtro2 / 100;
    } else {
      w_jzavtro2 = w_zavtro2;
    }

    if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro3 = w_fakcije * w_zavtro3 / 100;
    } else {
      w_jzavtro3 = w_zavtro3;
    }

    w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

    w_uknabcije = w_jsumtro + w_nabcije;

    if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jmpmarza = (w_fakcije + w_jsumtro) * w_mpmarza / 100;
    } else {
      w_jmpmarza = w_mpmarza;
    }

    // The VAT marker comes from read_por_1. If that lookup never succeeded, tporstop_oznaka1 is
    // null and this call throws.
    if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
      w_jpdv = (w_fakcije + w_jsumtro + w_jmpmarza) * w_pdv / 100;
    } else {
      w_jpdv = w_pdv;
    }

    // The retail price is built on the invoice price, not on the net price, so the rabat lowers
    // only the net and purchase fields.
    w_mpcije = w_fakcije + w_jsumtro + w_jmpmarza + w_jpdv;

    // Adds the PET amount shown in l_art_pet, for example 160.50 + 0.50 = 161.00.
    w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

    vrati_iznose_1();

    return true;
  }

  /**
   * Keeps the retail price as shown and only adds PET, for example 10.00 + 0.50 = 10.50.
   * vrati_iznose_1 still writes back every working amount, so the other fields receive whatever
   * the w_ fields last held.
   */
  private boolean refresh_kalk_2() {
    w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
    w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());
    vrati_iznose_1();
    return true;
  }

  // FakCije-FakRab+Jfakrab+Zavtro-100+mpmarza-100
  private boolean refresh_kalk_3() {

    // Same steps as refresh_kalk_1, but the costs, margin and VAT build on the net invoice price.
    // Example: invoice 100, rabat P 10 gives net 90. Transport P 5 gives 4.5 as the cost total.
    // Margin P 20 gives (90+4.5)·20% = 18.9. VAT P 25 gives (90+4.5+18.9)·25% = 28.35. Retail is
    // 90+4.5+18.9+28.35 = 141.75.
    citaj_isnose_1();

    if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jfakrab = w_fakcije * w_fakrab / 100;
    } else {
      w_jfakrab = w_fakrab;
    }
    w_nabcije = w_fakcije - w_jfakrab;

    if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro1 = w_nabcije * w_zavtro1 / 100;
    } else {
      w_jzavtro1 = w_zavtro1;
    }

    if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro2 = w_nabcije * w_zavtro2 / 100;
    } else {
      w_jzavtro2 = w_zavtro2;
    }

    if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro3 = w_nabcije * w_zavtro3 / 100;
    } else {
      w_jzavtro3 = w_zavtro3;
    }

    w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

    w_uknabcije = w_jsumtro + w_nabcije;

    if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jmpmarza = (w_nabcije + w_jsumtro) * w_mpmarza / 100;
    } else {
      w_jmpmarza = w_mpmarza;
    }

    if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
      w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv) / 100;
    } else {
      w_jpdv = w_pdv;
    }

    w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

    w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

    vrati_iznose_1();

    return true;
  }

  // FakCije-FakRab+Jfakrab+Zavtro-100+mpmarza
  private boolean refresh_kalk_4() {

    // Same formulas as refresh_kalk_3, except that w_uknabcije is not recomputed. citaj_isnose_1
    // does not read k_uknabcije, so the value written back is the one left by the last formula
    // run.
    citaj_isnose_1();

    if (k_ozrab.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jfakrab = w_fakcije * w_fakrab / 100;
    } else {
      w_jfakrab = w_fakrab;
    }
    w_nabcije = w_fakcije - w_jfakrab;

    if (k_oztros1.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro1 = w_nabcije * w_zavtro1 / 100;
    } else {
      w_jzavtro1 = w_zavtro1;
    }

    if (k_oztros2.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro2 = w_nabcije * w_zavtro2 / 100;
    } else {
      w_jzavtro2 = w_zavtro2;
    }

    if (k_oztros3.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jzavtro3 = w_nabcije * w_zavtro3 / 100;
    } else {
      w_jzavtro3 = w_zavtro3;
    }

    w_jsumtro = w_jzavtro1 + w_jzavtro2 + w_jzavtro3;

    if (k_ozmpmar.getText().trim().toUpperCase().compareTo("P") == 0) {
      w_jmpmarza = (w_nabcije + w_jsumtro) * w_mpmarza / 100;
    } else {
      w_jmpmarza = w_mpmarza;
    }

    if (tporstop_oznaka1.toUpperCase().compareTo("P") == 0) {
      w_jpdv = ((w_nabcije + w_jsumtro + w_jmpmarza) * w_pdv) / 100;
    } else {
      w_jpdv = w_pdv;
    }

    w_mpcije = w_nabcije + w_jsumtro + w_jmpmarza + w_jpdv;

    w_mpcijepet = w_mpcije + MyDouble.parseDouble(l_art_pet.getText());

    vrati_iznose_1();

    return true;
  }

  /**
   * Returns true and leaves every field and working amount unchanged.
   */
  private boolean refresh_kalk_5() {
    return true;
  }

  /**
   * Returns true and leaves every field and working amount unchanged.
   */
  private boolean refresh_kalk_9() {
    return true;
  }

  /**
   * Parses each field's text into its working amount. Each parse has its own try, so one
   * unreadable field only keeps that amount's previous value and the rest are still read.
   * k_uknabcije, k_vpcije and k_mpcijepet are not read.
   */
  private boolean citaj_isnose_1() {
    try {
      w_fakcije = MyDouble.parseDouble(k_fakcije.getText());
    } catch (Exception a) {
      a.printStackTrace();
      System.out.println(a.getMessage());
    }
    try {
      w_fakrab = MyDouble.parseDouble(k_fakrab.getText());
    } catch (Exception a) {
      a.printStackTrace();
      System.out.println(a.getMessage());
    }
    try {
      w_jfakrab = MyDouble.parseDouble(k_jfakrab.getText());
    } catch (Exception a) {
      a.printStackTrace();
      System.out.println(a.getMessage());
    }
    try {
      w_nabcije = MyDouble.parseDouble(k_nabcije.getText());
    } catch (Exception a) {
      a.printStackTrace();
      System.out.println(a.getMessage());
    }
    try {
      w_zavtro1 = MyDouble.parseDouble(k_zavtro1.getText());
    } catch (Exception a) {
      a.printStackTrace();
      System.out.println(a.getMessage());
    }
    try {
      w_zavtro2 = MyDouble.parseDouble(k_zavtro2.getText());
    } catch (Exception a) {
      a.printStackTrace();
      System.out.println(a.getMessage());
    }
    try {
      w_zavtro3 = MyDouble.parseDouble(k_zavtro3.getText());
    } catch (Exception a) {
      a.printStackTrace();
      System.out.println(a.getMessage());
    }
    try {
      w_mpmarza = MyDouble.parseDouble(k_mpmarza.getText());
    } catch (Exception a) {
      a.printStackTrace();
      System.out.println(a.getMessage());
    }
    try {
      w_mpcije = MyDouble.parseDouble(k_mpcije.getText());
    } catch (Exception a) {
      a.printStackTrace();
      System.out.println(a.getMessage());
    }
    try {
      w_jzavtro1 = MyDouble.parseDouble(k_jzavtro1.getText());
    } catch (Exception a) {
      a.printStackTrace();
      System.out.println(a.getMessage());
    }
    try {
      w_jzavtro2 = MyDouble.parseDouble(k_jzavtro2.getText());
    } catch (Exception a) {
      a.printStackTrace();
      System.out.println(a.getMessage());
    }
    try {
      w_jzavtro3 = MyDouble.parseDouble(k_jzavtro3.getText());
    } catch (Exception a) {
      a.printStackTrace();
      System.out.println(a.getMessage());
    }
    try {
      w_jsumtro = MyDouble.parseDouble(k_jsumtro.getText());
    } catch (Exception a) {
      a.printStackTrace();
      System.out.println(a.getMessage());
    }
    try {
      w_jmpmarza = MyDouble.parseDouble(k_jmpmarza.getText());
    } catch (Exception a) {
      a.printStackTrace();
      System.out.println(a.getMessage());
    }
    try {
      w_pdv = MyDouble.parseDouble(k_pdv.getText());
    } catch (Exception a) {
      a.printStackTrace();
      System.out.println(a.getMessage());
    }
    try {
      w_jpdv = MyDouble.parseDouble(k_jpdv.getText());
    } catch (Exception a) {
      a.printStackTrace();
      System.out.println(a.getMessage());
    }
    return true;
  }

  /**
   * Writes eleven working amounts back to their fields. k_fakcije, k_vpcije and the rate fields
   * are not written. An exception stops the remaining writes and prints a message.
   */
  private boolean vrati_iznose_1() {
    try {
      k_jfakrab.setValue(new Double(w_jfakrab));
      k_nabcije.setValue(new Double(w_nabcije));
      k_mpcije.setValue(new Double(w_mpcije));
      k_jzavtro1.setValue(new Double(w_jzavtro1));
      k_jzavtro2.setValue(new Double(w_jzavtro2));
      k_jzavtro3.setValue(new Double(w_jzavtro3));
      k_jsumtro.setValue(new Double(w_jsumtro));
      k_uknabcije.setValue(new Double(w_uknabcije));
      k_jmpmarza.setValue(new Double(w_jmpmarza));
      k_jpdv.setValue(new Double(w_jpdv));
      k_mpcijepet.setValue(new Double(w_mpcijepet));
    } catch (Exception a) {
      System.out.println("Greska kod parse double - vrati_iznose_1 !! ");
    }
    return true;
  }

  /**
   * Entry point. It needs the same seven arguments as the constructor, builds one instance and
   * calls main_1 on it, and main_1 builds and shows the window.
   */
  public static void main(String[] args) {
    Mp21p06 m = new Mp21p06(args);
    m.main_1(args);

  }

}

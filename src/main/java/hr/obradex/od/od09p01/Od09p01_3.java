/*
 * Shows one contribution record from table tdoprino in read-only fields and deletes it when the
 * user confirms with OK. main copies the startup arguments into the static p_ fields, loads
 * options through IniXml and opens the shared connection con. The constructor then takes the
 * record key from parms[7], reads that row for company p_poduzece, fills and locks every field,
 * and lays the form out with XmFormLayout. OK runs ctrl_all, which checks the field values and,
 * through ctrl_sifnam, the purpose code in tnamplac; ins_data then deletes the row inside a
 * transaction that the button listener commits or rolls back. The static fields and con must be
 * set before the constructor runs, because it parses p_poduzece and queries the database at once.
 */
package hr.obradex.od.od09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.Ide_Combo;
import hr.obradex.util.Indik_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.IzNaBruto_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.OpRadSta_Combo;
import hr.obradex.util.TipPoziva_Combo;
import hr.obradex.util.Tnamplac_Combo;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Od09p01_3 extends MyJFrame implements ActionListener {

  private NumberFormat    cijeli_brojevi;
  /**
   * Base name of the help PDF; the Help button appends ".pdf" to it and prefixes helpDirectory.
   */
  public   static String  w_prghelp                 = "Od09p01_3";
  /**
   * These paths and the db* values are filled by main from the IniXml options; main uses the db*
   * values to open con, and the Help button uses helpDirectory.
   */
  public   static String  helpDirectory             = "";
  public   static String  databaseDirectory         = "";
  public   static String  sNameOfPdf                = "";
  public   static String  acrobatpath               = "";
  public   static String  pdfDirectory             = "";
  public   static String  dbDriver                 = "";
  public   static String  dbUrl			          	    = "";
  public   static String  dbUser			            	= "";
  public   static String  dbPassword			         	= "";
  /**
   * Connection shared by the constructor query, ctrl_sifnam and ins_data. It is opened in main and
   * closed when the window closes, and the OK listener switches its auto-commit off and back on
   * around the delete.
   */
  public   static Connection   con;

  /**
   * Startup parameters taken from args[0] to args[6] in main. p_poduzece is parsed as an int for
   * the combos, the read query and the delete, so it must hold a number before the constructor
   * runs.
   */
  public static String p_poduzece="0";
  public static String p_nivo="0";
  public static String p_skladiste="0";
  public static String p_trgovina="0";
  public static String p_godina="0";
  public static String p_status="0";
  public static String p_operater="";

  /**
   * Status line for validation and result messages. It is assigned partway through the
   * constructor, after the record has been read.
   */
  JLabel poruka;

  public  String werrmsg = "";

  /**
   * One field per tdoprino column read in the constructor. All of them are made read-only, so
   * their text comes only from the query or from clear_data.
   */
  public JFormattedTextField w_sifdop;
  public JFormattedTextField w_nazdop;
  public JFormattedTextField w_tipvir;
  public JFormattedTextField w_nazvir;
  public JFormattedTextField w_izna;
  public JFormattedTextField w_opradsta;
  public JFormattedTextField w_matmirb;
  public JFormattedTextField w_ide;
  public JFormattedTextField w_indik;
  public JFormattedTextField w_opis1;
  public JFormattedTextField w_opis2;
  public JFormattedTextField w_stopa;
  public JFormattedTextField w_zirorac;
  public JFormattedTextField w_pozivbr1;
  public JFormattedTextField w_pozivbr2;
  public JFormattedTextField w_iban;
  public JFormattedTextField w_sifnam;
  /**
   * Combo bound to w_sifnam, created with width 35.
   */
  Tnamplac_Combo Cnamplac;

  static int w_konto8 = 0;

  /**
   * parms must have at least eight entries, because parms[7] is parsed as the integer contribution
   * key. ParseException can come from the MaskFormatter patterns below.
   */
  public Od09p01_3 ( String[] parms) throws ParseException {

    super.setTitle("Brisanje doprinosa");

    setSize(700, 600);
    Fun.center(this);

    //-- integer formatteri
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    //-- Mask Formatteri
    DecimalFormat f_sifdop       = new DecimalFormat("##0");
    // For MaskFormatter, '*' accepts any character in one position, so the pattern length sets the
    // exact field width: 30 for the two names, 21 for IBAN, 25 for the account, 6 for each opis
    // and 4 for pozivbr2.
    MaskFormatter f_nazdop       = new MaskFormatter("******************************");
    DecimalFormat f_tipvir       = new DecimalFormat("##0");
    MaskFormatter f_nazvir       = new MaskFormatter("******************************");
    MaskFormatter f_naziv21      = new MaskFormatter("*********************");
    // For MaskFormatter, 'U' accepts a letter and stores it in upper case, so w_sifnam takes
    // exactly four letters, such as the default "OTHR".
    MaskFormatter f_naziv3       = new MaskFormatter("UUUU");
    // Pattern "0" formats a whole number with at least one digit and no grouping separators.
    DecimalFormat f_izna         = new DecimalFormat("0");
    DecimalFormat f_opradsta     = new DecimalFormat("0");
    DecimalFormat f_matmirb      = new DecimalFormat("0");
    DecimalFormat f_ide          = new DecimalFormat("#0");
    DecimalFormat f_indik        = new DecimalFormat("##0");
    MaskFormatter f_opis1        = new MaskFormatter("******");
    MaskFormatter f_opis2        = new MaskFormatter("******");
    // Three fixed decimals: for example, 0.0 is shown as "0.000" and 12.5 as "12.500".
    DecimalFormat f_stopa        = new DecimalFormat("##0.000");
    MaskFormatter f_zirorac      = new MaskFormatter("*************************");
    DecimalFormat f_pozivbr1     = new DecimalFormat("#0");
    MaskFormatter f_pozivbr2     = new MaskFormatter("****");

    w_sifdop       = new JFormattedTextField(f_sifdop);
    w_nazdop       = new JFormattedTextField(f_nazdop);
    w_tipvir       = new JFormattedTextField(f_tipvir);
    w_nazvir       = new JFormattedTextField(f_nazvir);
    w_izna         = new JFormattedTextField(f_izna);
    w_opradsta     = new JFormattedTextField(f_opradsta);
    w_matmirb      = new JFormattedTextField(f_matmirb);
    w_ide          = new JFormattedTextField(f_ide);
    w_indik        = new JFormattedTextField(f_indik);
    w_opis1        = new JFormattedTextField(f_opis1);
    w_opis2        = new JFormattedTextField(f_opis2);
    w_stopa        = new JFormattedTextField(f_stopa);
    w_zirorac      = new JFormattedTextField(f_zirorac);
    w_pozivbr1     = new JFormattedTextField(f_pozivbr1);
    w_pozivbr2     = new JFormattedTextField(f_pozivbr2);
    w_iban    = new JFormattedTextField(f_naziv21);
    w_sifnam       = new JFormattedTextField(f_naziv3);

    //-- pocetna vrijednost
    w_sifdop       .setValue(new Integer(0));
    w_nazdop       .setValue(new String(""));
    w_tipvir       .setValue(new Integer(0));
    w_nazvir       .setValue(new String(""));
    w_izna         .setValue(new Integer(0));
    w_opradsta     .setValue(new Integer(0));
    w_matmirb      .setValue(new Integer(0));
    w_ide          .setValue(new Integer(0));
    w_indik        .setValue(new Integer(0));
    w_opis1        .setValue(new String(""));
    w_opis2        .setValue(new String(""));
    w_stopa        .setValue(new Double(0.00));
    w_zirorac      .setValue(new String(""));
    w_pozivbr1     .setValue(new Integer(0));
    w_pozivbr2     .setValue(new String(""));
    w_iban         .setValue(new String(" "));
    w_sifnam       .setValue(new String("OTHR"));

    Cnamplac = new Tnamplac_Combo(w_sifnam,35);

    // Each combo receives its field, a width of 25 and the company number. Integer.parseInt throws
    // here if p_poduzece is not numeric.
    IzNaBruto_Combo      Ciznabruto   = new IzNaBruto_Combo   (w_izna   ,25, Integer.parseInt(p_poduzece));
    OpRadSta_Combo       Copradsta    = new OpRadSta_Combo    (w_opradsta  ,25, Integer.parseInt(p_poduzece));
    TipPoziva_Combo      Ctippoziva   = new TipPoziva_Combo   (w_matmirb  ,25, Integer.parseInt(p_poduzece));
    Ide_Combo            Cide         = new Ide_Combo         (w_ide        ,25, Integer.parseInt(p_poduzece));
    Indik_Combo          Cindik       = new Indik_Combo       (w_indik    ,25, Integer.parseInt(p_poduzece));

    //-- label
    JLabel l_sifdop    = new JLabel( Fun.Convert("Šifra doprinosa") );
    JLabel l_nazdop    = new JLabel( Fun.Convert("Naziv doprinosa") );
    JLabel l_tipvir    = new JLabel( Fun.Convert("Tip virmana") );
    JLabel l_nazvir    = new JLabel( Fun.Convert("Naziv virmana") );
    JLabel l_izna      = new JLabel( Fun.Convert("Računa se") );
    JLabel l_opradsta  = new JLabel( Fun.Convert("Prema općini") );
    JLabel l_matmirb   = new JLabel( Fun.Convert("Tip poziva na broj") );
    JLabel l_ide       = new JLabel( Fun.Convert("Broj za ID obrazac") );
    JLabel l_indik     = new JLabel( Fun.Convert("Indikator stupa") );
    JLabel l_opis1     = new JLabel( Fun.Convert("") );
    JLabel l_opis2     = new JLabel( Fun.Convert("") );
    JLabel l_stopa     = new JLabel( Fun.Convert("Stopa doprinosa") );
    JLabel l_zirorac   = new JLabel( Fun.Convert("Žiro račun") );
    JLabel l_pozivbr1  = new JLabel( Fun.Convert("Poziv na broj od") );
    JLabel l_pozivbr2  = new JLabel( Fun.Convert("Poziv na broj") );
    JLabel l_iban = new JLabel( Fun.Convert("IBAN ") );
    JLabel l_sifnam    = new JLabel( Fun.Convert("Šifra namjere") );

    // setLabelFor links each label to its field for accessibility and mnemonic focus.
    l_sifdop   .setLabelFor(w_sifdop);
    l_nazdop   .setLabelFor(w_nazdop);
    l_tipvir   .setLabelFor(w_tipvir);
    l_nazvir   .setLabelFor(w_nazvir);
    l_izna     .setLabelFor(w_izna);
    l_opradsta .setLabelFor(w_opradsta);
    l_matmirb  .setLabelFor(w_matmirb);
    l_ide      .setLabelFor(w_ide);
    l_indik    .setLabelFor(w_indik);
    l_opis1    .setLabelFor(w_opis1);
    l_opis2    .setLabelFor(w_opis2);
    l_stopa    .setLabelFor(w_stopa);
    l_zirorac  .setLabelFor(w_zirorac);
    l_pozivbr1 .setLabelFor(w_pozivbr1);
    l_pozivbr2 .setLabelFor(w_pozivbr2);
    l_iban.setLabelFor(w_iban);
    l_sifnam   .setLabelFor(w_sifnam);

    w_sifdop   .setToolTipText(Fun.Convert("Šifra doprinosa"));
    w_nazdop   .setToolTipText(Fun.Convert("Naziv doprinosa"));
    w_tipvir   .setToolTipText(Fun.Convert("Tip virmana"));
    w_nazvir   .setToolTipText(Fun.Convert("Naziv virmana"));
    w_izna     .setToolTipText(Fun.Convert("Računa se"));
    w_opradsta .setToolTipText(Fun.Convert("Prema općini"));
    w_matmirb  .setToolTipText(Fun.Convert("Tip poziva na broj"));
    w_ide      .setToolTipText(Fun.Convert("Broj za ID obrazac"));
    w_indik    .setToolTipText(Fun.Convert("Indikator stupa"));
    w_opis1    .setToolTipText(Fun.Convert(""));
    w_opis2    .setToolTipText(Fun.Convert(""));
    w_stopa    .setToolTipText(Fun.Convert("Stopa doprinosa"));
    w_zirorac  .setToolTipText(Fun.Convert("Žiro račun"));
    w_pozivbr1 .setToolTipText(Fun.Convert("Poziv na broj od"));
    w_pozivbr2 .setToolTipText(Fun.Convert("Poziv na broj"));
    w_iban.setToolTipText(Fun.Convert("IBAN"));
    w_sifnam   .setToolTipText(Fun.Convert("Šifra namjere"));

    // The key comes from the caller. For example, parms[7] "12" gives the value 12, whose text
    // "12" is parsed back to 12 when the query parameter is bound.
    w_sifdop   .setValue(new Integer(Integer.parseInt(parms[7])));

    // dohvati podatke
    try {
      String sql="";
      // Both key columns are bound as parameters. Only the first returned row is used, because
      // rs.next() is called once.
      sql = " select " +
          "         t1.poduzece " +
          " , t1.sifdop " +
          " , t1.nazdop " +
          " , t1.tipvir " +
          " , t1.nazvir " +
          " , t1.izna " +
          " , t1.opradsta " +
          " , t1.matmirb " +
          " , t1.ide " +
          " , t1.indik " +
          " , t1.opis1 " +
          " , t1.opis2 " +
          " , t1.stopa " +
          " , t1.zirorac " +
          " , t1.pozivbr1 " +
          " , t1.pozivbr2 " +
          " ,  t1.iban " +
          " , t1.sifnam " +
          " from tdoprino t1 " +
          " where " +
          "                t1.poduzece = ?"+
          "  and   t1.sifdop   = ?"+
          " order by t1.poduzece,t1.sifdop";

      // This needs an open con. If main failed to connect, the exception is caught below, and the
      // form shows with its default values.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifdop.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      // Copies every column into its field. The field types match the formatters, as in the
      // initial values.
      if (rs.next()) {
        w_nazdop       .setValue(new String(rs.getString("nazdop")));
        w_tipvir       .setValue(new Integer(rs.getInt("tipvir")));
        w_nazvir       .setValue(new String(rs.getString("nazvir")));
        w_izna         .setValue(new Integer(rs.getInt("izna")));
        w_opradsta     .setValue(new Integer(rs.getInt("opradsta")));
        w_matmirb      .setValue(new Integer(rs.getInt("matmirb")));
        w_ide          .setValue(new Integer(rs.getInt("ide")));
        w_indik        .setValue(new Integer(rs.getInt("indik")));
        w_opis1        .setValue(new String(rs.getString("opis1")));
        w_opis2        .setValue(new String(rs.getString("opis2")));
        w_stopa        .setValue(new Double(rs.getDouble("stopa")));
        w_zirorac      .setValue(new String(rs.getString("zirorac")));
        w_pozivbr1     .setValue(new Integer(rs.getInt("pozivbr1")));
        w_pozivbr2     .setValue(new String(rs.getString("pozivbr2")));
        w_iban    .setValue(new String(Fun.myGetString(rs,"iban")));
        w_sifnam       .setValue(new String(Fun.myGetString(rs,"sifnam")));
      }
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Podaci misteriozno nestali !!!)) "));
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Every field is locked because this form only confirms a deletion and does not edit the
    // record.
    w_sifdop   .setEditable(false);
    w_nazdop   .setEditable(false);
    w_tipvir   .setEditable(false);
    w_nazvir   .setEditable(false);
    w_izna     .setEditable(false);
    w_opradsta .setEditable(false);
    w_matmirb  .setEditable(false);
    w_ide      .setEditable(false);
    w_indik    .setEditable(false);
    w_opis1    .setEditable(false);
    w_opis2    .setEditable(false);
    w_stopa    .setEditable(false);
    w_zirorac  .setEditable(false);
    w_pozivbr1 .setEditable(false);
    w_pozivbr2 .setEditable(false);
    w_iban.setEditable(false);
    w_sifnam   .setEditable(false);
    // Disables the first child component of each combo so that its selection cannot change the
    // locked field.
    Ciznabruto .getComponent(0).setEnabled(false);
    Copradsta  .getComponent(0).setEnabled(false);
    Ctippoziva .getComponent(0).setEnabled(false);
    Cide       .getComponent(0).setEnabled(false);
    Cindik     .getComponent(0).setEnabled(false);

    // set column lenght

    w_sifdop   .setColumns(2 );
    w_nazdop   .setColumns(20);
    w_tipvir   .setColumns(2 );
    w_nazvir   .setColumns(20);
    w_izna     .setColumns(1 );
    w_opradsta .setColumns(1 );
    w_matmirb  .setColumns(1 );
    w_ide      .setColumns(2 );
    w_indik    .setColumns(2 );
    w_opis1    .setColumns(20);
    w_opis2    .setColumns(20);
    w_stopa    .setColumns(4 );
    w_zirorac  .setColumns(20);
    w_pozivbr1 .setColumns(2 );
    w_pozivbr2 .setColumns(3 );
    w_iban.setColumns(21 );
    w_sifnam   .setColumns(4 );

    // Focus asked for here is passed straight on to w_nazdop by the focus listener added below.
    w_sifdop.requestFocus();

    // Starts as a single space so the status row keeps its height. Dark green is the colour for
    // success messages, and failures set it to red.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    // Whenever the key field gains focus, focus moves on to w_nazdop, so the key field never keeps
    // it.
    w_sifdop.addFocusListener(
        new FocusAdapter() {
          public void focusGained(FocusEvent e) {
            w_nazdop.requestFocus();
          }
        });

    //-- gumbi
    JPanel textControlsPane = new JPanel();
    JButton wok       = new JButton("OK");
    JButton wcancel   = new JButton(Fun.Convert("Clear"));
    JButton whelp     = new JButton(Fun.Convert("Pomo}"));

    // Mnemonics make Alt+O, Alt+C and Alt+H press OK, Clear and Help.
    wok    .setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp  .setMnemonic(KeyEvent.VK_H);

    wok       .addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {

            // Clears any earlier message before validating again.
            poruka.setText(" ");
            if(ctrl_all()){
              try {
                // With auto-commit off, the delete in ins_data persists only when commit runs.
                con.setAutoCommit(false);
                if(ins_data()){
                  con.commit();
                  // OK is disabled after a successful commit so that the same row cannot be
                  // deleted twice.
                  wok       .setEnabled(false);
                } else {
                  // A false result from ins_data becomes an exception, so both kinds of failure
                  // take the single rollback path below.
                  throw new Exception(" Greska kod mijenjanja !!");
                }
              }
              catch (Exception sqle) {
                // Rolls back, restores auto-commit and shows the error text in a dialog. Any
                // exception from these recovery steps is ignored.
                try {
                  con.rollback();
                  con.setAutoCommit(true);
                  System.out.println("rollback");
                  Fun.ErrDialog(null,sqle.getLocalizedMessage());
                }
                catch (Exception e1) { }
              }

              // Restores auto-commit on the success path too. After a rollback it is simply set to
              // true a second time.
              try {con.setAutoCommit(true);}
              catch (Exception e1) { }
              // Called after every attempt that passed ctrl_all, whether the delete was committed
              // or rolled back.
              Od09p01.pomrefresh();
            }
          }
        });

    wcancel   .addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Resets the fields to their defaults. Since they are not editable, a later OK then
            // stops at the first check in ctrl_all.
            clear_data();
          }
        });

    whelp     .addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Builds one path from the help directory and the program name; for example, helpDirectory
        // "help" gives "help/Od09p01_3.pdf". Any exception from Fun.run is printed only.
        String[] ppp = { helpDirectory + "/" + w_prghelp+".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    JPanel por = new JPanel();
    // GridLayout stretches the single status label across the 590-pixel row.
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    // Every value field is left-aligned to w_sifdop.left, which equals w_nazdop.left, 20 pixels
    // right of its label, so all values start at the same x. Each combo's right edge follows
    // Cindik.right, with Cindik placed 20 pixels after w_indik. Cnamplac ends at w_nazdop.right,
    // which is form.right-20. The buttons sit at the bottom, centred around form.hcenter, with the
    // status row just above them.
    String[] constraints = {
        "l_sifdop.top=form.top+10"
        ,"l_sifdop.left=form.left+20"
        ,"w_sifdop.top=l_sifdop.top"
        ,"w_sifdop.left=w_nazdop.left"

        ,"l_nazdop.top=l_sifdop.bottom+10"
        ,"l_nazdop.left=form.left+20"
        ,"w_nazdop.top=l_nazdop.top"
        ,"w_nazdop.left=l_nazdop.right+20"
        ,"w_nazdop.right=form.right-20"

        ,"l_tipvir.top=l_nazdop.bottom+10"
        ,"l_tipvir.left=form.left+20"
        ,"w_tipvir.top=l_tipvir.top"
        ,"w_tipvir.left=w_sifdop.left"
        ,"w_nazvir.top=l_tipvir.top"
        ,"w_nazvir.right=Cindik.right"

        ,"l_izna.top=w_nazvir.bottom+10"
        ,"l_izna.left=form.left+20"
        ,"w_izna.top=l_izna.top"
        ,"w_izna.left=w_sifdop.left"
        ,"Ciznabruto.top=l_izna.top"
        ,"Ciznabruto.right=Cindik.right"

        ,"l_opradsta.top=w_izna.bottom+10"
        ,"l_opradsta.left=form.left+20"
        ,"w_opradsta.top=l_opradsta.top"
        ,"w_opradsta.left=w_sifdop.left"
        ,"Copradsta.top=l_opradsta.top"
        ,"Copradsta.right=Cindik.right"

        ,"l_matmirb.top=w_opradsta.bottom+10"
        ,"l_matmirb.left=form.left+20"
        ,"w_matmirb.top=l_matmirb.top"
        ,"w_matmirb.left=w_sifdop.left"
        ,"Ctippoziva.top=l_matmirb.top"
        ,"Ctippoziva.right=Cindik.right"

        ,"l_ide.top=w_matmirb.bottom+10"
        ,"l_ide.left=form.left+20"
        ,"w_ide.top=l_ide.top"
        ,"w_ide.left=w_sifdop.left"
        ,"Cide.top=l_ide.top"
        ,"Cide.right=Cindik.right"

        ,"l_indik.top=w_ide.bottom+10"
        ,"l_indik.left=form.left+20"
        ,"w_indik.top=l_indik.top"
        ,"w_indik.left=w_sifdop.left"
        ,"Cindik.top=l_indik.top"
        ,"Cindik.left=w_indik.right+20"

        ,"l_stopa.top=w_indik.bottom+10"
        ,"l_stopa.left=form.left+20"
        ,"w_stopa.top=l_stopa.top"
        ,"w_stopa.left=w_sifdop.left"

        ,"l_zirorac.top=w_stopa.bottom+10"
        ,"l_zirorac.left=form.left+20"
        ,"w_zirorac.top=l_zirorac.top"
        ,"w_zirorac.left=w_sifdop.left"

        ,"l_pozivbr1.top=w_zirorac.bottom+10"
        ,"l_pozivbr1.left=form.left+20"
        ,"w_pozivbr1.top=l_pozivbr1.top"
        ,"w_pozivbr1.left=w_sifdop.left"

        ,"l_pozivbr2.top=w_pozivbr1.bottom+10"
        ,"l_pozivbr2.left=form.left+20"
        ,"w_pozivbr2.top=l_pozivbr2.top"
        ,"w_pozivbr2.left=w_sifdop.left"

        ,"l_iban.top=w_pozivbr2.bottom+10"
        ,"l_iban.left=form.left+20"
        ,"w_iban.top=l_iban.top"
        ,"w_iban.left=w_sifdop.left"

        ,"l_sifnam.top=w_iban.bottom+10"
        ,"l_sifnam.left=form.left+20"
        ,"w_sifnam.top=l_sifnam.top"
        ,"w_sifnam.left=w_sifdop.left"
        ,"Cnamplac.top=l_sifnam.top"
        ,"Cnamplac.right=w_nazdop.right"

        ,"por.bottom=wcancel.top-4"
        ,"por.hcenter=form.hcenter"

        ,"wok.bottom=form.bottom-8"
        ,"wok.right=form.hcenter-20"
        ,"wcancel.bottom=wok.bottom"
        ,"wcancel.top=wok.top"
        ,"wcancel.left=wok.right+4"
        ,"whelp.bottom=wcancel.bottom"
        ,"whelp.top=wcancel.top"
        ,"whelp.left=wcancel.right+4"
    };
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));

    // Each component is added under the same name that the constraint strings use. Renaming one
    // therefore means changing both the add call and its constraints.
    textControlsPane .add("l_sifdop"   ,l_sifdop   );
    textControlsPane .add("w_sifdop"   ,w_sifdop   );
    textControlsPane .add("l_nazdop"   ,l_nazdop   );
    textControlsPane .add("w_nazdop"   ,w_nazdop   );
    textControlsPane .add("l_tipvir"   ,l_tipvir   );
    textControlsPane .add("w_tipvir"   ,w_tipvir   );
    textControlsPane .add("w_nazvir"   ,w_nazvir   );
    textControlsPane .add("l_izna"     ,l_izna     );
    textControlsPane .add("w_izna"     ,w_izna     );
    textControlsPane .add("Ciznabruto" ,Ciznabruto );
    textControlsPane .add("l_opradsta" ,l_opradsta );
    textControlsPane .add("w_opradsta" ,w_opradsta );
    textControlsPane .add("Copradsta"  ,Copradsta  );
    textControlsPane .add("l_matmirb"  ,l_matmirb  );
    textControlsPane .add("w_matmirb"  ,w_matmirb  );
    textControlsPane .add("Ctippoziva" ,Ctippoziva );
    textControlsPane .add("l_ide"      ,l_ide      );
    textControlsPane .add("w_ide"      ,w_ide      );
    textControlsPane .add("Cide"       ,Cide       );
    textControlsPane .add("l_indik"    ,l_indik    );
    textControlsPane .add("w_indik"    ,w_indik    );
    textControlsPane .add("Cindik"     ,Cindik     );
    textControlsPane .add("l_stopa"    ,l_stopa    );
    textControlsPane .add("w_stopa"    ,w_stopa    );
    textControlsPane .add("l_zirorac"  ,l_zirorac  );
    textControlsPane .add("w_zirorac"  ,w_zirorac  );
    textControlsPane .add("l_pozivbr1" ,l_pozivbr1 );
    textControlsPane .add("w_pozivbr1" ,w_pozivbr1 );
    textControlsPane .add("l_pozivbr2" ,l_pozivbr2 );
    textControlsPane .add("w_pozivbr2" ,w_pozivbr2 );
    textControlsPane .add("l_iban"     ,l_iban     );
    textControlsPane .add("w_iban"     ,w_iban     );
    textControlsPane .add("l_sifnam"   ,l_sifnam   );
    textControlsPane .add("w_sifnam"   ,w_sifnam   );
    textControlsPane .add("Cnamplac"   ,Cnamplac   );
    textControlsPane .add("por"        ,por        );
    textControlsPane .add("wcancel"    ,wcancel    );
    textControlsPane .add("whelp"      ,whelp      );
    textControlsPane .add("wok"        ,wok        );

    setContentPane(textControlsPane);
  }

  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Restores the same defaults the constructor sets and always returns true. With the key back at
   * 0, ctrl_all rejects OK at its first check with the required-key message.
   */
  private boolean clear_data(){
    w_sifdop       .setValue(new Integer(0));
    w_nazdop       .setValue(new String(""));
    w_tipvir       .setValue(new Integer(0));
    w_nazvir       .setValue(new String(""));
    w_izna         .setValue(new Integer(0));
    w_opradsta     .setValue(new Integer(0));
    w_matmirb      .setValue(new Integer(0));
    w_ide          .setValue(new Integer(0));
    w_indik        .setValue(new Integer(0));
    w_opis1        .setValue(new String(""));
    w_opis2        .setValue(new String(""));
    w_stopa        .setValue(new Double(0.00));
    w_zirorac      .setValue(new String(""));
    w_pozivbr1     .setValue(new Integer(0));
    w_pozivbr2     .setValue(new String(""));
    w_iban         .setValue(new String(" "));
    w_sifnam       .setValue(new String("OTHR"));
    w_sifdop.requestFocus();
    return true;
  }

  /**
   * Checks run in a fixed order and stop at the first failure, which moves focus to the offending
   * field and writes the reason to poruka. The method returns true only when every check passes,
   * including the tnamplac lookup done last by ctrl_sifnam. Numeric fields are read back from
   * their text with trim and parseInt.
   */
  private boolean  ctrl_all(){
    //------------------------------------------
    if (( Integer.parseInt(w_sifdop.getText().trim())  == 0  ) ){
      w_sifdop.requestFocus();
      poruka.setText(Fun.Convert("Unos šifre doprinosa je obavezan ! "));
      return false;
    }
    //------------------------------------------
    if (( w_nazdop.getText().trim().length()  == 0  ) ){
      w_nazdop.requestFocus();
      poruka.setText(Fun.Convert("Unos naziva doprinosa je obavezan ! "));
      return false;
    }
    //------------------------------------------
    if (( Integer.parseInt(w_tipvir.getText().trim())  == 0  ) ){
      w_tipvir.requestFocus();
      poruka.setText(Fun.Convert("Unos tipa virmana obavezan ! "));
      return false;
    }
    //------------------------------------------
    if (( w_nazvir.getText().trim().length()  == 0  ) ){
      w_nazvir.requestFocus();
      poruka.setText(Fun.Convert("Unos naziva virmana je obavezan ! "));
      return false;
    }
    //------------------------------------------
    if (( Integer.parseInt(w_izna.getText().trim())  < 1  ) ||
        ( Integer.parseInt(w_izna.getText().trim())  > 2  ) ){
      w_izna.requestFocus();
      poruka.setText(Fun.Convert("Može 1-Iz bruto  ili 2-Na bruto ! "));
      return false;
    }
    //------------------------------------------
    if (( Integer.parseInt(w_opradsta.getText().trim())  < 1  ) ||
        ( Integer.parseInt(w_opradsta.getText().trim())  > 2  ) ){
      w_opradsta.requestFocus();
      poruka.setText(Fun.Convert("Može 1-Rada  ili 2-Stanovanja ! "));
      return false;
    }
    //------------------------------------------
    if (( Integer.parseInt(w_matmirb.getText().trim())  < 1  ) ||
        ( Integer.parseInt(w_matmirb.getText().trim())  > 2  ) ){
      w_matmirb.requestFocus();
      poruka.setText(Fun.Convert("Može 1-Matični P.  ili 2-Mirovinski ! "));
      return false;
    }
    //------------------------------------------
    if (( Integer.parseInt(w_ide.getText().trim())  < 1  ) ||
        ( Integer.parseInt(w_ide.getText().trim())  > 10 ) ){
      w_ide.requestFocus();
      poruka.setText(Fun.Convert("Može od 1 do 10 ! "));
      return false;
    }
    //------------------------------------------
    if ( (Integer.parseInt(w_indik.getText().trim())  == 0 ) ||
        (Integer.parseInt(w_indik.getText().trim())  == 1 ) ||
        (Integer.parseInt(w_indik.getText().trim())  == 11) ||
        (Integer.parseInt(w_indik.getText().trim())  == 21) ){
    }
    else{
      w_indik.requestFocus();
      poruka.setText(Fun.Convert("Može samo  0,1,11,21 ! "));
      return false;
    }
    //------------------------------------------
    if (( w_zirorac.getText().trim().length()  == 0  ) ){
      w_zirorac.requestFocus();
      poruka.setText(Fun.Convert("Unos žiro računa je obavezan ! "));
      return false;
    }
    //------------------------------------------
    if(!ctrl_sifnam()) return false;
    return true;
  }

  /**
   * "OTHR" is accepted without any database access. Any other code needs a matching row in
   * tnamplac; for example, a code with no row sets a red message and returns false. An exception
   * during the lookup is printed, and the method also returns false.
   */
  private boolean ctrl_sifnam(){
    if(w_sifnam.getText().trim().compareTo("OTHR")==0) return true;
    try {
      String sql="";
      sql = "select * from tnamplac where  sifnam = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_sifnam.getText());
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        // Closing the statement also closes its result set, as JDBC requires.
        stmt_read.close();
        return true;
      }
      w_sifnam.requestFocusInWindow();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Šifra namjene ne postoji !! "));
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;
  }

  /**
   * Deletes the tdoprino row for the current company and the key shown in w_sifdop, without
   * committing; the OK listener commits or rolls back. The affected-row count is not checked, so a
   * key with no row still returns true.
   */
  private boolean ins_data(){
    PreparedStatement stmt = null;
    try {
      stmt = con.prepareStatement(
          "delete from tdoprino  "+
              " where "+
              "                 poduzece = ?"+
              "  and   sifdop   = ?");
      stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(2, Integer.parseInt(w_sifdop.getText().trim()));
      stmt.executeUpdate();
      stmt.close();
      // A success message in dark green, overwriting any red message from an earlier attempt.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci brisani");
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;
  }

  /**
   * args needs at least eight entries: args[0] to args[6] are read here, and the constructor reads
   * args[7] as the record key.
   */
  public static void main(String[] args) throws  ParseException {

    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];

    // ~~ UČITAVANJE NASTAVNIH PARAMETARA
    try {
      // Loads the options before they are read. A failure is printed, and execution continues.
      IniXml.IniXml();
    }
    catch (Exception ep) { ep.printStackTrace(); }
    // Each option is read with "N/A" passed as the fallback argument.
    helpDirectory      = IniXml.opcije.get("helpDirectory","N/A"    );
    databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A" );
    pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A" );
    acrobatpath        = IniXml.opcije.get("acrobatpath","N/A" );
    dbDriver           = IniXml.opcije.get("dbDriver","N/A" 		);
    dbUrl              = IniXml.opcije.get("dbUrl","N/A" 		);
    dbUser             = IniXml.opcije.get("dbUser","N/A" 		);
    dbPassword         = IniXml.opcije.get("dbPassword","N/A" 		);

    try {
      String databaseDriverName =dbDriver;
      // Loading the driver class by name lets DriverManager use it. If loading or connecting
      // fails, the error is printed, con stays unset, and the window still opens.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The constructor reads the record immediately, so con must be set before this call.
    JFrame frame = new Od09p01_3(args);
    frame.addWindowListener(new WindowAdapter()
    {
      // Closes the shared connection when the window closes. A failure to close is printed only.
      public void windowClosing(WindowEvent e)
      {
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    frame.setVisible(true);
  }
}

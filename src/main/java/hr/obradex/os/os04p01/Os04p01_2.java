/*
 * Edits one existing record of table tosa, picked by the company code and record code passed in
 * the argument array, in a Swing form. The constructor reads settings through IniXml and opens its
 * own JDBC connection. It reads tchk to set w_konto8, builds the formatted fields and combos,
 * loads the row with citaj_podatke and lays everything out with XmFormLayout. OK runs ctrl_flds,
 * which calls ctrl_konto and ctrl_oj and checks tamog and tpartner, then runs ins_data inside a
 * manual transaction. Closing the window closes the connection and calls parent.pomrefresh.
 * w_konto8 controls the account mask, the account check and the stored account value, so all three
 * stay in step.
 */
package hr.obradex.os.os04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tamog_Combo;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Every method and listener shares the single connection con and the status label poruka.
 * Validation and saving report to the user only by writing to poruka, or through Fun.ErrDialog
 * when the transaction is rolled back.
 */
public class Os04p01_2 extends MyJFrame{

  public String w_prghelp = "Os04p01_2";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Opened in the constructor and used by every query. If opening fails it stays null, and each
   * query then throws inside that method's own catch.
   */
  public Connection con;
  /**
   * The p_ fields are filled from args[0] to args[7] in declaration order. p_poduzece, p_godina
   * and p_sifra are later parsed as ints, so they must hold plain integers.
   */
  String   p_poduzece = "0" ;
  String   p_nivo     = "0" ;
  String   p_skladiste = "0" ;
  String   p_trgovina = "0" ;
  String   p_godina = "0" ;
  String   p_status = "0" ;
  String   p_operater = ""  ;
  String   p_sifra = ""  ;
  JLabel  poruka;
  Os04p01  parent;
  Os04p01_2 frame;
  /**
   * A value of 0 means the account is typed as 6 characters and stored with "00" appended; any
   * other value means 8 characters stored as typed. It is set by read_chk and read when the mask
   * is built, in ctrl_konto and in ins_data.
   */
  public int      w_konto8 = 0 ;
    String werrmsg = "";
  JFormattedTextField w_sifosa;
  JFormattedTextField w_nazosa;
  JFormattedTextField w_sifgrup;
  JFormattedTextField w_brtem;
  JFormattedTextField w_brdok;
  JFormattedTextField w_konto;
  JFormattedTextField w_rj;
  JFormattedTextField w_brkom;
  JFormattedTextField w_datnab;
  JFormattedTextField w_datpro;
  JFormattedTextField w_sifdop;
  JFormattedTextField w_sifkup;
  JFormattedTextField w_vrpro;
  JFormattedTextField w_iznosna;
  JFormattedTextField w_iznospr;
  JFormattedTextField w_iznosd;
  public Tamog_Combo Camog ;
  public Tkontpl_Combo Ckontpl ;
  public Torgjed_Combo Corgjed ;
  public Tpartner_Combo Csifpart ;
  /**
   * ins_data splits the date text by fixed character positions, so those positions must match this
   * pattern.
   */
  public String dateFormat = "dd/MM/yyyy";

  public Os04p01_2(String[] args, final Os04p01 prnt) {
    super.setTitle("Mijenjanje osnovnih sredstava");
    frame = this;
    parent = prnt;
    // args needs at least eight entries, or this throws ArrayIndexOutOfBoundsException before the
    // window exists.
    p_poduzece = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    p_sifra  = args[7];
    // A failure here is only printed. The reads below supply "N/A" for any key that is missing.
    try{
    	IniXml.IniXml();
    }catch(Exception ep){
    	ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    try {
      String databaseDriverName = dbDriver;
      // The driver class is loaded by name before the connection is requested. Any failure is
      // printed and construction continues with con left null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Each step has its own try, so a failed close does not stop the call to the parent's
    // pomrefresh. The Izlaz button also ends up here, through a dispatched WINDOW_CLOSING event.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try{
         con.close();
        } catch (Exception e1) {}
        try{
         parent.pomrefresh();
         } catch (Exception e1) {}
      }
    });
    // Must run before the masks are built below, because w_konto8 chooses the width of the account
    // mask.
    read_chk();
    setSize(750,450);
    Fun.center(this);
    // None of the integer patterns uses grouping, so the displayed text can be read back with
    // Integer.parseInt. Only the amount pattern groups thousands and shows two decimals.
    DecimalFormat f_sifra = new DecimalFormat("########0");
    DecimalFormat f_num2 = new DecimalFormat("#0");
    DecimalFormat f_num4 = new DecimalFormat("###0");
    DecimalFormat f_num6 = new DecimalFormat("#####0");
    DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
    MaskFormatter f_naziv = null;
    MaskFormatter f_char10 = null;
    MaskFormatter f_konto = null;
    try {
      // In a MaskFormatter, '*' accepts any character, and the number of '*' characters fixes how
      // long the field is. Unfilled positions are padded with spaces, which is why the checks trim
      // getText.
      f_naziv = new MaskFormatter("******************************************************************************************************************************************************");
      f_char10 = new MaskFormatter("********");
      f_char10 = new MaskFormatter("**********");
      f_konto = new MaskFormatter("********");
      // With w_konto8 at 0 the mask allows 6 characters, which matches the 6-character length that
      // ctrl_konto requires in that mode.
      if(w_konto8 == 0)
      {
          f_konto = new MaskFormatter("******");
      }
    } catch (ParseException e) {
    }

        w_sifosa = new JFormattedTextField(f_sifra);
        w_nazosa = new JFormattedTextField(f_naziv);
        w_sifgrup = new JFormattedTextField(f_num6);
        w_brtem = new JFormattedTextField(f_num4);
        w_brdok = new JFormattedTextField(f_char10);
        w_konto = new JFormattedTextField(f_konto);
        w_rj = new JFormattedTextField(f_num4);
        w_brkom = new JFormattedTextField(f_num4);
        w_datnab = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datpro = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifdop = new JFormattedTextField(f_num6);
        w_sifkup = new JFormattedTextField(f_num6);
        w_vrpro = new JFormattedTextField(f_num2);
        w_iznosna = new JFormattedTextField(f_iznos);
        w_iznospr = new JFormattedTextField(f_iznos);
        w_iznosd = new JFormattedTextField(f_iznos);
        // Each combo is constructed with the text field it serves and the company code.
        // Torgjed_Combo also gets 50, the same nivoorg value ctrl_oj filters on, and Tkontpl_Combo
        // gets "2", the same oznaka value ctrl_konto requires.
        Camog      = new Tamog_Combo(w_sifgrup,15,p_poduzece,p_godina);
        Ckontpl      = new Tkontpl_Combo(w_konto,p_poduzece,p_godina,"2") ;
        Corgjed      = new Torgjed_Combo(w_rj,15,p_poduzece,50);
        Csifpart   = new Tpartner_Combo(w_sifdop,15,p_poduzece);

        // These defaults stay in place only for fields that citaj_podatke does not overwrite. They
        // stay in full when no row is found.
        w_sifosa.setValue(new Integer(0));
        w_nazosa.setValue(new String(""));
        w_sifgrup.setValue(new Integer(0));
        w_brtem.setValue(new Integer(0));
        w_brdok.setValue(new String(""));
        w_konto.setValue(new String(""));
        w_rj.setValue(new Integer(0));
        w_brkom.setValue(new Integer(0));
        w_datnab.setValue(new Date());
        w_datpro.setValue(new Date());
        w_sifdop.setValue(new Integer(0));
        w_sifkup.setValue(new Integer(0));
        w_vrpro.setValue(new Integer(0));
        w_iznosna.setValue(new Integer(0));
        w_iznospr.setValue(new Integer(0));
        w_iznosd.setValue(new Double(0.00));

    JLabel     l_sifosa = new JLabel(Fun.Convert("Šifra osa"));
    JLabel     l_nazosa = new JLabel(Fun.Convert("Naziv osa"));
    JLabel     l_sifgrup = new JLabel(Fun.Convert("Amort. grupa"));
    JLabel     l_brtem = new JLabel(Fun.Convert("Broj temelj."));
    JLabel     l_brdok = new JLabel(Fun.Convert("Broj dok."));
    JLabel     l_konto = new JLabel(Fun.Convert("Konto"));
    JLabel     l_rj = new JLabel(Fun.Convert("Radna jedinica"));
    JLabel     l_brkom = new JLabel(Fun.Convert("Broj komada"));
    JLabel     l_datnab = new JLabel(Fun.Convert("Datum nabave"));
    JLabel     l_datpro = new JLabel(Fun.Convert("Datum prodaje"));
    JLabel     l_sifdop = new JLabel(Fun.Convert("Šifra dobavljača"));
    JLabel     l_sifkup = new JLabel(Fun.Convert("Šifra kupca"));
    JLabel     l_vrpro = new JLabel(Fun.Convert("Vrsta prometa"));
    JLabel     l_iznosna = new JLabel(Fun.Convert("Nabavna  vrij."));
    JLabel     l_iznospr = new JLabel(Fun.Convert("Prodajna vrij."));
    JLabel     l_iznosd  = new JLabel(Fun.Convert("Devizna  vrij."));

    l_sifosa.setLabelFor(w_sifosa);
    l_nazosa.setLabelFor(w_nazosa);
    l_sifgrup.setLabelFor(w_sifgrup);
    l_brtem.setLabelFor(w_brtem);
    l_brdok.setLabelFor(w_brdok);
    l_konto.setLabelFor(w_konto);
    l_rj.setLabelFor(w_rj);
    l_brkom.setLabelFor(w_brkom);
    l_datnab.setLabelFor(w_datnab);
    l_datpro.setLabelFor(w_datpro);
    l_sifdop.setLabelFor(w_sifdop);
    l_sifkup.setLabelFor(w_sifkup);
    l_vrpro.setLabelFor(w_vrpro);
    l_iznosna.setLabelFor(w_iznosna);
    l_iznospr.setLabelFor(w_iznospr);
    l_iznosd.setLabelFor(w_iznosd);

    w_sifosa.setToolTipText("Šifra osnovnog sredstva");
    w_nazosa.setToolTipText("Naziv osnovnog sredstva");
    w_sifgrup.setToolTipText("Amort. grupa");
    w_brtem.setToolTipText("Broj temelj.");
    w_brdok.setToolTipText("Broj dok.");
    w_konto.setToolTipText("Konto");
    w_rj.setToolTipText("Radna jedinica");
    w_brkom.setToolTipText("Broj komada");
    w_datnab.setToolTipText("Datum nabave");
    w_datpro.setToolTipText("Datum prodaje");
    w_sifdop.setToolTipText("Šifra dobavljača");
    w_sifkup.setToolTipText("Šifra kupca");
    w_vrpro.setToolTipText("Vrsta prometa");
    w_iznosna.setToolTipText("Nabavna  vrij.");
    w_iznospr.setToolTipText("Prodajna vrij.");
    w_iznosd.setToolTipText("Devizna  vrij.");
    Camog.setToolTipText (Fun.Convert("Izaberi amortizacijsku grupu"));
    Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
    w_sifosa.setColumns(6);
    w_nazosa.setColumns(50);
    w_sifgrup.setColumns(6);
    w_brtem.setColumns(4);
    w_brdok.setColumns(7);
    w_konto.setColumns(7);
    w_rj.setColumns(4);
    w_brkom.setColumns(4);
    w_datnab.setColumns(6);
    w_datpro.setColumns(6);
    w_sifdop.setColumns(6);
    w_sifkup.setColumns(6);
    w_vrpro.setColumns(2);
    w_iznosna.setColumns(9);
    w_iznospr.setColumns(9);
    w_iznosd.setColumns(9);

    // The key comes from p_sifra and cannot be edited. citaj_podatke reads it back from this
    // field, so this line must run first.
    w_sifosa.setValue(new Integer(Integer.parseInt(p_sifra)));
    w_sifosa.setEditable(false);
    w_nazosa.requestFocusInWindow();

    // If no row matches, the defaults set above remain. If a column read fails partway, the fields
    // loaded up to that point keep their loaded values.
    citaj_podatke();

    // Focus that reaches the read-only key field, for example by tabbing, is passed straight on to
    // the name field.
    w_sifosa.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        w_nazosa.requestFocus();
      }
    });

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    // Starts green for success messages. Validation turns it red, and ins_data sets it back to
    // green before saving.
    poruka.setForeground(Color.green.darker());
    JPanel textControlsPane = new JPanel();

    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);


    // ctrl_flds runs outside the try, so the transaction is only opened once every check has
    // passed.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        if (ctrl_flds()) {
            try {
                    // With auto-commit off, the update in ins_data becomes visible only at commit,
                    // and is undone by the rollback in the catch.
                    con.setAutoCommit(false);
                    // ins_data catches its own exceptions and returns false instead of throwing.
                    // A false result is raised here, so the catch below rolls back and reports it
                    // instead of committing.
                    if (!ins_data())
                        throw new Exception(Fun.Convert("Podaci nisu promijenjeni !"));
                    con.commit();
            }
                catch (Exception sqle) {
                    try {
                    con.rollback();
                    con.setAutoCommit(true);
                        System.out.println("rollback");
                        Fun.ErrDialog(null,sqle.getLocalizedMessage());
                    }
                        catch (Exception e1) {
                    }
                }
            // Restores auto-commit after both the commit path and the rollback path, so later
            // queries on the shared connection are not left inside an open transaction.
            try {
              con.setAutoCommit(true);
            } catch (Exception e1) {}
        }
      }
    });


    // Resets the form on screen only. It does not touch the database.
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });

    // invokeLater defers closing until this click has been handled. Dispatching WINDOW_CLOSING
    // runs the same listener as the title-bar close button, so the connection is closed and the
    // parent's pomrefresh is called.
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        });
      }
    });

    whelp.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Builds the help path from helpDirectory and w_prghelp, for example helpDirectory +
        // "/Os04p01_2.pdf", and passes it as a one-element array to Fun.run. Any exception is only
        // printed.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // Holds the status label at a fixed width of 590 by 20 pixels. The layout centres it
    // horizontally just above the buttons.
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    // Each string fixes one edge of a named component relative to the form or another component.
    // Rows are stacked 10 pixels apart below l_sifosa, every input lines up at w_sifosa.left, and
    // every combo shares Camog's left edge and its 250-pixel width. The buttons hang from the
    // bottom: wcancel ends 2 pixels left of the form's centre, with wok to its left and wizlaz and
    // whelp to its right.
    String[] _xmlbeg = {
       "l_sifosa.top=form.top+20",
       "l_sifosa.left=form.left+20",
       "w_sifosa.top=l_sifosa.top",
       "w_sifosa.left=l_sifosa.right+65",

       "l_nazosa.top=l_sifosa.bottom+10",
       "l_nazosa.left=l_sifosa.left",
       "w_nazosa.top=l_nazosa.top",
       "w_nazosa.left=w_sifosa.left",

       "l_brtem.top=l_nazosa.bottom+10",
       "l_brtem.left=l_sifosa.left",
       "w_brtem.top=l_brtem.top",
       "w_brtem.left=w_sifosa.left",

       "l_datnab.top=l_brtem.bottom+10",
       "l_datnab.left=l_sifosa.left",
       "w_datnab.top=l_datnab.top",
       "w_datnab.left=w_sifosa.left",

       "l_sifgrup.top=l_datnab.bottom+10",
       "l_sifgrup.left=l_sifosa.left",
       "w_sifgrup.top=l_sifgrup.top",
       "w_sifgrup.left=w_sifosa.left",

       "Camog.top=l_sifgrup.top",
       "Camog.left=w_sifgrup.right+40",
       "Camog.right=Camog.left+250",

       "l_konto.top=l_sifgrup.bottom+10",
       "l_konto.left=l_sifosa.left",
       "w_konto.top=l_konto.top",
       "w_konto.left=w_sifosa.left",

       "Ckontpl.top=l_konto.top",
       "Ckontpl.left=Camog.left",
       "Ckontpl.right=Camog.right",

       "l_rj.top=l_konto.bottom+10",
       "l_rj.left=l_sifosa.left",
       "w_rj.top=l_rj.top",
       "w_rj.left=w_sifosa.left",

       "Corgjed.top=l_rj.top",
       "Corgjed.left=Camog.left",
       "Corgjed.right=Camog.right",

       "l_iznosna.top=l_rj.bottom+10",
       "l_iznosna.left=l_sifosa.left",
       "w_iznosna.top=l_iznosna.top",
       "w_iznosna.left=w_sifosa.left",

       "l_brdok.top=l_iznosna.bottom+10",
       "l_brdok.left=l_sifosa.left",
       "w_brdok.top=l_brdok.top",
       "w_brdok.left=w_sifosa.left",

       "l_sifdop.top=l_brdok.bottom+10",
       "l_sifdop.left=l_sifosa.left",
       "w_sifdop.top=l_sifdop.top",
       "w_sifdop.left=w_sifosa.left",

       "Csifpart.top=l_sifdop.top",
       "Csifpart.left=Camog.left",
       "Csifpart.right=Camog.right",

       "l_brkom.top=l_sifdop.bottom+10",
       "l_brkom.left=l_sifosa.left",
       "w_brkom.top=l_brkom.top",
       "w_brkom.left=w_sifosa.left",

       "l_iznosd.top=l_brkom.bottom+10",
       "l_iznosd.left=l_sifosa.left",
       "w_iznosd.top=l_iznosd.top",
       "w_iznosd.left=w_sifosa.left",

       "por.bottom=wcancel.top-4",
       "por.hcenter=form.hcenter",

       "wok.bottom=form.bottom-8",
       "wok.right=wcancel.left-4",
       "wcancel.bottom=wok.bottom",
       "wcancel.top=wok.top",
       "wcancel.right=form.hcenter-2",

       "wizlaz.bottom=wok.bottom",
       "wizlaz.top=wok.top",
       "wizlaz.left=wcancel.right+4",

       "whelp.bottom=wok.bottom",
       "whelp.top=wok.top",
       "whelp.left=wizlaz.right+4",
       };

       // Debug output is turned off. Names used in the constraint strings are matched to the names
       // passed to add below.
       XmFormLayout mfm=new XmFormLayout(_xmlbeg);
       mfm.setDebug(false);
       textControlsPane.setLayout(mfm);
       textControlsPane.setPreferredSize(new Dimension(300, 300));

       // The first argument is the name the constraint strings refer to, so renaming a component
       // means changing both places.
       textControlsPane.add("l_sifosa",l_sifosa);
       textControlsPane.add("w_sifosa",w_sifosa);

       textControlsPane.add("l_nazosa",l_nazosa);
       textControlsPane.add("w_nazosa",w_nazosa);

       textControlsPane.add("l_brtem",l_brtem);
       textControlsPane.add("w_brtem",w_brtem);

       textControlsPane.add("l_datnab",l_datnab);
       textControlsPane.add("w_datnab",w_datnab);

       textControlsPane.add("l_sifgrup",l_sifgrup);
       textControlsPane.add("w_sifgrup",w_sifgrup);
       textControlsPane.add("Camog",Camog);

       textControlsPane.add("l_konto",l_konto);
       textControlsPane.add("w_konto",w_konto);
       textControlsPane.add("Ckontpl",Ckontpl);

       textControlsPane.add("l_rj",l_rj);
       textControlsPane.add("w_rj",w_rj);
       textControlsPane.add("Corgjed",Corgjed);

       textControlsPane.add("l_iznosna",l_iznosna);
       textControlsPane.add("w_iznosna",w_iznosna);

       textControlsPane.add("l_brdok",l_brdok);
       textControlsPane.add("w_brdok",w_brdok);

       textControlsPane.add("l_sifdop",l_sifdop);
       textControlsPane.add("w_sifdop",w_sifdop);
       textControlsPane.add("Csifpart",Csifpart);

       textControlsPane.add("l_brkom",l_brkom);
       textControlsPane.add("w_brkom",w_brkom);

       textControlsPane.add("l_iznosd",l_iznosd);
       textControlsPane.add("w_iznosd",w_iznosd);

       textControlsPane.add("por",por);
       textControlsPane.add("wcancel",wcancel);
       textControlsPane.add("wizlaz",wizlaz);
       textControlsPane.add("whelp",whelp);
       textControlsPane.add("wok",wok);

       // The constraint panel becomes the whole content of the window.
       setContentPane(textControlsPane);

  }

    /**
     * Resets every field to its default, except the read-only key field, which keeps the asset
     * code being edited. Always returns true.
     */
    private boolean clear_data()
    {
      w_nazosa.setValue(new String());
      // The key is reset from p_sifra, not to 0, so the record being edited stays the same.
      w_sifosa.setValue(new Integer(Integer.parseInt(p_sifra)));
      w_nazosa.setValue(new String(""));
      w_sifgrup.setValue(new Integer(0));
      w_brtem.setValue(new Integer(0));
      w_brdok.setValue(new String(""));
      w_konto.setValue(new String(""));
      w_rj.setValue(new Integer(0));
      w_brkom.setValue(new Integer(0));
      w_datnab.setValue(new Date());
      w_datpro.setValue(new Date());
      w_sifdop.setValue(new Integer(0));
      w_sifkup.setValue(new Integer(0));
      w_vrpro.setValue(new Integer(0));
      w_iznosna.setValue(new Integer(0));
      w_iznospr.setValue(new Integer(0));
      w_iznosd.setValue(new Double(0.00));
      w_nazosa.requestFocusInWindow();
      return true;
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure. Each failure puts focus on
     * the offending field, writes a red message to poruka and returns false. The order is: key,
     * name, brtem, amortisation group (non-zero, at most 6 characters, present in tamog for the
     * company), ctrl_konto, ctrl_oj, then partner (non-zero, at most 6 characters, present in
     * tpartner). A database error in the tamog or tpartner lookup is only printed, and checking
     * continues as if that lookup had passed.
     */
    private boolean ctrl_flds()
    {
      if(w_sifosa.getText().trim().length() == 0)
      {
        w_sifosa.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText( Fun.Convert("Unos šifre je obavezan ! "));
        return false;
      }
      // Limiting the code to 9 characters keeps the parseInt below within int range: the largest
      // value, 999999999, is under 2147483647.
      if(w_sifosa.getText().trim().length() > 9)
      {
        w_sifosa.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText( Fun.Convert("Šifra ne može biti duža od 2 mjesta ! "));
        return false;
      }
      // A code of 0 is treated the same as an empty one.
      if(Integer.parseInt(w_sifosa.getText().trim()) == 0)
      {
        w_sifosa.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText( Fun.Convert("Unos šifre je obavezan ! "));
        return false;
      }

      if(w_nazosa.getText().trim().length() == 0)
      {
        w_nazosa.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
        return false;
      }

      int pom =0 ;
      // The raw field text must be a plain integer here. The formatter shows 0 as "0", which is
      // then rejected as missing.
      pom = Integer.parseInt(w_brtem.getText());
      if(pom == 0)
      {
        w_brtem.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText( Fun.Convert("Unos broja temeljnice je obavezan !!"));
        return false;
      }


      pom = Integer.parseInt(w_sifgrup.getText());
      if(pom == 0)
      {
        w_sifgrup.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText( Fun.Convert("Unos grupe za amortizaciju je obavezan !!"));
        return false;
      }

      // Counts the characters of the trimmed text. For example, 1234567 has 7 and is rejected.
      if(w_sifgrup.getText().trim().length() > 6)
      {
        w_sifgrup.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText( Fun.Convert("Grupa smije imati najvi{e 6 znamenki !!"));
          return false;
      }

            String sql = "";
            try{
                // Any row in tamog with this group code and company is enough to pass.
                sql =
            " select * from tamog " +
            " where sifgrup  = ? " +
            "   and poduzece = ? ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifgrup.getText().trim()));
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (!rs.next()){
                      w_sifgrup.requestFocus();
                      poruka.setForeground(Color.red);
                        poruka.setText( Fun.Convert("Grupa za amortizaciju ne postoji ! "));
                        rs.close();
                        stmt_read.close();
                      return false;
            }
            rs.close();
            stmt_read.close();
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }


            // Unlike the lookups written inline here, both of these return false on a database
            // error, which blocks the save.
            if(! ctrl_konto()) return false;
            if(! ctrl_oj()) return false;


      pom=0;
      // pom is reused to hold the partner code, which is bound directly at parameter 1 of the
      // tpartner lookup.
      pom = Integer.parseInt(w_sifdop.getText());
      if(pom == 0)
      {
        w_sifdop.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText( Fun.Convert("Unos partnera je obavezan !!"));
        return false;
      }
      if(w_sifdop.getText().trim().length() > 6)
      {
        w_sifdop.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText( Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
        return false;
      }

            try {
                sql ="";
                sql =
            " select * from tpartner " +
            " where sifpart  = ? " +
            "   and poduzece = ? " ;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, pom);
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (!rs.next()){
                      w_sifdop.requestFocus();
                      poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Partner ne postoji ! "));
                        rs.close();
                        stmt_read.close();
                      return false;
            }
            rs.close();
            stmt_read.close();
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

      return true;
    }
    /**
     * Checks the account length, then looks for the account in tkontpl for this company and year
     * with oznaka 2. With w_konto8 at 0 the typed text must be 6 characters and is looked up with
     * "00" appended: "123456" is searched as "12345600". Otherwise 8 characters are required and
     * looked up as typed. Any exception returns false.
     */
    private boolean ctrl_konto()
    {
        int lenght_konto = 8;
        String w_sufiks =  "" ;

        if(w_konto8 == 0 )
        {
            lenght_konto = 6;
            w_sufiks =  "00" ;
        }

        // Padding spaces from the mask are trimmed before counting. A partly filled 6-character
        // mask such as "1234" plus two spaces counts 4 and is rejected.
        if(w_konto.getText().trim().length() != lenght_konto)
        {
            w_konto.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Konto ima " +
                             lenght_konto + " mjesta."));
            return false;
        }

            try{
              String sql =
                  "select * from tkontpl where       "+
                  "poduzece = ? and  "+
                  "godina   = ? and  "+
                  "konto    = ? "+
                  " and  oznaka   =  2 " ;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
            stmt_read.setString(3, w_konto.getText()+w_sufiks);
            ResultSet rs = stmt_read.executeQuery();
                if (!rs.next()) {
                  poruka.setForeground(Color.red);
                  poruka.setText( Fun.Convert("Konto ne postoji !! "));
                  w_konto.requestFocus();
                  stmt_read.close();
                  return false;
                }
                stmt_read.close();
                return true;
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
            }
    }
    /**
     * Rejects the code "0", which is how the ###0 format shows the default, then requires a
     * torgjed row for this company with nivoorg 50. An exception, including non-numeric text,
     * returns false.
     */
    private boolean ctrl_oj()
    {
           if(w_rj.getText().trim().compareTo("0") == 0)
           {
                w_rj.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Unos rj je obavezan ! "));
                return false;
           }

            try{
                String sql =
                    "select * from torgjed where "+
                    "     poduzece = ? and  "+
                    "siforgj  = ? and  "+
                    "nivoorg  = "+"50" ;
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                stmt_read.setInt(2, Integer.parseInt(w_rj.getText().trim()));
                ResultSet rs = stmt_read.executeQuery();
                if (!rs.next())
                {
                  w_rj.requestFocus();
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Oj ne postoji !! "));
                  stmt_read.close();
                  return false;
                }
                stmt_read.close();
                return true;
            }
            catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
            }
    }
    /**
     * Prepares the update, then first checks that the row for this company and code still exists.
     * If it has gone, it plays an error sound, writes a red message and returns false. Otherwise
     * it binds the twelve updated columns in the order of the SQL placeholders. Any exception is
     * printed and returns false, which the OK handler turns into a rollback. Columns without a
     * placeholder in the SET list keep their stored values.
     */
    private boolean ins_data()
    {
        try{
        PreparedStatement stmt =
        con.prepareStatement( "update tosa set  " +
          "nazosa  =?  , "+
          "sifgrup =?  , "+
          "brtem   =?  , "+
          "brdok   =?  , "+
          "konto   =?  , "+
          "rj      =?  , "+
          "brkom   =?  , "+
          "datnab  =?  , "+
          "sifdob  =?  , "+
          "iznosna =?  , "+
          "iznosd  =?  , "+
          "oper    =?    "+
          "where          poduzece = ? " +
          " and sifosa   = ? ");

            String sql =
            "select * from tosa where      poduzece = ? " +
            " and sifosa   = ? ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            // Resets the colour so the success message below shows green even after an earlier red
            // validation message.
            poruka.setForeground(Color.green.darker());
            if (! rs.next()) {
                stmt.close();
                stmt_read.close();
                Fun.ErrSound();
                poruka.setForeground(Color.red);
                poruka.setText("Šifra osa misteriozno nestala !!!");
                return false;
            }

        stmt.setString(1,w_nazosa.getText());
        stmt.setInt(2,Integer.parseInt(w_sifgrup.getText()));
        stmt.setInt(3,Integer.parseInt(w_brtem.getText()));
        stmt.setString(4,w_brdok.getText());
        // Appends "00" in 6-character mode, the same suffix ctrl_konto used for its lookup, so the
        // stored account is the one that was validated.
        if(w_konto8 == 0)
            stmt.setString(5, w_konto.getText().trim() + "00");
        else
            stmt.setString(5, w_konto.getText());
        stmt.setInt(6,Integer.parseInt(w_rj.getText()));
        stmt.setInt(7,Integer.parseInt(w_brkom.getText()));

            try  {
            String ddd =  w_datnab.getText();

            // dd/MM/yyyy -> yyyy-MM-dd
            String dday = ddd.substring(0,2);
            // The fixed indexes assume a two-digit day and a two-digit month with separators at
            // positions 2 and 5. Text that is too short makes substring throw, and the catch
            // returns false before the update runs.
            String dmonth = ddd.substring(3,5);
            String dyear = ddd.substring(6);
            String novi_datum = dyear+"-"+dmonth+"-"+dday;
            // java.sql.Date.valueOf requires the yyyy-[m]m-[d]d form, which is why the pieces are
            // reordered.
            stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
              }
            catch (Exception sqlf) {
                System.out.println(sqlf);
                return false;
            }

        stmt.setInt(9,Integer.parseInt(w_sifdop.getText()));
        // The amount fields show grouped text with two decimals. The text is converted through
        // MyDouble.parseDouble, not Double.parseDouble.
        stmt.setDouble(10,MyDouble.parseDouble(w_iznosna.getText()));
        stmt.setDouble(11,MyDouble.parseDouble(w_iznosd.getText()));
        // The oper column receives p_operater, which came from args[6].
        stmt.setString(12,p_operater);
        stmt.setInt(13,Integer.parseInt(p_poduzece.trim()));
        stmt.setInt(14,Integer.parseInt(w_sifosa.getText().trim()));

        // The count of updated rows is not checked. The select above has already confirmed the row
        // is present.
        stmt.executeUpdate();

        stmt.close();
        stmt_read.close();

        poruka.setText("Podaci promijenjeni");

        return true;

        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Reads the tchk rows for this company with program 'Gk01p01', ordered by the first three
     * columns. Only the first row's fifth column is used, parsed as an int into w_konto8. If there
     * is no row, or if a query or parse error occurs, w_konto8 keeps 0, so the account is 6
     * characters. The method always returns true.
     */
    private boolean read_chk() {
        try {
            String sql =
            "select * from tchk where  poduzece     = ? " +
            " and program  = 'Gk01p01' " +
            " order by 1,2,3 ";


            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                w_konto8 = Integer.parseInt(rs.getString(5));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
      return true;
    }

    /**
     * Fills the fields from the tosa row for this company and key. No matching row leaves the
     * fields unchanged and still returns true. An exception returns false, with any fields set
     * before the failure keeping their new values.
     */
    private boolean citaj_podatke(){

        try{
            String sql = "select * from tosa where         poduzece =  ? "+
            "  AND   sifosa   =  ? ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next()){
            w_nazosa.setValue(rs.getString("nazosa"));
            w_sifgrup.setValue(new Integer(rs.getInt("sifgrup")));
            w_brtem.setValue(new Integer(rs.getInt("brtem")));
            w_brdok.setValue(rs.getString("brdok"));
            w_konto.setValue(new String(rs.getString("konto")));
            w_rj.setValue(new Integer(rs.getInt("rj")));
            // brkom is read as text and shown as a Double. The ###0 format displays a whole count
            // such as 3.0 as "3", which ins_data can read back with Integer.parseInt.
            w_brkom.setValue(new Double(Double.parseDouble(rs.getString("brkom"))));
// Sets today as a fallback before parsing, so the field still has a date if the stored value
// cannot be read.
w_datnab.setValue(new Date());
            try
            {
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
            // Expects the column text in yyyy-MM-dd form. If parsing fails, including for a null
            // value, the catch below puts today's date back in.
            w_datnab.setValue(datpom.parse(rs.getString("datnab")));
            }
            catch (Exception sqlf) {
            w_datnab.setValue(new Date());
            }
            w_sifdop.setValue(new Integer(rs.getInt("sifdob")));
            // Amounts are parsed from column text. A null column throws, which the outer catch
            // reports by returning false.
            w_iznosna.setValue(new Double(Double.parseDouble(rs.getString("iznosna"))));
            w_iznosd.setValue(new Double(Double.parseDouble(rs.getString("iznosd"))));
                      }
                      stmt_read.close();
                      return true;
            }
              catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
              }
    }

  /**
   * The extra Os04p01 parameter means the JVM does not treat this as a launch entry point. A
   * caller must pass the parent form, and this method builds the window and shows it.
   */
  public static void main(String[] args,Os04p01 prnt) {
    Os04p01_2 frm = new Os04p01_2(args,prnt);
    frm.setVisible(true);
  }




}

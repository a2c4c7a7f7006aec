/*
 * A Swing form that loads one document row from table tizda_ok by company, year and document
 * number, shows its header read-only, and lets the user record or clear a payment date and three
 * payment amounts. The constructor reads settings through IniXml, opens one JDBC connection shared
 * by every query, builds the fields and places them with XmFormLayout constraints keyed by the
 * names given to add. Leaving the document-number field runs citaj_podatke, which fills the fields
 * and sets p_prenos. The OK and correction buttons check p_prenos, then run their update in a
 * manual transaction on that shared connection, which the window-closing listener closes.
 */
package hr.obradex.ok.ok30p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

// Ok30p03 - Unos primitaka

public class Ok30p03 extends MyJFrame implements ActionListener {

  private NumberFormat cijeli_brojevi;

  /**
   * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf"
   * from it.
   */
  public String w_prghelp = "Ok30p03";

  /**
   * Directory and path settings are read from the ini options with "N/A" as the fallback; the help
   * button uses helpDirectory.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  // sql
  public String dbDriver = "";
  /**
   * JDBC connection settings, also taken from the ini options with "N/A" as the fallback.
   */
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Pattern for both date fields; the ini value replaces the dd/MM/yyyy default, and upd_stavka
   * slices w_datupl text by fixed positions that fit only a two-digit day, two-digit month,
   * four-digit year layout.
   */
  String dateFormat = "";
  /**
   * Single connection for all reads and updates; if driver loading or connecting fails it stays
   * null, and each later use fails inside its own catch block.
   */
  public Connection con;


  /**
   * Session values from args 0 to 6, kept as strings and parsed with trim into int SQL parameters
   * on every query.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  /**
   * Processing flag of the loaded row; any value above zero blocks both updates, and clear_data
   * resets it to 0.
   */
  int p_prenos = 0;

  /**
   * Document number and link from args 7 and 8; a document number above zero makes the constructor
   * preload that document.
   */
  public int p_brodok = 0;
  public int p_veza = 0;

  public int w_stavka = 0;

  public int wmjezad = 0;
  public String p_datumk = "";

  String stdateFormat = "dd.MM.yyyy";

  /**
   * Status line: green text for success, red text for errors and locked documents.
   */
  JLabel poruka;
  JSeparator linija;
  JSeparator linija1;
 


  public String werrmsg = "";

  /**
   * Only editable key field; losing focus on it triggers the load.
   */
  public JFormattedTextField w_brodok;
  /**
   * Filled from the loaded row and used with w_brodok as the key of both UPDATE statements.
   */
  public JFormattedTextField w_veza;
  public JFormattedTextField w_dokument;
  public JFormattedTextField w_datdok;
  public JFormattedTextField w_sifkis;
  public JFormattedTextField w_konsum;
  public JFormattedTextField w_datupl;
  public JFormattedTextField w_got;
  public JFormattedTextField w_zir;
  public JFormattedTextField w_nar;

  /**
   * Combo tied to w_sifkis, created with the company code parsed from p_poduzece.
   */
  public Tkis_Combo Csifkis;

  /**
   * Reference to this frame, used by the exit button's Runnable.
   */
  Ok30p03 f1;

  // buttoni ispod forme
  final JButton wok;
  final JButton wispravak;
  final JButton wcancel;
  final JButton wizlaz;
  JButton whelp;

  /**
   * args must hold at least seven entries, because indexes 0 to 6 are read with no guard.
   */
  public Ok30p03(String[] args) throws ParseException {

    super.setTitle("Unos primitaka - GASTRO");

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    dateFormat = "dd/MM/yyyy";
    f1 = this;


    // If args has nine entries but args[8] is not a number, p_brodok is already parsed, yet the
    // catch sets both to 0, so no document is preloaded.
    try {
      p_brodok = Integer.parseInt(args[7]);
      p_veza = Integer.parseInt(args[8]);
    }
    catch (Exception ep) {
      p_brodok = 0;
      p_veza = 0;
    }

    // citaj ini file
    try {
      // A failure to read the ini file is only printed, and construction goes on.
      IniXml.IniXml();
    }
    catch (Exception ep) {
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

    // spoji se na bazu
    try {
      // Loads the configured driver class by name before connecting; any failure is printed and
      // leaves con unset.
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closes the shared connection when the user closes the window; close errors are printed only.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {

        try {
          con.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }

    });

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Document number and link are plain whole numbers, the mask accepts exactly ten characters of
    // any kind, and amounts show grouping with two decimals.
    DecimalFormat f_brdok = new DecimalFormat("#####0"); // broj dokumenta
    DecimalFormat f_veza = new DecimalFormat("#######0"); // veza dokumenta
    DecimalFormat f_sifkis = new DecimalFormat("###0"); // sifkis
    MaskFormatter f_dokument = new MaskFormatter("**********");
    DecimalFormat f_iznos = new DecimalFormat(",###,###,##0.00");

    w_brodok = new JFormattedTextField(f_brdok);
    w_veza = new JFormattedTextField(f_veza);
    w_dokument = new JFormattedTextField(f_dokument);
    // Both date fields format and parse with the ini date pattern, so what they display is what
    // upd_stavka slices.
    w_datdok = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifkis = new JFormattedTextField(f_sifkis);
    w_konsum = new JFormattedTextField(f_iznos);
    w_datupl = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_got = new JFormattedTextField(f_iznos);
    w_zir = new JFormattedTextField(f_iznos);
    w_nar = new JFormattedTextField(f_iznos);

    // Starting values, the same ones clear_data restores.
    w_brodok.setValue(new Integer(0));
    w_veza.setValue(new Integer(0));
    w_dokument.setValue(new String(""));
    w_datdok.setValue(new Date());
    w_sifkis.setValue(new Integer(0)); // sifrarnik knjiznih isprava
    w_konsum.setValue(new Double(0.0));
    w_datupl.setValue(new Date());
    w_got.setValue(new Double(0.0));
    w_zir.setValue(new Double(0.0));
    w_nar.setValue(new Double(0.0));

    Csifkis = new Tkis_Combo(w_sifkis, 15, Integer.parseInt(p_poduzece));

    JLabel l_brodok = new JLabel(Fun.Convert("Redni broj"));
    JLabel l_veza = new JLabel(Fun.Convert("Veza"));
    JLabel l_dokument = new JLabel(Fun.Convert("Broj dokumenta"));
    JLabel l_datdok = new JLabel(Fun.Convert("Datum dokumenta"));
    JLabel l_sifkis = new JLabel(Fun.Convert("K. isprava"));
    JLabel l_konsum = new JLabel(Fun.Convert("Iznos"));
    JLabel l_datupl = new JLabel(Fun.Convert("Datum uplate"));
    JLabel l_got = new JLabel(Fun.Convert("U gotovini"));
    JLabel l_zir  = new JLabel(Fun.Convert("Preko žiro rač."));
    JLabel l_nar = new JLabel(Fun.Convert("U naravi"));

    l_brodok.setLabelFor(w_brodok);
    l_veza.setLabelFor(w_veza);
    l_dokument.setLabelFor(w_dokument);
    l_datdok.setLabelFor(w_datdok);
    l_sifkis.setLabelFor(w_sifkis);
    l_konsum.setLabelFor(w_konsum);
    l_datupl.setLabelFor(w_datupl);
    l_got.setLabelFor(w_got);
    l_zir.setLabelFor(w_zir);
    l_nar.setLabelFor(w_nar);

    w_brodok.setToolTipText(Fun.Convert("Redni broj"));
    w_veza.setToolTipText(Fun.Convert("Veza"));
    w_dokument.setToolTipText(Fun.Convert("Broj dokumenta"));
    w_datdok.setToolTipText(Fun.Convert("Datum dokumenta"));
    w_sifkis.setToolTipText(Fun.Convert("K. isprava"));
    w_konsum.setToolTipText(Fun.Convert("Kontrolna suma"));
    w_datupl.setToolTipText(Fun.Convert("Datum uplate"));
    w_got.setToolTipText(Fun.Convert("U gotovini"));
    w_zir.setToolTipText(Fun.Convert("Preko žiro rač."));
    w_nar.setToolTipText(Fun.Convert("U naravi"));

    
    // Header fields come only from the database; the user edits the document number, payment date
    // and the three amounts. w_veza stays enabled so it can take focus, which its listener then
    // redirects.
    w_veza.setEditable(false);
    w_dokument.setEnabled(false);
    w_datdok.setEnabled(false);
    w_sifkis.setEnabled(false);
    w_konsum.setEnabled(false);
    // Disables the combo's first child component, so the code can't be picked by hand either.
    Csifkis.getComponent(0).setEnabled(false);

    w_brodok.setColumns(5);
    w_veza.setColumns(6);
    w_dokument.setColumns(8);
    w_datdok.setColumns(6);
    w_sifkis.setColumns(3);
    w_konsum.setColumns(8);
    w_datupl.setColumns(6);
    w_got.setColumns(8);
    w_zir.setColumns(8);
    w_nar.setColumns(8);
    
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    
    linija = new JSeparator();
    linija1 = new JSeparator();

    // Validates and loads the document whenever focus leaves the document-number field.
    w_brodok.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
       
          // isokay lets the user leave for Exit, Clear or Help without a valid number and without
          // the failure message.
          boolean isokay = false;
        Component next;
        next = e.getOppositeComponent(); // komp. na koju prelazi
        if (next != null) {
          if (next.equals(wizlaz) || next.equals(wcancel) || next.equals(whelp)) {
            isokay = true;
          }
        }
 
        int pom = 0;
        pom = Integer.parseInt((w_brodok.getText()).trim());
        // Zero means no document was entered, so focus is pulled back unless the user is heading
        // to one of those three buttons.
        if (pom == 0) { // dokument
          if (isokay) {
            return;
          }
          w_brodok.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText("Broj dokumenta je obavezan");
        }
        else {

          // On success focus jumps to the payment date. On failure citaj_podatke has already set a
          // red message, and this branch rewrites it: the locked text when p_prenos is above zero,
          // otherwise "does not exist", which also covers query exceptions.
          if (citaj_podatke()) {
            w_datupl.requestFocus();
          }
          else {
            if (isokay)
              return;
            if (p_prenos > 0) {
              poruka.setForeground(Color.red);
              poruka.setText("Dokument je prošao obradu i ne može se mijenjati !!!");
            }
            else {
              poruka.setText(Fun.Convert("Dokument ne postoji ! "));
            }
          }
         
        }

      }
    });
    
    // Keeps focus off w_veza: tabbing into it moves on to the payment date when the document is
    // editable, or back to the document number when it is locked.
    w_veza.addFocusListener(new FocusAdapter() {

      public void focusGained(FocusEvent e) {
        System.out.println("-------vezaaaa ");
        if (p_prenos == 0) {
          w_datupl.requestFocus();
        }
        else {
          w_brodok.requestFocus();
        }
        return;
      }

    });
    
    
    // textControlsPane
    JPanel textControlsPane = new JPanel();

    wok = new JButton("OK");
    wispravak = new JButton(Fun.Convert("Ispravak uplate"));
    wcancel = new JButton(Fun.Convert("Clear"));
    wizlaz = new JButton(Fun.Convert("Izlaz"));
    whelp = new JButton(Fun.Convert("Pomo}"));

    // Alt-key mnemonics for four buttons; the correction button has none.
    wok.setMnemonic 		(KeyEvent.VK_O);
    wcancel.setMnemonic	(KeyEvent.VK_C);
    wizlaz.setMnemonic 	(KeyEvent.VK_I);
    whelp.setMnemonic 	(KeyEvent.VK_P);

    // Saves the payment fields: ctrl_all first checks that a document is loaded, then ins_data
    // runs in one transaction.
    wok.addActionListener (new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        
        poruka.setText(" ");
        if (ctrl_all()) {
          poruka.setText(" ");

          try {
            // Manual commit, so the update is either committed whole or rolled back.
            con.setAutoCommit(false);
       
              if (!ins_data()) {
                // Turns a false result into an exception, so the failure takes the rollback path
                // and shows its message in the error dialog.
                throw new Exception(" Greska kod dodavanja  !!");
              }

            con.commit();
          }
          catch (Exception sqle) {
            // Errors during rollback or the dialog are swallowed.
            try {
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Fun.ErrDialog(null,sqle.getLocalizedMessage());
            }
            catch (Exception e1) {
            }
          }
          // Restores auto-commit after both success and failure, so later statements on the shared
          // connection commit on their own.
          try {
            con.setAutoCommit(true);
          }
          catch (Exception e1) {
          }
        }

      }
    });

    // Correction: the same validation and transaction flow as OK, but upd_data sets the payment
    // columns to NULL.
    wispravak.addActionListener (new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        
        poruka.setText(" ");
        if (ctrl_all()) {
          poruka.setText(" ");

          try {
            con.setAutoCommit(false);
       
              if (!upd_data()) {
                throw new Exception(" Greska kod mijenjanja  !!");
              }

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
          try {
            con.setAutoCommit(true);
          }
          catch (Exception e1) {
          }
        }
        
      }
    });
	  
	// Resets the form to start values so another document can be entered.
	wcancel.addActionListener (new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    });

    // Hides and disposes the frame on the event thread, after the current event has finished.
    wizlaz.addActionListener (new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        SwingUtilities.invokeLater(new Runnable() {

          public void run() {

            f1.setVisible(false);
            f1.dispose();

          }

        }); // and SwingUtilities.

      }
    });

    // Opens the help PDF through Fun.run; a failure is printed only.
    whelp.addActionListener (new ActionListener() {
      public void actionPerformed(ActionEvent ev) {

        String[] ppp = 
        {
          helpDirectory + "/" + w_prghelp + ".pdf"
        };

        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }

      }
    });
    
    
    // Holder for the status line with a fixed 590 by 20 preferred size, placed just above the
    // buttons.
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each entry ties one edge of a named component to an edge of another named component or of
    // the form, plus an optional pixel offset. Every name must match a name passed to
    // textControlsPane.add below. Rows run from top to bottom: number and link, separator,
    // document and date, book code with combo, amount, separator, payment date and cash, transfer
    // and in kind, status, then the button row anchored 8 pixels above the bottom.
    String[] constraints =
    {
      "l_brodok.top=form.top+15", "l_brodok.left=linija.left", "w_brodok.top=l_brodok.top",
      "w_brodok.left=w_dokument.left",
      "l_veza.top=l_brodok.top", "l_veza.left=form.hcenter", "w_veza.top=l_veza.top",
      "w_veza.left=w_datdok.left",
      "linija1.top=l_brodok.bottom+10", "linija1.left=form.left+20", "linija1.right=form.right-20",
      "l_dokument.top=linija1.bottom+10",
      "l_dokument.left=linija1.left", "w_dokument.top=l_dokument.top",
      "w_dokument.left=l_dokument.right+20",
      "l_datdok.top=l_dokument.top", "l_datdok.left=l_veza.left", "w_datdok.top=l_dokument.top",
      "w_datdok.left=l_datdok.right+20", 
      "l_sifkis.top=l_dokument.bottom+10", "l_sifkis.left=linija1.left",
      "w_sifkis.top=l_sifkis.top", "w_sifkis.left=w_dokument.left",
      "Csifkis.top=l_sifkis.top", "Csifkis.left=w_sifkis.right+20", "Csifkis.right=linija.right",
      "l_konsum.top=l_sifkis.bottom+8", "l_konsum.left=l_datupl.left",
      "w_konsum.top=l_konsum.top", "w_konsum.left=w_dokument.left",
      "linija.top=l_konsum.bottom+10", "linija.left=form.left+20", "linija.right=form.right-20",
      "l_datupl.top=linija.bottom+10", "l_datupl.left=linija.left", "w_datupl.top=l_datupl.top",
      "w_datupl.left=w_zir.left", 
      "l_got.top=l_datupl.top", "l_got.left=l_veza.left",
      "w_got.top=l_got.top", "w_got.left=w_veza.left",
      "l_zir.top=l_datupl.bottom+8", "l_zir.left=l_datupl.left", "w_zir.top=l_zir.top",
      "w_zir.left=l_zir.right+20",
      "l_nar.top=l_zir.top", "l_nar.left=l_got.left", "w_nar.top=l_nar.top",
      "w_nar.left=w_got.left",
      "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
      "wok.bottom=form.bottom-8", "wok.right=form.hcenter-150",
      "wispravak.left=wok.right+10", "wispravak.bottom=wok.bottom", "wispravak.top=wok.top",  
      "wcancel.left=wispravak.right+10", "wcancel.bottom=wispravak.bottom", "wcancel.top=wispravak.top", 
      "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
      "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wizlaz.right+10",
    };

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);

    textControlsPane.add("l_brodok", l_brodok);
    textControlsPane.add("w_brodok", w_brodok);
    textControlsPane.add("l_veza", l_veza);
    textControlsPane.add("w_veza", w_veza);
    textControlsPane.add("l_dokument", l_dokument);
    textControlsPane.add("w_dokument", w_dokument);
    textControlsPane.add("l_datdok", l_datdok);
    textControlsPane.add("w_datdok", w_datdok);
    textControlsPane.add("l_sifkis", l_sifkis);
    textControlsPane.add("w_sifkis", w_sifkis);
    textControlsPane.add("Csifkis", Csifkis);
    textControlsPane.add("l_konsum", l_konsum);
    textControlsPane.add("w_konsum", w_konsum);
    textControlsPane.add("l_datupl", l_datupl);
    textControlsPane.add("w_datupl", w_datupl);
    textControlsPane.add("l_got", l_got);
    textControlsPane.add("w_got", w_got);
    textControlsPane.add("l_zir", l_zir);
    textControlsPane.add("w_zir", w_zir);
    textControlsPane.add("l_nar", l_nar);
    textControlsPane.add("w_nar", w_nar);
   
    textControlsPane.add("linija", linija);
    textControlsPane.add("linija1", linija1);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wispravak", wispravak);
    textControlsPane.add("wok", wok);
    
    setContentPane(textControlsPane);
    // Preloads a document given on the command line; citaj_podatke then overwrites w_veza with the
    // link from the row it finds.
    if (p_brodok > 0) {
      w_brodok.setValue(new Integer(p_brodok));            
      w_veza.setValue(new Integer(p_veza));            
      citaj_podatke();
    }           

    // Fixed 600 by 300 window, centered before it is shown.
    setSize(600, 300);
    Fun.center(this);
    setVisible(true);
  }

  /**
   * The buttons use their own anonymous listeners; this interface method does nothing.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Restores every field to its start value and sets p_prenos to 0, so the next document isn't
   * blocked by the last one's flag; always returns true.
   */
  private boolean clear_data() {
	w_brodok.setValue(new Integer(0));   
    w_veza.setValue(new Integer(0));
    w_dokument.setValue(new String(""));
    w_datdok.setValue(new Date());
    w_sifkis.setValue(new Integer(0)); // sifrarnik knjiznih isprava
    w_konsum.setValue(new Double(0.0));
    w_datupl.setValue(new Date());
    w_got.setValue(new Double(0.0));
    w_zir.setValue(new Double(0.0));
    w_nar.setValue(new Double(0.0));
    p_prenos = 0;
    poruka.setText(" ");
    w_brodok.requestFocus();
    return true;
  }

  /**
   * The only check is that the document text is not blank after trim; since w_dokument is disabled
   * and filled only by citaj_podatke, blank means no document is loaded.
   */
  private boolean ctrl_all() {
    System.out.println("ctrl simbol");
    
    if ((w_dokument.getText()).trim().compareTo("") == 0) {
      w_dokument.requestFocus();
      poruka.setText(Fun.Convert("Unos  je obavezan ! "));
      return false;
    }
    return true;
  }


  /**
   * Save path for the OK button: it updates the existing row through upd_stavka and inserts
   * nothing.
   */
  private boolean ins_data() {
    try {
    	
      // Checked again here because citaj_podatke fills the fields even for a locked document, so
      // OK can still be pressed.
      if (p_prenos > 0) {
        poruka.setForeground(Color.red);
        poruka.setText("Dokument je prošao obradu i ne može se mijenjati !!!");
        return false;
      }

      if (!upd_stavka()) {
        return false;
      }
      // Returns focus to the document number, ready for the next entry.
      w_brodok.requestFocus();
      return true;
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }


  /**
   * Writes the payment date and the three amounts to every row matching company, year, document
   * number and link. Parameters are bound by index, so binding 5 to 8 before 1 to 4 makes no
   * difference.
   */
  private boolean upd_stavka() {
    try {
      PreparedStatement stmt = con
 .prepareStatement("update  tizda_ok "
+ " set  datupl = ?  "
+ "       , got    = ?  "
+ "       , zir    = ?  "
+ "       , nar    = ?  "
+ "   where "
+ "             poduzece =  ?  "
+ "  and   godina   =  ?  "
+ "  and   brodok   =  ?  "
+ "  and   veza     =  ? "
);
      stmt.setInt(5, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(6, Integer.parseInt(p_godina.trim()));
      stmt.setInt(7, Integer.parseInt(w_brodok.getText().trim()));
      stmt.setInt(8, Integer.parseInt(w_veza.getText().trim()));

      try {
        // Reorders fixed substrings into ISO form, e.g. "01/02/2007" gives day "01", month "02",
        // year "2007", then "2007-02-01" for java.sql.Date.valueOf. Text in any other layout
        // throws here, and the method returns false.
        String ddd = w_datupl.getText(); // 01/02/2007
        String dday = ddd.substring(0,2);
        String dmonth = ddd.substring(3,5);
        String dyear = ddd.substring(6);
        String novi_datum = dyear + "-" + dmonth + "-" + dday;
        stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
      }
      catch (Exception sqlf) {
        System.out.println(sqlf);
        return false;
      }

      // The display text of each amount field, with its formatting, goes to MyDouble.parseDouble.
      stmt.setDouble(2, MyDouble.parseDouble(w_got.getText().trim()));
      stmt.setDouble(3, MyDouble.parseDouble(w_zir.getText().trim()));
      stmt.setDouble(4, MyDouble.parseDouble(w_nar.getText().trim()));
      // The affected-row count is not checked, so the method returns true even when no row
      // matched.
      stmt.executeUpdate();
      stmt.close();
      poruka.setForeground(Color.green.darker());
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
   * Clears the payment date and all three amounts to SQL NULL for the same four-part key; a later
   * load shows them as 0 and today's date.
   */
  private boolean upd_stavka_null() {
	    try {
	      PreparedStatement stmt = con
	 .prepareStatement("update  tizda_ok "
	+ " set  datupl = null  "
	+ "       , got    = null  "
	+ "       , zir    = null  "
	+ "       , nar    = null  "
	+ "   where "
	+ "             poduzece =  ?  "
	+ "  and   godina   =  ?  "
	+ "  and   brodok   =  ?  "
	+ "  and   veza     =  ? "
	);
	      stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
	      stmt.setInt(2, Integer.parseInt(p_godina.trim()));
	      stmt.setInt(3, Integer.parseInt(w_brodok.getText().trim()));
	      stmt.setInt(4, Integer.parseInt(w_veza.getText().trim()));

	      stmt.executeUpdate();
	      stmt.close();
	      poruka.setForeground(Color.green.darker());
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
   * Loads the first row by redbr for company, year and document number. Link is not part of the
   * filter, so w_veza takes the link of that row. Returns false when there is no row, when prenos
   * is above zero, or on any exception.
   */
  private boolean citaj_podatke() {
	    try {
	      // konsum adds cash and transfer, with NULL counted as 0: gotovina 100 and ziro NULL give
	      // 100. The payment amounts are read the same way, with NULL as 0.
	      String sql = " select "
	      + "    t1.veza     "
	      + " ,   t1.dokument "
	      + " ,   t1.datdok   "
	      + " ,   t1.sifkis   "
	      + " ,   t1.prenos   "
	      + " ,   (coalesce(t1.gotovina,0) + "
	      + "    coalesce(t1.ziro,0) ) "
	      + "        as konsum"

	      +" ,   t1.datupl   "
	      +" ,   coalesce(t1.got, 0) as got"
	      +" ,   coalesce(t1.zir, 0) as zir"
	      +" ,   coalesce(t1.nar, 0) as nar"
	      
	      + " from tizda_ok t1 "
	      + " where        " 
	      + "      t1.poduzece =  ?  "
	      + " and   t1.godina   =  ?  "
	      + " and   t1.brodok   =  ? "
	      + " order by t1.redbr asc " 
	      + " limit 1 "
	      ;
            
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	      stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
	      stmt_read.setInt(3, Integer.parseInt(w_brodok.getText().trim()));
	      ResultSet rs        = stmt_read.executeQuery();

	      // No matching row: a red message and false, and no field is changed.
	      if (!rs.next()) {
	        rs.close();
	        stmt_read.close();
	        poruka.setForeground(Color.red);
	        poruka.setText("Dokument ne postoji !");
	        return false;
	      }
	      // Fields are filled before the prenos check, so a locked document is still shown.
	      w_veza.setValue(new Integer(Fun.myGetInt(rs, "veza")));
	      w_dokument.setValue(new String(Fun.myGetString(rs, "dokument")));
	      w_datdok.setValue(Fun.myGetDate(rs, "datdok"));
	      w_sifkis.setValue(new Integer(Fun.myGetInt(rs, "sifkis")));
	      w_konsum.setValue(new Double(Fun.myGetDouble(rs, "konsum")));
	      Date datupl = Fun.myGetDate(rs, "datupl");
	      // A payment date that was never set (NULL) is shown as today.
	      if (datupl == null )
	    	  datupl = new Date();
	      w_datupl.setValue(datupl);
	      w_got.setValue(new Double(Fun.myGetDouble(rs, "got")));
	      w_zir.setValue(new Double(Fun.myGetDouble(rs, "zir")));
	      w_nar.setValue(new Double(Fun.myGetDouble(rs, "nar")));
	      // Stored for the focus listener, ins_data and upd_data, which all refuse changes while
	      // it is above zero.
	      p_prenos = rs.getInt("prenos");
	      if (p_prenos > 0) { 
	        rs.close();
	        stmt_read.close();
	        poruka.setForeground(Color.red);
	        poruka.setText("Dokument je prošao obradu i ne može se mijenjati !!!");
	        return false;
	      }
	     
	      // Success clears the status line.
	      poruka.setForeground(Color.green);
	      poruka.setText(" ");
	      
	      rs.close();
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
   * Save path for the correction button: the same lock check as ins_data, then the payment columns
   * are cleared through upd_stavka_null.
   */
  private boolean upd_data() {
	    
	    try {
	    	
	      if (p_prenos > 0) {
	        poruka.setForeground(Color.red);
	        poruka.setText("Dokument je prošao obradu i ne može se mijenjati !!!");
	        return false;
	      }

	      if (!upd_stavka_null()) {
	        return false;
	      }
	      w_brodok.requestFocus();
	      return true;
	    }
	    catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      return false;
	    }
	  }
  
  
  /**
   * Entry point; the argument order is the one the constructor reads.
   */
  public static void main(String args[]) throws ParseException {

    Ok30p03 m = new Ok30p03(args);

    // The constructor has already shown the frame, so this call only keeps it visible.
    m.setVisible(true);

  }

}

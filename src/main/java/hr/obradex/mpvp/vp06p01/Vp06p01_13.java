/*
 * Shows a small Swing form that takes ranges of article codes, receipt numbers and dates, and on
 * Ok sets the flag column of the matching tcijene rows for the current company and shop. main
 * builds one instance only to call main_1, which reads IniXml settings, opens a connection and
 * then builds and shows a second frame from the same seven arguments. The Ok handler calls
 * upd_cije, which re-reads the settings, opens its own connection, runs one UPDATE and closes it,
 * then asks Vp06p01 to refresh. The Artikli button hands the context values and p_artikal, the
 * last article field that lost focus, to Mp25p01_art.
 */
package hr.obradex.mpvp.vp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp06p01_13 extends MyJFrame implements ActionListener {

  public String w_prghelp = "Vp06p01_13";// help file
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
   * Written by both main_1 and upd_cije on whichever instance runs them; upd_cije closes it in its
   * finally block, and the window-closing listener from main_1 closes the one main_1 opened.
   */
  public Connection con;
  public String naziv_cjenika = "Rekapitulacija primki";

  public JFrame frame;

  /**
   * These context values default to "0" (operator to empty) and are replaced from args indexes 0
   * to 6 by the constructor and again by main_1.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";
  protected JLabel poruka;
  public String werrmsg = " ";
  public JFormattedTextField w_sifartod;
  public JFormattedTextField w_sifartdo;
  public JFormattedTextField w_primkaod;
  public JFormattedTextField w_primkado;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  /**
   * Final, so it is assigned exactly once in the constructor; the other buttons are local
   * variables there.
   */
  public final JButton wartikli;

  PreparedStatement stmt1;
  public Tporez_Combo Csifporod;
  public Tporez_Combo Csifpordo;

  public JCheckBox b_sifart;
  public JCheckBox b_barcode;
  public JCheckBox b_select;

  /**
   * Static, so it is shared by every instance: the focus listeners store the article field that
   * last lost focus here, and Artikli passes it to Mp25p01_art. It stays null until one of the two
   * article fields has lost focus.
   */
  public static JComponent p_artikal;
  /**
   * Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any control
   * is built. It only builds the controls and layout and reads no settings or database.
   */
  public Vp06p01_13(String[] args) {
    super.setTitle("Selektiranje cijena za prijenos na kase");

    p_poduzece = args[0]; // poduzece
    p_nivo = args[1]; // nivo
    p_skladiste = args[2]; // skladiste
    p_trgovina = args[3]; // trgovina
    p_godina = args[4]; // godina
    p_status = args[5]; // status
    p_operater = args[6];

    // Form controls
    DecimalFormat f_sifart = new DecimalFormat("########0");
    // The patterns have no grouping separator, so large codes are shown as plain digits, which
    // upd_cije later sends to the query as text.
    DecimalFormat f_sifrogr = new DecimalFormat("###0");
    w_sifartod = new JFormattedTextField(f_sifart);
    w_sifartdo = new JFormattedTextField(f_sifart);
    w_primkaod = new JFormattedTextField(f_sifrogr);
    w_primkado = new JFormattedTextField(f_sifrogr);
    w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    b_sifart = new JCheckBox();
    b_barcode = new JCheckBox();
    b_select = new JCheckBox();

    // Defaults select everything by code and receipt number: articles 0 to 999999999 and receipts
    // 0 to 999999, shown as "999999999" and "999999" with no separators. Both dates start at
    // today, so by default only rows dated today match.
    w_sifartod.setValue(new Integer(0));
    w_sifartdo.setValue(new Integer(999999999));
    w_primkaod.setValue(new Integer(0));
    w_primkado.setValue(new Integer(999999));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());

    // Labels to identify the fields
    final JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
    final JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
    final JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od primke "));
    final JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));
    final JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    final JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
    final JLabel b_sifartLabel = new JLabel(Fun.Convert("Prenesti {ifre artikla "));
    final JLabel b_barcodeLabel = new JLabel(Fun.Convert("Prenesti barcodove "));
    final JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));

    // Associate labels with FormattedTextFields
    w_sifartodLabel.setLabelFor(w_sifartod);
    w_sifartdoLabel.setLabelFor(w_sifartdo);
    w_primkaodLabel.setLabelFor(w_primkaod);
    w_primkadoLabel.setLabelFor(w_primkado);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    b_sifartLabel.setLabelFor(b_sifart);
    b_barcodeLabel.setLabelFor(b_barcode);
    b_selectLabel.setLabelFor(b_select);

    // Tool tips
    w_sifartod.setToolTipText((Fun.Convert("[ifra artikla od koje se prikazuju podaci")));
    w_sifartdo.setToolTipText((Fun.Convert("[ifra artikla do koje se prikazuju podaci")));
    w_primkaod.setToolTipText((Fun.Convert("Od koje primke se prenose podaci")));
    w_primkado.setToolTipText((Fun.Convert("Od koje primke se prenose podaci")));
    w_datumod.setToolTipText((Fun.Convert("Datum cijene od koje se lista ")));
    w_datumdo.setToolTipText((Fun.Convert("Datum cijene do koje se lista ")));
    b_sifart.setToolTipText((Fun.Convert("Da li da {alje {ifre artikla na kasu")));
    b_barcode.setToolTipText((Fun.Convert("Da li da {alje barcodove na kasu")));
    b_select.setToolTipText((Fun.Convert("Da li da doda ili skine cijene za prenos")));

    // Set the width.
    w_sifartod.setColumns(5);
    w_sifartdo.setColumns(5);
    w_primkaod.setColumns(4);
    w_primkado.setColumns(4);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    // All three boxes start checked, so by default the update writes flag 0.
    b_sifart.setSelected(true);
    b_barcode.setSelected(true);
    b_select.setSelected(true);

    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    // Recording the field on focus loss means clicking Artikli, which takes focus away, stores the
    // field the user was just in before the button's handler runs.
    w_sifartod.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        p_artikal = w_sifartod;
      }
    });
    w_sifartdo.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        p_artikal = w_sifartdo;
      }
    });

    // Create a panel that uses GridBagLayout.

    final JPanel textControlsPane = new JPanel();
    final GridBagLayout gridbag = new GridBagLayout();
    final GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

    // Each row puts a label and field in columns 0 and 1 and, for the ranges, a " do " label and
    // the upper field in columns 2 and 3; checkbox rows use only columns 0 and 1.
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartodLabel, c);
    textControlsPane.add(w_sifartodLabel);
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartod, c);
    textControlsPane.add(w_sifartod);
    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdoLabel, c);
    textControlsPane.add(w_sifartdoLabel);
    c.gridx = 3;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdo, c);
    textControlsPane.add(w_sifartdo);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_primkaodLabel, c);
    textControlsPane.add(w_primkaodLabel);
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_primkaod, c);
    textControlsPane.add(w_primkaod);
    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_primkadoLabel, c);
    textControlsPane.add(w_primkadoLabel);
    c.gridx = 3;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_primkado, c);
    textControlsPane.add(w_primkado);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);
    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
    c.gridx = 3;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_sifartLabel, c);
    textControlsPane.add(b_sifartLabel);
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_sifart, c);
    textControlsPane.add(b_sifart);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_barcodeLabel, c);
    textControlsPane.add(b_barcodeLabel);
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_barcode, c);
    textControlsPane.add(b_barcode);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_selectLabel, c);
    textControlsPane.add(b_selectLabel);
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_select, c);
    textControlsPane.add(b_select);

    // poruka
    c.gridwidth = GridBagConstraints.REMAINDER; // end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 8;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // ostalo
    textControlsPane.setBorder(javax.swing.BorderFactory.createCompoundBorder(
        javax.swing.BorderFactory.createTitledBorder(""),
        javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    final JPanel leftPane = new JPanel();
    final BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // Button panel
    final JPanel p = new JPanel();

    final JButton wok = new JButton("Ok");
    wartikli = new JButton("Artikli");
    final JButton wcancel = new JButton(Fun.Convert("Clear"));
    final JButton whelp = new JButton(Fun.Convert("Pomo}"));

    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wok.setMnemonic(KeyEvent.VK_O);

    // Artikli
    wartikli.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Indexes 0 to 5 carry the context values, 6 ends up holding the operator because the try
        // block overwrites it, and 7 and 8 are both "0".
        String[] par = { "", "", "", "", "", "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp30p01_1";
        try {
          par[6] = p_operater;
          par[7] = "0";
          par[8] = "0";
          // Both calls get the same argument array and the same shared article field.
          new Mp25p01_art(par, p_artikal);
          Mp25p01_art.main(par, p_artikal);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        } catch (Exception ep) {
          ep.printStackTrace();
        }

      }
    });

    // WOK
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          // upd_cije catches its own exceptions and returns false when the update failed.
          if (upd_cije()) {
            // The refresh runs only after a successful update; on failure the message label turns
            // red and shows an error text.
            Vp06p01.pomrefresh();
          } else {
            poruka.setForeground(Color.red);
            poruka.setText("Greska kod azuriranja");
          }
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    // Cancel
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

      }
    });
    // The PDF path is built at click time, so it uses whatever helpDirectory holds then, joined
    // with "/" and the help name plus ".pdf".
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help file name comes from helpDirectory, which main_1 copies to the shown frame;
        // the constructor alone leaves it empty.
        String sNameOfPdf = helpDirectory + "/" + w_prghelp + ".pdf";
        String[] ppp = { sNameOfPdf };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // Only Ok, Artikli and the help button are laid out, left to right along the X axis.
    p.add(wok);
    p.add(wartikli);
    p.add(whelp);
    final BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    // Put everything together.
    final JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
  }

  /**
   * Required by the ActionListener interface; each button in this form uses its own listener.
   */
  public void actionPerformed(ActionEvent e) {

  }// actionPerformed

  // ==============================================================================================
  // =================================== upd_cije ===========================================
  private boolean upd_cije() {
    // Returns true only when the update ran without an exception; the Ok handler refreshes
    // Vp06p01 only on true and otherwise shows a message.
    PreparedStatement stmt = null;
    try {
      try {
        // Settings are re-read and a new connection is opened on every Ok press; it is closed
        // when the update ends.
        IniXml.IniXml();
      } catch (Exception ep) {
        ep.printStackTrace();
      }
      // A missing key yields the literal "N/A", which would then be used as a driver class, URL or
      // directory.
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      // No separator is added: pdfDirectory "/pdf/" gives "/pdf/Rekapitulacija primki.pdf", while
      // "/pdf" gives "/pdfRekapitulacija primki.pdf".
      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

      // A failure here is only printed; the method goes on to prepareStatement with whatever con
      // then holds, and any exception from that reaches the outer catch and returns false.
      try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        String url = dbUrl;
        String user = dbUser;
        String password = dbPassword;
        con = DriverManager.getConnection(url, user, password);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      String novi_datum = "";
      String novi_datum_1 = "";
      String ddd = "";
      String dday = "";
      String dmonth = "";
      String dyear = "";
      // datum od
      try {
        ddd = w_datumod.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" + dmonth + "-" + dday;
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      // datum do
      try {
        ddd = w_datumdo.getText();
        dday = ddd.substring(0, 2);
        dmonth = ddd.substring(3, 5);
        dyear = ddd.substring(6);
        novi_datum_1 = dyear + "-" + dmonth + "-" + dday;
      } catch (Exception sqlf) {
        System.out.println(sqlf);
      }
      // Flag value: 0 when "Odabrat/Skinuti" is checked, the default, and 1 when it is unchecked;
      // b_sifart and b_barcode are not read here.
      int i = 1;
      if (b_select.isSelected()) {
        i = 0;
      }
      // azuriranje
      stmt = con.prepareStatement("update tcijene         set flag     = " + i + " where poduzece  = ?"
          + "   and siftrg    = ?   and sifart between ?                  and ?"
          + "   and bropri between ?                  and ?"
          + "   and datpri between ?                  and ?");
      stmt.setString(1, p_poduzece);
      stmt.setString(2, p_trgovina);
      // Field text is bound as strings after trimming, so with the defaults the article range is
      // "0" to "999999999".
      stmt.setString(3, w_sifartod.getText().trim());
      stmt.setString(4, w_sifartdo.getText().trim());
      stmt.setString(5, w_primkaod.getText().trim());
      stmt.setString(6, w_primkado.getText().trim());
      stmt.setString(7, novi_datum);
      stmt.setString(8, novi_datum_1);
      // Prints the prepared statement to standard output before it runs; what appears depends on
      // the driver's toString.
      System.out.println(stmt);
      stmt.executeUpdate();

      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (Exception ec) {
        ec.printStackTrace();
      }
      try {
        if (con != null) {
          con.close();
        }
      } catch (Exception ec) {
        ec.printStackTrace();
      }
    }
  }// upd_cije

  // ================================= main_1
  // =================================================
  public void main_1(String args[]) {

    // Reads the same seven arguments as the constructor, so the same length rule applies.
    p_poduzece = args[0]; // poduzece
    p_nivo = args[1]; // nivo
    p_skladiste = args[2]; // skladiste
    p_trgovina = args[3]; // trgovina
    p_godina = args[4]; // godina
    p_status = args[5]; // status
    p_operater = args[6]; // login operater

    // dohvat parametara
    try {
      // Settings are read here for the launching instance; the frame shown below does not read
      // them until Ok calls upd_cije.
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
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    // connect to the database
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      String url = dbUrl;
      String user = dbUser;
      String password = dbPassword;
      con = DriverManager.getConnection(url, user, password);

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The instance running main_1 is never shown; this new frame is the visible form, built again
    // from the same arguments.
    frame = new Vp06p01_13(args);
    ((Vp06p01_13) frame).helpDirectory = helpDirectory;

    // The listener belongs to the launching instance, so con here is the connection main_1 opened,
    // not the one upd_cije opens on the frame.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
    // Fixed position and size in pixels: the form opens at 110,130 and is 400 by 250.
    frame.setLocation(110, 130);
    frame.setSize(400, 250);
    frame.setVisible(true);
  }

  /**
   * Builds one instance only to call main_1 on it; main_1 builds and shows a second one, so the
   * constructor runs twice in total.
   */
  public static void main(String[] args) {
    System.out.println("Eto mainnnnnnnn");
    Vp06p01_13 m = new Vp06p01_13(args);
    m.main_1(args);
  }// main
}

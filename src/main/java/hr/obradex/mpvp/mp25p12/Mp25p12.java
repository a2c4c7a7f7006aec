/*
 * A Swing window that collects a price-list number, a source store code, a sign flag and a
 * store-type text, then passes them to Mp25p12_6.main as an 18-slot String array. With an empty
 * type it calls Mp25p12_6.main once for the current store; otherwise it asks for confirmation,
 * finds every other store of the company whose partner type matches, and calls Mp25p12_6.main once
 * per store with that store's code. All methods share the JDBC connection in con, the p_ context
 * strings taken from the launch arguments, and the poruka label, which shows validation messages.
 */
package hr.obradex.mpvp.mp25p12;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame is its own ActionListener, but its buttons use anonymous listeners and actionPerformed
 * below is empty.
 */
public class Mp25p12 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String   w_prghelp             = "Mp25p12";
  public String   helpDirectory         = "";
  public String   databaseDirectory     = "";
  public String   sNameOfPdf            = "";
  public String   acrobatpath           = "";
  public String   pdfDirectory          = "";
  /**
   * The four db fields come from IniXml options, falling back to "N/A" when a key is missing, and
   * are used for DriverManager.getConnection.
   */
  public String   dbDriver              = "";
  public String   dbUrl                 = "";
  public String   dbUser                = "";
  public String   dbPassword            = "";
  /**
   * Opened in the constructor and used by read_chk, the confirmation dialog and obradi_all; if
   * opening fails it stays null and later queries fail inside their own catch blocks.
   */
  public Connection con;
  public String   naziv_cjenika         = "Porezne_stope";
  public JFrame frame;
  /**
   * The p_ fields hold launch arguments 0 to 6 in order and are copied into slots 0 to 6 of every
   * parameter array sent to Mp25p12_6.
   */
  public String   p_poduzece            = "0";
  public String   p_nivo                = "0";
  public String   p_skladiste           = "0";
  public String   p_trgovina            = "0";
  public String   p_godina              = "0";
  public String   p_status              = "0";

  public String   p_operater            = "";
  public String   w_filter              = "";

  /**
   * Shared status line: ctrl_all writes validation errors here in red, and each processing path
   * blanks it when done.
   */
  protected JLabel            poruka;
  public String werrmsg            = "";

  public JFormattedTextField w_bropriod;
  public JFormattedTextField w_predznak;
  public JFormattedTextField w_siftrg;
  public JFormattedTextField tippart;

  public Ttrgovine_Combo Csiftrg;
  /**
   * Taken from column 5 of the fourth tchk row by read_chk; stays 0 if there are fewer than four
   * rows or the read fails.
   */
  public int w_skracena = 0;

  /**
   * args needs at least seven entries, or indexing throws before the window is built; args[0] must
   * also parse as an int for the store combo.
   */
  public Mp25p12(String[] args) {
    super.setTitle("Punjenje cijena u druge trgovine po tipu trgovine");
    p_poduzece            = args[0];
    p_nivo                = args[1];
    p_skladiste           = args[2];
    p_trgovina            = args[3];
    p_godina              = args[4];
    p_status              = args[5];
    p_operater            = args[6];

    try {
      // Loads the option store that the following get calls read; a load failure is only printed,
      // so every option then falls back to "N/A".
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

    try {
        String databaseDriverName = dbDriver;
        // Loads the driver class by name before connecting; any failure here leaves con null and
        // is only printed.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    // Runs only after the connection attempt, because it queries through con.
    read_chk();

    // The patterns have no grouping separators, so getText returns plain digits such as "12" that
    // Integer.parseInt in ctrl_all accepts.
    DecimalFormat f_bropri = new DecimalFormat("#####0");
    DecimalFormat f_sifra = new DecimalFormat("###0");
    DecimalFormat f_predznak = new DecimalFormat("0");
                               w_bropriod = new JFormattedTextField(f_bropri);
                               w_predznak = new JFormattedTextField(f_predznak);
                               w_siftrg = new JFormattedTextField(f_sifra);
                               // Zero is the starting value, and ctrl_all treats zero in the
                               // price-list and store fields as not entered.
                               w_siftrg.setValue(new Integer(0));
                               w_bropriod.setValue(new Integer(0));
                               w_predznak.setValue(new Integer(0));
    JLabel w_bropriodLabel = new JLabel(Fun.Convert(" Prihvatiti cjenik "));
    JLabel l_predznak = new JLabel(Fun.Convert("Koli\u010dinu mno\u017eiti s -1 "));
    JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
    w_bropriodLabel.setLabelFor(w_bropriod);
    l_predznak.setLabelFor(w_predznak);
    l_siftrg.setLabelFor(w_siftrg);
    w_bropriod.setToolTipText(Fun.Convert("Cjenik koji prihva?amo"));
    w_predznak.setToolTipText(Fun.Convert("Koli?inu mno\u017eiti s -1 ( 0-ne 1 -da)"));
    w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine iz koje dolazi primka"));
    // The combo receives the store-code field, the value 15 and the company number parsed from
    // p_poduzece.
    Csiftrg                 = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(p_poduzece));
    Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));

    w_bropriod.setColumns(5);
    w_predznak.setColumns(1);
    w_siftrg.setColumns(4);
    // The sign field cannot be typed into, so it keeps its initial 0 unless code sets it; ctrl_all
    // still accepts 0 or 1 and rejects anything above 1.
    w_predznak.setEditable(false);

                           MaskFormatter f_tippart;
                           try {
                             // Thirty '*' mask characters accept any character in each position;
                             // if the mask cannot be built the field gets a null formatter
                             // instead.
                             f_tippart = new MaskFormatter("******************************");
                           } catch (Exception ep) {
                             f_tippart = null;
                           }
                           tippart          = new JFormattedTextField(f_tippart);
    JLabel l_tippart = new JLabel("Tip trgovine ");
    tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u teku\u0107u trgovinu), vi\u0161e tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
    tippart.setColumns(8);
    poruka        = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    /* Pane to hold labels and fields */
    JPanel textControlsPane = new JPanel();
    // One shared GridBagConstraints object is changed and reapplied for every component, so each
    // block must reset gridx and gridy before setConstraints.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;
    c.insets.top = 5;

    /* Put everything in this pane together */
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST; 
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

    // Label column 0 and field column 1 are filled row by row: price list on row 1, store code and
    // its combo on row 2, sign on row 3, type on row 4.
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_bropriodLabel, c);
    textControlsPane.add(w_bropriodLabel);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_bropriod, c);
    textControlsPane.add(w_bropriod);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_siftrg, c);
    textControlsPane.add(l_siftrg);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_siftrg, c);
    textControlsPane.add(w_siftrg);

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csiftrg, c);
    textControlsPane.add(Csiftrg);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_predznak, c);
    textControlsPane.add(l_predznak);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_predznak, c);
    textControlsPane.add(w_predznak);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_tippart, c);
    textControlsPane.add(l_tippart);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(tippart, c);
    textControlsPane.add(tippart);

    // REMAINDER plus CENTER lets the message label span the full width of row 6 beneath the
    // inputs.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 6;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                              BorderFactory.createEmptyBorder(5,5,5,5)));

    /* Create left pane */
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);


    JPanel p = new JPanel();
    JButton wok           = new JButton("Ok");
    JButton wcancel       = new JButton(Fun.Convert("Clear"));
    JButton whelp         = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Ok handler: builds the parameter array, validates, then picks the all-stores path or the
    // current-store path from whether the type field is empty.
    wok.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          w_filter  = "";

          // Eighteen slots; only 0 to 9 are filled and the rest stay empty strings, matching the
          // arrays built in obradi_all and obradi_1.
          String[] par     = {"","","","","","","","","","","","","","","","","",""};
          par[0]            = p_poduzece;
          par[1]            = p_nivo;
          par[2]            = p_skladiste;
          par[3]            = p_trgovina;
          par[4]            = p_godina;
          par[5]            = p_status;
          par[6]            = "Mp25p04_1";

          try {
            // Slot 6 ends up holding the operator; the "Mp25p04_1" assigned just above is
            // overwritten here.
            par[6]            = p_operater;

            par[7]            = w_bropriod.getText();
            par[8]            = w_siftrg.getText();
            // Slot 7 is the price-list number, slot 8 the source store code, and slot 9 the sign
            // flag, trimmed.
            par[9]            = w_predznak.getText().trim();

            // ctrl_all calls Integer.parseInt on the field texts, so a non-number throws
            // NumberFormatException that the catch below only prints.
            if (ctrl_all()) {
              if (tippart.getText().trim().compareTo("") != 0) {
                // Copying into other stores runs only when this dialog returns true; it gets the
                // connection and the same parameter array built above.
                if (FunDialog.DaNe_Kontrola_Dialog(frame,
                                                "Unesi lozinku za potvrdu kopiranja cjenika " +
                                                w_bropriod.getText().trim() +
                                                " iz trgovine " + p_trgovina +
                                                " u sve trgovine tipa " + 
                                                tippart.getText().trim() + " !! ",
                                                con,
                                                par)) {
                                                obradi_all();
                }
              } else {
                // An empty type text means one run for p_trgovina, the store the window was opened
                // for.
                obradi_1();
              }
            }
          } catch (Exception ep) {
            ep.printStackTrace();
          }
       }
    });


    wcancel.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
                        }
    });

    // Help opens the PDF through Fun.run; a failure is printed and the window stays open.
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] ppp        = new String[1];
                 ppp[0]     = helpDirectory + "/" + w_prghelp + ".pdf";

        try {
          Fun.run(ppp);

        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    /* Add the buttons */
    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    /* Put everything together */
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  }

  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Checks the fields in a fixed order and stops at the first problem, focusing that field and
   * writing a red message into poruka. Returning false blocks the Ok handler.
   */
  private boolean ctrl_all() {
    int pom                 = 0;

              pom = Integer.parseInt(w_bropriod.getText());
              if (pom == 0) {
                w_bropriod.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Unos broja cjenika je obavezan !!"));
                return false;
              }

              pom = Integer.parseInt(w_siftrg.getText());
              if (pom == 0) {
                w_siftrg.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezana !!"));
                return false;
              }

              pom = Integer.parseInt(w_predznak.getText());
              // Only values above 1 are rejected, so 0, 1 and negative numbers pass this check.
              if (pom > 1) {
                w_predznak.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Mo\u017ee samo 0-ne ili 1-da !!"));
                return false;
              }

              // An empty type writes a message but still returns true, so the Ok handler goes on
              // to obradi_1 for the current store.
              if (tippart.getText().trim().length() < 1) {
                tippart.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Unos tipa trgovine u koju kopiramo cjenika je obavezan !!! "));
                return true;
              }
    // On success the message is replaced by blanks, which clears any earlier error.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }

  /**
   * Selects every store of the company whose partner type matches the type text, leaving out the
   * store code typed in w_siftrg, and calls Mp25p12_6.main once per row with slot 3 set to that
   * row's store. Any exception stops the loop where it happens and is only printed; the method
   * always returns true.
   */
  private boolean obradi_all() {
   try {

    int    w_pomtrg = 0;
    String sqlumsp = "";

    w_pomtrg  = Integer.parseInt(w_siftrg.getText().trim());
    Fun.MyDebug("----->>>>>");

          //
          // jedan tip ili lista tipova
          //
          String tippart_filter = "";
          List<String> tippart_values = new ArrayList<String>();

            // A single character such as a becomes the filter "= ?" bound to "A". Anything longer
            // goes through the list branch, so one quoted type like 'a' gives "in (?)" bound to
            // "A".
            if (tippart.getText().trim().toUpperCase().length() == 1) {
              tippart_filter  = " and   trim(t2.tippart)  = ? ";
              tippart_values.add(tippart.getText().trim().toUpperCase());

            } else {
              StringBuilder placeholders = new StringBuilder();
              // Example: 'a','b' is uppercased to 'A','B', split at commas into 'A' and 'B',
              // stripped of the outer apostrophes to A and B, and gives "in (?,?)". A doubled
              // apostrophe inside quotes, as in 'O''B', becomes O'B.
              for (String tip : tippart.getText().trim().toUpperCase().split(",")) {
                String value = tip.trim();
                // Only values wrapped in apostrophes on both ends are unwrapped; unquoted items
                // are bound exactly as typed, after trim and uppercase.
                if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                  value = value.substring(1, value.length() - 1).replace("''", "'");
                }
                if (placeholders.length() > 0) {
                  placeholders.append(",");
                }
                placeholders.append("?");
                tippart_values.add(value);
              }
              // The types are bound as parameters through the placeholders, while company and
              // store numbers are concatenated directly into the text.
              tippart_filter  = " and   trim(t2.tippart)  in (" +
                                        placeholders.toString() + ") ";
            }

          // The join on sifpart pairs each store with its partner row, whose tippart is compared
          // after trimming. Results are ordered by company and then store code.
          sqlumsp     = "select t1.poduzece, " +
        
                        "       t1.siftrg  , " +
                        "       t1.sifpart , " +
                        "       t2.nazpart1    " +
        
                        "from ttrgovin t1 ," +
                        "tpartner t2 " +
                        "where t1.poduzece = " + p_poduzece.trim() +
        
                        " and   t2.poduzece = " + p_poduzece.trim() +
                        tippart_filter +
        
                        " and   t1.sifpart = t2.sifpart " +
                        " and   t1.siftrg <> " + w_pomtrg +
                        " order by 1,2";
                            Fun.MyDebug(sqlumsp);
    PreparedStatement stmt_read = con.prepareStatement(sqlumsp);
    // Parameter indexes start at 1, so list item i binds to placeholder i + 1, in the same order
    // the placeholders were appended.
    for (int i = 0; i < tippart_values.size(); i++) {
      stmt_read.setString(i + 1, tippart_values.get(i));
    }
    ResultSet rs        = stmt_read.executeQuery();
                            while (rs.next()) {
                              Fun.MyDebug("Obra\u0111ujem trgovinu" + Fun.myGetInt(rs, "siftrg") +
                                                " - " + Fun.myGetString(rs, "nazpart1"));

          String[] par     = {"","","","","","","","","","","","","","","","","",""};
          par[0]            = p_poduzece;
          par[1]            = p_nivo;
          par[2]            = p_skladiste;
          // This is the one slot that differs from the Ok handler's array; it aims each Mp25p12_6
          // run at the store from the current row instead of p_trgovina.
          par[3]            = "" + Fun.myGetInt(rs, "siftrg");
          par[4]            = p_godina;
          par[5]            = p_status;
          par[6]            = "Mp25p04_1";

            par[6]            = p_operater;

            par[7]            = w_bropriod.getText();
            par[8]            = w_siftrg.getText();
            par[9]            = w_predznak.getText().trim();

                // Runs in the loop while the result set is still open, one store after another.
                Mp25p12_6.main(par);
                            }
    rs.close();
    stmt_read.close();
   } catch (Exception ep) {
     ep.printStackTrace();
    }
    // Blanks the message whether or not the loop finished, because exceptions are caught above.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }

  /**
   * Same parameter array as the Ok handler, with slot 3 set to p_trgovina, passed to
   * Mp25p12_6.main once; exceptions are printed and true is always returned.
   */
  private boolean obradi_1() {
   try {

    String[] par     = {"","","","","","","","","","","","","","","","","",""};
          par[0]            = p_poduzece;
          par[1]            = p_nivo;
          par[2]            = p_skladiste;
          par[3]            = p_trgovina;
          par[4]            = p_godina;
          par[5]            = p_status;
          par[6]            = "Mp25p04_1";

            par[6]            = p_operater;

            par[7]            = w_bropriod.getText();
            par[8]            = w_siftrg.getText();
            par[9]            = w_predznak.getText().trim();

                Mp25p12_6.main(par);
   } catch (Exception ep) {
     ep.printStackTrace();
    }
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }

  /**
   * Repeats the constructor's configuration and connection steps for this instance, also setting
   * sNameOfPdf, then builds a second Mp25p12 frame, which opens its own connection in its
   * constructor, and shows it at 600 by 300, centred.
   */
  public void main_1(String[] args) {
    p_poduzece            = args[0];
    p_nivo                = args[1];
    p_skladiste           = args[2];
    p_trgovina            = args[3];
    p_godina              = args[4];
    p_status              = args[5];
    p_operater            = args[6];

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    // pdfDirectory is joined to the name without a separator, so it must already end with one.
    sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf";

    try {
      String databaseDriverName = dbDriver;
      Class.forName (databaseDriverName).newInstance ();
      con = DriverManager.getConnection (dbUrl , dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

  frame = new Mp25p12(args);

  // On window close this listener closes con of the instance main_1 runs on; close errors are only
  // printed.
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

    frame.setSize(600, 300);
    Fun.center(frame);
    frame.setVisible(true);
  }


  /**
   * Reads the tchk rows of the company for program 'Mp25p01', ordered by the first three columns,
   * skips three rows and parses column 5 of the fourth into w_skracena. With fewer than four rows
   * w_skracena stays unchanged; a non-numeric value throws, and the exception is printed. The
   * method always returns true.
   */
  private boolean read_chk() {
    try {
      String sql = "select * from tchk "+
                   "where  poduzece     = " + p_poduzece +
                   " and program  = 'Mp25p01' " + 
                   " order by 1,2,3 ";
      Statement stmt_read = con.createStatement();
      ResultSet rs        = stmt_read.executeQuery(sql);
                                 // The three results of next() are ignored; each call moves the
                                 // cursor one row, so the if below tests the fourth row.
                                 rs.next();
                                 rs.next();
                                 rs.next();
      if (rs.next()) {
        w_skracena = Integer.parseInt(rs.getString(5));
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
   * Builds one instance from the arguments and then calls main_1 on it, which creates and shows a
   * further frame.
   */
  public static void main(String[] args) {
      Mp25p12 m = new Mp25p12(args);
      m.main_1(args);
  }
}

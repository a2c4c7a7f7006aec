/*
 * Shows one row of table tnaknad, chosen by company and code, as a read-only form and deletes that
 * row when OK is pressed. The constructor copies the parameter array and reads connection settings
 * through IniXml. It then opens a JDBC connection, which the window's closing handler closes,
 * loads the row into the display fields and builds the layout. OK runs ctrl_dok on the code text
 * and then ins_dok for the delete. Only a successful delete calls the parent's pomrefresh and
 * disables OK. The label poruka is shared by every step for its error or success text.
 */
package hr.obradex.od.od06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrprima_Combo;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 *  Brisanje naknada
 */
public class Od06p01_3 extends MyJFrame implements ActionListener {
  private NumberFormat cijeli_brojevi; // samo cjelobrojne vrijednosti


  //  Deklaracije varijabli za citanje ini filea .....
  public String w_prghelp = "Od06p01_3";     // Ime programa za help !!!!!!!!!!!!
  /**
   * Base directory for the help PDF; the help button appends "/" + w_prghelp + ".pdf" to it.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  /**
   * Driver class, URL and credentials for the connection opened in the constructor, each read from
   * the options with "N/A" as the default argument.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  /**
   * Opened once in the constructor and used by both the initial read and ins_dok; it stays null if
   * loading the driver or connecting fails, and later statements on it then throw into their own
   * catch blocks.
   */
  public Connection con;
  // deklaracije varijabli za parms ........................
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";


  /**
   * Caller frame whose pomrefresh is invoked after a successful delete.
   */
  Od06p01 parent = null;

  //  OVO SU KOMPONENTE NA EKRANU ...........................................
  protected JLabel poruka;
  public String werrmsg = "";

  /**
   * The text of this field, not its value object, is bound in both queries, so its format decides
   * the exact string sent.
   */
  public JFormattedTextField w_sifnak;
  public JFormattedTextField w_naznak;
  public JFormattedTextField w_maxiznos;

  public JCheckBox w_ulpros;
  public JCheckBox w_ulpor;

  public Tvrprima_Combo Cvrprima;
  JFormattedTextField w_sifvrpri;


  /**
   * Expects at least eight entries in args: indices 0 to 6 are the parameters and index 7 is the
   * code to load. A shorter array or a non-numeric args[7] throws out of the constructor, and main
   * catches it.
   */
  public Od06p01_3(String[] args, Od06p01 prnt) throws ParseException {

    super.setTitle("Brisanje naknada");
    parent = prnt;
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];


    // Start block 3: Citanje parametara iz ini datoteke
    try {
      // Loads the options read by the opcije lookups below; a failure here is only printed, and
      // the lookups still run.
      hr.obradex.util.IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");

    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");

    pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");

    acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");

    dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");

    dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");

    dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

    // End block 3: Citanje parametara iz ini datoteke


    // Start block 4:  JDBC initialization ..................
    try {
      String databaseDriverName = dbDriver;
      // Loads and instantiates the configured driver class before DriverManager is asked for a
      // connection; any failure is printed and leaves con null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // End block 4:   JDBC initialization

    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          // Releases the connection when the user closes the window; if con is null, the resulting
          // exception is caught and printed.
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

      }
    });

    // definiranje predlo{ka za prikaz numeri~kih vrijednosti
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    // Integer format with grouping turned off, so 1234 renders as 1234 rather than 1,234.
    cijeli_brojevi.setGroupingUsed(false);


    // The amount pattern forces two decimals, so in an English locale 1234.5 shows as 1,234.50.
    // The code pattern has no grouping, so 120 shows as 120.
    DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
    DecimalFormat f_sifra = new DecimalFormat("##0");
    // Thirty-position mask where each * accepts any character.
    MaskFormatter f_naziv = new MaskFormatter("******************************");

    w_sifnak = new JFormattedTextField(f_sifra);
    w_naznak = new JFormattedTextField(f_naziv);
    w_maxiznos = new JFormattedTextField(f_iznos);

    w_ulpros = new JCheckBox();
    w_ulpor = new JCheckBox();

    // Blank starting values; the code is overwritten with args[7] before the read, and the other
    // fields keep these values if no row is found.
    w_sifnak.setValue(new Integer(0));
    w_naznak.setValue(new String(""));
    w_maxiznos.setValue(new Double(0.0));
    w_ulpros.setSelected(false);
    w_ulpor.setSelected(false);

    Cvrprima = new Tvrprima_Combo(w_sifvrpri, 35);

    // Definiranje labela ..........................................................
    JLabel l_sifnak = new JLabel(Fun.Convert("[ifra naknade : "));
    JLabel l_naznak = new JLabel(Fun.Convert("Naziv naknade : "));
    JLabel l_maxiznos = new JLabel(Fun.Convert("Maksimalan iznos : "));
    JLabel l_ulpros = new JLabel(Fun.Convert("Ulazi u prosijek : "));
    JLabel l_ulpor = new JLabel(Fun.Convert("Ulazi u poreznu osnovicu : "));
    JLabel l_sifvrpri = new JLabel(Fun.Convert("Šifra primitka ili naknade"));

    l_sifnak.setLabelFor(w_sifnak);
    l_naznak.setLabelFor(w_naznak);
    l_maxiznos.setLabelFor(w_maxiznos);
    l_ulpros.setLabelFor(w_ulpros);
    l_ulpor.setLabelFor(w_ulpor);
    l_sifvrpri.setLabelFor(w_sifvrpri);

    w_sifnak.setToolTipText(Fun.Convert("[ifra naknade  "));
    w_naznak.setToolTipText(Fun.Convert("Naziv naknade  "));
    w_maxiznos.setToolTipText(Fun.Convert("Maksimalan iznos  "));
    w_ulpros.setToolTipText(Fun.Convert("Ulazi u prosijek  Oznaka - DA ili Prazno - NE   "));
    w_ulpor.setToolTipText(Fun.Convert("Ulazi u poreznu osnovicu Oznaka - DA ili Prazno - NE  "));

    // The code to delete arrives as text in args[7]. For example, "15" becomes Integer 15 and the
    // field shows "15", and that string is bound in the select and the delete.
    w_sifnak.setValue(new Integer(Integer.parseInt(args[7])));

    // Definiranje poruka ..........................................................
    poruka = new JLabel(" ");

    // Postavljanje centriranog teksta na crveno ..................................
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    try {
      String sql = " select * from tnaknad where        poduzece = ?" +
          "  and  sifnak = ?";

      // Reads the row for this company and code to fill the display fields; the later delete does
      // not depend on this read succeeding.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setString(2, w_sifnak.getText());
      ResultSet rs = stmt_read.executeQuery();

      // Only the first matching row is used; with no row, the fields stay blank and the red
      // message is shown.
      if (rs.next() ) {
        w_naznak.setValue(new String(rs.getString("naznak")));
        w_maxiznos.setValue(new Double(rs.getDouble("maxiznos")));
        // A stored 1 checks the box; any other value leaves it unchecked.
        w_ulpros.setSelected((Fun.myGetInt(rs, "ulpros") == 1 ? true : false));
        w_ulpor.setSelected((Fun.myGetInt(rs, "ulpor") == 1 ? true : false));

      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Naknada misteriozno nestala :)) "));

      }

      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }


    // The text fields are read-only because the form only shows what will be deleted; the delete
    // binds only company and code, never these values.
    w_sifnak.setEditable(false);
    w_naznak.setEditable(false);
    w_maxiznos.setEditable(false);

    w_sifnak.setColumns(2);
    w_naznak.setColumns(20);
    w_maxiznos.setColumns(7);

    // Focus on the code field is passed straight on to the name field, so the code can't be typed
    // into. Calls to w_sifnak.requestFocus in clear_data and ctrl_dok therefore end up on
    // w_naznak.
    w_sifnak.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        w_naznak.requestFocus();
      }
    });


    // textControlsPane. za sve kontrole -----------------------------------------
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout(); //layout manager
    GridBagConstraints c = new GridBagConstraints();


    textControlsPane.setLayout(gridbag);
    // One constraints object is reused for every component, and setConstraints stores a copy, so
    // later changes to c leave placed components alone. The 10-pixel bottom inset applies to every
    // row.
    c.anchor = GridBagConstraints.EAST; //prirubljivanje
    c.insets.bottom = 10; // Razmak izmedu komponenti !!!!


    // Labels - (kontrole koje predstavljaju znakove do<x polja za unos)

    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

    // 1. red

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifnak, c);
    textControlsPane.add(l_sifnak);

    // 2. red

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_naznak, c);
    textControlsPane.add(l_naznak);

    // 3. red

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_maxiznos, c);
    textControlsPane.add(l_maxiznos);


    // 4. red

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_ulpros, c);
    textControlsPane.add(l_ulpros);

    // 5. red

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_ulpor, c);
    textControlsPane.add(l_ulpor);


    // Pocinje se sa 2. stupcem i to prvim redom --------------------------------

    c.anchor = GridBagConstraints.WEST;

    // 1. red
    c.gridx = 1;
    // Column 1 holds the inputs, left-aligned next to their right-aligned labels in column 0 on
    // the same rows.
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifnak, c);
    textControlsPane.add(w_sifnak);

    // 2. red
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_naznak, c);
    textControlsPane.add(w_naznak);


    // 3. red
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_maxiznos, c);
    textControlsPane.add(w_maxiznos);

    // 4. red
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_ulpros, c);
    textControlsPane.add(w_ulpros);

    // 5. red
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_ulpor, c);
    textControlsPane.add(w_ulpor);


    // poruka

    c.gridwidth = GridBagConstraints.REMAINDER; //kraj reda
    c.anchor = GridBagConstraints.CENTER; //centriranje recima !


    c.gridx = 0;
    // Row 14 leaves rows 5 to 13 empty, and GridBagLayout gives empty rows no height, so the
    // message sits directly below the last checkbox and spans both columns.
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);


    // ----------------------------------  lijeva strana   --------------------------------------------------------------------------------
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    // The bordered grid panel is stacked above the button row in the content pane.
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);


    //------------------------   dugmad      ----------------------------------------------

    JPanel p = new JPanel();
    // Declared final so the OK listener can disable its own button after a successful delete.
    final JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    //------------------------------------------------------------------------------------
    // OK button
    //------------------------------------------------------------------------------------
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Clears the previous message before the checks run, so only the outcome of this press is
        // shown.
        poruka.setText(" ");


        // The parent is refreshed and OK is disabled only when the delete succeeded. Disabling OK
        // keeps a second press from running the same delete again.
        if (ctrl_dok()) {

          if (ins_dok()) {
            parent.pomrefresh();
            wok.setEnabled(false);
          }

        }
      }
    });

    //------------------------------------------------------------------------------------
    // Clear button
    //------------------------------------------------------------------------------------

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // After clearing, the code text is "0", so a later OK press stops in ctrl_dok with the
        // zero-code message and deletes nothing.
        clear_data();

      }
    });

    //------------------------------------------------------------------------------------
    // Help button
    //------------------------------------------------------------------------------------

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help path is helpDirectory + "/Od06p01_3.pdf", passed to Fun.run as a one-element
        // array; any exception is only printed.
        String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          hr.obradex.util.Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });


    // dodavanje dugmadi u okvir ---------------------------------------------------------

    p.add(wok);
    p.add(wcancel);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);


    //Put everything together, using the content pane's BoxLayout.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);


    setContentPane(contentPane);


    // Fixed 500 by 300 window size, then positioned by Fun.center.
    setSize(500, 300);
    Fun.center(this);

  }

  /**
   * ----------------------------------------------------------------
   * --         actionPerformed                                 -----
   * ----------------------------------------------------------------
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
  }


  /**
   * ----------------------------------------------------------------
   * --         clear_data                                      -----
   * ----------------------------------------------------------------
   * @return boolean
   */
  private boolean clear_data() {

    //clear the form
    w_sifnak.setValue(new Integer(0));
    w_naznak.setValue(new String(""));
    w_maxiznos.setValue(new Double(0.0));

    // The checkboxes are disabled, not unchecked, so they keep showing the loaded state; nothing
    // in this class enables them again.
    w_ulpros.setEnabled(false);
    w_ulpor.setEnabled(false);

    w_sifnak.requestFocus();
    // Always returns true; the Clear listener ignores the result.
    return true;
  }


  // *********************************************************************************************************
  // Metoda za kontrolu unosa
  // *********************************************************************************************************

  /**
   * ----------------------------------------------------------------
   * --         ctrl_dok                                        -----
   * ----------------------------------------------------------------
   * @return boolean
   */
  private boolean ctrl_dok() {

    // The checks run in order: empty text, text exactly "0", then more than three characters. The
    // first failing check sets the message and returns false; "15" passes all three.
    if (w_sifnak.getText().trim().length() == 0) {
      w_sifnak.requestFocus();
      poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
      return false;
    }

    if (w_sifnak.getText().trim().compareTo("0") == 0) {
      w_sifnak.requestFocus();
      poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
      return false;
    }


    // Length counts characters of the formatted text; with the "##0" pattern, 1000 shows as "1000"
    // and is rejected.
    if (w_sifnak.getText().trim().length() > 3) {
      w_sifnak.requestFocus();
      poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
      return false;
    }


    return true;
  }

  // *********************************************************************************************************
  // Metoda za brisanje zapisa !!
  // *********************************************************************************************************

  /**
   * ----------------------------------------------------------------
   * --         ins_dok                                         -----
   * ----------------------------------------------------------------
   * @return boolean
   */
  private boolean ins_dok() {

    try {
      // Deletes every row matching company and code. The count returned by executeUpdate is not
      // checked, so a delete that matches no rows still shows success and returns true.
      PreparedStatement stmt = con.prepareStatement("delete from" +
          " tnaknad " +
          " where " +
          "        poduzece = ?" +
          "  and  sifnak = ?");
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_sifnak.getText());


      stmt.executeUpdate();
      // Success is shown in dark green, against the red used for every error message.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci obrisani !");


      return true;

    } catch (Exception sqle) {
      // On failure the error is shown in red in the message label.
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Gre{ka kod brisanja : ") + sqle.getMessage());
      return false;
    }
  }

  /**
   * ----------------------------------------------------------------
   * --         main                                            -----
   * ----------------------------------------------------------------
   * @param args String[]
   * @param prnt Od06p01
   */
  public static void main(String[] args, Od06p01 prnt) {

    try {
      // Not the JVM entry point, since it takes a second parameter; callers use it to build and
      // show the frame with a parent, and any failure while building it is printed, not rethrown.
      JFrame frame = new Od06p01_3(args, prnt);
      frame.setVisible(true);

    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");

    }


  }


}

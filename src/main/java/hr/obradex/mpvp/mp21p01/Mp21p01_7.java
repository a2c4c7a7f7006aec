/*
 * Renames an article code for one company. The user types an old and a new code. When OK is
 * pressed, ctrl_all checks that the old code exists in tartikli and that the new one does not.
 * After a confirmation dialog, Mjenjaj rewrites the code columns of many tables and writes a log
 * entry, all in one transaction that is either committed or rolled back. main fills the static p_*
 * parameters from the command line, reads the configuration, opens the shared static con and then
 * builds the frame. The constructor and both methods read that static state, so main must set it
 * before the frame is created.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
* Presifriranje sifre artikla
*/
public class Mp21p01_7 extends MyJFrame implements ActionListener {

//------- Opcije iz ini datoteke

  public  static String w_prghelp  = "Mp21p01_7";
  /**
   * Folder of the help PDFs; the help button opens helpDirectory + "/" + w_prghelp + ".pdf". main
   * fills it from the configuration and uses "N/A" when the option is missing.
   */
  public  static String helpDirectory   = "";
  public  static String databaseDirectory   = "";
  public  static String sNameOfPdf  = "";
  public  static String acrobatpath = "";
  public  static String pdfDirectory = "";
  /**
   * Driver class name, loaded by reflection in main before the connection is opened.
   */
  public static String dbDriver = "";
  /**
   * URL, user and password for DriverManager.getConnection in main; each one falls back to "N/A"
   * when the configuration lacks it.
   */
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  
//------- Deklaracije globalnih varijabli

  public static Connection con;  

//------- Parametri aplikacije

  public static String p_poduzece = "0";
  /**
   * Like p_poduzece, these come from main's arguments by position; the shown code only passes them
   * on to Fun.progLog.
   */
  public static String p_nivo     = "0";
  public static String p_skladiste= "0";
  public static String p_trgovina = "0";
  public static String p_godina   = "0";
  public static String p_status   = "0";
  public static String p_operater = "";

//------- Deklaracije input podataka

  protected JLabel poruka;

  public String werrmsg = "";

//------- Promjenjive za aplikaciju

  /** Format za prikaz cijelih brojeva */
  private NumberFormat cijeli_brojevi;

  /**
   * Old code field; its text is parsed as an int by both ctrl_all and Mjenjaj, and it is copied
   * as-is into the log message.
   */
  public JFormattedTextField w_sifart;
  /**
   * New code field; Mjenjaj parses its text again for each UPDATE, so every table receives the
   * same int value.
   */
  public JFormattedTextField w_sifart1;

//***********************************************************************************************************

//--------------- Iscrtavanje ekrana ----------------------------------------------------------------------
//************************************************************************************************************

  public void actionPerformed(ActionEvent e) {
  }

//************************************************************************************************************

  public Mp21p01_7() {
    super.setTitle("Promijena artikla - OPREZNO !!!");
    setSize(500, 200);

    // ----------------- Pozicioniranje okvira na ekranu

      Fun.center(this);

    // ----------------- Definicije za polja za unos

      cijeli_brojevi = NumberFormat.getIntegerInstance();
      // Grouping is off, so a code such as 12345 is shown as plain digits; Integer.parseInt on the
      // field text would fail if grouping separators appeared.
      cijeli_brojevi.setGroupingUsed(false);

      // Both fields share one integer format instance, so they show and accept values the same
      // way.
      w_sifart = new JFormattedTextField(cijeli_brojevi);
      w_sifart1 = new JFormattedTextField(cijeli_brojevi);

      // Each combo gets its own text field, the number 25 and the company code; because it is
      // built here, main must set p_poduzece before constructing the frame.
      TartikliN_Combo Csifart = new TartikliN_Combo(w_sifart, 25,p_poduzece);
      TartikliN_Combo Csifart1 = new TartikliN_Combo(w_sifart1, 25,p_poduzece);

    // ----------------- Labele za polja za unos

      JLabel w_sifartLabel = new JLabel("Šifra artika stara : ");
      JLabel w_sifart1Label = new JLabel("Šifra artikla nova  : ");

    //  Label the text components.
      w_sifartLabel.setLabelFor(w_sifart);
      // setLabelFor links each label to its field, so a label mnemonic moves focus to that field.
      w_sifart1Label.setLabelFor(w_sifart1);

    //  Tool Tips

        w_sifart.setToolTipText("Unosi se stara šifra artikla ");
        w_sifart1.setToolTipText("Unosi se nova šifra artikla");

      // Mnemonic keys (the other key must be hold on the same time with Alt)
      w_sifartLabel.setDisplayedMnemonic(KeyEvent.VK_I);

      // Edit Controls
      w_sifart.setColumns(5);
      w_sifart1.setColumns(5);

    // A single space, not an empty string, gives the status label one text line of height, so the
    // layout does not jump when a message appears.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    // The colour is set once and never changed back, so the success message after commit also
    // shows in red.
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // ----------------- Definicija Grid Bag Layout-a

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);

    // -- Setiranje defaultnih parametara
    c.anchor = GridBagConstraints.EAST;
    // Default constraints for every cell. Labels anchor EAST so they sit against their fields; the
    // fields switch to WEST further down.
    c.insets.left = 4;
    c.insets.top = 2;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

    // -- Snimanje labela

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartLabel, c);
    textControlsPane.add(w_sifartLabel);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifart1Label, c);
    textControlsPane.add(w_sifart1Label);

    // -- Snimanje editabilnih polja

    c.anchor = GridBagConstraints.WEST;

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifart, c);
    textControlsPane.add(w_sifart);

    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Csifart, c);
    textControlsPane.add(Csifart);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifart1, c);
    textControlsPane.add(w_sifart1);

    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Csifart1, c);
    textControlsPane.add(Csifart1);


    // -- Snimanje poruke

    c.gridwidth = GridBagConstraints.REMAINDER; // orijentacija labele
    c.anchor = GridBagConstraints.CENTER; // centriranje
    c.gridx = 0;
    c.gridy = 15;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // Definicija jednog okvira oko interaktivnih elemenata za unos vrijednosti parametara

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory
       .createEmptyBorder(5, 5, 5, 5)));

    // Lijevi side panel
    JPanel leftPane = new JPanel();

    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

	// Panel s dugmadi

    JPanel p = new JPanel();

    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    // Definieranje akceleratora za dugmad (da bi s akreceovali treba pritisnuti Alt+key)

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

	// Definiranje akcija za dugmeta

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Clears any earlier message first, so an old error does not stay on screen during a new
        // attempt.
        poruka.setText(" ");
        // Validation runs before the confirmation dialog, so the user is asked only when the old
        // code exists and the new one is free. Declining changes nothing.
        if (ctrl_all()) {
          if (Fun.DaNeDialog(null,"Želite li stvarno prešifrirati artikal")==true) {
          poruka.setText(" ");
          try {

            // With autocommit off, every UPDATE in Mjenjaj and the Fun.progLog call on the same
            // connection belong to one transaction. Either all tables move to the new code or,
            // after rollback, none do.
            con.setAutoCommit(false);

            // Mjenjaj shows its own error dialog and returns false. Throwing here sends that case
            // to the catch block, so the rollback runs.
            if (!Mjenjaj()) {
                throw new Exception(" Greska kod dodavanja  !!");
            }
                        

            con.commit();
            poruka.setText("Podaci prešifrirani ! ");

          } catch (Exception sqle) {
            // Rollback undoes any tables already updated before the failing one. A second dialog
            // then shows the exception text. Errors raised during rollback are ignored.
            try {
              con.rollback();
              con.setAutoCommit(true);
              Fun.MyDebug("rollback");
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            } catch (Exception e1) {
            }
          }
          // Turns autocommit back on after both success and failure, so the shared connection does
          // not stay in manual-commit mode.
          try {
            con.setAutoCommit(true);
          } catch (Exception e1) {
          }
         }
        }
      }
    });

    // Clear only resets the two fields to 0; the status message stays as it is.
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
       }
     });


    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Fun.run gets a one-element array holding the PDF path; any exception is only printed.
        String[] ppp = new String[1];

        ppp[0] = (helpDirectory + "/" + w_prghelp + ".pdf");
        try {
            Fun.run(ppp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
      }
    });

    p.add(wok);
    p.add(wcancel);
    p.add(whelp);

    // X_AXIS places the three buttons in one row under the input panel.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
  }
//*****************************************************************************************

  private boolean clear_data() {

    // Both fields are set to 0. Pressing OK afterwards checks code 0 like any other code.
    w_sifart.setValue(new Integer(0));
    w_sifart1.setValue(new Integer(0));

    return true;
  }

//*****************************************************************************************

  private boolean ctrl_all() {

        // kontrola i ekstrakcija podataka sa ekrana

  	// Provjera sifre artikla
    try {
      // Returns true only if the old code exists and the new code does not, both for company
      // p_poduzece. On a failed check it shows a message and focuses the field at fault. Example:
      // old 100 and new 100 pass the first query, but the second query finds 100, so renaming a
      // code to itself is rejected.
      String sql = "";
       sql = "select t1.sifart "
           + " from tartikli t1 " 
           + "   where  "
           + "          t1.sifart    = ? "
           + " and     t1.poduzece  = ? ";
 
     Fun.MyDebug(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Empty or non-numeric text throws NumberFormatException here. The catch below only prints
      // it and returns false, so the status line stays blank.
      stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();

      // No row means the old code is unknown for this company, so there is nothing to rename.
      if (!rs.next()) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Šifra artikla ne postoji !! "));
        w_sifart.requestFocus();
        stmt_read.close();
        return false;
      }
      // Closing the statement also closes its ResultSet under JDBC rules.
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

  	// Provjera da nova sifre artikla vec ne postoji
    try {
      String sql = "";
       sql = "select t1.sifart "
           + " from tartikli t1 " 
           + "   where  "
           + "          t1.sifart    = ? "
           + " and     t1.poduzece  = ? ";
 
      Fun.MyDebug(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifart1.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();

      // Any row means the new code is already taken, and the rename would merge two articles under
      // one code.
      if (rs.next()) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Nova šifra artikla ve? postoji !! "));
        w_sifart1.requestFocus();
        stmt_read.close();
        return false;
      }

      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    // Both checks passed; the caller may now ask for confirmation and call Mjenjaj.
    return true;
  }


//*****************************************************************************************

  private boolean Mjenjaj() {

    // stara sifra artikla kao broj, da se u SQL ne umece slobodan tekst
    int staraSifra;
    int poduzece;
    try {
      // Both values are parsed once up front. If either is not a valid int, false is returned
      // before any UPDATE runs.
      staraSifra = Integer.parseInt(w_sifart.getText().trim());
      poduzece = Integer.parseInt(p_poduzece.trim());
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
    }

    // tartikli
    try {

      // Every block below follows one pattern: the new code is bound as parameter 1, the company
      // as parameter 2, and the old code is placed in the SQL as an int. The row count is ignored,
      // so a table with no rows for the old code simply updates nothing. Any exception returns
      // false at once, and the later tables are left as they are.
      PreparedStatement stmt = con.prepareStatement("update tartikli  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tbarcod
    try {

      // Same pattern; the tables are updated in the order written, and the caller's rollback
      // covers all of them.
      PreparedStatement stmt = con.prepareStatement("update tbarcod  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tcijene
    try {

      PreparedStatement stmt = con.prepareStatement("update tcijene  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tcjenik
    try {

      PreparedStatement stmt = con.prepareStatement("update tcjenik  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tdobart_mp
    try {

      PreparedStatement stmt = con.prepareStatement("update tdobart_mp  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tinv_mp
    try {

      PreparedStatement stmt = con.prepareStatement("update tinv_mp  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tizdsta_mp
    try {

      PreparedStatement stmt = con.prepareStatement("update tizdsta_mp  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tizdsta_vp
    try {

      PreparedStatement stmt = con.prepareStatement("update tizdsta_vp  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tizdstad_vp
    try {

      PreparedStatement stmt = con.prepareStatement("update tizdstad_vp  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tnalgla_vp
    try {

      PreparedStatement stmt = con.prepareStatement("update tnalgla_vp  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tnalsta_vp
    try {

      PreparedStatement stmt = con.prepareStatement("update tnalsta_vp  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tnormgla
    try {

      // In tnormgla the code appears in two columns, sifnorm1 and sifnorm2. Each column gets its
      // own UPDATE, so every column that matches the old code is renamed, including rows where
      // both match.
      PreparedStatement stmt = con.prepareStatement("update tnormgla  set sifnorm1  = ?  where sifnorm1  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    try {

      PreparedStatement stmt = con.prepareStatement("update tnormgla  set sifnorm2  = ?  where sifnorm2  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tnormsta
    try {

      // In tnormsta both sifnorm1 and sifart are renamed, by two separate statements.
      PreparedStatement stmt = con.prepareStatement("update tnormsta  set sifnorm1  = ?  where sifnorm1  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    try {

      PreparedStatement stmt = con.prepareStatement("update tnormsta  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tpluret
    try {

      PreparedStatement stmt = con.prepareStatement("update tpluret  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tpredsta_vp
    try {

      PreparedStatement stmt = con.prepareStatement("update tpredsta_vp  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tprelgla_vp
    try {

      PreparedStatement stmt = con.prepareStatement("update tprelgla_vp  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tprelsta_vp
    try {

      PreparedStatement stmt = con.prepareStatement("update tprelsta_vp  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tprista_mp
    try {

      PreparedStatement stmt = con.prepareStatement("update tprista_mp  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tprista_vp
    try {

      PreparedStatement stmt = con.prepareStatement("update tprista_vp  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tpristad_vp
    try {

      PreparedStatement stmt = con.prepareStatement("update tpristad_vp  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tpromc
    try {

      PreparedStatement stmt = con.prepareStatement("update tpromc  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tpromc_prep
    try {

      PreparedStatement stmt = con.prepareStatement("update tpromc_prep  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tugosta
    try {

      PreparedStatement stmt = con.prepareStatement("update tugosta  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tzalihe_mp
    try {

      PreparedStatement stmt = con.prepareStatement("update tzalihe_mp  set sifart  = ?  where sifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // tzamart
    try {

      // In tzamart both izsifart and usifart are renamed. With old 100 and new 200, a row with
      // izsifart=100 and usifart=300 becomes 200 and 300.
      PreparedStatement stmt = con.prepareStatement("update tzamart  set izsifart  = ?  where izsifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    try {

      PreparedStatement stmt = con.prepareStatement("update tzamart  set usifart  = ?  where usifart  = " + staraSifra  + "  and poduzece = ?");
      stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
      stmt.setInt(2, poduzece);

	  stmt.executeUpdate();
	  stmt.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
	}

    // upis u log program
    try {
      // The log text joins the OS user name with the raw field texts, e.g. "… Promjenjen artikal
      // 100 u 200". If this fails, false is returned and the caller rolls back the whole rename.
      Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp, System.getProperty("user.name") + "  Promjenjen artikal " + w_sifart.getText() + " u " + w_sifart1.getText());
    } catch (Exception sqle) {
      sqle.printStackTrace();
      Fun.ErrDialog(null, sqle.getMessage());
      return false;
    }

    // True only after every UPDATE and the log call finished without an exception.
    return true;
  }
    
//***********************************************************************************************************
//--------------- Glavni program za pokretanje naredbe (main, init, destroy (func or method)    -------------
//***********************************************************************************************************

//-------- Main 

  public static void main(String args[]) {

    // Needs at least seven arguments; with fewer, ArrayIndexOutOfBoundsException is thrown before
    // the connection or the window is created.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];        
    p_operater = args[6];

    // ----------------------------------------------------------------------------------------------------------
    // -------------------------------- U ovom dijelu unesi kod za pocetak aplikacije ---------------------------
    // ----------------------------------------------------------------------------------------------------------

    
    // ---------------- Inicijalizacija konfiguracionih parametara

    try {

      // A failure to load the configuration is only printed; the option reads below still run.
      IniXml.IniXml();

    } catch (Exception ep) {
     ep.printStackTrace();
   }

    helpDirectory   =   IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory   =   IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory   =   IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath  =  IniXml.opcije.get("acrobatpath","N/A");
    dbDriver    =   IniXml.opcije.get("dbDriver","N/A");
    dbUrl       =   IniXml.opcije.get("dbUrl","N/A");
    dbUser      =   IniXml.opcije.get("dbUser","N/A");
    dbPassword  =   IniXml.opcije.get("dbPassword","N/A");

    // ---------------- Ostvaruj vezu (connection) sa bazom

    try {

        String databaseDriverName = "";
 	    databaseDriverName = dbDriver;
        // Loads the driver class named in the configuration. If this or the connection fails, the
        // error is printed, con stays null and the frame still opens.
        Class.forName(databaseDriverName).newInstance();

        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch (Exception sqle) {
      sqle.printStackTrace();

      System.out.println(sqle.getMessage());
    }

    // ---------------- Prikazuj frame

    JFrame frame = new Mp21p01_7();
    // Closing the window closes the shared connection; the frame's default close operation governs
    // what else happens.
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

    // Showing the frame hands control to the Swing event thread; from here on, the button
    // listeners drive the validation and the rename.
    frame.setVisible(true);


  }

//*****************************************************************************************

}

/*
 * Shows a window for editing one row of the tkalkset table, keyed by a calculation code and a
 * company, which holds seven on/off flags and a decimal count. main copies context values from
 * args[0] to args[6] into static fields, loads settings through IniXml and opens the shared JDBC
 * connection in con. It then builds the frame, whose constructor reads the row for args[7] and
 * ticks the matching boxes. Pressing OK calls ins_dok, which looks for the row and hands off to
 * upd1_dok or ins1_dok, and closing the window closes the connection. The connection has to be
 * assigned before the constructor runs, because the constructor queries it at once.
 */
package hr.obradex.mpvp.mp24p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Static fields hold the context and the connection that main fills before any instance is built,
 * so every instance shares them.
 */
public class Mp24p01_1 extends MyJFrame implements ActionListener {
  
  private NumberFormat cijeli_brojevi;        // za upis cijelih brojeva
  
  /**
   * Base name of the help PDF; the help button puts helpDirectory and a slash in front of it and
   * ".pdf" after it.
   */
  public static String w_prghelp       = "Mp24p01_1";
  public static String helpDirectory   = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf       = "";
  public static String acrobatpath      = "";
  public static String pdfDirectory     = "";
  /**
   * JDBC settings read in main from IniXml and used once to open con.
   */
  public static String dbDriver         = "";
  public static String dbUrl            = "";
  public static String dbUser          = "";
  public static String dbPassword       = "";
  public static Connection con;                                   // sql konekcija na tekucu bazu
  
  /**
   * Context values copied from args[0] to args[6] in main. Of these, the queries use only
   * w_poduzece, parsed with Integer.parseInt each time, so it must hold a whole number or every
   * read and save ends in its catch block.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";
  
  /**
   * Status line under the fields: red for a failure or a missing row, darker green after a save.
   */
  protected JLabel poruka;
  public String    werrmsg = "";
  
  /**
   * Key of the row being edited, set from args[7] and made read-only below, so this window cannot
   * switch to another row.
   */
  public JFormattedTextField w_sifkalk;
  /**
   * Each box maps to one 0/1 column of tkalkset. The order fakcije, rabat, tropri, troamb, troost,
   * marza, mpcije matches columns 3 to 9 on read and insert, and parameters 1 to 7 on update.
   */
  public JCheckBox w_fakcije;
  public JCheckBox w_rabat;
  public JCheckBox w_tropri;
  public JCheckBox w_troamb;
  public JCheckBox w_troost;
  public JCheckBox w_marza;
  public JCheckBox w_mpcije;
  /**
   * Rounding decimal count, stored in column 10. Its text is parsed with Integer.parseInt when
   * saving, so a blank or non-numeric entry makes the save fail.
   */
  public JFormattedTextField w_decimale;
      // konstruktor aplikacije, kao param dolaze dijelovi potrebnog konteksta
  public Mp24p01_1(String[] args)      // Start 'Configurator' dok_kalk aplikacije
  {
    // Needs at least nine arguments: main consumes 0 to 6, and this uses 8 for the title and 7 for
    // the key. With fewer, ArrayIndexOutOfBoundsException is thrown before the window exists.
    super.setTitle(Fun.Convert(args[8].trim()));

    // definiranje opcija oblika za cijele brojeve
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Pattern "0" shows whole numbers without grouping or decimals, e.g. 1234 appears as 1234, not
    // 1,234.
    DecimalFormat sifra = new DecimalFormat("0");

    // polja konfiguracije
    w_sifkalk      = new JFormattedTextField(sifra);
    w_fakcije      = new JCheckBox();
    w_rabat        = new JCheckBox();
    w_tropri       = new JCheckBox();
    w_troamb       = new JCheckBox();
    w_troost       = new JCheckBox();
    w_marza        = new JCheckBox();
    w_mpcije       = new JCheckBox();
    w_decimale     = new JFormattedTextField(sifra);
    // Default shown when no row exists for the key; a found row replaces it below.
    w_decimale     . setValue(new Integer(  0));
    // nazivi labela --------------------------------------------------------------
    JLabel l_sifkalk        = new JLabel(Fun.Convert("[ifra kalkulacije       "));
    JLabel l_fakcije        = new JLabel(Fun.Convert("Fakturna cijena         "));
    JLabel l_rabat          = new JLabel(Fun.Convert("Rabat                   "));
    JLabel l_tropri         = new JLabel(Fun.Convert("Tro{kovi prijevoza      "));
    JLabel l_troamb         = new JLabel(Fun.Convert("Tro{kovi ambala`e       "));
    JLabel l_troost         = new JLabel(Fun.Convert("Ostali tro{kovi         "));
    JLabel l_marza          = new JLabel(Fun.Convert("Mar`a                   "));
    JLabel l_mpcije         = new JLabel(Fun.Convert("Malopordajna cijena     "));
    JLabel l_decimale       = new JLabel(Fun.Convert("Broj decimala           "));
    
    l_sifkalk       .setLabelFor(l_sifkalk);
    l_fakcije       .setLabelFor(l_fakcije);
    l_rabat         .setLabelFor(l_rabat);
    l_tropri        .setLabelFor(l_tropri);
    l_troamb        .setLabelFor(l_troamb);
    l_troost        .setLabelFor(l_troost);
    l_marza         .setLabelFor(l_marza);
    l_mpcije        .setLabelFor(l_mpcije);
    l_decimale      .setLabelFor(l_decimale);

    w_sifkalk       . setToolTipText(Fun.Convert("Vrsta kalkulacije za koju radimo konfiguraciju." ));
    w_fakcije       . setToolTipText(Fun.Convert("Da li se unosi fakturna cijena?" ));
    w_rabat         . setToolTipText(Fun.Convert("Da li se unosi rabat ?" ));
    w_tropri        . setToolTipText(Fun.Convert("Da li se unosi tro{ak prijevoza ?" ));
    w_troamb        . setToolTipText(Fun.Convert("Da li se unosi tro{ak ambala`e ?" ));
    w_troost        . setToolTipText(Fun.Convert("Da li se unose ostali tro{kovi?" ));
    w_marza         . setToolTipText(Fun.Convert("Da li se unosi mar`a?" ));
    w_mpcije        . setToolTipText(Fun.Convert("Da li se unosi maloprodajna cijena?" ));
    w_decimale      . setToolTipText(Fun.Convert("Broj decimala na koji ce kalkulacija zaokruzivati ?" ));
    
    // inicijalizacija checkbox-ova
    w_fakcije.setSelected(false);
    w_rabat.setSelected  (false);
    w_tropri.setSelected (false);
    w_troamb.setSelected (false);
    w_troost.setSelected (false);
    w_marza.setSelected  (false);
    w_mpcije.setSelected (false);

    poruka = new JLabel("  ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    // args[7] is parsed outside the try below, so a non-numeric key throws NumberFormatException
    // and stops construction.
    w_sifkalk              . setValue(new Integer(Integer.parseInt(args[7])));
    
    try {
      String sql = " select * from tkalkset " +
                   " where sifkalk  = ?" +
                   "   and poduzece = ?";
      // Uses the static con opened in main. If opening it failed, con is null; the resulting
      // exception is caught below, and the fields keep their defaults with a blank status line.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(args[7]));
      stmt_read.setInt(2, Integer.parseInt(w_poduzece));
      ResultSet rs = stmt_read.executeQuery();
      // Only the first matching row is read, and its columns are read by position: 3 to 9 are the
      // flags and 10 is the decimal count, the same positions ins1_dok writes.
      if (rs.next())
      {
        // A flag counts as set only when its trimmed text equals "1"; 0 or any other text leaves
        // the box unchecked. A SQL NULL here makes trim throw, the remaining flags are skipped,
        // and the exception is printed.
        if (rs.getString(3).trim().compareTo("1") == 0)
        {
           w_fakcije.setSelected(true);
        }
        if (rs.getString(4).trim().compareTo("1") == 0)
        {
           w_rabat.setSelected(true);
        }
        if (rs.getString(5).trim().compareTo("1") == 0)
        {
           w_tropri.setSelected(true);
        }
        if (rs.getString(6).trim().compareTo("1") == 0)
        {
           w_troamb.setSelected(true);
        }
        if (rs.getString(7).trim().compareTo("1") == 0)
        {
           w_troost.setSelected(true);
        }
        if (rs.getString(8).trim().compareTo("1") == 0)
        {
           w_marza.setSelected(true);
        }
        if (rs.getString(9).trim().compareTo("1") == 0)
        {
           w_mpcije.setSelected(true);
        }
        // The decimal count arrives as text and is parsed. If it is not a plain integer, the catch
        // below prints the error and the boxes already ticked stay ticked.
        w_decimale.setValue(new Integer(Integer.parseInt(rs.getString(10))));
      }
      // ako nije bilo nista dobacenog:
      else{
        // No row yet: the fields keep their defaults, and OK will insert a new row.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Konfiguracija ne postoji !)) "));
      }
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println ( sqle.getMessage() );
    }
    w_sifkalk      .setEditable     ( false);
    w_sifkalk      .setColumns      ( 4);
    w_decimale      .setColumns      ( 4);
    

    // Two-column grid with labels in column 0 and inputs in column 1, both in rows 0 to 8 in the
    // same order. A new field needs the same gridy on both sides.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

    // The same constraints object is reused for every add. GridBagLayout copies the values at
    // setConstraints, so these settings carry over to the adds below until they are changed.
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;

    c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_sifkalk, c);
    textControlsPane.add  (l_sifkalk);

    c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_fakcije, c);
    textControlsPane.add  (l_fakcije);

    c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_rabat, c);
    textControlsPane.add  (l_rabat);

    c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_tropri, c);
    textControlsPane.add  (l_tropri);

    c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_troamb, c);
    textControlsPane.add  (l_troamb);

    c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_troost, c);
    textControlsPane.add  (l_troost);

    c.gridx = 0; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_marza, c);
    textControlsPane.add  (l_marza );

    c.gridx = 0; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_mpcije, c);
    textControlsPane.add  (l_mpcije );

    c.gridx = 0; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_decimale, c);
    textControlsPane.add  (l_decimale );
    // =========================================================================================

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifkalk, c);
    textControlsPane.add  (w_sifkalk);

    c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_fakcije, c);
    textControlsPane.add  (w_fakcije);

    c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_rabat, c);
    textControlsPane.add  (w_rabat);

    c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_tropri, c);
    textControlsPane.add  (w_tropri);

    c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_troamb, c);
    textControlsPane.add  (w_troamb);

    c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_troost, c);
    textControlsPane.add  (w_troost);

    c.gridx = 1; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_marza, c);
    textControlsPane.add  (w_marza);

    c.gridx = 1; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_mpcije, c);
    textControlsPane.add  (w_mpcije);

    c.gridx = 1; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_decimale, c);
    textControlsPane.add  (w_decimale);

    // The status line spans the remaining columns at grid row 14. GridBagLayout gives the empty
    // rows 9 to 13 no height, so it sits right under the last field.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0; c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add  (poruka);

    // An empty-titled border plus 40 pixels of inner padding on the left and right frames the
    // grid.
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                                BorderFactory.createTitledBorder(""),
                                                BorderFactory.createEmptyBorder(5,40,5,40)));
// -----------------------------------------------------------------------------------------------
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    
    leftPane.add(textControlsPane);
    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    // Alt+O and Alt+H trigger the two buttons.
    wok.setMnemonic   ( KeyEvent.VK_O );
    whelp.setMnemonic ( KeyEvent.VK_H );
    // OK clears the status and then saves through ins_dok. The text set here replaces whatever
    // message the insert or update helper wrote, so a newly inserted row also reports as changed.
    wok.addActionListener(new java.awt.event.ActionListener()
    { public void actionPerformed(java.awt.event.ActionEvent e)
    {
      poruka.setText(" ");
      // prvo ce provjeriti da li rows vecpostoji, ako ne onda insert
      // ako vec postoji onda update !
      if (ins_dok()) {
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Podaci promijenjeni !"));
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Podaci nisu spremljeni !"));
      }
    }
    }
    );
    whelp.addActionListener(new java.awt.event.ActionListener()
    { public void actionPerformed(java.awt.event.ActionEvent evt)
        {
          // Builds a one-element array holding helpDirectory, a slash, w_prghelp and ".pdf", e.g.
          // N/A/Mp24p01_1.pdf when the setting was missing, and passes it to Fun.run. Exceptions
          // are only printed.
          String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
          try
          {
               Fun.run(ppp); 
          } catch(Exception e )
          {
            e.printStackTrace();
          }
        }
      }
    );
    p.add(wok);
    p.add(whelp);

    // The layout is set after the buttons were added and lays them out left to right; the grid
    // panel sits above this button row.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    // =========================================================
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    
    contentPane.add(leftPane);
    contentPane.add(p);
    
    setContentPane(contentPane);
    
  }
 
  /**
   * Required by the ActionListener interface the class implements; both buttons use their own
   * anonymous listeners, so this method does nothing.
   */
  public void actionPerformed(ActionEvent e) {
   }
     
   /*
   ***************************************************************
   procedura koja provjerava da li vec postoji row i poziva ili upd or ins rutinu
   ***************************************************************
   */
  private boolean ins_dok()
  { 
    // Chooses between update and insert by looking for a row with the same sifkalk and poduzece,
    // and returns whatever the chosen helper returns. Any exception here, such as a non-numeric
    // key, returns false.
    try {
      String sql = "select * from tkalkset" +
                   " where       sifkalk = ?" +
                   " and poduzece = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifkalk.getText()));
      stmt_read.setInt(2, Integer.parseInt(w_poduzece));
      ResultSet rs = stmt_read.executeQuery();
        // ako row vecpostoji, tj config, onda UPDATE
      if (rs.next())
      {
        // The row exists, so its flags and decimal count are overwritten in place.
        return upd1_dok();
      }
        // nema row-a, upis nove config
      else{
        // No row yet, so one is inserted. Once the row exists, later OK presses take the update
        // path instead of inserting again.
        return ins1_dok();
      }
    
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println ( sqle.getMessage() );
        return false;
    }
  }
    /**
    procedura koja ubacuje jednu konfiguraciju kalkulacije u bazu
  */
  private boolean ins1_dok()
  { try {
      // Positional insert of ten values: poduzece, sifkalk, the seven flags, then decimale. The
      // constructor reads back positions 3 to 10 in this same order.
      PreparedStatement stmt = con.prepareStatement("insert into tkalkset values (?,?,?,?,?,?,?,?,?,?)");
      stmt.setInt(1, Integer.parseInt(w_poduzece ));
      stmt.setInt(2, Integer.parseInt(w_sifkalk . getText()) );
      // Each box is stored as 1 when ticked and 0 otherwise, the form the constructor's comparison
      // with "1" expects.
      if ( w_fakcije  .isSelected() )      stmt.setInt(3,1);
      else                                 stmt.setInt(3,0);
      if ( w_rabat  .isSelected() )        stmt.setInt(4,1);
      else                                 stmt.setInt(4,0);
      if ( w_tropri  .isSelected() )       stmt.setInt(5,1);
      else                                 stmt.setInt(5,0);
      if ( w_troamb  .isSelected() )       stmt.setInt(6,1);
      else                                 stmt.setInt(6,0);
      if ( w_troost  .isSelected() )       stmt.setInt(7,1);
      else                                 stmt.setInt(7,0);
      if ( w_marza   .isSelected() )       stmt.setInt(8,1);
      else                                 stmt.setInt(8,0);
      if ( w_mpcije  .isSelected() )       stmt.setInt(9,1);
      else                                 stmt.setInt(9,0);
      // If the decimal text is not an integer, parseInt throws before executeUpdate, nothing is
      // written, and the method returns false.
      stmt.setInt(10, Integer.parseInt(w_decimale . getText()) );
      stmt.executeUpdate();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");    
      stmt.close();
      return true;
    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println ( sqle.getMessage() );
       return false;
    }
  }
    /**
    procedura koja updajta postojecu konfiguraciju kalkulacije u bazi
  */
  private boolean upd1_dok()
  { try {
      // Sets only the eight value columns and puts the key columns in the WHERE clause. Parameters
      // 9 and 10 are therefore sifkalk and then poduzece, the reverse of the insert's order.
      PreparedStatement stmt = con.prepareStatement(
             " UPDATE tkalkset          "+
	           " SET                       "+
             "     fakcije  =  ?,        "+
	           "     rabat    =  ?,        "+
	           "     tropri   =  ?,        "+
             "     troamb   =  ?,        "+
             "     troost   =  ?,        "+
	           "     marza    =  ?,        "+
	           "     mpcije   =  ?,        "+
	           "     decimale =  ?   "+
             " WHERE sifkalk =  ?  "+
             " and poduzece = ?"
      );
      if ( w_fakcije  .isSelected() )      stmt.setInt(1,1);
      else                                 stmt.setInt(1,0);
      if ( w_rabat  .isSelected() )        stmt.setInt(2,1);
      else                                 stmt.setInt(2,0);
      if ( w_tropri  .isSelected() )       stmt.setInt(3,1);
      else                                 stmt.setInt(3,0);
      if ( w_troamb  .isSelected() )       stmt.setInt(4,1);
      else                                 stmt.setInt(4,0);
      if ( w_troost  .isSelected() )       stmt.setInt(5,1);
      else                                 stmt.setInt(5,0);
      if ( w_marza   .isSelected() )       stmt.setInt(6,1);
      else                                 stmt.setInt(6,0);
      if ( w_mpcije  .isSelected() )       stmt.setInt(7,1);
      else                                 stmt.setInt(7,0);
      stmt.setInt(8, Integer.parseInt(w_decimale . getText()) );
      stmt.setInt(9, Integer.parseInt(w_sifkalk .getText().trim()) );
      stmt.setInt(10, Integer.parseInt(w_poduzece) );
      // The count returned by executeUpdate is not checked, so true comes back whenever no
      // exception occurs; ins_dok calls this only after it has found the row.
      stmt.executeUpdate();
      stmt.close();
      poruka.setForeground( Color.green.darker());
      poruka.setText( "Podaci promijenjeni");    
      return true;
    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println ( sqle.getMessage() );
       return false;
    }
  }
  
  // --------------------------------------------
  public static void main(String[] args) {
    // Positions 0 to 6 hold the context, and the whole args array, including positions 7 and 8, is
    // passed on to the constructor.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    // ======================= connect postavke ========== >>>==========================
    try {
	      // Loads the settings read below. If it throws, the error is printed and the lookups
	      // still run.
	      IniXml.IniXml();
            } catch(Exception ep)
            {
              ep.printStackTrace();
            }
    // Each lookup passes "N/A" as its fallback value.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    try {
      // Create a connection to the database
      String databaseDriverName = dbDriver;
      // Loading and instantiating the driver class makes it available to DriverManager. On any
      // failure, con stays null and the frame is still built.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) 
    {
        sqle.printStackTrace();
        System.out.println ( sqle.getMessage() );
    }
  
    // Built only after con is assigned, because the constructor queries the table straight away.
    JFrame frame = new Mp24p01_1(args);
    // Closing the window closes the shared connection; if con is null, the exception is caught and
    // printed.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
        con.close();
        } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println ( sqle.getMessage() );
        }
      }
    });
    // pack sizes the frame to its grid before Fun.center positions it, and only then is it shown.
    frame.pack();
    Fun.center(frame);
    frame.setVisible(true);
     
  }
}

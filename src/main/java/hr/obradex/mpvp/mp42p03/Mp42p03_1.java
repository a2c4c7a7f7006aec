/*
 * Opens a Swing window for entering and editing label text kept in the tnaljep table, one row per
 * company and numeric code. The constructor reads its settings from IniXml, opens one JDBC
 * connection, and builds the form. Focus handlers on the code field and the text area look up the
 * row for the current company and code and load its text. The Ok button checks the code, then
 * updates the row if it exists or inserts it if not. The connection in con is shared by every
 * handler and closed when the window closes.
 */
package hr.obradex.mpvp.mp42p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Frame holding the label-entry form; its own actionPerformed does nothing, and all buttons use
 * their own anonymous listeners.
 */
public class Mp42p03_1 extends MyJFrame implements ActionListener {
   /**
    * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
    */
   public String  w_prghelp       = "Mp42p03_1";
   public String  helpDirectory   = "";
   public String  databaseDirectory   = "";
   public String  sNameOfPdf      = "";
   public String  acrobatpath     = "";
   public String  pdfDirectory    = "";

   public String  dbDriver        = "";
   public String  dbUrl           = "";
   public String  dbUser          = "";
   public String  dbPassword      = "";

   public Connection con;
   /**
    * Used only to build sNameOfPdf in the constructor.
    */
   public String  naziv_cjenika           = "Porezne_stope";
   public Mp42p03_1 frame;

   /**
    * Context values taken by position from the command-line arguments; only p_poduzece and p_sifra
    * are read by the form logic.
    */
   public String  p_poduzece       = "0";
   public String  p_nivo           = "0";
   public String  p_skladiste      = "0";
   public String  p_trgovina       = "0";
   public String  p_godina         = "0";
   public String  p_status         = "0";
   public String  p_operater       = "";
   public String  p_sifra          = "";
   public String  w_filter            = "";

   /**
    * Code entered by the user; every query parses its text as the integer key next to p_poduzece.
    */
   JFormattedTextField  w_sifra      ;

   protected JLabel poruka;
   protected JLabel poruka1;
   public String werrmsg             = "";
   public JTextArea  w_glava       ;
   /**
    * Built around w_sifra in the constructor and placed to the right of the code field.
    */
   public Tartikli_Combo Cartikli              ;

   /**
    * Expects at least eight arguments, in the order company, level, warehouse, shop, year, status,
    * operator, code; fewer throws ArrayIndexOutOfBoundsException, which main catches.
    */
   public Mp42p03_1(String args[]){
      super.setTitle("Unos naljepnica");
      this.setSize(730,380);                          // veličina prozora
      Fun.center(this);

      p_poduzece       = args[0];
      p_nivo           = args[1];
      p_skladiste      = args[2];
      p_trgovina       = args[3];
      p_godina         = args[4];
      p_status         = args[5];
      p_operater       = args[6];
      p_sifra          = args[7];

      // A failure to load the settings is only printed, so the lookups below still run with
      // whatever options are loaded.
      try {
        IniXml.IniXml();
      } catch (Exception ep){ ep.printStackTrace();}

      // The second argument of each get call is passed as the fallback value for a missing key.
      helpDirectory   = IniXml.opcije.get("helpDirectory",     "N/A");
      databaseDirectory   = IniXml.opcije.get("databaseDirectory",     "N/A");
      pdfDirectory    = IniXml.opcije.get("pdfDirectory",      "N/A");
      acrobatpath     = IniXml.opcije.get("acrobatpath",       "N/A");

      dbDriver        = IniXml.opcije.get("dbDriver",           "N/A");
      dbUrl           = IniXml.opcije.get("dbUrl",              "N/A");
      dbUser          = IniXml.opcije.get("dbUser",             "N/A");
      dbPassword      = IniXml.opcije.get("dbPassword",         "N/A");
      // Example: pdfDirectory "/pdf/" gives "/pdf/Porezne_stope.pdf"; no separator is added, so
      // the directory setting must end with one.
      sNameOfPdf      = pdfDirectory + naziv_cjenika + ".pdf";


      // Loads the driver class by name, then opens the connection; on failure the error is printed
      // and con stays unset, so later queries fail inside their own catch blocks.
      try {
        String databaseDriverName = dbDriver;
        Class.forName( databaseDriverName ).newInstance();
        con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
      } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
      }

      //Uhvatiti dogadjaj kada korisnik zatvori prozor.
      addWindowListener(new WindowAdapter() {
          // Closes the shared connection; any exception from the close is ignored.
          public void windowClosing(WindowEvent e) {
          	try {con.close();} catch (Exception c_con) {} // zatvaranje veze s bazom
          }
      });

      //////////////////////////  panel za unos podataka prikaz, sastoji se od 3 segmenta TextControlsPane prvi, LeftPane drugi, ContentPane treći ////////////////////////////////////

      // maska za unos šifre
      DecimalFormat f_sifra  = new DecimalFormat("########0");
                    // The pattern "########0" has no grouping or decimals, so the text stays a
                    // plain integer that Integer.parseInt can read back.
                    w_sifra    = new JFormattedTextField(f_sifra);
                    // p_sifra must parse as an int, or the constructor throws
                    // NumberFormatException; an argument of "0" shows 0, which ctrl_all later
                    // rejects.
                    w_sifra.setValue(new Integer(Integer.parseInt(p_sifra)));
                    Cartikli   = new Tartikli_Combo(w_sifra , 15, p_poduzece);

                    w_glava    = new JTextArea(8, 50);
                    w_glava.setLineWrap(false);
                    w_glava.setText("");
     JScrollPane glava_pane  = new JScrollPane(w_glava);


      JLabel l_sifra    = new JLabel(Fun.Convert("Šifra"));
              l_sifra  .setLabelFor(w_sifra);

              w_glava          .setToolTipText(Fun.Convert("Tekst koji će biti odštampan na naljepnici"));
              w_sifra          .setToolTipText(Fun.Convert("Šifra naljepnice"));

              w_sifra          .setColumns(7);


    // 0 fokus listener za šifru
      w_sifra.addFocusListener(
        new FocusAdapter() {
          // Runs when the code field loses focus: if a row exists for this company and code, its
          // text is loaded and the code field is made read-only.
          public void focusLost(FocusEvent e) {
             try {
               String sql =  " select  sifra ,  tekst ,  oznaka " +
                             "   from tnaljep "                   +
                             "  where  poduzece = ?"              +
                             "    and  sifra     = ?"             +
                             " order by 1"  ;
            // Company and code are bound as int parameters; a blank or non-numeric code throws
            // here, and the catch below only prints it.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifra.getText().trim()));
            ResultSet rs        = stmt_read.executeQuery();

               // With no matching row nothing changes, so the text area keeps whatever it held and
               // Ok will insert a new row.
               if ( rs.next()) {
                  w_sifra     .setEditable(false);
                  w_glava     .setText(rs.getString("tekst"));
                  w_glava     .requestFocus();
               }
               rs.close();
               stmt_read.close();
             } catch( Exception sqle ) {
               sqle.printStackTrace();
               System.out.println( sqle.getMessage() );
             }
          }
        }
      );



      // 1 fokus listener za enter   poslije šifre
      w_glava     .addFocusListener(
        new FocusAdapter() {
          // Runs each time the text area gains focus, so a zero code sends focus back to the code
          // field before any text can be typed.
          public void focusGained(FocusEvent e) {
             try {
               // Example: code text "0" shows the required-code message in poruka; "12" goes on to
               // the lookup.
               if (Integer.parseInt(w_sifra.getText().trim())== 0 ) {
                  poruka  .setForeground(java.awt   .Color.red);
                  poruka  .setText(Fun.Convert("Unos šifre je obavezan !! "));
                  w_sifra .requestFocus();
               } else {
                 String sql =  " select  sifra ,  tekst ,  oznaka " +
                               "   from tnaljep "                   +
                               "  where  poduzece = ?"              +
                               "    and  sifra     = ?"             +
                               " order by 1"  ;

                 // Same lookup as the code field's focusLost, which usually has just run when
                 // focus moves here from the code field.
                 PreparedStatement stmt_read = con.prepareStatement(sql);
                 stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                 stmt_read.setInt(2, Integer.parseInt(w_sifra.getText().trim()));
                 ResultSet rs        = stmt_read.executeQuery();

                 // When a row exists, its stored text replaces whatever the area currently holds,
                 // each time the area regains focus.
                 if ( rs.next()) {
                    w_sifra     .setEditable(false);
                    w_glava     .setText(rs.getString("tekst"));
                    w_glava     .requestFocus();
                 } else {
                    w_glava     .requestFocus();
                 }
                 rs.close();
                 stmt_read.close();
               }
             } catch( Exception sqle ) {
               sqle.printStackTrace();
               System.out.println( sqle.getMessage() );
             }
          }
        }
      );



       // Status labels are created after the focus listeners that refer to poruka; this works
       // because those listeners only run once the window is shown.
       poruka  = new JLabel        ("                                   ");
       poruka  .setHorizontalAlignment(JLabel.CENTER);
       poruka  .setForeground(java.awt   .Color.red);
       poruka1 = new JLabel        ("    ");
       poruka1 .setHorizontalAlignment(JLabel.CENTER);
       poruka1 .setForeground(java.awt   .Color.red);
       poruka  .setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


      //**********************************************************************************
     //Kreiranje TextControlsPanea.

    JPanel textControlsPane = new JPanel();
    // A single constraints object is reused for every component, so anchor WEST and the 5-pixel
    // left inset carry over until changed.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    //Default behavior
    constraints.insets.left = 5;

    textControlsPane.setLayout(gridbag);

        //Component sifra

        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill   = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;

        // Row 0 holds the label, the code field and the combo in columns 0, 1 and 2.
        constraints.gridx      = 0;
        constraints.gridy      = 0;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        gridbag.setConstraints(l_sifra, constraints);
        textControlsPane.add(l_sifra);

        constraints.gridx      = 1;
        constraints.gridy      = 0;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        gridbag.setConstraints(w_sifra, constraints);
        textControlsPane.add(w_sifra);

        constraints.gridx      = 2;
        constraints.gridy      = 0;
        constraints.gridwidth  = 1;
        constraints.gridheight = 1;
        gridbag.setConstraints(Cartikli, constraints);
        textControlsPane.add(Cartikli);



        // poruka1 sits under the combo in row 1 and spans four columns.
        constraints.gridx      = 2;
        constraints.gridy      = 1;
        constraints.gridwidth  = 4;
        constraints.gridheight = 1;
        gridbag.setConstraints(poruka1, constraints);
        textControlsPane.add(poruka1);


        // The text area's scroll pane starts at row 3, spans four columns and three rows (rows 3
        // to 5).
        constraints.gridx      = 0;
        constraints.gridy      = 3;
        constraints.gridwidth  = 4;
        constraints.gridheight = 3;
        gridbag.setConstraints(glava_pane, constraints);
        textControlsPane.add(glava_pane);



        // zadnja kontrola
        constraints.gridwidth  = GridBagConstraints.REMAINDER;   //end row
        // poruka goes to row 19 with gridheight still 3 from the text area; GridBagLayout gives
        // the empty rows 6 to 18 no height, so the message sits directly below the text.
        constraints.anchor     = GridBagConstraints.CENTER;
        constraints.gridx      = 0;
        constraints.gridy      = 19;
        gridbag.setConstraints(poruka, constraints);
        textControlsPane.add(poruka);


    //**********************************************************************************************

    //Okvir textControlsPanea.
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));



    //**********************************************************************************************

    //Kreiranje  LeftPane  je pane koji sadrži textControlsPane.

    JPanel leftPane = new JPanel();
    // Vertical box so any further panels would stack under the form.
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    //**********************************************************************************************************

    //Kreiranje  ButtonPaneaa
    JPanel buttonPane             = new JPanel();
    // Only Ok and help are added to buttonPane below.
    JButton wok                   = new JButton("Ok");
    JButton wcancel               = new JButton(Fun.Convert("Clear"));
    JButton whelp                 = new JButton(Fun.Convert("Pomo}"));

    wok      .setMnemonic(KeyEvent.VK_O);
    wcancel  .setMnemonic(KeyEvent.VK_O);
    whelp    .setMnemonic(KeyEvent.VK_H);


      // Ok handler: check the code, look the row up again, then update or insert and report the
      // outcome in poruka in green or red.
      wok           .addActionListener(
        new ActionListener(){
          public void actionPerformed(ActionEvent e){
             try {
                // If ctrl_all fails, nothing is queried and its message is left in poruka.
                if (ctrl_all()) {
                  String sql =  " select  sifra ,  tekst ,  oznaka " +
                                "   from tnaljep "                   +
                                "  where  poduzece = ?"              +
                                "    and  sifra     = ?"             +
                                " order by 1"  ;
                  PreparedStatement stmt_read = con  .prepareStatement(sql);
                  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                  stmt_read.setInt(2, Integer.parseInt(w_sifra.getText().trim()));
                  ResultSet rs        = stmt_read.executeQuery();

                  // Existence decides between update and insert, so saving the same code twice
                  // only changes the text.
                  if (rs.next()){
                    if (upd_tnaljep()) {
                      poruka    .setForeground(Color.green.darker());
                      poruka    .setText("Podaci promijenjeni");
                    } else {
                      poruka    .setForeground(Color.red);
                      poruka    .setText("Podaci nisu promijenjeni");
                    }
                  } else {
                    // An insert failure, for example a duplicate key, is caught inside ins_tnaljep
                    // and reported here as not added.
                    if (ins_tnaljep()) {
                      poruka    .setForeground(Color.green.darker());
                      poruka    .setText("Podaci dodani");
                    } else {
                      poruka    .setForeground(Color.red);
                      poruka    .setText("Podaci nisu dodani");
                    }
                  }
                  rs.close();
                  stmt_read.close();
                }
              } catch( Exception sqle ) {
                   sqle.printStackTrace();
                   System.out.println( sqle.getMessage() );
                }

          }
        } //ButtonListener
      )  ;

      wcancel.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
          }
        }
      );
      whelp.addActionListener(
        new ActionListener () {
          public void actionPerformed(ActionEvent e) {
              // Example: helpDirectory "/help" gives "/help/Mp42p03_1.pdf", which is passed to
              // Fun.run in a one-element array.
              String[] ppp ={helpDirectory + "/" + w_prghelp + ".pdf"} ;
              try { Fun.run(ppp);} catch( Exception ec ) {ec.printStackTrace();} // end of catch
          }
        }
      );

    buttonPane  . add(wok);
    buttonPane  . add(whelp);

    // The button panel lays its buttons out horizontally, left to right in the order added.
    BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
    buttonPane.setLayout(leftBox1);

    //**********************************************************************************************************

    //Kreiranje  ContentPane
    JPanel contentPane = new JPanel();
    // Stacks the form above the buttons.
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(buttonPane);

    // Replaces the frame's content pane, so this panel is the whole window body.
    this.setContentPane(contentPane);
  }

  public void actionPerformed(ActionEvent e) {}


  /**
   * Returns true only for a code that parses to a non-zero int; zero sets the required-code
   * message and refocuses the field; a parse error only prints and returns false.
   */
  private boolean ctrl_all() {
    try {
        // Example: "0" returns false with the message; "7" returns true; empty text throws, is
        // caught, and returns false without a message.
        if (Integer.parseInt(w_sifra.getText().trim())== 0 ) {
           poruka  .setForeground(java.awt   .Color.red);
           poruka  .setText(Fun.Convert("Unos šifre je obavezan !! "));
           w_sifra   .requestFocus();
           return false;
        }   else {
           return true;
        }
    } catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
      return false;
    }
  }




  /**
   * Inserts a row for the current company and code with the text area's contents; returns false if
   * any step throws, true otherwise.
   */
  private boolean ins_tnaljep() {                  // dodavanje stavke u tablicu tnaljep
    try {
      String  sql  = "  insert into tnaljep "                      +
                     "  (  poduzece , sifra ,  tekst , "          +
                     "     oznaka )"                             +
                     "  values ( ?,?,?,? )" ;
       PreparedStatement stmt = con.prepareStatement(sql);

       // Unlike upd_tnaljep, the values are parsed without trim, so text with surrounding spaces
       // fails to parse and the method returns false.
       stmt.setInt(1,Integer.parseInt(p_poduzece));
       stmt.setInt(2,Integer.parseInt(w_sifra .getText()));
       stmt.setString(3,w_glava   .getText());
       // The oznaka column is always written as 0.
       stmt.setInt(4,0);
       stmt.executeUpdate();
       stmt.close();

    } catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
      return false;
    }
    // Reached only after executeUpdate has returned without an exception.
    return true;
  }


  /**
   * Rewrites the text of the row keyed by company and code; returns true whenever no exception
   * occurs, even if no row was changed.
   */
  private boolean upd_tnaljep() {                  // izmjena stavke u tablici tnaljep
    try {
      String  sql = " update tnaljep "                        +
                  "    set tekst       = ?, "                  +
                  "        oznaka      = ?  "                  +
                  "  where poduzece  = ?"                      +
                  "    and  sifra     = ?" ;

       PreparedStatement stmt = con.prepareStatement(sql);

       stmt.setString(1,w_glava   .getText());
       // Saving always resets oznaka to 0, whatever value it held before.
       stmt.setInt(2,0);
       stmt.setInt(3,Integer.parseInt(p_poduzece.trim()));
       stmt.setInt(4,Integer.parseInt(w_sifra.getText().trim()));
       stmt.executeUpdate();
       stmt.close();

   } catch( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
       return false;
   }
  // The count from executeUpdate is not checked, so an update that matches zero rows still returns
  // true.
  return true;
  }

   /**
    * Entry point: builds the frame from the command-line arguments and shows it.
    */
   public static void main(String args[]) {
      try {
         // Any exception from the constructor, such as too few arguments or a non-numeric code, is
         // printed with "Error in main" and the window is never shown.
         Mp42p03_1 mainFrame = new Mp42p03_1(args);

         // Prikaži prozor.
         mainFrame.setVisible(true);

      }catch(Exception e){
          e.printStackTrace();
          System.out.println("Error in main");
      }
   } //main
}

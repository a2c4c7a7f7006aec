/*
 * Edits the single tpdvgla row kept for one company, identified by args[0]. The constructor loads
 * settings through IniXml, opens a JDBC connection, reads any existing row to prefill two masked
 * text fields, and builds the form. Pressing OK runs ins_all, which checks again whether the row
 * exists and then calls update_gla or insert_gla; those two write the fields' text and set a green
 * status message, while the OK handler sets a red one on failure. One connection serves every
 * query and is closed when the user closes the window.
 */
package hr.obradex.mpvp.pd21p01;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Pd21p01_99 extends MyJFrame implements ActionListener {

  public String    w_prghelp = "Pd21p01_99";          // naziv programa za help
  public String    p_poduzece = "0";
  public String    p_godina = "0";
  public String    helpDirectory = "";               // iz inixml

  public String    databaseDirectory = "";
  public String    sNameOfPdf = "";
  public String    acrobatpath = "";                 // iz inixml

  public String    pdfDirectory = "";                // iz inixml

  public String    dbDriver = "";                    // iz inixml

  public String    dbUrl = ""; 

  public String    dbUser = ""; 

  public String    dbPassword = ""; 



  /**
   * Shared by the prefill query, ins_all, insert_gla and update_gla; if the connection failed it
   * is null, and each of those queries falls into its catch.
   */
  public Connection con;
  protected JLabel poruka;
  /**
   * Stays empty unless the prefill read fails; its value decides the initial text of poruka.
   */
  public String    werrmsg = "";

  public JFormattedTextField w_porupr; 
  public JFormattedTextField w_nackla; 

/**
 * args[0] must be the company number in decimal digits, since every query parses it with
 * Integer.parseInt; the declared ParseException comes from the MaskFormatter constructors and
 * reaches main's catch.
 */
public Pd21p01_99 (String[] args)  throws ParseException {
    super.setTitle("Podaci iz glave porezne prijave");
    setSize(550, 250);
    Fun.center(this);

     p_poduzece = args[0];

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


  try {

         String databaseDriverName = dbDriver;

      Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  }
  catch(Exception sqle){
     sqle.printStackTrace();
     System.out.println( sqle.getMessage() );
     }

     // windowClosing fires when the user asks to close the window; the empty catch also covers a
     // null con.
     this.addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
             try {
              con.close();
             } catch (Exception e1) {}
          }});

    // Each * accepts any character, giving 25 positions for porupr and 15 for nackla; unfilled
    // positions show the placeholder, a space by default, and getText includes them, so saved text
    // is padded to full length.
    MaskFormatter mf_porupr = new MaskFormatter("*************************");
    MaskFormatter mf_nackla = new MaskFormatter("***************");
    w_porupr = new JFormattedTextField(mf_porupr);
    w_nackla = new JFormattedTextField(mf_nackla);

    // etikete
    JLabel w_poruprLabel = new JLabel(Fun.Convert("Porezna ispostava "));
    JLabel w_nacklaLabel = new JLabel(Fun.Convert("Nacionalna klasifikacija "));
        
    w_poruprLabel.setLabelFor(w_porupr); 
    w_nacklaLabel.setLabelFor(w_nackla); 

    w_porupr.setToolTipText(Fun.Convert("Nadle\u017ena ispostava porezne uprave"));
    w_nackla.setToolTipText(Fun.Convert("Broj\u0103ana oynaka (\u0161ifra) djelatnosti prema nacionalnoj klasifikaciji"));

    // Together with setLabelFor above, Alt+P moves focus to the porupr field.
    w_poruprLabel.setDisplayedMnemonic('P');

    try {

       String sql = "select * from tpdvgla where poduzece = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       // A non-numeric p_poduzece throws NumberFormatException here and is handled like a database
       // error.
       stmt_read.setInt(1, Integer.parseInt(p_poduzece));
       ResultSet  rs = stmt_read.executeQuery();
       // Only the first matching row is used; with no row both fields stay empty and no message
       // appears. trim strips the padding the masked fields add on save.
       if (rs.next()) {
            w_porupr.setValue(rs.getString("porupr").trim()); 
            w_nackla.setValue(rs.getString("nackla").trim()); 
       }
       rs.close();
       stmt_read.close();

     } catch(Exception sqle){
       sqle.printStackTrace();
       System.out.println( sqle.getMessage() );
       // On a read failure the form is still built, and the message line reports the error.
       werrmsg = "Podaci nisu u\u010ditani";
      }


    w_porupr.setColumns(15); 
    w_nackla.setColumns(10); 
    
    // A single space instead of an empty string keeps the label sized for a line of text when
    // there is no message.
    poruka  =  new JLabel(werrmsg.length() > 0 ? werrmsg : " ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

  //Text controls panel
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // Only the left inset is set, giving 20 pixels before each cell.
    c.insets.left = 20;

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = .0;
    
 // postavljanje komponenata

   c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
   gridbag.setConstraints(w_poruprLabel, c);
   textControlsPane.add(w_poruprLabel);
   c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
   gridbag.setConstraints(w_porupr, c);
   textControlsPane.add(w_porupr);

   c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
   gridbag.setConstraints(w_nacklaLabel, c);
   textControlsPane.add(w_nacklaLabel);
   c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
   gridbag.setConstraints(w_nackla, c);
   textControlsPane.add(w_nackla);
  
   // The message spans the remaining columns, centred; gridy 14 sits directly under the second
   // field row because empty rows get no height.
   c.gridwidth = GridBagConstraints.REMAINDER;
   c.anchor = GridBagConstraints.CENTER;
   c.gridx = 0; c.gridy = 14;
   gridbag.setConstraints(poruka, c);
   textControlsPane.add(poruka);
   textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5,5,5,5)));
    JPanel leftPane    = new JPanel();
    javax.swing.BoxLayout leftBox = new javax.swing.BoxLayout(leftPane,javax.swing.BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();

     JButton wok = new JButton("OK");
     JButton wcancel = new JButton(Fun.Convert("Clear"));
     JButton whelp = new JButton(Fun.Convert("Pomo}"));

     // Alt+O, Alt+C and Alt+H press OK, Clear and help.
     wok.setMnemonic(KeyEvent.VK_O); 
     wcancel.setMnemonic(KeyEvent.VK_C); 
     whelp.setMnemonic(KeyEvent.VK_H); 

     // On failure the message line reports that the data was not saved.
     wok.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {

          // Clears the previous message first; on success insert_gla or update_gla replaces it
          // with green text.
          poruka.setText(" ");

          if (ins_all() == false) {
                poruka.setForeground(Color.red);
                poruka.setText("Podaci nisu spremljeni");
                return;
          }

       }

     });

     wcancel.addActionListener(new java.awt.event.ActionListener() {
       public void actionPerformed(ActionEvent e) {
      }});

     whelp.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          // Builds helpDirectory/Pd21p01_99.pdf and passes it to Fun.run.
          String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
          try {
                 Fun.run(ppp);
          }
          catch (Exception e) {
                 e.printStackTrace();
          }
       }});


        p.add(wok);
        p.add(wcancel);
        p.add(whelp);

    javax.swing.BoxLayout leftBox1 = new javax.swing.BoxLayout(p,javax.swing.BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

   //Put everything together.
    JPanel contentPane = new JPanel();
    javax.swing.BoxLayout box = new javax.swing.BoxLayout(contentPane,javax.swing.BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);

  } // konstruktor glavni


    public void actionPerformed(ActionEvent e) { }

    /**
     * Upsert for the current poduzece: a matching row is updated, otherwise a new row is inserted.
     * The result of update_gla or insert_gla is returned.
     */
    private boolean ins_all() {
    // The existence check runs at save time instead of reusing the constructor's read, so a row
    // added after the form opened is updated rather than inserted.
    try {

         String sql = "select * from tpdvgla where poduzece = ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(p_poduzece));
         ResultSet  rs = stmt_read.executeQuery();
         boolean ok;
         if (rs.next()) {
              // update_gla and insert_gla catch their own errors and return false, so rs and
              // stmt_read are still closed; the catch below handles only failures of the select
              // itself, such as a null con or a non-numeric p_poduzece.
              ok = update_gla();
         } else {
              ok = insert_gla();
         }
         rs.close();
         stmt_read.close();
         return ok;
    } catch(Exception sqle){
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
         return false;
        }
          
    }
    
    /**
     * With no column list, the three bound values fill the table's columns in declared order:
     * company, porupr text, nackla text.
     */
    private boolean insert_gla() {
    try {
         PreparedStatement stmt =
                  con.prepareStatement("insert into tpdvgla values (?,?,?)");
         stmt.setInt(1, Integer.parseInt(p_poduzece));
         stmt.setString(2, w_porupr.getText());
         stmt.setString(3, w_nackla.getText());
         stmt.executeUpdate();
         // The status turns green only after executeUpdate succeeds; on failure the OK handler
         // sets the red text.
         poruka.setForeground(Color.green.darker());
         poruka.setText("Podaci dodani");
         stmt.close();
    return true;
     } catch(Exception sqle) {
       sqle.printStackTrace();
       System.out.println( sqle.getMessage() );
       return false;
       }
    }

    /**
     * Placeholders are numbered by their order in the SQL text: porupr, nackla, then poduzece in
     * the where clause.
     */
    private boolean update_gla() {
     try {
         PreparedStatement stmt =
                  con.prepareStatement("update tpdvgla set "+
                            "              porupr =  ?,   "+
                            "               nackla =  ?    "+
                                        "        where poduzece = ?");

         stmt.setString(1, w_porupr.getText());
         stmt.setString(2, w_nackla.getText());
         stmt.setInt(3, Integer.parseInt(p_poduzece));

         // The update count is ignored, so the success message appears even if no row matched.
         stmt.executeUpdate();
         poruka.setForeground(Color.green.darker());
         poruka.setText("Podaci promijenjeni");
         stmt.close();
    return true;
     } catch(Exception sqle) {
       sqle.printStackTrace();
       System.out.println( sqle.getMessage() );
       return false;
       }
    }
    
     /**
      * Standard entry point; any exception from the constructor, including a missing args[0], is
      * printed with Error in main, and no window appears.
      */
     public static void main(String[] args) {
     try {
            Pd21p01_99 frm = new Pd21p01_99 (args);
            frm.setVisible(true);
          }
          catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
          }

    } // main

}

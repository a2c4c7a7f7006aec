/*
 * Shows a small parameter form that collects a date range, an Oj number and a free-text comment,
 * then hands them to Pd21p01_1.main along with the seven context values received from the caller.
 * The constructor does everything in order: it copies the caller's arguments, loads settings
 * through IniXml, opens a JDBC connection and builds the Swing layout. Pressing Ok packs the
 * context and the form's text into an eighteen-slot string array, passes it and the Pd21p01 parent
 * onward, then closes this window. The connection lives as long as the window and is closed by the
 * windowClosed listener once the frame is disposed.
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class Pd21p01_2 extends MyJFrame implements ActionListener {

  public String    w_prghelp = "Pd21p01_2";          // naziv programa za help
  public String    helpDirectory = "";               // iz inixml

  public String    databaseDirectory = "";
  public String    sNameOfPdf = "";
  public String    acrobatpath = "";                 // iz inixml

  public String    pdfDirectory = "";                // iz inixml
  public String    dbDriver = "";                    // iz inixml

  public String    dbUrl = ""; 

  public String    dbUser = ""; 

  public String    dbPassword = ""; 

  public String    dateFormat = ""; 


  public Connection con;
  public String    naziv_cjenika = "Rekapitulacija primki";
  /**
   * Self-reference used inside the anonymous listeners, where this would mean the listener, to
   * hide and dispose the frame.
   */
  public Pd21p01_2       f1;
  /**
   * Passed through unchanged to Pd21p01_1.main when Ok is pressed.
   */
  public Pd21p01         parent;
  
  /**
   * The seven p_ values are the caller's context, filled in order from args[0] to args[6] and
   * copied into the first seven slots of the Ok array.
   */
  public String    p_poduzece = "0";
  public String    p_nivo = "0";
  public String    p_skladiste = "0";
  public String    p_trgovina = "0";
  public String    p_godina = "0";
  public String    p_status = "0";
  public String    p_operater = "";
  
  
  public String w_filter = "";

  protected JLabel poruka;
  public String    werrmsg = " ";

  public JFormattedTextField w_datumod; 
  public JFormattedTextField w_datumdo; 
  public JFormattedTextField w_oj; 
  public JTextArea  w_komentar;

/**
 * args must hold at least seven entries; a shorter array throws ArrayIndexOutOfBoundsException out
 * of the constructor, which main catches and reports.
 */
public Pd21p01_2(String[] args, Pd21p01 prnt)  {
    super.setTitle("Stavke prijave PDV-a za razdoblje");
    f1   = this;
    parent = prnt;
    setSize(550, 250);
    Fun.center(this);

     p_poduzece = args[0];
     p_nivo = args[1];
     p_skladiste = args[2];
     p_trgovina = args[3];
     p_godina = args[4];
     p_status = args[5];
     p_operater = args[6];

     try {

           // If loading the settings fails, the trace is printed and construction continues with
           // whatever the lookups below return.
           IniXml.IniXml();

     } catch (Exception ep) {
           ep.printStackTrace();
     }

        // Each lookup carries its own fallback: "N/A" for paths and connection settings, and
        // dd/MM/yyyy for the date pattern used by both date fields.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

         sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

  try {

        String databaseDriverName = dbDriver;

      // Loads and instantiates the configured driver class before asking DriverManager for a
      // connection; any failure leaves con null and is only printed, so the form still opens.
      Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  }
  catch(Exception sqle){
     sqle.printStackTrace();
     System.out.println( sqle.getMessage() );
     }

     // windowClosed fires after dispose, so the connection is released when Ok finishes; the empty
     // catch also absorbs the NullPointerException when con was never opened.
     this.addWindowListener(new WindowAdapter() {
           public void windowClosed(WindowEvent e) {
             try {
              con.close();
             } catch (Exception e1) {}
          }});


    // The ###0 pattern has no grouping separator, so 1234 is shown and returned by getText as
    // 1234, not 1,234.
    DecimalFormat f_oj = new DecimalFormat ( "###0" );
    // Both date fields parse and display with the configured pattern, so the text passed on later
    // follows that pattern rather than a fixed one.
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_oj = new JFormattedTextField(f_oj);
    w_komentar = new JTextArea(2, 40);
    w_komentar.setLineWrap(false);
    // The comment starts as a single space, which is what slot 10 receives if the user leaves it
    // untouched.
    w_komentar.setText(" ");
    JScrollPane komentar_pane = new JScrollPane(w_komentar);

    // Both ends of the range start at the current date, and w_oj starts at 0.
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    w_oj.setValue( (Integer) 0);
    // etikete
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
    JLabel w_ojLabel = new JLabel(Fun.Convert("Oj"));
    JLabel w_komentarLabel = new JLabel(Fun.Convert("Komentar"));

    w_datumodLabel.setLabelFor(w_datumod); 
    w_datumdoLabel.setLabelFor(w_datumdo); 
    w_ojLabel.setLabelFor(w_oj); 
    w_komentarLabel.setLabelFor(w_komentar); 

    w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
    w_oj.setToolTipText(Fun.Convert("Oj za koju se odnosu stavka obra\u010duna"));
    w_komentar.setToolTipText(Fun.Convert("Komentar"));
    w_datumod.setColumns(6); 
    w_datumdo.setColumns(6); 
    w_oj.setColumns(4); 
    
    poruka  =  new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

  //Text controls panel
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    // One constraints object is reused for every component; GridBagLayout.setConstraints stores a
    // copy, so changing c afterwards does not move components already placed.
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;
    c.insets.top = 5;

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = .0;
    
 // postavljanje komponenata

   c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
   gridbag.setConstraints(w_datumodLabel, c);
   textControlsPane.add(w_datumodLabel);
   c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
   gridbag.setConstraints(w_datumod, c);
   textControlsPane.add(w_datumod);

   c.gridx = 2; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
   gridbag.setConstraints(w_datumdoLabel, c);
   textControlsPane.add(w_datumdoLabel);
   c.gridx = 3; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
   gridbag.setConstraints(w_datumdo, c);
   textControlsPane.add(w_datumdo);
  
   c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
   gridbag.setConstraints(w_ojLabel, c);
   textControlsPane.add(w_ojLabel);
   c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
   gridbag.setConstraints(w_oj, c);
   textControlsPane.add(w_oj);

   c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
   gridbag.setConstraints(w_komentarLabel, c);
   textControlsPane.add(w_komentarLabel);
   // The comment pane spans four columns and three rows to the right of its label.
   c.gridx = 1; c.gridy = 2; c.gridwidth = 4; c.gridheight = 3;
   gridbag.setConstraints(komentar_pane, c);
   textControlsPane.add(komentar_pane);
  
   // gridheight 3 and the insets carry over from the comment pane, and the message label takes the
   // rest of the row, centred; empty grid rows get no height, so gridy 13 places it directly below
   // the comment.
   c.gridwidth = GridBagConstraints.REMAINDER;
   c.anchor = GridBagConstraints.CENTER;
   c.gridx = 0; c.gridy = 13;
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

     JButton wcancel = new JButton(Fun.Convert("Clear"));
     JButton whelp = new JButton(Fun.Convert("Pomo}"));
     JButton wok = new JButton(Fun.Convert("Ok"));

    // Alt+H triggers help and Alt+O triggers Ok.
    whelp.setMnemonic(KeyEvent.VK_H); 
    wok.setMnemonic(KeyEvent.VK_O); 

     wok.addActionListener(new java.awt.event.ActionListener() {
       public void actionPerformed(ActionEvent e) {

          w_filter = "order by barcode";
          // Eighteen slots; those not filled below stay empty strings.
          String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
          
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Pd21p01_2";

          try {

              par[6] = p_operater;
              // Slots 7 to 10 take the fields' current text, not their committed values, so an
              // edited entry is sent exactly as typed.
              par[7] = w_datumod.getText();
              par[8] = w_datumdo.getText();
              par[9] = w_oj.getText();
              par[10] = w_komentar.getText();
              // Slots 11 to 13 are fixed: "0" and two empty strings.
              par[11] = "0";
              par[12] = "";
              par[13] = "";

              // If this call throws, the catch below prints the trace and the form stays open,
              // because hiding and disposing come after it.
              Pd21p01_1.main(par, parent);

              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("   "));
              f1.setVisible(false);
              // dispose triggers the windowClosed listener above, which closes the connection.
              f1.dispose();

          } catch (Exception ep) {

              ep.printStackTrace();
          }

      }});


     wcancel.addActionListener(new java.awt.event.ActionListener() {
       public void actionPerformed(ActionEvent e) {
      }});


     whelp.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          // Builds helpDirectory/Pd21p01_2.pdf and hands it to Fun.run as its single argument.
          String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
          try {
                 Fun.run(ppp);
          }
          catch (Exception e) {
                 e.printStackTrace();
          }
       }});


        p.add(wok);
        p.add(whelp);

    // The buttons panel lays out Ok and then help from left to right.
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


    /**
     * Required by ActionListener; the buttons here use their own anonymous listeners rather than
     * this method.
     */
    public void actionPerformed(ActionEvent e) { }

     /**
      * Takes a second parameter, so it is not a JVM entry point; callers pass the context array
      * and the Pd21p01 parent and receive a visible form.
      */
     public static void main(String[] args, Pd21p01 prnt) {
     try {
            Pd21p01_2 m = new Pd21p01_2 (args, prnt);
            m.setVisible(true);
          }
          catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
          }

    } // main

}

/*
 * Shows a parameter window for an invoice journal report and passes the chosen filters to
 * Vp01p04_21 as a positional string array. The filters are date, warehouse, customer, traffic-code
 * and invoice-number ranges. main builds one instance, then calls main_1 on it. main_1 reloads
 * settings, reopens the database connection and reads a status flag from table tchk. It writes the
 * flag into args[8] and opens a second, visible instance whose constructor reads that slot to
 * decide whether the warehouse range row is shown.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;


/**
 * A frame that registers itself as an ActionListener, but its own actionPerformed is empty; the
 * buttons use their own anonymous listeners instead.
 */
public class Vp01p04_20 extends MyJFrame implements ActionListener {
  /**
   * Base name of the help PDF that the help button opens from helpDirectory.
   */
  public  String  w_prghelp  = "Vp01p04_20";
  public String  helpDirectory      = "", databaseDirectory = "",  sNameOfPdf = "" ,acrobatpath = "" , pdfDirectory ="";
  public String dbDriver=  "", dbUrl= "";
  public String dbUser=  "", dbPassword=  "";
  /**
   * Opened by the constructor; main_1 closes and replaces it, and closing the visible frame closes
   * both instances' connections.
   */
  public Connection con;
  public String  naziv_cjenika = "";
  public String dateFormat = "dd/MM/yyyy";
  /**
   * The visible window created by main_1, kept so its close handler can reach that instance's
   * connection.
   */
  public JFrame frame;

  /**
   * Copied from args[0] to args[6] and forwarded unchanged at the same positions of the report
   * array; p_skladiste must be numeric because the constructor parses it for the warehouse
   * defaults.
   */
  public String p_poduzece  = "0",
                p_nivo      = "0",
                p_skladiste = "0",
                p_trgovina  = "0",
                p_godina    = "0",
                p_status    = "0",
                p_operater  = "";
  public String  w_filter = "";
  protected JLabel  poruka;
  public String werrmsg = " ";

  public JFormattedTextField   w_sifpart   ;
  public JFormattedTextField   w_sifsklaod, w_sifsklado;
  public JFormattedTextField   w_datumod , w_datumdo,
                               w_sifpromod, w_sifpromdo;
  public TvrpromVpi_Combo       Csifpromod, Csifpromdo;


  public JFormattedTextField   w_racod , w_racdo;
  public Tpartner_Combo       Csifpart;
  public static JComponent     p_artikal;




  /**
   * Set to 1 to show the warehouse range row; any other value hides it, including the 0 used when
   * args[8] is missing or not a number.
   */
  public int w_dali_skladiste=0;

  /**
   * Requires at least seven arguments; args[8] is optional because its parse falls back to 0 on
   * any exception.
   */
  public  Vp01p04_20(String[] args) {
    super.setTitle("Dnevnik faktura sa mar\u017eom po vrsti robe");

// 1) Parametri
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater = args[6];
// 1) Parametri

// 2) IniXml

     try {IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace();} 
    // An IniXml failure is only printed, so these reads still run and each key is read with the
    // second argument as its default.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    sNameOfPdf = pdfDirectory  + naziv_cjenika + ".pdf";
// 2) IniXml

// 3) DataBase
    try{
       // If the driver class or connection fails, con stays null and later queries throw inside
       // their own catch blocks.
       String databaseDriverName = dbDriver;
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }catch (Exception sqle){
       sqle.printStackTrace();
       System.out.println (sqle.getMessage());
    }   

    try {
      // This slot carries the tchk flag that main_1 wrote before creating this instance.
      w_dali_skladiste = Integer.parseInt(args[8]);
    } catch (Exception sqle){
      w_dali_skladiste = 0;
    }
// 3) DataBase

    DecimalFormat f_sifpart = new DecimalFormat ("#####0");
    DecimalFormat f_sifskla = new DecimalFormat ("###0");
    DecimalFormat f_sifprom = new DecimalFormat ("###0");

    w_sifpart   = new JFormattedTextField(f_sifpart);
    w_sifsklaod = new JFormattedTextField(f_sifskla);
    w_sifsklado = new JFormattedTextField(f_sifskla);
    w_datumod = new JFormattedTextField(new SimpleDateFormat (dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat (dateFormat));
    w_sifpromod = new JFormattedTextField(f_sifprom);
    w_sifpromdo = new JFormattedTextField(f_sifprom);


    w_sifpart.setValue  (new Integer(0));
    // Both ends of the warehouse range start at the caller's own warehouse, so by default one
    // warehouse is listed.
    w_sifsklaod.setValue  (new Integer(Integer.parseInt(p_skladiste)));
    w_sifsklado.setValue  (new Integer(Integer.parseInt(p_skladiste)));
    w_datumod.setValue(new Date ());
    w_datumdo.setValue(new Date ());
    w_sifpromod.setValue  (new Integer(0));
    // The default range 0 to 9999 takes in every code the four-digit format can show.
    w_sifpromdo.setValue  (new Integer(9999));

  // datum do = tekuci datum, datum od = 1. sijecnja tekuce godine
    w_datumdo.setValue  (new Date ());
    // Keeps the year and time of day of today's date and resets the day to 1 and the month to 0
    // (January). For example, day 15 of month 6 becomes day 1 of month 0 of the same year, so the
    // default range is year-to-date.
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((Date) w_datumdo.getValue());
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, 0);
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);
        

    // Each combo is bound to its code field; p_poduzece and args[0] hold the same value here.
    Csifpart     =   new Tpartner_Combo(    w_sifpart   , 15, p_poduzece);
    Csifpromod    = new TvrpromVpi_Combo(    w_sifpromod, 15, args[0]);
    Csifpromdo    = new TvrpromVpi_Combo(    w_sifpromdo, 15, args[0]);

    JLabel w_sifpartLabel   =  new JLabel (Fun.Convert ("Za kupca "));
    JLabel w_sifsklaodLabel =  new JLabel (Fun.Convert ("Od skladi\u0161ta "));
    JLabel w_sifskladoLabel =  new JLabel (Fun.Convert ("Do skladi\u0161ta"));
    JLabel w_datumodLabel =  new JLabel (Fun.Convert ("Od datuma"));
    JLabel w_datumdoLabel =  new JLabel (Fun.Convert ("Do datuma"));
    JLabel w_sifpromodLabel =  new JLabel (Fun.Convert ("Od vr.prom  "));
    JLabel w_sifpromdoLabel =  new JLabel (Fun.Convert ("do "));

    w_sifpartLabel.setLabelFor(w_sifpart);
    w_sifsklaodLabel.setLabelFor(w_sifsklaod);
    w_sifskladoLabel.setLabelFor(w_sifsklado);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_sifpromodLabel.setLabelFor(w_sifpromod);
    w_sifpromdoLabel.setLabelFor(w_sifpromdo);

    w_sifpart.setToolTipText   (Fun.Convert ("\u0160ifra kupca "));
    w_sifsklaod.setToolTipText (Fun.Convert ("Od skladi\u0161ta "));
    w_sifsklado.setToolTipText (Fun.Convert ("Do skladi\u0161ta "));
    w_datumod.setToolTipText   (Fun.Convert ("Datum od kojeg se lista "));
    w_datumdo.setToolTipText   (Fun.Convert ("Datum do kojeg se lista "));
    w_sifpromod.setToolTipText (Fun.Convert ("[ifra prometa od koje se listaju podaci"));
    w_sifpromdo.setToolTipText (Fun.Convert ("[ifra prometa do koje se listaju podaci"));

    w_sifpart.setColumns(4);
    w_sifsklaod.setColumns(3);
    w_sifsklado.setColumns(3);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_sifpromod.setColumns(3);
    w_sifpromdo.setColumns(3);
    
    // racun od - do
    new DecimalFormat ("#####0");
    // The invoice range reuses the six-digit customer format, and its defaults 0 to 999999 cover
    // every number that format shows.
    w_racod = new JFormattedTextField(f_sifpart);
    w_racod.setValue  (new Integer(0));
    w_racod.setColumns(4);

    JLabel l_racod =  new JLabel (Fun.Convert ("Od ra\u010duna"));
    w_racdo = new JFormattedTextField(f_sifpart);
    w_racdo.setValue  (new Integer(999999));
    w_racdo.setColumns(4);

    JLabel l_racdo =  new JLabel (Fun.Convert ("Do "));



   // poruka
    poruka = new JLabel("                                       ");

    // The red message label is centred and starts as blanks so it already takes up room on the
    // bottom row.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground (Color.red);
    poruka.setBorder ( BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // The one constraints object is reused for every cell, so each block below resets gridx, gridy
    // and the spans before placing its component.
    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;


//      w_sifsklaod, w_sifsklado;
    if (w_dali_skladiste==1) {
      c.gridx = 0; c.gridy = 1; c.gridwidth = 1;  c.gridheight = 1;
      gridbag.setConstraints(w_sifsklaodLabel, c);
      textControlsPane.add(w_sifsklaodLabel);

      c.gridx = 1; c.gridy = 1; c.gridwidth = 1;  c.gridheight = 1;
      gridbag.setConstraints(w_sifsklaod, c);
      textControlsPane.add(w_sifsklaod);

      c.gridx = 2; c.gridy = 1;  c.gridwidth = 1;  c.gridheight = 1;
      gridbag.setConstraints(w_sifskladoLabel, c);
      textControlsPane.add(w_sifskladoLabel);

      c.gridx = 3; c.gridy = 1;  c.gridwidth = 1;  c.gridheight = 1;
      gridbag.setConstraints(w_sifsklado, c);
      textControlsPane.add(w_sifsklado);
    }

//      w_datumod , w_datumdo,
    c.gridx = 0; c.gridy = 3;  c.gridwidth = 1;  c.gridheight = 1;
    // Row 3 holds the date range as label, field, label, field in columns 0 to 3.
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1; c.gridy = 3;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx = 2; c.gridy = 3;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 3; c.gridy = 3;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

//      w_sifpart
    c.gridx = 0; c.gridy = 5; c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_sifpartLabel, c);
    textControlsPane.add(w_sifpartLabel);

    c.gridx = 1; c.gridy = 5; c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);

    c.gridx = 2; c.gridy = 5;  c.gridwidth = 1;  c.gridheight = 1;
    // The customer combo sits beside the code field in column 2 of row 5.
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);

//      w_sifpromod, w_sifpromdo
    c.gridx = 0; c.gridy = 7; c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);

    c.gridx = 1; c.gridy = 7; c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod);

    c.gridx = 2; c.gridy = 7;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(Csifpromod, c);
    textControlsPane.add(Csifpromod);

    c.gridx = 3; c.gridy = 7;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdoLabel, c);
    textControlsPane.add(w_sifpromdoLabel);

    c.gridx = 4; c.gridy = 7;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdo, c);
    textControlsPane.add(w_sifpromdo);

    c.gridx = 5; c.gridy = 7;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(Csifpromdo, c);
    textControlsPane.add(Csifpromdo);

// w_racod , w_racdo
    c.gridx = 0; c.gridy = 9; c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(l_racod, c);
    textControlsPane.add(l_racod);

    c.gridx = 1; c.gridy = 9; c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_racod, c);
    textControlsPane.add(w_racod);

    c.gridx = 2; c.gridy = 9;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(l_racdo, c);
    textControlsPane.add(l_racdo);

    c.gridx = 3; c.gridy = 9;  c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_racdo, c);
    textControlsPane.add(w_racdo);
//
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0; c.gridy = 13;
      gridbag.setConstraints( poruka, c);
      textControlsPane.add(poruka);

      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);


    JPanel p = new JPanel();
                      JButton wcancel = new JButton(Fun.Convert("Clear"));
                      JButton whelp = new JButton (Fun.Convert("Pomo\u0107"));
                      JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));

    // Alt+H opens help and Alt+P prints.
    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_P);
//  // PRINT
    wstampa1.addActionListener(
       new ActionListener() {
        // Reads the current text of each field rather than its parsed value, so the report
        // receives exactly what the user typed in the configured formats.
        public void actionPerformed(ActionEvent e) {
                 // Slots that are not filled below stay as empty strings, so the called program
                 // always gets a fully populated array.
                 String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","",""};
             par[0]  =  p_poduzece;
             par[1]  =  p_nivo;
             par[2]  =  p_skladiste;
             par[3]  =  p_trgovina;
             par[4]  =  p_godina;
             par[5]  =  p_status;
             par[6]  =  "Vp01p04_1";

          try  {
             // Overwrites the earlier program name in par[6], so the report receives the operator
             // at that position.
             par[6]  =  p_operater;
             par[7] = (String)w_datumod.getText();
             par[8] = (String)w_datumdo.getText();
             par[9] = (String)w_sifsklaod.getText();
             par[10] = (String)w_sifsklado.getText();
             par[11] = (String)w_sifpart.getText();

             // The same customer code is sent in both par[11] and par[12]; par[15] is left empty.
             par[12] = (String)w_sifpart.getText();
             par[13] = (String)w_sifpromod.getText();
             par[14] = (String)w_sifpromdo.getText();
             par[16] = (String)w_racod.getText();
             par[17] = (String)w_racdo.getText();

             // Runs the report program in this process by calling its main with the parameter
             // array; any exception is only printed.
             Vp01p04_21 myprg  = new Vp01p04_21();
             myprg.main(par);
             // Clears the message back to a blank once the report call returns.
             poruka.setForeground (Color.red);
             poruka.setText( Fun.Convert (" ") ); 
           } catch (Exception ep) { ep.printStackTrace();} 
        }
      }
    );
// RESET
                      wcancel.addActionListener(
                                           new ActionListener() {
                                                   public void actionPerformed(ActionEvent e) {


                                                   } // public
                                           } // ActionListener ()
                      ); // wcancel.addActionListener
//
// HELP
               whelp.addActionListener(new ActionListener() {
                                     public void actionPerformed(ActionEvent event) {
                                         // Builds the path helpDirectory/Vp01p04_20.pdf and hands
                                         // it to Fun.run.
                                         String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

                                        try { 
                                        Fun.run(ppp);
                                        } catch (Exception e) {e.printStackTrace ();}
                                     }
               });

    p.add(wstampa1);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    // Lays out the print and help buttons side by side.
    p.setLayout(leftBox1);



    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);

    // Stacks the field panel above the button row.
    setContentPane(contentPane);

    }//

 public void actionPerformed(ActionEvent e) {

  }

  /**
   * Runs on the instance created by main and repeats the constructor's setup of parameters,
   * settings and connection. It then opens the frame the user actually sees.
   */
  public void main_1(String[] args) {
// 1) Parametri

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater = args[6];
// 1) Parametri

// 2) IniXml
    try {  IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace();} 

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    sNameOfPdf = pdfDirectory  + naziv_cjenika + ".pdf";
// 2) IniXml
// 3) DataBase
    try{
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        // Closes the connection opened by this instance's constructor before replacing it, so only
        // one stays open here.
        if (con != null) con.close();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
     }catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
   }   

    // Must run before args[8] is written, because it sets w_dali_skladiste from tchk; if the query
    // fails, the value parsed earlier from args[8] stays.
    read_chk();
    
    // The flag is passed through the argument array, so args must have at least nine entries or
    // this assignment throws.
    args[8] = new StringBuilder(String.valueOf(w_dali_skladiste)).toString();;

    // A new instance is built rather than showing this one, so its constructor lays out the window
    // with the flag just read.
    frame = new Vp01p04_20(args);
    frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                 // Closes the visible frame's connection and then this instance's connection; if
                 // the first close throws, the second is skipped.
                 try {
                       ((Vp01p04_20) frame).con.close();
                       con.close();
                    }catch (Exception sqle){
                       sqle.printStackTrace();
                       System.out.println (sqle.getMessage());
                    }
              }
     });
    // Fixed window size of 1000 by 250 pixels, then centred on screen.
    frame.setSize(1000, 250);
    Fun.center(frame);
    frame.setVisible(true);
  } 
  
  /**
   * Reads the status of the first tchk row for this company under program Vp01p04_1, ordered by
   * redni, into w_dali_skladiste.
   */
  private boolean read_chk() {
    try {

      String sql = "select status from tchk where  poduzece     = ?" +
                 " and program  = 'Vp01p04_1'"
                + " "
                + " order by redni";

        PreparedStatement  stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        ResultSet  rs = stmt_read.executeQuery();
        // Only the first row is used; with no matching row the flag keeps its current value.
        if (rs.next()) {
            w_dali_skladiste  = Fun.myGetInt(rs, "status");
        }
        rs.close();
        stmt_read.close();
        
    } catch (Exception sqle){
        sqle.printStackTrace();
        System.out.println (sqle.getMessage());
    }  
   
   // Returns true on every path, including after a caught failure, and main_1 ignores the result.
   return true;
  }

  /**
   * Needs the same argument layout as the constructor; the first instance built here is never
   * shown and only serves to run main_1.
   */
  public static void main(String[] args) {
      Vp01p04_20 m = new Vp01p04_20(args);
      m.main_1(args);
    
 }
} // class

/*
 * Collects report filters in a Swing form and, when the print button is pressed, passes them as a
 * string array to Vp02p06_1.main. main builds one instance from the command-line arguments, then
 * calls main_1 on it. main_1 reads a status from table tchk, writes it into args[8] and builds a
 * second, visible Vp02p06 whose constructor shows the warehouse-range row only when that value is
 * 1. Each constructor loads options through IniXml, opens its own JDBC connection from them and
 * lays out the fields with GridBagLayout. args needs at least seven entries, and args[2] must
 * parse as an integer because it seeds both warehouse fields.
 */
package hr.obradex.mpvp.vp02p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;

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
import java.util.Arrays;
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
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class Vp02p06 extends MyJFrame implements ActionListener   {
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp = "Vp02p06";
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
   * Opened in the constructor. read_chk queries through it, and the window listener added in
   * main_1 closes it. It stays null when loading the driver or connecting fails.
   */
  public Connection con ;
  
  public String naziv_cjenika =""; // naziv cjenika (za ispis odgovarajuceg naziva )
  public JFrame frame;
  /**
   * Refers to this instance so the exit button's Runnable can hide and close this frame.
   */
  public Vp02p06 f1;
  
  /**
   * Session values default to "0" and are replaced from args[0] to args[6], first in the
   * constructor and again in main_1.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";

  public String dateFormat = "dd/MM/yyyy";
  
  public String  w_filter = "";  
  protected JLabel poruka;
  public String werrmsg = " ";

  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_sifsklaod;
  public JFormattedTextField w_sifsklado;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_sifpromod;
  public JFormattedTextField w_sifpromdo;
  
  public TvrpromVp_Combo Csifpromod;
  public TvrpromVp_Combo Csifpromdo;
  public Tpartner_Combo Csifpart;
  public static JComponent p_artikal;
  
  /**
   * A value of 1 shows the warehouse-range row; any other value hides it. It is set from args[8]
   * in the constructor and from tchk in read_chk.
   */
  public int w_dali_skladiste = 0;

  public Vp02p06(String[] args) {
    // inicijalizacija programa------
    super.setTitle("Rekapitulacija deviznih primki VP");
    // A failure to load the options is only printed, and construction carries on to the lookups
    // below.
    try {
      IniXml.IniXml();
    }
    catch (Exception ep) {ep.printStackTrace();}
    // Dohvat parametara iz xml-a
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // This pattern drives both date fields, so the dates sent to the report arrive as text in this
    // format.
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    
    
    sNameOfPdf = pdfDirectory + naziv_cjenika  + ".pdf";

    try {
      String databaseDriverName = dbDriver;
      // Loads the driver class named in the options before asking DriverManager for a connection.
      // Any failure is printed and leaves con null, which later makes read_chk fail and keep the
      // switch value it already had.
      Class.forName(databaseDriverName).newInstance();
      con= DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    }
    
    // inicijalizacija
    f1 = this;
    // Fewer than seven entries in args throws ArrayIndexOutOfBoundsException here; each value is
    // stored exactly as given.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];    
    // args[8] carries the warehouse-field switch; a missing or non-numeric value gives 0, which
    // hides the warehouse range. main_1 overwrites args[8] before building the visible frame,
    // lengthening args to nine entries when it is shorter.
    try { w_dali_skladiste =  Integer.parseInt(args[8]); } catch(Exception sqle){ w_dali_skladiste = 0;}
    
     //Create a formatted text field for sifra dobavljaca
     DecimalFormat f_sifpart = new DecimalFormat("#####0");
     // These patterns have no grouping separators, so codes display as plain digits.
     DecimalFormat f_sifskla= new DecimalFormat("###0");
     DecimalFormat f_sifprom= new DecimalFormat("###0");
     w_sifpart =  new JFormattedTextField(f_sifpart);
     w_sifsklaod =  new JFormattedTextField(f_sifskla);
     w_sifsklado =  new JFormattedTextField(f_sifskla);
     w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_sifpromod =  new JFormattedTextField(f_sifprom);
     w_sifpromdo =  new JFormattedTextField(f_sifprom);
     
     w_sifpart.setValue(new Integer(0));
     // Both warehouse bounds start at the session warehouse; a non-numeric args[2] throws
     // NumberFormatException out of the constructor.
     w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
     w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
     w_datumod.setValue(new Date());
     w_datumdo.setValue(new Date());
     w_sifpromod.setValue(new Integer(0));
     // The default movement-type range is 0 to 9999.
     w_sifpromdo.setValue(new Integer(9999));
     // pripremi datume od-do
     w_datumdo.setValue(new Date());
     // Starts the period on the first day of the current year. Today's date is copied into a
     // calendar, then the day is set to 1 and the month to 0 (January). A date in any month
     // therefore becomes the first of January of the same year, keeping the current time of day.
     GregorianCalendar dod = new GregorianCalendar();
     dod.setTime((Date) w_datumdo.getValue());
     dod.set(Calendar.DAY_OF_MONTH, 1);
     dod.set(Calendar.MONTH, 0);
     Date odset = new Date();
     odset.setTime(dod.getTimeInMillis());
     w_datumod.setValue(odset);

     
     // instanciraj combobox-e
     Csifpart = new Tpartner_Combo(w_sifpart, 15,p_poduzece);
     Csifpromod = new TvrpromVp_Combo(w_sifpromod, 15,p_poduzece);
     Csifpromdo = new TvrpromVp_Combo(w_sifpromdo, 15,p_poduzece);
     
     // labele za textove
     JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavljača ")); 
     JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta ")); 
     JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));
     JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma")) ; 
     JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma")) ;
     JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  ")) ; 
     JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do ")) ;

     
     //Tell accessibility tools about label/textfield pairs
     w_sifpartLabel.setLabelFor(w_sifpart);
     w_sifsklaodLabel.setLabelFor(w_sifsklaod);
     w_sifskladoLabel.setLabelFor(w_sifsklado);
     w_datumodLabel.setLabelFor(w_datumod);
     w_datumdoLabel.setLabelFor(w_datumdo);
     w_sifpromodLabel.setLabelFor(w_sifpromod);
     w_sifpromdoLabel.setLabelFor(w_sifpromdo);
     

     //add tooltips
     w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača "));
     w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
     w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
     w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
     w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
     w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
     w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
     
     //decorate them
     w_sifpart.setColumns(4);
     w_sifsklaod.setColumns(3);
     w_sifsklado.setColumns(3);
     w_datumod.setColumns(6);
     w_datumdo.setColumns(6);
     w_sifpromod.setColumns(3);
     w_sifpromdo.setColumns(3);
     
     // The run of spaces gives the message label a preferred width before any message is set;
     // messages show in red.
     String msg = "                                       ";
     poruka = new JLabel(msg); //OK
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
     
     JPanel textControlsPane = new JPanel();
     GridBagLayout gridbag = new GridBagLayout();
     GridBagConstraints c =  new GridBagConstraints();
     // One constraints object is reused for every component. setConstraints copies its current
     // values, so changing c afterwards does not affect components already added.
     c.insets.left=5; // police za gridbaglayout
     textControlsPane.setLayout(gridbag);

     c.anchor = GridBagConstraints.WEST;
     c.fill = GridBagConstraints.NONE;  // force the constraints
     c.weightx = 0.0;   // NIJE POTREBNO POSTAVLJATI VELIKO
     c.weighty = 0.0;   // NIJE POTREBNO POSTAVLJATI VELIKO

     c.gridx = 0;
     c.gridy = 1;
     // The warehouse row is added only when the switch is 1. The other rows keep their gridy
     // values, so an empty row 1 simply takes no height.
     if (w_dali_skladiste == 1) {
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifsklaodLabel, c);
        textControlsPane.add(w_sifsklaodLabel);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifsklaod, c);
        textControlsPane.add(w_sifsklaod);
        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifskladoLabel, c);
        textControlsPane.add(w_sifskladoLabel);
        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifsklado, c);
        textControlsPane.add(w_sifsklado);
     }     
    // datumi od-do
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);
    
    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
    c.gridx = 3;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    // dobavljac
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpartLabel, c);
    textControlsPane.add(w_sifpartLabel);
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);
    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);
    
    
    // sifra prometa
    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);
    c.gridx = 1;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod);

    c.gridx = 2;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;;
    gridbag.setConstraints(Csifpromod, c);
    textControlsPane.add(Csifpromod);
    c.gridx = 3;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdoLabel, c);
    textControlsPane.add(w_sifpromdoLabel);
    c.gridx = 4;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdo, c);
    textControlsPane.add(w_sifpromdo);

    c.gridx = 5;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpromdo, c);
    textControlsPane.add(Csifpromdo);


    
    
    
    
     
     // REMAINDER stretches the message cell to the last column, and CENTER centers the text in
     // that span. gridy 13 places it below every other row.
     c.gridwidth = GridBagConstraints.REMAINDER; //end row
     c.anchor = GridBagConstraints.CENTER;
     c.gridx = 0;
     c.gridy = 13;

     gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);      

     textControlsPane.setBorder(BorderFactory.createCompoundBorder(
         BorderFactory.createTitledBorder(""),
         BorderFactory.createEmptyBorder(5,5,5,5)));
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
     
    
     //Lay out the buttons from left to right.
    JPanel buttonPane = new JPanel();
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
    // Alt+I, Alt+H and Alt+P trigger exit, help and print.
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_P);
    // add listener


    wstampa1.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
       // The array has twenty slots that all start empty. Only slots 0 to 14 are filled, so the
       // report gets empty strings in slots 15 to 19.
       String[] par = {"","","","","","","","","","","","","","","","","","","",""};
       par[0] = p_poduzece;
       par[1] = p_nivo;
       par[2] = p_skladiste;
       par[3] = p_trgovina;
       par[4] = p_godina;
       par[5] = p_status;
       par[6] = "Vp01p04_1";
       try {
           // Overwrites par[6] with the operator. Slots 7 and 8 carry the dates, 9 and 10 the
           // warehouses, 11 and 12 the supplier field, and 13 and 14 the movement types. All are
           // the fields' displayed text, and the warehouse fields are sent even when the row is
           // hidden.
           par[6] = p_operater;
           par[7] = w_datumod.getText();
           par[8] = w_datumdo.getText();
           par[9] = w_sifsklaod.getText();
           par[10] = w_sifsklado.getText();
           par[11] = w_sifpart.getText();
           par[12] = w_sifpart.getText();
           par[13] = w_sifpromod.getText();
           par[14] = w_sifpromdo.getText();
           // A new Vp02p06_1 receives the array through main. Any exception is printed, and the
           // message line is then left as it was.
           Vp02p06_1  myprg = new Vp02p06_1  ();
           myprg.main(par);
           // The message line is cleared only after the report call returns normally.
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert(" "));
        }
        catch (Exception ep) {ep.printStackTrace();}
     } 
    }
    );
    
    
    wizlaz.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
    // Runs later on the event queue. It hides the frame, then sends WINDOW_CLOSING so the listener
    // attached in main_1 closes the connection.
    SwingUtilities.invokeLater(
    new Runnable() {
    public void run() {
     f1.setVisible(false); //you can't see me!
  	   f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
    	}
       }
       );
     } 
    }
    );

   whelp.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent event) {
        String ppp[]  =  new String[1];
        // Example: with helpDirectory "h", the path passed on is "h/Vp02p06.pdf".
        ppp[0] =  helpDirectory+"/" + w_prghelp+ ".pdf";
        try{
            // Fun.run receives the path as a one-element array; a failure is only printed.
            Fun.run(ppp);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }    
       } // end Action Performed
    }
    ); // end of helpActionListener

    // Buttons appear left to right as print, exit, help.
    buttonPane.add(wstampa1);
    buttonPane.add(wizlaz);
    buttonPane.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
    buttonPane.setLayout(leftBox1);
    //Put everything together.
    JPanel contentPane = new JPanel();
    // The form panel stacks above the button row.
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(buttonPane);
    setContentPane(contentPane);
    
  }
// METODE ZA FORMU  
  public void actionPerformed(ActionEvent e) {
  }



  /**
   * Stores the session values again, reads the warehouse switch from the database, then builds,
   * sizes, centers and shows a new frame that carries the switch in args[8].
   */
  public void main_1(String[] args) {
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];  
    
    // read_chk queries through this instance's con and may replace w_dali_skladiste. If it fails,
    // the value parsed from args[8] in the constructor stays.
    read_chk();
    // The switch goes back into args so the new frame's constructor picks it up; this array is the
    // one passed to main, or a copy of it lengthened to nine entries.
    if (args.length < 9) args = Arrays.copyOf(args, 9);
    args[8] = new StringBuilder().append(w_dali_skladiste).toString();   
    // The constructor runs again for this frame: it reloads the options, opens a second connection
    // and lays out the form using args[8].
    frame = new Vp02p06(args);
    // Closing the new frame closes con of the instance that ran main_1, the connection read_chk
    // used; errors are printed.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      try {
         con.close();
       }
      catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
      }
      }});
    
    // The frame is sized to 800 by 200 pixels before Fun.center positions it and it becomes
    // visible.
    frame.setSize(800,200);
    Fun.center(frame);
    frame.setVisible(true);
  
  } // main end

  /**
   * Reads status from the tchk rows for this company with program 'Vp01p04_1', ordered by redni,
   * and keeps only the first row's value. With no rows, the switch is left unchanged. Any
   * exception, including a non-numeric company code, is printed and swallowed, and the method
   * returns true in every case.
   */
  private boolean read_chk() {
      try {
        // status iz tchk odredjuje prikaz polja za skladista
        String sql = "select status";
        sql = sql + " from tchk";
        sql = sql + " where  poduzece     = ?";
        sql = sql + " and program  = 'Vp01p04_1' ";
        sql = sql + " order by redni";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        // Trimming first means spaces around args[0] do not make parseInt fail.
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {
          w_dali_skladiste = (Fun.myGetInt(rs,"status"));
        }
        rs.close();
          stmt_read.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        return true;
  } // kraj read_chk

  /**
   * Entry point. It builds a first instance from args, which is never set visible here, and calls
   * main_1 on it to open the visible form.
   */
  public static void main(String[] args) {
        Vp02p06 m = new Vp02p06(args);
        m.main_1(args);
      
  } // main end

}

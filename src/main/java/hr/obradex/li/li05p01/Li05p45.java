/*
 * Shows a Swing form that collects a date range, a range of UF book numbers and a sort choice,
 * then passes them with the seven launch arguments to Li05p45_2's main when the print button is
 * pressed. The constructor first copies the launch arguments, reads settings from IniXml.opcije,
 * and opens a JDBC connection with them. It then builds the form and registers a window listener
 * that closes that connection. GetZadnjaObr reads the highest broobr from tobrada_li for the
 * current company, unit and year through the same connection. The help button hands a PDF path
 * built from helpDirectory and w_prghelp to Fun.run.
 */
package hr.obradex.li.li05p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The class-level actionPerformed is empty; each button gets its own anonymous listener instead.
 */
public class Li05p45 extends MyJFrame implements ActionListener {
	/**
	 * The help handler appends ".pdf" after this value, and the trailing space stays in the name,
	 * giving "Li05p45 .pdf".
	 */
	public    String     w_prghelp       = "Li05p45 ";
  public    String     helpDirectory   = "";
  public    String     databaseDirectory = "";
  public    String     sNameOfPdf      = "";
  public    String     acrobatpath     = "";
  public    String     pdfDirectory    = "";

  /**
   * These connection settings start empty and are replaced in the constructor by INI values, with
   * "N/A" passed as the default to each lookup.
   */
  public    String     dbDriver        = "";
  public    String     dbUrl           = "";
  public    String     dbUser          = "";
  public    String     dbPassword      = "";
  /**
   * The pattern sets how both date fields parse and display text, so the dates sent to the report
   * use this same pattern.
   */
  public    String     dateFormat      = "dd/MM/yyyy";

  /**
   * Shared by GetZadnjaObr and the window-closing handler; it stays null if loading the driver or
   * connecting fails.
   */
  public    Connection con = null;

	
  /**
   * It stays empty, so sNameOfPdf comes out as pdfDirectory followed by ".pdf".
   */
  private    String  naziv_liste       = "";


	/**
	 * Launch arguments are copied from args[0] to args[6] and forwarded in the same positions to
	 * the report.
	 */
	public    String     p_poduzece      = "0";
  public    String     p_nivo          = "0";
  public    String     p_skladiste     = "0";
  public    String     p_trgovina      = "0";
  public    String     p_godina        = "0";
  public    String     p_status        = "0";
  public    String     p_operater      = "";


  protected JLabel poruka;
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JFormattedTextField w_od;
  JFormattedTextField w_do;
  JRadioButton button1;
  JRadioButton button2;


    /**
     * Needs at least seven arguments; with fewer, an ArrayIndexOutOfBoundsException is thrown
     * before the form is built and is caught in main.
     */
    public Li05p45(String[] args) {
    //   Window layout.
       super.setTitle("Fakture sa primkama za knjženje");
       setSize(700, 200);
       Fun.center(this);
       this.p_poduzece  = args[0];
       this.p_nivo      = args[1];
       this.p_skladiste = args[2];
       this.p_trgovina  = args[3];
       this.p_godina    = args[4];
       this.p_status    = args[5];
       this.p_operater  = args[6];


//   GLOBALS from INI file.
  try {IniXml.IniXml();}  catch(Exception ep) {ep.printStackTrace();}
      helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
      dbUser              = IniXml.opcije.get("dbUser", "N/A");
      dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat          = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      this.sNameOfPdf     = this.pdfDirectory + this.naziv_liste + ".pdf";
                
                
//       Init the variables.
       DecimalFormat f_brofak = new DecimalFormat("#####0");

//    DATABASE CONNECTION con KLASA
      try {
         String databaseDriverName = this.dbDriver;
         // The driver class is loaded by name so it is available to DriverManager before
         // getConnection runs; on any failure the form still opens, with con left null.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }

      addWindowListener(new WindowAdapter() {
           public void windowClosing(WindowEvent e) {
            try {
                // Any exception here is swallowed, including the NullPointerException when no
                // connection was made.
                con.close();
            } catch (Exception e1) {
                     }    
           }
      });


      DecimalFormat f_in = new DecimalFormat("####0");
      

      this.w_datumod = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
      this.w_datumdo = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
      // Both UF fields share one integer pattern with no grouping, so 1234 shows as "1234".
      this.w_od      = new JFormattedTextField(f_brofak);
      this.w_do      = new JFormattedTextField(f_brofak);

      // The defaults 1 and 999999 cover every book number of up to six digits.
      this.w_od.setValue(new Integer(1));
      this.w_do.setValue(new Integer(999999));



      JLabel w_odLabel  = new JLabel("Od UF-a");
      JLabel w_doLabel  = new JLabel("Do UF-a");


      w_odLabel.setLabelFor(w_od);
      w_doLabel.setLabelFor(w_do);


      this.w_od.setToolTipText("Redni broj knjige UF-a od kojega se listaju podaci");
      this.w_do.setToolTipText("Redni broj knjige UF-a do kojega se listaju podaci");
      this.w_od.setColumns(4);
      this.w_do.setColumns(4); 



      GregorianCalendar gc = new GregorianCalendar();
      Date o_od = new java.util.Date();
      Date o_do = new java.util.Date();
      // Today's date with the day set to 1 and the month to January gives the first of January of
      // the current year; the end date stays today. The time of day is kept, but the field shows
      // only what dateFormat prints.
      gc.setTime(o_od);
      gc.set(Calendar.DAY_OF_MONTH, 1);
      gc.set(Calendar.MONTH, 0);
      o_od.setTime(gc.getTimeInMillis());

      this.w_datumod.setValue(o_od);
      this.w_datumdo.setValue(o_do);

      JLabel l_datumod  = new JLabel(Fun.Convert("Od datuma"));
      JLabel l_datumdo  = new JLabel(Fun.Convert("Do datuma"));
      l_datumod.setLabelFor(w_datumod);
      l_datumdo.setLabelFor(w_datumdo);

      this.w_datumod.setToolTipText(Fun.Convert("Od obrade"));
      this.w_datumdo.setToolTipText(Fun.Convert("Do obrade"));
      this.w_datumod.setColumns(6);
      this.w_datumdo.setColumns(6);




      // The ButtonGroup keeps exactly one of the two selected, and button1 starts selected; the
      // choice reaches the report as "1" in param[11] or param[12].
      button1 = new JRadioButton      ("datumu računa"  , true) ;
      button2 = new JRadioButton      ("broju UF-a"      , false) ;

      ButtonGroup group = new ButtonGroup();
      group.add(button1);
      group.add(button2);


      JLabel l_sort  = new JLabel("Podatke sortirati po");

//    IZLAZNA PORUKA
      poruka    = new JLabel(
                             "                                       ");
      poruka.setHorizontalAlignment( JLabel.CENTER );
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

//    PANEL ZA unos
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      // A single constraints object is reused for every cell, and each block sets its grid
      // position before setConstraints stores a copy of it.
      c.insets.left = 5;
      textControlsPane.setLayout(gridbag);
      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;


            // Rows 3, 5 and 8 hold the dates, the UF range and the sort choice; the unused row
            // numbers between them take no height.
            c.gridx = 0;
            c.gridy = 3;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_datumod, c);
            textControlsPane.add(l_datumod);


            c.gridx = 1;
            c.gridy = 3;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(this.w_datumod, c);
            textControlsPane.add(this.w_datumod);

            c.gridx = 2;
            c.gridy = 3;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_datumdo, c);
            textControlsPane.add(l_datumdo);


            c.gridx = 3;
            c.gridy = 3;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(this.w_datumdo, c);
            textControlsPane.add(this.w_datumdo);

            c.gridx = 0;
            c.gridy = 5;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_odLabel, c);
            textControlsPane.add(w_odLabel);

            c.gridx = 1;
            c.gridy = 5;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(this.w_od, c);
            textControlsPane.add(this.w_od);

            c.gridx = 2;
            c.gridy = 5;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_doLabel, c);
            textControlsPane.add(w_doLabel);

            c.gridx = 3;
            c.gridy = 5;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(this.w_do, c);
            textControlsPane.add(this.w_do);



            c.gridx = 0;
            c.gridy = 8;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_sort, c);
            textControlsPane.add(l_sort);

            c.gridx = 1;
            c.gridy = 8;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(button1, c);
            textControlsPane.add(button1);

            c.gridx = 2;
            c.gridy = 8;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(this.button2, c);
            textControlsPane.add(this.button2);

            // REMAINDER makes the message span to the end of its row, and the CENTER anchor
            // centres it there.
            c.gridwidth = GridBagConstraints.REMAINDER; // kraj reda.
            c.anchor = GridBagConstraints.CENTER;
            c.gridx = 0;
            c.gridy = 5;
            gridbag.setConstraints(poruka, c);
            textControlsPane.add(poruka);    

      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                       BorderFactory.createTitledBorder(""),
                       BorderFactory.createEmptyBorder(5,5,5,5)));

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);




//    -------------------------------------------------------------------------
//    Panel sa buttonima.

      JPanel p     = new JPanel();
      JButton wcancel   = new JButton(Fun.Convert("Clear"));
      JButton whelp     = new JButton(Fun.Convert("Pomoć"));
      JButton wstampa1  = new JButton(Fun.Convert("Štampa"));

//    shortcuts
      whelp.setMnemonic(KeyEvent.VK_H);
      wstampa1.setMnemonic(KeyEvent.VK_P);



      wstampa1.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                   
                   // Twenty slots are created; only the first thirteen are filled below, and the
                   // rest go to the report as empty strings.
                   String param[] = {"","","","","","","","","","","","","","","","","","","",""};


                   param[0]  = p_poduzece;
                   param[1]  = p_nivo;
                   param[2]  = p_skladiste;
                   param[3]  = p_trgovina;
                   param[4]  = p_godina;
                   param[5]  = p_status;
                   // This value is overwritten by p_operater inside the try, so the report
                   // receives the operator in param[6].
                   param[6]  = "Li05p45_1";

                   try {
                    param[6]  = p_operater;

                    // getText returns the text as shown, including any edit not yet committed to
                    // the value, in the dateFormat pattern.
                    param[7]  = w_datumod.getText();
                    param[8]  = w_datumdo.getText();
                    param[9]  = w_od.getText();
                    param[10] = w_do.getText();
                    // Only the selected button's slot becomes "1", and the other slot stays "".
                    if (button1.isSelected()) param[11]="1";
                    if (button2.isSelected()) param[12]="1";
                    // The report's main runs inside this handler; if it throws, the trace is
                    // printed and the message label is not reset.
                    Li05p45_2 myprg = new Li05p45_2();
                    myprg.main(param) ;
                    poruka.setForeground(java.awt.Color.red);
                    poruka.setText(Fun.Convert(" "));
                   } catch (Exception ep) {ep.printStackTrace();}

                }
            }
      );


      wcancel.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                }
            }
      );

      whelp.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent event){
                 // The help path is helpDirectory, a slash, w_prghelp and ".pdf", passed to
                 // Fun.run as a one-element array.
                 String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                  try {
                      Fun.run(ppp);
                  } catch(Exception e) {  e.printStackTrace(); }
                }
            }
      );


      p.add(wstampa1);
      p.add(whelp);

      // The layout is set after the buttons are added, and BoxLayout still places them side by
      // side.
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);




      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);

      setContentPane(contentPane);

}

public void actionPerformed(ActionEvent e) {}


/**
 * Builds the query by concatenating p_poduzece, p_trgovina and p_godina unquoted, so they must be
 * numeric text. It orders by broobr descending with limit 1 to get the highest value, for example
 * 12 when rows 10, 11 and 12 exist. It returns 0 when no row matches or when any exception occurs,
 * including when con is null.
 */
private int GetZadnjaObr() {

int ret=0;
  try {

  String sql = "select broobr from tobrada_li where      poduzece = "   + this.p_poduzece +
                                                  " and oj       = "   + this.p_trgovina +

                                                  " and godina   = "   + this.p_godina   +
               " order by broobr desc limit 1";
    Statement  stmt_read = this.con.createStatement();
    ResultSet  rs        = stmt_read.executeQuery(sql);
    if (rs.next()) {
      ret = Fun.myGetInt(rs,"broobr");
    }
    // Closing the statement also closes its ResultSet under JDBC rules; after an exception neither
    // close call is reached.
    stmt_read.close();
  } catch (Exception e) { };

return ret;
}


/**
 * Builds the form from the command-line arguments and shows it; any constructor failure is printed
 * along with "Error in main".
 */
public static void main(String[] args) {
  try {
    Li05p45 m = new Li05p45(args);
       m.setVisible(true);
  } catch (Exception e) {
    e.printStackTrace();
    System.out.println("Error in main");
  }
}
}

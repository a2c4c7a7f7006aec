/*
 * A Swing form takes a company value and six other session values from its arguments, then opens a
 * JDBC connection using options from IniXml, and lets the user enter one new tizvor row. The OK
 * button runs ctrl_izv, which checks the text in w_sifizv and w_grupa and queries the database
 * through con_izv and con_grupa. Only when every check passes does ins_izv run a second duplicate
 * lookup and insert six columns, after which Gk22p02.pomrefresh is called. All queries share the
 * single connection in con, which is closed when the window closes, and every step reports to the
 * poruka label.
 */
package hr.obradex.gk.gk22p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tgrupagk_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame is registered as an ActionListener only through its own empty actionPerformed; each
 * button gets a separate anonymous listener instead.
 */
public class Gk22p02_1 extends MyJFrame implements ActionListener {
  /**
   * This integer format has grouping turned off, so w_sifizv shows 12345 as "12345" rather than
   * with a separator, and the five-character length check in ctrl_izv counts only digits.
   */
  private NumberFormat cijeli_brojevi;

  /**
   * The help button builds its path from this value as helpDirectory + "/" + "Gk22p02_1" + ".pdf".
   */
  String  w_prghelp       = "Gk22p02_1";
  String  helpDirectory   = "";
  String  databaseDirectory = "";
  String  sNameOfPdf      = "";
  String  acrobatpath     = "";
  String  pdfDirectory    = "";
  String  dbDriver        = "";
  String  dbUrl           = "";
  String  dbUser          = "";
  String  dbPassword      = "";
  String  dateFormat      = "";
  /**
   * The connection is opened once in the constructor and reused by every query; it stays null if
   * loading the driver or connecting fails, and each later query then lands in its method's catch
   * block and returns false.
   */
  Connection  con;

  int wbrojac  = 0;
  public Gk22p02 parent;

  /**
   * These defaults of "0" are always replaced from args in the constructor.
   */
  public String w_poduzece = "0";
  public String w_nivo     = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";

  //************************   definiranje za polja na ekranu i string metode ********************************
  protected  JLabel   poruka;
  public   String      werrmsg = "";
//*************************   definiranje varijabli za polja na ekranu  ********************************
  public JFormattedTextField w_sifizv,    w_nazizv, w_datum_vazenja,w_datum_vazenja_kraj, w_grupa;
  //***********************************************************************************************************


public Gk22p02_1(String[] args, Gk22p02 prnt) throws ParseException
  {
//-----------------------------------------------------------------------
    super.setTitle("Dodavanje novog izvora");
    setSize(600,400);
    parent       = prnt;
    // args must hold at least seven entries, in the order company, w_nivo, w_skladiste,
    // w_trgovina, w_godina, w_status, operator; a shorter array throws
    // ArrayIndexOutOfBoundsException before the window is built.
    w_poduzece   = args[0];
    w_nivo       = args[1];
    w_skladiste  = args[2];
    w_trgovina  =   args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6];

    // If loading the options fails, the exception is only printed and the lookups below still run,
    // each passing "N/A" as its fallback value.
    try          {IniXml.IniXml(); } catch(Exception ep) {ep.printStackTrace();}
    helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
    dbUser           = IniXml.opcije.get("dbUser", "N/A");
    dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
    // The same pattern parses both date fields, but ins_izv later slices the start and end text at
    // fixed positions 0-2, 3-5 and 6 onward, so the pattern is expected to render as dd/MM/yyyy.
    dateFormat       = IniXml.opcije.get("dateFormat", "N/A");

    try
    {
      String databaseDriverName = dbDriver;
      // Loading and instantiating the configured driver class registers it, so that DriverManager
      // can serve the URL on the next line.
      java.lang.Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser ,dbPassword );
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Closing the window closes the shared connection; any exception, including the one thrown
    // when con is null, is ignored.
    addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
         try                {con.close(); }
         catch( Exception e1 ) { }
         }
    });
//-----------------------------------------------------------------------
    w_poduzece   = args[0].trim();
//************************************ Definicija FormatedTextField-a **************************************
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    // The pattern "0" gives w_grupa whole-number text with no grouping, so a group of 12 displays
    // as "12".
    DecimalFormat status = new DecimalFormat("0");
    w_sifizv  = new JFormattedTextField(cijeli_brojevi);
    w_nazizv  = new JFormattedTextField();
    // The start date is pre-filled with today's date, while the end date is left empty so that it
    // can be inserted as NULL.
    w_datum_vazenja = new JFormattedTextField(new SimpleDateFormat (dateFormat));
    w_datum_vazenja.setValue (new Date());
    w_datum_vazenja_kraj  = new JFormattedTextField(new SimpleDateFormat (dateFormat));
    w_grupa   = new JFormattedTextField(status);
    // The combo is given w_grupa, 25 and the company value, and it is placed below in column 1,
    // row 4, the same cell used for w_grupa.
    Tgrupagk_Combo Csifgru = new Tgrupagk_Combo(w_grupa,25,w_poduzece);

    JLabel l_sifpor   = new JLabel(Fun.Convert("[ifra izvora : "));
    JLabel l_nazpor   = new JLabel(Fun.Convert("Naziv izvora : "));
    JLabel l_datum_vazenja   = new JLabel(Fun.Convert("Pocetak va`enja : "));
    JLabel l_datum_vazenja_kraj   = new JLabel(Fun.Convert("Kraj va`enja : "));
    JLabel l_status   = new JLabel(Fun.Convert("Grupa : "));

    l_sifpor.setLabelFor(w_sifizv);
    l_nazpor.setLabelFor(w_nazizv);
    l_datum_vazenja.setLabelFor(w_datum_vazenja);
    l_datum_vazenja_kraj.setLabelFor(w_datum_vazenja_kraj);
    l_status.setLabelFor(w_grupa);

    w_sifizv.setToolTipText(Fun.Convert("[ifra izvora"));
    w_nazizv.setToolTipText(Fun.Convert("Naziv izvora"));
    w_datum_vazenja.setToolTipText(Fun.Convert("Datum po~etka va`enja"));
    w_datum_vazenja_kraj.setToolTipText(Fun.Convert("Datum prestanka va`enja"));

    w_sifizv.setColumns(5);
    w_nazizv.setColumns(35);
    w_datum_vazenja.setColumns(8);
    w_datum_vazenja_kraj.setColumns(8);
    w_grupa.setColumns(4);
//********************************************** Definicija GRUPNI BOX-a(GridBag) ********************************************
    poruka    = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants .CENTER );
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);

    // Labels go in column 0 aligned EAST; the constraint switches to WEST at the anchor change
    // below, so the fields in column 1 align left against them.
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE; // komponenta nije rastavljena
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_sifpor, c);    textControlsPane.add(l_sifpor);
    c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(Csifgru, c);    textControlsPane.add(Csifgru);
    c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_nazpor, c);    textControlsPane.add(l_nazpor);
    c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_datum_vazenja, c);    textControlsPane.add(l_datum_vazenja);
    c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_datum_vazenja_kraj, c);    textControlsPane.add(l_datum_vazenja_kraj);
    c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_status, c);    textControlsPane.add(l_status);
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_sifizv, c);    textControlsPane.add(w_sifizv);
    c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_nazizv, c);    textControlsPane.add(w_nazizv);
    c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datum_vazenja, c);    textControlsPane.add(w_datum_vazenja);
    c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datum_vazenja_kraj, c);    textControlsPane.add(w_datum_vazenja_kraj);
    c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_grupa, c);    textControlsPane.add(w_grupa);

    // poruka spans every remaining column at row 14; GridBagLayout gives empty rows no height, so
    // it sits directly under row 4.
    c.gridwidth = GridBagConstraints.REMAINDER;     //last
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;  c.gridy = 14;
    gridbag.setConstraints(poruka, c); textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
    //********************************************* FIRST PANEL *****************************************************
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout( leftBox );
    leftPane.add(textControlsPane);

    //*********************************************** SECOND PANEL *********************************************************
    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic('O');  wcancel.setMnemonic('C');   whelp.setMnemonic('H');
    // OK first blanks the message, then inserts only if validation passes, and calls the static
    // Gk22p02.pomrefresh whether or not ins_izv returned true.
    wok.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e)
                                                   { poruka.setText(" ");
                                                     if (ctrl_izv()) {
                                                       ins_izv(); Gk22p02.pomrefresh();
                                                     }
                                                   } } );
    // Clear only resets the fields; any message already showing in poruka stays.
    wcancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e)
                                                   { clear_data(); } } );
    whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent A) {
    String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
     	      try {Fun.run(ppp);} catch(Exception e){e.printStackTrace();}
    } });


    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    // The horizontal BoxLayout is set after the buttons are added and replaces the panel's default
    // layout, so it lays out all three buttons.
    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout( leftBox1 );

    //*************************************** GENERALNI PANEL *****************************************************************
    JPanel contentPane = new JPanel();
    // The content stacks the form above the button row, and Fun.center is called only after the
    // content pane is set.
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout( box );
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
    Fun.center(this);
  }


  /**
   * The body is empty but is required by the ActionListener interface; every real action is
   * handled by the anonymous listeners in the constructor.
   */
  public void actionPerformed(ActionEvent e) {
  }


//*********** CLEAR ****************
//*****************            POMOCNI METODI                          **************************
  private boolean clear_data() {
    // After a reset the code field shows "0", which ctrl_izv rejects until it is changed; the null
    // end date makes its text empty, so ins_izv binds NULL for it; the method always returns true.
    w_sifizv.setValue(new Integer(0));
    w_nazizv.setValue(new String(""));
    w_datum_vazenja.setValue(new Date());
    w_datum_vazenja_kraj.setValue(null);
    w_grupa.setValue(new Integer(0));
    return true;
  }


/**
 * CONTROL INSERT-a
 */
private boolean ctrl_izv() {
    // Checks run in order and stop at the first failure, moving focus to the failing field;
    // con_izv runs before the start-date check, so it can query with an empty date text.
    if (w_sifizv.getText().trim().length() == 0)            {w_sifizv.requestFocus(); poruka.setText(Fun.Convert("Unos {ifre izvora je obavezan")); return false;}
    // The comparison is textual, so "0" is rejected but "00" passes this check, and "123456" is
    // stopped by the next line because its length of 6 exceeds 5.
    if (w_sifizv.getText().trim().compareTo("0") == 0)      {w_sifizv.requestFocus(); poruka.setText(Fun.Convert("[ifra izvora ne mo`e biti 0 !")); return false;}
    if (w_sifizv.getText().trim().length() > 5)  {w_sifizv.requestFocus(); poruka.setText(Fun.Convert("[ifra izvora smije imati najvi{e 5 znamenki")); return false;}
    // Here and at con_grupa below, the query method sets its own message, or none at all when it
    // throws, so this line only moves the focus.
    if (con_izv() == false) {w_sifizv.requestFocus(); return false;}
    if (w_datum_vazenja.getText().trim().length() == 0)     {w_datum_vazenja.requestFocus(); poruka.setText(Fun.Convert("Datum po\u010detka va\u017eenja izvora je obavezan")); return false;}
    if (w_grupa.getText().trim().length() == 0)         {w_grupa.requestFocus(); poruka.setText(Fun.Convert("Unos {ifre grupe je obavezan")); return false;}
    if (w_grupa.getText().trim().compareTo("0") == 0)   {w_grupa.requestFocus(); poruka.setText(Fun.Convert("[ifra grupe ne mo`e biti 0 !")); return false;}
    if (w_grupa.getText().trim().length() > 4) {w_grupa.requestFocus(); poruka.setText(Fun.Convert("[ifra grupe smije imati najvi{e 4 znamenke")); return false;}
    if (con_grupa() == false)             {w_grupa.requestFocus(); return false;}

    return true;
  }


// *************************************  CONTROL-POSTOJI IZVOR ? ***************************************
private boolean con_izv() {
try {
  // The query matches tizvor rows on company, numeric code and the start date formatted as
  // dd/MM/yyyy against the raw field text; any match returns false, and a non-numeric value or a
  // null con returns false with only a printed trace.
  String sql =     "select  poduzece" +
                "   from  tizvor" +
                 "    where  poduzece = " + Integer.parseInt(w_poduzece) +
                 "   and  sifizvor = " + Integer.parseInt(w_sifizv.getText()) +
                 "   and  to_char(datumod,'dd/MM/yyyy') = ?";
   PreparedStatement stmt_read    =con.prepareStatement(sql);
   stmt_read.setString(1, w_datum_vazenja.getText());
   ResultSet rs           =stmt_read.executeQuery();
   if( rs.next() )
     { poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Ve\u0107 postoji izvor sa tim datumom va\u017eenja"));
      rs.close(); stmt_read.close();
      return false;
     }
   else
     { rs.close(); stmt_read.close();
       return true;
     }
  } //try
   catch(Exception sqle)
    {sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
    }
  }


// *************************************  CONTROL-GRUPA ***************************************
private boolean con_grupa() {
try {
  // This is the opposite test to con_izv: it returns false when tgrupa has no row for this company
  // and group, and true when at least one row exists.
  String sql = "select poduzece   from tgrupa" +
               "    where poduzece = " + Integer.parseInt(w_poduzece) +
               "   and sifgru   = " + Integer.parseInt(w_grupa.getText());
   Statement stmt_read     = con.createStatement();
   ResultSet rs = stmt_read.executeQuery(sql);
   if(! rs.next() )
     { poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Ne postoji grupa sa tom {ifrom"));
       rs.close();  stmt_read.close();
       return false;
     }
   else      { rs.close();   stmt_read.close(); return true; }
  } //try
   catch(Exception sqle)
    {sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
    }
}



// ***********************INSERT IZVORA
  private boolean ins_izv() {
     try{
       // The six positional values follow the table's column order: company, code, name, start
       // date, end date, group.
       PreparedStatement stmt = con.prepareStatement("insert into tizvor values (?,?,?,?,?,?)");

     String ddd1 = w_datum_vazenja.getText();
     // The date text is rearranged from characters 0-1 (day), 3-4 (month) and 6 onward (year) into
     // year-month-day, the form java.sql.Date.valueOf and the cast in the query accept.
     String dday1= ddd1.substring(0, 2);
     String dmonth1 = ddd1.substring(3, 5);
     String dyear1 = ddd1.substring(6);
     String novi_datum1= dyear1+"-"+dmonth1+"-"+dday1 ;
//CONTROL ALREADY EXISTS
     String sql = "select poduzece" +
            "     from tizvor" +
            "      where poduzece = " + Integer.parseInt(w_poduzece) +
            "   and sifizvor = " + Integer.parseInt(w_sifizv.getText()) +
            "   and datumod  = cast(? as date)" ;
     PreparedStatement stmt_read  = con.prepareStatement(sql);
     stmt_read.setString(1, novi_datum1);
     ResultSet rs = stmt_read.executeQuery();
     if(rs.next() )   {
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Postoji izvor za uneseni datum "));
       stmt_read.close();
      return false;
     }
       stmt.setInt(1, Integer.parseInt(w_poduzece));
       stmt.setInt(2, Integer.parseInt(w_sifizv.getText()));
       stmt.setString(3, w_nazizv.getText());
       // A malformed start date is only printed here, leaving parameter 4 unbound before
       // executeUpdate runs.
       try {
       String ddd = w_datum_vazenja.getText(); // dd/MM/yyyy
       String dday= ddd.substring(0, 2);
       String dmonth = ddd.substring(3, 5);
       String dyear = ddd.substring(6);
       String novi_datum= dyear+"-"+dmonth+"-"+dday ;
       stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
       } catch(Exception sqlf){System.out.println(sqlf);}
       try {
       // An empty end-date field binds SQL NULL; any other text goes through the same
       // day/month/year slicing as the start date.
       if (w_datum_vazenja_kraj.getText().trim().compareTo("") == 0)     stmt.setDate(5, null);
       else {
               String ddd = w_datum_vazenja_kraj.getText(); // dd/MM/yyyy
                  String dday= ddd.substring(0, 2);
                  String dmonth = ddd.substring(3, 5);
                  String dyear = ddd.substring(6);
                  String novi_datum= dyear+"-"+dmonth+"-"+dday ;
                 stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
            }
       } catch(Exception sqlf){System.out.println(sqlf);}
       stmt.setInt(6, Integer.parseInt(this.w_grupa.getText()));
       stmt.executeUpdate();
       // On success the message turns green and clear_data resets the form for the next entry.
       poruka.setForeground(Color.green.darker() );
       poruka.setText("Podaci dodani");
       stmt_read.close();
       clear_data();
       return true;
     }
     catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false; }
   }

   /**
    * Because of its second parameter this main is not a JVM entry point; a caller passes the
    * argument array and the parent frame, and it builds the form and shows it.
    */
   public static void main(final String[] args, Gk22p02 prnt) throws ParseException {
     final Gk22p02_1 frm = new Gk22p02_1(args, prnt);
     frm.setVisible(true);
   }
}     //CLASS

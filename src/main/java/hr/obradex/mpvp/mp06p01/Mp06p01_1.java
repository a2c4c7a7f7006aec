/*
 * A Swing form that adds one tax-rate row to the tporstop table for the company passed in args[0].
 * The constructor loads settings through IniXml, opens the JDBC connection kept in con, and lays
 * out the fields. OK runs ctrl_por first. Through con_por, ctrl_por checks that the code exists in
 * tporez and fills the name field. Through con_por_status it blocks codes that already have an
 * active rate, and through con_posto it checks each rate/mark pair. Only then does ins_porstop
 * reject a duplicate start date, insert the row and clear the form, after which parent.pomrefresh
 * runs. All steps report through the shared poruka label, and closing the window closes con.
 */
package hr.obradex.mpvp.mp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import javax.swing.text.MaskFormatter;

/**
 * Frame whose own actionPerformed is empty; each button gets its own anonymous listener in the
 * constructor instead.
 */
public class Mp06p01_1 extends MyJFrame implements ActionListener
 {
  /**
   * Integer format for the tax code field, with grouping turned off in the constructor.
   */
  private NumberFormat cijeli_brojevi;
  public String w_prghelp          ="Mp06p01_1";
  public String helpDirectory      ="";
  public String databaseDirectory  ="";
  public String sNameOfPdf         ="";
  public String acrobatpath        ="";
  public String pdfDirectory       ="";
  public  String               dbDriver     = "";
  public  String               dbUrl        = "";
  public  String               dbUser       = "";
  public  String               dbPassword   = "";
  public String dateFormat         = "";
  public Connection con;
  /**
   * Caller window whose pomrefresh is called only after a successful insert.
   */
  public Mp06p01 parent;
  /**
   * Company code; every query binds it with Integer.parseInt, so it must hold integer text or each
   * check and the insert fail into their catch blocks.
   */
  public String w_poduzece ="0";
  public String w_nivo     ="0";
  public String w_skladiste="0";
  public String w_trgovina ="0";
  public String w_godina ="0";
  public String w_status ="0";
  public String w_operater="";
  /**
   * Single message line shared by every check; each failing step overwrites it in red, and a
   * successful insert writes in dark green.
   */
  protected    JLabel poruka;
  public String werrmsg="";
  /**
   * Tax code entered by the user; ctrl_por requires 1 to 4 characters, not "0", and a matching row
   * in tporez.
   */
  public JFormattedTextField w_sifpor ;  
  public JFormattedTextField w_nazpor;
  /**
   * Start and end dates; ins_porstop reads their text by fixed character positions, so the
   * configured dateFormat must put day, month and year in that order with one separator character
   * between them.
   */
  public JFormattedTextField w_datum_vazenja;
  public JFormattedTextField w_datum_vazenja_kraj;
  public JFormattedTextField w_status_poreza;
  public JFormattedTextField w_stopa1;
  public JFormattedTextField w_oznaka1;
  public JFormattedTextField w_stopa2;
  public JFormattedTextField w_oznaka2;
  public JFormattedTextField w_stopa3;
  public JFormattedTextField w_oznaka3;
  public JFormattedTextField w_stopa4;
  public JFormattedTextField w_oznaka4;
  
  /**
   * Expects args to hold at least seven entries (indexes 0 to 6), otherwise the assignments below
   * throw; prnt must be non-null for the refresh after an insert.
   */
  public Mp06p01_1(String[] args, Mp06p01 prnt) throws ParseException 
   {
    super.setTitle("Dodavanje novog poreza");
    setSize(600,400);
    parent     =  prnt;
    // parametri
    w_poduzece =  args[0];
    w_nivo     =  args[1];
    w_skladiste=  args[2];
    w_trgovina =  args[3];
    w_godina   =  args[4];
    w_status   =  args[5];
    w_operater =  args[6];
    // nalazenje parametara konekcije 
    try
     {
      // Loads the option store read below; if loading fails, the stack trace is printed and the
      // lookups still run.
      IniXml.IniXml();
     }

    catch (Exception ep)
     {
      ep.printStackTrace();
     }

    // Each key missing from the options gives the text "N/A", so a missing helpDirectory turns
    // into a help path starting with "N/A".
    helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
    dbUser            = IniXml.opcije.get("dbUser",            "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");
    dateFormat        = IniXml.opcije.get("dateFormat",        "N/A");
    // baza podataka
    try 
     {        
      String databaseDriverName = dbDriver;
      // Loads the JDBC driver class by name before connecting; if either step fails, the error is
      // printed and con stays null, so later queries throw inside their own try blocks and those
      // methods return false.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }

    catch(Exception sqle)
     {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage ());          
     }

    // Closes the shared connection when the window is closed.
    addWindowListener(new WindowAdapter() 
     {
      // na zatvaranje prozora zatvara otvorene resurse
      public void windowClosing(WindowEvent e) 
       {
        try
         {
          // If the connection never opened, con is null and the resulting exception is swallowed
          // by the empty catch.
          con.close();
         }
        catch (Exception e1)
         {
         }
       }
     });
    // Inicijalizacija
    w_poduzece=args[0].trim();
    // With grouping off, a code such as 1234 shows as "1234" rather than with a thousands
    // separator, which matters because ctrl_por measures the text length and Integer.parseInt
    // reads the raw text.
    cijeli_brojevi     = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    // One two-decimal format instance is shared by all four rate fields, so 5 is displayed as
    // 5.00.
    DecimalFormat stopa   = new DecimalFormat("##0.00");
    // The mask "*" admits exactly one character of any kind; con_posto later narrows it to p, f, P
    // or F.
    MaskFormatter oznaka  = new MaskFormatter("*");                                                                  
    DecimalFormat status  = new DecimalFormat("0");
    w_sifpor                = new JFormattedTextField(cijeli_brojevi);
    w_nazpor                = new JFormattedTextField();
    // Both date fields parse with the configured dateFormat; the start defaults to the current
    // date, while the end date is left empty, which ins_porstop stores as NULL.
    w_datum_vazenja         = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datum_vazenja.setValue(new Date());
    w_datum_vazenja_kraj    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    // Status shown as a single whole digit; ctrl_por accepts only 0 or 1.
    w_status_poreza         = new JFormattedTextField(status);
    w_stopa1                = new JFormattedTextField(stopa);
    w_oznaka1               = new JFormattedTextField(oznaka);
    w_stopa2                = new JFormattedTextField(stopa);
    w_oznaka2               = new JFormattedTextField(oznaka);
    w_stopa3                = new JFormattedTextField(stopa);
    w_oznaka3               = new JFormattedTextField(oznaka);
    w_stopa4                = new JFormattedTextField(stopa);
    w_oznaka4               = new JFormattedTextField(oznaka);
    w_stopa1.setValue(new Double(0.00));
    w_stopa2.setValue(new Double(0.00));
    w_stopa3.setValue(new Double(0.00));
    w_stopa4.setValue(new Double(0.00));
    w_oznaka1.setValue(new String("p"));
    w_oznaka2.setValue(new String("p"));
    w_oznaka3.setValue(new String("p"));
    w_oznaka4.setValue(new String("p"));
    // Combo built from the code field, a width of 25 and the company code, and placed in row 0,
    // column 1 of the grid.
    Tporez_Combo       Csifpor  = new Tporez_Combo(w_sifpor,25,w_poduzece); 
    JLabel             l_sifpor ;
    JLabel             l_nazpor;
    JLabel             l_datum_vazenja;
    JLabel             l_datum_vazenja_kraj;
    JLabel             l_status;
    JLabel             l_stopa1;
    JLabel             l_oznaka1;
    JLabel             l_stopa2;
    JLabel             l_oznaka2;
    JLabel             l_stopa3;
    JLabel             l_oznaka3;
    JLabel             l_stopa4;
    JLabel             l_oznaka4;
    // Labele
    l_sifpor                = new JLabel(Fun.Convert("[ifra poreza : "));
    // Every label and tooltip text passes through Fun.Convert before it is shown.
    l_nazpor                = new JLabel(Fun.Convert("Naziv poreza : "));
    l_datum_vazenja         = new JLabel(Fun.Convert("Pocetak va`enja : "));
    l_datum_vazenja_kraj    = new JLabel(Fun.Convert("Kraj va`enja : "));
    l_status                = new JLabel(Fun.Convert("Status poreza : "));
    l_stopa1                = new JLabel(Fun.Convert("Stopa  1 : "));
    l_oznaka1               = new JLabel(Fun.Convert("Oznaka 1 : "));
    l_stopa2                = new JLabel(Fun.Convert("Stopa  2 : "));
    l_oznaka2               = new JLabel(Fun.Convert("Oznaka 2 : "));
    l_stopa3                = new JLabel(Fun.Convert("Stopa  3 : "));
    l_oznaka3               = new JLabel(Fun.Convert("Oznaka 3 : "));
    l_stopa4                = new JLabel(Fun.Convert("Stopa  4 : "));
    l_oznaka4               = new JLabel(Fun.Convert("Oznaka 4 : "));
    // povezi labele
    l_sifpor.setLabelFor(w_sifpor);
    // setLabelFor ties each label to a field so that activating the label moves focus to that
    // field.
    l_nazpor.setLabelFor(w_nazpor);
    l_datum_vazenja.setLabelFor(w_datum_vazenja);
    l_datum_vazenja_kraj.setLabelFor(w_datum_vazenja_kraj);
    l_status.setLabelFor(w_status_poreza);
    l_stopa1.setLabelFor(w_stopa4);
    l_oznaka1.setLabelFor(w_oznaka4);
    l_stopa2.setLabelFor(w_stopa4);
    l_oznaka2.setLabelFor(w_oznaka4);
    l_stopa3.setLabelFor(w_stopa4);
    l_oznaka3.setLabelFor(w_oznaka4);
    l_stopa4.setLabelFor(w_stopa4);
    l_oznaka4.setLabelFor(w_oznaka4);
    // tool tips
    w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
    w_nazpor.setToolTipText(Fun.Convert("Naziv poreza"));
    w_datum_vazenja.setToolTipText(Fun.Convert("Datum po~etka va`enja"));
    w_datum_vazenja_kraj.setToolTipText(Fun.Convert("Datum prestanka va`enja"));
    w_status_poreza.setToolTipText(Fun.Convert("Status poreza 0-Aktivan 1-Neaktivan"));
    w_stopa1.setToolTipText(Fun.Convert("Stopa poreza 1 "));
    w_oznaka1.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno "));
    w_stopa2.setToolTipText(Fun.Convert("Stopa poreza 1 "));
    w_oznaka2.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno"));
    w_stopa3.setToolTipText(Fun.Convert("Stopa poreza 1 "));
    w_oznaka3.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno"));
    w_stopa4.setToolTipText(Fun.Convert("Stopa poreza 1 "));
    w_oznaka4.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno"));
    // postavljanje duzine tekstnih poja
    w_sifpor.setColumns(5);
    // Column counts set preferred widths in characters; the read-only name field is widest because
    // con_por can fill it with up to 20 characters.
    w_nazpor.setColumns(35);
    w_datum_vazenja.setColumns(8);
    w_datum_vazenja_kraj.setColumns(8);
    w_status_poreza.setColumns(2);
    w_stopa1.setColumns(5);
    w_oznaka1.setColumns(2);
    w_stopa2.setColumns(5);
    w_oznaka2.setColumns(2);
    w_stopa3.setColumns(5);
    w_oznaka3.setColumns(2);
    w_stopa4.setColumns(5);
    w_oznaka4.setColumns(2);
    // svojstva
    w_nazpor.setEditable(false);
    // inicijalizacija polja
    w_stopa1.setValue(new Double(0.00));
    // These defaults match the ones clear_data restores, so a fresh form and a cleared form start
    // the same way.
    w_stopa2.setValue(new Double(0.00));
    w_stopa3.setValue(new Double(0.00));
    w_stopa4.setValue(new Double(0.00));
    w_oznaka1.setValue(new String("p"));
    w_oznaka2.setValue(new String("p"));
    w_oznaka3.setValue(new String("p"));
    w_oznaka4.setValue(new String("p"));
    // poruka na dnu ekrana
    poruka         = new JLabel(" ");
    // The label starts as a single space so its row keeps a text height before any message
    // appears; the OK handler resets it to the same value.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    // Labels go in column 0, anchored EAST so their right edges line up against the fields.
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;c.weighty = 0.0;
    c.gridx = 0;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_sifpor, c);
    textControlsPane.add(l_sifpor);
    c.gridx = 1;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(Csifpor, c);
    textControlsPane.add(Csifpor);
    c.gridx = 0;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_nazpor, c);
    textControlsPane.add(l_nazpor);
    c.gridx = 0;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_datum_vazenja, c);
    textControlsPane.add(l_datum_vazenja);
    c.gridx = 0;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_datum_vazenja_kraj, c);
    textControlsPane.add(l_datum_vazenja_kraj);
    c.gridx = 0;c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_status, c);
    textControlsPane.add(l_status);
    c.gridx = 0;c.gridy = 5;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_stopa1, c);
    textControlsPane.add(l_stopa1);
    c.gridx = 0;c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_oznaka1, c);
    textControlsPane.add(l_oznaka1);
    c.gridx = 0;c.gridy = 7;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_stopa2, c);
    textControlsPane.add(l_stopa2);
    c.gridx = 0;c.gridy = 8;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_oznaka2, c);
    textControlsPane.add(l_oznaka2);
    c.gridx = 0;c.gridy = 9;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_stopa3, c);
    textControlsPane.add(l_stopa3);
    c.gridx = 0;c.gridy = 10;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_oznaka3, c);
    textControlsPane.add(l_oznaka3);
    c.gridx = 0;c.gridy = 11;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_stopa4, c);
    textControlsPane.add(l_stopa4);
    c.gridx = 0;c.gridy = 12;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_oznaka4, c);
    textControlsPane.add(l_oznaka4);
    // 17 is the value of GridBagConstraints.WEST, so the fields in column 1 line up on their left
    // edges.
    c.anchor = 17;
    c.gridx = 1;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_sifpor, c);
    textControlsPane.add(w_sifpor);
    c.gridx = 1;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_nazpor, c);
    textControlsPane.add(w_nazpor);
    c.gridx = 1;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_datum_vazenja, c);
    textControlsPane.add(w_datum_vazenja);
    c.gridx = 1;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_datum_vazenja_kraj, c);
    textControlsPane.add(w_datum_vazenja_kraj);
    c.gridx = 1;c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_status_poreza, c);
    textControlsPane.add(w_status_poreza);
    c.gridx = 1;c.gridy = 5;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_stopa1, c);
    textControlsPane.add(w_stopa1);
    c.gridx = 1;c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_oznaka1, c);
    textControlsPane.add(w_oznaka1);
    c.gridx = 1;c.gridy = 7;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_stopa2, c);
    textControlsPane.add(w_stopa2);
    c.gridx = 1;c.gridy = 8;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_oznaka2, c);
    textControlsPane.add(w_oznaka2);
    c.gridx = 1;c.gridy = 9;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_stopa3, c);
    textControlsPane.add(w_stopa3);
    c.gridx = 1;c.gridy = 10;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_oznaka3, c);
    textControlsPane.add(w_oznaka3);
    c.gridx = 1;c.gridy = 11;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_stopa4, c);
    textControlsPane.add(w_stopa4);
    c.gridx = 1;c.gridy = 12;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_oznaka4, c);
    textControlsPane.add(w_oznaka4);
    // The message row spans the remaining columns and is centered below all the fields at row 14.
    c.gridwidth = GridBagConstraints.REMAINDER; //zadnje
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;c.gridy = 14;gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(
    BorderFactory.createCompoundBorder(
    BorderFactory.createTitledBorder(""),
    BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    // The grid panel sits in a vertical box, which is itself stacked above the button row.
    JPanel leftPane = new JPanel();
    // slaganje jedno ispod drugoga
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    // dodavanje okvira u lijevi PANEL
    leftPane.add(textControlsPane);
    // donji panel - DUGMICI
    JPanel p     = new JPanel();
    // Mnemonics give Alt+O for OK, Alt+C for Clear and Alt+H for help.
    JButton wok     = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H); //  aktivacija pomo}
    wok.addActionListener(new ActionListener() 
     {
      public void actionPerformed(ActionEvent e) 
       {
      	// poruka is cleared before validation so only the message from this attempt remains.
      	// pomrefresh runs only when the insert succeeds.
      	poruka.setText(" ");
       	// Validation must pass before the insert is tried, because ins_porstop parses the code,
       	// status and rates without checking them again.
       	if (ctrl_por())
       	 {
          if (ins_porstop())
            parent.pomrefresh();
         }
       }
     });
    wcancel.addActionListener(new ActionListener() 
     {
      public void actionPerformed(ActionEvent e) 
       {
      	// Resets only the fields; nothing is read from or written to the database.
      	clear_data();
       }
     });
    whelp.addActionListener(new ActionListener() 
     {
      public void actionPerformed(ActionEvent A) 
       {
        // Builds the help file path from helpDirectory and w_prghelp plus ".pdf" and hands it to
        // Fun.run; any exception is only printed.
        String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try
         {
          Fun.run(ppp);
         }
        catch (Exception e) {e.printStackTrace() ;}
       }
     });
    p.add(wok);
    p.add(wcancel);
    p.add(whelp );
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    // podjela ekrana na jos dvije razine
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
    // Centering runs last, after the size and the content pane are set.
    Fun.center(this);
   }
  
  /**
   * Required by the ActionListener interface; the buttons use their own anonymous listeners.
   */
  public void actionPerformed(ActionEvent e)
   {
   }
  
  /**
   * Restores the defaults: code 0, empty name, today as start, no end date, status 0, all rates
   * 0.00 and all marks "p". It always returns true. Because ctrl_por rejects code 0, a cleared
   * form cannot be submitted again until a new code is entered.
   */
  private boolean clear_data()
   {
    w_sifpor.setValue(new Integer(0));
    w_nazpor.setValue(new String(""));
    w_datum_vazenja.setValue(new Date());
    w_datum_vazenja_kraj.setValue(null);
    w_status_poreza.setValue(new Integer(0));
    w_stopa1.setValue(new Double(0.00));
    w_stopa2.setValue(new Double(0.00));
    w_stopa3.setValue(new Double(0.00));
    w_stopa4.setValue(new Double(0.00));
    w_oznaka1.setValue(new String("p"));
    w_oznaka2.setValue(new String("p"));
    w_oznaka3.setValue(new String("p"));
    w_oznaka4.setValue(new String("p"));
    return true;
   }
  
  /**
   * Checks run in a fixed order and stop at the first failure, which focuses the offending field
   * and leaves its message in poruka. The database lookups run only after the code's text checks
   * pass, so Integer.parseInt in them sees 1 to 4 characters.
   */
  private boolean ctrl_por()
   {
    if (w_sifpor.getText().trim().length()==0) 
     {
    	w_sifpor.requestFocus();
    	poruka.setText(Fun.Convert("Unos {ifre poreza je obavezan"));
    	return false;
     }
    // This compares text, so only the exact text "0" is caught here.
    if (w_sifpor.getText().trim().compareTo("0")==0) 
     {
    	w_sifpor.requestFocus();
    	poruka.setText(Fun.Convert("[ifra poreza ne mo`e biti 0 !") );
    	return false;
     }
    // For example, "12345" has 5 characters and is rejected, while "1234" passes.
    if (w_sifpor.getText().trim().length()>4) 
     {
    	w_sifpor.requestFocus();
    	poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 4 znamenki"));
    	return false;
     }
    // Besides confirming that the code exists, con_por fills w_nazpor with its name.
    if (!con_por()) { w_sifpor.requestFocus();return false;}
    if (w_status_poreza.getText().trim().length()==0) 
     {
    	w_status_poreza.requestFocus();
    	poruka.setText(Fun.Convert("Unos statusa je obavezan 0-Aktivan 1-Neaktivan"));
    	return false;
     }
    // Rejects the code when tporstop already holds a row with status 0 for it, whatever status is
    // typed in the form.
    if (!con_por_status()) { w_status_poreza.requestFocus();return false;}
    // Range check: 0 and 1 pass; for example 2 is rejected with the status message.
    int i1  = Integer.parseInt(w_status_poreza.getText());
    if (i1 <0 || i1 >1)
     {
      w_status_poreza.requestFocus();
      poruka.setText(Fun.Convert("Status mo`e  biti samo 0-Neaktivan 1-Aktivan"));
      return false;
     }
    // Each rate/mark pair is checked in order, and the first failure focuses that pair's mark
    // field.
    if (!con_posto(w_oznaka1.getText().trim(),MyDouble.parseDouble(w_stopa1.getText()))) {w_oznaka1.requestFocus();return false;}
    if (!con_posto(w_oznaka2.getText().trim(),MyDouble.parseDouble(w_stopa2.getText()))) {w_oznaka2.requestFocus();return false;}
    if (!con_posto(w_oznaka3.getText().trim(),MyDouble.parseDouble(w_stopa3.getText()))) {w_oznaka3.requestFocus();return false;}
    if (!con_posto(w_oznaka4.getText().trim(),MyDouble.parseDouble(w_stopa4.getText()))) {w_oznaka4.requestFocus();return false;}
    return true;
   }
  
  /**
   * Accepts an empty mark only when the rate is non-zero: ("", 25.0) returns true. ("", 0.0) falls
   * through to the letter test and fails because the empty text is not p or f. ("x", 10.0) fails
   * with the mark message, and ("P", 0.0) passes.
   */
  private boolean con_posto(String oznaka, double stopa)
   {
    if (oznaka.trim().length()==0 && stopa!=0) 
     {
      return true;
     }
    if (oznaka.trim().compareTo("p")!=0 && oznaka.trim().compareTo("f")!=0 && 
        oznaka.trim().compareTo("P")!=0 && oznaka.trim().compareTo("F")!=0)
     {
      poruka.setText(Fun.Convert("Oznaka mo`e biti samo p-posto f-fiksno "));
      return false;
     }
    
    return true;
   }

  /**
   * Looks up the code in tporez for this company. If no row is found it writes a message and
   * returns false; otherwise it shows the name and returns true. Any exception, including a null
   * connection or non-numeric text, prints and returns false.
   */
  private boolean con_por()
  {
   try
    {
     String sql="select * from tporez where " +
     "      poduzece = ?"+
     " and  sifpor     = ? ";
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setInt(1,Integer.parseInt(w_poduzece));
     stmt_read.setInt(2,Integer.parseInt(w_sifpor.getText().trim()));
     ResultSet rs = stmt_read.executeQuery();
     if (!rs.next()) 
      {
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Porez "+w_sifpor.getText().trim()+" nije prijavljen u porezima."));
       rs.close();stmt_read.close();return false;
      }
     else 
      {
       // The name is shown cut to at most 20 characters; nazpor is varchar, so it can be shorter.
       String nazpor = rs.getString("nazpor");
       // The name is shown cut to its first 20 characters: a 30-character name shows characters 0
       // to 19, and a 12-character name is shown whole.
       w_nazpor.setValue(nazpor.length() > 20 ? nazpor.substring(0,20) : nazpor);
      }
     rs.close();
     stmt_read.close();
     return true;
    }
   catch(Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage ());
     return false;
    }
  }

  /**
   * Returns false when any row with status 0 exists for this company and code, so a code with an
   * active rate cannot get a second one through this form.
   */
  private boolean con_por_status()
  {
   try
    {
     String sql="select * from tporstop where " +
     "        poduzece = ?"+" "+
     " and sifpor     = ?"+" "+
     " and status     = 0 ";
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setInt(1,Integer.parseInt(w_poduzece));
     stmt_read.setInt(2,Integer.parseInt(w_sifpor.getText().trim()));
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next()) 
      {
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Postoji aktivna porezna stopa sa {ifrom "+w_sifpor.getText().trim()+" u porezima."));
       rs.close();stmt_read.close();return false;
      }
     rs.close();
     stmt_read.close();
     return true;
    }
   catch(Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage ());
     return false;
    }
  }

  /**
   * Inserts one tporstop row from the form and returns true only after executeUpdate succeeds.
   * Before inserting, it refuses a start date that already has a row for the same company and
   * code.
   */
  private boolean ins_porstop()
  {
   try
    {
     // priprema upita
     PreparedStatement stmt = con.prepareStatement(
     "insert into tporstop values (?,?,?,?,?,?,?,?,?,?,?,?,?)");
     // provjera postojanja datuma zapocetka
     String ddd1      = w_datum_vazenja.getText();
     // Converts the start date text to the yyyy-mm-dd layout that java.sql.Date.valueOf needs: the
     // text "DD.MM.YYYY" takes positions 0-1 as the day, 3-4 as the month and 6 onward as the
     // year, giving "YYYY-MM-DD".
     String dday1     = ddd1.substring(0,2);
     String dmonth1   = ddd1.substring(3,5);
     String dyear1    = ddd1.substring(6);
     String novi_datum1  = dyear1+"-"+dmonth1+"-"+dday1;
     // This check matches on company, code and start date alone, so it finds rows of any status,
     // active or not.
     String sql="select * from tporstop where " +
     "        poduzece = ?"+" "+
     " and sifpor     = ?"+" and "+
     " datum_vazenja = ?";
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setInt(1,Integer.parseInt(w_poduzece));
     stmt_read.setInt(2,Integer.parseInt(w_sifpor.getText().trim()));
     stmt_read.setDate(3,java.sql.Date.valueOf(novi_datum1));
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next()) 
      {
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Postoji aktivna porezna stopa za uneseni datum !! "));
       stmt_read.close();return false;
      }
     // poduzece
     stmt.setInt(1,Integer.parseInt(w_poduzece));
     // sifpor
     stmt.setInt(2,Integer.parseInt(w_sifpor.getText()));
     // datum_vazenja
     try
      {
       // The same position-based conversion is repeated for the insert; a failure here is only
       // printed.
       String ddd      = w_datum_vazenja.getText();
       String dday     = ddd.substring(0,2);
       String dmonth   = ddd.substring(3,5);
       String dyear    = ddd.substring(6);
       String novi_datum  = dyear+"-"+dmonth+"-"+dday;
       stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
      }
     catch (Exception sqlf) {System.out.println(sqlf);}
     // datum_vazenja_kraj 
     try
      {
       // An empty end date is bound as NULL; otherwise it is converted like the start date.
       if (w_datum_vazenja_kraj.getText().trim().compareTo("")==0)
        { stmt.setDate(4,null);}
       else
        {
         String ddd      = w_datum_vazenja_kraj.getText();
         String dday     = ddd.substring(0,2);
         String dmonth   = ddd.substring(3,5);
         String dyear    = ddd.substring(6);
         String novi_datum  = dyear+"-"+dmonth+"-"+dday;
         stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
        }
      }
     catch (Exception sqlf) {System.out.println(sqlf);}
     // status
     stmt.setInt(5,Integer.parseInt(w_status_poreza.getText()));
     // stopa1 
     stmt.setDouble(6, MyDouble.parseDouble(w_stopa1.getText()));
     // oznaka1
     stmt.setString(7,w_oznaka1.getText().toUpperCase());     
     // stopa2 
     stmt.setDouble(8, MyDouble.parseDouble(w_stopa2.getText()));
     // oznaka2
     stmt.setString(9,w_oznaka2.getText().toUpperCase());     
     // stopa3 
     stmt.setDouble(10, MyDouble.parseDouble(w_stopa3.getText()));
     // oznaka3
     stmt.setString(11,w_oznaka3.getText().toUpperCase());     
     // stopa4 
     stmt.setDouble(12, MyDouble.parseDouble(w_stopa4.getText()));
     // oznaka4 
     stmt.setString(13,w_oznaka4.getText().toUpperCase());     
     // The 13 values are bound by position: company, code, start, end, status, then four rate/mark
     // pairs. Their order must match the column order of tporstop. Marks are uppercased first, so
     // "p" is stored as "P".
     stmt.executeUpdate();
     
     // darker() gives a darker green so the success text reads differently from the red error
     // messages.
     poruka.setForeground(Color.green.darker());
     poruka.setText("Podaci dodani");
     stmt_read.close();
     // Clearing runs after the success message is set and does not change poruka, so "Podaci
     // dodani" stays visible.
     clear_data();
     return true;
    }
   catch(Exception sqle)
    {
     // Any failure in the checks or the insert lands here, so the method returns false and the OK
     // handler skips the parent refresh.
     sqle.printStackTrace();
     System.out.println(sqle.getMessage ());
     poruka.setForeground(Color.red);
     poruka.setText("Podaci nisu dodani");
     return false;      
    }
  }
  
  // main
  public static void main(String[] args,Mp06p01 prnt) throws ParseException
   {
    // Because this main takes a second parameter it is not a JVM entry point; callers invoke it
    // directly with the argument array and the parent window.
    Mp06p01_1 frm = new Mp06p01_1(args, prnt);
    frm.setVisible(true);
   } 
 }

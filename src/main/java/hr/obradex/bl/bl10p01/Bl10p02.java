/*
 * Shows a Swing form that collects a cashier code, a payout date range and listing options, then
 * passes them, together with the seven launch arguments, to Bl10p02_1. The constructor reads
 * settings from IniXml.opcije, opens a JDBC connection that the window-closing handler later
 * closes, lays out the form and wires the Ok and help buttons. Ok packs everything into an 18-slot
 * string array by fixed position, so those positions must match what Bl10p02_1.main reads. Help
 * passes a PDF path built from the help directory and the program name to Fun.run.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;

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
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Each button gets its own anonymous listener; this class's own actionPerformed does nothing.
 */
public class Bl10p02 extends MyJFrame implements ActionListener

{
                         
  /**
   * Used to build the help file path: helpDirectory + "/" + "Bl10p02" + ".pdf".
   */
  public String w_prghelp       ="Bl10p02";        // Ime programa za help

  public String helpDirectory   ="";
  public String databaseDirectory="";
  /**
   * Set to pdfDirectory + naziv_liste + ".pdf" with no separator added, so pdfDirectory must end
   * with one; "out/" gives "out/Listanje_isplatnica_.pdf".
   */
  public String sNameOfPdf      ="";
  public String acrobatpath     ="";
                            
  private String pdfDirectory     ="";
  private String dbDriver         ="";
  private String dbUrl            ="";
  private String dbUser           ="";
  private String dbPassword       ="";
  /**
   * Replaced by the configured dateFormat, and then used to parse and show both date fields.
   */
  private String dateFormat       ="dd/MM/yyyy";

  /**
   * Opened in the constructor and closed on windowClosing; it stays null if loading the driver or
   * connecting fails.
   */
  private Connection con;
 
  private String naziv_liste = "Listanje_isplatnica_";
  /**
   * The p_ fields hold args[0] to args[6] in order and are forwarded unchanged as par[0] to
   * par[6]; p_poduzece and p_trgovina must be numeric because the combo is built from
   * Integer.parseInt of them.
   */
  private String p_poduzece  = "0";
  private String p_nivo      = "0";
  private String p_skladiste = "0";
  private String p_trgovina  = "0";
  private String p_godina    = "0";
  private String p_status    = "0";
  private String p_operater  = "";
  /**
   * Recomputed on every Ok click as "1" when b_skok is selected and "0" otherwise, then sent as
   * par[11].
   */
  private String w_filter    = "";

  protected JLabel     poruka;              // Poruke za korisnika
  
  /**
   * The combo is bound to the w_blagaod field and is built with 15 plus the company and store
   * numbers.
   */
  public  Tvrbla_Combo        Cvrblag;
  private JFormattedTextField w_blagaod;
  private JFormattedTextField w_datumod;
  private JFormattedTextField w_datumdo;

  private JCheckBox           b_skok;
  /**
   * Selecting button1 ("Datumu isplate") sends par[13]="1" and selecting button2 sends "0"; the
   * ButtonGroup keeps exactly one of them selected.
   */
  private JRadioButton button1;
  private JRadioButton button2;
  private JCheckBox b_godina;

  public Bl10p02(String args[])
  {

    // ****************************
    // Konstrukcija instance frame
    // ****************************

    super.setTitle("Listanje isplatnica");
    setSize(600,300);
    Fun.center(this);

    // args needs at least seven elements; otherwise an ArrayIndexOutOfBoundsException ends
    // construction, and main catches and prints it.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    try 
    {
      // A failure here is only printed, so construction goes on with whatever IniXml.opcije then
      // holds.
      IniXml.IniXml();
    } 
    catch (Exception ep) 
    {
      ep.printStackTrace();
    }
        
    // Each missing key falls back to "N/A", except dateFormat, whose fallback is dd/MM/yyyy.
    helpDirectory   = IniXml.opcije.get("helpDirectory",   "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory",    "N/A");
    acrobatpath     = IniXml.opcije.get("acrobatpath",     "N/A");
    dbDriver        = IniXml.opcije.get("dbDriver",        "N/A");
    dbUrl           = IniXml.opcije.get("dbUrl",           "N/A");
    dbUser          = IniXml.opcije.get("dbUser",          "N/A");
    dbPassword      = IniXml.opcije.get("dbPassword",      "N/A");
    dateFormat      = IniXml.opcije.get("dateFormat",      "dd/MM/yyyy");

    // Generiranje imena pdf-a
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
 
    // Konektiranje na bazu      

    try 
    {
      String databaseDriverName = dbDriver;
      // Loading the driver class by name lets it register with DriverManager before getConnection;
      // any failure is only printed and con stays null.
      Class.forName(databaseDriverName).newInstance(); 
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } 
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    addWindowListener(new WindowAdapter() 
    {
      @Override
      public void windowClosing(WindowEvent e) 
      {
        try 
        {
          // Any exception is ignored, including the case where con was never opened, so closing
          // the window cannot be blocked.
          con.close();
        } 
        catch (Exception ex) { }
      }
    });

    // formati
    DecimalFormat  f_blaga  = new DecimalFormat("#0");
    // w_datumdo gets its own SimpleDateFormat instance built from the same pattern.
    SimpleDateFormat f_datum  = new SimpleDateFormat(dateFormat);

    // "#0" shows whole numbers without grouping, for example 12 as "12" and 0 as "0".
    w_blagaod       = new JFormattedTextField(f_blaga);
    w_datumod       = new JFormattedTextField(f_datum);
    w_datumdo       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    b_godina        = new JCheckBox();
    b_skok          = new JCheckBox();
    button1 = new JRadioButton ("Datumu isplate", true); 
  button2 = new JRadioButton ("Br. isplatnice", false);

       
       ButtonGroup group = new ButtonGroup();
          group.add(button1);
          group.add(button2);

    Calendar calendar = Calendar.getInstance();

    calendar.add(Calendar.DATE, -5);          // Pomak za 5 dana unazad

    // A non-numeric company or store argument throws NumberFormatException here and stops
    // construction.
    Cvrblag        = new Tvrbla_Combo(w_blagaod, 15, Integer.parseInt(p_poduzece),Integer.parseInt(p_trgovina));

    // The cashier field starts at 0 and both date fields start at the current day.
    w_blagaod.setValue(new Integer(0));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());

    // labele

    JLabel w_blagaodLabel     = new JLabel("Za blagajnu");
    JLabel w_datumodLabel     = new JLabel("Od datuma");
    JLabel w_datumdoLabel     = new JLabel("Do datuma");
    JLabel     bl_skok         =new JLabel("Svaka blagajna na svojoj stranici");
    JLabel bl_godina     = new JLabel("Podaci samo iz godine prijave");
    JLabel l_sort        = new JLabel("Podatke sortirati po");
 
    
    // Tooltipovi
 
    w_blagaodLabel.setLabelFor(w_blagaod);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    bl_skok.setLabelFor(b_skok);

    w_blagaod.setToolTipText(
      Fun.Convert("[ifra blagajne za koju se listaju podaci"));
    w_datumod.setToolTipText("Datum isplate od kojega se listaju podaci");
    w_datumdo.setToolTipText("Datum isplate do kojega se listaju podaci");
    b_godina.setToolTipText(
    "Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

    // postavke na fieldove

    b_godina.setSelected(true);

    // setColumns sets the preferred width in characters: 3 for the cashier code and 6 for each
    // date.
    w_blagaod.setColumns(3);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    b_skok.setSelected(false);

    // The run of spaces reserves width for later messages, which show in red and centred.
    poruka = new JLabel("                                      "); 
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // Definicija panela

    JPanel textControlsPane =new JPanel();
    // Rows 0, 2, 7, 8 and 10 are used; GridBagLayout gives unused rows no height, so the gaps
    // between them take no space.
    GridBagLayout gridbag =new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left=5;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill   = GridBagConstraints.NONE;
    c.weightx=0.0;
    c.weighty=0.0;

    // Prvi red

    c.gridx=0;  c.gridy=0;  c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_datumodLabel,c);textControlsPane.add(w_datumodLabel);
    c.gridx=1;  c.gridy=0;  c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_datumod,c);textControlsPane.add(w_datumod);
    c.gridx=2;  c.gridy=0;  c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_datumdoLabel,c);textControlsPane.add(w_datumdoLabel);
    c.gridx=3;  c.gridy=0;  c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_datumdo,c);textControlsPane.add(w_datumdo);

    c.gridx=0;  c.gridy=2;  c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_blagaodLabel,c);textControlsPane.add(w_blagaodLabel);
    c.gridx=1;  c.gridy=2;  c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_blagaod,c);textControlsPane.add(w_blagaod);
    c.gridx=2;  c.gridy=2;  c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(Cvrblag,c);textControlsPane.add(Cvrblag);

    c.gridx=0;  c.gridy=7;  c.gridwidth=3;c.gridheight=1;
    gridbag.setConstraints(bl_godina,c);textControlsPane.add(bl_godina);
    c.gridx=2;  c.gridy=7;  c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(b_godina,c);textControlsPane.add(b_godina);

    
    c.gridx=0;  c.gridy=8;  c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(l_sort,c);textControlsPane.add(l_sort);
    c.gridx=1;  c.gridy=8;  c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(button1,c);textControlsPane.add(button1);
    c.gridx=2;  c.gridy=8;  c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(button2,c);textControlsPane.add(button2);

    // REMAINDER makes the message cell run to the last column, and CENTER places its text in the
    // middle of that span.
    c.gridwidth=GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx=0;  c.gridy=10; gridbag.setConstraints(poruka,c);textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createTitledBorder("")
      ,BorderFactory.createEmptyBorder(5,5,5,5)));

    ///////////////////////////////////////////////////////

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    ////////////////////////////////////////////////
    // Buttoni
    ////////////////////////////////////////////////

    // Konstrukcija panela za buttone

    JPanel p = new JPanel();

    // konstrukcija buttona

    JButton wok     = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp   = new JButton("Pomoć");

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    // Alt+H triggers the help button.
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() 
    {           // Ok
    @Override
    public void actionPerformed(ActionEvent e) 
    {                               // Ok
        if ( b_skok.isSelected() ) 
          w_filter = "1";
        else 
          w_filter = "0";
        // There are 18 slots; the code never fills indices 14 to 17, so they stay empty strings.
        String[] par = { "",  "", "",  "",  "", "", "", "", "", "", "","","","","","","","" };
        par[0]  = p_poduzece;
        par[1]  = p_nivo;
        par[2]  = p_skladiste;
        par[3]  = p_trgovina;
        par[4]  = p_godina;
        par[5]  = p_status;
        par[6]  = "Bl10p02_1";
        try
        {
          // par[6] carries the operator taken from args[6].
          par[6]  = p_operater;
          // getText returns the text as shown, so the dates reach Bl10p02_1 as strings in the
          // configured dateFormat pattern, not as Date objects.
          par[7]  = w_blagaod.getText();
          par[8]  = "";
          par[9]  = w_datumod.getText();
          par[10]  = w_datumdo.getText();
          par[11] = w_filter;
          // par[12]="1" limits the data to the year the user logged in for, and "0" shows all
          // years.
          if (b_godina.isSelected()) 
          par[12] = "1";
        else 
        par[12] = "0";
          if (button1.isSelected()) 
            par[13] = "1";
          else 
          par[13] = "0";
          // main is static, so calling it through the new instance just runs Bl10p02_1.main with
          // par.
          Bl10p02_1 myprg = new Bl10p02_1();

          myprg.main(par);


          // The message is cleared only after Bl10p02_1.main returns without throwing; exceptions
          // are printed and the message keeps its text.
          poruka.setForeground(Color.red);
          poruka.setText("");
        }
        catch (Exception ep)
        {
          ep.printStackTrace();
        } 

          }
      }
    );
 
    // Clear

    wcancel.addActionListener(new ActionListener() 
    {      
      @Override
      public void actionPerformed(ActionEvent e) 
      {                                                  
    } 
    });
    
    // Help

    whelp.addActionListener(new ActionListener() 
    {      
      @Override
      public void actionPerformed(ActionEvent event) 
      {                                                  
        // With the "N/A" default for helpDirectory, the path becomes "N/A/Bl10p02.pdf".
        String[] ppp = 
        {helpDirectory + "/" + w_prghelp + ".pdf"}
                   ;

    try 
    {
      // Any exception from Fun.run is printed and the form stays open.
      Fun.run(ppp);
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
    }

      }
    } 
    );

    // Only Ok and help are added to the button row, and the X_AXIS box lays them out side by side.
    p.add(wok);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    //////////////////////////////////////////////

    JPanel contentPane = new JPanel();

    // The vertical box stacks the form panel above the button row.
    BoxLayout box   = new BoxLayout( contentPane, BoxLayout.Y_AXIS );
    contentPane.setLayout(box);

    contentPane.add(leftPane);

    contentPane.add(p);
    
    setContentPane(contentPane);

  }

    @Override
  public void actionPerformed(ActionEvent e)
  {

  }

  /**
   * Forwards the arguments to the constructor; if construction throws, the error is printed and no
   * window is shown.
   */
  public static void main(String args[]) 
  {
    try 
    {
      Bl10p02 m = new Bl10p02(args);
      m.setVisible(true);
    } catch (Exception e) 
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

}

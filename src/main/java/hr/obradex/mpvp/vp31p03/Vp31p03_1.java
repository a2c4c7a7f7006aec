/*
 * Builds and runs a Swing parameter form for a per-article recapitulation report: an article code,
 * a date range, a range of transaction codes and an amount range. `main` constructs one instance
 * and then calls `main_1` on it. `main_1` re-reads the arguments and configuration, opens its own
 * JDBC connection, and creates and shows a second instance as the visible window. Each print
 * button copies the seven session arguments and the current field texts into a string array and
 * passes it to the `main` of `Vp31p03_10`, `Vp31p03_11` or `Vp31p03_30`. The static `p_artikal`,
 * set whenever the article field loses focus, is the component handed to the article lookup
 * `Mp25p01_art`.
 */
package hr.obradex.mpvp.vp31p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Form window that collects report parameters; every button carries its own anonymous listener,
 * and the constructor does all the setup.
 */
public class Vp31p03_1
    extends MyJFrame implements ActionListener {
  //........................................................................ zajednicke varijable
  public String w_prghelp = "Vp31p03_1"; // ime datoteke pomoci

  /**
   * Configuration values below are filled from IniXml.opcije in the constructor and again in
   * main_1, each defaulting to "N/A" when the key is absent.
   */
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
   * Connection assigned in the constructor from IniXml.getConnection(); for the instance that runs
   * main_1 it is replaced by a DriverManager connection.
   */
  public Connection con;
  /**
   * Report title used only to build sNameOfPdf.
   */
  public String naziv_cjenika = "Rekapitulacija zapisnika";

  /**
   * Pattern for both date fields; the texts those fields pass to the report programs are in this
   * pattern.
   */
  public String dateFormat = "dd/MM/yyyy";

  public JFrame frame;

  /**
   * Session parameters taken from args[0] to args[6] and forwarded as par[0] to par[6] to every
   * program launched from this form.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";

  /**
   * Status label in red; each successful report launch resets it to blank text.
   */
  protected JLabel poruka;
  public String werrmsg = " ";

  /**
   * Input fields whose getText() values become par[7] to par[13], in the order article, date from,
   * date to, code from, code to, amount from, amount to.
   */
  public    JFormattedTextField w_sifart,w_datumod,w_datumdo, 
  w_sifpromod,w_sifpromdo,w_iznosod,w_iznosdo;

  public final JButton wartikli;

  public JCheckBox    b_donos;



  /**
   * Static, so it is shared by every instance; it stays null until w_sifart has lost focus at
   * least once.
   */
  public static JComponent p_artikal;

  //------------------------------------------------------------------------------
  //-------------------------------------------------------------- konstruktor -----
  //------------------------------------------------------------------------------

  public Vp31p03_1(String[] args) {

    // Title and size are set before Fun.center so centering uses the final 550x400 size.
    super.setTitle("Rekapitulacija zapisnika VP po artiklima !");

    setSize(550, 400);
    Fun.center(this);

    // get operater from commanline

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];



    // .........................procitaj konfiguraciju  !!! OBAVEZNO !!!
    try {
      // Configuration must be loaded before the opcije reads below; a failure is only printed, and
      // the reads then proceed.
      IniXml.IniXml(); //inicijalizacija konfiguracije
    }
    catch (Exception ep) {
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

    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // Path is plain concatenation with no separator added, so a pdfDirectory of "out/" gives
    // "out/Rekapitulacija zapisnika.pdf".
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    con=IniXml.getConnection();



    //........................................... definicija controls -------------------
    // sifra artikla

    DecimalFormat f_sifart = new DecimalFormat("########0");
    DecimalFormat f_sifprom = new DecimalFormat("###0");

    w_sifart = new JFormattedTextField(f_sifart);
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifpromod = new JFormattedTextField(f_sifprom);

    w_sifpromdo = new JFormattedTextField(f_sifprom);
    b_donos = new JCheckBox();



    // Defaults: article 0, both dates today, transaction codes 1 to 9999.
    w_sifart.setValue(new Integer(0));
    w_datumod.setValue(new java.util.Date());
    w_datumdo.setValue(new java.util.Date());
    w_sifpromod.setValue(new Integer(1));
    w_sifpromdo.setValue(new Integer(9999));

    // podesi da je od datuma prvi dan u godini

    GregorianCalendar dod = new GregorianCalendar();

    // Starts from the "to" date (today) so the "from" date falls in the same year.
    dod.setTime((java.util.Date)w_datumdo.getValue());

    // Day set to 1 and month to 0 (January) while year and time of day are kept, e.g. the 15th of
    // the sixth month becomes the 1st of the first month of that year.
    dod.set(dod.DATE, 1);
    dod.set(dod.MONTH, 0);

    java.util.Date odset = new java.util.Date();

    // The adjusted calendar time is copied into a new Date because the field needs a Date value.
    odset.setTime(dod.getTimeInMillis());

    w_datumod.setValue(odset);



//---------------------------------------------------------------------------------------

    JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal "));
    JLabel w_datumodLabel = new JLabel(Fun.Convert(  "Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert( "Do "));
    JLabel w_sifpromodLabel = new JLabel
    (Fun.Convert(  "Od {ifre prometa"));
    JLabel w_sifpromdoLabel = new JLabel(Fun.Convert( "Do "));
    JLabel b_donosLabel = new JLabel(Fun.Convert("Sa donosom "));

    // setLabelFor ties each label to its field, so assistive tools and label mnemonics target the
    // right control.
    w_sifartLabel.setLabelFor(w_sifart);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_sifpromodLabel.setLabelFor(w_sifpromod);
    w_sifpromdoLabel.setLabelFor(w_sifpromdo);
    b_donosLabel.setLabelFor(b_donos);

    w_sifart.setToolTipText(Fun.Convert(  "[ifra artikla za koju se prikazuju podaci"));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    w_sifpromod.setToolTipText(Fun.Convert(  "Od koje {ifre prometa se lista "));
    w_sifpromdo.setToolTipText(Fun.Convert(
        "do koje {ifre prometa se lista  "));
    b_donos.setToolTipText(Fun.Convert("Da li da od}tampa donos na pocetku stranice "));

  //------------------------------------------------------------------------------

    w_sifart.setColumns(5);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_sifpromod.setColumns(3);
    w_sifpromdo.setColumns(3);

    // The carry-over checkbox starts selected.
    b_donos.setSelected(true);

    //-----------------------------------------------------------------------------
   Tartikli_Combo Csifart = new Tartikli_Combo(w_sifart,25,p_poduzece);


   //-----------------------------------------------------------------------------
   DecimalFormat f_iznos = new DecimalFormat("#######0.00");
   w_iznosod = new JFormattedTextField(f_iznos);
   w_iznosdo = new JFormattedTextField(f_iznos);
   w_iznosod.setValue(new Double(-9999999.0));
   w_iznosdo.setValue(new Double(9999999.0));
   w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
   w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);
   JLabel l_iznosod = new JLabel(Fun.Convert("Od "));
   JLabel l_iznosdo = new JLabel(Fun.Convert("Do "));
   w_iznosod.setColumns(8);
   w_iznosdo.setColumns(8);


    // kreiranje labela i fldova

    poruka = new JLabel("                                       ");


    // Red, centered, borderless, so the first blank text takes up width without showing anything.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // Selection is deferred with invokeLater so it runs after the focus event is processed;
    // selecting at once can be undone by the field's own caret handling on focus.
    w_sifart.addFocusListener(new FocusAdapter() {
      public void focusGained(final FocusEvent fe) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            ( (JTextField) fe.getSource()).selectAll();
          }
        });
      }
    });


    // Same deferral on mouse release, because the click itself moves the caret and would clear an
    // earlier selection.
    w_sifart.addMouseListener(new MouseAdapter() { // za mouse !!!
      public void mouseReleased(final MouseEvent me) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            ( (JTextField) me.getSource()).selectAll();
          }
        });
      }
    });

    // Records the article field as the lookup target whenever it loses focus.
    w_sifart.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        p_artikal = w_sifart;
      }
    });

    //-----------------------------------------------------------------------
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // The one constraints object is reused for every component, so these insets and the WEST
    // anchor apply to all cells until changed; each cell resets gridx, gridy, gridwidth and
    // gridheight itself.
    c.insets.left = 10;
    c.insets.top = 10;
    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE; //reset to default
    c.weightx = 0.0; //reset to default
    c.weighty = 0.0; //reset to default

    // Row 0: article label, field and combo. Row 1 is left empty, and the date fields start at row
    // 2.
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartLabel, c);
    textControlsPane.add(w_sifartLabel);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifart, c);
    textControlsPane.add(w_sifart);
    
    c.gridx = 2;
    c.gridy = 0;
    // The combo spans three columns so it lines up with the two-column date and code pairs below.
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(Csifart, c); 
    textControlsPane.add(Csifart);



    // Row 2: "from" and "to" dates side by side in columns 0 to 3.
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 3;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);


    // Row 3: transaction code range in the same four-column layout.
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod);


    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdoLabel, c);
    textControlsPane.add(w_sifpromdoLabel);

    c.gridx = 3;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpromdo, c);
    textControlsPane.add(w_sifpromdo);

    // Rows 4 and 5 put the amount bounds on separate lines.
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_iznosod, c);
    textControlsPane.add(l_iznosod);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_iznosod, c);
    textControlsPane.add(w_iznosod);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_iznosdo, c);
    textControlsPane.add(l_iznosdo);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_iznosdo, c);
    textControlsPane.add(w_iznosdo);

    // Status label spans the remaining columns and is centered; the anchor change stays on c for
    // any later use.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 5;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // A titled border with an empty title plus 5-pixel padding frames the field panel.
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    //-----------------------------------------------------------------------------

    JPanel leftPane = new JPanel();
    // Vertical box that holds only the field panel.
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);


    // buttons ..

    JPanel p = new JPanel();

    // Assigned here because the field is final and must be set exactly once in the constructor.
    wartikli = new JButton("Artikli");


    final JButton wcancel = new JButton(Fun.Convert("Clear"));
    final JButton whelp = new JButton(Fun.Convert("Pomo}"));
    final JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
    final JButton wstampa2 = new JButton(Fun.Convert("Rekapitulacija"));
    final JButton wstampa3 = new JButton(Fun.Convert("Debug"));
    



    // Alt+H for help, Alt+A for articles, Alt+P for the print button.
    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wstampa1.setMnemonic(KeyEvent.VK_P);


    //..............................................

    wstampa1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Eighteen slots are preallocated; only indices 0 to 13 are filled, and the rest stay
        // empty strings.
        final String par[] = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        // Whatever goes into par[6] here is overwritten by p_operater inside the try, so the
        // called program receives the operator.
        par[6] = "Vp31p03_2";

        try {

          par[6] = p_operater;

          // getText() passes the displayed text, not the committed value, so dates arrive in
          // dateFormat and amounts in the "#######0.00" layout.
          par[7] = w_sifart.getText();
          par[8] = w_datumod.getText();
          par[9] = w_datumdo.getText();;
          par[10] = w_sifpromod.getText();
          par[11] = w_sifpromdo.getText();
          par[12] = w_iznosod.getText();
          par[13] = w_iznosdo.getText();

          

          Vp31p03_10 myprg = new Vp31p03_10();

          // Runs the report program synchronously on the event thread with the assembled
          // parameters.
          myprg.main(par);

          // The status is cleared only if the report call returns without throwing.
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("   "));

        }
        catch (Exception ep) {
          // Failures are only printed; the form stays open with its inputs unchanged.
          ep.printStackTrace();
        }
      }
    });

    // Same parameter layout as the print button, but the array goes to Vp31p03_30.
    wstampa3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        final String par[] = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp31p03_2";

        try {

          par[6] = p_operater;

          par[7] = w_sifart.getText();
          par[8] = w_datumod.getText();
          par[9] = w_datumdo.getText();;
          par[10] = w_sifpromod.getText();
          par[11] = w_sifpromdo.getText();
          par[12] = w_iznosod.getText();
          par[13] = w_iznosdo.getText();

          

        
          Vp31p03_30 myprg = new Vp31p03_30();
          
          myprg.main(par);

       
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("   "));

        }
        catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });



    // Same parameter layout again, sent to Vp31p03_11.
    wstampa2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        final String par[] = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp31p03_2";

        try {

          par[6] = p_operater;

          par[7] = w_sifart.getText();
          par[8] = w_datumod.getText();
          par[9] = w_datumdo.getText();;
          par[10] = w_sifpromod.getText();
          par[11] = w_sifpromdo.getText();
          par[12] = w_iznosod.getText();
          par[13] = w_iznosdo.getText();

          

          Vp31p03_11 myprg = new Vp31p03_11();

          myprg.main(par);

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("   "));

        }
        catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });


    //..............................................

    wartikli.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Nine slots: the session parameters, then "0" in par[7] and par[8].
        final String par[] = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp30p01_1";

        try {

          par[6] = p_operater;
          par[7] = "0";
          par[8] = "0";

          // Hands the lookup the component last recorded in p_artikal, which is null until the
          // article field has lost focus once.
          Mp25p01_art.main(par, p_artikal);

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
         
        }
        catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        // Help path example: with helpDirectory unset it becomes "N/A/Vp31p03_1.pdf".
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

        try {
          // Fun.run receives the path as a one-element argument array.
          Fun.run(ppp);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }

      }
    });

    // The bar shows five buttons from left to right: articles, help, print, recapitulation, debug.
    p.add(wartikli);
    p.add(whelp);
    p.add(wstampa1);
    p.add(wstampa2);
    p.add(wstampa3);
    // A horizontal box lays the buttons out in a single row in the order they were added.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    // Content pane stacks the field panel above the button bar.
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);

    contentPane.add(p);
    setContentPane(contentPane);

  }

  /**
   * Required by ActionListener; all buttons use their own anonymous listeners, so this method does
   * nothing.
   */
  public void actionPerformed(ActionEvent e) {

  }

//------------------------------------------------ main -----------------------
//------------------------------------------------ main -----------------------
//------------------------------------------------ main -----------------------

  public void main_1(String[] args) {

    {

      // Repeats the constructor's argument reads on this instance, with the same seven-element
      // minimum.
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];

      p_operater = args[6];



      // .........................procitaj konfiguraciju  !!! OBAVEZNO !!!

      try {
        // Configuration is loaded again on this instance before the driver settings are read.
        IniXml.IniXml(); //inicijalizacija konfiguracije
      }
      catch (Exception ep) {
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

      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
      
      
      try {
        String databaseDriverName = dbDriver;
        // Loads the JDBC driver class named in the configuration, then connects with the
        // configured URL and credentials. On failure the exception is printed, and con keeps the
        // connection set in the constructor.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      //------------------------------------------------------------------------------------
      frame = new Vp31p03_1(args);
      // The listener belongs to the instance running main_1, so on close it closes that instance's
      // con, not the connection field of the new frame.
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          
          try{
          con.close();
          }
          catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
          
        }
      });
      // The frame created here is the only one made visible.
      frame.setVisible(true);

    }



  }

  //-------------------------------------------------------------------------------------------

  public static void main(String[] args) {

    //-------------------------------------- kreiranje instance & main ------------------------
    Vp31p03_1 m = new Vp31p03_1(args);

    // m itself is never shown; main_1 does the connection setup and shows the window.
    m.main_1(args);

  } //main



}

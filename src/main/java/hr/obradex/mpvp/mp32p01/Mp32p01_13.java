/*
 * Builds a Swing window where the operator sets an article code range, a receipt number range and
 * a date range, then presses Ok to set the flag column of matching tcijene rows for the company
 * and store passed in args. The constructor reads seven positional args, lays out the inputs and
 * wires the buttons. Ok calls upd_cije, which reloads settings from IniXml, opens its own JDBC
 * connection, runs one UPDATE and closes the connection again. The last article field to lose
 * focus is kept in the static p_artikal, which the Artikli button hands to Mp25p01_art. main
 * builds one instance and calls main_1 on it; main_1 loads the configured dateFormat, opens a
 * connection and shows a second, centered frame.
 */
package hr.obradex.mpvp.mp32p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Each instance keeps its own context parameters and connection. Only dateFormat and p_artikal are
 * static, so they are shared by every instance.
 */
public class Mp32p01_13 extends MyJFrame 
                     implements ActionListener
{
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
   */
  public String w_prghelp              = "Mp32p01_13"      ;
  public String helpDirectory          = ""                ;
  /**
   * These settings are filled from IniXml.opcije, with "N/A" as the default whenever a key is
   * absent. upd_cije and main_1 read them again on every call.
   */
  public String databaseDirectory      = ""                ;
  public String sNameOfPdf             = ""                ;
  public String acrobatpath            = ""                ;
  public String pdfDirectory           = ""                ;
  public String dbDriver               = ""                ;
  public String dbUrl                  = ""                ;
  public String dbUser                 = ""                ;
  public String dbPassword             = ""                ;
  /**
   * Opened in upd_cije and in main_1. It is closed by upd_cije's finally block or, for main_1's
   * instance, by the window listener. It stays null when no connection has succeeded yet.
   */
  public Connection con                                    ;
  public String naziv_cjenika          = "Rekapitulacija primki";
    /**
     * Static pattern that builds the date fields' formatters and also parses their text in
     * upd_cije. main_1 replaces it from configuration before it creates its frame, so for that
     * frame both uses follow the same pattern.
     */
    public static String dateFormat   = "dd/MM/yyyy";

    public javax.swing.JFrame frame          ;

  /**
   * Context taken from args positions 0 to 6. The Artikli button forwards all of them, while
   * upd_cije uses only p_poduzece and p_trgovina in its WHERE clause.
   */
  public String  p_poduzece  = "0";
  public String  p_nivo      = "0";
  public String  p_skladiste = "0";
  public String  p_trgovina  = "0";
  public String  p_godina    = "0";
  public String  p_status    = "0";
  public String  p_operater  = "" ;
  public String  w_filter     = "";
    

    
    /**
     * Red status line under the inputs. The Artikli button resets it to a blank, and a successful
     * Ok sets a confirmation.
     */
    protected JLabel poruka;
    public String werrmsg = " ";
    
    /**
     * upd_cije binds the text of these fields rather than their committed value, so whatever is
     * currently typed is what reaches the SQL parameters.
     */
    public JFormattedTextField w_sifartod  ;
    public JFormattedTextField w_sifartdo  ;
    public JFormattedTextField w_primkaod  ;
    public JFormattedTextField w_primkado  ;
    public JFormattedTextField w_datumod   ;
    public JFormattedTextField w_datumdo   ;

    public final JButton wartikli;
    PreparedStatement stmt1        ;
    public Tporez_Combo Csifporod;
    public Tporez_Combo Csifpordo;
    public JCheckBox    b_sifart   ;
    public JCheckBox    b_barcode  ;
    public JCheckBox    b_select   ;
    /**
     * Holds the last article field that lost focus and is passed to Mp25p01_art. It stays null
     * until one of the two fields has lost focus, and because it is static it is shared across
     * instances.
     */
    public static JComponent p_artikal;

  
    /**
     * args must hold at least seven elements, or the indexing below throws before any component is
     * built.
     */
    public Mp32p01_13(String[] args)
    {
    super.setTitle( "Selektiranje cijena za prijenos na kase"); 

    this.p_poduzece  = args[0];
    this.p_nivo      = args[1];
    this.p_skladiste = args[2];
    this.p_trgovina  = args[3];
    this.p_godina    = args[4];
    this.p_status    = args[5];
    this.p_operater  = args[6];
    // A failed configuration load is only printed; helpDirectory is still read from IniXml.opcije
    // below and falls back to "N/A" when the key is missing.
    try {
//    ********************************************************
//    *** ucitaj parametre iz xml datoteke                 ***
//    ********************************************************
      IniXml.IniXml();
    } catch (Exception ep) {ep.printStackTrace();}
      helpDirectory     = IniXml.opcije.get("helpDirectory"    ,  "N/A");
    // Neither pattern has a grouping separator, so a value of 999999999 shows as "999999999" and
    // the text bound in upd_cije carries no separators.
    DecimalFormat f_sifart = new DecimalFormat("########0");
    DecimalFormat f_sifrogr = new DecimalFormat("###0");
    w_sifartod = new JFormattedTextField(f_sifart  );
    w_sifartdo = new JFormattedTextField(f_sifart  );
 
    w_primkaod = new JFormattedTextField(f_sifrogr);
    w_primkado = new JFormattedTextField(f_sifrogr);
 
    // Each date field keeps the format built from dateFormat at this moment, so a later change to
    // the static pattern does not reformat an existing field.
    w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    b_sifart   = new JCheckBox();
    b_barcode  = new JCheckBox();
    b_select   = new JCheckBox();
      //*** defaultne vrijednosti ***   

    w_sifartod.setValue( new Integer( 0));
    // The defaults span the widest ranges: articles 0 to 999999999 and receipts 0 to 999999, so at
    // first only the date bounds narrow the update.
    w_sifartdo.setValue( new Integer(999999999));

    w_primkaod.setValue( new Integer( 000));
    w_primkado.setValue( new Integer( 999999));

    // Both date bounds start at the current date, so an untouched form targets a single day.
    w_datumod.setValue( new Date());
    w_datumdo.setValue( new Date());      
    
    JLabel w_sifartodLabel      =  new JLabel(Fun.Convert("Od artikla "                       ));
    JLabel w_sifartdoLabel      =  new JLabel(Fun.Convert(" do "                              ));

    JLabel w_primkaodLabel   =  new JLabel(Fun.Convert("Od primke "                       ));
    JLabel w_primkadoLabel   =  new JLabel(Fun.Convert(" do "                              ));

    JLabel w_datumodLabel    =  new JLabel(Fun.Convert("Od datuma"                       ));
    JLabel w_datumdoLabel    =  new JLabel(Fun.Convert(" do "                              ));

    JLabel b_sifartLabel     = new JLabel(Fun.Convert("Prenesti {ifre artikla " ));
    JLabel b_barcodeLabel    = new JLabel(Fun.Convert("Prenesti barcodove "  ));
    JLabel b_selectLabel     = new JLabel(Fun.Convert("Odabrat/Skinuti"  ));

    w_sifartodLabel.setLabelFor(w_sifartod);
    w_sifartdoLabel.setLabelFor(w_sifartdo);

    w_primkaodLabel.setLabelFor(w_primkaod);
    w_primkadoLabel.setLabelFor(w_primkado);

    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);

    b_sifartLabel.setLabelFor(b_sifart);
    b_barcodeLabel.setLabelFor(b_barcode);
    b_selectLabel.setLabelFor(b_select);

    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"           ));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"           ));
    w_primkaod.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"   ));
    w_primkado.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"   ));
    w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "  ));
    w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "  ));
    b_sifart.setToolTipText( Fun.Convert("Da li da {alje {ifre artikla na kasu"));
    b_barcode.setToolTipText( Fun.Convert("Da li da {alje barcodove na kasu"));
    b_select.setToolTipText( Fun.Convert("Da li da doda ili skine cijene za prenos"));
    w_sifartod.setColumns(5);
    w_sifartdo.setColumns(5);
    w_primkaod.setColumns(4);
    w_primkado.setColumns(4);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    b_sifart.setSelected(true);
    b_barcode.setSelected(true);
    b_select.setSelected(true);

    // The padded blank text gives the status label its width before any message is set.
    poruka = new JLabel("                                       " );
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground( Color.red );
    poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0)
                    );

        // Records which article field was left last so the Artikli button can pass it on. Clicking
        // Artikli straight after typing in a field takes focus from that field, so that field is
        // the one recorded.
        w_sifartod.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
              Mp32p01_13.p_artikal = w_sifartod;
            }
        });

        w_sifartdo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
              Mp32p01_13.p_artikal = w_sifartdo;
            }
        });

    JPanel         textControlsPane = new JPanel();
    GridBagLayout  gridbag      = new GridBagLayout();
    // One constraints object is reused for every cell, so settings such as insets.left = 5 and
    // anchor WEST carry over to each later component until they are changed.
    GridBagConstraints c        = new GridBagConstraints();
    c.insets.left               = 5;

    textControlsPane.setLayout(gridbag);

    c.anchor  = GridBagConstraints.WEST         ;
    c.fill    = GridBagConstraints.NONE         ;
    c.weightx = 0.0                             ;
    c.weighty  = 0.0                            ;
    // Row 0 holds label, from-field, label and to-field in columns 0 to 3. Rows 1 and 2 repeat
    // that layout for receipts and dates, and rows 3 to 5 pair each checkbox label with its box.
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints( w_sifartodLabel, c  );
    textControlsPane.add( w_sifartodLabel );

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartod, c   );
    textControlsPane.add(w_sifartod  );

    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdoLabel, c  );
    textControlsPane.add(w_sifartdoLabel  );

    c.gridx = 3;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdo, c   );
    textControlsPane.add(w_sifartdo    );
    //*** druga linija ***
 
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints( w_primkaodLabel, c  );
    textControlsPane.add( w_primkaodLabel );

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_primkaod, c   );
    textControlsPane.add(w_primkaod  );

    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_primkadoLabel, c  );
    textControlsPane.add(w_primkadoLabel  );

    c.gridx = 3;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_primkado, c   );
    textControlsPane.add(w_primkado    );


    //*** treca linija ***
 
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints( w_datumodLabel, c  );
    textControlsPane.add( w_datumodLabel  );

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c   );
    textControlsPane.add(w_datumod   );

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c  );
    textControlsPane.add(w_datumdoLabel  );

    c.gridx = 3;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c   );
    textControlsPane.add(w_datumdo  );
    //*** cetvrta linija ***

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_sifartLabel, c  );
    textControlsPane.add(b_sifartLabel  );

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_sifart, c  );
    textControlsPane.add(b_sifart  );

    //*** peta linija ***

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_barcodeLabel, c  );
    textControlsPane.add(b_barcodeLabel  );

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_barcode, c  );
    textControlsPane.add(b_barcode  );

    //*** sesta linija ***

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_selectLabel, c  );
    textControlsPane.add(b_selectLabel  );

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_select, c  );
    textControlsPane.add(b_select  );

    //*** zavrsetak prozora ***
              
    c.gridwidth  = c.REMAINDER  ;
    c.anchor     = c.CENTER     ;
    c.gridx      = 0            ;
    c.gridy      = 8            ;
    gridbag.setConstraints(poruka, c);  
    textControlsPane.add(poruka  );

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
                               createTitledBorder(""), BorderFactory.
                               createEmptyBorder(5, 5, 5, 5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS );
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    JPanel p = new JPanel();
    JButton wok           = new JButton("Ok"    );
    wartikli              = new JButton("Artikli");
    JButton wcancel       = new JButton(Fun.Convert("Clear"  ));
    JButton whelp         = new JButton(Fun.Convert("Pomo}" ));

    // Alt+H, Alt+A and Alt+O trigger help, Artikli and Ok from the keyboard.
    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wok.setMnemonic(KeyEvent.VK_O);

        wartikli.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
    // Nine slots: the six context values in slots 0 to 5, the operator in slot 6, and "0" in slots
    // 7 and 8. They are passed along with p_artikal to Mp25p01_art.
    String[] par = {"","","","","","","","",""}; 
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
          new hr.obradex.util.Mp25p01_art(par,p_artikal);
          hr.obradex.util.Mp25p01_art.main(par,p_artikal);
          
          // The earlier message is cleared only when both Mp25p01_art calls return without
          // throwing.
          poruka.setForeground( Color.red );
          poruka.setText( Fun.Convert(" ") );
       } catch (Exception ep) {ep.printStackTrace();}
            }
        });
               
        // Runs the update and, only when it succeeds, shows the confirmation in poruka and asks
        // Mp32p01 to refresh; a failing refresh is ignored so the confirmation stays shown.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              { 
       try {
           // upd_cije prints its own error and returns false, so in that case poruka keeps its
           // previous text.
           if (!upd_cije()) return;
           poruka.setForeground( Color.red );
           poruka.setText( Fun.Convert("Podaci selektirani !") );
           try { Mp32p01.pomrefresh();} catch (Exception sqlmain) {}                   
       } catch (Exception ep) {ep.printStackTrace();}                                        
      } 
            }
        });
        
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });  
        
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Passes a one-element array to Fun.run. When helpDirectory is missing from
                // configuration, the path becomes "N/A/Mp32p01_13.pdf".
                String[] ppp = new String[1];
                {
                    try {
                    ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
                        Fun.run(ppp); 
                    } catch (Exception e1) {e1.printStackTrace();}
                }
            }
        });

        p.add(wok); p.add(wartikli); p.add(whelp);
        // BoxLayout is attached to p after the buttons are added and lays them out in one
        // horizontal row, in the order they were added.
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS );
        p.setLayout(leftBox1);
        
        // The window stacks the bordered input panel above the button row.
        JPanel contentPane = new JPanel();
        BoxLayout box      = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);           
        contentPane.add(p       );
        setContentPane(contentPane); 
    } 
    /**
     * Required by ActionListener. Each button registers its own anonymous listener, and none is
     * wired to this method.
     */
    public void actionPerformed(ActionEvent e) {}
    /**
     * Reloads settings and opens a fresh connection on every call, assigning it to con, then runs
     * one update and closes con again. Returns true once the update has run, false on any exception.
     */
    private boolean upd_cije() {

     try {   
       try {
        //*** ucitaj parametre iz xml datoteke ***
        IniXml.IniXml();
       } catch (Exception ep) {ep.printStackTrace();}
       // Every key is read again on each Ok, so configuration edits take effect on the next press
       // without reopening the window.
       helpDirectory     = IniXml.opcije.get("helpDirectory"    , "N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
       acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");
                    
    // *******************************************
    // *** priprema za bazu i spajanje na bazu ***
    // *******************************************
    dbDriver   = IniXml.opcije.get("dbDriver"  , "N/A");
    dbUrl      = IniXml.opcije.get("dbUrl"     , "N/A");
    dbUser     = IniXml.opcije.get("dbUser"    , "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
  
    // No separator is inserted, so a pdfDirectory of "C:/pdf/" gives "C:/pdf/Rekapitulacija
    // primki.pdf", and a directory without a trailing slash runs straight into the file name.
    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

    // A failed driver load or connection is only printed; con then keeps its earlier value, and if
    // that is null or closed the prepareStatement below throws and the method returns false.
    try {
      String databaseDriverName = dbDriver;
      // The driver class named in configuration is loaded and instantiated before DriverManager is
      // asked for a connection. With the "N/A" default the class load fails and falls into the
      // catch.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    String novi_datum   = "";
    String novi_datum_1 = "";

     try {  
       // Parses the field text with the configured dateFormat and writes it as yyyy-MM-dd, so
       // "05/03/2024" under dd/MM/yyyy gives "2024-03-05". A text that does not parse throws and
       // leaves novi_datum empty.
       String ddd    = w_datumod.getText();
       novi_datum = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat(dateFormat).parse(ddd));
     }   
     catch (Exception sqlf) {System.out.println(sqlf);}

     try {  
       // Same conversion for the upper date bound; both depend on the field text matching the
       // configured dateFormat.
       String ddd_1    = w_datumdo.getText();
       novi_datum_1 = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat(dateFormat).parse(ddd_1));
     }   
     catch (Exception sqlf) {System.out.println(sqlf);}
     
     // i becomes the new flag: 0 when b_select is checked, which is the default, and 1 when it is
     // cleared. Every matched row gets the same value.
     int i;
     i = 1;
     if (b_select.isSelected())
         i = 0;   
     // Only rows of this company and store are changed, and only where article, receipt number and
     // receipt date all fall inside the inclusive BETWEEN ranges. Every bound is passed as text;
     // with the default fields, for example, sifart runs between "0" and "999999999".
     PreparedStatement stmt = con.prepareStatement(
                           "update tcijene         set flag     = ?"
                           +" where poduzece  = ?"
                           +"   and siftrg    = ?"
                           +"   and sifart between ?"
                           +"                  and ?"
                           +"   and bropri between ?"
                           +"                  and ?"
                           +"   and datpri between ?"
                           +"                  and ?");
        stmt.setInt(1, i);
        stmt.setString(2, p_poduzece);
        stmt.setString(3, p_trgovina);
        // The texts are trimmed so stray spaces do not reach the query. An emptied field binds an
        // empty string.
        stmt.setString(4, w_sifartod.getText().trim());
        stmt.setString(5, w_sifartdo.getText().trim());
        stmt.setString(6, w_primkaod.getText().trim());
        stmt.setString(7, w_primkado.getText().trim());
        // The date bounds are the converted yyyy-MM-dd strings. A bound that failed to parse is
        // bound as an empty string.
        stmt.setString(8, novi_datum);
        stmt.setString(9, novi_datum_1);
        // The count of changed rows is not checked, so an update that matches nothing still
        // returns true, and Ok still shows its confirmation.
        stmt.executeUpdate();     
       return(true);
    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return(false);
    } finally {
       // con is closed after every call, so each Ok press connects again at the top of the method.
       try { if (con != null) con.close(); } catch (Exception ce) {ce.printStackTrace();}
    }
  }

  /**
   * Re-reads the seven context args and the configuration, including dateFormat, and opens a
   * connection kept in this instance's con. It then builds and shows a separate frame whose window
   * listener closes that connection when the frame is closing.
   */
  public void main_1(String[] args) {

    this.p_poduzece  = args[0];
    this.p_nivo      = args[1];
    this.p_skladiste = args[2];
    this.p_trgovina  = args[3];
    this.p_godina    = args[4];
    this.p_status    = args[5];
    this.p_operater  = args[6];
 
    try {
    //*** ucitaj parametre iz xml datoteke ***
       IniXml.IniXml();
    } catch (Exception ep) {ep.printStackTrace();}
       helpDirectory     = IniXml.opcije.get("helpDirectory"    , "N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
       acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");

    // *******************************************
    // *** priprema za bazu i spajanje na bazu ***
    // *******************************************
    dbDriver   = IniXml.opcije.get("dbDriver"  , "N/A");
    dbUrl      = IniXml.opcije.get("dbUrl"     , "N/A");
    dbUser     = IniXml.opcije.get("dbUser"    , "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    // This must be set before the frame is built below, because the frame's date fields take their
    // formatter from dateFormat when they are constructed.
    dateFormat = IniXml.opcije.get("dateFormat"    , "dd/MM/yyyy");
    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The new frame opens and closes its own connection each time Ok is pressed, so the window
    // listener closes only the connection opened just above.
    frame = new Mp32p01_13(args);
    // Closing the window only closes con. If no connection was opened, con is null and the call
    // throws; the exception is caught and printed.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }
      }
    });
    // The frame gets a fixed 400 by 250 size, and Fun.center positions it before it is made
    // visible.
    frame.setSize(400,250);
    Fun.center(frame);
    frame.setVisible(true);
  }

  /**
   * The instance built here serves only to run main_1; the window the user sees is the frame that
   * main_1 creates and shows.
   */
  public static void main(String[] args) {

    Mp32p01_13 m = new Mp32p01_13(args);
    m.main_1(args);
    
    
  }
}

/*
 * Builds a Swing window for entering one record into tosa. It checks the entry against the lookup
 * tables tamog, tkontpl, torgjed and tpartner, then inserts it over a JDBC connection. The
 * constructor loads settings through IniXml, opens the connection con and calls read_chk to set
 * w_konto8, which fixes the konto length and mask. It then builds the fields, combos and buttons
 * under XmFormLayout. OK runs ctrl_flds (which calls ctrl_konto and ctrl_oj) and then ins_data
 * inside one manual transaction, and commits or rolls back. Closing the window closes con and asks
 * the parent to refresh; con and the message label poruka are shared by every method.
 */
package hr.obradex.os.os04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tamog_Combo;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Entry frame opened from Os04p01; all work runs on the Swing event thread, including the database
 * queries triggered by the buttons.
 */
public class Os04p01_1 extends MyJFrame {

  /**
   * Base name of the help file; the help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String w_prghelp     = "Os04p01_1";

  /**
   * Settings read from IniXml in the constructor, each defaulting to "N/A" when the key is absent;
   * in this class only helpDirectory is read afterwards, by the help button.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";  
  
  /**
   * JDBC settings from IniXml; con is opened once in the constructor and used by every check and
   * by the insert until windowClosing closes it.
   */
  public String dbDriver   = "";
  public String dbUrl      = "";
  public String dbUser     = "";
  public String dbPassword = "";
  public Connection con;
  
  /**
   * Context values taken from args[0] to args[7] in the constructor; p_poduzece and p_godina are
   * concatenated into SQL text, p_trgovina becomes the oj column and p_operater the oper column of
   * the inserted row.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  String p_sifra = "";
    
  /**
   * Single status line; errors set it red, and the insert leaves it green with a success text.
   */
  JLabel poruka;
  /**
   * Caller frame whose pomrefresh is invoked when this window closes.
   */
  Os04p01 parent;
  /**
   * Self reference for use inside anonymous listeners, where this would mean the listener.
   */
  Os04p01_1 frame;
  
  /**
   * Konto mode read by read_chk from column 5 of the first tchk row; 0 means a 6 character konto
   * stored with "00" appended, any other value means 8 characters stored as typed. Example: with
   * 0, input 410000 is looked up and saved as 41000000.
   */
  public int w_konto8 = 0;
  
  String werrmsg = "";
  
  // Fields
  JFormattedTextField w_sifosa;
  JFormattedTextField w_nazosa;
  JFormattedTextField w_sifgrup;
  JFormattedTextField w_brtem;
  JFormattedTextField w_brdok;
  JFormattedTextField w_konto;
  JFormattedTextField w_rj;
  JFormattedTextField w_brkom;
  JFormattedTextField w_datnab;
  JFormattedTextField w_datpro;
  JFormattedTextField w_sifdop;
  JFormattedTextField w_sifkup;
  JFormattedTextField w_vrpro;
  JFormattedTextField w_iznosna;
  JFormattedTextField w_iznospr;
  JFormattedTextField w_iznosd;
  
  public Tamog_Combo Camog;
  public Tkontpl_Combo  Ckontpl;
  public Torgjed_Combo Corgjed;
  public Tpartner_Combo Csifpart;
  
  /**
   * Pattern for both date fields; ins_data depends on this exact layout when it slices the text by
   * character position.
   */
  public String dateFormat = "dd/MM/yyyy";
  
  /**
   * Expects args with at least eight elements in the order poduzece, nivo, skladiste, trgovina,
   * godina, status, operater, sifra; a shorter array throws ArrayIndexOutOfBoundsException before
   * the window is built.
   */
  public Os04p01_1(String[] args, Os04p01 prnt) {
 
    super.setTitle("Unos osnovnih sredstava");

    frame = this;
    parent = prnt;
    
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5]; 
    p_operater = args[6];
    p_sifra = args[7];

    
    // Ucitaj varijable snimljene u inifile.xml
    try{
      // A load failure is only printed; the reads below still run and fall back to "N/A" for any
      // missing key.
      IniXml.IniXml();
    } catch(Exception ep){ep.printStackTrace();}
    // Each get returns the stored value or "N/A", so an unset directory yields paths that begin
    // with "N/A".
    helpDirectory         =  IniXml.opcije.get("helpDirectory", "N/A");

    databaseDirectory     =  IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory          =  IniXml.opcije.get("pdfDirectory", "N/A");

    acrobatpath           =  IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver              =  IniXml.opcije.get("dbDriver", "N/A");
    dbUrl                 =  IniXml.opcije.get("dbUrl", "N/A");
    dbUser                =  IniXml.opcije.get("dbUser", "N/A");
    dbPassword            =  IniXml.opcije.get("dbPassword", "N/A");
    
    // ------------------------- Database driver -----------------------------------------
    try{
      String databaseDriverName = dbDriver;     // Get database driver name.
      // Loading the driver class by name lets DriverManager find it for the URL on the next line.
      Class.forName(databaseDriverName).newInstance();
      // On any failure the exception is printed and con stays null, so every later query in this
      // frame throws.
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}

    
    // ------------------ Listener za Close button on frame -------------------------------
    addWindowListener(new WindowAdapter(

      // ------------------ Zatvaranje prozora -------------------------
      
      ) {public void windowClosing(WindowEvent e){

        // The error is ignored so that the parent refresh below still runs even if con is null or
        // already closed.
        try{ con.close();                         // Zatvori bazu.
        } catch(Exception e1){}
        // Runs in its own try so a failed refresh cannot interfere with closing; the parent sees
        // the rows committed here.
        try{ parent.pomrefresh();               // Osvezi tablicu sa podacima
       } catch(Exception e1){}
      }
    });    
    
   // Procitaj postavke konta
    read_chk();

    // ------------------ Staviti potrebna polja  ---------------------------------------
    setSize(750,450);
    // Size is set before centering because Fun.center is given the frame after its size is fixed.
    Fun.center(this);  

    // ----------------------- Formati za polja ------------------------
        DecimalFormat f_sifra = new DecimalFormat("########0");
        // Integer formats; the digit count only shapes display, and the length limits are enforced
        // later in ctrl_flds.
        DecimalFormat f_num2 = new DecimalFormat("#0");
        DecimalFormat f_num4 = new DecimalFormat("###0");
        DecimalFormat f_num6 = new DecimalFormat("#####0");
        // Grouped two-decimal amounts, e.g. 1234567.5 displays as 1,234,567.50; ins_data reads the
        // text back through MyDouble.parseDouble.
        DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
        MaskFormatter f_naziv = null;
        MaskFormatter f_char10= null;
        MaskFormatter f_konto = null;
       // In a MaskFormatter each '*' accepts any one character and the count fixes the length,
       // here 30; a ParseException leaves the formatter null.
       try{  f_naziv = new MaskFormatter("******************************");
             f_char10= new MaskFormatter("********");             
             // The 10-character mask is the one given to w_brdok.
             f_char10= new MaskFormatter("**********");
             f_konto = new MaskFormatter("********");
             // This depends on read_chk having run first: 6 characters when w_konto8 is 0, else 8,
             // matching the length ctrl_konto demands.
             if(w_konto8 == 0)f_konto = new  MaskFormatter("******");
      } catch (ParseException e) {}
    
     // --------------------- Definicija polja ------------------------------
        w_sifosa = new JFormattedTextField(f_sifra);
        w_nazosa = new JFormattedTextField(f_naziv);
        w_sifgrup = new JFormattedTextField(f_num6);
        w_brtem = new JFormattedTextField(f_num4);
        w_brdok = new JFormattedTextField(f_char10);
        w_konto = new JFormattedTextField(f_konto);
        w_rj = new JFormattedTextField(f_num4);
        w_brkom = new JFormattedTextField(f_num4);
        // Each date field gets its own SimpleDateFormat instance with the dd/MM/yyyy pattern.
        w_datnab = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datpro = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifdop = new JFormattedTextField(f_num6);
        w_sifkup = new JFormattedTextField(f_num6);
        w_vrpro = new JFormattedTextField(f_num2);
        w_iznosna = new JFormattedTextField(f_iznos);
        w_iznospr = new JFormattedTextField(f_iznos);
        w_iznosd = new JFormattedTextField(f_iznos);
    
    // ------------------- Definicija polja za sifrarnike ------------------------------
     Camog = new Tamog_Combo(w_sifgrup, 15,p_poduzece,p_godina);
     // The "2" passed here matches the oznaka = 2 filter that ctrl_konto applies when it checks
     // the account.
     Ckontpl = new Tkontpl_Combo(w_konto,p_poduzece,p_godina,"2");
     // The 50 passed here matches the nivoorg = 50 filter in ctrl_oj, so the combo and the check
     // use the same units.
     Corgjed = new Torgjed_Combo(w_rj, 15,p_poduzece,50);
     Csifpart = new Tpartner_Combo(w_sifdop, 15,p_poduzece);
        // Starting values, identical to those clear_data restores; both date fields start at
        // today.
        w_sifosa.setValue(new Integer(0));
        w_nazosa.setValue(new String(""));
        w_sifgrup.setValue(new Integer(0));
        w_brtem.setValue(new Integer(0));
        w_brdok.setValue(new String(""));
        w_konto.setValue(new String(""));
        w_rj.setValue(new Integer(0));
        w_brkom.setValue(new Integer(0));
        w_datnab.setValue(new Date());
        w_datpro.setValue(new Date());
        w_sifdop.setValue(new Integer(0));
        w_sifkup.setValue(new Integer(0));
        w_vrpro.setValue(new Integer(0));
        w_iznosna.setValue(new Integer(0));
        w_iznospr.setValue(new Integer(0));
        w_iznosd.setValue(new java.lang.Double(0.0));

    
        // Label texts go through Fun.Convert before display, as do the button captions and combo
        // tooltips.
        final JLabel l_sifosa = new JLabel(Fun.Convert("Šifra osa"));
        final JLabel l_nazosa = new JLabel(Fun.Convert("Naziv osa"));
        final JLabel l_sifgrup = new JLabel(Fun.Convert("Amort. grupa"));
        final JLabel l_brtem = new JLabel(Fun.Convert("Broj temelj."));
        final JLabel l_brdok = new JLabel(Fun.Convert("Broj dok."));
        final JLabel l_konto = new JLabel(Fun.Convert("Konto"));
        final JLabel l_rj = new JLabel(Fun.Convert("Radna jedinica"));
        final JLabel l_brkom = new JLabel(Fun.Convert("Broj komada"));
        final JLabel l_datnab = new JLabel(Fun.Convert("Datum nabave"));
        final JLabel l_datpro = new JLabel(Fun.Convert("Datum prodaje"));
        final JLabel l_sifdop = new JLabel(Fun.Convert("Šifra dobavljača"));
        final JLabel l_sifkup = new JLabel(Fun.Convert("Šifra kupca"));
        final JLabel l_vrpro = new JLabel(Fun.Convert("Vrsta prometa"));
        final JLabel l_iznosna = new JLabel(Fun.Convert("Nabavna  vrij."));
        final JLabel l_iznospr = new JLabel(Fun.Convert("Prodajna vrij."));
        final JLabel l_iznosd = new JLabel(Fun.Convert("Devizna  vrij."));
                
        l_sifosa.setLabelFor(w_sifosa);
        l_nazosa.setLabelFor(w_nazosa);
        l_sifgrup.setLabelFor(w_sifgrup);
        l_brtem.setLabelFor(w_brtem);
        l_brdok.setLabelFor(w_brdok);
        l_konto.setLabelFor(w_konto);
        l_rj.setLabelFor(w_rj);
        l_brkom.setLabelFor(w_brkom);
        l_datnab.setLabelFor(w_datnab);
        l_datpro.setLabelFor(w_datpro);
        l_sifdop.setLabelFor(w_sifdop);
        l_sifkup.setLabelFor(w_sifkup);
        l_vrpro.setLabelFor(w_vrpro);
        l_iznosna.setLabelFor(w_iznosna);
        l_iznospr.setLabelFor(w_iznospr);
        l_iznosd.setLabelFor(w_iznosd);
        
        w_sifosa.setToolTipText("Šifra osnovnog sredstva");
        w_nazosa.setToolTipText("Naziv osnovnog sredstva");
        w_sifgrup.setToolTipText("Amort. grupa");
        w_brtem.setToolTipText("Broj temelj.");
        w_brdok.setToolTipText("Broj dok.");
        w_konto.setToolTipText("Konto");
        w_rj.setToolTipText("Radna jedinica");
        w_brkom.setToolTipText("Broj komada");
        w_datnab.setToolTipText("Datum nabave");
        w_datpro.setToolTipText("Datum prodaje");
        w_sifdop.setToolTipText("Šifra dobavljača");
        w_sifkup.setToolTipText("Šifra kupca");
        w_vrpro.setToolTipText("Vrsta prometa");
        w_iznosna.setToolTipText("Nabavna  vrij.");
        w_iznospr.setToolTipText("Prodajna vrij.");
        w_iznosd.setToolTipText("Devizna  vrij.");
        
        Camog.setToolTipText(Fun.Convert("Izaberi amortizacijsku grupu"));
        Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
        
        // Column counts set the preferred width of each field in characters; XmFormLayout places
        // them by their left edge only.
        w_sifosa.setColumns(6);
        w_nazosa.setColumns(50);
        w_sifgrup.setColumns(6);
        w_brtem.setColumns(4);
        w_brdok.setColumns(7);
        w_konto.setColumns(7);
        w_rj.setColumns(4);
        w_brkom.setColumns(4);
        w_datnab.setColumns(6);
        w_datpro.setColumns(6);
        w_sifdop.setColumns(6);
        w_sifkup.setColumns(6);
        w_vrpro.setColumns(2);
        w_iznosna.setColumns(9);
        w_iznospr.setColumns(9);
        w_iznosd.setColumns(9);
        
     // ----------------Postavi cursor za prvo polje ----------------------
        w_sifosa.requestFocusInWindow();
     // ----------------------------------------------------------------------
        
        
   // --------------------------- Label  za ispis poruke -----------------------       

        poruka = new JLabel(" ");
        // Centered text inside the stretched panel por; green is the default colour, and error
        // paths switch it to red.
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
     
     // ----------------Definicija za botune---------------     
        
        JPanel textControlsPane = new JPanel();
             // Four buttons whose placement depends on the names given to textControlsPane.add
             // matching the constraint strings.
             JButton wok      = new JButton("OK");
             JButton wcancel  = new JButton(Fun.Convert("Clear"));
             JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
             JButton whelp   = new JButton(Fun.Convert("Pomo}"));

             wok.setMnemonic(KeyEvent.VK_O); 
             wcancel.setMnemonic(KeyEvent.VK_C);
             wizlaz.setMnemonic(KeyEvent.VK_I);
             whelp.setMnemonic(KeyEvent.VK_H);

              // ------------ Akcija ------------------
              wok.addActionListener(new ActionListener() {
                  // Clears the old message first so a successful save shows only the fresh text.
                  public void actionPerformed(ActionEvent e) {
                     poruka.setText(" ");
                     // No transaction is started unless every field check passes; a failing check
                     // has already focused the field and set a red message.
                     if(ctrl_flds()){
                      try{
                        // Auto-commit is off so the duplicate check and insert in ins_data either
                        // both take effect on commit or are undone together.
                        con.setAutoCommit(false);
                        // False means a duplicate code, a bad date or an SQL error, and each of
                        // these leads to the rollback.
                        if(ins_data()) {
                        con.commit();
                        // Resets the form after the commit succeeds.
                        clear_data();
                        } else con.rollback();
                      } catch(Exception sqle) { try{con.rollback(); con.setAutoCommit(true); System.out.println("rollback"); Fun.ErrDialog(null, sqle.getLocalizedMessage());} catch(Exception e1) { } }        
                      // Restored on every path so the validation queries of the next OK click run
                      // in auto-commit mode again.
                      try{con.setAutoCommit(true);} catch(Exception e1){ }
                    }
              }});

              // ------------ Akcija ------------------
              wcancel.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                             // Only resets the fields; no database call and the message line is
                             // left as it is.
                             clear_data();
              }});


              // ------------ Akcija ------------------
              wizlaz.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                      // Deferred to the event queue; dispatching WINDOW_CLOSING runs the same
                      // listener as the title-bar close, so con is closed and the parent
                      // refreshed.
                      SwingUtilities.invokeLater(new Runnable() {
                          public void run() {
                              frame.setVisible(false);
                              frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                          }});              
              }});

              // ------------ Akcija ------------------
              whelp.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent event) {
                     // One-element array handed to Fun.run; with the default setting this is
                     // "N/A/Os04p01_1.pdf".
                     String[] ppp =  {helpDirectory+"/"+w_prghelp+".pdf"};                     
                     try{hr.obradex.util.Fun.run(ppp);} catch(Exception e) { e.printStackTrace(); }                     
              }});
          
          // GridLayout makes the single label fill the 590x20 panel, so centered text stays
          // centered.
          JPanel por = new JPanel();
          por.setLayout( new GridLayout() );
          por.add(poruka);
          por.setPreferredSize(new Dimension(590,20));
          
          // ---------------------------- Defenicija rasporeda elemenata na panelu --------------------
          String[] constraints = {"l_sifosa.top=form.top+20", "l_sifosa.left=form.left+20",  
                                  "w_sifosa.top=l_sifosa.top", "w_sifosa.left=l_sifosa.right+65",
                                  "l_nazosa.top=l_sifosa.bottom+10", "l_nazosa.left=l_sifosa.left",
                                  "w_nazosa.top=l_nazosa.top", "w_nazosa.left=w_sifosa.left",
                                  "l_brtem.top=l_nazosa.bottom+10", "l_brtem.left=l_sifosa.left",
                                  "w_brtem.top=l_brtem.top", "w_brtem.left=w_sifosa.left",
                                  "l_datnab.top=l_brtem.bottom+10", "l_datnab.left=l_sifosa.left",
                                  "w_datnab.top=l_datnab.top", "w_datnab.left=w_sifosa.left",
                                  "l_sifgrup.top=l_datnab.bottom+10", "l_sifgrup.left=l_sifosa.left",
                                  "w_sifgrup.top=l_sifgrup.top", "w_sifgrup.left=w_sifosa.left",
                                  "Camog.top=l_sifgrup.top", "Camog.left=w_sifgrup.right+40", "Camog.right=Camog.left+250",
                                  "l_konto.top=l_sifgrup.bottom+10", "l_konto.left=l_sifosa.left",
                                  "w_konto.top=l_konto.top", "w_konto.left=w_sifosa.left",
                                  "Ckontpl.top=l_konto.top", "Ckontpl.left=Camog.left", "Ckontpl.right=Camog.right",
                                  "l_rj.top=l_konto.bottom+10", "l_rj.left=l_sifosa.left",
                                  "w_rj.top=l_rj.top", "w_rj.left=w_sifosa.left",
                                  "Corgjed.top=l_rj.top", "Corgjed.left=Camog.left", "Corgjed.right=Camog.right",
                                  "l_iznosna.top=l_rj.bottom+10", "l_iznosna.left=l_sifosa.left",
                                  "w_iznosna.top=l_iznosna.top", "w_iznosna.left=w_sifosa.left",
                                  "l_brdok.top=l_iznosna.bottom+10", "l_brdok.left=l_sifosa.left",
                                  "w_brdok.top=l_brdok.top", "w_brdok.left=w_sifosa.left",
                                  "l_sifdop.top=l_brdok.bottom+10", "l_sifdop.left=l_sifosa.left",
                                  "w_sifdop.top=l_sifdop.top", "w_sifdop.left=w_sifosa.left",
                                  "Csifpart.top=l_sifdop.top", "Csifpart.left=Camog.left", "Csifpart.right=Camog.right",
                                  "l_brkom.top=l_sifdop.bottom+10", "l_brkom.left=l_sifosa.left",
                                  "w_brkom.top=l_brkom.top", "w_brkom.left=w_sifosa.left",
                                  "l_iznosd.top=l_brkom.bottom+10", "l_iznosd.left=l_sifosa.left",
                                  "w_iznosd.top=l_iznosd.top", "w_iznosd.left=w_sifosa.left",
                                  "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
                                  "wok.bottom=form.bottom-8","wok.right=wcancel.left-4",
                                  "wcancel.bottom=wok.bottom","wcancel.top=wok.top",
                                  "wcancel.right=form.hcenter-2", "wizlaz.bottom=wok.bottom",
                                  "wizlaz.top=wok.top","wizlaz.left=wcancel.right+4",
                                  "whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wizlaz.right+4" };

          
          // Every component is placed by name: labels in one column at form.left+20, fields
          // aligned to w_sifosa.left, combos starting 40 pixels right of w_sifgrup and 250 wide,
          // and buttons on the bottom row, with Clear ending 2 pixels left of the horizontal
          // centre.
          XmFormLayout mfm = new XmFormLayout(constraints);
          mfm.setDebug(false);
          // Debug output is turned off on the previous line before the layout is installed.
          textControlsPane.setLayout(mfm);

          textControlsPane.setPreferredSize(  new Dimension(300,300) );
          // The string key must equal the name used in the constraint array, otherwise the layout
          // has no rule for that component.
          textControlsPane.add("l_sifosa",  l_sifosa);
          textControlsPane.add("w_sifosa",  w_sifosa);
          textControlsPane.add("l_nazosa",  l_nazosa);
          textControlsPane.add("w_nazosa",  w_nazosa);
          textControlsPane.add("l_brtem",  l_brtem);
          textControlsPane.add("w_brtem",  w_brtem);
          textControlsPane.add("l_datnab",  l_datnab);
          textControlsPane.add("w_datnab",  w_datnab);
          textControlsPane.add("l_sifgrup",  l_sifgrup);
          textControlsPane.add("w_sifgrup",  w_sifgrup);
          textControlsPane.add("Camog",  Camog);    
          textControlsPane.add("l_konto",  l_konto);
          textControlsPane.add("w_konto",  w_konto);
          textControlsPane.add("Ckontpl",  Ckontpl);    
          textControlsPane.add("l_rj",  l_rj);
          textControlsPane.add("w_rj",  w_rj);
          textControlsPane.add("Corgjed",  Corgjed);   
          textControlsPane.add("l_iznosna",  l_iznosna);
          textControlsPane.add("w_iznosna",  w_iznosna);
          textControlsPane.add("l_brdok",  l_brdok);
          textControlsPane.add("w_brdok",  w_brdok);          
          textControlsPane.add("l_sifdop",  l_sifdop);
          textControlsPane.add("w_sifdop",  w_sifdop);
          textControlsPane.add("Csifpart",  Csifpart);         
          textControlsPane.add("l_brkom",  l_brkom);
          textControlsPane.add("w_brkom",  w_brkom);
          textControlsPane.add("l_iznosd",  l_iznosd);
          textControlsPane.add("w_iznosd",  w_iznosd);          
          textControlsPane.add("por",  por);
          textControlsPane.add("wcancel",  wcancel);
          textControlsPane.add("wizlaz",  wizlaz);
          textControlsPane.add("whelp",  whelp);
          textControlsPane.add("wok",  wok);
          setContentPane(textControlsPane);
      }

    // ========================================================================
    // Clear podataka


  private boolean clear_data() {

        // Puts every field back to the constructor defaults, dates to today, and returns the focus
        // to the first field; always returns true.
        w_sifosa.setValue(new Integer(0));
        w_nazosa.setValue(new String());
        w_sifosa.setValue(new Integer(0));
        w_nazosa.setValue(new String(""));
        w_sifgrup.setValue(new Integer(0));
        w_brtem.setValue(new Integer(0));
        w_brdok.setValue(new String(""));
        w_konto.setValue(new String(""));
        w_rj.setValue(new Integer(0));
        w_brkom.setValue(new Integer(0));
        w_datnab.setValue(new Date());
        w_datpro.setValue(new Date());
        w_sifdop.setValue(new Integer(0));
        w_sifkup.setValue(new Integer(0));
        w_vrpro.setValue(new Integer(0));
        w_iznosna.setValue(new Integer(0));
        w_iznospr.setValue(new Integer(0));
        w_iznosd.setValue(new java.lang.Double(0.0));
       
    // ----------------Postavi cursor za prvo polje ----------------------
        w_sifosa.requestFocusInWindow();
     // ----------------------------------------------------------------------
        
        return true;    
      }

    // ========================================================================
    // Kontrola ulaznih podataka

    private boolean ctrl_flds(){

      // Checks run in a fixed order and stop at the first failure, which focuses that field, shows
      // a red message and returns false; a later field is not checked until earlier ones pass.
      if(w_sifosa.getText().trim().length()==0) 
        { w_sifosa.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
          return false;
        }

      // Nine digits keep the value within int range, since 999,999,999 is below 2,147,483,647, so
      // the parseInt below does not overflow.
      if(w_sifosa.getText().trim().length()>9) 
        { w_sifosa.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Šifra ne može biti duža od 9 mjesta ! "));
          return false;
        }

      // A code of 0 counts as missing, the same as an empty field.
      if(Integer.parseInt(w_sifosa.getText().trim())==0)
        { w_sifosa.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
          return false;
        }
      
      // Proveri naziv

      if(w_nazosa.getText().trim().length()==0)
        { w_nazosa.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
          return false;
        }
      
     // Reused for each numeric field in turn, and later holds the partner code placed into the
     // tpartner query.
     int pom = 0;
     
     // The value 0, which the field starts with, is rejected as missing.
     pom = Integer.parseInt(w_brtem.getText());
      if(pom==0)
        { w_brtem.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos broja temeljnice je obavezan !!"));
          return false;
        }
      
     // Group 0 is the initial value, so the user must pick or type a group.
     pom = Integer.parseInt(w_sifgrup.getText());
      if(pom==0) 
        { w_sifgrup.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos grupe za amortizaciju je obavezan !!"));
          return false;
        }

      // Length is checked before the tamog lookup, so a code longer than six digits never reaches
      // the query.
      if(w_sifgrup.getText().trim().length()>6)
        { w_sifgrup.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Grupa smije imati najvi{e 6 znamenki !!"));
          return false;
        }
      
    try{
          // Any row with this group in the current poduzece passes; the contents of the row are
          // not used.
          String sql = " select * from tamog  where sifgrup  = ? "+
              "   and poduzece = "+p_poduzece.trim();

          PreparedStatement stmt_read = con.prepareStatement(sql);      // Otvori kursor
          stmt_read.setInt(1, Integer.parseInt(w_sifgrup.getText().trim()));
          ResultSet rs = stmt_read.executeQuery();
          // ------------------------------------------
          // Pročitaj kursor 
          if(rs.next()) ;
          else { w_sifgrup.requestFocus();
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Grupa za amortizaciju ne postoji ! "));
                 // Result set and statement are closed before returning so the failure path does
                 // not leave them open.
                 rs.close();stmt_read.close();
               return false; }
          rs.close();
          stmt_read.close();
        } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
        
      //----- kontrola konto

        if(!ctrl_konto()) return false;


      //----- kontrola rj

        if(!ctrl_oj()) return false;
      //-----------------------------------
      
      pom = 0;
      // Partner 0 is rejected the same way as an empty group.
      pom = Integer.parseInt(w_sifdop.getText());
      if(pom==0) 
        { w_sifdop.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
          return false;
        }

      // Length check mirrors the group rule: at most six digits.
      if(w_sifdop.getText().trim().length()>6)
        { w_sifdop.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
          return false;
        }
      

    try{
          // The already parsed pom is placed into the SQL text, so only a numeric value reaches
          // the query.
          String sql = " select * from tpartner  where sifpart  = "
              +pom+
              "   and poduzece = "+p_poduzece.trim();

          Statement stmt_read = con.createStatement();                  // Otvori kursor
          ResultSet rs = stmt_read.executeQuery(sql);
          // ------------------------------------------
          // Pročitaj kursor 
          if(rs.next()) ;
          else { w_sifdop.requestFocus();
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Partner ne postoji ! "));
                 rs.close();stmt_read.close();
               return false; }
          rs.close();
          stmt_read.close();
        } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
        
  // Reached only when every check passed or a lookup error was skipped.
  return true;
    }
    
// ---------------------- Kontrola konta ----------------------------------
  
  private boolean ctrl_konto(){
    
    // Default length 8 with no suffix; w_konto8 == 0 switches to 6 characters plus "00". Example:
    // with w_konto8 0, input 4100 fails with "Konto ima 6 mjesta.", while 410000 is queried as
    // 41000000.
    int lenght_konto = 8;    
    String w_sufiks = "";
    
    if(w_konto8 == 0) {lenght_konto = 6; w_sufiks = "00";};
        
    // Exact length is required, not a maximum, because the stored konto must have the full width.
    if(w_konto.getText().trim().length()!=lenght_konto) 
     {w_konto.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Konto ima "+lenght_konto+" mjesta." ));
      return false;
     } 
    
    try {
          // Only rows with oznaka 2 for the current poduzece and godina count, the same filter the
          // Ckontpl combo is built with.
          String sql = "select * from tkontpl where "+
           "      poduzece = "+p_poduzece+
           " and  godina   = "+p_godina+
           " and  konto    = ? "+
           " and  oznaka   =  2 ";

          PreparedStatement stmt_read = con.prepareStatement(sql);  
          // The suffix makes the queried value equal to what ins_data stores in column 9.
          stmt_read.setString(1, w_konto.getText()+w_sufiks);
          ResultSet rs = stmt_read.executeQuery();

          // ------------------------------------------        
          if(rs.next()) 
             {
             } 
          else { poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Konto ne postoji !! "));
           w_konto.requestFocus();
                 stmt_read.close();
                 return false;}
          stmt_read.close();
        } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
        
     // ------------------------------------------
    
    return true;   
  }
  
  
// ---------------------- Kontrola rj ----------------------------------
    
    private boolean ctrl_oj(){

      // Text "0", the initial value, counts as missing.
      if(w_rj.getText().trim().compareTo("0")==0) 
        { w_rj.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Unos rj je obavezan ! "));
          return false;
        }
      
    try {
          // Unit must exist in torgjed at nivoorg 50 for this poduzece; nivoorg 50 is the level
          // the Corgjed combo was given.
          String sql = "select * from torgjed where "+
           "      poduzece = "+p_poduzece+
           " and  siforgj  = ? "+
           " and  nivoorg  = "+"50";

          PreparedStatement stmt_read = con.prepareStatement(sql);  
          // Field text is trimmed before parsing, since the f_num4 formatter controls what text
          // the field holds.
          stmt_read.setInt(1, Integer.parseInt(w_rj.getText().trim()));
          ResultSet rs = stmt_read.executeQuery();

          // ------------------------------------------        
          if(rs.next()) 
             {
             } 
          else { w_rj.requestFocus();
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Oj ne postoji !! "));
                 stmt_read.close();
                 return false;}
          stmt_read.close();
        } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
        
     // ------------------------------------------
        
        return true;
    }


    /**
     * Runs inside the caller's transaction: rejects an existing code, then inserts one 22-column
     * row. It returns false on a duplicate, a bad date or any exception so the caller rolls back,
     * and true after the insert and form reset.
     */
    private boolean ins_data() {

    try{
          
          //------------------------------------------ treba vidjeti za INDIK
          PreparedStatement stmt = con.prepareStatement("insert into tosa ("+
          " poduzece  , godina    , oj        , sifosa    , nazosa    , "+
          " sifgrup   , brtem     , brdok     , konto     , rj        , "+
          " brkom     , datnab    , sifdob    , datpro    , sifkup    , "+
          " vrpro     , iznosna   , iznospr   , iznosd    , indik     , "+
          " status    , oper ) "+                            
          "     values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

           // Uniqueness is checked per poduzece only; godina is not part of this lookup, so a code
           // used in any year is rejected.
           String sql = "select * from tosa where "+
           "      poduzece = "+p_poduzece+
           " and sifosa   = ? ";

          PreparedStatement stmt_read = con.prepareStatement(sql); 
          stmt_read.setInt(1, Integer.parseInt(w_sifosa.getText().trim()));
          ResultSet rs = stmt_read.executeQuery();
          // Colour is set to green up front so the later success text shows green; the duplicate
          // branch overrides it with red.
          poruka.setForeground(Color.green.darker());

          // Both statements are closed here because the method returns before the normal close
          // below.
          if(rs.next()) 
          { stmt.close();stmt_read.close();
            Fun.ErrSound();
                poruka.setForeground(Color.red);
                poruka.setText("Šifra osa već postoji !!!");
            return false;} 


           // Parameters follow the column list above; the oj column receives p_trgovina rather
           // than a form field.
           stmt.setInt( 1,Integer.parseInt(p_poduzece));
           stmt.setInt( 2,Integer.parseInt(p_godina));
           stmt.setInt( 3, Integer.parseInt(p_trgovina));
           stmt.setInt( 4, Integer.parseInt(w_sifosa.getText()));
           stmt.setString(5,w_nazosa.getText());
           stmt.setInt( 6, Integer.parseInt(w_sifgrup.getText()));
           stmt.setInt( 7, Integer.parseInt(w_brtem.getText()));
           stmt.setString(8,w_brdok.getText());
           // Same suffix rule as ctrl_konto, so the stored value is the one that was validated.
           if(w_konto8 == 0)stmt.setString(9,w_konto.getText().trim()+"00");
              else stmt.setString(9,w_konto.getText());
           stmt.setInt( 10, Integer.parseInt(w_rj.getText()));
           stmt.setInt( 11, Integer.parseInt(w_brkom.getText()));
            
            try{
                // Rearranges dd/MM/yyyy text into the yyyy-MM-dd form that java.sql.Date.valueOf
                // requires: characters 0–1 are the day, 3–4 the month and 6 onward the year.
                String ddd = w_datnab.getText();                                 // Datum nabave
                String dday = ddd.substring(0, 2);
                String dmonth = ddd.substring(3, 5);
                String dyear = ddd.substring(6);
                String novi_datum = dyear+"-"+dmonth+"-"+dday;
                stmt.setDate(12,java.sql.Date.valueOf(novi_datum));
            }
                catch(Exception sqlf){System.out.println(sqlf); return false;}
           
           stmt.setInt( 13, Integer.parseInt(w_sifdop.getText()));
           // datpro, sifkup and vrpro are fixed at null, 0 and 1 regardless of what the form
           // shows.
           stmt.setDate( 14,null);
           stmt.setInt( 15, 0);
           stmt.setInt( 16, 1);
            
           // Amounts are parsed from the formatted text; iznospr is always stored as 0.00, and
           // indik and status as 0.
           stmt.setDouble(17, MyDouble.parseDouble(w_iznosna.getText()));
           stmt.setDouble(18, 0.00);
           stmt.setDouble(19, MyDouble.parseDouble(w_iznosd.getText()));
           stmt.setInt( 20, 0);
           stmt.setInt( 21, 0);
           stmt.setString(22, p_operater);

           // Nothing is committed here; the caller commits only after this method returns true.
           stmt.executeUpdate();
           stmt.close();stmt_read.close();   
      
           // The form is reset before the message is set, and clear_data does not touch poruka, so
           // the text below stays visible.
           clear_data();

           // Shown in the green set earlier, since no error path ran.
           poruka.setText("Podaci dodani");


    } catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage()); return false;}    
     

        return true;
   }



   /**
    * Reads the first tchk row of this poduzece for program 'Gk01p01', ordered by the first three
    * columns, and takes column 5 as w_konto8. With no row or on an error w_konto8 keeps 0, so the
    * 6-character konto mode applies. It always returns true and must run before the konto mask is
    * built.
    */
   private boolean read_chk() {

    try{
         String sql = "select * from tchk where  poduzece     = "+p_poduzece+
                      " and program  = 'Gk01p01' "+
                       " order by 1,2,3 ";        

          Statement stmt_read = con.createStatement();                  // Otvori kursor
          ResultSet rs = stmt_read.executeQuery(sql);
          // ------------------------------------------
          // Pročitaj kursor 
         if(rs.next()){w_konto8=Integer.parseInt(rs.getString(5));}
         rs.close();
         stmt_read.close();
      } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

      return true;
    }

  // -----------------------------------------------------------------------   
public static void main(final String args[],Os04p01 prnt) {
    // Not a JVM entry point because of the extra parameter; the calling frame passes the same
    // eight-element args and itself as the parent.
    Os04p01_1 frm = new Os04p01_1(args,prnt);
    frm.setVisible(true);
  }  

}

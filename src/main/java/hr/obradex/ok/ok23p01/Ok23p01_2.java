/*
 * Shows a form for changing one existing row of tartikli_ok, picked by company, year and the
 * article code passed in args[7]. The constructor reads settings through IniXml, opens the JDBC
 * connection kept in con, loads the row into formatted fields and lays the form out with
 * XmFormLayout. Pressing OK runs ctrl_all, which checks the fields and looks up the drink type,
 * tax group and goods group tables. It then runs ins_data inside one transaction that re-reads the
 * row and updates it. Closing the window, directly or through Izlaz, closes con and calls back
 * into the parent Ok23p01.
 */
package hr.obradex.ok.ok23p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PiceHrana_Combo;
import hr.obradex.util.Tpica_Combo;
import hr.obradex.util.Tporgru_Combo;
import hr.obradex.util.TrobgrupOk_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Frame opened from Ok23p01 for one article. Every database method here uses the single connection
 * con opened in the constructor.
 */
public class Ok23p01_2 extends MyJFrame {

// help , pdf itd direktoriji
public String w_prghelp      	       = "Ok23p01_2";
/**
 * Set from the IniXml options in the constructor; only helpDirectory is used later, to build the
 * help PDF path.
 */
public String helpDirectory   	       = "";
public String databaseDirectory        = "";
public String sNameOfPdf               = "";
public String acrobatpath              = "";
public String pdfDirectory             = "";
public String dbDriver  =""; 
public String dbUrl     =""; 
public String dbUser	="";
public String dbPassword	="";

//sql stvari
public Connection   con;

// parametri sa ulaza
public String p_poduzece  = "0";  
/**
 * Filled from args in the constructor. Only p_poduzece, p_godina and p_sifra's source value are
 * used after that, and the two used ones must parse as integers.
 */
public String p_nivo      = "0";  
public String p_skladiste = "0";
public String p_trgovina  = "0";
public String p_godina    = "0";  
public String p_status    = "0";
public String p_operater  = "";
public String p_sifra     = "";

/**
 * Status line under the fields. Its colour is set green at start and switched to red by most
 * failure messages.
 */
JLabel              poruka;

/**
 * Owner frame, called back through pomrefresh when this window closes.
 */
Ok23p01     parent;

/**
 * Self reference, so the Izlaz runnable can reach the frame from inside an anonymous class.
 */
Ok23p01_2   frame;

String              werrmsg = "";

/**
 * Input fields shared by the constructor and the check and save methods. Numeric fields use
 * DecimalFormat and text fields use MaskFormatter, so their getText values are parsed or trimmed
 * before use.
 */
JFormattedTextField w_sifart,    w_nazart,    w_jmjere,   
                    w_vrsta,     w_tippica,   w_sifpor,   w_robgru;

// combo boxevi za konkretne tablice
public  PiceHrana_Combo    Chrana;
public  Tpica_Combo        Ctippica;
public  Tporgru_Combo      Cporgru;
public  TrobgrupOk_Combo   Crobgrup;

//Glavna funkcija
public Ok23p01_2 (String[] args,  Ok23p01 prnt) {

    // args must hold at least eight entries, with args[7] the article code. A shorter array throws
    // ArrayIndexOutOfBoundsException before any window is built.
    super.setTitle("Mijenjanje artikala OK");

    frame = this;
    parent = prnt;

     // preuzmi parametre
  
     p_poduzece   = args[0];
     p_nivo       = args[1];
     p_skladiste  = args[2];
     p_trgovina   = args[3];
     p_godina     = args[4];
     p_status     = args[5];
     p_operater   = args[6];
     p_sifra      = args[7];
   
     // Loads the settings that the opcije lookups below read. A failure here is only printed, and
     // the lookups still run.
     try  { IniXml.IniXml(); }  
     catch (Exception ep) {ep.printStackTrace();}
  
     // Each missing option reads as "N/A". A missing dbDriver or dbUrl then fails in the
     // connection step below, which is logged and shown in an error dialog, so con stays null.
     helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
     databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A"); 
     acrobatpath      = IniXml.opcije.get("acrobatpath" , "N/A");
     dbDriver	      = IniXml.opcije.get("dbDriver","N/A"); 
     dbUrl 	      = IniXml.opcije.get("dbUrl","N/A");  
     dbUser	      = IniXml.opcije.get("dbUser","N/A");  
     dbPassword	      = IniXml.opcije.get("dbPassword","N/A");
      
// connection na bazu
 try  {

   	    String databaseDriverName = dbDriver;
        // Loads and instantiates the driver class named in the settings before DriverManager is
        // asked for a connection.
        Class.forName(databaseDriverName).newInstance();

   	    con  = DriverManager.getConnection( dbUrl, dbUser, dbPassword );

        } 
        catch(Exception sqle)
        {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         Fun.ErrDialog(null, sqle.toString());
        }

// ovo ce zatvoriti konekciju kod izlaza sa crvenim x
this.addWindowListener(new WindowAdapter() { 
                             public void windowClosing(WindowEvent e) {
                              // Errors from both steps are swallowed, so a null con or a failing
                              // parent callback never stops the window from closing.
                              try { con.close();} catch(Exception e1) {} 
                            
                            try { parent.pomrefresh(); } catch(Exception e2){}
                                                                      }   
                      }
                                          ) ;
    setSize(550, 330);

    Fun.center(this);

    // None of these patterns has grouping separators, so the field text of a value such as 123456
    // reads back as "123456" and Integer.parseInt accepts it.
    DecimalFormat f_sifart       = new DecimalFormat("#####0");
    DecimalFormat f_vrsta        = new DecimalFormat("0");
    DecimalFormat f_tippica      = new DecimalFormat("#0");
    DecimalFormat f_sifpor       = new DecimalFormat("##0");
    DecimalFormat f_robgru       = new DecimalFormat("##0");


    MaskFormatter f_nazart = null;
    MaskFormatter f_jmjere = null;

    // A mask of 100 '*' characters accepts any character in each position and pads the text with
    // the placeholder. This is why the name is trimmed before it is checked and saved, with a
    // 100-character limit that matches the mask.
    try  { f_nazart = new MaskFormatter("****************************************************************************************************"); } catch (ParseException e1) {}
    // Three-position mask for the unit of measure, matching the length of 3 used when it is saved
    // in ins_data.
    try  { f_jmjere = new MaskFormatter("***"); } catch (ParseException e1) {}

    w_sifart          = new JFormattedTextField(f_sifart);
    w_nazart          = new JFormattedTextField(f_nazart);
    w_jmjere          = new JFormattedTextField(f_jmjere);
    w_vrsta           = new JFormattedTextField(f_vrsta);
    w_tippica         = new JFormattedTextField(f_tippica);
    w_sifpor          = new JFormattedTextField(f_sifpor);
    w_robgru          = new JFormattedTextField(f_robgru);

// combo boxes za dohvat iz consteratata
   PiceHrana_Combo Chrana = new PiceHrana_Combo(w_vrsta,25,Integer.parseInt(p_poduzece));
   Tpica_Combo  Ctippica      = new Tpica_Combo(w_tippica,25);
   Tporgru_Combo  Cporgru     = new Tporgru_Combo(w_sifpor,25,Integer.parseInt(p_poduzece));
   TrobgrupOk_Combo Crobgrup  = new TrobgrupOk_Combo(w_robgru,25,Integer.parseInt(p_poduzece),Integer.parseInt(p_godina));


// postavi podrazumijevajuce vrijednosti   
    w_sifart.setValue  (new Integer(0));
    w_nazart.setValue  (new String("")); 
    w_jmjere.setValue  (new String(""));
    w_vrsta.setValue   (new Integer(1));
    w_tippica.setValue (new Integer(0));
    w_sifpor.setValue  (new Integer(0));
    w_robgru.setValue  (new Integer(0));
 

// labele
    JLabel l_sifart    =  new JLabel(Fun.Convert("Šifra artikla ")); 
    JLabel l_nazart    =  new JLabel(Fun.Convert("Naziv artikla "));
    JLabel l_jmjere    =  new JLabel(Fun.Convert("Jedinica mjere "));
    JLabel l_vrsta     =  new JLabel(Fun.Convert("Vrsta artikla "));
    JLabel l_tippica   =  new JLabel(Fun.Convert("Vrsta pića "));
    JLabel l_sifpor    =  new JLabel(Fun.Convert("Šifra poreza"));
    JLabel l_robgru    =  new JLabel(Fun.Convert("Robna grupa "));

    l_sifart     .setLabelFor(w_sifart); 
    l_nazart     .setLabelFor(w_nazart);
    l_jmjere     .setLabelFor(w_jmjere);
    l_vrsta      .setLabelFor(w_vrsta); 
    l_tippica    .setLabelFor(w_tippica);
    l_sifpor     .setLabelFor(w_sifpor);
    l_robgru     .setLabelFor(w_robgru);

//tooltips
    w_sifart     .setToolTipText(Fun.Convert("Šifra artikla"));
    w_nazart     .setToolTipText(Fun.Convert("Naziv artikla"));
    w_jmjere     .setToolTipText(Fun.Convert("Jedinica mjere"));
    w_vrsta      .setToolTipText(Fun.Convert("Vrsta 1-Piće , 2-Hrana , 3-Ostalo"));
    w_tippica    .setToolTipText(Fun.Convert("Tip pića"));
    w_sifpor     .setToolTipText(Fun.Convert("Šifra porezne grupe"));
    w_robgru     .setToolTipText(Fun.Convert("Šifra robne grupe"));

// duljine polja

    w_sifart     .setColumns( 5 );
    w_nazart     .setColumns( 30 );
    w_jmjere     .setColumns( 3 );
    w_vrsta      .setColumns( 1 );
    w_tippica    .setColumns( 2 );
    w_sifpor     .setColumns( 2 );
    w_robgru     .setColumns( 2 );

// predefinirani sadrzaj podataka koji se unose

    w_sifart.setValue(new Integer( Integer.parseInt(args[7])));
    w_sifart.setEditable(false);

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    try  
   {  

   // Loads the current values of the article using the same three-part key that ins_data later
   // updates.
   String sql = "select * from tartikli_ok where" +
                 "      poduzece = ?" +
                 " and godina   = ?" +
                 " and sifart   = ?"; 

  PreparedStatement  stmt_read = con.prepareStatement(sql);
  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
  stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
  // The key is read back from the field text, so it relies on the DecimalFormat above producing
  // plain digits.
  stmt_read.setInt(3, Integer.parseInt(w_sifart.getText().trim()));
  ResultSet  rs        = stmt_read.executeQuery(); 
  if(rs.next()) {
  
                 // Text columns are trimmed before they are placed into the masked fields.
                 w_nazart     .setValue( new String(rs.getString("nazart").trim()));
                 w_jmjere     .setValue( new String(rs.getString("jmjere").trim()));
                 w_vrsta      .setValue( new Integer(rs.getInt("vrsta")));
                 w_tippica    .setValue( new Integer(rs.getInt("tippica")));
                 w_sifpor     .setValue( new Integer(rs.getInt("sifpor")));
                 w_robgru     .setValue( new Integer(rs.getInt("robgru")));

                } 
  else    { 
              // A missing row leaves the defaults in place and a red message. A later OK then
              // fails in ins_data, which finds no row either.
              poruka.setForeground(Color.red);        
              poruka.setText((Fun.Convert("Podaci misteriozno nestali za odabrani artikal !! ")));  
          }
  rs.close();
  stmt_read.close();

  } 
  catch(Exception sqle)
  {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         // Returning here ends the constructor before the buttons, listeners and content pane are
         // created, so the frame then has none of them.
         return;
   }

    w_nazart.requestFocusInWindow();


    // The code field cannot keep focus. Every request for it, including those from ctrl_all and
    // clear_data, ends up on the name field.
    w_sifart.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) { w_nazart.requestFocus(); }
                          });

// panel za buttone
    JPanel textControlsPane    = new JPanel();
    JButton    wok             = new JButton("OK");
    JButton    wcancel         = new JButton(Fun.Convert("Clear"));
    JButton    wizlaz          = new JButton(Fun.Convert("Izlaz")); 
    JButton    whelp           = new JButton(Fun.Convert("Pomo}"));

    wok    .setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz .setMnemonic(KeyEvent.VK_I);
    whelp  .setMnemonic(KeyEvent.VK_H);


// LOGIKA
    wok.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) 
    {
            poruka.setText(" ");

            // Nothing is written unless every check, including the three table lookups, passes.
            if(ctrl_all()) {

             // Auto-commit is turned off so the re-read and the update in ins_data belong to one
             // transaction.
             try  { con.setAutoCommit(false);
                    if ( ins_data() ) {  
                                       con.commit();

                                       }
                    else                
                                       throw new Exception((" Greska kod dodavanja  !!"));
                  }
             catch(Exception sqle) {

                      try  { con.rollback();
                      	     con.setAutoCommit(true);
                             System.out.println("rollback");  
                                        Fun.ErrDialog(null,sqle.getLocalizedMessage());
                            } catch(Exception e1) { }
                    }
   
             // Runs on both paths, so the connection is back in auto-commit mode after every OK
             // press that passed the checks.
             try  { con.setAutoCommit(true); } catch(Exception e3) { }
            }
  

    } });

    wcancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) 
    {
        // Only moves focus, which then lands on the name field. No field value is reset.
        clear_data();

    }});

    wizlaz.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) 
    {
                
         // Hides the frame and then sends WINDOW_CLOSING to it, so the listener registered earlier
         // closes con and calls the parent exactly as the close box does.
         SwingUtilities.invokeLater(new Runnable() { public   void run() {
                     frame.setVisible(false);
                     frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }});
 

    }});

    whelp.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event) {

              // For example, a helpDirectory of /help gives /help/Ok23p01_2.pdf, which is handed
              // to Fun.run as its only argument.
              final String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
              try { Fun.run(ppp); } 
              catch(Exception e) { e.printStackTrace(); }
                                                               }  });

//Poruka

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each name used here must match the name passed to textControlsPane.add below. All value
    // fields align with w_sifart.left, which sits 70 pixels right of the code label.
    String[] constraints = {
    "l_sifart.top=form.top+20","l_sifart.left=form.left+50", 	    
    "w_sifart.top=l_sifart.top","w_sifart.left=l_sifart.right+70", 

    "l_nazart.top=l_sifart.bottom+10","l_nazart.left=l_sifart.left", 	    
    "w_nazart.top=l_nazart.top","w_nazart.left=w_sifart.left", 

    "l_jmjere.top=l_nazart.bottom+10","l_jmjere.left=form.left+50", 	    
    "w_jmjere.top=l_jmjere.top","w_jmjere.left=w_sifart.left", 

    "l_vrsta.top=l_jmjere.bottom+10","l_vrsta.left=form.left+50", 	    
    "w_vrsta.top=l_vrsta.top","w_vrsta.left=w_sifart.left", 
    "Chrana.top=l_vrsta.top","Chrana.left=Ctippica.left", 

    "l_tippica.top=l_vrsta.bottom+10","l_tippica.left=form.left+50", 	    
    "w_tippica.top=l_tippica.top","w_tippica.left=w_sifart.left", 
    "Ctippica.top=l_tippica.top","Ctippica.left=w_tippica.right+20", 
 
    "l_sifpor.top=l_tippica.bottom+10","l_sifpor.left=form.left+50", 	    
    "w_sifpor.top=l_sifpor.top","w_sifpor.left=w_sifart.left", 
    "Cporgru.top=l_sifpor.top","Cporgru.left=w_sifpor.right+20", 

    "l_robgru.top=l_sifpor.bottom+10","l_robgru.left=form.left+50", 	    
    "w_robgru.top=l_robgru.top","w_robgru.left=w_sifart.left", 
    "Crobgrup.top=l_robgru.top","Crobgrup.left=w_robgru.right+20", 


// elementi na formi
    "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
    "wok.bottom=form.bottom-8","wok.right=wcancel.left-4",
    "wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.right=form.hcenter-2",
    "wizlaz.bottom=wok.bottom","wizlaz.top=wok.top","wizlaz.left=wcancel.right+4",
    "whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wizlaz.right+4" };


    XmFormLayout mfm = new XmFormLayout(constraints);      
    mfm.setDebug(false);


    textControlsPane.setLayout(mfm);
    // The window is sized at 550 by 330 earlier. This only sets the panel's preferred size.
    textControlsPane.setPreferredSize(new Dimension(300, 300));

//stavke koje se unose

    textControlsPane.add("l_sifart", l_sifart);          textControlsPane.add("w_sifart", w_sifart);         
    textControlsPane.add("l_nazart", l_nazart);          textControlsPane.add("w_nazart", w_nazart);         
    textControlsPane.add("l_jmjere", l_jmjere);          textControlsPane.add("w_jmjere", w_jmjere);         
    textControlsPane.add("l_vrsta" , l_vrsta);           textControlsPane.add("w_vrsta" , w_vrsta); 
    textControlsPane.add("Chrana"  , Chrana);         
    textControlsPane.add("l_tippica", l_tippica);        textControlsPane.add("w_tippica", w_tippica);
    textControlsPane.add("Ctippica", Ctippica);         
    textControlsPane.add("l_sifpor", l_sifpor);          textControlsPane.add("w_sifpor", w_sifpor); 
    textControlsPane.add("Cporgru" , Cporgru);
    textControlsPane.add("l_robgru", l_robgru);          textControlsPane.add("w_robgru", w_robgru); 
    textControlsPane.add("Crobgrup", Crobgrup);
 
// elementi forme
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);          textControlsPane.add("wizlaz", wizlaz);         
    textControlsPane.add("whelp", whelp);              textControlsPane.add("wok", wok);         

    setContentPane(textControlsPane);


} // Glavna metoda

// vrati fokus na polje sifre



  private boolean clear_data() {

        // Returns true regardless of what happens, and callers ignore the result.
        w_sifart.requestFocusInWindow();

        return true;

    }


  /**
   * Returns false at the first failing rule, with the focus moved to that field and the message
   * set. Messages from the first four checks keep the current message colour, while the later ones
   * set it to red.
   */
  private boolean ctrl_all() {

// sifart
    
    if(    Integer.parseInt(w_sifart.getText().trim())==0) {
       w_sifart.requestFocus();
       poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));  
       return(false);
    }
  
    // Six digits at most, so 999999 passes and 1000000 is rejected.
    if(    Integer.parseInt(w_sifart.getText().trim())>999999) {
       w_sifart.requestFocus();
       poruka.setText(Fun.Convert("Šifre smije maksimalno imati 6 znamenki"));  
       return(false);
    }

    if(   w_nazart.getText().trim().length()==0) {
       w_nazart.requestFocus();
       poruka.setText(Fun.Convert("Unos naziva je obavezan !!! "));  
       return(false);
    }

    if(   w_jmjere.getText().trim().length()==0) {
       w_jmjere.requestFocus();
       poruka.setText(Fun.Convert("Unos jedinice mjere je obavezan !!! "));  
       return(false);
    }

    // Article type must be 1, 2 or 3. Type 1 needs an existing drink type, and any other type
    // needs drink type 0. For example, type 2 with drink type 3 is rejected, while type 2 with
    // drink type 0 goes on to the tax check.
    int ppp=Integer.parseInt(w_vrsta.getText().trim());

    if(!(ppp==1 || ppp==2 || ppp==3) ) {
       w_vrsta.requestFocus();
       poruka.setText(Fun.Convert("Može samo 1-Piće, 2-Hrana ili 3-Ostalo !!! "));  
       return(false);
    }

    if(ppp==1)  { if( !ctrl_tippica() ) { return(false); } }
    else        { if( Integer.parseInt(w_tippica.getText())!=0) {w_tippica.requestFocus();
                                                                 poruka.setForeground(Color.red);
                                                                 poruka.setText(Fun.Convert("Unos vrsti pića dozvoljen samo za vrstu artikla koje je piće"));  
                                                                 return(false); }
                }
    // Tax group and goods group are checked for every article type, both against the current
    // company.
    if( !ctrl_tporgru() ) { return(false); }
    if( !ctrl_trobgru() ) { return(false); }

    
    return(true);

    }


  /**
   * Returns true only if tpica has a row for the entered drink type code. If the row is missing,
   * it shows a red message and moves focus. A database error only prints and returns false,
   * leaving the status line as it was.
   */
  private boolean ctrl_tippica() {
  try {
  String sql = " select * from tpica  where sifpic  = ?";
  PreparedStatement  stmt_read = con.prepareStatement(sql);
  stmt_read.setInt(1, Integer.parseInt(w_tippica.getText().trim()));
  ResultSet  rs        = stmt_read.executeQuery();
  if(rs.next()) { //  ok ima sto je trazeno
                 rs.close();
                 stmt_read.close();
                 return(true);
                 } 
  else   {  w_tippica.requestFocus(); 
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Tip pića  ne postoji ! "));  
            rs.close();
            stmt_read.close();
            return(false);
            }
         }  
  catch(Exception sqle) {   sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                            return(false);
                        }

   }

  /**
   * Same pattern as ctrl_tippica, but looks the tax code up in tporgru and limits the search to
   * the current company.
   */
  private boolean ctrl_tporgru() {
  try {
  String sql = " select * from tporgru  where sifpor  = ?  and  poduzece = ?";
  PreparedStatement  stmt_read = con.prepareStatement(sql);
  stmt_read.setInt(1, Integer.parseInt(w_sifpor.getText().trim()));
  stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
  ResultSet  rs        = stmt_read.executeQuery();
  if(rs.next()) { //  ok ima sto je trazeno
                 rs.close();
                 stmt_read.close();
                 return(true);
                 } 
  else   {  w_sifpor.requestFocus(); 
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Porez  ne postoji ! "));  
            rs.close();
            stmt_read.close();
            return(false);
            }
         }  
  catch(Exception sqle) {   sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                            return(false);
                        }

   }

  /**
   * Same pattern as ctrl_tippica, but checks the goods group code against sifrogr in trobgrup_ok
   * for the current company.
   */
  private boolean ctrl_trobgru() {
  try {
  String sql = " select * from trobgrup_ok  where sifrogr  = ?  and  poduzece = ?";
  PreparedStatement  stmt_read = con.prepareStatement(sql);
  stmt_read.setInt(1, Integer.parseInt(w_robgru.getText().trim()));
  stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
  ResultSet  rs        = stmt_read.executeQuery();
  if(rs.next()) { //  ok ima sto je trazeno
                 rs.close();
                 stmt_read.close();
                 return(true);
                 } 
  else   {  w_robgru.requestFocus(); 
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Robna grupa ne postoji ! "));  
            rs.close();
            stmt_read.close();
            return(false);
            }
         }  
  catch(Exception sqle) {   sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                            return(false);
                        }

   }

  /**
   * Runs inside the transaction opened by the OK handler and returns whether the update was done.
   * The caller commits on true and rolls back on false.
   */
  private boolean ins_data() {
  try  
  { 

  PreparedStatement stmt = con.prepareStatement("update tartikli_ok set" +
                                                "   nazart  = ? ," +
                                                "   jmjere  = ? ," +
                                                "   vrsta   = ? ," +
                                                "   tippica = ? ," +
                                                "   sifpor  = ? ," +
                                                "   robgru  = ?    "+
                                               "where      poduzece = ?" +
                                                " and godina   = ?" +
                                                " and sifart   = ?"
                                                );
  // The key parameters 7 to 9 are bound before the row is checked. Parameters 1 to 6 are bound
  // only once the row is known to exist.
  stmt.setInt(7, Integer.parseInt(p_poduzece.trim()));
  stmt.setInt(8, Integer.parseInt(p_godina.trim()));
  stmt.setInt(9, Integer.parseInt(w_sifart.getText().trim()));

  String sql = "select * from tartikli_ok where" +
                 "      poduzece = ?" +
                 " and godina   = ?" +
                 " and sifart   = ?";

  // Re-reads the row inside the transaction so that an article removed since the form opened is
  // reported instead of updating nothing.
  PreparedStatement  stmt_read = con.prepareStatement(sql);
  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
  stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
  stmt_read.setInt(3, Integer.parseInt(w_sifart.getText().trim()));
  ResultSet  rs        = stmt_read.executeQuery();

    poruka.setForeground(Color.green.darker());
    if(rs.next()) {   //  nasao ga je - sve ok
                      // safeSetString is given maximum lengths of 100 and 3, the same widths as
                      // the name and unit masks.
                      Fun.safeSetString  (stmt, 1, w_nazart .getText().trim(),100);
                      Fun.safeSetString  (stmt, 2, w_jmjere .getText().trim(),3);
                      // Numeric fields are parsed without trimming. This works because their
                      // formatters produce plain digits with no padding.
                      stmt.setInt        (3, Integer.parseInt(w_vrsta .getText()));
                      stmt.setInt        (4, Integer.parseInt(w_tippica .getText()));
                      stmt.setInt        (5, Integer.parseInt(w_sifpor .getText()));
                      stmt.setInt        (6, Integer.parseInt(w_robgru .getText()));

                      stmt.executeUpdate();
                      stmt.close();

                      stmt_read.close();
                      // clear_data runs before the success message is set, so the message stays
                      // visible while the focus moves back to the name field.
                      clear_data();

                      poruka.setText("Podaci promijenjeni !");
    w_sifart.requestFocus();
                      return(true);
   

                  }
    else          {   stmt.close();
                      stmt_read.close();

                      // Returning false makes the OK handler throw, roll back and show an error
                      // dialog on top of this red message.
                      Fun.ErrSound();
                      poruka.setForeground(Color.red);        
                      poruka.setText("Šifra artikla misteriozno nestala !!!");  
                      return(false);   
                   }
    
   }  
  catch(Exception sqle) {   sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                            return(false);
                        } 

  }

/**
 * With the extra Ok23p01 parameter this is an ordinary static method, not a JVM entry point. It
 * builds the frame and shows it.
 */
public static void main(String[] args, Ok23p01 prnt) {

    Ok23p01_2 frm= new Ok23p01_2(args, prnt);

    frm.setVisible(true);
              
                     }


// END OF FILE                   

}

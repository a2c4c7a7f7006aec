/*
 * Shows a Swing form for adding one vehicle record for a company. The form also checks the data
 * and writes it to the database in one transaction. The constructor reads settings through IniXml,
 * opens a JDBC connection that every query shares, builds the input fields and lays them out with
 * XmFormLayout. The "Sljedeći" button proposes the next vehicle code from counter 102 in tbroj. OK
 * runs ctrl_all, which checks required fields, chassis and registration uniqueness and whether the
 * owner exists. It then calls ins_data, which raises the counter and inserts into tvozilo. Closing
 * the window closes the connection and asks the parent form to refresh.
 */
package hr.obradex.mpvp.mp49p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public  class Mp49p01_1  extends MyJFrame {	

/**
 * Base name of the help document; the help button opens helpDirectory + "/" + this name + ".pdf".
 */
public     String      w_prghelp            = "Mp49p01_1";
public     String      helpDirectory        = "";
public     String      databaseDirectory    = "";
public     String      sNameOfPdf           = "";
public     String      acrobatpath          = "";
public     String      pdfDirectory         = "";
/**
 * Connection settings filled from IniXml in the constructor and used once there to open con.
 */
public     String      dbDriver           = "";
public     String      dbUrl              = ""; 
public     String      dbUser             = "";
public     String      dbPassword         = ""; 
/**
 * Single connection used by every lookup and by the OK transaction; it is opened in the
 * constructor and closed by the window-closing handler.
 */
public     Connection  con                ;
/**
 * Pattern for the registration-date field; ins_data splits that field's text by fixed positions,
 * so it relies on day at 0-1, month at 3-4 and year from 6 on, as in dd/MM/yyyy.
 */
public     String      dateFormat           = "";
  
/**
 * Context values copied from args[0] to args[6] in the constructor; p_poduzece and p_godina are
 * parsed as ints for every query, so they must hold digits.
 */
public   String      p_poduzece              = "0";
public   String      p_nivo                  = "0";
public   String      p_skladiste             = "0";
public   String      p_trgovina              = "0";
public   String      p_godina                = "0";
public   String      p_status                = "0";
public   String      p_operater              = ""; 

public   String      p_sifra              = ""; 

  /**
   * Status line under the form; it is green for normal messages and set to red by the checks and
   * by failed inserts.
   */
  JLabel              poruka;
  /**
   * Parent form whose pomrefresh() is called when this window closes.
   */
  Mp49p01           parent;
  /**
   * Reference to this window for use inside the anonymous listeners, where "this" means the
   * listener.
   */
  Mp49p01_1          frame;
  String              werrmsg             = "";
  
  /**
   * Vehicle code; it must be non-zero, is proposed by "Sljedeći" and also moves counter 102
   * forward in ins_slijedeci.
   */
  JFormattedTextField w_sifvoz ;
  JFormattedTextField w_sifpart ; 
  JFormattedTextField w_sasija ; 
  JFormattedTextField w_reg ; 
  JFormattedTextField w_marka ; 
  JFormattedTextField w_serija ; 
  JFormattedTextField w_tip ; 
  JFormattedTextField w_modelmot ; 
  JFormattedTextField w_modelsas ; 
  JFormattedTextField w_boja ; 
  JFormattedTextField w_km ; 
  JFormattedTextField w_godpro ; 
  JFormattedTextField w_mjepro ; 
  JFormattedTextField w_drzava ; 
  JFormattedTextField w_datreg ; 

/**
 * Partner picker built over w_sifpart, the owner-code field, with the company code; it is placed
 * to the right of that field.
 */
public    Tpartner_Combo  Csifpart;

/**
 * Builds the whole form; args must have at least seven elements or the copying below throws before
 * the window exists.
 */
public  Mp49p01_1(  String[] args  , Mp49p01 prnt) { 

  super.setTitle("Dodavanje vozila"); 
  
  frame  = this;
  parent = prnt;

  p_poduzece   = args[0];
  p_nivo       = args[1];
  p_skladiste  = args[2];
  p_trgovina   = args[3];
  p_godina     = args[4];
  p_status     = args[5];
  p_operater   = args[6];

  // A load error is only printed; the lookups below still run and fall back to their second
  // argument.
  try {                     IniXml.IniXml(); } catch (Exception ep) {   ep.printStackTrace(); } 
  
  helpDirectory        = IniXml.opcije.get( "helpDirectory"     , "N/A"                     ); 
  databaseDirectory    = IniXml.opcije.get( "databaseDirectory"    , "N/A"                     ); 
  pdfDirectory         = IniXml.opcije.get( "pdfDirectory"   , "N/A"                     ); 
  acrobatpath          = IniXml.opcije.get( "acrobatpath"    , "N/A"                     ); 
  dbDriver             = IniXml.opcije.get( "dbDriver"       , "N/A"                     ); 
  dbUrl                = IniXml.opcije.get( "dbUrl"          , "N/A"                     ); 
  dbUser               = IniXml.opcije.get( "dbUser"         , "N/A"                     ); 
  dbPassword           = IniXml.opcije.get( "dbPassword"     , "N/A"                     ); 
  dateFormat           = IniXml.opcije.get(   "dateFormat"    , "dd/MM/yyyy"             ); 
  /* otvaranje */

  try {
    // Loads the configured JDBC driver class by name, then opens the connection; on failure con
    // stays null and each later database call fails inside its own catch.
    String databaseDriverName = dbDriver;
    Class.forName (databaseDriverName).newInstance ();
    con        = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
  } catch (Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); } 

 // Every exit path ends here, including the Izlaz button, which sends WINDOW_CLOSING itself;
 // errors are ignored so a missing connection or parent does not stop the close.
 addWindowListener(new WindowAdapter()
            { public void windowClosing(WindowEvent e)

                   {
                     try {con.close();}catch (Exception sqle ) {} ;    
					 // Lets the parent reload its data so newly added vehicles show up.
					 try {parent.pomrefresh();}catch (Exception sqle ) {} ;		
                   }
            }
          ); 

  // Fixed window size, then centred on screen by Fun.center.
  setSize(  550 , 500);
  Fun.center ( this ) ; 
  
  
  /* definiranje komponenti za unos */

  DecimalFormat      f_sifpart       = new DecimalFormat("#####0" );
  // Patterns without grouping, so getText gives plain digits such as "1500", which
  // Integer.parseInt in the checks and insert can read.
  DecimalFormat      f_sifvoz        = new DecimalFormat("#####0" );
  DecimalFormat      f_godina        = new DecimalFormat("###0" );
  DecimalFormat      f_mjesec        = new DecimalFormat("#####0" );
  DecimalFormat      f_km            = new DecimalFormat("#######0" );
        // Fifty '*' positions accept any character up to 50; MaskFormatter pads unused positions
        // with its placeholder (a space by default), which is why every text read is trimmed and
        // why 50 is the length limit in the insert.
        MaskFormatter  f_naziv         = null;    try { f_naziv         = new MaskFormatter("**************************************************" );  } catch (ParseException e){}   

  w_sifvoz   = new JFormattedTextField(f_sifvoz);
  w_sifpart  = new JFormattedTextField(f_sifpart);
  w_sasija   = new JFormattedTextField(f_naziv );
  w_reg      = new JFormattedTextField(f_naziv );
  w_marka    = new JFormattedTextField(f_naziv ); 
  w_serija   = new JFormattedTextField(f_naziv ); 
  w_tip      = new JFormattedTextField(f_naziv ); 
  w_modelmot = new JFormattedTextField(f_naziv ); 
  w_modelsas = new JFormattedTextField(f_naziv ); 
  w_boja     = new JFormattedTextField(f_naziv ); 
  w_km       = new JFormattedTextField(f_km    ); 
  w_godpro   = new JFormattedTextField(f_godina); 
  w_mjepro   = new JFormattedTextField(f_mjesec); 
  w_drzava   = new JFormattedTextField(f_naziv ); 
  // Date field parsed and shown with the configured pattern and preset to the current date;
  // clear_data does not reset it.
  w_datreg   = new JFormattedTextField( new SimpleDateFormat (dateFormat)); 
  w_datreg.setValue(new Date());
  
  Csifpart   = new Tpartner_Combo ( w_sifpart  , 15 , p_poduzece );
  
  // Same starting values that clear_data restores after each insert or Clear.
  w_sifvoz        .setValue( new Integer(0) ); 
  w_sifpart       .setValue( new Integer(0) ); 
  w_sasija        .setValue( new String("") ); 
  w_reg           .setValue( new String("") ); 
  w_marka         .setValue( new String("") ); 
  w_serija        .setValue( new String("") ); 
  w_tip           .setValue( new String("") ); 
  w_modelmot      .setValue( new String("") ); 
  w_modelsas      .setValue( new String("") ); 
  w_boja          .setValue( new String("") ); 
  w_km            .setValue( new Integer(0) ); 
  w_godpro        .setValue( new Integer(0) ); 
  w_mjepro        .setValue( new Integer(0) ); 
  w_drzava        .setValue( new String("") ); 
  
  /* definiranje labela  */
  JLabel l_sifvoz        = new JLabel    ( Fun.Convert("Šifra vozila ")     ); 
  JLabel l_sifpart       = new JLabel    ( Fun.Convert("Šifra vlasnika ")     ); 
  JLabel l_sasija        = new JLabel    ( Fun.Convert("Broj Šasije " )       ); 
  JLabel l_reg           = new JLabel    ( Fun.Convert("Registracija " )      ); 
  JLabel l_marka         = new JLabel    ( Fun.Convert("Marka " )           ); 
  JLabel l_serija        = new JLabel    ( Fun.Convert("KW/KS" )          ); 
  JLabel l_tip           = new JLabel    ( Fun.Convert("Tip vozila " )       ); 
  JLabel l_modelmot      = new JLabel    ( Fun.Convert("Model motora " )        ); 
  JLabel l_modelsas      = new JLabel    ( Fun.Convert("Model šasije " )       ); 
  JLabel l_boja          = new JLabel    ( Fun.Convert("Tip motora") ); 
  JLabel l_km            = new JLabel    ( Fun.Convert("Kilometara " )     ); 
  JLabel l_godpro        = new JLabel    ( Fun.Convert("Godina proizvodnje " )           ); 
  JLabel l_mjepro        = new JLabel    ( Fun.Convert("Mjesec proizvodnje " )           ); 
  JLabel l_drzava        = new JLabel    ( Fun.Convert("Država " )           ); 
  JLabel l_datreg        = new JLabel    ( Fun.Convert("Datum registracije ")         );

  l_sifvoz       .setLabelFor( w_sifvoz        );
  l_sifpart      .setLabelFor( w_sifpart       );
  l_sasija       .setLabelFor( w_sasija        );
  l_reg          .setLabelFor( w_reg           );
  l_marka        .setLabelFor( w_marka         );
  l_serija       .setLabelFor( w_serija        );
  l_tip          .setLabelFor( w_tip           );
  l_modelmot     .setLabelFor( w_modelmot      );
  l_modelsas     .setLabelFor( w_modelsas      );
  l_boja         .setLabelFor( w_boja          );
  l_km           .setLabelFor( w_km            );
  l_godpro       .setLabelFor( w_godpro        );
  l_mjepro       .setLabelFor( w_mjepro        );
  l_drzava       .setLabelFor( w_drzava        );

  w_sifvoz        .setToolTipText( Fun.Convert("Šifra vozila ")      ) ;             
  w_sifpart       .setToolTipText( Fun.Convert("Šifra vlasnika ")      ) ;             
  w_sasija        .setToolTipText( Fun.Convert("Broj Šasije ")        ) ;             
  w_reg           .setToolTipText( Fun.Convert("Registracija ")       ) ;             
  w_marka         .setToolTipText( Fun.Convert("Marka ")            ) ;             
  w_serija        .setToolTipText( Fun.Convert("KW/KS")           ) ;             
  w_tip           .setToolTipText( Fun.Convert("Tip vozila ")        ) ;             
  w_modelmot      .setToolTipText( Fun.Convert("Model motora ")         ) ;             
  w_modelsas      .setToolTipText( Fun.Convert("Model šasije ")        ) ;             
  w_boja          .setToolTipText( Fun.Convert("Tip motora - dizel, benzin, elektro ... ")  ) ;             
  w_km            .setToolTipText( Fun.Convert("Kilometara ")      ) ;             
  w_godpro        .setToolTipText( Fun.Convert("Godina proizvodnje ")            ) ;             
  w_mjepro        .setToolTipText( Fun.Convert("Mjesec proizvodnje ")            ) ;             
  w_drzava        .setToolTipText( Fun.Convert("Država ")            ) ;             

  w_sifvoz        .setColumns(  5  ) ;      
  w_sifpart       .setColumns(  5  ) ;      
  w_sasija        .setColumns(  20  ) ;     
  w_reg           .setColumns(  20  ) ;     
  w_marka         .setColumns(  20  ) ;     
  w_serija        .setColumns(  20  ) ;     
  w_tip           .setColumns(  20  ) ;     
  w_modelmot      .setColumns(  20  ) ;     
  w_modelsas      .setColumns(  20  ) ;     
  w_boja          .setColumns(  20  ) ;     
  w_km            .setColumns(  20  ) ;     
  w_godpro        .setColumns(  3   ) ;     
  w_mjepro        .setColumns(  2   ) ;     
  w_drzava        .setColumns(  20  ) ;     

  // Puts the cursor on the vehicle code, the first field of the form.
  w_sifvoz         .requestFocusInWindow();
  
  // A single space rather than an empty string keeps the label's height when there is no message.
  poruka           = new JLabel(" ") ;
  poruka           .setHorizontalAlignment(JLabel.CENTER);
  poruka           .setForeground(Color.green.darker());

  JPanel     textControlsPane       = new JPanel   ();
  // Buttons are OK, Clear, Izlaz (exit), help and "Sljedeći" (next code), each with an Alt
  // mnemonic.
  JButton    wok                    = new JButton  ("OK"); 
  JButton    wcancel                = new JButton  (Fun.Convert("Clear"));
  JButton    wizlaz                 = new JButton  (Fun.Convert("Izlaz")); 
  JButton    whelp                  = new JButton  (Fun.Convert("Pomo}"));
  wok                               .setMnemonic(KeyEvent.VK_O); 
  wcancel                           .setMnemonic(KeyEvent.VK_C); 
  wizlaz                            .setMnemonic(KeyEvent.VK_I); 
  whelp                             .setMnemonic(KeyEvent.VK_H);
  JButton    wslijedeci             = new JButton  (Fun.Convert("Sljedeći")); 
  wslijedeci                        .setMnemonic(KeyEvent.VK_S); 

  /* dodavanje listenera */

  wok.addActionListener(
               new ActionListener()          {  
               // Runs the checks first, then does counter update, duplicate check and insert as
               // one transaction, so a failure at any step rolls back the counter change too.
               public void actionPerformed( ActionEvent e )  { 

                    // Clears the previous message; the colour is left for ins_data to set.
                    poruka.setText(" ");  

                    if (ctrl_all ()) {
                    
                        try { 
                            // Turns off auto-commit so the counter update in ins_slijedeci and the
                            // tvozilo insert commit or roll back together.
                            con.setAutoCommit(false);
                            // ins_data reports failure by returning false and catches its own
                            // exceptions, so throwing here is what routes a failed insert to the
                            // rollback below.
                            if ( !ins_data () ) {  throw new Exception(" Greska kod dodavanja  !!" );                          }
                            con.commit();                   
                        } catch (Exception sqle) {                                           // Reset changes when exception thrown
                            try { 
                                // Undoes the counter update if the insert did not happen, then
                                // shows the exception text in an error dialog.
                                con.rollback();
                                con.setAutoCommit(true); 
								System.out.println("rollback");
                                Fun.ErrDialog(null,sqle.getLocalizedMessage());
                              } catch ( Exception sqle1 ) {} 
                        } 
                       
                        // Restores auto-commit after both success and failure so the later lookups
                        // are not left inside an open transaction.
                        try  { con.setAutoCommit(true); } catch  ( Exception sqle1 ) {} 
                    }

               }
              } ); 


  wcancel.addActionListener(
               new ActionListener()          {  
               public void actionPerformed( ActionEvent e )  { 
                   // Resets the input fields; the registration date keeps its current value.
                   clear_data () ; 
                   
               }
              }
  ); 

  wizlaz.addActionListener(  
               new ActionListener() { 
               // Hides the window, then sends WINDOW_CLOSING so the same handler closes the
               // connection and refreshes the parent.
               public void actionPerformed(ActionEvent e) {  SwingUtilities.invokeLater(new Runnable() { 
                   public void run() { 
                        frame.setVisible(false);
                        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                        }});
                   }
              }
       ); 
  
     whelp.addActionListener  (
               new ActionListener()    {
                      public void actionPerformed(ActionEvent event)     {
                             String[] ppp = new String[1]; 
                             // Builds the path of the help PDF and passes it to Fun.run as a
                             // one-element array; failures are only printed.
                             ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                             try    {  Fun.run(ppp); }  catch ( Exception e2 ) { e2.printStackTrace(); } 
				      } 
			 } 
     ); 
  
 
  wslijedeci.addActionListener(
  
                     new ActionListener() {
                          // Fills the vehicle code from counter 102 without saving anything.
                          public void actionPerformed(ActionEvent e) { donesi_slijedeci(); }} 
  
                     ); 
  
  // Holder for the status label; GridLayout stretches the label across the holder so the centred
  // text sits in the middle of the form.
  JPanel por=new JPanel(); 
  por.setLayout(new GridLayout());
  por.add(poruka);
  por.setPreferredSize(new Dimension(590, 20));

  /* form layout */
  String[] constraints = new String[]  
       { 

          "l_sifvoz.top=form.top+20"                                         ,       "l_sifvoz.left=form.left+50"                       ,     
          "w_sifvoz.top=l_sifvoz.top"                                        ,       "w_sifvoz.left=w_mjepro.left"                       ,   

          "l_sifpart.top=l_sifvoz.bottom+10"                                   ,       "l_sifpart.left=form.left+50"              ,     
          "w_sifpart.top=l_sifpart.top"                                     ,       "w_sifpart.left=w_mjepro.left"                       ,   
             
          "Csifpart.top=l_sifpart.top"                                   ,      "Csifpart.left=w_sifpart.right+20"                       ,  

          
          "l_sasija.top=l_sifpart.bottom+10"     ,       "l_sasija.left=form.left+50"              ,   
          "w_sasija.top=l_sasija.top"         ,       "w_sasija.left=w_mjepro.left"                       ,   

          "l_reg.top=l_sasija.bottom+10"         ,       "l_reg.left=form.left+50"              ,   
          "w_reg.top=l_reg.top"             ,       "w_reg.left=w_mjepro.left"                       ,   

          "l_marka.top=l_reg.bottom+10"         ,       "l_marka.left=form.left+50"              ,   
          "w_marka.top=l_marka.top"             ,       "w_marka.left=w_mjepro.left"                       ,   
          
          "l_serija.top=l_marka.bottom+10"       ,       "l_serija.left=form.left+50"              ,   
          "w_serija.top=l_serija.top"           ,       "w_serija.left=w_mjepro.left"                       ,   
          
          "l_tip.top=l_serija.bottom+10"         ,       "l_tip.left=form.left+50"              ,   
          "w_tip.top=l_tip.top"             ,       "w_tip.left=w_mjepro.left"                       ,   
          
          "l_modelmot.top=l_tip.bottom+10"              ,       "l_modelmot.left=form.left+50"              ,   
          "w_modelmot.top=l_modelmot.top"           ,       "w_modelmot.left=w_mjepro.left"                       ,   

          "l_modelsas.top=l_modelmot.bottom+10"             ,       "l_modelsas.left=form.left+50"              ,   
          "w_modelsas.top=l_modelsas.top"           ,       "w_modelsas.left=w_mjepro.left"                       ,   
          
          "l_boja.top=l_modelsas.bottom+10"            ,       "l_boja.left=form.left+50"              ,   
          "w_boja.top=l_boja.top"                ,       "w_boja.left=w_mjepro.left"                       ,   
          
          "l_km.top=l_boja.bottom+10"              ,       "l_km.left=form.left+50"              ,   
          "w_km.top=l_km.top"                  ,       "w_km.left=w_mjepro.left"                       ,   
          
          "l_godpro.top=l_km.bottom+10"            ,       "l_godpro.left=form.left+50"              ,   
          "w_godpro.top=l_godpro.top"                ,       "w_godpro.left=w_mjepro.left"                       ,   
          
          "l_mjepro.top=l_godpro.bottom+10"            ,       "l_mjepro.left=form.left+50"              ,   
          "w_mjepro.top=l_mjepro.top"                ,       "w_mjepro.left=l_mjepro.right+20"                       ,   
          
          "l_drzava.top=l_mjepro.bottom+10"            ,       "l_drzava.left=form.left+50"              ,   
          "w_drzava.top=l_drzava.top"                ,       "w_drzava.left=w_mjepro.left"                       ,
          
          "l_datreg.top=l_drzava.bottom+10"            ,       "l_datreg.left=form.left+50"              ,   
          "w_datreg.top=l_datreg.top"                ,       "w_datreg.left=w_mjepro.left"                       ,   
           



 "por.bottom=wcancel.top-4"                             ,  "por.hcenter=form.hcenter-2", 

 "wok.bottom=form.bottom-8" ,               
 "wok.right=wcancel.left-4" ,
 "wcancel.bottom=wok.bottom" ,               
 "wcancel.top=wok.top" ,                       
 "wcancel.right=form.hcenter-50" , 

 "wizlaz.bottom=wok.bottom" ,                 
 "wizlaz.top=wok.top" ,                         
 "wizlaz.left=wcancel.right+4" ,  

 "whelp.bottom=wok.bottom" ,                  
 "whelp.top=wok.top" ,                          
 "whelp.left=wizlaz.right+4" ,
 
"wslijedeci.bottom=wok.bottom" ,                  
"wslijedeci.top=wok.top" ,                          
"wslijedeci.left=whelp.right+4" ,
   
}; 

  // Rows are stacked 10 px apart starting 20 px from the top, and labels start 50 px from the
  // left. Every input lines up with w_mjepro, whose left edge is 20 px right of its own label, so
  // that label sets the input column. The buttons sit 8 px from the bottom: Clear ends 50 px left
  // of the centre, OK sits to its left, and Izlaz, help and "Sljedeći" follow to the right, with
  // the status line just above them.
  XmFormLayout mfm = new XmFormLayout(constraints );   
  mfm.setDebug(false);
  textControlsPane .setLayout  (mfm );
  textControlsPane .setPreferredSize    ( new Dimension  (300,300)    );
  // Each name passed to add must match a name used in the constraint strings, since that is how
  // the layout finds the component.
  textControlsPane .add  ("l_sifvoz"        , l_sifvoz        ) ;  
  textControlsPane .add  ("w_sifvoz"        , w_sifvoz        ) ;  
  textControlsPane .add  ("l_sifpart"       , l_sifpart       ) ;  
  textControlsPane .add  ("w_sifpart"       , w_sifpart       ) ;  
  textControlsPane .add  ("Csifpart"        , Csifpart        ) ;  
  textControlsPane .add  ("l_sasija"        , l_sasija        ) ;  
  textControlsPane .add  ("w_sasija"        , w_sasija        ) ;  
  textControlsPane .add  ("l_reg"           , l_reg           ) ;  
  textControlsPane .add  ("w_reg"           , w_reg           ) ;  
  textControlsPane .add  ("l_marka"         , l_marka         ) ;  
  textControlsPane .add  ("w_marka"         , w_marka         ) ;  
  textControlsPane .add  ("l_serija"        , l_serija        ) ;  
  textControlsPane .add  ("w_serija"        , w_serija        ) ;  
  textControlsPane .add  ("l_tip"           , l_tip           ) ;  
  textControlsPane .add  ("w_tip"           , w_tip           ) ;  
  textControlsPane .add  ("l_modelmot"      , l_modelmot      ) ;  
  textControlsPane .add  ("w_modelmot"      , w_modelmot      ) ;  
  textControlsPane .add  ("l_modelsas"      , l_modelsas      ) ;  
  textControlsPane .add  ("w_modelsas"      , w_modelsas      ) ;  
  textControlsPane .add  ("l_boja"          , l_boja          ) ;  
  textControlsPane .add  ("w_boja"          , w_boja          ) ;  
  textControlsPane .add  ("l_km"            , l_km            ) ;  
  textControlsPane .add  ("w_km"            , w_km            ) ;  
  textControlsPane .add  ("l_godpro"        , l_godpro        ) ;  
  textControlsPane .add  ("w_godpro"        , w_godpro        ) ;  
  textControlsPane .add  ("l_mjepro"        , l_mjepro        ) ;  
  textControlsPane .add  ("w_mjepro"        , w_mjepro        ) ;  
  textControlsPane .add  ("l_drzava"        , l_drzava        ) ;  
  textControlsPane .add  ("w_drzava"        , w_drzava        ) ;  
  textControlsPane .add  ("l_datreg"        , l_datreg        ) ;  
  textControlsPane .add  ("w_datreg"        , w_datreg        ) ;  
  textControlsPane .add  ("por"             , por             ) ;  
                                                              
  textControlsPane .add  ("wcancel", wcancel ) ;                
  textControlsPane .add  ("wizlaz" , wizlaz  ) ;                
  textControlsPane .add  ("whelp"  , whelp   ) ;                
  textControlsPane .add  ("wok"    , wok     ) ;   
  textControlsPane .add  ("wslijedeci"    , wslijedeci     ) ;   
  
  
    // The panel with the form layout becomes the whole window content.
    setContentPane( textControlsPane );

}


/**
 * Puts the fields back to the constructor's starting values and refocuses the vehicle code; the
 * date field is kept, and the result is always true.
 */
private boolean clear_data()   {   
  w_sifvoz        .setValue( new Integer(0) ); 
  w_sifpart       .setValue( new Integer(0) ); 
  w_sasija        .setValue( new String("") ); 
  w_reg           .setValue( new String("") ); 
  w_marka         .setValue( new String("") ); 
  w_serija        .setValue( new String("") ); 
  w_tip           .setValue( new String("") ); 
  w_modelmot      .setValue( new String("") ); 
  w_modelsas      .setValue( new String("") ); 
  w_boja          .setValue( new String("") ); 
  w_km            .setValue( new Integer(0) ); 
  w_godpro        .setValue( new Integer(0) ); 
  w_mjepro        .setValue( new Integer(0) ); 
  w_drzava        .setValue( new String("") ); 

  w_sifvoz         .requestFocusInWindow();

  return true;
  }

/* sljedeci broj vozila iz brojaca 102 */

private void donesi_slijedeci () {
  
  
  // Reads counter 102 for the current company and year and proposes its value plus one; any error
  // is only printed and leaves the field as it was.
  try { 
  
     String sql =  new StringBuilder("select * from tbroj where "     )
             .append("     poduzece  = ?" )
             .append(" and   godina  = ?" )
             .append(" and   sifdok  = 102").toString() ;
            
      PreparedStatement stmt_read = con.prepareStatement(sql );
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
      ResultSet rs = stmt_read.executeQuery();
      
      int ppp = 0;
      
      if(rs.next() ) {
           // Column 5 of the tbroj row is read as text and parsed; a stored 40 shows 41 in the
           // vehicle-code field, and focus moves on to the owner field.
           ppp =  Integer.parseInt(rs.getString(5));                  ppp = ppp + 1;
           w_sifvoz        .setValue( new Integer(ppp) ); 
           w_sifpart       .requestFocus();
      } else {
          w_sifvoz        .requestFocus();
          // No counter row for this company and year, so the user must type the code or have the
          // counter set up.
          poruka.setText(Fun.Convert("Nije prijavljen brojač vozila 102 !!! "));
      }

     stmt_read.close();

   } catch (Exception sqle ) {
        sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
} 

/* azuriranje brojaca 102 */

private boolean ins_slijedeci () {
  
  
  try { 
  
     // Moves counter 102 up to the code being inserted, but only when it is higher. With the
     // counter at 40, code 41 sets it to 41, while code 35 updates no row. Both cases return true.
     PreparedStatement stmt = con.prepareStatement("update tbroj set "
             + "           broj  = ?   where poduzece  = ?  and  godina    = ?  and  sifdok    = 102  and  broj < ? ");
	         
	  // Stores the code that is about to be inserted as the new counter value when it is higher
	  // than the current one, so the next "Sljedeći" offers that value plus one.
	  stmt.setInt    ( 1 ,  Integer.parseInt( w_sifvoz.getText()  ));
	  // The same code fills both the new value and the "broj < ?" bound, which is what keeps the
	  // counter from going down.
	  stmt.setInt    ( 4 ,  Integer.parseInt( w_sifvoz.getText()  ));
	  stmt.setInt    ( 2 ,  Integer.parseInt( p_poduzece.trim()   ));
	  stmt.setInt    ( 3 ,  Integer.parseInt( p_godina.trim()     ));
     stmt.executeUpdate();
     
        
	  return true;	  
	  
     }  catch ( Exception sqle ) {  sqle.printStackTrace();   
      System.out.println(sqle.getMessage()); 
	  // False makes ins_data stop before inserting and show the counter error.
	  return false;
      }
}
/* kontrola */

private boolean ctrl_all()  {
  
   // Checks run in order: registration required, non-zero vehicle code, unique chassis, unique
   // registration, then an existing owner. Each check that fails focuses its field, sets the
   // message and stops.
   if ( w_reg.getText().trim().length() == 0) {
          w_reg.requestFocus();  poruka.setText(Fun.Convert("Unos registracije je obavezan !!! ")); return false;  }    
   // The field's starting value of 0 counts as not entered.
   if ( Integer.parseInt( w_sifvoz.getText().trim() ) == 0) {
          w_sifvoz.requestFocus();  poruka.setText(Fun.Convert("Unos šifre vozila je obavezan !!! ")); return false;  }
    
    if ( !ctrl_sasija	() )     { return false; } 
    if ( !ctrl_reg () )     { return false; } 
    if ( !ctrl_sifpart () ) { return false; }   

  return true;

  }

private boolean ctrl_sasija ()  {
  
  // An empty chassis number is allowed and is not checked for duplicates.
  if ( w_sasija.getText().trim().compareTo("") == 0        ) {  return true;  }
     
  try {  
      
      String  sql =    new StringBuilder(" select * from tvozilo  where poduzece  = ?" )
                                            .append("  and   sasija  = ?"       ).toString();
      
      PreparedStatement stmt_read = con.prepareStatement(sql );
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setString(2, w_sasija.getText().trim());
      ResultSet rs = stmt_read.executeQuery();
      
      // Any existing row for this company with the same chassis is a conflict; its vehicle code is
      // shown in red.
      if(rs.next() ) {
           w_sasija.requestFocus();
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert( new StringBuilder("Brioj šasije već postoji na vozilu ").append(rs.getString("sifvoz")).toString() ));
           rs.close();
           stmt_read.close();
           return false;
      }
     
     rs.close();
     stmt_read.close();
     
     return true;

   } catch (Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage());   return false; }
} 

/**
 * There is no empty check here because ctrl_all has already required a registration; a match in
 * the same company is rejected with the existing vehicle's code.
 */
private boolean ctrl_reg ()  {
  
  
  try {  
      
      String  sql =    new StringBuilder(" select * from tvozilo  where poduzece  = ?" )
                                            .append("  and   reg  = ?"        ).toString();
      
      PreparedStatement stmt_read = con.prepareStatement(sql );
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setString(2, w_reg.getText().trim());
      ResultSet rs = stmt_read.executeQuery();
      
      if(rs.next() ) {
           w_reg.requestFocus();
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert( new StringBuilder("Registracija već postoji na vozilu ").append(rs.getString("sifvoz")).toString() ));
           rs.close();
           stmt_read.close();
           return false;
      }
     
     rs.close();
     stmt_read.close();
     
     return true;

   } catch (Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage());   return false; }
} 

/**
 * Owner code 0 means no owner and passes; any other code must exist in tpartner for the same
 * company.
 */
private boolean ctrl_sifpart ()  {
  
  int i = 0;
  
  i = Integer.parseInt( w_sifpart.getText().trim() ) ;
  
  if ( i == 0) { return true; }
 
  try {  
      
      String  sql =    new StringBuilder(" select * from tpartner  where poduzece  = ?" )
                                            .append("  and   sifpart  = ?"       ).toString();
      
      PreparedStatement stmt_read = con.prepareStatement(sql );
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, i);
      ResultSet rs = stmt_read.executeQuery();
      
      // No partner row was found, so the owner code is rejected.
      if(!rs.next() ) {
           w_sifpart.requestFocus();
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert( "Vlasnik ne postoji "));
           rs.close();
           stmt_read.close();
           return false;
      }
     
     rs.close();
     stmt_read.close();
     
     return true;

   } catch (Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage());   return false; }
} 


/*  Dodavanje vozila     */

private boolean ins_data() {
  
  // Runs inside the transaction opened by the OK handler. The counter is raised first, then the
  // vehicle code is checked for a duplicate, then the row is inserted. Any false return or error
  // leads to a rollback of the counter too.
  try { 
     if ( !ins_slijedeci ()) { poruka.setForeground(Color.red); 
                               poruka.setText("Greška kod update broja 102 !");  return false; }

     // Sixteen placeholders, in order: company, vehicle code, owner, eight text columns, km,
     // production year and month, country and registration date.
     PreparedStatement stmt = con.prepareStatement("insert into tvozilo (   " +
	                                              " poduzece  "    +
	                                              ", sifvoz   "    +
	                                              ", sifpart  "    + 
	                                              ", sasija   "    + 
	                                              ", reg      "    +
	                                              ", marka    "    +
	                                              ", serija   "    +
	                                              ", tip      "    +
	                                              ", modelmot "    +
	                                              ", modelsas "    +
	                                              ", boja     "    +
	                                              ", km       "    +
	                                              ", godpro   "    +
	                                              ", mjepro   "    +
	                                              ", drzava   "    +
	                                              ", datreg   "    +

	                                         ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"); 
     

     // Checks the vehicle code again, because a typed or proposed code may already be used; this
     // runs after the counter update, and returning false makes the caller roll it back.
     String sql =  "select * from tvozilo where      poduzece = ?"
                                    + " and sifvoz   = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql );
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifvoz.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      
      // Resets the colour that a failed check may have turned red, so the success message shows
      // green.
      poruka.setForeground(Color.green.darker());
      
      if(rs.next() ) {
         stmt.close();
         stmt_read.close();
             Fun.ErrSound() ; poruka.setForeground(Color.red);
             poruka.setText("Šifra vozila već postoji!");
          return false; 
      }               
      
      
          stmt.setInt    ( 1 , Integer.parseInt( p_poduzece                ));
	  stmt.setInt    ( 2 ,  Integer.parseInt( w_sifvoz.getText()       ));
	  stmt.setInt    ( 3 ,  Integer.parseInt( w_sifpart.getText()      ));
	  // Text columns are trimmed of mask padding and passed with a 50-character limit that matches
	  // the 50-position mask.
	  Fun.safeSetString ( stmt , 4 , w_sasija .getText().trim()  ,  50 );   
	  Fun.safeSetString ( stmt , 5 , w_reg    .getText().trim()  ,  50 );  	    
	  Fun.safeSetString ( stmt , 6 , w_marka  .getText().trim()  ,  50 );   	    
	  Fun.safeSetString ( stmt , 7 , w_serija .getText().trim()  ,  50 );    	    
	  Fun.safeSetString ( stmt , 8 , w_tip    .getText().trim()  ,  50 );     	    
	  Fun.safeSetString ( stmt , 9 , w_modelmot     .getText().trim()  ,  50 );    	    
	  Fun.safeSetString ( stmt ,10 , w_modelsas     .getText().trim()  ,  50 );    	    
	  Fun.safeSetString ( stmt ,11 , w_boja         .getText().trim()  ,  50 );    	    
	  // Number fields are parsed from their formatted text; with no grouping in their patterns,
	  // "120000" parses directly.
	  stmt.setInt    ( 12,  Integer.parseInt( w_km     .getText().trim()       ));
	  stmt.setInt    ( 13,  Integer.parseInt( w_godpro .getText().trim()       ));
	  stmt.setInt    ( 14,  Integer.parseInt( w_mjepro .getText().trim()       ));
	  Fun.safeSetString ( stmt ,15 , w_drzava .getText().trim()  ,  50 );       	    
	  
	  // An empty date field stores a fixed default date instead of leaving the column unset.
	  if (w_datreg.getText().trim().compareTo("") == 0) {
		    		try {
		    
		    			String novi_datum = "1980-01-01" ;
		    			stmt.setDate(16 , java.sql.Date.valueOf( novi_datum ) );
		    		} catch (Exception sqlf ) {
		    			System.out.println(sqlf);
	    	} 
		  
		  } else {
		    		try {
		    			
		    			// Rebuilds the date in the yyyy-MM-dd form that java.sql.Date.valueOf
		    			// needs, taking day, month and year from fixed positions; text shown as
		    			// dd/MM/yyyy becomes yyyy-MM-dd.
		    			String ddd         = w_datreg.getText(); 
		    			String dday        = ddd.substring(0,2) ;
		    			String dmonth      = ddd.substring(3,5) ;
		    			String dyear       = ddd.substring(6);
		    			String novi_datum  = dyear + "-" + dmonth + "-" + dday ;
		    			stmt.setDate(16 , java.sql.Date.valueOf( novi_datum ));
		    		} catch (Exception sqlf ) {
		    			System.out.println(sqlf);
	    	} }
	  
	  // After a successful insert the form is cleared for the next vehicle and the message is set;
	  // the OK handler then commits.
	  stmt.executeUpdate();
	  stmt.close();
         stmt_read.close();
     clear_data () ;
          poruka.setText("Podaci dodani");
          w_sifvoz  .requestFocus(); 
     
       return true;
     
   } catch (Exception sqle ) {
       // A database error ends up here and returns false, so the OK handler rolls back.
       sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }
}


  /**
   * Takes a second parameter, so it is an ordinary static helper that builds the form for the
   * given parent and shows it, not a JVM entry point.
   */
  public static void main(String[] args,Mp49p01 prnt) { 
  
   Mp49p01_1 frm = new Mp49p01_1( args ,prnt ) ;
   
   frm.setVisible(true);

  } 

}

/*
 * A Swing form adds or edits one row of table tindik_sk, keyed by company (w_poduzece) and
 * indicator (w_indik), holding an oznaka of 1 (VP) or 2 (URA), a kuna account, a foreign-currency
 * account and an interest code. The constructor reads the start arguments and ini options, opens
 * the JDBC connection `con`, and preloads the row when the indicator passed in args[7] already
 * exists. The OK button runs ctrl_all, which checks the accounts against tkonto and the interest
 * code against tvrkam. It then runs mje_orgjed, which inserts or updates inside one transaction,
 * and asks the parent window to refresh. Every method shares the single connection `con`, which is
 * closed when the window closes.
 */
package hr.obradex.sk.sk03p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tvrkam_Combo;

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
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame registers itself as an ActionListener, but each button gets its own anonymous listener
 * in the constructor, and those listeners do the work.
 */
public class Sk03p03_2 extends MyJFrame implements ActionListener {
//=================================================================
//   Definicija varijabli
//=================================================================

private NumberFormat cijeli_brojevi; 
 
//-help
 public String w_prghelp = "Sk03p03_2";
 /**
  * Set from the ini option of the same name. The help button builds its file path from it, so
  * "/doc" gives "/doc/Sk03p03_2.pdf".
  */
 public String helpDirectory = "";
 /**
  * These paths are read from the ini file with "N/A" as the fallback value.
  */
 public String databaseDirectory = "";
 public String sNameOfPdf = "";
 public String acrobatpath = "";
 public String pdfDirectory = "";

//---data base
 public String dbDriver = "";
 /**
  * Together with dbDriver, dbUser and dbPassword, this comes from the ini file and is passed to
  * DriverManager.getConnection in the constructor.
  */
 public String dbUrl = "";
 public String dbUser = "";
 public String dbPassword = "";
 /**
  * The one connection used by every query, insert and update in this class. It is assigned only if
  * the connect succeeds and stays null otherwise. Later database calls then fail inside their own
  * catch blocks.
  */
 public Connection con;

//-prijenos parametara
 public String w_poduzece = "0";
 /**
  * Copied from args[1] to args[6] in that order. The constructor therefore needs at least seven
  * arguments, or the array access throws out of the constructor.
  */
 public String w_nivo = "0";
 public String w_skladiste = "0";

 public String w_trgovina = "0";
 public String w_godina   = "0";
 public String w_status   = "0";
 public String w_operater = "";


 /**
  * The indicator to open with, parsed from args[7]. If that element is missing or not a number, it
  * falls back to 0, which leaves the form empty and in add mode.
  */
 public int  p_indik = 0 ;
 

//-poruka
    protected JLabel poruka; 
//-radne varijable
    public String werrmsg ="";
    /**
     * Holds 1 for VP or 2 for URA. The value decides which combo pair is enabled and which kupdob
     * letter ('K' or 'D') the account checks require.
     */
    public JFormattedTextField w_oznaka;
    /**
     * Together with the company, this forms the row key. It is locked when an existing row is
     * loaded and unlocked again by clear_data.
     */
    public JFormattedTextField w_indik;
    /**
     * Each account field is shared by two combos, one Tkonto_ComboSk and one Tkonto_ComboSd, and
     * both are built on the same field.
     */
    public JFormattedTextField w_kontokn;
    public JFormattedTextField w_kontodev;
    /**
     * The interest code. ctrl_kam requires it to exist in tvrkam for the company, even when it is
     * 0.
     */
    public JFormattedTextField w_kam;

    /**
     * The Sk pair is enabled when oznaka is 1 and the Sd pair when it is 2, through the focus
     * listener on w_oznaka.
     */
    public Tkonto_ComboSk Ckonto_kn ; 
    public Tkonto_ComboSk Ckonto_dev ; 
    public Tkonto_ComboSd Ckontod_kn ; 
    public Tkonto_ComboSd Ckontod_dev ; 

    /**
     * A combo bound to the interest code field w_kam.
     */
    public Tvrkam_Combo  Cvrkam;

    public int wbrojac = 0;
    public int p_nivoorg = 0;
    /**
     * Holds this frame. Greska passes it as the owner of its error dialogs.
     */
    public Sk03p03_2 f1;

    /**
     * The calling window. Its pomrefresh is called after each OK press that passes validation.
     */
    public Sk03p03 parent;
//=================================================================
//                  konstruktor main programa 
//=================================================================
 public Sk03p03_2(String[] args, Sk03p03 prnt) throws ParseException
  {    
//-- definicija osnovnh objekata

       //-- naslov 
       super.setTitle(Fun.Convert("Indikatori knjiženja VP/URA u SK ")); 
       
       // Stored before any listener is built, so the anonymous classes below can reach the frame.
       f1 = this;
       parent = prnt;

       setSize(750, 400);
       Fun.center(this);

       //-- definicija obaveznih parametara programa
       w_poduzece   = args[0].trim();
       // Each value is copied as given, while args[0] alone is trimmed.
       w_nivo       = args[1];
       w_skladiste  = args[2];
       w_trgovina   = args[3];
       w_godina     = args[4];
       w_status     = args[5];
       w_operater   = args[6];
       
       try {
          // Any exception here, including a missing eighth argument, leaves p_indik at 0.
          p_indik =  Integer.parseInt( args[7]);
         } catch (Exception ep)  {p_indik = 0 ;}

       
      //--- Citanje inicijalizacijske datoteke
        try 
          { IniXml.IniXml();}
           catch (Exception ep) {ep.printStackTrace();}

         // If the ini load above failed, its exception was only printed, and these reads still
         // run.
         helpDirectory     = IniXml.opcije.get("helpDirectory" ,"N/A" );
         databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"N/A" );
         pdfDirectory      = IniXml.opcije.get("pdfDirectory" ,"N/A" );
         acrobatpath       = IniXml.opcije.get("acrobatpath" ,"N/A" );
         
         // The driver class name and the connection settings all come from the ini file.
         dbDriver   = IniXml.opcije.get("dbDriver" ,"N/A" );
         dbUrl      = IniXml.opcije.get("dbUrl" ,"N/A" );
         dbUser     = IniXml.opcije.get("dbUser" ,"N/A" );
         dbPassword = IniXml.opcije.get("dbPassword" ,"N/A" );

        //-- connect to database
        try {
                // The same driver name read from the ini file, kept under a local name for the
                // load below.
                String databaseDriverName=dbDriver;
             	// The driver class is loaded by its name from the ini file before DriverManager is
             	// asked for a connection. A failure here is shown to the user, and the window
             	// still opens without a connection.
             	Class.forName(databaseDriverName).newInstance();
             	// When this throws, `con` keeps its null value, and the constructor goes on to
             	// build the form.
             	con =
  	         DriverManager.getConnection(dbUrl,dbUser, dbPassword );
            } catch (Exception sqle) 
                     { sqle.printStackTrace();
                       System.out.println(sqle.getMessage());
                       // The error dialog gets no owner window here.
                       Fun.ErrDialog(null, "Nije moguce spojiti se na bazu podataka: " + sqle.getMessage());
                     }

//-- zakazano pracenje gasenja prozora
        this.addWindowListener(new WindowAdapter() 
             {public void windowClosing(WindowEvent e) 
                    {try{
                         // Any exception from the close is ignored, including the one thrown when
                         // `con` was never opened.
                         con.close();
                         }catch (Exception e1) {}
                      }
             });       

//=================================================================
//   definiraj formate 
//=================================================================

 //-- cjelobrojni format
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        // With grouping off, 12345 is formatted as "12345" rather than "12,345".
        cijeli_brojevi.setGroupingUsed(false);     

    //-- zadaj formate
        DecimalFormat f_oznaka = new DecimalFormat("0");
        // None of these patterns has a grouping separator. getText therefore returns plain digits
        // such as "1234", which Integer.parseInt in the checks and SQL calls can read.
        DecimalFormat f_indik = new DecimalFormat("###0");
        DecimalFormat f_kontokn = new DecimalFormat("#####0");
        DecimalFormat f_kontodev = new DecimalFormat("#####0");
        DecimalFormat f_kam = new DecimalFormat("#0");

     //-- formatirane labele
        //----------------------------------------------
        w_oznaka   = new JFormattedTextField(f_oznaka);
        // Each field formats and parses through its own DecimalFormat. Every later use reads the
        // field's text, not its value object.
        w_indik   = new JFormattedTextField(f_indik);
        w_kontokn   = new JFormattedTextField(f_kontokn);
        w_kontodev   = new JFormattedTextField(f_kontodev);
        w_kam   = new JFormattedTextField(f_kam);

        // Every field starts at 0 except the indicator, which takes p_indik so that the lookup
        // below searches for that number.
        w_oznaka.setValue(new Integer(0));
        w_indik.setValue(new Integer(p_indik));
        w_kontokn.setValue(new Integer(0));
        w_kontodev.setValue(new Integer(0));
        w_kam.setValue(new Integer(0));


        // Each combo gets the text field it works with, the number 15 and the company id. Both
        // account fields get two combos each.
        Ckonto_kn    = new Tkonto_ComboSk(w_kontokn, 15,w_poduzece );
        Ckonto_dev   = new Tkonto_ComboSk(w_kontodev, 15,w_poduzece );
        Ckontod_kn    = new Tkonto_ComboSd(w_kontokn, 15,w_poduzece );
        Ckontod_dev   = new Tkonto_ComboSd(w_kontodev, 15,w_poduzece );

        // The interest-code combo is attached to w_kam in the same way.
        Cvrkam    = new Tvrkam_Combo(w_kam, 15,w_poduzece );

        //----------------------------------------------
        JLabel l_indik  = new JLabel(Fun.Convert("Indikator "));        
        // The label text states the two allowed oznaka values that ctrl_all enforces.
        JLabel l_oznaka  = new JLabel(Fun.Convert("Oznaka ( 1-VP , 2-URA )"));        
        JLabel l_kontokn  = new JLabel(Fun.Convert("Konto  "));        
        JLabel l_kontodev  = new JLabel(Fun.Convert("Devizni konto  "));        
        JLabel l_kam  = new JLabel(Fun.Convert("Kamate  "));     
        //----------------------------------------------
                   
     //-- ToolTipovi za sve komponente 
               w_indik.setToolTipText(Fun.Convert("Indikalto  "));
               // Tooltips repeat the label meanings for each field.
               w_oznaka.setToolTipText(Fun.Convert("Oznaka 1-VP , 2-URA "));
               w_kontokn.setToolTipText(Fun.Convert("Konto  "));
               w_kontodev.setToolTipText(Fun.Convert("Devizni konto  "));
               w_kam.setToolTipText(Fun.Convert("Kamate  "));

    //-- koliko je kucano mjesta
               w_indik.setColumns(3);
               // The column counts set the visible width of each field in characters.
               w_oznaka.setColumns(1);
               w_kontokn.setColumns(5);
               w_kontodev.setColumns(5);
               w_kam.setColumns(2);


       //=================================================================
       //--- dohvat podataka o indikatoru
               try {
                    // Loads the row for (company, indicator). With p_indik 0 or no matching row,
                    // the fields keep their zero defaults and the form stays in add mode.
                    String sql = "select     oznaka    ,   kontokn   ,   kontodev  ,   kam           "+
                          " from tindik_sk    "+
                          " where poduzece = ? " +
                          "   and  indik   = ? " ;

                    Fun.MyDebug(sql);
                    // If `con` is null, this throws a NullPointerException, which the catch below
                    // prints, and the form opens empty.
                    PreparedStatement stmt_read=con.prepareStatement(sql);
                    stmt_read.setInt(1, Integer.parseInt(w_poduzece));
                    stmt_read.setInt(2, Integer.parseInt(w_indik.getText()));
                    ResultSet rs  = stmt_read.executeQuery();

                     // Only the first matching row is read.
                     if (rs.next())
                        {
                              w_oznaka.setValue(new
                                  Integer(Fun.myGetInt(rs,"oznaka")));
                              w_kontokn.setValue(new
                                  Integer(Fun.myGetInt(rs,"kontokn")));
                              w_kontodev.setValue(new
                                  Integer(Fun.myGetInt(rs,"kontodev")));
                              w_kam.setValue(new
                                  Integer(Fun.myGetInt(rs,"kam")));
                              // Disabling the indicator fixes the key of a loaded row, so a save
                              // updates that row. Clear is the only way back to add mode.
                              w_indik.setEnabled(false);
                              w_indik.setEditable(false);

                         } 
                    // The result set and statement are closed only on the success path.
                    rs.close();
                    stmt_read.close();
               
                } catch (Exception sqle) { 
                              // Read errors are only printed, so the user still gets an empty
                              // form.
                              sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                }


//-----------------------------------------------------------

 //-poruka
       poruka=new JLabel( " ");
       // The message line is centred and red by default. Save messages later switch it to dark
       // green.
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        
     //-- provjera  
   w_oznaka .addFocusListener(new FocusAdapter() 
       { public void focusLost(FocusEvent e)
             { 
                 // Runs whenever w_oznaka loses focus and reparses its text, which is "0" until
                 // the user types.
                 int oznaka = Integer.parseInt( w_oznaka.getText());

                 // With 1, the Sk combos are enabled and the Sd combos disabled. With 2, it is the
                 // reverse. Any other value, for example 3, leaves both pairs as they were and
                 // shows the error.
                 if( oznaka == 1 || oznaka == 2 ) {
                        
                        if( oznaka == 1) {
                              // The enabled state is switched on the combo's first child
                              // component, not on the combo panel itself.
                              Ckonto_kn.getComponent(0).setEnabled(true);
                              Ckonto_dev.getComponent(0).setEnabled(true);
                              Ckontod_kn.getComponent(0).setEnabled(false);
                              Ckontod_dev.getComponent(0).setEnabled(false);
                        } else {
                              Ckonto_kn.getComponent(0).setEnabled(false);
                              Ckonto_dev.getComponent(0).setEnabled(false);
                              Ckontod_kn.getComponent(0).setEnabled(true);
                              Ckontod_dev.getComponent(0).setEnabled(true);                           
                        }    
                        
                 }  else {
                              poruka.setForeground(Color.red);
                              poruka.setText( Fun.Convert("Oznaka može biti samo 1-VP ili 2-URA !! "));
                              // Focus is sent back so the user corrects the value. ctrl_all
                              // repeats the same check at save time in any case.
                              w_oznaka.requestFocus();
               }

             } //---kraj section-a
        }); //---kraj addFocus-a


       //===================================================================================
       //-- formiraj panel za unos parametara 
        JPanel textControlsPane = new JPanel();
        // One constraints object is reused for every cell. Each add resets gridx and gridy, while
        // the anchor and insets set earlier carry over.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // Every cell gets 10 pixels of left inset and 2 of top inset.
        c.insets.left = 10;  
        c.insets.top = 2;  

        textControlsPane.setLayout(gridbag);
        
        //-Indik -------------------------------------------------------------
             c.anchor = GridBagConstraints.WEST;
             c.fill = GridBagConstraints.NONE;
             c.weightx = 0.0;
             c.weighty = 0.0;
             // The grid uses rows 1 to 5. Column 0 holds the labels, column 1 the fields, column 2
             // the Sk combos and the interest combo, and column 3 the Sd combos.
             c.gridx = 0;
             c.gridy = 1;
             c.gridwidth = 1;
             c.gridheight = 1;
             gridbag.setConstraints(l_indik, c);
             textControlsPane.add(l_indik);
      
             c.gridx = 1;
             c.gridy = 1;
             c.gridwidth = 1;
             c.gridheight = 1;
             gridbag.setConstraints(w_indik, c);
             textControlsPane.add(w_indik);
            
            //-Oznaka -------------------------------------------------------------
                 c.gridx = 0;
                 c.gridy = 2;
                 c.gridwidth = 1;
                 c.gridheight = 1;
                 gridbag.setConstraints(l_oznaka, c);
                 textControlsPane.add(l_oznaka);
          
                 c.gridx = 1;
                 c.gridy = 2;
                 c.gridwidth = 1;
                 c.gridheight = 1;
                 gridbag.setConstraints(w_oznaka, c);
                 textControlsPane.add(w_oznaka);
                
            //-kontokn  i combo-----------------------------------------------------------------------
                 c.gridx = 0;
                 c.gridy = 3;
                 c.gridwidth = 1;
                 c.gridheight = 1;
                 gridbag.setConstraints(l_kontokn, c);
                 textControlsPane.add(l_kontokn);

                 c.gridx = 1;
                 c.gridy = 3;
                 c.gridwidth = 1;
                 c.gridheight = 1;
                 gridbag.setConstraints(w_kontokn, c);
                 textControlsPane.add(w_kontokn);

                 // This row and the next each show both combo variants side by side. Which one
                 // responds depends on the current oznaka.
                 c.gridx = 2;
                 c.gridy =  3;
                 c.gridwidth = 1;
                 c.gridheight = 1;
                 gridbag.setConstraints(Ckonto_kn, c);
                 textControlsPane.add(Ckonto_kn);

                 c.gridx = 3;
                 c.gridy =  3;
                 c.gridwidth = 1;
                 c.gridheight = 1;
                 gridbag.setConstraints(Ckontod_kn, c);
                 textControlsPane.add(Ckontod_kn);
           

         //-konto dev  i combo -----------------------------------------------------------------------
                 c.gridx = 0;
                 c.gridy = 4;
                 c.gridwidth = 1;
                 c.gridheight = 1;
                 gridbag.setConstraints(l_kontodev, c);
                 textControlsPane.add(l_kontodev);

                 c.gridx = 1;
                 c.gridy = 4;
                 c.gridwidth = 1;
                 c.gridheight = 1;
                 gridbag.setConstraints(w_kontodev, c);
                 textControlsPane.add(w_kontodev);

                 c.gridx = 2;
                 c.gridy =  4;
                 c.gridwidth = 1;
                 c.gridheight = 1;
                 gridbag.setConstraints(Ckonto_dev, c);
                 textControlsPane.add(Ckonto_dev);

                 c.gridx = 3;
                 c.gridy =  4;
                 c.gridwidth = 1;
                 c.gridheight = 1;
                 gridbag.setConstraints(Ckontod_dev, c);
                 textControlsPane.add(Ckontod_dev);
                


               //-sifra kamata  -----------------------------------------------------------------------
                    c.gridx = 0;
                    c.gridy = 5;
                    c.gridwidth = 1;
                    c.gridheight = 1;
                    gridbag.setConstraints(l_kam, c);
                    textControlsPane.add(l_kam);

                    c.gridx = 1;
                    c.gridy = 5;
                    c.gridwidth = 1;
                    c.gridheight = 1;
                    gridbag.setConstraints(w_kam, c);
                    textControlsPane.add(w_kam);

                    c.gridx = 2;
                    c.gridy =  5;
                    c.gridwidth = 1;
                    c.gridheight = 1;
                    gridbag.setConstraints(Cvrkam, c);
                    textControlsPane.add(Cvrkam);

                //-poruka ------
                    
                    c.gridwidth = GridBagConstraints.REMAINDER;
                    // The centre anchor applies to the message cell only, since no component is
                    // added after it.
                    c.anchor = GridBagConstraints.CENTER;
                    c.gridx = 0;
                    c.gridy = 14 ;              
                    gridbag.setConstraints(poruka, c);
                    textControlsPane.add(poruka);
           
          //-----------------------------------------------------------  
          textControlsPane.setBorder(
		     BorderFactory.createCompoundBorder(
		        BorderFactory.createTitledBorder(""),
		        BorderFactory.createEmptyBorder(5,5,5,5)));

        //---------------------------------------------
        JPanel leftPane = new JPanel();
        // A vertical box around the field panel, which is then stacked above the button row.
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
      //-------------------------------------------------------------
       JPanel p = new JPanel();
       

       // OK saves, Clear resets the form, and the third button opens the help PDF.
       JButton wok = new JButton("OK");
       JButton wcancel = new JButton(Fun.Convert("Clear"));
       JButton whelp = new JButton(Fun.Convert("Pomo}"));


       // The mnemonics let Alt+O, Alt+C and Alt+H trigger the three buttons.
       wok.setMnemonic(KeyEvent.VK_O);
       wcancel.setMnemonic(KeyEvent.VK_C);
       whelp.setMnemonic(KeyEvent.VK_H);


    //-akcija nad tipkama
    wok.addActionListener(new ActionListener() 
            {public void actionPerformed(ActionEvent e) 
                {    
                       // Clears the previous message before validation, so old text is not left
                       // showing.
                       poruka.setText(" ");

                    // Validation comes first. Saving and the parent refresh run only when every
                    // check in ctrl_all passes.
                    if (ctrl_all() ) {
                            mje_orgjed();
                            // The parent is refreshed after the save attempt, so its list can show
                            // the new or changed row.
                            parent.pomrefresh();  
                    }
                }
            });

   // ---------------------------------------------
    wcancel.addActionListener(new ActionListener() 
            {public void actionPerformed(ActionEvent e) 
               {clear_data(); }});

   //--------------------------------------------- 
    whelp.addActionListener(new ActionListener() 
     
           {public void actionPerformed(ActionEvent A) 
                  { String[] ppp ={helpDirectory+"/"+w_prghelp +".pdf"};
                     // Fun.run receives a one-element array holding the path of the help PDF. Its
                     // failures are only printed.
                     try {
                         Fun.run(ppp);
                         }  catch (Exception e) { e.printStackTrace();}
                 }
            });
//----------------------------------------------------------------
           
           p.add(wok);
           p.add(wcancel);
           p.add(whelp);
           // The BoxLayout is set after the buttons are added, and it still lays out all three in
           // a horizontal row.
           BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
           p.setLayout(leftBox1);
    
   //----------------------------------------------
        JPanel contentPane = new JPanel();
        // The content pane stacks the field panel above the button row.
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);   
        contentPane.add(p);   
   
        // The assembled panel replaces the frame's default content pane.
        setContentPane(contentPane);
      
     }
//=================================================================
//             kraj main programa
//=================================================================
 public void actionPerformed(ActionEvent e) 
         {    
   
       }
//=================================================================
// clear data
//=================================================================
private boolean clear_data()
     {  w_oznaka.setValue( new Integer(0));
        // Setting the indicator back to 0 and re-enabling it returns the form to add mode. The
        // combos' enabled states are left as they are.
        w_indik.setValue( new Integer(0));
        w_kontokn.setValue( new Integer(0));
        w_kontodev.setValue( new Integer(0));
        w_kam.setValue( new Integer(0));

      
        w_oznaka.setEnabled(true);
        w_indik.setEnabled(true);
        w_kontokn.setEnabled(true);
        w_kontodev.setEnabled(true);
        w_kam.setEnabled(true);

      
        w_oznaka.setEditable(true);
        w_indik.setEditable(true);
        w_kontokn.setEditable(true);
        w_kontodev.setEditable(true);
        w_kam.setEditable(true);


        // Focus moves to the indicator, the first field of a new entry. The method returns true in
        // every case.
        w_indik.requestFocus();


        return(true);
     }
//=================================================================
// kontrola prije snimanja
//=================================================================
private boolean  ctrl_all() 
    { 
              // The checks run in a fixed order: indicator not 0, oznaka of 1 or 2, kuna account,
              // foreign-currency account, interest code. The first failure sets the message and
              // focus and returns false. A parse failure, such as empty text, lands in the catch
              // and returns false without a message.
              try{  
            //-----------------------------------------------------------
                      int indikator = Integer.parseInt( w_indik.getText());

                     // Indicator 0 is rejected here, so a row with indicator 0 is never saved.
                     if ( indikator == 0) {
                              poruka.setForeground(Color.red);
                              poruka.setText( Fun.Convert("Indikator ne može biti 0 "));
                              w_indik.requestFocus();
                              return(false);
                        }
           //--------------------------------------------------------------           
                   int oznaka = Integer.parseInt( w_oznaka.getText());

                   // This is the same rule the focus listener applies. It is repeated because the
                   // user can press OK without leaving the oznaka field.
                   if( oznaka != 1 && oznaka != 2 ) {
                         poruka.setForeground(Color.red);
                         poruka.setText( Fun.Convert("Oznaka može biti samo 1-VP ili 2-URA !! "));
                         w_oznaka.requestFocus();
                         return false;
                   } 
                           
           //--------------------------------------------------------------
                    
                    //--------------------------------
                    if( oznaka == 1 ) {
                          // With oznaka 1, the kuna account must be a tkonto row with kupdob 'K'.
                          // With 2, it needs kupdob 'D'. For example, oznaka 2 with kontokn 2200
                          // passes only if the company has account 2200 marked 'D'.
                          if( !ctrl_kontokn_k())
                             { return false; }
                    } else {
                        if( !ctrl_kontokn_d())
                             { return false; }
                    }
                    //--------------------------------

             //--------------------------------
                    if( oznaka == 1 ) {
                          // The foreign-currency account follows the same K/D choice as the kuna
                          // account.
                          if( !ctrl_kontodev_k())
                             { return false; }
                    } else {
                        if( !ctrl_kontodev_d())
                             { return false; }
                    }
             //--------------------------------

                //--------------------------------
                
               if( !ctrl_kam())
                             { return false; }
     //---------------------------------------------------------------------------------------------                
       } catch (Exception sqle) { 
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    return false;
       }

            return true;    

     }
//===========================================================================
//         kontrole 
//===========================================================================
private boolean ctrl_kontokn_k()
     {
       // The check passes if the query returns at least one tkonto row for this company and
       // account with kupdob 'K', and fails if it returns none. The 'K' is written into the SQL
       // text, while company and account are bound parameters.
       try{
               String sql = "select * from tkonto " +
                            " where       poduzece = ? " +
                            " and  konto    = ? " +
                            " and  kupdob   = " + "'K'" ;

               // The SQL text is printed to standard output before it runs.
               System.out.println(sql);

               
               PreparedStatement stmt_read=con.prepareStatement(sql);
               stmt_read.setInt(1, Integer.parseInt(w_poduzece));
               stmt_read.setInt(2, Integer.parseInt(w_kontokn.getText()));
               ResultSet rs  = stmt_read.executeQuery();

               // When no row is found, it sets the customer-account message, moves focus to the
               // kuna field and returns false.
               if(!rs.next()) {
                              poruka.setForeground(Color.red);
                              poruka.setText( Fun.Convert("Konto kupaca ne postoji !! "));
                              w_kontokn.requestFocus();
                              stmt_read.close();
                              return false; }
                stmt_read.close();
                return true;   

          } catch (Exception sqle) { 
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return false;
       }

     }

/**
 * Mirrors ctrl_kontokn_k for oznaka 2. The kuna account must exist in tkonto with kupdob 'D', and
 * a miss reports the supplier-account message.
 */
private boolean ctrl_kontokn_d()
     {
       try{
               String sql = "select * from tkonto " +
                            " where       poduzece = ? " +
                            " and  konto    = ? " +
                            " and  kupdob   = " + "'D'" ;

               System.out.println(sql);

               
               PreparedStatement stmt_read=con.prepareStatement(sql);
               stmt_read.setInt(1, Integer.parseInt(w_poduzece));
               stmt_read.setInt(2, Integer.parseInt(w_kontokn.getText()));
               ResultSet rs  = stmt_read.executeQuery();

               if(!rs.next()) {
                              poruka.setForeground(Color.red);
                              poruka.setText( Fun.Convert("Konto dobavljača ne postoji !! "));
                              w_kontokn.requestFocus();
                              stmt_read.close();
                              return false; }
                stmt_read.close();
                return true;   

          } catch (Exception sqle) { 
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return false;
       }

     }


/**
 * Checks the foreign-currency field against tkonto with kupdob 'K' for oznaka 1. A miss moves
 * focus to w_kontodev.
 */
private boolean ctrl_kontodev_k()
     {
       try{
               String sql = "select * from tkonto " +
                            " where       poduzece = ? " +
                            " and  konto    = ? " +
                            " and  kupdob   = " + "'K'" ;

               System.out.println(sql);

               
               PreparedStatement stmt_read=con.prepareStatement(sql);
               stmt_read.setInt(1, Integer.parseInt(w_poduzece));
               stmt_read.setInt(2, Integer.parseInt(w_kontodev.getText()));
               ResultSet rs  = stmt_read.executeQuery();

               if(!rs.next()) {
                              poruka.setForeground(Color.red);
                              poruka.setText( Fun.Convert("Devizni konto kupaca ne postoji !! "));
                              w_kontodev.requestFocus();
                              stmt_read.close();
                              return false; }
                stmt_read.close();
                return true;   

          } catch (Exception sqle) { 
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return false;
       }

     }

/**
 * Checks the foreign-currency field against tkonto with kupdob 'D' for oznaka 2, with focus going
 * to w_kontodev on a miss.
 */
private boolean ctrl_kontodev_d()
     {
       try{
               String sql = "select * from tkonto " +
                            " where       poduzece = ? " +
                            " and  konto    = ? " +
                            " and  kupdob   = " + "'D'" ;

               System.out.println(sql);

               
               PreparedStatement stmt_read=con.prepareStatement(sql);
               stmt_read.setInt(1, Integer.parseInt(w_poduzece));
               stmt_read.setInt(2, Integer.parseInt(w_kontodev.getText()));
               ResultSet rs  = stmt_read.executeQuery();

               if(!rs.next()) {
                              poruka.setForeground(Color.red);
                              poruka.setText( Fun.Convert("Devizni onto dobavljača ne postoji !! "));
                              w_kontodev.requestFocus();
                              stmt_read.close();
                              return false; }
                stmt_read.close();
                return true;   

          } catch (Exception sqle) { 
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return false;
       }

     }



/**
 * The interest code must match a tvrkam row for the company. Parameter 1 here is the code and
 * parameter 2 the company, the reverse of the account queries.
 */
private boolean ctrl_kam()
     {
       try{
              String sql = " select * from tvrkam  "+
                           " where sifkam   = ? " +
                           "   and poduzece = ? " ;

               System.out.println(sql);
                  
               PreparedStatement stmt_read=con.prepareStatement(sql);
               stmt_read.setInt(1, Integer.parseInt(w_kam.getText()));
               stmt_read.setInt(2, Integer.parseInt(w_poduzece));
               ResultSet rs  = stmt_read.executeQuery();

               // Unlike the account checks, this method closes the result set as well as the
               // statement on both paths.
               if(!rs.next()) {        poruka.setForeground(Color.red);
                                           poruka.setText( Fun.Convert("Šifra kamata ne postoji "));
                                           w_kam.requestFocus();
                                           rs.close();
                                           stmt_read.close();
                                           return false;
                                   }

               rs.close();
               stmt_read.close(); 
             return true;   

          } catch (Exception sqle) { 
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return false;
       }

     }
//==============================================================
//          dodaj novi ili promijeni postojeci indikator
//==============================================================
private boolean  mje_orgjed()  {
 
   
    // Everything from the existence check to the commit runs as one transaction on `con`.
    try{

         // With autocommit off, the insert or update takes effect only at the commit below, and
         // the catch can undo it.
         con.setAutoCommit(false);

         //----da li indikator postoji ----------------------------------------------------
             String sql = "select  oznaka       from  tindik_sk   "+
                     "    where poduzece =  ? " +
                     "   and  indik =    ? ";

                   Fun.MyDebug(sql);

                   // The result decides the path. If company 1 has no row for indicator 5, the
                   // code inserts and shows "Podaci dodani". Otherwise it updates and shows
                   // "Podaci promijenjeni".
                   PreparedStatement stmt_read=con.prepareStatement(sql);
                   stmt_read.setInt(1, Integer.parseInt(w_poduzece));
                   stmt_read.setInt(2, Integer.parseInt(w_indik.getText()));
                   ResultSet rs  = stmt_read.executeQuery();
                    //--hvata prvi koji zadovoljava uvjet
                    if(!rs.next()) 
                    { if  (!insert_indik() ) 
                          { throw new Exception("Greska kod dodavanja !!");}
                           // The success messages are dark green, so they stand apart from the red
                           // validation errors.
                           poruka.setForeground(Color.green.darker());
                           poruka.setText( Fun.Convert("Podaci dodani"));
                   }
                   else 
                   { if   (!mjenjaj_indik() )
                            {  throw new Exception("Greska kod mjenjanja !!");}
                           poruka.setForeground(Color.green.darker());
                            poruka.setText( Fun.Convert("Podaci promijenjeni"));

                   }
       
              
         // Closed after the branch, so the lookup stays open while the insert or update runs.
         rs.close();
         stmt_read.close(); 
        
      
 
      // Reached only when the insert or update returned true.
      con.commit();

        } catch (Exception sqle) { 
               // On failure, the transaction is rolled back and autocommit restored before the
               // dialog. If the insert or update already showed its own dialog, the thrown message
               // "Greska kod ..." produces a second one.
               try{
                    con.rollback();
                    con.setAutoCommit(true);
                    System.out.println("rollback");
                   Greska(sqle.getLocalizedMessage()); 
                  } catch(Exception e) {}
             
                    return false;
       }
     // Autocommit is restored after a successful commit as well, so other statements on `con`
     // commit on their own again.
     try{
          con.setAutoCommit(true);
          } catch(Exception e) {}
return true;

} 

 //=================================================================
//                 Snimanje unesenih podataka
//=================================================================
      private boolean insert_indik() 
       {           try
                    
                  { 
                    // The column order is poduzece, oznaka, indik, kontokn, kontodev, kam, and the
                    // six parameters are bound in that same order.
                    PreparedStatement stmt = con.prepareStatement
                      ("insert into tindik_sk (  poduzece,      oznaka ,       indik ,        kontokn ,      kontodev ,     kam           ) " +  
                                              "      values(                                       ?,?,?,?,?,?             ) ");

                     stmt.setInt(1, Integer.parseInt(w_poduzece));
                     stmt.setInt(2, Integer.parseInt(w_oznaka.getText()));
                     stmt.setInt(3, Integer.parseInt(w_indik.getText()));
                     stmt.setInt(4, Integer.parseInt(w_kontokn.getText()));
                     stmt.setInt(5, Integer.parseInt(w_kontodev.getText()));
                     stmt.setInt(6, Integer.parseInt(w_kam.getText()));

                     // Logs the statement's toString through Fun.MyDebug.
                     Fun.MyDebug(stmt.toString());

                     // After the insert runs, clear_data resets the form to empty add mode. The
                     // statement is closed after that.
                     stmt.executeUpdate();
                     clear_data();
                     stmt.close();
                
                    }     
                 catch (Exception sqle) 
                     {  Greska(sqle.getLocalizedMessage());
                        return false;
                     }

                  return true;   
       }

//=================================================================
//          mjenjanje  podataka
//=================================================================
    private boolean mjenjaj_indik()  {

        try
                    { 
                         PreparedStatement stmt;  

                         // Parameters 1 to 4 set the new values, and parameters 5 and 6 select the
                         // row by company and indicator. Any row matching that key is overwritten.
                         stmt = con.prepareStatement
                            ("update tindik_sk  set " +
                             "  oznaka    =  ? ,   kontokn   =  ? ,   kontodev  =  ? ,   kam       =  ?      "+
                             " where poduzece = ? " +
                             "   and  indik   = ? " );

                         stmt.setInt(1, Integer.parseInt(w_oznaka.getText()));
                         stmt.setInt(2, Integer.parseInt(w_kontokn.getText()));
                         stmt.setInt(3, Integer.parseInt(w_kontodev.getText()));
                         stmt.setInt(4, Integer.parseInt(w_kam.getText()));
                         stmt.setInt(5, Integer.parseInt(w_poduzece));
                         stmt.setInt(6, Integer.parseInt(w_indik.getText()));

                         Fun.MyDebug(stmt.toString());

                         // The number of updated rows is not checked. The update counts as a
                         // success whenever no exception is thrown.
                         stmt.executeUpdate();
                         stmt.close();

                      
                    }      
                     catch (Exception sqle) 
                         {  Greska(sqle.getLocalizedMessage());
                            return false;
                         }

                  return true;   

     }
//=================================================================
//      procedura ispisa poruke o gresci
//=================================================================
private void  Greska(String errmsg)  {
     // Shows the message in an error dialog owned by this frame.
     Fun.ErrDialog(f1,errmsg);
     
}

//=================================================================
//  glavni program
//=================================================================
    public static void main(String[] args, Sk03p03 prnt) {
       // Takes the argument array and the parent window, so it is not the JVM entry point and must
       // be called from the parent.
       try     {
          Sk03p03_2 frm = new Sk03p03_2(args, prnt );
          frm.setVisible(true);
         }
       catch (Exception e)  {
                 // Constructor failures, such as fewer than seven arguments, are caught here. They
                 // are printed, and no window is shown.
                 e.printStackTrace();
                 System.out.println("Error in main" );}
              }

}
//=================================================================
//                   KRAJ PROGRAMA 
//=================================================================

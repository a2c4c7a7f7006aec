/*
 * Shows one organisational-unit row of the torgjed table in a read-only form and, when OK is
 * pressed, deletes that row inside a transaction. The constructor reads the caller's arguments,
 * loads connection settings through IniXml and opens one JDBC Connection that every query shares.
 * It then reads the row by company, level and code, and looks up the owner unit one level above
 * through con_vlasnik. OK first runs ctrl_vlasnik, which blocks deletion while units on the next
 * lower level name this unit as owner; only then do mje_orgjed and the parent refresh run. Closing
 * the window closes the connection.
 */
package hr.obradex.li.li01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Declared as an ActionListener, but its own actionPerformed is empty; each button is wired to an
 * anonymous listener inside the constructor instead.
 */
public class Li01p02_3 extends MyJFrame implements ActionListener{

  
   //------------------------------------------------------------    
   
   private  NumberFormat  cijeli_brojevi;  

      
   //------------------------------------------------------------
   // definicije globalnih varijabli   
   //------------------------------------------------------------

  public  String     w_prghelp         ="Li01p02_3";                                    

  /**
   * These paths and connection settings are filled in the constructor from IniXml.opcije, with
   * "N/A" given as the fallback for each key.
   */
  public  String     helpDirectory     ="";                                               
  public  String     databaseDirectory ="";                                               
  public  String     sNameOfPdf        ="";                                               
  public  String     acrobatpath       ="";                                               
  public  String     pdfDirectory      ="";                                              
  /**
   * dbDriver names the class loaded with Class.forName; dbUrl, dbUser and dbPassword go straight
   * to DriverManager.getConnection.
   */
  public  String     dbDriver          ="";                                               
  public  String     dbUrl             ="";                                               
  public  String     dbUser            ="";                                               
  public  String     dbPassword        ="";                                               
  
  /**
   * Opened once in the constructor and used by every query in the class. mje_orgjed switches
   * auto-commit off and back on, and windowClosing closes it. If opening fails, the exception is
   * only printed and con stays null.
   */
  public  Connection con;
                                                            
  /**
   * Set from args[0] after trimming, and bound as the first parameter of every query here, so all
   * reads and the delete are limited to this company.
   */
  public  String     w_poduzece      ="0";                                              
  public  String     w_nivo          ="0";                                              
  public  String     w_skladiste     ="0";                                              
  public  String     w_trgovina      ="0";                                              
  public  String     w_godina        ="0";                                              
  public  String     w_status        ="0";                                              
  public  String     w_operater      = ""; 
  
  
  /**
   * Single status line: red text for errors, dark green after a delete. The OK handler blanks it
   * before each attempt.
   */
  protected   JLabel  poruka;
  
  public  String  werrmsg     = "";
    
  public  Torgjed_Combo Corgjed;
  public  JComboBox poreziCombo=new JComboBox();
   
  /**
   * Level, unit code and owner code come from args[7], args[8] and args[9]. Queries read them back
   * through getText(), so what they display is what gets bound into SQL.
   */
  public  JFormattedTextField  w_nivoorg;   
	public  JFormattedTextField  w_siforgj;    
	public  JFormattedTextField  w_vlasnik;    
	public  JFormattedTextField  w_nazorgj;   
	public  JFormattedTextField  w_racziro;    
	public  JFormattedTextField  w_adrorg;
	public  JFormattedTextField  w_posta;
  
	/**
	 * Display-only names: w_naz_nivo shows the level name chosen from args[7], and w_naz_vla shows
	 * the owner unit's name found by con_vlasnik.
	 */
	public  JFormattedTextField        w_naz_nivo;
  public  JFormattedTextField        w_naz_vla;
	
  public  int       wbrojac=0;

  public  int       p_nivoorg  = 0;													    

  public  String[]  porezi;     
  public  String[]  sporezi;

  /**
   * Points at this frame and serves as the owner of error dialogs in Greska.
   */
  public  Li01p02_3 f1;

  /**
   * The calling window; its pomrefresh is called after a delete so it can show the change.
   */
  public Li01p02 parent;

  DefaultTableModel _model = new DefaultTableModel();
 
  
   //------------------------------------------------------------
   public Li01p02_3(String args[],Li01p02 prnt)       throws ParseException
   //------------------------------------------------------------
   {
    super.setTitle("Brisanje org. jedinice");
    this.setSize(550,300);      
    Fun.center(this);  
    f1 = this;
    
    parent = prnt;
    
    // The caller must pass at least ten arguments: indexes 0 to 6 are context values, and 7 to 9
    // are level, unit code and owner code.
    w_poduzece    = args[0].trim();
    
    w_nivo        = args[1];
    w_skladiste   = args[2];
    w_trgovina    = args[3];
    w_godina      = args[4];
    w_status      = args[5];
    w_operater    = args[6];

	try{
		// If loading fails, the error is only printed and construction goes on with whatever the
		// option lookups return.
		IniXml.IniXml();
	} catch (Exception ep) { ep.printStackTrace(); }
	
	helpDirectory        = IniXml.opcije.get("helpDirectory"       ,"N/A");
	databaseDirectory    = IniXml.opcije.get("databaseDirectory"   ,"N/A");
	pdfDirectory         = IniXml.opcije.get("pdfDirectory"        ,"N/A");
	acrobatpath          = IniXml.opcije.get("acrobatpath"         ,"N/A");
	dbDriver             = IniXml.opcije.get("dbDriver"            ,"N/A");
	dbUrl                = IniXml.opcije.get("dbUrl"               ,"N/A");
	dbUser               = IniXml.opcije.get("dbUser"              ,"N/A");
	dbPassword           = IniXml.opcije.get("dbPassword"          ,"N/A");
  
    try

  //====================================================
    {                                                               
  //====================================================    

        String databaseDriverName = dbDriver;
        // Loading the driver class registers it, so DriverManager can find a driver for dbUrl.
        Class.forName(databaseDriverName).newInstance(); 
        
        con = DriverManager.getConnection( dbUrl,
                                              dbUser,
                                              dbPassword);
   

    } 

    catch( Exception sqle ) 

    {

        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
    }

  //-------------------------------
    this.addWindowListener( 
  //-------------------------------
    
      new WindowAdapter()
      {
        // Errors from close, including a missing connection, are ignored so the window still
        // closes.
        public void windowClosing(WindowEvent e)
        {
          try{con.close();}
          catch(Exception e1){ }
        }

    });
                            
   //--------------------------------------------------
   // Formati od default-a
   //--------------------------------------------------
    
   cijeli_brojevi = NumberFormat.getIntegerInstance		();									                                               
   // With grouping off, integers format without separators, e.g. 12345 rather than a grouped form.
   cijeli_brojevi.setGroupingUsed(false);
   //--------------------------------------------------
   // Maske
   //--------------------------------------------------        
        
   MaskFormatter  mf_naziv40 =new MaskFormatter("****************************************");
   // An asterisk mask accepts any character, so these fields hold exactly 40, 30 or 25 characters
   // of text.
   MaskFormatter  mf_naziv30 =new MaskFormatter("******************************");
   MaskFormatter  mf_naziv25 =new MaskFormatter("*************************");

   // Neither pattern contains a comma, so no grouping separator appears. getText() on the level
   // and code fields therefore returns plain digits that Integer.parseInt and the SQL parameters
   // can use.
   DecimalFormat f_nivoorg= new DecimalFormat("#0");
   DecimalFormat f_sifra  = new DecimalFormat("###0");

  	w_nivoorg         = new JFormattedTextField(f_nivoorg);
	w_siforgj         = new JFormattedTextField(f_sifra);
	w_vlasnik         = new JFormattedTextField(f_sifra);
	w_nazorgj         = new JFormattedTextField(mf_naziv40);
	w_racziro         = new JFormattedTextField(mf_naziv30);
	w_adrorg          = new JFormattedTextField(mf_naziv25);
	w_posta           = new JFormattedTextField(mf_naziv25);
  
	w_naz_nivo        = new JFormattedTextField(mf_naziv25);
  w_naz_vla         = new JFormattedTextField(mf_naziv25); 
   
   // Placeholder zeros; the real values from args replace them a few lines below.
   w_nivoorg.setValue(           new Integer (0));
   w_siforgj.setValue(           new Integer (0));
   w_vlasnik.setValue(           new Integer (0));
   w_nazorgj.setValue(           new String  (" "));
   w_racziro.setValue(           new String  (" "));
   w_adrorg.setValue(            new String  (" "));
   w_posta.setValue(             new String  (" "));

   JLabel l_nivoorg = new JLabel(Fun.Convert("Nivo org.  ")); 
   JLabel l_siforgj = new JLabel(Fun.Convert("[ifra org. ")); 
   JLabel l_vlasnik = new JLabel(Fun.Convert("[ifra vlasnika")); 
   JLabel l_nazorgj = new JLabel(Fun.Convert("Naziv org. jedinice")); 
   JLabel l_racziro = new JLabel(Fun.Convert("\u017diro ra\u010dun ")); 
   JLabel l_adrorg  = new JLabel(Fun.Convert("Adresa")); 
   JLabel l_posta   = new JLabel(Fun.Convert("Po{ta")); 

   l_nivoorg.setLabelFor       (w_nivoorg);
   l_siforgj.setLabelFor       (w_siforgj);
   l_vlasnik.setLabelFor       (w_vlasnik);
   l_nazorgj.setLabelFor       (w_nazorgj);
   l_racziro.setLabelFor       (w_racziro);
   l_adrorg.setLabelFor        (w_adrorg);
   l_posta.setLabelFor         (w_posta);

   w_nivoorg.setToolTipText    (Fun.Convert("Nivo org. jedinice"));
   w_siforgj.setToolTipText    (Fun.Convert("[ifra org. jedinice"));
   w_vlasnik.setToolTipText    (Fun.Convert("Vlasnik org. jedinice"));
   w_nazorgj.setToolTipText    (Fun.Convert("Naziv org. jedinice"));
   w_racziro.setToolTipText    (Fun.Convert("\u017diro ra\u010dun"));
   w_adrorg.setToolTipText     (Fun.Convert("Adresa"));
   w_posta.setToolTipText      (Fun.Convert("Posta"));

  
   w_nivoorg.setColumns        (3);
   w_siforgj.setColumns        (5);
   w_vlasnik.setColumns        (5);
   w_nazorgj.setColumns       (15);
   w_racziro.setColumns       (15);
   w_adrorg .setColumns       (15);
   w_posta  .setColumns       (15);

   
   // Every field is read-only, so the form only displays the unit; the sole action is the OK
   // delete.
   w_nivoorg.setEditable       (false);
   w_siforgj.setEditable       (false);
   w_vlasnik.setEditable       (false);
   
   w_naz_nivo.setEditable       (false);
   w_naz_vla.setEditable        (false);

    w_nazorgj.setEditable (false);
    w_racziro.setEditable (false);
    w_adrorg.setEditable  (false); 
    w_posta.setEditable   (false);

  // Non-numeric text in args[7] to args[9] makes Integer.parseInt throw NumberFormatException out
  // of the constructor, which main catches and prints.
  w_nivoorg.setValue(new Integer(Integer.parseInt(args[7])));		
  w_siforgj.setValue(new Integer(Integer.parseInt(args[8])));		
  w_vlasnik.setValue(new Integer(Integer.parseInt(args[9])));		

  // Only the exact level codes 10, 20, 30, 40 and 50 get a name; any other value leaves w_naz_nivo
  // empty.
  if (args[7].trim().compareTo("10")   == 0) {w_naz_nivo.setValue    (new String  ("Poduze\u0107e")); } 
  if (args[7].trim().compareTo("20")   == 0) {w_naz_nivo.setValue    (new String  ("Sektor")); }
  if (args[7].trim().compareTo("30")   == 0) {w_naz_nivo.setValue    (new String  ("Radna jedinica")); }
  if (args[7].trim().compareTo("40")   == 0) {w_naz_nivo.setValue    (new String  ("Obra\u010dunska jedinica")); }
  if (args[7].trim().compareTo("50")   == 0) {w_naz_nivo.setValue    (new String  ("Mjesto tro\u0161ka")); }  

   //------------------  
   // ostalo
   //------------------
   
   poruka                = new JLabel(" ");       
   // CENTER_ALIGNMENT is 0.5f, and casting it to int gives 0, which matches SwingConstants.CENTER,
   // so the label text is centred.
   poruka.setHorizontalAlignment((int) CENTER_ALIGNMENT);
   poruka.setForeground (Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder	(0,0,0,0));
  
  try

  //================================
  {

  //================================

    String sql=

    "select  *"+
    "              from  torgjed   "+    
    "     where poduzece = ?   "+
    "       and  nivoorg = ?   "+
    "       and  siforgj = ?";

    // Level and code are bound as the raw argument strings, not as the parsed integers.
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece);
    stmt_read.setString(2, args[7]);
    stmt_read.setString(3, args[8]);
    ResultSet     rs          = stmt_read.executeQuery();
    
  //----------------
    if(rs.next()) 
  //----------------
    {

        // Copies the stored name, account, address and post fields of the matching row into the
        // read-only fields.
        w_nazorgj.setValue(new String  (rs.getString   ("nazorgj")));
        w_racziro.setValue(new String  (rs.getString   ("racziro")));
        w_adrorg.setValue(new String   (rs.getString   ("adrorg")));
        w_posta.setValue(new String    (rs.getString   ("posta")));


    }

   //-------------
   else
   //-------------
   {
       // No matching row: the form stays read-only and the red message tells the user why.
       poruka.setForeground (Color.red);
       poruka.setText       (Fun.Convert("Podaci misterioyno nestali !!!!!"));
       w_nazorgj.setEditable (false);
       w_racziro.setEditable (false);
       w_adrorg.setEditable  (false);
       w_posta.setEditable   (false);

  
   }
  rs.close();
  stmt_read.close();
 } 
 catch( Exception sqle )
 {
   // On a query failure the error is printed and the fields keep their blank placeholders.
   sqle.printStackTrace();
   System.out.println( sqle.getMessage() );
      w_nazorgj.setEditable (false);
       w_racziro.setEditable (false);
       w_adrorg.setEditable  (false);
       w_posta.setEditable   (false);
 }
 
     
   // Must run after the level and owner fields are set, because it reads their text. Its boolean
   // result is ignored here; a missing owner shows only as the red message.
   con_vlasnik(); 

   //------------------------------
   // panel - top forme 
   //------------------------------
   

   
   JPanel textControlsPane = new JPanel();
   // Grid rows 0 to 6 hold one labelled field each. Column 0 holds the labels, column 1 the
   // inputs, and column 2 the level or owner names.
   GridBagLayout gridbag = new GridBagLayout();
   GridBagConstraints c = new GridBagConstraints();

   // The same constraints object is reused for every component, so these insets and the WEST
   // anchor apply to all of them until the message row changes the anchor.
   c.insets.left = 10;             
   c.insets.top = 2;             
   textControlsPane.setLayout(gridbag);
   

  c.anchor = GridBagConstraints.WEST;
  c.fill = GridBagConstraints.NONE;    
  c.weightx = 0.0;
  
  //----------------------------  

  c.weighty = 0.0;
  c.gridx = 0;
  c.gridy = 0;
  c.gridwidth  = 1;
  c.gridheight = 1;
  // setConstraints stores a copy of c, so changing gridx or gridy afterwards does not move
  // components already placed.
  gridbag.setConstraints(l_nivoorg, c);
  textControlsPane.add(l_nivoorg);

  c.gridx = 1;
  c.gridy = 0;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_nivoorg, c);
  textControlsPane.add(w_nivoorg);
  
  // The level name sits beside the level code in column 2 of row 0.
  c.gridx = 2;
  c.gridy = 0;
  c.gridwidth   = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_naz_nivo, c);
  textControlsPane.add(w_naz_nivo);


  //----------------------------  

  c.weighty = 0.0;
  c.gridx = 0;
  c.gridy = 1;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_siforgj, c);
  textControlsPane.add(l_siforgj);

  c.gridx = 1;
  c.gridy = 1;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_siforgj, c);
  textControlsPane.add(w_siforgj);
  
  


  //----------------------------
  
  c.weighty = 0.0;
  c.gridx = 0;
  c.gridy = 2;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_vlasnik, c);
  textControlsPane.add(l_vlasnik);

  c.gridx = 1;
  c.gridy = 2;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_vlasnik, c);
  textControlsPane.add(w_vlasnik);

  // The owner name found by con_vlasnik sits beside the owner code.
  c.gridx = 2;
  c.gridy = 2;
  c.gridwidth  = 1;
  c.gridheight= 1;
  gridbag.setConstraints(w_naz_vla, c);
  textControlsPane.add(w_naz_vla);  

  //----------------------------
  c.gridx = 0;
  c.gridy = 3;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_nazorgj, c);
  textControlsPane.add(l_nazorgj);  
  
  c.gridx = 1;
  c.gridy = 3;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_nazorgj, c);
  textControlsPane.add(w_nazorgj);

  //--------------------------
  c.gridx = 0;
  c.gridy = 4;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_racziro, c);
  textControlsPane.add(l_racziro);
  
  c.gridx = 1;
  c.gridy = 4;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_racziro, c);
  textControlsPane.add(w_racziro);
  
  //--------------------------
  c.gridx = 0;
  c.gridy = 5;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_adrorg, c);
  textControlsPane.add(l_adrorg);

  c.gridx = 1;
  c.gridy = 5;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_adrorg, c);
  textControlsPane.add(w_adrorg);


  //--------------------------
  c.gridx = 0;
  c.gridy = 6;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_posta, c);
  textControlsPane.add(l_posta);

  c.gridx = 1;
  c.gridy = 6;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_posta, c);
  textControlsPane.add(w_posta);

  
     
  //---------------------------- poruka
  c.gridwidth = GridBagConstraints.REMAINDER; //end row
  // The message goes in grid row 14. GridBagLayout gives empty rows 7 to 13 no height, so the
  // message sits right under row 6, centred across the full width.
  c.anchor    = GridBagConstraints.CENTER;
  c.gridx = 0;
  c.gridy = 14;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);
   

  
  //------------------------------   

  textControlsPane.setBorder(BorderFactory.createCompoundBorder(
  				BorderFactory.createTitledBorder(""),
  				BorderFactory.createEmptyBorder(5,5,5,5)));
  //------------------------------     
  // panel lijevi - ispuna ekrana
  //------------------------------   
  
  JPanel leftPane = new JPanel();
  // Stacks the field panel vertically; the button row is added below it in contentPane.
  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
 

  leftPane.add(textControlsPane);

  //---------------------------------------
  // panel na koji idu gumbi ispod panela
  //---------------------------------------
  
  JPanel p = new JPanel();
  
  JButton wok     =  new JButton("OK");
  JButton wcancel =  new JButton(Fun.Convert("Clear"));
  JButton whelp   =  new JButton(Fun.Convert("Pomo}"));
  
  // Alt+O, Alt+C and Alt+H trigger the buttons from the keyboard.
  wok.setMnemonic    (KeyEvent.VK_O);
  wcancel.setMnemonic(KeyEvent.VK_C);
  whelp.setMnemonic  (KeyEvent.VK_H);
  
  
  // OK handler: the delete runs only if ctrl_vlasnik finds no dependent units. The result of
  // mje_orgjed is not checked, so the refresh and the disabling of OK follow whenever the check
  // passed. If the check fails, OK stays enabled.
  wok.addActionListener(new ActionListener()
    {
      
    public void actionPerformed(ActionEvent e)
    {
                    
      poruka.setText             (" ");
   
      if (ctrl_vlasnik  () ){
      mje_orgjed        (); 
      parent.pomrefresh (); 
      wok.setEnabled    (false);
   
      }

   }
   
  });
  wcancel.addActionListener( new ActionListener()
  {
         
   public void actionPerformed(ActionEvent e)
   {
      clear_data();
   } 
    
  });
    
  whelp.addActionListener(new ActionListener()
  {
             
  public void actionPerformed(ActionEvent A)
  {
                
        // Builds the help path from helpDirectory and w_prghelp; with helpDirectory "/h" the path
        // is "/h/Li01p02_3.pdf". That path is passed to Fun.run.
        String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};         
        
       try {Fun.run(ppp);}  
       catch (Exception e ) 
       {e.printStackTrace(); }   
        
   }
          
 });   
  
  
  // Only OK and Help are placed in the button row.
  p.add(wok);
  p.add(whelp);
  
  // Lays the buttons out left to right.
  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
  p.setLayout(leftBox1);
  

  //-----------------------------
  //glavni panel forme
  //-----------------------------
  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  
  contentPane.add(leftPane);
  contentPane.add(p);
  // Root panel: the field panel on top, the button row beneath.
  setContentPane(contentPane);
	}

  //-----------------------------
  //-----------------------------
  //-----------------------------
   
   public void actionPerformed(ActionEvent e){}

 
   //-----------------------------
   private boolean clear_data() 
   //-----------------------------   
   {
   
     // Resets the code fields to 0 and the text fields to a single space, then always returns
     // true. The level name and owner name fields keep their values.
     w_nivoorg.setValue( new Integer(0));
     w_siforgj.setValue( new Integer(0));
     w_vlasnik.setValue( new Integer(0));
     w_nazorgj.setValue( new String (" "));
     w_racziro.setValue( new String (" "));
     w_adrorg.setValue ( new String (" "));
     w_posta.setValue  ( new String (" "));
        
     return(true);
    
   }   

    /**
     * Confirms that the owner unit exists one level above this unit and shows its name. Returns
     * false and sets a red message when no owner row is found, and also returns false on any
     * exception.
     */
    private boolean con_vlasnik() 
  //=====================================
  {
  //=====================================
   try
   {
      // The owner level is this level minus 10; e.g. level 30 searches level 20. For level 10 the
      // result 0 is replaced by 10, so a top-level unit's owner is looked up on level 10 itself.
      int wpom=Integer.parseInt(w_nivoorg.getText())-10; 
      if (wpom == 0) wpom=10;
      
      String sql=
      "select  *"+
      "              from  torgjed   "+    
      "     where poduzece = ?   "+
      "       and  nivoorg =    ?   "+
      "       and  siforgj =    ?";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setInt(2, wpom);
      // The owner code is bound as the displayed text of w_vlasnik, matched against siforgj of the
      // owner row.
      stmt_read.setString(3, w_vlasnik.getText());
      ResultSet     rs          = stmt_read.executeQuery();
      
   //----------------
    if (!rs.next()) 
   //----------------
    {     
       poruka.setForeground (Color.red);
       // The message includes the owner code and the level that was searched, e.g. level 20 for a
       // unit on level 30.
       poruka.setText       (Fun.Convert("Vlasnik "+w_vlasnik.getText().trim()+" ne postoji na nivou ")+wpom);
       
       
       rs.close();
       stmt_read.close();

       return(false);       
    }  
    else 
    {
       // Takes the owner's name from the first matching row.
       w_naz_vla.setValue(new String  (rs.getString   ("nazorgj")));
    }  
    
    rs.close();
    stmt_read.close();
    return(true);
   
    
    
   } 
   catch( Exception sqle )
   {
    sqle.printStackTrace();
    System.out.println( sqle.getMessage() );
    // Any failure, including a null connection or a non-numeric level, counts as the owner not
    // being found.
    return(false);
   }
    
    
    
  } 
    
    /**
     * Deletion guard: returns true when no unit on the next lower level has this unit's code as
     * its vlasnik. Returns false with a red message when such a unit exists, and also false on any
     * exception.
     */
    private boolean ctrl_vlasnik() 
  //=====================================
  {
  //=====================================
   try
   {
      // The next lower level is this level plus 10; e.g. level 20 checks level 30.
      int wpom=Integer.parseInt(w_nivoorg.getText())+10; 

      // Level 50 gives 60, and no level below 50 is checked, so a unit on level 50 may always be
      // deleted.
      if (wpom == 60) 
           { return (true); }
      
      String sql=
      "select  *"+
      "              from  torgjed   "+    
      "     where poduzece =    ?   "+
      "       and  nivoorg =    ?   "+
      "       and  vlasnik =    ?";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setInt(2, wpom);
      // This unit's code is matched against the vlasnik column of the lower-level rows.
      stmt_read.setString(3, w_siforgj.getText());
      ResultSet     rs          = stmt_read.executeQuery();
      
    //----------------
     if (rs.next()) 
    //----------------
     {     
       // One dependent row is enough to block the delete.
       poruka.setForeground (Color.red);
       poruka.setText       (Fun.Convert("Brisanje nije dozvoljeno jer postoje oj na ni\u017em nivou koji imaju za vlasnika ovu oj "));
       rs.close();
       stmt_read.close();
       return(false);
     
    }  
    
    rs.close();
    stmt_read.close();
    return(true);
   
    
    
   } 
   catch( Exception sqle )
   {
    sqle.printStackTrace();
    System.out.println( sqle.getMessage() );
    // An exception also returns false. The OK handler then skips the delete, and only the console
    // output shows why.
    return(false);
   }
    
    
    
  } 
    
   /**
    * Deletes the row for this company, level and code in one transaction. Returns true after a
    * commit, and false after a rollback with an error dialog.
    */
   private boolean mje_orgjed()                                      
   //-----------------------------   
   {
  
    
    try
    {
      // With auto-commit off, the delete becomes permanent only at the commit below and can be
      // rolled back if any step throws.
      con.setAutoCommit(false);
      
      PreparedStatement  stmt = 
                             con.prepareStatement (
                       "delete from  torgjed   "+                           
                       "  where poduzece = ?   "+
                       "   and  nivoorg = ?   "+
                       "   and  siforgj = ?");
     stmt.setString(1, w_poduzece);
     // Level and code are bound as the text of the read-only fields, i.e. the values taken from
     // args[7] and args[8].
     stmt.setString(2, w_nivoorg.getText());
     stmt.setString(3, w_siforgj.getText());
                        
     // The affected-row count is not read, so a delete that matches no row still reaches the
     // success message and the commit.
     stmt.executeUpdate();

     stmt.close() ;
     
     // Dark green marks success, against the red used for errors.
     poruka.setForeground (Color.green.darker());                  
     poruka.setText       ("Podaci brisani");
     
     con.commit();  
   }
   catch( Exception sqle )
  //----------------------
    {
     try{          
      // Undoes the delete and restores auto-commit before showing the error. Any exception during
      // recovery is swallowed, and false is still returned.
      con.rollback(); 
      con.setAutoCommit(true);  
      System.out.println("rollback");    	
     	Greska(sqle.getLocalizedMessage());
     }
     catch(Exception e){}  
     return(false);
    }           
    // Restores auto-commit on the success path, so later work on the shared connection commits
    // each statement on its own.
    try{  con.setAutoCommit(true); }catch( Exception e ){   }          
    return(true);
   }
   
   
   /**
    * Shows errmsg in an error dialog owned by this frame.
    */
   private void Greska (String errmsg)
  //=====================================
  {
    Fun.ErrDialog(f1,errmsg);
  }


  
   //-----------------------------
   public static void main(String args[], Li01p02 prnt)
   //-----------------------------   
   {
   
  //--------------------------------------
  try 
  //--------------------------------------

  {
  
  // Takes the parent window as a second parameter, so this is not the JVM start method; another
  // window calls it to open the form. Any constructor exception is printed and no window appears.
  Li01p02_3 frm = new Li01p02_3(args, prnt); 
  frm.setVisible(true);

  }
  
  catch(Exception e) 

  {
      e.printStackTrace();
      System.out.println("Error in main");
   }
 }
  
}

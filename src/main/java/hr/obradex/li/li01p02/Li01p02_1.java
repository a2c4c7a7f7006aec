/*
 * Shows a Swing form that adds one row to the torgjed table for the company given in args, using a
 * JDBC connection built from settings that IniXml loads. A combo lists existing rows one level
 * above the entered level so the user can pick the owner code. OK runs ctrl_all and then
 * ins_orgjed; only after a successful insert are the fields cleared and parent.pomrefresh called.
 * The field wbrojac is shared state, so Citaj_poreze must run before the arrays are sized and
 * before Puni_poreze or Puni_poreze1 fill them.
 */
package hr.obradex.li.li01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnivo_Combo;
import hr.obradex.util.Torgjed_Combo;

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
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener with an empty method, so all button, combo and focus behaviour comes
 * from the anonymous listeners set in the constructor.
 */
public class Li01p02_1 
  extends MyJFrame
  implements java.awt.event.ActionListener
{  

  //---- Parametri ----------------------------------------------------------
  private NumberFormat               cijeli_brojevi;   
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public  String                     w_prghelp       = "Li01p02_1";
  /**
   * These settings are filled in the constructor from IniXml.opcije, taking "N/A" when a key is
   * absent.
   */
  public  String                     helpDirectory   = "";  
  public  String                     databaseDirectory = "";
  public  String                     sNameOfPdf        = "";
  public  String                     acrobatpath       = "";
  public  String                     pdfDirectory      = "";
  public  String                     dbDriver          = "";
  public  String                     dbUrl             = ""; 
  public  String                     dbUser            = "";  
  public  String                     dbPassword        = "";
  /**
   * One connection is shared by every query in this window and closed on windowClosing; it stays
   * null if loading the driver or connecting fails.
   */
  public  Connection                 con;          
  /**
   * The constructor copies args[0] to args[6] into these fields by position; w_poduzece is trimmed
   * and parsed as an int for every query, so it must be numeric.
   */
  public  String                     w_poduzece      = "0";
  public  String                     w_nivo          = "0";              // nivo
  public  String                     w_skladiste     = "0";              // sifra sklad. 
  public  String                     w_trgovina      = "0";              // sifra tmt
  public  String                     w_godina        = "0";              // poreske godine
  public  String                     w_status        = "0"; 
  public  String                     w_operater      = "";  
  /**
   * Status line: red for validation and duplicate messages, dark green after a successful insert.
   */
  protected JLabel                   poruka;
  public  String                     werrmsg         = "";
  //-------------------------------------------------------------------------
  public  Torgjed_Combo              Corgjed;
  /**
   * Replaced in the constructor; the item at index i corresponds to sporezi[i].
   */
  public  JComboBox                  poreziCombo   = new JComboBox();                 
  public  JFormattedTextField        w_nivoorg;
  public  JFormattedTextField        w_siforgj;
  public  JFormattedTextField        w_vlasnik;
  public  JFormattedTextField        w_nazorgj;
  public  JFormattedTextField        w_racziro;
  public  JFormattedTextField        w_adrorg;
  public  JFormattedTextField        w_posta;
  
  /**
   * Row count stored by the latest Citaj_poreze call; both fill methods use it as their loop
   * bound.
   */
  public  int                        wbrojac = 0;
  /**
   * Level whose rows are listed in the combo; it starts at 0 and later becomes the entered level
   * minus 10.
   */
  public  int                        p_nivoorg = 0;
  
  /**
   * Display texts "code - name", with a header at index 0; sporezi holds the matching raw codes
   * from column 3, with "0" at index 0.
   */
  public  String[]                   porezi;
  public  String[]                   sporezi;
  public  Li01p02_1                  f1;
  public  Li01p02                    parent;
  DefaultTableModel                  _model = new DefaultTableModel();

     
  // KONSTRUKTOR --------------------------------------------------
  public Li01p02_1( String args[],  Li01p02 prnt ) throws ParseException
  {
    super.setTitle("Dodavanje nove org. jedinice");  
    setSize(750,300);                                                  
    Fun.center(this);
    f1 = this;
    parent        = prnt;
    // Any args array with fewer than seven entries throws ArrayIndexOutOfBoundsException here.
    w_poduzece    = args[0].trim();
    w_nivo        = args[1];
    w_skladiste   = args[2];
    w_trgovina    = args[3];
    w_godina      = args[4];
    w_status      = args[5]; 
    w_operater    = args[6];          
    // --------  INIFile parametri ---------------------------------------
    try
    { 
      // A failure to load the settings is only printed; the lookups below still run.
      IniXml.IniXml();
    }  
    catch ( Exception ep )
    {
      ep.printStackTrace();
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A"); 
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver          = IniXml.opcije.get("dbDriver","N/A"); 
    dbUrl             = IniXml.opcije.get("dbUrl","N/A"); 
    dbUser            = IniXml.opcije.get("dbUser","N/A");  
    dbPassword        = IniXml.opcije.get("dbPassword","N/A"); 
    try
    {
      String databaseDriverName = dbDriver;
      // Loads the driver class named in the settings so that DriverManager can find it; on any
      // failure con stays null and the window still opens.
      Class.forName
      (databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }  
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }  
    addWindowListener
    (
     new WindowAdapter()
     {
       public void windowClosing(WindowEvent e)
       {
         try
         {
           // Exceptions on close are ignored, including the case where con is null.
           con.close();
         }  
         catch ( Exception e1 ) { }
       }		 
     }
    );
    
    //--------- Inicijalizacija komponenata -------------------------------------
    cijeli_brojevi        = NumberFormat.getIntegerInstance();  
    // Grouping is turned off, so 1234 formats as "1234" rather than with separators.
    cijeli_brojevi.setGroupingUsed(false); 
    // '*' accepts any character; the mask lengths of 40, 30 and 25 cap the text in each field.
    MaskFormatter mf_naziv40    = new MaskFormatter("****************************************");
    MaskFormatter mf_naziv30    = new MaskFormatter("******************************");    
    MaskFormatter mf_naziv25    = new MaskFormatter("*************************");
    
    // Neither pattern groups digits, so getText gives plain digits, such as "1234", that
    // Integer.parseInt accepts.
    DecimalFormat  f_nivoorg    = new DecimalFormat("#0");          
    DecimalFormat  f_sifra      = new DecimalFormat("###0");
    
    w_nivoorg     = new JFormattedTextField(f_nivoorg);
    w_siforgj     = new JFormattedTextField(f_sifra);
    w_vlasnik     = new JFormattedTextField(f_sifra);
    w_nazorgj     = new JFormattedTextField(mf_naziv40);
    w_racziro     = new JFormattedTextField(mf_naziv30);
    w_adrorg      = new JFormattedTextField(mf_naziv25);
    w_posta       = new JFormattedTextField(mf_naziv25);

    // Start values; clear_data restores exactly these.
    w_nivoorg.setValue(new Integer(0));
    w_siforgj.setValue(new Integer(0));
    w_vlasnik.setValue(new Integer(0));
    w_nazorgj.setValue(new String(" "));
    w_racziro.setValue(new String(" "));
    w_adrorg.setValue(new String(" "));
    w_posta.setValue(new String(" ")); 

    // The level text is "0" here, so the first combo fill lists rows at level 0.
    p_nivoorg = Integer.parseInt(w_nivoorg.getText());  
    // brojac poreza = Citaj_poreze() !!!
    porezi  = new String[ Citaj_poreze(w_poduzece,p_nivoorg) ]; 
    // The call on the line above set wbrojac, so both arrays get wbrojac+1 slots: with 3 rows,
    // each has length 4.
    sporezi = new String[ wbrojac+1 ]; 
    // Puni listu
    Puni_poreze(porezi,sporezi,w_poduzece,p_nivoorg);

    //      COMBO izbor NIVOA porezne jedinice
    Tnivo_Combo Cnivo = new Tnivo_Combo(w_nivoorg,25);
              
    // The combo copies the current contents of porezi; rebinding porezi later does not change the
    // combo, which is why the focus listener installs a new model.
    poreziCombo = new JComboBox(porezi);
    poreziCombo.setEditable(false);
    poreziCombo.setMaximumRowCount(15);
    poreziCombo.addActionListener
    (
      new ActionListener() 
      {
        public void actionPerformed(ActionEvent e)
        {
          // The selected index is read from the current sporezi field, which the focus listener
          // rebinds together with the combo items, so index and code stay paired; the header at
          // index 0 writes 0.
          int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();
          w_vlasnik.setValue(Integer.valueOf(sporezi[pp1]));            
        }
      }
    );    
    // The listener above never reads this command string.
    poreziCombo.setActionCommand("Izaberi porez"); 
                                  
    //      create a label to associate with the text fields
    JLabel l_nivoorg  = new JLabel( Fun.Convert("Nivo org.  "));
    // Label, tooltip, button and message texts pass through Fun.Convert before display.
    JLabel l_siforgj  = new JLabel( Fun.Convert("[ifra org. "));
    JLabel l_vlasnik  = new JLabel( Fun.Convert("[ifra vlasnika"));      
    JLabel l_nazorgj  = new JLabel( Fun.Convert("Naziv org. jedinice"));
    JLabel l_racziro  = new JLabel( Fun.Convert("\u017diro ra\u010dun "));
    JLabel l_adrorg   = new JLabel( Fun.Convert("Adresa"));
    JLabel l_posta    = new JLabel( Fun.Convert("Po{ta"));      
     
    // Links each label to its field, so the label describes that field to accessibility tools.
    l_nivoorg.setLabelFor(w_nivoorg);
    l_siforgj.setLabelFor(w_siforgj);
    l_vlasnik.setLabelFor(w_vlasnik);
    l_nazorgj.setLabelFor(w_nazorgj);
    l_racziro.setLabelFor(w_racziro);
    l_adrorg.setLabelFor(w_adrorg);
    l_posta.setLabelFor(w_posta);
      
    //      add tooltips to the textfields 
    w_nivoorg.setToolTipText(Fun.Convert("Nivo org. jedinice"));     
    w_siforgj.setToolTipText(Fun.Convert("[ifra org. jedinice"));      
    w_vlasnik.setToolTipText(Fun.Convert("Vlasnik org. jedinice"));             
    w_nazorgj.setToolTipText(Fun.Convert("Naziv org. jedinice"));
    w_racziro.setToolTipText(Fun.Convert("\u017diro ra\u010dun"));
    w_adrorg.setToolTipText(Fun.Convert("Adresa"));
    w_posta.setToolTipText(Fun.Convert("Posta"));
      
    //      set the number of columns to display; the width of the field
    w_nivoorg.setColumns(3);
    // The column counts set only the preferred width; the masks limit the text length.
    w_siforgj.setColumns(5);
    w_vlasnik.setColumns(5);
    w_nazorgj.setColumns(15);
    w_racziro.setColumns(15);
    w_adrorg.setColumns(15);
    w_posta.setColumns(15);
          
    poruka    = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(   0,  // top
                                                        0,  // left
                                                        0,  // bottom
                                                        0));     

    // po izlasku iz sifre org. puni listu vlasnika s nadredjenog nivoa
    w_siforgj.addFocusListener
    (
      new FocusAdapter() 
      {
        public void focusLost(FocusEvent e)
        {
          // Lists possible owners one level up: level 30 gives rows at level 20, and level 10
          // gives level 0; non-numeric level text makes parseInt throw inside this listener.
          p_nivoorg = Integer.parseInt(w_nivoorg.getText()) - 10;  
          // Rebinds porezi and sporezi to new arrays; the combo is reset to the header item, and
          // Puni_poreze1 appends the new ones.
          porezi    = new String[ Citaj_poreze(w_poduzece,p_nivoorg) ]; 
          sporezi   = new String[ wbrojac+1 ]; 
          // Puni listu
          poreziCombo.setModel(new DefaultComboBoxModel(new Object[] { " Izaberi oj." }));
          Puni_poreze1(porezi,sporezi,w_poduzece,p_nivoorg);
        }
      }
    );                
             
    //      Bilding a Panel with a GridBagLayout manager.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // c is reused for every cell, so these insets apply to all components.
    c.insets.left = 10;
    c.insets.top  = 2;

    textControlsPane.setLayout(gridbag);

    //      Buiding  forma
    //  1.redak
    c.anchor  = GridBagConstraints.WEST;
    // setConstraints stores a copy of c, so changing c for the next cell leaves earlier cells
    // unchanged.
    c.fill    = GridBagConstraints.NONE;  //reset to default
    c.weightx = 0.0;                      //reset to default
    c.weighty = 0.0;
    c.gridx = 0;  c.gridy = 0;
    c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(l_nivoorg, c);
    textControlsPane.add(l_nivoorg);
    c.gridx = 1;  c.gridy = 0;
    c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_nivoorg, c);
    textControlsPane.add(w_nivoorg);
    c.gridx = 2;  c.gridy = 0;
    c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(Cnivo, c);
    textControlsPane.add(Cnivo);
          
    //  2.redak
    c.gridx     = 0;  c.gridy = 1;
    c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(l_siforgj, c);
    textControlsPane.add(l_siforgj);
    c.gridx     = 1;  c.gridy = 1;
    c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_siforgj, c);
    textControlsPane.add(w_siforgj);
    //  3.redak
    c.gridx     = 0;  c.gridy = 2;
    c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(l_vlasnik, c);
    textControlsPane.add(l_vlasnik);
    c.gridx     = 1;  c.gridy = 2;
    c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_vlasnik, c);
    textControlsPane.add(w_vlasnik);
    c.gridx     = 2;  c.gridy = 2;
    // A width of five cells lets the wide combo extend beyond the narrow field columns.
    c.gridwidth = 5;  c.gridheight = 1;
    gridbag.setConstraints(poreziCombo, c);
    textControlsPane.add(poreziCombo);    
                        
    //  4.redak
    c.gridx     = 0;  c.gridy = 3;
    c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(l_nazorgj, c);
    textControlsPane.add(l_nazorgj);
    c.gridx     = 1;  c.gridy = 3;
    c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_nazorgj, c);
    textControlsPane.add(w_nazorgj);
    //  5.redak
    c.gridx     = 0;  c.gridy = 4;
    c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(l_racziro, c);
    textControlsPane.add(l_racziro);
    c.gridx     = 1;  c.gridy = 4;
    c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_racziro, c);
    textControlsPane.add(w_racziro);
    //  6.redak
    c.gridx     = 0;  c.gridy = 5;
    c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(l_adrorg, c);
    textControlsPane.add(l_adrorg);
    c.gridx     = 1;  c.gridy = 5;
    c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_adrorg, c);
    textControlsPane.add(w_adrorg);
    //  7.redak
    c.gridx     = 0;  c.gridy = 6;
    c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(l_posta, c);
    textControlsPane.add(l_posta);
    c.gridx     = 1;  c.gridy = 6;
    c.gridwidth = 1;  c.gridheight = 1;
    gridbag.setConstraints(w_posta, c);
    textControlsPane.add(w_posta);
            
    //%%%% Poruka 
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor    = GridBagConstraints.CENTER;
    c.gridx     = 0;  c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    //      set the border
    textControlsPane.setBorder
    (
      BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                         BorderFactory.createEmptyBorder(   5,  // top
                                                                            5,  // left
                                                                            5,  // bottom
                                                                            5))  // right
    );  

    //      put everything into an panel
    JPanel leftPane     = new JPanel();
    BoxLayout leftBox   = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
              
    //      gumbi
    JPanel p = new JPanel();
    JButton wok;
    wok = new JButton("OK");         
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    // The mnemonics make Alt+O, Alt+C and Alt+H trigger the three buttons.
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    wok.addActionListener
    (
      new ActionListener() 
      {
        public void actionPerformed(ActionEvent e)
        {
          // Clears the old message first, so a failure in con_vlasnik's catch branch leaves the
          // line empty.
          poruka.setText(" ");
          if (ctrl_all())   
          {
            if (ins_orgjed())
            {
              clear_data();
              // The parent is told to refresh only after a committed insert.
              parent.pomrefresh();
            }
          } 
        }
      }
    );
    wcancel.addActionListener
    (
      new ActionListener() 
      {
        public void actionPerformed(ActionEvent e)
        {
          // Resets only the input fields; the message and the combo keep their current state.
          clear_data();
        }
      }
    );
    whelp.addActionListener
    (
      new ActionListener()
      {
        public void actionPerformed(ActionEvent ev)
        {
          // Fun.run receives the PDF path as a one-element array; its failures are only printed.
          String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };  
          try
          { 
            Fun.run(ppp);
          }// run
          catch (Exception e)
          {
            e.printStackTrace();
          }     
        }   
      }  
    );
    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();   
    BoxLayout box=new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);    
    contentPane.add(leftPane);
    contentPane.add(p);
    // The content is stacked vertically: form panel first, buttons below.
    setContentPane(contentPane);
  }

  // Obavezna implementacija
  public void actionPerformed(ActionEvent e) { }


  // Brisanje podataka
  private boolean clear_data()
  {
    // Always returns true; it resets the seven fields to the constructor's start values.
    w_nivoorg.setValue(new Integer(0));
    w_siforgj.setValue(new Integer(0));
    w_vlasnik.setValue(new Integer(0));
    w_nazorgj.setValue(new String(" "));
    w_racziro.setValue(new String(" "));
    w_adrorg.setValue(new String(" "));
    w_posta.setValue(new String(" "));
    return true;
  }
  
  // Kontrola podataka
  private boolean ctrl_all()
  { 
    // Checks run in order: empty, then "0", then the allowed set; the first failure moves focus
    // and sets the message.
    if (w_nivoorg.getText().trim().length() == 0)
    {
      w_nivoorg.requestFocus();
      poruka.setText(Fun.Convert("Unos nivoa org. jedinice je obavezan"));
      return false;
    }
    if (w_nivoorg.getText().trim().compareTo("0") == 0)
    {
      w_nivoorg.requestFocus();
      poruka.setText(Fun.Convert("Nivo org. jedinice ne mo`e biti 0 !"));
      return false;
    }
    // Text that is not numeric makes parseInt throw NumberFormatException out of the OK handler.
    int pommm = Integer.parseInt(w_nivoorg.getText().trim());
    if ( pommm != 10 && pommm != 20  && pommm != 30 && 
         pommm != 40 && pommm != 50 )  
    {
      w_nivoorg.requestFocus();
      poruka.setText(Fun.Convert("Nivo org. jedinice mo`e biti 10,20,30,40 ili 50 !"));
      return false;
    }
    // Level 10 is the top level: its owner becomes its own code, so code 7 gets owner 7. Other
    // levels must find their owner one level up, and con_vlasnik writes its own message.
    if (pommm == 10)
      w_vlasnik.setValue(new Integer(Integer.parseInt(w_siforgj.getText().trim())));
    else     
    {  
      if ( !con_vlasnik() )
      {
        w_vlasnik.requestFocus();
        return false;
      } 
    }
    return true;
  }

  /*  kontrola permanentne veze poreske jedinice sa u nadredjenom nivou
  */
  private boolean con_vlasnik() 
  {
    try
    {
      // The owner must exist one level up: for level 40, the query looks for the owner code at
      // level 30.
      int wpom = Integer.parseInt(w_nivoorg.getText()) - 10;
      String sql = 
        "select  *" +
        "              from  torgjed" +
        "       where poduzece =    ?" +        
        "   and  nivoorg =    ?" +
        "   and  siforgj =    ?";   
    
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, wpom);
      stmt_read.setInt(3, Integer.parseInt(w_vlasnik.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if ( !rs.next() )
      {
        poruka.setForeground(Color.red); 
        // wpom is appended after Fun.Convert, so only the leading text is converted.
        poruka.setText(Fun.Convert("Vlasnik " + w_vlasnik.getText().trim() + " ne postoji na nivou ")+wpom); 
        rs.close();
        stmt_read.close();
        return(false);
      }  
      rs.close();
      stmt_read.close();
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
      // On a database or parse error it returns false without setting a message; the details go
      // only to the console.
      return false;
    }
  }

  private boolean ins_orgjed()
  {    
    try
    {
      // With autocommit off, the insert is committed at once by con.commit; every return path
      // turns autocommit back on.
      con.setAutoCommit(false);
      // Eight positional values in table column order: company, level, code, owner, name, account,
      // address, post.
      PreparedStatement stmt = con.prepareStatement("insert into torgjed values (?,?,?,?,?,?,?,?)");
      String sql;
      sql = "select  *              from  torgjed       where poduzece =    ?" +
                                                          "   and  nivoorg =    ?" +
                                                          "   and  siforgj =    ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_nivoorg.getText().trim()));
      stmt_read.setInt(3, Integer.parseInt(w_siforgj.getText().trim()));
      // Looks up the key company, level and code to reject a duplicate before inserting.
      ResultSet rs = stmt_read.executeQuery();
      // Finding an existing row sets a warning and stops without inserting.
      if ( rs.next() )
      { 
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Ve\u0107 postoji prijavljena OJ !!! "));
        rs.close();
        stmt_read.close();
        con.setAutoCommit(true);
        return false;
      }
      // A non-numeric value throws here and reaches the catch below, which rolls back and shows an
      // error dialog.
      stmt.setInt   ( 1, new Integer(w_poduzece.trim()).intValue() );
      stmt.setInt   ( 2, new Integer(w_nivoorg.getText().trim()).intValue() );
      stmt.setInt   ( 3, new Integer(w_siforgj.getText().trim()).intValue() );
      stmt.setInt   ( 4, new Integer(w_vlasnik.getText().trim()).intValue() );
      stmt.setString( 5, w_nazorgj.getText() );
      stmt.setString( 6, w_racziro.getText() );
      stmt.setString( 7, w_adrorg.getText() );
      stmt.setString( 8, w_posta.getText() );
      stmt.executeUpdate();

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      stmt_read.close();
      // The fields are cleared before the commit; if the commit fails, the entered data is already
      // gone.
      clear_data();
      con.commit();
    }  
    catch (Exception sqle)
    {
      try
      {
        // Rolls back, restores autocommit and shows the message in a dialog; exceptions during
        // this recovery are ignored.
        con.rollback();
        con.setAutoCommit(true);
        System.out.println("rollback"); 
        Greska( sqle.getLocalizedMessage() );
      }  
      catch ( Exception e){}
      return false;  
    }

    try
    {
      // Restores autocommit after a successful commit.
      con.setAutoCommit(true);
    }
    catch ( Exception e){} 

    return true;
  }
  
  private void Greska ( String errmsg )
  {
    // f1 is this frame, so the dialog opens over this window.
    Fun.ErrDialog(f1,errmsg);
  } 

  /**
   * Counts the rows for the company and level, stores the count in wbrojac and returns wbrojac+1,
   * the array size including the header: 4 rows give 5. On error, wbrojac keeps its previous
   * value.
   */
  public int Citaj_poreze(String poduzece, int p_nivoorg)
  {
    try
    {
      String sql_count =
          "select count(*)"+
          " from torgjed"+
          " where  poduzece = ?" + 
          "   and   nivoorg = ?";

      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setInt(1, Integer.parseInt(poduzece.trim()));
      stmt_count.setInt(2, p_nivoorg);
      ResultSet rs1 = stmt_count.executeQuery();
      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close(); 
      stmt_count.close();
    }
    catch ( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }
    return wbrojac + 1;         
  }
      
  /**
   * Fills the arrays in the order of columns 1, 2, 3, using column 3 (code) and column 5 (name);
   * the caller must size both arrays from a Citaj_poreze call with the same company and level.
   */
  public void Puni_poreze(String[] porezi, String[] sporezi, String poduzece, int p_nivoorg)
  {
    try
    {
      String sql = 
        "select * from torgjed " +
        " where  poduzece = ?" + 
        "   and   nivoorg = ?" +
        " order by 1,2,3";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
      stmt_read.setInt(2, p_nivoorg);
      ResultSet rs = stmt_read.executeQuery();
      int i = 0;                      
      sporezi[0] = "0";
      porezi[0] = " Izaberi oj.";
      // The bound comes from wbrojac, not from the array length. If fewer rows arrive than were
      // counted, the loop stops and later slots stay null; any extra rows are ignored.
      for (i=1; i<wbrojac+1; i++) 
      {
        if ( rs.next() ) 
        {
          sporezi[i] = rs.getString(3);
          porezi[i] = rs.getString(3).trim() + " - " + rs.getString(5).trim();
          // The text is cut to 50 characters: a code and name that join to 62 characters keep only
          // the first 50.
          if ( porezi[i].length() > 50)
            porezi[i] = porezi[i].substring(0,50);                      
        }
        else
          break;
      }
      rs.close();
      stmt_read.close();
    }
    catch ( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }
  }
  
  /**
   * Same as Puni_poreze, but also appends each built entry to poreziCombo. It never clears the
   * combo first and never adds the header, so the caller resets the combo to the header before
   * each call.
   */
  public void Puni_poreze1(String[] porezi, String[] sporezi, String poduzece, int p_nivoorg)
  {
    try
    {
      String sql = 
        "select * from torgjed " +
        " where  poduzece = ?" + 
        "   and   nivoorg = ?" +
        " order by 1,2,3";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
      stmt_read.setInt(2, p_nivoorg);
      ResultSet rs = stmt_read.executeQuery();
      int i = 0;                      
      sporezi[0] = "0";
      porezi[0] = " Izaberi oj.";
      for (i=1; i<wbrojac+1; i++) 
      {
        if ( rs.next() ) 
        {
          sporezi[i] = rs.getString(3);
          porezi[i] = rs.getString(3).trim() + " - " + rs.getString(5).trim();
          if ( porezi[i].length() > 50)
            porezi[i] = porezi[i].substring(0,50);

          // Each item is wrapped in a distinct object compared by identity, so entries with equal
          // text still count as separate items.
          poreziCombo.addItem( makeObj(porezi[i]));    
        }
        else
          break;
      }
      rs.close();
      stmt_read.close();
    }
    catch ( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }
  }

  /**
   * Returns an anonymous Object whose toString gives item, which is the text the combo displays.
   */
  private Object makeObj ( final String item )
  {
    return new Object()
           {
             public String toString()
             {
               return item;
             }
           };
  }
  
  
  //---- M A I N -----------------------------------------------
  public static void main( String[] args, Li01p02 prnt) 
  {
    // The two-parameter signature means the JVM cannot launch this class directly; other code
    // calls it with the args and the parent window.
    try
    {
      Li01p02_1 frm = new Li01p02_1( args, prnt);
      frm.setVisible(true);
    }
    catch ( Exception e )
    { 
      // A ParseException from the constructor's masks, or any other exception, is printed and no
      // window is shown.
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}

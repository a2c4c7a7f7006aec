/*
 * Builds a Swing form that collects a processing-number range, an OJ code range and a sort choice
 * (Šifri or Prezimenu), then hands them, with seven context arguments, to Od20p35_1.main. main
 * builds a launcher instance whose constructor reads options through IniXml, opens a JDBC
 * connection and fills the processing range with the company's highest brobrad from tparmobr.
 * main_1 then reloads the options, replaces that connection and builds a second Od20p35 from the
 * same arguments, which is the frame actually shown. The p_ context fields and con are shared by
 * the form, its Ok handler and the window-close handler.
 */
package hr.obradex.od.od20p01;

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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Serves both as the hidden launcher and as the visible form; each instance keeps its own copy of
 * the context arguments, option values and connection.
 */
public class Od20p35 extends MyJFrame implements ActionListener  {
  
  /**
   * Base name of the help PDF, so help opens helpDirectory + "/Od20p35.pdf".
   */
  public String       w_prghelp        = "Od20p35";
  public String       helpDirectory    = "";
  public String       databaseDirectory   = "";
  /**
   * Filled only in main_1 as pdfDirectory followed directly by naziv_liste with no separator; with
   * pdfDirectory "out/" it becomes "out/Rek. odrađenih sati za nivo 20.pdf".
   */
  public String       sNameOfPdf   = "";
  public String       acrobatpath  = "";
  public String       pdfDirectory  = "";
  public String       dbDriver         = "";
  public String       dbUrl            = "";
  public String       dbUser           = "";
  public String       dbPassword       = "";
  /**
   * Stays null if loading the driver or connecting fails; GetBroj then catches the resulting
   * exception and returns 0.
   */
  public Connection con;
  public String naziv_liste="Rek. odrađenih sati za nivo 20";
  public JFrame     frame             = null;
    
  /**
   * Defaults are replaced from args[0] to args[6], so callers must pass at least seven entries or
   * construction fails with ArrayIndexOutOfBoundsException.
   */
  public String             p_poduzece        = "0";
  public String             p_nivo            = "0";
  public String             p_skladiste       = "0";
  public String             p_trgovina        = "0";
  public String             p_godina          = "0";
  public String             p_status          = "0";
  public String             p_operater        = "";
  public String             w_filter          = "";
 
  public String			werrmsg           = "";
  
  protected JLabel poruka;
	
  private JRadioButton button1, button2, button3, button4, button5;
  private JCheckBox b_rsati, b_oj;
  
	
  JFormattedTextField w_brobradod, w_brobraddo,w_odmt,w_domt;
  Torgjed_Combo   Codmt,Cdomt;
  
  /**
   * Options and the connection must be set up before the fields are created, because the
   * processing fields get their start value from GetBroj, which uses con.
   */
  public Od20p35(String[] args) {
    super.setTitle("Rek. odrađenih sati za nivo 20");
    
    p_poduzece         = args[0];
    p_nivo             = args[1];
    p_skladiste        = args[2];
    p_trgovina         = args[3];
    p_godina           = args[4];
    p_status           = args[5];
    p_operater         = args[6];
   
    // A failure here is only printed, and construction continues to the option lookups below.
    try {
    	IniXml.IniXml();
    }
    catch(Exception ep) {
    	ep.printStackTrace();
    }
    
    // Each lookup falls back to "N/A" when the key is absent.
    helpDirectory         = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory          = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath           = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver              = IniXml.opcije.get("dbDriver","N/A");
    dbUrl                 = IniXml.opcije.get("dbUrl","N/A");
    dbUser                = IniXml.opcije.get("dbUser","N/A");
    dbPassword            = IniXml.opcije.get("dbPassword","N/A");
    
    try
    {
      String databaseDriverName   = dbDriver;
      // Loads and instantiates the driver class named in the options so that DriverManager can
      // resolve dbUrl.
      Class.forName( databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } 
    catch( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage());
    }
    
    DecimalFormat f_brdok=new DecimalFormat("####");
  	DecimalFormat f_brobrad=new DecimalFormat("######");
  	DecimalFormat f_siforgj=new DecimalFormat("###0");
    w_brobradod= new JFormattedTextField(f_brobrad);
    w_brobraddo= new JFormattedTextField(f_brobrad);
    w_odmt=new JFormattedTextField(f_siforgj);
    w_domt=new JFormattedTextField(f_siforgj);
    Codmt=new Torgjed_Combo(w_odmt, 15, p_poduzece, 20);
    Cdomt=new Torgjed_Combo(w_domt, 15, p_poduzece, 20);
  	
    // Both ends start at the company's highest processing number, so the default range covers one
    // processing; a maximum of 412 gives 412 to 412, and a failed query gives 0 to 0.
    w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
    w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
    w_odmt.setValue(new Integer(0));
    // 0 to 9999 spans every code that fits the four-column OJ fields, so the default selects all
    // units.
    w_domt.setValue(new Integer(9999));
    b_rsati       = new JCheckBox();
    b_oj       = new JCheckBox();
    
    // podaci koji se pojavljuju na formi
    button4  = new JRadioButton("Šifri", true);
    button5  = new JRadioButton("Prezimenu", false);
	  
    JLabel      w_brobradodLabel       = new JLabel ("Od obrade");
    JLabel      w_brobraddoLabel       = new JLabel ("Do obrade");
    JLabel      l_odmt       = new JLabel ("Od OJ");
    JLabel      l_domt       = new JLabel ("Do OJ");
    
    w_brobradodLabel.setLabelFor(w_brobradod);
    w_brobraddoLabel.setLabelFor(w_brobraddo);
    l_odmt.setLabelFor(w_odmt);
    l_domt.setLabelFor(w_domt);
    
    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    group.add(button3);
    
    // Makes the two sort buttons mutually exclusive; button4 starts selected, so one of them
    // always supplies par[8].
    ButtonGroup group2 = new ButtonGroup();
    group2.add(button4);
    group2.add(button5);
	  
    Calendar today = Calendar.getInstance();
    today.add(Calendar.DATE, -5);
	  
    w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));  
    w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));  
    w_odmt.setToolTipText("Od Šifre OJ");
    w_domt.setToolTipText("Do Šifre OJ");  
    
    
	  w_brobradod.setColumns(6);
	  w_brobraddo.setColumns(6);
	  
	  w_odmt.setColumns(4);
	  w_domt.setColumns(4);

    // podaci koji omogucuju rad sa formom
	  poruka    = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


	  // Row 2 holds the processing range, rows 3 and 4 the OJ bounds each followed by its
	  // Torgjed_Combo, row 5 the sort choice and row 7 the message label; the single constraints
	  // object c is reused because setConstraints stores a copy of it.
	  JPanel textControlsPane = new JPanel();
	  GridBagLayout gridbag = new GridBagLayout();
	  GridBagConstraints c = new GridBagConstraints();
	  c.insets.left = 5; //left padding
	  
    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brobradodLabel, c);
    textControlsPane.add(w_brobradodLabel);

    c.gridx = 1;
	  c.gridy = 2;
	  c.gridwidth = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(w_brobradod, c);
	  textControlsPane.add(w_brobradod);
	  
	  c.gridx = 2;
	  c.gridy = 2;
	  c.gridwidth = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(w_brobraddoLabel, c);
	  textControlsPane.add(w_brobraddoLabel);

    c.gridx = 3;
	  c.gridy = 2;
	  c.gridwidth = 1;
	  c.gridheight = 1;
	  gridbag.setConstraints(w_brobraddo, c);
	  textControlsPane.add(w_brobraddo);
	  
 	  c.gridx = 0;
 	  c.gridy = 3;
 	  c.gridwidth = 1;
 	  c.gridheight = 1;
 	  gridbag.setConstraints(l_odmt, c);
 	  textControlsPane.add(l_odmt);

 	 c.gridx = 1;
 	 c.gridy = 3;
 	 c.gridwidth = 1;
 	 c.gridheight = 1;
 	 gridbag.setConstraints(w_odmt, c);
 	 textControlsPane.add(w_odmt);
	  
    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Codmt, c);
    textControlsPane.add(Codmt);
	  
	c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_domt, c);
    textControlsPane.add(l_domt);
    
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_domt, c);
    textControlsPane.add(w_domt);
    
    c.gridx = 2;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Cdomt, c);
    textControlsPane.add(Cdomt);
    
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button4, c);
    textControlsPane.add(button4);

    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button5, c);
    textControlsPane.add(button5);

    // These settings apply only to poruka, the last component added, so it spans and centres
    // across its row.
    c.gridwidth = GridBagConstraints.REMAINDER;  //end row    
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 7;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // jakost kompliciran nacin za postavljanje nekih dijelova u frame
    textControlsPane.setBorder(
			       BorderFactory.createCompoundBorder(
								  BorderFactory.createTitledBorder(""),
								  BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomoć");
  
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

	  // Packs a twenty-slot argument array: 0 to 5 carry the context, 6 the operator, 7 the
	  // constant "1", 8 the sort choice ("1" for Šifri, "2" for Prezimenu) and 9 to 12 the
	  // displayed text of the four range fields; slots 13 to 19 stay empty strings.
	  wok.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(java.awt.event.ActionEvent e) {
	    String[] par = {"","","","","","","","","","","","","","","","","","","",""};
	    
	    par[0] = p_poduzece;
	    par[1] = p_nivo;
	    par[2] = p_skladiste;
	    par[3] = p_trgovina;
	    par[4] = p_godina;
	    par[5] = p_status;
	    par[6] = "Od20p35_1";
 
      try {
        par[6] = p_operater;
        par[7] = "1";
        if (button4.isSelected()) par[8] = "1";
        if (button5.isSelected()) par[8] = "2";
        // getText returns the field's formatted text, so a processing value of 412 is passed as
        // "412" and OJ bound 9999 as "9999".
        par[9] = w_brobradod.getText();
        par[10] = w_brobraddo.getText();
        
        par[11] = w_odmt.getText();
        par[12] = w_domt.getText();
        
        // Runs the report synchronously on the event thread; the message label is cleared only if
        // it returns without throwing, otherwise the exception is just printed.
        Od20p35_1 myprg = new Od20p35_1();
        myprg.main(par);
        
        poruka.setForeground(Color.red);
        poruka.setText("");

      }
      catch(Exception ep) {
        ep.printStackTrace();
      }
      }});
    
    wcancel.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(java.awt.event.ActionEvent e) {
	  }});
    
    whelp.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent A)
	  {
		  // Single-element argument array for Fun.run; with helpDirectory "/help" it holds
		  // "/help/Od20p35.pdf".
		  String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		  try {
			  Fun.run(ppp);
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
	  }});
    // The button bar lays Ok and Pomoć out left to right below the form.
    p.add(wok);
    p.add(whelp);
	  
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	  p.setLayout(leftBox1);
    
    // Stacks the bordered form above the button bar.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane , BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    
    setContentPane(contentPane);
  }
  
  /**
   * Returns the largest brobrad in tparmobr for the given company, or 0 if the query throws or
   * returns no row; an aggregate with no matching rows still yields one row, so the result then
   * depends on how Fun.myGetInt reads a SQL NULL.
   */
  private int GetBroj(String w_poduzece) {
	  int res=0;
	     try
	     {
	      String sql=	  " select max(brobrad)    from  tparmobr  where poduzece = ?";
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, w_poduzece);
	      ResultSet rs   = stmt_read.executeQuery();
	      if( rs.next())
	      {
	        res= Fun.myGetInt(rs,1);
	      }
	      rs.close();
	      stmt_read.close();
	     }
	     catch( Exception sqle )
	     {
	       sqle.printStackTrace();
	       System.out.println( sqle.getMessage());
	     }
	     return res;
  }
  
  /**
   * The buttons use their own anonymous listeners, so this interface method has no work to do.
   */
  public void actionPerformed(ActionEvent e) { 
  }	


  
  /**
   * Runs on the launcher instance: it reloads the options, replaces the launcher's connection,
   * then builds, wires and shows a new form from the same arguments.
   */
  public void main_1(String[] args) {
    
    p_poduzece         = args[0];
    p_nivo             = args[1];
    p_skladiste        = args[2];
    p_trgovina         = args[3];
    p_godina           = args[4];
    p_status           = args[5];
    p_operater         = args[6];
    try {
    	IniXml.IniXml();
    }
    catch(Exception ep) {
    	ep.printStackTrace();
    }
    helpDirectory         = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory          = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath           = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver              = IniXml.opcije.get("dbDriver","N/A");
    dbUrl                 = IniXml.opcije.get("dbUrl","N/A");
    dbUser                = IniXml.opcije.get("dbUser","N/A");
    dbPassword            = IniXml.opcije.get("dbPassword","N/A");
    // This is the only place the PDF name is derived.
    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
    
    try
    {
      String databaseDriverName   = dbDriver;
      Class.forName( databaseDriverName).newInstance();
      // Closes the connection the constructor opened before replacing it, so the launcher never
      // holds two open connections.
      if (con != null) con.close();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } 
    catch( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage());
    }
    
    // The new frame opens its own connection in its constructor; the close handler below closes
    // it and the one held by this instance.
    frame = new Od20p35(args);
    // The close handler captures both the launcher's connection and the new frame's own, so
    // closing the window releases each of them.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
	try
	{
	  con.close();
	  ((Od20p35) frame).con.close();
	} 
	catch( Exception sqle )
        {
	  sqle.printStackTrace();
	  System.out.println( sqle.getMessage());
        }
      }
    }     );


    // Fixed window size, then centred via Fun.center before it is made visible.
    frame.setSize(550, 220);
    Fun.center(frame);
    frame.setVisible( true );
  }
  
  /**
   * The instance built here only launches; it is never made visible, and main_1 creates the frame
   * the user sees.
   */
  public static void main(String[] args) {
    Od20p35 m = new Od20p35(args);
    m.main_1(args);
  }
}

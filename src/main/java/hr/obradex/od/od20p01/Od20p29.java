/*
 * Builds a Swing form that collects report parameters and passes them to Od20p29_1. main
 * constructs one instance and calls main_1 on it. main_1 loads the IniXml settings, reconnects
 * that instance, then constructs and shows a second Od20p29, whose constructor repeats the
 * settings load and connection on its own. The constructor reads seven positional arguments, opens
 * the JDBC connection, prefills both processing-number fields through GetBroj, and lays out the
 * range fields, combos and sort radios. Ok copies the arguments and field texts into a twenty-slot
 * array for Od20p29_1.main, and closing the shown window closes both connections.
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
import java.sql.ResultSet;
import java.sql.Statement;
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

/**
 * The class-level actionPerformed is not registered on any component here; each button gets its
 * own anonymous listener instead.
 */
public class Od20p29 extends MyJFrame  implements ActionListener { 
	
   // konstante
   public       String w_prghelp      = "Od20p29";         // naziv pomoc programa
   public       String helpDirectory  = "";                       // direktorij za help
   public       String databaseDirectory = "";                    // direktorij za bazu
   /**
    * Set only in main_1 as pdfDirectory + naziv_liste + ".pdf", with no separator added between
    * the directory and the name.
    */
   public       String sNameOfPdf     = "";
   public       String acrobatpath    = "";
   public       String pdfDirectory   = "";
   
   /**
    * Filled from the IniXml keys of the same name, in both the constructor and main_1, with "N/A"
    * passed as the lookup default.
    */
   public String dbDriver    = "";
   public String dbUrl       = "";
   public String dbUser      = "";
   public String dbPassword  = "";
  
   /**
    * Each instance opens its own connection, and GetBroj reads through it, so it must be opened
    * before GetBroj runs in the constructor.
    */
   public Connection con;
   /**
    * Used as the window title and as the name part of sNameOfPdf.
    */
   public String naziv_liste = "Rek. odrađenih sati za nivo 40";
   public JFrame frame;
   
   /**
    * Positional arguments 0 to 6, in this order. All seven must be present, because args[6] is
    * read without a length check and a shorter array throws ArrayIndexOutOfBoundsException.
    */
   public String  p_poduzece = "0";
   public String  p_nivo = "0";
   public String  p_skladiste = "0";
   public String  p_trgovina = "0";
   public String  p_godina = "0";
   public String  p_status = "0"; 
   public String  p_operater = "";

   public String  w_filter = "";

   public String  werrmsg = "";
   
   /**
    * Red, centred message line across the bottom of the form, blanked after a completed Ok.
    */
   protected JLabel poruka;
   
   private JRadioButton button1, button2, button3, button4, button5;
   private JCheckBox b_rsati, b_oj;
   /**
    * Processing-number range, six columns wide and prefilled from GetBroj.
    */
   JFormattedTextField w_brobradod;
   JFormattedTextField w_brobraddo;
   /**
    * OJ code range; each field is also handed to its matching combo below.
    */
   JFormattedTextField w_odmt;     
   JFormattedTextField w_domt;
    
   /**
    * Each combo is constructed with its OJ field, 15, the company code and 40.
    */
   Torgjed_Combo   Codmt;
   Torgjed_Combo   Cdomt;
    

/**
 * Arguments, settings and the connection come before any widget is built, because GetBroj needs
 * con to prefill the processing range.
 */
public  Od20p29(String[] args)

{

    super.setTitle(naziv_liste);
    
p_poduzece = args[0];
p_nivo      = args[1];
p_skladiste = args[2];
p_trgovina  = args[3];
p_godina    = args[4];
p_status    = args[5];
p_operater  = args[6];
	//konektiranje na bazu
	try
    {
    	// A failed settings load is only printed, and the lookups below still run against
    	// IniXml.opcije.
    	IniXml.IniXml();
    }
     catch (Exception ep)
    { 
    	ep.printStackTrace();
    }

    helpDirectory       = ( (String)        IniXml.opcije.get("helpDirectory",        "N/A") );
    databaseDirectory   = ( (String)        IniXml.opcije.get("databaseDirectory",    "N/A") );
    pdfDirectory        = ( (String)        IniXml.opcije.get("pdfDirectory",         "N/A") );
    acrobatpath         = ( (String)        IniXml.opcije.get("acrobatpath",          "N/A") );
    dbDriver            = ( (String)        IniXml.opcije.get("dbDriver",             "N/A") );
    dbUrl       	    = ( (String)        IniXml.opcije.get("dbUrl",                "N/A") );
    dbUser              = ( (String)        IniXml.opcije.get("dbUser",               "N/A") );
    dbPassword          = ( (String)        IniXml.opcije.get("dbPassword",           "N/A") );

    try 
    { 
        String databaseDriverName;
        databaseDriverName = dbDriver;
        // The driver class named in the settings is loaded and instantiated before DriverManager
        // is asked for a connection. Any failure is only printed and leaves con null, since the
        // field starts unset.
        Class.forName(databaseDriverName).newInstance();
 		con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
        
    } 
    catch (Exception sqle) 
 	{
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    
    // "###0" keeps at least one digit, so OJ 0 shows as "0". None of the patterns has grouping, so
    // 1234 shows as "1234", not "1,234".
    DecimalFormat f1 = new DecimalFormat("####");
    DecimalFormat f_brobrad = new DecimalFormat("######");
    DecimalFormat f_siforgj = new DecimalFormat("###0");
    w_brobradod = new JFormattedTextField(f_brobrad);
    w_brobraddo = new JFormattedTextField(f_brobrad);
    w_odmt = new JFormattedTextField(f_siforgj);
    w_domt = new JFormattedTextField(f_siforgj);
    // The combos are built after the OJ fields because each one is given its field.
    Codmt = new Torgjed_Combo(w_odmt, 15, p_poduzece,40); 
    Cdomt = new Torgjed_Combo(w_domt, 15, p_poduzece,40);
    
    // Both ends default to the same highest processing number: if the maximum is 57, the range is
    // 57 to 57. If the query fails, both ends become 0.
    w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
    w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
    w_odmt.setValue(new Integer(0));
    // The default OJ range of 0 to 9999 spans every code of up to four digits, matching the
    // four-column fields.
    w_domt.setValue(new Integer(9999));

    b_rsati = new JCheckBox();
    b_oj = new JCheckBox();
    button4 = new JRadioButton("Šifri",true);
    button5 = new JRadioButton("Prezimenu",false);
    
    JLabel w_brobradodLabel = new JLabel("Od obrade");
    JLabel w_brobraddoLabel = new JLabel("Do obrade");
    JLabel l_odmt = new JLabel("Od OJ");
    JLabel l_domt = new JLabel("Do OJ");
    
    w_brobradodLabel.setLabelFor(w_brobradod);
    w_brobraddoLabel.setLabelFor(w_brobraddo);
    l_odmt.setLabelFor(w_odmt);
    l_domt.setLabelFor(w_domt);
    
    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    group.add(button3);

    // Makes the two sort choices exclusive. Since button4 starts selected, one of them is always
    // selected.
    ButtonGroup group2 = new ButtonGroup();
    group2.add(button4);
    group2.add(button5);

    Calendar today = Calendar.getInstance();
    today.add(Calendar.DATE,-5);
    
    w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
    w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
    w_odmt.setToolTipText("Od Šifre OJ");
    w_domt.setToolTipText("Do Šifre OJ");
   
    w_brobradod.setColumns(6);
    w_brobraddo.setColumns(6);
    w_odmt.setColumns(4);
    w_domt.setColumns(4);
    
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);    //boja ispisa
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    //Lay out the panel.

    JPanel textControlsPane = new JPanel();

        // Rows start at gridy 2 and skip 6. GridBagLayout gives rows with no components no height,
        // so these gaps add no space.
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every cell: setConstraints copies it, so later
        // changes to c do not affect components already placed.
        GridBagConstraints c = new GridBagConstraints();

        // The 5-pixel left inset applies to every cell, since c is never reset.
        c.insets.left = 5;
   
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        //tekstualna polja(labela uz edit boxove
        //prvi red
        
        c.gridx = 0;  //prva kolona
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brobradodLabel, c);
        textControlsPane.add(w_brobradodLabel);
        
        c.gridx = 1; //druga kolona
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brobradod, c);
        textControlsPane.add(w_brobradod);
        
        c.gridx = 2;  //treca kolona
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brobraddoLabel, c);
        textControlsPane.add(w_brobraddoLabel);

        c.gridx = 3; //cetvrta kolona
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brobraddo, c);
        textControlsPane.add(w_brobraddo);
        
        c.gridx = 0;  //prva kolona
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_odmt, c);
        textControlsPane.add(l_odmt);

        c.gridx = 1; //druga kolona
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_odmt, c);
        textControlsPane.add(w_odmt);
    
        c.gridx = 2; //treca kolona
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Codmt, c);
        textControlsPane.add(Codmt);

        c.gridx = 0;  //prva kolona
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_domt, c);
        textControlsPane.add(l_domt);

        c.gridx = 1; //druga kolona
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_domt, c);
        textControlsPane.add(w_domt);
    
        c.gridx = 2; //treca kolona
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Cdomt, c);
        textControlsPane.add(Cdomt);

        
        
        c.gridx = 1; //druga kolona
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button4, c);
        textControlsPane.add(button4);
        
        c.gridx = 2; //treca kolona
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button5, c);
        textControlsPane.add(button5);

        //label za poruke
        c.gridwidth = GridBagConstraints.REMAINDER; //zadnji u redu
        // The message label spans the rest of row 7 from column 0 and is centred, unlike the
        // west-anchored cells above it.
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;  //prva kolona
        c.gridy = 7;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
               BorderFactory.createTitledBorder(""),
               BorderFactory.createEmptyBorder(5,5,5,5)));
        
        //lijevi panel
        JPanel leftPane = new JPanel();
        // Vertical box that wraps the bordered form above the button row.
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
         leftPane.setLayout(leftBox);
         leftPane.add(textControlsPane);

        //gumbi
        JPanel p = new JPanel();
        JButton wok      = new JButton("Ok");
        JButton wcancel  = new JButton("Clear");
        JButton whelp    = new JButton("Pomoć");

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        
        wok.addActionListener(new ActionListener() {
            	public void actionPerformed(ActionEvent e) {

                	// Twenty slots; slots 13 to 19 stay as empty strings.
                	String par[] = { "","","","","","","","","","","","","","","","","","","","" };
                  	
                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Od20p29_1"; 
                    try
                    {
                    	
                        par[6] = p_operater;

                        // Slot 7 is fixed at "1". Slot 8 is "1" for Šifri or "2" for Prezimenu;
                        // with Prezimenu chosen, par[8] is "2".
                        par[7] =  "1";
                        if (button4.isSelected() == true)  par[8] =  "1";
                        if (button5.isSelected() == true)  par[8] =  "2";
                        
                        // The raw field texts are passed, so the ranges reach Od20p29_1 as
                        // displayed, for example "57" and "0", not as parsed numbers.
                        par[9] = w_brobradod.getText();
                        par[10] = w_brobraddo.getText();
                        par[11] = w_odmt.getText();
                        par[12] = w_domt.getText();
                        
                        // If Od20p29_1 throws, the exception is printed and poruka is left
                        // unchanged, because the clear comes after the call.
                        Od20p29_1 myprg = new Od20p29_1();
                        myprg.main(par);
                        poruka.setForeground(Color.red);    //boja ispisa      
                        poruka.setText("");
                  	
                    }
              	    catch (Exception ep)
              		{ 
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
           	              // Builds the help PDF path from helpDirectory and w_prghelp; a failure
           	              // in Fun.run is only printed.
           	              String ppp[]= { helpDirectory + "/" + w_prghelp + ".pdf" };
              		try { Fun.run(ppp); } catch (Exception e) {e.printStackTrace();}
          
        	 }
       });

        p.add(wok);
        p.add(whelp);
        // The buttons sit left to right in a horizontal box below the form.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
            JPanel contentPane = new JPanel();
            BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
            contentPane.setLayout(box);
            contentPane.add(leftPane);
            contentPane.add(p);
            setContentPane(contentPane);
        
	
	
}

/**
 * Returns max(brobrad) from tparmobr for the given company code, which is concatenated into the
 * SQL. Returns 0 when no row comes back or on any exception, including the NullPointerException
 * from a null con.
 */
private int GetBroj(String w_poduzece)
{
	
	int res = 0;
	
	try  
	{
	    String sql = " select max(brobrad) " + 
	    "   from  tparmobr  where poduzece = " + w_poduzece;
	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	    if (rs.next())
	    {
	    	res = Fun.myGetInt(rs,1);
	    }
	    rs.close(); stmt_read.close();
	}
	catch (Exception sqle) 
	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}
	return res;
	
	
}

    public void actionPerformed(ActionEvent e) {
    	
    	
    	
    }

	/**
	 * Repeats the constructor's argument, settings and connection steps for this instance, then
	 * creates, sizes and shows the frame the user sees.
	 */
	public void main_1 (String[] args) {

		
		p_poduzece  = args[0]; 
		p_nivo      = args[1]; 
		p_skladiste = args[2]; 
		p_trgovina  = args[3]; 
		p_godina    = args[4];
		p_status    = args[5]; 
		p_operater  = args[6]; 

		//konektiranje na bazu
		try    
		{
			IniXml.IniXml();
		}
		 catch (Exception ep)
		{ 
			ep.printStackTrace();
		}
	
		helpDirectory       = ( (String)        IniXml.opcije.get("helpDirectory",        "N/A") );
		databaseDirectory   = ( (String)        IniXml.opcije.get("databaseDirectory",    "N/A") );
		pdfDirectory        = ( (String)        IniXml.opcije.get("pdfDirectory",         "N/A") );
		acrobatpath         = ( (String)        IniXml.opcije.get("acrobatpath",          "N/A") );
		dbDriver            = ( (String)        IniXml.opcije.get("dbDriver",             "N/A") );
		dbUrl       	    = ( (String)        IniXml.opcije.get("dbUrl",                "N/A") );
		dbUser              = ( (String)        IniXml.opcije.get("dbUser",               "N/A") );
		dbPassword          = ( (String)        IniXml.opcije.get("dbPassword",           "N/A") );
		
		// Directory and list title are joined directly: pdfDirectory "/p/" gives "/p/Rek.
		// odrađenih sati za nivo 40.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste  + ".pdf";
		
		
		try 
		{ 
			String databaseDriverName;
			databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// The constructor already opened con on this object, so it is closed before being
			// replaced.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
		} 
		catch (Exception sqle) 
		{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}

		// The new frame's constructor opens a second connection of its own, and the listener below
		// closes both.
		frame = new Od20p29(args);
   	    // Closing the shown window closes the connection held by this instance and the one opened
   	    // by the new frame's constructor.
   	    frame.addWindowListener(new WindowAdapter() {
   	            public void windowClosing(WindowEvent e) {
            	try
            	{ 
            		con.close(); 
            		((Od20p29) frame).con.close();
                } 
                catch (Exception sqle) 
             	{
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

   	            }
   	        });
   		// The size is set before Fun.center is called and before the frame is shown.
   		frame.setSize(550,220);
   		Fun.center(frame);
   		frame.setVisible(true);

    	
    }
	  /**
	   * The instance built here already has a full form and a connection but is never shown;
	   * main_1 on it creates the visible frame.
	   */
	  public static void main(String[] args) {
	    	Od20p29 m = new Od20p29(args);
	    	m.main_1(args);
	    }
     
}

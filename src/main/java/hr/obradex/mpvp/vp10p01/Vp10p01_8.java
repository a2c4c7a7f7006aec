/*
 * Collects an inventory date, an article-code range and a page range in a small Swing window,
 * turns them into an SQL condition fragment and hands it to Vp10p01 through its static sql_where
 * field before calling Vp10p01.pomrefresh. Both the constructor and main_1 load settings from
 * IniXml.opcije and open a JDBC connection into con. The static p_artikal remembers which article
 * field last lost focus, and the Artikli button passes it to Mp25p01_art. main builds one instance
 * and calls its main_1, which builds, sizes, centres and shows a second instance whose closing
 * closes con.
 */
package hr.obradex.mpvp.vp10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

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
import javax.swing.SwingConstants;

/**
 * Implements ActionListener only through the empty actionPerformed below; every button gets its
 * own anonymous listener instead.
 */
public class Vp10p01_8 extends MyJFrame implements ActionListener    {

    /**
     * Base name of the help PDF that the Pomoć button opens from helpDirectory.
     */
    public String  w_prghelp        = "Vp10p01_8";
   
    public String  helpDirectory    = "";
    public String  databaseDirectory= "";
    public String  sNameOfPdf       = "";
    public String  acrobatpath      = "";
    public String  pdfDirectory     = "";
    /**
     * Driver class, JDBC URL and credentials are filled from IniXml.opcije and used only to open
     * con.
     */
    public String  dbDriver         = "";  
    public String  dbUrl            = "";  
    public String  dbUser           = "";  
    public String  dbPassword       = "";  
    
    /**
     * Stays null if loading the driver or connecting fails, because both exceptions are caught and
     * only printed.
     */
    public Connection      con            ;
       
    public String  naziv_cjenika    = "Rekapitulacija primki";
    /**
     * Default used if the settings give no dateFormat; it also shapes the date field's parser.
     */
    public String  dateFormat       = "dd/MM/yyyy";
    public JFrame  frame;
    
    /**
     * The p_ fields hold the seven launch arguments in order: args[0] through args[6], forwarded
     * later to the article lookup.
     */
    public String  p_poduzece     = "0";
    public String  p_nivo         = "0";
    public String  p_skladiste    = "0";
    public String  p_trgovina     = "0";
    public String  p_godina       = "0";
    public String  p_status       = "0";
    public String  p_operater     = "";
    public String  w_filter       = ""; 
    protected JLabel poruka;
    public String  werrmsg        = "";

    public JFormattedTextField w_datumod ;
    public JFormattedTextField w_sifartod;
    public JFormattedTextField w_sifartdo;
    public JFormattedTextField w_stranaod;
    public JFormattedTextField w_stranado;
    public final JButton       wartikli;
    public JCheckBox b_novastrana  ;
    public JCheckBox b_sumirati    ;
    public JCheckBox b_marza       ; 
    /**
     * Static, so every instance shares it; it is null until one of the two article fields has lost
     * focus at least once.
     */
    public static JComponent   p_artikal               ;


    /**
     * Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException at the first
     * missing index.
     */
    public Vp10p01_8(String[] args)               {
        super.setTitle(Fun.Convert("Traži"));
        
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5]; 
        p_operater = args[6]; 
  	  
        try                                   {
	           // A failure to load settings is only printed, so the lookups below still run and
	           // fall back to their second arguments.
	           IniXml.IniXml();
	      } catch(Exception ep)               {
	    	  ep.printStackTrace();
        }
        
         
        // Each value comes from the loaded options with the second argument as the fallback, so
        // missing keys give "N/A" and dateFormat gives dd/MM/yyyy.
        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        
      	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		  	
      	pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A" );
      	
      	acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A"  );
      	
      	dbDriver          = IniXml.opcije.get("dbDriver", "N/A"  ); 
      	
      	dbUrl             = IniXml.opcije.get("dbUrl", "N/A"  ); 
      	
      	dbUser            = IniXml.opcije.get("dbUser", "N/A"  ); 
 	  	
      	dbPassword        = IniXml.opcije.get("dbPassword", "N/A"  ); 
 
	    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"  ); 
 	      	         
 	      	         
    	// No separator is inserted, so pdfDirectory must end with one for the path to point inside
    	// it, for example a directory ending in "/" gives ".../Rekapitulacija primki.pdf".
    	sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    
	    try                                   {
      	         String  databaseDriverName = dbDriver;
      	  		 // Loads and instantiates the configured driver class before DriverManager is
      	  		 // asked for a connection.
      	  		 Class.forName(databaseDriverName).newInstance();
      	  	     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          	  	 
          	  	} catch(Exception sqle)               {
          	  	 sqle.printStackTrace();
          	  	 System.out.println(sqle.getMessage());
	     }


 	    // Formats with no grouping separators, so a code such as 125 shows as "125" and
 	    // Integer.parseInt can read the text back later.
 	    DecimalFormat f_sifart  = new DecimalFormat("########0");
 	    DecimalFormat f_sifrogr = new DecimalFormat("###0");
 	   
        // Parses and shows dates with the configured pattern, while the Ok handler assumes the
        // dd/MM/yyyy character positions.
        w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifartod = new JFormattedTextField(f_sifart);
        w_sifartdo = new JFormattedTextField(f_sifart);
        w_stranaod = new JFormattedTextField(f_sifrogr);
        w_stranado = new JFormattedTextField(f_sifrogr);
        b_novastrana = new JCheckBox();
        b_sumirati = new JCheckBox();
        b_marza = new JCheckBox();
 

        w_datumod.setValue(new Date());
        // The defaults 0 to 999999999 for articles and 0 to 9999 for pages select every article
        // and every page.
        w_sifartod.setValue(new Integer(    0));  
        w_sifartdo.setValue(new Integer(999999999));  
        w_stranaod.setValue(new Integer(    0));  
        w_stranado.setValue(new Integer( 9999));  
        
 		JLabel      w_datumodLabel    = new JLabel(Fun.Convert("Datum inventure"));
 		JLabel      w_sifartodLabel   = new JLabel(Fun.Convert("Od artikla "));
 		JLabel      w_sifartdoLabel   = new JLabel(Fun.Convert("Do artikla"));
 		JLabel      w_stranaodLabel   = new JLabel(Fun.Convert("Od strane "));
 		JLabel      w_stranadoLabel   = new JLabel(Fun.Convert("Do strane "));
 		JLabel      b_novastranaLabel = new JLabel(Fun.Convert("Svaka strana na novu stranu"));
 		JLabel      b_sumiratiLabel   = new JLabel(Fun.Convert("Svaki artikal 1 red "));
 		JLabel      b_marzaLabel      = new JLabel(Fun.Convert("Štampati sa maržom "));
	     
 		w_datumodLabel.setLabelFor(w_datumod);
 		w_sifartodLabel.setLabelFor(w_sifartod);
 		w_sifartdoLabel.setLabelFor(w_sifartdo);
 		w_stranaodLabel.setLabelFor(w_stranaod);
 		w_stranadoLabel.setLabelFor(w_stranado);
 		b_novastranaLabel.setLabelFor(b_novastrana);
 		b_sumiratiLabel.setLabelFor(b_sumirati);
 		b_marzaLabel.setLabelFor(b_marza);
 		
 		w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
 		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
 		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
 		w_stranaod.setToolTipText(Fun.Convert("Strana od koje se {tampa inventura"));
 		w_stranado.setToolTipText(Fun.Convert("Strana do koje se {tampa inventura"));
 		b_novastrana.setToolTipText(Fun.Convert("Da li da {tampa svaku stranu na novu stranu"));
 		b_sumirati.setToolTipText(Fun.Convert("Da li da sumira sve pojave jednog artikla u jedan red "));
 		b_marza.setToolTipText(Fun.Convert("Da li stampati listu s maržom "));

        w_datumod.setColumns(6);
        w_sifartod.setColumns(5);
        w_sifartdo.setColumns(5);
        w_stranaod.setColumns(3);
        w_stranado.setColumns(3);
        
        b_novastrana.setSelected(false);
        b_sumirati.setSelected(false);
        b_marza.setSelected(false);

        // A string of spaces gives the message label width before any text is set; red and
        // centred, it shows status text under the fields.
        poruka = new JLabel("                                    ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        
        // Records this field as the target for the article lookup when focus leaves it.
        w_sifartod.addFocusListener(new FocusAdapter()  {
    	    public void focusLost (FocusEvent e) {
    	    	p_artikal=w_sifartod;
    	    }
    	} );    
        
        w_sifartdo.addFocusListener(new FocusAdapter()  {
    	    // Copies a positive start code into the end code, so entering 125 and tabbing on gives
    	    // the range 125 to 125; a start of 0 leaves the end at 999999999, and empty text makes
    	    // parseInt throw NumberFormatException.
    	    public void focusGained(FocusEvent e) {
    	    	int pom=Integer.parseInt(w_sifartod.getText().trim());
    	    	if(pom>0) w_sifartdo.setValue(new Integer(pom));
    	    }
    	} );    
        
        w_sifartdo.addFocusListener(new FocusAdapter()  {
    	    public void focusLost (FocusEvent e) {
    	    	p_artikal=w_sifartdo;
    	    }
    	} );    
        
// ----------------------------------------- text	box -----------------------------------------------------------------        
 	 
        JPanel textControlsPane = new JPanel();
        // One constraints object is reused for every cell; setConstraints copies it, so later
        // changes to c do not alter components already placed.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left=5;

        textControlsPane.setLayout(gridbag);

        // Labels and fields are anchored west with no fill or weight, so they keep their preferred
        // sizes.
        c.anchor=GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx= 0.0 ;                     //reset to default
        c.weighty= 0.0 ;                     //reset to default
        // Row 0 holds the date, row 1 the article range and row 2 the page range, each as label
        // and field pairs across columns 0 to 3.
        c.gridx= 0;
        c.gridy= 0;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);
        
        c.gridx=1;
        c.gridy=0;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);
  
        c.gridx=0;
        c.gridy=1;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_sifartodLabel, c);
        textControlsPane.add(w_sifartodLabel);
        
        c.gridx=1;
        c.gridy=1;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_sifartod, c);
        textControlsPane.add(w_sifartod);
        
        c.gridx=2;
        c.gridy=1;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_sifartdoLabel, c);
        textControlsPane.add(w_sifartdoLabel);
        
        c.gridx=3;
        c.gridy=1;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_sifartdo, c);
        textControlsPane.add(w_sifartdo);

        c.gridx=0;
        c.gridy=2;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_stranaodLabel, c);
        textControlsPane.add(w_stranaodLabel);
        
        c.gridx=1;
        c.gridy=2;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_stranaod, c);
        textControlsPane.add(w_stranaod);
        
        c.gridx=2;
        c.gridy=2;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_stranadoLabel, c);
        textControlsPane.add(w_stranadoLabel);
        
        c.gridx=3;
        c.gridy=2;
        c.gridwidth=1;
        c.gridheight=1;
        gridbag.setConstraints(w_stranado, c);
        textControlsPane.add(w_stranado);

//      ---------------- Poruka ---------------------------------------------------------------------------------------------    
        c.gridwidth=GridBagConstraints.REMAINDER; 
        c.anchor=GridBagConstraints.CENTER; 
        c.gridx=0;
        c.gridy=5;
        gridbag.setConstraints(poruka, c);     
        textControlsPane.add(poruka);
        
    	textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                 BorderFactory.createTitledBorder(""),
                                 BorderFactory.createEmptyBorder(5,5,5,5)));
       
//--------------------------  lijevi panel ---------------------------------------------------------------------------------        
          
        
        JPanel leftPane = new JPanel();       
        // Stacks the bordered input panel vertically inside the left pane.
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

 //---------- gumbi ---------------------------------------------------------------------------------------------        
        
        JPanel p = new JPanel();
  
        JButton      wok      = new JButton("Ok");
                     // Assigned here because a blank final field must be set exactly once in the
                     // constructor.
                     wartikli = new JButton("Artikli");
        JButton      wcancel  = new JButton(Fun.Convert("Clear"));
        JButton      whelp    = new JButton(Fun.Convert("Pomo}"));

        // Gives Alt+O, Alt+H and Alt+A keyboard shortcuts for Ok, help and Artikli.
        wok.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
        
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)      {
            	             
                String ddd=w_datumod.getText(); 
           
                // Cuts dd/MM/yyyy text at positions 0-2, 3-5 and 6-end, then rejoins the pieces as
                // yyyy-MM-dd so java.sql.Date.valueOf can parse them; a different layout can make
                // substring or valueOf throw.
                String dday=ddd.substring(0,2);
                           
                String dmonth=ddd.substring(3,5);
                           
                String dyear=ddd.substring(6);
                           
                ddd=dyear+"-"+dmonth+"-"+dday;
                // Every clause begins with " and " so the fragment can follow a condition built
                // elsewhere; with the default ranges it ends " and t1.sifart between 0 and
                // 999999999 and t1.strana between 0 and 9999".
                String where="";
                
                

                        where = where+ " and  t1.datinv  = '" + (java.sql.Date.valueOf(ddd)) + "' ";
                        where = where+ " and  t1.sifart  between "+broj(w_sifartod)+" and "+broj(w_sifartdo)+" and  t1.strana  between "+broj(w_stranaod)+" and "+broj(w_stranado);

            	 poruka.setText(" ");
    		  	 // The filter is stored first so that pomrefresh reads the new value when it runs.
    		  	 Vp10p01.sql_where     = where;               
    		  	 Vp10p01.pomrefresh();

		  				        }	
        });   
        
        wartikli.addActionListener(new ActionListener() 	  {
        	public void actionPerformed(ActionEvent e) 			  {
        	
        	  // Nine slots: the six context values, the operator, then two "0" flags in slots 7
        	  // and 8.
        	  String[]  par  = {"","","","","","","","","",};
        	  
        		par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp10p01_1";
					
        		try                                           {
        			
        			 // Replaces the "Vp10p01_1" set just above, so the lookup receives the
        			 // operator in slot 6.
        			 par[6] = p_operater;
    				par[7]="0";
    	    		par[8]="0";

        			// Both the constructor and the static main of Mp25p01_art are called with the
        			// same arguments and target field, in that order.
        			new Mp25p01_art(par,p_artikal);
        			 
	   	           	Mp25p01_art.main(par, p_artikal);
        			
	   	           	poruka.setForeground(Color.red);
	   	           	poruka.setText(Fun.Convert(" "));
                    
        		} catch(Exception ep)  {
        			ep.printStackTrace();
        		}
        	}
        });   
        
        
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)      {
         }	
        });        
        
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event)	  {
               
               // Builds one path, helpDirectory plus "/Vp10p01_8.pdf", and passes it as a
               // one-element array to Fun.run.
               String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

               try
               {
                  Fun.run(ppp);
               }
               catch(Exception e) 
               {
                e.printStackTrace(); 
               }
            }
         });       
        
        p.add(wok);
        p.add(wartikli);
        p.add(whelp);

        // Lays the three buttons out in a single horizontal row.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
//---------------------------------------------------------------------------------------------------------------------------------        
        
        JPanel contentPane = new JPanel();         
        // Places the input pane above the button row.
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
       
        contentPane.add(p);
        
	    setContentPane(contentPane);
       
    }
    
    /**
     * Satisfies the ActionListener interface; it does nothing.
     */
    public void actionPerformed(ActionEvent e)  {
    }

    /**
     * Reads the field's committed value rather than its text; DecimalFormat may give Long or
     * Double, so the value is widened through Number, and a null value throws
     * NullPointerException.
     */
    private static long broj(JFormattedTextField f) {
        return ((Number) f.getValue()).longValue();
    }
	  
    /**
     * Repeats the constructor's argument, settings and connection setup on this instance before
     * creating the window that is actually shown.
     */
    public void main_1(String [] args) {
			
        p_poduzece = args[0];		
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];    
		p_operater = args[6];  
		  
        try                                   {
	           IniXml.IniXml();
	      } catch(Exception ep)               {
	    	  ep.printStackTrace();
        }
        
         
        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        
      	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		  	
      	pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A" );
      	
      	acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A"  );
      	
      	dbDriver          = IniXml.opcije.get("dbDriver", "N/A"  ); 
      	
      	dbUrl             = IniXml.opcije.get("dbUrl", "N/A"  ); 
      	
      	dbUser            = IniXml.opcije.get("dbUser", "N/A"  ); 
 	  	
      	dbPassword        = IniXml.opcije.get("dbPassword", "N/A"  ); 
 
	    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"  ); 
 	      	         
 	      	         
    	sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    
	    try                                   {
      	         String  databaseDriverName = dbDriver;
      	  		 Class.forName(databaseDriverName).newInstance();
      	  	     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          	  	 
          	  	} catch(Exception sqle)               {
          	  	 sqle.printStackTrace();
          	  	 System.out.println(sqle.getMessage());
	    }
        	  
      	
    	// The new frame's constructor reads the arguments, settings and connection again for
    	// itself.
    	frame = new Vp10p01_8(args);
    	frame.addWindowListener(new WindowAdapter() {
			// Closing the window closes con; any failure is printed and does not stop the close.
			public void windowClosing(WindowEvent e) {
			     
		    	try                                   {
        	  		 con.close();
            	  	} catch(Exception sqle)               {
            	  	 sqle.printStackTrace();
            	  	 System.out.println(sqle.getMessage());
            	  }
			}
	     });   
    	// Sets a 500 by 250 window, centres it on screen with Fun.center, then shows it.
    	frame.setSize(500, 250);
    	Fun.center(frame);
    	frame.setVisible(true);
    	
    } 
    
	public static void main(String[] args)   {
				
    	// This instance is built only to run main_1 and is never made visible itself.
    	Vp10p01_8 m = new Vp10p01_8(args);
    	m.main_1(args);
      } 
    
}

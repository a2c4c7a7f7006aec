/*
 * Builds and shows a Swing form that collects report parameters and passes them to Od20p01_1.main
 * as a string array. The constructor copies seven positional arguments into the p_ fields and
 * loads directory and JDBC settings through IniXml. It then opens a connection, which GetBroj
 * needs to prefill both processing-number fields with the company's highest brobrad. It lays out
 * the widgets and attaches the button listeners. The OK listener reads the widget state at click
 * time into fixed array slots. main_1 repeats the setup on the object it runs on and then shows a
 * new instance built from the same arguments.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
 * The window object itself; the buttons are handled by anonymous listeners created in the
 * constructor, not by this class's own actionPerformed.
 */
public class Od20p01 extends MyJFrame implements ActionListener  {
	// promenjive
	public  String w_prghelp =   "Od20p01";
	public  String helpDirectory = "";
	public  String databaseDirectory = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath = "";
	public  String pdfDirectory = "";
	public  String dbDriver = "";
	public  String dbUrl = "";
	public  String dbUser = "";
	public  String dbPassword = "";
	public    Connection con;
	public String naziv_liste = "Rekapitulacija po vrstama sati" ;
	public JFrame frame;
	/**
	 * The p_ fields hold args[0] to args[6] in that order; all except p_operater are copied to the
	 * same indexes of the array the OK button sends.
	 */
	public String p_poduzece = "0";	 
	public String p_nivo = "0";	 
	public String p_skladiste = "0";	 
	public String p_trgovina = "0";	 
	public String p_godina = "0";	 
	public String p_status = "0";	 
	public String p_operater = "";	 
	public String w_filter = "";
	public String werrmsg    = "";
	//	 alphanumeric variables //
	protected JLabel poruka;
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JRadioButton button4;
	private JRadioButton button5;

	private JCheckBox  b_rsati;
	private JCheckBox  b_oj;
	private JFormattedTextField w_vrsatod;
	private JFormattedTextField w_vrsatdo;
	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;	 
 
	/**
	 * args must hold at least seven entries, since indexes 0 to 6 are read directly; a shorter
	 * array throws ArrayIndexOutOfBoundsException before any widget is built.
	 */
	public Od20p01(String[] args) {
		super.setTitle("Radnici po vrstama sati");
		
		// Init Parameter Na desktopu
		p_poduzece =   args[0]; 
	    p_nivo =   args[1]; 
	    p_skladiste = args[2];
	    p_trgovina  =   args[3]; 
	    p_godina  =   args[4]; 
	    p_status  =   args[5]; 		
	     p_operater  = args[6];
		// end Parameter Na desktopu
		
   	  //   read ini file for settings
	      try {
	    	  // A failure here is only printed, so the get calls below still run and each supplies
	    	  // "N/A" as its default value.
	    	  IniXml.IniXml();
	      } catch (Exception ep) {
	    	  ep.printStackTrace()   ;   
	      }  		  

	      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	       pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	       acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	       dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	       dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	       dbUser = IniXml.opcije.get("dbUser", "N/A");
	       dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	       // end read ini file for settings

	       // create database connection	
	       try {
	    	   String databaseDriverName = dbDriver ;
	    	   // Loading and instantiating the driver class lets older JDBC drivers register
	    	   // themselves with DriverManager before getConnection looks one up.
	    	   Class.forName(databaseDriverName).newInstance();
	    	   // This connection must exist before GetBroj is called below; if it failed, con
	    	   // stays null and GetBroj falls into its catch block and returns 0.
	    	   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	       } catch (Exception sqle) {
	    	   sqle.printStackTrace();
	    	   System.out.println(sqle.getMessage());
	       }
	       // end create database connection		
	       
	 // 	format za pojedina text polja
	 		DecimalFormat f_vrsat        = new DecimalFormat("####");	   		 
	  		// Neither pattern has a grouping separator, so getText returns bare digits, for
	  		// example "9999" rather than "9,999".
	  		DecimalFormat f_brobrad        = new DecimalFormat("######");	   		 
	 		// 	end format za pojedina text polja

	 		// create variables
	 		w_brobradod = new JFormattedTextField( f_brobrad);
	 		w_brobraddo = new JFormattedTextField(f_brobrad); 
	 		w_vrsatod = new JFormattedTextField( f_vrsat);
	 		w_vrsatdo = new JFormattedTextField(f_vrsat); 
	 		// Both ends of the processing range start at the same value, the company's highest
	 		// brobrad, so by default the report covers a single processing run.
	 		w_brobradod.setValue(new Integer(  GetBroj(p_poduzece)));
	 		w_brobraddo.setValue(new Integer(  GetBroj(p_poduzece)));
	 		// The hour-type range defaults to 1 through 9999, the widest value that fits the
	 		// four-digit field.
	 		w_vrsatod.setValue(new Integer(   1));
	 		w_vrsatdo.setValue(new Integer(   9999));
            
            b_rsati     = new JCheckBox();
            b_oj        = new JCheckBox();
            
            button1 = new JRadioButton("Svi radnici",  true);
            button2 = new JRadioButton("Aktivni",  false);
            button3 = new JRadioButton("Otišli",  false);
            
            button4 = new JRadioButton("Šifri",  true);
            button5 = new JRadioButton("Prezimenu",  false);
            
	 	
	 		//create labels
	 		JLabel w_brobradodLabel = new JLabel("Od obrade");
	 		JLabel w_brobraddoLabel = new JLabel("Do obrade");
	 		JLabel w_vrsatodLabel = new JLabel("Od vrste");
	 		JLabel w_vrsatdoLabel = new JLabel("Do vrste");
	 		// set labels for fields
	 		w_brobradodLabel.setLabelFor(w_brobradod);
	 		w_brobraddoLabel.setLabelFor(w_brobraddo);
	 		w_vrsatodLabel.setLabelFor(w_vrsatod);
	 		w_vrsatdoLabel.setLabelFor(w_vrsatdo);
	 		//button
	 		ButtonGroup group = new ButtonGroup();
	 		group.add(button1);
	 		group.add(button2);
	 		group.add(button3);
	 		
	 		// A second, independent group for the two ordering choices, with button4 preselected.
	 		ButtonGroup group2 = new ButtonGroup();
	 		group2.add(button4);
	 		group2.add(button5);
	 		
	 		Calendar calendar = Calendar.getInstance();
	 		calendar.add(Calendar.DAY_OF_MONTH, -5);
	 		
	 		
	 	
	 		//	set tooltips for fields
	 		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));  
	 		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade")); 
	 		w_vrsatod.setToolTipText(Fun.Convert("/u0160ifra vrsate sati od ")); 
	 		w_vrsatdo.setToolTipText(Fun.Convert("/u0160ifra vrsate sati do ")); 
	 		
	 		b_rsati.setToolTipText("Radnike pokazati po vrstama sati"); 
	 		// b_rsati starts selected and is never placed on a panel, so the OK listener sends "1"
	 		// for it unless code elsewhere changes it.
	 		b_rsati.setSelected(true);
	 		JLabel bl_oj   = new JLabel("Podaci po OJ");
	 		b_oj.setToolTipText("Radnike pokazati po OJ?"); 
	 		b_oj.setSelected(false);
	 		
	 		// broj koloana sa text
	 		w_brobradod.setColumns(6);
	 		w_brobraddo.setColumns(6);
	 		w_vrsatod.setColumns(4);
	 		w_vrsatdo.setColumns(4);
	 	// set message
	 		poruka = new JLabel("                                      ");
            poruka.setHorizontalAlignment(SwingConstants.CENTER);
            poruka.setForeground(Color.red);
            poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
   			 
	 		// panel to for labels and fields	
	 		JPanel textControlsPane = new JPanel();
	 		GridBagLayout gridbag = new GridBagLayout();
	 		GridBagConstraints c = new GridBagConstraints();

	 		// Because the same constraints object is reused for every component, this five-pixel
	 		// left inset applies to all of them.
	 		c.insets.left = 5; //left padding
	 		textControlsPane.setLayout(gridbag);

	 		//set constrains for 
	 		//left side txt component
	 		c.anchor = GridBagConstraints.WEST;    
	 		c.fill = GridBagConstraints.NONE;      //reset to default
	 		c.weightx = 0.0;                       //reset to default
	 		c.weighty = 0.0;                       //reset to default

	 		// GridBagLayout.setConstraints stores a copy of c, so changing c for the next
	 		// component does not move the ones already added.
	 		c.gridx = 0;  
	 		c.gridy = 2;  
	 		c.gridwidth = 1;
	 		c.gridheight =1 ;
	 		gridbag.setConstraints(w_brobradodLabel, c); 	            	        

	 		textControlsPane.add(w_brobradodLabel);
	 		//right side txt component

	 		c.gridx = 1;  
	 		c.gridy = 2;  
	 		c.gridwidth = 1;
	 		c.gridheight =1 ;
	 		gridbag.setConstraints(w_brobradod, c); 	            	        
	 		textControlsPane.add(w_brobradod);

	 		c.gridx = 2;  
	 		c.gridy = 2;  
	 		c.gridwidth = 1;
	 		c.gridheight =1 ;
	 		gridbag.setConstraints(w_brobraddoLabel, c); 	            	        
	 		textControlsPane.add(w_brobraddoLabel);

	 		c.gridx = 3;  
	 		c.gridy = 2;  
	 		c.gridwidth = 1;
	 		c.gridheight =1 ;
	 		gridbag.setConstraints(w_brobraddo, c); 	            	        
	 		textControlsPane.add(w_brobraddo);
              
		    c.gridx = 0;  
			c.gridy = 3;  
			c.gridwidth = 1;
			c.gridheight =1 ;
			gridbag.setConstraints(w_vrsatodLabel, c); 	            	        
			       
			textControlsPane.add(w_vrsatodLabel);
			//right side txt component
			
			c.gridx = 1;  
			c.gridy = 3;  
			c.gridwidth = 1;
			c.gridheight =1 ;
			gridbag.setConstraints(w_vrsatod, c); 	            	        
			textControlsPane.add(w_vrsatod);
       
			c.gridx = 2;  
			c.gridy = 3;  
			c.gridwidth = 1;
			c.gridheight =1 ;
			gridbag.setConstraints(w_vrsatdoLabel, c); 	            	        
			textControlsPane.add(w_vrsatdoLabel);
       
			c.gridx = 3;  
			c.gridy = 3;  
			c.gridwidth = 1;
			c.gridheight =1 ;
			gridbag.setConstraints(w_vrsatdo, c); 	            	        
			textControlsPane.add(w_vrsatdo);
       
       
            
			
			c.gridx = 1;  
			c.gridy = 4;  
			c.gridwidth = 1;
			c.gridheight =1 ;
			gridbag.setConstraints(button1, c); 	            	        
			textControlsPane.add(button1);
			
			c.gridx = 2;  
			c.gridy = 4;  
			c.gridwidth = 1;
			c.gridheight =1 ;
			gridbag.setConstraints(button2, c); 	            	        
			textControlsPane.add(button2);
			
			c.gridx = 3;  
			c.gridy = 4;  
			c.gridwidth = 1;
			c.gridheight =1 ;
			gridbag.setConstraints(button3, c); 	            	        
			textControlsPane.add(button3);
            
			
			c.gridx = 1;  
			c.gridy = 5;  
			c.gridwidth = 1;
			c.gridheight =1 ;
			gridbag.setConstraints(button4, c); 	            	        
			textControlsPane.add(button4);
			
			c.gridx = 2;  
			c.gridy = 5;  
			c.gridwidth = 1;
			c.gridheight =1 ;
			gridbag.setConstraints(button5, c); 	            	        
			textControlsPane.add(button5);
			
		
			
			c.gridx = 1;  
			c.gridy = 6;  
			c.gridwidth = 1;
			c.gridheight =1 ;
			gridbag.setConstraints(bl_oj, c); 	        
			textControlsPane.add(bl_oj);
			
			c.gridx = 2;  
			c.gridy = 6;  
			c.gridwidth = 1;
			c.gridheight =1 ;
			gridbag.setConstraints(b_oj, c); 	            	        
			textControlsPane.add(b_oj);
						
			    // REMAINDER lets the message label span the rest of row 7, and CENTER places it in
			    // the middle.
			    c.gridwidth = GridBagConstraints.REMAINDER;           
			    c.anchor = GridBagConstraints.CENTER;
			    c.gridx = 0;
		        c.gridy = 7;  
		        gridbag.setConstraints(poruka, c); 	            	        
		        textControlsPane.add(poruka);	
	 		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	 				BorderFactory.createTitledBorder(""),
	 				BorderFactory.createEmptyBorder(5,5,5,5)));
	 		JPanel leftPane = new JPanel();  
	 		BoxLayout leftBox       = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	 		leftPane.setLayout(leftBox );      
	 		leftPane.add(textControlsPane);
 
	 		
	 		
	 		// create panel for buttons
	 		JPanel p = new   JPanel(); 
	 	 	JButton wok  = new JButton("Ok");		
			JButton wcancel  = new JButton("Clear");		 
			JButton whelp  = new JButton("Pomoć");		 
	 		
	 		 wok.setMnemonic(KeyEvent.VK_O);
	 	 	 // The Clear button is given a mnemonic but is never added to panel p, so it does not
	 	 	 // appear in the window.
	 	 	 wcancel.setMnemonic(KeyEvent.VK_O);
	 	 	whelp.setMnemonic(KeyEvent.VK_H);

	 		wok.addActionListener(new ActionListener() {
	 			/**
	 	        * ActionListener a - Button Ok
	 	        * button Ok 
	 	        */
	 	       public void actionPerformed(ActionEvent e) {
    
	 	    	  // Twenty slots; the listener fills indexes 0 to 14 and leaves 15 to 19 as empty
	 	    	  // strings.
	 	    	  String[] par  = {"","","","","","","","","","","","","","","","","","","",""};
	 	    	  par[0] = p_poduzece;
	 	    	  par[1] = p_nivo;  
	 	    	  par[2] = p_skladiste;
	 	    	  par[3] = p_trgovina;
	 	    	  par[4] = p_godina;
	 	    	  par[5] = p_status;
	  	    	  par[6] = "Od20p01_1";
	 	    	  
	 	          try {
	 	        	 // This overwrites the literal set just above, so index 6 always carries the
	 	        	 // operator value.
	 	        	 par[6]= p_operater ;
	 	        	 
	 	        	 // Index 7 carries the OJ checkbox as "1" or "0".
	 	        	 if (b_oj.isSelected()) {
	 	        		 par[7] = "1";
		 	    	  } else  {
		 	    		  par[7] = "0";
		 	    	  }
		 	    	  
		 	    	   // Index 8 encodes the status group as "1", "2" or "3". Only one button in
		 	    	   // the group can be selected, so at most one of these assignments takes
		 	    	   // effect.
		 	    	   if (button1.isSelected()){
		 	    		  par[8] = "1";
		 	    	  }
		 	    	   
		 	    	   if (button2.isSelected()){
		 	    		  par[8] = "2";
		 	    	  }
		 	    	  
			 	    	if (button3.isSelected()){
			 	    		  par[8] = "3";
			 	    	  }
			 	    	  
			 	    	  // Index 9 encodes the ordering group as "1" for button4 or "2" for
			 	    	  // button5.
			 	    	  if (button4.isSelected()){
			 	    		  par[9] = "1";
			 	    	  }
			 	    	  
			 	    	  if (button5.isSelected()){
			 	    		  par[9] = "2";
			 	    	  }  
	 	        		 
	 	        	 if (b_rsati.isSelected()) {
		 	    		  par[10] = "1";
		 	    	  } else  {
		 	    		  par[10] = "0";
		 	    	  }
		 	    	  // Indexes 11 to 14 are the field texts as displayed. Text typed but not yet
		 	    	  // committed may be sent as typed, for example "12a" rather than the last
		 	    	  // valid value.
		 	    	  par[11] =   w_vrsatod.getText() ; 	 	    	
		 	    	  par[12] =   w_vrsatdo.getText() ; 	 	    	

		 	    	  par[13] =   w_brobradod.getText() ; 	 	    	
		 	    	  par[14] =   w_brobraddo.getText() ; 	 	    	
	 	        	  
	 	        	  
	 	        	  // Od20p01_1.main is called with the packed array; any exception it throws is
	 	        	  // printed and leaves the message label unchanged.
	 	        	  Od20p01_1  myprg =   new Od20p01_1();
	 	        	  myprg.main(par);
	 	        	  poruka.setForeground(Color.red);
	 	        	  poruka.setText("");
	 	        	 } catch (Exception ep) {
	 	        		  ep.printStackTrace();
	 	        	 }
	 	       }
	 	     }  
	 	 );

	 		wcancel.addActionListener(new ActionListener() {
	 			/**
	 	        * ActionListener a - Button Cancel
	 	        * button Cancel
	 	        */
	 	       public void actionPerformed(ActionEvent e) {
	 	       }
	 		});
	 		
	 		whelp.addActionListener(new ActionListener() {
	 			/**
	 	        *
	 	        * button help
	 	        */
	 	       public void actionPerformed(ActionEvent event) {
	 	    	  
	 	    	  // With helpDirectory set to "help", the path becomes "help/Od20p01.pdf"; an
	 	    	  // "N/A" directory gives "N/A/Od20p01.pdf".
	 	    	  String[] ppp  = { helpDirectory + "/" + w_prghelp+ ".pdf"} ;
	 	    	 try {
	 	    	   Fun.run(ppp );
	 	    	 } catch (Exception e) {
	 	    		 e.printStackTrace();
	 	    	 }
	 	    	  
	 	       }
	 		});

	 		// Only OK and Help are placed in the button row, laid out left to right.
	 		p.add(wok);
	 		p.add(whelp);
	 		BoxLayout leftBox1      = new BoxLayout(p, BoxLayout.X_AXIS);
	 		p.setLayout(leftBox1);	

	 		

	 		//set content pane
	 		JPanel contentPane = new JPanel();
	 		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	 		contentPane.setLayout(box);
	 		
	 		
	 		// The form sits above the button row in a vertical box.
	 		contentPane.add(leftPane);
	 		contentPane.add(p);

	 		setContentPane(contentPane);

	 	} //  end of My Frame init

	
// dohvat broja obrade
 
	 
	    private int  GetBroj( String w_poduzece){
	    	    // Stays 0 if the query fails or returns no row, and that 0 is then shown in both
	    	    // processing-number fields.
	    	    int res = 0;

	    	    try    {	    	   	    
	    	   
	    	 // Asks for the largest brobrad stored for one company in tparmobr.
	    	 String   sql =    " select max(brobrad)    "+ 
	    	                   "from  tparmobr " +      
	    	                   " where poduzece = ?" ;
	    	 
	    	   
	           // A null con makes this line throw NullPointerException, which the catch below
	           // handles like an SQL error.
	           PreparedStatement stmt_read    = con.prepareStatement(sql);
	           stmt_read.setString(1, w_poduzece);
	           ResultSet rs = stmt_read.executeQuery();          
	           if (rs.next())   {
	        	   
	        	   // Fun.myGetInt reads column 1 of the row; what it returns when MAX yields SQL
	        	   // NULL depends on that helper.
	        	   res = Fun.myGetInt(rs,1);
	           }
	           // The result set and statement are closed only on the success path; an exception
	           // skips these two lines.
	           rs.close();
	           stmt_read.close();
	                   
	           
	           }  
	              catch(Exception sqle )
	              {
	    	           sqle.printStackTrace();
	    	           System.out.println(sqle.getMessage());

	    	      }
	    	    return res;
	         }
	         
	    
	    	 
	 /**
	  * Required by the ActionListener interface the class declares; it has no body.
	  */
	 public void actionPerformed(ActionEvent e) {
	 }

	   // procedure main
	  public void main_1(String[] args) {
//	 params in this sequence  are sent from meni desktop
	  p_poduzece =   args[0]; 
	  // Same positional layout the constructor expects, so args again needs at least seven
	  // entries.
	  p_nivo =   args[1]; 
	  p_skladiste = args[2];
	  p_trgovina  =   args[3]; 
	  p_godina  =   args[4]; 
	  p_status  =   args[5]; 
	  p_operater  = args[6];
	  
	  // end params in this sequence  are sent from meni desktop


     //   read ini file for settings
      try {
    	  IniXml.IniXml();
      } catch (Exception ep) {
    	  ep.printStackTrace()   ;   
      }  		  

      // The settings are read into this object's fields again, independently of the values the
      // constructor already loaded.
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
       dbDriver = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl = IniXml.opcije.get("dbUrl", "N/A");
       dbUser = IniXml.opcije.get("dbUser", "N/A");
       dbPassword = IniXml.opcije.get("dbPassword", "N/A");
       // end read ini file for settings
      
      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;


       // create database connection	
       try {
    	   String databaseDriverName = dbDriver ;
    	   Class.forName(databaseDriverName).newInstance();
    	   // The null check reuses the connection the constructor opened; only if that attempt
    	   // failed is a new one tried here.
    	   if (con == null) con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       } catch (Exception sqle) {
    	   sqle.printStackTrace();
    	   System.out.println(sqle.getMessage());
       }
       // end create database connection		
 		

  	 //Create and set up the window.
       
   	   frame = new Od20p01(args);
  	   // The listener closes both connections when the user closes the shown window.
  	   frame.addWindowListener(new WindowAdapter() {
             public void windowClosing(WindowEvent e) {  
            	 try {
           		  // This closes the connection of the object that ran main_1 and the one the shown
           		  // frame's own constructor opened.
           		  con.close();
           		  ((Od20p01) frame).con.close();
           		 } catch (Exception sqle) {
                // Close failures are only printed, so the window still closes.
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                     }                                                          
             }
       });
  		 //Display the window.
   	   frame.setSize(550, 220);
       // Fun.center receives the frame after setSize, so the fixed 550 by 220 size is already in
       // place.
       Fun.center(frame);
 	   frame.setVisible(true); 
 	      	

      }  
     
	/**
	 * Entry point; the same args array is used for both instances, so both read the same company,
	 * year and operator.
	 */
	public static void main(String[] args) {
    	// This first frame opens a DB connection and builds its widgets but is never shown. main_1
    	// then reads the ini file again, keeps that connection on this object, and builds and
    	// shows another Od20p01 from the same args.
    	Od20p01 m = new Od20p01(args);
    	m.main_1(args);
     }

}
